package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Context;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;

/** The saved ayah bookmarks: MEMBER.DB in Common.commonDir(), kept as the notes are. */
public class SQLControllerBookMarks extends SQLControllerNotes {

    public SQLControllerBookMarks(Context c) {
        super(c, new File(Common.commonDir(), "MEMBER.DB").getPath());
    }
}
