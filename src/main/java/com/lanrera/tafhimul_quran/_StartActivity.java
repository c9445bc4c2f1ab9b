/*
 * Builds the dashboard as a column of buttons added in code, each starting one screen. It wires
 * two switches that save a preference and arm or cancel an alarm, and a bottom navigation that
 * replaces this screen with another tab. onCreate is also an entry point for other screens: extras
 * in its launch intent start a theme broadcast, a tafsir download, or database and word-audio
 * downloads, each only on a fresh create. A local receiver, registered in onCreate and removed in
 * onDestroy, recreates the screen when night mode changes.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InsertData;
import com.lanrera.tafhimul_quran.InternalSQL.BookMarksSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The dashboard: one entry for each screen that no other screen opens, the switches of the daily
 * verse and the reading reminder, and the bottom navigation to the other start screens.
 */
public class _StartActivity extends AppCompatActivity {

    /** Folders, under Common.commonDir(), of the nine parts of the word-audio download. */
    public static final String partOne = "partOne", partTwo = "partTwo", partThree = "partThree",
            partFour = "partFour", partFive = "partFive", partSix = "partSix", partSeven = "partSeven",
            partEight = "partEight", partNine = "partNine";

    /**
     * Separate request codes keep the two alarms' PendingIntents apart; the same code with an
     * equal intent is what lets a later switch-off find and cancel the alarm armed earlier.
     */
    private static final int DAILY_QURAN_REQUEST = 1000, READING_REMINDER_REQUEST = 1001;

    Context mContext;
    SharedPreferences settings;
    LinearLayout dashboardEntries;

