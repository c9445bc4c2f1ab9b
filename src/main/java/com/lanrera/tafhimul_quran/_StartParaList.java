/*
 * Lists the paras from the para_hisab.txt asset and opens TokenActivity for the tapped row,
 * passing the row id found on the same line of the para_row.txt asset. A last-saved row shows the
 * Para_lastReadSuraName and Para_lastReadAyahNumber preferences. Its button and the row itself
 * reopen the row id saved under PARA_HISAB_Zekhane_porchilen. The Night preference, read before
 * the layout is set, selects the dark theme and tints the heading and every row. Bottom
 * navigation, the options menu and Back lead to the app's other screens.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class _StartParaList extends AppCompatActivity {
    SharedPreferences.Editor editor;
    SharedPreferences settings;

    ListView listView;
    Context mContext;
    Button btnLastRead;
    LinearLayout lastReadlayout;
    TextView txtViewLastRead, headingText;

    /**
     * A nonzero value selects the dark theme and the night text colour; it is read once in
     * onCreate.
     */
    int night;
    @Override
    protected void onResume() {
        // settings must already be assigned; onCreate does this before onResume runs. The row is
        // refreshed on every return so a newly saved position shows up. When the sura name is
        // missing, the row keeps its previous state.
        String lastSura = settings.getString("Para_lastReadSuraName", null);
        String lastAyah = settings.getString("Para_lastReadAyahNumber", null);
        if (lastSura != null){
            txtViewLastRead.setText("Last Saved: সুরা নং: "+lastSura+",   আয়াত নং: "+lastAyah);
            lastReadlayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * The check uses the integer key PARA_HISAB_Zekhane_porchilen, which is independent of the
     * string keys that decide whether the last-saved row is visible. A nonzero value such as 12 is
     * sent as the string "12" under PARA_HISAB_ROW_ID, the same extra the list rows send. 0, the
     * default, means nothing is saved.
     */
    private  void goLastRead(){
        int lastSavedIntValue = settings.getInt("PARA_HISAB_Zekhane_porchilen", 0);
        if (settings.getInt("PARA_HISAB_Zekhane_porchilen", 0) != 0){
            Intent intent = new Intent(_StartParaList.this, TokenActivity.class);
            Bundle bnd = new Bundle();
            bnd.putString("PARA_HISAB_ROW_ID", String.valueOf(lastSavedIntValue));
            intent.putExtras(bnd);
            startActivity(intent);
        }else{
            Toast.makeText(mContext, "NO LAST READ, CLICK ON LIST BELOW."+
                    "Then Scroll Tafsir And Click on Save Button", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize SharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        settings = sharedPref;
        night = sharedPref.getInt("Night", 0);
        // setTheme has to come before setContentView for the dark style to apply to the inflated
        // views. setDefaultNightMode affects the whole app.
        if (night != 0){
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout._start_para_list);
        try {
            // If fromHtml or setTitle throws, the error is only printed and the default title
            // stays.
            setTitle(Html.fromHtml("<small>AlQuran Search And Browse<small/>"));
        } catch (Exception e) { e.printStackTrace(); }

        mContext = this;
        headingText = findViewById(R.id.headingText);
        // Conditionally change text color based on the "night" condition
        if (night != 0){
            headingText.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
        }

        // This reassigns settings to the same default preferences already stored above, and
        // creates the editor from them.
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();
        listView= findViewById(R.id.listViewPara);
        btnLastRead = findViewById(R.id.btnLastRead);
        lastReadlayout= findViewById(R.id.lastReadlayout);
        txtViewLastRead=findViewById(R.id.txtViewLastRead);

        // This is the same check as in onResume, so the row is already correct on first display.
        String lastSura = settings.getString("Para_lastReadSuraName", null);
        String lastAyah = settings.getString("Para_lastReadAyahNumber", null);
        if (lastSura != null){
            txtViewLastRead.setText("Last Saved: সুরা নং: "+lastSura+", আয়াত নং: "+lastAyah);
            lastReadlayout.setVisibility(View.VISIBLE);
        }
        btnLastRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLastRead();
            }
        });
        lastReadlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLastRead();
            }
        });

        // Each line of para_hisab.txt becomes one row, in file order. The final newline leaves no
        // empty row, but an empty file yields a single empty row. A read failure is only printed
        // and leaves the list without items.
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("para_hisab.txt")))) {
            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            String mytext = "";
            while (mLine != null) {
                mytext = mytext + mLine + "\n"; // process line
                mLine = reader.readLine();
            }
            // arrayAdapter for Advance
            String[] Advance = mytext.split("\n");

            // Only night mode changes the row colour. Because night never changes while the
            // activity lives, recycled views need no reset.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.para_row_item, R.id.para_name, Advance){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Let the default implementation set the view first
                    View view = super.getView(position, convertView, parent);

                    // Apply the night text color to the TextView
                    TextView textView = view.findViewById(R.id.para_name);
                    if (night != 0){
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    }

                    return view;
                }
            };
            listView.setAdapter(arrayAdapter);

        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        }

        // Line i of para_row.txt must hold the row id for line i of para_hisab.txt. If
        // para_row.txt is shorter, tapping a row past its end throws
        // ArrayIndexOutOfBoundsException. If this asset fails to open, no click listener is set
        // and taps do nothing.
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("para_row.txt")))) {
            // do reading, usually loop until end of file reading
            String mLine = "";
            String mytext = "";

            mLine = reader.readLine();
            while (mLine != null) {
                mytext = mytext + mLine + "\n"; // process line
                mLine = reader.readLine();
            }
            final String[] paraRowNumbers = mytext.split("\n");

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(mContext, TokenActivity.class);
                    Bundle bnd = new Bundle();
                    // For example, tapping the third row (i = 2) sends the third line of
                    // para_row.txt as PARA_HISAB_ROW_ID.
                    bnd.putString("PARA_HISAB_ROW_ID", String.valueOf(paraRowNumbers[i]));
                    intent.putExtras(bnd);
                    startActivity(intent);

                    String selected= (String) adapterView.getItemAtPosition(i);
                }
            });
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        }

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Selecting the current item before attaching the listener keeps this call from navigating
        // away.
        bottomNavigationView.setSelectedItemId(R.id.nav_menu_para);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each other item opens its screen, finishes this one so it leaves the back stack,
                // and suppresses the transition animation. Unknown ids return false and stay
                // unselected.
                switch (item.getItemId()){
                    case R.id.nav_menu_dashboard:
                        startActivity(new Intent(mContext, _StartActivity.class));
                        finish();
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.nav_menu_sajdah:
                        startActivity(new Intent(mContext, _StartQuickNavigation.class));
                        finish();
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.nav_menu_pages:
                        startActivity(new Intent(mContext, _StartHafeziQuranParaVittik.class));
                        finish();
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.nav_menu_para:
                        return true;
                    case R.id.nav_menu_home:
                        startActivity(new Intent(mContext, _StartActivitySuraList.class));
                        finish();
                        overridePendingTransition(0,0);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuinf= getMenuInflater();
        menuinf.inflate(R.menu.mymenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();
        // Each option shows a toast before opening its screen, and the item is always passed on to
        // the superclass as well.
        if (id == R.id.btnSearch){
            Toast.makeText(mContext, "\n\nArabic Search Opening\n\n", Toast.LENGTH_LONG).show();
            startActivity(new Intent(mContext, ArabicSearch.class));
        }
        if (id == R.id.btnOnlyTafsir){
            Toast.makeText(mContext, "\n\nTafsir Opening\n\n", Toast.LENGTH_LONG).show();
            startActivity(new Intent(mContext, TokenExplShow.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // As the task root, this screen sends Back to _StartActivity rather than closing the app;
        // otherwise Back behaves normally.
        if (isTaskRoot()) {
            // Task is root activity, go back to the start screen
            startActivity(new Intent(this, _StartActivity.class));
            finish();
        } else {
            // Task is not root activity, perform default back button behavior
            super.onBackPressed();
        }
    }
}
