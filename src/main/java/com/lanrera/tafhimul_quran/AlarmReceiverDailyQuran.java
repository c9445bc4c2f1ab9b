/*
 * Posts one Quran verse a day while the isDailyQuranDBOn preference is set, walking the alquran
 * table backwards by rowid. The position lives in default SharedPreferences under
 * NotificationDBPosition. Each run reads that row, looks up the sura name, and builds a title of
 * sura name and ayat plus a body of Arabic text and cleaned translation. It then stores the
 * position minus one, posts the notification and sets the next one-shot alarm for 13:02. When the
 * preference is off, nothing is shown and no further alarm is set from here.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiverDailyQuran extends BroadcastReceiver {
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    private static final String CHANNEL_ID = "com.sadaqaworks.quranprojects.activity.channelId.DailyDB";
    private static final String DB_NAME = "tafheemul_quran.db";
    ExternalDbOpenHelper dbOpenHelper;
    private SQLiteDatabase database;
    Cursor cursor;
    Cursor suranameCursor;
    private int DAILY_QURAN_ALARM_SETTING_ID = 1000;
    String TAG = "alarm";


    @Override
    public void onReceive(Context context, Intent intent) {
        String textMessage = "";
        String text = "";
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        if (settings.getBoolean("isDailyQuranDBOn", false)) {

            Log.d(TAG, "onReceive: Daily Called");
            dbOpenHelper = new ExternalDbOpenHelper(context, DB_NAME);
            database = dbOpenHelper.openDataBase();

            // The position starts at 6348 when nothing is stored and wraps back to 6348 after row
            // 1. For example, a run at position 1 shows row 1 and stores 0; the next run sees 0,
            // resets to 6348 and shows that row.
            int Notificationposition = settings.getInt("NotificationDBPosition", 6348);
            if (Notificationposition < 1) {
                editor.putInt("NotificationDBPosition", 6348);
                editor.apply();
                Notificationposition = 6348;
            }

            try {
                cursor = database.rawQuery("SELECT rowid, * FROM  alquran WHERE rowid ='" + Notificationposition + "'", null);

                if (cursor != null) {
                    // The result of moveToFirst is not checked. If no row matches, the getString
                    // calls throw and the catch below logs it, and the position is not
                    // decremented. The notification still goes out with whatever title and text
                    // were built so far, which are empty if none were.
                    cursor.moveToFirst();
                    String sura_id = cursor.getString(cursor.getColumnIndex("sura_id"));
                    String ayat_id = cursor.getString(cursor.getColumnIndex("ayat_id"));
                    text = "(" + sura_id + ":" + ayat_id + ")";

                    //Arabic Verses
                    String arabic_text = cursor.getString(cursor.getColumnIndex("arabic_text"));
                    textMessage = "\n" + arabic_text;

                    //bangla Verses
                    String bangla_trans = cursor.getString(cursor.getColumnIndex("bangla_trans"));
                    // Literal two-character backslash-n sequences are removed first. Then
                    // everything from an asterisk to the end of its line is dropped, then every
                    // run of ASCII digits. Example: "Praise 2 be* note 5" becomes "Praise  be".
                    bangla_trans = bangla_trans.replace("\\n", "");
                    bangla_trans = bangla_trans.replaceAll("\\*.*", "");
                    bangla_trans = bangla_trans.replaceAll("\\d+", "");


                    textMessage = textMessage + "\n\n" + bangla_trans;

                    cursor.close();

                    // The first row's sura_id is used as the rowid of its surah_name row. When
                    // that row is found, the sura name replaces the number in the title, so
                    // (2:255) becomes (name:255).
                    suranameCursor = database.rawQuery("SELECT  rowid,  * FROM  surah_name WHERE rowid ='" + sura_id + "'", null);
                    if (suranameCursor != null) {
                        suranameCursor.moveToFirst();
                        //Sura Name
                        String sura_name = suranameCursor.getString(suranameCursor.getColumnIndex("sura_name"));
                        text = "(" + sura_name + ":" + ayat_id + ")";
                        suranameCursor.close();
                    }

                    database.close();


                    //Next time show the previous row
                    editor.putInt("NotificationDBPosition", Notificationposition - 1);
                    editor.apply();

                } else {
                    textMessage = "Cursor Null";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "onReceive: " + e.toString());
            }
            // Runs whether or not the query succeeded, and receives the position read at the
            // start, not the decremented value.
            showNotification(context, text, textMessage, Notificationposition);
            setNotificationAgaiDailyDB(context);
        }
    }


    /**
     * Schedules the next run for 13:02 device time: today if that time is still ahead, otherwise
     * tomorrow. Only the hour and minute are set, so seconds and milliseconds come from the
     * current time. A run at 20:00:45 sets the alarm for 13:02:45 tomorrow.
     */
    private void setNotificationAgaiDailyDB(Context context) {
        //Daily Quran
        Calendar calendar;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar updateTime = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        updateTime.set(Calendar.HOUR_OF_DAY, 13);
        updateTime.set(Calendar.MINUTE, 2);

        if (updateTime.before(c)) {
            updateTime.add(Calendar.DATE, 1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent("com.lanrera.tafhimul_quran.alarm.action.trigger.daily");
            intent.setClass(context, AlarmReceiverDailyQuran.class);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A random request code gives each PendingIntent its own identity, so it practically
            // never matches an earlier one and FLAG_UPDATE_CURRENT has nothing to update.
            // setExactAndAllowWhileIdle also fires during Doze idle, which setExact does not.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), pendingIntent);
                Log.d(TAG, "showQuranNotificationDailyDB: 1 " + Build.VERSION.SDK_INT);
            } catch (IllegalStateException e) {
                Log.d("Alarm>=26", String.valueOf(e));
            }
        } else {
            Intent intent = new Intent(context, AlarmReceiverDailyQuran.class);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only releases below API 26 reach this branch, so it covers API 20 to 25 with
            // setExact. At API 19, set() is inexact because the platform batches such alarms.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                try {
                    Log.d(TAG, "showQuranNotificationDailyDB: 2 " + Build.VERSION.SDK_INT);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), alarmIntent);
                } catch (IllegalStateException e) {
                    Log.d("Alarm>19", String.valueOf(e));
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                try {
                    Log.d(TAG, "showQuranNotificationDailyDB: 3 " + Build.VERSION.SDK_INT);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), alarmIntent);
                } catch (IllegalStateException e) {
                    Log.d("Alarm==19", String.valueOf(e));
                }
            } else {
                try {
                    Log.d(TAG, "showQuranNotificationDailyDB: 4 " + Build.VERSION.SDK_INT);
                    // Below KitKat set() is already exact; each run sets the next one-shot alarm.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), alarmIntent);
                } catch (Exception e) {
                    Log.d("Alarm<19", String.valueOf(e));
                }
            }

        }

    }


    /**
     * A tap opens TokenActivity with LISTVIEW_ROW_ID set to the position minus one, as a string.
     * The subtraction runs before the concatenation, so position 6348 gives "6347". The second
     * setStyle replaces the first, so the expanded view shows the body text and the title appears
     * only as the content title.
     */
    private void showNotification(Context context, String title, String text, int position) {

        Intent notificationIntent = new Intent(context, TokenActivity.class);
        notificationIntent.putExtra("LISTVIEW_ROW_ID", position - 1 + "");
        notificationIntent.setAction("From.Daily.Notification");
        PendingIntent intent = PendingIntent.getActivity(context,
                new Random().nextInt(), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.inapp4)
                .setContentTitle(title).setContentText(text)
                .setStyle(new androidx.core.app.NotificationCompat.BigTextStyle().bigText(title))
                .setStyle(new androidx.core.app.NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true).setContentIntent(intent);

        //Android O needs a notification channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the importance set the first time,
            // so calling this on every notification changes only the name.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Channel Daily Quran",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        // A random id keeps each day's notification separate instead of replacing the previous
        // one.
        int ID = new Random().nextInt();
        Log.i(TAG, "NEXT INT: " + ID);
        notificationManager.notify(ID, builder.build());
    }

}
