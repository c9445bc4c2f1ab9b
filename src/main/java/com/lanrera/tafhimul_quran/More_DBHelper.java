/*
 * Opens a SQLite database under a caller-given file name through a ZQDatabaseContext wrapper and
 * exposes table and column names for queries. Its create and upgrade hooks are empty, so the
 * tables named here are never created by this helper.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class More_DBHelper extends SQLiteOpenHelper {

	public static final String MORE_TABLE = "database_table";
	public static final String SURA_ID = "surah_id";
	public static final String AYAH_ID = "ayah_id";
	public static final String TRANS_TEXT = "trans_text";
	public static final String EXPL_TEXT = "expl_text";
	
	/**
	 * Since onUpgrade is empty, raising this number would only change the stored version, leaving
	 * every table unchanged.
	 */
	static final int DB_VERSION = 1;

	public More_DBHelper(Context context, String databaseName) {

		super(new ZQDatabaseContext(context), databaseName, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
