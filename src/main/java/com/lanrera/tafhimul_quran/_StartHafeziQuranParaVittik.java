/*
 * Shows the list of paras read from the para_hisab.txt asset together with a last-read row, and
 * opens HafeziQuranActivity either at a chosen para or at the para and page saved under the
 * whichPara and whichPage preferences. The Night preference is read before any layout is set; it
 * picks the dark theme and also tints every list row. onCreate wires the views and listeners, and
 * onResume reloads the saved position so the last-read row reflects values saved while this screen
 * was in the background. The bottom navigation and the Back button replace this screen with the
 * app's other start screens.
 */
package com.lanrera.tafhimul_quran;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * whichPara and whichPage are shared by onCreate, onResume and both last-read click listeners. The
 * listeners read these fields at click time, so they always use the latest values that onResume
 * loaded.
 */
public class _StartHafeziQuranParaVittik extends AppCompatActivity {
    ImageView imgSuraVittikHafeziQuran;
    ListView listView;
    ArrayAdapter<String> arrayAdapter;

    SharedPreferences.Editor editor;
    SharedPreferences settings2;

    /**
     * whichPara is 0, the preference default, when nothing has been saved, and 0 means there is no
     * last read. whichPage is zero-based and is shown plus one.
     */
    int whichPara, whichPage;
    LinearLayout lastReadlayout;
    Button lastRead;
    TextView txtViewLastRead;
    private Context mContext;

    /**
     * A nonzero value selects the dark theme; it is read once in onCreate and is also used by the
     * adapter's getView.
     */
    int night;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        night = sharedPref.getInt("Night", 0);
        // setTheme must run before setContentView so the inflated views take the dark style.
        // setDefaultNightMode switches night mode for the whole app, not just this activity.
        if (night != 0){
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout.hafezi_quran);
        mContext=this ;

        // settings2 is the store from which whichPara and whichPage are read in onCreate and again
        // in onResume.
        settings2 = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings2.edit();

