/*
 * Runs one Google Drive job chosen by the intent: upload a local file, or list earlier uploads and
 * restore one. onCreate reads the extras and builds a Drive client on a GoogleAccountCredential;
 * chooseAccountOrStart then either asks OnlineAccountSettings for an account or starts a
 * DriveTask. DriveTask makes its Drive calls in doInBackground and shows the outcome in
 * onPostExecute; a listing fills the ListView, and tapping an entry starts a second DriveTask that
 * downloads that file. Backups of one kind sit in the first Drive folder found with the
 * subjectFilename name.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.lanrera.tafhimul_quran.Common.Common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Backs a notes, bookmarks or study file up to the person's Google Drive, or brings it back.
 * Extras: From ("NoteSaved", "BookMarkSaved" or "DarsSaved": where the file lives), subjectFilename
 * (the Drive folder that keeps that kind of file), BackupOrDownload ("Backup" or "Download") and,
 * for a backup, ToUploadFileName (NOTES.DB, MEMBER.DB or a study file's name). A backup replaces
 * the folder's earlier copy of the same name; a download lists the folder, and the file tapped is
 * written back in its place, where the lists find it again.
 */
public class OnlineSavingFiles extends AppCompatActivity {
    /**
     * Request code that ties the account screen's answer back in onActivityResult.
     */
    static final int REQUEST_ACCOUNT = 1000;
    private static final String PREF_ACCOUNT_NAME = "accountName";
    private static final String FOLDER = "application/vnd.google-apps.folder";
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/drive",
            "https://www.googleapis.com/auth/drive.file"};

    GoogleAccountCredential mCredential;
    Drive drive;
    String from, subjectFilename, backupOrDownload, toUploadFileName;
    TextView tvAcName, mOutputText;
    ListView lvDriveFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_saving_files);
        from = getIntent().getStringExtra("From");
        subjectFilename = getIntent().getStringExtra("subjectFilename");
        backupOrDownload = getIntent().getStringExtra("BackupOrDownload");
        toUploadFileName = getIntent().getStringExtra("ToUploadFileName");
        setTitle("Download".equals(backupOrDownload) ? "Download From Google Drive" : "Backup To Google Drive");
        tvAcName = findViewById(R.id.tvAcName);
        mOutputText = findViewById(R.id.mOutputText);
        lvDriveFiles = findViewById(R.id.lvDriveFiles);

        // The credential starts with no account; the Drive client built on it is used only after
        // chooseAccountOrStart has given it one.
        mCredential = GoogleAccountCredential.usingOAuth2(getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), mCredential)
                .setApplicationName("Google Sheets API Android Quickstart")
                .build();
        chooseAccountOrStart();
    }

    /** Works with the account kept as "accountName"; without one, the account screen is asked first. */
    private void chooseAccountOrStart() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String accountName = settings.getString(PREF_ACCOUNT_NAME, null);
        if (accountName != null) {
            mCredential.setSelectedAccountName(accountName);
        }
        // The credential is checked, not the preference, so the account screen is asked for
        // whenever the credential is left without an account.
        if (mCredential.getSelectedAccountName() == null) {
            startActivityForResult(new Intent(this, OnlineAccountSettings.class), REQUEST_ACCOUNT);
        } else {
            tvAcName.setText("Account:  " + accountName);
            // A null chosen file means the first job: the backup, or the listing of backups for a
            // download.
            new DriveTask(null).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOUNT) {
            // OnlineAccountSettings returns RESULT_OK only after saving the tapped name, so this
            // second pass finds it in the preferences; leaving that screen with Back gives another
            // result and only this message.
            if (resultCode == RESULT_OK) {
                chooseAccountOrStart();
            } else {
                mOutputText.setText("Choose a Google account first.");
            }
        }
    }

    /** Where a file of this kind lives on the device: study files in Darsul_Quran, as name.db. */
    private java.io.File localFile(String name) {
        // Example: with From DarsSaved, the name April-01-2018 maps to
        // commonDir/Darsul_Quran/April-01-2018.db; with NoteSaved or BookMarkSaved, NOTES.DB maps
        // to commonDir/NOTES.DB unchanged.
        if ("DarsSaved".equals(from)) {
            return new java.io.File(new java.io.File(Common.commonDir(), "Darsul_Quran"),
                    name.endsWith(".db") ? name : name + ".db");
        }
        return new java.io.File(Common.commonDir(), name);
    }

    /** A text as a quoted literal of a Drive query. */
    private static String quoted(String text) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled; for example it's becomes 'it\'s'.
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /** One Drive job off the main thread: the backup, the list of backups, or one download. */
    private class DriveTask extends AsyncTask<Void, Void, String> {
        private final File chosen;
        private List<File> listed;
        /**
         * Set when a Drive call throws IOException; onPostExecute then shows its message in place
         * of the result.
         */
        private Exception mLastError;

        DriveTask(File chosen) {
            this.chosen = chosen;
        }

        @Override
        protected void onPreExecute() {
            mOutputText.setText("Please wait....");
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                if ("Download".equals(backupOrDownload)) {
                    // The first Download job lists the folder; a job built with a tapped file
                    // downloads that file instead.
                    return chosen == null ? listBackups() : download();
                }
                return backup();
            } catch (IOException e) {
                mLastError = e;
                return null;
            }
        }

        /** The id of the folder that keeps this kind of file, made first for a backup; null when there is none. */
        private String folderId(boolean make) throws IOException {
            List<File> folders = drive.files().list()
                    .setQ("mimeType = '" + FOLDER + "' and name = " + quoted(subjectFilename) + " and trashed = false")
                    .setFields("files(id,name)")
                    .execute().getFiles();
            // When several folders share the name, the first one returned is used.
            if (!folders.isEmpty()) {
                return folders.get(0).getId();
            }
            // A listing never creates the folder, so a missing folder simply means nothing has
            // been backed up.
            if (!make) {
                return null;
            }
            return drive.files().create(new File().setName(subjectFilename).setMimeType(FOLDER))
                    .setFields("id").execute().getId();
        }

        private String backup() throws IOException {
            java.io.File local = localFile(toUploadFileName);
            if (!local.exists()) {
                return "File not found: " + local.getName();
            }
            String folderId = folderId(true);
            // Earlier copies of the same name in the folder are deleted first, so a completed
            // backup leaves one file of that name there.
            for (File old : drive.files().list()
                    .setQ(quoted(folderId) + " in parents and name = " + quoted(local.getName()) + " and trashed = false")
                    .setFields("files(id,name)").execute().getFiles()) {
                drive.files().delete(old.getId()).execute();
            }
            File backup = new File().setName(local.getName()).setParents(Collections.singletonList(folderId));
            drive.files().create(backup, new FileContent("application/x-sqlite3", local)).setFields("id").execute();
            return "Alhamdulillah, " + local.getName() + " is backed up to your Google Drive (" + subjectFilename + ").";
        }

        private String listBackups() throws IOException {
            String folderId = folderId(false);
            listed = folderId == null ? new ArrayList<File>() : drive.files().list()
                    .setQ(quoted(folderId) + " in parents and trashed = false")
                    .setFields("files(id,name)").execute().getFiles();
            return listed.isEmpty() ? "Nothing is backed up to this account yet." : "Tap a file to bring it back:";
        }

        private String download() throws IOException {
            java.io.File local = localFile(chosen.getName());
            local.getParentFile().mkdirs();
            // The transfer goes to a name.part file beside the target, so a failed download
            // deletes only that file and leaves the existing local file as it was.
            java.io.File part = new java.io.File(local.getParentFile(), local.getName() + ".part");
            try (OutputStream out = new FileOutputStream(part)) {
                drive.files().get(chosen.getId()).executeMediaAndDownloadTo(out);
            } catch (IOException e) {
                part.delete();
                throw e;
            }
            // Only a completed download is renamed onto the target name.
            if (!part.renameTo(local)) {
                part.delete();
                throw new IOException("Could not put " + local.getName() + " in place.");
            }
            return "Alhamdulillah, " + local.getName() + " is back in place.";
        }

        @Override
        protected void onPostExecute(String output) {
            // An error replaces any result, and the list already shown stays as it was.
            if (mLastError != null) {
                mOutputText.setText("Try Again, The following error occurred:\n" + mLastError.getMessage());
                return;
            }
            mOutputText.setText(output);
            // listed is set only by a listing job, so a download job keeps the earlier list and
            // its taps in place.
            if (listed != null) {
                List<String> names = new ArrayList<>();
                for (File file : listed) {
                    names.add(file.getName());
                }
                lvDriveFiles.setAdapter(new ArrayAdapter<>(OnlineSavingFiles.this, android.R.layout.simple_list_item_1, names));
                lvDriveFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The entry is taken from this task's listed, which is in the same order
                        // as the adapter's names.
                        new DriveTask(listed.get(position)).execute();
                    }
                });
            }
        }
    }
}
