/*
 * Keeps the current SDK state, starting at STOPPED, and pushes each update to the delegate when
 * one is cached.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.cache.DelegateCache

class SDKState {

    companion object {
         val instance:SDKState = SDKState()
    }

    var state: AutoSDKState = AutoSDKState.STOPPED

    fun updateState( newState:AutoSDKState){
        state = newState
        DelegateCache.instance.tryGet()?.onStateChanged(newState)
    }

}
