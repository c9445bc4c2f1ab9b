/*
 * Supplies a ViewPager with one page per day, each page holding four whole-number daily totals and
 * a fixed grid of 41 time-slot rows, all read from and written to a database through S_Controller.
 * instantiateItem builds a page. It reads the day row keyed eknojore_day_N into the four totals,
 * creates the 41 rows, and starts one DbThread per row, which loads the row keyed works_N_i in the
 * background and hands the values back on the UI thread. Taps on a total, a start time, an end
 * time or a row's text open dialogs, and their results are written back under the same keys. The
 * dbCon field is shared: each page build and each delayed save replaces it, and destroyItem closes
 * whatever it holds last. The context must be an AppCompatActivity, because DbThread casts it to
 * one to reach runOnUiThread.
 */
package com.lanrera.tafhimul_quran;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Page count is fixed by the constructor, and each page's key object is its own inflated view.
 */
public class S_ViewPagerAdapter extends PagerAdapter {

    Context mContext;
    /**
     * Holds the most recently opened controller, whether from a page build or a delayed save; it
     * is overwritten each time and closed in destroyItem.
     */
    S_Controller dbCon;
    /**
     * Starts as the name passed in; the first instantiateItem strips ".db", so every later
     * controller, including those opened by DbThread, gets the bare name.
     */
    String fileActualName;
    /**
     * Number of pages, one per day.
     */
    int daysOfMonths;

    public S_ViewPagerAdapter(Context context, String argFileName, int daysInMonth) {
        this.mContext = context;
        this.fileActualName = argFileName;
        this.daysOfMonths = daysInMonth;
    }


    @Override
    public int getCount() {
        return daysOfMonths;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Repeating the replace on later pages changes nothing once the suffix is gone.
        fileActualName = fileActualName.replace(".db", "");
        dbCon = new S_Controller(mContext, fileActualName);
        dbCon.open();

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.s_viewpager_item, null);

        LinearLayout headerLayout = itemView.findViewById(R.id.llHeaderLayout);
        TextView txtPageNumber = itemView.findViewById(R.id.txtPageNumber);
        txtPageNumber.setText("Day : " + (position + 1));  //translate position to days

        final TextView txtSGhonta = itemView.findViewById(R.id.txtSGhonta);
        final TextView txtSOdhoyon = itemView.findViewById(R.id.txtSOdhoyon);
        final TextView txtPOdhoyon = itemView.findViewById(R.id.txtPOdhoyon);
        final TextView txtBisram = itemView.findViewById(R.id.txtBisram);

