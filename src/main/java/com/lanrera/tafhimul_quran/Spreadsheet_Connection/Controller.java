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

    /** Posts action and its name/value pairs to the web app at url; a pair whose value is null is left out. */
    private static JSONObject post(String url, String action, String... namesAndValues) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder("action=").append(action);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                if (namesAndValues[i + 1] != null) {
                    body.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
                }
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

    /** A blood donor's record under the donor's id; "result" is "Id already exist.." when the id is taken. */
    public static JSONObject insertRegistration(String id, String record) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "insertRegistration", "id", id, "record", record);
    }

    public static JSONObject insertQuestion(String name, String question) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "insertQuestion", "name", name, "question", question);
    }

    /** The rows of one sheet of the web app, as the array under Keys.KEY_SHEET. */
    public static JSONObject readSheet(String sheet) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "readSheet", "sheet", sheet);
    }

    /** A new post, with its picture as Base64, into the posts that wait for the admin. */
    public static JSONObject insertPost(String name, String phone, String webUrl, String adText, String userId, String image) {
        return post(Common.APP_SCRIPT_PENDING_POST_URL, "insertPost", "uName", name, "uPhone", phone,
                "uWebUrl", webUrl, "uAdText", adText, "userID", userId, "image", image);
    }

    /** The posts that wait for the admin, as "records". */
    public static JSONObject readPendingPosts() {
        return post(Common.APP_SCRIPT_PENDING_POST_URL, "readPending");
    }

    public static JSONObject deletePendingPost(String postId) {
        return post(Common.APP_SCRIPT_PENDING_POST_URL, "deletePending", "postID", postId);
    }

    /** Puts a post that the admin accepted, with its picture as Base64, among the season's posts. */
    public static JSONObject publishPost(String uId, String name, String phone, String webUrl, String adText, String userId, String postId, String image) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "publishPost", "uId", uId, "uName", name, "uPhone", phone,
                "uWebUrl", webUrl, "uAdText", adText, "userID", userId, "postID", postId, "image", image);
    }

    /** The season's posts as "records", only those of userId or of date (dd.MM.yyyy) when given. */
    public static JSONObject readPosts(String userId, String date) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "readPosts", "userID", userId, "date", date);
    }

    /** "result" is "Liked#" and the poster's phone. */
    public static JSONObject insertLike(String postId, String userId) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "insertLike", "postID", postId, "userID", userId);
    }

    public static JSONObject insertComment(String postId, String userId, String comment) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "insertComment", "postID", postId, "userID", userId, "comment", comment);
    }

    public static JSONObject deleteComment(String commentId, String userId) {
        return post(Common.APP_SCRIPT_WEB_APP_URL, "deleteComment", "commentID", commentId, "userID", userId);
    }

    /**
     * The app's own web app, whose readAll the start reads; it keeps the crash reports, so that a
     * report reaches it though the start has not read the season's web app.
     */
    private static final String TAFHEEM_SCRIPT_URL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec";

    /** Keeps a crash report, its stack trace, under id; "result" is "Id already exist.." when the id is taken. */
    public static JSONObject SendStackTraceTafheemScript(String id, String body) {
        return post(TAFHEEM_SCRIPT_URL, "insertStackTrace", "id", id, "trace", body);
    }
}
