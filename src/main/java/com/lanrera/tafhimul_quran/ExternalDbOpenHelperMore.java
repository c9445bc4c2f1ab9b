package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens a downloaded tafsir of the MoreTafseers folder, by its name with or without ".db".
 */
public class ExternalDbOpenHelperMore {

    private final String dbName;

    public ExternalDbOpenHelperMore(Context context, String dbName) {
        this.dbName = dbName;
    }

    /**
     * Throws SQLException when the file has not been downloaded.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        return SQLiteDatabase.openDatabase(More_DBSqlController.moreTafsirSimpleFilePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
