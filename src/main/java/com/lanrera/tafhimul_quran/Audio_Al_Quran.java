/*
 * Plays Quran recitation one ayah audio file at a time, from a local mp3 when one exists and
 * otherwise by streaming from a remote audio endpoint, and remembers where playback stopped so it
 * can resume later. Tapping a sura first plays global ayah 1 as the Bismillah; its completion
 * calls playSuraPosition, which turns the sura number into a range of global ayah numbers, and
 * playMediaFull_sura then plays that range one file after another through its completion listener.
 * Only one player exists at a time, held in Common.mp, and null there means idle; each play method
 * stops instead of playing when a player is present, so callers release it first. The chosen qari,
 * the resume state, speed, pitch and the save switch live in the default SharedPreferences, and a
 * background task can copy each streamed ayah under Common.commonDir() for offline play.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Audio_Al_Quran extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so the result handler only reacts to this activity's own storage request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Default SharedPreferences for this screen; holds the "Qari" choice, the resume state written
     * before every ayah, the speed and pitch values in tenths, and the tilawat_save switch.
     */
    SharedPreferences qarinamepreference;
    ListView suraListView;

    Button btn_qariName;
    Context mContext;
    int i = 0;

    /**
     * Single editor shared by every writer in this class; each group of puts is followed by apply,
     * so writes are queued asynchronously and never block the UI thread.
     */
    SharedPreferences.Editor editor;

    TextView txtSuraname;
    TextView txtNowPlayingAyahNo;

    ProgressDialog loading;

    SharedPreferences settingsP;
    /**
     * Value of the "Night" preference; any non-zero value selects the dark theme in onCreate.
     */
    int night;

    File fileForScanning;

    String qari_name;
    String lastQariName;
    /**
     * Global ayah number saved as the resume point; 0 means nothing has been saved yet, and the
     * resume paths check for that before they try to play.
     */
    int lastRedAyahNumber;
    /**
     * Global number of the last ayah of the sura that was playing when the resume point was saved.
     */
    int lastSurasEndPosition;
    String lastSuraName;
    String suraName;


    TextView txtTotalAyahNo;
    TextView txtBismillah;
    AudioAttributes audioAttributes;
    int playingAyahofSura;
    int differencenowPlayingAndEnd;
    /**
     * Global number of the last ayah of the current sura; playback stops once the current position
     * reaches it, and it is reset to 0 when a sura finishes or a new one starts.
     */
    int suraEndPosition;
    /**
     * Number of ayahs in the current sura, shown in the counter and used as the seek bar maximum.
     */
    int totalAyahOfSura;
    /**
     * 1-based position of the current ayah inside its sura; advanced by one together with
     * suraStartPosition each time an ayah finishes.
     */
    int nowPlayingAyahNo;
    /**
     * Despite its name, after a sura starts this holds the global number of the ayah now playing,
     * since the completion listener increments it for each finished file.
     */
    int suraStartPosition;
    AppCompatSeekBar seekBar;

    LinearLayout llbottom, llup;
    Button btn_MpPause;
    TextView txtLoading;
    URL stringToURl;
    String savedFileName;
    Button btn_saveON, btn_saveOff;
    /**
     * Either "on" or "off"; re-read from preferences before every ayah, defaulting to "on", and
     * decides whether a streamed ayah is also downloaded.
     */
    String tilawat_save;

    int statusCode;
    String downloadUrl;
    String playebleFilePath;

    /**
     * Created while the activity is constructed on the main thread, so messages sent by the
     * background download task are handled on the UI thread, where a snackbar can be shown; only
     * what == 17 has an effect.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 17) {
                showSnackBar("Please Give Permission in mobile settings to save file.");
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before setContentView, otherwise the inflated views keep the
        // default theme and the night setting has no visible effect.
        super.onCreate(savedInstanceState);

        settingsP = PreferenceManager.getDefaultSharedPreferences(this);
        night = settingsP.getInt("Night", 0);
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES);
        } else if (night == 0) {
            ThemeColors theme = new ThemeColors(this, false);
        }

        setContentView(R.layout.audio_al_quran);
        setTitle("Al-Quran Audio");

        mContext = this;


        suraListView = findViewById(R.id.suraListView);
        // The position is the 0-based row of the sura list; if a resume point exists the user is
        // asked whether to keep it, otherwise the new sura starts with the Bismillah.
        // qarinamepreference is assigned later in onCreate, but clicks only arrive after onCreate
        // returns.
        suraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                suraName = suraListView.getItemAtPosition(position).toString();

                lastRedAyahNumber = qarinamepreference.getInt("lastRedAyahNumber", 0);
                lastSurasEndPosition = qarinamepreference.getInt("suraEndPosition", 0);

                if (lastRedAyahNumber != 0) {
                    lastReadOrNewRead(position);
                } else {
                    // Clears any range left from an earlier sura; playSuraPosition fills in the
                    // real range once the Bismillah has finished.
                    suraStartPosition = 0;
                    suraEndPosition = 0;
                    playMedia_Bismillah(position, suraName);
                }
            }
        });

        // The "playAfterDownload" extra carries a 1-based sura number as text; subtracting one
        // gives the list row, so "2" selects row 1. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException during onCreate.
        if (this.getIntent() != null) {
            if (this.getIntent().getStringExtra("playAfterDownload") != null) {
                final int lisViewPosition =
                        Integer.parseInt(this.
                                getIntent().
                                getStringExtra("playAfterDownload")) - 1;

                suraListView.setSelection(lisViewPosition);
                // Posting defers the simulated click until onCreate has returned, by which time
                // qarinamepreference, the buttons and the text views assigned further down exist;
                // running the click inline would reach those fields while they are still null.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // performItemClick needs a row view, so a throwaway one is built with
                        // getView and no parent just to satisfy the call; the click listener only
                        // uses the position.
                        suraListView.performItemClick(suraListView.getAdapter().
                                        getView(lisViewPosition,
                                                null, null),
                                lisViewPosition,
                                suraListView.getAdapter().getItemId(lisViewPosition));
                    }
                });


            }
        }


        txtLoading = findViewById(R.id.txtLoading);

        llbottom = findViewById(R.id.llbottom);

        // Tapping the bottom bar stops playback completely and hides the player controls.
        llbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                killMediaplayer();
                makeInvisibleLayout();
            }
        });


        // Must be assigned before any list click is handled, which the deferred click above
        // depends on.
        qarinamepreference = PreferenceManager.getDefaultSharedPreferences(this);
        editor = qarinamepreference.edit();

        btn_MpPause = findViewById(R.id.btn_MpPause);
        txtSuraname = findViewById(R.id.btn_Suraname);


        llup = findViewById(R.id.llup);

        // Acts as a toggle: while a player exists it releases it, otherwise it rebuilds the saved
        // state and resumes.
        btn_MpPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing releases the player fully, so resuming later restarts the saved ayah
                // from its beginning rather than from the middle of the file.
                if (Common.mp != null) {

                    killMediaplayer();

                    makeInvisibleLayout();

                } else {

                    killMediaplayer();

                    // Copies the qari that was playing back into "Qari", because
                    // playMediaFull_sura reads "Qari", so a resume uses the same voice even if
                    // another was selected since.
                    String savedQariName = qarinamepreference.getString("lastQariName", "ar.saoodshuraym");

                    editor.putString("Qari", savedQariName);
                    editor.apply();

                    lastRedAyahNumber = qarinamepreference.getInt("lastRedAyahNumber", 0);
                    lastSurasEndPosition = qarinamepreference.getInt("suraEndPosition", 0);

                    lastSuraName = qarinamepreference.getString("suraName", "........");

                    lastSuraName = qarinamepreference.getString("suraName", "........");

                    totalAyahOfSura = qarinamepreference.getInt("totalAyahOfSura", 0);
                    nowPlayingAyahNo = qarinamepreference.getInt("nowPlayingAyahNo", 0);

                    suraName = lastSuraName;

                    txtTotalAyahNo.setText("Total Ayah: " + totalAyahOfSura);
                    txtNowPlayingAyahNo.setText("Now Reciting Ayah:  " + nowPlayingAyahNo);

                    txtSuraname.setText(suraName);
                    showSnackBar(suraName);

                    // The saved global ayah becomes the current position, so resuming replays the
                    // ayah that was interrupted.
                    suraStartPosition = lastRedAyahNumber;
                    suraEndPosition = lastSurasEndPosition;

                    // The player is always null here because killMediaplayer just ran, so in
                    // practice the branch depends only on whether a resume point was saved.
                    if (lastRedAyahNumber != 0 && Common.mp == null) {

                        playMediaFull_sura(suraStartPosition);

                        btn_MpPause.setText("RECITE\nPAUSE");
                        txtLoading.setVisibility(View.VISIBLE);
                        llbottom.setVisibility(View.VISIBLE);
                        txtLoading.setText("Loading, Please Wait..............");
                        llup.setVisibility(View.VISIBLE);
                        txtTotalAyahNo.setText("Total Ayah: " + totalAyahOfSura);


                    } else {
                        showSnackBar("Click on Sura List to Play");
                    }

                }

            }
        });


        // The button label reflects at start-up whether there is saved progress to resume.
        lastRedAyahNumber = qarinamepreference.getInt("lastRedAyahNumber", 0);

        if (lastRedAyahNumber != 0) {
            btn_MpPause.setText("RECITE\nRESUME");
        }

        btn_saveON = findViewById(R.id.btn_saveON);
        btn_saveOff = findViewById(R.id.btn_saveOff);


        btn_qariName = findViewById(R.id.btn_qariName);
        // Options dialog with three buttons: choose the qari, change speed and pitch, or open the
        // download screen.
        btn_qariName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Audio_Al_Quran.this);
                builder.setTitle("Options: ");
                builder.setIcon(R.drawable.iqra1);
                builder.setPositiveButton("Set Qari Name", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setQarinames();
                    }
                });

                builder.setNegativeButton("Set Voice Speed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        voiceSpeedAndPitch();
                    }
                });
                builder.setNeutralButton("DOWNLOAD FOR OFFLINE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Opens the bulk download screen; the dialog is dismissed afterwards so it
                        // is not left showing on return.
                        Intent intent = new Intent(Audio_Al_Quran.this, Audio_Al_Quran_DownLoad.class);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();


            }
        });

        // Explains the save setting; its positive button stores "on" under tilawat_save, which
        // both play methods read before each ayah to decide whether to start a background
        // download.
        btn_saveON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(Audio_Al_Quran.this);
                builder2.setTitle("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09be\u09a4 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ?");
                builder2.setMessage("\u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09be\u09b0 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09aa\u09c2\u09b0\u09cd\u09a3 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8, \u09a4\u09be\u09b9\u09b2\u09c7 \u0986\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a5\u09c7\u0995\u09c7 \u09a5\u09c7\u09ae\u09c7 \u09a5\u09c7\u09ae\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09be\u099c\u09ac\u09c7 \u09a8\u09be, \u0985\u09ab\u09b2\u09be\u0987\u09a8\u09c7 \u09a6\u09cd\u09b0\u09c1\u09a4 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09be\u099c\u09ac\u09c7\u0964" +
                        " \n\n " +
                        "\u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09be\u09a4 \u09b8\u09c7\u09ad \u0985\u09a8 \u09b0\u09be\u0996\u09b2\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09ac\u09c7\u09a8 \u098f\u09ac\u0982 \u09ac\u09cd\u09af\u09be\u0995\u0997\u09cd\u09b0\u09be\u0989\u09a8\u09cd\u09a1\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7 \u09b8\u09c7\u09ad \u09b9\u09a4\u09c7 \u09a5\u09be\u0995\u09ac\u09c7\u0964 \u0985\u09b0\u09cd\u09a5\u09be\u09ce, \u098f\u0995\u09ac\u09be\u09b0 \u09ae\u09be\u09a4\u09cd\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09a5\u09c7\u0995\u09c7 \u09b6\u09c1\u09a8\u09ac\u09c7\u09a8, \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09ac\u09be\u09b0 \u09b6\u09c1\u09a8\u09a4\u09c7 \u09ac\u09be \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0\u09a4\u09c7 \u09b6\u09c1\u09a8\u09a4\u09c7 \u0986\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a1\u09be\u099f\u09be \u0996\u09b0\u099a \u09b9\u09ac\u09c7\u09a8\u09be\u0964  \u0986\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b8\u09c7\u09ad  \u0985\u09ab \u09b0\u09be\u0996\u09b2\u09c7 \u09aa\u09cd\u09b0\u09a4\u09bf\u09ac\u09be\u09b0\u0987 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a5\u09c7\u0995\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09be\u099c\u09ac\u09c7\u0964\n\n" +
                        "\u0986\u09aa\u09a8\u09bf \u09af\u09c7 \u0986\u09df\u09be\u09a4\u099f\u09bf\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09ac\u09c7\u09a8 \u09b8\u09c7\u0987 \u0986\u09df\u09be\u09a4\u099f\u09bf\u0987 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7 \u098f\u0995\u099f\u09bf \u0985\u09a1\u09bf\u0993 \u0995\u09cd\u09b2\u09bf\u09aa \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09be\u0987\u09b2 \u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0\u09c7 'tilawaat' \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7 \u0995\u09cd\u09ac\u09be\u09b0\u09c0\u09b0 \u09a8\u09be\u09ae \u09b8\u09b9 \u09b8\u09c7\u09ad \u09b9\u09df\u09c7 \u09a5\u09be\u0995\u09ac\u09c7\u0964 \u0995\u09c1\u09b0\u0986\u09a8\u09c7\u09b0 \u098f\u0987 \u0985\u09a1\u09bf\u0993 \u0995\u09cd\u09b2\u09bf\u09aa \u0986\u09aa\u09a8\u09bf \u09af\u09c7 \u0995\u09cb\u09a8 \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 \u09ae\u09bf\u09a1\u09bf\u09df\u09be\u09df \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964\u0964 (\u098f\u099c\u09a8\u09cd\u09af \u0986\u09aa\u09a8\u09be\u0995\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b8\u09c7\u09ad \u0985\u09a8 \u09b0\u09be\u0996\u09a4\u09c7 \u09b9\u09ac\u09c7, \u09a1\u09bf\u09ab\u09b2\u09cd\u099f \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7  \u098f\u099f\u09bf \u098f\u0996\u09a8 \u0985\u09a8 \u0995\u09b0\u09be\u0987 \u0986\u099b\u09c7, \u0986\u09aa\u09a8\u09bf \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b8\u09c7\u09ad \u0985\u09ab \u09a8\u09be \u0995\u09b0\u09b2\u09c7\u0987 \u09b9\u09b2\u09c7\u09be\u0964 \u09af\u09a6\u09bf \u0985\u09ab \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09c7\u09a8 \u09a4\u09ac\u09c7 \u09a8\u09bf\u099a\u09c7\u09b0 TILAWAAT SAVE ON \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7  \u0985\u09a8 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964) ");
                builder2.setIcon(R.drawable.iqra1);

                builder2.setPositiveButton("TILAWAAT SAVE ON", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {
                        editor.putString("tilawat_save", "on");
                        editor.apply();

                        showSnackBar("\u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09cd\u09af\u09be\u0995\u0997\u09cd\u09b0\u09be\u0989\u09a8\u09cd\u09a1\u09c7 \u09b8\u09c7\u09ad \u09b9\u09ac\u09c7\u0964 ");

                    }
                });
                builder2.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {
                        dialogInterface.dismiss();
                    }
                });
                builder2.setNeutralButton("DOWNLOAD FOR OFFLINE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent = new Intent(Audio_Al_Quran.this, Audio_Al_Quran_DownLoad.class);
                        startActivity(intent);

                        dialog.dismiss();

                        dialog.dismiss();
                    }
                });
                AlertDialog alert2 = builder2.create();
                alert2.show();
            }
        });
        // Same dialog as the one above with the opposite choice; its positive button stores "off",
        // so later streamed ayahs are played without being written to storage.
        btn_saveOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(Audio_Al_Quran.this);
                builder2.setTitle("\u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09be\u09a4 \u09ab\u09cb\u09a8\u09c7 \u09b8\u09c7\u09ad \u09b9\u09ac\u09c7\u09a8\u09be: ");

                builder2.setMessage(" \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09be\u09b0 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09aa\u09c2\u09b0\u09cd\u09a3 \u09b8\u09c1\u09b0\u09be\u099f\u09bf \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8, \u09a4\u09be\u09b9\u09b2\u09c7 \u0986\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a5\u09c7\u0995\u09c7 \u09a5\u09c7\u09ae\u09c7 \u09a5\u09c7\u09ae\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09be\u099c\u09ac\u09c7 \u09a8\u09be, \u0985\u09ab\u09b2\u09be\u0987\u09a8\u09c7 \u09a6\u09cd\u09b0\u09c1\u09a4 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09be\u099c\u09ac\u09c7\u0964 \n\n \u09ac\u09bf: \u09a6\u09cd\u09b0:    \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b8\u09c7\u09ad  \u0985\u09ab \u09b0\u09be\u0996\u09b2\u09c7 \u09aa\u09cd\u09b0\u09a4\u09bf\u09ac\u09be\u09b0\u0987 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a5\u09c7\u0995\u09c7 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09be\u099c\u09ac\u09c7\u0964 \u09ab\u09cb\u09a8 \u09ae\u09c7\u09ae\u09cb\u09b0\u09c0\u09a4\u09c7 \u09b8\u09c7\u09ad \u09b9\u09ac\u09c7\u09a8\u09be\u0964 ");
                builder2.setIcon(R.drawable.iqra1);
                builder2.setPositiveButton("TILAWAT SAVE OFF", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {
                        editor.putString("tilawat_save", "off");
                        editor.apply();
                        showSnackBar("\u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09ac\u09cd\u09af\u09be\u0995\u0997\u09cd\u09b0\u09be\u0989\u09a8\u09cd\u09a1\u09c7 \u09b8\u09c7\u09ad \u09b9\u09ac\u09c7 \u09a8\u09be\u0964 ");
                    }
                });
                builder2.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {
                        dialogInterface.dismiss();
                    }
                });
                builder2.setNeutralButton("DOWNLOAD FOR OFFLINE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent = new Intent(Audio_Al_Quran.this, Audio_Al_Quran_DownLoad.class);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                });
                AlertDialog alert2 = builder2.create();
                alert2.show();
            }
        });

        txtTotalAyahNo = findViewById(R.id.txtTotalAyahNo);
        txtNowPlayingAyahNo = findViewById(R.id.txtNowPlayingAyahNo);
        txtBismillah = findViewById(R.id.txtBismillah);
        seekBar = findViewById(R.id.seekBar);
        // Lets the user jump to another ayah of the current sura; the bar only appears once a sura
        // ayah has been prepared.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The boolean is true only for user drags; the setProgress call in onPrepared
                // passes false, so refreshing the bar after each ayah does not jump again.
                if (Common.mp != null && b == true) {
                    // The progress value is in ayah units (the bar's maximum is the sura's ayah
                    // count), so the recitation moves to that ayah: the global ayah number moves
                    // by as many ayahs as the counter, and that ayah's file plays from its start.
                    int ayah = Math.max(progress, 1);
                    // Example: while ayah 3 of a sura plays at global ayah 10, dragging to 7 gives
                    // 10 + 7 - 3 = 14 with the counter at 7; a drag to 0 counts as ayah 1.
                    suraStartPosition += ayah - nowPlayingAyahNo;
                    nowPlayingAyahNo = ayah;
                    // Releasing first is required because playMediaFull_sura only stops when it
                    // finds an existing player.
                    killMediaplayer();
                    playMediaFull_sura(suraStartPosition);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Toast.makeText(Audio_Al_Quran.this, "Tap and Long Press For Increase, Only Increase, Don't Decrease", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });


        // Requests missing storage permissions at start-up; the outcome arrives later in
        // onRequestPermissionsResult.
        if (checkAndRequestPermissions()) {

        } else {
            checkAndRequestPermissions();
        }


    }

    /**
     * Shows a dialog with speed and pitch bars whose values are stored as tenths, so 10 means
     * 1.0x. Every progress step is saved at once, and when the finger lifts the player is released
     * and restarted from the saved resume point, because setMediaPitchAndSpeed only runs when a
     * new player is prepared.
     */
    private void voiceSpeedAndPitch() {
        final int speed = qarinamepreference.getInt("ArabicMp3Speed", 10);
        final int pitch = qarinamepreference.getInt("ArabicMp3Pitch", 10);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Voice Options:");
        builder.setIcon(R.drawable.iqra1);

        View dialogview = getLayoutInflater().inflate(R.layout.token_bangla_speed_layout, null);
        final AppCompatSeekBar seekVoiceSpeed = dialogview.findViewById(R.id.seekVoiceSpeed);
        final AppCompatSeekBar seekVoicePitch = dialogview.findViewById(R.id.seekVoicePitch);

        final Button btnDefault = dialogview.findViewById(R.id.btnDefault);
        final Button btnOk = dialogview.findViewById(R.id.btnOk);
        final Button btnStop = dialogview.findViewById(R.id.btnStop);

        final TextView txtSpeed = dialogview.findViewById(R.id.txtSpeed);
        final TextView txtPitch = dialogview.findViewById(R.id.txtPitch);

        builder.setView(dialogview);

        final AlertDialog alert = builder.create();

        seekVoiceSpeed.setProgress(speed);
        // A maximum of 25 gives speeds from 0.0 to 2.5; the stored value 10 shows as 1.0.
        seekVoiceSpeed.setMax(25);
        txtSpeed.setText("\nWork Only For Higher Version Mobile:\n\n\nVoice Speed: " + (speed / 10f));
        seekVoiceSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                editor.putInt("ArabicMp3Speed", progress);
                editor.apply();
                txtSpeed.setText("Work Only For Higher Version Mobile:" + "\n\n\n" + "Voice Speed: " + (progress / 10f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarting is the only way the new value reaches playback; with no saved resume
                // point the dialog just stops the audio.
                killMediaplayer();
                if (qarinamepreference.getInt("lastRedAyahNumber", 0) != 0) {
                    playFromLastRead();
                }
            }
        });

        seekVoicePitch.setProgress(pitch);
        txtPitch.setText("Voice Pitch: " + (pitch / 10f));
        seekVoicePitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                editor.putInt("ArabicMp3Pitch", progress);
                editor.apply();
                txtPitch.setText("Voice Pitch: " + (progress / 10f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                killMediaplayer();
                if (qarinamepreference.getInt("lastRedAyahNumber", 0) != 0) {
                    playFromLastRead();
                }
            }
        });

        // Resets both values to 10, meaning 1.0x; setProgress also fires the bar listeners, which
        // store the same values again, and a single apply then saves them before playback restarts
        // from the resume point.
        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editor.putInt("ArabicMp3Speed", 10);
                txtSpeed.setText("Work Only For Higher Version Mobile:\n\n\nVoice Speed: 1.0");
                seekVoiceSpeed.setProgress(10);


                editor.putInt("ArabicMp3Pitch", 10);
                txtPitch.setText("Voice Pitch: 1.0");
                seekVoicePitch.setProgress(10);

                editor.apply();
                killMediaplayer();
                playFromLastRead();
            }
        });
        // Stops and releases the player but leaves the player layout visible.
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

    /**
     * Reads the stored tenths and applies them to the current player, so a stored 15 plays at 1.5x
     * speed. Only API 23 and newer have PlaybackParams, so older devices play at the normal rate;
     * any exception from setPlaybackParams is logged and playback goes on.
     */
    private void setMediaPitchAndSpeed() {

        int speed = qarinamepreference.getInt("ArabicMp3Speed", 10);
        int pitch = qarinamepreference.getInt("ArabicMp3Pitch", 10);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams myPlayBackParams = new PlaybackParams();
                myPlayBackParams.setSpeed(speed / 10f);
                myPlayBackParams.setPitch(pitch / 10f);

                if (Common.mp != null) {
                    Common.mp.setPlaybackParams(myPlayBackParams);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the list of qari labels and maps the chosen label to an identifier by exact string
     * comparison; that identifier is used both as a path segment of the remote URL and as the
     * local folder name. A label with no matching branch leaves the stored "Qari" unchanged.
     */
    private void setQarinames() {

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
                "\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0987\u09ac\u09b0\u09be\u09b9\u09c0\u09ae \u0993\u09df\u09be\u0995 (\u0987\u0982\u09b0\u09c7\u099c\u09c0 \u0985\u09a8\u09c1\u09ac\u09be\u09a6)",


        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u0986\u09aa\u09a8\u09bf \u0995\u09be\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09be\u09a4 \u09b6\u09c1\u09a8\u09a4\u09c7 \u099a\u09be\u09a8 ?");
        builder.setIcon(R.drawable.iqra1);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String value = items[i].toString();

                if (value.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09a6\u09c1\u09b0 \u09b0\u09b9\u09ae\u09be\u09a8 \u0986\u09b8 \u09b8\u09c1\u09a6\u09be\u0987\u09b8")) {
                    editor.putString("Qari", "ar.abdurrahmaansudais");
                }

                if (value.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09b2 \u0986\u09ab\u09be\u09b8\u09c0")) {
                    editor.putString("Qari", "ar.alafasy");
                }
                if (value.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09a6\u09c1\u09b8 \u09b8\u09be\u09ae\u09be\u09a6")) {
                    editor.putString("Qari", "ar.abdulsamad");
                }
                if (value.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09ac\u09c1 \u09ac\u0995\u09b0 \u09b6\u09be\u09a4\u09cd\u09b0\u09c0")) {
                    editor.putString("Qari", "ar.shaatree");
                }
                if (value.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u09b9\u09c1\u099c\u09be\u0987\u09ab\u09c0")) {
                    editor.putString("Qari", "ar.hudhaify");
                }
                if (value.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0986\u09b6 \u09b6\u09c1\u09b0\u09be\u0987\u09ae")) {
                    editor.putString("Qari", "ar.saoodshuraym");
                }
                if (value.equals("\u0995\u09cd\u09ac\u09be\u09b0\u09c0 \u0987\u09ac\u09b0\u09be\u09b9\u09c0\u09ae \u0993\u09df\u09be\u0995 (\u0987\u0982\u09b0\u09c7\u099c\u09c0 \u0985\u09a8\u09c1\u09ac\u09be\u09a6)")) {

                    editor.putString("Qari", "en.walk");
                }
                if (value.equals("Abdul Basit")) {
                    editor.putString("Qari", "ar.abdulbasitmurattal");
                }
                if (value.equals("Abdullah Basfar")) {
                    editor.putString("Qari", "ar.abdullahbasfar");
                }
                if (value.equals("Ahmed ibn Ali al-Ajamy")) {
                    editor.putString("Qari", "ar.ahmedajamy");
                }
                if (value.equals("Hani Rifai")) {
                    editor.putString("Qari", "ar.hanirifai");
                }
                if (value.equals("Husary")) {
                    editor.putString("Qari", "ar.husary");
                }
                if (value.equals("Husary (Mujawwad)")) {
                    editor.putString("Qari", "ar.husarymujawwad");
                }
                if (value.equals("Ibrahim Akhdar")) {
                    editor.putString("Qari", "ar.ibrahimakhbar");
                }
                if (value.equals("Maher Al Muaiqly")) {
                    editor.putString("Qari", "ar.mahermuaiqly");
                }
                if (value.equals("Minshawi")) {
                    editor.putString("Qari", "ar.minshawi");
                }
                if (value.equals("Minshawy (Mujawwad)(Important)")) {
                    editor.putString("Qari", "ar.minshawimujawwad");
                }
                if (value.equals("Muhammad Ayyoub")) {
                    editor.putString("Qari", "ar.muhammadayyoub");
                }
                if (value.equals("Muhammad Jibreel")) {
                    editor.putString("Qari", "ar.muhammadjibreel");
                }
                if (value.equals("Fooladvand - Hedayatfar (Fa)")) {
                    editor.putString("Qari", "fa.hedayatfarfooladvand");
                }
                if (value.equals("Parhizgar")) {
                    editor.putString("Qari", "ar.parhizgar");
                }
                if (value.equals("Shamshad Ali Khan (Urdu)")) {
                    editor.putString("Qari", "ur.khan");
                }
                if (value.equals("zh (chinese)")) {
                    editor.putString("Qari", "zh.chinese");
                }
                if (value.equals("Youssouf Leclerc (France)")) {
                    editor.putString("Qari", "fr.leclerc");
                }

                // Commits the choice; playback already running is not restarted, but the next ayah
                // that playMediaFull_sura prepares reads the new "Qari" value, so the voice
                // changes from the following ayah.
                editor.apply();

                // REORDER_TO_FRONT moves the existing instance of this activity to the front of
                // its task instead of stacking a second copy on top of it.
                Intent i1 = new Intent(Audio_Al_Quran.this, Audio_Al_Quran.class);
                //bring the existing instance of this activity to the front
                i1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i1);

                showSnackBar(value + " \u098f\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u0995\u09df\u09c7\u0995 \u0986\u09df\u09be\u09a4 \u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u09b6\u09c1\u09b0\u09c1 \u09b9\u09ac\u09c7 ..");
                Toast.makeText(Audio_Al_Quran.this, value + " \u098f\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u0995\u09df\u09c7\u0995 \u0986\u09df\u09be\u09a4 \u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u09b6\u09c1\u09b0\u09c1 \u09b9\u09ac\u09c7 ..", Toast.LENGTH_LONG).show();
            }
        });
        //create and set the alert dialog
        AlertDialog dialog = builder.create();

        //finally display the dialog
        dialog.show();
    }

    /**
     * Shown when a list tap finds a saved resume point; the message includes the saved sura name.
     * The positive button resumes the saved recitation, the negative one discards the current
     * player and starts the tapped sura with the Bismillah.
     */
    private void lastReadOrNewRead(final int clickedposition) {

        lastSuraName = qarinamepreference.getString("suraName", "........");

        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
        builder1.setTitle("\u09a8\u09a4\u09c1\u09a8 \u09b8\u09c1\u09b0\u09be\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4: ");
        builder1.setIcon(R.drawable.iqra1);
        builder1.setMessage(" \u0986\u09aa\u09a8\u09bf \u09b8\u09c1\u09b0\u09be \u09a8\u0982 " + lastSuraName + "  \u098f\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u099b\u09bf\u09b2\u09c7\u09a8\u0964 \u098f\u0996\u09a8 \u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09a8\u09a4\u09c1\u09a8 \u09b8\u09c1\u09b0\u09be\u099f\u09bf\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09a4\u09c7 \u099a\u09be\u09a8 ? ");
        builder1.setPositiveButton("\u09a8\u09be, \u0986\u0997\u09c7\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u099a\u09b2\u09ac\u09c7", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                playFromLastRead();
            }
        });
        builder1.setNegativeButton("\u099c\u09cd\u09ac\u09bf, \u098f\u0987 \u09b8\u09c1\u09b0\u09be\u099f\u09bf\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                killMediaplayer();
                makeInvisibleLayout();

                // Uses the suraName field that the list click set just before this dialog opened.
                playMedia_Bismillah(clickedposition, suraName);
            }
        });

        // create and show the alert dialog
        android.app.AlertDialog alert = builder1.create();
        alert.show();
    }

    /**
     * Restores every piece of resume state from preferences, puts the saved qari back into "Qari",
     * shows the playing controls and starts the saved global ayah. The player is released first
     * because playMediaFull_sura stops instead of playing when one exists.
     */
    private void playFromLastRead() {

        killMediaplayer();

        String playing_qari_name = qarinamepreference.getString("lastQariName", "ar.saoodshuraym");

        lastRedAyahNumber = qarinamepreference.getInt("lastRedAyahNumber", 0);
        lastSurasEndPosition = qarinamepreference.getInt("suraEndPosition", 0);

        lastSuraName = qarinamepreference.getString("suraName", "........");

        totalAyahOfSura = qarinamepreference.getInt("totalAyahOfSura", 0);
        nowPlayingAyahNo = qarinamepreference.getInt("nowPlayingAyahNo", 0);

        suraName = lastSuraName;

        txtTotalAyahNo.setText("Total Ayah: " + totalAyahOfSura);
        txtNowPlayingAyahNo.setText("Now Reciting Ayah:  " + nowPlayingAyahNo);

        txtSuraname.setText(suraName);
        showSnackBar(suraName);

        editor.putString("Qari", playing_qari_name);
        editor.apply();
        suraStartPosition = lastRedAyahNumber;
        suraEndPosition = lastSurasEndPosition;
        btn_MpPause.setText("RECITE\nPAUSE");
        txtLoading.setVisibility(View.VISIBLE);
        llbottom.setVisibility(View.VISIBLE);
        txtLoading.setText("Loading, Please Wait..............");
        llup.setVisibility(View.VISIBLE);
        txtTotalAyahNo.setText("Total Ayah: " + totalAyahOfSura);

        playMediaFull_sura(suraStartPosition);


    }

    private void downLoadASura() {

        loading = new ProgressDialog(this);
        loading.setCancelable(true);
        loading.setTitle("Hey wait, Please......");

        loading.setMessage("Downloading Ayah Number: 1");

        loading.show();
        for (int i = 0; i < 52; i++) {
            final int finalI = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (finalI == 51) {
                        loading.dismiss();
                    } else {
                        loading.setMessage("Downloading Ayah Number: " + finalI);
                    }

                }
            }, 1000 * i);

        }


    }


    /**
     * Plays global ayah 1 of the current qari as the Bismillah, then on completion moves to sura
     * clickedposition + 1, so list row 0 leads to sura 1 and row 113 to sura 114. Like the other
     * play method it is a toggle and stops playback when a player already exists.
     */
    private void playMedia_Bismillah(final int clickedposition, String suraName) {
        if (Common.mp == null) {
            try {
                String playing_qari_name = qarinamepreference.getString("Qari", "ar.saoodshuraym");

                String url2;
                String url3;
                txtBismillah.setVisibility(View.VISIBLE);
                txtBismillah.setText("Bisimillahir Rahmanir Rahim");

                showSnackBar(suraName);
                txtSuraname.setText(suraName);

                // Read on every call so a change of the save switch applies to the very next
                // Bismillah.
                tilawat_save = qarinamepreference.getString("tilawat_save", "on");
                makeVisibleLayout();

                // The player is stored before a source is chosen; each failure branch below goes
                // through killMediaplayer, which returns Common.mp to null so the next tap can
                // play again.
                Common.mp = new MediaPlayer();
                // Audio attributes need API 21; they mark the stream as media so it follows the
                // media volume.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    Common.mp.setAudioAttributes(audioAttributes);
                }

                // url2 is the remote address of ayah 1 for this qari, and url3 is the local path
                // Common.commonDir()/qari/1.mp3, the same layout the download task writes to.
                url2 = "http://cdn.alquran.cloud/media/audio/ayah/" + playing_qari_name + "/1";
                url3 = Common.commonDir() + "/" + playing_qari_name + "/1" + ".mp3";
                final File checkedFile1 = new File(url3);
                // A local file is preferred; if setting it as the source fails, streaming is tried
                // only when a connection is reported, otherwise the user is told and the player is
                // released.
                if (checkedFile1.exists()) {
                    try {
                        Common.mp.setDataSource(url3);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            Common.mp.setDataSource(url2);
                            stringToURl = new URL(url2);
                            if (tilawat_save.equals("on")) {
                                new downloadAyahInBackGround().execute(url2, playing_qari_name, "1");
                            }
                        } else {
                            showSnackBar("Please Check Internet Connection and Try Again.");
                            killMediaplayer();
                            makeInvisibleLayout();
                            return;
                        }
                    }
                } else {
                    // When streaming, the download task fetches the same URL separately to save
                    // it; the stream that plays is not what gets written.
                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        Common.mp.setDataSource(url2);
                        stringToURl = new URL(url2);
                        if (tilawat_save.equals("on")) {
                            new downloadAyahInBackGround().execute(url2, playing_qari_name, "1");
                        }
                    } else {
                        showSnackBar("Please Check Internet Connection and Try Again.");
                        killMediaplayer();
                        makeInvisibleLayout();
                        return;
                    }

                }

                // prepareAsync returns at once; the listeners set just after it are in place
                // before preparation is reported, because that callback is delivered through the
                // main thread's message queue, which is still busy running this method.
                Common.mp.prepareAsync();


                Common.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        setMediaPitchAndSpeed();
                        mediaPlayer.start();
                        txtLoading.setText("Qari " + playing_qari_name + "...........");

                    }
                });
                // Releasing first lets playSuraPosition start the next player; the zeroed range is
                // replaced there with the range of the next sura.
                Common.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        txtBismillah.setVisibility(View.GONE);
                        killMediaplayer();
                        suraStartPosition = 0;
                        suraEndPosition = 0;

                        int nextSuraNO = clickedposition + 1;

                        playSuraPosition(nextSuraNO);

                    }
                });

            } catch (IOException e) {
                // An IOException from setDataSource or the URL releases the player and hides the
                // controls, leaving the screen idle.
                e.printStackTrace();
                killMediaplayer();
                makeInvisibleLayout();
            }

        } else {//media player is not null, so audio is playing: stop it
            // A second tap while audio plays lands here and stops it.
            killMediaplayer();
            makeInvisibleLayout();
        }
    }


    /**
     * Maps a sura number from 1 to 114 onto an inclusive range of global ayah numbers and starts
     * that sura. Sura 1 starts at 2 because global ayah 1 has just played as the Bismillah. A
     * number outside 1 to 114 matches no branch and leaves both positions as they were.
     */
    private void playSuraPosition(int sura) {

        String playing = qarinamepreference.getString("repeat", "repeat_ON");

        if (sura == 1) {
            suraStartPosition = 2;
            suraEndPosition = 7;
        }
        if (sura == 2) {
            suraStartPosition = 8;
            suraEndPosition = 293;
        }
        if (sura == 3) {
            suraStartPosition = 294;
            suraEndPosition = 493;
        }
        if (sura == 4) {
            suraStartPosition = 494;
            suraEndPosition = 669;
        }
        if (sura == 5) {
            suraStartPosition = 670;
            suraEndPosition = 789;
        }
        if (sura == 6) {
            suraStartPosition = 790;
            suraEndPosition = 954;
        }
        if (sura == 7) {
            suraStartPosition = 955;
            suraEndPosition = 1160;
        }
        if (sura == 8) {
            suraStartPosition = 1161;
            suraEndPosition = 1235;
        }
        if (sura == 9) {
            suraStartPosition = 1236;
            suraEndPosition = 1364;
        }
        if (sura == 10) {
            suraStartPosition = 1365;
            suraEndPosition = 1473;
        }
        if (sura == 11) {
            suraStartPosition = 1474;
            suraEndPosition = 1596;
        }
        if (sura == 12) {
            suraStartPosition = 1597;
            suraEndPosition = 1707;
        }
        if (sura == 13) {
            suraStartPosition = 1708;
            suraEndPosition = 1750;
        }
        if (sura == 14) {
            suraStartPosition = 1751;
            suraEndPosition = 1802;
        }
        if (sura == 15) {
            suraStartPosition = 1803;
            suraEndPosition = 1901;
        }
        if (sura == 16) {
            suraStartPosition = 1902;
            suraEndPosition = 2029;
        }
        if (sura == 17) {
            suraStartPosition = 2030;
            suraEndPosition = 2140;
        }
        if (sura == 18) {
            suraStartPosition = 2141;
            suraEndPosition = 2250;
        }
        if (sura == 19) {
            suraStartPosition = 2251;
            suraEndPosition = 2348;
        }
        if (sura == 20) {
            suraStartPosition = 2349;
            suraEndPosition = 2483;
        }
        if (sura == 21) {
            suraStartPosition = 2484;
            suraEndPosition = 2595;
        }
        if (sura == 22) {
            suraStartPosition = 2596;
            suraEndPosition = 2673;
        }
        if (sura == 23) {
            suraStartPosition = 2674;
            suraEndPosition = 2791;
        }
        if (sura == 24) {
            suraStartPosition = 2792;
            suraEndPosition = 2855;
        }
        if (sura == 25) {
            suraStartPosition = 2856;
            suraEndPosition = 2932;
        }
        if (sura == 26) {
            suraStartPosition = 2933;
            suraEndPosition = 3159;
        }
        if (sura == 27) {
            suraStartPosition = 3160;
            suraEndPosition = 3252;
        }
        if (sura == 28) {
            suraStartPosition = 3253;
            suraEndPosition = 3340;
        }
        if (sura == 29) {
            suraStartPosition = 3341;
            suraEndPosition = 3409;
        }
        if (sura == 30) {
            suraStartPosition = 3410;
            suraEndPosition = 3469;
        }
        if (sura == 31) {
            suraStartPosition = 3470;
            suraEndPosition = 3503;
        }
        if (sura == 32) {
            suraStartPosition = 3504;
            suraEndPosition = 3533;
        }
        if (sura == 33) {
            suraStartPosition = 3534;
            suraEndPosition = 3606;
        }
        if (sura == 34) {
            suraStartPosition = 3607;
            suraEndPosition = 3660;
        }
        if (sura == 35) {
            suraStartPosition = 3661;
            suraEndPosition = 3705;
        }
        if (sura == 36) {
            suraStartPosition = 3706;
            suraEndPosition = 3788;
        }
        if (sura == 37) {
            suraStartPosition = 3789;
            suraEndPosition = 3970;
        }
        if (sura == 38) {
            suraStartPosition = 3971;
            suraEndPosition = 4058;
        }
        if (sura == 39) {
            suraStartPosition = 4059;
            suraEndPosition = 4133;
        }
        if (sura == 40) {
            suraStartPosition = 4134;
            suraEndPosition = 4218;
        }
        if (sura == 41) {
            suraStartPosition = 4219;
            suraEndPosition = 4272;
        }
        if (sura == 42) {
            suraStartPosition = 4273;
            suraEndPosition = 4325;
        }
        if (sura == 43) {
            suraStartPosition = 4326;
            suraEndPosition = 4414;
        }
        if (sura == 44) {
            suraStartPosition = 4415;
            suraEndPosition = 4473;
        }
        if (sura == 45) {
            suraStartPosition = 4474;
            suraEndPosition = 4510;
        }
        if (sura == 46) {
            suraStartPosition = 4511;
            suraEndPosition = 4545;
        }
        if (sura == 47) {
            suraStartPosition = 4546;
            suraEndPosition = 4583;
        }
        if (sura == 48) {
            suraStartPosition = 4584;
            suraEndPosition = 4612;
        }
        if (sura == 49) {
            suraStartPosition = 4613;
            suraEndPosition = 4630;
        }
        if (sura == 50) {
            suraStartPosition = 4631;
            suraEndPosition = 4675;
        }
        if (sura == 51) {
            suraStartPosition = 4676;
            suraEndPosition = 4735;
        }
        if (sura == 52) {
            suraStartPosition = 4736;
            suraEndPosition = 4784;
        }
        if (sura == 53) {
            suraStartPosition = 4785;
            suraEndPosition = 4846;
        }
        if (sura == 54) {
            suraStartPosition = 4847;
            suraEndPosition = 4901;
        }
        if (sura == 55) {
            suraStartPosition = 4902;
            suraEndPosition = 4979;
        }
        if (sura == 56) {
            suraStartPosition = 4980;
            suraEndPosition = 5075;
        }
        if (sura == 57) {
            suraStartPosition = 5076;
            suraEndPosition = 5104;
        }
        if (sura == 58) {
            suraStartPosition = 5105;
            suraEndPosition = 5126;
        }
        if (sura == 59) {
            suraStartPosition = 5127;
            suraEndPosition = 5150;
        }
        if (sura == 60) {
            suraStartPosition = 5151;
            suraEndPosition = 5163;
        }
        if (sura == 61) {
            suraStartPosition = 5164;
            suraEndPosition = 5177;
        }
        if (sura == 62) {
            suraStartPosition = 5178;
            suraEndPosition = 5188;
        }
        if (sura == 63) {
            suraStartPosition = 5189;
            suraEndPosition = 5199;
        }
        if (sura == 64) {
            suraStartPosition = 5200;
            suraEndPosition = 5217;
        }
        if (sura == 65) {
            suraStartPosition = 5218;
            suraEndPosition = 5229;
        }
        if (sura == 66) {
            suraStartPosition = 5230;
            suraEndPosition = 5241;
        }
        if (sura == 67) {
            suraStartPosition = 5242;
            suraEndPosition = 5271;
        }
        if (sura == 68) {
            suraStartPosition = 5272;
            suraEndPosition = 5323;
        }
        if (sura == 69) {
            suraStartPosition = 5324;
            suraEndPosition = 5375;
        }
        if (sura == 70) {
            suraStartPosition = 5376;
            suraEndPosition = 5419;
        }
        if (sura == 71) {
            suraStartPosition = 5420;
            suraEndPosition = 5447;
        }
        if (sura == 72) {
            suraStartPosition = 5448;
            suraEndPosition = 5475;
        }
        if (sura == 73) {
            suraStartPosition = 5476;
            suraEndPosition = 5495;
        }
        if (sura == 74) {
            suraStartPosition = 5496;
            suraEndPosition = 5551;
        }
        if (sura == 75) {
            suraStartPosition = 5552;
            suraEndPosition = 5591;
        }
        if (sura == 76) {
            suraStartPosition = 5592;
            suraEndPosition = 5622;
        }
        if (sura == 77) {
            suraStartPosition = 5623;
            suraEndPosition = 5672;
        }
        if (sura == 78) {
            suraStartPosition = 5673;
            suraEndPosition = 5712;
        }
        if (sura == 79) {
            suraStartPosition = 5713;
            suraEndPosition = 5758;
        }
        if (sura == 80) {
            suraStartPosition = 5759;
            suraEndPosition = 5800;
        }
        if (sura == 81) {
            suraStartPosition = 5801;
            suraEndPosition = 5829;
        }
        if (sura == 82) {
            suraStartPosition = 5830;
            suraEndPosition = 5848;
        }
        if (sura == 83) {
            suraStartPosition = 5849;
            suraEndPosition = 5884;
        }
        if (sura == 84) {
            suraStartPosition = 5885;
            suraEndPosition = 5909;
        }
        if (sura == 85) {
            suraStartPosition = 5910;
            suraEndPosition = 5931;
        }
        if (sura == 86) {
            suraStartPosition = 5932;
            suraEndPosition = 5948;
        }
        if (sura == 87) {
            suraStartPosition = 5949;
            suraEndPosition = 5967;
        }
        if (sura == 88) {
            suraStartPosition = 5968;
            suraEndPosition = 5993;
        }
        if (sura == 89) {
            suraStartPosition = 5994;
            suraEndPosition = 6023;
        }
        if (sura == 90) {
            suraStartPosition = 6024;
            suraEndPosition = 6043;
        }
        if (sura == 91) {
            suraStartPosition = 6044;
            suraEndPosition = 6058;
        }
        if (sura == 92) {
            suraStartPosition = 6059;
            suraEndPosition = 6079;
        }
        if (sura == 93) {
            suraStartPosition = 6080;
            suraEndPosition = 6090;
        }
        if (sura == 94) {
            suraStartPosition = 6091;
            suraEndPosition = 6098;
        }
        if (sura == 95) {
            suraStartPosition = 6099;
            suraEndPosition = 6106;
        }
        if (sura == 96) {
            suraStartPosition = 6107;
            suraEndPosition = 6125;
        }
        if (sura == 97) {
            suraStartPosition = 6126;
            suraEndPosition = 6130;
        }
        if (sura == 98) {
            suraStartPosition = 6131;
            suraEndPosition = 6138;
        }
        if (sura == 99) {
            suraStartPosition = 6139;
            suraEndPosition = 6146;
        }
        if (sura == 100) {
            suraStartPosition = 6147;
            suraEndPosition = 6157;
        }
        if (sura == 101) {
            suraStartPosition = 6158;
            suraEndPosition = 6168;
        }
        if (sura == 102) {
            suraStartPosition = 6169;
            suraEndPosition = 6176;
        }
        if (sura == 103) {
            suraStartPosition = 6177;
            suraEndPosition = 6179;
        }
        if (sura == 104) {
            suraStartPosition = 6180;
            suraEndPosition = 6188;
        }
        if (sura == 105) {
            suraStartPosition = 6189;
            suraEndPosition = 6193;
        }
        if (sura == 106) {
            suraStartPosition = 6194;
            suraEndPosition = 6197;
        }
        if (sura == 107) {
            suraStartPosition = 6198;
            suraEndPosition = 6204;
        }
        if (sura == 108) {
            suraStartPosition = 6205;
            suraEndPosition = 6207;
        }
        if (sura == 109) {
            suraStartPosition = 6208;
            suraEndPosition = 6213;
        }
        if (sura == 110) {
            suraStartPosition = 6214;
            suraEndPosition = 6216;
        }
        if (sura == 111) {
            suraStartPosition = 6217;
            suraEndPosition = 6221;
        }
        if (sura == 112) {
            suraStartPosition = 6222;
            suraEndPosition = 6225;
        }
        if (sura == 113) {
            suraStartPosition = 6226;
            suraEndPosition = 6230;
        }
        if (sura == 114) {
            suraStartPosition = 6231;
            suraEndPosition = 6236;
        }


        // Example: sura 2 runs from 8 to 293, giving 293 - 8 + 1 = 286 ayahs; sura 114 runs from
        // 6231 to 6236, giving 6.
        totalAyahOfSura = (suraEndPosition - suraStartPosition) + 1;
        txtTotalAyahNo.setText("Total Ayah:  " + totalAyahOfSura);


        // Each sura starts counting at ayah 1, matching the first global number of its range.
        nowPlayingAyahNo = 1;

        //the first sura counts the already played Bismillah as its first ayah
        if (sura == 1) {
            // Sura 1's range 2 to 7 gives 6, so both values are overridden: the counter shows
            // global ayah 2 as ayah 2 of 7, counting the Bismillah just played as ayah 1.
            totalAyahOfSura = 7;
            nowPlayingAyahNo = 2;
        }

        btn_MpPause.setText("RECITE\nPAUSE");
        txtLoading.setVisibility(View.VISIBLE);
        llbottom.setVisibility(View.VISIBLE);
        txtLoading.setText("Loading, Please Wait..............");
        llup.setVisibility(View.VISIBLE);
        txtTotalAyahNo.setText("Total Ayah: " + totalAyahOfSura);

        // The Bismillah's completion already released its player, so this call starts playback
        // rather than stopping it.
        playMediaFull_sura(suraStartPosition);
    }


    /**
     * Plays one ayah whose global number is the parameter, which also becomes the file name, and
     * chains to the next through its completion listener. The resume state is saved before the
     * player is created, so an interruption at any point resumes at this ayah. Like the Bismillah
     * method it stops instead when a player already exists.
     */
    private void playMediaFull_sura(int clickedposition) {

        if (Common.mp == null) {
            try {
                tilawat_save = qarinamepreference.getString("tilawat_save", "on");

                final String playing_qari_name = qarinamepreference.getString("Qari", "ar.saoodshuraym");
                String url2;
                String url3;
                txtNowPlayingAyahNo.setText("Now Reciting Ayah:  " + nowPlayingAyahNo);

                // Saved on every ayah, so the resume point always matches the ayah about to play,
                // together with the qari and sura counters needed to rebuild the display.
                editor.putString("lastQariName", playing_qari_name);

                editor.putInt("lastRedAyahNumber", suraStartPosition);
                editor.putInt("suraEndPosition", suraEndPosition);

                editor.putString("suraName", suraName);

                editor.putInt("totalAyahOfSura", totalAyahOfSura);
                editor.putInt("nowPlayingAyahNo", nowPlayingAyahNo);

                editor.apply();
                Common.mp = new MediaPlayer();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();

                    Common.mp.setAudioAttributes(audioAttributes);
                }


                // Text form of the global number, used in the URL, the file name and the download
                // arguments; 294 gives ".../294" remotely and "294.mp3" locally.
                String clickposition = "" + clickedposition;

                //url2 will be url for online play
                url2 = "http://cdn.alquran.cloud/media/audio/ayah/" + playing_qari_name + "/" + clickposition;
                //url3 will be url for offline play
                url3 = Common.commonDir() + "/" + playing_qari_name + "/" + clickedposition + ".mp3";
                //Checking if the ayah is already downloaded in phone memory
                final File checkedFile = new File(url3);
                //if the file exists in the phone/SD memory, the mediaplayer source will be set as the offline file
                if (checkedFile.exists()) {
                    try {
                        Common.mp.setDataSource(url3);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            Common.mp.setDataSource(url2);
                            stringToURl = new URL(url2);
                            if (tilawat_save.equals("on")) {
                                new downloadAyahInBackGround().execute(url2, playing_qari_name, clickposition);
                            }
                        } else {
                            showSnackBar("Please Check Internet Connection and Try Again.");
                            killMediaplayer();
                            makeInvisibleLayout();
                            return;
                        }
                    }
                } else {
                    //if the file doesn't exist in the phone/SD memory, the mediaplayer source will be set as the online URL

                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        Common.mp.setDataSource(url2);
                        stringToURl = new URL(url2);
                        if (tilawat_save.equals("on")) {
                            new downloadAyahInBackGround().execute(url2, playing_qari_name, clickposition);
                        }
                    } else {
                        showSnackBar("Please Check Internet Connection and Try Again.");
                        killMediaplayer();
                        makeInvisibleLayout();
                        return;
                    }


                }
                // As with the Bismillah, the listeners below are attached before preparation can
                // be reported on the main thread.
                Common.mp.prepareAsync();

                // Speed and pitch are applied just before start, then the seek bar is shown with
                // the sura's ayah count as maximum and the counter as progress; this programmatic
                // setProgress does not trigger a jump.
                Common.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        setMediaPitchAndSpeed();
                        mediaPlayer.start();
                        txtLoading.setText("Qari " + playing_qari_name + "...........");
                        seekBar.setVisibility(View.VISIBLE);
                        seekBar.setMax(totalAyahOfSura);
                        seekBar.setProgress(nowPlayingAyahNo);

                    }
                });
                // Releases the finished player, then either advances to the next global ayah or,
                // when the last one has played, stops and clears the range. Each call returns
                // right after prepareAsync, so the chain grows through callbacks and not through
                // the stack.
                Common.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                        killMediaplayer();

                        // Example for the range 8 to 293: after 292 finishes the position becomes
                        // 293 with the counter at 286 and the last ayah plays; after 293 finishes
                        // the positions are equal and the else branch ends the sura.
                        if (suraStartPosition < suraEndPosition) {
                            ++suraStartPosition;
                            differencenowPlayingAndEnd = suraEndPosition - suraStartPosition;
                            playingAyahofSura = totalAyahOfSura - differencenowPlayingAndEnd;
                            // The counter and the global position always move together, which
                            // keeps their difference constant for the seek bar arithmetic.
                            nowPlayingAyahNo = nowPlayingAyahNo + 1;

                            txtNowPlayingAyahNo.setText("Now Reciting Ayah:  " + nowPlayingAyahNo);

                            playMediaFull_sura(suraStartPosition);


                        } else {
                            killMediaplayer();
                            makeInvisibleLayout();


                            // Only the in-memory range is cleared; the resume preference still
                            // holds the last ayah, because it was written before that ayah played.
                            suraStartPosition = 0;
                            suraEndPosition = 0;

                            showSnackBar("\u09b8\u09c1\u09b0\u09be \u09a8\u0982  " + suraName + "  \u098f\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c7\u09b7 \u09b9\u09b2\u09cb\u0964");
                        }


                    }
                });

            } catch (IOException e) {
                // An I/O failure here releases the new player and hides the layout, so the next
                // call starts playback instead of only stopping it.
                e.printStackTrace();
                killMediaplayer();
                makeInvisibleLayout();
            }

        } else {//media player is not null, so audio is playing: stop it
            killMediaplayer();
            makeInvisibleLayout();
        }

    }

    /**
     * Does nothing when no player exists; otherwise stops it only while playing, resets and
     * releases it, then sets Common.mp to null. Every play method tests that null to decide
     * between starting and stopping, so this nulling is what makes the toggles work.
     */
    private void killMediaplayer() {
        {
            if (Common.mp != null) {
                if (Common.mp.isPlaying()) {
                    Common.mp.stop();
                }
                Common.mp.reset();
                Common.mp.release();
                Common.mp = null;
            }
        }

    }


    /**
     * Hides the player controls and clears their text, and sets the button label back to resume.
     */
    private void makeInvisibleLayout() {
        btn_MpPause.setText("RECITE\nRESUME");
        llbottom.setVisibility(View.GONE);
        txtLoading.setVisibility(View.GONE);
        llup.setVisibility(View.GONE);
        txtLoading.setText("");
        txtNowPlayingAyahNo.setText("");
        txtTotalAyahNo.setText("");
        txtSuraname.setText("");
        seekBar.setVisibility(View.GONE);
    }

    /**
     * Shows the controls with a loading message; the seek bar stays hidden until an ayah has been
     * prepared.
     */
    private void makeVisibleLayout() {
        btn_MpPause.setText("RECITE\nPAUSE");
        txtLoading.setVisibility(View.VISIBLE);
        llbottom.setVisibility(View.VISIBLE);
        llup.setVisibility(View.VISIBLE);
        txtLoading.setText("Loading, Please Wait..............");
    }


    /**
     * Displays the message on the view with id parentLayout through the shared Common helper.
     */
    private void showSnackBar(String message) {

        Common.showSnackBar(mContext, findViewById(R.id.parentLayout), message, 0);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Releases the player before the activity is destroyed so audio does not keep playing once the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        killMediaplayer();
        super.onDestroy();

    }


    /**
     * Checks both storage permissions and requests only the ones missing. Returns true when
     * nothing is missing; returns false after starting a request, whose result arrives
     * asynchronously in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int WExtstorePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ReadExtstorePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> listPermissionsNeeded = new ArrayList<>();


        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ReadExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The map is pre-filled as granted, so a permission absent from the result arrays counts
        // as granted. An empty grantResults array, which happens when the request is interrupted,
        // leads to no action.
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                final Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);


                if (grantResults.length > 0) {
                    // permissions and grantResults are paired by index, so each permission's map
                    // entry is overwritten with its actual result.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Jajakumullah For Granting Permissions", Toast.LENGTH_LONG).show();
                    } else {
                        // A true rationale means the system will still show its prompt, so an
                        // explanation dialog offers to ask again; otherwise the prompt will not
                        // appear, and the user is sent to the app's settings page and this screen
                        // closes.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
                            showDialogOK("Necessary Permissions required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // One listener serves both buttons, told apart by
                                            // which: OK asks again, Cancel shows a notice and
                                            // closes the activity.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    Toast.makeText(Audio_Al_Quran.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG).show();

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
                            // Opens this app's own details page in system settings, identified by
                            // a package URI; the activity is finished right after.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
     * Builds a two-button platform dialog that passes the same listener to both buttons, so the
     * caller branches on the button id.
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
     * Downloads one ayah in the background: the arguments are the remote URL, the qari identifier
     * and the global ayah number as text. The file goes to Common.commonDir()/qari/number.mp3, the
     * same path the play methods check, so later plays of that ayah use the local copy. A new
     * instance is created for each ayah, since an AsyncTask runs only once.
     */
    public class downloadAyahInBackGround extends AsyncTask<String, Void, Void> {
        /**
         * Kept as fields so the finally block can close whichever streams were opened before a
         * failure.
         */
        InputStream input;
        FileOutputStream output;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {
            File outputFile = null;
            // Becomes true only after the whole response has been copied; the finally block
            // deletes the file otherwise, so an interrupted download never leaves a truncated mp3
            // that the play methods' exists check would later pick up.
            boolean completed = false;

            try {

                // Check permission
                if (ContextCompat.checkSelfPermission(Audio_Al_Quran.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {


                    new URL("http://cdn.alquran.cloud/media/audio/ayah/ar.abdurrahmaansudais/1");

                } else {
                    // Without write permission the UI thread is told to show a notice, but the
                    // download is still attempted; if the file cannot be opened, the
                    // FileNotFoundException is caught below and the partial file is removed.
                    myHandler.sendEmptyMessage(17);

                }

                // The first argument is the remote ayah URL built by the play method.
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // this method by default has been set GET. no need to be explicit.
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-agent", "");

                urlConnection.connect();
                // getResponseCode blocks until the response headers arrive; the status decides
                // whether the Location header is followed.
                statusCode = urlConnection.getResponseCode();

                final int SC_MOVED_PERMANENTLY = 301;
                final int METHOD_NOT_ALLOWED = 405;
                final int BAD_GATEWAY = 502;

                // For these four codes a new connection to the Location header's address replaces
                // the old one, and its body is the one copied below.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode
                        == SC_MOVED_PERMANENTLY || statusCode == BAD_GATEWAY ||
                        statusCode == METHOD_NOT_ALLOWED) {
                    // get redirect url from "location" header field
                    String location = urlConnection.getHeaderField("Location");
                    urlConnection = (HttpURLConnection) new URL(location).openConnection();

                }

                // mkdirs also creates any missing parent folders; the qari subfolder is created
                // the same way so the output file can be opened.
                File commonDir = Common.commonDir();

                if (!commonDir.exists()) {
                    commonDir.mkdirs();
                }
                //now create child folder of main directory
                File qariDirName = new File(commonDir + "/" + strings[1]);
                if (!qariDirName.exists()) {
                    qariDirName.mkdirs();
                }
                //now create the file name.mp3 file inside the qari's child directory.
                outputFile = new File(qariDirName, strings[2] + ".mp3");
                output = new FileOutputStream(outputFile);
                input = urlConnection.getInputStream();
                BufferedInputStream inputBuffer = new BufferedInputStream(input);
                fileForScanning = new File(qariDirName, savedFileName + ".mp3");
                //declare a byte and put 1024 byte in it
                byte[] data = new byte[1024];
                // download the file
                while (true) {
                    // read returns -1 at end of stream, so the copy ends there; only the number of
                    // bytes actually read is written from the 1024-byte buffer.
                    int total = input.read(data);
                    if (total > 0) {
                        output.write(data, 0, total);

                    } else {
                        break;
                    }
                }
                completed = true;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not the copy finished; a failure while
                // closing is logged.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(7);
                }
                // Removes the incomplete file after any failure, so only fully downloaded ayahs
                // remain on disk.
                if (!completed && outputFile != null) {
                    outputFile.delete();
                }
            }
            return null;
        }

    }


}
