/*
 * Shows a three-level drill-down read from a local SQLite database, with the level picked by which
 * intent extra started the activity: the words for a character id, then the sentences for a
 * character and word, then the rows of ovidhan_list for one sentence, each joined to a sura name.
 * Every level fills parallel lists from a cursor and closes it, then binds them through an
 * anonymous ArrayAdapter whose row click saves the row's ids to the default SharedPreferences and
 * starts the next level. The first two levels restart this same activity with new extras, and the
 * third starts BB_ShowAyahs. When a level is launched with its "show last" extra, it posts a click
 * on row 0 that replays the saved ids instead of the clicked row, so one launch can chain through
 * to the last saved screen. The database is opened in onCreate and closed in onDestroy.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * All work happens in onCreate; the activity keeps no state between launches except what the click
 * handlers write to the default SharedPreferences.
 */
public class B_Word_List extends AppCompatActivity {
    /**
     * File name handed to ExternalDbOpenHelper; every query in this class runs against the
     * database it returns.
     */
    private static final String DB_NAME = "tafheemul_quran.db";
    private static final String TABLE_NAME = "word_list";
    private static final String OVIDHAN_TABLE_NAME = "ovidhan_list";
    private static final String SNTNCE_TABLE_NAME = "sentence_list";
    private static final String SURA_TABLE_NAME = "surah_name";

    /**
     * Columns read from ovidhan_list at the third level.
     */
    private static final String SURA_ID = "sura_id";
    private static final String AYAH_ID = "ayah_id";
    private static final String EXPL_ID = "expl_id";
    /**
     * Read from surah_name by column position, not by this name (see the cursor2 loop).
     */
    private static final String SURA_NAME = "sura_name";


    private static final String _ID_SURA = "_id";
    private static final String CHARACTER_ID = "character_id";
    private static final String WORD_ID = "word_id";
    private static final String WORDS = "word";
    /**
     * SNTNCE_WORD_ID and SNTNCE_CHARACTER_ID hold the same text as WORD_ID and CHARACTER_ID; they
     * are also used as column names in the WHERE clause on ovidhan_list, so that table must have
     * columns with these names too.
     */
    private static final String SNTNCE_ID = "sentence_id";
    private static final String SNTNCE_WORD_ID = "word_id";
    private static final String SNTNCE_CHARACTER_ID = "character_id";
    private static final String SENTENCE = "sentence";

    /**
     * Opened once in onCreate before any query and closed in onDestroy; no cursor outlives
     * onCreate, because each is closed after copying its rows.
     */
    private SQLiteDatabase database;
    private Context mContext;

    /**
     * Parallel lists for the word level: index i of each list comes from the same cursor row, so
     * the three always have the same size.
     */
    private ArrayList<String> characterIdList;
    private ArrayList<String> wordIdList;
    private ArrayList<String> wordList;

    /**
     * Parallel lists for the third level, each filled by its own pass over one cursor, so index i
     * of each list refers to the same ovidhan_list row.
     */
    private ArrayList<String> suraId;
    private ArrayList<String> ayahId;
    private ArrayList<String> explId;

    /**
     * Parallel lists for the sentence level, filled together in one pass so their sizes match.
     */
    private ArrayList<String> snWordIdList;
    private ArrayList<String> snCharacterIdList;


    private ArrayList<String> sntnceIdList;
    private ArrayList<String> sntnceList;

    /**
     * Index i holds sura_name from the i-th row of surah_name as the query returns it; the
     * third-level adapter reads index sura_id - 1, so it relies on row i holding sura i + 1.
     */
    private ArrayList<String> surah_list;

    String[] finalId_array;

    ListView wordListview;

    /**
     * Header views used only at the third level to show the sentence that was picked; they are
     * recoloured for night mode at the end of onCreate at every level.
     */
    TextView txtSentence, txtCharacterIdSn, txtWordIdSn, txtSntnceIdSn;
   CardView  card_view;
    /**
     * Default SharedPreferences, the same store the "Night" flag is read from; the editor is
     * created once and shared by every click handler below.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    /**
     * Read once in onCreate from the "Night" key with default 0; any non-zero value turns on the
     * dark theme and the recolouring done in each getView.
     */
    int night;
    String positionString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Night mode is read before setContentView so the theme can still be applied to the layout
        // inflated below.
        SharedPreferences nightSettings = PreferenceManager.getDefaultSharedPreferences(this);
        night = nightSettings.getInt("Night", 0);

