package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The cache of the grammar pages fetched from the web, one row a word under its key "sura:verse:word":
 * the page's text parts and the word's picture as Base64.
 */
public class SQLControllerWbGrmmr {

    private DBhelperWebGrmmr dbhelper;
    private final Context ourcontext;
    private final String dbName;
    private SQLiteDatabase database;

    public SQLControllerWbGrmmr(Context c, String dbName) {
        ourcontext = c;
        this.dbName = dbName;
    }

    public SQLControllerWbGrmmr open() throws SQLException {
        dbhelper = new DBhelperWebGrmmr(ourcontext, dbName);
        database = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbhelper.close();
    }

    /** Keeps the page of a word, in place of any kept before. */
    public void insertData(String id, String name, String imageBase64) {
        deleteData(id);
        ContentValues cv = new ContentValues();
        cv.put(DBhelperWebGrmmr.MEMBER_ID, id);
        cv.put(DBhelperWebGrmmr.MEMBER_NAME, name);
        cv.put(DBhelperWebGrmmr.IMAGE_DB, imageBase64);
        database.insert(DBhelperWebGrmmr.TABLE_MEMBER, null, cv);
    }

    /** The kept text, then "###" and the picture, as the callers split it; null when nothing is kept. */
    public String readOneRecordById(String id) {
        Cursor cursor = database.query(DBhelperWebGrmmr.TABLE_MEMBER,
                new String[]{DBhelperWebGrmmr.MEMBER_NAME, DBhelperWebGrmmr.IMAGE_DB},
                DBhelperWebGrmmr.MEMBER_ID + " = ?", new String[]{id}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0) + "###" + cursor.getString(1);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void deleteData(String id) {
        database.delete(DBhelperWebGrmmr.TABLE_MEMBER, DBhelperWebGrmmr.MEMBER_ID + " = ?", new String[]{id});
    }
}
