/*
 * Opens a named hadith database through SQLiteOpenHelper at version 1, handing it a context
 * wrapped in ZQDatabaseContext.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Hadis_DBHelper extends SQLiteOpenHelper {

    public static final String MORE_TABLE = "database_table";
    public static final String SURA_ID = "surah_id";
    public static final String AYAH_ID = "ayah_id";
    public static final String EXPL_TEXT = "expl_text";
    public static final String TRANS_TEXT = "trans_text";

    static final int DB_VERSION = 1;

    public Hadis_DBHelper(Context context, String DATABASE_NAME)
    {
        super(new ZQDatabaseContext(context), DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * Left empty, so a newly opened file gets no tables; onUpgrade runs only if DB_VERSION is
     * raised above a file's stored version.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
