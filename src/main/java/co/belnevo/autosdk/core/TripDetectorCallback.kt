/*
 * Receives trip start and end, motion and location timer events, and collision notifications.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.model.sdk.collision.CollisionInfo

interface TripDetectorCallback {
    fun tripDidStart()
    fun tripEnded()
    fun motionTimerDidStart()
    fun locationTimerDidStart()
    fun invalidateLocationTimer()
    fun invalidateMotionTimer()
    fun showCollisionNotification(collisionInfo: CollisionInfo)
}
