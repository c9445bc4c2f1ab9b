/*
 * Finds fezilalilquran.db in the Darsul_Quran folder of the common directory, opens it through a
 * helper, an external helper or a direct open, and reads translation and explanation text from it.
 * Callers create the controller, call one open method (openForAllApi tries the routes in turn),
 * then the read methods, then close. The single-row lookups convert ASCII digits in sura and verse
 * ids to Bengali digits before binding, so "12" is bound as "১২". Most open failures are printed
 * and leave database as it was.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class ZQDBSqlController {


    private SQLiteDatabase database;
    private ZQDBHelper dbhelper;
    private Context ourcontext;
    private String dbName;


    public ZQDBSqlController(Context context, String dbname){
        this.ourcontext=context;
        this.dbName=dbname;
    }

    public ZQDBSqlController openForHigherApi() throws SQLException{

        // Version for Higher API
try {
    try{

        // Each call to checkZilalilQuran repeats the folder and size check, so this check runs
        // twice.
        if( checkZilalilQuran()!=null ) {
            File fl = checkZilalilQuran();
            if (fl != null) {
                try {
                    dbhelper = new ZQDBHelper(ourcontext, fl.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
            // When no file passed the check, dbhelper is null and database keeps whatever value it
            // had.
            if (dbhelper != null) {
                try {
                    database=dbhelper.getWritableDatabase();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

    }catch(Exception ex){
        ex.printStackTrace();
    }
    Log.i("tag", "zilalil : open:  openForHigherApi  : Database Context Wrapper ");
    // end of Higher API version
    }catch (Exception e){
    e.printStackTrace();
}
        return this;
    }

    public ZQDBSqlController openForMediumApi() throws SQLException{

        ExternalDbOpenHelperZilalil dbOpen = null;
        // A constructor exception is printed and leaves dbOpen null, which skips the open below;
        // an exception from openDataBase reaches the caller.
        try {
             dbOpen=new ExternalDbOpenHelperZilalil(ourcontext, "fezilalilquran.db");

        }catch (Exception e){
            e.printStackTrace();
        }
        // Opens only when no other open has set the database already.
        if(database==null && dbOpen!=null) {
            database = dbOpen.openDataBase();
        }
        Log.i("tag", "Zilalil : open:  openForMediumApi: ExternalDbOpenHelperZilalil ");

        // end of MEDIUM API version
        return this;
    }

    public ZQDBSqlController openForLowerApi() throws SQLException{

        // LOW API Version
        if( checkZilalilQuran()!=null ) {
            File fl = checkZilalilQuran();
            if (fl != null) {
                try {
                    // With no qualifying file this line is not reached, so database keeps its
                    // earlier value.
                    database = SQLiteDatabase.openOrCreateDatabase(fl, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("tag", "Zilalil: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");

        // end of  LOW API Version
        return this;
    }

    /**
     * Fallbacks run only when the first block throws; a missing file makes dbhelper null, and the
     * failed getWritableDatabase is thrown on to them.
     */
    public ZQDBSqlController openForAllApi() throws SQLException{

        // Version for Higher API, falling back to medium and then direct opening

try {
    if( checkZilalilQuran()!=null ) {
        File fl = checkZilalilQuran();
        if(fl!=null) {
            try {
                dbhelper = new ZQDBHelper(ourcontext, fl.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    try {
        // When no file was found, dbhelper is null here, and the exception is rethrown so the
        // outer catch moves on to the medium route.
        database=dbhelper.getWritableDatabase();
    }catch (Exception e){
        e.printStackTrace();
        throw e;
    }
    Log.i("tag", "zilalil : open:  openForHigherApi  : Database Context Wrapper ");
}catch (Exception ex){
    ex.printStackTrace();

        try {
            /////////// open MEDIUM API version

            ExternalDbOpenHelperZilalil dbOpen = null;

                    dbOpen = new ExternalDbOpenHelperZilalil(ourcontext, "fezilalilquran.db");
                    database = dbOpen.openDataBase();
                    Log.i("tag", "Zilalil : open:  openForMediumApi: ExternalDbOpenHelperZilalil ");

                    // end of MEDIUM API version

        }catch (SQLException e){
            e.printStackTrace();
            ///////// open direct
try {
    // The direct route uses the same size check, so a missing or undersized file leaves database
    // unchanged.
    if( checkZilalilQuran()!=null ) {
        File fl = checkZilalilQuran();
        if(fl!=null) {
            try {
                database = SQLiteDatabase.openOrCreateDatabase(fl, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    Log.i("tag", "Zilalil: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");

    // end of  LOW API Version

}catch (Exception ex1){
    ex1.printStackTrace();
}

        }

}

        return this;
    }


    // Check if Zilalil Quran database is there or not

    public static File checkZilalilQuran(){

        // A file must be strictly larger than 40 MiB (41,943,040 bytes); a 30 MB file is deleted
        // and null is returned.
        File cdir=Common.commonDir();
        if(!cdir.exists()){
            cdir.mkdirs();
        }

        File els = new File(cdir + "/Darsul_Quran");
        if(!els.exists()) {
            els.mkdirs();
        }
        File efl = new File(els + "/fezilalilquran.db");
        if(efl.exists()) {
            double fileSizeMB=efl.length();
            if(fileSizeMB>1024*1024*40){
                return  efl;
            }
            else {
                efl.delete();
            }
        }
        return null;
    }

    /**
     * Closes dbhelper when present, and any database that is still open, as in openForLowerApi.
     */
    public void close(){
        if (dbhelper != null) {
            dbhelper.close();
        }
        // The isOpen check avoids closing again a database that the helper's close has already
        // closed.
        if (database != null && database.isOpen()) {
            database.close();
        }
    }



    /**
     * Needs an open database; with database null, the query call throws. The caller closes the
     * returned cursor.
     */
    public Cursor readOnubadData(){

        Cursor cursor = null;

        String[] columns = {ZQDBHelper.ZILALIL_ONUBAD_ID, ZQDBHelper.ZILALIL_ONUBAD_TEXT };

        cursor = database.query(ZQDBHelper.ONUBAD_TABLE_ZILALIL, columns, null, null, null, null, null);

        if(cursor!=null){
            cursor.moveToFirst();
        }
        return cursor;

    }

    public Cursor readExplData(){

        Cursor cursor = null;

        String[] columns = {ZQDBHelper.ZILALIL_EXPL_ID, ZQDBHelper.ZILALIL_EXPL_VERSE_ID, ZQDBHelper.ZILALIL_EXPL_TEXT};

        cursor = database.query(ZQDBHelper.EXPL_TABLE_ZILALIL, columns, null, null, null, null, null);

        if(cursor!=null){
            cursor.moveToFirst();
        }
        return cursor;

    }


    /**
     * Returns the text "cursorexpl null" both when no database is open and when no row matches, so
     * callers must compare against that string rather than null. With several matches, the last
     * row's tafsir_text is returned.
     */
    public String readOneExplZilalil(String suraId, String ayatId) {

        // select 1 row

        String searchQuery = "SELECT sura_id, verse_id, tafsir_text FROM expl WHERE sura_id = ? AND verse_id = ?";
        if (database == null) {
            return "cursorexpl null";
        }
        Cursor cursor= database.rawQuery( searchQuery, new String[]{englishToBengali(suraId), englishToBengali(ayatId)});

        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (!cursor.isAfterLast()) {
            String Store ="";
            do {
                String mainTerm=cursor.getString(cursor.getColumnIndex(ZQDBHelper.ZILALIL_EXPL_TEXT))   ;
                Store = mainTerm;

            } while (cursor.moveToNext())  ;

            cursor.close();
            return Store;
        }else {
            cursor.close();
            return "cursorexpl null";
        }
    }

    /**
     * Replaces each ASCII digit with the Bengali digit of the same value and leaves other
     * characters alone, so "105" becomes "১০৫". The order of replacements does not matter, because
     * no inserted character is an ASCII digit.
     */
    public static String englishToBengali(String n) {
        n = n.replace("1", "১");
        n = n.replace("2", "২");
        n = n.replace("3", "৩");
        n = n.replace("4", "৪");
        n = n.replace("5", "৫");
        n = n.replace("6", "৬");
        n = n.replace("7", "৭");
        n = n.replace("8", "৮");
        n = n.replace("9", "৯");
        n = n.replace("0", "০");
        return n;
    }

    /**
     * Returns null, not a marker string, in every failure case: no open database, a query
     * exception, or no matching row.
     */
    public String readOneOnubadZilalil(String suraId, String ayatId) {

        // select 1 row

        Cursor cursor = null;

        // Querries
        try {
            if(database!=null) {
                String searchQuery = "SELECT sura_id, verse_id, onubad_text FROM onubad WHERE sura_id = ? AND verse_id = ?";
                cursor = database.rawQuery(searchQuery, new String[]{englishToBengali(suraId), englishToBengali(ayatId)});
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        if (cursor != null) {


            if (cursor != null) {
                cursor.moveToFirst();
            }

            String store = null;

            // The last matching row's text wins; the cursor is closed whether or not a row was found.
            if (!cursor.isAfterLast()) {

                do {

                    store = cursor.getString(cursor.getColumnIndex(ZQDBHelper.ZILALIL_ONUBAD_TEXT));

                } while (cursor.moveToNext());

                cursor.close();
                return store;
            }
            cursor.close();
        }

        return null;
    }


}
