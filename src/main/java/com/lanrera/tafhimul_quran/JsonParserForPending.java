/*
 * Reads a JSON object whose "records" array lists posts and copies their fields into public static
 * arrays shared by all callers. The constructor only stores the text and the user id, so parseJSON
 * must run before the arrays are read. "FromAdmin" in any letter case fills all eight arrays with
 * every record. Any other id keeps only records whose userID matches exactly and fills four of the
 * arrays.
 */
package com.lanrera.tafhimul_quran;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserForPending {
    private JSONArray users = null;
    private String json;
    private String USERID;
    /**
     * Static, so each parse overwrites the arrays for every reader. Entries at the same index
     * describe the same record.
     */
    public static String[] uIds;
    public static String[] uNames;
    public static String[] uImages;
    public static String[] uPhones;
    public static String[] uWebUrl;
    public static String[] uAdText;
    public static String[] userId;
    public static String[] postId;

    /**
     * userID must be non-null; parseJSON calls methods on it outside the try block.
     */
    public JsonParserForPending(String json, String userID) {

        this.json = json;
        USERID = userID;
    }

    protected void parseJSON() {

        try {

            JSONObject jsonObj = new JSONObject(this.json);
            this.users = jsonObj.getJSONArray("records");
            // Admin mode is chosen by a case-insensitive comparison, so "fromadmin" also selects
            // it.
            if (USERID.equalsIgnoreCase("FromAdmin")) {

                // Every array gets the record count, so an index in one lines up with the same
                // record in the others.
                uIds = new String[this.users.length()];
                uNames = new String[this.users.length()];
                uImages = new String[this.users.length()];
                uPhones = new String[this.users.length()];
                uWebUrl = new String[this.users.length()];
                uAdText = new String[this.users.length()];
                userId = new String[this.users.length()];
                postId = new String[this.users.length()];
                // getString throws if a field is missing, and the catch below then empties all
                // the arrays.
                for (int i = 0; i < this.users.length(); ++i) {

                    JSONObject obj1 = this.users.getJSONObject(i);
                    uIds[i] = obj1.getString("uId");
                    uNames[i] = obj1.getString("uName");
                    uImages[i] = obj1.getString("uImage");
                    uPhones[i] = obj1.getString("uPhone");
                    uWebUrl[i] = obj1.getString("uWebUrl");
                    uAdText[i] = obj1.getString("uAdText");
                    userId[i] = obj1.getString("userID");
                    postId[i] = obj1.getString("postID");
                }
            } else {
                ArrayList<String> idList = new ArrayList<String>();
                ArrayList<String> nameList = new ArrayList<String>();
                ArrayList<String> imageList = new ArrayList<String>();
                ArrayList<String> adTextList = new ArrayList<String>();
                for (int j = 0; j < this.users.length(); ++j) {

                    JSONObject pobj1 = this.users.getJSONObject(j);
                    // The match is exact and case-sensitive. Example: three records with userID
                    // "42", "7" and "42" and USERID "42" give arrays of length 2.
                    if (USERID.equals(pobj1.getString("userID"))) {
                        idList.add(pobj1.getString("uId"));
                        nameList.add(pobj1.getString("uName"));
                        imageList.add(pobj1.getString("uImage"));
                        adTextList.add(pobj1.getString("uAdText"));
                    }
                }

                // Only these four arrays are rebuilt in this branch; uPhones, uWebUrl, userId and
                // postId keep whatever a previous parse left in them.
                uIds = new String[idList.size()];
                uNames = new String[nameList.size()];
                uImages = new String[imageList.size()];
                uAdText = new String[adTextList.size()];
                uIds = idList.toArray(uIds);
                uNames = nameList.toArray(uNames);
                uImages = imageList.toArray(uImages);
                uAdText = adTextList.toArray(uAdText);
                Log.i("pendingPosts", "parseJSON: 4 Or ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error in either branch, including invalid text or a missing "records" key,
            // leaves all eight arrays empty rather than partly filled.
            uIds = new String[0];
            uNames = new String[0];
            uImages = new String[0];
            uPhones = new String[0];
            uWebUrl = new String[0];
            uAdText = new String[0];
            userId = new String[0];
            postId = new String[0];
        }

    }
}
