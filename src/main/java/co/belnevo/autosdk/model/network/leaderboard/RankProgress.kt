/*
 * Progress given as an indicator string and an integer value, read from JSON keys of the same
 * names.
 */
package co.belnevo.autosdk.model.network.leaderboard

data class RankProgress (
    val indicator: String,
    val value: Int
    )
