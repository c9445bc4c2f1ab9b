package com.lanrera.tafhimul_quran.Spreadsheet_Connection;

import android.util.Log;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking calls to the Apps Script web app: each posts one action with its parameters as a form and
 * returns the JSON object it answers, or null when the request or its JSON fails. Run them off the
 * main thread.
 */
public class Controller {
    public static final String TAG = "Controller";

    /** Posts action and its name/value pairs to the web app at url. */
    private static JSONObject post(String url, String action, String... namesAndValues) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder("action=").append(action);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
                body.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder answer = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    answer.append(line);
                }
            }
            return new JSONObject(answer.toString());
        } catch (IOException | JSONException e) {
            Log.i(TAG, action + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Stores a click counter under key; "result" is "Id already exist.." when the key is taken. */
    public static JSONObject Biggopti_Insert_View(String key, String counter) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "insertView", "id", key, "counter", counter);
    }

    /** The counter stored under key, as "previous_counter". */
    public static JSONObject read_biggopti_previous_data(String key) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "readView", "id", key);
    }

    public static JSONObject biggopti_update_new_data(String key, String counter) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "updateView", "id", key, "counter", counter);
    }
}
