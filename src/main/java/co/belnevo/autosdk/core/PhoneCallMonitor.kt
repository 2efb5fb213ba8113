/*
 * Watches the phone's call state and reduces it to one flag, true while a call is off-hook and
 * false when idle or ringing. startMonitoring registers an anonymous listener with the telephony
 * service and forwards each change to the caller's Callback, while isHandsFree reads the current
 * audio route on its own. A shared instance is exposed through the companion object.
 */
package co.belnevo.autosdk.core

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import co.belnevo.autosdk.utils.getAudioManager
import co.belnevo.autosdk.utils.getTelephonyManager
import co.belnevo.autosdk.utils.log

class PhoneCallMonitor {
    companion object {
        val instance: PhoneCallMonitor = PhoneCallMonitor()
    }

    fun startMonitoring(context: Context, callback: Callback) {
        val telephonyManager = context.getTelephonyManager()

        telephonyManager.listen(object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        log("Phone is idle")
                        callback.onCallStateChanged(false)
                    }
                    // Ringing reports false because the call is not yet answered; only off-hook,
                    // meaning a call being dialled or in progress, reports true.
                    TelephonyManager.CALL_STATE_RINGING -> {
                        log("Incoming call")
                        callback.onCallStateChanged(false)
                    }
                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        log("Call is active")
                        callback.onCallStateChanged(true)
                    }
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE)
    }

    fun stopMonitoring(context: Context) {
    }

    fun isHandsFree(context: Context): Boolean {
        val audioManager =  context.getAudioManager()
        // Speakerphone does not count as hands-free; a Bluetooth A2DP route does
        return if (audioManager.isSpeakerphoneOn) false else audioManager.isBluetoothA2dpOn
    }

    interface Callback {
        fun onCallStateChanged(value: Boolean)
    }
}
