package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

/**
 * Opens the downloaded English Tafheem database in the EnglishTafheem folder under Common.commonDir().
 */
public class ExternalDbOpenHelperEnglish {

    private final String dbName;

    public ExternalDbOpenHelperEnglish(Context context, String dbName) {
        this.dbName = dbName;
    }

    /**
     * Throws SQLException when the file has not been downloaded.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        return SQLiteDatabase.openDatabase(new File(Common.commonDir(), "EnglishTafheem/" + dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
