/*
 * Carries a driver's score breakdown for one interval, with JSON keys in snake_case mapped onto
 * shorter Kotlin names.
 */
package co.belnevo.autosdk.model.network.score

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every score and count is an Int, so Gson rejects a fractional JSON value such as 82.5 here; the
 * interval index is kept as a String.
 */
data class KamoScore(
        @SerializedName("overall_score")
        val overall: Int,

        @SerializedName("speeding_score")
        val speeding: Int,

        @SerializedName("phone_usage_score")
        val phoneUse: Int,

        @SerializedName("hard_breaking_score")
        val hardBreaking: Int,

        @SerializedName("rapid_acceleration_score")
        val rapidAcceleration: Int,

        @SerializedName("sharp_turn_score")
        val turning: Int,

        @SerializedName("km_driven")
        val kmDriven: Int,

        @SerializedName("total_trips")
        val totalTrip: Int,

        @SerializedName("interval_index")
        val intervalIndex: String

) : Serializable
