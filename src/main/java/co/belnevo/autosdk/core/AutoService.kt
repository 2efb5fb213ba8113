/*
 * Keeps trip detection running as a foreground location service. onCreate sets up file logging,
 * caches the service, registers it as a listener with TripDetector and the three receivers, and
 * enters the foreground with a notification. onStartCommand handles START and STOP, or calls
 * Client.autoStart when the system restarts the service with a null intent. It then registers the
 * broadcast receivers once and restarts GPS listening and activity-transition requests.
 * startService starts polling coroutines that run while isServiceStarted is true; trip callbacks
 * switch GPS mode, update the notification and forward events to the cached delegate.
 */
package co.belnevo.autosdk.core

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.view.WindowManager
import androidx.core.content.ContextCompat
import co.belnevo.autosdk.cache.CacheHelper
import co.belnevo.autosdk.cache.DelegateCache
import co.belnevo.autosdk.model.enum_.SdkPermission
import co.belnevo.autosdk.model.sdk.collision.CollisionInfo
import co.belnevo.autosdk.receivers.ActivityTransitionReceiver
import co.belnevo.autosdk.receivers.LocationReceiver
import co.belnevo.autosdk.receivers.PermissionReceiver
import co.belnevo.autosdk.receivers.ScreenReceiver
import co.belnevo.autosdk.BuildConfig
import co.belnevo.autosdk.utils.ActivityTransitionsUtil
import co.belnevo.autosdk.utils.Constants
import co.belnevo.autosdk.utils.NotificationUtils
import co.belnevo.autosdk.utils.debugLog
import co.belnevo.autosdk.utils.getNotificationManager
import co.belnevo.autosdk.utils.getPowerManager
import co.belnevo.autosdk.utils.log
import com.google.android.gms.location.ActivityRecognition
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.file.FileLogger
import quanti.com.kotlinlog.file.bundle.DayLogBundle

/**
 * Acts as the single listener for activity transitions, location and screen broadcasts and
 * TripDetector callbacks, so all SDK events meet here.
 */
