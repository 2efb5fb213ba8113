package co.belnevo.autosdk

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import co.belnevo.autosdk.core.AutoSDKDelegate
import co.belnevo.autosdk.core.AutoSDKState
import co.belnevo.autosdk.core.AutoService
import co.belnevo.autosdk.data.network.NetworkManager
import co.belnevo.autosdk.model.sdk.collision.CollisionInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the SDK told its delegate, in order. */
class RecordingDelegate : AutoSDKDelegate {
    val heard = mutableListOf<String>()
    val states = mutableListOf<AutoSDKState>()
    val collisions = mutableListOf<CollisionInfo>()
    override fun onStateChanged(state: AutoSDKState) { states += state; heard += "state $state" }
    override fun onSettingsChanged() { heard += "settings" }
    override fun onTripStarted() { heard += "tripStarted" }
    override fun onTripEnded() { heard += "tripEnded" }
    override fun onCollisionDetected(collisionInfo: CollisionInfo) { collisions += collisionInfo; heard += "collision" }
}

val app: Application get() = ApplicationProvider.getApplicationContext()

/**
 * What a host app has: the Play services version its build merges in from the AAR's manifest and,
 * unless [grant] is false, the permissions the SDK asks for. Requests go to [backend], by default
 * a closed port on this machine.
 */
fun setUpHost(grant: Boolean = true, backend: String = "http://127.0.0.1:9") {
    NetworkManager.instance.baseURL = backend
    NetworkManager.instance.debugBaseURL = backend
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
        Bundle().apply { putInt("com.google.android.gms.version", 12451000) }
    if (grant) shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.POST_NOTIFICATIONS)
}

/** Does what Android does with the intent the SDK started: creates AutoService and hands it the intent. */
internal fun runStartedService(): AutoService =
    Robolectric.buildService(AutoService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()

/** Gives the location manager a GPS fix, as the device would, and delivers what it sets off. */
fun fix(latitude: Double, speed: Float) {
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 13.0
        this.speed = speed
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done] holds or [millis] pass (network callbacks arrive from IO threads). */
fun waitFor(millis: Long = 5000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

private val template = co.belnevo.autosdk.data.room.entities.EventModel(
    null, 1, "", "", 0, 0.0, 0.0, 0.0, "", 0.0, 0.0, 0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0, false, false, 0L,
    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "", 0, 0, 0, 0, "", "", "", 50.0, 0, 0.0, "car")

/** Stores a processed, not yet uploaded trip with one event per speed (m/s), 100 ms and 10 m apart. */
fun storeTrip(id: String, start: Long, speeds: List<Double>, phoneUse: Int = 0) {
    val db = co.belnevo.autosdk.cache.DatabaseCache.instance.get()
    speeds.forEachIndexed { i, speed ->
        db.events().insertEvent(template.copy(tripId = id, number = i + 1, speed = speed, totalMeters = 10.0 * (i + 1),
            latitude = 52.0 + i * 0.0001, longitude = 13.0, pointDate = "t$i", tickTimestamp = start + 100L * i,
            screenEnabled = if (i < phoneUse) 1 else 0))
    }
    db.trips().insertTrip(co.belnevo.autosdk.data.room.entities.Trip(null, id, start, start + 100L * speeds.size, 0,
        10 * speeds.size, uploaded = false, processed = true, isVehicleTagged = false))
}

/** Runs the SDK's TripUploader until every stored trip is uploaded, or a step fails. */
fun uploadAll() {
    val trips = co.belnevo.autosdk.cache.DatabaseCache.instance.get().trips()
    repeat(trips.getUnUploadedTrips().size) {
        val left = trips.getUnUploadedTrips().size
        co.belnevo.autosdk.core.TripUploader.instance.start()
        waitFor { trips.getUnUploadedTrips().size < left }
    }
}