        imgSuraVittikHafeziQuran = findViewById(R.id.imgSuraVittikHafeziQuran);
        imgSuraVittikHafeziQuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(_StartHafeziQuranParaVittik.this, HafeziQuranSuraVittik.class));
            }
        });

        lastReadlayout = findViewById(R.id.lastReadlayout);
        txtViewLastRead = findViewById(R.id.txtViewLastRead);
        whichPara=settings2.getInt("whichPara", 0);
        whichPage=settings2.getInt("whichPage", 0);

        // Only a saved para makes the row visible; otherwise it keeps the visibility that the
        // layout file gives it. For example, whichPara 3 with whichPage 4 builds "পারা : 3,
        // পৃষ্ঠা: 5" before the digit swap.
        if (whichPara != 0){
            String lastRead = "Last Read:  পারা : "+whichPara+",  পৃষ্ঠা: "+(whichPage+1);
            // Each ASCII digit is replaced by its Bengali digit, so the example above becomes
            // "পারা : ৩,  পৃষ্ঠা: ৫". The replacements introduce no ASCII digits, so the order of
            // the ten calls doesn't matter, and multi-digit numbers such as 30 become ৩০.
            lastRead =lastRead.replace("1", "১");
            lastRead =lastRead.replace("2", "২");
            lastRead =lastRead.replace("3", "৩");
            lastRead =lastRead.replace("4", "৪");
            lastRead =lastRead.replace("5", "৫");
            lastRead =lastRead.replace("6", "৬");
            lastRead =lastRead.replace("7", "৭");
            lastRead =lastRead.replace("8", "৮");
            lastRead =lastRead.replace("9", "৯");
            lastRead =lastRead.replace("0", "০");
            txtViewLastRead.setText(lastRead);
            lastReadlayout.setVisibility(View.VISIBLE);
        }
        // The row and the lastRead button behave the same way. When nothing is saved they show a
        // toast; otherwise they open the reader at the saved para and page, and the fromLastRead
        // extra marks where the request came from.
        lastReadlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichPara == 0){
                    Toast.makeText(mContext, "পূর্ববর্তী অধ্যয়ন নেই, নীচের তালিকায় ক্লিক করুন। ", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContext,
                            "<--v--> ডানে বামে টানুন ও উপরে নীচে স্ক্রল করুন, এবং আরবীর উপর ক্লিক করুন ....", Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(_StartHafeziQuranParaVittik.this, HafeziQuranActivity.class);
                    intent.putExtra("paraId", whichPara);
                    intent.putExtra("prePageId", whichPage);
                    intent.putExtra("fromLastRead", "fromLastRead");
                    startActivity(intent);
                }
            }
        });

        lastRead = findViewById(R.id.lastRead);
        lastRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichPara == 0){
                    Toast.makeText(mContext, "পূর্ববর্তী অধ্যয়ন নেই, নীচের তালিকায় ক্লিক করুন। ", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContext,
                            "<--v--> ডানে বামে টানুন ও উপরে নীচে স্ক্রল করুন, এবং আরবীর উপর ক্লিক করুন ....", Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(_StartHafeziQuranParaVittik.this, HafeziQuranActivity.class);
                    intent.putExtra("paraId", whichPara);
                    intent.putExtra("prePageId", whichPage);
                    intent.putExtra("fromLastRead", "fromLastRead");
                    startActivity(intent);
                }

            }
        });

        listView= findViewById(R.id.listProsongo);
        // Each line of para_hisab.txt becomes one list row, in file order. split drops the
        // trailing empty string left by the last newline, but an empty file still yields a single
        // empty row. If the asset can't be read, the exception is only printed and the list gets
        // no adapter.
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

            // getView changes only the night colour; in day mode the row keeps the colour set in
            // list_item_hafezi_quran. Because night is fixed for the life of the activity,
            // recycled rows never need resetting.
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.list_item_hafezi_quran, R.id.para_name_text, Advance){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Let the default implementation set the view first
                    View view = super.getView(position, convertView, parent);

                    // Apply the night text color to the TextView
                    TextView textView = view.findViewById(R.id.para_name_text);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selected= (String) adapterView.getItemAtPosition(i);
                Toast.makeText(mContext, "<--v--> ডানে বামে টানুন ও উপরে নীচে স্ক্রল করুন, এবং আরবীর উপর ক্লিক করুন  ....", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(_StartHafeziQuranParaVittik.this, HafeziQuranActivity.class);
                // List positions are zero-based, so tapping the first row (i = 0) opens para 1.
                // Unlike the last-read path, no prePageId is sent here.
                intent.putExtra("paraId", i + 1);
                intent.putExtra("fromHafeziQuranParaVittik", "fromHafeziQuranParaVittik");
                startActivity(intent);
            }
        });

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Selecting the current item before the listener is attached keeps this call from
        // triggering any navigation.
        bottomNavigationView.setSelectedItemId(R.id.nav_menu_pages);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each other item starts its screen, finishes this one so it doesn't stay on the
                // back stack, and turns off the transition animation. Returning true keeps the
                // item shown as selected; false leaves unknown ids unselected.
                switch (menuItem.getItemId()){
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
                        return true;
                    case R.id.nav_menu_para:
                        startActivity(new Intent(mContext, _StartParaList.class));
                        finish();
                        overridePendingTransition(0,0);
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
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and on every return to this screen, so the saved
        // position is refreshed here for both the text and the click listeners. A zero whichPara
        // leaves the row as it was.
        whichPara=settings2.getInt("whichPara", 0);
        whichPage=settings2.getInt("whichPage", 0);
        if (whichPara != 0){
            String lastRead = "Last Read:  পারা : "+whichPara+",  পৃষ্ঠা: "+(whichPage+1);
            lastRead =lastRead.replace("1", "১");
            lastRead =lastRead.replace("2", "২");
            lastRead =lastRead.replace("3", "৩");
            lastRead =lastRead.replace("4", "৪");
            lastRead =lastRead.replace("5", "৫");
            lastRead =lastRead.replace("6", "৬");
            lastRead =lastRead.replace("7", "৭");
            lastRead =lastRead.replace("8", "৮");
            lastRead =lastRead.replace("9", "৯");
            lastRead =lastRead.replace("0", "০");
            txtViewLastRead.setText(lastRead);
            lastReadlayout.setVisibility(View.VISIBLE);
        }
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
        // The two ids are checked independently, and the item is always passed on to the
        // superclass as well.
        if (id == R.id.btnSearch){
            startActivity(new Intent(mContext, ArabicSearch.class));
        }
        if (id == R.id.btnOnlyTafsir){
            startActivity(new Intent(mContext, TokenExplShow.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When this screen is the task root, Back opens _StartActivity instead of leaving the app;
        // otherwise normal back navigation applies.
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
