/*
 * Defines the schema of one named SQLite database and builds it through Android's
 * SQLiteOpenHelper. The constructor only records the name, wrapped context and version. The four
 * tables are created in onCreate the first time the database is opened through getWritableDatabase
 * or getReadableDatabase, and onUpgrade drops and recreates them when DB_VERSION rises. The public
 * string constants are the table and column names callers use to build queries and ContentValues,
 * and the same C-numbered names appear as columns in more than one table with different SQL types.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanrera.tafhimul_quran.InternalSQL.DatabaseContextForDars;

/**
 * Each instance serves the database file named by the constructor's shortName, and every table it
 * creates uses _id as an autoincrementing integer key.
 */
public class S_Helper extends SQLiteOpenHelper {

    /**
     * Has no create statement of its own; onCreate derives it from CREATE_TABLE by swapping the
     * table name, so its columns always match the member table's.
     */
    public static final String TABLE_MASIK_EKNOJORE = "table_masik_eknojore";
    /**
     * Primary key name shared by all four tables; Android's CursorAdapter classes require a column
     * with exactly this name.
     */
    public static final String MEMBER_ID = "_id";

    //*** constants for member

    public static final String TABLE_MEMBER = "member";

    //*** constants for masik_eknojore

    public static final String C1 = "C1";
    /**
     * C1 to C92 are reused across tables: in the member and masik_eknojore tables every one is
     * TEXT NOT NULL, while the masik keeping table uses only C1 to C28, with C1 and C28 as TEXT
     * and C2 to C27 as INTEGER DEFAULT 0.
     */
    public static final String C2 = "C2";
    public static final String C3 = "C3";
    public static final String C4 = "C4";
    public static final String C5 = "C5";
    public static final String C6 = "C6";
    public static final String C7 = "C7";
    public static final String C8 = "C8";
    public static final String C9 = "C9";
    public static final String C10 = "C10";
    public static final String C11 = "C11";
    public static final String C12 = "C12";
    public static final String C13 = "C13";
    public static final String C14 = "C14";
    public static final String C15 = "C15";
    public static final String C16 = "C16";
    public static final String C17 = "C17";
    public static final String C18 = "C18";
    public static final String C19 = "C19";
    public static final String C20 = "C20";
    public static final String C21 = "C21";
    public static final String C22 = "C22";
    public static final String C23 = "C23";
    public static final String C24 = "C24";
    public static final String C25 = "C25";
    public static final String C26 = "C26";
    public static final String C27 = "C27";
    public static final String C28 = "C28";
    public static final String C29 = "C29";
    public static final String C30 = "C30";
    public static final String C31 = "C31";
    public static final String C32 = "C32";
    public static final String C33 = "C33";
    public static final String C34 = "C34";
    public static final String C35 = "C35";
    public static final String C36 = "C36";
    public static final String C37 = "C37";
    public static final String C38 = "C38";
    public static final String C39 = "C39";
    public static final String C40 = "C40";
    public static final String C41 = "C41";
    /**
     * CREATE_TABLE places this column between C41 and C42, so counting _id as 0 it is cursor
     * column 42; code that reads member rows by position depends on this order.
     */
    public static final String tMuharroma = "tMuharroma";
    public static final String C42 = "C42";
    public static final String C43 = "C43";
    public static final String C44 = "C44";
    public static final String C45 = "C45";
    public static final String C46 = "C46";
    public static final String C47 = "C47";
    public static final String C48 = "C48";
    public static final String C49 = "C49";
    public static final String C50 = "C50";
    public static final String C51 = "C51";
    public static final String C52 = "C52";
    public static final String C53 = "C53";
    public static final String C54 = "C54";
    public static final String C55 = "C55";
    public static final String C56 = "C56";
    public static final String C57 = "C57";
    public static final String C58 = "C58";
    public static final String C59 = "C59";
    public static final String C60 = "C60";
    public static final String C61 = "C61";
    public static final String C62 = "C62";
    public static final String C63 = "C63";
    public static final String C64 = "C64";
    public static final String C65 = "C65";
    public static final String C66 = "C66";
    public static final String C67 = "C67";
    public static final String C68 = "C68";
    public static final String C69 = "C69";
    public static final String C70 = "C70";
    public static final String C71 = "C71";
    public static final String C72 = "C72";
    public static final String C73 = "C73";
    public static final String C74 = "C74";
    public static final String C75 = "C75";
    public static final String C76 = "C76";
    public static final String C77 = "C77";
    public static final String C78 = "C78";
    public static final String C79 = "C79";
    public static final String C80 = "C80";
    public static final String C81 = "C81";
    public static final String C82 = "C82";
    public static final String C83 = "C83";
    public static final String C84 = "C84";
    public static final String C85 = "C85";
    public static final String C86 = "C86";
    public static final String C87 = "C87";
    public static final String C88 = "C88";
    public static final String C89 = "C89";
    public static final String C90 = "C90";
    public static final String C91 = "C91";
    public static final String C92 = "C92";
    /**
     * Last column of the member table, at cursor position 94, and like the others it has no
     * default.
     */
    public static final String DAITTOSHIL_PASSWORD = "daittoshil_password";


