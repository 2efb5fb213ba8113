/*
 * Holds the shared AutoSDKDelegate weakly, so this cache does not keep the caller's delegate
 * alive; there is no unset, and each set replaces the previous delegate.
 */
package co.belnevo.autosdk.cache

import co.belnevo.autosdk.core.AutoSDKDelegate
import co.belnevo.autosdk.core.InvalidOperationException
import java.lang.ref.WeakReference

internal class DelegateCache {
    private var delegate: WeakReference<AutoSDKDelegate>? = null

    fun set(delegate: AutoSDKDelegate) {
        this.delegate = WeakReference(delegate)
    }

    fun tryGet(): AutoSDKDelegate? {
        return delegate?.get()
    }

    /**
     * Throws InvalidOperationException if set was never called or the delegate has been collected;
     * tryGet returns null instead.
     */
    fun get(): AutoSDKDelegate {
        return delegate?.get() ?: throw InvalidOperationException("Application is unavailable")
    }

    companion object {
        val instance: DelegateCache = DelegateCache()
    }
}
