/*
 * Runs a foreground service that keeps trip detection alive. It posts a persistent notification,
 * requests GPS location and activity-transition updates, and rebroadcasts each location fix to a
 * package-local action that its own LocationReceiver listens for. TripDetector calls back through
 * the ITripDetector methods, which switch GPS between high and low modes at trip start and end,
 * rewrite the notification text and forward events to any delegate held by DelegateCache. onCreate
 * sets the context and the detector before any start command runs. START and STOP intents toggle
 * isServiceStarted, which guards the wake lock and drives two periodic coroutine loops.
 */
package co.belnevo.autosdk.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings

import androidx.core.content.ContextCompat

import co.belnevo.autosdk.R
import co.belnevo.autosdk.ServiceState
import co.belnevo.autosdk.helpers.log
import co.belnevo.autosdk.receivers.ActivityTransitionReceiver
import co.belnevo.autosdk.receivers.LocationReceiver
import co.belnevo.autosdk.receivers.ScreenReceiver
import co.belnevo.autosdk.service.LocationHelperGps
import co.belnevo.autosdk.service.LocationHelperNetwork
import co.belnevo.autosdk.setServiceState
import co.belnevo.autosdk.utils.Constants

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.DetectedActivity

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.file.FileLogger
import quanti.com.kotlinlog.file.bundle.DayLogBundle

/**
 * Listens to three receivers (activity transition, location, screen) through static listener lists
 * it joins in onCreate, and registers itself as TripDetector's service listener.
 */
