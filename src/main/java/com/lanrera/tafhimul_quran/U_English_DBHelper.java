/*
 * Names the tables and columns of the English tafheem database and opens that database file
 * through a SQLiteOpenHelper whose context is wrapped in ZQDatabaseContext. The create and upgrade
 * hooks are empty, so the helper never builds a schema and uses whatever tables the file already
 * holds.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class U_English_DBHelper extends SQLiteOpenHelper{
	static final int DB_VERSION = 1;
	public static final String TAFHIM_ENGLISH_TABLE =  "english_table";
	public static final String ENGLISH_SURA_ID =  "surah_id";
	public static final String ENGLISH_AYAH_ID =  "ayah_id";
	public static final String ENGLISH_TRANS =  "english_trans";
	public static final String ENGLISH_EXPL =  "english_expl";
	
	public static final String ENGLISH_BY_WORDS_TABLE =  "bywords_english";
	public static final String BYWORD_WORD_ID = "words_id";
    public static final String BYWORD_SURA_ID = "surah_id";
    /**
     * The by-word table keys verses on verse_id, while the translation table uses ayah_id.
     */
    public static final String BYWORD_AYAH_ID = "verse_id";
    public static final String BYWORD_ROW_ID = "_id";
    public static final String BYWORD_ENGLISH = "translate_en";
    public static final String BYWORD_BENGALI = "translate_bn";
    public static final String BYWORD_ARABIC = "words_ar";
   
	public U_English_DBHelper(Context context, String name) {
		// Callers pass the full path of the database file as the name. If the file's stored
		// version is 0, the helper runs the empty onCreate and then records version 1.
		super(new ZQDatabaseContext(context), name, null, DB_VERSION);
	}

	@Override	
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

}
