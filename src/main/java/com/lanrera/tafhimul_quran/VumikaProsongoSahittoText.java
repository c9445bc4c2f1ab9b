/*
 * Shows one of several text lists in a ListView, chosen by which extra the launching intent
 * carries. Most modes read a bundled asset file line by line. The "islamiSahittoText" mode reads a
 * downloaded book from storage on a background task. That task fills ddd and posts a code to
 * myHandler, which builds HighlightSahittoAdapter and calls readIslamiSahitto to wire search,
 * colors, jumps, night mode and speech. Speech splits the current row into pieces, speaks them one
 * at a time through an utterance listener, then moves on to the next row, sharing expled_array,
 * oneExpeledArrayPosition, isLastTikaRead and Common.textToSpeechService. Loading starts only once
 * both storage permissions are granted.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Internal_Browser.Webview;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity whose title, list contents and click behavior depend on the intent extras. The book
 * toolbar's listeners are attached only after a book file loads, so in the asset modes those
 * buttons do nothing.
 */
public class VumikaProsongoSahittoText extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult;
     * both sides must use the same value for the result to be handled.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS=1;
    /**
     * Controls of the book-reading toolbar. Their click listeners are set in readIslamiSahitto, so
     * they respond only in the book mode after a successful load.
     */
    Button
            btn_black,
            btn_green,
            btn_purple,
            btn_go_position,
            btn_lastRead,
            btn_day_night,
            btn_show_rules,
            btn_show_hide,
            btn_default_text_color;
    /**
     * Search button and the button that brings back the header and arrows after everything was
     * hidden with btn_hide_all.
     */
    ImageButton ButtonSearchMain, btn_show_all;
    ImageButton btn_hide_all;
    LinearLayout bottom_layout;
    EditText editText;
    /**
     * Nonzero when night styling is active. onCreate reads it from "NightSahitto" in book mode and
     * from "Night" otherwise; showSahittoLayout and nighModeONOFF read it later without re-reading
     * preferences.
     */
    int night=0;
    private Context mContext;
    LinearLayout search_layout,layoutBookName;
    CardView card_view_one;
    /**
     * Full, unfiltered rows of the loaded book. Speech always indexes into this array, so filtered
     * list positions are mapped back to it by value before reading starts.
     */
    String[] mainBookArray;
    ListView listView;
    ImageButton btn_arrow_up,btn_arrow_down;
    /**
     * Adapter for the asset-based modes that use HighlightVumikaAdapter; the book mode uses
     * highlightSahittoAdapter instead.
     */
    private HighlightVumikaAdapter mRecentAdapter;
    LinearLayout bottom_layout_arrow;
    TextView txtBookName, txtEcxeption, txtLoading;
    /**
     * Rows read by readFileInBackground. It starts as an empty array so the handler's length check
     * works even before a load, and a zero-length file ends up reported as corrupted.
     */
    String[] ddd=new String[0];
    /**
     * One editor is shared by every listener; each change is followed by apply(), which updates
     * the in-memory preferences at once and writes to disk asynchronously.
     */
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    ImageView imagePlayMedia, imageStopMedia, imagePlaySettings;
    /**
     * Created in onCreate and dismissed in onPause and onDestroy when it is showing.
     */
    ProgressDialog progressLoadingBook;
    /**
     * Book file name and book index copied from the extras before the background read. The name
     * builds the file path and the shown title; the index builds the per-book key
     * "bookLinepostion" + index.
     */
    String filenameParameter;
    int bookPositionParameter;
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity and
     * handles the loader's codes there: 0 loaded, 1 file not found, 2 read error.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:     // File loaded
                    txtLoading.setVisibility(View.GONE);
                    // An empty file gives ddd.length == 0, so no adapter is set and the list stays
                    // empty apart from the toast.
                    if(ddd.length>0){
                        highlightSahittoAdapter=new HighlightSahittoAdapter(VumikaProsongoSahittoText.this,R.layout.sahitto_list_item, R.id.alquran_text, ddd);
                        listView.setAdapter(highlightSahittoAdapter);
                        // mainBookArray must be assigned before readIslamiSahitto, because the
                        // play and voice listeners it installs read the full book through this
                        // field.
                        mainBookArray=ddd;
                        readIslamiSahitto(filenameParameter,bookPositionParameter);
                    }else{
                        Toast.makeText(mContext,"The File is Corrupted, Please Download Again.",Toast.LENGTH_LONG ).show();
                    }
                    break;
                case 1:     // File not found
                    Toast.makeText(mContext,"File Not Found, Please Download Again",Toast.LENGTH_LONG ).show();
                    break;
                case 2:     // The File is corrupted
                    Toast.makeText(mContext,"The File is corrupted or Ureadable, Please Download Again",Toast.LENGTH_LONG ).show();
                    break;
            }
        };
    };
    /**
     * Set only when a book loads through myHandler. Every listener in readIslamiSahitto
     * dereferences it. The "khondoVittikSuraSuchi" branch builds its own local adapter of the same
     * type and leaves this field untouched.
     */
    private HighlightSahittoAdapter highlightSahittoAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read before setContentView because the theme chosen below must be set
        // before the layout is inflated.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        // Book mode uses its own night key "NightSahitto", which the in-book day/night button
        // writes. Every other mode, and a launch without extras, uses "Night".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.getString("islamiSahittoText")!=null) {
                night = settings.getInt("NightSahitto", 0);
                if (night != 0) {
                    setTheme(R.style.DayNightNoActionBar);
                    // setDefaultNightMode is process-wide in AppCompat, so it also affects other
                    // activities created afterwards.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    setTheme(R.style.AppThemeRandomNoActionBar);
                    new ThemeColors(VumikaProsongoSahittoText.this, false);
                }
            }
            else{
                night = settings.getInt("Night", 0);
                if (night != 0) {
                    setTheme(R.style.DayNightDarkActionBar);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    new ThemeColors(VumikaProsongoSahittoText.this, false);
                }
            }
        } else {
            night = settings.getInt("Night", 0);
            if (night != 0) {
                setTheme(R.style.DayNightDarkActionBar);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                new ThemeColors(VumikaProsongoSahittoText.this, false);
            }
        }
        // All findViewById calls below depend on this layout being set first.
        setContentView(R.layout.sahitto_vumika__prosongo_text);
        // Both calls use setSoftInputMode, which replaces the whole soft-input mode each time; the
        // second call's value is the one left in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        btn_lastRead = findViewById(R.id.btn_lastRead);
        mContext = this;
        progressLoadingBook = new ProgressDialog(mContext);
        progressLoadingBook.setCancelable(true);
        // An engine is created at start so the shared field is non-null. readingOneTafsir shuts it
        // down and builds a new one before every row that is read aloud.
        Common.textToSpeechService = new TextToSpeech(VumikaProsongoSahittoText.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {

            }
        });
        txtLoading = findViewById(R.id.txtLoading);
        btn_arrow_up = findViewById(R.id.btn_arrow_up);
        btn_arrow_down = findViewById(R.id.btn_arrow_down);
        editText = findViewById(R.id.inputSearch1);
        btn_show_hide = findViewById(R.id.btn_show_hide);
        search_layout = findViewById(R.id.search_layout);
        btn_show_rules = findViewById(R.id.btn_show_rules);
        btn_go_position = findViewById(R.id.btn_go_position);
        btn_hide_all = findViewById(R.id.btn_hide_all);
        btn_show_all = findViewById(R.id.btn_show_all);
        ButtonSearchMain = findViewById(R.id.ButtonSearchMain);
        bottom_layout = findViewById(R.id.bottom_layout);
        btn_default_text_color = findViewById(R.id.btn_default_text_color);
        btn_black = findViewById(R.id.btn_black);
        btn_green = findViewById(R.id.btn_green);
        btn_purple = findViewById(R.id.btn_purple);
        bottom_layout_arrow = findViewById(R.id.bottom_layout_arrow);
        imagePlayMedia=findViewById(R.id.imagePlayMedia);
        imageStopMedia=findViewById(R.id.imageStopMedia);
        imagePlaySettings=findViewById(R.id.imagePlaySettings);
        LinearLayout linearLayout = findViewById(R.id.scrollview2);
        // A stored value of 0 means no choice was saved, so the layout's own background stays.
        int color = settings.getInt("bckgrndcolor", 0);
        if (color != 0) {
            linearLayout.setBackgroundColor(color);
        }
        mContext.getAssets();
        listView = findViewById(R.id.listProsongo);
        TextView txtContent = findViewById(R.id.txtContent);

        btn_day_night = findViewById(R.id.btn_day_night);
        layoutBookName = findViewById(R.id.layoutBookName);
        txtBookName = findViewById(R.id.txtBookName);
        card_view_one = findViewById(R.id.card_view_one);
        // When either storage permission is missing, the check itself sends the request. Loading
        // then happens in onRequestPermissionsResult once both permissions are granted. When both
        // are already granted, loading runs at once.
        if(!checkAndRequestPermissions()) {
            checkAndRequestPermissions();
        }
        else{
            loadDataFromAssetFolder();
        }
    }

    @Override
    protected void onResume() {
        // The keep-screen-on flag is added on every resume and is not cleared in this class, so
        // the screen stays on while the activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Refreshes the last-read label in "para_hisab" mode, so values saved while another
        // activity was in front show on return.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            String paraHisab = extras.getString("para_hisab");

            if(paraHisab!=null){
                btn_lastRead.setVisibility(View.VISIBLE);
                String para_lastReadSuraName = settings.getString("Para_lastReadSuraName", null);
                String para_lastReadAyahNumber = settings.getString("Para_lastReadAyahNumber", null);

                if(para_lastReadSuraName!=null) {
                    // If only the first stored value exists, the second one is concatenated as the
                    // text "null".
                    btn_lastRead.setText("Click To Last Read:\n\u09b8\u09c1\u09b0\u09be \u09a8\u0982: "+para_lastReadSuraName+"\n\u0986\u09df\u09be\u09a4 \u09a8\u0982: "+para_lastReadAyahNumber);

                }
            }
        }
        super.onResume();
    }

    /**
     * Chooses the mode by the first non-null extra in this order: "para_hisab", "sheshkotha",
     * "khondoVittikSuraSuchi", intent data URI, "islamiSahittoText", and otherwise a default asset
     * list. With no extras at all, the "Vumika.txt" list is shown.
     */
    private void loadDataFromAssetFolder() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String paraHisab = extras.getString("para_hisab");
            String islamiSahittoText = extras.getString("islamiSahittoText");
            // getInt returns 0 when the extra is absent, so a missing book index shares key
            // "bookLinepostion0" with book 0.
            int bookPosition = extras.getInt("BookPosition");
            String khondoVittikSuraSuchi = extras.getString("khondoVittikSuraSuchi");
            String sheshkotha = extras.getString("sheshkotha");
            Uri uri = getIntent().getData();
            // "para_hisab" mode: lists para_hisab.txt, maps each row to an id from para_row.txt,
            // and offers a jump to the last saved id.
            if(paraHisab!=null){
                setTitle("\u09aa\u09be\u09b0\u09be \u09ad\u09bf\u09a4\u09cd\u09a4\u09bf\u0995 \u0985\u09a7\u09cd\u09af\u09df\u09a8");
                btn_lastRead.setVisibility(View.VISIBLE);
                String para_lastReadSuraName = settings.getString("Para_lastReadSuraName", null);
                String para_lastReadAyahNumber = settings.getString("Para_lastReadAyahNumber", null);
                if(para_lastReadSuraName!=null) {
                    btn_lastRead.setText("Last Read:\n\n\u09b8\u09c1\u09b0\u09be \u09a8\u0982: "+para_lastReadSuraName+"\n\u0986\u09df\u09be\u09a4 \u09a8\u0982: "+para_lastReadAyahNumber);

                }
                btn_lastRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both variables read the same key. A value of 0 means nothing was saved,
                        // so the toast is shown instead of opening TokenActivity.
                        int para_hisab_zekhane_porlun = settings.getInt("PARA_HISAB_Zekhane_porchilen", 0);
                        int para_hisab_zekhane_porchi = settings.getInt("PARA_HISAB_Zekhane_porchilen", 0);
                        if(para_hisab_zekhane_porchi != 0) {
                            Intent intent = new Intent(VumikaProsongoSahittoText.this, TokenActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("PARA_HISAB_ROW_ID", String.valueOf(para_hisab_zekhane_porlun));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            Toast.makeText(mContext,"NO LAST READ, CLICK ON LIST BELOW.Then Scroll Tafsir And Click on Save Button",Toast.LENGTH_LONG).show();
                        }

                    }

                });
                // Each asset is read into one newline-joined string and then split. String.split
                // drops trailing empty strings, so "a\nb\n" gives ["a","b"], while blank lines in
                // the middle stay as empty rows.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("para_hisab.txt")))) {
                    String line = reader.readLine();
                    String hisabString = "";
                    while (line != null) {
                        hisabString += line + "\n";
                        line = reader.readLine();
                    }
                    // Row i of this list pairs with line i of para_row.txt, so both files must
                    // keep the same line count and order.
                    String array[] = hisabString.split("\n");
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_item, R.id.alquran_text,array);
                    listView.setAdapter(adapter);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If this second asset cannot be opened, the list from para_hisab.txt still shows
                // but tapping a row does nothing, because the click listener below is never
                // attached.
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("para_row.txt")))) {
                    String rowLine = bufferedReader.readLine();
                    String para_row = "";
                    while (rowLine != null) {
                        para_row += rowLine + "\n";
                        rowLine = bufferedReader.readLine();
                    }
                    // Holds one row id per list row. A click on a row beyond this array's length
                    // would throw ArrayIndexOutOfBoundsException.
                    final String para_rownumber[] = para_row.split("\n");

                    // Each tap sends the paired id as a String under "PARA_HISAB_ROW_ID" and then
                    // toasts the tapped row's text.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                            Intent intent = new Intent(mContext, TokenActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("PARA_HISAB_ROW_ID", String.valueOf(para_rownumber[position]));
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // str will display the clicked item, from the adapter
                            String str = (String) adapter.getItemAtPosition(position);
                            Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (sheshkotha != null) {

                // "sheshkotha" mode: shows shesher_kotha.txt with no click listener, so rows
                // cannot be copied by tapping.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("shesher_kotha.txt")))) {
                    String line = reader.readLine();
                    String vumikaLine = "";
                    while (line != null) {
                        vumikaLine += line + "\n";
                        line = reader.readLine();
                    }
                    String array[] = vumikaLine.split("\n");
                    mRecentAdapter=new HighlightVumikaAdapter(this,R.layout.list_item, R.id.alquran_text,array);
                    listView.setAdapter(mRecentAdapter);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else if (khondoVittikSuraSuchi != null) {
                // "khondoVittikSuraSuchi" mode. The title is a literal Bengali string, and the
                // last-read button depends only on the "TafSirReadingPosition" preference being
                // nonzero.
                setTitle("খন্ড ভিত্তিক সূরা সূচী");
                btn_lastRead=findViewById(R.id.btn_lastRead);
                btn_lastRead.setVisibility(View.VISIBLE);

                btn_lastRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stored value of 0 means nothing was saved. Otherwise TokenActivity
                        // starts with no extras.
                        int tafSirReadingPosition = settings.getInt("TafSirReadingPosition", 0);
                        if(tafSirReadingPosition != 0) {
                            Intent intent = new Intent(VumikaProsongoSahittoText.this, TokenActivity.class);
                            startActivity(intent);
                        }
                        else{
                            Toast.makeText(mContext,"NO LAST READ, CLICK ON LIST BELOW.Then Scroll Tafsir And Click on Save Button",Toast.LENGTH_LONG).show();
                        }

                    }

                });
                // Unlike the book mode, this list has no search watcher, and its adapter is a
                // local variable, so the highlightSahittoAdapter field stays unset.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("khondo_suchi.txt")))) {
                    String line = reader.readLine();
                    String vumikaLine = "";
                    while (line != null) {
                        vumikaLine += line + "\n";
                        line = reader.readLine();
                    }
                    String array[] = vumikaLine.split("\n");
                    HighlightSahittoAdapter highlightSahittoAdapter = new HighlightSahittoAdapter(this,
                            R.layout.list_item, R.id.alquran_text, array);
                    listView.setAdapter(highlightSahittoAdapter);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            else if (uri != null) {
                // Any data URI on the intent shows the same "Vumika.txt" list as a launch without
                // extras.
                tafhimulQuranerVumika();
            }

            else if (islamiSahittoText != null) {
                // Book mode: the parameters go into fields because readFileInBackground and
                // myHandler run later and read them there.
                filenameParameter=islamiSahittoText;
                bookPositionParameter=bookPosition;
                showSahittoLayout();
                // execute runs onPreExecute at once on this thread, then doInBackground on
                // AsyncTask's default executor, which serializes tasks.
                new readFileInBackground().execute();
            }

            else{
                // Default mode: shows ahjab77tika.txt, where a tap copies the row text to the
                // clipboard.
                setTitle("\u0996\u09a4\u09ae\u09c7 \u09a8\u09ac\u09c1\u0993\u09df\u09be\u09a4:");
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("ahjab77tika.txt")))) {
                    String line = reader.readLine();
                    String vumikaLine = "";
                    while (line != null) {
                        vumikaLine += line + "\n";
                        line = reader.readLine();
                    }
                    String array[] = vumikaLine.split("\n");
                    mRecentAdapter=new HighlightVumikaAdapter(this,R.layout.list_item, R.id.alquran_text,array);
                    listView.setAdapter(mRecentAdapter);
                    // The row's item text is copied as-is, so any markup stored in the asset line
                    // is copied too.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                            String str = adapter.getItemAtPosition(position).toString();
                            ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                            myClipboard.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", str));
                            Toast.makeText(mContext, "Copied OK", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "set here Ahzab 77", Toast.LENGTH_LONG).show();
            }
        }
        else{
            tafhimulQuranerVumika();
        }
    }

    /**
     * Styles the book header for the current night value. The "D"/"N" label set here is also the
     * state the day/night button reads when it is tapped.
     */
    private void showSahittoLayout() {
        if (night != 0) {
            btn_day_night.setText("D");
            txtBookName.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            btn_day_night.setBackgroundColor(getResources().getColor(R.color.semiblack));
            btn_show_hide.setBackgroundColor(getResources().getColor(R.color.semiblack));
            ButtonSearchMain.setBackgroundColor(getResources().getColor(R.color.semiblack));
            btn_show_all.setBackgroundColor(getResources().getColor(R.color.semiblack));
            btn_hide_all.setBackgroundColor(getResources().getColor(R.color.semiblack));
        } else {
            btn_day_night.setText("N");
            txtBookName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary2));
            btn_day_night.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
            btn_show_hide.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
            ButtonSearchMain.setBackgroundColor(getResources().getColor(R.color.white_exact));
            btn_show_all.setBackgroundColor(getResources().getColor(R.color.white_exact));
            btn_hide_all.setBackgroundColor(getResources().getColor(R.color.white_exact));
        }
        // Makes the header, title card and arrow bar visible before loading finishes, so the
        // loading text and book name area appear right away.
        layoutBookName.setVisibility(View.VISIBLE);
        card_view_one.setVisibility(View.VISIBLE);
        bottom_layout_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * Dismissing the progress dialog in onPause keeps it from outliving the activity window. The
     * try block absorbs any exception dismiss throws while the window is going away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try{
            if(progressLoadingBook!=null && progressLoadingBook.isShowing()){
                progressLoadingBook.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Stopping speech here also shuts down the engine held in the shared Common field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopBanglaReading();
        try{
            if(progressLoadingBook!=null && progressLoadingBook.isShowing()){
                progressLoadingBook.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Wires every book control. It must run after highlightSahittoAdapter and mainBookArray are
     * set, because almost every listener here reads them.
     */
    private void readIslamiSahitto(final String filename, final int bookPosition) {
        // Tapping a list row outside its text view copies the row, including any markup, to the
        // clipboard.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                String str = adapter.getItemAtPosition(position).toString();
                ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", str));
                Toast.makeText(mContext, "Copied OK", Toast.LENGTH_LONG).show();
            }
        });
        // Restores the saved first visible row for this book. For example, book index 3 reads
        // "bookLinepostion3", and the default 0 opens at the top.
        int position = settings.getInt("bookLinepostion" + bookPosition, 0);
        listView.setSelection(position);
        // onScroll fires often, including during layout, and saves the current first visible row
        // each time. While a search is active, the saved value counts rows of the filtered list,
        // not of the full book.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                editor.putInt("bookLinepostion" + bookPosition, firstVisibleItem);
                editor.apply();
                // The title is the part of the file name before the first dot, with spaces around
                // the dot trimmed: "My Book . txt" shows as "My Book". The position shown is
                // 1-based, so first visible row 0 shows 1.
                if (filename.contains(".")) {
                    String[] seperateBookName = filename.split("\\s*\\.\\s*");
                    txtBookName.setText(seperateBookName[0]+"\nReading position: " + (firstVisibleItem+1));
                } else {
                    txtBookName.setText(filename+"\nReading position: " + (firstVisibleItem+1));
                }
            }
        });
        // Each color button saves a color under "sahittoFontColor" and refreshes rows so
        // customizeTextView applies it. In night mode customizeTextView uses the night text color
        // regardless of this setting.
        btn_default_text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultColorCode = ContextCompat.getColor(mContext, R.color.textview_default_textcolor);
                editor.putInt("sahittoFontColor", defaultColorCode);
                editor.apply();
                highlightSahittoAdapter.notifyDataSetChanged();
            }
        });
        btn_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultColorCode = ContextCompat.getColor(mContext, R.color.black);
                editor.putInt("sahittoFontColor", defaultColorCode);
                editor.apply();
                highlightSahittoAdapter.notifyDataSetChanged();
            }
        });
        btn_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultColorCode = ContextCompat.getColor(mContext, R.color.dark_green);
                editor.putInt("sahittoFontColor", defaultColorCode);
                editor.apply();
                highlightSahittoAdapter.notifyDataSetChanged();
            }
        });
        btn_purple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultColorCode = ContextCompat.getColor(mContext, R.color.colorPrimaryDark2);
                editor.putInt("sahittoFontColor", defaultColorCode);
                editor.apply();
                highlightSahittoAdapter.notifyDataSetChanged();
            }
        });

        // Toggles the search and bottom bars. Clearing the text first fires the watcher with an
        // empty query, which restores the full list. The label shows "S" when the bar is hidden
        // and "H" when it is visible.
        btn_show_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
                if (search_layout.getVisibility() == View.VISIBLE) {
                    btn_show_hide.setText("S");
                    search_layout.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    btn_show_hide.setText("H");
                    search_layout.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the book name does the same toggle as btn_show_hide.
        txtBookName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
                if (search_layout.getVisibility() == View.VISIBLE) {
                    btn_show_hide.setText("S");
                    search_layout.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    btn_show_hide.setText("H");
                    search_layout.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Hides every overlay and leaves only btn_show_all on screen. The query is cleared only
        // when non-empty, which avoids an extra filter pass.
        btn_hide_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    editText.getText().clear();
                }
                bottom_layout_arrow.setVisibility(View.GONE);
                search_layout.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);
                card_view_one.setVisibility(View.GONE);
                btn_show_all.setVisibility(View.VISIBLE);
            }
        });
        // Brings back the title card and arrow bar but not the search bars, which stay as
        // btn_hide_all left them.
        btn_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_arrow.setVisibility(View.VISIBLE);
                card_view_one.setVisibility(View.VISIBLE);
                btn_show_all.setVisibility(View.GONE);
            }
        });
        btn_show_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rules();
            }
        });
        btn_go_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers 1..count, where count is the adapter's current size, which is the
                // filtered size while a search is active. With 250 rows the list runs "1" to
                // "250".
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(VumikaProsongoSahittoText.this, android.R.layout.select_dialog_item);
                for (int index = 0; index < highlightSahittoAdapter.getCount(); index++) {
                    arrayAdapter.add("" + (index + 1));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Go Reading Position");
                builder.setIcon(R.drawable.iqra1);
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen entry's text is its 1-based number, so choosing "42" parses
                        // to 42 and selects row 41.
                        int number = Integer.parseInt(Objects.requireNonNull(arrayAdapter.getItem(which)));
                        listView.setSelection(number - 1);
                        Toast.makeText(VumikaProsongoSahittoText.this, "This is Reading Position: " + number, Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // The label "N" means day is showing. The button saves the opposite flag, then relaunches
        // the same intent with the first visible row so onCreate applies the new theme and the
        // file is read again.
        btn_day_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_day_night.getText().toString().equals("N")) {
                    editor.putInt("NightSahitto", 1);
                    editor.apply();
                    nighModeONOFF();
                    btn_day_night.setText("D");
                    // startActivity with the current intent keeps all of its extras, including
                    // "islamiSahittoText", so the relaunch returns to book mode with the
                    // "NightSahitto" theme key.
                    if (getIntent() != null) {
                        Intent i = getIntent();
                        i.putExtra("listViewLastPosition", listView.getFirstVisiblePosition());
                        startActivity(i);
                        VumikaProsongoSahittoText.this.finish();
                    }
                } else {
                    editor.putInt("NightSahitto", 0);
                    editor.apply();
                    nighModeONOFF();
                    btn_day_night.setText("N");
                    if (getIntent() != null) {
                        Intent i = getIntent();
                        i.putExtra("listViewLastPosition", listView.getFirstVisiblePosition());
                        startActivity(i);
                        VumikaProsongoSahittoText.this.finish();
                    }
                }
            }
        });
        // A position passed by a day/night relaunch takes priority over the per-book position
        // restored above. A zero value cannot be told apart from an absent one, so row 0 falls
        // through to the next check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int listViewLastPosition = bundle.getInt("listViewLastPosition", 0);
            if (listViewLastPosition != 0) {
                listView.setSelection(listViewLastPosition);
            } else {
                // "headingPosition" is 1-based, because heading rows relaunch with the number
                // written after "##". A value of 40 selects row 39.
                int mSuraIndex = bundle.getInt("headingPosition", 0);
                if (mSuraIndex != 0) {
                    listView.setSelection(mSuraIndex - 1);
                }
            }
        } else {
            Toast.makeText(mContext,"Internal Bundle Null",Toast.LENGTH_SHORT).show();
        }
        // All three callbacks start a filter. Filter.filter cancels earlier requests that have not
        // run yet, so mostly the latest text is applied. The listener versions scroll to the top
        // once those results are published.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                highlightSahittoAdapter.getFilter().filter(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                highlightSahittoAdapter.getFilter().filter(s);
                highlightSahittoAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    public void onFilterComplete(int count) {
                        listView.setSelection(0);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                highlightSahittoAdapter.getFilter().filter(s);
                highlightSahittoAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    public void onFilterComplete(int count) {
                        listView.setSelection(0);
                    }
                });
            }
        });
        // Jumps to the first or last row of the adapter's current list, which is the filtered list
        // while a search is active.
        btn_arrow_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
                Toast.makeText(VumikaProsongoSahittoText.this,"Start Of Book.",Toast.LENGTH_SHORT).show();
            }
        });
        btn_arrow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(highlightSahittoAdapter.getCount() - 1);
                Toast.makeText(VumikaProsongoSahittoText.this,"End Of Book.",Toast.LENGTH_SHORT).show();
            }
        });
        // Starts reading aloud from the first visible row, stopping any reading already in
        // progress.
        imagePlayMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopBanglaReading();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // While a filter is active the counts differ, so the visible filtered row is
                // mapped to its index in the full book by equal text. If the filter shows book
                // rows 10 and 57 and the first visible row is 1, reading starts at 57. indexOf
                // returns the first equal row when rows repeat.
                if (highlightSahittoAdapter.getCount() != mainBookArray.length && firstVisiblePosition < highlightSahittoAdapter.getCount()) {
                    firstVisiblePosition = Arrays.asList(mainBookArray).indexOf(highlightSahittoAdapter.getItem(firstVisiblePosition));
                }
                readingTafsirAll(firstVisiblePosition);
                Toast.makeText(mContext, "\u09ac\u0987\u099f\u09bf \u09aa\u09dc\u09be \u09b6\u09c1\u09b0\u09c1 \u09b9\u09ac\u09c7, \u098f\u0995\u099f\u09c1 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8  .........",Toast.LENGTH_LONG).show();
            }
        });
        imageStopMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopBanglaReading();
                Toast.makeText(mContext, "Reading Stopped",Toast.LENGTH_SHORT).show();
            }
        });
        imagePlaySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textToSpeechAndFontSettings();
            }
        });
    }

    /**
     * Dialog for speech and text settings. Stored speed and pitch are tenths, so the defaults 8
     * and 10 mean rates 0.8 and 1.0. The size default here is 16, while customizeTextView treats
     * an unset size (0) as 17sp.
     */
    private void textToSpeechAndFontSettings() {
        int sahittoTxtSizeOption=settings.getInt("SahittoTxtSizeOption",16);
        int sahittoVoicePitch = settings.getInt("sahittoVoicePitch",10);
        int sahittoVoiceSpeed= settings.getInt("sahittoVoiceSpeed",8);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Voice Options:");
        builder.setIcon(R.drawable.iqra1);
        LayoutInflater inflater=getLayoutInflater();
        View alertCustomdialog=inflater.inflate(R.layout.sahitto_speech_font_option_layout,null);
        final AppCompatSeekBar seekVoiceSpeed = alertCustomdialog.findViewById(R.id.seekVoiceSpeed);
        final AppCompatSeekBar seekVoicePitch = alertCustomdialog.findViewById(R.id.seekVoicePitch);
        final AppCompatSeekBar seekFontSize = alertCustomdialog.findViewById(R.id.seekFontSize);
        Button btnOk = alertCustomdialog.findViewById(R.id.btnOk);
        Button btnStop = alertCustomdialog.findViewById(R.id.btnStop);
        final Button btnFontStyle = alertCustomdialog.findViewById(R.id.btnFontStyle);
        final TextView txtSpeed=alertCustomdialog.findViewById(R.id.txtSpeed);
        final TextView txtPitch=alertCustomdialog.findViewById(R.id.txtPitch);
        final TextView txtFontSize=alertCustomdialog.findViewById(R.id.txtFontSize);
        builder.setView(alertCustomdialog);
        final AlertDialog alert=builder.create();
        btnFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sahittoFontStyle();
            }
        });
        // The saved speed is placed on the seek bar and shown divided by ten; for example, 12
        // shows "Voice Speed: 1.2".
        seekVoiceSpeed.setProgress(sahittoVoiceSpeed);
        txtSpeed.setText("Voice Speed: " + ((float)sahittoVoiceSpeed / 10));
        // Each step of the bar is saved at once. Reading restarts only when the finger lifts,
        // because rate and pitch are applied only when a new engine initializes in
        // readingOneTafsir.
        seekVoiceSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int speed, boolean b) {
                editor.putInt("sahittoVoiceSpeed", speed);
                editor.apply();
                txtSpeed.setText("Voice Speed: " + ((float) speed / 10));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            // Restarting at the first visible row uses the same filtered-to-book mapping as the
            // play button.
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                stopBanglaReading();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                listView.setSelection(firstVisiblePosition);
                if (highlightSahittoAdapter.getCount() != mainBookArray.length && firstVisiblePosition < highlightSahittoAdapter.getCount()) {
                    firstVisiblePosition = Arrays.asList(mainBookArray).indexOf(highlightSahittoAdapter.getItem(firstVisiblePosition));
                }
                readingTafsirAll(firstVisiblePosition);
            }
        });
        // Pitch works like speed: stored in tenths, saved on every step, and applied by restarting
        // reading when the finger lifts.
        seekVoicePitch.setProgress(sahittoVoicePitch);
        txtPitch.setText("Voice Pitch: " + (float)sahittoVoicePitch / 10);
        seekVoicePitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int pitch, boolean b) {
                editor.putInt("sahittoVoicePitch", pitch);
                editor.apply();
                txtPitch.setText("Voice Pitch: " + (float)pitch / 10);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                stopBanglaReading();
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                listView.setSelection(firstVisiblePosition);
                if (highlightSahittoAdapter.getCount() != mainBookArray.length && firstVisiblePosition < highlightSahittoAdapter.getCount()) {
                    firstVisiblePosition = Arrays.asList(mainBookArray).indexOf(highlightSahittoAdapter.getItem(firstVisiblePosition));
                }
                readingTafsirAll(firstVisiblePosition);
            }
        });
        // Font size is saved on every step but rows are redrawn only at release, so the list does
        // not re-bind on each step.
        seekFontSize.setProgress(sahittoTxtSizeOption);
        txtFontSize.setText("Font Size: " +  sahittoTxtSizeOption);
        seekFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int fontSize, boolean b) {
                editor.putInt("SahittoTxtSizeOption", fontSize);
                editor.apply();
                txtFontSize.setText("Font Size: " + fontSize);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                highlightSahittoAdapter.notifyDataSetChanged();
            }
        });
        // Stops speech without closing the dialog.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopBanglaReading();
            }
        });
        // Closes the dialog only; every setting was already saved as it changed.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();
    }
    /**
     * Saves the chosen name under "sahittoFontStyle". customizeTextView matches these exact names,
     * and any other value falls back to Roboto.
     */
    private void sahittoFontStyle() {
        final CharSequence[] items = {"ROBOTO", "SOLAIMANLIPI", "HANDWRITING"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Set Font Style.....");
        builder.setIcon(R.drawable.iqra1);
        // The tapped index selects the name from items, and the visible rows are redrawn with the
        // new typeface.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String fontstyle = items[item].toString();
                editor.putString("sahittoFontStyle", fontstyle);
                editor.apply();
                highlightSahittoAdapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Font Style Sets..." + items[item], Toast.LENGTH_LONG).show();
            }
        });
        builder.create().show();
    }
    /**
     * Set to true once the closing announcement is queued, so the next onDone stops the engine
     * instead of reading further.
     */
    private boolean isLastTikaRead=false;
    /**
     * Reads one row of the full book, splitting it into pieces first.
     */
    private void readingTafsirAll(final int listViewPosition) {
        // A position past the array length queues the closing announcement instead of a row.
        if(listViewPosition>mainBookArray.length){
            String readingStringTotal="\u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u09aa\u09dc\u09be \u09b8\u09ae\u09be\u09aa\u09cd\u09a4 \u09b9\u09b2\u09cb \u0964";
            startSpeaking(readingStringTotal);
            isLastTikaRead=true;
        }
        else {
            // Indexes mainBookArray, the full book, not the adapter's possibly filtered list.
            String readableText = mainBookArray[listViewPosition];
            splitToRead(readableText, listViewPosition);
        }
    }
    /**
     * Pieces of the row being read, produced by splitToRead. oneExpeledArrayPosition is the index
     * of the piece now being spoken.
     */
    String[] expled_array;
    /**
     * Fills expled_array with the row's pieces and then starts speaking them.
     */
    private void splitToRead(String readableText,final int listViewPosition) {
        // Splits a row into sentence-sized pieces ending in the danda, a question mark, or "]" or
        // "]]". Text after the last such mark is added as a final piece.
        Pattern pattern = Pattern.compile("(.*?\\।)|(.*?\\?)|(.*?\\]?\\])"
                ,Pattern.COMMENTS| Pattern.MULTILINE
        );
        // Alternatives are tried in order at each start, so a question mark before a later danda
        // on the same line stays inside the danda piece: "a? b।" is one piece. Without DOTALL, "."
        // does not cross line breaks, so no piece spans two lines.
        Matcher matcher= pattern.matcher(readableText);
        ArrayList<String> matchList = new ArrayList<String>();
        // lastEnd is where the last match ended, so the text after it can be checked. For "abc।
        // def? ghi" the matches are "abc।" and " def?", and lastEnd is 9.
        int lastEnd = 0;
        while(matcher.find()){
            try {
                matchList.add(matcher.group());
                lastEnd = matcher.end();

            }catch (Exception e){
                matchList.add(matcher.group());
                return;
            }

        }
        // Trailing text is added only when it is not blank, so " ghi" in the example becomes a
        // third piece, while trailing spaces alone are dropped.
        if(matchList.size()>0 && readableText.substring(lastEnd).trim().length()>0) {
            matchList.add(readableText.substring(lastEnd));
        }
        // A row with no ending mark, or an empty row, becomes a single piece holding the whole row
        // text.
        if(matchList.size()>0) {
            expled_array = new String[matchList.size()];
            expled_array = matchList.toArray(expled_array);
        }
        else{
            matchList.add(readableText);
            expled_array = new String[matchList.size()];
            expled_array = matchList.toArray(expled_array);
        }
        // Every row goes through a fresh engine start, which also reapplies the current rate and
        // pitch.
        readingOneTafsir(listViewPosition);
    }
    /**
     * Index of the piece being spoken. onDone advances it, while readNextRow and stopBanglaReading
     * reset it to 0.
     */
    int oneExpeledArrayPosition=0;
    /**
     * Replaces the shared engine and speaks piece 0 once initialization succeeds. The listener
     * registered here captures this row's position, and each later row installs its own listener
     * on its own engine.
     */
    private void readingOneTafsir(final int listViewPosition) {
        // The previous engine is shut down before a new one is assigned, so only one engine holds
        // the shared field.
        if (Common.textToSpeechService != null) {
            Common.textToSpeechService.shutdown();
        }
        Common.textToSpeechService = new TextToSpeech(VumikaProsongoSahittoText.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // onInit is asynchronous, so nothing is spoken until it reports SUCCESS; any other
                // status only shows a toast.
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Bengali through the "bn" language tag. If the language data is
                    // missing or unsupported, nothing is spoken.
                    int result =  Common.textToSpeechService.setLanguage(new Locale("bn"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(mContext, "Speech Service Not Ready", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Common.textToSpeechService.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {
                            }
                            // onDone runs after each utterance finishes and drives the sequence:
                            // next piece, then next row, or stop after the closing announcement.
                            @Override
                            public void onDone(String s) {
                                if(isLastTikaRead==false){
                                    int exploredArrayPosition = oneExpeledArrayPosition + 1;
                                    int listViewPositionPosition = listViewPosition + 1;
                                    // With 3 pieces, piece 0 is spoken from onInit. Each onDone
                                    // speaks piece 1, then piece 2, raising the counter each time.
                                    // The third onDone computes 3, which is not below 3, so
                                    // reading moves to the next row.
                                    if (exploredArrayPosition < expled_array.length) {
                                        startSpeaking(expled_array[exploredArrayPosition]);
                                        oneExpeledArrayPosition = oneExpeledArrayPosition + 1;
                                    } else {
                                        readNextRow(listViewPositionPosition);
                                    }
                                }
                                else{
                                    // The finished utterance was the closing announcement, so the
                                    // engine is stopped and the state reset.
                                    stopBanglaReading();
                                }
                            }
                            @Override
                            public void onError(String s) {
                            }
                        });
                        // Tenths stored by the settings dialog: speed 8 becomes rate 0.8 and pitch
                        // 10 becomes 1.0.
                        int voicePitch= settings.getInt("sahittoVoicePitch",10);
                        int voiceSpeed= settings.getInt("sahittoVoiceSpeed",8);
                        Common.textToSpeechService.setSpeechRate(((float)voiceSpeed / 10));
                        Common.textToSpeechService.setPitch(((float)voicePitch/ 10));
                        // Speaking starts with the first piece; the rest follow through onDone.
                        startSpeaking(expled_array[0]);
                    }
                } else {
                    Toast.makeText(mContext, "Speech Service Not Ready, Please Try Again....", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Continues with the given book row, or queues the closing announcement when the end of the
     * book is reached.
     */
    private void readNextRow(int listViewPosition) {
        if(listViewPosition<mainBookArray.length){
            // Scrolls the list toward the row about to be read so the display follows the speech.
            listView.smoothScrollToPosition(listViewPosition);
            oneExpeledArrayPosition=0;
            // State is reset before splitting the new row, so the piece counter starts at that
            // row's first piece.
            expled_array=new String[0];
            isLastTikaRead=false;
            readingTafsirAll(listViewPosition);

        }else{
            // Queued instead of a row once every row has been read; the flag set next makes its
            // onDone stop the engine.
            String readingStringTotal="\u09ac\u0987\u099f\u09bf \u09aa\u09dc\u09be \u09b8\u09ae\u09be\u09aa\u09cd\u09a4 \u09b9\u09b2\u09cb \u0964  ";
            startSpeaking(readingStringTotal);
            isLastTikaRead=true;
        }
    }
    /**
     * QUEUE_ADD appends to whatever is already queued. On API 21 and later the four-argument
     * overload passes a fixed utterance id with each call.
     */
    private void startSpeaking(String readRow) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Common.textToSpeechService.speak(speakingText(readRow), TextToSpeech.QUEUE_ADD, null,"android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED");
        } else {
            Common.textToSpeechService.speak(speakingText(readRow), TextToSpeech.QUEUE_ADD, null);
        }
    }
    /**
     * Turns a row into text for the speech engine. Replacements run in the chain's order, so each
     * step sees the result of the ones before it.
     */
    private String speakingText(String readRow) {
        // Bracketed and dotted short forms are expanded before the bare "(" and ")" rules run, or
        // they would lose their brackets first. Tags and "]]" runs are removed, the literal
        // backslash-n pair is dropped, and from the first "*" to the end of its line is cut.
        // "\\.*" removes every dot. The word rules are plain substring replacements, so "সে" also
        // changes inside longer words. The last rules change long vowel signs to short ones.
        return (readRow
                .replace("(আ)", "আলাইহিমুস সালাম")
                .replace("আঃ", "আলাইহিমুস সালাম")
                .replace("আ.", "আলাইহিমুস সালাম")
                .replace("আ:", "আলাইহিমুস সালাম")
                .replace("(রা)", "রাদিআল্লাাহু আনহু")
                .replace("রা.", "রাদিআল্লাাহু আনহু")
                .replace("রা:", "রাদিআল্লাাহু আনহু")
                .replace("রাঃ", "রাদিআল্লাাহু আনহু")
                .replace("(\u09b8\u09be)","\u09b8\u09be\u09b2\u09cd\u09b2\u09be\u09b2\u09cd\u09b2\u09be\u09b9\u09c1 \u0986\u09b2\u09be\u0987\u09b9\u09c7 \u0993\u09df\u09be \u09b8\u09be\u09b2\u09cd\u09b2\u09be\u09ae")
                .replace("(\u09b8\u09be.)","\u09b8\u09be\u09b2\u09cd\u09b2\u09be\u09b2\u09cd\u09b2\u09be\u09b9\u09c1 \u0986\u09b2\u09be\u0987\u09b9\u09c7 \u0993\u09df\u09be \u09b8\u09be\u09b2\u09cd\u09b2\u09be\u09ae")
                .replaceAll("\\<.*?\\>", "")
                .replaceAll("\\)?\\]?\\]", "")
                .replaceAll("\\]?\\]", "")
                .replace("(", "")
                .replace(")", ",")
                .replace("[", "")
                .replace("#", "")
                .replace("]", ",")
                .replace(":", ",")
                .replace("-", ",")
                .replace("\\n", "")
                .replace("*", "*। ")
                .replaceAll("\\*.*","")
                .replaceAll("\\.*", "")
                .replace("\u09a8\u09bf\u09df\u09be\u09ae\u09a4", "\u09a8\u09bf\u0986\u09ae\u09a4\u09cd")
                .replace("মু’মিন","মুমিন")
                .replace("গযব","গজব")
                .replace("’","")
                .replace("আল্লাহ","আল্লাহ্")
                .replace("\u09b9\u09bf\u09a6\u09be\u09df\u09be\u09a4","\u09b9\u09bf\u09a6\u09be\u09df\u09be\u09a4\u09cd,")
                .replace("মুশরিক","মুশ্ রিক")
                .replace(" বা "," ,বা, ")
                .replace(" অথবা "," অথবা, ")
                .replace(" এবং "," ,এবং, ")
                .replace("সে","শে")
                .replace("রসূলদের","রসুল্দের")
                .replace("\u09aa\u09cd\u09b0\u09a4\u09bf\u09b7\u09cd\u09a0\u09bf\u09a4","\u09aa\u09cd\u09b0\u09a4\u09bf\u09b7\u09cd\u09a0\u09bf\u09a4\u09cb")
                .replace("\u09a6\u09be\u0993\u09df\u09be\u09a4","\u09a6\u09be\u0993\u0986\u09a4\u09cd")
                .replace("\u09df\u09be","\u0986")
                .replace("তাসবীহ","তাস্ বিহ্")
                .replace("ূ","ু")
                .replace("ী","ি")
                .replace("আর একটি"," আরেকটি ")
                .replace(" কোন "," কোনো "));
    }

    /**
     * Stops and shuts down the shared engine and resets the piece state. A later play creates a
     * new engine in readingOneTafsir. The try block absorbs exceptions from an engine that is
     * already shut down.
     */
    private void stopBanglaReading() {
        if (Common.textToSpeechService != null) {
            try{
                Common.textToSpeechService.stop();
                Common.textToSpeechService.shutdown();
                oneExpeledArrayPosition=0;
                expled_array=new String[0];
                isLastTikaRead=false;
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * With the search bar open, back closes it; otherwise the activity finishes. The text is
     * cleared in both cases, which in book mode restores the full list through the watcher.
     */
    @Override
    public void onBackPressed() {
        editText.getText().clear();
        if (search_layout.getVisibility() == View.VISIBLE) {
            btn_show_hide.setText("S");
            search_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Updates the header from the night value read in onCreate. The day/night button relaunches
     * the activity right after calling this, so the new theme comes from the fresh onCreate.
     */
    private void nighModeONOFF() {
        // With a nonzero "bnfntcolor", the book name also gets its day color. Without it, only the
        // day/night button is styled for day.
        if (settings.getInt("bnfntcolor", 0) != 0) {
            if (night != 0) {
                txtBookName.setTextColor(getResources().getColor(R.color.nghtTxtColor));
                card_view_one.setCardBackgroundColor(getResources().getColor(R.color.black));
                layoutBookName.setBackground(null);
                btn_day_night.setText("D");
                btn_day_night.setBackgroundColor(getResources().getColor(R.color.semiblack));
            } else {
                txtBookName.setTextColor(getResources().getColor(R.color.colorPrimary2));
                btn_day_night.setText("N");
                btn_day_night.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
            }
        } else {
            if (night != 0) {

                txtBookName.setTextColor(getResources().getColor(R.color.nghtTxtColor));
                layoutBookName.setBackground(null);
                card_view_one.setCardBackgroundColor(getResources().getColor(R.color.black));
                btn_day_night.setText("D");
                btn_day_night.setBackgroundColor(getResources().getColor(R.color.semiblack));
            } else {
                btn_day_night.setText("N");
                btn_day_night.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
            }
        }
    }


    /**
     * Shows Vumika.txt with a fixed title; tapping a row copies its text to the clipboard.
     */
    private void tafhimulQuranerVumika() {
        setTitle(" তাফহীমুল কুরআনের ভূমিকা: ");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("Vumika.txt")))) {
            String line = reader.readLine();
            String vumikaLine = "";
            while (line != null) {
                vumikaLine += line + "\n";
                line = reader.readLine();
            }
            String array[] = vumikaLine.split("\n");
            mRecentAdapter=new HighlightVumikaAdapter(this,R.layout.list_item, R.id.alquran_text,array);
            listView.setAdapter(mRecentAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                    String str = adapter.getItemAtPosition(position).toString();
                    ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", str));
                    Toast.makeText(mContext, "Copied OK", Toast.LENGTH_LONG).show();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Text of the form "heading ## row" jumps to that row when clicked
    private void setClickListenerToTextView(TextView textView, final String fullText) {
        if (fullText.contains("##")) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "clicked", Toast.LENGTH_SHORT).show();
                    // The text is split on "##" with any spaces around it, so "Heading ## 25"
                    // gives ["Heading", "25"] and selects row 25. Text with nothing after "##" has
                    // no second element, and reading index 1 throws.
                    String[] group1and2 = fullText.trim().split("\\s*\\##\\s*");
                    String heading = group1and2[0];
                    String listViewRowId = group1and2[1].trim();
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.getText().clear();
                    }
                    listView.setSelection(Integer.parseInt(listViewRowId));
                }
            });
        }
    }

    /**
     * Applies the saved size, typeface and color to one row's text view on every bind.
     */
    public void customizeTextView(TextView textView, ViewGroup parent) {
        // All three typefaces are created from the assets on each call, even though only one is
        // used.
        Typeface typeface2 = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");
        Typeface typeface3 = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");
        Typeface typeface4 = Typeface.createFromAsset(parent.getContext().getAssets(), "SolaimanLipi.ttf");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A saved size of 0, which is also the value when nothing is saved, means 17sp; any other
        // value is used directly as sp.
        int seekbarvalue = prefs.getInt("SahittoTxtSizeOption", 0);
        String fontstyle = prefs.getString("sahittoFontStyle", "");
        if (seekbarvalue == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekbarvalue);
        }
        if (fontstyle.equals("ROBOTO")) {
            textView.setTypeface(typeface3);
        } else if (fontstyle.equals("SOLAIMANLIPI")) {
            textView.setTypeface(typeface4);
        } else if (fontstyle.equals("HANDWRITING")) {
            textView.setTypeface(typeface2);
        } else {
            textView.setTypeface(typeface3);
        }
        // In night mode the night text color always wins. In day mode the saved color is used, or
        // black when none is saved.
        int color = prefs.getInt("sahittoFontColor", 0);
        int night =prefs.getInt("NightSahitto", 0);

        if (color != 0) {
            if(night!=0){
                textView.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            }
            else {
                textView.setTextColor(color);
            }
        }
        else {
            if(night!=0){
                textView.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            }
            else {
                textView.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
    }
    /**
     * Renders the HTML and returns its plain text, so tags are dropped and entities such as
     * "&amp;" become characters. The flag-taking overload is used from API 24 on.
     */
    public String removeHtmlTags(String htmlText){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(htmlText).toString();
        }
    }
    /**
     * The literal two-character sequence backslash-n becomes a line break. Each URLSpan is then
     * swapped for a ClickableSpan that routes the link.
     */
    protected void setTextViewHTML(TextView text, String htmlText, ViewGroup parent) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(htmlText.replace("\\n", "<br/>"), Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(htmlText.replace("\\n", "<br/>"));
        }

        // A SpannableStringBuilder is needed because the spans are replaced in place.
        SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
        URLSpan[] urls = spannable.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan primarySpan : urls) {
            makeLinkClickable(spannable, primarySpan);
        }

        text.setText(spannable);
        // LinkMovementMethod is what passes taps on the ClickableSpans to their onClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // In book mode the link color follows "NightSahitto". In other modes it is blue, and with
        // no extras the link color is left as it was.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String catSahittoText = bundle.getString("islamiSahittoText");
            if(catSahittoText!=null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                int night = prefs.getInt("NightSahitto", 0);
                if (night != 0) {
                    text.setLinkTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));

                } else {
                    text.setLinkTextColor(Color.BLUE);
                }
            }
            else{
                text.setLinkTextColor(Color.BLUE);
            }
        }

        // Size, typeface and text color are applied last, after the text and links are set.
        customizeTextView(text, parent);
    }
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags are read before the old span is removed, because a removed span no
        // longer reports its position.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                String span_url = span.getURL();
                // "12:3" is tested before the digits-only pattern and splits into "12" and "3" for
                // the two extras.
                if (span_url.matches("\\d+\\:\\d+")) {
                    String[] group1and2 = span_url.trim().split("\\s*\\:\\s*");
                    String group1 = group1and2[0];
                    String group2 = group1and2[1];
                    Intent intent = new Intent(mContext, TokenExplShow.class);
                    Bundle bundle = new Bundle();
                    // NEW_TASK is needed because the start goes through the application context,
                    // not this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    bundle.putString("SURAH_ID", group1);
                    bundle.putString("EXPL_ID", group2);
                    intent.putExtras(bundle);
                    getApplicationContext().startActivity(intent);
                } else if (span_url.matches("\\d+")) {
                    // A digits-only href such as "40" jumps to row 40 of the current list.
                    listView.setSelection(Integer.parseInt(span_url));
                } else if (span_url.matches("http.*")) {
                    // For this site prefix the app package named below is tried first.
                    // getApplicationInfo throws when that package is not installed, and the catch
                    // then opens the link through openBrowswer.
                    if (span_url.matches("https://web.facebook.com.*")) {
                        try {
                            if (mContext.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + span_url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                                getApplicationContext().startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "facebook app not found", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            openBrowswer(span_url);
                        }

                    } else {
                        openBrowswer(span_url);
                    }
                } else if (span_url.matches("@\\d+")) {
                    // "@n" opens TokenActivity with n, the "@" removed, as a String extra.
                    Toast.makeText(VumikaProsongoSahittoText.this, "\n\nOpening......\n\n", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(mContext, TokenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    Bundle bundle = new Bundle();
                    bundle.putString("LISTVIEW_ROW_ID", span_url.replace("@", "").trim());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (span_url.matches("#\\d+")) {
                    Intent intent = new Intent(mContext, ReadingVumika.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    int listViewRowId = Integer.parseInt(span_url.replace("#", ""));
                    Bundle bundle = new Bundle();
                    bundle.putInt("VUMIKA_ROW_ID", listViewRowId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    Toast.makeText(VumikaProsongoSahittoText.this, " Opening ভূমিকা, Please Wait......", Toast.LENGTH_LONG).show();
                } else if (span_url.matches("\\*://.*")) {
                    Intent intent = new Intent(mContext, Webview.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uriAsIntentn", span_url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    Toast.makeText(VumikaProsongoSahittoText.this, "this is second group " + span_url, Toast.LENGTH_LONG).show();
                }
                else {
                    // Anything unmatched is sent as a web search query.
                    openBrowswer(span_url);
                }
            }
        };
        // The new span is set before the old one is removed, using the positions captured above.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }
    /**
     * Sends the URL as a web search query, first to an explicitly named search activity. If that
     * start throws, the implicit ACTION_WEB_SEARCH intent is tried, which can itself throw when no
     * app handles it.
     */
    private void openBrowswer(String url) {
        try{
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            intent.putExtra(SearchManager.QUERY, url);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            intent.putExtra(SearchManager.QUERY, url);
            mContext.startActivity(intent);

        }
    }
    /**
     * Shows a fixed help message in a dialog with one OK button.
     */
    private void rules() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u09a8\u09bf\u09df\u09ae\u09be\u09ac\u09b2\u09c0: ");
        builder.setMessage("\u09aa\u09c7\u099c \u098f\u09b0 \u09b2\u09c7\u0996\u09be\u09b0 \u0989\u09aa\u09b0 \u09b8\u09bf\u0999\u09c7\u09cd\u0997\u09c7\u09b2 \u099f\u09cd\u09af\u09be\u09aa \u0995\u09b0\u09b2\u09c7 \u09b2\u09c7\u0996\u09be\u0997\u09c1\u09b2\u09c7\u09be \u098f\u0995\u099f\u09bf \u0989\u0987\u09a8\u09cd\u09a1\u09cb\u09a4\u09c7 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7, \u09b8\u09c7\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09af\u09be\u09ac\u09c7\u0964 \u0986\u09b0 \u09aa\u09c7\u099c \u098f\u09b0 \u09b2\u09c7\u0996\u09be\u09b0 \u0989\u09aa\u09b0 \u09a1\u09be\u09ac\u09b2 \u099f\u09cd\u09af\u09be\u09aa \u0995\u09b0\u09b2\u09c7 \u0995\u09aa\u09bf \u09aa\u09c7\u09b7\u09cd\u099f \u0985\u09aa\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09ac\u09c7\u0964 \n\nN = \u098f\u0996\u09be\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09a8\u09be\u0987\u099f \u09ae\u09cb\u09a1 \u0985\u09a8 \u09b9\u09ac\u09c7, \u09aa\u09c1\u09a8\u09b0\u09be\u09df D \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09a8\u09be\u0987\u099f \u09ae\u09cb\u09a1 \u0985\u09ab \u09b9\u09ac\u09c7\u0964  \n\nS = \u098f\u0996\u09be\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7  \u09b8\u09be\u09b0\u09cd\u099a \u0985\u09aa\u09b6\u09a8 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7\u0964 \u0987\u09b8\u09b2\u09be\u09ae\u09c0 \u09b8\u09be\u09b9\u09bf\u09a4\u09cd\u09af\u09c7\u09b0 \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09b8\u09be\u09b0\u09cd\u099a \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964  \u098f\u099b\u09be\u09dc\u09be\u0993 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a8\u09c7\u09b0 \u098f\u0995\u09c7\u09ac\u09be\u09b0\u09c7 \u09a8\u09c0\u099a\u09c7\u09b0 \u09a6\u09bf\u0995\u09c7\u09b0 Default, Black, Green, Nice \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b2\u09c7\u0996\u09be\u09b0 \u099f\u09c7\u0995\u09cd\u09b8\u099f \u098f\u09b0 \u0995\u09be\u09b2\u09be\u09b0 \u099a\u09c7\u099e\u09cd\u099c \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964  H \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b8\u09be\u09b0\u09cd\u099a \u0985\u09aa\u09b6\u09a8 \u09b9\u09be\u0987\u09a1 \u09b9\u09ac\u09c7\u0964         \n\nG = \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09b8\u09be\u09b9\u09bf\u09a4\u09cd\u09af\u09c7\u09b0  \u09b0\u09bf\u09a1\u09bf\u0982 \u09aa\u099c\u09bf\u09b6\u09a8\u09c7 \u09af\u09c7\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964\n\n\u09b8\u09cd\u099f\u09be\u09b0 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09ab\u09c1\u09b2 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a8 \u09ae\u09cb\u09a1 \u09b9\u09ac\u09c7\u0964 \u098f\u09b0\u09aa\u09b0 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u098f\u0995\u09c7\u09ac\u09be\u09b0\u09c7 \u0989\u09aa\u09b0\u09c7\u09b0 \u09a6\u09bf\u0995\u09c7 \u09ac\u09be \u09aa\u09be\u09b6\u09c7\u09b0 \u09b8\u09cd\u099f\u09be\u09b0 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09ab\u09c1\u09b2 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a8 \u09ae\u09cb\u09a1 \u0985\u09ab \u09b9\u09ac\u09c7\u0964\n\n\u09aa\u09cd\u09b2\u09c7 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b8\u09be\u09b9\u09bf\u09a4\u09cd\u09af\u09c7\u09b0 \u0985\u09a1\u09bf\u0993 \u09b6\u09c1\u09a8\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u0985\u09aa\u09b6\u09a8 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u0985\u09a1\u09bf\u0993 \u09b8\u09cd\u09aa\u09bf\u09a1 \u09ac\u09be\u09dc\u09bf\u09df\u09c7 \u09a8\u09bf\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964 \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u09ad\u09be\u09b2\u09cb \u09b9\u09df \u09af\u09a6\u09bf \u0985\u09a1\u09bf\u0993 \u098f\u09df\u09be\u09b0\u09ab\u09cb\u09a8 \u09b2\u09be\u0997\u09bf\u09df\u09c7 \u09b6\u09c1\u09a8\u09c7\u09a8\u0964 ");

        builder.setIcon(R.drawable.iqra1);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * only the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers to this activity's storage request only.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

            Map<String, Integer> perms = new HashMap<>();

            // Both entries start at 0, which equals PERMISSION_GRANTED. A permission that was
            // already granted, and so not requested again, is absent from the result arrays and
            // still counts as granted.
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);

            // An empty result, as when the request is cancelled, leaves the activity waiting with
            // nothing loaded.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // The map defaults make both lookups non-null, so the Integer unboxing here cannot
                // fail.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(VumikaProsongoSahittoText.this, "Jajakumullah For Granting Permissions", Toast.LENGTH_LONG).show();
                    // Ensures the shared base directory exists before loading;
                    // readFileInBackground builds the book path under it.
                    File file = Common.commonDir();
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    loadDataFromAssetFolder();
                } else {
                    // If the system would show a rationale for any listed permission, the user is
                    // asked again. Otherwise the permissions were denied without further prompts,
                    // so the app settings screen is opened and this activity finishes.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
                        showDialogOK("Necessary Permissions required for this app",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Requests again; the answer comes back into this
                                                // same method.
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                Toast.makeText(VumikaProsongoSahittoText.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG).show();
                                                finish();
                                                break;
                                        }
                                    }
                                });
                    } else {
                        // Sending the user to the app's settings page is the only way forward
                        // here, so the activity finishes after starting it.
                        Toast.makeText(VumikaProsongoSahittoText.this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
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
    /**
     * Uses one listener for both buttons; the which argument tells OK from Cancel.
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
     * Keeps its own row list mObjects and overrides count, item and position to use it, so the
     * filter can swap the visible rows without touching the superclass storage. mSearchText drives
     * highlighting in getView.
     */
    public class HighlightSahittoAdapter extends ArrayAdapter<String> {
        private final Context mContext;
        private List<String> mObjects;
        private final Object mLock = new Object();
        private final int mResource;
        private int mFieldId = 0;
        private final LayoutInflater mInflater;
        private ArrayFilter mFilter;
        /**
         * Snapshot of all rows, taken on the first filter. Every later query filters this
         * snapshot, so queries never narrow one another.
         */
        private ArrayList<String> mOriginalValues;
        /**
         * Lowercased query from the last published filter, or empty when there is none; getView
         * highlights it.
         */
        private String mSearchText;
        public HighlightSahittoAdapter(final Context context, final int resource, final int textViewResourceId, final String[] objects){
            super(context, resource, textViewResourceId, objects);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            // Arrays.asList wraps the given array in a fixed-size list backed by that array, with
            // no copy.
            mObjects = Arrays.asList(objects);
            mFieldId = textViewResourceId;
        }

        @Override
        public Context getContext() { return mContext; }
        /**
         * getCount, getItem and getPosition all read mObjects, so they return filtered values
         * while a search is active.
         */
        @Override
        public int getCount() { return mObjects.size(); }
        @Override
        public String getItem(int position) { return mObjects.get(position); }
        @Override
        public int getPosition(String item) { return mObjects.indexOf(item); }
        /**
         * A single filter is created on first use and reused, which keeps one snapshot and one
         * request queue.
         */
        @Override
        public Filter getFilter(){ if(mFilter == null){ mFilter = new ArrayFilter(); } return mFilter; }
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view;
            TextView text;

            // Recycled row views are reused; new ones are inflated from sahitto_list_item.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.sahitto_list_item, null);
            }
            else { view = convertView; }
            try {
                if (mFieldId == 0) {
                    // If no custom field is assigned, assume the whole resource is a TextView
                    text = (TextView) view;
                }
                else {
                    // Otherwise, find the TextView field within the layout
                    text = view.findViewById(mFieldId);
                }
            }
            catch (ClassCastException e) {
                Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException(
                        "ArrayAdapter requires the resource ID to be a TextView", e);
            }
            // The listener is attached on every bind, so a recycled view uses the position it is
            // bound to now. A tap copies the item with its markup, then shows the tag-free text in
            // an editable box for partial selection.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item = getItem(position);
                    ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setPrimaryClip(ClipData.newPlainText("search.tafheem.noor Text Viewer", item));
                    Toast.makeText(mContext, "Copied OK", Toast.LENGTH_LONG).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select To Copy: ");
                    EditText editText=new EditText(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    editText.setLayoutParams(layoutParams);
                    editText.setText(removeHtmlTags(item));
                    builder.setView(editText);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Create the alert dialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            // With an active query, rows whose plain text contains it are highlighted. Rows
            // without such text, or any row when no query is set, go through setTextViewHTML for
            // normal link handling.
            final String item = getItem(position);
            if(item != null){
                if(mSearchText != null && !mSearchText.isEmpty()) {
                    final String plainItem=removeHtmlTags(item);
                    // The filter matched the raw row, tags included, but this search runs on
                    // tag-free text. A query found only inside markup, such as a link target,
                    // gives -1 here.
                    final int startPos = plainItem.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                    final int endPos = startPos + mSearchText.length();

                    if(startPos != -1){
                        // The spannable is built from plainItem with literal "\n" pairs turned
                        // into breaks and tags stripped. Its length can differ from plainItem, so
                        // the highlight offsets are found again in its own text below.
                        final Spannable spannable = new SpannableString(Html.fromHtml(plainItem.replace("\\n", "<br><br>").replaceAll("\\<.*?\\>", "")));
                        // A row containing "##" becomes one red, bold, underlined heading. Tapping
                        // it relaunches the activity with "headingPosition" set to the number
                        // after "##", so "Part 2 ## 40" reopens at row 39.
                        if (plainItem.contains("##")) {
                            // This color list has a single empty state set, so it applies red in
                            // every view state.
                            ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.RED});
                            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                            spannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Toast.makeText(mContext, "clicked", Toast.LENGTH_SHORT).show();
                                        String str = ((TextView) widget).getText().toString();
                                        Toast.makeText(mContext, "clicked"+str, Toast.LENGTH_SHORT).show();
                                    // The tapped widget's full text is split on "##", and the
                                    // trimmed second part must parse as an int.
                                    String[] group1and2 = str.trim().split("\\s*\\##\\s*");
                                    String heading = group1and2[0];
                                    String listViewRowId= group1and2[1];
                                    listViewRowId=listViewRowId.trim();
                                    if (getIntent() != null) {
                                        Intent i = getIntent();
                                        // listViewLastPosition is forced to 0 so the relaunch
                                        // falls through to the "headingPosition" branch.
                                        i.putExtra("listViewLastPosition", 0);
                                        i.putExtra("headingPosition", Integer.parseInt(listViewRowId));
                                        startActivity(i);
                                        VumikaProsongoSahittoText.this.finish();
                                    }
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(true);
                                }
                            }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(highlightSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Marks the first occurrence of the query in blue bold. Its offset is
                        // found again in the spannable's own text because that text can differ in
                        // length from plainItem.
                        ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                        final int spanStart = spannable.toString().toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                        if (spanStart != -1) {
                            // The end is clamped to the text length so the span can never run past
                            // the end.
                            spannable.setSpan(highlightSpan, spanStart, Math.min(spanStart + mSearchText.length(), spannable.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        text.setText(spannable);
                        // Needed for the heading ClickableSpan to receive taps.
                        text.setMovementMethod(LinkMovementMethod.getInstance());
                        customizeTextView(text, parent);
                    }else{
                        // The query was not found in the visible text, so the tag-free text is
                        // shown without highlighting.
                        setTextViewHTML(text, plainItem, parent);

                    }
                }
                else{
                    // No active query, so the raw row is rendered with its HTML and links.
                    setTextViewHTML(text, item, parent);
                }
            }
            return view;
        }
        /**
         * Runs performFiltering on a worker thread and publishResults on the main thread. mLock
         * guards the snapshot copies that the worker makes.
         */
        private class ArrayFilter extends Filter{
            @Override
            protected FilterResults performFiltering(final CharSequence prefix) {
                final FilterResults results = new FilterResults();
                // The first call copies the current rows as the unfiltered base for every later
                // query.
                if(mOriginalValues == null){
                    synchronized(mLock){
                        mOriginalValues = new ArrayList<String>(mObjects);
                    }
                }
                // An empty or null query returns a copy of every row, which restores the full
                // book.
                if(prefix == null || prefix.length() == 0){
                    ArrayList<String> list;
                    synchronized(mLock){
                        list = new ArrayList<String>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                }else {
                    // Rows are compared in lower case with the default locale. A row is kept when
                    // its text contains the query anywhere, so "rah" keeps "The Rahman ...".
                    final String prefixString = prefix.toString().toLowerCase();

                    ArrayList<String> values;
                    synchronized(mLock){
                        values = new ArrayList<String>(mOriginalValues);
                    }
                    final int count = values.size();
                    final ArrayList<String> newValues = new ArrayList<>();
                    for(int i = 0; i < count; i++){
                        final String value = values.get(i);
                        final String valueText = value.toLowerCase();
                        // A row that contains the query is added once and the word loop is
                        // skipped.
                        if(valueText.startsWith(prefixString) || valueText.contains(prefixString)){
                            newValues.add(value);
                        }
                        else{
                            // Splits on single spaces and keeps the row when any word starts with
                            // the query.
                            final String[] words = valueText.split(" ");
                            for(String word : words){
                                if(word.startsWith(prefixString)){
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }
            /**
             * Runs on the main thread; swaps in the new rows and the new highlight text together
             * before redrawing.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results){
                mObjects = (List<String>)results.values;
                // The stored query is lowercased to match the lowercase comparisons in getView.
                mSearchText = (constraint != null && constraint.length() != 0) ? constraint.toString().toLowerCase() : "";
                // Zero results invalidate the data set rather than just signalling a change.
                if(results.count > 0) { notifyDataSetChanged(); }
                else { notifyDataSetInvalidated(); }
            }
        }
    }
    /**
     * Loads the book file named by filenameParameter from the "IslamiSahitto" folder under
     * Common.commonDir, then reports through myHandler.
     */
    class readFileInBackground extends AsyncTask<Void, Void, Void> {
        /**
         * Path built on the main thread in onPreExecute and read on the worker in doInBackground.
         */
        File fileAlreadyFound;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading text, which myHandler hides only after a successful load.
            txtLoading.setVisibility(View.VISIBLE);
            File file = Common.commonDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            // Both folders are created if missing, so a missing book shows up as
            // FileNotFoundException rather than a missing directory.
            File bookDir = new File(file + File.separator+"IslamiSahitto"+File.separator );
            if (!bookDir.exists()) {
                bookDir.mkdirs();
            }
            fileAlreadyFound = new File(bookDir + File.separator + filenameParameter);
        }
        @Override
        protected Void doInBackground(Void... params) {
            List<String> lines = new ArrayList<String>();
            String line;

                // Reads every line into a list and stores it in ddd before posting code 0, so the
                // handler finds the complete array.
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileAlreadyFound))) {
                    while ((line = bufferedReader.readLine()) != null) {
                        lines.add(line);
                    }
                    ddd = new String[lines.size()];
                    ddd = (String[]) lines.toArray(ddd);
                    myHandler.sendEmptyMessage(0); // File is ready
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // FileNotFoundException is a subclass of IOException, so it is caught first to
                    // report code 1 instead of code 2.
                    myHandler.sendEmptyMessage(1); // File is not ready
                } catch (IOException e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(2); // the file is corrupted
                }
            return null;
        }
    }
}
