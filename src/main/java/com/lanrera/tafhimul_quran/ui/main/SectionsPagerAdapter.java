/*
 * Builds the list of tafseer pages shown for one ayah and gives each page a fragment carrying that
 * ayah's text. The constructor reads one line per tafseer from the tafseers_links.txt asset. It
 * keeps those the user has not switched off in shared preferences and whose data is either bundled
 * or found as a .db or .json file, and fills parallel arrays of display names, database names and
 * sizes. When nothing qualifies, or only Tafhimul Quran is wanted, the Bengali Tafhimul Quran page
 * is used alone. The ayah's Arabic text and Bengali translation are loaded once, so getItem can
 * pass them to every page.
 */
package com.lanrera.tafhimul_quran.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrera.tafhimul_quran.ExternalDbOpenHelper;
import com.lanrera.tafhimul_quran.More_DBSqlController;
import com.lanrera.tafhimul_quran.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public static final String DB_NAME = "tafheemul_quran.db";
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, 3, 4, 5, 6, 7, 8};
    private final Context mContext;
    // these are for full Ayah
    String suraName;
    String suraId, ayahId;
    String ARABIC_AYAH = "";
    String BENGALI_AYAH = "";
    String TAG = "SectionPageAdapter";
    private boolean onlyTafheem;
    // display names, sizes, actual names and paths of the available tafseers
    String[] tafsirDisplayNames, dbSizes, actualDbNames, dbPaths;
    //    These onces are for all the Tafseer
    ArrayList<String> arabicAyahList, explList, onubadList;

    String[] _tafseer_dwonload_links = null;
    String[] whichArray = null;

    /**
     * suraId and ayahId must be decimal integers, since getArabicOneAyah parses them.
     */
    public SectionsPagerAdapter(Context context, FragmentManager fm, String suraName, String suraId, String ayahId, boolean onlyTafheem) {
        super(fm);
        mContext = context;
        this.ayahId = ayahId;
        this.suraId = suraId;
        this.suraName = suraName;
        this.onlyTafheem = onlyTafheem;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // Starts empty so that, if the asset cannot be read, the loop below runs zero times and
        // the default Bengali page is used.
        whichArray = new String[0];
        try (BufferedReader r = new BufferedReader(new InputStreamReader(mContext.getAssets().open("tafseers_links.txt")))) {
            String line = r.readLine();
            ArrayList<String> temp_tafseer_link_size_names = new ArrayList<String>();
            while (line != null) {
                temp_tafseer_link_size_names.add(line);
                line = r.readLine();
            }
            _tafseer_dwonload_links = new String[temp_tafseer_link_size_names.size()];
            whichArray = _tafseer_dwonload_links = temp_tafseer_link_size_names.toArray(_tafseer_dwonload_links);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        ArrayList<String> fullDisplay = new ArrayList<String>();
        ArrayList<String> actualDbName = new ArrayList<String>();
        ArrayList<String> _dbPaths = new ArrayList<String>();
        ArrayList<String> _dbSizes = new ArrayList<String>();

        if (!onlyTafheem) {
            for (String tafseer_array_item : whichArray) {
                // each line: <key>#<size>#<db name>#<display name>#...
                String[] values = tafseer_array_item.split("#");
                // Each line needs at least four '#'-separated fields, with the size written as
                // text such as 18.1M.
                String FILE_SIZE = values[1].trim();
                String DBNAME = values[2].trim();
                String DISPLAY_NAME = values[3].trim();

                boolean checkTafseer = true;
                // The switch for fezilalilquran is stored under its name plus "f", and every other
                // tafseer uses its own name. A missing switch counts as on.
                if (DBNAME.equalsIgnoreCase("fezilalilquran"))
                    checkTafseer = sharedPref.getBoolean(DBNAME + "f", true);
                else
                    checkTafseer = sharedPref.getBoolean(DBNAME, true);

                if (checkTafseer) {
                    // These names are matched as substrings of one string and are listed without
                    // looking for a file on disk.
                    if ("tafheem_urdu#tafheem_english#fezilalilquran".contains(DBNAME)) {
                        fullDisplay.add(DISPLAY_NAME);
                        actualDbName.add(DBNAME);
                        _dbSizes.add(FILE_SIZE);
                        Log.i(TAG, "SectionsPagerAdapter: 0: checkTafseer: " + DBNAME);
                    } else {
                        // Strips the M suffix so 18.1M becomes 18.1, which the existence checks
                        // receive together with the file extension.
                        double FILE_SIZE_NUMBER = Double.parseDouble(FILE_SIZE.replace("M", "").trim());

                        // The bundled Bengali tafseer is listed with a fixed name and size,
                        // ignoring the display name and size on its line.
                        if (DBNAME.equalsIgnoreCase("tafheemul_quran")) {
                            fullDisplay.add("Tafhimul Quran (Bengali)");
                            actualDbName.add("tafheemul_quran");
                            _dbSizes.add("18.1M");
                        } else if (More_DBSqlController.checkMoreTafseerExist(DBNAME, FILE_SIZE_NUMBER, ".db")) {
                            Log.i(TAG, "SectionsPagerAdapter: 1: checkTafseer: " + DBNAME);
                            fullDisplay.add(DISPLAY_NAME);
                            actualDbName.add(DBNAME);
                            _dbSizes.add(FILE_SIZE);
                        } else if (More_DBSqlController.checkMoreTafseerExist(DBNAME, FILE_SIZE_NUMBER, ".json")) {
                            Log.i(TAG, "SectionsPagerAdapter: 2: checkTafseer: " + DBNAME);
                            fullDisplay.add(DISPLAY_NAME);
                            actualDbName.add(DBNAME);
                            _dbSizes.add(FILE_SIZE);
                        }
                    }
                }
            }

            // add arrows to the first and last titles
            ArrayList<String> temp_AllDownloadedUrls = new ArrayList<>();
            // For A, B, C the titles become "<- A", "B", "C ->", and a single title gets no arrow.
            // Only display names change, so actualDbNames still lines up with them position by
            // position.
            if (fullDisplay.size() > 0) {
                for (int a = 0; a < fullDisplay.size(); a++) {
                    if (a == 0 && a == fullDisplay.size() - 1) { // only one tafseer
                        temp_AllDownloadedUrls.add(fullDisplay.get(a));
                    } else if (a == 0) {
                        temp_AllDownloadedUrls.add("<- " + fullDisplay.get(a));
                    } else if (a == fullDisplay.size() - 1) {
                        temp_AllDownloadedUrls.add(fullDisplay.get(a) + " ->");
                    } else {
                        temp_AllDownloadedUrls.add(fullDisplay.get(a));
                    }

                }

                fullDisplay.clear();
                fullDisplay.addAll(temp_AllDownloadedUrls);
            } else {
                fullDisplay.add("Tafhimul Quran (Bengali)");
                actualDbName.add("tafheemul_quran");
                _dbSizes.add("18.1M");
            }
        } else {
            fullDisplay.add("Tafhimul Quran (Bengali)");
            actualDbName.add("tafheemul_quran");
            _dbSizes.add("18.1M");
        }

        // Every branch above adds to fullDisplay, actualDbName and _dbSizes together. The arrays
        // therefore have equal length, and getItem can index them with the same position.
        tafsirDisplayNames = new String[fullDisplay.size()];
        tafsirDisplayNames = fullDisplay.toArray(tafsirDisplayNames);

        dbSizes = new String[_dbSizes.size()];
        dbSizes = _dbSizes.toArray(dbSizes);

        actualDbNames = new String[actualDbName.size()];
        actualDbNames = actualDbName.toArray(actualDbNames);

        dbPaths = new String[_dbPaths.size()];
        dbPaths = _dbPaths.toArray(dbPaths);

        // The ayah text is fetched once here and shared by all pages. Its two parts come back
        // joined by "######".
        String ARABIC_AND_BENGALI_AYAH = getArabicOneAyah(mContext, suraId, ayahId);
        String separator = "######";
        String[] OneArabicAyah = ARABIC_AND_BENGALI_AYAH.split(separator);
        ARABIC_AYAH = OneArabicAyah[0];
        BENGALI_AYAH = OneArabicAyah[1];
    }

    /**
     * Opens the bundled database and reads the ayah's Arabic text and Bengali translation,
     * returning them joined by "######". Each part stays "Not_Found" when no row matches or the
     * query throws. If several rows match, the last one read wins.
     */
    public static String getArabicOneAyah(Context context, String iSuraId, String iAyahId) {
        // Throws NumberFormatException when either id is not a decimal integer.
        int SuraId = Integer.parseInt(iSuraId);
        int AyatId = Integer.parseInt(iAyahId);

        ExternalDbOpenHelper externalDbOpenHelper = new ExternalDbOpenHelper(context, DB_NAME);

        SQLiteDatabase database1 = externalDbOpenHelper.openDataBase();

        String Arabic_text = "Not_Found";
        String bangla_trans = "Not_Found";
        Cursor cursor = null;
        try {
            cursor = database1.rawQuery("SELECT sura_id, ayat_id, arabic_text, bangla_trans FROM " + " alquran " + "WHERE sura_id='" + SuraId + "' AND ayat_id='" + AyatId + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an empty result, moveToFirst leaves the cursor after the last row, which the next
        // check uses to tell that nothing was found.
        if (cursor != null)
            cursor.moveToFirst();

        if (cursor != null && !cursor.isAfterLast()) {

            do {

                Arabic_text = cursor.getString(cursor.getColumnIndex("arabic_text"));
                bangla_trans = cursor.getString(cursor.getColumnIndex("bangla_trans"));

            } while (cursor.moveToNext());
        } else {
            bangla_trans = "Not_Found";
        }
        if (cursor != null)
            cursor.close();
        Log.i("TafhimMainDb", "getArabicOneAyah: " + Arabic_text + "######" + bangla_trans);
        // The constructor splits on this same separator, so the two must stay in step.
        return Arabic_text + "######" + bangla_trans.replace("n", "");
    }

    /**
     * Builds the fragment for one page from the shared ayah text plus the database name and title
     * at that position. Position runs from 0 to getCount() minus 1.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        arabicAyahList = new ArrayList<String>();
        onubadList = new ArrayList<String>();
        explList = new ArrayList<String>();
        Log.i(TAG, "getItem:t:  Position:  " + position + " tafsirDisplayNames[position]: " + position + " : " + tafsirDisplayNames[position] + " fullDisplay : " + Arrays.toString(tafsirDisplayNames) + " actualDbNames[position]: " + position + " : " + actualDbNames[position] + " actual db full display : " + Arrays.toString(actualDbNames));
        return PlaceholderFragment.sendData(mContext, position, suraName, suraId, ayahId, ARABIC_AYAH, BENGALI_AYAH, actualDbNames[position], tafsirDisplayNames[position]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tafsirDisplayNames[position];
    }

    @Override
    public int getCount() {
        // The page count equals the number of tafseers kept by the constructor. It is at least
        // one, because an empty list gets the default page.
        return tafsirDisplayNames.length;
    }
}
