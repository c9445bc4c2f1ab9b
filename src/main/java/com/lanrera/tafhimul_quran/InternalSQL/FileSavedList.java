/*
 * Lists the study files kept in the Darsul_Quran folder under Common.commonDir() and lets the user
 * search, open, create, delete, back up or download them. It also defines the SQLite helper and
 * controller used to create a new file. makeFileListInListView turns GetFilesList's numbered
 * labels into an adapter and fileNamesArray. Each click handler recovers the bare file name by
 * cutting the number off the label. Opening a file starts DarsFileRead and passes along any
 * pending ayatOrExplToSaveToDars text, while backup and download go to OnlineSavingFiles. onCreate
 * wires no views until both storage permissions are granted, and a grant recreates the activity so
 * that wiring runs.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.AutoCompleteAdapterSahitto;
import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.OnlineSavingFiles;
import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.ThemeColors;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileSavedList extends AppCompatActivity {
    Context mContext;
    ImageButton imgBtnOnlineSave;
    ListView fileListView;
    Button btnSaveAya,btnCreateNewDarsDb;
    /**
     * Set just before a file is opened so that the next onResume skips one rebuild of the list.
     * onResume then clears it.
     */
    boolean isResumeFromOpeningFile=false;
    AutoCompleteAdapterSahitto autoCompleteAdapterSahitto;
    /**
     * fileList holds the numbered labels shown in the list and darFilesList the bare trimmed
     * names. GetFilesList rebuilds both on every refresh, and the item click does nothing while
     * darFilesList is empty.
     */
    ArrayList<String> fileList,darFilesList;
    ArrayAdapter<String> fileAdapter;
    /**
     * Text handed in through the intent extra of the same name. While it is non-null the save
     * banner shows and each opened file receives the text; the Remove dialog sets it back to null.
     */
    String ayatOrExplToSaveToDars=null;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    EditText editText;
    ImageView btnClose,imgClearEdtText;
    TextView empty_text;
    RelativeLayout alertLayout;
    /**
     * The same numbered labels as fileList, as an array, used by the search adapter and the backup
     * chooser. It is null when the folder yields no listed file.
     */
    String[] fileNamesArray;
    /**
     * Shown while a file is being opened, and dismissed by onResume when this screen comes back.
     */
    ProgressDialog progressDialog;
    Button btnRules;
    SQLControllerDarsul dbcon;
    /**
     * Value of the "Night" preference read in onCreate. Any non-zero value selects the dark theme
     * and the night text colour in the backup chooser.
     */
    int night;

    /**
     * Rebuilds the list from disk, then re-applies any search text still in the box so a refresh
     * after a create or delete keeps the filter. The null checks matter because the views stay
     * unset when onCreate ran without storage permission.
     */
    private void refreshList() {
        if (fileListView!=null){
            fileListView.setAdapter(null);
            makeFileListInListView();
        }

        if (editText !=null&& !TextUtils.isEmpty(editText.getText().toString())){
            String queryToFilter=editText.getText().toString();
            if (autoCompleteAdapterSahitto!=null&&fileListView!=null){
                // Filtering is skipped when the fresh adapter holds no labels. Once filtering
                // finishes, the list jumps back to its first row.
                if (autoCompleteAdapterSahitto.getCount()>0) {
                    autoCompleteAdapterSahitto.getFilter().filter(queryToFilter, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            fileListView.setSelection(0);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Returning from DarsFileRead leaves the current adapter and filter as they were. Any
        // other resume, including the first one after onCreate, reloads the folder.
        if (isResumeFromOpeningFile){
            isResumeFromOpeningFile=false;
        }else {
            refreshList();
        }
         // Closes the Opening dialog left up by the file click once this screen is visible again.
         if (progressDialog!=null&&progressDialog.isShowing()){
             progressDialog.dismiss();
         }
        super.onResume();
    }

    /**
     * Offers two actions in one dialog: upload opens a second dialog to pick a file, and download
     * starts OnlineSavingFiles at once. The Ok and Cancel buttons have no listener and only close
     * the dialog.
     */
    private void chooseBackupOrDownload() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.barshik_item, null);

        // Find the views in your layout file
        Button btn1 = dialogView.findViewById(R.id.btn1);
        Button btn2 = dialogView.findViewById(R.id.btn2);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton("Ok", null);
        alertDialogBuilder.setNeutralButton("Cancel", null);

        // Create the AlertDialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        btn1.setText("Upload File To Google Drive");

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first dialog stays open behind the file chooser.
                chooseFileForBackUp();
            }
        });

        btn2.setText("Download File From Google Drive");

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OnlineSavingFiles.class);
                // These extras name the calling screen and the subject file and mark the request
                // as a download. No file name is passed, unlike on the backup path.
                intent.putExtra("From", "DarsSaved");
                intent.putExtra("subjectFilename", "DarsSubjectFiles");
                intent.putExtra("BackupOrDownload", "Download");
                intent.putExtra("saveAyah", "TestFromDarsSavedList");
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * Lists the labels in fileNamesArray, and tapping one starts OnlineSavingFiles in backup mode
     * for that file. With no files the dialog still opens, showing an empty list.
     */
    private void chooseFileForBackUp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Choose For Backup : ");
        // Inflate the layout XML for the dialog
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.choose_files_layout, null);

        // Find the list view in the layout
        ListView listView = dialogView.findViewById(R.id.chooseFileListView);

        if (fileNamesArray != null && fileNamesArray.length>0) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, fileNamesArray) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = view.findViewById(android.R.id.text1);
                    // In night mode the stock list item text gets the night text colour.
                    if (night != 0) {
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.nghtTxtColor));
                    }
                    return view;
                }
            };

            listView.setAdapter(arrayAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String fileActualname = null;
                    TextView txtView = view.findViewById(android.R.id.text1);
                    String fLname = txtView.getText().toString();
                    // Example: the label "2.      My Dars" splits into "2" and "      My Dars",
                    // and the substring from index 2, trimmed, gives "My Dars". A name with its
                    // own dots, such as "2.      a.b", keeps them because only the length of the
                    // first piece is used.
                    String[] split = fLname.split("\\.");
                    if (split.length > 1) {
                        // Drops the leading number and its dot.
                        fileActualname = fLname.substring(split[0].length() + 1).trim();
                        Intent intent = new Intent(mContext, OnlineSavingFiles.class);
                        intent.putExtra("From", "DarsSaved");
                        intent.putExtra("subjectFilename", "DarsSubjectFiles");
                        intent.putExtra("BackupOrDownload","Backup");
                        intent.putExtra("ToUploadFileName", fileActualname);
                        intent.putExtra("saveAyah", "TestFromDarsSavedList");
                        // The chooser dialog is not dismissed here, so it is still open when the
                        // user comes back.
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "file not found ", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        // Set the dialog layout
        builder.setView(dialogView);

        // Add the "Ok" button
        builder.setPositiveButton("Ok", null);

        // Add the "Cancel" button
        builder.setNeutralButton("Cancel", null);

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        night= pref.getInt("Night",0);
        // Night value 0 is day. Any other value applies the dark action-bar theme before
        // setContentView, which is when a theme must be set to take effect, and forces AppCompat
        // night mode for the whole app.
        if (night!=0){/// day=0,  night=1
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            // In day mode a ThemeColors is built with this activity, and the object itself is not
            // kept.
            ThemeColors themeColors=new ThemeColors(this,false);
        }
        setContentView(R.layout.dars_saved_list);
        mContext=this;
        setTitle("Files: ");

        // Without both storage permissions nothing below is looked up or wired, so the screen
        // stays inert until the permission result recreates the activity.
        if (!checkAndRequestPermissions()){
            checkAndRequestPermissions();
        }else {
            imgBtnOnlineSave = findViewById(R.id.imgBtnOnlineSave);
            imgBtnOnlineSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseBackupOrDownload();
                }
            });

            editText =findViewById(R.id.inputSearch1);
            // The box filters at every stage of an edit: beforeTextChanged with the old text, then
            // onTextChanged and afterTextChanged with the new one. Each filter request cancels
            // pending ones, so the list settles on the last text, and the listeners scroll back to
            // the top.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (autoCompleteAdapterSahitto!=null){
                        autoCompleteAdapterSahitto.getFilter().filter(charSequence,new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                if (fileListView!=null) {
                                    fileListView.setSelection(0);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (autoCompleteAdapterSahitto!=null){
                        autoCompleteAdapterSahitto.getFilter().filter(charSequence);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (autoCompleteAdapterSahitto!=null){
                        autoCompleteAdapterSahitto.getFilter().filter(editable, new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                if (fileListView!=null) {
                                    fileListView.setSelection(0);
                                }
                            }
                        });
                    }
                }
            });

            imgClearEdtText=findViewById(R.id.imgClearEdtText);
            imgClearEdtText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting null text empties the box and fires the watcher above with empty
                    // text.
                    editText.setText(null);
                }
            });

            alertLayout = findViewById(R.id.alertLayout);
            btnClose = findViewById(R.id.btnClose);
            fileListView = findViewById(R.id.fileListView);
            empty_text= findViewById(R.id.empty_text);

            btnRules=findViewById(R.id.btnRules);
            btnRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                    alertDialog.setTitle("Rules: ");
                    alertDialog.setMessage(getResources().getString(R.string.dars_list_rule));
                    alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();
                }
            });

            btnCreateNewDarsDb=findViewById(R.id.btnCreateNewDarsDb);
            btnCreateNewDarsDb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setTitle("নতুন দারস/ফাইল তৈরী করুন: ");


                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.create_new_dars_layout, null);

                    EditText edtFileName=dialogView.findViewById(R.id.edtFileName);
                    Button btnCancel=dialogView.findViewById(R.id.btnCancel);
                    Button btnCreate=dialogView.findViewById(R.id.btnCreate);
                    Button btnRead=dialogView.findViewById(R.id.btnRead);
                    TextView txtError=dialogView.findViewById(R.id.txtError);


                    alertDialogBuilder.setView(dialogView);
                    final AlertDialog alertDialog = alertDialogBuilder.create();


                    // A name is accepted only if it is non-empty after trimming and neither
                    // "<name>.db" nor a plain "<name>" file exists in Darsul_Quran. For example, "
                    // Ramadan " is checked as Ramadan.db and Ramadan. On success the dialog stays
                    // open to show the message, and Cancel becomes OK to close it.
                    btnCreate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            txtError.setText("");
                            String fileName=edtFileName.getText().toString().trim();

                            File commonDir = Common.commonDir();
                            File DarsulFileDir=new File(commonDir+"/Darsul_Quran");
                            File DarsulDBFile=new File(DarsulFileDir+"/"+fileName + ".db");
                            File DarsulTxtFile=new File(DarsulFileDir+"/"+fileName);

                            if (TextUtils.isEmpty(fileName)){
                                edtFileName.setError("Empty");
                            }else {
                                edtFileName.setError(null);
                                if (DarsulDBFile.exists()||DarsulTxtFile.exists()){
                                    String errorMsg="একই নামের একটি ফাইল রয়েছে, অন্য নাম চেষ্টা করুন  - ";
                                    txtError.setText(errorMsg);
                                }else {
                                    // Creates the database and refreshes the list behind the
                                    // dialog.
                                    createNewDarsDatabase(fileName);
                                    String msg="আলহামদুলিল্লাহ   " +fileName+"    নামক দারস / ফাইলটি তৈরী হয়েছে।  OK বাটনে ক্লিক করুন। ";
                                    txtError.setText(msg);
                                    btnCancel.setText("OK");

                                }
                            }
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    btnRead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                    alertDialog.show();


                }
            });


            // Built here, before the intent check below, because that check picks its wording from
            // whether fileList has any entries.
            makeFileListInListView();
            btnSaveAya=findViewById(R.id.btnSaveAya);

            if (getIntent()!=null){
                if (getIntent()!=null){
                    // A non-null extra shows the save banner and hides the empty-list text even
                    // when no file exists. btnSaveAya only shows instructions (no click listener
                    // is set on it here), and its text depends on whether any file is listed.
                    ayatOrExplToSaveToDars=getIntent().getStringExtra("ayatOrExplToSaveToDars");
                    if (ayatOrExplToSaveToDars!=null){
                        btnSaveAya.setVisibility(View.VISIBLE);
                        alertLayout.setVisibility(View.VISIBLE);
                        empty_text.setVisibility(View.GONE);
                        if (fileList!=null&&fileList.size()>0){
                            btnSaveAya.setText("এখন আয়াত/ব্যাখ্যাটি সেভ করার জন্য নীচের তালিকা থেকে যে কোন ফাইলের নামের উপর ক্লিক করুন, অথবা, উপরের বাটন ক্লিক করে একটি নতুন ফাইল তৈরী করুন, এরপর তৈরীকৃত ফাইলের নামের উপর ক্লিক করুন। ");
                        }else {
                            btnSaveAya.setText("এখন আয়াত/ব্যাখ্যাটি সেভ করার জন্য  উপরের বাটন ক্লিক করে একটি নতুন ফাইল তৈরী করুন, এরপর তৈরীকৃত ফাইলের নামের উপর ক্লিক করুন। ");
                        }
                    }
                }

            }


            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setTitle("Remove Memory ? ");
                    dialog.setMessage("কুরআন অধ্যয়ন স্ক্রীণ থেকে আপনার সিলেক্টকৃত আয়াত/ব্যাখ্যাটি মেমোরী ব্যাকগ্রাউন্ডে মজুদ রয়েছে। আপনি ইচ্ছা করলে এক বা একাধিক ফাইলে উক্ত আয়াাত/ব্যাখ্যাটি সেভ করতে পারবেন, আর যদি নিচের Remove বাটনে ক্লিক করেন  তাহলে মেমোরী ব্যাকগ্রাউন্ড থেকে আয়াত/ব্যাখ্যাটি মুছে যাবে । তাহলে আর অন্য কোন ফাইলে এই মুহুর্তে আয়াত/ব্যাখ্যাটি সেভ করতে পারবেন না।  ");
                    // Remove hides the banner and clears the pending text, so files opened
                    // afterwards receive no ayatOrExplToSaveToDars extra.
                    dialog.setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertLayout.setVisibility(View.GONE);
                            ayatOrExplToSaveToDars=null;
                            Toast.makeText(mContext, "Removed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.setNeutralButton("Not Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.create().show();

                }
            });

            fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Clicks do nothing while darFilesList is empty. Otherwise the flag is set
                    // first so the resume after DarsFileRead skips the list rebuild.
                    if (darFilesList!=null&&darFilesList.size()>0) {
                        isResumeFromOpeningFile=true;
                        String fileActualname=null;
                        TextView txtView = view.findViewById(R.id.textview_item);
                        String fLname = txtView.getText().toString();
                        String[] split =fLname.split("\\.");
                        if (split.length>1) {
                             // Drops the leading number and its dot; if the text has no dot the name
                             // stays null, the progress dialog still shows, and the delayed
                             // runnable then starts nothing.
                             fileActualname=fLname.substring(split[0].length()+1).trim();
                        }else {
                            Toast.makeText(mContext, "file not found ", Toast.LENGTH_LONG).show();
                        }

                        progressDialog=new ProgressDialog(mContext);
                        progressDialog.setTitle("Opening");
                        progressDialog.setMessage("Please wait.....");
                        progressDialog.show();

                        String finalFileActualname = fileActualname;
                        // The start is posted 10 ms later on the main thread, after this click
                        // handler returns and the progress dialog has been shown. onResume later
                        // dismisses that dialog.
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (finalFileActualname !=null) {
                                    Intent intent = new Intent(FileSavedList.this, DarsFileRead.class);
                                    intent.putExtra("DarsFileName", finalFileActualname);
                                    // The pending text is read when the runnable runs, not at the
                                    // moment the item was clicked.
                                    if (ayatOrExplToSaveToDars!=null) {
                                        intent.putExtra("ayatOrExplToSaveToDars", ayatOrExplToSaveToDars);
                                    }
                                    startActivity(intent);
                                }
                                handler.removeCallbacks(this);
                            }
                        },10);

                    }

                }
            });

           // A long click deletes after confirmation. Returning true consumes the event, so the
           // normal click handler does not also open the file.
           fileListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
               @Override
               public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                   String fileActualname=null;
                   TextView txtView = view.findViewById(R.id.textview_item);
                   String fLname = txtView.getText().toString();
                   String[] split =fLname.split("\\.");
                   if (split.length>1) {
                       fileActualname=fLname.substring(split[0].length()+1).trim();
                       deleteOneFile(fileActualname,i);
                   }else {
                       Toast.makeText(mContext, "file not found ", Toast.LENGTH_LONG).show();
                   }
                   return true;
               }
           });

        }

    }

    /**
     * Asks before deleting, then checks and deletes only "<name>.db", followed by its "-journal"
     * file if one is present. When the database file is missing the user sees File Not Found, even
     * if a file with the bare name exists. Delete is the neutral button and Cancel the positive
     * one.
     */
    private void deleteOneFile(String fileActualname, int itemPosition) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Really Delete file ?  ");
        alertDialog.setMessage("আপনি কি সত্যিই  '" + fileActualname + "'  ফাইলটি মুছে ফেলতে চান। ফাইলটি মুছে ফেললে পুনরায় আর উদ্ধার করা সম্ভব হবে না। ");
        alertDialog.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File commonDir = Common.commonDir();
                File DarsulFileDir=new File(commonDir+"/Darsul_Quran");
                File getwholefilename = new File(DarsulFileDir + "/" + fileActualname + ".db");
                File DbjournalName = new File(DarsulFileDir + "/" + fileActualname + ".db-journal");
                if (getwholefilename.exists()) {
                    boolean delete = getwholefilename.delete();
                    if (delete){
                        Toast.makeText(mContext, "File Deleted Successfully.", Toast.LENGTH_SHORT).show();

                        // The list refreshes as soon as the database file is gone, even if the
                        // journal cannot be removed. A removed journal triggers a second refresh.
                        refreshList();

                        if (DbjournalName.exists()){
                            boolean delJouurnal = DbjournalName.delete();
                            if (delJouurnal){
                                refreshList();
                            }
                        }

                    }else {
                        Toast.makeText(mContext, "File Cannot be Deleted.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "File Not Found.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();

    }

    /**
     * Makes sure both folders exist, using single-level mkdir calls with the parent created first,
     * then reads the folder. It either installs a new search adapter over the labels or shows the
     * empty text. It also sets fileList and fileNamesArray, which the create dialog, the banner
     * text and the backup chooser read later.
     */
    public void makeFileListInListView() {
        File commonDir = Common.commonDir();
        if (!commonDir.exists()){
            commonDir.mkdir();
        }
        File DarsulFileDir=new File(commonDir+"/Darsul_Quran");

        if (!DarsulFileDir.exists()){
            DarsulFileDir.mkdir();
        }

        fileList=GetFilesList(DarsulFileDir.toString());
        // Clearing the adapter first means a folder with no listed files shows an empty list
        // instead of the previous adapter.
        fileListView.setAdapter(null);
        if (fileList!=null&&fileList.size()>0){
            fileNamesArray = new String[fileList.size()];
            fileNamesArray = fileList.toArray(fileNamesArray);
            autoCompleteAdapterSahitto=new AutoCompleteAdapterSahitto(mContext,R.layout.sahitto_dropdown_layout,R.id.textview_item,fileNamesArray);
            fileListView.setAdapter(autoCompleteAdapterSahitto);
            empty_text.setVisibility(View.GONE);
        }else {
            fileNamesArray = null;
            empty_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a numbered label for each kept file and refills darFilesList with the same names
     * unnumbered. An empty folder gives null, but a folder whose files are all skipped gives an
     * empty list. Files come in listFiles order, which is not sorted here.
     */
    public ArrayList<String> GetFilesList(String getDirPath) {
        darFilesList=new ArrayList<>();
        ArrayList<String> fileList = new ArrayList<>();
        File filedirectory = new File(getDirPath);
        // mkdirs creates the folder, and any missing parents, before the listing.
        filedirectory.mkdirs();
        File[] files = filedirectory.listFiles();
        if (files.length == 0) {
            return null;
        }
        int count=1;
        for (int i = 0; i < files.length; i++) {
            // Skips names containing "-journal" in any case, the name "fezilalilquran" once ".db"
            // is removed, and names ending in a space. The count rises only for kept files, so
            // "A.db", "A.db-journal" and "B.db" give "1.      A" and "2.      B".
            if (!files[i].getName().toLowerCase().contains("-journal".toLowerCase())) {
                // replace removes every ".db" in the name, not only a trailing one, so "x.db.db"
                // becomes "x".
                String onlyFileName = files[i].getName().replace(".db", "");
                if (!onlyFileName.equals("fezilalilquran")) {
                    if (!onlyFileName.endsWith(" ")) {
                        String fullfilenameList=count+".      "+onlyFileName.trim();
                        fileList.add(fullfilenameList);
                        darFilesList.add(onlyFileName.trim());
                        count++;
                    }
                }
            }
        }
        return fileList;
    }
    /**
     * Opening through the helper creates the database if it does not yet exist and runs
     * DBhelperDarsul.onCreate to add the member table. Closing right away leaves an empty database
     * on disk, and the refresh makes it appear in the list.
     */
    private void createNewDarsDatabase(String fileName) {
        dbcon = new SQLControllerDarsul(this,fileName);
        dbcon.open();
        dbcon.close();
        refreshList();
    }

    //   database
   public class DBhelperDarsul extends SQLiteOpenHelper {
        /**
         * Every database built by this helper holds one table, member, with an auto-increment _id
         * key and a non-null name column.
         */
        public static final String TABLE_MEMBER = "member";
        public static final String MEMBER_ID = "_id";
        public static final String MEMBER_NAME = "name";
        /**
         * Version 1. A higher version would run onUpgrade, which drops the member table and all
         * its rows before recreating it.
         */
        static final int DB_VERSION = 1;
        private static final String CREATE_TABLE =
                "create table " + TABLE_MEMBER
                        + "("
                        + MEMBER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + MEMBER_NAME + " TEXT NOT NULL"
                        + ");";
        /**
         * DB_NAME_NEW goes straight to SQLiteOpenHelper as the database name, and
         * SQLControllerDarsul.open supplies a full path. The context is first wrapped in
         * DatabaseContextForDars.
         */
        public DBhelperDarsul(Context context, String DB_NAME_NEW) {
            super(new DatabaseContextForDars(context), DB_NAME_NEW, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase gdbase) {

            // Runs once, when the database is first created.
            gdbase.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase gdbase, int oldVersion, int newVersion) {
            gdbase.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMBER);
            onCreate(gdbase);
        }

    }
   /**
    * Wraps one named database. open must be called before insertData, readData, updateData or
    * deleteData, since it sets the database field they use, and close releases it through the
    * helper.
    */
   public class SQLControllerDarsul {
        private DBhelperDarsul dbhelper;
        private Context ourcontext;
        private  String dbName;
        private SQLiteDatabase database;


        public SQLControllerDarsul(Context c,String dbName) {
            this.ourcontext = c;
            this.dbName=dbName;
        }

        public SQLControllerDarsul open() throws SQLException {

            File commonDir = Common.commonDir();
            // The path is <commonDir>/Darsul_Quran/<trimmed name>, and no extension is added here.
            File DarsulFileDir=new File(commonDir.toString()+"/Darsul_Quran/"+dbName.trim());
            dbhelper = new DBhelperDarsul(ourcontext,DarsulFileDir.toString());
            database = dbhelper.getWritableDatabase();

            return this;
        }

        public void close() {
            dbhelper.close();
        }

        public void insertData(String name) {
            ContentValues cv = new ContentValues();
            cv.put(DBhelperDarsul.MEMBER_NAME, name);
            database.insert(DBhelperDarsul.TABLE_MEMBER, null, cv);
        }

        /**
         * Returns every row, in no set order, with the cursor already moved to the first row. On
         * an empty table that move fails and the cursor holds no row.
         */
        public Cursor readData() {
            String[] allColumns = new String[] { DBhelperDarsul.MEMBER_ID,
                    DBhelperDarsul.MEMBER_NAME };

            Cursor c = database.query(DBhelperDarsul.TABLE_MEMBER, allColumns, null, null, null,
                    null, null);
            if (c != null) {
                c.moveToFirst();
            }

            return c;
        }

        /**
         * Returns the number of rows changed, which is 0 when no row has that _id. The id is
         * joined into the where clause as a plain number.
         */
        public int updateData(long _id, String name) {
            ContentValues cvUpdate = new ContentValues();
            cvUpdate.put(DBhelperDarsul.MEMBER_NAME, name);
            int i = database.update(DBhelperDarsul.TABLE_MEMBER, cvUpdate,
                    DBhelperDarsul.MEMBER_ID + " = " + _id, null);
            return i;

        }

        public void deleteData(long _id) {

            // Removes the row with the given _id, and removes nothing when no row matches.
            database.delete(DBhelperDarsul.TABLE_MEMBER, DBhelperDarsul.MEMBER_ID + "=" + _id, null);
        }

    }
    //////// permission  start///////
    private boolean checkAndRequestPermissions() {
        // Returns true only when both storage permissions are already granted. Otherwise it
        // requests just the missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false,
        // and the answer arrives in onRequestPermissionsResult.
        int WExtstorePermission = ContextCompat.checkSelfPermission(FileSavedList.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ReadExtstorePermission = ContextCompat.checkSelfPermission(FileSavedList.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        if (ReadExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(FileSavedList.this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grandResults) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {


            // Both entries start at 0, the value of PERMISSION_GRANTED, so a permission that was
            // already granted and not requested still counts as granted. Example: if only READ was
            // requested and granted, the map holds WRITE 0 and READ 0, and the activity is
            // recreated.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
            // An empty result array, which the platform returns for a cancelled request, leads to
            // no action.
            if (grandResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grandResults[i]);

                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(FileSavedList.this, "Jajakumullah For Granting Permissions", Toast.LENGTH_LONG).show();
                    // Recreating reruns onCreate, which now passes the permission check and wires
                    // the screen.
                    recreate();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(FileSavedList.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(FileSavedList.this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(FileSavedList.this, Manifest.permission.READ_CONTACTS) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(FileSavedList.this, Manifest.permission.WRITE_CONTACTS)) {
                        // OK requests the permissions anew, and Cancel shows a toast and closes
                        // the screen.
                        showDialogOK("Necessary Permissions required for this app",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                Toast.makeText(FileSavedList.this, "Necessary Permissions required for this app", Toast.LENGTH_LONG).show();
                                                finish();
                                                break;
                                        }
                                    }
                                });
                    }
                    //permission is denied (and never ask again is  checked)
                    //shouldShowRequestPermissionRationale will return false
                    else {
                        Toast.makeText(FileSavedList.this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                        // Opens this app's details page in system settings, then closes the
                        // screen.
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
    /**
     * One listener serves both buttons and tells them apart by its which argument. This builder is
     * the platform AlertDialog, not the AppCompat one used elsewhere in the class.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(FileSavedList.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
    //////// permission  End///////
}
