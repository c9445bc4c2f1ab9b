/*
 * Builds the pages of a ViewPager that shows Arabic verse text, either one page_id of a given para
 * per page or, when the para id is 200, one ruku of a given sura per page. The constructor
 * precomputes the distinct ruku ids of the sura in the 200 case, and getCount turns the para id or
 * that list into a page count. instantiateItem queries the bundled SQLite database for one page
 * and builds an HTML Arabic string for the page plus a separate Bengali string. It also wires
 * click listeners that show the Bengali text in a dialog or copy text to the clipboard. Display
 * settings are read from default SharedPreferences each time a page is built, and an
 * SQLiteException during the query routes to updateDialog, which can end the host activity.
 */
package com.lanrera.tafhimul_quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Fields such as surah_list, arabicList and database are overwritten on every instantiateItem
 * call, so they describe only the most recently built page, which ViewPager may build ahead of the
 * one on screen.
 */
public class HafeziPagerAdapter extends PagerAdapter {

    String TAG = "VPAD";
    private Context context;
    private static final String PAGE_ID ="page_id";
    /**
     * A paraId of 200 selects ruku mode keyed by suraId; any other value selects pages by page_id
     * inside that para_id, and suraId is then unused.
     */
    private int paraId,suraId ;
    /**
     * rukuDatabase is opened only by the constructor in ruku mode, while database is reopened on
     * every page build.
     */
    private SQLiteDatabase database,rukuDatabase;
    private static final String PARA_ID ="para_id";
    private static final String SURAH_ID_QURAN = "sura_id";
    private static final String VERSE_ID_QURAN = "ayat_id";
    private static final String ARABIC_AYAH ="arabic_text";
    private static final String BANGLA_AYAH = "bangla_trans";
    private static final String RUKU_ID ="ruku_id";
    private static final String TABLE_NAME = "alquran";
    private static final String DB_NAME = "tafheemul_quran.db";
    private static final String SURA_NAME = "sura_name";
    private static final String SURA_TABLE_NAME = "surah_name";
    private static final String _ID_SURA = "_id";
    private ArrayList<String> surah_list ,tafsir_expl,arabicList,bangla_trans,verSeID,sUrahID;
    private ArrayList<String> page_list,ruku_list;
    /**
     * rukuIDfullList gets one entry per verse row of the sura, so ruku ids repeat; rukuIDminList
     * keeps each id once and its size is the page count in ruku mode.
     */
    ArrayList<String> rukuIDfullList,rukuIDminList;

