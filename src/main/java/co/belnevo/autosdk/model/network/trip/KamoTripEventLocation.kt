package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing "lat" or "lon" is read as 0.0, not null.
 */
data class KamoTripEventLocation( //It is a seriazible dataclass for both start loc and highestmagloc
        @SerializedName("lat")
        val latitude : Double,
        @SerializedName("lon")
        val longitude : Double
) : Serializable
