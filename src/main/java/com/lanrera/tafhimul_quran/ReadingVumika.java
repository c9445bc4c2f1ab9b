package com.lanrera.tafhimul_quran;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The sura introductions, a paragraph a row, in sura order. It opens at the int extra
 * VUMIKA_ROW_ID (a row of that list), at the first row of the sura VUMIKA_ROW_ID_from_token_expl,
 * or, with neither, at the row read last ("keyVumika").
 */
public class ReadingVumika extends AppCompatActivity {

    private static final String DB_NAME = "tafheemul_quran.db";

    private SharedPreferences settings;
    private final ArrayList<String> suraIds = new ArrayList<>();
    private SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.reading_vumika);
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();

        ArrayList<String> paragraphs = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT sura_id, vumika FROM vumika_sura ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            suraIds.add(cursor.getString(0));
            paragraphs.add(cursor.getString(1));
        }
        cursor.close();
        ListView listView = findViewById(R.id.vumikaListView);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.list_item, R.id.alquran_text, paragraphs));

        Bundle extras = getIntent().getExtras();
        int row = settings.getInt("keyVumika", 0);
        if (extras != null && extras.containsKey("VUMIKA_ROW_ID")) {
            row = extras.getInt("VUMIKA_ROW_ID");
        } else if (extras != null && extras.containsKey("VUMIKA_ROW_ID_from_token_expl")) {
            row = suraIds.indexOf(String.valueOf(extras.getInt("VUMIKA_ROW_ID_from_token_expl")));
        }
        // A row that the list does not hold, such as a sura without an introduction, opens the
        // first one.
        if (row < 0 || row >= suraIds.size()) {
            row = 0;
        }
        listView.setSelection(row);
        saveRow(row);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    saveRow(view.getFirstVisiblePosition());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /** Keeps the row read and names its sura in the title. */
    private void saveRow(int row) {
        settings.edit().putInt("keyVumika", row).apply();
        setTitle("\u09ad\u09c2\u09ae\u09bf\u0995\u09be: " + TokenActivity.suraLabel(database, suraIds.get(row)));
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
