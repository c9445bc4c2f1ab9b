/*
 * Searches the Bengali translation column of the alquran table for the exact text given, and shows
 * each matching ayah through TokenActivity.AyahAdapter over a cursor. A search runs when the
 * button is tapped or, at start, on the EXTRA_MESSAGE text, and each search swaps a new cursor
 * into the adapter. A tapped hit opens TokenActivity at the ayah's row. onDestroy releases the
 * last cursor before closing the database.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.Common;

/**
 * Finds the ayahs whose Bengali translation holds the words given, as the extra EXTRA_MESSAGE or
 * typed; a hit opens the reader there.
 */
public class Search_Onubad extends AppCompatActivity {

    public static final String EXTRA_MESSAGE = "com.example.tafhimul_quran.MESSAGE";

    private SQLiteDatabase database;
    private TokenActivity.AyahAdapter adapter;
    private TextView txtSearchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.search_onubad);
        database = new ExternalDbOpenHelper(this, "tafheemul_quran.db").openDataBase();
        txtSearchCount = findViewById(R.id.txtSearchCount);
        final EditText etOnubadSearch = findViewById(R.id.etOnubadSearch);
        ListView listView = findViewById(R.id.onubadSearchList);
        adapter = new TokenActivity.AyahAdapter(this, true, true, null);
        listView.setAdapter(adapter);

        findViewById(R.id.btnOnubadSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed; search trims it, the same as it does for the extra.
                search(etOnubadSearch.getText().toString());
            }
        });
        // The id of a hit is its rowid; the reader counts rows from 0.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A hit with rowid 1 sends "0" as the String extra LISTVIEW_ROW_ID.
                startActivity(new Intent(Search_Onubad.this, TokenActivity.class)
                        .putExtra("LISTVIEW_ROW_ID", String.valueOf(id - 1)));
            }
        });

        String words = getIntent().getStringExtra(EXTRA_MESSAGE);
        // Without the extra the list stays empty until the button is tapped; with it the field
        // shows the words searched.
        if (words != null) {
            etOnubadSearch.setText(words);
            search(words);
        }
    }

    private void search(String words) {
        words = words.trim();
        // Blank input shows a toast and returns, leaving the last hits and count in place.
        if (words.isEmpty()) {
            Toast.makeText(this, "\u0986\u0997\u09c7 \u098f\u0995\u099f\u09bf \u09ac\u09be\u0982\u09b2\u09be \u09b6\u09ac\u09cd\u09a6 \u09b2\u09bf\u0996\u09c1\u09a8", Toast.LENGTH_LONG).show();
            return;
        }
        // instr matches the exact characters, case and all, with no wildcards. The rowid AS _id
        // alias is the column a CursorAdapter reads item ids from, which gives the click listener
        // its id.
        Cursor hits = database.rawQuery("SELECT rowid AS _id, sura_id, ayat_id, arabic_text, bangla_trans FROM alquran"
                + " WHERE instr(bangla_trans, ?) > 0 ORDER BY rowid", new String[]{words});
        // changeCursor closes the cursor of the previous search.
        adapter.changeCursor(hits);
        txtSearchCount.setText("\u09ae\u09cb\u099f \u0986\u09df\u09be\u09a4: " + Common.numberEToB(String.valueOf(hits.getCount())));
    }

    @Override
    protected void onDestroy() {
        adapter.changeCursor(null);
        database.close();
        super.onDestroy();
    }
}
