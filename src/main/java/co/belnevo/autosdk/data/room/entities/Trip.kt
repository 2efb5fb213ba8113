/*
 * Defines one row of the trips table: start and end times as Longs, duration, distance and flags
 * for upload, processing and vehicle tagging.
 */
package co.belnevo.autosdk.data.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * tripId is the generated primary key, null before insert; the id string column is separate and
 * carries no uniqueness constraint.
 */
@Entity(tableName = "trips")
data class Trip(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "trip_id")
    val tripId: Long? = null,

    @ColumnInfo(name= "id")
    var id: String,

    @ColumnInfo(name = "start_date")
    var startDate: Long,
    @ColumnInfo(name = "end_date")
    var endDate: Long,
    @ColumnInfo(name="duration")
    var duration: Int,
    @ColumnInfo(name="distance")
    var distance: Int,

    @ColumnInfo(name="uploaded")
    var uploaded: Boolean,

    @ColumnInfo(name="processed")
    var processed: Boolean,

    @ColumnInfo(name = "vehicle_tagged")
    var isVehicleTagged: Boolean,
)
