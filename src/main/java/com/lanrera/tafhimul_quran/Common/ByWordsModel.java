/*
 * Carries six String values for a single entry, set either all at once by the full constructor or
 * one by one through setters, and returned unchanged by the getters.
 */
package com.lanrera.tafhimul_quran.Common;

public class ByWordsModel {

    String _id;
    String surah_id;
    String verse_id;
    /**
     * Ids are kept as text, so sorting by them is lexicographic: "10" sorts before "9" unless
     * callers parse them to numbers first.
     */
    String words_id;
    String translate_bn;
    String words_ar;

    public ByWordsModel() {
    }

    /**
     * Parameters are positional Strings ending with translate_bn before words_ar, so a swapped
     * pair compiles and goes unnoticed.
     */
    public ByWordsModel(String _id, String surah_id, String verse_id, String words_id, String translate_bn, String words_ar) {
        this._id = _id;
        this.surah_id = surah_id;
        this.verse_id = verse_id;
        this.words_id = words_id;
        this.translate_bn = translate_bn;
        this.words_ar = words_ar;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSurah_id() {
        return surah_id;
    }

    public void setSurah_id(String surah_id) {
        this.surah_id = surah_id;
    }

    public String getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(String verse_id) {
        this.verse_id = verse_id;
    }

    public String getWords_id() {
        return words_id;
    }

    public void setWords_id(String words_id) {
        this.words_id = words_id;
    }

    public String getTranslate_bn() {
        return translate_bn;
    }

    public void setTranslate_bn(String translate_bn) {
        this.translate_bn = translate_bn;
    }

    public String getWords_ar() {
        return words_ar;
    }

    public void setWords_ar(String words_ar) {
        this.words_ar = words_ar;
    }
}
