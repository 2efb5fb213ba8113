/*
 * Lists the four causes that can end a trip.
 */
package co.belnevo.autosdk.core

enum class TripEndReason {
    ACTIVITY,
    ACTIVITY_WALK_RUN,
    LOCATION,
    BY_FORCE
}
