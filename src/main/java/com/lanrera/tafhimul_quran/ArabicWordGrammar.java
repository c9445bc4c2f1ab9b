/*
 * Shows the words of the bywords table on three list screens inside one activity: the distinct
 * first characters, then the distinct words starting with a chosen character, then every
 * occurrence row of a chosen word with its sura:verse:word place and Bangla translation. Each
 * screen's data is built on a worker thread from the shared database and from lists kept in
 * fields, then handed to the UI with runOnUiThread, which also closes the progress dialog that
 * startP opened. The screens are LinearLayouts switched by visibility, and onBackPressed walks
 * back through them. Save buttons store the reached positions in default SharedPreferences, and
 * Last Save replays them through simulated clicks and delayed runnables, steered by
 * fromLastSaveButtonClick. With an ArabicFromToken extra the activity opens straight on the
 * occurrence screen, with saving hidden.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import com.lanrera.tafhimul_quran.Common.ByWordsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArabicWordGrammar extends AppCompatActivity {

    /**
     * Opened once in onCreate, before any worker thread starts, and then read by all four thread
     * classes.
     */
    private SQLiteDatabase database;

    private static final String DB_NAME="tafheemul_quran.db";

    /**
     * Column names of the bywords table. The cursor loops look each one up by name, so a renamed
     * column shows up at getColumnIndex.
     */
    private static final String PRIMARY_ID = "_id";
    private static final String SURAH_ID ="surah_id";
    private static final String VERSE_ID = "verse_id";
    private static final String WORDS_ID = "words_id";
    private static final String WORDS_AR = "words_ar";
    private static final String WORDS_bN = "translate_bn";

    private static final String WORDS_TABLE_NAME="bywords";

    private ArrayList<String> rowIdList, suraIdList, verseIdList, arabicWordList, banglaWordList, tafsir_expl;
    private ArrayList<String> allWordsList;
    /**
     * Rows for the third screen. NonRepeatedWordToRepeateWordThread and CharacterToAllWordThread
     * each replace it with a new list before filling it.
     */
    ArrayList<ByWordsModel> oneToAllWordsList;

    Cursor alquranCursor, cursorWords,cursorOneToAll;

    TextView txtNonRepeatingWordCountFirst, txtAllWorCountFirst, txtRowNumberPreviousThird, txtArabWordThird, txtTotalRowCountThird, txtRowNumberPreviousSecond, txtArabWordSecond, txtTotalRowCountSecond, txtInformation;
    LinearLayout firstLayout, secondLayout, thirdLayout;

    Context mContext;
    ProgressDialog progressDialog;
    AlertDialog alertDialogForThirdScreen;
    AlertDialog alertDialogFirstScreen;

    ListView listViewSingleCharacter, listViewCharacterToWord, listViewAllWord;
    ArrayList<String> singleWordList;
    WordGrammarAdapterSingle singleCharacterAdapter;
    AllWordsAdapter directCharacterToAllWordAdapter;
    WordGrammarAdapterSingle CharacterToNotRepeatedWordAdapter;
    AllWordsAdapter nonRepeatedWordToRepeateWordAdapter;
    Button firstLayoutAlertButtonOne, firstLayoutAlertButtonTwo;
    Button btnSave, btnLastSave, btnSortOrSearch, btnFontSizeOne, btnFontSizeTwo, btnFontSizeThree;
    /**
     * allFirstCharacterList holds the first character of each distinct word, repeats included.
     * allSingleCharacterList is its deduplicated form, sorted on the UI thread and shown on the
     * first screen.
     */
    ArrayList<String> allSingleCharacterList, allFirstCharacterList;
    /**
     * Both lists get the same matches in the same order. wordsSortList is later sorted for the
     * sort layout, while charToWordList keeps the found order, which autoCompleteList and the
     * search layout adapter also follow index for index.
     */
    ArrayList<String> wordsSortList;
    ArrayList<String> charToWordList;
    /**
     * The row numbers are shown as "n." headers on the next screen. The positions are zero-based
     * and are what the save buttons write to preferences.
     */
    String rowNumberFirstLayout, rowNumberSecondLayout;
    int rowPositionFirstLayout, rowPositionSecondLayout, rowPositionThirdLayout;
    getSingleCharacterArabicAlphabetThread wordGrammarThread;
    /**
     * inList collects the original words whose diacritic-free form matched an autocomplete pick.
     * NonRepeatedWordToRepeateWordThread copies it into storeInList before clearing it, so a later
     * save can persist the set that produced the current third screen.
     */
    ArrayList<String> inList, storeInList;
    /**
     * Diacritic-stripped copy of charToWordList at the same indices, used as the autocomplete
     * source so a match on the plain form maps back to the original word by position.
     */
    ArrayList<String> autoCompleteList;
    AutoCompleteTextView etAutoComplete;
    AutoCompleteAdapterWord autoCompleteAdapter;
    String[] autoCompleteArray;
    /**
     * Toggled by imgClear so that alternate taps on an empty field open and close the dropdown.
     */
    boolean isDropdownShowing = false;
    ImageView imgClear, imgKeyboard;
    String TAG = "tag";
    /**
     * fromLastSaveButtonClick is true only while Last Save is replaying. Each screen's UI step
     * checks it to restore the next saved position, and the third screen clears it.
     * isFromSecondLayout records whether the third screen was reached through the second one,
     * which decides what the save buttons store.
     */
    boolean fromLastSaveButtonClick = false;
    boolean isFromSortLayout = false;
    boolean isSecondlayoutShown = false;
    boolean isFromSecondLayout = false;
    int night;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    /**
     * Clears the typed text and rebuilds the adapter from autoCompleteArray, so that any earlier
     * filtering is dropped and the dropdown can show every entry again.
     */
    private void showHideDropdown() {
        etAutoComplete.setAdapter(null);
        etAutoComplete.setText(null);
        autoCompleteAdapter = new AutoCompleteAdapterWord(mContext,R.layout.auto_wrdgrmmr_item,R.id.txt_textview_item,autoCompleteArray);
        etAutoComplete.setAdapter(autoCompleteAdapter);
    }

    /**
     * Dialog with two shortcuts: one opens the system input-method settings, the other opens the
     * system keyboard picker. OK and Cancel have no listeners and just close it.
     */
    private void keyboardOptions() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View keyboardSettings = inflater.inflate(R.layout.voice_change_country,null);

        Button btnSettings = keyboardSettings.findViewById(R.id.btn1);
        Button btnChangeKeyboard = keyboardSettings.findViewById(R.id.btn2);

        btnSettings.setText("Set Tafhimul Quran Keyboard");
        btnChangeKeyboard.setText("Change To Arabic Keyboard");

        builder.setPositiveButton("OK", null);
        builder.setNeutralButton("Cancel",null);
        builder.setView(keyboardSettings);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from whatever context
                // mContext holds.
                Intent newIntent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(newIntent);
            }
        });

        btnChangeKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imeManager.showInputMethodPicker();
            }
        });

        alertDialog.show();
    }

    /**
     * Sets the theme, binds the views, opens the database and starts exactly one loader thread,
     * chosen by the ArabicFromToken extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        night = settings.getInt("Night", 0);

        // The theme has to be set before setContentView for the inflated layout to use it. A
        // stored Night value other than 0 selects the dark theme; otherwise ThemeColors is
        // applied.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.arabic_word_grammar);
        mContext=this;
        editor = settings.edit();

        imgClear = findViewById(R.id.imgClear);
        imgKeyboard = findViewById(R.id.imgKeyboard);
        imgKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardOptions();
            }
        });
        etAutoComplete = findViewById(R.id.etAutoComplete);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field with the dropdown closed opens the list. Any other state
                // clears the text and closes it, and both paths first reset the adapter through
                // showHideDropdown.
                if (TextUtils.isEmpty(etAutoComplete.getText().toString()) && isDropdownShowing == false){
                    isDropdownShowing = true;
                    showHideDropdown();
                    etAutoComplete.showDropDown();
                }
                else {
                    isDropdownShowing = false;
                    showHideDropdown();
                    etAutoComplete.dismissDropDown();
                }
            }
        });

        btnLastSave = findViewById(R.id.btnLastSave);
        btnSave = findViewById(R.id.btnSave);
        txtInformation= findViewById(R.id.txtInformation);
        btnSortOrSearch = findViewById(R.id.btnSortOrSearch);
        btnFontSizeOne = findViewById(R.id.btnFontSizeOne);
        btnFontSizeTwo = findViewById(R.id.btnFontSizeTwo);
        btnFontSizeThree = findViewById(R.id.btnFontSizeThree);
        // All three font buttons open the same font size dialog.
        btnFontSizeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSize();
            }
        });
        btnFontSizeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSize();
            }
        });
        btnFontSizeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSize();
            }
        });

        firstLayout = findViewById(R.id.firstLayout);
        txtAllWorCountFirst = findViewById(R.id.txtAllWorCountFirst);
        txtNonRepeatingWordCountFirst = findViewById(R.id.txtNonRepeatingWordCountFirst);
        secondLayout = findViewById(R.id.secondLayout);
        txtRowNumberPreviousSecond = findViewById(R.id.txtRowNumberPreviousSecond);
        txtArabWordSecond = findViewById(R.id.txtArabWordSecond);
        txtTotalRowCountSecond = findViewById(R.id.txtTotalRowCountSecond);
        thirdLayout = findViewById(R.id.thirdLayout);
        txtRowNumberPreviousThird = findViewById(R.id.txtRowNumberPreviousThird);
        txtArabWordThird = findViewById(R.id.txtArabWordThird);
        txtTotalRowCountThird = findViewById(R.id.txtTotalRowCountThird);

        listViewSingleCharacter = findViewById(R.id.listViewSingleCharacter);
        listViewCharacterToWord = findViewById(R.id.listViewCharacterToWord);
        listViewAllWord = findViewById(R.id.listViewAllWord);

        // Fast scroll that is always visible and activated state on all three lists. The word
        // lists can be long, so the thumb gives quick jumps.
        listViewSingleCharacter.setFastScrollEnabled(true);
        listViewCharacterToWord.setFastScrollEnabled(true);
        listViewAllWord.setFastScrollEnabled(true);
        listViewSingleCharacter.setFastScrollAlwaysVisible(true);
        listViewCharacterToWord.setFastScrollAlwaysVisible(true);
        listViewAllWord.setFastScrollAlwaysVisible(true);
        listViewSingleCharacter.setActivated(true);
        listViewCharacterToWord.setActivated(true);
        listViewAllWord.setActivated(true);

        // The database must be open before the threads below start, since each thread queries it
        // as soon as it runs.
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();

        // With an ArabicFromToken extra, the first two screens are skipped: every row whose Arabic
        // word starts with that text is loaded, and the Save button is hidden because that path
        // has no first-screen position to store.
        if (getIntent() != null) {
            String isFromToken = getIntent().getStringExtra("ArabicFromToken");
            if (isFromToken!=null){
                String word = isFromToken;
                isFromSecondLayout = false;
                Log.i(TAG, "onClick: isFromSecondLayout = false");
                Log.i(TAG, "onCreate: Token arabic word: " + word);
                new CharacterToAllWordThread(word).start();
                btnSave.setVisibility(View.GONE);
            }
            else {
                wordGrammarThread = new getSingleCharacterArabicAlphabetThread();
                wordGrammarThread.start();
                Log.i(TAG, "onCreate: ArabicFromToken  null");
            }
            Log.i(TAG, "onCreate: get Intent not null");
        }

        else {
            wordGrammarThread = new getSingleCharacterArabicAlphabetThread();
            wordGrammarThread.start();
            Log.i(TAG, "onCreate: get Intent null");
        }

        // Safe to call after the threads start, because each thread reaches the UI only through
        // runOnUiThread. From a worker thread that call is queued behind this onCreate, so
        // dismissP always runs after the dialog has been shown.
        startP();
    }

    /**
     * Stores the list as Gson JSON under the key, but only when it has two or more entries. An
     * empty or one-entry list is stored as the marker "noValue", which the restore step checks
     * before reading the JSON back.
     */
    public void saveArrayList(ArrayList<String> list, String key){
        if (list.size() > 1){
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(key, json);
            editor.apply();
        }
        else {
            editor.putString(key, "noValue");
            editor.apply();
        }
    }
    /**
     * Reads back a list written by saveArrayList. Callers check first that the stored value is not
     * the "noValue" marker.
     */
    public ArrayList<String> getArrayList(String key){
        Gson gson = new Gson();
        String json = settings.getString(key,null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Hides the soft keyboard using both the view's window token and its application window token.
     */
    public void hideKeyboard(View v){
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    /**
     * Builds the SQL parameter list for an IN clause. For len 3 the loop appends ",?" twice after
     * the first "?" to give "?,?,?", which fits exactly in the 2*3-1 = 5 characters reserved. A
     * len below 1 throws rather than returning an empty list that SQL would reject.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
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
     * Action dialog for one occurrence row. It reads its values from the clicked row's TextViews
     * as AllWordsAdapter filled them, then offers to save this position, open the ayah, or open
     * the grammar.
     */
    private void showThirdScreenAlertDialog(View view, final int position) {
        TextView txtRowNumber = view.findViewById(R.id.txtRowNumber);
        TextView txtAr = view.findViewById(R.id.txtAr);
        TextView txtBn = view.findViewById(R.id.txtBn);
        TextView txtSVW_id = view.findViewById(R.id.txtSVW_id);

        // The row-number text is the adapter's "position.\n_id", so ROW_ID gets both lines, not
        // just the database id.
        final String rowNumber = txtRowNumber.getText().toString();
        final String arabic = txtAr.getText().toString();
        final String bangla = txtBn.getText().toString();
        final String svw_id = txtSVW_id.getText().toString().trim();
        // The svw text is built by the adapter as surah:verse:word, so the split gives three parts
        // in that order.
        final String[] suraVerseWord = svw_id.split(":");
        final String sura_id = suraVerseWord[0];
        // bywords counts the ayahs of sura 1 from 0, the ayah view and the grammar from 1, so a place
        // in sura 1 is sent one ayah on, as Custom_Cursor_Adb does.
        final String verse_id = sura_id.equals("1") ? String.valueOf(Integer.parseInt(suraVerseWord[1]) + 1) : suraVerseWord[1];
        final String word_id = suraVerseWord[2];

        AlertDialog.Builder alertDialogBuilderThirdScreen = new AlertDialog.Builder(mContext);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mView = layoutInflaterAndroid.inflate(R.layout.grammar_choose_layout, null);

        Button btnSettings = mView.findViewById(R.id.btnSettings);
        Button btnTwo = mView.findViewById(R.id.btnTwo);
        final Button btnOne = mView.findViewById(R.id.btnSave);
        // The Save button in this dialog is hidden on the ArabicFromToken path, matching the main
        // Save button hidden in onCreate.
        if (getIntent() != null) {
            String isFromToken = getIntent().getStringExtra("ArabicFromToken");
            if (isFromToken != null){
                btnOne.setVisibility(View.GONE);
            }
            else {
                btnOne.setVisibility(View.VISIBLE);
            }
        }
        else {
            btnOne.setVisibility(View.VISIBLE);
        }

        // Saves this exact row as the third-screen position, along with the first-screen position,
        // the layout flag, the second-screen position and the word set, so Last Save can replay
        // the whole path.
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("firstScreenClickedPosition", rowPositionFirstLayout);

                if (isFromSecondLayout == true){
                    editor.putBoolean("isFromSortLayout", isFromSortLayout);
                    editor.putInt("secondScreenClickedPosition", rowPositionSecondLayout);
                    Log.i(TAG, "onClick: secondScreenClickedPosition  5  " + rowPositionSecondLayout);
                    editor.apply();
                }
                else {
                    editor.putBoolean("isFromSortLayout", isFromSortLayout);
                    // 77430 is the marker for "third screen reached straight from the first". Last
                    // Save compares against it to choose the direct path, and the second screen's
                    // restore skips row clicking when it finds it.
                    editor.putInt("secondScreenClickedPosition",77430);
                    Log.i(TAG,"onClick: secondScreenClickedPosition  6  " + 77430);
                    editor.apply();
                }

                // storeInList is the word set behind the third screen currently shown. With fewer
                // than two words it is saved as "noValue", and the restore then queries by the
                // single clicked word.
                saveArrayList(storeInList, "inList");
                Log.i(TAG, "StoreInList.size() 5 :  " + storeInList.size());
                // Unlike the main Save button, which stores the first visible row, this stores the
                // tapped row's position.
                editor.putInt("thirdScreenClickedPosition", position);
                editor.apply();
                alertDialogForThirdScreen.dismiss();
                Toast.makeText(mContext,"Word Saved To Last Save",Toast.LENGTH_LONG).show();
            }
        });

        btnSettings.setText("See Ayah");
        btnTwo.setText("See Grammar");

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ayah view with the place of this word. verse_id already carries the
                // sura 1 offset applied above.
                Intent intent = new Intent(mContext, BB_ShowAyahs.class);
                intent.putExtra("FromWordsGrammar", "FromWordsGrammar");
                intent.putExtra("ROW_ID", rowNumber);
                intent.putExtra("SURAH_ID", sura_id);
                intent.putExtra("AYAH_ID", verse_id);
                intent.putExtra("WORD_ID", word_id);
                intent.putExtra("ARABIC_CTEXT", arabic);
                intent.putExtra("WORD_BANGLA", bangla);

                mContext.startActivity(intent);
                alertDialogForThirdScreen.dismiss();
            }
        });

        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the grammar screen for this word with the same place and both texts.
                Intent intent = new Intent(mContext, ArabicGrammar.class);
                intent.putExtra("SURA_ID", sura_id);
                intent.putExtra("VERSE_ID", verse_id);
                intent.putExtra("WORDS_ID", word_id);
                intent.putExtra("BanglaMeaning", bangla);
                intent.putExtra("ARABIC_EXTRA_WORD", arabic);
                mContext.startActivity(intent);
                alertDialogForThirdScreen.dismiss();
            }
        });

        alertDialogBuilderThirdScreen.setTitle("What Action?:  " + arabic + ":");
        alertDialogBuilderThirdScreen.setIcon(R.drawable.iqra1);
        alertDialogBuilderThirdScreen.setView(mView);
        alertDialogForThirdScreen = alertDialogBuilderThirdScreen.create();
        alertDialogForThirdScreen.show();
    }

    /**
     * Attached each time a third screen is built, so the button is live only once occurrences are
     * showing. It stores the same keys as the dialog's Save, but the third-screen position is the
     * first visible row of the occurrence list.
     */
    private void setOnClickListenerToBtnSave() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("firstScreenClickedPosition", rowPositionFirstLayout);

                if (isFromSecondLayout == true){
                    editor.putBoolean("isFromSortLayout", isFromSortLayout);
                    editor.putInt("secondScreenClickedPosition", rowPositionSecondLayout);
                    Log.i(TAG, "onClick: secondScreenClickedPosition  5  " + rowPositionSecondLayout);
                    editor.apply();
                }
                else {
                    editor.putBoolean("isFromSortLayout", isFromSortLayout);
                    editor.putInt("secondScreenClickedPosition",77430);
                    Log.i(TAG,"onClick: secondScreenClickedPosition  6  " + 77430);
                    editor.apply();
                }
                saveArrayList(storeInList, "inList");
                Log.i(TAG, "storeInList size: 6 " + storeInList.size());
                // The first visible row lets Last Save scroll back to roughly the same place in
                // the list. It stays 0 only when the list view is missing.
                int listViewItemIndex = 0;
                if (listViewAllWord != null){
                    listViewItemIndex = listViewAllWord.getFirstVisiblePosition();
                    editor.putInt("thirdScreenClickedPosition", listViewItemIndex);
                }
                editor.apply();
                Toast.makeText(mContext,"Word Saved To Last Save",Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Builds the first screen. It reads every Arabic word of the table, dedupes them into
     * singleWordList, collects their distinct first characters, then on the UI thread shows the
     * sorted characters and wires the character click and Last Save.
     */
    public class getSingleCharacterArabicAlphabetThread extends Thread {

        @Override
        public void run() {
            super.run();
            Log.i(TAG, "run: thread one Start");
            allWordsList = new ArrayList<>();
            singleWordList = new ArrayList<>();
            allFirstCharacterList = new ArrayList<>();
            allSingleCharacterList = new ArrayList<>();
            String raw_sql;
            // Reads the full table. Only words_ar is used here; the other columns are queried
            // again later per chosen word.
            raw_sql = "SELECT * FROM  " + WORDS_TABLE_NAME;
            cursorWords = database.rawQuery(raw_sql,null);
            if (cursorWords!=null){
                cursorWords.moveToFirst();
                if (!cursorWords.isAfterLast()){
                    do {
                        String words_ar = cursorWords.getString(cursorWords.getColumnIndex(WORDS_AR));
                        allWordsList.add(words_ar);
                    }
                    while (cursorWords.moveToNext());
                    cursorWords.close();
                }
            }
            // Deduping through a HashSet leaves singleWordList in hash order, not table order.
            // That unsorted order becomes charToWordList's order on the second screen.
            if (allWordsList!=null  && allWordsList.size()>0){
                Set<String> allWordsSet = new HashSet<>(allWordsList);
                singleWordList.addAll(allWordsSet);
            }
            // substring(0,1) takes one UTF-16 unit, so a combining mark or surrogate pair at the
            // start of a word forms its own entry.
            for (int i =0 ; i<singleWordList.size(); i++){
                String firstChar = singleWordList.get(i).substring(0,1);
                allFirstCharacterList.add(firstChar);
            }
            if (allFirstCharacterList!=null && allFirstCharacterList.size()>0){
                Set<String> firstCharList = new HashSet<>(allFirstCharacterList);
                allSingleCharacterList.addAll(firstCharList);
            }

            // All view and adapter work is done here on the UI thread, and the progress dialog is
            // closed first whatever the outcome.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissP();
                    if (singleWordList!=null  && singleWordList.size()>0){

                        // Sorted here, before the adapter is built, so list position n is the n-th
                        // character in ascending order. The first-screen position saved to
                        // preferences depends on this order.
                        Collections.sort(allSingleCharacterList); // sorting the list in ascending order
                        String[] allSingleCharacter = new String[allSingleCharacterList.size()];
                        allSingleCharacter = allSingleCharacterList.toArray(allSingleCharacter); // converting the list to an array
                        singleCharacterAdapter = new WordGrammarAdapterSingle(mContext, R.layout.word_grammar_item_layout, R.id.txt_textview_item, allSingleCharacter);
                        listViewSingleCharacter.setAdapter(singleCharacterAdapter);

                        firstLayout.setVisibility(View.VISIBLE);
                        secondLayout.setVisibility(View.GONE);
                        // Total is every row's word and the second count is distinct words; for
                        // example five rows holding three different words show 5 and 3.
                        txtAllWorCountFirst.setText("Alquran Total Words: " + allWordsList.size());
                        txtNonRepeatingWordCountFirst.setText("Non Repeating Count: " + singleWordList.size());

                        listViewSingleCharacter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                String searchForAlif = null;
                                // Any of the first four rows stands for all four. With sorted
                                // characters A, B, C, D, E, tapping B gives "A#B#C#D", and the
                                // second screen then lists words starting with any of those four
                                // characters.
                                if (position<4){
                                    searchForAlif = allSingleCharacterList.get(0) + "#" + allSingleCharacterList.get(1) + "#" + allSingleCharacterList.get(2) + "#" + allSingleCharacterList.get(3);
                                }
                                // Reset on every tap, including the simulated tap from Last Save.
                                // Last Save sets the flag back to true only later, in its delayed
                                // runnable, just before it clicks a dialog button.
                                fromLastSaveButtonClick = false;
                                rowNumberFirstLayout = (position + 1) + ".";
                                rowPositionFirstLayout = position;
                                TextView title = view.findViewById(R.id.txt_textview_item);
                                final String word = title.getText().toString();

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                                LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                                final View mView = inflater.inflate(R.layout.grammar_choose_layout, null);

                                firstLayoutAlertButtonOne = mView.findViewById(R.id.btnSettings);
                                firstLayoutAlertButtonTwo = mView.findViewById(R.id.btnTwo);
                                // A final copy lets the button listener below read the joined
                                // string.
                                final String finalSearchForAlif = searchForAlif;
                                // The dialog button fields are reassigned for each new dialog, so
                                // Last Save's delayed runnable clicks the buttons of the dialog
                                // currently shown.
                                firstLayoutAlertButtonOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        isFromSecondLayout = true;
                                        Log.i(TAG, "run: firstLayoutAlertButtonTwo: Goto Second Screen : 1 ");
                                        Log.i(TAG, "onClick: isFromSecondLayout = true");
                                        if (finalSearchForAlif != null) {
                                            new CharacterToNonRepeateWordThreadForSearch(finalSearchForAlif).start();
                                        } else {
                                            new CharacterToNonRepeateWordThreadForSearch(word).start();
                                        }
                                        alertDialogFirstScreen.dismiss();
                                        startP();
                                    }
                                });
                                // Skips the second screen: every row whose Arabic word starts with
                                // the tapped character (or only the tapped character, even for the
                                // first four rows) goes straight to the third screen.
                                firstLayoutAlertButtonTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.i(TAG, "run: firstLayoutAlertButtonTwo: Goto Third Screen : 2 ");
                                        isFromSecondLayout = false;
                                        Log.i(TAG, "onClick: isFromSecondLayout = false");
                                        CharacterToAllWordThread characterToAllWordThread = new CharacterToAllWordThread(word);
                                        characterToAllWordThread.start();
                                        alertDialogFirstScreen.dismiss();
                                        startP();
                                    }
                                });

                                alertDialogBuilder.setTitle("What Action?:  " + word + " : ");
                                alertDialogBuilder.setIcon(R.drawable.iqra1);
                                alertDialogBuilder.setView(mView);
                                alertDialogFirstScreen = alertDialogBuilder.create();
                                alertDialogFirstScreen.show();
                            }
                        });

                        // Replays a saved path. It taps the saved first-screen row, waits for its
                        // dialog, then clicks the button that leads to the second or third screen;
                        // the later screens finish the replay from their own UI steps.
                        btnLastSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With nothing saved, the default 31 fails the test and the toast
                                // below is shown. A saved position of 31 or more is treated the
                                // same way.
                                int firstLayoutPosition = settings.getInt("firstScreenClickedPosition", 31);
                                if (firstLayoutPosition < 31){
                                    final int secondScreenClickedPosition = settings.getInt("secondScreenClickedPosition", 0);
                                    final int finalFirstLayoutPosition = firstLayoutPosition;
                                    listViewSingleCharacter.setItemChecked(firstLayoutPosition, true);
                                    Handler mHandler = new Handler();
                                    // Posting defers the simulated tap until the current click has
                                    // finished being handled.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A fresh row from the adapter is passed because the
                                            // click handler reads the character from that view's
                                            // TextView, and the saved row may be scrolled off
                                            // screen.
                                            listViewSingleCharacter.performItemClick(
                                                    listViewSingleCharacter.getAdapter().getView(finalFirstLayoutPosition, null, null),
                                                    finalFirstLayoutPosition,
                                                    listViewSingleCharacter.getAdapter().getItemId(finalFirstLayoutPosition));
                                            listViewCharacterToWord.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                            listViewSingleCharacter.setSelection(finalFirstLayoutPosition);
                                        }
                                    });
                                    final Handler handler = new Handler();
                                    // The 100 ms delay gives the posted tap time to build and show
                                    // its dialog before the button inside it is clicked.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the dialog is not showing, nothing further
                                            // happens, and the replay stops at the first screen.
                                            if (alertDialogFirstScreen !=null && alertDialogFirstScreen.isShowing()){

                                                fromLastSaveButtonClick = true;
                                                // A marker value means the saved path went from the
                                                // first screen straight to the third, so the direct
                                                // button is clicked; any other value goes through
                                                // the second screen.
                                                if (secondScreenClickedPosition == 77430){
                                                    Log.i(TAG, "run: firstLayoutAlertButtonTwo: Goto Third Screen : 3");
                                                    firstLayoutAlertButtonTwo.performClick();
                                                    isFromSecondLayout = false;
                                                    Log.i(TAG, "onClick: isFromSecondLayout = false");
                                                }
                                                else {
                                                    firstLayoutAlertButtonOne.performClick();
                                                    isFromSecondLayout = true;
                                                    Log.i(TAG, "onClick: isFromSecondLayout = true");
                                                    Log.i(TAG, "run: firstLayoutAlertButtonTwo: Goto Second Screen : 4");
                                                }
                                            }
                                        }
                                    }, 100);
                                }
                                else {
                                    Toast.makeText(mContext, "Not Last Save, Please, Click On 'Save' Button On Next Screen", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                    else {
                        // Reached when the table gave no words, so the first screen stays hidden.
                        Toast.makeText(mContext, "Cannot Find Bywords Database", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * Builds the second screen. It collects the distinct words starting with one character, or
     * with any character of a "#"-joined group, keeps plain and sorted copies plus diacritic-free
     * forms for autocomplete, and on the UI thread wires sorting, search, row clicks and the Last
     * Save restore.
     */
    public class CharacterToNonRepeateWordThreadForSearch extends Thread {
        String oneCharacter;
        public CharacterToNonRepeateWordThreadForSearch(String oneCharacter) {
            this.oneCharacter = oneCharacter;
        }
        @Override
        public void run() {
            super.run();
            inList = new ArrayList<>();
            autoCompleteList = new ArrayList<>();
            charToWordList = new ArrayList<>();
            wordsSortList = new ArrayList<>();

            // Matches are grouped by the order of the parts and kept in singleWordList order
            // within each part. Because every part is one first character, a word matches at most
            // one part and appears once.
            if (oneCharacter.contains("#")){
                String[] allWords = oneCharacter.split("#");
                for (int i = 0; i < allWords.length; i++){
                    for (int j=0; j<singleWordList.size(); j++){
                        if (singleWordList.get(j).startsWith(allWords[i])){
                            String found = singleWordList.get(j);
                            charToWordList.add(found);
                            wordsSortList.add(found);
                            // NFKD splits each letter from its combining marks and the \p{M}
                            // removal drops the marks, so words that differ only in diacritics
                            // share one autocomplete entry.
                            String normalizedString = Normalizer.normalize(found, Normalizer.Form.NFKD).replaceAll("\\p{M}", "");
                            autoCompleteList.add(normalizedString);
                        }
                    }
                }
            }
            else {
                for (int i=0; i<singleWordList.size(); i++){
                    if (singleWordList.get(i).startsWith(oneCharacter)){
                        String found = singleWordList.get(i);
                        charToWordList.add(found);
                        wordsSortList.add(found);
                        String normalizedString = Normalizer.normalize(found, Normalizer.Form.NFKD).replaceAll("\\p{M}", "");
                        autoCompleteList.add(normalizedString);
                    }
                }
            }

            // When nothing matched, the screen is not switched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (charToWordList!=null && charToWordList.size()>0){
                        dismissP();
                        isSecondlayoutShown = true;

                        firstLayout.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.VISIBLE);

                        isFromSortLayout = false;
                        // The sort layout uses this sorted copy, while the search layout keeps
                        // charToWordList's order so positions stay aligned with autoCompleteList.
                        Collections.sort(wordsSortList); // sorting the list in ascending order
                        String[] sortChartoWordArray = new String[wordsSortList.size()];
                        String[] finalSortChartoWordArray = wordsSortList.toArray(sortChartoWordArray); // converting the list to an array

                        String[] chartoWordArray = new String[charToWordList.size()];
                        final String[] finalChartoWordArray = charToWordList.toArray(chartoWordArray);

                        // Search layout first: the list shows charToWordList order, the order the
                        // autocomplete position lookup relies on.
                        CharacterToNotRepeatedWordAdapter = new WordGrammarAdapterSingle(mContext, R.layout.word_grammar_item_layout, R.id.txt_textview_item, finalChartoWordArray);
                        listViewCharacterToWord.setAdapter(CharacterToNotRepeatedWordAdapter);


                        // The button text is the state. While it contains "Sort", a click switches
                        // to the sorted list and hides search; otherwise it switches back to the
                        // unsorted list with search. Each switch rebuilds the adapter, so list
                        // positions change meaning.
                        btnSortOrSearch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                    if (btnSortOrSearch.getText().toString().contains("Sort")) {
                                        etAutoComplete.setVisibility(View.GONE);
                                        isFromSortLayout = true;
                                        btnSortOrSearch.setText("Search Layout");
                                        listViewCharacterToWord.setAdapter(null);
                                        txtInformation.setText("* Scroll By word Acsending and click on list to see.");
                                        CharacterToNotRepeatedWordAdapter = new WordGrammarAdapterSingle(mContext, R.layout.word_grammar_item_layout, R.id.txt_textview_item, finalSortChartoWordArray);
                                        listViewCharacterToWord.setAdapter(CharacterToNotRepeatedWordAdapter);
                                    } else {
                                        etAutoComplete.setVisibility(View.VISIBLE);
                                        isFromSortLayout = false;
                                        listViewCharacterToWord.setAdapter(null);
                                        CharacterToNotRepeatedWordAdapter = new WordGrammarAdapterSingle(mContext, R.layout.word_grammar_item_layout, R.id.txt_textview_item, finalChartoWordArray);
                                        listViewCharacterToWord.setAdapter(CharacterToNotRepeatedWordAdapter);
                                        txtInformation.setText("*Click on Search, then type, then/or  Click on Drop Down List For Populate Search Results");
                                        btnSortOrSearch.setText("Sort Layout");
                                    }

                                    // Cancels a restore runnable still waiting, so a manual toggle
                                    // during the delay is not followed by a simulated row click on
                                    // the wrong layout.
                                    if (handler != null && runnable !=null){
                                        handler.removeCallbacks(runnable);
                                        Log.i(TAG, "Runnable CallBack Removed ");
                                    }
                            }
                        });


                        // The array is kept in a field so showHideDropdown can rebuild the adapter
                        // from the same entries.
                        autoCompleteArray = new String[autoCompleteList.size()];
                        autoCompleteArray= autoCompleteList.toArray(autoCompleteArray);
                        autoCompleteAdapter = new AutoCompleteAdapterWord(mContext,R.layout.auto_wrdgrmmr_item,R.id.txt_textview_item,autoCompleteArray);
                        etAutoComplete.setVisibility(View.VISIBLE);
                        etAutoComplete.setAdapter(autoCompleteAdapter);

                        // The picked entry is a diacritic-free form. Every index in
                        // autoCompleteList with that exact form is gathered, and the original
                        // words at those indices are added to inList, so the third screen lists
                        // the occurrences of all of them.
                        etAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                String selectedListItem = (etAutoComplete.getAdapter().getItem(position)).toString();
                                ArrayList<Integer> foundPositionNumberList = new ArrayList<Integer>();
                                // Example: if the words at indices 2 and 7 reduce to the same
                                // plain form, both positions are found and both originals go into
                                // inList.
                                for (int i = 0; i < autoCompleteList.size(); i++) {
                                    if (autoCompleteList.get(i).equals(selectedListItem)){
                                        foundPositionNumberList.add(i);
                                    }
                                }
                                // Reads the originals from the list adapter. That works because
                                // the search layout adapter holds charToWordList order, the same
                                // order as autoCompleteList.
                                for (int j =0; j<foundPositionNumberList.size(); j++) {
                                    String oldString = (listViewCharacterToWord.getAdapter().getItem(foundPositionNumberList.get(j))).toString();
                                    inList.add(oldString);
                                }
                                Log.i(TAG, "Selected Item String: "+selectedListItem +"  FoundPositionsListSize: " + foundPositionNumberList.size()+"  Found old Strings: " + inList.toString());

                                // The first matching index gives the word shown in the third
                                // screen header and used for a single-word query.
                                int selectedItemPosition = autoCompleteList.indexOf(selectedListItem);
                                String selectedArabicWord = (listViewCharacterToWord.getAdapter().getItem(selectedItemPosition)).toString();

                                isFromSecondLayout = true;
                                Log.i(TAG, "onClick: isFromSecondLayout Autocomplete = true");
                                // This index is the saved second-screen position, so Last Save
                                // taps the first of the matching words.
                                int index = charToWordList.indexOf(selectedArabicWord);
                                rowNumberSecondLayout = (index + 1) + ".";
                                rowPositionSecondLayout = index;
                                listViewCharacterToWord.setSelection(index);
                                new NonRepeatedWordToRepeateWordThread(selectedArabicWord).start();
                                startP();
                                autoCompleteAdapter.notifyDataSetChanged();
                            }
                        });

                        // Focus opens or closes the dropdown and hides the soft keyboard either
                        // way. Focus changes while the window is not visible are ignored.
                        etAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (v.getWindowVisibility() != View.VISIBLE) {
                                    return;
                                }

                                if(hasFocus) {

                                    ((AutoCompleteTextView) v).showDropDown();
                                    hideKeyboard(v);
                                }
                                else {
                                    ((AutoCompleteTextView) v).dismissDropDown();
                                    hideKeyboard(v);
                                }
                            }
                        });

                        etAutoComplete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etAutoComplete.showDropDown();
                            }
                        });

                        // The header shows the first-screen row number and the chosen character. A
                        // "#" group is shown with " -- " separators in a smaller text size.
                        txtRowNumberPreviousSecond.setText(rowNumberFirstLayout);
                        if (oneCharacter.contains("#")){
                            String replacedString = oneCharacter.replace("#"," -- ");
                            txtArabWordSecond.setText(replacedString);
                            txtArabWordSecond.setTextSize(22);
                        }
                        else {
                            txtArabWordSecond.setText(oneCharacter);
                        }
                        txtTotalRowCountSecond.setText("Count: " + CharacterToNotRepeatedWordAdapter.getCount());
                        // A plain row tap sends only that word. inList is empty unless an
                        // autocomplete pick or a Last Save restore filled it.
                        listViewCharacterToWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                isFromSecondLayout = true;
                                Log.i(TAG, "onClick: isFromSecondLayout = true");
                                rowNumberSecondLayout = (position + 1) + ".";
                                rowPositionSecondLayout = position;
                                TextView title = view.findViewById(R.id.txt_textview_item);
                                String word = title.getText().toString();
                                new NonRepeatedWordToRepeateWordThread(word).start();
                                startP();
                            }
                        });

                        // Restores the saved word set before any row is tapped, so the replayed
                        // tap queries the same words the saved third screen showed.
                        if (fromLastSaveButtonClick){
                            int secondPosition = settings.getInt("secondScreenClickedPosition", 0);
                            inList = new ArrayList<>();
                            // "noValue" covers both a missing key and a saved set of fewer than
                            // two words; then inList stays empty.
                            String noVaue = settings.getString("inList", "noValue");
                            Log.i(TAG, "noVaue 07: " + noVaue);
                            if (noVaue != null && !noVaue.equals("noValue")){
                                inList.addAll(getArrayList("inList"));
                                Log.i(TAG, "inlist size: 08 " + inList.size());
                            }

                            // The marker means the save was made on a third screen reached
                            // directly, so no second-screen row is tapped.
                            if (secondPosition!=77430){
                                Log.i(TAG, "onClick: isFromSecondLayout = true");
                                Log.i(TAG, "run: Second Screen AutoSave 7");
                                final int finalSecondPosition = secondPosition;
                                listViewCharacterToWord.setItemChecked(secondPosition, true);

                                handler = new Handler();
                                // Toggles the layout first, then taps the saved row, so the
                                // position refers to the adapter of the layout in use when the
                                // save was made.
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        isFromSecondLayout = true;
                                        btnSortOrSearch.performClick();
                                        listViewCharacterToWord.performItemClick(
                                                listViewCharacterToWord.getAdapter().getView(finalSecondPosition, null, null),
                                                finalSecondPosition,
                                                listViewCharacterToWord.getAdapter().getItemId(finalSecondPosition));

                                        listViewCharacterToWord.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                        listViewCharacterToWord.setSelection(finalSecondPosition);

                                    }
                                };
                                // The text is set to the opposite of the saved layout because the
                                // runnable's performClick flips it. A saved sort layout is marked
                                // "Sort Layout", so the click switches to sorting; otherwise
                                // "Search Layout" makes the click restore search. The 500 ms delay
                                // lets the screen settle first.
                                if (settings.getBoolean("isFromSortLayout", false) == true){
                                    btnSortOrSearch.setText("Sort Layout");
                                    handler.postDelayed(runnable, 500);
                                    Log.i(TAG, "From Sort Layout ");
                                }
                                else {
                                    btnSortOrSearch.setText("Search Layout");
                                    handler.postDelayed(runnable, 500);
                                    Log.i(TAG, "From Search Layout ");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Held in fields so that the sort button can cancel the pending restore runnable.
     */
    Handler handler;
    Runnable runnable;

    /**
     * Builds the third screen from the second: it loads every row whose Arabic word is the chosen
     * word, or any word in inList when that holds two or more, then passes inList on to
     * storeInList and clears it for the next pick.
     */
    public class NonRepeatedWordToRepeateWordThread extends Thread {
        String searchWord;

        public NonRepeatedWordToRepeateWordThread(String word) {
            this.searchWord = word;
        }

        @Override
        public void run() {
            super.run();
            oneToAllWordsList = new ArrayList<>();
            String raw_sql;
            // Example: with two words in inList, makePlaceholders(2) gives "?,?" and the query
            // becomes "... IN (?,?)" with the two words bound as arguments.
            if (inList.size() > 1){
                Log.i(TAG, "inList.size()  1  :  " + inList.size());
                String[] threeOrFourWords = new String[inList.size()];
                threeOrFourWords = inList.toArray(threeOrFourWords);
                raw_sql = "SELECT * FROM  " + WORDS_TABLE_NAME + " WHERE " + WORDS_AR + " IN (" + makePlaceholders(threeOrFourWords.length) + ")";
                cursorOneToAll = database.rawQuery(raw_sql, threeOrFourWords);
            }
            else {
                // With zero or one entry in inList, only the chosen word is matched, with an exact
                // equality test.
                raw_sql = "SELECT * FROM  " + WORDS_TABLE_NAME + " WHERE " + WORDS_AR + "=?";
                cursorOneToAll = database.rawQuery(raw_sql, new String[]{searchWord});
                Log.i(TAG, "inList.size() 2 :  " + inList.size());
            }
            // Copied before inList is reset, so the save buttons can store the set behind this
            // screen.
            storeInList = new ArrayList<>();
            storeInList.addAll(inList);
            Log.i(TAG, "StoreInList.size() 4 :  " + storeInList.size());

            // Cleared here so the next plain row tap on the second screen starts from an empty
            // set.
            inList = new ArrayList<>();
            Log.i(TAG, "inList.size() 3 :  " + inList.size());

            if (cursorOneToAll!=null){
                cursorOneToAll.moveToFirst();
                if (!cursorOneToAll.isAfterLast()){

                    do {
                        ByWordsModel byWordsModel = new ByWordsModel();
                        String id = cursorOneToAll.getString( cursorOneToAll.getColumnIndex( PRIMARY_ID) );
                        String sura_id2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(SURAH_ID));
                        String verse_id2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(VERSE_ID));
                        String words_id2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(WORDS_ID));
                        String ar_words2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(WORDS_AR));
                        String bn_words2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(WORDS_bN));

                        byWordsModel.set_id(id);
                        byWordsModel.setSurah_id(sura_id2);
                        byWordsModel.setVerse_id(verse_id2);
                        byWordsModel.setWords_id(words_id2);
                        byWordsModel.setWords_ar(ar_words2);
                        byWordsModel.setTranslate_bn(bn_words2);

                        oneToAllWordsList.add(byWordsModel);
                    }

                    while (cursorOneToAll.moveToNext());
                }
                cursorOneToAll.close();
            }



            // With no rows found, the second screen stays in place and the third stays hidden.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissP();
                    if (oneToAllWordsList!=null && oneToAllWordsList.size()>0){
                        // Marks that Back from this third screen returns to the second screen.
                        isSecondlayoutShown = true;
                        nonRepeatedWordToRepeateWordAdapter = new AllWordsAdapter(ArabicWordGrammar.this, R.layout.arabic_word_grammar_childitem, oneToAllWordsList);
                        listViewAllWord.setAdapter(nonRepeatedWordToRepeateWordAdapter);

                        Log.i(TAG, " 1>2>3> allWordAdapter count : " + nonRepeatedWordToRepeateWordAdapter.getCount());
                        txtRowNumberPreviousThird.setText(rowNumberSecondLayout);
                        txtArabWordThird.setText(searchWord);
                        txtTotalRowCountThird.setText("Count: " + nonRepeatedWordToRepeateWordAdapter.getCount());

                        secondLayout.setVisibility(View.GONE);
                        thirdLayout.setVisibility(View.VISIBLE);

                        listViewAllWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                showThirdScreenAlertDialog(view, position);
                            }
                        });

                        // The replay ends here; clearing the flag keeps later manual navigation
                        // from restoring again.
                        if (fromLastSaveButtonClick){
                            fromLastSaveButtonClick = false;
                            int thirdScreenClickedPosition = settings.getInt("thirdScreenClickedPosition", 0);
                            // A saved position of 0 is not restored; the list then stays at its
                            // top.
                            if (thirdScreenClickedPosition != 0){
                                listViewAllWord.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                listViewAllWord.setSelection(thirdScreenClickedPosition);
                                // The simulated tap opens the occurrence dialog as a side effect,
                                // which is closed at once, leaving the list scrolled to the saved
                                // row.
                                listViewAllWord.performItemClick(
                                        listViewAllWord.getAdapter().getView(thirdScreenClickedPosition, null, null),
                                        thirdScreenClickedPosition,
                                        listViewAllWord.getAdapter().getItemId(thirdScreenClickedPosition));
                                if (alertDialogForThirdScreen != null && alertDialogForThirdScreen.isShowing()){
                                    alertDialogForThirdScreen.dismiss();
                                }
                            }
                        }

                        // Save becomes usable only now that a third screen is showing.
                        setOnClickListenerToBtnSave();
                    }
                }
            });
        }
    }

    /**
     * Builds the third screen straight from the first screen or from the ArabicFromToken extra: it
     * loads every row whose Arabic word begins with the given text, with no second screen
     * involved.
     */
    public class CharacterToAllWordThread extends Thread {
        String searchWord;
        public CharacterToAllWordThread(String word) {
            this.searchWord = word;
        }
        @Override
        public void run() {
            super.run();
            // inList and storeInList are emptied, so a Save from this screen stores "noValue" and
            // a restore queries by prefix again.
            inList = new ArrayList<>();
            storeInList = new ArrayList<>();
            oneToAllWordsList = new ArrayList<>();
            // A LIKE prefix pattern: text "X" becomes "X%" and matches every words_ar starting
            // with X.
            cursorOneToAll = database.query(true, WORDS_TABLE_NAME, new String[]{PRIMARY_ID, SURAH_ID, VERSE_ID, WORDS_ID, WORDS_bN, WORDS_AR}, WORDS_AR + " LIKE ?", new String[]{searchWord + "%"}, null, null, null, null);
            if (cursorOneToAll!=null){
                cursorOneToAll.moveToFirst();
                if (!cursorOneToAll.isAfterLast()){

                    do {
                        ByWordsModel byWordsModel = new ByWordsModel();
                        String id = cursorOneToAll.getString( cursorOneToAll.getColumnIndex( PRIMARY_ID) );
                        String sura_id2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(SURAH_ID));
                        String verse_id2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(VERSE_ID));
                        String words_id2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(WORDS_ID));
                        String ar_words2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(WORDS_AR));
                        String bn_words2 = cursorOneToAll.getString(cursorOneToAll.getColumnIndex(WORDS_bN));

                        byWordsModel.set_id(id);
                        byWordsModel.setSurah_id(sura_id2);
                        byWordsModel.setVerse_id(verse_id2);
                        byWordsModel.setWords_id(words_id2);
                        byWordsModel.setWords_ar(ar_words2);
                        byWordsModel.setTranslate_bn(bn_words2);

                        oneToAllWordsList.add(byWordsModel);
                    }

                    while(cursorOneToAll.moveToNext());
                }
                cursorOneToAll.close();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissP();
                    if (oneToAllWordsList!=null && oneToAllWordsList.size()>0){
                        // Marks that Back from this third screen returns to the first screen.
                        isSecondlayoutShown = false;
                        directCharacterToAllWordAdapter = new AllWordsAdapter(ArabicWordGrammar.this, R.layout.arabic_word_grammar_childitem, oneToAllWordsList);
                        listViewAllWord.setAdapter(directCharacterToAllWordAdapter);

                        // The header shows the first-screen row number, which is unset on the
                        // ArabicFromToken path.
                        txtRowNumberPreviousThird.setText(rowNumberFirstLayout);
                        txtArabWordThird.setText(searchWord);
                        txtTotalRowCountThird.setText("Count: " + directCharacterToAllWordAdapter.getCount());

                        firstLayout.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.GONE);
                        thirdLayout.setVisibility(View.VISIBLE);

                        listViewAllWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                showThirdScreenAlertDialog(view, position);

                            }
                        });
                        if (fromLastSaveButtonClick){
                            fromLastSaveButtonClick = false;
                            int thirdScreenClickedPosition = settings.getInt("thirdScreenClickedPosition", 0);
                            if (thirdScreenClickedPosition != 0){
                                listViewAllWord.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                listViewAllWord.setSelection(thirdScreenClickedPosition);
                                listViewAllWord.performItemClick(
                                        listViewAllWord.getAdapter().getView(thirdScreenClickedPosition, null, null),
                                        thirdScreenClickedPosition,
                                        listViewAllWord.getAdapter().getItemId(thirdScreenClickedPosition));

                                if (alertDialogForThirdScreen != null && alertDialogForThirdScreen.isShowing()){
                                    alertDialogForThirdScreen.dismiss();
                                }
                            }
                        }
                        setOnClickListenerToBtnSave();
                    }
                }
            });
        }
    }

    /**
     * Creates a new dialog on each call, so the field keeps only the latest one for dismissP to
     * close.
     */
    private void startP() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Searching: ");
        progressDialog.setMessage("Please  Wait.........");
        progressDialog.show();
    }
    /**
     * Closes the dialog only if one exists and is showing, so extra calls do nothing.
     */
    private void dismissP() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Font size dialog for the word lists. Each move of a seek bar writes the size to preferences
     * at once, and letting go refreshes every adapter built so far so their rows rebind with the
     * new size.
     */
    private void fontSize() {
        // The dialog starts from the stored sizes, or 12 and 20 when none are stored;
        // AllWordsAdapter uses its own defaults of 20 and 16.
        int ArabicWordSize = settings.getInt("WordGrammarArSize", 12);
        final int Tafsir = settings.getInt("WordGrammarBnSize", 20);

        androidx.appcompat.app.AlertDialog.Builder alertDialog2 = new androidx.appcompat.app.AlertDialog.Builder(this);

        alertDialog2.setTitle("Font Size:");
        alertDialog2.setIcon(R.drawable.iqra1);

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.token_activity_fontsize_layout, null);


        final AppCompatSeekBar seekArabicFontSize = alertLayout.findViewById(R.id.seekArabicFontSize);
        final AppCompatSeekBar seekBanglaFontSize = alertLayout.findViewById(R.id.seekBanglaFontSize);
        final AppCompatSeekBar seekArabLineSpacing = alertLayout.findViewById(R.id.seekArabLineSpacing);
        final AppCompatSeekBar seekBanglaLineSpacing = alertLayout.findViewById(R.id.seekBanglaLineSpacing);
        // The shared layout also has line spacing controls, which this screen hides.
        seekArabLineSpacing.setVisibility(View.GONE);
        seekBanglaLineSpacing.setVisibility(View.GONE);
        Button buttonOK = alertLayout.findViewById(R.id.btnOk);

        final TextView txtArabicFontSize = alertLayout.findViewById(R.id.txtArabicFontSize);
        final TextView txtBanglaFontSize = alertLayout.findViewById(R.id.txtBanglaFontSize);
        TextView txtArabLineSpacing = alertLayout.findViewById(R.id.txtArabLineSpacing);
        TextView txtBanglaLineSpacing = alertLayout.findViewById(R.id.txtBanglaLineSpacing);
        txtArabLineSpacing.setVisibility(View.GONE);
        txtBanglaLineSpacing.setVisibility(View.GONE);

        alertDialog2.setView(alertLayout);

        final androidx.appcompat.app.AlertDialog alert = alertDialog2.create();


        seekBanglaFontSize.setProgress(Tafsir);
        txtBanglaFontSize.setText("Bangla Font Size: " + Tafsir);

        seekBanglaFontSize.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {


                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // Saved on every progress step, so the value survives even if the dialog
                        // is left without pressing OK.
                        editor.putInt("WordGrammarBnSize", progress);
                        editor.apply();
                        txtBanglaFontSize.setText("Bangla Font Size: " + progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (singleCharacterAdapter != null) {
                            singleCharacterAdapter.notifyDataSetChanged();
                        }
                        if (CharacterToNotRepeatedWordAdapter != null) {
                            CharacterToNotRepeatedWordAdapter.notifyDataSetChanged();
                        }
                        if (nonRepeatedWordToRepeateWordAdapter != null) {
                            nonRepeatedWordToRepeateWordAdapter.notifyDataSetChanged();
                        }
                        if (directCharacterToAllWordAdapter != null) {
                            directCharacterToAllWordAdapter.notifyDataSetChanged();
                        }
                    }

                });

        seekArabicFontSize.setProgress(ArabicWordSize);
        txtArabicFontSize.setText("Arabic Font Size: " + ArabicWordSize);

        seekArabicFontSize.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {


                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        editor.putInt("WordGrammarArSize", progress);
                        editor.apply();
                        txtArabicFontSize.setText("Arabic Font Size: " + progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (singleCharacterAdapter != null) {
                            singleCharacterAdapter.notifyDataSetChanged();
                        }
                        if (CharacterToNotRepeatedWordAdapter != null) {
                            CharacterToNotRepeatedWordAdapter.notifyDataSetChanged();
                        }
                        if (nonRepeatedWordToRepeateWordAdapter != null) {
                            nonRepeatedWordToRepeateWordAdapter.notifyDataSetChanged();
                        }
                        if (directCharacterToAllWordAdapter != null) {
                            directCharacterToAllWordAdapter.notifyDataSetChanged();
                        }

                    }

                });

        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });

        alert.show();

    }

    /**
     * Row adapter for the third screen's occurrence list. It shows the position and database id,
     * the surah:verse:word place, the Arabic word and its Bangla translation.
     */
    public class AllWordsAdapter extends ArrayAdapter<ByWordsModel> {
        public AllWordsAdapter(Context context, int resource, List<ByWordsModel> allWordsList) {
            super(context, resource, allWordsList);
            resourceLayout = resource;
            this.mContext = context;
        }
        private int resourceLayout;
        private Context mContext;
        ViewHolder holder;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Sizes are read from preferences on every bind, so a notifyDataSetChanged after a
            // font change is enough to apply them.
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(mContext);
            int ArabicSize = prefs.getInt("WordGrammarArSize", 20);
            int TafsirSize = prefs.getInt("WordGrammarBnSize", 16);


            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Rows are inflated only when no recycled view is given; a recycled row brings its
            // ViewHolder through the tag.
            if (convertView == null) {
                v = vi.inflate(R.layout.arabic_word_grammar_childitem, null);

                holder = new ViewHolder();
                holder.txtRowNumber = v.findViewById(R.id.txtRowNumber);
                holder.txtSVW_id = v.findViewById(R.id.txtSVW_id);
                holder.txtAr = v.findViewById(R.id.txtAr);
                holder.txtBn = v.findViewById(R.id.txtBn);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            ByWordsModel itemData = getItem(position);
            if (itemData != null) {

                // showThirdScreenAlertDialog later reads these texts back, splitting the middle
                // one on ":", so their formats must stay in step with that method.
                holder.txtRowNumber.setText((position + 1) + ".\n" + itemData.get_id());
                holder.txtSVW_id.setText(itemData.getSurah_id() + ":" + itemData.getVerse_id() + ":" + itemData.getWords_id());
                holder.txtAr.setText(itemData.getWords_ar());
                holder.txtBn.setText(itemData.getTranslate_bn());
            }
            // Set outside the null check so recycled rows always pick up the current sizes.
            holder.txtAr.setTextSize(ArabicSize);
            holder.txtBn.setTextSize(TafsirSize);

            return v;
        }

        class ViewHolder {

            TextView txtAr, txtBn, txtRowNumber, txtSVW_id;
        }
    }

    /**
     * On the ArabicFromToken path Back leaves at once. Otherwise it steps back one screen and
     * clears the list being left, and leaves only from the first screen.
     */
    @Override
    public void onBackPressed() {
        String isFromToken = null;
        if (getIntent() != null) {
            isFromToken = getIntent().getStringExtra("ArabicFromToken");
        }
        if (isFromToken !=null){
            super.onBackPressed();
        }
        else {
            // The third screen returns to whichever screen it came from, as recorded in
            // isSecondlayoutShown.
            if (thirdLayout.getVisibility() == View.VISIBLE){
                thirdLayout.setVisibility(View.GONE);
                if (isSecondlayoutShown){
                    secondLayout.setVisibility(View.VISIBLE);
                }
                else {
                    firstLayout.setVisibility(View.VISIBLE);
                }
                if (listViewAllWord!=null){
                    listViewAllWord.setAdapter(null);
                }
            }
            else if (thirdLayout.getVisibility() == View.GONE && secondLayout.getVisibility() == View.VISIBLE){
                if (listViewCharacterToWord != null){
                    listViewCharacterToWord.setAdapter(null);
                }
                secondLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Asks before closing the activity; NO only closes the dialog.
     */
    public void showExitDialog() {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("EXIT WORDS: ");
        builder.setMessage("Do you really want to exit from the Words?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ArabicWordGrammar.this.finish();

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
