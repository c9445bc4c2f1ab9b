package com.lanrera.tafhimul_quran;

import android.accounts.Account;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses or changes the Google account that the online notes and the Drive backup use: the
 * device's Google accounts are listed, and the one tapped is kept as "accountName". Opened from
 * OnlineSavedNotes, which closes itself, it opens that screen again on the new account; started
 * for a result, it returns RESULT_OK.
 */
public class OnlineAccountSettings extends AppCompatActivity {
    private static final String PREF_ACCOUNT_NAME = "accountName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_account_settings);
        setTitle("Google Account");
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        TextView tvAcName = findViewById(R.id.tvAcName);
        tvAcName.setText(settings.getString(PREF_ACCOUNT_NAME, null) == null
                ? "No account chosen yet. Tap a Google account of this device:"
                : "Account:  " + settings.getString(PREF_ACCOUNT_NAME, null) + "\nTap another account to change it:");

        final List<String> names = new ArrayList<>();
        for (Account account : new GoogleAccountManager(this).getAccounts()) {
            names.add(account.name);
        }
        if (names.isEmpty()) {
            tvAcName.append("\n\nThis device has no Google account: add one in the device's settings.");
        }
        ListView lvAccounts = findViewById(R.id.lvAccounts);
        lvAccounts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                settings.edit().putString(PREF_ACCOUNT_NAME, names.get(position)).apply();
                if (getCallingActivity() == null) {
                    startActivity(new Intent(OnlineAccountSettings.this, OnlineSavedNotes.class));
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
