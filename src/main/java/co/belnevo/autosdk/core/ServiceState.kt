/*
 * Stores a started or stopped flag in private shared preferences so it outlives the process.
 * setState writes the enum name and getState reads it back, falling back to STOPPED when nothing
 * was stored.
 */
package co.belnevo.autosdk.core

import android.content.Context
import android.content.SharedPreferences

enum class ServiceState {
    STARTED,
    STOPPED,
    ;

    companion object {
        private const val NAME = "SPYSERVICE_KEY"
        private const val KEY = "SPYSERVICE_STATE"
        private fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

        internal fun setState(context: Context, state: ServiceState) {
            val prefs = getPreferences(context)
            prefs.edit().let {
                it.putString(KEY, state.name)
                // apply writes to disk in the background, but a later getState still sees the new
                // value.
                it.apply()
            }
        }

        internal fun getState(context: Context): ServiceState {
            val prefs = getPreferences(context)
            val value = prefs.getString(KEY,STOPPED.name)
            return valueOf(value!!)
        }
    }
}
