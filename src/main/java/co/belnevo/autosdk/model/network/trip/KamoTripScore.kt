/*
 * Gson model of a trip's overall score and its per-behaviour component scores, each read as an
 * integer.
 */
package co.belnevo.autosdk.model.network.trip

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Not a data class, so equality is by identity; a missing key reads as 0.
 */
class KamoTripScore(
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
        val turning: Int
): Serializable
