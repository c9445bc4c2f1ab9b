/*
 * Mutes or restores the device's sound around the five daily prayer times, from inside a started
 * foreground service. Each start command posts the foreground notification and rereads the
 * per-prayer reminder flags from LocalData. It then acts on the "WORK_TAG" extra: the countdown
 * tag restores sound, while a prayer tag compares the current time with that prayer's stored
 * on/off window, switches silent mode to match, and passes the hour and minute on to
 * SilentModeActivity_Insha_Allah.scheduleWork. Static helpers toggle ringer mode and stream mutes,
 * wake the screen, and find azan mp3 files under the common directory, and instance helpers play
 * an azan or ringtone and restore the saved alarm volume. On destroy the service stops its timer,
 * cancels its notification and, when the keep-running preference allows, broadcasts to
 * MyAlarmReceiver.
 */
package com.lanrera.tafhimul_quran;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.ramadanalarm.util.AlarmUtils;
import com.lanrera.tafhimul_quran.ramadanalarm.util.AppSettings;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SilentModeService extends Service {

    /**
     * Pattern read by parseDate: 24-hour hours and minutes, so "17:45" parses to 17 hours 45
     * minutes with the formatter's default date parts.
     */
    public static final String inputFormat = "HH:mm";
    /**
     * Set to true on every timer tick on the main thread and back to false by stoptimertask.
     */
    boolean isTimerTaskRunning = false;
    /**
     * Prayer markers are matched as substrings of the work tag in checkWhichTime, so a tag such as
     * "Asr_work" selects Asr.
     */
    String Fajr = "Fajr";
    String Duhr = "Duhr";
    String Asr = "Asr";
    String Maghrib = "Maghrib";
    String Isha = "Isha";
    /**
     * Matched against the whole work tag, ignoring case, in onStartCommand.
     */
    String CountDownTimer = "CountDownTimer";
    MediaPlayer mMediaPlayer = null;
    Context mContext;
    /**
     * -1 means no volume has been saved yet, and stopAlarm restores the stream only when this
     * holds a real level.
     */
    int mOriginalVolume = -1;
    AudioManager mAudioManager;
    /**
     * Stream used both for playback and for saving and restoring the volume around it.
     */
    static int mAudioStream = AudioManager.STREAM_ALARM;
    private Timer timer;
    private TimerTask timerTask;
    private TextView mPrayerName;
    private Button mAlarmOff;
    String mPrayerNameString = null;
    /**
     * 100 is the code playAlarm treats as Fajr, choosing the Fajr azan file over the other one.
     */
    int azanCode = 100;
    AppSettings mSettings;
    /**
     * Serves as the foreground notification id, the id cancelled by removePreviousNotificationBar,
     * and the PendingIntent request code.
     */
    private static final int REQUEST_CODE = 55555;

    /**
     * Must be the same id the builders use and createChannel registers, or on Android O and later
     * the notification has no channel.
     */
    private static final String CHANNEL_ID = "com.lanrera.tafhimul_quran.SilentMode";
    private static final String TITLE = "সালাত টাইম সাইলেন্ট এ্যাপ";
    private static final String CONTENT = "Tafhim App is putting your App In Silent Mode, Do not Remove this Notification";
    String TAG = "silentService";
    /**
     * Tick count. The log reads it before the increment and outPutStartHandler gets it after, so
     * the first tick logs 0 and passes 1.
     */
    int counter = 0;
    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

    LocalData localData;
    /**
     * Loaded fresh on every onStartCommand and read by checkWhichTime, which toggles sound for a
     * prayer only when its flag is true.
     */
    boolean isReminderSet_fajr;
    boolean isReminderSet_Dhuhr;
    boolean isReminderSet_Asr;
    boolean isReminderSet_Maghrib;
    boolean isReminderSet_Esha;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i(TAG, "onLowMemory: called");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.i(TAG, "onTrimMemory: level: "+level);
    }
    /**
     * Public no-argument constructor the Android framework uses to instantiate the service.
     */
    public SilentModeService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        Log.i(TAG, "onCreate: Called");
        // isServiceKeepRunning defaults to true when the preference has never been written.
        Log.i(TAG, "onCreate: keepRunning "+isServiceKeepRunning());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext=this;
        // startSilentService starts it as a foreground service, which must post its notification.
        startForeground(REQUEST_CODE, notificationbuilder().build());

        // Built per start command so that a changed reminder switch takes effect at the next
        // scheduled work.
        localData = new LocalData(mContext);

        isReminderSet_fajr=localData.getReminderStatusAll_on("reminderStatusfajr_on");
        isReminderSet_Dhuhr=localData.getReminderStatusAll_on("reminderStatusDhuhr_on");
        isReminderSet_Asr=localData.getReminderStatusAll_on("reminderStatusAsr_on");
        isReminderSet_Maghrib=localData.getReminderStatusAll_on("reminderStatusMaghrib_on");
        isReminderSet_Esha=localData.getReminderStatusAll_on("reminderStatusIsha_on");

        // A sticky restart delivers a null intent
        String workName=intent!=null ? intent.getStringExtra("WORK_TAG") : null;
        // Missing extras default to 0, so scheduleWork then receives 00:00.
        int workHour=intent!=null ? intent.getIntExtra("WORK_HOUR",0) : 0;
        int workMin=intent!=null ? intent.getIntExtra("WORK_MIN",0) : 0;

        // With no tag, including a sticky restart, nothing is toggled or rescheduled and the
        // service just stays in the foreground.
        if (workName!=null) {
            // The countdown tag only restores sound and schedules no further work.
            if (workName.equalsIgnoreCase(CountDownTimer)){
                silentModeOff(mContext);
            }else {
                // The silent state for the current moment is applied first. The next work is then
                // scheduled whether or not this prayer's reminder is enabled, so the chain of work
                // goes on.
                checkWhichTime(workName);
                SilentModeActivity_Insha_Allah.scheduleWork(mContext,workHour,workMin,workName);
            }
        }


        Log.i(TAG, "onStartCommand: Called");
        Log.i(TAG, "onStartCommand: keepRunning "+isServiceKeepRunning());
        // Asks the system to recreate the service after it is killed; such restarts reach the
        // null-tag path above.
        return START_STICKY;
    }

    /**
     * The checks run in the order Fajr, Duhr, Asr, Maghrib, Isha and the first substring match
     * wins, so only one prayer is handled per tag. The match is case-sensitive, and a tag matching
     * none of them changes nothing.
     */
    private void checkWhichTime(String workTag) {
       if (workTag.contains(Fajr)){
           if(isReminderSet_fajr){
               Log.i(TAG,"Silent Mode For Fajr Silent mode Service");
               checkOnOffFajr("hourFajr_on","minFajr_on","hourFajr_off","minFajr_off");
           }

       }else if (workTag.contains(Duhr)){
           if(isReminderSet_Dhuhr) checkOnOffFajr("hourDhuhr_on","minDhuhr_on","hourDhuhr_off","minDhuhr_off");
           Log.i(TAG,"Silent Mode For Duhr Silent mode Service");
       }else if (workTag.contains(Asr)){
           if(isReminderSet_Asr) checkOnOffFajr("hourAsr_on","minAsr_on","hourAsr_off","minAsr_off");
           Log.i(TAG,"Silent Mode For Asr Silent mode Service");
       }else if (workTag.contains(Maghrib)){
           if(isReminderSet_Maghrib) checkOnOffFajr("hourMaghrib_on","minMaghrib_on","hourMaghrib_off","minMaghrib_off");
           Log.i(TAG,"Silent Mode For Maghrib Silent mode Service");
       }else if (workTag.contains(Isha)){
          if(isReminderSet_Esha){
              checkOnOffFajr("hourIsha_on","minIsha_on","hourIsha_off","minIsha_off");
              Log.i(TAG,"Silent Mode For Isha Silent mode Service");
          }
       }
    }


    /**
     * Used for all five prayers; the four key names pick which stored on and off hour and minute
     * to read. Both bounds take today's date and copy the current seconds and milliseconds,
     * because only hour and minute are overwritten. Example: at 05:10:42.300 a stored start of
     * 05:10 becomes 05:10:42.300, exactly equal to now.
     */
    private void checkOnOffFajr(String hour_start,String min_start,String hour_end,String min_end){

        //On Time
        Date rightNowFajr = new Date();
        int mHour_Fajr__on = localData.get_hour_All_on(hour_start);
        int mMin_Fajr__on = localData.get_min_All_on(min_start);
        //Off Time
        int mHour_Fajr___off = localData.get_hour_All_off(hour_end);
        int mMin_Fajr___off = localData.get_min_All_off(min_end);

        Log.i(TAG,"checkOnOff: start: "+mHour_Fajr__on+":"+mMin_Fajr__on+", "+"End:  "+mHour_Fajr___off+":"+mMin_Fajr___off);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(rightNowFajr);
        startCalendar.set(Calendar.HOUR_OF_DAY, mHour_Fajr__on);
        startCalendar.set(Calendar.MINUTE, mMin_Fajr__on);
        Date dateStart = startCalendar.getTime();

        //ENDTIME
        Calendar startCalendarEnd = Calendar.getInstance();
        startCalendarEnd.setTime(rightNowFajr);
        startCalendarEnd.set(Calendar.HOUR_OF_DAY, mHour_Fajr___off);
        startCalendarEnd.set(Calendar.MINUTE, mMin_Fajr___off);
        Date dateEnd = startCalendarEnd.getTime();


        checkTimeInRange(dateStart,dateEnd,rightNowFajr);
    }


    /**
     * Branches are tried in order: now equal to start turns silence on, equal to end turns it off,
     * strictly between them turns it on, and anything else turns it off. Example with start 13:00
     * and end 13:30: at 13:15 it goes silent, at 13:30 sound returns, and at 12:59 sound stays on.
     */
    private void checkTimeInRange(Date dateStart,Date dateEnd,Date rightNowFajr){
        Log.i(TAG,"isTimeInRange: called: "+" startTime: "+dateStart.toString()+" ====================== "+" End Time : "+dateEnd.toString()+" ==================== "+" now Date: "+rightNowFajr.toString());
        if (dateStart.equals(rightNowFajr)){
            silentModeOn(mContext);
            Log.i(TAG, "isTimeInRange: dateStart equal  now - silent Mode ON");
        }else if (dateEnd.equals(rightNowFajr)){
            silentModeOff(mContext);
            Log.i(TAG, "isTimeInRange: dateEnd equal now - silent Mode OFF");

        }else if (dateStart.before(rightNowFajr) && dateEnd.after(rightNowFajr)){
            silentModeOn(mContext);
            Log.i(TAG, "isTimeInRange: Time In Range between Start and End: Silent Mode On ");
        }else {
            Log.i(TAG, "isTimeInRange: Time Not In Range between Start and End: Silent Mode Off ");
            silentModeOff(mContext);
        }
    }
    /**
     * Static, so other components can call it with any Context. It sets the ringer to silent and
     * then mutes the system, notification, alarm, ring and music streams.
     */
    public static void silentModeOn(Context context) {

        Log.i("silentService","Silent Mode On: Started From Silent Service ");
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);


        // ADJUST_MUTE exists only from API 23 (M), where setStreamMute is deprecated, hence the
        // split by version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            //Silent Mode On in Action
            am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_MUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);

            Log.i("silentService","Silent Mode On Higher Version : "+Build.VERSION.SDK_INT);

        } else {
            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            //Silent Mode On in Action
            am.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            am.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
            am.setStreamMute(AudioManager.STREAM_ALARM, true);
            am.setStreamMute(AudioManager.STREAM_RING, true);
            am.setStreamMute(AudioManager.STREAM_MUSIC, true);

            Log.i("silentService","Silent Mode On Lower Version : "+Build.VERSION.SDK_INT);
        }

    }

    /**
     * The ringer mode is reset to normal on both paths. On M and later ADJUST_UNMUTE unmutes each
     * stream, and STREAM_RING is unmuted twice.
     */
    public static void silentModeOff(Context context) {

        Log.i("silentService","Silent Mode Off: Started From Silent Service Class ");


        // The ringer mode is restored before the streams are unmuted, matching the order in which
        // silentModeOn set them.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //Silent Mode Off in Action
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            Log.i("silentService","Silent Mode Off - higher Verson");
        } else {
            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            //Silent Mode Off in Action
            am.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            am.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            am.setStreamMute(AudioManager.STREAM_ALARM, false);
            am.setStreamMute(AudioManager.STREAM_RING, false);
            am.setStreamMute(AudioManager.STREAM_MUSIC, false);
            Log.i("silentService","Silent Mode Off - Lower Verson");
        }
    }

    /**
     * Here azanCode is a number of minutes. The method disables the keyguard, always holds a
     * screen wake lock for one minute, and when the screen was off also holds a full and a CPU
     * wake lock for azanCode minutes. For example, azanCode 3 gives 3 * 60 * 1000 = 180000 ms. No
     * lock is stored, so each releases itself when its timeout runs out.
     */
    public static void turnScreenOn(int azanCode, Context mContext) {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Read before any wake lock is taken, so it reflects the screen state at the moment of the
        // call.
        boolean isScreenOn = pm.isScreenOn();

        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        final KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
        kl.disableKeyguard();
        // The lock screen comes back when the longest wake lock below runs out.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                kl.reenableKeyguard();
            }
        }, azanCode * 60 * 1000L);


        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock myWakeLock = powerManager.newWakeLock
                (PowerManager.FULL_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.ON_AFTER_RELEASE
                        , "MyWakeLock");

        // 1 * 60 * 1000 = 60000 ms, taken whatever the screen state.
        myWakeLock.acquire(1 * 60 * 1000L);

        if (!isScreenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(azanCode * 60 * 1000);

            PowerManager.WakeLock wl_cpu =  pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MyCpuLock");

            wl_cpu.acquire(azanCode * 60 * 1000);
        }
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Plays the Fajr azan file on the alarm stream. A muted alarm stream is raised before
     * playback, and stopAlarm puts back the saved level when playback completes.
     */
    private void testAzan(int mAlarmCode,final Context mContext) throws Exception {
        Log.i(TAG, "testAzan: Called");

        mSettings = AppSettings.getInstance(this);

        mMediaPlayer = new MediaPlayer();
        String mAzanPath = null;


        mAzanPath = fajrAzanPath();
        mMediaPlayer.setDataSource(mAzanPath);


        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // save previous volume.
        mOriginalVolume = mAudioManager.getStreamVolume(mAudioStream);

        if (mOriginalVolume == 0){
            // we need to increase the volume to make sure it is audible.
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, 100, 0);
        }

        // The stream type has to be set before prepare() for MediaPlayer to apply it.
        mMediaPlayer.setAudioStreamType(mAudioStream);

        mMediaPlayer.prepare();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAlarm();
            }
        });


        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(mContext,"Media Player Error",Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onError: Media Player Error : ");
                // Returning false makes MediaPlayer call the completion listener as well, so
                // stopAlarm still releases the player and restores the volume after an error.
                return false;
            }
        });

        mMediaPlayer.start();
    }

    /**
     * mContext must be an Activity because of the cast below. When both azan files exist, code 100
     * picks the Fajr file and any other code picks the other file. Otherwise the random-ringtone
     * setting, then the stored ringtone, then the default alarm ringtone is used. Example: both
     * files present and code 100 leaves mAlarmUri null, so the Fajr path becomes the data source.
     */
    private void playAlarm(int mAlarmCode,final Context mContext) throws Exception {

        mSettings = AppSettings.getInstance(this);

        mMediaPlayer = new MediaPlayer();
        String mAzanPath = null;

        Uri mAlarmUri = null;

        ((Activity)mContext).setVolumeControlStream(AudioManager.STREAM_ALARM);

        if (isAzanFileExist()) {
            if (mAlarmCode==100){
                // Within this branch both files existed a moment ago, so the ringtone fallback is
                // reached only if a file disappears after the check.
                if(fajrAzanPath()!=null){
                    mAzanPath = fajrAzanPath();
                }else {
                    Log.i(TAG, "isAzanFileExist: false");
                    //Running with Ringtone
                    mAlarmUri = ringtoneUri();
                }
            }else {
                if (anotherAzanPath()!=null){
                    mAzanPath = anotherAzanPath();
                }else {
                    mAlarmUri = ringtoneUri();
                }

            }
        } else if (mSettings.getBoolean("is_random_alarm")) {

            mAlarmUri = AlarmUtils.getRandomRingtone(this);

        } else {

            String ringtone = mSettings.getString("ringtone_selected");

            if (TextUtils.isEmpty(ringtone)) {
                mAlarmUri = AlarmUtils.getAlarmRingtoneUri();
            } else {

                mAlarmUri = Uri.parse(ringtone);

            }
        }


        // A ringtone URI takes priority over an azan path, and ringtoneUri() is the last resort.
        if (mAlarmUri != null) {
            mMediaPlayer.setDataSource(this, mAlarmUri);
        } else if (mAzanPath != null) {
            mMediaPlayer.setDataSource(mAzanPath);
        }else if (ringtoneUri()!=null){
            Uri ringtoneUri=ringtoneUri();
            mMediaPlayer.setDataSource(this, ringtoneUri);
        }else {
            Toast.makeText(this,"AzanMp3 or RingTone Everything is Null",Toast.LENGTH_LONG).show();
            Log.i(TAG, "playAlarm: Azan Announce Activity :  AzanMp3 or RingTone Everything is Null");
        }



        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // save previous volume.
        mOriginalVolume = mAudioManager.getStreamVolume(mAudioStream);

        if (mOriginalVolume == 0){
            // we need to increase the volume to make sure it is audible.
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, 100, 0);
        }

        mMediaPlayer.setAudioStreamType(mAudioStream);

        mMediaPlayer.prepare();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAlarm();
            }
        });

        mMediaPlayer.start();
    }

    /**
     * Creates the common directory and its "Azan" subdirectory as a side effect. Returns true only
     * when both the Fajr and the other azan mp3 exist, and returns false early as soon as one is
     * missing.
     */
    public static boolean isAzanFileExist(){
        File mCommnDir= Common.commonDir();
        if (!mCommnDir.exists()){
            mCommnDir.mkdirs();
        }

        File mAzadDir=new File(mCommnDir +"/"+  "Azan");

        if (!mAzadDir.exists()){
            mAzadDir.mkdirs();
        }

        File mAzanFajr_Kaba=new File(mAzadDir+"/"+"adhan_fajr_trimmed.mp3");
        File mAzanAnother_kaba=new File(mAzadDir+"/"+"adhan_trimmed.mp3");
        boolean mFajrExist=false;
        boolean mAnotherAzan=false;

        if (mAzanFajr_Kaba.exists()){
            mFajrExist=true;

        }else {
            return false;
        }

        if (mAzanAnother_kaba.exists()){
            mAnotherAzan=true;

        }else {
            return false;
        }

        if (mFajrExist && mAnotherAzan){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Also creates the directories if absent. Returns the Fajr mp3 path, or null when that file is
     * missing.
     */
    public static String fajrAzanPath(){

        File mCommnDir= Common.commonDir();
        if (!mCommnDir.exists()){
            mCommnDir.mkdirs();
        }

        File mAzadDir=new File(mCommnDir +"/"+  "Azan");

        if (!mAzadDir.exists()){
            mAzadDir.mkdirs();
        }

        File mAzanFajr_Kaba=new File(mAzadDir+"/"+"adhan_fajr_trimmed.mp3");

        if (mAzanFajr_Kaba.exists()){
            return mAzanFajr_Kaba.toString();
        }else {
            return null;
        }

    }

    /**
     * Same directory handling as fajrAzanPath, for the non-Fajr azan file. Returns null when the
     * file is missing.
     */
    public static String anotherAzanPath(){

        File mCommnDir= Common.commonDir();
        if (!mCommnDir.exists()){
            mCommnDir.mkdirs();
        }

        File mAzadDir=new File(mCommnDir +"/"+  "Azan");

        if (!mAzadDir.exists()){
            mAzadDir.mkdirs();
        }

        File mAnotherAzan=new File(mAzadDir+"/"+"adhan_trimmed.mp3");


        if (mAnotherAzan.exists()){
            return mAnotherAzan.toString();
        }else {
            return null;
        }

    }

    /**
     * mSettings must already be set, as playAlarm and testAzan do, before this runs. The
     * random-ringtone setting wins, then a non-empty stored ringtone string, then the default
     * alarm ringtone.
     */
    private Uri ringtoneUri(){
        Uri RingUri;
        if (mSettings.getBoolean("is_random_alarm")) {

            RingUri = AlarmUtils.getRandomRingtone(this);

        } else {

            String ringtone = mSettings.getString("ringtone_selected");

            if (TextUtils.isEmpty(ringtone)) {
                RingUri = AlarmUtils.getAlarmRingtoneUri();
            } else {

                RingUri = Uri.parse(ringtone);

            }
            return RingUri;
        }
        return RingUri;
    }


    /**
     * The null check makes repeated calls harmless. mAudioManager was set in the same call that
     * saved mOriginalVolume, so it is available whenever a level is restored.
     */
    private void stopAlarm(){
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;

            if (mOriginalVolume != -1){
                mAudioManager.setStreamVolume(mAudioStream, mOriginalVolume, 0);
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        restartSilentServiceFromBroadCast();

    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "onTaskRemove");
    }

    /**
     * Timer fires every 1000 ms after a 1000 ms delay on its own thread. Each tick is posted to
     * the main looper because Toast and notification updates are made there.
     */
    public void startTimerTask() {
        timer = new Timer();

        timerTask = new TimerTask() {
            public void run() {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                      isTimerTaskRunning=true;
                      Log.i(TAG, "tick - Count =========  " + counter++);
                      outPutStartHandler(counter);
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }


    /**
     * Shows a toast on ticks whose decimal form ends in 0 (10, 20, 30 and so on), then refreshes
     * the foreground notification with the tick number on every tick.
     */
    private void outPutStartHandler(int number) {

        //show a toast on every tenth tick
        try {
            if (String.valueOf(number).endsWith("0")) {
                Toast.makeText(SilentModeService.this, "S: " + number, Toast.LENGTH_SHORT).show();
                Log.i(TAG, "run: found 0");
            } else {
                Log.i(TAG, "run: not found 0");
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            Log.i(TAG, "run: number exception: " + ex.getMessage());
        }

        sendNotification(number);

    }


    /**
     * Falls back to the epoch, new Date(0), when the text does not match "HH:mm".
     */
    private Date parseDate(String datetime) {
        try {
            return inputParser.parse(datetime);
        } catch (ParseException ignored) {
            return new Date(0);

        }
    }

    /**
     * Can be called when no timer exists. cancel() stops future ticks, and the timer is dropped so
     * a new one can be created.
     */
    public void stoptimertask() {
        isTimerTaskRunning=false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Default preferences key "silentModeKeepRunning"; the default of true means the restart
     * broadcast is sent until the preference is set to false.
     */
    private boolean isServiceKeepRunning(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean mServiceKeepRunning = prefs.getBoolean("silentModeKeepRunning", true);
        return mServiceKeepRunning;
    }


    /**
     * Cancels any notification under the same id first. The tap intent opens
     * SilentModeActivity_Insha_Allah on top of TokenActivity's parent stack. The channel is
     * created before the builder is returned, so startForeground has a channel on Android O and
     * later.
     */
    private NotificationCompat.Builder notificationbuilder(){
        NotificationCompat.Builder notificationBuilder;
        removePreviousNotificationBar(REQUEST_CODE);
        NotificationManager notificationManager = (NotificationManager) getSystemService (Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(this, SilentModeActivity_Insha_Allah.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(TokenActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // The same request code is reused on every build; FLAG_UPDATE_CURRENT makes the existing
        // PendingIntent take the new intent's extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(
                this, CHANNEL_ID)
                .setContentTitle(TITLE)
                .setContentText("Prayer Time. "+CONTENT)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher_azan)
                .setContentIntent(resultPendingIntent);
        createChannel(notificationManager);
        return notificationBuilder;
    }
    /**
     * Calling startForeground again with the same id replaces the foreground notification's text
     * with the tick number. The later setAutoCancel(false) overrides the earlier true, and
     * setOngoing keeps it from being swiped away.
     */
    private void sendNotification(int number) {
        NotificationManager notificationManager = (NotificationManager) getSystemService (Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(this, SilentModeActivity_Insha_Allah.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);


        // Adds the parent stack of TokenActivity to the task stack builder
        stackBuilder.addParentStack(TokenActivity.class);
        // Then we add the silent mode activity intent to it
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this, CHANNEL_ID)
                .setContentTitle(TITLE)
                .setContentText(String.valueOf(number)+" : "+CONTENT)
                .setAutoCancel(true)
                .setOngoing(true)
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher_azan)
                .setContentIntent(resultPendingIntent);
        createChannel(notificationManager);


        startForeground(REQUEST_CODE, notificationBuilder.build());
    }

    /**
     * Channel importance is fixed once the channel is created, so later changes here do not apply
     * on devices that already have it. The importance set just before creation is IMPORTANCE_HIGH.
     */
    private void createChannel(NotificationManager notificationManager){
        String notificationChannelName = "Silent_In_Salat_Tafhim";
        NotificationChannel notificationChannel;
        // NotificationChannel exists only from API 26 (O); on older versions the builder's channel
        // id is ignored and nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    notificationChannelName,
                    NotificationManager.IMPORTANCE_HIGH);



            notificationChannel.setDescription(TITLE+", "+CONTENT);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Uses the application context. Cancelling an id that has no posted notification does nothing.
     */
    public void removePreviousNotificationBar(int notifyId) {
        Context ctx = getApplicationContext();
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        //notifyId is the id the notification was posted with
        nMgr.cancel(notifyId);
    }


    /**
     * Stops the tick timer and clears the notification before deciding on a restart. The intent
     * names MyAlarmReceiver explicitly, so only that receiver gets it, and only when the
     * keep-running preference is true.
     */
    private void restartSilentServiceFromBroadCast(){
        stoptimertask();
        removePreviousNotificationBar(REQUEST_CODE);
        if (isServiceKeepRunning()){
            Intent intent = new Intent();
            intent.setAction("com.lanrera.tafhimul_quran.broadcast_trigger_to.silentservice");
            intent.setClass(this, MyAlarmReceiver.class);
            this.sendBroadcast(intent);
        }
    }
}