internal class AutoService : Service(), ActivityTransitionReceiver.ActivityReceiverListener, TripDetectorCallback,
    LocationReceiver.LocationListener, ScreenReceiver.ScreenListener {

    /**
     * Acquired with a ten-minute timeout in startService; released in stopService and onDestroy
     * only when still held, since the timeout may already have released it.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Makes startService run once per start and is the condition every polling loop checks;
     * clearing it ends each loop after its current delay.
     */
    private var isServiceStarted = false

    /**
     * Set by the completion listeners in requestForActivityUpdates; the 30-minute loop re-requests
     * transitions only while this is false.
     */
    internal var isActivityRecognitionStarted = false

    private val locationReceiver = LocationReceiver()
    private val screenReceiver = ScreenReceiver()
    private val permissionReceiver = PermissionReceiver()
    /**
     * Stops repeated onStartCommand calls from registering twice and tells onDestroy whether
     * unregisterReceiver is needed, as Android throws IllegalArgumentException for a receiver that
     * is not registered.
     */
    private var receiversRegistered = false

    /**
     * Starts empty, so the first check that finds any permission to resolve fires
     * onSettingsChanged.
     */
    private var previousPermissionToResolve: List<SdkPermission>

    init {
        previousPermissionToResolve = emptyList()
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var tripDetector: TripDetector

    /**
     * Returning null refuses binding, so the service is driven only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        log("Some component want to bind with the service")
        return null
    }

    override fun onCreate() {
        super.onCreate()

        Log.initialise(this)
        Log.addLogger(
            FileLogger(
                this, DayLogBundle(maxDaysSaved = 4)
            )
        )
        log("Service creating, SDK ver: ${BuildConfig.VERSION_NAME}")

        CacheHelper.cache(this)

        // Giving TripDetector this service as listener is how tripDidStart, tripEnded and the
        // timer callbacks reach it; onDestroy sets the listener back to null.
        tripDetector = TripDetector.instance
        tripDetector.setContext(this)
        TripDetector.serviceListener = this

        // These listener lists are static, so each add is matched by a remove in onDestroy to
        // avoid keeping a destroyed service.
        ActivityTransitionReceiver.addListener(this)
        LocationReceiver.addListener(this)
        ScreenReceiver.addListener(this)

        val notification = getForegroundNotification("Your trips will be recorded automatically.")

        // From Android 14 the foreground service type must be passed to startForeground, here the
        // location type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                SERVICE_NOTI, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(SERVICE_NOTI, notification)
        }

        log("The service has been created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand executed with startId: $startId")

        // Ensure that the service is cached, in case Android has restored us.
        // This should be idempotent and very cheap.
        CacheHelper.cache(this)

        // A null intent comes from the system recreating a START_STICKY service, which the else
        // branch handles.
        if (intent != null) {
            val action = intent.action
            log("using an intent with action $action")
            when (action) {
                "START" -> startService()
                "STOP" -> {
                    stopService()
                    // A stopped service registers and requests nothing more.
                    return START_NOT_STICKY
                }
                else -> log("This should never happen. No action in the received intent")
            }
        } else {
            log("with a null intent. It has been probably restarted by the system.")
            Client.getInstance().autoStart(this)
        }

        // The receivers are registered once per service, and onDestroy unregisters them.
        if (!receiversRegistered) {
            // Not exported because this action is sent only by sendBroadcastLocationData, which
            // targets this package.
            val locationFilter = IntentFilter("co.belnevo.autosdk.action.location.DATA")
            ContextCompat.registerReceiver(this, locationReceiver, locationFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

            val screenFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
            screenFilter.addAction(Intent.ACTION_USER_PRESENT)
            ContextCompat.registerReceiver(this, screenReceiver, screenFilter, ContextCompat.RECEIVER_EXPORTED)

            val packageFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry the package as a "package:" URI.
            packageFilter.addDataScheme("package")

            ContextCompat.registerReceiver(this, permissionReceiver, packageFilter, ContextCompat.RECEIVER_EXPORTED)
            receiversRegistered = true
        }

        // Each start command restarts GPS listening with isHigh false and re-requests activity
        // transitions.
        startLocationUpdates(false)
        requestForActivityUpdates(this)

        // START_STICKY asks the system to recreate the service after it is killed, delivering the
        // null intent handled above.
        return START_STICKY
    }

    override fun onDestroy() {
        log("The service has been destroyed")
        // A destroy without STOP keeps ServiceState, so a restart resumes; what this service
        // started and registered ends here.
        isServiceStarted = false
        wakeLock?.let { if (it.isHeld) it.release() }
        stopLocationUpdates()
        ActivityTransitionReceiver.removeListener(this)
        LocationReceiver.removeListener(this)
        ScreenReceiver.removeListener(this)
        TripDetector.serviceListener = null
        if (receiversRegistered) {
            unregisterReceiver(locationReceiver)
            unregisterReceiver(screenReceiver)
            unregisterReceiver(permissionReceiver)
        }
        super.onDestroy()
    }

    /**
     * When the user removes the task, a one-shot alarm 1000 ms later on the non-waking elapsed
     * clock sends START back to this service.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        log("onTaskRemoved")
        val restartServiceIntent = Intent(applicationContext, AutoService::class.java).also {
            it.setPackage(packageName)
            it.action = "START"
        }
        val restartServicePendingIntent = PendingIntent.getService(
            this,
            1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmService: AlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmService.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 1000,
            restartServicePendingIntent
        )
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun startService() {
        if (isServiceStarted) return
        log("Starting the foreground service task")

        isServiceStarted = true
        // The persisted STARTED state outlives this instance until stopService writes STOPPED.
        ServiceState.setState(this, ServiceState.STARTED)

        wakeLock = getPowerManager().run {
            newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "AutoService::lock"
            )
        }.apply {
            // 10 * 60 * 1000 = 600000 ms; the lock then lapses even if never released.
            acquire(10 * 60 * 1000L /*10 minutes*/)
        }

        // we're starting a loop in a coroutine

        GlobalScope.launch(Dispatchers.IO) {
            // Heartbeat: logs every 120000 ms, two minutes; each loop launches its work as a child
            // and then waits, so a slow task does not delay the next tick.
            while (isServiceStarted) {
                launch(Dispatchers.IO) {
                    log("Service is running")
                }
                delay(120 * 1000)
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Every five minutes, 300000 ms, compares the pending permissions with the previous
            // check.
            while (isServiceStarted) {
                launch(Dispatchers.IO) {
                    checkPermissions()
                }
                delay(5 * 60 * 1000)
            }
            log("End of the loop for the service")
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Every 30 minutes re-requests activity transitions if the last request failed or has
            // not completed.
            while (isServiceStarted) {
                launch(Dispatchers.IO) {
                    if (!isActivityRecognitionStarted) {
                        requestForActivityUpdates(this@AutoService)
                    }
                }
                delay(30 * 60 * 1000)
            }
        }

        // flush logs every 10s
        GlobalScope.launch(Dispatchers.IO) {
            // Flushes buffered logs every 10000 ms so a killed process loses at most about ten
            // seconds of log lines.
            while (isServiceStarted) {
                launch(Dispatchers.IO) {
                    Log.flushSync()
                }
                delay(10 * 1000)
            }
        }
    }

    private fun stopService() {
        log("Stopping the foreground service")
        // Errors from stopping are logged, and the flag and the STOPPED state are still written
        // afterwards.
        try {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
            }
            // STOP_FOREGROUND_DETACH leaves the notification on screen after the service leaves
            // the foreground.
            stopForeground(STOP_FOREGROUND_DETACH)
            stopSelf()
        } catch (e: Exception) {
            log("Service stopped without being started: ${e.message}")
        }
        isServiceStarted = false
        ServiceState.setState(this, ServiceState.STOPPED)
    }

    internal fun checkPermissions() {
        val pm = PermissionManager(this)
        // Compared as sets, so order and duplicates are ignored: [A, B] after [B, A] fires
        // nothing, while [] after [A] fires onSettingsChanged.
        val permissionToResolve = pm.getPermissionsToResolve().sorted()
        if (permissionToResolve.toSet() != previousPermissionToResolve.toSet()) {
            // With no cached delegate nothing is told, yet the list is still stored, so that
            // change is not reported later.
            DelegateCache.instance.tryGet()?.onSettingsChanged()
        }
        previousPermissionToResolve = permissionToResolve
    }

    @SuppressLint("MissingPermission")
    internal fun requestForActivityUpdates(context: Context) {
        val pm = PermissionManager(context)
        // Without the permission no request is made and isActivityRecognitionStarted keeps its
        // value.
        if (!pm.isActivityRecognitionGranted()) {
            log("Can't access activity without permission")
            return
        }
        val task = ActivityRecognition.getClient(this)
            .requestActivityTransitionUpdates(ActivityTransitionsUtil.getActivityTransitionRequest(), getPendingIntent())
        // The listeners run when the Play services task completes, so the flag changes after this
        // method returns.
        task.addOnSuccessListener { // Handle success
            log("Successfully requested for activity recognition")
            isActivityRecognitionStarted = true
        }
        task.addOnFailureListener { e: Exception ->
            log("Failed to request activity recognition with exception: ${e.localizedMessage}")
            isActivityRecognitionStarted = false
        }
    }

    /**
     * A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
     * repeat requests replace the earlier registration; it must be mutable so the transition
     * result can be filled into it.
     */
    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(this, ActivityTransitionReceiver::class.java)
        return PendingIntent.getBroadcast(
            this,
            Constants.REQUEST_CODE_INTENT_ACTIVITY_TRANSITION,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    private fun startLocationUpdatesNetwork() {
        setLocationNetworkListener()
    }

    private fun startLocationUpdates(isHigh: Boolean) {
        setLocationGpsListener(isHigh)
    }

    private fun stopLocationUpdates() {
        LocationHelperGps().stopLocationUpdate()
    }

    /**
     * Calls stopLocationUpdates before starting, so switching between high and normal mode always
     * goes through a stop.
     */
    private fun setLocationGpsListener(isHigh: Boolean) {
        stopLocationUpdates()
        LocationHelperGps().startListeningUserLocation(
            this,
            isHigh,
            object : LocationHelperGps.MyLocationGpsListener {
                // Fixes are rebroadcast to the in-package location receiver, and provider changes
                // are ignored in GPS mode.
                override fun onLocationChanged(location: Location) {
                    sendBroadcastLocationData(location)
                }

                override fun onProviderEnabled() {
                }

                override fun onProviderDisabled() {
                }
            }
        )
    }

    /**
     * Unlike GPS mode, this variant reports provider changes as status values 2002 and 2003.
     */
    private fun setLocationNetworkListener() {
        LocationHelperNetwork().stopLocationUpdate()
        LocationHelperNetwork().startListeningUserLocation(this,
            object : LocationHelperNetwork.MyLocationNetworkListener {
                override fun onLocationChanged(location: Location) {
                    sendBroadcastLocationData(location)
                }

                override fun onProviderEnabled() {
                    sendBroadcastLocationStatus(2002)
                }

                override fun onProviderDisabled() {
                    sendBroadcastLocationStatus(2003)
                }
            }
        )
    }


    /**
     * When diagnosis notifications are off, the notification keeps its previous text.
     */
    private fun updateNotificationForDiagnosis(message: String) {
        if (SDKService.pref.isDiagnosisNotiAllowed) {
            updateNotification(message)
        }
    }

    /**
     * Reusing SERVICE_NOTI replaces the foreground notification's text instead of posting a second
     * one.
     */
    private fun updateNotification(message: String) {
        val notiManager = getNotificationManager()
        val notification = getForegroundNotification(message)
        notiManager.notify(SERVICE_NOTI, notification)
    }

    private fun getForegroundNotification(text: String): Notification {
        return NotificationUtils.getServiceNotification(this, text, null)
    }

    private fun sendBroadcastLocationStatus(value: Int) {
        // Sent without setPackage, with key 2 and the given status value;
        // FLAG_INCLUDE_STOPPED_PACKAGES lets stopped apps receive it too.
        val i = Intent("KAMO_TEST_LOCATION_STATE")
        i.putExtra("key", 2)
        i.putExtra("value", value)
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        sendBroadcast(i)
    }

    private fun sendBroadcastLocationData(data: Location?) {
        // Key 1 marks location data and the Location travels as a parcelable extra; setPackage
        // keeps the broadcast inside this app to match the not-exported receiver.
        val i = Intent()
        i.action = "co.belnevo.autosdk.action.location.DATA"
        i.setPackage(packageName)
        i.putExtra("key", 1)
        i.putExtra("location", data)
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        sendBroadcast(i)
    }

    /**
     * Only the activity type is shown; the transition value is not used.
     */
    override fun onActivityChanged(activity: Int, transition: Int) {
        val actStr = ActivityTransitionsUtil.toActivityString(activity)
        updateNotificationForDiagnosis("Started $actStr")
    }

    override fun onLocationChanged(location: Location) {
    }

    override fun onScreenChanged(value: Boolean) {
    }

    /**
     * Adds a full-screen translucent overlay only when overlay permission is granted;
     * TYPE_APPLICATION_OVERLAY is required from API 26, with TYPE_PHONE before that.
     */
    private fun addOverlay(context: Context) {
        val pm = PermissionManager(context)
        if (!pm.isOverlayGranted()) {
            return
        }
        val phoneUsageOverlay = PhoneUsageOverlay(context)
        val windowLayoutParams = WindowManager.LayoutParams()
        windowLayoutParams.type =
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE
        windowLayoutParams.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowLayoutParams.format = PixelFormat.TRANSLUCENT
        // A failure to add the view is only logged, and the click listener is set either way.
        try {
            (context.getSystemService(WINDOW_SERVICE) as WindowManager).addView(
                phoneUsageOverlay,
                windowLayoutParams
            )
        } catch (e: Exception) {
            log("Error adding overlay: ${e.localizedMessage}")
        }
        phoneUsageOverlay.setOnClickListener { debugLog("overlayView: click on overlay") }
    }

    /**
     * A started trip switches GPS to high mode before the delegate is told.
     */
    override fun tripDidStart() {
        log("tripDidStart")
        updateNotificationForDiagnosis("Your trip has begun. Drive safely!")
        startLocationUpdates(true)
        DelegateCache.instance.tryGet()?.onTripStarted()
    }

    /**
     * An ended trip returns GPS to normal mode, matching the mode set by onStartCommand.
     */
    override fun tripEnded() {
        log("tripEnded")
        updateNotificationForDiagnosis("You're not driving right now.")
        startLocationUpdates(false)
        DelegateCache.instance.tryGet()?.onTripEnded()
    }

    override fun motionTimerDidStart() {
        updateNotificationForDiagnosis("motionTimerDidStart")
    }

    override fun locationTimerDidStart() {
        updateNotificationForDiagnosis("locationTimerDidStart")
    }

    override fun invalidateLocationTimer() {
        updateNotificationForDiagnosis("invalidateLocationTimer")
    }

    override fun invalidateMotionTimer() {
        updateNotificationForDiagnosis("invalidateMotionTimer")
    }

    /**
     * Only forwards the collision to the cached delegate, if there is one; this service posts
     * nothing itself.
     */
    override fun showCollisionNotification(collisionInfo: CollisionInfo) {
        DelegateCache.instance.tryGet()?.onCollisionDetected(collisionInfo)
    }

    companion object {
        /**
         * Shared by startForeground and updateNotification so updates replace the foreground
         * notification.
         */
        private const val SERVICE_NOTI = 101
    }
}
