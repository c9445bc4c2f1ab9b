package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

/**
 * Opens a database of the pure Arabic grammar download (_StartActivity's "downloadPureArabic"),
 * which keeps its files in the PureArabicGrammar folder under Common.commonDir().
 */
public class ExternalDbOpenHelperPureArabic {

    private final String dbName;

    public ExternalDbOpenHelperPureArabic(Context context, String dbName) {
        this.dbName = dbName;
    }

    /** The folder of the download. */
    static File folder() {
        return new File(Common.commonDir(), "PureArabicGrammar");
    }

    /**
     * Downloads the grammar database and the pronunciation database from the Drive into the folder.
     */
    static void download(Context context) {
        new DatabaseDownload(context, "Arabic Grammar: ",
                new String[]{"https://drive.google.com/uc?export=download&id=pure_arabic_grammar",
                        "https://drive.google.com/uc?export=download&id=bnt"},
                new File[]{new File(folder(), "pure_arabic_grammar.db"), ExternalDbOpenHelperBnt.fileBnt()}).execute();
    }

    /**
     * Throws SQLException when the file has not been downloaded.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        return SQLiteDatabase.openDatabase(new File(folder(), dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
