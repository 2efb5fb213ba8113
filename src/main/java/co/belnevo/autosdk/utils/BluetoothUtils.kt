package co.belnevo.autosdk.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import co.belnevo.autosdk.core.PermissionManager

object BluetoothUtils {


    /**
     * Logs every bonded device with its connection state. A failed reflective check throws, which
     * ends the loop at that device.
     */
    @SuppressLint("MissingPermission")
    fun testBluetooth(context: Context) {
        val pairedDevices = getPairedDevices(context)
        for (device in pairedDevices) {
            val deviceName = device.name
            val macAddress = device.address
            log("Bluetooth: Paired device: $deviceName with $macAddress ${if(isConnected(device))"is" else "is not"} connected.")
        }
    }

    @SuppressLint("MissingPermission")
    fun getPairedDevices(context: Context): List<BluetoothDevice> {

        // From API 31 (S), reading bonded devices needs BLUETOOTH_CONNECT. Without it an empty
        // list comes back and the platform is not called. Below S no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionManager(context).hasPermission(
                android.Manifest.permission.BLUETOOTH_CONNECT)) {
            log("Bluetooth: Need bluetooth permission")
            return emptyList()
        }

        val btManager: BluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A device without Bluetooth has no adapter and no paired devices.
        val btAdapter: BluetoothAdapter = btManager.adapter ?: return emptyList()
        return btAdapter.bondedDevices.toList()
    }


    /**
     * Checks if a BluetoothDevice is connected by calling its hidden
     * isConnected() method through reflection.
     *
     * @param bluetoothDevice BluetoothDevice to check if connected to
     * @return Boolean - true if connected, false otherwise
     */
    private fun isConnected(bluetoothDevice: BluetoothDevice): Boolean {
        return try {
            val m = bluetoothDevice.javaClass.getMethod("isConnected")
            m.invoke(bluetoothDevice) as Boolean
        } catch (e: Exception) {
            // A failed lookup or invoke is rethrown rather than read as "not connected", so
            // getConnectedDevices and testBluetooth fail as a whole.
            throw IllegalStateException(e)
        }
    }

    /**
     * Fetches a List of all paired/bonded bluetooth devices, checks to see if each
     * BluetoothDevice is connected, and adds to the output List<BluetoothDevices> if true,
     * ignoring (removing) all BluetoothDevice that are not connected
     *
     * @param context Context context of app
     * @return List<BluetoothDevice> - Paired Bluetooth Devices, filtered to only those that are
     * currently CONNECTED
     */
    fun getConnectedDevices(context: Context): List<BluetoothDevice> {
        // get all paired/bonded bluetooth devices, then filter to find out the truly CONNECTED devices
        return getPairedDevices(context).filter { isConnected(it) }
    }
}
