package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Common.CorpusHeadingModel;
import com.lanrera.tafhimul_quran.Common.CorpusModel;
import com.lanrera.tafhimul_quran.Common.LemmaChildModel;
import com.lanrera.tafhimul_quran.Common.VerbsTableModel;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerWbGrmmr;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InternetConnection;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Nearly all state lives in package-private fields shared by onCreate, the click listeners, the
 * inner adapters and the background tasks, so a value such as ROOT_ARABIC or lemmaHeadingList only
 * means something after the step that fills it has run.
 */
public class ArabicGrammar extends AppCompatActivity {
    /**
     * SURA_ID, VERSE_ID and WORDS_ID are the word's location as strings from the intent; the rest
     * hold the corpus row read for it. AR_ONE to AR_FIVE are up to five segments of the word and
     * POS_ONE to POS_FIVE their tags. Each read loop overwrites them, so after a loop they hold
     * the last row read. They start as "" so the span builders drop segments that were never
     * filled.
     */
    String
            SURA_ID, VERSE_ID, WORDS_ID, BanglaMeaning,
            ARABIC_EXTRA_WORD, AR_ONE = "", AR_TWO = "", AR_THREE = "", AR_FOUR = "", AR_FIVE = "",
            POS_ONE = "", POS_TWO = "", POS_THREE = "", POS_FOUR = "", POS_FIVE = "", COUNT = "", ROOT_ARABIC = "",
            LEMMA_ARABIC = "", CORPUS_TABLE_VERB_TYPE = "", CORPUS_TABLE_VERB_FORM = "";
    /**
     * The LemmaChildModel most recently built by populateLemmaChildList; it is replaced for each
     * row read there.
     */
    LemmaChildModel model;
    ArrayList<CorpusModel> corpusLists;
    /**
     * firstLayout and lemmaChildListLayout are shown one at a time: showing the child list hides
     * the first layout, and a back press swaps them back.
     */
    LinearLayout firstLayout, lemmaChildListLayout, llalternateArabic;
    TextView txtBanglaMeaning, txtArabicTotal, txtCount, txtLemmaArabic, txtRowNumber, txtGrammarDetails, txtGrmAr, txtGrmEng,
            txtGrammarname, txtLemma, txtRootArabic, txtSeeResult, txtVerbForm, txtUpperHeading;
    ImageView imgLemmaChildCopy, imgCopy, imgLemmaWordCopy, imgCopyCountResult, imgFromWeb;
    ListView listViewLemmaHeading, childListview;
    /**
     * night is the "Night" preference; any nonzero value selects the night theme and sets
     * randomNightTextColor, which is only applied under the same night != 0 test, so in day mode
     * its 0 is never used as a color.
     */
    int night, randomNightTextColor = 0;
    ScrollView scrollViewArWeb;
    /**
     * Controller for corpus.db. onCreate may replace it up to twice while trying the three open
     * methods, and all later corpus queries go through whichever instance was assigned last.
     */
    CorpusDBController corpusDBController;
    /**
     * dbOpenHelper and the database field belong to the word-by-word database named by DB_NAME,
     * used for sura names and the bywords meanings; openWordByWordDatabase creates them only when
     * no open handle exists.
     */
    ExternalDbOpenHelper dbOpenHelper;
    /**
     * Controller for the local cache of parsed web grammar, created and opened on first use by
     * either saveWbGrmmarToLocalDatabase or readArabicFromLocalDatabase and then kept for the
     * activity's life.
     */
    SQLControllerWbGrmmr dbcon;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * File name handed to ExternalDbOpenHelper; the surah_name and bywords tables queried in this
     * class are read from it.
     */
    private static final String DB_NAME = "tafheemul_quran.db";
    /**
     * Set once the morphology picture has been put into imgFromWeb, from the web or from the
     * cache; after that the toggle button shows the picture together with the text.
     */
    boolean isImageLoaded = false;
    /**
     * webGrammarEnglish, webGrammarArabic and webGrammarDetails hold HTML fragments taken from the
     * web page or split out of a cached record; webImgUrl is the absolute picture address;
     * endodedImageString is the Base64 PNG of the loaded picture and, once non-null, tells the
     * dictionary path that the picture is ready to be cached. GrammarStringFromWeb stays null
     * until content is on screen, and the toggle button fetches again while it is null.
     */
    String webGrammarArabic,
            webGrammarEnglish, webGrammarDetails, webImgUrl,
            decodeImageString,
            GrammarStringFromWeb = null, imagUrl = "imgUrl",
            dictionaryUL, dictionaryTextDSM, dictionaryUrl,
            endodedImageString;
    /**
     * The parsed page and its "div.content" selection, written by GetJsoup on its background
     * thread.
     */
    Document document;
    Elements grammarElements, fullContent;
    Button GoCorpusWebsite, btnSeeMore, btnSeeList, btnSeeVerbTypes;
    RelativeLayout parentLayout;
    /**
     * loading belongs to the list-copy task, progressDialog to the web fetch, and dialog to
     * building the child list; dialog is created anew by each openWordByWordDatabase call.
     */
    ProgressDialog loading, progressDialog, dialog;
    /**
     * lemmaHeadingList is built in the same sorted order as lemmaHeadingOccurance, so a heading's
     * list position also indexes its lemma string in lemmaHeadingOccurance.
     */
    ArrayList<CorpusHeadingModel> lemmaHeadingList;
    ArrayList<LemmaChildModel> lemmaChildList;
    /**
     * corpusRootsList and corpusLemmaList hold one entry per corpus row matched by the count
     * queries, duplicates included, so their sizes are occurrence counts and Collections.frequency
     * gives the count of each lemma.
     */
    ArrayList<String> corpusRootsList, corpusLemmaList, lemmaHeadingOccurance;
    /**
     * allRootVerbList and allVerbTypeList run parallel to verbsTableList while seeVerbList fills
     * them and feed the two search dropdowns; the "all" dialog then replaces allVerbTypeList's
     * contents with its distinct values.
     */
    ArrayList<String> dictionaryList, allRootVerbList, allVerbTypeList;
    ArrayList<VerbsTableModel> verbsTableList;
    private SQLiteDatabase database;
    Context mContext;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Handler dictioHandler = new Handler();
    Cursor corpusCursor, rootArabicCursor, readCorpusOccurance, cursor3, cursor4, verbsCursor;
    /**
     * Text fetched by QuranDictionaryThread: null until that fetch ends, "" after it fails.
     * populateArabicGrammar reads it when the picture arrives to decide whether the dictionary is
     * already there to be saved with the grammar.
     */
    String DICTIONARY_STRING = null;
    /**
     * Set from the copy dialog's cancel paths on the UI thread and polled by
     * lemmaChildListToString on the task's thread, which then stops after the row it is on;
     * onPostExecute clears it for the next copy.
     */
    boolean isCancelPressed = false;
    /**
     * Zero-based index of the heading last tapped; the child rows are numbered from it, so heading
     * index 2 with child position 4 shows as "3.5".
     */
    int HEADING_LIST_POSITION_NUMBER = 0;

    /**
     * Returns the string "yes" when corpus.db in Common.commonDir() exists and is longer than
     * 5242880 bytes, and "no" otherwise. A file of that size or smaller is deleted on the spot, so
     * the download branch of onCreate runs instead of trying to open it. The directory is created
     * first when missing; the result of mkdirs is not checked, and a failure simply leaves no file
     * to find.
     */
    private String checkCorpusDB() {
        File common_directory = Common.commonDir();
        if (!common_directory.exists()) {
            common_directory.mkdirs();
        }
        File corpusFile = new File(common_directory + "/" + "corpus.db");
        if (corpusFile.exists()) {
            if (corpusFile.length() > 5242880) {
                return "yes";
            } else {
                corpusFile.delete();
            }
        }
        return "no";
    }

