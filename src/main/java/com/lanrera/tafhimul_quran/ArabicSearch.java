/*
 * Searches every ayah for an Arabic word while ignoring vowel signs and other combining marks.
 * onCreate sets the theme, opens the bundled database and binds a TokenActivity.AyahAdapter.
 * search reads every row and strips the marks from each row's Arabic text in Java. It builds a
 * MatrixCursor of the hits, hands it to the adapter and shows the hit count. The database field
 * stays open from onCreate until onDestroy, and search needs it open.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.Common;

import java.text.Normalizer;

/**
 * Finds the ayahs whose Arabic text holds a word, with the vowel signs and other marks of both
 * left out. The word comes as the extra EXTRA_MESSAGE or is typed; a hit opens the reader there.
 */
public class ArabicSearch extends AppCompatActivity {

    public static final String EXTRA_MESSAGE = "com.example.tafhimul_quran.MESSAGE";
    private static final String DB_NAME = "tafheemul_quran.db";

    private SQLiteDatabase database;
    private TokenActivity.AyahAdapter adapter;
    private TextView txtSearchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be chosen before setContentView, because the views take their colours
        // from the theme when they are inflated.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.arabic_search);
        // This connection is kept for the life of the screen because every search queries it
        // again. onDestroy closes it.
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();
        txtSearchCount = findViewById(R.id.txtSearchCount);
        final EditText etArabicSearch = findViewById(R.id.etArabicSearch);
        ListView listView = findViewById(R.id.arabicSearchList);
        adapter = new TokenActivity.AyahAdapter(this, true, true, null);
        listView.setAdapter(adapter);

        findViewById(R.id.btnArabicSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etArabicSearch.getText().toString());
            }
        });
        findViewById(R.id.btnKeyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardOptions(ArabicSearch.this);
            }
        });
        // The id of a hit is its rowid; the reader counts rows from 0.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ArabicSearch.this, TokenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("LISTVIEW_ROW_ID", String.valueOf(id - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // A word passed in by another screen is searched at once, so the screen opens with its
        // results already shown.
        String word = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (word != null) {
            etArabicSearch.setText(word);
            search(word);
        }
    }

    private void search(String word) {
        // The query loses its marks the same way the stored text does. A word typed with or
        // without vowel signs therefore gives the same hits. Trimming comes after stripping, so
        // spaces left around the removed marks are dropped too.
        String searchWord = withoutMarks(word).trim();
        // An input made only of spaces or marks ends up empty. It shows the notice and leaves the
        // previous hits on screen.
        if (searchWord.isEmpty()) {
            Toast.makeText(this, "\u0986\u0997\u09c7 \u098f\u0995\u099f\u09bf \u0986\u09b0\u09ac\u09c0 \u09b6\u09ac\u09cd\u09a6 \u09b2\u09bf\u0996\u09c1\u09a8", Toast.LENGTH_LONG).show();
            return;
        }
        // The _id column carries each ayah's rowid, so the list passes the rowid as the item id to
        // the click listener.
        MatrixCursor hits = new MatrixCursor(new String[]{"_id", "sura_id", "ayat_id", "arabic_text", "bangla_trans"});
        // Filtering happens in Java rather than in SQL, because a LIKE pattern cannot ignore the
        // marks in the stored text. Ordering by rowid keeps the hits in the order of the text.
        Cursor ayahs = database.rawQuery("SELECT rowid, sura_id, ayat_id, arabic_text, bangla_trans FROM alquran ORDER BY rowid", null);
        while (ayahs.moveToNext()) {
            // Index 3 is arabic_text in the SELECT. A hit copies all five columns into the result
            // cursor in the same order as its column names.
            if (withoutMarks(ayahs.getString(3)).contains(searchWord)) {
                hits.addRow(new Object[]{ayahs.getLong(0), ayahs.getString(1), ayahs.getString(2), ayahs.getString(3), ayahs.getString(4)});
            }
        }
        ayahs.close();
        // The new cursor replaces the hits of the previous search.
        adapter.changeCursor(hits);
        txtSearchCount.setText("\u09ae\u09cb\u099f \u0986\u09df\u09be\u09a4: " + Common.numberEToB(String.valueOf(hits.getCount())));
    }

    /** NFKD parts each letter from its marks, which \p{M} then removes. */
    private static String withoutMarks(String text) {
        // NFKD also turns compatibility forms, such as Arabic presentation-form letters, into
        // their base letters, so those forms match typed letters as well.
        return Normalizer.normalize(text, Normalizer.Form.NFKD).replaceAll("\\p{M}", "");
    }

    /** Lets the person turn on an Arabic keyboard, or switch to one that is on. */
    public static void keyboardOptions(final Context context) {
        // The dialog item indexes must match the which check below: 0 opens the input-method
        // settings and 1 opens the keyboard picker.
        CharSequence[] options = {"\u0986\u09b0\u09ac\u09c0 \u0995\u09c0\u09ac\u09cb\u09b0\u09cd\u09a1 \u099a\u09be\u09b2\u09c1 \u0995\u09b0\u09c1\u09a8",
                "\u0995\u09c0\u09ac\u09cb\u09b0\u09cd\u09a1 \u09ac\u09a6\u09b2\u09be\u09a8"};
        new AlertDialog.Builder(context)
                .setTitle("Arabic Keyboard")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            context.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                        } else {
                            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // The hit cursor is let go first, then the database that has been open since onCreate is
        // closed.
        adapter.changeCursor(null);
        database.close();
        super.onDestroy();
    }
}
