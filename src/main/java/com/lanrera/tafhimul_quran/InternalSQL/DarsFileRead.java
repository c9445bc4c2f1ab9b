/*
 * Shows one user-chosen SQLite note file as a scrollable, searchable list of text entries and lets
 * the user add, edit, copy, share, export and jump from them. The activity opens the file named in
 * its launching intent through SQLControllerDarsul, which builds the database path and uses
 * DBhelperDarsul to create the single member table. populateListView then reads every row into
 * parallel id and text lists that feed the row adapter and a short preview dialog. Each write
 * closes and reopens the controller, inserts, rebuilds the list and scrolls to the end. Row taps
 * set the shared memID_tv and memName_tv views before saveOptions dispatches an action that reads
 * them.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.OnlineSavedNotes;
import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.TokenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class DarsFileRead extends AppCompatActivity {
    /**
     * Current search text, shared by the search button, the text watcher and the adapter's
     * getView; empty means every row is shown.
     */
    String searchKey = "";
    private static final int TOKEN_ACTIVITY_REQUEST_CODE = 1111;
    /**
     * Controller for the open note file; each write path closes it and replaces it with a fresh
     * one opened on fileName before inserting.
     */
    SQLControllerDarsul dbcon;
    String fileName, ayatOrExplToSaveToDars;
    Button btnAddText, btnHelp, btnSaveAya, btnSaveAsTxtFile;
    Button noteList, goTokenActivity;
    /**
     * Views of the last tapped row, set by the item click listeners before saveOptions runs; the
     * copy, share, edit, online and ayah actions read their text from these views.
     */
    TextView memID_tv, memName_tv, txtFileName;
    ImageButton ButtonSearchMain;
    ImageView imgToTop;
    EditText inputSearch;
    LinearLayout llSearch;
    ListView lv;
    ListAdapter adapter2;
    /**
     * Kept as a field so populateListView and writeTextFileToExternal can close the previous
     * cursor before reading again.
     */
    Cursor cursor;
    /**
     * Parallel lists filled per database row: index i holds the row's _id, its full text and its
     * short preview, so a list position means the same row in all three.
     */
    ArrayList<String> idArray, nameArray, twoLinesArray;
    Context mContext;

    /**
     * Handles the text returned by TokenActivity when it was started from goTokenActivity with
     * TOKEN_ACTIVITY_REQUEST_CODE; a cancelled result or empty text saves nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOKEN_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data.getStringExtra("ayatOrExplToSaveToDars");
            ayatOrExplToSaveToDars = data.getStringExtra("ayatOrExplToSaveToDars");
            if (!TextUtils.isEmpty(ayatOrExplToSaveToDars)) {
                if (dbcon != null) dbcon.close();
                // The controller is reopened on fileName so the insert goes into the file this
                // screen shows.
                dbcon = new SQLControllerDarsul(mContext, fileName);
                dbcon.open();
                dbcon.insertData(ayatOrExplToSaveToDars);
                // The old adapter is detached before populateListView builds a new one from a
                // fresh read, so the new row appears.
                lv.setAdapter(null);
                populateListView();
                // No sort order is given when reading, so the new row is expected last and count
                // minus one scrolls to it; the count is at least one because a row was just
                // inserted.
                lv.setSelection(adapter2.getCount() - 1);
                // The pending text is saved, so the manual save button is hidden and can't store
                // it a second time.
                btnSaveAya.setVisibility(View.GONE);
                Toast.makeText(mContext, "Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wires every button and list listener, then opens the file named by the DarsFileName extra
     * and, on first creation only, saves any text passed in ayatOrExplToSaveToDars.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dars_file_read);
        mContext = this;
        btnSaveAsTxtFile = findViewById(R.id.btnSaveAsTxtFile);
        txtFileName = findViewById(R.id.txtFileName);
        btnAddText = findViewById(R.id.btnAddText);
        imgToTop = findViewById(R.id.imgToTop);
        goTokenActivity = findViewById(R.id.goTokenActivity);
        btnSaveAya = findViewById(R.id.btnSaveAya);
        btnHelp = findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(mContext);
                alertDialog2.setTitle("Rules: ");
                alertDialog2.setMessage(getResources().getString(R.string.darsfile_read));
                alertDialog2.setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog2.create().show();
            }
        });
        goTokenActivity.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DarsFileRead.this, TokenActivity.class);
                intent.putExtra("FromDarsFileRead", "FromDarsFileRead");
                // The extra tells TokenActivity it was opened from here; the text chosen there
                // comes back through onActivityResult.
                startActivityForResult(intent, TOKEN_ACTIVITY_REQUEST_CODE);
            }
        });
        lv = findViewById(R.id.memberList_id);

        // Tap and long press both open the same action dialog; the row's id and text views are
        // captured first because the actions read them instead of the adapter data.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                memID_tv = view.findViewById(R.id.member_id);
                memName_tv = view.findViewById(R.id.member_name);

                saveOptions(position);  // OptionDialog for editText
            }
        });
        imgToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lv.setSelection(0);
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
                memID_tv = view.findViewById(R.id.member_id);
                memName_tv = view.findViewById(R.id.member_name);

                saveOptions(position);
                return true;
            }
        });
        btnAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

                alertDialog.setTitle("লেখা যোগ করুন:  ");

                // The input field is built in code and becomes the dialog's content through
                // setView below.
                final EditText et = new EditText(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // The minimum height is in pixels, giving a tall editing area for long notes.
                et.setMinHeight(800);
                et.setLayoutParams(lp);
                et.setHint("Write or LongPress to Paste...");

                // Locale.US keeps the date and time digits in ASCII whatever the device locale; hh
                // is a 12-hour clock with no AM/PM marker.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy", Locale.US);
                String currentDate = simpleDateFormat.format(new Date());
                SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh.mm", Locale.US);
                String currentTime = simpleTimeFormat.format(new Date());

                // The header holds literal backslash-n pairs (escaped in the source) that the next
                // line turns into real line separators, giving a date and time line followed by
                // one blank line before the note text.
                String str = "তারিখ: " + currentDate + "       \u09b8\u09ae\u09df: " + currentTime + "\\n\\n";
                String zString = str.replace("\\n", System.getProperty("line.separator"));
                // Any <...> tags are stripped from the header before it is used.
                final String currentDateTime = zString.replaceAll("<.*?>", "");

                // Add saves the text as typed; Add with Date prefixes it with the header computed
                // when the dialog opened, not when the button is pressed.
                alertDialog.setPositiveButton("Add",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String pass = et.getText().toString();

                                // Empty input is not inserted; only the error marker is set on the
                                // field.
                                if (TextUtils.isEmpty(pass)) {
                                    et.setError("Empty");
                                } else {
                                    if (dbcon != null) dbcon.close();
                                    dbcon = new SQLControllerDarsul(mContext, fileName);
                                    dbcon.open();
                                    dbcon.insertData(pass);
                                    lv.setAdapter(null);
                                    populateListView();
                                    lv.setSelection(adapter2.getCount() - 1);
                                }
                            }
                        });
                alertDialog.setNeutralButton("Add with Date",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String pass = et.getText().toString();
                                if (TextUtils.isEmpty(pass)) {
                                    et.setError("Empty");
                                } else {
                                    if (dbcon != null) dbcon.close();
                                    dbcon = new SQLControllerDarsul(mContext, fileName);
                                    dbcon.open();
                                    dbcon.insertData(currentDateTime + pass);
                                    lv.setAdapter(null);
                                    populateListView();
                                    lv.setSelection(adapter2.getCount() - 1);
                                }
                            }
                        });
                alertDialog.setView(et);
                alertDialog.create().show();

            }
        });

        ButtonSearchMain = findViewById(R.id.ButtonSearchMain);
        inputSearch = findViewById(R.id.inputSearch);
        llSearch = findViewById(R.id.llSearch);
        noteList = findViewById(R.id.noteList);

        // The list is filled only when DarsFileName is present; the later insert and list calls
        // rely on fileName and adapter2 set here.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("DarsFileName") != null) {
                fileName = getIntent().getStringExtra("DarsFileName");
                txtFileName.setText(fileName);
                try {
                    openDarsDatabase(fileName.trim());
                } catch (Exception e) {
                    // If opening or reading the file throws, for example because its table or
                    // columns differ, a message is shown and the activity finishes.
                    Toast.makeText(mContext, "Can't Open this Database, Table Not Matching", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    finish();
                }
            }

            // Checking savedInstanceState keeps a recreated activity, for example after rotation,
            // from inserting the passed text a second time.
            if (savedInstanceState == null && getIntent().getStringExtra("ayatOrExplToSaveToDars") != null) {
                ayatOrExplToSaveToDars = getIntent().getStringExtra("ayatOrExplToSaveToDars");
                if (!TextUtils.isEmpty(ayatOrExplToSaveToDars)) {
                    if (dbcon != null) dbcon.close();
                    dbcon = new SQLControllerDarsul(mContext, fileName);
                    dbcon.open();
                    dbcon.insertData(ayatOrExplToSaveToDars);
                    lv.setAdapter(null);
                    populateListView();
                    lv.setSelection(adapter2.getCount() - 1);
                    btnSaveAya.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Saved Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Saves the pending text on demand and then hides itself, so one press stores it once.
        btnSaveAya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ayatOrExplToSaveToDars)) {
                    if (dbcon != null) dbcon.close();
                    dbcon = new SQLControllerDarsul(mContext, fileName);
                    dbcon.open();
                    dbcon.insertData(ayatOrExplToSaveToDars);
                    lv.setAdapter(null);
                    populateListView();
                    lv.setSelection(adapter2.getCount() - 1);
                    btnSaveAya.setVisibility(View.GONE);
                }
            }
        });

        // Create is set as the negative button and Cancel as the neutral one; only Create writes
        // the file.
        btnSaveAsTxtFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mContext);
                alertDialog.setTitle("Save As Text File");

                alertDialog.setMessage(" আপনার এই দারস / ব্যাক্তিগত ফাইলটি একটি টেক্সট ফাইল হিসেবে আপনার মোবাইলের ফাইল ম্যানেজারে (Document)  tilawaat নামক ফোল্ডারের অভ্যন্তরে  TEXT_FILES নামক ফোল্ডারে এই ফাইলের নামে একটি টেক্সট ফাইল তৈরী হবে। উক্ত টেক্সট ফাইল আপনি কম্পিউটারে নি\u09df\u09c7 প্রিন্ট দিতে পারবেন।  অথবা, কম্পিউটার, পেন ড্রাইভ, বা গুগল ড্রাইভে সংরক্ষণ করতে পারবেন। নোট ফাইলটি আদান প্রদান করতে পারবেন।   ");

                alertDialog.setNegativeButton("Create", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The export needs a file name, which exists only when the activity was
                        // opened with DarsFileName.
                        if (!TextUtils.isEmpty(fileName)) {
                            try {
                                writeTextFileToExternal(fileName);
                            } catch (Exception e) {
                                // Exceptions from reading the database, such as a missing table or
                                // column, land here; IO errors are reported inside
                                // writeTextFileToExternal.
                                Toast.makeText(mContext, "Cant Create Text File. Table Not Matches", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, "file name not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        });

    }

    /**
     * Dumps every row of the named note file into a .txt file in a TEXT_FILES folder inside
     * Common.commonDir(). It reuses the dbcon and cursor fields, closing the old ones first, so
     * the list's cursor is replaced by this read while the list itself keeps drawing from its
     * arrays.
     */
    private void writeTextFileToExternal(String dbFileName) {
        if (cursor != null) cursor.close();
        if (dbcon != null) dbcon.close();
        dbcon = new SQLControllerDarsul(this, dbFileName);
        // Stays "Empty File" when the table has no rows, because readData then leaves the cursor
        // after the last row.
        String body = "Empty File";
        dbcon.open();
        cursor = dbcon.readData();
        if (!cursor.isAfterLast()) {
            body = "";
            // Each row is written as its _id and text framed by blank lines; id 3 with text "abc"
            // adds three newlines, "3", two newlines, "abc" and three newlines.
            do {
                String txt1 = cursor.getString(cursor.getColumnIndex("_id"));
                String txt2 = cursor.getString(cursor.getColumnIndex("name"));
                body = body + "\n\n\n" + txt1 + "\n\n" + txt2 + "\n\n\n";
            } while (cursor.moveToNext());
        }
        File textFilesDir = Common.commonDir();
        // mkdir creates only one folder level, so each level is checked and created in turn.
        if (!textFilesDir.exists()) {
            textFilesDir.mkdir();
        }
        File subTextFilesDir = new File(textFilesDir + "/TEXT_FILES");
        if (!subTextFilesDir.exists()) {
            subTextFilesDir.mkdir();
        }
        // The text file takes the database name plus .txt; a file named notes gives notes.txt.
        File gpxFile = new File(subTextFilesDir, dbFileName + ".txt");

        FileOutputStream fos = null;
        try {
            // A FileOutputStream without append mode truncates an existing file, so exporting
            // again overwrites the previous text.
            fos = new FileOutputStream(gpxFile);
            // String.getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII
            // text is kept.
            fos.write(body.getBytes());
            fos.close();
            Toast.makeText(mContext, "File Saving Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "File Saving not Completed", Toast.LENGTH_SHORT).show();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Replaces any open controller with one for the given name, opens it, which creates the table
     * when the file is new, and fills the list.
     */
    private void openDarsDatabase(String dbFileName) {
        if (dbcon != null) dbcon.close();
        dbcon = new SQLControllerDarsul(this, dbFileName.trim());
        dbcon.open();
        populateListView();
    }

    /**
     * Rebuilds the three lists, the row adapter and the preview adapter from a fresh read of
     * dbcon, and registers the note list and search listeners again so the preview dialog uses
     * this rebuild's previews. dbcon must already be open.
     */
    private void populateListView() {
        if (cursor != null) cursor.close();
        cursor = dbcon.readData();
        idArray = new ArrayList<>();
        nameArray = new ArrayList<>();
        twoLinesArray = new ArrayList<>();
        // readData has moved the cursor to the first row, so a non-empty table enters the do-while
        // on row 0; an empty table reports isAfterLast and leaves all three lists empty.
        if (!cursor.isAfterLast()) {
            do {
                String txt1 = cursor.getString(cursor.getColumnIndex("_id"));
                String txt2 = cursor.getString(cursor.getColumnIndex("name"));
                idArray.add(txt1);
                nameArray.add(txt2);

                // Builds the short preview for the "note list" dialog, one for every row, so that
                // the dialog's index is the row's list position. Text with more than two lines
                // shows its first three lines, with the third cut to 25 characters. Shorter text
                // shows its first line, cut to 25 characters and followed by dots when longer. For
                // example, a 40-character one-line note with id 7 becomes "7.... " plus its first
                // 25 characters plus ".........".
                String[] separated = txt2.split("\\r?\\n");
                if (separated.length > 2) {
                    if (separated[2].length() > 25) {
                        String as2 = separated[2].substring(0, Math.min(separated[2].length(), 25));
                        twoLinesArray.add(txt1 + ".... " + separated[0] + "\n" + separated[1] + "\n" + as2 + ".........\n");
                    } else {
                        twoLinesArray.add(txt1 + ".... " + separated[0] + "\n" + separated[1] + "\n" + separated[2] + "\n");
                    }
                } else {
                    if (separated[0].length() > 25) {
                        String as2 = separated[0].substring(0, Math.min(separated[0].length(), 25));
                        twoLinesArray.add(txt1 + ".... " + as2 + ".........\n");
                    } else {
                        twoLinesArray.add(txt1 + ".... " + separated[0] + "\n");
                    }
                }
            } while (cursor.moveToNext());
        }

        // The adapter counts rows through idArray but draws each row from idArray and nameArray at
        // the same position, so both lists must keep the same length and order.
        adapter2 = new ArrayAdapter<String>(mContext, R.layout.tokenexple_list_item, idArray) {
            class ViewHolder {
                TextView member_id;
                TextView member_name;
                CardView card_view1;
            }

            ViewHolder holder;

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Both lists are copied to arrays on each call, and position indexes them
                // directly.
                String[] colors = new String[idArray.size()];
                colors = idArray.toArray(colors);

                String[] textName = new String[nameArray.size()];
                textName = nameArray.toArray(textName);

                // Recycled row views carry their ViewHolder as a tag, so findViewById runs only
                // when a row view is first inflated.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_member_entry, null);
                    holder = new ViewHolder();
                    holder.member_id = convertView.findViewById(R.id.member_id);
                    holder.member_name = convertView.findViewById(R.id.member_name);
                    holder.card_view1 = convertView.findViewById(R.id.card_view1);

                    convertView.setTag(holder);
                } else
                    holder = (ViewHolder) convertView.getTag();
                //To Compare Adapter Item string value with search Text and set invisible which are not including search text.

                if (!TextUtils.isEmpty(searchKey) && !textName[position].trim().toLowerCase().contains(searchKey.trim().toLowerCase())) {
                    // A row whose text lacks the key (trimmed, case-insensitive) is hidden instead
                    // of removed, so list positions keep matching database rows and the preview
                    // dialog indexes.
                    holder.card_view1.setVisibility(View.GONE);
                } else {
                    holder.member_id.setText(colors[position]);
                    // Exact-case matches of the key are wrapped in a blue font tag, and line
                    // separators become <br/> because Html.fromHtml would otherwise fold them into
                    // spaces.
                    holder.member_name.setText(Html.fromHtml(textName[position].replace(searchKey, "<font color='blue'>" + searchKey + "</font>").replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br/>")));
                    holder.member_name.setLinkTextColor(Color.BLUE);
                    holder.card_view1.setVisibility(View.VISIBLE);
                }
                //end to compare adapter
                return convertView;
            }
        };
        lv.setAdapter(adapter2);
        lv.setDividerHeight(0);

        // When this screen was opened from the modify screen, the list jumps back to the position
        // passed in listPositionFromModify, 0 if absent; this check runs on every rebuild.
        if (getIntent() != null) {
            int listPosition = getIntent().getIntExtra("listPositionFromModify", 0);
            if (getIntent().getStringExtra("fromModifyIntent") != null) {
                lv.setSelection(listPosition);
            }
        }

        // Built from this rebuild's previews; twoLinesArray has one entry per row, so the dialog's
        // index equals the list position.
        final ListAdapter nameListAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, twoLinesArray);
        noteList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter2 counts all rows, including any hidden by a search.
                if (adapter2.getCount() == 0) {
                    Toast.makeText(mContext, "You have'n Saved anything yet", Toast.LENGTH_LONG).show();
                } else {
                    // Alert Dialog ===============
                    android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(mContext, R.style.NoteListDialog);
                    builderSingle.setTitle(Html.fromHtml("<font color='black'><small>Click Paragraph Heading:</small></font>"));

                    builderSingle.setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builderSingle.setAdapter(nameListAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String strName = (String) adapter2.getItem(which);
                            // Scrolls the main list to the row whose preview was tapped.
                            lv.setSelection(which);
                        }
                    });
                    builderSingle.show();
                    //end Alert Dialog ==============
                }
            }
        });
        //Search view ===============================================

        ButtonSearchMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search runs both on this button and on every text change; each sets searchKey
                // and calls notifyDataSetChanged, which redraws rows through getView.
                searchKey = inputSearch.getText().toString();
                ((BaseAdapter) adapter2).notifyDataSetChanged();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                searchKey = inputSearch.getText().toString();
                ((BaseAdapter) adapter2).notifyDataSetChanged();
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                searchKey = inputSearch.getText().toString();
                ((BaseAdapter) adapter2).notifyDataSetChanged();
            }
        });
        //end Search View ==============================================
    }

    /**
     * Shows the row action menu; the order of items2 must match the switch cases, so index 4 is Go
     * To Ayah. Only the edit action uses position; the others read memID_tv and memName_tv.
     */
    private void saveOptions(final int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.ColorTextDialog);
        CharSequence[] items2 = {"Edit/Delete", "Copy", "Save to Online", "Share", "Go To Ayah"};
        builder.setTitle("What Action ? ");
        builder.setItems(items2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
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
                        share();
                        break;
                    case 4:
                        goToAyah();
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * copyText runs first, so the shared text is also left on the clipboard.
     */
    private void share() {
        copyText();
        // The text comes from the rendered row, so it is the displayed text after HTML conversion,
        // not the raw database string.
        String Sharebody1 = (memName_tv).getText().toString();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Sharebody1);
        startActivity(Intent.createChooser(sharingIntent, "Share To : "));
    }

    private void copyText() {
        String Sharebody1 = (memName_tv).getText().toString();
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        // The label only describes the clip; the copied content is the row's displayed text.
        ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", Sharebody1);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * A note saved from an ayah holds a marker split by '##'; "verse ## Position ID: ## 12" splits
     * into verse, Position ID: and 12, and the third part, 12, is sent to TokenActivity. Text with
     * fewer than three parts gets a notice instead.
     */
    private void goToAyah() {
        String strTextName = (memName_tv).getText().toString();
        if (strTextName.contains("##") && strTextName.trim().split("\\s*\\##\\s*").length > 2) {
            String[] separated = strTextName.trim().split("\\s*\\##\\s*");
            Intent intent = new Intent(getApplicationContext(), TokenActivity.class);
            intent.putExtra("SaveToNotePositionID", separated[2]);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "শুধুমাত্র সেভকৃত আ\u09df\u09be\u09a4\u09c7\u09b0 জন্য প্রযোজ্য।", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens Modify_Dars_File for the tapped row with its _id, list position and file name. A note
     * with a '##' marker passes only the text before the first '##' and rebuilds the marker from
     * the third part, so the editor gets body and position separately; other notes pass the whole
     * text.
     */
    private void editText(int position) {
        String strStudentID = (memID_tv).getText().toString();
        String strTextName = (memName_tv).getText().toString();

        if (strTextName.contains("##") && strTextName.trim().split("\\s*\\##\\s*").length > 2) {
            String[] separated = strTextName.trim().split("\\s*\\##\\s*");
            Intent intent = new Intent(getApplicationContext(), Modify_Dars_File.class);
            intent.putExtra("memberName", separated[0]);
            intent.putExtra("memberID", strStudentID);
            intent.putExtra("AyahPositionID", "## Position ID: ##" + separated[2]);
            intent.putExtra("listPosition", position);
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), Modify_Dars_File.class);
            intent.putExtra("memberName", strTextName);
            intent.putExtra("memberID", strStudentID);
            intent.putExtra("listPosition", position);
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        }
    }

    private void saveToOnline() {
        String strTextName = (memName_tv).getText().toString();
        // FLAG_ACTIVITY_CLEAR_TOP reuses an OnlineSavedNotes already on the back stack by
        // finishing the activities above it; the note text goes in the saveAyah extra.
        Intent i = new Intent(this, OnlineSavedNotes.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("saveAyah", strTextName);
        startActivity(i);
        Toast.makeText(this, "Saved to online!", Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the single table of a note file, member, with an autoincrement _id and a non-null
     * text column name. The database name passed in is the full path built by
     * SQLControllerDarsul.open, and the context is wrapped in DarsulContext.
     */
    public static class DBhelperDarsul extends SQLiteOpenHelper {
        /**
         * The activity's cursor loops also look these columns up as "_id" and "name", so renaming
         * them here alone would make getColumnIndex fail to find them.
         */
        public static final String TABLE_MEMBER = "member";
        public static final String MEMBER_ID = "_id";
        public static final String MEMBER_NAME = "name";

        /**
         * Raising this version would run onUpgrade, which drops the table and every saved note.
         */
        static final int DB_VERSION = 1;

        // Creating table query
        private static final String CREATE_TABLE = "create table " + TABLE_MEMBER + "(" + MEMBER_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + MEMBER_NAME + " TEXT NOT NULL);";

        public DBhelperDarsul(Context context, String dbFileName) {
            super(new DarsulContext(context), dbFileName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file has no database yet, during the first getWritableDatabase.
            db.execSQL(CREATE_TABLE);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrade discards every row and recreates the empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMBER);
            onCreate(db);
        }
    }

    /**
     * Wrapper around one note file: construct it with a name, call open before any read or write,
     * and close it before replacing it. The activity keeps one instance in dbcon and builds a new
     * one for each write.
     */
    public static class SQLControllerDarsul {

        private DBhelperDarsul dbhelper;
        private Context ourcontext;
        private SQLiteDatabase database;
        private String dbName;

        public SQLControllerDarsul(Context c, String dbFileName) {
            ourcontext = c;
            // Trimmed so leading or trailing spaces from an intent extra don't produce a different
            // file name.
            this.dbName = dbFileName.trim();
        }

        public SQLControllerDarsul open() throws SQLException {
            // Note files live in a Darsul_Quran folder inside Common.commonDir(); open doesn't
            // create that folder.
            File externalStorage = new File(Common.commonDir() + "/Darsul_Quran");
            File dbFile = new File(externalStorage + "/" + dbName);
            dbhelper = new DBhelperDarsul(ourcontext, dbFile.toString().trim());
            // getWritableDatabase creates the file when needed and calls onCreate for a new file;
            // it throws if the file can't be opened.
            database = dbhelper.getWritableDatabase();
            return this;
        }

        public void close() {
            // Closing the helper closes its database, so insert, read, update and delete need open
            // to be called again afterwards.
            dbhelper.close();
        }

        public void insertData(String name) {

            // Create a new row of values to insert.
            ContentValues newRow = new ContentValues();
            // Assign values for each row.
            newRow.put(DBhelperDarsul.MEMBER_NAME, name);

            // No _id is put, so SQLite assigns the next autoincrement value.
            database.insert(DBhelperDarsul.TABLE_MEMBER, null, newRow);
        }

        // Used to read data from the database.
        public Cursor readData() {
            // Reads every row's _id and name with no WHERE, grouping or order, so all rows come
            // back in the order SQLite returns them.
            String[] allColumns = new String[]{
                    DBhelperDarsul.MEMBER_ID, DBhelperDarsul.MEMBER_NAME
            };

            Cursor c = database.query(
                    DBhelperDarsul.TABLE_MEMBER,  // The table to query
                    allColumns,                       // The columns to return
                    null,                                // The columns for the WHERE clause
                    null,                            // The values for the WHERE clause
                    null,                                // Don't group the rows
                    null,                                // Don't filter by row groups
                    null                                 // The sort order
            );

            if (c != null) {
                // The cursor is placed on the first row so callers can read it in a do-while; on
                // an empty table moveToFirst fails and isAfterLast is true.
                c.moveToFirst();
            }
            return c;
        }

        public int updateData(long memberId, String string) {
            // Create a new map of values, where column names are the keys
            ContentValues updatedValues = new ContentValues();

            // Assign values for each row.
            updatedValues.put(DBhelperDarsul.MEMBER_NAME, string);
            // The numeric id is concatenated into the WHERE clause; update returns how many rows
            // changed, 0 when no row has that id.
            String where = DBhelperDarsul.MEMBER_ID + " = " + memberId;

            return database.update(DBhelperDarsul.TABLE_MEMBER, updatedValues, where, null);
        }

        public void deleteData(long memberId) {
            // Uses the same id match as updateData; deleting an id that doesn't exist changes
            // nothing.
            String where = DBhelperDarsul.MEMBER_ID + "=" + memberId;
            database.delete(DBhelperDarsul.TABLE_MEMBER, where, null);
        }

    }

}
