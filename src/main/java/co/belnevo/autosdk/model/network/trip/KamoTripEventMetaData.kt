/*
 * Gson model of one trip event's metadata: peak magnitude with its place and time, speeds in km/h,
 * duration in seconds, and sampled path points.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All properties are nullable, so a key absent from the JSON stays null.
 */
data class KamoTripEventMetaData(
        @SerializedName("highest_mag")
        val highest: Double?,

        @SerializedName("highest_mag_loc")
        val highestLocation: KamoTripEventLocation?,

        @SerializedName("highest_mag_ts")
        val highestTime: String?,

        @SerializedName("actual_speed_kph")
        val actualSpeed: Double?,

        @SerializedName("posted_speed_kph")
        val postedSpeed: Double?,

        @SerializedName("duration_in_second")
        val duration: Double?,

        @SerializedName("path")
        val path: List<KamoTripEventMetaPath>?
): Serializable
