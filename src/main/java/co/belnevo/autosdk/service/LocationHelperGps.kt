/*
 * Wraps the platform LocationManager to deliver GPS fixes to a caller's listener, using either the
 * high or low time and distance thresholds from DefaultConfiguration. The listener and manager are
 * kept in the companion object, so all instances share one active registration, and starting again
 * first stops the previous one. Provider enable and disable events are forwarded, and re-enabling
 * the provider requests updates again.
 */
package co.belnevo.autosdk.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import co.belnevo.autosdk.core.DefaultConfiguration
import co.belnevo.autosdk.utils.log

class LocationHelperGps {

	interface MyLocationGpsListener {
		fun onLocationChanged(location: Location)
		fun onProviderEnabled()
		fun onProviderDisabled()
	}

	companion object {
		val instance = LocationHelperGps()
		/**
		 * Null whenever no updates are registered; stopLocationUpdate checks it to decide whether
		 * there is anything to remove.
		 */
		var locationListener: LocationListener? = null
		var mLocationManager: LocationManager? = null
	}

	/**
	 * Callers must already hold location permission: the lint check is suppressed, and
	 * requestLocationUpdates throws SecurityException without it.
	 */
	@SuppressLint("MissingPermission")
	fun startListeningUserLocation(context: Context, highPrecision: Boolean, myListener: MyLocationGpsListener) {
		log("startListeningUserLocation")
		// A listener from an earlier call is removed before it is replaced.
		stopLocationUpdate()
		mLocationManager = context
			.getSystemService(Context.LOCATION_SERVICE) as LocationManager

		locationListener = object : LocationListener {

			override fun onLocationChanged(location: Location) {
				myListener.onLocationChanged(location)
			}

			override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}

			override fun onProviderEnabled(provider: String) {
				myListener.onProviderEnabled()
				// The same listener object is passed again, so the manager replaces its existing
				// request rather than adding a second one.
				if (highPrecision) {
					startHighLocationUpdate(mLocationManager!!, this)
				} else {
					startLowLocationUpdate(mLocationManager!!, this)
				}
			}

			override fun onProviderDisabled(provider: String) {
				myListener.onProviderDisabled()
			}

		}

		if (locationListener != null) {
            if (highPrecision) {
				startHighLocationUpdate(mLocationManager!!, locationListener!!)
            } else {
				startLowLocationUpdate(mLocationManager!!, locationListener!!)
            }
		}

	}

	@SuppressLint("MissingPermission")
	private fun startLowLocationUpdate(mLocationManager: LocationManager, locationListener: LocationListener) {
		log("startLowLocationUpdate")
		// minTime is scaled by 1000 because the manager expects milliseconds, so a configured 5
		// becomes 5000 ms between fixes.
		mLocationManager.requestLocationUpdates(
			LocationManager.GPS_PROVIDER,
			DefaultConfiguration.lowMinTime * 1000,
			DefaultConfiguration.lowMinDistance,
			locationListener)
	}

	fun stopLocationUpdate() {
		if (locationListener != null) {
			log("stopLocationUpdate")
			mLocationManager!!.removeUpdates(locationListener!!)
			locationListener = null
			mLocationManager = null
		}
	}

	@SuppressLint("MissingPermission")
	private fun startHighLocationUpdate(mLocationManager: LocationManager, locationListener: LocationListener) {
		log("startHighLocationUpdate")
		mLocationManager.requestLocationUpdates(
			LocationManager.GPS_PROVIDER,
			DefaultConfiguration.highMinTime * 1000,
			DefaultConfiguration.highMinDistance,
			locationListener)
	}

}
