package com.lanrera.tafhimul_quran.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran._More_Tafseer_Download;
import com.lanrera.tafhimul_quran._More_Tafseer_Reading;

import java.io.File;

/**
 * Values and helpers shared across the app's screens.
 */
public class Common {

    /** "Yes" once the program has started; BiggoptiScriptReceiver works only then. */
    public static String APP_IS_RUNNING = "";
    /** The Apps Script web app's URL, read from the marker row of readAll; empty until then. */
    public static String APP_SCRIPT_WEB_APP_URL = "";
    /** The web app that keeps the posts waiting for the admin, read from its marker row of readAll. */
    public static String APP_SCRIPT_PENDING_POST_URL = "";

    /** The one player of recitation and tafsir audio, shared so that a new play stops the old one. */
    public static MediaPlayer mp;

    /** The folder where the app keeps its downloads and files; made when missing. */
    public static File commonDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Tafhimul Quran");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void showSnackBar(Context context, View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    /** The one speech engine that reads Bengali text aloud, made by the screen that reads. */
    public static TextToSpeech textToSpeechService;

    /** Stops the reading and frees the engine; a new reading makes a new one. */
    public static void stopBanglaReading() {
        if (textToSpeechService != null) {
            textToSpeechService.stop();
            textToSpeechService.shutdown();
        }
    }

    /** Writes the English digits of a text in Bengali digits: "12" becomes "\u09e7\u09e8". */
    public static String numberEToB(String number) {
        StringBuilder bengali = new StringBuilder();
        for (char c : number.toCharArray()) {
            bengali.append(c >= '0' && c <= '9' ? (char) (c - '0' + '\u09e6') : c);
        }
        return bengali.toString();
    }

    /** The place last chosen on the prayer-time and world maps, from a country, a tap or the stored one. */
    public static Location mLastLocation;

    /** Opens the tafsir tabs with only Tafheemul Quran, swiping from ayah to ayah. */
    public static void openOnlyTafheemSwipe(Context context) {
        context.startActivity(new Intent(context, _More_Tafseer_Reading.class).putExtra("ONLY_TAFHEEM", "ONLY_TAFHEEM"));
    }

    // The tafsir tabs, their downloads and the reading colours

    /** The key under which ColorList's Apply stores the colour that a reading screen asked for. */
    public static String SHARED_FONT_COLOR = "";
    /** Whether the tafsir tabs were opened from a playing recitation; set by _More_Tafseer_Reading. */
    public static boolean isPlayingInTafseerFragment = false;
    private static ProgressDialog publicProgress;

    /** A "please wait" spinner over the screen, until dismissPublicProgress or the next one. */
    public static void showPublicProgress(Context context) {
        dismissPublicProgress(context);
        publicProgress = ProgressDialog.show(context, null, "Please wait...", true);
    }

    public static void dismissPublicProgress(Context context) {
        if (publicProgress != null && publicProgress.isShowing()) {
            publicProgress.dismiss();
        }
        publicProgress = null;
    }

    /** Copies a text to the clipboard and says so. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Tafhimul Quran", text));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }

    /** Writes the Bengali digits of a text in English digits: "\u09e7\u09e8" becomes "12". */
    public static String numberBToE(String number) {
        StringBuilder english = new StringBuilder();
        for (char c : number.toCharArray()) {
            english.append(c >= '\u09e6' && c <= '\u09ef' ? (char) (c - '\u09e6' + '0') : c);
        }
        return english.toString();
    }

    /** A sura's row of R.array.sura_names_total_ayah, split on '*': [0] id, [1] name, [5] ayah count. */
    private static String[] suraRow(Context context, int suraId) {
        return context.getResources().getStringArray(R.array.sura_names_total_ayah)[suraId - 1].split("\\*");
    }

    public static String getOnlySuraname(Context context, int suraId) {
        return suraRow(context, suraId)[1];
    }

    public static int getTotalAyah(Context context, int suraId) {
        return Integer.parseInt(suraRow(context, suraId)[5]);
    }

    /** The ayah after suraId:ayahId as "name#sura#ayah"; after the last ayah of sura 114 comes 1:1. */
    public static String getNextAyahNumber(Context context, int suraId, int ayahId) {
        if (ayahId < getTotalAyah(context, suraId)) {
            return getOnlySuraname(context, suraId) + "#" + suraId + "#" + (ayahId + 1);
        }
        int next = suraId % 114 + 1;
        return getOnlySuraname(context, next) + "#" + next + "#" + 1;
    }

    /**
     * A tafsir's file in its folder (_More_Tafseer_Download.getAnyFolderName): fileName, else the
     * bare name, as PDFs are kept; the file may not exist.
     */
    public static File checkMoreDbFilePath(Context context, String actualDbName, String fileName) {
        File folder = secondFolderPath(_More_Tafseer_Download.getAnyFolderName(actualDbName));
        File file = new File(folder, fileName);
        return file.exists() ? file : new File(folder, actualDbName);
    }

    /**
     * Which tafsirs the tabs show: each tafsir of tafseers_links.txt with its switch (the
     * preference named after it, "fezilalilquranf" for Fi Zilalil Quran). Apply opens the tabs
     * again with those switched on, Tafhim only with Tafhimul Quran.
     */
    public static void showChangeTafsir(final Context context) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String[] lines = _More_Tafseer_Download.createWhichArray(context);
        final String[] keys = new String[lines.length];
        String[] names = new String[lines.length];
        final boolean[] checked = new boolean[lines.length];
        for (int i = 0; i < lines.length; i++) {
            String[] parts = lines[i].split("#");
            keys[i] = parts[2].trim().equalsIgnoreCase("fezilalilquran") ? "fezilalilquranf" : parts[2].trim();
            names[i] = parts[3].trim();
            checked[i] = settings.getBoolean(keys[i], true);
        }
        new AlertDialog.Builder(context)
                .setTitle("Show Tafseer")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = settings.edit();
                        for (int i = 0; i < keys.length; i++) {
                            editor.putBoolean(keys[i], checked[i]);
                        }
                        editor.apply();
                        context.startActivity(new Intent(context, _More_Tafseer_Reading.class));
                        ((Activity) context).finish();
                    }
                })
                .setNeutralButton("Tafhim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openOnlyTafheemSwipe(context);
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        dismissPublicProgress(context);
    }

    /** A folder under commonDir(), such as MoreTafseers, where downloads of one kind are kept. */
    public static File secondFolderPath(String folderName) {
        return new File(commonDir(), folderName);
    }

    /** The sura name, Arabic text and translation of the ayah whose word meanings are open, for their copy. */
    public static String COMMON_SURA_NAME = "", COMMON_ARABIC_AYAH = "", COMMON_BENGALI_TRANS = "";
}
