/*
 * Runs as a WorkManager job that mutes or restores the phone's sound around one prayer time. The
 * constructor takes a tag, hour and minute from the job's input data, and doWork passes them to
 * startSilentMode, which loads the five reminder switches from LocalData. A CountDownTimer tag
 * restores sound and sends a local broadcast. A prayer tag whose switch is on reads that prayer's
 * stored on and off times and sets silent mode by whether now falls between them. It then waits
 * four seconds and asks SilentModeActivity_Insha_Allah.scheduleWork for another run with the same
 * tag, hour and minute.
 */
package com.lanrera.tafhimul_quran.alarm.alert.clock.calendar.watch;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrera.tafhimul_quran.AlarmReceiver;
import com.lanrera.tafhimul_quran.AzanAnnounceActivity;
import com.lanrera.tafhimul_quran.LocalData;
import com.lanrera.tafhimul_quran.SilentModeActivity_Insha_Allah;

import java.util.Calendar;
import java.util.Date;

public class WorkerClass extends Worker {

    Context mContext;
    /**
     * Read once in the constructor; they are only passed back when the job is scheduled again.
     */
    int mWorkHour = 0, mWorkMinute = 0;
    private String mWorkerTag = null;
    public static final String TAGS = "UploadWorker";
    int requestCode = 0;
    LocalData localData;
    /**
     * Filled by startSilentMode from LocalData on every run, and read afterwards by
     * checkWhichTime, so startSilentMode must run first.
     */
    boolean isReminderSet_fajr, isReminderSet_Dhuhr, isReminderSet_Asr, isReminderSet_Maghrib, isReminderSet_Esha;
    String Fajr = "Fajr", Duhr = "Duhr", Asr = "Asr", Maghrib = "Maghrib", Isha = "Isha", CountDownTimer = "CountDownTimer";
    String TAG = "WorkerClass";

    public WorkerClass(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
        // Missing keys give a null tag and 0 for hour and minute, and a null tag makes the run do
        // nothing.
        mWorkerTag = params.getInputData().getString("WORK_TAG");
        mWorkHour = params.getInputData().getInt("WORK_HOUR", 0);
        mWorkMinute = params.getInputData().getInt("WORK_MIN", 0);
        mContext = context;
        Log.i(TAG, "scheduleWork WorkerClass: called : From Constructor - " + " Tag is " + mWorkerTag);
    }

    @NonNull
    @Override
    public Result doWork() {

        startSilentMode(mContext, mWorkerTag, mWorkHour, mWorkMinute);
        Log.i(TAG, "From doWork: Tag is " + mWorkerTag);
        // Reports success whatever happened, including when no prayer matched or its switch was
        // off.
        return Result.success();
    }

    public void startSilentMode(Context context, String tag, int hour, int minute) {
        localData = new LocalData(context);
        isReminderSet_fajr = localData.getReminderStatusAll_on("reminderStatusfajr_on");
        isReminderSet_Dhuhr = localData.getReminderStatusAll_on("reminderStatusDhuhr_on");
        isReminderSet_Asr = localData.getReminderStatusAll_on("reminderStatusAsr_on");
        isReminderSet_Maghrib = localData.getReminderStatusAll_on("reminderStatusMaghrib_on");
        isReminderSet_Esha = localData.getReminderStatusAll_on("reminderStatusIsha_on");
        if (tag != null) {
            // Compared ignoring case, while checkWhichTime matches prayer names with
            // case-sensitive contains. This path restores sound and broadcasts alarmIsOff but does
            // not schedule another run.
            if (tag.equalsIgnoreCase(CountDownTimer)) {
                silentModeOff(mContext);
                Intent intent = new Intent("_START_ACTIVITY_BROADCAST");
                intent.putExtra("BROADCAST", "alarmIsOff");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            } else
                checkWhichTime(tag);
        }
    }

    private void checkWhichTime(String tag) {

        // Matched with contains in this order, so a tag holding more than one name goes to the
        // first match. Each prayer runs only when its reminder switch is on.
        if (tag.contains(Fajr)) {
            if (isReminderSet_fajr) {
                Log.i(TAG, "Silent Mode For Fajr - from worker class");
                checkOnOffFajr("hourFajr_on", "minFajr_on", "hourFajr_off", "minFajr_off");
            }

        } else if (tag.contains(Duhr)) {
            if (isReminderSet_Dhuhr) {
                checkOnOffFajr("hourDhuhr_on", "minDhuhr_on", "hourDhuhr_off", "minDhuhr_off");
                Log.i(TAG, "Silent Mode For Duhr - from worker class");
            }
        } else if (tag.contains(Asr)) {
            if (isReminderSet_Asr) {
                checkOnOffFajr("hourAsr_on", "minAsr_on", "hourAsr_off", "minAsr_off");
                Log.i(TAG, "Silent Mode For Asr - from worker class");
            }
        } else if (tag.contains(Maghrib)) {
            if (isReminderSet_Maghrib) {
                checkOnOffFajr("hourMaghrib_on", "minMaghrib_on", "hourMaghrib_off", "minMaghrib_off");
                Log.i(TAG, "Silent Mode For Maghrib - from worker class");
            }
        } else if (tag.contains(Isha)) {
            if (isReminderSet_Esha) {
                checkOnOffFajr("hourIsha_on", "minIsha_on", "hourIsha_off", "minIsha_off");
                Log.i(TAG, "Silent Mode For Isha - from worker class");
            }
        }

    }

