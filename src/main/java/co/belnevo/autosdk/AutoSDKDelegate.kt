/*
 * The callback interface the SDK user implements. StateService reaches it through DelegateCache
 * and reports each state change through onStateChanged.
 */
package co.belnevo.autosdk

import co.belnevo.autosdk.core.AutoSDKState

interface AutoSDKDelegate {
    fun onStateChanged(state: AutoSDKState)
    fun onError()
    fun onRequirePermission(permissionList: ArrayList<String>)
    fun onTripStarted()
    fun onTripEnded()
    fun onCollisionDetected()
    fun getLocalTrips()
    fun getTrips(from: Int, count: Int)
}
