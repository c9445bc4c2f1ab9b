/*
 * Context wrapper that keeps database files in the folder from Common.commonDir() instead of the
 * app's default database folder. getDatabasePath builds the path, adding ".db" when it is missing
 * and creating parent folders. Both openOrCreateDatabase overrides open the file it returns, so a
 * SQLiteOpenHelper built on this wrapper reads and writes there. The four-argument open prints a
 * failure and returns null; the three-argument open lets it propagate.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

public class DatabaseContext extends ContextWrapper  {

    private static final String DEBUG_CONTEXT = "DatabaseContext";

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        // The name is trimmed before joining, so " notes " becomes commonDir/notes.db after the
        // suffix check below.
        String path = Common.commonDir() + File.separator + name.trim();

        if (!path.endsWith(".db")) {
            path += ".db" ;
        }

        File result = new File(path);

        // Missing parent folders are created first, so the open below does not fail on an absent
        // directory.
        if (!result.getParentFile().exists()) {
            result.getParentFile().mkdirs();
        }

        if (Log.isLoggable(DEBUG_CONTEXT, Log.WARN)) {

            Log.w(DEBUG_CONTEXT, "getDatabasePath(" + name + ")=" + result.getAbsolutePath());
        }

        return result;
    }


    /* this version is called for android devices >= api-11. */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler){
        SQLiteDatabase result=null;

        try {
            // The mode argument is ignored, and any failure leaves result null for the caller.
            result= SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
        } catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }


    /* this version is called for android devices < api-11 */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name,int mode, SQLiteDatabase.CursorFactory factory) {
        // The factory argument is not used; null is passed instead.
        SQLiteDatabase result=SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name) ,
                null);

            if (Log.isLoggable(DEBUG_CONTEXT, Log.WARN)) {
                Log.w(DEBUG_CONTEXT, "openOrCreateDatabse(" + name + ", ,)=" + result.getPath());
            }

        return result;
    }
}
