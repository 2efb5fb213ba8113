/*
 * Names seven internal device health checks, ordered like the health table's status columns.
 */
package co.belnevo.autosdk.model.enum_

internal enum class HealthType {
  POWER_SAVING_MODE,
  BATTERY_OPTIMIZATION,
  BACKGROUND_RESTRICTION,
  LOCATION_PERMISSION,
  ACTIVITY_RECOGNITION,
  NOTIFICATION_PERMISSION,
  AIRPLANE_MODE,
}
