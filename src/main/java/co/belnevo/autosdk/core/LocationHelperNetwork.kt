/*
 * Starts and stops network-provider location updates, passing each location fix and each provider
 * enable or disable event to a caller-supplied MyLocationNetworkListener. A start first checks
 * location permission, including background access, and only logs and returns when it is missing.
 * Otherwise it keeps the manager and an adapter listener in companion fields, which
 * stopLocationUpdate later uses to unregister and then clear.
 */
package co.belnevo.autosdk.core

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager

import co.belnevo.autosdk.utils.Configs
import co.belnevo.autosdk.utils.getLocationManager
import co.belnevo.autosdk.utils.log

/**
 * This class start/stop the network location services, as LocationHelperGps does for GPS.
 */
class LocationHelperNetwork {
    /**
     * These fields are shared by every instance, so the listener stored by the most recent start
     * is the one any instance's stopLocationUpdate removes.
     */
    companion object {
        var locationListener: LocationListener? = null
        var locationManager: LocationManager? = null
    }

    @SuppressLint("MissingPermission")
    fun startListeningUserLocation(context: Context, myListener: MyLocationNetworkListener) {
        if (!PermissionManager(context).isLocationPermissionGrantedWithBackground()) {
            log("Can't access network location without permission")
            return
        }
        log("startListeningUserLocation on the network provider")
        locationManager = context.getLocationManager()
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) = myListener.onLocationChanged(location)

            override fun onProviderEnabled(provider: String) = myListener.onProviderEnabled()

            override fun onProviderDisabled(provider: String) = myListener.onProviderDisabled()
        }
        // The interval setting is multiplied by 1000 because the platform takes milliseconds; a
        // setting of 30 allows at most one update every 30000 ms.
        locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Configs.LOW_MIN_UPDATE_INTERVAL * 1000L,
            Configs.LOW_MIN_UPDATE_DISTANCE.toFloat(), locationListener!!)
    }

    fun stopLocationUpdate() {
        // Without a stored listener nothing is unregistered, so a stop with no prior successful
        // start only clears the fields.
        locationListener?.let { locationManager?.removeUpdates(it) }
        locationListener = null
        locationManager = null
    }

    interface MyLocationNetworkListener {
        fun onLocationChanged(location: Location)
        fun onProviderEnabled()
        fun onProviderDisabled()
    }
}
