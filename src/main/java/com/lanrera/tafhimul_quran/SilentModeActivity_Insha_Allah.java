/*
 * Lets the user pick, for each of five daily prayers, a start and an end time at which the phone
 * goes into and out of silent mode, and schedules those times through NotificationScheduler with
 * AlarmReceiver. Each prayer has an on/off switch, two time rows and a pair of request codes. The
 * times and switch state live in LocalData under the string keys declared below, so they survive
 * restarts and are loaded back into the views in onCreate. Picking a time saves it, formats it for
 * display and schedules an alarm, while turning a switch off cancels both alarms for that prayer.
 * Static helpers queue one-shot WorkManager jobs for WorkerClass by tag, and others start, stop or
 * detect SilentModeService.
 */
package com.lanrera.tafhimul_quran;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lanrera.tafhimul_quran.alarm.alert.clock.calendar.watch.WorkerClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen that edits the silent-mode windows. The same steps are repeated for each prayer: bind the
 * views, load the saved times, set the switch, dim the rows when disabled, then attach the
 * listeners.
 */
public class SilentModeActivity_Insha_Allah extends AppCompatActivity {

    /**
     * One switch per prayer, in the order Fajr, Dhuhr, Asr, Maghrib, Isha. The numbered ones
     * follow the same order starting at Dhuhr.
     */
    SwitchCompat reminderSwitchFajr, reminderSwitch1,reminderSwitch2,reminderSwitch3,reminderSwitch4;

    /**
     * Labels that show the saved start time of each window, in the same prayer order as the
     * switches.
     */
    TextView tv_fajr_start, tvTime1, tvTime2, tvTime3, tvTime4;
    /**
     * Tappable rows that open the start-time picker. They are dimmed to 0.4 alpha while their
     * prayer's switch is off.
     */
    LinearLayout ll_set_time_fajr_start, ll_set_time1, ll_set_time2, ll_set_time3, ll_set_time4;

    /**
     * Labels that show the saved end time of each window.
     */
    TextView tv_fajr_end, tv_reminder_dhuhur_end, tv_End_asr, tv_Maghrib_end, tv_reminder_Isha_end;
    /**
     * Tappable rows that open the end-time picker. They are dimmed together with the matching
     * start row.
     */
    LinearLayout ll_set_time_fajr_end, ll_set_time_Dhuhur_End, ll_set_time_Asr_End, ll_set_time_maghrib_end, ll_set_time_Isha_End;

    /**
     * Copies of the saved hours and minutes, read once in onCreate to fill the labels. Later edits
     * go straight to LocalData rather than to these fields.
     */
    int hourAsr_int_on, minAsr_int_on, hourAsr_int_off, minAsr_int_off;
    int hourMaghrib_int_on, minMaghrib_int_on, hourMaghrib_int_off, minMaghrib_int_off;
    int hourIsha_int_on, minIsha_int_on, hourIsha_int_off, minIsha_int_off;
    int hourDuhr_int_on, minDuhr_int_on, hourDuhr_int_off, minDuhr_int_off;
    int hourFajr_int_on, minFajr_int_on, hourFajr_int_off, minFajr_int_off;

    /**
     * Declared for the numbered rows. Nothing in this class reads or writes them.
     */
    int hour1, hour2, hour3, hour4;
    int min1, min2, min3, min4;


    /**
     * LocalData keys for the Fajr start time and switch state. Each prayer has six keys: hour,
     * minute and status for both the start and the end.
     */
    public static final String hourFajr_on = "hourFajr_on";
    public static final String minFajr_on = "minFajr_on";
    public static final String reminderStatusFajr_on = "reminderStatusfajr_on";
    public static final String hourFajr_off = "hourFajr_off";
    public static final String minFajr_off = "minFajr_off";
    public static final String reminderStatusFajr_off = "reminderStatusfajr_off";

    /**
     * The Dhuhr keys store "Dhuhr" in their values even though the constant names are spelled
     * Duhr. Any other code that reads these preferences must use the stored values.
     */
    public static final String hourDuhr_on = "hourDhuhr_on";
    public static final String minDuhr_on = "minDhuhr_on";
    public static final String reminderStatusDhuhr_on = "reminderStatusDhuhr_on";
    public static final String hourDuhr_off = "hourDhuhr_off";
    public static final String minDuhr_off = "minDhuhr_off";
    public static final String reminderStatusDhuhr_off = "reminderStatusDhuhr_off";

    public static final String hourAsr_on = "hourAsr_on";
    public static final String minAsr_on = "minAsr_on";
    public static final String reminderStatusAsr_on = "reminderStatusAsr_on";
    public static final String hourAsr_off = "hourAsr_off";
    public static final String minAsr_off = "minAsr_off";
    public static final String reminderStatusAsr_off = "reminderStatusAsr_off";

