/*
 * Declares a Room schema of four tables and one DAO accessor per table, which Room implements in
 * generated code.
 */
package co.belnevo.autosdk.data.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import co.belnevo.autosdk.data.room.dao.EventModelDAO
import co.belnevo.autosdk.data.room.dao.HealthDAO
import co.belnevo.autosdk.data.room.dao.TripDAO
import co.belnevo.autosdk.data.room.dao.VehicleDAO
import co.belnevo.autosdk.data.room.entities.EventModel
import co.belnevo.autosdk.data.room.entities.Health
import co.belnevo.autosdk.data.room.entities.Trip
import co.belnevo.autosdk.data.room.entities.Vehicle

/**
 * Version 3 must match the migrations DatabaseManager registers; changing an entity without a new
 * version and migration makes opening an existing file fail.
 */
@Database(
    entities = [
        EventModel::class,
        Trip::class,
        Vehicle::class,
        Health::class
    ],
    version = 3
)
abstract class AutoDatabase: RoomDatabase() {
    abstract fun events(): EventModelDAO
    abstract fun trips(): TripDAO
    abstract fun vehicles(): VehicleDAO
    abstract fun health(): HealthDAO
}
