/*
 * Room data access for the trips table, where the processed and uploaded flags split trips into
 * work lists. A trip counts as un-uploaded only once it is processed.
 */
package co.belnevo.autosdk.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import co.belnevo.autosdk.data.room.entities.Trip

@Dao
interface TripDAO {

    @Query("SELECT * FROM trips ORDER BY trip_id DESC")
    fun getAllTrips(): List<Trip>

    /**
     * Lookups and counts match the id column, while every list is ordered by trip_id, a separate
     * column.
     */
    @Query("SELECT * FROM trips WHERE id=:id")
    fun getTrip(id: String): Trip


    @Query("SELECT * FROM trips WHERE processed=1 ORDER BY trip_id DESC")
    fun getProcessedTrips(): List<Trip>

    /**
     * Returns unprocessed trips with the smallest trip_id first.
     */
    @Query("SELECT * FROM trips WHERE processed=0 ORDER BY trip_id ASC")
    fun getUnprocessedTrips(): List<Trip>

    @Query("SELECT * FROM trips WHERE processed=1 AND uploaded=0 ORDER BY trip_id DESC")
    fun getUnUploadedTrips(): List<Trip>

    /**
     * Returns 0 when no trip has this id, so a caller can check for one before inserting.
     */
    @Query("SELECT COUNT(*) FROM trips  WHERE id=:id")
    fun tripsCountForId(id:String) : Int


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTrip(tripEntity: Trip)

    @Update
    fun updateTrip(tripEntity: Trip)

    @Delete
    fun deleteTrip(tripEntity: Trip)

    @Query("DELETE FROM trips")
    fun deleteAllTrips()
}
