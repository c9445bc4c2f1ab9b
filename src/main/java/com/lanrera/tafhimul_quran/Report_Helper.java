/*
 * Defines and creates the SQLite schema for a report store with three tables: a member table of
 * integer counters plus one required text column, a target table made entirely of text fields, and
 * a daily notes table of time entries with hour counters. The constructor opens the named database
 * through a DatabaseContextForDars built from the caller's context. SQLiteOpenHelper calls
 * onCreate the first time the database is opened, to run the three CREATE statements. It calls
 * onUpgrade when DB_VERSION is higher than the stored version, and onUpgrade drops and rebuilds
 * all three tables.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanrera.tafhimul_quran.InternalSQL.DatabaseContextForDars;

public class Report_Helper extends SQLiteOpenHelper {
    /**
     * Used only as the log tag in the constructor and onCreate.
     */
    String TAG = "showReport";

    // CREATE TABLE MEMBER
    //table--1
    public static final String TABLE_MEMBER = "member";
    /**
     * This value is the same as ROW_ID, so every table here has a primary key column literally
     * named "_id".
     */
    public static final String MEMBER_ID = "_id";
    public static final String QURAN_READING = "quran_reading";
    public static final String HADITH_READING = "hadith_reading";
    public static final String SAHITTO_READING = "sahitto_reading";
    public static final String JAMAATE_NAMAAJ = "jamaate_namaj";
    public static final String DAWATI_TARGET_SAKKHAT = "dawati_target_sakkhat";
    public static final String KORMI_TARGET_SAKKHAT = "kormi_target_sakkhat";
    public static final String RUKON_TARGET_SAKKHAT = "rukon_target_sakkhat";
    public static final String KORMI_ZOGAZOG = "kormi_zogazog";
    public static final String BOI_BILI = "boi_bili";
    public static final String PARIBARIK_BOITHOK = "paribarik_boithok";
    public static final String SAMAZIK_KAJ = "samajik_kaj";
    public static final String SOMOY_DAN = "somoy_dan";
    public static final String SOFOR = "sofor";
    public static final String REPORT_RAKHA = "report_rakha";
    public static final String ATMO_SOMALOCHANA = "atmo_somalochana";
    /**
     * Every other member column defaults to 0 and is NOT NULL, so an insert may leave them out,
     * but this TEXT NOT NULL column has no default and an insert without it fails.
     */
    public static final String MONTOBBO = "montobbo";

    //table--2
    public static final String TABLE_TARGET = "target_table";
    /**
     * Despite the name, this is an ordinary TEXT NOT NULL column; target_table's autoincrement key
     * is the ROW_ID column.
     */
    public static final String TARGET_ID = "target_id";
    public static final String TARGET_NAME = "target_name";
    public static final String TARGET_DATE = "target_date";
    public static final String ZOGAZOGER_TARIKH = "zogazoger_tarikh";
    public static final String DAITTOSHIL_ER_MONTOBBO = "daittoshil_er_montobbo";
    public static final String DAITTOSHIL_SHAKKHOR= "daittoshil_shakkhor";
    /**
     * The stored column names are these string values, which are spelled differently from the
     * constant names here and in PERSON_SELF_SAKKHOR_TARIKH, so SQL should be built from the
     * constants.
     */
    public static final String DAITTOSHIL_SHAKKHOR_TARIKH = "daittoshil_shokkhor_tarikh";
    public static final String PERSON_SELF_SAKKHOR = "person_self_shakkhor";
    public static final String PERSON_SELF_SAKKHOR_TARIKH = "person_shakkhor_tarikh";

    //table--3
    public static final String TABLE_DAILY_NOTES = "daily_kaj_notes";
    /**
     * Shared key column for target_table and daily_kaj_notes, each of which gets its own
     * AUTOINCREMENT sequence.
     */
    public static final String ROW_ID = "_id";
    public static final String WORK_ENTRY_ID = "work_entry_id";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String WORK = "work";
    public static final String EKNOJORE_ENTRY_ID = "ek_nojore_entry_id";
    /**
     * The four hour columns are INTEGER DEFAULT 0, so a notes row inserted without them reads back
     * zero hours.
     */
    public static final String S_KAJ_HOUR = "s_kaj_hour";
    public static final String S_READ_HOUR = "s_read_hour";
    public static final String P_READ_HOUR = "p_read_hour";
    public static final String SLEEP_AND_REST = "sleep_and_rest";
    /**
     * Like every TEXT column in the notes and target tables, this has NOT NULL with no default and
     * must be given on every insert.
     */
    public static final String EXTRA_TEXT = "extra_text";

    //table--1 table
    private static final String CREATE_TABLE = "create table " + TABLE_MEMBER + "(" +
            MEMBER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +

            QURAN_READING + " INTEGER DEFAULT 0 NOT NULL, " +
            HADITH_READING + " INTEGER DEFAULT 0 NOT NULL, " +
            SAHITTO_READING + " INTEGER DEFAULT 0 NOT NULL, " +
            JAMAATE_NAMAAJ + " INTEGER DEFAULT 0 NOT NULL, " +

            DAWATI_TARGET_SAKKHAT + " INTEGER DEFAULT 0 NOT NULL, " +
            KORMI_TARGET_SAKKHAT + " INTEGER DEFAULT 0 NOT NULL, " +
            RUKON_TARGET_SAKKHAT + " INTEGER DEFAULT 0 NOT NULL, " +
            KORMI_ZOGAZOG + " INTEGER DEFAULT 0 NOT NULL, " +

            BOI_BILI + " INTEGER DEFAULT 0 NOT NULL, " +
            PARIBARIK_BOITHOK + " INTEGER DEFAULT 0 NOT NULL, " +
            SAMAZIK_KAJ + " INTEGER DEFAULT 0 NOT NULL, " +
            SOMOY_DAN + " INTEGER DEFAULT 0 NOT NULL, " +

            SOFOR + " INTEGER DEFAULT 0 NOT NULL, " +
            REPORT_RAKHA + " INTEGER DEFAULT 0 NOT NULL, " +
            ATMO_SOMALOCHANA + " INTEGER DEFAULT 0 NOT NULL, " +
            MONTOBBO + " TEXT NOT NULL);";

    //target table
    private static final String CREATE_TARGET_TABLE = "create table " + TABLE_TARGET + "(" +
            ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TARGET_ID + " TEXT NOT NULL, " +
            TARGET_NAME + " TEXT NOT NULL, " +
            TARGET_DATE + " TEXT NOT NULL, " +
            ZOGAZOGER_TARIKH + " TEXT NOT NULL, " +
            DAITTOSHIL_ER_MONTOBBO + " TEXT NOT NULL, " +
            DAITTOSHIL_SHAKKHOR + " TEXT NOT NULL, " +
            DAITTOSHIL_SHAKKHOR_TARIKH + " TEXT NOT NULL, " +
            PERSON_SELF_SAKKHOR + " TEXT NOT NULL, " +
            PERSON_SELF_SAKKHOR_TARIKH + " TEXT NOT NULL);";

    //daily notes list table
    private static final String CREATE_DAILY_NOTES_TABLE = "create table " + TABLE_DAILY_NOTES + "(" +
            ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            WORK_ENTRY_ID + " TEXT NOT NULL, " +
            START_TIME + " TEXT NOT NULL, " +
            END_TIME + " TEXT NOT NULL, " +
            WORK + " TEXT NOT NULL, " +
            EKNOJORE_ENTRY_ID + " TEXT NOT NULL, " +
            S_KAJ_HOUR + " INTEGER DEFAULT 0 NOT NULL, " +
            S_READ_HOUR + " INTEGER DEFAULT 0 NOT NULL, " +
            P_READ_HOUR + " INTEGER DEFAULT 0 NOT NULL, " +
            SLEEP_AND_REST + " INTEGER DEFAULT 0 NOT NULL, " +
            EXTRA_TEXT + " TEXT NOT NULL);";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created at version 1, which
     * wipes all stored rows.
     */
    static final int DB_VERSION = 1;

    public Report_Helper(Context context, String dbName) {
        // The database is opened through the wrapper context instead of the caller's context, so
        // the helper resolves the database through that wrapper.
        super(new DatabaseContextForDars(context), dbName, null, DB_VERSION);

        Log.i("showReport", "ReportBigHelper: 1");
        Log.i(TAG, "dbNamecontains: fromReportBigHelper 4 "+dbName);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables have no foreign keys between them, so their creation order does not matter.
        // SQLiteOpenHelper runs onCreate in a transaction, so if one statement fails, none of the
        // tables are kept.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TARGET_TABLE);
        db.execSQL(CREATE_DAILY_NOTES_TABLE);

        Log.i(TAG, "ReportBigHelper onCreate: 2");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Old rows are not migrated; upgrading discards member, target and daily notes data.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMBER);
        // IF EXISTS lets the drop succeed even when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TARGET);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_NOTES);
        // Rebuilds the empty tables with the current schema, so after an upgrade the database has
        // all three tables but no rows.
        onCreate(db);
    }
}