    public HafeziPagerAdapter(Context context, int paraId,int suRahId){
        this.context = context;
        this.paraId = paraId;
        suraId = suRahId;
        // Only ruku mode needs data before getCount is called; in page mode both ruku lists stay
        // null.
        if(paraId == 200){
            ExternalDbOpenHelper rukudatabase = new ExternalDbOpenHelper(context, DB_NAME);
            rukuDatabase = rukudatabase.openDataBase();

            // Only ruku_id is read from these rows, and one row comes back per verse of the sura.
            Cursor cursor = rukuDatabase.rawQuery("SELECT ruku_id, sura_id, para_id, page_id FROM " + TABLE_NAME + " WHERE sura_id = '"+suraId+"'" , null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            rukuIDfullList = new ArrayList<>();
            rukuIDminList = new ArrayList<>();
            // If the sura has no rows, both lists stay empty and getCount returns 0.
            if (!cursor.isAfterLast()){
                do{
                    String rukuList = cursor.getString(cursor.getColumnIndex(RUKU_ID));
                    rukuIDfullList.add(rukuList);
                }while (cursor.moveToNext());

                // distinct ruku ids of the sura
                Set<String> s = new HashSet<>();
                s.addAll(rukuIDfullList);
                rukuIDminList.addAll(s);
                Log.i(TAG, "ViewPagerAdapter: rukuIDminList " + rukuIDminList.toString());
                Log.i(TAG, "ViewPagerAdapter: rukuIDminList size " + rukuIDminList.size());
            }
            cursor.close();
            rukuDatabase.close();
        }
    }

    /**
     * Page mode returns fixed counts: paraId 29 gives 24 pages, 30 gives 25, and any other para,
     * for example 5, gives 20.
     */
    @Override
    public int getCount() {
        if(paraId != 200){
            if(paraId == 29){
                return 24;
            }
            else if(paraId == 30){
                return 25;
            }
            else {
                return 20;
            }
        }
        else {

            return rukuIDminList.size();

        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }


    /**
     * Builds one page: reads preferences, loads sura names, queries the verses for the page and
     * concatenates them into an Arabic HTML string and a Bengali HTML string. It then styles the
     * text views, attaches the dialog and copy listeners, and adds the view to the pager.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String bangla="";
        String arabic="";


        // Preferences are read at build time, so a changed setting affects only pages built
        // afterwards.
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = myPrefs.edit();
        // A value of 0 for either colour key means no custom colour and no night colour
        // respectively.
        int arfntClr = myPrefs.getInt("arfntcolor",0);
        int fntclr = myPrefs.getInt("NightViewPager",0);

        String FONT_PATH = "BenSenHandwriting.ttf"; //font for HandWriting
        final Typeface customFontHandWriting = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH);

        String FONT_PATH1 = "Roboto.ttf"; //font for Roboto
        final Typeface customFontRoboto = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH1);

        String FONT_PATH2 = "SolaimanLipi.ttf"; //font for SolaimanLipi.ttf
        final Typeface customFontSolaimanLipi = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH2);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view is attached to the pager explicitly just before the
        // return.
        View itemView = inflater.inflate(R.layout.viewpager_items,null);

        final TextView txtDescription = itemView.findViewById(R.id.txtDescription);
        final TextView txtSuraName = itemView.findViewById(R.id.txtSuraName);
        ImageView imageView = itemView.findViewById(R.id.imageCopyText);

        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(context, DB_NAME);
        database = dbHelper.openDataBase();

        // Each page build writes the current para id to "whichPara", so in ruku mode the stored
        // value is 200.
        editor.putInt("whichPara",paraId);
        editor.apply();

        // position is zero-based while page_id and ruku_id are one-based, so position 0 queries id
        // 1.
        int current_page = position;
        int next_page = current_page+1;

        surah_list = new ArrayList<String>();
        String[] columns = new String[] { _ID_SURA,SURA_NAME};
        // Loads every sura name in table order; the code indexes it with sura_id - 1, so the row
        // order must follow sura id.
        Cursor cursorSurah = database.query(SURA_TABLE_NAME, columns, null, null, null, null, null);
        if (cursorSurah != null) {
            cursorSurah.moveToFirst();
        }
        if (!cursorSurah.isAfterLast()){
            do{
                // Column 1 is sura_name because the projection lists _id first.
                String surahList = cursorSurah.getString(1);
                surah_list.add(surahList);
            }while (cursorSurah.moveToNext());
        }
        cursorSurah.close();

        final String[] surah = new String[surah_list.size()];
        final String[] surahNames = surah_list.toArray(surah);


        String sql;
        arabicList = new ArrayList<>();
        Cursor cursor = null;


        try {
            // The ruku query filters by sura and ruku, the page query by para and page; both
            // return the verse text columns read below.
            if(paraId == 200){
                sql = "SELECT ruku_id, sura_id, ayat_id, para_id, page_id, bangla_trans, arabic_text FROM " + TABLE_NAME + " WHERE sura_id = '"+suraId+"' AND ruku_id = '"+next_page+"'";
            }
            else sql = "SELECT sura_id, ayat_id, para_id, page_id, bangla_trans, arabic_text FROM " + TABLE_NAME + " WHERE para_id = '"+paraId+"' AND page_id = '"+next_page+"'";

            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }

            // An empty result leaves arabic and bangla empty, giving a blank page and an empty
            // dialog.
            if (!cursor.isAfterLast()) {
                do {
                    String sura = cursor.getString(cursor.getColumnIndex(SURAH_ID_QURAN));
                    String ayahArb = cursor.getString(cursor.getColumnIndex(ARABIC_AYAH));
                    String ayahBn = cursor.getString(cursor.getColumnIndex(BANGLA_AYAH));

                    // Removes Bengali digits and the "(ক)" marker from the translation and turns
                    // each literal backslash-n pair into an HTML line break.
                    String bnAyah = ayahBn.replace("১","").replace("২","").replace("৩","")
                            .replace("৪","").replace("৫","").replace("৬","").replace("৭","")
                            .replace("৮","").replace("৯","").replace("০","").replace("(ক)","")
                            .replace("\\n","<br/>");

                    // sura_id must lie between 1 and the number of names, for example "2" selects
                    // surahNames[1]; anything outside throws.
                    int sura_id = Integer.parseInt(sura);
                    String getValue = surahNames[sura_id-1];

                    // An Arabic line equal to this fixed string gets a blue superscript label with
                    // the sura number in Bengali digits and the sura name, and no verse number.
                    if(ayahArb.equals("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u06cc\u0652\u0645\u0650")){
                        arabic+= ayahArb+"<font color = 'blue'><sup>সুরা: "+ enTobnNum(sura)+" "+getValue+"</sup></font><br/>";

                    }

                    else {
                        // A second fixed string is preceded by the sura label, drawn in a separate
                        // colour, and followed by its verse number in ASCII digits.
                        if(ayahArb.equals("\u0628\u064e\u0631\u064e\u0622\u0621\u064e\u0629\u064c \u0645\u0651\u0650\u0646\u064e \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0648\u064e \u0631\u064e\u0633\u064f\u0648\u0652\u0644\u0650\u0647\u0656\u06e4 \u0627\u0650\u0644\u064e\u0649 \u0627\u0644\u0651\u064e\u0630\u0650\u06cc\u0652\u0646\u064e \u0639\u0670\u0647\u064e\u062f\u0652\u062a\u0651\u064f\u0645\u0652 \u0645\u0651\u0650\u0646\u064e \u0627\u0644\u0652\u0645\u064f\u0634\u0652\u0631\u0650\u0643\u0650\u06cc\u0652\u0646\u064e\u0615")){
                            arabic+= "<br/><br/>" + "<font color = 'blue'><sup>সুরা: "+enTobnNum(sura)+" "+getValue+"</sup></font><br/><br/>"+"<font color = '#9400D3'>"+ayahArb+"</font> (" +cursor.getString(cursor.getColumnIndex(VERSE_ID_QURAN))+ ") ";
                        }
                        else arabic+= ayahArb +"   <big>("+"</big><small>"+ enTobnNum(cursor.getString(cursor.getColumnIndex(VERSE_ID_QURAN)))+"</small><big>)</big>"+"   ";
                    }
                    // The Bengali side matches with contains rather than equals, because digits
                    // and markers were already stripped from bnAyah.
                    if(bnAyah.contains("\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09df \u09ae\u09c7\u09b9\u09c7\u09b0\u09ac\u09be\u09a8 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7")){
                        bangla += "\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09df \u09ae\u09c7\u09b9\u09c7\u09b0\u09ac\u09be\u09a8 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7<font color = 'blue'><sup>সুরা: "+enTobnNum(sura)+" "+getValue+"</sup></font><br/><br/>";
                    }
                    else if(bnAyah.contains("\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995 \u099b\u09bf\u09a8\u09cd\u09a8 \u0995\u09b0\u09be\u09b0 \u0995\u09a5\u09be \u0998\u09c7\u09be\u09b7\u09a8\u09be \u0995\u09b0\u09be \u09b9\u09b2\u09c7\u09be \u0986\u09b2\u09cd\u09b2\u09be\u09b9 \u0993 \u09a4\u09be\u0981\u09b0 \u09b0\u09b8\u09c2\u09b2\u09c7\u09b0 \u09aa\u0995\u09cd\u09b7 \u09a5\u09c7\u0995\u09c7, \u09af\u09c7\u09b8\u09ac \u09ae\u09c1\u09b6\u09b0\u09bf\u0995\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09a4\u09c7\u09be\u09ae\u09b0\u09be \u099a\u09c1\u0995\u09cd\u09a4\u09bf \u0995\u09b0\u09c7\u099b\u09bf\u09b2\u09c7 \u09a4\u09be\u09a6\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7\u0964")){
                        bangla += "<br/><br/>"+"<font color = 'blue'><sup>সুরা: "+enTobnNum(sura)+" "+getValue+"</sup></font><br/><br/>"+"<font color = '#9400D3'>\u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995 \u099b\u09bf\u09a8\u09cd\u09a8 \u0995\u09b0\u09be\u09b0 \u0995\u09a5\u09be \u0998\u09c7\u09be\u09b7\u09a8\u09be \u0995\u09b0\u09be \u09b9\u09b2\u09c7\u09be \u0986\u09b2\u09cd\u09b2\u09be\u09b9 \u0993 \u09a4\u09be\u0981\u09b0 \u09b0\u09b8\u09c2\u09b2\u09c7\u09b0 \u09aa\u0995\u09cd\u09b7 \u09a5\u09c7\u0995\u09c7, \u09af\u09c7\u09b8\u09ac \u09ae\u09c1\u09b6\u09b0\u09bf\u0995\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09a4\u09c7\u09be\u09ae\u09b0\u09be \u099a\u09c1\u0995\u09cd\u09a4\u09bf \u0995\u09b0\u09c7\u099b\u09bf\u09b2\u09c7 \u09a4\u09be\u09a6\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7\u0964</font> ("+cursor.getString(cursor.getColumnIndex(VERSE_ID_QURAN))+") ";
                    }

                    else {
                        // Digits were stripped from bnAyah above, so the verse number is added
                        // back here in Bengali digits.
                        bangla += bnAyah+"  ( "+ enTobnNum(cursor.getString(cursor.getColumnIndex(VERSE_ID_QURAN)))+" )  ";
                    }
                    // The heading collects "id name * " once per distinct sura on the page; a page
                    // spanning suras 1 and 2 reads "1 name * 2 name * ".
                    String getPanelName = txtSuraName.getText().toString();
                    String newSuraName = sura_id+" "+getValue+" * ";
                    if(!getPanelName.contains(newSuraName)){
                        txtSuraName.setText(getPanelName+newSuraName);

                    }
                    if(!cursor.moveToNext()) break;
                } while (true);
            }
        }catch (SQLiteException e){
            // database lacks the page/ruku columns: ask the user to reinstall
            updateDialog();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }

        // Drops "(0)" markers and wraps every occurrence of the first fixed Arabic string in
        // coloured text with line breaks; the sura label added after it above stays in place.
        String arabic1 = arabic.replace("(0)","").replace("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u06cc\u0652\u0645\u0650","<br/><br/><font color = '#9400D3'>\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u06cc\u0652\u0645\u0650</font><br/>");

        // The Bengali text is copied into a final local so the click listener can capture it.
        final String modified_String = bangla;

        // Html.fromHtml renders the font, sup, big, small and br tags built above.
        txtDescription.setText(Html.fromHtml(arabic1.trim()));


        // Tapping the Arabic text opens a dialog with the page's Bengali text, titled with the
        // collected sura heading.
        txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder d = new AlertDialog.Builder(context);
                LayoutInflater inflater3 = LayoutInflater.from(context);

                final View dial = inflater3.inflate(R.layout.hafezi_bangla_item, null);
                d.setView(dial);
                d.setTitle(txtSuraName.getText().toString());

                // Applies the same cleanup and highlighting to the Bengali string as was done for
                // the Arabic one.
                String tafAyat = modified_String.replace("(0)","").replace("\\n","").replace("\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09df \u09ae\u09c7\u09b9\u09c7\u09b0\u09ac\u09be\u09a8 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7","<br/><br/><font color = '#9400D3'>\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09df \u09ae\u09c7\u09b9\u09c7\u09b0\u09ac\u09be\u09a8 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7</font><br/><br/>");
                final Spanned s = Html.fromHtml(tafAyat.trim());


                TextView txtDes2 = dial.findViewById(R.id.txtBangla);
                txtDes2.setText(s);

                // A stored size of 0, the default, falls back to 16sp.
                int getValue = myPrefs.getInt("fontSize",0);
                String getFontValue = myPrefs.getString("fontStyle","");
                if(getValue == 0){
                    txtDes2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                else {
                    txtDes2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getValue);
                }
                // An empty or unknown font style falls back to Roboto.
                if(getFontValue.equals("ROBOTO")){
                    txtDes2.setTypeface(customFontRoboto);
                }
                else if(getFontValue.equals("SOLAIMANLIPI")){
                    txtDes2.setTypeface(customFontSolaimanLipi);
                }
                else if(getFontValue.equals("HANDWRITING")){
                    txtDes2.setTypeface(customFontHandWriting);
                }
                else txtDes2.setTypeface(customFontRoboto);

                // A nonzero night flag always wins over the custom colour; with neither set, the
                // text keeps its layout colour.
                int valueFComparison = myPrefs.getInt("bnfntcolor",0);

                if(valueFComparison!=0){
                    if(fntclr!=0){
                        txtDes2.setTextColor(context.getResources().getColor(R.color.nghtTxtColor));
                    }
                    else txtDes2.setTextColor(valueFComparison);
                }
                else {
                    if(fntclr!=0){
                        txtDes2.setTextColor(context.getResources().getColor(R.color.nghtTxtColor));
                    }
                }


                d.setIcon(R.mipmap.ic_launcher);
                // Buttons are attached to the created dialog before it is shown.
                final AlertDialog a = d.create();
                a.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Copies the plain text of the rendered Spanned, so colours and tags are not
                // copied.
                a.setButton(DialogInterface.BUTTON_NEUTRAL, "Copy", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", s.toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Bangla Text Copied", Toast.LENGTH_SHORT).show();
                    }
                });
                a.show();

            }
        });

        // The copy icon copies the displayed Arabic text as plain text.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", txtDescription.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Arabic Text Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // Same precedence as the dialog text: the night colour overrides the custom Arabic colour.
        if(arfntClr!=0){
            if(fntclr!=0){
                txtDescription.setTextColor(context.getResources().getColor(R.color.nghtTxtColor));
            }
            else txtDescription.setTextColor(arfntClr);
        }
        else {
            if(fntclr!=0){
                txtDescription.setTextColor(context.getResources().getColor(R.color.nghtTxtColor));
            }
        }

        // FONT_PATH2 is reused to load each Arabic typeface that the font switch below can choose.
        FONT_PATH2 = "XBZarIndoPak.ttf";
        Typeface customFontIndo = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH2);

        FONT_PATH2 = "Dubai.ttf";
        Typeface dubaiFont = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH2);

        FONT_PATH2 = "kolkata.ttf";
        Typeface kolkataFont = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH2);

        FONT_PATH2 = "PDMS_Saleem.ttf";
        Typeface saleemFont = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH2);

        FONT_PATH2 = "qalam.ttf";
        Typeface qalamFont = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH2);

        FONT_PATH2 = "diwanltr.ttf";
        Typeface diwaniFont = Typeface.createFromAsset(container.getContext().getAssets(), FONT_PATH2);

        // A stored size of 0 falls back to 25sp.
        int getValue = myPrefs.getInt("viewPagerTxtSize",0);
        if(getValue == 0){
            txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        }
        else {
            txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, getValue);
        }

        // The spacing is stored in tenths: the default 12 gives a 1.2 multiplier and 15 would give
        // 1.5.
        int lineSpaceHeightArab = myPrefs.getInt("hafezArabLineSpacing",12);

        float lSpace = (float) ((lineSpaceHeightArab*1.0)/10);
        txtDescription.setLineSpacing(1.0f,lSpace);



        // An empty or unrecognised value, and the "qalam" value itself, both select the qalam
        // typeface.
        String flValue = myPrefs.getString("arabicFonts","");

        switch (flValue){
            case "qalam":
                txtDescription.setTypeface(qalamFont);
                break;
            case "Roboto":
                txtDescription.setTypeface(customFontRoboto);
                break;
            case "Dubai":
                txtDescription.setTypeface(dubaiFont);
                break;
            case "kolkata":
                txtDescription.setTypeface(kolkataFont);
                break;
            case "PDMS_Saleem":
                txtDescription.setTypeface(saleemFont);
                break;
            case "XBZarIndoPak":
                txtDescription.setTypeface(customFontIndo);
                break;
            case "diwani":
                txtDescription.setTypeface(diwaniFont);
                break;
            default:txtDescription.setTypeface(qalamFont);
            break;

        }

        // Mirrors both text views around the vertical axis; the check skips the call when the view
        // is already at 180 degrees.
        float pos = txtDescription.getRotationY();
        if(pos != 180.0f){
            txtDescription.setRotationY(180.0f);
            txtSuraName.setRotationY(180.0f);
        }


        ((ViewPager)container).addView(itemView,0);
        // The returned view is the key that isViewFromObject compares and destroyItem removes.
        return itemView;
    }


    /**
     * Replaces each ASCII digit with the matching Bengali digit and leaves other characters as
     * they are, so "114" becomes "১১৪".
     */
    private String enTobnNum(String number) {

        return number.replace("1","১")
                .replace("2","২")
                .replace("3","৩")
                .replace("4","৪")
                .replace("5","৫")
                .replace("6","৬")
                .replace("7","৭")
                .replace("8","৮")
                .replace("9","৯")
                .replace("0","০");
    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View) object);
    }

