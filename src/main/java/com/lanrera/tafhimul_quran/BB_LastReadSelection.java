/*
 * Offers two buttons that open B_Character_List: one fresh, and one with an extra asking for the
 * last clicked character. The last-read button works only when "LastReadingCharacterTrue" is in
 * the default preferences, and onResume re-reads that value each time the screen comes back. The
 * theme is picked from "Night" before the layout is set. PrayerSendReq fetches today's prayer
 * timings for a coordinate through a Volley queue and saves five of them, plus an "exists" marker,
 * to the same preferences. onDestroy stops that queue.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

public class BB_LastReadSelection extends AppCompatActivity {

    Context mContext;
    /**
     * Null means no last read has been recorded yet. It is refreshed in onResume.
     */
    String lastReadingCharacterTrue;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    RequestQueue queue;
    JsonObjectRequest JOReq;
    int night;
    Button btnLastRead,btnNewRead;
    TextView txtFajrTime,txtSunriseTime,txtDhuhrTime,txtAsrTime,txtMaghribTime,txtEshaTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        night=sharedPreferences.getInt("Night",0);

        // The theme has to be set before setContentView for the layout to pick it up.
        if(night!=0){
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else{
            // The ThemeColors instance is not stored; it is only constructed here.
            ThemeColors themeColors= new ThemeColors(this,false);
        }
        setContentView(R.layout.bb_last_read_selection);
        setTitle("বিষয় অভিধান");
        mContext = this;
        btnLastRead= findViewById(R.id.btnLastRead);
        btnNewRead= findViewById(R.id.btnNewRead);


        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();

        btnLastRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume has already run before any click can arrive, so this value reflects the
                // current preferences.
                if (lastReadingCharacterTrue != null) {
                    Intent intent= new Intent(mContext, B_Character_List.class);
                    // The extra's key and value are the same string.
                    intent.putExtra("showLastClickedCharacter","showLastClickedCharacter");
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "You Haven't Any Last Read Yet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnNewRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              final  Intent  intent = new Intent(mContext, B_Character_List.class);
              startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        // This is re-read on every resume, so a last read saved on another screen is seen once the
        // user returns here.
        lastReadingCharacterTrue=settings.getString("LastReadingCharacterTrue",null);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped and set to null, so a later PrayerSendReq call would build a fresh
        // queue.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    String fajr;
    String zuhr;
    String azanMaghrib;
    String sunrise;
    String sunset;
    public void PrayerSendReq(double latitude, double longitude){
        // The path puts the current Unix time in seconds, so the timings are for today. The
        // timezone string is the device's default time zone.
        String url="http://api.aladhan.com/timings/"+System.currentTimeMillis() / 1000L+"?latitude="+latitude+"&longitude="+longitude+"&timezonestring="+TimeZone.getDefault().getID()+"&method=7";
        Log.d("Prayer url : ",url);
        // The request queue is created once and reused by later calls.
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        JOReq = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("prayer resJson", response.toString());
                        // If "data" or "timings" is missing, timings stays an empty object. The
                        // first getString below then throws, and that exception is caught, so
                        // nothing is applied.
                        JSONObject timings = new JSONObject();
                        try {
                            timings= response.getJSONObject("data").getJSONObject("timings");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(timings!=null){
                            Log.d("Last JO : ", timings.toString());
                            try {
                                // Each value is put into the shared editor as it is read. If a
                                // later key is missing, apply() is skipped, but the earlier puts
                                // stay pending in the editor and will be saved by the next apply()
                                // made through it.
                                fajr=timings.getString("Fajr");
                                editor.putString("fajr", fajr);
                                sunrise=timings.getString("Sunrise");
                                editor.putString("sunrise", sunrise);
                                zuhr=timings.getString("Dhuhr");
                                editor.putString("zuhr", zuhr);
                                azanMaghrib=timings.getString("Maghrib");
                                editor.putString("azanMaghrib", azanMaghrib);
                                sunset=timings.getString("Sunset");
                                editor.putString("sunset", sunset);

                                // "exists" is written only after all five timings have been read,
                                // so its presence marks a full set.
                                editor.putString("exists","sth");
                                editor.apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each error type is matched but left empty, so a failed request leaves
                        // the stored timings unchanged.
                        if (error instanceof TimeoutError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof NetworkError) {
                        } else if (error instanceof ParseError) {
                        }
                    }
                }
        );

        // The request runs asynchronously; Volley delivers the listeners above on the main thread.
        queue.add(JOReq);
    }
}
