/*
 * Decides when a trip starts and ends, records a stream of sensor events while it runs, and
 * watches for collisions and phone use. Location fixes and activity transitions flow into
 * proceedLocation and proceedActivity, which either call start() or arm CountDownTimers whose
 * expiry calls stop() with a reason. start() inserts a Trip row on an IO coroutine and schedules
 * collectSensorData every 100 ms. collectSensorData packs the latest location and the sensor
 * arrays that onSensorChanged keeps current into events. stop() saves and trims those events,
 * turns them into trip totals, and starts the upload. setContext must run before any sensor, start
 * or stop call, since the SensorManager is lateinit.
 */
package co.belnevo.autosdk.core

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.BatteryManager
import android.os.CountDownTimer
import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.data.room.entities.EventModel
import co.belnevo.autosdk.data.room.entities.Trip
import co.belnevo.autosdk.model.sdk.collision.CollisionInfo
import co.belnevo.autosdk.model.sdk.collision.MockCollisionInfo
import co.belnevo.autosdk.receivers.ActivityTransitionReceiver
import co.belnevo.autosdk.receivers.LocationReceiver
import co.belnevo.autosdk.receivers.ScreenReceiver
import co.belnevo.autosdk.utils.ActivityTransitionsUtil
import co.belnevo.autosdk.utils.BluetoothUtils
import co.belnevo.autosdk.utils.Configs
import co.belnevo.autosdk.utils.debugLog
import co.belnevo.autosdk.utils.getBatteryManager
import co.belnevo.autosdk.utils.log
import com.github.f4b6a3.uuid.UuidCreator
import com.google.android.gms.location.DetectedActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * One object serves as the listener for location, activity, screen, call-state and sensor
 * callbacks, so every input reads and writes the same shared fields below.
 */
