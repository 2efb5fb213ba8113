/*
 * Wraps a list of AutoSdkIssue values in a single data class.
 */
package co.belnevo.autosdk.model.sdk.settings

import co.belnevo.autosdk.model.enum_.AutoSdkIssue

data class AutoSdkSettings(val issues: List<AutoSdkIssue>)
