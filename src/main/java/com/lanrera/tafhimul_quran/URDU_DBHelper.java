/*
 * Declares the Urdu table and column names and opens a database through ZQDatabaseContext;
 * onCreate and onUpgrade are empty, so this helper adds no tables of its own.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*****************************************************************
 * URDU_DBHelper class for local database helper
 *****************************************************************/
public class URDU_DBHelper extends SQLiteOpenHelper {
	static final int DB_VERSION = 1;

	public static final String TAFHIM_URDU_TABLE = "urdu_tafhim_table";
	public static final String URDU_EXPL_VERSE_ID = "ayah_id";
	public static final String URDU_EXPL_SURA_ID = "surah_id";
	public static final String URDU_EXPL_TEXT = "urdu_expl";
	/**
	 * Translation lookups use the same surah_id and ayah_id columns as explanation lookups, so a
	 * verse's translation and explanation are read from the same row of urdu_tafhim_table.
	 */
	public static final String URDU_AYAH_ID = "ayah_id";
	public static final String URDU_SURA_ID = "surah_id";
	public static final String URDU_ONUBAD_TEXT = "urdu_trans";

	public static final String URDU_BY_WORDS = "urdu_by_words";

	/***************Constructor of URDU_DBHelper************************/
	public URDU_DBHelper(final Context context, final String localDBUdu) {
		// URDU_DBSqlController passes the full path of the checked Urdu file as the name.
		super(new ZQDatabaseContext(context), localDBUdu, null, DB_VERSION);
	}

	/******************onCreate is left blank, do nothing here**********************************/
	@Override
	public void onCreate(final SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
}
