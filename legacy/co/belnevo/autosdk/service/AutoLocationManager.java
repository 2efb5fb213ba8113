/*
 * Runs as a sticky foreground service that, once both location permissions are granted, starts GPS
 * and network listeners and keeps the latest fix from each in its own field. onCreate registers a
 * silent notification channel, which onStartCommand then uses for the foreground notification.
 * When either provider is enabled or disabled, a numeric status code goes out on a local
 * broadcast. That broadcast shares its action with the location-data broadcast, and receivers tell
 * the two apart by the "key" extra. onDestroy stops updates, releases the media player and removes
 * the notification.
 */
package co.belnevo.autosdk.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.belnevo.autosdk.core.ApplicationCache;
import co.belnevo.autosdk.helpers.UtilsKt;

public class AutoLocationManager extends Service {
    /**
     * Used by both the channel and the foreground notification. The two must match, or the
     * notification would point at a channel that does not exist.
     */
    private static final String CHANNEL_ID = "COMMON_CHANNEL";
    /**
     * This is built at field init, so constructing the service needs API 26 or higher.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private final NotificationChannel channelDefault = new NotificationChannel(CHANNEL_ID, "Common channel", NotificationManager.IMPORTANCE_HIGH);
    /**
     * Passed to startForeground, so every start command replaces this one notification instead of
     * adding another. stopForeground(true) later removes it.
     */
    private static final int NOTIFICATION_MAIN_ID = 10001;
    private static final float MIN_SPEED = 1.4f;
    PendingIntent resultPendingIntent;
    /**
     * Created with the service and released in onDestroy. Once released it cannot play again, so
     * it serves a single service instance.
     */
    private final MediaPlayer blankMediaPlayer = new MediaPlayer();
    /**
     * Only the listener callbacks write these fields. Each stays null until its provider delivers
     * a first fix.
     */
    private Location locationFromGps = null;
    private Location locationFromNetwork = null;

    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null lets clients start the service but not bind to it.
        return null;
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.O)
    public void onCreate() {
        // The sound is cleared before the channel is created, because a channel's sound cannot be
        // changed after creation. This keeps the high-importance channel silent.
        channelDefault.setSound(null, null);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channelDefault);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.O)
    public int onStartCommand(Intent intent, int flags, int startId) {
        UtilsKt.log("AutoLocationManager: onStartCommand");
        // Uses CHANNEL_ID, so the channel from onCreate must already exist. The framework always
        // runs onCreate before the first onStartCommand.
        Notification notification = new Notification.Builder(this, CHANNEL_ID).setContentTitle("AutoSDK").setContentText("Click to open App interface").setSubText("Active").build();
        checkIsLocationProviderAvailable();
        startLocationUpdates();
        // Runs after the listeners are registered. A repeated start command reposts the same
        // notification ID.
        startForeground(NOTIFICATION_MAIN_ID, notification);
        // The system recreates the service after killing it and may pass a null intent, which this
        // method does not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Updates stop first, then the player is released and the notification removed.
        // super.onDestroy comes last.
        new LocationHelperGps().stopLocationUpdate();
        new LocationHelperNetwork().stopLocationUpdate();
        stopPlayBlankAudio();
        stopForeground(true);
        super.onDestroy();
    }

    private void setStatus(String s) {
    }

    private String getStatus() {
        return "1";
    }

    private void checkIsLocationProviderAvailable() {
        isLocationProviderAvailable();
    }

    /**
     * Scans the running services for an entry whose class name equals serviceClass's name. A null
     * activity or no match gives false. Integer.MAX_VALUE removes the limit on list size. On
     * recent Android versions, getRunningServices lists only the caller's own services.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Activity activity) {
        if (activity != null) {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void startLocationUpdates() {
        // Both permissions must be granted. Otherwise no listener starts and no fix is ever stored.
        if (ActivityCompat.checkSelfPermission(ApplicationCache.Companion.getInstance().get().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ApplicationCache.Companion.getInstance().get().getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setLocationGpsListener();
            setLocationNetworkListener();
        }
    }

    private void setLocationGpsListener() {
        LocationHelperGps locationProvider = new LocationHelperGps();
        locationProvider.startListeningUserLocation(this, false, new LocationHelperGps.MyLocationGpsListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix overwrites the previous one, and no broadcast is sent here.
                AutoLocationManager.this.locationFromGps = location;
            }

            @Override
            public void onProviderEnabled() {
                // Status codes: 2000 and 2001 mean GPS enabled and disabled, and 2002 and 2003
                // mean the network provider enabled and disabled.
                AutoLocationManager.this.sendBroadcastLocationStatus(2000);
            }

            @Override
            public void onProviderDisabled() {
                AutoLocationManager.this.sendBroadcastLocationStatus(2001);
            }
        });
    }

    private void setLocationNetworkListener() {
        LocationHelperNetwork locationProvider = new LocationHelperNetwork();
        locationProvider.startListeningUserLocation(this, new LocationHelperNetwork.MyLocationNetworkListener() {
            @Override
            public void onLocationChanged(Location location) {
                AutoLocationManager.this.locationFromNetwork = location;
            }

            @Override
            public void onProviderEnabled() {
                AutoLocationManager.this.sendBroadcastLocationStatus(2002);
            }

            @Override
            public void onProviderDisabled() {
                AutoLocationManager.this.sendBroadcastLocationStatus(2003);
            }
        });
    }

    double batteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // The capacity is a percentage from 0 to 100, returned here as a fraction. For example, 85
        // becomes 0.85.
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Integer capacity over 100.0 gives a double result, so the fraction is kept rather than
        // truncated to 0.
        return batLevel / 100.0d;
    }

    /**
     * Reports whether the active network is connected, using the older NetworkInfo API before
     * Android Q and transport capabilities from Q on.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationCache.Companion.getInstance().get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below Q, any exception from the connectivity query counts as offline rather than
        // propagating.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        // Capabilities are null when there is no active network. Any transport other than cellular,
        // Wi-Fi and Ethernet counts as offline.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        }
        return false;
    }

    private void stopPlayBlankAudio() {
        if (this.blankMediaPlayer.isPlaying()) {
            this.blankMediaPlayer.stop();
        }
        // Release runs whether or not the player was playing, so after this call the player must
        // not be used again.
        this.blankMediaPlayer.release();
    }

    private boolean isLocationProviderAvailable() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either enabled provider is enough. For example, GPS off with network on returns true. A
        // missing LocationManager returns false.
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    private void sendBroadcastLocationStatus(int value) {
        Intent broadcastIntent = new Intent("co.belnevo.autosdk.action.location.DATA");
        // Key 2 marks a status message whose code is in "value". Key 1 marks a location message.
        broadcastIntent.putExtra("key", 2);
        broadcastIntent.putExtra("value", value);
        broadcastIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        LocalBroadcastManager.getInstance(ApplicationCache.Companion.getInstance().get().getApplicationContext()).sendBroadcast(broadcastIntent);
    }

    private void sendBroadcastLocationData(Location data) {
        Intent broadcastIntent = new Intent("co.belnevo.autosdk.action.location.DATA");
        broadcastIntent.putExtra("key", 1);
        // The Location travels as a parcelable extra under "location", alongside key 1.
        broadcastIntent.putExtra("location", data);
        broadcastIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        LocalBroadcastManager.getInstance(ApplicationCache.Companion.getInstance().get().getApplicationContext()).sendBroadcast(broadcastIntent);
    }
}
