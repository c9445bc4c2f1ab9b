/*
 * Opens the downloaded Arabic grammar database and reads the grammar text for one ayah. A
 * controller is opened through one of three methods, which share the database field that
 * readOneAyahPureArabic then queries. Both file checks look for pure_arabic_grammar.db in the
 * PureArabicGrammar directory under Common.commonDir() and delete an undersized file. The static
 * boolean variant lets the activity decide before any controller exists.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class U_PURE_DBSqlController {

    private U_Pure_DBHelper dbhelper;
    private Context ourcontext;
    private SQLiteDatabase database;
    private String dbName;


    public U_PURE_DBSqlController(Context c, String dbname){
        ourcontext = c;
        dbName = dbname;
    }
    /**
     * All exceptions are caught here, including the NullPointerException raised when
     * checkPureArabic() returns null, so the declared SQLException never reaches the caller.
     */
    public U_PURE_DBSqlController openForHigherApi() throws SQLException {
            try {

                dbhelper = new U_Pure_DBHelper(ourcontext, checkPureArabic().toString());
                database = dbhelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        Log.i("tag", "zilalil : open:  openForHigherApi  : Database Context Wrapper ");

        return this;
    }
    public U_PURE_DBSqlController openForMediumApi() throws SQLException {
            database = new ExternalDbOpenHelperPureArabic(ourcontext, "pure_arabic_grammar.db").openDataBase();
        Log.i("tag","Zilalil : open:  openForMediumApi: ExternalDbOpenHelperZilalil ");
        return this;
    }
    public U_PURE_DBSqlController openForLowerApi() throws SQLException {
        database = SQLiteDatabase.openOrCreateDatabase(checkPureArabic(),null);
        Log.i("tag","Zilalil: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
        return this;
    }

    // Returns the database file when it is large enough to be complete; an incomplete file is deleted
    public File checkPureArabic() {
        File common = Common.commonDir();
        if (!common.exists()) {
            common.mkdirs();
        }

        File grammar_dir = new File(common + "/PureArabicGrammar");
        if (!grammar_dir.exists()) {
            grammar_dir.mkdirs();
        }
        File file_check = new File( grammar_dir + "/pure_arabic_grammar.db");
        if (file_check.exists()) {

            // The limit is 5767168 bytes, which is 5.5 × 1048576, or 5.5 MiB.
            if (file_check.length() > 5767168){

                return file_check;
            }else {
                file_check.delete();
            }

        }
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
     * Returns grammar_text from the last row matching the surah and ayah, or null when none match.
     */
    public String readOneAyahPureArabic(String suraId, String ayaId) {

        Cursor c = database.rawQuery("SELECT * " +
                "FROM " + U_Pure_DBHelper.PURE_ARABIC_TABLE + " " +
                "WHERE " + U_Pure_DBHelper.PURE_SURA_ID + " = ? " +
                "AND " + U_Pure_DBHelper.PURE_AYAH_ID + " = ?", new String[]{suraId, ayaId});

        String text = null;
        if (c != null){
            c.moveToFirst();
        }
        if (!c.isAfterLast()){
            do {
                text = c.getString(c.getColumnIndex(U_Pure_DBHelper.PURE_GRAMMAR_TEXT));
            }while (c.moveToNext());
        }
        c.close();
        return text;
    }

    // Reports whether a complete grammar database is present; an incomplete file is deleted
    public static boolean checkPureArabicGrammar() {
        File common = Common.commonDir();
        if (!common.exists()) {
            common.mkdirs();
        }

        File grammar_dir = new File(common + "/PureArabicGrammar");
        if (!grammar_dir.exists()) {
            grammar_dir.mkdirs();
        }
        File file_check = new File( grammar_dir + "/pure_arabic_grammar.db");
        if (file_check.exists()) {

            if (file_check.length() > 5767168){

                return true;
            }else {
                file_check.delete();
            }

        }
        return false;
    }

}
