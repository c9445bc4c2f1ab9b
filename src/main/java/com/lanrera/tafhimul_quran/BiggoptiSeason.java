/*
 * Shows a list of post seasons fetched as JSON from a Google Apps Script web app through Volley.
 * onCreate shows a progress dialog and sends the request. The response goes to
 * JsonParserForScriptUrl, which keeps rows whose uImage names a season, stores two marker values
 * in static fields of Common, and hands the list to SeasonLisAdapter. Network and parse failures
 * show a reload icon that repeats the request. Tapping a Running or Completed season stores its
 * uId in Common.APP_SCRIPT_WEB_APP_URL, then chooseWhich opens a dialog whose buttons start three
 * other activities.
 */
package com.lanrera.tafhimul_quran;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Common.PostsModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiggoptiSeason extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the dialogs, toasts and adapter all use it.
     */
    Context mContext;
    SharedPreferences settings;
    ProgressDialog progressDialog;
    ListView seasonListView;
    /**
     * Replaced by a new list on every parse; the previous list is cleared first.
     */
    ArrayList<PostsModel> scriptList;
    /**
     * Hidden whenever a response arrives and shown again on each failure path, so the user can
     * retry.
     */
    ImageView imgReload;
    int night;
    TextView txtSeasonHeading;
    String TAG = "SeasonBiggopti";
    /**
     * Created by the first request and reused for reloads; stopped in onDestroy.
     */
    RequestQueue requestQueue;


    /**
     * The method is static and keeps no state, so any context that can host a dialog works. Both
     * buttons have null listeners, so each one just closes the dialog.
     */
    public static void seasonInformation(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Season Information");
        String str = " \u0986\u09b2\u09b9\u09be\u09ae\u09a6\u09c1\u09b2\u09bf\u09b2\u09cd\u09b2\u09be\u09b9, \u0986\u09ae\u09b0\u09be \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u09b8\u09bf\u099c\u09a8\u09c7 \u09aa\u09cd\u09b0\u09be\u09df \u09e8,\u09ea\u09ed,\u09e6\u09e6\u09e6 \u09aa\u09cb\u09b8\u09cd\u099f \u0997\u09cd\u09b0\u09b9\u09a3 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09cb, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u098f\u0995\u099f\u09bf \u09b8\u09bf\u099c\u09a8 \u09af\u0996\u09a8 \u09b6\u09c7\u09b7 \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7, \u09a4\u0996\u09a8 \u0985\u099f\u09cb\u09ae\u09c7\u099f\u09bf\u0995 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u09b8\u09bf\u099c\u09a8 \u09b0\u09be\u09a8\u09bf\u0982 \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u098f\u09ac\u0982 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cb\u09b7\u09cd\u099f \u09ac\u09c1\u0995\u09c7 \u0985\u099f\u09cb\u09ae\u09c7\u099f\u09bf\u0995 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u09b8\u09bf\u099c\u09a8\u09c7\u09b0 \u09aa\u09cb\u09b7\u09cd\u099f \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09aa\u09c2\u09b0\u09cd\u09ac\u09ac\u09b0\u09cd\u09a4\u09c0 Completed \u09b8\u09bf\u099c\u09a8\u09c7\u09b0 \u09aa\u09cb\u09b8\u09cd\u099f \u09a6\u09c7\u0996\u09be\u09b0 \u09aa\u09a6\u09cd\u09a7\u09a4\u09bf:  \u09af\u09c7\u09ae\u09a8 \u098f\u0996\u09a8 \u09e7 \u09a8\u0982 \u09b8\u09bf\u099c\u09a8 \u099a\u09b2\u099b\u09c7, \u09af\u0996\u09a8 \u09e7 \u09a8\u0982  \u09b8\u09bf\u099c\u09a8 \u09b6\u09c7\u09b7 \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7, \u09a4\u0996\u09a8 \u09a6\u09c1\u0987 \u09a8\u0982 \u09b8\u09bf\u099c\u09a8 \u099a\u09be\u09b2\u09c1 \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u0964 \u09a4\u0996\u09a8 \u0986\u09aa\u09a8\u09bf \u09e8 \u09a8\u0982 \u09b8\u09bf\u099c\u09a8 \u098f\u09b0 \u09aa\u09cb\u09b7\u09cd\u099f Post Book \u098f \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8 \u0964 \u0995\u09bf\u09a8\u09cd\u09a4\u09c1 \u09a4\u0996\u09a8 \u0986\u09aa\u09a8\u09bf \u09af\u09a6\u09bf \u09b8\u09bf\u099c\u09a8 \u09e7 \u09a6\u09c7\u0996\u09a4\u09c7 \u099a\u09be\u09a8, \u09a4\u0996\u09a8 \u09a8\u09bf\u099a\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09a5\u09c7\u0995\u09c7 Season 1  \u098f\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7  \u09e7 \u09a8\u0982 \u09b8\u09bf\u099c\u09a8\u09c7\u09b0 \u09aa\u09cb\u09b7\u09cd\u099f\u0997\u09c1\u09b2\u09cb \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u098f\u09ad\u09be\u09ac\u09c7 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u09b8\u09bf\u099c\u09a8 \u09b6\u09c7\u09b7 \u09b9\u09df\u09c7 \u0997\u09c7\u09b2\u09c7\u0993 \u0986\u09aa\u09a8\u09bf \u09aa\u09c2\u09b0\u09cd\u09ac\u09ac\u09b0\u09cd\u09a4\u09c0 \u09b8\u09bf\u099c\u09a8\u09c7\u09b0 \u09aa\u09cb\u09b7\u09cd\u099f \u0997\u09c1\u09b2\u09cb \u0986\u09ac\u09be\u09b0 Post Book - \u098f \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09ac\u09c7\u09a8, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u09ac\u09bf:\u09a6\u09cd\u09b0: Running Season \u09a8\u09c0\u09b2 \u0995\u09be\u09b2\u09be\u09b0\u09c7, Completed Season \u09b8\u09ac\u09c1\u099c \u0995\u09be\u09b2\u09be\u09b0\u09c7 \u098f\u09ac\u0982   Upcoming Season \u0995\u09be\u09b2\u09cb \u0995\u09be\u09b2\u09be\u09b0\u09c7 \u09a6\u09c7\u0996\u09be \u09af\u09be\u09ac\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u09ae\u09b9\u09be\u09a8 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09bf\u0995\u099f \u0995\u09dc\u099c\u09cb\u09dc\u09c7 \u09aa\u09cd\u09b0\u09be\u09b0\u09cd\u09a5\u09a8\u09be \u09ae\u09b9\u09be\u09a8  \u0986\u09b2\u09cd\u09b2\u09be\u09b9 \u09b0\u09be\u09ac\u09cd\u09ac\u09c1\u09b2 \u0986\u09b2\u09be\u09ae\u09c0\u09a8 \u09af\u09c7\u09a8 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u098f\u0987  \u0989\u09a6\u09cd\u09af\u09cb\u0997\u0995\u09c7 \u09b8\u09ab\u09b2 \u0995\u09b0\u09c7\u09a8, \u098f\u09ac\u0982 \u098f\u0987 \u0989\u09a6\u09cd\u09af\u09cb\u0997\u0995\u09c7 \u09a6\u09cd\u09ac\u09c0\u09a8\u09c7\u09b0 \u09aa\u09cd\u09b0\u099a\u09be\u09b0 \u0993 \u09aa\u09cd\u09b0\u09b8\u09be\u09b0\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u0995\u09ac\u09c1\u09b2 \u0995\u09b0\u09c7 \u09a8\u09c7\u09a8\u0964 \u0986\u09ae\u09c0\u09a8\u0964 ";
        builder.setMessage(str);
        builder.setPositiveButton("OK", null);
        builder.setNeutralButton("Cancel", null);
        AlertDialog create = builder.create();
        create.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.biggopti_season);

        mContext = this;
        this.setTitle("Post Book Seasons");
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Created once and reused by every load, so reloadAgain shows the same instance again.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Loading......");
        progressDialog.setMessage("Please wait a moment.....");
        seasonListView = findViewById(R.id.seasonListView);


        // find reload view
        imgReload = findViewById(R.id.imgReload);
        imgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadAgain();
            }
        });

        txtSeasonHeading = findViewById(R.id.txtSeasonHeading);
        txtSeasonHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seasonInformation(mContext);
            }
        });


        // The dialog stays up until parseJSON handles the response or the request fails; every
        // path ends in dismissDialog.
        progressDialog.show();
        sendRequestForScriptUrl();
    }

    /**
     * Runs when the reload icon is tapped. Dismissing before showing leaves a single visible
     * dialog even if an earlier load still has it up. The new request goes on the same queue as
     * before.
     */
    void reloadAgain() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (progressDialog != null)
            progressDialog.show();

        sendRequestForScriptUrl();
    }

    /**
     * The isShowing guard turns repeated calls into no-ops, so every response path can call it
     * without tracking state.
     */
    void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed after the
        // activity is gone. The null check covers a destroy that happens before any request has
        // created the queue.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    private void sendRequestForScriptUrl() {
        // readAll is expected to return a JSON object whose "records" array parseJSON reads.
        String ForScript = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?action=readAll";
        // This constructor issues a GET. Volley delivers both listeners on the main thread, which
        // lets them touch views.
        StringRequest stringRequest = new StringRequest(ForScript,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs on the main thread, since Volley delivers this callback
                        // there, so the list adapter can be set directly.
                        // The reload icon is hidden on any response; parseJSON shows it again if
                        // the response cannot be used.
                        imgReload.setVisibility(View.GONE);
                        JsonParserForScriptUrl parser = new JsonParserForScriptUrl(response);
                        parser.parseJSON();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors, error status codes and timeouts after the retry all
                        // arrive here; the user gets a toast and the reload icon.
                        Toast.makeText(mContext, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
                        dismissDialog();
                        imgReload.setVisibility(View.VISIBLE);

                    }
                });
        // Each attempt waits up to 30000 ms. Volley's defaults are one retry and a backoff
        // multiplier of 1, so the retry's timeout grows by 30000 × 1 to 60000 ms before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        /* Instantiate the RequestQueue once and reuse it. */
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        /* Add the request to the RequestQueue. */
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a fresh chooser dialog from the season_to_choose_post layout on each tap. Its three
     * buttons start BiggoptiShow, BiggoptiShowProfile and BiggoptiDateWise. The buttons do not
     * dismiss the dialog, so it is still open when the user comes back. The caller sets
     * Common.APP_SCRIPT_WEB_APP_URL first, so the season is already chosen when an activity
     * starts.
     */
    private void chooseWhich(String typeString) {

        View view;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.season_to_choose_post, null);

        Button btnAllPost = view.findViewById(R.id.btnAllPost);
        Button btnYourPost = view.findViewById(R.id.btnYourPost);
        Button btnSearchByDate = view.findViewById(R.id.btnSearchByDate);

        // typeString is the bare season label, for example "Season 1", which gives the title
        // "Season 1 : ".
        builder.setTitle(typeString + " : " );
        builder.setView(view);
        builder.setPositiveButton("Ok", null);
        builder.setNeutralButton("Cancel", null);

        btnAllPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BiggoptiSeason.this, BiggoptiShow.class));
            }
        });

        btnYourPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BiggoptiSeason.this, BiggoptiShowProfile.class));
            }
        });

        btnSearchByDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BiggoptiSeason.this, BiggoptiDateWise.class));
            }
        });

        builder.create().show();
    }


    /**
     * Wraps one response body. A new instance is made per response and parseJSON is called once on
     * the main thread, because it sets the adapter and changes views.
     */
    private class JsonParserForScriptUrl {

        private String json;
        private JSONArray users = null;

        public JsonParserForScriptUrl(String json) {
            this.json = json;
        }

        protected void parseJSON() {
            // Clearing empties the old list, which an adapter set by an earlier parse still
            // references, before the field gets a new list.
            if (scriptList != null)
                scriptList.clear();

            scriptList = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(json);
                // A body that is not a JSON object, or that has no "records" array, throws here.
                // It lands in the catch below, which shows the reload icon without a toast.
                users = jsonObject.getJSONArray("records");

                JSONArray jsonArray = new JSONArray();

                for (int i = users.length() - 1; i >= 0; i--) {
                    try {
                        JSONObject obj = users.getJSONObject(i);
                        jsonArray.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i(TAG, "parseJSON: Error: " + e.getMessage());
                    }
                }

                // Both stay null unless a marker row is found; when several rows match, the last
                // one wins.
                String runningPending = null, forMain = null;

                for (int i = 0; i < users.length(); i++) {
                    JSONObject jo = users.getJSONObject(i);

                    // A row without a uId key throws and aborts the whole parse. Rows with an
                    // empty uId are skipped, including for the marker checks.
                    if (!jo.getString("uId").isEmpty()) {

                        PostsModel scriptUrlsModel = new PostsModel();

                        scriptUrlsModel.setIds(jo.getString("uId"));
                        scriptUrlsModel.setName(jo.getString("uName"));
                        scriptUrlsModel.setImageUrl(jo.getString("uImage"));
                        scriptUrlsModel.setPhone(jo.getString("uPhone"));
                        scriptUrlsModel.setWebUrl(jo.getString("uWebUrl"));
                        scriptUrlsModel.setAdText(jo.getString("uAdText"));

                        // The uImage text decides which rows are listed, and up to its first '#'
                        // it is also the label SeasonLisAdapter displays.
                        String str = jo.getString("uImage");

                        // A row whose uImage holds Running#MainBiggopti supplies the default web
                        // app id from its uId.
                        if (str.contains("Running#MainBiggopti")) {
                            forMain = jo.getString("uId");
                            Log.i(TAG, "ForScript: " + "Running#MainBiggopti" + ": " + forMain);
                        }

                        // The pending marker is read from uWebUrl, and its value comes from uName,
                        // unlike the main marker.
                        if (jo.getString("uWebUrl").contains("Running#PendingBiggopti")) {
                            runningPending = jo.getString("uName");
                            Log.i(TAG, "ForScript: " + "Running#PendingBiggopti" + ": " + runningPending);
                        }

                        // The match is case-sensitive. A marker row whose uImage also contains
                        // Season is listed too. Rows keep their server order.
                        if (str.contains("Season"))
                            scriptList.add(scriptUrlsModel);

                    }

                }


                // Without a pending marker row, Common keeps whatever value it held before.
                if (runningPending != null) {
                    Common.APP_SCRIPT_PENDING_POST_URL = runningPending;
                }
                // The list is shown only when the main marker was found. Otherwise the parsed
                // seasons are not shown, and the user gets the same toast and reload icon as for a
                // network error.
                if (forMain != null) {
                    Common.APP_SCRIPT_WEB_APP_URL = forMain;
                    // A new adapter is made per parse, over the list built above.
                    SeasonLisAdapter seasonDetailsAdapter = new SeasonLisAdapter(mContext, R.layout.season_list_item, scriptList);
                    seasonListView.setAdapter(seasonDetailsAdapter);
                    dismissDialog();
                } else {
                    Toast.makeText(mContext, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
                    dismissDialog();
                    imgReload.setVisibility(View.VISIBLE);
                }


            } catch (JSONException e) {
                // A missing key in any row also ends here. scriptList then holds the rows added
                // before that row, and no new adapter is set.
                e.printStackTrace();
                dismissDialog();
                imgReload.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Renders each season row as one TextView. The text color shows the season's status, and a tap
     * selects that season.
     */
    private class SeasonLisAdapter extends ArrayAdapter<PostsModel> {

        private Context mContext;
        private int resourceLayout;
        int click = 0;

        public SeasonLisAdapter(Context mContext, int resource, List<PostsModel> items) {
            super(mContext, resource, items);
            resourceLayout = resource;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused, and only a null convertView inflates season_list_item, so
            // every row must come from that layout.
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.season_list_item, null);
            }

            TextView txtSeason;
            txtSeason = view.findViewById(R.id.txtSeason);


            final PostsModel p = getItem(position);

            if (p != null) {

                // Removes everything from the first '#' to the end: "Season 2: Completed#x"
                // becomes "Season 2: Completed".
                String str = p.getImageUrl().replaceAll("#.*", "");
                txtSeason.setText(str);

                // These checks ignore case and run in order, so a label holding both words is
                // green. Running is blue, and anything else, an upcoming season, is black.
                if (str.toLowerCase().contains("Completed".toLowerCase())) {
                    txtSeason.setTextColor(ContextCompat.getColor(mContext, R.color.dark_green));
                } else if (str.toLowerCase().contains("Running".toLowerCase())) {
                    txtSeason.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue));
                } else {
                    txtSeason.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }

                // A new listener is set on every bind, replacing the one from a recycled row, so a
                // tap always acts on the item at this position.
                txtSeason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the color checks, this match is case-sensitive; labels without
                        // either word only get a toast.
                        if (str.contains("Running") || str.contains("Completed")) {
                            // Overrides the main id that parseJSON stored, so the chosen season's
                            // uId is in Common before the chooser opens.
                            Common.APP_SCRIPT_WEB_APP_URL = p.getIds();
                            Log.i(TAG, "onClick: " + Common.APP_SCRIPT_WEB_APP_URL);
                            // Cuts from the first ':' on; for example "Season 2: Completed"
                            // becomes "Season 2" for the dialog title.
                            chooseWhich(str.replaceAll(":.*", ""));
                        } else {
                            Toast.makeText(mContext, "Upcoming InshaAllah.", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }

            return view;
        }
    }
}
