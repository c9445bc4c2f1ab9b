package com.lanrera.tafhimul_quran.Common;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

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
        context.startActivity(new Intent().setClassName(context, "com.lanrera.tafhimul_quran._More_Tafseer_Reading")
                .putExtra("ONLY_TAFHEEM", "ONLY_TAFHEEM"));
    }

    /** The sura name, Arabic text and translation of the ayah whose word meanings are open, for their copy. */
    public static String COMMON_SURA_NAME = "", COMMON_ARABIC_AYAH = "", COMMON_BENGALI_TRANS = "";
    /** True while a tafsir page plays its audio on the shared player. */
    public static boolean isPlayingInTafseerFragment;
}
