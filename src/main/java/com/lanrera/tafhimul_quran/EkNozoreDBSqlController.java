package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads ek_nozore.db, the asset of the Quran's root words: each root with how often it occurs and
 * the ayahs that hold it ("row:word positions;..."), and those ayahs by rowid.
 */
public class EkNozoreDBSqlController {

    private final Context ourcontext;
    private final String dbName;
    private SQLiteDatabase database;

    public EkNozoreDBSqlController(Context context, String dbName) {
        this.ourcontext = context;
        this.dbName = dbName;
    }

    public EkNozoreDBSqlController openForAllApi() throws SQLException {
        database = new ExternalDbOpenHelper(ourcontext, dbName).openDataBase();
        return this;
    }

    /** The root words in the order of the list, with their columns words, occurances and ayahs. */
    public Cursor readRootWords() {
        return database.query("root_words", new String[]{"words", "occurances", "ayahs"}, null, null, null, null, "rowid");
    }

    /** The ayahs at the given rowids, in rowid order, with sura_id, ayat_id, arabic_text and bangla_trans. */
    public Cursor readAyahs(String[] rowIds) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < rowIds.length; i++) {
            marks.append(i > 0 ? "," : "").append(Long.parseLong(rowIds[i].trim()));
        }
        return database.rawQuery("SELECT sura_id, ayat_id, arabic_text, bangla_trans FROM alquran WHERE rowid IN ("
                + marks + ") ORDER BY rowid", null);
    }

    public void close() {
        if (database != null) database.close();
    }
}
