package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

/**
 * The person's saved notes: NOTES.DB in Common.commonDir(), one note a row of the table
 * member(_id, name), the same table as a study file's. open() must come before the rest.
 */
public class SQLControllerNotes {
    private static final String TABLE_MEMBER = "member";
    private static final String MEMBER_ID = "_id";
    private static final String MEMBER_NAME = "name";

    private final Context ourcontext;
    private final String dbName;
    private SQLiteDatabase database;

    public SQLControllerNotes(Context c) {
        this(c, new File(Common.commonDir(), "NOTES.DB").getPath());
    }

    /** A controller over another file of the same table: a full path, or a name that the context places. */
    SQLControllerNotes(Context c, String dbName) {
        ourcontext = c;
        this.dbName = dbName;
    }

    public SQLControllerNotes open() throws SQLException {
        SQLiteOpenHelper dbhelper = new SQLiteOpenHelper(ourcontext, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE_MEMBER + "(" + MEMBER_ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + MEMBER_NAME + " TEXT NOT NULL);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = dbhelper.getWritableDatabase();
        return this;
    }

    public void insertData(String name) {
        ContentValues newRow = new ContentValues();
        newRow.put(MEMBER_NAME, name);
        database.insert(TABLE_MEMBER, null, newRow);
    }

    /** Every row in the order saved, the cursor already on the first (after the last when empty). */
    public Cursor readData() {
        Cursor c = database.query(TABLE_MEMBER, new String[]{MEMBER_ID, MEMBER_NAME},
                null, null, null, null, null);
        c.moveToFirst();
        return c;
    }

    public int updateData(long memberId, String name) {
        ContentValues updatedValues = new ContentValues();
        updatedValues.put(MEMBER_NAME, name);
        return database.update(TABLE_MEMBER, updatedValues, MEMBER_ID + " = ?",
                new String[]{String.valueOf(memberId)});
    }

    public void deleteData(long memberId) {
        database.delete(TABLE_MEMBER, MEMBER_ID + " = ?", new String[]{String.valueOf(memberId)});
    }

    public void close() {
        database.close();
    }
}
