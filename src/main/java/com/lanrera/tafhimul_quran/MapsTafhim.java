/*
 * Shows a scrollable list of map titles, one button per title, and hands the link paired with a
 * title to a web-search app when its button is tapped. onCreate picks the theme from the stored
 * "Night" preference, inflates the layout and binds the inner SimpleAdapter to the list. It passes
 * the two parallel arrays so that row i shows headingArrays[i] and opens urlArray[i]. The adapter
 * first targets the Google search app directly, then retries with any app that handles web
 * searches, and shows a toast if neither starts. loadImage separately wraps a locally stored image
 * file in an HTML page and starts this activity with it in the extras.
 */
package com.lanrera.tafhimul_quran;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class MapsTafhim extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "com.example.tafhimul_quran.MESSAGE";
    String TAG = "image";
public static final String EXTRA_MESSAGE_TWO = "com.example.tafhimul_quran.MESSAGE";
    /**
     * Row labels. The list gets exactly one row per entry here, because this array is what the
     * adapter is built on, and entry i is paired by index with urlArray[i].
     */
    String[] headingArrays = {
            "হযরত ইবরাহীম আ: এর হিজরতের পথ",
            "হজ্বের পবিত্র স্থানসমূহের চিত্র",
            "ওহুদ যুদ্ধক্ষেত্রের নকশা",
            "বনী ইসরাঈলের মরু পরিক্রমা",
            "অসংখ্য বক্র পথের মধ্যে একটি মাত্র সরল পথ",
            "সুরা আ’রাফে উল্লেখিত জাতিসমূহের এলাকা",
            "বনী ইসরাঈলের নির্গমন পথ ",
            "কুরাইশদের বাণিজ্যিক পথ",
            "মদীনা থেকে বদর পর্যন্ত",
            "বদর যুদ্ধের মানচিত্র",
            "কওমে নূহ এর এলাকা ও জুদী পাহাড়",
            "তাবুক যুদ্ধকালীন অবস্থায় আরবের চিত্র",
            "হযরত ইউসুফ আ: এর কাহিনী সংক্রান্ত মানচিত্র",
            "হযরত মুসা আ: এর পরবর্তী ফিলিস্তিন",
            "হযরত দাঊদ ও সোলায়মান আ: এর সাম্রাজ্য",
            "বনী ইসরাঈলদের দুই রাষ্ট্র ইয়াহুদীয়া ও ইসরাঈল",
            "মুকাবিয়া শাসন আমলের ফিলিস্তিন",
            "মহান হিরোদ সাম্রাজ্য ",
            "হযরত ঈসা আ: এর আমলে ফিলিস্তিন",
            "হযরত মূসা আ: ও খিজির আ: এর কিসসা সংক্রান্ত মানচিত্র",
            "যুলকারনাইন এর কিসসা সংক্রান্ত মানচিত্র",
            "কা’বা শরীফের নকশা",
            "বনিল মুসতালিক যুদ্ধক্ষেত্রের নকশা",
            "আল আলা পাহাড়",
            "মাদায়েনে সালেহ (আ:) পাহাড়",
            "মাদায়েনে সালেহ (আ:)-এর কিছু সংখ্যক সামূদীয় অট্টালিকা (১)",
            "মাদায়েনে সালেহ (আ:)-এর সামূদীয় অট্টালিকা (১)",
            "পেট্টায় নিবতী পদ্ধতির একটি অট্টালিকা (১)",
            "মাদায়েনে সালেহ (আ:)-এর কিছু সংখ্যক সামূদীয় অট্টালিকা (২)",
            "পেট্টায় নিবতী পদ্ধতির একটি অট্টালিকা (২)",
            "মাদায়েনে সামুদীয় পদ্ধতির একটি অট্টালিকা (২)",
            "মাদায়েনে সালেহ আ: এর উষ্ট্রী যে কূপে পানি পান করত",
            "তূর পাহাড়ের পাদদেশে অবস্থিত সেন্ট ক্যাথারাইন গীর্জা",
            "তূর পাহাড়ে সেন্ট ক্যাথারাইন গীর্জা যেখানে হযরত মূসা আ: বৃক্ষকুঞ্জে প্রজ্জলিত আগুন দেখেছিলেন",
            "যে \u200dবৃক্ষের ওপর হযরত মূসা আ: আল্লাহর বানী শুনেছেন",
            "মাদয়ান উপত্যকা",
            "রাসুলুল্লাহ সা: এর সময়ে আরবের বিভিন্ন গোত্রের এলাকা",
            "প্রকৃত মসীহ এর অবতীর্ণ হওয়ার স্থান",
            "ইসরাঈলী নেতৃবৃন্দ যে ইয়াহুদী রাষ্ট্রের স্বপ্ন দেখেছিল",
            "খন্দক যুদ্ধক্ষেত্রের নকশা",
            "আহক্বাফ মরুভূমি",
            "নাখলা উপত্যকা - যেখানে জ্বিনরা কুরআন তেলাওয়াত শুনেছিল",
            "হিজরতের পর মদীনায় ইয়াহুদী অবস্থানসমূহ",
            "সকল মানচিত্রে লিংক একত্রে",
    };

    /**
     * Links matched to headingArrays by position. A click reads urlArray[position] for a row index
     * below headingArrays.length, so this array must be at least that long or the click throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] urlArray={
            "https://tafsir-atlas.example/2020/10/blog-post_16.html",
            "https://tafsir-atlas.example/2020/10/blog-post_12.html",
            "https://tafsir-atlas.example/2020/10/blog-post_96.html",
            "https://tafsir-atlas.example/2020/10/blog-post_24.html",
            "https://tafsir-atlas.example/2020/10/blog-post_6.html",
            "https://tafsir-atlas.example/2020/10/blog-post_56.html",
            "https://tafsir-atlas.example/2020/10/blog-post_50.html",
            "https://tafsir-atlas.example/2020/10/blog-post_0.html",
            "https://tafsir-atlas.example/2020/10/blog-post_92.html",
            "https://tafsir-atlas.example/2020/10/blog-post_68.html",
            "https://tafsir-atlas.example/2020/10/blog-post_25.html",
            "https://tafsir-atlas.example/2020/10/blog-post_86.html",
            "https://tafsir-atlas.example/2020/10/blog-post_79.html",
            "https://tafsir-atlas.example/2020/10/blog-post_83.html",
            "https://tafsir-atlas.example/2020/10/blog-post_57.html",
            "https://tafsir-atlas.example/2020/10/blog-post_45.html",
            "https://tafsir-atlas.example/2020/10/blog-post_70.html",
            "https://tafsir-atlas.example/2020/10/blog-post_15.html",
            "https://tafsir-atlas.example/2020/10/blog-post_9.html",
            "https://tafsir-atlas.example/2020/10/blog-post_11.html",
            "https://tafsir-atlas.example/2020/10/blog-post_90.html",
            "https://tafsir-atlas.example/2020/10/blog-post_17.html",
            "https://tafsir-atlas.example/2020/10/blog-post_32.html",
            "https://tafsir-atlas.example/2020/10/blog-post_2.html",
            "https://tafsir-atlas.example/2020/10/blog-post_48.html",
            "https://tafsir-atlas.example/2020/10/blog-post_72.html",
            "https://tafsir-atlas.example/2020/10/blog-post_3.html",
            "https://tafsir-atlas.example/2020/10/blog-post_35.html",
            "https://tafsir-atlas.example/2020/10/blog-post_44.html",
            "https://tafsir-atlas.example/2020/10/blog-post_62.html",
            "https://tafsir-atlas.example/2020/10/blog-post_13.html",
            "https://tafsir-atlas.example/2020/10/blog-post_41.html",
            "https://tafsir-atlas.example/2020/10/blog-post_80.html",
            "https://tafsir-atlas.example/2020/10/blog-post_73.html",
            "https://tafsir-atlas.example/2020/10/blog-post_43.html",
            "https://tafsir-atlas.example/2020/10/blog-post_31.html",
            "https://tafsir-atlas.example/2020/10/blog-post_95.html",
            "https://tafsir-atlas.example/2020/10/blog-post_29.html",
            "https://tafsir-atlas.example/2020/10/blog-post_93.html",
            "https://tafsir-atlas.example/2020/10/blog-post_40.html",
            "https://tafsir-atlas.example/2020/10/blog-post_7.html",
            "https://tafsir-atlas.example/2020/10/blog-post_21.html",
            "https://tafsir-atlas.example/2020/10/blog-post_69.html",
            "https://tafsir-atlas.example/2020/10/blog-post_18.html",
            "https://tafsir-atlas.example/2020/10/blog-post_30.html",


    };

    /**
     * Set to this activity in onCreate, and both the adapter construction and loadImage rely on
     * it, so it is null until onCreate runs.
     */
    private Context mContext;


    /**
     * Inner adapter that turns each heading into a button. Its fields shadow the activity's
     * mContext and urlArray, so inside it those names mean the values passed to the constructor.
     */
    public class SimpleAdapter extends ArrayAdapter<String> {
        String[] headingArray;
        Context mContext;
        int resourceLayout;
        String[] urlArray;

        public SimpleAdapter(Context context, int resource, String[] heading, String[] urlArray) {


            // Passing heading to super makes getCount equal heading.length, which bounds every
            // position handed to getView.
            super(context, resource, heading);
            this.headingArray = heading;
            this.resourceLayout = resource;
            this.mContext = context;
            this.urlArray = urlArray;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one; only a fresh row is inflated
            // from maps_list_item, with no parent.
            if (view == null) {
                view = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.maps_list_item, null);
            }
            // The button is looked up on every call because a recycled row may come from any
            // earlier position.
            final Button button = view.findViewById(R.id.btnMaps);

            // A null heading leaves the button's text and listener untouched.
            if (headingArray[position] != null) {
                button.setText(headingArray[position]);

                // A new listener is set on each call so that a recycled button always opens the
                // link for its current position, captured through the final parameter.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only when the array or its entry is missing is the toast shown instead
                        // of launching anything.
                        if (urlArray == null || urlArray[position] == null) {
                            Toast.makeText(mContext, "Link Not Found", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // open the link through the Google search app
                            Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
                            // Targets a fixed component of the Google search app. If that app is
                            // absent, startActivity throws and the catch block below takes over.
                            search.setClassName("com.google.android.googlequicksearchbox",
                                    "com.google.android.googlequicksearchbox.SearchActivity");

                            search.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            search.addFlags(Intent.FLAG_FROM_BACKGROUND);

                            // The link travels as the search query text, not as intent data, so
                            // the receiving app decides how to treat it.
                            search.putExtra(SearchManager.QUERY, urlArray[position]);

                            mContext.startActivity(search);


                        } catch (Exception ex) {
                            // Any exception from the first attempt, not only a missing app, leads
                            // to this retry.
                            ex.printStackTrace();

                            // fall back to any app that handles web searches
                            Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
                            // Uses the same flags and query as the first attempt but sets no class
                            // name, so the system resolves any activity that accepts
                            // ACTION_WEB_SEARCH.
                            search.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            search.addFlags(Intent.FLAG_FROM_BACKGROUND);

                            search.putExtra(SearchManager.QUERY, urlArray[position]);

                            try {
                                // If nothing on the device handles web searches, the toast is the
                                // only feedback and the exception is not rethrown.
                                mContext.startActivity(search);
                            } catch (ActivityNotFoundException notFound) {
                                Toast.makeText(mContext, "No app found to open the link", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
            return view;
        }
    }
    private void loadImage(String FileName, String heading, String url) {

        File file = Common.commonDir();
        if (!file.exists())
            file.mkdirs();
        // The subfolder path is built by concatenating the parent File's path string with a slash
        // and the name.
        file = new File(file + "/tafhim_maps");
        if (!file.exists())
            file.mkdirs();
        File imgFile = new File(file + "/" + FileName);
        if (imgFile.exists()) {
            final String fileLocation = "file://" + imgFile.toString();
            final String data = "<html><head></head><body><img src=\"" + fileLocation + "\"></body></html>";
            Intent webView = new Intent(mContext,MapsTafhim.class);
            Bundle extras = new Bundle();
            extras.putString("FILE_PATH", data);

            extras.putString("TEXTVIEW_HEADING", heading);
            extras.putString("BORNONA",url);
            webView.putExtras(extras);
            startActivity(webView);
        } else {
            Intent webView = new Intent(mContext,MapsTafhim.class);
            startActivity(webView);
        }
    }
    /**
     * Stored "Night" preference value; any nonzero value selects dark mode.
     */
    int night;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        night = pref.getInt("Night", 0);
        // setTheme is called before setContentView so that the chosen theme applies to the
        // inflated layout.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            // setDefaultNightMode applies to the whole app, not just this screen.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);


        } else {
            // When Night is 0, the theme is handled by a ThemeColors instance built for this
            // activity with false, and the instance itself is not kept.
            ThemeColors themeColors = new ThemeColors(MapsTafhim.this, false);
        }
        setContentView(R.layout.activity_web_view);

        // mContext must be set before the adapter is built, because the adapter inflates rows and
        // starts activities through it.
        mContext = MapsTafhim.this;
        SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, R.layout.maps_list_item, headingArrays,urlArray);

        ListView lv = findViewById(R.id.mapsListView);
        lv.setAdapter(simpleAdapter);
        // A divider height of 0 removes the divider lines between the button rows.
        lv.setDividerHeight(0);
    }


}
