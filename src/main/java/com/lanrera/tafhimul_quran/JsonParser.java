package com.lanrera.tafhimul_quran;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the web app's readAll answer, a JSON object with a "records" array, into the shared uIds
 * array, one entry for each record in order.
 */
public class JsonParser {
    public static String[] uIds;
    private String json;

    public JsonParser(String json) {
        this.json = json;
    }

    protected void parseJSON() {
        try {
            JSONArray users = new JSONObject(this.json).getJSONArray("records");
            uIds = new String[users.length()];
            for (int i = 0; i < users.length(); ++i) {
                uIds[i] = users.getJSONObject(i).getString("uId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
