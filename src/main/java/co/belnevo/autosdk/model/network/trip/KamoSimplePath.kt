/*
 * Holds one timestamped point of a trip route, used for both simple and smooth paths.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KamoSimplePath(
        @SerializedName("lat")
        val latitude: Double,

        @SerializedName("lon")
        val longitude: Double,

        @SerializedName("ts")
        val timestamp: String
) : Serializable
