/*
 * The single shared holder of SDK state, which starts as STOPPED. updateState stores the new value
 * first and then notifies the delegate, if it is still reachable.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.AutoSDKDelegate

class StateService {
  // LOCAL VIEW MODEL
  var state: AutoSDKState = AutoSDKState.STOPPED
    private set

  fun updateState(newState: AutoSDKState) {
    state = newState
    DelegateCache.instance.tryGet()?.onStateChanged(newState)
  }

  // CACHE
  companion object {
    val instance: StateService = StateService()
  }
}
