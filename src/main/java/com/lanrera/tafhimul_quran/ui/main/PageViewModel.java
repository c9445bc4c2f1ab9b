/*
 * Holds two observable strings for a page. Setting an integer index yields a greeting for that
 * section, and setting a sura and ayah id pair yields a line naming both ids. Each derived
 * LiveData is recomputed from the latest value set, while it is observed.
 */
package com.lanrera.tafhimul_quran.ui.main;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class PageViewModel extends ViewModel {

    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    private LiveData<String> mText = Transformations.map(mIndex, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            return "Hello world from section: " + input;
        }
    });

    private MutableLiveData<String> suraAndAyahId = new MutableLiveData<>();
    private LiveData<String> explText = Transformations.map(suraAndAyahId, new Function<String, String>() {
        @Override
        public String apply(String input) {

            // The input is the sura id and ayah id joined by '#' in setSuraAndAyahId, so ids[0] is
            // the sura and ids[1] the ayah. For "2#255" the text names sura 2 and ayah 255.
            String[] ids= input.split("#");
            String explString="sura Id is: "+ids[0] + " Ayah id is : "+ ids[1];
            return explString;
        }
    });

    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    public LiveData<String> getText() {
        return mText;
    }
    public LiveData<String> getExplTextText() {
        return explText;
    }
    public void setSuraAndAyahId(String Ssura_id, String Sayah_id) {
        suraAndAyahId.setValue(Ssura_id + "#" + Sayah_id);
    }
}
