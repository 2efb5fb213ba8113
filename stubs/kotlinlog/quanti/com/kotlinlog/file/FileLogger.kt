// Stand-in for the kotlinlog library (quanti.com.kotlinlog), which no registry here serves.
package quanti.com.kotlinlog.file

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import quanti.com.kotlinlog.file.bundle.DayLogBundle

/** Buffers lines and writes them on flush to files/logs/<day>.log under the app's files folder. */
class FileLogger(context: Context, private val bundle: DayLogBundle) {
    private val folder = File(context.filesDir, "logs")
    private val pending = mutableListOf<Pair<Date, String>>()

    @Synchronized
    fun log(level: Int, message: String) {
        if (level < bundle.logLevel) return
        pending.add(Date() to "${"VDIWEA"[level - 2]}: $message")
    }

    @Synchronized
    fun flush() {
        if (pending.isEmpty()) return
        folder.mkdirs()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        pending.groupBy { day.format(it.first) }.forEach { (name, lines) ->
            File(folder, "$name.log").appendText(lines.joinToString("") { "${time.format(it.first)} ${it.second}\n" })
        }
        pending.clear()
        folder.listFiles { f -> f.name.endsWith(".log") }.orEmpty().sortedByDescending { it.name }
            .drop(bundle.maxDaysSaved).forEach { it.delete() }
    }
}
