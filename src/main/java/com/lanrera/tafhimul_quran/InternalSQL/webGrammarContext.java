package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;

/**
 * Context wrapper for the cache of the web grammar pages (DBhelperWebGrmmr): its file sits under
 * Common.commonDir() as the study files do, so "ArabicGrammarDB" becomes commonDir/ArabicGrammarDB.db.
 */
public class webGrammarContext extends DatabaseContextForDars {

    public webGrammarContext(Context base) {
        super(base);
    }
}
