/*
 * Lets the user turn five daily reminders (Fajr, Dhuhr, Asr, Maghrib, Isha) on or off and pick
 * each one's time. onCreate applies the saved theme and asks for the draw-over-other-apps
 * permission. It then wires each of the five rows the same way: it reads the saved hour, minute
 * and on/off status from LocalData, shows the time, and dims the row when it is off. A switch
 * saves its new status and then schedules or cancels that row's alarm through
 * NotificationScheduler under the row's own request code. Tapping an enabled row opens a time
 * picker, whose callback saves the time, updates the label and schedules again under the same
 * code. LocalData is the shared state: handlers read times back from it instead of from this
 * class's fields.
 */
package com.lanrera.tafhimul_quran;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AzanManualSetActivity extends AppCompatActivity {
    /**
     * Labels showing each row's time: the unsuffixed one is Fajr, then 1 to 4 are Dhuhr, Asr,
     * Maghrib and Isha.
     */
    TextView tvTime;
    TextView tvTime1;
    TextView tvTime2;
    TextView tvTime3;
    TextView tvTime4;
    String TAG = "RemindMe";
    LocalData localData;
    /**
     * Fajr hour and minute read once in onCreate, only to fill the first label; the handlers read
     * current values from localData instead.
     */
    int min;
    int hour;
    /**
     * Each row passes the same constant to both setReminder and cancelReminder, so a switch-off
     * targets the alarm that row scheduled; changing one call without the other breaks that
     * pairing.
     */
    public static final int FAJR_REQUEST_CODE = 100;
    public static final int DHUHR_REQUEST_CODE = 111;
    public static final int ASR_REQUEST_CODE = 222;
    public static final int MAGHRIB_REQUEST_CODE = 333;
    public static final int ISHA_REQUEST_CODE = 444;
    /**
     * Saved minutes and hours for rows 1 to 4, used only for the initial labels, like min and
     * hour.
     */
    int min1, min2, min3, min4;
    int hour1, hour2, hour3, hour4;
    SwitchCompat reminderSwitch;
    SwitchCompat reminderSwitch1;
    SwitchCompat reminderSwitch2;
    SwitchCompat reminderSwitch3;
    SwitchCompat reminderSwitch4;
    /**
     * Tappable time rows; alpha 0.4 marks a disabled reminder and 1.0 an enabled one, kept in step
     * with the matching switch.
     */
    LinearLayout ll_set_time, ll_set_time1, ll_set_time2, ll_set_time3, ll_set_time4;
    Button btnRules;
    /**
     * Assigned to this in onCreate; showReadingRules, RequestPermission and onActivityResult all
     * use it, so none may run before that assignment.
     */
    Context mContext;

    /**
     * Shows the rules text in a dialog whose only button is a neutral OK; pressing it dismisses
     * the dialog and then shows a long toast.
     */
    private void showReadingRules() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle(getString(R.string.Rule));
        alertDialog.setMessage(getString(R.string.manual_azan_rules));
        alertDialog.setIcon(R.drawable.iqra1);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        Toast.makeText(mContext, getString(R.string.alert_toast), Toast.LENGTH_LONG).show();
                    }
                });
        alertDialog.show();
    }


    /**
     * Only on API 23 and above, where overlay permission is granted at runtime: if this app may
     * not yet draw overlays, opens the system settings page for this package with request code
     * 1000. When the permission is already held, or on older versions, nothing is launched.
     */
    private void RequestPermission() {
        Log.i(TAG, "RequestPermission: Called 1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "RequestPermission: Called 2");
            if (!Settings.canDrawOverlays(mContext)) {
                Log.i(TAG, "RequestPermission: Called 3");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, 1000);

            } else {
                Log.i(TAG, "RequestPermission: Called 4");
            }
        }
    }

    /**
     * Handles only request code 1000 from RequestPermission. It checks canDrawOverlays again
     * instead of trusting resultCode. If the permission is still missing, the activity finishes,
     * so the screen cannot be used without it.
     */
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
     * Theme flag read from the default preferences key "Night"; any nonzero value selects the dark
     * theme.
     */
    int night;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences myPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The theme is chosen before setContentView so that the inflated layout picks it up.
        // setDefaultNightMode changes the night mode for the whole app, not just this screen.
        night = myPrefs.getInt("Night", 0);
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate
                    .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            ThemeColors themeColors = new ThemeColors(this, false);
        }
        setContentView(R.layout.azan_mnual_select_activity);

        // Must come before RequestPermission and any dialog, since those use mContext.
        mContext = this;

        // A failure to build the styled title is only logged, so it never stops the screen from
        // opening.
        try {
            setTitle(Html.fromHtml("<small>" + "Manual Azan" + "<small/>"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        localData = new LocalData(getApplicationContext());

        btnRules = findViewById(R.id.btnRules);
        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReadingRules();
            }
        });

        // Runs on every creation; if the user returns without granting, onActivityResult closes
        // the screen.
        AzanManualSetActivity.this.RequestPermission();

        ll_set_time = findViewById(R.id.ll_set_time);
        tvTime = findViewById(R.id.tv_reminder_time_desc);
        reminderSwitch = findViewById(R.id.timerSwitch);

        // Fajr row: the label shows the saved time whether the reminder is on or off.
        hour = localData.get_hour();
        min = localData.get_min();
        tvTime.setText(getFormatedTime(hour, min));

        // setChecked runs before the listener is attached, so restoring the saved state does not
        // schedule or cancel anything.
        reminderSwitch.setChecked(localData.getReminderStatus());
        if (!localData.getReminderStatus()) {
            ll_set_time.setAlpha(0.4f);
        }

        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The status is saved before scheduling, so the row's click handler sees the new
                // state at once. Turning it on schedules at the saved time, not at a newly chosen
                // one.
                localData.setReminderStatus(b);
                if (b) {
                    Log.d(TAG, "onCheckedChanged: true");
                    NotificationScheduler.setReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, localData.get_hour(), localData.get_min(), FAJR_REQUEST_CODE);
                    ll_set_time.setAlpha(1.0f);
                } else {
                    Log.d(TAG, "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, FAJR_REQUEST_CODE);
                    ll_set_time.setAlpha(0.4f);
                }
            }
        });
        // A tap on a disabled row is ignored. When enabled, the picker opens at the currently
        // saved Fajr time.
        ll_set_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localData.getReminderStatus()) {
                    showTimePickerDialogFajr(localData.get_hour(), localData.get_min());
                }
            }
        });

        ll_set_time1 = findViewById(R.id.ll_set_time1);
        tvTime1 = findViewById(R.id.tv_reminder_time_desc1);
        reminderSwitch1 = findViewById(R.id.timerSwitch1);

        // Dhuhr row, wired exactly like Fajr but with the dhuhr accessors, tvTime1 and
        // DHUHR_REQUEST_CODE.
        hour1 = localData.get_hour_dhuhr();
        min1 = localData.get_min_dhuhr();
        tvTime1.setText(getFormatedTime(hour1, min1));

        reminderSwitch1.setChecked(localData.getReminderStatusDhuhr());
        if (!localData.getReminderStatusDhuhr()) {
            ll_set_time1.setAlpha(0.4f);
        }

        reminderSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saving first keeps ll_set_time1's tap check consistent with the switch.
                localData.setReminderStatusDhuhr(isChecked);
                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: true");
                    NotificationScheduler.setReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, localData.get_hour_dhuhr(), localData.get_min_dhuhr(),
                            DHUHR_REQUEST_CODE);
                    ll_set_time1.setAlpha(1.0f);
                } else {
                    Log.d(TAG, "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, DHUHR_REQUEST_CODE);
                    ll_set_time1.setAlpha(0.4f);
                }
            }
        });

        ll_set_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an enabled Dhuhr row opens its picker.
                if (localData.getReminderStatusDhuhr()) {
                    showTimePickerDialogDhuhr(localData.get_hour_dhuhr(), localData.get_min_dhuhr());
                }
            }
        });

        ll_set_time2 = findViewById(R.id.ll_set_time2);
        tvTime2 = findViewById(R.id.tv_reminder_time_desc2);
        reminderSwitch2 = findViewById(R.id.timerSwitch2);

        // Asr row, same pattern, using tvTime2 and ASR_REQUEST_CODE.
        hour2 = localData.get_hour_asr();
        min2 = localData.get_min_asr();
        tvTime2.setText(getFormatedTime(hour2, min2));

        reminderSwitch2.setChecked(localData.getReminderStatusAsr());
        if (!localData.getReminderStatusAsr()) {
            ll_set_time2.setAlpha(0.4f);
        }

        reminderSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save the Asr status before scheduling or cancelling, as in the other rows.
                localData.setReminderStatusAsr(isChecked);
                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: true");
                    NotificationScheduler.setReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, localData.get_hour_asr(), localData.get_min_asr(),
                            ASR_REQUEST_CODE);
                    ll_set_time2.setAlpha(1.0f);
                } else {
                    Log.d(TAG, "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, ASR_REQUEST_CODE);
                    ll_set_time2.setAlpha(0.4f);
                }
            }
        });

        ll_set_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the Asr reminder is off.
                if (localData.getReminderStatusAsr()) {
                    showTimePickerDialogAsr(localData.get_hour_asr(), localData.get_min_asr());
                }
            }
        });

        ll_set_time3 = findViewById(R.id.ll_set_time3);
        tvTime3 = findViewById(R.id.tv_reminder_time_desc3);
        reminderSwitch3 = findViewById(R.id.timerSwitch3);

        // Maghrib row, same pattern, using tvTime3 and MAGHRIB_REQUEST_CODE.
        hour3 = localData.get_hour_maghrib();
        min3 = localData.get_min_maghrib();
        tvTime3.setText(getFormatedTime(hour3, min3));

        reminderSwitch3.setChecked(localData.getReminderStatusMaghrib());
        if (!localData.getReminderStatusMaghrib()) {
            ll_set_time3.setAlpha(0.4f);
        }

        reminderSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save the Maghrib status before scheduling or cancelling.
                localData.setReminderStatusMaghrib(isChecked);
                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: true");
                    NotificationScheduler.setReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, localData.get_hour_maghrib(), localData.get_min_maghrib(),
                            MAGHRIB_REQUEST_CODE);
                    ll_set_time3.setAlpha(1.0f);
                } else {
                    Log.d(TAG, "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, MAGHRIB_REQUEST_CODE);
                    ll_set_time3.setAlpha(0.4f);
                }
            }
        });

        ll_set_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the Maghrib reminder is off.
                if (localData.getReminderStatusMaghrib()) {
                    showTimePickerDialogMaghrib(localData.get_hour_maghrib(),
                            localData.get_min_maghrib());
                }
            }
        });

        ll_set_time4 = findViewById(R.id.ll_set_time4);
        tvTime4 = findViewById(R.id.tv_reminder_time_desc4);
        reminderSwitch4 = findViewById(R.id.timerSwitch4);

        // Isha row, same pattern, using tvTime4 and ISHA_REQUEST_CODE.
        hour4 = localData.get_hour_isha();
        min4 = localData.get_min_isha();
        tvTime4.setText(getFormatedTime(hour4, min4));

        reminderSwitch4.setChecked(localData.getReminderStatusIsha());
        if (!localData.getReminderStatusIsha()) {
            ll_set_time4.setAlpha(0.4f);
        }

        reminderSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save the Isha status before scheduling or cancelling.
                localData.setReminderStatusIsha(isChecked);
                if (isChecked) {
                    Log.d(TAG, "onCheckedChanged: true");
                    NotificationScheduler.setReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, localData.get_hour_isha(), localData.get_min_isha(),
                            ISHA_REQUEST_CODE);
                    ll_set_time4.setAlpha(1.0f);
                } else {
                    Log.d(TAG, "onCheckedChanged: false");
                    NotificationScheduler.cancelReminder(AzanManualSetActivity.this,
                            AlarmReceiver.class, ISHA_REQUEST_CODE);
                    ll_set_time4.setAlpha(0.4f);
                }
            }
        });

        ll_set_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the Isha reminder is off.
                if (localData.getReminderStatusIsha()) {
                    showTimePickerDialogIsha(localData.get_hour_isha(), localData.get_min_isha());
                }
            }
        });


    }

    /**
     * Opens a 12-hour picker (last argument false) preset to the given time, with a custom header
     * view. Only confirming a time runs the callback; dismissing the dialog leaves the saved time
     * and alarm unchanged.
     */
    private void showTimePickerDialogIsha(int hour, int min) {
        View customView = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialogIsha = new TimePickerDialog(AzanManualSetActivity.this,
                R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                Log.d(TAG, "onTimeSet: hour " + hourOfDay);
                Log.d(TAG, "onTimeSet: min " + minute);
                // The picker reports hourOfDay from 0 to 23 even in 12-hour mode, so the stored
                // hour is always in 24-hour form.
                localData.set_hour_isha(hourOfDay);
                localData.set_min_isha(minute);
                tvTime4.setText(getFormatedTime(hourOfDay, minute));
                // Scheduling again under ISHA_REQUEST_CODE, with the values just saved, moves this
                // row's alarm to the new time.
                NotificationScheduler.setReminder(AzanManualSetActivity.this,
                        AlarmReceiver.class, localData.get_hour_isha(), localData.get_min_isha(),
                        ISHA_REQUEST_CODE);
            }
        }, hour, min, false);

        timePickerDialogIsha.setCustomTitle(customView);

        timePickerDialogIsha.show();
    }

    /**
     * Same flow as the Isha picker, but it stores Maghrib's time, updates tvTime3 and schedules
     * under MAGHRIB_REQUEST_CODE.
     */
    private void showTimePickerDialogMaghrib(int hour, int min) {
        View customView = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialogMaghrib = new TimePickerDialog(AzanManualSetActivity.this,
                R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                Log.d(TAG, "onTimeSet: hour " + hourOfDay);
                Log.d(TAG, "onTimeSet: min " + minute);
                localData.set_hour_maghrib(hourOfDay);
                localData.set_min_maghrib(minute);
                tvTime3.setText(getFormatedTime(hourOfDay, minute));
                // Reads the time back from localData, so the alarm uses exactly what was just
                // stored.
                NotificationScheduler.setReminder(AzanManualSetActivity.this,
                        AlarmReceiver.class, localData.get_hour_maghrib(), localData.get_min_maghrib(),
                        MAGHRIB_REQUEST_CODE);
            }
        }, hour, min, false);

        timePickerDialogMaghrib.setCustomTitle(customView);

        timePickerDialogMaghrib.show();
    }

    /**
     * Same flow for Asr: stores the time, updates tvTime2 and schedules under ASR_REQUEST_CODE.
     */
    private void showTimePickerDialogAsr(int hour, int min) {
        View customView = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialogAsr = new TimePickerDialog(AzanManualSetActivity.this,
                R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                Log.d(TAG, "onTimeSet: hour " + hourOfDay);
                Log.d(TAG, "onTimeSet: min " + minute);
                localData.set_hour_asr(hourOfDay);
                localData.set_min_asr(minute);
                tvTime2.setText(getFormatedTime(hourOfDay, minute));
                // Schedules under the same code as the Asr switch, so switching off later cancels
                // this alarm.
                NotificationScheduler.setReminder(AzanManualSetActivity.this,
                        AlarmReceiver.class, localData.get_hour_asr(), localData.get_min_asr(),
                        ASR_REQUEST_CODE);
            }
        }, hour, min, false);

        timePickerDialogAsr.setCustomTitle(customView);

        timePickerDialogAsr.show();
    }

    /**
     * Same flow for Dhuhr: stores the time, updates tvTime1 and schedules under
     * DHUHR_REQUEST_CODE.
     */
    private void showTimePickerDialogDhuhr(int hour, int min) {
        View customView = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialogDhuhr = new TimePickerDialog(AzanManualSetActivity.this,
                R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                Log.d(TAG, "onTimeSet: hour " + hourOfDay);
                Log.d(TAG, "onTimeSet: min " + minute);
                localData.set_hour_dhuhr(hourOfDay);
                localData.set_min_dhuhr(minute);
                tvTime1.setText(getFormatedTime(hourOfDay, minute));
                // Schedules under the same code as the Dhuhr switch.
                NotificationScheduler.setReminder(AzanManualSetActivity.this,
                        AlarmReceiver.class, localData.get_hour_dhuhr(), localData.get_min_dhuhr(),
                        DHUHR_REQUEST_CODE);
            }
        }, hour, min, false);

        timePickerDialogDhuhr.setCustomTitle(customView);

        timePickerDialogDhuhr.show();
    }

    /**
     * Same flow for Fajr, using the unsuffixed set_hour and set_min, tvTime and FAJR_REQUEST_CODE.
     */
    private void showTimePickerDialogFajr(int hour, int min) {
        View customView = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialog = new TimePickerDialog(AzanManualSetActivity.this,
                R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                Log.d(TAG, "onTimeSet: hour " + hourOfDay);
                Log.d(TAG, "onTimeSet: min " + minute);
                localData.set_hour(hourOfDay);
                localData.set_min(minute);
                tvTime.setText(getFormatedTime(hourOfDay, minute));
                // Schedules under the same code as the Fajr switch.
                NotificationScheduler.setReminder(AzanManualSetActivity.this,
                        AlarmReceiver.class, localData.get_hour(), localData.get_min(), FAJR_REQUEST_CODE);
            }
        }, hour, min, false);

        timePickerDialog.setCustomTitle(customView);

        timePickerDialog.show();
    }

    /**
     * Turns a 24-hour hour and minute into 12-hour text by joining them into a string, parsing it
     * as HH:mm, then reformatting as hh:mm a. For example, hour 17 and min 5 give "17:5", which
     * parses as 17:05 and prints as "05:05 PM", with the AM/PM marker taken from the current
     * locale. Single-digit parts parse because SimpleDateFormat accepts fewer digits than the
     * pattern shows.
     */
    public String getFormatedTime(int hour, int min) {
        String time = hour + ":" + min;
        String _Hour = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
            Date dateObj = sdf.parse(time);
            sdf.applyPattern("hh:mm a");
            _Hour = sdf.format(dateObj);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return _Hour;
    }

    /**
     * Gives the user's primary locale: on API 24 and above, the first entry of the configuration's
     * locale list; on older versions, the single deprecated locale field.
     */
    @SuppressLint("ObsoleteSdkInt")
    public Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return getResources().getConfiguration().locale;
        }
    }

}
