package co.belnevo.autosdk

import co.belnevo.autosdk.core.AutoSDKClient
import co.belnevo.autosdk.core.AutoSDKState
import co.belnevo.autosdk.core.AutoService
import co.belnevo.autosdk.data.preferences.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LifecycleTest {
    @Test
    fun startRunsTheServiceInTheForeground() {
        grantAll()
        val delegate = RecordingDelegate()
        AutoSDKClient.start("driver-1", app, delegate)
        assertEquals(listOf(AutoSDKState.STARTING, AutoSDKState.STARTED), delegate.states)
        assertEquals("driver-1", PreferenceManager.getInstance(app).driverID)

        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(AutoService::class.java, intent).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }
}
