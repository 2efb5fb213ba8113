/*
 * Drives the SDK end to end under Robolectric against a StandInBackend started fresh for each
 * test. GPS fixes, activity transition broadcasts and linear acceleration samples go in through
 * Android's shadows. The tests then read the trip callbacks heard by a RecordingDelegate, the
 * trips in the SDK's database and what the backend received. setUp keeps an order: backend first
 * so setUpHost can point the SDK at its url, the sensor added before AutoSDKClient.start, and
 * runStartedService last to create the service that start launched.
 */
package co.belnevo.autosdk

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import backend.StandInBackend
import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.core.AutoSDKClient
import co.belnevo.autosdk.core.TripDetector
import co.belnevo.autosdk.core.TripUploader
import co.belnevo.autosdk.receivers.ActivityTransitionReceiver
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class TripTest {
    private lateinit var backend: StandInBackend
    private val delegate = RecordingDelegate()
    private val trips get() = DatabaseCache.instance.get().trips()
    /**
     * Keeps only the tripStarted and tripEnded entries, dropping the state and settings entries
     * the delegate also hears.
     */
    private val tripEvents get() = delegate.heard.filter { it.startsWith("trip") }

    @Before
    fun setUp() {
        backend = StandInBackend().start()
        setUpHost(backend = backend.url)
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
        AutoSDKClient.start("driver-1", app, delegate)
        runStartedService()
    }

    @After
    fun tearDown() {
        // A test that ends mid-trip has its trip stopped here, so the wait below gives that trip
        // up to 2 s to upload before the backend stops.
        if (TripDetector.instance.isTripStarted) TripDetector.instance.manualStop()
        waitFor(2000) { !trips.getUnUploadedTrips().any() }
        backend.stop()
        AutoSDKClient.stop()
    }

    private fun startDriving() {
        fix(52.0, 10f)
        // The first fix at 10 m/s should open exactly one trip row; waitFor keeps idling the main
        // looper until it does or 5 s pass.
        assertTrue(waitFor { trips.getAllTrips().size == 1 })
        fix(52.0054, 10f) // about 600 m on
        Thread.sleep(400) // events every 100 ms
    }

    @Test
    fun gpsFixesRecordProcessAndUploadATrip() {
        startDriving()
        assertEquals(listOf("tripStarted"), tripEvents)
        TripDetector.instance.manualStop()
        assertEquals(listOf("tripStarted", "tripEnded"), tripEvents)
        val trip = AutoSDKClient.getLocalTrips().single()
        // 0.0054 degrees of latitude is about 600 m, so at least 590 m allows the stored distance
        // to fall slightly short of that.
        assertTrue(trip.processed && trip.distance >= 590 && trip.duration > 0)
        assertTrue(waitFor { AutoSDKClient.getLocalTrips().single().uploaded })
        // The backend lists a driver's trips only after trip_received, so this also shows the
        // upload reached its last step.
        assertEquals(listOf(trip.id), backend.driverTrips("driver-1"))
    }

    @Test
    fun aSlowFixStartsNothingAndAShortTripIsDeleted() {
        fix(52.0, 1f)
        // At 1 m/s the first fix is expected to start no trip.
        assertEquals(emptyList<String>(), tripEvents)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)) // low precision: a fix a minute
        fix(52.003, 3f) // about 330 m on: a trip under both limits
        Thread.sleep(300)
        TripDetector.instance.manualStop()
        assertEquals(listOf("tripStarted", "tripEnded"), tripEvents)
        // Started and ended are still heard, but a trip this short is expected to leave no local
        // trip behind.
        assertEquals(emptyList<Any>(), AutoSDKClient.getLocalTrips())
    }

    @Test
    fun theLocationTimerEndsATrip() {
        startDriving()
        // A fix at 1 m/s only about 11 m on (0.0001 degrees) keeps the trip slow, so 5 minutes of
        // looper time lets the SDK's location timer end it.
        fix(52.0055, 1f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(listOf("tripStarted", "tripEnded"), tripEvents)
        // The end trims the timer's last window by the wall clock, which here holds every event: none is left.
        assertEquals(emptyList<Any>(), trips.getAllTrips())
    }

    @Test
    fun aLeftOverTripIsProcessedFromItsEvents() {
        // 60 events at 10 m/s, 10 m and 100 ms apart: reprocessing should give 600 m (totalMeters
        // of the last event) and 5900 ms (59 gaps of 100 ms).
        storeTrip("left-over", 1_700_000_000_000, List(60) { 10.0 })
        // Marking the trip unprocessed with zero distance means the values checked below can only
        // come from reprocessing its events.
        trips.updateTrip(trips.getTrip("left-over").copy(processed = false, distance = 0))
        TripDetector.instance.updateUnprocessedTrips()
        val trip = trips.getTrip("left-over")
        assertEquals(listOf(true, 600, 5900), listOf(trip.processed, trip.distance, trip.duration))
    }

    @Test
    fun activityTransitionsStartATripAndWalkingEndsIt() {
        // Builds the broadcast Play services would send, an ActivityTransitionResult with one
        // ENTER event stored under the extra ActivityTransitionResult reads, then idles the looper
        // to deliver it to the receiver.
        fun transition(activity: Int) = app.sendBroadcast(Intent(app, ActivityTransitionReceiver::class.java).also {
            val event = ActivityTransitionEvent(activity, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos())
            SafeParcelableSerializer.serializeToIntentExtra(ActivityTransitionResult(listOf(event)), it,
                "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        }).also { shadowOf(Looper.getMainLooper()).idle() }
        transition(DetectedActivity.IN_VEHICLE)
        assertEquals(listOf("tripStarted"), tripEvents)
        transition(DetectedActivity.WALKING)
        // Walking does not end the trip at once; the test gives 2 minutes of looper time before
        // expecting tripEnded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(listOf("tripStarted", "tripEnded"), tripEvents)
    }

    @Test
    fun anImpactInTheSensorDataIsSentAsACollision() {
        val sensors = app.getSystemService(SensorManager::class.java)!!
        val linear = sensors.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)!!
        // Sends one linear acceleration sample along x, stamped with the current elapsed time,
        // then sleeps 30 ms so consecutive samples are spread out in time.
        fun sample(x: Float) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(linear)
                .setValues(floatArrayOf(x, 0f, 0f)).setTimestamp(SystemClock.elapsedRealtimeNanos()).build())
            Thread.sleep(30)
        }
        // Four samples of 35 to 40 m/s² and then a near-zero one; the test expects this burst to
        // be reported as a collision.
        listOf(35f, 40f, 38f, 36f, 1f).forEach { sample(it) }
        assertTrue(waitFor { delegate.collisions.isNotEmpty() })
        // The collision id the delegate received must be the single workflow id the backend
        // returned for collision_received.
        assertEquals(setOf(delegate.collisions.single().collisionID), backend.workflowIds)
    }

    @Test
    fun aFailedUploadIsResumedByTheNextStart() {
        // setUp already pointed the SDK at this backend's port, so once it stops, the upload after
        // the trip fails.
        backend.stop()
        startDriving()
        TripDetector.instance.manualStop()
        // A condition that never holds makes waitFor simply idle the looper for 1 s, giving the
        // failed upload time to finish.
        waitFor(1000) { false }
        assertEquals(listOf(false), AutoSDKClient.getLocalTrips().map { it.uploaded })

        // A new backend binds a new free port, so setUpHost must run again to point the SDK at it.
        backend = StandInBackend().start()
        setUpHost(backend = backend.url)
        TripUploader.instance.start()
        assertTrue(waitFor { AutoSDKClient.getLocalTrips().single().uploaded })
    }
}
