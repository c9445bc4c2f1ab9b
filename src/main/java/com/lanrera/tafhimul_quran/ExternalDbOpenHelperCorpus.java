package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a downloaded database from a copy in the app's own database folder. The copy is made from
 * the download under Common.commonDir() on the first open, and again when the download is newer.
 */
public class ExternalDbOpenHelperCorpus {

    private final Context context;
    private final String dbName;
    private final File download;

    public ExternalDbOpenHelperCorpus(Context context, String dbName) {
        this(context, dbName, new File(Common.commonDir(), dbName));
    }

    protected ExternalDbOpenHelperCorpus(Context context, String dbName, File download) {
        this.context = context;
        this.dbName = dbName;
        this.download = download;
    }

    /**
     * Throws SQLException when the database has not been downloaded or cannot be copied.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = context.getDatabasePath(dbName);
        if (!download.exists()) {
            throw new SQLException("The database " + dbName + " is not downloaded");
        }
        if (!dbFile.exists() || dbFile.lastModified() < download.lastModified()) {
            dbFile.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(download);
                 OutputStream out = new FileOutputStream(dbFile)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                dbFile.delete();
                throw new SQLException("Cannot copy the database " + dbName, e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
