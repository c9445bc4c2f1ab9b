/*
 * Wraps one SQLite database file, opened through Report_Helper, that holds member rows of daily
 * counters, daily_kaj_notes entries and target_table rows. Callers create the controller with the
 * database path, call open() before any other method because database stays null until then, and
 * call close() when done. The cursor readers return cursors already moved to their first row and
 * leave closing them to the caller. readOneTarget instead closes its own cursor and returns a
 * joined string. Note and target inserts show a "Saved" toast on success, and member deletes also
 * rewrite the member autoincrement counter.
 */
package com.lanrera.tafhimul_quran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

public class Report_Controller {
    private Report_Helper dbhelper;
    /**
     * Set only by open(); every data method below dereferences it.
     */
    private SQLiteDatabase database;
    private Context ourcontext;
    /**
     * Path of the database file, handed to Report_Helper on open.
     */
    private String dbName;

    String TAG = "cursorReportBook ReportBigSqlController : ";


    public Report_Controller(Context context, String fileFullName) {

        ourcontext = context;
        dbName = fileFullName;
        Log.i(TAG, "ReportBigSqlController: called1 ");


    }

    public Report_Controller open() throws SQLException {

        dbhelper = new Report_Helper(ourcontext, dbName);
        database = dbhelper.getWritableDatabase();

        Log.i(TAG, "dbNamecontains 3 ReporBigSqlController: ");

        // Returns this so that construction and opening can be chained.
        return this;
    }

    public void insertData(int quranReading, int hadithReading, int sahittoReading, int jamaateNamaj, int dawatiTargetSakkhat,
                               int kormiTargetSakkhat, int rukonTargetSakkhat, int kormiZogazog,
                               int boiBili, int paribarikBoithok, int samajikKaj, int somoyDan, int sofor,
                               int reportRakha, int atmoSomalochana, String montobbo) {

        // Writes one row into member with sixteen counter and remark columns; the key column is
        // not set here and is left to the database.
        ContentValues contentValues = new ContentValues();

        contentValues.put("quran_reading", quranReading);
        contentValues.put("hadith_reading", hadithReading);
        contentValues.put("sahitto_reading", sahittoReading);
        contentValues.put("jamaate_namaj", jamaateNamaj);
        contentValues.put("dawati_target_sakkhat", dawatiTargetSakkhat);
        contentValues.put("kormi_target_sakkhat", kormiTargetSakkhat);
        contentValues.put("rukon_target_sakkhat", rukonTargetSakkhat);
        contentValues.put("kormi_zogazog", kormiZogazog);
        contentValues.put("boi_bili", boiBili);
        contentValues.put("paribarik_boithok", paribarikBoithok);
        contentValues.put("samajik_kaj", samajikKaj);
        contentValues.put("somoy_dan", somoyDan);
        contentValues.put("sofor", sofor);
        contentValues.put("report_rakha", reportRakha);
        contentValues.put("atmo_somalochana", atmoSomalochana);
        contentValues.put("montobbo", montobbo);

        database.insert("member", null, contentValues);

        Log.i(TAG, "insertData: 3 ");
    }

