/*
 * Robolectric tests drive the public AutoSDKClient against a local StandInBackend that is started
 * for each test and named as the host through setUpHost. The result helper turns each
 * callback-style call into a plain return value by polling waitFor until the callback has fired.
 * Setup must run in order: start the backend, point the host at its url, then start the client.
 * Tests that stop and restart the backend reassign the field and call setUpHost again, because a
 * new backend is used.
 */
package co.belnevo.autosdk

import backend.StandInBackend
import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.core.AutoSDKClient
import co.belnevo.autosdk.core.HealthManager
import co.belnevo.autosdk.core.SDKService
import co.belnevo.autosdk.data.network.NetworkManager
import co.belnevo.autosdk.model.enum_.RankingInterval
import co.belnevo.autosdk.model.network.leaderboard.Ranking
import co.belnevo.autosdk.model.network.score.KamoScore
import co.belnevo.autosdk.model.network.trip.KamoTrip
import co.belnevo.autosdk.model.sdk.collision.CollisionConfirmationInfo
import co.belnevo.autosdk.model.sdk.collision.MockCollisionInfo
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendTest {
    /**
     * The field is reassigned whenever a test restarts the backend, so tearDown stops whichever
     * backend is current.
     */
    private lateinit var backend: StandInBackend
    private val delegate = RecordingDelegate()

    @Before
    fun setUp() {
        // start() returns the running backend, so its url is already known when setUpHost reads it
        // on the next line.
        backend = StandInBackend().start()
        setUpHost(backend = backend.url)
        AutoSDKClient.start("driver-1", app, delegate)
    }

    @After
    fun tearDown() {
        backend.stop()
        AutoSDKClient.stop()
    }

    /**
     * The callback appends into box, so this works whether the answer arrives at once or on
     * another thread. If nothing arrives before waitFor gives up, the test fails with "no answer".
     * If the callback fires more than once, only the first value is returned.
     */
    private fun <T> result(call: ((T) -> Unit) -> Unit): T {
        val box = mutableListOf<T>()
        call { box += it }
        assertTrue("no answer", waitFor { box.isNotEmpty() })
        return box.first()
    }

    @Test
    fun remoteTripsArePagedAndDeleted() {
        // trip-b starts 600000 ms after trip-a, so it is the newer trip. Its 20 values reappear
        // below as the 20 points of its simplePath.
        storeTrip("trip-a", 1_700_000_000_000, List(10) { 10.0 })
        storeTrip("trip-b", 1_700_000_600_000, List(20) { 12.0 })
        uploadAll()
        // A page size of one returns only the newest trip. The next page, fetched with a first
        // argument of 1, holds trip-a.
        val first = result<ArrayList<KamoTrip>> { AutoSDKClient.getTrips(0, 1, it) }
        assertEquals(listOf("trip-b"), first.map { it.id })
        assertEquals(20, first[0].simplePath!!.size)
        assertEquals(0.2, first[0].tripDistance, 1e-9)
        assertEquals(listOf("trip-a"), result<ArrayList<KamoTrip>> { AutoSDKClient.getTrips(1, 1, it) }.map { it.id })

        // Deleting the same id twice answers true the first time and false the second, because the
        // trip is already gone.
        assertTrue(result { AutoSDKClient.deleteTrips("trip-a", it) })
        assertEquals(false, result { AutoSDKClient.deleteTrips("trip-a", it) })
        assertEquals(listOf("trip-b"), result<ArrayList<KamoTrip>> { AutoSDKClient.getTrips(0, 10, it) }.map { it.id })
        // The raw NetworkManager call sends a body map with the DELETE and passes only its success
        // flag on to result.
        assertTrue(result { done -> NetworkManager.instance.deleteData("/api/v1/driverID/trips/trip-b", null, mapOf("why" to "sold"),
            String::class.java) { ok, _, _ -> done(ok) } })
        assertEquals(emptyList<KamoTrip>(), result<ArrayList<KamoTrip>> { AutoSDKClient.getTrips(0, 10, it) })

        // With no server listening, the client still calls back, and it answers with an empty
        // list.
        backend.stop()
        assertEquals(emptyList<KamoTrip>(), result<ArrayList<KamoTrip>> { AutoSDKClient.getTrips(0, 10, it) })
    }

    @Test
    fun aBrokenOrStalledAnswerEndsTheCallAsAFailure() {
        // Port 0 lets the system pick a free port, and the socket listens on loopback only.
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val held = mutableListOf<Socket>()
        thread(isDaemon = true) {
            while (true) {
                // accept throws once server.close() runs at the end of the test, which ends this
                // daemon thread.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                val request = socket.getInputStream().bufferedReader()
                // The request headers are read up to the blank line, so only the headers are
                // consumed before the server replies.
                while (request.readLine().orEmpty().isNotEmpty()) Unit
                // The first answer breaks off in its body; the later ones never come.
                if (held.isEmpty()) {
                    // The header promises 100 bytes, but only one is sent before the socket
                    // closes, so the body is cut short.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n[".toByteArray())
                    socket.close()
                }
                // Every socket after the first stays open without a reply. Adding the first socket
                // also makes held non-empty, so only that first connection gets the broken answer.
                held += socket
            }
        }
        setUpHost(backend = "http://127.0.0.1:${server.localPort}")
        assertEquals(emptyList<KamoTrip>(), result<ArrayList<KamoTrip>> { AutoSDKClient.getTrips(0, 10, it) })
        val box = mutableListOf<ArrayList<KamoTrip>>()
        AutoSDKClient.getTrips(0, 10) { box += it }
        // The second call stalls on a silent socket. The client must time out on its own and still
        // deliver exactly one empty list, which single() checks.
        assertTrue("no answer in 30 s", waitFor(30_000) { box.isNotEmpty() })
        assertEquals(emptyList<KamoTrip>(), box.single())
        server.close()
    }

    @Test
    fun scoresComeFromTheUploadedTrips() {
        storeTrip("trip-a", 1_700_000_000_000, List(10) { 10.0 }, phoneUse = 5)
        storeTrip("trip-b", 1_700_000_600_000, List(10) { 10.0 })
        uploadAll()
        val score = result<KamoScore?> { AutoSDKClient.getDriverScore(it) }!!
        assertEquals(2, score.totalTrip)
        assertEquals(75, score.phoneUse)
        // The weekly scores, summed across all the weeks returned, count the same two trips.
        assertEquals(2, result<ArrayList<KamoScore>> { AutoSDKClient.getWeeklyScore(it) }.sumOf { it.totalTrip })
    }

    @Test
    fun rankingOrdersDriversByScore() {
        storeTrip("trip-a", 1_700_000_000_000, List(10) { 10.0 }, phoneUse = 5)
        uploadAll()
        // Changing the stored driver id makes the next upload count for driver-2.
        SDKService.pref.driverID = "driver-2"
        storeTrip("trip-b", 1_700_000_600_000, List(10) { 10.0 })
        uploadAll()
        val ranking = result<Ranking?> { AutoSDKClient.getRanking(RankingInterval.OVERALL, it) }!!
        // driver-1, whose trip carried phoneUse 5, ranks below driver-2, and positions are
        // numbered from 1.
        assertEquals(listOf("driver-2", "driver-1"), ranking.ranks.map { it.currentRank.driverID })
        assertEquals(listOf(1, 2), ranking.ranks.map { it.currentRank.rankPosition })
    }

    @Test
    fun collisionsReachTheDelegateAndAreConfirmed() {
        runStartedService()
        backend.stop()
        AutoSDKClient.triggerMockCollision(MockCollisionInfo("trip-a", 52.0, 13.0))
        // A condition that is never true makes waitFor a fixed one-second wait.
        waitFor(1000) { false }
        // A collision raised while the backend is down reaches the delegate not at all.
        assertEquals(emptyList<Any>(), delegate.collisions)
        // A failed report holds back none of the later ones.
        backend = StandInBackend().start()
        setUpHost(backend = backend.url)
        AutoSDKClient.triggerMockCollision(MockCollisionInfo("trip-a", 52.0, 13.0))
        assertTrue(waitFor { delegate.collisions.isNotEmpty() })
        // The collisionID handed to the delegate is the id the confirmation must send back.
        val workflow = delegate.collisions.single().collisionID
        AutoSDKClient.confirmCollision(CollisionConfirmationInfo(workflow, isCollision = true, isMinorCollision = false))
        // A confirmation for an id the backend never issued is not recorded, so confirmed holds
        // only the real workflow.
        AutoSDKClient.confirmCollision(CollisionConfirmationInfo("unknown", isCollision = true, isMinorCollision = false))
        assertTrue(waitFor { backend.confirmed.isNotEmpty() })
        assertEquals(mapOf(workflow to true), backend.confirmed)
    }

    @Test
    fun healthRowsAreMarkedOnlyWhenUploaded() {
        val health = DatabaseCache.instance.get().health()
        backend.stop()
        // With the backend down, the health row is stored locally with isUploaded 0.
        HealthManager(app).checkHealth()
        waitFor(1000) { false }
        assertEquals(listOf(0), health.getAllHealthData().map { it.isUploaded })

        backend = StandInBackend().start()
        setUpHost(backend = backend.url)
        HealthManager(app).checkHealth()
        // A check made once the backend is back uploads both the new row and the row left over
        // from before, so both end up marked 1 and two records arrive.
        assertTrue(waitFor { health.getAllHealthData().all { it.isUploaded == 1 } })
        assertEquals(2, backend.healthRecords.size)
        assertEquals("driver-1", backend.healthRecords[0]["driverId"].asString)
    }
}
