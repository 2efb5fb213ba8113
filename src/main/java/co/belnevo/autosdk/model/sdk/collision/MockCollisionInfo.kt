/*
 * Carries a trip ID with a latitude/longitude pair as one value.
 */
package co.belnevo.autosdk.model.sdk.collision

data class MockCollisionInfo(val tripID: String, val latitude: Double, val longitude: Double)
