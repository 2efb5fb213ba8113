/*
 * Holds one leaderboard response: the interval, its start, and the ranks within it.
 */
package co.belnevo.autosdk.model.network.leaderboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * If Gson is built to skip fields without Expose, these three annotated fields are still read and
 * written.
 */
data class Ranking(
        /**
         * Time interval
         */
        @Expose
        @SerializedName("interval")
        val interval: String,

        /**
         * Interval start
         */
        @Expose
        @SerializedName("interval_start")
        val intervalStart: String,

        /**
         * Ranks
         */
        @Expose
        @SerializedName("ranks")
        val ranks: List<Rank>
)
