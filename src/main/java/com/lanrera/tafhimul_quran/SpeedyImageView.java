/*
 * An AppCompatImageView that adds no behaviour: its three constructors pass their arguments to the
 * matching parent constructors, and requestLayout only calls the parent's version.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SpeedyImageView extends AppCompatImageView {
    public SpeedyImageView(Context context) {
        super(context);
    }

    public SpeedyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
