/*
 * Shows the sura list under heading rows, with a header that offers the saved reading place and an
 * info dialog, and a footer with rate and share buttons. onCreate reads the night setting and
 * picks the theme. It then builds the header and footer and binds a string array through an
 * adapter. Each row is either a sura row (fields separated by '*') or a heading row rendered as
 * HTML. A tap on a sura row maps the ListView position to a zero-based sura index and starts
 * HafeziQuranActivity with the one-based number. The saved place lives in default
 * SharedPreferences under "whichHSura" and "SHWP": onCreate and onResume read it to fill the
 * header, and goLastRead and the onResume listener pass it on.
 */
package com.lanrera.tafhimul_quran;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

/**
 * Views and preferences are held in package-private fields so that the anonymous listeners, the
 * adapter and onResume can reach them after onCreate has assigned them.
 */
@SuppressWarnings("unused")
public class HafeziQuranSuraVittik extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used as the Context for dialogs, toasts, color lookups
     * and the inflater service.
     */
    Context mContext;
    ListView suraListViewFirstScreen;
    ListAdapter firstSuraAdapter;
    String[] firstSuraNamesArray;

    /**
     * Default SharedPreferences. They hold the "Night" flag and the saved place: "whichHSura" is
     * the sura number, with 0 meaning nothing saved, and "SHWP" is a zero-based ruku page index.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    /**
     * Header views, assigned only when the header inflates in onCreate. onResume writes to
     * btnLastRead, lastReadlayout and txtViewLastRead without finding them again.
     */
    Button btnLastRead;
    Button btnRules;
    TextView txtViewLastRead;
    LinearLayout lastReadlayout;

    /**
     * Nonzero selects the dark theme. It is read once in onCreate, so every row the adapter binds
     * uses the same mode for the life of the activity.
     */
    int night;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be chosen before setContentView inflates the layout, which is why the
        // preferences are read first.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        night = settings.getInt("Night", 0);
        // A nonzero "Night" value sets a dark action-bar theme on this activity and also sets the
        // app-wide AppCompat night mode to MODE_NIGHT_YES.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {

            // The object is not kept; only the constructor call matters here.
            new ThemeColors(this, false);
        }
        setContentView(R.layout.hafezi_quran_sura_vittik);

        mContext = this;
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();

        suraListViewFirstScreen = findViewById(R.id.createdSuraListView);

        try {
            // Create FooterView and HeaderView

            ViewGroup newHeader;
            ViewGroup newFooter;

            // If the inflater is null, the header and footer are never added and only a toast
            // appears; the list still gets its adapter below.
            if (getLayoutInflater() != null) {
                LayoutInflater inflater = getLayoutInflater();

				// Inflating with the ListView as parent but attachToRoot false gives the views
				// ListView layout params without making them children yet. addHeaderView and
				// addFooterView attach them further down.
				newHeader = (ViewGroup) inflater.inflate(R.layout.list_header, suraListViewFirstScreen, false);
                newFooter = (ViewGroup) inflater.inflate(R.layout.list_footer, suraListViewFirstScreen, false);
                btnLastRead = newHeader.findViewById(R.id.btnLastRead);
                btnRules = newHeader.findViewById(R.id.btnRules);
				TextView txtSuraListHeading = newHeader.findViewById(R.id.txtSuraListHeading);
				 txtSuraListHeading.setText("হাফেজী কুরআন ( সুরা ও রুকু ভিত্তিক)");
				 // Only night mode recolors the heading; in day mode it keeps the layout's color.
				 if(night!=0)
                    txtSuraListHeading.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));

                txtViewLastRead = newHeader.findViewById(R.id.txtViewLastRead);
                lastReadlayout = newHeader.findViewById(R.id.lastReadlayout);


                // The stored page index is zero-based and the label adds 1. Example: whichHSura =
                // 2 and SHWP = 0 show "Sura: 2, Ruku: 1".
                int suraId = settings.getInt("whichHSura", 0);
                int pageId = settings.getInt("SHWP", 0);
                if (suraId != 0) {
                    txtViewLastRead.setVisibility(View.VISIBLE);
                    Integer page = pageId + 1;
                    txtViewLastRead.setText("Last Read: " + "Sura: " + suraId + ", " + "Ruku: " + page);

                    lastReadlayout.setVisibility(View.VISIBLE);

                    // The row calls goLastRead, which reads the preferences again at click time
                    // rather than using suraId and pageId from this block.
                    lastReadlayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            goLastRead();

                        }
                    });

                } else {
                    lastReadlayout.setVisibility(View.GONE);
                    txtViewLastRead.setVisibility(View.GONE);
                }

                //btn last read click
                btnLastRead.setVisibility(View.VISIBLE);
                // The button is shown even when nothing is saved; goLastRead then answers with a
                // toast instead of opening a page.
                btnLastRead.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        goLastRead();

                    }
                });

                //info button
                btnRules.setVisibility(View.VISIBLE);
                // The dialog is built anew on each click with mContext as its context, and its
                // positive button only dismisses it.
                btnRules.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Information:");
                        builder.setMessage("আলহামদুলিল্লাহ, পাঠকদের অনুরোধের কারণে, সুরা ভিত্তিক হাফেজী কুরআন যোগ করা হলো। এখানে সুরা ভিত্তিক ও রুকু ভিত্তিক প্রতি পৃষ্ঠা তিলাওয়াত করতে পারবেন। প্রতি পৃষ্ঠায় এক রুকু থাকবে। প্রতিদিন যে পর্যন্ত পড়বেন, অটো সেভ হয়ে থাকবে। " +
                                "পরবর্তীতে Last Saved Read বাটনে ক্লিক করলে , যে পর্যন্ত পড়ে বন্ধ করেছিলেন, আবার সেই রুকু থেকেই শুরু হবে ইনশাআল্লাহ। " +
                                " সাথে থাকার জন্য জাজাকুমুল্লাহ। ");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing but close the dialog
                                dialog.dismiss();
                            }
                        });
                        // Create the AlertDialog
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
                //rate and share buttons
                Button btnRate = newFooter.findViewById(R.id.btnRate);
                Button btnShare = newFooter.findViewById(R.id.btnShare);
                // Rate opens the store page through openBrowswer; share goes through
                // share_this_app.
                btnRate.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        openBrowswer("https://play.google.com/store/apps/details?id=com.lanrera.tafhimul_quran");
                    }
                });

                btnShare.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        share_this_app();
                    }

                });

                // Header and footer are added before setAdapter further down, the order older
                // ListView versions require. With one header, ListView position 0 is the header,
                // so click positions run one ahead of adapter positions.
                suraListViewFirstScreen.addHeaderView(newHeader);
                suraListViewFirstScreen.addFooterView(newFooter);
            } else {
                Toast.makeText(mContext, "layout inflater is null", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception in the header setup is only logged; the adapter and click handling
            // below still run.
            e.printStackTrace();
        }
        // end of header and footer

        Resources res = getResources();
        // firstSuraNamesArray is indexed by the zero-based sura index from the click switch. The
        // second array holds the visible rows, one entry per adapter position.
        firstSuraNamesArray = res.getStringArray(R.array.suranames);
        final String[] firstSuraNamesMadani_MakkiArray_And_Ruku = res.getStringArray(R.array.sura_names_bangla_arabic);
        // image_array is indexed by adapter position, the same index as the row array. getView
        // reads it only on rows containing '*', so each sura row's position must hold its
        // drawable, and the plain integers fall on heading positions. Example: position 0 holds 1
        // (a heading), positions 1 and 2 hold s1 and s2, and position 3 holds 2. Adding or
        // removing a row means shifting this array and the click switch together.
        final int[] image_array = {1, R.drawable.s1, R.drawable.s2, 2, R.drawable.s3, R.drawable.s4,
                3, R.drawable.s5, R.drawable.s6, 4, R.drawable.s7, R.drawable.s8,
                5, R.drawable.s9, R.drawable.s10, 6, R.drawable.s11, R.drawable.s12, R.drawable.s13, R.drawable.s14,
                7, R.drawable.s15, R.drawable.s16, R.drawable.s17, R.drawable.s18,
                8, R.drawable.s19, R.drawable.s20, R.drawable.s21, R.drawable.s22,
                9, R.drawable.s23, R.drawable.s24,
                10, R.drawable.s25, R.drawable.s26, R.drawable.s27, R.drawable.s28,
                11, R.drawable.s29, R.drawable.s30, R.drawable.s31, R.drawable.s32,
                12, R.drawable.s33, R.drawable.s34, R.drawable.s35,
                13, R.drawable.s36, R.drawable.s37, R.drawable.s38, R.drawable.s39, R.drawable.s40,
                14, R.drawable.s41, R.drawable.s42, R.drawable.s43, R.drawable.s44, R.drawable.s45, R.drawable.s46,
                15, R.drawable.s47, R.drawable.s48, R.drawable.s49, R.drawable.s50, R.drawable.s51, R.drawable.s52,
                16, R.drawable.s53, R.drawable.s54, R.drawable.s55, R.drawable.s56, R.drawable.s57, R.drawable.s58,
                17, R.drawable.s59, R.drawable.s60, R.drawable.s61, R.drawable.s62, R.drawable.s63, R.drawable.s64, R.drawable.s65, R.drawable.s66,
                18, R.drawable.s67, R.drawable.s68, R.drawable.s69, R.drawable.s70, R.drawable.s71, R.drawable.s72, R.drawable.s73, R.drawable.s74, R.drawable.s75, R.drawable.s76, R.drawable.s77,
                19, R.drawable.s78, R.drawable.s79, R.drawable.s80, R.drawable.s81, R.drawable.s82, R.drawable.s83, R.drawable.s84, R.drawable.s85, R.drawable.s86, R.drawable.s87, R.drawable.s88, R.drawable.s89, R.drawable.s90, R.drawable.s91, R.drawable.s92, R.drawable.s93, R.drawable.s94, R.drawable.s95, R.drawable.s96, R.drawable.s97, R.drawable.s98, R.drawable.s99, R.drawable.s100, R.drawable.s101, R.drawable.s102, R.drawable.s103, R.drawable.s104, R.drawable.s105, R.drawable.s106, R.drawable.s107, R.drawable.s108, R.drawable.s109, R.drawable.s110, R.drawable.s111, R.drawable.s112, R.drawable.s113, R.drawable.s114};


        // The anonymous adapter overrides only getView, using the view-holder pattern. The row
        // count and items come from ArrayAdapter over the row array.
        firstSuraAdapter = new ArrayAdapter<String>(mContext, R.layout.suranames_bangla_arabic_item, firstSuraNamesMadani_MakkiArray_And_Ruku) {

            class ViewHolder {
                TextView txtSuraNumber;
                TextView txtSuraBanglaName;
                TextView txtSuraArabicName;
                ImageView img;
                LinearLayout llsuranames;
                TextView txtKhondoName;
                TextView txtSuraMeaning;
                ImageView imgSura;
            }

            // One holder field is shared by all getView calls. Each call reassigns it first, to a
            // new holder or to the recycled row's tag, so it always refers to the row being bound.
            ViewHolder holder;

            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated without a parent and its child views are cached in the
                // tag; a recycled row reuses the cached views. Both row kinds share one layout, so
                // visibility of the two parts is set again on every bind.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.suranames_bangla_arabic_item, null);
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


                // A '*' anywhere in the string marks a sura row; anything else is a heading row.
                if (firstSuraNamesMadani_MakkiArray_And_Ruku[position].contains("*")) {
                    holder.llsuranames.setVisibility(View.VISIBLE);
                    holder.txtKhondoName.setVisibility(View.GONE);


                    // The string is trimmed, then split on '*' together with any whitespace around
                    // it, so "a * b*c" yields ["a","b","c"]. A sura row needs at least seven
                    // fields, or the index reads below throw ArrayIndexOutOfBoundsException.
                    String[] ar = firstSuraNamesMadani_MakkiArray_And_Ruku[position].trim().split("\\s*\\*\\s*");

                    holder.txtSuraNumber.setText(ar[0]);
                    holder.txtSuraBanglaName.setText(ar[1]);
                    holder.txtSuraArabicName.setText(ar[2]);
                    // The second text line shows field 4 before field 3, then fields 5 and 6 after
                    // fixed labels. For fields ["1","A","B","C","D","7","1"] it reads "D,  C" on
                    // the first line and the labels with 7 and 1 on the next.
                    holder.txtSuraMeaning.setText(ar[4] + ",  " + ar[3] + "\nআয়াত:  " + ar[5] + ",   টিকা: " + ar[6]);
                    holder.imgSura.setImageResource(image_array[position]);
                } else {
                    holder.llsuranames.setVisibility(View.GONE);
                    holder.txtKhondoName.setVisibility(View.VISIBLE);
                    // Html.fromHtml interprets any markup in the heading string, so headings can
                    // carry formatting.
                    holder.txtKhondoName.setText(Html.fromHtml(firstSuraNamesMadani_MakkiArray_And_Ruku[position]));
                }

                // Colors are set only in night mode and nothing is reset in day mode. Recycled
                // rows still show the right colors because night does not change while the
                // activity lives.
                if (night != 0) {
                    holder.txtSuraNumber.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    holder.txtSuraBanglaName.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    holder.txtSuraMeaning.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    holder.txtSuraArabicName.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    holder.txtKhondoName.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                }

                return convertView;
            }
        };

        // call the listAdapter and Item click listener
        suraListViewFirstScreen.setAdapter(firstSuraAdapter);
        // ListView click positions include the header, so a click position equals the adapter
        // position plus 1.
        suraListViewFirstScreen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 10000 lies outside every sura index. Positions with no case keep it and the
                // click does nothing: the header at 0, heading rows such as 1, 4 and 7, and the
                // footer.
                int suraId = 10000;


                // Each case maps a list position to the zero-based sura index, and the positions
                // skip one number at each heading row. Example: position 2 is adapter row 1, the
                // first sura, so suraId is 0. Position 5 is adapter row 4, past the heading at row
                // 3, so suraId is 2. The last case, 133, gives 113.
                switch (position) {

                    case 2:
                        suraId = 0;
                        break;
                    case 3:
                        suraId = 1;
                        break;
                    case 5:
                        suraId = 2;
                        break;
                    case 6:
                        suraId = 3;
                        break;
                    case 8:
                        suraId = 4;
                        break;
                    case 9:
                        suraId = 5;
                        break;
                    case 11:
                        suraId = 6;
                        break;
                    case 12:
                        suraId = 7;
                        break;
                    case 14:
                        suraId = 8;
                        break;
                    case 15:
                        suraId = 9;
                        break;
                    case 17:
                        suraId = 10;
                        break;
                    case 18:
                        suraId = 11;
                        break;
                    case 19:
                        suraId = 12;
                        break;
                    case 20:
                        suraId = 13;
                        break;
                    case 22:
                        suraId = 14;
                        break;
                    case 23:
                        suraId = 15;
                        break;
                    case 24:
                        suraId = 16;
                        break;
                    case 25:
                        suraId = 17;
                        break;
                    case 27:
                        suraId = 18;
                        break;
                    case 28:
                        suraId = 19;
                        break;
                    case 29:
                        suraId = 20;
                        break;
                    case 30:
                        suraId = 21;
                        break;
                    case 32:
                        suraId = 22;
                        break;
                    case 33:
                        suraId = 23;
                        break;
                    case 35:
                        suraId = 24;
                        break;
                    case 36:
                        suraId = 25;
                        break;
                    case 37:
                        suraId = 26;
                        break;
                    case 38:
                        suraId = 27;
                        break;
                    case 40:
                        suraId = 28;
                        break;
                    case 41:
                        suraId = 29;
                        break;
                    case 42:
                        suraId = 30;
                        break;
                    case 43:
                        suraId = 31;
                        break;
                    case 45:
                        suraId = 32;
                        break;
                    case 46:
                        suraId = 33;
                        break;
                    case 47:
                        suraId = 34;
                        break;
                    case 49:
                        suraId = 35;
                        break;
                    case 50:
                        suraId = 36;
                        break;
                    case 51:
                        suraId = 37;
                        break;
                    case 52:
                        suraId = 38;
                        break;
                    case 53:
                        suraId = 39;
                        break;
                    case 55:
                        suraId = 40;
                        break;
                    case 56:
                        suraId = 41;
                        break;
                    case 57:
                        suraId = 42;
                        break;
                    case 58:
                        suraId = 43;
                        break;
                    case 59:
                        suraId = 44;
                        break;
                    case 60:
                        suraId = 45;
                        break;
                    case 62:
                        suraId = 46;
                        break;
                    case 63:
                        suraId = 47;
                        break;
                    case 64:
                        suraId = 48;
                        break;
                    case 65:
                        suraId = 49;
                        break;
                    case 66:
                        suraId = 50;
                        break;
                    case 67:
                        suraId = 51;
                        break;
                    case 69:
                        suraId = 52;
                        break;
                    case 70:
                        suraId = 53;
                        break;
                    case 71:
                        suraId = 54;
                        break;
                    case 72:
                        suraId = 55;
                        break;
                    case 73:
                        suraId = 56;
                        break;
                    case 74:
                        suraId = 57;
                        break;
                    case 76:
                        suraId = 58;
                        break;
                    case 77:
                        suraId = 59;
                        break;
                    case 78:
                        suraId = 60;
                        break;
                    case 79:
                        suraId = 61;
                        break;
                    case 80:
                        suraId = 62;
                        break;
                    case 81:
                        suraId = 63;
                        break;
                    case 82:
                        suraId = 64;
                        break;
                    case 83:
                        suraId = 65;
                        break;
                    case 85:
                        suraId = 66;
                        break;
                    case 86:
                        suraId = 67;
                        break;
                    case 87:
                        suraId = 68;
                        break;
                    case 88:
                        suraId = 69;
                        break;
                    case 89:
                        suraId = 70;
                        break;
                    case 90:
                        suraId = 71;
                        break;
                    case 91:
                        suraId = 72;
                        break;
                    case 92:
                        suraId = 73;
                        break;
                    case 93:
                        suraId = 74;
                        break;
                    case 94:
                        suraId = 75;
                        break;
                    case 95:
                        suraId = 76;
                        break;
                    case 97:
                        suraId = 77;
                        break;
                    case 98:
                        suraId = 78;
                        break;
                    case 99:
                        suraId = 79;
                        break;
                    case 100:
                        suraId = 80;
                        break;
                    case 101:
                        suraId = 81;
                        break;
                    case 102:
                        suraId = 82;
                        break;
                    case 103:
                        suraId = 83;
                        break;
                    case 104:
                        suraId = 84;
                        break;
                    case 105:
                        suraId = 85;
                        break;
                    case 106:
                        suraId = 86;
                        break;
                    case 107:
                        suraId = 87;
                        break;
                    case 108:
                        suraId = 88;
                        break;
                    case 109:
                        suraId = 89;
                        break;
                    case 110:
                        suraId = 90;
                        break;
                    case 111:
                        suraId = 91;
                        break;
                    case 112:
                        suraId = 92;
                        break;
                    case 113:
                        suraId = 93;
                        break;
                    case 114:
                        suraId = 94;
                        break;
                    case 115:
                        suraId = 95;
                        break;
                    case 116:
                        suraId = 96;
                        break;
                    case 117:
                        suraId = 97;
                        break;
                    case 118:
                        suraId = 98;
                        break;
                    case 119:
                        suraId = 99;
                        break;
                    case 120:
                        suraId = 100;
                        break;
                    case 121:
                        suraId = 101;
                        break;
                    case 122:
                        suraId = 102;
                        break;
                    case 123:
                        suraId = 103;
                        break;
                    case 124:
                        suraId = 104;
                        break;
                    case 125:
                        suraId = 105;
                        break;
                    case 126:
                        suraId = 106;
                        break;
                    case 127:
                        suraId = 107;
                        break;
                    case 128:
                        suraId = 108;
                        break;
                    case 129:
                        suraId = 109;
                        break;
                    case 130:
                        suraId = 110;
                        break;
                    case 131:
                        suraId = 111;
                        break;
                    case 132:
                        suraId = 112;
                        break;
                    case 133:
                        suraId = 113;
                        break;


                    // if header view position clicked. do nothing. only Sura item click is handled
                }

                if (suraId != 10000) {
                    String suraName = firstSuraNamesArray[suraId];
                    Intent intent = new Intent(HafeziQuranSuraVittik.this, HafeziQuranActivity.class);
                    // The one-based sura number is sent, so position 2 sends 1. The second extra
                    // is a marker string naming this screen.
                    intent.putExtra("suraId", suraId + 1);
                    intent.putExtra("fromHafeziQuranSuraVittik", "fromHafeziQuranSuraVittik");
                    startActivity(intent);

                }

            }
        });
    }

    /**
     * Reads the saved place at call time, so it reflects whatever was stored since onCreate.
     * whichHSura is passed unchanged, whereas the list click adds 1 for the same extra, so the
     * stored value is used as a one-based number. SHWP goes as prePageId, still zero-based. A
     * stored 0 counts as nothing saved.
     */
    private void goLastRead() {
        int suraId = settings.getInt("whichHSura", 0);
        int pageId = settings.getInt("SHWP", 0);

        if (suraId != 0) {
            Intent intent = new Intent(HafeziQuranSuraVittik.this, HafeziQuranActivity.class);
            intent.putExtra("suraId", suraId);
            intent.putExtra("prePageId", pageId);
            intent.putExtra("HafeziSuraVittikLastRead", "HafeziSuraVittikLastRead");
            startActivity(intent);

        } else {
            Toast.makeText(mContext, "No Last Read", Toast.LENGTH_SHORT).show();

        }
    }


    // open web browser from app
    public void openBrowswer(String myStr) {

        // The toast shows before the attempt, so it appears whether or not an app opens the link.
        Toast.makeText(mContext, "Opening....", Toast.LENGTH_LONG).show();
        // If starting ACTION_VIEW throws, for example ActivityNotFoundException when no app
        // handles the URI, the same string is sent as a web search query instead. The fallback's
        // startActivity has no catch of its own, so an exception there leaves this method.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myStr));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);

            mContext.startActivity(intent);

        } catch (Exception ex) {

            ex.printStackTrace();

            Intent intent2 = new Intent(Intent.ACTION_WEB_SEARCH);

            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.addFlags(Intent.FLAG_FROM_BACKGROUND);
            intent2.putExtra(SearchManager.QUERY, myStr); // query contains search string

            mContext.startActivity(intent2);

        }
    }

    /**
     * Starts a plain-text ACTION_SEND carrying the store link, with no chooser around it. It then
     * copies the same link to the clipboard and shows a toast. startActivity returns at once, so
     * the copy runs while the share target opens. If no app handles ACTION_SEND, startActivity
     * throws and the copy never happens.
     */
    public void share_this_app() {
        // call share options using intent
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareText = "https://play.google.com/store/apps/details?id=com.lanrera.tafhimul_quran";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        sendIntent.setType("text/plain");
        startActivity(sendIntent);

        // copy the app link to clip board

        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        // The first argument is only the clip's label; the copied text is shareText.
        ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", shareText);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, " এই এ্যাপের লিংক কপি হয়েছে। ", Toast.LENGTH_SHORT).show();

    }

    /**
     * onResume also runs right after onCreate, so on first start the header is filled twice. It
     * relies on onCreate having assigned settings and the header views.
     */
    protected void onResume() {
        super.onResume();

        int suraId = settings.getInt("whichHSura", 0);
        int pageId = settings.getInt("SHWP", 0);

        // This runs on every return to the screen, so the header reflects what the reader saved
        // meanwhile. It only acts once a sura has been saved, and it replaces the listener
        // that onCreate set. The listener uses the values read at this resume, not values read at
        // click time.
        if (suraId != 0) {
            btnLastRead.setVisibility(View.VISIBLE);
            // suraId and pageId are effectively final locals, which is what lets this anonymous
            // listener capture them.
            btnLastRead.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(HafeziQuranSuraVittik.this, HafeziQuranActivity.class);
                    intent.putExtra("suraId", suraId);
                    intent.putExtra("prePageId", pageId);
                    intent.putExtra("HafeziSuraVittikLastRead", "HafeziSuraVittikLastRead");
                    startActivity(intent);


                }
            });

            //show last save

            lastReadlayout.setVisibility(View.VISIBLE);

            // There is no else branch, so if nothing is saved the header keeps whatever state
            // onCreate or an earlier resume left. The label adds 1 to the stored index as in
            // onCreate, so SHWP = 3 shows "Ruku: 4".
            txtViewLastRead.setVisibility(View.VISIBLE);
            Integer page = pageId + 1;
            txtViewLastRead.setText("Last Read: " + "Sura: " + suraId + ", " + "Ruku: " + page);
        }

    }


}
