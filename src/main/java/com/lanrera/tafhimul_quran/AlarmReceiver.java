/*
 * Receives scheduled alarm broadcasts and the boot broadcast for prayer reminders and prayer-time
 * silent mode. Every broadcast first starts _WakefulService_three under a wake lock. A boot
 * broadcast arms every enabled prayer reminder and silent window again from LocalData, then
 * returns. Any other broadcast is routed by its integer REQUEST_CODE extra, which is held in a
 * field between the read and the dispatch: prayer codes post a notification and open the
 * announcement screen, and silent codes mute or restore sound. After that, all enabled reminders
 * and windows are armed again, and a WORK_TAG extra, if present, can also switch silent mode.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.lanrera.tafhimul_quran.ramadanalarm.scheduler._WakefulService_three;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    String TAG = "AlarmReceiver";
    /**
     * Request code read from the incoming intent; it stays 0 when the extra is missing or is
     * itself 0.
     */
    int NotificationRequestCode;
    String tag = "CalledSilentMode";

    @Override
    public void onReceive(final Context context, Intent intent) {

        // startWakefulService holds a wake lock for the started service, and
        // WakefulBroadcastReceiver releases it only when completeWakefulIntent is called with this
        // intent. The service is started for every broadcast, boot included, before any branching.
        Intent scheduledService = new Intent(context, _WakefulService_three.class);
        scheduledService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startWakefulService(context, scheduledService);

        // getIntExtra returns the default 0 when the extra is missing, so a request code of 0
        // cannot be told apart from no code at all.
        if (intent.getIntExtra("REQUEST_CODE", 0) != 0) {
            NotificationRequestCode = intent.getIntExtra("REQUEST_CODE", 0);
            Log.i(TAG, "onReceive: NotificationRequestCode : " + NotificationRequestCode);
        } else {
            Log.i(TAG, "onReceive: NotificationRequestCode : null ");
        }
        // Broadcasts with no action, or with any action other than boot completion, fall through
        // to the request-code dispatch below.
        if (intent.getAction() != null && context != null) {
            // On boot every alarm is lost, so the enabled prayer reminders and silent-mode windows
            // are set again and the method returns early.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                // Set the alarm here.
                Log.d(TAG, "onReceive: BOOT_COMPLETED");

                // Each prayer has its own enabled flag and its own stored hour and minute. Each is
                // armed with this receiver class as target and the prayer's fixed request code.
                LocalData localData = new LocalData(context);
                if (localData.getReminderStatus()) {
                    NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour(), localData.get_min(), AzanManualSetActivity.FAJR_REQUEST_CODE);
                }
                if (localData.getReminderStatusDhuhr()) {
                    NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_dhuhr(), localData.get_min_dhuhr(), AzanManualSetActivity.DHUHR_REQUEST_CODE);
                }
                if (localData.getReminderStatusAsr()) {
                    NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_asr(), localData.get_min_asr(), AzanManualSetActivity.ASR_REQUEST_CODE);
                }
                if (localData.getReminderStatusMaghrib()) {
                    NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_maghrib(), localData.get_min_maghrib(), AzanManualSetActivity.MAGHRIB_REQUEST_CODE);
                }
                if (localData.getReminderStatusIsha()) {
                    NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_isha(), localData.get_min_isha(), AzanManualSetActivity.ISHA_REQUEST_CODE);
                }
                resetSilentMode(context, localData);

                // Returning here skips the request-code dispatch, the second re-arm and the
                // WORK_TAG handling below.
                return;
            }
        }

        Log.d(TAG, "onReceive: ");

        // Each prayer branch posts a notification whose tap target is AzanManualSetActivity, then
        // launches the announcement screen with the same code. The checks are separate ifs rather
        // than else-ifs, so a code equal to more than one constant runs every matching branch.
        if (NotificationRequestCode == AzanManualSetActivity.FAJR_REQUEST_CODE) {
            NotificationScheduler.showNotification(context, AzanManualSetActivity.class,
                    "This is FAJR Prayer Time"
                    ,"Please Go to salat now?"
                    , NotificationRequestCode);
            startNowAzan(context, NotificationRequestCode);
        }

        if (NotificationRequestCode == AzanManualSetActivity.DHUHR_REQUEST_CODE) {
            NotificationScheduler.showNotification(context, AzanManualSetActivity.class,
                    "This is DHUHR Prayer Time."
                    ,"Please Go to Salat now."
                    , NotificationRequestCode);
            startNowAzan(context, NotificationRequestCode);
        }

        if (NotificationRequestCode == AzanManualSetActivity.ASR_REQUEST_CODE) {
            NotificationScheduler.showNotification(context, AzanManualSetActivity.class,
                    "This is ASR Prayer Time"
                    ,"Please Go to salat now."
                    , NotificationRequestCode);
            startNowAzan(context, NotificationRequestCode);
        }

        if (NotificationRequestCode == AzanManualSetActivity.MAGHRIB_REQUEST_CODE) {
            NotificationScheduler.showNotification(context, AzanManualSetActivity.class,
                    "This is MAGHRIB Prayer Time"
                    ,"Please Go to salat now."
                    , NotificationRequestCode);
            startNowAzan(context, NotificationRequestCode);
        }

        if (NotificationRequestCode == AzanManualSetActivity.ISHA_REQUEST_CODE) {
            NotificationScheduler.showNotification(context, AzanManualSetActivity.class,
                    "This is ISHA Prayer Time"
                    ,"Please Go to salat now."
                    , NotificationRequestCode);
            startNowAzan(context, NotificationRequestCode);
        }

        // Silent-window codes come in ON and OFF pairs for each prayer. ON codes mute through
        // silentModeOn and OFF codes restore sound through silentModeOff, and no notification is
        // posted for either.
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.FAJR_SILENT_CODE_ON) {
            silentModeOn(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.DUHR_SILENT_CODE_ON) {
            silentModeOn(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.ASR_SILENT_CODE_ON) {
            silentModeOn(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.MAGHRIB_SILENT_CODE_ON) {
            silentModeOn(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.ISHA_SILENT_CODE_ON) {
            silentModeOn(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.FAJR_SILENT_CODE_OFF) {
            silentModeOff(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.DUHR_SILENT_CODE_OFF) {
            silentModeOff(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.ASR_SILENT_CODE_OFF) {
            silentModeOff(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.MAGHRIB_SILENT_CODE_OFF) {
            silentModeOff(context);
        }
        if (NotificationRequestCode == SilentModeActivity_Insha_Allah.ISHA_SILENT_CODE_OFF) {
            silentModeOff(context);
        }
        //Reset Alarm
        LocalData localData = new LocalData(context);
        // Runs after every non-boot broadcast, so handling one prayer's alarm arms all enabled
        // prayers again from their stored hour and minute, not only the prayer that fired.
        if (localData.getReminderStatus()) {
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour(), localData.get_min(), AzanManualSetActivity.FAJR_REQUEST_CODE);
        }
        if (localData.getReminderStatusDhuhr()) {
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_dhuhr(), localData.get_min_dhuhr(), AzanManualSetActivity.DHUHR_REQUEST_CODE);
        }
        if (localData.getReminderStatusAsr()) {
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_asr(), localData.get_min_asr(), AzanManualSetActivity.ASR_REQUEST_CODE);
        }
        if (localData.getReminderStatusMaghrib()) {
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_maghrib(), localData.get_min_maghrib(), AzanManualSetActivity.MAGHRIB_REQUEST_CODE);
        }
        if (localData.getReminderStatusIsha()) {
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour_isha(), localData.get_min_isha(), AzanManualSetActivity.ISHA_REQUEST_CODE);
        }

        // WORK_TAG is a second route to silent mode and is checked independently of REQUEST_CODE.
        // The match is case-sensitive and tests "ON" first, so a tag containing both, such as
        // "X_ON_OFF", turns silent mode on. A tag with neither string does nothing.
        if (intent.getStringExtra("WORK_TAG") != null) {
            String str = intent.getStringExtra("WORK_TAG");
            Log.i(TAG, "Alarm Reciever On Receive: NotificationRequestWorkTag : " + NotificationRequestCode);
            if (str != null) {
                if (str.contains("ON")) {
                    silentModeOn(context);
                } else if (str.contains("OFF")) {
                    silentModeOff(context);
                }
            }
        } else {
            Log.i(TAG, "Alarm Reciever On Receive: NotificationRequestWorkTag : null ");
        }

        /*Reset Silent Mode*/
        resetSilentMode(context, localData);
    }

    /** Arms again each silent-mode window that is switched on. */
    private void resetSilentMode(Context context, LocalData localData) {
        // Each window is guarded only by its _on status key. When that key is set, both its start
        // time (ON code) and its end time (OFF code) are armed, and the end time is never armed on
        // its own.
        if (localData.getReminderStatusAll_on("reminderStatusfajr_on")) {
            setNotification(context, localData.get_hour_All_on("hourFajr_on"), localData.get_min_All_on("minFajr_on"), SilentModeActivity_Insha_Allah.FAJR_SILENT_CODE_ON);
            setNotification(context, localData.get_hour_All_off("hourFajr_off"), localData.get_min_All_off("minFajr_off"), SilentModeActivity_Insha_Allah.FAJR_SILENT_CODE_OFF);
        }
        if (localData.getReminderStatusAll_on("reminderStatusDhuhr_on")) {
            setNotification(context, localData.get_hour_All_on("hourDhuhr_on"), localData.get_min_All_on("minDhuhr_on"), SilentModeActivity_Insha_Allah.DUHR_SILENT_CODE_ON);
            setNotification(context, localData.get_hour_All_off("hourDhuhr_off"), localData.get_min_All_off("minDhuhr_off"), SilentModeActivity_Insha_Allah.DUHR_SILENT_CODE_OFF);
        }
        if (localData.getReminderStatusAll_on("reminderStatusAsr_on")) {
            setNotification(context, localData.get_hour_All_on("hourAsr_on"), localData.get_min_All_on("minAsr_on"), SilentModeActivity_Insha_Allah.ASR_SILENT_CODE_ON);
            setNotification(context, localData.get_hour_All_off("hourAsr_off"), localData.get_min_All_off("minAsr_off"), SilentModeActivity_Insha_Allah.ASR_SILENT_CODE_OFF);
        }
        if (localData.getReminderStatusAll_on("reminderStatusMaghrib_on")) {
            setNotification(context, localData.get_hour_All_on("hourMaghrib_on"), localData.get_min_All_on("minMaghrib_on"), SilentModeActivity_Insha_Allah.MAGHRIB_SILENT_CODE_ON);
            setNotification(context, localData.get_hour_All_off("hourMaghrib_off"), localData.get_min_All_off("minMaghrib_off"), SilentModeActivity_Insha_Allah.MAGHRIB_SILENT_CODE_OFF);
        }
        if (localData.getReminderStatusAll_on("reminderStatusIsha_on")) {
            setNotification(context, localData.get_hour_All_on("hourIsha_on"), localData.get_min_All_on("minIsha_on"), SilentModeActivity_Insha_Allah.ISHA_SILENT_CODE_ON);
            setNotification(context, localData.get_hour_All_off("hourIsha_off"), localData.get_min_All_off("minIsha_off"), SilentModeActivity_Insha_Allah.ISHA_SILENT_CODE_OFF);
        }
    }

    /**
     * Sends a silent-mode time through the same scheduler as the prayer reminders, with this
     * receiver as target and notificationId as the request code, and logs the values for tracing.
     */
    private void setNotification(Context context, int hour, int min, int notificationId) {
        NotificationScheduler.setReminder(context, AlarmReceiver.class, hour, min, notificationId);
        Log.i(TAG, "setNotification: hour: " + hour + " min: " + min + " requestCode: " + notificationId);
    }

    /**
     * Starts AzanAnnounceActivity by its package and class name strings. FLAG_ACTIVITY_NEW_TASK is
     * needed because a receiver's context is not an activity. The code travels as the azanCode
     * extra.
     */
    void startNowAzan(Context context, int azanCode) {
        Intent intent = new Intent();
        intent.setClassName("com.lanrera.tafhimul_quran", "com.lanrera.tafhimul_quran.AzanAnnounceActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("azanCode", azanCode);
        context.startActivity(intent);
    }

    /**
     * Sets the ringer to silent and mutes five streams, music and alarm included. From API 23 it
     * uses adjustStreamVolume with ADJUST_MUTE and flags 0, so no volume UI or sound appears.
     * Older releases use setStreamMute, which ADJUST_MUTE replaces at that API level.
     */
    public static void silentModeOn(Context context) {

        Log.i("AlarmReceiver", "Silent Mode On: Started From AlarmReceiver Broad Cast");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {

            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            Log.i("AlarmReceiver", "Silent Mode On Higher Version : " + Build.VERSION.SDK_INT);

        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            // Before API 23, setStreamMute requests stack per calling process, so each mute here
            // needs one matching setStreamMute(false). silentModeOff makes exactly that call for
            // the same five streams.
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
            audioManager.setStreamMute(AudioManager.STREAM_RING, true);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

            Log.i("AlarmReceiver", "Silent Mode On Lower Version : " + Build.VERSION.SDK_INT);
        }

    }

    /**
     * The ringer mode is reset to normal on both paths. On API 23 and up ADJUST_UNMUTE unmutes each
     * stream, and the ring stream is unmuted twice.
     */
    public static void silentModeOff(Context context) {

        Log.i("AlarmReceiver", "Silent Mode Off: Started From AlarmReceiver Broad Cast");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {

            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            Log.i("AlarmReceiver", "Silent Mode Off - higher Verson");

        } else {

            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
            audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

            Log.i("AlarmReceiver", "Silent Mode Off - Lower Verson");
        }
    }

    /**
     * Launches the same announcement screen as startNowAzan, but through a class reference instead
     * of name strings.
     */
    void startAzan(Context context, int azanCode) {
        Intent intent = new Intent(context, AzanAnnounceActivity.class);
        Log.d("RamadanAlarmReceiver", "Alarm Receiver Got: azanCode");
        intent.putExtra("azanCode", azanCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
