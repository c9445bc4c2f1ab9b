/*
 * Shows a menu screen whose three click handlers each show a toast and start ReadingVumika,
 * SearchVumika or VumikaProsongoSahittoText. Before the layout is set, the saved Night preference
 * picks either the dark theme with forced night mode or a ThemeColors built with false.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class VumikaAndProsongo extends AppCompatActivity {

    int night;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Any nonzero value selects night mode; the default of 0 means day.
        night = prefs.getInt("Night", 0);

        if(night != 0)
        {
            // setTheme comes before setContentView so the layout is inflated with the dark theme.
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else
        {
            // The instance is not stored; only its construction takes part in setup.
            ThemeColors DoughtSpots = new ThemeColors(this,false);
        }

        setContentView(R.layout.activity_vumika_and_prosongo);

        String bangVu = "\u09ad\u09c2\u09ae\u09bf\u0995\u09be \u0993 \u09aa\u09cd\u09b0\u09b8\u0999\u09cd\u0997\u0995\u09a5\u09be";

        // The title is the escaped text above followed by a colon.
        setTitle(bangVu + ":");
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not read.
     */
    public void vumikaReading(View view){

        Toast.makeText(getApplicationContext(),"opening.........",Toast.LENGTH_LONG).show();

        Intent inti = new Intent(this, ReadingVumika.class);
        startActivity(inti);

    }

    public void vumikaSearch(View view){

        Toast.makeText(getApplicationContext(),"opening.........",Toast.LENGTH_LONG).show();

        Intent inti = new Intent(this, SearchVumika.class);
        startActivity(inti);

    }

    public void prosongoKotha(View view){

        Toast.makeText(getApplicationContext(),"opening.........",Toast.LENGTH_LONG).show();

        Intent inti = new Intent(this, VumikaProsongoSahittoText.class);
        startActivity(inti);

    }

}