        Cursor cursor = null;
        try {
            // The day key uses the same one-based number as the label, so position 0 reads
            // eknojore_day_1; if the read throws, cursor stays null and the four views keep their
            // layout text.
            cursor = dbCon.readDoinikKaj("eknojore_day_" + (position + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    // The four views are set on every row, so if the key matched several rows, the
                    // last row's values are what remain.
                    do {

                        int s_kaj_hour = cursor.getInt(cursor.getColumnIndex("s_kaj_hour"));
                        int s_read_hour = cursor.getInt(cursor.getColumnIndex("s_read_hour"));
                        int p_read_hour = cursor.getInt(cursor.getColumnIndex("p_read_hour"));
                        int sleep_and_rest = cursor.getInt(cursor.getColumnIndex("sleep_and_rest"));

                        txtSGhonta.setText(String.valueOf(s_kaj_hour));
                        txtSOdhoyon.setText(String.valueOf(s_read_hour));
                        txtPOdhoyon.setText(String.valueOf(p_read_hour));
                        txtBisram.setText(String.valueOf(sleep_and_rest));

                    }
                    while (cursor.moveToNext());
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                cursor.close();
            } finally {
                cursor.close();
            }
        }
        // The controller is closed before any click can happen; each save below opens its own.
        if (dbCon != null) {
            dbCon.close();
        }

        // The edited view is passed first, and all four views are passed too, so one save stores
        // the four totals together.
        txtSGhonta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextToTextView(txtSGhonta, txtSGhonta, txtSOdhoyon, txtPOdhoyon, txtBisram, "eknojore_day_" + (position + 1));
            }
        });
        txtSOdhoyon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextToTextView(txtSOdhoyon, txtSGhonta, txtSOdhoyon, txtPOdhoyon, txtBisram, "eknojore_day_" + (position + 1));
            }
        });
        txtPOdhoyon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextToTextView(txtPOdhoyon, txtSGhonta, txtSOdhoyon, txtPOdhoyon, txtBisram, "eknojore_day_" + (position + 1));
            }
        });
        txtBisram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextToTextView(txtBisram, txtSGhonta, txtSOdhoyon, txtPOdhoyon, txtBisram, "eknojore_day_" + (position + 1));
            }
        });


        // number of rows = 41
        for (int i = 0; i < 41; i++) {

            // One horizontal row per slot index 0 to 40, each with a start time, an end time and a
            // text cell.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp1);

            final TextView mType = new TextView(mContext);
            final TextView mValue = new TextView(mContext);
            final TextView mContent = new TextView(mContext);
            mContent.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
            mType.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
            mValue.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
            mContent.setTextSize(14);
            mContent.setPadding(15, 10, 10, 10);
            mContent.setGravity(Gravity.CENTER);
            mType.setTextSize(14);
            mType.setPadding(10, 10, 10, 10);
            mType.setGravity(Gravity.CENTER);
            mValue.setTextSize(14);
            mValue.setPadding(10, 10, 10, 10);
            mValue.setGravity(Gravity.CENTER);

            // "-" is the marker for an unset cell throughout, checked by the click handlers and by
            // DbThread.
            mType.setText("-");

            mValue.setText("-");

            mContent.setText("-");
            // Copy of i that the anonymous listeners can capture.
            final int rowIndex = i;

            // set OnClickListener to read time
            mType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mType.setError(null);

                    // The picker opens at 0:00 in 12-hour mode, and the chosen time is shown in
                    // the form produced by getFormatedTime.
                    new TimePickerDialog(mContext, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                            mType.setText(getFormatedTime(hour, minute));
                            // The row is saved only once it has text; a time set on a row without
                            // text stays on screen only.
                            if (!mContent.getText().toString().equalsIgnoreCase("-")) {
                                saveWorkRow("works_" + (position + 1) + "_" + rowIndex, mType, mValue, mContent);
                            }

                        }
                    }, 0, 0, false).show();
                }
            });

            // Second copy of the row index, used by the delayed text save.
            final int finalJ = i;

            mValue.setId(i);
            mContent.setTextColor(Color.BLACK);

            mValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mValue.setError(null);

                    new TimePickerDialog(mContext, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                            mValue.setText(getFormatedTime(hour, minute));
                            if (!mContent.getText().toString().equalsIgnoreCase("-")) {
                                saveWorkRow("works_" + (position + 1) + "_" + rowIndex, mType, mValue, mContent);
                            }

                        }
                    }, 0, 0, false).show();
                }
            });

            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String str_mType = mType.getText().toString();
                    String str_mValue = mValue.getText().toString();

                    // Text can only be entered after both times are set; otherwise both time cells
                    // are flagged and a toast is shown.
                    if (str_mType.equalsIgnoreCase("-") ||
                            str_mValue.equalsIgnoreCase("-")) {

                        mType.setError("empty");
                        mValue.setError("empty");
                        Toast.makeText(mContext, "শুরু এবং শেষের সময় আগে নির্ধারণ করতে হবে", Toast.LENGTH_SHORT).show();

                    } else {

                        mType.setError(null);
                        mValue.setError(null);

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                        dialogBuilder.setTitle("Write: ");
                        final EditText editText = new EditText(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        editText.setLayoutParams(layoutParams);
                        dialogBuilder.setView(editText);

                        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                String editTextString = editText.getText().toString();

                                // Empty input changes neither the view nor the database, but the
                                // dialog still closes.
                                if (!TextUtils.isEmpty(editTextString)) {
                                    mContent.setText(editTextString);
                                    // The Handler binds to the main thread, where this click runs.
                                    // The save happens 200 ms later, with the three cells' values
                                    // at that moment and the four hour fields zero.
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dbCon = new S_Controller(mContext, fileActualName);
                                            dbCon.open();
                                            dbCon.insertToDoinikKajTable("works_" + (position + 1) + "_" + finalJ,
                                                    mType.getText().toString(),
                                                    mValue.getText().toString(),
                                                    mContent.getText().toString(),
                                                    "",
                                                    0,
                                                    0,
                                                    0,
                                                    0
                                                    , "");
                                            if (dbCon != null) {
                                                dbCon.close();
                                            }
                                        }
                                    }, 200);
                                }

                                dialogInterface.dismiss();
                            }
                        });

                        dialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });

                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }
                }
            });

            // One background thread per row, so 41 per page; for position 2, row 5 it loads
            // works_3_5 into this row's three cells.
            Thread dbThread = new DbThread("works_" + (position + 1) + "_" + i, mType, mValue, mContent);
            dbThread.start();

            View viewLineWidth = new View(mContext);
            viewLineWidth.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            viewLineWidth.setBackgroundColor(Color.BLACK);

            // Weights 1, 1 and 4 give the start and end cells one sixth of the row width each and
            // the text cell four sixths.
            LinearLayout.LayoutParams weight1 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            LinearLayout.LayoutParams weight4 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 4f);

            linearLayout.addView(mType, weight1); // start
            linearLayout.addView(mValue, weight1); // end
            linearLayout.addView(mContent, weight4); // contents
            headerLayout.addView(linearLayout);
            headerLayout.addView(viewLineWidth);
        }

        // The container is cast to ViewPager, and the page is inserted at child index 0.
        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(itemView, 0);

        return itemView;
    }

    /**
     * Reads one saved row off the UI thread and pushes it to that row's three cells. The fields
     * default to "-", so when no row is found the UI step leaves the cells as they are.
     */
    public class DbThread extends Thread {

        String id = null;
        String startTxt = "-", endTxt = "-", contentTxt = "-";
        TextView txtStart, txtEnd, txtContents;

        public DbThread(String id,
                        TextView textViewStart,
                        TextView textViewEnd,
                        TextView textViewContents) {
            this.id = id;
            this.txtStart = textViewStart;
            this.txtEnd = textViewEnd;
            this.txtContents = textViewContents;
        }

        @Override
        public void run() {
            super.run();
            // Uses the name already stripped by the instantiateItem call that started this thread.
            S_Controller controller = new S_Controller(mContext, fileActualName);
            controller.open();

            Cursor cursor = null;
            try {
                cursor = controller.readDoinikKaj(this.id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {

                        // If several rows match the id, the last row's values are kept.
                        do {
                            String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                            String end_time = cursor.getString(cursor.getColumnIndex("end_time"));
                            String work = cursor.getString(cursor.getColumnIndex("work"));

                            startTxt = start_time;
                            endTxt = end_time;
                            contentTxt = work;

                        }
                        while (cursor.moveToNext());
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
            // This close is skipped when cursor is null, for example when readDoinikKaj threw.
            if (cursor != null) {
                cursor.close();
            }
            controller.close();

            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // When the loaded text is "-", the start and end cells are skipped as well,
                    // even if times were loaded.
                    if (!contentTxt.equalsIgnoreCase("-")) {
                        txtStart.setText(startTxt);
                        txtEnd.setText(endTxt);
                        txtContents.setText(contentTxt);
                    }
                }
            });

        }
    }

    /**
     * Opens a number-only dialog. On OK with non-empty input, it shows the number in
     * textViewToInsert; 200 ms later it saves the four totals under kajEntryID with the text
     * columns empty. All four views are read at save time, so the stored row matches what the four
     * views show then, not only the edited one.
     */
    private void setTextToTextView(final TextView textViewToInsert, final TextView textViewS_kaj_hour,
                                   final TextView textViewS_odhoyon, final TextView textViewP_odhoyon,
                                   final TextView textViewRest, final String kajEntryID) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle("Write: ");
        final EditText editText = new EditText(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        // The number input type limits the keyboard; anything that still fails to parse is stored
        // as 0 by stringToInteger.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogBuilder.setView(editText);

        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                String editTextString = editText.getText().toString();

                if (!TextUtils.isEmpty(editTextString)) {
                    textViewToInsert.setText(editTextString);
                    // Posted on the main thread's Handler, like the row text save, so the database
                    // write runs 200 ms after the dialog closes.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dbCon = new S_Controller(mContext, fileActualName);
                                dbCon.open();
                                dbCon.insertToDoinikKajTable(kajEntryID,
                                        "",
                                        "",
                                        "",
                                        "",
                                        stringToInteger(textViewS_kaj_hour.getText().toString()),
                                        stringToInteger(textViewS_odhoyon.getText().toString()),
                                        stringToInteger(textViewP_odhoyon.getText().toString()),
                                        stringToInteger(textViewRest.getText().toString()),
                                        "");
                                if (dbCon != null) {
                                    dbCon.close();
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                }

                dialogInterface.dismiss();
            }
        });

        dialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns 0 for empty or unparsable text: "12" gives 12, "" gives 0, and "99999999999"
     * overflows int, throws NumberFormatException and gives 0.
     */
    private int stringToInteger(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Writes one slot row right away on the calling thread with the hour columns zero; the time
     * pickers use it, while the text dialog saves after a delay instead.
     */
    private void saveWorkRow(String rowId, TextView start, TextView end, TextView work) {
        S_Controller controller = new S_Controller(mContext, fileActualName);
        controller.open();
        controller.insertToDoinikKajTable(rowId, start.getText().toString(), end.getText().toString(),
                work.getText().toString(), "", 0, 0, 0, 0, "");
        controller.close();
    }

    /**
     * Joins the parts without padding, parses them as 24-hour time and reformats in 12-hour form.
     * For example, 14 and 5 give "14:5", which is parsed as 14:05 and formatted as "02:05 PM" in
     * an English locale. If parsing fails, the result is "".
     */
    public String getFormatedTime(int hour, int minute) {
        String time = hour + ":" + minute;
        String convertedTime = "";
        SimpleDateFormat sdf = null;
        Date date;
        try {
            // Uses the device locale, so the AM/PM marker follows the user's language.
            sdf = new SimpleDateFormat("HH:mm", getCurrentLocale());
            // SimpleDateFormat is lenient by default and accepts single-digit parts such as "9:5".
            date = sdf.parse(time);
            sdf.applyPattern("hh:mm a");
            convertedTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertedTime;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Closes the shared controller, which may have been opened by another page or by a save
        // rather than by this page.
        if (dbCon != null) {
            dbCon.close();
        }
        ((ViewPager) container).removeView((View) object);
    }

    // Return the current Locale
    public Locale getCurrentLocale() {
        // From API 24 the configuration holds a list of locales, and the first one is the user's
        // primary choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return mContext.getResources().getConfiguration().locale;
        }
    }

}
