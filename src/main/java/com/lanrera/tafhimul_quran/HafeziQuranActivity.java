/*
 * Shows Quran pages in a ViewPager, either the pages of one para or the rukus of one sura,
 * depending on which intent extra started the activity. In sura mode it first reads the sura's
 * ruku ids from a bundled SQLite database, and the page counter uses them. Page changes, button
 * moves and the starting position are saved to the default SharedPreferences through one shared
 * editor. The night toggle and the font dialog also write to these preferences, then either
 * recreate the activity or rebind the pager adapter so the new values take effect. Next, Previous
 * and page-selection work all go through a heap check that can delay them.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.lanrera.tafhimul_quran.Common.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * The reading mode is fixed in onCreate from the intent, and every later listener branches on
 * fromHafeziQuranSuraVittik rather than rereading the intent.
 */
public class HafeziQuranActivity extends AppCompatActivity {

    Context mContext;
    Button btn_day_night, btnOptions;
    ViewPager viewPager;
    HafeziPagerAdapter viewPagerAdapter;
    ImageView imgNext, imgPrevious, imgOk;
    LinearLayout ll1;
    TextView txtCountNumber;
    /**
     * Stays 0 unless a para-mode extra supplies it; it is also shown in the counter text.
     */
    int paraId = 0;
    CardView card_view_one;
    LinearLayoutCompat llviewPager;
    private SQLiteDatabase database1;
    private static final String DB_NAME = "tafheemul_quran.db";
    /**
     * Starts at 1, but both sura branches overwrite it from the intent with a default of 0.
     */
    int suraId = 1;

    SharedPreferences.Editor editor;
    SharedPreferences settings;
    /**
     * Mirrors the "NightViewPager" preference; onCreate reads it to pick the theme and
     * nighModeONOFF reads it again.
     */
    int night;
    int arfntcolor;
    /**
     * Set true only in the two sura branches, each of which calls createRukuMinList first, so
     * rukuIDminList is built whenever onPageSelected reads it.
     */
    boolean fromHafeziQuranSuraVittik = false;
    /**
     * Distinct ruku ids of the sura in numeric order; a pager position indexes it to get the ruku
     * shown in the counter.
     */
    ArrayList<String> rukuIDminList;
    /**
     * One ruku_id per database row of the sura, duplicates kept.
     */
    ArrayList<String> rukuIDfullList;
    String TAG = "HVACT";

    @Override
    protected void onResume() {
        // keep screen always on while reading
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only createRukuMinList opens database1, so it is null in the para modes.
        if (database1 != null) {
            database1.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This preference is read before setContentView so the theme is applied before inflation;
        // the day/night button writes it and calls recreate(), which brings control back here.
        night = sharedPreferences.getInt("NightViewPager", 0);
        if (night != 0) {
            this.setTheme(R.style.DayNightNoActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            new ThemeColors(this, false);
        }

        setContentView(R.layout.activity_view_pager);


        mContext = this;
        // A separate "Night" key, not "NightViewPager", decides whether the hint snackbar about
        // the N button appears.
        int n = sharedPreferences.getInt("Night", 0);
        if (n != 0) {
            Common.showSnackBar(HafeziQuranActivity.this, findViewById(R.id.llviewPager), "নাইট মোড এর জন্য  \'N\'  এর উপর ক্লিক করুন। ",0);
        }


        btnOptions = findViewById(R.id.btnOptions);
        btnOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontSize();
            }
        });
        // Same default preferences as sharedPreferences above; this one editor is shared by all
        // listeners and the dialog.
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();

        btn_day_night = findViewById(R.id.btn_day_night);
        viewPager = findViewById(R.id.viewPager);
        imgNext = findViewById(R.id.imgNext);
        imgPrevious = findViewById(R.id.imgPrevious);
        imgOk = findViewById(R.id.imgOk);
        ll1 = findViewById(R.id.ll1);
        txtCountNumber = findViewById(R.id.txtCountNumber);

        card_view_one = findViewById(R.id.card_view_one);
        llviewPager = findViewById(R.id.llviewPager);

        // Placeholder label only; nighModeONOFF later resets it from the stored preference.
        btn_day_night.setText("N");

