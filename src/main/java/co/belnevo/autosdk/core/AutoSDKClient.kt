package co.belnevo.autosdk.core

import android.content.Context
import co.belnevo.autosdk.data.room.entities.Trip
import co.belnevo.autosdk.data.room.entities.Vehicle
import co.belnevo.autosdk.model.enum_.RankingInterval
import co.belnevo.autosdk.model.network.leaderboard.Ranking
import co.belnevo.autosdk.model.network.score.KamoScore
import co.belnevo.autosdk.model.network.trip.KamoTrip
import co.belnevo.autosdk.model.sdk.collision.CollisionConfirmationInfo
import co.belnevo.autosdk.model.sdk.collision.MockCollisionInfo
import co.belnevo.autosdk.model.sdk.settings.AutoSdkSettings

/**
 * Public entry point. Every call forwards to the internal Client without checks of its own, so
 * state and ordering rules are enforced there, not here.
 */
object AutoSDKClient {
    /**
     * Resolved on first use, so Client.getInstance() is not touched until one of these methods runs.
     */
    private val client: Client by lazy { Client.getInstance() }

    /**
     * Starts the SDK
     *
     * @param driverID A unique identifier of the driver
     * @param context Your application context
     * @param delegate An instance where you implement the [AutoSDKDelegate]
     */
    fun start(driverID: String, context: Context, delegate: AutoSDKDelegate) {
        // Call this before the data and collision methods below, since they all go through the
        // same Client.
        client.start(driverID, context, delegate)
    }

    /**
     * Stops the SDK
     */
    @Suppress("unused")
    fun stop() {
        client.stop()
    }

    /**
     * Get the current SDK state
     * @return The current AutoSDKState
     */
    @Suppress("unused")
    fun getSDKState(): AutoSDKState = client.state

    /**
     * Check the current auto sdk settings
     *
     * @param completion Receives the current sdk settings
     */
    @Suppress("unused")
    fun checkSdkSettings(context: Context, completion: (AutoSdkSettings) -> Unit) {
        client.checkSdkSettings(context, completion)
    }

    /**
     * Get local trips
     * @return A list of all trips saved inside the SDK
     */
    @Suppress("unused")
    fun getLocalTrips(): List<Trip> {
        // Returns a value directly rather than through a completion, unlike the score, ranking and
        // remote trip calls.
        return client.localTrips
    }

    /**
     * Get a page of the driver trips
     * @param completion Will return a list of trips on complete
     */
    @Suppress("unused")
    fun getTrips(pageIndex: Int, tripsPerPage: Int, completion: (ArrayList<KamoTrip>) -> Unit) {
        // The page list reaches the caller exactly as Client delivers it.
        client.getTrips(pageIndex, tripsPerPage) { list ->
            completion(list)
        }
    }

    /**
     * Delete a trip
     *
     * @param tripID The unique independent identifier for the trip
     * @param completion A boolean value telling whether the operation was a success or failure
     */
    @Suppress("unused")
    fun deleteTrips(tripID: String, completion: (Boolean) -> Unit) {
        // Takes a single trip ID despite the plural name; the Boolean reports success or failure.
        client.deleteTrips(tripID, completion)
    }

    /**
     * Associate a vehicle
     *
     * @param vehicleName Name of the vehicle to add
     * @param macAddress The mac address to associate with the vehicle
     */
    @Suppress("unused")
    fun associateVehicle(vehicleName: String, macAddress: String) {
        client.associateVehicle(vehicleName, macAddress)
    }

    /**
     * Fetch all associated vehicles
     * @return A list of all associated vehicles
     */
    @Suppress("unused")
    fun getAssociatedVehicles(): List<Vehicle> {
        return client.associatedVehicles
    }

    /**
     * Get the driver score
     * @param completion Handle the returned driver score
     */
    @Suppress("unused")
    fun getDriverScore(completion: (KamoScore?) -> Unit) {
        client.getDriverScore(completion)
    }

    /**
     * Get the weekly driver scores
     * @param completion Handle the returned kamo scores
     */
    @Suppress("unused")
    fun getWeeklyScore(completion: (ArrayList<KamoScore>) -> Unit) {
        client.getWeeklyScore(completion)
    }

    /**
     * Get the driver ranking based on the provided interval
     * @param interval Determines how the ranking should be fetched
     * @param completion Returns the driver ranking
     */
    @Suppress("unused")
    fun getRanking(interval: RankingInterval = RankingInterval.OVERALL, completion: (Ranking?) -> Unit) {
        // When no interval is given, ranking defaults to RankingInterval.OVERALL.
        client.getRanking(interval, completion)
    }

    /**
     * Dissociate a vehicle
     * @param vehicleID The unique identifier of the vehicle to dissociate
     */
    @Suppress("unused")
    fun dissociateVehicle(vehicleID: Int) {
        // Vehicles are dissociated by their numeric ID, not by the name or MAC address used when
        // associating them.
        client.dissociateVehicle(vehicleID)
    }

    /**
     * Trigger a mock collision.
     *
     * @param info An info carrier with fields to be populated
     */
    @Suppress("unused")
    fun triggerMockCollision(info: MockCollisionInfo) {
        client.triggerMockCollision(info)
    }

    /**
     * Confirm whether a detected collision was critical enough.
     *
     * @param confirmationInfo Used to determine whether the actual collision was deemed critical.
     * Depending on the determination, please indicate True or False
     */
    @Suppress("unused")
    fun confirmCollision(confirmationInfo: CollisionConfirmationInfo) {
        client.confirmCollision(confirmationInfo)
    }
}
