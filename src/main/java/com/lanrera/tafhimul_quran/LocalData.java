/*
 * Stores the app's reminder settings in one private SharedPreferences file: for each reminder an
 * on/off flag, an hour and a minute. Every getter reads a single key and falls back to fixed
 * defaults (false, hour 20, minute 0) when that key was never written, so untouched settings read
 * as disabled at 20:00. Every setter writes through the one shared editor and calls apply() at
 * once, so each value is committed on its own and there is never a pending batch to finish.
 * Callers use either the fixed per-prayer methods or the generic All_on/All_off methods, which
 * take the preference key itself as an argument.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalData {

    /*** Shared Preferences*/

    private static final String APP_SHARED_PREFS = "RemindMePref";
    private SharedPreferences appSharedPrefs;
    /**
     * Taken once in the constructor and reused by every setter and by reset(); each use ends with
     * apply(), so no uncommitted edits carry over between calls.
     */
    private SharedPreferences.Editor prefsEditor;


    /*** Variable for Business Logic*/

    private static final String reminderStatus = "reminderStatus";
    private static final String hour = "hour";
    private static final String min = "min";

    /*** Fajr business logic*/
    private static final String hourFajr_on = "hourFajr_on";
    private static final String minFajr_on = "minFajr_on";
    /**
     * The stored key spells fajr in lower case, unlike the constant name; the string must stay as
     * it is or saved Fajr flags are no longer found.
     */
    private static final String reminderStatusFajr_on = "reminderStatusfajr_on";

    private static final String hourFajr_off = "hourFajr_off";
    private static final String minFajr_off = "minFajr_off";
    private static final String reminderStatusFajr_off = "reminderStatusfajr_off";

    /*** Dhuhr business logic*/
    private static final String reminderStatusDhuhr_on = "reminderStatusDhuhr_on";
    private static final String hourDhur_on = "hourDhuhr_on";
    private static final String minDhuhr_on = "minDhuhr_on";

    private static final String reminderStatusDhuhr_off = "reminderStatusDhuhr_off";
    private static final String hourDhur_off = "hourDhuhr_off";
    private static final String minDhuhr_off = "minDhuhr_off";

    /*** Asr business logic*/

    private static final String reminderStatusAsr_on = "reminderStatusAsr_on";
    private static final String hourAsr_on = "hourAsr_on";
    private static final String minAsr_on = "minAsr_on";

    private static final String reminderStatusAsr_off = "reminderStatusAsr_off";
    private static final String hourAsr_off = "hourAsr_off";
    private static final String minAsr_off = "minAsr_off";

    /*** Maghrib business logic*/
    private static final String reminderStatusMaghrib_on = "reminderStatusMaghrib_on";
    private static final String hourMaghrib_on = "hourMaghrib_on";
    private static final String minMaghrib_on = "minMaghrib_on";

    private static final String reminderStatusMaghrib_off = "reminderStatusMaghrib_off";
    private static final String hourMaghrib_off = "hourMaghrib_off";
    private static final String minMaghrib_off = "minMaghrib_off";

    /*** Isha business logic*/
    private static final String reminderStatusIsha_on = "reminderStatusIsha_on";
    private static final String hourIsha_on = "hourIsha_on";
    private static final String minIsha_on = "minIsha_on";

    private static final String reminderStatusIsha_off = "reminderStatusIsha_off";
    private static final String hourIsha_off = "hourIsha_off";
    private static final String minIsha_off = "minIsha_off";

    /*** Dhuhr variables*/
    private static final String reminderStatusDhuhr = "reminderStatusDhuhr";
    private static final String hourDhur = "hourDhuhr";
    private static final String minDhuhr = "minDhuhr";

    /*** Asr variables*/
    private static final String reminderStatusAsr = "reminderStatusAsr";
    private static final String hourAsr = "hourAsr";
    private static final String minAsr = "minAsr";

    /*** Maghrib variables*/
    private static final String reminderStatusMaghrib = "reminderStatusMaghrib";
    private static final String hourMaghrib = "hourMaghrib";
    private static final String minMaghrib = "minMaghrib";

    /*** Isha variables*/
    private static final String reminderStatusIsha = "reminderStatusIsha";
    private static final String hourIsha = "hourIsha";
    private static final String minIsha = "minIsha";

    /**
     * Opens the file in MODE_PRIVATE, so only this app can read it, and takes the single editor
     * that all setters share.
     */
    public LocalData(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE); this.prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Reads the flag stored under the caller-supplied key, false if absent; the key is used
     * verbatim, so the caller alone decides which reminder it addresses.
     */
    public boolean getReminderStatusAll_on(String fromWhere) {
        return appSharedPrefs.getBoolean(fromWhere, false);
    } public void setReminderStatusAll_on(String fromWhere, boolean reminderStatus) {
        prefsEditor.putBoolean(fromWhere, reminderStatus); prefsEditor.apply();
    }

    /**
     * Returns the hour under the caller's key, 20 by default. The hour, minute and flag methods
     * all write to whatever key they are given, so set_hour_All_on("k", 5) followed by
     * set_min_All_on("k", 30) leaves only 30 under "k".
     */
    public int get_hour_All_on(String fromWhere) {
        return appSharedPrefs.getInt(fromWhere, 20);
    } public void set_hour_All_on(String fromWhere, int hour) {
        prefsEditor.putInt(fromWhere, hour); prefsEditor.apply();
    }

    public int get_min_All_on(String fromWhere) {
        return appSharedPrefs.getInt(fromWhere, 0);
    } public void set_min_All_on(String fromWhere, int min) {
        prefsEditor.putInt(fromWhere, min); prefsEditor.apply();
    }

    /**
     * Behaves exactly like getReminderStatusAll_on; the _on and _off variants differ only in name,
     * so given the same key they read and write the same entry.
     */
    public boolean getReminderStatusAll_off(String fromWhere) {
        return appSharedPrefs.getBoolean(fromWhere, false);
    } public void setReminderStatusAll_off(String fromWhere, boolean reminderStatus) {
        prefsEditor.putBoolean(fromWhere, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_All_off(String fromWhere) {
        return appSharedPrefs.getInt(fromWhere, 20);
    } public void set_hour_All_off(String fromWhere, int hour) {
        prefsEditor.putInt(fromWhere, hour); prefsEditor.apply();
    }

    public int get_min_All_off(String fromWhere) {
        return appSharedPrefs.getInt(fromWhere, 0);
    } public void set_min_All_off(String fromWhere, int min) {
        prefsEditor.putInt(fromWhere, min); prefsEditor.apply();
    }

    /**
     * Fajr has separate on and off groups, each with a flag, an hour and a minute; all six keys
     * are independent, so a time can be saved while its flag stays false.
     */
    public boolean getReminderStatusFajr_on() {
        return appSharedPrefs.getBoolean(reminderStatusFajr_on, false);
    } public void setReminderStatusFajr_on(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusFajr_on, reminderStatus); prefsEditor.apply();
    }

    /**
     * Returns 20 when no hour was saved; together with the minute default of 0 an unset Fajr time
     * reads as 20:00.
     */
    public int get_hour_Fajr_on() {
        return appSharedPrefs.getInt(hourFajr_on, 20);
    } public void set_hour_Fajr_on(int hour) {
        prefsEditor.putInt(hourFajr_on, hour); prefsEditor.apply();
    }

    public int get_min_Fajr_on() {
        return appSharedPrefs.getInt(minFajr_on, 0);
    } public void set_min_Fajr_on(int min) {
        prefsEditor.putInt(minFajr_on, min); prefsEditor.apply();
    }

    public boolean getReminderStatusFajr_off() {
        return appSharedPrefs.getBoolean(reminderStatusFajr_off, false);
    } public void setReminderStatusFajr_off(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusFajr_off, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_Fajr_off() {
        return appSharedPrefs.getInt(hourFajr_off, 20);
    } public void set_hour_Fajr_off(int hour) {
        prefsEditor.putInt(hourFajr_off, hour); prefsEditor.apply();
    }

    public int get_min_Fajr_off() {
        return appSharedPrefs.getInt(minFajr_off, 0);
    } public void set_min_Fajr_off(int min) {
        prefsEditor.putInt(minFajr_off, min); prefsEditor.apply();
    }

    /**
     * The Dhuhr on/off groups mirror the Fajr ones with their own keys, so writing a Dhuhr value
     * never changes a Fajr value.
     */
    public boolean getReminderStatusDhuhr_on() {
        return appSharedPrefs.getBoolean(reminderStatusDhuhr_on, false);
    } public void setReminderStatusDhuhr_on(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusDhuhr_on, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_dhuhr_on() {
        return appSharedPrefs.getInt(hourDhur_on, 20);
    } public void set_hour_dhuhr_on(int hour) {
        prefsEditor.putInt(hourDhur_on, hour); prefsEditor.apply();
    }

    public int get_min_dhuhr_on() {
        return appSharedPrefs.getInt(minDhuhr_on, 0);
    } public void set_min_dhuhr_on(int min) {
        prefsEditor.putInt(minDhuhr_on, min); prefsEditor.apply();
    }

    public boolean getReminderStatusDhuhr_off() {
        return appSharedPrefs.getBoolean(reminderStatusDhuhr_off, false);
    } public void setReminderStatusDhuhr_off(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusDhuhr_off, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_dhuhr_off() {
        return appSharedPrefs.getInt(hourDhur_off, 20);
    } public void set_hour_dhuhr_off(int hour) {
        prefsEditor.putInt(hourDhur_off, hour); prefsEditor.apply();
    }

    public int get_min_dhuhr_off() {
        return appSharedPrefs.getInt(minDhuhr_off, 0);
    } public void set_min_dhuhr_off(int min) {
        prefsEditor.putInt(minDhuhr_off, min); prefsEditor.apply();
    }

    /**
     * The keys reminderStatus, hour and min form a group with no prayer suffix, read and written
     * separately from every prefixed group in this class.
     */
    public boolean getReminderStatus() {
        return appSharedPrefs.getBoolean(reminderStatus, false);
    } public void setReminderStatus(boolean reminderStatus) {
        // The boolean parameter hides the key constant of the same name, so the key must be
        // qualified with LocalData; unqualified, reminderStatus here would mean the argument
        // rather than the key.
        prefsEditor.putBoolean(LocalData.reminderStatus, reminderStatus); prefsEditor.apply();
    }

    public int get_hour() {
        return appSharedPrefs.getInt(hour, 20);
    } public void set_hour(int hour) {
        // Qualified for the same reason: the int parameter hour hides the key constant.
        prefsEditor.putInt(LocalData.hour, hour); prefsEditor.apply();
    }

    public int get_min() {
        return appSharedPrefs.getInt(min, 0);
    } public void set_min(int min) {
        prefsEditor.putInt(LocalData.min, min); prefsEditor.apply();
    }

    /**
     * Dhuhr, Asr, Maghrib and Isha each also have a flag/hour/minute group whose keys carry no
     * on/off suffix; for Dhuhr this group is separate from the Dhuhr on/off entries above.
     */
    public boolean getReminderStatusDhuhr() {
        return appSharedPrefs.getBoolean(reminderStatusDhuhr, false);
    } public void setReminderStatusDhuhr(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusDhuhr, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_dhuhr() {
        return appSharedPrefs.getInt(hourDhur, 20);
    } public void set_hour_dhuhr(int hour) {
        prefsEditor.putInt(hourDhur, hour); prefsEditor.apply();
    }

    public int get_min_dhuhr() {
        return appSharedPrefs.getInt(minDhuhr, 0);
    } public void set_min_dhuhr(int min) {
        prefsEditor.putInt(minDhuhr, min); prefsEditor.apply();
    }

    public boolean getReminderStatusAsr() {
        return appSharedPrefs.getBoolean(reminderStatusAsr, false);
    } public void setReminderStatusAsr(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusAsr, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_asr() {
        return appSharedPrefs.getInt(hourAsr, 20);
    } public void set_hour_asr(int hour) {
        prefsEditor.putInt(hourAsr, hour); prefsEditor.apply();
    }

    public int get_min_asr() {
        return appSharedPrefs.getInt(minAsr, 0);
    } public void set_min_asr(int min) {
        prefsEditor.putInt(minAsr, min); prefsEditor.apply();
    }

    public boolean getReminderStatusMaghrib() {
        return appSharedPrefs.getBoolean(reminderStatusMaghrib, false);
    } public void setReminderStatusMaghrib(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusMaghrib, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_maghrib() {
        return appSharedPrefs.getInt(hourMaghrib, 20);
    } public void set_hour_maghrib(int hour) {
        prefsEditor.putInt(hourMaghrib, hour); prefsEditor.apply();
    }

    public int get_min_maghrib() {
        return appSharedPrefs.getInt(minMaghrib, 0);
    } public void set_min_maghrib(int min) {
        prefsEditor.putInt(minMaghrib, min); prefsEditor.apply();
    }

    public boolean getReminderStatusIsha() {
        return appSharedPrefs.getBoolean(reminderStatusIsha, false);
    } public void setReminderStatusIsha(boolean reminderStatus) {
        prefsEditor.putBoolean(reminderStatusIsha, reminderStatus); prefsEditor.apply();
    }

    public int get_hour_isha() {
        return appSharedPrefs.getInt(hourIsha, 20);
    } public void set_hour_isha(int hour) {
        prefsEditor.putInt(hourIsha, hour); prefsEditor.apply();
    }

    public int get_min_isha() {
        return appSharedPrefs.getInt(minIsha, 0);
    } public void set_min_isha(int min) {
        prefsEditor.putInt(minIsha, min); prefsEditor.apply();
    }

    /**
     * Removes every key in the file, including keys written through the All_on/All_off methods, so
     * afterwards every getter returns its default (false, 20 or 0). Because each setter has
     * already applied its own edit, nothing written earlier survives the clear.
     */
    public void reset() {
        prefsEditor.clear(); prefsEditor.apply();
    }
}
