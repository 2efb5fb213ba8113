// Stand-in for the kotlinlog library (quanti.com.kotlinlog), which no registry here serves.
// Only the members the SDK calls: initialise, addLogger, d, i and flushSync.
package quanti.com.kotlinlog

import android.content.Context
import quanti.com.kotlinlog.file.FileLogger

object Log {
    private val loggers = mutableListOf<FileLogger>()

    /** Starts afresh: loggers added before are dropped, so a recreated service adds its own once. */
    @Synchronized
    fun initialise(context: Context) {
        loggers.clear()
    }

    @Synchronized
    fun addLogger(logger: FileLogger) {
        loggers.add(logger)
    }

    fun d(message: String) = log(android.util.Log.DEBUG, message)

    fun i(message: String) = log(android.util.Log.INFO, message)

    /** Writes every logger's buffered lines to its files before returning. */
    @Synchronized
    fun flushSync() {
        loggers.forEach { it.flush() }
    }

    @Synchronized
    private fun log(level: Int, message: String) {
        loggers.forEach { it.log(level, message) }
    }
}
