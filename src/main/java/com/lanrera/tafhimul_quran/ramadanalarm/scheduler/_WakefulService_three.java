package com.lanrera.tafhimul_quran.ramadanalarm.scheduler;

import android.app.IntentService;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * The service that AlarmReceiver starts with startWakefulService for every alarm: the receiver has
 * done the alarm's work by then, so it releases the wake lock that was taken for it.
 */
public class _WakefulService_three extends IntentService {
    public _WakefulService_three() {
        super("_WakefulService_three");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
