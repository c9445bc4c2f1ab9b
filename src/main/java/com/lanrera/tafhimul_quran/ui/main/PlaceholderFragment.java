/*
 * Builds one tafsir page from fragment arguments. sendData packs the ayah and tafsir identity into
 * a Bundle, and onCreateView reads it back, loads the text through readTafsir, fills four
 * TextViews and applies the stored styling. readTafsir picks a database controller by dbName and
 * returns null when that tafsir's file is absent. Otherwise it splits a "######"-joined string
 * into translation and explanation. style maps font menu names to asset files and leaves the
 * layout's font, size or colour wherever nothing is stored. A long press on the translation or the
 * explanation copies the whole page as plain text.
 */
package com.lanrera.tafhimul_quran.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.ExternalDbOpenHelper;
import com.lanrera.tafhimul_quran.More_DBSqlController;
import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.URDU_DBSqlController;
import com.lanrera.tafhimul_quran.U_English_DBSqlController;
import com.lanrera.tafhimul_quran.ZQDBSqlController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One page of the tafsir tabs: one tafsir's translation and explanation of one ayah, under the
 * ayah's Arabic text, in the fonts, sizes and colours that _More_Tafseer_Reading's menus store.
 * The Bengali Tafhimul Quran comes with the app; the other tafsirs are read from their downloaded
 * databases, and a page whose tafsir has not been downloaded says so.
 */
public class PlaceholderFragment extends Fragment {

    /**
     * Matches runs of Bengali digits (U+09E6 to U+09EF); each run in the Bengali translation is
     * taken as one note number.
     */
    private static final Pattern NOTE_NUMBER = Pattern.compile("[\u09e6-\u09ef]+");

