package com.lanrera.tafhimul_quran.Common;

/**
 * Values shared across the app's screens.
 */
public class Common {

    /** "Yes" once the program has started; BiggoptiScriptReceiver works only then. */
    public static String APP_IS_RUNNING = "";
    /** The Apps Script web app's URL, read from the marker row of readAll; empty until then. */
    public static String APP_SCRIPT_WEB_APP_URL = "";
}
