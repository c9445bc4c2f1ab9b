/*
 * Opens a paged view of one month's daily notes for the database path passed in the
 * "reportBookName" extra. onCreate strips the ".db" suffix and reads the month and year from the
 * last path segment to fill the two labels. It then sizes Report_ViewPagerAdapter with
 * daysOfThisMonth, giving one page per day. Every page event hands an empty task to
 * waitForGarbageCollector, which delays it while free heap is low.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Report_24Hour_Notes extends AppCompatActivity {
    /**
     * Database path without the ".db" suffix; this same value is passed to the pager adapter.
     */
    String fileActualName = "";
    Context mContext;
    ViewPager viewPager;

    TextView txtMonth, txtYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ThemeColors(Report_24Hour_Notes.this, false);

        setContentView(R.layout.report_24_hour_notes);

        mContext = Report_24Hour_Notes.this;

        txtMonth = findViewById(R.id.txtMonth);
        txtYear = findViewById(R.id.txtYear);

        setTitle("দৈনিক নোট");

        viewPager = findViewById(R.id.viewPager);

        if (getIntent() != null && getIntent().getStringExtra("reportBookName") != null) {
            String fileFullName = getIntent().getStringExtra("reportBookName");

            fileActualName = fileFullName.replace(".db", "");

            String fileName = "";
            String[] dateInfo;

            String yearName = "";
            String monthName = "";

            // only the last path segment is used for the month and year labels
            if (fileActualName.contains("/")) {
                String[] pathParts = fileActualName.split("/");
                fileName = pathParts[pathParts.length - 1];
            }
            if (fileName.contains("-")) {
                // The name is read as month-x-year, with part 0 as the month label and part 2 as
                // the year label. Names with fewer than three parts leave the labels unset.
                dateInfo = fileName.split("-");
                if (dateInfo.length > 2) {
                    monthName= dateInfo[0].toString();
                    yearName = dateInfo[2].toString();
                    txtMonth.setText("মাসের নাম : "+monthName);
                    txtYear.setText("সাল : "+yearName);
                }
            }

            if(!TextUtils.isEmpty(fileActualName)) {
                // The page count is the number of days in the month named in the file name.
                int numberOfDays = daysOfThisMonth(new File(fileActualName).getName());
                Report_ViewPagerAdapter viewPagerAdapter = new Report_ViewPagerAdapter(mContext, fileActualName, numberOfDays);
                viewPager.setAdapter(viewPagerAdapter);


                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The task is empty, so these callbacks only run the heap check and its
                        // delayed retries.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                        waitForGarbageCollector(runnable);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                        waitForGarbageCollector(runnable);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                        waitForGarbageCollector(runnable);
                    }
                });
            }
        }
    }

    // number of days in the month named in the file name
    private int daysOfThisMonth(String dateData) {

        // Both default to zero, so a year that is missing or not numeric stays 0.
        int yearId = 0;
        int monthId = 0;

        String[] myDateStr = dateData.split("-");

        if (myDateStr.length > 2){
            try {
                yearId = Integer.parseInt(myDateStr[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        // January
        if (dateData.toLowerCase().contains("january".toLowerCase())) monthId = 0;
        else monthId = -1;

        // February
        if (dateData.toLowerCase().contains("February".toLowerCase())) monthId = 1;

        // March
        if (dateData.toLowerCase().contains("March".toLowerCase())) monthId = 2;

        // April
        if (dateData.toLowerCase().contains("April".toLowerCase())) monthId = 3;

        // May
        if (dateData.toLowerCase().contains("May".toLowerCase())) monthId = 4;

        // June
        if (dateData.toLowerCase().contains("June".toLowerCase())) monthId = 5;

        // July
        if (dateData.toLowerCase().contains("July".toLowerCase())) monthId = 6;

        // August
        if (dateData.toLowerCase().contains("August".toLowerCase())) monthId = 7;

        // September
        if (dateData.toLowerCase().contains("September".toLowerCase())) monthId = 8;

        // October
        if (dateData.toLowerCase().contains("October".toLowerCase())) monthId = 9;

        // November
        if (dateData.toLowerCase().contains("November".toLowerCase())) monthId = 10;

        // December
        if (dateData.toLowerCase().contains("December".toLowerCase())) monthId = 11;

        // If no month name matched, month -1 is still accepted because GregorianCalendar is
        // lenient by default and rolls it back to December of the previous year, giving 31 days.
        // For February with year 2024 the result is 29.
        GregorianCalendar calendar = new GregorianCalendar(yearId, monthId, 1);

        int days = 0;

        try {
            days = calendar.getActualMaximum(Calendar.DATE);
        } catch (Exception e) {
            // Falls back to the longest month length if the calendar throws.
            days = 31;
            e.printStackTrace();
        }
        return days;
    }


    /**
     * While less than 10% of the maximum heap is free, this waits 5 s and checks again, then runs
     * runnable on the calling thread. On the main thread the wait is a delayed post, so runnable
     * runs later; on other threads the wait blocks that thread, and each retry adds a stack frame.
     */
    public static void waitForGarbageCollector(final Runnable runnable) {
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        double usedKB = (rt.totalMemory() - rt.freeMemory());

        // Both values are in bytes, so the ratio is the free share of the maximum heap. With a 256
        // MB maximum and 240 MB in use it is 0.0625, which is below 0.1, so the run waits.
        if ((1.0-usedKB / maxMemory) < 0.1) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waitForGarbageCollector(runnable);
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
            waitForGarbageCollector(runnable);
        } else
            runnable.run();
    }




}
