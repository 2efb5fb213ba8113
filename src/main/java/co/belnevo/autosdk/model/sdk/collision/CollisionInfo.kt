/*
 * Wraps a single collision ID string as a value-equal data class.
 */
package co.belnevo.autosdk.model.sdk.collision

data class CollisionInfo(val collisionID: String)
