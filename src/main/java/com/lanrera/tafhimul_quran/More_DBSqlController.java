/*
 * Opens a tafsir SQLite database kept in a "MoreTafseers" folder under Common.commonDir(), and
 * reads per-ayah text from its database_table. A caller builds the controller with a file name,
 * calls one open method, runs queries and then calls close(). openForAllApi tries three ways of
 * opening in order: the More_DBHelper, then ExternalDbOpenHelperMore, then a direct open. The
 * static helpers find files in the same folder, usually by trying a name with an extension before
 * the bare name, and they create the folders as a side effect. checkMoreTafseerExist also deletes
 * a file that is too small.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class More_DBSqlController {

    /**
     * Only openForHigherApi and the first step of openForAllApi set this, and close() uses it to
     * decide what to close.
     */
    private More_DBHelper dbhelper;
    private Context ourcontext;
    /**
     * Stays null until an open succeeds. While it is null, readMoreTafsirForOne returns
     * "Not_Found######Not_Found" and ibnKathirArabicCursor returns null.
     */
    private SQLiteDatabase database;
    private String dbName;

    public More_DBSqlController(Context ourContext, String SQLFILENAME) {
        this.ourcontext = ourContext;
        this.dbName = SQLFILENAME;
    }

    /**
     * Any failure is printed and swallowed, so this always returns this, and database can still be
     * null or keep an earlier value.
     */
    public More_DBSqlController openForHigherApi() throws SQLException {
        try {
            dbhelper = new More_DBHelper(ourcontext, moreTafsirSimpleFilePath(dbName).toString());
            database = dbhelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("tag", "More : open:  openForHigherApi  : Database Context Wrapper ");
        return this;
    }

    /**
     * Unlike the other opens, this passes the bare dbName rather than the resolved path, leaves
     * dbhelper unchanged and lets exceptions propagate.
     */
    public More_DBSqlController openForMediumApi() throws SQLException {
        database = new ExternalDbOpenHelperMore(ourcontext, dbName).openDataBase();
        Log.i("tag", "More : open:  openForMediumApi: More ");
        return this;
    }

    /**
     * If neither "<name>.db" nor "<name>" exists, the path resolves to the bare name, and
     * openOrCreateDatabase creates an empty database file there.
     */
    public More_DBSqlController openForLowerApi() throws SQLException {
        database = SQLiteDatabase.openOrCreateDatabase(moreTafsirSimpleFilePath(dbName), null);
        Log.i("tag", "More: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
        return this;
    }

    /**
     * Each step returns as soon as it succeeds. The second step catches only SQLException, so any
     * other exception from it escapes instead of falling through. Null is returned only when the
     * direct open also fails.
     */
    public More_DBSqlController openForAllApi() throws SQLException {
        try {
            dbhelper = new More_DBHelper(ourcontext, moreTafsirSimpleFilePath(dbName).toString());
            database = dbhelper.getWritableDatabase();
            Log.i("tag", "More : open:  openForHigherApi  : Database Context Wrapper ");
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            database = new ExternalDbOpenHelperMore(ourcontext, dbName).openDataBase();
            Log.i("tag", "More : open:  openForMediumApi: ExternalDbOpenHelperMore ");
            return this;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            database = SQLiteDatabase.openOrCreateDatabase(moreTafsirSimpleFilePath(dbName), null);
            Log.i("tag", "More: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns "<name>.db" if that file exists, and otherwise "<name>" whether it exists or not.
     * For example, "qurtubi" gives MoreTafseers/qurtubi.db when present, else
     * MoreTafseers/qurtubi.
     */
    public static File moreTafsirSimpleFilePath(String FileName) {
        //craete main TafseerFolder
        File fileDirectory = Common.commonDir();
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }


        File TafseerDir = new File(fileDirectory + "/MoreTafseers");
        if (!TafseerDir.exists()) {
            TafseerDir.mkdirs();
        }

        File tafsir = new File(TafseerDir + "/" + FileName + ".db");
        if (!tafsir.exists()){
            tafsir = new File(TafseerDir + "/" + FileName);
        }
        return tafsir;
    }

    /**
     * fileSizeFromDB is in megabytes. For 2.5 the limit is 2.5*1024*1024 = 2621440 bytes, and the
     * file must be strictly longer than that. Name plus fileFormat is tried first and the bare
     * name second.
     */
    public static boolean checkMoreTafseerExist(String tafsirName, double fileSizeFromDB, String fileFormat) {

        //craete MainTafseerFolder
        File MainTafseerDir = Common.commonDir();
        if (!MainTafseerDir.exists()) {
            MainTafseerDir.mkdirs();
        }

        //craete inner TafseerFolder
        File MoreTafseerDirs = new File(MainTafseerDir + "/MoreTafseers");
        if (!MoreTafseerDirs.exists()) {
            MoreTafseerDirs.mkdirs();
        }

            // a file not larger than the expected size is treated as incomplete and removed
            File SDCARD = new File(MoreTafseerDirs + "/" + tafsirName + fileFormat);
            if (SDCARD.exists()) {
                long length = SDCARD.length();
                double sizeInByte = fileSizeFromDB * 1024 * 1024;
                if (length > sizeInByte) {
                    return true;
                } else {
                    SDCARD.delete();
                    return false;
                }
            } else {
                // The bare-name fallback uses the same size rule, so a short file found here is
                // deleted too.
                SDCARD = new File(MoreTafseerDirs + "/" + tafsirName);
                if (SDCARD.exists()) {
                    long length = SDCARD.length();
                    double sizeInByte = fileSizeFromDB * 1024 * 1024;
                    if (length > sizeInByte) {
                        return true;
                    } else {
                        SDCARD.delete();
                        return false;
                    }
                } else {
                    return false;
                }

            }
    }

    /**
     * Uses the same lookup order as moreTafsirSimpleFilePath, but returns null when neither file
     * exists and checks no size.
     */
    public static File getMoreTafseerFilePathIfExist(String tafsirName) {

        //craete MainTafseerFolder
        File MainTafseerDir = Common.commonDir();
        if (!MainTafseerDir.exists()) {
            MainTafseerDir.mkdirs();
        }

        //craete inner TafseerFolder
        File MoreTafseerDirs = new File(MainTafseerDir + "/MoreTafseers");
        if (!MoreTafseerDirs.exists()) {
            MoreTafseerDirs.mkdirs();
        }

            File SDCARD = new File(MoreTafseerDirs + "/" + tafsirName + ".db");
            if (SDCARD.exists()) {
                    return SDCARD;
            } else {
                SDCARD = new File(MoreTafseerDirs + "/" + tafsirName);
                if (SDCARD.exists()) {
                        return SDCARD;
                } else {
                    return null;
                }

            }
    }

    /**
     * The order is the reverse of the .db lookup: the name as given first, then the name with
     * ".pdf"/".PDF" removed. For example, "book.pdf" tries MoreTafseers/book.pdf, then
     * MoreTafseers/book. replace drops every occurrence, not only a trailing one.
     */
    public static File getMoreTafsirPDFFilePathIfExist(String tafsirName) {

        //craete MainTafseerFolder
        File MainTafseerDir = Common.commonDir();
        if (!MainTafseerDir.exists()) {
            MainTafseerDir.mkdirs();
        }

        //craete inner TafseerFolder
        File MoreTafseerDirs = new File(MainTafseerDir + "/MoreTafseers");
        if (!MoreTafseerDirs.exists()) {
            MoreTafseerDirs.mkdirs();
        }

            File SDCARD = new File(MoreTafseerDirs + "/" + tafsirName);
            if (SDCARD.exists()) {

                return SDCARD;
            } else {
                SDCARD = new File(MoreTafseerDirs + "/" + tafsirName.replace(".pdf", "").replace(".PDF", ""));
                if (SDCARD.exists()) {


                        return SDCARD;

                } else {
                    return null;
                }

            }

    }

    /**
     * sizeFromDB is expected to look like "12 M": removing "M" and trimming gives 12.0. Any other
     * leftover text makes Double.parseDouble throw NumberFormatException. The size check may
     * delete a short file before the path lookup runs.
     */
    public static File checkAndGetPdFFilePath(String tafsirName, String sizeFromDB) {
        String replace = sizeFromDB.replace("M", "");
        replace = replace.trim();
        double fileSizeFromDB = Double.parseDouble(replace);
        if (checkMoreTafseerExist(tafsirName.replace(".pdf", "").replace(".PDF", ""), fileSizeFromDB, ".pdf")) {
            File moreTafsirPDFFilePathIfExist = getMoreTafsirPDFFilePathIfExist(tafsirName);
            if (moreTafsirPDFFilePathIfExist != null) {
                return moreTafsirPDFFilePathIfExist;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * The folders are created, but the returned path is not checked for existence.
     */
    public static File getOnlyPdfFilePath(String tafsirName) {
        //craete MainTafseerFolder
        File MainTafseerDir = Common.commonDir();
        if (!MainTafseerDir.exists()) {
            MainTafseerDir.mkdirs();
        }

        //craete inner TafseerFolder
        File MoreTafseerDirs = new File(MainTafseerDir + "/MoreTafseers");
        if (!MoreTafseerDirs.exists()) {
            MoreTafseerDirs.mkdirs();
        }

        return new File(MoreTafseerDirs + "/" + tafsirName);
    }

    /**
     * dbhelper is set only by the helper-based opens; after openForMediumApi or openForLowerApi it
     * can be null, and then the database opened there is closed directly.
     */
    public void close() {
        if (dbhelper != null) {
            dbhelper.close();
        } else if (database != null) {
            database.close();
        }

    }

    /**
     * The result is "<translation>######<explanation>", with either part left as "Not_Found". For
     * any MoreTafsirName other than "qurtubiArabic", values that are empty, "null" or "-" (any
     * case) are skipped, and with several rows the last usable value wins.
     */
    public String readMoreTafsirForOne(String surah_id, String Ayat_id, String MoreTafsirName) {
        StringBuilder stringBuilder = new StringBuilder();

        String trans_text = null;
        String expl_text = null;

        String Tafsir = "Not_Found";
        String explanation = "Not_Found";

        Cursor c = null;

        if (database != null) {
            String cursorquery = "SELECT surah_id, ayah_id, trans_text, expl_text FROM database_table " + "WHERE surah_id = ? AND ayah_id = ?";

            try {
                c = database.rawQuery(cursorquery, new String[]{String.valueOf(surah_id), String.valueOf(Ayat_id)});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (c != null) {
                // This positioning only serves the log line. The loop below calls moveToFirst
                // again.
                c.moveToFirst();
                Log.i("qurtubiArabic", "readMoreTafsirForOne: cursorexpl " + c.getCount() + "  " + MoreTafsirName);
            } else {
                Log.i("qurtubiArabic", "readMoreTafsirForOne: cursorexpl null: " + MoreTafsirName);
            }

            // moveToFirst returns false for an empty result, so no matching row leaves both parts
            // as "Not_Found".
            if (c != null && c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // For qurtubiArabic only the explanation part is filled. It accumulates
                    // translation and explanation across rows; for example, trans "T" and expl "E"
                    // give "Not_Found######T<br/><br/><br/><br/>E<br/><br/>".
                    if (MoreTafsirName.equalsIgnoreCase("qurtubiArabic")) {
                        Log.i("qurtubiArabic", "readMoreTafsirForOne: cursorexpl " + c.getCount());
                        String trant = null;
                        try {
                            trant = c.getString(c.getColumnIndex("trans_text"));
                            Log.i("qurtubiArabic", "readMoreTafsirForOne: " + trant);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String expl = null;
                        try {
                            expl = c.getString(c.getColumnIndex("expl_text"));
                            Log.i("qurtubiArabic", "readMoreTafsirForOne: " + expl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.i("PlaceHolder", "Tafhim oncreateView:6 " + trant);
                        Log.i("PlaceHolder", "Tafhim oncreateView:7 " + expl);

                        if (trant != null) {
                            stringBuilder.append(trant);
                            stringBuilder.append("<br/><br/>");
                        }
                        if (expl != null) {
                            stringBuilder.append("<br/><br/>");
                            stringBuilder.append(expl);
                            stringBuilder.append("<br/><br/>");

                            // The builder is copied into the explanation only when expl is
                            // present, so a translation without an explanation on the last row is
                            // not returned.
                            explanation = stringBuilder.toString();
                        }


                    } else {
                        try {
                            trans_text = c.getString(c.getColumnIndex("trans_text"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if ((trans_text != null) && (!TextUtils.isEmpty(trans_text))) {
                            if (!(trans_text.equalsIgnoreCase("null") || trans_text.equalsIgnoreCase("-"))) {
                                Tafsir = trans_text;

                            }
                        }

                        try {
                            expl_text = c.getString(c.getColumnIndex("expl_text"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if ((expl_text != null) && (!TextUtils.isEmpty(expl_text))) {
                            if (!(expl_text.equalsIgnoreCase("null") || expl_text.equalsIgnoreCase("-"))) {
                                explanation = expl_text;
                            }
                        }

                    }
                    c.moveToNext();
                }
            }
            // The cursor is closed here because only the joined string leaves this method.
            if (c != null) {
                c.close();
            }

        }

        return Tafsir + "######" + explanation;
    }

    /**
     * Returns a cursor already moved to its first row, or null if the database is not open or the
     * query fails. An empty result still comes back as a cursor with count 0. The caller must
     * close the cursor, since this method does not.
     */
    public Cursor ibnKathirArabicCursor(String surah_id) {
        Cursor c = null;

        if (database != null) {
            String cursorquery = "SELECT surah_id,  expl_text FROM database_table " + "WHERE surah_id = ?";

            try {
                c = database.rawQuery(cursorquery, new String[]{String.valueOf(surah_id)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (c != null) {
            c.moveToFirst();
        }

        return c;

    }}
