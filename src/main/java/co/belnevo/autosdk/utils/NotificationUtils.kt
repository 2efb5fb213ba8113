/*
 * Builds Notification objects for three channels: service status, collision alerts and general
 * messages. Each public getter picks a channel-specific builder, which on Android O and later
 * creates its channel on first use. It then shares a silent base builder with the app icon and
 * fills in title, text and an optional tap intent. Channels are registered with the system, so
 * their settings persist across calls and app runs. Nothing is posted here; the caller must show
 * or attach the returned notification.
 */
package co.belnevo.autosdk.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

internal object NotificationUtils {
    /**
     * Channel IDs are stored by the system; renaming one creates a new channel and leaves the old
     * one in place.
     */
    private const val SERVICE_CHANNEL = "LOCAL_SERVICE_CHANNEL"
    private const val GENERAL_CHANNEL = "GENERAL_CHANNEL"
    private const val COLLISION_CHANNEL = "COLLISION_CHANNEL"
    private const val AIRBAG_CHANNEL = "AIRBAG_CHANNEL"
    const val GENERAL_TRIP_PROCESSING = 201

    @RequiresApi(Build.VERSION_CODES.O)
    private fun isChannelExist(context: Context, channelID: String): Boolean {
        return context.getNotificationManager().getNotificationChannel(channelID) != null
    }

    /**
     * Does nothing below Android O, where channels do not exist; there, the builder priority set
     * later decides how prominent the notification is.
     */
    private fun createNotificationChannel(
        context: Context,
        channelID: String,
        channelName: String,
        channelDesc: String,
        importance: Int,
        enableLight: Boolean = false,
        @ColorInt light: Int? = null,
        enableVibration: Boolean = false,
        vibratePattern: LongArray? = null
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelID, channelName, importance)
            channel.description = channelDesc
            // Sound is cleared on every channel, matching the setSilent builder.
            channel.setSound(null, null)
            channel.enableLights(enableLight)
            if (light != null) {
                channel.lightColor = light
            }
            channel.enableVibration(enableVibration)
            if (vibratePattern != null) {
                channel.vibrationPattern = vibratePattern
            }
            // Once a channel exists, Android keeps the user's settings and ignores later changes
            // to importance, lights or vibration under the same ID.
            context.getNotificationManager().createNotificationChannel(channel)
        }
    }

    /**
     * Arguments are positional and must follow createNotificationChannel's parameter order.
     */
    private fun createServiceChannel(context: Context) = createNotificationChannel(
        context,
        SERVICE_CHANNEL,
        "Service Notifications Channel",
        "To show the status of core functionalities.",
        NotificationManager.IMPORTANCE_HIGH,
        true,
        Color.RED,
        false,
        null
    )

    private fun createCollisionChannel(context: Context) = createNotificationChannel(
        context,
        COLLISION_CHANNEL,
        "Collision Notifications Channel",
        "To show when the collision is detected.",
        NotificationManager.IMPORTANCE_HIGH,
        true,
        Color.RED,
        true,
        longArrayOf(0)
    )

    /**
     * Vibration is left at its defaults of off with no pattern.
     */
    private fun createGeneralChannel(context: Context) = createNotificationChannel(
        context,
        GENERAL_CHANNEL,
        "General Notification",
        "To show various messages from the app.",
        NotificationManager.IMPORTANCE_DEFAULT,
        true,
        Color.RED
    )

    private fun getNotificationBuilder(context: Context, channelID: String): NotificationCompat.Builder {
        // setSilent suppresses sound and vibration for each notification, on top of the channel's
        // own settings.
        return NotificationCompat.Builder(context, channelID).setSilent(true)
            .setSmallIcon(context.applicationInfo.icon)
    }

    private fun getServiceNotificationBuilder(context: Context): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when absent; later calls reuse the existing one.
            if (!isChannelExist(context, SERVICE_CHANNEL))
                createServiceChannel(context)
        }

        return getNotificationBuilder(context, SERVICE_CHANNEL).setPriority(NotificationCompat.PRIORITY_HIGH)
    }

    private fun getCollisionNotificationBuilder(context: Context): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isChannelExist(context, COLLISION_CHANNEL))
                createCollisionChannel(context)
        }

        // Ongoing keeps the user from swiping it away, while auto-cancel removes it once it is
        // tapped.
        return getNotificationBuilder(context, COLLISION_CHANNEL).setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true).setAutoCancel(true)
    }

    private fun getGeneralNotificationBuilder(context: Context): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isChannelExist(context, GENERAL_CHANNEL))
                createGeneralChannel(context)
        }

        // Dismissed when tapped, but it can also be swiped away.
        return getNotificationBuilder(context, GENERAL_CHANNEL).setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
    }

    private fun getNotification(
        builder: NotificationCompat.Builder,
        title: String,
        message: String,
        pendingIntent: PendingIntent? = null
    ): Notification {
        // A null pendingIntent leaves the notification with no tap action.
        return builder.setContentTitle(title).setContentText(message)
            .setContentIntent(pendingIntent).build()
    }

    fun getServiceNotification(
        context: Context,
        message: String,
        pendingIntent: PendingIntent? = null
    ): Notification {
        // The title is fixed; only the message varies.
        return getNotification(getServiceNotificationBuilder(context), "Auto SDK Service", message, pendingIntent)
    }

    fun getCollisionNotification(
        context: Context,
        pendingIntent: PendingIntent? = null
    ): Notification {
        // Both texts are fixed, so the pendingIntent decides what the confirm tap opens.
        return getNotification(
            getCollisionNotificationBuilder(context), "Collision Detected",
            "Click the notification to Confirm", pendingIntent
        )
    }

    fun getGeneralNotification(
        context: Context,
        title: String,
        message: String,
        pendingIntent: PendingIntent? = null
    ): Notification {
        return getNotification(getGeneralNotificationBuilder(context), title, message, pendingIntent)
    }
}
