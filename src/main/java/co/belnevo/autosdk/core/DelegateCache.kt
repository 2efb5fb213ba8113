/*
 * Holds the SDK delegate through a weak reference, so the caller must keep its own strong
 * reference or callbacks silently stop. StateService reads it with tryGet and skips the callback
 * when it is gone.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.AutoSDKDelegate
import co.belnevo.autosdk.InvalidOperationException
import java.lang.ref.WeakReference

class DelegateCache {
  private var delegate: WeakReference<AutoSDKDelegate>? = null

  fun set(delegate: AutoSDKDelegate) {
    this.delegate = WeakReference<AutoSDKDelegate>(delegate)
  }

  fun tryGet(): AutoSDKDelegate? {
    return this.delegate?.get()
  }

  /**
   * Throws InvalidOperationException when no delegate was set or the delegate has been collected.
   */
  fun get(): AutoSDKDelegate {
    return this.delegate?.get() ?: throw InvalidOperationException("Application is unavailable")
  }

  // CACHE
  companion object {
    val instance: DelegateCache = DelegateCache()
  }
}
