/*
 * An activity that loads every text of the vumika column from the vumika_sura table in the bundled
 * SQLite database into a highlighting list, and filters that list by the text of a disabled
 * EditText. That EditText is fed from the launching intent's string extra, from each edit of the
 * auto-complete input field, and from the search button. Saved search texts live in the activity's
 * private preferences as numbered slots, reordered by updatedropdown and shown as the
 * auto-complete dropdown. Tapping or long-pressing a row copies its text to the clipboard. The
 * database opened in onCreate stays in a field until onDestroy closes it.
 */
package com.lanrera.tafhimul_quran;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;

public class SearchVumika extends AppCompatActivity {

    /**
     * List adapter whose filter is re-run on every change to the disabled search EditText.
     */
    private HighlightVumikaAdapter mRecentAdapter;
    private ArrayAdapter<String> mmRecentAdapter;

    private Context mContext;

    /**
     * Opened once in onCreate and held open for the activity's lifetime; onDestroy closes it.
     */
    private SQLiteDatabase database;
    private final static String SURA_TABLE_NAME = "surah_name";
    private final static String SURA_NAME = "sura_name";
    private final static String _ID_SURA = "_id";
    private final static String SURA_ID = "sura_id";
    /**
     * The list is filled from this table; the query selects sura_id as well, but only the VUMIKA
     * column is read from each row.
     */
    private final static String TABLE_NAME_VUMIKA = "vumika_sura";
    private final static String VUMIKA = "vumika";
    /**
     * Database file name handed to ExternalDbOpenHelper, which opens it in onCreate.
     */
    private final static String DB_NAME = "tafheemul_quran.db";

    private ArrayList<String> surah_list;
    private ArrayList<String> vumikA;
    private ArrayList<String> sUrahID;

