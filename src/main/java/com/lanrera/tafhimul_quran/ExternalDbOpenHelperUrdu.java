package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

/**
 * Opens the downloaded Urdu Tafheem database in the UrduTafheem folder under Common.commonDir().
 */
public class ExternalDbOpenHelperUrdu {

    private final String dbName;

    public ExternalDbOpenHelperUrdu(Context context, String dbName) {
        this.dbName = dbName;
    }

    /**
     * Throws SQLException when the file has not been downloaded.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        return SQLiteDatabase.openDatabase(new File(Common.commonDir(), "UrduTafheem/" + dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
