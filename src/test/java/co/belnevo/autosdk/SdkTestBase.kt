package co.belnevo.autosdk

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.belnevo.autosdk.core.AutoSDKDelegate
import co.belnevo.autosdk.core.AutoSDKState
import co.belnevo.autosdk.model.sdk.collision.CollisionInfo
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

fun grantAll() = shadowOf(app).grantPermissions(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION,
    Manifest.permission.POST_NOTIFICATIONS)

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
