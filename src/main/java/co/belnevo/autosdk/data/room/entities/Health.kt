/*
 * Defines one row of the health table: a timestamped snapshot of SDK version and status plus
 * device power, permission and airplane-mode settings.
 */
package co.belnevo.autosdk.data.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id stays null until insert assigns it; timestamp is text, and every status, including
 * isUploaded, is an Int code rather than a Boolean.
 */
@Entity(tableName = "health")
data class Health(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name="id")
    val id: Int? = null,
    @ColumnInfo(name="timestamp")
    var timestamp: String,
    @ColumnInfo(name="is_uploaded")
    var isUploaded: Int,
    @ColumnInfo(name="sdk_version")
    var sdkVersion: String,
    @ColumnInfo(name="sdk_status")
    var sdkStatus: Int,
    @ColumnInfo(name="power_saver_status")
    var powerSaverStatus: Int,
    @ColumnInfo(name="battery_optimization_status")
    var batteryOptimizationStatus: Int,
    @ColumnInfo(name="background_restriction_status")
    var backgroundRestrictionStatus: Int,
    @ColumnInfo(name="location_permission_status")
    var locationPermissionStatus: Int,
    @ColumnInfo(name="activity_permission_status")
    var activityPermissionStatus: Int,
    @ColumnInfo(name="notification_permission_status")
    var notificationPermissionStatus: Int,
    @ColumnInfo(name="airplane_mode_status")
    var airplaneModeStatus: Int
)
