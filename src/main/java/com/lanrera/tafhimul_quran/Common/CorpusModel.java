/*
 * Stores eighteen String values for one entry, set by the full constructor or by individual
 * setters and read back unchanged by the getters. It implements Serializable, and because every
 * field is a String the whole object can go through Java object serialization, for example with
 * ObjectOutputStream.
 */
package com.lanrera.tafhimul_quran.Common;

import java.io.Serializable;

public class CorpusModel implements Serializable {
    /**
     * These uppercase names look like constants but are ordinary mutable instance fields with
     * package access, so same-package code can assign them directly.
     */
    String SURA_ID;
    String AYAH_ID;
    String WORD_ID;
    /**
     * Five numbered Arabic slots, held independently; nothing in this class links a given AR slot
     * to the POS slot with the same number.
     */
    String AR_ONE;
    String AR_TWO;
    String AR_THREE;
    String AR_FOUR;
    String AR_FIVE;
    /**
     * Five numbered POS slots, each a separate field with no shared validation; a slot not
     * supplied stays null.
     */
    String POS_ONE;
    String POS_TWO;
    String POS_THREE;
    String POS_FOUR;
    String POS_FIVE;
    /**
     * Held as text rather than a number, so comparing "12" with "9" as Strings gives the wrong
     * order; parse before arithmetic or sorting.
     */
    String COUNT;
    String ROOT_ARABIC;
    String LEMMA_ARABIC;
    String CORPUS_TABLE_VERB_TYPE;
    String CORPUS_TABLE_VERB_FORM;

    /**
     * Leaves all eighteen fields null until setters fill them.
     */
    public CorpusModel() {
    }

    /**
     * Eighteen positional String parameters in the order the fields are declared; because every
     * type matches, a shifted argument compiles and silently lands in the neighbouring field.
     */
    public CorpusModel(String SURA_ID, String AYAH_ID, String WORD_ID, String AR_ONE, String AR_TWO, String AR_THREE, String AR_FOUR, String AR_FIVE, String POS_ONE, String POS_TWO, String POS_THREE, String POS_FOUR, String POS_FIVE, String COUNT, String ROOT_ARABIC, String LEMMA_ARABIC, String CORPUS_TABLE_VERB_TYPE, String CORPUS_TABLE_VERB_FORM) {
        this.SURA_ID = SURA_ID;
        this.AYAH_ID = AYAH_ID;
        this.WORD_ID = WORD_ID;
        this.AR_ONE = AR_ONE;
        this.AR_TWO = AR_TWO;
        this.AR_THREE = AR_THREE;
        this.AR_FOUR = AR_FOUR;
        this.AR_FIVE = AR_FIVE;
        this.POS_ONE = POS_ONE;
        this.POS_TWO = POS_TWO;
        this.POS_THREE = POS_THREE;
        this.POS_FOUR = POS_FOUR;
        this.POS_FIVE = POS_FIVE;
        this.COUNT = COUNT;
        this.ROOT_ARABIC = ROOT_ARABIC;
        this.LEMMA_ARABIC = LEMMA_ARABIC;
        this.CORPUS_TABLE_VERB_TYPE = CORPUS_TABLE_VERB_TYPE;
        this.CORPUS_TABLE_VERB_FORM = CORPUS_TABLE_VERB_FORM;
    }

    /**
     * Getters return the stored reference with no defaulting, so a field left unset after the
     * empty constructor comes back null.
     */
    public String getSURA_ID() {
        return SURA_ID;
    }

    public void setSURA_ID(String SURA_ID) {
        this.SURA_ID = SURA_ID;
    }

    public String getAYAH_ID() {
        return AYAH_ID;
    }

    public void setAYAH_ID(String AYAH_ID) {
        this.AYAH_ID = AYAH_ID;
    }

    public String getWORD_ID() {
        return WORD_ID;
    }

    public void setWORD_ID(String WORD_ID) {
        this.WORD_ID = WORD_ID;
    }

    public String getAR_ONE() {
        return AR_ONE;
    }

    public void setAR_ONE(String AR_ONE) {
        this.AR_ONE = AR_ONE;
    }

    public String getAR_TWO() {
        return AR_TWO;
    }

    public void setAR_TWO(String AR_TWO) {
        this.AR_TWO = AR_TWO;
    }

    public String getAR_THREE() {
        return AR_THREE;
    }

    public void setAR_THREE(String AR_THREE) {
        this.AR_THREE = AR_THREE;
    }

    public String getAR_FOUR() {
        return AR_FOUR;
    }

    public void setAR_FOUR(String AR_FOUR) {
        this.AR_FOUR = AR_FOUR;
    }

    public String getAR_FIVE() {
        return AR_FIVE;
    }

    public void setAR_FIVE(String AR_FIVE) {
        this.AR_FIVE = AR_FIVE;
    }

    public String getPOS_ONE() {
        return POS_ONE;
    }

    public void setPOS_ONE(String POS_ONE) {
        this.POS_ONE = POS_ONE;
    }

    public String getPOS_TWO() {
        return POS_TWO;
    }

    public void setPOS_TWO(String POS_TWO) {
        this.POS_TWO = POS_TWO;
    }

    public String getPOS_THREE() {
        return POS_THREE;
    }

    public void setPOS_THREE(String POS_THREE) {
        this.POS_THREE = POS_THREE;
    }

    public String getPOS_FOUR() {
        return POS_FOUR;
    }

    public void setPOS_FOUR(String POS_FOUR) {
        this.POS_FOUR = POS_FOUR;
    }

    public String getPOS_FIVE() {
        return POS_FIVE;
    }

    public void setPOS_FIVE(String POS_FIVE) {
        this.POS_FIVE = POS_FIVE;
    }

    public String getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(String COUNT) {
        this.COUNT = COUNT;
    }

    public String getROOT_ARABIC() {
        return ROOT_ARABIC;
    }

    public void setROOT_ARABIC(String ROOT_ARABIC) {
        this.ROOT_ARABIC = ROOT_ARABIC;
    }

    public String getLEMMA_ARABIC() {
        return LEMMA_ARABIC;
    }

    public void setLEMMA_ARABIC(String LEMMA_ARABIC) {
        this.LEMMA_ARABIC = LEMMA_ARABIC;
    }

    public String getCORPUS_TABLE_VERB_TYPE() {
        return CORPUS_TABLE_VERB_TYPE;
    }

    /**
     * Verb type and verb form are set independently; nothing here keeps them consistent with each
     * other or with the POS fields.
     */
    public void setCORPUS_TABLE_VERB_TYPE(String CORPUS_TABLE_VERB_TYPE) {
        this.CORPUS_TABLE_VERB_TYPE = CORPUS_TABLE_VERB_TYPE;
    }

    public String getCORPUS_TABLE_VERB_FORM() {
        return CORPUS_TABLE_VERB_FORM;
    }

    public void setCORPUS_TABLE_VERB_FORM(String CORPUS_TABLE_VERB_FORM) {
        this.CORPUS_TABLE_VERB_FORM = CORPUS_TABLE_VERB_FORM;
    }
}
