package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens a downloaded hadith volume in the TafhimHadis folder, by its name with or without ".db".
 */
public class Hadis_ExternalDbOpenHelper {

    private final String dbName;

    public Hadis_ExternalDbOpenHelper(Context context, String dbName) {
        this.dbName = dbName;
    }

    /**
     * Throws SQLException when the file has not been downloaded.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        return SQLiteDatabase.openDatabase(Hadis_DBSqlController.hadisFilePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
