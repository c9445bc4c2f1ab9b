/*
 * Shows the tafseer for one sura and ayah as tabs in a ViewPager, and moves between ayahs by
 * restarting this activity with new intent extras through recreateActivity. onCreate takes the
 * sura, ayah and entry-tab choice either from the intent or from default SharedPreferences, saves
 * them back, then builds a SectionsPagerAdapter and restores the last selected tab. The arrow
 * images, a settled drag on the first or last tab, and the sura and ayah pickers all compute a new
 * sura/ayah pair and call recreateActivity. The option dialogs write theme, font, size and colour
 * keys into the same preferences and then recreate, so each new instance reads the updated values
 * in onCreate.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.TafseerFragments.EightFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.FiveFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.FourFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.NineFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.OneFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.SevenFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.SixFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.TenFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.ThreeFragment;
import com.lanrera.tafhimul_quran.TafseerFragments.TwoFragment;
import com.lanrera.tafhimul_quran.ui.main.SectionsPagerAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields hold the one sura and ayah shown, the preference handles and the page-edge flags.
 * Every path that changes what is shown goes through recreateActivity rather than mutating the
 * pager in place.
 */
public class _More_Tafseer_Reading extends AppCompatActivity {

    /**
     * Log tag shared by this activity's log calls; the static helpers below use their own tag
     * instead.
     */
    String TAG = "MoreTafseer";
    /**
     * TABS
     */
    TabLayout tabsLayout;
    /**
     * Index of the last tab, recomputed in onPageSelected from the adapter's count each time a
     * page is selected.
     */
    private int finalPageIndex;
    /**
     * Together with firstPageVisible, tells onPageScrollStateChanged whether the selected tab is
     * at an edge. The initial values match ViewPager's default position 0, and onCreate corrects
     * them when a restored tab is not 0.
     */
    private boolean finalPageVisible = false;
    private boolean firstPageVisible = true;
    /**
     * Previous ViewPager scroll state; 0 equals ViewPager.SCROLL_STATE_IDLE, so the first recorded
     * change is compared against idle.
     */
    private int lastScrollState = 0;
    SectionsPagerAdapter sectionsPagerAdapter;
    SharedPreferences settings;
    /**
     * Created once in onCreate and reused by every writer in this class; each group of writes ends
     * with apply before the activity is recreated.
     */
    SharedPreferences.Editor editor;
    /**
     * Snapshot of the "Night" preference taken in onCreate; non-zero means night mode.
     * nightModeOnOff branches on this snapshot, which stays current because every change to the
     * key recreates the activity.
     */
    int night;
    Context mContext;
    ImageView imgNext, imgPrevious, imgChangeTafsir;

    Button btnOptions;
    TextView txtHeading;
    Button btn_day_night;
    /**
     * Starting values only; onCreate always replaces them from the intent or from the stored
     * reading position before they are shown.
     */
    String suraName = "Fatiha", suraId = "1", ayatId = "1";
    LinearLayout llshowSuraList, llshowAyahList;
    /**
     * Taken from the "isToFirtPage" extra (default true) or from the stored "istoFirstPage" flag.
     * When it is false and the restored tab cannot be used, onCreate opens the last tab instead of
     * the first.
     */
    boolean isToFirtPage = true;
    /**
     * Tab index restored from the "Current_Tab" preference, which onPageSelected writes on every
     * page change.
     */
    int CURRENT_TAB = 0;