class TripService : Service(), ActivityTransitionReceiver.ActivityReceiverListener, ITripDetector,
        LocationReceiver.LocationListener, ScreenReceiver.ScreenListener {
    /**
     * Created and acquired only in startService, with no timeout, and released in stopService if
     * it is still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Makes a repeated START a no-op. Both coroutine loops poll it, so setting it false in
     * stopService ends them after their current delay.
     */
    private var isServiceStarted = false
    private val notificationChannelId = "AUTO_SDK_CHANNEL"
    private val collisionChannelId = "COLLISION_CHANNEL"
    /**
     * The same id is used for startForeground and updateNotification, so each update replaces the
     * foreground notification instead of adding a second one.
     */
    private val NOTIF_ID = 1 //should be > 0
    private val NOTIF_ID2 = 2 //should be > 0
    /**
     * Latest fix from each helper, written only by the listener callbacks below.
     */
    private var locationFromGps: Location? = null
    private var locationFromNetwork: Location? = null
    private val mLocationReceiver: BroadcastReceiver = LocationReceiver()
    private val mScreenReceiver: BroadcastReceiver = ScreenReceiver()
    /**
     * Set only after both receivers are registered in onStartCommand. onDestroy unregisters them
     * only when it is true.
     */
    private var receiversRegistered = false

    /**
     * Assigned in onCreate from the shared TripDetector instance. Reading it earlier throws
     * because it is lateinit.
     */
    lateinit var tripDetector: TripDetector
    /**
     * Always this service. It is assigned in onCreate and again on each start command, and the
     * activity-recognition and notification code read it.
     */
    private lateinit var context: Context

    override fun onBind(intent: Intent): IBinder? {
        log("Some component want to bind with the service")
        // We don't provide binding, so return null
        return null
    }

    /**
     * Runs for every start command, including a null-intent restart under START_STICKY. After
     * any command but STOP, location and activity updates are requested again; the receivers
     * are registered once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand executed with startId: $startId")
        if (intent != null) {
            val action = intent.action
            log("using an intent with action $action")
            // An unrecognised action is only logged. Like START, it falls through to the location
            // and activity requests below.
            when (action) {
                "START" -> startService()
                "STOP" -> {
                    stopService()
                    // START_NOT_STICKY keeps the system from recreating the stopped service, and
                    // returning here skips the update requests below.
                    return START_NOT_STICKY
                }
                else -> log("This should never happen. No action in the received intent")
            }
        } else {
            // A restarted instance begins with isServiceStarted false, so the wake lock and loops
            // stay off until another START arrives.
            log("with a null intent. It has been probably restarted by the system.")
        }

        context = this

        checkIsLocationProviderAvailable()
        // Each command restarts GPS updates in low mode. setLocationGpsListener calls
        // stopLocationUpdate before starting a new request.
        startLocationUpdates(false)
        if (!receiversRegistered) {
            // The filter matches the action sent by sendBroadcastLocationData, which also sets
            // this app's package, so the receiver can be registered as not exported.
            val intentFilter = IntentFilter("co.belnevo.autosdk.action.location.DATA")
            ContextCompat.registerReceiver(context, mLocationReceiver,intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        requestForActivityUpdates()
        if (!receiversRegistered) {
            val intentScreenFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
            intentScreenFilter.addAction(Intent.ACTION_USER_PRESENT)
            // Screen-off and user-present are system broadcasts. The flag is set only here, after
            // both receivers are registered.
            ContextCompat.registerReceiver(context, mScreenReceiver, intentScreenFilter, ContextCompat.RECEIVER_EXPORTED)
            receiversRegistered = true
        }

        // by returning this we make sure the service is restarted if the system kills the service
        return START_STICKY
    }

    /**
     * Runs once per instance, before its first onStartCommand. It calls startForeground straight
     * away, so the service is in the foreground from creation.
     */
    override fun onCreate() {
        super.onCreate()
        context = this
        log("The service has been created")

        // Trip detection
        tripDetector = TripDetector.getInstance()
        // Lets TripDetector call tripDidStart, tripEnded and the timer callbacks on this service.
        TripDetector.setServiceListener(this)
        tripDetector.setContext(this)

        ActivityTransitionReceiver.addListener(this)
        LocationReceiver.addListener(this)
        ScreenReceiver.addListener(this)

        val notification = getNotification()
        startForeground(NOTIF_ID, notification)

        // logging
        Log.initialise(this)
        val fileLoggingConfig =
                DayLogBundle(logLevel = android.util.Log.INFO)
        // Adds a file logger that keeps messages at INFO level and above.
        Log.addLogger(FileLogger(this, fileLoggingConfig))
        log("Service starting, SDK ver: 2.2.11")
    }

    override fun onDestroy() {
        if (receiversRegistered) {
            unregisterReceiver(mLocationReceiver)
            unregisterReceiver(mScreenReceiver)
        }
        super.onDestroy()
        log("The service has been destroyed")
    }

    @SuppressLint("MissingPermission")
    private fun requestForActivityUpdates() {
        // The transitions defined by ActivityTransitionsUtil are delivered as broadcasts to
        // ActivityTransitionReceiver through getPendingIntent. Success or failure is only logged.
        val task = ActivityRecognition.getClient(context).requestActivityTransitionUpdates(
                ActivityTransitionsUtil.getActivityTransitionRequest(), getPendingIntent()
        )
        task.addOnSuccessListener {
            log("Successfully requested for activity recognition")
        }.addOnFailureListener { e: Exception ->
            log("Failed to request activity recognition with exception: " + e.localizedMessage)
        }
    }

    /**
     * A fixed request code with FLAG_UPDATE_CURRENT gives back the same PendingIntent on every
     * call. FLAG_MUTABLE lets Play services attach the transition results as extras.
     */
    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(context, ActivityTransitionReceiver::class.java)
        return PendingIntent.getBroadcast(
                context,
                Constants.REQUEST_CODE_INTENT_ACTIVITY_TRANSITION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * When the app is swiped from recents, a one-shot alarm starts the service again 1000 ms
     * later. Its intent has no action, so onStartCommand logs the missing action and re-requests
     * updates but does not call startService. ELAPSED_REALTIME does not wake the device, so the
     * alarm fires only once the device is awake again.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        val restartServiceIntent = Intent(applicationContext, TripService::class.java).also {
            it.setPackage(packageName)
        }

        val restartServicePendingIntent: PendingIntent = PendingIntent
                .getService(this, 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val alarmService = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent
        )
    }

    private fun checkIsLocationProviderAvailable() {
        if (isLocationProviderAvailable()) {
        } else {
        }
    }


    /**
     * True if either the network or the GPS provider is enabled.
     */
    private fun isLocationProviderAvailable(): Boolean {
        return (getSystemService(Context.LOCATION_SERVICE) as LocationManager).let {
            it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || it.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    /**
     * high selects the GPS mode passed to LocationHelperGps. It is false on each start command and
     * at trip end, and true at trip start.
     */
    private fun startLocationUpdates(high: Boolean) {
        setLocationGpsListener(high)
    }

    /**
     * Network counterpart of startLocationUpdates. Its fixes go out through the same data
     * broadcast.
     */
    fun startLocationUpdatesNet() {
        setLocationNetworkListener()
    }

    private fun stopLocationUpdates() {
        val locationHelperGps = LocationHelperGps()
        locationHelperGps.stopLocationUpdate()
    }

    fun stopLocationUpdatesNet() {
        val locationHelperNetwork = LocationHelperNetwork()
        locationHelperNetwork.stopLocationUpdate()
    }

    /**
     * Each fix is stored and rebroadcast. Provider changes go out through
     * sendBroadcastLocationStatus, with a pair of codes separate from the network listener's pair.
     */
    private fun setLocationGpsListener(high: Boolean) {
        LocationHelperGps().stopLocationUpdate()
        LocationHelperGps().startListeningUserLocation(this, high,
                object : LocationHelperGps.MyLocationGpsListener {
                    override fun onLocationChanged(location: Location) {
                        locationFromGps = location
                        sendBroadcastLocationData(location)
                    }

                    override fun onProviderEnabled() {
                        sendBroadcastLocationStatus(2000)
                    }

                    override fun onProviderDisabled() {
                        sendBroadcastLocationStatus(2001)
                    }
                })
    }

    private fun setLocationNetworkListener() {
        LocationHelperNetwork().stopLocationUpdate()
        LocationHelperNetwork().startListeningUserLocation(this,
                object : LocationHelperNetwork.MyLocationNetworkListener {
                    override fun onLocationChanged(location: Location) {
                        locationFromNetwork = location
                        sendBroadcastLocationData(location)
                    }

                    override fun onProviderEnabled() {
                        sendBroadcastLocationStatus(2002)
                    }

                    override fun onProviderDisabled() {
                        sendBroadcastLocationStatus(2003)
                    }
                })
    }

    /**
     * No package is set, unlike the data broadcast, so any receiver registered for this action
     * gets it. The key 2 sets it apart from data broadcasts, which carry key 1.
     */
    private fun sendBroadcastLocationStatus(value: Int) {
        val intent = Intent("KAMO_TEST_LOCATION_STATE")
        intent.putExtra("key", 2)
        intent.putExtra("value", value)
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        sendBroadcast(intent)
    }

    /**
     * Restricted to this package, so it reaches the LocationReceiver registered in onStartCommand.
     * The fix travels as the Parcelable extra "location".
     */
    private fun sendBroadcastLocationData(location: Location) {
        val intent = Intent()
        intent.action = "co.belnevo.autosdk.action.location.DATA"
        intent.setPackage(packageName)
        intent.putExtra("key", 1)
        intent.putExtra("location", location)
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        sendBroadcast(intent)
    }

    /**
     * The state is set to STARTED before the partial wake lock is taken. The lock keeps the CPU
     * running until stopService releases it.
     */
    private fun startService() {
        if (isServiceStarted) return
        log("Starting the foreground service task")
        isServiceStarted = true
        setServiceState(this, ServiceState.STARTED)

        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).run {
            newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TripService::lock").apply {
                acquire()
            }
        }

        // runs every 2 minutes while the service is started
        GlobalScope.launch(Dispatchers.IO) {
            // Each pass runs the task in a child coroutine, so a slow task does not push back the
            // schedule. The flag is checked only after each delay: a STOP at minute 1 ends this
            // loop at minute 2 with no further run.
            while (isServiceStarted) {
                launch(Dispatchers.IO) {
                    startServiceTask2()
                }
                // 2 * 60 * 1000 = 120000 ms.
                delay(2 * 60 * 1000)
            }
        }

        // runs every 5 minutes while the service is started
        GlobalScope.launch(Dispatchers.IO) {
            while (isServiceStarted) {
                launch(Dispatchers.IO) {
                    startServiceTask3(this@TripService)
                }
                // 5 * 60 * 1000 = 300000 ms. The end-of-loop message below comes only from this
                // loop.
                delay(5 * 60 * 1000)
            }
            log("End of the loop for the service")
        }
    }

    /**
     * A failure in release, stopForeground or stopSelf is caught and logged. The flag and the
     * STOPPED state are reset in every case, so both loops still end. stopForeground(true) also
     * removes the notification.
     */
    private fun stopService() {
        log("Stopping the foreground service")
        try {
            wakeLock?.let { if (it.isHeld) it.release() }
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            log("Service stopped without being started: ${e.message}")
        }
        isServiceStarted = false
        setServiceState(this, ServiceState.STOPPED)
    }

    private fun pingFakeServer() {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.mmmZ")
        val gmtTime = df.format(Date())

        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val json = """
                {
                    "deviceId": "$deviceId",
                    "createdAt": "$gmtTime"
                }
            """
    }

    /**
     * Reposts under NOTIF_ID, which replaces the text of the foreground notification.
     */
    private fun updateNotification(text: String) {
        val notification: Notification = getNotification(text)
        val mManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mManager.notify(NOTIF_ID, notification)
    }

    /**
     * On API 26 and later, the channel is created on every call. Creating an existing channel id
     * again does not make a new one and may only update its name and description, so the
     * description follows the latest text.
     */
    private fun getNotification(text: String = "No activity"): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                    notificationChannelId,
                    "AutoSDK notifications channel",
                    NotificationManager.IMPORTANCE_HIGH
            ).let {
                it.description = text
                it.enableLights(true)
                it.lightColor = Color.RED
                it.enableVibration(false)
                it
            };

            notificationManager.createNotificationChannel(channel);
        }

        val activity: Activity? = ActivityCache.getInstance().tryGet()
        var pendingIntent: PendingIntent? = null
        // if the application has no activity, this cannot be clicked
        if (activity != null) {
            // The tap target is the cached activity's class, built with the application context
            // from ApplicationCache.
            val notificationIntent = Intent(ApplicationCache.getInstance().get().applicationContext,
                    activity.javaClass)

            pendingIntent = PendingIntent.getActivity(
                    this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        }

        val builder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder(this, notificationChannelId)
                } else {
                    // Before API 26 the builder takes no channel.
                    Notification.Builder(context)
                }
        val mIcon = BitmapFactory.decodeResource(context.resources, R.drawable.auto_48)
        builder.setContentTitle("AutoSDK")
                .setContentText(text)
                .setSmallIcon(R.drawable.auto_48)
                .setLargeIcon(mIcon)
                .setTicker("Ticker text")

        if (activity != null) {
            builder.setContentIntent(pendingIntent)
        }

        val notification = builder.build()
        return notification
    }

    private var lastUpload = 0L

    /**
     * STILL shows "No Activity", and any other activity shows "Started " plus its name. The
     * transition argument is not read. lastUpload moves forward only when more than 60000 ms have
     * passed since it last moved.
     */
    override fun onActivityChanged(activity: Int, transition: Int) {
        if (activity == DetectedActivity.STILL) {
            updateNotification("No Activity")
        } else {
            updateNotification("Started ${ActivityTransitionsUtil.toActivityString(activity)}")
        }

        if ((System.currentTimeMillis() - lastUpload) > 60 * 1000) {
            lastUpload = System.currentTimeMillis()
        }
    }

    private fun sendCollisionNotification() {
    }

    /**
     * Switches GPS to high mode, then tells the cached delegate, if there is one.
     */
    override fun tripDidStart() {
        updateNotification("tripDidStart")
        startLocationUpdates(true)

        val delegate = DelegateCache.getInstance().tryGet();
        if (delegate != null) {
            delegate.onTripStarted();
        }
    }

    /**
     * Returns GPS to low mode, then tells the cached delegate, if there is one.
     */
    override fun tripEnded() {
        updateNotification("tripEnded")
        startLocationUpdates(false)

        val delegate = DelegateCache.getInstance().tryGet();
        if (delegate != null) {
            delegate.onTripEnded();
        }
    }

    /**
     * Like the other timer callbacks below, it only changes the notification text.
     */
    override fun motionTimerDidStart() {
        updateNotification("motionTimerDidStart")
    }

    override fun locationTimerDidStart() {
        updateNotification("locationTimerDidStart")
    }

    override fun invalidateLocationTimer() {
        updateNotification("invalidateLocationTimer")
    }

    override fun invalidateMotionTimer() {
        updateNotification("invalidateMotionTimer")
    }

    /**
     * The workflow argument is not read. Only the delegate's onCollisionDetected is called, when a
     * delegate is cached.
     */
    override fun showCollisionNotification(workflow: String) {
        sendCollisionNotification()
        val delegate = DelegateCache.getInstance().tryGet();
        if (delegate != null) {
            delegate.onCollisionDetected();
        }
    }

    /**
     * Receives the fixes this service broadcast itself, and only logs them.
     */
    override fun onLocationChanged(location: Location) {
        log("new location received")
    }

    /**
     * Screen events reach this service but are not acted on.
     */
    override fun onScreenChanged(value: Boolean) {
    }
}
