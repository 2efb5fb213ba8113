/*
 * Holds fixed tuning values: timeouts, update intervals in seconds and distances in meters, trip
 * minimums, collision and phone-use thresholds, and HTTP settings.
 */
package co.belnevo.autosdk.utils

object Configs {

    /**
     * The product is computed as an Int and then widened to Long: 60 * 5 * 1000 = 300000 ms, five
     * minutes. The walk/run value gives 120000 ms, two minutes.
     */
    const val LOCATION_TIMEOUT = (60 * 5 * 1000).toLong()
    const val MOTION_TIMEOUT_WALK_RUN = (60 * 2 * 1000).toLong()
    const val MOTION_TIMEOUT = (60 * 5 * 1000).toLong()
    const val LOW_MIN_UPDATE_INTERVAL = 60 // Sec
    const val HIGH_MIN_UPDATE_INTERVAL = 2 // Sec
    const val LOW_MIN_UPDATE_DISTANCE = 200 // Meters
    const val HIGH_MIN_UPDATE_DISTANCE = 3 // Meters
    const val MIN_TRIP_DURATION = 5 // Min
    const val MIN_TRIP_DISTANCE = 500 // Meters
    const val COLLISION_THRESHOLD = 30f // 3.06 g
    const val COLLISION_DURATION_THRESHOLD = 50f // In milliseconds
    const val SPEED_THRESHOLD_FOR_PHONE_USE = 4.16667f
    const val ROTATION_THRESHOLD_FOR_PHONE_USE = 2.2f
    /**
     * 1000L * 3 = 3000 ms.
     */
    const val PHONE_USE_DURATION = (1000L * 3)


    const val ALLOW_SIMULATION = true


    // HTTP
    const val EVENT_COUNT_FOR_UPLOAD = 30_000
    const val CONNECT_TIMEOUT = 20_000L
    const val WRITE_TIMEOUT = 30_000L
    const val READ_TIMEOUT = 20_000L
}
