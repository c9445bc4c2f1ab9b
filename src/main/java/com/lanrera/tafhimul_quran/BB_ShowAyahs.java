/*
 * Shows a list of Quran ayahs from a bundled SQLite database, each row with its Arabic text,
 * Bengali translation, surah name and clickable tika numbers. onCreate picks one of five launch
 * modes by checking string extras in a fixed order, runs the query for that mode into cursorexpl,
 * and copies its surah id, verse id, translation and Arabic columns into four parallel lists. An
 * anonymous ArrayAdapter backed by the Arabic list binds those lists by position, and its row
 * listeners open explanations (full screen or in a dialog, by a saved preference), a word-by-word
 * dialog, and a copy, save and share popup. Colours, fonts, sizes and the night flag come from the
 * default SharedPreferences. Writes to bookmarks, notes or files first pass
 * checkAndRequestPermissions, and onDestroy closes the cursors and databases that onCreate opened.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.BookMarksSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.NotesSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerBookMarks;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerNotes;
import com.lanrera.tafhimul_quran.Internal_Browser.Webview;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that lists the chosen ayahs. Most of its state lives in fields that onCreate fills once
 * and that the adapter and click listeners read later, so a field set in one branch of onCreate
 * may still be null in another launch mode.
 */
public class BB_ShowAyahs extends AppCompatActivity {

    //========InitializingVariables====================
    private static final String SURAH_ID_QURAN = "sura_id";
    /**
     * sura_id and ayat_id are the key columns of the alquran table. Every ayah query in onCreate
     * filters on them, and the four list-building loops read sura_id and ayat_id back by column
     * name, so a renamed column breaks both steps.
     */
    private static final String VERSE_ID_QURAN = "ayat_id";

    /**
     * Table and file names: alquran holds the ayahs, expl holds the tika explanations used by the
     * dialog view, and DB_NAME is the file handed to ExternalDbOpenHelper in onCreate.
     */
    private static final String TABLE_NAME = "alquran", TABLE_NAME_EXPL = "expl", DB_NAME = "tafheemul_quran.db";
    /**
     * Columns of the surah_name table. _ID_SURA and SURA_NAME are projected when surah_list is
     * filled, and the list is then indexed by surah number minus one.
     */
    private static final String _ID_SURA = "_id", SURA_NAME = "sura_name", SURA_TABLE_NAME = "surah_name", WORDS_ID = "words_id", WORDS_BN = "translate_bn";
    /**
     * SURAH_ID and VERSE_ID name the key columns of the bywords table used by the word dialog,
     * while ARABIC_AYAH and BANGLA_AYAH are the text columns of the alquran table read into the
     * arabic and bangla_trans lists.
     */
    private static final String SURAH_ID="surah_id", VERSE_ID="verse_id", ARABIC_AYAH="arabic_text", BANGLA_AYAH="bangla_trans";

    /**
     * Word-by-word table and its columns. The word dialog selects every column of one verse from
     * this table and the Copy All button reads WORDS_AR and WORDS_BN from each of its rows.
     */
    private static final String WORDS_TABLE_NAME = "bywords", WORDS_AR = "words_ar", WORD_AN = "words_ar", WORD_BN = "translate_bn";

    /**
     * Columns of the expl table; the alert-window path filters on expl_id and sura_id and shows
     * the expels text of the first match.
     */
    private static final String SURA_ID = "sura_id";
    private static final String EXPL_ID = "expl_id";
    private static final String PRIMARY_ID = "_id";
    private static final String EXPL_VERSE = "expels";

    /**
     * Handle to tafheemul_quran.db, opened once in onCreate and shared by every query, including
     * those run later from click handlers; it stays open until onDestroy.
     */
    private SQLiteDatabase database;
    private SQLiteDatabase database1;
    SQLControllerBookMarks dbcon;

    /**
     * sUrahID, verSeID, bangla_trans and arabic are filled from the same cursor in the same order,
     * so index i in each describes the same row. surah_list holds surah names in table order and
     * is indexed by surah number minus one.
     */
    private ArrayList<String> surah_list, tafsir_expl_flat, tafsir_expl, arabic, bangla_trans, verSeID,sUrahID;
    ListView  listView;
    /**
     * Ids of the ayahs to show: verse ids split from an extra in the normal and saved modes, or
     * incremented row numbers in root-word mode. They become the bound arguments of the list
     * query.
     */
    String[] allAyahArray ;

    String suraName, suraId;
    /**
     * cursorexpl drives the list in every mode. alquranCursor is set only in the grammar and
     * copy-sura modes, and the token button relies on it being non-null there.
     */
    Cursor alquranCursor,  cursorexpl;
    private Context mContext;
    Button tvGoTokenActiviy;

    TextView txtCharacterIdSn, txtWordIdSn, txtSntnceIdSn, txtRowNumber, txtSuraNumber,
                        txtSuraName, txtAyahNumber, txtTikaNumber, txtSentence, tv1, tv2;
    CoordinatorLayout mainArabiLayout ;
    String headingSentence, snCHARACTERID, snWORDID, snSENTENCEID;
    StringBuilder sb;

    private BackgroundColorSpan color = null;
    private ForegroundColorSpan color2 = null;
    private BackgroundColorSpan color3 = null;
    private ForegroundColorSpan color4 = null;
    private ArrayList<Boolean> list = new ArrayList<>();
    CardView card_view, card_view_lemma;
    ImageView imgCopyLemma;
    String toCopyString1, toCopyString2;
    /**
     * Colour preferences read in onCreate; 0 means no colour was saved. night holds the saved
     * Night value, and any non-zero value is treated as night mode throughout the adapter.
     */
    int backgroundcolor, arfntcolor, bnfntcolor, tfsrfntcolor, night;
    LinearLayout menu_linear;

    String TAG = "BB_AYAH";

