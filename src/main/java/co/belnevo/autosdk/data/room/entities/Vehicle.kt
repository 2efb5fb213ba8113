package co.belnevo.autosdk.data.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Vehicle
 *
 * Class represents `vehicles` table in SQLite database
 */
@Entity(tableName = "vehicles")
data class Vehicle(
  @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int? = null,
  @ColumnInfo(name = "vehicle_name") var vehicleName: String,
  @ColumnInfo(name = "mac_address") var bluetoothMacAddress: String
)
