package co.belnevo.autosdk.model.enum_

/**
 * The list of permissions and settings the SDK uses.
 *
 * @param activityRecognition Activity permission in the system Settings.
 * @param locationService Location service in the system Settings.
 * @param accessFineLocation Fine location permission in the system Settings.
 * @param accessCoarseLocation Coarse location permission in the system Settings.
 * @param backgroundLocation Background location permission in the system Settings.
 * @param notification Notification permission in the system Settings.
 * @param bluetoothConnect Bluetooth permission in the system Settings.
 * @param batteryOptimization Battery usage rule in the system Settings.
 * @param overlay Display over other apps in the system Settings.
 * @param powerSaving Power save mode in the system Settings.
 * @param airplaneMode Airplane mode in the system Settings.
 * @param backgroundRestriction Background restriction in the system Settings.
 *
 */
public enum class SdkPermission {
  /**
   * Declaration order differs from the order getRequiredPermissions returns, so sorting by ordinal
   * does not give that list.
   */
  ACTIVITY_RECOGNITION,
  LOCATION_SERVICE,
  ACCESS_FINE_LOCATION,
  ACCESS_COARSE_LOCATION,
  BACKGROUND_LOCATION,
  NOTIFICATION,
  BLUETOOTH_CONNECT,
  BATTERY_OPTIMIZATION,
  OVERLAY,
  POWER_SAVING,
  AIRPLANE_MODE,
  BACKGROUND_RESTRICTION;

  public companion object {
    /**
     * Returns a new list on each call. BLUETOOTH_CONNECT and OVERLAY are left out, so they are not
     * in the required set.
     */
    fun getRequiredPermissions(): List<SdkPermission> {
      return listOf(
          LOCATION_SERVICE,
          ACCESS_FINE_LOCATION,
          ACCESS_COARSE_LOCATION,
          BACKGROUND_LOCATION,
          ACTIVITY_RECOGNITION,
          NOTIFICATION,
          POWER_SAVING,
          BATTERY_OPTIMIZATION,
          BACKGROUND_RESTRICTION,
          AIRPLANE_MODE)
    }
  }
}
