/*
 * Shows the privacy policy in a dialog as soon as the activity starts and hands the user's choice
 * back to the calling activity as the result. Accepting writes "Azan_Privacy_agreed" = "YES" to
 * the default shared preferences, then returns RESULT_OK. The Cancel button, cancelling the
 * dialog, dismissing it and the back key each set RESULT_CANCELED and finish.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class AzanPrivacyPolicy extends AppCompatActivity {
    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.azan_privacy_policy);
        mContext=this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor is kept in a field so that the Accept handler can write through it after
        // onCreate has returned.
        editor = sharedPreferences.edit();
        showPrivacyPolicy();
    }

    private void showPrivacyPolicy() {

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle("Azan Privacy Policy: ");
        alert.setMessage(getString(R.string.azan_privacy_policy));
        alert.setIcon(R.drawable.iqra1);

        alert.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The agreement is stored as the string "YES", not as a boolean, so anything
                // reading it must compare strings.
                editor.putString("Azan_Privacy_agreed", "YES");
                editor.apply();

                // The result is set before finish() so that it is already in place when the
                // activity closes.
                setResult(RESULT_OK);
                AzanPrivacyPolicy.this.finish();

            }
        });

        alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                setResult(RESULT_CANCELED);
                AzanPrivacyPolicy.this.finish();
            }
        });

        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResult(RESULT_CANCELED);
                AzanPrivacyPolicy.this.finish();
            }
        });

        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_CANCELED);
                AzanPrivacyPolicy.this.finish();
            }
        });


        AlertDialog a = alert.create();
        // Taps outside the dialog do nothing, but the back key can still cancel it, and that path
        // goes to the OnCancelListener above.
        a.setCanceledOnTouchOutside(false);
        a.show();



    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        setResult(RESULT_CANCELED);
        AzanPrivacyPolicy.this.finish();

    }
}