    /**
     * Called for every prayer with that prayer's four LocalData keys. Both times are built on
     * today's date from now, so they keep now's seconds and milliseconds and differ from now only
     * in hour and minute.
     */
    private void checkOnOffFajr(String onHour, String onMin, String offHour, String offMin) {
        Date date = new Date();
        int hour_start = localData.get_hour_All_on(onHour);
        int minute_start = localData.get_min_All_on(onMin);
        int hour_end = localData.get_hour_All_off(offHour);
        int minute_end = localData.get_min_All_off(offMin);

        Log.i(TAG, "checkOnOff: " + "start: " + hour_start + ":" + minute_start + ", " + "End:  " + hour_end + ":" + minute_end);

        Calendar calendar_start = Calendar.getInstance();
        calendar_start.setTime(date);
        calendar_start.set(Calendar.HOUR_OF_DAY, hour_start);
        calendar_start.set(Calendar.MINUTE, minute_start);
        Date dateStart = calendar_start.getTime();

        Calendar calendar_end = Calendar.getInstance();
        calendar_end.setTime(date);
        calendar_end.set(Calendar.HOUR_OF_DAY, hour_end);
        calendar_end.set(Calendar.MINUTE, minute_end);
        Date dateEnd = calendar_end.getTime();
        // checkTimeInRange returns true in every branch, so each matched run ends by scheduling
        // the next one.
        if (checkTimeInRange(dateStart, dateEnd, date)) {
            reshcedulueAgain();
        }
    }

    /**
     * Sets sound according to where now lies. Example with start 05:10 and end 05:40: at 05:20
     * start is before now and end is after it, so silent goes on. At 05:10 start equals now
     * exactly because the seconds are shared, so silent goes on. At 05:40 end equals now, so
     * silent goes off, and at 05:50 neither holds, so silent goes off. An end earlier on the clock
     * than the start, such as 23:50 to 00:20, is never in range, so silent goes off.
     */
    private boolean checkTimeInRange(Date startTime, Date endTime, Date now) {
        Log.i(TAG, "isTimeInRange: called: "+" startTime: " + startTime.toString() +" ====================== End Time : " + endTime.toString() + " ==================== now Date: " + now.toString());

        if (startTime.equals(now)) {
            silentModeOn(mContext);
            Log.i(TAG, "isTimeInRange: dateStart equal  now - silent Mode ON");

        } else if (endTime.equals(now)) {
            silentModeOff(mContext);
            Log.i(TAG, "isTimeInRange: dateEnd equal now - silent Mode OFF");

        } else if (startTime.before(now) && endTime.after(now)) {
            silentModeOn(mContext);
            Log.i(TAG, "isTimeInRange: Time In Range between Start and End: Silent Mode On ");
        } else {
            Log.i(TAG, "isTimeInRange: Time Not In Range between Start and End: Silent Mode Off ");
            silentModeOff(mContext);
        }
        return true;

    }

    /**
     * Sends an explicit broadcast to AlarmReceiver with request code 111 and a fixed action
     * string.
     */
    void startBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        intent.putExtra("REQUEST_CODE", 111);
        intent.setAction("com.lanrera.tafhimul_quran.alarm.action.trigger5");
        context.sendBroadcast(intent);
    }


    /**
     * Sets the ringer to silent and mutes the system, notification, alarm, ring and music streams.
     * ADJUST_MUTE exists only from API 23, so older versions use setStreamMute instead.
     */
    public static void silentModeOn(Context context) {
        Log.i("WorkerClass", "Silent Mode On: Started From WorkerClass");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {

            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            Log.i("WorkerClass", "Silent Mode On Higher Version : " + Build.VERSION.SDK_INT);

        } else {

            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
            audioManager.setStreamMute(AudioManager.STREAM_RING, true);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

            Log.i("WorkerClass", "Silent Mode On Lower Version : " + Build.VERSION.SDK_INT);
        }
    }

    public static void silentModeOff(Context context) {
        Log.i("WorkerClass", "Silent Mode Off: Started From WorkerClass");
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // On API 23 and above this restores the normal ringer mode and unmutes each stream with
        // ADJUST_UNMUTE.
        if (Build.VERSION.SDK_INT >= 23) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            Log.i("WorkerClass", "Silent Mode Off - higher Verson");
        } else {
            // Below API 23 the same streams are unmuted with setStreamMute(false).
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
            audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            Log.i("WorkerClass", "Silent Mode Off - Lower Verson");
        }

    }


    /**
     * Blocks this worker thread for four seconds, then schedules a new run with the tag, hour and
     * minute this job received. If interrupted, it restores the interrupt flag and schedules
     * nothing.
     */
    public void reshcedulueAgain() {
        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        }

        SilentModeActivity_Insha_Allah.scheduleWork(mContext, mWorkHour, mWorkMinute, mWorkerTag);
    }

    /**
     * Starts AzanAnnounceActivity in a new task. Android requires this flag when an activity is
     * started from a context that is not an activity.
     */
    public static void startAzan(Context context, int azanCode) {
        Intent azanIntent = new Intent(context, AzanAnnounceActivity.class);
        Log.d("RamadanAlarmReceiver", "Alarm Receiver Got: azanCode");
        azanIntent.putExtra("azanCode", 100);
        azanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(azanIntent);
    }
}
