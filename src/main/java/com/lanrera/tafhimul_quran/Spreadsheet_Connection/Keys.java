/*
 * Holds string constants for a sheet name and two field keys.
 */
package com.lanrera.tafhimul_quran.Spreadsheet_Connection;

public class Keys {
    public final static String KEY_SHEET = "Sheet1";
    public static final String KEY_NAME = "name";
    public static final String KEY_RATE = "rate";
}
