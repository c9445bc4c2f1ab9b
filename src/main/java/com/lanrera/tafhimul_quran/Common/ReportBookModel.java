/*
 * Carries one day's row of the report book between the "member" table and the screens that show or
 * edit it. Each column has a field of the same name with a plain getter and setter. Nothing is
 * checked, so values are stored exactly as given, and a new object holds 0 in every int and null
 * in montobbo until it is set.
 */
package com.lanrera.tafhimul_quran.Common;

/**
 * One day of a report book, as a row of its "member" table: the day number (_id), the counts and
 * ticks (1 ticked, 0 not) of the day's work, and the comment.
 */
public class ReportBookModel {
    /**
     * _id keeps the column's name with its underscore, which is why its accessors are get_id and
     * set_id.
     */
    int _id;
    /**
     * This and every int field down to atmo_somalochana holds either a count or a tick (1 or 0)
     * for the column of the same name. The class does not tell the two kinds apart, so the code
     * that fills and reads it must agree on which is which.
     */
    int quran_reading;
    int hadith_reading;
    int sahitto_reading;
    int jamaate_namaj;
    int dawati_target_sakkhat;
    int kormi_target_sakkhat;
    int rukon_target_sakkhat;
    int kormi_zogazog;
    int boi_bili;
    int paribarik_boithok;
    int samajik_kaj;
    int somoy_dan;
    int sofor;
    int report_rakha;
    int atmo_somalochana;
    /**
     * The day's comment, the only text column. It stays null when the row carries none.
     */
    String montobbo;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getQuran_reading() {
        return quran_reading;
    }

    public void setQuran_reading(int quran_reading) {
        this.quran_reading = quran_reading;
    }

    public int getHadith_reading() {
        return hadith_reading;
    }

    public void setHadith_reading(int hadith_reading) {
        this.hadith_reading = hadith_reading;
    }

    public int getSahitto_reading() {
        return sahitto_reading;
    }

    public void setSahitto_reading(int sahitto_reading) {
        this.sahitto_reading = sahitto_reading;
    }

    public int getJamaate_namaj() {
        return jamaate_namaj;
    }

    public void setJamaate_namaj(int jamaate_namaj) {
        this.jamaate_namaj = jamaate_namaj;
    }

    public int getDawati_target_sakkhat() {
        return dawati_target_sakkhat;
    }

    public void setDawati_target_sakkhat(int dawati_target_sakkhat) {
        this.dawati_target_sakkhat = dawati_target_sakkhat;
    }

    public int getKormi_target_sakkhat() {
        return kormi_target_sakkhat;
    }

    public void setKormi_target_sakkhat(int kormi_target_sakkhat) {
        this.kormi_target_sakkhat = kormi_target_sakkhat;
    }

    public int getRukon_target_sakkhat() {
        return rukon_target_sakkhat;
    }

    public void setRukon_target_sakkhat(int rukon_target_sakkhat) {
        this.rukon_target_sakkhat = rukon_target_sakkhat;
    }

    public int getKormi_zogazog() {
        return kormi_zogazog;
    }

    public void setKormi_zogazog(int kormi_zogazog) {
        this.kormi_zogazog = kormi_zogazog;
    }

    public int getBoi_bili() {
        return boi_bili;
    }

    public void setBoi_bili(int boi_bili) {
        this.boi_bili = boi_bili;
    }

    public int getParibarik_boithok() {
        return paribarik_boithok;
    }

    public void setParibarik_boithok(int paribarik_boithok) {
        this.paribarik_boithok = paribarik_boithok;
    }

    public int getSamajik_kaj() {
        return samajik_kaj;
    }

    public void setSamajik_kaj(int samajik_kaj) {
        this.samajik_kaj = samajik_kaj;
    }

    public int getSomoy_dan() {
        return somoy_dan;
    }

    public void setSomoy_dan(int somoy_dan) {
        this.somoy_dan = somoy_dan;
    }

    public int getSofor() {
        return sofor;
    }

    public void setSofor(int sofor) {
        this.sofor = sofor;
    }

    public int getReport_rakha() {
        return report_rakha;
    }

    public void setReport_rakha(int report_rakha) {
        this.report_rakha = report_rakha;
    }

    public int getAtmo_somalochana() {
        return atmo_somalochana;
    }

    public void setAtmo_somalochana(int atmo_somalochana) {
        this.atmo_somalochana = atmo_somalochana;
    }

    public String getMontobbo() {
        return montobbo;
    }

    public void setMontobbo(String montobbo) {
        this.montobbo = montobbo;
    }
}
