/*
 * Always hides task.fll, and sets the owner's isFromInsertComment flag only when task.result
 * matches the success message ignoring case; it changes a view, so it must run on the main thread.
 */
package com.lanrera.tafhimul_quran;

import android.view.View;

class BiggoptiShowProfileDeleteCommentRunnable implements Runnable{
    final deleteOwnComment task;
    BiggoptiShowProfileDeleteCommentRunnable(deleteOwnComment task){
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
