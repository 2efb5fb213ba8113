package co.belnevo.autosdk.model.enum_

/**
 * rawStatus codes must stay unique, because fromRawStatus returns the first match.
 */
enum class HealthStatus(
    val rawStatus: Int, val rawValue: String
) {
  /**
   * This state represents if AutoSDK cannot detect the permission or the feature since the check is not applicable on this device.
   * @param rawValue String value for this state, `unavailable`.
   */
  UNAVAILABLE(-2, "unavailable"),

  /**
   * This state represents if AutoSDK fails to check or detect current status due to miscellaneous causes.
   * @param rawValue String value for this state, `unknown`.
   */
  UNKNOWN(-1, "unknown"),

  /**
   * This state represents if the permission is not enabled.
   * @param rawValue String value for this state, `denied`.
   */
  DENIED(0, "denied"),

  /**
   * This state represents if the permission is enabled.
   * @param rawValue String value for this state, `active`.
   */
  ACTIVE(1, "active"),

  /**
   * This state represents if the permission is partly enabled.
   * @param rawValue String value for this state, `partially_active`.
   */
  PARTIALLY_ACTIVE(2, "partially_active");

  companion object {
    /**
     * Unlisted codes map to UNKNOWN instead of throwing: 5 gives UNKNOWN and 2 gives
     * PARTIALLY_ACTIVE.
     */
    fun fromRawStatus(rawStatus: Int): HealthStatus {
      return values().find { it.rawStatus == rawStatus } ?: UNKNOWN
    }
  }
}