class TripDetector: ActivityTransitionReceiver.ActivityReceiverListener,
    LocationReceiver.LocationListener,
    SensorEventListener,
    ScreenReceiver.ScreenListener,
    PhoneCallMonitor.Callback {

    companion object {
        /**
         * Created eagerly, so its init block registers it with the three receivers once, when the
         * companion is first initialised.
         */
        val instance = TripDetector()
        /**
         * While this is null, start() does nothing at all; every other use is a safe call, so null
         * only skips the notifications.
         */
        var serviceListener: TripDetectorCallback? = null
    }

    /**
     * Stays null until setContext; collectSensorData dereferences it with !!, and start treats
     * null as "vehicle not tagged".
     */
    private var context: Context? = null

    private lateinit var sensorManager: SensorManager
    var isTripStarted = false
    private var tripStartedTime: Long = 0

    /**
     * Empty between trips; start assigns it and stop clears it, and the IO block in start compares
     * against it to detect a trip that was stopped or replaced meanwhile.
     */
    internal var tripId = ""
    internal var currentTrip: Trip? = null
    /**
     * Per-trip event counter, raised before each event is built, so the first event of a trip is
     * number 1; processTrip sorts events by it.
     */
    private var number = 0
    /**
     * Running sum in metres of the straight-line distance between consecutive fixes; it is reset
     * only in start, and each event carries its current value.
     */
    private var distance: Float = 0F
    private var vehicleType = "car"
    private var isScreenOn = true
    private var onCall = false
    private var isUsingPhone = false
    private var currentLocation: Location? = null
    private var previousLocation: Location? = null
    /**
     * Holds a DetectedActivity type code, or null before the first transition arrives.
     */
    private var currentActivity: Int? = null

    /**
     * CountDownTimer offers no way to ask whether it is running, so each flag mirrors one timer
     * and stops double starts.
     */
    private var locationUpdateTimerStarted = false
    private var locationTimerStarted = false
    /**
     * Shared by motionTimer and motionTimerWalkRun, so only one of the two can be armed at a time,
     * and clearing it cancels both.
     */
    private var motionTimerStarted = false
    private var phoneUseTimerStarted = false

    //Sensors
    private var gyroscopeSensor: Sensor? = null
    private var magnetometerSensor: Sensor? = null
    private var accelerometerSensor: Sensor? = null
    private var linearAccelerationSensor: Sensor? = null
    private var rotationSensor: Sensor? = null
    private var pressureSensor: Sensor? = null

    /**
     * Latest sensor readings, read by collectSensorData on the Timer thread; accelerometer and
     * magnetometer values are smoothed, the others hold the raw event arrays.
     */
    private var gyroscopeData = FloatArray(3)
    private var magnetometerData = FloatArray(3)
    private var accelerationData = FloatArray(3)
    private var linearAccelerationData = FloatArray(3)
    private var rotationData = FloatArray(3)
    private var pressureData = FloatArray(1)
    /**
     * Filled by SensorManager.getOrientation as azimuth, pitch and roll in radians.
     */
    private var orientationData = FloatArray(3)

    /**
     * Weight of each new reading in applyLowPassFilter; 0.5 moves the filtered value halfway
     * toward the reading each time.
     */
    private val alpha = 0.5f

    /**
     * Collision state: the time magnitude first rose above the threshold, then the duration, peak
     * magnitude and peak time once the spike outlasts the duration threshold.
     */
    private var collisionStartedTime: Long? = null
    private var detectedDuration: Long? = null
    private var highestMagnitude: Float? = null
    private var highestTimestamp: Long? = null
    private var prevRes = 0.0
    /**
     * True while a collision request is in flight; sendCollision sends nothing while it is set.
     */
    internal var collisionSent = false

    private var isManualStarted = false
    /**
     * A java.util.Timer runs collectSensorData on its own background thread; start replaces it for
     * each trip.
     */
    internal var timer = Timer()

    /**
     * Armed when a trip starts and re-armed by every fix at or above minSpeed (through
     * invalidateAllTimers, then start), so it fires only after LOCATION_TIMEOUT ms with no fast
     * fix, ending the trip with reason LOCATION. Ticks only log.
     */
    private val locationUpdateTimer: CountDownTimer = object : CountDownTimer(Configs.LOCATION_TIMEOUT, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            log("locationUpdateTimer tick")
        }

        override fun onFinish() {
            log("Location didn't update for so long. Trips should be stopped")
            stop(TripEndReason.LOCATION)
        }
    }

    /**
     * Armed by the first slow fix of a trip; later slow fixes hit the started guard and do not
     * extend it. The trip ends LOCATION_TIMEOUT ms after that first slow fix unless a fast fix or
     * a valid activity cancels it.
     */
    private val locationTimer = object : CountDownTimer(Configs.LOCATION_TIMEOUT, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            log("locationTimer tick")
        }

        override fun onFinish() {
            log("LocationTimer ends. Trips should be stopped")
            stop(TripEndReason.LOCATION)
        }
    }

    /**
     * Armed during a trip when a non-target activity other than walking or running arrives; a
     * valid activity or a fast fix cancels it.
     */
    private val motionTimer: CountDownTimer = object : CountDownTimer(Configs.MOTION_TIMEOUT, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            log("motionTimer tick")
        }

        override fun onFinish() {
            log("motionTimer finished, will stop the recording")
            stop(TripEndReason.ACTIVITY)
        }
    }

    /**
     * Same as motionTimer but with the walk/run timeout and reason ACTIVITY_WALK_RUN, so stop
     * trims a different trailing window.
     */
    private val motionTimerWalkRun: CountDownTimer = object : CountDownTimer(Configs.MOTION_TIMEOUT_WALK_RUN, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            log("motionTimer walk run tick")
        }

        override fun onFinish() {
            log("motionTimer walk run finished, will stop the recording")
            stop(TripEndReason.ACTIVITY_WALK_RUN)
        }
    }

    /**
     * Keeps isUsingPhone true for PHONE_USE_DURATION after the latest detection; each new
     * detection restarts the countdown.
     */
    private val phoneUsageTimer = object: CountDownTimer(Configs.PHONE_USE_DURATION, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            log("phoneUsageTimer tick")
        }

        override fun onFinish() {
            log("Phone use timer finished")
            isUsingPhone = false
        }
    }

    init {
        ActivityTransitionReceiver.addListener(this)
        LocationReceiver.addListener(this)
        ScreenReceiver.addListener(this)
    }

    /**
     * Also registers the sensor listeners at once, so collision and phone-use analysis run even
     * before any trip begins, until stop unregisters them.
     */
    fun setContext(context: Context) {
        this.context = context
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        startSensorDataCollection()
    }

    /**
     * Start trip by force.
     */
    fun manualStart() {
        log("Start trip manually")
        // The flag is set before start, which still returns early when no service listener is set
        // or a trip is already running.
        isManualStarted = true
        start()
    }

    /**
     * Stop trip by force.
     */
    fun manualStop() {
        log("Stop trip manually")
        // stop has no guard on isTripStarted, so a manual stop always runs the full shutdown,
        // processing and upload path.
        stop(TripEndReason.BY_FORCE)
        isManualStarted = false
    }

    /*
     * -------------------------------------------------------
     * LOCATION LOGIC
     * -------------------------------------------------------
     *
     */
    override fun onLocationChanged(location: Location) {
        log("Received location: $location")
        // The previous fix is shifted out before the new one is stored; after stop nulls both, the
        // first new fix adds no distance, so no jump is counted across the gap.
        previousLocation = currentLocation
        currentLocation = location
        if (previousLocation != null) {
            distance += currentLocation!!.distanceTo(previousLocation!!)
        }
        proceedLocation()
    }

    /**
     * Location.speed is in metres per second. With minSpeed 5 during a trip, a fix at 3 takes the
     * slow branch and arms locationTimer, while a fix at 7 clears all timers and re-arms
     * locationUpdateTimer.
     */
    private fun proceedLocation(){
        log("proceedLocation")
        if (currentLocation != null) {
            if (isTripStarted) {
                // The update timer is cancelled so that only locationTimer decides the end while
                // the vehicle is slow.
                if (currentLocation!!.speed < minSpeed) {
                    log("location speed < $minSpeed, locationTimer will be started")
                    if (locationUpdateTimerStarted) {
                        invalidateLocationUpdateTimer()
                    }
                    startLocationTimer()
                } else {
                    // A fast fix also cancels pending motion timers, so speed overrides a
                    // non-target activity report.
                    invalidateAllTimers()
                    startLocationUpdateTimer()
                }
            } else {
                log("Trip hasn't started yet, will check speed")
                // Equal speed counts as enough, matching the trip branch, where only speed
                // strictly below minSpeed counts as slow.
                if (currentLocation!!.speed >= minSpeed) {
                    log("Enough speed, trip should be started")
                    invalidateAllTimers()
                    start()
                } else {
                    log("No enough speed to get the trip started")
                }
            }
        } else {
            log("Location processing skipped, reason: no current location")
        }
    }

    /**
     * Read from preferences on each access, so a changed setting applies from the next fix.
     */
    private val minSpeed: Int
        get() = SDKService.pref.minimumSpeed

    /*
     * -------------------------------------------------------
     * ACTIVITY RECOGNITION LOGIC
     * -------------------------------------------------------
     *
     */
    override fun onActivityChanged(activity: Int, transition: Int) {
        // Only the activity type is kept; proceedActivity decides from it without the transition
        // value.
        log("Received activity: " + ActivityTransitionsUtil.toActivityString(activity))
        currentActivity = activity
        proceedActivity()
    }

    private fun proceedActivity() {
        log("proceedActivity")
        if (currentActivity != null) {
            // A target activity cancels every timer, including the location ones, then starts a
            // trip if none is running.
            if (isActivityValidToTrip(currentActivity!!)) {
                invalidateAllTimers()
                if (!isTripStarted) {
                    log("Valid activity, trip should be started")
                    start()
                }
            } else {
                // Non-target activities matter only during a trip; before one starts they arm
                // nothing.
                if (isTripStarted) {
                    when (currentActivity) {
                        DetectedActivity.RUNNING,
                        DetectedActivity.WALKING -> startMotionTimerWalkRun()

                        else -> startMotionTimer()
                    }
                }
            }
        } else {
            log("Activity processing skipped, reason: no current activity")
        }
    }

    private fun getTargetActivity(): Int {
        // Maps the stored target activity preference to a DetectedActivity type
        return when (SDKService.pref.targetActivity) {
            0 -> DetectedActivity.WALKING
            1 -> DetectedActivity.RUNNING
            2 -> DetectedActivity.IN_VEHICLE
            3 -> DetectedActivity.ON_BICYCLE
            else -> DetectedActivity.IN_VEHICLE
        }
    }

    /**
     * Exact match only: with the target IN_VEHICLE, an ON_BICYCLE report counts as invalid and
     * arms the motion timer.
     */
    private fun isActivityValidToTrip(activity: Int): Boolean {
        return activity == getTargetActivity()
    }

    /*
     * -------------------------------------------------------
     * TIMER LOGIC
     * -------------------------------------------------------
     *
     */
    private fun startLocationUpdateTimer() {
        if (locationUpdateTimerStarted) {
            log("LocationUpdateTimer already started")
            return
        }
        log("startLocationUpdateTimer")
        locationUpdateTimer.start()
        locationUpdateTimerStarted = true
    }

    private fun startLocationTimer() {
        if (locationTimerStarted) {
            log("LocationTimer already started")
            return
        }
        log("startLocationTimer")
        locationTimer.start()
        locationTimerStarted = true
        // The service listener hears about the location and motion timers only, not about
        // locationUpdateTimer.
        serviceListener?.locationTimerDidStart()
    }

    private fun startMotionTimer() {
        if (motionTimerStarted) {
            log("MotionTimer already started")
            return
        }
        log("startMotionTimer")
        motionTimer.start()
        motionTimerStarted = true
        serviceListener?.motionTimerDidStart()
    }

    private fun startMotionTimerWalkRun() {
        // Because motionTimerStarted is shared, if motionTimer is already armed (for example after
        // STILL), a later WALKING keeps the shorter path and this timer does not start.
        if (motionTimerStarted) {
            log("MotionTimer walk run already started")
            return
        }
        log("startMotionTimerWalkRun")
        motionTimerWalkRun.start()
        motionTimerStarted = true
        serviceListener?.motionTimerDidStart()
    }

    /**
     * The phone-use timer is left alone; it runs on its own schedule.
     */
    private fun invalidateAllTimers() {
        log("Invalidate all timers")
        if (locationUpdateTimerStarted) {
            invalidateLocationUpdateTimer()
        }
        if (locationTimerStarted) {
            invalidateLocationTimer()
        }
        // The shared flag cannot tell which motion timer is armed, so both are cancelled, and the
        // listener receives invalidateMotionTimer twice.
        if (motionTimerStarted) {
            invalidateMotionTimer()
            invalidateMotionTimerWalkRun()
        }
    }

    private fun invalidateLocationUpdateTimer() {
        log("invalidateLocationUpdateTimer")
        locationUpdateTimer.cancel()
        locationUpdateTimerStarted = false
    }

    private fun invalidateLocationTimer() {
        log("invalidateLocationTimer")
        locationTimer.cancel()
        locationTimerStarted = false
        serviceListener?.invalidateLocationTimer()
    }

    private fun invalidateMotionTimer() {
        log("invalidateMotionTimer")
        motionTimer.cancel()
        motionTimerStarted = false
        serviceListener?.invalidateMotionTimer()
    }

    private fun invalidateMotionTimerWalkRun() {
        log("invalidateMotionTimerWalkRun")
        motionTimerWalkRun.cancel()
        motionTimerStarted = false
        serviceListener?.invalidateMotionTimer()
    }

    /**
     * Cancelling first makes the countdown restart from the latest detection rather than the
     * first.
     */
    private fun startPhoneUseTimer() {
        if (phoneUseTimerStarted) {
            log("PhoneUseTimer will be restarted")
            invalidatePhoneUseTimer()
        }
        log("startPhoneUseTimer")
        phoneUsageTimer.start()
        phoneUseTimerStarted = true
    }

    private fun invalidatePhoneUseTimer() {
        log("invalidatePhoneUseTimer")
        phoneUsageTimer.cancel()
        phoneUseTimerStarted = false
    }

    /*
     * -------------------------------------------------------
     * TRIP RECORDING
     * -------------------------------------------------------
     *
     */
    /**
     * Starts recording a new trip when a service listener is set and no trip is ongoing.
     * The trip is stored in the local db and event collection is scheduled every 100 ms.
     */
    fun start() {
        log("Trip start get called")
        // The whole body sits inside this let, so with no service listener nothing happens and
        // isTripStarted stays false.
        serviceListener?.let { listener ->
            if (isTripStarted) {
                log("There is ongoing trip")
                return
            }
            log("Start Trip Recording")
            vehicleType = "car"
            isTripStarted = true
            tripStartedTime = System.currentTimeMillis()
            distance = 0f
            // The first 18 characters of the UUID string are its first three groups (8+4+4 digits
            // with two hyphens), leaving a 16-character hex id once the hyphens are removed.
            tripId = UuidCreator.getTimeOrdered().toString().substring(0, 18).replace("-", "")
            number = 0
            // Tagged when any connected Bluetooth device address equals the MAC address of a
            // stored vehicle.
            val vehicleTagged = if (context != null) {
                    BluetoothUtils.getConnectedDevices(context!!).map { it.address }
                        .intersect(DatabaseCache.instance.get().vehicles().getAllVehicle()
                            .map { it.bluetoothMacAddress }).isNotEmpty()
                } else { false }
            log("Vehicle tagged: $vehicleTagged")
            // Create a new trip and store it in the local db.
            val trip = Trip(id = tripId, startDate = System.currentTimeMillis(), endDate = 0, duration = 0, distance = 0, uploaded = false, processed = false, isVehicleTagged = vehicleTagged)
            // The insert and timer setup run asynchronously, so tripDidStart and
            // startLocationUpdateTimer below fire before this block ends, and currentTrip may
            // still be null then.
            GlobalScope.launch(Dispatchers.IO) {
                DatabaseCache.instance.get().trips().insertTrip(trip)
                currentTrip = DatabaseCache.instance.get().trips().getTrip(tripId)
                log("New trip created with ID: $tripId")
                startSensorDataCollection()
                // A cancelled java.util.Timer cannot schedule new tasks, and stop() cancels it. A
                // fresh Timer is therefore needed for every trip; one still live is cancelled. A trip
                // stopped before this point gets none.
                timer.cancel()
                if (tripId == trip.id) {
                    timer = Timer()
                    // Zero delay and a 100 ms period give about ten events per second;
                    // processTrip's minimum-duration check counts events on that basis.
                    timer.scheduleAtFixedRate(timerTask(action = { collectSensorData() }), 0 , 100)
                }
            }

            listener.tripDidStart()
            startLocationUpdateTimer()
        }
    }

    /**
     * Stops the current trip: stops sensors and timers, saves all collected events,
     * removes redundant trailing events depending on the end reason, processes the trip,
     * resets the `tripId` and triggers the upload flow.
     */
    fun stop(tripEndReason: TripEndReason) {
        log("Trip stop get called")
        // Cleared first; proceedLocation and proceedActivity read this flag to choose between
        // starting and ending logic.
        isTripStarted = false
        tripStartedTime = 0L
        // Unregisters every sensor, so collision and phone-use analysis stop until start registers
        // them again in its IO block.
        stopSensorListener()
        // Cancelling ends further collectSensorData runs; purge drops the cancelled tasks from the
        // timer's queue.
        timer.cancel()
        timer.purge()
        invalidateAllTimers()
        // With no current location, a collectSensorData run already in progress returns early
        // instead of creating an event.
        currentLocation = null
        previousLocation = null
        serviceListener?.tripEnded()

        // Post results and reset the variables.
        EventCollector.getInstance().saveAll()
        // The cutoff is now minus the timeout that ended the trip; at now 1,000,000 with a 120,000
        // ms timeout it is 880,000. BY_FORCE and other reasons delete nothing.
        when (tripEndReason) {
            TripEndReason.ACTIVITY -> {
                deleteRedundantEvents(tripId, Configs.MOTION_TIMEOUT)
            }

            TripEndReason.ACTIVITY_WALK_RUN -> {
                deleteRedundantEvents(tripId, Configs.MOTION_TIMEOUT_WALK_RUN)
            }

            TripEndReason.LOCATION -> {
                deleteRedundantEvents(tripId, Configs.LOCATION_TIMEOUT)
            }

            else -> {}
        }
        processTrip(tripId)
        // Reset only after processing; an empty id then makes a still-running IO block in start
        // skip the timer.
        tripId = ""
        number = 0
        log("Trip has stopped")
        log("Start trip upload from trip stop")
        // Upload starts after every stop, whatever the reason and whether or not the trip survived
        // processing.
        TripUploader.instance.start()
    }

    /**
     * Runs on the Timer thread. It returns before counting until a fix exists, so numbering covers
     * only events that carry a location.
     */
    internal fun collectSensorData() {
        if (currentLocation == null) {
            return
        }

        number += 1
        log("Create event #$number")

        // Create a new event and pass it to the event collector.
        val bm = context!!.getBatteryManager()
        val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // The pattern gives local time with milliseconds and a numeric zone offset; a fresh
        // formatter is built for each event.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.forLanguageTag("en_US_POSIX"))
        val driverID = SDKService.pref.driverID ?: ""
        // Arguments are positional and must follow EventModel's constructor order. Orientation
        // goes in as indices 0, 2, 1 (azimuth, roll, pitch); the linear-acceleration and gyroscope
        // triples each appear twice; phone use is 1 or 0.
        val event = EventModel(
            null,
            1,
            tripId,
            driverID,
            number,
            distance.toDouble(),
            currentLocation?.speed?.toDouble() ?: 0.0,
            0.0,
            df.format(Date()),
            currentLocation?.latitude ?: 0.0,
            currentLocation?.longitude ?: 0.0,
            currentLocation?.altitude?.toInt() ?: 0,
            0.0,
            orientationData[0].toDouble(),
            orientationData[2].toDouble(),
            orientationData[1].toDouble(),
            0,
            0,
            0,
            false,
            false,
            System.currentTimeMillis(),
            linearAccelerationData[0].toDouble(),
            linearAccelerationData[1].toDouble(),
            linearAccelerationData[2].toDouble(),
            gyroscopeData[0].toDouble(),
            gyroscopeData[1].toDouble(),
            gyroscopeData[2].toDouble(),
            linearAccelerationData[0].toDouble(),
            linearAccelerationData[1].toDouble(),
            linearAccelerationData[2].toDouble(),
            gyroscopeData[0].toDouble(),
            gyroscopeData[1].toDouble(),
            gyroscopeData[2].toDouble(),
            currentLocation?.accuracy?.toDouble() ?: 0.0,
            "",
            0,
            0,
            0,
            if (isUsingPhone) 1 else 0,
            "",
            "",
            "",
            batLevel.toDouble(),
            0,
            pressureData[0].toDouble(),
            vehicleType,
        )

        // Handed to EventCollector, which stop flushes with saveAll.
        EventCollector.getInstance().addEvent(event)
    }

    /**
     * The cutoff is taken from the clock at the moment of the call, not from the time the timer
     * started.
     */
    private fun deleteRedundantEvents(id: String, deleteInterval: Long) {
        log("Redundant events deletion started with ${deleteInterval} milisec")
        val lastDate = System.currentTimeMillis() - deleteInterval
        DatabaseCache.instance.get().events().deleteEventsUntil(id, lastDate)
    }

    /**
     * Three outcomes: no events deletes the trip row; too few events and too little distance
     * deletes events and trip; otherwise the trip is rebuilt from its events. With a duration
     * limit of 2, the event threshold is 2*60*10 = 1200, so 900 events ending under the distance
     * limit is deleted. Both conditions must hold, so a short but long trip is kept. This check
     * reads the last event in query order, before the sort.
     */
    private fun processTrip(id: String) {
        log("Start processing for trip: $id")
        if (DatabaseCache.instance.get().trips().tripsCountForId(id) > 0) {
            val trip = DatabaseCache.instance.get().trips().getTrip(id)
            val events =
                DatabaseCache.instance.get().events().getEventsForTrip(id).toMutableList()
            // Delete trip if not meet the conditions. Otherwise process it.
            val durationLimit = Configs.MIN_TRIP_DURATION
            log("Minimum duration set to $durationLimit")
            val distanceLimit = Configs.MIN_TRIP_DISTANCE
            log("Minimum distance set to $distanceLimit")
            when {
                events.isEmpty() -> {
                    log("Trip has no event, will be deleted")
                    DatabaseCache.instance.get().trips().deleteTrip(trip)
                }
                events.size < durationLimit * 60 * 10 && events.last().totalMeters < distanceLimit -> {
                    log("Does not meet the minimum travel conditions, the trip will be deleted")
                    DatabaseCache.instance.get().events().deleteEventsForTrip(id)
                    DatabaseCache.instance.get().trips().deleteTrip(trip)
                }
                else -> {
                    events.sortBy { it.number }
                    // After sorting by number, the timestamps of the first and last events replace
                    // the start date set in start(), and the duration is their difference in
                    // milliseconds.
                    trip.startDate = events.first().tickTimestamp
                    trip.endDate = events.last().tickTimestamp
                    trip.distance = events.last().totalMeters.toInt()
                    trip.duration = (events.last().tickTimestamp - events.first().tickTimestamp).toInt()
                    trip.processed = true
                    DatabaseCache.instance.get().trips().updateTrip(trip)
                    log("The trip $id is processed")
                }
            }
        } else {
            log("Start processing skipped, reason: no trip found for ID: $id")
        }
    }

    /**
     * The ongoing trip is only logged and never processed here, and at most one other trip is
     * processed per call: with unprocessed trips A (ongoing), B and C, only B is handled.
     */
    fun updateUnprocessedTrips() {
        log("updateUnprocessedTrips started")

        // Report the ongoing trip and process the first other unprocessed trip
        val trips = DatabaseCache.instance.get().trips().getUnprocessedTrips()
        log("Found ${trips.size} unprocessed trip")
        trips.filter { it.id == tripId }.run {
            if (this.isNotEmpty()) {
                val ongoingTrip = this.first()
                log("Found ongoing unprocessed trip, ID = ${ongoingTrip.id}")
            }
        }
        trips.filter { it.id != tripId }.run {
            if (this.isNotEmpty()) {
                val unprocessedTrip = this.first()
                processTrip(unprocessedTrip.id)
            }
        }
    }

    /*
     * ----------------------------------------
     *  EVENT LOGIC
     * ----------------------------------------
     */

    /**
     * Start listening for sensor changes (gyroscope, magnetometer, accelerometer,
     * linear acceleration, rotation vector, pressure).
     */
    internal fun startSensorDataCollection() {
        // 100 is not one of the SENSOR_DELAY constants (0 to 3), so it is read as a period in
        // microseconds and treated by the system as a hint. A sensor the device lacks comes back
        // null, and its array keeps its last or initial values.
        log("startSensorDataCollection")
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        sensorManager.registerListener(this, gyroscopeSensor, 100)
        magnetometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        sensorManager.registerListener(this, magnetometerSensor, 100)
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(this, accelerometerSensor, 100)
        linearAccelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
        sensorManager.registerListener(this, linearAccelerationSensor, 100)
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        sensorManager.registerListener(this, rotationSensor, 100)
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        sensorManager.registerListener(this, pressureSensor, 100)
    }

    /**
     * Stops listening for sensor changes and resets the collision detection state.
     */
    private fun stopSensorListener() {
        // The stored readings and collisionSent are left as they are; only the collision-tracking
        // values are cleared, so a spike in progress is dropped without being sent.
        sensorManager.unregisterListener(this, gyroscopeSensor)
        sensorManager.unregisterListener(this, magnetometerSensor)
        sensorManager.unregisterListener(this, accelerometerSensor)
        sensorManager.unregisterListener(this, linearAccelerationSensor)
        sensorManager.unregisterListener(this, rotationSensor)
        sensorManager.unregisterListener(this, pressureSensor)
        detectedDuration = null
        highestMagnitude = null
        highestTimestamp = null
        collisionStartedTime = null
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // Accelerometer and magnetometer arrays are cloned before filtering into the stored
            // arrays; the other types keep event.values itself.
            Sensor.TYPE_ACCELEROMETER -> accelerationData = applyLowPassFilter(event.values.clone(), accelerationData)
            Sensor.TYPE_MAGNETIC_FIELD -> magnetometerData = applyLowPassFilter(event.values.clone(), magnetometerData)
            Sensor.TYPE_GYROSCOPE -> gyroscopeData = event.values
            Sensor.TYPE_PRESSURE -> pressureData = event.values
            Sensor.TYPE_LINEAR_ACCELERATION -> linearAccelerationData = event.values
            Sensor.TYPE_ROTATION_VECTOR -> rotationData = event.values
        }

        // Calculate rotation matrix
        val rotationMatrix = FloatArray(9)
        val inclinationMatrix = FloatArray(9)
        val success = SensorManager.getRotationMatrix(
            rotationMatrix,
            inclinationMatrix,
            accelerationData,
            magnetometerData
        )

        // If rotation matrix is successfully calculated, calculate device orientation
        if (success) {
            SensorManager.getOrientation(rotationMatrix, orientationData)
        }

        // Both checks run for every sensor event, whether or not a trip is in progress.
        analyzeAccelerationForCollision()
        analysePhoneUsage()
    }

    /**
     * Updates output in place and returns it. With a stored 9.0 and a reading of 9.8, alpha 0.5
     * gives 9.0 + 0.5 × 0.8 = 9.4.
     */
    private fun applyLowPassFilter(input: FloatArray, output: FloatArray?): FloatArray {
        if (output == null) return input
        for (i in input.indices) {
            output[i] = output[i] + alpha * (input[i] - output[i])
        }
        return output
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onScreenChanged(value: Boolean) {
        isScreenOn = value
        log("Screen opening: $value")
    }

    private fun isDeviceInHand(): Boolean {
        // Gyroscope values are angular speeds in rad/s; any axis above the threshold counts as the
        // device being handled.
        return gyroscopeData.any { abs(it) > Configs.ROTATION_THRESHOLD_FOR_PHONE_USE }
    }

    override fun onCallStateChanged(value: Boolean) {
        onCall = value
    }

    private fun analysePhoneUsage() {
        // Without a fix the speed defaults to 0, so no phone use is detected; the call state is
        // not part of this check.
        if (isScreenOn && (currentLocation?.speed ?: 0F) > Configs.SPEED_THRESHOLD_FOR_PHONE_USE && isDeviceInHand()) {
            isUsingPhone = true
            startPhoneUseTimer()
        }
    }

    private var highestYaw = 0f
    private var highestPitch = 0f
    private var highestRoll = 0f

    /**
     * A sample above the threshold sets the start time; samples that stay above it for more than
     * the duration threshold record the peak magnitude and its time. The first sample at or below
     * the threshold sends a collision if a peak was recorded, then clears the state, so a spike
     * shorter than the duration threshold is dropped without sending.
     */
    private fun analyzeAccelerationForCollision() {
        val currentTime = System.currentTimeMillis()
        val magnitude = sqrt(linearAccelerationData[0]*linearAccelerationData[0] +
                linearAccelerationData[1]*linearAccelerationData[1] +
                linearAccelerationData[2]*linearAccelerationData[2])

        if (magnitude > Configs.COLLISION_THRESHOLD) {
            if (collisionStartedTime != null) {
                val duration = currentTime - collisionStartedTime!!
                if (duration > Configs.COLLISION_DURATION_THRESHOLD) {
                    log("Collision Detected: $magnitude g, $duration ms")
                    detectedDuration = duration
                    highestMagnitude?.run {
                        // Update variables with the highest values
                        if (magnitude > highestMagnitude!!) {
                            highestMagnitude = magnitude
                            highestTimestamp = currentTime
                        }
                    } ?: run {
                        highestMagnitude = magnitude
                        highestTimestamp = currentTime
                    }
                }
            } else {
                collisionStartedTime = currentTime
            }
        } else {
            // Send API call now
            if (detectedDuration != null && highestMagnitude != null && highestTimestamp != null) {
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)

                val calendar = Calendar.getInstance()
                calendar.timeInMillis = highestTimestamp!!
                val timeInStr = df.format(calendar.time)
                // Outside a trip tripId is empty, and without a fix both coordinates are sent as
                // 0.0.
                sendCollision(tripId, currentLocation?.longitude ?: 0.0, currentLocation?.latitude ?: 0.0, timeInStr, highestMagnitude!!, detectedDuration!!)
            }
            collisionStartedTime = null
            detectedDuration = null
            highestMagnitude = null
            highestTimestamp = null
        }
    }

    /**
     * Uses the current time with a fixed magnitude and duration, and passes through the same
     * collisionSent check as real detections.
     */
    fun sendMockCollision(info: MockCollisionInfo) {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)

        val calendar = Calendar.getInstance()
        val timeInStr = df.format(calendar.time)

        // Mock data just for test
        val highestMagnitude = 6f
        val detectedDuration = 1000L
        sendCollision(info.tripID, info.longitude, info.latitude, timeInStr, highestMagnitude, detectedDuration)
    }

    private fun sendCollision(tripId: String, lon: Double, lat: Double, timestamp: String, magnitude: Float, duration: Long) {
        // collisionSent is cleared once the response arrives: on the main scope after one carrying
        // workflow_id, at once after any other.
        if (!collisionSent) {
            collisionSent = true // Set to avoid spam API
            // Send Collision API Call to server
            TripUploader.instance.sendCollisionStatus(tripId, lon, lat, timestamp, magnitude, duration) { _, resp, error ->
                debugLog("Collision API Response\n" + resp)
                // The workflow id is stored before the notification is posted to the main thread,
                // and collisionSent clears only after the listener has been called.
                resp?.workflow_id?.run {
                    log("Received new workflow_id: $this")
                    SDKService.workflowId = this
                    MainScope().launch {
                        serviceListener?.showCollisionNotification(CollisionInfo(this@run))
                        collisionSent = false
                    }
                } ?: run {
                    log("Can't recognize server responses: $error")
                    collisionSent = false
                }
            }
        }
    }
}
