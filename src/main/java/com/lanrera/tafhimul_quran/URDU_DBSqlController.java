package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

import static com.lanrera.tafhimul_quran.URDU_DBHelper.*;

/**
 * Read-only queries over the prebuilt Urdu tafheem database. One of the open methods must succeed
 * before any read, or database stays null.
 */
public class URDU_DBSqlController {

	private URDU_DBHelper dbhelper;

	@SuppressWarnings("unused")
	private Context ourcontext;

	private SQLiteDatabase database;

	private String dbName;

	/**
	 * Constructor of URDU_DBSqlController.
	 * 
	 * @param c
	 */
	public URDU_DBSqlController(final Context c, final String localUrduDBName) {
		ourcontext = c;
		dbName = localUrduDBName;
	}

	/**
	 * Open method for URDU Onubad and explanation through the database context wrapper.
	 * 
	 * @throws android.database.SQLException
	 */
	public URDU_DBSqlController openForHigherApi() throws android.database.SQLException {

		// Failures are logged and thrown on, so no controller is returned without its database.
		try {
			// checkUrduTafheem may return null, and calling toString on it then throws inside the
			// try.
			dbhelper = new URDU_DBHelper(ourcontext, checkUrduTafheem().toString());
			database = dbhelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		Log.i("tag", "Urdu : open:  openForHigherApi  : Database Context Wrapper ");

		return this;
	}

	/**
	 * Open method for URDU Onubad and explanation through ExternalDbOpenHelperUrdu.
	 * 
	 * @throws android.database.SQLException
	 */
	public URDU_DBSqlController openForMediumApi() throws android.database.SQLException {

		ExternalDbOpenHelperUrdu externalDbOpenHelperUrdu = new ExternalDbOpenHelperUrdu(ourcontext, "tafheem_urdu.db");
		database = externalDbOpenHelperUrdu.openDataBase();

		Log.i("tag", "Urdu : open:  openForMediumApi: ExternalDbOpenHelperUrdu ");

		return this;
	}

	/**
	 * Open method for URDU Onubad and explanation by opening the database file directly.
	 * 
	 * @throws android.database.SQLException
	 */
	public URDU_DBSqlController openForLowerApi() throws android.database.SQLException {

		database = SQLiteDatabase.openOrCreateDatabase(checkUrduTafheem(), null);

		Log.i("tag", "Urdu: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");

		return this;
	}

	/**
	 * Open method for URDU Onubad and explanation, trying each open method in turn.
	 * 
	 * @throws android.database.SQLException
	 */
	public URDU_DBSqlController openForAllApi() throws android.database.SQLException {

		// Tries the helper first, then ExternalDbOpenHelperUrdu, then a direct open of the file.
		// It returns null only when all three fail.
		try {

			dbhelper = new URDU_DBHelper(ourcontext, checkUrduTafheem().toString());
			database = dbhelper.getWritableDatabase();

			Log.i("tag", "Urdu : open:  openForHigherApi  : Database Context Wrapper ");

			return this;

		} catch (Exception e) {

			e.printStackTrace();

			try {
				ExternalDbOpenHelperUrdu externalDbOpenHelperUrdu = new ExternalDbOpenHelperUrdu(ourcontext, "tafheem_urdu.db");
				database = externalDbOpenHelperUrdu.openDataBase();

				Log.i("tag", "Urdu : open:  openForMediumApi: ExternalDbOpenHelperUrdu ");

				return this;

			} catch (android.database.SQLException e1) {

				e1.printStackTrace();

				try {

					database = SQLiteDatabase.openOrCreateDatabase(checkUrduTafheem(), null);

					Log.i("tag", "Urdu: open: openForLowerApi : openForLowerApi : Direct SQLiteDatabase.openOrCreateDatabase ");

					return this;

				} catch (Exception e3) {

					e3.printStackTrace();

					return null;

				}
			}

		}
	}

	/** Return the Urdu tafheem database file if it exists and is large enough,
	 * otherwise delete a too small file and return null.
	 */
	public static File checkUrduTafheem(){

		File common = Common.commonDir();
		if (!common.exists())
			common.mkdirs();

		File urduTafheem = new File(common + "/UrduTafheem");
		if (!urduTafheem.exists())
			urduTafheem.mkdirs();

		File urduTafheemapp = new File(urduTafheem + "/" + "tafheem_urdu.db");


		if (urduTafheemapp.exists()) {
			if (urduTafheemapp.length() > 18874368) return urduTafheemapp;
			else urduTafheemapp.delete();
		}

		return null;
	}
	/**
	 * Close Urdu Onubad and explanation Database.
	 * 
	 */
	public void close() {
		// When the database was opened by the medium or lower method, dbhelper is never set, so
		// the database is closed directly.
		if (dbhelper != null) {
			dbhelper.close();
		} else if (database != null) {
			database.close();
		}
	}

	/**
	 * Read all of Onubad of Urdu sura_id and content.
	 * 
	 * @return Cursor of Onubad.
	 */

	public Cursor readOnubadUrdu() {

		String[] columnsToRead = new String[] { URDU_SURA_ID, URDU_ONUBAD_TEXT };

		// The query has no filter and returns every row. The cursor is already on the first row,
		// and the caller must close it.
		Cursor c = database.query(TAFHIM_URDU_TABLE, columnsToRead, null, null, null, null, null);

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/**
	 * Read all of explanation of Urdu sura_id and .
	 * 
	 * @return Cursor of explanation.
	 */

	public Cursor readExplUrdu() {

		String[] columnsToRead = new String[] { URDU_EXPL_SURA_ID, URDU_EXPL_VERSE_ID, URDU_EXPL_TEXT };

		Cursor c = database.query(TAFHIM_URDU_TABLE, columnsToRead, null, null, null, null, null);

		if (c != null) {
			c.moveToFirst();
		}

		return c;
	}

	/**
	 * Read one verse of Urdu explanation.
	 * 
	 * @param sura_id
	 * @param verse_id
	 * @return String Urdu explanation.
	 */

	public String readOneExplUrdu(String sura_id, String verse_id) {

		String compareQuery = "SELECT surah_id, ayah_id, urdu_expl FROM urdu_tafhim_table WHERE surah_id = ? AND ayah_id = ?";

		String explanation = null;

		Cursor c = database.rawQuery(compareQuery, new String[] { String.valueOf(sura_id), String.valueOf(verse_id) });

		if (c != null) {
			c.moveToFirst();
		}

		// On an empty result this loop is skipped and null is returned. When rows repeat, the last
		// one wins.
		if (!c.isAfterLast()) {

			do {
				explanation = c.getString(c.getColumnIndex(URDU_EXPL_TEXT));
			} while (c.moveToNext());

		}

		c.close();
		return explanation;
	}

	/**
	 * Read one verse of Urdu Onubad and explanation.
	 * 
	 * @param sura_id
	 * @param verse_id
	 * @return String Urdu Onubad and explanation.
	 */
	public String readOneOnubadExplUrdu(String sura_id, String verse_id) {
		// The result is the translation and the explanation joined by "######", so callers split
		// on that marker. The fallback text uses the same format, so splitting always yields two
		// parts.
		if (database != null) {
			String compareAllQuery = "SELECT surah_id, ayah_id, urdu_expl, urdu_trans FROM urdu_tafhim_table WHERE surah_id = ? AND ayah_id = ?";

			String onubad = null;
			String explanation = null;

			Cursor c = database.rawQuery(compareAllQuery, new String[] { String.valueOf(sura_id), String.valueOf(verse_id) });

			if (c != null) {
				c.moveToFirst();
			}

			if (c != null && c.moveToFirst()) {
				if (!c.isAfterLast()) {

					do {
						explanation = c.getString(c.getColumnIndex(URDU_EXPL_TEXT));
						onubad = c.getString(c.getColumnIndex(URDU_ONUBAD_TEXT));
					} while (c.moveToNext());

					c.close();
					return onubad + "######" + explanation;

				}
			}

			if (c != null) {
				c.close();
			}
		}

		return "not Found" + "######" + "Please Restart App";
	}
	
	
	
	/**
	 * Read one sura Vumika of Urdu sura_id.
	 * 
	 * @param sura_id
	 * @return Cursor of Vumika.
	 */

	public Cursor readUrduVumikaCursor(String sura_id) {

		// The table is read with SELECT *, so the caller's column indexes depend on the table's
		// column order.
		String compareQuery = "SELECT * FROM urdu_vumika_table WHERE sura_id_vumika = ?";

		Cursor c = database.rawQuery(compareQuery, new String[] { String.valueOf(sura_id) });

		if (c != null) {
			c.moveToFirst();
			return c;
		}

		return null;
	}

	

	/**
	 * Read one word meaning(Tasree) of Urdu sura_id and word_id.
	 * 
	 * @param sura_id
	 * @param word_id
	 * @return String of word meaning.
	 */

	public String readOneWordMeaning(String sura_id, String word_id) {

		// word_id is matched against ayah_id, so this returns the by-words text for the whole
		// verse.
		String compareQuery = "SELECT surah_id, ayah_id, urdu_by_words FROM urdu_tafhim_table WHERE surah_id = ? AND ayah_id = ?";

		String explanation = null;

		Cursor c = database.rawQuery(compareQuery, new String[] { String.valueOf(sura_id), String.valueOf(word_id) });

		if (c != null) {
			c.moveToFirst();
		}

		if (!c.isAfterLast()) {
			do {
				explanation = c.getString(c.getColumnIndex(URDU_BY_WORDS));
			} while (c.moveToNext());
		}

		c.close();
		return explanation;
	}

	
	
}
