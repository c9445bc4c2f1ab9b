package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanrera.tafhimul_quran.Common.Common;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tafsir reader: the ayahs of one sura, or of one para, with the Arabic above the Bengali
 * translation, whose Bengali note numbers open that note in TokenExplShow.
 *
 * A row is an ayah's place in the whole Quran, counted from 0 (rowid - 1 in alquran). The caller
 * gives it as LISTVIEW_ROW_ID or SaveToNotePositionID (read with its sura), or as PARA_HISAB_ROW_ID
 * (read with its para); with none, the reader opens at the last place read. ArabicReading and
 * OnubadReading show only the Arabic or only the translation. FromDarsFileRead, started for a
 * result, returns the ayah the person taps as ayatOrExplToSaveToDars. Opened by the sura list's
 * Fi Zilalil Quran entry (the fezilalilquran_Token preference "on"), it shows Fi Zilalil Quran's
 * translation and notes in place of the Bengali translation, where the downloaded database has them.
 */
public class TokenActivity extends AppCompatActivity {

    private static final String DB_NAME = "tafheemul_quran.db";
    private static final Pattern NOTE_NUMBER = Pattern.compile("[\u09e6-\u09ef]+");

    private SQLiteDatabase database;
    private SharedPreferences settings;
    private ListView listView;
    private AyahAdapter adapter;
    private boolean paraReading;
    private boolean zilalil;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.token_activity);
        mContext = this;
        listView = findViewById(R.id.tokenListView);
        if (settings.getInt("bckgrndcolor", 0) != 0) {
            listView.setBackgroundColor(settings.getInt("bckgrndcolor", 0));
        }
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();

        Bundle extras = getIntent().getExtras();
        String row = null;
        boolean showArabic = true, showBangla = true;
        if (extras != null) {
            row = extras.getString("LISTVIEW_ROW_ID");
            if (row == null) {
                row = extras.getString("SaveToNotePositionID");
            }
            if (row == null) {
                row = extras.getString("PARA_HISAB_ROW_ID");
                paraReading = row != null;
            }
            showArabic = extras.getString("OnubadReading") == null;
            showBangla = extras.getString("ArabicReading") == null;
        }
        // The flag holds for this one reader, also when it is recreated: one opened any other way
        // shows Tafheemul Quran.
        zilalil = (savedInstanceState != null ? savedInstanceState.getBoolean("fezilalilquran_Token")
                : "on".equals(settings.getString("fezilalilquran_Token", "off")))
                && ZQDBSqlController.checkZilalilQuran() != null;
        settings.edit().putString("fezilalilquran_Token", "off").apply();
        adapter = new AyahAdapter(this, showArabic, showBangla, zilalil ? readZilalil() : null);
        listView.setAdapter(adapter);
        openAt(row != null ? Integer.parseInt(row.trim()) : settings.getInt("TafSirReadingPosition", 0));

        // The place is kept each time the person stops scrolling.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    saveLastRead(view.getFirstVisiblePosition());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        if (extras != null && extras.getString("FromDarsFileRead") != null) {
            Toast.makeText(mContext, "\u09a6\u09be\u09b0\u09b8 \u09ab\u09be\u0987\u09b2\u09c7 \u09b0\u09be\u0996\u09a4\u09c7 \u098f\u0995\u099f\u09bf \u0986\u09df\u09be\u09a4\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8", Toast.LENGTH_LONG).show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent result = new Intent();
                    result.putExtra("ayatOrExplToSaveToDars", ayahText(position));
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.btnFontSettings, Menu.NONE, "Font Color");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Font Color: the colour of the Arabic, the translation or the background, chosen in
     * ColorList's colour dialog, which stores it under the key in Common.SHARED_FONT_COLOR.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnFontSettings) {
            final String[] keys = {"arfntcolor", "bnfntcolor", "bckgrndcolor"};
            new AlertDialog.Builder(this).setItems(new String[]{"Arabic Font Color", "Translation Font Color", "Background Color"},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Common.SHARED_FONT_COLOR = keys[which];
                            ColorList.populateColorDialog(settings.getInt(keys[which], which == 2 ? Color.WHITE : Color.BLACK), mContext, adapter);
                        }
                    }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the sura (or para) that holds the row and scrolls to it. A row that the database does
     * not hold opens the first one.
     */
    private void openAt(int row) {
        Cursor place = database.rawQuery("SELECT sura_id, para_id FROM alquran WHERE rowid = ?",
                new String[]{String.valueOf(row + 1)});
        if (!place.moveToFirst()) {
            place.close();
            Toast.makeText(mContext, "\u0986\u09df\u09be\u09a4\u099f\u09bf \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf", Toast.LENGTH_LONG).show();
            row = 0;
            place = database.rawQuery("SELECT sura_id, para_id FROM alquran WHERE rowid = 1", null);
            place.moveToFirst();
        }
        String suraId = place.getString(0);
        String paraId = place.getString(1);
        place.close();

        Cursor ayahs = database.rawQuery("SELECT rowid AS _id, sura_id, ayat_id, arabic_text, bangla_trans FROM alquran WHERE "
                        + (paraReading ? "para_id" : "sura_id") + " = ? ORDER BY rowid",
                new String[]{paraReading ? paraId : suraId});
        adapter.changeCursor(ayahs);
        setTitle(paraReading ? "\u09aa\u09be\u09b0\u09be " + Common.numberEToB(paraId) : suraLabel(database, suraId));

        int position = 0;
        for (ayahs.moveToFirst(); !ayahs.isAfterLast(); ayahs.moveToNext()) {
            if (ayahs.getLong(0) == row + 1) {
                position = ayahs.getPosition();
            }
        }
        listView.setSelection(position);
        saveLastRead(position);
    }

    /**
     * Writes the place that the sura list and the para list show and reopen: the para reading
     * keeps its own.
     */
    private void saveLastRead(int position) {
        Cursor ayah = (Cursor) adapter.getItem(position);
        int row = (int) ayah.getLong(0) - 1;
        String sura = suraLabel(database, ayah.getString(1));
        String ayahNumber = Common.numberEToB(ayah.getString(2));
        SharedPreferences.Editor editor = settings.edit();
        if (paraReading) {
            editor.putString("Para_lastReadSuraName", sura);
            editor.putString("Para_lastReadAyahNumber", ayahNumber);
            editor.putInt("PARA_HISAB_Zekhane_porchilen", row);
        } else {
            editor.putString("lastReadSuraName", sura);
            editor.putString("lastReadAyahNumber", ayahNumber);
            editor.putInt("TafSirReadingPosition", row);
        }
        editor.apply();
    }

    /**
     * The ayah as a study file keeps it. The part after the second "##" is the row, which the
     * file's "go to ayah" opens again.
     */
    private String ayahText(int position) {
        Cursor ayah = (Cursor) adapter.getItem(position);
        return suraLabel(database, ayah.getString(1)) + " : " + Common.numberEToB(ayah.getString(2)) + "\n\n"
                + ayah.getString(3) + "\n\n" + ayah.getString(4)
                + "\n\n## Position ID: ## " + (ayah.getLong(0) - 1);
    }

    /**
     * Fi Zilalil Quran's translation of each ayah, with its note below, by sura and ayah in Bengali
     * digits ("১:২"). The translation table lists each sura's ayahs in order, without their numbers.
     */
    private Map<String, String> readZilalil() {
        Map<String, String> texts = new HashMap<>();
        ZQDBSqlController zilalil = new ZQDBSqlController(this, "fezilalilquran.db").openForAllApi();
        Cursor onubad = zilalil.readOnubadData();
        String sura = null;
        int ayah = 0;
        for (; !onubad.isAfterLast(); onubad.moveToNext()) {
            ayah = onubad.getString(0).equals(sura) ? ayah + 1 : 1;
            sura = onubad.getString(0);
            texts.put(sura + ":" + Common.numberEToB(String.valueOf(ayah)), onubad.getString(1));
        }
        onubad.close();
        Cursor expl = zilalil.readExplData();
        for (; !expl.isAfterLast(); expl.moveToNext()) {
            String key = expl.getString(0) + ":" + expl.getString(1);
            texts.put(key, (texts.containsKey(key) ? texts.get(key) + "\n\n" : "") + expl.getString(2));
        }
        expl.close();
        zilalil.close();
        return texts;
    }

    /** The sura's number and name, such as "2. Al-Baqarah" in Bengali. */
    static String suraLabel(SQLiteDatabase database, String suraId) {
        Cursor name = database.rawQuery("SELECT sura_name FROM surah_name WHERE _id = ?", new String[]{suraId});
        String label = Common.numberEToB(suraId) + ". " + (name.moveToFirst() ? name.getString(0) : "");
        name.close();
        return label;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fezilalilquran_Token", zilalil);
    }

    @Override
    protected void onDestroy() {
        adapter.changeCursor(null);
        database.close();
        super.onDestroy();
    }

    /**
     * Shows ayah rows (columns _id = rowid, sura_id, ayat_id, arabic_text, bangla_trans). A tap on a
     * Bengali note number opens that note of the sura. Given Fi Zilalil Quran's texts, it shows
     * those, without note links, for the ayahs that they hold.
     */
    static class AyahAdapter extends CursorAdapter {
        private final boolean showArabic, showBangla;
        private final Map<String, String> zilalil;

        AyahAdapter(Context context, boolean showArabic, boolean showBangla, Map<String, String> zilalil) {
            super(context, null, 0);
            this.showArabic = showArabic;
            this.showBangla = showBangla;
            this.zilalil = zilalil;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.token_list_item, parent, false);
        }

        @Override
        public void bindView(View view, final Context context, Cursor cursor) {
            final String suraId = cursor.getString(cursor.getColumnIndex("sura_id"));
            String ayahId = cursor.getString(cursor.getColumnIndex("ayat_id"));
            String bangla = cursor.getString(cursor.getColumnIndex("bangla_trans"));
            String zilal = zilalil == null ? null : zilalil.get(Common.numberEToB(suraId) + ":" + Common.numberEToB(ayahId));

            ((TextView) view.findViewById(R.id.txtAyahNumber)).setText(Common.numberEToB(suraId) + ":" + Common.numberEToB(ayahId));
            TextView txtArabic = view.findViewById(R.id.txtArabic);
            txtArabic.setText(cursor.getString(cursor.getColumnIndex("arabic_text")));
            txtArabic.setVisibility(showArabic ? View.VISIBLE : View.GONE);
            SharedPreferences colors = PreferenceManager.getDefaultSharedPreferences(context);
            if (colors.getInt("arfntcolor", 0) != 0) {
                txtArabic.setTextColor(colors.getInt("arfntcolor", 0));
            }

            SpannableString text = new SpannableString(zilal != null ? zilal : bangla);
            Matcher matcher = NOTE_NUMBER.matcher(bangla);
            while (zilal == null && matcher.find()) {
                // parseInt reads Bengali digits too: "\u09e7\u09e8" gives 12.
                final String explId = String.valueOf(Integer.parseInt(matcher.group()));
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, TokenExplShow.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("SURAH_ID", suraId);
                        bundle.putString("EXPL_ID", explId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new SuperscriptSpan(), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView txtBangla = view.findViewById(R.id.txtBangla);
            txtBangla.setText(text);
            txtBangla.setMovementMethod(LinkMovementMethod.getInstance());
            // The links take only their own taps: the rest of the text leaves a tap to the row.
            txtBangla.setFocusable(false);
            txtBangla.setClickable(false);
            txtBangla.setLongClickable(false);
            txtBangla.setVisibility(showBangla ? View.VISIBLE : View.GONE);
            if (colors.getInt("bnfntcolor", 0) != 0) {
                txtBangla.setTextColor(colors.getInt("bnfntcolor", 0));
            }
        }
    }

    /**
     * The Urdu tafsir is present once its download is complete: the controllers that open these
     * files take a smaller one for a download cut short and delete it.
     */
    public static boolean checkUrduTafheem() {
        return URDU_DBSqlController.checkUrduTafheem() != null;
    }

    public static boolean checkEnglishTafheem() {
        return U_English_DBSqlController.checkEnglishTafheem() != null;
    }

    /** "yes" when Fi Zilalil Quran is present, else "no". */
    public static String checkZilalilQuran() {
        return ZQDBSqlController.checkZilalilQuran() != null ? "yes" : "no";
    }

    /**
     * Tells the start screen, which stays open below the others, that the night mode has changed,
     * so that it draws itself again in the new mode.
     */
    public static void broadCastTo_startActiviy(Context context) {
        Intent intent = new Intent("_startActivityBroadCast");
        intent.putExtra("BROADCAST", "nightModeChanged");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
