/*
 * Gson model of a trip's transportation mode: a type label and whether it counts as public
 * transport.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class KamoTripTransportation(
        @SerializedName("transportation_type")
        val transportationType: String,

        @SerializedName("is_public_transport")
        val isPublicTransportation: Boolean
): Serializable
