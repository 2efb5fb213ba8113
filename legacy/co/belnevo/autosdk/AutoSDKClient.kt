/*
 * A single process-wide entry point that creates one Client the first time it is needed and passes
 * each public call on to it. Every method calls createSDKIfNotCreated first, so the Client exists
 * before the call is passed on. The same Client then serves all later calls, including stop.
 */
package co.belnevo.autosdk

import android.app.Activity
import android.app.Application
import co.belnevo.autosdk.core.AutoSDKState
import co.belnevo.autosdk.core.Client
import co.belnevo.autosdk.network.model.KamoTrip
import co.belnevo.autosdk.room.entities.Trip
import co.belnevo.autosdk.room.entities.Vehicle
import co.belnevo.kamo.test.model.kamoscore.KamoScore

object AutoSDKClient {
  /**
   * This stays null until the first public call. Nothing in this object sets it back to null.
   */
  private var client: Client? = null

  fun start(
    login: String,
    password: String,
    application: Application,
    currentActivity: Activity?,
    delegate: AutoSDKDelegate,
  ) {
    createSDKIfNotCreated()
    client?.start(login, password, application, currentActivity, delegate)
  }

  fun start(
    sdkKey: String,
    application: Application,
    currentActivity: Activity?,
    delegate: String? = null
  ) {

  }

  fun stop() {
    createSDKIfNotCreated()
    client?.stop()
  }

  fun getSDKState(): AutoSDKState {
    createSDKIfNotCreated()
    // The !! cannot fail here, because createSDKIfNotCreated has just left client non-null.
    return client!!.getState()
  }

  fun getLocalTrips(): List<Trip> {
    createSDKIfNotCreated()
    return client!!.getLocalTrips()
  }

  fun getTrips(completion: (trips: ArrayList<KamoTrip>) -> Unit) {
    createSDKIfNotCreated()
    // The lambda hands the trip list to the caller's completion unchanged.
    client!!.getTrips { completion(it) }
  }

  fun associateVehicle(vehicleName: String, macAddress: String) {
    createSDKIfNotCreated()
    client!!.associateVehicle(vehicleName, macAddress)
  }

  fun getAssociatedVehicles(): List<Vehicle> {
    createSDKIfNotCreated()
    return client!!.getAssociatedVehicles()
  }

  fun dissociateVehicle(vehicleID: Int) {
    createSDKIfNotCreated()
    client!!.dissociateVehicle(vehicleID)
  }

  fun getDriverScore(completion: (driverScore: KamoScore) -> Unit) {
    createSDKIfNotCreated()
    client!!.getDriverScore(completion)
  }

  /**
   * The first caller builds the Client. Later calls return early at the null check, so the same
   * instance is reused.
   */
  private fun createSDKIfNotCreated() {
    if (client != null) {
      return
    }
    client = Client()
  }
}
