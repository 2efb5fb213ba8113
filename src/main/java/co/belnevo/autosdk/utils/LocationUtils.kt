/*
 * Turns coordinates into one address line via the platform Geocoder, or a fixed fallback text when
 * none is found or the lookup throws.
 */
package co.belnevo.autosdk.utils

import android.content.Context
import android.location.Geocoder

internal object LocationUtils {
    /**
     * This function takes a longitude and latitude value and converts it into a returned, detailed address. **/
    fun getAddressFromLocation(context: Context, longitude: Double, latitude: Double): String {
        try {
            val geocoder = Geocoder(context)
            // Geocoder takes latitude first, the reverse of this method's parameter order; the
            // call blocks its thread.
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)

            val formattedAddress = if (addresses?.isNotEmpty() == true) {
                val address = addresses[0]
                val streetAddress = address.getAddressLine(0)
                val city = address.locality
                val state = address.adminArea
                // A null part appears as the text null in the joined result.
                val country = address.countryName
                "$streetAddress, $city, $state, $country"
            } else {
                "No address found"
            }

            return formattedAddress
        } catch (e: Exception) {
            return "No address found"
        }
    }
}
