/*
 * Activity that shows the settings layout and offers two public methods taking a View, the
 * signature Android needs for XML onClick handlers; each shows a short toast and then starts
 * another activity.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SuggestionSelection extends AppCompatActivity {

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        mContext = this;
    }


    /**
     * The new activity opens on top of this one, which is not finished, so Back returns here.
     */
    public void suggestions_1(View v) {
        Toast.makeText(getApplicationContext(), "opening.........",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, SearchTafsir.class);
        startActivity(intent);
    }

    public void suggestions_2(View v) {
        Toast.makeText(getApplicationContext(), "opening.........",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, ArabicWordGrammar.class);
        startActivity(intent);
    }
}
