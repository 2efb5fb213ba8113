/*
 * Room data access for the events table, where each row carries a trip_id so that a trip's events
 * can be read or removed together. Inserts silently skip rows whose key already exists.
 */
package co.belnevo.autosdk.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import co.belnevo.autosdk.data.room.entities.EventModel

@Dao
interface EventModelDAO {

    @Query("SELECT * FROM events WHERE trip_id=:id")
    fun getEventsForTrip(id: String): List<EventModel>

    @Query("SELECT * FROM events ORDER BY event_id DESC")
    fun getAllEvents(): List<EventModel>

    @Query("SELECT * FROM events WHERE event_id LIKE :id")
    fun getEvent(id: Int): EventModel

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllEvents(vararg eventEntity: EventModel)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEvent(eventEntity: EventModel)

    @Update
    fun updateEvent(eventEntity: EventModel)

    @Delete
    fun deleteEvent(eventEntity: EventModel)

    @Query("DELETE FROM events")
    fun deleteAllEvents()

    @Query("DELETE FROM events WHERE trip_id=:id")
    fun deleteEventsForTrip(id: String)

    /**
     * Keeps the trip's events stamped at or before the given time and deletes only later ones.
     * With until = 1000, an event stamped 1001 is removed and one stamped 1000 stays.
     */
    @Query("DELETE FROM events WHERE trip_id = :id AND tick_timestamp > :until")
    fun deleteEventsUntil(id: String, until: Long)
}
