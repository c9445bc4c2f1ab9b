/*
 * Hosts several feature menus in one activity and makes visible only the section named by the
 * launching intent's "whichLayout" extra: grammar terms, questions, azan tools, notes or
 * recitation. The azan section sets up several tools. It has a rules dialog and a test-azan
 * picker. It has an alarm ringtone chooser that previews sounds with one shared MediaPlayer. It
 * also has a download of five audio files. Each file is fetched by its own
 * downloadFileInBackGround task on a worker thread, which reports back through myHandler on the
 * main thread. After a completed file, the handler starts the task for the next name, so the files
 * arrive one after another. The shared loading dialog is built by showAzanLayout and must exist
 * before any download task runs. The public methods that take a View only open other activities.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.AddToNotes;
import com.lanrera.tafhimul_quran.InternalSQL.NotesSavedList;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InternetConnection;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.LoadSpreadSheetData;
import com.lanrera.tafhimul_quran.ramadanalarm.GoToSalatTime;
import com.lanrera.tafhimul_quran.ramadanalarm.RingAlarmActivity;
import com.lanrera.tafhimul_quran.ramadanalarm.util.AlarmUtils;
import com.lanrera.tafhimul_quran.ramadanalarm.util.AppSettings;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Most view fields are filled only by the show method that runs, so views of sections that were
 * not shown stay null. Only mRingtone is looked up for every section, in onCreate.
 */
public class SelectionsActivity extends AppCompatActivity {

    ListView listViewGrammar;
    /**
     * dialog is the indeterminate wait shown by btnAzan and closed in onResume. loading is the
     * download progress dialog; only showAzanLayout creates it, and every download task and
     * myHandler share it.
     */
    ProgressDialog dialog, loading;

