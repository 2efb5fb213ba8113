package co.belnevo.autosdk.core

/**
 * Actions for controlling the trip service.
 */
enum class TripServiceActions {
    START,

    STOP
}
