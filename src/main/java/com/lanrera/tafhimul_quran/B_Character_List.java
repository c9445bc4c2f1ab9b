/*
 * Shows the topic dictionary's characters as a list read from word_list and opens B_Word_List for
 * the one tapped. Each tap saves the character in a pref. On start that pref highlights the row,
 * and with the reopen extra it also goes straight to the saved character. characterIds and the
 * list labels are filled side by side, so a list position maps to a character id.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;

/**
 * The topic dictionary's first level: the characters (letters) that its words begin with, from
 * word_list. A tap opens the character's words in B_Word_List and keeps the character in the pref
 * "LastReadingCharacterTrue"; the extra "showLastClickedCharacter" reopens that character and lets
 * B_Word_List replay the last word, sentence and place read.
 */
public class B_Character_List extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Both the theme and app-wide night mode are set before setContentView, so the inflated
        // views use the dark colours.
        if (settings.getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.b_character_list);
        setTitle("\u09ac\u09bf\u09b7\u09df \u0985\u09ad\u09bf\u09a7\u09be\u09a8");

        SQLiteDatabase database = new ExternalDbOpenHelper(this, "tafheemul_quran.db").openDataBase();
        // A character is shown as its number and the letter that its words begin with.
        Cursor cursor = database.rawQuery("SELECT character_id, substr(min(word), 1, 1) FROM word_list"
                + " GROUP BY character_id ORDER BY character_id", null);
        // characterIds holds the ids in the same order as labels, so a clicked position gives the
        // character's id.
        final ArrayList<String> characterIds = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        while (cursor.moveToNext()) {
            characterIds.add(cursor.getString(0));
            // A label is the id, a dot, two spaces, then the first letter of the group's smallest
            // word, for example "3.  " followed by that letter.
            labels.add(cursor.getString(0) + ".  " + cursor.getString(1));
        }
        cursor.close();
        database.close();

        ListView characterListview = findViewById(R.id.characterListview);
        characterListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, labels));
        final String lastCharacter = settings.getString("LastReadingCharacterTrue", null);
        // Calling contains first avoids indexOf returning -1 when no character was saved or the
        // saved one no longer exists.
        if (characterIds.contains(lastCharacter)) {
            // Checking the row lights it up, because the row layout is the activated kind.
            characterListview.setItemChecked(characterIds.indexOf(lastCharacter), true);
        }
        characterListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The character is saved before B_Word_List opens, so a later reopen finds it.
                settings.edit().putString("LastReadingCharacterTrue", characterIds.get(position)).apply();
                startActivity(new Intent(B_Character_List.this, B_Word_List.class)
                        .putExtra("characterId", characterIds.get(position)));
            }
        });

        // Requiring no saved state keeps a recreated screen, for example after rotation, from
        // opening B_Word_List a second time. It also needs both a saved character and the extra.
        if (savedInstanceState == null && lastCharacter != null
                && getIntent().getStringExtra("showLastClickedCharacter") != null) {
            startActivity(new Intent(this, B_Word_List.class).putExtra("characterId", lastCharacter)
                    .putExtra("showLastSavedWord", "showLastSavedWord"));
        }
    }
}
