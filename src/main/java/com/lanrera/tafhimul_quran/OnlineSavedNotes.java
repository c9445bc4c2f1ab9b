/*
 * Shows the user's subject files, which are Google spreadsheets, and lets the user create new
 * ones. onCreate builds the credential and calls getResultsFromApi, which checks Play Services,
 * the account and the network. If the list file's ID is not yet known, ifSubjectListFileExist
 * searches Drive for the list spreadsheet, and createNewSubjectListFile creates it when none
 * exists; once the ID is known, readData loads its Sheet1 rows into the ListView. Creating a
 * subject runs ifNewFileExist, then createNewFileSheet when needed, and appends a name/ID row to
 * the list before reloading. The background tasks hand work back to the UI thread through
 * myHandler's message codes, and they share fields such as subjectListFileID, newFileName and
 * seenValues.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.google.api.services.sheets.v4.model.SpreadsheetProperties;
import com.google.api.services.sheets.v4.model.ValueRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the GET_ACCOUNTS request made in chooseAccount
 * reports back here through onRequestPermissionsResult.
 */
public class OnlineSavedNotes extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks{
    /**
     * OAuth2 credential that every task's API clients are built from; while its selected account
     * name is null, getResultsFromApi and initializingToNewSubject go to chooseAccount instead of
     * calling any API.
     */
    GoogleAccountCredential mCredential;
    private TextView mOutputText;
    /**
     * One progress dialog shared by all tasks. Each onPreExecute dismisses it if it is showing and
     * then shows it again through loadingShow, and results or errors dismiss it.
     */
    ProgressDialog mProgress;
    private Button btnCreateNewSubject;
    String ayahCatagory = "catagory";
    TextView tvAcName;
    ImageView imgChangeAccount;
    /**
     * Title for a new subject spreadsheet, set by the name dialog or by the unique-id path.
     * ifNewFileExist searches for it and createNewFileSheet creates a file with it, both on
     * background threads.
     */
    String newFileName;
    SharedPreferences settings;
    /**
     * Editor kept for the whole activity; handler case 23 uses it to store subjectListFileID.
     */
    SharedPreferences.Editor editor;
    EditText edtNewName;
    Button btnSave, btnCancel;
    Context mContext;
    ListView onlineSavedListview;
    CustomArrayAdapter adapter;
    /**
     * Replaced with a fresh list on each readFile call, so it holds only the rows of the latest
     * read.
     */
    List<String> resultsSubjectsList;
    /**
     * Copied from subjectListFileID just before readData runs; readFile reads Sheet1 of this
     * spreadsheet.
     */
    String spreadSheetIdForReading;
    /**
     * Text forwarded to OnlineNoteReadAndSave. It comes from the "saveAyah" extra, and the
     * unique-id save path replaces it with the "userUniqueIdForSave" extra.
     */
    String savedAyah;
    /**
     * Holds "name###id" strings, the same format readFile produces and ifNewFileExist builds, so a
     * search hit that is already listed is recognised. It is only added to, after each read that
     * returns rows.
     */
    HashSet<String> seenValues; // to prevent duplicate data
    /**
     * ID of the list spreadsheet. It starts null on every creation of this activity, is set by
     * ifSubjectListFileExist, and is stored in preferences by handler case 23; getResultsFromApi
     * uses it to choose between reading and searching.
     */
    String subjectListFileID;
    /**
     * Theme choice read from the "Night" preference; any nonzero value selects the dark theme.
     */
    int night;
    /**
     * These instances are built in onCreate but only checked and cancelled. Every run uses a new
     * instance, because an AsyncTask can execute only once.
     */
    createNewFileSheet CreateNewFileSheet;
    ifNewFileExist IfNewFileExist;
    ifSubjectListFileExist IfSubjectListFileExist;
    createNewSubjectListFile CreateNewSubjectListFile;
    readData ReadData;
    String TAG = "onlinesave";
    /**
     * One-shot guard so checkUserUniqueIdToRead acts at most once, although readData may finish
     * several times during one visit.
     */
    boolean isUserIdToReadExecute = false;
    /**
     * Spreadsheet ID taken by readFile from the list row whose first cell is the reserved
     * unique-id title. It stays null until such a row is read.
     */
    String userUniqueFileId = null;
    /**
     * Set once the unique-id save flow has started. It stops the flow from restarting on later
     * reads, and saveUserUniqueIdToFile needs it before forwarding.
     */
    boolean isUserIdSubjectCreateCalled = false;
    private boolean justCreatedNewFile = false;

