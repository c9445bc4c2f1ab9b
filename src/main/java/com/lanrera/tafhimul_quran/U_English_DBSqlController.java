/*
 * Opens the downloaded English tafheem database and reads translations, explanations, word-by-word
 * rows and surah introductions from it. A caller first builds the controller and then calls one
 * open method; openForAllApi tries the helper, then ExternalDbOpenHelperEnglish, then a direct
 * open. Every read method then uses the shared database field. checkEnglishTafheem finds the file
 * under Common.commonDir() and returns null when it is missing or too small. The String readers
 * walk every matching row and keep only the last value.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class U_English_DBSqlController {

    /**
     * Assigned only by the helper-based open paths; the medium and lower paths set database alone.
     */
    private U_English_DBHelper dbhelper;
    private Context ourcontext;
    private SQLiteDatabase database;
    private String dbName;


    public U_English_DBSqlController(Context c, String dbname) {
        ourcontext = c;
        dbName = dbname;
    }

    /**
     * Every exception is caught inside this method, so callers never receive the declared
     * SQLException.
     */
    public U_English_DBSqlController openForHigherApi() throws SQLException {
        try {

            // When checkEnglishTafheem() returns null, the toString() call throws, and the catch
            // below leaves database as it was.
            dbhelper = new U_English_DBHelper(ourcontext, checkEnglishTafheem().toString());
            database = dbhelper.getWritableDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("tag", "zilalil : open:  openForHigherApi  : Database Context Wrapper ");
        return this;
    }

    public U_English_DBSqlController openForMediumApi() throws SQLException {
        // Unlike openForHigherApi, this method lets exceptions from opening reach the caller.
        database = new ExternalDbOpenHelperEnglish(ourcontext, "tafheem_english.db").openDataBase();
        Log.i("tag", "Zilalil : open:  openForMediumApi: ExternalDbOpenHelperZilalil ");
        return this;
    }

    public U_English_DBSqlController openForLowerApi() throws SQLException {
        // Opens the checked path directly with no helper, so close() has no dbhelper from this
        // path.
        database = SQLiteDatabase.openOrCreateDatabase(checkEnglishTafheem(), null);
        Log.i("tag", "Zilalil: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
        return this;
    }

    /**
     * Tries the three strategies in order, and each later one runs only when the earlier one
     * throws. The middle step catches only SQLException, so any other exception from it reaches
     * the caller. If all three fail, database stays unset.
     */
    public U_English_DBSqlController openForAllApi() throws SQLException {

        try {
            dbhelper = new U_English_DBHelper(ourcontext, checkEnglishTafheem().toString());
            database = dbhelper.getWritableDatabase();
            Log.i("tag", "zilalil : open:  openForHigherApi  : Database Context Wrapper ");
        } catch (Exception e) {
            e.printStackTrace();

            try {
                database = new ExternalDbOpenHelperEnglish(ourcontext, "tafheem_english.db").openDataBase();
                Log.i("tag", "Zilalil : open:  openForMediumApi: ExternalDbOpenHelperZilalil ");

            } catch (SQLException e2) {
                e2.printStackTrace();

                try {
                    database = SQLiteDatabase.openOrCreateDatabase(checkEnglishTafheem(), null);
                    Log.i("tag", "Zilalil: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }

        return this;
    }


    // Returns the database file when it is large enough to be complete; an incomplete file is deleted
    public static File checkEnglishTafheem() {
        // Creates the shared directory and the EnglishTafheem subdirectory on demand, so the path
        // below always has a parent.
        File common = Common.commonDir();

        if (!common.exists()) {
            common.mkdirs();
        }


        File en_dir = new File(common + "/EnglishTafheem");
        if (!en_dir.exists()) {
            en_dir.mkdirs();
        }


        File file_zilalil = new File(en_dir + "/tafheem_english.db");

        if (file_zilalil.exists()) {
            // The limit is 14 × 1048576 bytes, which is 14 MiB. For example, a 10 MiB partial
            // download is deleted and null is returned.
            if (file_zilalil.length() > 14680064) {

                return file_zilalil;
            } else {
                file_zilalil.delete();
            }
        }
        // Callers that call toString() on this result throw when the file is absent or undersized.
        return null;
    }

    //close the database
    public void close() {
        if (dbhelper != null) {
            dbhelper.close();
        }
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Returns a cursor over surah_id and english_trans for every row, already moved to its first
     * row. The caller must close the cursor.
     */
    public Cursor readOnubadEnglish() {
        String[] columns = new String[]{U_English_DBHelper.ENGLISH_SURA_ID, U_English_DBHelper.ENGLISH_TRANS};

        Cursor c = database.query(U_English_DBHelper.TAFHIM_ENGLISH_TABLE, columns, null, null, null, null, null);

        //moves the cursor to first row
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor readExplUrdu() {
        String[] columns = new String[]{"surah_id", "ayah_id", "urdu_expl"};

        Cursor c = database.query("urdu_tafhim_table", columns, null, null, null, null, null);

        //moves the cursor to first row
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * The first argument is matched against surah_id and the second against ayah_id. Returns the
     * explanation of the last matching row, or null when no row matches.
     */
    public String readOneExplEnglish(String verseID, String ayahID) {
        Cursor c = database.rawQuery("SELECT " + U_English_DBHelper.ENGLISH_SURA_ID + ", " + U_English_DBHelper.ENGLISH_AYAH_ID + ", " + U_English_DBHelper.ENGLISH_EXPL + " " +
                "FROM " + U_English_DBHelper.TAFHIM_ENGLISH_TABLE + " " +
                "WHERE " + U_English_DBHelper.ENGLISH_SURA_ID + " = ? " +
                "AND " + U_English_DBHelper.ENGLISH_AYAH_ID + " = ?", new String[]{verseID, ayahID});
        String text = null;
        if (c != null) {
            c.moveToFirst();
        }

        if (!c.isAfterLast()) {
            do {
                text = c.getString(c.getColumnIndex(U_English_DBHelper.ENGLISH_EXPL));
            } while (c.moveToNext());
        }

        c.close();
        return text;
    }


    /**
     * Returns the translation and the explanation joined by "######". For example, translation T
     * and explanation E give "T######E". When no row matches, it returns a fixed placeholder pair
     * in the same format, so callers can always split on the separator.
     */
    public String readOneOnubadExplEnglish(String verseID, String ayahID) {
        Cursor c = database.rawQuery("SELECT " + U_English_DBHelper.ENGLISH_SURA_ID + ", " + U_English_DBHelper.ENGLISH_AYAH_ID + ", " + U_English_DBHelper.ENGLISH_TRANS + ", " + U_English_DBHelper.ENGLISH_EXPL + " " +
                "FROM " + U_English_DBHelper.TAFHIM_ENGLISH_TABLE + " " +
                "WHERE " + U_English_DBHelper.ENGLISH_SURA_ID + " = ? " +
                "AND " + U_English_DBHelper.ENGLISH_AYAH_ID + " = ?", new String[]{verseID, ayahID});


        if (c != null) {
            c.moveToFirst();
        }

        if (!c.isAfterLast()) {
            String text;
            String ono;
            do {
                text = c.getString(c.getColumnIndex(U_English_DBHelper.ENGLISH_EXPL));
                ono = c.getString(c.getColumnIndex(U_English_DBHelper.ENGLISH_TRANS));
            } while (c.moveToNext());
            c.close();
            return ono + "######" + text;
        }

        c.close();
        return "not Found######Please Restart App";

    }

    /**
     * Selects rowid plus every column of the by-word rows for one surah and verse. Returns null
     * instead of a cursor when the query throws.
     */
    public Cursor cursorByWordsEnglish(String suraID, String verseID) {
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT rowid, * " +
                    "FROM " + U_English_DBHelper.ENGLISH_BY_WORDS_TABLE + " " +
                    "WHERE " + U_English_DBHelper.BYWORD_SURA_ID + " = ? " +
                    "AND " + U_English_DBHelper.BYWORD_AYAH_ID + " = ?", new String[]{suraID, verseID});
        } catch (Exception e) {
            e.printStackTrace();
        }
        //moves the cursor to first row
        if (c != null) {
            c.moveToFirst();
            return c;
        }
        return null;

    }

    /**
     * Reads the surahintro rows whose SurahNumber equals the argument. Like the by-word reader, it
     * returns null when the query fails.
     */
    public Cursor readEnglishVumikaCursor(String suraId) {
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT * " +
                    "FROM surahintro " +
                    "WHERE SurahNumber = ?", new String[]{suraId});
        } catch (Exception e) {
            e.printStackTrace();
        }
        //moves the cursor to first row
        if (c != null) {
            c.moveToFirst();
            return c;
        }
        return null;
    }

    /**
     * Filters the by-word table on its surah and verse columns and returns the translate_en value of the
     * last matching row, or null when none match.
     */
    public String readOneAyahEnglishWord(String verseID, String ayahID) {

        Cursor c = database.rawQuery("SELECT * " +
                "FROM " + U_English_DBHelper.ENGLISH_BY_WORDS_TABLE + " " +
                "WHERE " + U_English_DBHelper.BYWORD_SURA_ID + " = ? " +
                "AND " + U_English_DBHelper.BYWORD_AYAH_ID + " = ?", new String[]{verseID, ayahID});


        String text = null;
        if (c != null) {
            c.moveToFirst();
        }

        if (!c.isAfterLast()) {
            do {
                text = c.getString(c.getColumnIndex(U_English_DBHelper.BYWORD_ENGLISH));
            } while (c.moveToNext());
        }
        c.close();


        return text;

    }

}
