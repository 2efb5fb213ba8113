/*
 * Accepts broadcasts that carry a Location under the "location" extra and stores it as the last
 * known location. It then pushes the location to this instance's LiveData and to every registered
 * listener. The listener list and last location live in the companion, so all instances share
 * them.
 */
package co.belnevo.autosdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LocationReceiver : BroadcastReceiver() {
    interface LocationListener {
        fun onLocationChanged(location: Location)
    }

    private val mutableData = MutableLiveData<Location>()
    val data : LiveData<Location>
        get() = mutableData

    companion object {
        /**
         * The list is public and mutable, so callers can also change it directly instead of going
         * through addListener and removeListener.
         */
        var receivers = arrayListOf<LocationListener>()
        /**
         * Stays null until the first broadcast with a valid location arrives.
         */
        private var lastLocation: Location? = null
        fun addListener(listener: LocationListener){
            receivers.add(listener)
        }
        fun removeListener(listener: LocationListener){
            if (receivers.contains(listener)) {
                receivers.remove(listener)
            }
        }
        fun lastKnownLocation(): Location? {
            return lastLocation
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Only the custom location action is handled, and any other action is ignored.
        when (intent.action) {
            "co.belnevo.autosdk.action.location.DATA" -> {

                val bundle = intent.extras

                if(bundle != null) {
                    if(bundle.containsKey("location")) {

                        // A missing bundle, a missing key, or a value that isn't a Location leaves
                        // all state untouched.
                        val loc = bundle.get("location")
                        (loc as? Location)?.let {
                            lastLocation = it
                            mutableData.value = it
                            receivers.forEach { listener ->
                                listener.onLocationChanged(it)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

}
