/*
 * Lets the user choose the location that prayer-time alarms use, then saves it and opens
 * _Start_Auto_Azan_Activity_One. There are three ways to choose: a country list, a tap on a Google
 * Maps view, or, when nothing has been saved yet, a country name fetched from a web page by a
 * Jsoup background thread. That country name is turned into coordinates by loading a maps place
 * URL in a hidden WebView and reading the numbers after "@" in the URL it ends up on. The paths
 * share the static Common.mLastLocation, which setLocation replaces and setMarker and the camera
 * moves read. They also share the preference keys latitude, longitude, currentCountryName,
 * countryLatLongSetForFirstTime and SavedFromTapOnMap, which every save path writes together.
 */
package com.lanrera.tafhimul_quran.ramadanalarm;

import static com.lanrera.tafhimul_quran.Common.Common.mLastLocation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanrera.tafhimul_quran.AdapterWorldWide;
import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.ThemeColors;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Implements OnMapReadyCallback so that loadMap can pass this activity to getMapAsync, and
 * onMapReady then receives the map. Every map call elsewhere checks mMap for null, because that
 * callback may not have happened yet.
 */
public class GoToSalatTime extends AppCompatActivity implements OnMapReadyCallback {
    WebView browser;
    /**
     * currentCountry is the name saved with the coordinates; the background thread, onListClick
     * and setLocationFromSharedPreference each set it. getCurrentCountry carries the fetched name
     * from the worker thread to the UI runnable and is reset to "" once used.
     */
    String currentCountry = "", getCurrentCountry = "";
    String ONE_COUNTRY_NAME;
    String TAP_LAT = "";
    String TAP_LON = "";
    TextView tvCountry;
    Button btnCountryName, btnRules;
    LinearLayout linerLayout;
    private ProgressDialog progressDialog;
    SharedPreferences.Editor editor;
    int oneCountryFinished = 0;
    Context mContext;
    String TAG = "GoToSalatTimes";
    Button startSalatTimes;
    /**
     * Night-mode preference read in onCreate; any nonzero value selects the dark theme.
     */
    int night;
    String[] countryNamesArray_exact;
    /**
     * Raw entries from R.array.countries, split on "#" into name, latitude and longitude.
     * showCountryList fills it, and onListClick indexes it, so the list must be loaded before a
     * selection is handled.
     */
    String[] countryArray;
    ArrayList<String> ALL_COUNTRY_AND_LATLANG_LIST;
    GoogleMap mMap;
    /**
     * The single map marker: setMarker creates it on the first call and only moves it afterwards.
     */
    Marker personMarker;
    SharedPreferences settings;
    MarkerOptions markerOptions;
    SupportMapFragment mapFragment;
    /**
     * Set when a country is picked from the list. onPageFinished uses it to decide whether to show
     * the wait toasts, and clears it once it has moved the map.
     */
    boolean isFromCountrySet = false;
    /**
     * Makes onMapReady restore the saved location only the first time it runs on this activity
     * instance.
     */
    boolean isFirstCreate = true;

    /**
     * Reverse-geocodes one match and joins eight address fields with commas. An absent field is
     * appended as the text "null", which the final replace removes. For example, an address line
     * L, country C, code CC, area A, then null, null, town T, null becomes "L,C,CC,A,,,T,". If
     * there is no match or an IOException occurs, currentCountry is returned instead.
     */
    public String getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String add = "";
        try {
            // Asks for at most one result. An empty or null list falls through to the
            // currentCountry fallback below.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return currentCountry;
            }
            android.location.Address obj = addresses.get(0);
            add = obj.getAddressLine(0);
            add += "," + obj.getCountryName();
            add += "," + obj.getCountryCode();
            add += "," + obj.getAdminArea();
            add += "," + obj.getPostalCode();
            add += "," + obj.getSubAdminArea();
            add += "," + obj.getLocality();//district
            add += "," + obj.getSubThoroughfare();


