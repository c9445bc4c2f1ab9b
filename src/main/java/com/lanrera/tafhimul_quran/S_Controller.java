package com.lanrera.tafhimul_quran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps one monthly keeping book, opened through S_Helper by its path without ".db": its daily
 * notes and its masik keeping table. open() must be called before any other method, and close()
 * releases the helper.
 */
public class S_Controller {
    private S_Helper dbhelper;
    private SQLiteDatabase database;
    private final Context ourcontext;
    private final String dbName;

    public S_Controller(Context context, String dbPathWithoutDb) {
        ourcontext = context;
        dbName = dbPathWithoutDb;
    }

    public S_Controller open() throws SQLException {
        dbhelper = new S_Helper(ourcontext, dbName);
        database = dbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Replaces the note stored under work_entry_id: a day's four hour totals under
     * "eknojore_day_N", or one row's times and work under "works_N_i".
     */
    public void insertToDoinikKajTable(String work_entry_id, String work_entry_start_time, String work_entry_end_time,
                                       String work_entry, String work_entry_ek_nojore, int work_entry_s_kaj_hour,
                                       int work_entry_s_read_hour, int work_entry_p_read_hour, int work_entry_sleep_n_rest,
                                       String extraNotes) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(S_Helper.WORK_ENTRY_ID, work_entry_id);
        contentValues.put(S_Helper.START_TIME, work_entry_start_time);
        contentValues.put(S_Helper.END_TIME, work_entry_end_time);
        contentValues.put(S_Helper.WORK, work_entry);
        contentValues.put(S_Helper.EKNOJORE_ENTRY_ID, work_entry_ek_nojore);
        contentValues.put(S_Helper.S_KAJ_HOUR, work_entry_s_kaj_hour);
        contentValues.put(S_Helper.S_READ_HOUR, work_entry_s_read_hour);
        contentValues.put(S_Helper.P_READ_HOUR, work_entry_p_read_hour);
        contentValues.put(S_Helper.SLEEP_AND_REST, work_entry_sleep_n_rest);
        contentValues.put(S_Helper.EXTRA_TEXT, extraNotes);
        database.beginTransaction();
        try {
            database.delete(S_Helper.TABLE_DAILY_NOTES, S_Helper.WORK_ENTRY_ID + "=?", new String[]{work_entry_id});
            if (database.insert(S_Helper.TABLE_DAILY_NOTES, null, contentValues) != -1) database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The notes stored under work_entry_id; the caller closes the cursor. */
    public Cursor readDoinikKaj(String work_entry_id) {
        return database.rawQuery("select * from " + S_Helper.TABLE_DAILY_NOTES + " where "
                + S_Helper.WORK_ENTRY_ID + "=?", new String[]{work_entry_id});
    }

    /** Every row of the month's keeping table, one a day; the caller closes the cursor. */
    public Cursor readCursorMasikKeeping() {
        return database.rawQuery("select * from " + S_Helper.TABLE_MASIK_KEEPING, null);
    }

    public void close() {
        dbhelper.close();
    }
}
