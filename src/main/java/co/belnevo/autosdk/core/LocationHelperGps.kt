/*
 * Starts and stops GPS location updates and passes fixes and provider changes on to a listener the
 * caller supplies. All state lives in the companion object, so the location manager, the active
 * listener and the listening flag are shared by every caller. startListeningUserLocation checks
 * location permission, builds a LocationListener that relays events, and registers it through
 * startLocationUpdate. stopLocationUpdate removes that registration and clears the shared
 * references. When the GPS provider is disabled, updates are stopped.
 */
package co.belnevo.autosdk.core

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import co.belnevo.autosdk.utils.Configs
import co.belnevo.autosdk.utils.getLocationManager
import co.belnevo.autosdk.utils.log

/**
 * This class start/stop the GPS location services.
 *
 */
class LocationHelperGps {
    companion object {
        val instance: LocationHelperGps = LocationHelperGps()
        var locationListener: LocationListener? = null
        var locationManager: LocationManager? = null
        var isLocationListening = false
    }

    fun startListeningUserLocation(
        context: Context,
        highPrecision: Boolean,
        myListener: MyLocationGpsListener,
    ) {
        // Requires foreground location and, from API 29, background location as well; without them
        // nothing is registered and isLocationListening is not changed.
        if (!PermissionManager(context).isLocationPermissionGrantedWithBackground()) {
            log("Can't access location without permission")
            return
        }
        log("startListeningUserLocation")
        locationManager = context.getLocationManager()
        // The listener is kept in the companion so that stopLocationUpdate can later remove
        // exactly this registration.
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                log("LocationHelperGps: onLocationChanged")
                myListener.onLocationChanged(location)
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("log(\"LocationHelperGps: onStatusChanged\")", "co.belnevo.autosdk.utils.log")
            )
            override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
                log("LocationHelperGps: onStatusChanged")
            }

            override fun onProviderEnabled(provider: String) {
                log("LocationHelperGps: onProviderEnabled")
                myListener.onProviderEnabled()
                // Registers this same listener again with the precision chosen when listening
                // began.
                startLocationUpdate(locationManager!!, this, highPrecision)
            }

            override fun onProviderDisabled(provider: String) {
                log("LocationHelperGps: onProviderDisabled")
                myListener.onProviderDisabled()
                stopLocationUpdate()
            }
        }
        startLocationUpdate(locationManager!!, locationListener!!, highPrecision)
    }

    // set a LocationListener
    @SuppressLint("MissingPermission")
    internal fun startLocationUpdate(
        locationManager: LocationManager, locationListener: LocationListener,
        highPrecision: Boolean,
    ) {
        log("start" + (if (highPrecision) "High" else "Low") + "LocationUpdate")
        // The config interval is multiplied by 1000 to give the milliseconds that
        // requestLocationUpdates expects; for example, an interval of 5 becomes 5000 ms.
        val minTime = (if (highPrecision) Configs.HIGH_MIN_UPDATE_INTERVAL else Configs.LOW_MIN_UPDATE_INTERVAL) * 1000L
        val minDistance = (if (highPrecision) Configs.HIGH_MIN_UPDATE_DISTANCE else Configs.LOW_MIN_UPDATE_DISTANCE).toFloat()
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            minTime,
            minDistance,
            locationListener
        )
        // The flag is set after the request, so it stays unchanged if requestLocationUpdates
        // throws.
        isLocationListening = true
    }

    // stop receiving location updates
    fun stopLocationUpdate() {
        // When no listener is registered, only the flag is reset, so calling this twice has no
        // further effect.
        locationListener?.let { listener ->
            log("stopLocationUpdate")
            locationManager?.removeUpdates(listener)
            locationListener = null
            locationManager = null
        }
        isLocationListening = false
    }

    /**
     * The caller implements this interface; provider events pass on no provider name.
     */
    interface MyLocationGpsListener {
        fun onLocationChanged(location: Location)
        fun onProviderEnabled()
        fun onProviderDisabled()
    }
}
