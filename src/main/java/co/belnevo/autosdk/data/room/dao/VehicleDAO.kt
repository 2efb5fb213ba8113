/*
 * Room data access for the vehicles table, keyed by an integer id. A vehicle can be removed either
 * by its entity or by its id alone.
 */
package co.belnevo.autosdk.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import co.belnevo.autosdk.data.room.entities.Vehicle

@Dao
interface VehicleDAO {

    @Query("SELECT * FROM vehicles ORDER BY id DESC")
    fun getAllVehicle(): List<Vehicle>

    @Query("SELECT * FROM vehicles WHERE id=:id")
    fun getVehicle(id: Int): Vehicle

    /**
     * A vehicle whose primary key is already stored is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertVehicle(vehicleEntity: Vehicle)

    @Update
    fun updateVehicle(vehicleEntity: Vehicle)

    @Delete
    fun deleteVehicle(vehicleEntity: Vehicle)

    @Query("DELETE FROM vehicles WHERE id=:id")
    fun deleteVehicle(id: Int)

    @Query("DELETE FROM vehicles")
    fun deleteAllVehicles()
}
