package co.belnevo.autosdk.data.room.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This class introduces a new table to the database while retaining existing data intact
 *  - `health` This table is for keeping health status.
 **/
class Migration2to3() : Migration(2, 3) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // IF NOT EXISTS keeps this from failing when `health` already exists. Columns, types and
    // nullability must match what Room expects at version 3, or opening the database fails.
    db.execSQL("CREATE TABLE IF NOT EXISTS `health` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "`timestamp` TEXT NOT NULL, " +
        "`is_uploaded` INTEGER NOT NULL, " +
        "`sdk_version` TEXT NOT NULL, " +
        "`sdk_status` INTEGER NOT NULL, " +
        "`power_saver_status` INTEGER NOT NULL, " +
        "`battery_optimization_status` INTEGER NOT NULL, " +
        "`background_restriction_status` INTEGER NOT NULL, " +
        "`location_permission_status` INTEGER NOT NULL, " +
        "`activity_permission_status` INTEGER NOT NULL, " +
        "`notification_permission_status` INTEGER NOT NULL, " +
        "`airplane_mode_status` INTEGER NOT NULL)")
  }
}
