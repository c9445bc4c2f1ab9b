/*
 * Schedules, cancels and delivers a one-shot wake-up alarm at a given hour and minute. setReminder
 * first cancels any alarm with the same request code. It then sets an exact RTC alarm that sends
 * action "…trigger5", carrying the code as an extra, to the receiver class, and it enables
 * SalaatBootReceiver. cancelReminder undoes both of these. showNotification posts a notification
 * that opens cls, wakes the screen, and 100 ms later starts AzanAnnounceActivity. One request code
 * serves as the PendingIntent code, the notification id and the azanCode.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lanrera.tafhimul_quran.ramadanalarm.scheduler.SalaatBootReceiver;

import java.util.Calendar;

public class NotificationScheduler {
    public static final String TAG = "NotificationScheduler";

    /**
     * The builder and the channel created on API 26+ must share this id, or the notification has
     * no channel to post to.
     */
    private static final String CHANNEL_ID = "com.lanrera.tafhimul_quran.channelId";
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;

    /**
     * hour is read as HOUR_OF_DAY (0-23). Called at 14:00 with 9:30, it aims at today
     * 09:30:00.000; that is already past, so the alarm moves to tomorrow at 09:30. Called at
     * 08:00, the alarm stays today.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min,int REQUEST_CODE) {
       Log.i("NotiSchedule","setReminder: hour: "+hour+" min: "+min + " RequestCode"+REQUEST_CODE);
        Calendar calendar = Calendar.getInstance();

        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);
        setcalendar.set(Calendar.MILLISECOND,0);

       // This must come before the enabling step at the end, because cancelReminder also disables
       // the boot receiver.
       cancelReminder(context,cls,REQUEST_CODE);

        // a time already past today is scheduled for tomorrow
        if(setcalendar.before(calendar))
            setcalendar.add(Calendar.DATE,1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(context, cls);
        intent1.setAction("com.lanrera.tafhimul_quran.alarm.action.trigger5");
        intent1.putExtra("REQUEST_CODE",REQUEST_CODE);

        intent1.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this code, so the new extras
        // are the ones delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,REQUEST_CODE,intent1,PendingIntent.FLAG_CANCEL_CURRENT);

        // API 23+ uses setExactAndAllowWhileIdle so the alarm still fires in Doze, and API 19-22
        // uses setExact. Below 19, plain set was already exact.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){

            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(), pendingIntent);
            Log.d(TAG, "Alarm>23");
        }
        else if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2){
            Log.d(TAG, "Alarm>19");
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(), pendingIntent);
        }else{
            alarmManager.set(AlarmManager.RTC_WAKEUP,setcalendar.getTimeInMillis(),pendingIntent);
            Log.d(TAG, "Alarm> lower Api");
        }

        // Enable the boot receiver
        ComponentName receiver = new ComponentName(context, SalaatBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * The intent carries setReminder's action, since intent matching compares component and action
     * (not extras): without it the alarm would stay scheduled.
     */
    public static void cancelReminder(Context context, Class<?> cls, int id) {
        Intent intent1 = new Intent(context, cls);
        intent1.setAction("com.lanrera.tafhimul_quran.alarm.action.trigger5");
        // An intent with the same component, action and request code matches the scheduled alarm,
        // so alarmManager.cancel removes it. pendingIntent.cancel then invalidates the
        // PendingIntent itself.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
        // Disable the boot receiver
        ComponentName receiver = new ComponentName(context, SalaatBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void showNotification(Context context, Class<?> cls, String title, String message, int REQUEST_CODE ) {
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent notificationIntent = new Intent(context, cls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = null;
        // addParentStack builds the back stack from cls's declared parent activity, so Back from
        // the opened screen goes to that parent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(notificationIntent);
        pendingIntent = stackBuilder.getPendingIntent(REQUEST_CODE,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher_azan)
                .setContentIntent(pendingIntent);

        // The channel must exist before notify on API 26+. Creating it again with the same id
        // updates only its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel human readable title";
            String Description = title+", "+message;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The request code is the notification id, so a later notification with the same code
        // replaces this one.
        notificationManager.notify(REQUEST_CODE, builder.build());

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. Even with a delay of 0, the runnable runs after this method returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                turnScreenOn(1,context);
            }
        }, 0);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAzan(context ,REQUEST_CODE);
            }
        }, 100);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context here may not be an Activity.
     */
    public static void startAzan(Context context ,int azanCode) {

        /* Creates an explicit intent for an Activity in your app */
        Intent resultIntent = new Intent(context, AzanAnnounceActivity.class);
        Log.d("RamadanAlarmReceiver", "Alarm Receiver Got: azanCode" );
        resultIntent.putExtra("azanCode", azanCode);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(resultIntent);



    }

    /**
     * duration is in seconds: turnScreenOn(1, ctx) holds each lock for 1000 ms. Both locks release
     * by timeout, and nothing happens if the screen is already on.
     */
    public static void turnScreenOn(int duration, Context context) {


        // Get the PowerManager Object
        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // Check if the screen is on or off
        boolean isPhoneAwake = powerManager.isScreenOn();
        // If the phone is off
        if (!isPhoneAwake) {
            // Create a wake lock
            PowerManager.WakeLock wakeLockReminder = powerManager
                    .newWakeLock((PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                    PowerManager.ON_AFTER_RELEASE
                            ),
                            "MyLock");
            //Acquire time for this lock
            wakeLockReminder.acquire(duration * 1000);
            // The partial lock keeps the CPU running for the same time as the screen lock.
            PowerManager.WakeLock wakeLockCPU = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wakeLockCPU.acquire(duration * 1000);

        }
    }

}
