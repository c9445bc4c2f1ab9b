/*
 * Hides task.fll and, when task.result equals the success message ignoring case, sets the owner's
 * isFromInsertComment flag; it touches a view, so it must run on the main thread.
 */
package com.lanrera.tafhimul_quran;

import android.view.View;

class BiggoptiShowDeleteCommentRunnable implements Runnable{
   final deleteOwnComment task;

    BiggoptiShowDeleteCommentRunnable(deleteOwnComment task){

        this.task = task;
    }

    @Override
    public void run() {
        task.fll.setVisibility(View.GONE);
        if (task.result != null) {
            if (task.result.equalsIgnoreCase("Alhamdulillah, Your comment Deleted Successfully")) {
                task.owner.isFromInsertComment = true;
                task.fll.setVisibility(View.GONE);
            }
        }
    }
}
