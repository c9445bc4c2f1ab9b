package com.lanrera.tafhimul_quran.ramadanalarm.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The phone's alarm ringtones, for the azan when no azan recording is downloaded. */
public class AlarmUtils {

    /** The alarm ringtones by title, in the order the phone lists them. */
    public static Map<String, Uri> getRingtones(Context context) {
        Map<String, Uri> ringtones = new LinkedHashMap<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = manager.getCursor();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ringtones.put(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), manager.getRingtoneUri(cursor.getPosition()));
                }
            } finally {
                cursor.close();
            }
        }
        return ringtones;
    }

    /**
     * The ringtone picker: a tap on a title calls select (which plays and stores it), the buttons
     * call ok and cancel.
     */
    public static AlertDialog getRingtonesDialog(Context context, List<String> titles, int preselected,
                                                 DialogInterface.OnClickListener select,
                                                 DialogInterface.OnClickListener ok,
                                                 DialogInterface.OnClickListener cancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Ringtone")
                .setSingleChoiceItems(titles.toArray(new CharSequence[0]), preselected, select)
                .setPositiveButton("OK", ok)
                .setNegativeButton("Cancel", cancel)
                .create();
        dialog.show();
        return dialog;
    }

    /** One of the alarm ringtones at random, or the default alarm when the phone lists none. */
    public static Uri getRandomRingtone(Context context) {
        List<Uri> ringtones = new ArrayList<>(getRingtones(context).values());
        return ringtones.isEmpty() ? getAlarmRingtoneUri() : ringtones.get(new Random().nextInt(ringtones.size()));
    }

    public static Uri getAlarmRingtoneUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    }
}