    public static final String hourMaghrib_on = "hourMaghrib_on";
    public static final String minMaghrib_on = "minMaghrib_on";
    public static final String reminderStatusMaghrib_on = "reminderStatusMaghrib_on";
    public static final String hourMaghrib_off = "hourMaghrib_off";
    public static final String minMaghrib_off = "minMaghrib_off";
    public static final String reminderStatusMaghrib_off = "reminderStatusMaghrib_off";

    public static final String hourIsha_on = "hourIsha_on";
    public static final String minIsha_on = "minIsha_on";
    public static final String reminderStatusIsha_on = "reminderStatusIsha_on";
    public static final String hourIsha_off = "hourIsha_off";
    public static final String minIsha_off = "minIsha_off";
    public static final String reminderStatusIsha_off = "reminderStatusIsha_off";


    //************** REquest Code for notification  *************//
    public static final int FAJR_REQUEST_CODE = 100;
    /**
     * Per-prayer codes in the series that starts with FAJR_REQUEST_CODE. This class itself does
     * not pass any of them to the scheduler.
     */
    public static final int DHUHR_REQUEST_CODE = 111;
    public static final int ASR_REQUEST_CODE = 222;
    public static final int MAGHRIB_REQUEST_CODE = 333;
    public static final int ISHA_REQUEST_CODE = 444;


    /**
     * Set to this activity in onCreate, right after the layout is inflated. Every listener and
     * dialog uses it, so none of them may run before that point.
     */
    Context mContext;
    /**
     * Editor on the default preferences. The service helpers use it to write the
     * silentModeKeepRunning flag.
     */
    SharedPreferences.Editor editor;
    String TAG = "SilentModeActivity";
    /**
     * Label strings that this class defines but never reads.
     */
    String ON = "ON", OFF = "OFF";
    /**
     * Keeps the saved hours, minutes and switch states under the keys above. Everything the screen
     * shows is loaded from it and every change is written back to it.
     */
    LocalData localData;

    /**
     * Created only so that its class can be used for mServiceIntent. The instance itself is never
     * started.
     */
    private SilentModeService silentModeService = null;
    SharedPreferences settings;
    /**
     * Theme flag read from the "Night" preference. Any nonzero value selects the dark theme.
     */
    int night;

    Button btnStart, btnCancel, btnResetAll,btnRules;
    /**
     * Explicit intent aimed at SilentModeService. The start and stop helpers all reuse this same
     * intent.
     */
    Intent mServiceIntent = null;


    /**
     * Request codes handed to NotificationScheduler, one for the start and one for the end of each
     * window. Each pair must differ so that the two alarms of a prayer do not overwrite each
     * other, and cancelling a prayer cancels both codes.
     */
    public static final int FAJR_SILENT_CODE_ON = 5011;
    public static final int FAJR_SILENT_CODE_OFF = 5012;

    public static final int DUHR_SILENT_CODE_ON = 5013;
    public static final int DUHR_SILENT_CODE_OFF = 5014;

    public static final int ASR_SILENT_CODE_ON = 5015;
    public static final int ASR_SILENT_CODE_OFF = 5016;

    public static final int MAGHRIB_SILENT_CODE_ON = 5017;
    public static final int MAGHRIB_SILENT_CODE_OFF = 5018;

    public static final int ISHA_SILENT_CODE_ON = 5019;
    public static final int ISHA_SILENT_CODE_OFF = 5020;

    /**
     * Static, non-final values. WORK_TAG is not assigned anywhere in this class.
     */
    public static String Fajr_Azan = "Fazr_Azan";
    public static String WORK_TAG;

