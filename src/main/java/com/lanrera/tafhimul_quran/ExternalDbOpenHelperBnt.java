package com.lanrera.tafhimul_quran;

import android.content.Context;

import java.io.File;

/**
 * Opens the pronunciation database (table uchcharon), which comes with the pure Arabic grammar
 * download into the same folder.
 */
public class ExternalDbOpenHelperBnt extends ExternalDbOpenHelperPureArabic {

    public ExternalDbOpenHelperBnt(Context context, String dbName) {
        super(context, dbName);
    }

    /** The downloaded pronunciation database. */
    public static File fileBnt() {
        return new File(folder(), "bnt.db");
    }
}
