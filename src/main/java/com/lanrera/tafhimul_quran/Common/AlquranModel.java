/*
 * Holds one row of seven text values, each read and written through its own getter and setter with
 * no checks or conversion. The no-argument constructor leaves every field null, and the
 * seven-argument one fills them all at once.
 */
package com.lanrera.tafhimul_quran.Common;

public class AlquranModel {
    /**
     * Fields have package access, so code in this package can read or change them without going
     * through the setters.
     */
    String ruku_id;
    String page_id;
    String para_id;
    String sura_id;
    String ayat_id;
    String arabic_text;
    String bangla_trans;

    public AlquranModel(){
    }

    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles; the
     * expected order is ruku, page, para, sura, ayat, Arabic text, Bangla text.
     */
    public AlquranModel(String ruku_id, String page_id, String para_id, String sura_id, String ayat_id, String arabic_text, String bangla_trans) {
        this.ruku_id = ruku_id;
        this.page_id = page_id;
        this.para_id = para_id;
        this.sura_id = sura_id;
        this.ayat_id = ayat_id;
        this.arabic_text = arabic_text;
        this.bangla_trans = bangla_trans;
    }

    public String getRuku_id() {
        return ruku_id;
    }

    public void setRuku_id(String ruku_id) {
        this.ruku_id = ruku_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPara_id() {
        return para_id;
    }

    public void setPara_id(String para_id) {
        this.para_id = para_id;
    }

    public String getSura_id() {
        return sura_id;
    }

    public void setSura_id(String sura_id) {
        this.sura_id = sura_id;
    }

    public String getAyat_id() {
        return ayat_id;
    }

    public void setAyat_id(String ayat_id) {
        this.ayat_id = ayat_id;
    }

    public String getArabic_text() {
        return arabic_text;
    }

    public void setArabic_text(String arabic_text) {
        this.arabic_text = arabic_text;
    }

    public String getBangla_trans() {
        return bangla_trans;
    }

    public void setBangla_trans(String bangla_trans) {
        this.bangla_trans = bangla_trans;
    }
}
