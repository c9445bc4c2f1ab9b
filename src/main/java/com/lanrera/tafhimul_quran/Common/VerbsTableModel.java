/*
 * Carries one row of the verb table between where it is read and where it is shown: a root, its
 * verb form and six derived forms, each as a plain string with a getter and setter.
 */
package com.lanrera.tafhimul_quran.Common;

/**
 * One row of the verb table: a root, its verb form and the six derived forms.
 */
public class VerbsTableModel {
    /**
     * Fields keep capitalized names while the setters take lowercase parameters. The setters
     * assign without this., which works only because the two names differ in case. All values stay
     * null until set.
     */
    private String Root, Verb_type, Perfect, Imperfect, Imperative, Active_participle, Passive_participle, Verbal_noun;

    public String getRoot() {
        return Root;
    }

    public void setRoot(String root) {
        Root = root;
    }

    public String getVerb_type() {
        return Verb_type;
    }

    public void setVerb_type(String verb_type) {
        Verb_type = verb_type;
    }

    public String getPerfect() {
        return Perfect;
    }

    public void setPerfect(String perfect) {
        Perfect = perfect;
    }

    public String getImperfect() {
        return Imperfect;
    }

    public void setImperfect(String imperfect) {
        Imperfect = imperfect;
    }

    public String getImperative() {
        return Imperative;
    }

    public void setImperative(String imperative) {
        Imperative = imperative;
    }

    public String getActive_participle() {
        return Active_participle;
    }

    public void setActive_participle(String active_participle) {
        Active_participle = active_participle;
    }

    public String getPassive_participle() {
        return Passive_participle;
    }

    public void setPassive_participle(String passive_participle) {
        Passive_participle = passive_participle;
    }

    public String getVerbal_noun() {
        return Verbal_noun;
    }

    public void setVerbal_noun(String verbal_noun) {
        Verbal_noun = verbal_noun;
    }
}