    /**
     * In root-word mode, one entry per row: the part after the colon of each "row:colors" item,
     * whose first comma-separated number is the 1-based word to highlight.
     */
    ArrayList<String> colorNumberList;
    /**
     * Controller for ek_nozore.db, created only in root-word mode; it stays null if construction
     * fails, and onDestroy closes it only when set.
     */
    EkNozoreDBSqlController dbSqlController;
    /**
     * Swaps one URLSpan for a ClickableSpan over the same range with the same flags, so a tap runs
     * this dispatcher instead of the default link handler. Each branch uses matches(), so the
     * whole URL must fit the pattern: "12:34" takes the first branch, "34" the third, "#7" the
     * sixth, and anything else reaches the web search fallback.
     */
    protected void makeLinkClickable( SpannableStringBuilder strBuilder, final URLSpan span ) {
        int start = strBuilder.getSpanStart( span );
        int end = strBuilder.getSpanEnd( span );
        int flags = strBuilder.getSpanFlags( span );
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick( View view ) {
                String url = span.getURL();
                // "12:34" gives suraId "12" and explId "34", which are passed as strings to
                // TokenExplShow.
                if (url.matches("\\d+\\:\\d+")) {
                    String suraId = url.trim().split("\\s*\\:\\s*")[0];
                    String explId = url.trim().split("\\s*\\:\\s*")[1];
                    Intent intent = new Intent(mContext, TokenExplShow.class); // ---switch to Token Explanation-----
                    Bundle bundle = new Bundle();
                    bundle.putString("SURAH_ID", suraId);
                    bundle.putString("EXPL_ID", explId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);;

                }else if (url.matches("\\*://.*")) {
                    // Taken only when the URL literally begins with an asterisk followed by "://",
                    // because the pattern escapes the star.
                    Intent intent = new Intent(mContext, Webview.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uriAsIntentn", url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);;

                }else if (url.matches("\\d+")) {
                    // A URL made only of digits is passed on unchanged as the list row id for
                    // TokenActivity.
                    Intent intent = new Intent(mContext, TokenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("LISTVIEW_ROW_ID", url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);;

                }else if (url.matches("http.*")){

                    // First tries a fixed search activity by package and class name. If starting
                    // it throws, for example because that package is absent, the catch sends the
                    // same query as a plain ACTION_WEB_SEARCH and lets the system choose a
                    // handler.
                    try{
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.setClassName( "com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity" );
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        intent.putExtra( SearchManager.QUERY, url );
                        mContext.startActivity( intent );
                    }catch(Exception e){
                        e.printStackTrace();

                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        intent.putExtra( SearchManager.QUERY, url );
                        mContext.startActivity( intent );
                    }

                }else if (url.matches("map.*")) {
                    // The URL must look like "map:path - heading - text". Splitting on hyphens
                    // with optional spaces gives three parts, so "map:maps/a.png - Title - Body"
                    // yields "maps/a.png", "Title" and "Body". Fewer than three parts throws an
                    // index exception, and a hyphen inside the path would split it too.
                    String[] temp = url.replace("map:","").trim().split("\\s*\\-\\s*");
                    String filepath = temp[0];
                    String textViewHeading = temp[1];
                    String bornOna = temp[2];
                    Intent intent = new Intent(mContext, MapsTafhim.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_PATH", filepath);
                    bundle.putString("TEXTVIEW_HEADING", textViewHeading);
                    bundle.putString("BORNONA", bornOna);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }else if (url.matches("#\\d+")){

                    // "#12" becomes the int 12 for ReadingVumika. The pattern guarantees digits
                    // only, though a value too large for an int would still fail parseInt.
                    Intent intent = new Intent(mContext, ReadingVumika.class);
                    String numberString = url.replace("#","");
                    int vumikaId = Integer.parseInt(numberString);
                    Bundle bundle = new Bundle();
                    bundle.putInt("VUMIKA_ROW_ID", vumikaId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    Toast.makeText(BB_ShowAyahs.this,  " Opening \u09ad\u09c2\u09ae\u09bf\u0995\u09be, Please Wait......", Toast.LENGTH_LONG).show();

                } else  {
                    // Any URL matching none of the patterns above is treated as a search query,
                    // using the same two-step search launch as the http branch, and a toast names
                    // the URL.
                    try{
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);

                        intent.setClassName( "com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity" );
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        intent.putExtra( SearchManager.QUERY, url );
                        mContext.startActivity( intent );
                    }catch(Exception e){
                        e.printStackTrace();

                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                        intent.putExtra( SearchManager.QUERY, url );
                        mContext.startActivity( intent );
                    }

                    Toast.makeText(BB_ShowAyahs.this, span.getURL()+"--- This url Does not Find",  Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The new span is set before the old one is removed so the range and flags read above
        // still apply. Leaving the URLSpan in place would give the text two clickable spans on the
        // same range.
        strBuilder.setSpan( clickable, start, end, flags );
        strBuilder.removeSpan( span );
    }

    /**
     * Renders stored HTML into a TextView with every link routed through makeLinkClickable. Spans
     * are collected before the loop, so the loop only sees the original URLSpans and none of the
     * replacements.
     */
    protected void setTextViewHTML( TextView text, String html ) {
        // The stored text holds a literal backslash followed by n, not a newline, so each pair
        // becomes a <br/> before HTML parsing; otherwise the line breaks would vanish in fromHtml.
        CharSequence sequence = Html.fromHtml(html.replace("\\n", "<br/>"));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder( sequence );
        URLSpan[] urls = strBuilder.getSpans( 0, sequence.length(), URLSpan.class );
        for( URLSpan span : urls ) {
            makeLinkClickable( strBuilder, span );
        }
        text.setText( strBuilder );
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable spans.
        text.setMovementMethod( LinkMovementMethod.getInstance() );
    }

    /**
     * Writes s1 to the view with each ASCII digit swapped for the matching Bengali digit; all
     * other characters are kept. For example "114" becomes three Bengali digits.
     */
    public void englishToBengali(String s1, TextView textView){

        // The order of the replace calls does not matter, because each one inserts a non-ASCII
        // digit that no later call looks for.
        String s2 = s1.replace("1","\u09e7").replace("2","\u09e8").replace("3","\u09e9").replace("4","\u09ea").replace("5","\u09eb")
                .replace("6","\u09ec").replace("7","\u09ed").replace("8","\u09ee").replace("9","\u09ef").replace("0","\u09e6");
        textView.setText(s2);
    }

    /**
     * Sets the theme, reads display preferences, chooses a launch mode from the intent, fills the
     * four parallel lists from the mode's cursor, then binds the adapter and the button listeners.
     * The list steps depend on cursorexpl having been set by exactly one of the mode branches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        //////////// Apply saved Night Mode////////////////
        if ( (night = PreferenceManager.getDefaultSharedPreferences(this).getInt("Night", 0)) != 0) {

            // The Night value read in the condition is kept in the night field, which every later
            // colour decision checks. In night mode the dark theme is set and night mode is
            // forced; otherwise ThemeColors is constructed instead.
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        }else {
            new ThemeColors(this, false);
        }
        //////////// Night Mode Ends ////////////////

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout is set only after the theme choice above, so the views are inflated with the
        // selected theme.
        setContentView(R.layout.bb_show_ayahs);
        mContext = BB_ShowAyahs.this;
        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        menu_linear = findViewById(R.id.menu_linear);
        tvGoTokenActiviy = findViewById(R.id.tvGoTokenActiviy);
        card_view = findViewById(R.id.card_view);
        card_view_lemma = findViewById(R.id.card_view_lemma);
        imgCopyLemma = findViewById(R.id.imgCopyLemma);

        //  -----for valuePassing
        txtSentence = findViewById(R.id.txtSentence);
        txtCharacterIdSn = findViewById(R.id.txtCharacterIdSn);
        txtWordIdSn = findViewById(R.id.txtWordIdSn);
        txtSntnceIdSn = findViewById(R.id.txtSntnceIdSn);
        txtRowNumber = findViewById(R.id.txtRowNumber);
        txtSuraNumber = findViewById(R.id.txtSuraNumber);
        txtSuraName = findViewById(R.id.txtSuraName);
        txtAyahNumber = findViewById(R.id.txtAyahNumber);
        txtTikaNumber = findViewById(R.id.txtTikaNumber);
        //  -----for valuePassing


        mainArabiLayout = findViewById(R.id.parentLayout);
        SharedPreferences sp_PrefsColr = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Each getInt defaults to 0, and the code below reads 0 as "no saved colour".
        backgroundcolor = sp_PrefsColr.getInt("bckgrndcolor", 0);
        arfntcolor = sp_PrefsColr.getInt("arfntcolor", 0);
        bnfntcolor = sp_PrefsColr.getInt("bnfntcolor", 0);
        tfsrfntcolor = sp_PrefsColr.getInt("tfsrfntcolor", 0);

        // The saved background colour applies only in day mode; in night mode, or when no colour
        // is saved, the layout's background drawable is removed.
        if(backgroundcolor != 0) {
            if (night != 0) {
                mainArabiLayout.setBackground(null);
            } else {

                mainArabiLayout.setBackgroundColor(backgroundcolor);
            }
        }else {
            mainArabiLayout.setBackground(null);
        }

        // The bookmarks controller is opened here only when both storage permissions are already
        // granted; otherwise a permission request is started and dbcon stays null until a popup
        // action creates its own.
        if (!checkAndRequestPermissions()){

            checkAndRequestPermissions();

        }else{

            dbcon = new SQLControllerBookMarks(this);
            dbcon.open();
        }

        // Opens the bundled database; every ayah, surah-name, word and explanation query below
        // goes through this handle.
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        listView = findViewById(R.id.tokenlistview);
        listView.setDividerHeight(0);

        //============================ Get Intent for multiple ayah viewing====///
        String viewType = getIntent().getStringExtra("normalView");
        // The modes are tried in this order, and the first extra that is present wins: normalView,
        // savedOvidhan, FromWordsGrammar, FromCopySuraAll, then the root-word extra. With none
        // present, cursorexpl stays null and the list shows no rows.
        if (viewType != null) {


            card_view.setVisibility(View.VISIBLE);
            card_view_lemma.setVisibility(View.GONE);

            // The surah number stays a string; it is bound later as the last query argument and
            // also shown with Bengali digits.
            suraId = getIntent().getStringExtra("suraNumber");
            headingSentence = getIntent().getStringExtra("headingSentence");
            snCHARACTERID = getIntent().getStringExtra("snCHARACTERID");
            snWORDID = getIntent().getStringExtra("snWORDID");
            snSENTENCEID = getIntent().getStringExtra("snSENTENCEID");

            // Each heading field is filled only when its extra exists, so a missing extra leaves
            // the layout's default text in place.
            if (getIntent().getStringExtra("headingRowNumber") != null) {
                englishToBengali(getIntent().getStringExtra("headingRowNumber"), txtRowNumber);
            }
            if (getIntent().getStringExtra("suraNames") != null) {
                txtSuraName.setText(getIntent().getStringExtra("suraNames"));
            }
            if (getIntent().getStringExtra("suraNumber") != null) {
                englishToBengali(getIntent().getStringExtra("suraNumber"), txtSuraNumber);
            }
            if (getIntent().getStringExtra("ayahNumbers") != null) {
                englishToBengali(getIntent().getStringExtra("ayahNumbers"), txtAyahNumber);
            }
            if (getIntent().getStringExtra("tikaNumbers") != null) {
                englishToBengali(getIntent().getStringExtra("tikaNumbers"), txtTikaNumber);
            }

            txtSentence.setText(headingSentence);
            // In this mode the three sentence ids are joined with dots in the first field, for
            // example "4.2.7", and the other two fields are cleared.
            txtCharacterIdSn.setText(snCHARACTERID+"."+snWORDID+"."+snSENTENCEID);
            txtWordIdSn.setText("");
            txtSntnceIdSn.setText("");

            if (night != 0) {
                txtSentence.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            }
            String allAyahString = getIntent().getStringExtra("suraIdArrayAsOneString");
            // The suraIdArrayAsOneString extra is required here, since a null value would throw.
            // Splitting "2, 5,7" gives ["2","5","7"], because whitespace around each comma is
            // consumed.
            allAyahArray = allAyahString.trim().split("\\s*\\,\\s*");

            // ayah ids followed by the surah id as bound arguments
            String[] queryArgs = Arrays.copyOf(allAyahArray, allAyahArray.length + 1);
            // The surah id fills the slot added by copyOf. With allAyahArray ["2","5"] and suraId
            // "3", the arguments are ["2","5","3"], matching "?,?" for the verse list and the
            // single "?" for the surah.
            queryArgs[allAyahArray.length] = String.valueOf(suraId);
            // There is no ORDER BY, so the order of the rows comes from SQLite and not from the
            // order of the ids in the extra.
            cursorexpl = database.rawQuery("SELECT "+SURAH_ID_QURAN+", "+VERSE_ID_QURAN+", "+ARABIC_AYAH+", "+BANGLA_AYAH+"  FROM "+TABLE_NAME+
                    " WHERE "+VERSE_ID_QURAN+" IN ("+makePlaceholders(allAyahArray.length)+") AND "+SURAH_ID_QURAN+" IN (  ?  )",queryArgs);


        }
        ///=======For saved OVIDHAN file showing==========================
        else if(getIntent().getStringExtra("savedOvidhan") != null){

            // Saved-file mode runs the same query as the normal view; only the heading fields are
            // filled differently.
            card_view.setVisibility(View.VISIBLE);
            card_view_lemma.setVisibility(View.GONE);

            suraId = getIntent().getStringExtra("suraNumber");
            headingSentence = getIntent().getStringExtra("headingSentence");
            txtSentence.setText(headingSentence);

            if (night != 0) {
                txtSentence.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            }

            snCHARACTERID = getIntent().getStringExtra("snCHARACTERID");
            snWORDID = getIntent().getStringExtra("snWORDID");
            snSENTENCEID = getIntent().getStringExtra("snSENTENCEID");
            // Unlike the normal view, the three ids are concatenated here without separators.
            txtCharacterIdSn.setText(snCHARACTERID+snWORDID+snSENTENCEID);
             txtWordIdSn.setText("");
            txtSntnceIdSn.setText("");

            if (getIntent().getStringExtra("suraNames") != null) {
                txtSuraName.setText(getIntent().getStringExtra("suraNames"));
            }

            if (getIntent().getStringExtra("headingRowNumber") != null) {
                englishToBengali(getIntent().getStringExtra("headingRowNumber"), txtRowNumber);
            }
            if (getIntent().getStringExtra("suraNumber") != null) {
                englishToBengali(getIntent().getStringExtra("suraNumber"), txtSuraNumber);
            }
            if (getIntent().getStringExtra("ayahNumbers") != null) {
                englishToBengali(getIntent().getStringExtra("ayahNumbers"), txtAyahNumber);
            }
            if (getIntent().getStringExtra("tikaNumbers") != null) {
                englishToBengali(getIntent().getStringExtra("tikaNumbers"), txtTikaNumber);
            }

            // Same required extra and comma split as in the normal view branch.
            String allAyahString = getIntent().getStringExtra("suraIdArrayAsOneString");
            allAyahArray = allAyahString.trim().split("\\s*\\,\\s*");

            // ayah ids followed by the surah id as bound arguments
            String[] queryArgs = Arrays.copyOf(allAyahArray, allAyahArray.length + 1);
            queryArgs[allAyahArray.length] = String.valueOf(suraId);
            cursorexpl = database.rawQuery("SELECT "+SURAH_ID_QURAN+", "+VERSE_ID_QURAN+", "+ARABIC_AYAH+", "+BANGLA_AYAH+"  FROM "+TABLE_NAME+
                    " WHERE "+VERSE_ID_QURAN+" IN ("+makePlaceholders(allAyahArray.length)+") AND "+SURAH_ID_QURAN+" IN (  ?  )",queryArgs);
        }
        ///=======For saved OVIDHAN file showing ends==========================
        else if (getIntent().getStringExtra("FromWordsGrammar") != null) {
            // Grammar mode shows the lemma card instead of the sentence card and works with a
            // single ayah given by surah and ayah extras.
            card_view_lemma.setVisibility(View.VISIBLE);
            card_view.setVisibility(View.GONE);

            TextView txtRow = findViewById(R.id.txtRow);
            TextView txtLemma = findViewById(R.id.txtLemma);
            TextView txtBanglaWords = findViewById(R.id.txtBangla);
            TextView txtCount = findViewById(R.id.txtCount);
            TextView txtInformation = findViewById(R.id.txtInformation);

            txtRow.setText(getIntent().getStringExtra("ROW_ID"));
            txtLemma.setText(getIntent().getStringExtra("ARABIC_CTEXT"));
            txtBanglaWords.setText(getIntent().getStringExtra("WORD_BANGLA"));

            String surahId = getIntent().getStringExtra("SURAH_ID");
            String ayahId = getIntent().getStringExtra("AYAH_ID");
            String wordId = getIntent().getStringExtra("WORD_ID");

            // Shows the position as "surah:ayah:word", for example "2:255:3".
            txtCount.setText(surahId+":"+ayahId+":"+wordId);
            txtInformation.setText("* "+surahId + "  \u09a8\u0982 \u09b8\u09c1\u09b0\u09be\u09b0  " + ayahId + "  \u09a8\u0982 \u0986\u09df\u09be\u09a4\u09c7\u09b0  "+ wordId + "  \u09a8\u0982 \u09b6\u09ac\u09cd\u09a6 \u0964 ");
            // Built from the text views after they are filled, so it holds the displayed values.
            // The copy icon later joins it with the first ayah's Arabic and translation.
            toCopyString1 = "  --------  "+ txtRow.getText().toString() + "  --------  "+ txtLemma.getText().toString() + "  --------  " + txtBanglaWords.getText().toString()+ "  --------  " + txtCount.getText().toString()+
                    "\n\n" + txtInformation.getText().toString() + "\n\n\n";


            if (night != 0) {

                txtLemma.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                txtInformation.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));

            }else {

                txtLemma.setTextColor(mContext.getResources().getColor(R.color.dark_purple2));
                txtInformation.setTextColor(mContext.getResources().getColor(R.color.dark_purple2));
            }

            // Both queries bind surah and ayah as arguments. The rowid query feeds the token
            // button, and the second feeds the list with the same four columns every mode uses.
            String[] verseArgs = {String.valueOf(surahId), String.valueOf(ayahId)};
            alquranCursor = database.rawQuery("SELECT rowid, * FROM  " + TABLE_NAME + " WHERE " + SURAH_ID_QURAN + " =?" + " AND " + VERSE_ID_QURAN + " =?" ,verseArgs);

            cursorexpl = database.rawQuery("SELECT "+SURAH_ID_QURAN+", "+VERSE_ID_QURAN+", "+ARABIC_AYAH+", "+BANGLA_AYAH+"  FROM "+TABLE_NAME+
                    " WHERE "+SURAH_ID_QURAN+" =? AND  "+VERSE_ID_QURAN+" =?", verseArgs );

        } else if (getIntent().getStringExtra("FromCopySuraAll") != null){

            // Copy-sura mode hides both heading cards but runs the same two single-ayah queries as
            // grammar mode, so the token button works here as well.
            card_view_lemma.setVisibility(View.GONE);
            card_view.setVisibility(View.GONE);

            String surahId = getIntent().getStringExtra("SURAH_ID");
            String ayahId = getIntent().getStringExtra("AYAH_ID");

            String[] verseArgs = {String.valueOf(surahId), String.valueOf(ayahId)};
            alquranCursor = database.rawQuery("SELECT rowid, * FROM  " + TABLE_NAME + " WHERE " + SURAH_ID_QURAN + " =?" + " AND " + VERSE_ID_QURAN + " =?" ,verseArgs);
            cursorexpl = database.rawQuery("SELECT "+SURAH_ID_QURAN+", "+VERSE_ID_QURAN+", "+ARABIC_AYAH+", "+BANGLA_AYAH+"  FROM "+TABLE_NAME+
                    " WHERE "+SURAH_ID_QURAN+" =? AND  "+VERSE_ID_QURAN+" =?", verseArgs );

        }else if(getIntent().getStringExtra("FromBB_BishoyOvidhan_EkNozoreAlquran") != null){

            // Root-word mode hides both cards and the menu bar, and reads its ayahs from
            // ek_nozore.db instead of the main database.
            card_view_lemma.setVisibility(View.GONE);

            card_view.setVisibility(View.GONE);
            menu_linear.setVisibility(View.GONE);
            String rootword = getIntent().getStringExtra("mainWord");
            getIntent().getStringExtra("occurance");
            setTitle("Root Word: "+rootword);
            String ayahsNumber = getIntent().getStringExtra("ayahs");
            Log.i(TAG, "onCreate: Ayahs : "+ayahsNumber);
            // The extra has the form "row:colors;row:colors". For "10:3;25:1,4" the loop gives
            // showedRows ["11","26"] and colorNumberList ["3","1,4"]. Each item needs a colon, or
            // reading index 1 throws.
            String[] ayahArray = ayahsNumber.trim().split("\\s*\\;\\s*");
            ArrayList<String> showedRows = new ArrayList<>();
            colorNumberList = new ArrayList<>();
            for (int i = 0; i < ayahArray.length; i++) {
                showedRows.add(String.valueOf(Integer.parseInt(ayahArray[i].trim().split("\\s*\\:\\s*")[0]) + 1));
                String colorNumber = ayahArray[i].trim().split("\\s*\\:\\s*")[1];
                colorNumberList.add(colorNumber);
            }
            // The incremented row numbers become allAyahArray, the argument handed to readAyahs.
            allAyahArray = new String[showedRows.size()];
            allAyahArray = showedRows.toArray(allAyahArray);

            // Failures here are only logged. If the controller cannot be built or the read fails,
            // cursorexpl stays null and the list is empty.
            try {
                dbSqlController = new EkNozoreDBSqlController(mContext, "ek_nozore.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dbSqlController != null) {
                try {
                    dbSqlController.openForAllApi();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (dbSqlController != null) {
                try {
                    cursorexpl = dbSqlController.readAyahs(allAyahArray);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ///////////////////////////////Goto Token Activity button///////////////////////////////////////////
        tvGoTokenActiviy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the grammar and copy-sura modes set alquranCursor; in the other modes a tap
                // just shows the toast.
                if(alquranCursor != null){

                    alquranCursor.moveToFirst();
                    // Assumes the single-ayah query found a row, because getString on an empty
                    // cursor throws.
                    String rowId = alquranCursor.getString(alquranCursor.getColumnIndex("rowid")); //column index
                    int intRowId = Integer.parseInt(rowId);
                    // TokenActivity receives the rowid minus one, so rowid 8 is sent as "7".
                    int decreased = intRowId-1;
                    Log.i("RowId is:","RowId is: " +rowId);
                    Intent intent = new Intent(mContext, TokenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    Bundle bundle = new Bundle();
                    bundle.putString("LISTVIEW_ROW_ID", decreased+"");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(BB_ShowAyahs.this,"Tafsir Row Mismatch", Toast.LENGTH_SHORT).show();
                }
            }
        });


        //----Get surah id of each row
        sUrahID = new ArrayList<String>();

        // A null cursor leaves all four lists below empty.
        if (cursorexpl != null)
            cursorexpl.moveToFirst();

        // For an empty cursor, isAfterLast is already true after moveToFirst, so the do-while body
        // never runs and the list stays empty.
        if (cursorexpl != null && !cursorexpl.isAfterLast()) {
            do {
                String surahidvar = cursorexpl.getString(cursorexpl.getColumnIndex(SURAH_ID_QURAN)); //column index
                sUrahID.add(surahidvar);
            } while (cursorexpl.moveToNext());
        }
        //----Get verse id of each row

        verSeID = new ArrayList<String>();

        // The previous loop left the cursor after its last row, so each pass rewinds first.
        // Because of this, all four lists get the same length and order.
        if (cursorexpl != null)
            cursorexpl.moveToFirst();

        if (cursorexpl != null && !cursorexpl.isAfterLast()) {
            do {
                String versidvar = cursorexpl.getString(cursorexpl.getColumnIndex(VERSE_ID_QURAN)); //column index
                verSeID.add(versidvar);
            } while (cursorexpl.moveToNext());
        }
        //----Get Bangla Translation of each row
        bangla_trans = new ArrayList<String>();

        // Third pass over the same rows, collecting the translation column by name.
        if (cursorexpl != null)
            cursorexpl.moveToFirst();

        if (cursorexpl != null && !cursorexpl.isAfterLast()) {
            do {
                String bangtranvar = cursorexpl.getString(cursorexpl.getColumnIndex(BANGLA_AYAH)); //column index
                bangla_trans.add(bangtranvar);
            } while (cursorexpl.moveToNext());
        }
//-------Get string set of Arabic Quran Verses
        arabic = new ArrayList<String>();

        if (cursorexpl != null)
            cursorexpl.moveToFirst();

        // Fourth pass; this list becomes the adapter's backing data, so its size sets the number
        // of list rows.
        if (cursorexpl != null && !cursorexpl.isAfterLast()) {
            do {
                String arabicquranvar = cursorexpl.getString(cursorexpl.getColumnIndex(ARABIC_AYAH)); //column index
                arabic.add(arabicquranvar);
            } while (cursorexpl.moveToNext());
        }
        //----Get string names of each Surah
        surah_list = new ArrayList<String>();
        // Only the id and name columns are read, and names are appended in query order. Later
        // lookups use index surah number minus one, which assumes the table returns surah 1 first
        // and then the rest in numeric order.
        String[] as_columns = new String[]{_ID_SURA, SURA_NAME};

        Cursor surahCursor = database.query(SURA_TABLE_NAME, as_columns, null, null, null, null, null);

        if (surahCursor != null)
            surahCursor.moveToFirst();

        if (!surahCursor.isAfterLast()) {
            do {
                String surahnamevar = surahCursor.getString(1); //column index
                surah_list.add(surahnamevar);
            } while (surahCursor.moveToNext());
        }
        // The cursor is closed at once because its names were copied into surah_list.
        surahCursor.close();

        //-------- Define an array adapter --------
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.bb_showayah_list_item, arabic ) {

            // Adapter over the arabic list. getView reads the other three lists at the same
            // position, so the parallel lists must not change size while the list is shown.
            Drawable icon;

            // Holds the row's views so a recycled row skips the findViewById calls. Only the
            // fields assigned in getView are used.
            class ViewHolder {
                TextView title;
                TextView title2;
                TextView arabic_verse;
                TextView bangla_verse;
                TextView tafsir_verse;
                TextView sura;
                ImageView icon;
                ImageView imagview;
                TextView tafsir_expl;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                ViewHolder holder;

                // The typefaces are loaded from assets on every getView call and reused below for
                // the translation and explanation fonts.
                Typeface roboto = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");
                Typeface roboto2 = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");
                Typeface roboto3 = Typeface.createFromAsset(parent.getContext().getAssets(), "SolaimanLipi.ttf");
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                //------Converting ArrayList to String Array-----
                String[] surah_array = new String[sUrahID.size()];
                // Each list is copied to an array on every call and then indexed by position; the
                // copies are read-only snapshots for this row.
                surah_array = sUrahID.toArray(surah_array);
                //------Converting ArrayList to String Array-----
                String[] versenumber_array = new String[verSeID.size()];
                versenumber_array = verSeID.toArray(versenumber_array);
                //------Converting ArrayList to String Array-----
                String[] arbcquran_array = new String[arabic.size()];
                arbcquran_array = arabic.toArray(arbcquran_array);
                //------Converting ArrayList to String Array-----
                String[] banglatranslation_array = new String[bangla_trans.size()];
                banglatranslation_array = bangla_trans.toArray(banglatranslation_array);

                // Reads this row's translation up front; null is handled further down.
                String banglatranslation_array_show = banglatranslation_array[position];
                //------Converting ArrayList to String Array-----
                String[] surahname_array = new String[surah_list.size()];
                surahname_array = surah_list.toArray(surahname_array);

                // A new row is inflated and its holder stored as the tag; a recycled row reuses
                // the holder, so every text, colour and listener below has to be set again on each
                // call.
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.bb_showayah_list_item, null);

                    holder = new ViewHolder();

                    holder.title = convertView.findViewById(R.id.surah_id);
                    holder.title2 = convertView.findViewById(R.id.verse_id);
                    holder.arabic_verse = convertView.findViewById(R.id.alquran_text1);
                    holder.bangla_verse = convertView.findViewById(R.id.alquran_text2);

                    holder.tafsir_verse = convertView.findViewById(R.id.tafsir);
                    holder.sura = convertView.findViewById(R.id.surah_name);
                    holder.imagview = convertView.findViewById(R.id.imagview);
                    holder.tafsir_expl = convertView.findViewById(R.id.tafsir_expl);

                    convertView.setTag( holder );
                }
                else {
                    holder = (ViewHolder) convertView.getTag();
                }

                getIntent().getExtras().getString("ArabicReading");

                // Surah id and verse id are shown as the raw strings from the cursor, and the word
                // dialog later parses them back out of these views.
                holder.title.setText(surah_array[position]);
                holder.title2.setText(versenumber_array[position]);

                // In root-word mode the verse is split on single spaces and the word at the
                // 1-based position is wrapped in a blue font tag. For colorNumberList entry "3,5"
                // only 3 is used, so the third word turns blue. A position past the last word
                // highlights nothing.
                if (getIntent().getStringExtra("FromBB_BishoyOvidhan_EkNozoreAlquran") != null){
                    String[] ayah_without_tokenIdNumber = arbcquran_array[position].trim().split(" ");
                    int colorTokenPosition = Integer.parseInt(colorNumberList.get(position).trim().split("\\s*\\,\\s*")[0]);
                    String wordsWithColor = "";
                    for (int i = 0; i < ayah_without_tokenIdNumber.length; i++) {

                        if(i == colorTokenPosition-1){
                            String colorWord = ayah_without_tokenIdNumber[i];
                            wordsWithColor = wordsWithColor + "<font color=blue> "+colorWord+"</font>"+"  ";
                        } else {
                            wordsWithColor = wordsWithColor + ayah_without_tokenIdNumber[i]+" ";
                        }
                    }
                    String ar_verse = "  "+wordsWithColor;
                    // The assembled string is HTML, so fromHtml turns the font tag into a coloured
                    // span.
                    holder.arabic_verse.setText(Html.fromHtml(ar_verse));
                } else {
                    // In other modes the Arabic text is shown exactly as stored.
                    holder.arabic_verse.setText(arbcquran_array[position]);

                }

                // Night mode takes priority over a saved Arabic colour. With no saved colour in
                // day mode, the layout's default text colour is kept.
                if(arfntcolor != 0){
                    if (night != 0) {

                        holder.arabic_verse.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                        mainArabiLayout.setBackground(null);
                    }else {
                        holder.arabic_verse.setTextColor(arfntcolor);
                    }

                }else if (night != 0) {

                    holder.arabic_verse.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                    mainArabiLayout.setBackground(null);
                }

                //---------------------For Fonts AND color-----------------------
                Typeface pdmsSaleem = Typeface.createFromAsset(parent.getContext().getAssets(), "XBZarIndoPak.ttf");
                Typeface pdmsSaleem2 = Typeface.createFromAsset(parent.getContext().getAssets(), "Dubai.ttf");
                Typeface pdmsSaleem3 = Typeface.createFromAsset(parent.getContext().getAssets(), "kolkata.ttf");
                Typeface pdmsSaleem4 = Typeface.createFromAsset(parent.getContext().getAssets(), "PDMS_Saleem.ttf");

                Typeface pdmsSaleem6 = Typeface.createFromAsset(parent.getContext().getAssets(), "qalam.ttf");

                SharedPreferences sp_ArbcFonts = PreferenceManager.getDefaultSharedPreferences(mContext);
                // A size of 0 means no saved size, and 30sp is used. A blank or unknown font name
                // falls through to qalam, the same as choosing qalam.
                int arbcFontSize = sp_ArbcFonts.getInt("arbfontSize", 0);
                String arbcFontStyle = sp_ArbcFonts.getString("arabicFonts", "");
                if(arbcFontSize == 0){

                    holder.arabic_verse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }else{
                    holder.arabic_verse.setTextSize(TypedValue.COMPLEX_UNIT_SP, arbcFontSize);
                }
                if(arbcFontStyle.equals("PDMS_Saleem")){
                    holder.arabic_verse.setTypeface(pdmsSaleem4);
                }else  if(arbcFontStyle.equals("Roboto")){
                    holder.arabic_verse.setTypeface(roboto2);
                }else  if(arbcFontStyle.equals("Dubai")){
                    holder.arabic_verse.setTypeface(pdmsSaleem2);
                }else  if(arbcFontStyle.equals("kolkata")){
                    holder.arabic_verse.setTypeface(pdmsSaleem3);
                }else  if(arbcFontStyle.equals("XBZarIndoPak")){
                    holder.arabic_verse.setTypeface(pdmsSaleem);
                }else  if(arbcFontStyle.equals("qalam")){
                    holder.arabic_verse.setTypeface(pdmsSaleem6);
                }else {
                    holder.arabic_verse.setTypeface(pdmsSaleem6);
                }
                //---------------------For Fonts AND color-----------------------

                int suraIDint = Integer.parseInt(surah_array[position]);
                // Names are looked up by surah number minus one, so surah "2" reads surah_list
                // index 1. A number larger than the list's size would throw.
                holder.sura.setText(surahname_array[suraIDint-1]);

                //---------------------for Night Mode day nigth--------
                if (night != 0) {

                    // In day mode these views keep the layout's colours.
                    holder.title.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                    holder.title2.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                    holder.sura.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));

                }
                //---------------------for Night Mode day nigth ends --------

                //--------Super Script -------------Start
                if(banglatranslation_array[position] != null) {
                    //------========Added for hyperlinked Support==========================
                    String context1 = banglatranslation_array[position];

                    // Every Bengali digit and the parenthesised marker get their own blue
                    // superscript tag. Multi-digit numbers still end up as one run of adjacent
                    // digits in the rendered text, which is what the pattern below matches.
                    SpannableString ss4 = new SpannableString(Html
                            .fromHtml(context1
                                    .replace("\u09e7", "<font color = 'blue'><sup>\u09e7</sup></font>")
                                    .replace("\u09e8", "<font color = 'blue'><sup>\u09e8</sup></font>")
                                    .replace("\u09e9", "<font color = 'blue'><sup>\u09e9</sup></font>")
                                    .replace("\u09ea", "<font color = 'blue'><sup>\u09ea</sup></font>")
                                    .replace("\u09eb", "<font color = 'blue'><sup>\u09eb</sup></font>")
                                    .replace("\u09ec", "<font color = 'blue'><sup>\u09ec</sup></font>")
                                    .replace("\u09ed", "<font color = 'blue'><sup>\u09ed</sup></font>")
                                    .replace("\u09ee", "<font color = 'blue'><sup>\u09ee</sup></font>")
                                    .replace("\u09ef", "<font color = 'blue'><sup>\u09ef</sup></font>")
                                    .replace("\u09e6", "<font color = 'blue'><sup>\u09e6</sup></font>")
                                    .replace("(\u0995)", "<font color = 'blue'><sup>(\u0995)</sup></font>")
                                    .replace("\\n", "<br/>")));

                    // The pattern looks for runs of digits, optionally led by "-" or ":". \p{Nd} is
                    // any decimal digit, the Bengali ones too, so the rendered tika numbers are found
                    // here (\d matches Bengali digits on Android only, not on other Java hosts).
                    Pattern spannablePattern = Pattern.compile("\\p{Nd}+|\\-\\p{Nd}+|\\:\\p{Nd}+");
                    // At each position the regex tries the plain digit run first. For text
                    // containing ":12" in Bengali digits, the colon is not a digit, so the third
                    // alternative matches ":" plus the digits as one token. That leading colon
                    // later sends the tap to the vumika path.
                    final Matcher matcher22 = spannablePattern.matcher(ss4);
                    // all tika numbers of this ayah, passed on when one of them is clicked
                    final List<String> getTokenStrings = new ArrayList<String>();

                    // Every match in the rendered translation becomes a separate clickable number,
                    // and each one also adds its ASCII form to getTokenStrings.
                    while (matcher22.find()) {

                        String id = matcher22.group();

                        // These values are captured per match, so each span's handler gets this
                        // row's Arabic, translation and verse number.
                        String idArabic = arbcquran_array[position];
                        String idBangla = banglatranslation_array[position];
                        String idAyahNmbr = versenumber_array[position];

                        // Bengali digits become ASCII, so "১২" is stored as "12"; a leading "-" or
                        // ":" is kept.
                        String matchnumbers = id.replace("\u09e7", "1").replace("\u09e8", "2").replace("\u09e9", "3")
                                .replace("\u09ea", "4").replace("\u09eb", "5").replace("\u09ec", "6").replace("\u09ed", "7")
                                .replace("\u09ee", "8").replace("\u09ef", "9").replace("\u09e6", "0");
                        getTokenStrings.add(matchnumbers);

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                                    // The number is read back from the tapped span's own range in
                                    // the view's text, so the handler does not depend on the
                                    // matcher state after the loop.
                                    Spanned s = (Spanned) ((TextView) widget).getText();

                                    int start = s.getSpanStart(this);
                                    int end = s.getSpanEnd(this);

                                    String id = s.subSequence(start, end).toString().replace("\u09e7", "1")
                                            .replace("\u09e8", "2").replace("\u09e9", "3").replace("\u09ea", "4")
                                            .replace("\u09eb", "5").replace("\u09ec", "6").replace("\u09ed", "7")
                                            .replace("\u09ee", "8").replace("\u09ef", "9").replace("\u09e6", "0");

                                    // Only a colon-prefixed number, such as ":3", is treated as a
                                    // vumika link; plain and hyphen-led numbers go to the
                                    // explanation paths.
                                    boolean matched = id.matches("\\:\\d+");

                                    if (matched == true) {

                                        // Each "#digits" link in the row's text starts its own
                                        // ReadingVumika activity, so a translation containing two
                                        // such links opens two activities. Other URLs are ignored
                                        // on this path.
                                        SpannableStringBuilder buffer = new SpannableStringBuilder(ss4);
                                        URLSpan[] urls = buffer.getSpans(0, ss4.length(), URLSpan.class);

                                        for (URLSpan url : urls) {

                                            String sURl = url.getURL();

                                                if (sURl.matches("#\\d+")) {

                                                Intent intent = new Intent(mContext, ReadingVumika.class);
                                                String numberString = sURl.replace("#", "");
                                                int vumikaId = Integer.parseInt(numberString);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("VUMIKA_ROW_ID", vumikaId);
                                                intent.putExtras(bundle);
                                                mContext.startActivity(intent);
                                            }
                                        }

                                    } else {

                                        // A saved value of "" means nothing was chosen yet, and
                                        // that case is handled the same as full screen.
                                        String TikaViewSystem =  PreferenceManager.getDefaultSharedPreferences(mContext)
                                                .getString("TikaViewSystem","");

                                    if(TikaViewSystem.equals("NextActivityFullScreen") || TikaViewSystem.equals("")){

                                        // TokenExplShow receives the surah number, the row's texts
                                        // and the whole list of numbers in this translation, not
                                        // the tapped number on its own.
                                        String tikaClickedNumber = String.valueOf(suraIDint);
                                        Intent intent = new Intent(mContext, TokenExplShow.class);
                                        Bundle bundle = new Bundle();
                                        String[] stringArray = new String[getTokenStrings.size()];
                                        stringArray = getTokenStrings.toArray(stringArray);
                                        bundle.putString("SURAH_ID", tikaClickedNumber);
                                        bundle.putString("ARABIC", idArabic);
                                        bundle.putString("BANGLA", idBangla);
                                        bundle.putString("AYAHNUM", idAyahNmbr);
                                        bundle.putStringArray("Allexpel", stringArray); //Array To Intent
                                        bundle.putString("fromTokenToExpl","fromClickTikaNumber");
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);

                                    }else if(TikaViewSystem.equals("AlertWindow")){

///=====================Use alert DialogBox-----------------
                                    Cursor explCursor;
                                    // The tapped id is used as it stands, so a hyphen-led match
                                    // keeps its "-" in the expl_id comparison.
                                    explCursor = database.rawQuery("SELECT "+EXPL_ID+", "+SURA_ID+", "+EXPL_VERSE+" FROM "+TABLE_NAME_EXPL
                                            +" WHERE "+EXPL_ID+" = '"+id+"' AND "+SURA_ID+" = '"+suraIDint+"'", null);

                                    tafsir_expl = new ArrayList<String>();

                                    if (explCursor != null)
                                        explCursor.moveToFirst();

                                    // The explanations of every matching row are collected, but
                                    // only the first is shown and saved.
                                    if (!explCursor.isAfterLast()) {
                                        do {
                                            String tafsirexplvar = explCursor.getString(explCursor.getColumnIndex(EXPL_VERSE)); //column index
                                            tafsir_expl.add(tafsirexplvar);

                                        } while (explCursor.moveToNext());
                                    }
                                    explCursor.close();

                                    // With no explanation row for this surah and id, only a toast
                                    // is shown and no dialog opens.
                                    if (tafsir_expl.isEmpty() == false) {

                                        //----Convert ArrayList To String Array----
                                        final String[] stringArray = tafsir_expl.toArray(new String[tafsir_expl.size()]);

                                        AlertDialog.Builder adb = new AlertDialog.Builder(mContext, R.style.CustomDialogTheme);
                                        LayoutInflater lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        // The dialog content comes from a layout whose adb_explTv
                                        // view shows the explanation text.
                                        View linearLayout = lInflater.inflate(R.layout.token_adb_list_item, null);
                                        adb.setView(linearLayout);

                                        final TextView tvExpl = linearLayout.findViewById(R.id.adb_explTv);

                                            adb.setPositiveButton("Ok", null);
                                            // Stores the explanation as a note, then opens
                                            // FileSavedList with the same text. Nothing is saved
                                            // when a storage permission is missing, and the user
                                            // has to tap again after granting it.
                                            adb.setNeutralButton("SAVE Note&File", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if(!checkAndRequestPermissions()){

                                                        checkAndRequestPermissions();

                                                    }else{
                                                        SQLControllerNotes notesdb = new SQLControllerNotes(mContext);
                                                        notesdb.open();

                                                        // A date stamp (dd-MM-yy) and a 12-hour time stamp
                                                        // (hh-mm) head the note. The hour has no AM/PM
                                                        // marker, so 9 AM and 9 PM give the same stamp.
                                                        String dateApiLetter = new SimpleDateFormat("dd-MM-yy").format(new Date());
                                                        String timeApiLetter = new SimpleDateFormat("hh-mm").format(new Date());
                                                        String notesTxt = "\u09a4\u09be\u09b0\u09bf\u0996: "+dateApiLetter+"       \u09b8\u09ae\u09df: "+timeApiLetter+"\\n\\n"
                                                                   +suraIDint+"-\u09a8\u0982 \u09b8\u09c1\u09b0\u09be--\u099f\u09bf\u0995\u09be \u09a8\u0982:-"+id+"\\n\\n"+stringArray[0];

                                                        // The text still holds literal backslash-n pairs;
                                                        // they are turned into real line separators here.
                                                        String inputToNotes = notesTxt.replace("\\n",System.getProperty("line.separator"));
                                                        // The non-greedy pattern removes each tag on its
                                                        // own, so "<b>x</b>" becomes "x" and the text
                                                        // between tags stays.
                                                        String inputToFiles2 = inputToNotes.replaceAll("<.*?>", "");
                                                        String tafsirExplTxt2Notes = inputToFiles2;
                                                        notesdb.insertData(tafsirExplTxt2Notes);

                                                        // The permission is checked a second time before the
                                                        // files screen opens, after the note has already
                                                        // been inserted.
                                                        if (!checkAndRequestPermissions()) {

                                                            checkAndRequestPermissions();

                                                        } else {

                                                            Intent intent_savedList = new Intent(BB_ShowAyahs.this, FileSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            intent_savedList.putExtra("ayatOrExplToSaveToDars", tafsirExplTxt2Notes);
                                                            startActivity(intent_savedList);
                                                        }
                                                    }
                                                }
                                            });

                                    // Copies the explanation as shown in the dialog, with the HTML
                                    // already rendered, so no tags end up on the clipboard.
                                    adb.setNegativeButton("COPY", new DialogInterface.OnClickListener(){
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) 
                                                {
                                                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", tvExpl.getText()));

                                                    Toast.makeText(mContext.getApplicationContext(), "copied", Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            // The dialog is created before its text view is
                                            // styled, which still works because the view object is
                                            // shared; it is only shown at the end of this branch.
                                            final AlertDialog tokenExpl = adb.create();


                                            ///////==========Font size and style for the explanation=======
                                            SharedPreferences explFontSizeFonts = PreferenceManager.getDefaultSharedPreferences(mContext);
                                            // A size of 0 means no saved size, and 16sp is used;
                                            // an unknown or blank font name falls back to Roboto.
                                            int explSize = explFontSizeFonts.getInt("explfontSize", 0);
                                            String explFont = explFontSizeFonts.getString("explfontStyle", "");

                                            if(explSize == 0){

                                                tvExpl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                            }else{
                                                tvExpl.setTextSize(TypedValue.COMPLEX_UNIT_SP, explSize);
                                            }

                                            if(explFont.equals("ROBOTO")){
                                                tvExpl.setTypeface(roboto2);
                                            }else  if(explFont.equals("SOLAIMANLIPI")){
                                                tvExpl.setTypeface(roboto3);
                                            }else  if(explFont.equals("HANDWRITING")){
                                                tvExpl.setTypeface(roboto);
                                            }else {
                                                tvExpl.setTypeface(roboto2);
                                            }

                                            // This spannable is built from the explanation and
                                            // the loop reads spans from it, but the text finally
                                            // shown comes from setTextViewHTML below.
                                            Spannable spannable = new SpannableString(Html.fromHtml(stringArray[0]
                                                    .replace("\\n", "<br/>")));
                                            //----Remove UnderLine From Superscripted Links-----///////
                                            for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                                                // Reading start and end before removeSpan is
                                                // required, because after removal the span has no
                                                // position.
                                                int start2 = spannable.getSpanStart(span);
                                                int end2 = spannable.getSpanEnd(span);
                                                spannable.removeSpan(span);
                                                spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start2, end2, 0);
                                            }

                                            // The link colour is set before the text so the links
                                            // drawn by setTextViewHTML use it.
                                            tvExpl.setLinkTextColor(Color.BLUE);
                                            // Renders the explanation with every link routed
                                            // through makeLinkClickable, so tika, map and vumika
                                            // links inside it open their own screens.
                                            setTextViewHTML(tvExpl, stringArray[0]);

                                            //setTextColor:---For NightMode
                                            if(tfsrfntcolor != 0){

                                                // Same priority as the verse text: night mode
                                                // overrides the saved explanation colour.
                                                if (night != 0) {
                                                    tvExpl.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                                                    mainArabiLayout.setBackground(null);
                                                }else {
                                                    tvExpl.setTextColor(tfsrfntcolor);
                                                }

                                            }else if (night != 0) {
                                                tvExpl.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                                                mainArabiLayout.setBackground(null);
                                            }

                                            tokenExpl.show();

                                        } else {
                                            Toast.makeText(getApplicationContext(), "position null", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }

                                }

                            @Override
                            public void updateDrawState(TextPaint ds) {

                                // Drawn as blue text without underline, so the numbers look like
                                // the superscripts and not like web links.
                                ds.setUnderlineText(false);
                                ds.setColor(Color.rgb(0, 0, 255));
                            }
                        };

                        // The three spans cover the same matched range. RelativeSizeSpan 1.0 keeps
                        // the size, the ClickableSpan handles taps, and the foreground span keeps
                        // the text blue.
                        ss4.setSpan(new RelativeSizeSpan(1.0f), matcher22.start(), matcher22.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss4.setSpan(clickableSpan, matcher22.start(), matcher22.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss4.setSpan(new ForegroundColorSpan(Color.BLUE), matcher22.start(), matcher22.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    //----Customized Bangla fonts setting-Start----///
                    SharedPreferences sp_fontStyleSz = PreferenceManager.getDefaultSharedPreferences(mContext);
                    // Translation size defaults to 16sp when 0 is saved; any unknown font name
                    // falls back to Roboto.
                    int fontSize = sp_fontStyleSz.getInt("fontSize", 0);
                    String fontStyle = sp_fontStyleSz.getString("fontStyle", "");
                    if (fontSize == 0) {
                        holder.bangla_verse.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        holder.bangla_verse.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    }
                    if (fontStyle.equals("ROBOTO")) {
                        holder.bangla_verse.setTypeface(roboto2);
                    } else if (fontStyle.equals("SOLAIMANLIPI")) {
                        holder.bangla_verse.setTypeface(roboto3);
                    } else if (fontStyle.equals("HANDWRITING")) {
                        holder.bangla_verse.setTypeface(roboto);
                    } else {
                        holder.bangla_verse.setTypeface(roboto2);
                    }
                    //----Customized Bangla fonts setting-End----///

                    holder.bangla_verse.setMovementMethod(LinkMovementMethod.getInstance());
                    // Required for the clickable numbers to receive taps; the spannable is set
                    // after the movement method.
                    holder.bangla_verse.setText(ss4);

                    //setTextColor:---For NightMode
                    if(bnfntcolor != 0){

                        // Same priority rule for the translation colour: night mode wins over a
                        // saved colour.
                        if (night != 0) {
                            holder.bangla_verse.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                            mainArabiLayout.setBackground(null);
                        }else {
                            holder.bangla_verse.setTextColor(bnfntcolor);
                        }

                    }else if (night != 0) {
                        holder.bangla_verse.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                        mainArabiLayout.setBackground(null);
                    }

                } else {

                    // A null translation shows an empty view with no clickable numbers, and the
                    // font and colour settings above are skipped for this row.
                    holder.bangla_verse.setText(banglatranslation_array[position]);

                }

                //---------Create Copy Dialogbox-----------
                final TextView textToCopy = new TextView(BB_ShowAyahs.this);
                // Off-screen TextViews hold snapshots of this row's text for the popup actions.
                // They are created on each bind, so each listener copies the row it was bound
                // with.
                final TextView textToCopyArabic = new TextView(BB_ShowAyahs.this);

                // Format of the full copy: "surahId:surahName:verseId", a blank line, the Arabic
                // text, a blank line, then the translation as displayed.
                String modifyTextToCopyAyah = holder.title.getText().toString() // surah_id
                        +":"+holder.sura.getText().toString() // surah_name
                        +":"+ holder.title2.getText().toString() //verse_id
                        +"\n"+"\n"+holder.arabic_verse.getText().toString() //arabic_verse
                        +"\n"+"\n"+holder.bangla_verse.getText().toString();

                String modifyTextToCopyAyah_Arabic = holder.title.getText().toString() // surah_id
                        +":"+holder.sura.getText().toString() // surah_name
                        +":"+ holder.title2.getText().toString() //verse_id
                        +"\n"+"\n"+holder.arabic_verse.getText().toString(); //arabic_verse

                textToCopy.setText(modifyTextToCopyAyah);

                textToCopyArabic.setText(modifyTextToCopyAyah_Arabic);
                // These hold the raw ids so the word dialog can parse them after the holder has
                // been rebound to another row.
                final TextView surahTextView = new TextView(BB_ShowAyahs.this);
                final TextView verseTextView = new TextView(BB_ShowAyahs.this);

                surahTextView.setText(holder.title.getText().toString());
                verseTextView.setText(holder.title2.getText().toString());
                try{
                    // Each bind replaces the listener, so a recycled row never keeps the previous
                    // row's text.
                    holder.imagview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (view.getId() == R.id.imagview) {

                                PopupMenu popupMenu = new PopupMenu(mContext, view);
                                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                                // The menu's delete_audio item is always disabled on this screen.
                                popupMenu.getMenu().findItem(R.id.delete_audio).setEnabled(false);
                                popupMenu.show();


                                ///////@Current date and time as heading////////////
                                SimpleDateFormat today = new SimpleDateFormat("dd-MM-yy");
                                String date2file_name= today.format(new Date());

                                SimpleDateFormat todayTime = new SimpleDateFormat("hh-mm");

                                // The same date and 12-hour time header as the notes text. The
                                // literal backslash-n pairs are turned into line separators next,
                                // and then tags are stripped.
                                String bookMarkTxt = "\u09a4\u09be\u09b0\u09bf\u0996: "+ date2file_name+ "       \u09b8\u09ae\u09df: "+todayTime.format(new Date())+"\\n\\n"
                                        +textToCopy.getText().toString();

                                String inputToCopy = bookMarkTxt.replace("\\n",System.getProperty("line.separator"));

                                 final String bookMarkTxt2 = inputToCopy.replaceAll("<.*?>", "");

                                //--=============Called For PopUpMenu onClick Action ========
                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem menuItem) {
                                        // Each case uses bookMarkTxt2 or the row snapshots. The
                                        // result is true for every item, so the tap is always
                                        // reported as handled.
                                        switch (menuItem.getItemId()) {
                                            // Copies the full ayah snapshot without the date
                                            // header.
                                            case R.id.menu_copy:

                                                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                clipboardManager.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", textToCopy.getText()));

                                                Toast.makeText(mContext, "Copied OK", Toast.LENGTH_SHORT).show();
                                                break;


                                            // Copies only the header line and the Arabic text.
                                            case R.id.menu_copy_arabic:

                                                ClipboardManager clipboardManager2 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                clipboardManager2.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", textToCopyArabic.getText()));

                                                Toast.makeText(mContext, "Copied Only Arabic", Toast.LENGTH_SHORT).show();
                                                break;

                                            case R.id.menu_saveto_bookmarks:    ///////////===Work As Save to BookMarks ======

                                                if (!checkAndRequestPermissions()) {

                                                    checkAndRequestPermissions();

                                                } else {

                                                    // A new bookmarks controller is opened for every
                                                    // save, replacing the field set in onCreate.
                                                    dbcon = new SQLControllerBookMarks(mContext);
                                                    dbcon.open();
                                                        dbcon.insertData(bookMarkTxt2);

                                                    Intent intent_savedList = new Intent(BB_ShowAyahs.this, BookMarksSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent_savedList);

                                                    Toast.makeText(mContext.getApplicationContext(), "Saved to BookMarks!", Toast.LENGTH_LONG).show();
                                                }
                                                break;


                                            // Only passes the text to FileSavedList; nothing is
                                            // stored on this screen.
                                            case R.id.menu_saveto_dars:///////////===Work As Save to Dars ======

                                                if (!checkAndRequestPermissions()) {

                                                    checkAndRequestPermissions();

                                                } else {

                                                    Intent intent_saveDars= new Intent(BB_ShowAyahs.this, FileSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent_saveDars.putExtra("ayatOrExplToSaveToDars", bookMarkTxt2);
                                                    startActivity(intent_saveDars);

                                                }
                                                break;

                                            case R.id.menu_saveto_notes://///////===Work As Save to Notes ======

                                                if(!checkAndRequestPermissions()){

                                                    checkAndRequestPermissions();

                                                }else{
                                                    // Inserts the dated text into the notes database,
                                                    // then opens the notes list.
                                                    SQLControllerNotes notesdb = new SQLControllerNotes(mContext);
                                                    notesdb.open();

                                                    notesdb.insertData(bookMarkTxt2);
                                                    Intent intent_savedList = new Intent(BB_ShowAyahs.this, NotesSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent_savedList);
                                                    Toast.makeText(mContext, "Saved to offline!", Toast.LENGTH_LONG).show();
                                                }
                                                break;


                                            // No permission check here; the text is passed to
                                            // OnlineSavedNotes as the saveAyah extra.
                                            case R.id.menu_saveto_online:////////===Work As Save to OnLineStorage ======

                                                Intent intent_saveOnLine = new Intent(BB_ShowAyahs.this, OnlineSavedNotes.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent_saveOnLine.putExtra("saveAyah", bookMarkTxt2);
                                                startActivity(intent_saveOnLine);
                                                Toast.makeText(mContext, "Saved to online!",Toast.LENGTH_LONG).show();

                                                break;


                                            case R.id.menu_share://///////===Work As Share ======

//======Copy To Clipboard latest-----------------------------------------------
                                                ClipboardManager clipboardManager3 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                // Share also puts the ayah on the clipboard before
                                                // the chooser opens.
                                                clipboardManager3.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", textToCopy.getText()));
//------------------------------------------------

                                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                                sendIntent.setType("text/plain");
                                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, textToCopy.getText().toString());

                                                // The chooser wraps the send intent, so the user
                                                // picks the target app each time.
                                                mContext.startActivity(Intent.createChooser(sendIntent, "Share Ayah!"));

                                                Toast.makeText(mContext, "Share Ayah!",Toast.LENGTH_LONG).show();
                                                break;

                                            default:

                                        }
                                        return true;
                                    }

                                });//--=============For PopUpMenu OnClick Ends Here========
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

///////////////////////////////////On word Click//////////////////////////////////
                    holder.arabic_verse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The word dialog's copy of the ayah's words is headed with this ayah.
                            Common.COMMON_SURA_NAME = surah_list.get(Integer.parseInt(sUrahID.get(position)) - 1);
                            Common.COMMON_ARABIC_AYAH = arabic.get(position);
                            Common.COMMON_BENGALI_TRANS = bangla_trans.get(position);
                            AlertDialog.Builder adb = new AlertDialog.Builder(mContext);

                            // Initialize a new instance of LayoutInflater service
                            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflate the custom layout/view
                            View customView = inflater.inflate(R.layout.word_meaning_layout,null);
                            ListView wordListview = customView.findViewById(R.id.wordListview);

                            // A custom title view gives the dialog a fixed padding and a colour
                            // that follows night mode.
                            final TextView tv = new TextView(mContext);
                            tv.setText("\u201d\u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6\u09c7\u09b0 \u0989\u09aa\u09b0 \u099f\u09be\u099a \u0995\u09b0\u09c1\u09a8\u201d");
                            tv.setPadding(30, 30, 20, 0);
                            tv.setTextSize(20);

                            if(night != 0){

                                tv.setTextColor( ContextCompat.getColor(mContext, R.color.nghtTxtColor));

                            }else{
                                tv.setTextColor( ContextCompat.getColor(mContext, R.color.black));
                            }

                            adb.setCustomTitle(tv);
                            TextView alquran_en_adb = customView.findViewById(R.id.alquran_en_adb);

                            /////////Filter Number//////
                            String surahNumStr = surahTextView.getText().toString().replaceAll("\\D", "").trim();
                            String verseNumStr = verseTextView.getText().toString().replaceAll("\\D", "").trim();
                            // Every non-digit is stripped from the saved ids before parsing, so "
                            // 12 " becomes 12. An id with no digits would make parseInt throw.
                            int surahNum = Integer.parseInt(surahNumStr);
                            int verseNum = Integer.parseInt(verseNumStr);

                            // Surah 1 looks up the previous verse id in the words table
                            int modifyVerseNum;
                            if(surahNum == 1){

                                // For surah 1, verse 3 looks up verse 2 in the words table; every
                                // other surah uses the verse number unchanged.
                                modifyVerseNum = verseNum-1;
                            }else{

                                modifyVerseNum = verseNum;
                            }

                            // Every word row of that verse, in table order, feeds both the word
                            // list and the Copy All button.
                            Cursor cursor3 = database.rawQuery("SELECT rowid, * FROM  " + WORDS_TABLE_NAME + " WHERE " + SURAH_ID + "='" + surahNum + "' AND " + VERSE_ID + "='" + modifyVerseNum+"'", null );

                            // The columns in from are bound to the views in to by position: surah
                            // id, verse id, Arabic word and Bengali meaning.
                            final String[] from = new String[] {SURAH_ID, VERSE_ID, WORDS_AR, WORDS_BN};
                            final int[] to = new int[] {R.id.surah_id_adb, R.id.verse_id_adb, R.id.alquran_text1_adb, R.id.alquran_text2_adb};

                            Custom_Cursor_Adb adp = new Custom_Cursor_Adb(mContext, R.layout.adb_list_item, cursor3, from, to, 2);
                            wordListview.setAdapter(adp);

                            // A final copy is needed so the anonymous listeners can capture the
                            // cursor.
                            final Cursor finalCursor4 = cursor3;

                            adb.setNeutralButton("Copy All", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The adapter may have moved the cursor, so it is rewound
                                    // before reading.
                                    if(finalCursor4 != null)
                                        finalCursor4.moveToFirst();

                                    // The text begins with a newline and adds each pair as "arabic
                                    // =   bangla" followed by a blank line. An empty cursor copies
                                    // just the single newline.
                                    String preDefMassage = "\n";
                                    if(!finalCursor4.isAfterLast()) {
                                        do {
                                            String arWord = finalCursor4.getString(finalCursor4.getColumnIndex(WORDS_AR)); //column index
                                            String bnWord = finalCursor4.getString(finalCursor4.getColumnIndex(WORDS_BN)); //column index
                                            preDefMassage = preDefMassage+arWord+"  =   "+bnWord+"\n\n";

                                        } while (finalCursor4.moveToNext());
                                    }

                                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", preDefMassage));

                                        Toast.makeText(BB_ShowAyahs.this, "\u098f\u0987 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09b8\u0995\u09b2 \u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5 \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", Toast.LENGTH_LONG).show();
                                }
                            });

                            adb.setView(customView);
                            final AlertDialog dialog = adb.create();
                            // The cursor stays open while the dialog's list uses it and is closed
                            // only when the dialog is dismissed.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    finalCursor4.close();
                                }
                            });
                            dialog.show();
                        }
                    });

                return convertView;
            }
        };
        ///------Finished ArrayAdapter---------
        listView.setAdapter(adapter);


        // Only the first row is used, and only when both lists have one. With no rows,
        // toCopyString2 stays null.
        if (arabic != null && arabic.size() > 0 && bangla_trans != null && bangla_trans.size() > 0) {
            toCopyString2 = arabic.get(0)+"\n\n"+bangla_trans.get(0);
        }

        // Fixed at this point from the two strings. Both are set only in grammar mode, the only
        // mode where the lemma card with this copy icon is visible.
        final String copyString = toCopyString1 + toCopyString2;
        imgCopyLemma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboardManager2 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager2.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", copyString));
                Toast.makeText(mContext, "copied", Toast.LENGTH_LONG).show();

            }
        });

        // The view button's popup stores display preferences. TikaViewSystem is read on each tap
        // of a tika number, so it takes effect at once, while Night changes need a recreate.
        final Button button = findViewById(R.id.view);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "\u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09b0\u09ac\u09c0 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u0989\u09aa\u09b0 \u099f\u09be\u099a \u0995\u09b0\u09c1\u09a8", Toast.LENGTH_SHORT).show();

                try {
                    if(view.getId() == R.id.view) {
                        PopupMenu popupMenu = new PopupMenu(mContext, view);
                        popupMenu.getMenuInflater().inflate(R.menu.bb_showayah_view_menu, popupMenu.getMenu());
                        popupMenu.show();
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.menu_fullscreen:

                                        // apply() writes asynchronously, but the in-memory
                                        // preferences already hold the new value for the next tap.
                                        editor.putString("TikaViewSystem", "NextActivityFullScreen");
                                        Toast.makeText(mContext, "\u099f\u09bf\u0995\u09be \u09ab\u09c1\u09b2 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7 \u09a6\u09c7\u0996\u09be\u09ac\u09c7", Toast.LENGTH_LONG).show();
                                        editor.apply();

                                        break;

                                    case R.id.menu_window:

                                        editor.putString("TikaViewSystem", "AlertWindow");
                                        Toast.makeText(mContext, "\u099f\u09bf\u0995\u09be \u0989\u0987\u09a8\u09cd\u09a1\u09cb\u09a4\u09c7 \u09a6\u09c7\u0996\u09be\u09ac\u09c7\u0964 \u09af\u09c7 \u0995\u09c7\u09be\u09a8 \u099f\u09bf\u0995\u09be \u09a8\u09ae\u09cd\u09ac\u09b0\u09c7 \u099f\u09be\u099a \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_LONG).show();
                                        editor.apply();

                                        break;

                                    case R.id.nightMode_ON:

                                        // Night is stored as 1, and any non-zero value means night
                                        // mode in onCreate and the adapter.
                                        editor.putInt("Night", 1);
                                        editor.apply();
                                        mainArabiLayout.setBackground(null);
                                        // recreate() runs onCreate again, which reads the new
                                        // Night value and picks the theme before the layout is
                                        // inflated.
                                        recreate();
                                        break;

                                    case R.id.nightMode_OFF:

                                        editor.putInt("Night", 0);
                                        editor.apply();
                                        recreate();
                                        break;

                                    default:

                                }
                                return true;
                            }
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

/**
 * Marks every occurrence of search in originalText with a background colour and bold red text,
 * matching on text with accents removed. Offsets from the normalized text are applied to the
 * original, so they line up only where stripping marks keeps the length. For example "Cafe" in "Le
 * Café" is found at 3 and spans 3 to 7, covering "Café".
 */
public CharSequence highlight(String search, String originalText) {
    // ignore accents
    String normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFKD)
            .replaceAll("\\p{M}", "");

    String normalizedSearch = Normalizer.normalize(search, Normalizer.Form.NFKD)
            .replaceAll("\\p{M}", "");
    // compute start and end positions for the same normalized text
    int start = normalizedText.indexOf(normalizedSearch);

    // When there is no match, the original String is returned unchanged and no spans are added.
    if (start < 0) {
        // not found, nothing to do
        return originalText;
    } else {
        // highlight each appearance in the original text
        // while searching in normalized text
        Spannable highlighted = new SpannableString(originalText);
        while (start >= 0) {
            // Both ends are clamped to the normalized length before the spans are set on the
            // original text.
            int spanStart = Math.min(start, normalizedText.length());
            int spanEnd = Math.min(start + normalizedSearch.length(),
                    normalizedText.length());

            // A single empty state set matches every view state, so the text is red in all states.
            ColorStateList red = new ColorStateList(
                    new int[][] { new int[] {} },
                    new int[] { 0xFFFF0000 }
            );

            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, red, null);

            // Each occurrence gets a new pair of span objects, because one span instance can only
            // cover one range.
            highlighted.setSpan(
                    new BackgroundColorSpan(ContextCompat.getColor(this, R.color.my_trans100)),

                    spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlighted.setSpan(highlightSpan,spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at the end of the current match, so matches never overlap:
            // searching "aa" in "aaaa" marks 0 to 2 and 2 to 4.
            start = normalizedText.indexOf(normalizedSearch, spanEnd);
        }

        return highlighted;
    }
}


    /**
     * Link span drawn without underline. It keeps URLSpan's link colour and switches to red when
     * clicked is set; it replaces the URLSpans in the explanation spannable.
     */
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        /**
         * Draw flag read by updateDrawState; only OnClick below sets it.
         */
        boolean clicked = false;

        public void OnClick(View v) {
            clicked = true;
            v.invalidate();

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The parent call sets the link colour and underline first, and the underline is then
            // turned off.
            ds.setUnderlineText(false);
            if (clicked)
                ds.setColor(Color.RED);
        }

    }

    /**
     * Builds the comma-separated placeholder list for an IN clause: 1 gives "?", 3 gives "?,?,?".
     * The capacity len*2-1 fits the result exactly. In onCreate, split always returns at least one
     * element, so len is at least 1 there.
     */
    String makePlaceholders(int len) {
        // An empty IN () is not valid SQL, so zero or a negative length is rejected before any
        // query is built.
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholder");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }

    }
/**
 * Takes a View so it can serve as a click handler; it shows a toast and starts _StartActivity on
 * top of this screen without finishing it.
 */
public void main (View view){

    Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
    final Intent intent = new Intent(this, _StartActivity.class);
    startActivity(intent);
}

    /**
     * The cursors are closed before the database they came from. Each close is guarded because
     * only some launch modes create alquranCursor or the root-word controller.
     */
    @Override
    protected void onDestroy() {
        if (cursorexpl != null) cursorexpl.close();
        if (alquranCursor != null) alquranCursor.close();
        if (database != null) database.close();
        if (dbSqlController != null) dbSqlController.close();
        super.onDestroy();
    }

    //////////////// runtime permissions/////////////////////////
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * the missing ones and returns false at once. The answer arrives later in
     * onRequestPermissionsResult, so the action that asked is not retried and the user has to
     * repeat it.
     */
    private boolean checkAndRequestPermissions() {
        int WExtstorePermission = ContextCompat.checkSelfPermission(BB_ShowAyahs.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int RExtstorePermission = ContextCompat.checkSelfPermission(BB_ShowAyahs.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        if (RExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // Only the missing permissions are requested; if one is already granted, it is left
            // out of the array.
            ActivityCompat.requestPermissions(BB_ShowAyahs.this, listPermissionsNeeded.toArray(new String[0]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Both entries start as granted, so a permission that was not part of this
                // request, because it was already held, still counts as granted below.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // The results for the requested permissions overwrite the defaults; an empty
                    // grantResults array skips the whole check.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        // Both are granted now, but the earlier action is not repeated, so the
                        // toasts ask the user to do it again.
                        Toast.makeText(BB_ShowAyahs.this, "Jajakumullah For Granting Permissions", Toast.LENGTH_SHORT).show();
                        Toast.makeText(BB_ShowAyahs.this, "Now, Do Your work Again, Please", Toast.LENGTH_LONG).show();
                    } else {

                        // If the system still allows a rationale for either permission, the dialog
                        // explains and offers a new request; otherwise the request is treated as
                        // permanently denied.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(BB_ShowAyahs.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(BB_ShowAyahs.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showDialogOK("Necessary Permissions required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK asks again through checkAndRequestPermissions,
                                            // and Cancel only shows a toast.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    Toast.makeText(BB_ShowAyahs.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG).show();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            // no rationale can be shown any more, so open the app settings
                            permissionSettingScreen();
                        }
                    }
                }
            }
            break;
        }
    }


    /**
     * Opens this app's details page in system settings so the permissions can be enabled there,
     * then finishes this activity.
     */
    private void permissionSettingScreen(){
        Toast.makeText(BB_ShowAyahs.this, "Enable All permissions, Click On Permission", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package scheme with this app's package name selects this app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(BB_ShowAyahs.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
    //////////////// runtime permissions ends/////////////////////////

}
