package com.lanrera.tafhimul_quran;

import android.content.Context;

/**
 * The drop-down of the word browser's search box: the words of a letter without their vowel signs.
 */
public class AutoCompleteAdapterWord extends AutoCompleteAdapter {

    public AutoCompleteAdapterWord(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
