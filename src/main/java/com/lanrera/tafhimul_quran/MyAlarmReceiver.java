package com.lanrera.tafhimul_quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Receiver for alarms scheduled by NotificationScheduler; it only shows the request code, read as
 * -1 when the extra is absent.
 */
public class MyAlarmReceiver extends BroadcastReceiver {

    String TAG = "MyAlarmReciver";

    private boolean isServiceKeepRunning(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("silentModeKeepRunning", true);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        int request_code = intent.getIntExtra("REQUEST_CODE", -1);
        Toast.makeText(context, "Alarm Fired with Request Code: " + request_code, Toast.LENGTH_SHORT).show();
        Toast.makeText(context, "Alarm Fired with Request Code: " + request_code, Toast.LENGTH_SHORT).show();

        final String action = intent.getAction();
        if (action != null) {
            // Boot and date-change broadcasts are recognised here but do nothing.
            switch (action) {
                case Intent.ACTION_BOOT_COMPLETED:
                case Intent.ACTION_DATE_CHANGED:
                    break;
            }
        }

    }
}
