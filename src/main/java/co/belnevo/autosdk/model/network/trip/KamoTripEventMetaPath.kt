/*
 * Gson model of one path sample: actual, posted and SDK speeds in km/h, original and mapped
 * coordinates, and a timestamp kept as a raw string.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson ignores Kotlin nullability, so a missing key leaves a Double at 0.0 and time null.
 */
data class KamoTripEventMetaPath(
        @SerializedName("actual_speed_kph")
        val actualSpeed: Double,

        @SerializedName("posted_speed_kph")
        val postedSpeed: Double,

        @SerializedName("sdk_speed_kph")
        val sdkSpeed: Double,

        @SerializedName("mapped_lat")
        val mappedLatitude: Double,

        @SerializedName("mapped_lon")
        val mappedLongitude: Double,

        @SerializedName("original_lat")
        val originalLatitude: Double,

        @SerializedName("original_lon")
        val originalLongitude: Double,

        @SerializedName("timestamp")
        val time: String
): Serializable
