/*
 * An activity that shows the rows of one Google Sheets spreadsheet as a list and appends new
 * two-cell rows of note or ayah text to it. The spreadsheet id, its display name and any ayah text
 * arrive as intent extras. A read runs through getResultsFromApi and the readData task, whose
 * onPostExecute fills the list and then starts the id-restore, id-backup or save-ayah steps. Every
 * save goes through saveDataToApi and appendDataToSpreadSheet, which posts message 0 to myHandler
 * on success, and that message starts a fresh read. The tasks share fileId, savedAyah and
 * ayahCatagory, and the one-shot flags stop the intent-driven steps from running again on each
 * reload.
 */
package com.lanrera.tafhimul_quran;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.lanrera.tafhimul_quran.InternalSQL.BookMarksSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerBookMarks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.ValueRange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can pass
 * permission results to EasyPermissions with this activity as the receiver.
 */
public class OnlineNoteReadAndSave extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private Button mCallApiButton,btnAppendData,btnCreateNewSubject,saveSpreadSheet;
    /**
     * Shared by every read and append task, so the account chosen once applies to both; while its
     * selected account name is null, both entry points send the user to chooseAccount before any
     * network call.
     */
    GoogleAccountCredential mCredential;
    private TextView mOutputText,tvAcName;

    /**
     * One progress dialog is shared by reads and saves: loadingShow shows it before either task
     * runs, and the read's onPostExecute dismisses it, so a save keeps it up until the following
     * reload finishes; a failed read's or save's onCancelled dismisses it too.
     */
    ProgressDialog mProgress;

    static final int REQUEST_ACCOUNT_PICKER = 1000;
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;

    private static final String BUTTON_TEXT = "Call Google Sheets API";
    /**
     * Key in the default SharedPreferences under which the picked account name is kept, so later
     * launches skip the account picker and can show the name at once.
     */
    private static final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * OAuth scopes that GoogleAccountCredential.usingOAuth2 requests for the chosen account.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive",
            "https://www.googleapis.com/auth/drive.file","https://www.googleapis.com/auth/spreadsheets",
            "https://www.googleapis.com/auth/spreadsheets"
    };
    /**
     * These instances are built in onCreate and are only asked isCancelled; the real work always
     * runs in a fresh instance, because an AsyncTask can execute only once.
     */
    appendDataToSpreadSheet AppendDataToSpreadSheet;
    readData ReadData;
    /**
     * Stays null until the first non-empty read; both input dialogs use its row count to number
     * the default category text.
     */
    CustomArrayAdapter adapter;
    ListView onlineSavedListview;
    /**
     * Replaced with a new list at the start of every readFile, so each reload shows only what the
     * sheet holds now.
     */
    List<String> resultsSubjectsList;
    /**
     * fileId selects the spreadsheet for every read and append; savedAyah is the second cell of
     * the next appended row and is overwritten by the dialogs and the intent-driven steps.
     */
    String filename,fileId,spreadSheetIdForReading,savedAyah;
    EditText edtNewName;
    Button btnCancel,btnSave,btnAddTextOnline;
    HashSet<String> seenValues;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    SQLControllerBookMarks dbcon;

    String TAG = "OnlineFilesRead";
    /**
     * Filled by readFile when it meets the marker row; if several rows carry the marker, the last
     * one read wins.
     */
    String userUniqueFileId = null;
    /**
     * One-shot flags: they keep the id restore, the id backup and the automatic save-ayah dialog
     * from running again when a save triggers a reload and onPostExecute runs once more.
     */
    boolean isCheckToReadUserPostId = false;
    boolean isCheckSaveForUniqueId = false;
    boolean isFirstShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A non-zero "Night" preference selects the dark theme and night mode; the theme must be
        // set before setContentView inflates the layout.
        night = sharedPreferences.getInt("Night", 0);
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout.online_note_read_and_save);

        mContext = this;

        setTitle("Online Note Read:");

        seenValues = new HashSet<>();
        onlineSavedListview =  findViewById(R.id.onlineSavedListview);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        tvAcName =  findViewById(R.id.tvAcName);

        // Read from the same key that onActivityResult writes, so the label only appears once an
        // account has been chosen in an earlier run.
        final String savedAcName = settings.getString(PREF_ACCOUNT_NAME, null);

        if (savedAcName != null) {
            tvAcName.setText("Account:  "+savedAcName);
        }
        saveSpreadSheet = findViewById(R.id.saveSpreadSheet);
        saveSpreadSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is read again at click time: with ayah text present, the category
                // dialog opens to save it; without it, only the instruction dialog is shown.
                if(getIntent().getStringExtra("savedAyah")!=null){
                    savedAyah = getIntent().getStringExtra("savedAyah");
                    setAyahCatagoryData();
                }else {
                    showInformation();
                }
            }
        });

        btnAddTextOnline = findViewById(R.id.btnAddTextOnline);

        btnAddTextOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextOnline();
            }
        });
        // With no extras at all, filename, fileId and savedAyah stay null, and a read with a null
        // fileId ends in the task's error path.
        if (getIntent().getExtras()!=null){
            filename = getIntent().getStringExtra("spreadSheetName");
            fileId = getIntent().getStringExtra("spreadSheetID");
            savedAyah = getIntent().getStringExtra("savedAyah");
        }

        mOutputText =  findViewById(R.id.mOutputText);
        mOutputText.setVerticalScrollBarEnabled(true);
        mOutputText.setMovementMethod(new ScrollingMovementMethod());
        mOutputText.setText("");
        // Built here so loadingShow can reuse one dialog instead of stacking new ones.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("Calling Google Sheets API ...");

        // Initialize credentials and service object.
        mCredential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        // Credential and tasks must exist before getResultsFromApi runs, because it checks the
        // credential's account and the ReadData field.
        ReadData = new readData(mCredential);
        AppendDataToSpreadSheet = new appendDataToSpreadSheet(mCredential);
        // Starts the first read right away, so the list loads without any user action.
        getResultsFromApi();
    }

    /**
     * Shows a fixed instruction dialog whose Ok button only dismisses it; nothing is saved from
     * here.
     */
    private void showInformation() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u0995\u09bf\u09ad\u09be\u09ac\u09c7 \u0986\u09df\u09be\u09be\u09a4 \u09b8\u09c7\u09ad \u0995\u09b0\u09ac\u09c7\u09a8 ? ");
        builder.setMessage("\u0995\u09c1\u09b0\u0986\u09a8 \u0985\u09a7\u09cd\u09af\u09df\u09a8 \u09ac\u09bf\u09ad\u09be\u0997\u09c7 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u098f\u0995\u099f\u09bf \u09ac\u09c1\u0995 \u0986\u0987\u0995\u09a8 \u0986\u099b\u09c7, \u0989\u0995\u09cd\u09a4 \u0986\u0987\u0995\u09a8 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09a1\u09cd\u09b0\u09aa \u09a1\u09be\u0989\u09a8 \u09ae\u09c7\u09a8\u09c1 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7, \u0989\u0995\u09cd\u09a4 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 Save Online Drive \u0985\u09aa\u09b6\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8, \u0989\u0995\u09cd\u09a4 Save Online Drive \u0985\u09aa\u09b6\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b8\u0982\u09b6\u09cd\u09b2\u09bf\u09b7\u09cd\u099f \u0986\u09df\u09be\u09a4\u099f\u09bf \u09b8\u09c7\u09ad  \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0995\u099f\u09bf  \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7, \u09b8\u09c7\u0996\u09be\u09a8\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09a4\u09c1\u09a8 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u09a4\u09c8\u09b0\u09c0 \u0995\u09b0\u09c1\u09a8 \u0985\u09a5\u09ac\u09be \u09aa\u09c2\u09b0\u09cd\u09ac\u09ac\u09ac\u09b0\u09cd\u09a4\u09c0 \u09a4\u09c8\u09b0\u09c0\u0995\u09c3\u09a4 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f\u09c7  \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u09ab\u09b2\u09c7 \u0989\u0995\u09cd\u09a4 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u098f\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u098f\u0996\u09be\u09a8\u09c7 \u09b8\u09c7\u0987 \u0986\u09df\u09be\u09be\u09a4\u099f\u09bf \u09b8\u09c7\u09ad \u0995\u09b0\u09be\u09b0 \u0985\u09aa\u09b6\u09a8 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7\u0964 \u09a4\u0996\u09a8 \u098f\u0996\u09be\u09a8\u09c7 \u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u09b6\u09bf\u09b0\u09cb\u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c7 \u09b8\u09c7\u09ad \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7\u0987, \u0989\u0995\u09cd\u09a4 \u09b6\u09bf\u09b0\u09cb\u09a8\u09be\u09ae\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0986\u09df\u09be\u09be\u09a4\u099f\u09bf \u09b8\u09c7\u09ad \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 \u0986\u09aa\u09a8\u09be\u09b0 \u0997\u09c1\u0997\u09b2 \u09a1\u09cd\u09b0\u09be\u0987\u09ad\u09c7 \u098f\u0987 \u09b8\u09ac\u0997\u09c1\u09b2\u09cb \u09a4\u09a5\u09cd\u09af \u09ad\u09bf\u09a8\u09cd\u09a8 \u09ad\u09bf\u09a8\u09cd\u09a8 \u09a8\u09be\u09ae\u09be\u09a8\u09c1\u09b8\u09be\u09b0\u09c7 \u09ab\u09be\u0987\u09b2 \u0986\u0995\u09be\u09b0\u09c7 \u099c\u09ae\u09be \u09b9\u099a\u09cd\u099b\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964  ");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();


    }


    //________________________________________ Read Data__________________________________________________________

    private void getResultsFromApi() {
        // The checks run in order and each one stops the flow: Play Services first, then an
        // account, then the network, and only after all three does a read task start.
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isDeviceOnline()) {
            mOutputText.setText("No network connection available.");
        } else {
            // Cancels the stored task if it is not already cancelled, then always launches a new
            // readData, since one AsyncTask instance can't be executed twice.
            if (!ReadData.isCancelled()){
                ReadData.cancel(true);
            }
            new readData(mCredential).execute();
        }
    }
    /**
     * Background read of the whole "Sheet1" range; the result list, or the error, comes back on
     * the UI thread through onPostExecute or onCancelled.
     */
    private class readData extends AsyncTask<Void, Void, List<String>> {

        private Sheets mService = null;
        private Drive drivService=null;
        private Exception mLastError = null;

        /**
         * Each task builds its own Sheets client on the shared credential, so token refresh and
         * the account choice follow the credential.
         */
        readData(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();

        }

        @Override
        protected void onPreExecute() {

            // Hides the keyboard and shows the progress dialog on the UI thread before the network
            // call starts.
            hideKeyBoard(OnlineNoteReadAndSave.this);

            loadingShow();
        }

        @Override
        protected List<String> doInBackground(Void... voids) {

            try {
                // myHandler only acts on message 0, so the other codes sent from this task cause
                // no visible change.
                myHandler.sendEmptyMessage(14);

                return readFile();
            } catch (Exception e) {
                // Any exception, including a row with fewer than two cells in readFile, is stored
                // and the task cancels itself, so AsyncTask calls onCancelled instead of
                // onPostExecute.
                myHandler.sendEmptyMessage(15);
                mLastError = e;
                cancel(true);

                return null;
            }
        }
        /**
         * Reads the rows of "Sheet1"; the stored unique post id row is kept apart.
         *
         * @return List of "title###text" entries
         * @throws IOException
         */
        private List<String> readFile() throws IOException {
            // Assigns the activity field, so the list the UI later reads is the one built by the
            // latest read.
            resultsSubjectsList = new ArrayList<>();
            // Reads every filled cell of "Sheet1" in one blocking call, which must stay off the UI
            // thread.
            com.google.api.services.sheets.v4.model.ValueRange response =
                    this.mService.spreadsheets().values().get(fileId, "Sheet1").execute();

            myHandler.sendEmptyMessage(13);

            List<List<Object>> values = response.getValues();
            if (values != null) {
                myHandler.sendEmptyMessage(12);
                // Each row needs at least two cells; row.get(1) throws on a shorter row and the
                // whole read goes to the error path.
                for (List row : values) {

                    // The marker row is the one saved by checkUniqueIdForSave, whose category is
                    // the "DONT TOUCH OR REMOVE OR EDIT" phrase; its second cell is kept as the id
                    // and the row is left out of the list.
                    if(row.get(0).toString().contains("\u09b6\u09bf\u09b0\u09cb\u09a8\u09be\u09ae :  DONT TOUCH OR REMOVE OR EDIT - This is your Unique Post Id")){
                        userUniqueFileId = row.get(1).toString().trim();
                    }else {
                        // Joins the two cells with "###", the separator that
                        // CustomArrayAdapter.getView splits on; for example, cells "A" and "B"
                        // become "A###B".
                        resultsSubjectsList.add(row.get(0)+"###"+ row.get(1));
                    }
                }
            }
            return resultsSubjectsList;
        }

        @Override
        protected void onCancelled() {
            // Play Services errors get the resolution dialog, and an auth error starts the consent
            // screen, whose OK result in onActivityResult retries the read; any other error shows
            // its message.
            if (mLastError != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            REQUEST_AUTHORIZATION);
                } else {
                    mOutputText.setText("Try Again, The following error occurred:\n"
                            + mLastError.getMessage());

                }
            } else {
                // Reached when the task was cancelled without a stored error, for example by an
                // outside cancel(true).
                mOutputText.setText("Try to Reading....Please Wait......");
            }
        }

        @Override
        protected void onPostExecute(List<String> output) {

            // An empty or null result still runs the restore and save steps below, so an id can be
            // backed up into a sheet that has no rows yet.
            if (output == null || output.size() == 0) {
                mOutputText.setText("File Name: \u201c" + filename + "\u201d\n\n* Add Text : \u098f \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09af\u09c7 \u0995\u09cb\u09a8 \u09b2\u09c7\u0996\u09be \u098f \u09ab\u09be\u0987\u09b2\u09c7,  \u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7  \u09b8\u09c7\u09ad \u0995\u09b0\u09c1\u09a8\u0964 \n\n** SAVE AYAH:  \u0995\u09c1\u09b0\u0986\u09a8 \u0985\u09a7\u09cd\u09af\u09df\u09a8 \u09ac\u09bf\u09ad\u09be\u0997\u09c7 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u098f\u0995\u099f\u09bf \u09ac\u09c1\u0995 \u0986\u0987\u0995\u09a8 \u0986\u099b\u09c7, \u0989\u0995\u09cd\u09a4 \u0986\u0987\u0995\u09a8 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09a1\u09cd\u09b0\u09aa \u09a1\u09be\u0989\u09a8 \u09ae\u09c7\u09a8\u09c1 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7, \u0989\u0995\u09cd\u09a4 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 Save Online Drive \u0985\u09aa\u09b6\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8, \u0989\u0995\u09cd\u09a4 Save Online Drive \u0985\u09aa\u09b6\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09b8\u0982\u09b6\u09cd\u09b2\u09bf\u09b7\u09cd\u099f \u0986\u09df\u09be\u09a4\u099f\u09bf \u09b8\u09c7\u09ad  \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0995\u099f\u09bf  \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7, \u09b8\u09c7\u0996\u09be\u09a8\u09c7 \u098f\u0995\u099f\u09bf \u09a8\u09a4\u09c1\u09a8 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u09a4\u09c8\u09b0\u09c0 \u0995\u09b0\u09c1\u09a8 \u0985\u09a5\u09ac\u09be \u09aa\u09c2\u09b0\u09cd\u09ac\u09ac\u09ac\u09b0\u09cd\u09a4\u09c0 \u09a4\u09c8\u09b0\u09c0\u0995\u09c3\u09a4 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f\u09c7  \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u09ab\u09b2\u09c7 \u0989\u0995\u09cd\u09a4 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u098f\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u098f\u0996\u09be\u09a8\u09c7 \u09b8\u09c7\u0987 \u0986\u09df\u09be\u09be\u09a4\u099f\u09bf \u09b8\u09c7\u09ad \u0995\u09b0\u09be\u09b0 \u0985\u09aa\u09b6\u09a8 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7\u0964 \u0986\u09aa\u09a8\u09be\u09b0 \u0997\u09c1\u0997\u09b2 \u09a1\u09cd\u09b0\u09be\u0987\u09ad\u09c7 \u098f\u0987 \u09b8\u09ac\u0997\u09c1\u09b2\u09cb \u09a4\u09a5\u09cd\u09af \u09ad\u09bf\u09a8\u09cd\u09a8 \u09ad\u09bf\u09a8\u09cd\u09a8 \u09a8\u09be\u09ae\u09be\u09a8\u09c1\u09b8\u09be\u09b0\u09c7 \u09ab\u09be\u0987\u09b2 \u0986\u0995\u09be\u09b0\u09c7 \u099c\u09ae\u09be \u09b9\u099a\u09cd\u099b\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964  ");

                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Must run after readFile has set userUniqueFileId; this is where a restore
                // request from the intent is handled.
                checkToReadUserUniqueIdForPost();

                // The flag is true only on the reload that follows the id backup, so reaching it
                // here means the append succeeded, and the activity closes.
                if (isCheckSaveForUniqueId) {
                    Toast.makeText(mContext, "Alhamdulillah, Your Id BackedUp Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    checkForSavedAyah();
                }

            } else {

                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                mOutputText.setText("File Name: \u201c" + filename + "\u201d");
                // The adapter gets its own array copy of the list, so later changes to
                // resultsSubjectsList don't reach the shown rows.
                String[] data = output.toArray(new String[output.size()]);

                adapter = new CustomArrayAdapter(OnlineNoteReadAndSave.this, data);

                onlineSavedListview.setAdapter(adapter);

                adapter.notifyDataSetChanged();

                seenValues.addAll(output);
                // Scrolls to the last row, where the newest append lands; with one row the target
                // is position 0.
                onlineSavedListview.smoothScrollToPosition(adapter.getCount()-1);

                checkToReadUserUniqueIdForPost();

                if (isCheckSaveForUniqueId) {
                    Toast.makeText(mContext, "Alhamdulillah, Your Id Backed Up Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    checkForSavedAyah();
                }



            }
        }
    }

    /**
     * Dismisses any dialog already showing first, so calls from back-to-back tasks don't stack
     * dialogs.
     */
    private void loadingShow() {
        if(mProgress!=null){
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }

        // Showing a dialog for a finishing activity throws BadTokenException, so the state is
        // checked first and the exception is still caught and logged if the window goes away
        // meanwhile.
        if(mProgress!=null&&!((Activity) mContext).isFinishing()) {
            try {
                mProgress.show();
            }catch (WindowManager.BadTokenException  e){
                Log.i(TAG, "onPreExecute: "+e.toString());
            }
        }
    }


    /**
     * Shows each "title###text" entry as a card numbered from 1, with actions to save the text to
     * the offline bookmark list or copy it to the clipboard.
     */
    class CustomArrayAdapter extends ArrayAdapter<String> {
        Context context;
        String[] stringArray;
        CustomArrayAdapter(Context context, String[] objects) {
            super(context, R.layout.online_saved_list_item, objects);
            this.context=context;
            this.stringArray=objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a new row on every call and ignores convertView, so no row state carries
            // over between positions.
            View rowView = inflater.inflate(R.layout.online_saved_list_item, parent, false);

            final TextView txtAyah =  rowView.findViewById(R.id.txtAyah);
            TextView txtRowNumber = rowView.findViewById(R.id.txtRowNumber);
            TextView copyText = rowView.findViewById(R.id.copyText);
            TextView txtCopyToClipboard = rowView.findViewById(R.id.txtCopyToClipboar);
            CardView card_view = rowView.findViewById(R.id.card_view1);
            // Only the first two pieces are shown; for "A###B###C" the card shows "A  B" and drops
            // "C".
            String[] seperated = stringArray[position].split("###");

            // An entry with no "###" gives a one-element array, and seperated[1] then throws.
            txtAyah.setText(seperated[0]+"  "+seperated[1]);
            txtRowNumber.setText(""+(position+1));

            copyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String cuttedText =  txtAyah.getText().toString();
                    // Saves the shown text (title plus body) to the local database through
                    // savetoPhoneMemory, which also leaves this screen.
                    savetoPhoneMemory(cuttedText);
                }
            });

            txtCopyToClipboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the same combined title-and-body text the card shows, as plain text.
                    ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer",txtAyah.getText());

                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context,"Copied Ok", Toast.LENGTH_SHORT).show();
                }
            });
            return rowView;
        }
    }



    /**
     * The backup request takes priority: when "userUniqueIdForSave" is present, the ayah dialog is
     * never offered on that launch.
     */
    private void checkForSavedAyah(){
        if (getIntent().getStringExtra("userUniqueIdForSave")!=null){
            checkUniqueIdForSave();
        }else {
            // isFirstShowing makes the category dialog open only after the first read; the reload
            // after a save skips it.
            if(getIntent().getStringExtra("savedAyah")!=null&&!isFirstShowing) {
                isFirstShowing = true;
                savedAyah = getIntent().getStringExtra("savedAyah");
                setAyahCatagoryData();
            }
        }
    }

    /**
     * Saves the intent's savedAyah as a marked row so that a later readFile can find it; the flag
     * set here is what onPostExecute checks after the reload.
     */
    private void checkUniqueIdForSave(){
        if (getIntent().getStringExtra("userUniqueIdForSave") != null&&!isCheckSaveForUniqueId) {
            isCheckSaveForUniqueId=true;
            savedAyah = getIntent().getStringExtra("savedAyah");
            // This category becomes the first cell of the row, and readFile finds the row by this
            // phrase.
            ayahCatagory = "DONT TOUCH OR REMOVE OR EDIT - This is your Unique Post Id";
            saveDataToApi();
        }
    }

    /**
     * Runs at most once per activity, and only when the intent asks for a restore; every branch
     * ends by leaving the screen or scheduling a restart.
     */
    private void checkToReadUserUniqueIdForPost(){
        if (getIntent().getStringExtra("userUniqueIdToRead") != null &&!isCheckToReadUserPostId) {
            isCheckToReadUserPostId = true;
        if(userUniqueFileId!=null){

            Log.i(TAG, "checkToReadUserUniqueIdForPost: "+userUniqueFileId);

        // Accepts only lower-case hex in 8-4-4-4-12 groups, and matches() needs the whole trimmed
        // string: "123e4567-e89b-12d3-a456-426614174000" passes, while the same id in upper case
        // or with extra text fails.
        String UUID_REGEX = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$";

        Pattern pattern = Pattern.compile(UUID_REGEX);
        boolean isUuid =  pattern.matcher(userUniqueFileId.trim()).matches();

        // A valid id is written to the "UserUniqueID" preference with apply, before the delayed
        // restart, so the write is queued before the process ends.
        if (isUuid){
            editor.putString("UserUniqueID",userUniqueFileId.trim());
            editor.apply();
            mOutputText.setText("\u0986\u09b2\u09b9\u09be\u09ae\u09a6\u09c1\u09b2\u09bf\u09b2\u09cd\u09b2\u09be\u09b9 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7\u09b0 \u09aa\u09cb\u09b8\u09cd\u099f \u0986\u0987\u09a1\u09bf \u09ab\u09c7\u09b0\u09a4 \u09aa\u09be\u0993\u09df\u09be \u0997\u09c7\u099b\u09c7, \u098f\u09ac\u0982 \u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8 \u09aa\u09cb\u09b7\u09cd\u099f \u0986\u0987\u09a1\u09bf \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7 \u09a4\u09be \u098f\u09cd\u09af\u09be\u0995\u09cd\u099f\u09bf\u09ad\u09c7\u099f \u09b9\u09df\u09c7\u099b\u09c7\u0964  \u098f\u0996\u09a8 \u098f\u09cd\u09af\u09be\u09aa \u09b0\u09bf\u09b8\u09cd\u099f\u09be\u09b0\u09cd\u099f \u09a8\u09bf\u09ac\u09c7, \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u098f\u0995\u099f\u09c1 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8 ------ ");
            mOutputText.setTextSize(20);

            // The posted runnable runs on the UI thread after 10000 ms, leaving the message on
            // screen for that long.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                    startActivity(new Intent(OnlineNoteReadAndSave.this,BiggoptiShow.class).putExtra("OldUserIdRetrivedFromDrive","OldUserIdRetrivedFromDrive"));
                    finish();
                }
            }, 10000);


        }else {
            // An id that fails the pattern is not stored, and the screen closes.
            Toast.makeText(mContext, "Previous Id Corrupted", Toast.LENGTH_SHORT).show();
            finish();
        }

    }else {
        // With no marker row in the sheet, the same centred long toast is queued four times so it
        // stays up about four times longer, and then the screen closes.
        for (int i=0; i<4; i++) {
            Toast toast = Toast.makeText(mContext, "\u0986\u0997\u09c7\u09b0 \u0986\u0987\u09a1\u09bf \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf,  \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09a8\u09cb\u099f \u09a5\u09c7\u0995\u09c7 \u099c\u09bf\u09ae\u09c7\u0987\u09b2 \u0986\u0987\u09a1\u09bf \u099a\u09c7\u099e\u09cd\u099c \u0995\u09b0\u09c7 \u098f\u0996\u09be\u09a8\u09c7 \u098f\u09b8\u09c7 \u0986\u09ac\u09be\u09b0 \u0989\u09a6\u09cd\u09a7\u09be\u09b0\u09c7\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        finish();
    }

}
}

    /**
     * Created on the UI thread, so messages sent from doInBackground are handled on the UI thread,
     * where views may be touched.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 is sent only after a successful append; it reports the save and starts a
            // reload so the new row appears in the list.
            if (msg.what==0){
                mOutputText.setText("Please Wait....loading.........");
                Toast.makeText(OnlineNoteReadAndSave.this,"Alhamdulillah, Ayah has been saved, Now Loading.....", Toast.LENGTH_SHORT).show();
                getResultsFromApi();
            }
        }
    };

    /**
     * Free-text entry: the user types a title and a body, and either save button appends them as
     * one new row.
     */
    private void addTextOnline() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ADD TEXT :");
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view  =  inflater.inflate(R.layout.add_text_online_layout,null);
        final EditText edtNewText = view.findViewById(R.id.edtNewText);
        edtNewName = view.findViewById(R.id.edtNewName);
         Button btnSaveWithDate = view.findViewById(R.id.btnSaveWithDate);
        btnSave = view.findViewById(R.id.btnSave);
        edtNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNewText.setError(null);
            }
        });
        edtNewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNewName.setError(null);
            }
        });
        edtNewName.setHint("শিরোনাম লিখুন...");
        // The default title counts the rows already shown: with 3 rows loaded it reads "Category :
        // 4", and with no adapter yet "Category : 1".
        int a = 1;
        if(adapter!=null && adapter.getCount()>0 ){
            a+=adapter.getCount();
        }
        edtNewName.setText("Category : "+a);
        builder.setView(view);
        final AlertDialog updateDialog = builder.create();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The body is checked before the title, so when both are empty only the body shows
                // the error.
                if(TextUtils.isEmpty(edtNewText.getText().toString())){
                    edtNewText.setError("empty");
                }else if (TextUtils.isEmpty(edtNewName.getText().toString())) {
                    edtNewName.setError("empty");
                } else{
                    hideKeyBoard(OnlineNoteReadAndSave.this);

                    ayahCatagory = edtNewName.getText().toString();
                    savedAyah = edtNewText.getText().toString();
                    saveDataToApi();
                    updateDialog.dismiss();
                } }
        });
        btnSaveWithDate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View view) {
                // "hh" is 12-hour time with no AM/PM, so 14:05 on 3 March 2024 gives "03.03.24"
                // and "02.05".
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy",Locale.US);
                String todaysDate = dateFormat.format(new Date());
                SimpleDateFormat TimeFormat = new SimpleDateFormat("hh.mm",Locale.US);
                String timeFormate = TimeFormat.format(new Date());
                // "\\n" is a two-character backslash-n sequence, not a newline; it is turned into
                // real line breaks below.
                String prestring = "তারিখ: "+todaysDate+"       "+"\u09b8\u09ae\u09df: "+timeFormate+"\\n\\n";
                if(TextUtils.isEmpty(edtNewText.getText().toString())){
                    edtNewText.setError("empty");
                }else if (TextUtils.isEmpty(edtNewName.getText().toString())) {
                    edtNewName.setError("empty");
                } else{
                    hideKeyBoard(OnlineNoteReadAndSave.this);

                ayahCatagory = edtNewName.getText().toString();

                    String textWithDate = edtNewText.getText().toString();
                    // The date line ends with two backslash-n sequences and two more are added
                    // here, so after the replace there are four line breaks between the date line
                    // and the body.
                    savedAyah = prestring+"\\n\\n"+textWithDate;

                    // Replaces every backslash-n sequence, including any the user typed, with the
                    // platform line separator before the text is saved.
                    savedAyah = savedAyah.replace("\\n", System.getProperty("line.separator"));

                    saveDataToApi();
                    updateDialog.dismiss();
                } }
        });
        updateDialog.show();
    }


    /**
     * Inserts the text into the local bookmark database and opens the bookmark list;
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing list screen in the back stack instead of stacking
     * a new one.
     */
    private void savetoPhoneMemory(String cuttedText) {
        dbcon = new SQLControllerBookMarks(this);
        dbcon.open();
        dbcon.insertData(cuttedText);
        Intent intent = new Intent(OnlineNoteReadAndSave.this, BookMarksSavedList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Toast.makeText(OnlineNoteReadAndSave.this,"Saved to offline!", Toast.LENGTH_LONG).show();
    }

    /**
     * The first cell's title for the next append; every save path sets it just before calling
     * saveDataToApi.
     */
    String ayahCatagory ="catagory";

    /**
     * Only asks for a title: the body is the savedAyah already taken from the intent, so both
     * buttons save that text under the chosen title.
     */
    private void setAyahCatagoryData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("WRITE SUB-CATAGORY:");
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view  =  inflater.inflate(R.layout.layout_ayat_catagory,null);
             edtNewName =  view.findViewById(R.id.edtNewName);
        Button btnSaveWithDate =  view.findViewById(R.id.btnSaveWithDate);
             btnSave =  view.findViewById(R.id.btnSave);

        edtNewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNewName.setError(null);
            }
        });
        edtNewName.setHint("শিরোনাম লিখুন...");
        // Same numbering as in addTextOnline: one more than the rows shown.
        int a = 1;
        if(adapter!=null && adapter.getCount()>0 ){
            a+=adapter.getCount();
        }
        edtNewName.setText("Category : "+a);
        builder.setView(view);
        final AlertDialog updateDialog = builder.create();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(edtNewName.getText().toString())) {
                    edtNewName.setError("empty");
                } else{
                    hideKeyBoard(OnlineNoteReadAndSave.this);
                    ayahCatagory = edtNewName.getText().toString();

                    // savedAyah is left unchanged here, so the row holds the intent's ayah text.
                    saveDataToApi();
                    updateDialog.dismiss();
                } }
        });

        btnSaveWithDate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View view) {

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy",Locale.US);
                String todaysDate = dateFormat.format(new Date());
                SimpleDateFormat TimeFormat = new SimpleDateFormat("hh.mm",Locale.US);
                String timeFormate = TimeFormat.format(new Date());
                // The date line ends in two line breaks before the ayah text.
                String prestring = "তারিখ: "+todaysDate+"       "+"\u09b8\u09ae\u09df: "+timeFormate+"\n\n";

                if (TextUtils.isEmpty(edtNewName.getText().toString())) {
                    edtNewName.setError("empty");
                } else{
                    hideKeyBoard(OnlineNoteReadAndSave.this);
                    ayahCatagory = edtNewName.getText().toString();

                    // Prepends the date line to the field itself, so savedAyah keeps the date line
                    // after this save.
                    savedAyah = prestring+"\n\n"+savedAyah;
                    saveDataToApi();
                    updateDialog.dismiss();
                } }

        });

        updateDialog.show();
    }


    //________________________________________ Save Data ________________________________________________________


    private class appendDataToSpreadSheet  extends  AsyncTask<Void, Void, Void>{
        private com.google.api.services.sheets.v4.Sheets mService = null;
        private Drive drivService=null;
        private Exception mLastError = null;
        /**
         * Append task; like readData it builds its own Sheets client on the shared credential; the
         * activity learns a success through myHandler and an error through onCancelled.
         */
        appendDataToSpreadSheet(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();

        }

        @Override
        protected void onPreExecute() {
            // Shows the saving text and the shared progress dialog; the dialog is dismissed by the
            // read that follows a successful save, or by onCancelled on an error.
            hideKeyBoard(OnlineNoteReadAndSave.this);

            mOutputText.setText("Saving Data to Online............");
            loadingShow();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A null savedAyah appends nothing and sends message 17, which myHandler ignores,
                // so no reload follows.
                if (savedAyah!=null){
              new Object();
                // The first cell is a fixed prefix plus the category, and both cells end in two
                // newlines; for category "X" and text "Y" the row is the prefix plus "X\n\n" and
                // "Y\n\n".
                String savedAyahString = "শিরোনাম :  "+ayahCatagory+"\n\n";
                new Object();
                String mainAyahPrevious = savedAyah+"\n\n";
                ValueRange response = new ValueRange();
                // One inner list is one row, so each save adds exactly one two-cell row.
                List<List<Object>> values = Arrays.asList(
                        Arrays.asList(savedAyahString, mainAyahPrevious)
                );
                response.setValues(values);
                // The append call adds the row after the last filled row of "Sheet1"; "RAW" stores
                // the strings as typed instead of parsing them as formulas or numbers.
                mService.spreadsheets().values().append(fileId, "Sheet1", response)
                        .setValueInputOption("RAW")
                        .execute();

                        // Sent only after execute returns without throwing, which is what starts
                        // the reload.
                        myHandler.sendEmptyMessage(0);
            }else {
                    myHandler.sendEmptyMessage(17);
                }
            } catch (IOException e) {
                // Only IOException is caught here; as in readData, it is stored and the task
                // cancels itself, so onCancelled reports it. Message 1 is ignored by myHandler.
                myHandler.sendEmptyMessage(1);
                mLastError = e;
                cancel(true);

                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onCancelled() {
            if (mLastError != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            REQUEST_AUTHORIZATION);
                } else {
                    mOutputText.setText("Try Again, The following error occurred:\n"
                            + mLastError.getMessage());
                }
            }
        }
    }

    /**
     * Uses the same three checks, in the same order, as getResultsFromApi before a new append task
     * runs.
     */
    private void saveDataToApi() {

        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isDeviceOnline()) {
            mOutputText.setText("No network connection available.");
        } else {
            // As in getResultsFromApi, the stored instance is cancelled only if it is not already,
            // and a fresh task always does the append.
            if (!AppendDataToSpreadSheet.isCancelled()){
                AppendDataToSpreadSheet.cancel(true);
            }

            new appendDataToSpreadSheet(mCredential).execute();
        }

    }

    /**
     * True only for an active network that reports itself connected; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Any status other than SUCCESS counts as unavailable, including states the user could fix.
     */
    private boolean isGooglePlayServicesAvailable() {
        final int connectionStatusCode =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }


    private void acquireGooglePlayServices() {
        final GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        // Only user-resolvable states get a dialog; otherwise nothing happens and the read or save
        // is simply not started.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }


    /**
     * The dialog's outcome comes back to onActivityResult under REQUEST_GOOGLE_PLAY_SERVICES,
     * where RESULT_OK retries the read.
     */
    void showGooglePlayServicesAvailabilityErrorDialog(
            final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(
                OnlineNoteReadAndSave.this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);

        dialog.show();
    }

    /**
     * EasyPermissions calls this method again once GET_ACCOUNTS is granted for this request code,
     * so the flow resumes without another tap.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        if (EasyPermissions.hasPermissions(
                this, android.Manifest.permission.GET_ACCOUNTS)) {
            String accountName = PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getString(PREF_ACCOUNT_NAME, null);
            // A stored account is applied and the read restarts, so the picker only shows when no
            // account has been saved yet.
            if (accountName != null) {
                mCredential.setSelectedAccountName(accountName);
                getResultsFromApi();

            } else {
                // Start a dialog from which the user can choose an account
                startActivityForResult(
                        mCredential.newChooseAccountIntent(),
                        REQUEST_ACCOUNT_PICKER);
            }
        } else {
            // Request the GET_ACCOUNTS permission via a user dialog
            EasyPermissions.requestPermissions(
                    this,
                    "This app needs to access your Google account (via Contacts).",
                    REQUEST_PERMISSION_GET_ACCOUNTS,
                    android.Manifest.permission.GET_ACCOUNTS);
        }

    }


    /**
     * Each successful result resumes the flow through getResultsFromApi, so the gate checks in
     * that method run again.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // Without RESULT_OK only a message is shown and no read is started.
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != RESULT_OK) {
                    mOutputText.setText(
                            "This app requires Google Play Services. Please install " +
                                    "Google Play Services on your device and relaunch this app.");
                } else {
                    getResultsFromApi();
                }
                break;
            // The picked name is stored before the read restarts, so later launches and onCreate's
            // account label find it.
            case REQUEST_ACCOUNT_PICKER:
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        editor.apply();
                        mCredential.setSelectedAccountName(accountName);


                        getResultsFromApi();
                    }
                }
                break;
            // RESULT_OK after the consent screen, which a read or a save that failed with
            // UserRecoverableAuthIOException opened, starts the read again.
            case REQUEST_AUTHORIZATION:
                if (resultCode == RESULT_OK) {
                    getResultsFromApi();
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets EasyPermissions call the @AfterPermissionGranted method and the
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
// Do nothing.
    }

    /**
     * A denial leaves no account selected, so no read or save starts.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
// Do nothing.
    }
    //______________________________  HIDE  KEYBOARD____________________________________________
    public static void hideKeyBoard(Activity activity) {
        // Static so any activity can use it; it closes the soft keyboard for the currently focused
        // view.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in so the call below never gets a
        // null view.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    int night;
    /**
     * Set in onCreate and used for toasts, dialogs and preferences; loadingShow casts it to
     * Activity, so it must be this activity.
     */
    Context mContext;
    /**
     * A touch that starts outside the focused EditText clears its focus and hides the keyboard;
     * the event is still passed on, so taps keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The focused field's on-screen rectangle is compared with the raw screen
                // coordinates of the touch, so both use the same coordinate space.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
