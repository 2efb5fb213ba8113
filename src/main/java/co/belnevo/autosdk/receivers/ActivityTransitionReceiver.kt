/*
 * Receives Play services activity-transition broadcasts and records the latest activity type in
 * shared companion state. Each ENTER transition is passed on to the registered listeners. The
 * listener list and last activity are static, so every receiver instance shares them, while the
 * LiveData belongs to one instance. A listener is notified only for broadcasts that arrive after
 * it is added.
 */
package co.belnevo.autosdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belnevo.autosdk.utils.log
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

class ActivityTransitionReceiver : BroadcastReceiver() {
    private val mutableData = MutableLiveData<ActivityTransitionEvent>()
    val data : LiveData<ActivityTransitionEvent>
        get() = mutableData

    interface ActivityReceiverListener {
        fun onActivityChanged(activity: Int, transition: Int)
    }

    companion object {
        private val receivers = arrayListOf<ActivityReceiverListener>()
        /**
         * Starts as STILL, so latestActivity reports STILL until the first event arrives.
         */
        private var lastActivity: Int = DetectedActivity.STILL
        fun addListener(listener: ActivityReceiverListener){
            receivers.add(listener)
        }
        fun removeListener(listener: ActivityReceiverListener){
            if (receivers.contains(listener)) {
                receivers.remove(listener)
            }
        }
        fun latestActivity(): Int{
            return lastActivity
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        log("ActivityTransitionReceiver: onReceive")
        // Intents that carry no transition result are ignored.
        if (ActivityTransitionResult.hasResult(intent)) {
            val result = ActivityTransitionResult.extractResult(intent)
            result?.let {
                it.transitionEvents.forEach { event ->

                    lastActivity = event.activityType
                    // Every event, ENTER or EXIT, updates lastActivity, but only ENTER events
                    // reach the listeners.
                    if (event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                        receivers.forEach { listener ->
                            listener.onActivityChanged(event.activityType, event.transitionType)
                        }
                    }
                    // Publishes every event, EXIT ones included, to this instance's observers.
                    mutableData.value = event

                }
            }
        }

    }
}
