/*
 * Wraps one SQLite database file and hands out cursors over its tables (volumes, divisions,
 * branches, m, messages_bengali, messages_arabic, database_table), plus static helpers that find
 * downloaded .db and .pdf files on storage. A caller builds the controller with a base name, calls
 * one of the open methods to set the shared database field, runs read methods, then calls close.
 * Each cursor-returning reader gives back a Cursor already moved to its first row, or null when no
 * database is open or the query throws, and the caller must close that cursor. The static helpers
 * build paths under the common directory and create missing folders as they go.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class Hadis_DBSqlController {
    private Context ourcontext;
    /**
     * Shared by every read method; it stays null until an open method succeeds, and the readers
     * then return null or a Not_Found pair instead of querying.
     */
    private SQLiteDatabase database;
    /**
     * Set only by openForHigherApi and openForAllApi; close uses it to decide whether to close the
     * helper or the database.
     */
    private Hadis_DBHelper dbhelper;
    /**
     * Base file name without extension; hadisFilePath adds .db only when that file exists.
     */
    private String dbName;
    public  Hadis_DBSqlController(Context c, String dbName){
        // make sure that the given dbName must not contain .db
        ourcontext = c;
        this.dbName = dbName;
    }
    /**
     * Opens the file found by hadisFilePath through Hadis_DBHelper. Any exception is printed and
     * swallowed, so this is still returned with database unchanged, null on a fresh controller,
     * and later reads then return null.
     */
    public Hadis_DBSqlController openForHigherApi() throws SQLException {
        try{
            dbhelper = new Hadis_DBHelper(ourcontext, hadisFilePath(dbName).toString());

            database = dbhelper.getWritableDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.i("tag", "More : open:  openForHigherApi  : Database Context Wrapper ");
        return this;
    }
    public Hadis_DBSqlController openForMediumApi() throws SQLException {
            // Passes the bare name rather than a resolved path, so the helper does its own lookup;
            // nothing is caught here, so any exception from the helper reaches the caller.
            Hadis_ExternalDbOpenHelper hadisExternalDbOpenHelper = new Hadis_ExternalDbOpenHelper(ourcontext,dbName);

            database = hadisExternalDbOpenHelper.openDataBase();
        Log.i("tag", "More : open:  openForMediumApi: More ");
        return this;
    }

    public Hadis_DBSqlController openForLowerApi() throws SQLException {
            // openOrCreateDatabase creates an empty database at the resolved path when no file is
            // there, so this open succeeds even without a download; queries then find no tables,
            // rawQuery throws, and the readers return null.
            database = SQLiteDatabase.openOrCreateDatabase(hadisFilePath(dbName), null);
        Log.i("tag", "More: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
        return this;
    }
    public Hadis_DBSqlController openAssetsDb() throws SQLException {
        try {
            // Uses ExternalDbOpenHelper, not Hadis_ExternalDbOpenHelper; only SQLException is
            // caught, after which database keeps its previous value.
            ExternalDbOpenHelper extDbHelper = new ExternalDbOpenHelper(ourcontext, dbName);
            database = extDbHelper.openDataBase();
            Log.i("tag", "More : open:  openAssetsDb: Hadis_ExternalDbOpenHelper ");

        } catch (SQLException e) {
            e.printStackTrace();
            Log.i("tag", "More : open:  openAssetsDb: Hadis_ExternalDbOpenHelper Exception:  "+e.getMessage());
        }
        return this;
    }
    /**
     * Tries three open strategies in order: Hadis_DBHelper on the resolved path,
     * Hadis_ExternalDbOpenHelper on the bare name, then openOrCreateDatabase. Returns this on the
     * first success, and null only when the last step also throws.
     */
    public Hadis_DBSqlController openForAllApi() throws SQLException {

        try{
            dbhelper = new Hadis_DBHelper(ourcontext, hadisFilePath(dbName).toString());
            database = dbhelper.getWritableDatabase();
            Log.i("tag", "More : open:  openForHigherApi  : Database Context Wrapper ");
        }catch (Exception e){

            e.printStackTrace();
            try {
                Hadis_ExternalDbOpenHelper hadisExternalDbOpenHelper = new Hadis_ExternalDbOpenHelper(ourcontext, dbName);
                database = hadisExternalDbOpenHelper.openDataBase();
                Log.i("tag", "More : open:  openForMediumApi: Hadis_ExternalDbOpenHelper ");
            }catch (SQLException es){
                es.printStackTrace();
                try {
                    database = SQLiteDatabase.openOrCreateDatabase(hadisFilePath(dbName), null);
                    Log.i("tag", "More: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
                } catch (Exception esq){
                    esq.printStackTrace();
                    return null;
                }
            }
        }
        return this;
    }

    /**
     * Returns every row of volumes on its first row, or null when database is null or the query
     * throws. An empty table still gives a non-null cursor whose moveToFirst returns false, so
     * callers must test the count or the move.
     */
    public Cursor readVolumes(){
        if (database!=null && database.isOpen()){
            Log.i("hadis","readVolumes: Database Open ");
        }
        else {
            Log.i("hadis","readVolumes: Database NOT Open ");
        }
        Cursor cursor = null;
        if (database!=null){
            try{
                cursor = database.rawQuery("SELECT * FROM volumes", null);
            }catch (Exception e){
                e.printStackTrace();
            }


            if (cursor!=null){
                try{
                    cursor.moveToFirst();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                Log.i("hadis ","readMoreTafsirForOne: hadis cursor null: ");
            }
        }
        return cursor;
    }
    /**
     * Reads every row of table m and hands back the cursor on row 0, an empty cursor, or null when
     * database is null or the query throws.
     */
    public Cursor readAllMessages(){
        Log.i("hadisReading","readAllMessages called ");

        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM m ", null);
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","readBengaliMessages Exception: "+e.getMessage());
            }
        }
        if (cursor!=null){
            Log.i("hadisReading","readBengaliMessages Nor Null ");
            Log.i("hadisReading","readBengaliMessages:cursor Count " + cursor.getCount());
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","11readBengaliMessages Exception: "+e.getMessage());
            }
        }
        else {
            Log.i("hadisReading","readBengaliMessages Null ");
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","12readBengaliMessages Exception: "+e.getMessage());
            }
        }
        return cursor;
    }

    /**
     * Filters m by msg_number_by_volume. String.valueOf on a null String yields the text "null",
     * which is bound as the argument, so a null number matches only rows holding that text.
     */
    public Cursor readMessageByHadisNumber(String messageNumber){
        Log.i("hadisReading","readBengaliMessages called ");

        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM m WHERE msg_number_by_volume = ?",
                        new String[]{String.valueOf(messageNumber)});
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","readBengaliMessages Exception: "+e.getMessage());
            }
        }
        if (cursor!=null){
            Log.i("hadisReading","readBengaliMessages Nor Null ");
            Log.i("hadisReading","readBengaliMessages:cursor Count " + cursor.getCount());
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","11readBengaliMessages Exception: "+e.getMessage());
            }
        }
        else {
            Log.i("hadisReading","readBengaliMessages Null ");
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","12readBengaliMessages Exception: "+e.getMessage());
            }
        }
        return cursor;
    }
    /**
     * Despite its name, reads table m and filters on both volume_id and division_id. Both ids are
     * bound as parameters, so quotes inside them cannot change the SQL.
     */
    public Cursor readBengaliMessages(String volumeId, String divisionId){
        Log.i("hadisReading","readBengaliMessages called ");
        Log.i("hadisReading","readBengaliMessages: volumeId " + volumeId + " :divisionId " + divisionId);

        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM m WHERE volume_id = ? AND division_id = ?",
                        new String[]{String.valueOf(volumeId), String.valueOf(divisionId)});
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","readBengaliMessages Exception: "+e.getMessage());
            }
        }
        if (cursor!=null){
            Log.i("hadisReading","readBengaliMessages Nor Null ");
            Log.i("hadisReading","readBengaliMessages:cursor Count " + cursor.getCount());
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","11readBengaliMessages Exception: "+e.getMessage());
            }
        }
        else {
            Log.i("hadisReading","readBengaliMessages Null ");
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","12readBengaliMessages Exception: "+e.getMessage());
            }
        }
        return cursor;
    }
    /**
     * Returns the messages_bengali rows whose message_unique_id matches, on the first row, or null
     * when database is null or the query throws.
     */
    public Cursor readOneMessageByUniqueId(String uniqueId){
        Log.i("hadisReading","readBengaliMessages uniqueId called ");
        Log.i("hadisReading","readBengaliMessages: uniqueId " + uniqueId);

        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM messages_bengali WHERE message_unique_id = ?",
                        new String[]{String.valueOf(uniqueId)});
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","readBengaliMessages Exception: "+e.getMessage());
            }
        }
        if (cursor!=null){
            Log.i("hadisReading","readBengaliMessages Nor Null ");
            Log.i("hadisReading","readBengaliMessages:cursor Count " + cursor.getCount());
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","11readBengaliMessages Exception: "+e.getMessage());
            }
        }
        else {
            Log.i("hadisReading","readBengaliMessages Null ");
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","12readBengaliMessages Exception: "+e.getMessage());
            }
        }
        return cursor;
    }
    /**
     * Loads every row of messages_bengali and applies no search filter.
     */
    public Cursor readArabicSearch(){
        Log.i("hadisSearching","readArabicSearch called ");
        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM messages_bengali ", null);
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","readBengaliMessages Exception: "+e.getMessage());
            }
        }
        if (cursor!=null){
            Log.i("hadisReading","readBengaliMessages Nor Null ");
            Log.i("hadisReading","readBengaliMessages:cursor Count " + cursor.getCount());
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
                Log.i("hadisReading","11readBengaliMessages Exception: "+e.getMessage());
            }
        }
        else {
            Log.i("hadisReading","readBengaliMessages Null ");
        }
        // This move has no null check: when cursor is null, the NullPointerException is caught and
        // logged, and null is still returned.
        try {
            cursor.moveToFirst();
        }catch (Exception e){
            e.printStackTrace();
            Log.i("hadisReading","12readBengaliMessages Exception: "+e.getMessage());
        }
        return cursor;
    }

    /**
     * Looks up messages_arabic by the same message_unique_id key that readOneMessageByUniqueId
     * uses on messages_bengali.
     */
    public Cursor readArabicMessages(String uniqueId){
        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM messages_arabic WHERE message_unique_id = ?",
                        new String[]{String.valueOf(uniqueId)});
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cursor;
    }
    /**
     * Returns the branches rows with the given branch_id, on the first row.
     */
    public Cursor readDBranchSection(String branchId){
        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM branches WHERE branch_id = ?",
                        new String[]{String.valueOf(branchId)});
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cursor;
    }
    /**
     * Returns the divisions rows of one volume; a volume id and a division id from here are the
     * pair readBengaliMessages filters on.
     */
    public Cursor readDivisions(String volumeId){
        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM divisions WHERE volume_id = ?",
                        new String[]{String.valueOf(volumeId)});
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cursor;
    }
    /**
     * Reads the messages_bengali rows of one volume, not the matching row of the volumes table.
     */
    public Cursor readOneVolume(String volumeId){
        Log.i("volume","readOneVolume: volumeId: " +volumeId);
        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT * FROM messages_bengali WHERE volume_id = ?",
                        new String[]{String.valueOf(volumeId)});
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (cursor!=null){
            try {
                cursor.moveToFirst();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cursor;
    }


    /**
     * Returns <commonDir>/TafhimHadis/<name>.db when that file exists, otherwise
     * <commonDir>/TafhimHadis/<name> whether or not it exists; for name vol1 with only vol1 on
     * disk the result is .../TafhimHadis/vol1. Both folders are created if missing, so even a
     * lookup writes to storage.
     */
    public static File hadisFilePath(String databaseNameBisdoneWithout) {
        File hadisPath = null;

        File commonDirectory = com.lanrera.tafhimul_quran.Common.Common.commonDir();

        if(!commonDirectory.exists()){
            commonDirectory.mkdirs();
        }

        File hadisDirectory = new File(commonDirectory+"/TafhimHadis");

        if (!hadisDirectory.exists()){
            hadisDirectory.mkdirs();
        }

        hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout+".db");
        if (hadisPath.exists() == false){
            hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout);
        }

        return hadisPath;
    }

    /**
     * Uses the same lookup as hadisFilePath and reports whether either the .db file or the
     * bare-named file is present; it also creates the folders.
     */
    public static boolean hadisExistOnly(String databaseNameBisdoneWithout) {
        File hadisPath = null;

        File commonDirectory = com.lanrera.tafhimul_quran.Common.Common.commonDir();

        if(!commonDirectory.exists()){
            commonDirectory.mkdirs();
        }

        File hadisDirectory = new File(commonDirectory+"/TafhimHadis");

        if (!hadisDirectory.exists()){
            hadisDirectory.mkdirs();
        }

        hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout+".db");
        if (hadisPath.exists() == false){
            hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout);
        }

        return hadisPath.exists();
    }





    /**
     * Treats size as megabytes and keeps a file only when it is strictly larger than
     * size*1024*1024 bytes; size 2.5 gives 2621440, so a file of exactly 2621440 bytes is deleted
     * and false returned. <name><expension> is checked first; if it exists but is too small it is
     * deleted, and the bare-named file is never checked.
     */
    public static boolean checkHadisExist(String databaseNameBisdoneWithout, double size,String expension) {
        Log.i("hadisChecked", "checkHadisExist: "+size);
        File hadisPath = null;
        File commonDirectory = com.lanrera.tafhimul_quran.Common.Common.commonDir();
        if(!commonDirectory.exists()){
            commonDirectory.mkdirs();
        }
        File hadisDirectory = new File(commonDirectory+"/TafhimHadis");
        if (!hadisDirectory.exists()){
            hadisDirectory.mkdirs();
        }

        hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout+expension);
        if (hadisPath.exists() == true){
            long fileSize = hadisPath.length();
            if (fileSize > size*1024*1024){
                return true;
            }else {
                hadisPath.delete();
                return false;
            }
        }else {
            // Reached only when <name><expension> is absent; the bare-named file gets the same
            // size test and the same deletion.
            hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout);
            if (hadisPath.exists() == true){
                long fileSize = hadisPath.length();
                if (fileSize > size*1024*1024){
                    return true;
                }else {
                    hadisPath.delete();
                    return false;
                }
            }else {
                return false;
            }
        }
    }

    /**
     * Same lookup as hadisFilePath, but returns null instead of a path when neither the .db file
     * nor the bare-named file exists.
     */
    public static File getMoreTafseerFilePathIfExist(String databaseNameBisdoneWithout) {
        File hadisPath = null;

        File commonDirectory = com.lanrera.tafhimul_quran.Common.Common.commonDir();

        if(!commonDirectory.exists()){
            commonDirectory.mkdirs();
        }

        File hadisDirectory = new File(commonDirectory+"/TafhimHadis");

        if (!hadisDirectory.exists()){
            hadisDirectory.mkdirs();
        }

        hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout+".db");
        if (hadisPath.exists() == false){
            hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout);
        }
        if (hadisPath.exists()){
            return  hadisPath;
        }else {
            return  null;
        }
    }
    /**
     * Tries the name exactly as given, then with every .pdf and .PDF removed; for a.pdf it tries
     * .../TafhimHadis/a.pdf, then .../TafhimHadis/a, and returns null when neither exists.
     */
    public static File hadisFilePatheIfExist(String databaseNameBisdoneWithout){
        // check and return pdf file path if exist
        File hadisPath = null;
        File commonDirectory = com.lanrera.tafhimul_quran.Common.Common.commonDir();
        if(!commonDirectory.exists()){
            commonDirectory.mkdirs();
        }
        File hadisDirectory = new File(commonDirectory+"/TafhimHadis");
        if (!hadisDirectory.exists()){
            hadisDirectory.mkdirs();
        }

        hadisPath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout);
        if (hadisPath.exists()){
            return hadisPath;
        }else {
            String pdfName = databaseNameBisdoneWithout;
            pdfName = pdfName.replace(".pdf","");
            pdfName = pdfName.replace(".PDF","");

            hadisPath = new File(hadisDirectory+"/"+pdfName);
            if (hadisPath.exists()){
              return hadisPath;
            }else {
                return null;
            }
        }
    }

    /**
     * size must be a number with an optional M, such as "12.5M", which gives 12.5; any other text
     * makes parseDouble throw a NumberFormatException that is not caught. The size check runs on
     * the name with .pdf removed and lowercase .pdf added back, so for a.PDF it tests a.pdf and
     * then a, and it can delete an undersized file before the final lookup.
     */
    public static File checkAndGetPdFFilePath(String fileName, String size){
        // this function check if the actual pdf file is exist or not if exist return File else Return null
        String s = size.replace("M","").trim();
        double sizeFloats = Double.parseDouble(s);
        String fileNameWithoutpdf = fileName.replace(".pdf","");
        fileNameWithoutpdf = fileNameWithoutpdf.replace(".PDF","");

        boolean exist = checkHadisExist(fileNameWithoutpdf,sizeFloats,".pdf");
        if (exist){
            // Looked up again with the original name, because checkHadisExist reports only that a
            // large enough file exists, not which path matched.
            File file = hadisFilePatheIfExist(fileName);
            if (file!=null){
                return file;
            }else {
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * Uses the MoreTafseers folder, not TafhimHadis, and returns the path without checking that
     * the file exists.
     */
    public static File getOnlyPdfFilePath(String databaseNameBisdoneWithout){
        File filePath = null;
        File commonDirectory = com.lanrera.tafhimul_quran.Common.Common.commonDir();

        if(!commonDirectory.exists()){
            commonDirectory.mkdirs();
        }
        File hadisDirectory = new File(commonDirectory+"/MoreTafseers");
        if (!hadisDirectory.exists()){
            hadisDirectory.mkdirs();
        }
        filePath = new File(hadisDirectory+"/"+databaseNameBisdoneWithout);

       return filePath;
    }

    /**
     * Closes dbhelper when the helper opened the database. Otherwise the database itself is
     * closed.
     */
    public void close(){
        if (dbhelper != null){
            dbhelper.close();
        }else if (database != null){
            database.close();
        }
    }
    /**
     * Returns the trans and expl text for one surah and ayah of database_table, joined by ######,
     * with Not_Found for a missing side. When tafsirName equals qurtubiArabic ignoring case, the
     * texts of every row are joined as HTML; otherwise, for each side, the last row with a usable
     * value wins. tafsirName must be non-null whenever a row exists.
     */
    public String readMoreTafsirForOne(String currentSurahNumber,String currentAyahnumber,String tafsirName){
        String toReturn = "Not_Found";
        String explReturn = "Not_Found";
        String explText = null;
        String transText = null;
        StringBuilder stringBuilder = new StringBuilder();

        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT surah_id, ayah_id, trans_text, expl_text FROM database_table " +
                        "WHERE surah_id = ? AND ayah_id = ?",
                        new String[]{String.valueOf(currentSurahNumber), String.valueOf(currentAyahnumber)});
            }catch (Exception e){
                e.printStackTrace();
            }
            if (cursor!=null){
                cursor.moveToFirst();
                Log.i("qurtubiArabic", "readMoreTafsirForOne: cursorexpl "+cursor.getCount()+"  "+tafsirName);

            }else {
                Log.i("qurtubiArabic","readMoreTafsirForOne: cursorexpl null: "+tafsirName);
            }
            if (cursor!=null){
                if (cursor.moveToFirst()){
                    if (cursor.isAfterLast() == false){
                        do {
                            // Example with one row, trans T and expl E: the result is
                            // Not_Found######T<br/><br/><br/><br/>E<br/><br/>, because toReturn is
                            // never set on this branch and explReturn takes the whole builder,
                            // translations included. explReturn is refreshed only when a row has
                            // expl_text, so translation text appended after the last such row is
                            // dropped.
                            if (tafsirName.equalsIgnoreCase("qurtubiArabic")){
                                Log.i("qurtubiArabic", "readMoreTafsirForOne: cursorexpl "+cursor.getCount());

                                // each row is read afresh
                                transText = null;
                                explText = null;
                                try {
                                    transText = cursor.getString(cursor.getColumnIndex("trans_text"));
                                    Log.i("qurtubiArabic", "readMoreTafsirForOne: "+transText);

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    explText = cursor.getString(cursor.getColumnIndex("expl_text"));
                                    Log.i("qurtubiArabic", "readMoreTafsirForOne: "+explText);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                Log.i("PlaceHolder","Tafhim oncreateView:6 "+transText);
                                Log.i("PlaceHolder","Tafhim oncreateView:7 "+explText);


                                if (transText!=null){
                                    stringBuilder.append(transText);
                                    stringBuilder.append("<br/><br/>");
                                }
                                if (explText!=null){
                                    stringBuilder.append("<br/><br/>");
                                    stringBuilder.append(explText);
                                    stringBuilder.append("<br/><br/>");

                                    explReturn = stringBuilder.toString();
                                }


                            }else {
                                try {
                                    transText = cursor.getString(cursor.getColumnIndex("trans_text"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // A value counts only if it is non-empty and not the text null or
                                // -. Example: rows (A, -) then (B, X) give B######X, and rows (A,
                                // X) then (NULL, -) keep A######X, because rejected values never
                                // overwrite.
                                if (transText!=null && !TextUtils.isEmpty(transText) &&!transText.equalsIgnoreCase("null") &&
                                        !transText.equalsIgnoreCase("-")){
                                    toReturn = transText;
                                }
                                try {
                                    explText = cursor.getString(cursor.getColumnIndex("expl_text"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                if (explText!=null && !TextUtils.isEmpty(explText) && !explText.equalsIgnoreCase("null")&&
                                        !explText.equalsIgnoreCase("-") ){
                                    explReturn = explText;
                                }
                            }


                        }while (cursor.moveToNext());

                        // The cursor is closed before every return once it has been opened.
                        cursor.close();
                        return toReturn + "######" + explReturn;
                    }else {
                        cursor.close();
                        return "Not_Found" + "######" + "Not_Found";
                    }
                }else {
                    cursor.close();
                    return "Not_Found" + "######" + "Not_Found";
                }
            }else {
                return "Not_Found" + "######" + "Not_Found";
            }


        }else {
            return "Not_Found" + "######" + "Not_Found";
        }
    }

    /**
     * Reads expl_text for every ayah of one surah from database_table. Unlike the other readers,
     * moveToFirst sits outside a try, and null comes back only when database is null or the query
     * throws.
     */
    public Cursor ibnKathirArabicCursor(String surahId){
        Cursor cursor = null;
        if (database!=null){
            try {
                cursor = database.rawQuery("SELECT surah_id,  expl_text FROM database_table WHERE surah_id = ?",
                        new String[]{String.valueOf(surahId)});
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (cursor!=null){
            cursor.moveToFirst();
        }

        return cursor;

    }


}
