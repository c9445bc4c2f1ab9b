/*
 * Lists the divisions of one hadith volume. onCreate applies the saved night setting and reads the
 * volume and division extras from the launching intent. It then checks that the volume's database
 * file exists, queries its division rows into HadisModel objects and hands them to VolumeAdapter
 * for the list. Tapping a row starts HadisReading with that division's ids, heading and database
 * name. With a FromLastSavedRead extra, it also forwards straight to HadisReading using the
 * position stored in default shared preferences. The menu opens the Arabic search screen, or flips
 * the night setting and restarts the activity.
 */
package com.lanrera.tafhimul_quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.HadisModel;

import java.util.ArrayList;
import java.util.List;

public class HadisReadDivisions extends AppCompatActivity  {

    Context mContext;

    /**
     * Set only from the divisionId extra; while it is null no division query runs and the list
     * stays empty.
     */
    String divisionId = null;

    String TAG = "division";

    ArrayList<HadisModel> divisionList;
    VolumeAdapter volumeAdapter;
    /**
     * Database name used for the existence check, the controller and every HadisReading intent;
     * stays null if the extra is absent.
     */
    String volumeDbName = null;
    /**
     * Kept as text because it arrives as a string extra; it is converted to a double only for the
     * existence check, and "0.0" is used when no sizeInMb extra is given.
     */
    String volumeSize = "0.0";

