/*
 * Pairs a word with its occurrence value, both private Strings reachable only through the getters
 * and setters.
 */
package com.lanrera.tafhimul_quran.Common;

public class CorpusHeadingModel {
    private String lemmaWord;
    /**
     * Kept as a String, so any numeric comparison or sum needs a parse by the caller.
     */
    private String lemmaOccurance;


    public CorpusHeadingModel(){
    }

    public CorpusHeadingModel(String lemmaWord, String lemmaOccurance) {
        this.lemmaWord = lemmaWord;
        this.lemmaOccurance = lemmaOccurance;
    }

    public String getLemmaWord() {
        return lemmaWord;
    }

    public void setLemmaWord(String lemmaWord) {
        this.lemmaWord = lemmaWord;
    }

    public String getLemmaOccurance() {
        return lemmaOccurance;
    }

    public void setLemmaOccurance(String lemmaOccurance) {
        this.lemmaOccurance = lemmaOccurance;
    }
}
