/*
 * Shows the saved bookmarks from the SQLControllerBookMarks database as a searchable list, with
 * per-row actions, export to a text file, online upload and download, and a one-time move of an
 * older database file. onCreate first checks both storage permissions. Only when both are granted
 * does it open the database, read every row into parallel id and text lists, close the database,
 * and wire the adapter, search, dialogs and click handlers to those lists. A row click stores that
 * row's id and text views in shared fields, and the action dialog's handlers read from those
 * fields. After permissions are granted, onRequestPermissionsResult moves the old database unless
 * it is flagged as done, then recreates the screen so onCreate runs the full setup.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.Manifest;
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
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.ListAdapter;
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

public class BookMarksSavedList extends AppCompatActivity {

    /**
     * Shared database controller. onCreate opens it, reads from it and closes it, and
     * writeTextFileToExternal replaces it with a new instance, so any later use must open it
     * again.
     */
    SQLControllerBookMarks dbcon;
    Context mContext;
    /**
     * These hold the id and text views of the row last clicked or long-clicked. Every action in
     * saveOptions reads from them, so they must be set before that dialog's handlers run.
     */
    TextView memID_tv;
    TextView memName_tv;
    ListView lv;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Night-mode setting read in onCreate; any nonzero value selects the dark theme.
     */
    int night;
    /**
     * Current search text, read by getView each time a row is bound. An empty key shows every row.
     */
    String searchKey = "";
    EditText inputSearch;
    ImageView imgToTop;
    TextView empty_text;
    Button addmem_bt, noteList, goTotafsir, goPersonalNote;
    /**
     * idArray and nameArray are parallel: index i holds the id and full text of the i-th cursor
     * row. twoLinesArray holds headings only for texts of three or more lines, so its indexes do
     * not line up with the other two.
     */
    ArrayList<String> idArray, nameArray, twoLinesArray;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    LinearLayout llSearch;
    Button btnSaveAsTxtFile;
    ImageButton imgBtnOnlineSave;
    ImageButton ButtonSearchMain;
    Button btnHelp;

    /**
     * Creates a fresh controller and opens it; the controller previously held in dbcon is simply
     * replaced.
     */
    public void initializeDatabase() {
        dbcon = new SQLControllerBookMarks(this);
        dbcon.open();
    }

    /**
     * Copies MEMBER.DB from the app's internal databases folder into the common folder, then
     * deletes the internal copy. Only if that delete succeeds does it store noteOldDbBackedUp as
     * yes, so the move is not tried again. If the common folder is missing and cannot be created,
     * nothing is copied. Stream and copy failures propagate to the caller as IOException.
     */
    public void BackupOldDatabse() throws IOException {
        // success stays true when the folder already exists. mkdir creates only the last folder,
        // so a missing parent leaves success false and skips the copy.
        File dir = Common.commonDir();
        boolean success = true;
        if (!dir.exists()) {
            //first backup to Folder
            success = dir.mkdir();
        }
        if (success) {
            File data = Environment.getDataDirectory();
            File folder_dir = Common.commonDir();
            // File collapses the doubled separators, so this resolves to the same path as the
            // single-slash form under the data directory.
            File currentDB = new File(data, "//data//com.lanrera.tafhimul_quran//databases//MEMBER.DB");
            File backupDB = new File(folder_dir, "MEMBER.DB");
            if (currentDB.exists()) {
                FileChannel src = new FileInputStream(currentDB).getChannel();
                // Opening backupDB with FileOutputStream truncates any earlier backup before the
                // copy starts.
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                // transferFrom copies up to src.size() bytes into the target starting at position
                // 0, so the backup receives the whole file as it stands now.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                //delete old data Base file after backup
                boolean dbDelete = currentDB.delete();
                if (dbDelete) {
                    // apply writes the flag in the background; onRequestPermissionsResult reads
                    // this flag to decide whether to attempt the move again.
                    editor.putString("noteOldDbBackedUp", "yes");
                    editor.apply();
                }
                // Reopens the database and rebuilds the activity so the list reloads from the new
                // state.
                recreateList();

            }
            currentDB = new File("/data/data/com.lanrera.tafhimul_quran/databases/MEMBER.DB");
            if (currentDB.exists()) {
            }
        }
    }

    /**
     * Opens a new controller and then restarts the activity, so onCreate runs again and reads the
     * rows afresh.
     */
    private void recreateList() {
        initializeDatabase();
        recreate();
    }


    /**
     * Writes every bookmark as plain text to TEXT_FILES/<data>.txt inside the common folder,
     * replacing any file of that name. Each failure is caught and reported by toast. A failed open
     * or read leaves a null cursor and shows the database toast. A write failure shows the
     * not-completed toast.
     */
    private void writeTextFileToExternal(String data) {
        Cursor cursor = null;
        try {
            // A new controller replaces the shared dbcon. Because onCreate already closed the
            // earlier one, this one is opened below before reading.
            dbcon = new SQLControllerBookMarks(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dbcon != null) {
            // The file is "Empty File" when there are no rows. Otherwise each row appends three
            // newlines, its id, two newlines, its name and three more newlines.
            String textFileData = "";
            try {
                dbcon.open();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                cursor = dbcon.readData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                // The cursor is read from its current position with no move to the first row, the
                // same way onCreate reads it. So readData is expected to return it already on its
                // first row, and no rows means it is already after the last.
                if (!cursor.isAfterLast()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        // Example: rows (1, "A") then (2, "B") build "\n\n\n1\n\nA\n\n\n" followed
                        // by "\n\n\n2\n\nB\n\n\n", so consecutive entries end up six newlines
                        // apart.
                        textFileData = textFileData + "\n\n\n" + id + "\n\n" + name + "\n\n\n";

                    } while (cursor.moveToNext());
                } else {
                    textFileData = "Empty File";
                }
                // Cursor and database are closed before any file work, so the file is written from
                // the finished string alone.
                cursor.close();
                dbcon.close();
                //file writing id here
                File dir = Common.commonDir();
                if (!dir.exists()) {
                    //first backup to Folder
                    dir.mkdir();
                }
                // The text file goes into a TEXT_FILES subfolder created on first use. If the
                // parent could not be created, this mkdir fails too and the write below reports
                // the error toast.
                File textFilePath = new File(dir + "/TEXT_FILES");
                if (!textFilePath.exists()) {
                    textFilePath.mkdir();
                }
                // The file name is the caller's data plus .txt; the save dialog passes
                // ALL_BOOKMARKS, giving ALL_BOOKMARKS.txt.
                File file = new File(textFilePath, data + ".txt");

                FileOutputStream fileOutputStream = null;
                try {
                    // FileOutputStream without append truncates any existing file, so each export
                    // fully replaces the previous one.
                    fileOutputStream = new FileOutputStream(file);
                    // String.getBytes() encodes with the platform default charset, which on
                    // Android is UTF-8.
                    fileOutputStream.write(textFileData.getBytes());
                    fileOutputStream.close();
                    Toast.makeText(mContext, "File Saving Successfully", Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "File Saving not Completed", Toast.LENGTH_SHORT).show();
                } finally {
                    // On success the stream is already closed. Closing it again has no effect, and
                    // any error from this second close is ignored.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                Toast.makeText(mContext, "Cant Read Database", Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(mContext, "Cant Read Database", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog built from the barshik_item layout, whose two buttons both open
     * OnlineSavingFiles. Both send the same From, subjectFilename and saveAyah extras; only
     * BackupOrDownload differs, and the upload also names MEMBER.DB as the file to send. The
     * dialog's Ok and Cancel buttons have no listener and only close it.
     */
    private void chooseBackupOrDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = inflater.inflate(R.layout.barshik_item, null);
        Button btn1 = view.findViewById(R.id.btn1);
        Button btn2 = view.findViewById(R.id.btn2);
        builder.setView(view);
        builder.setPositiveButton("Ok", null);
        builder.setNeutralButton("Cancel", null);
        final AlertDialog dialog = builder.create();

        btn1.setText("Upload BookMarks Online");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookMarksSavedList.this, OnlineSavingFiles.class);
                intent.putExtra("From", "BookMarkSaved");
                intent.putExtra("subjectFilename", "BookMarkSubjectFiles");
                intent.putExtra("BackupOrDownload", "Backup");
                intent.putExtra("ToUploadFileName", "MEMBER.DB");
                intent.putExtra("saveAyah", "TestFromNoteSavedList");
                startActivity(intent);

            }
        });
        btn2.setText("Download BookMarks Online");
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookMarksSavedList.this, OnlineSavingFiles.class);
                intent.putExtra("From", "BookMarkSaved");
                intent.putExtra("subjectFilename", "BookMarkSubjectFiles");
                intent.putExtra("BackupOrDownload", "Download");
                intent.putExtra("saveAyah", "TestFromNoteSavedList");
                startActivity(intent);
            }
        });
        dialog.show();
    }


    /**
     * Sets the theme, then checks storage permissions. Without both, nothing else is built and the
     * screen waits for onRequestPermissionsResult. With both, the rows are read once into the
     * three lists and the database is closed. The adapter, search, dialogs and click handlers then
     * work from those lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be chosen before setContentView, because views inflated afterwards take
        // their styles from the theme active at that moment.
        night = PreferenceManager.getDefaultSharedPreferences(this).getInt("Night", 0);
        if (night != 0) {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.bookmarks_saved_list);
        mContext = BookMarksSavedList.this;
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // editor is kept for BackupOldDatabse, which writes the move flag through it.
        editor = settings.edit();
        imgToTop = findViewById(R.id.imgToTop);
        if (!checkAndRequestPermissions()) {
            // The permission result handler recreates this screen once both are granted.
        } else {
            // Every view lookup and listener below sits inside this branch, so on a run without
            // permissions those fields stay null.
            initializeDatabase();
            imgBtnOnlineSave = findViewById(R.id.imgBtnOnlineSave);
            imgBtnOnlineSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseBackupOrDownload();
                }
            });
            btnSaveAsTxtFile = findViewById(R.id.btnSaveAsTxtFile);
            ButtonSearchMain = findViewById(R.id.ButtonSearchMain);

            inputSearch = findViewById(R.id.inputSearch);
            llSearch = findViewById(R.id.llSearch);
            noteList = findViewById(R.id.noteList);
            lv = findViewById(R.id.memberList_id);
            imgToTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setSelection(0) jumps straight back to the first row.
                    lv.setSelection(0);
                }
            });
            Cursor cursor = null;
            if (dbcon != null) {
                cursor = dbcon.readData();

            }
            idArray = new ArrayList<>();
            nameArray = new ArrayList<>();
            twoLinesArray = new ArrayList<>();

            if (cursor != null) {
                if (!cursor.isAfterLast()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        idArray.add(id);
                        nameArray.add(name);
                        // Splitting on \r?\n handles both \n and \r\n line ends. Only texts of
                        // three or more lines get a heading; shorter ones are left out of
                        // twoLinesArray entirely.
                        String[] output1 = name.split("\\r?\\n");
                        if (output1.length > 2) {
                            // Example: id "7" with lines "A", "B" and a 30-character third line
                            // gives "7.... A\nB\n", then the first 25 characters, then
                            // ".........\n". A third line of 25 characters or fewer is kept whole.
                            // The "...." after the id is what the heading dialog later splits on.
                            if (output1[2].length() > 25) {
                                String output2lines = output1[2].substring(0, Math.min(output1[2].length(), 25));
                                String id5Txt = id + ".... " + output1[0] + "\n" + output1[1] + "\n" + output2lines + ".........\n";
                                twoLinesArray.add(id5Txt);
                            } else {
                                String id5Txt = id + ".... " + output1[0] + "\n" + output1[1] + "\n" + output1[2] + "\n";
                                twoLinesArray.add(id5Txt);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                // The database is closed once the lists are filled; everything below works from
                // the lists, not the database.
                cursor.close();
                dbcon.close();
            }
            // The Create button of this confirmation dialog writes the export under a fixed name;
            // Cancel only dismisses it.
            btnSaveAsTxtFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                    builder.setTitle("Save As Text File");

                    // Set the message show for the Alert time
                    builder.setMessage(" \u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09ab\u09be\u0987\u09b2\u099f\u09bf \u098f\u0995\u099f\u09bf \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09be\u0987\u09b2 \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09be\u0987\u09b2 \u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0\u09c7 tilawaat \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7\u09b0 \u0985\u09ad\u09cd\u09af\u09a8\u09cd\u09a4\u09b0\u09c7  TEXT_FILES \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7 ALL_BOOKMARKS \u09a8\u09be\u09ae\u09c7 \u098f\u0995\u099f\u09bf \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09be\u0987\u09b2 \u09a4\u09c8\u09b0\u09c0 \u09b9\u09ac\u09c7\u0964 \u0989\u0995\u09cd\u09a4 \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09be\u0987\u09b2 \u0986\u09aa\u09a8\u09bf \u0995\u09ae\u09cd\u09aa\u09bf\u0989\u099f\u09be\u09b0\u09c7 \u09a8\u09bf\u09df\u09c7 \u09aa\u09cd\u09b0\u09bf\u09a8\u09cd\u099f \u09a6\u09bf\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964  \u0985\u09a5\u09ac\u09be, \u0995\u09ae\u09cd\u09aa\u09bf\u0989\u099f\u09be\u09b0, \u09aa\u09c7\u09a8 \u09a1\u09cd\u09b0\u09be\u0987\u09ad, \u09ac\u09be \u0997\u09c1\u0997\u09b2 \u09a1\u09cd\u09b0\u09be\u0987\u09ad\u09c7 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964 \u09a8\u09cb\u099f \u09ab\u09be\u0987\u09b2\u099f\u09bf \u0986\u09a6\u09be\u09a8 \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964   ");
                    builder.setNegativeButton("Create", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            writeTextFileToExternal("ALL_BOOKMARKS");
                        }
                    });
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            // Adapter over idArray, so getCount equals the number of rows read. getView ignores
            // the base row layout, inflates view_member_entry instead, and fills it from idArray
            // and nameArray by position.
            ListAdapter adapter2 = new ArrayAdapter<String>(this, R.layout.tokenexple_list_item, idArray) {
                public View getView(int position, View convertView, ViewGroup parent) {

                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Both lists are copied to arrays on every bind just to index them by
                    // position.
                    String[] mStrings = new String[idArray.size()];
                    mStrings = idArray.toArray(mStrings);
                    String[] nStrings = new String[nameArray.size()];
                    nStrings = nameArray.toArray(nStrings);
                    ViewHolder holder;

                    // Rows are recycled. A new view is inflated, and its child views are cached in
                    // a ViewHolder tag, only when convertView is null; otherwise the cached holder
                    // is reused.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.view_member_entry, null);

                        holder = new ViewHolder();
                        holder.member_id = convertView.findViewById(R.id.member_id);
                        holder.member_name = convertView.findViewById(R.id.member_name);

                        holder.card_view1 = convertView.findViewById(R.id.card_view1);

                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Filtering hides the card rather than dropping items, so list positions
                    // always match idArray and nameArray indexes, and selections by position stay
                    // valid. contains is case-sensitive: the key "Ab" matches "xAby" but not
                    // "xaby".
                    if (!TextUtils.isEmpty(searchKey)) {
                        if (nStrings[position].contains(searchKey)) {
                            holder.member_id.setText(mStrings[position]);
                            // Every occurrence of the key is colored blue, and the text itself is
                            // shown exactly as stored.
                            holder.member_name.setText(NotesSavedList.highlightKey(nStrings[position], searchKey));
                            holder.member_name.setLinkTextColor(Color.BLUE);
                            holder.card_view1.setVisibility(View.VISIBLE);
                        } else {
                            // A hidden row keeps its old text; only its visibility changes, and it
                            // is rebound when the key changes.
                            holder.card_view1.setVisibility(View.GONE);
                        }
                    } else {

                        holder.member_id.setText(mStrings[position]);
                        // With an empty search key, the plain text is shown.
                        holder.member_name.setText(NotesSavedList.highlightKey(nStrings[position], searchKey));
                        holder.member_name.setLinkTextColor(Color.BLUE);
                        holder.card_view1.setVisibility(View.VISIBLE);

                    }


                    return convertView;
                }

                // Caches the row's child views so findViewById runs only once per inflated row.
                class ViewHolder {

                    TextView member_id;
                    TextView member_name;

                    CardView card_view1;
                }
            };


            lv.setAdapter(adapter2);
            lv.setDividerHeight(0);

            // When started with a fromModifyIntent extra, the list goes back to the row given by
            // listPositionFromModify (0 if absent). Any other start scrolls to the last row.
            if (getIntent() != null) {
                int selectionFromModify=getIntent().getIntExtra("listPositionFromModify",0);
                String comeFromModify = getIntent().getStringExtra("fromModifyIntent");
                if (comeFromModify != null) {
                    lv.setSelection(selectionFromModify);
                } else {
                    lv.setSelection(adapter2.getCount() - 1);
                }
            } else {
                lv.setSelection(adapter2.getCount() - 1);
            }
            // Built once over twoLinesArray, so the heading dialog lists the headings present when
            // the screen was created.
            final ArrayAdapter nameListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,  twoLinesArray);

            //===  Code for Note List======
            noteList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts all rows read, so the dialog opens whenever any bookmark exists, even
                    // if none has a heading.
                    int totalMember = adapter2.getCount();
                    if (totalMember == 0) {
                        Toast.makeText(BookMarksSavedList.this, "You have'n Saved anything yet", Toast.LENGTH_LONG).show();
                    } else {
                        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(mContext, R.style.NoteListDialog);
                        alt_bld.setTitle(Html.fromHtml("<font color='black'><small> Click BookMarks Heading:</small></font>"));
                        alt_bld.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The "which" passed here is an index into twoLinesArray, which holds only
                        // the longer bookmarks; the row id that starts the heading finds its place
                        // in the list.
                        alt_bld.setAdapter(nameListAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String entryAt = (String) adapter2.getItem(which);

                                // Example: the heading "7.... A\n..." splits on the "...." marker
                                // to "7", and indexOf("7") in idArray gives the row to scroll to.
                                // An id not found in idArray yields -1.
                                lv.setSelection(idArray.indexOf(twoLinesArray.get(which).split("\\.\\.\\.\\. ")[0]));
                            }

                        });
                        android.app.AlertDialog alert1 = alt_bld.create();
                        alert1.show();
                    }
                }

            });
            //  ===Note List=======   =====================
            ButtonSearchMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing the key and then setting the adapter to null and back forces every
                    // visible row through getView again with the new key.
                    searchKey = inputSearch.getText().toString();
                    lv.setAdapter(null);
                    lv.setAdapter(adapter2);
                }
            });

            // The watcher keeps search live: onTextChanged and afterTextChanged both copy the text
            // into searchKey and rebind the adapter. Each edit therefore filters the list without
            // pressing the search button.
            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    searchKey = inputSearch.getText().toString();
                    lv.setAdapter(null);
                    lv.setAdapter(adapter2);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    searchKey = inputSearch.getText().toString();
                    lv.setAdapter(null);
                    lv.setAdapter(adapter2);
                }
            });

            setTitle("Saved Notes");
            empty_text = findViewById(R.id.empty_text);

            goTotafsir = findViewById(R.id.goTotafsir);
            goPersonalNote = findViewById(R.id.goPersonalNote);
            btnHelp = findViewById(R.id.btnHelp);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHelp();
                }
            });
            goPersonalNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BookMarksSavedList.this, AddToNotes.class));
                }
            });

            goTotafsir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BookMarksSavedList.this, TokenActivity.class));
                }
            });
            // With no rows, the search bar and help button are hidden, and the empty message is
            // shown instead; it opens the same help dialog.
            int total = adapter2.getCount();

            if (total == 0) {
                Toast.makeText(this, "You have'n Saved anything yet", Toast.LENGTH_LONG).show();
                llSearch.setVisibility(View.GONE);

                btnHelp.setVisibility(View.GONE);
                empty_text.setVisibility(View.VISIBLE);
                empty_text.setText("\n\n**\u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3\u09c7\u09b0 \u09a8\u09bf\u09df\u09ae\u09be\u09ac\u09b2\u09c0 \u09a6\u09c7\u0996\u09a4\u09c7 \u098f\u0987 \u09b2\u09c7\u0996\u09be\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964** \n\n");

                empty_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHelp();
                    }
                });
            } else {

                btnHelp.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.VISIBLE);
                empty_text.setVisibility(View.GONE);
            }

            // setup on item click listener

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // Click and long click do the same thing: they remember this row's id and text
                // views, then open the action menu for its position.
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {
                    memID_tv = view.findViewById(R.id.member_id);
                    memName_tv = view.findViewById(R.id.member_name);
                    saveOptions(position);

                }
            });

            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               final int position, long id) {

                    memID_tv = view.findViewById(R.id.member_id);
                    memName_tv = view.findViewById(R.id.member_name);
                    saveOptions(position);

                    // Returning true consumes the long click, so the normal click does not also
                    // fire.
                    return true;
                }
            });
        }

    }

    /**
     * Shows the fixed help text in a plain dialog with no buttons; it closes with the back key.
     */
    private void showHelp() {
        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(BookMarksSavedList.this);

        alt_bld.setTitle("\u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 : ");
        // Set the message show for the Alert time
        alt_bld.setMessage("\u09e7\u0964 \u098f\u099f\u09bf \u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09b2\u09bf\u09b8\u09cd\u099f \u0964 \u098f\u0996\u09be\u09a8\u09c7 \u0986\u09df\u09be\u09a4 \u09ac\u09be \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u09af\u09cb\u0997 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u2018\u0986\u09df\u09be\u09a4/\u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u2019 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8, \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a8\u09c7 \u09aa\u09cd\u09b0\u09a4\u09bf\u099f\u09bf \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u098f\u0995\u099f\u09bf \u09ac\u09c1\u0995 \u0986\u0987\u0995\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8, \u0989\u0995\u09cd\u09a4 \u09ac\u09c1\u0995 \u0986\u0987\u0995\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 Save to BookMark - \u0985\u09aa\u09b6\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8, \u09b8\u09c7\u0996\u09be\u09a8\u09c7  \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \n\n\u09e8\u0964 \u09a8\u09cb\u099f \u09a1\u09bf\u09b2\u09bf\u099f : \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u098f\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u098f\u09b0\u09aa\u09b0 Update/Delete - \u098f \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \n\n\u09e9\u0964 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u0986\u09df\u09be\u09a4\u09c7 \u09ab\u09bf\u09b0\u09c7 \u09af\u09be\u0993\u09df\u09be: \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09a8\u09cb\u099f\u09c7\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \u098f\u09b0\u09aa\u09b0 Go to Ayah - \u09a4\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 \n\n*SAVE TO BookMarks :\n \u098f\u0996\u09be\u09a8\u09c7 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u0997\u09c1\u09b2\u09cb \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09be\u0987\u09b2 \u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0\u09c7 tilawaat \u09a8\u09be\u09ae \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7   MEMEBER.DB  \u09a8\u09be\u09ae\u09c7 \u098f\u0995\u099f\u09bf \u09ab\u09be\u0987\u09b2\u09c7 \u099c\u09ae\u09be \u09a5\u09be\u0995\u09ac\u09c7\u0964 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u09a8\u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09b2\u09c7\u0993 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u0997\u09c1\u09b2\u09cb \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8, \u09af\u09a6\u09bf \u09a8\u09be MEMEBER.DB \u09ab\u09be\u0987\u09b2\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09a8\u09be \u09ab\u09c7\u09b2\u09c7\u09a8\u0964 \n\n\n\n\u09e8\u0964  \u0986\u09aa\u09a8\u09bf \u09af\u09a6\u09bf \u0987\u09a4\u09bf\u09aa\u09c2\u09b0\u09cd\u09ac\u09c7 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u09c7\u09b0  \u0989\u09aa\u09b0\u09c7\u09b0 \u09a6\u09bf\u0995\u09c7 \u0995\u09cd\u09b2\u09be\u0989\u09a1 \u09ac\u09be\u099f\u09a8 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 Upload BookMarks Online \u0985\u09aa\u09b6\u09a8\u09c7\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7 \u09ac\u09cd\u09af\u09be\u0995\u0986\u09aa \u09b0\u09c7\u0996\u09c7 \u09a5\u09be\u0995\u09c7\u09a8, (\u0986\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8 \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09c7\u09a8),  \u09a4\u09be\u09b9\u09b2\u09c7  \u09a8\u09bf\u099a\u09c7\u09b0 \u0995\u09cd\u09b2\u09be\u0989\u09a1 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7  Download BookMark Online \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u0990 \u098f\u0995\u0987 \u099c\u09bf\u09ae\u09c7\u0987\u09b2 \u0986\u0987\u09a1\u09bf \u09a5\u09c7\u0995\u09c7 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09bf\u09a4 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995\u0997\u09c1\u09b2\u09cb \u0986\u09ac\u09be\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964 Download BookMark Online \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995  \u0995\u09b0\u09be\u09b0 \u09aa\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0 \u0986\u0997\u09a4 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3  \u09a5\u09c7\u0995\u09c7 MEMBER.DB.db \u09ab\u09be\u0987\u09b2\u09c7\u09b0 \u0989\u09aa\u09b0 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09ac\u09c7\u09a8\u0964  \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09ac\u09be\u09b0   \u09aa\u09b0 \u098f\u09cd\u09af\u09be\u09aa \u09ac\u09a8\u09cd\u09a7 \u0995\u09b0\u09c7 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09be\u09b2\u09c1 \u0995\u09b0\u09ac\u09c7\u09a8\u0964 \u09a4\u09be\u09b9\u09b2\u09c7\u0987 \u0986\u0997\u09c7\u09b0 \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995\u0997\u09c1\u09b2\u09cb \u0985\u09a8\u09b2\u09be\u0987\u09a8 \u09a5\u09c7\u0995\u09c7 \u09aa\u09c7\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 (\u09ac\u09bf:\u09a6\u09cd\u09b0: \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09ae\u09be\u099d\u09c7 \u09ae\u09be\u099d\u09c7\u0987 \u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09c7 \u09b0\u09be\u0996\u09ac\u09c7\u09a8, \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964)");


        alt_bld.create().show();
    }
    //Shows the actions available for the selected bookmark

    private void saveOptions(final int position) {
        // The index passed to the item listener follows the option array's order, so the switch
        // cases must change together with that array. position is used only by Edit/Delete; the
        // other actions read the remembered text views.
        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(this, R.style.ColorTextDialog);
        alt_bld.setTitle("What Action ? ");

        CharSequence[] option = new CharSequence[]{"Edit/Delete", "Copy", "Save to Online", "Go to Ayah", "Share"};
        alt_bld.setItems(option, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        editText(position);
                        break;
                    case 1:
                        copyText();
                        break;
                    case 2:
                        saveToOnline();
                        break;

                    case 3:
                        goToAyah();
                        break;
                    case 4:
                        share();
                        break;
                }
            }
        });
        android.app.AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Copies the text first, so it also lands on the clipboard, then offers it to any app that
     * accepts plain text through the system chooser.
     */
    private void share() {
        copyText();
        String shareBody = memName_tv.getText().toString();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share To : "));
    }


    private void copyText() {
        // Takes the text as displayed in the last clicked row's view rather than rereading it from
        // the database.
        String member_name1 = memName_tv.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        // The first argument is only the clip's label; the pasted content is member_name1.
        ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", member_name1);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only text with two or more "##" markers is sent on; its third part goes to TokenActivity as
     * SaveToNotePositionID. Example: "Note ## Position ID: ## 12" splits into "Note", "Position
     * ID:" and "12", so "12" is sent. Any other text shows the fixed toast.
     */
    private void goToAyah() {
        String member_name1 = memName_tv.getText().toString();
        // \# is an escaped #, so the pattern matches "##" together with any whitespace around it,
        // and that whitespace is removed with the marker.
        if (member_name1.trim().split("\\s*\\##\\s*").length > 2) {
            String input = member_name1.trim();
            //Split by ## with spaces
            String[] output1 = input.split("\\s*\\##\\s*");
            Intent intent = new Intent(getApplicationContext(), TokenActivity.class);
            // Only names that split into at least three parts reach this point, so index 2
            // exists.
            intent.putExtra("SaveToNotePositionID", output1[2]);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "\u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u09b8\u09c7\u09ad\u0995\u09c3\u09a4 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b0\u09af\u09cb\u099c\u09cd\u09af\u0964", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Opens Modify_BookMarks with the row's id, its text and its list position.
     */
    private void editText(int position) {
        String member_id1 = memID_tv.getText().toString();
        String member_name1 = memName_tv.getText().toString();

        // Bookmarks with at least two "##" markers are sent with the text before the first marker,
        // and the position id is rebuilt in its "## Position ID: ##" form. Other bookmarks are
        // sent with their full text.
        if (member_name1.trim().split("\\s*\\##\\s*").length > 2) {
            String input = member_name1.trim();
            //Split by ## with spaces
            String[] output1 = input.split("\\s*\\##\\s*");

            Intent intent = new Intent(getApplicationContext(), Modify_BookMarks.class);
            intent.putExtra("memberName", output1[0]);
            intent.putExtra("memberID", member_id1);
            // Example: "Note ## Position ID: ## 12" sends memberName "Note" and AyahPositionID "##
            // Position ID: ##12", with no space before the final part.
            intent.putExtra("AyahPositionID", "## Position ID: ##" + output1[2]);
            intent.putExtra("listPosition", position);
            startActivity(intent);
        } else {

            Intent intent = new Intent(getApplicationContext(), Modify_BookMarks.class);
            intent.putExtra("memberName", member_name1);
            intent.putExtra("memberID", member_id1);
            intent.putExtra("listPosition", position);
            startActivity(intent);
        }

    }

    /**
     * Sends the row's whole displayed text to OnlineSavedNotes. FLAG_ACTIVITY_CLEAR_TOP reuses an
     * instance already in the task and closes the activities above it. The toast appears as soon
     * as that screen is started, before anything is actually saved.
     */
    private void saveToOnline() {
        String saveAyah;
        String member_name1 = memName_tv.getText().toString();
        saveAyah = member_name1;
        Intent intent = new Intent(this, OnlineSavedNotes.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("saveAyah", saveAyah);
        startActivity(intent);
        Toast.makeText(this, "Saved to online!", Toast.LENGTH_LONG).show();

    }


    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * just the missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false; the answer
     * arrives later in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {

        int permissionSendWriteExtrgl = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionSendReadExtrgl = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionSendWriteExtrgl != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionSendReadExtrgl != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Both entries start as granted so that a permission left out of this request, because
            // it was already granted, still passes the check. Example: only READ was requested and
            // granted, so WRITE keeps its preset value and both checks pass.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // An empty result, as when the request is interrupted, changes nothing and shows no
            // message.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {

                    Toast.makeText(this, "Jajakumullah For Granting Permissions", Toast.LENGTH_LONG).show();

                    // The move runs only while the stored flag lacks yes; the default no makes a
                    // first run attempt it.
                    String noteBackedUp = settings.getString("noteOldDbBackedUp", "no");

                    // The old database is moved until the move has set the stored flag to "yes".
                    if (!noteBackedUp.contains("yes")) {
                        try {
                            BackupOldDatabse();

                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }
                    // Restarting the activity reruns onCreate, which now finds both permissions
                    // and builds the list.
                    recreate();

                } else {
                    // If the system will still show the permission prompt, the user is asked again
                    // through showDialogOK. Otherwise the app's settings screen is opened and this
                    // screen closes.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {

                        showDialogOK("Necessary Permissions required for this app",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // OK requests again whatever is still missing;
                                                // Cancel shows a toast and closes the screen.
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                Toast.makeText(BookMarksSavedList.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG).show();
                                                finish();
                                                break;
                                        }
                                    }
                                });

                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A package URI naming this app makes the settings screen open on this
                        // app's details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                        finish();
                    }
                }
            }

        }
    }

    /**
     * Shows a message whose OK and Cancel buttons share one listener; the listener tells them
     * apart by the which value, BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
}
