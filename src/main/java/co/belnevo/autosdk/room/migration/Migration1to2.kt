/*
 * Moves the Room database from schema 1 to 2, adding a trips column and the vehicles table.
 */
package co.belnevo.autosdk.room.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1to2: Migration(1,2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column, so existing trips get 0.
        db.execSQL("ALTER TABLE `trips` ADD COLUMN `vehicle_tagged` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vehicle_name` TEXT NOT NULL, `mac_address` TEXT NOT NULL)")
    }

}
