/*
 * Tracks whether the screen counts as on from screen-off and user-present broadcasts, and passes
 * that state to every registered listener. The state and the listeners are static in the
 * companion, so all instances share them.
 */
package co.belnevo.autosdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.belnevo.autosdk.utils.log

class ScreenReceiver : BroadcastReceiver() {
    interface ScreenListener {
        fun onScreenChanged(value: Boolean)
    }

    companion object {
        var receivers = arrayListOf<ScreenListener>()
        /**
         * Assumed true until a screen-off broadcast arrives.
         */
        private var screenOn: Boolean = true
        fun addListener(listener: ScreenListener){
            receivers.add(listener)
        }
        fun removeListener(listener: ScreenListener){
            if (receivers.contains(listener)) {
                receivers.remove(listener)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        log("ScreenReceiver: ${intent.action}")
        if(intent.action == Intent.ACTION_SCREEN_OFF) {
            screenOn = false
        }else if(intent.action == Intent.ACTION_USER_PRESENT) {
            screenOn = true
        }
        // Listeners are called for any action, including unrelated ones, and then receive the
        // unchanged state.
        receivers.forEach { listener ->
            listener.onScreenChanged(screenOn)
        }
    }

}
