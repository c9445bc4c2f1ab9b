/*
 * Computes the day's five prayer times from the coordinates in the default preferences, lists
 * them, and turns the automatic azan on or off with a switch. onCreate fills the prayerTimes field
 * before anything calls armAzans, which reads that field, so the start-up re-arm and the switch
 * listener both need the times computed first. When on, armAzans copies each hour and minute into
 * LocalData, marks all five reminders enabled and schedules one alarm per prayer under its
 * AZAN_CODES request code. When off, it marks them disabled and cancels those same five codes.
 * PRAYERS, AZAN_CODES and prayerTimes share one index order, Fajr to Isha.
 */
package com.lanrera.tafhimul_quran.ramadanalarm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.lanrera.tafhimul_quran.AlarmReceiver;
import com.lanrera.tafhimul_quran.LocalData;
import com.lanrera.tafhimul_quran.NotificationScheduler;
import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The automatic azan times: the day's five prayer times for the place that GoToSalatTime stored
 * (preferences "latitude", "longitude", "currentCountryName"). Its switch ("autoAzanOn") makes them
 * the five azan times of LocalData and arms them through NotificationScheduler and AlarmReceiver,
 * which re-arm them each day and after a reboot; switching it off cancels them. While it is on,
 * opening the screen arms the times of that day again.
 */
public class _Start_Auto_Azan_Activity_One extends AppCompatActivity {
    /**
     * The index is shared with prayerTimes and AZAN_CODES: index 2 is Asr, taken from times.asr
     * and armed under code 222.
     */
    public static final String[] PRAYERS = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
    /**
     * For a given prayer, setReminder and cancelReminder get the same code, so switching off
     * cancels exactly the alarms that switching on armed. RingAlarmActivity also reads 100 as the
     * Fajr recording and 222 as the other one.
     */
    public static final int[] AZAN_CODES = {100, 111, 222, 333, 444};

    SharedPreferences settings;
    /**
     * Set only in onCreate, for the date the screen opened; toggling the switch later reuses these
     * hour and minute values without recomputing them.
     */
    Calendar[] prayerTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Any nonzero "Night" value selects the dark theme, and setTheme runs before
        // setContentView so the layout inflates with it.
        if (settings.getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.auto_azan_activity);
        setTitle("Automatic Azan");

        // The defaults apply when a coordinate is missing or unparsable, and the day is the
        // device's current date.
        prayerTimes = prayerTimes(coordinate("latitude", 23.506657), coordinate("longitude", 90.3443647), new Date());
        ((TextView) findViewById(R.id.autoAzanPlace)).setText(settings.getString("currentCountryName", "Bangladesh"));
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < PRAYERS.length; i++) {
            // With the 12-hour "hh:mm a" pattern in the default locale, a row looks like "Fajr:
            // 04:12 AM".
            rows.add(PRAYERS[i] + ":  " + format.format(prayerTimes[i].getTime()));
        }
        ((ListView) findViewById(R.id.autoAzanTimes)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));

        SwitchCompat autoAzanSwitch = findViewById(R.id.autoAzanSwitch);
        // The saved state is restored before the listener is attached, so opening the screen
        // writes no preference and shows no toast. The explicit armAzans(true) then re-arms
        // today's computed times.
        autoAzanSwitch.setChecked(settings.getBoolean("autoAzanOn", false));
        if (autoAzanSwitch.isChecked()) {
            armAzans(true);
        }
        autoAzanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored first, so the next onCreate restores the switch to the state the user
                // chose.
                settings.edit().putBoolean("autoAzanOn", isChecked).apply();
                armAzans(isChecked);
                Toast.makeText(_Start_Auto_Azan_Activity_One.this,
                        isChecked ? "Automatic Azan is on." : "Automatic Azan is off.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A stored coordinate; one that does not parse gives the default, as GoToSalatTime does. */
    private double coordinate(String key, double defaultValue) {
        try {
            // A missing key falls back to String.valueOf(defaultValue), which parses back to the
            // same double.
            return Double.parseDouble(settings.getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Fajr, Dhuhr, Asr, Maghrib and Isha of that day at that place, by the Karachi method with
     * Hanafi Asr, the usual reckoning in Bangladesh.
     */
    public static Calendar[] prayerTimes(double latitude, double longitude, Date day) {
        // Fresh parameters are fetched on each call and then switched to the Hanafi madhab, which
        // puts Asr later than the standard shadow rule does.
        CalculationParameters parameters = CalculationMethod.KARACHI.getParameters();
        parameters.madhab = Madhab.HANAFI;
        // DateComponents.from takes the calendar date of day, and PrayerTimes returns each prayer
        // as a Date instant.
        PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude), DateComponents.from(day), parameters);
        Date[] five = {times.fajr, times.dhuhr, times.asr, times.maghrib, times.isha};
        Calendar[] calendars = new Calendar[five.length];
        for (int i = 0; i < five.length; i++) {
            // Calendar.getInstance uses the default time zone, so armAzans reads HOUR_OF_DAY (0 to
            // 23) as local clock time.
            calendars[i] = Calendar.getInstance();
            calendars[i].setTime(five[i]);
        }
        return calendars;
    }

    private void armAzans(boolean on) {
        LocalData localData = new LocalData(getApplicationContext());
        int[] hour = new int[PRAYERS.length], min = new int[PRAYERS.length];
        for (int i = 0; i < PRAYERS.length; i++) {
            hour[i] = prayerTimes[i].get(Calendar.HOUR_OF_DAY);
            min[i] = prayerTimes[i].get(Calendar.MINUTE);
        }
        // Only switching on overwrites the stored times; switching off leaves them and changes
        // only the statuses and the alarms.
        if (on) {
            localData.set_hour(hour[0]);
            localData.set_min(min[0]);
            localData.set_hour_dhuhr(hour[1]);
            localData.set_min_dhuhr(min[1]);
            localData.set_hour_asr(hour[2]);
            localData.set_min_asr(min[2]);
            localData.set_hour_maghrib(hour[3]);
            localData.set_min_maghrib(min[3]);
            localData.set_hour_isha(hour[4]);
            localData.set_min_isha(min[4]);
        }
        // The same flag goes to all five statuses, so the prayers are always enabled or disabled
        // together.
        localData.setReminderStatus(on);
        localData.setReminderStatusDhuhr(on);
        localData.setReminderStatusAsr(on);
        localData.setReminderStatusMaghrib(on);
        localData.setReminderStatusIsha(on);
        // Each prayer is armed at its own hour and minute, or cancelled, by its request code.
        for (int i = 0; i < PRAYERS.length; i++) {
            if (on) {
                NotificationScheduler.setReminder(this, AlarmReceiver.class, hour[i], min[i], AZAN_CODES[i]);
            } else {
                NotificationScheduler.cancelReminder(this, AlarmReceiver.class, AZAN_CODES[i]);
            }
        }
    }
}
