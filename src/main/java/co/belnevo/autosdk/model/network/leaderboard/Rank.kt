/*
 * Groups a driver's current and previous leaderboard entries with rank and score progression, each
 * read from a snake_case JSON key via Gson.
 */
package co.belnevo.autosdk.model.network.leaderboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Rank(
    @Expose
    @SerializedName("current_rank")
    val currentRank: RankDetails,

    @Expose
    @SerializedName("previous_rank")
    val previousRank: RankDetails,

    @Expose
    @SerializedName("rank_progression")
    val rankProgression: RankProgress,

    @Expose
    @SerializedName("score_progression")
    val scoreProgression: RankProgress
)
