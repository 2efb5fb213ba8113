/*
 * Opens the auto_db.db Room database, upgrading older files through two chained migrations, behind
 * one shared manager.
 */
package co.belnevo.autosdk.data.room.database

import android.content.Context
import androidx.room.Room
import co.belnevo.autosdk.data.room.migration.Migration1to2
import co.belnevo.autosdk.data.room.migration.Migration2to3

class DatabaseManager {

    /**
     * Each call builds a new AutoDatabase over the same file; with main-thread checks off, queries
     * can run on the UI thread.
     */
    internal fun getDatabase(context: Context): AutoDatabase {
        return Room.databaseBuilder(
            context, AutoDatabase::class.java, "auto_db.db"
        )
            .addMigrations(Migration1to2(), Migration2to3())
            .allowMainThreadQueries()
            .build()
    }

    companion object {
        private val instance = DatabaseManager()

        fun getInstance(): DatabaseManager {
            return instance
        }
    }
}
