package com.lanrera.tafhimul_quran.ramadanalarm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The azan's sound settings, kept in their own preferences file: "ringtone_selected" (the chosen
 * ringtone's URI), "ringtone_selected_name" (its title) and "is_random_alarm".
 */
public class AppSettings {
    private static final String PREFS = "azan_settings";
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
