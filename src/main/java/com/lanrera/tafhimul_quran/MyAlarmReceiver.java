package com.lanrera.tafhimul_quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Shows the request code of a broadcast, read as -1 when the extra is absent, and starts
 * SilentModeService again when the service asks for it on its way down and the keep-running
 * preference is on.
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

        final String action = intent.getAction();
        if (action != null) {
            // Boot and date-change broadcasts are recognised here but do nothing.
            switch (action) {
                case Intent.ACTION_BOOT_COMPLETED:
                case Intent.ACTION_DATE_CHANGED:
                    break;
                case "com.lanrera.tafhimul_quran.broadcast_trigger_to.silentservice":
                    if (isServiceKeepRunning(context)) {
                        context.startService(new Intent(context, SilentModeService.class));
                    }
                    break;
            }
        }

    }
}
