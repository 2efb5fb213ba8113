package co.belnevo.autosdk.model.enum_

/**
 * Enumeration of ranking interval options.
 *
 * - `overall`: Represents the overall ranking interval.
 * - `month`: Represents the monthly ranking interval.
 * - `week`: Represents the weekly ranking interval.
 */
enum class RankingInterval(val rawInterval: String) {
  /**
   * Raw strings differ from entry names: MONTHLY is "month" and WEEKLY is "week".
   */
  OVERALL("overall"), MONTHLY("month"), WEEKLY("week")
}