    Button btnGrammmar, btnVerbsList, btnAzanRules, btnTestAzan, btnDownloadAzanMp3;
    /**
     * Copy of the "Night" preference read in onCreate; 0 means the light theme path.
     */
    int night;
    Context mContext;
    LinearLayout grammarSelectionLayout, questionSelectionLayout, azanSelectionLayout,noteSelectionLayout,tilawatSelectionLayout;
    /**
     * whichLayout keeps the intent extra. whichFileTodownload is written by each task's
     * doInBackground on a worker thread, and myHandler reads it after a success to pick the next
     * file in the chain.
     */
    String whichLayout = null, whichFileTodownload;
    TextView mRingtone;
    /**
     * Created on the first ringtone preview and reused for later previews. It is released by the
     * other two ringtone dialog listeners or by onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    private Uri mLastSelectedRingtone = null;
    /**
     * Name shown on mRingtone when no "ringtone_selected_name" value is stored.
     */
    private String mLastSelectedRingtoneName = "Default";
    AppSettings settings;
    /**
     * Ringtone titles mapped to their URIs, loaded once by setupRingtoneSelection. The click
     * listener builds a list from its keys, and dialog indices refer to that list.
     */
    Map<String, Uri> mRingtonesMap;
    String TAG = "tag";
    // 0: no storage permission, 1: old file deleted, 2: download failed, 3: file finished
    Handler myHandler = new Handler(){
        // A Handler built without a Looper argument binds to the thread that creates it. This
        // field is initialised while the activity is constructed on the main thread, so the toasts
        // and dialog changes below run on the UI thread even though the messages come from the
        // worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            {

                switch(msg.what) {
                    case 0:

                        // The task returned before any network or file work, so the progress
                        // dialog is closed here and no next file is started.
                        Toast.makeText(mContext, " \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 \u09b8\u09cd\u099f\u09cb\u09b0\u09c7\u099c \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09a6\u09bf\u09a8\u0964 \u098f\u09b0 \u09aa\u09b0 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964  ", Toast.LENGTH_LONG).show();
                        if (loading !=null)
                        {
                            if (loading.isShowing())
                            {
                                loading.dismiss();
                            }
                        }
                        break;
                    // Sent when an older copy of the file was deleted before writing. Only a short
                    // toast is shown; the download of that same file goes on.
                    case 1:
                        Toast.makeText(mContext, "Completed: Downloading Next File...", Toast.LENGTH_SHORT).show();

                        break;
                    case 2:

                        // Any failure closes the dialog, and because no new task is started, the
                        // rest of the chain is abandoned.
                        if (loading !=null)
                        {
                            if (loading.isShowing())
                            {
                                loading.dismiss();
                            }
                        }
                        Toast.makeText(mContext, "Link Not Valid, Contact Developer.", Toast.LENGTH_LONG).show();
                        break;
                    // The file that just finished decides the next one, and the comparison ignores
                    // case. The order is adhan_fajr_trimmed.mp3, adhan_trimmed.mp3, bismillah.mp3,
                    // dua_iftar.mp3, dua_sehri.mp3.
                    case 3:
                        Toast.makeText(mContext, "Completed: Downloading Next File...", Toast.LENGTH_SHORT).show();
                        if (whichFileTodownload.equalsIgnoreCase("adhan_fajr_trimmed.mp3"))
                        {
                            String fileURL = "https://drive.google.com/uc?export=download&id=1jjmoEtJmsgpMBbCjrA4lL0VDWx2oS_Wa";
                            String saveDir = "adhan_trimmed.mp3";
                            // A fresh task instance is needed for each file, because an AsyncTask
                            // may be executed only once.
                            new downloadFileInBackGround().execute(fileURL, saveDir);
                        }
                        else if (whichFileTodownload.equalsIgnoreCase("adhan_trimmed.mp3")){
                            String fileURL = "https://drive.google.com/uc?export=download&id=1qiX4ef9Iy_5LLZLiaCWnki8S4_dJzqA8";
                            String saveDir = "bismillah.mp3";
                            new downloadFileInBackGround().execute(fileURL, saveDir);
                        }
                        else if (whichFileTodownload.equalsIgnoreCase("bismillah.mp3")){
                            String fileURL = "https://drive.google.com/uc?export=download&id=1SqzSdEgzwfI-iK5hfS00V2W0lvD9RTk2";
                            String saveDir = "dua_iftar.mp3";
                            new downloadFileInBackGround().execute(fileURL, saveDir);
                        }
                        else if (whichFileTodownload.equalsIgnoreCase("dua_iftar.mp3")){
                            String fileURL = "https://drive.google.com/uc?export=download&id=1IPhuzrEe3cTZ6lhuzVJpPzzSycvwc3CD";
                            String saveDir = "dua_sehri.mp3";
                            new downloadFileInBackGround().execute(fileURL, saveDir);
                        }
                        else if (whichFileTodownload.equalsIgnoreCase("dua_sehri.mp3")){
                            // dua_sehri.mp3 is the last link, so the dialog closes and the
                            // completion toast is shown instead of a new task.
                            if (loading !=null)
                            {
                                if (loading.isShowing())
                                {
                                    loading.dismiss();
                                }
                            }
                            Toast.makeText(mContext, "Alhamdulillah Download Completed", Toast.LENGTH_SHORT).show();

                        }else
                        {
                            // A name outside the chain only closes the dialog and starts nothing.
                            if (loading !=null)
                            {
                                if (loading.isShowing())
                                {
                                    loading.dismiss();
                                }
                            }
                        }

                        break;
                }
            }
        }
    };

    /**
     * Shows the text of R.string.selection_azan_rules in a dialog with one neutral button.
     * Pressing OK dismisses the dialog and then shows the R.string.alert_toast message.
     */
    private void showAzanRules() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("BackGround Service: ");
        alertDialog.setMessage(getString(R.string.selection_azan_rules));
        alertDialog.setIcon(R.drawable.iqra1);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(mContext, getString(R.string.alert_toast),Toast.LENGTH_LONG).show();

                    }
                });
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be chosen before setContentView so the inflated views pick it up. A
        // stored "Night" other than 0 sets the dark theme and night mode for the whole app; 0
        // hands the activity to ThemeColors.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        night = pref.getInt("Night", 0);

        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        } else {
            // The created object is not kept; any effect comes from its constructor.
            new ThemeColors(SelectionsActivity.this, false);

        }


        setContentView(R.layout.selections_activity);

        // Set before the show methods run, because the dialogs and listeners they create use
        // mContext.
        mContext = this;
        // Looked up for every section, but only the azan section fills its text and attaches a
        // listener.
        mRingtone = findViewById(R.id.mRingtone);

        // Values are matched ignoring case, and the grammar key is the exact string
        // "grammarSelecion". A missing or unknown value makes no section visible through this
        // code.
        if (getIntent() != null && getIntent().getStringExtra("whichLayout") != null) {
            whichLayout = getIntent().getStringExtra("whichLayout");
            if (whichLayout.equalsIgnoreCase("grammarSelecion")) {
                showLayoutGrammarSelection();
            } else if (whichLayout.equalsIgnoreCase("questionSelectionLayout")) {
                shoQAnSelectLayout();
            } else if (whichLayout.equalsIgnoreCase("azanSelectionLayout")) {
                showAzanLayout();
            } else if (whichLayout.equalsIgnoreCase("noteSelectionLayout")) {
                shownoteSelectionLayout();
            } else if (whichLayout.equalsIgnoreCase("tilawatSelectionLayout")) {
                showtilawatSelectionLayout();
            }
        }

    }

    /**
     * Only makes the recitation section visible; no listeners are attached here.
     */
    private void showtilawatSelectionLayout() {
        tilawatSelectionLayout = findViewById(R.id.tilawatSelectionLayout);
        tilawatSelectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only makes the notes section visible; no listeners are attached here.
     */
    private void shownoteSelectionLayout() {
        noteSelectionLayout = findViewById(R.id.noteSelectionLayout);
        noteSelectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The shared loading dialog is built first, because every download task shows it and updates
     * it. It is cancelable, so a back press hides it, but nothing here cancels a running task.
     */
    private void showAzanLayout() {
        loading = new ProgressDialog(this);
        loading.setCancelable(true);
        loading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loading.setTitle("DownLoading: ");
        loading.setMessage("Please Wait.... ");
        azanSelectionLayout = findViewById(R.id.azanSelectionLayout);
        azanSelectionLayout.setVisibility(View.VISIBLE);
        btnAzanRules = findViewById(R.id.btnAzanRules);
        btnAzanRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAzanRules();

            }
        });


        btnTestAzan = findViewById(R.id.btnTestAzan);
        btnTestAzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One intent is built per click. It gets a "TestAzan" extra holding the chosen
                // label: index 0 sends "Fajr Azan" and index 1 sends "Asr Azan".
                final Intent intent = new Intent(SelectionsActivity.this, RingAlarmActivity.class);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Test Azan:");
                final CharSequence[] items = new CharSequence[]{
                        "Fajr Azan",
                        "Asr Azan",

                };

                builder.setItems(items, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        if (i == 0) {

                            intent.putExtra("TestAzan", "Fajr Azan");
                            startActivity(intent);


                        } else if (i == 1) {
                            intent.putExtra("TestAzan", "Asr Azan");
                            startActivity(intent);
                        }


                        dialog.dismiss();

                    }
                });

                builder.create().show();


            }

        });

        btnDownloadAzanMp3 = findViewById(R.id.btnDownloadAzanMp3);
        btnDownloadAzanMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the confirmation dialog, so an offline user gets
                // only a toast and no task starts.
                if (InternetConnection.checkConnection(mContext)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Azan Mp3 Download: ");
                    String message = " \u0986\u099c\u09be\u09a8 \u09b6\u09c1\u09a8\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u099c\u09be\u09a8 \u098f\u09ae\u09aa\u09bf\u09a5\u09cd\u09b0\u09bf \u09ab\u09be\u0987\u09b2 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 \u0985\u09ac\u09b6\u09cd\u09af \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09a8\u09be \u0995\u09b0\u09b2\u09c7\u0993 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09a8\u09c7\u0987  \u09ae\u09cd\u09af\u09be\u09a8\u09c1\u09df\u09be\u09b2 \u09ac\u09be \u0985\u099f\u09cb\u09ae\u09c7\u099f\u09bf\u0995 \u0986\u099c\u09be\u09a8 \u09b8\u09c7\u099f \u0995\u09b0\u09be\u09b0 \u09aa\u09b0 \u0986\u099c\u09be\u09a8\u09c7\u09b0 \u09b8\u09ae\u09df \u0986\u099c\u09be\u09a8\u09c7\u09b0 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u098f\u09cd\u09af\u09be\u09b2\u09be\u09b0\u09cd\u09ae \u09b0\u09bf\u0982\u099f\u09cb\u09a8 \u09b6\u09c1\u09a8\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u0986\u09aa\u09a8\u09bf \u0986\u099c\u09be\u09a8 \u098f\u09ae\u09aa\u09bf\u09a5\u09cd\u09b0\u09bf \u09ab\u09be\u0987\u09b2 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 \u09a4\u09be\u09b9\u09b2\u09c7 \u09a8\u09bf\u099a\u09c7\u09b0 Download \u09ac\u09be\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964  \u09aa\u09b0 \u09aa\u09b0 \u09e7\u09e6\u09e6% \u09b9\u09df\u09c7  \u0995\u09df\u09c7\u0995\u099f\u09bf \u09ab\u09be\u0987\u09b2 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09ac\u09c7\u0964 (\u09b8\u09ac\u0997\u09c1\u09b2\u09cb \u09ab\u09be\u0987\u09b2 \u09ae\u09bf\u09b2\u09bf\u09df\u09c7 \u09ae\u09be\u09a4\u09cd\u09b0 \u09e9 \u098f\u09ae\u09ac\u09bf)\u0964     ";
                    builder.setMessage(message);


                    builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts the chain with its first file. Each later file is launched by
                            // myHandler after the previous one finishes.
                            String fileURL = "https://drive.google.com/uc?export=download&id=1OmpCYy4U0sGBuXt19fYBJx7S4VERaSjm";
                            String saveDir = "adhan_fajr_trimmed.mp3";
                            new downloadFileInBackGround().execute(fileURL, saveDir);
                        }
                    });
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    Toast.makeText(mContext, "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964 ", Toast.LENGTH_LONG).show();

                }
                Log.i(TAG, "download: ");
            }
        });


        // Depends on mRingtone, which onCreate has already looked up.
        setupRingtoneSelection();
    }

    /**
     * Labels mRingtone with the stored ringtone name and loads the title-to-URI map once. The
     * click listener uses that map to find the stored choice and to save a new one under
     * "ringtone_selected" (URI text) and "ringtone_selected_name".
     */
    private void setupRingtoneSelection() {
        settings = AppSettings.getInstance(SelectionsActivity.this);



        // Setup ringtone for the alarm
        mRingtone.setText(getString(R.string.set_alarm_select_ringtone, settings.getString("ringtone_selected_name", mLastSelectedRingtoneName)));
        mRingtonesMap = AlarmUtils.getRingtones(SelectionsActivity.this);
        mRingtone.setText(getString(R.string.set_alarm_select_ringtone, settings.getString("ringtone_selected_name", mLastSelectedRingtoneName)));

        mRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open dialog to select ringtone
                final List<String> ringtonesList = new ArrayList(mRingtonesMap.keySet());
                // The list fixes an order over the map keys. The dialog returns an index into this
                // same list, which is how the chosen title is found again.
                final String ringtone_selected = settings.getString("ringtone_selected", "");

                // tempPos stays -1 when no ringtone URI equals the stored one, as when nothing was
                // stored and the default "" is compared. That value is passed as the preselected
                // position.
                int tempPos = -1;
                for (int i = 0; i < ringtonesList.size(); i++) {
                    String key = ringtonesList.get(i);
                    if (mRingtonesMap.get(key).toString().equalsIgnoreCase(ringtone_selected)) {
                        tempPos = i;
                        break;
                    }
                }

                AlarmUtils.getRingtonesDialog(SelectionsActivity.this, ringtonesList, tempPos, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The name and URI are saved and the label is refreshed before
                                // playback is tried, so a failed preview still keeps the new
                                // choice.
                                String key = ringtonesList.get(which);
                                mLastSelectedRingtoneName = key;
                                mLastSelectedRingtone = mRingtonesMap.get(mLastSelectedRingtoneName);

                                settings.set("ringtone_selected", mLastSelectedRingtone.toString());
                                settings.set("ringtone_selected_name", mLastSelectedRingtoneName);
                                mRingtone.setText(getString(R.string.set_alarm_select_ringtone, settings.getString("ringtone_selected_name", mLastSelectedRingtoneName)));

                                // Play the last selected ringtone
                                try {

                                    // An existing player is stopped and reset before reuse,
                                    // because setDataSource is allowed only from the idle state
                                    // that reset returns it to.
                                    if (mMediaPlayer == null) {
                                        mMediaPlayer = new MediaPlayer();
                                    } else {
                                        mMediaPlayer.stop();
                                        mMediaPlayer.reset();
                                    }
                                    mMediaPlayer.setDataSource(SelectionsActivity.this, mLastSelectedRingtone);
                                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mMediaPlayer.setLooping(false);
                                    // prepare is synchronous and runs on the main thread here,
                                    // before start plays the preview once without looping.
                                    mMediaPlayer.prepare();
                                    mMediaPlayer.start();

                                } catch (IOException e) {
                                    // Do nothing
                                }

                            }
                        },
                        new DialogInterface.OnClickListener() {
                            // Stops and releases the preview player and nulls the field, so the
                            // next preview creates a new player, then closes the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stop the ringtone
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.stop();
                                    mMediaPlayer.release();
                                    mMediaPlayer = null;
                                }
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            // Same cleanup as the listener above, given to
                            // AlarmUtils.getRingtonesDialog as its third listener.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stop the ringtone
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.stop();
                                    mMediaPlayer.release();
                                    mMediaPlayer = null;
                                }
                                dialog.dismiss();
                            }
                        }
                );
            }
        });
    }


        /**
         * Stops a preview that is still playing and releases the player so its audio resources do
         * not outlive the activity. Clearing the listener drops the view's reference to the
         * anonymous listener.
         */
        @Override
        protected void onDestroy () {

            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            if (mRingtone != null) {
                mRingtone.setOnClickListener(null);
            }

            super.onDestroy();
        }

    /**
     * Extracts <common dir>/Azan/azan.zip into <common dir>/Azan and returns unzip's status text.
     * A missing zip makes FileInputStream throw inside unzip before its try block, so the
     * exception reaches this catch and "Unpacking Error" is returned.
     */
    private String unzipExternalFile() {
        try {

            File t_zip=new File(azanZipFilePath("azan","zip"));
            File targetDirectory=new File(azanUnzipPath());
            String Unzipping="";
            Unzipping=unzip(t_zip,targetDirectory);
            return Unzipping;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "Unpacking Error";

    }

    /**
     * Both open Audio_Al_Quran_DownLoad with "whichDownload" set to "UrduAudio" or "EnglishAudio";
     * the View argument is not used.
     */
    public void urduAudio(View v){ startActivity(new Intent(SelectionsActivity.this, Audio_Al_Quran_DownLoad.class).putExtra("whichDownload", "UrduAudio")); }
    public void EnglishAudio(View v){ startActivity(new Intent(SelectionsActivity.this, Audio_Al_Quran_DownLoad.class).putExtra("whichDownload", "EnglishAudio")); }



    /**
     * Creates the common directory and its Azan subfolder with mkdirs when they are missing, and
     * returns the subfolder path.
     */
    private String azanUnzipPath() {
        File cd = Common.commonDir();
        if (!cd.exists()) {
            cd.mkdirs();
        }
        File newPath = new File(cd + "/Azan");
        if (!newPath.exists()) {
            newPath.mkdirs();
        }

        return newPath.getPath();
    }

    /**
     * Returns <common dir>/Azan/azan.mp3 when type equals "mp3" ignoring case, and <common
     * dir>/Azan/azan.zip for any other type. The name part is always "azan"; folders are created
     * the same way as in azanUnzipPath.
     */
    private String azanZipFilePath(String filename, String type) {

        File zipFile;
        String _process = "";
        File cd = Common.commonDir();
        if (!cd.exists()) {
            cd.mkdirs();
        }
        File newPath = new File(cd + "/Azan");

        if (!newPath.exists()) {
            newPath.mkdirs();
        }
        if (type.equalsIgnoreCase("mp3")) {
            zipFile = new File(newPath + "/" + "azan" + ".mp3");
            Log.i(TAG, "AzanExternalDBFilePath: " + zipFile.getPath());
        } else {
            zipFile = new File(newPath + "/" + "azan" + ".zip");
            Log.i(TAG, "AzanExternalZipFilePath: " + zipFile.getPath());
        }

        _process = zipFile.getPath();

        return _process;
    }

    /**
     * Reads entries in archive order, resolving each name against targetDirectory and creating
     * folders before writing. Returns "Unpacking Complete" after the first file entry, or when the
     * archive holds only directory entries or none. Returns "Unpacking Error" when an IOException
     * inside the loop is caught.
     */
    public String unzip(File zipFile, File targetDirectory) throws IOException {

        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            // Copies in 8192-byte chunks. Here read returns -1 at the end of the current entry,
            // not at the end of the whole archive.
            byte[] buffer = new byte[8192];
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // For a directory entry the entry itself is created; for a file entry only its
                // parent is, so a path like a/b.mp3 gets folder a first.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                // When mkdirs fails on a folder that does not exist yet, FileNotFoundException is
                // thrown. The outer catch here logs it, and the method returns "Unpacking
                // Error".
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    Log.e("tag", "Exception: " + "Failed to ensure directory: " +
                            dir.getAbsolutePath());

                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                }

                // A directory entry has no data to copy, so the loop moves on to the next entry.
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);

                // A read error while copying is logged, the partly written file is removed and the
                // method reports an error.
                try {
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } catch (IOException e) {
                    e.printStackTrace();
                    fout.close();
                    file.delete();
                    throw e;
                } finally {
                    fout.close();
                }
                // only the first file entry is extracted
                return "Unpacking Complete";
            }
            return "Unpacking Complete";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path. An IOException thrown by close itself goes to the caller instead
            // of becoming "Unpacking Error".
            zis.close();
        }
        return "Unpacking Error";
    }

    /**
     * Only makes the question section visible; no listeners are attached here.
     */
    private void shoQAnSelectLayout() {
        questionSelectionLayout = findViewById(R.id.questionSelectionLayout);
        questionSelectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the two grammar buttons and fills the term list. Rows come from grammarArray, and a
     * row's index picks the matching code in terms.
     */
    private void showLayoutGrammarSelection() {

        btnGrammmar = findViewById(R.id.btnGrammmar);
        btnVerbsList = findViewById(R.id.btnVerbsList);
        grammarSelectionLayout = findViewById(R.id.grammarSelectionLayout);
        grammarSelectionLayout.setVisibility(View.VISIBLE);
        btnGrammmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArabicGrammar.class);
                intent.putExtra("SURA_ID", "1");
                intent.putExtra("VERSE_ID", "1");
                intent.putExtra("WORDS_ID", "1");
                intent.putExtra("FromStartActivity", "FromStartActivity");
                startActivity(intent);
                // finish removes this activity, so going back from the grammar screen skips it.
                // The verbs button below leaves it on the stack.
                finish();
            }
        });
        btnVerbsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArabicGrammar.class);
                intent.putExtra("SelectionsActivityToReadVerb", "SelectionsActivityToReadVerb");
                startActivity(intent);
            }
        });
        listViewGrammar = findViewById(R.id.listViewGrammar);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, grammarArray);
        listViewGrammar.setAdapter(adapter);
        listViewGrammar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Row 0 is the header line of grammarArray, so it only shows a hint.
                if (i == 0) {

                    Toast.makeText(mContext, "Click on List ", Toast.LENGTH_SHORT).show();
                } else {

                    // terms and grammarArray are parallel arrays. Tapping row 3 sends "V" as the
                    // grammar tag and the "3 .  Verb" line as the search text, with sura, verse
                    // and word all set to "1".
                    String string = terms[i];
                    Intent intent = new Intent(mContext, ArabicAllCorpus.class);
                    intent.putExtra("SURA_ID", "1");
                    intent.putExtra("VERSE_ID", "1");
                    intent.putExtra("WORDS_ID", "1");
                    intent.putExtra("SelectionsActivityToGrammar", string);
                    intent.putExtra("SearchTerms", grammarArray[i]);
                    startActivity(intent);

                }
            }
        });

    }

    public void seeAnswers(View view) {
        Intent intent = new Intent(mContext, QuestionsAndAnswers.class);
        startActivity(intent);
    }

    /**
     * Starts _StartActivity.InsertClickActivity with "-answer" and does not wait for it before
     * opening LoadSpreadSheetData with the "affiliate" extra.
     */
    public void see_answers(View view) {
        new _StartActivity.InsertClickActivity().execute("-answer");
        Intent intent = new Intent(mContext, LoadSpreadSheetData.class);
        intent.putExtra("affiliate", "affiliate");
        startActivity(intent);
    }

    /**
     * The wait dialog stays up until this activity resumes, where onResume closes it.
     */
    public void btnAzan(View view) {
        showDialog();
        startActivity(new Intent(mContext, GoToSalatTime.class));
    }
    public void manualSalatTimes(View view) {
        Intent intent = new Intent(mContext, AzanManualSetActivity.class);
        startActivity(intent);
    }

    public void onlineNote(View view) {
        startActivity(new Intent(mContext, OnlineSavedNotes.class));
    }
    /**
     * addmember opens AddToNotes and btnNotes opens NotesSavedList. Like the other View-taking
     * launchers here, they ignore their argument.
     */
    public void addmember(View v){ startActivity(new Intent(mContext, AddToNotes.class));
    }
    public void btnNotes(View v) {
        startActivity(new Intent(mContext, NotesSavedList.class));
    }

    /**
     * Opens the download screen without a "whichDownload" extra, unlike urduAudio and
     * EnglishAudio.
     */
    public void audio_download(View v){ startActivity(new Intent(SelectionsActivity.this, Audio_Al_Quran_DownLoad.class)); }
    public void fullAudio(View v){
        startActivity(new Intent(SelectionsActivity.this, Audio_Al_Quran.class));
    }

    /**
     * A new dialog is built on each call and kept in dialog so onResume can close it. Being
     * indeterminate, the horizontal bar shows no count.
     */
    private void showDialog() {
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Please wait....");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
    }
    @Override
    protected void onResume() {
        // Runs before super.onResume, so the wait dialog from btnAzan closes when the user returns
        // from the salat time screen.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onResume();
    }
    /**
     * Downloads one URL (first parameter) to a file in the Azan folder named by the second
     * parameter. It reports percent progress to the shared loading dialog and its outcome to
     * myHandler. Each instance handles one file, so its fields hold only that file's state.
     */
    public class downloadFileInBackGround extends AsyncTask<String, Integer, Void> {

        /**
         * lengthOfFile is the byte total used for percentages, and statusCode is the first
         * response code. finished becomes true only after the read loop ends without an exception.
         */
        int lengthOfFile = 0, statusCode, fileAlreadyloaded_length;
        boolean finished = false;
        FileOutputStream outputStream;
        InputStream inputStream;
        File fileAlreadyloaded;

        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the bar is reset to 0 of 100 and
            // shown again for each file of the chain. loading must already exist from
            // showAzanLayout.
            loading.setProgress(0);
            loading.setMax(100);
            loading.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            double fsize = (double) lengthOfFile;
            DecimalFormat df = new DecimalFormat("0.00");
            String fileSizeInMB = df.format(fsize / (1024 * 1024));
            // Runs on the main thread for each publishProgress call. The message names the file
            // being fetched, and the bar takes the percent.
            loading.setMessage("loading: " + whichFileTodownload);
            loading.setProgress(progress[0]);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Written on the worker thread. myHandler reads it after message 3 to choose the next
            // file.
            whichFileTodownload = strings[1];
            HttpURLConnection connection = null;
            try {

                URL url = null;
                // WRITE_EXTERNAL_STORAGE is checked at run time. When it is not granted, message 0
                // is sent and the chain stops here.
                if (ContextCompat.checkSelfPermission(SelectionsActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Source of the data in the cloud.
                     url = new URL(strings[0]);

                }
                else
                {
                    myHandler.sendEmptyMessage(0);
                    return null;
                }

                // Create a connection

                connection =
                        (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // An empty User-agent header and identity encoding ask for the body uncompressed,
                // so the reported content length can match the bytes read.
                connection.setRequestProperty("User-agent", "");
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                statusCode = connection.getResponseCode();
                // For 301, 302, 405 and 502 responses, the Location header is followed once on a
                // new connection, which getInputStream connects implicitly. Other codes go
                // straight to reading, where a 404 makes getInputStream throw
                // FileNotFoundException and sends message 2.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                        || statusCode == HttpURLConnection.HTTP_BAD_GATEWAY
                        || statusCode == HttpURLConnection.HTTP_BAD_METHOD) {
                    String newUrl = connection.getHeaderField("Location");
                    connection.disconnect();
                    connection = (HttpURLConnection) new URL(newUrl).openConnection();
                }

                File cd = Common.commonDir();
                if (!cd.exists()) {
                    cd.mkdirs();
                }
                File newPath = new File(cd + "/Azan");
                if (!newPath.exists()) {
                    newPath.mkdirs();
                }

                // An existing file of the same name is removed first. Message 1 is sent only when
                // the delete succeeds.
                fileAlreadyloaded = new File(newPath + "/" + strings[1]);
                if (fileAlreadyloaded.exists()) {
                    if (fileAlreadyloaded.delete()) {
                        myHandler.sendEmptyMessage(1);
                    }

                }

                // The output file is opened before the connection's input stream, so a failed
                // request can leave an empty file under that name.
                outputStream = new FileOutputStream(new File(newPath, strings[1]));
                inputStream = connection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                lengthOfFile = connection.getContentLength();
                // When the server sends no length (-1), 6291456 bytes (6 × 1024 × 1024) is assumed
                // for the percentage.
                if (lengthOfFile <= 0) lengthOfFile = 6291456;

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Percent is total*100/lengthOfFile in long arithmetic, so the product cannot
                // overflow an int. For example, 1048576 of 4194304 bytes gives 25, and with the
                // assumed length, 3145728 bytes read gives 50.
                while ((count = inputStream.read(data)) > 0) {
                    total += count;
                    publishProgress((int) (total * 100 / lengthOfFile));
                    outputStream.write(data, 0, count);
                }
                finished = true;

            } catch (MalformedURLException e) {
                // Each failure type sends message 2. That closes the dialog and ends the chain,
                // since finished stays false.
                myHandler.sendEmptyMessage(2);
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                myHandler.sendEmptyMessage(2);
                e.printStackTrace();
            } catch (ProtocolException e) {
                myHandler.sendEmptyMessage(2);
                e.printStackTrace();
            } catch (IOException e) {
                myHandler.sendEmptyMessage(2);
                e.printStackTrace();
            } finally {
                try {
                    // Streams are closed before message 3 is sent, so the file is complete on disk
                    // when the handler starts the next download.
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                    // Only a whole file starts the next one; a failure has sent message 2.
                    if (finished) myHandler.sendEmptyMessage(3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs on every path, including the early permission return, where connection is
                // still null and nothing was opened.
                if (connection != null) connection.disconnect();
            }
            return null;

        }

    }
    /**
     * Grammar tag codes sent to ArabicAllCorpus, indexed like grammarArray. Position 0 is a
     * placeholder that lines up with the header row, so real tags run from 1 to 47.
     */
    String terms[] = {"thisIsZeroPosition", "REM", "EMPH", "V", "PRON", "RSLT", "FUT", "P", "DEM",
            "DIST", "ADDR", "CONJ", "PRP", "INTG", "SUP", "DET", "N", "ATT", "EQ", "CAUS", "IMPV",
            "REL", "VOC", "ACC", "CERT", "NEG", "T", "SUB", "AVR", "EXL", "NV", "SUR", "AMD", "INC", "COM",
            "INT", "EXH", "RET", "ANS", "EXP", "COND", "LOC", "PRO", "RES", "CIRC", "INL", "PN", "PREV"};
    /**
     * Rows shown in listViewGrammar. Index 0 is the header, and each of rows 1 to 47 carries its
     * own number and matches the code at the same index in terms.
     */
    String grammarArray[] = {
            "\nGRAMMAR TERMS IN ALQURAN (click to see)\n",
            /* 1 */ "\n1 .  Resumption particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0626\u0646\u0627\u0641\u064a\u0629  - \u09aa\u09c1\u09a8\u09b0\u09be\u09b0\u09ae\u09cd\u09ad \u09aa\u09a6\n",
            /* 2 */ "\n2 .  Emphatic laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0648\u0643\u064a\u062f - \u099c\u09cb\u09b0\u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6\n",
            /* 3 */ "\n3 .  Verb - \u0641\u0639\u0644 - \u0995\u09cd\u09b0\u09bf\u09df\u09be\n",
            /* 4 */ "\n4 .  Personal pronoun - \u0636\u0645\u064a\u0631 - \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf\u09ac\u09be\u099a\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae\n",
            /* 5 */ "\n5 .  Result particle - \u062d\u0631\u0641 \u0648\u0627\u0642\u0639 \u0641\u064a \u062c\u0648\u0627\u0628 \u0627\u0644\u0634\u0631\u0637 - \u09ab\u09b2\u09be\u09ab\u09b2 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6\n",
            /* 6 */ "\n6 .  Future particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 - \u09ad\u09ac\u09bf\u09b7\u09cd\u09af\u09a4\u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
            /* 7 */ "\n7 .  Preposition - \u062d\u0631\u0641 \u062c\u0631 - \u0985\u09ac\u09cd\u09af\u09df \u09aa\u09a6\n",
            /* 8 */ "\n8 .  Demonstrative Pronoun - \u0627\u0633\u0645 \u0627\u0634\u0627\u0631\u0629 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae\n",
            /* 9 */ "\n9 .  Distance - \u0623\u0641\u0639\u0627\u0644 \u0627\u0644\u0645\u0642\u0627\u0631\u0628\u0629. - \u09a6\u09c2\u09b0\u09a4\u09cd\u09ac\n",
            /* 10 */ "\n10.  Address - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0638\u0631\u0648\u0641 - \u09a0\u09bf\u0995\u09be\u09a8\u09be\n",
            /* 11 */ "\n11.  Coordinating Cojunction - \u062d\u0631\u0641 \u0639\u0637\u0641 - \u09b8\u09ae\u09cd\u09ac\u09a8\u09cd\u09a7\u09b8\u09c2\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09df\n",
            /* 12 */ "\n12.  Purpose laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0639\u0644\u064a\u0644 - \u0989\u09a6\u09cd\u09a6\u09c7\u09b6\u09cd\u09af\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997\n",
            /* 13 */ "\n13.  Intergoative Particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0641\u0647\u0627\u0645 - \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09b8\u09c2\u099a\u0995 \u09aa\u09a6\n",
            /* 14 */ "\n14.  Supplemental Particle - \u062d\u0631\u0641 \u0632\u0627\u0626\u062f - \u09aa\u09cd\u09b0\u09be\u09b8\u0982\u0997\u09bf\u0995 \u09aa\u09a6\n",
            /* 15 */ "\n15.  Determiner - \u0645\u062d\u062f\u062f \u060c \u0645\u0639\u064a\u0646 - \u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u0995\n",
            /* 16 */ "\n16.  Noun - \u0627\u0633\u0645 - \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af\n",
            /* 17 */ "\n17.  Attention - \u0996\u09c7\u09df\u09be\u09b2, \u09ae\u09a8\u09af\u09cb\u0997, \u09a6\u09c3\u09b7\u09cd\u099f\u09bf \u0986\u0995\u09b0\u09cd\u09b7\u09a3 \n",
            /* 18 */ "\n18.  Equalization particle - \u062d\u0631\u0641 \u062a\u0633\u0648\u064a\u0629 - \u09b8\u09ae\u09a4\u09be \u09ac\u09bf\u09a7\u09be\u09a8 \u09aa\u09a6\n",
            /* 19 */ "\n19.  Particle of Cause - \u062d\u0631\u0641 \u0633\u0628\u0628\u064a\u0629 - \u0995\u09be\u09b0\u09a3\u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
            /* 20 */ "\n20.  Imperative laam Prefix - \u0644\u0627\u0645 \u0627\u0644\u0627\u0645\u0631 - \u0985\u09a8\u09c1\u099c\u09cd\u099e\u09be\u09b8\u09c2\u099a\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997\n",
            /* 21 */ "\n21.  Relative pronoun - \u0627\u0633\u0645 \u0645\u0648\u0635\u0648\u0644 - \u0986\u09aa\u09c7\u0995\u09cd\u09b7\u09bf\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae\n",
            /* 22 */ "\n22.  Vocative particle - \u062d\u0631\u0641 \u0646\u062f\u0627\u0621 - \u09b8\u09ae\u09cd\u09ac\u09cb\u09a7\u09a8\u09be\u09a4\u09cd\u09ae\u0995 \u0995\u09be\u09b0\u0995\n",
            /* 23 */ "\n23.  Accusative particle - \u062d\u0631\u0641 \u0646\u0635\u0628 - \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09be \u09ac\u09bf\u09ad\u0995\u09cd\u09a4\u09bf\n",
            /* 24 */ "\n24.  Particle of certainty - \u062d\u0631\u0641 \u062a\u062d\u0642\u064a\u0642 - \u09a8\u09bf\u09b6\u09cd\u099a\u09df\u09a4\u09be\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6\n",
            /* 25 */ "\n25.  Negative particle - \u062d\u0631\u0641 \u0646\u0641\u064a - \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
            /* 26 */ "\n26.  Time adverb - \u0638\u0631\u0641 \u0632\u0645\u0627\u0646 - \u09b8\u09ae\u09df\u099c\u09cd\u099e\u09be\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be \u09ac\u09bf\u09b6\u09c7\u09b7\u09a3\n",
            /* 27 */ "\n27.  Subordinating conjunction - \u062d\u0631\u0641 \u0645\u0635\u062f\u0631\u064a - \u0985\u09a7\u09c0\u09a8\u09b8\u09cd\u09a5 \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df\n",
            /* 28 */ "\n28.  Aversion Particle - \u062d\u0631\u0641 \u0631\u062f\u0639 - \u099a\u09b0\u09ae \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
            /* 29 */ "\n29.  Explanation particle - \u062d\u0631\u0641 \u062a\u0641\u0635\u064a\u0644 - \u09ac\u09b0\u09cd\u09a3\u09a8\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6\n",
            /* 30 */ "\n30.  Nounal verb - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0623\u0641\u0639\u0627\u0644 -  \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af\u09ac\u09be\u099a\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be\n",
            /* 31 */ "\n31.  Surprise particle - \u062d\u0631\u0641 \u0641\u062c\u0627\u0621\u0629 - \u09ac\u09bf\u09b8\u09cd\u09ae\u09df\u09b8\u09c2\u099a\u0995 \u09aa\u09a6\n",
            /* 32 */ "\n32.  Amendment particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u062f\u0631\u0627\u0643 - \u09b8\u0982\u09b6\u09cb\u09a7\u09a8\u09c0 \u09aa\u09a6\n",
            /* 33 */ "\n33.  Inceptive particle - \u062d\u0631\u0641 \u0627\u0628\u062a\u062f\u0627\u0621 - \u09b8\u09c2\u099a\u09a8\u09be \u09aa\u09a6\n",
            /* 34 */ "\n34.  Comitative particle - \u0648\u0627\u0648 \u0627\u0644\u0645\u0639\u064a\u0629 - \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df \n",
            /* 35 */ "\n35.  Particle of interpretation - \u062d\u0631\u0641 \u062a\u0641\u0633\u064a\u0631 - \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6\n",
            /* 36 */ "\n36.  Exhortation particle - \u062d\u0631\u0641 \u062a\u062d\u0636\u064a\u0636 - \u09aa\u09b0\u09be\u09ae\u09b0\u09cd\u09b6\u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
            /* 37 */ "\n37.  Retraction particle - \u062d\u0631\u0641 \u0627\u0636\u0631\u0627\u0628 - \u09aa\u09cd\u09b0\u09a4\u09cd\u09af\u09be\u09b9\u09be\u09b0\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6\n",
            /* 38 */ "\n38.  Answer particle - \u062d\u0631\u0641 \u062c\u0648\u0627\u0628 - \u0989\u09a4\u09cd\u09a4\u09b0\u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
            /* 39 */ "\n39.  Exceptive particle - \u0623\u062f\u0627\u0629 \u0627\u0633\u062a\u062b\u0646\u0627\u0621 - \u09aa\u09c3\u09a5\u0995\u09c0\u0995\u09b0\u09a3 \u0985\u09ac\u09cd\u09af\u09be\u09af\u09bc\n",
            /* 40 */ "\n40.  Conditional particle - \u062d\u0631\u0641 \u0634\u0631\u0637 - \u09b6\u09b0\u09cd\u09a4\u09ac\u09be\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09af\u09bc\n",
            /* 41 */ "\n41.  Location adverb - \u0638\u0631\u0641 \u0645\u0643\u0627\u0646 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u099c\u09cd\u099e\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be\u09ac\u09bf\u09b6\u09c7\u09b7\u09a3\n",
            /* 42 */ "\n42.  Prohibition particle - \u062d\u0631\u0641 \u0646\u0647\u064a - \u09a8\u09bf\u09b7\u09c7\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
            /* 43 */ "\n43.  Restriction particle - \u0623\u062f\u0627\u0629 \u062d\u0635\u0631 - \u09b8\u09c0\u09ae\u09be\u09ac\u09a6\u09cd\u09a7\u09a4\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6\n",
            /* 44 */ "\n44.  Circumstantial particle - \u062d\u0631\u0641 \u062d\u0627\u0644 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u0997\u09a4 \u09aa\u09a6\n",
            /* 45 */ "\n45.  Quranic initials - \u062d\u0631\u0648\u0641 \u0645\u0642\u0637\u0639\u0629 -  \u0995\u09c1\u09b0\u0986\u09a8\u09c0\u09df \u0985\u09a6\u09cd\u09af\u09be\u0995\u09cd\u09b7\u09b0\n",
            /* 46 */ "\n46.  Proper noun - \u0627\u0633\u0645 \u0639\u0644\u0645 - \u09a8\u09be\u09ae\u09ac\u09be\u099a\u0995 \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af\n",
            /* 47 */ "\n47.  Preventive particle - \u062d\u0631\u0641 \u0643\u0627\u0641 - \u09aa\u09cd\u09b0\u09a4\u09bf\u09b0\u09cb\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6\n",
    };

}
