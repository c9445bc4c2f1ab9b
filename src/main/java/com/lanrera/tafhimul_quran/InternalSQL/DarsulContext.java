package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;

/**
 * The context that DarsFileRead's study-file helper opens its file through: the same placing as
 * FileSavedList's DatabaseContextForDars, so that both screens open one file for one name.
 */
public class DarsulContext extends DatabaseContextForDars {

    public DarsulContext(Context base) {
        super(base);
    }
}