    /**
     * Everything travels in the arguments Bundle, which the fragment keeps when the system
     * recreates it.
     */
    public static Fragment sendData(Context context, int position, String suraName, String suraId, String ayahId,
                                    String arabicAyah, String bengaliAyah, String actualDbName, String displayName) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("suraName", suraName);
        args.putString("suraId", suraId);
        args.putString("ayahId", ayahId);
        args.putString("arabicAyah", arabicAyah);
        args.putString("bengaliAyah", bengaliAyah);
        args.putString("actualDbName", actualDbName);
        args.putString("displayName", displayName);
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void copyText(Context context, String text) {
        Common.copyText(context, text);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        // The code expects the Bundle from sendData: every key read below must be present, and a
        // null displayName or actualDbName would throw.
        Bundle args = getArguments();
        String dbName = args.getString("actualDbName");
        String suraId = args.getString("suraId");
        String ayahId = args.getString("ayahId");
        String[] tafsir = readTafsir(getContext(), dbName, suraId, ayahId, args.getString("bengaliAyah"));

        TextView heading = root.findViewById(R.id.txtTafseerHeading);
        TextView arabic = root.findViewById(R.id.txtTafseerArabic);
        TextView translation = root.findViewById(R.id.txtTafseerTranslation);
        TextView explanation = root.findViewById(R.id.txtTafseerExplanation);
        // The display name loses its "<- " and " ->" markers, so "<- Name ->" becomes "Name". The
        // second line reads like "112. suraName : n", with the ayah number passed through
        // numberEToB.
        heading.setText(args.getString("displayName").replace("<- ", "").replace(" ->", "") + "\n"
                + suraId + ". " + args.getString("suraName") + " : " + Common.numberEToB(ayahId));
        arabic.setText(args.getString("arabicAyah"));
        // A null result means only that the tafsir file is absent; the explanation view then keeps
        // its layout text.
        if (tafsir == null) {
            translation.setText("This tafsir has not been downloaded yet: download it with Add/Download Tafseer in the options.");
        } else {
            // The text goes through Html.fromHtml so that the "<br/>" separators between notes
            // become line breaks.
            translation.setText(Html.fromHtml(tafsir[0]));
            explanation.setText(Html.fromHtml(tafsir[1]));
        }

        // The language of the tafsir decides which of the stored fonts and sizes apply.
        String language = dbName.equalsIgnoreCase("tafheem_english") ? "english"
                : dbName.equalsIgnoreCase("tafheem_urdu") ? "urdu"
                : dbName.toLowerCase().contains("arabic") ? "arabic" : "bengali";
        // Each row holds a language, its translation font and size keys, and its explanation font
        // and size keys. The colour keys are shared by every language.
        String[][] keys = {
                {"bengali", "TfontStyle", "TfontSize", "TexplfontStyle", "TexplfontSize"},
                {"english", "englishFontStyle", "englishOnubadSize", "englishExplfontStyle", "englishExplsize"},
                {"urdu", "urduFontStyle", "urduOnubadSize", "urduExplFontStyle", "urduExplSize"},
                {"arabic", "arabicOnubadFonts", "arabicOnubadSize", "arabicExplFonts", "arabicExplSize"}};
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The Arabic ayah uses the same keys whatever tafsir the page shows.
        style(settings, arabic, "TarabicFonts", "TarbfontSize", "Tarfntcolor");
        for (String[] key : keys) {
            // language always holds one of the four first entries, so exactly one row applies.
            if (key[0].equals(language)) {
                style(settings, translation, key[1], key[2], "Tbnfntcolor");
                style(settings, explanation, key[3], key[4], "Ttfsrfntcolor");
            }
        }
        // Zero doubles as "not set" here, so the layout's colour stays when the key is absent.
        int headingColor = settings.getInt("THeadingColor", 0);
        if (headingColor != 0) {
            heading.setTextColor(headingColor);
        }
        int background = settings.getInt("Tbckgrndcolor", 0);
        if (background != 0) {
            root.setBackgroundColor(background);
        }

        // The views' text is read at the moment of the press, so the copy matches what is on
        // screen.
        View.OnLongClickListener copy = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(getContext(), heading.getText() + "\n\n" + arabic.getText() + "\n\n"
                        + translation.getText() + "\n\n" + explanation.getText());
                // Returning true consumes the long press.
                return true;
            }
        };
        translation.setOnLongClickListener(copy);
        explanation.setOnLongClickListener(copy);
        return root;
    }

    /** A stored font (a name the font menus offer), size and colour; an unset one leaves the layout's. */
    private void style(SharedPreferences settings, TextView view, String fontKey, String sizeKey, String colorKey) {
        // Names are compared case-insensitively, so "pdms saleem" becomes "PDMS_Saleem" and loads
        // "PDMS_Saleem.ttf". A name missing from the table is tried as an asset file unchanged.
        String font = settings.getString(fontKey, "");
        String[][] files = {{"SOLAIMANLIPI", "SolaimanLipi"}, {"HANDWRITING", "BenSenHandwriting"},
                {"PDMS SALEEM", "PDMS_Saleem"}, {"MEHR", "Mehr"}, {"ROBOTO", "Roboto"}, {"diwani", "diwanltr"}};
        for (String[] file : files) {
            if (file[0].equalsIgnoreCase(font)) {
                font = file[1];
            }
        }
        if (!font.isEmpty()) {
            try {
                // createFromAsset throws a RuntimeException when the asset does not exist, which
                // the catch below absorbs.
                view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font + ".ttf"));
            } catch (RuntimeException e) {
                // a font that the app does not carry, such as "NORMAL": the default stays
            }
        }
        // setTextSize(int) takes the value as sp, and zero means unset.
        int size = settings.getInt(sizeKey, 0);
        if (size != 0) {
            view.setTextSize(size);
        }
        int color = settings.getInt(colorKey, 0);
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    /**
     * The translation and the explanation of one ayah in one tafsir, or null when that tafsir has
     * not been downloaded. The Bengali Tafhimul Quran's explanation is its notes whose numbers the
     * translation carries.
     */
    static String[] readTafsir(Context context, String dbName, String suraId, String ayahId, String bengaliAyah) {
        // Holds the translation and the explanation joined by "######" for the split at the end.
        String joined;
        if (dbName.equalsIgnoreCase("tafheemul_quran")) {
            StringBuilder notes = new StringBuilder();
            // The notes are read from the bundled database named by SectionsPagerAdapter.DB_NAME,
            // not from dbName.
            SQLiteDatabase database = new ExternalDbOpenHelper(context, SectionsPagerAdapter.DB_NAME).openDataBase();
            Matcher matcher = NOTE_NUMBER.matcher(bengaliAyah);
            while (matcher.find()) {
                // Integer.parseInt accepts any Unicode decimal digits, so the Bengali "১২" binds
                // as "12", and a leading zero digit is dropped to match expl_id.
                Cursor cursor = database.rawQuery("SELECT expels FROM expl WHERE sura_id = ? AND expl_id = ?",
                        new String[]{suraId, String.valueOf(Integer.parseInt(matcher.group()))});
                // A number with no note row is skipped. A number that appears twice in the ayah
                // gets its note appended twice.
                if (cursor.moveToFirst()) {
                    notes.append(matcher.group()).append(". ").append(cursor.getString(0)).append("<br/><br/>");
                }
                cursor.close();
            }
            database.close();
            // The whole Bengali ayah, note numbers included, serves as the translation.
            joined = bengaliAyah + "######" + notes;
        } else if (dbName.equalsIgnoreCase("tafheem_urdu")) {
            // Each downloaded tafsir is checked before its controller opens, and a missing file
            // yields null.
            if (URDU_DBSqlController.checkUrduTafheem() == null) {
                return null;
            }
            URDU_DBSqlController urdu = new URDU_DBSqlController(context, "tafheem_urdu.db").openForAllApi();
            joined = urdu.readOneOnubadExplUrdu(suraId, ayahId);
            urdu.close();
        } else if (dbName.equalsIgnoreCase("tafheem_english")) {
            if (U_English_DBSqlController.checkEnglishTafheem() == null) {
                return null;
            }
            U_English_DBSqlController english = new U_English_DBSqlController(context, "tafheem_english.db").openForAllApi();
            joined = english.readOneOnubadExplEnglish(suraId, ayahId);
            english.close();
        } else if (dbName.equalsIgnoreCase("fezilalilquran")) {
            if (ZQDBSqlController.checkZilalilQuran() == null) {
                return null;
            }
            ZQDBSqlController zilalil = new ZQDBSqlController(context, "fezilalilquran.db").openForAllApi();
            joined = zilalil.readOneOnubadZilalil(suraId, ayahId) + "######"
                    + zilalil.readOneExplZilalil(suraId, ayahId).replace("cursorexpl null", "");
            zilalil.close();
        } else {
            if (More_DBSqlController.getMoreTafseerFilePathIfExist(dbName) == null) {
                return null;
            }
            More_DBSqlController more = new More_DBSqlController(context, dbName).openForAllApi();
            // The literal "Not_Found" is removed from the joined text.
            joined = more.readMoreTafsirForOne(suraId, ayahId, dbName).replace("Not_Found", "");
            more.close();
        }
        // A null translation such as "null######x" becomes "######x", giving an empty parts[0].
        // The appended space keeps parts[1] present when the explanation is empty: "abc######"
        // plus a space splits to "abc" and a space, because split drops only trailing empty
        // strings. trim then removes that space.
        String[] parts = (joined.replace("null######", "######") + " ").split("######");
        return new String[]{parts[0], parts[1].trim()};
    }
}
