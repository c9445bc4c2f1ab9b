package com.lanrera.tafhimul_quran;

import android.content.Context;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

/**
 * Opens the downloaded word-audio database (Common.commonDir()/VocalDatabase/) from a copy in the
 * app's own database folder, as ExternalDbOpenHelperCorpus does for the grammar database.
 */
public class ExternalDbOpenHelperVocal extends ExternalDbOpenHelperCorpus {

    public ExternalDbOpenHelperVocal(Context context, String dbName) {
        super(context, dbName, new File(new File(Common.commonDir(), "VocalDatabase"), dbName));
    }
}
