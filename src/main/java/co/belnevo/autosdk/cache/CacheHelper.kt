/*
 * Fills the shared caches from one Context: it stores the context weakly, the database that
 * DatabaseManager returns for it, and the PreferenceManager instance on SDKService.pref.
 */
package co.belnevo.autosdk.cache

import android.content.Context
import co.belnevo.autosdk.core.SDKService
import co.belnevo.autosdk.data.preferences.PreferenceManager
import co.belnevo.autosdk.data.room.database.DatabaseManager

internal object CacheHelper {
    private val contextCache: ContextCache by lazy { ContextCache.instance }
    private val dbCache: DatabaseCache by lazy { DatabaseCache.instance }

    internal fun cache(context: Context) {
        contextCache.set(context)
        dbCache.set(DatabaseManager.getInstance().getDatabase(context))
        SDKService.pref = PreferenceManager.getInstance(context)
    }

    /**
     * Only the context is dropped; the cached database and SDKService.pref keep their values.
     */
    internal fun clear() {
        contextCache.unset()
    }
}
