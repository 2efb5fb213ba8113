/*
 * Client is the process-wide entry point that starts and stops the background AutoService and
 * exposes driving data while the SDK runs. start stores the delegate, caches the context, saves
 * the driver ID and sends a START intent, moving the shared SDKState from STARTING to STARTED.
 * stop sends STOP, marks the state STOPPED and clears the caches. Every data and collision call
 * checks that the state is STARTED and otherwise does nothing, so these calls only work after
 * start. Local trips and vehicles are read through the database cache, while remote trips, scores
 * and rankings arrive asynchronously from API through completion callbacks.
 */
package co.belnevo.autosdk.core

import android.content.Context
import android.content.Intent
import android.os.Build

import co.belnevo.autosdk.cache.CacheHelper
import co.belnevo.autosdk.cache.ContextCache
import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.cache.DelegateCache
import co.belnevo.autosdk.data.network.API
import co.belnevo.autosdk.data.preferences.PreferenceManager
import co.belnevo.autosdk.data.room.entities.Trip
import co.belnevo.autosdk.data.room.entities.Vehicle
import co.belnevo.autosdk.model.enum_.AutoSdkIssue
import co.belnevo.autosdk.model.enum_.RankingInterval
import co.belnevo.autosdk.model.enum_.SdkPermission
import co.belnevo.autosdk.model.network.leaderboard.Ranking
import co.belnevo.autosdk.model.network.score.KamoScore
import co.belnevo.autosdk.model.network.trip.KamoTrip
import co.belnevo.autosdk.model.sdk.collision.CollisionConfirmationInfo
import co.belnevo.autosdk.model.sdk.collision.MockCollisionInfo
import co.belnevo.autosdk.model.sdk.settings.AutoSdkSettings
import co.belnevo.autosdk.utils.log

class Client {

    /**
     * Holds the shared SDKState; every STARTED check in this class reads it through state.
     */
    private var sdkState = SDKState.instance

    companion object{
        /**
         * Created eagerly with the companion, so getInstance always returns this same Client.
         */
        private val instance = Client()
        fun getInstance(): Client = instance
    }

    fun start(driverID: String, context: Context, delegate: AutoSDKDelegate){
        // The delegate is cached before the service is asked to run.
        DelegateCache.instance.set(delegate)
        start(driverID, context)
    }

    /**
     * Restarts the SDK without a delegate when the persisted service state is STARTED; if no
     * driver ID was saved, nothing happens.
     */
    internal fun autoStart(context: Context){
        val pref = PreferenceManager.getInstance(context)

        if (ServiceState.getState(context) == ServiceState.STARTED) {
           pref.driverID?.let { start(it, context) }
        }
    }

    private fun start(driverID: String, context: Context) {
        // STARTING is set before caching and the service request; STARTED is set right after the
        // intent is sent, not when the service reports that it is running.
        sdkState.updateState(AutoSDKState.STARTING)

        CacheHelper.cache(context)

        // The driver ID is stored before the START intent goes out.
        SDKService.pref.driverID = driverID

        val intent = Intent(context, AutoService::class.java).apply {
            action = ClientActions.START.toString()
        }

        // From API 26 (Android O) the platform requires startForegroundService to start a service
        // that may be launched from the background; older versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            log("Starting the service in >=26 Mode")
            context.startForegroundService(intent)
        } else {
            log("Starting the service in < 26 Mode")
            context.startService(intent)
        }

