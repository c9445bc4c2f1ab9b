package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The drop-down of a search box: the given words in the given row layout, filtered by what is
 * typed (a word of an entry starting with it).
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
