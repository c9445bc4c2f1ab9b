/*
 * Shows hadith records from a SQLite database in a ListView, reads them aloud, saves and restores
 * a reading position, and lets the reader tune fonts, colors, sizes and line spacing. onCreate
 * picks one query from the intent extras (a single unique id, a hadith number, all books, or one
 * volume and division) and builds three parallel lists from the cursor: the HadisModel rows, the
 * converted message numbers and the text to speak for each row. The all-books case does this load
 * on the ReadDatabase worker thread; the other cases do it on the UI thread. HadisAdapter draws
 * each row from those models plus shared preferences, so every settings dialog writes a preference
 * and then calls notifyDataSetChanged to redraw. Speech goes through the static
 * Common.textToSpeechService: readingAllHadis splits one row's text into fragments,
 * readingOneTafsir speaks them one after another, and readNextTika moves on to the next row until
 * the list ends.
 */
package com.lanrera.tafhimul_quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Common.HadisModel;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The inner adapter, the speech callbacks and the ReadDatabase thread all read and write the
 * fields below, so each field is shared activity state rather than per-component state.
 */
public class HadisReading extends AppCompatActivity {

    Context mContext;
    /**
     * Stays null until onCreate or ReadDatabase builds and opens it. The same instance goes to
     * HadisAdapter, which runs a branch-heading query on it every time a row is bound.
     */
    Hadis_DBSqlController dbcon = null;
    /**
     * Filled in one loop together with the two lists below. A row is added to all three or to
     * none, so index i means the same record in each, and the adapter position equals that index.
     */
    ArrayList<HadisModel> hadisLists;
    /**
     * messageNumberLists feeds the saved "messageNumber" preference, banglaReadingLists holds the
     * full text spoken for each row, and arabicMessageList is only created, never filled here.
     */
    ArrayList<String> messageNumberLists, banglaReadingLists, arabicMessageList;
    ListView hadisListView;
    String  S_divisionHeading, S_volumeName, S_volumeId, S_divisionId;
    HadisAdapter hadisAdapter;
    /**
     * volumeId and divisionId stay null unless both extras arrive together, and they are the
     * arguments of the per-volume query.
     */
    String volumeId = null, divisionId = null, TAG = "ReadingHadis";
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * night is 0 for the day theme and any other value for the dark theme; it is read once in
     * onCreate and later drives the adapter's text colors and the night-mode toggle.
     */
    int arHfntcolor, bnHfntcolor, night;
    /**
     * listViewPosition holds the first visible row at the last save, and oneExpeledArrayPosition
     * is the index in expled_array of the fragment being spoken now.
     */
    int listViewPosition = 0, oneExpeledArrayPosition = 0;
    /**
     * Set true only after the end-of-list message is queued, so that the next onDone stops speech
     * instead of trying to advance past the last row.
     */
    private boolean isLastTikaRead = false;
    String  volumeDbName;
    /**
     * Sentence fragments of the row being read aloud, rebuilt by splitToRead for every row.
     */
    String[] expled_array;

    /**
     * Picks the theme, reads the extras, then loads the records: all-books on a worker thread,
     * everything else inline. Speech is prepared at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be chosen before setContentView inflates the layout, which is why the
        // Night preference is read this early.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        night = settings.getInt("Night", 0);
        if (night == 0) {
            // Day mode passes the activity to ThemeColors, while any nonzero Night value switches
            // to the dark action-bar style and forces the app-wide night mode.
            new ThemeColors(HadisReading.this, false);
        } else {
            setTheme(R.style.DayNightDarkActionBarWhiteText);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        setContentView(R.layout.hadis_reading);
        mContext = this;
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        // A stored color of 0 means no choice was saved, and the adapter then falls back to its
        // built-in resource colors.
        arHfntcolor = settings.getInt("arHfntcolor", 0);
        bnHfntcolor = settings.getInt("bnHfntcolor", 0);
        hadisListView = findViewById(R.id.hadisListView);
        hadisLists = new ArrayList<>();
        arabicMessageList = new ArrayList<>();
        messageNumberLists = new ArrayList<>();
        banglaReadingLists = new ArrayList<>();
        if (getIntent() != null) {
            // The volume name is read only when a division heading is also present, and the
            // heading becomes the title and the value later written by the save action.
            if (getIntent().getStringExtra("divisionHeading") != null) {
                String S_divisionHeading = getIntent().getStringExtra("divisionHeading");
                setTitle(S_divisionHeading);
                this.S_divisionHeading = S_divisionHeading;
                if (getIntent().getStringExtra("volumeName") != null) {
                    S_volumeName = getIntent().getStringExtra("volumeName");
                }

            }
            // Both ids are required together; if either extra is missing, both fields stay null
            // and the per-volume query receives nulls.
            if (getIntent().getStringExtra("volumeId") != null && getIntent().getStringExtra("divisionId") != null) {
                volumeId = getIntent().getStringExtra("volumeId");
                String S_divisionId = getIntent().getStringExtra("divisionId");
                divisionId = S_divisionId;
                S_volumeId = volumeId;
                this.S_divisionId = S_divisionId;
                Log.i(TAG, "onCreate: volumeId " + volumeId + " :divisionId " + S_divisionId);
            }
        }
        if (getIntent() != null && getIntent().getStringExtra("volumeDbName") != null) {
            volumeDbName = getIntent().getStringExtra("volumeDbName");
            Log.i(TAG, "onCreate: volumeDbName : " + volumeDbName);
        }
        // All list loading is gated on checkHadisExist for volumeDbName. When it reports false,
        // nothing is loaded and no adapter is ever set.
        if (Hadis_DBSqlController.checkHadisExist(volumeDbName, 0.00, ".db")) {
            // The all-books case shows a progress indicator and hands the load to ReadDatabase.
            // That thread binds the list and dismisses the indicator on the UI thread when it
            // finishes.
            if (getIntent() != null && getIntent().getStringExtra("AllBooks") != null) {

                Log.i(TAG, "onCreate: All Books ");
                Common.showPublicProgress(mContext);
                new ReadDatabase().start();

            } else {
                Log.i(TAG, "onCreate: NOT  All Books ");
                // If the constructor throws, dbcon stays null, and every later step checks for
                // null before using it.
                try {
                    dbcon = new Hadis_DBSqlController(mContext, volumeDbName);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "onCreate:2  dbcon:Exception:  " + e.getMessage());
                }
                if (dbcon != null) {
                    try {
                        // An open failure is only logged, and the non-null dbcon is still used for
                        // the query below.
                        dbcon.openForAllApi();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        Log.i(TAG, "onCreate:3  openForAllApi:Exception:  " + e.getMessage());
                    }
                }
                if (dbcon != null) {

                    Cursor cursor = null;
                    // Queries are chosen in priority order. A unique id wins over a hadith number,
                    // and the volume/division pair is the fallback when neither extra is given.
                    if (getIntent() != null && getIntent().getStringExtra("hadisuniqueId") != null) {
                        String hadisuniqueId = getIntent().getStringExtra("hadisuniqueId");
                        try {
                            cursor = dbcon.readOneMessageByUniqueId(hadisuniqueId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (getIntent() != null && getIntent().getStringExtra("HadisNumber") != null) {
                        String HadisNumber = getIntent().getStringExtra("HadisNumber");
                        try {
                            cursor = dbcon.readMessageByHadisNumber(HadisNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (getIntent() != null && getIntent().getStringExtra("AllBooks") != null) {
                        try {
                            cursor = dbcon.readAllMessages();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        Log.i(TAG, "onCreate: one Book All 365 : " + volumeDbName + " volumeId " + volumeId + " divisionId " + divisionId);
                        try {
                            // Loads one volume's division using the ids read above, which may be
                            // null if the extras were incomplete.
                            cursor = dbcon.readBengaliMessages(volumeId, divisionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i(TAG, "onCreate: Cursor Exception : " + e.getMessage());
                        }
                    }

                    // An empty result makes moveToFirst return false, so the empty case only logs
                    // and leaves all three lists empty.
                    if (cursor != null && cursor.moveToFirst()) {
                        if (!cursor.isAfterLast()) {
                            do {
                                HadisModel hadisModel = new HadisModel();
                                String vol = cursor.getString(cursor.getColumnIndex("volume_id"));
                                String div = cursor.getString(cursor.getColumnIndex("division_id"));
                                String branchId = cursor.getString(cursor.getColumnIndex("branch_id"));
                                String describer = cursor.getString(cursor.getColumnIndex("describer"));
                                String bnMsg = cursor.getString(cursor.getColumnIndex("message_bengali"));
                                String arbSearch = cursor.getString(cursor.getColumnIndex("message_arabic_search"));
                                String arbMsg = cursor.getString(cursor.getColumnIndex("message_arabic"));
                                String msgNumVolume = cursor.getString(cursor.getColumnIndex("msg_number_by_volume"));
                                String justifyId = cursor.getString(cursor.getColumnIndex("justify_id"));
                                // Rows with null or empty Bengali text are dropped from every list
                                // at once, which keeps the three lists index-aligned with each
                                // other and with the adapter.
                                if (bnMsg != null && !TextUtils.isEmpty(bnMsg)) {
                                    hadisModel.setVolume_id(vol);
                                    hadisModel.setDivision_id(div);
                                    hadisModel.setBranch_id(branchId);
                                    hadisModel.setDescriber(describer);
                                    hadisModel.setMessage_bengali(bnMsg);
                                    hadisModel.setMessage_arabic_search(arbSearch);
                                    hadisModel.setMsg_number_by_volume(msgNumVolume);
                                    hadisModel.setJustify_id(justifyId);
                                    hadisModel.setMessage_arabic(arbMsg);
                                    hadisLists.add(hadisModel);
                                    // Stores Common.numberEToB of the per-volume number. The save
                                    // action later writes the entry at the first visible index.
                                    messageNumberLists.add(Common.numberEToB(msgNumVolume));
                                    banglaReadingLists.add(volumeName(vol) + " : \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u0982 :  " + Common.numberEToB(msgNumVolume) + "\u0964" + describer + "   \u09a5\u09c7\u0995\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 : \u0964" + bnMsg);
                                }
                            } while (cursor.moveToNext());
                        }
                    } else {
                        Log.i(TAG, "onCreate: Cursor Null : ");
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    Log.i(TAG, "onCreate: dbCon Null : ");
                }
                // The adapter is created only when at least one row survived the filter. Otherwise
                // the ListView keeps no adapter.
                if (hadisLists != null && hadisLists.size() > 0) {
                    hadisAdapter = new HadisAdapter(mContext, R.layout.hadis_row, hadisLists, dbcon);
                    hadisListView.setAdapter(hadisAdapter);
                    hadisListView.setDividerHeight(0);
                    hadisListView.setFastScrollEnabled(true);

                    if (getIntent() != null && getIntent().getStringExtra("AllBooks") != null) {
                        setTitle(hadisAdapter.getCount() + " Hadis");  // will be called only when allhadis.
                    }


                } else {
                    Log.i(TAG, "onCreate: hadisLists  0 ");
                }
                // Opening from a saved reading restores the per-volume position that the save
                // action stored under "listViewPosition".
                if (getIntent() != null && getIntent().getStringExtra("FromLastSavedRead") != null) {
                    hadisListView.setSelection(settings.getInt("listViewPosition", 0));
                }
            }
        }


        // Creates the shared engine early with an empty init callback. readingOneTafsir later
        // replaces it with a new instance that sets the language and the progress listener.
        Common.textToSpeechService = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });

    }

    /**
     * Removes exactly the keys that HadisAdapter reads, so on the redraw each row falls back to
     * its defaults: 25sp Arabic, 16sp translation, a line-spacing multiplier of 1.0, the default
     * typefaces and the resource colors.
     */
    @Override
    protected void onDestroy() {
        Common.stopBanglaReading();
        super.onDestroy();
    }

