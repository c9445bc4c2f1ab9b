/*
 * Checks the Azan privacy-policy dialog and the broadcast that fetches the script web-app URL. The
 * policy tests open AzanPrivacyPolicy, press one button of its dialog and read the default
 * preferences. The URL tests send the trigger broadcast and wait on Common.APP_SCRIPT_WEB_APP_URL,
 * which should be filled only while Common.APP_IS_RUNNING is "Yes" and the request succeeds.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.lanrera.tafhimul_quran.Common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BuildPartsTest {
    /**
     * This is the action the URL tests broadcast to the application context to start the fetch.
     */
    private static final String TRIGGER = "com.lanrera.tafhimul_quran.biggopti.action.trigger";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Common's static fields outlive a test, so both are emptied before each one. Otherwise a URL
     * stored by an earlier test would decide the empty checks.
     */
    @Before
    public void reset() {
        Common.APP_IS_RUNNING = "";
        Common.APP_SCRIPT_WEB_APP_URL = "";
    }

    private AzanPrivacyPolicy openPolicyAndPress(int button) {
        AzanPrivacyPolicy activity = Robolectric.buildActivity(AzanPrivacyPolicy.class,
                new Intent(context, AzanPrivacyPolicy.class)).setup().get();
        // The dialog is shown during setup, so it is already the latest one when its button is
        // pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void azanPolicyAcceptStoresAgreementAndCloses() {
        AzanPrivacyPolicy activity = openPolicyAndPress(DialogInterface.BUTTON_POSITIVE);
        assertEquals("YES", PreferenceManager.getDefaultSharedPreferences(context).getString("Azan_Privacy_agreed", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void azanPolicyCancelStoresNothing() {
        AzanPrivacyPolicy activity = openPolicyAndPress(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("Azan_Privacy_agreed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptUrlBroadcastStoresTheWebAppUrl() throws Exception {
        Stub.awaitServer();
        Common.APP_IS_RUNNING = "Yes";
        context.sendBroadcast(new Intent(TRIGGER));
        assertTrue(Stub.waitFor(() -> !Common.APP_SCRIPT_WEB_APP_URL.isEmpty()));
        assertEquals("https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec", Common.APP_SCRIPT_WEB_APP_URL);
    }

    @Test
    public void scriptUrlStaysEmptyOnServerErrorOrWhenNotRunning() throws Exception {
        Stub.awaitServer();
        // With APP_IS_RUNNING empty, the URL must stay empty for the whole 3000 ms wait.
        context.sendBroadcast(new Intent(TRIGGER));
        assertFalse(Stub.waitFor(() -> !Common.APP_SCRIPT_WEB_APP_URL.isEmpty(), 3000));

        Common.APP_IS_RUNNING = "Yes";
        // While running, the next request to script.google.com is made to fail, and the URL must
        // stay empty as well.
        Stub.failNext("script.google.com");
        context.sendBroadcast(new Intent(TRIGGER));
        assertFalse(Stub.waitFor(() -> !Common.APP_SCRIPT_WEB_APP_URL.isEmpty(), 3000));
    }
}