    /**
     * Registered with LocalBroadcastManager under the action "_tafseerReadingBroadCast", so it
     * hears only broadcasts sent inside this app.
     */
    private BroadcastReceiver _tafseerReadingBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null BROADCAST extra is ignored. Only the text applyColorFromColorListClass,
            // compared without case, restarts the screen so a newly chosen colour takes effect.
            String message = intent.getStringExtra("BROADCAST");
            if (message != null) {
                if (message.equalsIgnoreCase("applyColorFromColorListClass")) {
                    // Restarts at the current sura and ayah with isToFirst false, keeping the
                    // stored tab.
                    recreateActivity();
                    Log.i(TAG, "onReceive: startActivityBroadCast receive from Color List class ");
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the progress indicator opened through Common.showPublicProgress by the delayed
        // handlers below, once the restarted instance is in front.
        Common.dismissPublicProgress(mContext);
        // Registered in onResume and unregistered in onPause, so only one registration is active
        // while the screen is shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(_tafseerReadingBroadCast, new IntentFilter("_tafseerReadingBroadCast"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(_tafseerReadingBroadCast);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(_tafseerReadingBroadCast);
    }

    /**
     * Work runs in a fixed order: theme and night mode first, then layout and views, then the
     * reading position, adapter, tab restore and listeners. The tab restore must come after the
     * adapter is set, because it checks getCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default SharedPreferences are the single store for the theme, reading position, tab and
        // font settings used across this class.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        night = settings.getInt("Night", 0);
        // Golden text is the default for night mode when the key has never been written.
        final boolean isNightGoldenMode = settings.getBoolean("NightGoldenMode", true);
        // Any non-zero "Night" value selects a dark theme. The golden flag picks
        // DayNightNoActionBar, and a false flag picks the white-text variant.
        if (night != 0) {

            if (isNightGoldenMode) {
                setTheme(R.style.DayNightNoActionBar);
            } else {
                setTheme(R.style.DayNightNoActionBarWhiteText);
            }

            // AppCompatDelegate.setDefaultNightMode sets the night mode for the whole app process,
            // not only this activity.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // The day branch hands theme setup to ThemeColors and makes no call to
            // setDefaultNightMode itself.
            new ThemeColors(this, false);
        }


        // setContentView comes after setTheme so the inflated views take the chosen theme's
        // attributes.
        setContentView(R.layout._tafseer_activity);
        mContext = this;

        // A thread policy built with permitAll and no detect calls lets main-thread disk or
        // network calls made later on this thread run without StrictMode penalties.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btnOptions = findViewById(R.id.btnOptions);
        btnOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the six-button options dialog built in options.
                options();
            }
        });

        llshowSuraList = findViewById(R.id.llshowSuraList);
        llshowAyahList = findViewById(R.id.llshowAyahList);
        imgChangeTafsir = findViewById(R.id.imgChangeTafsir);
        // Shows the progress indicator at once, then runs showChangeTafsir 50 ms later on the same
        // main-thread Handler. The short delay gives the indicator a chance to draw before that
        // call takes the thread.
        imgChangeTafsir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.showPublicProgress(mContext);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Common.showChangeTafsir(mContext);
                    }
                }, 50L);
            }
        });
        btn_day_night = findViewById(R.id.btn_day_night);
        btn_day_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns night mode off directly, or asks for a night text colour first when it is
                // off.
                nightModeOnOff();
            }
        });

        imgPrevious = findViewById(R.id.imgPrevious);
        imgNext = findViewById(R.id.imgNext);
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrows use the same methods that a settled drag on the last or first tab
                // triggers.
                goNextPage();
            }
        });
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPreviousPage();
            }
        });
        txtHeading = findViewById(R.id.txtHeading);


        // Intent resolution rules: a SuraId extra overrides a SuraName extra, because the name is
        // looked up again from the number. Only an AayahId extra makes the intent's values win;
        // without it, all three values are loaded from preferences. For example, an intent with
        // SuraId "2" and no AayahId still opens the stored sura and ayah, not sura 2.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("SuraName") != null) {
                suraName = getIntent().getStringExtra("SuraName");
            }
            if (getIntent().getStringExtra("SuraId") != null) {
                suraId = getIntent().getStringExtra("SuraId");
                // Integer.parseInt needs a plain decimal sura number here and throws
                // NumberFormatException for anything else.
                suraName = Common.getOnlySuraname(mContext, Integer.parseInt(suraId));

            }
            if (getIntent().getStringExtra("AayahId") != null) {
                ayatId = getIntent().getStringExtra("AayahId");

                Log.i(TAG, "onCreate: 1 from shared false");
                Log.i(TAG, "onClick: suraId: " + suraId + " AyahId: " + ayatId);
                // Persists the new position so a later launch without an AayahId extra reopens
                // this ayah. It also reads the isToFirtPage extra.
                saveToSharedPreference();
            } else {
                getFromSharedPrefenece();
            }
        } else {
            getFromSharedPrefenece();
        }

        // Heading format is number-name : ayah; with the defaults it reads "1-Fatiha : 1".
        txtHeading.setText(suraId + "-" + suraName + " : " + ayatId);

        txtHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the heading and the sura-list area open the sura picker with the current
                // sura checked.
                showSuralist(suraId);
            }
        });

        llshowSuraList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSuralist(suraId);

            }
        });
        llshowAyahList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ayah picker for the sura already shown, with the current ayah checked.
                showOnlyAyalist(suraName, suraId, ayatId);
            }
        });

        setTitle(suraId + " - " + suraName + " : " + ayatId);

        if (getIntent() != null) {

            // Any non-null ONLY_TAFHEEM string extra, whatever its text, makes the last
            // SectionsPagerAdapter argument true; an absent extra gives false.
            if (getIntent().getStringExtra("ONLY_TAFHEEM") != null) {

                sectionsPagerAdapter = new
        SectionsPagerAdapter(
                _More_Tafseer_Reading.this,
                getSupportFragmentManager(),
                suraName,
                suraId,
                ayatId, true);
            } else {

                sectionsPagerAdapter = new
        SectionsPagerAdapter(
                _More_Tafseer_Reading.this,
                getSupportFragmentManager(),
                suraName,
                suraId,
                ayatId, false);
            }

        } else {
            // Reached only when getIntent returns null; it builds the same adapter with the flag
            // false.
            sectionsPagerAdapter = new SectionsPagerAdapter(_More_Tafseer_Reading.this, getSupportFragmentManager(), suraName, suraId, ayatId, false);

        }

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
         tabsLayout = findViewById(R.id.tabs);
        tabsLayout.animate();
        // setupWithViewPager creates one tab per adapter page from the adapter's page titles, so
        // tabs exist only after the adapter has been set.
        tabsLayout.setupWithViewPager(viewPager);

        // The last selected tab is restored from preferences. Because the adapter can have a
        // different page count now, the index is used only when it is in range, and not when the
        // next ayah is opened on its first tab.
        CURRENT_TAB = settings.getInt("Current_Tab", 0);
        Log.i(TAG, "onCreate: currentTab:t: " + CURRENT_TAB);

        // Worked case: with a stored tab of 4 and an adapter of 3 pages, the index is out of
        // range. If isToFirtPage is false, page 2, the last, is selected; if it is true, the pager
        // stays on page 0.
        if (CURRENT_TAB < sectionsPagerAdapter.getCount() && !getIntent().getBooleanExtra("isToFirtPage", false)) {
            viewPager.setCurrentItem(CURRENT_TAB);
        } else if (!isToFirtPage) {
            viewPager.setCurrentItem(sectionsPagerAdapter.getCount() - 1);
        }

        // A non-zero restored tab clears the first-page flag and sets the final-page flag only on
        // the last tab. This holds before any onPageSelected call has recomputed the flags.
        if (viewPager.getCurrentItem() != 0) {
            firstPageVisible = false;
            finalPageVisible = (viewPager.getCurrentItem() == sectionsPagerAdapter.getCount() - 1);
        }

        Log.i(TAG, "onCreate: isToFirtPage:   " + isToFirtPage);
        // Each callback hands its work as a Runnable to
        // HafeziQuranActivity.waitForGarbageCollector, so when the body runs depends on that
        // method. The edge flags read by onPageScrollStateChanged are whatever earlier runs of
        // onPageSelected left.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int i, float v, int i1) {
                // onPageScrolled passes an empty Runnable and does no page work of its own.
                HafeziQuranActivity.waitForGarbageCollector(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onPageSelected(final int position) {
                HafeziQuranActivity.waitForGarbageCollector(new Runnable() {
                    @Override
                    public void run() {

                        // Stores the selected tab so the next onCreate, including the one after an
                        // ayah change, can restore it into CURRENT_TAB.
                        editor.putInt("Current_Tab", position);
                        editor.apply();
                        Log.i(TAG, "onCreate: currentTab:y: " + position);
                        // Example: with 5 pages, finalPageIndex is 4; selecting position 4 sets
                        // finalPageVisible true and firstPageVisible false.
                        finalPageIndex = sectionsPagerAdapter.getCount() - 1;
                        firstPageVisible = (position == 0);
                        finalPageVisible = (position == finalPageIndex);
                        Log.i(TAG, "onClick: output : onPageSelected: finalPageIndex: " + finalPageIndex + " firstPageVisible:  " + firstPageVisible + "  finalPageVisible: " + finalPageVisible + " position: " + position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                HafeziQuranActivity.waitForGarbageCollector(new Runnable() {
                    @Override
                    public void run() {

                        // A finished swipe on the first or last tab moves to the neighbouring ayah
                        if (lastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE) {
                            // The final-page check comes before the first-page check. With a
                            // single page, index 0 is both first and final, so a settled drag
                            // always goes to the next ayah. A drag that moves the pager passes
                            // through SETTLING before IDLE, so the DRAGGING-to-IDLE pair mostly
                            // marks a pull that ended with the pager staying put at an edge.
                            if (finalPageVisible) {
                                Log.i(TAG, "onClick: output : scroll run: Go Next Page");
                                goNextPage();
                            } else if (firstPageVisible) {
                                Log.i(TAG, "onClick: output : scroll run: Go Previous Page");
                                goPreviousPage();
                            }
                        }
                        // Updated after the comparison so the next state change is checked against
                        // this one.
                        lastScrollState = state;
                    }
                });
            }
        });


        tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });


        // The TabLayout's first child is the strip that holds one view per tab. Each tab view gets
        // a right margin of 50, which setMargins takes in pixels, not dp.
        for (int i = 0; i < tabsLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabsLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 50, 0);
            tab.requestLayout();
        }


        if (getIntent() != null) {
            // TabLabel jumps to the tab whose cleaned label equals the extra. A missing label
            // gives indexOf -1, which ViewPager clamps to page 0. Because the page listener is
            // already registered, this selection also stores Current_Tab and recomputes the edge
            // flags.
            if (getIntent().getStringExtra("TabLabel") != null) {
                String str = getIntent().getStringExtra("TabLabel");
                ArrayList<String> list = new ArrayList<>();
                list = tabLabelList(tabsLayout, list);
                // The list is non-null here because the root passed in is the TabLayout, which is
                // a ViewGroup.
                if (list != null) {
                    Log.i(TAG, "onCreate: list labels" + list.toString());
                    viewPager.setCurrentItem(list.indexOf(str));
                }
            }

            // The static Common.isPlayingInTafseerFragment flag follows only the presence of this
            // extra. recreateActivity reuses this intent and keeps the extra, so the flag survives
            // ayah changes.
            if (getIntent().getStringExtra("isPlayingInTafseerFragment") != null) {
                Common.isPlayingInTafseerFragment = true;
            } else {
                Common.isPlayingInTafseerFragment = false;
            }

        }

    }


    int next = 1;

    /**
     * Common.getNextAyahNumber returns a "name#sura#ayah" string, split here on '#'. Parsing and
     * re-printing the two numbers stores them in plain decimal form, so "05" becomes "5".
     * isToFirst is true, so the next ayah opens on its first tab.
     */
    void goNextPage() {
        String tempNextSura = Common.getNextAyahNumber(mContext, Integer.parseInt(suraId), Integer.parseInt(ayatId));


        String[] tempArr = tempNextSura.split("#");
        Log.i(TAG, "onClick: output nextPage: Original:    Suraid: " + suraId + " AyahID: " + ayatId);
        Log.i(TAG, "onClick: output nextPage: Found Suraname: " + tempArr[0] + " Suraid: " + tempArr[1] + " AyahID: " + tempArr[2]);

        suraName = tempArr[0];
        suraId = "" + Integer.parseInt(tempArr[1]);
        ayatId = "" + Integer.parseInt(tempArr[2]);


        recreateActivity(suraName, suraId, ayatId, true);
    }

    /**
     * Mirrors goNextPage but uses getPreviousAyahNumber below and passes isToFirst false, so the
     * restored tab is used instead of forcing the first one.
     */
    void goPreviousPage() {
        String tempNextSura = getPreviousAyahNumber(mContext, Integer.parseInt(suraId), Integer.parseInt(ayatId));
        String[] tempArr = tempNextSura.split("#");
        Log.i(TAG, "onClick: output previousPage:  Suraname: " + tempArr[0] + " Suraid: " + tempArr[1] + " AyahID: " + tempArr[2]);

        suraName = tempArr[0];
        suraId = "" + Integer.parseInt(tempArr[1]);
        ayatId = "" + Integer.parseInt(tempArr[2]);
        recreateActivity(suraName, suraId, ayatId, false);
    }

    /**
     * Each row of sura_names_total_ayah splits on '*' into fields, read here as 0 for the sura id,
     * 1 for the name and 5 for the ayah count. The result uses the same name#sura#ayah format as
     * the next-ayah helper. suraid must be from 1 to the array length, or the row lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getPreviousAyahNumber(Context mContext, int suraid, int ayahid) {
        int positionL = suraid - 1;
        String[] sura = mContext.getResources().getStringArray(R.array.sura_names_total_ayah);

        String suraLine = sura[positionL];
        String[] tt = suraLine.split("\\*");
        int ayahTotalOfSura = Integer.parseInt(tt[5]);


        Log.i("getNextAyah", "onClick: send: 4  positionL " + positionL + " totalAyah: " + ayahTotalOfSura + " suraline: " + Arrays.toString(tt));

        int suraIDNew = 0;
        int totalAyahNew = 0;
        // Sura 1 ayah 1 wraps around to the last row of the array and its final ayah, so moving
        // back from the very start lands at the end.
        if (suraid == 1 && ayahid == 1) {
            suraLine = sura[sura.length - 1];
            tt = suraLine.split("\\*");
            ayahTotalOfSura = Integer.parseInt(tt[5]);
            totalAyahNew = ayahTotalOfSura;
            suraIDNew = Integer.parseInt(tt[0]);
        } else if (ayahid > 1) { //Ayah ID Previous- 1
            totalAyahNew = ayahid - 1;
            suraIDNew = Integer.parseInt(tt[0]);
        } else if (ayahid == 1) { //Last Ayah of Previous Sura
            suraLine = sura[positionL - 1];
            tt = suraLine.split("\\*");
            ayahTotalOfSura = Integer.parseInt(tt[5]);
            totalAyahNew = ayahTotalOfSura;
            suraIDNew = Integer.parseInt(tt[0]);
        }


        Log.i("getNextAyah", "onClick: create:  4  positionL " + positionL + " totalAyah: " + ayahTotalOfSura + " suraline: " + Arrays.toString(tt));

        // tt is reassigned in the wrap and previous-sura branches, so the returned name always
        // belongs to the sura id that goes with it.
        return tt[1] + "#" + suraIDNew + "#" + totalAyahNew;

    }

    /**
     * These key strings, including "Tafseen_suraid", are read back in getFromSharedPrefenece and
     * must change together with them. isToFirtPage takes its extra here with a default of true.
     */
    void saveToSharedPreference() {

        isToFirtPage = getIntent().getBooleanExtra("isToFirtPage", true);
        editor.putString("Tafseer_suraname", suraName);
        editor.putString("Tafseen_suraid", suraId);
        editor.putString("Tafseer_ayatid", ayatId);
        editor.putBoolean("istoFirstPage", isToFirtPage);
        editor.apply();
        Log.i(TAG, "onCreate: 1 from shared - to save share True");

    }

    /**
     * Each value falls back to the first ayah of the first sura, with a fixed default name, when
     * nothing has been stored yet.
     */
    void getFromSharedPrefenece() {
        suraName = settings.getString("Tafseer_suraname", "আল-ফাতিহা");
        suraId = settings.getString("Tafseen_suraid", "1");
        ayatId = settings.getString("Tafseer_ayatid", "1");
        isToFirtPage = settings.getBoolean("istoFirstPage", true);
        Log.i(TAG, "onCreate: 1 from shared True");

    }

    /**
     * Restarts in place at the current position with isToFirst false, so the stored tab is kept.
     * The settings and colour paths use it to apply new values.
     */
    void recreateActivity() {
        recreateActivity(suraName, suraId, ayatId, false);
    }


    private void showSnackBar(String msg) {

        // Shows a long snackbar anchored to the parentLayout view.
        Common.showSnackBar(mContext, findViewById(R.id.parentLayout), msg, Snackbar.LENGTH_LONG);

    }


    /**
     * Picking white text stores NightGoldenMode false and picking golden stores true, with Night
     * set to 1 in both cases. onCreate maps these to DayNightNoActionBarWhiteText and
     * DayNightNoActionBar respectively.
     */
    private void fontColorNight() {

        AlertDialog.Builder mbuilder = new AlertDialog.Builder(mContext);

        final CharSequence[] menuList = {"White Text Color", "Golden Text Color"};

        mbuilder.setTitle("Select Text Color: ");
        mbuilder.setItems(menuList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    case 0:
                        TokenActivity.broadCastTo_startActiviy(_More_Tafseer_Reading.this.mContext);
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so the recreated instance already reads the new values.
                        editor.putInt("Night", 1);
                        editor.putBoolean("NightGoldenMode", false);
                        editor.apply();
                        Toast.makeText(mContext, "Night Mode Starting....", Toast.LENGTH_SHORT).show();
                        recreateActivity();
                        break;
                    case 1:
                        TokenActivity.broadCastTo_startActiviy(_More_Tafseer_Reading.this.mContext);
                        editor.putInt("Night", 1);
                        editor.putBoolean("NightGoldenMode", true);
                        editor.apply();
                        Toast.makeText(mContext, "Night Mode Starting....", Toast.LENGTH_SHORT).show();
                        recreateActivity();
                        break;

                }
            }
        });

        AlertDialog mdialog = mbuilder.create();
        mdialog.show();
    }

    /**
     * Night off writes 0 and restarts at once. Night on first asks for a text colour, and the
     * choice made there writes Night = 1.
     */
    void nightModeOnOff() {

        if (night != 0) {
            editor.putInt("Night", 0);
            editor.apply();
            Toast.makeText(mContext, "Night Mode OFF....", Toast.LENGTH_SHORT).show();
            TokenActivity.broadCastTo_startActiviy(mContext);
            recreateActivity();

        } else {
            fontColorNight();
        }
    }

    /**
     * The dialog is created before the button listeners are attached so that each listener can
     * dismiss it. Ok and Cancel have null listeners and only close it.
     */
    private void options() {


        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.student_report_item, null);

        final Button btnShowHide = view.findViewById(R.id.btn1);
        final Button btnAddDownload = view.findViewById(R.id.btn2);
        final Button btnFontCustomization = view.findViewById(R.id.btn3);
        final Button btnReadVumika = view.findViewById(R.id.btn4);
        final Button btnRules = view.findViewById(R.id.btn5);
        final Button btnResetAll = view.findViewById(R.id.btn6);
        btnShowHide.setText("Show/Hide Tafseer");
        btnAddDownload.setText("Add/Download Tafseer");
        btnFontCustomization.setText("Font Customization");
        btnReadVumika.setText("Read This Vumika");
        btnRules.setText("Rules");
        btnResetAll.setText("Reset All");

        builder.setView(view);

        builder.setPositiveButton("Ok", null);
        builder.setNeutralButton("Cancel", null);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        btnShowHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Common.showPublicProgress(mContext);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Common.showChangeTafsir(mContext);
                    }
                }, 50L);


                // Dismissing here does not cancel the Runnable already posted, so showChangeTafsir
                // still runs 50 ms later.
                alertDialog.dismiss();
            }
        });

        btnAddDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(_More_Tafseer_Reading.this, _More_Tafseer_Download.class);


                // Opens the download screen on top without finishing this one, so going back
                // returns to the same ayah.
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        btnFontCustomization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CharSequence[] FONT_CUSTUMIZATION = {"FONT_STYLE", "FONT_COLOR", "FONT_SIZE"};
                AlertDialog.Builder mbuilder = new AlertDialog.Builder(mContext);
                mbuilder.setTitle("Font Customize: ");
                // All three choices call fontCustomization with their own label, and the options
                // dialog is closed after a choice. Cancelling this sub-dialog leaves the options
                // dialog open.
                mbuilder.setItems(FONT_CUSTUMIZATION, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {

                            case 0:
                                fontCustomization((String) FONT_CUSTUMIZATION[which]);
                                break;
                            case 1:
                                fontCustomization((String) FONT_CUSTUMIZATION[which]);
                                break;
                            case 2:
                                fontCustomization((String) FONT_CUSTUMIZATION[which]);
                                break;
                        }

                        alertDialog.dismiss();
                    }
                });
                mbuilder.setNeutralButton("Cancel", null);
                AlertDialog mdialog = mbuilder.create();
                mdialog.show();

            }
        });
        btnReadVumika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent tokenIntent = new Intent(mContext, ReadingVumika.class);
                int rowId;
                // The sura number is used as the row id for ReadingVumika, with 1 as the fallback
                // when suraId is not a number.
                try {
                    rowId = Integer.parseInt(suraId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    rowId = 1;
                }

                Bundle mBundle = new Bundle();
                mBundle.putInt("VUMIKA_ROW_ID_from_token_expl", rowId);
                Log.i("rowid", "onCreate: row id from send bundle from _Tafseer_reading.class options " + rowId);
                tokenIntent.putExtras(mBundle);
                mContext.startActivity(tokenIntent);

                alertDialog.dismiss();
            }
        });

        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows a fixed Bengali rules text in a plain dialog with a single OK button and
                // no other action.
                new AlertDialog.Builder(mContext)

                        .setTitle("Rules")
                        .setMessage(" \u0986\u09b8\u09b8\u09be\u09b2\u09be\u09ae\u09c1 \u0986\u09b2\u09be\u0987\u0995\u09c1\u09ae\u0964 \n\n\u09e7) \u09ac\u09c1\u0995 \u0986\u0987\u0995\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 Tafhim \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u09a4\u09be\u09ab\u09b9\u09c0\u09ae\u09c1\u09b2 \u0995\u09c1\u09b0\u0986\u09a8 \u0993\u09aa\u09c7\u09a8 / \u098f\u09cd\u09af\u09be\u0995\u099f\u09bf\u09ad \u09b9\u09ac\u09c7\u0964 \u098f\u09ac\u0982 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7 \u09b2\u09c7\u09ab\u099f/\u09b0\u09be\u0987\u099f \u09b8\u09cb\u09df\u09be\u0987\u09aa  (SWIPE) \u0995\u09b0\u09b2\u09c7 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0986\u09df\u09be\u09a4 \u09ac\u09be \u09aa\u09c1\u09b0\u09cd\u09ac\u09ac\u09b0\u09cd\u09a4\u09c0 \u0986\u09df\u09be\u09a4 \u098f\u09cd\u09af\u09be\u0995\u099f\u09bf\u09ad \u09b9\u09ac\u09c7\u0964 \n\n\u09e8) \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u09ae\u09be\u099d\u09be\u09ae\u09be\u099d\u09bf \u09af\u09c7 \u09aa\u09cd\u09b2\u09c7 \u09ac\u09be\u099f\u09a8 \u09b0\u09df\u09c7\u099b\u09c7 \u09a4\u09be\u09a4\u09c7  \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u0986\u09df\u09be\u09a4 \u0993 \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09b6\u09c1\u09a8\u09be \u09af\u09be\u09ac\u09c7\u0964  \u098f\u0995 \u0986\u09df\u09be\u09a4 \u0986\u09b0\u09ac\u09c0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u098f\u09ac\u0982 \u09b8\u09be\u09a5\u09c7 \u09b8\u09be\u09a5\u09c7 \u09ac\u09be\u0982\u09b2\u09be \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09b6\u09c1\u09a8\u09be \u09af\u09be\u09ac\u09c7\u0964 \u09af\u09a6\u09bf \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09be\u0993 \u09b6\u09c1\u09a8\u09a4\u09c7 \u099a\u09be\u09a8, \u0985\u09a5\u09ac\u09be \u09b6\u09c1\u09a7\u09c1 \u0985\u09a8\u09c1\u09ac\u09be\u09a6, \u0985\u09a5\u09ac\u09be \u09b6\u09c1\u09a7\u09c1 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09a4\u09c7 \u099a\u09be\u09a8 \u09a4\u09be\u09b9\u09b2\u09c7  \u09aa\u09cd\u09b2\u09c7 \u0985\u09aa\u09b6\u09a8 \u09a5\u09c7\u0995\u09c7 \u0986\u09b0\u09ac\u09c0 / \u0985\u09a8\u09c1\u09ac\u09be\u09a6 / \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09be\u09df \u099f\u09bf\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09a6\u09bf\u09a8 / \u099f\u09bf\u0995\u09be\u09ae\u09be\u09b0\u09cd\u0995 \u0989\u09a0\u09bf\u09df\u09c7 \u09a6\u09bf\u09a8\u0964 \u098f\u09b0\u09aa\u09b0 \u09aa\u09cd\u09b2\u09c7 \u0995\u09b0\u09c1\u09a8\u0964  \u098f\u0995\u099f\u09bf \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u0993 \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09aa\u09be\u09a0 \u09b6\u09c7\u09b7 \u09b9\u09b2\u09c7 \u0985\u099f\u09c7\u0986\u09ae\u09c7\u099f\u09bf\u0995  \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0986\u09df\u09be\u09a4 \u098f\u09cd\u09af\u09be\u0995\u099f\u09bf\u09ad \u09b9\u09ac\u09c7 \u098f\u09ac\u0982 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u0993 \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09aa\u09be\u09a0 \u099a\u09be\u09b2\u09c1 \u09a5\u09be\u0995\u09ac\u09c7, \u098f\u09ad\u09be\u09ac\u09c7 \u09aa\u09c1\u09b0\u09cb \u0995\u09c1\u09b0\u0986\u09a8 \u09b6\u09b0\u09c0\u09ab\u09c7\u09b0  \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u099a\u09b2\u09a4\u09c7 \u09a5\u09be\u0995\u09ac\u09c7 \u098f\u09ac\u0982 \u09b8\u09c1\u09b0\u09be \u09a8\u09be\u09b8 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b9\u09df\u09c7 \u0997\u09c7\u09b2\u09c7 \u0986\u09ac\u09be\u09b0 \u09b8\u09c1\u09b0\u09be \u09ab\u09be\u09a4\u09bf\u09b9\u09be \u09a5\u09c7\u0995\u09c7 \u09b6\u09c1\u09b0\u09c1 \u09b9\u09ac\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09be\u09b0 \u099c\u09a8\u09cd\u09af  \u09aa\u09cd\u09b2\u09c7 \u09ac\u09be\u099f\u09a8\u099f\u09bf \u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u09a4\u09be\u09ab\u09b9\u09c0\u09ae\u09c1\u09b2 \u0995\u09c1\u09b0\u0986\u09a8 \u098f\u09cd\u09af\u09be\u0995\u099f\u09bf\u09ad \u09a5\u09be\u0995\u09be \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09df \u09a6\u09c7\u0996\u09be \u09af\u09be\u09ac\u09c7 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \n\n\u09e9) \u09ac\u09c1\u0995 \u0986\u0987\u0995\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09be\u09b0 \u09aa\u09b0 \u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af \u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7 \u099f\u09bf\u0995 \u09ae\u09be\u09b0\u09cd\u0995 \u09a6\u09bf\u09df\u09c7 Apply \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7  \u09b8\u09ac\u0997\u09c1\u09b2\u09cb \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7\u0964 \u098f\u09b0\u09aa\u09b0 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7 \u09b2\u09c7\u09ab\u099f/\u09b0\u09be\u0987\u099f \u09b8\u09cb\u09df\u09be\u0987\u09aa  (SWIPE) \u0995\u09b0\u09b2\u09c7 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7\u09b0 \u0995\u09bf\u09a4\u09be\u09ac \u0993\u09aa\u09c7\u09a8 \u09b9\u09a4\u09c7 \u09a5\u09be\u0995\u09ac\u09c7, \u09af\u09c7\u09ae\u09a8 \u0986\u09aa\u09a8\u09bf \u09b8\u09c1\u09b0\u09be \u09ab\u09be\u09a4\u09bf\u09b9\u09be\u09b0 \u09eb \u09a8\u0982 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u09a6\u09c7\u0996\u099b\u09c7\u09a8,  \u098f\u0996\u09a8 \u09a1\u09be\u09a8\u09c7 \u09ac\u09be\u09ae\u09c7 \u09b8\u09c7\u09be\u09df\u09be\u0987\u09aa \u0995\u09b0\u09b2\u09c7 \u0990 \u098f\u0995\u0987 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u09a8\u09bf\u09df\u09c7 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7\u09b0 \u0995\u09bf\u09a4\u09be\u09ac \u098f\u09cd\u09af\u09be\u0995\u09cd\u099f\u09bf\u09ad \u09b9\u09ac\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u09af\u09c7 \u0995\u09df\u099f\u09bf \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u098f\u09cd\u09af\u09be\u0995\u099f\u09bf\u09ad \u0995\u09b0\u09c7\u099b\u09c7\u09a8, \u09ac\u09be\u09ae\u09c7 \u09b8\u09cb\u09df\u09be\u0987\u09aa \u0995\u09b0\u09a4\u09c7 \u09a5\u09be\u0995\u09b2\u09c7 \u09af\u0996\u09a8 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7\u09b0  \u0995\u09bf\u09a4\u09be\u09ac \u09b6\u09c7\u09b7 \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7, \u09a4\u0996\u09a8 \u09ac\u09be\u09ae\u09c7 \u09b8\u09cb\u09df\u09be\u0987\u09aa \u0995\u09b0\u09b2\u09c7 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0986\u09df\u09be\u09a4 \u09a8\u09bf\u09df\u09c7 \u0986\u09ac\u09be\u09b0 \u09b8\u09ac\u0997\u09c1\u09b2\u09cb \u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7\u09b0 \u0995\u09bf\u09a4\u09be\u09ac \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u098f\u09cd\u09af\u09be\u0995\u099f\u09bf\u09ad \u09b9\u09ac\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964  \u098f\u09ad\u09be\u09ac\u09c7 \u098f\u0995\u0987 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 / \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u09ac\u09bf\u09ad\u09bf\u09a8\u09cd\u09a8 \u0995\u09bf\u09a4\u09be\u09ac \u09a5\u09c7\u0995\u09c7 \u09a4\u09c1\u09b2\u09a8\u09be\u09ae\u09c2\u09b2\u0995 \u0985\u09a7\u09cd\u09af\u09df\u09a8 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8  \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \n\n\u09ea) \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u0989\u09aa\u09b0\u09c7\u09b0 \u09a6\u09bf\u0995\u09c7 \u09b8\u09c1\u09b0\u09be\u09b0 \u09a8\u09be\u09ae\u09c7\u09b0 \u09ac\u09be \u09a6\u09bf\u0995\u09c7\u09b0 \u09a1\u09cd\u09b0\u09aa\u09a1\u09be\u0989\u09a8 \u099a\u09bf\u09b9\u09cd\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b8\u09c1\u09b0\u09be\u09b0 \u09a8\u09be\u09ae\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u098f\u09ac\u0982 \u09a1\u09be\u09a8\u09a6\u09bf\u0995\u09c7\u09b0 \u09a1\u09cd\u09b0\u09aa\u09a1\u09be\u0989\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b8\u09c1\u09b0\u09be\u09b0 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u098f\u09cd\u09af\u09be\u0995\u09cd\u099f\u09bf\u09ad \u09b9\u09ac\u09c7\u0964 \u098f\u09ac\u0982 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b8\u09c7\u0987 \u09b8\u09c1\u09b0\u09be\u09b0 \u09b8\u09c7\u0987 \u0986\u09df\u09be\u09a4\u099f\u09bf \u098f\u09cd\u09af\u09be\u0995\u099f\u09bf\u09ad \u09b9\u09ac\u09c7\u0964 \u09aa\u09cd\u09b0\u09a4\u09bf\u09a6\u09bf\u09a8 \u09af\u09c7 \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u09aa\u09dc\u09ac\u09c7\u09a8 \u09ac\u09be \u09a4\u09bf\u09b2\u09be\u0993\u09df\u09be\u09a4 \u09b6\u09c1\u09a8\u09ac\u09c7\u09a8  \u09b8\u09c7\u0987 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u099f\u09bf \u0985\u099f\u09cb\u09b8\u09c7\u09ad \u09b9\u09df\u09c7 \u09a5\u09be\u0995\u09ac\u09c7, \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0\u09a4\u09c7 \u0993\u09aa\u09c7\u09a8 \u0995\u09b0\u09b2\u09c7 \u098f\u0995\u0987 \u09b8\u09cd\u09a5\u09be\u09a8 \u09a5\u09c7\u0995\u09c7 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964\n\n \u09eb) \u0986\u09b0\u09ac\u09c0 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u0989\u09aa\u09b0 \u099f\u09be\u099a \u0995\u09b0\u09b2\u09c7 \u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09ac\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 ")
                        .setPositiveButton("OK", null)
                        .create().show();
            }
        });


        // Removes the stored colour, style and size keys so their readers return to defaults.
        // "TarbfontSize" is in this list too, so the Quran text size is reset as well.
        btnResetAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Colour keys removed here read back as 0 through getInt, which showColorPicker
                // treats as no colour set.
                editor.remove("Tbckgrndcolor");
                editor.remove("Tarfntcolor");
                editor.remove("Tbnfntcolor");
                editor.remove("Ttfsrfntcolor");
                editor.remove("THeadingColor");
                editor.remove("TfontStyle");
                editor.remove("TexplfontStyle");
                editor.remove("englishFontStyle");
                editor.remove("englishExplfontStyle");
                editor.remove("urduFontStyle");
                editor.remove("urduExplFontStyle");
                editor.remove("TarabicFonts");
                editor.remove("arabicOnubadFonts");
                editor.remove("arabicExplFonts");
                editor.remove("TfontSize");
                editor.remove("TexplfontSize");
                editor.remove("englishOnubadSize");
                editor.remove("englishExplsize");
                editor.remove("urduOnubadSize");
                editor.remove("urduExplSize");
                editor.remove("arabicExplSize");
                editor.remove("arabicOnubadSize");
                editor.remove("TarbfontSize");


                editor.apply();

                // The dialog is dismissed after recreateActivity because finish does not end the
                // activity before this handler returns.
                recreateActivity();

                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * One builder is filled by at most one branch, chosen by the FONT_STYLE, FONT_SIZE or
     * FONT_COLOR label, and shown at the end. The style and size paths lead to fontStyle with a
     * built label; the colour path leads to showColorPicker.
     */
    void fontCustomization(String selectedFontCustumization) {

        final CharSequence[] languages = {"Bangla Font Style", "English Font Style", "Urdu Font Style", "Arabic Font Style"};
        final CharSequence[] fontcolor = {"Bangla Font Color", "English Font Color", "Urdu Font Color", "Arabic Font Color"};
        final CharSequence[] commentLanguage = {"Translation", "Explanation"};
        final CharSequence[] arabiiCommentLanguage = {"Alquran", "Translation", "Explanation"};
        final CharSequence[] FONT_CUSTUMIZATION = {"FONT_STYLE", "FONT_COLOR", "FONT_SIZE"};

        androidx.appcompat.app.AlertDialog.Builder mbuilder = new androidx.appcompat.app.AlertDialog.Builder(mContext);


        if (selectedFontCustumization.equalsIgnoreCase("FONT_STYLE")) {

            mbuilder.setItems(languages, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only Arabic, index 3, offers a Quran-text option; the other languages offer
                    // Translation and Explanation. Labels are joined without a space, so Arabic
                    // and Alquran give "Arabic Font StyleAlquran", and fontStyle matches it with
                    // contains.
                    if (which == 3) {
                        new AlertDialog.Builder(mContext)
                                .setItems(arabiiCommentLanguage, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int t) {
                                        if (t==0) {
                                            fontStyle(languages[which] + "Alquran");
                                        }
                                        if (t==1) {
                                            fontStyle(languages[which] + "Translation");
                                        }
                                        if (t==2) {
                                            fontStyle(languages[which] + "Explanation");
                                        }
                                    }
                                }).create().show();

                    } else {
                        new AlertDialog.Builder(mContext)
                                .setItems(commentLanguage, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int t) {
                                        if (t==0) {
                                            fontStyle(languages[which] + "Translation");
                                        }
                                        if (t==1) {
                                            fontStyle(languages[which] + "Explanation");
                                        }
                                    }
                                }).create().show();
                    }
                }

            });
        }

        final CharSequence[] FontStyle = {"Alquran Font Size", "Translation Font Size", "Explanation Font Size"};
        if (selectedFontCustumization.equalsIgnoreCase("FONT_SIZE")) {

            mbuilder.setItems(FontStyle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Any size other than the Quran text first asks for a language, then builds a
                    // label such as "English Font StyleTranslation Font Size". fontStyle matches
                    // the English style branch first, and then its size branch replaces those
                    // items.
                    if (which != 0) {
                        new AlertDialog.Builder(mContext)
                                .setItems(languages, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int l) {
                                        fontStyle(languages[l] + "" + FontStyle[which]);
                                    }
                                }).create().show();
                        return;
                    }

                    // Thirty-nine choices, from 12 to 50, in steps of one.
                    final CharSequence[] Fontsize = {"12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50"};
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(mContext);

                    mbuilder.setItems(Fontsize, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            int size;
                            try {
                                size = Integer.parseInt(Fontsize[i].toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                size = 18;
                            }
                            // Only the Alquran size reaches this dialog; the other sizes go
                            // through fontStyle with the chosen language.
                            switch (which) {
                                case 0:
                                    // Stores the Quran text size, the same key that Reset All
                                    // removes.
                                    editor.putInt("TarbfontSize", size);
                                    break;


                            }

                            editor.apply();
                            recreateActivity();

                        }
                    });
                    mbuilder.create().show();
                }
            });
        }


        // Current colours are read before the dialog opens and are captured by its listener; 0
        // means the key was never set or was reset.
        int Tbckgrndcolor = settings.getInt("Tbckgrndcolor", 0);
        int Tarfntcolor = settings.getInt("Tarfntcolor", 0);
        int Tbnfntcolor = settings.getInt("Tbnfntcolor", 0);
        int Ttfsrfntcolor = settings.getInt("Ttfsrfntcolor", 0);
        int THeadingColor = settings.getInt("THeadingColor", 0);

        final CharSequence[] fontColor = {"Ayah Font Color", "Translation Font Color", "Explanation Font Color", "Background Color", "Heading Section Color"};
        if (selectedFontCustumization.equalsIgnoreCase("FONT_COLOR")) {

            mbuilder.setItems(fontColor, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Maps each menu row to its preference key: ayah text, translation,
                    // explanation, background and heading, in that order.
                    switch (which) {
                        case 0:
                            showColorPicker("Tarfntcolor", Tarfntcolor);
                            break;
                        case 1:
                            showColorPicker("Tbnfntcolor", Tbnfntcolor);
                            break;
                        case 2:
                            showColorPicker("Ttfsrfntcolor", Ttfsrfntcolor);
                            break;
                        case 3:
                            showColorPicker("Tbckgrndcolor", Tbckgrndcolor);
                            break;
                        case 4:
                            showColorPicker("THeadingColor", THeadingColor);
                            break;
                    }
                }

            });
        }
        mbuilder.create().show();

    }

    /**
     * Stores the key in the static Common.SHARED_FONT_COLOR before opening the colour dialog, so
     * code that reads that field sees which setting is being edited. A stored value of exactly 0
     * cannot be told apart from an unset one.
     */
    private void showColorPicker(String key, int getcolor) {

        Common.SHARED_FONT_COLOR = key;

        if (getcolor != 0) {
            ColorList.populateColorDialog(getcolor, mContext, null);
        } else {
            if (key.equalsIgnoreCase("Tbckgrndcolor")) {
                // With no stored colour, the background starts at Color.WHITE and every text or
                // heading colour starts at the fixed ARGB value 0xFF57AA21.
                ColorList.populateColorDialog(Color.WHITE, mContext, null);
            } else {
                ColorList.populateColorDialog(0xFF57AA21, mContext, null);
            }
        }

    }

    /**
     * The language check ignores case, but the Translation, Explanation, Alquran and
     * Bangla/English/Urdu/Arabic part checks are case-sensitive. Each matching branch replaces the
     * builder's items, so the last match decides which list is shown.
     */
    private void fontStyle(String selectedLan) {

        final CharSequence[] Font = {"ROBOTO", "SOLAIMANLIPI", "HANDWRITING"};
        androidx.appcompat.app.AlertDialog.Builder mbuilder = new androidx.appcompat.app.AlertDialog.Builder(mContext);


        if (selectedLan.toLowerCase().contains("Bangla Font Style".toLowerCase())) {

            mbuilder.setItems(Font, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String font = Font[which].toString();
                    // Bangla has no Quran-text style key; its labels carry only Translation or
                    // Explanation, mapped to TfontStyle and TexplfontStyle.
                    if (selectedLan.contains("Translation")) {
                        editor.putString("TfontStyle", font);

                    }
                    if (selectedLan.contains("Explanation")) {
                        editor.putString("TexplfontStyle", font);
                    }
                    editor.apply();
                    recreateActivity();
                }
            });
        }
        final CharSequence engFont[] = {"Calibri", "Montserrat", "ROBOTO", "OpenSans", "Segeo"};

        if (selectedLan.toLowerCase().contains("English Font Style".toLowerCase())) {

            mbuilder.setItems(engFont, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String font = engFont[which].toString();
                    if (selectedLan.contains("Translation")) {
                        editor.putString("englishFontStyle", font);
                    }
                    if (selectedLan.contains("Explanation")) {
                        editor.putString("englishExplfontStyle", font);
                    }
                    editor.apply();
                    recreateActivity();
                }
            });

        }

        final CharSequence urduFont[] = {"PDMS SALEEM", "MEHR", "NORMAL"};

        if (selectedLan.toLowerCase().contains("Urdu Font Style".toLowerCase())) {

            mbuilder.setItems(urduFont, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String font = urduFont[which].toString();
                    if (selectedLan.contains("Translation")) {
                        editor.putString("urduFontStyle", font);

                    }
                    if (selectedLan.contains("Explanation")) {
                        editor.putString("urduExplFontStyle", font);
                    }
                    editor.apply();
                    recreateActivity();
                }
            });

        }

        final CharSequence arabicFont[] = {"XBZarIndoPak", "PDMS_Saleem", "Dubai", "kolkata", "qalam", "Roboto", "diwani", "MEHR"};

        if (selectedLan.toLowerCase().contains("Arabic Font Style".toLowerCase())) {

            mbuilder.setItems(arabicFont, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String font = arabicFont[which].toString();
                    // Arabic has three style keys: TarabicFonts for the Quran text,
                    // arabicOnubadFonts for translation and arabicExplFonts for explanation.
                    if (selectedLan.contains("Alquran")) {
                        editor.putString("TarabicFonts", font);
                    }
                    if (selectedLan.contains("Translation")) {
                        editor.putString("arabicOnubadFonts", font);
                    }
                    if (selectedLan.contains("Explanation")) {
                        editor.putString("arabicExplFonts", font);
                    }
                    editor.apply();
                    recreateActivity();
                }
            });
        }


        final CharSequence[] items = {"12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50"};


        // This size branch applies only when selectedLan contains "size". The size labels built in
        // fontCustomization reach it, and its items replace the style items set above.
        if (selectedLan.toLowerCase().contains("SIZE".toLowerCase())) {

            mbuilder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {

                    // Every entry in items is numeric, so this parse needs no fallback, unlike the
                    // Quran-size dialog.
                    int size = Integer.parseInt(items[i].toString());

                    // Example: "Urdu Font StyleExplanation Font Size" contains Urdu and
                    // Explanation, so only urduExplSize is written. A "Translation Font Size"
                    // label contains Translation but not Explanation.
                    if (selectedLan.contains("Bangla")) {
                        if (selectedLan.contains("Translation")) {
                            editor.putInt("TfontSize", size);
                        }
                        if (selectedLan.contains("Explanation")) {
                            editor.putInt("TexplfontSize", size);
                        }

                    }
                    if (selectedLan.contains("English")) {
                        if (selectedLan.contains("Translation")) {
                            editor.putInt("englishOnubadSize", size);
                        }
                        if (selectedLan.contains("Explanation")) {
                            editor.putInt("englishExplsize", size);
                        }
                    }
                    if (selectedLan.contains("Urdu")) {
                        if (selectedLan.contains("Translation")) {
                            editor.putInt("urduOnubadSize", size);
                        }
                        if (selectedLan.contains("Explanation")) {
                            editor.putInt("urduExplSize", size);
                        }
                    }
                    if (selectedLan.contains("Arabic")) {
                        if (selectedLan.contains("Alquran")) {
                            editor.putInt("TarbfontSize", size);
                        }
                        if (selectedLan.contains("Translation")) {
                            editor.putInt("arabicOnubadSize", size);
                        }
                        if (selectedLan.contains("Explanation")) {
                            editor.putInt("arabicExplSize", size);
                        }
                    }

                    editor.apply();
                    recreateActivity();

                }
            });
        }
        // When the label matches no branch, the dialog opens with no items.
        mbuilder.create().show();

    }


    /**
     * Reuses this activity's own intent, so extras such as ONLY_TAFHEEM and
     * isPlayingInTafseerFragment carry over, while TabLabel is removed so a one-time tab jump is
     * not repeated. The new instance sees AayahId and saves the position.
     * overridePendingTransition(0, 0) with finish makes the swap appear without an animation.
     */
    void recreateActivity(String sura, String suraId, String afayhId, boolean isToFirst) {
        if (getIntent() != null) {
            Intent intent = getIntent();
            intent.putExtra("SuraName", sura);
            intent.putExtra("SuraId", suraId);
            intent.putExtra("AayahId", afayhId);
            intent.putExtra("isToFirtPage", isToFirst);
            intent.removeExtra("TabLabel");
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Walks the view tree depth-first and appends the text of every TextView, in child order, to
     * the caller's list, which is also returned. It removes " ->" and then "<- " before trimming,
     * so "<- X ->" becomes "X". It returns null only when the root is not a ViewGroup.
     */
    public static ArrayList<String> tabLabelList(View view, ArrayList<String> labelList) {
        if (!(view instanceof ViewGroup))
            return null;

        ViewGroup viewGroup = (ViewGroup) view;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                labelList.add(((TextView) childView).getText().toString().replace(" ->", "").replace("<- ", "").trim());
            } else {
                tabLabelList(childView, labelList); // Recursive function
            }
        }

        return labelList;
    }

    /**
     * Uses the same depth-first walk as tabLabelList and turns off all-caps on every TextView
     * found.
     */
    public static void setTextViewsCapsOff(View view) {
        if (!(view instanceof ViewGroup))
            return;

        ViewGroup viewGroup = (ViewGroup) view;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setAllCaps(false);
            } else {
                setTextViewsCapsOff(childView); // Recursive function
            }
        }
    }


    /**
     * Keeps fragments and titles in two parallel lists. addFrag is the only writer and adds to
     * both, so the same index gives a page and its title.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    String suraNamesArray[];

    /**
     * The current sura is checked at index suraid - 1. Picking row 4 opens the ayah list for sura
     * "5", starting at ayah "1", and closes this dialog.
     */
    private void showSuralist(String suraid) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.SuraNameDialog);
        mBuilder.setTitle("Sura Names");

        final String[] list = getResources().getStringArray(R.array.suranames);
        final int[] checkedItem = {Integer.parseInt(suraid) - 1};
        String sura_name = list[checkedItem[0]];
        mBuilder.setSingleChoiceItems(list, checkedItem[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                String sura_name = list[which];                 //Surah Name list
                showOnlyAyalist(sura_name, String.valueOf(which + 1), "1");
                dialog.dismiss();


            }
        });
        mBuilder.setPositiveButton("Cancel", null);

        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
    }


    String[] ayahList;

    private void ayahListArray(int array_id) {
        ayahList = getResources().getStringArray(array_id);
    }


    /**
     * Builds the labels "1" to N from Common.getTotalAyah and preselects ayahId - 1. The sura_name
     * argument only sets the title; the name for recreation is looked up again from suraId.
     */
    private void showOnlyAyalist(String sura_name, String suraId, String ayahId) {

        ArrayList<String> ayahArray = new ArrayList<>();
        int totalAyah = Common.getTotalAyah(mContext, Integer.parseInt(suraId));
        for (int i = 0; i < totalAyah; i++) {
            ayahArray.add("" + (i + 1));
        }
        final String[] ayahList = ayahArray.toArray(new String[ayahArray.size()]);


        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.SuraNameDialog);
        mBuilder.setTitle(sura_name);


        int checkedItem = 0;
        final int[] checked = {checkedItem};

        mBuilder.setSingleChoiceItems(ayahList, Integer.parseInt(ayahId) - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // One-element array so the inner Runnable can read the choice. Row index 6 becomes
                // ayah 7, since the stored value is one-based.
                checked[0] = i + 1;

                Common.showPublicProgress(mContext);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passes isToFirst false, so the new ayah keeps the stored tab, after the
                        // 50 ms delay that lets the progress indicator show.
                        recreateActivity(Common.getOnlySuraname(mContext, Integer.parseInt(suraId)), suraId, String.valueOf(checked[0]), false);
                    }
                }, 50L);

                dialog.dismiss();
            }
        });
        mBuilder.setNegativeButton("Cancel", null);

        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
    }


    /**
     * Replaces the pager's adapter with ten fixed fragments titled ONE to TEN, in that order.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new OneFragment(), "ONE");
        adapter.addFrag(new TwoFragment(), "TWO");
        adapter.addFrag(new ThreeFragment(), "THREE");
        adapter.addFrag(new FourFragment(), "FOUR");
        adapter.addFrag(new FiveFragment(), "FIVE");
        adapter.addFrag(new SixFragment(), "SIX");
        adapter.addFrag(new SevenFragment(), "SEVEN");
        adapter.addFrag(new EightFragment(), "EIGHT");
        adapter.addFrag(new NineFragment(), "NINE");
        adapter.addFrag(new TenFragment(), "TEN");
        viewPager.setAdapter(adapter);
    }


}