    /**
     * Runs once per failing page build, so ViewPager building neighbouring pages can stack several
     * of these dialogs.
     */
    private void updateDialog() {

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);

// Setting Dialog Title
        alertDialog2.setTitle("Important Message: ");

        alertDialog2.setIcon(R.drawable.iqra1);

        alertDialog2.setMessage("আলহামদুলিল্লাহ, তাফহীমুল কুরআন এ্যাপে Page হিসাব যোগ করা হয়েছে। কিন্তু আপনার এ্যাপে সঠিক ভাবে ডাটাবেজ আপডেট হয়নাই। তাই এ্যাপটি আনইনস্টল করে পুনরায় ইনস্টল করতে হবে। নিচের Go To Playstore বাটনে ক্লিক করুন,  এরপর প্লে স্টোর স্ক্রীণ থেকে প্রথমে এ্যাপটি  আনইনস্টল করুন, এরপর পুনরায় ইনস্টল করুন। এর ফলে Page হিসাব পেয়ে যাবেন ইনশাআল্লাহ। " +
                "Without Page System You cannot able to see Hafezi Quran. Please Uninstall and Install The App Again.");

        alertDialog2.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        // The positive button opens the store listing through go_to_website and then finishes the
        // host; the cast requires context to be an Activity.
        alertDialog2.setPositiveButton("Go To PlayStore",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                go_to_website("https://play.google.com/store/apps/details?id=com.lanrera.tafhimul_quran");
                dialog.dismiss();
                if((Activity) context != null){
                    ((Activity)context).finish();
                }
            }
        });

        // Showing Alert Dialog
        alertDialog2.create().show();

    }

    /**
     * Opens the URL with a view intent, falling back to a web-search intent carrying the URL as
     * its query.
     */
    public void go_to_website(String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no activity can view the URL, the exception is caught and the fallback below
            // runs.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to a web-search intent, letting the system pick any web-search handler;
            // a failure here is not caught.
            final Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            intent.putExtra("query", url);
            context.startActivity(intent);
        }
    }
}
