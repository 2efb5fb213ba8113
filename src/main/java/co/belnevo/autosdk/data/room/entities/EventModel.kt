/*
 * Defines the Room table "events", where each row is one recorded point of a trip: position,
 * speed, motion-sensor readings, signal values and device state. Room maps each constructor
 * property to the column named in its ColumnInfo, so renaming a column or changing a type changes
 * the stored schema and needs a database migration. Only eventId is nullable. Every other property
 * becomes a NOT NULL column, so each of them must be given a value before a row can be inserted.
 * Booleans are stored as 0 or 1 integers.
 */
package co.belnevo.autosdk.data.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The eventId defaults to null so that an insert lets SQLite assign the next row id. Because
 * eventId is a val, the instance passed to an insert still holds null afterward, and only a row
 * read back from the table carries the generated id. Being a data class, equals and hashCode cover
 * every property, eventId included. So an unsaved instance and the same row read back compare
 * unequal, and changing any var also changes the hash code.
 */
@Entity(tableName = "events")
data class EventModel(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "event_id")
    val eventId: Long? = null,

    @ColumnInfo(name = "version")
    var version: Int,

    @ColumnInfo(name = "trip_id")
    var tripId: String,

    @ColumnInfo(name = "driver_id")
    var driverId: String,

    @ColumnInfo(name = "number")
    var number: Int,

    @ColumnInfo(name = "total_meters")
    var totalMeters: Double,

    @ColumnInfo(name = "speed")
    var speed: Double,

    @ColumnInfo(name = "mid_speed")
    var midSpeed: Double,

    @ColumnInfo(name = "point_date")
    var pointDate: String,

    @ColumnInfo(name = "latitude")
    var latitude: Double,

    @ColumnInfo(name = "longitude")
    var longitude: Double,

    @ColumnInfo(name = "height")
    var height: Int,

    @ColumnInfo(name = "course")
    var course: Double,

    @ColumnInfo(name = "yaw")
    var yaw: Double,

    @ColumnInfo(name = "roll")
    var roll: Double,

    @ColumnInfo(name = "pitch")
    var pitch: Double,

    @ColumnInfo(name = "lateral")
    var lateral: Int,

    @ColumnInfo(name = "acceleration")
    var acceleration: Int,

    @ColumnInfo(name = "deceleration")
    var deceleration: Int,


    @ColumnInfo(name = "established_index_a")
    var establishedIndexA: Boolean,

    @ColumnInfo(name = "established_index_b")
    var establishedIndexB: Boolean,

    @ColumnInfo(name = "tick_timestamp")
    var tickTimestamp: Long,

    @ColumnInfo(name = "acceleration_X")
    var accelerationX: Double,

    @ColumnInfo(name = "acceleration_Y")
    var accelerationY: Double,

    @ColumnInfo(name = "acceleration_Z")
    var accelerationZ: Double,

    @ColumnInfo(name = "gyroscope_x")
    var gyroscopeX: Double,

    @ColumnInfo(name = "gyroscope_y")
    var gyroscopeY: Double,

    @ColumnInfo(name = "gyroscope_z")
    var gyroscopeZ: Double,

    @ColumnInfo(name = "acceleration_x_original")
    var accelerationXOriginal: Double,

    @ColumnInfo(name = "acceleration_y_original")
    var accelerationYOriginal: Double,

    @ColumnInfo(name = "acceleration_z_original")
    var accelerationZOriginal: Double,

    @ColumnInfo(name = "gyroscope_x_original")
    var gyroscopeXOriginal: Double,

    @ColumnInfo(name = "gyroscope_y_original")
    var gyroscopeYOriginal: Double,

    @ColumnInfo(name = "gyroscope_z_original")
    var gyroscopeZOriginal: Double,

    @ColumnInfo(name = "accuracy")
    var accuracy: Double,

    @ColumnInfo(name = "beacon_id")
    var beaconID: String,

    @ColumnInfo(name = "measured_power")
    var measuredPower: Int,

    @ColumnInfo(name = "rssi")
    var rssi: Int,

    @ColumnInfo(name = "ping")
    var ping: Int,

    @ColumnInfo(name = "screen_enabled")
    var screenEnabled: Int,

    @ColumnInfo(name = "device_blocked")
    var deviceBlocked: String,

    @ColumnInfo(name = "vehicle_indicators")
    var vehicleIndicators: String,

    @ColumnInfo(name = "quantile")
    var quantile: String,

    @ColumnInfo(name = "battery_level")
    var batteryLevel: Double,

    @ColumnInfo(name = "gps_level")
    var gpsLevel: Int,

    @ColumnInfo(name = "pressure")
    var pressure: Double,

    @ColumnInfo(name = "veh_type")
    var vehType: String

)
