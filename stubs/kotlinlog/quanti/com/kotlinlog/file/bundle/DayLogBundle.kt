// Stand-in for the kotlinlog library (quanti.com.kotlinlog), which no registry here serves.
package quanti.com.kotlinlog.file.bundle

/** One log file a day; the newest [maxDaysSaved] files are kept, and lines below [logLevel] are dropped. */
class DayLogBundle(
    val maxDaysSaved: Int = 4,
    val logLevel: Int = android.util.Log.DEBUG,
)
