/*
 * Lists the posts waiting for approval. Every onResume fetches them on a background task and fills
 * the list from JsonParserForPending's static arrays. Parsing fills those arrays, and
 * onPostExecute reads them right after, so both steps happen on the main thread in that order.
 */
package com.lanrera.tafhimul_quran;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import org.json.JSONObject;

/**
 * The admin's list of the posts that wait at Common.APP_SCRIPT_PENDING_POST_URL; each row's Send
 * opens BigptiAddPanelForAdmin, which publishes or rejects it. The list is read again on return.
 */
public class BiggoptiPendingForAdmin extends AppCompatActivity {

    ListView pendingListView;
    TextView txtNoPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.biggopti_pending_for_admin);
        setTitle("Pending Posts");
        pendingListView = findViewById(R.id.pendingListView);
        txtNoPending = findViewById(R.id.txtNoPending);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume, not just in onCreate, refreshes the list after a post has been
        // published or rejected on the next screen.
        new readPendingTask().execute();
    }

    class readPendingTask extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... voids) {
            return Controller.readPendingPosts();
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            // With no answer the notice shows and the previous list stays.
            if (answer == null) {
                Toast.makeText(BiggoptiPendingForAdmin.this, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
                return;
            }
            // parseJSON fills static arrays that the adapter below reads straight away, so parsing
            // must come first.
            new JsonParserForPending(answer.toString(), "FromAdmin").parseJSON();
            pendingListView.setAdapter(new BiggoptiListAdapter(BiggoptiPendingForAdmin.this, JsonParserForPending.uIds,
                    JsonParserForPending.uNames, JsonParserForPending.userId, JsonParserForPending.postId,
                    JsonParserForPending.uImages, JsonParserForPending.uPhones, JsonParserForPending.uWebUrl,
                    JsonParserForPending.uAdText));
            // The empty-list text depends only on the length of uIds, so the other arrays are
            // expected to have the same length.
            txtNoPending.setVisibility(JsonParserForPending.uIds.length == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
