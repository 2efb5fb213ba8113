/*
 * Holds one shared Context through a WeakReference, so this cache does not stop it from being
 * garbage collected.
 */
package co.belnevo.autosdk.cache

import android.content.Context
import co.belnevo.autosdk.core.InvalidOperationException
import java.lang.ref.WeakReference

internal class ContextCache {
    private var context: WeakReference<Context>? = null

    fun set(context: Context) {
        this.context = WeakReference(context)
    }

    fun unset() {
        context = null
    }

    fun tryGet(): Context? {
        return context?.get()
    }

    /**
     * Throws InvalidOperationException if set was never called, after unset, or once the context
     * has been collected; tryGet returns null instead.
     */
    fun get(): Context {
        return context?.get() ?: throw InvalidOperationException("Context is not available")
    }

    companion object {
        val instance: ContextCache = ContextCache()
    }
}