    ListView divisionListView;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Night flag read once in onCreate; the menu toggle writes its opposite, so it must match the
     * value the current theme was built from.
     */
    int night;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        night = settings.getInt("Night", 0);
        // The theme must be set before setContentView so the inflated layout uses it; any nonzero
        // stored value counts as night.
        if (night != 0)
        {
            setTheme(R.style.DayNightDarkActionBarWhiteText);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else
        {
            // Constructed only for its effect on this activity; the reference is not kept.
            ThemeColors theme = new ThemeColors(this, false);
        }

        setContentView(R.layout.hadis_read_divisions);

        mContext = this;

        editor =  settings.edit();

        divisionList = new ArrayList<HadisModel>();

        divisionListView = findViewById(R.id.DivisionListView);

        if (getIntent() != null)
        {
            if (getIntent().getStringExtra("volumeName") != null)
            {
                setTitle(getIntent().getStringExtra("volumeName"));
            }

            if (getIntent().getStringExtra("divisionId") != null)
            {
                divisionId = getIntent().getStringExtra("divisionId");

                Log.i(TAG, "onCreate:1  division Extra: " + divisionId);
            }

            if (getIntent().getStringExtra("volumeDbName") != null)
            {
                volumeDbName = getIntent().getStringExtra("volumeDbName");

                Log.i(TAG, "onCreate: volumeDbName : " + volumeDbName);
            }

            if (getIntent().getStringExtra("sizeInMb") != null){
                volumeSize = getIntent().getStringExtra("sizeInMb");
            }
        }

        // If this check fails, the whole loading block is skipped and the list gets no adapter,
        // but the last-read forwarding below still runs.
        boolean dbExists = Hadis_DBSqlController.checkHadisExist(volumeDbName, _More_Tafseer_Download.stringToDouble(volumeSize),".db");

        if(dbExists) {

            Hadis_DBSqlController dbcon = null;
            Cursor cursor = null;

            // Each stage catches and logs its own failure and leaves its variable null, so later
            // stages test for null instead of ending the activity.
            try {
                dbcon = new Hadis_DBSqlController(mContext, volumeDbName);
            } catch (Exception exc) {
                exc.printStackTrace();
                Log.i(TAG, "onCreate:2  dbcon:Exception:  " + exc.getMessage());
            }

            if (dbcon != null) {
                try {
                    dbcon.openForAllApi();
                } catch (SQLException exc) {
                    exc.printStackTrace();
                    Log.i(TAG, "onCreate:3  openForAllApi:Exception:  " + exc.getMessage());
                }
            }

            if (dbcon != null && divisionId != null) {
                try {
                    cursor = dbcon.readDivisions(divisionId);

                } catch (Exception exc) {
                    exc.printStackTrace();
                    Log.i(TAG, "onCreate:4  cursor:Exception:  " + exc.getMessage());
                }

                // moveToFirst returns false for an empty result, which takes the same logged
                // branch as a null cursor.
                if (cursor != null && cursor.moveToFirst()) {

                    if (!cursor.isAfterLast()) {
                        Log.i(TAG, "onCreate:9  cursor:Not NUll   ");
                        // The do-while handles the row moveToFirst already positioned on before
                        // advancing, so the first row is not skipped; columns are looked up by
                        // name, so their order in the table does not matter.
                        do {

                            String division_id = "";
                            String volume_id = "";
                            String division_heading = "";
                            String division_head_count = "";
                            String messages_bounds = "";

                            HadisModel hadisModel = new HadisModel();

                            division_id = cursor.getString(cursor.getColumnIndex("division_id"));

                            volume_id = cursor.getString(cursor.getColumnIndex("volume_id"));
                            division_heading = cursor.getString(cursor.getColumnIndex("division_heading"));
                            division_head_count = cursor.getString(cursor.getColumnIndex("division_head_count"));
                            messages_bounds = cursor.getString(cursor.getColumnIndex("messages_bounds"));

                            hadisModel.setDivision_id(division_id);
                            hadisModel.setVolume_id(volume_id);
                            hadisModel.setDivision_heading(division_heading);
                            hadisModel.setDivision_head_count(division_head_count);
                            hadisModel.setMessages_bounds(messages_bounds);

                            divisionList.add(hadisModel);
                        } while (cursor.moveToNext());
                    }
                } else {
                    Log.i(TAG, "onCreate:5  cursor:NUll   ");
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                Log.i(TAG, "onCreate:6  cursor:Exception:  dbcon != null && divisionId != null");
            }

            // An empty list gets no adapter, so the list view stays blank rather than showing
            // empty rows.
            if (divisionList != null && divisionList.size() > 0) {

                Log.i(TAG, "onCreate:7  divisionList.size()>0");
                volumeAdapter = new VolumeAdapter(mContext, R.layout.volume_row, divisionList, volumeDbName);

                divisionListView.setAdapter(volumeAdapter);

                // Zero divider height leaves all spacing between rows to the row layout.
                divisionListView.setDividerHeight(0);

            } else {
                Log.i(TAG, "onCreate:0  divisionList.size()  0");
            }
        }

        if (getIntent() != null){

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Any non-null value of this extra triggers the forward. The position comes from
            // preferences with defaults of division 1 and volume 1 when nothing is stored. This
            // activity stays below the reader in the back stack, so going back shows the division
            // list.
            if (getIntent().getStringExtra("FromLastSavedRead") != null) {
                Intent readIntent = new Intent(mContext, HadisReading.class);
                readIntent.putExtra("FromLastSavedRead", "FromLastSavedRead");
                readIntent.putExtra("divisionId", settings.getString("S_divisionId", "1"));
                readIntent.putExtra("volumeId", settings.getString("S_volumeId", "1"));
                readIntent.putExtra("volumeName", settings.getString("S_volumeName", "সহিহ বুখারী"));
                readIntent.putExtra("divisionHeading", settings.getString("S_divisionHeading", "ঈমান"));


                if (getIntent().getStringExtra("volumeDbName") != null) {
                    volumeDbName = getIntent().getStringExtra("volumeDbName");

                    Log.i(TAG, "onCreate: volumeDbName : " + volumeDbName);
                }

                readIntent.putExtra("volumeDbName", volumeDbName);

                startActivity(readIntent);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        if (idItem == R.id.btnSearch) {
            Intent searchIntent = new Intent(this, HadisSearchArabic.class);
            startActivity(searchIntent);
        }
        // Day-Night
        if (idItem == R.id.btn_day_night) {
            // Writes the opposite of the flag read at creation; apply saves asynchronously but
            // updates the in-memory preferences at once, so the restarted activity reads the new
            // value.
            if (night != 0) {
                editor.putInt("Night", 0);
            } else {
                editor.putInt("Night", 1);
            }
            editor.apply();
            // Restarting with the same intent keeps the volume and division extras, so onCreate
            // rebuilds the same list under the new theme; overridePendingTransition(0, 0) hides
            // the swap.
            Intent intent = getIntent();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.removeExtra("FromLastSavedRead");

            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it holds no reference to the activity beyond the context it is given; the click
     * handlers cast that context to Activity to read the volumeName extra.
     */
    private static class VolumeAdapter extends ArrayAdapter<HadisModel> {

        private Context mContext;
        String volumeDbname;
        public VolumeAdapter(Context context, int resId, List<HadisModel> volumes, String volumeDbname) {
            super(context, resId, volumes);

            mContext = context;
            this.volumeDbname = volumeDbname;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when the list supplies one; inflating with a null parent means
            // the root layout parameters of the row layout are not applied.
            View v = (convertView == null) ?
                    LayoutInflater.from(mContext)
                            .inflate(R.layout.volume_row, null) : convertView;

            final HadisModel item = getItem(position);

            if (item != null) {

                final TextView volumeHeadTxt = v.findViewById(R.id.txt_volumeHead);
                final TextView volumeNameTxt = v.findViewById(R.id.txt_volumeName);
                final TextView messageCountTxt = v.findViewById(R.id.txt_messageCount);
                final CardView cardView = v.findViewById(R.id.card_view);

                // Rows are numbered from one by list position, so position 0 shows 1 whatever the
                // stored division_id is.
                volumeHeadTxt.setText((position + 1) + "");
                volumeHeadTxt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_bckg_brnch));

                volumeNameTxt.setText(item.getDivision_heading());

                if (item.getMessages_bounds() != null) {
                    messageCountTxt.setText("হাদিসের ব্যাপ্তি: " + item.getMessages_bounds());
                    messageCountTxt.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row height the same whether or not
                    // bounds are present.
                    messageCountTxt.setVisibility(View.INVISIBLE);
                }

                // The name text and the card get identical handlers, so a tap on either opens
                // HadisReading for this row's division.
                volumeNameTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent readIntent = new Intent(mContext, HadisReading.class);
                        readIntent.putExtra("divisionId", item.getDivision_id());
                        readIntent.putExtra("volumeId", item.getVolume_id());
                        // volumeName is copied only when the hosting activity's intent carries
                        // one, the same value onCreate used as the title.
                        if (mContext != null && ((Activity) mContext).getIntent().getStringExtra("volumeName") != null) {
                            readIntent.putExtra("volumeName", ((Activity) mContext).getIntent().getStringExtra("volumeName"));
                        }
                        readIntent.putExtra("volumeDbName", volumeDbname);
                        readIntent.putExtra("divisionHeading", item.getDivision_heading());

                        if (mContext != null)
                            mContext.startActivity(readIntent);
                    }
                });

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent readIntent = new Intent(mContext, HadisReading.class);
                        readIntent.putExtra("divisionId", item.getDivision_id());
                        readIntent.putExtra("volumeId", item.getVolume_id());
                        if (mContext != null && ((Activity) mContext).getIntent().getStringExtra("volumeName") != null) {
                            readIntent.putExtra("volumeName", ((Activity) mContext).getIntent().getStringExtra("volumeName"));
                        }
                        readIntent.putExtra("divisionHeading", item.getDivision_heading());

                        readIntent.putExtra("volumeDbName", volumeDbname);

                        if (mContext != null)
                            mContext.startActivity(readIntent);
                    }
                });

            }
            return v;
        }
    }
}