    /** Recreates the dashboard when another screen has changed the night mode. */
    private BroadcastReceiver _startActivityBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("nightModeChanged".equals(intent.getStringExtra("BROADCAST"))) {
                // recreate() passes a saved-state bundle to the new onCreate, so the
                // savedInstanceState == null checks there keep the downloads and the broadcast
                // from running a second time.
                recreate();
            }
        }
    };

    /** Counts a click at the web app under today's date and the tag given, as the Q&A corner does. */
    static class InsertClickActivity extends QuestionsAndAnswers.InsertClickActivity {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // A nonzero Night value picks the dark theme and forces AppCompat night mode for the app;
        // the theme must be set before setContentView.
        if (settings.getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout._start_activity);
        mContext = this;
        Common.APP_IS_RUNNING = "Yes";
        // ColorList opens a new dashboard in the theme colour just applied: the dashboards below it
        // redraw in it too (sent before this one listens). The sura list sends here to download
        // Fi Zilalil Quran, which the tafsir manager does from its line of tafseers_links.txt.
        if (savedInstanceState == null && getIntent().getStringExtra("FromColorList") != null) {
            TokenActivity.broadCastTo_startActiviy(this);
        }
        if (savedInstanceState == null && getIntent().getStringExtra("downloadZilalil") != null) {
            // Each tafsir line is split on "#" into link, size and database name. Every line whose
            // name is fezilalilquran starts the download screen. For a line "L#12M#fezilalilquran"
            // at index 4, the extras are downloadLink L, dbSize 12 and position "4".
            String[] tafsirLinks = _More_Tafseer_Download.createWhichArray(this);
            for (int position = 0; position < tafsirLinks.length; position++) {
                String[] parts = tafsirLinks[position].split("#");
                if (parts[2].trim().equals("fezilalilquran")) {
                    startActivity(new Intent(this, _More_Tafseer_Download.class).putExtra("actualDbName", "fezilalilquran")
                            .putExtra("downloadLink", parts[0].trim()).putExtra("dbSize", parts[1].replace("M", "").trim())
                            .putExtra("position", String.valueOf(position)).putExtra("folderName", "Darsul_Quran"));
                }
            }
        }
        // Paired with the unregister in onDestroy, so the receiver is only registered while this
        // screen exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(_startActivityBroadCast, new IntentFilter("_startActivityBroadCast"));

        dashboardEntries = findViewById(R.id.dashboardEntries);
        // The buttons appear in the order they are added here, top to bottom.
        addEntry("Azan privacy policy", new Intent(this, AzanPrivacyPolicy.class));
        addEntry("Post book", new Intent(this, BiggoptiSeason.class));
        addEntry("Blood donor registration", new Intent(this, InsertData.class));
        addEntry("Report books", new Intent(this, ReportBookList.class));
        addEntry("Silent mode", new Intent(this, SilentModeActivity_Insha_Allah.class));
        addEntry("World map", new Intent(this, WorldWideCountry.class));
        addEntry("Pure Arabic grammar", new Intent(this, U_PureArabicGrammar.class).putExtra("SuraId", "1").putExtra("verseId", "1"));
        addEntry("Quran study", new Intent(this, ReadingSelection.class));
        addEntry("Hafezi Quran", new Intent(this, HafeziQuranSelection.class));
        addEntry("Volume-wise sura index", new Intent(this, VumikaProsongoSahittoText.class).putExtra("khondoVittikSuraSuchi", "khondoVittikSuraSuchi"));
        // This entry builds its intent at click time, so it takes the book saved most recently, or
        // null when none has been stored.
        addEntry("Paged book", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the book that the paged reader had open last
                startActivity(new Intent(mContext, Sahitto_Reading.class).putExtra("islamiSahittoText", settings.getString("lastReadBookNameSahittoViewPager", null)));
            }
        });
        addEntry("Bookmarks", new Intent(this, BookMarksSavedList.class));
        addEntry("Study files", new Intent(this, FileSavedList.class));
        addEntry("Hadith volumes", new Intent(this, HadisStartVolume.class));
        addEntry("Color list", new Intent(this, ColorList.class));
        addEntry("Search", new Intent(this, SearchSelection.class));
        addEntry("Search suggestions", new Intent(this, SuggestionSelection.class));
        addEntry("Topic dictionary", new Intent(this, BB_LastReadSelection.class));
        addEntry("Dictionary: Bengali words", new Intent(this, BB_Bishoy_Ovidhan.class).putExtra("Bengali", "Bengali"));
        addEntry("Dictionary: Arabic words", new Intent(this, BB_Bishoy_Ovidhan.class).putExtra("Arabic", "Arabic"));
        addEntry("Dictionary: root words", new Intent(this, BB_Bishoy_Ovidhan.class).putExtra("EkNozore", "EkNozore"));
        addEntry("Grammar", new Intent(this, SelectionsActivity.class).putExtra("whichLayout", "grammarSelecion"));
        addEntry("Questions and answers", new Intent(this, SelectionsActivity.class).putExtra("whichLayout", "questionSelectionLayout"));
        addEntry("Azan", new Intent(this, SelectionsActivity.class).putExtra("whichLayout", "azanSelectionLayout"));
        addEntry("Notes", new Intent(this, SelectionsActivity.class).putExtra("whichLayout", "noteSelectionLayout"));
        addEntry("Recitation", new Intent(this, SelectionsActivity.class).putExtra("whichLayout", "tilawatSelectionLayout"));

        SwitchCompat switchDailyQuran = findViewById(R.id.switchDailyQuran);
        // The saved state is set before the listener is attached, so restoring it neither arms nor
        // cancels an alarm.
        switchDailyQuran.setChecked(settings.getBoolean("isDailyQuranDBOn", false));
        switchDailyQuran.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice, then arms the daily verse once for 13:00 (everyDay false) or
                // cancels it.
                settings.edit().putBoolean("isDailyQuranDBOn", isChecked).apply();
                // The daily verse arms its next day itself once it has fired.
                armReminder(new Intent("com.lanrera.tafhimul_quran.alarm.action.trigger.daily")
                        .setClass(mContext, AlarmReceiverDailyQuran.class), DAILY_QURAN_REQUEST, 13, false, isChecked);
            }
        });
        SwitchCompat switchReadingReminder = findViewById(R.id.switchReadingReminder);
        switchReadingReminder.setChecked(settings.getString("QuranReadingNotification", "off").equals("on"));
        switchReadingReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.edit().putString("QuranReadingNotification", isChecked ? "on" : "off").apply();
                // The reading reminder is armed for 20:00 and repeats every day, or is cancelled
                // when switched off.
                armReminder(new Intent(mContext, AlarmReceiverQuranNotification.class), READING_REMINDER_REQUEST, 20, true, isChecked);
            }
        });

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.nav_menu_dashboard);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The current tab returns true and does nothing. Any other known tab starts its
                // screen, then finish() and a zero transition swap tabs without animation and
                // without stacking screens. Unknown ids return false, so the selection does not
                // move.
                switch (item.getItemId()) {
                    case R.id.nav_menu_dashboard:
                        return true;
                    case R.id.nav_menu_home:
                        startActivity(new Intent(mContext, _StartActivitySuraList.class));
                        break;
                    case R.id.nav_menu_pages:
                        startActivity(new Intent(mContext, _StartHafeziQuranParaVittik.class));
                        break;
                    case R.id.nav_menu_para:
                        startActivity(new Intent(mContext, _StartParaList.class));
                        break;
                    case R.id.nav_menu_sajdah:
                        startActivity(new Intent(mContext, _StartQuickNavigation.class));
                        break;
                    default:
                        return false;
                }
                finish();
                overridePendingTransition(0, 0);
                return true;
            }
        });

        // U_PureArabicGrammar sends here for its database when it is missing.
        if (savedInstanceState == null && getIntent().getStringExtra("downloadPureArabic") != null) {
            ExternalDbOpenHelperPureArabic.download(this);
        }
        // ArabicGrammar sends here for the grammar database, Custom_Cursor_Adb for the word-audio
        // database and for the word audio.
        if (savedInstanceState == null) {
            downloadWordGrammarAndAudio(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(_startActivityBroadCast);
        super.onDestroy();
    }

    /**
     * The intent is built once, when the entry is added, and the same one is started on every
     * click.
     */
    private void addEntry(String label, final Intent intent) {
        addEntry(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    private void addEntry(String label, View.OnClickListener onClick) {
        // Each entry is a plain button appended to dashboardEntries, its label shown in the case
        // given.
        Button entry = new Button(this);
        entry.setText(label);
        entry.setAllCaps(false);
        entry.setOnClickListener(onClick);
        dashboardEntries.addView(entry);
    }

    /**
     * Arms the receiver of the intent for the next time the clock shows the given hour, once or
     * every day after, or cancels it when off.
     */
    private void armReminder(Intent intent, int requestCode, int hour, boolean everyDay, boolean on) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent that matches this request code and intent,
        // updating its extras. Arming twice therefore replaces the alarm, and cancel removes the
        // one armed before.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (!on) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        // The target is today at hour:00:00, moved to tomorrow if that has passed. With hour 20 at
        // 21:30 it becomes 20:00 the next day; at 10:00 it stays 20:00 the same day.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP fires by wall-clock time even when the device sleeps; setRepeating then fires
        // again every INTERVAL_DAY after the first time.
        if (everyDay) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
        }
    }

    private static final String DRIVE = "https://drive.google.com/uc?export=download&id=";

    /**
     * The downloads of the word grammar and the word audio that the extras ask for: corpus.db into
     * Common.commonDir(), the word-audio database into its VocalDatabase folder, and the word audio's
     * nine parts, each unpacked into its folder under VocalDatabaseAudio.
     */
    private void downloadWordGrammarAndAudio(Intent intent) {
        // Each extra is checked on its own, so one intent can start any mix of the three
        // downloads, each as its own task.
        final File dir = Common.commonDir();
        if (intent.getStringExtra("DownloadCorpusDatabase") != null) {
            new DatabaseDownload(this, "Grammar Database: ", new String[]{DRIVE + "corpus"},
                    new File[]{new File(dir, "corpus.db")}).execute();
        }
        if (intent.getStringExtra("downloadVocalDatabase") != null) {
            new DatabaseDownload(this, "Vocal Database: ", new String[]{DRIVE + "vocal_audio_database"},
                    new File[]{new File(dir, "VocalDatabase/vocal_audio_database.db")}).execute();
        }
        if (intent.getStringExtra("downloadVocalWordAudio") != null) {
            // Part i gets the link DRIVE + "word_audio_" + its folder name and the zip
            // VocalDatabaseZip/<folder>.zip. For i = 0 these are word_audio_partOne and
            // partOne.zip, unpacked later into VocalDatabaseAudio/partOne.
            final String[] parts = {partOne, partTwo, partThree, partFour, partFive, partSix, partSeven, partEight, partNine};
            String[] links = new String[parts.length];
            final File[] zips = new File[parts.length];
            for (int i = 0; i < parts.length; i++) {
                links[i] = DRIVE + "word_audio_" + parts[i];
                zips[i] = new File(dir, "VocalDatabaseZip/" + parts[i] + ".zip");
            }
            new DatabaseDownload(this, "Word Audio: ", links, zips) {
                @Override
                protected Boolean doInBackground(Void... nothing) {
                    // Unpacking runs in the same background task, after the parent has handled all
                    // nine downloads; if the parent returns false, nothing is unpacked.
                    if (!super.doInBackground(nothing)) {
                        return false;
                    }
                    try {
                        // Each zip is deleted once unpacked; an IOException stops the loop and
                        // returns false, leaving that zip and the later ones in place.
                        for (int i = 0; i < parts.length; i++) {
                            unzip(zips[i], new File(dir, "VocalDatabaseAudio/" + parts[i]));
                            zips[i].delete();
                        }
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }.execute();
        }
    }

    private static void unzip(File zip, File folder) throws IOException {
        // The folder is created first so the output files can be opened inside it.
        folder.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            int count;
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // Each entry is written into the folder under the last part of its name, so paths
                // inside the archive are dropped and entries sharing a last name overwrite one
                // another.
                try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                    // read returns -1 at the end of the current entry, which ends this copy before
                    // getNextEntry moves on.
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