            Log.v(TAG, "Address" + add);

        } catch (IOException e) {
            e.printStackTrace();
            return currentCountry;
        }
        // Removes every "null" piece in one pass. Empty fields therefore leave runs of commas,
        // which onMapClick then shortens.
        return add.replace("null", "");
    }

    /**
     * Calls hideSoftInputFromWindow with both the view's own window token and its application
     * window token, so the keyboard is hidden whichever window holds the input.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Applies a country chosen in the dialog. It shows the name, strips the numeric prefix, parses
     * coordinates from the countryArray entry at the same index, and moves the camera to zoom 8
     * with the marker, if the map is ready.
     */
    private void onListClick(String name, int i) {
        tvCountry.setText(name);
        isFromCountrySet = true;
        // Removes each "digits then dot" run. For example "12. Name" becomes " Name", keeping the
        // space that followed the dot.
        name = name.replaceAll("\\d+\\.", "");
        ONE_COUNTRY_NAME = currentCountry = name;
        // Requires countryArray to be loaded and the entry to have at least three "#" parts.
        // items[1] is the latitude and items[2] the longitude, both passed to setLocation as
        // strings.
        String[] items = countryArray[i].split("#");
        setLocation(items[1], items[2]);
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
                    mLastLocation.getLongitude()), 8.0f));
            setMarker();
            Log.i(TAG, "onPageFinished: setLocation  mMap NOt Null: Location:  " + mLastLocation.toString());
        }
    }

    /**
     * Builds the country picker: a ListView and an AutoCompleteTextView over the same names, in
     * countryArray order. A row tap and the Go button both end in onListClick, then close the
     * dialog. The list scroll position is restored from "countryListPosition_gt" and saved again
     * on cancel or dismiss.
     */
    private void showCountryList() {
        ALL_COUNTRY_AND_LATLANG_LIST = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.WordMeaningTheme);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.country_name_layout, null);
        ListView countryListView = view.findViewById(R.id.countryListView);
        countryListView.setDividerHeight(0);
        final AutoCompleteTextView etAutoComplete = view.findViewById(R.id.etAutoComplete);
        final Button btnCountry = view.findViewById(R.id.btnGo);
        builder.setTitle("Select Country:");
        // Reloads the resource every time the dialog opens, so countryArray and nameListPure
        // always share the same order.
        countryArray = getResources().getStringArray(R.array.countries);
        final ArrayList<String> nameListPure = new ArrayList<>();
        for (String item : countryArray) {
            String[] items = item.split("#");
            nameListPure.add(items[0]);
        }
        String[] adapterItem = nameListPure.toArray(new String[nameListPure.size()]);
        final AdapterWorldWide adapterCountries = new AdapterWorldWide(mContext, R.layout.list_item_world_wide_layout,
                R.id.txtView, adapterItem);
        countryListView.setAdapter(adapterCountries);
        etAutoComplete.setAdapter(new AdapterWorldWide(mContext, R.layout.list_item_world_wide_layout,
                R.id.txtView, adapterItem));


        etAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                String selectedItem = (etAutoComplete.getAdapter().getItem(pos).toString());
                Toast.makeText(mContext, "Now Click On Go Button", Toast.LENGTH_SHORT).show();
                // Picking a suggestion only scrolls the list to the matching name; it applies
                // nothing until Go or a row tap.
                int position = nameListPure.indexOf(selectedItem);
                countryListView.setSelection(position);
            }
        });

        etAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                // Focus changes that happen while the window is not visible are ignored, so the
                // drop-down is not shown or dismissed then.
                if (v.getWindowVisibility() != View.VISIBLE) {
                    return;
                }
                if (focused) {
                    ((AutoCompleteTextView) v).showDropDown();
                    hideKeyboard(v);
                } else {
                    ((AutoCompleteTextView) v).dismissDropDown();
                    hideKeyboard(v);
                }
            }
        });
        etAutoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAutoComplete.showDropDown();
            }
        });
        // Starts at the first visible row saved by the cancel and dismiss listeners, or at row 0
        // the first time.
        countryListView.setSelection(settings.getInt("countryListPosition_gt", 0));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                editor.putInt("countryListPosition_gt",
                        countryListView.getFirstVisiblePosition());
                editor.apply();
            }
        });
        // setOnDismissListener on AlertDialog.Builder needs API 17. On older devices only
        // cancelling saves the position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editor.putInt("countryListPosition_gt",
                            countryListView.getFirstVisiblePosition());
                    editor.apply();
                }
            });
        }
        // "Cancel" sits in the positive button slot with no listener, so pressing it just closes
        // the dialog.
        builder.setPositiveButton("Cancel", null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        // The list adapter was built from nameListPure in countryArray order, so the row position
        // i is used directly as the countryArray index.
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                String selectedItem = (countryListView.getAdapter().getItem(i).toString());
                Toast.makeText(getApplicationContext(), selectedItem, Toast.LENGTH_SHORT).show();
                onListClick(selectedItem, i);
                dialog.dismiss();
            }
        });

        btnCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is accepted only if it contains a "digits, dot, space" prefix and also
                // equals a list entry exactly. For example "3. Name" passes only if that exact
                // string is in nameListPure; any other text shows the long toast.
                String country = etAutoComplete.getText().toString().trim();
                // Entries of the list start with a number, e.g. "12. "
                String regex = "\\d+\\. ";
                Matcher m = Pattern.compile(regex).matcher(country);
                if (m.find() && nameListPure.indexOf(country) >= 0) {// match found in the input
                    int pos = nameListPure.indexOf(country);
                    onListClick(country, pos);
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "Must Select a CountryName From The list or From The DropDown.", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setPositiveButton("Cancel", null);
        dialog.show();
    }

    /**
     * Resolves a place URL into coordinates. It creates a WebView that is never added to the
     * layout, with JavaScript on and images, DOM storage, caching, geolocation and zoom off, and
     * loads the URL in it. onPageFinished reads the latitude and longitude from the finished URL,
     * saves them and moves the map.
     */
    private void getLocationfromGoogleMapWebsite(final String url) {
        startProgress();
        browser = new WebView(this);
        browser.setVisibility(View.INVISIBLE);
        browser.setLayerType(View.LAYER_TYPE_NONE, null);
        browser.getSettings().setBlockNetworkImage(true);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setDomStorageEnabled(false);
        browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        browser.getSettings().setLoadsImagesAutomatically(false);
        browser.getSettings().setGeolocationEnabled(false);
        browser.getSettings().setSupportZoom(false);
        browser.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         // Shows the progress dialog again at every page start,
                                         // since a page load may pass through several URLs.
                                         progressDialog.show();
                                         super.onPageStarted(view, url, favicon);
                                     }

                                     @Override
                                     public void onLoadResource(WebView view, String url) {
                                         super.onLoadResource(view, url);
                                     }

                                     @Override
                                     public void onPageCommitVisible(WebView view, String url) {
                                         super.onPageCommitVisible(view, url);
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         try {
                                             // The resolved maps URL carries the coordinates after "@"
                                             if (url.contains("@")) {

                                                 String urlPart2 = url.split("@")[1];
                                                 String[] urlPart = urlPart2.split(",");
                                                 String urlLat = urlPart[0];
                                                 String urlLon = urlPart[1];

                                                 Log.i(TAG, "pf UrlLoaded is: setLocation : 7" + url);
                                                 Log.i(TAG, "pf : UrlLat setLocation : 5: lat is: " + urlLat);
                                                 Log.i(TAG, "pf : UrlLon setLocation : 6:  Lon is: " + urlLon);
                                                 // Saves the raw strings before setLocation parses
                                                 // them, so what is stored is exactly what the URL
                                                 // held.
                                                 editor.putString("latitude", urlLat);
                                                 editor.putString("longitude", urlLon);
                                                 editor.putString("currentCountryName", currentCountry);
                                                 editor.putString("countryLatLongSetForFirstTime", "ok");
                                                 editor.putBoolean("SavedFromTapOnMap", false);
                                                 Log.i(TAG, "onPageFinished: setLocation: currentCountryName " + currentCountry);
                                                 Log.i(TAG, "onPageFinished: setLocation: currentCountryName " + ONE_COUNTRY_NAME);
                                                 editor.apply();
                                                 setLocation(urlLat, urlLon);
                                                 if (mMap != null) {
                                                     // Only a URL containing "data" moves the camera to
                                                     // zoom 7, sets the marker and closes the progress
                                                     // dialog. Other finished loads only toast and leave
                                                     // the dialog showing.
                                                     if (url.contains("data")) {
                                                         if (isFromCountrySet) {
                                                             Toast.makeText(GoToSalatTime.this, "Please Wait For Moving Map", Toast.LENGTH_SHORT).show();
                                                             isFromCountrySet = false;
                                                         }
                                                         if (mMap != null) {
                                                             mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
                                                                     mLastLocation.getLongitude()), 7));
                                                             setMarker();
                                                             Log.i(TAG, "onPageFinished: setLocation  mMap NOt Null: Location:  " + mLastLocation.toString());
                                                         }
                                                         dismissProgress();
                                                     } else {
                                                         if (isFromCountrySet) {
                                                             Toast.makeText(GoToSalatTime.this, "Please Wait Retrieving Country Data", Toast.LENGTH_SHORT).show();
                                                         }
                                                     }
                                                 } else {
                                                     if (isFromCountrySet) {
                                                         Toast.makeText(GoToSalatTime.this, "Please Wait Retrieving Country Data", Toast.LENGTH_SHORT).show();
                                                     }
                                                     Log.i(TAG, "onPageFinished:  mMap Null ");
                                                 }
                                                 // The start button is revealed once coordinates have
                                                 // been read, whether or not the map is ready.
                                                 startSalatTimes.setVisibility(View.VISIBLE);
                                             }

                                         } catch (NumberFormatException e) {
                                             e.printStackTrace();
                                             Log.i(TAG, "setLocation: 3 " + e.toString());
                                             dismissProgress();
                                             mLastLocation = new Location("");
                                             mLastLocation.setLatitude(23.506657);//Bangladesh
                                             mLastLocation.setLongitude(90.3443647);//Bangladesh

                                         }
                                     }
                                 }
        );
        browser.loadUrl(url);
        Log.i(TAG, "browser.loadUrl(url): " + url);

    }

    /**
     * Relies on progressDialog having been created in onCreate; calling it earlier would
     * dereference null.
     */
    private void startProgress() {
        progressDialog.setTitle("Initializing");
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Safe to call at any time: it does nothing when the dialog was never created or is not
     * showing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The map-tap path starts the next activity while the progress dialog is still up, so the
     * dialog is closed here when the user returns.
     */
    @Override
    protected void onResume() {
        dismissProgress();
        super.onResume();
    }

    /**
     * Replaces the shared mLastLocation with a new Location built from two decimal strings. If
     * either string fails to parse, for example ("12.3", "x"), fixed fallback coordinates are
     * used, so mLastLocation is never left null after this call.
     */
    private void setLocation(String latitude, String longitude) {
        try {
            double lat = Double.parseDouble(latitude);
            double lon = Double.parseDouble(longitude);
            Log.i(TAG, "onPageFinished: The latitude is: " + lat);
            Log.i(TAG, "onPageFinished: The longitude is: " + lon);
            mLastLocation = new Location("");
            mLastLocation.setLatitude(lat);
            mLastLocation.setLongitude(lon);

            Log.i(TAG, "setLocation: 1 " + mLastLocation.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.i(TAG, "setLocation: 2 " + e.toString());
            mLastLocation = new Location("");
            mLastLocation.setLatitude(23.506657);//Bangladesh
            mLastLocation.setLongitude(90.3443647);//Bangladesh

        }
    }

    /**
     * On API 23 and later, if this app cannot draw overlays, opens the system overlay-permission
     * screen for this package with request code 1000. onActivityResult then checks the outcome.
     */
    private void RequestOverlayPermission() {
        Log.i(TAG, "RequestPermission: Called 1");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Log.i(TAG, "RequestPermission: Called 2");
            if (!Settings.canDrawOverlays(mContext)) {
                Log.i(TAG, "RequestPermission: Called 3");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, 1000);
            } else {
                Log.i(TAG, "RequestPermission: Called 4");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code from RequestOverlayPermission. If the permission is still
        // missing on return, the activity shows a toast and finishes.
        if (requestCode == 1000) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mContext)) {
                    Toast.makeText(mContext, "Permission Must Be Granted.", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(mContext, "Permission  Granted.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns night and tests it at once. A nonzero value sets the dark theme and forces night
        // mode. Otherwise a ThemeColors object is built for this activity and not kept.
        if ((night = PreferenceManager.getDefaultSharedPreferences(this).getInt("Night", 0)) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        } else {
            ThemeColors themeColors = new ThemeColors(GoToSalatTime.this, false);
        }
        setContentView(R.layout.go_to_salat_times);
        mContext = this;
        // Initialises the maps library before loadMap asks the fragment for its map.
        MapsInitializer.initialize(this);
        try {
            // onMapReady reads settings, tvCountry and linerLayout, and all of these are assigned
            // later in this method.
            loadMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();
        RequestOverlayPermission();

        String latitude = settings.getString("latitude", "23.506657");
        String longitude = settings.getString("longitude", "90.3443647");
        // "no" means none of the save paths, which all write "ok", has run yet. Only then is the
        // country fetched from the network.
        String isSetForFirstTime = settings.getString("countryLatLongSetForFirstTime", "no");

        if (latitude != null) {
            if (isSetForFirstTime.equalsIgnoreCase("no")) {
                GetCountryNameThread getCountryNameThread = new GetCountryNameThread();
                getCountryNameThread.start();
            }
        }

        tvCountry = findViewById(R.id.tvCountry);
        startSalatTimes = findViewById(R.id.startSalatTimes);
        String currentCountryName = settings.getString("currentCountryName", "Bangladesh");

        tvCountry.setText(currentCountryName);
        Log.i(TAG, "onCreate: currentCountryName: " + currentCountryName);
        // Created here because startProgress and the WebView callbacks call show on it without a
        // null check.
        progressDialog = new ProgressDialog(mContext);
        btnCountryName = findViewById(R.id.btnCountryName);
        btnCountryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountryList();
            }
        });

        btnRules = findViewById(R.id.btnRules);
        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRules();
            }
        });
        linerLayout = findViewById(R.id.linerLayout);

        // Saves the current shared location and currentCountry as a non-tap selection, then opens
        // the alarm setup screen.
        startSalatTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("latitude", String.valueOf(mLastLocation.getLatitude()));
                editor.putString("longitude", String.valueOf(mLastLocation.getLongitude()));
                editor.putString("currentCountryName", currentCountry);
                editor.putString("countryLatLongSetForFirstTime", "ok");
                editor.putBoolean("SavedFromTapOnMap", false);
                editor.apply();
                startActivity(new Intent(GoToSalatTime.this, _Start_Auto_Azan_Activity_One.class));
            }
        });
    }

    /**
     * Shows a fixed message dialog: numbered English steps, then a block of escaped Unicode text,
     * with an OK button that dismisses it.
     */
    private void showRules() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Rules");
        builder.setMessage("1. Select Country. " +
                "2. Zoom Map. " +
                "3. Tap on Desired Location on Map For Salat Times. InshaAllah.\n" +
                "4.Next Screen: Use Default settings >Turn On Alarm > Turn On Automatic Azan. " +
                "\n\n" +
                "\u09e7. Country \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964  " +
                "\u09e8. \u09ae\u09cd\u09af\u09be\u09aa \u099c\u09c1\u09ae (\u09ac\u09dc)  \u0995\u09b0\u09c1\u09a8\u0964 " +
                "\u09e9. \u09ae\u09cd\u09af\u09be\u09aa\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6\u09a8\u09c0\u09df \u09b8\u09cd\u09a5\u09be\u09a8\u09c7 \u099f\u09cd\u09af\u09be\u09aa \u0995\u09b0\u09c1\u09a8\u0964  \u09a8\u09be\u09ae\u09be\u099c\u09c7\u09b0 \u09b8\u09ae\u09df \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964\n " +
                "\u098f\u09b0\u09aa\u09b0 \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3 \u09a5\u09c7\u0995\u09c7 Use Default settings >Turn On Alarm > Turn On Automatic Azan - \u098f \u099f\u09bf\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09a6\u09bf\u09df\u09c7 \u09a6\u09bf\u09a8\u0964"+
                "\n\n");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Looks up the map fragment and requests the map asynchronously. If the fragment is absent,
     * onMapReady never runs and mMap stays null.
     */
    public void loadMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Restores the saved name and coordinates into the view and mLastLocation. If the map exists
     * it zooms to 16 for a tapped point or 7 for a country-level point, then places the marker.
     */
    private void setLocationFromSharedPreference() {
        String latitude = settings.getString("latitude", "23.506657");
        String longitude = settings.getString("longitude", "90.3443647");
        String countryName = settings.getString("currentCountryName", "Bangladesh");
        boolean isSavedFromTapOnMap = settings.getBoolean("SavedFromTapOnMap", false);
        tvCountry.setText(countryName);
        currentCountry = countryName;
        Log.i(TAG, "setLocationFromSharedPreference: currentCountryName:  " + currentCountry);
        setLocation(latitude, longitude);
        if (mMap != null) {
            if (isSavedFromTapOnMap) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
                        mLastLocation.getLongitude()), 16.0f));
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
                        mLastLocation.getLongitude()), 7.0f));
            }
            setMarker();
        }
    }

    /**
     * Shows linerLayout once the map is ready and restores the saved location on the first call
     * only. It then installs the tap handler that saves a tapped point and moves on to the next
     * screen.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        linerLayout.setVisibility(View.VISIBLE);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        if (isFirstCreate) {
            Log.i(TAG, "onMapReady: firsCreate : " + isFirstCreate);
            setLocationFromSharedPreference();
            isFirstCreate = false;
        } else {
            Log.i(TAG, "onMapReady: firsCreate : " + isFirstCreate);
        }
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                // Shows progress first, then does the work after 50 ms on a Handler, so the dialog
                // can appear before the geocoder call.
                startProgress();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Changes mLastLocation in place rather than replacing it. This relies on
                        // setLocationFromSharedPreference having already set it on the first
                        // onMapReady.
                        mLastLocation.setLatitude(latLng.latitude);
                        mLastLocation.setLongitude(latLng.longitude);
                        editor.putString("latitude", String.valueOf(latLng.latitude));
                        editor.putString("longitude", String.valueOf(latLng.longitude));
                        editor.putString("currentCountryName", currentCountry);
                        editor.putString("countryLatLongSetForFirstTime", "ok");
                        editor.putBoolean("SavedFromTapOnMap", true);
                        // Collapses the comma runs from getAddress pairwise. For example
                        // "L,C,CC,A,,,T," becomes "L,C,CC,A,T,".
                        String countryInfoFromLatLong = getAddress(latLng.latitude, latLng.longitude).replace(",,", "");
                        tvCountry.setText(countryInfoFromLatLong);
                        // Written to the same key as the put above before apply, so the address
                        // text is what gets saved, not currentCountry.
                        editor.putString("currentCountryName", countryInfoFromLatLong);
                        setMarker();
                        Log.i(TAG, "onPageFinished: setLocation: currentCountryName " + currentCountry);
                        editor.apply();
                        startActivity(new Intent(GoToSalatTime.this, _Start_Auto_Azan_Activity_One.class));
                    }
                }, 50);
            }
        });
    }

    /**
     * Does nothing until mLastLocation is set. The first call with a ready map adds a marker
     * titled "You"; later calls only move that marker, so markerOptions is used once.
     */
    private void setMarker() {

        if (mLastLocation != null) {
            Log.i(TAG, "setMarker: setLocation: Common.mLastLocation: " + mLastLocation.toString());
            markerOptions = new MarkerOptions().position(new LatLng(mLastLocation.getLatitude(),
                    mLastLocation.getLongitude())).title("You");

            if (mMap != null) {
                if (personMarker == null) {
                    personMarker = mMap.addMarker(markerOptions);
                } else {
                    personMarker.setPosition(new LatLng(mLastLocation.getLatitude(),
                            mLastLocation.getLongitude()));
                }
            }
        }
    }

    /**
     * Fetches the country name on a worker thread. It reads one table cell from a web page with
     * Jsoup, sending a fixed desktop user-agent string. It then moves to the UI thread to show and
     * save the name and start resolving its coordinates.
     */
    public class GetCountryNameThread extends Thread {

        String URL;

        @Override
        public void run() {
            super.run();
            try {
                Connection connection = Jsoup.connect("https://mylocation.org/");
                final Document doc = connection.userAgent("Mozilla/5.0 Gecko/20100101 Firefox/21.0").get();
                // Reads the second cell of the fourth row in the page's "div.info" table. A layout
                // change makes get() throw IndexOutOfBoundsException, which is caught below and
                // only logged.
                Elements location = doc.select("div.info").select("tr").get(3).select("td");
                // Both fields are written on the worker thread; the UI runnable then reads
                // getCurrentCountry.
                currentCountry = location.get(1).text();
                getCurrentCountry = location.get(1).text();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty cell stops the chain here, so nothing is saved and no place
                        // lookup starts.
                        if (!TextUtils.isEmpty(getCurrentCountry)) {
                            tvCountry.setText(getCurrentCountry);
                            tvCountry.setVisibility(View.VISIBLE);
                            editor.putString("currentCountryName", getCurrentCountry);
                            editor.apply();
                            Log.i(TAG, "run:  getCurrentCountry:  " + getCurrentCountry);
                            // Appends the country name as it stands to the place path;
                            // getLocationfromGoogleMapWebsite then reads the coordinates from
                            // wherever that URL leads.
                            String URL = "https://www.google.com/maps/place/" + currentCountry;
                            getCurrentCountry = "";
                            getLocationfromGoogleMapWebsite(URL);
                        }
                    }
                });

            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
