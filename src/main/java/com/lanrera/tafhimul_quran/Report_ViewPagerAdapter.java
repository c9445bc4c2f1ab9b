/*
 * Supplies a ViewPager with one page per day, each showing four numeric totals and a 41-row table
 * of start time, end time and free text. When a page is built, the totals are read at once from
 * Report_Controller under the key "eknojore_day_N", where N is the 1-based day. Each row's saved
 * values are loaded on its own DbThread under "works_N_i" and posted back to the UI thread.
 * Tapping a total, a time cell or a text cell opens a dialog, and each confirmed edit is written
 * 200 ms later by opening a fresh controller, calling insertToDoinikKajTable and closing it.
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

public class Report_ViewPagerAdapter extends PagerAdapter {

    /**
     * Must be an AppCompatActivity, because DbThread casts it to one to reach runOnUiThread.
     */
    Context mContext;
    /**
     * One field shared by page building, both kinds of delayed write and destroyItem; each of them
     * reassigns or closes whatever it holds at that moment.
     */
    Report_Controller dbCon;
    /**
     * Overwritten by instantiateItem with the ".db" suffix removed, so DbThread and the delayed
     * writes all open the store by its bare name.
     */
    String fileActualName;
    /**
     * Page count; positions run from 0 to daysOfMonths-1 and are shown as days 1 to daysOfMonths.
     */
    int daysOfMonths;

    public Report_ViewPagerAdapter(Context context, String fileActualName, int daysOfMonths) {
        this.mContext = context;
        this.fileActualName = fileActualName;
        this.daysOfMonths = daysOfMonths;
    }

    @Override
    public int getCount() {
        return daysOfMonths;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // replace removes every ".db" on the first call, so later calls leave the name as it is.
        fileActualName = fileActualName.replace(".db", "");

        dbCon = new Report_Controller(mContext, fileActualName);
        dbCon.open();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the ViewPager attaches it at index 0 just before it is
        // returned.
        View view = inflater.inflate(R.layout.report_viewpager_item, null);
        final LinearLayout llHeaderLayout = view.findViewById(R.id.llHeaderLayout);
        TextView txtPageNumber = view.findViewById(R.id.txtPageNumber);

        // The position is 0-based, so position 0 is shown as "Day : 1".
        txtPageNumber.setText("Day : " + (position + 1));

        final TextView txtSGhonta = view.findViewById(R.id.txtSGhonta);
        final TextView txtSOdhoyon = view.findViewById(R.id.txtSOdhoyon);
        final TextView txtPOdhoyon = view.findViewById(R.id.txtPOdhoyon);
        final TextView txtBisram = view.findViewById(R.id.txtBisram);

        Cursor cursor = null;

        try {
            // For example, position 2 reads the key "eknojore_day_3". Any exception is swallowed
            // and leaves cursor null, so the four views keep their layout text.
            cursor = dbCon.readDoinikKaj("eknojore_day_" + (position + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                // With no rows, moveToFirst fails and isAfterLast is already true, so nothing is
                // set. With several rows, the last one's values stay on screen.
                while (!cursor.isAfterLast()) {
                    // getColumnIndex gives -1 for a missing column, so getInt throws and the catch
                    // below ends the loop.
                    int sKaj_hour = cursor.getInt(cursor.getColumnIndex("s_kaj_hour"));
                    int sRead_hour = cursor.getInt(cursor.getColumnIndex("s_read_hour"));
                    int pRead_hour = cursor.getInt(cursor.getColumnIndex("p_read_hour"));
                    int sleep_and_rest = cursor.getInt(cursor.getColumnIndex("sleep_and_rest"));

                    txtSGhonta.setText(String.valueOf(sKaj_hour));
                    txtSOdhoyon.setText(String.valueOf(sRead_hour));
                    txtPOdhoyon.setText(String.valueOf(pRead_hour));
                    txtBisram.setText(String.valueOf(sleep_and_rest));

                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                cursor.close();
            } finally {
                cursor.close();
            }
        }

        // The read controller is closed here; every later write opens its own instance.
        if (dbCon != null) {
            dbCon.close();
        }

        // Every total passes itself as the target plus all four views, because the write stores
        // the four current totals together in one row.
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


        // A fixed 41 rows, i from 0 to 40; row i of day N is stored under "works_N_i".
        for (int i = 0; i < 41; i++) {

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            final TextView textViewStart = new TextView(mContext);
            final TextView textViewEnd = new TextView(mContext);
            final TextView textViewFood_id = new TextView(mContext);

            // These TableLayout params are replaced by the LinearLayout weights passed to addView
            // further down.
            textViewFood_id.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
            textViewStart.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
            textViewEnd.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));

            textViewFood_id.setTextSize(14);
            textViewFood_id.setPadding(15, 10, 10, 10);
            textViewFood_id.setGravity(Gravity.CENTER);

            textViewStart.setTextSize(14);
            textViewStart.setPadding(10, 10, 10, 10);
            textViewStart.setGravity(Gravity.CENTER);

            textViewEnd.setTextSize(14);
            textViewEnd.setPadding(10, 10, 10, 10);
            textViewEnd.setGravity(Gravity.CENTER);

            // "-" marks an unset cell; the text-cell guard and DbThread both test for it.
            textViewStart.setText("-");
            textViewEnd.setText("-");
            textViewFood_id.setText("-");
            final int rowIndex = i;

            textViewStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textViewStart.setError(null);
                    // The picker always opens at 0:00, whatever the cell shows; the false argument
                    // selects 12-hour mode.
                    int mHour = 0;
                    int mMinute = 0;

                    // Launch Time Picker Dialog
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, R.style.DialogTheme,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay,
                                                      int minute) {
                                    // For example, 14:05 is shown as "02:05 PM"; the AM/PM text
                                    // follows the current locale.
                                    textViewStart.setText(getFormatedTime(hourOfDay, minute));
                                    if (!textViewFood_id.getText().toString().equalsIgnoreCase("-")) {
                                        saveWorkRow("works_" + (position + 1) + "_" + rowIndex, textViewStart, textViewEnd, textViewFood_id);
                                    }
                                }
                            }, mHour, mMinute, false);
                    timePickerDialog.show();
                }
            });

            // Only the end cell gets an id, equal to the row index; the other two cells have none.
            textViewEnd.setId(i);
            textViewFood_id.setTextColor(Color.BLACK);
            textViewEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textViewEnd.setError(null);
                    int mHour = 0;
                    int mMinute = 0;

                    // Launch Time Picker Dialog
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, R.style.DialogTheme,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay,
                                                      int minute) {
                                    textViewEnd.setText(getFormatedTime(hourOfDay, minute));
                                    if (!textViewFood_id.getText().toString().equalsIgnoreCase("-")) {
                                        saveWorkRow("works_" + (position + 1) + "_" + rowIndex, textViewStart, textViewEnd, textViewFood_id);
                                    }
                                }
                            }, mHour, mMinute, false);
                    timePickerDialog.show();
                }
            });

            final int finalI = i;
            textViewFood_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String stringTextViewStart = textViewStart.getText().toString();
                    String stringTextViewEnd = textViewEnd.getText().toString();

                    // A text entry is refused until both time cells hold something other than the
                    // placeholder; both are then flagged with an error.
                    if (stringTextViewStart.equalsIgnoreCase("-") || stringTextViewEnd.equalsIgnoreCase("-")) {
                        textViewStart.setError("empty");
                        textViewEnd.setError("empty");
                        Toast.makeText(mContext, "\u09b6\u09c1\u09b0\u09c1 \u098f\u09ac\u0982 \u09b6\u09c7\u09b7\u09c7\u09b0 \u09b8\u09ae\u09df \u0986\u0997\u09c7 \u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u09a3 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7", Toast.LENGTH_SHORT).show();
                    } else {
                        textViewStart.setError(null);
                        textViewEnd.setError(null);


                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Write: ");
                        final EditText editText = new EditText(mContext);
                        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        builder.setView(editText);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String viewEdittext = editText.getText().toString();
                                // Empty input changes nothing and writes nothing, but the dialog
                                // is still dismissed.
                                if (!TextUtils.isEmpty(viewEdittext)) {
                                    textViewFood_id.setText(viewEdittext);

                                    // Created inside a click handler, so the Handler posts to the
                                    // main looper and the write runs on the UI thread after 200
                                    // ms.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dbCon = new Report_Controller(mContext, fileActualName);
                                            dbCon.open();

                                            // Stores the row's times and text under "works_N_i",
                                            // with zero for the four totals and empty strings for
                                            // the two other text arguments.
                                            dbCon.insertToDoinikKajTable("works_" + (position + 1) + "_" + finalI/*id*/,
                                                    textViewStart.getText().toString()/*start_time*/,
                                                    textViewEnd.getText().toString()/*end_time*/,
                                                    textViewFood_id.getText().toString()/*work*/,
                                                    "", 0/*s_kaj_hour*/, 0/*s_read_hour*/, 0/*p_read_hour*/, 0/*sleep_and_rest*/, "");
                                            if (dbCon != null) {
                                                dbCon.close();
                                            }
                                        }
                                    }, 200);
                                }
                                dialog.dismiss();
                            }
                        });
                        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            });

            // One thread per row, so 41 threads start per page; each one fills only the three
            // views it was given.
            new DbThread("works_" + (position + 1) + "_" + i, textViewStart, textViewEnd, textViewFood_id).start();

            View view2 = new View(mContext);
            // A 2-pixel black divider goes below every row.
            view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            view2.setBackgroundColor(Color.BLACK);

            // Weights 1, 1 and 4 give each time cell one sixth of the row width and the text cell
            // four sixths.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4);

            linearLayout.addView(textViewStart, layoutParams1);
            linearLayout.addView(textViewEnd, layoutParams1);
            linearLayout.addView(textViewFood_id, layoutParams2);

            llHeaderLayout.addView(linearLayout);
            llHeaderLayout.addView(view2);
        }


        ((ViewPager) container).addView(view, 0);
        return view;
    }

    /**
     * Reads one "works_N_i" row away from the UI thread and then sets the three given views
     * through runOnUiThread.
     */
    public class DbThread extends Thread {

        String id;
        TextView txtStart, txtEnd, txtContents;

        public DbThread(String id, TextView txtStart, TextView txtEnd, TextView txtContents) {
            this.id = id;
            this.txtStart = txtStart;
            this.txtEnd = txtEnd;
            this.txtContents = txtContents;
        }

        /**
         * Default to the placeholder, so the UI is left unchanged when no row is read.
         */
        String startTxt = "-", endTxt = "-", contentTxt = "-";

        @Override
        public void run() {
            super.run();

            // Uses a local controller instead of the shared dbCon field, so this thread never
            // reassigns or closes that field.
            Report_Controller report_controller = new Report_Controller(mContext, fileActualName);
            report_controller.open();

            Cursor cursor = null;

            try {
                cursor = report_controller.readDoinikKaj(id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cursor != null) {
                try {
                    // As in instantiateItem, an empty result skips the loop, and when there are
                    // several rows the last one wins.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String start_timeDb = cursor.getString(cursor.getColumnIndex("start_time"));
                        String end_timeDb = cursor.getString(cursor.getColumnIndex("end_time"));
                        String workDb = cursor.getString(cursor.getColumnIndex("work"));

                        startTxt = start_timeDb;
                        endTxt = end_timeDb;
                        contentTxt = workDb;

                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor.close();
                } finally {
                    cursor.close();
                }
            }

            report_controller.close();

            ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The views are updated only when the stored work text is not the placeholder;
                    // start and end times alone are never shown.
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
     * Prompts for a number for one of the four totals, shows it in textViewToInsert, then stores
     * all four current totals under kajEntryID with empty strings for the time and text fields.
     */
    private void setTextToTextView(final TextView textViewToInsert, final TextView textViewS_kaj_hour, final TextView textViewS_odhoyon, final TextView textViewP_odhoyon, final TextView textViewRest, final String kajEntryID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Write: ");
        final EditText editText = new EditText(mContext);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Opens a numeric keyboard; stringToInteger still turns anything unparsable into 0.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(editText);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String stringEdittext = editText.getText().toString();

                // Empty input leaves the view and the store as they were.
                if (!TextUtils.isEmpty(stringEdittext)) {
                    textViewToInsert.setText(stringEdittext);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dbCon = new Report_Controller(mContext, fileActualName);
                                dbCon.open();
                                // The four views are read when the runnable runs, 200 ms later, so
                                // the value entered a moment ago is included.
                                dbCon.insertToDoinikKajTable(kajEntryID, "", "", "", "",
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
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Maps empty text to 0, and also any text Integer.parseInt rejects, such as "-" or
     * "99999999999", which overflows int.
     */
    private int stringToInteger(String stringToConvert) {
        int result = 0;
        if (!TextUtils.isEmpty(stringToConvert)) {
            try {
                result = Integer.parseInt(stringToConvert);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void saveWorkRow(String rowId, TextView start, TextView end, TextView work) {
        Report_Controller controller = new Report_Controller(mContext, fileActualName);
        controller.open();
        controller.insertToDoinikKajTable(rowId, start.getText().toString(), end.getText().toString(),
                work.getText().toString(), "", 0, 0, 0, 0, "");
        controller.close();
    }

    //24 hours format to 12 hours format
    public String getFormatedTime(int hrs, int min) {
        // For example, (9, 5) gives "9:5". When parsing, "HH:mm" accepts single digits, so the
        // result is 09:05, which is formatted as "09:05 AM".
        String mergedTime = hrs + ":" + min;

        String timeUptoMinute = "";

        try {
            // The device locale decides the AM/PM marker and the digits used.
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", getCurrentLocale());
            Date date = fmt.parse(mergedTime);
            fmt.applyPattern("hh:mm a");
            timeUptoMinute = fmt.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // An empty string is returned if parsing or formatting fails.
        return timeUptoMinute;
    }

    public Locale getCurrentLocale() {
        // From API 24 on, the first entry of the configured locale list is used; older versions
        // read the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return mContext.getResources().getConfiguration().locale;
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Closes whatever controller dbCon holds at this moment, whichever page or write last
        // assigned it, before detaching the page view.
        if (dbCon != null) {
            dbCon.close();
        }
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }
}
