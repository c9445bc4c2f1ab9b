/*
 * Shows the home screen of a Quran reading app: a sura list with a header for the last saved
 * reading place and a rules button, a footer with rate and share buttons, an options menu and a
 * bottom navigation bar. Tapping a list row maps its position to a fixed row id and opens
 * TokenActivity with it. One menu item opens an extra database, which must first pass a file-size
 * check and a storage-permission request. The default preferences are shared state: onCreate and
 * onResume read the last-read keys, and startZilalilQuran writes a flag before launching.
 * Notification text in the launch intent or a new intent is split into a title and body for a
 * dialog, and the link handling and filterable adapter below lean on this activity's helpers.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Internal_Browser.Webview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the list, header views and preference handles as fields so that onResume, the click
 * listeners and the permission callbacks can reach what onCreate set up; none of them may be used
 * before onCreate has run, since settings and mContext are null until then.
 */
public class _StartActivitySuraList extends AppCompatActivity {
    /**
     * Last saved sura and ayah strings read from preferences; both are null until a place is
     * saved, and only the sura name decides whether the header row is shown.
     */
    String lastReadSuraName,lastReadAyahNumber;
    /**
     * Header views found in onCreate and updated again in onResume; they stay null if inflating
     * the header failed inside the try block.
     */
    TextView txtViewLastRead;
    LinearLayout lastReadlayout;
    ListAdapter adapter;
    ListView listView;
    /**
     * Night flag read from the "Night" preference; any non-zero value selects the dark theme and
     * the night text colour for the header and the list rows.
     */
    int night;
    /**
     * Assigned to this activity in onCreate; dialogs, toasts and intents started from listeners go
     * through it, so it must be set before any of them can run.
     */
    private Context mContext;
    /**
     * Default shared preferences and one editor, both created once in onCreate and reused for
     * every read and write in this class.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Request code sent with the storage-permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Builds the menu and decides whether the download item shows; the check runs every time the
     * menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.suralist_activity_menu, menu);
        // The download item is made visible only when checkZilalilQuran reports "no"; otherwise it
        // keeps the visibility the menu resource gives it. The check can create folders and delete
        // a short database file as a side effect.
        MenuItem fezilalilQuran = menu.findItem(R.id.btnDownloadFezilalil);
       String zilalilQuranCheck = checkZilalilQuran();
       if(zilalilQuranCheck.equals("no")){
           fezilalilQuran.setVisible(true);
       }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles each menu id in a separate if block, then always passes the item on to the
     * superclass; the search and tafsir screens are started through a Handler after a 10 ms delay
     * rather than directly inside the callback.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item ) {
        int id = item.getItemId();
        if (id == R.id.btnSearch) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(mContext,ArabicSearch.class));
                }
            }, 10);
        }
        if (id == R.id.btnOnlyTafsir) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(mContext,TokenExplShow.class));
                }
            }, 10);
        }
        // Storage access is needed before the database check. When a permission is missing, the
        // request goes out and the flow continues in onRequestPermissionsResult, which calls
        // downloadOrOpenFezilalil itself once both are granted.
        if (id == R.id.btnDownloadFezilalil) {
            Toast.makeText(mContext,"\u09ab\u09c0 \u09af\u09bf\u09b2\u09be\u09b2\u09bf\u09b2 \u0995\u09c1\u09b0\u0986\u09a8 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1...",Toast.LENGTH_LONG).show();
            if(!checkAndRequestPermissions()){
                checkAndRequestPermissions();
            }else{
                downloadOrOpenFezilalil();
            }
        }

        // Opening the swipe reader is left to Common, which receives this activity as its context.
        if (id == R.id.btnTafheemSwipe) {
                Common.openOnlyTafheemSwipe(mContext);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the extra database reader when the file check answers "yes" and otherwise hands over
     * to the download screen; it is reached only after both storage permissions are granted,
     * because the check reads and writes the shared folder.
     */
    private void downloadOrOpenFezilalil(){
        String zilalilQuranCheck = checkZilalilQuran();
        if (zilalilQuranCheck.equals("yes")) {
            startZilalilQuran();
        }else{
            confirmDownload();
        }
    }


    private void confirmDownload() {

        // Starts _StartActivity with the extra "downloadZilalil" set to the same string; this
        // activity only passes the request on and shows a toast, and it stays open underneath.
        Intent intent = new Intent(this,_StartActivity.class).putExtra("downloadZilalil","downloadZilalil");
        startActivity(intent);
        Toast.makeText(mContext," \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 \u09ab\u09c0 \u09af\u09bf\u09b2\u09be\u09b2\u09bf\u09b2 \u0995\u09c1\u09b0\u0986\u09a8 \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964 ",Toast.LENGTH_LONG).show();

    }

    private void startZilalilQuran() {

        Intent TokenActivity = new Intent(this, com.lanrera.tafhimul_quran.TokenActivity.class);
        // The "fezilalilquran_Token" flag is written before TokenActivity starts; apply() updates
        // the in-memory preferences at once, so the new screen can read "on" even though the disk
        // write finishes later.
        editor.putString("fezilalilquran_Token","on");
        editor.apply();
        startActivity(TokenActivity);

    }

    /**
     * Returns the strings "yes" or "no" rather than a boolean, and callers compare with equals.
     * Both directory levels are created on demand, so the call has file-system side effects even
     * when the answer is "no".
     */
    private String checkZilalilQuran() {
        File HomeDir = Common.commonDir();
        if (!HomeDir.exists())
            HomeDir.mkdirs();
        File mHomeDir = new File(HomeDir+"/Darsul_Quran");
        if (!mHomeDir.exists())
            mHomeDir.mkdirs();

        // The database and its journal are expected side by side in the same folder, and the
        // journal is only ever deleted, never checked.
        File zilalilDB = new File(mHomeDir+"/fezilalilquran.db");
        File zilalilDBjournal = new File(mHomeDir+"/fezilalilquran.db-journal");

        if (zilalilDB.exists()) {
            long dbSize = zilalilDB.length();
            // A database counts as present only if it is larger than 44040192 bytes. A file at or
            // below that size is deleted together with its journal, so the next check starts from
            // a missing file and the download menu item shows again.
            if (dbSize > 44040192) {
                return "yes";
            } else {
                zilalilDB.delete();
                zilalilDBjournal.delete();
            }
        }
        return "no";
    }

    /**
     * Re-reads the last saved place each time the screen returns to the front, so a place saved in
     * another screen appears without recreating the activity; the layout is only made visible
     * here, never hidden again.
     */
    @Override
    protected void onResume() {
        lastReadSuraName = settings.getString("lastReadSuraName",null);
        lastReadAyahNumber = settings.getString("lastReadAyahNumber",null);
        if(lastReadSuraName!=null) {
            lastReadlayout.setVisibility(View.VISIBLE);
            txtViewLastRead.setText("Last Saved:  \u09b8\u09c1\u09b0\u09be \u09a8\u0982: " + lastReadSuraName + "  \u0986\u09df\u09be\u09a4 \u09a8\u0982: " + lastReadAyahNumber);

        }
        super.onResume();
    }

