/*
 * Holds one shared AutoDatabase in a lateinit field, which CacheHelper.cache fills.
 */
package co.belnevo.autosdk.cache

import co.belnevo.autosdk.data.room.database.AutoDatabase

internal class DatabaseCache {
    private lateinit var db: AutoDatabase

    fun set(db: AutoDatabase) {
        this.db = db
    }

    /**
     * Calling this before set throws UninitializedPropertyAccessException.
     */
    fun get(): AutoDatabase {
        return db
    }

    companion object {
        val instance: DatabaseCache = DatabaseCache()
    }
}
