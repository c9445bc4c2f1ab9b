/*
 * Shows a reading menu whose buttons open the reading screens and whose rules button shows a fixed
 * dialog. onCreate applies the theme from the saved "Night" preference before inflating the
 * layout, then builds the rules dialog once and binds it to the button. Each public method taking
 * a View matches the signature a layout onClick attribute needs; each shows a short toast and
 * starts an activity. The options menu adds a share action that sends a fixed text.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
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

public class ZekhanePorchilen extends AppCompatActivity {
    int night;
    private int yourInt;
    public static final String EXTRA_MESSAGE = "com.example.tafhimul_quran.MESSAGE";
    private Context mContext;
    private ShareActionProvider shareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any nonzero stored Night value picks the dark theme, and a missing key reads as 0, which
        // takes the light path. setTheme has to run before setContentView so the layout is
        // inflated with it. Setting the default night mode affects AppCompat across the whole app,
        // not just this screen.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        night = pref.getInt("Night", 0);
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else {
            // On the light path a ThemeColors is created for this activity with false and is not
            // kept.
            ThemeColors tmcls = new ThemeColors(this, false);
        }
        setContentView(R.layout.activity_zekhane_porchilen);
        setTitle(getString(R.string.zekhane_porchilen));
        mContext = this;
        Button rules = findViewById(R.id.rules);

        // The dialog is built once here, and the listener below shows this same instance on every
        // tap.
        final AlertDialog alertDialog = new AlertDialog.Builder(ZekhanePorchilen.this).create();
        alertDialog.setTitle(getString(R.string.Rule));
        alertDialog.setMessage(getString(R.string.alert_zekhanePorchilen));
        alertDialog.setIcon(R.drawable.iqra1);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                       // The long toast appears only after the dialog is closed through its OK
                       // button.
                       Toast toast = Toast.makeText(getApplicationContext(),
                                getString(R.string.alert_toast), Toast.LENGTH_LONG);
                         toast.show();
                    }
                });
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.show();
            }
        });
    }

    public void reading_arabic(View v) {
        Toast toast = Toast.makeText(getApplicationContext(),
                "opening.........", Toast.LENGTH_SHORT);
        toast.show();
        Intent intent__Arabic = new Intent(this, TokenActivity.class);
        // The extra's key and value are the same string. tafsirReading starts the same
        // TokenActivity with no extra at all, so the presence of the key is what tells the
        // launches apart.
        intent__Arabic.putExtra("ArabicReading", "ArabicReading");
        startActivity(intent__Arabic);
    }

    public void onubadReading(View v) {
        Toast toast = Toast.makeText(getApplicationContext(),
                "opening.........", Toast.LENGTH_SHORT);
        toast.show();
        Intent intent__Arabic = new Intent(this, TokenActivity.class);
        intent__Arabic.putExtra("OnubadReading", "OnubadReading");
        startActivity(intent__Arabic);
    }

    public void vumikaReading(View v) {

        Toast toast = Toast.makeText(getApplicationContext(),
                "opening.........", Toast.LENGTH_LONG);
        toast.show();
        Intent intent__Arabic = new Intent(this, ReadingVumika.class);
        // The last row number saved under keyVumika, or 0 when none is stored, is passed to
        // ReadingVumika as VUMIKA_ROW_ID.
        SharedPreferences preferencesForVumika = PreferenceManager.getDefaultSharedPreferences(mContext);
        int yourIntTest = preferencesForVumika.getInt("keyVumika", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("VUMIKA_ROW_ID", yourIntTest);
        intent__Arabic.putExtras(bundle);
        startActivity(intent__Arabic);
    }

    public void tafsirReading(View v) {
        Toast toast = Toast.makeText(getApplicationContext(),
                "opening.........", Toast.LENGTH_LONG);
        toast.show();
        Intent intent__Tafsir = new Intent(this, TokenActivity.class);
        startActivity(intent__Tafsir);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.action_share);

        // Fetch and store ShareActionProvider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // The share intent is fixed when the menu is created, so every share sends the same
        // plain-text string.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "text to share");
        shareActionProvider.setShareIntent(shareIntent);
        return true;
    }
}
