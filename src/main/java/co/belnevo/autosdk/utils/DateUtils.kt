package co.belnevo.autosdk.utils

object DateUtils {

    /**
     * Example: 3725 gives hour 1, leaving 125, so minute 2 and the result is "1h 2m". Leftover
     * seconds are dropped. Minutes always print, so 0 gives "0m".
     */
    fun getTimeFromSecond(value: Int): String {
        var seconds = value

        val hour = seconds / 3600
        seconds -= (hour * 3600)

        val minute = seconds / 60

        return (if (hour > 0) "${hour}h " else "") + "${minute}m"
    }

    /**
     * Example: 3725 gives "1h 2m 5s " with a trailing space. Zero parts are skipped, so 0 gives an
     * empty string.
     */
    fun getDurationFromSecond(value: Int): String {
        var seconds = value

        val hour = seconds / 3600
        seconds -= (hour * 3600)

        val minute = seconds / 60
        seconds -= (minute * 60)

        return (if(hour > 0) "${hour}h " else "") +
                (if(minute > 0) "${minute}m " else "") +
                (if(seconds > 0) "${seconds}s " else "")
    }
}
