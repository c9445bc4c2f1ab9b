/*
 * Opens a vocal link database file through SQLiteOpenHelper at version 1, with the context wrapped
 * in ZQDatabaseContext. It also supplies the table and column names that Vocal_DBSqlController
 * builds its queries from.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Vocal_DBHelper extends SQLiteOpenHelper {

    static final int DB_VERSION=1;
    public static final String VOCAL_TABLE = "vocal_link_table";
    public static final String VOCAL_ROW_ID="_id";
    public static final String VOCAL_SURA_ID = "surah_id";
    public static final String VOCAL_AYAH_ID = "verse_id";
    public static final String VOCAL_WORD_ID = "words_id";
    public static final String VOCAL_LINK = "link";

    public Vocal_DBHelper(Context context, String name) {
        // In Vocal_DBSqlController, name is the full file path that checkVocalDatabase returns,
        // not a bare database name.
        super(new ZQDatabaseContext(context), name, null, DB_VERSION);


    }
    /**
     * No tables are created here, so queries find vocal_link_table only if the opened file already
     * holds it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
