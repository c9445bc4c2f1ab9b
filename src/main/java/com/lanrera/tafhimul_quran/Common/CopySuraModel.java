/*
 * Groups an id with three text values; the full constructor sets all four, and the empty one
 * leaves them null for setter-based filling.
 */
package com.lanrera.tafhimul_quran.Common;

public class CopySuraModel {
    String id;
    String arabicText;
    String wordMeaning;
    String banglaText;

    public CopySuraModel() {
    }

    /**
     * Arguments must come as id, Arabic text, word meaning, Bangla text; every one is a String, so
     * the compiler cannot catch a misordering.
     */
    public CopySuraModel(String id, String arabicText, String wordMeaning, String banglaText) {
        this.id = id;
        this.arabicText = arabicText;
        this.wordMeaning = wordMeaning;
        this.banglaText = banglaText;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArabicText() {
        return arabicText;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getWordMeaning() {
        return wordMeaning;
    }

    public void setWordMeaning(String wordMeaning) {
        this.wordMeaning = wordMeaning;
    }

    public String getBanglaText() {
        return banglaText;
    }

    public void setBanglaText(String banglaText) {
        this.banglaText = banglaText;
    }
}