    /**
     * Asks Firebase Instance ID for this install's token asynchronously and only logs it; a failed
     * task is logged and a null result is skipped, and nothing is returned to the caller.
     */
    public static void getFirebaseToken(final Context pContext) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("firebaseToken", "getInstanceId failed");
                            return;
                        }

                        // Get new Instance ID token
                        if( task.getResult()!=null){
                            String mToken = task.getResult().getToken();
                            Log.w("firebaseToken", mToken);
                        }

                    }
                });
    }

    /**
     * Builds the screen in a fixed order: theme, content view, context and preferences, list
     * header and footer, adapter, click listener, title, bottom navigation, and finally the
     * notification check that may open a dialog over it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(this);
        night = pref.getInt("Night",0);
        // The theme has to be chosen before setContentView, or the views would already be inflated
        // with the old theme; the light case hands theming to ThemeColors instead.
        if (night!=0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else {
            new ThemeColors(this,false);
        }
        setContentView(R.layout._start_activity_sura_list);

        mContext = this;

         settings = PreferenceManager.getDefaultSharedPreferences(mContext);
         editor = settings.edit();

        listView =  findViewById(R.id.listProsongo);
        listView.setFastScrollEnabled(true);
        // Called on every creation of this activity; the token is only written to the log.
        getFirebaseToken(mContext);

        /*-------------------------
             SHOW HEADER AND FOOTER
        --------------------------------*/
        try {
            // Header and footer are inflated with the list as parent but not attached, so their
            // layout params fit the list; any exception in this block is printed and the screen
            // continues without them.
            if(getLayoutInflater()!=null){
                LayoutInflater layoutInflater = getLayoutInflater();
                ViewGroup headerView = (ViewGroup) layoutInflater.inflate(R.layout.list_header, listView, false);
                ViewGroup footerView = (ViewGroup) layoutInflater.inflate(R.layout.list_footer, listView, false);
                Button last_read_btn = headerView.findViewById(R.id.btnLastRead);
                Button rules_btn = headerView.findViewById(R.id.btnRules);
                TextView txtSuraListHeading = headerView.findViewById(R.id.txtSuraListHeading);
                if(night!=0)
                    txtSuraListHeading.setTextColor(ContextCompat.getColor(mContext,R.color.nghtTxtColor));
                txtViewLastRead = headerView.findViewById(R.id.txtViewLastRead);
                lastReadlayout =  headerView.findViewById(R.id.lastReadlayout);
                // Same keys and same rule as onResume, read here so the header text is filled
                // while the header is being built.
                lastReadSuraName = settings.getString("lastReadSuraName",null);
                lastReadAyahNumber = settings.getString("lastReadAyahNumber",null);
                if(lastReadSuraName!=null) {
                    lastReadlayout.setVisibility(View.VISIBLE);
                    txtViewLastRead.setText("Last Saved:  \u09b8\u09c1\u09b0\u09be \u09a8\u0982: " + lastReadSuraName + "  \u0986\u09df\u09be\u09a4 \u09a8\u0982: " + lastReadAyahNumber);
                }
                // Tapping the last-read row opens TokenActivity with no extras, leaving the choice
                // of position to that activity.
                lastReadlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(_StartActivitySuraList.this, TokenActivity.class));
                    }
                });

                last_read_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int listViewItemPosition =  settings.getInt("TafSirReadingPosition",0);
                        // The decision rests on whether the "TafSirReadingPosition" key exists at
                        // all, not on its value, so a stored 0 still counts as a saved place.
                        if(settings.contains("TafSirReadingPosition")){
                            Intent goToTokenActivity = new Intent(mContext, TokenActivity.class);
                            startActivity(goToTokenActivity);
                        }else{
                            Toast.makeText(mContext,"NO LAST READ, CLICK ON LIST BELOW.Then Scroll Tafsir And Click on Save Button",Toast.LENGTH_LONG).show();
                        }
                    }
                });
                rules_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRules();
                    }
                });
                // Rate opens the store page link with ACTION_VIEW; share goes through share_this_app.
                Button rate_btn = footerView.findViewById(R.id.btnRate);
                Button share_btn = footerView.findViewById(R.id.btnShare);
                rate_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanrera.tafhimul_quran")));
                    }
                });
                share_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_this_app();
                    }
                });

                // Header and footer are added before setAdapter further down; with one header
                // attached, list position 0 is the header and each data row sits one position
                // after its index in contents_array.
                listView.addHeaderView(headerView);
                listView.addFooterView(footerView);
            }else{
                Toast.makeText(mContext,"layout inflater is null",Toast.LENGTH_SHORT).show();
            }
        }   catch (Exception e) {
            e.printStackTrace();
        }

        // Each entry is either a sura record whose fields are separated by "*" or a piece of HTML
        // shown as a single row; getView decides which by looking for the "*" character.
        String contents_array[] = getResources().getStringArray(R.array.sura_names_bangla_arabic);

        // This local shadows the field of the same name and holds the same activity; the adapter
        // and the item click listener below capture the local.
        Context mContext = this;
        // Read in getView with the adapter position, the same index used for contents_array, so
        // both arrays have to stay in the same order; a value is passed to setImageResource only
        // for rows that contain "*".
        int [] suraImages = {
                1,R.drawable.s1,R.drawable.s2,
                2,R.drawable.s3,R.drawable.s4,
                3,R.drawable.s5,R.drawable.s6,
                4,R.drawable.s7,R.drawable.s8,
                5,R.drawable.s9,R.drawable.s10,
                6,R.drawable.s11,R.drawable.s12,R.drawable.s13,R.drawable.s14,
                7,R.drawable.s15,R.drawable.s16,R.drawable.s17,R.drawable.s18,
                8,R.drawable.s19,R.drawable.s20,R.drawable.s21,R.drawable.s22,
                9,R.drawable.s23,R.drawable.s24,
                10,R.drawable.s25,R.drawable.s26,R.drawable.s27,R.drawable.s28,
                11,R.drawable.s29,R.drawable.s30,R.drawable.s31,R.drawable.s32,
                12,R.drawable.s33,R.drawable.s34,R.drawable.s35,
                13,R.drawable.s36,R.drawable.s37,R.drawable.s38,R.drawable.s39,R.drawable.s40,
                14,R.drawable.s41,R.drawable.s42,R.drawable.s43,R.drawable.s44,R.drawable.s45,R.drawable.s46,
                15,R.drawable.s47,R.drawable.s48,R.drawable.s49,R.drawable.s50,R.drawable.s51,R.drawable.s52,
                16,R.drawable.s53,R.drawable.s54,R.drawable.s55,R.drawable.s56,R.drawable.s57,R.drawable.s58,
                17,R.drawable.s59,R.drawable.s60,R.drawable.s61,R.drawable.s62,R.drawable.s63,R.drawable.s64,R.drawable.s65,R.drawable.s66,
                18,R.drawable.s67,R.drawable.s68,R.drawable.s69,R.drawable.s70,R.drawable.s71,R.drawable.s72,R.drawable.s73,R.drawable.s74,R.drawable.s75,R.drawable.s76,R.drawable.s77,
                19,R.drawable.s78,R.drawable.s79,R.drawable.s80,R.drawable.s81,R.drawable.s82,R.drawable.s83,R.drawable.s84,R.drawable.s85,R.drawable.s86,R.drawable.s87,R.drawable.s88,R.drawable.s89,R.drawable.s90,R.drawable.s91,R.drawable.s92,R.drawable.s93,R.drawable.s94,R.drawable.s95,R.drawable.s96,R.drawable.s97,R.drawable.s98,R.drawable.s99,
                R.drawable.s100,R.drawable.s101,R.drawable.s102,R.drawable.s103,R.drawable.s104,R.drawable.s105,R.drawable.s106,R.drawable.s107,R.drawable.s108,R.drawable.s109,R.drawable.s110,R.drawable.s111,R.drawable.s112,R.drawable.s113,R.drawable.s114
        };
        // The anonymous adapter keeps ArrayAdapter's count and items from contents_array but
        // builds each row itself, caching a ViewHolder in the view's tag so findViewById runs only
        // when a row is first inflated.
        adapter = new ArrayAdapter<String>(mContext, R.layout.suranames_bangla_arabic_item, contents_array) {
            class ViewHolder {
                TextView txtSuraNumber, txtSuraBanglaName, txtSuraMeaning, txtSuraArabicName,txtKhondoName;
                LinearLayout  llsuranames; ImageView img,imgSura;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ViewHolder holder;
                if (convertView == null) {
                    // Inflated with a null parent, so the item root's layout params are not
                    // resolved against the list.
                    convertView = mInflater.inflate(R.layout.suranames_bangla_arabic_item, null);
                    holder = new ViewHolder();

                    holder.txtSuraNumber = convertView.findViewById(R.id.txtSuraNumber);
                    holder.txtSuraBanglaName = convertView.findViewById(R.id.txtSuraBanglaName);
                    holder.txtSuraMeaning = convertView.findViewById(R.id.txtSuraMeaning);
                    holder.txtSuraArabicName = convertView.findViewById(R.id.txtSuraArabicName);
                    holder.img = convertView.findViewById(R.id.imgMakki);
                    holder.llsuranames = convertView.findViewById(R.id.llsuranames);
                    holder.txtKhondoName = convertView.findViewById(R.id.txtKhondoName);

                    holder.imgSura = convertView.findViewById(R.id.imgSura);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The Arabic font is loaded from assets on every bind, whether or not the row
                // needs it.
                Typeface amaderArabi = Typeface.createFromAsset(parent.getContext().getAssets(), "PDMS_Saleem.ttf");

                // Splitting on "*" with surrounding whitespace gives the sura fields; for example
                // "1 * A * B * C * D * 7 * 1" yields seven parts, index 0 the number, 1 the Bangla
                // name, 2 the Arabic name, 3 the second Arabic text and 4 the meaning, so every
                // record needs at least seven parts.
                String [] hashVal = contents_array[position].contains("*") ? contents_array[position].trim().split("\\s*\\*\\s*") : null ;
                if(hashVal!=null){
                    holder.llsuranames.setVisibility(View.VISIBLE);
                    holder.txtKhondoName.setVisibility(View.GONE);
                    String suraNumber = hashVal[0];
                    String suraBangla = hashVal[1];
                    String suraArabic = hashVal[2];
                    String suraMeaning = hashVal[4];
                    String matroSuraArabic = hashVal[3];
                    String suraAyah = hashVal[5];
                    String suraRuku = hashVal[6];
                    holder.txtSuraNumber.setText(suraNumber);
                    holder.txtSuraBanglaName.setText(suraBangla);
                    holder.txtSuraArabicName.setText(suraArabic);
                    holder.txtSuraArabicName.setTypeface(amaderArabi);
                    // The meaning line shows part 4 before part 3, then the ayah count and ruku
                    // count on a second line after the newline.
                    holder.txtSuraMeaning.setText(suraMeaning+",  "+matroSuraArabic+"\n\u0986\u09df\u09be\u09a4:  "+suraAyah+",   \u099f\u09bf\u0995\u09be: "+suraRuku);
                    holder.imgSura.setImageResource(suraImages[position]);

                }else{
                    // Both branches set the visibility of both views every time, because a
                    // recycled view may come from the other kind of row.
                    holder.llsuranames.setVisibility(View.GONE);
                    holder.txtKhondoName.setVisibility(View.VISIBLE);
                    holder.txtKhondoName.setText(Html.fromHtml(contents_array[position]));
                }


                // Colours are changed only in night mode; in day mode the rows keep the colours
                // defined in the item layout.
                if(night!=0){
                    holder.txtSuraNumber.setTextColor(ContextCompat.getColor(mContext,R.color.nghtTxtColor));
                    holder.txtSuraBanglaName.setTextColor(ContextCompat.getColor(mContext,R.color.nghtTxtColor));
                    holder.txtSuraMeaning.setTextColor(ContextCompat.getColor(mContext,R.color.nghtTxtColor));
                    holder.txtSuraArabicName.setTextColor(ContextCompat.getColor(mContext,R.color.nghtTxtColor));
                    holder.txtKhondoName.setTextColor(ContextCompat.getColor(mContext,R.color.nghtTxtColor));
                }

                return convertView;
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 10000 is the sentinel for no target: any position without a case, such as 0 for
                // the header, 1, 4 or 7, or the footer, keeps it and the tap does nothing.
                int goToRowID = 10000;
                // Case values are list positions with the header counted, and each gives a fixed
                // row id; for example tapping position 5 sends 294. The mapping is tied to the
                // order of sura_names_bangla_arabic, so inserting an entry in that array shifts
                // every mapping after it.
                switch (position) {
                    case 2:
                        goToRowID = 0;
                        break;
                    case 3:
                        goToRowID = 7;
                        break;
                    case 5:
                        goToRowID = 294;
                        break;
                    case 6:
                        goToRowID = 495;
                        break;
                    case 8:
                        goToRowID = 672;
                        break;
                    case 9:
                        goToRowID = 793;
                        break;
                    case 11:
                        goToRowID = 959;
                        break;
                    case 12:
                        goToRowID = 1166;
                        break;
                    case 14:
                        goToRowID = 1242;
                        break;
                    case 15:
                        goToRowID = 1371;
                        break;
                    case 17:
                        goToRowID = 1481;
                        break;
                    case 18:
                        goToRowID = 1605;
                        break;
                    case 19:
                        goToRowID = 1717;
                        break;
                    case 20:
                        goToRowID = 1761;
                        break;
                    case 22:
                        goToRowID = 1814;
                        break;
                    case 23:
                        goToRowID = 1914;
                        break;
                    case 24:
                        goToRowID = 2043;
                        break;
                    case 25:
                        goToRowID = 2155;
                        break;
                    case 27:
                        goToRowID = 2266;
                        break;
                    case 28:
                        goToRowID = 2365;
                        break;
                    case 29:
                        goToRowID = 2501;
                        break;
                    case 30:
                        goToRowID = 2614;
                        break;
                    case 32:
                        goToRowID = 2693;
                        break;
                    case 33:
                        goToRowID = 2812;
                        break;
                    case 35:
                        goToRowID = 2877;
                        break;
                    case 36:
                        goToRowID = 2955;
                        break;
                    case 37:
                        goToRowID = 3183;
                        break;
                    case 38:
                        goToRowID = 3277;
                        break;
                    case 40:
                        goToRowID = 3366;
                        break;
                    case 41:
                        goToRowID = 3436;
                        break;
                    case 42:
                        goToRowID = 3497;
                        break;
                    case 43:
                        goToRowID = 3532;
                        break;
                    case 45:
                        goToRowID = 3563;
                        break;
                    case 46:
                        goToRowID = 3637;
                        break;
                    case 47:
                        goToRowID = 3692;
                        break;
                    case 49:
                        goToRowID = 3738;
                        break;
                    case 50:
                        goToRowID = 3822;
                        break;
                    case 51:
                        goToRowID = 4005;
                        break;
                    case 52:
                        goToRowID = 4094;
                        break;
                    case 53:
                        goToRowID = 4170;
                        break;
                    case 55:
                        goToRowID = 4256;
                        break;
                    case 56:
                        goToRowID = 4311;
                        break;
                    case 57:
                        goToRowID = 4365;
                        break;
                    case 58:
                        goToRowID = 4455;
                        break;
                    case 59:
                        goToRowID = 4515;
                        break;
                    case 60:
                        goToRowID = 4553;
                        break;
                    case 62:
                        goToRowID = 4589;
                        break;
                    case 63:
                        goToRowID = 4628;
                        break;
                    case 64:
                        goToRowID = 4658;
                        break;
                    case 65:
                        goToRowID = 4677;
                        break;
                    case 66:
                        goToRowID = 4723;
                        break;
                    case 67:
                        goToRowID = 4784;
                        break;
                    case 69:
                        goToRowID = 4834;
                        break;
                    case 70:
                        goToRowID = 4897;
                        break;
                    case 71:
                        goToRowID = 4953;
                        break;
                    case 72:
                        goToRowID = 5032;
                        break;
                    case 73:
                        goToRowID = 5129;
                        break;
                    case 74:
                        goToRowID = 5159;
                        break;
                    case 76:
                        goToRowID = 5182;
                        break;
                    case 77:
                        goToRowID = 5207;
                        break;
                    case 78:
                        goToRowID = 5221;
                        break;
                    case 79:
                        goToRowID = 5236;
                        break;
                    case 80:
                        goToRowID = 5248;
                        break;
                    case 81:
                        goToRowID = 5260;
                        break;
                    case 82:
                        goToRowID = 5279;
                        break;
                    case 83:
                        goToRowID = 5292;
                        break;
                    case 85:
                        goToRowID = 5305;
                        break;
                    case 86:
                        goToRowID = 5336;
                        break;
                    case 87:
                        goToRowID = 5389;
                        break;
                    case 88:
                        goToRowID = 5442;
                        break;
                    case 89:
                        goToRowID = 5487;
                        break;
                    case 90:
                        goToRowID = 5516;
                        break;
                    case 91:
                        goToRowID = 5545;
                        break;
                    case 92:
                        goToRowID = 5566;
                        break;
                    case 93:
                        goToRowID = 5623;
                        break;
                    case 94:
                        goToRowID = 5664;
                        break;
                    case 95:
                        goToRowID = 5696;
                        break;
                    case 97:
                        goToRowID = 5747;
                        break;
                    case 98:
                        goToRowID = 5788;
                        break;
                    case 99:
                        goToRowID = 5835;
                        break;
                    case 100:
                        goToRowID = 5878;
                        break;
                    case 101:
                        goToRowID = 5908;
                        break;
                    case 102:
                        goToRowID = 5928;
                        break;
                    case 103:
                        goToRowID = 5965;
                        break;
                    case 104:
                        goToRowID = 5991;
                        break;
                    case 105:
                        goToRowID = 6014;
                        break;
                    case 106:
                        goToRowID = 6032;
                        break;
                    case 107:
                        goToRowID = 6052;
                        break;
                    case 108:
                        goToRowID = 6079;
                        break;
                    case 109:
                        goToRowID = 6110;
                        break;
                    case 110:
                        goToRowID = 6131;
                        break;
                    case 111:
                        goToRowID = 6147;
                        break;
                    case 112:
                        goToRowID = 6169;
                        break;
                    case 113:
                        goToRowID = 6181;
                        break;
                    case 114:
                        goToRowID = 6190;
                        break;
                    case 115:
                        goToRowID = 6199;
                        break;
                    case 116:
                        goToRowID = 6219;
                        break;
                    case 117:
                        goToRowID = 6225;
                        break;
                    case 118:
                        goToRowID = 6234;
                        break;
                    case 119:
                        goToRowID = 6243;
                        break;
                    case 120:
                        goToRowID = 6255;
                        break;
                    case 121:
                        goToRowID = 6267;
                        break;
                    case 122:
                        goToRowID = 6276;
                        break;
                    case 123:
                        goToRowID = 6280;
                        break;
                    case 124:
                        goToRowID = 6290;
                        break;
                    case 125:
                        goToRowID = 6296;
                        break;
                    case 126:
                        goToRowID = 6301;
                        break;
                    case 127:
                        goToRowID = 6309;
                        break;
                    case 128:
                        goToRowID = 6313;
                        break;
                    case 129:
                        goToRowID = 6320;
                        break;
                    case 130:
                        goToRowID = 6324;
                        break;
                    case 131:
                        goToRowID = 6330;
                        break;
                    case 132:
                        goToRowID = 6335;
                        break;
                    case 133:
                        goToRowID = 6341;
                        break;

                }
                if (goToRowID != 10000) {
                    // The row id travels as a string under "LISTVIEW_ROW_ID"; the "@" link form in
                    // makeLinkClickable uses the same extra name and type, so TokenActivity
                    // receives both the same way.
                    Intent goToTokenActivity = new Intent(mContext, com.lanrera.tafhimul_quran.TokenActivity.class);
                    goToTokenActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goToTokenActivity.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    Bundle bundle = new Bundle();
                    bundle.putString("LISTVIEW_ROW_ID", goToRowID + "");
                    goToTokenActivity.putExtras(bundle);
                    mContext.startActivity(goToTokenActivity);
                }

            }
        });

        try {
            this.setTitle(Html.fromHtml("<small>AlQuran Search And Browse<small/>"));
        }   catch (Exception e) {
            e.printStackTrace();
        }
        // The home item is selected before the listener is attached, so this initial selection
        // does not relaunch anything.
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.nav_menu_home);

        // Every other item starts its screen, finishes this one and suppresses the transition
        // animation, so the bar acts like tabs without stacking activities; home does nothing but
        // returns true, and an unknown id returns false so the selection does not change.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_menu_dashboard:
                        startActivity(new Intent(mContext, com.lanrera.tafhimul_quran._StartActivity.class));
                        finish();
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.nav_menu_home:
                        break;
                    case R.id.nav_menu_pages:
                        startActivity(new Intent(mContext, com.lanrera.tafhimul_quran._StartHafeziQuranParaVittik.class));
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.nav_menu_para:
                        startActivity(new Intent(mContext, com.lanrera.tafhimul_quran._StartParaList.class));
                        finish();
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.nav_menu_sajdah:
                        startActivity(new Intent(mContext, com.lanrera.tafhimul_quran._StartQuickNavigation.class));
                        finish();
                        overridePendingTransition(0, 0);
                        return true;
                    default:
                        return false;
                }
                return true;
            }
        });

        // Runs last so that any notification dialog appears over the fully built screen.
        checkFirebaseNotification();

    }

    /**
     * Reads the "fireBaseNotification" extra from the intent that started the activity. Text
     * containing "#" is split into title and body, so "News#Read more" gives title "News" and body
     * "Read more", and "A#B#C" keeps only "B" as body; text without "#" is shown whole in a dialog
     * titled "Initial".
     */
    public void checkFirebaseNotification(){
        if( this.getIntent()!=null){
            if( this.getIntent().getStringExtra("fireBaseNotification")!=null){
                String firebaseNotification = this.getIntent().getStringExtra("fireBaseNotification");
                if(firebaseNotification!=null && firebaseNotification.contains("#")){
                    String [] notificationTitleAndBody = firebaseNotification.split("#", -1);
                    String notificationTitle = notificationTitleAndBody[0];
                    String notificationBody = notificationTitleAndBody[1];
                    showFireBaseNotification(notificationTitle,notificationBody);
                }else if(firebaseNotification!=null){
                    new AlertDialog.Builder(mContext).setTitle("Initial").setMessage(firebaseNotification).
                            setPositiveButton("OK", null).
                            create().show();
                }

            }

        }

    }

    /**
     * A notification arriving while the activity already exists comes in through here, and the new
     * intent is parsed directly; getIntent() is not replaced, so checkFirebaseNotification would
     * still see the original intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if( intent.getStringExtra("fireBaseNotification")!=null){

            String firebaseNotification = intent.getStringExtra("fireBaseNotification");
            if(firebaseNotification!=null && firebaseNotification.contains("#")){
                String [] notificationTitleAndBody = firebaseNotification.split("#", -1);
                String notificationTitle = notificationTitleAndBody[0];
                String notificationBody = notificationTitleAndBody[1];
                showFireBaseNotification(notificationTitle,notificationBody);
            }else if(firebaseNotification!=null){
                new AlertDialog.Builder(mContext).setTitle("Initial").setMessage(firebaseNotification).
                        setPositiveButton("OK", null).
                        create().show();
            }

        }

    }

    /**
     * Sends the store link with a plain ACTION_SEND intent and also puts the same link on the
     * clipboard, then confirms with a toast; the clipboard copy happens whether or not the user
     * completes the share.
     */
    public void  share_this_app (){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanrera.tafhimul_quran");
        startActivity(intent);
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", "https://play.google.com/store/apps/details?id=com.lanrera.tafhimul_quran");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext," \u098f\u0987 \u098f\u09cd\u09af\u09be\u09aa\u09c7\u09b0 \u09b2\u09bf\u0982\u0995 \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 ",Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds a platform AlertDialog from string resources; its single neutral button dismisses the
     * dialog and then shows the alert_toast message.
     */
    private void showRules() {
        android.app.AlertDialog alertInfo = new android.app.AlertDialog.Builder(mContext).create();
        alertInfo.setTitle(getString(R.string.Rule));
        alertInfo.setMessage(getString(R.string._start_suralist_rules));
        alertInfo.setIcon(R.drawable.iqra1);
        alertInfo.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(mContext, getString(R.string.alert_toast), Toast.LENGTH_LONG).show();
            }
        });
        alertInfo.show();
    }

    /**
     * Same dialog as showRules but with a caller-supplied title and body; both notification paths
     * end here when the text contains "#".
     */
    private void showFireBaseNotification(String notificationTitle,String notificationBody) {
        android.app.AlertDialog alertInfo = new android.app.AlertDialog.Builder(mContext).create();
        alertInfo.setTitle(notificationTitle);
        alertInfo.setMessage(notificationBody);
        alertInfo.setIcon(R.drawable.iqra1);
        alertInfo.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(mContext, getString(R.string.alert_toast), Toast.LENGTH_LONG).show();
            }
        });
        alertInfo.show();
    }


    /**
     * Back first scrolls a scrolled list to the top; only a press while the first row is visible
     * leaves, and it goes to _StartActivity and finishes this one instead of returning to whatever
     * was below.
     */
    @Override
    public void onBackPressed() {
        if(listView.getFirstVisiblePosition() >0){
            listView.smoothScrollToPosition(0);
        }else{
            startActivity(new Intent(this, _StartActivity.class));
            finish();
        }
    }

    /**
     * YES dismisses the dialog and finishes this activity; Cancel only closes the dialog.
     */
    public void showExitDialog(){
        android.app.AlertDialog.Builder exitDialog = new android.app.AlertDialog.Builder(this);
        exitDialog.setTitle("EXIT APP: ");
        exitDialog.setMessage("Do you really want to exit from the App?");
        exitDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();

            }
        });
        exitDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = exitDialog.create();
        dialog.show();
    }


    /**
     * Applies the reading-text style: a fixed 25 sp size, a font chosen by the "sahittoFontStyle"
     * preference and a colour from "sahittoFontColor" and "NightSahitto". All three fonts are
     * loaded from assets on each call, and parent is used only for its context.
     */
    public void customizeTextView(TextView textView, ViewGroup parent){
        Typeface BensenHandwriting = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");
        Typeface RotoCustom = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");
        Typeface sulaimanLipi = Typeface.createFromAsset(parent.getContext().getAssets(), "SolaimanLipi.ttf");
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        settings.getInt("SahittoTxtSizeOption",0);
        String fontStyle = settings.getString("sahittoFontStyle","");

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

        // Only the three exact upper-case names switch fonts; any other value, including the
        // default when the key is missing, falls back to Roboto.
        if (fontStyle.equals("ROBOTO")) {
            textView.setTypeface(RotoCustom);
        } else if (fontStyle.equals("SOLAIMANLIPI")) {
            textView.setTypeface(sulaimanLipi);
        } else if (fontStyle.equals("HANDWRITING")) {
            textView.setTypeface(BensenHandwriting);
        }else{
            textView.setTypeface(RotoCustom);
        }

        // A colour of 0 counts as not chosen and gives black; the "NightSahitto" flag overrides
        // both cases, so a saved colour only shows when that flag is 0.
        int selectedTestColor = settings.getInt("sahittoFontColor",0);
        int night = settings.getInt("NightSahitto",0);

        if(selectedTestColor!=0){
            if (night!=0)
                textView.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            else
                textView.setTextColor(selectedTestColor);
        }else{
            if (night!=0)
                textView.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            else
                textView.setTextColor(mContext.getResources().getColor(R.color.black));
        }

    }
    /**
     * Returns the visible text of an HTML string; on API 24 and above the legacy mode flag is
     * passed, and below that the one-argument fromHtml is used.
     */
    public String removeHtmlTags(String text) {
        String output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            output = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            output = Html.fromHtml(text).toString();
        }
        return output;
    }

    /**
     * Renders HTML with internal link handling, then styles the view through customizeTextView;
     * the view gets LinkMovementMethod so taps reach the ClickableSpans.
     */
    protected void setTextViewHTML(TextView text, String html, ViewGroup parent)
    {
        CharSequence sequence;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The pattern "\\n" in Java source is a backslash followed by n, not a newline, so it
            // turns that two-character sequence in stored text into a line break.
            sequence  = Html.fromHtml(html.replace("\\n", "<br/>"), Html.FROM_HTML_MODE_LEGACY);
        } else {
            sequence = Html.fromHtml(html.replace("\\n", "<br/>"));
        }
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Every URLSpan produced by fromHtml is swapped for a ClickableSpan, so link targets
        // follow makeLinkClickable's rules instead of the default URL opening.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setLinkTextColor(mContext.getResources().getColor(R.color.primary_dark_green));
        customizeTextView(text, parent);
    }

    /**
     * Copies the span's start, end and flags, attaches a ClickableSpan over the same range and
     * removes the URLSpan, which would otherwise remain a second clickable target on the same
     * text.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                final String url = span.getURL();

                // Targets are matched against the whole string in this order: digits colon digits,
                // bare digits, http, "@" plus digits, "#" plus digits, a "*://" prefix, then
                // anything else goes to openBrowswer. For example "2:15" opens TokenExplShow with
                // SURAH_ID "2" and EXPL_ID "15".
                if (url.matches("\\d+\\:\\d+")) {
                    String[] result_from_token = url.trim().split("\\s*\\:\\s*");
                    String sura_id = 	result_from_token[0];
                    String expl_id = 	result_from_token[1];
                    Intent showTokenExpl = new Intent(mContext, com.lanrera.tafhimul_quran.TokenExplShow.class);
                    Bundle bundle = new Bundle();
                    showTokenExpl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showTokenExpl.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    bundle.putString("SURAH_ID", sura_id);
                    bundle.putString("EXPL_ID", expl_id);
                    showTokenExpl.putExtras(bundle);
                    // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // set on this intent.
                    getApplicationContext().startActivity(showTokenExpl);
                }else if (url.matches("\\d+")) { //Jump to a list position
                    // Bare digits such as "12" select that position in this activity's own list,
                    // header counted.
                    listView.setSelection(Integer.parseInt(url));
                }else if (url.matches("http.*")) { //Link to open browser
                    // Links on this web host open in the installed app named by the package in the
                    // code when it is enabled; getApplicationInfo throws when the package is
                    // missing, which falls back to openBrowswer, while a disabled app only gets a
                    // toast.
                    if(url.matches("https://web.facebook.com.*")){
                        try {
                            ApplicationInfo app = mContext.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                            if(app.enabled){
                                Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("fb://facewebmodal/f?href="+url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                                getApplicationContext().startActivity(intent);
                            }else{
                                Toast.makeText(mContext,"facebook app not found",Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e) {
                            openBrowswer(url);
                        }
                    }else{
                        openBrowswer(url);
                    }
                }else if (url.matches("@\\d+")) { //Go to TokenActivity at a sura
                    // "@3" becomes row id "3" under the same LISTVIEW_ROW_ID extra that the sura
                    // list uses.
                    String suraId = url.replace("@","").trim();
                    Intent goToTokenActivity = new Intent(mContext, com.lanrera.tafhimul_quran.TokenActivity.class);
                    goToTokenActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goToTokenActivity.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    Bundle bundle = new Bundle();
                    bundle.putString("LISTVIEW_ROW_ID", suraId);
                    goToTokenActivity.putExtras(bundle);
                    mContext.startActivity(goToTokenActivity);
                }else if (url.matches("#\\d+")) { //Go to vumika
                    Intent intent = new Intent(mContext,com.lanrera.tafhimul_quran.ReadingVumika.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    // "#4" becomes the int 4 under VUMIKA_ROW_ID for ReadingVumika; unlike the
                    // other targets, this value is passed as an int, not a string.
                    int vumikaIndex = Integer.parseInt(url.replace("#",""));
                    Bundle bundle = new Bundle();
                    bundle.putInt("VUMIKA_ROW_ID", vumikaIndex);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    Toast.makeText(_StartActivitySuraList.this, " Opening \u09ad\u09c2\u09ae\u09bf\u0995\u09be, Please Wait......", Toast.LENGTH_LONG).show();
                }else if (url.matches("\\*://.*")) { //call in Webview
                    Intent intent = new Intent(mContext, Webview.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uriAsIntentn", url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    Toast.makeText(_StartActivitySuraList.this, "this is second group " + url, Toast.LENGTH_LONG).show();
                }
                else {
                    openBrowswer(url);
                }

            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Hands the text to a web search rather than opening it as a URL: first to one search activity
     * named by package and class, and, if starting that throws, to any app that accepts
     * ACTION_WEB_SEARCH.
     */
    public void openBrowswer(String url){

        try {
            // Create the Intent for searching
            Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);

            // Identify the search provider
            searchIntent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");

            searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            searchIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);

            // Pass the search query to the search provider
            searchIntent.putExtra(SearchManager.QUERY, url);

            // Start the search
            mContext.startActivity(searchIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent myIntent = new Intent(Intent.ACTION_WEB_SEARCH);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            myIntent.putExtra(SearchManager.QUERY, url);
            mContext.startActivity(myIntent);
        }
    }

    /**
     * Returns true only when both storage permissions are already granted; otherwise it requests
     * just the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult under REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    private boolean checkAndRequestPermissions() {
        int WExtstorePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int RExtstorePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (RExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // The map starts with both permissions granted, so one left out of the request
                // because it was already held still counts as granted; for example, if only READ
                // was asked for and allowed, WRITE keeps its preset value and the flow continues.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results

                if (grantResults.length > 0) {
                    // Results are read only when the array is non-empty; an interrupted request
                    // gives an empty array and the method then does nothing.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // With both granted, the flow resumes where onOptionsItemSelected stopped by
                    // calling downloadOrOpenFezilalil directly.
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        Toast.makeText(this, "Now, Do Your work Again, Please", Toast.LENGTH_LONG).show();
                        downloadOrOpenFezilalil();
                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                ) {
                            // While the system still allows a rationale, OK in this dialog asks
                            // again through checkAndRequestPermissions and Cancel repeats the
                            // message as a toast; both buttons share one listener and are told
                            // apart by which.
                            showDialogOK("\u09ab\u09c0 \u09af\u09bf\u09b2\u09be\u09b2\u09bf\u09b2 \u0995\u09c1\u09b0\u0986\u09a8 \u098f\u0987 \u098f\u09cd\u09af\u09be\u09aa\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09aa\u09be\u09b6\u09be\u09aa\u09be\u09b6\u09bf \u09aa\u09dc\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09b2\u09c7 \u09b8\u09cd\u099f\u09cb\u09b0\u09c7\u099c \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8",
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                Toast.makeText(this, "\u09ab\u09c0 \u09af\u09bf\u09b2\u09be\u09b2\u09bf\u09b2 \u0995\u09c1\u09b0\u0986\u09a8 \u098f\u0987 \u098f\u09cd\u09af\u09be\u09aa\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09aa\u09be\u09b6\u09be\u09aa\u09be\u09b6\u09bf \u09aa\u09dc\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09a1\u09be\u099f\u09be\u09ac\u09c7\u099c \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09b2\u09c7 \u09b8\u09cd\u099f\u09cb\u09b0\u09c7\u099c \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8", Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            permissionSettingScreen();
                        }
                    }
                }
            }
        }

    }


    /**
     * Opens the system details page for this package through a package URI and finishes this
     * activity, so the user returns to whatever screen was below rather than to this list.
     */
    private void permissionSettingScreen(){
        Toast.makeText(this, "Enable All permissions, Click On Permission", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        finish();
    }

    /**
     * One listener serves both buttons, so the callback has to check which to tell OK from Cancel.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Filterable list adapter for text items that copies an item on tap and highlights the current
     * search term; as an inner class it uses the activity's removeHtmlTags, customizeTextView,
     * setTextViewHTML and getIntent. It keeps its own item list and overrides the count, item and
     * position lookups so that filtering changes what the list shows.
     */
    public class HighlightSahittoAdapter extends ArrayAdapter<String> {

        /**
         * Contains the list of objects that represent the data of this ArrayAdapter.
         * The content of this list is referred to as "the array" in the documentation.
         */
        private List<String> mObjects;

        /**
         * Lock used to modify the content of {@link #mObjects}. Any write operation
         * performed on the array should be synchronized on this lock. This lock is also
         * used by the filter (see {@link #getFilter()} to make a synchronized copy of
         * the original array of data.
         */
        private final Object mLock = new Object();

        /**
         * The resource indicating what views to inflate to display the content of this
         * array adapter.
         */
        private final int mResource;

        /**
         * If the inflated resource is not a TextView, {@link #mFieldId} is used to find
         * a TextView inside the inflated views hierarchy. This field must contain the
         * identifier that matches the one defined in the resource file.
         */
        private int mFieldId = 0;

        /**
         * The context in which this adapter operates (usually the main Activity).
         */
        private final Context mContext;

        /**
         * An array filter used to constrain the content of the array. Each ArrayAdapter has
         * its own, since we allow the client to override getFilter().
         */
        private ArrayFilter mFilter;
        /**
         * Inflater built once from the constructor's context and used for every new row.
         */
        private final LayoutInflater mInflater;

        /**
         * Constructor
         *
         * @param context       The current mContext.
         * @param resource      The resource ID for a layout file containing a layout to use when
         *                      instantiating views.
         * @param textViewResId The id of the TextView within the layout resource to be populated
         * @param objects       The objects to represent in the ListView.
         */
        public HighlightSahittoAdapter(Context context, int resource, int textViewResId, String[] objects) {
            // The superclass gets the same data, but every read here goes through mObjects;
            // Arrays.asList wraps the given array without copying it, so that list is fixed-size.
            super(context, resource, textViewResId, objects);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mObjects = Arrays.asList(objects);
            mFieldId = textViewResId;
        }

        /**
         * Returns the context associated with this array adapter. The context is used
         * to create views from the resource passed to the constructor.
         *
         * @return The mContext associated with this adapter.
         */
        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public int getCount() {
            // Counts the current list, which after a filter run is the filtered one.
            return mObjects.size();
        }

        @Override
        public String getItem(int position) {
            return mObjects.get(position);
        }

        @Override
        public int getPosition(String item) {
            // Returns -1 when the item is not in the current, possibly filtered, list.
            return mObjects.indexOf(item);
        }


        @Override
        public Filter getFilter() {
            // Created lazily and reused, so every caller shares one filter and the search state it
            // writes.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view;

            if (convertView == null) {
                // A recycled view is reused as it is; only its text, style and click listener are
                // replaced below.
                view = mInflater.inflate(R.layout.sahitto_list_item, null);
            } else {
                view = convertView;
            }

            TextView sahittoFinalTextView;
            try {
                if (mFieldId == 0) {
                    //  If no custom field is assigned, assume the whole resource is a TextView
                    sahittoFinalTextView = (TextView) view;}
                else {
                    //  Otherwise, find the TextView field within the layout
                    sahittoFinalTextView = view.findViewById(mFieldId);}

            } catch (ClassCastException e) {
                Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException(
                        "ArrayAdapter requires the resource ID to be a TextView", e);
            }

            /*------------------ onclick list item to copy ----------------------------------*/
            sahittoFinalTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The clipboard receives the raw item with HTML tags included, while the
                    // dialog's EditText shows the tag-free text so the user can select part of it.
                    final String getItemValues = getItem(position);//get clicked item value
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer",getItemValues );
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Copied OK", Toast.LENGTH_LONG).show();
                    /*---- open a text dialog to copy ------------- */
                    AlertDialog.Builder showCopyText = new AlertDialog.Builder(mContext);
                    showCopyText.setTitle("Select To Copy: ");
                    final EditText copyEditText= new EditText(mContext);
                    copyEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    copyEditText.setText( removeHtmlTags(getItemValues));
                    showCopyText.setView(copyEditText);
                    showCopyText.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    showCopyText.create().show();

                }
            });

            final String mItem = getItem(position);//get clicked item value

            // Three cases: with a non-empty search term the item is checked for it, with no term
            // it is rendered as linked HTML, and a null item leaves the view's previous content in
            // place.
            if (mItem != null && mSearchText != null && !mSearchText.isEmpty()) {

                final String mItem_wthout_html = removeHtmlTags(mItem);
                // The shown text is rebuilt from the tag-free string, with literal "\n"
                // sequences turned into breaks and any remaining tags stripped, and the spans
                // below are placed at the offsets found in it.
                Spannable spannable = new SpannableString(Html.fromHtml(mItem_wthout_html.replace("\\n", "<br><br>").
                        replaceAll("\\<.*?\\>", "")));
                // The match is found case-insensitively on the shown text, and only the first
                // occurrence is used; for example item "Hello World" with term "wor" gives start 6
                // and end 9.
                int wordStrtIndex = spannable.toString().toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int wordEndIndex = wordStrtIndex + mSearchText.length();
                if (wordStrtIndex != -1) {
                    //if item is heading
                    if(mItem_wthout_html.contains("##")){

                        // Items whose tag-free text contains "##" are styled as headings: the
                        // whole text gets red bold styling and a click span, both running from
                        // offset 0 to the length of the shown text.
                        ColorStateList trwBlackColour2 = new ColorStateList(
                                new int[][]{
                                        new int[]{}
                                },
                                new int[]{
                                        Color.RED,
                                }
                        );
                        TextAppearanceSpan mHeadingSuraAyahNumberStyle2 = new TextAppearanceSpan(null, Typeface.BOLD, -1, trwBlackColour2, null);

                        ClickableSpan headingSpaned = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Toast.makeText(mContext, "clicked", Toast.LENGTH_SHORT).show();
                                TextView mtxt = (TextView)widget;
                                String value = mtxt.getText().toString();
                                Toast.makeText(mContext, "clicked"+value, Toast.LENGTH_SHORT).show();

                                // The tapped text is split on "##" and the part after it must
                                // parse as an integer; for example "Intro ## 12" sets
                                // headingPosition 12.
                                String [] result_from_vumika = value.trim().split("\\s*\\##\\s*");
                                String vumikaValue = result_from_vumika[0]; String heding = result_from_vumika[1].trim();
                                // The activity restarts itself with its own intent plus
                                // listViewLastPosition 0 and the heading position, then finishes
                                // the current instance.
                                if(getIntent()!=null){
                                    Intent intent = getIntent();
                                    intent.putExtra("listViewLastPosition", 0);
                                    intent.putExtra("headingPosition", Integer.parseInt(heding));
                                    startActivity(intent);
                                    finish();
                                }

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Keeps the heading clickable while dropping the default link
                                // underline.
                                ds.setUnderlineText(false);
                            }
                        };

                        spannable.setSpan(headingSpaned, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(mHeadingSuraAyahNumberStyle2, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    ColorStateList blueColor = new ColorStateList(
                            new int[][]{
                                    new int[]{}
                            },
                            new int[]{
                                    Color.BLUE,
                            }
                    );

                     TextAppearanceSpan mSpanedHightlight = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    // The search term is painted blue and bold over the found range; exclusive
                    // flags keep the span from growing when text is inserted at its edges.
                    spannable.setSpan(mSpanedHightlight, wordStrtIndex, wordEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sahittoFinalTextView.setText(spannable);
                    // LinkMovementMethod is what lets the heading ClickableSpan receive taps.
                    sahittoFinalTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The general style is applied after the spans; inside their ranges the span
                    // colours still take precedence over the view's text colour.
                    customizeTextView(sahittoFinalTextView, parent);


                } else {
                    // Allow to clickable link
                    setTextViewHTML(sahittoFinalTextView, mItem_wthout_html, parent);
                }

            } else if (mItem != null) {
                // Allow to clickable link
                setTextViewHTML(sahittoFinalTextView, mItem, parent);
            }

            return view;
        }

        /**
         * <p>An array filter constrains the content of the array adapter to the items
         * that contain the typed text or have a word starting with it.</p>
         */
        private class ArrayFilter extends Filter {
            /**
             * Runs off the main thread. On the first call it snapshots mObjects into
             * mOriginalValues under mLock, so every later filter starts from the full list rather
             * than the previous result.
             */
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<>(mObjects);
                    }
                }
                // A null or empty prefix restores a copy of the full list.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<String> list;
                    synchronized (mLock) {
                        list = new ArrayList<>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // The filter lowercases with the default locale while getView lowercases with
                    // Locale.US; for example prefix "Ab" becomes "ab" and keeps "the cab", because
                    // that text contains "ab".
                    String prefixString = prefix.toString().toLowerCase();
                    ArrayList<String> values;
                    synchronized (mLock) {
                        values = new ArrayList<>(mOriginalValues);
                    }
                    final int count = values.size();
                    ArrayList<String> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        final String value = values.get(i);
                        final String valueText = value.toLowerCase();
                        // First match against the whole, non-splitted value
                        if (valueText.startsWith(prefixString) || valueText.contains(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            for (String word : words) {
                                if (word.startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {/*------ show filtered result in list view ------------*/
                // The filtered list replaces mObjects on the main thread, and the term is stored in
                // mSearchText for getView to highlight (an empty term renders plain linked HTML); an
                // empty result calls notifyDataSetInvalidated instead of notifyDataSetChanged.
                mObjects = (List<String>) results.values;
                mSearchText = (constraint != null && constraint.length() != 0) ? constraint.toString().toLowerCase() : "";
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        /**
         * Full unfiltered items, copied from mObjects the first time filtering runs and not
         * updated afterwards.
         */
        private ArrayList<String> mOriginalValues;
        /**
         * Lowercased current search term, written by the filter and read by getView; it is null
         * until the first filter run.
         */
        private String mSearchText;
    }

}