    private void resetAll() {
        editor.remove("arHfntcolor").apply();
        editor.remove("bnHfntcolor").apply();
        editor.remove("transFontSizeH").apply();
        editor.remove("arbFontSizeH").apply();
        editor.remove("banglaLineSpacingH").apply();
        editor.remove("arabLineSpacingH").apply();
        editor.remove("fontStyleH").apply();
        editor.remove("arabicHFonts").apply();
        if (hadisAdapter != null) {
            hadisAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps volume ids "101" through "118" to fixed label strings and returns an empty string for
     * any other id. A null id throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public static String volumeName(String id) {

        String volumeName = "";
        switch (id) {
            case "101":
                volumeName = "\u09b8\u09b9\u09bf\u09b9 \u09ac\u09c1\u0996\u09be\u09b0\u09c0";

                break;
            case "102":
                volumeName = "\u09b8\u09b9\u09bf\u09b9 \u09ae\u09c1\u09b8\u09b2\u09bf\u09ae";

                break;
            case "103":
                volumeName = "\u09b8\u09c1\u09a8\u09be\u09a8\u09c7 \u0986\u09a8 -\u09a8\u09be\u09b8\u09be\u09df\u09c0";

                break;
            case "104":
                volumeName = "\u09b8\u09c1\u09a8\u09be\u09a8\u09c7 \u0986\u09ac\u09c1 \u09a6\u09be\u0989\u09a6";

                break;
            case "105":
                volumeName = "\u099c\u09be\u09ae\u09c7 ' \u0986\u09a4-\u09a4\u09bf\u09b0\u09ae\u09bf\u099c\u09bf";

                break;
            case "106":
                volumeName = "\u09b8\u09c1\u09a8\u09be\u09a8\u09c7 \u0987\u09ac\u09a8\u09c7 \u09ae\u09be\u099c\u09be\u09b9";

                break;
            case "107":
                volumeName = "\u09ae\u09c1\u09df\u09be\u09a4\u09cd\u09a4\u09be \u0987\u09ae\u09be\u09ae \u09ae\u09be\u09b2\u09bf\u0995";

                break;
            case "108":
                volumeName = "\u09b0\u09bf\u09df\u09be\u09a6\u09c1\u09b8 \u09b8\u09b2\u09c7\u09b9\u09bf\u09a8";

                break;
            case "109":
                volumeName = "\u09ac\u09c1\u09b2\u09c1\u0997\u09c1\u09b2 \u09ae\u09be\u09b0\u09be\u09ae";

                break;
            case "110":
                volumeName = " \u0986\u09b2 \u09b2\u09c1 '\u09b2\u09c1 \u0993\u09df\u09be\u09b2 \u09ae\u09be\u09b0\u099c\u09be\u09a8";

                break;
            case "111":
                volumeName = "\u09b8\u09bf\u09b2\u09b8\u09bf\u09b2\u09be \u09b8\u09b9\u09bf\u09b9\u09be";

                break;
            case "112":
                volumeName = " \u099c\u09be\u09b2 \u099c\u09df\u09bf\u09ab \u09b9\u09be\u09a6\u09bf\u09b8 \u09b8\u09bf\u09b0\u09bf\u099c";

                break;
            case "113":
                volumeName = " \u09ae\u09bf\u09b6\u0995\u09be\u09a4\u09c1\u09b2 \u09ae\u09be\u09b8\u09be\u09ac\u09bf\u09b9";

                break;
            case "114":
                volumeName = "\t\u09ea\u09e6\u09b9\u09be\u09a6\u09bf\u09b8";

                break;
            case "115":
                volumeName = " \u0986\u09a6\u09be\u09ac\u09c1\u09b2 \u09ae\u09c1\u09ab\u09b0\u09be\u09a6";

                break;
            case "116":
                volumeName = " \u09b8\u09b9\u09bf\u09b9 \u09b9\u09be\u09a6\u09bf\u09b8\u09c7 \u0995\u09c1\u09a6\u09b8\u09bf";

                break;
            case "117":
                volumeName = " \u09b6\u09be\u09ae\u09be\u09df\u09c7\u09b2\u09c7 \u09a4\u09bf\u09b0\u09ae\u09bf\u09af\u09bf";

                break;
            case "118":
                volumeName = " \u09b8\u09b9\u09bf\u09b9 \u09a4\u09be\u09b0\u0997\u09bf\u09ac \u0993\u09df\u09be\u09a4 \u09a4\u09be\u09b9\u09b0\u09bf\u09ac";

                break;

        }
        return volumeName;
    }


    // Maps a justify id to its grading label.
    public static String justifiedString(String id) {

        // Ids without a case, including "29" and "30" and anything above "66", return an empty
        // string, which leaves the grading line blank. A null id throws as in volumeName.
        String jst = "";
        switch (id) {
            case "1":
                jst = "\u09a8\u09bf\u09b0\u09cd\u09a3\u09c0\u09a4 \u09a8\u09df";

                break;
            case "2":
                jst = "\u09b8\u09b9\u09bf\u09b9 \u09b9\u09be\u09a6\u09bf\u09b8";

                break;
            case "3":
                jst = "\u09b9\u09be\u09b8\u09be\u09a8 \u09b9\u09be\u09a6\u09bf\u09b8";

                break;
            case "4":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09b9\u09be\u09a6\u09bf\u09b8";

                break;
            case "5":
                jst = "\u099c\u09be\u09b2 \u09b9\u09be\u09a6\u09bf\u09b8";

                break;
            case "6":
                jst = "\u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af";

                break;
            case "7":
                jst = "\u09b8\u09b9\u09bf\u09b9 \u09b2\u09bf\u0997\u09be\u0987\u09b0\u09bf\u09b9\u09bf";

                break;
            case "8":
                jst = "\u09b8\u09b9\u09bf\u09b9 \u09ae\u09be\u0995\u09a4\u09c1";

                break;
            case "9":
                jst = "\u09b8\u09b9\u09bf\u09b9 \u09ae\u09be\u0993\u0995\u09c1\u09ab";

                break;
            case "10":
                jst = "\u09b8\u09b9\u09bf\u09b9 \u09ae\u09be\u09b0\u09ab\u09c1";

                break;
            case "11":
                jst = "\u09b8\u09b9\u09bf\u09b9 \u09ae\u09c1\u09a4\u0993\u09df\u09be\u09a4\u09bf\u09b0";

                break;
            case "12":
                jst = "\u09b9\u09be\u09b8\u09be\u09a8 \u09b8\u09b9\u09bf\u09b9";

                break;
            case "13":
                jst = "\u09b9\u09be\u09b8\u09be\u09a8 \u09ae\u09be\u0993\u0995\u09c1\u09ab";

                break;
            case "14":
                jst = "\u09b9\u09be\u09b8\u09be\u09a8 \u09ae\u09be\u0995\u09a4\u09c1";

                break;
            case "15":
                jst = "\u09b9\u09be\u09b8\u09be\u09a8 \u09b2\u09bf\u0997\u09be\u0987\u09b0\u09bf\u09b9\u09bf";

                break;
            case "16":
                jst = "\u0996\u09c1\u09ac\u0987 \u09a6\u09c1\u09b0\u09cd\u09ac\u09b2";

                break;
            case "17":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09c1\u09a8\u0995\u09be\u09b0";

                break;
            case "18":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09be\u0995\u09a4\u09c1";

                break;
            case "19":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09be\u0993\u0995\u09c1\u09ab";

                break;
            case "20":
                jst = "\u09b6\u09be\u09af";

                break;
            case "21":
                jst = "\u09ae\u09c1\u09a8\u0995\u09be\u09b0";

                break;
            case "22":
                jst = "\u09b8\u09b9\u09bf\u09b9 \u09ae\u0993\u0995\u09c1\u09ab \u09b6\u09be\u09af";

                break;

            case "23":
                jst = "\u09b6\u09be\u09af \u09ae\u09be\u0995\u09a4\u09c1";

                break;
            case "24":
                jst = "\u09ae\u09be\u0995\u09a4\u09c1 \u09ae\u09be\u09b0\u09ab\u09c1\u099c";

                break;
            case "25":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09c1\u09b0\u09b8\u09be\u09b2";

                break;
            case "26":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09be\u09b0\u09ab\u09c1";

                break;
            case "27":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09c1\u09af\u09a4\u09be\u09b0\u09bf\u09ac";

                break;
            case "28":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09c1\u09a6\u09be\u09b2";

                break;
            case "31":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09ae\u09c1\u09a8\u0995\u09be\u09a4\u09bf";

                break;
            case "32":
                jst = "\u09ac\u09be\u09a4\u09bf\u09b2";

                break;
            case "33":
                jst = "\u09a6\u09c1\u09b0\u09cd\u09ac\u09b2 \u09b6\u09be\u09af";

                break;
            case "34":
                jst = "\u09ae\u09c1\u09b0\u09b8\u09be\u09b2";

                break;
            case "35":
                jst = "\u09ae\u09be\u0995\u09cd\u09ac\u09a4\u09c1";

                break;
            case "36":
                jst = "\u09b8\u09b9\u09c0\u09b9 \u09b2\u09bf\u09af\u09be\u09a4\u09bf\u09b9\u09c0";

                break;
            case "37":
                jst = "\u09b9\u09be\u09b8\u09be\u09a8 \u09b2\u09bf\u09af\u09be\u09a4\u09bf\u09b9\u09c0";

                break;
            case "38":
                jst = "\u09ae\u09c1'\u0986\u09b2\u09cd\u09b2\u09be\u0995";

                break;
            case "39":
                jst = "\u09ae\u09c1\u09a8\u0995\u09be\u09a4\u09bf";

                break;
            case "40":
                jst = "\u09ae\u09c1\u2019\u09a6\u09be\u09b2";

                break;
            case "41":
                jst = "\u09ae\u09c1\u09a6\u09be\u09b2\u09cd\u09b2\u09be\u09b8";

                break;
            case "42":
                jst = "\u09ae\u09be\u2019\u09b0\u09c1\u09ab";

                break;
            case "43":
                jst = "\u09ae\u09be\u09a4\u09b0\u09c2\u0995";

                break;
            case "44":
                jst = "\u09ae\u09c1\u09ac\u09b9\u09be\u09ae";

                break;
            case "45":
                jst = "\u09ae\u09c1\u09a6\u09b0\u09be\u099c";

                break;
            case "46":
                jst = "\u09ae\u09c1\u09a4\u09be\u0993\u09af\u09bc\u09be\u09a4\u09bf\u09b0";

                break;
            case "47":
                jst = "\u0996\u09ac\u09b0 \u0993\u09af\u09bc\u09be\u09b9\u09bf\u09a6";

                break;
            case "48":
                jst = "\u09ae\u0993\u0995\u09c1\u09ab";

                break;
            case "49":
                jst = "\u09ae\u09c1\u09a4\u09cd\u09a4\u09be\u09b8\u09bf\u09b2";

                break;
            case "50":
                jst = "\u09ae\u09be\u09b9\u09ab\u09c1\u09cd\u09af ";

                break;
            case "51":
                jst = "\u09ae\u09be\u099c\u09b9\u09c1\u09b2";

                break;
            case "52":
                jst = "\u099c\u09be\u09b9\u09be\u09b2\u09be\u09a4";

                break;
            case "53":
                jst = "\u09a4\u09be\u09ac\u09c7";

                break;
            case "54":
                jst = "\u09b6\u09be\u09b9\u09bf\u09a6";

                break;
            case "55":
                jst = "\u09ae\u09c1\u09a4\u09be\u09ac\u09be\u2019\u0986\u09a4";

                break;
            case "56":
                jst = "\u09ae\u09c1\u09b8\u09be\u09b9\u09b9\u09be\u09ab";

                break;
            case "57":
                jst = "\u09b9\u09be\u09a6\u09c0\u09b8";

                break;
            case "58":
                jst = "\u09b8\u09c1\u09a8\u09cd\u09a8\u09be\u09b9";

                break;
            case "59":
                jst = "\u0996\u09ac\u09b0";

                break;
            case "60":
                jst = "\u0986\u09b8\u09be\u09b0";

                break;
            case "61":
                jst = "\u0987\u09b2\u09ae\u09c7 \u09b9\u09be\u09a6\u09c0\u09b8\u09c7\u09b0 \u0995\u09a4\u09bf\u09aa\u09df \u09aa\u09b0\u09bf\u09ad\u09be\u09b7\u09be";

                break;
            case "62":
                jst = "\u09a4\u09be\u2019\u09b2\u09c0\u0995";

                break;
            case "63":
                jst = "\u09ae\u09c1\u09a4\u09be\u09ac\u09bf \u0993 \u09b6\u09be\u09b9\u09bf\u09a6";

                break;
            case "64":
                jst = "\u09ae\u09be\u0993\u09af\u09c2";

                break;
            case "65":
                jst = "\u09a4\u09be\u09b9\u0995\u09c0\u0995 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09ae\u09be\u09a3";

                break;
            case "66":
                jst = "\u09b8\u09b9\u09bf\u09b9/\u09af\u0988\u09ab [\u09ae\u09bf\u09b6\u09cd\u09b0\u09bf\u09a4]";

                break;
        }
        return jst;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When a single record is opened by unique id or hadith number, the save and load items
        // are hidden, so no position is written or restored from that view. Because && binds
        // tighter than ||, the condition reads as two separate intent checks.
        getMenuInflater().inflate(R.menu.menu_h_read, menu);
        if (getIntent() != null && getIntent().getStringExtra("hadisuniqueId") != null || getIntent() != null && getIntent().getStringExtra("HadisNumber") != null) {
            MenuItem btnSave = menu.findItem(R.id.btnSave);
            MenuItem btnLoad = menu.findItem(R.id.btnLoad);
            btnSave.setVisible(false);
            btnLoad.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens HadisSearchArabic. Every other branch stays in this activity, and all of
        // them fall through to the superclass handler.
        if (item.getItemId() == R.id.btnSearch) {
            Intent intent = new Intent(this, HadisSearchArabic.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.btnLoad) {
            // All-books positions are stored one above the real index, so loading subtracts 1. For
            // example, a saved 42 restores the selection to row 41.
            if (getIntent() != null && getIntent().getStringExtra("AllBooks") != null) {
                int value = settings.getInt("listViewPositionForAll", 0);
                hadisListView.setSelection(value - 1);
            } else {
                int value = settings.getInt("listViewPosition", 0);
                hadisListView.setSelection(value);
            }

        } else if (item.getItemId() == R.id.btnSave) {

            // The position saved is the first row fully or partly on screen, not the row being
            // read aloud.
            listViewPosition = hadisListView.getFirstVisiblePosition();
            if (getIntent() != null && getIntent().getStringExtra("AllBooks") != null) {
                // The all-books save keeps only a flag and the shifted position, because
                // ReadDatabase always reloads the same full list.
                editor.putBoolean("isAllHadisLastSaved", true);
                editor.putInt("listViewPositionForAll", listViewPosition + 1);
            } else {
                // The per-volume save records the same values onCreate reads from its extras
                // (heading, volume name, ids, database name) plus the position, so the same
                // division and row can be opened again.
                editor.putBoolean("isHadisLastSaved", true);
                editor.putString("S_divisionHeading", S_divisionHeading);
                editor.putString("S_volumeName", S_volumeName);
                editor.putString("S_volumeId", S_volumeId);
                editor.putString("S_divisionId", S_divisionId);
                editor.putInt("listViewPosition", listViewPosition);
                // This lookup relies on messageNumberLists being aligned with the list rows, so
                // the first visible row's converted number is saved next to its index.
                if (listViewPosition < messageNumberLists.size()) {
                    editor.putString("messageNumber", messageNumberLists.get(listViewPosition));
                }
                editor.putString("volumeDbName", volumeDbName);
            }

            // A single apply commits all the puts above asynchronously before the confirmation
            // toast appears.
            editor.apply();
            Toast.makeText(mContext, "\u09aa\u09a0\u09bf\u09a4 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u099f\u09bf \u09b8\u09c7\u09ad \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.btnFontSettings) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            // The item order defines the switch indexes below, so inserting an item shifts every
            // case.
            final CharSequence[] items = new CharSequence[]{"FONT COLOR", "FONT STYLE", "FONT SIZE", "LINE SPACING", "RESET ALL"};
            alertDialog.setTitle("Select : ").setItems(items, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int index) {
                    switch (index) {
                        case 0:
                            fontColor();
                            break;
                        case 1:
                            // The font-style choice sends Arabic to arabicFontStyle and
                            // Translation to bengaliFontStyle with "Translation", the string that
                            // selects the fontStyleH key there.
                            android.app.AlertDialog.Builder fontStyle = new android.app.AlertDialog.Builder(mContext);
                            fontStyle.setTitle("FONT STYLE").setItems(new CharSequence[]{"Arabic", "Translation"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int index) {
                                    if (index == 0) {
                                        arabicFontStyle();
                                    }
                                    if (index == 1) {
                                        bengaliFontStyle("Translation");
                                    }
                                }
                            }).create().show();

                            break;
                        case 2:
                            // The font-size choice passes "Arabic" or "Translation", which
                            // fontSize compares case-insensitively to pick arbFontSizeH or
                            // transFontSizeH.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("FONT SIZE").setItems(new CharSequence[]{"Arabic", "Translation"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int index) {
                                    if (index == 0) {
                                        fontSize("Arabic");
                                    }
                                    if (index == 1) {
                                        fontSize("Translation");
                                    }

                                }
                            }).create().show();

                            break;
                        case 3:
                            lineSpacing();
                            break;
                        case 4:
                            resetAll();
                            break;
                        default:
                    }

                }
            });
            alertDialog.create().show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One dialog edits four preferences: both font sizes and both line spacings. When the keys are
     * absent, it starts from 25, 16, 10 and 10.
     */
    private void lineSpacing() {
        int arbFontSize = settings.getInt("arbFontSizeH", 25);
        int transFontSize = settings.getInt("transFontSizeH", 16);
        int arabLineSpacing = settings.getInt("arabLineSpacingH", 10);
        int banglaLineSpacing = settings.getInt("banglaLineSpacingH", 10);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Font Size:");
        builder.setIcon(R.drawable.iqra1);
        final LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.token_activity_fontsize_layout, null);
        AppCompatSeekBar seekArabicFontSize = dialogLayout.findViewById(R.id.seekArabicFontSize);
        AppCompatSeekBar seekBanglaFontSize = dialogLayout.findViewById(R.id.seekBanglaFontSize);
        AppCompatSeekBar seekArabLineSpacing = dialogLayout.findViewById(R.id.seekArabLineSpacing);
        AppCompatSeekBar seekBanglaLineSpacing = dialogLayout.findViewById(R.id.seekBanglaLineSpacing);
        Button btnOk = dialogLayout.findViewById(R.id.btnOk);
        final TextView txtArabicFontSize = dialogLayout.findViewById(R.id.txtArabicFontSize);
        final TextView txtBanglaFontSize = dialogLayout.findViewById(R.id.txtBanglaFontSize);
        final TextView txtBanglaLineSpacing = dialogLayout.findViewById(R.id.txtBanglaLineSpacing);
        final TextView txtArabLineSpacing = dialogLayout.findViewById(R.id.txtArabLineSpacing);
        builder.setView(dialogLayout);
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        // ===============Arab Line Spacing
        txtArabLineSpacing.setText("Arabic Line Spacing : " + arabLineSpacing / 10f);
        // The progress is set before the listener is attached, so opening the dialog does not
        // write the preference or trigger a redraw.
        seekArabLineSpacing.setProgress(arabLineSpacing);
        seekArabLineSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every step of the drag is saved at once, but the list is rebound only when the
                // finger lifts, in onStopTrackingTouch.
                editor.putInt("arabLineSpacingH", i);
                editor.apply();
                txtArabLineSpacing.setText("Arabic Line Spacing : " + i / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Redrawing makes getView read the preference again, because the adapter holds no
                // copy of the setting.
                if (hadisAdapter != null) hadisAdapter.notifyDataSetChanged();
            }
        });
        // ===============Bang Line Spacing
        txtBanglaLineSpacing.setText("Bangla Line Spacing : " + banglaLineSpacing / 10f);
        seekBanglaLineSpacing.setProgress(banglaLineSpacing);
        seekBanglaLineSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editor.putInt("banglaLineSpacingH", i);
                editor.apply();
                txtBanglaLineSpacing.setText("Bangla Line Spacing : " + i / 10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (hadisAdapter != null) hadisAdapter.notifyDataSetChanged();
            }
        });

        // ===================================Arabic Font Size
        seekArabicFontSize.setProgress(arbFontSize);
        txtArabicFontSize.setText("Arabic Font Size: " + arbFontSize);
        seekArabicFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editor.putInt("arbFontSizeH", i);
                editor.apply();
                txtArabicFontSize.setText("Arabic Font Size: " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (hadisAdapter != null) hadisAdapter.notifyDataSetChanged();
            }
        });
        // =======================================Bangla Font Size
        seekBanglaFontSize.setProgress(transFontSize);
        txtBanglaFontSize.setText("Bangla Font Size: " + transFontSize);
        seekBanglaFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editor.putInt("transFontSizeH", i);
                editor.apply();
                txtBanglaFontSize.setText("Bangla Font Size: " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (hadisAdapter != null) hadisAdapter.notifyDataSetChanged();
            }
        });

        // OK only closes the dialog, because each bar has already saved its value.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Offers sizes 12 through 50. The chosen index maps to 12 + index, so index 18 gives 30.
     */
    private void fontSize(final String whichFont) {
        final CharSequence[] items = {"12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50"};
        androidx.appcompat.app.AlertDialog.Builder fontSize = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        fontSize.setTitle("Font Size: ");
        fontSize.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size is parsed from the chosen label instead of being computed from the
                // index. For example, which = 4 gives "16" and then 16.
                int size = Integer.parseInt(items[which].toString());
                // Only one of these key checks can match for a given whichFont, and a value that
                // matches none still reaches apply and redraw with nothing written.
                if (whichFont.equalsIgnoreCase("Arabic"))
                    editor.putInt("arbFontSizeH", size);
                if (whichFont.equalsIgnoreCase("Translation"))
                    editor.putInt("transFontSizeH", size);
                if (whichFont.equalsIgnoreCase("Explanation"))
                    editor.putInt("explfontSize", size);
                if (whichFont.equalsIgnoreCase("bnt"))
                    editor.putInt("bntfontSize", size);
                editor.apply();
                if (hadisAdapter != null) hadisAdapter.notifyDataSetChanged();
            }

        });
        fontSize.create().show();
    }


    // for bengali fontstyles
    private void bengaliFontStyle(final String whichFont) {

        // The stored label must equal a case in the adapter's switch: "SOLAIMANLIPI" and
        // "HANDWRITING" select their typefaces, and "ROBOTO" falls to the default branch, which is
        // the same Roboto typeface.
        final CharSequence[] items = {"ROBOTO", "SOLAIMANLIPI", "HANDWRITING"};
        androidx.appcompat.app.AlertDialog.Builder fontStyle = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        String msg = whichFont + " Font Style:";
        fontStyle.setTitle(msg);
        fontStyle.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String font = items[which].toString();
                // Only the Translation caller exists in this class, so this normally writes
                // fontStyleH, the key the adapter reads for the translation text.
                if (whichFont.equalsIgnoreCase("Translation"))
                    editor.putString("fontStyleH", font);
                if (whichFont.equalsIgnoreCase("Explanation")) {
                    editor.putString("explfontStyle", font);
                    Toast.makeText(mContext, "\u09a4\u09be\u09ab\u09b8\u09c0\u09b0 / \u099f\u09bf\u0995\u09be \u09a6\u09c7\u0996\u09c1\u09a8\u0964 ", Toast.LENGTH_SHORT).show();
                }
                editor.apply();
                if (hadisAdapter != null) hadisAdapter.notifyDataSetChanged();
            }

        });
        fontStyle.create().show();
    }

    // for arabic fontstyles
    private void arabicFontStyle() {

        // Each label is stored verbatim and compared case-sensitively in getView. "Roboto" maps to
        // the Roboto typeface and "diwani" also centers the text.
        final CharSequence[] items = {"XBZarIndoPak", "PDMS_Saleem", "Dubai", "kolkata", "qalam", "Roboto", "diwani"};
        androidx.appcompat.app.AlertDialog.Builder fontStyle = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        fontStyle.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String font = items[which].toString();
                editor.putString("arabicHFonts", font);
                editor.apply();
                if (hadisAdapter != null) hadisAdapter.notifyDataSetChanged();
            }

        });
        fontStyle.create().show();
    }

    private void fontColor() {
        // The colors are read again from preferences so the picker opens on the color currently in
        // effect, not on a value cached since onCreate.
        arHfntcolor = settings.getInt("arHfntcolor", 0);
        bnHfntcolor = settings.getInt("bnHfntcolor", 0);

        AlertDialog.Builder fontStyle = new AlertDialog.Builder(mContext);
        CharSequence[] items = {"\u0986\u09b0\u09ac\u09c0 \u09ab\u09a8\u09cd\u099f \u0995\u09be\u09b2\u09be\u09b0", "\u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09ab\u09a8\u09cd\u099f \u0995\u09be\u09b2\u09be\u09b0"};
        String msg = "Choose: ";
        fontStyle.setTitle(msg);
        fontStyle.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 edits the Arabic color key and index 1 the translation color key. The
                // keys match the ones getView reads.
                switch (which) {
                    case 0:
                        showColorPicker("arHfntcolor", arHfntcolor);
                        break;
                    case 1:
                        showColorPicker("bnHfntcolor", bnHfntcolor);
                        break;
                }
            }
        });
        fontStyle.create().show();

    }

    private void showColorPicker(String prefName, int colorPrev) {
        // Stores the target preference key in the static Common.SHARED_FONT_COLOR before the color
        // dialog opens, and the adapter is passed along with it.
        Common.SHARED_FONT_COLOR = prefName;
        // A previous color of 0 means none was saved. The dialog then starts from white for the
        // "bckgrndcolor" key, or from a fixed default for the font-color keys.
        if (colorPrev != 0) {
            ColorList.populateColorDialog(colorPrev, mContext, hadisAdapter);
        } else {
            if (prefName.equalsIgnoreCase("bckgrndcolor")) {
                ColorList.populateColorDialog(Color.WHITE, mContext, hadisAdapter);
            } else {
                ColorList.populateColorDialog(-11032031, mContext, hadisAdapter);
            }
        }
    }

    /**
     * Draws each HadisModel row with a branch heading card, the Arabic and translated text, and
     * play and pause buttons, reading every style setting from preferences on each bind.
     */
    private class HadisAdapter extends ArrayAdapter<HadisModel> {
        private Context mContext;
        Hadis_DBSqlController dbcon;
        /**
         * holder is one field reassigned on every getView call, so the click listeners capture
         * mSight and position rather than reading holder later.
         */
        ViewHolder holder;

        public HadisAdapter(final Context context, int resource, List<HadisModel> hadisList, Hadis_DBSqlController dbcon) {
            super(context, resource, hadisList);
            this.mContext = context;
            this.dbcon = dbcon;
        }

        class ViewHolder {
            TextView hadis_arabic, hadis_bengali, txt_hadisCount, txt_volumeName, txt_justified, txt_section_heading, txt_section_prolougeu;
            ImageView imgThreeDot, playBangla, pauseBangla;
            LinearLayout hadisHeading;
            CardView card_Heading;
            int arabicGravity;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated and its views are looked up once, then cached in the tag; a
            // recycled row takes its holder from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.hadis_row, null);
                holder = new ViewHolder();
                holder.txt_hadisCount = convertView.findViewById(R.id.txt_hadisCount);
                holder.txt_volumeName = convertView.findViewById(R.id.txt_volumeName);
                holder.txt_justified = convertView.findViewById(R.id.txt_justified);
                holder.hadis_arabic = convertView.findViewById(R.id.hadis_arabic);
                holder.arabicGravity = holder.hadis_arabic.getGravity();
                holder.hadis_bengali = convertView.findViewById(R.id.hadis_bengali);
                holder.txt_section_heading = convertView.findViewById(R.id.txt_section_heading);
                holder.txt_section_prolougeu = convertView.findViewById(R.id.txt_section_prolougeu);
                holder.card_Heading = convertView.findViewById(R.id.card_Heading);
                holder.imgThreeDot = convertView.findViewById(R.id.imgThreeDot);
                holder.pauseBangla = (convertView).findViewById(R.id.pauseBangla);
                holder.playBangla = (convertView).findViewById(R.id.playBangla);
                holder.hadisHeading = convertView.findViewById(R.id.hadisHeading);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every candidate typeface is created up front so the preference switches below can
            // pick one. Each file name must exist in the app's assets.
            Typeface banglaHandWriting = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");
            Typeface banglaTrado = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");
            Typeface bengaliSolaiman = Typeface.createFromAsset(parent.getContext().getAssets(), "SolaimanLipi.ttf");

            Typeface arabOne = Typeface.createFromAsset(parent.getContext().getAssets(), "XBZarIndoPak.ttf");
            Typeface arabTwo = Typeface.createFromAsset(parent.getContext().getAssets(), "Dubai.ttf");
            Typeface arabThree = Typeface.createFromAsset(parent.getContext().getAssets(), "kolkata.ttf");
            Typeface arabFour = Typeface.createFromAsset(parent.getContext().getAssets(), "PDMS_Saleem.ttf");
            Typeface arabFive = Typeface.createFromAsset(parent.getContext().getAssets(), "qalam.ttf");
            Typeface diwani = Typeface.createFromAsset(parent.getContext().getAssets(), "diwanltr.ttf");
            Typeface.createFromAsset(parent.getContext().getAssets(), "Mehr.ttf");


            // Play stops any current speech and clears the fragment index and the end flag. It
            // then reads from this row onward, one row after another until the list ends.
            holder.playBangla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common.stopBanglaReading();
                    oneExpeledArrayPosition = 0;
                    isLastTikaRead = false;
                    readingAllHadis(position);
                }
            });
            // Pause only stops the engine. The fragment index and the end flag are left as they
            // are.
            holder.pauseBangla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Common.stopBanglaReading();
                }
            });
            final HadisModel mSight = getItem(position);
            if (mSight != null) {

                // The heading card is shown only where a branch starts. For position 0,
                // prevPosition is negative, so the card is always visible; from position 1 on,
                // it is hidden when the previous row's branch_id matches case-insensitively.
                if (mSight.getBranch_id() != null && !TextUtils.isEmpty(mSight.getBranch_id())) {

                    int prevPosition = position - 1;
                    if (prevPosition >= 0) {
                        HadisModel previousPosHadis;
                        previousPosHadis = getItem(prevPosition);
                        if (previousPosHadis != null && previousPosHadis.getBranch_id() != null && !TextUtils.isEmpty(previousPosHadis.getBranch_id()) && previousPosHadis.getBranch_id().equalsIgnoreCase(mSight.getBranch_id())) {

                            //this part start when prev and current branch_id equal.
                            holder.card_Heading.setVisibility(View.GONE);
                        } else {
                            //this part start when current  branch_id is not equal.
                            holder.card_Heading.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.card_Heading.setVisibility(View.VISIBLE);
                    }


                    // The branch section is queried on every bind. If the query throws or returns
                    // no rows, the card is hidden even if it was made visible above.
                    Cursor cursor = null;
                    try {
                        cursor = dbcon.readDBranchSection(mSight.getBranch_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cursor != null && cursor.moveToFirst()) {
                        if (!cursor.isAfterLast()) {
                            // If several section rows come back, each one overwrites the heading
                            // texts, so the last row wins.
                            do {
                                String branch_name = cursor.getString(cursor.getColumnIndex("branch"));
                                String section_name = cursor.getString(cursor.getColumnIndex("heading"));
                                String sectionProlouge = cursor.getString(cursor.getColumnIndex("heading_prologue"));
                                // When the branch name equals the heading, it is shown once;
                                // otherwise both are joined with two spaces.
                                if (branch_name.equals(section_name)) {
                                    holder.txt_section_heading.setText(section_name);
                                } else {
                                    // showing othe view if branch name and section not same.
                                    holder.txt_section_heading.setText((branch_name + "  " + section_name));
                                }
                                // The prologue line collapses when it is empty. Its visibility
                                // must be set both ways, because a recycled row may still show a
                                // previous row's prologue.
                                if (sectionProlouge != null && !TextUtils.isEmpty(sectionProlouge)) {
                                    holder.txt_section_prolougeu.setVisibility(View.VISIBLE);
                                    holder.txt_section_prolougeu.setText((sectionProlouge));
                                } else {
                                    holder.txt_section_prolougeu.setVisibility(View.GONE);
                                }

                            } while (cursor.moveToNext());
                        }
                    } else {
                        holder.card_Heading.setVisibility(View.GONE);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    // hiding section layout if branch_id is null.
                    holder.card_Heading.setVisibility(View.GONE);
                }
                // The number is shown as stored in the model, not through the Common.numberEToB
                // conversion used for the spoken and saved values.
                holder.txt_hadisCount.setText((mSight.getMsg_number_by_volume()));
                if (((Activity) mContext) != null) {
                    // A volumeName extra labels every row. Without it, as in the all-books list,
                    // each row is labeled from its own volume_id.
                    if (((Activity) mContext).getIntent().getStringExtra("volumeName") != null) {
                        holder.txt_volumeName.setText((((Activity) mContext).getIntent().getStringExtra("volumeName")));
                    } else {
                        holder.txt_volumeName.setText(volumeName(mSight.getVolume_id()));
                    }

                } else {
                    holder.txt_volumeName.setText(volumeName(mSight.getVolume_id()));
                }
                holder.txt_justified.setText(justifiedString(mSight.getJustify_id()));
                String arbMsg = "";
                // The Arabic text falls back from message_arabic to message_arabic_search and then
                // to ".". arbMsg keeps whichever text was shown, or an empty string, for the copy
                // text.
                if (mSight.getMessage_arabic() != null && !TextUtils.isEmpty(mSight.getMessage_arabic())) {
                    holder.hadis_arabic.setText((mSight.getMessage_arabic()));
                    arbMsg = mSight.getMessage_arabic();
                } else if (mSight.getMessage_arabic_search() != null && !TextUtils.isEmpty(mSight.getMessage_arabic_search())) {
                    holder.hadis_arabic.setText((mSight.getMessage_arabic_search()));
                    arbMsg = mSight.getMessage_arabic_search();
                } else {
                    holder.hadis_arabic.setText(".");
                }
                // The load filter keeps only rows with non-empty Bengali text, so one of these two
                // branches always sets the text and a recycled row never keeps old text.
                if (mSight.getDescriber() != null && mSight.getMessage_bengali() != null) {
                    holder.hadis_bengali.setText((mSight.getDescriber() + " \u09a5\u09c7\u0995\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 : " + "\n\n" + mSight.getMessage_bengali()));
                } else if (mSight.getMessage_bengali() != null) {
                    holder.hadis_bengali.setText(mSight.getMessage_bengali());
                }
                final String finalArbMsg = arbMsg;

                // Tapping the translation, the Arabic text or the heading builds the same copy
                // text: volume label, number, grading label, Arabic, describer and translation.
                // All three open showOptions with it.
                holder.hadis_bengali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String copyText = volumeName(mSight.getVolume_id()) + "\n\u09b9\u09be\u09a6\u09c0\u09b8 \u09a8\u0982 : " + mSight.getMsg_number_by_volume() + "\n" + justifiedString(mSight.getJustify_id()) + "\n\n" + finalArbMsg + "\n\n" + mSight.getDescriber() + " \u09a5\u09c7\u0995\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 : \n\n" + mSight.getMessage_bengali() + "\n\n";
                        showOptions(copyText);
                    }
                });
                holder.hadis_arabic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String copyText = volumeName(mSight.getVolume_id()) + "\n\u09b9\u09be\u09a6\u09c0\u09b8 \u09a8\u0982 : " + mSight.getMsg_number_by_volume() + "\n" + justifiedString(mSight.getJustify_id()) + "\n\n" + finalArbMsg + "\n\n" + mSight.getDescriber() + " \u09a5\u09c7\u0995\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 : \n\n" + mSight.getMessage_bengali() + "\n\n";
                        showOptions(copyText);
                    }
                });
                holder.hadisHeading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String copyText = volumeName(mSight.getVolume_id()) + "\n\u09b9\u09be\u09a6\u09c0\u09b8 \u09a8\u0982 : " + mSight.getMsg_number_by_volume() + "\n" + justifiedString(mSight.getJustify_id()) + "\n\n" + finalArbMsg + "\n\n" + mSight.getDescriber() + " \u09a5\u09c7\u0995\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 : \n\n" + mSight.getMessage_bengali() + "\n\n";
                        showOptions(copyText);
                    }
                });


                // Colors are read again from preferences on each bind, so a color picked in the
                // dialog appears on the next redraw.
                arHfntcolor = settings.getInt("arHfntcolor", 0);
                bnHfntcolor = settings.getInt("bnHfntcolor", 0);
                // With Night equal to 1, only the Arabic text is forced to white and the
                // translation keeps its current color. In the day theme, a saved nonzero color
                // wins over the resource default.
                if (night == 1) {
                    holder.hadis_arabic.setTextColor(Color.WHITE);
                } else {
                    if (arHfntcolor != 0) {
                        holder.hadis_arabic.setTextColor(arHfntcolor);
                    } else {
                        holder.hadis_arabic.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    }
                    if (bnHfntcolor != 0) {
                        holder.hadis_bengali.setTextColor(bnHfntcolor);
                    } else {
                        holder.hadis_bengali.setTextColor(ContextCompat.getColor(mContext, R.color.firstDark));
                    }
                }
                int arbFSize, transFSize;
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
                transFSize = settings.getInt("transFontSizeH", 0);
                arbFSize = settings.getInt("arbFontSizeH", 0);
                String fontStyle = settings.getString("fontStyleH", "");
                // A size of 0 means unset. Arabic then defaults to 25sp and the translation to
                // 16sp, while for example a saved 30 gives 30sp.
                if (arbFSize != 0) {
                    holder.hadis_arabic.setTextSize(TypedValue.COMPLEX_UNIT_SP, (arbFSize));
                } else {
                    holder.hadis_arabic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                }
                if (transFSize == 0) {
                    holder.hadis_bengali.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    holder.hadis_bengali.setTextSize(TypedValue.COMPLEX_UNIT_SP, (transFSize));
                }
                // getString returns the "" default rather than null when the key is missing, so
                // the switch always runs, and "" falls to the Roboto default.
                if (fontStyle != null) {
                    // setting shared prefenc font here
                    switch (fontStyle) {
                        case "SOLAIMANLIPI":
                            holder.hadis_bengali.setTypeface(bengaliSolaiman);
                            break;
                        case "HANDWRITING":
                            holder.hadis_bengali.setTypeface(banglaHandWriting);
                            break;
                        default:
                            holder.hadis_bengali.setTypeface(banglaTrado);
                            break;
                    }

                }
                String arabicFonts = settings.getString("arabicHFonts", "");
                holder.hadis_arabic.setGravity(holder.arabicGravity);
                // Names are matched case-sensitively. An unset or unknown name falls back to the
                // qalam typeface, and diwani also centers the text on API 17 and above.
                switch (arabicFonts) {
                    case "PDMS_Saleem":
                        holder.hadis_arabic.setTypeface(arabFour);
                        break;
                    case "Dubai":
                        holder.hadis_arabic.setTypeface(arabTwo);
                        break;
                    case "kolkata":
                        holder.hadis_arabic.setTypeface(arabThree);
                        break;
                    case "XBZarIndoPak":
                        holder.hadis_arabic.setTypeface(arabOne);
                        break;
                    case "qalam":
                        holder.hadis_arabic.setTypeface(arabFive);
                        break;
                    case "diwani":
                        holder.hadis_arabic.setTypeface(diwani);
                        if (Build.VERSION.SDK_INT >= 17) {
                            holder.hadis_arabic.setGravity(Gravity.CENTER);
                        }
                        break;
                    case "Roboto":
                        holder.hadis_arabic.setTypeface(banglaTrado);
                        break;
                    default:
                        holder.hadis_arabic.setTypeface(arabFive);
                        break;
                }

                // Line spacing is stored in tenths and defaults to 10. For example, 14 gives a
                // multiplier of 1.4 with 1px of extra spacing added.
                int seekarabLineSpacing = settings.getInt("arabLineSpacingH", 10);
                int seekbnLineSpacing = settings.getInt("banglaLineSpacingH", 10);
                holder.hadis_arabic.setLineSpacing(1f, seekarabLineSpacing / 10f);
                holder.hadis_bengali.setLineSpacing(1f, seekbnLineSpacing / 10f);

            }
            return convertView;
        }


        /**
         * Offers three actions: copy the text, open FileSavedList with the text in the
         * "ayatOrExplToSaveToDars" extra, or toggle night mode.
         */
        private void showOptions(final String copyText) {
            new AlertDialog.Builder(mContext)
                    .setItems(new CharSequence[]{"Copy", "Save To Files", "Night Mode ON/OFF"}, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    Common.copyText(mContext, copyText);
                                    break;
                                case 1:
                                    Intent intent = new Intent(mContext, FileSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("ayatOrExplToSaveToDars", copyText);
                                    mContext.startActivity(intent);
                                    break;
                                case 2:
                                    // The toggle writes only 0 or 1, flipping from whatever value
                                    // onCreate read into night.
                                    if (night != 0)
                                        editor.putInt("Night", 0);
                                    else
                                        editor.putInt("Night", 1);
                                    editor.apply();
                                    // The activity restarts with its own intent and extras, so
                                    // onCreate runs again, applies the new theme and reloads the
                                    // same records. Turning off the transition animation and
                                    // finishing the old instance makes the switch look like it
                                    // happens in place.
                                    Intent nightModeIntent = getIntent();
                                    Bundle extras = getIntent().getExtras();
                                    if (extras != null) {
                                        nightModeIntent.putExtras(extras);
                                    }
                                    startActivity(nightModeIntent);
                                    overridePendingTransition(0, 0);
                                    finish();

                                    break;
                            }
                        }
                    }).create().show();

        }
    }

    /**
     * Scrolls to the row and takes its spoken text from banglaReadingLists at the same index,
     * which holds because the lists are aligned with the adapter.
     */
    private void readingAllHadis(int position) {
        hadisListView.smoothScrollToPosition(position);
        String exp = banglaReadingLists.toArray(new String[banglaReadingLists.size()])[position];
        splitToRead(exp, position);
    }

    private void splitToRead(String point, final int listViewPosition) {
        String regex = "(.*?\\\u0964)"
                + "|(.*?\\?)"
                + "|(.*?\\()"
                + "|(.*?\\))"
                + "|(.*?\\]?\\])"
                + "|(.+$)";
        Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE | Pattern.COMMENTS);
        Matcher matcher = pattern.matcher(point);
        ArrayList<String> pointList = new ArrayList<>();
        while (matcher.find()) {
            try {
                pointList.add(matcher.group());
            } catch (Exception e) {
                pointList.add(matcher.group());
                return;
            }
        }
        // When nothing matches, the whole text becomes the single fragment, so expled_array always
        // has an element 0 for readingOneTafsir.
        if (pointList.size() <= 0) {
            pointList.add(point);
        }
        expled_array = new String[pointList.size()];
        expled_array = pointList.toArray(expled_array);
        readingOneTafsir(listViewPosition);
    }

    /**
     * Builds a new engine for each row. Once it initializes successfully, it sets the language,
     * registers the chaining listener, applies rate and pitch, and speaks fragment 0.
     */
    private void readingOneTafsir(final int listViewPosition) {
        if (Common.textToSpeechService != null) {
            Common.textToSpeechService.shutdown();
        }
        Common.textToSpeechService = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Missing data or an unsupported language only shows a toast, and nothing is
                    // spoken for this row.
                    int result = Common.textToSpeechService.setLanguage(new Locale("bn"));// Bengali voice

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(mContext, "Speech Service Not Ready", Toast.LENGTH_SHORT).show();
                    } else {
                        Common.textToSpeechService.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                            public void onStart(String utteranceId) {
                            }

                            // Each finished utterance speaks the next fragment until they run out,
                            // then moves to the next row. With 3 fragments: 0 is spoken, then 1
                            // and 2, and when explPosition reaches 3 readNextTika is called with
                            // listViewPosition + 1.
                            public void onDone(String utteranceId) {

                                // After the end-of-list message, the flag makes this callback stop
                                // the engine instead of advancing.
                                if (!isLastTikaRead) {
                                    int listViewPositionloc = listViewPosition;
                                    listViewPositionloc++;
                                    final int explPosition = oneExpeledArrayPosition + 1;
                                    if (explPosition < expled_array.length) {
                                        TokenExplShow.startSpeaking(expled_array[explPosition]);
                                        oneExpeledArrayPosition++;
                                    } else {
                                        readNextTika(listViewPositionloc);
                                    }
                                } else {
                                    Common.stopBanglaReading();
                                }


                            }

                            public void onError(String utteranceId) {
                            }
                        });

                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
                        int ExplVoiceMaxValue = 10;
                        int ExplVoicePitch, ExplVoiceSpeed;
                        // Pitch and rate are stored in tenths with a default of 10, which gives
                        // 1.0. A stored 15 would give 1.5.
                        ExplVoicePitch = settings.getInt("ExplVoicePitch", ExplVoiceMaxValue);
                        ExplVoiceSpeed = settings.getInt("ExplVoiceSpeed", ExplVoiceMaxValue);
                        Common.textToSpeechService.setSpeechRate(ExplVoiceSpeed / 10f);
                        Common.textToSpeechService.setPitch(ExplVoicePitch / 10f);
                        // Starting at index 0 requires oneExpeledArrayPosition to be 0. The play
                        // button and readNextTika both reset it before this point.
                        TokenExplShow.startSpeaking(expled_array[0]);
                    }
                } else {
                    Toast.makeText(mContext, "Speech Service Not Ready, Please Try Again....", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A position equal to the list size means the last row has finished. For example, with 5 rows,
     * finishing row 4 calls this with 5, which speaks the closing message and sets the stop flag.
     */
    private void readNextTika(int listViewPosition) {
        if (listViewPosition == banglaReadingLists.size()) {
            String msg = "\u0985\u09a7\u09cd\u09af\u09be\u09df \u09aa\u09dc\u09be \u09b8\u09ae\u09be\u09aa\u09cd\u09a4 \u09b9\u09b2\u09cb \u0964  ";
            TokenExplShow.startSpeaking(msg);
            isLastTikaRead = true;
        } else {
            // For any other row, the fragment state is cleared and reading restarts through
            // readingAllHadis, which splits that row's text and creates another engine.
            oneExpeledArrayPosition = 0;
            expled_array = new String[0];
            isLastTikaRead = false;
            readingAllHadis(listViewPosition);
        }

    }

    /**
     * Runs the all-books load off the UI thread against the database named "tafhim_hadith", not
     * volumeDbName. It fills the activity's shared lists, then posts the binding work to the UI
     * thread.
     */
    public class ReadDatabase extends Thread {


        @Override
        public void run() {
            super.run();
            try {
                dbcon = new Hadis_DBSqlController(mContext, "tafhim_hadith");
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "onCreate:2  dbcon:Exception:  " + e.getMessage());
            }
            if (dbcon != null) {
                try {
                    dbcon.openForAllApi();
                } catch (SQLException e) {
                    e.printStackTrace();
                    Log.i(TAG, "onCreate:3  openForAllApi:Exception:  " + e.getMessage());
                }
            }
            if (dbcon != null) {

                Cursor cursor = null;
                // The same priority order as onCreate applies. Here the AllBooks extra is present,
                // so readAllMessages runs unless a unique id or number extra is also given.
                if (getIntent() != null && getIntent().getStringExtra("hadisuniqueId") != null) {
                    String hadisuniqueId = getIntent().getStringExtra("hadisuniqueId");
                    try {
                        cursor = dbcon.readOneMessageByUniqueId(hadisuniqueId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getIntent() != null && getIntent().getStringExtra("HadisNumber") != null) {
                    String HadisNumber = getIntent().getStringExtra("HadisNumber");
                    try {
                        cursor = dbcon.readMessageByHadisNumber(HadisNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getIntent() != null && getIntent().getStringExtra("AllBooks") != null) {
                    try {
                        cursor = dbcon.readAllMessages();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        cursor = dbcon.readBengaliMessages(volumeId, divisionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "onCreate: Cursor Exception : " + e.getMessage());
                    }
                }

                if (cursor != null && cursor.moveToFirst()) {
                    if (!cursor.isAfterLast()) {
                        do {
                            HadisModel hadisModel = new HadisModel();
                            String vol = cursor.getString(cursor.getColumnIndex("volume_id"));
                            String div = cursor.getString(cursor.getColumnIndex("division_id"));
                            String branchId = cursor.getString(cursor.getColumnIndex("branch_id"));
                            String describer = cursor.getString(cursor.getColumnIndex("describer"));
                            String bnMsg = cursor.getString(cursor.getColumnIndex("message_bengali"));
                            String arbMsg = cursor.getString(cursor.getColumnIndex("message_arabic"));
                            String arbSearch = cursor.getString(cursor.getColumnIndex("message_arabic_search"));
                            String msgNumVolume = cursor.getString(cursor.getColumnIndex("msg_number_by_volume"));
                            String justifyId = cursor.getString(cursor.getColumnIndex("justify_id"));
                            // The same filter as onCreate drops rows without Bengali text, keeping
                            // the three lists aligned for saving and speech.
                            if (bnMsg != null && !TextUtils.isEmpty(bnMsg)) {
                                hadisModel.setVolume_id(vol);
                                hadisModel.setDivision_id(div);
                                hadisModel.setBranch_id(branchId);
                                hadisModel.setDescriber(describer);
                                hadisModel.setMessage_bengali(bnMsg);
                                hadisModel.setMessage_arabic_search(arbSearch);
                                hadisModel.setMessage_arabic(arbMsg);
                                hadisModel.setMsg_number_by_volume(msgNumVolume);
                                hadisModel.setJustify_id(justifyId);
                                hadisLists.add(hadisModel);
                                messageNumberLists.add(Common.numberEToB(msgNumVolume));
                                banglaReadingLists.add(volumeName(vol) + " : \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u0982 :  " + Common.numberEToB(msgNumVolume) + "\u0964" + describer + "   \u09a5\u09c7\u0995\u09c7 \u09ac\u09b0\u09cd\u09a3\u09bf\u09a4 : \u0964" + bnMsg);
                            }
                        } while (cursor.moveToNext());
                    }
                } else {
                    Log.i(TAG, "onCreate: Cursor Null : ");
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                Log.i(TAG, "onCreate: dbCon Null : ");
            }
            // Adapter, title and selection changes must run on the UI thread. The posted runnable
            // runs whether or not any rows were loaded, so the progress indicator is always
            // dismissed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hadisLists != null && hadisLists.size() > 0) {
                        hadisAdapter = new HadisAdapter(mContext, R.layout.hadis_row, hadisLists, dbcon);
                        hadisListView.setAdapter(hadisAdapter);
                        hadisListView.setDividerHeight(0);
                        hadisListView.setFastScrollEnabled(true);

                        if (getIntent() != null && getIntent().getStringExtra("AllBooks") != null) {
                            setTitle(hadisAdapter.getCount() + " Hadis");  // will be called only when allhadis.
                        }


                    } else {
                        Log.i(TAG, "onCreate: hadisLists  0 ");
                    }
                    // After the first scroll callback, the title shows the first visible index
                    // plus one over the total item count; for example, index 9 of 250 reads "10 of
                    // 250 Hadis". This replaces the count title set just above.
                    hadisListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int i) {

                        }

                        @Override
                        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                            String title = i + 1 + " of " + i2 + " Hadis";
                            setTitle(Html.fromHtml("<small>" + title + "</small>"));
                        }
                    });

                    // The stored all-books value is the real index plus one, so it is reduced by
                    // 1. A stored 0 means nothing was saved and selects row 0 instead of -1.
                    if (getIntent() != null && getIntent().getStringExtra("FromLastSavedAll") != null) {
                        int value = settings.getInt("listViewPositionForAll", 0);
                        if (value != 0) {
                            value = value - 1;
                        }
                        hadisListView.setSelection(value);
                    }


                    // Dismisses the indicator shown in onCreate before this thread started, and is
                    // the last step of the all-books load.
                    Common.dismissPublicProgress(mContext);
                }
            });
        }

    }
}
