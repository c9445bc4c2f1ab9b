package com.lanrera.tafhimul_quran;

import android.widget.TextView;

import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import org.json.JSONObject;

/**
 * Sends the like of one post to the web app on its own thread, then hands the answer ("x#phone")
 * to the owner screen's like runnable on the main thread.
 */
class insertLikessToDatabase extends Thread {
    final BiggoptiShow owner;
    final String id;
    final TextView tvPhone;
    String result;

    insertLikessToDatabase(BiggoptiShow owner, String id, TextView tvPhone) {
        this.owner = owner;
        this.id = id;
        this.tvPhone = tvPhone;
    }

    @Override
    public void run() {
        JSONObject answer = Controller.insertLike(id, owner.userID);
        if (answer != null) {
            result = answer.optString("result", null);
        }
        owner.runOnUiThread(owner instanceof BiggoptiShowProfile ? new BiggoptiShowProfileLikeRunnable(this) : new BiggoptiShowLikeRunnable(this));
    }
}
