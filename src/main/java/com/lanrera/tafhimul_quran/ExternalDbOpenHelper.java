package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships in the app's assets. The first open copies the asset to the folder
 * where the app keeps its databases; later opens use that copy.
 */
public class ExternalDbOpenHelper {

    private final Context context;
    private final String dbName;

    public ExternalDbOpenHelper(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * Throws SQLException when the asset is missing or the copy cannot be written.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = context.getDatabasePath(dbName);
        if (!dbFile.exists()) {
            copyDataBase(dbFile);
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDataBase(File dbFile) throws SQLException {
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A half copy is removed, so that the next open copies again.
            dbFile.delete();
            throw new SQLException("Cannot copy the database " + dbName + " from assets", e);
        }
    }
}
