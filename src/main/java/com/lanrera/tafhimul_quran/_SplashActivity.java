/*
 * Starts the app from a full-screen splash. It schedules a broadcast to BiggoptiScriptReceiver
 * and, when online, fetches a records list from a web script. It then opens either the sura list,
 * when launched with a "data" extra, or the start screen after 300 ms. The fetched records are
 * scanned for two marker rows whose values are copied into static fields on Common. When the main
 * marker is found the splash finishes; otherwise the request is sent again. Online, the splash
 * stays open for that response to finish it, and offline it finishes right after launching the
 * next screen.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Common.PostsModel;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InternetConnection;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _SplashActivity extends AppCompatActivity {

    private Context mContext;
    String TAG="ActivitySplash";
    private RequestQueue requestQueue;

    /**
     * Each call builds a PendingIntent with request code 100 and FLAG_UPDATE_CURRENT, so a
     * matching one is updated and its alarm replaced rather than a second alarm added. The delay
     * depends on the API level: 30,000 ms (30 seconds) on 26 and up, and 3 hours (10,800,000 ms)
     * on 20 to 25 and on 19. Below 19 a repeating alarm fires now and then every 6 hours
     * (21,600,000 ms, within int range).
     */
    private void startServiceForScriptUrl() {
        AlarmManager alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent("com.lanrera.tafhimul_quran.biggopti.action.trigger");
            intent.setClass(this, BiggoptiScriptReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int min30=30*1000;
            try{
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis()+min30,pendingIntent);
            }catch (Exception e){
                Log.d("Alarm>=26", String.valueOf(e));
            }

        } else {

            Intent intent = new Intent(this, BiggoptiScriptReceiver.class);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour3=1000*60*60*3;
            int hour6=1000*60*60*6;
            if (Build.VERSION.SDK_INT > 19) {
                try {
                    alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + hour3, pendingIntent);
                }catch (IllegalStateException e){
                    Log.d("Alarm>19", String.valueOf(e));
                }
            } else if (Build.VERSION.SDK_INT == 19) {
                try {
                    // On API 19 plain set is used, which the system may batch and deliver later
                    // than the requested time.
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + hour3, pendingIntent);
                }catch(IllegalStateException e){
                    Log.d("Alarm==19", String.valueOf(e));
                }
            } else {
                try {
                    // Below 19 the first firing is immediate and later ones repeat every 6 hours
                    // until cancelled.
                    alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), hour6, pendingIntent);
                }catch (Exception e){
                    Log.d("Alarm<19", String.valueOf(e));
                }
            }
        }
    }
    /**
     * A successful response goes to the parser, which may call this method again. An error is only
     * logged and is not retried here beyond the retry policy below.
     */
    private void sendRequestForScriptUrl() {

        String URL="https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?action=readAll";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JsonParserForScriptUrl jsonParserForScriptUrl = new JsonParserForScriptUrl(response);
                jsonParserForScriptUrl.parseJSON();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "ForScript: 2 : sendRequestForScriptUrl Error");
            }
        });
        // Each attempt waits up to 30 seconds. With one retry and a backoff multiplier of 1, the
        // retry also gets 30 seconds, so one request can take about a minute before failing.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        // One request queue is created on first use and reused, including for each repeat made from parseJSON.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }

    private class JsonParserForScriptUrl {
        private String json;

        public JsonParserForScriptUrl(String json) {
            this.json = json;

        }
        private JSONArray users = null;

        /**
         * Expects a JSON object holding a records array. If a record lacks any of the keys read,
         * getString throws and the catch ends the whole parse, so neither Common field is updated
         * and no new request is sent. When several records carry the same marker, the last one
         * wins.
         */
        protected void parseJSON() {
            String pendingPostUrlTemp = null, webAppTemp = null;

            try {
                JSONObject jsonObject = new JSONObject(json);
                users = jsonObject.getJSONArray("records");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject objectInArray = users.getJSONObject(i);
                    String ids = objectInArray.getString("uId");

                    // Records with an empty uId are skipped entirely, including the marker checks.
                    if (!ids.isEmpty()) {
                        PostsModel player = new PostsModel();
                        //adding the values to player object

                        player.setIds(objectInArray.getString("uId"));
                        player.setName(objectInArray.getString("uName"));
                        player.setImageUrl(objectInArray.getString("uImage"));
                        player.setPhone(objectInArray.getString("uPhone"));
                        player.setWebUrl(objectInArray.getString("uWebUrl"));
                        player.setAdText(objectInArray.getString("uAdText"));
                        // A record whose uImage contains Running#MainBiggopti supplies the web app
                        // URL from its uId. One whose uWebUrl contains Running#PendingBiggopti
                        // supplies the pending post URL from its uName.
                        if(objectInArray.getString("uImage").contains("Running#MainBiggopti")){
                            webAppTemp=objectInArray.getString("uId");
                            Log.i(TAG, "ForScript: Running#MainBiggopti: "+webAppTemp);

                        }
                        if(objectInArray.getString("uWebUrl").contains("Running#PendingBiggopti")){
                            pendingPostUrlTemp=objectInArray.getString("uName");
                            Log.i(TAG, "ForScript: Running#PendingBiggopti: "+pendingPostUrlTemp);

                        }


                    }

                }
                // The pending URL is stored even when the main marker is missing. Only the main
                // marker decides between finishing the splash and asking again, so the request
                // repeats until a response carries that marker.
                if(pendingPostUrlTemp!=null){
                    Common.APP_SCRIPT_PENDING_POST_URL=pendingPostUrlTemp;

                }
                if(webAppTemp!=null){
                    Common.APP_SCRIPT_WEB_APP_URL=webAppTemp;
                    finish();
                }
                else{
                    sendRequestForScriptUrl();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeColors tmcls = new ThemeColors(this, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        mContext = this;
        startServiceForScriptUrl();
        // The alarm is scheduled on every create, but the script fetch runs only when a connection
        // is available.
        if (InternetConnection.checkConnection(this)) {
            sendRequestForScriptUrl();

        }
        //To take notification info(url) start---------------------------------------------
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            if (data != null) {
                String url = data.toString();
            }
        }

        String data;
        if (getIntent() != null) {
            // check if intent has extras
            if (getIntent().hasExtra("data")) {
                // has extras
                data = getIntent().getStringExtra("data");
                Toast.makeText(mContext, "data: " + data, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, _StartActivitySuraList.class).putExtra("fireBaseNotification", data);
                startActivity(intent);
                // Online, the splash stays open so the script response can finish it. Offline it
                // finishes at once, because no request was sent.
                if (!InternetConnection.checkConnection(this)) {
                    finish();
                }
            } else {
                // does not have extras
                beginActivity();
            }

        } else {
            beginActivity();
        }
        //To take notification info(url) end-----------------------------------------------

    }



    private void beginActivity() {
        // The 300 ms delay keeps the splash visible briefly before the start screen opens.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // setFlags replaces any earlier flags with REORDER_TO_FRONT, and addFlags then
                // adds NEW_TASK, so an existing _StartActivity in the task is brought forward
                // instead of stacked again.
                Intent intent = new Intent(mContext, _StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                overridePendingTransition(0, 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
                if (!InternetConnection.checkConnection(mContext)) {
                    finish();
                }
                overridePendingTransition(0, 0);
                handler.removeCallbacks(this);
            }
        }, 300);

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not sent after the
        // splash is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
