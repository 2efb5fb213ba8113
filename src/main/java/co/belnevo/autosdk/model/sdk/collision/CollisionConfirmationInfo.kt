/*
 * Holds a collision ID plus two flags: confirmed collision, minor collision.
 */
package co.belnevo.autosdk.model.sdk.collision

data class CollisionConfirmationInfo(val collisionID: String, val isCollision: Boolean, val isMinorCollision: Boolean)
