/*
 * Gson-mapped, Serializable set of averaged driving scores, one integer per category plus an
 * overall score, with JSON keys set by SerializedName rather than property names.
 */
package co.belnevo.kamo.test.model.kamoscore

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KamoAverageScore(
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


): Serializable
