/*
 * Runs a whole trip as a host app would and prints the outcome. The order matters: the backend
 * starts before setUpHost so the SDK is pointed at its url. AutoSDKClient.start comes before
 * runStartedService, which creates the service the start launched. Trip data is read from both the
 * local database and the backend only after manualStop and the upload wait.
 */
package co.belnevo.autosdk.example

import android.os.Looper
import backend.StandInBackend
import co.belnevo.autosdk.app
import co.belnevo.autosdk.core.AutoSDKClient
import co.belnevo.autosdk.core.AutoSDKDelegate
import co.belnevo.autosdk.core.AutoSDKState
import co.belnevo.autosdk.core.TripDetector
import co.belnevo.autosdk.fix
import co.belnevo.autosdk.model.sdk.collision.CollisionInfo
import co.belnevo.autosdk.runStartedService
import co.belnevo.autosdk.setUpHost
import co.belnevo.autosdk.waitFor
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's example: a host app, run under Robolectric, that starts the SDK against the
 * stand-in backend, drives one trip with a few GPS fixes and prints what it hears back.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    private val delegate = object : AutoSDKDelegate {
        override fun onStateChanged(state: AutoSDKState) = println("delegate: state $state")
        override fun onSettingsChanged() = println("delegate: settings changed")
        override fun onTripStarted() = println("delegate: trip started")
        override fun onTripEnded() = println("delegate: trip ended")
        override fun onCollisionDetected(collisionInfo: CollisionInfo) = println("delegate: collision ${collisionInfo.collisionID}")
    }

    @Test
    fun run() {
        val backend = StandInBackend().start()
        setUpHost(backend = backend.url)

        AutoSDKClient.start("example-driver", app, delegate)
        runStartedService()
        // Three fixes 0.003 degrees of latitude apart, about 330 m each, at 12 m/s, so the trip
        // covers about 660 m.
        listOf(52.0, 52.003, 52.006).forEach { latitude ->
            fix(latitude, speed = 12f)
            Thread.sleep(300) // events are recorded every 100 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // during a trip, a fix every 2 s at most
        }
        TripDetector.instance.manualStop()
        // Waits until every local trip is uploaded or 5 s pass; on an empty list, all holds at
        // once.
        waitFor { AutoSDKClient.getLocalTrips().all { it.uploaded } }

        AutoSDKClient.getLocalTrips().forEach {
            println("local trip ${it.id}: ${it.distance} m in ${it.duration} ms, processed ${it.processed}, uploaded ${it.uploaded}")
        }
        var answered = false
        // Asks for page 0 with up to 10 trips. waitFor keeps idling the main looper until the
        // callback sets answered, so the stop below runs only after the page is printed or 5 s
        // pass.
        AutoSDKClient.getTrips(0, 10) { trips ->
            trips.forEach { println("backend trip ${it.id}: ${it.tripDistance} km, ${it.simplePath?.size} points, score ${it.tripScore.overall}") }
            answered = true
        }
        waitFor { answered }
        AutoSDKClient.stop()
        backend.stop()
    }
}
