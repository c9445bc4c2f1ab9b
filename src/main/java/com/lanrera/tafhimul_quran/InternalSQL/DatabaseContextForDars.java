package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;
import android.content.ContextWrapper;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

/**
 * Context wrapper for the study files and report books: a helper built on it keeps its SQLite file
 * under Common.commonDir(). A bare name such as "April-01-2018" becomes commonDir/April-01-2018.db;
 * a full path, which the callers build under commonDir, is kept, with ".db" added when missing.
 */
public class DatabaseContextForDars extends ContextWrapper {

    public DatabaseContextForDars(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        String path = name.trim();
        if (!path.endsWith(".db")) {
            path += ".db";
        }
        File result = new File(path).isAbsolute() ? new File(path) : new File(Common.commonDir(), path);

        // SQLite cannot create the file in a folder that does not exist yet.
        if (!result.getParentFile().exists()) {
            result.getParentFile().mkdirs();
        }
        return result;
    }
}
