package co.belnevo.autosdk

import android.content.Context
import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.file.FileLogger
import quanti.com.kotlinlog.file.bundle.DayLogBundle

class Logs(private val context: Context) {
  init {
    Log.initialise(context)
    // Only the second constructor argument is set; the others keep their defaults
    val bundle = DayLogBundle(maxDaysSaved = 4)
    // Log output is also written to files, keeping up to four days' worth.
    Log.addLogger(FileLogger(context, bundle))
  }

  fun i(message: String) {
    Log.i(message)
  }
}
