package co.belnevo.autosdk.data.room.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This class introduces a new table to the database while retaining existing data intact
 *  - `vehicles` This table is for vehicle configuration.
 *  - Also adds a column `vehicle_tagged` to `trips`, defaulting to 0
 **/
internal class Migration1to2() : Migration(1, 2) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // SQLite will not add a NOT NULL column without a default, so existing trips rows get 0.
    db.execSQL("ALTER TABLE `trips` ADD COLUMN `vehicle_tagged` INTEGER NOT NULL DEFAULT 0")
    // Columns must match the Vehicle entity exactly.
    db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `vehicle_name` TEXT NOT NULL, `mac_address` TEXT NOT NULL)")
  }
}
