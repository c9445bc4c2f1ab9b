/*
 * Lists the fifteen sajdah places by label and, on a tap, opens TokenActivity at the row stored
 * for that place. SAJDAH_PLACES is the single source: labels are split from it once in onCreate,
 * and a tap reads the row from the same index. Labels and rows stay in step as long as the adapter
 * keeps the array's order. The bottom navigation marks this tab and, for any other tab, starts its
 * screen and closes this one.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The bottom navigation's sajdah tab: the ayahs of prostration, each opening TokenActivity at its
 * row.
 */
public class _StartQuickNavigation extends AppCompatActivity {

    /** Each place as "label#row", the row being TokenActivity's LISTVIEW_ROW_ID of that ayah. */
    static final String[] SAJDAH_PLACES = {
            "সূরা আল আ'রাফ ৭:২০৬#1165", "সূরা আর রা'দ ১৩:১৫#1732", "সূরা আন নাহল ১৬:৫০#1964",
            "সূরা বনী ইসরাঈল ১৭:১০৯#2152", "সূরা মারইয়াম ১৯:৫৮#2324", "সূরা আল হাজ্জ ২২:১৮#2632",
            "সূরা আল হাজ্জ ২২:৭৭#2691", "সূরা আল ফুরকান ২৫:৬০#2937", "সূরা আন নামল ২৭:২৬#3209",
            "সূরা আস সাজদাহ ৩২:১৫#3547", "সূরা সোয়াদ ৩৮:২৪#4029", "সূরা হা-মীম আস সাজদাহ ৪১:৩৮#4294",
            "সূরা আন নাজম ৫৩:৬২#4896", "সূরা আল ইনশিকাক ৮৪:২১#5986", "সূরা আল আলাক ৯৬:১৯#6218"};

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme and night mode are applied before setContentView so the layout inflates in
        // them.
        if (settings.getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout._start_quick_navigation);
        mContext = this;

        // The label is the part before "#": for the first place the list shows the text before the
        // mark, and the row 1165 is left for the click.
        String[] labels = new String[SAJDAH_PLACES.length];
        for (int i = 0; i < SAJDAH_PLACES.length; i++) {
            labels[i] = SAJDAH_PLACES[i].split("#")[0];
        }
        ListView listView = findViewById(R.id.listSajdah);
        // Each label fills the para_name view of one para_row_item row.
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.para_row_item, R.id.para_name, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row travels as a string, the part after "#", under LISTVIEW_ROW_ID; for the
                // first place that is "1165".
                bundle.putString("LISTVIEW_ROW_ID", SAJDAH_PLACES[position].split("#")[1]);
                startActivity(new Intent(mContext, TokenActivity.class).putExtras(bundle));
            }
        });

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.nav_menu_sajdah);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The current tab returns true without action. Other tabs start their screen, then
                // finish() with a zero transition, so tabs swap without animation or a growing
                // back stack. Unknown ids return false.
                switch (item.getItemId()) {
                    case R.id.nav_menu_sajdah:
                        return true;
                    case R.id.nav_menu_dashboard:
                        startActivity(new Intent(mContext, _StartActivity.class));
                        break;
                    case R.id.nav_menu_home:
                        startActivity(new Intent(mContext, _StartActivitySuraList.class));
                        break;
                    case R.id.nav_menu_pages:
                        startActivity(new Intent(mContext, _StartHafeziQuranParaVittik.class));
                        break;
                    case R.id.nav_menu_para:
                        startActivity(new Intent(mContext, _StartParaList.class));
                        break;
                    default:
                        return false;
                }
                finish();
                overridePendingTransition(0, 0);
                return true;
            }
        });
    }
}
