/*
 * Lists audio files for one of three modes, downloads them to local storage and plays them, with
 * resume from the last saved position. The mode is fixed once in onCreate from the "whichDownload"
 * intent extra: Urdu or English commentary, where each list row is one mp3, or recitation, where a
 * whole sura is fetched ayah by ayah for the chosen reciter. Playback always goes through the
 * static Common.mp player: playTafheem creates and prepares it, killMediaplayer tears it down, and
 * mUpdateTimeTask polls it every 100 ms and writes the position into the default
 * SharedPreferences. Every file is fetched by downloadAyahInBackGround, which reports back only
 * through myHandler message codes. A recitation download is a chain: downloadFullSura starts one
 * task, the task's completion message advances the cursor, and downloadFullSura runs again until
 * the sura's last ayah is reached.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InternetConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Audio_Al_Quran_DownLoad extends AppCompatActivity {
    int DOWNLOADABLE_LAST_POSITION;
    String SURA_NAME;
    /**
     * Points at the same default SharedPreferences store as settings, so values written through
     * editor can be read back through either field. It holds the "Qari" reciter key, the speed and
     * pitch values, the save-while-play switch, the per-reciter "yes" download flags and the
     * resume keys.
     */
    SharedPreferences qarinamepreference;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    AudioAttributes audioAttributes;
    Context mContext;
    /**
     * Each entry is split on "#": the left part is the file name appended to the download base
     * URL, and the right part is the size in MB with a trailing "M", which is stripped and parsed
     * as an int for the confirm message and the progress fallback.
     */
    String[] suraNamesUrdu = null;
    /**
     * A non-null urduDownload or englishDownload selects that mode, and only its nullness is
     * tested later. onCreate sets at most one of them through an if/else-if, and leaving both null
     * means recitation mode.
     */
    String urduDownload = null;
    /**
     * Holds the array the list adapter was built on, which is one of the Urdu array, the English
     * asset lines or the recitation name array. Row indexes into it double as file names for the
     * Urdu and English downloads.
     */
    String[] whichArray = null;

    String[] suraNamesEnglish = null;
    String englishDownload = null;

    File fileForScanning;
    String savedFileName;
    String lastSuraName;
    TextView txt_Suraname;
    AppCompatSeekBar seekBar;
    Button btn_tilawaat, btn_saveON, btn_saveOff, btn_qariName;
    TextView txtQariName;
    /**
     * Shared editor for every preference write in this activity. Each write is followed by
     * apply(), so values persist asynchronously, but readers of the same SharedPreferences see
     * them immediately.
     */
    SharedPreferences.Editor editor;
    ListAdapter adapter;
    ListView suraListView;
    TextView txtCurrentProgress, txtTotalLength;
    TimeUtilities timeUtilities;
    /**
     * The first dialog is built in onCreate with a cancel listener. In Urdu and English mode
     * onPreExecute replaces it with a fresh horizontal dialog, so code that touches loading always
     * acts on the most recently created one.
     */
    ProgressDialog loading;


    ImageView imgPause, imgPlay, imgStop;
    LinearLayout llbtnLayoutTilawaat, llPlayLaout;

    /**
     * A non-zero value from the "Night" preference switches both the theme and all list text
     * colours to the night palette.
     */
    int night;
    SharedPreferences settings;
    /**
     * While true, a download runs without a visible progress dialog and ends without the "PLAY"
     * completion dialog. It is set before a task starts, from onPrepared or from the download
     * confirm, and cleared again by handler code 2 or 4.
     */
    private boolean IS_DOWNLOAD_WHILE_PLAY = false;
    /**
     * The list index whose file is being written right now, or -1. The background thread sets it
     * for every chunk, handler code 2 or 4 resets it, and getView uses it to colour the status
     * text of that row.
     */
    int RUNNINNG_DOWLOADING_POSITION = -1;
    /**
     * The list index of the file currently playing, or -1. It is set once the player is prepared
     * and cleared in killMediaplayer, and getView appends the "Now Playing" line only to that row.
     */
    int NOW_PLAYING_POSITION = -1;


    /**
     * Created on the UI thread during field initialisation, so mUpdateTimeTask always runs on the
     * main looper and can touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Both stay -1 until something has been prepared in this activity instance. That keeps
     * mUpdateTimeTask from saving positions under a key ending in -1.
     */
    int LAST_URDU_SURA_LIST_POSITION = -1;
    int LAST_URDU_ENGLIS_LIST_POSITION = -1;
    int Last_Urdu_Position = -1;

    long lastUrduTotalLength = -1;
    long lastUrduCurrentPosition;
    String lastUrduSuraName;

    /**
     * Runnable that saves the play position and updates the progress views
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Reads Common.mp without a null check. This holds because killMediaplayer removes the
        // callbacks before it releases and nulls the player. The keys are made per row, for
        // example row 4 in Urdu mode writes "lastUrduTotalLength4" and "lastUrduCurrentPosition4",
        // which playTafheem reads back when resuming.
        @Override
        public void run() {


            long totalDuration = Common.mp.getDuration();
            long currentDuration = Common.mp.getCurrentPosition();

            if (urduDownload != null && LAST_URDU_SURA_LIST_POSITION != -1) {
                editor.putLong("lastUrduTotalLength" + LAST_URDU_SURA_LIST_POSITION, totalDuration);
                editor.putLong("lastUrduCurrentPosition" + LAST_URDU_SURA_LIST_POSITION, currentDuration);
                editor.apply();
            }

            if (englishDownload != null && LAST_URDU_ENGLIS_LIST_POSITION != -1) {
                editor.putLong("lastEnglishTotalLength" + LAST_URDU_ENGLIS_LIST_POSITION, totalDuration);
                editor.putLong("lastEnglishCurrentPosition" + LAST_URDU_ENGLIS_LIST_POSITION, currentDuration);
                editor.apply();
            }


            txtTotalLength.setText("" + timeUtilities.milliSecondsToTimer(totalDuration));
            txtCurrentProgress.setText("" + timeUtilities.milliSecondsToTimer(currentDuration));

            // The percentage is written straight into a seek bar whose maximum is set to 100 both
            // in onCreate and in onPrepared, so the thumb moves in percent of the track, not in
            // milliseconds.
            int progress = timeUtilities.getProgressPercentage(currentDuration, totalDuration);
            seekBar.setProgress(progress);

            try {
                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Assigned only in onCreateOptionsMenu, and only in Urdu or English mode. showPlayLaout and
     * hidePlayLaout dereference it, so they must not run before the options menu has been created.
     */
    MenuItem menuPlayButton = null;

    /**
     * Checked by the download task before it shows toasts, dialogs or progress and before it posts
     * handler messages. onStop and onDestroy clear it so that a task still running in the
     * background stops driving the UI.
     */
    protected boolean IS_ACTIVITY_RUNNING = false;

    Timer timer = new Timer();
    String TAG = "AudioPlay";


    /**
     * The theme is chosen before setContentView because the layout is inflated with whatever theme
     * is active at that point. After that the method wires the views, picks the mode from the
     * intent, builds the adapter and attaches the listeners. The seek bar and player views are
     * looked up last, because only callbacks that run later use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        night = settings.getInt("Night", 0);

        // Dark mode uses a fixed style plus MODE_NIGHT_YES. Otherwise ThemeColors is constructed
        // for its side effect on this activity.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout.audio_al_quran_download);
        setTitle("Al-Quran Audio");

        //init context
        mContext = this;

        //permission checking
        if (!checkAndRequestPermissions()) {
            checkAndRequestPermissions();
        }

        //init progress bar

        loading = new ProgressDialog(this);
        // Cancelling this first dialog sets isCancelPressed, which downloadFullSura checks before
        // fetching each missing ayah. A recitation download therefore stops at the next ayah that
        // is not on disk yet.
        loading.setCancelable(true);
        loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isCancelPressed = true;
            }
        });


        /**
         *   init qari name textview and sharedprefernces
         */
        txtQariName = findViewById(R.id.txtQariName);
        llbtnLayoutTilawaat = findViewById(R.id.llbtnLayoutTilawaat);
        llPlayLaout = findViewById(R.id.llPlayLaout);
        llPlayLaout.setVisibility(View.GONE);

        // Same default store as settings, read here for the reciter key and used for all writes
        // through editor.
        qarinamepreference = PreferenceManager.getDefaultSharedPreferences(this);
        editor = qarinamepreference.edit();

        // Falls back to a fixed reciter key when none has been chosen. On first display the raw
        // key is shown, while after a pick from the dialog the human label is shown instead.
        String qariName = qarinamepreference.getString("Qari", "ar.saoodshuraym");
        txtQariName.setText("Qari Name: " + qariName);
        if (night != 0) {
            txtQariName.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
        }

        // Opens the Audio_Al_Quran activity. The container holding this button is hidden again in
        // Urdu and English mode.
        btn_tilawaat = findViewById(R.id.btn_tilawaat);
        btn_tilawaat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Audio_Al_Quran_DownLoad.this, Audio_Al_Quran.class));
            }
        });

        /**
         * Switch button
         */
        btn_saveON = findViewById(R.id.btn_saveON);
        btn_saveOff = findViewById(R.id.btn_saveOff);
        btn_qariName = findViewById(R.id.btn_qariName);

        // Shows a fixed explanatory dialog with an OK button that only closes it, and changes no
        // state.
        btn_saveON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Audio_Al_Quran_DownLoad.this);
                builder1.setTitle(" \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u09a8\u09bf\u09df\u09ae : ");
                builder1.setMessage("\u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u09a8\u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09b2\u09c7\u0993 \u0986\u09aa\u09a8\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1\u0995\u09c3\u09a4 \u09b8\u09c1\u09b0\u09be \u0993 \u0986\u09df\u09be\u09a4\u0997\u09c1\u09b2\u09bf \u0986\u09ac\u09be\u09b0 \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8\u0964 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7 \u09a8\u09be\u0964 \u09af\u09a6\u09bf \u09a8\u09be \u0986\u09aa\u09a8\u09bf \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09be\u0987\u09b2\u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0 \u09a5\u09c7\u0995\u09c7 tilawaat \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0 \u098f\u09b0 \u09ad\u09bf\u09a4\u09b0 \u09a5\u09c7\u0995\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4\u09c7\u09b0 \u09ab\u09be\u0987\u09b2\u0997\u09c1\u09b2\u09bf \u09ae\u09c1\u099b\u09c7  \u09a8\u09be \u09ab\u09c7\u09b2\u09c7\u09a8\u0964\n\n\u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u09a8\u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09c7 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09be\u09b0 \u09aa\u09b0 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1\u0995\u09c3\u09a4 \u09b8\u09c1\u09b0\u09be\u0997\u09c1\u09b2\u09bf\u09b0 \u0995\u09cd\u09b7\u09c7\u09a4\u09cd\u09b0\u09c7\u0993 \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 Download \u09a6\u09c7\u0996\u09be\u09ac\u09c7\u0964 \u098f\u09a4\u09c7 \u09ad\u09df \u09aa\u09be\u09ac\u09be\u09b0 \u0995\u09bf\u099b\u09c1 \u09a8\u09c7\u0987\u0964 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1\u0995\u09c3\u09a4 \u09b8\u09c1\u09b0\u09be\u0997\u09c1\u09b2\u09bf\u09b0 \u09aa\u09be\u09b6\u09c7\u09b0 Download \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09be\u09b0 \u09aa\u09b0  \u09af\u09c7 \u09aa\u09aa\u0986\u09aa  \u09a6\u09c7\u0996\u09be\u09ac\u09c7 \u09b8\u09c7\u0996\u09be\u09a8\u09c7  Download  \u098f  \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7\u0987  \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1\u0995\u09c3\u09a4 \u09b8\u09c1\u09b0\u09be\u099f\u09bf\u09b0 \u09aa\u09be\u09b6\u09c7 \u09b8\u09cd\u09a5\u09be\u09df\u09c0 \u09ad\u09be\u09ac\u09c7 Ok \u09a6\u09c7\u0996\u09be\u09ac\u09c7\u0964 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7 \u09a8\u09be\u0964   \n\n \u0995\u09c1\u09b0\u0986\u09a8 \u0985\u09a7\u09cd\u09af\u09df\u09a8 \u09ac\u09bf\u09ad\u09be\u0997 \u09ac\u09be \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09bf\u09ad\u09be\u0997 \u09a5\u09c7\u0995\u09c7 \u09af\u0996\u09a8 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09ac\u09c7\u09a8 \u09a4\u0996\u09a8 \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 \u098f\u0995\u099f\u09c1 \u09a6\u09c7\u09b0\u09c0 \u0995\u09b0\u09c7 \u0995\u09b0\u09c7  \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09be\u099c\u09ac\u09c7, \u0995\u09be\u09b0\u09a3 \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4\u09c7\u09b0 \u0986\u09df\u09be\u09a4\u099f\u09bf \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a5\u09c7\u0995\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df \u098f\u09ac\u0982 \u098f\u09b0 \u09aa\u09b0\u09c7 \u09b6\u09c1\u09a8\u09be \u09af\u09be\u09df\u0964 \u0986\u09ac\u09be\u09b0 \u0985\u09a8\u09c7\u0995 \u09b8\u09ae\u09df \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7 \u09a8\u09c7\u099f \u09a8\u09be\u0993 \u09a5\u09be\u0995\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7\u0964  \u09a4\u09be\u0987 \u09af\u09a6\u09bf \u09aa\u09c2\u09b0\u09cd\u09a3 \u09b8\u09c1\u09b0\u09be\u099f\u09bf  \u098f\u0995\u09c7\u09b0 \u09aa\u09b0 \u098f\u0995 \u0985\u09ab\u09b2\u09be\u0987\u09a8\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09a4\u09c7 \u099a\u09be\u09a8 \u09a4\u09ac\u09c7 \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 \u09aa\u09c1\u09b0\u09cb \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964 \u09ab\u09b2\u09c7 \u09a6\u09c7\u09b0\u09c0 \u09a8\u09be \u0995\u09b0\u09c7\u0987 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964 \n\n\u098f\u099b\u09be\u09dc\u09be\u0993 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0\u09a4\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09b0  \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u09b2\u09be\u0997\u09ac\u09c7\u09a8\u09be\u0964 \n\n \u0986\u09aa\u09a8\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1\u0995\u09c3\u09a4 \u09b8\u09c1\u09b0\u09be\u09b0 \u0986\u09df\u09be\u09be\u09a4\u0997\u09c1\u09b2\u09cb \u0986\u09aa\u09a8\u09be\u09b0 \u09a1\u09bf\u09ad\u09be\u0987\u09b8\u09c7\u09b0 \u09ab\u09be\u0987\u09b2 \u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0\u09c7 Tilawaat  \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u09af\u09c7 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09ac\u09be \u09af\u09c7 \u0986\u09df\u09be\u09a4\u099f\u09bf \u0987\u09a4\u09bf\u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7\u099b\u09c7 \u098f\u09ac\u0982 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7 \u0986\u099b\u09c7 \u09b8\u09c7\u0987 \u09b6\u09c1\u09b0\u09be\u099f\u09bf \u0986\u09b0 \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09ac\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09ac\u09c7\u09a8\u09be\u0964  \u09aa\u09c2\u09b0\u09cd\u09a3 \u09b8\u09c1\u09b0\u09be \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09a8\u09c0\u099a\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \n\n \u09ac\u09bf:\u09a6\u09cd\u09b0:   \u09af\u09c7 \u0995\u09cd\u09ac\u09be\u09b0\u09c0\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09ac\u09c7\u09a8 \u09b8\u09c7\u0987 \u0995\u09cd\u09ac\u09be\u09b0\u09c0\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u0985\u09ab\u09b2\u09be\u0987\u09a8\u09c7\u0987 \u09b6\u09c1\u09a8\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8, \u09a4\u09be\u0987 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u0995\u09cd\u09ac\u09be\u09b0\u09c0\u09b0 \u09a8\u09be\u09ae \u09b8\u09c7\u099f \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964 \u098f \u099b\u09be\u09dc\u09be\u0993 \u0995\u09cb\u09a8 \u09b8\u09c1\u09b0\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u0993\u09df\u09be\u09b0 \u09b8\u09ae\u09df \u09ae\u09be\u099d\u0996\u09be\u09a8\u09c7 \u09af\u09a6\u09bf \u0995\u09cd\u09af\u09be\u09a8\u09b8\u09c7\u09b2 \u0995\u09b0\u09c7 \u09a6\u09c7\u09a8 \u09a4\u09be\u09b9\u09b2\u09c7\u0993 \u0985\u09b8\u09c1\u09ac\u09bf\u09a7\u09be \u09a8\u09be\u0987, \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0\u09a4\u09c7 \u0990 \u098f\u0995\u0987 \u09b8\u09c1\u09b0\u09be \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u0987\u09b2\u09c7 \u09b8\u09c7\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7\u0987 \u09b6\u09c1\u09b0\u09c1 \u09b9\u09ac\u09c7\u0964  ");
                builder1.setIcon(R.drawable.iqra1);
                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alertDialog = builder1.create();
                alertDialog.show();


            }
        });

        // Only shows a fixed hint in the snackbar and changes no setting.
        btn_saveOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackBar("\u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09b8\u09c1\u09b0\u09be\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 ");

            }
        });


        /**
         *  Initiate all Controllers
         */

        suraListView = findViewById(R.id.suraListView);

        // Visible by default for recitation mode. The Urdu and English branches below set it back
        // to GONE.
        llbtnLayoutTilawaat.setVisibility(View.VISIBLE);


        final Resources resources = getResources();

        // The extra is compared ignoring case, and the extra string itself is stored as the mode
        // marker. Without the extra, or without an intent, the recitation name array is used and
        // both markers stay null.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("whichDownload") != null) {

                String whichIntent = getIntent().getStringExtra("whichDownload");
                if (whichIntent.equalsIgnoreCase("UrduAudio")) {
                    urduDownload = getIntent().getStringExtra("whichDownload");
                    suraNamesUrdu = resources.getStringArray(R.array.suranames_urdu_download);
                    whichArray = suraNamesUrdu;
                    llbtnLayoutTilawaat.setVisibility(View.GONE);
                    setTitle("Tafheemul Quran - Urdu Audio");

                } else if (whichIntent.equalsIgnoreCase("EnglishAudio")) {

                    // Each line of the asset english_link.txt becomes one list entry. A line
                    // carries both the download URL, which extractUrlFromString finds, and the
                    // text that remakeEnglishSuraName turns into a display name.
                    englishDownload = getIntent().getStringExtra("whichDownload");
                    this.setTitle("Tafheemul Quran - English Audio");

                    //read english link file from english_link.txt file in assests dir
                    BufferedReader reader = null;
                    try {
                        loading.setMessage("Loading....Please wait");
                        loading.show();
                        reader = new BufferedReader(new InputStreamReader(getAssets().open("english_link.txt")));


                        // do reading, usually loop until end of file reading
                        String mLine = reader.readLine();

                        List<String> myStringArray = new ArrayList<>();
                        while (mLine != null) {

                            myStringArray.add(mLine);

                            mLine = reader.readLine();
                        }

                        // toArray fills the pre-sized array and returns it, so the field and
                        // whichArray point at the same array with one element per line read.
                        suraNamesEnglish = myStringArray.toArray(suraNamesEnglish = new String[myStringArray.size()]);
                        whichArray = suraNamesEnglish;


                        // The dialog is shown and dismissed within the same UI-thread pass,
                        // because the asset is read synchronously here.
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }

                    } catch (IOException e) {
                        //log the exception
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    llbtnLayoutTilawaat.setVisibility(View.GONE);
                    setTitle("Tafheemul Quran - English Audio");
                }

            } else {
                // Recitation mode: the row texts come from a plain resource array, and the flags
                // that mark a row as downloaded are kept in preferences.
                whichArray = resources.getStringArray(R.array.suranames);
            }
        } else {
            whichArray = resources.getStringArray(R.array.suranames);
        }


        /**
         *   List Adapter
         */
        adapter = new ArrayAdapter<String>(mContext, R.layout.audio_download_list_item, whichArray) {
            // Caches the two TextViews of a row. It is stored with setTag, so recycled rows skip
            // findViewById.
            class ViewHolder {
                TextView txtSuraNames;
                TextView txtDownloadOk;

            }


            // Cuts everything from the first "." onward, removes at most two leading zeros and
            // trims. For example "007.Name" becomes "007", then "07", then "7", while "100" stays
            // "100". getItemAtPosition returns this value, and it becomes SURA_NAME in recitation
            // mode and the name for row 0 in firstAppbarPlay.
            @Override
            public String getItem(int position) {
                return whichArray[position].replaceAll("\\..*", "").replaceAll("^0", "").replaceAll("^0", "").trim();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String suraName = "";


                LayoutInflater inflater = (LayoutInflater) mContext.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                ViewHolder holder = null;
                if (convertView == null) {

                    // Inflated without a parent, so the row takes the layout parameters the
                    // ListView gives it.
                    convertView = inflater.inflate(R.layout.audio_download_list_item, null);
                    holder = new ViewHolder();
                    holder.txtSuraNames = convertView.findViewById(R.id.txtSuraNames);
                    holder.txtDownloadOk = convertView.findViewById(R.id.txtDownloadOk);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if (urduDownload != null)
                {
                    // For an entry such as "001.mp3#12M": removing ".mp3" gives "001#12M", "#"
                    // becomes "    (", the regex "$" appends ")", and the two leading-zero
                    // removals give "1    (12M)".
                    if (suraNamesUrdu != null)
                        suraName = suraNamesUrdu[position]
                                .replace(".mp3", "")
                                .replace("#", "    (")
                                .replaceAll("$", ")")
                                .replaceAll("^0", "")
                                .replaceAll("^0", "");
                } else if (englishDownload != null) {

                    // The display text is derived from the asset line. The URL part is dropped
                    // inside remakeEnglishSuraName, which removes tags, not by this call.
                    suraName = remakeEnglishSuraName(whichArray[position]);

                }else {//tilawaat
                    suraName = whichArray[position];
                }


                // Recitation mode shows the row text unchanged. The status comes from the flag key
                // made of the reciter key, the shortened name from getItem and the 1-based row
                // number, the key that the finished download writes, so switching reciter shows a
                // separate set of flags.
                if (urduDownload == null && englishDownload == null) {
                    holder.txtSuraNames.setText(suraName);

                    String reciterName = qarinamepreference.getString("Qari", "ar.saoodshuraym");
                    String suraPosition = getItem(position);
                    String yesOrNo = qarinamepreference.getString(reciterName + suraPosition + (position + 1), "no");

                    if (yesOrNo != null && yesOrNo.contentEquals("yes")) {
                        holder.txtDownloadOk.setText("   OK");
                    } else {
                        holder.txtDownloadOk.setText("   Download");
                    }

                } else {//when urdu or english download

                    // The playing row gets a "Now Playing" line and a silver colour. All other
                    // rows are reset to the theme colour, because recycled views keep whatever
                    // colour was set on them before.
                    if (NOW_PLAYING_POSITION == position) {
                        holder.txtSuraNames.setText(suraName + "\n\n" + " .......Now Playing.......");
                        holder.txtSuraNames.setTextColor(ContextCompat.getColor(mContext, R.color.fbutton_color_silver));
                    } else {
                        holder.txtSuraNames.setText(suraName);
                        holder.txtSuraNames.setTextColor(ThemeColors.GetThemeColor(mContext));
                    }

                    // The file name is the zero-based row index, so row 0 maps to UrduAudio/0.mp3.
                    // This matches the path playTafheem checks and the name
                    // downloadAyahInBackGround writes, because the position is passed as
                    // params[2].
                    String path = Common.commonDir() + "/";


                    if (urduDownload != null) {
                        path += "UrduAudio/"
                                + position
                                + ".mp3";
                    } else if (englishDownload != null) {
                        path += "EnglishAudio/"
                                + position
                                + ".mp3";
                    }

                    File file = new File(path);
                    if (file.exists()) {
                        long length = file.length();//in bytes
                        long size_in_mb = length / 1024 / 1024;
                        // The row counts as downloaded when the file merely exists, and the size
                        // is formatted by getStringSizeLengthFile, for example "   OK / 5.00 M".
                        holder.txtDownloadOk.setText("   OK / " + getStringSizeLengthFile(length));
                    } else {
                        holder.txtDownloadOk.setText("   Download");
                    }

                    //for color notifying
                    if (RUNNINNG_DOWLOADING_POSITION != -1) {
                        if (RUNNINNG_DOWLOADING_POSITION == position)
                            holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.dark_purple2));
                        else
                            holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                    }else {
                        holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                    }
                }

                //for night
                if (night != 0) {
                    holder.txtSuraNames.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    holder.txtSuraNames.setLinkTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));

                    if (RUNNINNG_DOWLOADING_POSITION != -1) {
                        if (RUNNINNG_DOWLOADING_POSITION == position)
                            holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.white_exact));
                        else
                            holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    }else {
                        holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    }
                }


                return convertView;
            }
        };
        suraListView.setAdapter(adapter);
        suraListView.setFastScrollEnabled(true);


        // Clears any earlier cancel so that a new recitation download can proceed past its first
        // missing ayah.
        suraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                isCancelPressed = false;

                final TextView suraText=view.findViewById(R.id.txtSuraNames);
                if (urduDownload == null && englishDownload == null) {//Tilawaat

                    // Goes through the overridden getItem, so SURA_NAME holds the shortened name,
                    // for example "7", which is shown in the confirm dialogs and used in the
                    // downloaded-flag key.
                    SURA_NAME = suraListView.getItemAtPosition(position).toString();

                    // Cleared before the confirm dialog. playSuraPosition sets both values again
                    // from its table once the download is confirmed.
                    suraStartPosition = 0;
                    suraEndPosition = 0;

                    int finalPosition = position;
                    isfinallyDownload(finalPosition);

                } else {

                    // Same path rule as getView, so "exists" here means the same file the list
                    // marks as OK.
                    String path = Common.commonDir().toString();

                    if (urduDownload != null) {
                        // Takes the row text and drops the size suffix that getView added,
                        // starting at the opening parenthesis.
                        SURA_NAME = suraText
                                .getText()
                                .toString()
                                .trim()
                                .replaceAll("\\(.*", "");

                        path += "/UrduAudio/"
                                + position
                                + ".mp3";
                    } else if (englishDownload != null) {
                        SURA_NAME = remakeEnglishSuraName(suraNamesEnglish[position]);

                        path += "/EnglishAudio/"
                                + position
                                + ".mp3";
                    }

                    final File file = new File(path);

                    // This local variable shadows the field of the same name. A value exists only
                    // after onPrepared has saved a name for this row, and its presence adds the
                    // "Last Play Position" option.
                    String lastSuraName=null;
                    if (urduDownload != null) {
                        lastSuraName = settings.getString("lastUrduSuraName" + position, null);
                        Log.i("LastPosition", "onItemClick: urdu: "+" lastPosition: " +position+ " lastSuraName: " + lastSuraName);
                    }
                    if (englishDownload != null) {
                        lastSuraName = settings.getString("lastEnglishSuraName" + position, null);
                        Log.i("LastPosition", "onItemClick: english: "+" lastPosition: " +position+ " lastSuraName: " + lastSuraName);
                    }

                    CharSequence[] which;
                   if(lastSuraName!=null){
                       which = new CharSequence[]{"PLAY", "Download", "Last Play Position"};
                       Log.i("LastPosition", "onItemClick: last Check 1 : "+" lastPosition: " +position+ " lastSuraName: " + lastSuraName);
                   }else{
                       which = new CharSequence[]{"PLAY", "Download"};
                       Log.i("LastPosition", "onItemClick: last Check 2 : "+" lastPosition: " +position+ " lastSuraName: " + lastSuraName);
                   }

                    String finalLastSuraName = lastSuraName;
                    new AlertDialog.Builder(mContext)
                            .setItems(which, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    // killMediaplayer must come first, because playTafheem creates
                                    // a player only when Common.mp is null and otherwise just
                                    // stops the current one. A local file is played directly,
                                    // while a missing file is streamed with isDownloadWhilePlay
                                    // true so a copy is saved during playback.
                                    if (which == 0) {
                                        //when play
                                        if (file.exists()) {
                                            killMediaplayer();
                                            playTafheem(position, SURA_NAME, true, false);
                                        } else {//when doesn't exist
                                            killMediaplayer();
                                            playTafheem(position, SURA_NAME, true, true);
                                        }
                                    }
                                    // Only asks for confirmation. The actual download starts in
                                    // prepareUrduDownload's positive button.
                                    if (which == 1) {
                                        //when download
                                        prepareUrduDownload(position, SURA_NAME);
                                    }
                                    // Resumes with the name saved for this row, and isNewPlay
                                    // false makes onPrepared seek to the saved position.
                                    if (which == 2) {
                                        //when last played position

                                        killMediaplayer();
                                        playTafheem(position, finalLastSuraName, false, false);

                                    }


                                }
                            })
                            .create().show();

                }
            }
        });


        /**
         * Qari selection
         */
        btn_qariName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Display labels only. The chain of comparisons in the click handler turns the
                // picked label into the reciter key that is stored.
                final CharSequence[] items = {"\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09b6 \u09b6\u09c1\u09b0\u09be\u0987\u09ae",
                        "\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09a6\u09c1\u09b0 \u09b0\u09b9\u09ae\u09be\u09a8 \u0986\u09b8 \u09b8\u09c1\u09a6\u09be\u0987\u09b8",
                        "\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09b2 \u0986\u09ab\u09be\u09b8\u09c0",
                        "\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09a6\u09c1\u09b8 \u09b8\u09be\u09ae\u09be\u09a6",
                        "\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09c1 \u09ac\u0995\u09b0 \u09b6\u09be\u09a4\u09cd\u09b0\u09c0",
                        "\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u09b9\u09c1\u099c\u09be\u0987\u09ab\u09c0",
                        "Minshawy (Mujawwad)(Important)",
                        "Abdul Basit",
                        "Abdullah Basfar",
                        "Ahmed ibn Ali al-Ajamy",
                        "Hani Rifai",
                        "Husary",
                        "Husary (Mujawwad)",
                        "Ibrahim Akhdar",
                        "Maher Al Muaiqly",
                        "Minshawi",
                        "Muhammad Ayyoub",
                        "Muhammad Jibreel",
                        "Fooladvand - Hedayatfar (Fa)",
                        "Parhizgar",
                        "Shamshad Ali Khan (Urdu)",
                        "zh (chinese)",
                        "Youssouf Leclerc (France)",
                        "\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0987\u09ac\u09b0\u09be\u09b9\u09c0\u09ae \u0993\u09df\u09be\u0995 (\u0987\u0982\u09b0\u09c7\u099c\u09c0 \u0985\u09a8\u09c1\u09ac\u09be\u09a6)"
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(Audio_Al_Quran_DownLoad.this);
                builder.setTitle("\u0986\u09aa\u09a8\u09bf \u0995\u09be\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ?");
                builder.setIcon(R.drawable.iqra1);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The label is compared against fixed strings, and a match writes the
                        // reciter key under "Qari". downLoadBismillah, downloadFullSura and
                        // getView read that key to build download URLs, folder names and
                        // downloaded-flag keys. A label with no match leaves the stored key
                        // unchanged.
                        String qariName = items[i].toString();
                        if (qariName.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09a6\u09c1\u09b0 \u09b0\u09b9\u09ae\u09be\u09a8 \u0986\u09b8 \u09b8\u09c1\u09a6\u09be\u0987\u09b8"))
                            editor.putString("Qari", "ar.abdurrahmaansudais");

                        if (qariName.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09b2 \u0986\u09ab\u09be\u09b8\u09c0"))
                            editor.putString("Qari", "ar.alafasy");

                        if (qariName.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09a6\u09c1\u09b8 \u09b8\u09be\u09ae\u09be\u09a6"))
                            editor.putString("Qari", "ar.abdulsamad");

                        if (qariName.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09c1 \u09ac\u0995\u09b0 \u09b6\u09be\u09a4\u09cd\u09b0\u09c0"))
                            editor.putString("Qari", "ar.shaatree");

                        if (qariName.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u09b9\u09c1\u099c\u09be\u0987\u09ab\u09c0"))
                            editor.putString("Qari", "ar.hudhaify");

                        if (qariName.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09b6 \u09b6\u09c1\u09b0\u09be\u0987\u09ae"))
                            editor.putString("Qari", "ar.saoodshuraym");

                        if (qariName.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0987\u09ac\u09b0\u09be\u09b9\u09c0\u09ae \u0993\u09df\u09be\u0995 (\u0987\u0982\u09b0\u09c7\u099c\u09c0 \u0985\u09a8\u09c1\u09ac\u09be\u09a6)"))
                            editor.putString("Qari", "en.walk");

                        if (qariName.equals("Abdul Basit"))
                            editor.putString("Qari", "ar.abdulbasitmurattal");

                        if (qariName.equals("Abdullah Basfar"))
                            editor.putString("Qari", "ar.abdullahbasfar");

                        if (qariName.equals("Ahmed ibn Ali al-Ajamy"))
                            editor.putString("Qari", "ar.ahmedajamy");

                        if (qariName.equals("Hani Rifai"))
                            editor.putString("Qari", "ar.hanirifai");

                        if (qariName.equals("Husary"))
                            editor.putString("Qari", "ar.husary");

                        if (qariName.equals("Husary (Mujawwad)"))
                            editor.putString("Qari", "ar.husarymujawwad");

                        if (qariName.equals("Ibrahim Akhdar"))
                            editor.putString("Qari", "ar.ibrahimakhbar");

                        if (qariName.equals("Maher Al Muaiqly"))
                            editor.putString("Qari", "ar.mahermuaiqly");

                        if (qariName.equals("Minshawi"))
                            editor.putString("Qari", "ar.minshawi");

                        if (qariName.equals("Minshawy (Mujawwad)(Important)"))
                            editor.putString("Qari", "ar.minshawimujawwad");

                        if (qariName.equals("Muhammad Ayyoub"))
                            editor.putString("Qari", "ar.muhammadayyoub");

                        if (qariName.equals("Muhammad Jibreel"))
                            editor.putString("Qari", "ar.muhammadjibreel");

                        if (qariName.equals("Fooladvand - Hedayatfar (Fa)"))
                            editor.putString("Qari", "fa.hedayatfarfooladvand");

                        if (qariName.equals("Parhizgar"))
                            editor.putString("Qari", "ar.parhizgar");

                        if (qariName.equals("Shamshad Ali Khan (Urdu)"))
                            editor.putString("Qari", "ur.khan");

                        if (qariName.equals("zh (chinese)"))
                            editor.putString("Qari", "zh.chinese");

                        if (qariName.equals("Youssouf Leclerc (France)"))
                            editor.putString("Qari", "fr.leclerc");

                        editor.apply();

                        // Shows the picked label, not the key. The list refresh that follows makes
                        // getView read the flags of the new reciter, so rows downloaded for
                        // another reciter show "Download" again.
                        txtQariName.setText("Qari Name: " + qariName);

                        if (night != 0) {
                            txtQariName.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                        }

                        ((BaseAdapter) adapter).notifyDataSetChanged();
                        showSnackBar("\u098f\u0996\u09a8 " + qariName + " \u098f\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8\u0964 ");
                    }
                });
                builder.create().show();
            }
        });


        /**
         * Intiate seekbar
         */
        seekBar = findViewById(R.id.seekBar);
        // The bar works in percent (0 to 100), not in milliseconds, and onStopTrackingTouch
        // converts it back to a time using the track duration.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                // i is a percent of the track, so it is turned into milliseconds of the duration.
                if (Common.mp != null && fromUser) {
                    Common.mp.seekTo(timeUtilities.progressToTimer(i, Common.mp.getDuration()));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Polling is stopped while the user drags, so the 100 ms task does not keep moving
                // the thumb back to the playback position.
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads Common.mp without a null check, so this relies on the bar being usable
                // only while a player exists. The bar is shown in onPrepared and hidden in
                // killMediaplayer. The percent is turned into milliseconds with
                // timeUtilities.progressToTimer against the duration, and polling is then
                // restarted.
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = Common.mp.getDuration();
                int currentPosition = timeUtilities.progressToTimer(seekBar.getProgress(), totalDuration);
                Common.mp.seekTo(currentPosition);
                updateSeekBarProgress();

            }
        });

        /**
         *   PLay Player Controls Controller Intiate
         Textview
         textViews
         ImageViews
         */
        txt_Suraname = findViewById(R.id.txt_Suraname);


        txtTotalLength = findViewById(R.id.txtTotalLength);
        txtCurrentProgress = findViewById(R.id.txtCurrentProgress);
        timeUtilities = new TimeUtilities();

        imgPause = findViewById(R.id.imgPause);
        imgPlay = findViewById(R.id.imgPlay);
        imgStop = findViewById(R.id.imgStop);
        // Fully releases the player. Playing again requires creating a new player through
        // playTafheem.
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killMediaplayer();
                Toast.makeText(mContext, "Stopped", Toast.LENGTH_SHORT).show();

            }
        });

        // Toggles between pause and resume on the existing player and does nothing when no player
        // exists.
        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.mp != null) {
                    if (Common.mp.isPlaying()) {
                        if (Common.mp != null) {
                            Common.mp.pause();
                            Toast.makeText(mContext, "Pause", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        if (Common.mp != null) {
                            Common.mp.start();
                            Toast.makeText(mContext, "Play", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }
        });


        // The in-layout button passes false, so a playing track is paused rather than stopped,
        // unlike the app-bar button.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstAppbarPlay(false);
            }
        });


    }

    /**
     * Common.mp is static, so it can still be playing from an earlier instance of this activity.
     * In Urdu or English mode it is restarted from the saved last row with resume, so this
     * instance's listeners, list marker and progress polling take it over. Nothing happens when no
     * last row or name has been saved.
     */
    void ifMpisPlaying() {
        if (Common.mp != null) {
            if (Common.mp.isPlaying()) {
                if (urduDownload != null || englishDownload != null) {

                    int LastPosition = -1;
                    String LastSuraName = null;

                    if (urduDownload != null) {
                        // "Last_Urdu_Position" holds the row index, and the name is then looked up
                        // under "lastUrduSuraName" plus that index. onPrepared writes both keys.
                        LastPosition = settings.getInt("Last_Urdu_Position", -1);
                        LastSuraName = settings.getString("lastUrduSuraName" + LastPosition, null);
                    }
                    if (englishDownload != null) {
                        LastPosition = settings.getInt("Last_English_Position", -1);
                        LastSuraName = settings.getString("lastEnglishSuraName" + LastPosition, null);
                    }

                    if (LastSuraName != null && LastPosition != -1) {
                        killMediaplayer();
                        playTafheem(LastPosition, LastSuraName, false, false);
                    }

                }
            }
        }
    }

    /**
     * Turns an English asset line into a short display name. Longer prefixes are removed before
     * shorter ones, so a "0" that directly follows a prefix goes with it. For example
     * "det_Surah-05 Name.mp3" loses "det_Surah-0" and then ".mp3", giving "5 Name". Trailing
     * numbers in the form "dd-n", or a number after a space, are also removed.
     */
    public String remakeEnglishSuraName(String suraNamesEnglish) {
        return suraNamesEnglish

                .replaceAll("<.*?>", "").trim()
                .replace("det_Surah 0", "").trim()
                .replace("det_Surah-0", "").trim()
                .replace("det_Surah-", "").trim()
                .replace("det_Surah", "").trim()
                .replace("Surah", "").trim()
                .replace(".mp3", "").trim()
                .replaceAll("\\d\\d-\\d+$", "").trim()
                .replaceAll(" \\d+$", "").trim()
                .replaceAll("^-0", "").trim()
                .replaceAll("^0", "").trim()
                .trim();

    }

    /**
     * Used after a speed or pitch change. Playback is rebuilt from the saved row with resume,
     * because setMediaPitchAndSpeed is applied only in onPrepared. When nothing has been saved,
     * the player simply stays stopped.
     */
    private void playFromLastRead() {
        killMediaplayer();
        int LastPosition = -1;
        String LastSuraName = null;

        if (urduDownload != null) {
            LastPosition = settings.getInt("Last_Urdu_Position", -1);
            LastSuraName = settings.getString("lastUrduSuraName" + LastPosition, null);
        }
        if (englishDownload != null) {
            LastPosition = settings.getInt("Last_English_Position", -1);
            LastSuraName = settings.getString("lastEnglishSuraName" + LastPosition, null);
        }

        if (LastSuraName != null && LastPosition != -1) {
            killMediaplayer();
            playTafheem(LastPosition, LastSuraName, false, false);
        }
    }




    public static List<String> extractUrlFromString(String text) {
        List<String> containedUrls = new ArrayList<>();
        String urlRegex = "\\(?\\b(http://|https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern pattern = Pattern.compile(urlRegex);
        Matcher urlMatcher = pattern.matcher(text);

        while (urlMatcher.find()) {
            String urlString = urlMatcher.group();

            if (urlString.startsWith("(") && urlString.endsWith(")")) {
                urlString = urlString.substring(1, urlString.length() - 1);
            }

            containedUrls.add(urlString);

        }
        return containedUrls;
    }

    /**
     * Play Function
     */
    private void playTafheem(int position, String suraName, boolean isNewPlay, boolean isDownloadWhilePlay) {

        // Creates a player only when Common.mp is null. Otherwise it just tears the existing one
        // down, which is why callers run killMediaplayer first. With isNewPlay false, onPrepared
        // seeks to the saved position. With isDownloadWhilePlay true, the label says "Loading" and
        // a copy is saved in the background once playback starts.
        if (Common.mp == null) {
            if (isDownloadWhilePlay) {
                txt_Suraname.setText(suraName + "...Loading....");
            } else {
                txt_Suraname.setText(suraName);
            }
            txt_Suraname.setVisibility(View.VISIBLE);


            Common.mp = new MediaPlayer();


            // AudioAttributes and setAudioAttributes are available from API 21. Older devices keep
            // the player's default stream.
            if (Build.VERSION.SDK_INT > 20) {
                audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();

                Common.mp.setAudioAttributes(audioAttributes);
            }

            String downlodedSDcartpath = Common.commonDir().toString();
            String downloadUrl = "";

            if (urduDownload != null) {
                downlodedSDcartpath += "/UrduAudio/"
                        + position
                        + ".mp3";
                // The remote URL is the fixed base plus the part of the entry before "#". It is
                // always computed, even when the local file exists, because the background save
                // and the fallback need it.
                downloadUrl = "http://www.quranpda.com/Tafheemul_Quran/" + suraNamesUrdu[position].split("#")[0];
            }


            if (englishDownload != null) {
                downlodedSDcartpath += "/EnglishAudio/"
                        + position
                        + ".mp3";
                // Uses the first URL found in the asset line. A line without a URL makes get(0)
                // throw here.
                downloadUrl = extractUrlFromString(suraNamesEnglish[position]).get(0);

                Log.i("tempurl", "playTafheem: url:  "+ downloadUrl);

            }

            String finalDownLoadUrl = downloadUrl;
            File file = new File(downlodedSDcartpath);


            // The local file wins whenever it exists, whatever the caller passed. If setting the
            // source fails, the download confirmation is offered instead, and prepareAsync below
            // still runs.
            if (file.exists()) {
                try {

                    Common.mp.setDataSource(downlodedSDcartpath);
                } catch (IOException e) {
                    e.printStackTrace();
                    prepareUrduDownload(position, suraName);
                }
            } else {
                try {

                    Common.mp.setDataSource(finalDownLoadUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                    prepareUrduDownload(position, suraName);
                }

            }


            try {
                // The play controls are shown before preparation starts, so they are visible while
                // the stream buffers.
                showPlayLaout();
                // Preparation does not block the UI thread. The prepared callback arrives later,
                // so the listener registered right after this call is still in place when it
                // fires.
                Common.mp.prepareAsync();
                Common.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {

                        // Speed and pitch come from preferences and are set before start, so
                        // playback begins at the chosen rate.
                        setMediaPitchAndSpeed();

                        mediaPlayer.start();

                        NOW_PLAYING_POSITION = position;

                        ((BaseAdapter) adapter).notifyDataSetChanged();

                        txt_Suraname.setText(suraName);

                        IS_DOWNLOAD_WHILE_PLAY = isDownloadWhilePlay;

                        /**
                         * Save in Background
                         */
                        if (isDownloadWhilePlay && settings.getBoolean("isUrduEnglishMp3SaveOn", true)) {
                            if (urduDownload != null) {
                                new downloadAyahInBackGround().execute(finalDownLoadUrl, "UrduAudio", String.valueOf(position));
                            }

                            if (englishDownload != null) {
                                new downloadAyahInBackGround().execute(finalDownLoadUrl, "EnglishAudio", String.valueOf(position));
                            }
                        }

                        // On resume the saved values for this row are used. If less than 500 ms
                        // would remain, the track restarts from 0: a total of 600000 with a
                        // position of 599700 leaves 300, so it starts over. With both keys
                        // missing, -1 minus -1 is 0, which also yields 0.
                        if (!isNewPlay) {
                            long prviousTotalLength = -1;
                            long previousCurrentPosition = -1;
                            if (urduDownload != null) {
                                prviousTotalLength = settings.getLong("lastUrduTotalLength" + position, -1);
                                previousCurrentPosition = settings.getLong("lastUrduCurrentPosition" + position, -1);
                            }

                            if (englishDownload != null) {
                                prviousTotalLength = settings.getLong("lastEnglishTotalLength" + position, -1);
                                previousCurrentPosition = settings.getLong("lastEnglishCurrentPosition" + position, -1);
                            }

                            if (prviousTotalLength - previousCurrentPosition < 500) {
                                previousCurrentPosition = 0;
                            }

                            if (previousCurrentPosition != -1) {
                                mediaPlayer.seekTo(Integer.parseInt(String.valueOf(previousCurrentPosition)));
                            }

                        }

                        // Resets the bar to percent mode before polling takes over.
                        seekBar.setProgress(0);
                        seekBar.setMax(100);
                        seekBar.setVisibility(View.VISIBLE);


                        //reset value
                        if (urduDownload != null) {
                            LAST_URDU_SURA_LIST_POSITION = position;
                            editor.putString("lastUrduSuraName" + LAST_URDU_SURA_LIST_POSITION, suraName);
                            editor.putInt("lastUrduPosition" + LAST_URDU_SURA_LIST_POSITION, position);
                            editor.putInt("Last_Urdu_Position", position);
                            editor.apply();
                        }

                        if (englishDownload != null) {
                            LAST_URDU_ENGLIS_LIST_POSITION = position;
                            editor.putString("lastEnglishSuraName" + LAST_URDU_ENGLIS_LIST_POSITION, suraName);
                            editor.putInt("lastEnglishPosition" + LAST_URDU_ENGLIS_LIST_POSITION, position);
                            editor.putInt("Last_English_Position", position);
                            editor.apply();
                        }


                        // Starts the 100 ms polling chain only after the track has started, so the
                        // first read of the duration sees a prepared player.
                        updateSeekBarProgress();


                    }
                });
                // At the end of the track the player is released, which also stops polling and
                // clears the "Now Playing" marker.
                Common.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        killMediaplayer();
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        } else {
            // Reached when a player already exists: the call then acts as stop only.
            killMediaplayer();
        }
    }

    /**
     * Update timer on seekbar
     */
    public void updateSeekBarProgress() {
        // Posts the first run of mUpdateTimeTask, which then reposts itself. Callers make sure no
        // earlier chain is still pending: onStopTrackingTouch removes it first, and playback
        // starts only after killMediaplayer has removed it.
        try {
            mHandler.postDelayed(mUpdateTimeTask, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The callbacks are removed before the player is released, so the polling task never reads a
     * released or null Common.mp. With no player, only the list marker and the play layout are
     * reset.
     */
    private void killMediaplayer() {
        // Remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);

        NOW_PLAYING_POSITION = -1;
        hidePlayLaout();
        if (adapter != null) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }


        if (Common.mp != null) {
            if (Common.mp.isPlaying()) {
                Common.mp.stop();
            }
            Common.mp.reset();
            Common.mp.release();
            Common.mp = null;
            seekBar.setProgress(0);
            seekBar.setVisibility(View.GONE);
            txtCurrentProgress.setText("");
            txtTotalLength.setText("");


            txt_Suraname.setText("");
            txt_Suraname.setVisibility(View.GONE);


            hidePlayLaout();
        }
    }

    /**
     * Requires menuPlayButton to have been assigned in onCreateOptionsMenu. The app-bar play item
     * is hidden while the inline controls are shown.
     */
    void showPlayLaout() {
        menuPlayButton.setVisible(false);
        llPlayLaout.setVisibility(View.VISIBLE);
    }

    /**
     * Same precondition as showPlayLaout. The app-bar play item comes back and the inline controls
     * disappear.
     */
    void hidePlayLaout() {
        menuPlayButton.setVisible(true);
        llPlayLaout.setVisibility(View.GONE);
    }


    /**
     * The menu is inflated only in Urdu and English mode. ifMpisPlaying is called here, not in
     * onCreate, because menuPlayButton now exists and the playTafheem call it may make runs
     * showPlayLaout.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (urduDownload != null || englishDownload != null) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.one_settings_menu, menu);

            MenuItem mioption = menu.findItem(R.id.btnSettings);

            menuPlayButton=menu.findItem(R.id.btnPlay);
            menuPlayButton.setVisible(true);

            mioption.setVisible(true);
            //check if mp is playing
            ifMpisPlaying();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // Keeps the screen on while this window is in the foreground, so long playback or
        // downloads do not let the display sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        IS_ACTIVITY_RUNNING = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        IS_ACTIVITY_RUNNING = true;
    }

    /**
     * The settings item opens the speed, pitch and save dialog. The play item calls
     * firstAppbarPlay with true, which stops rather than pauses.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btnSettings) {
            options();

        }
        if (id == R.id.btnPlay) {
            firstAppbarPlay(true);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With a playing player, the app bar stops it while the inline button pauses it. A paused
     * player is resumed. With no player, the last saved row is resumed, or row 0 is streamed with
     * a background save when nothing has been saved yet.
     */
    void firstAppbarPlay(boolean isappbar) {
        if (Common.mp != null) {
            if (Common.mp.isPlaying()) {
                if (Common.mp != null) {

                    if (isappbar) {
                        killMediaplayer();
                        Toast.makeText(mContext, "Stop", Toast.LENGTH_SHORT).show();
                    } else {
                        Common.mp.pause();
                        Toast.makeText(mContext, "Pause", Toast.LENGTH_SHORT).show();
                    }


                }
            } else {
                if (Common.mp != null) {
                    Common.mp.start();
                    Toast.makeText(mContext, "Play", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            int LastPosition = -1;
            String LastSuraName = null;

            if (urduDownload != null) {
                LastPosition = settings.getInt("Last_Urdu_Position", -1);
                LastSuraName = settings.getString("lastUrduSuraName" + LastPosition, null);
            }
            if (englishDownload != null) {
                LastPosition = settings.getInt("Last_English_Position", -1);
                LastSuraName = settings.getString("lastEnglishSuraName" + LastPosition, null);
            }

            if (LastSuraName != null && LastPosition != -1) {
                killMediaplayer();
                playTafheem(LastPosition, LastSuraName, false, false);
            } else {
                if (urduDownload != null) {
                    // Row 0's name comes from the overridden getItem, so an Urdu entry
                    // "001.mp3#12M" gives "1".
                    String suraName = adapter.getItem(0).toString();


                    Log.i("Adapter", "firstAppbarPlay: " + suraName);
                    playTafheem(0, suraName, false, true);
                    Toast.makeText(mContext, "Click On Names From Surah List Which Downloaded.", Toast.LENGTH_SHORT).show();
                }
                if (englishDownload != null) {
                    playTafheem(0, remakeEnglishSuraName(suraNamesEnglish[0]), false, true);
                    Toast.makeText(mContext, "Click On Names From Surah List Which Downloaded.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Speed and pitch are stored as ints in tenths, so the default 10 means 1.0 and the speed
     * maximum of 25 means 2.5. Each move is saved immediately. Releasing a bar, or pressing
     * Default, rebuilds playback from the last saved row so that the new values apply.
     */
    private void options() {

        final int tempSpeed = qarinamepreference.getInt("UrduMp3Speed", 10);
        final int tempPitch = qarinamepreference.getInt("UrduMp3Pitch", 10);
        boolean isInternetOn = qarinamepreference.getBoolean("isUrduEnglishMp3SaveOn", true);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Voice Options:");
        builder.setIcon(R.drawable.iqra1);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialog_view = layoutInflater.inflate(R.layout.token_bangla_speed_layout, null);

        final AppCompatSeekBar seekVoiceSpeed = dialog_view.findViewById(R.id.seekVoiceSpeed);
        final AppCompatSeekBar seekVoicePitch = dialog_view.findViewById(R.id.seekVoicePitch);

        final Button btnDefault = dialog_view.findViewById(R.id.btnDefault);
        final Button btnOk = dialog_view.findViewById(R.id.btnOk);
        final Button btnStop = dialog_view.findViewById(R.id.btnStop);
        final CheckBox chckBoxSaveOn = dialog_view.findViewById(R.id.chckBoxSaveOn);
        final TextView txtSpeed = dialog_view.findViewById(R.id.txtSpeed);
        final TextView txtPitch = dialog_view.findViewById(R.id.txtPitch);


        builder.setView(dialog_view);
        final AlertDialog alert = builder.create();


        chckBoxSaveOn.setVisibility(View.VISIBLE);
        chckBoxSaveOn.setChecked(isInternetOn);
        // Toggles the "isUrduEnglishMp3SaveOn" switch that onPrepared checks before starting the
        // background copy of a streamed file.
        chckBoxSaveOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("isUrduEnglishMp3SaveOn", isChecked);
                editor.apply();
                showSnackBar("Save BackGround MP3 While Play : " + isChecked);
            }
        });


        seekVoiceSpeed.setProgress(tempSpeed);
        seekVoiceSpeed.setMax(25);
        txtSpeed.setText("\nWork Only For Higher Version Mobile:\n\n\nVoice Speed: " + (float) tempSpeed / 10);


        seekVoiceSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editor.putInt("UrduMp3Speed", progress);
                editor.apply();
                txtSpeed.setText("Work Only For Higher Version Mobile:\n\n\nVoice Speed: " + (float) progress / 10);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                killMediaplayer();
                playFromLastRead();
            }
        });

        seekVoicePitch.setProgress(tempPitch);
        txtPitch.setText("Voice Pitch: " + (float) tempPitch / 10);
        seekVoicePitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editor.putInt("UrduMp3Pitch", progress);
                editor.apply();
                txtPitch.setText("Voice Pitch: " + (float) progress / 10);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                killMediaplayer();
                playFromLastRead();
            }
        });


        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("UrduMp3Speed", 10);
                txtSpeed.setText("Work Only For Higher Version Mobile:\n\n\nVoice Speed: 1.0");
                seekVoiceSpeed.setProgress(10);

                editor.putInt("UrduMp3Pitch", 10);
                txtPitch.setText("Voice Pitch: 1.0");
                seekVoicePitch.setProgress(10);

                editor.apply();

                killMediaplayer();
                playFromLastRead();
            }
        });


        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                killMediaplayer();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        alert.show();

    }


    private void timerStart() {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (Common.mp != null) {
                    seekBar.setProgress(Common.mp.getCurrentPosition());
                } else {
                    timerStop();
                }
            }
        }, 0, 1000);
    }

    private void timerStop() {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * PlaybackParams exist from API 23. Lower versions skip the change, which is what the dialog's
     * note about higher version mobiles refers to. A speed of 15 becomes 1.5f. An exception from
     * setPlaybackParams is only printed.
     */
    private void setMediaPitchAndSpeed() {
        final int tempSpeed = qarinamepreference.getInt("UrduMp3Speed", 10);
        final int tempPitch = qarinamepreference.getInt("UrduMp3Pitch", 10);


        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = new PlaybackParams();
                params.setSpeed((float) tempSpeed / 10);
                params.setPitch((float) tempPitch / 10);
                if (Common.mp != null) {

                    Common.mp.setPlaybackParams(params);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses binary units with two decimals: 512,000 bytes gives "500.00 Kb" and 5,242,880 gives
     * "5.00 M". Zero gives "0.00 Kb", and sizes of 1024^4 bytes or more return an empty string.
     */
    public static String getStringSizeLengthFile(long size) {
        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " M";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }


    /**
     * Asks for confirmation before a single Urdu or English file is downloaded. The Urdu message
     * takes the size from the part after "#", and the English message has no size.
     * IS_DOWNLOAD_WHILE_PLAY is decided again at confirm time, so a download started while
     * something plays shows no progress dialog and no completion dialog.
     */
    private void prepareUrduDownload(final int position, String suraName) {
        IS_DOWNLOAD_WHILE_PLAY = false;

        String downloadUrl= "";
        String message = "";
        String whichDownload = "";
        if (urduDownload != null) {
            message = " \u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09b8\u09a4\u09cd\u09af\u09bf\u0987 " + suraName + " \u098f\u09b0 \u098a\u09b0\u09cd\u09a6\u09c1 \u0985\u09a1\u09bf\u0993 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? \u09ab\u09be\u0987\u09b2 \u09b8\u09be\u0987\u099c :  " + suraNamesUrdu[position].split("#")[1].replace("M", "") + " \u098f\u09ae\u09ac\u09bf";
            downloadUrl = "http://www.quranpda.com/Tafheemul_Quran/" + suraNamesUrdu[position].split("#")[0];
            whichDownload = "UrduAudio";
        } else if (englishDownload != null) {
            message = " \u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09b8\u09a4\u09cd\u09af\u09bf\u0987 " + suraName + " \u098f\u09b0 Tafheem English Audio \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? ";
            downloadUrl = extractUrlFromString(suraNamesEnglish[position]).get(0);
            whichDownload = "EnglishAudio";
        }

        final String finalDownLoadUrl = downloadUrl;
        final String finalWhichDownload = whichDownload;
        new AlertDialog.Builder(mContext)
                .setTitle("Confirm:")
                .setMessage(message)
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isCancelPressed = true;
                        if (Common.mp != null && Common.mp.isPlaying()) {
                            IS_DOWNLOAD_WHILE_PLAY = true;
                        } else {
                            IS_DOWNLOAD_WHILE_PLAY = false;
                        }


                        // Passes the URL, the mode folder and the row index, so the file lands at
                        // <folder>/<row>.mp3, which is the path getView and playTafheem check.
                        new downloadAyahInBackGround().execute(finalDownLoadUrl, finalWhichDownload, String.valueOf(position));
                    }
                })
                .setNeutralButton("Cancel", null)
                .create().show();
    }


    /**
     * Confirms a whole-sura recitation download. The internet check via
     * InternetConnection.checkConnection happens only at confirm time, and selectedPostion is
     * still the zero-based row index here.
     */
    private void isfinallyDownload(final int selectedPostion) {


        lastSuraName = qarinamepreference.getString("suraName", "........");


        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(Audio_Al_Quran_DownLoad.this);
        alert.setTitle(" \u09b8\u09c1\u09b0\u09be \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1:  ");
        alert.setIcon(R.drawable.iqra1);
        alert.setMessage(" \u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09b8\u09a4\u09cd\u09af\u09bf\u0987  \u09b8\u09c1\u09b0\u09be \u09a8\u0982   " + SURA_NAME + "  \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? ");

        alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        alert.setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {

                if (!InternetConnection.checkConnection(mContext))

                {
                    Toast.makeText(mContext, "Check Internet Connection And Try Again", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    checkedSuraName = SURA_NAME;
                    isCancelPressed = false;
                    downLoadBismillah(selectedPostion, SURA_NAME);
                }
            }
        });


        alert.create().show();


    }


    /**
     * "Go To Tilawaat" starts Audio_Al_Quran with "playAfterDownload" set to the 1-based sura
     * number as text.
     */
    private void downloadFinishingDialog() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(Audio_Al_Quran_DownLoad.this);
        alert.setTitle("\u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7\u099b\u09c7:   ");
        alert.setIcon(R.drawable.iqra1);
        alert.setMessage(SURA_NAME + "  \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7\u099b\u09c7\u0964 \u098f\u0996\u09a8 \u098f\u0987 \u098f\u09cd\u09af\u09be\u09aa\u09c7\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09bf\u09ad\u09be\u0997 \u09a5\u09c7\u0995\u09c7 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09b6\u09c1\u09a8\u09c7 \u09a6\u09c7\u0996\u09c1\u09a8\u0964 \u098f\u099b\u09be\u09dc\u09be\u0993 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ab\u09be\u0987\u09b2\u0997\u09c1\u09b2\u09cb \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af   \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 Tilawaat \u09a8\u09be\u09ae\u0995 \u09ab\u09c7\u09be\u09b2\u09cd\u09a1\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8\u0964 \u098f\u0996\u09a8 \u09a5\u09c7\u0995\u09c7 \u098f\u0987 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09b6\u09cb\u09a8\u09be\u09b0 \u09b8\u09ae\u09df \u0986\u099f\u0995\u09be\u09ac\u09c7 \u09a8\u09be\u0964 \u09b8\u09c1\u09a8\u09cd\u09a6\u09b0 \u09ad\u09be\u09ac\u09c7 \u0995\u09cd\u09b0\u09ae\u09bf\u0995 \u0985\u09a8\u09c1\u09b8\u09be\u09b0\u09c7 \u09b6\u09c1\u09a8\u09be \u09af\u09be\u09ac\u09c7\u0964 \u09af\u09c7 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09ac\u09be \u09af\u09c7 \u0986\u09df\u09be\u09a4\u099f\u09bf \u0987\u09a4\u09bf\u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7\u099b\u09c7 \u098f\u09ac\u0982 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7 \u0986\u099b\u09c7 \u09b8\u09c7\u0987 \u09b6\u09c1\u09b0\u09be\u099f\u09bf \u0986\u09b0 \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09ac\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09ac\u09c7\u09a8\u09be\u0964 ");


        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        alert.setPositiveButton("Go To Tilawaat", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {

                startActivity(new Intent(Audio_Al_Quran_DownLoad.this, Audio_Al_Quran.class).
                        putExtra("playAfterDownload", String.valueOf(checkedSuraNumber)));
                dialog.dismiss();

            }
        });


        alert.create().show();
    }


    /**
     * Makes sure global ayah 1 of the reciter exists, starting a task when it is missing without
     * waiting for it; that task's end is no step of the chain. It then turns the row index into a
     * 1-based sura number, so row 0 becomes 1, and starts the table lookup and the download chain.
     */
    private void downLoadBismillah(int selectedPostion, String checkedSuraName) {

        String reciterName = qarinamepreference.getString("Qari", "ar.saoodshuraym");
        checkedQariName = reciterName;
        this.checkedSuraName = checkedSuraName;
        String url = "http://cdn.alquran.cloud/media/audio/ayah/" + reciterName + "/" + 1;

        String audioName = reciterName;
        String AyahNo = String.valueOf(1);
        String commonUrl = Common.commonDir() + "/" + audioName + "/" + AyahNo + ".mp3";
        File file = new File(commonUrl);

        if (!file.exists()) {

            new downloadAyahInBackGround().execute(url, audioName, AyahNo);

        }

        //Play BISMILLAH
        suraStartPosition = 0;
        suraEndPosition = 0;
        selectedPostion++;

        playSuraPosition(selectedPostion);

    }


    /**
     * Shared state of the recitation chain. suraStartPosition is the cursor, moving from the first
     * to the last global ayah number, and suraEndPosition is the last number, inclusive.
     * checkedSuraNumber is the 1-based sura, nowPlayingAyahNo is the counter shown in the dialog,
     * and the qari and sura name make up the flag key written at the end.
     */
    String checkedQariName;
    String checkedSuraName;
    int checkedSuraNumber;
    int suraStartPosition, suraEndPosition;
    int totalAyahOfSura;
    int differencenowPlayingAndEnd;
    int playingAyahofSura;
    int nowPlayingAyahNo;

    /**
     * Maps the 1-based sura number to an inclusive range of global ayah numbers, which become both
     * the URL suffix and the file name. For example sura 2 gives 8 to 293, that is 286 ayahs. A
     * number outside 1 to 114 leaves both values as the caller set them.
     */
    private void playSuraPosition(int position) {

        Log.i(TAG, "playSuraPosition: " + position);

        checkedSuraNumber = position;

        // Sura 1 starts at 2 because ayah 1 is fetched by downLoadBismillah. Below, the count is
        // forced to 7 and the counter starts at 2, so the dialog numbers match the sura, while the
        // formula alone would give 7 - 2 + 1 = 6.
        if (position == 1) {
            suraStartPosition = 2;
            suraEndPosition = 7;
        }
        if (position == 2) {
            suraStartPosition = 8;
            suraEndPosition = 293;
        }
        if (position == 3) {
            suraStartPosition = 294;
            suraEndPosition = 493;
        }
        if (position == 4) {
            suraStartPosition = 494;
            suraEndPosition = 669;
        }
        if (position == 5) {
            suraStartPosition = 670;
            suraEndPosition = 789;
        }
        if (position == 6) {
            suraStartPosition = 790;
            suraEndPosition = 954;
        }
        if (position == 7) {
            suraStartPosition = 955;
            suraEndPosition = 1160;
        }
        if (position == 8) {
            suraStartPosition = 1161;
            suraEndPosition = 1235;
        }
        if (position == 9) {
            suraStartPosition = 1236;
            suraEndPosition = 1364;
        }
        if (position == 10) {
            suraStartPosition = 1365;
            suraEndPosition = 1473;
        }
        if (position == 11) {
            suraStartPosition = 1474;
            suraEndPosition = 1596;
        }
        if (position == 12) {
            suraStartPosition = 1597;
            suraEndPosition = 1707;
        }
        if (position == 13) {
            suraStartPosition = 1708;
            suraEndPosition = 1750;
        }
        if (position == 14) {
            suraStartPosition = 1751;
            suraEndPosition = 1802;
        }
        if (position == 15) {
            suraStartPosition = 1803;
            suraEndPosition = 1901;
        }
        if (position == 16) {
            suraStartPosition = 1902;
            suraEndPosition = 2029;
        }
        if (position == 17) {
            suraStartPosition = 2030;
            suraEndPosition = 2140;
        }
        if (position == 18) {
            suraStartPosition = 2141;
            suraEndPosition = 2250;
        }
        if (position == 19) {
            suraStartPosition = 2251;
            suraEndPosition = 2348;
        }
        if (position == 20) {
            suraStartPosition = 2349;
            suraEndPosition = 2483;
        }
        if (position == 21) {
            suraStartPosition = 2484;
            suraEndPosition = 2595;
        }
        if (position == 22) {
            suraStartPosition = 2596;
            suraEndPosition = 2673;
        }
        if (position == 23) {
            suraStartPosition = 2674;
            suraEndPosition = 2791;
        }
        if (position == 24) {
            suraStartPosition = 2792;
            suraEndPosition = 2855;
        }
        if (position == 25) {
            suraStartPosition = 2856;
            suraEndPosition = 2932;
        }
        if (position == 26) {
            suraStartPosition = 2933;
            suraEndPosition = 3159;
        }
        if (position == 27) {
            suraStartPosition = 3160;
            suraEndPosition = 3252;
        }
        if (position == 28) {
            suraStartPosition = 3253;
            suraEndPosition = 3340;
        }
        if (position == 29) {
            suraStartPosition = 3341;
            suraEndPosition = 3409;
        }
        if (position == 30) {
            suraStartPosition = 3410;
            suraEndPosition = 3469;
        }
        if (position == 31) {
            suraStartPosition = 3470;
            suraEndPosition = 3503;
        }
        if (position == 32) {
            suraStartPosition = 3504;
            suraEndPosition = 3533;
        }
        if (position == 33) {
            suraStartPosition = 3534;
            suraEndPosition = 3606;
        }
        if (position == 34) {
            suraStartPosition = 3607;
            suraEndPosition = 3660;
        }
        if (position == 35) {
            suraStartPosition = 3661;
            suraEndPosition = 3705;
        }

        if (position == 36) {
            suraStartPosition = 3706;
            suraEndPosition = 3788;
        }
        if (position == 37) {
            suraStartPosition = 3789;
            suraEndPosition = 3970;
        }
        if (position == 38) {
            suraStartPosition = 3971;
            suraEndPosition = 4058;
        }
        if (position == 39) {
            suraStartPosition = 4059;
            suraEndPosition = 4133;
        }
        if (position == 40) {
            suraStartPosition = 4134;
            suraEndPosition = 4218;
        }
        if (position == 41) {
            suraStartPosition = 4219;
            suraEndPosition = 4272;
        }
        if (position == 42) {
            suraStartPosition = 4273;
            suraEndPosition = 4325;
        }
        if (position == 43) {
            suraStartPosition = 4326;
            suraEndPosition = 4414;
        }
        if (position == 44) {
            suraStartPosition = 4415;
            suraEndPosition = 4473;
        }
        if (position == 45) {
            suraStartPosition = 4474;
            suraEndPosition = 4510;
        }

        if (position == 46) {
            suraStartPosition = 4511;
            suraEndPosition = 4545;
        }
        if (position == 47) {
            suraStartPosition = 4546;
            suraEndPosition = 4583;
        }
        if (position == 48) {
            suraStartPosition = 4584;
            suraEndPosition = 4612;
        }
        if (position == 49) {
            suraStartPosition = 4613;
            suraEndPosition = 4630;
        }
        if (position == 50) {
            suraStartPosition = 4631;
            suraEndPosition = 4675;
        }
        if (position == 51) {
            suraStartPosition = 4676;
            suraEndPosition = 4735;
        }
        if (position == 52) {
            suraStartPosition = 4736;
            suraEndPosition = 4784;
        }
        if (position == 53) {
            suraStartPosition = 4785;
            suraEndPosition = 4846;
        }
        if (position == 54) {
            suraStartPosition = 4847;
            suraEndPosition = 4901;
        }

        if (position == 55) {
            suraStartPosition = 4902;
            suraEndPosition = 4979;
        }
        if (position == 56) {
            suraStartPosition = 4980;
            suraEndPosition = 5075;
        }
        if (position == 57) {
            suraStartPosition = 5076;
            suraEndPosition = 5104;
        }
        if (position == 58) {
            suraStartPosition = 5105;
            suraEndPosition = 5126;
        }
        if (position == 59) {
            suraStartPosition = 5127;
            suraEndPosition = 5150;
        }
        if (position == 60) {
            suraStartPosition = 5151;
            suraEndPosition = 5163;
        }
        if (position == 61) {
            suraStartPosition = 5164;
            suraEndPosition = 5177;
        }
        if (position == 62) {
            suraStartPosition = 5178;
            suraEndPosition = 5188;
        }
        if (position == 63) {
            suraStartPosition = 5189;
            suraEndPosition = 5199;
        }

        if (position == 64) {
            suraStartPosition = 5200;
            suraEndPosition = 5217;
        }
        if (position == 65) {
            suraStartPosition = 5218;
            suraEndPosition = 5229;
        }
        if (position == 66) {
            suraStartPosition = 5230;
            suraEndPosition = 5241;
        }
        if (position == 67) {
            suraStartPosition = 5242;
            suraEndPosition = 5271;
        }
        if (position == 68) {
            suraStartPosition = 5272;
            suraEndPosition = 5323;
        }
        if (position == 69) {
            suraStartPosition = 5324;
            suraEndPosition = 5375;
        }
        if (position == 70) {
            suraStartPosition = 5376;
            suraEndPosition = 5419;
        }
        if (position == 71) {
            suraStartPosition = 5420;
            suraEndPosition = 5447;
        }
        if (position == 72) {
            suraStartPosition = 5448;
            suraEndPosition = 5475;
        }
        if (position == 73) {
            suraStartPosition = 5476;
            suraEndPosition = 5495;
        }
        if (position == 74) {
            suraStartPosition = 5496;
            suraEndPosition = 5551;
        }
        if (position == 75) {
            suraStartPosition = 5552;
            suraEndPosition = 5591;
        }
        if (position == 76) {
            suraStartPosition = 5592;
            suraEndPosition = 5622;
        }
        if (position == 77) {
            suraStartPosition = 5623;
            suraEndPosition = 5672;
        }
        if (position == 78) {
            suraStartPosition = 5673;
            suraEndPosition = 5712;
        }
        if (position == 79) {
            suraStartPosition = 5713;
            suraEndPosition = 5758;
        }
        if (position == 80) {
            suraStartPosition = 5759;
            suraEndPosition = 5800;
        }
        if (position == 81) {
            suraStartPosition = 5801;
            suraEndPosition = 5829;
        }
        if (position == 82) {
            suraStartPosition = 5830;
            suraEndPosition = 5848;
        }
        if (position == 83) {
            suraStartPosition = 5849;
            suraEndPosition = 5884;
        }
        if (position == 84) {
            suraStartPosition = 5885;
            suraEndPosition = 5909;
        }
        if (position == 85) {
            suraStartPosition = 5910;
            suraEndPosition = 5931;
        }
        if (position == 86) {
            suraStartPosition = 5932;
            suraEndPosition = 5948;
        }
        if (position == 87) {
            suraStartPosition = 5949;
            suraEndPosition = 5967;
        }
        if (position == 88) {
            suraStartPosition = 5968;
            suraEndPosition = 5993;
        }
        if (position == 89) {
            suraStartPosition = 5994;
            suraEndPosition = 6023;
        }
        if (position == 90) {
            suraStartPosition = 6024;
            suraEndPosition = 6043;
        }
        if (position == 91) {
            suraStartPosition = 6044;
            suraEndPosition = 6058;
        }
        if (position == 92) {
            suraStartPosition = 6059;
            suraEndPosition = 6079;
        }
        if (position == 93) {
            suraStartPosition = 6080;
            suraEndPosition = 6090;
        }
        if (position == 94) {
            suraStartPosition = 6091;
            suraEndPosition = 6098;
        }
        if (position == 95) {
            suraStartPosition = 6099;
            suraEndPosition = 6106;
        }
        if (position == 96) {
            suraStartPosition = 6107;
            suraEndPosition = 6125;
        }
        if (position == 97) {
            suraStartPosition = 6126;
            suraEndPosition = 6130;
        }
        if (position == 98) {
            suraStartPosition = 6131;
            suraEndPosition = 6138;
        }
        if (position == 99) {
            suraStartPosition = 6139;
            suraEndPosition = 6146;
        }
        if (position == 100) {
            suraStartPosition = 6147;
            suraEndPosition = 6157;
        }
        if (position == 101) {
            suraStartPosition = 6158;
            suraEndPosition = 6168;
        }
        if (position == 102) {
            suraStartPosition = 6169;
            suraEndPosition = 6176;
        }
        if (position == 103) {
            suraStartPosition = 6177;
            suraEndPosition = 6179;
        }
        if (position == 104) {
            suraStartPosition = 6180;
            suraEndPosition = 6188;
        }
        if (position == 105) {
            suraStartPosition = 6189;
            suraEndPosition = 6193;
        }
        if (position == 106) {
            suraStartPosition = 6194;
            suraEndPosition = 6197;
        }
        if (position == 107) {
            suraStartPosition = 6198;
            suraEndPosition = 6204;
        }
        if (position == 108) {
            suraStartPosition = 6205;
            suraEndPosition = 6207;
        }
        if (position == 109) {
            suraStartPosition = 6208;
            suraEndPosition = 6213;
        }
        if (position == 110) {
            suraStartPosition = 6214;
            suraEndPosition = 6216;
        }
        if (position == 111) {
            suraStartPosition = 6217;
            suraEndPosition = 6221;
        }
        if (position == 112) {
            suraStartPosition = 6222;
            suraEndPosition = 6225;
        }
        if (position == 113) {
            suraStartPosition = 6226;
            suraEndPosition = 6230;
        }
        if (position == 114) {
            suraStartPosition = 6231;
            suraEndPosition = 6236;
        }

        // Inclusive count: the end minus the start, plus one.
        totalAyahOfSura = suraEndPosition - suraStartPosition + 1;

        nowPlayingAyahNo = 1;
        if (position == 1) {
            totalAyahOfSura = 7;
            nowPlayingAyahNo = 2;
        }
        loading.setTitle("DownLoading: " + SURA_NAME + ", Total: " + totalAyahOfSura + " Ayah.");
        loading.setMessage("Downloading Ayah: " + 1);
        // This dialog's Cancel only sets the flag. A task already running finishes, and the chain
        // then stops at the next ayah that is missing on disk.
        loading.setButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                isCancelPressed = true;
            }
        });

        loading.show();
        Log.i(TAG, "playSuraPosition: total Ayah of sura: " + totalAyahOfSura);
        // Starts the chain at the first ayah. Each later step comes either from the direct
        // recursion for files already on disk or from handler code 0 after a task.
        downloadFullSura(suraStartPosition);
    }


    /**
     * Handles one ayah per call. A missing file starts one task unless the download was cancelled,
     * and the task's code 0 message calls this method again, so at most one chain download is in
     * flight. A file already on disk is skipped synchronously by recursion, which means a fully
     * cached sura is walked in one call stack with one frame per ayah.
     */
    private void downloadFullSura(int suraStartPosi) {

        String reciterName = qarinamepreference.getString("Qari", "ar.saoodshuraym");
        checkedQariName = reciterName;
        String position = suraStartPosi + "";
        String url = "http://cdn.alquran.cloud/media/audio/ayah/" + reciterName + "/" + position;

        String audioName = reciterName;
        String AyahNo = String.valueOf(suraStartPosi);
        String commonUrl = Common.commonDir() + "/" + audioName + "/" + AyahNo + ".mp3";
        File file = new File(commonUrl);

        if (!file.exists()) {
            if (!isCancelPressed) {
                new downloadAyahInBackGround().execute(url, audioName, AyahNo);
            } else {
                //if download is cancelled
                Toast.makeText(mContext, "Download Canceled.", Toast.LENGTH_SHORT).show();
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }

        } else {
            // With start 292 and end 293, the cursor moves to 293 and recurses. On the next call
            // 293 is not below 293, so the completion branch runs.
            if (suraStartPosition < suraEndPosition) {
                suraStartPosition++;
                differencenowPlayingAndEnd = suraEndPosition - suraStartPosition;
                playingAyahofSura = totalAyahOfSura - differencenowPlayingAndEnd;

                nowPlayingAyahNo++;
                loading.setMessage("DownLoading Ayah:  " + nowPlayingAyahNo);
                downloadFullSura(suraStartPosition);
                ((BaseAdapter) adapter).notifyDataSetChanged();
            } else {
                suraStartPosition = 0;
                suraEndPosition = 0;

                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                checkedSuraName = SURA_NAME;
                // Marks the sura as downloaded under the reciter key, SURA_NAME and the 1-based
                // number, the key that getView looks up for the row.
                editor.putString(checkedQariName + checkedSuraName + checkedSuraNumber, "yes");
                editor.apply();
                ((BaseAdapter) adapter).notifyDataSetChanged();
                downloadFinishingDialog();
                showSnackBar("\u09b8\u09c1\u09b0\u09be \u09a8\u0982  " + SURA_NAME + "  \u098f\u09b0  \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b6\u09c7\u09b7 \u09b9\u09b2\u09cb\u0964 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09a8\u09be\u09ae\u0995 \u09ab\u09c7\u09be\u09b2\u09cd\u09a1\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8\u0964 \u098f\u0996\u09a8 \u09a5\u09c7\u0995\u09c7 \u098f\u0987 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09b6\u09cb\u09a8\u09be\u09b0 \u09b8\u09ae\u09df \u0986\u099f\u0995\u09be\u09ac\u09c7 \u09a8\u09be\u0964 \u09b8\u09c1\u09a8\u09cd\u09a6\u09b0 \u09ad\u09be\u09ac\u09c7 \u0995\u09cd\u09b0\u09ae\u09bf\u0995 \u0985\u09a8\u09c1\u09b8\u09be\u09b0\u09c7 \u09b6\u09c1\u09a8\u09be \u09af\u09be\u09ac\u09c7\u0964 \u09af\u09c7 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09ac\u09be \u09af\u09c7 \u0986\u09df\u09be\u09a4\u099f\u09bf \u0987\u09a4\u09bf\u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7\u099b\u09c7 \u098f\u09ac\u0982 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7 \u0986\u099b\u09c7 \u09b8\u09c7\u0987 \u09b6\u09c1\u09b0\u09be\u099f\u09bf \u0986\u09b0 \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09ac\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09ac\u09c7\u09a8\u09be\u0964");
            }
        }

    }


    /**
     * Read only by downloadFullSura. It is set by the dialog cancels, the download confirm and the
     * back button, and cleared on each list click and on confirming a recitation download.
     */
    private boolean isCancelPressed = false;
    int index = 0;

    //AsyncTask for downloading one audio file
    public class downloadAyahInBackGround extends AsyncTask<String, Integer, Void> {
        FileOutputStream outputStream;
        int lengthOfFile = 0;
        InputStream inputStream;
        String TAG = "AsyncDownload";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download. In Urdu and English mode it replaces
            // loading with a horizontal bar from 0 to 100 and shows it at once, unless the
            // download runs during playback, so that the end of even a quick download closes it.
            // In recitation mode the dialog from playSuraPosition stays as it is.
            if (IS_ACTIVITY_RUNNING) {

                Toast.makeText(mContext, "Download InshaAllah Starting...Please wait...... ", Toast.LENGTH_LONG).show();

                if (urduDownload != null || englishDownload != null) {
                    //init progress bar
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }

                    loading = new ProgressDialog(mContext);
                    loading.setCancelable(true);
                    loading.setIndeterminate(false);
                    loading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    loading.setMax(100);
                    loading.setTitle("DownLoading: ");
                    loading.setMessage("Please Wait.... ");

                    if (!IS_DOWNLOAD_WHILE_PLAY) {
                        loading.show();
                    }
                }

            }

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (IS_ACTIVITY_RUNNING) {
                if (urduDownload != null || englishDownload != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    String totalLength = df.format((double) lengthOfFile / 1048576);


                    String persential = getStringSizeLengthFile((progress[0] * (long) lengthOfFile) / 100);
                    loading.setMessage("Total: " + totalLength + " MB" +
                            '\n' + "Completed: " + persential);
                    loading.setProgress(progress[0]);
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }

            }
        }

        @Override
        protected Void doInBackground(String... params) {
            boolean completed = false;
            try {

                // Without write permission, code 17 asks the user through a snackbar, but
                // execution continues into the download.
                if (ContextCompat.checkSelfPermission(Audio_Al_Quran_DownLoad.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    URL urlFake = new URL("http://cdn.alquran.cloud/media/audio/ayah/ar.abdurrahmaansudais/1");
                } else {
                    if (IS_ACTIVITY_RUNNING) {
                        myHandler.sendEmptyMessage(17);
                    }

                }


                // Each request is a GET with a fixed browser-style User-agent header.
                HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-agent", "Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");
                connection.connect();

                statusCode = connection.getResponseCode();
                Log.i(TAG, "doInBackground: 0 respose:  " + statusCode);
                // Follows exactly one hop to the Location header on 302, 301, 502 or 405.
                // statusCode keeps the first response code, and the second response code is not
                // checked.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                        || statusCode == 502
                        || statusCode == 405) {
                    String newUrl = connection.getHeaderField("Location");
                    URL url = new URL(newUrl);
                    connection.disconnect();
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-agent", "Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");
                    connection.connect();
                    Log.i(TAG, "doInBackground: 1 " + statusCode);


                }

                // Creates the base folder and the mode or reciter subfolder before the file is
                // opened.
                File path1 = Common.commonDir();
                if (!path1.exists()) {
                    path1.mkdirs();
                }
                File path = new File(path1 + "/" + params[1]);
                if (!path.exists()) {
                    path.mkdirs();
                }

                // The target is <commonDir>/<params[1]>/<params[2]>.mp3, and opening it for output
                // creates or truncates it before any data arrives.
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(new File(path, params[2] + ".mp3"));
                BufferedInputStream input = new BufferedInputStream(inputStream);
                fileForScanning = new File(path, savedFileName + ".mp3");
                // Recitation files are copied in 1 KB chunks without progress reporting. The
                // chain's dialog only counts ayahs.
                if (urduDownload == null && englishDownload == null) {//for Download Tilawaat
                    Log.i(TAG, "doInBackground: TilawatDownload: 2:   " + urduDownload);
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = inputStream.read(data)) > 0) {
                        outputStream.write(data, 0, count);
                    }
                } else {//for download urdue and english
                    Log.i(TAG, "doInBackground: urduDownload: 1:   " + urduDownload);
                    // When the server sends no length, the Urdu size from the part after "#" is
                    // used, or 15 MB in English mode. An Urdu entry ending in "#12M" gives 12 *
                    // 1048576 = 12,582,912 bytes.
                    lengthOfFile = connection.getContentLength();
                    Log.i(TAG, "doInBackground: length from connection :  " + lengthOfFile);
                    if (lengthOfFile <= 0) {
                        // try to grab size from string

                        int readymadAyahSize = 15;
                        if (urduDownload != null)
                            readymadAyahSize = Integer.parseInt(suraNamesUrdu[Integer.parseInt(params[2])].split("#")[1].replace("M", ""));

                        Log.i(TAG, "doInBackground: length Readymade :  " + readymadAyahSize);
                        lengthOfFile = readymadAyahSize * 1048576;
                    }
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = inputStream.read(data)) > 0) {

                        // Written from the background thread for every chunk, and read by getView
                        // when onProgressUpdate triggers a list refresh.
                        RUNNINNG_DOWLOADING_POSITION = Integer.parseInt(params[2]);

                        total += count;

                        // The percent is computed with long arithmetic: 7,864,320 bytes of
                        // 15,728,640 gives 50.
                        publishProgress((int) ((total * 100) / lengthOfFile));


                        outputStream.write(data, 0, count);
                    }
                }
                completed = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING) {
                    myHandler.sendEmptyMessage(1);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING) {
                    myHandler.sendEmptyMessage(1);
                }
            } catch (ProtocolException e) {
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING) {
                    myHandler.sendEmptyMessage(1);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING) {
                    myHandler.sendEmptyMessage(1);
                }
            } finally {
                // Closes both streams. The completion message is sent only when the whole stream
                // was read: code 2 for Urdu, 4 for English and 0 for a recitation ayah of the
                // chain. Ayah 1, the Bismillah that downLoadBismillah fetches beside the chain, sends
                // none, or its code 0 would advance the cursor too and start a second chain. The
                // downloaded index is stored first so that the handler's PLAY button knows which
                // row to play. A close failure sends code 7.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        if (!completed) {
                            new File(Common.commonDir() + "/" + params[1], params[2] + ".mp3").delete();
                        }
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (completed) {
                        if (urduDownload != null) {
                            DOWNLOADED_URDU_NUMBER = Integer.parseInt(params[2]);
                            if (IS_ACTIVITY_RUNNING) {
                                myHandler.sendEmptyMessage(2);
                            }
                        } else if (englishDownload != null) {
                            DOWNLOADED_ENGLISH_NUMBER = Integer.parseInt(params[2]);
                            if (IS_ACTIVITY_RUNNING) {
                                myHandler.sendEmptyMessage(4);
                            }
                        } else if (!params[2].equals("1")) {
                            if (IS_ACTIVITY_RUNNING) {
                                myHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (IS_ACTIVITY_RUNNING) {
                        myHandler.sendEmptyMessage(7);
                    }
                }

            }
            return null;
        }
    }

    /**
     * Response code of the first request made by the most recent download task.
     */
    int statusCode;
    /**
     * Row index of the last finished Urdu or English download, or -1. The handler's PLAY button
     * plays that row.
     */
    int DOWNLOADED_URDU_NUMBER = -1;
    int DOWNLOADED_ENGLISH_NUMBER = -1;

    /**
     * Created on the UI thread during field initialisation, so every message is handled on the
     * main looper. Codes: 0 means a recitation ayah finished, 1 a download error, 2 and 4 an Urdu
     * or English file finished, 3 only refreshes the list, and 17 means the storage permission is
     * missing.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Does the same as the on-disk branch of downloadFullSura: move the cursor and
                // fetch the next ayah, or finish by saving the flag and showing the completion
                // dialog and snackbar.
                case 0://download completed
                    if (suraStartPosition < suraEndPosition) {
                        suraStartPosition++;
                        differencenowPlayingAndEnd = suraEndPosition - suraStartPosition;
                        playingAyahofSura = totalAyahOfSura - differencenowPlayingAndEnd;

                        nowPlayingAyahNo++;
                        loading.setMessage("DownLoading Ayah:  " + nowPlayingAyahNo);
                        downloadFullSura(suraStartPosition);
                    } else {
                        suraStartPosition = 0;
                        suraEndPosition = 0;

                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        checkedSuraName = SURA_NAME;
                        editor.putString(checkedQariName + checkedSuraName + checkedSuraNumber, "yes");
                        editor.apply();
                        ((BaseAdapter) adapter).notifyDataSetChanged();
                        downloadFinishingDialog();

                        showSnackBar("\u09b8\u09c1\u09b0\u09be \u09a8\u0982  " + SURA_NAME + "  \u098f\u09b0  DownLoad \u09b6\u09c7\u09b7 \u09b9\u09b2\u09cb\u0964 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 Tilawaat \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8\u0964 ");
                    }
                    break;
                // Only reports the error. No new downloadFullSura call is made here, so a
                // recitation chain stops at this ayah until the user starts it again.
                case 1: //error in download
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }

                    new AlertDialog.Builder(mContext)
                            .setTitle("Download Error ")
                            .setMessage("Sorry, There is an Error In  Download, Please, Try Again in Stable Network Connection.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();


                    break;
                case 2://download Completed in urdu
                    // Clears the row highlight and closes the progress dialog. The "PLAY" dialog
                    // appears only for downloads that were not started during playback, and for
                    // the other ones the flag is simply reset.
                    RUNNINNG_DOWLOADING_POSITION = -1;
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }

                    if (!IS_DOWNLOAD_WHILE_PLAY) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("Download Complete: ")
                                .setMessage("Alhamdulillah,  Urdu Audio " + SURA_NAME + " Download Completed. Click To Play.")
                                .setPositiveButton("PLAY", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (DOWNLOADED_URDU_NUMBER != -1) {
                                            killMediaplayer();
                                            playTafheem(DOWNLOADED_URDU_NUMBER, SURA_NAME, true, false);
                                        }
                                    }
                                })
                                .create().show();
                    } else {

                        IS_DOWNLOAD_WHILE_PLAY = false;
                    }
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    Toast.makeText(mContext, "Download Completed", Toast.LENGTH_LONG).show();
                    showSnackBar("Download Completed");


                    break;
                case 3:
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    break;
                case 4://download Completed in english
                    // Same flow as code 2 for the English folder, playing the row stored in
                    // DOWNLOADED_ENGLISH_NUMBER.
                    RUNNINNG_DOWLOADING_POSITION = -1;
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    if (!IS_DOWNLOAD_WHILE_PLAY) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("Download Complete: ")
                                .setMessage("Alhamdulillah,  English Audio " + SURA_NAME + " Download Completed. Click To Play.")
                                .setPositiveButton("PLAY", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (DOWNLOADED_ENGLISH_NUMBER != -1) {
                                            killMediaplayer();
                                            playTafheem(DOWNLOADED_ENGLISH_NUMBER, SURA_NAME, true, false);
                                        }
                                    }
                                })
                                .create().show();
                    } else {
                        IS_DOWNLOAD_WHILE_PLAY = false;
                    }
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    Toast.makeText(mContext, "Download Completed", Toast.LENGTH_LONG).show();
                    showSnackBar("Download Completed");
                    break;

                case 17://permission required
                    showSnackBar("Please Give Permission in mobile settings to save file.");
                    break;
            }
        }
    };

    /**
     * Every snackbar is attached to the parentLayout view of this layout through
     * Common.showSnackBar.
     */
    private void showSnackBar(String msg) {
        Common.showSnackBar(mContext, findViewById(R.id.parentLayout), msg, 0);
    }

    /**
     * Setting the cancel flag stops a recitation chain at its next missing ayah, and polling is
     * stopped before the activity goes away. The player itself keeps going because Common.mp is
     * static.
     */
    @Override
    public void onBackPressed() {
        isCancelPressed = true;
        mHandler.removeCallbacks(mUpdateTimeTask);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Clearing the flag makes running tasks stop showing toasts, dialogs and progress and stop
        // posting handler messages.
        mHandler.removeCallbacks(mUpdateTimeTask);
        IS_ACTIVITY_RUNNING = false;
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Same cleanup as onStop for the case where destruction is reached directly.
        mHandler.removeCallbacks(mUpdateTimeTask);
        IS_ACTIVITY_RUNNING = false;
        super.onDestroy();

    }


    //check for multiple permission checking at once android m latest

    private boolean checkAndRequestPermissions() {
        // Returns true only when both storage permissions are already granted. Otherwise it
        // requests the missing ones in a single call with request code 1 and returns false, and
        // the answer arrives in onRequestPermissionsResult.
        int permissionWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionREAD_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Both entries start as granted, so a permission left out of the request because
                // it was already granted still counts as granted. The loop then overwrites the
                // entries with the real results by name.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(Audio_Al_Quran_DownLoad.this, "Jajakumullah For Granting Permissions", Toast.LENGTH_LONG).show();
                    } else {
                        // When the system would show a rationale, a dialog is shown: OK asks
                        // again, Cancel finishes the activity. Otherwise the user has chosen not
                        // to be asked again, so the app's settings page is opened and the activity
                        // is finished.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)
                                ) {
                            showDialogOK("Necessary Permissions required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    // quit the app
                                                    Toast.makeText(Audio_Al_Quran_DownLoad.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG).show();
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                            Intent intent = new Intent();
                            intent.setAction(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();

                        }
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * A link span drawn like any URLSpan except that the underline is turned off after the parent
     * has set up the paint.
     */
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }
}