        if (night != 0) {// if night is not zero , show night mode
            // setTheme must run before setContentView to affect the inflated views, which is why
            // this block comes first.
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // In day mode the theme is left to ThemeColors, also before the layout is set.
            new ThemeColors(this, false);
        }

        setContentView(R.layout.b_word_list);

        // Kept in a field so the anonymous adapters and listeners can reach the inflater, colours
        // and Toast with this activity as context.
        mContext = this;

        setTitle("\u09ac\u09bf\u09b7\u09df \u0985\u09ad\u09bf\u09a7\u09be\u09a8");

        // The database has to be open before any of the three branches below runs a query.
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();

        wordListview = findViewById(R.id.wordListview);
        txtSentence = findViewById(R.id.txtSentence);

        txtCharacterIdSn = findViewById(R.id.txtCharacterIdSn);
        txtWordIdSn = findViewById(R.id.txtWordIdSn);
        txtSntnceIdSn = findViewById(R.id.txtSntnceIdSn);

        card_view = findViewById(R.id.card_view);

        // editor.apply() in the click handlers writes asynchronously, and the next launch reads
        // the values back through settings.
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();

        if (getIntent() != null) {
            // The branch is chosen by the first of these extras that is not null, in the order
            // characterId, CHARACTERID, snSENTENCEID; keys are case-sensitive, so "characterId"
            // and "CHARACTERID" are separate extras.
            String characterId = getIntent().getStringExtra("characterId");

            // Set by the word-level row click and by its replay listener, which selects the
            // sentence branch on the next launch.
            String sCharId = getIntent().getStringExtra("CHARACTERID");
            String sWordId = getIntent().getStringExtra("WORDID");

            // Despite its name this holds the "snCHARACTERID" extra, the character id of the
            // chosen sentence; it becomes the first part of the header label and the first query
            // argument at the third level.
            String snSntnceId = getIntent().getStringExtra("snCHARACTERID");
            String snSntncewordId = getIntent().getStringExtra("snWORDID");
            String snSntnceSentenceId = getIntent().getStringExtra("snSENTENCEID");
            String snSntnceSentence = getIntent().getStringExtra("SENTENCE");


            // First level: list every word stored for one character id.
            if (characterId != null) {

                // The id is bound through a ? placeholder, so it is compared as a value and not
                // pasted into the SQL.
                final Cursor cursor = database.rawQuery("SELECT "
                        + CHARACTER_ID + ", "
                        + WORD_ID + ", "
                        + WORDS + " FROM " + TABLE_NAME
                        + " WHERE " + CHARACTER_ID + " = ?", new String[]{characterId});
                characterIdList = new ArrayList<String>();
                wordIdList = new ArrayList<String>();
                wordList = new ArrayList<String>();

                // On an empty result moveToFirst returns false and isAfterLast reports true, so
                // the do-while below is skipped and the lists stay empty, leaving an empty list on
                // screen.
                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (!cursor.isAfterLast()) {
                    do {
                        // Column indexes are looked up on every row; they do not change from row
                        // to row.
                        int characterIdIndex = cursor.getColumnIndex(CHARACTER_ID);

                        String characterId2 = cursor.getString(characterIdIndex);

                        characterIdList.add(characterId2);

                        int wordIdIndex = cursor.getColumnIndex(WORD_ID);
                        String wordId = cursor.getString(wordIdIndex);
                        wordIdList.add(wordId);

                        int wordIndex = cursor.getColumnIndex(WORDS);
                        String word = cursor.getString(wordIndex);
                        wordList.add(word);

                    } while (cursor.moveToNext());
                }

                // The cursor can be closed here because the adapter reads only the copied lists.
                cursor.close();

                // Backed by characterIdList, so the list shows one row per word; getView is
                // overridden and builds the whole row itself from the three parallel lists.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.b_word_list_item, characterIdList) {
                    // One holder field is shared by every row; it is reassigned on each getView
                    // call before use, so it only points at the row being bound.
                    ViewHolder holder;
                    Drawable icon;

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {

                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // The lists are copied into fresh arrays on every getView call; the
                        // listener below captures these arrays, so each row holds its own copy.
                        final String[] finalCharacterId_array = new String[characterIdList.size()];
                        characterIdList.toArray(finalCharacterId_array);

                        final String[] finalWordId_array = new String[wordIdList.size()];
                        wordIdList.toArray(finalWordId_array);

                        final String[] finalWord_array = new String[wordList.size()];
                        wordList.toArray(finalWord_array);

                        if (convertView == null) {
                            // A view is inflated only when there is none to recycle; a recycled
                            // view brings its holder back through getTag.
                            convertView = inflater.inflate(R.layout.b_word_list_item, null);

                            holder = new ViewHolder();
                            holder.txtCharacterId = convertView.findViewById(R.id.txtCharacterId);
                            holder.txtWordId = convertView.findViewById(R.id.txtWordId);
                            holder.txtWord = convertView.findViewById(R.id.txtWord);
                            holder.card_view = convertView.findViewById(R.id.card_view);

                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        // The label joins the two ids with a dot, for example character "3" and
                        // word "12" show as "3.12"; the word id field is blanked because the id
                        // already appears here.
                        holder.txtCharacterId.setText(finalCharacterId_array[position]+"."+finalWordId_array[position]);
                        holder.txtWordId.setText("");
                        holder.txtWord.setText(finalWord_array[position]);

                        // Colours are only set in night mode; since night is fixed for the life of
                        // the activity, every recycled row ends up with the same colours.
                        if (night != 0) {
                            holder.txtCharacterId.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtWordId.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtWord.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                        }

                        // The listener is replaced on every bind, so a recycled card always acts
                        // on the position it currently shows.
                        holder.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // These three keys are read back when the word level is later
                                // opened with showLastSavedWord.
                                editor.putString("sCHARACTERIDfromWORD", finalCharacterId_array[position]);
                                editor.putString("sWORDIDfromWORD", finalWordId_array[position]);
                                editor.putInt("wordClickedPosition", position);

                                editor.apply();


                                // Restarts this activity with CHARACTERID and WORDID set and
                                // characterId absent, which selects the sentence branch; the word
                                // list stays on the back stack.
                                Intent intent = new Intent(B_Word_List.this, B_Word_List.class);


                                intent.putExtra("CHARACTERID", finalCharacterId_array[position]);
                                intent.putExtra("WORDID", finalWordId_array[position]);

                                startActivity(intent);

                                Toast.makeText(mContext, finalWord_array[position], Toast.LENGTH_SHORT).show();
                            }
                        });

                        return convertView;

                    }

