/*
 * Shows the Arabic grammar notes for one ayah. onCreate applies the theme from the "Night"
 * preference and checks for a complete grammar database. It then opens the database through
 * U_PURE_DBSqlController and reads the text for the "SuraId" and "verseId" extras. Every
 * parenthesised word is shown in red and made clickable; a click launches ArabicSearch with that
 * word stripped of diacritics. Tapping the text or the settings item opens a dialog for copying,
 * choosing a font size stored under "pureFontSize", help, and reset. Without the database, a
 * dialog sends the user to _StartActivity to download it.
 */
package com.lanrera.tafhimul_quran;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class U_PureArabicGrammar extends AppCompatActivity {

    SharedPreferences.Editor editor;
    SharedPreferences settings;
    /**
     * Intent key under which the tapped word is passed to ArabicSearch.
     */
    public final static String EXTRA_MESSAGE = "com.example.tafhimul_quran.MESSAGE";
    TextView txtGrammar;
    String surahId;
    String verseId;
    Context mContext;
    U_PURE_DBSqlController dbCon = null;
    int night;
    String oneAyagGrammar = null;
    String TAG = "oneGrammar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);

        // A value of 0 means day mode; any other value selects the night themes.
        night = settings.getInt("Night", 0);
        if(night!=0){
            setTheme(R.style.DayNightNoActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            // The style is resolved by name at runtime and replaces the theme set two lines above;
            // both calls precede setContentView so the layout inflates with it.
            setTheme(getResources().getIdentifier("T_" + "5a5a5a", "style", getPackageName()));
        }else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.u_pure_arabic_grammar);
        mContext = this;
        setTitle("Arabic Definations");

        editor = settings.edit();

        txtGrammar = findViewById(R.id.txtGrammar);

        // The check must come first, because it also deletes an undersized file before any open is
        // attempted.
        if(U_PURE_DBSqlController.checkPureArabicGrammar()) {

            try {
                dbCon = new U_PURE_DBSqlController(mContext,"pure_arabic_grammar.db");

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dbCon != null) {
                try {
                    // Later open methods run only when the earlier one throws SQLException.
                    dbCon.openForHigherApi();
                } catch (SQLException e) {
                    e.printStackTrace();
                    try {
                        dbCon.openForMediumApi();
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                        dbCon.openForLowerApi();
                    }

                }

            }


            // All three conditions are required; otherwise the text view stays empty.
            if (dbCon != null && getIntent() != null && getIntent().getStringExtra("SuraId") != null && getIntent().getStringExtra("verseId") != null) {

                surahId = getIntent().getStringExtra("SuraId");
                verseId = getIntent().getStringExtra("verseId");

                try {
                    // Any read failure leaves oneAyagGrammar null, which skips the rendering
                    // below.
                    oneAyagGrammar = dbCon.readOneAyahPureArabic(surahId, verseId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("oneGrammar", "onCreate: " + oneAyagGrammar);
                if (oneAyagGrammar != null) {
                    txtGrammar.setMovementMethod(LinkMovementMethod.getInstance());

                    // each bracketed word starts on its own line and becomes a clickable search link
                    SpannableString spannableString = new SpannableString(oneAyagGrammar.replaceAll("\\(", "\n\\("));
                    // The lazy ".*?" stops at the first closing bracket, so "(a) x (b)" yields the
                    // two matches "(a)" and "(b)" rather than one match running across both.
                    Pattern pattern = Pattern.compile("\\(.*?\\)");
                    Matcher matcher = pattern.matcher(spannableString);

                    while (matcher.find()) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The red colour and the click span cover the same range.
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                TextView tv = (TextView) view;
                                Spanned sp = (Spanned) tv.getText();
                                // The span looks up its own range in the view's text at click
                                // time, so no match indexes need to be captured.
                                int start = sp.getSpanStart(this);
                                int end = sp.getSpanEnd(this);
                                String word = sp.subSequence( start,end).toString();
                                word = word.replace("(","").replace(")","");
                                Log.i(TAG, "span word =  " + word);
                                // NFKD splits letters from their combining marks, and \p{M}
                                // removes those marks, so vowel signs are dropped and only base
                                // letters are searched.
                                word = Normalizer.normalize(word, Normalizer.Form.NFKD).replaceAll("\\p{M}", "");



                                Intent intent = new Intent(mContext, ArabicSearch.class);
                                intent.putExtra(EXTRA_MESSAGE, word);
                                mContext.startActivity(intent);

                            }
                        }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    // Empty, not null, without the ayah: concat would write a null piece as "null".
                    SpannableStringBuilder ayahBuilder = new SpannableStringBuilder();

                    // The ayah extra is optional; when present it is shown first, purple and 1.25
                    // times larger.
                    if (getIntent().getStringExtra("ayah") != null) {
                        String ayah = getIntent().getStringExtra("ayah");
                        ayahBuilder = new SpannableStringBuilder(ayah);
                        ayahBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.dark_purple2)), 0, ayah.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ayahBuilder.setSpan(new RelativeSizeSpan(1.25f),0, ayah.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

                    }
                    // Places the ayah text before the grammar text in one styled sequence.
                    CharSequence finalText = TextUtils.concat(ayahBuilder, spannableString);
                    txtGrammar.setText(finalText);
                    // Adds 1 pixel of spacing and doubles the line height.
                    txtGrammar.setLineSpacing(1.0f, 2.0f);

                    // Uses 20 sp until the user picks a size.
                    int x = settings.getInt("pureFontSize", 20);
                    txtGrammar.setTextSize(x);
                    // Tapping anywhere in the text opens the options dialog.
                    txtGrammar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            options();
                        }
                    });


                }


            }

        }else {

            // Shown when no complete database exists; the download button starts _StartActivity
            // with the downloadPureArabic extra.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Arabic Definitions")
                    .setMessage(" আলহামদুলিল্লাহ, আল কুরআনের প্রতিটি আয়াতের প্রতিটি শব্দের Arabic Grammar Definition জানার জন্য ৬ এমবি সাইজের ডাটাবেজ ডাউনলোড করতে হবে,   ডাউনলোড বাটনে ক্লিক করুন ।  ")
                    .setNegativeButton("DownLoad >",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(U_PureArabicGrammar.this,_StartActivity.class).putExtra("downloadPureArabic","downloadPureArabic"));
                        }
                    }).create().show();

        }
    }

    private void options() {
        // The item order fixes the indexes 0 to 3 tested in onClick below.
        CharSequence[] items = new CharSequence[]{"COPY TEXT", "FONT SIZE", "RULES", "RESET"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {

                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies plain text only, so the colours and links are dropped.
                    cm.setPrimaryClip(ClipData.newPlainText( "search.tafheem.noor Text Viewer", txtGrammar.getText().toString()));
                    Toast.makeText(mContext, "copied", Toast.LENGTH_LONG).show();
                }
                if (which == 1) {
                    fontSize();
                }
                if (which == 2) {
                    new AlertDialog.Builder(mContext).setMessage("Click On Green Text For Font Size " +
                            "And Copy Text \n\n" +
                            " ( ফন্ট সাইজ পরিবর্তন ও টেক্সট কপি করার জন্য সবুজ রঙের লেখার উপর ক্লিক করুন । ) \n\n" +
                            "   Click On Blue Bracketed Blue Underline Text For Search In Quran \n\n" +
                            "( আল কুরআনে সার্চ রেজাল্ট পাওয়ার জন্য নীল রঙের লেখার উপর ক্লিক করুন)")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                        }
                    }).create().show();
                }
                if (which == 3) {
                    // Removing the key and recreating the activity makes onCreate read the default
                    // size of 20 again.
                    editor.remove("pureFontSize").apply();
                    recreate();

                }
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.one_button_menu, menu);
        menu.findItem(R.id.btnSettings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnSettings) {
            options();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (dbCon != null) {
            dbCon.close();
        }
        super.onDestroy();
    }

    private void fontSize() {
        // Item i holds the size 12 + i; for example, index 8 is "20".
        final CharSequence[] items = new CharSequence[]{"12", "13", "14", "15", "16",
                "17", "18", "19", "20", "21", "22", "23", "24", "25", "26",
                "27", "28", "29", "30", "31", "32", "33", "34", "35", "36",
                "37", "38", "39", "40", "41", "42", "43", "44", "45", "46",
                "47", "48", "49", "50"};
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);

        builder1.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final int size = Integer.parseInt(items[which].toString());

                // apply() saves asynchronously, and the view is resized immediately rather than
                // waiting for the save.
                editor.putInt("pureFontSize", size);
                editor.apply();
                txtGrammar.setTextSize(size);
            }
        });
        builder1.create().show();
    }


}
