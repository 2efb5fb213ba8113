/*
 * Extension shortcuts return Android system services from any Context, each cast to its manager
 * type, and format a Date with a pattern. The casts are unchecked, so a service that comes back
 * null makes the call throw rather than return null.
 */
package co.belnevo.autosdk.utils

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.os.BatteryManager
import android.os.PowerManager
import android.telephony.TelephonyManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.getLocationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

fun Context.getPowerManager() = getSystemService(Context.POWER_SERVICE) as PowerManager

fun Context.getNotificationManager() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.getActivityManager() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

fun Context.getTelephonyManager() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

fun Context.getAudioManager() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

fun Context.getBatteryManager() = getSystemService(Context.BATTERY_SERVICE) as BatteryManager

/**
 * A fresh SimpleDateFormat is built on each call, so no formatter is shared between threads.
 * Locale.ENGLISH keeps month and day names in English whatever the device language, while the
 * default time zone still applies.
 */
fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(this)