    /**
     * Builds 95 columns: _id, C1 to C41, tMuharroma, C42 to C92 and the password column. None of
     * the 94 non-key columns has a default, so an insert must give a non-null value for each one,
     * or SQLite rejects the row and SQLiteDatabase.insert returns -1. The word member appears in
     * this string only as the table name, which the replace in onCreate relies on.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_MEMBER + "(" + MEMBER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + C1 + " TEXT NOT NULL, " + C2 + " TEXT NOT NULL, " + C3 + " TEXT NOT NULL, " + C4 + " TEXT NOT NULL, " + C5 + " TEXT NOT NULL, " + C6 + " TEXT NOT NULL, " +
            C7 + " TEXT NOT NULL, " + C8 + " TEXT NOT NULL, " + C9 + " TEXT NOT NULL, " +
            C10 + " TEXT NOT NULL, " + C11 + " TEXT NOT NULL, " + C12 + " TEXT NOT NULL, " +
            C13 + " TEXT NOT NULL, " + C14 + " TEXT NOT NULL, " + C15 + " TEXT NOT NULL, " +
            C16 + " TEXT NOT NULL, " + C17 + " TEXT NOT NULL, " + C18 + " TEXT NOT NULL, " +
            C19 + " TEXT NOT NULL, " + C20 + " TEXT NOT NULL, " + C21 + " TEXT NOT NULL, " +
            C22 + " TEXT NOT NULL, " + C23 + " TEXT NOT NULL, " + C24 + " TEXT NOT NULL, " +
            C25 + " TEXT NOT NULL, " + C26 + " TEXT NOT NULL, " + C27 + " TEXT NOT NULL, " +
            C28 + " TEXT NOT NULL, " + C29 + " TEXT NOT NULL, " + C30 + " TEXT NOT NULL, " +
            C31 + " TEXT NOT NULL, " + C32 + " TEXT NOT NULL, " + C33 + " TEXT NOT NULL, " +
            C34 + " TEXT NOT NULL, " + C35 + " TEXT NOT NULL, " + C36 + " TEXT NOT NULL, " +
            C37 + " TEXT NOT NULL, " + C38 + " TEXT NOT NULL, " + C39 + " TEXT NOT NULL, " +
            C40 + " TEXT NOT NULL, " + C41 + " TEXT NOT NULL, " + tMuharroma + " TEXT NOT NULL, " +
            C42 + " TEXT NOT NULL, " + C43 + " TEXT NOT NULL, " + C44 + " TEXT NOT NULL, " +
            C45 + " TEXT NOT NULL, " + C46 + " TEXT NOT NULL, " + C47 + " TEXT NOT NULL, " +
            C48 + " TEXT NOT NULL, " + C49 + " TEXT NOT NULL, " + C50 + " TEXT NOT NULL, " +
            C51 + " TEXT NOT NULL, " + C52 + " TEXT NOT NULL, " + C53 + " TEXT NOT NULL, " +
            C54 + " TEXT NOT NULL, " + C55 + " TEXT NOT NULL, " + C56 + " TEXT NOT NULL, " +
            C57 + " TEXT NOT NULL, " + C58 + " TEXT NOT NULL, " + C59 + " TEXT NOT NULL, " +
            C60 + " TEXT NOT NULL, " + C61 + " TEXT NOT NULL, " + C62 + " TEXT NOT NULL, " +
            C63 + " TEXT NOT NULL, " + C64 + " TEXT NOT NULL, " + C65 + " TEXT NOT NULL, " +
            C66 + " TEXT NOT NULL, " + C67 + " TEXT NOT NULL, " + C68 + " TEXT NOT NULL, " +
            C69 + " TEXT NOT NULL, " + C70 + " TEXT NOT NULL, " + C71 + " TEXT NOT NULL, " +
            C72 + " TEXT NOT NULL, " + C73 + " TEXT NOT NULL, " + C74 + " TEXT NOT NULL, " +
            C75 + " TEXT NOT NULL, " + C76 + " TEXT NOT NULL, " + C77 + " TEXT NOT NULL, " +
            C78 + " TEXT NOT NULL, " + C79 + " TEXT NOT NULL, " + C80 + " TEXT NOT NULL, " +
            C81 + " TEXT NOT NULL, " + C82 + " TEXT NOT NULL, " + C83 + " TEXT NOT NULL, " +
            C84 + " TEXT NOT NULL, " + C85 + " TEXT NOT NULL, " + C86 + " TEXT NOT NULL, " +
            C87 + " TEXT NOT NULL, " + C88 + " TEXT NOT NULL, " + C89 + " TEXT NOT NULL, " +
            C90 + " TEXT NOT NULL, " + C91 + " TEXT NOT NULL, " + C92 + " TEXT NOT NULL, " +
            DAITTOSHIL_PASSWORD + " TEXT NOT NULL);";

    //*** Daittoshil er masik keeping
    public static final String TABLE_MASIK_KEEPING = "table_masik_keeping";
    /**
     * Used only in the masik keeping table, where it is TEXT NOT NULL without a default and so
     * must be supplied on insert.
     */
    public static final String HadisBookName = "HadisBookName";
    /**
     * INTEGER DEFAULT 0, so a row inserted without it starts at 0.
     */
    public static final String etDawatKotojon = "etDawatKotojon";

