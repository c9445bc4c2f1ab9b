/*
 * Opens an existing Zilalil database at version 1 through SQLiteOpenHelper, with the context
 * wrapped in ZQDatabaseContext. It also names the onubad and expl tables and the columns that
 * ZQDBSqlController reads.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZQDBHelper extends SQLiteOpenHelper {

    static final int DB_VERSION=1;
    public static final String ONUBAD_TABLE_ZILALIL = "onubad";
    public static final String ZILALIL_ONUBAD_ID="sura_id";
    public static final String ZILALIL_ONUBAD_TEXT="onubad_text";
    public static final String EXPL_TABLE_ZILALIL = "expl";
    public static final String ZILALIL_EXPL_ID="sura_id";
    public static final String ZILALIL_EXPL_VERSE_ID="verse_id";
    public static final String ZILALIL_EXPL_TEXT="tafsir_text";
    public ZQDBHelper(Context context, String name) {
        super(new ZQDatabaseContext(context), name, null, DB_VERSION);


    }
    /**
     * No schema is created, so the file must already contain the onubad and expl tables for the
     * reads to find them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