    /**
     * Adds the keep-screen-on flag on every resume. Nothing in this class clears it, so it lasts
     * as long as the window.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Order matters here: window features and the theme must be set before setContentView, or they
     * have no effect on the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, like FEATURE_NO_TITLE below, because window features
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(this);
        night = settings1.getInt("Night", 0);
        // A nonzero "Night" value applies the dark action-bar theme. It also sets AppCompat's
        // default night mode, which is process-wide and so affects other activities too.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // For the day theme, a ThemeColors is constructed with this activity; the object
            // itself is not kept.
            new ThemeColors(this, false);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.online_saved_notes);
        mContext = this;
        setTitle("Online Notes");
        seenValues = new HashSet<>();

        btnCreateNewSubject = findViewById(R.id.btnCreateNewSubject);
        imgChangeAccount = findViewById(R.id.imgChangeAccount);
        // Opens the account settings screen and finishes this one, so pressing back from settings
        // does not return to a list read with the old account.
        imgChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent secondIntent = new Intent(OnlineSavedNotes.this, OnlineAccountSettings.class);
                startActivity(secondIntent);
                finish();
            }
        });
        btnCreateNewSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewSubject();
            }
        });
        onlineSavedListview = findViewById(R.id.onlineSavedListview);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        tvAcName = findViewById(R.id.tvAcName);
        // Uses the same preference key that chooseAccount reads and onActivityResult writes. Until
        // an account has been picked, the label keeps its layout text.
        String savedAcName = settings.getString(PREF_ACCOUNT_NAME, null);
        if (savedAcName != null) {
            tvAcName.setText("Account:  " + savedAcName);
        }
        mOutputText = findViewById(R.id.mOutputText);
        mOutputText.setVerticalScrollBarEnabled(true);
        // With a ScrollingMovementMethod, long error messages in this TextView can be scrolled
        // instead of being cut off.
        mOutputText.setMovementMethod(new ScrollingMovementMethod());
        // Initial prompt naming the 'CREATE NEW SUBJECT' button. readData's onPostExecute replaces
        // it with one of two fixed texts once a read completes.
        mOutputText.setText("\n*\u0989\u09aa\u09b0\u09c7\u09b0  'CREATE NEW SUBJECT' \u09ac\u09be\u099f\u09a8 \u09a5\u09c7\u0995\u09c7 \u09a8\u09a4\u09c1\u09a8 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u09ab\u09be\u0987\u09b2 \u09a4\u09c8\u09b0\u09c0 \u0995\u09b0\u09c1\u09a8 \u0964\n");


        // Created once and reused; tasks show it through loadingShow, which skips showing while
        // the activity is finishing.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("Calling Google Sheets API ...");

        // Initialize credentials and service object.
        mCredential = GoogleAccountCredential.usingOAuth2(
                        getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());

        // Placeholder instances whose isCancelled and cancel calls guard the later runs; building
        // one creates API clients but makes no network call.
        IfNewFileExist = new ifNewFileExist(mCredential);
        CreateNewFileSheet = new createNewFileSheet(mCredential);
        IfSubjectListFileExist = new ifSubjectListFileExist(mCredential);
        CreateNewSubjectListFile = new createNewSubjectListFile(mCredential);
        ReadData = new readData(mCredential);


        // Optional text to save. When the extra is absent, savedAyah stays null and the rows
        // forward null.
        if (getIntent().getStringExtra("saveAyah") != null){
            savedAyah = getIntent().getStringExtra("saveAyah");
        }

        // Starts the chain: precondition checks, then a search or a read. The list appears only
        // after those background tasks finish.
        getResultsFromApi();

    }

    /**
     * Attempt to call the API, after verifying that all the preconditions are
     * satisfied. The preconditions are: Google Play Services installed, an
     * account was selected and the device currently has online access. If any
     * of the preconditions are not satisfied, the app will prompt the user as
     * appropriate.
     */
    private void getResultsFromApi() {
        Log.i(TAG, "onCancelled: 4 ");
        // Checks run in a fixed order: Play Services, then account, then network. The Play
        // Services dialog, the account picker and the consent screen all lead back here through
        // onActivityResult or chooseAccount. When the device is offline, only a message is shown
        // and nothing retries.
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isDeviceOnline()) {
            mOutputText.setText("No network connection available.");
        } else {
            // Example: on first launch the ID is null, so a search runs. Handler case 23 sets the
            // ID and calls this method again, and this time readData reads the list.
            if (subjectListFileID != null) {
                spreadSheetIdForReading = subjectListFileID;
                new readData(mCredential).execute();
            } else {
                Log.i(TAG, "onCancelled: 5 ");
                // The previous search task is cancelled before a new one starts. A fresh instance
                // is needed because the old one cannot be executed again.
                if (!IfSubjectListFileExist.isCancelled()) {
                    IfSubjectListFileExist.cancel(true);
                }
                new ifSubjectListFileExist(mCredential).execute();
            }
        }
    }

    /**
     * Runs after every read. It acts only when the activity was started with the
     * "userUniqueIdToRead" extra, and only once. If readFile found the reserved row, it opens that
     * spreadsheet in OnlineNoteReadAndSave; otherwise it shows a fixed message and finishes either
     * way.
     */
    private void checkUserUniqueIdToRead() {
        if (getIntent().getStringExtra("userUniqueIdToRead") != null) {
            if (!isUserIdToReadExecute) {
                isUserIdToReadExecute = true;
                if (userUniqueFileId != null) {
                    Intent secondIntent;
                    secondIntent = new Intent(OnlineSavedNotes.this, OnlineNoteReadAndSave.class);
                    secondIntent.putExtra("spreadSheetName", "userUniqueIdForSave_Dont_Touch_OR_Edit");
                    secondIntent.putExtra("spreadSheetID", userUniqueFileId);
                    secondIntent.putExtra("userUniqueIdToRead", "userUniqueIdToRead");
                    startActivity(secondIntent);
                    finish();
                } else {
                    // Shows the same long, centred toast four times in a row before finishing.
                    for (int i = 0; i < 4; i++) {
                        Toast toast = Toast.makeText(mContext, "\u0986\u0997\u09c7\u09b0 \u0986\u0987\u09a1\u09bf \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf,  \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09a8\u09cb\u099f \u09a5\u09c7\u0995\u09c7 \u099c\u09bf\u09ae\u09c7\u0987\u09b2 \u0986\u0987\u09a1\u09bf \u099a\u09c7\u099e\u09cd\u099c \u0995\u09b0\u09c7 \u098f\u0996\u09be\u09a8\u09c7 \u098f\u09b8\u09c7 \u0986\u09ac\u09be\u09b0 \u0989\u09a6\u09cd\u09a7\u09be\u09b0\u09c7\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    finish();
                }
            }
        }
    }

    /**
     * On the first read of an activity started with "userUniqueIdForSave", it sets the reserved
     * title as newFileName and the extra as savedAyah, then starts the find-or-create flow. That
     * flow appends the reserved row and reloads, and the reload lets saveUserUniqueIdToFile
     * forward.
     */
    private void checkAndSaveUserUniqueIdFile() {
        if (!isUserIdSubjectCreateCalled) {
            if (getIntent().getStringExtra("userUniqueIdForSave") != null) {
                isUserIdSubjectCreateCalled = true;
                newFileName = "userUniqueIdForSave_Dont_Touch_OR_Edit";
                savedAyah = getIntent().getStringExtra("userUniqueIdForSave");
                initializingToNewSubject();
            }
        }
    }

    /**
     * Trace: on the first read there is no reserved row, so userUniqueFileId is null and the
     * "UniqueFileId is Null" toast appears. After the file is found or created and its row
     * appended, the reload fills userUniqueFileId and this method opens OnlineNoteReadAndSave and
     * finishes.
     */
    private void saveUserUniqueIdToFile() {
        if ((isUserIdSubjectCreateCalled) && (getIntent().getStringExtra("userUniqueIdForSave") != null)) {
            if (userUniqueFileId != null) {
                Log.i(TAG, "saveUserUniqueIdToFile: 1 userUniqueFileId:  " + userUniqueFileId);
                savedAyah = getIntent().getStringExtra("userUniqueIdForSave");
                Intent secondIntent = new Intent(OnlineSavedNotes.this, OnlineNoteReadAndSave.class);
                secondIntent.putExtra("spreadSheetName", "userUniqueIdForSave_Dont_Touch_OR_Edit");
                secondIntent.putExtra("spreadSheetID", userUniqueFileId);
                secondIntent.putExtra("savedAyah", savedAyah);
                secondIntent.putExtra("userUniqueIdForSave", "userUniqueIdForSave");
                startActivity(secondIntent);
                finish();
            } else {
                Log.i(TAG, "saveUserUniqueIdToFile: 1 userUniqueFileId:  " + userUniqueFileId);
                Toast.makeText(mContext, "UniqueFileId is Null", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Adapter over "name###id" strings. It shows the name and number of each row, copies the name
     * on request, and opens the spreadsheet on a card tap.
     */
    class CustomArrayAdapter extends ArrayAdapter<String> {
        Context context;
        String[] stringArray;

        CustomArrayAdapter(Context context, String[] array) {
            super(context, R.layout.online_saved_list_item, array);
            this.context = context;
            stringArray = array;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A new row view is inflated from the item layout on every call, and each row's
            // listeners capture that row's own split entry.
            LayoutInflater inflater = (LayoutInflater) getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.online_saved_list_item, parent, false);
            TextView txtAyah = rowView.findViewById(R.id.txtAyah);
            TextView txtRowNumber = rowView.findViewById(R.id.txtRowNumber);
            TextView txtCopyToClipboard = rowView.findViewById(R.id.txtCopyToClipboar);
            CardView card = rowView.findViewById(R.id.card_view1);
            TextView txtCopyText = rowView.findViewById(R.id.copyText);
            txtCopyText.setVisibility(View.GONE);


            // each entry is "name###spreadsheetId"
            final String[] subjectArray = stringArray[position].split("###");

            // Example: "Fiqh###1AbC" shows "Fiqh", and a tap on its card passes "1AbC" as the
            // spreadsheet ID.
            txtAyah.setText(subjectArray[0]);
            // Row numbers are 1-based, so position 0 shows "1".
            txtRowNumber.setText("" + (position + 1));
            // Copies the subject name shown in this row, not its ID, to the clipboard as plain
            // text.
            txtCopyToClipboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", txtAyah.getText());
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(context, "Copied Ok", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            // Opens the subject spreadsheet with its name, its ID and the current savedAyah. This
            // activity is not finished, so back returns to the list.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    intent = new Intent(OnlineSavedNotes.this, OnlineNoteReadAndSave.class);
                    intent.putExtra("spreadSheetName", subjectArray[0]);
                    intent.putExtra("spreadSheetID", subjectArray[1]);
                    intent.putExtra("savedAyah", savedAyah);
                    startActivity(intent);
                }
            });
            return rowView;
        }
    }


    /**
     * Takes the progress dialog down and reports a failed Drive search: the Play Services dialog,
     * the consent screen, or the message.
     */
    private void reportSearchError(Exception mLastError) {
        // Used by the two Drive search tasks when their doInBackground stores an exception and
        // cancels itself.
        mProgress.dismiss();
        // Play Services problems show the resolution dialog, which reports back as
        // REQUEST_GOOGLE_PLAY_SERVICES.
        if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
            showGooglePlayServicesAvailabilityErrorDialog(
                    ((GooglePlayServicesAvailabilityIOException) mLastError)
                            .getConnectionStatusCode());
        } else if (mLastError instanceof UserRecoverableAuthIOException) {
            // Missing consent opens the authorization screen; its RESULT_OK reruns
            // getResultsFromApi in onActivityResult.
            startActivityForResult(
                    ((UserRecoverableAuthIOException) mLastError).getIntent(),
                    REQUEST_AUTHORIZATION);
        } else {
            mOutputText.setText("Try Again, The following error occurred:\n" + mLastError.getMessage());
        }
    }

    /**
     * Searches Drive for a spreadsheet titled newFileName. A hit not yet listed is appended to the
     * list sheet and the list reloads (code 20); a listed hit gives code 22; no hit gives code 21,
     * which creates the file.
     */
    private class ifNewFileExist extends AsyncTask<Void, Void, Void> {
        private com.google.api.services.sheets.v4.Sheets mService = null;
        private com.google.api.services.drive.Drive drivService = null;
        private Exception mLastError = null;

        @Override
        protected void onPreExecute() {
            hideKeyBoard(OnlineSavedNotes.this);
            // Keeps the text set by createNewFileSheet's onPostExecute, so the search that follows
            // a successful creation does not overwrite it.
            String textView = mOutputText.getText().toString();
            if (!textView.equals("New Spreadsheet Created, finding its Id")) {
                mOutputText.setText("Finding Previous File");
            }
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            loadingShow();
        }

        /**
         * Builds a Sheets client and a Drive client on one transport with the shared credential.
         * No request is made until doInBackground.
         */
        ifNewFileExist(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();
            drivService = new com.google.api.services.drive.Drive.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();
        }

        /**
         * Background task to call Google Sheets API.
         *
         * @param params no parameters needed for this task.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Progress codes such as 6 to 11 have no case in myHandler and change nothing.
                // Only the codes 16 and 20 to 24 act there.
                myHandler.sendEmptyMessage(6);
                // escape the name for use inside a quoted Drive query literal
                String queryName = String.valueOf(newFileName).replace("\\", "\\\\").replace("'", "\\'");
                // "name =" matches the whole name, the title createNewFileSheet gives the file, and
                // only the first 10 results are fetched. Every match not already in seenValues is
                // appended to the subject list.
                FileList result = drivService.files().list()
                        .setPageSize(10)
                        .setQ("mimeType='application/vnd.google-apps.spreadsheet' and name = '" + queryName + "' and trashed = false")
                        .setFields("nextPageToken, files(id,name)")
                        .execute();
                // A null response or file list sends 21, so the handler treats it the same as
                // finding no file and starts createNewFileSheet.
                if (result != null) {
                    myHandler.sendEmptyMessage(7);
                    List<File> results = result.getFiles();
                    if (results != null) {
                        myHandler.sendEmptyMessage(8);
                        // An empty result list means no spreadsheet has this exact name yet, so
                        // code 21 starts a creation.
                        if (results.size() > 0) {
                            File file = results.get(0);
                            myHandler.sendEmptyMessage(9);
                            if (file != null) {
                                myHandler.sendEmptyMessage(10);
                                // Each matching file is handled on its own, so two same-named
                                // files not yet listed append two rows and send 20 twice, and the
                                // list reloads twice.
                                for (File file1 : results) {
                                    myHandler.sendEmptyMessage(11);
                                    // Built exactly like readFile's entries, so a file already
                                    // shown in the list matches here and is not appended again.
                                    String isDuplicate = file1.getName() + "###" + file1.getId();
                                    if (seenValues.contains(isDuplicate)) {
                                        myHandler.sendEmptyMessage(22);
                                    } else {
                                        String id = file1.getId();
                                        String name = file1.getName();
                                        List<Object> list = new ArrayList<>();
                                        list.add(name);
                                        list.add(id);
                                        List<List<Object>> list1 = new ArrayList<>();
                                        list1.add(list);
                                        // One row [name, id] in ROWS order. With RAW input Sheets
                                        // stores the values as given without parsing, and append
                                        // writes after the last row of Sheet1.
                                        ValueRange valueRange = new ValueRange();
                                        valueRange.setMajorDimension("ROWS");
                                        valueRange.setValues(list1);
                                        // Without the list ID no row is written, but code 20 is
                                        // still sent below and the list reloads.
                                        if (subjectListFileID != null) {
                                            mService.spreadsheets().values()
                                                    .append(subjectListFileID, "Sheet1", valueRange)
                                                    .setValueInputOption("RAW")
                                                    .execute();
                                        } else {
                                            myHandler.sendEmptyMessage(5);
                                        }
                                        myHandler.sendEmptyMessage(20);
                                    }
                                }
                            } else {
                                myHandler.sendEmptyMessage(21);
                            }
                        } else {
                            myHandler.sendEmptyMessage(21);
                        }
                    } else {
                        myHandler.sendEmptyMessage(21);
                        myHandler.sendEmptyMessage(3);
                    }
                } else {
                    myHandler.sendEmptyMessage(21);
                    myHandler.sendEmptyMessage(4);
                }

            } catch (IOException e) {
                // Only IOException is caught. cancel(true) makes onCancelled run instead of
                // onPostExecute, and onCancelled reports the stored error.
                myHandler.sendEmptyMessage(5);
                mLastError = e;
                cancel(true);
                e.printStackTrace();
            }
            return null;
        }

        /**
         * When the task was cancelled from outside, no error is stored and nothing is shown.
         */
        @Override
        protected void onCancelled() {
            if (mLastError != null) {
                reportSearchError(mLastError);
            }
        }

    }

    /**
     * Reads the list sheet on a background thread and hands the "name###id" entries to the
     * ListView. Both outcomes then run the three unique-id hooks.
     */
    private class readData extends AsyncTask<Void, Void, List<String>> {
        private com.google.api.services.sheets.v4.Sheets mService = null;
        private com.google.api.services.drive.Drive drivService = null;
        private Exception mLastError = null;

        /**
         * Only the Sheets client is built here; drivService stays null because readFile uses
         * values().get alone.
         */
        readData(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();
        }


        @Override
        protected void onPreExecute() {
            hideKeyBoard(OnlineSavedNotes.this);
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            loadingShow();
        }


        /**
         * Background task to call Google Sheets API.
         *
         * @param params no parameters needed for this task.
         */
        @Override
        protected List<String> doInBackground(Void... params) {
            // Any exception, not just IOException, is stored and turns into a cancellation, so
            // onCancelled handles the error and onPostExecute is skipped.
            try {
                myHandler.sendEmptyMessage(14);
                return readFile();
            } catch (Exception e) {
                myHandler.sendEmptyMessage(15);
                mLastError = e;
                cancel(true);
                return null;
            }
        }


        /**
         * Reads the subject list sheet; the unique-id row is kept aside in
         * userUniqueFileId, every other row becomes a "name###id" entry.
         *
         * @return list of subject entries
         * @throws IOException
         */
        private List<String> readFile() throws IOException {
            resultsSubjectsList = new ArrayList<>();
            // The bare range "Sheet1" returns every filled row of that sheet.
            ValueRange result = mService.spreadsheets().values()
                    .get(spreadSheetIdForReading, "Sheet1")
                    .execute();
            myHandler.sendEmptyMessage(13);
            // getValues is null for an empty sheet; the empty list is then returned and
            // onPostExecute shows the prompt.
            List<List<Object>> rows = result.getValues();
            if (rows != null) {
                myHandler.sendEmptyMessage(12);
                for (List row : rows) {
                    // Example: rows ["Fiqh","a1"] and ["userUniqueIdForSave_Dont_Touch_OR_Edit","
                    // z9 "] give the list ["Fiqh###a1"] and userUniqueFileId "z9". The match
                    // ignores case, and the ID is trimmed.
                    if (row.get(0).toString().equalsIgnoreCase("userUniqueIdForSave_Dont_Touch_OR_Edit")) {
                        userUniqueFileId = row.get(1).toString().trim();
                    } else {
                        resultsSubjectsList.add(row.get(0) + "###" + row.get(1));
                    }
                }
                return resultsSubjectsList;
            }
            return resultsSubjectsList;
        }


        @Override
        protected void onCancelled() {
            // Errors are routed as in reportSearchError and also logged. A cancellation with no
            // stored error only shows a short toast.
            mProgress.dismiss();
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            REQUEST_AUTHORIZATION);
                } else {
                    mOutputText.setText("Try Again, The following error occurred:\n" + mLastError.getMessage());
                    Log.i(TAG, "onCancelled: 2 " + mLastError.getMessage());
                }
            } else {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                Toast.makeText(OnlineSavedNotes.this, "Try to Reading....", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPostExecute(List<String> output) {
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            // An empty list still runs the three hooks, so the unique-id flows can start or
            // forward even before any subject exists.
            if ((output == null) || (output.size() == 0)) {
                mOutputText.setText("\n*\u0989\u09aa\u09b0\u09c7\u09b0  'CREATE NEW SUBJECT' \u09ac\u09be\u099f\u09a8 \u09a5\u09c7\u0995\u09c7 \u09a8\u09a4\u09c1\u09a8 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u09a4\u09c8\u09b0\u09c0 \u09ab\u09be\u0987\u09b2 \u0995\u09b0\u09c1\u09a8 \u0964\n");
                checkAndSaveUserUniqueIdFile();
                saveUserUniqueIdToFile();
                checkUserUniqueIdToRead();
            } else {
                mOutputText.setText("\n\u0989\u09aa\u09b0\u09c7\u09b0 \u09ac\u09be\u099f\u09a8 \u09a5\u09c7\u0995\u09c7 \u09a8\u09a4\u09c1\u09a8 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u09ab\u09be\u0987\u09b2 \u09a4\u09c8\u09b0\u09c0 \u0995\u09b0\u09c1\u09a8  \u0985\u09a5\u09ac\u09be  \u09a8\u09bf\u099a\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09a5\u09c7\u0995\u09c7 \u09af\u09c7 \u0995\u09cb\u09a8 \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u09ab\u09be\u0987\u09b2 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8 \u0964\n");
                // The adapter gets a snapshot array, so rows reflect this read until the next one
                // builds a new adapter.
                String[] myStringArray = output.toArray(new String[output.size()]);
                adapter = new CustomArrayAdapter(OnlineSavedNotes.this, myStringArray);
                onlineSavedListview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Entries shown now are recorded so that a later search finding one of these files
                // gives code 22 instead of a second row.
                seenValues.addAll(output);
                // Scrolls to the last row, where append placed the newest subject; the count is at
                // least 1 in this branch.
                onlineSavedListview.smoothScrollToPosition(adapter.getCount() - 1);
                // Order matters: the save hook runs first and may start a flow, then forwarding is
                // tried, then the read-only forward is tried.
                checkAndSaveUserUniqueIdFile();
                saveUserUniqueIdToFile();
                checkUserUniqueIdToRead();
            }
        }

    }

    /**
     * Creates a spreadsheet titled newFileName. On success it searches again by name, so the new
     * file's ID is appended to the list through ifNewFileExist.
     */
    private class createNewFileSheet extends AsyncTask<Void, Void, Spreadsheet> {
        private com.google.api.services.sheets.v4.Sheets mService = null;
        private com.google.api.services.drive.Drive drivService = null;
        private Exception mLastError = null;

        createNewFileSheet(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();
        }


        @Override
        protected void onPreExecute() {
            hideKeyBoard(OnlineSavedNotes.this);
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            loadingShow();
        }


        /**
         * Background task to call Google Sheets API.
         *
         * @param params no parameters needed for this task.
         */
        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                return createNewFile();
            } catch (Exception e) {
                mLastError = e;
                cancel(true);
                return null;
            }
        }

        private Spreadsheet createNewFile() throws IOException {
            Spreadsheet spreadsheet = new Spreadsheet();
            SpreadsheetProperties prop = new SpreadsheetProperties();
            prop.setTitle(newFileName);
            spreadsheet.setProperties(prop);
            // Sends a create request carrying only the title; the returned Spreadsheet holds the
            // fields the server sent back.
            Spreadsheet rows = mService.spreadsheets().create(spreadsheet).execute();

            return rows;
        }


        /**
         * Handles stored errors like the other tasks. A cancellation without an error only shows
         * the "Trying" text.
         */
        @Override
        protected void onCancelled() {
            mProgress.cancel();
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            REQUEST_AUTHORIZATION);
                } else {
                    mOutputText.setText("Try Again, The following error occurred:\n" + mLastError.getMessage());
                    Log.i(TAG, "onCancelled: 3 " + mLastError.getMessage());

                }
            } else {
                mOutputText.setText("Trying.............");
            }
        }


        @Override
        protected void onPostExecute(Spreadsheet output) {
            mProgress.cancel();
            // A Spreadsheet is a JSON map, so size() of 0 means the response carried no fields at
            // all.
            if ((output == null) || (output.size() == 0)) {
                mOutputText.setText("File not Created. Please Try Again...");
            } else {
                mOutputText.setText("New Spreadsheet Created, finding its Id");
                // The placeholder is cancelled, then a new search runs; its onPreExecute keeps the
                // "New Spreadsheet Created" text set just above.
                if (!IfNewFileExist.isCancelled()) {
                    IfNewFileExist.cancel(true);
                }
                justCreatedNewFile = true;
                new ifNewFileExist(mCredential).execute();
            }
        }
    }


    /**
     * Finds the list spreadsheet by its fixed title. A hit sends 23, which stores the ID and reads
     * the list; no hit sends 24, which creates the list file.
     */
    private class ifSubjectListFileExist extends AsyncTask<Void, Void, Void> {
        private com.google.api.services.sheets.v4.Sheets mService = null;
        private com.google.api.services.drive.Drive drivService = null;
        private Exception mLastError = null;

        @Override
        protected void onPreExecute() {
            hideKeyBoard(OnlineSavedNotes.this);
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            loadingShow();
        }

        /**
         * Needs the Drive client for the search. The Sheets client is built too but not used by
         * doInBackground.
         */
        ifSubjectListFileExist(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            Log.i(TAG, "onCancelled: 6 ");
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();
            drivService = new com.google.api.services.drive.Drive.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();
        }

        /**
         * Background task to call Google Sheets API.
         *
         * @param params no parameters needed for this task.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {

                myHandler.sendEmptyMessage(6);
                Log.i(TAG, "onCancelled: 7 ");
                // The title is a fixed literal, so any spreadsheet in the account with exactly
                // this name and not in the trash counts as the list.
                FileList result = drivService.files().list()
                        .setPageSize(10)
                        .setQ("mimeType='application/vnd.google-apps.spreadsheet' and name = 'Tafhim Subject File' and trashed = false")
                        .setFields("nextPageToken, files(id,name)")
                        .execute();
                if (result != null) {
                    Log.i(TAG, "onCancelled: 10 ");

                    myHandler.sendEmptyMessage(7);

                    List<File> results = result.getFiles();
                    if (results != null) {
                        Log.i(TAG, "onCancelled: 11 ");

                        myHandler.sendEmptyMessage(8);
                        // An empty list means the list file does not exist yet, so code 24 starts
                        // createNewSubjectListFile.
                        if (results.size() > 0) {
                            Log.i(TAG, "onCancelled: 12 ");

                            File file = results.get(0);
                            myHandler.sendEmptyMessage(9);
                            if (file != null) {
                                Log.i(TAG, "onCancelled: 13 ");
                                myHandler.sendEmptyMessage(10);
                                // Each match overwrites subjectListFileID and sends 23. Example:
                                // with two matches, the ID of the second one in Drive's order
                                // stays, and the list is read twice.
                                for (File file1 : results) {
                                    myHandler.sendEmptyMessage(11);
                                        subjectListFileID = file1.getId();
                                        myHandler.sendEmptyMessage(23);
                                    Log.i(TAG, "onCancelled: 14 ");
                                }
                            } else {
                                Log.i(TAG, "onCancelled: 15 ");
                                myHandler.sendEmptyMessage(5);
                            }
                        } else {
                            // create new file
                            // and search
                            Log.i(TAG, "onCancelled: 16 ");
                            myHandler.sendEmptyMessage(24);
                        }
                    } else {
                        Log.i(TAG, "onCancelled: 17 ");
                        // A null file list sends only code 3, which has no case in myHandler, so
                        // the chain stops with the dialog still up until the next task.
                        myHandler.sendEmptyMessage(3);
                    }
                } else {
                    // create new file
                    // and search
                    myHandler.sendEmptyMessage(24);
                    // A null response is treated as no file, so code 24 above creates the list
                    // file.
                    Log.i(TAG, "onCancelled: 9 ");
                }

            } catch (IOException e) {
                // A failed search is not taken for finding nothing: onCancelled reports the error,
                // and no new list file is created.
                Log.i(TAG, "onCancelled: 8 ");
                // The stored error is shown by onCancelled through reportSearchError.
                mLastError = e;
                cancel(true);
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs instead of onPostExecute after cancel(true). With no stored error it shows nothing.
         */
        @Override
        protected void onCancelled() {
            if (mLastError != null) {
                reportSearchError(mLastError);
            }
        }

    }

    /**
     * Creates the list spreadsheet with the fixed title that ifSubjectListFileExist searches for,
     * then restarts that search so the new file's ID is found by name.
     */
    private class createNewSubjectListFile extends AsyncTask<Void, Void, Spreadsheet> {
        private com.google.api.services.sheets.v4.Sheets mService = null;
        private com.google.api.services.drive.Drive drivService = null;
        private Exception mLastError = null;

        createNewSubjectListFile(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new com.google.api.services.sheets.v4.Sheets.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Sheets API Android Quickstart")
                    .build();
        }


        @Override
        protected void onPreExecute() {
            hideKeyBoard(OnlineSavedNotes.this);
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
            loadingShow();
        }


        /**
         * Background task to call Google Sheets API.
         *
         * @param params no parameters needed for this task.
         */
        @Override
        protected Spreadsheet doInBackground(Void... params) {
            try {
                return createNewFile();
            } catch (Exception e) {
                mLastError = e;
                cancel(true);
                return null;
            }
        }

        /**
         * The title must match the search query's literal exactly, or every launch would create
         * another list file.
         */
        private Spreadsheet createNewFile() throws IOException {
            Spreadsheet spreadsheet = new Spreadsheet();
            SpreadsheetProperties prop = new SpreadsheetProperties();
            prop.setTitle("Tafhim Subject File");
            spreadsheet.setProperties(prop);
            Spreadsheet rows = mService.spreadsheets().create(spreadsheet).execute();

            return rows;
        }


        /**
         * Reports a stored error as the other tasks do; a cancellation without an error leaves the
         * output text unchanged.
         */
        @Override
        protected void onCancelled() {
            mProgress.cancel();
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            REQUEST_AUTHORIZATION);
                } else {
                    mOutputText.setText("Try Again, The following error occurred:\n" + mLastError.getMessage());
                    Log.i(TAG, "onCancelled: 1 " + mLastError.getMessage());

                }
            }
        }


        /**
         * On success the search is run again, and it now finds the new file and sends 23.
         */
        @Override
        protected void onPostExecute(Spreadsheet output) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            // Same empty check as createNewFileSheet: a response map with no fields counts as a
            // failed creation.
            if (output == null || output.size() == 0) {
                mOutputText.setText("No results returned.");
            } else {
                //restart
                if (!IfSubjectListFileExist.isCancelled()) {
                    IfSubjectListFileExist.cancel(true);
                }
                // A new instance is required; the placeholder is cancelled first so only the new
                // search is active.
                new ifSubjectListFileExist(mCredential).execute();
            }
        }
    }

    /**
     * Asks for a file name in a dialog and, when one is given, starts the find-or-create flow for
     * it.
     */
    private void createNewSubject() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineSavedNotes.this);
        builder.setTitle("\u09a8\u09a4\u09c1\u09a8 \u09ab\u09be\u0987\u09b2: ");
        LayoutInflater layoutInflater = getLayoutInflater();
        View categoryLayout = layoutInflater.inflate(R.layout.layout_ayat_catagory, null);

        // Views come from this dialog's inflated layout; edtNewName and btnSave are kept as
        // fields, so a later dialog replaces them.
        edtNewName = categoryLayout.findViewById(R.id.edtNewName);
        final Button btnSaveWithDate = categoryLayout.findViewById(R.id.btnSaveWithDate);
        btnSave = categoryLayout.findViewById(R.id.btnSave);
        // The second button of the shared layout is relabelled and used only to close the dialog.
        btnSaveWithDate.setText("Cancel");
        edtNewName.setHint("\u09ab\u09be\u0987\u09b2\u09c7\u09b0 \u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8.....");

        builder.setView(categoryLayout);
        final AlertDialog updateDialog = builder.create();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; a name of spaces passes and is used untrimmed.
                if (TextUtils.isEmpty(edtNewName.getText().toString())) {
                    edtNewName.setError("empty");
                } else {
                    hideKeyBoard(OnlineSavedNotes.this);
                    // Set before initializingToNewSubject, since the background search and
                    // creation read this field.
                    newFileName = edtNewName.getText().toString();
                    mOutputText.setText("");
                    initializingToNewSubject();
                    updateDialog.dismiss();
                }
            }
        });
        btnSaveWithDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard(OnlineSavedNotes.this);
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }

    /**
     * Runs the same precondition chain as getResultsFromApi, then searches for newFileName. The
     * account and Play Services recovery paths call back into getResultsFromApi, not into this
     * method.
     */
    private void initializingToNewSubject() {
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isDeviceOnline()) {
            mOutputText.setText("No network connection available.");
        } else {
            // Cancels the placeholder search, then runs a fresh one, because an AsyncTask instance
            // executes at most once.
            if (!IfNewFileExist.isCancelled()) {
                IfNewFileExist.cancel(true);
            }
            new ifNewFileExist(mCredential).execute();
        }
    }

    /**
     * Shows the shared dialog unless the activity is finishing. A BadTokenException, thrown when
     * the window is no longer valid, is logged and ignored.
     */
    private void loadingShow() {
        if (mProgress != null && !((Activity) mContext).isFinishing()) {
            try {
                mProgress.show();
            } catch (WindowManager.BadTokenException e) {
                Log.i(TAG, "onPreExecute: " + e.toString());
            }
        }
    }

    /**
     * Dismisses the dialog on stop so its window does not outlive the visible activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
    }

    /**
     * Dismisses again on destroy in case a task showed the dialog after onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }

    }

    /**
     * Hides the soft keyboard for whatever view has focus in the given activity.
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View supplies the window token for the call
        // instead of a null view.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A touch that starts outside the focused EditText clears its focus and hides the keyboard.
     * The event is still passed on, so the touch also reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The touch's raw screen coordinates are compared with the field's global visible
                // rectangle.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Request codes that tell onActivityResult and EasyPermissions which flow a result belongs to.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000;
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;

    private static final String BUTTON_TEXT = "Call Google Sheets API";
    /**
     * Preference key for the chosen account name; onCreate, chooseAccount and onActivityResult
     * share it.
     */
    private static final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * OAuth scopes requested for the credential: full Drive access, app-created files, and Sheets.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive",
            "https://www.googleapis.com/auth/drive.file", "https://www.googleapis.com/auth/spreadsheets",
            "https://www.googleapis.com/auth/spreadsheets"};

    /**
     * Created while the activity is constructed on the main thread, so messages from background
     * tasks are handled on the UI thread. The codes that act are 16 and 20 to 24; the others fall
     * through the switch with no effect.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    mOutputText.setText("Alhamdulillah Ayah Saving SuccessFull");
                    break;
                // A new row was appended to the list, so the list is read again to show it.
                case 20:
                    getResultsFromApi();
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    mOutputText.setText("Alhamdulillah New Subject File Created SuccessFully......Now Loading........ ");
                    break;
                // No spreadsheet has the requested name, so one is created. createNewFileSheet
                // then searches again and lands in case 20.
                case 21:
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    mOutputText.setText("previous File not Found, Trying To create New....");
                    if (!CreateNewFileSheet.isCancelled()) {
                        CreateNewFileSheet.cancel(true);
                    }
                    new createNewFileSheet(mCredential).execute();
                    break;
                // The search hit is already in the list, so nothing is appended and a fixed
                // message is shown.
                case 22:
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    mOutputText.setText("\u098f\u0995\u0987 \u09a8\u09be\u09ae\u09c7\u09b0 \u098f\u0995\u099f\u09bf \u09b8\u09be\u09ac\u099c\u09c7\u0995\u09cd\u099f \u09ab\u09be\u0987\u09b2 \u0986\u0997\u09c7\u0987 \u09a4\u09c8\u09b0\u09c0 \u0995\u09b0\u09be \u0986\u099b\u09c7, \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u09a8\u09bf\u099a\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u09a6\u09c7\u0996\u09c1\u09a8\u0964 \u0985\u09a5\u09ac\u09be, \u09ad\u09bf\u09a8\u09cd\u09a8 \u09a8\u09be\u09ae\u09c7 \u09a8\u09a4\u09c1\u09a8 \u09ab\u09be\u0987\u09b2 \u0996\u09c1\u09b2\u09c1\u09a8\u0964 ");
                    break;
                // The list file was found: its ID is saved and getResultsFromApi now takes the
                // read branch because subjectListFileID is set.
                case 23:
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (!IfSubjectListFileExist.isCancelled()) {
                        IfSubjectListFileExist.cancel(true);
                    }
                    // apply writes the preference asynchronously; the field itself is already set
                    // for the immediate read.
                    editor.putString("subjectListFileID", subjectListFileID);
                    editor.apply();
                    getResultsFromApi();
                    break;
                // No list file exists, so one is created; its onPostExecute reruns the search,
                // which then reaches case 23.
                case 24:
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (!CreateNewSubjectListFile.isCancelled()) {
                        CreateNewSubjectListFile.cancel(true);
                    }
                    new createNewSubjectListFile(mCredential).execute();
                    break;
            }
        }

    };


    /**
     * Attempts to set the account used with the API credentials. If an account
     * name was previously saved it will use that one; otherwise an account
     * picker dialog will be shown to the user. Note that the setting the
     * account to use with the credentials object requires the app to have the
     * GET_ACCOUNTS permission, which is requested here if it is not already
     * present. The AfterPermissionGranted annotation indicates that this
     * function will be rerun automatically whenever the GET_ACCOUNTS permission
     * is granted.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        // The saved account name can only be applied to the credential once GET_ACCOUNTS is
        // granted. Otherwise the permission is requested, and the annotation reruns this method
        // when it is granted.
        if (EasyPermissions.hasPermissions(
                this, Manifest.permission.GET_ACCOUNTS)) {
            String accountName = PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getString(PREF_ACCOUNT_NAME, null);
            // A saved name skips the picker. The picker's choice arrives in onActivityResult as
            // REQUEST_ACCOUNT_PICKER and is saved there.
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
                    Manifest.permission.GET_ACCOUNTS);
        }
    }

    /**
     * Called when an activity launched here (specifically, AccountPicker
     * and authorization) exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     *
     * @param requestCode code indicating which activity result is incoming.
     * @param resultCode  code indicating the result of the incoming
     *                    activity result.
     * @param data        Intent (containing result data) returned by incoming
     *                    activity result.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Each recovery that succeeds reruns getResultsFromApi, so the chain continues from its
        // first precondition.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AUTHORIZATION:
                // A declined consent does nothing further; the user must take another action to
                // retry.
                if (resultCode == RESULT_OK) {
                    getResultsFromApi();
                }
                break;
            case REQUEST_GOOGLE_PLAY_SERVICES:
                // Without Play Services only a message is shown; getResultsFromApi is not retried.
                if (resultCode != RESULT_OK) {
                    mOutputText.setText(
                            "This app requires Google Play Services. Please install " +
                                    "Google Play Services on your device and relaunch this app.");
                } else {
                    getResultsFromApi();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // A valid pick is saved under PREF_ACCOUNT_NAME and applied to the credential
                // before the retry, so the account check passes next time.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences settings =
                                PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        editor.apply();
                        mCredential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }
                }
                break;
        }
    }

    /**
     * Respond to requests for permissions at runtime for API 23 and above.
     *
     * @param requestCode  The request code passed in
     *                     requestPermissions(android.app.Activity, String, int, String[])
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions takes the result from here, calls the granted or denied callbacks, and
        // reruns chooseAccount through its annotation when GET_ACCOUNTS is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    /**
     * Callback for when a permission is granted using the EasyPermissions
     * library.
     *
     * @param requestCode The request code associated with the requested
     *                    permission
     * @param list        The requested permission list. Never null.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Do nothing.
    }

    /**
     * Callback for when a permission is denied using the EasyPermissions
     * library.
     *
     * @param requestCode The request code associated with the requested
     *                    permission
     * @param list        The requested permission list. Never null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The red color is set here and not reset anywhere in this class, so later messages in
        // this view also appear red.
        mOutputText.setText("You have to Grant Permission For Saving Online");
        mOutputText.setTextColor(Color.RED);
    }

    /**
     * Checks whether the device currently has a network connection.
     *
     * @return true if the device has a network connection, false otherwise.
     */
    private boolean isDeviceOnline() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Check that Google Play services APK is installed and up to date.
     *
     * @return true if Google Play Services is available and up to
     * date on this device; false otherwise.
     */
    private boolean isGooglePlayServicesAvailable() {
        // Only a SUCCESS status counts as available; any other code sends getResultsFromApi to
        // acquireGooglePlayServices.
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }


    /**
     * Attempt to resolve a missing, out-of-date, invalid or disabled Google
     * Play Services installation via a user dialog, if possible.
     */
    private void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        // Only errors the user can resolve get a dialog; for the rest nothing is shown and the
        // chain stops.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }


    /**
     * Display an error dialog showing that Google Play Services is missing
     * or out of date.
     *
     * @param connectionStatusCode code describing the presence (or lack of)
     *                             Google Play Services on this device.
     */
    void showGooglePlayServicesAvailabilityErrorDialog(
            final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // The dialog's resolution reports back through onActivityResult with
        // REQUEST_GOOGLE_PLAY_SERVICES, where RESULT_OK retries the API chain.
        Dialog dialog = apiAvailability.getErrorDialog(
                this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }
}