    /**
     * Has 31 columns. Only C1, HadisBookName and C28 lack a default, so a row inserted with just
     * those three text values gets 27 integer columns set to 0: etDawatKotojon plus C2 to C27.
     */
    private static final String CREATE_TABLE_MASIK_KEEPING = "create table " + TABLE_MASIK_KEEPING + "(" + MEMBER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + C1 + " TEXT NOT NULL, " +
            HadisBookName + " TEXT NOT NULL, " + etDawatKotojon + " INTEGER DEFAULT 0 NOT NULL, "
            + C2 + " INTEGER DEFAULT 0 NOT NULL, " + C3 + " INTEGER DEFAULT 0 NOT NULL, " + C4 + " INTEGER DEFAULT 0 NOT NULL, " +
            C5 + " INTEGER DEFAULT 0 NOT NULL, " + C6 + " INTEGER DEFAULT 0 NOT NULL, " + C7 + " INTEGER DEFAULT 0 NOT NULL, " +
            C8 + " INTEGER DEFAULT 0 NOT NULL, " + C9 + " INTEGER DEFAULT 0 NOT NULL, " + C10 + " INTEGER DEFAULT 0 NOT NULL, " +
            C11 + " INTEGER DEFAULT 0 NOT NULL, " + C12 + " INTEGER DEFAULT 0 NOT NULL, " + C13 + " INTEGER DEFAULT 0 NOT NULL, " +
            C14 + " INTEGER DEFAULT 0 NOT NULL, " + C15 + " INTEGER DEFAULT 0 NOT NULL, " + C16 + " INTEGER DEFAULT 0 NOT NULL, " +
            C17 + " INTEGER DEFAULT 0 NOT NULL, " + C18 + " INTEGER DEFAULT 0 NOT NULL, " + C19 + " INTEGER DEFAULT 0 NOT NULL, " +
            C20 + " INTEGER DEFAULT 0 NOT NULL, " + C21 + " INTEGER DEFAULT 0 NOT NULL, " + C22 + " INTEGER DEFAULT 0 NOT NULL, " +
            C23 + " INTEGER DEFAULT 0 NOT NULL, " + C24 + " INTEGER DEFAULT 0 NOT NULL, " + C25 + " INTEGER DEFAULT 0 NOT NULL, " +
            C26 + " INTEGER DEFAULT 0 NOT NULL, " + C27 + " INTEGER DEFAULT 0 NOT NULL, " + C28 + " TEXT NOT NULL);";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it runs
     * onUpgrade, which discards every table's rows.
     */
    static final int DB_VERSION = 1;
    /**
     * Instance field holding the same tag text as the literal in the constructor's first log call.
     */
    String TAG = "showReport";


