package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;
import android.net.Uri;

/** The notes of a notes file that the person picks, found through DatabaseContextForUri. */
public class SQLControllerNotesUri extends SQLControllerNotes {

    public SQLControllerNotesUri(Context c, Uri uri) {
        super(new DatabaseContextForUri(c), uri.toString());
    }
}
