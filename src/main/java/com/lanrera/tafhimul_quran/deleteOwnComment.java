package com.lanrera.tafhimul_quran;

import android.view.View;

import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import org.json.JSONObject;

/**
 * Asks the web app to delete one of the person's comments on its own thread, then hands the answer
 * to the owner screen's delete runnable, which hides the comment's view fll.
 */
class deleteOwnComment extends Thread {
    final BiggoptiShow owner;
    final View fll;
    final String commentId;
    String result;

    deleteOwnComment(BiggoptiShow owner, View fll, String commentId) {
        this.owner = owner;
        this.fll = fll;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        JSONObject answer = Controller.deleteComment(commentId, owner.userID);
        if (answer != null) {
            result = answer.optString("result", null);
        }
        owner.runOnUiThread(owner instanceof BiggoptiShowProfile ? new BiggoptiShowProfileDeleteCommentRunnable(this) : new BiggoptiShowDeleteCommentRunnable(this));
    }
}
