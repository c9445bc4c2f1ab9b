/*
 * Fetches a web app URL from a Google Apps Script endpoint when a broadcast arrives and stores it
 * in Common.APP_SCRIPT_WEB_APP_URL. A request is sent only while Common.APP_IS_RUNNING is "Yes"
 * and the URL is still empty. Once a response fills the URL, later broadcasts send no request.
 */
package com.lanrera.tafhimul_quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrera.tafhimul_quran.Common.Common;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class BiggoptiScriptReceiver extends BroadcastReceiver {

    /**
     * The queue is static because each receiver instance lasts for only one onReceive call. All
     * broadcasts share it, and it is built lazily from the application context.
     */
    private static RequestQueue requestQueue;


    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context != null) {

            if (Common.APP_IS_RUNNING.equals("Yes")&& Common.APP_SCRIPT_WEB_APP_URL.equals("")) {
                sendRequestForScriptUrl(context);
            }
        }

    }

    private void sendRequestForScriptUrl(final Context context) {

        // The request is a plain GET, and the response is cached only in the Common field, never
        // by Volley.
        String callUrl = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?action=readAll";

        StringRequest strReq = new StringRequest(callUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        showJSONForScriptUrl(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        //caching prohibited
        strReq.setShouldCache(false);
        //timeout setup 100sec
        strReq.setRetryPolicy(
                new DefaultRetryPolicy(
                        100000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
        );
        //add queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(strReq);

    }


    //parse Json data and keep the web app URL
    private void showJSONForScriptUrl(String json) {
        // JsonParser exposes its results through the static uIds array, which is read right after
        // parseJSON.
        JsonParser pj = new JsonParser(json);
        pj.parseJSON();
        // Index 1 of the parsed ids holds the web app URL; a response with fewer than two entries
        // is ignored.
        if (JsonParser.uIds != null && JsonParser.uIds.length > 1 && JsonParser.uIds[1] != null) {
            Common.APP_SCRIPT_WEB_APP_URL = JsonParser.uIds[1];
        }
    }


}