                    class ViewHolder {
                        TextView txtCharacterId;
                        TextView txtWordId;
                        TextView txtWord;
                        CardView card_view;

                    }

                };

                wordListview.setAdapter(adapter);


                // Only when this extra is present does the word level replay the last saved word
                // instead of waiting for a tap.
                String showLastSavedWord = getIntent().getStringExtra("showLastSavedWord");
                if (showLastSavedWord != null) {
                    final String sCHARACTERIDfromWORD = settings.getString("sCHARACTERIDfromWORD", null);
                    final String sWORDIDfromWORD = settings.getString("sWORDIDfromWORD", null);
                    // If no position was saved the checked row falls back to 0.
                    final int wordClickedPosition = settings.getInt("wordClickedPosition", 0);

                    // The character and word ids are always saved together by the row click, so
                    // checking the word id is enough to know a word was saved.
                    if (sWORDIDfromWORD != null) {
                        // Marks the previously clicked row as checked so it stands out when the
                        // user returns.
                        wordListview.setItemChecked(wordClickedPosition, true);

                        // This listener is reached through performItemClick below; it ignores the
                        // row it is called for and always opens the saved character and word.
                        wordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(B_Word_List.this, B_Word_List.class);
                                intent.putExtra("CHARACTERID", sCHARACTERIDfromWORD);
                                intent.putExtra("WORDID", sWORDIDfromWORD);

                                // Passes the replay on, so the sentence level also opens its last
                                // saved sentence.
                                intent.putExtra("showLastSentence", "showLastSentence");

                                startActivity(intent);
                            }
                        });

                        // Created on the UI thread, so the posted task runs on the main looper
                        // after onCreate has finished.
                        Handler mHandler = new Handler();

                        Runnable mUpdateUITimerTask = new Runnable() {
                            public void run() {


                                // The click is posted to run after onCreate returns, so the list
                                // has its adapter first. The item listener set above ignores the
                                // position and replays the saved ids. Clicking item 0 therefore
                                // reopens the last saved word whichever row it is. As on the other
                                // levels, a character without words replays nothing.
                                if (wordListview.getAdapter().getCount() > 0) {
                                    // A fresh row view is built only to satisfy performItemClick;
                                    // for an ArrayAdapter getItemId returns the position, here 0.
                                    wordListview.performItemClick(wordListview.getAdapter().getView(0, null, null), 0, wordListview.getAdapter().getItemId(0));
                                }


                            }

                        };

                        // Posting puts the click after the current onCreate work, once the adapter
                        // is set.
                        mHandler.post(mUpdateUITimerTask);


                    }

                }

            } else if (sCharId != null) {

                // Second level: the sentences for one character and word; String.valueOf turns a
                // missing WORDID into the text "null", which is then matched as a value.
                final Cursor cursor = database.rawQuery("SELECT "
                        + SNTNCE_CHARACTER_ID + ", "
                        + SNTNCE_WORD_ID + ", "
                        + SNTNCE_ID + ", "
                        + SENTENCE + " FROM " + SNTNCE_TABLE_NAME
                        + " WHERE " + SNTNCE_CHARACTER_ID + " = ?" + " AND " + SNTNCE_WORD_ID + " = ?",
                        new String[]{sCharId, String.valueOf(sWordId)});

                snCharacterIdList = new ArrayList<String>();
                snWordIdList = new ArrayList<String>();
                sntnceIdList = new ArrayList<String>();
                sntnceList = new ArrayList<String>();

                // As at the word level, an empty result skips the loop and leaves the four lists
                // empty.
                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (!cursor.isAfterLast()) {
                    do {
                        int characterIdIndex = cursor.getColumnIndex(SNTNCE_CHARACTER_ID);

                        String characterId2 = cursor.getString(characterIdIndex);

                        snCharacterIdList.add(characterId2);

                        int wordIdIndex = cursor.getColumnIndex(SNTNCE_WORD_ID);
                        String wordId = cursor.getString(wordIdIndex);
                        snWordIdList.add(wordId);

                        int sntnceIdIndex = cursor.getColumnIndex(SNTNCE_ID);
                        String sntnceId = cursor.getString(sntnceIdIndex);
                        sntnceIdList.add(sntnceId);

                        int sntnceIndex = cursor.getColumnIndex(SENTENCE);
                        String sntnce = cursor.getString(sntnceIndex);
                        sntnceList.add(sntnce);

                    } while (cursor.moveToNext());
                }

                cursor.close();

                // Backed by snCharacterIdList, one row per sentence; the row layout is the same
                // one the word level uses.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.b_word_list_item, snCharacterIdList) {
                    ViewHolder holder;
                    Drawable icon;

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {

                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        final String[] finalCharacterId_array = new String[snCharacterIdList.size()];
                        snCharacterIdList.toArray(finalCharacterId_array);

                        final String[] finalWordId_array = new String[snWordIdList.size()];
                        snWordIdList.toArray(finalWordId_array);

                        final String[] finalSntnceId_array = new String[sntnceIdList.size()];
                        sntnceIdList.toArray(finalSntnceId_array);

                        final String[] finalSntnce_array = new String[sntnceList.size()];
                        sntnceList.toArray(finalSntnce_array);

                        if (convertView == null) {
                            convertView = inflater.inflate(R.layout.b_word_list_item, null);

                            holder = new ViewHolder();
                            holder.txtCharacterId = convertView.findViewById(R.id.txtCharacterId);
                            holder.txtWordId = convertView.findViewById(R.id.txtWordId);
                            holder.txtSntnceId = convertView.findViewById(R.id.txtSntnceId);
                            holder.txtWord = convertView.findViewById(R.id.txtWord);
                            holder.card_view = convertView.findViewById(R.id.card_view);

                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        // The sentence id view is shown on every bind, but its text is cleared, so
                        // the three ids appear only in the combined label.
                        holder.txtSntnceId.setVisibility(View.VISIBLE);

                        // For example character "3", word "12" and sentence "5" show as "3.12.5";
                        // the sentence text takes the place of the word.
                        holder.txtCharacterId.setText(finalCharacterId_array[position]+"."+finalWordId_array[position]+"."+finalSntnceId_array[position]);
                        holder.txtWordId.setText("");
                        holder.txtSntnceId.setText("");
                        holder.txtWord.setText(finalSntnce_array[position]);

                        if (night != 0) {
                            holder.txtCharacterId.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtWordId.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtWord.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtSntnceId.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                        }

                        holder.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // These five keys are read back when the sentence level is opened
                                // with showLastSentence.
                                editor.putString("SVDsnCHARACTERID", finalCharacterId_array[position]);
                                editor.putString("SVDsnWORDID", finalWordId_array[position]);
                                editor.putString("SVDsnSENTENCEID", finalSntnceId_array[position]);
                                editor.putString("SVDSENTENCE", finalSntnce_array[position]);
                                editor.putInt("sentceClickedPosition", position);

                                editor.apply();


                                // Restarts this activity with only the sn* extras and SENTENCE, so
                                // characterId and CHARACTERID are absent and the third branch
                                // runs.
                                Intent intent = new Intent(B_Word_List.this, B_Word_List.class);


                                intent.putExtra("snCHARACTERID", finalCharacterId_array[position]);
                                intent.putExtra("snWORDID", finalWordId_array[position]);
                                intent.putExtra("snSENTENCEID", finalSntnceId_array[position]);
                                intent.putExtra("SENTENCE", finalSntnce_array[position]);

                                startActivity(intent);
                            }
                        });

                        return convertView;

                    }

                    class ViewHolder {
                        TextView txtCharacterId;
                        TextView txtWordId;
                        TextView txtSntnceId;
                        TextView txtWord;
                        CardView card_view;

                    }

                };

                wordListview.setAdapter(adapter);

                // Present only when the word level replayed its saved word, which chains the
                // replay one level down.
                String showLastSentence = getIntent().getStringExtra("showLastSentence");
                if (showLastSentence != null) {
                    final String characterID = settings.getString("SVDsnCHARACTERID", null);
                    final String savedWordID = settings.getString("SVDsnWORDID", null);
                    final String svdSentenceID = settings.getString("SVDsnSENTENCEID", null);
                    final String svdSentence = settings.getString("SVDSENTENCE", null);
                    final int sentceClickedPosition = settings.getInt("sentceClickedPosition", 0);

                    // The sentence text is saved alongside its ids by the sentence click, so a
                    // non-null sentence means a full set was saved.
                    if (svdSentence != null) {
                        wordListview.setItemChecked(sentceClickedPosition, true);

                        // Like the word-level replay, this ignores the clicked position and sends
                        // the saved sentence, adding showOvidhanNEXT so the third level replays
                        // too.
                        wordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(B_Word_List.this, B_Word_List.class);
                                intent.putExtra("snCHARACTERID", characterID);
                                intent.putExtra("snWORDID", savedWordID);
                                intent.putExtra("snSENTENCEID", svdSentenceID);
                                intent.putExtra("SENTENCE", svdSentence);

                                intent.putExtra("showOvidhanNEXT", "showOvidhanNEXT");
                                startActivity(intent);
                            }
                        });

                        Handler mHandler = new Handler();

                        Runnable mUpdateUITimerTask = new Runnable() {
                            public void run() {
                                // With no sentences for the saved word, nothing is clicked and the
                                // chain stops here.
                                if (wordListview.getAdapter().getCount() > 0) {


                                    wordListview.performItemClick(wordListview.getAdapter().getView(0, null, null), 0, wordListview.getAdapter().getItemId(0));


                                }

                            }

                        };

                        mHandler.post(mUpdateUITimerTask);


                    }

                }


            } else if(snSntnceSentenceId != null) {


                // The same fixed message is shown on arrival and again each time the header card
                // is tapped.
                Toast.makeText(mContext, "\u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8", Toast.LENGTH_LONG).show();

                // The header card above the list shows the chosen sentence and its ids, for
                // example "3.12.5", in the same format as the sentence rows.
                card_view.setVisibility(View.VISIBLE);
                txtSentence.setVisibility(View.VISIBLE);
                txtSentence.setText(snSntnceSentence);

                txtCharacterIdSn.setText(snSntnceId + "." + snSntncewordId + "." + snSntnceSentenceId);
                txtWordIdSn.setText("");
                txtSntnceIdSn.setText("");


                // The header card only repeats the message; it does not navigate.
                card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View trv) {
                        Toast.makeText(mContext, "\u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8", Toast.LENGTH_SHORT).show();
                    }
                });

                // a missing id is matched as the text "null"
                final Cursor cursor = database.rawQuery("SELECT "
                        + SURA_ID + ", "
                        + AYAH_ID + ", "
                        + EXPL_ID + " FROM " + OVIDHAN_TABLE_NAME
                        + " WHERE " + SNTNCE_CHARACTER_ID + " = ?" + " AND " + SNTNCE_WORD_ID + " = ?" + " AND " + SNTNCE_ID + " = ?",
                        new String[]{String.valueOf(snSntnceId), String.valueOf(snSntncewordId), snSntnceSentenceId});

                // The cursor is walked three times, rewinding with moveToFirst each time and
                // reading one column per pass, so the three lists come out the same length and in
                // the same row order.
                suraId = new ArrayList<String>();

                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (!cursor.isAfterLast()) {
                    do {

                        int suraIdIndex = cursor.getColumnIndex(SURA_ID);

                        String suraId2 = cursor.getString(suraIdIndex);

                        suraId.add(suraId2);


                    } while (cursor.moveToNext());
                }

                ayahId = new ArrayList<String>();

                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (!cursor.isAfterLast()) {
                    do {

                        int ayahIdindex = cursor.getColumnIndex(AYAH_ID);


                        String ayahId2 = cursor.getString(ayahIdindex);

                        ayahId.add(ayahId2);

                    } while (cursor.moveToNext());
                }

                explId = new ArrayList<String>();

                if (cursor != null) {
                    cursor.moveToFirst();
                }

                if (!cursor.isAfterLast()) {
                    do {

                        int explIdIndex = cursor.getColumnIndex(EXPL_ID);


                        String explId2 = cursor.getString(explIdIndex);

                        explId.add(explId2);

                    } while (cursor.moveToNext());
                }

                // Closed only after the third pass, since every pass rewinds the same cursor.
                cursor.close();

                // for sura name

                surah_list = new ArrayList<String>();

                // Only the column at index 1, SURA_NAME, is read below; the order of this array
                // fixes that index.
                String[] columns = new String[]{_ID_SURA, SURA_NAME};

                // No selection and no ORDER BY, so every row is read in the order SQLite returns
                // it.
                Cursor cursor2 = database.query(SURA_TABLE_NAME, columns, null, null, null, null, null);

                if (cursor2 != null) {
                    cursor2.moveToFirst();
                }

                if (!cursor2.isAfterLast()) {
                    do {

                        int surh_lst_index = 1;
                        String surh_name = cursor2.getString(surh_lst_index);
                        surah_list.add(surh_name);

                    } while (cursor2.moveToNext());
                }

                cursor2.close();

                // Backed by suraId, so there is one row per ovidhan_list match, laid out with its
                // own item layout.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.b_ovidhan_list_item, suraId) {
                    ViewHolder holder;
                    Drawable icon;

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {

                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // All four lists are copied afresh on each bind, as in the other adapters.
                        final String[] finalSuraId_array = new String[suraId.size()];
                        suraId.toArray(finalSuraId_array);

                        final String[] finalAyahId_array = new String[ayahId.size()];
                        ayahId.toArray(finalAyahId_array);

                        final String[] finalExplId_array = new String[explId.size()];
                        explId.toArray(finalExplId_array);

                        final String[] finalSuraName_array = new String[surah_list.size()];
                        surah_list.toArray(finalSuraName_array);

                        if (convertView == null) {
                            convertView = inflater.inflate(R.layout.b_ovidhan_list_item, null);

                            holder = new ViewHolder();
                            holder.txtRowNumber = convertView.findViewById(R.id.txtRowNumber);
                            holder.txtSuraNumber = convertView.findViewById(R.id.txtSuraNumber);
                            holder.txtSuraName = convertView.findViewById(R.id.txtSuraName);
                            holder.txtAyahNumber = convertView.findViewById(R.id.txtAyahNumber);
                            holder.txtTikaNumber = convertView.findViewById(R.id.txtTikaNumber);

                            // These three views get no text here; they are only recoloured in
                            // night mode.
                            holder.txtExtraFirst = convertView.findViewById(R.id.a);
                            holder.txtExtraSecond = convertView.findViewById(R.id.b);
                            holder.txtExtraThird = convertView.findViewById(R.id.c);

                            holder.card_view = convertView.findViewById(R.id.card_view);

                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }

                        // Rows are numbered from 1, so position 0 shows "1".
                        final int headingRowNumber = (position + 1);

                        // A null column leaves the matching view untouched; otherwise
                        // englishToBengali writes the converted digits into it.
                        if (finalSuraId_array[position] != null) {
                            englishToBengali(finalSuraId_array[position], holder.txtSuraNumber);
                        }
                        if (headingRowNumber + "" != null) {
                            englishToBengali(headingRowNumber + "", holder.txtRowNumber);
                        }
                        if (finalAyahId_array[position] != null) {
                            englishToBengali(finalAyahId_array[position], holder.txtAyahNumber);
                        }
                        if (finalExplId_array[position] != null) {
                            englishToBengali(finalExplId_array[position], holder.txtTikaNumber);
                        }

                        // The sura id must parse as an integer, or valueOf throws. For example,
                        // sura_id "2" gives pos 2 and shows finalSuraName_array[1], the second
                        // surah_name row; an id of 0 or above the number of names falls outside
                        // the array.
                        int pos = Integer.valueOf(finalSuraId_array[position]);

                        holder.txtSuraName.setText(finalSuraName_array[pos - 1]);


                        // Stored in fields shared by all rows; every bind copies the same lists,
                        // so whichever row binds last, the click handler finds the same contents
                        // at its position.
                        SfinalAyahId_array = finalAyahId_array;
                        SfinalSuraId_array = finalSuraId_array;

                        // Copied into final locals so the click listener below can capture them.
                        final String headingSentence = snSntnceSentence;

                        final String headingRowNumberString = headingRowNumber + "";
                        final String headingSuraNumberString = finalSuraId_array[position];
                        final String headingSuraNameString = finalSuraName_array[pos - 1];
                        final String ayahNumberString = finalAyahId_array[position];
                        final String tikaNumberString = finalExplId_array[position];


                        holder.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                SfinalAyahId_array[position].trim().split("\\s*\\,\\s*");

                                // The third level leaves this activity and opens BB_ShowAyahs for
                                // the chosen row.
                                Intent intent = new Intent(B_Word_List.this, BB_ShowAyahs.class);

                                intent.putExtra("headingSentence", headingSentence);

                                intent.putExtra("snCHARACTERID", snSntnceId);
                                intent.putExtra("snWORDID", snSntncewordId);
                                intent.putExtra("snSENTENCEID", snSntnceSentenceId);

                                intent.putExtra("headingRowNumber", headingRowNumberString);
                                // "suraNumber" is put again further down; an Intent keeps the last
                                // value for a key, and both carry the same sura id here.
                                intent.putExtra("suraNumber", headingSuraNumberString);
                                intent.putExtra("suraNames", headingSuraNameString);
                                intent.putExtra("ayahNumbers", ayahNumberString);
                                intent.putExtra("tikaNumbers", tikaNumberString);


                                intent.putExtra("suraNumber", SfinalSuraId_array[position]);
                                // Despite the key name, this carries the row's ayah_id text, the
                                // same value as "ayahNumbers".
                                intent.putExtra("suraIdArrayAsOneString", SfinalAyahId_array[position]);
                                intent.putExtra("normalView", "normalView");

                                // These keys are read back when the third level is opened with
                                // showOvidhanNEXT; SVDsuraNumber is written twice with the same
                                // sura id, and the SVDsn* keys are rewritten with the ids of the
                                // sentence being shown.
                                editor.putString("SVDheadingSentence", headingSentence);
                                editor.putString("SVDsuraNumber", SfinalSuraId_array[position]);
                                editor.putString("suraIdArrayAsString", SfinalAyahId_array[position]);
                                editor.putInt("ovidhanClickedPosition", position);

                                editor.putString("SVDsnCHARACTERID", snSntnceId);
                                editor.putString("SVDsnWORDID", snSntncewordId);
                                editor.putString("SVDsnSENTENCEID", snSntnceSentenceId);

                                editor.putString("SVDheadingRowNumber", headingRowNumberString);
                                editor.putString("SVDsuraNumber", headingSuraNumberString);
                                editor.putString("SVDsuraNames", headingSuraNameString);
                                editor.putString("SVDayahNumbers", ayahNumberString);
                                editor.putString("SVDtikaNumbers", tikaNumberString);

                                // Saved before the new activity starts, so the values are in
                                // memory for the next read even if the disk write is still
                                // pending.
                                editor.apply();

                                startActivity(intent);
                            }
                        });
                        // Night colours are applied after the listener is set, on every bind, as
                        // in the other adapters.
                        if (night != 0) {
                            holder.txtSuraNumber.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtRowNumber.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtAyahNumber.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtTikaNumber.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtSuraName.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));

                            holder.txtExtraFirst.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtExtraSecond.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                            holder.txtExtraThird.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                        }
                        return convertView;

                    }

                    class ViewHolder {
                        TextView txtRowNumber;
                        TextView txtSuraNumber;
                        TextView txtSuraName;
                        TextView txtAyahNumber;
                        TextView txtTikaNumber;

                        TextView txtExtraFirst;
                        TextView txtExtraSecond;
                        TextView txtExtraThird;

                        CardView card_view;

                    }

                };

                wordListview.setAdapter(adapter);

                // Present only when the sentence level replayed its saved sentence, the last step
                // of the chain.
                String showOvidhanNEXT = getIntent().getStringExtra("showOvidhanNEXT");
                if (showOvidhanNEXT != null) {
                    final String svdSentence = settings.getString("SVDheadingSentence", null);
                    final String svdSuraNumber = settings.getString("SVDsuraNumber", null);
                    final String suraIdArrayAsString = settings.getString("suraIdArrayAsString", null);

                    final String SVDsnCHARACTERID = settings.getString("SVDsnCHARACTERID", null);
                    final String SVDsnWORDID = settings.getString("SVDsnWORDID", null);
                    final String SVDsnSENTENCEID = settings.getString("SVDsnSENTENCEID", null);

                    final String SVDheadingRowNumber = settings.getString("SVDheadingRowNumber", null);
                    final String SVDsuraNumber = settings.getString("SVDsuraNumber", null);
                    final String SVDsuraNames = settings.getString("SVDsuraNames", null);
                    final String SVDayahNumbers = settings.getString("SVDayahNumbers", null);
                    final String SVDtikaNumbers = settings.getString("SVDtikaNumbers", null);

                    // Defaults to 0 when no third-level row was ever clicked.
                    final int ovidhanClickedPosition = settings.getInt("ovidhanClickedPosition", 0);


                    // The sentence is saved along with the other fields by the third-level click,
                    // so its presence stands for the whole set.
                    if (svdSentence != null) {
                        wordListview.setItemChecked(ovidhanClickedPosition, true);

                        wordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The replay rebuilds the same extras the row click sends, from
                                // the saved values, and marks the launch with savedOvidhan instead
                                // of normalView.
                                Intent intent = new Intent(B_Word_List.this, BB_ShowAyahs.class);
                                intent.putExtra("headingSentence", svdSentence);

                                // Set again below from SVDsuraNumber; both read the same saved
                                // value, and the later put is the one kept.
                                intent.putExtra("suraNumber", svdSuraNumber);
                                intent.putExtra("suraIdArrayAsOneString", suraIdArrayAsString);

                                intent.putExtra("snCHARACTERID", SVDsnCHARACTERID);
                                intent.putExtra("snWORDID", SVDsnWORDID);
                                intent.putExtra("snSENTENCEID", SVDsnSENTENCEID);

                                intent.putExtra("headingRowNumber", SVDheadingRowNumber);
                                intent.putExtra("suraNumber", SVDsuraNumber);
                                intent.putExtra("suraNames", SVDsuraNames);
                                intent.putExtra("ayahNumbers", SVDayahNumbers);
                                intent.putExtra("tikaNumbers", SVDtikaNumbers);

                                intent.putExtra("savedOvidhan", "savedOvidhan");

                                startActivity(intent);
                            }
                        });

                        Handler mHandler = new Handler();

                        Runnable mUpdateUITimerTask = new Runnable() {
                            public void run() {
                                // If the sentence has no rows in ovidhan_list, nothing is clicked
                                // and BB_ShowAyahs is not opened.
                                if (wordListview.getAdapter().getCount() > 0) {


                                    wordListview.performItemClick(wordListview.getAdapter().getView(0, null, null), 0, wordListview.getAdapter().getItemId(0));


                                }

                            }

                        };

                        mHandler.post(mUpdateUITimerTask);


                    }

                }


            }

        }

        // Runs after every branch, so the header views are recoloured even when they stay hidden.
        if (night != 0) {
            txtSntnceIdSn.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
            txtCharacterIdSn.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
            txtSentence.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
            txtWordIdSn.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
        }

    }
    /**
     * Filled from inside the third-level getView and read by its click listener.
     */
    String[] SfinalAyahId_array;
    String[] SfinalSuraId_array;
    String[] SfinalSuraNames_array;

    /**
     * The database is closed before the superclass call; no cursors are left open because each one
     * was closed in onCreate.
     */
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    /**
     * Swaps each ASCII digit for the Bengali digit of the same value and writes the result into
     * the TextView; for example "114" becomes "১১৪". Other characters pass through unchanged, and
     * the order of the replace calls does not matter, since no replacement produces an ASCII
     * digit. A null string throws, which is why the callers check for null first.
     */
    public void englishToBengali(String bangla, TextView txtMathraInfo) {

        bangla = bangla.replace("1", "১").replace("2", "২").replace("3", "৩").replace("4", "৪").replace("5", "৫")
                .replace("6", "৬").replace("7", "৭").replace("8", "৮").replace("9", "৯").replace("0", "০");
        txtMathraInfo.setText(bangla);

    }

}
