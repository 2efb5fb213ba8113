package co.belnevo.autosdk.model.network.collision

// Response from the collision API request
data class CollisionResponse(
    val workflow_id: String
)
