/*
 * Builds a snapshot of device settings and permission states, stores it in the local health table,
 * then uploads every stored record not yet marked as uploaded. checkHealth asks PermissionManager
 * for each state, maps each boolean to a HealthStatus and writes a Health row with isUploaded set
 * to 0 through DatabaseCache. uploadHealthData then reads all rows still flagged 0, turns each
 * into a HealthUploadModel with a fixed list of named permission entries, and posts them together
 * through NetworkManager. Only a successful post sets the sent rows to 1, so rows from a failed
 * upload stay pending for the next checkHealth call.
 */
package co.belnevo.autosdk.core

import android.content.Context
import android.os.Build

import co.belnevo.autosdk.BuildConfig
import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.data.network.APIEndpoints
import co.belnevo.autosdk.data.network.NetworkManager
import co.belnevo.autosdk.data.room.entities.Health
import co.belnevo.autosdk.model.enum_.HealthStatus
import co.belnevo.autosdk.model.network.health.HealthUploadModel
import co.belnevo.autosdk.model.network.health.PermissionUploadModel
import co.belnevo.autosdk.utils.format
import co.belnevo.autosdk.utils.log

import java.util.Date

/**
 * Health Manager to mange user device health check.
 */
class HealthManager(val context: Context) {

    /**
     * Built from the same context, so every check below reads the state of this app and device.
     */
    private val permissionManager = PermissionManager(context)

    /**
     * Check the user's device health and upload the data into server
     */
    fun checkHealth() {
        // The timestamp is kept as text with milliseconds and a zone offset; it is stored in the
        // row and later sent unchanged.
        val date =
            Date().format("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val version = BuildConfig.VERSION_NAME

        // The SDK always reports itself as active whenever this method runs.
        val sdkStatus = HealthStatus.ACTIVE

        // These values are phrased so that true is the good state: power saving off, battery
        // optimization ignored for this app, background not restricted.
        val powerSaveOff: Boolean = !permissionManager.isPowerSaveMode()
        val batteryOpt: Boolean = permissionManager.isBatteryOptimizationDisabled()
        val backgroundRestrictionOff: Boolean = !permissionManager.isBackgroundRestricted()

        val isLocationEnabled = permissionManager.isLocationEnabled()
        val standardLocationPermission = permissionManager.isStandardLocationPermissionGranted()
        val activityPermission = permissionManager.isActivityRecognitionGranted()
        val notificationPermission = permissionManager.isNotificationPermissionGranted()
        // Inverted like the power checks, so true means airplane mode is off and maps to ACTIVE.
        val airplaneMode: Boolean = !permissionManager.isAirplaneModeOn()

        val powerStatus = if (powerSaveOff) HealthStatus.ACTIVE else HealthStatus.DENIED
        val batContStatus = if (batteryOpt) HealthStatus.ACTIVE else HealthStatus.DENIED
        val backgroundRestrictionStatus =
            if (backgroundRestrictionOff) HealthStatus.ACTIVE else HealthStatus.DENIED
        // From API 29 background location is a separate grant, so two flags give three outcomes:
        // both granted gives ACTIVE, neither gives DENIED, and only one of them (for example
        // foreground only) gives PARTIALLY_ACTIVE. Below API 29 only the foreground grant decides.
        val locationStatus: HealthStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val backgroundLocationPermission = permissionManager.isLocationBackgroundGranted()
            if (standardLocationPermission && backgroundLocationPermission)
                HealthStatus.ACTIVE
            else if (!standardLocationPermission && !backgroundLocationPermission)
                HealthStatus.DENIED
            else HealthStatus.PARTIALLY_ACTIVE
        } else {
            if (standardLocationPermission) HealthStatus.ACTIVE else HealthStatus.DENIED
        }

        // Location services being switched off overrides the permission result, so even a fully
        // granted app reports DENIED here.
        val finalLocationStatus =
            if (isLocationEnabled) locationStatus else HealthStatus.DENIED
        val activityStatus =
            if (activityPermission) HealthStatus.ACTIVE else HealthStatus.DENIED
        val notifiStatus =
            if (notificationPermission) HealthStatus.ACTIVE else HealthStatus.DENIED
        val airplaneStatus =
            if (airplaneMode) HealthStatus.ACTIVE else HealthStatus.DENIED

        // isUploaded 0 marks the row as pending; uploadHealthData selects rows by this flag.
        val healthData = Health(
            timestamp = date,
            isUploaded = 0,
            sdkVersion = version,
            sdkStatus = sdkStatus.rawStatus,
            powerSaverStatus = powerStatus.rawStatus,
            batteryOptimizationStatus = batContStatus.rawStatus,
            backgroundRestrictionStatus = backgroundRestrictionStatus.rawStatus,
            locationPermissionStatus = finalLocationStatus.rawStatus,
            activityPermissionStatus = activityStatus.rawStatus,
            notificationPermissionStatus = notifiStatus.rawStatus,
            airplaneModeStatus = airplaneStatus.rawStatus
        )
        // Saving before uploading puts the new row in the same batch as any earlier pending rows.
        saveHealthData(healthData)

        uploadHealthData()
    }

