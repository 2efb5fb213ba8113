/*
 * Logs package added and removed broadcasts without acting on them, and every other action gets
 * only the generic onReceive log.
 */
package co.belnevo.autosdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.belnevo.autosdk.utils.debugLog

class PermissionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        debugLog("PermissionReceiver: onReceive")

        // A null intent or action falls through without any further logging.
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED -> {
                debugLog("PermissionReceiver: Package added/removed")
            }
        }
    }
}