    /**
     * The entry is replaced by deleting any row with the same work_entry_id and then inserting.
     * The two steps run in one transaction, so a failed insert keeps the old row.
     * Exceptions are swallowed, and "Saved" is shown only when the insert succeeds.
     */
    public void insertToDoinikKajTable(String work_entry_id, String work_entry_start_time, String work_entry_end_time,
                                   String work_entry, String work_entry_ek_nojore, int work_entry_s_kaj_hour,
                                   int work_entry_s_read_hour, int work_entry_p_read_hour, int work_entry_sleep_n_rest,
                                   String extraNotes) {
                    // Delete the data if that exist

        database.beginTransaction();
        try {
            // String.valueOf turns a null id into the text "null", so a null id matches only a row
            // stored with that literal. A failed delete is caught here, and the insert still runs
            // inside the same transaction.
            database.delete("daily_kaj_notes", "work_entry_id=?", new String[]{String.valueOf(work_entry_id)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        // enter new data

        ContentValues contentValues = new ContentValues();
        contentValues.put("work_entry_id", work_entry_id);
        contentValues.put("start_time", work_entry_start_time);
        contentValues.put("end_time", work_entry_end_time);
        contentValues.put("work", work_entry);
        contentValues.put("ek_nojore_entry_id", work_entry_ek_nojore);
        contentValues.put("s_kaj_hour", work_entry_s_kaj_hour);
        contentValues.put("s_read_hour", work_entry_s_read_hour);
        contentValues.put("p_read_hour", work_entry_p_read_hour);
        contentValues.put("sleep_and_rest", work_entry_sleep_n_rest);
        contentValues.put("extra_text", extraNotes);

        long rowId = -1;
        try {
            // insert returns -1 on failure rather than throwing. In that case the transaction is
            // left unmarked, so endTransaction rolls back the delete as well.
            rowId = database.insert("daily_kaj_notes", null, contentValues);
            if (rowId != -1) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        if (rowId != -1) {
            Toast.makeText(ourcontext, "Saved", Toast.LENGTH_SHORT).show();
        }
    }

    public Cursor readDoinikKaj(String work_entry_id) {
        Cursor cursor = null;

        try {
            // The cursor stays null if the query throws. Otherwise it sits on the first matching
            // row, or is empty when no entry has this id, and the caller must close it.
            cursor = database.rawQuery("select * from daily_kaj_notes where work_entry_id=?", new String[]{String.valueOf(work_entry_id)});

            if (cursor != null) {

                try {
                    cursor.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "readCursorMasikKeeping: Cursor Not Null");
            }else {
                Log.i(TAG, "readCursorMasikKeeping: Cursor Null");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "readCursorMasikKeeping: "+e.toString());
        }

        return cursor;
    }

    public void insertDataToTargetTable(String targetId, String targetName, String targetDate, String zogazogerTarikh, String daittoshilErMontobbo, String daittoshilShakkhor, String daittoshilShokkhorTarikh, String personSelfShakkhor, String personShakkhorTarikh) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("target_id", targetId);
        contentValues.put("target_name", targetName);
        contentValues.put("target_date", targetDate);
        contentValues.put("zogazoger_tarikh", zogazogerTarikh);
        contentValues.put("daittoshil_er_montobbo", daittoshilErMontobbo);
        contentValues.put("daittoshil_shakkhor", daittoshilShakkhor);
        contentValues.put("daittoshil_shokkhor_tarikh", daittoshilShokkhorTarikh);
        contentValues.put("person_self_shakkhor", personSelfShakkhor);
        contentValues.put("person_shakkhor_tarikh", personShakkhorTarikh);

        // No earlier row with the same target_id is removed first.
        if (database.insert("target_table", null, contentValues) != -1) {
            Toast.makeText(ourcontext, "Saved", Toast.LENGTH_SHORT).show();
        }
        Log.i(TAG, "insertData: 9 ");
    }

    public Cursor readCursorAllData() {
        Log.i(TAG, "readCursorAllData: Called 4");
        Cursor cursor = null;

        try {
            // Reads every member row; the cursor is left on the first row and must be closed by
            // the caller.
            cursor = database.rawQuery("select * from member", null);

            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "readCursorAllData: "+e.toString());
        }

        return cursor;
    }

    public Cursor readCursorTargetTable() {
        Log.i(TAG, "readCursorTargetTable: Called 4");
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("select * from target_table", null);

            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "readCursorAllData: "+e.toString());
        }

        return cursor;
    }

