/*
 * Shows a searchable word list in one of three modes chosen by an intent extra: "Bengali" and
 * "Arabic" load words from a text asset, and "EkNozore" builds labels from root-word rows in a
 * database. The resulting wordArray feeds a filtering adapter, and an EditText narrows the list on
 * every keystroke. Tapping an item opens a follow-up activity for that mode, passing either the
 * word or the root word's occurrence and ayah data. The options menu and the back key save or
 * restore the first visible row under a per-mode preference key, but only while the search box is
 * empty.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BB_Bishoy_Ovidhan extends AppCompatActivity {

    Context mContext;
    EditText editText;
    TextView txtCross;
    ListView listViewOnubad;
    ImageView ButtonSearchMain;

    /**
     * Holds the full, unfiltered item labels for the current mode; the adapter and the click
     * handler both read it, so it must be fully built before the adapter is created.
     */
    String[] wordArray;

    private BB_BishoyOvidhanSearchAdapter mRecentAdapter;
    /**
     * Key under which the chosen word is sent to Search_Onubad or ArabicSearch.
     */
    public static final String EXTRA_MESSAGE = "com.example.tafhimul_quran.MESSAGE";

    EkNozoreDBSqlController dbSqlController;

    /**
     * The three lists run in parallel: index i in each describes the same database row, so they
     * must always be appended together.
     */
    ArrayList<String> roootWordsList;
    ArrayList<String> occuranceList;
    ArrayList<String> ayahsList;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Preference key for the saved scroll position, set at the end of onCreate from the mode
     * extra; each mode keeps its own position.
     */
    String saveString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_bishoy_ovidhan);

        // Permits everything on the main thread, so the asset and database reads below run
        // synchronously without StrictMode violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ButtonSearchMain = findViewById(R.id.ButtonSearchMain);
        mContext = BB_Bishoy_Ovidhan.this;
        ButtonSearchMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "তালিকায় শব্দের উপর ক্লিক করুন। " , Toast.LENGTH_SHORT).show();
            }
        });

        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();

        // Starts empty so that with no recognised extra, or a failed load, the adapter still gets
        // a valid zero-length array.
        wordArray = new String[]{};
        if(getIntent() != null) {
            if(getIntent().getStringExtra("Bengali") != null){
                wordArray = createAssetArray(mContext, "ovidhan_bn_words.txt");
                setTitle(Html.fromHtml("<small>৪৩৯৮ শব্দ</small>"));
            }
            if(getIntent().getStringExtra("Arabic") != null){
                wordArray = createAssetArray(mContext, "ovidhan_ar_words.txt");
                setTitle(Html.fromHtml("<small>১৪৭৫৩ শব্দ</small>"));
            }
            if(getIntent().getStringExtra("EkNozore") != null){
                roootWordsList = new ArrayList<>();
                occuranceList = new ArrayList<>();
                ayahsList = new ArrayList<>();

                try {
                    // If the controller cannot be built, it stays null and every later database
                    // step is skipped, which leaves all three lists empty.
                    dbSqlController = new EkNozoreDBSqlController(mContext, "ek_nozore.db");
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                if(dbSqlController != null){
                    try {
                        dbSqlController.openForAllApi();
                    }
                    catch(SQLException e){
                        e.printStackTrace();
                    }
                }

                // Counts rows from 1, and the count is added to each label as a running number.
                int x = 0;
                Cursor cursor = null;
                if(dbSqlController != null){
                    try {
                        cursor = dbSqlController.readRootWords();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if(cursor != null && cursor.moveToFirst()){
                    while (!cursor.isAfterLast()){
                        x += 1;
                        String words = cursor.getString(cursor.getColumnIndex("words"));
                        String occuree = cursor.getString(cursor.getColumnIndex("occurances"));
                        String ayahs = cursor.getString(cursor.getColumnIndex("ayahs"));
                        // Builds a label such as "5 times. - X  - 1" for a first row whose
                        // occurrences column is "5" and words column is "X".
                        roootWordsList.add(occuree + " times. - " + words + "  - " + x);
                        occuranceList.add(occuree);
                        ayahsList.add(ayahs);

                        // Leaves the loop as soon as moveToNext fails, which also covers the last
                        // row without a separate isAfterLast check.
                        if(!cursor.moveToNext())
                            break;
                    }
                    cursor.close();
                }

                // Fills a presized array so wordArray matches the list of labels in order and
                // length.
                wordArray = new String[roootWordsList.size()];
                wordArray = roootWordsList.toArray(wordArray);
                setTitle(Html.fromHtml("<small>১৯১৮ শব্দে আলকুরআন</small>"));
            }
        }

        listViewOnubad = findViewById(R.id.listviewOnubad);
        listViewOnubad.setDividerHeight(0);

        editText = findViewById(R.id.inputSearchOnubad);
        editText.clearFocus();
        editText.setTextColor(Color.RED);
        editText.clearFocus();

        txtCross = findViewById(R.id.txtCross);
        txtCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(null);
            }
        });

        // The adapter is given wordArray itself, so its filter and the click lookup work from the
        // same source array.
        mRecentAdapter = new BB_BishoyOvidhanSearchAdapter(BB_Bishoy_Ovidhan.this, R.layout.bb_bishoy_ovidhan_item, R.id.alquran_text, wordArray);
        listViewOnubad.setAdapter(mRecentAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text-watcher callback re-runs the filter; the variant with a listener
                // scrolls back to the top once filtering ends, so a new result list is never shown
                // part-way down.
                mRecentAdapter.getFilter().filter(s);
                mRecentAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        listViewOnubad.getCount();
                        listViewOnubad.setSelection(0);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mRecentAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                mRecentAdapter.getFilter().filter(s);
                mRecentAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        listViewOnubad.getCount();
                        listViewOnubad.setSelection(0);
                    }
                });
            }
        });


        listViewOnubad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes wordArray and the parallel lists with the adapter's item id rather than
                // the visible position, so a tap on a filtered list depends on that id pointing
                // back into the unfiltered arrays.
                int itemId = (int) mRecentAdapter.getItemId(position);
                String textToSend = wordArray[itemId];

                // Each extra is tested on its own, so the target activity follows whichever mode
                // extras the launching intent carries.
                if(getIntent() != null) {
                    if (getIntent().getStringExtra("Bengali") != null) {
                        Intent intent = new Intent(mContext, Search_Onubad.class);
                        intent.putExtra(EXTRA_MESSAGE, textToSend);
                        startActivity(intent);
                    }
                    if(getIntent().getStringExtra("Arabic") != null) {
                        Intent intent = new Intent(mContext, ArabicSearch.class);
                        intent.putExtra(EXTRA_MESSAGE, textToSend);
                        startActivity(intent);
                    }
                    if(getIntent().getStringExtra("EkNozore") != null) {
                        // Sends the full display label as mainWord, with the raw occurrence and
                        // ayah strings from the same row index.
                        String mainWord = roootWordsList.get(itemId);
                        String occur = occuranceList.get(itemId);
                        String ayahsStr = ayahsList.get(itemId);

                        Intent intent = new Intent(mContext, BB_ShowAyahs.class);
                        intent.putExtra("FromBB_BishoyOvidhan_EkNozoreAlquran", "FromBB_BishoyOvidhan_EkNozoreAlquran");
                        intent.putExtra("mainWord", mainWord);
                        intent.putExtra("occurance", occur);
                        intent.putExtra("ayahs", ayahsStr);
                        startActivity(intent);
                    }
                }
            }
        });

        if(getIntent() != null) {
            if(getIntent().getStringExtra("Bengali") != null){
                saveString = "bb_list_position_bengali";
            }
            if(getIntent().getStringExtra("Arabic") != null){
                saveString = "bb_list_position_arabic";
            }
            if(getIntent().getStringExtra("EkNozore") != null){
                saveString = "bb_list_position_EkNozore";
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bb_bishoy_ovidhan_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The keyboard item hands off to ArabicSearch.keyboardOptions with this activity's
        // context.
        if (id == R.id.btnkbrd) {
            ArabicSearch.keyboardOptions(mContext);
        }

        if(id == R.id.btnHelp){
            String message = "";
            // The help text gets an extra fourth point only in EkNozore mode; the first three
            // points are shared by all modes.
            if(getIntent().getStringExtra("EkNozore") != null){
                message = "১) তালিকা থেকে যে কোন শব্দের উপর ক্লিক করুন। আল কুরআনে সার্চ রেজাল্ট পাবেন ইনশাআল্লাহ। \n" +
                        "২) সার্চ বক্সে শব্দ লিখে সার্চ করার পর সার্চ রেজাল্ট তালিকার শব্দের উপর ক্লিক করুন। আল কুরআনে সার্চ রেজাল্ট পাবেন ইনশাআল্লাহ। \n" +
                        "৩) সার্চ বক্সে শব্দ লেখা থাকা অবস্থায় সেভ বা লোড করবেন না, সার্চ বক্স খালি করে পঠিত স্থান সেভ করুন, অথবা পঠিত অবস্থান আনয়ন করুন। \n" +
                        "৪) এখানে ১৯১৮ শব্দে আলকুরআন বিভাগে ১৯১৮ শব্দ হলো Root Word. এই ১৯১৮ টি রুট ওয়ার্ড এর শব্দার্থ আয়ত্ব করলেই আপনি পুরো কুরআন মজীদের শব্দার্থ শিখে  ফেলতে পারবেন, ইনশাআল্লাহ। কোন রুট ওয়ার্ড কুরআনে কতবার ব্যবহার হয়েছে এবং সেই আয়াতগুলো কি কি ডিটেইলস জানতে পারবেন। রুট ওয়ার্ড সার্চ করার জন্য এই এ্যাপের সাথে দেওয়া এ্যারাবিক কীবোর্ড এ্যাক্টিভ করে নিন। এ্যাপের প্রথম স্ক্রীণের সার্চ বিভাগের আরবী সার্চ স্ক্রীণে এ্যারাবিক কীবোর্ড এ্যাক্টিভ করার অপশন পাবেন। ";
            }
            else{
                message = "১) তালিকা থেকে যে কোন শব্দের উপর ক্লিক করুন। আল কুরআনে সার্চ রেজাল্ট পাবেন ইনশাআল্লাহ। \n" +
                        "২) সার্চ বক্সে শব্দ লিখে সার্চ করার পর সার্চ রেজাল্ট তালিকার শব্দের উপর ক্লিক করুন। আল কুরআনে সার্চ রেজাল্ট পাবেন ইনশাআল্লাহ। \n" +
                        "৩) সার্চ বক্সে শব্দ লেখা থাকা অবস্থায় সেভ বা লোড করবেন না, সার্চ বক্স খালি করে পঠিত স্থান সেভ করুন, অথবা পঠিত অবস্থান আনয়ন করুন। ";
            }

            new AlertDialog.Builder(mContext).setTitle("Help: ").setMessage(message).create().show();
        }

        if(id == R.id.btnSave){
            // A position saved while a filter is active would index the filtered list, not the
            // full one, so a non-empty search box is cleared and a dialog is shown instead of
            // saving.
            if(!TextUtils.isEmpty(editText.getText().toString())){
                editText.setText(null);
                String text = "প্রথমে সার্চ বক্স খালি করে নিন, এরপর শব্দ তালিকা নিচের দিকে  স্ক্রল করে যে পর্যন্ত পড়বেন, পড়া শেষে এই সেভ বাটনে ক্লিক করবেন, তাহলে পঠিত অবস্থানটি সেভ হয়ে যাবে।  ";
                new AlertDialog.Builder(mContext).setMessage(text).create().show();
            }else {
                // Stores the first visible row; for example, if rows 120 onward are on screen, 120
                // is written under this mode's key.
                int current_position = listViewOnubad.getFirstVisiblePosition();
                editor.putInt(saveString, current_position); //Storing position
                editor.apply(); // commit changes
                Toast.makeText(mContext, "পঠিত স্থানটি সেভ হয়েছে। " , Toast.LENGTH_SHORT).show();
            }
        }

        if(id == R.id.btnLoad){
            // As with saving, a non-empty search box is only cleared; restoring is left for a
            // later tap on the full list.
            if(!TextUtils.isEmpty(editText.getText().toString())){
                editText.setText(null);
            }else {
                // With nothing saved yet, the default 0 scrolls to the top of the list.
                int position = settings.getInt(saveString, 0); //0 is the default value.
                listViewOnubad.setSelection(position);
                Toast.makeText(mContext, "পাঠ সেভকৃত অবস্থান। " , Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (dbSqlController != null) dbSqlController.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first clears any search text and keeps the activity open, so the full list returns
        // before the user can leave.
        if(!TextUtils.isEmpty(editText.getText().toString())){
            editText.setText(null);
        }else {
            // At the top of the list the activity closes without writing, so an earlier saved
            // position is kept rather than overwritten with 0.
            if(listViewOnubad.getFirstVisiblePosition() == 0){
                super.onBackPressed();
            }else{
                // Anywhere else, the current first visible row is saved under the mode's key
                // before the activity closes, just as the save menu item does.
                int current_position = listViewOnubad.getFirstVisiblePosition();
                editor.putInt(saveString, current_position); //Storing position
                editor.apply(); // commit changes
                Toast.makeText(mContext, "পঠিত স্থানটি সেভ হয়েছে। " , Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }
        }
    }

    /**
     * Reads a text asset line by line and returns one array entry per line, in file order; an
     * empty file gives an empty array.
     */
    public static String[] createAssetArray(Context mActivity, String fileName) {
        // Stays the zero-length default if opening or reading fails, because the array is only
        // replaced after the whole file has been read.
        String[] manufactureNames = new String[0];
        try (BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(mActivity.getAssets().open(fileName)))) {
            String mLine = mBufferedReader.readLine();
            List<String> colorStrings = new ArrayList<>();
            while (mLine != null) {
                colorStrings.add(mLine);
                mLine = mBufferedReader.readLine();
            }
            // Converts through a presized array so the result has exactly one slot per line read.
            manufactureNames = new String[colorStrings.size()];
            manufactureNames = colorStrings.toArray(manufactureNames);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return manufactureNames;
    }
}