    /**
     * Shows the silent-mode rules in a single-button dialog. Pressing OK closes it and then shows
     * a long toast.
     */
    private void showReadingRules() {

        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle(getString(R.string.Rule));
        alertDialog.setMessage(getString(R.string.silent_mode_rules));
        alertDialog.setIcon(R.drawable.iqra1);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(mContext, getString(R.string.alert_toast), Toast.LENGTH_LONG).show();
                    }
                });

        alertDialog.show();

    }

    /**
     * On Android 6.0 and later, opens the system screen for drawing over other apps when that
     * permission is missing. The answer comes back through onActivityResult with request code
     * 1000; on older versions nothing happens.
     */
    private void RequestPermission() {
        Log.i(TAG, "RequestPermission: Called 1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "RequestPermission: Called 2");
            if (!Settings.canDrawOverlays(mContext)) {
                Log.i(TAG, "RequestPermission: Called 3");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                // Code 1000 must match the check in onActivityResult, or the result of the grant
                // is ignored.
                startActivityForResult(intent, 1000);

            } else {
                Log.i(TAG, "RequestPermission: Called 4");

            }
        }


    }

    /**
     * Handles the return from the overlay settings screen. If the permission is still not granted,
     * it shows a toast and finishes the activity, so the screen cannot be used without it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.canDrawOverlays(mContext)) {
                    Toast.makeText(mContext, "Permission Must Be Granted.", Toast.LENGTH_LONG).show();
                    finish();

                } else {
                    Toast.makeText(mContext, "Permission  Granted.", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Opens the Do Not Disturb access settings when this app lacks notification policy access,
     * which is needed to change the ringer to silent on Android 6.0 and later. No result is
     * awaited, so the check simply runs again on the next resume.
     */
    public void checkSilentPermission(Context ctx) {



        NotificationManager notifManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // isNotificationPolicyAccessGranted exists only from API 23, which is why the call is
        // guarded.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!notifManager.isNotificationPolicyAccessGranted()) {

                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);

                startActivity(intent);
            }
        }


    }



    /**
     * Rechecks policy access every time the screen returns to the foreground. A user who backs out
     * of settings without granting access is therefore sent there again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkSilentPermission(mContext);
    }

    /**
     * Builds the screen. The theme is applied first, then the layout, then each prayer's views are
     * bound and filled from LocalData and their listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //============// SharedPreferences //============//
        settings = PreferenceManager.getDefaultSharedPreferences(this);

        //============ getting value and setting app theme ==============//
        night = settings.getInt("Night", 0);
        // setTheme must come before setContentView or it has no effect on the inflated views. The
        // night-mode call changes the default for the whole app, not just this screen.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBarWhiteText);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // The instance is not kept; only its construction matters here.
            ThemeColors themeColors = new ThemeColors(this, false);
        }

        setContentView(R.layout.silent_mode_activity);
        // Assigned here because the listeners created below and in later callbacks all rely on
        // mContext.
        mContext = this;


        editor = settings.edit();

        // Only the class of this instance is used, to build the service intent.
        silentModeService = new SilentModeService();
        mServiceIntent = new Intent(this, silentModeService.getClass());
        try {
            // The HTML shrinks the title text. Any failure is only printed, and the default title
            // then stays in place.
            setTitle(Html.fromHtml("<small>Mobile Silent Mode <small/>"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        localData = new LocalData(getApplicationContext());

        btnRules=findViewById(R.id.btnRules);

        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReadingRules();
            }
        });

        // Runs before the views are bound. If the overlay permission is missing, the settings
        // screen opens on top of this one.
        RequestPermission();//************ SET PERMISSION FOR ON TOP ******************//


        ll_set_time_fajr_end = findViewById(R.id.ll_set_time_fajr_end);
        tv_fajr_end = findViewById(R.id.tv_fajr_end);

        ll_set_time_fajr_start = findViewById(R.id.ll_set_time);
        tv_fajr_start = findViewById(R.id.tv_reminder_time_desc);
        reminderSwitchFajr = findViewById(R.id.timerSwitch);


        // Loads the saved Fajr start and end times and shows them in 12-hour form.
        hourFajr_int_on = localData.get_hour_All_on(hourFajr_on);
        minFajr_int_on = localData.get_min_All_on(minFajr_on);

	      tv_fajr_start.setText(getFormatedTime(hourFajr_int_on,minFajr_int_on));

        hourFajr_int_off = localData.get_hour_All_off(hourFajr_off);
        minFajr_int_off = localData.get_min_All_off(minFajr_off);
        tv_fajr_end.setText(getFormatedTime(hourFajr_int_off,minFajr_int_off));


        // The switch is set before its listener is attached, so restoring the saved state does not
        // write to LocalData or cancel any alarms.
        boolean reminderStatusFajr = localData.getReminderStatusAll_on(reminderStatusFajr_on);
        reminderSwitchFajr.setChecked(reminderStatusFajr);

        // Disabled prayers are shown dimmed at 0.4 alpha, the same value the switch listener uses.
        if (!reminderStatusFajr) {
            ll_set_time_fajr_start.setAlpha(0.4f);
            ll_set_time_fajr_end.setAlpha(0.4f);
        }


        // Saves the new switch state. Turning it on only brightens the rows and schedules nothing;
        // a time must be picked again to create an alarm.
        reminderSwitchFajr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                localData.setReminderStatusAll_on(reminderStatusFajr_on, isChecked);
                if (isChecked) {
                    ll_set_time_fajr_start.setAlpha(1);
                    ll_set_time_fajr_end.setAlpha(1);

                } else {
                    ll_set_time_fajr_start.setAlpha(0.4f);
                    ll_set_time_fajr_end.setAlpha(0.4f);
                    // Turning the switch off cancels both the start and the end alarm for Fajr,
                    // using the same codes they were scheduled with.
                    cancelPrevious(FAJR_SILENT_CODE_ON);
                    cancelPrevious(FAJR_SILENT_CODE_OFF);
                }

            }
        });


        // Opens the start-time picker only while the switch is on. The state is read fresh from
        // LocalData, not from the boolean captured at setup.
        ll_set_time_fajr_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusFajr_on)) {

                    // The picker opens at the saved time and writes back under the same keys. It
                    // schedules with the start code and updates the start label.
                    setReminderWithTimePicker_On(localData.get_hour_All_on(hourFajr_on),
                            localData.get_min_All_on(minFajr_on), hourFajr_on, minFajr_on,tv_fajr_start,FAJR_SILENT_CODE_ON);

                }
            }
        });

        ll_set_time_fajr_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusFajr_on)) {

                    setReminderWithTimePicker_Off(localData.get_hour_All_off(hourFajr_off),
                            localData.get_min_All_off(minFajr_off), hourFajr_off, minFajr_off,tv_fajr_end,FAJR_SILENT_CODE_OFF);

                }
            }
        });


        ll_set_time_Dhuhur_End = findViewById(R.id.ll_set_time_Dhuhur_End);
        tv_reminder_dhuhur_end = findViewById(R.id.tv_reminder_dhuhur_end);

        ll_set_time1 = findViewById(R.id.ll_set_time1);
        tvTime1 = findViewById(R.id.tv_reminder_time_desc1);
        reminderSwitch1 = findViewById(R.id.timerSwitch1);


        // Dhuhr uses the same steps as Fajr but with the numbered views and the DUHR codes.
        hourDuhr_int_on = localData.get_hour_All_on(hourDuhr_on);
        hourDuhr_int_off = localData.get_hour_All_off(hourDuhr_off);

        minDuhr_int_on = localData.get_min_All_on(minDuhr_on);
        minDuhr_int_off = localData.get_min_All_off(minDuhr_off);

        tvTime1.setText(getFormatedTime(hourDuhr_int_on,minDuhr_int_on));
        tv_reminder_dhuhur_end.setText(getFormatedTime(hourDuhr_int_off,minDuhr_int_off));


        // The saved status is read twice, once to set the switch and once to decide whether the
        // rows are dimmed.
        reminderSwitch1.setChecked(localData.getReminderStatusAll_on(reminderStatusDhuhr_on));
        if (!localData.getReminderStatusAll_on(reminderStatusDhuhr_on)) {
            ll_set_time1.setAlpha(0.4f);
            ll_set_time_Dhuhur_End.setAlpha(0.4f);
        }


        // On turning off, cancels both Dhuhr alarms. On turning on, it only restores full opacity.
        reminderSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                localData.setReminderStatusAll_on(reminderStatusDhuhr_on, isChecked);

                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: dhuhur true");
                    ll_set_time1.setAlpha(1);
                    ll_set_time_Dhuhur_End.setAlpha(1);

                } else {
                    Log.d(TAG, "onCheckedChanged:dhuhur false");
                    ll_set_time_Dhuhur_End.setAlpha(0.4f);
                    ll_set_time1.setAlpha(0.4f);
                    cancelPrevious(DUHR_SILENT_CODE_ON);
                    cancelPrevious(DUHR_SILENT_CODE_OFF);

                }


            }
        });

        // The Dhuhr start row uses the start keys and DUHR_SILENT_CODE_ON; the end row below pairs
        // the end keys with DUHR_SILENT_CODE_OFF.
        ll_set_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusDhuhr_on)) {

		                setReminderWithTimePicker_On(localData.get_hour_All_on(hourDuhr_on), localData.get_min_All_on(minDuhr_on),
				                hourDuhr_on, minDuhr_on,tvTime1,DUHR_SILENT_CODE_ON);

                }
            }
        });

        ll_set_time_Dhuhur_End.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusDhuhr_on)) {

                    setReminderWithTimePicker_Off(localData.get_hour_All_off(hourDuhr_off),
                            localData.get_min_All_off(minDuhr_off), hourDuhr_off, minDuhr_off,tv_reminder_dhuhur_end,DUHR_SILENT_CODE_OFF);

                }
            }
        });


        ll_set_time_Asr_End=findViewById(R.id.ll_set_time_Asr_End);
        tv_End_asr=findViewById(R.id.tv_End_asr);

        ll_set_time2 = findViewById(R.id.ll_set_time2);
        tvTime2 = findViewById(R.id.tv_reminder_time_desc2);
        reminderSwitch2 = findViewById(R.id.timerSwitch2);


        // Asr uses the same steps as Fajr: load and show both times, then restore the switch and
        // dimming.
        hourAsr_int_on = localData.get_hour_All_on(hourAsr_on);
        minAsr_int_on = localData.get_min_All_on(minAsr_on);

        tvTime2.setText(getFormatedTime(hourAsr_int_on,minAsr_int_on));

        hourAsr_int_off = localData.get_hour_All_off(hourAsr_off);
        minAsr_int_off = localData.get_min_All_off(minAsr_off);
        tv_End_asr.setText(getFormatedTime(hourAsr_int_off,minAsr_int_off));


        boolean reminderStatusAsr = localData.getReminderStatusAll_on(reminderStatusAsr_on);
        reminderSwitch2.setChecked(reminderStatusAsr);

        if (!reminderStatusAsr) {
            ll_set_time2.setAlpha(0.4f);
            ll_set_time_Asr_End.setAlpha(0.4f);
        }
        // Turning the switch off cancels both ASR codes. Turning it on schedules nothing.
        reminderSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                localData.setReminderStatusAll_on(reminderStatusAsr_on, isChecked);

                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: true");
                    ll_set_time_Asr_End.setAlpha(1);
                    ll_set_time2.setAlpha(1);

                } else {
                    Log.d(TAG, "onCheckedChanged: false");
                    ll_set_time2.setAlpha(0.4f);
                    ll_set_time_Asr_End.setAlpha(0.4f);
                    cancelPrevious(ASR_SILENT_CODE_ON);
                    cancelPrevious(ASR_SILENT_CODE_OFF);

                }


            }
        });



        ll_set_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusAsr_on)) {

                    setReminderWithTimePicker_On(localData.get_hour_All_on(hourAsr_on)
                            , localData.get_min_All_on(minAsr_on),
                            hourAsr_on, minAsr_on,tvTime2,ASR_SILENT_CODE_ON);

                }
            }
        });

        ll_set_time_Asr_End.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusAsr_on)) {

                    setReminderWithTimePicker_Off(localData.get_hour_All_off(hourAsr_off)
                            , localData.get_min_All_off(minAsr_off),
                            hourAsr_off, minAsr_off,tv_End_asr,ASR_SILENT_CODE_OFF);

                }
            }
        });



        ll_set_time_maghrib_end=findViewById(R.id.ll_set_time_maghrib_end);
        tv_Maghrib_end=findViewById(R.id.tv_Maghrib_end);

        ll_set_time3 = findViewById(R.id.ll_set_time3);
        tvTime3 = findViewById(R.id.tv_reminder_time_desc3);
        reminderSwitch3 = findViewById(R.id.timerSwitch3);


        hourMaghrib_int_on = localData.get_hour_All_on(hourMaghrib_on);
        minMaghrib_int_on = localData.get_min_All_on(minMaghrib_on);
        tvTime3.setText(getFormatedTime(hourMaghrib_int_on,minMaghrib_int_on));

        hourMaghrib_int_off = localData.get_hour_All_off(hourMaghrib_off);
        minMaghrib_int_off = localData.get_min_All_off(minMaghrib_off);
        tv_Maghrib_end.setText(getFormatedTime(hourMaghrib_int_off,minMaghrib_int_off));

        boolean reminderStatusMaghrib = localData.getReminderStatusAll_on(reminderStatusMaghrib_on);
        reminderSwitch3.setChecked(reminderStatusMaghrib);

        if (!reminderStatusMaghrib) {
            ll_set_time3.setAlpha(0.4f);
            ll_set_time_maghrib_end.setAlpha(0.4f);
        }
        // Turning the Maghrib switch off cancels both MAGHRIB codes. Turning it on only restores
        // opacity.
        reminderSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                localData.setReminderStatusAll_on(reminderStatusMaghrib_on, isChecked);

                if (isChecked) {
                    ll_set_time3.setAlpha(1);
                    ll_set_time_maghrib_end.setAlpha(1);

                } else {
                    ll_set_time3.setAlpha(0.4f);
                    ll_set_time_maghrib_end.setAlpha(0.4f);
                    cancelPrevious(MAGHRIB_SILENT_CODE_ON);
                    cancelPrevious(MAGHRIB_SILENT_CODE_OFF);

                }


            }
        });
        ll_set_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusMaghrib_on)) {

                    setReminderWithTimePicker_On(localData.get_hour_All_on(hourMaghrib_on)
                            , localData.get_min_All_on(minMaghrib_on),
                            hourMaghrib_on, minMaghrib_on,tvTime3,MAGHRIB_SILENT_CODE_ON);

                }
            }


        });

        ll_set_time_maghrib_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusMaghrib_on)) {

                    setReminderWithTimePicker_Off(localData.get_hour_All_off(hourMaghrib_off)
                            , localData.get_min_All_off(minMaghrib_off),
                            hourMaghrib_off, minMaghrib_off,tv_Maghrib_end,MAGHRIB_SILENT_CODE_OFF);

                }
            }


        });



        ll_set_time_Isha_End=findViewById(R.id.ll_set_time_Isha_End);
        tv_reminder_Isha_end=findViewById(R.id.tv_reminder_Isha_end);

        ll_set_time4 = findViewById(R.id.ll_set_time4);
        tvTime4 = findViewById(R.id.tv_reminder_time_desc4);
        reminderSwitch4 = findViewById(R.id.timerSwitch4);


        hourIsha_int_on = localData.get_hour_All_on(hourIsha_on);
        minIsha_int_on = localData.get_min_All_on(minIsha_on);
        tvTime4.setText(getFormatedTime(hourIsha_int_on,minIsha_int_on));

        hourIsha_int_off = localData.get_hour_All_off(hourIsha_off);
        minIsha_int_off = localData.get_min_All_off(minIsha_off);
        tv_reminder_Isha_end.setText(getFormatedTime(hourIsha_int_off,minIsha_int_off));

        boolean reminderStatusIsha = localData.getReminderStatusAll_on(reminderStatusIsha_on);
        reminderSwitch4.setChecked(reminderStatusIsha);

        if (!reminderStatusIsha) {
            ll_set_time4.setAlpha(0.4f);
            ll_set_time_Isha_End.setAlpha(0.4f);
        }



        // Turning the Isha switch off cancels both ISHA codes. Turning it on only restores
        // opacity.
        reminderSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                localData.setReminderStatusAll_on(reminderStatusIsha_on, isChecked);

                if (isChecked) {
                    ll_set_time4.setAlpha(1);
                    ll_set_time_Isha_End.setAlpha(1);

                } else {
                    ll_set_time4.setAlpha(0.4f);
                    ll_set_time_Isha_End.setAlpha(0.4f);
                    cancelPrevious(ISHA_SILENT_CODE_ON);
                    cancelPrevious(ISHA_SILENT_CODE_OFF);

                }


            }
        });
        ll_set_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatusAll_on(reminderStatusIsha_on)) {

                    setReminderWithTimePicker_On(localData.get_hour_All_on(hourIsha_on)
                            , localData.get_min_All_on(minIsha_on),
                            hourIsha_on, minIsha_on,tvTime4,ISHA_SILENT_CODE_ON);

                }
            }


        });


        ll_set_time_Isha_End.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (localData.getReminderStatusAll_on(reminderStatusIsha_on)) {

                    setReminderWithTimePicker_Off(localData.get_hour_All_off(hourIsha_off)
                            , localData.get_min_All_off(minIsha_off),
                            hourIsha_off, minIsha_off,tv_reminder_Isha_end,ISHA_SILENT_CODE_OFF);

                }


            }


        });


    }


    /**
     * Shows a 12-hour time picker set to the given time. On confirm it saves the chosen hour and
     * minute under the given start keys, updates the label and schedules an alarm with
     * REQUEST_CODE. Cancelling the dialog changes nothing.
     */
    private void setReminderWithTimePicker_On(int hour, int min, final String prefStringHour,
                                              final String prefStringMin, final TextView textView, final int REQUEST_CODE) {

        // Custom header view for the dialog. It is inflated without a parent because the dialog
        // takes it over as its title.
        View customView = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                R.style.DialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int HOUR_PICKER, int MINUTE_PICKER) {

                        Log.d(TAG, "onTimeSet: hour " + HOUR_PICKER);
                        Log.d(TAG, "onTimeSet: min " + MINUTE_PICKER);


                        // The time is saved before scheduling, so the stored values and the alarm
                        // cannot drift apart.
                        localData.set_hour_All_on(prefStringHour, HOUR_PICKER);
                        localData.set_min_All_on(prefStringMin, MINUTE_PICKER);
                        textView.setText(getFormatedTime(HOUR_PICKER,MINUTE_PICKER));

                        // The time is read back from LocalData rather than taken from the picker
                        // arguments, so the alarm uses exactly what was stored. Scheduling again
                        // with the same code goes through NotificationScheduler, which decides
                        // whether the earlier alarm is replaced.
                        setNotification(localData.get_hour_All_on(prefStringHour),localData.get_min_All_on(prefStringMin),REQUEST_CODE);


                        Log.i(TAG, "onTimeSet: Silent START TIME: hourString: "+prefStringHour+" minString: "+prefStringMin+" hourInt: "+
                                localData.get_hour_All_on(prefStringHour)+" minInt: "+localData.get_min_All_on(prefStringMin)+
                                " Request Code: "+REQUEST_CODE);


                    }
                }, hour, min, false);

        timePickerDialog.setCustomTitle(customView);
        timePickerDialog.show();


    }

    /**
     * Same flow as the start picker, but it reads and writes through LocalData's _off accessors
     * and is called with the end-of-window codes.
     */
    private void setReminderWithTimePicker_Off(int hour, int min, final String prefStringHour,
                                               final String prefStringMin, final TextView textView, final int REQUEST_CODE) {

        View customView = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                R.style.DialogTheme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int HOUR_PICKER, int MINUTE_PICKER) {

                        Log.d(TAG, "onTimeSet: hour " + HOUR_PICKER);
                        Log.d(TAG, "onTimeSet: min " + MINUTE_PICKER);


                        localData.set_hour_All_off(prefStringHour, HOUR_PICKER);
                        localData.set_min_All_off(prefStringMin, MINUTE_PICKER);
                        textView.setText(getFormatedTime(HOUR_PICKER,MINUTE_PICKER));


                        // Schedules the end-of-window alarm from the stored end time, with the
                        // caller's OFF code.
                        setNotification(localData.get_hour_All_off(prefStringHour),localData.get_min_All_off(prefStringMin),REQUEST_CODE);

                        Log.i(TAG, "onTimeSet: Silent OFF TIME: "+
                                " hourString: "+prefStringHour+" minString: "+prefStringMin+" hourInt: "+localData.get_hour_All_off(prefStringHour)+
                                " minInt: "+localData.get_min_All_off(prefStringMin)+" Request Code: "+REQUEST_CODE);


                    }
                }, hour, min, false);

        timePickerDialog.setCustomTitle(customView);
        timePickerDialog.show();


    }

    /**
     * Shows a confirmation toast and asks NotificationScheduler to fire AlarmReceiver at hour:min
     * under requestCode. How the alarm repeats or is placed on the next day is left to
     * NotificationScheduler. SilentModeService is started with the same time under the window's
     * work tag: it applies the window now and queues the daily WorkManager job for that time.
     */
    private void setNotification(int hour , int min , int requestCode) {

        Toast.makeText(mContext, "Silent Mode Scheduled.", Toast.LENGTH_SHORT).show();
        NotificationScheduler.setReminder(SilentModeActivity_Insha_Allah.this, AlarmReceiver.class, hour, min,requestCode);
        mServiceIntent.putExtra("WORK_TAG", workTag(requestCode)).putExtra("WORK_HOUR", hour).putExtra("WORK_MIN", min);
        startSilentService();

        Log.i(TAG, "setNotification: hour: "+hour +" min: "+min+" requestCode: "+requestCode);
    }

    /**
     * Cancels the AlarmReceiver alarm that was registered under requestCode. The code must be the
     * same one that was passed to setNotification.
     */
    private void cancelPrevious(int requestCode) {
        NotificationScheduler.cancelReminder(SilentModeActivity_Insha_Allah.this, AlarmReceiver.class,requestCode);
        cancelSheduleWork(mContext, workTag(requestCode));
    }

    /**
     * The work tag of a window's start or end code, such as "Fajr_ON" for FAJR_SILENT_CODE_ON: the
     * prayer's name as SilentModeService and WorkerClass match it, so each prayer's start and end
     * keep a job each.
     */
    private static String workTag(int requestCode) {
        int index = requestCode - FAJR_SILENT_CODE_ON;
        return new String[]{"Fajr", "Duhr", "Asr", "Maghrib", "Isha"}[index / 2] + (index % 2 == 0 ? "_ON" : "_OFF");
    }





    /**
     * Builds a Runnable that shows the given integer in a long toast. Nothing runs until the
     * Runnable's run method is called.
     */
    private Runnable methodName(final int arg) {
        return new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,"Integer is : " + arg, Toast.LENGTH_LONG).show();
            }
        };
    }


    /**
     * Runs the given Runnable at once, on the caller's thread.
     */
    private void callingMethodName(Runnable runnable) {
        runnable.run();
    }



    /**
     * Queues a single WorkerClass run for the next time the clock reaches hour:minute. Any earlier
     * work under the same tag is removed first. The tag, hour and minute go into the input data so
     * the worker knows which slot fired.
     */
    public static void scheduleWork(Context context,int hour,int minute ,String tag) {

        //******* Add Day one more day ******//

        Calendar calendar = Calendar.getInstance();

        // The current time is captured before the calendar is moved, so the delay below is
        // measured from now.
        long startDelay = calendar.getTimeInMillis();


        // Moves the target to tomorrow when today's slot is too close or already past. The minute
        // check includes the minute just before the target. For example, at 10:30 a target of
        // 10:31 gives 30 + 1 >= 31, so it goes to tomorrow; a target of 10:32 stays today.
        if (calendar.get(Calendar.HOUR_OF_DAY) >hour || (calendar.get(Calendar.HOUR_OF_DAY) == hour
                && calendar.get(Calendar.MINUTE) + 1 >=minute) ) {
            calendar.add(Calendar.DATE, 1);
            Log.i("SilentService", "scheduleWork: method Called Tag: One day Added:  "+tag+" Hour: "+hour +" Minute: "+minute);
        }else {
            Log.i("SilentService", "scheduleWork: method Called Tag: One day Not Added:  "+tag+" Hour: "+hour +" Minute: "+minute);
        }

        // The seconds and milliseconds are cleared so the work lines up with the start of the
        // minute.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        long targetTime = calendar.getTimeInMillis();

        // The delay in milliseconds. For example, from 10:30:00 to 10:45:00 the delay is 900000.
        long diff = targetTime - startDelay;





        WorkManager workManager=WorkManager.getInstance(context);

        Constraints constraints = new Constraints.Builder()
                .build();

        //******** cancel WorkerManager by its Tag ***//

        workManager.cancelAllWorkByTag(tag);



        // Keys the worker reads: WORK_TAG, WORK_HOUR and WORK_MIN.
        Data data = new Data.Builder()
                .putString("WORK_TAG", tag)
                .putInt("WORK_HOUR", hour)
                .putInt("WORK_MIN", minute)
                .build();

        // The tag on the request lets cancelAllWorkByTag and cancelSheduleWork find it.
        OneTimeWorkRequest oneTimeWorkRequest1 = new OneTimeWorkRequest.Builder(WorkerClass.class)
                .setConstraints(Constraints.NONE)
                .setInputData(data)
                .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                .addTag(tag)
                .build();


        // Unique work under the same name replaces any pending request. Together with the cancel
        // by tag above, this leaves at most one job per tag.
        workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest1);

        Log.i("SilentService", "scheduleWork: Called Tag: "+tag+" Hour: "+hour +" Minute: "+minute);
    }


    /**
     * Queues a single WorkerClass run after a delay in minutes, under the given tag. Work already
     * queued under that tag is cancelled and replaced.
     */
    public static void scheduleWorkForTimerOff(Context context,int hour,int minute ,String tag) {

        int diff;
        // A nonzero hour is turned into minutes, so 2 becomes 120. Zero stays zero, which is the
        // same result the multiplication would give.
        if (hour!=0) {
            hour*=60;
        }

        // diff is the total span in minutes; for example, 2 hours and 15 minutes give 135. It
        // sets the initial delay of the work below.
        diff=hour+minute;

        Log.i("SilentService Activity", "scheduleWorkForTimerOff: delay: "+diff  +" ------diff:"+diff );

        WorkManager workManager=WorkManager.getInstance(context);


        //******** cancel WorkerManager by its Tag ***//

        workManager.cancelAllWorkByTag(tag);


        // WORK_HOUR here carries hour after the scaling above, so 2 is stored as 120.
        Data data = new Data.Builder()
                .putString("WORK_TAG", tag)
                .putInt("WORK_HOUR", hour)
                .putInt("WORK_MIN", minute)
                .build();

        // The initial delay is set from diff, measured in minutes.
        OneTimeWorkRequest oneTimeWorkRequest1 = new OneTimeWorkRequest.Builder(WorkerClass.class)
                .setConstraints(Constraints.NONE)
                .setInputData(data)
                .setInitialDelay(diff, TimeUnit.MINUTES)
                .addTag(tag)
                .build();


        // REPLACE keeps at most one pending request under this tag.
        workManager.enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest1);

        Log.i("SilentService Activity", "Night Mode scheduleWork: Called Tag: "+tag+" Hour: "+hour +" Minute: "+minute);
    }


    /**
     * Cancels every piece of work carrying the tag, including jobs queued by either scheduling
     * helper.
     */
    public static void cancelSheduleWork(Context context ,String tag) {

        WorkManager.getInstance(context).cancelAllWorkByTag(tag);


    }






    /**
     * Sets the silentModeKeepRunning preference to true and then starts SilentModeService. From
     * API 26 the service must be started as a foreground service, which is why the compat call is
     * used there.
     */
    private void startSilentService() {

        // apply writes the flag asynchronously, so a reader in another process may not see it at
        // once.
        editor.putBoolean("silentModeKeepRunning", true);
        editor.apply();
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(mContext, mServiceIntent);
        } else {
            mContext.startService(mServiceIntent);
        }
    }

    /**
     * Stops the service but leaves silentModeKeepRunning as it is.
     */
    private void stopSilentServiceForRestart() {
        Log.i(TAG, "onCreate: silentService stop Called for Restart");
        mContext.stopService(mServiceIntent);

    }


    /**
     * Clears silentModeKeepRunning before stopping the service.
     */
    private void stopSilenetServiceForever() {
        Log.i(TAG, "onCreate: silentService stop Called");
        editor.putBoolean("silentModeKeepRunning", false);
        editor.apply();
        mContext.stopService(mServiceIntent);
    }




    /**
     * Reports whether a service of the given class appears in the system's list of running
     * services. The match is on the full class name.
     */
    public static boolean isSilentServiceRunning(Context ctx, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. The method returns true at the first match
        // and false if there is none.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("Service status", "Running");
                return true;
            }
        }
        Log.i ("Service status", "Not running");
        return false;
    }



    /**
     * Turns a 24-hour hour and minute into locale-formatted 12-hour text. For example, 17 and 5
     * become "17:5", which is parsed with HH:mm and printed with hh:mm a as 05:05 PM.
     */
    public String getFormatedTime(int HOUR_PICKER,int MINUTE_PICKER){

        String hour=String.valueOf(HOUR_PICKER);
        String min=String.valueOf(MINUTE_PICKER);


        // Unpadded text is used here, and HH:mm parsing still reads the one-digit parts.
        String minute = hour+":"+min;

        SimpleDateFormat sdf = null;
        String formattedTime="";
        try{
            // The AM/PM marker comes from the current locale, so its text depends on the device
            // language.
            sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
            Date myDate = sdf.parse(minute);
            sdf.applyPattern("hh:mm a");
            formattedTime = sdf.format(myDate);

        } catch (Exception e) {
            // If parsing fails, the error is only printed and the text stays empty.
            e.printStackTrace();
        }

        return formattedTime;
    }

    /**
     * Returns the first locale of the app's configuration. Below API 24 it falls back to the older
     * single locale field.
     */
    public Locale getCurrentLocale(){
        Locale locale;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            locale = getResources().getConfiguration().getLocales().get(0);
        }else{
            //noinspection deprecation
            locale = getResources().getConfiguration().locale;
        }
        return locale;
    }



}
