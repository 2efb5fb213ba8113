/*
 * Wraps a single workflow_id string as an immutable value.
 */
package co.belnevo.kamo.test.model.kamoscore

/**
 * Equality and hashing compare workflow_id only.
 */
data class CollisionResponse(val workflow_id: String)
