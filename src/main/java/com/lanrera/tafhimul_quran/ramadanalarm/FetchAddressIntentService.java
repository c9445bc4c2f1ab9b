/*
 * Runs on the IntentService worker thread, one request at a time. It reads the place and the
 * receiver from the intent, asks Geocoder for one address and sends back one bundle with result
 * code 0. Intents lacking a place or a receiver get no reply at all.
 */
package com.lanrera.tafhimul_quran.ramadanalarm;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the address of a place with Android's Geocoder, off the main thread. It takes the place in
 * LOCATION_DATA_EXTRA and a ResultReceiver in RECEIVER, and sends back RESULT_DATA_KEY (the address,
 * or a message when there is none or the network is slow), RESULT_COUNTRY and RESULT_DISTRICT.
 */
public class FetchAddressIntentService extends IntentService {
    public static final String PACKAGE_NAME = "com.lanrera.tafhimul_quran";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String RESULT_COUNTRY = PACKAGE_NAME + ".RESULT_COUNTRY";
    public static final String RESULT_DISTRICT = PACKAGE_NAME + ".RESULT_DISTRICT";
    /** The reply that asks the caller to try again. */
    public static final String SLOW_INTERNET = "......Slow Internet, Please wait......";
    String TAG = "FetchAddressService";

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or a missing receiver or place, ends the request with no reply, so the
        // caller must not wait on one.
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        if (receiver == null || location == null) {
            return;
        }
        Bundle result = new Bundle();
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                // With no address only RESULT_DATA_KEY is set; the country and district keys are
                // absent from the bundle.
                result.putString(RESULT_DATA_KEY, "No address found here");
            } else {
                Address address = addresses.get(0);
                List<String> lines = new ArrayList<>();
                // Lines run from 0 to getMaxAddressLineIndex inclusive. That index is -1 when the
                // address has no lines, which leaves the list empty so the country name is sent
                // instead. Two lines A and B give "A, B".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.add(address.getAddressLine(i));
                }
                result.putString(RESULT_DATA_KEY, lines.isEmpty() ? address.getCountryName() : String.join(", ", lines));
                result.putString(RESULT_COUNTRY, address.getCountryName());
                result.putString(RESULT_DISTRICT, address.getLocality());
            }
        } catch (IOException e) {
            Log.i(TAG, "onHandleIntent: " + e);
            // Geocoder reports network or service trouble with IOException; the reply then carries
            // SLOW_INTERNET, with no country or district.
            result.putString(RESULT_DATA_KEY, SLOW_INTERNET);
        }
        receiver.send(0, result);
    }
}
