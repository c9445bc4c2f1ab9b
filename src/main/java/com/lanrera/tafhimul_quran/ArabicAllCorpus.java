/*
 * Shows the grammar breakdown of one word, addressed by surah, ayah and word numbers passed in the
 * launching intent, and lets the user explore related words. Segments, part-of-speech tags, root,
 * lemma and verb data are read from a downloaded SQLite corpus file on external storage, which is
 * opened in up to three ways. Meanings and surah names come from a second word-by-word database. A
 * richer Arabic grammar panel is filled first from a local cache table keyed "surah:ayah:word",
 * and otherwise by scraping the morphology web page and its dictionary page with Jsoup off the
 * main thread; the result, with a Base64 image, is then cached. Most state lives in activity
 * fields shared between these paths: the current word's columns set in onCreate, the lemma lists
 * built by the count methods, and the open database handles.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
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
import android.provider.Settings;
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArabicAllCorpus extends AppCompatActivity {
    /**
     * Helper for the word-by-word database; it is created only when openWordByWordDatabase finds
     * no open handle.
     */
    ExternalDbOpenHelper dbOpenHelper;
    /**
     * File name handed to ExternalDbOpenHelper; the queries below expect it to hold the surah_name
     * and bywords tables.
     */
    private static final String DB_NAME = "tafheemul_quran.db";
    /**
     * Handle to the word-by-word database, shared by oneSuraName, lemmaChildListToString and
     * ChildListAdapter. It is a different handle from the corpus database that CorpusDBController
     * keeps in its own field of the same name.
     */
    private SQLiteDatabase database;
    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult acts only
     * when it comes back with this value.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Location of the current word, taken as strings from intent extras. They are bound as query
     * arguments, used to build the cache key "surah:ayah:word" and placed in the morphology page
     * address, so a missing extra shows up as "null" in all three.
     */
    String SURA_ID, VERSE_ID, WORDS_ID, BanglaMeaning, ARABIC_EXTRA_WORD;
    /**
     * Up to five segments of the current word and their tags. They hold the values of the last row
     * read, so in grammar-search mode they end up describing the final search hit rather than an
     * intent word.
     */
    String AR_ONE = "", AR_TWO = "", AR_THREE = "", AR_FOUR = "", AR_FIVE = "";
    String POS_ONE = "", POS_TWO = "", POS_THREE = "", POS_FOUR = "", POS_FIVE = "";
    String COUNT = "";
    /**
     * Root and lemma of the current word. Empty means the corpus row has none, and the three SEE
     * COUNT branches in onCreate choose between them on that basis. readCorpusOccurance also reads
     * ROOT_ARABIC directly to narrow its query.
     */
    String ROOT_ARABIC = "", LEMMA_ARABIC = "";
    TextView txtArabicTotal, txtGrammarDetails, txtGrmAr, txtGrmEng, txtLemmaArabic, txtRowNumber, txtLemma, txtRootArabic, txtGrammarname, txtBanglaMeaning;
    TextView txtUpperHeading, txtHeading, txtVerbForm, txtSeeResult, txtCount;
    CorpusDBController corpusDBController;
    ImageView imgFromWeb, imgCopy, imgLemmaWordCopy, imgLemmaChildCopy, imgCopyCountResult;
    ScrollView scrollViewArWeb;
    LinearLayout llalternateArabic, firstLayout, lemmaChildListLayout;
    Button GoCorpusWebsite, btnSeeMore, btnSeeList, btnSeeVerbTypes;
    Elements fullContent, grammarElements;
    String webImgUrl, dictionaryUrl, dictionaryUL, dictionaryTextDSM;
    String endodedImageString, decodeImageString, webGrammarEnglish, webGrammarArabic, webGrammarDetails;
    /**
     * Verb type and form of the current word. They drive the "Form:" label and the heading of the
     * verb dialog opened with "fromOneAya".
     */
    String CORPUS_TABLE_VERB_TYPE = "", CORPUS_TABLE_VERB_FORM = "";
    /**
     * Set to true once the grammar image has been shown, whether it came from the web or from the
     * cache, so that reopening the panel also shows the image.
     */
    boolean isImageLoaded = false;
    /**
     * GrammarStringFromWeb stays null until the grammar panel has been filled once. After that the
     * ARABIC button only toggles visibility. imagUrl holds the relative image path taken from the
     * page.
     */
    String GrammarStringFromWeb = null, imagUrl = "imgUrl";
    Document document;
    Handler dictioHandler = new Handler();
    /**
     * Combined dictionary HTML written by QuranDictionaryThread before it posts to the main
     * thread.
     */
    String DICTIONARY_STRING = null;
    /**
     * The dialog field is created fresh by openWordByWordDatabase and is shown while a lemma's
     * child list loads. progressDialog covers web fetches and is closed through
     * dismissProgressDialog.
     */
    ProgressDialog dialog, progressDialog;
    ListView listViewLemmaHeading, childListview;
    SQLControllerWbGrmmr dbcon;
    /**
     * Root and lemma values of every matching corpus row (duplicates kept), the sorted distinct
     * lemmas that index the heading list, and parallel root and type columns for the verb dialog's
     * autocomplete.
     */
    ArrayList<String> corpusRootsList, corpusLemmaList, lemmaHeadingOccurance, allVerbTypeList, allRootVerbList;
    /**
     * Rows of the heading list: one entry per distinct lemma with its occurrence text, kept in the
     * same order as lemmaHeadingOccurance.
     */
    ArrayList<CorpusHeadingModel> lemmaHeadingList;
    ArrayList<LemmaChildModel> lemmaChildList;
    ArrayList<String> dictionaryList;
    Cursor rootArabicCursor, readCorpusOccurance, cursor3, cursor4, verbsCursor;
    ArrayList<VerbsTableModel> verbsTableList;
    ArrayList<CorpusModel> corpusLists;
    Cursor corpusCursor;
    /**
     * Scratch model reused while populateLemmaChildList builds each child row; each iteration adds
     * a new instance to the list.
     */
    LemmaChildModel model;
    /**
     * Index of the heading row whose child list is showing. Child rows are numbered
     * "heading.child", for example 3.5, and the same value is sent to BB_ShowAyahs.
     */
    int HEADING_LIST_POSITION_NUMBER = 0;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Context mContext;
    ProgressDialog loading;
    /**
     * Set on the main thread when the copy progress dialog is cancelled, and read on the
     * background thread after each row in lemmaChildListToString to stop early. CopyLemmaChildList
     * resets it after use.
     */
    boolean isCancelPressed = false;



    /**
     * Makes sure the storage directory exists and then reports whether corpus.db is usable. The
     * answer is "yes" only when the file exists and is larger than 5242880 bytes (5 × 1024 ×
     * 1024). A smaller file is deleted and the answer is "no", so a 3 MB file is removed and the
     * download prompt appears.
     */
    private String checkCorpusDB() {
        File myDir = Common.commonDir();
        if (!myDir.exists())
            myDir.mkdirs();

        File file = new File(myDir + "/" + "corpus.db");
        if (file.exists()) {
            long lengthKB = file.length();//bytes
            // The test is strict, so a file of exactly 5242880 bytes is still treated as too small
            // and deleted.
            if (lengthKB > 5242880) { // 5MB
                return "yes";
            } else {
                file.delete();
                return "no";
            }
        } else {

            return "no";
        }

    }

    /**
     * Back steps out of nested views first. An open child list returns to the first layout. An
     * open web grammar panel is closed and the button label reset. Only after that does the
     * activity itself close.
     */
    @Override
    public void onBackPressed() {
        // The child list and the first layout are swapped by visibility rather than by fragments,
        // so back has to restore firstLayout itself.
        if (lemmaChildListLayout.getVisibility() == View.VISIBLE) {
            lemmaChildListLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
        } else if (scrollViewArWeb.getVisibility() == View.VISIBLE) {
            scrollViewArWeb.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            llalternateArabic.setVisibility(View.VISIBLE);
            GoCorpusWebsite.setText("ARABIC");
        } else {
            // When launched with the FromStartActivity extra, a help dialog is shown instead of a
            // plain back. Its Ok button, its Cancel button and cancelling it by back or outside
            // touch all start TokenActivity and finish this screen, so every exit leads to
            // TokenActivity.
            if (getIntent() != null && getIntent().getStringExtra("FromStartActivity") != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setTitle("Arabic Grammar");
                alertDialog.setMessage("\u0995\u09c1\u09b0\u0986\u09a8 \u0985\u09a7\u09cd\u09af\u09df\u09a8 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u09af\u09c7 \u0995\u09cb\u09a8 \u0986\u09b0\u09ac\u09c0 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0990 \u0986\u09df\u09be\u09a4\u099f\u09bf\u09b0 \u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u098f\u09b0\u09aa\u09b0 \u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3  \u09a5\u09c7\u0995\u09c7 \u09af\u09c7 \u0995\u09cb\u09a8 \u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u0989\u09aa\u09b0 \u099f\u09be\u099a \u0995\u09b0\u09b2\u09c7 See Grammars \u0985\u09aa\u09b6\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8\u0964  \u0989\u0995\u09cd\u09a4 \u0985\u09aa\u09b6\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0990 \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09bf\u099f\u09c7\u0987\u09b2\u09b8 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 ");
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ArabicAllCorpus.this, TokenActivity.class));
                        finish();

                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ArabicAllCorpus.this, TokenActivity.class));
                        finish();

                    }
                });
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        startActivity(new Intent(ArabicAllCorpus.this, TokenActivity.class));
                        finish();
                    }
                });
                alertDialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before setContentView; the progress feature is
        // requested before super.onCreate and no-title after it, and both precede setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.arabic_all_corpus);

        mContext = this;
        // Keeps the soft keyboard closed when the screen opens; the verb search fields later hide
        // it again on focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A VmPolicy built with no detect calls is installed, so the process-wide VM policy
        // detects nothing from here on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Default shared preferences hold the NeverAsk flag and the saved scroll position of the
        // all-verbs list; editor changes are written with apply.
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();
        txtHeading = findViewById(R.id.txtHeading);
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
        firstLayout.setVisibility(View.VISIBLE);
        lemmaChildListLayout = findViewById(R.id.lemmaChildListLayout);
        lemmaChildListLayout.setVisibility(View.GONE);

        // Seeds the header from the intent before the corpus is read. Later, in single-word mode,
        // the Arabic text is replaced by a coloured segment version, but the meaning text stays
        // the extra's value.
        if (getIntent() != null) {

            SURA_ID = getIntent().getStringExtra("SURA_ID");
            VERSE_ID = getIntent().getStringExtra("VERSE_ID");
            WORDS_ID = getIntent().getStringExtra("WORDS_ID");
            ARABIC_EXTRA_WORD = getIntent().getStringExtra("ARABIC_EXTRA_WORD");
            BanglaMeaning = getIntent().getStringExtra("BanglaMeaning");
            txtArabicTotal.setText(ARABIC_EXTRA_WORD);
            txtBanglaMeaning.setText(BanglaMeaning);
            // oneSuraName opens the word-by-word database as a side effect, so the shared database
            // handle is set from this point on. The header reads like "<surah name> : 2:255:3".
            txtUpperHeading.setText(oneSuraName() + " : " + SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID);
        }

        // A tap copies the word's plain text; any colour spans are dropped by toString.
        txtArabicTotal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", txtArabicTotal.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();

            }
        });

        // Copies the meaning text in the same way as the word above.
        txtBanglaMeaning.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", txtBanglaMeaning.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();

            }
        });

        // Without both storage permissions the request is issued and the whole corpus branch is
        // skipped. When they are granted, onRequestPermissionsResult recreates the activity, which
        // reruns onCreate and reaches the else branch.
        if (!checkAndRequestPermissions()) {
            checkAndRequestPermissions();
        } else {
            // The corpus is read only when checkCorpusDB accepts the file. Otherwise the download
            // prompt path below runs, and CORPUS_TABLE_VERB_FORM, ROOT_ARABIC and LEMMA_ARABIC
            // keep their empty defaults.
            if (checkCorpusDB().equals("yes")) {
                try {
                    // Each failed read falls back to another way of opening the corpus database.
                    corpusDBController = new CorpusDBController(mContext, "corpus");
                    try {
                        // A SQLException thrown while opening through this first method lands in
                        // the outermost catch of this chain and skips both fallbacks. Only a
                        // failure while reading triggers the next way of opening.
                        corpusDBController.openForHigherApi();
                        try {
                            corpusCursor = corpusDBController.readOneWord(SURA_ID, VERSE_ID, WORDS_ID);
                            Log.i("tag", "open ForHigher  Api - DatabaseContextWrapper");
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Each fallback builds a new controller, so the failed one's
                                // database handle is no longer used.
                                corpusDBController = new CorpusDBController(mContext, "corpus");
                                try {
                                    // The second way opens corpus.db through
                                    // ExternalDbOpenHelperCorpus.openDataBase.
                                    corpusDBController.openForMediumApi();
                                    try {
                                        corpusCursor = corpusDBController.readOneWord(SURA_ID, VERSE_ID, WORDS_ID);
                                        Log.i("tag", "open For Medium  Api - Copy Database From SD card to Package default Database Location ");
                                    } catch (Exception e2) {
                                        e2.printStackTrace();

                                        try {
                                            corpusDBController = new CorpusDBController(mContext, "corpus");
                                            try {
                                                // The last way opens the File returned by the
                                                // controller's own checkCorpusDB directly. If every
                                                // read fails, corpusCursor stays null and the
                                                // single-word branch below shows the null-cursor
                                                // toast.
                                                corpusDBController.openForLowerApi();
                                                try {
                                                    corpusCursor = corpusDBController.readOneWord(SURA_ID, VERSE_ID, WORDS_ID);
                                                    Log.i("tag", "Medium Api Fail, open For lower Api - Direct Open From Sd Card SQLiteDatabase.openOrCreateDatabase ");
                                                } catch (Exception e4) {
                                                    e4.printStackTrace();
                                                }
                                            } catch (SQLException e3) {
                                                e3.printStackTrace();
                                            }
                                        } catch (Exception e4) {
                                            e4.printStackTrace();
                                        }
                                    }
                                } catch (SQLException e3) {

                                    e3.printStackTrace();
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // One of three modes is chosen by intent extras: the full verb table, a
                    // grammar-tag search across the corpus, or the single word given by surah,
                    // ayah and word.
                    try {

                        // Verb mode opens the searchable all-verbs dialog. The cursor read above
                        // for the single word is left unused.
                        if (getIntent() != null && getIntent().getStringExtra("SelectionsActivityToReadVerb") != null) {
                            seeVerbList("all");
                        } else if (getIntent() != null && getIntent().getStringExtra("SelectionsActivityToGrammar") != null) {
                            {
                                // Grammar-search mode: SelectionsActivityToGrammar carries one
                                // part-of-speech tag, and every corpus row using it in any of its
                                // five tag columns becomes a CorpusModel shown in the corpusList
                                // ListView.
                                corpusLists = new ArrayList<>();
                                ArrayList<String> testList = new ArrayList<>();
                                String SearchQuery = "";
                                String SearchQueryTerms = "";
                                if (getIntent() != null && getIntent().getStringExtra("SelectionsActivityToGrammar") != null) {
                                    SearchQuery = getIntent().getStringExtra("SelectionsActivityToGrammar");
                                    SearchQueryTerms = getIntent().getStringExtra("SearchTerms");

                                }
                                Toast.makeText(mContext, SearchQuery, Toast.LENGTH_SHORT).show();
                                // readAllCorpusOr has already moved to the first row, so
                                // isAfterLast being true here means no row matched and nothing is
                                // shown.
                                Cursor cursor = corpusDBController.readAllCorpusOr(SearchQuery);
                                if (cursor != null) {

                                    if (!cursor.isAfterLast()) {
                                        do {

                                            String suraId = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.SURA_ID));
                                            String verseId = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.VERSE_ID));
                                            // Stored word numbers carry a leading space
                                            // (readOneWord binds " " + word), so trimming turns "
                                            // 3" into "3" before it reaches the model.
                                            String wordsId = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.WORDS_ID)).trim();
                                            AR_ONE = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.AR_ONE));
                                            AR_TWO = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.AR_TWO));
                                            AR_THREE = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.AR_THREE));
                                            AR_FOUR = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.AR_FOUR));
                                            AR_FIVE = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.AR_FIVE));
                                            POS_ONE = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.POS_ONE));
                                            POS_TWO = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.POS_TWO));
                                            POS_THREE = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.POS_THREE));
                                            POS_FOUR = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.POS_FOUR));
                                            POS_FIVE = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.POS_FIVE));
                                            COUNT = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.COUNT));
                                            ROOT_ARABIC = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.ROOT_ARABIC));
                                            LEMMA_ARABIC = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.LEMMA_ARABIC));
                                            CORPUS_TABLE_VERB_TYPE = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.CORPUS_TABLE_VERB_TYPE));
                                            CORPUS_TABLE_VERB_FORM = cursor.getString(cursor.getColumnIndex(CorpusDBHelper.CORPUS_TABLE_VERB_FORM));

                                            // testList collects only the first tag of each hit,
                                            // and it is used only in the log line after the loop.
                                            testList.add(POS_ONE);
                                            CorpusModel model = new CorpusModel();

                                            model.setSURA_ID(suraId);
                                            model.setAYAH_ID(verseId);
                                            model.setWORD_ID(wordsId);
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

                                            // After the loop the AR_*, POS_*, ROOT_ARABIC and
                                            // LEMMA_ARABIC fields hold the last hit's values, and
                                            // the verb-form label and count buttons set up later
                                            // in onCreate are based on them.
                                            corpusLists.add(model);
                                        } while (cursor.moveToNext());
                                        cursor.close();

                                        // The ListView's fast scroll is turned on below, because a
                                        // common tag can match thousands of rows.
                                        ListView corpusListView = findViewById(R.id.corpusList);
                                        corpusListView.setDividerHeight(20);
                                        CorpusAdapter adapter = new CorpusAdapter(mContext, R.layout.corpus_list_item, corpusLists);
                                        corpusListView.setAdapter(adapter);

                                        // The heading strips every "digits followed by a dot" from
                                        // the search terms. For example, "1. V 2. N" becomes " V
                                        // N". adapter.getCount() equals the number of rows read.
                                        txtHeading.setText("Result: Found " + adapter.getCount() + " Times For:- \n" + SearchQueryTerms.replaceAll("\\d+\\.", ""));
                                        Toast.makeText(mContext, "size: " + adapter.getCount(), Toast.LENGTH_SHORT).show();
                                        corpusListView.setFastScrollEnabled(true);
                                        Log.i("testList", "onCreate: " + testList.toString());
                                    }

                                }

                            }

                        } else if (corpusCursor != null) {
                            // Single-word mode: the row fields are copied into activity fields. If
                            // more than one row matched, the last one wins.
                            if (!corpusCursor.isAfterLast()) {
                                do {

                                    AR_ONE = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.AR_ONE));
                                    AR_TWO = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.AR_TWO));
                                    AR_THREE = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.AR_THREE));
                                    AR_FOUR = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.AR_FOUR));
                                    AR_FIVE = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.AR_FIVE));
                                    POS_ONE = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.POS_ONE));
                                    POS_TWO = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.POS_TWO));
                                    POS_THREE = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.POS_THREE));
                                    POS_FOUR = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.POS_FOUR));
                                    POS_FIVE = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.POS_FIVE));
                                    COUNT = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.COUNT));
                                    ROOT_ARABIC = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.ROOT_ARABIC));
                                    LEMMA_ARABIC = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.LEMMA_ARABIC));
                                    CORPUS_TABLE_VERB_TYPE = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.CORPUS_TABLE_VERB_TYPE));
                                    CORPUS_TABLE_VERB_FORM = corpusCursor.getString(corpusCursor.getColumnIndex(CorpusDBHelper.CORPUS_TABLE_VERB_FORM));


                                } while (corpusCursor.moveToNext());
                                corpusCursor.close();

                                // Joins up to five segments, each in its own colour. colorSpan
                                // returns "" for null or empty segments, so absent segments leave
                                // no gap.
                                CharSequence arabicTotal = TextUtils.concat(
                                        colorSpan(AR_ONE, R.color.dark_green),
                                        colorSpan(AR_TWO, R.color.colorAccent),
                                        colorSpan(AR_THREE, R.color.colorBlue),
                                        colorSpan(AR_FOUR, R.color.fbutton_color_pomegranate),
                                        colorSpan(AR_FIVE, R.color.fbutton_color_orange));
                                txtArabicTotal.setText(arabicTotal);

                                // Each non-empty tag becomes " \n* <label>" in its segment's
                                // colour, so every label starts on its own bullet line.
                                CharSequence grammarTotal = TextUtils.concat(
                                        grammarSpan(POS_ONE, R.color.dark_green),
                                        grammarSpan(POS_TWO, R.color.colorAccent),
                                        grammarSpan(POS_THREE, R.color.colorBlue),
                                        grammarSpan(POS_FOUR, R.color.fbutton_color_pomegranate),
                                        grammarSpan(POS_FIVE, R.color.fbutton_color_orange));
                                // Dropping the first two characters removes the leading space and
                                // newline of the first label. For example, " \n* Verb …" is shown
                                // as "* Verb …".
                                txtGrammarname.setText(grammarTotal.subSequence(2, grammarTotal.length()));
                                txtBanglaMeaning.setText(BanglaMeaning);

                            }

                        } else {

                            // A null cursor here means every way of opening or reading the corpus
                            // failed.
                            Toast.makeText(mContext, "Corpus  Cursor Checking Null: Contact Developer", Toast.LENGTH_LONG).show();
                        }

                    } catch (SQLException e1) {
                        e1.printStackTrace();
                        Toast.makeText(mContext, "Grammar Database Not Found or Cant Read", Toast.LENGTH_SHORT).show();
                    }
                } catch (SQLException ss) {

                    try {
                        ss.printStackTrace();
                    } catch (SQLException s) {
                        s.printStackTrace();
                        Toast.makeText(mContext, "Grammar Database Not Found or Cant Read", Toast.LENGTH_SHORT).show();
                    }


                }
            } else {


                // The download button is hidden, but its listener opens the same download dialog
                // as the automatic prompt below.
                Button btnDownloadGrammar = findViewById(R.id.btnDownloadGrammar);
                btnDownloadGrammar.setVisibility(View.GONE);
                btnDownloadGrammar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msg = " \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09ac\u09bf\u09ad\u09be\u099c\u09a8, \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u09ac\u09cd\u09af\u09ac\u09b9\u09c3\u09a4 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4, Verb \u098f\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa, \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u0986\u09b2 \u0995\u09c1\u09b0\u0986 \u09b8\u09be\u09b0\u09cd\u099a \u09b0\u09c7\u099c\u09be\u09b2\u09cd\u099f  \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 \u0986\u09aa\u09a8\u09bf \u0995\u09bf 6 \u098f\u09ae\u09ac\u09bf\u09b0 \u098f\u0987 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? \u09a4\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09a8\u09be \u0995\u09b0\u09b2\u09c7\u0993 \u0985\u09b8\u09c1\u09ac\u09bf\u09a7\u09be \u09a8\u09be\u0987\u0964   \u098f\u0987 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09c7\u09ab\u09bf\u09a8\u09c7\u09b6\u09a8  \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09aa\u09cd\u09b0\u09a4\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09a5\u09ae\u09ac\u09be\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8, \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u0990 \u098f\u0995\u0987 \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af  \u0986\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09b9\u0993\u09df\u09be \u09b2\u09be\u0997\u09ac\u09c7 \u09a8\u09be\u0964     ";
                        downloadGrammarDatabase(msg);
                    }
                });


                // The download prompt opens automatically on every visit until the user picks
                // Never Ask, which stores "YES". Any value other than "NO" (ignoring case) stops
                // the prompt.
                String neverAsk = settings.getString("NeverAsk", "NO");

                if (neverAsk != null && neverAsk.equalsIgnoreCase("NO")) {

                    String msg = " \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09ac\u09bf\u09ad\u09be\u099c\u09a8, \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u09ac\u09cd\u09af\u09ac\u09b9\u09c3\u09a4 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4, Verb \u098f\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa, \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u09b0\u09c2\u09aa \u0985\u09a8\u09c1\u09af\u09be\u09df\u09c0 \u0986\u09b2 \u0995\u09c1\u09b0\u0986 \u09b8\u09be\u09b0\u09cd\u099a \u09b0\u09c7\u099c\u09be\u09b2\u09cd\u099f  \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 \u0986\u09aa\u09a8\u09bf \u0995\u09bf 6 \u098f\u09ae\u09ac\u09bf\u09b0 \u098f\u0987 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? \u09a4\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09a8\u09be \u0995\u09b0\u09b2\u09c7\u0993 \u0985\u09b8\u09c1\u09ac\u09bf\u09a7\u09be \u09a8\u09be\u0987\u0964   \u098f\u0987 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf \u09b6\u09ac\u09cd\u09a6\u099f\u09bf\u09b0 \u098f\u09cd\u09af\u09be\u09b0\u09be\u09ac\u09bf\u0995 \u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u09a1\u09c7\u09ab\u09bf\u09a8\u09c7\u09b6\u09a8  \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09aa\u09cd\u09b0\u09a4\u09bf \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09a5\u09ae\u09ac\u09be\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8, \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u0990 \u098f\u0995\u0987 \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af  \u0986\u09b0 \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09b9\u0993\u09df\u09be \u09b2\u09be\u0997\u09ac\u09c7 \u09a8\u09be\u0964     ";
                    downloadGrammarDatabase(msg);
                }

            }


        }

        // The "Form:" label appears only when the corpus row has a verb form. verbForm turns "1"
        // to "11" into descriptive text and leaves any other value as it is.
        if (CORPUS_TABLE_VERB_FORM != null && !TextUtils.isEmpty(CORPUS_TABLE_VERB_FORM)) {
            txtVerbForm.setVisibility(View.VISIBLE);
            txtVerbForm.setText("Form: " + verbForm(CORPUS_TABLE_VERB_FORM));
        } else {
            txtVerbForm.setVisibility(View.GONE);
        }

        // Builds a four-part text block from what is currently on screen (header, word, grammar
        // labels, meaning) and puts it on the clipboard.
        imgLemmaWordCopy.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Each part ends with a blank line so the pasted text keeps the four sections
                // apart.
                String UpperHeading = txtUpperHeading.getText().toString() + "\n\n";
                String mainArabicWord = "Main Arabic Word  :  " + txtArabicTotal.getText().toString() + "\n\n";
                String grammar = "Grammar : " + txtGrammarname.getText().toString() + "\n\n";
                String banglaMeaning = "Bangla Meaning  :  " + txtBanglaMeaning.getText().toString() + "\n\n";

                String combinedString = UpperHeading + mainArabicWord + grammar + banglaMeaning;

                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", combinedString.toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
            }
        });


        // The verb-types button appears only when a root is known, because "fromOneAya" looks up
        // the verbs table by that root.
        if (!TextUtils.isEmpty(ROOT_ARABIC)) {
            btnSeeVerbTypes.setVisibility(View.VISIBLE);
            btnSeeVerbTypes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    seeVerbList("fromOneAya");
                }
            });
        }

        // Exactly one of three branches sets up SEE COUNT: root and lemma (this branch), lemma
        // only, or root only. With neither, the button keeps its layout state.
        if (!TextUtils.isEmpty(ROOT_ARABIC) && !TextUtils.isEmpty(LEMMA_ARABIC)) {

            txtLemma.setText("Lemma/Derivative:  " + LEMMA_ARABIC);
            txtRootArabic.setText("Root:  " + ROOT_ARABIC);
            btnSeeMore.setVisibility(View.VISIBLE);
            btnSeeMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles on the result text's visibility. Each reveal reruns the queries, so
                    // counts always reflect the current word.
                    if (txtSeeResult.getVisibility() == View.VISIBLE) {
                        txtSeeResult.setVisibility(View.GONE);
                        imgCopyCountResult.setVisibility(View.GONE);
                        btnSeeMore.setText("SEE COUNT");
                    } else {

                        txtSeeResult.setVisibility(View.VISIBLE);
                        imgCopyCountResult.setVisibility(View.VISIBLE);
                        btnSeeMore.setText("HIDE COUNT");

                        // Counts the root, groups its rows by lemma, fills lemmaHeadingList and
                        // shows SEE LIST.
                        seeRootOnLemmaOn();

                    }

                }
            });
        }


        // Lemma without root: counts the lemma and lists its forms through seeRootOffLemmaOn.
        if (TextUtils.isEmpty(ROOT_ARABIC) && !TextUtils.isEmpty(LEMMA_ARABIC)) {

            txtLemma.setText("Lemma/Derivative:  " + LEMMA_ARABIC);
            btnSeeMore.setVisibility(View.VISIBLE);
            btnSeeMore.setOnClickListener(new OnClickListener() {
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

        // Root without lemma: only the root's occurrence count is available, and no heading list
        // is built.
        if (!TextUtils.isEmpty(ROOT_ARABIC) && TextUtils.isEmpty(LEMMA_ARABIC)) {

            txtRootArabic.setText("Root:  " + ROOT_ARABIC);
            btnSeeMore.setVisibility(View.VISIBLE);


            // The result text is made visible straight away, so the toggle below decides by the
            // button's label instead of by visibility.
            txtSeeResult.setVisibility(View.VISIBLE);
            btnSeeMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label compare ignores case, so the text set elsewhere matches whatever
                    // capitalisation it has.
                    if (btnSeeMore.getText().toString().equalsIgnoreCase("SEE COUNT")) {

                        txtSeeResult.setVisibility(View.VISIBLE);
                        imgCopyCountResult.setVisibility(View.VISIBLE);
                        btnSeeMore.setText("HIDE COUNT");
                        seeRootOnLemmaOff();

                    } else {

                        txtSeeResult.setVisibility(View.GONE);
                        imgCopyCountResult.setVisibility(View.GONE);
                        btnSeeMore.setText("SEE COUNT");
                    }

                }
            });
        }


        // The count listeners above refer to this view, but they run only on a click, after this
        // assignment has finished.
        imgCopyCountResult = findViewById(R.id.imgCopyCountResult);
        imgCopyCountResult.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                String result = txtSeeResult.getText().toString();

                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", result.toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Result Copied", Toast.LENGTH_SHORT).show();

            }
        });

        // The heading-list copy button becomes visible together with the list.
        imgCopy = findViewById(R.id.imgCopy);
        imgCopy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Copies the numbered heading list built by the count methods and then offers to
                // save it to a file.
                String lemmaOccurance = lemmaHeadingListToString(lemmaHeadingList);

                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", lemmaOccurance);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                // The second argument is an escaped prefix for the save dialog's message.
                saveToDars(lemmaOccurance, "\u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ");

            }
        });


        // SEE LIST first closes the web grammar panel if it is open, so the list and the panel
        // never show together.
        btnSeeList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                if (scrollViewArWeb.getVisibility() == View.VISIBLE) {
                    scrollViewArWeb.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.VISIBLE);
                    llalternateArabic.setVisibility(View.VISIBLE);
                    GoCorpusWebsite.setText("ARABIC");
                }


                // The compare ignores case because poputateLemmaHeadingList sets the label to
                // "Hide List".
                if (btnSeeList.getText().toString().equalsIgnoreCase("HIDE LIST")) {

                    imgCopy.setVisibility(View.GONE);
                    listViewLemmaHeading.setVisibility(View.GONE);
                    // Clearing the adapter lets the next SEE LIST build a fresh one from the
                    // current lemmaHeadingList.
                    listViewLemmaHeading.setAdapter(null);
                    btnSeeList.setText("SEE LIST");

                } else {
                    // Fills the list from lemmaHeadingList, which must already exist; it is built
                    // by the lemma-list count paths before SEE LIST becomes visible.
                    poputateLemmaHeadingList();
                    listViewLemmaHeading.setVisibility(View.VISIBLE);
                    imgCopy.setVisibility(View.VISIBLE);
                }
            }
        });

        // A heading tap shows the loading dialog and fills the child-list header at once. The
        // child rows are queried after a short delay inside showProgressDialog.
        listViewLemmaHeading.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // showProgressDialog relies on the dialog field created by openWordByWordDatabase,
                // which the count methods call before the list can be shown.
                showProgressDialog(position);
                showClildListHeading(position);
            }
        });


        // Header views of the child list. showClildListHeading writes them, and
        // lemmaChildListToString reads them back as the first line of the copied text.
        txtCount = findViewById(R.id.txtCount);
        txtLemmaArabic = findViewById(R.id.txtLemmaArabic);
        txtRowNumber = findViewById(R.id.txtRowNumber);


        imgLemmaChildCopy = findViewById(R.id.imgLemmaChildCopy);
        imgLemmaChildCopy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // A confirmation comes first because copying runs one word-by-word query per child
                // row and can take time on long lists.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ArabicAllCorpus.this);
                alertDialog.setTitle("\u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf: ");
                alertDialog.setIcon(R.drawable.iqra1);
                alertDialog.setMessage("\u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6, \u09ac\u09be\u0982\u09b2\u09be \u0985\u09b0\u09cd\u09a5,  \u09b8\u09c1\u09b0\u09be \u09a8\u09ae\u09cd\u09ac\u09b0 \u0993 \u0986\u09df\u09be\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0  \u09b8\u09b9 \u09aa\u09c1\u09b0\u09cb \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09ac\u09c7\u0964 \u09b2\u09bf\u09b7\u09cd\u099f\u09c7\u09b0 \u0986\u0995\u09be\u09b0 \u09ac\u09dc \u09b9\u09b2\u09c7 \u0995\u09aa\u09bf \u09b9\u09a4\u09c7 \u09b8\u09ae\u09df \u09a8\u09c7\u09ac\u09c7\u0964 \u0995\u09aa\u09bf \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u0987\u09b2\u09c7 \u09a8\u09bf\u099a\u09c7\u09b0 Continue Copy - \u09a4\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964  ");

                alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                // Copying runs in CopyLemmaChildList so the per-row queries stay off the main
                // thread; its dialog allows stopping early.
                alertDialog.setPositiveButton("Continue Copy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CopyLemmaChildList mAuthTask = new CopyLemmaChildList();
                        mAuthTask.execute();
                        dialog.dismiss();

                    }
                });

                alertDialog.create().show();

            }

        });

        // The grammar button's label tracks the panel's state. "ARABIC", "Wait..." and "Try..."
        // mean the panel is closed, or loading, or failed. "HIDE" means the panel is shown.
        GoCorpusWebsite = findViewById(R.id.GoCorpusWebsite);
        GoCorpusWebsite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pressing during "Wait..." starts another load attempt, because only the labels
                // decide the branch.
                if (GoCorpusWebsite.getText().toString().equalsIgnoreCase("ARABIC") || GoCorpusWebsite.getText().toString().equalsIgnoreCase("Wait...") || GoCorpusWebsite.getText().toString().equalsIgnoreCase("Try...")) {
                    // Once the panel has been filled, whether from the web or from the cache,
                    // reopening only changes visibility.
                    if (GrammarStringFromWeb != null) {

                        GoCorpusWebsite.setText("HIDE");
                        scrollViewArWeb.setVisibility(View.VISIBLE);
                        llalternateArabic.setVisibility(View.GONE);

                        // The image view is shown again only when an image has actually loaded.
                        if (isImageLoaded) {
                            imgFromWeb.setVisibility(View.VISIBLE);
                        }
                    } else {

                        try {
                            // Cache first: a hit fills the panel without a network call. On a miss
                            // the page is fetched in the background, and the result is cached
                            // after it is shown.
                            boolean readSuccess = readArabicFromLocalDatabase();
                            if (!readSuccess) {
                                Log.i("web", " Called From Web ");
                                // The page addresses the word as "(surah:ayah:word)".
                                String urlVerb = "http://corpus.quran.com/wordmorphology.jsp?location=(" + SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID + ")";
                                ParseHtmlFromWeb(urlVerb);
                            }
                        } catch (Exception e) {
                            // Any exception from the cache read or the start of the fetch resets
                            // the label so the user can try again.
                            e.printStackTrace();
                            Toast.makeText(mContext, "Cannot Parse", Toast.LENGTH_SHORT).show();
                            GoCorpusWebsite.setText("ARABIC");

                        }

                    }

                } else {

                    // Hiding the panel brings back the alternate section that opening it had
                    // removed.
                    GoCorpusWebsite.setText("ARABIC");
                    llalternateArabic.setVisibility(View.VISIBLE);
                    scrollViewArWeb.setVisibility(View.GONE);
                }


            }
        });

        // These views are bound last. The listeners and methods that use them run only after
        // onCreate returns.
        txtGrammarDetails = findViewById(R.id.txtGrammarDetails);
        // LinkMovementMethod makes the links inside the HTML details text clickable.
        txtGrammarDetails.setMovementMethod(LinkMovementMethod.getInstance());
        txtGrmAr = findViewById(R.id.txtGrmAr);
        txtGrmEng = findViewById(R.id.txtGrmEng);
        imgFromWeb = findViewById(R.id.imgFromWeb);
        scrollViewArWeb = findViewById(R.id.scrollViewArWeb);
        llalternateArabic = findViewById(R.id.llalternateArabic);


    }


    /**
     * Download prompt with three choices. Download with a connection opens _StartActivity with the
     * DownloadCorpusDatabase extra and finishes. Download without a connection closes the dialog
     * and reopens it with a check-connection message, so it repeats until a connection exists or
     * the user leaves. Never Ask stores "YES" and explains where to download later.
     */
    private void downloadGrammarDatabase(String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("DownLoad Database:");
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Download", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                if (InternetConnection.checkConnection(mContext)) {
                    startActivity(new Intent(ArabicAllCorpus.this, _StartActivity.class).putExtra("DownloadCorpusDatabase", "DownloadCorpusDatabase"));
                    finish();
                } else {
                    dialog.dismiss();
                    String msg = " \u0987\u09a8\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964 ";
                    downloadGrammarDatabase(msg);
                }

            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Never Ask", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This flag is the one onCreate checks before opening the prompt automatically.
                editor.putString("NeverAsk", "YES");
                editor.apply();

                final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setTitle("Never Ask:");
                alertDialog.setMessage(" \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0987 \u09ae\u09c7\u09b8\u09c7\u099c\u099f\u09bf   \u0986\u09b0 \u09a6\u09c7\u0996\u09be\u09ac\u09c7 \u09a8\u09be\u0964 \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u0987\u09b2\u09c7 \u09a1\u09cd\u09af\u09be\u09b6\u09ac\u09cb\u09b0\u09cd\u09a1 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 GRAMMAR \u09ac\u09be\u099f\u09a8\u09c7 \u0985\u09a5\u09ac\u09be Settings \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964  ");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * A new dialog replaces the field on every call, so dismissProgressDialog reaches only the
     * most recent one.
     */
    private void starProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading: ");
        progressDialog.setMessage("Please  Wait.........");
        progressDialog.show();

    }

    /**
     * Does nothing when no dialog exists or it is already closed, so the several completion paths
     * can each call it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A fresh dictionaryList is made for each fetch. The thread does the network work and posts
     * its UI updates back with runOnUiThread.
     */
    private void processingDownloadQuranDictionary(String dictionaryUrl) {
        dictionaryList = new ArrayList<>();
        QuranDictionaryThread dictionaryThread = new QuranDictionaryThread(dictionaryUrl);
        dictionaryThread.start();
    }


    /**
     * Fills the text views at once, then loads the grammar image with Picasso. resize(20000,
     * 12000).onlyScaleDown() shrinks only images larger than those bounds, so ordinary images keep
     * their native size. When saveOnCachy is true no dictionary step follows, so the cache row is
     * written as soon as the image arrives. Otherwise the write happens after the dictionary text
     * has been added.
     */
    private void populateArabicGrammar(final String resultString, String imgUrl, final boolean saveOnCachy) {

        populateArabicGrammarTEXT();
        Picasso.with(mContext).load(imgUrl).resize(20000, 12000).onlyScaleDown()

                .into(imgFromWeb, new Callback() {
                    @Override
                    public void onSuccess() {
                        imgFromWeb.setVisibility(View.VISIBLE);
                        GoCorpusWebsite.setText("HIDE");
                        llalternateArabic.setVisibility(View.GONE);
                        isImageLoaded = true;
                        GrammarStringFromWeb = resultString;
                        Bitmap bitmap = convertImageViewToBitmap(imgFromWeb);
                        endodedImageString = encodeBitmapToBase64String(bitmap);

                        if (saveOnCachy) {
                            dismissProgressDialog();
                            saveWbGrmmarToLocalDatabase("");
                        }

                    }

                    @Override
                    public void onError() {
                        // On image failure the text stays visible but the label becomes "Try...";
                        // a later press reaches the cache or web path again because
                        // GrammarStringFromWeb is still null.
                        GoCorpusWebsite.setText("Try...");
                        if (saveOnCachy) {
                            dismissProgressDialog();
                        }
                    }
                });


    }


    /**
     * Appends the dictionary HTML below the grammar details and then writes the cache row
     * including the dictionary. Line separators are stripped before parsing because fromHtml
     * treats <br> as the line break. API 24 and up pass FROM_HTML_MODE_LEGACY, 19 to 23 use the
     * one-argument fromHtml, and older versions remove "<br>" from the details instead.
     */
    private void populateQuranDictionryTEXT(String dictionaryString) {
        final String DICTIONARYW_STRING = dictionaryString;

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            txtGrammarDetails.setText(Html.fromHtml(

                    webGrammarDetails.replace(java.lang.System
                            .getProperty("line.separator"), "")
                            + "<br><br>"
                            + DICTIONARYW_STRING.replace(java.lang.System
                            .getProperty("line.separator"), ""), Html.FROM_HTML_MODE_LEGACY));
        } else if (Build.VERSION.SDK_INT >= 19) {
            txtGrammarDetails.setText(Html.fromHtml(

                    webGrammarDetails.replace(java.lang.System
                            .getProperty("line.separator"), "")
                            + "<br><br>"
                            + DICTIONARYW_STRING.replace(java.lang.System
                            .getProperty("line.separator"), "")));

        } else {
            txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace("<br>", "") + "<br><br>"
                    + DICTIONARYW_STRING));

        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        dismissProgressDialog();
        // The dictionary text goes into the details part of the cache, so after a reload from
        // cache it appears inside webGrammarDetails.
        saveWbGrmmarToLocalDatabase(DICTIONARYW_STRING);
    }


    /**
     * The English morphology HTML is split at each "<br>", and each piece is wrapped by
     * makeHtmlString into a coloured line ending in "<br>". For example, "x segBlue<br>y" gives
     * two lines, the first blue and the second uncoloured. webGrammarEnglish, webGrammarArabic and
     * webGrammarDetails must already be set by the scrape or by the cache read.
     */
    private void populateArabicGrammarTEXT() {
        final String a = webGrammarEnglish;
        String s[] = a.trim().split("<br>");
        String b = "";

        for (int i = 0; i < s.length; i++) {
            b = b + makeHtmlString(s[i]);
        }

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            txtGrmEng.setText(Html.fromHtml(b, Html.FROM_HTML_MODE_LEGACY));
            txtGrmAr.setText(Html.fromHtml(webGrammarArabic, Html.FROM_HTML_MODE_LEGACY));

            txtGrammarDetails.setText(Html.fromHtml(
                    webGrammarDetails.replace(java.lang.System
                            .getProperty("line.separator"), ""), Html.FROM_HTML_MODE_LEGACY));

        } else {

            txtGrmEng.setText(Html.fromHtml(b));
            txtGrmAr.setText(Html.fromHtml(webGrammarArabic));

            if (Build.VERSION.SDK_INT >= 19) {
                txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace(java.lang.System
                        .getProperty("line.separator"), "")));
            } else {
                txtGrammarDetails.setText(Html.fromHtml(webGrammarDetails.replace("<br>", "")));
            }
        }
        // Filling the panel also shows it, which is why both the web and cache paths only set the
        // button label afterwards.
        scrollViewArWeb.setVisibility(View.VISIBLE);
    }

    /**
     * The view's drawable must be a BitmapDrawable; any other drawable type makes the cast throw.
     */
    private Bitmap convertImageViewToBitmap(ImageView v) {
        Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return bm;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
     * output with line breaks, and decodeBase64StringToBitmap accepts that form.
     */
    public static String encodeBitmapToBase64String(Bitmap bitmap)

    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encodedImage;
    }

    /**
     * BitmapFactory returns null when the bytes are not a decodable image;
     * readArabicFromLocalDatabase treats null as a broken cache row.
     */
    public static Bitmap decodeBase64StringToBitmap(String encodedImage) {
        byte[] b = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        return bitmap;
    }


    /**
     * Writes one cache row keyed "surah:ayah:word", for example "2:255:3". English, Arabic and
     * details HTML are joined with "###", and the dictionary HTML, when given, is appended to the
     * details after "<br><br>". The Base64 image is passed separately; the reader takes it as the
     * fourth "###" part of what readOneRecordById returns.
     */
    private void saveWbGrmmarToLocalDatabase(String dictioriyString) {
        // The cache controller is opened once and then reused by both the save and read paths.
        if (dbcon == null) {
            dbcon = new SQLControllerWbGrmmr(mContext, "ArabicGrammarDB");
            dbcon.open();
        }
        if (TextUtils.isEmpty(dictioriyString)) {
            dbcon.insertData(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID, webGrammarEnglish + "###" + webGrammarArabic + "###" + webGrammarDetails, endodedImageString);

        } else {
            dbcon.insertData(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID, webGrammarEnglish + "###" + webGrammarArabic + "###" + webGrammarDetails + "<br><br>" + dictioriyString, endodedImageString);

        }
    }

    /**
     * Returns true on a cache hit after filling the three HTML fields and the panel. The image is
     * decoded in a Runnable posted with zero delay, so it runs on a later turn of the main loop,
     * after this method has already returned true.
     */
    private boolean readArabicFromLocalDatabase() {
        String[] bits;
        if (dbcon == null) {
            dbcon = new SQLControllerWbGrmmr(mContext, "ArabicGrammarDB");
            dbcon.open();
        }

        if (dbcon.readOneRecordById(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID) != null) {

            // The record is split on "###" into at least four parts: English, Arabic, details and
            // image.
            bits = dbcon.readOneRecordById(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID).split("###");
            webGrammarEnglish = bits[0];
            webGrammarArabic = bits[1];
            webGrammarDetails = bits[2];
            decodeImageString = bits[3];


            populateArabicGrammarTEXT();
            if (decodeImageString != null) {
                final Handler dcodeHandler = new Handler();
                dcodeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = decodeBase64StringToBitmap(decodeImageString);
                        // If decoding fails, the cache row is deleted and the button is clicked
                        // again. GrammarStringFromWeb is still null, so the click reaches this
                        // method, finds no row, and fetches the page from the web.
                        if (bitmap != null) {

                            imgFromWeb.setImageBitmap(bitmap);
                            imgFromWeb.setVisibility(View.VISIBLE);

                            GoCorpusWebsite.setText("HIDE");
                            llalternateArabic.setVisibility(View.GONE);
                            isImageLoaded = true;
                            // Only whether this value is non-null matters, to the button listener;
                            // the cached text itself is already on screen.
                            GrammarStringFromWeb = "resultString";
                        } else {
                            dbcon.deleteData(SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID);
                            GoCorpusWebsite.performClick();
                        }
                    }
                }, 0);


            }
            Log.i("web", " Called From Local Database");

            return true;
        } else {
            Log.i("web", " Local Database Fail ");
            return false;
        }

    }

    /**
     * Wraps one line of morphology HTML in a coloured span chosen by which class name the line
     * contains. The two arrays are parallel, 16 entries each, index to index. When several names
     * match, the last one in array order wins, so a line containing both "segGray" and "segRed"
     * turns red (index 9 over index 0). With no match the line gets no opening tag, but
     * "</span><br>" is still appended.
     */
    public String makeHtmlString(String s) {

        String[] spanTagStringArray = {
                "<span style='color: #575757;'>",
                "<span style='color: #548DD4;'>",
                "<span style='color: #257E9C;'>",
                "<span style='color: #8126C0;'>",
                "<span style='color: #BF9F3E;'>",
                "<span style='color: #5C7085;'>",
                "<span style='color: #817418;'>",
                "<span style='color: #32BD2F;'>",
                "<span style='color: #1D6914;'>",
                "<span style='color: #F4400B;'>",
                "<span style='color: #AD2323;'>",
                "<span style='color: #A8017B;'>",
                "<span style='color: #FD5162;'>",
                "<span style='color: #1301B8;'>",
                "<span style='color: #E37010;'>",
                "<span style='color: #B4B4B4;'>",

        };

        String[] stringArray = {"segGray",
                "segSky",
                "segBlue",
                "segPurple",
                "segBrown",
                "segMetal",
                "segGold",
                "segSeagreen",
                "segGreen",
                "segRed",
                "segRust",
                "segPink",
                "segRose",
                "segNavy",
                "segOrange",
                "segSilver",
        };

        String htmlTagString = "";

        for (int i = 0; i < stringArray.length; i++) {

            if (s.contains(stringArray[i])) {

                htmlTagString = spanTagStringArray[i];
            }

        }
        return htmlTagString + s + "</span><br>";

    }

    /**
     * Returns the surah name for SURA_ID from the surah_name table, or "" when no row has that
     * _id. It opens the word-by-word database if needed, so calling it also prepares the shared
     * handle.
     */
    public String oneSuraName() {
        openWordByWordDatabase();
        String oneSuraName = "";
        cursor4 = database.rawQuery("SELECT _id, sura_name  FROM surah_name WHERE _id = ?", new String[]{String.valueOf(SURA_ID)});

        try {
            if (cursor4 != null) {
                if (cursor4.getCount() > 0) {
                    cursor4.moveToFirst();
                    oneSuraName = cursor4.getString(cursor4.getColumnIndex("sura_name"));
                }

                // The cursor is closed whether or not a row is found.
                cursor4.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cursor4.close();
        }

        return oneSuraName;

    }


    /**
     * Starts the background scrape only when InternetConnection reports a connection; otherwise it
     * shows a toast and sets the label to "Try..." so a later press retries.
     */
    public void ParseHtmlFromWeb(String webUrl) {



        if (InternetConnection.checkConnection(mContext)) {
            new GetJsoup().execute("http://corpus.quran.com/wordmorphology.jsp?location=(" + SURA_ID + ":" + VERSE_ID + ":" + WORDS_ID + ")");
        } else {
            Toast.makeText(mContext, "Check Internet Connection..", Toast.LENGTH_SHORT).show();
            GoCorpusWebsite.setText("Try...");

        }
    }


    /**
     * Fetches and parses the morphology page off the main thread. doInBackground writes its
     * results into activity fields (document, the three webGrammar fields, webImgUrl,
     * dictionaryUrl), and onPostExecute reads them after the background work has finished.
     */
    public class GetJsoup extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // The progress dialog opened here is closed by dismissProgressDialog on whichever path
            // ends the load.
            starProgressDialog();
            GoCorpusWebsite.setText("Wait...");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String str = null;

            String urlw = params[0];

            try {
                document = Jsoup.connect(urlw).get();
                grammarElements = document.select("div.content");
                // The page must hold a "p.first" paragraph, a token image link, a grammar cell, a
                // morphology cell and a token-cell link. Each get(0) throws when the element is
                // absent, and that is caught here along with IOException.
                Element paragraph = grammarElements.select("p.first").get(0);
                // Renames span and i markup to font tags with colour attributes, because
                // Html.fromHtml renders those as coloured text.
                String thefirst = paragraph.toString()
                        .replace("<span class=\"at\">", "<font color='red'>")
                        .replace("</span>", "</font>")
                        .replace("<i class=\"ab\">", "<font color='blue'>")
                        .replace("</i>", "</font>");


                Elements img = grammarElements.select("a.tokenlink").select("img");

                // The image source is relative to the site root; webImgUrl prefixes it below.
                imagUrl = img.get(0).attr("src");
                String grammarHalf = grammarElements.select("td.grammarCell").get(0).toString();


                // The morphology cell's opening td tag is rewritten as an a tag and its closing
                // tag is dropped, so the cell's markup is kept as an inline element;
                // populateArabicGrammarTEXT later splits it at each "<br>".
                String englishHalf = grammarElements.select("td.morphologyCell").get(0).toString().replace("<td", "<a").replace("</td>", "");

                Elements q = grammarElements.select("td.tokenCell").select("a");

                // The first link in the token cell is taken as the dictionary link; onPostExecute
                // checks whether it really points to the dictionary page.
                dictionaryUrl = q.get(0).attr("href");

                webGrammarEnglish = englishHalf.trim();
                webGrammarArabic = grammarHalf.trim();

                // Only the paragraph's inner HTML is kept, without its p wrapper.
                webGrammarDetails = thefirst.trim().replace("<p class=\"first\">", "").replace("</p>", "");
                webImgUrl = "http://corpus.quran.com/" + imagUrl;


                // The result is non-null only when every lookup above succeeded; onPostExecute
                // treats null as a failed load.
                str = grammarHalf + "\n\n" + englishHalf + "\n\n" + thefirst;


            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return str;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {

                // With a dictionary link, the grammar is shown without caching, and the cache row
                // is written after the dictionary page arrives. Text after "#" is dropped. For
                // example, "qurandictionary.jsp?q=x#(1:2:3)" keeps "qurandictionary.jsp?q=x". A
                // link ending in "#" splits into a single part, so dictionary_url stays empty and
                // no dictionary is fetched.
                if (dictionaryUrl != null && dictionaryUrl.contains("qurandictionary.jsp")) {

                    populateArabicGrammar(result, webImgUrl, false);
                    String dictionary_url = "";

                    if(dictionaryUrl.contains("#")) {
                        String dicArr[] = dictionaryUrl.split("#");
                        if (dicArr.length > 1) {
                            dictionary_url = "http://corpus.quran.com/" + dicArr[0];
                        }
                    }else{
                        dictionary_url = "http://corpus.quran.com/" + dictionaryUrl;
                    }

                    if (!TextUtils.isEmpty(dictionary_url)){
                        processingDownloadQuranDictionary(dictionary_url);
                    }

                } else {
                    // Without a dictionary link, the row is cached as soon as the image loads.
                    populateArabicGrammar(result, webImgUrl, true);
                }

            } else {
                // A failed scrape closes the dialog and sets "Try..." so the button can retry.
                dismissProgressDialog();
                GoCorpusWebsite.setText("Try...");
                Toast.makeText(mContext, "Cannot Load, Check InterNet Connection, And Try Again.", Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * Plain Thread that fetches the dictionary page for the current word; every UI change goes
     * through runOnUiThread. If the dsm paragraph or the page is missing, the catch path still
     * writes the grammar to the cache, without dictionary text.
     */
    public class QuranDictionaryThread extends Thread {

        final String URL;

        public QuranDictionaryThread(String url) {
            this.URL = url;
        }

        @Override
        public void run() {
            Document document;

            try {
                // Sends a browser-style user agent header with the request.
                document = Jsoup.connect(URL).userAgent("Mozilla/5.0 Gecko/20100101 Firefox/21.0").get();
                fullContent = document.select("div.content");

                Element dsm = fullContent.select("p.dsm").get(0);

                // Strips the paragraph wrapper, recolours span and i markup as font tags, and
                // turns the relative FAQ path into an absolute address on the same site so the
                // link works from the TextView.
                dictionaryTextDSM = dsm.toString().trim().replace("<p class=\"dsm\">", "").replace("</p>", "").replace("<span class=\"at\">", "<font color='red'>")
                        .replace("</span>", "</font>")
                        .replace("<i class=\"ab\">", "<font color='blue'>")
                        .replace("</i>", "</font>")
                        .replace("/faq.jsp#translation", "http://corpus.quran.com/faq.jsp#translation");


                // The "also" list is kept as whole HTML, with the same recolouring.
                dictionaryUL = fullContent.select("ul.also").toString()
                        .replace("<span class=\"at\">", "<font color='red'>")
                        .replace("</span>", "</font>")
                        .replace("<i class=\"ab\">", "<font color='blue'>")
                        .replace("</i>", "</font>");


                dictionaryList.add(dictionaryTextDSM);
                dictionaryList.add(dictionaryUL + "<br><br><br><br>");

                // Built before posting, so the posted Runnable reads the value this thread has
                // just set.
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
                        dismissProgressDialog();
                        Toast.makeText(mContext, "NetWork Error!", Toast.LENGTH_SHORT).show();
                        // Without a dictionary, the grammar and image are cached as they are, so
                        // the next visit loads from the cache.
                        saveWbGrmmarToLocalDatabase("");
                    }
                });
            }

        }
    }

    /**
     * Alternative dictionary fetch as an AsyncTask. It collects the dsm paragraph, the also list
     * and the c1, c2 and c3 cells of each content block into dictionaryList. onPostExecute waits
     * 5000 ms on the main thread before calling populateQuranDictionryTEXT.
     */
    public class GetQuranDictionaryJsoup extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dictionaryList = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {
            Document document;
            String urld = params[0];
            String returnedString = null;

            try {
                document = Jsoup.connect(urld).get();
                Elements content = document.select("div.content");


                // Elements.toString returns "" when nothing matches, so a page without these
                // blocks adds empty entries instead of throwing.
                String dsm = content.select("p.dsm").toString();
                String ul = content.select("ul.also").toString();

                dictionaryList.add(dsm + "<br><br><br>");
                dictionaryList.add(ul + "<br><br><br>");


                for (Element el : content) {

                    String c1 = el.select("td.c1").toString();
                    String c2 = el.select("td.c2").toString();
                    String c3 = el.select("td.c3").toString();

                    dictionaryList.add(c1 + c2 + c3);


                }
                if (dictionaryList.size() > 0) {
                    returnedString = "ok";
                }


            } catch (IOException e) {
                e.printStackTrace();
            }


            return returnedString;
        }


        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            if (result != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        populateQuranDictionryTEXT(result);
                    }
                }, 5000);

            }
        }

    }


    private void populateCorpusAllTerms() {
    }

    /**
     * Column-name constants for the corpus and verbs tables, and an open helper whose onCreate and
     * onUpgrade do nothing. The tables therefore have to exist already in the downloaded file;
     * opening the file only records DB_VERSION in it.
     */
    public class CorpusDBHelper extends SQLiteOpenHelper {

        /**
         * If the file records a lower version, SQLiteOpenHelper calls the empty onUpgrade and then
         * stores 9.
         */
        static final int DB_VERSION = 9;


        public final static String CORPUS_TABLE_NAME = "corpus";
        public final static String VERB_TABLE_NAME = "verbs_with_six_forms";
        public static final String ROW_ID = "_id";
        public static final String SURA_ID = "surah";
        public static final String VERSE_ID = "ayah";
        public static final String WORDS_ID = "word";
        public static final String AR_ONE = "ar1";
        public static final String AR_TWO = "ar2";
        public static final String AR_THREE = "ar3";
        public static final String AR_FOUR = "ar4";
        public static final String AR_FIVE = "ar5";
        public static final String POS_ONE = "pos1";
        public static final String POS_TWO = "pos2";
        public static final String POS_THREE = "pos3";
        public static final String POS_FOUR = "pos4";
        public static final String POS_FIVE = "pos5";
        public static final String COUNT = "count";
        public static final String ROOT_ARABIC = "root_ar";
        public static final String LEMMA_ARABIC = "lemma";
        public static final String CORPUS_TABLE_VERB_TYPE = "verb_type";
        public static final String CORPUS_TABLE_VERB_FORM = "verf_form";

        /**
         * Columns of the verbs table; its rows are read by seeVerbList.
         */
        public static final String ROOT_VERB = "root";
        public static final String VERB_TABLE_VERB_TYPE = "verb_type";
        public static final String PERFECT = "perfect";
        public static final String IMPERFECT = "imperfect";
        public static final String IMPERATIVE = "imperative";
        public static final String ACTIVE_PARTICIPLE = "active_participle";
        public static final String PASSIVE_PARTICIPLE = "passive_participle";
        public static final String VERBAl_NOUN = "verbal_noun";


        /**
         * Database access goes through ArabicGrammarDatabaseContext. openForHigherApi passes the
         * absolute path of the corpus file as the name.
         */
        public CorpusDBHelper(Context context, String DBName) {
            super(new ArabicGrammarDatabaseContext(context), DBName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        }
    }

    /**
     * Holds one corpus database handle. Exactly one of the three open methods must run before any
     * read, because every read uses the database field they set. The activity builds a new
     * controller for each way of opening it tries.
     */
    public class CorpusDBController {
        private CorpusDBHelper dbhelper;
        private Context ourcontext;
        private SQLiteDatabase database;
        private String dbName;


        public CorpusDBController(Context c, String DBName) {
            ourcontext = c;
            dbName = DBName;

        }
        /**
         * Opens through CorpusDBHelper with the file path as the database name, using a writable
         * handle.
         */
        public CorpusDBController openForHigherApi() throws android.database.SQLException {
            dbhelper = new CorpusDBHelper(ourcontext, checkCorpusDB().toString());
            database = dbhelper.getWritableDatabase();
            Log.i("tag", "openForHigherApi  : Database Context Wrapper ");
            return this;
        }

        /**
         * Opens corpus.db through ExternalDbOpenHelperCorpus.openDataBase.
         */
        public CorpusDBController openForMediumApi() throws android.database.SQLException {
            ExternalDbOpenHelperCorpus externalDbOpenHelperCorpus = new ExternalDbOpenHelperCorpus(ourcontext, "corpus.db");
            database = externalDbOpenHelperCorpus.openDataBase();

            Log.i("tag", "open: uses :ExternalDbOpenHelperCorpus ");
            return this;
        }

        /**
         * Opens the accepted file directly; checkCorpusDB returns null for a missing or undersized
         * file.
         */
        public CorpusDBController openForLowerApi() throws android.database.SQLException {

            database = SQLiteDatabase.openOrCreateDatabase(checkCorpusDB(), null);
            Log.i("tag", "open: uses : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
            return this;
        }

        /**
         * Same size rule as the activity's checkCorpusDB, but returns the File itself, or null. An
         * undersized file is deleted here as well.
         */
        public File checkCorpusDB() {
            File myDir = Common.commonDir();
            if (!myDir.exists())
                myDir.mkdirs();

            File file = new File(myDir + "/" + "corpus.db");
            if (file.exists()) {
                long lengthKB = file.length();//bytes
                if (lengthKB > 5242880) { // 5MB
                    return file;
                } else {
                    file.delete();
                    return null;
                }
            } else {

                return null;
            }

        }

        public void close() {
            dbhelper.close();
        }

        /**
         * Word numbers are stored with a leading space, so word "3" is bound as " 3". Every read
         * method moves to the first row, so callers test isAfterLast and read with do/while
         * without moving first.
         */
        public Cursor readOneWord(String sura, String verse, String word) {

            String searching = "SELECT *  FROM corpus WHERE surah = ? AND ayah = ? And word = ?";

            Cursor rs = database.rawQuery(searching, new String[]{String.valueOf(sura), String.valueOf(verse), " " + word});

            if (rs != null) {
                rs.moveToFirst();
            }
            return rs;
        }

        /**
         * Binds the same tag to all five tag columns, so a word matches when any of its segments
         * carries the tag, for example "PRON".
         */
        public Cursor readAllCorpusOr(String queryTerms) {

            String searching = "SELECT *  FROM corpus WHERE pos1 = ? OR pos2 = ? OR pos3 = ? OR pos4 = ? OR pos5 = ?  ";
            String term = String.valueOf(queryTerms);

            Cursor rs = database.rawQuery(searching, new String[]{term, term, term, term, term});

            if (rs != null) {
                rs.moveToFirst();
            }
            return rs;
        }

        /**
         * Like readAllCorpusOr but matches only the first segment's tag.
         */
        public Cursor readAllCorpus(String queryTerms) {

            String searching = "SELECT *  FROM corpus WHERE pos1 = ?";

            Cursor rs = database.rawQuery(searching, new String[]{String.valueOf(queryTerms)});

            if (rs != null) {
                rs.moveToFirst();
            }
            return rs;
        }

        /**
         * The column name is concatenated into the SQL and only the value is bound, so callers
         * pass CorpusDBHelper constants as the column.
         */
        public Cursor readCorpusTable(String columnToCheck, String columnValue) {

            String searching = "SELECT *  FROM  " + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE " + columnToCheck + "  = ?";

            Cursor rs = database.rawQuery(searching, new String[]{String.valueOf(columnValue)});

            if (rs != null) {
                rs.moveToFirst();
            }
            return rs;
        }

        /**
         * When the current word has a root, rows must match both that root and the given value.
         * For example, a lemma list for a word with a root shows only occurrences under that root.
         * Without a root, the given column alone decides.
         */
        public Cursor readCorpusOccurance(String columnToCheck, String columnValue) {
            String searching = "";
            String[] selectionArgs;
            if (!TextUtils.isEmpty(ROOT_ARABIC)) {
                searching = "SELECT *   FROM  " + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE  root_ar" + "=?  " + " AND " + columnToCheck + "=?";
                selectionArgs = new String[]{ROOT_ARABIC, String.valueOf(columnValue)};
            } else {
                searching = "SELECT *   FROM  " + CorpusDBHelper.CORPUS_TABLE_NAME + " WHERE " + columnToCheck + "=?";
                selectionArgs = new String[]{String.valueOf(columnValue)};
            }


            Cursor rs = database.rawQuery(searching, selectionArgs);

            if (rs != null) {
                rs.moveToFirst();
            }
            return rs;
        }

        /**
         * The mode string picks the query. "fromOneAya" filters columnToCheck by the value. "all"
         * returns the whole verbs table. "ArabicAndEnglishSearch#root#type", "OnlyArabic#root" and
         * "OnlyEnglish#type" filter by the "#"-separated terms. For example, "OnlyArabic#abc"
         * splits into ["OnlyArabic", "abc"] and binds "abc". A term containing "#" shifts the
         * parts. Any other mode returns null.
         */
        public Cursor readVerbsOccurance(String columnToCheck, String columnValue, String searchType) {
            String searching = "";
            String[] selectionArgs = null;
            if (searchType.equalsIgnoreCase("fromOneAya")) {

                searching = "SELECT *   FROM  " + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  " + columnToCheck + "=?";
                selectionArgs = new String[]{String.valueOf(columnValue)};

            } else if (searchType.equalsIgnoreCase("all")) {

                searching = "SELECT *   FROM  " + CorpusDBHelper.VERB_TABLE_NAME + " ";

            } else if (searchType.contains("ArabicAndEnglishSearch")) {
                String Array[] = searchType.split("#");
                searching = "SELECT *   FROM  " + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  " + CorpusDBHelper.ROOT_VERB + "=? AND  " + CorpusDBHelper.VERB_TABLE_VERB_TYPE + "=? ";
                selectionArgs = new String[]{Array[1], Array[2]};

            } else if (searchType.contains("OnlyArabic")) {
                String Array[] = searchType.split("#");
                searching = "SELECT *   FROM  " + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  " + CorpusDBHelper.ROOT_VERB + "=?";
                selectionArgs = new String[]{Array[1]};

            } else if (searchType.contains("OnlyEnglish")) {
                String Array[] = searchType.split("#");
                searching = "SELECT *   FROM  " + CorpusDBHelper.VERB_TABLE_NAME + " WHERE  " + CorpusDBHelper.VERB_TABLE_VERB_TYPE + "=? ";
                selectionArgs = new String[]{Array[1]};

            }


            // With no matching mode the query stays empty and a null cursor is returned;
            // seeVerbList treats null as "no rows".
            Cursor rs = null;
            if (!TextUtils.isEmpty(searching)) {
                rs = database.rawQuery(searching, selectionArgs);
            }

            if (rs != null) {
                rs.moveToFirst();
            }
            return rs;
        }

    }

    /**
     * Maps verb-form numbers "1" to "11" to fixed escaped descriptions. Any other value, for
     * example "12", is returned unchanged. The ifs are independent, but the equality tests never
     * overlap, so at most one branch runs.
     */
    private String verbForm(String formNumber) {
        String verbDrscription = formNumber;

        if (!TextUtils.isEmpty(formNumber)) {

            if (formNumber.equals("1")) {
                verbDrscription = "\u0641\u064e\u0639\u064e\u0644\u064e\n\u0995\u09b0\u09be";
            }
            if (formNumber.equals("2")) {
                verbDrscription = "\u0641\u064e\u0639\u0651\u064e\u0644\u064e\n\u0995\u09b0\u09be\u09a8\u09cb / \u0995\u09be\u09b0\u09cb \u0989\u09aa\u09b0\u09c7 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be";
            }
            if (formNumber.equals("3")) {
                verbDrscription = "\u0641\u064e\u0627\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09b8\u09cd\u09aa\u09b0 \u0995\u09b0\u09be";
            }
            if (formNumber.equals("4")) {
                verbDrscription = "\u0623\u064e\u0641\u0652\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be / \u0995\u09b0\u09be\u09a8\u09cb";
            }
            if (formNumber.equals("5")) {
                verbDrscription = "\u062a\u064e\u0641\u064e\u0639\u0651\u064e\u0644\u064e\n\u09b8\u0982\u0998\u099f\u09bf\u09a4 \u09b9\u0993\u09df\u09be";
            }
            if (formNumber.equals("6")) {
                verbDrscription = "\u062a\u064e\u0641\u064e\u0627\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09b8\u09cd\u09aa\u09b0\u09c7 \u09af\u09c1\u0995\u09cd\u09a4 \u09b9\u09df\u09c7 \u0995\u09b0\u09be";
            }
            if (formNumber.equals("7")) {
                verbDrscription = "\u0625\u0650\u0646\u0652\u0641\u064e\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09bf\u09a4 \u09b9\u0993\u09df\u09be";
            }
            if (formNumber.equals("8")) {
                verbDrscription = "\u0625\u0650\u0641\u0652\u062a\u064e\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be ";
            }
            if (formNumber.equals("9")) {
                verbDrscription = "\u0625\u0650\u0641\u0652\u0639\u064e\u0644\u0651\u064e\n\u09b0\u0982 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09bf\u09a4 \u09b9\u0993\u09df\u09be";
            }
            if (formNumber.equals("10")) {
                verbDrscription = "\u0625\u0650\u0633\u0652\u062a\u064e\u0641\u0652\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u099a\u09be\u0993\u09df\u09be";
            }
            if (formNumber.equals("11")) {
                verbDrscription = "nominative feminine dual (form XI) active participle - \u0627\u0633\u0645 \u0645\u0631\u0641\u0648\u0639";
            }


        }

        return verbDrscription;
    }

    /**
     * Expands a corpus tag such as "V" or "PN" into a long label, leaving unknown tags unchanged.
     * It returns " \n* <label>" coloured end to end, or "" for an empty tag. Tags are compared
     * with equals, so "P" never matches "PRO" or "PREV".
     */
    private CharSequence grammarSpan(String grammarName, int color) {

        if (!TextUtils.isEmpty(grammarName)) {
            if (grammarName.equals("REM")) {
                grammarName = "Resumption particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0626\u0646\u0627\u0641\u064a\u0629  - \u09aa\u09c1\u09a8\u09b0\u09be\u09b0\u09ae\u09cd\u09ad \u09aa\u09a6";
            }
            if (grammarName.equals("EMPH")) {
                grammarName = "Emphatic laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0648\u0643\u064a\u062f - \u099c\u09cb\u09b0\u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("V")) {
                grammarName = "Verb - \u0641\u0639\u0644 - \u0995\u09cd\u09b0\u09bf\u09df\u09be";
            }
            if (grammarName.equals("PRON")) {
                grammarName = "Personal pronoun - \u0636\u0645\u064a\u0631 - \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf\u09ac\u09be\u099a\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";
            }
            if (grammarName.equals("RSLT")) {
                grammarName = "Result particle - \u062d\u0631\u0641 \u0648\u0627\u0642\u0639 \u0641\u064a \u062c\u0648\u0627\u0628 \u0627\u0644\u0634\u0631\u0637 - \u09ab\u09b2\u09be\u09ab\u09b2 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("FUT")) {
                grammarName = "Future particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 - \u09ad\u09ac\u09bf\u09b7\u09cd\u09af\u09a4\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("P")) {
                grammarName = "Preposition - \u062d\u0631\u0641 \u062c\u0631 - \u0985\u09ac\u09cd\u09af\u09df \u09aa\u09a6";
            }
            if (grammarName.equals("DEM")) {
                grammarName = "Demonstrative Pronoun - \u0627\u0633\u0645 \u0627\u0634\u0627\u0631\u0629 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";
            }
            if (grammarName.equals("DIST")) {
                grammarName = "Distance - \u0623\u0641\u0639\u0627\u0644 \u0627\u0644\u0645\u0642\u0627\u0631\u0628\u0629. - \u09a6\u09c2\u09b0\u09a4\u09cd\u09ac";
            }
            if (grammarName.equals("ADDR")) {
                grammarName = "Address - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0638\u0631\u0648\u0641 - \u09a0\u09bf\u0995\u09be\u09a8\u09be";
            }
            if (grammarName.equals("CONJ")) {
                grammarName = "Coordinating Cojunction - \u062d\u0631\u0641 \u0639\u0637\u0641 - \u09b8\u09ae\u09cd\u09ac\u09a8\u09cd\u09a7\u09b8\u09c2\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09df";
            }
            if (grammarName.equals("PRP")) {
                grammarName = "Purpose laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0639\u0644\u064a\u0644 - \u0989\u09a6\u09cd\u09a6\u09c7\u09b6\u09cd\u09af\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997";
            }
            if (grammarName.equals("INTG")) {
                grammarName = "Intergoative Particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0641\u0647\u0627\u0645 - \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("SUP")) {
                grammarName = "Supplemental Particle - \u062d\u0631\u0641 \u0632\u0627\u0626\u062f - \u09aa\u09cd\u09b0\u09be\u09b8\u0982\u0997\u09bf\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("DET")) {
                grammarName = "Determiner - \u0645\u062d\u062f\u062f \u060c \u0645\u0639\u064a\u0646 - \u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u0995";
            }
            if (grammarName.equals("N")) {
                grammarName = "Noun - \u0627\u0633\u0645 - \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af";
            }
            if (grammarName.equals("ATT")) {
                grammarName = "Attention - \u0996\u09c7\u09df\u09be\u09b2, \u09ae\u09a8\u09af\u09cb\u0997, \u09a6\u09c3\u09b7\u09cd\u099f\u09bf \u0986\u0995\u09b0\u09cd\u09b7\u09a3 ";
            }
            if (grammarName.equals("EQ")) {
                grammarName = "Equalization particle - \u062d\u0631\u0641 \u062a\u0633\u0648\u064a\u0629 - \u09b8\u09ae\u09a4\u09be \u09ac\u09bf\u09a7\u09be\u09a8 \u09aa\u09a6";
            }
            if (grammarName.equals("CAUS")) {
                grammarName = "Particle of Cause - \u062d\u0631\u0641 \u0633\u0628\u0628\u064a\u0629 - \u0995\u09be\u09b0\u09a3\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("IMPV")) {
                grammarName = "Imperative laam Prefix - \u0644\u0627\u0645 \u0627\u0644\u0627\u0645\u0631 - \u0985\u09a8\u09c1\u099c\u09cd\u099e\u09be\u09b8\u09c2\u099a\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997";
            }
            if (grammarName.equals("REL")) {
                grammarName = "Relative pronoun - \u0627\u0633\u0645 \u0645\u0648\u0635\u0648\u0644 - \u0986\u09aa\u09c7\u0995\u09cd\u09b7\u09bf\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";
            }
            if (grammarName.equals("VOC")) {
                grammarName = "Vocative particle - \u062d\u0631\u0641 \u0646\u062f\u0627\u0621 - \u09b8\u09ae\u09cd\u09ac\u09cb\u09a7\u09a8\u09be\u09a4\u09cd\u09ae\u0995 \u0995\u09be\u09b0\u0995";
            }
            if (grammarName.equals("ACC")) {
                grammarName = "Accusative particle - \u062d\u0631\u0641 \u0646\u0635\u0628 - \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09be \u09ac\u09bf\u09ad\u0995\u09cd\u09a4\u09bf";
            }
            if (grammarName.equals("CERT")) {
                grammarName = "Particle of certainty - \u062d\u0631\u0641 \u062a\u062d\u0642\u064a\u0642 - \u09a8\u09bf\u09b6\u09cd\u099a\u09df\u09a4\u09be\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("NEG")) {
                grammarName = "Negative particle - \u062d\u0631\u0641 \u0646\u0641\u064a - \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("T")) {
                grammarName = "Time adverb - \u0638\u0631\u0641 \u0632\u0645\u0627\u0646 - \u09b8\u09ae\u09df\u099c\u09cd\u099e\u09be\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be \u09ac\u09bf\u09b6\u09c7\u09b7\u09a3";
            }
            if (grammarName.equals("SUB")) {
                grammarName = "Subordinating conjunction - \u062d\u0631\u0641 \u0645\u0635\u062f\u0631\u064a - \u0985\u09a7\u09c0\u09a8\u09b8\u09cd\u09a5 \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df";
            }
            if (grammarName.equals("AVR")) {
                grammarName = "Aversion Particle - \u062d\u0631\u0641 \u0631\u062f\u0639 - \u099a\u09b0\u09ae \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("EXL")) {
                grammarName = "Explanation particle - \u062d\u0631\u0641 \u062a\u0641\u0635\u064a\u0644 - \u09ac\u09b0\u09cd\u09a3\u09a8\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("NV")) {
                grammarName = "Nounal verb - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0623\u0641\u0639\u0627\u0644 -  \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af\u09ac\u09be\u099a\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be";
            }
            if (grammarName.equals("SUR")) {
                grammarName = "Surprise particle - \u062d\u0631\u0641 \u0641\u062c\u0627\u0621\u0629 - \u09ac\u09bf\u09b8\u09cd\u09ae\u09df\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("AMD")) {
                grammarName = "Amendment particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u062f\u0631\u0627\u0643 - \u09b8\u0982\u09b6\u09cb\u09a7\u09a8\u09c0 \u09aa\u09a6";
            }
            if (grammarName.equals("INC")) {
                grammarName = "Inceptive particle - \u062d\u0631\u0641 \u0627\u0628\u062a\u062f\u0627\u0621 - \u09b8\u09c2\u099a\u09a8\u09be \u09aa\u09a6";
            }
            if (grammarName.equals("COM")) {
                grammarName = "Comitative particle - \u0648\u0627\u0648 \u0627\u0644\u0645\u0639\u064a\u0629 - \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df ";
            }
            if (grammarName.equals("INT")) {
                grammarName = "Particle of interpretation - \u062d\u0631\u0641 \u062a\u0641\u0633\u064a\u0631 - \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("EXH")) {
                grammarName = "Exhortation particle - \u062d\u0631\u0641 \u062a\u062d\u0636\u064a\u0636 - \u09aa\u09b0\u09be\u09ae\u09b0\u09cd\u09b6\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("RET")) {
                grammarName = "Retraction particle - \u062d\u0631\u0641 \u0627\u0636\u0631\u0627\u0628 - \u09aa\u09cd\u09b0\u09a4\u09cd\u09af\u09be\u09b9\u09be\u09b0\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("ANS")) {
                grammarName = "Answer particle - \u062d\u0631\u0641 \u062c\u0648\u0627\u0628 - \u0989\u09a4\u09cd\u09a4\u09b0\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("EXP")) {
                grammarName = "Exceptive particle - \u0623\u062f\u0627\u0629 \u0627\u0633\u062a\u062b\u0646\u0627\u0621 - \u09aa\u09c3\u09a5\u0995\u09c0\u0995\u09b0\u09a3 \u0985\u09ac\u09cd\u09af\u09be\u09af\u09bc";
            }
            if (grammarName.equals("COND")) {
                grammarName = "Conditional particle - \u062d\u0631\u0641 \u0634\u0631\u0637 - \u09b6\u09b0\u09cd\u09a4\u09ac\u09be\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09af\u09bc";
            }
            if (grammarName.equals("LOC")) {
                grammarName = "Location adverb - \u0638\u0631\u0641 \u0645\u0643\u0627\u0646 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u099c\u09cd\u099e\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be\u09ac\u09bf\u09b6\u09c7\u09b7\u09a3";
            }
            if (grammarName.equals("PRO")) {
                grammarName = "Prohibition particle - \u062d\u0631\u0641 \u0646\u0647\u064a - \u09a8\u09bf\u09b7\u09c7\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("RES")) {
                grammarName = "Restriction particle - \u0623\u062f\u0627\u0629 \u062d\u0635\u0631 - \u09b8\u09c0\u09ae\u09be\u09ac\u09a6\u09cd\u09a7\u09a4\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";
            }
            if (grammarName.equals("CIRC")) {
                grammarName = "Circumstantial particle - \u062d\u0631\u0641 \u062d\u0627\u0644 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u0997\u09a4 \u09aa\u09a6";
            }
            if (grammarName.equals("INL")) {
                grammarName = "Quranic initials - \u062d\u0631\u0648\u0641 \u0645\u0642\u0637\u0639\u0629 -  \u0995\u09c1\u09b0\u0986\u09a8\u09c0\u09df \u0985\u09a6\u09cd\u09af\u09be\u0995\u09cd\u09b7\u09b0";
            }
            if (grammarName.equals("PN")) {
                grammarName = "Proper noun - \u0627\u0633\u0645 \u0639\u0644\u0645 - \u09a8\u09be\u09ae\u09ac\u09be\u099a\u0995 \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af";
            }
            if (grammarName.equals("PREV")) {
                grammarName = "Preventive particle - \u062d\u0631\u0641 \u0643\u0627\u0641 - \u09aa\u09cd\u09b0\u09a4\u09bf\u09b0\u09cb\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6";
            }


            // The leading space and newline put each label on its own line when labels are joined;
            // onCreate removes the first two characters of the joined text.
            String formString = " \n* " + grammarName;
            Spannable spannable = new SpannableString(formString);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)), 0, formString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return "";
        }


    }

    /**
     * Colours a whole segment with one resource colour; null or empty input gives "", so joining
     * absent segments adds nothing.
     */
    private CharSequence colorSpan(String arString, int colorCode) {

        if (arString != null && !TextUtils.isEmpty(arString)) {
            Spannable spannable = new SpannableString(arString);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, colorCode)), 0, arString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return "";
        }
    }

    /**
     * Returns true only when both storage permissions are granted. Otherwise it requests the
     * missing ones and returns false; the answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {

        int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:

                // The default 0 equals PackageManager.PERMISSION_GRANTED, so a permission absent
                // from the result arrays counts as granted.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);

                // An empty result array, as when the request is interrupted, leaves the screen as
                // it is.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        Toast.makeText(this, "Now, Do Your work Again, Please", Toast.LENGTH_LONG).show();
                        // Recreating reruns onCreate, which now passes the permission check and
                        // loads the corpus.
                        this.recreate();

                    } else {
                        // A rationale is available only after a plain denial, so the dialog can
                        // request again. Otherwise, as after "don't ask again", the user is sent
                        // to the app settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            showDialogOK("Necessary Permissions required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    Toast.makeText(ArabicAllCorpus.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG)
                                                            .show();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            permissionSettingScreen();
                        }
                    }

                }
                break;

        }
    }

    /**
     * Opens this app's system details screen and finishes, so returning starts the flow fresh.
     */
    private void permissionSettingScreen() {

        Toast.makeText(this, "Enable All permissions, Click On Permission", Toast.LENGTH_LONG).show();

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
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
     * Hides the keyboard through both the view's window token and the application window token,
     * covering views shown inside dialogs.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Reads the verbs table for the given mode into verbsTableList and two parallel lists of roots
     * and types, then opens the verb dialog when at least one row came back. A null or empty
     * cursor gives a toast instead. ROOT_ARABIC is passed every time but only the "fromOneAya"
     * query uses it. Each call opens a new dialog, so a search from the all-verbs dialog opens on
     * top of it.
     */
    private void seeVerbList(String type) {

        allVerbTypeList = new ArrayList<>();
        allRootVerbList = new ArrayList<>();
        verbsTableList = new ArrayList<>();
        verbsCursor = corpusDBController.readVerbsOccurance("root", ROOT_ARABIC, type);
        if (verbsCursor != null && !verbsCursor.isAfterLast()) {

            do {
                VerbsTableModel model = new VerbsTableModel();
                String root = verbsCursor.getString(verbsCursor.getColumnIndex("root"));
                String verb_type = verbsCursor.getString(verbsCursor.getColumnIndex("verb_type"));
                String perfect = verbsCursor.getString(verbsCursor.getColumnIndex("perfect"));
                String imperfect = verbsCursor.getString(verbsCursor.getColumnIndex("imperfect"));
                String imperative = verbsCursor.getString(verbsCursor.getColumnIndex("imperative"));
                String active_participle = verbsCursor.getString(verbsCursor.getColumnIndex("active_participle"));
                String passive_participle = verbsCursor.getString(verbsCursor.getColumnIndex("passive_participle"));
                String verbal_noun = verbsCursor.getString(verbsCursor.getColumnIndex("verbal_noun"));

                model.setRoot(root);
                allRootVerbList.add(root);
                model.setVerb_type(verb_type);
                allVerbTypeList.add(verb_type);
                model.setPerfect(perfect);
                model.setImperfect(imperfect);
                model.setImperative(imperative);
                model.setActive_participle(active_participle);
                model.setPassive_participle(passive_participle);
                model.setVerbal_noun(verbal_noun);

                verbsTableList.add(model);

            } while (verbsCursor.moveToNext());


            if (verbsTableList.size() > 0) {
                populateVerbsTypeListView(type);
            }

        } else {
            Toast.makeText(mContext, "Mismatch, Or Type Correctly, Or Select From DropDown", Toast.LENGTH_LONG).show();
        }
        // The cursor is closed whether or not rows were found.
        if (verbsCursor != null) {
            verbsCursor.close();
        }


    }

    /**
     * Builds the verb dialog for a mode. "fromOneAya" shows the current word's root, type and form
     * and hides search. "all" shows two autocomplete search fields and restores the last scroll
     * position. Search results show only the list.
     */
    private void populateVerbsTypeListView(final String type) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.WordMeaningTheme);
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vwLayout = layoutInflater.inflate(R.layout.verbs_type_list, null);
        TextView txtVerbTypeHeading = vwLayout.findViewById(R.id.txtVerbTypeHeading);
        ListView verbsListView = vwLayout.findViewById(R.id.verbsListView);
        LinearLayout verbsSearchLayout = vwLayout.findViewById(R.id.verbsSearchLayout);
        verbsListView.setDividerHeight(0);

        if (type.equalsIgnoreCase("fromOneAya")) {
            verbsSearchLayout.setVisibility(View.GONE);
            // The heading shows form and type, type only, or form only; with neither, the layout's
            // default text stays.
            if (!TextUtils.isEmpty(CORPUS_TABLE_VERB_FORM) && !TextUtils.isEmpty(CORPUS_TABLE_VERB_TYPE)) {
                txtVerbTypeHeading.setText("Root    :" + ROOT_ARABIC + "  \nVerb Type    : " + CORPUS_TABLE_VERB_TYPE + "\n" + "Verb Form    : " + CORPUS_TABLE_VERB_FORM + "\n----------------------------------\nVerb Types:");
            } else if (!TextUtils.isEmpty(CORPUS_TABLE_VERB_TYPE)) {
                txtVerbTypeHeading.setText("Root    :" + ROOT_ARABIC + "  \nVerb Type    :" + CORPUS_TABLE_VERB_TYPE + "\n----------------------------------\nVerb Types:");
            } else if (!TextUtils.isEmpty(CORPUS_TABLE_VERB_FORM)) {
                txtVerbTypeHeading.setText("Root    :" + ROOT_ARABIC + "  \nVerb Form    : " + CORPUS_TABLE_VERB_FORM + "\n----------------------------------\nVerb Types:");
            }
            builder.setTitle(" : " + txtArabicTotal.getText().toString() + " : ");
        } else if (type.equalsIgnoreCase("all")) {


            builder.setTitle("Search Verbs");
            txtVerbTypeHeading.setVisibility(View.GONE);

            final AutoCompleteTextView etSearchArabic = vwLayout.findViewById(R.id.etAutoComplete);
            final AutoCompleteTextView etSearchEnglish = vwLayout.findViewById(R.id.etAutoCompleteVerb);
            Button btnEnglishGo = vwLayout.findViewById(R.id.btnEnglishGo);
            Button btnArabicGo = vwLayout.findViewById(R.id.btnArabicGo);

            btnEnglishGo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String ArabicSearch = etSearchArabic.getText().toString().trim();
                    String EnglishSearch = etSearchEnglish.getText().toString().trim();

                    searchInVerbsDatabase(ArabicSearch, EnglishSearch);
                }
            });

            btnArabicGo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String ArabicSearch = etSearchArabic.getText().toString().trim();
                    String EnglishSearch = etSearchEnglish.getText().toString().trim();

                    searchInVerbsDatabase(ArabicSearch, EnglishSearch);
                }
            });

            // Keeps a reference to this call's root list. seeVerbList assigns a new ArrayList to
            // the field on every call, so this dialog keeps looking up rows in the list it was
            // built from.
            final ArrayList<String> shownRootVerbList = allRootVerbList;
            String[] rootVerbArray = new String[allRootVerbList.size()];
            rootVerbArray = allRootVerbList.toArray(rootVerbArray);

            // Verb types are deduplicated through a HashSet, so their dropdown order is not
            // defined. Roots are not deduplicated, so the dropdown lists a root once per row.
            HashSet<String> uniqueWords = new HashSet<>();
            uniqueWords.addAll(allVerbTypeList);
            allVerbTypeList.clear();
            allVerbTypeList.addAll(uniqueWords);

            String[] allVerbsArray = new String[allVerbTypeList.size()];
            allVerbsArray = allVerbTypeList.toArray(allVerbsArray);


            etSearchArabic.setAdapter(
                    new AutoCompleteAdapter(
                            mContext,
                            R.layout.txtview_item,
                            R.id.txt_textview_item,
                            rootVerbArray));

            etSearchEnglish.setAdapter(
                    new AutoCompleteAdapter(
                            mContext,
                            R.layout.txtview_item,
                            R.id.txt_textview_item,
                            allVerbsArray));


            // TYPE_NULL stops the English field from taking typed input, so it is filled from its
            // dropdown; the Arabic field stays typable, but the keyboard is hidden when it gains
            // focus.
            etSearchEnglish.setInputType(InputType.TYPE_NULL);
            etSearchArabic.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Focus changes while the window is not visible are ignored, so no dropdown
                    // opens behind a closing dialog.
                    if (view.getWindowVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (hasFocus) {
                        ((AutoCompleteTextView) view).showDropDown();
                        hideKeyboard(view);
                    } else {
                        ((AutoCompleteTextView) view).dismissDropDown();
                        hideKeyboard(view);
                    }
                }
            });
            etSearchArabic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearchArabic.showDropDown();
                }
            });

            etSearchArabic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // Scrolls to the first row whose root equals the chosen entry; indexOf gives
                    // -1 when nothing matches.
                    String rootW = etSearchArabic.getAdapter().getItem(position).toString();
                    Toast.makeText(getApplicationContext(), rootW, Toast.LENGTH_SHORT).show();
                    int index = shownRootVerbList.indexOf(rootW);
                    verbsListView.setSelection(index);


                }
            });

            etSearchEnglish.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (view.getWindowVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (hasFocus) {
                        ((AutoCompleteTextView) view).showDropDown();
                        hideKeyboard(view);
                    } else {
                        ((AutoCompleteTextView) view).dismissDropDown();
                        hideKeyboard(view);
                    }
                }
            });
            etSearchEnglish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearchEnglish.showDropDown();
                }
            });


        } else {
            builder.setTitle("Search Result");
            txtVerbTypeHeading.setVisibility(View.GONE);
            verbsSearchLayout.setVisibility(View.GONE);
        }

        VerbsTypeListAdapter adapter = new VerbsTypeListAdapter(mContext, R.layout.verbs_type_list_item, verbsTableList);
        verbsListView.setAdapter(adapter);
        verbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    hideKeyboard(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Only the all-verbs list restores the first visible row saved when it was last closed.
        if (type.equalsIgnoreCase("all")) {
            verbsListView.setSelection(settings.getInt("allVerbsListviewLastPosition", 0));
        }

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });
        if (type.equalsIgnoreCase("fromOneAya")) {
            builder.setNeutralButton("See All Types", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    seeVerbList("all");
                }
            });
        }
        // Cancelling and dismissing both save the first visible row. When the screen was opened
        // only to read verbs, closing the dialog also finishes the activity.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (type.equalsIgnoreCase("all")) {
                    editor.putInt("allVerbsListviewLastPosition", verbsListView.getFirstVisiblePosition());
                    editor.apply();
                    if (getIntent() != null && getIntent().getStringExtra("SelectionsActivityToReadVerb") != null) {
                        finish();
                    }

                }
            }
        });
        // The builder's setOnDismissListener needs API 17, so older devices save the position only
        // when the dialog is cancelled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (type.equalsIgnoreCase("all")) {
                        editor.putInt("allVerbsListviewLastPosition", verbsListView.getFirstVisiblePosition());
                        editor.apply();
                        Toast.makeText(mContext, "Position Saved", Toast.LENGTH_SHORT).show();
                        if (getIntent() != null && getIntent().getStringExtra("SelectionsActivityToReadVerb") != null) {
                            finish();
                        }
                    }
                }
            });
        }
        builder.setView(vwLayout);
        AlertDialog alert = builder.create();


        alert.show();


    }


    /**
     * Builds the verb search mode from whichever fields are filled, for example "OnlyEnglish#type"
     * when only the English field has text. With both empty, only a toast is shown.
     */
    private void searchInVerbsDatabase(String ArabicSearch, String EnglishSearch) {

        if (!TextUtils.isEmpty(ArabicSearch) && !TextUtils.isEmpty(EnglishSearch)) {

            seeVerbList("ArabicAndEnglishSearch" + "#" + ArabicSearch + "#" + EnglishSearch);

        } else if (!TextUtils.isEmpty(ArabicSearch) && TextUtils.isEmpty(EnglishSearch)) {

            seeVerbList("OnlyArabic" + "#" + ArabicSearch);
        } else if (TextUtils.isEmpty(ArabicSearch) && !TextUtils.isEmpty(EnglishSearch)) {

            seeVerbList("OnlyEnglish" + "#" + EnglishSearch);
        } else {
            Toast.makeText(mContext, "Please Type Arabic Root or VerbType or Select From DropDown List", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads every corpus row with the current root, collecting roots and lemmas in row order.
     * prepareLemmaHeadingList then counts them. openWordByWordDatabase runs last so the handle and
     * the dialog field are ready before a heading row can be tapped.
     */
    private void seeRootOnLemmaOn() {


        rootArabicCursor = corpusDBController.readCorpusTable(CorpusDBHelper.ROOT_ARABIC, ROOT_ARABIC);
        corpusRootsList = new ArrayList<>();
        corpusLemmaList = new ArrayList<>();

        if (!rootArabicCursor.isAfterLast()) {
            do {
                String root_ar = rootArabicCursor.getString(rootArabicCursor.getColumnIndex(CorpusDBHelper.ROOT_ARABIC));
                String lemmaArabic = rootArabicCursor.getString(rootArabicCursor.getColumnIndex(CorpusDBHelper.LEMMA_ARABIC));

                corpusRootsList.add(root_ar);
                corpusLemmaList.add(lemmaArabic);

            } while (rootArabicCursor.moveToNext());

        }
        rootArabicCursor.close();
        prepareLemmaHeadingList();
        openWordByWordDatabase();

    }

    /**
     * Counts the rows with the current root and shows "Root X Was found N times." No heading list
     * is built, so SEE LIST is not made visible here.
     */
    private void seeRootOnLemmaOff() {

        rootArabicCursor = corpusDBController.readCorpusTable(CorpusDBHelper.ROOT_ARABIC, ROOT_ARABIC);
        corpusRootsList = new ArrayList<>();
        if (!rootArabicCursor.isAfterLast()) {
            do {
                String root_ar = rootArabicCursor.getString(rootArabicCursor.getColumnIndex(CorpusDBHelper.ROOT_ARABIC));

                corpusRootsList.add(root_ar);

            } while (rootArabicCursor.moveToNext());
        }
        rootArabicCursor.close();

        // With no rows the result text keeps its previous content.
        if (corpusRootsList.size() > 0) {

            int totalRootOccurrence = corpusRootsList.size();
            txtSeeResult.setText("Root  " + ROOT_ARABIC + "  Was found  " + totalRootOccurrence + " times.");

        }
        openWordByWordDatabase();

    }


    /**
     * Reads every row with the current lemma and reports the row count and the number of distinct
     * lemma values. For example, 12 rows with two distinct values read "found 12 times in 2
     * Forms". It then builds the heading list and prepares the word database.
     */
    private void seeRootOffLemmaOn() {

        rootArabicCursor = corpusDBController.readCorpusTable(CorpusDBHelper.LEMMA_ARABIC, LEMMA_ARABIC);
        corpusLemmaList = new ArrayList<>();
        if (!rootArabicCursor.isAfterLast()) {
            do {
                String lemmaArabic = rootArabicCursor.getString(rootArabicCursor.getColumnIndex(CorpusDBHelper.LEMMA_ARABIC));
                corpusLemmaList.add(lemmaArabic);
            } while (rootArabicCursor.moveToNext());
        }
        rootArabicCursor.close();

        if (corpusLemmaList.size() > 0) {

            lemmaHeadingOccurance = new ArrayList<>();
            HashSet<String> uniqueWords = new HashSet<>();
            uniqueWords.addAll(corpusLemmaList);
            lemmaHeadingOccurance.addAll(uniqueWords);

            // This is the total row count, not a distinct count; the distinct count is the second
            // value.
            int unique_LemmaOccurrence = corpusLemmaList.size();
            int innerLemmaOccurrence = lemmaHeadingOccurance.size();
            String sb = "Lemma/Derivative  " + LEMMA_ARABIC + "  Was found  " + unique_LemmaOccurrence + " times " + "in  " + innerLemmaOccurrence + "  Forms";
            txtSeeResult.setText(sb);

            prepareOnlyLemmaHeadingList();
            openWordByWordDatabase();

        }

    }

    /**
     * Sorts the distinct lemmas and gives each one a model with its count in corpusLemmaList. For
     * example, a lemma found in 4 of the rows gets "(4  times)". Each frequency call scans the
     * whole list.
     */
    private void prepareOnlyLemmaHeadingList() {
        lemmaHeadingList = new ArrayList<>();

        Collections.sort(lemmaHeadingOccurance);
        for (int i = 0; i < lemmaHeadingOccurance.size(); i++) {
            int freq = Collections.frequency(corpusLemmaList, lemmaHeadingOccurance.get(i));
            CorpusHeadingModel model = new CorpusHeadingModel();
            model.setLemmaWord(lemmaHeadingOccurance.get(i));
            model.setLemmaOccurance("(" + String.valueOf(freq) + "  times)");
            lemmaHeadingList.add(model);
        }

        btnSeeList.setVisibility(View.VISIBLE);
    }


    /**
     * Formats each heading as "1.    <lemma>     (4  times)" followed by a blank line. The loop
     * counts through the headingList argument but reads each row from the lemmaHeadingList field;
     * the only caller passes that field, so the two match.
     */
    public String lemmaHeadingListToString(ArrayList<CorpusHeadingModel> headingList) {
        StringBuilder headingBuilder = new StringBuilder();
        for (int i = 0; i < headingList.size(); i++) {

            CorpusHeadingModel model = lemmaHeadingList.get(i);
            String lemmaHeadingWord = model.getLemmaWord();
            String lemmaHeadingOccurance = model.getLemmaOccurance();

            headingBuilder.append("").append(i + 1).append(".").append("    ").append(lemmaHeadingWord).append("     ")
                    .append(lemmaHeadingOccurance).append("\n\n");


        }
        return headingBuilder.toString();
    }

    /**
     * Asks whether to keep the copied text. Saving opens FileSavedList with the text in the
     * ayatOrExplToSaveToDars extra and CLEAR_TOP set.
     */
    public void saveToDars(final String ayatOrExpl, String messageIS) {

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle("Save To File ?");
        alertDialog.setIcon(R.drawable.iqra1);
        alertDialog.setMessage(messageIS + "  \u0995\u09aa\u09bf\u0995\u09c3\u09a4 \u09b2\u09bf\u09b8\u09cd\u099f, \u09a6\u09be\u09b0\u09b8/\u09ab\u09be\u0987\u09b2\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ? ");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Save To File", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent fileintent = new Intent(mContext, FileSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fileintent.putExtra("ayatOrExplToSaveToDars", ayatOrExpl);
                mContext.startActivity(fileintent);
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds the copy text for the open child list on CopyLemmaChildList's background thread. It
     * starts with the header views' text, then adds one line per row: number, coloured Arabic,
     * meaning and "surah:ayah:word". The meaning comes from bywords with the corpus row _id as
     * key, so the two tables' ids must line up. "bn" stays when no row matches. Cancellation is
     * checked after each row, so a cancelled copy returns the rows done so far.
     */
    public String lemmaChildListToString(ArrayList<LemmaChildModel> lemmaChildList) {
        StringBuilder childBuilder = new StringBuilder();
        String lemmaArabic = txtLemmaArabic.getText().toString();
        String lemmaOccurance = txtCount.getText().toString();
        String lemmaHeadingPosition = txtRowNumber.getText().toString();

        childBuilder.append("    ").append(lemmaHeadingPosition).append("    ").append(lemmaArabic).append("    ").append(lemmaOccurance).append("\n\n\n");
        for (int j = 0; j < lemmaChildList.size(); j++) {
            LemmaChildModel childModel = lemmaChildList.get(j);
            CharSequence lemmaChildArabicString = childModel.getLemmaArabicCtext();

            String SuraAyahWord = childModel.getLemmaSuraId() + ":" + childModel.getLemmaVerseId() + ":" + childModel.getLemmaWordId();

            String rowId = childModel.getDbRowId();
            // The row id must be numeric; parseInt throws NumberFormatException otherwise.
            int finalId = Integer.parseInt(rowId);
            String banglaMeaning = "bn";


            Cursor cursor3 = database.rawQuery("SELECT words_ar, translate_bn  FROM bywords WHERE _id ='" + String.valueOf(finalId) + "'", null);

            try {
                if (cursor3 != null) {
                    if (cursor3.getCount() > 0) {
                        cursor3.moveToFirst();
                        banglaMeaning = cursor3.getString(cursor3.getColumnIndex("translate_bn"));
                    }
                    cursor3.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                cursor3.close();
            }

            childBuilder.append("").append(j + 1).append(".")
                    .append("    ").append(lemmaChildArabicString)
                    .append("    ").append(banglaMeaning)
                    .append("    ").append(SuraAyahWord).append("\n\n");

            // The row just built is appended before the check, so a cancelled copy still ends on a
            // complete line.
            if (isCancelPressed) {
                break;
            }

        }

        return childBuilder.toString();
    }


    /**
     * Copies the child list in the background while a cancellable dialog is shown; the result goes
     * to the clipboard and then to the save prompt, with a partial or full message depending on
     * cancellation.
     */
    class CopyLemmaChildList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(ArabicAllCorpus.this);
            loading.setCancelable(true);
            loading.setTitle("Copying Full List: ");
            loading.setMessage("\u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6, \u09ac\u09be\u0982\u09b2\u09be \u0985\u09b0\u09cd\u09a5,  \u09b8\u09c1\u09b0\u09be \u09a8\u09ae\u09cd\u09ac\u09b0 \u0993 \u0986\u09df\u09be\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0  \u09b8\u09b9 \u09aa\u09c1\u09b0\u09cb \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u099a\u09cd\u099b\u09c7\u0964 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0995\u09bf\u099b\u09c1 \u09b8\u09ae\u09df \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...........");

            // Both back and the Cancel button raise the flag; the background loop sees it after
            // the row it is working on.
            loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    isCancelPressed = true;
                }
            });
            loading.setButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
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

                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", result);
                clipboard.setPrimaryClip(clip);

                // The flag is read here before being reset, so the toast and save prompt report a
                // partial copy.
                if (isCancelPressed) {
                    Toast.makeText(mContext, "\u0986\u0982\u09b6\u09bf\u0995 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
                    isCancelPressed = false;
                    saveToDars(result, "\u0986\u0982\u09b6\u09bf\u0995 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ");
                } else {
                    Toast.makeText(mContext, "\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
                    isCancelPressed = false;
                    saveToDars(result, "\u09aa\u09c2\u09b0\u09cd\u09a3 \u09b2\u09bf\u09b7\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ");
                }
            } else {
                Toast.makeText(mContext, "\u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b8\u09ae\u09cd\u09ad\u09ac \u09b9\u09df\u09a8\u09bf\u0964 ", Toast.LENGTH_SHORT).show();
                isCancelPressed = false;
            }
            // The flag is reset again whenever the dialog is closed here, so the next copy starts
            // uncancelled.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                isCancelPressed = false;
            }
        }
    }


    /**
     * Derives the root summary and heading list from the rows read by seeRootOnLemmaOn. For
     * example, 30 rows spread over 4 distinct lemmas show "Root X Was found 30 times and 4 derived
     * forms." and four sorted headings each carrying its own count. With no lemmas, the text and
     * list keep their previous state.
     */
    private void prepareLemmaHeadingList() {

        lemmaHeadingOccurance = new ArrayList<>();

        if (corpusLemmaList.size() > 0) {

            HashSet<String> uniqueWords = new HashSet<>();
            uniqueWords.addAll(corpusLemmaList);
            lemmaHeadingOccurance.addAll(uniqueWords);

            int totalRootOccurrence = corpusRootsList.size();
            int unique_LemmaOccurrence = lemmaHeadingOccurance.size();
            String sb = "Root  " + ROOT_ARABIC + "  Was found  " + totalRootOccurrence + " times  and " + unique_LemmaOccurrence + " derived forms.";
            txtSeeResult.setText(sb);
            lemmaHeadingList = new ArrayList<>();

            // Sorting keeps lemmaHeadingOccurance in the same order as lemmaHeadingList, so a
            // tapped heading index picks the same lemma in populateLemmaChildList.
            Collections.sort(lemmaHeadingOccurance);
            for (int i = 0; i < lemmaHeadingOccurance.size(); i++) {
                int freq = Collections.frequency(corpusLemmaList, lemmaHeadingOccurance.get(i));
                CorpusHeadingModel model = new CorpusHeadingModel();
                model.setLemmaWord(lemmaHeadingOccurance.get(i));
                model.setLemmaOccurance("(" + String.valueOf(freq) + "  times)");
                lemmaHeadingList.add(model);
            }
            btnSeeList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the prepared headings; the label set here is what the SEE LIST toggle compares,
     * ignoring case.
     */
    private void poputateLemmaHeadingList() {

        HeadingListAdapter adapter = new HeadingListAdapter(mContext, R.layout.lemma_heading_item, lemmaHeadingList);
        listViewLemmaHeading.setAdapter(adapter);
        btnSeeList.setText("Hide List");

    }

    /**
     * Fills the child-list header from the tapped heading; position 2 is shown as "3.".
     */
    private void showClildListHeading(int position) {

        CorpusHeadingModel model = lemmaHeadingList.get(position);
        String lemmaHeadingWord = model.getLemmaWord();
        String lemmaHeadingOccurance = model.getLemmaOccurance();

        int posi = position + 1;

        txtRowNumber.setText(posi + ".");
        txtLemmaArabic.setText(lemmaHeadingWord);
        txtCount.setText(lemmaHeadingOccurance);

    }

    /**
     * Shows the dialog field and posts the child-list build 10 ms later on the main thread, so the
     * dialog is drawn before the queries run. HEADING_LIST_POSITION_NUMBER is set after the
     * adapter is attached, but row views are built later during layout, so they already see the
     * new value.
     */
    private void showProgressDialog(int position) {

        dialog.setMessage("Please wait....");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.show();

        final int pos = position;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                populateLemmaChildList(pos);
                HEADING_LIST_POSITION_NUMBER = pos;
            }
        }, 10);

    }

    /**
     * Creates a new progress dialog on every call, but opens the word-by-word database only when
     * no handle is open.
     */
    private void openWordByWordDatabase() {

        dialog = new ProgressDialog(this);
        if (database == null || !database.isOpen()) {
            dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
            database = dbOpenHelper.openDataBase();
        }
    }

    /**
     * Loads every corpus row for the chosen lemma (restricted to the current root when there is
     * one) into child models with coloured Arabic text, surah, ayah, word and row id. It then
     * shows the child list. An empty result leaves the first layout in place.
     */
    private void populateLemmaChildList(int i) {

        lemmaChildList = new ArrayList<>();

        readCorpusOccurance = corpusDBController.readCorpusOccurance(CorpusDBHelper.LEMMA_ARABIC, lemmaHeadingOccurance.get(i));

        Toast.makeText(mContext, "result: " + readCorpusOccurance.getCount() + " word: " + lemmaHeadingOccurance.get(i), Toast.LENGTH_SHORT).show();
        if (!readCorpusOccurance.isAfterLast()) {
            do {
                String ar1 = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.AR_ONE));
                String ar2 = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.AR_TWO));
                String ar3 = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.AR_THREE));
                String ar4 = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.AR_FOUR));
                String ar5 = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.AR_FIVE));
                String rowId = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.ROW_ID));
                String surahIdChild = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.SURA_ID));
                String ayahIdChild = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.VERSE_ID));
                // The word number is trimmed because stored values carry a leading space.
                String wordIdChild = readCorpusOccurance.getString(readCorpusOccurance.getColumnIndex(CorpusDBHelper.WORDS_ID)).trim();

                model = new LemmaChildModel();
                model.setDbRowId(rowId);
                model.setLemmaSuraId(surahIdChild);
                model.setLemmaVerseId(ayahIdChild);
                model.setLemmaWordId(wordIdChild);

                CharSequence lemmaChildCtext = TextUtils.concat(
                        colorSpan(ar1, R.color.dark_green),
                        colorSpan(ar2, R.color.colorAccent),
                        colorSpan(ar3, R.color.colorBlue),
                        colorSpan(ar4, R.color.fbutton_color_pomegranate),
                        colorSpan(ar5, R.color.fbutton_color_orange));

                model.setLemmaArabicCtext(lemmaChildCtext);

                lemmaChildList.add(model);

            } while (readCorpusOccurance.moveToNext());
            readCorpusOccurance.close();
            populateChildList();

        }

    }

    /**
     * Attaches the adapter, swaps the first layout for the child list, and closes the loading
     * dialog opened by showProgressDialog.
     */
    private void populateChildList() {

        childListview = findViewById(R.id.childListview);
        ChildListAdapter nearMeOrderAdapter = new ChildListAdapter(mContext, R.layout.lemma_child_item, lemmaChildList);
        childListview.setAdapter(nearMeOrderAdapter);
        lemmaChildListLayout.setVisibility(View.VISIBLE);
        firstLayout.setVisibility(View.GONE);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Child-row adapter. Each getView runs one bywords query for the row's meaning, using the
     * corpus row id as key. Rows are numbered "heading.child", for example "3.5", and a tap opens
     * BB_ShowAyahs with the location, coloured text and meaning.
     */
    public class ChildListAdapter extends ArrayAdapter<LemmaChildModel> {
        private Context context1;
        private int resourceLayout1;

        public ChildListAdapter(Context context, int resource, List<LemmaChildModel> resources) {
            super(context, resource, resources);
            resourceLayout1 = resource;
            context1 = context;
        }

        ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context1
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lemma_child_item,
                        null);

                holder = new ViewHolder();
                holder.txtLemma = convertView.findViewById(R.id.txtLemma);
                holder.txtCount = convertView.findViewById(R.id.txtCount);
                holder.txtRowNumber = convertView.findViewById(R.id.txtRowNumber);
                holder.txtBangla = convertView.findViewById(R.id.txtBangla);
                holder.llChild = convertView.findViewById(R.id.llChild);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            final LemmaChildModel p = getItem(position);
            String banglaMeaning = "";

            if (p != null) {
                holder.txtLemma.setText(p.getLemmaArabicCtext());
                holder.txtCount.setText(p.getLemmaSuraId() + ":" + p.getLemmaVerseId() + ":" + p.getLemmaWordId());


                int ROw = HEADING_LIST_POSITION_NUMBER + 1;
                holder.txtRowNumber.setText(ROw + "." + (position + 1));

                // The stored row id must parse as an int; a non-numeric value throws here.
                int finalId = Integer.parseInt(p.getDbRowId());

                cursor3 = database.rawQuery("SELECT words_ar, translate_bn  FROM bywords WHERE _id ='" + String.valueOf(finalId) + "'", null);

                try {
                    if (cursor3 != null) {
                        if (cursor3.getCount() > 0) {
                            cursor3.moveToFirst();
                            banglaMeaning = cursor3.getString(cursor3.getColumnIndex("translate_bn"));
                        }
                        // The meaning is set only when the cursor is non-null; an empty result
                        // shows "".
                        holder.txtBangla.setText(banglaMeaning);
                        cursor3.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.txtBangla.setText("Error");
                    cursor3.close();
                }

            }

            // Captured for the click handler; it stays "" when no meaning row exists.
            final String finalBn = banglaMeaning;

            holder.llChild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context1, BB_ShowAyahs.class);
                    intent.putExtra("FromWordsGrammar", "FromWordsGrammar");
                    // Sends the same "heading.child" number that the row shows.
                    intent.putExtra("ROW_ID", HEADING_LIST_POSITION_NUMBER + 1 + "." + (position + 1));
                    intent.putExtra("SURAH_ID", p.getLemmaSuraId());
                    intent.putExtra("AYAH_ID", p.getLemmaVerseId());
                    intent.putExtra("WORD_ID", p.getLemmaWordId());
                    intent.putExtra("ARABIC_CTEXT", p.getLemmaArabicCtext().toString());
                    intent.putExtra("WORD_BANGLA", finalBn);
                    context1.startActivity(intent);
                }
            });


            return convertView;

        }

        class ViewHolder {
            TextView txtLemma, txtCount, txtRowNumber, txtBangla;
            LinearLayout llChild;

        }

    }

    /**
     * Heading-row adapter: shows the lemma, its "(N  times)" text and a row number counted from 1.
     */
    public class HeadingListAdapter extends ArrayAdapter<CorpusHeadingModel> {
        private Context context1;
        private int resourceLayout1;

        public HeadingListAdapter(Context context, int resource, List<CorpusHeadingModel> resources) {
            super(context, resource, resources);
            resourceLayout1 = resource;
            context1 = context;
        }

        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context1
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lemma_heading_item,
                        null);

                holder = new ViewHolder();
                holder.txtLemma = convertView.findViewById(R.id.txtLemma);
                holder.txtCount = convertView.findViewById(R.id.txtCount);
                holder.txtRowNumber = convertView.findViewById(R.id.txtRowNumber);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            CorpusHeadingModel p = getItem(position);

            if (p != null) {
                holder.txtLemma.setText(p.getLemmaWord());
                holder.txtCount.setText(p.getLemmaOccurance());
                holder.txtRowNumber.setText(position + 1 + ".");
            }


            return convertView;

        }

        class ViewHolder {
            TextView txtLemma, txtCount, txtRowNumber;

        }

    }

    /**
     * Verb-row adapter: shows the six verb forms with root and type, and gives each row a copy
     * button that puts all eight labelled fields on the clipboard.
     */
    public class VerbsTypeListAdapter extends ArrayAdapter<VerbsTableModel> {
        private Context context1;
        private int resourceLayout1;

        public VerbsTypeListAdapter(Context context, int resource, List<VerbsTableModel> resources) {
            super(context, resource, resources);
            resourceLayout1 = resource;
            context1 = context;
        }

        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context1
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.verbs_type_list_item,
                        null);

                holder = new ViewHolder();
                holder.txtRoot = convertView.findViewById(R.id.txtRoot);
                holder.txtVerbType = convertView.findViewById(R.id.txtVerbType);
                holder.txtPerfect = convertView.findViewById(R.id.txtPerfect);
                holder.txtImperfect = convertView.findViewById(R.id.txtImperfect);
                holder.txtImperative = convertView.findViewById(R.id.txtImperative);
                holder.txtActiveParticiple = convertView.findViewById(R.id.txtActiveParticiple);
                holder.txtPassiveParticiple = convertView.findViewById(R.id.txtPassiveParticiple);
                holder.txtVerbalNoun = convertView.findViewById(R.id.txtVerbalNoun);
                holder.txtRowNumber = convertView.findViewById(R.id.txtRowNumber);
                holder.imgCopy = convertView.findViewById(R.id.imgCopy);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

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
                holder.txtRowNumber.setText(position + 1 + ".");

                // The copy text is built per bound row and captured by that row's listener, so a
                // recycled view copies the row it currently shows.
                final String txtToCopy = "Root : " + p.getRoot() + "\n\n" +
                        "VerbType : " + p.getVerb_type() + "\n\n" +
                        "Perfect : " + p.getPerfect() + "\n\n" +
                        "Imperfect : " + p.getImperfect() + "\n\n" +
                        "Imperative : " + p.getImperative() + "\n\n" +
                        "ActiveParticiple : " + p.getActive_participle() + "\n\n" +
                        "PassiveParticiple : " + p.getPassive_participle() + "\n\n" +
                        "VerbalNoun : " + p.getVerbal_noun() + "\n\n";


                holder.imgCopy.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context1.getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", txtToCopy.toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context1, "Copied.", Toast.LENGTH_SHORT).show();
                    }
                });


            }


            return convertView;

        }

        class ViewHolder {
            TextView txtRoot, txtVerbType, txtPerfect, txtImperfect, txtImperative,
                    txtActiveParticiple, txtPassiveParticiple, txtVerbalNoun, txtRowNumber;
            ImageView imgCopy;

        }

    }
}