    private fun saveHealthData(healthData: Health) {
        log("Save new health data")
        DatabaseCache.instance.get().health().insertHealthData(healthData)
    }

    private fun uploadHealthData() {
        // Pending rows are read once, and this same list is what gets marked as uploaded, so rows
        // inserted after this read wait for a later run.
        val healthsToUpdate = DatabaseCache.instance.get().health().getUnUploadedHealthData()
        if (healthsToUpdate.isNotEmpty()) {
            log("Found ${healthsToUpdate.size} health record to upload.")
            val driverID = SDKService.pref.driverID ?: ""
            // Each stored row becomes one upload model with eight named entries; stored raw
            // statuses are turned back into HealthStatus through fromRawStatus and sent as
            // rawValue.
            val body = healthsToUpdate.map { healthData ->
                val statuses = arrayListOf<PermissionUploadModel>()
                statuses.add(
                    PermissionUploadModel(
                        "power_saving",
                        HealthStatus.fromRawStatus(healthData.powerSaverStatus).rawValue
                    )
                )
                statuses.add(
                    PermissionUploadModel(
                        "optimization",
                        HealthStatus.fromRawStatus(healthData.batteryOptimizationStatus).rawValue
                    )
                )
                statuses.add(
                    PermissionUploadModel(
                        "background_restriction",
                        HealthStatus.fromRawStatus(healthData.backgroundRestrictionStatus).rawValue
                    )
                )
                statuses.add(
                    PermissionUploadModel(
                        "location",
                        HealthStatus.fromRawStatus(healthData.locationPermissionStatus).rawValue
                    )
                )
                statuses.add(
                    PermissionUploadModel(
                        "activity",
                        HealthStatus.fromRawStatus(healthData.activityPermissionStatus).rawValue
                    )
                )
                statuses.add(
                    PermissionUploadModel(
                        "notification",
                        HealthStatus.fromRawStatus(healthData.notificationPermissionStatus).rawValue
                    )
                )
                statuses.add(
                    PermissionUploadModel(
                        "airplane",
                        HealthStatus.fromRawStatus(healthData.airplaneModeStatus).rawValue
                    )
                )
                // No stored column feeds this entry; it is always sent as UNAVAILABLE.
                statuses.add(
                    PermissionUploadModel(
                        "background_refresh",
                        HealthStatus.UNAVAILABLE.rawValue
                    )
                )
                HealthUploadModel(
                    driverId = driverID,
                    permissions = statuses,
                    timestamp = healthData.timestamp,
                    platform = "android",
                    sdkVersion = healthData.sdkVersion
                )
            }

            // All pending rows go in a single request; the expected response type is Any, so only
            // the success flag is used.
            NetworkManager.instance.postData(
                APIEndpoints.HEALTH.raw,
                null,
                body,
                Any::class.java
            ) { success, response, error ->
                if (success) {
                    log("Health data upload success")
                    // Each sent row is flagged and updated one at a time; on failure every row
                    // keeps 0, so the whole batch is sent again on the next call.
                    healthsToUpdate.forEach {
                        it.isUploaded = 1
                        DatabaseCache.instance.get().health().updateHealthData(it)
                    }
                } else {
                    log("Health data upload failed with error: $error")
                }
            }
        } else {
            log("No health record to upload.")
        }
    }

}
