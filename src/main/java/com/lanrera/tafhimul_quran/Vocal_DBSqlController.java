/*
 * Finds vocal_audio_database.db under the common directory, opens it by one of three routes, and
 * reads link and translation rows from it. A caller builds the controller, calls one open method
 * to set database (openForHigherApi also sets dbhelper), then the read methods, then close. The
 * static check methods create missing folders and delete a file that is too small, returning null
 * so that file is not opened. Cursor readers hand back a cursor moved to its first row; string
 * readers return the text of the last matching row, or null.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class Vocal_DBSqlController {

    /**
     * Set only by an open method; the read methods use it directly, so one of them must have run
     * first.
     */
    private SQLiteDatabase database;
    private Vocal_DBHelper dbhelper;
    private Context ourcontext;
    private String dbName;


    public Vocal_DBSqlController(Context context, String dbname){
        this.ourcontext=context;
        this.dbName=dbname;
    }

    public Vocal_DBSqlController openForHigherApi() throws SQLException{

        // Version for Higher API

        try{

            // When checkVocalDatabase returns null, toString throws and the catch below leaves
            // dbhelper and database unset.
            dbhelper=new Vocal_DBHelper(ourcontext, checkVocalDatabase().toString());
            database=dbhelper.getWritableDatabase();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        Log.i("tag", "zilalil : open:  openForHigherApi  : Database Context Wrapper ");
        // end of Higher API version
        return this;
    }

    public Vocal_DBSqlController openForMediumApi() throws SQLException{

        // Passes only the file name, so the size check in checkVocalDatabase does not run on this
        // route.
        ExternalDbOpenHelperVocal dbOpen=new ExternalDbOpenHelperVocal(ourcontext, "vocal_audio_database.db");

        database=dbOpen.openDataBase();
        Log.i("tag", "Zilalil : open:  openForMediumApi: ExternalDbOpenHelperZilalil ");

        // end of MEDIUM API version
        return this;
    }

    /**
     * Opens the checked file directly with no helper and no catch, passing on whatever
     * checkVocalDatabase returns, null included.
     */
    public Vocal_DBSqlController openForLowerApi() throws SQLException{

        // LOW API Version
        database= SQLiteDatabase.openOrCreateDatabase(checkVocalDatabase(), null);
        Log.i("tag", "Zilalil: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");

        // end of  LOW API Version
        return this;
    }

    /**
     * Returns the file only when it is larger than 0.1 MiB (104,857.6 bytes). A 50,000-byte file
     * is deleted and null returned, and an absent file also gives null. The folders are created on
     * every call.
     */
    public static File checkVocalDatabase(){

        File cdir=Common.commonDir();
        if(!cdir.exists()){
            cdir.mkdirs();
        }

        File els = new File(cdir + "/VocalDatabase");
        if(!els.exists()) {
            els.mkdirs();
        }
        File efl = new File(els + "/vocal_audio_database.db");
        if(efl.exists()) {
            // Holds a byte count, compared against bytes below.
            double fileSizeMB=efl.length();
            if(fileSizeMB>1024*1024*0.1){
                return  efl;
            }
            else {
                efl.delete();
            }
        }
        return null;
    }
    /**
     * bytesize is in MiB, and a file must be strictly larger than that: bytesize 2 gives a
     * threshold of 2,097,152 bytes. The name+zip file is checked first. An undersized zip is
     * deleted and null is returned without looking at the plain file.
     */
    public static File checkVocalDatabaseZip(String name, double bytesize,String zip){
        File cdir=Common.commonDir();
        if(!cdir.exists()){
            cdir.mkdirs();
        }

        File els = new File(cdir + "/VocalDatabaseZip");
        if(!els.exists()) {
            els.mkdirs();
        }
        File efl = new File(els,name+zip);
        if(efl.exists()) {
            double fileSizeMB=efl.length();
            if(fileSizeMB>bytesize*1048576){
                return  efl;
            }
            else {
                efl.delete();
            }
        }else {// zip file not exits
            // Reached only when no zip exists; the unzipped file under the bare name gets the same
            // size test.
            File effl = new File(els,name);
            if(effl.exists()) {
                double fileSizeMB=effl.length();
                if(fileSizeMB>bytesize*1048576){
                    return  effl;
                }
                else {
                    effl.delete();
                    // Returns null, as the undersized file has been deleted.
                    return null;
                }
            }
        }
        return null;
    }
    /**
     * Same 0.1 MiB rule as checkVocalDatabase, applied to part+".db" in the VocalDatabase folder;
     * for example, part "x" checks VocalDatabase/x.db.
     */
    public static File checkVocalPartDatabase(String part){

        File cdir=Common.commonDir();
        if(!cdir.exists()){
            cdir.mkdirs();
        }

        File els = new File(cdir + "/VocalDatabase");
        if(!els.exists()) {
            els.mkdirs();
        }
        File efl = new File(els + "/"+part+".db");
        if(efl.exists()) {
            double fileSizeMB=efl.length();
            if(fileSizeMB>1024*1024*0.1){
                return  efl;
            }
            else {
                efl.delete();
            }
        }
        return null;
    }

    /**
     * Closes dbhelper when it is set; after openForMediumApi or openForLowerApi the database is
     * closed directly.
     */
    public void close(){
        if(dbhelper!=null){
            dbhelper.close();
        }else if(database!=null){
            database.close();
        }
    }

    /**
     * Reads english_table rather than the link table. The caller owns the returned cursor and must
     * close it.
     */
    public Cursor readOnubadEnglish(){

        Cursor cursor = null;

        String[] columns = {Vocal_DBHelper.VOCAL_SURA_ID, "english_trans" };

        cursor = database.query("english_table", columns, null, null, null, null, null);

        if(cursor!=null){
            cursor.moveToFirst();
        }
        return cursor;

    }

    /**
     * Reads urdu_tafhim_table's sura, verse and explanation columns; the caller closes the cursor.
     */
    public Cursor readExplUrdu(){

        Cursor cursor = null;

        String[] columns = {Vocal_DBHelper.VOCAL_SURA_ID, Vocal_DBHelper.VOCAL_AYAH_ID, "urdu_expl" };

        cursor = database.query("urdu_tafhim_table", columns, null, null, null, null, null);

        if(cursor!=null){
            cursor.moveToFirst();
        }
        return cursor;

    }

    /**
     * The three ids are bound in the order sura, ayah, word. With several matching rows the loop
     * keeps overwriting link, so the last row's link is returned; no match gives null.
     */
    public String readOneLink(String suraId, String ayahId, String wordId) {

        String link = null;

        // select 1 row

        String searchQuery = "SELECT * FROM "+Vocal_DBHelper.VOCAL_TABLE+" WHERE "+Vocal_DBHelper.VOCAL_SURA_ID+" = ? AND "+Vocal_DBHelper.VOCAL_AYAH_ID+" = ? AND "+Vocal_DBHelper.VOCAL_WORD_ID+" = ?";
        Cursor cursor= database.rawQuery( searchQuery, new String[]{suraId, ayahId, wordId});

        if(cursor!=null){
            cursor.moveToFirst();
        }

        if(!cursor.isAfterLast()) {

            do {

                link = cursor.getString(cursor.getColumnIndex("link"));

            }while(cursor.moveToNext());
        }

        cursor.close();
        return link;
    }

    public String readOneLink(String id) {

        String link = null;

        // Matches on SQLite's implicit rowid, not the _id column; id is bound as a text argument.
        String searchQuery = "SELECT rowid, * FROM "+Vocal_DBHelper.VOCAL_TABLE+" WHERE rowid = ?";
        Cursor cursor= database.rawQuery( searchQuery, new String[]{id});

        if(cursor!=null){
            cursor.moveToFirst();
        }

        if(!cursor.isAfterLast()) {

            do {

                link = cursor.getString(cursor.getColumnIndex("link"));

            }while(cursor.moveToNext());

            cursor.close();
            return link;
        }
        else {

            cursor.close();
            return null;
        }

    }

    // for bywords english


    public Cursor cursorByWordsEnglish(String suraId, String ayahId) {

       // A query exception is printed and leaves cursor null, so null is returned. Otherwise the
       // cursor may sit after the last row when nothing matches, and the caller must close it.
       Cursor cursor = null;

        try {

            String searchQuery = "SELECT * FROM bywords_english WHERE surah_id = ? AND verse_id = ?";
           cursor = database.rawQuery(searchQuery, new String[]{suraId, ayahId});
        }catch (Exception e){
            e.printStackTrace();
        }

        if (cursor != null) {

            cursor.moveToFirst();
            return cursor;
        }else{

            return null;
        }

    }

    // for bywords english

    public String readOneAyahEnglishWord(String suraId, String ayahId) {

        // Each word row of the verse overwrites link, so only the final row's english_trans is
        // returned, not the whole verse.
        String link = null;

        // Filters on verse_id, as cursorByWordsEnglish does for the same table.
        String searchQuery = "SELECT * FROM bywords_english WHERE surah_id = ? AND verse_id = ?";
        Cursor cursor= database.rawQuery( searchQuery, new String[]{suraId, ayahId});

        if(cursor!=null){
            cursor.moveToFirst();
        }

        if(!cursor.isAfterLast()) {

            do {

                link = cursor.getString(cursor.getColumnIndex("english_trans"));

            }while(cursor.moveToNext());
        }

        cursor.close();
        return link;
    }

}
