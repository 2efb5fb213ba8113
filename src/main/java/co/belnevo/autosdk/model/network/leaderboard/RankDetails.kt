/*
 * One leaderboard entry for a driver: name, id, company and fleet, the interval it covers and its
 * start, the average score, the behaviour category, the rank position and the distance in
 * kilometres, mapped from snake_case JSON keys.
 */
package co.belnevo.autosdk.model.network.leaderboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RankDetails(
    @Expose
    @SerializedName("average_score")
    val averageScore: Int,

    @Expose
    @SerializedName("company")
    val company: String,

    @Expose
    @SerializedName("driver_first_name")
    val firstName: String,

    @Expose
    @SerializedName("driver_id")
    val driverID: String,

    @Expose
    @SerializedName("driver_last_name")
    val lastName: String,

    @Expose
    @SerializedName("driving_behaviour_category")
    val drivingBehaviourCategory: String,

    @Expose
    @SerializedName("fleet")
    val fleet: String,

    @Expose
    @SerializedName("interval")
    val interval: String,

    @Expose
    @SerializedName("interval_start")
    val intervalStart: String,

    @Expose
    @SerializedName("rank_position")
    val rankPosition: Int,

    @Expose
    @SerializedName("total_distance_km")
    val totalDistanceKM: Double
)
