/*
 * Sends each debug message to logcat, under tag SDK-LOG, and to kotlinlog.
 */
package co.belnevo.autosdk.utils

fun log(msg: String) {
    android.util.Log.d("SDK-LOG", msg)
    quanti.com.kotlinlog.Log.d(msg)
}

fun debugLog(msg: String) {
}
