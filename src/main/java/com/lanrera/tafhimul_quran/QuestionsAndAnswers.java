/*
 * Shows the questions-and-answers menu. It applies the saved day or night theme and opens the
 * question form, the other-apps screen or a Facebook group page. Each opening of the question form
 * is also counted on a server by a chain of background tasks. InsertClickActivity tries to insert
 * a row keyed by today's date plus a suffix, with count "1". If the server says the ID exists,
 * retrievePreviousClick reads the stored counter and submitnewCounterClick writes it back plus
 * one.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.SendQuestion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsAndAnswers extends AppCompatActivity {

    int night;

    Button send_questions,see_answers,questions_answers_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(QuestionsAndAnswers.this);

        // The default 0, used when nothing is saved, keeps the day theme; any other value selects
        // night mode.
        night=preferences.getInt("Night",0);

        // setTheme must run before setContentView, so the layout is inflated with the chosen
        // theme.
        if(night!=0){
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            ThemeColors Theme=new ThemeColors(QuestionsAndAnswers.this,false);
        }

        setContentView(R.layout.questions_and_answers);

        send_questions=findViewById(R.id.send_questions);
        send_questions.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // The count is fire-and-forget: the form opens at once, whether or not the server
                // call succeeds.
                new InsertClickActivity().execute("-question");

                Intent intent = new Intent(QuestionsAndAnswers.this, SendQuestion.class);
                startActivity(intent);
            }
        });


    }

    public void another_apps(View view) {
        Intent Otherapps = new Intent(QuestionsAndAnswers.this, AnotherApps.class);
        startActivity(Otherapps);
    }

    public void questions_answers_group(View view) {

        startActivity(newFacebookIntent(QuestionsAndAnswers.this.getPackageManager(), "https://web.facebook.com/groups/123456789012345"));
    }


    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    protected void onResume() {
        super.onResume();




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }



    /**
     * Static, so the task keeps no reference to the activity. Its result is the server's "result"
     * field, or null if there was no reply or the field was missing.
     */
    static class InsertClickActivity extends AsyncTask<String, Void, String> {

        String result = null, date, parameter;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so date is set before the
            // key is built.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            String formattedDate = df.format(new Date());
            date = formattedDate;

        }

        @Override
        protected String doInBackground(String... strings) {

            parameter = strings[0];
            // The key is the day's date followed by the suffix, for example the date then
            // "-question", so each suffix gets one counter per day.
            JSONObject result_obj = Controller.Biggopti_Insert_View(date + strings[0], "1");

            if (result_obj != null) {
                try {
                    result = result_obj.getString("result");

                } catch (JSONException e) {
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);

            if (o != null) {
                // Only this exact reply starts the increment chain; any other reply, or null, ends
                // it here.
                if (o.equals("Id already exist..")) {
                    new retrievePreviousClick().execute(date, parameter);
                }
            }
        }
    }


    static class retrievePreviousClick extends AsyncTask<String, Void, String> {

        String result = null, parameters;

        @Override
        protected String doInBackground(String... strings) {

            parameters = strings[0] + strings[1];
            JSONObject result_obj = Controller.read_biggopti_previous_data(strings[0] + strings[1]);

            if (result_obj != null) {
                try {
                    result = result_obj.getString("previous_counter");

                } catch (JSONException e) {
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);

            if (o != null) {
                try {
                    // Adds one to the stored count, so "4" becomes "5". A non-numeric or empty
                    // value throws here, and no update is sent.
                    final String parsedVal = String.valueOf(Integer.parseInt(o) + 1);

                    new submitnewCounterClick().execute(parameters, parsedVal);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    static class submitnewCounterClick extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            // Writes the incremented value under the same date-plus-suffix key; the reply is
            // ignored.
            Controller.biggopti_update_new_data(strings[0], strings[1]);

            return null;
        }
    }


}
