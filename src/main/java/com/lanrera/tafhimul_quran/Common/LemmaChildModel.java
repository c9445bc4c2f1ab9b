/*
 * Holds one entry of six String values plus a CharSequence, filled by the full constructor or by
 * setters and returned as stored by the getters.
 */
package com.lanrera.tafhimul_quran.Common;

public class LemmaChildModel {

    String dbRowId;
    String lemmaArabic;
    String lemmaBangla;
    String lemmaSuraId;
    String lemmaVerseId;
    String lemmaWordId;
    /**
     * Typed as CharSequence rather than String, so it can carry styled or mutable text; the
     * constructor and setter keep the reference passed in, so later changes to a mutable object
     * show through here.
     */
    CharSequence lemmaArabicCtext;


    public LemmaChildModel(){
    }

    /**
     * Parameters follow field order with the CharSequence last; the six Strings before it can be
     * swapped without a compile error.
     */
    public LemmaChildModel(String dbRowId, String lemmaArabic, String lemmaBangla, String lemmaSuraId, String lemmaVerseId,
                           String lemmaWordId, CharSequence lemmaArabicCtext) {
        this.dbRowId = dbRowId;
        this.lemmaArabic = lemmaArabic;
        this.lemmaBangla = lemmaBangla;
        this.lemmaSuraId = lemmaSuraId;
        this.lemmaVerseId = lemmaVerseId;
        this.lemmaWordId = lemmaWordId;
        this.lemmaArabicCtext = lemmaArabicCtext;
    }

    public String getDbRowId() {
        return dbRowId;
    }

    public void setDbRowId(String dbRowId) {
        this.dbRowId = dbRowId;
    }

    public String getLemmaArabic() {
        return lemmaArabic;
    }

    public void setLemmaArabic(String lemmaArabic) {
        this.lemmaArabic = lemmaArabic;
    }

    public String getLemmaBangla() {
        return lemmaBangla;
    }

    public void setLemmaBangla(String lemmaBangla) {
        this.lemmaBangla = lemmaBangla;
    }

    public String getLemmaSuraId() {
        return lemmaSuraId;
    }

    public void setLemmaSuraId(String lemmaSuraId) {
        this.lemmaSuraId = lemmaSuraId;
    }

    public String getLemmaVerseId() {
        return lemmaVerseId;
    }

    public void setLemmaVerseId(String lemmaVerseId) {
        this.lemmaVerseId = lemmaVerseId;
    }

    public String getLemmaWordId() {
        return lemmaWordId;
    }

    public void setLemmaWordId(String lemmaWordId) {
        this.lemmaWordId = lemmaWordId;
    }

    /**
     * Returns the same reference that was stored; calling toString on it yields just its
     * characters as a plain String.
     */
    public CharSequence getLemmaArabicCtext() {
        return lemmaArabicCtext;
    }

    public void setLemmaArabicCtext(CharSequence lemmaArabicCtext) {
        this.lemmaArabicCtext = lemmaArabicCtext;
    }
}
