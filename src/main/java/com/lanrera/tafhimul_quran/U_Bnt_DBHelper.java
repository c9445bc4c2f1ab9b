/*
 * Names the uchcharon table and its columns and opens a database through ZQDatabaseContext;
 * onCreate and onUpgrade are empty, so no tables are made or migrated here.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**************************************************************************
 * U_Bnt_DBHelper class for local database helper
 *************************************************************************/
public class U_Bnt_DBHelper extends SQLiteOpenHelper {
	static final int DB_VERSION = 1;

	public static final String BNT_TABLE = "uchcharon";
	public static final String BNT_SURA_ID = "surah_id";
	public static final String BNT_AYAH_ID = "ayah_id";
	public static final String BNT_TEXT = "grammar_text";
	

	/************Constructor of U_Bnt_DBHelper****************************/
	public U_Bnt_DBHelper(Context context, String localDb_) {
		// U_Bnt_DBSqlController passes the path string from ExternalDbOpenHelperBnt.fileBnt() as
		// the name.
		super(new ZQDatabaseContext(context), localDb_, null, DB_VERSION);
	}

	/**********onCreate is left blank, do nothing here*************/
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * With DB_VERSION 1 and an empty onUpgrade, raising the version would change no schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
