/*
 * SQLite open helper for one "member" table with three required text columns. It opens through a
 * webGrammarContext wrapped around the caller's context rather than the context itself. Any
 * upgrade drops the table and rebuilds it empty.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelperWebGrmmr extends SQLiteOpenHelper {


    public static final String TABLE_MEMBER = "member";
    public static final String MEMBER_NAME = "name";
    public static final String MEMBER_ID = "_id";
    public static final String IMAGE_DB = "imagedb";

    public  DBhelperWebGrmmr(Context context, String name){
        // The database name goes unchanged to the wrapping context, which decides where the file
        // lives.
        super(new webGrammarContext(context),name,null,DB_VERSION);
    }


    static final int DB_VERSION = 1 ;

    //Create Table
    private static final String CREATE_TABLE="create table "+TABLE_MEMBER+
            "("+MEMBER_ID+" TEXT NOT NULL,"
            + IMAGE_DB + " TEXT NOT NULL,"
            +MEMBER_NAME+" TEXT NOT NULL);";


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is lost on upgrade, because the table is dropped before onCreate
        // recreates it.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_MEMBER);
        onCreate(db);
    }



}
