/*
 * Shows a map on which the user picks a place by choosing a country from a list, tapping the map
 * or panning it, then looks up that place's address and opens a web search or encyclopedia page
 * about it. The current point lives in the shared `Common.mLastLocation`. Each change of that
 * point is saved to the default preferences under keys ending in `_wd` and sent to
 * `FetchAddressIntentService`, whose answer comes back through `AddressResultReceiver` and fills
 * the two text views. On a first launch a background thread reads the country name from a web page
 * until one read succeeds. `onMapReady` reads `settings`, `editor` and `linerLayout`, which
 * `onCreate` assigns after `loadMap`, so the map callback must arrive after `onCreate` returns.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.ramadanalarm.FetchAddressIntentService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WorldWideCountry extends AppCompatActivity implements OnMapReadyCallback {

    SupportMapFragment mapFragment;
    Marker personMarker;
    LinearLayout linerLayout;
    MarkerOptions markerOptions;

    SharedPreferences settings;
    SharedPreferences.Editor editor;
    TextView tvAddress;
    Context mContext;
    TextView tvCountry;
    private ProgressDialog progressDialog;
    /**
     * Country shown in `tvCountry`. It is written by list picks, by the saved preference and by
     * the background thread.
     */
    String currentCountry = "";
    /**
     * Country text handed from the background thread to its UI-thread runnable. It is cleared
     * again once saved.
     */
    String getCurrentCountry = "";
    Button btnCountryName, btnRules;
    String TAP_LAT = "";
    String TAP_LON = "";

    GoogleMap mMap;
    String[] countryNamesArray_exact;
    /**
     * Raw entries of the countries resource, split on "#" into name, latitude and longitude. It is
     * filled only when the list dialog opens, and its indices match the dialog's list positions.
     */
    String[] countryArray;
    /**
     * Stays null until a country is chosen in the list dialog.
     */
    String ONE_COUNTRY_NAME;

    int oneCountryFinished = 0;
    String TAG = "###";
    /**
     * Lets `onMapReady` apply the saved location only the first time it runs for this activity
     * instance.
     */
    boolean isFirstCreate = true;

    /**
     * Nonzero preference value "Night" selects the dark theme in `onCreate`.
     */
    int night;
    /**
     * Replaced by a new receiver on every address request.
     */
    public AddressResultReceiver resultReceiver;
    String addressOutput = null;
    /**
     * Name used for the encyclopedia page titles and the plain search in the map-tap chooser. It
     * is set from a list pick with numeric prefixes removed, or from the country the address
     * service returns.
     */
    String SEARCH_COUNTRY_NAME = "Bangladesh";
    ArrayList<String> ALL_COUNTRY_AND_LATLANG_LIST;

    /**
     * Asks the input method manager to hide the keyboard, once with the view's window token and
     * once with its application window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

    }

    /**
     * `pos` must index `countryArray`, and that entry must split into at least three "#"-separated
     * parts, or indexing `myoject` throws.
     */
    private void onListClick(String productIdtxt, int pos) {


        tvCountry.setText(productIdtxt);
        currentCountry = productIdtxt;
        ONE_COUNTRY_NAME = productIdtxt;
        // Removes every run of digits followed by a dot. For example, an entry "12. Japan" becomes
        // " Japan", and the leading space is kept.
        SEARCH_COUNTRY_NAME = productIdtxt.replaceAll("\\d+\\.", "");
        String[] myoject = countryArray[pos].split("#");

        // Replaces `Common.mLastLocation` with the entry's coordinates, or with the default point
        // if they do not parse.
        setLocation(myoject[1], myoject[2]);
        if (mMap != null) {
            // Moves the camera to the chosen country at zoom 8 and places or moves the single
            // marker there.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude()), 8f));
            setMarker();
            Log.i(TAG, "onPageFinished: setLocation  mMap NOt Null: Location:  " + Common.mLastLocation.toString());
        }
        Log.i(TAG, "country Name : " + productIdtxt);
        // Save the location in the shared preferences
        editor.putString("latitude_wd", String.valueOf(Common.mLastLocation.getLatitude()));
        editor.putString("longitude_wd", String.valueOf(Common.mLastLocation.getLongitude()));
        editor.putString("countryLatLongSetForFirstTime_wd", "ok");
        editor.putBoolean("SavedFromTapOnMap_wd", true);
        // The address request is started before `CNAME_wd` is written. A later successful result
        // replaces `CNAME_wd` with the returned address.
        processAddressServie();
        editor.putString("CNAME_wd", ONE_COUNTRY_NAME);
        editor.apply();

    }


    /**
     * Builds a dialog that offers the same country names two ways: a scrolling list, and an
     * auto-complete field with a Go button. Either way the choice ends in `onListClick`.
     */
    private void showCountryList() {
        ALL_COUNTRY_AND_LATLANG_LIST = new ArrayList<>();

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext, R.style.WordMeaningTheme);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.country_name_layout, null);

        final ListView countryListView = view.findViewById(R.id.countryListView);
        countryListView.setDividerHeight(0);
        final AutoCompleteTextView etAutoComplete = view.findViewById(R.id.etAutoComplete);
        final Button button = view.findViewById(R.id.btnGo);

        builderSingle.setTitle("Select Country:");

        // Reloaded on every opening. Item i of `nameListPure` comes from `countryArray[i]`, and
        // `onListClick` relies on that pairing.
        countryArray = getResources().getStringArray(R.array.countries);

        List<String> nameListPure = new ArrayList<>();

        for (String aCountryArray : countryArray) {
            String[] myobject = aCountryArray.split("#");
            nameListPure.add(myobject[0]);
        }
        String[] convertedNameListPure = nameListPure.toArray(new String[nameListPure.size()]);
        AdapterWorldWide adapter = new AdapterWorldWide(mContext, R.layout.list_item_world_wide_layout, R.id.txtView, convertedNameListPure);
        countryListView.setAdapter(adapter);
        etAutoComplete.setAdapter(new AdapterWorldWide(mContext, R.layout.list_item_world_wide_layout, R.id.txtView, convertedNameListPure));

        etAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion only scrolls the list to that name. The choice is applied
                // when the user taps a list row or presses Go.
                String selection = etAutoComplete.getAdapter().getItem(position).toString();
                Toast.makeText(mContext, "Now Click On Go Button", Toast.LENGTH_SHORT).show();

                int pos = nameListPure.indexOf(selection);
                countryListView.setSelection(pos);

            }
        });

        etAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Ignores focus changes while the window is not visible, for example while the
                // dialog is closing.
                if (v.getWindowVisibility() != View.VISIBLE) {
                    return;
                }
                if (hasFocus) {
                    // On gaining focus the whole suggestion list drops down and the keyboard is
                    // hidden, so the user picks rather than types. On losing focus both are
                    // closed.
                    AutoCompleteTextView view1 = (AutoCompleteTextView) v;
                    view1.showDropDown();
                    hideKeyboard(v);
                } else {
                    AutoCompleteTextView view1 = (AutoCompleteTextView) v;
                    view1.dismissDropDown();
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
        // Restores the scroll position saved the last time the dialog was closed. It defaults to
        // the top.
        countryListView.setSelection(settings.getInt("countryListPosition_wd", 0));

        builderSingle.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancel and dismiss both store the first visible row, so the next opening starts
                // where the user left off. The dismiss listener exists only on API 17 and later.
                editor.putInt("countryListPosition_wd", countryListView.getFirstVisiblePosition());
                editor.apply();
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builderSingle.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editor.putInt("countryListPosition_wd", countryListView.getFirstVisiblePosition());
                    editor.apply();

                }
            });
        }

        // The button labelled "Cancel" has no listener, so pressing it just closes the dialog.
        builderSingle.setPositiveButton("Cancel", null);

        builderSingle.setView(view);

        // The dialog is created before the list and Go listeners so both can dismiss it after a
        // choice.
        final AlertDialog dialog = builderSingle.create();

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int pos,
                                    long itemid) {

                // The shown name is passed on with its position, which `onListClick` uses to find
                // the coordinates.
                String productIdtxt = countryListView.getAdapter().getItem(pos).toString();
                Toast.makeText(mContext, productIdtxt, Toast.LENGTH_SHORT).show();
                onListClick(productIdtxt, pos);
                dialog.dismiss();

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text is accepted only if it contains digits followed by ". " and equals
                // one full list name. For example, "Japan" alone fails the pattern, and a partial
                // name fails `indexOf` with -1.
                String productIdtxt = etAutoComplete.getText().toString().trim();
                String regex = "\\d+\\. ";
                Pattern pattern = Pattern.compile(regex);
                Matcher m = pattern.matcher(productIdtxt);
                int pos = nameListPure.indexOf(productIdtxt);
                if (m.find() && pos >= 0) {
                    onListClick(productIdtxt, pos);
                    dialog.dismiss();

                } else {
                    Toast.makeText(mContext, "Must Select a CountryName From The list or From The DropDown.", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The theme is chosen before `setContentView`, so the layout is inflated with it.
        night = PreferenceManager.getDefaultSharedPreferences(WorldWideCountry.this).getInt("Night", 0);
        if (night != 0) {
            WorldWideCountry.this.setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(WorldWideCountry.this, false);
        }


        setContentView(R.layout.world_wide_country);
        mContext = WorldWideCountry.this;
        // Initializes the maps library before the map fragment is asked for a map.
        MapsInitializer.initialize(this);
        try {
            // The map arrives later through `onMapReady`. Any exception while requesting it is
            // only printed.
            loadMap();
        } catch (Exception e) {
            e.printStackTrace();
        }


        progressDialog = new ProgressDialog(mContext);

        linerLayout = findViewById(R.id.linerLayout);
        tvAddress = findViewById(R.id.tvAddress);
        tvCountry = findViewById(R.id.tvCountry);


        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();


        // The fallback coordinates match the default point `setLocation` uses when parsing fails.
        String eLatitudeText = settings.getString("latitude_wd", "23.506657");
        String eLongitudeText = settings.getString("longitude_wd", "90.3443647");
        String firstCountrySaved = settings.getString("firstCountrySaved_wd", "no");
        String CnameSh = settings.getString("CNAME_wd", "Bangladesh");

        tvCountry.setText(CnameSh);

        // `eLatitudeText` is never null because a default is supplied, so the check depends only
        // on `firstCountrySaved_wd`. That flag becomes "yes" only after a successful read, so the
        // read is tried on every creation until one succeeds.
        if (eLatitudeText != null && firstCountrySaved.equalsIgnoreCase("no")) {
            GetCountryNameThread myAsyncThread = new GetCountryNameThread();
            myAsyncThread.start();
        }


        btnCountryName = findViewById(R.id.btnCountryName);
        btnCountryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });


        btnRules = findViewById(R.id.btnRules);
        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRules();
            }
        });

        // Tapping either text view runs a web search for its current text. An empty text only
        // shows a toast.
        tvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userInputtext = tvCountry.getText().toString();
                if (!TextUtils.isEmpty(userInputtext)) {
                    go_to_website(userInputtext);
                } else {
                    Toast.makeText(WorldWideCountry.this, "Address is Empty", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userInputtext = tvAddress.getText().toString();
                if (!TextUtils.isEmpty(userInputtext)) {
                    go_to_website(userInputtext);
                } else {
                    Toast.makeText(WorldWideCountry.this, "Address is Empty", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Shows fixed help text, written in Bengali, explaining how to pick a country, tap or move the
     * map, use the address boxes and the marker.
     */
    private void showRules() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle("Rules");
        builder.setMessage("সারা পৃথিবীর সাথে পরিচয় হওয়ার জন্য এখানে এ সিস্টেমটি করা হয়েছে, আলহামদুলিল্লাহ, যা স্কুল, কলেজ, বিশ্ববিদ্যালয়, সাংবাদিকতা, লেখালেখি, গবেষণা ইত্যাদি কাজে  প্রভুত সহযোগিতা করবে ইনশাআল্লাহ।   \n\n" +
                " নিয়ম: ১ : প্রথমে Select Country বাটনে ক্লিক করে যে কোন দেশের নাম  সিলেক্ট করুন। এরপর ম্যাপ ড্রাগ করে বড় করুন। " +
                " এরপর ঐ দেশের এরিয়ার মধ্যে ম্যাপের উপরে ক্লিক/ট্যাপ করুন। তাহলে ঐ দেশটির বর্ণনা সম্বলিত WIKIPEDIA ওপেন হবে, ইনশাআল্লাহ।  \n\n" +
                "নিয়ম: ২: ম্যাপ মোভ করলে, উক্ত স্থানের এ্যড্রেস পাওয়া যাবে। ম্যাপ এর অবস্থান চেঞ্জ করার সাথে সাথে ম্যাপের নীচের এ্যাড্রেস বক্সে উক্ত স্থানের এ্যাড্রেস প্রদর্শিত হতে থাকবে। \n\n" +
                "নিয়ম: ৪ : এ্যাড্রেস বক্স দুটির  উপরেরটি ক্লিক করলে দেশের বর্ণনা এবং নীচেরটিতে ক্লিক করলে স্থানীয় যে কোন স্থানের বর্ণনা পাবেন ইনশাআল্লাহ।   এজন্য ম্যাপের  একেবারে নীচের দিকে অবস্থিত এ্যাড্রেস বক্সের উপর ক্লিক করতে হবে। \n\n" +
                "নিয়ম: ৫ : ম্যাপের মধ্যে যে লাল রঙের মার্কার চিহ্ন আছে উক্ত চিহ্নে ক্লিক করলে Destination লেখাটি দেখা যাবে  এবং সাথে সাথে ম্যাপের ডান দিকে নিচের কোনায় দুটি আইকন ভেসে উঠবে। উক্ত আইকন দুটিতে ক্লিক করলে আপনার বর্তমান অবস্থান থেকে ম্যাপে প্রদর্শিত অবস্থানের দুরত্ব,  ভ্রমন সময়, ভ্রমন পথ (Direction),  ইত্যাদি বিস্তারিত পাবেন, ইনশাআল্লাহ। এই বিষয়টিও খুবই উপকারী হবে ইনশাআল্লাহ। ");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * If the map fragment is not in the layout, no map is requested and `onMapReady` never runs.
     */
    public void loadMap() {

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {

            mapFragment.getMapAsync(this);

        }

    }


    /**
     * Always leaves `Common.mLastLocation` set to a new `Location`. For example, a text such as
     * "abc" throws `NumberFormatException` and yields the default point. Replacing the object
     * means any earlier reference to the old one keeps its old coordinates.
     */
    private void setLocation(String eLatitudeText, String eLongitudeText) {
        try {
            double eLatitude = Double.parseDouble(eLatitudeText);
            double eLongitude = Double.parseDouble(eLongitudeText);
            Log.i(TAG, "onPageFinished: The latitude is: " + eLatitude);

            Log.i(TAG, "onPageFinished: The longitude is: " + eLongitude);
            Common.mLastLocation = new Location("");
            Common.mLastLocation.setLatitude(eLatitude);
            Common.mLastLocation.setLongitude(eLongitude);
            Log.i(TAG, "setLocation: 1 " + Common.mLastLocation.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.i(TAG, "setLocation: 2 " + e.toString());
            //show the default location Of Bangladesh
            Common.mLastLocation = new Location("");
            Common.mLastLocation.setLatitude(23.506657);
            Common.mLastLocation.setLongitude(90.3443647);
        }

    }

    /**
     * Applies the saved country name and coordinates, centres the map at zoom 7 and places the
     * marker. It runs only from the first `onMapReady`.
     */
    private void setLocationFromSharedPreference() {
        String latitudeText = settings.getString("latitude_wd", "23.506657");
        String longitudeText = settings.getString("longitude_wd", "90.3443647");
        String CnameSh = settings.getString("CNAME_wd", "Bangladesh");
        Log.i(TAG, "setLocationFromSharedPreference: CountryNameSh: " + CnameSh);
        boolean SavedFromTapOnMap_wd = settings.getBoolean("SavedFromTapOnMap_wd", false);

        tvCountry.setText(CnameSh);
        currentCountry = CnameSh;
        Log.i(TAG, "setLocationFromSharedPreference: currentCountryName:  " + currentCountry);
        setLocation(latitudeText, longitudeText);

        if (mMap != null) {
            if (SavedFromTapOnMap_wd) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude()), 7f));
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude()), 7f));
            }
            setMarker();
        }

    }

    /**
     * Keeps a single marker titled "Destination". It is added on the first call and moved on later
     * calls. `markerOptions` is rebuilt each time, but it is used only for the first add.
     */
    private void setMarker() {
        if (Common.mLastLocation != null) {
            Log.i(TAG, "setMarker: setLocation: Common.mLastLocation: " + Common.mLastLocation.toString());
            markerOptions = new MarkerOptions().position(new LatLng
                    (Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude())).title("Destination");
            if (mMap != null) {
                if (personMarker == null) {
                    personMarker = mMap.addMarker(markerOptions);
                } else {
                    personMarker.setPosition(new LatLng(Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude()));
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the spinner started by a map tap, for example when the user returns from the
        // search screen it opened.
        dismissProgress();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The layout holding the address views is made visible only once a map exists.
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
            public void onMapClick(LatLng latLng) {
                startProgress();
                // Changes the existing shared location in place. It relies on the first
                // `onMapReady` having set `Common.mLastLocation` through `setLocation`.
                Common.mLastLocation.setLatitude(latLng.latitude);
                Common.mLastLocation.setLongitude(latLng.longitude);
                editor.putString("latitude_wd", String.valueOf(latLng.latitude));
                editor.putString("longitude_wd", String.valueOf(latLng.longitude));
                editor.putString("countryLatLongSetForFirstTime_wd", "ok");
                editor.putBoolean("SavedFromTapOnMap_wd", true);
                editor.apply();
                processAddressServie();
                setMarker();

                // Waits one second before showing the chooser, so a quick address answer can
                // update `SEARCH_COUNTRY_NAME` first. A slower answer leaves the previous name in
                // the title and links.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, SEARCH_COUNTRY_NAME, Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext, R.style.SuraNameDialog);
                        builderSingle.setTitle(SEARCH_COUNTRY_NAME + " এর বর্ণনা: ");
                        builderSingle.setItems(new CharSequence[]
                                        {"ইংরেজীতে দেখুন", "বাংলায় দেখুন", "গুগল সার্চ দেখুন"},
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The 'which' argument contains the index position
                                        // of the selected item

                                        switch (which) {

                                            // Index 0 opens the English-edition encyclopedia
                                            // article named after the country, index 1 opens the
                                            // Bengali edition, and index 2 runs a plain search for
                                            // the name. The order matches the three item labels
                                            // above.
                                            case 0:
                                                String url1 = "https://en.wikipedia.org/wiki/" + SEARCH_COUNTRY_NAME;
                                                go_to_website(url1);
                                                break;
                                            case 1:
                                                String url2 = "https://bn.wikipedia.org/wiki/" + SEARCH_COUNTRY_NAME;
                                                go_to_website(url2);
                                                break;
                                            case 2:
                                                go_to_website(SEARCH_COUNTRY_NAME);
                                                break;


                                        }
                                    }
                                });
                        builderSingle.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only the Cancel button stops the spinner here. Choosing an item
                                // leaves it until `onResume`.
                                dismissProgress();
                            }
                        });
                        builderSingle.create().show();
                        Log.i(TAG, "TaponMap 2 SearchCountryName:  " + SEARCH_COUNTRY_NAME);
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        });


        // After every pan or zoom settles, the centre of the visible region becomes the current
        // point. It is saved, sent for geocoding, and the marker is moved to it. This also runs
        // after the camera moves made by `setLocationFromSharedPreference` and `onListClick`.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                Log.i(TAG, "onCameraIdle: Called");
                LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
                final LatLng center = bounds.getCenter();
                double lati = center.latitude;
                double longi = center.longitude;
                Common.mLastLocation.setLatitude(lati);
                Common.mLastLocation.setLongitude(longi);
                Log.i(TAG, "onCameraIdle: Called " + lati);
                processAddressServie();
                editor.putString("latitude_wd", String.valueOf(Common.mLastLocation.getLatitude()));
                editor.putString("longitude_wd", String.valueOf(Common.mLastLocation.getLongitude()));
                editor.putBoolean("SavedFromTapOnMap_wd", true);

                processAddressServie();

                // ONE_COUNTRY_NAME stays null until a country is picked from the list; until then
                // CNAME_wd is left as it is.
                if (ONE_COUNTRY_NAME != null) {
                    editor.putString("CNAME_wd", ONE_COUNTRY_NAME);
                }
                editor.apply();
                setMarker();
            }
        });
    }

    /**
     * Stops any running address service first, then starts one with a fresh `Location` holding
     * only the current coordinates. Because it is a copy, later in-place changes to
     * `Common.mLastLocation` do not reach a request already sent.
     */
    private void processAddressServie() {
        stopService(new Intent(mContext, FetchAddressIntentService.class));
        Location location = new Location("");
        location.setLatitude(Common.mLastLocation.getLatitude());
        location.setLongitude(Common.mLastLocation.getLongitude());
        startIntentService(location);
        Log.i(TAG, "processAddressServie: Started");


    }

    // Starts the geocoding service; the result comes back to resultReceiver
    protected void startIntentService(Location location) {
        // The `Handler` is created on the main thread, so `onReceiveResult` runs there and may
        // touch the views. The two extra keys must match the ones the service reads.
        resultReceiver = new AddressResultReceiver(new Handler());
        Intent intent = new Intent(mContext, FetchAddressIntentService.class);
        intent.putExtra("com.lanrera.tafhimul_quran.RECEIVER", resultReceiver);
        intent.putExtra("com.lanrera.tafhimul_quran.LOCATION_DATA_EXTRA", location);
        startService(intent);
    }

    /**
     * Inner class, so results can update this activity's text views, preferences and search name
     * directly.
     */
    public class AddressResultReceiver extends ResultReceiver {
        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         */
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            // A missing bundle shows a placeholder and starts a new request for the same point.
            if (resultData == null) {
                processAddressServie();
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText("Address Finding.....");
                return;
            }

            // Display the address string
            // or an error message sent from the intent service.
            addressOutput = resultData.getString("com.lanrera.tafhimul_quran.RESULT_DATA_KEY");
            // A missing address string is handled like a missing bundle: the placeholder is shown
            // and the request is repeated.
            if (addressOutput == null) {
                addressOutput = "";
                Log.i(TAG, "addressOutput: null- start Again From here 1");
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText("Address Finding.....");
                processAddressServie();

            } else if (addressOutput.equals("......Slow Internet, Please wait......")) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText("Address Finding.....");
                addressOutput = "";
                processAddressServie();
                Log.i(TAG, "addressOutput: 1 " + addressOutput);
                Log.i(TAG, "addressOutput: null- start Again From here 2");
            } else {
                // On success the address goes into `tvCountry` and replaces `CNAME_wd`, including
                // a name chosen from the list. `tvAddress` stays hidden unless a district is
                // returned.
                Log.i(TAG, "addressOutput: 2 " + addressOutput);
                tvCountry.setText(addressOutput);
                tvAddress.setVisibility(View.GONE);
                editor.putString("CNAME_wd", addressOutput);
                editor.apply();
                String countryName = resultData.getString("com.lanrera.tafhimul_quran.RESULT_COUNTRY");
                if (countryName != null) {
                    SEARCH_COUNTRY_NAME = countryName;
                    Log.i(TAG, "onReceiveResult: 1 SearchCountryName: " + SEARCH_COUNTRY_NAME);
                }
                String district = resultData.getString("com.lanrera.tafhimul_quran.RESULT_DISTRICT");
                // For example, address "A", country "C" and district "D" give `tvCountry` "C" and
                // `tvAddress` "A, District: D". Without a country, `tvCountry` keeps "A" and
                // `tvAddress` shows "District: D".
                if (district != null) {
                    if (countryName != null) {
                        tvCountry.setText(countryName);
                        tvAddress.setText(addressOutput + ", District: " + district);
                        tvAddress.setVisibility(View.VISIBLE);

                    } else {
                        tvAddress.setText("District: " + district);
                        tvAddress.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }


    /**
     * The spinner can be cancelled with back, and it is also dismissed by the chooser's Cancel
     * button or by `onResume`.
     */
    private void startProgress() {
        progressDialog.setTitle("Initializing");
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The query may be plain text or a full article address from the map-tap chooser. It is sent
     * first to one named search app activity, and if starting that throws, for example because
     * that app is absent, it is sent as a generic web-search intent.
     */
    public void go_to_website(String query) {
        try {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.setClassName("com.google.android.googlequicksearchbox",
                    "com.google.android.googlequicksearchbox.SearchActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);

            intent.putExtra(SearchManager.QUERY, query);

            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);

            intent.putExtra(SearchManager.QUERY, query);

            mContext.startActivity(intent);
        }

    }

    /**
     * Reads the country from the fourth row of the page's info table on a background thread; a
     * different page layout throws an index error that is caught here and only logged.
     */
    public class GetCountryNameThread extends Thread {
        String URL;

        public void run() {
            super.run();
            try {
                // Fetches the page with a desktop browser user-agent string. A network failure
                // throws `IOException`, which is caught below.
                Document document = Jsoup.connect("https://mylocation.org/")
                        .userAgent("Mozilla/5.0 Gecko/20100101 Firefox/21.0")
                        .get();

                Element table = document.select("div.info").select("tr").get(3);
                // the second cell of the fourth row holds the country
                Elements rows = table.select("td");
                // Both fields get the same text. The UI update is posted with `runOnUiThread`
                // because views may only be changed on the main thread.
                currentCountry = rows.get(1).text();
                getCurrentCountry = rows.get(1).text();
                WorldWideCountry.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty name is shown and saved. Marking `firstCountrySaved_wd`
                        // as "yes" stops later creations from starting this thread.
                        if (!TextUtils.isEmpty(getCurrentCountry)) {
                            tvCountry.setText(getCurrentCountry);
                            tvCountry.setVisibility(View.VISIBLE);
                            // Save the country name in the shared preferences

                            editor.putString("CNAME_wd", getCurrentCountry);
                            editor.putString("firstCountrySaved_wd", "yes");
                            editor.apply();

                            Log.i(TAG, "run:  getCurrentCountry:  " + getCurrentCountry);
                            String currentCountry = WorldWideCountry.this.currentCountry;
                            // Cleared after saving, so an empty field means there is nothing
                            // waiting to be saved.
                            getCurrentCountry = "";
                        }
                    }
                });
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }

    }

}
