/*
 * Shows one month's daily report, stored in a per-month database, as a table with a header row,
 * one row per recorded day, blank rows for the days not yet recorded, and a totals row. onCreate
 * reads the database path from the "reportBookName" extra, strips ".db", opens an S_Controller on
 * it and calls counting. counting reads the rows through readCursorMasikKeeping, builds the
 * String[][] grid and hands it to a MatrixTableAdapter. The stripped path is kept in
 * fileActualName so the notes button opens S_24HourNotes for the same file, and the controller
 * stays open until onDestroy closes it.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class S_MasikShowDetails extends AppCompatActivity {

    String TAG="stReportShow";
    /**
     * Opened in onCreate only when a file name arrives and closed in onDestroy; counting reads
     * both of its cursors from this connection.
     */
    S_Controller dbcon;
    Context mContext;

    TextView txtMonthName;
    TextView btnDailyNotes;
    /**
     * Database path without the ".db" suffix; it stays null when no extra is given, which the
     * notes button checks before starting S_24HourNotes.
     */
    String fileActualName;

    /**
     * Grid handed to the table adapter: row 0 is the header, then day rows, blank rows and the
     * totals row, each with 30 cells.
     */
    String[][] arrays;
    /**
     * Holds every _id from the first cursor pass; only its size is used, to presize arrays.
     */
    ArrayList<String> idList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this,false);
        setContentView(R.layout.s_masik_show_details);
        mContext=S_MasikShowDetails.this;
        if (dbcon!=null)dbcon.close();
        txtMonthName=findViewById(R.id.txtMonthName);
        btnDailyNotes=findViewById(R.id.btnDailyNotes);
        btnDailyNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a missing extra, so S_24HourNotes is never started without a file
                // name.
                if (fileActualName==null|| TextUtils.isEmpty(fileActualName))
                { Toast.makeText(mContext, "File Not Found", Toast.LENGTH_SHORT).show(); return;}
                startActivity(new Intent(S_MasikShowDetails.this, S_24HourNotes.class)
                        .putExtra("reportBookName",fileActualName));
            }
        });
        // Without the extra, no database is opened and the table is never filled.
        if (getIntent()!=null&&getIntent().getStringExtra("reportBookName")!=null){
            String fileName =getIntent().getStringExtra("reportBookName");
            // replace removes every ".db" occurrence, not only a trailing one, and the stripped
            // path is what S_Controller opens.
            fileName=fileName.replace(".db","");
            fileActualName=fileName;
            String cleanMonthName="";
            // The label only comes from the last path segment; a bare name without "/" leaves
            // cleanMonthName empty, so no month label is shown.
            if (fileName.contains("/")){
            String[] fileNameArray=	fileName.split("/");
              cleanMonthName=fileNameArray[fileNameArray.length-1];
            }
           // The first dash-separated part is shown as the month only when there are at least
           // three parts, for example "March-x-2024" shows "March".
           if (cleanMonthName.contains("-")){
               String[] fileNameArray=	cleanMonthName.split("-");
               if (fileNameArray.length>2)
                txtMonthName.setText("মাসের নাম: "+fileNameArray[0]);
            }
            dbcon = new S_Controller(this,fileName);
            dbcon.open();
            counting();
        }
    }

    @Override
    protected void onDestroy() {
        if (dbcon!=null)dbcon.close();
        super.onDestroy();
    }

    /**
     * Turns the month's rows into the table grid and totals; it needs dbcon to be open, so it is
     * only called from onCreate after dbcon.open().
     */
    private void counting(){
            idList=new ArrayList<>();

            // The first pass only counts rows; a second cursor on the same query fills the table
            // below.
            Cursor cursor = dbcon.readCursorMasikKeeping();
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    do {
                        int ID = cursor.getInt(cursor.getColumnIndex("_id"));
                        idList.add(String.valueOf(ID));
                    } while (cursor.moveToNext());
                    Log.i(TAG, "cursoridList: "+idList.toString());
                }
                cursor.close();
            }
            //Table Adapter
            arrays = new String[idList.size()+1][];

            List<String[]> list = new ArrayList<String[]>();
            // The 30 column titles here fix the cell order that every data, blank and totals row
            // below must follow.
            list.add(new String[] {"তারিখ","কুরআন অধ্যয়ন\n\uffedসুরার নাম"
                    ,"কুরআন অধ্যয়ন\n\uffedআয়াত","হাদিস অধ্যয়ন\n\uffedগ্রন্থের নাম","হাদিস অধ্যয়ন\n\uffedসংখ্যা",
                    "সাহিত্য অধ্যয়ন\n\uffedইসলামী","সাহিত্য অধ্যয়ন\n\uffedঅন্যান্য"
                    ,"পাঠ্যপুস্তক\nঅধ্যয়ন\n\uffedঘন্টা","ক্লাস\n\uffedউপস্থিতি","ক্লাস\n\uffedসংখ্যা"
                    ,"নামাজ\n\uffedজামায়াত","নামাজ\n\uffedক্বাজা","যোগাযোগ\n\uffedসদস্য"
                    ,"যোগাযোগ\n\uffedসাথী","যোগাযোগ\n\uffedকর্মী","যোগাযোগ\n\uffedসমর্থক"
                    ,"যোগাযোগ\n\uffedবন্ধু","যোগাযোগ\n\uffedমেধাবী ছাত্র","যোগাযোগ\n\uffedশুভাকাঙ্কষী"
                    ,"যোগাযোগ\n\uffedমুহাররমা","বিতরণ\n\uffedসাহিত্য","বিতরণ\n\uffedম্যাগাজিন","বিতরণ\n\uffedস্টিকার/কার্ড"
                    ,"বিতরণ\n\uffedউপহার","দাওয়াতি কাজ\n\uffedকতজন","দাওয়াতি কাজ\n\uffedকতঘন্টা"
                    ,"অন্যান্য সাংগঠনিক\nকাজ \uffedকতঘন্টা","পত্র পত্রিকা\nপাঠ\n☑"
                    ,"শরীরচর্চা\n\n☑","আত্ম\nসমালোচনা\n☑"});

            Cursor cursor2 = dbcon.readCursorMasikKeeping();
            // Running totals of each numeric column over all recorded days, shown in the totals
            // row.
            int sumC2=0,sumC3=0,sumC4=0,sumC5=0,sumC6=0,sumC7=0,sumC8=0,sumC9=0,sumC10=0,sumC11=0,sumC12=0;int sumC13=0;
            int sumC14=0,sumC15=0,sumC16=0,sumC17=0,sumC18=0,sumC19=0,sumC20=0,sumC21=0;int sumC22=0;int sumEtDawatKotojon=0;int sumC23=0;int sumC24=0;int sumC25=0;int sumC26=0;int sumC27=0;
            // Counts of days on which a column is nonzero, used as divisors for the averages at
            // the end.
            int countC2 = 0,countC3=0,countC6=0,countC9=0,countC24AND23=0,countC23=0,countC24=0;
            // Despite the name, this collects the C1 names, which feed the distinct-name count in
            // the totals row.
            ArrayList<String> sumC5List=new ArrayList<>();
            ArrayList<String> hadisBookNameList=new ArrayList<>();
            ArrayList<String> C28List=new ArrayList<>();

        String c1Old="-";
        String hadisBookNameOLD="-";
            // Everything from here to the end of the method, including setting the adapter, runs
            // only when the cursor is not null.
            if (cursor2 != null) {
                cursor2.moveToFirst();
                // Ends as the _id of the last row read; blank rows are numbered from the next
                // value, so _id is treated as the day of the month.
                int lastId=0;
                if (!cursor2.isAfterLast()) {
                    do {
                    int ID = cursor2.getInt(cursor2.getColumnIndex("_id"));
                    String C1 = cursor2.getString(cursor2.getColumnIndex("C1"));
                    int C2 = cursor2.getInt(cursor2.getColumnIndex("C2"));
                    String HadisBookName = cursor2.getString(cursor2.getColumnIndex("HadisBookName"));
                    int C3 = cursor2.getInt(cursor2.getColumnIndex("C3"));
                    int C4 = cursor2.getInt(cursor2.getColumnIndex("C4"));
                    int C5 = cursor2.getInt(cursor2.getColumnIndex("C5"));

                    int C6 = cursor2.getInt(cursor2.getColumnIndex("C6"));
                    int C7 = cursor2.getInt(cursor2.getColumnIndex("C7"));
                    int C8 = cursor2.getInt(cursor2.getColumnIndex("C8"));

                    int C9 = cursor2.getInt(cursor2.getColumnIndex("C9"));
                    int C10 = cursor2.getInt(cursor2.getColumnIndex("C10"));
                    int C11 = cursor2.getInt(cursor2.getColumnIndex("C11"));

                    int C12 = cursor2.getInt(cursor2.getColumnIndex("C12"));
                    int C13 = cursor2.getInt(cursor2.getColumnIndex("C13"));
                    int C14 = cursor2.getInt(cursor2.getColumnIndex("C14"));

                    int C15 = cursor2.getInt(cursor2.getColumnIndex("C15"));
                    int C16 = cursor2.getInt(cursor2.getColumnIndex("C16"));
                    int C17 = cursor2.getInt(cursor2.getColumnIndex("C17"));

                    int C18 = cursor2.getInt(cursor2.getColumnIndex("C18"));
                    int C19 = cursor2.getInt(cursor2.getColumnIndex("C19"));
                    int C20 = cursor2.getInt(cursor2.getColumnIndex("C20"));

                    int C21 = cursor2.getInt(cursor2.getColumnIndex("C21"));
                    int C22 = cursor2.getInt(cursor2.getColumnIndex("C22"));
                    int etDawatKotojon = cursor2.getInt(cursor2.getColumnIndex("etDawatKotojon"));

                    int C23 = cursor2.getInt(cursor2.getColumnIndex("C23"));
                    int C24 = cursor2.getInt(cursor2.getColumnIndex("C24"));
                    int C25 = cursor2.getInt(cursor2.getColumnIndex("C25"));
                    int C26 = cursor2.getInt(cursor2.getColumnIndex("C26"));
                    int C27 = cursor2.getInt(cursor2.getColumnIndex("C27"));

                    String C28 = cursor2.getString(cursor2.getColumnIndex("C28"));
                    lastId=ID;
// a name repeated from the previous row is shown as "-"
                    String c1Shown = (c1Old==null || !c1Old.equalsIgnoreCase(C1)) ? C1 : "-";
                    // The check ignores case and the OLD values start as "-", so the first row
                    // shows its own name. For example, "Baqarah", "baqarah", "Imran" display as
                    // "Baqarah", "-", "Imran".
                    String hadisBookNameShown = (hadisBookNameOLD==null || !hadisBookNameOLD.equalsIgnoreCase(HadisBookName)) ? HadisBookName : "-";
                    // The row begins with the _id as the date cell, then interleaves the two text
                    // columns with the numbers, and the last three columns are rendered through
                    // toStringCheckBox.
                    String[] tableRow=new String[]{   toString(ID),   c1Shown,   toString(C2),
                            hadisBookNameShown,   toString(C3),   toString(C4),
                            toString(C5),   toString(C6),   toString(C7),
                            toString(C8),   toString(C9),   toString(C10),
                            toString(C11),   toString(C12),   toString(C13),
                            toString(C14),   toString(C15),   toString(C16),
                            toString(C17),   toString(C18),   toString(C19),
                            toString(C20),   toString(C21),   toString(C22),
                            toString(etDawatKotojon),   toString(C23),   toString(C24),
                            toStringCheckBox(C25),   toStringCheckBox(C26),   toStringCheckBox(C27)};

                    list.add(tableRow);
                    // Each counter adds one per day whose value is nonzero, regardless of how
                    // large the value is.
                    if (C2!=0){
                        countC2++;
                    }
                    if (C3!=0){
                        countC3++;
                    }
                    if (C6!=0){
                        countC6++;
                    }
                    if (C9!=0){
                        countC9++;
                        Log.i(TAG, "counting: jamayteNamazDays++ c9!=0  ");
                    }
                    // A day with both C23 and C24 nonzero adds one here but one to each of the two
                    // counters below.
                    if (C24!=0||C23!=0){
                        countC24AND23++;
                    }
                    if (C23!=0){
                        countC23++;
                    }
                    if (C24!=0){
                        countC24++;
                    }
                    Log.i(TAG, "counting: jamayteNamazDays++ c9==0 ");

                    // Names of three characters or fewer are left out of the distinct counts,
                    // though they still appear in the table.
                    if (HadisBookName!=null)
                        if (HadisBookName.length()>3)  {

                            hadisBookNameList.add(HadisBookName);
                        }
                    if (C1!=null)
                        if (C1.length()>3)  {

                            sumC5List.add(C1);

                        }
                    C28List.add(C28);

                    // Plain int sums; C25 to C27 are added as numbers, so the totals row shows a
                    // count of checked days when they hold 0 or 1.
                    sumEtDawatKotojon=sumEtDawatKotojon+etDawatKotojon ;
                    sumC2=sumC2+C2;
                    sumC3=sumC3+C3;sumC4=sumC4+C4;sumC5=sumC5+C5;sumC6=sumC6+C6;sumC7=sumC7+C7;sumC8=sumC8+C8;
                    sumC9=sumC9+C9;sumC10=sumC10+C10;sumC11=sumC11+C11;sumC12=sumC12+C12;sumC13=sumC13+C13;
                    sumC14=sumC14+C14;
                    sumC15=sumC15+C15;
                    sumC16=sumC16+C16;
                    sumC17=sumC17+C17;
                    sumC18=sumC18+C18;
                    sumC19=sumC19+C19;
                    sumC20=sumC20+C20;
                    sumC21=sumC21+C21;
                    sumC22=sumC22+C22;
                    sumC23=sumC23+C23;
                    sumC24=sumC24+C24;
                    sumC25=sumC25+C25;
                    sumC26=sumC26+C26;
                    sumC27=sumC27+C27;

                    // Remembered after the row is built so the next row compares against this
                    // row's raw value, not against the displayed "-".
                    c1Old=C1;
                    hadisBookNameOLD=HadisBookName;
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
// add empty rows for the remaining days of the month
        int totalDaysMonth=daysOfThisMonth(new File(fileActualName).getName());
        // Fills days lastId+1 through the month length. For example, with lastId 12 in a 29-day
        // month, rows 13 to 29 are added; if lastId already reaches the month length, none are.
        for (int i=lastId+1;i<totalDaysMonth+1;i++){
            // Only the date cell is set; the other 29 cells stay empty so the grid keeps 30
            // columns.
            String[] tableRow=new String[]{   ""+i,   "",  "",
            "",   "",   "",
                "",   "",   "",
                "",   "",   "",
                 "",   "",   "",
                 "",   "",   "",
                 "",   "",   "",
                    "",   "",   "",
                   "",   "",   "",
                "",   "",   ""};
            list.add(  tableRow);
        }
// remove duplicate names
        Set<String> hs = new HashSet<>();

// Adding elements to HashSet
        hs.addAll(sumC5List);

// Clearing the ArrayList
        sumC5List.clear();

// adding HashSet elements to ArrayList
        sumC5List.addAll(hs);

        // A HashSet compares names exactly, so unlike the display check above, "Bukhari" and
        // "bukhari" count as two.
        Set<String> hs2 = new HashSet<>();

// Adding elements to HashSet
        hs2.addAll(hadisBookNameList);

// Clearing the ArrayList
        hadisBookNameList.clear();

// adding HashSet elements to ArrayList
        hadisBookNameList.addAll(hs2);

// total add
        String[] tableRowTotal=new String[]{   "মোট: ",   toString(sumC5List.size()),   toString(sumC2),
                toString(hadisBookNameList.size()),   toString(sumC3),   toString(sumC4),
                toString(sumC5),   toString(sumC6),   toString(sumC7),
                toString(sumC8),   toString(sumC9),   toString(sumC10),
                toString(sumC11),   toString(sumC12),   toString(sumC13),
                toString(sumC14),   toString(sumC15),   toString(sumC16),
                toString(sumC17),   toString(sumC18),   toString(sumC19),
                toString(sumC20),   toString(sumC21),   toString(sumC22),
                toString(sumEtDawatKotojon),   toString(sumC23),   toString(sumC24),
               toString(sumC25),   toString(sumC26),   toString(sumC27)};
        // The totals row uses toString for the last three columns, so they show plain numbers
        // without the CheckBox prefix.
        list.add(tableRowTotal);

        // The list always holds at least two more rows than the n+1 presized slots, so toArray
        // returns a newly allocated array.
        arrays=list.toArray(arrays);

        // The adapter is attached only after the full grid, including blank and totals rows, is
        // built.
        TableFixHeaders table = findViewById(R.id.table);
        TableAdapter adapter = new MatrixTableAdapter(this, arrays);

        table.setAdapter(adapter);
// get average
        int avgC2=sumC2/Math.max(1,countC2);
        // Math.max(1, count) gives 0 instead of dividing by zero when no day was nonzero, and
        // integer division truncates: a sum of 25 over 3 days gives 8.
        int avgC3=sumC3/Math.max(1,countC3);
        int AvgJamayteNamaz=sumC6/Math.max(1,countC6);
        int jamayteNamazDays=countC9;
        Log.i(TAG, "counting: jamayteNamazDays "+jamayteNamazDays);
        int AvgNamazJamat=countC24AND23/Math.max(1,countC24AND23);
        int AvgNamazJamatDays=countC23/Math.max(1,countC23);
        int AvgNamazJamatKazaDays=countC24/Math.max(1,countC24);
            }

    }

    /**
     * Renders a cell value as its decimal text, for example 0 becomes "0".
     */
    private String toString(int data){
    String string="";
        try {
            string=String.valueOf(data);
        }catch (Exception e){
            e.printStackTrace();
        }
        return string;
    }
    /**
     * Prefixes the value so the cell is marked as a checkbox column: 1 becomes "CheckBox#1".
     */
    private String toStringCheckBox(int data){
        String string="";
        try {
            string=String.valueOf(data);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "CheckBox#"+string;
    }private int daysOfThisMonth(String fileName){
        // The file name is split on "-", and the year is read from the third part. If there are
        // fewer parts or the text is not a number, Year stays 0.
        String[] fileNameArray=	fileName.split("-");
        int Year=0;
        if (fileNameArray.length>2)
            try {
                Year=Integer.parseInt(fileNameArray[2]);
                Log.i(TAG, "daysOfThisMonth: Year : "+Year);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.i(TAG, "daysOfThisMonth: Year : "+e.toString());
            }

                // Month stays -1 when no English month name appears in the file name.
                int Month=-1;
                // Month names are matched as substrings of the lowercased file name, and a later
                // match overwrites an earlier one.
                if (fileName.toLowerCase().contains("January".toLowerCase())) Month=0;
                // Matching ignores case through toLowerCase, so "march" and "MARCH" both give 2.
                if (fileName.toLowerCase().contains("February".toLowerCase())) Month=1;
                if (fileName.toLowerCase().contains("March".toLowerCase())) Month=2;
                if (fileName.toLowerCase().contains("April".toLowerCase())) Month=3;
                if (fileName.toLowerCase().contains("May".toLowerCase())) Month=4;
                if (fileName.toLowerCase().contains("June".toLowerCase())) Month=5;
                if (fileName.toLowerCase().contains("July".toLowerCase())) Month=6;
                if (fileName.toLowerCase().contains("August".toLowerCase())) Month=7;
                if (fileName.toLowerCase().contains("September".toLowerCase())) Month=8;
                if (fileName.toLowerCase().contains("October".toLowerCase())) Month=9;
                if (fileName.toLowerCase().contains("November".toLowerCase())) Month=10;
                if (fileName.toLowerCase().contains("December".toLowerCase())) Month=11;

        // GregorianCalendar is lenient by default, so Month -1 rolls back to December of the year
        // before, giving 31 days.
        Calendar date =  new GregorianCalendar(Year, Month, 1);
        // 31 is returned when getActualMaximum throws.
        int  days = 31;
        try {
            // getActualMaximum accounts for leap years. For example, February 2024 gives 29 and
            // February 2023 gives 28.
            days = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "daysOfThisMonth: days : "+e.toString());
        }
        Log.i(TAG, "daysOfThisMonth: total Date: "+days);
        Log.i(TAG, "daysOfThisMonth: Month Name: "+Month);
        return days;
    }
}
