/*
 * Room data access for the health table, whose is_uploaded flag separates rows still to be sent
 * from rows already sent. Inserts ignore rows whose key already exists.
 */
package co.belnevo.autosdk.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import co.belnevo.autosdk.data.room.entities.Health

@Dao
interface HealthDAO {

    @Query("SELECT * FROM health ORDER BY id DESC")
    fun getAllHealthData(): List<Health>

    /**
     * Returns only rows with is_uploaded equal to 0, highest id first. Saving a row through
     * updateHealthData with the flag set drops it from this list.
     */
    @Query("SELECT * FROM health WHERE is_uploaded=0 ORDER BY id DESC")
    fun getUnUploadedHealthData(): List<Health>

    @Query("SELECT * FROM health WHERE id=:id")
    fun getHealthData(id: Int): Health

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertHealthData(healthEntity: Health)

    @Update
    fun updateHealthData(healthEntity: Health)

    @Delete
    fun deleteHealthData(healthEntity: Health)

    @Query("DELETE FROM health WHERE id=:id")
    fun deleteHealthData(id: Int)

    @Query("DELETE FROM health")
    fun deleteAllHealthData()
}