        btn_day_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label encodes the current state: "N" means day is showing, so a tap stores
                // night (1), and "D" stores day (0).
                if (btn_day_night.getText().toString().equals("N")) {
                    editor.putInt("NightViewPager", 1);
                    editor.apply();

                    nighModeONOFF();
                    btn_day_night.setText("D");

                    // recreate() runs onCreate again, which reads the new preference value and
                    // sets the theme.
                    recreate();


                } else {
                    editor.putInt("NightViewPager", 0);
                    editor.apply();
                    nighModeONOFF();
                    btn_day_night.setText("N");


                    recreate();
                }


            }
        });


        // The four extras are checked in order and the first one present wins; if none is present
        // no adapter is set, and the start check below finds a null adapter and shows Next.
        if (getIntent() != null) {

            if (getIntent().getStringExtra("fromLastRead") != null) {
                fromHafeziQuranSuraVittik = false;

                paraId = getIntent().getIntExtra("paraId", 0);


                // Zero-based page index; the counter adds 1, so prePageId 4 shows page 5.
                int prePageId = getIntent().getIntExtra("prePageId", 0);

                // Para mode passes paraId and then 200; the sura branches below pass 200 and then
                // suraId.
                viewPagerAdapter = new HafeziPagerAdapter(HafeziQuranActivity.this, paraId, 200);
                viewPager.setAdapter(viewPagerAdapter);
                // mirrored so pages turn right-to-left
                viewPager.setRotationY(180);
                // The starting para and page go under "whichPara" and "whichPage", the same keys
                // onPageSelected updates.
                editor.putInt("whichPara", paraId);
                editor.apply();
                viewPager.setCurrentItem(prePageId, true);

                txtCountNumber.setText("পারা: " + paraId + ", পৃষ্ঠা: " + (prePageId + 1));

                editor.putInt("whichPage", prePageId);
                editor.apply();
            } else if (getIntent().getStringExtra("fromHafeziQuranParaVittik") != null) {
                fromHafeziQuranSuraVittik = false;


                paraId = getIntent().getIntExtra("paraId", 0);


                viewPagerAdapter = new HafeziPagerAdapter(HafeziQuranActivity.this, paraId, 200);
                viewPager.setAdapter(viewPagerAdapter);
                viewPager.setRotationY(180);
                editor.putInt("whichPara", paraId);
                editor.apply();


                // Para mode opened from the list always starts at page index 0, shown as page 1.
                txtCountNumber.setText("পারা: " + paraId + ", পৃষ্ঠা: " + (0 + 1));

                editor.putInt("whichPage", 0);
                editor.apply();
            } else if (getIntent().getStringExtra("fromHafeziQuranSuraVittik") != null) {
                fromHafeziQuranSuraVittik = true;

                suraId = getIntent().getIntExtra("suraId", 0);
                // Must follow the mContext assignment above, since it builds the database helper
                // from mContext.
                createRukuMinList();

                editor.putInt("whichHSura", suraId);
                editor.apply();


                // Shows a literal 1, not rukuIDminList.get(0); once the user changes page,
                // onPageSelected shows the id from the list.
                txtCountNumber.setText("রুকু: " + 1);

                // "SHWP" holds the pager position in sura mode and is reset to 0 here before the
                // adapter is built.
                editor.putInt("SHWP", 0);
                editor.apply();


                viewPagerAdapter = new HafeziPagerAdapter(HafeziQuranActivity.this, 200, suraId);
                viewPager.setAdapter(viewPagerAdapter);
                viewPager.setRotationY(180);

            } else if (getIntent().getStringExtra("HafeziSuraVittikLastRead") != null) {
                fromHafeziQuranSuraVittik = true;

                suraId = getIntent().getIntExtra("suraId", 0);
                createRukuMinList();


                editor.putInt("whichHSura", suraId);
                editor.apply();
                // The saved position is written back under "SHWP" before the adapter is created.
                editor.putInt("SHWP", getIntent().getIntExtra("prePageId", 0));
                editor.apply();



                viewPagerAdapter = new HafeziPagerAdapter(HafeziQuranActivity.this, 200, suraId);
                viewPager.setAdapter(viewPagerAdapter);




                int prePageId = getIntent().getIntExtra("prePageId", 0);
                // Like the para branch, the counter is computed here because the page-change
                // listener is not yet attached when setCurrentItem runs.
                txtCountNumber.setText("রুকু: " + (prePageId + 1));
                viewPager.setCurrentItem(prePageId, true);


                viewPager.setRotationY(180);
            }


        }


        // Moves go through waitForGarbageCollector, so when the heap is nearly full a tap takes
        // effect only after one or more 5-second waits.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitForGarbageCollector(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(getNextPossibleItemIndex(1), true);
                    }
                });
            }
        });


        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitForGarbageCollector(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(getNextPossibleItemIndex(-1), true);
                    }
                });
            }
        });


        imgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets Next or OK at start, because onPageSelected is not called for the initial
        // page before the listener is added.
        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
            imgNext.setVisibility(View.GONE);
            imgOk.setVisibility(View.VISIBLE);
        } else {
            imgNext.setVisibility(View.VISIBLE);
        }
        // Called only after every view it touches has been found above.
        nighModeONOFF();


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {

                // The counter, saved position and button visibility are all updated inside the
                // deferred task, so under low memory they can lag behind the visible page.
                waitForGarbageCollector(new Runnable() {
                    @Override
                    public void run() {
                        // Sura mode shows the ruku id at this position and saves it under "SHWP";
                        // para mode shows position + 1 and saves it under "whichPage".
                        if (fromHafeziQuranSuraVittik) {
                            txtCountNumber.setText("রুকু: " + rukuIDminList.get(position));
                            editor.putInt("SHWP", position);
                        } else {
                            txtCountNumber.setText("পারা: " + paraId + ", পৃষ্ঠা: " + (position + 1));
                            editor.putInt("whichPage", position);
                        }
                        editor.apply();

                        // INVISIBLE keeps the button's layout space on the first page, while Next
                        // uses GONE so OK can take its place on the last.
                        if (position == 0)
                            imgPrevious.setVisibility(View.INVISIBLE);
                        else imgPrevious.setVisibility(View.VISIBLE);


                        if (position < viewPager.getAdapter().getCount() - 1) {
                            imgNext.setVisibility(View.VISIBLE);
                            imgOk.setVisibility(View.GONE);
                        } else {
                            imgNext.setVisibility(View.GONE);
                            imgOk.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The current values (defaults 28 and 12) preset the seek bars, and each drag step saves its
     * value at once. Only releasing a seek bar rebinds the adapter, so the pages redraw then.
     */
    private void fontSize() {
        final int textsize = settings.getInt("viewPagerTxtSize", 28);
        final int spacingPosition = settings.getInt("hafezArabLineSpacing", 12);

        AlertDialog.Builder alertadd = new AlertDialog.Builder(mContext);
        alertadd.setTitle("Font Size and Line Spacing:");
        alertadd.setIcon(R.drawable.iqra1);
        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.hafezi_font_size_layout, null);

        AppCompatSeekBar seekBar = view.findViewById(R.id.seekArabicFontSize);
        AppCompatSeekBar seekBarSpacing = view.findViewById(R.id.seekArabLineSpacing);

        Button btnOk = view.findViewById(R.id.btnOk);

        final TextView txtArabicFontSize = view.findViewById(R.id.txtArabicFontSize);
        final TextView txtArabLineSpacing = view.findViewById(R.id.txtArabLineSpacing);

        alertadd.setView(view);
        final AlertDialog alert = alertadd.create();

        // Progress is set before the listener is attached, so the preset value is not saved again.
        seekBar.setProgress(textsize);
        txtArabicFontSize.setText("Arabic Font Size: " + textsize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editor.putInt("viewPagerTxtSize", progress);
                editor.apply();
                txtArabicFontSize.setText("Arabic Font Size: " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebinding happens only when the user lets go of the bar, not on every progress
                // step.
                toNotifyDatasetChanged();
            }
        });


        // Spacing is stored as an int and shown divided by 10, so the default 12 reads as 1.2.
        txtArabLineSpacing.setText("Arabic Line Spacing : " + spacingPosition / 10f);

        seekBarSpacing.setProgress(spacingPosition);
        seekBarSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editor.putInt("hafezArabLineSpacing", progress);
                editor.apply();
                txtArabLineSpacing.setText("Arabic Line Spacing : " + progress / 10f);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                toNotifyDatasetChanged();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Detaching and reattaching the same adapter makes the pager rebuild its pages with the new
     * preferences. Reattaching moves the pager back to the start, so the current index is saved
     * first and restored without animation.
     */
    private void toNotifyDatasetChanged() {
        if (viewPager != null && viewPagerAdapter != null) {
            int currentItem = viewPager.getCurrentItem();
            viewPager.setAdapter(null);
            viewPager.setAdapter(viewPagerAdapter);
            viewPagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentItem, false);
        }
    }

    /**
     * Opens the database into database1, which stays open until onDestroy. It reads every row of
     * the current sura, collects its ruku_id values, then removes duplicates and sorts them.
     * Example: rows "1","1","2","10" give a full list of 4 entries and a distinct list of [1, 2,
     * 10].
     */
    private void createRukuMinList() {


        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(mContext, DB_NAME);

        database1 = dbOpenHelper.openDataBase();

        // suraId is inserted into the SQL text as a quoted literal.
        Cursor cursor = database1.rawQuery("SELECT ruku_id, sura_id, para_id, page_id FROM alquran WHERE sura_id = '" + suraId + "'", null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        rukuIDfullList = new ArrayList<>();
        rukuIDminList = new ArrayList<>();

        // If the sura has no rows, both lists stay empty.
        if (!cursor.isAfterLast()) {
            do {

                String ruku_id = cursor.getString(cursor.getColumnIndex("ruku_id"));


                rukuIDfullList.add(ruku_id);

            } while (cursor.moveToNext());
            cursor.close();
            // The HashSet removes duplicates but gives no defined order, so the list must be
            // sorted afterwards.
            Set<String> set = new HashSet<>();
            set.addAll(rukuIDfullList);
            rukuIDminList.addAll(set);
            Comparator<String> stringComparator = new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareToIgnoreCase(o2);
                }
            };
            // Sorting as text would order "1","10","2"; the numeric sort below decides the final
            // order by itself.
            Collections.sort(rukuIDminList, stringComparator); // for alphabetical ordering
            Comparator<String> stringComparator1 = new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // Integer.parseInt throws NumberFormatException if a ruku_id is not a plain
                    // integer.
                    return Integer.compare(Integer.parseInt(o1), Integer.parseInt(o2));
                }
            };
            Collections.sort(rukuIDminList, stringComparator1); // for numeric ordering

            Log.i(TAG, "ViewPagerAdapter: rukuIDminList " + rukuIDminList.toString());
            Log.i(TAG, "ViewPagerAdapter: rukuIDminList size " + rukuIDminList.size());
            Log.i(TAG, "ViewPagerAdapter: rukuIDfullList " + rukuIDfullList.toString());
            Log.i(TAG, "ViewPagerAdapter: rukuIDfullList size " + rukuIDfullList.size());
        }
    }

    /**
     * Night styling is the same whether or not "arfntcolor" is set. In day mode a nonzero
     * "arfntcolor" is applied to the counter directly as a color int, and the button always
     * returns to "N" on purple.
     */
    private void nighModeONOFF() {
        arfntcolor = settings.getInt("arfntcolor", 0);
        night = settings.getInt("NightViewPager", 0);
        if (arfntcolor != 0) {
            if (night != 0) {
                txtCountNumber.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
                llviewPager.setBackground(null);
                card_view_one.setCardBackgroundColor(getResources().getColor(R.color.black));
                ll1.setBackground(null);
                btn_day_night.setText("D");
                btn_day_night.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                txtCountNumber.setTextColor(arfntcolor);
                btn_day_night.setText("N");
                btn_day_night.setBackgroundColor(getResources().getColor(R.color.purple100));
            }
        } else if (night != 0) {
            txtCountNumber.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            llviewPager.setBackground(null);

            ll1.setBackground(null);
            card_view_one.setCardBackgroundColor(getResources().getColor(R.color.black));
            btn_day_night.setText("D");
            btn_day_night.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            btn_day_night.setText("N");
            btn_day_night.setBackgroundColor(getResources().getColor(R.color.purple100));
        }
    }


    /**
     * Adds move to the current index: a negative result becomes 0, and any other result wraps
     * modulo the page count. Example: count 10, current 9, move 1 gives 10 % 10 = 0; current 0
     * with move -1 stays at 0.
     */
    private int getNextPossibleItemIndex(final int move) {
        final int currentItem = viewPager.getCurrentItem();
        if (viewPager.getAdapter() == null) return 0;
        final int count = viewPager.getAdapter().getCount();
        if ((currentItem + move) < 0) return 0;
        return Math.abs((currentItem + move) % count);
    }

    /**
     * Runs the task only when at least 10% of the max heap is free. Otherwise it waits 5 seconds
     * and checks again, with no limit on retries. On the UI thread the wait is a delayed post, so
     * the task runs later; on other threads it sleeps. Example: maxMemory
     * 256 MB and 240 MB used gives 0.9375, so 1 - 0.9375 = 0.0625 < 0.1 and it waits.
     */
    public static void waitForGarbageCollector(Runnable if_we_have_enough_memory) {
        Runtime rt = Runtime.getRuntime();
        long maxMem = rt.maxMemory();
        // The fraction is heap in use (total minus free) divided by the largest heap the runtime
        // allows.
        double percentItIsUsing = (rt.totalMemory() - rt.freeMemory()) / (double) maxMem;//0.xx model
        if (1 - percentItIsUsing < 0.1) { // we are low in memory
            // On the main thread the retry is posted rather than slept, so the UI is not blocked
            // and the task later runs on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waitForGarbageCollector(if_we_have_enough_memory);
                    }
                }, 5000);
                return;
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("memoryError", e.toString());
            }
            // Off the UI thread each retry is a recursive call, so a long low-memory spell also
            // deepens the stack by one frame every 5 seconds.
            waitForGarbageCollector(if_we_have_enough_memory);
        } else {
            // With enough free heap the task runs at once on the calling thread, before this
            // method returns.
            if_we_have_enough_memory.run();
        }
    }
}
