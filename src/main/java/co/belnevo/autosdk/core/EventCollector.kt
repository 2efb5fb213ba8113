/*
 * Buffers EventModel records in memory and writes them to the database through DatabaseCache, in
 * batches of 600 once the buffer grows past that, or all at once through saveAll. Both add methods
 * append first and then run the batch check.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.data.room.entities.EventModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EventCollector {

    companion object{
        private val instance = EventCollector()
        fun getInstance(): EventCollector = instance
    }

    private var events = arrayListOf<EventModel>()

    /**
     * With 601 buffered events, the first 600 are written and 1 stays; at exactly 600 nothing is
     * written yet.
     */
    private val countForSave = 600

    fun addEvents(events: ArrayList<EventModel>) {
        this.events.addAll(events)
        checkAndSave()
    }

    fun addEvent(event: EventModel) {
        this.events.add(event)
        checkAndSave()
    }

    // Once the buffer exceeds countForSave, the oldest batch is written to the database on the IO dispatcher
    private fun checkAndSave() {
        if (events.size > countForSave) {
            // This view stays valid because the next line replaces the old list instead of
            // changing it.
            val arrayForSave = events.subList(0, countForSave)
            events = ArrayList(events.subList(countForSave, events.size))
            for (e in arrayForSave) {
                // Each event is inserted in its own coroutine, so insert order is not guaranteed.
                GlobalScope.launch(Dispatchers.IO) {
                    DatabaseCache.instance.get().events().insertEvent(e)
                }
            }
        }
    }

    /**
     * Inserts synchronously on the calling thread, then empties the buffer.
     */
    fun saveAll() {
        for (e in events) {
            DatabaseCache.instance.get().events().insertEvent(e)
        }
        events.clear()
    }
}
