/*
 * Process-wide holder; pref must be assigned before its first read.
 */
package co.belnevo.autosdk.core

import co.belnevo.autosdk.data.preferences.PreferenceManager

object SDKService {
    var workflowId:String = ""
    lateinit var pref: PreferenceManager
}
