/*
 * Robolectric tests cover the SDK lifecycle: AutoSDKClient starting and stopping AutoService, the
 * foreground notification, GPS requests, location receivers and the wake lock. They also cover
 * vehicle association, migration of a version-one database, the daily log file, settings issues,
 * and resuming after the system kills the service. Shadows stand in for system state: the tests
 * read it back or feed the service the intents Android would deliver. TripDetector.instance is
 * shared across tests, so tearDown ends any running trip before stopping the client.
 */
package co.belnevo.autosdk

import android.Manifest
import android.app.AlarmManager
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.provider.Settings
import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.core.AutoSDKClient
import co.belnevo.autosdk.core.AutoSDKState
import co.belnevo.autosdk.core.AutoService
import co.belnevo.autosdk.core.ServiceState
import co.belnevo.autosdk.core.TripDetector
import co.belnevo.autosdk.data.preferences.PreferenceManager
import co.belnevo.autosdk.model.enum_.AutoSdkIssue
import co.belnevo.autosdk.model.sdk.settings.AutoSdkSettings
import co.belnevo.autosdk.receivers.LocationReceiver
import co.belnevo.autosdk.utils.log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class LifecycleTest {
    private val delegate = RecordingDelegate()

    /**
     * The getter recounts on every read, so each assertion sees the current number of GPS requests
     * registered with LocationManager.
     */
    private val gpsRequests get() =
        shadowOf(app.getSystemService(LocationManager::class.java)).getLocationRequests(LocationManager.GPS_PROVIDER).size
    /**
     * This counts the receivers that would get the SDK's location broadcast action.
     */
    private val locationReceivers get() = shadowOf(app).getReceiversForIntent(Intent("co.belnevo.autosdk.action.location.DATA")).size

    /**
     * The started service is returned so tests can call its lifecycle methods directly.
     */
    private fun startWithService(): AutoService {
        AutoSDKClient.start("driver-1", app, delegate)
        return runStartedService()
    }

    @After
    fun tearDown() {
        // An open manual trip would otherwise carry over into the next test through the shared
        // TripDetector.
        if (TripDetector.instance.isTripStarted) TripDetector.instance.manualStop()
        AutoSDKClient.stop()
    }

    @Test
    fun startRunsTheServiceInTheForeground() {
        setUpHost()
        val service = startWithService()
        // The delegate must see STARTING before STARTED, and nothing else.
        assertEquals(listOf(AutoSDKState.STARTING, AutoSDKState.STARTED), delegate.states)
        assertEquals(AutoSDKState.STARTED, AutoSDKClient.getSDKState())
        assertEquals("driver-1", PreferenceManager.getInstance(app).driverID)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(1, gpsRequests)
        // A repeated START registers no receiver twice.
        service.onStartCommand(Intent(app, AutoService::class.java).setAction("START"), 0, 2)
        assertEquals(1, locationReceivers)
    }

    @Test
    fun stopStopsTheServiceAndTheDataCalls() {
        setUpHost()
        val service = startWithService()
        AutoSDKClient.associateVehicle("Car", "AA:BB:CC:DD:EE:01")
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        AutoSDKClient.stop()
        // Robolectric only queues the intent that stop sends, so the test passes it to
        // onStartCommand itself.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertEquals(ServiceState.STOPPED, ServiceState.getState(app))
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(AutoSDKState.STOPPED, delegate.states.last())
        assertEquals(AutoSDKState.STOPPED, AutoSDKClient.getSDKState())
        // Once stopped, the data calls answer with empty lists.
        assertEquals(emptyList<Any>(), AutoSDKClient.getAssociatedVehicles())
        assertEquals(emptyList<Any>(), AutoSDKClient.getLocalTrips())
        // Android destroys the stopped service; a later STOP creates a new one and starts nothing in it.
        service.onDestroy()
        // A STOP that arrives in a freshly created service must not start location updates or
        // register receivers.
        Robolectric.buildService(AutoService::class.java, Intent(app, AutoService::class.java).setAction("STOP")).create().startCommand(0, 3)
        assertEquals(0, gpsRequests)
        assertEquals(0, locationReceivers)
    }

    @Test
    fun vehiclesAreKeptAndTagTheTripsDrivenWithThem() {
        setUpHost()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        startWithService()
        AutoSDKClient.associateVehicle("Car", "AA:BB:CC:DD:EE:01")
        AutoSDKClient.associateVehicle("Van", "AA:BB:CC:DD:EE:02")
        // A vehicle with an empty name is not kept. The list returns the newest vehicle first.
        AutoSDKClient.associateVehicle("", "AA:BB:CC:DD:EE:03")
        assertEquals(listOf("Van", "Car"), AutoSDKClient.getAssociatedVehicles().map { it.vehicleName })
        // The first vehicle listed is Van, so Van is the one removed.
        AutoSDKClient.dissociateVehicle(AutoSDKClient.getAssociatedVehicles().first().id!!)
        assertEquals(listOf("Car"), AutoSDKClient.getAssociatedVehicles().map { it.vehicleName })

        // A connected, bonded device whose address matches Car's is what tags the trip.
        val device = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:01")
        shadowOf(device).setConnected(true)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setBondedDevices(setOf(device))
        // The trip row is written asynchronously, hence the polling.
        TripDetector.instance.manualStart()
        val trips = DatabaseCache.instance.get().trips()
        assertTrue(waitFor { trips.getAllTrips().isNotEmpty() })
        assertTrue(trips.getAllTrips().single().isVehicleTagged)
    }

    @Test
    fun aVersionOneDatabaseOpensAtVersionThreeWithItsRows() {
        // The databases directory may not exist yet, so it is created before SQLite opens the
        // file.
        val file = app.getDatabasePath("auto_db.db").also { it.parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(EVENTS_V1)
            // The version-one trips table has no vehicle tagging column.
            db.execSQL("CREATE TABLE `trips` (`trip_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `start_date` INTEGER NOT NULL, " +
                "`end_date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, `processed` INTEGER NOT NULL)")
            db.execSQL("INSERT INTO trips (id, start_date, end_date, duration, distance, uploaded, processed) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>("old", 1, 2, 1, 700, 1, 1))
            // Setting the user version to 1 makes the SDK's database open migrate the file up to
            // version 3.
            db.version = 1
        }
        setUpHost()
        AutoSDKClient.start("driver-1", app, delegate)
        val trip = AutoSDKClient.getLocalTrips().single()
        // The row keeps its id and distance through the migration.
        assertEquals("old" to 700, trip.id to trip.distance)
        // The tagging column added by the migration reads as false for existing rows.
        assertFalse(trip.isVehicleTagged)
        AutoSDKClient.associateVehicle("Car", "AA:BB:CC:DD:EE:01")
        // Vehicle and health tables exist after the migration: a vehicle can be stored, and health
        // starts empty.
        assertEquals(1, AutoSDKClient.getAssociatedVehicles().size)
        assertEquals(emptyList<Any>(), DatabaseCache.instance.get().health().getAllHealthData())
        assertEquals(3, DatabaseCache.instance.get().openHelper.readableDatabase.version)
    }

    @Test
    fun logLinesReachTheDaysLogFile() {
        setUpHost()
        startWithService()
        log("a line for the file")
        // Log files are named by the current day in yyyy-MM-dd form under filesDir/logs.
        val file = File(app.filesDir, "logs/${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())}.log")
        // The test polls for up to 12 s until the file exists and holds the logged line.
        assertTrue(waitFor(12_000) { file.exists() && "a line for the file" in file.readText() })
    }

    @Test
    fun settingsListTheIssuesAndTheServiceReportsTheirChanges() {
        // With grant set to false, permissions stay denied, so the permission issues appear.
        setUpHost(grant = false)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val settings = mutableListOf<AutoSdkSettings>()
        AutoSDKClient.checkSdkSettings(app) { settings += it }
        // The issues are checked in the order checkSdkSettings reports them.
        assertEquals(listOf(AutoSdkIssue.LOCATION_SERVICE_DISABLED, AutoSdkIssue.LOCATION_PERMISSION_DENIED,
            AutoSdkIssue.ACTIVITY_RECOGNITION_PERMISSION_DENIED, AutoSdkIssue.NOTIFICATION_PERMISSION_DENIED,
            AutoSdkIssue.BATTERY_OPTIMIZATION_ENABLED, AutoSdkIssue.AIRPLANE_MODE_ENABLED), settings.single().issues)

        val service = startWithService()
        // The started service reports the settings to the delegate once.
        assertTrue(waitFor { "settings" in delegate.heard })
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
        // Two checks after one change add exactly one more report, making two in all. A check that
        // finds nothing changed reports nothing.
        service.checkPermissions()
        service.checkPermissions()
        assertEquals(2, delegate.heard.count { it == "settings" })
    }

    @Test
    fun theServiceResumesAStartedSdkAfterARestart() {
        setUpHost()
        val service = startWithService()
        // Removing the task schedules an alarm whose intent restarts the service with START.
        service.onTaskRemoved(Intent())
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals("START", shadowOf(alarm.operation).savedIntent.action)
        // The system destroys the service without a STOP: what it held is released, its state is kept.
        service.onDestroy()
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertEquals(0, gpsRequests)
        assertEquals(0, locationReceivers)
        // The destroyed service is no longer among the listeners in LocationReceiver.receivers.
        assertFalse(service in LocationReceiver.receivers)
        assertEquals(ServiceState.STARTED, ServiceState.getState(app))

        // These steps simulate the process coming back: the client is stopped and earlier started
        // intents are cleared. The stored state still says STARTED.
        AutoSDKClient.stop()
        shadowOf(app).clearStartedServices()
        ServiceState.setState(app, ServiceState.STARTED)
        // A null intent, as Android passes when it restarts a service on its own, makes the
        // service resume the SDK from the stored state and issue START.
        Robolectric.buildService(AutoService::class.java).create().get().onStartCommand(null, 0, 2)
        assertEquals(AutoSDKState.STARTED, AutoSDKClient.getSDKState())
        assertEquals("START", shadowOf(app).nextStartedService.action)
    }

    private companion object {
        /**
         * This is the version-one schema of the events table, so the migration has a full table to
         * carry forward.
         */
        const val EVENTS_V1 = "CREATE TABLE `events` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT, `version` INTEGER NOT NULL, " +
            "`trip_id` TEXT NOT NULL, `driver_id` TEXT NOT NULL, `number` INTEGER NOT NULL, `total_meters` REAL NOT NULL, " +
            "`speed` REAL NOT NULL, `mid_speed` REAL NOT NULL, `point_date` TEXT NOT NULL, `latitude` REAL NOT NULL, " +
            "`longitude` REAL NOT NULL, `height` INTEGER NOT NULL, `course` REAL NOT NULL, `yaw` REAL NOT NULL, `roll` REAL NOT NULL, " +
            "`pitch` REAL NOT NULL, `lateral` INTEGER NOT NULL, `acceleration` INTEGER NOT NULL, `deceleration` INTEGER NOT NULL, " +
            "`established_index_a` INTEGER NOT NULL, `established_index_b` INTEGER NOT NULL, `tick_timestamp` INTEGER NOT NULL, " +
            "`acceleration_X` REAL NOT NULL, `acceleration_Y` REAL NOT NULL, `acceleration_Z` REAL NOT NULL, `gyroscope_x` REAL NOT NULL, " +
            "`gyroscope_y` REAL NOT NULL, `gyroscope_z` REAL NOT NULL, `acceleration_x_original` REAL NOT NULL, " +
            "`acceleration_y_original` REAL NOT NULL, `acceleration_z_original` REAL NOT NULL, `gyroscope_x_original` REAL NOT NULL, " +
            "`gyroscope_y_original` REAL NOT NULL, `gyroscope_z_original` REAL NOT NULL, `accuracy` REAL NOT NULL, " +
            "`beacon_id` TEXT NOT NULL, `measured_power` INTEGER NOT NULL, `rssi` INTEGER NOT NULL, `ping` INTEGER NOT NULL, " +
            "`screen_enabled` INTEGER NOT NULL, `device_blocked` TEXT NOT NULL, `vehicle_indicators` TEXT NOT NULL, " +
            "`quantile` TEXT NOT NULL, `battery_level` REAL NOT NULL, `gps_level` INTEGER NOT NULL, `pressure` REAL NOT NULL, " +
            "`veh_type` TEXT NOT NULL)"
    }
}
