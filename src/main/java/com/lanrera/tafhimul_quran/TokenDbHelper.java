/*
 * SQLiteOpenHelper for a database file named under a MainDatabase subfolder and opened through a
 * DatabaseContext wrapper; its callbacks create and migrate nothing, so it serves an existing
 * file's tables as they are.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanrera.tafhimul_quran.InternalSQL.DatabaseContext;

import java.io.File;

/*****************************************************************
 * TokenDbHelper class for local database helper
 *****************************************************************/
public class TokenDbHelper extends SQLiteOpenHelper {
	static final int DB_VERSION = 1;

	/***************Constructor of TokenDbHelper************************/
	public TokenDbHelper(Context context, String localDbNameToken) {
		// The name passed on is the relative path MainDatabase/<name>, joined with the platform
		// separator.
		super(new DatabaseContext(context), "MainDatabase" +File.separator+localDbNameToken, null, DB_VERSION);
		Log.i("tag", "Token Database Called");
	}

	// Nothing to do here
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
