/*
 * Shows a menu screen of search types, each opening its own search activity, along with a rules
 * dialog and a share action. The dark theme is chosen from the Night preference before the layout
 * is set, because a theme must be set before views are inflated. The rules dialog is built once in
 * onCreate and shown each time the rules button is pressed. Each public method that takes a View
 * matches the layout click-handler signature and starts one activity after a brief toast.
 */
package com.lanrera.tafhimul_quran;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

public class SearchSelection extends AppCompatActivity {

    int night;

    private ShareActionProvider shareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Theme
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A non-zero Night value selects the dark theme and forces night mode for the whole app;
        // otherwise ThemeColors is constructed with this activity.
        night = prefs.getInt("Night", 0);
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout.search_selection);

        setTitle("আলকুরআন সার্চ");

        // Created once and reused on every press; dismissing it with OK also shows a reminder
        // toast.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(getString(R.string.Rule));
        alertDialog.setMessage(getString(R.string.Rule_arabic_search));
        alertDialog.setIcon(R.drawable.iqra1);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.alert_toast), Toast.LENGTH_LONG).show();
                    }
                });


        Button button4 = findViewById(R.id.rules);

        button4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // show it
                alertDialog.show();
            }
        });

    }

    public void arabic_Search(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent myIntent = new Intent(SearchSelection.this, ArabicSearch.class);
        SearchSelection.this.startActivity(myIntent);
    }

    public void arsuggest(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent myIntent = new Intent(SearchSelection.this, ArabicWordGrammar.class);
        SearchSelection.this.startActivity(myIntent);
    }

    public void onubad_Search(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent myIntent = new Intent(SearchSelection.this, Search_Onubad.class);
        SearchSelection.this.startActivity(myIntent);
    }


    public void vumika_Search(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_LONG).show();
        Intent myIntent = new Intent(SearchSelection.this, SearchVumika.class);
        SearchSelection.this.startActivity(myIntent);
    }

    public void tafsirSearch(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_LONG).show();
        Intent myIntent = new Intent(SearchSelection.this, SearchTafsir.class);
        SearchSelection.this.startActivity(myIntent);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.action_share);
        // Fetch and store ShareActionProvider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // Shares the app's store link as plain text.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.lanrera.tafhimul_quran");
        shareActionProvider.setShareIntent(sendIntent);

        return true;
    }

}