    public String readOneTarget(String date) {
        String fullData = "";

        Log.i(TAG, "readCursorTargetTable: Called 4");
        Cursor cursor = null;

        try {
            // The date argument is matched against target_id.
            cursor = database.rawQuery("select * from target_table WHERE target_id=?", new String[]{String.valueOf(date)});

            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    // When several rows share the id, each pass overwrites fullData, so the last
                    // row wins. Null columns appear as the text "null" in the joined string.
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("target_name"));
                        String date1 = cursor.getString(cursor.getColumnIndex("target_date"));
                        String tarikh_string = cursor.getString(cursor.getColumnIndex("zogazoger_tarikh"));
                        String personSelfShakkhor = cursor.getString(cursor.getColumnIndex("person_self_shakkhor"));
                        String personShakkhorTarikh = cursor.getString(cursor.getColumnIndex("person_shakkhor_tarikh"));
                        String daittoshilErMontobbo = cursor.getString(cursor.getColumnIndex("daittoshil_er_montobbo"));
                        String daittoshilShakkhor = cursor.getString(cursor.getColumnIndex("daittoshil_shakkhor"));
                        String daittoshilShokkhorTarikh = cursor.getString(cursor.getColumnIndex("daittoshil_shokkhor_tarikh"));

                        // Fields are joined with '#' in this order: name, date, tarikh, self
                        // shakkhor, its date, montobbo, daittoshil shakkhor, its date.
                        fullData = name + "#"+ date1 + "#"+ tarikh_string + "#"+ personSelfShakkhor + "#"+ personShakkhorTarikh + "#"+ daittoshilErMontobbo + "#"+ daittoshilShakkhor + "#"+ daittoshilShokkhorTarikh;

                        Log.i(TAG, "readOneTarget: result String : "+fullData);
                        Log.i(TAG, "readOneTarget: name : "+name);



                    } while (cursor.moveToNext());
                }
                cursor.close();

            } else {
                Log.i(TAG, "readOneTarget: Cursor null");
            }



        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "readOneTarget : Exception : " +e.toString());
        }

        // Returns "" when no row matches or the query fails.
        return fullData;
    }

    public void deleteData(long id) {

        // The long id is placed directly into the where clause.
        database.delete("member", "_id=" + id, null);

        updateSerialNumber(id);
    }


    public void updateSerialNumber(long id) {
        // The stored sequence is set one below the deleted id. Deleting _id 5 stores 4, so the
        // next insert gets 5 when no higher _id remains, because SQLite uses the larger of this
        // value and the current largest rowid.
        id = id-1;
        String serial = "UPDATE "+"SQLITE_SEQUENCE SET SEQ= '"+id+"' WHERE NAME='member'";
        database.execSQL(serial);
    }

    public int updateSerial(long id){

        ContentValues contentValues = new ContentValues();

        contentValues.put("SEQ", id);

        // Returns the number of sequence rows changed, which is 0 when member has no entry there
        // yet.
        return  database.update("SQLITE_SEQUENCE",contentValues,"name = 'member'",null);
    }

    public int updateData(long mainId, String name) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);

        // Returns the number of rows changed, which is 0 when no row has that _id.
        return database.update("member", contentValues, "_id = " + mainId, null);
    }

    public int updateOneday(long id, int quranReading, int hadithReading, int sahittoReading, int jamaateNamaj, int dawatiTargetSakkhat,
                            int kormiTargetSakkhat, int rukonTargetSakkhat, int kormiZogazog,
                            int boiBili, int paribarikBoithok, int samajikKaj, int somoyDan, int sofor,
                            int reportRakha, int atmoSomalochana, String montobbo) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("quran_reading", quranReading);
        contentValues.put("hadith_reading", hadithReading);
        contentValues.put("sahitto_reading", sahittoReading);
        contentValues.put("jamaate_namaj", jamaateNamaj);
        contentValues.put("dawati_target_sakkhat", dawatiTargetSakkhat);
        contentValues.put("kormi_target_sakkhat", kormiTargetSakkhat);
        contentValues.put("rukon_target_sakkhat", rukonTargetSakkhat);
        contentValues.put("kormi_zogazog", kormiZogazog);
        contentValues.put("boi_bili", boiBili);
        contentValues.put("paribarik_boithok", paribarikBoithok);
        contentValues.put("samajik_kaj", samajikKaj);
        contentValues.put("somoy_dan", somoyDan);
        contentValues.put("sofor", sofor);
        contentValues.put("report_rakha", reportRakha);
        contentValues.put("atmo_somalochana", atmoSomalochana);
        contentValues.put("montobbo", montobbo);

        // Writes the same sixteen columns as insertData to the row with this _id and returns the
        // number of rows updated.
        int update = database.update("member", contentValues, "_id = " + id, null);

        Log.i(TAG, "Update Report Big, Data: 3 ");

        return update;
    }

    public Cursor readOneDate(String date){
        Log.i(TAG, "readCursorAllData: Called 4");
        Cursor cursor = null;


        try {
            // read one single date from Member table
            cursor = database.rawQuery("select * from member WHERE _id=?", new String[]{String.valueOf(date)});
            if (cursor != null)
            {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "readCursorAllData: "+e.toString());
        }

        return cursor;
    }

    public void close() {
        // Call this only after open(), since dbhelper is assigned there.
        dbhelper.close();
    }

}
