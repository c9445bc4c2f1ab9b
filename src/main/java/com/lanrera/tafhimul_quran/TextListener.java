/*
 * Callback interface for passing a String to an implementer through onGetTextFromViewPager.
 */
package com.lanrera.tafhimul_quran;

public interface TextListener {
    public abstract void onGetTextFromViewPager(String text);
}
