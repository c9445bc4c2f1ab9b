/*
 * Keeps one process-wide int shared through static accessors.
 */
package com.lanrera.tafhimul_quran.Common;

public class GlobalTwo {
        /**
         * Starts at -1 until set; any int is accepted.
         */
        static int clickedPosition=-1;

        public static int getClickedPosition() {
                return clickedPosition;
        }

        public static void setClickedPosition(int clickedPosition) {
                GlobalTwo.clickedPosition = clickedPosition;
        }
}
