/*
 * Shows the user's saved notes from a local SQLite database in a searchable list. It also offers
 * per-note actions, a heading index, export to a text file and launchers for cloud upload and
 * download. onCreate first checks the storage permissions; only when both are held does it open
 * the database, read every row into the parallel idArray and nameArray lists and bind an adapter.
 * Otherwise onRequestPermissionsResult moves an old database file once and recreates the activity.
 * The adapters read the searchKey field on every bind, and the click listeners store the tapped
 * row's views in memID_tv and memName_tv, which the action methods then read.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.OnlineSavedNotes;
import com.lanrera.tafhimul_quran.OnlineSavingFiles;
import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.ThemeColors;
import com.lanrera.tafhimul_quran.TokenActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NotesSavedList extends AppCompatActivity {

    /**
     * Shared by initializeDatabase, onCreate and writeTextFileToExternal: initializeDatabase and
     * writeTextFileToExternal assign a new controller, and onCreate and writeTextFileToExternal
     * close it after reading, so its state depends on which of them ran last.
     */
    SQLControllerNotes dbcon;
    ListView lv;
    /**
     * memID_tv and memName_tv are set by the list's tap and long-press listeners to the tapped
     * row's views. Every action started from saveOptions reads the note from them, so a row must
     * have been tapped before any of those actions runs.
     */
    TextView empty_text,memID_tv,memName_tv;
    Button addmem_bt,goTotafsir,noteList,goPersonalNote,btnHelp,btnSaveAsTxtFile;
    /**
     * idArray and nameArray are parallel: index i holds the row id and the full text of the i-th
     * list row. twoLinesArray holds previews only for notes with three or more lines, so its
     * indexes do not line up with the other two.
     */
    ArrayList<String> idArray, nameArray, twoLinesArray;
    ImageButton ButtonSearchMain,imgBtnOnlineSave;
    EditText inputSearch;
    LinearLayout llSearch;
    /**
     * Current filter text, read by the adapters' getView on every bind; an empty value shows every
     * row.
     */
    String searchKey = "";
    SharedPreferences settings;
    Context mContext;
    SharedPreferences.Editor editor;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    int night;
    ImageView imgToTop;
    /**
     * Controller for a database opened from a picked document URI; it is set in readDataDbFromUri.
     */
    SQLControllerNotesUri dbConUri;
    /**
     * Request code for the document picker, checked in onActivityResult before the result is used.
     */
    private static final int PICK_FILE = 2;
    String TAG = "FileUri";

    /**
     * Creates dbcon and opens it. If the constructor throws, dbcon keeps its previous value (null
     * on the first call), and a failed open is only printed, so callers still check dbcon and the
     * cursor for null before reading.
     */
    @SuppressLint("Range")
    public void initializeDatabase() {
        // creates the parent folders of the notes file if missing
        isFileNoteOrBookMarkExist("NOTES.DB");

        try {
            dbcon = new SQLControllerNotes(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dbcon != null) {
            try {
                dbcon.open();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks for a notes or bookmark file in one folder built from Common.commonDir(): first the
     * given name with ".db" appended, then the bare name. It returns the first candidate that
     * exists, or null if neither does. For "NOTES.DB" the candidates end in NOTES.DB.db and then
     * NOTES.DB. The parent folders are created even when null is returned, so a later write into
     * that folder does not fail for a missing directory.
     */
    public static File isFileNoteOrBookMarkExist(String extn) {

        File file;
        File fileOrig;

        String fileLoc1;
        String fileLoc2;


        File root = Common.commonDir();
        // Both candidate paths share the same folder and differ only in the suffix; extn is
        // trimmed so stray spaces do not end up in the file name.
        fileLoc1 = root + File.separator + Common.commonDir() + File.separator + extn.trim() + ".db";
        fileLoc2 = root + File.separator + Common.commonDir() + File.separator + extn.trim();


        file = new File(fileLoc1);

        // mkdirs creates every missing level at once, so the second parent check below normally
        // finds the folder already present.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if (file.exists()){
            return file;
        }

        // Reached only when the ".db" form is missing; the bare name is the fallback.
        fileOrig = new File(fileLoc2);
        if (!fileOrig.getParentFile().exists())
            fileOrig.getParentFile().mkdirs();
        if (fileOrig.exists()){
            return fileOrig;
        }
        return null;

    }

    private void openFile(Uri pickerInitialUri) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.setType("*/*");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);

        startActivityForResult(intent, PICK_FILE);
    }

    /**
     * Only a successful PICK_FILE result is handled. A cancelled picker or any other request code
     * ends after the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == PICK_FILE
                && resultCode == Activity.RESULT_OK) {
            // The result data contains a URI for the document or directory that
            // the user selected.
            Uri uri = null;
            if (resultData != null) {
                uri = resultData.getData();
                // Perform operations on the document using its URI.
                Log.i(TAG, "onActivityResult: FileUri:  "+uri);
                // The metadata is only logged; after that, the list is rebuilt from the picked
                // file.
                dumpImageMetaData(mContext,uri);

                readDataDbFromUri(uri);


            }
        }
    }


    /**
     * Rebuilds the list from a database at a document URI, the same way onCreate does from the
     * local notes database. It opens dbConUri, reads every row into fresh idArray, nameArray and
     * twoLinesArray lists and binds a new adapter to lv. lv must already be set, and onCreate sets
     * it only when the storage permissions are held.
     */
    @SuppressLint("Range")
    private void readDataDbFromUri(Uri uri) {

        try {
            // If the constructor throws, dbConUri keeps any earlier controller, and that one is
            // opened and read instead.
            dbConUri = new SQLControllerNotesUri(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dbConUri != null) {
            dbConUri.open();
        }

        Cursor cursor = null;
        if (dbConUri != null) {
            try {
                cursor = dbConUri.readData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // New lists replace the fields, so the rows from the local database are dropped rather
        // than merged with the picked file's rows.
        idArray = new ArrayList<String>();
        nameArray = new ArrayList<String>();
        twoLinesArray = new ArrayList<String>();

        //  display data
        if (cursor != null) {
            // The loop expects the cursor to sit on its first row; a cursor already past its end,
            // as with no rows, reads nothing. Each row's id and text go to the parallel lists, and
            // only notes with at least three lines also get a heading preview.
            if (!cursor.isAfterLast()) {
                do {
                    String mId = cursor
                            .getString(cursor.getColumnIndex("_id"));
                    String mName = cursor.getString(cursor
                            .getColumnIndex("name"));
                    idArray.add(mId);
                    nameArray.add(mName);
                    // The note is split on LF or CRLF line ends. For id "7" and text
                    // "Title\nDate\nA very long third line of note text", the third line is longer
                    // than 25 characters and is cut to "A very long third line of", so the preview
                    // becomes "7.... Title\nDate\nA very long third line of.........\n".
                    String[] separated = mName.split("\\r?\\n");
                    if(separated.length > 2){
                        if(separated[2].length()>25){
                            // Inside this branch the length is always over 25, so max_length is
                            // always 25.
                            int max_length = Math.min(separated[2].length(), 25);
                            String output = separated[2].substring(0,max_length);
                            // Each preview starts with the row id followed by "....".
                            twoLinesArray.add(mId+".... "+separated[0]+"\n"+separated[1]+"\n"+ output+".........\n");
                        }else{
                            twoLinesArray.add(mId+".... "+separated[0]+"\n"+separated[1]+"\n"+separated[2]+"\n");
                        }
                    }

                } while (cursor.moveToNext());
            }
            // Closing the cursor frees it; the rows now live only in the three lists.
            cursor.close();
        }



        // The adapter takes its row count from idArray, but each bind copies both lists to arrays
        // and reads the text by position, so the two lists must keep the same length and order.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext
                , R.layout.tokenexple_list_item,
                idArray) {
            class ViewHolder {
                TextView member_id, member_name;
                CardView card_view1;
            }
            // One holder field is shared by all binds; before each use it is set either from the
            // recycled view's tag or from a fresh inflation.
            ViewHolder holder;
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {

                // The arrays are rebuilt from the lists on every bind. Their contents always
                // reflect the current fields, not the lists that existed when the adapter was
                // created.
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                String[] id = new String[idArray.size()];
                id = idArray.toArray(id);
                String[] memname = new String[nameArray.size()];
                memname = nameArray.toArray(memname);

                // A recycled row already carries its holder as a tag, so findViewById runs only
                // when a row is first inflated.
                if (convertView == null) {

                    convertView = inflater.inflate(
                            R.layout.view_member_entry, null);
                    holder = new ViewHolder();
                    holder.member_id = (TextView) convertView
                            .findViewById(R.id.member_id);
                    holder.member_name = (TextView) convertView
                            .findViewById(R.id.member_name);
                    holder.card_view1 = convertView.findViewById(R.id.card_view1);
                    convertView.setTag(holder);

                }else{
                    holder = (ViewHolder) convertView.getTag();
                }
                // A row whose text does not contain the key is not removed: it stays in the list
                // with its card hidden. The match is case-sensitive. Because the list length and
                // positions never change while filtering, idArray indexes stay valid for the
                // heading dialog and the click listeners.
                if (TextUtils.isEmpty(searchKey) || memname[position].contains(searchKey)) {
                    holder.member_id.setText(id[position]);
                    // Each occurrence of the search key is colored blue, and the text itself is
                    // shown exactly as stored.
                    // With an empty key, the plain text is shown.
                    holder.member_name.setText(highlightKey(memname[position], searchKey));
                    holder.member_name.setLinkTextColor(Color.BLUE);
                    holder.card_view1.setVisibility(View.VISIBLE);
                } else {
                    // Only the card is hidden; a recycled view keeps its old id and text, but they
                    // are not visible.
                    holder.card_view1.setVisibility(View.GONE);

                }

                return convertView;

            }
        };
        lv.setAdapter(adapter);
        lv.setDividerHeight(0);


    }


        /**
         * Looks up the picked document's display name and size through the content resolver and
         * only logs them; nothing is returned or stored.
         */
        public  void dumpImageMetaData(Context context, Uri uri) {

            // The query, since it only applies to a single document, will only return
            // one row. There's no need to filter, sort, or select fields, since we want
            // all fields for one document.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);

            try {
                // moveToFirst() returns false if the cursor has 0 rows.
                if (cursor != null && cursor.moveToFirst()) {

                    // The display name is logged as given by the provider and is not used to
                    // choose how the file is read.
                    String displayName = cursor.getString(
                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                    Log.i(TAG, "Display Name: " + displayName);




                    // The size is logged as text, or as "Unknown" when the provider leaves the
                    // column null.
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    // If the size is unknown, the value stored is null, so check
                    // for null before reading it.
                    String size = null;
                    if (!cursor.isNull(sizeIndex)) {
                        // Technically the column stores an int, but cursor.getString()
                        // will do the conversion automatically.
                        size = cursor.getString(sizeIndex);
                    } else {
                        size = "Unknown";
                    }
                    Log.i(TAG, "Size: " + size);

                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    /**
     * Writes every note to <common dir>/TEXT_FILES/<name>.txt, overwriting any earlier file of
     * that name. Each note is written as its id and text separated by blank lines; with no notes
     * the text is just "Empty File".
     */
    private void writeTextFileToExternal(String userInputFileName) {

        try {
            // This replaces the shared dbcon field with a new controller, which is closed again
            // once the rows are read.
            dbcon = new SQLControllerNotes(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dbcon != null) {
            // The default text survives only when the cursor has no rows; with at least one row it
            // is reset to empty before the loop.
            String contents = "Empty File";
            try {
                dbcon.open();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // A failed read leaves the cursor null, which leads to the "Cant Read Database" toast
            // below and no file.
            Cursor cursor = null;
            try {
                cursor = dbcon.readData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                // The loop again relies on the cursor starting on its first row.
                if (!cursor.isAfterLast()) {
                    contents = "";
                    do {

                        String idFromDb = cursor
                                .getString(cursor.getColumnIndex("_id"));

                        String noteSavedFromDb = cursor.getString(cursor
                                .getColumnIndex("name"));
                        // Each note adds three newlines, its id, two newlines, its text and three
                        // more newlines. With notes 1 "Hi" and 2 "Yo" the file holds
                        // "\n\n\n1\n\nHi\n\n\n\n\n\n2\n\nYo\n\n\n".
                        contents = contents + "\n\n\n" + idFromDb + "\n\n" + noteSavedFromDb + "\n\n\n";

                    } while (cursor.moveToNext());
                }
                cursor.close();
                // The database is closed before any file work, so the file steps below use only
                // the contents string.
                dbcon.close();

                File root = Common.commonDir();
                // mkdir creates only the last folder level, so the root's own parent must already
                // exist. Its result is not checked; a folder that could not be created shows up
                // later as the write's IOException and the "not Completed" toast.
                if (!root.exists()) {
                    root.mkdir();
                }

                File dirTEXT_FILES = new File(root + "/TEXT_FILES");
                if (!dirTEXT_FILES.exists()) {
                    dirTEXT_FILES.mkdir();
                }
                // ".txt" is appended to the given name; the export button passes ALL_NOTES, giving
                // TEXT_FILES/ALL_NOTES.txt.
                File gpxfile = new File(dirTEXT_FILES, userInputFileName+".txt");


                FileOutputStream writer = null;
                try {
                    writer = new FileOutputStream(gpxfile);
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    writer.write(contents.getBytes());
                    writer.close();
                    Toast.makeText(mContext, "File Saving Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "File Saving not Completed", Toast.LENGTH_SHORT).show();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                // Reached when readData threw or returned null; no file is written in that case.
                Toast.makeText(mContext, "Cant Read Database", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(mContext, "Cant Read Database", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Moves the notes database from the app's private databases folder to Common.commonDir(),
     * keeping the file name NOTES.DB. The copy replaces any file of that name already in the
     * target folder. The source is deleted after copying, and the noteOldDbNoteBackedUp flag is
     * set to "yes" only when that delete succeeds. When no private file exists nothing is copied
     * and no flag is written. editor must already be set, which onCreate does before the
     * permission check.
     */
    public void BackupOldDatabse() throws IOException {

        File direct = new File(""+ Common.commonDir());
        // mkdir runs only when the folder is missing; if the folder cannot be created, nothing is
        // moved.
        if (direct.exists() || direct.mkdir()) {

            File sd = Common.commonDir();
            File DbPath = Environment.getDataDirectory();



            // java.io.File collapses the doubled separators, so this names
            // data/com.lanrera.tafhimul_quran/databases/NOTES.DB under the system data directory.
            String currentDBPath = "//data//com.lanrera.tafhimul_quran//databases//NOTES.DB";
            String backupDBPath =  File.separator+"NOTES.DB";
            File currentDB = new File(DbPath, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            if(currentDB.exists()){
                FileInputStream istream = new FileInputStream(currentDB);
                FileChannel inChannel = istream.getChannel();
                FileOutputStream ostream = new FileOutputStream(backupDB);
                FileChannel outChannel = ostream.getChannel();

                // The whole source file is copied in one transfer, starting at position 0.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                inChannel.close();
                outChannel.close();
                // The flag depends on the delete alone. If the delete fails the flag stays unset,
                // and onRequestPermissionsResult tries the move again the next time both
                // permissions are granted.
                boolean deleted = currentDB.delete();
                if(deleted){
                    editor.putString("noteOldDbNoteBackedUp", "yes");
                    editor.apply();
                }

                // The controller is reopened and the activity recreated, so the list is built
                // again after the move.
                initializeDatabase();
                recreate();
            }

            File currentDbInParse = new File("/data/data/com.lanrera.tafhimul_quran/databases/NOTES.DB");
            currentDbInParse.exists();
        }
    }
    /**
     * Shows a dialog with two buttons that each start OnlineSavingFiles with the same "From",
     * "subjectFilename" and "saveAyah" extras. They differ in "BackupOrDownload", and only the
     * upload also names the file NOTES.DB through "ToUploadFileName". The dialog's own Ok and
     * Cancel buttons have no listeners and just close it. Pressing either custom button does not
     * close it, so it stays open behind the started activity.
     */
    private void chooseBackupOrDownload() {

        // Use the Builder class for convenient dialog construction  //
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        // The custom layout supplies the two action buttons; their labels are set in code below.
        @SuppressLint("InflateParams") View bindDialog = LayoutInflater.from(mContext).inflate(R.layout.barshik_item, null);
        Button btn1 = bindDialog.findViewById(R.id.btn1);
        Button btn2 = bindDialog.findViewById(R.id.btn2);

        alertDialogBuilder.setView(bindDialog);
        alertDialogBuilder.setPositiveButton("Ok", null);
        alertDialogBuilder.setNeutralButton("Cancel", null);

        final AlertDialog alertDialog= alertDialogBuilder.create();


        //Upload Note To Google Drive

        btn1.setText("Upload Note To Google Drive");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dictionary_intent = new Intent(NotesSavedList.this, OnlineSavingFiles.class);
                dictionary_intent.putExtra("From","NoteSaved");
                dictionary_intent.putExtra("subjectFilename","NoteSubjectFiles");
                dictionary_intent.putExtra("BackupOrDownload","Backup");
                dictionary_intent.putExtra("ToUploadFileName","NOTES.DB");
                dictionary_intent.putExtra("saveAyah","TestFromNoteSavedList");
                startActivity(dictionary_intent);
            }
        });

        //Download Note From Google Drive
        btn2.setText("Download Note From Google Drive");
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dictionary_intent2 = new Intent(NotesSavedList.this, OnlineSavingFiles.class);
                dictionary_intent2.putExtra("From","NoteSaved");
                dictionary_intent2.putExtra("subjectFilename","NoteSubjectFiles");
                dictionary_intent2.putExtra("BackupOrDownload","Download");
                dictionary_intent2.putExtra("saveAyah","TestFromNoteSavedList");
                startActivity(dictionary_intent2);

            }
        });
        // The dialog is shown only after both button listeners are attached.
        alertDialog.show();


    }

    /**
     * Sets the theme, loads the layout and the preferences, and then builds the whole screen only
     * when checkAndRequestPermissions reports both storage permissions held. Otherwise only the
     * bare layout is shown until onRequestPermissionsResult recreates the activity.
     */
    @SuppressLint({"SetTextI18n", "Range"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        night = prefs.getInt("Night", 0);
        // The theme is chosen before setContentView because views take their theme when they are
        // inflated; any nonzero "Night" value selects the dark theme and forces night mode.
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        } else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout.notes_saved_list);
        mContext = this;
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // editor is needed by BackupOldDatabse, which can run from onRequestPermissionsResult, so
        // it is created before the permission check.
        editor = settings.edit();
        imgToTop = findViewById(R.id.imgToTop);
        // When this returns false, every field set in the branch below, such as lv, dbcon and the
        // buttons, stays unset for this instance.
        if (!checkAndRequestPermissions()) {
            // The answer arrives in onRequestPermissionsResult.
        }

        else {

            initializeDatabase();
            imgBtnOnlineSave = findViewById(R.id.imgBtnOnlineSave);
            // The cloud button opens the upload/download chooser and does nothing else here.
            imgBtnOnlineSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    chooseBackupOrDownload();


                }
            });
            btnSaveAsTxtFile = findViewById(R.id.btnSaveAsTxtFile);
            ButtonSearchMain = findViewById(R.id.ButtonSearchMain);
            inputSearch = findViewById(R.id.inputSearch);
            llSearch = findViewById(R.id.llSearch);

            noteList = findViewById(R.id.noteList);

            lv = findViewById(R.id.memberList_id);

            // Selecting index 0 jumps the list back to the first row.
            imgToTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    lv.setSelection(0);
                }
            });


            // The rows are read the same way as in readDataDbFromUri, but from dbcon, which is
            // closed once the rows are copied. Later list actions use the copied lists, not the
            // database.
            Cursor cursor = null;
            if (dbcon != null) {
                try {
                    cursor = dbcon.readData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            idArray = new ArrayList<String>();
            nameArray = new ArrayList<String>();
            twoLinesArray = new ArrayList<String>();

            //  display data
            if (cursor != null) {
                // Notes shorter than three lines get no heading, so the heading dialog can list
                // fewer entries than the main list.
                if (!cursor.isAfterLast()) {
                    do {

                        String mId = cursor
                                .getString(cursor.getColumnIndex("_id"));
                        String mName = cursor.getString(cursor
                                .getColumnIndex("name"));
                        idArray.add(mId);
                        nameArray.add(mName);
                        String[] separated = mName.split("\\r?\\n");
                        if (separated.length > 2) {
                            if (separated[2].length() > 25) {
                                int max_length = Math.min(separated[2].length(), 25);
                                String output = separated[2].substring(0, max_length);
                                twoLinesArray.add(mId + ".... " + separated[0] + "\n" + separated[1] + "\n" + output + ".........\n");
                            } else {
                                twoLinesArray.add( mId +".... " + separated[0] + "\n" + separated[1] + "\n" + separated[2] + "\n");
                            }
                        }


                    } while (cursor.moveToNext());
                }
                cursor.close();
                dbcon.close();
            }


            // Binds rows the same way as the adapter in readDataDbFromUri. It reads the idArray,
            // nameArray and searchKey fields through the activity at bind time, so a refresh after
            // setAdapter sees their current values.
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext
                    , R.layout.tokenexple_list_item,
                    idArray) {

                class ViewHolder {
                    TextView member_id, member_name;
                    CardView card_view1;
                }

                ViewHolder holder;

                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {

                    LayoutInflater inflater = (LayoutInflater) mContext
                            .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                    String[] id = new String[idArray.size()];
                    id = idArray.toArray(id);
                    String[] memname = new String[nameArray.size()];
                    memname = nameArray.toArray(memname);

                    if (convertView == null) {

                        convertView = inflater.inflate(
                                R.layout.view_member_entry, null);
                        holder = new ViewHolder();
                        holder.member_id = (TextView) convertView
                                .findViewById(R.id.member_id);
                        holder.member_name = (TextView) convertView
                                .findViewById(R.id.member_name);
                        holder.card_view1 = convertView.findViewById(R.id.card_view1);
                        convertView.setTag(holder);

                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Same filter rule as above: non-matching rows keep their place but their
                    // cards are hidden.
                    if (TextUtils.isEmpty(searchKey) || memname[position].contains(searchKey)) {
                        holder.member_id.setText(id[position]);
                        holder.member_name.setText(highlightKey(memname[position], searchKey));
                        holder.member_name.setLinkTextColor(Color.BLUE);
                        holder.card_view1.setVisibility(View.VISIBLE);
                    } else {
                        holder.card_view1.setVisibility(View.GONE);
                    }



                    return convertView;

                }
            };
            lv.setAdapter(adapter);
            lv.setDividerHeight(0);

            // When the start intent carries a "fromModifyIntent" extra, the list scrolls to
            // "listPositionFromModify" (0 if that extra is absent). Any other start scrolls to the
            // last row.
            if (getIntent()!=null){

                Intent intent = getIntent();
                int listPositionFromModifyIntent = intent.getIntExtra("listPositionFromModify",0);
                String fromModifyActivity = intent.getStringExtra("fromModifyIntent");
                if(fromModifyActivity != null){
                    lv.setSelection(listPositionFromModifyIntent);
                }else{
                    lv.setSelection(adapter.getCount() - 1);
                }

            }else{
                lv.setSelection(adapter.getCount() - 1);
            }

            // The heading dialog shows twoLinesArray, which holds only the notes of three or more
            // lines; the row id that starts the chosen heading finds its place in the full list.
            final ArrayAdapter<String>namelistadapter  = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, twoLinesArray);

            // The empty check uses the main adapter's count, so a list whose notes all have fewer
            // than three lines still opens the heading dialog, with no entries in it.
            noteList.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (adapter.getCount() == 0) {

                        Toast.makeText(NotesSavedList.this, "You have'n Saved anything yet",
                                Toast.LENGTH_LONG).show();
                    } else {

                        // The dialog uses the NoteListDialog style; its title is small black HTML
                        // text.
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.NoteListDialog);

                        builder.setTitle(Html.fromHtml("<font color='black'><small>Click Notes Heading:</small></font>"));


                        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id1) {
                                dialog.dismiss();

                            }
                        });


                        builder.setAdapter(namelistadapter, new DialogInterface.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            public void onClick(DialogInterface dialog, int which) {

                                String strName = adapter.getItem(which);
                                // Splitting on the escaped ".... " gives the id as the first
                                // piece. With idArray ["3", "7"] and heading "7.... Title", the id
                                // is "7" and indexOf returns 1, the row to scroll to.
                                lv.setSelection(idArray.indexOf(twoLinesArray.get(which).split("\\.\\.\\.\\. ")[0]));

                            }
                        });

                        builder.show();

                    }
                }
            });
            // Setting the adapter to null and back makes the list rebind every visible row, so
            // getView applies the new searchKey.
            ButtonSearchMain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    searchKey = inputSearch.getText().toString();
                    lv.setAdapter(null);
                    lv.setAdapter(adapter);
                }
            });


            // Both onTextChanged and afterTextChanged refresh, so each edit rebinds the list
            // twice; the search button does the same refresh on demand.
            inputSearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    searchKey = inputSearch.getText().toString();
                    lv.setAdapter(null);
                    lv.setAdapter(adapter);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {
                    searchKey = inputSearch.getText().toString();
                    lv.setAdapter(null);
                    lv.setAdapter(adapter);

                }

            });

            // The buttons below work whether or not any notes exist; only their visibility depends
            // on the count.
            setTitle("Saved Notes");
            empty_text = findViewById(R.id.empty_text);

            goTotafsir = findViewById(R.id.goTotafsir);

            goPersonalNote = findViewById(R.id.goPersonalNote);
            btnHelp = findViewById(R.id.btnHelp);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showHelp();
                }
            });
            // Opens AddToNotes to write a new note.
            goPersonalNote.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(NotesSavedList.this, AddToNotes.class);
                    startActivity(intent);

                }
            });

            // Opens TokenActivity with no extras, unlike goToAyah, which passes a position.
            goTotafsir.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(NotesSavedList.this, TokenActivity.class);
                    startActivity(intent);

                }
            });

            // With no notes, the search bar and help button are hidden and the prompt text is made
            // clickable to open the help. With notes, the reverse applies.
            if (adapter.getCount() == 0) {


                Toast.makeText(this,
                        "You have'n Saved anything yet",
                        Toast.LENGTH_LONG).show();


                llSearch.setVisibility(View.GONE);
                btnHelp.setVisibility(View.GONE);


                empty_text.setVisibility(View.VISIBLE);
                empty_text.setText("\n\n**\u09a8\u09cb\u099f \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3\u09c7\u09b0 \u09a8\u09bf\u09df\u09ae\u09be\u09ac\u09b2\u09c0 \u09a6\u09c7\u0996\u09a4\u09c7 \u098f\u0987 \u09b2\u09c7\u0996\u09be\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964**\n\n");
                empty_text.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showHelp();

                    }
                });

            } else {
                btnHelp.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.VISIBLE);
                empty_text.setVisibility(View.GONE);
            }


            // single list item action
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                // A tap and a long press both record the tapped row's views and open the same
                // action menu; the long-press listener returns true, so a plain tap event does not
                // also fire.
                public void onItemClick(AdapterView<?> parent,
                                        final View view, final int position, long id) {

                    // The views, not the list data, are stored. Actions therefore read the text as
                    // currently bound, and toString drops the highlight spans.
                    memID_tv = view.findViewById(R.id.member_id);
                    memName_tv = view.findViewById(R.id.member_name);
                    saveOptions(position);


                }
            });

            //  single list item long click
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0,
                                               View view, final int position, long arg3) {
                    memID_tv = view.findViewById(R.id.member_id);
                    memName_tv = view.findViewById(R.id.member_name);
                    saveOptions(position);


                    return true;
                }
            });
            // Export always uses the file name ALL_NOTES; the Create action sits on the dialog's
            // negative button.
            btnSaveAsTxtFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Use the Builder class for convenient dialog construction  //
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                    builder.setTitle("Save As Text File");
                    builder.setMessage(" \u0986\u09aa\u09a8\u09be\u09b0 \u09a8\u09cb\u099f \u09ab\u09be\u0987\u09b2\u099f\u09bf \u098f\u0995\u099f\u09bf \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09be\u0987\u09b2 \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09be\u0987\u09b2 \u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0\u09c7 tilawaat \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7\u09b0 \u0985\u09ad\u09cd\u09af\u09a8\u09cd\u09a4\u09b0\u09c7  TEXT_FILES \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7 ALL_NOTES \u09a8\u09be\u09ae\u09c7 \u098f\u0995\u099f\u09bf \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09be\u0987\u09b2 \u09a4\u09c8\u09b0\u09c0 \u09b9\u09ac\u09c7\u0964 \u0989\u0995\u09cd\u09a4 \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09be\u0987\u09b2 \u0986\u09aa\u09a8\u09bf \u0995\u09ae\u09cd\u09aa\u09bf\u0989\u099f\u09be\u09b0\u09c7 \u09a8\u09bf\u09df\u09c7 \u09aa\u09cd\u09b0\u09bf\u09a8\u09cd\u099f \u09a6\u09bf\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964  \u0985\u09a5\u09ac\u09be, \u0995\u09ae\u09cd\u09aa\u09bf\u0989\u099f\u09be\u09b0, \u09aa\u09c7\u09a8 \u09a1\u09cd\u09b0\u09be\u0987\u09ad, \u09ac\u09be \u0997\u09c1\u0997\u09b2 \u09a1\u09cd\u09b0\u09be\u0987\u09ad\u09c7 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964 \u09a8\u09cb\u099f \u09ab\u09be\u0987\u09b2\u099f\u09bf \u0986\u09a6\u09be\u09a8 \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964   ");


                    builder.setNegativeButton("Create", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs on the dialog's button, so the file is written on the main
                            // thread.
                            writeTextFileToExternal("ALL_NOTES");


                        }
                    });
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    android.app.AlertDialog dialog = builder.create();
                    dialog.show();

                }
            });

        }

    }

    /**
     * Returns the text as a SpannableString with every non-overlapping occurrence of key colored
     * blue, searching left to right. For "abcab" and "ab" the spans cover 0-2 and 3-5; for "aaa"
     * and "aa" only 0-2, because each next search starts at the end of the previous match. An
     * empty or null key leaves the text unstyled.
     */
    static CharSequence highlightKey(String text, String key) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(key)) {
            int index = text.indexOf(key);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(key, index + key.length());
            }
        }
        return spannable;
    }

    /**
     * Shows a fixed help dialog with no buttons, so it closes with back or an outside tap; it
     * opens from the help button and from the empty-state text.
     */
    private void showHelp() {
        // Use the Builder class for convenient dialog construction  //
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(" \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09bf\u09a4 \u09a8\u09cb\u099f: ");
        builder.setMessage("\u0986\u09b2\u09b9\u09be\u09ae\u09a6\u09c1\u09b2\u09bf\u09b2\u09cd\u09b2\u09be\u09b9,  \u09b2\u09c7\u0996\u09be, \u0986\u09df\u09be\u09a4 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf \u09b8\u09c7\u09ad \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0996\u09a8  \u09a4\u09bf\u09a8\u099f\u09bf \u09aa\u09a6\u09cd\u09a7\u09a4\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7 - \u09a8\u09cb\u099f \u09b2\u09bf\u0996\u09c1\u09a8, \u0986\u09df\u09be\u09a4 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995\u09b8, \u09a6\u09be\u09b0\u09b8/\u09ab\u09be\u0987\u09b2\u09b8\u0964 \n\n \u098f\u099f\u09bf \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09be\u09b0\u09cd\u09b8\u09cb\u09a8\u09be\u09b2 \u09a8\u09cb\u099f \u0964 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0  \u0989\u09aa\u09b0\u09c7\u09b0 \u09a6\u09bf\u0995\u09c7 \u2018\u09aa\u09be\u09b0\u09cd\u09b8\u09cb\u09a8\u09be\u09b2 \u09a8\u09cb\u099f\u2019 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09af\u09be \u0995\u09bf\u099b\u09c1 \u09b2\u09bf\u0996\u09c7/\u09aa\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09ac\u09c7\u09a8,   \u09a4\u09be \u098f\u0996\u09be\u09a8\u09c7  \u09a6\u09bf\u09a8 \u09a4\u09be\u09b0\u09bf\u0996 \u09b8\u09b9 \u09b8\u09c7\u09ad \u09b9\u09df\u09c7 \u09a5\u09be\u0995\u09ac\u09c7, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964  \u098f\u09cd\u09af\u09be\u09aa \u0986\u09a8\u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09c7 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09b2\u09c7\u0993 \u09a8\u09cb\u099f \u0997\u09c1\u09b2\u09cb \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8\u0964, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9 \u0964  \n\n\u09e7\u0964  \u0986\u09aa\u09a8\u09bf \u09af\u09a6\u09bf \u0987\u09a4\u09bf\u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0  \u0989\u09aa\u09b0\u09c7\u09b0 \u09a6\u09bf\u0995\u09c7 \u0995\u09cd\u09b2\u09be\u0989\u09a1 \u09ac\u09be\u099f\u09a8 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 Upload Note to Google Drive \u0985\u09aa\u09b6\u09a8\u09c7\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u09a8\u09cb\u099f \u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7 \u09ac\u09cd\u09af\u09be\u0995\u0986\u09aa \u09b0\u09c7\u0996\u09c7 \u09a5\u09be\u0995\u09c7\u09a8, (\u0986\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8 \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09c7\u09a8),  \u09a4\u09be\u09b9\u09b2\u09c7  \u09a8\u09bf\u099a\u09c7\u09b0 \u0995\u09cd\u09b2\u09be\u0989\u09a1 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7  Download Note From Google Drive \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u0990 \u098f\u0995\u0987 \u099c\u09bf\u09ae\u09c7\u0987\u09b2 \u0986\u0987\u09a1\u09bf \u09a5\u09c7\u0995\u09c7 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09bf\u09a4 \u09a8\u09cb\u099f \u0986\u09ac\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964 Download Note From Google Drive \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995  \u0995\u09b0\u09be\u09b0 \u09aa\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0986\u0997\u09a4 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3   \u09a5\u09c7\u0995\u09c7 NOTES.DB.db \u09ab\u09be\u0987\u09b2\u09c7\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09ac\u09c7\u09a8\u0964  \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09ac\u09be\u09b0   \u09aa\u09b0 \u098f\u09cd\u09af\u09be\u09aa \u09ac\u09a8\u09cd\u09a7 \u0995\u09b0\u09c7 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09be\u09b2\u09c1 \u0995\u09b0\u09ac\u09c7\u09a8\u0964 \u09a4\u09be\u09b9\u09b2\u09c7\u0987 \u0986\u0997\u09c7\u09b0 \u09a8\u09cb\u099f\u0997\u09c1\u09b2\u09cb \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09a5\u09c7\u0995\u09c7 \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 (\u09ac\u09bf:\u09a6\u09cd\u09b0: \u09a8\u09cb\u099f \u09ae\u09be\u099d\u09c7 \u09ae\u09be\u099d\u09c7\u0987 \u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09c7 \u09b0\u09be\u0996\u09ac\u09c7\u09a8, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964)  \n\n\u09e8\u0964 \u09a8\u09cb\u099f \u09a1\u09bf\u09b2\u09bf\u099f : \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09a8\u09cb\u099f\u09c7\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u098f\u09b0\u09aa\u09b0 Update/Delete - \u098f \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964  \n\n*SAVE TO NOTE :\n \u098f\u0996\u09be\u09a8\u09c7 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09a8\u09cb\u099f \u0997\u09c1\u09b2\u09cb \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09be\u0987\u09b2 \u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0\u09c7 tilawaat \u09a8\u09be\u09ae \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7   NOTES.DB  \u09a8\u09be\u09ae\u09c7 \u098f\u0995\u099f\u09bf \u09ab\u09be\u0987\u09b2\u09c7 \u099c\u09ae\u09be \u09a5\u09be\u0995\u09ac\u09c7\u0964 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u09a8\u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09b2\u09c7\u0993 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09a8\u09cb\u099f \u0997\u09c1\u09b2\u09cb \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8, \u09af\u09a6\u09bf \u09a8\u09be NOTES.DB \u09ab\u09be\u0987\u09b2\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09a8\u09be \u09ab\u09c7\u09b2\u09c7\u09a8\u0964 \n\n \u09ac\u09bf:\u09a6\u09cd\u09b0: \u0986\u09aa\u09a8\u09bf \u09af\u09a6\u09bf \u0987\u09a4\u09bf\u09aa\u09c2\u09b0\u09cd\u09ac\u09c7  \u098f\u0987 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09c7\u09a8, \u09a4\u09ac\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7\u09b0 \u09a8\u09cb\u099f \u09b8\u09ae\u09c2\u09b9 \u09aa\u09be\u0993\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0987 \u098f\u09cd\u09af\u09be\u09aa\u09c7\u09b0 \u09b9\u09cb\u09ae\u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0 \u0986\u09df\u09be\u09a4 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u09a4\u09be\u09b9\u09b2\u09c7\u0987 \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8\u0964 \u09a4\u09ac\u09c7 \u098f\u09b0\u09aa\u09b0 \u09a5\u09c7\u0995\u09c7 \u098f\u0996\u09be\u09a8\u09c7 \u09a8\u09cb\u099f\u09c7 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09ac\u09bf\u09b7\u09df \u09b8\u09ae\u09c2\u09b9 \u09a8\u09cb\u099f \u09a6\u09c7\u0996\u09c1\u09a8 \u09ac\u09bf\u09ad\u09be\u0997\u09c7 (\u098f\u0996\u09be\u09a8\u09c7\u0987 ) \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u0986\u09b0 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u0986\u09df\u09be\u09a4 \u09b8\u09ae\u09c2\u09b9 \u0986\u09df\u09be\u09a4 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u098f \u09aa\u09be\u09ac\u09c7\u09a8\u0964   ");

        builder.create().show();
    }

    /**
     * Shows the action menu for the row at position. The switch cases follow the order of the
     * options array, so reordering one means changing the other. Only Edit/Delete uses position;
     * the other actions read the row views stored by the click listeners.
     */
    private void saveOptions(final int position) {
        String[] colors = {"Edit/Delete", "Copy", "Save to Online", "Share", "Go To Ayah"};
        android.app.AlertDialog.Builder originalDialogBuilder = new android.app.AlertDialog.Builder(NotesSavedList.this, R.style.ColorTextDialog);
        originalDialogBuilder.setTitle("What Action ? ");
        originalDialogBuilder.setItems(colors, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://Edit/Delete

                        editText(position);

                        break;
                    case 1://Copy

                        copyText();

                        break;

                    case 2: //Save to online
                        saveToOnline();

                        break;

                    case 3: //Share
                        share();
                        break;

                    case 4: //Go To Ayah
                        goToAyah();
                        break;
                }
            }
        });
        originalDialogBuilder.create().show();
    }

    /**
     * Copies the note first through copyText, which also shows the Copied toast, then hands the
     * same text to the system share chooser as plain text.
     */
    private void share() {
        copyText();
        // The text comes from the displayed view, which shows the note exactly as stored.
        String strReadFromTextView = memName_tv.getText().toString();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, strReadFromTextView);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share To : "));
    }

    /**
     * Copies the text of the last tapped row's view, as plain text under a fixed clip label, and
     * confirms with a toast.
     */
    private void copyText() {
        String strReadFromTextView = memName_tv.getText().toString();
        android.content.ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = android.content.ClipData.newPlainText("search.tafheem.noor Text Viewer", strReadFromTextView);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
    }

    private void goToAyah() {
        String strReadFromDB = memName_tv.getText().toString();
        // Notes saved from an ayah contain "##" markers. Plain notes cannot jump to an ayah and
        // get a toast instead.
        // This splits on "##" and trims the whitespace around it. For example, "text ##
        // Position ID: ## 123" gives ["text", "Position ID:", "123"]. Index 2 is the position
        // id, so a note with only one "##" gets the toast.
        String[] separatedUserInput = strReadFromDB.trim().split("\\s*\\##\\s*");
        if (strReadFromDB.contains("##") && separatedUserInput.length > 2) {
            Intent goToAyahIntent = new Intent(getApplicationContext(), TokenActivity.class);
            // TokenActivity receives the piece after the second "##" as a string under
            // "SaveToNotePositionID"; any later "##" pieces are ignored.
            goToAyahIntent.putExtra("SaveToNotePositionID", separatedUserInput[2]);

            startActivity(goToAyahIntent);
        } else {
            Toast.makeText(mContext, "\u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09af\u09cb\u099c\u09cd\u09af\u0964", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens Modify_Notes for the tapped row with its id, its list position and the note text. For
     * a note with a position marker, only the text before the first "##" goes into memberName, and
     * the marker is rebuilt: "text ## Position ID: ## 123" gives memberName "text" and
     * AyahPositionID "## Position ID: ##123". Other notes pass their whole text.
     */
    private void editText(int listPositionFromModify) {
        String strMemberNameFromDB = memName_tv.getText().toString();
        String strMemberIDFromDB = memID_tv.getText().toString();
            // The split removes whitespace on both sides of each "##", which is why the rebuilt
            // marker has no space before the id.
            String[] separatedUserInput = strMemberNameFromDB.trim().split("\\s*\\##\\s*");
            if (strMemberNameFromDB.contains("##") && separatedUserInput.length > 2) {
            Intent intent = new Intent(getApplicationContext(), Modify_Notes.class);
            intent.putExtra("memberName", separatedUserInput[0]);
            intent.putExtra("memberID", strMemberIDFromDB);
            intent.putExtra("AyahPositionID", "## Position ID: ##" + separatedUserInput[2]);
            intent.putExtra("listPosition",listPositionFromModify);
            startActivity(intent);

        } else {
            Intent intent = new Intent(getApplicationContext(), Modify_Notes.class);
            intent.putExtra("memberName", strMemberNameFromDB);
            intent.putExtra("memberID", strMemberIDFromDB);
            intent.putExtra("listPosition",listPositionFromModify);
            startActivity(intent);
        }
    }

    /**
     * Starts OnlineSavedNotes with the displayed note under "saveAyah"; FLAG_ACTIVITY_CLEAR_TOP
     * brings an existing instance in the task forward and finishes the activities above it. The
     * toast appears as soon as the activity is started, not after it reports a result.
     */
    private void saveToOnline() {
        String strReadFromDB = memName_tv.getText().toString();


        Intent intent = new Intent(this, OnlineSavedNotes.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("saveAyah", strReadFromDB);

        startActivity(intent);
        Toast.makeText(this, "Saved to online!", Toast.LENGTH_LONG).show();
    }


    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * just the missing ones and returns false; the user's answer arrives later in
     * onRequestPermissionsResult under REQUEST_ID_MULTIPLE_PERMISSIONS.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int callPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (callPhone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Handles the storage request. With both permissions granted, it moves the old database once
     * and recreates the activity so that onCreate builds the screen. If either is refused, it
     * either explains and offers to ask again or, when the system offers no rationale, opens the
     * app's settings page and finishes. An empty result, such as from an interrupted request, does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Both entries start at 0, which is PERMISSION_GRANTED, so a permission missing
                // from the returned arrays counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                // Fill with results


                if (grantResults.length > 0) {
                    // Each returned permission overwrites its starting value with the code at the
                    // same index in grantResults.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // All Permissions Granted

                        Toast.makeText(this, "Jajakumullah For Granting Permissions", Toast.LENGTH_LONG).show();

                        // The old database is moved until the move has set the stored flag to
                        // "yes", and the activity is recreated so that onCreate runs the setup.
                        String noteOldDbNoteBackedUpV = settings.getString("noteOldDbNoteBackedUp", "no");
                        if (!noteOldDbNoteBackedUpV.contains("yes")) {
                            try {
                                BackupOldDatabse();
                            } catch (IOException e) {
                                // A failed move is only printed: recreate still runs, and the flag
                                // stays unset, so the move is tried again after the next grant.
                                e.printStackTrace();
                            }
                        }
                        recreate();
                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_CONTACTS)) {
                            // OK asks again through checkAndRequestPermissions; Cancel shows a
                            // toast and closes the activity.
                            showDialogOK("Necessary Permissions required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    Toast.makeText(NotesSavedList.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG).show();
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                        }
                        // Permission Denied

                        else {

                            // No rationale is offered here, which usually means the user chose not
                            // to be asked again. The settings page for this package is opened in a
                            // new task and this activity finishes.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();

                            //  proceed with logic by disabling the related features or quit the app.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        }

    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(NotesSavedList.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
}
