/*
 * Names the grammar table and its columns and opens that database file through a SQLiteOpenHelper
 * whose context is wrapped in ZQDatabaseContext. The hooks are empty, so the file is used exactly
 * as downloaded.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class U_Pure_DBHelper extends SQLiteOpenHelper {

	static final int DB_VERSION = 1;


	public static final String PURE_ARABIC_TABLE =  "pure_arabic_table";
	public static final String PURE_SURA_ID =  "surah_id";
	public static final String PURE_AYAH_ID =  "ayah_id";
	public static final String PURE_GRAMMAR_TEXT =  "grammar_text";


	
	/**
	 * The name passed in is the full path of the database file.
	 */
	public U_Pure_DBHelper(Context context, String name) {
		super(new ZQDatabaseContext(context), name, null, DB_VERSION);
	}

	@Override	
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

}
