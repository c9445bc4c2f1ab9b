/*
 * Lists the hadith volumes read from a bundled SQLite database and lets the user open a volume,
 * jump to a numbered hadith, or resume the last saved reading position. Rows come from a cursor
 * into five parallel lists, so one index picks the same volume in each. A volume opens only when
 * its database file is already on the device; otherwise tapping its row offers to download it. The
 * download task streams the file to local storage and reports back through the handler, which
 * closes the progress dialog and refreshes the list so each row's icon shows the new state.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Common.HadisVolumeModel;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InternetConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The UI thread and the download task share the progress dialog, the handler and
 * IS_ACTIVITY_RUNNING; the task only posts to the handler while that flag is true.
 */
public class HadisStartVolume extends AppCompatActivity {

    Context mContext;
    /**
     * The name, database name, message count and id lists are filled together from each cursor
     * row, so the index of a picker item matches the same volume in every list.
     */
    ArrayList<String> volumeNameList;
    ArrayList<String> volumeDbNameList;
    ArrayList<String> totalMessages;
    ArrayList<String> volumeIdList;

    /**
     * Backs the adapter; a row's adapter position also indexes volumeDriveIdArray, so both must
     * keep the order of the volume table.
     */
    ArrayList<HadisVolumeModel> volumeList;

    ListView volumeListView;
    VolumeAdapter volumeAdapter;
    /**
     * Lives in the list header, so it is set only when the header is inflated; onCreate and
     * onResume write the last-saved summary into it.
     */
    TextView txtLastSaved;

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    //For night mode and setcolor
    int night ;


    /**
     * Replaced by each download task in onPreExecute; dismissLoading closes whichever dialog it
     * holds.
     */
    ProgressDialog loading;

    // Drive file ids, indexed by the volume's list position
    String volumeDriveIdArray[] = {
            "1xXq5eFkWqAMEGoVZUE6fs_6Liky3KYko",
            "1LDzuXi5ia2MwtfBPZeErZnfIsjdfTfVq",
            "1CMwHidi5qPr4My8rVchCNPoyqyO71LMb",
            "1RWF3tnSIKIEFTKlcL9cTZycja7TG8iej",
            "1UJJUQ0-X7DyrAvSKEF760NQOBjBhG2Ep",
            "1kH2QSBB1jUip1CHKrEzf1mot_VSbjIa-",
            "10TEGEsd7MOkCjT3ljX5eRk3p00WjSJKL",
            "1fhcj24S5bbw4YA3jhAWDSKyCmSpF9Ff5",
            "1ar8XB5md4k2FKiYbJHE4mLQCvJE6Zpul",
            "1jBH12eZfM26trqrgL09wigd8hPQZs3gh",
            "1cNzABgmszzEz8nHsi16qCktQsBRQzdge",
            "1d0-0tlAE5tHvhubsGs3eLv-p4Cs_OsIS",
            "16Tzd8xWqqmzVCAEamF0u06KIz2XHArPr",
            "1RDSwcchPxNNpm99ofcYX2w17_or3yKfa",
            "1ru4FQpN90DhOcrcd5XxRlsEIwamUBXPM",
            "1-rOa3nhTAz-suOl1pZSdcJUAZZYBv2Zq",
            "1LsAWoe1zhbJvmHEx7m-nGaD1YdTjUxNg",
            "1L-zlzqog5wyeagVusBGlisP0XaS-JgLn"
    };

