/*
 * Shows the reading menu and also acts as the app's crash reporter. Each button or onClick method
 * starts a reading screen, some with a single extra that marks which content to show. onCreate
 * installs a process-wide uncaught-exception handler that restarts this screen in a new process,
 * with the stack trace as an extra. When started that way, the screen shows the trace, stamps it
 * with the current date and time, and sends it through SendStackTrace, whose onPostExecute toasts
 * the server's reply. The share menu item offers a fixed plain-text message.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.lanrera.tafhimul_quran.Internal_Browser.Webview;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadingSelection extends AppCompatActivity {

    int night;
    /**
     * These defaults stay only when the screen was not started with a trace; SendStackTrace runs
     * only after both values are replaced.
     */
    String stackTraceID = "Not Found", stackTraceBody = "Not Found";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(ReadingSelection.this);
        night=preferences.getInt("Night",0);

        if(night!=0){
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            ThemeColors Theme=new ThemeColors(ReadingSelection.this,false);
        }
        setContentView(R.layout.reading_selection);

        setTitle(getString(R.string.Quran_oddhoyon));

        Button btn = findViewById(R.id.excp);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parsing text with no digits throws NumberFormatException. Nothing catches it, so
                // it reaches the handler installed below.
                int ttt = Integer.parseInt("sjbbdhcbdc");
            }
        });

        // An uncaught exception, such as the one of the button above, ends the app and opens this
        // screen again in a new process, with the exception's stack trace as the extra read below.
        final Context appContext = getApplicationContext();
        // Replaces the default handler for every thread in the process each time this screen is
        // created. It is installed before onCreate returns, so it is already in place when any tap
        // arrives.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                Intent restart = new Intent(appContext, ReadingSelection.class);
                restart.putExtra("stacktrace", trace.toString());
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                // CLEAR_TASK drops the old back stack, so the restarted screen stands alone.
                restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appContext.startActivity(restart);
                // The exception never reaches the platform's previous handler. Killing the process
                // ends the crashed instance, and the pending start opens this screen in a fresh
                // one.
                Process.killProcess(Process.myPid());
            }
        });


        final TextView tv = findViewById(R.id.tv2);

        // The crash handler above sets this extra. Without it, tv2 keeps the state its layout
        // gives it.
        if (getIntent() != null && getIntent().getStringExtra("stacktrace") != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("Please Copy and Send This Error Texts to mail: support@mail.example" + "\n\n We Will May Fixed This Error On Next Update InshaAllah.  \n\n" + getIntent().getStringExtra("stacktrace"));

            // Uses a 24-hour clock, so crashes at 09:15 and 21:15 on the same day get different IDs.
            stackTraceID = (new SimpleDateFormat("dd.MM.yyyy::HH.mm")).format(new Date());
            // The raw trace, without the message shown on screen, is what gets sent.
            stackTraceBody = getIntent().getStringExtra("stacktrace");

            new SendStackTrace().execute();

        }


        Button btnTokenActivity = findViewById(R.id.btnTokenActivity);
        btnTokenActivity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Toast.makeText(getApplicationContext(), "\n\nOpening.........\n\n", Toast.LENGTH_LONG).show();

                // Starts _StartActivity's InsertClickActivity task with the "-tafsir" suffix. It
                // runs in the background and does not delay the screen change.
                new _StartActivity.InsertClickActivity().execute("-tafsir");

                Handler handler = new Handler();
                // TokenActivity starts 10 ms later from a Handler on the main thread, after
                // onClick has returned and the toast is queued.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent TokenActivity = new Intent(ReadingSelection.this, TokenActivity.class);
                        startActivity(TokenActivity);
                    }
                }, 10);

            }
        });

        final TextView textView = findViewById(R.id.tv3);
        textView.setText(Html.fromHtml("<a href='#://123'> Clickable Link</a>"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(Color.BLUE);



    }

    public void zekhane_Porchilen(View view) {

        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent ZekhanePorchilen = new Intent(ReadingSelection.this, ZekhanePorchilen.class);
        startActivity(ZekhanePorchilen);
    }

    public void reading_arabic(View view) {

        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent TokenActivity = new Intent(ReadingSelection.this, TokenActivity.class);
        // Opens the same screen as btnTokenActivity, but with an "ArabicReading" extra whose key
        // and value are the same string. onubadReading does the same with "OnubadReading".
        TokenActivity.putExtra("ArabicReading", "ArabicReading");
        startActivity(TokenActivity);
    }

    public void para_hisab(View view) {

        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent VumikaProsongoSahittoText = new Intent(ReadingSelection.this, VumikaProsongoSahittoText.class);
        // Three methods open VumikaProsongoSahittoText. Each passes one extra whose key equals its
        // value: para_hisab, ahzab_77 or sheshkotha.
        VumikaProsongoSahittoText.putExtra("para_hisab", "para_hisab");
        startActivity(VumikaProsongoSahittoText);
    }

    public void ahzab_77(View view) {

        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent VumikaProsongoSahittoText = new Intent(ReadingSelection.this, VumikaProsongoSahittoText.class);
        VumikaProsongoSahittoText.putExtra("ahzab_77", "ahzab_77");
        startActivity(VumikaProsongoSahittoText);
    }

    public void shesherKotha(View view) {

        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent VumikaProsongoSahittoText = new Intent(ReadingSelection.this, VumikaProsongoSahittoText.class);
        VumikaProsongoSahittoText.putExtra("sheshkotha", "sheshkotha");
        startActivity(VumikaProsongoSahittoText);
    }

    public void onubadReading(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent TokenActivity = new Intent(ReadingSelection.this, TokenActivity.class);
        TokenActivity.putExtra("OnubadReading", "OnubadReading");
        startActivity(TokenActivity);
    }

    public void vumikaReading(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_LONG).show();
        Intent mnzlvumika = new Intent(ReadingSelection.this, VumikaAndProsongo.class);
        startActivity(mnzlvumika);
    }


    public void tafsirReading(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_LONG).show();
        Intent TokenExplShow = new Intent(ReadingSelection.this, TokenExplShow.class);
        startActivity(TokenExplShow);
    }
    public void map(View view) {
        Toast.makeText(getApplicationContext(), "opening.........", Toast.LENGTH_SHORT).show();
        Intent map = new Intent(ReadingSelection.this, MapsTafhim.class);
        startActivity(map);
    }
    public void web_browser(View view) {

        Intent browser = new Intent(ReadingSelection.this, Webview.class);
        startActivity(browser);

    }


    private ShareActionProvider shareActionProvider;

    /**
     * Inflates the main menu and gives its share item a fixed plain-text send intent. Returning
     * true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "text to share");
        shareActionProvider.setShareIntent(intent);

        return true;
    }

    /**
     * Inner rather than static, so it can read stackTraceID and stackTraceBody and show toasts
     * through this activity.
     */
    class SendStackTrace extends AsyncTask<Void, Void, String> {
        String result = null;

        @Override
        protected String doInBackground(Void... voids) {

            // Sends the timestamp ID and the full trace. The result is the reply's "result" field,
            // or null if there was no reply or the field was missing.
            JSONObject result_obj = Controller.SendStackTraceTafheemScript(stackTraceID, stackTraceBody);
            Log.i("TAG", "Json obj ");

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

                Toast.makeText(ReadingSelection.this, o, Toast.LENGTH_LONG).show();
            } else {
                // Shown whenever the result stayed null.
                Toast.makeText(ReadingSelection.this, "Check Connections or Data!", Toast.LENGTH_LONG).show();
            }


        }
    }
}