        sdkState.updateState(AutoSDKState.STARTED)
    }

    fun stop() {
        // Without a cached context no STOP intent is sent, yet the state still becomes STOPPED and
        // the caches are still cleared.
        ContextCache.instance.tryGet()?.let {

            val intent = Intent(it, AutoService::class.java).apply {
                action = ClientActions.STOP.toString()
            }
            it.startService(intent)
        }
        // The state changes before CacheHelper.clear runs.
        sdkState.updateState(AutoSDKState.STOPPED)
        CacheHelper.clear()
    }

    val state: AutoSDKState
        get() {
            return sdkState.state
        }

    /**
     * Turns each unresolved SdkPermission from PermissionManager into an AutoSdkIssue and calls
     * completion synchronously on the calling thread; a permission value not matched below adds no
     * issue.
     */
    fun checkSdkSettings(context: Context ,completion: (AutoSdkSettings) -> Unit) {
        val issues = arrayListOf<AutoSdkIssue>()
        val requiredPermissions = PermissionManager(context).getPermissionsToResolve()
        for (permission in requiredPermissions) {
            when (permission) {
                SdkPermission.ACTIVITY_RECOGNITION ->  issues.add(AutoSdkIssue.ACTIVITY_RECOGNITION_PERMISSION_DENIED)
                SdkPermission.LOCATION_SERVICE ->  issues.add(AutoSdkIssue.LOCATION_SERVICE_DISABLED)
                // Fine, coarse and background location all map to the same issue.
                SdkPermission.ACCESS_FINE_LOCATION ->  issues.add(AutoSdkIssue.LOCATION_PERMISSION_DENIED)
                SdkPermission.ACCESS_COARSE_LOCATION ->  issues.add(AutoSdkIssue.LOCATION_PERMISSION_DENIED)
                SdkPermission.BACKGROUND_LOCATION ->  issues.add(AutoSdkIssue.LOCATION_PERMISSION_DENIED)
                SdkPermission.NOTIFICATION ->  issues.add(AutoSdkIssue.NOTIFICATION_PERMISSION_DENIED)
                SdkPermission.BATTERY_OPTIMIZATION -> issues.add(AutoSdkIssue.BATTERY_OPTIMIZATION_ENABLED)
                SdkPermission.POWER_SAVING -> issues.add(AutoSdkIssue.POWER_SAVING_MODE_ENABLED)
                SdkPermission.AIRPLANE_MODE -> issues.add(AutoSdkIssue.AIRPLANE_MODE_ENABLED)
                SdkPermission.BACKGROUND_RESTRICTION -> issues.add(AutoSdkIssue.BACKGROUND_RESTRICTION_ENABLED)
                else -> {}
            }
        }
        // distinct collapses repeats, so if fine and background location are both unresolved, the
        // settings hold a single LOCATION_PERMISSION_DENIED.
        completion(AutoSdkSettings(issues.distinct()))
    }

    val localTrips: List<Trip>
        get() {
            // Empty unless STARTED.
            return if (state == AutoSDKState.STARTED) {
                DatabaseCache.instance.get().trips().getAllTrips()
            } else {
                arrayListOf()
            }
        }

    /**
     * Like localTrips, this returns an empty list unless the state is STARTED.
     */
    val associatedVehicles: List<Vehicle>
        get() {
            return if (state == AutoSDKState.STARTED) {
                DatabaseCache.instance.get().vehicles().getAllVehicle()
            } else {
                arrayListOf()
            }
        }

    fun associateVehicle(vehicleName: String, macAddress: String) {
        // An empty name or MAC address is ignored silently, whatever the state.
        if(vehicleName.isEmpty() || macAddress.isEmpty()) return

        if (state == AutoSDKState.STARTED) {
            DatabaseCache.instance.get().vehicles().insertVehicle(Vehicle(null, vehicleName, macAddress))
        }
    }

    fun dissociateVehicle(vehicleID: Int) {
        // Before start or after stop, the delete is skipped without notice.
        if (state == AutoSDKState.STARTED) DatabaseCache.instance.get().vehicles().deleteVehicle(vehicleID)
    }

    /**
     * Page index and page size go to API unchanged; when the state is not STARTED the completion
     * is never invoked, so callers should not wait on it before start.
     */
    fun getTrips(pageIndex: Int, tripsPerPage: Int, completion: (ArrayList<KamoTrip>) -> Unit) {
        if (state == AutoSDKState.STARTED) {
            API.getInstance().getTrips(pageIndex, tripsPerPage) {
                completion(it)
            }
        }
    }

    /**
     * As with getTrips, completion is never called unless the state is STARTED.
     */
    fun deleteTrips(tripID: String, completion: (Boolean) -> Unit) {
        if (state == AutoSDKState.STARTED) {
            API.getInstance().deleteTrips(tripID, completion)
        }
    }

    fun getDriverScore(completion: (KamoScore?) -> Unit) {
        if (state == AutoSDKState.STARTED) {
            API.getInstance().getDriverScore(completion)
        }
    }

    fun getWeeklyScore(completion: (ArrayList<KamoScore>) -> Unit) {
        if (state == AutoSDKState.STARTED) {
            API.getInstance().getWeeklyScore(completion)
        }
    }

    fun getRanking(interval: RankingInterval, completion: (Ranking?) -> Unit) {
        if (state == AutoSDKState.STARTED) {
            API.getInstance().getRanking(interval, completion)
        }
    }

    /**
     * The mock collision reaches TripDetector only while STARTED.
     */
    fun triggerMockCollision(info: MockCollisionInfo) {
        if (state == AutoSDKState.STARTED) {
            TripDetector.instance.sendMockCollision(info)
        }
    }

    /**
     * The confirmation goes to TripUploader only while STARTED and is dropped otherwise.
     */
    fun confirmCollision(confirmationInfo: CollisionConfirmationInfo) {
        if (state == AutoSDKState.STARTED) {
            TripUploader.instance.confirmCollision(confirmationInfo)
        }
    }
}