    // Handle values
    int DOWNLOADED_POSITION_NUMBER = -1;
    int RUNNINNG_DOWLOADING_POSITION =-1;
    boolean IS_DONLOAD_CANCELLED_PRESSED = false;
    /**
     * Set to true when a download starts in doInBackground; only handler message 3 sets it back to
     * false.
     */
    boolean IS_DOWNLOAD_RUNNING = false;
    /**
     * Created during construction on the main thread, so handleMessage runs there. Codes 0 and 3
     * only refresh, 1 and 7 refresh and show a failure toast, and 2 shows the completion toast.
     * Every refresh runs getView again, and getView checks again whether each volume's file
     * exists, so the download icons update.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message from an earlier download leaves the dialog of a newer download open.
            ProgressDialog current = loading;
            if (msg.obj != null && msg.obj != loading)
                loading = null;
            switch (msg.what){
                case 0:
                    dismissLoading();
                    volumeAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    dismissLoading();
                    volumeAdapter.notifyDataSetChanged();
                    Toast.makeText(mContext,"Something Went Wrong.....Download Cancelled",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    dismissLoading();
                    Toast.makeText(mContext,"Alhamdulillah, Download Completed. See Download Complete List", Toast.LENGTH_LONG).show();
                    volumeAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    dismissLoading();
                    IS_DOWNLOAD_RUNNING = false;
                    volumeAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    dismissLoading();
                    volumeAdapter.notifyDataSetChanged();
                    Toast.makeText(mContext,"Something Went Wrong.....Download Cancelled",Toast.LENGTH_SHORT).show();
                    break;


            }
            loading = current;
        }
    };

    /**
     * Holds the first HTTP response code of the latest download; it is written on the background
     * thread.
     */
    int statusCode;

    @Override
    protected void onResume() {
        super.onResume();


        // Keeps the display on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        // Allows dismissLoading and the download task's handler messages to act once the activity
        // is visible again.
        IS_ACTIVITY_RUNNING = true;


        // For Quick vannce
        String lastSavedVolumeName = settings.getString("S_volumeName", "সহিহ বুখারী");
        String lastSavedMessageNumber = settings.getString("messageNumber", "১");
        int lastSavedVannceListPositionForAll = settings.getInt("listViewPositionForAll", 0);

        if (settings.getBoolean("isHadisLastSaved", false) && settings.getBoolean("isAllHadisLastSaved", false)) {
            txtLastSaved.setText("Last Saved:\n" + lastSavedVolumeName + "\nহাদীস: " + lastSavedMessageNumber + "\nby All: \nSerial No: " + lastSavedVannceListPositionForAll);
        } else if (settings.getBoolean("isHadisLastSaved", false)) {
            txtLastSaved.setText("Last Saved:\n" + lastSavedVolumeName + "\nহাদীস: " + lastSavedMessageNumber);
        } else if (settings.getBoolean("isAllHadisLastSaved", false)) {
            txtLastSaved.setText("by All: \nSerial No: " + lastSavedVannceListPositionForAll);
        }
        // The adapter is null when no volumes were read. A refresh checks again whether each
        // volume file exists, so a volume downloaded or removed elsewhere shows the right icon.
        if (volumeAdapter!=null)
            volumeAdapter.notifyDataSetChanged();


    }
    /**
     * Read by dismissLoading and by the download task before it posts to the handler. onPause and
     * onStop leave it true, and only onDestroy clears it.
     */
    protected boolean IS_ACTIVITY_RUNNING = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences are read before setContentView because the theme has to be chosen before
        // any views are inflated.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();

