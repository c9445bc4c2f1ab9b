/*
 * Holds a single int constant, _all, set to 0.
 */
package com.lanrera.tafhimul_quran;

public class BR {
    public static final int _all = 0;
}
