/*
 * Reads a sura and an ayah number from two fields when the button is tapped, and looks up that
 * ayah's rowid in the alquran table of the bundled database. A hit starts TokenActivity with the
 * row as the String extra LISTVIEW_ROW_ID. A miss shows a toast, and the screen stays. The
 * database is opened once in onCreate and closed in onDestroy.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Goes straight to the sura and ayah typed: the reader opens there.
 */
public class QuickAyah extends AppCompatActivity {

    private static final String DB_NAME = "tafheemul_quran.db";

    private SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero "Night" preference picks the dark theme, which must be set before
        // setContentView for the inflated views to take it.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.quick_ayah);
        setTitle(getString(R.string.go_to_ayah));
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();
        final EditText etSuraNumber = findViewById(R.id.etSuraNumber);
        final EditText etAyahNumber = findViewById(R.id.etAyahNumber);
        findViewById(R.id.btnGoToAyah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed texts are bound as query parameters, so a pair that matches no row,
                // such as an empty field, only reaches the toast.
                goToAyah(etSuraNumber.getText().toString().trim(), etAyahNumber.getText().toString().trim());
            }
        });
    }

    /** The reader counts its rows from 0: an ayah's row is its rowid - 1. */
    private void goToAyah(String sura, String ayah) {
        Cursor place = database.rawQuery("SELECT rowid FROM alquran WHERE sura_id = ? AND ayat_id = ?", new String[]{sura, ayah});
        if (place.moveToFirst()) {
            Intent intent = new Intent(this, TokenActivity.class);
            Bundle bundle = new Bundle();
            // For a found rowid of 8 the extra is "7", passed as a String and not as an int.
            bundle.putString("LISTVIEW_ROW_ID", String.valueOf(place.getLong(0) - 1));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(this, "\u0986\u09df\u09be\u09a4\u099f\u09bf \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf", Toast.LENGTH_LONG).show();
        }
        // The cursor is closed on both branches, after the new activity has been started.
        place.close();
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