        // Night and colors
        night = settings.getInt("Night", 0);
        // A nonzero Night value selects the dark theme and forces night mode. Zero builds
        // ThemeColors with this activity instead.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBarWhiteText);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            ThemeColors tc = new ThemeColors(this,false);
        }



        setContentView(R.layout.hadis_start_volume);

        mContext = this;

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();

        setTitle("হাদীস বিভাগ") ;

        volumeList = new ArrayList<>();
        volumeNameList = new ArrayList<>();
        volumeIdList = new ArrayList<>();
        volumeDbNameList = new ArrayList<>();
        totalMessages = new ArrayList<>();


        volumeListView = findViewById(R.id.volumeListView);


        // For adding header
        if (getLayoutInflater() != null) {
            // Inflated against the ListView with attachToRoot false, so the list's layout params
            // apply, but the view is attached only by addHeaderView below.
            ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.volume_header, volumeListView, false);

            CardView card_Heading_one = header.findViewById(R.id.card_Heading_one);
            CardView card_Heading_two = header.findViewById(R.id.card_Heading_two);
            CardView card_Heading_three = header.findViewById(R.id.card_Heading_three);

            txtLastSaved = header.findViewById(R.id.txtLastSaved);

            card_Heading_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list of saved files.
                    startActivity(new Intent(HadisStartVolume.this, FileSavedList.class));
                }
            });

            card_Heading_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converting volumeNameList from ArrayList<String> to String array
                    String[] volumeNameListArray = new String[volumeNameList.size()];
                    // Built from volumeNameList, so the tapped item index selects the matching
                    // entries in volumeDbNameList and totalMessages.
                    final CharSequence[] items = volumeNameList.toArray(volumeNameListArray);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Book: ");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        // Items click listener
                        public void onClick(DialogInterface dialog, int item) {

                            // Final values

                            final String volumename = items[item].toString();
                            final String volumeDbname = volumeDbNameList.get(item);
                            final String totalmessage = totalMessages.get(item);

                            Log.i("dbName", "onClick: "+volumeDbname);

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(items[item]+":");

                            final EditText editText = new EditText(mContext);

                            editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            // The hint shows the volume's total passed through Common.numberBToE.
                            editText.setHint("Write Number ( Total: "+Common.numberBToE(totalmessage)+" Hadith)");
                            builder.setView(editText);
                            builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    String messagenumber = editText.getText().toString();
                                    // dialog.dismiss runs on both branches, so empty input closes
                                    // the dialog without opening a reading screen.
                                    if (TextUtils.isEmpty(messagenumber)){
                                        editText.setError("Empty");
                                    }else {
                                        editText.setError(null);

                                        Intent intent = new Intent(HadisStartVolume.this,HadisReading.class);
                                        // The typed number is trimmed and converted before
                                        // HadisReading receives it, together with the volume's
                                        // database name and display name.
                                        intent.putExtra("HadisNumber",Common.numberBToE(messagenumber.trim()));
                                        intent.putExtra("volumeDbName", volumeDbname);
                                        intent.putExtra("volumeName", volumename);
                                        Log.i("dbName", "onClick: "+" volumeDbName: "+volumeDbname+"  Number : "+messagenumber);

                                        startActivity(intent);
                                    }
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            // For Quick vannce
            String lastSavedVolumeName = settings.getString("S_volumeName", "সহিহ বুখারী");
            String lastSavedMessageNumber = settings.getString("messageNumber", "১");
            int lastSavedVannceListPositionForAll = settings.getInt("listViewPositionForAll", 0);

            if (settings.getBoolean("isHadisLastSaved", false) && settings.getBoolean("isAllHadisLastSaved", false)) {
                txtLastSaved.setText("Last Saved:\n" + lastSavedVolumeName + "\nহাদীস: " + lastSavedMessageNumber + "\nby All: \nSerial No: " + lastSavedVannceListPositionForAll);
            } else if (settings.getBoolean("isHadisLastSaved", false)) {
                txtLastSaved.setText("Last Saved:\n" + lastSavedVolumeName + "\nহাদীস: " + lastSavedMessageNumber);
            } else if (settings.getBoolean("isAllHadisLastSaved", false)) {
                txtLastSaved.setText("by All: \nSerial No: " + lastSavedVannceListPositionForAll);
            }


            card_Heading_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resumes only when a position was saved. The volume id defaults to "1" and
                    // the database name to null, and the FromLastSavedRead extra marks the intent
                    // as a resume.
                    if (settings.getBoolean("isHadisLastSaved", false)) {
                        Toast.makeText(mContext, "Opening...", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, HadisReadDivisions.class);
                        intent.putExtra("divisionId", settings.getString("S_volumeId", "1"));
                        intent.putExtra("volumeName", settings.getString("S_volumeName", "সহিহ বুখারী"));
                        intent.putExtra("FromLastSavedRead", "FromLastSavedRead");
                        intent.putExtra("volumeDbName", settings.getString("volumeDbName", null));
                        mContext.startActivity(intent);

                    } else {
                        Toast.makeText(mContext, "Not Saved Yet.", Toast.LENGTH_SHORT).show();
                    }


                }
            });


            // Added before setAdapter is called further down; the header takes list row 0, while
            // the adapter's positions still begin at the first volume.
            volumeListView.addHeaderView(header);
        }



        // Starting to Fetch hadis volumes from Assets
        Hadis_DBSqlController hadis_dbSqlController = null ;

        // Read the volumes from assets db
        try {
            // open the db dir
            hadis_dbSqlController = new Hadis_DBSqlController(mContext,"hadith_volume.db");

        }catch (Exception e){
            // Each step is guarded separately. A failure leaves the controller or cursor null, no
            // volumes are read, and the list ends up with no adapter.
            e.printStackTrace();
        }
        if (hadis_dbSqlController!=null){
            try {
                hadis_dbSqlController.openAssetsDb();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }


        Cursor cursor = null ;
        if (hadis_dbSqlController!=null){
            try {
                cursor = hadis_dbSqlController.readVolumes();
            }catch (Exception e){
                e.printStackTrace();
            }
            // moveToFirst returns false when the table is empty, which skips the loop. The cursor
            // is closed only inside this branch.
            if (cursor!=null && cursor.moveToFirst() && !cursor.isAfterLast()){

                do {
                    HadisVolumeModel hadisVolumeModel = new HadisVolumeModel();

                    // Columns are looked up by name, so the volume table must contain every one of
                    // these columns.
                    String volume_id = cursor.getString(cursor.getColumnIndex("volume_id"));
                    String volume_name = cursor.getString(cursor.getColumnIndex("volume_name"));
                    String messages = cursor.getString(cursor.getColumnIndex("messages"));
                    String author_name = cursor.getString(cursor.getColumnIndex("author_name"));
                    String volumeDbName = cursor.getString(cursor.getColumnIndex("volumeDbName"));
                    String size_in_mb = cursor.getString(cursor.getColumnIndex("size_in_mb"));

                    hadisVolumeModel.setVolume_id(volume_id);
                    hadisVolumeModel.setVolume_name(volume_name);
                    hadisVolumeModel.setMessages(messages);
                    hadisVolumeModel.setAuthor_name(author_name);
                    hadisVolumeModel.setVolumeDbName(volumeDbName);
                    hadisVolumeModel.setSize_in_mb(size_in_mb);

                    // Each row is appended to all five lists in the same order, which keeps their
                    // indexes aligned.
                    volumeList.add(hadisVolumeModel);

                    volumeNameList.add(volume_name);
                    volumeIdList.add(volume_id);
                    volumeDbNameList.add(volumeDbName);
                    totalMessages.add(messages);

                }while (cursor.moveToNext());
                cursor.close();
            }
            hadis_dbSqlController.close();
        }


        // The adapter is created only when at least one volume was read; otherwise volumeAdapter
        // stays null.
        if (volumeList != null && volumeList.size()>0){
            volumeAdapter = new VolumeAdapter(mContext, R.layout.volume_row, volumeList);
            volumeListView.setAdapter(volumeAdapter);
            volumeListView.setDividerHeight(0);
        }
    }


    // Dismiss the progress dialog
    private void dismissLoading() {
        // Closes the dialog only while the activity is marked running, and only if a dialog exists
        // and is showing.
        if (IS_ACTIVITY_RUNNING) {
            if (loading != null){
                if(loading.isShowing()){
                    loading.dismiss();
                }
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
        int itemId = item.getItemId();
        // The search item opens HadisSearchArabic.
        if (itemId == R.id.btnSearch) {
            startActivity(new Intent(this, HadisSearchArabic.class));
        }
        // Stores the opposite of the current Night value, then restarts this activity without an
        // animation and finishes the old one, so onCreate applies the new theme. For example,
        // night 1 stores 0 and the screen restarts in light mode.
        if (itemId == R.id.btn_day_night) {
            // Toggle night mode and restart the activity
            if (night != 0) {
                editor.putInt("Night", 0);
            } else {
                editor.putInt("Night", 1);
            }
            editor.apply();
            startActivity(new Intent(this, HadisStartVolume.class));
            overridePendingTransition(0, 0);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds each volume row and decides on every bind whether tapping it opens the volume or
     * offers a download.
     */
    private class VolumeAdapter extends ArrayAdapter<HadisVolumeModel> {

        private Context mContext;

        public VolumeAdapter(Context context, int textViewResourceId, List<HadisVolumeModel> items) {
            super(context, textViewResourceId, items);
            this.mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            // Reuses a recycled row when there is one, and inflates volume_row only when there is
            // none.
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(mContext);
                v = vi.inflate(R.layout.volume_row, null);
            }

            // The ListView wraps this adapter to handle the header, so position here indexes
            // volumeList directly.
            final HadisVolumeModel m = getItem(position);

            if (m != null) {
                TextView txt_volumeHead = v.findViewById(R.id.txt_volumeHead);
                TextView txt_volumeName = v.findViewById(R.id.txt_volumeName);
                TextView txt_messageCount = v.findViewById(R.id.txt_messageCount);
                CardView card_view = v.findViewById(R.id.card_view);

                ImageView imgDownload = v.findViewById(R.id.imgDownload);
                ImageView imgDownloadOk = v.findViewById(R.id.imgDownloadOk);

                // Shows a 1-based serial, so position 0 shows "1".
                txt_volumeHead.setText((position + 1) + "");
                txt_volumeName.setText(m.getVolume_name());
                txt_messageCount.setText(m.getAuthor_name() + ", " + m.getMessages() + " টি হাদিস");



                // checking the hadis volume if download Ready
                if (Hadis_DBSqlController.hadisExistOnly(m.getVolumeDbName())){
                    imgDownloadOk.setVisibility(View.VISIBLE);
                    imgDownload.setVisibility(View.GONE);
                } else{
                    imgDownloadOk.setVisibility(View.GONE);
                    imgDownload.setVisibility(View.VISIBLE);
                }



                card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checked again at click time rather than reusing the bind result, so a
                        // download that finished after the row was drawn opens the divisions
                        // screen.
                        if (Hadis_DBSqlController.hadisExistOnly(m.getVolumeDbName())){
                            // For status as Download Ready
                            goDivisionActivity(m.getVolume_id(), m.getVolume_name(), m.getVolumeDbName(),m.getSize_in_mb());
                        }else {
                            //For status as Download

                            // for alert dialog
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                            builder1.setTitle("Download: ");
                            builder1.setMessage("আলহামদুলিল্লাহ, হাদীস অধ্যয়ন, বাংলা আরবী সার্চ, হাদীসের বাংলা অডিও শ্রবণ, কপি, সেভ টু নোট ইত্যাদি  সুবিধা নিয়ে হাদীস বিভাগ সাজানো হয়েছে। এ জন্য প্রথমে সংশ্লিষ্ট হাদীস গ্রন্থের ডাটাবেজ ডাউনলোড করতে হবে। '" + m.getVolume_name() + "'  গ্রন্থটির  সাইজ   " + m.getSize_in_mb() + "  এমবি। ডাউনলোড করার জন্য Download বাটনে ক্লিক করুন।");

                            builder1.setPositiveButton(
                                    "Download",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Checks connectivity before starting, so no task is
                                            // created when offline.
                                            if (InternetConnection.checkConnection(mContext)) {

                                                Toast.makeText(HadisStartVolume.this, "Please Wait,  Download Starting InshaAllah.", Toast.LENGTH_SHORT).show();
                                                // Passes three parameters: the download URL built
                                                // from the Drive id at this row's position, the file
                                                // name, and the size string used when the server
                                                // sends no length. Each confirmation starts a
                                                // separate task that is not tracked.
                                                new downloadAyahInBackGround().execute("https://drive.google.com/uc?export=download&id=" + volumeDriveIdArray[position], m.getVolumeDbName(),m.getSize_in_mb());

                                            } else {
                                                Toast.makeText(HadisStartVolume.this, "Check Internet Connection and Try Again Later.", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });


                            // A null listener means the Cancel button only closes the dialog.
                            builder1.setNeutralButton(
                                    "Cancel",
                                    null);

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }



                    }
                });
            }

            return v;
        }


        // this function is for go Divisions Activity
        private void goDivisionActivity(String volume_id, String volume_name, String volumeDbName, String size_in_mb) {
            // The divisions screen receives the volume id as divisionId, along with the name,
            // database name and size.
            Intent intent = new Intent(mContext, HadisReadDivisions.class);
            intent.putExtra("divisionId", volume_id);
            intent.putExtra("volumeName", volume_name);
            intent.putExtra("volumeDbName", volumeDbName);
            intent.putExtra("sizeInMb", size_in_mb);
            mContext.startActivity(intent);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the flag true while the activity is paused, so messages from a running download
        // are still handled.
        IS_ACTIVITY_RUNNING = true ;
    }

    @Override
    protected void onStop() {
        IS_ACTIVITY_RUNNING = true ;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // After this, dismissLoading does nothing and the download task stops posting to the
        // handler.
        IS_ACTIVITY_RUNNING = false ;
        super.onDestroy();
    }

    /**
     * Parameters are the URL, the target file name and the size string in MB. Progress is reported
     * as an integer percent, and there is no result value.
     */
    public class downloadAyahInBackGround extends AsyncTask<String, Integer, Void> {

        String TAG = "AsyncDownload";


        FileOutputStream f;
        InputStream in ;
        HttpURLConnection conn;
        /**
         * Set in doInBackground to the server length or the estimate, and read by onProgressUpdate
         * for the MB label.
         */
        int lengthOfFile = 0;
        /**
         * The dialog made by this task; progress and handler messages of this task refer to it.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(mContext,"Download Starting Inshallah...Please wait ...",Toast.LENGTH_LONG).show();
            // Showing ProgressDialog
            // Creating Dialog Window For Gathering Information
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // A new dialog is made for every download. Being cancelable, it can be closed by the
            // user, but no listener is attached, so closing it does not stop the task.
            loading = new ProgressDialog(HadisStartVolume.this);
            loading.setCancelable(true);
            loading.setIndeterminate(false);
            loading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loading.setMax(100);
            loading.setTitle("DownLoading: ");
            loading.setMessage("Please Wait.... ");
            dialog = loading;
            // onPreExecute runs on the main thread, so the dialog is shown before the task can
            // report back.
            loading.show();

        }

        public void cancel(){
            cancel(true);
            try{
                if (conn!=null)
                    conn.disconnect();

                if (f!=null)
                    f.close();
                if (in!=null){
                    in.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Shows the expected total size rather than the bytes read so far: 15728640 bytes /
            // 1048576 gives "loading: 15.00 MB".
            double length = (double) lengthOfFile / (1024 * 1024);
            String leng = new DecimalFormat("0.00").format(length);
            dialog.setMessage("loading: "+leng+" MB");
            dialog.setProgress(values[0]);

            Log.i(TAG, "doInBackground: length from publish progress :  " + lengthOfFile);
            Log.i(TAG, "doInBackground: length from file Size :  " + leng);
            Log.i(TAG, "doInBackground: length from values[0] :  "+ values[0]);
        }

        @Override
        protected Void doInBackground(String... filePath) {
            IS_DOWNLOAD_RUNNING = true;
            File outFile = null;
            File partFile = null;
            boolean completed = false;
            try {


                URL url = null;
                int status = PackageManager.PERMISSION_GRANTED;
                if (ContextCompat.checkSelfPermission(HadisStartVolume.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == status) {
                    try {

                        url = new URL("http://cdn.alquran.cloud/media/audio/ayah/ar.abdurrahmaansudais/1");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (IS_ACTIVITY_RUNNING)
                        myHandler.sendEmptyMessage(17);
                }

                // The download URL always comes from the first parameter.
                url = new URL(filePath[0]);


                // For Download
                // setting url, requestmethod and header
                conn = (HttpURLConnection) url.openConnection();
                // A plain GET with a browser-style User-agent header.
                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-agent", "Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");
                conn.connect();

                // Get Status of URL
                statusCode = conn.getResponseCode();
                Log.i(TAG, "doInBackground: 0 respose:  " + statusCode);



                // The listed codes get one manual follow of the Location header. The response to
                // the second request is not checked before reading from it.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP// 302
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM// 301
                        || statusCode == HttpURLConnection.HTTP_BAD_GATEWAY// 502
                        || statusCode == HttpURLConnection.HTTP_BAD_METHOD // 405
                ) {

                    // Getting the redirect url from the Location header
                    String locationForMirror = conn.getHeaderField("Location");

                    // taking the url from mirror and creating new url's shell
                    URL mirrorUrl = new URL(locationForMirror);

                    // disconnect old defaults
                    conn.disconnect();

                    // a secure download may only continue on a secure mirror
                    if ("https".equalsIgnoreCase(url.getProtocol())
                            && !"https".equalsIgnoreCase(mirrorUrl.getProtocol())) {
                        throw new MalformedURLException("Mirror is not https: " + mirrorUrl.getProtocol());
                    }
                    url = mirrorUrl;

                    // reuse old values
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("User-agent", "Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");
                    conn.connect();

                    // Logs the first response's code again, since statusCode is not updated after
                    // the second request.
                    Log.i(TAG, "doInBackground: 1 " + statusCode);


                }

                // Creates the common directory and its TafhimHadis subfolder when they are
                // missing, before the output file is opened.
                File sdCard = Common.commonDir();

                if (!sdCard.exists())
                    sdCard.mkdirs();

                File rootDir = new File(sdCard + "/TafhimHadis");
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }

                // checking if the file is a pdf
                if (filePath[1].toLowerCase().contains(".pdf".toLowerCase())){
                    outFile = new File(rootDir, filePath[1]);
                }else {
                    // adding database ext.....
                    outFile = new File(rootDir, filePath[1] + ".db");
                }
                partFile = new File(outFile.getPath() + ".part");
                f = new FileOutputStream(partFile);


                in = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(in);

                // getContentLength returns -1 when the length is unknown, which leads to the
                // estimate branch.
                lengthOfFile = conn.getContentLength();
                Log.i(TAG, "doInBackground: length from connection :  " + lengthOfFile);
                if (lengthOfFile>0){

                    lengthOfFile= (int) lengthOfFile;
                }else {
                    // for 15 mb readymade
                    String stringNumber = filePath[2];
                    int number = 15;
                    if (_More_Tafseer_Download.isInteger(stringNumber)){
                        number = _More_Tafseer_Download.stringToInteger(stringNumber);
                    }else if (_More_Tafseer_Download.isDouble(stringNumber)){
                        number = (int) Math.round(_More_Tafseer_Download.stringToDouble(stringNumber));
                    }
                    Log.i(TAG, "doInBackground: length Readymade :  " + number);
                    lengthOfFile = number*1024*1024;
                }

                // Reads in 1 KB chunks until read returns -1; the > 0 test also ends the loop on a
                // zero-length read.
                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = in.read(data)) > 0) {

                    total += count;
                    // Updating progress
                    publishProgress((int) ((total * 100) / lengthOfFile));

                    // Writes only the count bytes filled by this read.
                    f.write(data, 0, count);
                }
                completed = true;


            } catch (MalformedURLException e) {
                // Every failure type logs the error and, while the activity is marked running,
                // posts message 1 so the dialog closes and a failure toast appears.
                Log.i(TAG, "doInBackground: malformedUrl: " + e.getMessage());
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING)
                    myHandler.obtainMessage(1, dialog).sendToTarget();
            } catch (FileNotFoundException e) {


                e.printStackTrace();
                Log.i(TAG, "doInBackground: FileNotFound " + e.getMessage());
                if (IS_ACTIVITY_RUNNING)
                    myHandler.obtainMessage(1, dialog).sendToTarget();
            } catch (ProtocolException e) {
                Log.i(TAG, "doInBackground: protocolException" + e.getMessage());
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING)
                    myHandler.obtainMessage(1, dialog).sendToTarget();
            } catch (IOException e) {
                Log.i(TAG, "doInBackground: " + e.getMessage());
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING)
                    myHandler.obtainMessage(1, dialog).sendToTarget();
            } finally {
                // The output stream closes first, then the input. The file is written under a
                // temporary name and gets its own name only when the whole file was read, so a
                // volume still downloading or cut short does not show as downloaded. Message 2 is
                // posted after the input stream closes, only when the whole file was read. A
                // failure while closing or renaming posts 7 instead.
                try {
                    if (f != null) {
                        f.close();
                        Log.i(TAG, "doInBackground: f.close");
                    }
                    if (completed && !partFile.renameTo(outFile)) {
                        completed = false;
                        if (IS_ACTIVITY_RUNNING)
                            myHandler.obtainMessage(7, dialog).sendToTarget();
                    }
                    if (in != null) {
                        in.close();
                        if (IS_ACTIVITY_RUNNING && completed)
                            myHandler.obtainMessage(2, dialog).sendToTarget();
                        Log.i(TAG, "doInBackground: in.close");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, "doInBackground: closeException: " + e.getMessage());
                    if (IS_ACTIVITY_RUNNING)
                        myHandler.obtainMessage(7, dialog).sendToTarget();
                }
                if (!completed && outFile != null) {
                    outFile.delete();
                }
                if (partFile != null) {
                    partFile.delete();
                }
            }

            // Void result; all reporting goes through myHandler.
            return null;
        }
    }
}