    /**
     * Back steps out of one layer at a time: the child list returns to the first layout, then an
     * open web panel is closed with its toggle label reset, then a launch from the start activity
     * shows a help dialog, and only when none of these apply does the default back action run.
     */
    @Override
    public void onBackPressed() {
        if (lemmaChildListLayout.getVisibility() == View.VISIBLE) {
            lemmaChildListLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
        } else
            if (scrollViewArWeb.getVisibility() == View.VISIBLE) {
                scrollViewArWeb.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                llalternateArabic.setVisibility(View.VISIBLE);
                // The label is the state the web toggle tests, so it must go back to "ARABIC"
                // whenever the panel is hidden; left at "HIDE", the next tap would take the hide
                // branch instead of showing the panel.
                GoCorpusWebsite.setText("ARABIC");
            } else
                if (getIntent() != null && getIntent().getStringExtra("FromStartActivity") != null) {
                    // Ok, Cancel and a cancel by back or an outside tap each start TokenActivity
                    // and finish this activity, so every way out of this dialog leaves the screen.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Arabic Grammar");
                    builder.setMessage("\u0995\u09c1\u09b0\u0986\u09a8 \u0985\u09a7\u09cd\u09af\u09df\u09a8 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u09af\u09c7 \u0995\u09cb\u09a8 \u0986\u09b0\u09ac\u09c0 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0990 \u0986\u09df\u09be\u09a4\u099f\u09bf\u09b0 \u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u098f\u09b0\u09aa\u09b0 \u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3  \u09a5\u09c7\u0995\u09c7 \u09af\u09c7 \u0995\u09cb\u09a8 \u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u0989\u09aa\u09b0 \u099f\u09be\u099a \u0995\u09b0\u09b2\u09c7 See Grammars \u0985\u09aa\u09b6\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8\u0964  \u0989\u0995\u09cd\u09a4 \u0985\u09aa\u09b6\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0990 \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09bf\u099f\u09c7\u0987\u09b2\u09b8 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 ");
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            startActivity(new Intent(ArabicGrammar.this, TokenActivity.class));
                            finish();
                        }
                    });
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            startActivity(new Intent(ArabicGrammar.this, TokenActivity.class));
                            finish();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(ArabicGrammar.this, TokenActivity.class));
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    super.onBackPressed();
                }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is set, and asking afterwards
        // throws, so these calls stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // NightGoldenMode defaults to true, which picks the nghtTxtColor text color and the
        // DayNightNoActionBar theme; false picks exact white text with the WhiteText theme
        // variant.
        boolean mode = sharedPref.getBoolean("NightGoldenMode", true);
        night = sharedPref.getInt("Night", 0);
        if (night != 0) {
            if (mode) {
                randomNightTextColor = ContextCompat.getColor(this, R.color.nghtTxtColor);
                this.setTheme(R.style.DayNightNoActionBar);
            } else {
                randomNightTextColor = ContextCompat.getColor(this, R.color.white_exact);
                this.setTheme(R.style.DayNightNoActionBarWhiteText);
            }
            // setDefaultNightMode is process-wide, so AppCompat activities created afterwards also
            // use night resources.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // In day mode the ThemeColors instance is not kept, so anything it does to this
            // activity happens inside its constructor.
            ThemeColors mTheme = new ThemeColors(this, false);
        }
        // setTheme was called above so that the chosen theme applies to the views inflated here.
        setContentView(R.layout.arabic_grammar);
        // mContext is this activity; listeners and inner classes use it for dialogs, toasts and
        // system services.
        mContext = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A VmPolicy built with no detect or penalty calls is installed, replacing any VM policy
        // set earlier in the process with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // settings and editor carry the NeverAsk choice and the saved first-visible position of
        // the full verb list.
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();
        parentLayout = findViewById(R.id.parentLayout);
        txtUpperHeading = findViewById(R.id.txtUpperHeading);
        txtVerbForm = findViewById(R.id.txtVerbForm);
        txtArabicTotal = findViewById(R.id.txtArabicTotal);
        txtGrammarname = findViewById(R.id.txtGrammarname);
        txtBanglaMeaning = findViewById(R.id.txtBanglaMeaning);
        txtLemma = findViewById(R.id.txtLemma);
        txtRootArabic = findViewById(R.id.txtRootArabic);
        btnSeeMore = findViewById(R.id.btnSeeMore);
        txtSeeResult = findViewById(R.id.txtSeeResult);
        imgLemmaWordCopy = findViewById(R.id.imgLemmaWordCopy);
        btnSeeList = findViewById(R.id.btnSeeList);
        btnSeeVerbTypes = findViewById(R.id.btnSeeVerbTypes);
        listViewLemmaHeading = findViewById(R.id.listViewLemmaHeading);
        firstLayout = findViewById(R.id.firstLayout);
        // The first layout starts visible and the child list hidden; every later switch flips both
        // together.
        firstLayout.setVisibility(View.VISIBLE);
        lemmaChildListLayout = findViewById(R.id.lemmaChildListLayout);
        lemmaChildListLayout.setVisibility(View.GONE);
        // Night colors for the fixed text views and buttons; verb rows get the same color inside
        // VerbsTypeListAdapter.
        if (night != 0) {
            parentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
            firstLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
            lemmaChildListLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
            txtLemma.setTextColor(randomNightTextColor);
            txtRootArabic.setTextColor(randomNightTextColor);
            txtVerbForm.setTextColor(randomNightTextColor);
            btnSeeMore.setTextColor(randomNightTextColor);
            btnSeeVerbTypes.setTextColor(randomNightTextColor);
            txtSeeResult.setTextColor(randomNightTextColor);
            btnSeeList.setTextColor(randomNightTextColor);
        }
        // Extras missing from the intent stay null, and string concatenation writes them as "null"
        // in the heading below.
        if (getIntent() != null) {
            SURA_ID = getIntent().getStringExtra("SURA_ID");
            VERSE_ID = getIntent().getStringExtra("VERSE_ID");
            WORDS_ID = getIntent().getStringExtra("WORDS_ID");
            BanglaMeaning = getIntent().getStringExtra("BanglaMeaning");
            ARABIC_EXTRA_WORD = getIntent().getStringExtra("ARABIC_EXTRA_WORD");
            txtArabicTotal.setText(ARABIC_EXTRA_WORD);
            txtBanglaMeaning.setText(BanglaMeaning);
            // With SURA_ID "2", VERSE_ID "255" and WORDS_ID "3" the heading reads "<sura name> :
            // 2:255:3"; the name part is "" when no sura row matches.
            txtUpperHeading.setText(oneSuraName() + " : " + SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID);
        }
        // Tapping either text copies it as plain text; toString drops the color spans set later.
        txtArabicTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", txtArabicTotal.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        txtBanglaMeaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", txtBanglaMeaning.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // false means a permission request was just started and nothing is loaded on this pass;
        // onRequestPermissionsResult recreates the activity on a grant, which runs this check
        // again.
        if (checkAndRequestPermissions()) {
            // The corpus database is opened only when corpus.db passes the size test; otherwise
            // the download branch further down runs.
            if (checkCorpusDB().equals("yes")) {
                try {
                    // Try the three ways of opening the corpus database, one after the other
                    corpusDBController = new CorpusDBController(mContext, "corpus");
                    try {
                        // If readOneWord after this open throws, the chain moves on to the medium
                        // method and then to the lower one. An SQLException thrown by
                        // openForHigherApi itself is caught at the outer catch of this chain
                        // without trying the others, which leaves corpusCursor null.
                        corpusDBController.openForHigherApi();
                        try {
                            corpusCursor = corpusDBController.readOneWord(SURA_ID, VERSE_ID, WORDS_ID);
                            Log.i("tag", "open ForHigher  Api - DatabaseContextWrapper");
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                corpusDBController = new CorpusDBController(mContext, "corpus");
                                try {
                                    // The medium method opens "corpus.db" through
                                    // ExternalDbOpenHelperCorpus; a fresh controller is made just
                                    // before it, so its database field starts null for this
                                    // attempt.
                                    corpusDBController.openForMediumApi();
                                    try {
                                        corpusCursor = corpusDBController.readOneWord(SURA_ID, VERSE_ID, WORDS_ID);
                                        Log.i("tag", "open For Medium  Api - Copy Database From SD card to Package default Database Location ");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        try {
                                            corpusDBController = new CorpusDBController(mContext, "corpus");
                                            try {
                                                // The lower method opens the corpus.db File returned
                                                // by checkCorpusDB directly with
                                                // SQLiteDatabase.openOrCreateDatabase.
                                                corpusDBController.openForLowerApi();
                                                try {
                                                    corpusCursor = corpusDBController.readOneWord(SURA_ID, VERSE_ID, WORDS_ID);
                                                    Log.i("tag", "Medium Api Fail, open For lower Api - Direct Open From Sd Card SQLiteDatabase.openOrCreateDatabase ");
                                                } catch (Exception e12) {
                                                    e12.printStackTrace();
                                                }
                                            } catch (SQLException e2) {
                                                e2.printStackTrace();
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Extras choose the mode: SelectionsActivityToReadVerb opens the full verb
                    // dialog, SelectionsActivityToGrammar lists every word carrying one tag, and
                    // without either the single word given by the ids is shown.
                    if (getIntent() != null && getIntent().getStringExtra("SelectionsActivityToReadVerb") != null) {
                        // The "all" query ignores ROOT_ARABIC, which is still "" here because no
                        // row has been copied into the fields yet.
                        seeVerbList("all");
                    } else if (getIntent() != null && getIntent().getStringExtra("SelectionsActivityToGrammar") != null) {
                        corpusLists = new ArrayList<>();
                        String pos = getIntent().getStringExtra("SelectionsActivityToGrammar");
                        // The toast shows the tag being listed, for example "Selection: N".
                        Toast.makeText(mContext, "Selection: " + pos, Toast.LENGTH_SHORT).show();
                        // Rows matching pos in any of the five pos columns are collected into
                        // corpusLists and listed over the page. The shared AR_/POS_ fields end up
                        // holding the last row.
                        Cursor corpusAll = corpusDBController.readAllCorpus(pos);
                        // Controller queries return cursors already moved to the first row, so
                        // isAfterLast is true only for an empty result and the do-while reads each
                        // row exactly once.
                        if (corpusAll != null) {
                            if (!corpusAll.isAfterLast()) {
                                do {
                                    AR_ONE = corpusAll.getString(corpusAll.getColumnIndex("ar1"));
                                    AR_TWO = corpusAll.getString(corpusAll.getColumnIndex("ar2"));
                                    AR_THREE = corpusAll.getString(corpusAll.getColumnIndex("ar3"));
                                    AR_FOUR = corpusAll.getString(corpusAll.getColumnIndex("ar4"));
                                    AR_FIVE = corpusAll.getString(corpusAll.getColumnIndex("ar5"));
                                    POS_ONE = corpusAll.getString(corpusAll.getColumnIndex("pos1"));
                                    POS_TWO = corpusAll.getString(corpusAll.getColumnIndex("pos2"));
                                    POS_THREE = corpusAll.getString(corpusAll.getColumnIndex("pos3"));
                                    POS_FOUR = corpusAll.getString(corpusAll.getColumnIndex("pos4"));
                                    POS_FIVE = corpusAll.getString(corpusAll.getColumnIndex("pos5"));
                                    COUNT = corpusAll.getString(corpusAll.getColumnIndex("count"));
                                    ROOT_ARABIC = corpusAll.getString(corpusAll.getColumnIndex("root_ar"));
                                    LEMMA_ARABIC = corpusAll.getString(corpusAll.getColumnIndex("lemma"));
                                    CORPUS_TABLE_VERB_TYPE = corpusAll.getString(corpusAll.getColumnIndex("verb_type"));
                                    // The column name "verf_form" matches
                                    // CorpusDBHelper.CORPUS_TABLE_VERB_FORM; any other spelling
                                    // makes getColumnIndex return -1.
                                    CORPUS_TABLE_VERB_FORM = corpusAll.getString(corpusAll.getColumnIndex("verf_form"));
                                    CorpusModel model = new CorpusModel();
                                    // CorpusDBHelper.SURA_ID is the column name "surah", not the
                                    // activity's SURA_ID field; the same holds for VERSE_ID
                                    // ("ayah") and WORDS_ID ("word") inside this class.
                                    model.setSURA_ID(corpusAll.getString(corpusAll.getColumnIndex(CorpusDBHelper.SURA_ID)));
                                    model.setAYAH_ID(corpusAll.getString(corpusAll.getColumnIndex(CorpusDBHelper.VERSE_ID)));
                                    // The word id is trimmed because readOneWord matches stored
                                    // word values that carry a leading space.
                                    model.setWORD_ID(corpusAll.getString(corpusAll.getColumnIndex(CorpusDBHelper.WORDS_ID)).trim());
                                    model.setAR_ONE(AR_ONE);
                                    model.setAR_TWO(AR_TWO);
                                    model.setAR_THREE(AR_THREE);
                                    model.setAR_FOUR(AR_FOUR);
                                    model.setAR_FIVE(AR_FIVE);
                                    model.setPOS_ONE(POS_ONE);
                                    model.setPOS_TWO(POS_TWO);
                                    model.setPOS_THREE(POS_THREE);
                                    model.setPOS_FOUR(POS_FOUR);
                                    model.setPOS_FIVE(POS_FIVE);
                                    model.setCOUNT(COUNT);
                                    model.setROOT_ARABIC(ROOT_ARABIC);
                                    model.setLEMMA_ARABIC(LEMMA_ARABIC);
                                    model.setCORPUS_TABLE_VERB_TYPE(CORPUS_TABLE_VERB_TYPE);
                                    model.setCORPUS_TABLE_VERB_FORM(CORPUS_TABLE_VERB_FORM);
                                    corpusLists.add(model);
                                } while (corpusAll.moveToNext());
                            }
                        }
                        childListview = findViewById(R.id.childListview);
                        // Showing the list replaces the first layout; a back press brings the
                        // first layout back.
                        childListview.setAdapter(new CorpusAdapter(mContext, R.layout.corpus_list_item, corpusLists));
                        lemmaChildListLayout.setVisibility(View.VISIBLE);
                        firstLayout.setVisibility(View.GONE);

                    }
                    else {
                        // Single-word path. If several rows match, the fields end with the last
                        // one, and that row drives every button set up further on.
                        if (corpusCursor != null) {
                            if (!corpusCursor.isAfterLast()) {
                                do {
                                    AR_ONE = corpusCursor.getString(corpusCursor.getColumnIndex("ar1"));
                                    AR_TWO = corpusCursor.getString(corpusCursor.getColumnIndex("ar2"));
                                    AR_THREE = corpusCursor.getString(corpusCursor.getColumnIndex("ar3"));
                                    AR_FOUR = corpusCursor.getString(corpusCursor.getColumnIndex("ar4"));
                                    AR_FIVE = corpusCursor.getString(corpusCursor.getColumnIndex("ar5"));
                                    POS_ONE = corpusCursor.getString(corpusCursor.getColumnIndex("pos1"));
                                    POS_TWO = corpusCursor.getString(corpusCursor.getColumnIndex("pos2"));
                                    POS_THREE = corpusCursor.getString(corpusCursor.getColumnIndex("pos3"));
                                    POS_FOUR = corpusCursor.getString(corpusCursor.getColumnIndex("pos4"));
                                    POS_FIVE = corpusCursor.getString(corpusCursor.getColumnIndex("pos5"));
                                    COUNT = corpusCursor.getString(corpusCursor.getColumnIndex("count"));
                                    ROOT_ARABIC = corpusCursor.getString(corpusCursor.getColumnIndex("root_ar"));
                                    LEMMA_ARABIC = corpusCursor.getString(corpusCursor.getColumnIndex("lemma"));
                                    CORPUS_TABLE_VERB_TYPE = corpusCursor.getString(corpusCursor.getColumnIndex("verb_type"));
                                    CORPUS_TABLE_VERB_FORM = corpusCursor.getString(corpusCursor.getColumnIndex("verf_form"));
                                } while (corpusCursor.moveToNext());
                                // Each segment gets its own color and an empty segment contributes
                                // "", so a word with only two segments shows only the first two
                                // colors.
                                CharSequence text = TextUtils.concat(
                                        colorWordSpan(AR_ONE, R.color.dark_green),
                                        colorWordSpan(AR_TWO, R.color.colorAccent),
                                        colorWordSpan(AR_THREE, R.color.colorBlue),
                                        colorWordSpan(AR_FOUR, R.color.fbutton_color_pomegranate),
                                        colorWordSpan(AR_FIVE, R.color.fbutton_color_orange));
                                txtArabicTotal.setText(text);
                                // grammarTagSpan prefixes every non-empty tag with " \n* ", so the
                                // joined text begins with a space and a line break.
                                CharSequence grammarPOS = TextUtils.concat(
                                        grammarTagSpan(POS_ONE, R.color.dark_green),
                                        grammarTagSpan(POS_TWO, R.color.colorAccent),
                                        grammarTagSpan(POS_THREE, R.color.colorBlue),
                                        grammarTagSpan(POS_FOUR, R.color.fbutton_color_pomegranate),
                                        grammarTagSpan(POS_FIVE, R.color.fbutton_color_orange));
                                // subSequence(2, …) drops that leading space and line break. For
                                // POS_ONE "N" and POS_TWO "PRON" the label becomes "* Noun - …"
                                // with "* Personal pronoun - …" on the next line.
                                txtGrammarname.setText(grammarPOS.subSequence(2, grammarPOS.length()));
                                txtBanglaMeaning.setText(BanglaMeaning);
                            }
                        } else {
                            // corpusCursor is null here when no open-and-read attempt succeeded.
                            Toast.makeText(mContext, "Corpus  Cursor Checking Null: Contact Developer", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Grammar Database Not Found or Cant Read", Toast.LENGTH_SHORT).show();
                }
            }else{
                // The button is hidden here, but it still gets a listener that opens the same
                // download prompt.
                Button btnDownloadGrammar = findViewById(R.id.btnDownloadGrammar);
                btnDownloadGrammar.setVisibility(View.GONE);
                btnDownloadGrammar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadGrammarDatabase(" \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09ac\u09bf\u09ad\u09be\u099c\u09a8, \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u09ac\u09cd\u09af\u09ac\u09b9\u09c3\u09a4 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4, Verb \u098f\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa, \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u0986\u09b2 \u0995\u09c1\u09b0\u0986 \u09b8\u09be\u09b0\u09cd\u099a \u09b0\u09c7\u099c\u09be\u09b2\u09cd\u099f  \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 \u0986\u09aa\u09a8\u09bf \u0995\u09bf 6 \u098f\u09ae\u09ac\u09bf\u09b0 \u098f\u0987 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? \u09a4\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09a8\u09be \u0995\u09b0\u09b2\u09c7\u0993 \u0985\u09b8\u09c1\u09ac\u09bf\u09a7\u09be \u09a8\u09be\u0987\u0964   \u098f\u0987 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09c7\u09ab\u09bf\u09a8\u09c7\u09b6\u09a8  \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09aa\u09cd\u09b0\u09a4\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09a5\u09ae\u09ac\u09be\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8, \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u0990 \u098f\u0995\u0987 \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af  \u0986\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09b9\u0993\u09df\u09be \u09b2\u09be\u0997\u09ac\u09c7 \u09a8\u09be\u0964     ");
                    }
                });
                // NeverAsk defaults to "NO", which shows the prompt automatically each time; the
                // prompt's Never Ask button stores "YES" and stops it.
                String NEVER_ASK = settings.getString("NeverAsk","NO");
                if (NEVER_ASK !=null && NEVER_ASK.equalsIgnoreCase("NO")){
                    downloadGrammarDatabase(" \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09ac\u09bf\u09ad\u09be\u099c\u09a8, \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u09ac\u09cd\u09af\u09ac\u09b9\u09c3\u09a4 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4, Verb \u098f\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa, \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u0986\u09b2 \u0995\u09c1\u09b0\u0986 \u09b8\u09be\u09b0\u09cd\u099a \u09b0\u09c7\u099c\u09be\u09b2\u09cd\u099f  \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 \u0986\u09aa\u09a8\u09bf \u0995\u09bf 6 \u098f\u09ae\u09ac\u09bf\u09b0 \u098f\u0987 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? \u09a4\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09a8\u09be \u0995\u09b0\u09b2\u09c7\u0993 \u0985\u09b8\u09c1\u09ac\u09bf\u09a7\u09be \u09a8\u09be\u0987\u0964   \u098f\u0987 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09c7\u09ab\u09bf\u09a8\u09c7\u09b6\u09a8  \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09aa\u09cd\u09b0\u09a4\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09a5\u09ae\u09ac\u09be\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8, \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u0990 \u098f\u0995\u0987 \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af  \u0986\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09b9\u0993\u09df\u09be \u09b2\u09be\u0997\u09ac\u09c7 \u09a8\u09be\u0964     ");

                }
            }
        }else{
            checkAndRequestPermissions();
        }

        // vf is the verb form of the last row read, or "" when none was read; getString returns
        // null for a NULL column, and the test covers that too.
        String vf = CORPUS_TABLE_VERB_FORM;
        if (vf != null && !TextUtils.isEmpty(vf)) {
            txtVerbForm.setVisibility(View.VISIBLE);
            // verbForm maps the codes "1" to "11" to display text and returns other values
            // unchanged.
            txtVerbForm.setText("Verb Form: " + verbForm(CORPUS_TABLE_VERB_FORM));
        }else{
            txtVerbForm.setVisibility(View.GONE);
        }

        // Copies heading, word, grammar tags and meaning as labelled blocks separated by blank
        // lines, using the text as it stands on screen.
        imgLemmaWordCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String UpperHeading = txtUpperHeading.getText().toString() + "\n\n";
                String arabicMain = "Main Arabic Word  :  " + txtArabicTotal.getText().toString() + "\n\n";
                String grammarName = "Grammar : " + txtGrammarname.getText().toString() + "\n\n";
                String banglaMeaning = "Bangla Meaning  :  " + txtBanglaMeaning.getText().toString() + "\n\n";
                String allAlltoCopy = UpperHeading + arabicMain + grammarName + banglaMeaning;
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", allAlltoCopy);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        // The verb-type list is queried by root, so the button appears only when the word has one.
        if (!TextUtils.isEmpty(ROOT_ARABIC)) {
            btnSeeVerbTypes.setVisibility(View.VISIBLE);
            btnSeeVerbTypes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "fromOneAya" makes readVerbsOccurance filter the verbs table by this word's
                    // ROOT_ARABIC.
                    seeVerbList("fromOneAya");
                }
            });
        }
        // Three branches cover root and lemma, lemma only, and root only; each binds btnSeeMore to
        // a different counter. With neither, btnSeeMore gets no listener.
        if (!TextUtils.isEmpty(ROOT_ARABIC) && !TextUtils.isEmpty(LEMMA_ARABIC)) {
            txtLemma.setText("Lemma/Derived: (\u0645\u0623\u062e\u0648\u0630 / \u0645\u0634\u062a\u0642):  " + LEMMA_ARABIC);
            txtRootArabic.setText("Root: ( \u0627\u0644\u0623\u0635\u0644 ):  " + ROOT_ARABIC);
            btnSeeMore.setVisibility(View.VISIBLE);
            btnSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This toggle tests txtSeeResult's visibility, and the counts are queried
                    // again on every show.
                    if (txtSeeResult.getVisibility() == View.VISIBLE) {
                        txtSeeResult.setVisibility(View.GONE);
                        // imgCopyCountResult is assigned later in onCreate, which has returned
                        // before any click can run.
                        imgCopyCountResult.setVisibility(View.GONE);
                        btnSeeMore.setText("SEE COUNT");
                    } else {
                        txtSeeResult.setVisibility(View.VISIBLE);
                        imgCopyCountResult.setVisibility(View.VISIBLE);
                        btnSeeMore.setText("HIDE COUNT");
                        // Fills the count sentence and the heading list, and opens the
                        // word-by-word database needed by the child list.
                        seeRootOnLemmaOn();
                    }
                }
            });
        }

        if (TextUtils.isEmpty(ROOT_ARABIC) && !TextUtils.isEmpty(LEMMA_ARABIC)) {
            txtLemma.setText("Lemma/Derived: (\u0645\u0623\u062e\u0648\u0630 / \u0645\u0634\u062a\u0642):   " + LEMMA_ARABIC);
            btnSeeMore.setVisibility(View.VISIBLE);
            btnSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txtSeeResult.getVisibility() == View.VISIBLE) {
                        txtSeeResult.setVisibility(View.GONE);
                        imgCopyCountResult.setVisibility(View.GONE);
                        btnSeeMore.setText("SEE COUNT");
                    } else {
                        txtSeeResult.setVisibility(View.VISIBLE);
                        imgCopyCountResult.setVisibility(View.VISIBLE);
                        btnSeeMore.setText("HIDE COUNT");
                        seeRootOffLemmaOn();
                    }
                }
            });
        }
        // In the root-only case the result text is visible at once, and the button tests its own
        // label instead of the result's visibility; this branch never changes the label.
        if (!TextUtils.isEmpty(ROOT_ARABIC) && TextUtils.isEmpty(LEMMA_ARABIC)) {
            txtRootArabic.setText("Root:  ( \u0627\u0644\u0623\u0635\u0644 ) " + ROOT_ARABIC);
            btnSeeMore.setVisibility(View.VISIBLE);
            txtSeeResult.setVisibility(View.VISIBLE);
            btnSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnSeeMore.getText().toString().equalsIgnoreCase("SEE COUNT")) {
                        seeRootOnLemmaOff();
                    } else {
                        txtSeeResult.setVisibility(View.GONE);
                        imgCopyCountResult.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Copies whichever count sentence txtSeeResult currently shows.
        imgCopyCountResult = findViewById(R.id.imgCopyCountResult);
        imgCopyCountResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtCountResultCopy = txtSeeResult.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", txtCountResultCopy);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Result Copied", Toast.LENGTH_SHORT).show();
            }

        });
        imgCopy = findViewById(R.id.imgCopy);
        imgCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imgCopy becomes visible only when the heading list is shown, by which point a
                // counter has filled lemmaHeadingList.
                String headingListAsString = lemmaHeadingListToString(lemmaHeadingList);
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", headingListAsString);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                // After copying, the same text is offered for saving through saveToDars.
                saveToDars(headingListAsString,
                        "\u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ");
            }
        });

        // An open web panel is closed first, with its label reset, so the list and the panel are
        // not shown at the same time.
        btnSeeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollViewArWeb.getVisibility() == View.VISIBLE) {
                    scrollViewArWeb.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.VISIBLE);
                    llalternateArabic.setVisibility(View.VISIBLE);
                    GoCorpusWebsite.setText("ARABIC");
                }
                // equalsIgnoreCase lets the "Hide List" label set by poputateLemmaHeadingList
                // match "HIDE LIST".
                if (btnSeeList.getText().toString().equalsIgnoreCase("HIDE LIST")) {
                    imgCopy.setVisibility(View.GONE);
                    listViewLemmaHeading.setVisibility(View.GONE);
                    listViewLemmaHeading.setAdapter(null);
                    btnSeeList.setText("SEE LIST");
                } else {
                    poputateLemmaHeadingList();
                    listViewLemmaHeading.setVisibility(View.VISIBLE);
                    imgCopy.setVisibility(View.VISIBLE);
                }
            }
        });

        // The header is filled and the progress dialog shown before the child list is built; the
        // build is posted 10 ms later, after this click handler returns.
        listViewLemmaHeading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                showProgressDialog(position);
                showClildListHeading(position);
            }
        });

        txtCount = findViewById(R.id.txtCount);
        txtLemmaArabic = findViewById(R.id.txtLemmaArabic);
        txtRowNumber = findViewById(R.id.txtRowNumber);
        imgLemmaChildCopy = findViewById(R.id.imgLemmaChildCopy);
        // Copying the whole child list asks first; the copy itself runs in CopyLemmaChildList,
        // where each row also costs a bywords query.
        imgLemmaChildCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ArabicGrammar.this);
                builder.setTitle("\u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf: ");
                builder.setIcon(R.drawable.iqra1);
                builder.setMessage("\u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6, \u09ac\u09be\u0982\u09b2\u09be \u0985\u09b0\u09cd\u09a5,  \u09b8\u09c1\u09b0\u09be \u09a8\u09ae\u09cd\u09ac\u09b0 \u0993 \u0986\u09df\u09be\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0  \u09b8\u09b9 \u09aa\u09c1\u09b0\u09cb \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09ac\u09c7\u0964 \u09b2\u09bf\u09b7\u09cd\u099f\u09c7\u09b0 \u0986\u0995\u09be\u09b0 \u09ac\u09dc \u09b9\u09b2\u09c7 \u0995\u09aa\u09bf \u09b9\u09a4\u09c7 \u09b8\u09ae\u09df \u09a8\u09c7\u09ac\u09c7\u0964 \u0995\u09aa\u09bf \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u0987\u09b2\u09c7 " +
                        "\u09a8\u09bf\u099a\u09c7\u09b0 Continue Copy - \u09a4\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964  ");

                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Continue Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task is started before the confirm dialog is dismissed; its own
                        // progress dialog appears in onPreExecute.
                        new CopyLemmaChildList().execute();
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        // The label doubles as state: "ARABIC", "Wait..." and "Try..." mean the panel is not
        // showing and a tap should show or fetch it, while "HIDE" means it is showing and a tap
        // hides it.
        GoCorpusWebsite = findViewById(R.id.GoCorpusWebsite);
        GoCorpusWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GoCorpusWebsite.getText().toString().equalsIgnoreCase("ARABIC") || GoCorpusWebsite.getText().toString().equalsIgnoreCase("Wait...") || GoCorpusWebsite.getText().toString().equalsIgnoreCase("Try...")) {
                    // Content is already loaded from the web or the cache, so the panel is shown
                    // again with no new fetch.
                    if (GrammarStringFromWeb != null) {
                        GoCorpusWebsite.setText("HIDE");
                        scrollViewArWeb.setVisibility(View.VISIBLE);
                        llalternateArabic.setVisibility(View.GONE);
                        if (isImageLoaded) {
                            imgFromWeb.setVisibility(View.VISIBLE);
                        }
                    } else {
                        try {
                            // The local cache is tried first and a web fetch starts only on a
                            // miss. A malformed cached record throws into the catch below, which
                            // shows "Cannot Parse" and resets the label.
                            if (!readArabicFromLocalDatabase()) {
                                Log.i("web", " Called From Web ");
                                String url = "http://corpus.quran.com/wordmorphology.jsp?location=(" + SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID + ")";
                                ParseHtmlFromWeb(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Cannot Parse", Toast.LENGTH_SHORT).show();
                            GoCorpusWebsite.setText("ARABIC");
                        }
                    }
                } else {
                    GoCorpusWebsite.setText("ARABIC");
                    llalternateArabic.setVisibility(View.VISIBLE);
                    scrollViewArWeb.setVisibility(View.GONE);
                }
            }
        });
        txtGrammarDetails = findViewById(R.id.txtGrammarDetails);
        // LinkMovementMethod makes links inside the details text tappable, including the FAQ link
        // that QuranDictionaryThread rewrites to an absolute address.
        txtGrammarDetails.setMovementMethod(LinkMovementMethod.getInstance());
        txtGrmAr = findViewById(R.id.txtGrmAr);
        txtGrmEng = findViewById(R.id.txtGrmEng);
        imgFromWeb = findViewById(R.id.imgFromWeb);
        scrollViewArWeb = findViewById(R.id.scrollViewArWeb);
        llalternateArabic = findViewById(R.id.llalternateArabic);
    }

    /**
     * Shows a three-way prompt. Download, when the connection check passes, hands off to
     * _StartActivity with the DownloadCorpusDatabase extra and finishes this activity. Never Ask
     * stores the preference and explains where to download later. Cancel only closes the prompt.
     */
    private void downloadGrammarDatabase(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("DownLoad Database:");
        builder.setMessage(msg);
        builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (InternetConnection.checkConnection(mContext)) {
                    startActivity(new Intent(ArabicGrammar.this, _StartActivity.class).putExtra("DownloadCorpusDatabase",
                            "DownloadCorpusDatabase"));
                    finish();
                } else {
                    dialog.dismiss();
                    // Offline, the prompt is shown again with a different message, so the user can
                    // keep retrying until connected or cancel.
                    downloadGrammarDatabase(" \u0987\u09a8\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964 ");
                }
            }
        });
        builder.setNeutralButton("Never Ask", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // apply writes the preference in the background; later reads of the same
                // SharedPreferences see "YES" at once.
                editor.putString("NeverAsk","YES");
                editor.apply();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                builder2.setTitle("Never Ask:");
                builder2.setMessage(" \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0987 \u09ae\u09c7\u09b8\u09c7\u099c\u099f\u09bf   \u0986\u09b0 \u09a6\u09c7\u0996\u09be\u09ac\u09c7 \u09a8\u09be\u0964 \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u0987\u09b2\u09c7 \u09a1\u09cd\u09af\u09be\u09b6\u09ac\u09cb\u09b0\u09cd\u09a1 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 GRAMMAR \u09ac\u09be\u099f\u09a8\u09c7 \u0985\u09a5\u09ac\u09be Settings \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964  ");
                builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog2 = builder2.create();
                alertDialog2.show();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Each call makes a new dialog and overwrites progressDialog, so dismissProgressDialog reaches
     * only the latest one.
     */
    private void starProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading: ");
        progressDialog.setMessage("Please  Wait.........");
        progressDialog.show();
    }
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * The list is reset before the thread starts, because the thread appends to it.
     */
    private void processingDownloadQuranDictionary(String url) {
        dictionaryList = new ArrayList<>();
        new QuranDictionaryThread(url).start();
    }
    /**
     * The text is shown at once from the web fields, and the picture is loaded with Picasso; the
     * cache record is written only from the load callback, since the record stores the picture as
     * Base64. saveToDatabase true means no dictionary will follow, so the record is saved right in
     * that callback.
     */
    private void populateArabicGrammar(final String resultString, String webImgUrl, final boolean saveToDatabase) {
        populateArabicGrammarTEXT();
        // onlyScaleDown leaves a picture smaller than 20000 × 12000 at its own size instead of
        // enlarging it.
        Picasso.with(mContext).load(webImgUrl)
                .resize(20000, 12000)
                .onlyScaleDown()
                .into(imgFromWeb, new Callback() {
                    @Override
                    public void onSuccess() {
                        imgFromWeb.setVisibility(View.VISIBLE);
                        GoCorpusWebsite.setText("HIDE");
                        llalternateArabic.setVisibility(View.GONE);
                        isImageLoaded = true;
                        // GrammarStringFromWeb is set only on success, so after a failed picture
                        // load the toggle fetches again.
                        GrammarStringFromWeb = resultString;
                        // Reads back the bitmap Picasso placed in the view and encodes it for the
                        // cache.
                        Bitmap icon = convertImageViewToBitmap(imgFromWeb);
                        endodedImageString = encodeBitmapToBase64String(icon);
                        // When false, the record is saved together with the dictionary text, here
                        // or by populateQuranDictionryTEXT, whichever of the two comes last.
                        if (saveToDatabase) {
                            dismissProgressDialog();
                            // An empty dictionary string makes saveWbGrmmarToLocalDatabase store
                            // the grammar with no dictionary part.
                            saveWbGrmmarToLocalDatabase("");
                        } else if (DICTIONARY_STRING != null) {
                            saveWbGrmmarToLocalDatabase(DICTIONARY_STRING);
                        }
                    }

                    @Override
                    public void onError() {
                        // "Try..." keeps the toggle in its fetch state for the next tap; the text
                        // panel already shown stays up.
                        GoCorpusWebsite.setText("Try...");
                        if (saveToDatabase) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Line separators are stripped before Html.fromHtml because the text already carries its own
     * <br> breaks. Below KitKat, "<br>" is stripped from the details instead. This also saves the
     * record with the dictionary appended, once the picture that the record holds has come.
     */
    private void populateQuranDictionryTEXT(String dictionaryStr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace(Objects.requireNonNull(System.getProperty("line.separator")), "")
                    + "<br><br>" + dictionaryStr.replace(Objects.requireNonNull(System.getProperty("line.separator")), ""), Html.FROM_HTML_MODE_LEGACY));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace(Objects.requireNonNull(System.getProperty("line.separator")), "")
                    + "<br><br>" + dictionaryStr.replace(Objects.requireNonNull(System.getProperty("line.separator")), "")));
        } else {
            txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace("<br>", "") + "<br><br>" + dictionaryStr));
        }
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dismissProgressDialog();
        if (endodedImageString != null) {
            saveWbGrmmarToLocalDatabase(dictionaryStr);
        }
    }

    /**
     * Splits the English morphology HTML at each "<br>" and passes every piece through
     * makeHtmlString, so each part gets its segment's color; it then renders all three fields and
     * shows the panel. For "a segBlue b<br>c segRed d" the result is two spans, colored #257E9C
     * and #F4400B.
     */
    private void populateArabicGrammarTEXT() {
        String engGrammars = webGrammarEnglish.trim();
        String engGrammar = "";
        String[] gramMAR = engGrammars.split("<br>");
        for (int i = 0; i < gramMAR.length; i++) {
            String headingText = gramMAR[i];
            engGrammar += makeHtmlString(headingText);
        }
        // The flagless Html.fromHtml is deprecated from N, so the flagged form is used there;
        // older releases split again at KitKat for the details text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtGrmEng.setText(Html.fromHtml(engGrammar, Html.FROM_HTML_MODE_LEGACY));
            txtGrmAr.setText(Html.fromHtml(webGrammarArabic, Html.FROM_HTML_MODE_LEGACY));
            txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace(Objects.requireNonNull(System.getProperty("line.separator")), ""), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtGrmEng.setText(Html.fromHtml(engGrammar));
            txtGrmAr.setText(Html.fromHtml(webGrammarArabic));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace(Objects.requireNonNull(System.getProperty("line.separator")), "")));
            } else {
                // Below KitKat, "<br>" tags are removed from the details instead of line
                // separators.
                txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace("<br>", "")));
            }
        }
        scrollViewArWeb.setVisibility(View.VISIBLE);
    }

    /**
     * The drawable is cast to BitmapDrawable, which throws ClassCastException for any other
     * drawable type.
     */
    private Bitmap convertImageViewToBitmap(ImageView v) {
        BitmapDrawable drawable = (BitmapDrawable) v.getDrawable();
        return drawable.getBitmap();
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT wraps the output
     * into lines, which decoding with flag 0 accepts.
     */
    public static String encodeBitmapToBase64String(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * decodeByteArray returns null when the bytes are not an image, and
     * readArabicFromLocalDatabase treats that null as a bad record. Base64.decode throws
     * IllegalArgumentException on text that is not Base64.
     */
    public static Bitmap decodeBase64StringToBitmap(String byteStr) {
        byte[] decodedBytes = Base64.decode(byteStr, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Keys each record by "sura:verse:word", for example "2:255:3", and stores English, Arabic and
     * details joined by "###", with the dictionary appended to the details after "<br><br>" when
     * present; the picture is passed as a separate value. readArabicFromLocalDatabase splits the
     * stored record on "###", so none of these texts may contain "###" or the parts shift.
     */
    private void saveWbGrmmarToLocalDatabase(String dictioString) {
        if (dbcon == null) {
            dbcon = new SQLControllerWbGrmmr(mContext, "ArabicGrammarDB");
            dbcon.open();
        }
        if (TextUtils.isEmpty(dictioString)) {
            dbcon.insertData(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID, webGrammarEnglish + "###" + webGrammarArabic + "###" + webGrammarDetails,
                    endodedImageString);
        } else {
            dbcon.insertData(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID, webGrammarEnglish + "###" + webGrammarArabic + "###"
                    + webGrammarDetails + "<br><br>" + dictioString, endodedImageString);
        }
    }

    /**
     * Returns true on a cache hit and false on a miss; a hit fills the text at once and decodes
     * the picture afterwards. The record is read twice with the same key, once to test it and once
     * to split it.
     */
    private boolean readArabicFromLocalDatabase() {
        if (dbcon == null) {
            dbcon = new SQLControllerWbGrmmr(mContext, "ArabicGrammarDB");
            dbcon.open();
        }
        boolean isRead;
        if (dbcon.readOneRecordById(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID) != null) {
            // The record must split into at least four parts, the fourth being the Base64 picture;
            // fewer parts throw ArrayIndexOutOfBoundsException to the caller.
            String[] wbGrammarEng = dbcon.readOneRecordById(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID).split("###");
            webGrammarEnglish = wbGrammarEng[0];
            webGrammarArabic = wbGrammarEng[1];
            webGrammarDetails = wbGrammarEng[2];
            decodeImageString = wbGrammarEng[3];
            populateArabicGrammarTEXT();
            if (decodeImageString != null) {
                // Posting with zero delay runs the decode after the current click has finished,
                // still on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap =
                                decodeBase64StringToBitmap(decodeImageString);
                        if (bitmap != null) {
                            imgFromWeb.setImageBitmap(bitmap);
                            imgFromWeb.setVisibility(View.VISIBLE);
                            GoCorpusWebsite.setText("HIDE");
                            llalternateArabic.setVisibility(View.GONE);
                            isImageLoaded = true;
                            // Any non-null value works here; it only tells the toggle that content
                            // is loaded.
                            GrammarStringFromWeb = "resultString";
                        } else {
                            // An unreadable picture deletes the record and clicks the toggle
                            // again. The label is still one of its show states and the cache now
                            // misses, so that click goes to the web.
                            dbcon.deleteData(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID);
                            GoCorpusWebsite.performClick();
                        }
                    }
                }, 0);

            }
            Log.i("web", " Called From Local Database");
            isRead = true;
        } else {
            Log.i("web", " Local Database Fail ");
            isRead = false;
        }
        return isRead;
    }

    /**
     * Picks a color by scanning for the segment class names in the text and wraps the text in that
     * span followed by "<br>". A piece containing "segGold" becomes "<span style='color:
     * #817418;'>" + text + "</span><br>". If several names appear, the one latest in the array
     * wins; if none appears there is no opening span, only the closing tag.
     */
    public String makeHtmlString(String headingText) {
        String spanString = "";

        String[] color = {"<span style='color: #575757;'>", "<span style='color: #548DD4;'>", "<span style='color: #257E9C;'>", "<span style='color: #8126C0;'>",
                "<span style='color: #BF9F3E;'>", "<span style='color: #5C7085;'>", "<span style='color: #817418;'>", "<span style='color: #32BD2F;'>", "<span style='color: #1D6914;'>",
                "<span style='color: #F4400B;'>", "<span style='color: #AD2323;'>", "<span style='color: #A8017B;'>", "<span style='color: #FD5162;'>",
                "<span style='color: #1301B8;'>", "<span style='color: #E37010;'>", "<span style='color: #B4B4B4;'>"
        };
        String[] segment = {"segGray", "segSky", "segBlue", "segPurple", "segBrown", "segMetal", "segGold", "segSeagreen", "segGreen", "segRed", "segRust", "segPink",
                "segRose", "segNavy", "segOrange", "segSilver"
        };
        // color and segment are parallel arrays of 16 entries, so index i pairs a class name with
        // its color.
        for (int i = 0; i < color.length; i++) {
            if (headingText.contains(segment[i])) {
                spanString = color[i];
            }
        }
        headingText = spanString + headingText + "</span><br>";
        return headingText;
    }

    /**
     * Also opens the word-by-word database into the database field, which later bywords queries
     * depend on. It returns "" when no sura row matches, as for the verbs list, which sends no sura.
     */
    public String oneSuraName() {
        String wordsAr = "";
        openWordByWordDatabase();
        String arabicWordQuery = "SELECT _id, sura_name  FROM surah_name WHERE _id =?";
        // String.valueOf turns a null SURA_ID into the text "null", which matches no _id.
        cursor4 = database.rawQuery(arabicWordQuery, new String[]{String.valueOf(SURA_ID)});
        if (cursor4 != null) {
            try {
                if (cursor4.getCount() > 0) {
                    cursor4.moveToFirst();
                    wordsAr = cursor4.getString(cursor4.getColumnIndex("sura_name"));
                }
                // The cursor is closed on both the normal and the exception path.
                cursor4.close();
            } catch (Exception e) {
                e.printStackTrace();
                cursor4.close();
            }
        }
        return wordsAr;
    }

    /**
     * The fetch starts only with a connection; offline, the label becomes "Try..." so the next tap
     * attempts it again.
     */
    public void ParseHtmlFromWeb(String URL) {
        if (InternetConnection.checkConnection(mContext)) {
            new GetJsoup()
                    .execute("http://corpus.quran.com/wordmorphology.jsp?location=(" + SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID + ")");
        } else {
            Toast.makeText(mContext, "Check Internet Connection..", Toast.LENGTH_SHORT).show();
            GoCorpusWebsite.setText("Try...");
        }
    }

    /**
     * Fills the header above the child list with the 1-based row number, the lemma and its "(n
     * times)" text, so position 0 shows "1.".
     */
    private void showClildListHeading(int position) {
        CorpusHeadingModel currentItem = lemmaHeadingList.get(position);
        String lemmaWord = currentItem.getLemmaWord();
        String lemmaOccurance = currentItem.getLemmaOccurance();
        String rowNo = String.valueOf(position + 1);
        txtRowNumber.setText(rowNo + ".");
        txtLemmaArabic.setText(lemmaWord);
        txtCount.setText(lemmaOccurance);
    }

    /**
     * The argument selects the query in readVerbsOccurance: "fromOneAya" filters by ROOT_ARABIC,
     * "all" reads the whole verbs table, and the "#"-joined strings from searchInVerbsDatabase
     * filter by root, verb type or both. Each call rebuilds the three lists, shows a dialog when
     * rows were found, and closes the cursor.
     */
    private void seeVerbList(String intentOrDropDown) {
        allVerbTypeList = new ArrayList<>();
        allRootVerbList = new ArrayList<>();
        verbsTableList = new ArrayList<>();
        VerbsTableModel vModel;
        // ROOT_ARABIC is bound only in the "fromOneAya" mode; the other modes ignore it.
        verbsCursor = corpusDBController.readVerbsOccurance("root", ROOT_ARABIC, intentOrDropDown);
        // A null cursor means the argument matched no mode and an empty cursor means no verbs
        // matched; both show the mismatch toast.
        if (verbsCursor != null && !verbsCursor.isAfterLast()) {
            do {
                vModel = new VerbsTableModel();
                String root = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.ROOT_VERB));
                String verb_type = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.VERB_TABLE_VERB_TYPE));
                String perfect = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.PERFECT));
                String imperfect = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.IMPERFECT));
                String imperative = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.IMPERATIVE));
                String active_participle = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.ACTIVE_PARTICIPLE));
                String passive_participle = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.PASSIVE_PARTICIPLE));
                String verbal_noun = verbsCursor.getString(verbsCursor.getColumnIndex(CorpusDBHelper.VERBAl_NOUN));
                vModel.setRoot(root);
                allRootVerbList.add(root);
                vModel.setVerb_type(verb_type);
                allVerbTypeList.add(verb_type);
                vModel.setPerfect(perfect);
                vModel.setImperfect(imperfect);
                vModel.setImperative(imperative);
                vModel.setActive_participle(active_participle);
                vModel.setPassive_participle(passive_participle);
                vModel.setVerbal_noun(verbal_noun);
                verbsTableList.add(vModel);
            } while (verbsCursor.moveToNext());
            if (verbsTableList.size() > 0) {
                populateVerbsTypeListView(intentOrDropDown);
            }
        } else {
            Toast.makeText(mContext, "Mismatch, Or Type Correctly, Or Select From DropDown", Toast.LENGTH_LONG).show();
        }
        if (verbsCursor != null) {
            verbsCursor.close();
        }
    }

    /**
     * Builds one dialog with three looks keyed by the same argument: the one-word view with a
     * heading of root, type and form; the "all" view with two search fields; and a plain result
     * view for searches.
     */
    private void populateVerbsTypeListView(final String intentOrDropDown) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.verbs_type_list, null);
        final TextView txtVerbTypeHeading = view.findViewById(R.id.txtVerbTypeHeading);
        final ListView verbsListView = view.findViewById(R.id.verbsListView);
        LinearLayout verbsSearchLayout = view.findViewById(R.id.verbsSearchLayout);
        if (night != 0) {
            txtVerbTypeHeading.setTextColor(randomNightTextColor);
        }
        verbsListView.setDividerHeight(0);
        if (intentOrDropDown.equalsIgnoreCase("fromOneAya")) {
            verbsSearchLayout.setVisibility(View.GONE);
            // With neither type nor form set, the heading keeps the text from the layout.
            if (!TextUtils.isEmpty(CORPUS_TABLE_VERB_FORM) && !TextUtils.isEmpty(CORPUS_TABLE_VERB_TYPE)) {
                txtVerbTypeHeading.setText("Root    :" + ROOT_ARABIC + "  \nVerb Type    : " + CORPUS_TABLE_VERB_TYPE + "\n" +
                        "Verb Form    : " + CORPUS_TABLE_VERB_FORM + "\n" + "----------------------------------" + "\n" + "Verb Types:");
            } else if (!TextUtils.isEmpty(CORPUS_TABLE_VERB_TYPE)) {
                txtVerbTypeHeading.setText("Root    :" + ROOT_ARABIC + "  \nVerb Type    :" + CORPUS_TABLE_VERB_TYPE + "\n" + "----------------------------------" +
                        "\n" + "Verb Types:");
            } else if (!TextUtils.isEmpty(CORPUS_TABLE_VERB_FORM)) {
                txtVerbTypeHeading.setText("Root    :" + ROOT_ARABIC + "  \nVerb Form    : " + CORPUS_TABLE_VERB_FORM + "\n" + "----------------------------------" +
                        "\n" + "Verb Types:");
            }
            // The title is the word as currently shown, between colons.
            alertDialog.setTitle(" : " + txtArabicTotal.getText().toString() + " : ");
        } else if (intentOrDropDown.equalsIgnoreCase("all")) {
            alertDialog.setTitle("Search Verbs");
            txtVerbTypeHeading.setVisibility(View.GONE);
            // etAutoComplete offers roots and etAutoCompleteVerb offers verb types; both Go
            // buttons run the same search with both fields.
            final AutoCompleteTextView etSearchArabic = view.findViewById(R.id.etAutoComplete);
            final AutoCompleteTextView etSearchEnglish = view.findViewById(R.id.etAutoCompleteVerb);
            Button btnEnglishGo = view.findViewById(R.id.btnEnglishGo);
            Button btnArabicGo = view.findViewById(R.id.btnArabicGo);
            btnEnglishGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchArabicText = etSearchArabic.getText().toString().trim();
                    String searchEnglishText = etSearchEnglish.getText().toString().trim();
                    searchInVerbsDatabase(searchArabicText, searchEnglishText);
                }
            });
            btnArabicGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchArabicText = etSearchArabic.getText().toString().trim();
                    String searchEnglishText = etSearchEnglish.getText().toString().trim();
                    searchInVerbsDatabase(searchArabicText, searchEnglishText);
                }
            });
            // Roots keep duplicates and table order, so indexOf in the item listener lands on the
            // first row with the chosen root.
            String[] rootsArrayString = new String[allRootVerbList.size()];
            rootsArrayString = allRootVerbList.toArray(rootsArrayString);
            // Verb types are made distinct through a HashSet, so their dropdown order does not
            // follow the table; this also replaces the contents of the shared allVerbTypeList.
            Set<String> hs = new HashSet<>();
            hs.addAll(allVerbTypeList);
            allVerbTypeList.clear();
            allVerbTypeList.addAll(hs);
            String[] typessArrayString = new String[allVerbTypeList.size()];
            typessArrayString = allVerbTypeList.toArray(typessArrayString);
            AutoCompleteAdapter adapterArabic = new AutoCompleteAdapter(mContext, R.layout.txtview_item, R.id.txt_textview_item, rootsArrayString);
            AutoCompleteAdapter adapterEnglish = new AutoCompleteAdapter(mContext, R.layout.txtview_item, R.id.txt_textview_item, typessArrayString);
            etSearchArabic.setAdapter(adapterArabic);
            etSearchEnglish.setAdapter(adapterEnglish);
            // TYPE_NULL keeps the soft keyboard away, so verb types are picked from the dropdown.
            etSearchEnglish.setInputType(InputType.TYPE_NULL);
            etSearchArabic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus changes while the window is not visible are ignored.
                    if (v.getWindowVisibility() != View.VISIBLE) {
                    } else {
                        if (hasFocus) {
                            ((AutoCompleteTextView) v).showDropDown();
                            hideKeyboard(v);
                        } else {
                            ((AutoCompleteTextView) v).dismissDropDown();
                            hideKeyboard(v);
                        }
                    }
                }
            });
            etSearchArabic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    etSearchArabic.showDropDown();
                }
            });
            etSearchArabic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View arg1, int indexInAdapter, long arg3) {
                    String selectedItem = etSearchArabic.getAdapter().getItem(indexInAdapter).toString();
                    Toast.makeText(getApplicationContext(), selectedItem, Toast.LENGTH_SHORT).show();
                    // The list scrolls to that row; indexOf gives -1 when the text is not in
                    // allRootVerbList.
                    int indexInActualList = allRootVerbList.indexOf(selectedItem);
                    verbsListView.setSelection(indexInActualList);
                }
            });
            etSearchEnglish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v.getWindowVisibility() != View.VISIBLE) {
                    } else {
                        if (hasFocus) {
                            ((AutoCompleteTextView) v).showDropDown();
                            hideKeyboard(v);
                        } else {
                            ((AutoCompleteTextView) v).dismissDropDown();
                            hideKeyboard(v);
                        }
                    }
                }
            });
            etSearchEnglish.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    etSearchEnglish.showDropDown();
                }
            });
        } else {
            alertDialog.setTitle("Search Result");
            txtVerbTypeHeading.setVisibility(View.GONE);
            verbsSearchLayout.setVisibility(View.GONE);
        }
        // verbsTableList was replaced by a new list in this seeVerbList call, so a dialog opened
        // earlier keeps its own rows.
        VerbsTypeListAdapter adapter = new VerbsTypeListAdapter(mContext, R.layout.verbs_type_list_item, verbsTableList);
        verbsListView.setAdapter(adapter);
        verbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE, so the keyboard is hidden when scrolling stops.
                if (scrollState == 0) {
                    hideKeyboard(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Only the full list restores the first visible position saved under
        // "allVerbsListviewLastPosition" when it was last closed.
        if (intentOrDropDown.equalsIgnoreCase("all")) {
            int lastPosition = settings.getInt("allVerbsListviewLastPosition", 0);
            verbsListView.setSelection(lastPosition);
        }
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        });
        if (intentOrDropDown.equalsIgnoreCase("fromOneAya")) {
            // "See All Types" opens the full list as a second dialog over this one.
            alertDialog.setNeutralButton("See All Types", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    seeVerbList("all");
                }
            });
        }
        // A cancel also dismisses the dialog, so on API 17 and later both listeners save the same
        // position. When the activity was opened only to read verbs, closing the full list also
        // finishes it.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (intentOrDropDown.equalsIgnoreCase("all")) {
                    editor.putInt("allVerbsListviewLastPosition", verbsListView.getFirstVisiblePosition());
                    editor.apply();
                    if (getIntent() !=null && getIntent().getStringExtra("SelectionsActivityToReadVerb") !=null){
                        finish();
                    }
                }
            }
        });
        // AlertDialog.Builder.setOnDismissListener needs API 17, so older devices save the
        // position only on cancel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (intentOrDropDown.equalsIgnoreCase("all")) {
                        editor.putInt("allVerbsListviewLastPosition", verbsListView.getFirstVisiblePosition());
                        editor.apply();
                        Toast.makeText(mContext, "Position Saved", Toast.LENGTH_SHORT).show();
                        if (getIntent() !=null && getIntent().getStringExtra("SelectionsActivityToReadVerb") !=null){
                            finish();
                        }
                    }
                }
            });
        }
        alertDialog.setView(view);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Builds the mode string readVerbsOccurance expects, for example "OnlyArabic#" followed by the
     * root, or "ArabicAndEnglishSearch#" root "#" type. The split on "#" puts the root at index 1
     * and the type at index 2, so search text containing "#" would land at the wrong index. Each
     * search opens a new result dialog over the search dialog.
     */
    private void searchInVerbsDatabase(String searchArabicText, String searchEnglishText) {
        if (!TextUtils.isEmpty(searchArabicText) && !TextUtils.isEmpty(searchEnglishText)) {
            seeVerbList("ArabicAndEnglishSearch#" + searchArabicText + "#" + searchEnglishText);
        } else if (!TextUtils.isEmpty(searchArabicText) && TextUtils.isEmpty(searchEnglishText)) {
            seeVerbList("OnlyArabic#" + searchArabicText);
        } else if (TextUtils.isEmpty(searchArabicText) && !TextUtils.isEmpty(searchEnglishText)) {
            seeVerbList("OnlyEnglish#" + searchEnglishText);
        } else {
            Toast.makeText(mContext, "Please Type Arabic Root or VerbType or Select From DropDown List", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Collects root and lemma of every corpus row with this root. The shared database field is
     * then opened, if not already open, for the bywords lookups in the child list.
     */
    private void seeRootOnLemmaOn() {
        // The cursor holds every corpus row whose root_ar equals ROOT_ARABIC, so the root list
        // size is the number of occurrences.
        rootArabicCursor = corpusDBController.readCorpusTable(CorpusDBHelper.ROOT_ARABIC, ROOT_ARABIC);
        corpusRootsList = new ArrayList<>();
        corpusLemmaList = new ArrayList<>();
        // An empty result leaves both lists empty, and prepareLemmaHeadingList then writes
        // nothing.
        if (!rootArabicCursor.isAfterLast()) {
            do {
                String rootSt = rootArabicCursor.getString(rootArabicCursor.getColumnIndex("root_ar"));
                String lemmaSt = rootArabicCursor.getString(rootArabicCursor.getColumnIndex("lemma"));
                corpusRootsList.add(rootSt);
                corpusLemmaList.add(lemmaSt);
            } while (rootArabicCursor.moveToNext());
        }
        rootArabicCursor.close();
        // prepareLemmaHeadingList writes the count sentence and the sorted heading list from the
        // two lists just filled.
        prepareLemmaHeadingList();
        openWordByWordDatabase();
    }

    /**
     * Counts only the root: with three matching rows the text reads "Root <root>  Was found  3
     * times.". No heading list is built here, so the list button is left as it was.
     */
    private void seeRootOnLemmaOff() {
        rootArabicCursor = corpusDBController.readCorpusTable(CorpusDBHelper.ROOT_ARABIC, ROOT_ARABIC);
        corpusRootsList = new ArrayList<>();
        if (!rootArabicCursor.isAfterLast()) {
            do {
                String rootSt = rootArabicCursor.getString(rootArabicCursor.getColumnIndex("root_ar"));
                corpusRootsList.add(rootSt);
            } while (rootArabicCursor.moveToNext());
        }
        rootArabicCursor.close();
        // With no rows the earlier result text stays unchanged.
        if (corpusRootsList.size() > 0) {
            int totalOccurance = corpusRootsList.size();
            txtSeeResult.setText("Root  " + ROOT_ARABIC + "  Was found  " + totalOccurance + " times.");
        }
        openWordByWordDatabase();
    }

    /**
     * Counts rows with this lemma. The query matches one lemma value exactly, so the distinct set
     * has a single entry; with seven rows the text reads "… Was found  7 times in  1  Forms".
     */
    private void seeRootOffLemmaOn() {
        rootArabicCursor = corpusDBController.readCorpusTable(CorpusDBHelper.LEMMA_ARABIC, LEMMA_ARABIC);
        corpusLemmaList = new ArrayList<>();
        if (!rootArabicCursor.isAfterLast()) {
            do {
                String lemmaSt = rootArabicCursor.getString(rootArabicCursor.getColumnIndex("lemma"));
                corpusLemmaList.add(lemmaSt);
            } while (rootArabicCursor.moveToNext());
        }
        rootArabicCursor.close();
        if (corpusLemmaList.size() > 0) {
            lemmaHeadingOccurance = new ArrayList<>();
            Set<String> hs = new HashSet<>();
            hs.addAll(corpusLemmaList);
            lemmaHeadingOccurance.addAll(hs);
            String resultDescription = "Lemma/Derivative  " + LEMMA_ARABIC + "  Was found  " + corpusLemmaList.size() + " times in  " + lemmaHeadingOccurance.size() + "  Forms";
            txtSeeResult.setText(resultDescription);
            prepareOnlyLemmaHeadingList();
            openWordByWordDatabase();
        }
    }

    /**
     * Builds headings from the distinct lemmas in sorted order, each with its count in
     * corpusLemmaList, then shows the list button.
     */
    private void prepareOnlyLemmaHeadingList() {
        lemmaHeadingList = new ArrayList<>();
        // The sort is in place and headings follow it, because populateLemmaChildList looks the
        // lemma up in lemmaHeadingOccurance by the heading's list position.
        Collections.sort(lemmaHeadingOccurance);
        for (int i = 0; i < lemmaHeadingOccurance.size(); i++) {
            int count = Collections.frequency(corpusLemmaList, lemmaHeadingOccurance.get(i));
            CorpusHeadingModel model = new CorpusHeadingModel();
            model.setLemmaWord(lemmaHeadingOccurance.get(i));
            model.setLemmaOccurance("(" + String.valueOf(count) + "  times)");
            lemmaHeadingList.add(model);
        }
        btnSeeList.setVisibility(View.VISIBLE);
    }


    /**
     * Produces one entry per heading, such as "1.    <lemma>     (4  times)", each followed by a
     * blank line.
     */
    public String lemmaHeadingListToString(ArrayList<CorpusHeadingModel> lemmaHeadingList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < lemmaHeadingList.size(); j++) {
            CorpusHeadingModel currentItem = lemmaHeadingList.get(j);
            String lemmaWord = currentItem.getLemmaWord();
            String lemmaOccurance = currentItem.getLemmaOccurance();
            stringBuilder
                    .append("").append(j + 1).append(".")
                    .append("    ")
                    .append(lemmaWord).append("     ").append(lemmaOccurance)
                    .append("\n\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Asks whether to save. Save To File opens FileSavedList with the text in the
     * ayatOrExplToSaveToDars extra and FLAG_ACTIVITY_CLEAR_TOP; Cancel only closes the dialog.
     */
    public void saveToDars(final String ayatOrExplToSaveToDars, String msgLemmaCopy) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Save To File ?");
        builder.setIcon(R.drawable.iqra1);
        builder.setMessage(msgLemmaCopy + "  \u0995\u09aa\u09bf\u0995\u09c3\u09a4 \u09b2\u09bf\u09b8\u09cd\u099f, \u09a6\u09be\u09b0\u09b8/\u09ab\u09be\u0987\u09b2\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? ");

        builder.setPositiveButton("Save To File", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, FileSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ayatOrExplToSaveToDars", ayatOrExplToSaveToDars
                );
                mContext.startActivity(intent);
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Runs on CopyLemmaChildList's background thread. It starts with the header shown above the
     * child list, then adds one entry per child row: the colored word as plain text, the Bangla
     * meaning from bywords ("bn" when no row matches) and the location "sura:verse:word". It
     * checks isCancelPressed after each entry and stops early when it is set.
     */
    public String lemmaChildListToString(ArrayList<LemmaChildModel> lemmaChildList) {
        StringBuilder stringBuilder = new StringBuilder();
        CharSequence lemmaArabicCtext = "";
        String lemmaSuraId = "";
        String lemmaVerseId = "";
        String lemmaWordId = "";
        String DbRowId = "";
        // The header values are read from the text views filled by showClildListHeading for the
        // tapped heading.
        String txtCountString = txtCount.getText().toString();
        String txtLemAr = txtLemmaArabic.getText().toString();
        String txtRowNum = txtRowNumber.getText().toString();
        stringBuilder.append("    ")
                .append(txtRowNum)
                .append("    ")
                .append(txtLemAr)
                .append("    ")
                .append(txtCountString)
                .append("\n\n\n");
        for (int j = 0; j < lemmaChildList.size(); j++) {
            LemmaChildModel lemmaChildModel = lemmaChildList.get(j);
            lemmaArabicCtext = lemmaChildModel.getLemmaArabicCtext();
            lemmaSuraId = lemmaChildModel.getLemmaSuraId();
            lemmaVerseId = lemmaChildModel.getLemmaVerseId();
            lemmaWordId = lemmaChildModel.getLemmaWordId();
            DbRowId = lemmaChildModel.getDbRowId();
            // Parsing and reformatting normalizes the id, so "0042" becomes "42"; a value that is
            // not a plain integer throws NumberFormatException.
            int rowId = Integer.parseInt(DbRowId);
            String nextRawId = String.valueOf(rowId);
            String wordsBn = "bn";
            // The corpus row's _id is used as the bywords _id, so the two tables must be numbered
            // alike for the meaning to match the word.
            String arabicWordQuery = "SELECT words_ar, translate_bn  FROM bywords WHERE _id ='" + nextRawId + "'";
            Cursor cursor3 = database.rawQuery(arabicWordQuery, null);
            if (cursor3 != null) {
                try {
                    if (cursor3.getCount() > 0) {
                        cursor3.moveToFirst();
                        wordsBn = cursor3.getString(cursor3.getColumnIndex("translate_bn"));
                    }
                    cursor3.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor3.close();
                }
            }
            stringBuilder
                    .append("")
                    .append(j + 1)
                    .append(".")
                    .append("    ")
                    .append(lemmaArabicCtext)
                    .append("    ")
                    .append(wordsBn)
                    .append("    ")
                    .append(lemmaSuraId)
                    .append(":")
                    .append(lemmaVerseId)
                    .append(":")
                    .append(lemmaWordId)
                    .append("\n\n");
            // The check comes after the append, so the row in progress when cancel was pressed is
            // still included.
            if (isCancelPressed) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Turns the lemma list into distinct sorted headings with counts and writes the summary. For
     * corpusLemmaList [a, b, a] and three root rows the text reads "Root <root>  Was found  3
     * times  and 2 derived forms." and the headings are a with "(2  times)" and b with "(1
     * times)".
     */
    private void prepareLemmaHeadingList() {
        lemmaHeadingOccurance = new ArrayList<>();
        // With no rows nothing is written and lemmaHeadingOccurance is left empty.
        if (corpusLemmaList.size() > 0) {
            Set<String> hs = new HashSet<>();
            hs.addAll(corpusLemmaList);
            lemmaHeadingOccurance.addAll(hs);

            int rootsSize = corpusRootsList.size();
            int lemmasSize = lemmaHeadingOccurance.size();
            String resultDescription = "Root  " + ROOT_ARABIC + "  Was found  " + rootsSize + " times  and " + lemmasSize + " derived forms.";
            txtSeeResult.setText(resultDescription);
            lemmaHeadingList = new ArrayList<>();
            Collections.sort(lemmaHeadingOccurance);
            for (int i = 0; i < lemmaHeadingOccurance.size(); i++) {
                int count = Collections.frequency(corpusLemmaList, lemmaHeadingOccurance.get(i));
                CorpusHeadingModel model = new CorpusHeadingModel();
                model.setLemmaWord(lemmaHeadingOccurance.get(i));
                model.setLemmaOccurance("(" + String.valueOf(count) + "  times)");
                lemmaHeadingList.add(model);
            }
            btnSeeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter wraps lemmaHeadingList as it stands, and the label change lets the list button
     * hide it on the next tap.
     */
    private void poputateLemmaHeadingList() {
        HeadingListAdapter adapter = new HeadingListAdapter(mContext, R.layout.lemma_heading_item, lemmaHeadingList);
        listViewLemmaHeading.setAdapter(adapter);
        btnSeeList.setText("Hide List");
    }

    /**
     * dialog is the one made by openWordByWordDatabase, which both heading-list counters call
     * before the list button can be used.
     */
    private void showProgressDialog(final int position) {
        dialog.setMessage("Please wait....");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                populateLemmaChildList(position);
                // The position is stored after the list is built; the adapter reads it when rows
                // are drawn, which happens after this runnable returns.
                HEADING_LIST_POSITION_NUMBER = position;
            }
        }, 10);
    }

    /**
     * Replaces the progress dialog each time it is called. The database handle is opened only
     * when none is open yet.
     */
    private void openWordByWordDatabase() {
        // A new progress dialog replaces the field on each call, even when the database is already
        // open.
        dialog = new ProgressDialog(this);
        if (database == null || !database.isOpen()) {
            dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
            database = dbOpenHelper.openDataBase();
        }
    }

    /**
     * Reads every corpus row for the tapped lemma, also filtered by ROOT_ARABIC when the word has
     * a root, builds one model per row with its location and colored segments, and shows the child
     * list. If no row matches, the list is not shown and the cancelable progress dialog stays up.
     */
    private void populateLemmaChildList(int position) {
        lemmaChildList = new ArrayList<>();
        readCorpusOccurance = corpusDBController.readCorpusOccurance("lemma", lemmaHeadingOccurance.get(position));
        // The toast reports the row count and the lemma, for example "result: 12 word: <lemma>".
        Toast.makeText(mContext, "result: " + readCorpusOccurance.getCount() + " word: " + lemmaHeadingOccurance.get(position), Toast.LENGTH_SHORT).show();
        if (!readCorpusOccurance.isAfterLast()) {
            do {
                String aR_ONE = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("ar1"));
                String aR_TWO = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("ar2"));
                String aR_THREE = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("ar3"));
                String aR_FOUR = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("ar4"));
                String aR_FIVE = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("ar5"));
                String dbRowId = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("_id"));
                String sura = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("surah"));
                String ayah = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("ayah"));
                // Word ids are trimmed, as in the grammar-selection list, to drop the leading
                // space stored with them.
                String word = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex("word")).trim();
                model = new LemmaChildModel();
                model.setDbRowId(dbRowId);
                model.setLemmaSuraId(sura);
                model.setLemmaVerseId(ayah);
                model.setLemmaWordId(word);
                CharSequence text = TextUtils.concat(
                        colorWordSpan(aR_ONE, R.color.dark_green),
                        colorWordSpan(aR_TWO, R.color.colorAccent),
                        colorWordSpan(aR_THREE, R.color.colorBlue),
                        colorWordSpan(aR_FOUR, R.color.fbutton_color_pomegranate),
                        colorWordSpan(aR_FIVE, R.color.fbutton_color_orange));
                model.setLemmaArabicCtext(text);
                lemmaChildList.add(model);
            } while (readCorpusOccurance.moveToNext());
            readCorpusOccurance.close();
            populateChildList();
        }
    }

    /**
     * Shows the child list in place of the first layout and closes the progress dialog opened by
     * showProgressDialog.
     */
    private void populateChildList() {
        childListview = findViewById(R.id.childListview);
        ChildListAdapter adapter = new ChildListAdapter(mContext, R.layout.lemma_child_item, lemmaChildList);
        childListview.setAdapter(adapter);
        lemmaChildListLayout.setVisibility(View.VISIBLE);
        firstLayout.setVisibility(View.GONE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Copies the child list with meanings on a background thread behind a cancelable dialog.
     * Cancel only sets isCancelPressed; the loop stops after its current row, and the partial text
     * is still copied and offered for saving with a different message.
     */
    class CopyLemmaChildList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(ArabicGrammar.this);
            loading.setCancelable(true);
            loading.setTitle("Copying Full List: ");
            loading.setMessage("\u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6, \u09ac\u09be\u0982\u09b2\u09be \u0985\u09b0\u09cd\u09a5,  \u09b8\u09c1\u09b0\u09be \u09a8\u09ae\u09cd\u09ac\u09b0 \u0993 \u0986\u09df\u09be\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0  \u09b8\u09b9 \u09aa\u09c1\u09b0\u09cb \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u099a\u09cd\u099b\u09c7\u0964 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0995\u09bf\u099b\u09c1 \u09b8\u09ae\u09df \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...........");
            loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back or an outside tap cancels the dialog, which sets the same flag as the
                    // Cancel button.
                    isCancelPressed = true;
                }
            });
            loading.setButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isCancelPressed = true;
                }
            });
            loading.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return lemmaChildListToString(lemmaChildList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", result);
                clipboard.setPrimaryClip(clip);
                // The flag tells a partial copy from a full one for the toast and the save prompt,
                // and is cleared so the next copy starts fresh.
                if (isCancelPressed == true) {
                    Toast.makeText(mContext, "\u0986\u0982\u09b6\u09bf\u0995 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
                    isCancelPressed = false;
                    saveToDars(result,"\u0986\u0982\u09b6\u09bf\u0995 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ");
                } else {
                    Toast.makeText(mContext, "\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
                    isCancelPressed = false;
                    saveToDars(result,"\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ");
                }
            } else {
                Toast.makeText(mContext, "\u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b8\u09ae\u09cd\u09ad\u09ac \u09b9\u09df\u09a8\u09bf\u0964 ", Toast.LENGTH_SHORT).show();
                isCancelPressed = false;
            }
            // After a cancel the dialog is already closed, so this closes it after a full copy.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                isCancelPressed = false;
            }
        }
    }

    /**
     * Adapter for lemma headings; rows are recycled through a ViewHolder tag, and the holder field
     * only carries the holder of the row being bound.
     */
    public class HeadingListAdapter extends ArrayAdapter<CorpusHeadingModel> {
        private int resourceLayout;
        private Context mContext;

        public HeadingListAdapter(Context context, int resource, List<CorpusHeadingModel> items) {
            super(context, resource, items);
            this.resourceLayout = resource;
            this.mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = vi.inflate(R.layout.lemma_heading_item, null);
                holder = new ViewHolder();
                holder.txtLemma = v.findViewById(R.id.txtLemma);
                holder.txtCount = v.findViewById(R.id.txtCount);
                holder.txtRowNumber = v.findViewById(R.id.txtRowNumber);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final CorpusHeadingModel p = getItem(position);
            if (p != null) {
                holder.txtLemma.setText(p.getLemmaWord());
                holder.txtCount.setText(p.getLemmaOccurance());
                // Row numbers are the 1-based list position.
                holder.txtRowNumber.setText((position + 1) + ".");
            }
            return v;
        }

        class ViewHolder {
            TextView txtLemma, txtCount, txtRowNumber;
        }

        ViewHolder holder;
    }

    /**
     * Binds each child row and looks up its Bangla meaning in the bywords table with a query on
     * every bind, on the UI thread. Tapping a row opens BB_ShowAyahs with the row number,
     * location, colored word as plain text and meaning.
     */
    public class ChildListAdapter extends ArrayAdapter<LemmaChildModel> {
        private int resourceLayout;
        private Context mContext;

        public ChildListAdapter(Context context, int resource, List<LemmaChildModel> items) {
            super(context, resource, items);
            this.resourceLayout = resource;
            this.mContext = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            String bn = "";
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = vi.inflate(R.layout.lemma_child_item, null);
                holder = new ViewHolder();
                holder.txtLemma = v.findViewById(R.id.txtLemma);
                holder.txtCount = v.findViewById(R.id.txtCount);
                holder.txtRowNumber = v.findViewById(R.id.txtRowNumber);
                holder.txtBangla = v.findViewById(R.id.txtBangla);
                holder.llChild = v.findViewById(R.id.llChild);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final LemmaChildModel p = getItem(position);
            if (p != null) {
                holder.txtLemma.setText(p.getLemmaArabicCtext());
                holder.txtCount.setText(p.getLemmaSuraId() + ":" + p.getLemmaVerseId() + ":" + p.getLemmaWordId());
                // Numbers read "heading.child", for example "3.5" for the fifth child under the
                // third heading.
                holder.txtRowNumber.setText((HEADING_LIST_POSITION_NUMBER + 1) + "." + (position + 1));
                String DbRowId = p.getDbRowId();
                int rowId = Integer.parseInt(DbRowId);
                String nextRawId = String.valueOf(rowId);
                String arabicWordQuery = "SELECT words_ar, translate_bn  FROM bywords WHERE _id ='" + nextRawId + "'";
                // Uses the shared database opened by openWordByWordDatabase and the cursor3 field;
                // the cursor is closed on both the normal and the error path.
                cursor3 = database.rawQuery(arabicWordQuery, null);
                try {
                    if (cursor3 != null) {
                        if (cursor3.getCount() > 0) {
                            cursor3.moveToFirst();
                            bn = cursor3.getString(cursor3.getColumnIndex("translate_bn"));
                        }
                        // bn stays "" when bywords has no row with that _id.
                        holder.txtBangla.setText(bn);
                        cursor3.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.txtBangla.setText("Error");
                    cursor3.close();
                }

            }
                // The meaning shown on this bind is captured, so the click passes the same text
                // the row displays.
                final String finalWbwIntent = bn;
                holder.llChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BB_ShowAyahs.class);
                        intent.putExtra("FromWordsGrammar", "FromWordsGrammar");
                        intent.putExtra("ROW_ID", (HEADING_LIST_POSITION_NUMBER + 1) + "." + (position + 1));
                        intent.putExtra("SURAH_ID", p.getLemmaSuraId());
                        intent.putExtra("AYAH_ID", p.getLemmaVerseId());
                        intent.putExtra("WORD_ID", p.getLemmaWordId());
                        intent.putExtra("ARABIC_CTEXT", p.getLemmaArabicCtext().toString());
                        intent.putExtra("WORD_BANGLA", finalWbwIntent);
                        mContext.startActivity(intent);
                    }
                });
            return v;
        }

        class ViewHolder {
            TextView txtLemma, txtCount, txtRowNumber, txtBangla;
            LinearLayout llChild;

        }

        ViewHolder holder;
    }

    /**
     * Fetches the morphology page for the current ids. onPreExecute shows the progress dialog and
     * sets the label to "Wait...", and onPostExecute chooses between the grammar-only path and the
     * grammar-plus-dictionary path.
     */
    public class GetJsoup extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            starProgressDialog();
            GoCorpusWebsite.setText("Wait...");
            super.onPreExecute();
        }

        /**
         * Converts the corpus page to simple HTML. Spans of class "at" become red font, and
         * italics of class "ab" become blue font. Table cells are turned into links so the text
         * renders inline. An IOException, or a page lacking one of these elements, returns
         * null, which onPostExecute shows as a load failure.
         */
        @Override
        protected String doInBackground(String... params) {
            String str = null;
            try {
                // Fields written here are read in onPostExecute, which AsyncTask runs on the UI
                // thread after this method returns.
                document = Jsoup.connect(params[0]).get();
                grammarElements = document.select("div.content");
                // Every "</span>" and "</i>" becomes "</font>", not only those of the classed
                // tags, so each span and italic in the paragraph closes as a font tag.
                String bnGrammar = grammarElements.select("p.first").get(0).toString();
                bnGrammar = bnGrammar.replace("<span class=\"at\">", "<font color='red'>");
                bnGrammar = bnGrammar.replace("</span>", "</font>");
                bnGrammar = bnGrammar.replace("<i class=\"ab\">", "<font color='blue'>");
                bnGrammar = bnGrammar.replace("</i>", "</font>");

                Elements image = grammarElements.select("a.tokenlink").select("img");
                // The picture source is a site-relative path; webImgUrl further down prefixes the
                // site root.
                imagUrl = image.get(0).attr("src");
                String arGrammar = grammarElements.select("td.grammarCell").get(0).toString();
                String engGrammar = grammarElements.select("td.morphologyCell").get(0).toString();
                engGrammar = engGrammar.replace("<td", "<a");
                engGrammar = engGrammar.replace("</td>", "");

                Elements dictionaryElements = grammarElements.select("td.tokenCell").select("a");
                // The first link in the token cell decides whether a dictionary page is fetched.
                dictionaryUrl = dictionaryElements.get(0).attr("href");
                webGrammarEnglish = engGrammar.trim();
                webGrammarArabic = arGrammar.trim();
                String detailsStr = bnGrammar.trim();
                // The paragraph wrapper is removed so the details can be joined with the
                // dictionary text in one block.
                webGrammarDetails = detailsStr.replace("<p class=\"first\">", "");
                webGrammarDetails = webGrammarDetails.replace("</p>", "");
                webImgUrl = "http://corpus.quran.com/" + imagUrl;
                // str serves as the success marker and carries the combined HTML, which
                // populateArabicGrammar stores in GrammarStringFromWeb.
                str = arGrammar + "\n\n" + engGrammar + "\n\n" + bnGrammar;
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if (str != null) {
                // With a dictionary link, the grammar is shown without saving, and the save waits
                // until both the picture and the dictionary are in.
                if (dictionaryUrl != null && dictionaryUrl.contains("qurandictionary.jsp")) {
                    populateArabicGrammar(str, webImgUrl, false);
                    String URL_TWO;
                    // split drops trailing empty strings, so an href ending in "#" yields one part
                    // and no dictionary is fetched, while "page#anchor" yields two parts and
                    // fetches "page" under the site root.
                    if (dictionaryUrl.contains("#")) {
                        String[] partsBeforeHash = dictionaryUrl.split("#");
                        if (partsBeforeHash.length > 1) {
                            URL_TWO = "http://corpus.quran.com/" + partsBeforeHash[0];
                        } else {
                            URL_TWO = "";
                        }
                    } else {
                        URL_TWO = "http://corpus.quran.com/" + dictionaryUrl;
                    }
                    if (!TextUtils.isEmpty(URL_TWO)) {
                        processingDownloadQuranDictionary(URL_TWO);
                    }
                } else {
                    // Without a dictionary link, the record is saved as soon as the picture loads.
                    populateArabicGrammar(str, webImgUrl, true);
                }
            } else {
                // A null str comes from an IOException or a missing element; "Try..." keeps the
                // toggle ready to fetch again.
                dismissProgressDialog();
                GoCorpusWebsite.setText("Try...");
                Toast.makeText(mContext, "Cannot Load, Check InterNet Connection, And Try Again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs the network call off the UI thread and posts the display back with runOnUiThread. On
     * IOException, or a page without a "p.dsm" paragraph, the progress dialog is closed and the
     * grammar is cached without a dictionary.
     */
    public class QuranDictionaryThread extends Thread {
        /**
         * Address of the dictionary page, built in GetJsoup.onPostExecute.
         */
        String URL;

        public QuranDictionaryThread(String url) {
            this.URL = url;
        }

        @Override
        public void run() {
            try {
                // The request sends a fixed browser-style user-agent header.
                Document doc = Jsoup.connect(URL).userAgent("Mozilla/5.0 Gecko/20100101 Firefox/21.0 " +
                        "Chrome/40.0.2214.38 Safari/537.36").get();
                Elements dictioElements = doc.select("div.content");
                // get(0) throws IndexOutOfBoundsException when the page has no "p.dsm", which
                // lands in the catch below.
                dictionaryTextDSM = dictioElements.select("p.dsm").get(0).toString();
                dictionaryTextDSM = dictionaryTextDSM.trim().replace("<p class=\"dsm\">", "");
                dictionaryTextDSM = dictionaryTextDSM.replace("</p>", "");
                dictionaryTextDSM = dictionaryTextDSM.replace("<span class=\"at\">", "<font color='red'>");
                dictionaryTextDSM = dictionaryTextDSM.replace("</span>", "</font>");
                dictionaryTextDSM = dictionaryTextDSM.replace("<i class=\"ab\">", "<font color='blue'>");
                dictionaryTextDSM = dictionaryTextDSM.replace("</i>", "</font>");
                // The site-relative FAQ link is rewritten to an absolute address so it opens from
                // the text view.
                dictionaryTextDSM = dictionaryTextDSM.replace("/faq.jsp#translation",
                        "http://corpus.quran.com/faq.jsp#translation");
                // Elements.toString gives "" when there is no "ul.also", so the related list may
                // be empty without failing.
                dictionaryUL = dictioElements.select("ul.also").toString();
                dictionaryUL = dictionaryUL.replace("<span class=\"at\">", "<font color='red'>");
                dictionaryUL = dictionaryUL.replace("</span>", "</font>");
                dictionaryUL = dictionaryUL.replace("<i class=\"ab\">", "<font color='blue'>");
                dictionaryUL = dictionaryUL.replace("</i>", "</font>");
                dictionaryList.add(dictionaryTextDSM);
                dictionaryList.add(dictionaryUL + "<br><br><br><br>");
                // DICTIONARY_STRING is written on this thread; the runnable reads it on the UI
                // thread after runOnUiThread posts it.
                DICTIONARY_STRING = dictionaryTextDSM + "<br><br>" + dictionaryUL;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DICTIONARY_STRING != null) {
                            populateQuranDictionryTEXT(DICTIONARY_STRING);
                        } else {
                            dismissProgressDialog();
                            Toast.makeText(mContext, "NetWork Error!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "" marks a finished fetch that produced nothing. If the picture is
                        // already in, the grammar is saved now without a dictionary; if not,
                        // populateArabicGrammar's callback sees DICTIONARY_STRING non-null and
                        // saves it then.
                        DICTIONARY_STRING = "";
                        dismissProgressDialog();
                        Toast.makeText(mContext, "NetWork Error!", Toast.LENGTH_SHORT).show();
                        if (endodedImageString != null) {
                            saveWbGrmmarToLocalDatabase("");
                        }
                    }
                });
            }
        }
    }

    /**
     * Collects the dictionary paragraph, the related list and each content block's c1, c2 and c3
     * cells into dictionaryList. Two entries are added before the size test, so str is "ok"
     * whenever the fetch succeeds; onPostExecute then waits 5000 ms on the UI thread before
     * passing str to populateQuranDictionryTEXT.
     */
    public class GetQuranDictionaryJsoup extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dictionaryList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            String str = null;
            try {
                Document doc = Jsoup.connect(params[0]).get();
                Elements dictioElements = doc.select("div.content");
                String dsm = dictioElements.select("p.dsm").toString();
                String also = dictioElements.select("ul.also").toString();
                dictionaryList.add(dsm + "<br><br><br>");
                dictionaryList.add(also + "<br><br><br>");
                for (Element dictioElement : dictioElements) {
                    String c1 = dictioElement.select("td.c1").toString();
                    String c2 = dictioElement.select("td.c2").toString();
                    String c3 = dictioElement.select("td.c3").toString();
                    dictionaryList.add(c1 + c2 + c3);
                }
                if (dictionaryList.size() > 0) {
                    str = "ok";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(final String str) {
            super.onPostExecute(str);
            if (str != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        populateQuranDictionryTEXT(str);
                    }
                }, 5000);
            }
        }
    }

    /**
     * Expands a part-of-speech code into a descriptive label and returns it colored, prefixed by "
     * \n* ". A code not in the list keeps its own text, so "XYZ" shows as "* XYZ"; null or ""
     * returns "". The tests are separate ifs, but no replacement label equals another code, so at
     * most one of them changes the text.
     */
    private CharSequence grammarTagSpan(String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            if (text.equals("REM")) {
                text = "Resumption particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0626\u0646\u0627\u0641\u064a\u0629  - \u09aa\u09c1\u09a8\u09b0\u09be\u09b0\u09ae\u09cd\u09ad \u09aa\u09a6";
            }
            if (text.equals("EMPH")) {
                text = "Emphatic laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0648\u0643\u064a\u062f - \u099c\u09cb\u09b0\u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";
            }
            if (text.equals("V")) {
                text = "Verb - \u0641\u0639\u0644 - \u0995\u09cd\u09b0\u09bf\u09df\u09be";
            }
            if (text.equals("PRON")) {
                text = "Personal pronoun - \u0636\u0645\u064a\u0631 - \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf\u09ac\u09be\u099a\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";
            }
            if (text.equals("RSLT")) {
                text = "Result particle - \u062d\u0631\u0641 \u0648\u0627\u0642\u0639 \u0641\u064a \u062c\u0648\u0627\u0628 \u0627\u0644\u0634\u0631\u0637 - \u09ab\u09b2\u09be\u09ab\u09b2 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";
            }
            if (text.equals("FUT")) {
                text = "Future particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 - \u09ad\u09ac\u09bf\u09b7\u09cd\u09af\u09a4\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("P")) {
                text = "Preposition - \u062d\u0631\u0641 \u062c\u0631 - \u0985\u09ac\u09cd\u09af\u09df \u09aa\u09a6";
            }
            if (text.equals("DEM")) {
                text = "Demonstrative Pronoun - \u0627\u0633\u0645 \u0627\u0634\u0627\u0631\u0629 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";
            }
            if (text.equals("DIST")) {
                text = "Distance - \u0623\u0641\u0639\u0627\u0644 \u0627\u0644\u0645\u0642\u0627\u0631\u0628\u0629. - \u09a6\u09c2\u09b0\u09a4\u09cd\u09ac";
            }
            if (text.equals("ADDR")) {
                text = "Address - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0638\u0631\u0648\u0641 - \u09a0\u09bf\u0995\u09be\u09a8\u09be";
            }
            if (text.equals("CONJ")) {
                text = "Coordinating Cojunction - \u062d\u0631\u0641 \u0639\u0637\u0641 - \u09b8\u09ae\u09cd\u09ac\u09a8\u09cd\u09a7\u09b8\u09c2\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09df";
            }
            if (text.equals("PRP")) {
                text = "Purpose laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0639\u0644\u064a\u0644 - \u0989\u09a6\u09cd\u09a6\u09c7\u09b6\u09cd\u09af\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997";
            }
            if (text.equals("INTG")) {
                text = "Intergoative Particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0641\u0647\u0627\u0645 - \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("SUP")) {
                text = "Supplemental Particle - \u062d\u0631\u0641 \u0632\u0627\u0626\u062f - \u09aa\u09cd\u09b0\u09be\u09b8\u0982\u0997\u09bf\u0995 \u09aa\u09a6";
            }
            if (text.equals("DET")) {
                text = "Determiner - \u0645\u062d\u062f\u062f \u060c \u0645\u0639\u064a\u0646 - \u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u0995";
            }
            if (text.equals("N")) {
                text = "Noun - \u0627\u0633\u0645 - \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af";
            }
            if (text.equals("ATT")) {
                text = "Attention - \u0996\u09c7\u09df\u09be\u09b2, \u09ae\u09a8\u09af\u09cb\u0997, \u09a6\u09c3\u09b7\u09cd\u099f\u09bf \u0986\u0995\u09b0\u09cd\u09b7\u09a3 ";
            }
            if (text.equals("EQ")) {
                text = "Equalization particle - \u062d\u0631\u0641 \u062a\u0633\u0648\u064a\u0629 - \u09b8\u09ae\u09a4\u09be \u09ac\u09bf\u09a7\u09be\u09a8 \u09aa\u09a6";
            }
            if (text.equals("CAUS")) {
                text = "Particle of Cause - \u062d\u0631\u0641 \u0633\u0628\u0628\u064a\u0629 - \u0995\u09be\u09b0\u09a3\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("IMPV")) {
                text = "Imperative laam Prefix - \u0644\u0627\u0645 \u0627\u0644\u0627\u0645\u0631 - \u0985\u09a8\u09c1\u099c\u09cd\u099e\u09be\u09b8\u09c2\u099a\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997";
            }
            if (text.equals("REL")) {
                text = "Relative pronoun - \u0627\u0633\u0645 \u0645\u0648\u0635\u0648\u0644 - \u0986\u09aa\u09c7\u0995\u09cd\u09b7\u09bf\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";
            }
            if (text.equals("VOC")) {
                text = "Vocative particle - \u062d\u0631\u0641 \u0646\u062f\u0627\u0621 - \u09b8\u09ae\u09cd\u09ac\u09cb\u09a7\u09a8\u09be\u09a4\u09cd\u09ae\u0995 \u0995\u09be\u09b0\u0995";
            }
            if (text.equals("ACC")) {
                text = "Accusative particle - \u062d\u0631\u0641 \u0646\u0635\u0628 - \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09be \u09ac\u09bf\u09ad\u0995\u09cd\u09a4\u09bf";
            }
            if (text.equals("CERT")) {
                text = "Particle of certainty - \u062d\u0631\u0641 \u062a\u062d\u0642\u064a\u0642 - \u09a8\u09bf\u09b6\u09cd\u099a\u09df\u09a4\u09be\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";
            }
            if (text.equals("NEG")) {
                text = "Negative particle - \u062d\u0631\u0641 \u0646\u0641\u064a - \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("T")) {
                text = "Time adverb - \u0638\u0631\u0641 \u0632\u0645\u0627\u0646 - \u09b8\u09ae\u09df\u099c\u09cd\u099e\u09be\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be \u09ac\u09bf\u09b6\u09c7\u09b7\u09a3";
            }
            if (text.equals("SUB")) {
                text = "Subordinating conjunction - \u062d\u0631\u0641 \u0645\u0635\u062f\u0631\u064a - \u0985\u09a7\u09c0\u09a8\u09b8\u09cd\u09a5 \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df";
            }
            if (text.equals("AVR")) {
                text = "Aversion Particle - \u062d\u0631\u0641 \u0631\u062f\u0639 - \u099a\u09b0\u09ae \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("EXL")) {
                text = "Explanation particle - \u062d\u0631\u0641 \u062a\u0641\u0635\u064a\u0644 - \u09ac\u09b0\u09cd\u09a3\u09a8\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("NV")) {
                text = "Nounal verb - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0623\u0641\u0639\u0627\u0644 -  \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af\u09ac\u09be\u099a\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be";
            }
            if (text.equals("SUR")) {
                text = "Surprise particle - \u062d\u0631\u0641 \u0641\u062c\u0627\u0621\u0629 - \u09ac\u09bf\u09b8\u09cd\u09ae\u09df\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("AMD")) {
                text = "Amendment particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u062f\u0631\u0627\u0643 - \u09b8\u0982\u09b6\u09cb\u09a7\u09a8\u09c0 \u09aa\u09a6";
            }
            if (text.equals("INC")) {
                text = "Inceptive particle - \u062d\u0631\u0641 \u0627\u0628\u062a\u062f\u0627\u0621 - \u09b8\u09c2\u099a\u09a8\u09be \u09aa\u09a6";
            }
            if (text.equals("COM")) {
                text = "Comitative particle - \u0648\u0627\u0648 \u0627\u0644\u0645\u0639\u064a\u0629 - \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df ";
            }
            if (text.equals("INT")) {
                text = "Particle of interpretation - \u062d\u0631\u0641 \u062a\u0641\u0633\u064a\u0631 - \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6";
            }
            if (text.equals("EXH")) {
                text = "Exhortation particle - \u062d\u0631\u0641 \u062a\u062d\u0636\u064a\u0636 - \u09aa\u09b0\u09be\u09ae\u09b0\u09cd\u09b6\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("RET")) {
                text = "Retraction particle - \u062d\u0631\u0641 \u0627\u0636\u0631\u0627\u0628 - \u09aa\u09cd\u09b0\u09a4\u09cd\u09af\u09be\u09b9\u09be\u09b0\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6";
            }
            if (text.equals("ANS")) {
                text = "Answer particle - \u062d\u0631\u0641 \u062c\u0648\u0627\u0628 - \u0989\u09a4\u09cd\u09a4\u09b0\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("EXP")) {
                text = "Exceptive particle - \u0623\u062f\u0627\u0629 \u0627\u0633\u062a\u062b\u0646\u0627\u0621 - \u09aa\u09c3\u09a5\u0995\u09c0\u0995\u09b0\u09a3 \u0985\u09ac\u09cd\u09af\u09be\u09af\u09bc";
            }
            if (text.equals("COND")) {
                text = "Conditional particle - \u062d\u0631\u0641 \u0634\u0631\u0637 - \u09b6\u09b0\u09cd\u09a4\u09ac\u09be\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09af\u09bc";
            }
            if (text.equals("LOC")) {
                text = "Location adverb - \u0638\u0631\u0641 \u0645\u0643\u0627\u0646 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u099c\u09cd\u099e\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be\u09ac\u09bf\u09b6\u09c7\u09b7\u09a3";
            }
            if (text.equals("PRO")) {
                text = "Prohibition particle - \u062d\u0631\u0641 \u0646\u0647\u064a - \u09a8\u09bf\u09b7\u09c7\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("RES")) {
                text = "Restriction particle - \u0623\u062f\u0627\u0629 \u062d\u0635\u0631 - \u09b8\u09c0\u09ae\u09be\u09ac\u09a6\u09cd\u09a7\u09a4\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (text.equals("CIRC")) {
                text = "Circumstantial particle - \u062d\u0631\u0641 \u062d\u0627\u0644 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u0997\u09a4 \u09aa\u09a6";
            }
            if (text.equals("INL")) {
                text = "Quranic initials - \u062d\u0631\u0648\u0641 \u0645\u0642\u0637\u0639\u0629 -  \u0995\u09c1\u09b0\u0986\u09a8\u09c0\u09df \u0985\u09a6\u09cd\u09af\u09be\u0995\u09cd\u09b7\u09b0";
            }
            if (text.equals("PN")) {
                text = "Proper noun - \u0627\u0633\u0645 \u0639\u0644\u0645 - \u09a8\u09be\u09ae\u09ac\u09be\u099a\u0995 \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af";
            }
            if (text.equals("PREV")) {
                text = "Preventive particle - \u062d\u0631\u0641 \u0643\u0627\u0641 - \u09aa\u09cd\u09b0\u09a4\u09bf\u09b0\u09cb\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            // The leading space and line break put each tag on its own line when several are
            // joined; the caller strips the first two characters.
            String spanText = " \n* " + text;
            Spannable span = new SpannableString(spanText);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0,
                    spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        } else {
            text = "";
            return text;
        }
    }

    /**
     * Wraps the whole text in one color; null or "" returns "", so an unused segment adds nothing.
     */
    private CharSequence colorWordSpan(String text, int color) {
        if (text != null && !TextUtils.isEmpty(text)) {
            Spannable span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0,
                    text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        } else {
            text = "";
            return text;
        }
    }

    /**
     * Turns the codes "1" to "11" into fixed display text; any other value, including "" and null,
     * is returned unchanged.
     */
    private String verbForm(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.equals("1")) {
                text = "\u0641\u064e\u0639\u064e\u0644\u064e\n\u0995\u09b0\u09be";
            }
            if (text.equals("2")) {
                text = "\u0641\u064e\u0639\u0651\u064e\u0644\u064e\n\u0995\u09b0\u09be\u09a8\u09cb / \u0995\u09be\u09b0\u09cb \u0989\u09aa\u09b0\u09c7 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be";
            }
            if (text.equals("3")) {
                text = "\u0641\u064e\u0627\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09b8\u09cd\u09aa\u09b0 \u0995\u09b0\u09be";
            }
            if (text.equals("4")) {
                text = "\u0623\u064e\u0641\u0652\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be / \u0995\u09b0\u09be\u09a8\u09cb";
            }
            if (text.equals("5")) {
                text = "\u062a\u064e\u0641\u064e\u0639\u0651\u064e\u0644\u064e\n\u09b8\u0982\u0998\u099f\u09bf\u09a4 \u09b9\u0993\u09df\u09be";
            }
            if (text.equals("6")) {
                text = "\u062a\u064e\u0641\u064e\u0627\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09b8\u09cd\u09aa\u09b0\u09c7 \u09af\u09c1\u0995\u09cd\u09a4 \u09b9\u09df\u09c7 \u0995\u09b0\u09be";
            }
            if (text.equals("7")) {
                text = "\u0625\u0650\u0646\u0652\u0641\u064e\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09bf\u09a4 \u09b9\u0993\u09df\u09be";
            }
            if (text.equals("8")) {
                text = "\u0625\u0650\u0641\u0652\u062a\u064e\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be ";
            }
            if (text.equals("9")) {
                text = "\u0625\u0650\u0641\u0652\u0639\u064e\u0644\u0651\u064e\n\u09b0\u0982 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09bf\u09a4 \u09b9\u0993\u09df\u09be";
            }
            if (text.equals("10")) {
                text = "\u0625\u0650\u0633\u0652\u062a\u064e\u0641\u0652\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u099a\u09be\u0993\u09df\u09be";
            }
            if (text.equals("11")) {
                text = "nominative feminine dual (form XI) active participle - \u0627\u0633\u0645 \u0645\u0631\u0641\u0648\u0639";
            }
        }
        return text;
    }

    /**
     * Returns true only when both storage permissions are granted; otherwise it requests the
     * missing ones with code 1 and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Handles the answer to the storage request: both granted recreates the activity so onCreate
     * loads again; a denial with rationale available shows an explanation whose OK asks again;
     * otherwise the app settings screen opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Entries start as granted, so a permission absent from the result arrays counts
                // as granted and only reported results overwrite them. An empty result, which an
                // interrupted request gives, changes nothing.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for both permissions
                    if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Now, Do Your work Again, Please", Toast.LENGTH_LONG).show();
                        // recreate runs onCreate again, where the permission check now passes.
                        recreate();
                    } else {
                        // shouldShowRequestPermissionRationale returns false once the user has
                        // denied with "don't ask again", so that case goes straight to the
                        // settings screen.
                        if ((ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE))) {
                            showDialogOK("Necessary Permissions required for this app",
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                Toast.makeText(this, "Necessary Permissions required for this app",
                                                        Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    });
                        }
                        else {
                            permissionSettingScreen();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings and finishes the activity;
     * FLAG_ACTIVITY_NEW_TASK starts settings in its own task.
     */
    private void permissionSettingScreen() {
        Toast.makeText(this, "Enable All permissions, Click On Permission", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

    /**
     * One listener serves both buttons and tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Asks the input method manager to hide the keyboard for the view's own window and for its
     * application window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Binds each verb row with its six forms and a 1-based number, attaches a per-row copy button,
     * and applies the night color when night is set.
     */
    public class VerbsTypeListAdapter extends ArrayAdapter<VerbsTableModel> {
        private int resourceLayout;
        private Context mContext;

        public VerbsTypeListAdapter(Context context, int resource, List<VerbsTableModel> items) {
            super(context, resource, items);
            this.resourceLayout = resource;
            this.mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = vi.inflate(R.layout.verbs_type_list_item, null);
                holder = new ViewHolder();
                holder.txtRoot = v.findViewById(R.id.txtRoot);
                holder.txtVerbType = v.findViewById(R.id.txtVerbType);
                holder.txtPerfect = v.findViewById(R.id.txtPerfect);
                holder.txtImperfect = v.findViewById(R.id.txtImperfect);
                holder.txtImperative = v.findViewById(R.id.txtImperative);
                holder.txtActiveParticiple = v.findViewById(R.id.txtActiveParticiple);
                holder.txtPassiveParticiple = v.findViewById(R.id.txtPassiveParticiple);
                holder.txtVerbalNoun = v.findViewById(R.id.txtVerbalNoun);
                holder.txtRowNumber = v.findViewById(R.id.txtRowNumber);
                holder.imgCopy = v.findViewById(R.id.imgCopy);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            VerbsTableModel p = getItem(position);
            if (p != null) {
                holder.txtRoot.setText(p.getRoot());
                holder.txtVerbType.setText(p.getVerb_type());
                holder.txtPerfect.setText(p.getPerfect());
                holder.txtImperfect.setText(p.getImperfect());
                holder.txtImperative.setText(p.getImperative());
                holder.txtActiveParticiple.setText(p.getActive_participle());
                holder.txtPassiveParticiple.setText(p.getPassive_participle());
                holder.txtVerbalNoun.setText(p.getVerbal_noun());
                holder.txtRowNumber.setText((position + 1) + ".");
                // The copy text is a labelled block, for example "Root : <root>" then "VerbType :
                // <type>" and so on, each followed by a blank line.
                final String txtToCopy = "Root : " + p.getRoot() + "\n\n" + "VerbType : " + p.getVerb_type()
                        + "\n\n" + "Perfect : " + p.getPerfect() + "\n\n" + "Imperfect : " + p.getImperfect() +
                        "\n\n" + "Imperative : " + p.getImperative() + "\n\n" + "ActiveParticiple : "
                        + p.getActive_participle() + "\n\n" + "PassiveParticiple : " + p.getPassive_participle()
                        + "\n\n" + "VerbalNoun : " + p.getVerbal_noun() + "\n\n";
                holder.imgCopy.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", txtToCopy);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(mContext, "Copied.", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            }
            // Recycled rows are recolored on every bind, so a reused view keeps the night color.
            if (night != 0) {
                holder.txtRoot.setTextColor(randomNightTextColor);
                holder.txtVerbType.setTextColor(randomNightTextColor);
                holder.txtPerfect.setTextColor(randomNightTextColor);
                holder.txtImperfect.setTextColor(randomNightTextColor);
                holder.txtImperative.setTextColor(randomNightTextColor);
                holder.txtActiveParticiple.setTextColor(randomNightTextColor);
                holder.txtPassiveParticiple.setTextColor(randomNightTextColor);
                holder.txtVerbalNoun.setTextColor(randomNightTextColor);
                holder.txtRowNumber.setTextColor(randomNightTextColor);
            }
            return v;
        }

        class ViewHolder {
            TextView txtRoot, txtVerbType, txtPerfect, txtImperfect, txtImperative, txtActiveParticiple,
                    txtPassiveParticiple, txtVerbalNoun, txtRowNumber;
            ImageView imgCopy;
        }

        ViewHolder holder;
    }

    /**
     * Holds the column and table names for corpus.db. onCreate and onUpgrade are empty, so the
     * helper opens an existing file as it is; with DB_VERSION 9, SQLiteOpenHelper calls the empty
     * onUpgrade when the file's stored version is lower and then records 9.
     */
    public class CorpusDBHelper extends SQLiteOpenHelper {
        public static final String ACTIVE_PARTICIPLE = "active_participle";
        public static final String AR_FIVE = "ar5";
        public static final String AR_FOUR = "ar4";
        public static final String AR_ONE = "ar1";
        public static final String AR_THREE = "ar3";
        public static final String AR_TWO = "ar2";
        public static final String CORPUS_TABLE_NAME = "corpus";
        public static final String CORPUS_TABLE_VERB_FORM = "verf_form";
        public static final String CORPUS_TABLE_VERB_TYPE = "verb_type";
        public static final String COUNT = "count";
        static final int DB_VERSION = 9;
        public static final String IMPERATIVE = "imperative";
        public static final String IMPERFECT = "imperfect";
        public static final String LEMMA_ARABIC = "lemma";
        public static final String PASSIVE_PARTICIPLE = "passive_participle";
        public static final String PERFECT = "perfect";
        public static final String POS_FIVE = "pos5";
        public static final String POS_FOUR = "pos4";
        public static final String POS_ONE = "pos1";
        public static final String POS_THREE = "pos3";
        public static final String POS_TWO = "pos2";
        public static final String ROOT_ARABIC = "root_ar";
        public static final String ROOT_VERB = "root";
        public static final String ROW_ID = "_id";
        /**
         * These names clash with the activity's own SURA_ID, VERSE_ID and WORDS_ID fields;
         * qualified as CorpusDBHelper.SURA_ID and so on they mean the columns "surah", "ayah" and
         * "word".
         */
        public static final String SURA_ID = "surah";
        public static final String VERBAl_NOUN = "verbal_noun";
        public static final String VERB_TABLE_NAME = "verbs_with_six_forms";
        public static final String VERB_TABLE_VERB_TYPE = "verb_type";
        public static final String VERSE_ID = "ayah";
        public static final String WORDS_ID = "word";

        public CorpusDBHelper(Context context, String name) {
            super(new ArabicGrammarDatabaseContext(context), name, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    /**
     * Opens corpus.db by one of three methods and runs its queries. Every read method moves the
     * cursor to the first row before returning it, so callers test isAfterLast for an empty result
     * and read with do-while.
     */
    public class CorpusDBController {

        private CorpusDBHelper dbhelper;
        private Context ourcontext;
        private SQLiteDatabase database;
        private String dbName;

        public CorpusDBController(Context c, String database) {
            ourcontext = c;
            dbName = database;
        }
        public CorpusDBController openForHigherApi() throws android.database.SQLException {
            // The helper's name is the full path from checkCorpusDB, converted with toString.
            dbhelper = new CorpusDBHelper(ourcontext, checkCorpusDB().toString());
            database = dbhelper.getWritableDatabase();
            Log.i("tag", "openForHigherApi  : Database Context Wrapper ");
            return this;
        }
        public CorpusDBController openForMediumApi() throws android.database.SQLException {
            ExternalDbOpenHelperCorpus dbOpenHelper = new ExternalDbOpenHelperCorpus(ourcontext, "corpus.db");
            database = dbOpenHelper.openDataBase();
            Log.i("tag", "open: uses :ExternalDbOpenHelperCorpus ");
            return this;
        }
        public CorpusDBController openForLowerApi() throws android.database.SQLException {
            database = SQLiteDatabase.openOrCreateDatabase(checkCorpusDB(), null);
            Log.i("tag", "open: uses : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
            return this;
        }
        /**
         * Same existence and size test as the activity's checkCorpusDB, returning the File instead
         * of "yes", or null instead of "no".
         */
        public File checkCorpusDB() {
            File common_directory = Common.commonDir();
            if (!common_directory.exists()) {
                //noinspection ResultOfMethodCallIgnored
                common_directory.mkdirs();
            }
            File corpusFile = new File(common_directory + "/" + "corpus.db");
            if (corpusFile.exists()) {
                if (corpusFile.length() > 5242880) {
                    return corpusFile;
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    corpusFile.delete();
                }
            }
            return null;
        }

        public void close() {
            dbhelper.close();
        }

        /**
         * The word id is bound with a leading space, so "3" is matched as " 3"; surah and ayah are
         * bound as given.
         */
        public Cursor readOneWord(String surahID, String ayahID, String wordID) {
            Cursor cursor = database.rawQuery(
                    "SELECT *  FROM " + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE " + CorpusDBHelper.SURA_ID + " = ?"
                            + " AND " + CorpusDBHelper.VERSE_ID + " = ? And "
                            + CorpusDBHelper.WORDS_ID + " = ?", new String[]{surahID, ayahID, " " + wordID});
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }

        /**
         * The same tag is bound five times, once per POS column, so a row matches if any of its
         * five segments carries that tag.
         */
        public Cursor readAllCorpus(String pos) {
            Cursor cursor = database.rawQuery("SELECT *  FROM " + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE " + CorpusDBHelper.POS_ONE + " = ?"
                            + " OR " + CorpusDBHelper.POS_TWO + " = ? OR " + CorpusDBHelper.POS_THREE + " = ?"
                            + " OR " + CorpusDBHelper.POS_FOUR + " = ? OR " + CorpusDBHelper.POS_FIVE + " = ?  ",
                    new String[]{pos, pos, pos, pos, pos});
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }

        /**
         * COLUMN is placed into the SQL text while the value is bound; the callers pass
         * CorpusDBHelper.ROOT_ARABIC or CorpusDBHelper.LEMMA_ARABIC.
         */
        public Cursor readCorpusTable(String COLUMN, String ROOT) {
            Cursor cursor = database.rawQuery(
                    "SELECT *  FROM  "  + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE "+ COLUMN +"  = ?" , new String[]{ROOT});
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }

        /**
         * Reads the activity's ROOT_ARABIC: when the shown word has a root, matches are limited to
         * that root as well, so a lemma shared across roots lists only this root's rows.
         */
        public Cursor readCorpusOccurance(String COLUMN, String word) {
            Cursor cursor;
            if (!TextUtils.isEmpty(ROOT_ARABIC)) {
                cursor = database.rawQuery(
                        "SELECT *   FROM  "  + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE  root_ar=?  AND "+
                                COLUMN +"=?" , new String[]{ROOT_ARABIC, word});
            } else {
                cursor = database.rawQuery(
                        "SELECT *   FROM  "  + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE "+ COLUMN +"=?" , new String[]{word});
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }

        /**
         * intentLike picks the query: "fromOneAya" filters RootOrVerbType by word, "all" returns
         * the whole verbs table, and the "#"-joined search strings are split to bind the root at
         * index 1 and the type at index 2. A string matching none leaves the cursor null.
         * "ArabicAndEnglishSearch" is tested before the single-field modes.
         */
        public Cursor readVerbsOccurance(String RootOrVerbType, String word, String intentLike) {
            Cursor cursor = null;
            if (intentLike.equalsIgnoreCase("fromOneAya")) {
                cursor = database.rawQuery(
                        "SELECT *   FROM  "  + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  "+ RootOrVerbType  +"=?" , new String[]{word});
            } else if (intentLike.equalsIgnoreCase("all")) {
                cursor = database.rawQuery(
                        "SELECT *   FROM  "  + CorpusDBHelper.VERB_TABLE_NAME + " ", null);
            } else if (intentLike.contains("ArabicAndEnglishSearch")) {
                String[] searchText = intentLike.split("#");
                cursor = database.rawQuery(
                        "SELECT *   FROM  "  + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  "+ CorpusDBHelper.ROOT_VERB  +"=? AND  "
                                + CorpusDBHelper.VERB_TABLE_VERB_TYPE +"=? " , new String[]{searchText[1], searchText[2]});
            } else if (intentLike.contains("OnlyArabic")) {
                String[] searchText = intentLike.split("#");
                cursor = database.rawQuery(
                        "SELECT *   FROM  "  + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  "+ CorpusDBHelper.ROOT_VERB  +"=?" , new String[]{searchText[1]});
            } else if (intentLike.contains("OnlyEnglish")) {
                String[] searchText = intentLike.split("#");
                cursor = database.rawQuery(
                        "SELECT *   FROM  "  + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  "+ CorpusDBHelper.VERB_TABLE_VERB_TYPE +"=? " , new String[]{searchText[1]});
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return cursor;
        }
    }

    private void populateCorpusAllTerms() {

    }
}
