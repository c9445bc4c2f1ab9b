/*
 * Posts a fixed reading reminder, opening TokenActivity on tap, only when the
 * QuranReadingNotification preference is exactly "on". The title and body are constant escaped
 * Unicode strings. turnScreenOn is a standalone static helper that is not called anywhere in this
 * file.
 */
package com.lanrera.tafhimul_quran;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class AlarmReceiverQuranNotification extends BroadcastReceiver {
    private static final String CHANNEL_ID = "com.sadaqaworks.quranprojects.activity.channelId";
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    @Override
    public void onReceive(Context context, Intent intent) {
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();

        // The value defaults to "off" when unset. Any value other than exactly "on", with case
        // counted, posts nothing.
        String onOff= settings.getString("QuranReadingNotification", "off");

            if (onOff != null && onOff.equals("on")){

                Intent myIntent = new Intent(context, TokenActivity.class);
                // A random request code keeps this PendingIntent from matching one made earlier.
                PendingIntent pendingAlarmIntent = PendingIntent.getActivity(context,
                        new Random().nextInt(), myIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.inapp4)
                        .setContentTitle("\u0986\u099c \u0995\u09c1\u09b0\u0986\u09a8 \u0985\u09a7\u09cd\u09af\u09df\u09a8 \u0995\u09b0\u09c7\u099b\u09c7\u09a8 \u0995\u09bf ?").setContentText("\u09b6\u09a4 \u09ac\u09cd\u09af\u09b8\u09cd\u09a4\u09a4\u09be\u09b0 \u09ae\u09be\u099d\u09c7\u0993 \u09ae\u09be\u09a4\u09cd\u09b0 \u0995\u09df\u09c7\u0995 \u09ae\u09bf\u09a8\u09bf\u099f \u09ac\u09cd\u09af\u09df \u0995\u09b0\u09c1\u09a8..\u09b9\u09c3\u09a6\u09df\u0995\u09c7 \u09aa\u09cd\u09b0\u09b6\u09be\u09a8\u09cd\u09a4 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8 ...")
                        .setAutoCancel(true).setContentIntent(pendingAlarmIntent);

                //Android O needs a notification channel
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            CHANNEL_ID,
                            "Channel human readable title",
                            NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }

                // The fixed id 0 means a new reminder replaces any earlier one still showing,
                // unlike the random ids used for the daily verse.
                notificationManager.notify(0, builder.build());
            }



    }
    /**
     * Acts only when the screen is off. A bright screen lock with ACQUIRE_CAUSES_WAKEUP turns the
     * display on, and a partial lock keeps the CPU running. Both are released automatically after
     * seconds*1000 ms, so 10 gives 10000 ms, and ON_AFTER_RELEASE keeps the screen lit briefly
     * afterwards. The product is an int, so values above 2147483 overflow.
     */
    public static void turnScreenOn(int seconds, Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (!powerManager.isScreenOn()) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyLock");
            wakeLock.acquire(seconds * 1000);

            PowerManager.WakeLock wakeLockCpu = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wakeLockCpu.acquire(seconds * 1000);
        }
    }
}
