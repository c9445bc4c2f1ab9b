/*
 * Opens the report book named by the "reportBookName" intent extra and shows it as a fixed-header
 * table. The book is read twice: once to collect row ids and once to build one string row per
 * saved record while summing every numeric column. The rows are joined by a header row, blank rows
 * for the month's remaining days and a totals row, and the matrix is handed to a
 * MatrixTableAdapter. The controller opened in onCreate stays open until onDestroy, and a tap on
 * the target label opens ReportBigTarget for the same book.
 */
package com.lanrera.tafhimul_quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanrera.tafhimul_quran.Common.ReportBookModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ReportBigShow extends Activity {
    /**
     * Tag for every Log.i call in this Activity.
     */
    String TAG = "ShowSimpleTable";

    /**
     * Table matrix given to the adapter; each row, header included, has 17 cells.
     */
    String[][] arrays;
    /**
     * Controller for the book's data, opened in onCreate and closed in onDestroy.
     */
    Report_Controller dbcon;
    /**
     * Ids from the first read pass; used only to size the initial matrix and for logging.
     */
    ArrayList<String> idList;
    Context mContext;

    ReportBookModel rm;
    /**
     * Book path taken from the intent extra; also passed to ReportBigTarget, and null when no
     * extra was given.
     */
    String fileActualName;
    TextView txtGoReportTarget;

    TextView txtMonthName;

    /**
     * Returns the decimal text of the int, so 12 becomes "12".
     */
    private String toString(int data) {
        String dataStr = "";
        try {
            dataStr = String.valueOf(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataStr;
    }


    /**
     * Same conversion with a "CheckBox#" prefix, so 1 becomes "CheckBox#1"; used for the yes/no
     * style columns of a data row.
     */
    private String toStringCheckBox(int data) {
        String dataStr = "";
        try {
            dataStr = String.valueOf(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "CheckBox#"+dataStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.report_big_show);

        mContext = this;
        txtGoReportTarget = findViewById(R.id.txtGoReportTarget);
        txtGoReportTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same book path on, so the target screen works on the book shown here.
                startActivity(new Intent(ReportBigShow.this, ReportBigTarget.class).putExtra("reportBookName", fileActualName));
            }
        });

        txtMonthName = findViewById(R.id.txtMonthName);

        if (dbcon != null) {
            dbcon.close();
        }

        idList = new ArrayList<>();


        // Without the extra, no controller is opened and the table gets no adapter.
        if (getIntent() != null && getIntent().getStringExtra("reportBookName") != null) {
            fileActualName = getIntent().getStringExtra("reportBookName");

            dbcon = new Report_Controller(this, fileActualName);
            dbcon.open();

            // The month label comes from the last path segment; for "dir/March-05-2024" the
            // segment "March-05-2024" splits into three dash parts and the label shows a fixed
            // prefix plus "March".
            if (fileActualName.contains("/")) {
                String[] sArray = fileActualName.split("/");
                String monthName = sArray[sArray.length - 1];

                if (monthName.contains("-")) {
                    String[] sArray22 = monthName.split("-");
                    if (sArray22.length > 1) {
                        txtMonthName.setText("\u09ae\u09be\u09b8\u09c7\u09b0 \u09a8\u09be\u09ae : " +sArray22[0]);
                        Log.i(TAG, "onCreate: reportBookName fileActualName sArray[0] " + sArray22[0]);
                        Log.i(TAG, "onCreate: reportBookName fileActualName sArray[1] " + sArray22[1]);
                    } else {
                        Log.i(TAG, "onCreate: reportBookName array length 0  - ");
                    }
                } else {
                    Log.i(TAG, "onCreate: reportBookName fileActualName not Contains - ");
                }
            }

            /**
             * Collect the IDs of all saved rows.
             */
            Cursor cursoridList = dbcon.readCursorAllData();
            if (cursoridList != null) {

                // moveToFirst followed by the isAfterLast check skips the loop when the book has
                // no rows.
                cursoridList.moveToFirst();
                if (cursoridList.isAfterLast() == false) {
                    do {
                        int actualId = 0;
                        actualId = cursoridList.getInt(cursoridList.getColumnIndex("_id"));
                        idList.add(String.valueOf(actualId));
                    } while (cursoridList.moveToNext());
                    Log.i(TAG, "cursoridList: " + idList.toString());
                }
                // Closed here because a second cursor is read below for the row values.
                cursoridList.close();
            }

            // Starting size for toArray; the list built below ends up with at least two more
            // entries than the rows it reads, so toArray returns a new array in that case.
            arrays = new String[idList.size() + 1][];

            // Header labels for the 17 columns, in the same order as the cells of each data,
            // filler and totals row.
            String[] column = {"\u09a4\u09be\u09b0\u09bf\u0996",
                    "\u0995\u09c1\u09b0\u0986\u09a8\n\u0985\u09a7\u09cd\u09af\u09df\u09a8 \n\u2611",
                    "\u09b9\u09be\u09a6\u09c0\u09b8 \n\u0985\u09a7\u09cd\u09af\u09df\u09a8 \n(\u09b8\u0982\u0996\u09cd\u09af\u09be)",
                    "\u0987\u09b8:\n \u09b8\u09be\u09b9\u09bf\u09a4\u09cd\u09af \n(\u09aa\u09c3\u09b7\u09cd\u09a0\u09be)",
                    "\u099c\u09be\u09ae\u09be\u09df\u09be\u09a4\u09c7 \n\u09a8\u09be\u09ae\u09be\u099c\n(\u0993\u09df\u09be\u0995\u09cd\u09a4)",
                    "\u09a6\u09be\u0993\u09df\u09be\u09a4\u09c0 \n\u099f\u09be\u09b0\u09cd\u0997\u09c7\u099f \n\u09b8\u09be\u0995\u09cd\u09b7\u09be\u09a4\n(\u0995\u09a4\u09ac\u09be\u09b0)",
                    "\u0995\u09b0\u09cd\u09ae\u09c0 \n\u099f\u09be\u09b0\u09cd\u0997\u09c7\u099f \n\u09b8\u09be\u0995\u09cd\u09b7\u09be\u09a4\n(\u0995\u09a4\u09ac\u09be\u09b0)",
                    "\u09b0\u09c1\u0995\u09a8 \n\u099f\u09be\u09b0\u09cd\u0997\u09c7\u099f \n\u09b8\u09be\u0995\u09cd\u09b7\u09be\u09a4\n(\u0995\u09a4\u09ac\u09be\u09b0)",
                    "\u0995\u09b0\u09cd\u09ae\u09c0 \n\u09af\u09cb\u0997\u09be\u09af\u09cb\u0997\n(\u0995\u09a4\u09ac\u09be\u09b0)",
                    "\u09ac\u0987 \n\u09ac\u09bf\u09b2\u09bf\n(\u0995\u09a4\u099f\u09bf)",
                    "\u09aa\u09be\u09b0\u09bf\u09ac\u09be\u09b0\u09bf\u0995 \n\u09ac\u09c8\u09a0\u0995\n\u2611",
                    "\u09b8\u09be\u09ae\u09be\u099c\u09bf\u0995\n \u0995\u09be\u099c\n\u2611",
                    "\u09b8\u09ae\u09df \n\u09a6\u09be\u09a8\n(\u0995\u09a4\u0998\u09a8\u09cd\u099f\u09be)",
                    "\u09b8\u09ab\u09b0\n(\u0995\u09df\u099f\u09bf)",
                    "\u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f \n\u09b0\u09be\u0996\u09be\n\u2611",
                    "\u0986\u09a4\u09cd\u09ae \n\u09b8\u09ae\u09be\u09b2\u09cb\u099a\u09a8\u09be\n\u2611",
                    "\u09ae\u09a8\u09cd\u09a4\u09ac\u09cd\u09af"};
            List<String[]> list = new ArrayList<>();

            list.add(column);

            // Cursor Data,.
            Cursor cursor = dbcon.readCursorAllData();
            if (cursor != null) {
                cursor.moveToFirst();

                // Keeps the last row's _id after the loop; it stays 0 for an empty book, so filler
                // rows then start at day 1.
                int ID = 0;
                // Running totals, one per numeric column, written to the totals row.
                int quran_reading_ = 0, hadith_reading_ = 0, sahitto_reading_ = 0, jamaate_namaj_ = 0, dawati_target_sakkhat_ = 0, kormi_target_sakkhat_ =0, rukon_target_sakkhat_ = 0, kormi_zogazog_ = 0,boi_bili_ =0 , paribarik_boithok_ = 0, samajik_kaj_ = 0, somoy_dan_ = 0,sofor_ = 0, report_rakha_ = 0, atmosamalochana = 0;

                String montobbo = null;

                if (cursor.isAfterLast() == false) {
                    do {
                        // The _id is shown in the first column as the row's date.
                        ID = cursor.getInt(cursor.getColumnIndex("_id"));

                        int quran_reading = cursor.getInt(cursor.getColumnIndex("quran_reading"));

                        int hadith_reading = cursor.getInt(cursor.getColumnIndex("hadith_reading"));

                        int sahitto_reading = cursor.getInt(cursor.getColumnIndex("sahitto_reading"));

                        int jamaate_namaj = cursor.getInt(cursor.getColumnIndex("jamaate_namaj"));

                        int dawati_target_sakkhat = cursor.getInt(cursor.getColumnIndex("dawati_target_sakkhat"));

                        int kormi_target_sakkhat = cursor.getInt(cursor.getColumnIndex("kormi_target_sakkhat"));

                        int rukon_target_sakkhat = cursor.getInt(cursor.getColumnIndex("rukon_target_sakkhat"));

                        int kormi_zogazog = cursor.getInt(cursor.getColumnIndex("kormi_zogazog"));

                        int boi_bili = cursor.getInt(cursor.getColumnIndex("boi_bili"));

                        int paribarik_boithok = cursor.getInt(cursor.getColumnIndex("paribarik_boithok"));

                        int samajik_kaj = cursor.getInt(cursor.getColumnIndex("samajik_kaj"));

                        int somoy_dan = cursor.getInt(cursor.getColumnIndex("somoy_dan"));

                        int sofor = cursor.getInt(cursor.getColumnIndex("sofor"));

                        int report_rakha = cursor.getInt(cursor.getColumnIndex("report_rakha"));

                        int atmosomalochana = cursor.getInt(cursor.getColumnIndex("atmo_somalochana"));

                        // The remark text is copied as is, so it may be null.
                        String montobboText = cursor.getString(cursor.getColumnIndex("montobbo"));

                        /*
                         * All TYPE CAST !
                         * SET ALL InteGer TO String TYPE FOR TABLE DATA,.
                         * */

                        String[] rows = {toString(ID), toStringCheckBox(quran_reading), toString(hadith_reading), toString(sahitto_reading),toString(jamaate_namaj), toString(dawati_target_sakkhat), toString(kormi_target_sakkhat), toString(rukon_target_sakkhat), toString(kormi_zogazog), toString(boi_bili), toStringCheckBox(paribarik_boithok), toStringCheckBox(samajik_kaj), toString(somoy_dan), toString(sofor), toStringCheckBox(report_rakha), toStringCheckBox(atmosomalochana), montobboText};

                        list.add(rows);


                        // Checkbox columns are summed from their raw ints as well, so three rows
                        // with quran_reading 1 give a plain "3" in the totals row.
                        quran_reading_ += quran_reading;

                        hadith_reading_ += hadith_reading;

                        sahitto_reading_ += sahitto_reading;

                        jamaate_namaj_ += jamaate_namaj;

                        dawati_target_sakkhat_ += dawati_target_sakkhat;

                        kormi_target_sakkhat_ += kormi_target_sakkhat;

                        rukon_target_sakkhat_ += rukon_target_sakkhat;

                        kormi_zogazog_ += kormi_zogazog;

                        boi_bili_ += boi_bili;

                        paribarik_boithok_ += paribarik_boithok;

                        samajik_kaj_ += samajik_kaj;

                        somoy_dan_ += somoy_dan;

                        sofor_ += sofor;

                        report_rakha_ += report_rakha;

                        atmosamalochana += atmosomalochana;

                        Log.i(TAG, "Cursor Read: Singele:  " + montobbo);

                    } while (cursor.moveToNext());

                }
                cursor.close();

                // The filler rows depend on the book's file name carrying a month name and a year
                // (see daysOfThisMonth); the folders above it take no part.
                int totalDate = daysOfThisMonth(new File(fileActualName).getName());

                // Empty rows for the remaining days after the last saved row
                int date = ID + 1;
                for (int i = date; i < totalDate + 1; i++) {
                    list.add(new String[]{i + "", "", "", "", "", "", "", "", "",  "", "", "", "", "", "", "",""});
                }


                // Totals row: a fixed label, the 15 column sums, and "---" in place of the remark.
                list.add(new String[]{"\u09ae\u09cb\u099f: ", toString(quran_reading_), toString(hadith_reading_), toString(sahitto_reading_), toString(jamaate_namaj_), toString(dawati_target_sakkhat_), toString(kormi_target_sakkhat_), toString(rukon_target_sakkhat_), toString(kormi_zogazog_), toString(boi_bili_), toString(paribarik_boithok_), toString(samajik_kaj_), toString(somoy_dan_),toString(sofor_), toString(report_rakha_), toString(atmosamalochana),"---"});


                // Converts the list into the matrix the adapter takes.
                arrays = list.toArray(arrays);

                TableFixHeaders tableFixHeaders = findViewById(R.id.table);
                // The adapter is only set when the second cursor is non-null.
                tableFixHeaders.setAdapter(new MatrixTableAdapter<>(this, arrays));

            }

        }

    }



    @Override
    protected void onDestroy() {
        // Releases the controller opened in onCreate; the null check covers an Activity started
        // without the extra.
        if (dbcon != null) {
            dbcon.close();
        }
        super.onDestroy();
    }

    /**
     * Returns the number of days in the month named in a file name such as "February-01-2024": the
     * year is read from the third dash part and the month from the first English month name found
     * anywhere in the text. For that example the month index is 1 and the year 2024, so the result
     * is 29.
     */
    private int daysOfThisMonth(String input) {

        // Fallback returned only when getActualMaximum throws.
        int days = 31;
        // Stays 0 when there is no third dash part or it is not a number.
        int year = 0;
        // Stays -1 when no month name matches; a lenient GregorianCalendar rolls month -1 to
        // December of the year before, giving 31.
        int monthPosition = -1;

        String monthName = input;
        String[] strArray = input.split("-");

        if (strArray.length > 2) {
            try {
                year = Integer.parseInt(strArray[2]);

                Log.i(TAG, "daysOfThisMonth: Year : " + year);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.i(TAG, "daysOfThisMonth: Year : " + e.toString());
            }


        }


        // Every check runs, so when the text holds more than one month name, the one tested last
        // wins.
        if (monthName.toLowerCase().contains("january".toLowerCase()))
            monthPosition = 0;
        if (monthName.toLowerCase().contains("February".toLowerCase()))
            monthPosition = 1;
        if (monthName.toLowerCase().contains("March".toLowerCase()))
            monthPosition = 2;
        if (monthName.toLowerCase().contains("April".toLowerCase()))
            monthPosition = 3;
        if (monthName.toLowerCase().contains("May".toLowerCase()))
            monthPosition = 4;
        if (monthName.toLowerCase().contains("June".toLowerCase()))
            monthPosition = 5;
        if (monthName.toLowerCase().contains("July".toLowerCase()))
            monthPosition = 6;
        if (monthName.toLowerCase().contains("August".toLowerCase()))
            monthPosition = 7;
        if (monthName.toLowerCase().contains("September".toLowerCase()))
            monthPosition = 8;
        if (monthName.toLowerCase().contains("October".toLowerCase()))
            monthPosition = 9;
        if (monthName.toLowerCase().contains("November".toLowerCase()))
            monthPosition = 10;
        if (monthName.toLowerCase().contains("December".toLowerCase()))
            monthPosition = 11;


        // Calendar months are zero-based, which is why January maps to 0.
        Calendar myCal = new GregorianCalendar(year, monthPosition, 1);

        try {
            days = myCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "daysOfThisMonth: days : " + e.toString());
        }


        Log.i(TAG, "daysOfThisMonth: total Date: " + days);
        // Logs the zero-based month index, not the name.
        Log.i(TAG, "daysOfThisMonth: Month Name: " + monthPosition);

        return days;
    }



}
