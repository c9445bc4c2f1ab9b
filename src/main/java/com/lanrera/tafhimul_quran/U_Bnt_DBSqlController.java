/*
 * Opens the uchcharon database in one of three ways and reads verse text from its uchcharon table.
 * The caller picks one open method, then reads, then calls close. The read methods use the
 * database field directly, so they need a successful open first. openForHigherApi goes through
 * U_Bnt_DBHelper, openForMediumApi through ExternalDbOpenHelperBnt, and openForLowerApi opens the
 * file from fileBnt() itself.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/*******************************************************************
 * U_Bnt_DBSqlController class to control local database
 *******************************************************************/
public class U_Bnt_DBSqlController { 

	private U_Bnt_DBHelper dbhelper;

	@SuppressWarnings("unused")
	private Context ourcontext;

	private SQLiteDatabase database;
	
	private String dbName;

	/****************************
	 * Constructor of U_Bnt_DBSqlController
	 * @param c
	 **************************/
	public U_Bnt_DBSqlController(Context c, String localBntDBName) {
		ourcontext = c;
		dbName = localBntDBName;
		
	}

	/****************************************************************
	 * open method for local uchcharon database
	 ****************************************************************
	 * @throws SQLException
	 ***************************************************************/
	public U_Bnt_DBSqlController openForHigherApi() throws SQLException {

		try {
			dbhelper = new U_Bnt_DBHelper(ourcontext, ExternalDbOpenHelperBnt.fileBnt().toString());
			database = dbhelper.getWritableDatabase();
		} catch (Exception e) {
			// Failures are only logged, so this still returns the controller, with database left
			// unset if the helper could not open it.
			e.printStackTrace();
		}

		Log.i("tag", "zilalil : open:  openForHigherApi  : Database Context Wrapper ");

		return this;
	}

	

	/****************************************************************
	 * open method for local uchcharon database
	 ****************************************************************
	 * @throws SQLException
	 ***************************************************************/
	public U_Bnt_DBSqlController openForMediumApi() throws SQLException {
		
		// This path leaves dbhelper null, so close shuts the database handle directly.
		ExternalDbOpenHelperBnt externalDbOpenHelperZilalil = new ExternalDbOpenHelperBnt(ourcontext, "bnt.db");
		database = externalDbOpenHelperZilalil.openDataBase();
		
		Log.i("tag", "Zilalil : open:  openForMediumApi: ExternalDbOpenHelperZilalil ");
		
		return this;
	}

	
	

	/****************************************************************
	 *open method for local uchcharon database
	 ***************************************************************
	 * @throws SQLException
	 **************************************************************/
	public U_Bnt_DBSqlController openForLowerApi() throws SQLException {

		
		// openOrCreateDatabase makes an empty database if the file is absent, in which case the
		// uchcharon queries below find no table.
		database = SQLiteDatabase.openOrCreateDatabase(ExternalDbOpenHelperBnt.fileBnt(), null);
		
		Log.i("tag", "Zilalil: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");
		
		return this;
	}
	
	
	
	
	/**************************
	 * Close Bnt expl Database
	 **************************/
	public void close() {
		// Only openForHigherApi assigns dbhelper; the other open methods leave just the database handle.
		if (dbhelper != null) {
			// Closing through the helper also closes the database it opened.
			dbhelper.close();
		} else if (database != null) {
			database.close();
		}
	}

	/********************************************************************
	 * Get text of selected verse
	 ********************************************************************
	 * @param sura_id
	 * @param verse_id
	 * @return String
	 *******************************************************************/
	public String readOneUchcharon(String sura_id, String verse_id) {

		String compareQuery = "SELECT * FROM uchcharon WHERE surah_id = ? AND ayah_id = ?";
		String uchcharon = null;

		// Both ids are bound as parameters; a null id becomes the text null via String.valueOf.
		Cursor c = database.rawQuery(compareQuery, new String[] { String.valueOf(sura_id), String.valueOf(verse_id) });

		if (c != null) {
			c.moveToFirst();
		}

		// After moveToFirst on an empty result the cursor is already after the last row, so the
		// loop is skipped and null is returned; with several matching rows the last one's text
		// wins.
		if (!c.isAfterLast()) {

			do {
				uchcharon = c.getString(c.getColumnIndex("text"));
			} while (c.moveToNext());
		}

		c.close();
		return uchcharon;
	}
	
	/**
	 * Collects the text column of every row, in the order the query returns them.
	 */
	public  ArrayList<String> uchcharonList(){
		String compareQuery = "SELECT * FROM uchcharon";
		Cursor c = database.rawQuery(compareQuery, null);
		ArrayList<String>mlist = new ArrayList<String>();

		if (c != null) {
			c.moveToFirst();
		}

		if (!c.isAfterLast()) {
			do {
				mlist.add( c.getString(c.getColumnIndex("text")));
			} while (c.moveToNext());
		}else {
			// An empty table gives null rather than an empty list, so callers must check for null.
			c.close();
			return null;
		}

		c.close();
		return mlist;
	}


}
