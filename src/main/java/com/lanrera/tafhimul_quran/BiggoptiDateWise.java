/*
 * Narrows BiggoptiShow to one date by overriding readPosts. The calendar field starts at today and
 * is set when construction happens, before onCreate, so the first load run by super.onCreate
 * already uses today. Picking a date updates the shared calendar and the button text, then loads
 * again.
 */
package com.lanrera.tafhimul_quran;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.lanrera.tafhimul_quran.Common.PostsModel;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The season's posts of one date, today's at first; the date button picks another.
 */
public class BiggoptiDateWise extends BiggoptiShow {

    /**
     * The dd.MM.yyyy text serves both as the button label and as the date sent to the web app.
     * Locale.US keeps the digits Western whatever the phone's language.
     */
    final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
    final Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Posts by Date");
        btnDate.setVisibility(View.VISIBLE);
        btnDate.setText(format.format(calendar.getTime()));
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // Only year, month and day change; the time of day stays as it was.
                        calendar.set(year, month, day);
                        btnDate.setText(format.format(calendar.getTime()));
                        loadPosts();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    ArrayList<PostsModel> readPosts() {
        // This runs off the main thread and reads calendar when the task starts. A date picked
        // during a load takes effect on the next load.
        return postsOf(Controller.readPosts(null, format.format(calendar.getTime())));
    }
}
