/*
 * Answers yes/no questions about runtime permissions, system settings and power state for the app
 * that owns the given context. Each check reads live state on every call, and nothing is cached.
 * Permissions added in later API levels count as granted on older devices where they do not exist.
 * getPermissionsToResolve applies the matching check to each entry from
 * SdkPermission.getRequiredPermissions, and isAllRequiredPermissionGranted is true exactly when
 * that list comes back empty.
 */
package co.belnevo.autosdk.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import co.belnevo.autosdk.model.enum_.SdkPermission
import co.belnevo.autosdk.utils.getActivityManager
import co.belnevo.autosdk.utils.getLocationManager
import co.belnevo.autosdk.utils.getNotificationManager
import co.belnevo.autosdk.utils.getPowerManager

class PermissionManager(private val applicationContext: Context) {

    /**
     * Wraps ContextCompat.checkSelfPermission, so only an exact PERMISSION_GRANTED result counts
     * as true.
     */
    fun hasPermission(permission: String): Boolean {
        val result = ContextCompat.checkSelfPermission(applicationContext, permission)
        return result == PackageManager.PERMISSION_GRANTED
    }

    fun isActivityRecognitionGranted(): Boolean {
        // Activity recognition became a runtime permission in API 29; earlier devices return true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)
        } else true
    }

    /**
     * Reports whether device location services are on, independent of any app permission.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = applicationContext.getLocationManager()
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    fun isGpsProviderEnabled(): Boolean {
        val locationManager = applicationContext.getLocationManager()
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Reads a secure setting as a string and compares it with "1"; a missing setting returns null
     * and so gives false.
     */
    fun isMockLocationEnabled(): Boolean {
        return Settings.Secure.getString(
            applicationContext.contentResolver,
            "mock_location"
        ) == "1";
    }


    fun isStandardLocationPermissionGranted(): Boolean {
        val fineLocation = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocation = hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Fine and coarse must both be granted; either one alone returns false.
        return fineLocation && coarseLocation
    }

    /**
     * Marked for API 29 and up; every caller in this class checks the SDK level before calling it.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun isLocationBackgroundGranted(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }


    fun isLocationPermissionGrantedWithBackground(): Boolean {
        val standardPermissionGranted = isStandardLocationPermissionGranted()
        // For example, on API 29 or later with fine and coarse granted but background denied, this
        // returns false; below API 29 the foreground result alone decides.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            standardPermissionGranted && isLocationBackgroundGranted()
        else standardPermissionGranted
    }

    fun checkBluetoothPermissionGranted(): Boolean {
        // BLUETOOTH_CONNECT exists only from API 31; older devices return true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
        } else true
    }

    fun isBatteryOptimizationDisabled(): Boolean {
        val powerManager =
            applicationContext.getPowerManager()
        // True when the system ignores battery optimizations for this package, which the SDK
        // treats as the good state.
        return powerManager.isIgnoringBatteryOptimizations(applicationContext.packageName)
    }

    fun isNotificationPermissionGranted(): Boolean {
        // POST_NOTIFICATIONS exists from API 33; earlier versions return true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        } else true
    }

    fun isNotificationPolicyPermission(): Boolean {
        val notificationManager = applicationContext.getNotificationManager()
        return notificationManager.isNotificationPolicyAccessGranted
    }

    fun isReadContactsPermission(): Boolean {
        return hasPermission(Manifest.permission.READ_CONTACTS)
    }

    fun isOverlayGranted(): Boolean {
        return Settings.canDrawOverlays(applicationContext)
    }


    fun isPowerSaveMode(): Boolean {
        // Two device makers get their own setting lookups, matched case-insensitively against
        // Build.MANUFACTURER; every other device uses PowerManager.
        return if (Build.MANUFACTURER.equals("Huawei", ignoreCase = true)) {
            isPowerSaveModeHuawei()
        } else if (Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
            isPowerSaveModeXiaomi()
        } else {
            isPowerSaveModeAndroid()
        }
    }

    // Android battery saver mode
    private fun isPowerSaveModeAndroid(): Boolean {
        return applicationContext.getPowerManager().isPowerSaveMode
    }

    // Huawei battery saver mode
    private fun isPowerSaveModeHuawei(): Boolean {
        // Reads a vendor-specific system setting and compares it with a fixed value; if the
        // setting does not exist, it falls back to the standard PowerManager check.
        return try {
            val value = Settings.System.getInt(
                applicationContext.contentResolver,
                "SmartModeStatus"
            )
            value == 4
        } catch (e: SettingNotFoundException) {
            isPowerSaveModeAndroid()
        }
    }

    // Xiaomi battery saver mode
    private fun isPowerSaveModeXiaomi(): Boolean {
        // Follows the same pattern as the branch above, with a different key and expected value; a
        // missing setting falls back to the standard check.
        return try {
            val value = Settings.System.getInt(
                applicationContext.contentResolver,
                "POWER_SAVE_MODE_OPEN"
            )
            value == 1
        } catch (e: SettingNotFoundException) {
            isPowerSaveModeAndroid()
        }
    }


    fun isAirplaneModeOn(): Boolean {
        // Defaults to 0 when the setting is missing, so an unknown state reads as airplane mode
        // off.
        return Settings.Global.getInt(
            applicationContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0
        ) != 0
    }

    fun isBackgroundRestricted(): Boolean {
        // Background restriction was added in API 28; earlier devices report not restricted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applicationContext.getActivityManager().isBackgroundRestricted
        } else false
    }


    fun getPermissionsToResolve(): List<SdkPermission> {
        val notFulfilledPermissions = mutableListOf<SdkPermission>()

        // Each required permission is checked by its own rule below, and an enum value with no
        // branch here is never reported.
        SdkPermission.getRequiredPermissions().forEach { permission ->
            when (permission) {
                SdkPermission.ACTIVITY_RECOGNITION -> {
                    if (!isActivityRecognitionGranted()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                SdkPermission.LOCATION_SERVICE -> {
                    if (!isLocationEnabled()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                // Fine and coarse share one check, so if either grant is missing, both entries are
                // reported.
                SdkPermission.ACCESS_FINE_LOCATION -> {
                    if (!isStandardLocationPermissionGranted()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                SdkPermission.ACCESS_COARSE_LOCATION -> {
                    if (!isStandardLocationPermissionGranted()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                // Below API 29 background location is never reported as missing.
                SdkPermission.BACKGROUND_LOCATION -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!isLocationBackgroundGranted()) {
                            notFulfilledPermissions.add(permission)
                        }
                    }
                }

                SdkPermission.NOTIFICATION -> {
                    if (!isNotificationPermissionGranted()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                SdkPermission.BLUETOOTH_CONNECT -> {
                    if (!checkBluetoothPermissionGranted()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                SdkPermission.BATTERY_OPTIMIZATION -> {
                    if (!isBatteryOptimizationDisabled()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                SdkPermission.OVERLAY -> {
                    if (!isOverlayGranted()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                // These last three entries are settings whose active state is the problem, so
                // unlike the branches above the check is not negated.
                SdkPermission.POWER_SAVING -> {
                    if (isPowerSaveMode()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                SdkPermission.AIRPLANE_MODE -> {
                    if (isAirplaneModeOn()) {
                        notFulfilledPermissions.add(permission)
                    }
                }

                SdkPermission.BACKGROUND_RESTRICTION -> {
                    if (isBackgroundRestricted()) {
                        notFulfilledPermissions.add(permission)
                    }
                }
            }
        }
        return notFulfilledPermissions
    }


    fun isAllRequiredPermissionGranted(): Boolean {
        return getPermissionsToResolve().isEmpty()
    }
}
