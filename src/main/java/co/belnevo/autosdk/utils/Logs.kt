/*
 * Constructing it sets up kotlinlog with a file logger that keeps four days of logs; i forwards
 * info messages.
 */
package co.belnevo.autosdk.utils

import android.content.Context
import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.file.FileLogger
import quanti.com.kotlinlog.file.bundle.DayLogBundle

class Logs(private val context: Context) {
    init {
        Log.initialise(context)
        Log.addLogger(FileLogger(context, DayLogBundle(maxDaysSaved = 4)))
    }

    fun i(message: String) {
        Log.i(message)
    }
}
