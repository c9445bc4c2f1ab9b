package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Activity that shows one month's daily notes in a ViewPager, one page per day, for the book file
 * named by the "reportBookName" extra.
 */
public class S_24HourNotes extends AppCompatActivity {
    Context mContext;
    TextView txtMonth, txtYear;
    LinearLayout llHeaderLayout;

    String fileActualName = "";

    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.s_hour_notes);
        setTitle(" দৈনিক নোট ");
        mContext = this;

        txtMonth = findViewById(R.id.txtMonth);
        txtYear = findViewById(R.id.txtYear);

        viewPager = findViewById(R.id.viewPager);
        
        // Without the extra nothing is set up: the pager keeps no adapter and the month and year
        // labels stay as the layout left them.
        if(getIntent() != null && getIntent().getStringExtra("reportBookName") != null) {
            fileActualName = getIntent().getStringExtra("reportBookName");
            // Only the ".db" suffix is stripped; the rest of the path is kept, so fileActualName
            // still holds any directory part when passed to the adapter.
            fileActualName = fileActualName.replace(".db", "");
            String bookName = "";
            //checking if the file name contains a directory path
            if (fileActualName.contains("/")){
                // bookName is only filled when the name holds a "/"; a bare file name leaves it
                // empty, so the month and year labels are not set.
                String[] fileActualNameArray = fileActualName.split("/");
                //latest part is the file name
                bookName = fileActualNameArray[fileActualNameArray.length-1];
            }

            //Splitting and putting it to month and year information
            if (bookName.contains("-")){
                String[] bookNameArray = bookName.split("-");
                // Needs at least three dash-separated parts; part 0 is shown as the month and part
                // 2 as the year, while part 1 is never shown.
                if (bookNameArray.length > 2){
                    txtMonth.setText("মাসের নাম : "+bookNameArray[0]);
                    txtYear.setText("সাল : "+bookNameArray[2]);
                }
            }

            if(!TextUtils.isEmpty(fileActualName)) {
                // The page count comes from the month and year parsed out of the file name, so a
                // name the parser cannot read still yields 31 pages.
                S_ViewPagerAdapter adapter = new S_ViewPagerAdapter(mContext, fileActualName, daysOfThisMonth(new File(fileActualName).getName()));
                viewPager.setAdapter(adapter);
                
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // Each pager callback rechecks in five-second steps, without blocking, while
                        // free heap stays under ten percent, then runs an empty task.
                        waitForGarbageCollector(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                    @Override
                    public void onPageSelected(int i) {
                        waitForGarbageCollector(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                        waitForGarbageCollector(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            }
        }
    }
    /**
     * Returns the number of days in the month named inside the book's file name, using the third
     * dash-separated part as the year, e.g. "March-a-2020" gives 31.
     */
    private int daysOfThisMonth(String fileActualName){
        int javaCalendarMonth = -1;
        int year = 0;
        //extracting date information
        String[] dateInfo = fileActualName.split("-");
        if (dateInfo.length > 2){
            try {
                // A non-numeric year part is logged and year stays 0; a name with fewer than three
                // parts also keeps year 0.
                year = Integer.parseInt(dateInfo[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //Integer value of the month as Java.Calendar counts it
        if (fileActualName.toLowerCase().contains("january".toLowerCase()))
            javaCalendarMonth = Calendar.JANUARY;

        // The checks are not exclusive; a later month name found anywhere in the file name
        // overrides an earlier match.
        if (fileActualName.toLowerCase().contains("February".toLowerCase()))
            javaCalendarMonth = Calendar.FEBRUARY;

        if (fileActualName.toLowerCase().contains("March".toLowerCase()))
            javaCalendarMonth = Calendar.MARCH;

        if (fileActualName.toLowerCase().contains("April".toLowerCase()))
            javaCalendarMonth = Calendar.APRIL;

        if (fileActualName.toLowerCase().contains("May".toLowerCase()))
            javaCalendarMonth = Calendar.MAY;

        if (fileActualName.toLowerCase().contains("June".toLowerCase()))
            javaCalendarMonth = Calendar.JUNE;

        if (fileActualName.toLowerCase().contains("July".toLowerCase()))
            javaCalendarMonth = Calendar.JULY;

        if (fileActualName.toLowerCase().contains("August".toLowerCase()))
            javaCalendarMonth = Calendar.AUGUST;

        if (fileActualName.toLowerCase().contains("September".toLowerCase()))
            javaCalendarMonth = Calendar.SEPTEMBER;

        if (fileActualName.toLowerCase().contains("October".toLowerCase()))
            javaCalendarMonth = Calendar.OCTOBER;

        if (fileActualName.toLowerCase().contains("November".toLowerCase()))
            javaCalendarMonth = Calendar.NOVEMBER;

        if (fileActualName.toLowerCase().contains("December".toLowerCase()))
            javaCalendarMonth = Calendar.DECEMBER;

        // If no month name matched, month stays -1, which a lenient GregorianCalendar rolls into
        // December of the previous year.
        GregorianCalendar cal = new GregorianCalendar(year, javaCalendarMonth, 1);
        // 31 is the fallback when getActualMaximum throws.
        int daysInThisMonth = 31;
        try {
            daysInThisMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }catch (Exception e){
            e.printStackTrace();
        }
        return daysInThisMonth;
    }

    /**
     * Retries every five seconds until at least ten percent of maxMemory is free, then runs
     * finishFunction on the calling thread; on a looper thread retries are posted, otherwise
     * each retry sleeps and adds a stack frame.
     */
    static public void waitForGarbageCollector(final Runnable finishFunction) {

        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        double usedMemory = (runtime.totalMemory() - runtime.freeMemory());
        // usedMemory counts only allocated heap minus its free part, so the ratio is measured
        // against maxMemory, not totalMemory.
        if ((1.0 - (usedMemory / maxMemory)) < 0.1) {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                new Handler(looper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waitForGarbageCollector(finishFunction);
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
            waitForGarbageCollector(finishFunction);
        } else {
            finishFunction.run();
        }
    }
}
