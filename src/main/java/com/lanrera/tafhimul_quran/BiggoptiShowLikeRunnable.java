/*
 * When task.result splits on '#' into exactly two parts, shows the second part in tvPhone and
 * saves it, with a liked flag, through the owner's editor under keys ending in task.id.
 */
package com.lanrera.tafhimul_quran;

import android.graphics.Color;
import android.view.View;

class BiggoptiShowLikeRunnable implements  Runnable{
   final insertLikessToDatabase task;

    BiggoptiShowLikeRunnable(insertLikessToDatabase task){

        this.task = task;
    }

    @Override
    public void run() {
        if (task.result != null) {
            if (task.result.contains("#")) {
                String[] s = task.result.split("#");
                // split drops trailing empty parts, so "ok#5" gives "5", while "ok#" (one part) or
                // "a#b#c" (three parts) change nothing.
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
