/*
 * Context wrapper that treats each database name as a Uri string and opens the file that FileUtils
 * resolves it to. getDatabasePath turns the Uri into a filesystem path, adds ".db" when missing
 * and creates parent folders. Both openOrCreateDatabase overrides open the file it returns. Unlike
 * the four-argument open in DatabaseContext, the four-argument open here rethrows a failure
 * instead of returning null.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.lanrera.tafhimul_quran.FileUtils;

import java.io.File;

public class DatabaseContextForUri extends ContextWrapper {

    private static final String DEBUG_CONTEXT = "DatabaseContext";

    public DatabaseContextForUri(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        FileUtils fileUtils = new FileUtils(getApplicationContext());
        // The whole name is parsed as a Uri, so callers must pass a Uri string, not a plain file
        // name.
        String filePath = fileUtils.getPath(Uri.parse(name));

        // A path ending in "/dars/lesson" becomes "/dars/lesson.db"; a path already ending in
        // ".db" is kept as is.
        if (!filePath.endsWith(".db")) {
            filePath += ".db" ;
        }

        File result = new File(filePath);

        // Parent folders are created so that opening does not fail on a missing directory.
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
        // Stays null only in code paths that never reach the return, since failures are rethrown.
        SQLiteDatabase result=null;

        try {
            // Failures are printed and then passed on to the caller.
            result= SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
        } catch (Exception e){
            e.printStackTrace();
            throw e;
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
