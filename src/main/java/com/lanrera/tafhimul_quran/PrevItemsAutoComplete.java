package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The search box of the introductions, whose drop-down lists the searches kept before. With the
 * search turned off, typing does not narrow that list: the drop-down button shows it whole.
 */
public class PrevItemsAutoComplete extends AppCompatAutoCompleteTextView {

    private boolean searchEnabled = true;

    public PrevItemsAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (searchEnabled) {
            super.performFiltering(text, keyCode);
        }
    }
}
