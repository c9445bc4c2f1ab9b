/*
 * Redirects database lookup and opening to a path built from the given name, so the name itself
 * decides where the file lives. getDatabasePath normalises the name and creates its parent
 * folders. The three-argument openOrCreateDatabase opens the file at that path. The four-argument
 * overload wraps its call in a catch that turns any failure into null.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public class ZQDatabaseContext extends ContextWrapper {

    private static final String DEBUG_CONTEXT = "DatabaseContext";

    public ZQDatabaseContext(Context context) {
        super(context);
    }

    @Override
    public File getDatabasePath(String name) {
        // Surrounding spaces are trimmed and ".db" is added only when missing, so "books/quran "
        // and "books/quran.db" both become books/quran.db. That is used as a plain file path,
        // relative to the current directory when not absolute, not under the app's database
        // folder.
        String dbFile = name.trim();
        if(!dbFile.endsWith(".db")){
            dbFile +=".db" ;

        }

        File result = new File(dbFile) ;

        if (!result.getParentFile().exists()){

            result.getParentFile().mkdirs();

        }

        if (Log.isLoggable(DEBUG_CONTEXT, Log.WARN)) {
            Log.w(DEBUG_CONTEXT, "getDatabasePath(" + name + ")=" + result.getAbsolutePath());

        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler r) {
        try {
            return super.openOrCreateDatabase(name, mode, factory);
        }
        catch (Exception e){
            e.printStackTrace();
            return null ;
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
       // The mode and factory arguments are not used; the file is opened directly with no cursor
       // factory.
       SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),  null);
        if (Log.isLoggable(DEBUG_CONTEXT, Log.WARN)) {
            Log.w(DEBUG_CONTEXT, "openOrCreateDatabse(" + name + ", ,)=" + result.getPath());
        }

        return result ;
    }

}