    LinearLayout mainVumiLayout;
    TextView textView;
    int tfsrfntcolor;
    /**
     * Stored preference value: 0 keeps the ThemeColors styling, and any other value switches to
     * DayNightNoActionBar with night mode forced on.
     */
    int night;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchVumika.this);
        night = prefs.getInt("Night", 0);
        // The theme is chosen before setContentView so the inflated layout uses it; the
        // ThemeColors object is not stored, so constructing it is its only effect here.
        if (night == 0) {
            ThemeColors selectedTheme=new ThemeColors(SearchVumika.this, false);
        } else {
            setTheme(R.style.DayNightNoActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        setContentView(R.layout.activity_vumika);

        mContext=this;
        setTitle(getString(R.string.AlquranVumika));


        mainVumiLayout = findViewById(R.id.MainVumiLayout);
        SharedPreferences sharedPrefs= PreferenceManager.getDefaultSharedPreferences(mContext);
        // A stored color of 0 counts as unset, so the layout keeps its XML background; any other
        // int is applied as an ARGB color.
        int bckgroundcolor=sharedPrefs.getInt("bckgrndcolor",0);
        tfsrfntcolor=sharedPrefs.getInt("tfsrfntcolor",0);
        if(bckgroundcolor!=0) {
            mainVumiLayout.setBackgroundColor(bckgroundcolor);
        }
        final ListView listViewVumika = findViewById(R.id.listviewVumika);


        final TextView result_count=findViewById(R.id.result_count);
        listViewVumika.setScrollingCacheEnabled (true);
        listViewVumika.setFocusable(false);
        listViewVumika.setFocusableInTouchMode(false);
        listViewVumika.setFastScrollEnabled(false);
        listViewVumika.setCacheColorHint(Color.WHITE);
        listViewVumika.setSaveEnabled(true);

        Resources res = getResources();

        // open the bundled database
        ExternalDbOpenHelper dbHelper =
                new ExternalDbOpenHelper(mContext,DB_NAME);

        database = dbHelper.openDataBase();
        // query for some data

        final String SQL_statementVumika = "SELECT sura_id, vumika"
                + " FROM " + TABLE_NAME_VUMIKA;

        // No WHERE clause, so every row is returned in table order.
        Cursor cursorRecent = database.rawQuery(SQL_statementVumika, null);

        vumikA = new ArrayList<>();

        if(cursorRecent!= null){
            cursorRecent.moveToFirst();
        }

        // On an empty result the cursor is already past the end after moveToFirst, so the loop is
        // skipped and the list starts empty.
        if (!cursorRecent.isAfterLast()) {
            do {
                // Despite its name, sura_iD holds the vumika text of the row.
                String sura_iD = cursorRecent.getString(cursorRecent.getColumnIndex(VUMIKA));
                vumikA.add(sura_iD);
            } while (cursorRecent.moveToNext());
        }
        cursorRecent.close();


        // toArray fills and returns the presized array when it is large enough, which it always is
        // here.
        final String[] youCallMeBuddy = new String[vumikA.size()];
        String[] adapterListVumika = vumikA.toArray(youCallMeBuddy);

        // Create an adapter from the array
        mRecentAdapter = new HighlightVumikaAdapter
                (this, R.layout.list_item, R.id.alquran_text, adapterListVumika);

        // DataBind ListView with items from the adapter
        listViewVumika.setAdapter(mRecentAdapter);
        listViewVumika.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        final EditText mSearchEditText = findViewById(R.id.inputSearchVumika);
        mSearchEditText.setTextColor(Color.RED);
        // Filtering runs asynchronously, so the count label and the scroll reset are done in
        // onFilterComplete, after the filtered rows have been published to the list.
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRecentAdapter.getFilter().filter(s);
                mRecentAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        int count = listViewVumika.getCount();
                        // The count is the ListView's item count after filtering; for example, 12
                        // matching rows show "COUNT:   12".
                        result_count.setText("COUNT:   " + count);
                        listViewVumika.setSelection(0);
                    }
                });
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // Here s is the text as it was before the change.
                mRecentAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

                mRecentAdapter.getFilter().filter(s);
                mRecentAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        int count = listViewVumika.getCount();
                        result_count.setText("COUNT:   " + count);
                        listViewVumika.setSelection(0);

                        // After each filter pass the list scrolls to the integer extra stored
                        // under the message key, or to row 0 when the extra is absent.
                        Intent intent = getIntent();
                        int  selected_position= intent.getIntExtra("com.example.tafhimul_quran.MESSAGE",0);
                        listViewVumika.setSelection(selected_position);
                    }
                });
            }
        });



        final Intent intent = getIntent();
        // setText fires the watcher above, so the list opens already filtered by the text passed
        // in the intent; a null extra gives empty text and the full list.
        mSearchEditText.setText(intent.getStringExtra("com.example.tafhimul_quran.MESSAGE"));

        mSearchEditText.setText(intent.getStringExtra("com.example.tafhimul_quran.MESSAGE"));
        listViewVumika.setSelection(intent.getIntExtra("com.example.tafhimul_quran.MESSAGE",0));

        mSearchEditText.setText(intent.getStringExtra("com.example.tafhimul_quran.MESSAGE"));

        mSearchEditText.setTextColor(Color.RED);

        mSearchEditText.clearFocus();
        // Disabled, so the user cannot type here; its text changes only through the input field,
        // the search button or the intent.
        mSearchEditText.setEnabled(false);

        // The user's input field; its dropdown holds the saved search texts.
        final PrevItemsAutoComplete customitemname = findViewById(R.id.EditText03);
        customitemname.clearFocus();

        //---------detect the Keyboard done action key-----------------
        customitemname.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On release of Enter, the keyboard is hidden and a toast shown; false is returned
                // either way, so the view still handles the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {


                        //------hide the Soft Keyboard after Done Key is Pressed-----------------
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE
                        );
                        imm.hideSoftInputFromWindow(customitemname.getWindowToken(), 0);
                        Toast.makeText(getApplicationContext(), R.string.keyboard_choice, Toast.LENGTH_SHORT).show();

                    }

                    return false;
                }
                return false;
            }
        });
        //-----------------------------------------------------------------------------------------------
        customitemname.addTextChangedListener(new TextWatcher() {
            // Each edit is copied into the disabled EditText, whose watcher re-filters the list,
            // so results update live while typing.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = customitemname.getText().toString(); //get the text  from the AutoComplete TextView
                mSearchEditText.setText(value);

            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        ImageView buttonRecent = findViewById(R.id.ButtonHistory3);
        buttonRecent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                customitemname.showDropDown();
            }
        });


        ImageView addtolist = findViewById(R.id.save);
        addtolist.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Empty input gets an error marker and nothing is saved.
                if(TextUtils.isEmpty(customitemname.getText().toString())) {
                    customitemname.setError("Empty Text");
                }
                else
                {
                    // The text is stored under "customitemname" before updatedropdown reads that
                    // key back to place it in the history.
                    SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                    editor.putString("customitemname", customitemname.getText().toString());
                    editor.commit();

                    // The adapter is rebuilt from the reordered slots, so the saved text appears
                    // first in the dropdown.
                    customitemname.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, updatedropdown(30000)));
                    Toast.makeText(getApplicationContext(), "SearchText is Saved to the List", Toast.LENGTH_LONG).show();
                }
            }
        });

        // updatedropdown also runs at startup, so the last stored "customitemname" value is moved
        // to or inserted at slot 0 again before the dropdown is built.
        customitemname.setAdapter(new ArrayAdapter<>(mContext,android.R.layout.simple_dropdown_item_1line, updatedropdown(30000)));
        customitemname.setSearchEnabled(false);

        //***---Progress Bar setup-----------------------------------
        final ProgressDialog progress = new ProgressDialog(this);
        // One dialog serves every press of the search button; it can be dismissed with Back.
        progress.setCancelable(true);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //------PROGRESS BAR Setup Ends here--------------------------

        ImageView imageviewmainsearch=findViewById(R.id.ButtonSearchMain);
        imageviewmainsearch.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The dialog stays up for a fixed 3000 ms via postDelayed, however long filtering
                // takes; the search itself is only the text copy below.
                progress.setTitle("Searching....");
                progress.setMessage("\u09a4\u09be\u09ab\u09b9\u09c0\u09ae\u09c1\u09b2 \u0995\u09c1\u09b0\u0986\u09a8 - \u09b8\u09c1\u09b0\u09be \u09b8\u09ae\u09c2\u09b9\u09c7\u09b0 \u09ad\u09c2\u09ae\u09bf\u0995\u09be\u09df  \u0996\u09cb\u099c\u09be \u09b9\u099a\u09cd\u099b\u09c7.......");
                progress.show();

                // Created on the UI thread, so the delayed dismiss runs on the main looper.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                    }
                }, 3000);
                String value = customitemname.getText().toString(); //get the text  from the AutoComplete TextView
                // Setting this text re-runs the list filter, exactly as typing does.
                mSearchEditText.setText(value);
            }
        });



        listViewVumika.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Assumes each row's root view is a LinearLayout; the copied text is whatever the
                // row's alquran_text view currently shows.
                LinearLayout linearLayoutParent = (LinearLayout) view;
                TextView textViewChild = linearLayoutParent.findViewById(R.id.alquran_text);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", textViewChild.getText());

                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "copied"+ "+"+ "RowID="+id, Toast.LENGTH_LONG).show();


            }

        });

        // Performs the same copy as a tap; returning true consumes the long press, so the
        // item-click listener does not also fire.
        listViewVumika.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                LinearLayout linearLayoutParent = (LinearLayout) view;
                TextView textViewChild = linearLayoutParent.findViewById(R.id.alquran_text);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", textViewChild.getText());

                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "copied"+ "+"+ "RowID="+id, Toast.LENGTH_LONG).show();
                return true;

            }

        });

        Button kbman=findViewById(R.id.kb);

        kbman.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Opens the system picker for choosing an input method.
                imm.showInputMethodPicker();
            }
        });



    }

    //----------------------------------------------------------

    public void read(View view) {
        // These four methods take a View, matching a click-handler signature, and each starts one
        // activity with no extras.
        Intent readintent = new Intent(this, ReadingVumika.class);
        startActivity(readintent);
    }

    public void go(View view) {
        Intent goIntent = new Intent(this, QuickAyah.class);
        startActivity(goIntent);
    }

    public void hints(View view) {
        Intent homeIntent = new Intent(this, SearchTafsir.class);
        startActivity(homeIntent);
    }
    public void maps(View view) {
        Intent maps = new Intent(this, MapsTafhim.class);
        startActivity(maps);
    }

    @Override
    protected void onDestroy() {
        // Releases the database opened in onCreate; the null check covers an activity destroyed
        // before the open succeeded.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }


    /**
     * Keeps the history in preference slots "recentlistitem0" to "recentlistitem{size-1}". If the
     * current "customitemname" equals slot i, slots 0..i-1 shift down one and the text goes to
     * slot 0; otherwise every slot shifts down, the last is dropped, and the text is inserted at
     * 0. For example, [a,b,c] with saved c becomes [c,a,b], and with saved d becomes [d,a,b,c].
     * Every call reads up to size keys.
     */
    public String[] updatedropdown(int size)
    {
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();

        int getmarkerflag=0;
        for(int i=0;i<size;i++)
        {
            if(getPreferences(MODE_PRIVATE).getString("customitemname", "").equals(getPreferences(MODE_PRIVATE).getString("recentlistitem"+String.valueOf(i), "")))
            {
                // move the matched item to the top of the list
                for(int j=i;j>0;j--)
                {
                    // Reads come from the committed preferences, not the pending editor, so each
                    // slot j gets the old value of j-1 even though writes run downward; for a
                    // match at i=2, slot2=old1 and slot1=old0.
                    editor.putString("recentlistitem"+String.valueOf(j), (getPreferences(MODE_PRIVATE).getString("recentlistitem"+String.valueOf(j-1), "")));

                }
                editor.putString("recentlistitem"+String.valueOf(0), (getPreferences(MODE_PRIVATE).getString("customitemname", "")));


                editor.commit();
                getmarkerflag=1;
                break;
            }
        }


        // With no match, the value in slot size-1 is overwritten and lost, making room at slot 0.
        if(getmarkerflag==0) {  //WRITE A NEW ENTRY ONLY IF ITEMS ARE NOT MATCHED

            for(int i=size-1;i>0;i--)
            {
                editor.putString("recentlistitem"+String.valueOf(i), (getPreferences(MODE_PRIVATE).getString("recentlistitem"+String.valueOf(i-1), "")));
            }
            editor.putString("recentlistitem"+String.valueOf(0), (getPreferences(MODE_PRIVATE).getString("customitemname", "")));

            editor.commit();
        }
        // The array always has exactly size entries; slots never written read back as empty
        // strings.
        String recentlistitemxx[]=new String[size];
        //Read from the preferences
        for(int i=0;i<size;i++)
        {
            recentlistitemxx[i]=(getPreferences(MODE_PRIVATE).getString("recentlistitem"+String.valueOf(i), ""));
        }
        return  recentlistitemxx;
    }


    // Hide the keyboard when touching outside the focused AutoCompleteTextView
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected; every other event goes straight to the normal dispatch.
        if (ev.getAction() != MotionEvent.ACTION_DOWN)
            return super.dispatchTouchEvent(ev) ;

        {
            View view = getCurrentFocus();
            // When an auto-complete field has focus and the touch lands outside its visible
            // rectangle, compared using the raw touch coordinates, the field loses focus and the
            // keyboard is hidden.
            if (view instanceof AutoCompleteTextView){
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        // The touch is always passed on, so the touched view still receives it after focus is
        // cleared.
        return super.dispatchTouchEvent(ev) ;
    }
}
