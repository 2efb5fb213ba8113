/*
 * Holds fixed string and integer identifiers: table names, two request codes, a notification id, a
 * storage key and a driver id key.
 */
package co.belnevo.autosdk.utils

object Constants {

    const val EVENT_TABLE = "events"
    const val TRIP_TABLE = "trips"
    const val VEHICLE_TABLE = "vehicles"
    const val HEALTH_TABLE = "health"

    const val REQUEST_CODE_ACTIVITY_TRANSITION = 123
    const val REQUEST_CODE_INTENT_ACTIVITY_TRANSITION = 122

    const val ACTIVITY_TRANSITION_NOTIFICATION_ID = 111
    const val ACTIVITY_TRANSITION_STORAGE = "ACTIVITY_TRANSITION_STORAGE"

    const val DRIVER_ID = "driverID"
}
