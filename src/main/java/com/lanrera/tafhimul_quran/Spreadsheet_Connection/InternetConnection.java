/*
 * Reports whether the device currently has an active network.
 */
package com.lanrera.tafhimul_quran.Spreadsheet_Connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {
    public static boolean checkConnection(Context context) {
        final ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        // Only the presence of an active network is checked here.
        if (activeNetwork != null) { // connected to the internet
            return true;
        } else {
            return false;
        }

    }
}
