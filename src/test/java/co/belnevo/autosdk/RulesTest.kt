/*
 * Checks three SDK rules under Robolectric: which phone call states the call monitor reports and
 * when it counts as hands-free, how the two duration formatters drop zero parts, and how the
 * health check grades location permission and the location setting. The call and health tests
 * first prepare the host with setUpHost, then drive Android's shadows and read what the SDK
 * reports or stores.
 */
package co.belnevo.autosdk

import android.Manifest
import android.location.LocationManager
import android.media.AudioManager
import android.os.Looper
import android.telephony.TelephonyManager
import co.belnevo.autosdk.cache.DatabaseCache
import co.belnevo.autosdk.core.AutoSDKClient
import co.belnevo.autosdk.core.HealthManager
import co.belnevo.autosdk.core.PhoneCallMonitor
import co.belnevo.autosdk.model.enum_.HealthStatus
import co.belnevo.autosdk.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun onlyAnOffHookCallCountsAndOnlyA2dpIsHandsFree() {
        setUpHost()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val heard = mutableListOf<Boolean>()
        PhoneCallMonitor.instance.startMonitoring(app, object : PhoneCallMonitor.Callback {
            override fun onCallStateChanged(value: Boolean) { heard += value }
        })
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE)
            .forEach { telephony.setCallState(it) }
        // The test idles the main looper before reading heard, expecting the state changes to be
        // delivered there.
        shadowOf(Looper.getMainLooper()).idle()
        // Ringing is expected to map to false, off-hook to true and idle to false; takeLast(3)
        // ignores any value heard before these three states.
        assertEquals(listOf(false, true, false), heard.takeLast(3))

        val audio = app.getSystemService(AudioManager::class.java)!!
        audio.isBluetoothA2dpOn = true
        assertTrue(PhoneCallMonitor.instance.isHandsFree(app))
        audio.isSpeakerphoneOn = true
        // A2DP is still on here, so the test expects the speakerphone alone to make the call not
        // hands-free.
        assertFalse(PhoneCallMonitor.instance.isHandsFree(app))
    }

    @Test
    fun durationsDropTheirZeroParts() {
        // 3725 s is 1 h, 2 min and 5 s: the time form drops the seconds, while the duration form
        // keeps them and ends with a space.
        assertEquals("1h 2m" to "1h 2m 5s ", DateUtils.getTimeFromSecond(3725) to DateUtils.getDurationFromSecond(3725))
        // 5 s has no hours or minutes, yet the time form still gives 0m and the duration form
        // gives only the seconds.
        assertEquals("0m" to "5s ", DateUtils.getTimeFromSecond(5) to DateUtils.getDurationFromSecond(5))
    }

    @Test
    fun healthRowsGradeThePermissionsAndSettings() {
        setUpHost(grant = false)
        // Fine and coarse location are granted without background location or activity
        // recognition, so the first row should grade location as partially active and activity as
        // denied.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AutoSDKClient.start("driver-1", app, RecordingDelegate())
        HealthManager(app).checkHealth()
        // The second check runs with location services off, and the test expects location to be
        // DENIED even though permissions are granted.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        HealthManager(app).checkHealth()
        // The test expects newest rows first, so reversing puts the first check at index 0.
        val rows = DatabaseCache.instance.get().health().getAllHealthData().reversed()
        assertEquals(listOf(HealthStatus.PARTIALLY_ACTIVE, HealthStatus.DENIED), rows.map { HealthStatus.fromRawStatus(it.locationPermissionStatus) })
        assertEquals(HealthStatus.DENIED.rawStatus, rows[0].activityPermissionStatus)
        assertEquals(HealthStatus.ACTIVE.rawStatus, rows[0].airplaneModeStatus)
        AutoSDKClient.stop()
    }
}
