package com.lanrera.tafhimul_quran;

import android.content.Context;

import com.lanrera.tafhimul_quran.InternalSQL.DatabaseContextForDars;

/**
 * Context wrapper for the downloaded grammar database: ArabicGrammar's helper names it by its full
 * path under Common.commonDir(), which this wrapper keeps as it is.
 */
public class ArabicGrammarDatabaseContext extends DatabaseContextForDars {

    public ArabicGrammarDatabaseContext(Context base) {
        super(base);
    }
}
