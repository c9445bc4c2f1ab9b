/*
 * When task.result holds exactly two '#'-separated parts, shows the second one in tvPhone and
 * stores it, plus a liked flag, via the owner's editor under keys suffixed with task.id.
 */
package com.lanrera.tafhimul_quran;

import android.graphics.Color;
import android.view.View;

class BiggoptiShowProfileLikeRunnable implements Runnable{
    final insertLikessToDatabase task;
    BiggoptiShowProfileLikeRunnable(insertLikessToDatabase task){
        this.task = task;
    }

    @Override
    public void run() {
        if (task.result != null) {
            if (task.result.contains("#")) {
                String[] s = task.result.split("#");
                // Trailing empty parts are dropped by split: "ok#7" yields "7", but "ok#" gives
                // one part and "a#b#c" three, so neither changes anything.
                if (s.length == 2) {
                    task.tvPhone.setText(s[1]);
                    task.tvPhone.setVisibility(View.VISIBLE);
                    task.tvPhone.setTextColor(Color.BLACK);
                    task.owner.editor.putString("uPhones" + task.id, s[1]);
                    task.owner.editor.putBoolean("liked" + task.id, true);
                    task.owner.editor.apply();
                }
            }

        }
    }
}
