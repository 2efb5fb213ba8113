/*
 * Callbacks a host implements to learn of state and settings changes, trip start and end, and
 * detected collisions.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.model.sdk.collision.CollisionInfo

interface AutoSDKDelegate {
    fun onStateChanged(state: AutoSDKState)

    fun onSettingsChanged()

    fun onTripStarted()

    fun onTripEnded()

    fun onCollisionDetected(collisionInfo: CollisionInfo)
}
