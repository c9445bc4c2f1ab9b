/*
 * Shows a downloaded text book, named by the intent's "islamiSahittoText" extra, as swipeable
 * pages and can read the shown page aloud in Bengali. A background task reads the file from the
 * IslamiSahitto folder into lineList and then signals myHandler. On the UI thread, the handler
 * builds the page adapter, restores the saved page and installs a page listener that fills
 * readingText from the adapter's page parts. Speech uses the shared engine in
 * Common.textToSpeechService: speakInBengali creates it and speakingText rewrites the page text
 * for speaking. When an utterance ends, the next page is turned and read, unless it is the last
 * one; the wasReading and isNextPage flags gate this. Settings dialogs store font, colour, voice,
 * lines-per-page and page-style choices in default SharedPreferences, then rebuild or re-attach
 * the adapter so the pages are built again.
 */
package com.lanrera.tafhimul_quran;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Sahitto_Reading extends AppCompatActivity implements TextListener {

    Context mContext;
    Button btn_day_night, btn_default_text_color, btn_black, btn_green, btn_purple;
    Button btn_show_hide, btn_lastRead, btn_go_position, btn_show_rules;
    ImageButton ButtonSearchMain;
    LinearLayout bottom_layout, bottom_layout_arrow;
    ImageButton btn_hide_all, btn_show_all, btn_arrow_up, btn_arrow_down, btn_show_color;
    LinearLayout layoutBookName, search_layout;
    CardView card_view_one;

    TextView txtBookName;
    ImageView imagePlayMedia, imagePlaySettings, imageStopMedia;
    EditText editText;
    TextView txtEcxeption, txtLoading;
    /**
     * Default preferences hold every setting used here; editor is a single reused editor, and each
     * write through it is followed by apply.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Sahitto_ViewPagerAdapter pagerAdapter;

    /**
     * Set true each time the page listener prepares text for a page and cleared when an utterance
     * ends, so auto-continue reads only text that belongs to the newly turned page.
     */
    boolean isNextPage = false;
    /**
     * Set true only when an utterance finishes and cleared by every stop, so pressing stop during
     * the short gap between pages cancels the pending continue.
     */
    boolean wasReading = false;
    /**
     * Plain text of the page now shown, with HTML stripped; it stays null until the first page has
     * been selected, and speakInBengali does nothing while it is null.
     */
    String readingText;
    /**
     * Nonzero means night look; it is read from "NightSahitto" only when a book name is passed,
     * otherwise it stays 0 and the day look is used.
     */
    int night;
    /**
     * Book file name from the intent; it is the file read, part of the saved-page preference key,
     * and shown without ".txt" in the title.
     */
    String filenameParameter = "";
    ViewPager viewPager;
    String TAG = "s_";
    /**
     * Raw lines of the book file, one element per line without line ends; each file read replaces
     * it, and adapter rebuilds reuse it.
     */
    List<String> lineList;
    String[] ddd = new String[]{};


    /**
     * Receives the reader task's result codes: 0 lines loaded, 1 file missing, 2 read error. It is
     * built with the no-argument constructor while the activity is created on the UI thread, so
     * messages are handled there and the worker can hand view work over.
     */
    @SuppressLint("HandlerLeak")
    final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    txtLoading.setVisibility(View.GONE);
                    // An empty file also reaches this branch with no lines, so it gets the
                    // corrupted-file toast below.
                    if (lineList != null && lineList.size() > 0) {
                        // 0 is both the default and the first page, so a saved first page causes
                        // no jump.
                        int lastReadPage = settings.getInt("sahittoViewPagerBookPageNumber" + filenameParameter, 0);
                        pagerAdapter = new Sahitto_ViewPagerAdapter(mContext, filenameParameter, 30, lineList);
                        viewPager.setAdapter(pagerAdapter);
                        // The adapter gets this activity as its TextListener; the cast holds
                        // because mContext is this activity.
                        pagerAdapter.transferText((TextListener) mContext);


                        if (lastReadPage != 0){
                            final int finalLastReadPage = lastReadPage;
                            // The jump is posted 100 ms after the adapter is set and is animated;
                            // the listener added below is in place by then, so it fills
                            // readingText for the restored page.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewPager.setCurrentItem(finalLastReadPage, true);
                                }
                            }, 100);
                        }

                        // Records this book as the last one opened, whatever page it is on.
                        editor.putString("lastReadBookNameSahittoViewPager",
                                filenameParameter);
                        editor.apply();


                        final ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(final int position) {

                                // The page work runs only once at least 10% of the heap is free.
                                waitForGarbageCollector(new Runnable() {

                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void run() {
                                        // The title shows a 1-based page number: position 0 is
                                        // shown as Page: 1.
                                        txtBookName.setText(filenameParameter.replace(".txt", "") + "\nPage: " + (position + 1));


                                        String s = pagerAdapter.s;
                                        // The page read aloud is the page shown: the adapter's own
                                        // part, cut by the lines-per-page setting. The literal
                                        // backslash-n pairs joined in here are real text, not
                                        // newlines; removeHtmlTags turns them into line breaks.
                                        String s1 = TextUtils.join("\\n\\n ", pagerAdapter.parts.get(position));
                                        readingText = removeHtmlTags(s1);
                                        Log.i(TAG, "run: readingText  :  " + readingText);
                                        // Marks fresh text for this page, which the continue step
                                        // in onDone waits for before reading on.
                                        isNextPage = true;
                                    }

                                });

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        };

                        // A rebuild through setAgainAdapter runs this whole block again; clearing
                        // first keeps a single listener, so each page change does its work once.
                        viewPager.clearOnPageChangeListeners();
                        viewPager.addOnPageChangeListener(changeListener);


                        // ViewPager does not call onPageSelected for the page it first shows, so
                        // it is called by hand on a later turn of the UI thread, giving
                        // readingText a value before any swipe.
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                int viewPagerCurrentItem = viewPager.getCurrentItem();
                                changeListener.onPageSelected(viewPagerCurrentItem);

                            }
                        });
                        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                            View page;
                            float position;

                            @SuppressLint("NewApi")
                            @Override
                            public void transformPage(View page, float position) {
                                this.page = page;
                                this.position = position;

                                // This is 1 for the centred page at position 0 and falls to 0 one
                                // full page away at position -1 or 1; position -0.5 gives 0.5.
                                final float normalizedposition = Math.abs(Math.abs(position) - 1);

                                // The style is read on every transform call, so a new choice takes
                                // effect on the next swipe without a rebuild.
                                String pageAnimation = settings.getString("PageChangingStyle", null);

                                if (pageAnimation != null) {

                                    switch (pageAnimation) {
                                        case "Fade":
                                            // A page at position 0.5 is drawn half transparent.
                                            page.setAlpha(normalizedposition);
                                            break;
                                        case "Big Scale":
                                            // Scale runs from 0.5 one page away up to 1 at centre;
                                            // position 0.5 gives 0.75.
                                            page.setScaleX(normalizedposition / 2 + 0.5f);
                                            page.setScaleY(normalizedposition / 2 + 0.5f);
                                            break;

                                        case "Small Scale":
                                            // Position 0.5 turns the page -15 degrees about its
                                            // vertical axis; Narrow below does the same at a third
                                            // of the angle.
                                            page.setRotationY(position * -30);
                                            break;

                                        case "Narrow":
                                            page.setRotationY(position * -10);
                                            break;

                                        // Normal leaves the page untouched, and so does any stored
                                        // value not listed here.
                                        case "Normal":
                                            break;
                                    }

                                } else {
                                    // With no style stored yet, pages turn as they do in Narrow.
                                    page.setRotationY(position * -10);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(mContext, "The File is Corrupted, Please Download Again.", Toast.LENGTH_LONG).show();
                    }


                    break;

                case 1:
                    // Sent when the book file is not at the expected path.
                    Toast.makeText(mContext, "File Not Found, Please Download Again", Toast.LENGTH_LONG).show();
                    break;

                case 2:
                    // Sent for any other read error after the file was opened.
                    Toast.makeText(mContext, "The File is corrupted or Ureadable, Please Download Again", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The theme has to be set before setContentView below; it is set only when a book name is
        // passed, and otherwise no theme is set here and night stays 0.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String s = data.getString("islamiSahittoText");
            if (s != null){
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                night = prefs.getInt("NightSahitto", 0);
                if (night != 0) {
                    setTheme(R.style.DayNightNoActionBar);
                    // Night also sets AppCompat's default night mode, which applies to the whole
                    // process, not just this screen.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    setTheme(R.style.AppThemeRandomNoActionBar);
                }
            }
        }


        setContentView(R.layout.sahitto__reading);
        mContext = this;

        imagePlaySettings = findViewById(R.id.imagePlaySettings);
        imagePlaySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeechAndFontSettings();
            }
        });
        imagePlayMedia = findViewById(R.id.imagePlayMedia);
        imagePlayMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any current speech is stopped and the engine shut down first; speakInBengali
                // then makes a new engine for the current page. The toast shows even when there is
                // no text to read yet.
                stopBanglaReading();
                speakInBengali( readingText);
                Toast.makeText(mContext, "বইটি পড়া শুরু হবে, একটু অপেক্ষা করুন  .........", Toast.LENGTH_LONG).show();
            }
        });
        imageStopMedia = findViewById(R.id.imageStopMedia);
        imageStopMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopBanglaReading();
            }
        });

        btn_day_night = findViewById(R.id.btn_day_night);
        btn_show_hide = findViewById(R.id.btn_show_hide);
        btn_show_all = findViewById(R.id.btn_show_all);
        btn_default_text_color = findViewById(R.id.btn_default_text_color);
        btn_black = findViewById(R.id.btn_black);
        btn_green = findViewById(R.id.btn_green);
        btn_purple = findViewById(R.id.btn_purple);
        bottom_layout_arrow = findViewById(R.id.llsecondBottomLinear);
        bottom_layout = findViewById(R.id.bottom_layout);
        layoutBookName = findViewById(R.id.layoutBookName);
        txtBookName = findViewById(R.id.txtBookName);
        card_view_one = findViewById(R.id.card_view_one);


        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();


        viewPager = findViewById(R.id.viewPager);
        txtLoading = findViewById(R.id.txtLoading);

        if (getIntent() != null) {
            // Reading starts only when a book name is given; otherwise the pager stays empty and
            // the loading text is never shown.
            if (getIntent().getStringExtra("islamiSahittoText") != null) {
                String go = getIntent().getStringExtra("islamiSahittoText");
                filenameParameter = go;
                new readFileInBackground().execute();
            }
        }
        // Uses night from the theme step above to colour the title and buttons.
        showSahittoLayout();

        btn_day_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the mode to switch to: "N" in day mode, "D" in night. The flip
                // is saved, this screen is finished, and the same intent is started again with the
                // book name, so onCreate applies the new theme and reopens the book at its saved
                // page.
                if (btn_day_night.getText().toString().equals("N")) {
                    editor.putInt("NightSahitto", 1);
                    editor.apply();
                    btn_day_night.setText("D");
                    finish();
                } else {
                    editor.putInt("NightSahitto", 0);
                    editor.apply();
                    btn_day_night.setText("N");
                    finish();
                }

                if (getIntent() != null) {
                    Intent intent = getIntent();
                    intent.putExtra("islamiSahittoText", filenameParameter);
                    startActivity(intent);
                }
            }
        });

        btn_default_text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each colour button stores a colour int under "sahittoFontColor" and re-attaches
                // the adapter so the pages are built again.
                int textview_default_textcolor = ContextCompat.getColor(mContext, R.color.textview_default_textcolor);
                editor.putInt("sahittoFontColor", textview_default_textcolor);
                editor.apply();
                toNotifyDatasetChanged();
            }
        });

        btn_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int black = ContextCompat.getColor(mContext, R.color.black);
                editor.putInt("sahittoFontColor", black);
                editor.apply();
                toNotifyDatasetChanged();
            }
        });

        btn_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dark_green = ContextCompat.getColor(mContext, R.color.dark_green);
                editor.putInt("sahittoFontColor", dark_green);
                editor.apply();
                toNotifyDatasetChanged();
            }
        });

        btn_purple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int colorPrimaryDark2 = ContextCompat.getColor(mContext, R.color.colorPrimaryDark2);
                editor.putInt("sahittoFontColor", colorPrimaryDark2);
                editor.apply();
                toNotifyDatasetChanged();
            }
        });


        btn_show_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the book card and both bottom bars, leaving only the button that brings
                // them back.
                if (card_view_one.getVisibility() == View.VISIBLE) {
                    card_view_one.setVisibility(View.GONE);
                    bottom_layout_arrow.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.GONE);
                    btn_show_all.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the card and the arrow bar; the colour bar stays hidden until the
                // colour button toggles it.
                card_view_one.setVisibility(View.VISIBLE);
                btn_show_all.setVisibility(View.GONE);
                bottom_layout_arrow.setVisibility(View.VISIBLE);
            }
        });

        btn_show_color = findViewById(R.id.btn_show_color);
        btn_show_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottom_layout.getVisibility() == View.VISIBLE) {
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                }

            }
        });


    }


    @SuppressLint("InflateParams")
    private void textToSpeechAndFontSettings() {
        // Stored values are seekbar steps. Speed and pitch are in tenths, so the defaults 8 and 10
        // mean rate 0.8 and pitch 1.0; text size 16 is used as it is.
        final int progress = settings.getInt("SahittoTxtSizeOption", 16);
        final int pitch = settings.getInt("sahittoVoicePitch", 10);
        final int speed = settings.getInt("sahittoVoiceSpeed", 8);
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        dialog.setTitle("Voice Options:");
        dialog.setIcon(R.drawable.iqra1);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.sahitto_reading_potions, null);
        final AppCompatSeekBar seekBarSpeed = dialoglayout.findViewById(R.id.seekVoiceSpeed);
        final AppCompatSeekBar seekBarPitch = dialoglayout.findViewById(R.id.seekVoicePitch);
        final AppCompatSeekBar seekBarFontSize = dialoglayout.findViewById(R.id.seekFontSize);
        Button btnOk = dialoglayout.findViewById(R.id.btnOk);
        Button btnStop = dialoglayout.findViewById(R.id.btnStop);
        Button btnFontStyle = dialoglayout.findViewById(R.id.btnFontStyle);
        final TextView txtSpeed = dialoglayout.findViewById(R.id.txtSpeed);
        final TextView txtPitch = dialoglayout.findViewById(R.id.txtPitch);
        final TextView txtFontSize = dialoglayout.findViewById(R.id.txtFontSize);
        Button btnChangingAnimation = dialoglayout.findViewById(R.id.btnChangingAnimation);
        Button btnPageLines = dialoglayout.findViewById(R.id.btnPageLines);

        dialog.setView(dialoglayout);
        final androidx.appcompat.app.AlertDialog alert = dialog.create();


        // Both choosers close this dialog before opening their own, while the font style chooser
        // opens over it.
        btnPageLines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perPageLines();
                alert.dismiss();
            }
        });

        btnChangingAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangingAnimation();
                alert.dismiss();
            }
        });

        btnFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sahittoFontStyle();
            }
        });


        // Progress is set before the listener is attached, so showing the stored value writes
        // nothing and does not restart speech.
        seekBarSpeed.setProgress(speed);
        txtSpeed.setText("Voice Speed: " + ((float) speed / 10));
        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every drag step is saved; progress 12 shows as 1.2 and becomes rate 1.2 at the
                // next engine start.
                editor.putInt("sahittoVoiceSpeed", i);
                editor.apply();
                txtSpeed.setText("Voice Speed: " + (float) (i) / 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, speech restarts from the top of the current page, because rate and
                // pitch are only read when a new engine initialises.
                stopBanglaReading();
                speakInBengali( readingText);

            }
        });


        seekBarPitch.setProgress(pitch);
        txtPitch.setText("Voice Pitch: " + ((float) pitch / 10));
        seekBarPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editor.putInt("sahittoVoicePitch", i);
                editor.apply();
                txtPitch.setText("Voice Pitch: " + (float) (i) / 10);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                stopBanglaReading();
                speakInBengali( readingText);

            }
        });


        seekBarFontSize.setProgress(progress);
        txtFontSize.setText("Font Size: " + progress);
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editor.putInt("SahittoTxtSizeOption", i);
                editor.apply();
                txtFontSize.setText("Font Size: " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Pages are rebuilt only on release, by re-attaching the adapter, not on every
                // drag step.
                toNotifyDatasetChanged();

            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopBanglaReading();
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.show();
    }


    /**
     * Returns the same array when its runtime type is already String[]; otherwise it copies each
     * element's toString into a new array. The CharSequence[] literals in this class take the
     * copying branch.
     */
    static public String[] convertToStringArray(CharSequence[] charSequences) {
        if (charSequences instanceof String[]) {
            return (String[]) charSequences;
        } else {
            String[] strings = new String[charSequences.length];
            for (int i = 0; i < charSequences.length; i++) {
                strings[i] = charSequences[i].toString();
            }
            return strings;
        }
    }


    private void perPageLines() {
        final CharSequence[] items = new CharSequence[]{"10 Lines", "15 Lines", "18 Lines", "20 Lines", "22 Lines",
                "25 Lines", "30 Lines", "35 Lines", "40 Lines", "45 Lines", "50 Lines", "60 Lines", "70 Lines",
                "80 Lines", "90 Lines", "100 Lines"};

        int index;
        String value = settings.getString("LinesPerPage", "15 Lines");
        String[] strings = convertToStringArray(items);

        // "15 Lines" is item 1. Any other stored text is looked up, and text not in the list gives
        // -1, so no item is shown as checked.
        if (value != null && value.equalsIgnoreCase("15 Lines")){
            index = 1;
        }else if (value != null){
            index = Arrays.asList(strings).indexOf(value);
        }else {
            index = 0;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Set Lines Per Page.....");
        builder.setIcon(R.drawable.iqra1);
        builder.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // A choice is saved and the pages are rebuilt at once; OK only closes the dialog.
                String selectedSpeed = items[item].toString();
                editor.putString("LinesPerPage", selectedSpeed);
                editor.apply();
                setAgainAdapter();

            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void ChangingAnimation() {
        CharSequence[] items = new CharSequence[]{"Normal", "Fade", "Big Scale", "Small Scale", "Narrow"};
        // With no style stored, "none" maps to Normal, item 0, as the checked item.
        String value = settings.getString("PageChangingStyle", "none");
        String[] strings = convertToStringArray(items);
        int index;
        if (value != null && value.equalsIgnoreCase("none")){
            index = 0;
        }else if (value != null){
            index = Arrays.asList(strings).indexOf(value);
        }else {
            index = 0;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Page Changing Style.....");
        builder.setIcon(R.drawable.iqra1);
        builder.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                String selectedSpeed = items[item].toString();
                editor.putString("PageChangingStyle", selectedSpeed);
                editor.apply();
                // 200 ms after a choice, the pager turns one page forward, wrapping from the last
                // page to the first, so the new style shows at once.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(getNextPossibleItemIndex(+1), true);
                    }
                }, 200);
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    private void sahittoFontStyle() {
        CharSequence[] items = new CharSequence[]{"ROBOTO", "SOLAIMANLIPI", "HANDWRITING"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Set Font Style.....");
        builder.setIcon(R.drawable.iqra1);
        // setItems closes the dialog on the first tap, unlike the single-choice lists above.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selectedSpeed = items[item].toString();
                editor.putString("sahittoFontStyle", selectedSpeed);
                editor.apply();
                toNotifyDatasetChanged();
                Toast.makeText(getApplicationContext(), "Font Style Sets..." + String.valueOf(items[item]), Toast.LENGTH_LONG).show();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    private void stopBanglaReading() {
        // Clearing wasReading here also cancels a pending auto-continue. The shared engine is
        // stopped and shut down but left in the field until the next speakInBengali replaces it;
        // errors are only printed.
        wasReading = false;
        if (Common.textToSpeechService != null) {
            try {
                Common.textToSpeechService.stop();
                Common.textToSpeechService.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on while this activity is in front, during both reading and listening.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped before teardown so the shared engine does not go on after the book is
        // closed.
        stopBanglaReading();
        super.onDestroy();
    }


    /**
     * A new engine is made on each call with text to read; language, rate and pitch are set only after init
     * succeeds. The speaking itself starts from onInit, so it never begins before that.
     */
    private void speakInBengali(final String readingText) {

            // Null means no page text has been set yet, for example when play is pressed before
            // the first page is ready.
            if (readingText == null) return;
            Common.textToSpeechService = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {

                        // Bengali is chosen by its bare language code; missing data and no support
                        // both end in a toast and no speech.
                        int result = Common.textToSpeechService.setLanguage(new Locale("bn"));
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Toast.makeText(mContext, "Speech Service Not Ready", Toast.LENGTH_SHORT).show();
                        } else {

                            // UtteranceProgressListener callbacks arrive off the UI thread, so the
                            // page turn below is posted to the pager.
                            Common.textToSpeechService.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                @Override
                                public void onStart(String utteranceId) {


                                }

                                @Override
                                public void onDone(String utteranceId) {

                                    Log.i(TAG, "onDone: called 1");

                                    // The engine is shut down after each page, and a new one is
                                    // made for the next. wasReading is set after stopBanglaReading
                                    // because that call clears it; isNextPage is cleared so only
                                    // text set for the new page counts.
                                    stopBanglaReading();
                                    isNextPage = false;
                                    wasReading = true;
                                    viewPager.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On the last page the wrapped index is 0, so reading
                                            // ends there instead of starting over. With 5 pages,
                                            // index 4 gives 0 and stops; index 2 gives 3 and
                                            // turns.
                                            if (getNextPossibleItemIndex(+1) != 0) {
                                                viewPager.setCurrentItem(getNextPossibleItemIndex(+1), true);

                                                // read on once the next page has set the new text
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The 100 ms lets the page listener set readingText.
                                                        // If the user stopped in the meantime, or low memory
                                                        // delayed the listener so isNextPage is still false,
                                                        // nothing more is read.
                                                        if (wasReading && isNextPage) {
                                                            speakInBengali(Sahitto_Reading.this.readingText);
                                                        }

                                                    }
                                                }, 100);
                                            }
                                        }
                                    }, 50);


                                }

                                @Override
                                public void onError(String utteranceId) {

                                }
                            });

                            // Rate and pitch come from the stored tenths each time a new engine
                            // starts; 8 and 10 become 0.8 and 1.0.
                            int pitch = settings.getInt("sahittoVoicePitch", 10);
                            int speed = settings.getInt("sahittoVoiceSpeed", 8);
                            Common.textToSpeechService.setSpeechRate((float) speed / 10);
                            Common.textToSpeechService.setPitch((float) pitch / 10);

                            startSpeaking(readingText);
                        }

                    } else {
                        Toast.makeText(mContext, "Speech Service Not Ready, Please Try Again....", Toast.LENGTH_LONG).show();
                    }
                }
            });

    }

    /**
     * QUEUE_ADD appends to the engine's queue. From API 21 the four-argument speak is used, which
     * passes an utterance id for the progress listener to report.
     */
    private void startSpeaking(String readingText) {
        if (Build.VERSION.SDK_INT >= 21) {
            Common.textToSpeechService.speak(speakingText(readingText), TextToSpeech.QUEUE_ADD, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
        } else {
            //noinspection deprecation
            Common.textToSpeechService.speak(speakingText(readingText), TextToSpeech.QUEUE_ADD, null);
        }
    }

    private String speakingText(String str) {
        // The order of these steps matters. Abbreviations are expanded first, while their brackets,
        // dots and colons are still there; then markup and brackets are stripped, and words are
        // swapped for forms that read better aloud. Anything after an
        // asterisk on a line is dropped; "." does not cross real newlines, so only that line's
        // tail is lost.
        str = str
                .replace("(আ)", "আলাইহিমুস সালাম")
                .replace("আঃ", "আলাইহিমুস সালাম")
                .replace("আ.", "আলাইহিমুস সালাম")
                .replace("আ:", "আলাইহিমুস সালাম")
                .replace("(রা)", "রাদিআল্লাাহু আনহু")
                .replace("রা.", "রাদিআল্লাাহু আনহু")
                .replace("রা:", "রাদিআল্লাাহু আনহু")
                .replace("রাঃ", "রাদিআল্লাাহু আনহু")
                .replace("(সা)", "সাল্লাল্লাহু আলাইহে ওয়া সাল্লাম")
                .replace("(সা.)", "সাল্লাল্লাহু আলাইহে ওয়া সাল্লাম")
                .replaceAll("\\<.*?\\>", "")
                .replaceAll("\\)?\\]?\\]", "")
                .replaceAll("\\]?\\]", "")
                .replace("(", "")
                .replace(")", ",")
                .replace("[", "")
                .replace("#", "")
                .replace("]", ",")
                .replace(":", ",")
                .replace("-", ",")
                .replaceAll("\\.*", "")
                .replace("\\n", "")
                .replace("*", "*। ")
                .replaceAll("\\*.*", "")
                .replace("নিয়ামত", "নিআমত্")
                .replace("মু’মিন", "মুমিন")
                .replace("গযব", "গজব")
                .replace("\u2019", "")
                .replace("আল্লাহ", "আল্লাহ্")
                .replace("হিদায়াত", "হিদায়াত্,")
                .replace("মুশরিক", "মুশ্ রিক")
                .replace(" বা ", " ,বা, ")
                .replace(" অথবা ", " অথবা, ")
                .replace(" এবং ", " ,এবং, ")
                .replace("সে", "শে")
                .replace("রসূলদের", "রসুল্দের")
                .replace("প্রতিষ্ঠিত", "প্রতিষ্ঠিতো")
                .replace("দাওয়াত", "দাওআত্")
                .replace("য়া", "আ")
                .replace("তাসবীহ", "তাস্ বিহ্")
                .replace("ূ", "ু")
                .replace("ী", "ি")
                .replace("আর একটি", " আরেকটি ")
                .replace(" কোন ", " কোনো ");

        // Real line breaks from the page survive, while dots, angle-bracket tags, round and square
        // brackets and '#' are removed, and ')', ']', ':' and '-' become commas.
        return str;
    }


    /**
     * Returns the page offSet steps from the current one, wrapped by the page count: with 5 pages
     * and offSet +1, current 4 gives 0 and current 1 gives 2. Returns 0 when no adapter is set or
     * the target falls below 0.
     */
    private int getNextPossibleItemIndex(int offSet) {
        Log.i(TAG, "onDone: getNextPossibleItemIndex: 1");
        int currentIndex = viewPager.getCurrentItem();


        if (viewPager.getAdapter() == null) {
            Log.i(TAG, "onDone: getNextPossibleItemIndex: 2");
            return 0;
        }

        int maxItemCount = viewPager.getAdapter().getCount();
        if (currentIndex + offSet < 0) {
            Log.i(TAG, "onDone: getNextPossibleItemIndex: 3");
            return 0;
        } else {
            Log.i(TAG, "onDone: getNextPossibleItemIndex: 4 " + Math.abs(currentIndex + offSet) % maxItemCount);
            return Math.abs(currentIndex + offSet) % maxItemCount;
        }

    }

    /**
     * Detaching and re-attaching the same adapter makes ViewPager drop and re-create its page
     * views, so pages are built again with whatever settings the adapter reads. Does nothing
     * before the book has loaded.
     */
    private void toNotifyDatasetChanged() {
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the method above, this makes a new adapter: message 0 runs the whole setup again from
     * the lines already in lineList, restoring the saved page and the page listener.
     */
    private void setAgainAdapter() {
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setAdapter(null);
            myHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Reads the book off the UI thread; onPreExecute runs on the UI thread before the read begins.
     */
    class readFileInBackground extends AsyncTask<Void, Void, Void> {
        File fileAlreadyFound;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setVisibility(View.VISIBLE);

            //check root folder existence in each run
            File file = Common.commonDir();
            if (!file.exists()) file.mkdirs();

            //check IslamiSahitto folder and creat those, if don't exist
            File folderIslamiSahitto = new File(file + "/IslamiSahitto");
            if (!folderIslamiSahitto.exists()) folderIslamiSahitto.mkdirs();

            // Path of the book inside IslamiSahitto; whether the file exists is only found out by
            // the read below.
            fileAlreadyFound = new File(folderIslamiSahitto + "/" + filenameParameter);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new list each run, filled line by line without line ends.
            lineList = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new FileReader(fileAlreadyFound))) {
                String line;
                while ((line = in.readLine()) != null) lineList.add(line);
                // Sent only after the whole file has been read, so the handler always sees the
                // full list.
                myHandler.sendEmptyMessage(0);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(1);
            } catch (IOException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(2);
            }

            return null;
        }
    }

    private void showSahittoLayout() {

        // Colours follow night as read in onCreate, not the live preference value.
        if (night != 0) {
            btn_day_night.setText("D");
            txtBookName.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            btn_day_night.setBackgroundColor(getResources().getColor(R.color.semiblack));
            btn_show_hide.setBackgroundColor(getResources().getColor(R.color.semiblack));
        } else {
            btn_day_night.setText("N");
            txtBookName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary2));
            btn_day_night.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
            btn_show_hide.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
        }


    }


    /**
     * Literal backslash-n pairs become <br/>, and Html.fromHtml turns the result into plain text,
     * dropping tags and making each <br/> a line break. For a, two backslash-n pairs, then
     * b<b>c</b>, the result is a, two line breaks, then bc. Flag 0 on API 24 and up is the legacy
     * mode.
     */
    public String removeHtmlTags(String s) {
        String newString;
        if (Build.VERSION.SDK_INT >= 24)
            newString = Html.fromHtml(s.replace("\\n", "<br/>"), 0).toString();
        else newString = Html.fromHtml(s.replace("\\n", "<br/>")).toString();

        return newString;
    }

    /**
     * Splits list into consecutive runs of L items, each copied into its own ArrayList. 7 items
     * with L of 3 give parts of sizes 3, 3 and 1; an empty list gives no parts.
     */
    static <T> List<List<T>> chopped(List<T> list, final int L) {
        List<List<T>> parts = new ArrayList<>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + L))));
        }
        return parts;
    }


    /**
     * If less than 10% of the maximum heap is free, this waits five seconds and checks again;
     * otherwise it runs the task at once. With a 256 MB limit and 240 MB in use, 6.25% is free, so
     * it waits. On the UI thread the wait is a delayed post, so the task runs later; any other
     * thread that calls it is blocked while waiting.
     */
    public static void waitForGarbageCollector(final Runnable runnable) {
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        // Despite its name, this is a fraction of the maximum heap: 200 MB used of 256 MB gives
        // about 0.78, leaving 22% free, so the task runs at once.
        double memoryUsedPercentage = (((runtime.totalMemory() - runtime.freeMemory()) / (double) maxMemory));
        if (((1 - memoryUsedPercentage) < 0.1)) {
            // Sleeping on the UI thread would block the screen, so the check is retried by a post;
            // the return keeps the task from also running now.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waitForGarbageCollector(runnable);
                    }
                }, 5000);
                return;
            }
            // Off the UI thread, the caller sleeps and checks again, repeating until enough heap
            // is free.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("memoryError", e.toString());
            }
            waitForGarbageCollector(runnable);
        } else runnable.run();
    }


    /**
     * Required by TextListener, since this activity is passed to the adapter through transferText.
     * Text sent here is not used; readingText is built from the adapter's parts instead.
     */
    @Override
    public void onGetTextFromViewPager(String text) {


    }

}