    /**
     * shortName is passed as the database name, so each distinct shortName gets its own file with
     * its own copy of the four tables. The superclass opens and locates that file through a
     * DatabaseContextForDars wrapping the given context rather than through the context itself. No
     * database is opened here; only the log calls run.
     */
    public S_Helper(Context context,String shortName) {
        super(new DatabaseContextForDars(context), shortName, null, DB_VERSION);
        Log.i("showReport", "ReportBigHelper: " + 1);
        Log.i(TAG, "dbNamecontains: fromReportBigHelper " + 4 +" "+shortName);

        Log.i(TAG, "Report S_Controller: called_4 : s_helper dbname "+ shortName);


    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any of these four statements
        // fails, none of the tables remain. CREATE_TABLE runs unchanged first and is reused two
        // statements later; String.replace changes every occurrence of member, so a column name
        // containing that word would also be renamed in the derived table.
        sqLiteDatabase.execSQL(CREATE_TABLE);
        sqLiteDatabase.execSQL(CREATE_TABLE_MASIK_KEEPING);
        // same columns as the member table, stored under the masik_eknojore table name
        sqLiteDatabase.execSQL(CREATE_TABLE.replace(TABLE_MEMBER,TABLE_MASIK_EKNOJORE));
        // CREATE_DAILY_NOTES_TABLE is declared below this method, but as a static constant it is
        // set before any helper instance exists.
        sqLiteDatabase.execSQL(CREATE_DAILY_NOTES_TABLE);
        Log.i(TAG, "ReportBigHelper onCreate: " + 2);


    }

    /**
     * oldVersion and newVersion are ignored, so every upgrade path does the same drop and rebuild.
     * Downgrades fall to the superclass's default onDowngrade, which throws instead of opening the
     * file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // onCreate creates all four tables with plain "create table", so all four are dropped
        // first.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMBER);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MASIK_KEEPING);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MASIK_EKNOJORE);
        // IF EXISTS lets the drop succeed even when a table is absent from the file.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_NOTES);
        // Rebuilding through onCreate discards all stored rows, so any version bump loses the
        // stored data.
        onCreate(sqLiteDatabase);

    }

    //*** Daily kaj notes constants

    public static final String TABLE_DAILY_NOTES = "daily_kaj_notes";
    /**
     * Columns of the daily notes table only. The two entry id columns are declared TEXT, so stored
     * values compare and sort as text: "10" sorts before "9".
     */
    public static final String WORK_ENTRY_ID = "work_entry_id";
    /**
     * Start and end times are plain TEXT; the schema enforces no format or ordering between them.
     */
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String WORK = "work";
    public static final String EKNOJORE_ENTRY_ID = "ek_nojore_entry_id";
    /**
     * These four hour columns are INTEGER DEFAULT 0 NOT NULL, so inserts may omit them.
     */
    public static final String S_KAJ_HOUR = "s_kaj_hour";
    public static final String S_READ_HOUR = "s_read_hour";
    public static final String P_READ_HOUR = "p_read_hour";
    public static final String SLEEP_AND_REST = "sleep_and_rest";
    /**
     * TEXT NOT NULL with no default, so every insert must supply it, though an empty string meets
     * the constraint.
     */
    public static final String EXTRA_TEXT = "extra_text";

    /**
     * Has 11 columns: _id, five required TEXT columns, four integer columns defaulting to 0, and
     * the required extra_text column.
     */
    private static final String CREATE_DAILY_NOTES_TABLE =
            "create table " + TABLE_DAILY_NOTES + "(" +
                    MEMBER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    WORK_ENTRY_ID + " TEXT NOT NULL, " + START_TIME + " TEXT NOT NULL, " +
                    END_TIME + " TEXT NOT NULL, " + WORK + " TEXT NOT NULL, " + EKNOJORE_ENTRY_ID + " TEXT NOT NULL, " +
                    S_KAJ_HOUR + " INTEGER DEFAULT 0" + " NOT NULL, " + S_READ_HOUR + " INTEGER DEFAULT 0" +
                    " NOT NULL, " + P_READ_HOUR + " INTEGER DEFAULT 0" +
                    " NOT NULL, " + SLEEP_AND_REST + " INTEGER DEFAULT 0" +
                    " NOT NULL, " + EXTRA_TEXT +
                    " TEXT NOT NULL);";

}
