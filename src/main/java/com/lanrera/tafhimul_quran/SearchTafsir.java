/*
 * Searches the notes of the expl table for the text typed, and lists each hit as its sura label,
 * note number and full note. Each search fills the list's adapter and hitIds together, so a tapped
 * position gives the matching sura and note ids. Those ids go to TokenExplShow as the String
 * extras SURAH_ID and EXPL_ID. One database connection serves every search and is closed in
 * onDestroy.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.Common;

import java.util.ArrayList;

/**
 * Finds the tafsir notes that hold the words typed; a hit opens that note in TokenExplShow.
 */
public class SearchTafsir extends AppCompatActivity {

    private static final String DB_NAME = "tafheemul_quran.db";

    private SQLiteDatabase database;
    /**
     * Starts over an empty list; search clears and refills it together with hitIds, keeping the
     * two the same length and order.
     */
    private ArrayAdapter<String> adapter;
    /** The sura and note number of each hit, in the list's order. */
    private final ArrayList<String[]> hitIds = new ArrayList<>();
    private TextView txtSearchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.search_tafsir);
        setTitle(getString(R.string.tafsir_search));
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();
        txtSearchCount = findViewById(R.id.txtSearchCount);
        final EditText etTafsirSearch = findViewById(R.id.etTafsirSearch);
        ListView listView = findViewById(R.id.tafsirSearchList);
        adapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.alquran_text, new ArrayList<String>());
        listView.setAdapter(adapter);

        findViewById(R.id.btnTafsirSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etTafsirSearch.getText().toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchTafsir.this, TokenExplShow.class);
                Bundle bundle = new Bundle();
                // Position i is hitIds index i because both were filled in the same loop.
                bundle.putString("SURAH_ID", hitIds.get(position)[0]);
                bundle.putString("EXPL_ID", hitIds.get(position)[1]);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void search(String words) {
        // Empty input shows a toast and returns before clearing, so the previous results and count
        // stay.
        if (words.isEmpty()) {
            Toast.makeText(this, "\u0986\u0997\u09c7 \u098f\u0995\u099f\u09bf \u09b6\u09ac\u09cd\u09a6 \u09b2\u09bf\u0996\u09c1\u09a8", Toast.LENGTH_LONG).show();
            return;
        }
        adapter.clear();
        hitIds.clear();
        // The words are wrapped as %words% and bound, so a note matches when it holds them
        // anywhere; a % or _ typed inside them still acts as a LIKE wildcard.
        Cursor notes = database.rawQuery("SELECT sura_id, expl_id, expels FROM expl WHERE expels LIKE ? ORDER BY sura_id, expl_id",
                new String[]{"%" + words + "%"});
        while (notes.moveToNext()) {
            hitIds.add(new String[]{notes.getString(0), notes.getString(1)});
            // Each row is the sura label from TokenActivity.suraLabel, a fixed word with the note
            // number passed through Common.numberEToB, a line break, then the whole note text.
            adapter.add(TokenActivity.suraLabel(database, notes.getString(0)) + " - \u099f\u09c0\u0995\u09be "
                    + Common.numberEToB(notes.getString(1)) + "\n" + notes.getString(2));
        }
        notes.close();
        // The count is set on every search, also when nothing matched, from the size of hitIds.
        txtSearchCount.setText("\u09ae\u09cb\u099f \u099f\u09c0\u0995\u09be: " + Common.numberEToB(String.valueOf(hitIds.size())));
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
