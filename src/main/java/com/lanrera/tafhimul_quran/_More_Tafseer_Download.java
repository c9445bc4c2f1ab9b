/*
 * Lists every tafseer named in the bundled tafseers_links.txt asset, shows which ones already
 * exist on local storage, and downloads, opens or deletes them. Each asset line has the form
 * link#size#dbName#displayName. getFoundFileList probes the disk for each entry and appends the
 * found path as a fifth field. That list feeds a nested list of present files, placed in the
 * header of the full pending list. A tap in the lower list goes through downloadOrRead, which
 * either opens _More_Tafseer_Reading or starts the downloadAyahInBackGround task. The task streams
 * the file to disk on a worker thread and reports back through myHandler on the main thread; the
 * shared flags IS_DOWNLOAD_RUNNING and RUNNINNG_DOWLOADING_POSITION block a second download and
 * tell getView which row to draw as in progress.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InternetConnection;
import com.lanrera.tafhimul_quran.ui.main.PlaceholderFragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class _More_Tafseer_Download extends AppCompatActivity {
    String[] _tafseer_dwonload_links = null;
    /**
     * Adapter of the lower list, one row per asset line. It is built in onCreate and redrawn
     * through notifyDataSetChanged whenever the download state changes.
     */
    ListAdapter adapter;
    /**
     * Adapter of the nested list of tafseers found on disk. updateUpperListView replaces it with a
     * new instance instead of updating it in place.
     */
    ListAdapter okAdapter;
    /**
     * Raw asset lines in link#size#dbName#displayName form. An index into this array is both the
     * lower-list row position and the position value handed to the download task.
     */
    String[] whichArray = null;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    /**
     * Current download task, kept so cancelDownload can stop it. A new instance is created for
     * every download because an AsyncTask can be executed only once.
     */
    downloadAyahInBackGround myDbdownload;
    /**
     * Set on the worker thread when a download starts and cleared by cancelDownload or the
     * handler. While it is true, opening a tafseer, leaving the screen and starting another
     * download are all refused.
     */
    boolean IS_DOWNLOAD_RUNNING = false;
    /**
     * Row index chosen for a download. getView sets it back to -1 as soon as it draws that row in
     * the running state.
     */
    int DOWNLOAD_CALL_POSITION = -1;
    /**
     * True from onResume through onStop and false only after onDestroy. The task posts handler
     * messages only while it is true.
     */
    protected boolean IS_ACTIVITY_RUNNING = false;
    int DOWNLOADED_POSITION_NUMBER = -1;
    /**
     * Lower-list position drawn with the progress layout, or -1 when no row is downloading. The
     * task rewrites it on every chunk it reads, so the row stays marked while bytes arrive.
     */
    int  RUNNINNG_DOWLOADING_POSITION =-1;
    /**
     * Response code of the first request of the last download. Only this value decides whether a
     * redirect is followed.
     */
    int statusCode ;
    Context  mContext;
    AutoCompleteTextView etSearchArabic;
    ImageView imgClose ;
    LinearLayout llSearchLayout, ll2Linar ;
    ViewGroup headerView;
    ListView downloadOkListView,downloadPendigListView;
    int night;
    int nightTxtColor;
    File fileForScanning;
    /**
     * Entries found on disk, each an asset line with the local path appended as a fifth #-field.
     * For the bundled tafheemul_quran the path is the marker not.
     */
    ArrayList<String > foundFileList  ;
    /**
     * Set by cancelDownload and by the error messages, and cleared when the next download starts.
     * The completion message checks it so no success toast follows a cancel or a failure.
     */
    boolean IS_DONLOAD_CANCELLED_PRESSED = false;

    /**
     * Sizes a ListView to show all its rows at once, as needed when it sits inside another list's
     * header and does not scroll by itself. The adapter builds each row, the rows are measured,
     * and the sum plus one divider per row becomes the explicit layout height. For example, three
     * rows of 60 px with dividers set to 0 give 180 px. A list without an adapter is left
     * unchanged.
     */
    public static void updateListViewHeight(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        //set listAdapter in loop for getting final size
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);

            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // whatever the list's current size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //setting listview item in adapter
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount()));
        myListView.setLayoutParams(params);
    }
/**
 * Maps a database name, ignoring case, to its storage folder. The three named tafseers each have
 * their own folder; every other name, PDFs included, falls into MoreTafseers. The lower adapter's
 * getView and getAnyTafsirFilePath repeat the same mapping, so a new folder has to be added in all
 * three places.
 */
public static String getAnyFolderName(String actualDbName){
    String finaFolderName ;
    if (actualDbName.equalsIgnoreCase("tafheem_urdu")) {
        finaFolderName = "UrduTafheem";
    } else  if (actualDbName.equalsIgnoreCase("tafheem_english")) {
        finaFolderName = "EnglishTafheem";
    } else if (actualDbName.equalsIgnoreCase("fezilalilquran")) {
        finaFolderName = "Darsul_Quran";
    } else {
        finaFolderName = "MoreTafseers";
    }
    return finaFolderName;
}
/**
 * Builds the expected local file for a database name under Common.commonDir(). It returns the name
 * plus .db when that file exists, otherwise the bare name; ibn_kathir_english instead tries the
 * name plus .json and then the bare name. The fallback path is returned without checking that it
 * exists, so callers have to test exists() themselves.
 */
public static File getAnyTafsirFilePath(String actualDbName){
    String finaFolderName ;
    if (actualDbName.equalsIgnoreCase("tafheem_urdu")) {
        finaFolderName = "UrduTafheem";
    } else  if (actualDbName.equalsIgnoreCase("tafheem_english")) {
        finaFolderName = "EnglishTafheem";
    } else if (actualDbName.equalsIgnoreCase("fezilalilquran")) {
        finaFolderName = "Darsul_Quran";
    } else {
        finaFolderName = "MoreTafseers";
    }

    File newFilePath;
    String newPath;
    newPath = Common.commonDir() + "/" + finaFolderName + "/" + actualDbName + ".db";
    newFilePath = new File(newPath);
    if (!newFilePath.exists()){
        newPath = Common.commonDir() + "/" + finaFolderName + "/" + actualDbName;
        newFilePath = new File(newPath);
    }
    if (actualDbName.equalsIgnoreCase("ibn_kathir_english")) {
        newPath = Common.commonDir() + "/" + finaFolderName + "/" + actualDbName + ".json";
        newFilePath = new File(newPath);
        if (!newFilePath.exists()){
            newPath = Common.commonDir() + "/" + finaFolderName + "/" + actualDbName ;
            newFilePath = new File(newPath);
        }
    }
    return newFilePath;
}
/**
 * Reports whether a tafseer can be opened now; downloadOrRead uses the answer to choose between
 * the read dialog and the download dialog. The three named tafseers defer to TokenActivity checks.
 * Any other name counts as present when More_DBSqlController.checkMoreTafseerExist accepts it with
 * the declared megabyte size, first with a .db suffix and then with .json.
 */
public static boolean checkAnyTafseer (String actualDbName, String dbSize) {
        double lengthFileDouble;
        // A size such as 12M becomes 12.0. Parsing runs before any branch, so a size that is not a
        // number once the M is removed throws NumberFormatException for every name, including the
        // three that never use the value.
        lengthFileDouble = Double.parseDouble(dbSize.replace("M", "").trim());
            if (actualDbName.equalsIgnoreCase("tafheem_urdu")) {
               return TokenActivity.checkUrduTafheem();
            } else  if (actualDbName.equalsIgnoreCase("tafheem_english")) {
                Log.i("CheckAnyTafseer", "checkAnyTafseer: 2 : Db: Name : " + actualDbName);
                return TokenActivity.checkEnglishTafheem();
                        } else if (actualDbName.equalsIgnoreCase("fezilalilquran")) {
                // This check returns a string rather than a boolean, and only yes, in any letter
                // case, counts as available.
                String ifBuyYes = TokenActivity.checkZilalilQuran();
                if (ifBuyYes.equalsIgnoreCase("yes")) {
                    Log.i("CheckAnyTafseer", "checkAnyTafseer: 3.1 : Db: Name : " + actualDbName);
                    return true;
                } else {
                    Log.i("CheckAnyTafseer", "checkAnyTafseer: 3.2 : Db: Name : " + actualDbName);
                    return false;
                }

            } else if (More_DBSqlController.checkMoreTafseerExist(actualDbName, lengthFileDouble, ".db")) {
                Log.i("CheckAnyTafseer", "checkAnyTafseer: 4 : Db: Name : " + actualDbName);
                return true;

            } else if (More_DBSqlController.checkMoreTafseerExist(actualDbName, lengthFileDouble, ".json")) {
                Log.i("CheckAnyTafseer", "SectionsPagerAdapter: 5: checkTafseer: " + actualDbName);
                return true;
            } else {
                Log.i("CheckAnyTafseer", "SectionsPagerAdapter: 6: checkTafseer: " + actualDbName);
                return false;
            }
}

/**
 * Walks the asset lines and keeps only those whose file can be found locally, so each result reads
 * link#size#dbName#displayName#path. Every line needs at least four #-fields, or split[3] throws.
 * The lookup differs by name: tafheemul_quran always passes with the marker path not, the three
 * named tafseers need their TokenActivity check plus a controller path, PDF names go to
 * More_DBSqlController, and the rest are probed in MoreTafseers.
 */
public static ArrayList<String> getFoundFileList(String whichArray[]) {
    String dbSize, actualDbName, displayDbName;
    ArrayList<String> myFoundFileList = new ArrayList<String>();
    // The entries keep asset order, which is the order the nested list shows them in.
    for (String arrayLine : whichArray) {
        String[] split = arrayLine.split("#");
        dbSize = split[1].trim();
        actualDbName = split[2].trim();
        displayDbName = split[3].trim();
        File newFilePath = null;

        // The marker File("not") is never on disk. The test after the branches keeps it by its
        // string form, and the upper list reads it to hide the delete icon.
        if (actualDbName.equalsIgnoreCase("tafheemul_quran")) {
            newFilePath = new File("not");
        } else if (actualDbName.equalsIgnoreCase("tafheem_urdu")) {
            if (TokenActivity.checkUrduTafheem()) newFilePath = URDU_DBSqlController.checkUrduTafheem();

        } else if (actualDbName.equalsIgnoreCase("tafheem_english")) {
            if (TokenActivity.checkEnglishTafheem())
                newFilePath = U_English_DBSqlController.checkEnglishTafheem();

        } else if (actualDbName.equalsIgnoreCase("fezilalilquran")) {

            // Only a yes answer leads to the ZQDBSqlController lookup. If that lookup throws, the
            // exception is printed and the entry is skipped.
            String ifBuyYes = TokenActivity.checkZilalilQuran();
            if (ifBuyYes.equalsIgnoreCase("yes")) {
                if (ZQDBSqlController.checkZilalilQuran() != null) {
                    if (ZQDBSqlController.checkZilalilQuran() != null) {
                        try {
                            newFilePath = ZQDBSqlController.checkZilalilQuran();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (actualDbName.equalsIgnoreCase("ibn_kathir_english")) {
            File file;
            String newPath;
            // The .json name is tried first and the bare name second; the entry is kept only when
            // one of them exists.
            newPath = Common.commonDir() + "/MoreTafseers/" + actualDbName + ".json";
            file = new File(newPath);
            if (!file.exists()) {
                newPath = Common.commonDir() + "/MoreTafseers/" + actualDbName;
                file = new File(newPath);
            }
            if (file.exists()) {
                newFilePath = new File(newPath);
            }

        } else if ((actualDbName.toLowerCase()).contains((".pdf").toLowerCase())) {
           // Any name containing .pdf, in any letter case, is resolved by the controller from its
           // name and declared size; a null result drops the entry.
           newFilePath = More_DBSqlController.checkAndGetPdFFilePath(actualDbName, dbSize);
        } else { // for more tafseers
            File file;
            File newFilePathFor;
            String newPath;
            // The download task saves these files as the name plus .db, so that path is tried
            // first and the bare name after it.
            newPath = Common.commonDir() + "/MoreTafseers/" + actualDbName + ".db";
            newFilePathFor = new File(newPath);
            if (!newFilePathFor.exists()){
                newPath = Common.commonDir() + "/MoreTafseers/" + actualDbName ;
                file = new File(newPath);
                newFilePathFor = file;
                Log.i("fileDB", "getView: Not Exist 1");
            }
            if (newFilePathFor.exists()) {
                newFilePath = new File(newPath);
            }
        }
        // An entry is added only when its path is not null and is either the not marker or an
        // existing file. Everything else is dropped, so an empty asset file, or one whose files
        // are all missing, yields an empty list.
        if (newFilePath != null && newFilePath.toString().equalsIgnoreCase("not")) {
            Log.i("actualDbName", "createFoundFileList: actualDbName: " + actualDbName + "f path: " + newFilePath.toString());
            myFoundFileList.add(arrayLine + "#" + newFilePath.toString());

        } else if (newFilePath != null && newFilePath.exists()) {
            myFoundFileList.add(arrayLine + "#" + newFilePath.toString());
        }
    }
    return myFoundFileList;
}

    /**
     * Same result as getFoundFileList, copied into an array of exactly that size.
     */
    public static String[] getFoundFileArray(String whichArray[]) {
        ArrayList<String > foundFileList  ;
        foundFileList =  getFoundFileList(whichArray);
        // CONVERT TO ARRAY
        String[] foundFileArray = foundFileList.toArray(new String[foundFileList.size()]);
        return foundFileArray;
    }

    /**
     * Recomputes the found list from the asset lines and rebuilds the header that holds it. The
     * previous adapter is detached first, so the old nested list no longer draws rows from the old
     * data.
     */
    void createUpperListViewArrayList(String[] whichArray) {
        foundFileList =  getFoundFileList(whichArray);

        if (okAdapter != null && downloadOkListView  != null)  downloadOkListView.setAdapter(null);
        createUpperListView(foundFileList);
    }

    /**
     * Inflates the header layout that contains downloadOkListView, using the pending list only for
     * layout parameters, and builds the nested adapter. It assigns headerView and
     * downloadOkListView, so setUpperListViewToDownListview has to run after it. Any failure is
     * printed and shown as a toast instead of stopping onCreate.
     */
    void  createUpperListView(ArrayList < String > foundFileList){

        try {
            if (getLayoutInflater() != null) {
                LayoutInflater inflater = getLayoutInflater();
                  headerView = (ViewGroup) inflater.inflate(R.layout._tafseer_download_header, downloadPendigListView, false);
                ViewGroup footerView = (ViewGroup) inflater.inflate(R.layout.list_footer, downloadPendigListView, false);
                downloadOkListView = headerView.findViewById(R.id.downloadOkListView);
                createUpperAdapter(foundFileList);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Ok ListView Exception" + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.i("OkListView", "Ok ListView Exception" + e.getMessage());
        }
    }

    /**
     * Creates the adapter for the tafseers found on disk. Each row shows the display name, a
     * checkbox bound to a boolean preference and a delete icon. Tapping the name opens the reading
     * screen unless a download is running. The preference key is the database name, with f
     * appended for fezilalilquran, and a missing key reads as checked.
     */
    void createUpperAdapter(ArrayList < String > foundFileList){
        okAdapter = new ArrayAdapter<String>(mContext, R.layout._tafseer_ok_header_item, foundFileList) {
            ViewHolder holder;

            public View getView(final int position, View rootView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // New rows are inflated and their child views cached in the row tag; recycled rows
                // reuse the cached holder instead of searching again.
                if (rootView == null) {
                    holder = new ViewHolder();
                    rootView = inflater.inflate(R.layout._tafseer_ok_header_item, null);
                    holder.checkBox = rootView.findViewById(R.id.checkBox);
                    holder.txtTafseerName = rootView.findViewById(R.id.txtTafseerName);
                    holder.llItemMain = rootView.findViewById(R.id.llItemMain);
                    holder.imgDelete = rootView.findViewById(R.id.imgDelete);
                    rootView.setTag(holder);
                } else {
                    holder = (ViewHolder) rootView.getTag();
                }
                Log.i("Upper", "getView: position : " + position);
                final CheckBox rowCheckBox = holder.checkBox;

                // Fields 2, 3 and 4 are dbName, displayName and the appended path, so this adapter
                // needs entries from getFoundFileList, not raw asset lines.
                String[] parts = foundFileList.get(position).split("#");
                String tafseerName = parts[3].trim();
                final String finalPath = parts[4].trim();
                final String finalActualDbName = parts[2].trim();
                holder.txtTafseerName.setText(tafseerName);

                holder.txtTafseerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening is refused while a download is running; only the two toasts are
                        // shown.
                        if (IS_DOWNLOAD_RUNNING){
                            Toast.makeText(mContext,"Opening Tafseer...", Toast.LENGTH_SHORT ).show();
                            Toast.makeText(mContext,"A download is Ongoing, Try After Download Completed...", Toast.LENGTH_SHORT ).show();
                            return;
                        }
                        //************* Make the TAble Entry

                        Toast.makeText(mContext,"Opening Tafseer...", Toast.LENGTH_SHORT ).show();
                        // Opening first marks the tafseer as selected in preferences, then starts
                        // _More_Tafseer_Reading with the display name as TabLabel. apply writes
                        // the change asynchronously.
                        if (finalActualDbName.equalsIgnoreCase("fezilalilquran")) {
                            editor.putBoolean(finalActualDbName + "f", true);
                        } else {
                            editor.putBoolean(finalActualDbName, true);
                        }
                        editor.apply();
                        rowCheckBox.setChecked(true);
                        //**************** MOVE TO MAIN TAFSEER ACTIVITY
                        Intent intent = new Intent(_More_Tafseer_Download.this, _More_Tafseer_Reading.class);
                        intent.putExtra("TabLabel", tafseerName);
                        startActivity(intent);
                    }
                });

                boolean isChecked;
                if (finalActualDbName.equalsIgnoreCase("fezilalilquran")) {
                    isChecked = settings.getBoolean(finalActualDbName + "f", true);
                } else {
                    isChecked = settings.getBoolean(finalActualDbName, true);
                }

                //*******************************IF FILE IS NOT GENERATED FROM DB OR NOT EXIST THEN DONT SHOW THE DELETE IMAGE
                Log.i("actualDbName", "upperList: " + finalActualDbName);
                // The not marker stands for the bundled tafseer, which has no file of its own to
                // remove. Its delete icon is made INVISIBLE rather than GONE, so the row layout
                // keeps the icon's space.
                if (finalPath.equalsIgnoreCase("not")){
                    holder.imgDelete.setVisibility(View.INVISIBLE);
                } else {
                    holder.imgDelete.setVisibility(View.VISIBLE);
                }

                //*******************************DELETE THE DATABASE ONLY IF IT GENERATED FROM DB
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Deletion asks twice: the Delete button of the first dialog opens a
                        // second, identical dialog, and only that one removes the file. In both
                        // dialogs the positive button is Cancel and Delete is the neutral button.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Confirm Delete");
                        builder.setMessage("Do you want to delete " + tafseerName + " Sure ? ");
                        builder.setPositiveButton("Cancel", null);
                        builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle("Confirm Delete");
                                builder.setMessage("Do you want to delete " + tafseerName + " Sure ? ");
                                builder.setPositiveButton("Cancel", null);
                                builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After a successful delete the found list is rebuilt from
                                        // disk, so the row disappears. A missing file or a failed
                                        // delete only shows a toast.
                                        File newFilePath = new File(finalPath);
                                        if (newFilePath.exists()) {
                                            if (newFilePath.delete()) {
                                                Toast.makeText(_More_Tafseer_Download.this, tafseerName + "Deleted Successfully.", Toast.LENGTH_SHORT).show();
                                                deleteFromUpperListViewAgain(position);
                                             } else {
                                                Toast.makeText(_More_Tafseer_Download.this, "Cant Delete File.", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(_More_Tafseer_Download.this, "Cant Delete File.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        });
                        builder.create().show();
                    }
                });

                // Restores the checkbox from preferences; the listener attached next writes any
                // later change back under the same key.
                holder.checkBox.setChecked(isChecked);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton chb, boolean isChecked) {
                        if (finalActualDbName.equalsIgnoreCase("fezilalilquran")) {
                            editor.putBoolean(finalActualDbName + "f", isChecked);
                        } else {
                            editor.putBoolean(finalActualDbName, isChecked);
                        }
                        editor.apply();
                    }
                });
                return rootView;
            }

            class ViewHolder {
                CheckBox checkBox;
                TextView txtTafseerName;
                ImageView imgDelete;
                LinearLayout llItemMain;
            }
        };
    }

    /**
     * Fills the nested list, fixes its height so every row shows, and adds the header to the
     * pending list as a non-selectable item. It must follow createUpperListView. The header is
     * added before createDownListView sets the pending adapter, an order that older ListView
     * versions require.
     */
    void setUpperListViewToDownListview(){
        downloadOkListView.setAdapter(okAdapter);
        downloadOkListView.setDividerHeight(0);
        updateListViewHeight(downloadOkListView);
        downloadPendigListView.addHeaderView(headerView, null, false);
    }

    /**
     * Attaches the lower adapter with no dividers. Before both the adapter and the list view exist
     * it does nothing.
     */
    void  createDownListView(){
        if (adapter != null && downloadPendigListView != null) {
            downloadPendigListView.setAdapter(null);
            ((BaseAdapter) adapter).notifyDataSetChanged();
            downloadPendigListView.setAdapter(adapter);
            downloadPendigListView.setDividerHeight(0);
        }

    }

    /**
     * Fills the autocomplete box with each asset line's display name, in asset order, and wires it
     * to scroll the lower list. It reads whichArray and downloadPendigListView, so onCreate calls
     * it only after both are set, two seconds later. The search layout stays hidden until this
     * method finishes.
     */
    void createSearchView(){

        ArrayList<String > arrayList = new ArrayList<String >();
        // Each asset line needs a fourth #-field here too, or the split index throws.
        for (int i = 0; i < whichArray.length; i++) {
            arrayList.add(whichArray[i].split("#")[3].trim());
        }
        String[] quotesArray = arrayList.toArray(new String[arrayList.size()]);

        final AdapterWorldWide rootAdapter = new AdapterWorldWide(mContext, R.layout.tafseer_search_item, R.id.txtView, quotesArray );
        etSearchArabic.setAdapter(rootAdapter);
        etSearchArabic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes while the window is not visible are ignored. Otherwise the
                // suggestions open on focus and close when focus leaves, and the keyboard is
                // hidden in both cases.
                if (v.getWindowVisibility() != View.VISIBLE) {
                    return;
                }
                if(hasFocus){
                    ((AutoCompleteTextView)v).showDropDown();
                }
                else {
                    ((AutoCompleteTextView)v).dismissDropDown();
                }
                hideKeyboard(mContext, v);
            }
        });
        etSearchArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchArabic.showDropDown();
            }
        });
        etSearchArabic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(mContext, view);
                // The suggestion adapter's id for the chosen item is used as the row index in the
                // lower list.
                final int myPos = (int) rootAdapter.getItemId(position);
                // +1 skips the header view of the lower list
                downloadPendigListView.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadPendigListView.setSelector(R.color.dark_green);
                        downloadPendigListView.setSelection(myPos +1);
                    }
                });
            }
        });

        llSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_read_tafseer, menu);

        menu.findItem(R.id.btnSettings);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        // Leaving the screen is refused while a download runs; the user has to wait or cancel from
        // the running row.
        if (IS_DOWNLOAD_RUNNING){
            Toast.makeText(mContext, "A download is Running Please wait....", Toast.LENGTH_SHORT).show();
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the reading screen, but not while a download is running.
        if (item.getItemId() == R.id.btnSettings) {
            if (!IS_DOWNLOAD_RUNNING) {
                openTafsir();
            } else  {
                Toast.makeText(mContext, "A download is Running Please wait....", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads tafseers_links.txt from the app assets, one entry per line, blank lines included. The
     * result array is built only after the whole file has been read, so an IOException at any
     * point returns an empty array, and then every list on this screen stays empty.
     */
    public static String[] createWhichArray(Context context) {

        String[] whichArray = new String[0];
        try (BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("tafseers_links.txt")))) {
            String line = br.readLine();
            ArrayList<String> arrayList = new ArrayList<>();
            while (line != null) {
                arrayList.add(line);
                line = br.readLine();
            }
            whichArray = new String[arrayList.size()];
            whichArray = arrayList.toArray(whichArray);
        } catch (IOException i) {
            i.printStackTrace();
        }
        return whichArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView, so this
        // is the first call.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        // When Night is non-zero, a dark theme is applied (the golden variant unless
        // NightGoldenMode is false) and the app's default night mode is forced on. Otherwise
        // ThemeColors is constructed for this activity. Either way the theme is set before
        // setContentView so the layout uses it.
        boolean NightGoldenMode = settings.getBoolean("NightGoldenMode", true);
        night = settings.getInt("Night", 0);
        if (night != 0) {
            if (NightGoldenMode) setTheme(R.style.DayNightDarkActionBar);
            else setTheme(R.style.DayNightDarkActionBarWhiteText);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout._tafsir_download);
        mContext = this;

        // The thread policy permits all operations on this thread, so the disk checks in
        // getFoundFileList and getView run on the main thread without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        whichArray = new String[0];
        whichArray =   createWhichArray (mContext);

        etSearchArabic = findViewById(R.id.etAutoComplete);
        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchArabic.setText(null);
                hideKeyboard(mContext, v);
                etSearchArabic.dismissDropDown();
            }
        });
        llSearchLayout = findViewById(R.id.llSearchLayout);
        llSearchLayout.setVisibility(View.GONE);
        ll2Linar = findViewById(R.id.ll2Linar);
        downloadPendigListView = findViewById(R.id.downloadPendigListView);


        // The title counts every asset line, whether or not the file is present locally.
        setTitle(Html.fromHtml("<small>" + "Tafseer Download: " + whichArray.length + " Database And PDF" + "</small>"));

        Handler handler = new Handler();
        // createSearchView runs two seconds after onCreate, on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createSearchView();
            }
        }, 2000);


        // Build order: the found list and its header come first, the header then goes into the
        // pending list, and the lower adapter is created afterwards and attached by
        // createDownListView.
        createUpperListViewArrayList(whichArray);

        //******************* SETTING UPPER LISTVIEW IN DOWNLOAD OK LISTVIEW
        setUpperListViewToDownListview();

        // Adapter for every asset line. getView draws one of three states per row: downloading
        // when the row equals RUNNINNG_DOWLOADING_POSITION, present when a local file exists, or
        // offering a download. Taps on the name, the status text, the icon or the download area
        // all go to downloadOrRead, and taps on the progress area cancel.
        adapter = new ArrayAdapter<String>(mContext, R.layout._tafseer_download_list_item, whichArray) {
            ViewHolder holder;

            // Cuts the line at its first dot and then removes up to two leading zeros: 007.x
            // becomes 7 and 012.x becomes 12. getView reads whichArray directly and does not call
            // this.
            public String getItem(int position) {
                String s = whichArray[position].replaceAll("\\..*", "");
                s = s.replaceAll("^0", "");
                s = s.replaceAll("^0", "");
                return s.trim();
            }

            // Rows are recycled, so every branch below sets the visibility of each state view
            // explicitly.
            public View getView(final int position, View rootView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (rootView == null) {
                    holder = new ViewHolder();
                    rootView = inflater.inflate(R.layout._tafseer_download_list_item, null);
                    holder.txtSuraNames = rootView.findViewById(R.id.txtSuraNames);
                    holder.txtDownloadOk = rootView.findViewById(R.id.txtDownloadOk);
                    holder.llItemMain = rootView.findViewById(R.id.llItemMain);
                    holder.lldownloading = rootView.findViewById(R.id.lldownloading);
                    holder.llbeforeDownload = rootView.findViewById(R.id.llbeforeDownload);
                    holder.circularProgressbar = rootView.findViewById(R.id.circularProgressbar);
                    holder.tvPercent = rootView.findViewById(R.id.tvPercent);
                    holder.lldownLaodStart = rootView.findViewById(R.id.lldownLaodStart);
                    holder.rlDownloading = rootView.findViewById(R.id.rlDownloading);
                    holder.imgDownloadOk = rootView.findViewById(R.id.imgDownloadOk);
                    rootView.setTag(holder);
                } else {
                    holder = (ViewHolder) rootView.getTag();
                }

                // Line format: link#size#dbName#displayName
                final String[] parts = whichArray[position].split("#");
                // Fields 0 to 3 are link, size, dbName and displayName, so each asset line needs
                // at least four #-fields.
                final String actualDbName = parts[2].trim();
                final String dbSize = parts[1].trim();
                final String diplayDbName = parts[3].trim();
                holder.txtSuraNames.setText(diplayDbName + "   " + "(" + dbSize + ")");
                String finalFolderName;
                // Same folder mapping as getAnyFolderName. The folder is passed to the download
                // task, which saves the file there.
                if (actualDbName.equalsIgnoreCase("tafheem_urdu")) {
                    finalFolderName = "UrduTafheem";
                } else if (actualDbName.equalsIgnoreCase("tafheem_english")) {
                    finalFolderName = "EnglishTafheem";
                } else if (actualDbName.equalsIgnoreCase("fezilalilquran")) {
                    finalFolderName = "Darsul_Quran";
                } else {
                    finalFolderName = "MoreTafseers";
                }

                //************************ IF EXISTS IN ANY FOLDER CHECK IN BOTH FOLDER
                File newFilePath = Common.checkMoreDbFilePath(mContext, actualDbName, actualDbName + ".db");
                // The file comes from Common.checkMoreDbFilePath; ibn_kathir_english is looked up
                // by its .json name instead of .db. The result is used without a null check.
                if (actualDbName.equalsIgnoreCase("ibn_kathir_english")) {
                    newFilePath = Common.checkMoreDbFilePath(mContext, actualDbName, actualDbName + ".json");
                }
                Log.i("newFilePath", "getView: " + newFilePath.toString());

                // The progress layout is hidden by default and is shown again below only for the
                // running row.
                holder.lldownloading.setVisibility(View.GONE);
                //************************ TAKING LINK AND CREATE LISTENER
                final String downloadLink = parts[0].trim();
                // All four tap targets run the same downloadOrRead call, which decides between
                // reading and downloading at tap time.
                holder.llbeforeDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadOrRead(downloadLink, finalFolderName, diplayDbName, actualDbName, dbSize, position);
                    }
                });
                holder.txtDownloadOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadOrRead(downloadLink, finalFolderName, diplayDbName, actualDbName, dbSize, position);
                    }
                });
                holder.txtSuraNames.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadOrRead(downloadLink, finalFolderName, diplayDbName, actualDbName, dbSize, position);
                    }
                });
                holder.imgDownloadOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadOrRead(downloadLink, finalFolderName, diplayDbName, actualDbName, dbSize, position);
                    }
                });
                //********************************if RUNNINNG_DOWLOADING_POSITION = MAIN POSITION SHOW DOWNLOADING INSTEAD OF MAIN PROGRESS
                    if (RUNNINNG_DOWLOADING_POSITION != -1 && RUNNINNG_DOWLOADING_POSITION == position) {
                        // Running row: drawing it clears the pending call position. An
                        // indeterminate spinner shows until a partial file exists; after that the
                        // bar shows the percentage of bytes on disk against the declared size.
                        DOWNLOAD_CALL_POSITION = -1;
                        holder.txtDownloadOk.setVisibility(View.VISIBLE);

                        holder.circularProgressbar.setIndeterminate(true);
                        holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.dark_purple2 ));
                        holder.lldownloading.setVisibility(View.VISIBLE);
                        holder.llbeforeDownload.setVisibility(View.GONE);
                        holder.imgDownloadOk.setVisibility(View.GONE);
                        holder.tvPercent.setText("");
                        if (newFilePath.exists()) {
                            long totalDownload = newFilePath.length();
                            int totalProgressPercent;
                            double lengthFileDouble = 0;
                            long mainDbSizeInLong = 0;
                            // The declared size is in megabytes. 12M takes the integer path, 12 ×
                            // 1024 × 1024 = 12582912 bytes; 2.5M fails isInteger and takes the
                            // double path, Math.round(2.5 × 1048576) = 2621440.
                            String dbSizeCopy = dbSize.replace("M", "");
                            if (isInteger(dbSizeCopy)) {
                                int mainDbSize = stringToInteger(dbSizeCopy);
                                String lengthFile = String.valueOf(mainDbSize * 1024 * 1024);
                                try {
                                    mainDbSizeInLong = Long.parseLong(lengthFile);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (isDouble(dbSizeCopy)) {
                                lengthFileDouble = stringToDouble(dbSizeCopy);
                                mainDbSizeInLong = Math.round(lengthFileDouble * 1024 * 1024);
                            }

                            Log.i("getView_tafseer", "lengthFileDouble: " + lengthFileDouble + "  mainDbSizeInLong: " + mainDbSizeInLong);
                            Log.i("getView_tafseer", "totalDownload: " + totalDownload);

                            try {
                                // The percentage is the file length over the expected bytes: a
                                // 6291456-byte partial file against 12M gives 50. longToInt throws
                                // for values beyond int range; the catch turns that into 0.
                                totalProgressPercent = (int) Math.round(((longToInt(totalDownload) / (double) longToInt(mainDbSizeInLong)) * 100));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i("getView_tafseer", "totalProgressPercent: exception:  " + e.getMessage());
                                totalProgressPercent = 0;
                            }
                            // A result of 0 is shown as 10, so the bar visibly starts.
                            if (totalProgressPercent == 0) {
                                totalProgressPercent = 10;
                            }

                            holder.circularProgressbar.setIndeterminate(false);
                            holder.circularProgressbar.setProgress(totalProgressPercent);
                            holder.tvPercent.setText("X" + "\n" + totalProgressPercent + "%");
                            holder.txtDownloadOk.setText("OK" + "/" + "\n" + Audio_Al_Quran_DownLoad.getStringSizeLengthFile(totalDownload));
                        }
                    } else {
                        // Not running: an existing file shows OK with its size in green and the
                        // done icon. The bundled tafheemul_quran shows only the icon. Anything
                        // else shows a blue Download label and the download area.
                        holder.lldownloading.setVisibility(View.GONE);
                        if (newFilePath.exists()) {
                            long totalDownload = newFilePath.length();
                            holder.txtDownloadOk.setText("OK" + "/" + Audio_Al_Quran_DownLoad.getStringSizeLengthFile(totalDownload));
                            holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.dark_green ));
                            holder.txtDownloadOk.setVisibility(View.VISIBLE);
                            holder.imgDownloadOk.setVisibility(View.VISIBLE);
                            holder.llbeforeDownload.setVisibility(View.GONE);
                        } else {
                            if (actualDbName.equalsIgnoreCase("tafheemul_quran")) {
                                Log.i("actualDbName", "LowerFileList: actualDbName:1 " + actualDbName+" Position: " + position);
                                holder.txtDownloadOk.setVisibility(View.GONE);
                                holder.imgDownloadOk.setVisibility(View.VISIBLE);
                                holder.llbeforeDownload.setVisibility(View.GONE);
                            } else {
                                holder.txtDownloadOk.setText("Download");
                                holder.txtDownloadOk.setVisibility(View.VISIBLE);
                                holder.imgDownloadOk.setVisibility(View.GONE);
                                holder.txtDownloadOk.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue ));
                                holder.llbeforeDownload.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                holder.lldownloading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDownload();
                    }
                });
                holder.rlDownloading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDownload();
                    }
                });
                return rootView;
            }
            // Central action for a lower-list tap. It refuses while a download is running, offers
            // READ NOW when checkAnyTafseer finds the tafseer, and otherwise asks for confirmation
            // of the download. Confirming with a connection records the row in both position
            // fields, redraws, and starts a new task with the link, folder, dbName, size without M
            // and position, in the order doInBackground reads them.
            public void downloadOrRead(final String downloadLink, final String finalFolderName, final String diplayDbName, final String actualDbName, final String dbSize, final  int position){

                if (IS_DOWNLOAD_RUNNING) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("Download Running")
                            .setMessage("Another Download is Running and is in Progress, Please Try again after" +
                                    "download Completed")
                            .setPositiveButton("OK", null)
                            .create().show();
                    return;
                }

                // A size that is not numeric makes this check throw before any dialog appears.
                if (checkAnyTafseer(actualDbName, dbSize)) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("READ: ")
                            .setMessage("\u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u099f\u09bf \u09aa\u09dc\u09be\u09b0 \u099c\u09a8\u09cd\u09af Read Now \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 ( \u09ac\u09c1\u0995 \u0986\u0987\u0995\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u098f\u09ac\u0982 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3 \u09a1\u09be\u09a8\u09c7 \u09ac\u09be\u09ae\u09c7 \u099f\u09c7\u09a8\u09c7 \u098f\u0995\u0987 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u098f\u0995\u09be\u09a7\u09bf\u0995 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u0993 \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u098f\u09b0 \u0995\u09bf\u09a4\u09be\u09ac \u09a6\u09c7\u0996\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8,  \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964 )" +
                                    " ")
                            .setPositiveButton("READ NOW", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(mContext,"Opening Tafseer...", Toast.LENGTH_SHORT ).show();
                                    // Same preference key rule as the upper list: fezilalilquran
                                    // is stored with an f suffix, so both lists read the same
                                    // flag.
                                    if (actualDbName.equalsIgnoreCase("fezilalilquran")) {
                                        editor.putBoolean(actualDbName + "f", true);
                                    } else {
                                        editor.putBoolean(actualDbName, true);
                                    }
                                    editor.apply();
                                    //**************** MOVE TO MAIN TAFSEER ACTIVITY
                                    Intent intent = new Intent(_More_Tafseer_Download.this, _More_Tafseer_Reading.class);
                                    intent.putExtra("TabLabel", diplayDbName);
                                    startActivity(intent);
                                }
                            })
                            .setNeutralButton("CANCEL", null)
                            .create().show();
                } else {
                    //************* Confirm the Download by showing Alert
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    new AlertDialog.Builder(mContext)
                            .setTitle("Download Confirm:")
                            .setMessage("Do you really want to download " + diplayDbName + " ?. File Size is " + dbSize)
                            .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Without a connection the confirmation ends with a toast and
                                    // no state changes.
                                    if (InternetConnection.checkConnection(mContext)) {
                                        DOWNLOAD_CALL_POSITION = position;
                                        RUNNINNG_DOWLOADING_POSITION = position;
                                        IS_DONLOAD_CANCELLED_PRESSED = false;
                                        ((BaseAdapter) adapter).notifyDataSetChanged();

                                        myDbdownload = new downloadAyahInBackGround();
                                        myDbdownload.execute(downloadLink, finalFolderName, actualDbName, dbSize.replace("M", ""), String.valueOf(position));
                                        return;

                                    } else {
                                        Toast.makeText(mContext, "Check Internet Connection, Then try again.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .setNeutralButton("Cancel", null)
                            .setNegativeButton("ShareLink", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ShareLink passes the raw download link to
                                    // PlaceholderFragment.copyText.
                                    PlaceholderFragment.copyText(mContext, downloadLink);
                                }
                            })
                            .create().show();
                }
            }

            class ViewHolder {
                TextView txtSuraNames;
                LinearLayout llItemMain, llbeforeDownload, lldownloading, lldownLaodStart;
                ProgressBar circularProgressbar;
                TextView txtDownloadOk;
                TextView tvPercent;
                RelativeLayout rlDownloading;
                ImageView imgDownloadOk;
            }
            // Resets every download flag and redraws before stopping the task, so the rows return
            // to their idle state at once. IS_DONLOAD_CANCELLED_PRESSED stays true, so the
            // completion message that the task's finally block still sends shows no success toast.
            private void cancelDownload() {
                IS_DOWNLOAD_RUNNING = false;
                IS_DONLOAD_CANCELLED_PRESSED = true;
                RUNNINNG_DOWLOADING_POSITION = -1;
                DOWNLOAD_CALL_POSITION = -1;
                ((BaseAdapter) adapter).notifyDataSetChanged();
                if (myDbdownload != null) myDbdownload.cancel();
                Toast.makeText(mContext, "Download Cancelled", Toast.LENGTH_SHORT).show();
            }

        };
        createDownListView();


        // *************************** INITIALIZE THE DOWNLOAD FROM INSIDE APP
        if (getIntent() != null && getIntent().getStringExtra("actualDbName") != null) {
            // Another screen can start a download here by passing the actualDbName, downloadLink,
            // dbSize, position and folderName extras. position has to parse as an int or
            // Integer.parseInt throws. dbSize has to be a bare number for the content-length
            // fallback in doInBackground: a value such as 12M parses as neither int nor double, so
            // the default of 15 is used.
            String actualDbName = getIntent().getStringExtra("actualDbName");
            String downloadLink = getIntent().getStringExtra("downloadLink");
            String dbSize = getIntent().getStringExtra("dbSize");
            String position = getIntent().getStringExtra("position");
            String folderName = getIntent().getStringExtra("folderName");
            myDbdownload = new downloadAyahInBackGround();

            final  int positionInt =  Integer.parseInt(position);
            // The row is marked as running and scrolled to once the list processes its queue, and
            // the same marking is repeated two seconds later.
            downloadPendigListView.post(new Runnable() {
                @Override
                public void run() {
                    RUNNINNG_DOWLOADING_POSITION = positionInt;
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    downloadPendigListView.setSelection(positionInt);
                }
            });

            Handler handlerS = new Handler();
            handlerS.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RUNNINNG_DOWLOADING_POSITION = positionInt;
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    downloadPendigListView.setSelection(positionInt);
                }
            }, 2000);

            // Same argument order as the call in downloadOrRead.
            myDbdownload.execute(downloadLink, folderName, actualDbName, dbSize, position);
        }

    }

    /**
     * Rebuilds the found list after a delete and selects the row above the one removed.
     */
    void deleteFromUpperListViewAgain(int postion) {
        updateUpperListView();
        downloadOkListView.setSelection(postion - 1);
    }
    /**
     * Rebuilds foundFileList from disk, replaces the nested adapter and recomputes its height.
     * updateListViewHeight sets an explicit size, so without the recomputation a list that gained
     * or lost rows would be clipped or left with empty space.
     */
    void updateUpperListView() {
        foundFileList = getFoundFileList(whichArray);
        createUpperAdapter(foundFileList);
        downloadOkListView.setAdapter(okAdapter);
        downloadOkListView.setDividerHeight(0);
        ((BaseAdapter) okAdapter).notifyDataSetChanged();
        updateListViewHeight(downloadOkListView);
    }

    /**
     * Used after a finished download, so the new file appears in the found list and its row leaves
     * the download state.
     */
    void updateAllListviewAgain() {
        updateUpperListView();
        ((BaseAdapter) adapter).notifyDataSetChanged();
        ((BaseAdapter) okAdapter).notifyDataSetChanged();
    }

    /**
     * Opens the reading screen without a TabLabel extra.
     */
    public void openTafsir() {
        Intent intent = new Intent(this, _More_Tafseer_Reading.class);
        startActivity(intent);
        return;
    }


    @Override
    protected void onResume() {
        // The screen is kept on whenever this activity is resumed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
        IS_ACTIVITY_RUNNING = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag stays true when the activity is paused or stopped, so the task keeps posting
        // results while the screen is in the background.
        IS_ACTIVITY_RUNNING = true;
    }

    @Override
    protected void onStop() {
        IS_ACTIVITY_RUNNING = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only destruction clears the flag; after that the task posts no more handler messages.
        IS_ACTIVITY_RUNNING = false;
        super.onDestroy();
    }

    /**
     * Downloads one file on a worker thread. The arguments are h[0] link, h[1] folder name, h[2]
     * dbName, h[3] size in megabytes as a bare number, and h[4] lower-list position. Bytes are
     * streamed to disk in 1024-byte chunks. Results reach the UI only through myHandler: 1 on a
     * transfer error, 2 once the input stream is closed, and 7 when closing fails.
     */
    public class downloadAyahInBackGround extends AsyncTask<String, Integer, Void> {

        HttpURLConnection myConnection;
        /**
         * Content-Length of the response, or the fallback size from h[3] when the server sends
         * none.
         */
        int lengthOfFile = 0;
        String TAG = "AsyncDownload";
        InputStream myInput ;
        FileOutputStream myOutput;
        /** The file being written, deleted again when the transfer fails or is cancelled. */
        File myFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(mContext, "Download Starting Inshallah...Please wait ...", Toast.LENGTH_LONG).show();
        }

        /**
         * Besides cancel(true), it disconnects and closes both streams, so the worker's next read
         * or write on them fails instead of continuing the copy.
         */
        public void cancel() {
            this.cancel(true);
            try {
                if (myConnection != null) {
                    myConnection.disconnect();
                }
                if (myOutput != null) {
                    myOutput.close();
                }
                if (myInput != null) {
                    myInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        /**
         * Runs on the main thread. The megabyte figures are only logged; the visible percentage
         * comes from getView reading the length of the partial file, so each update just redraws
         * the lower list.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            DecimalFormat df = new DecimalFormat("0.00");
            double lengthFileKB = lengthOfFile;
            double v = (lengthFileKB / (1024.0 * 1024.0));
            String mbDownload = df.format(v);
            long downloadLengthMB = (progress[0] * lengthOfFile) / 100;
            String stringSizeLengthFile = Audio_Al_Quran_DownLoad.getStringSizeLengthFile(downloadLengthMB);
            Log.i(TAG, "onProgressUpdate: Downloaded : " + stringSizeLengthFile);
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(final String... h) {
            // Set on the worker thread. The UI reads it whenever a row, the menu or the back
            // button is used.
            IS_DOWNLOAD_RUNNING = true;
            try {
                // Without write permission, message 17 is posted, which the handler ignores, and
                // the download still goes ahead.
                if (ContextCompat.checkSelfPermission(_More_Tafseer_Download.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED)) {
                    new URL("http://cdn.alquran.cloud/media/audio/ayah/ar.abdurrahmaansudais/1");
                } else if(IS_ACTIVITY_RUNNING) {
                        myHandler.sendEmptyMessage(17);
                }
                URL url = new URL(h[0]);
                myConnection = (HttpURLConnection) url.openConnection();
                myConnection.setRequestMethod("GET");
                myConnection.setRequestProperty("User-agent", "Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");
                myConnection.connect();
                statusCode = myConnection.getResponseCode();
                Log.i(TAG, "doInBackground: 0 respose:  " + statusCode);
                // One Location redirect is followed for 302, 301, 502 or 405 responses. The code
                // of the second response is not checked before its body is read.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode ==  HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_BAD_GATEWAY || statusCode==  HttpURLConnection.HTTP_BAD_METHOD) {

                    String newUrl = myConnection.getHeaderField("Location");
                    url = new URL(newUrl);
                    myConnection.disconnect();
                    myConnection = (HttpURLConnection) url.openConnection();
                    myConnection.setRequestMethod("GET");
                    myConnection.setRequestProperty("User-agent", "Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");
                    myConnection.connect();
                    Log.i(TAG, "doInBackground: 1 " + statusCode);
                }
                Environment.getExternalStorageDirectory();
                //**************OPEN THE TARGET FOLDER
                File f = Common.secondFolderPath(h[1]);
                // The target folder comes from Common.secondFolderPath and is created, with its
                // parents, when it is missing.
                if (!f.exists()) {
                    f.mkdirs();
                }
                //****************** CHANGE THE FILENAME FOR .PDF FILES
                if ((h[2].toLowerCase()).contains((".pdf").toLowerCase())) {
                    // PDF names already carry their extension. All other files get .db, matching
                    // the name-plus-.db path that getFoundFileList and getAnyTafsirFilePath try
                    // first.
                    myOutput = new FileOutputStream(myFile = new File(f, h[2]));
                } else {
                    myOutput = new FileOutputStream(myFile = new File(f, h[2] + ".db"));
                }
                // Input stream to read file
                myInput = myConnection.getInputStream();
                new BufferedInputStream(myInput);

                // getting file length
                long total = 0;
                // getContentLength returns -1 when the server does not report a size.
                lengthOfFile = myConnection.getContentLength();
                Log.i(TAG, "doInBackground: length from connection :  " + lengthOfFile);
                // Without a reported length, the declared size from h[3] is used: 12 stays 12, 2.5
                // rounds to 3, below 1 counts as 1, and anything that parses as neither keeps 15.
                if (lengthOfFile <= 0) {
                    String string = h[3];
                    int mainDbSize = 15;
                    if (isInteger(string)) {
                        mainDbSize = stringToInteger(string);
                    } else if (isDouble(string)) {
                        double v = stringToDouble(string);
                        mainDbSize  = (int) Math.round(v);
                    }
                    Log.i(TAG, "doInBackground: length Readymade :  " +mainDbSize);
                    lengthOfFile = Math.max(mainDbSize, 1);
                }

                // created buffer byte array to hold the data
                byte[] buffer = new byte[1024];
                // Each pass copies at most 1024 bytes; length holds how many were actually read.
                int length;
                // read returns -1 at end of stream, which ends the loop. Each chunk marks the row
                // as running again, publishes a percentage of lengthOfFile and is then written to
                // the file.
                while ((length = myInput.read(buffer)) > 0) {
                    RUNNINNG_DOWLOADING_POSITION = Integer.parseInt(h[4]);
                    total += length;
                    publishProgress((int) (total * 100 / lengthOfFile));
                    myOutput.write(buffer, 0, length);
                }
                //**************** AFTER SUCCESSFULLY DOWNLAD SAVE INFORMATION IN PREFERENCE THAT THE FILE IS DOWNLOADED
                editor.putBoolean(h[2], true);
                // Reached only after the whole stream has been copied. The flag is stored under
                // the plain dbName from h[2].
                editor.apply();

                 return null;
            } catch (MalformedURLException e) {
                Log.i(TAG, "doInBackground: malformedUrl: " + e.getMessage());
                e.printStackTrace();
                // Error paths post message 1, which resets the download state and reports the
                // failure. Once the file is opened, a failure deletes the part written.
                if (IS_ACTIVITY_RUNNING) myHandler.sendEmptyMessage(1);
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.i(TAG, "doInBackground: FileNotFound "+e.getMessage());
                if (myFile != null) myFile.delete();
                if (IS_ACTIVITY_RUNNING) myHandler.sendEmptyMessage(1);
                return null;
            } catch (ProtocolException e) {
                Log.i(TAG, "doInBackground: protocolException"+e.getMessage());
                e.printStackTrace();
                if (IS_ACTIVITY_RUNNING) myHandler.sendEmptyMessage(1);
                return null;
            } catch (IOException io ) {
                Log.i(TAG, "doInBackground: "+io.getMessage() );
                io.printStackTrace();
                if (myFile != null) myFile.delete();
                if (IS_ACTIVITY_RUNNING) myHandler.sendEmptyMessage(1);
                return null;

            } finally {
                // Always runs, after success, error or cancel. Closing the input stream records
                // the position and posts message 2, so a transfer that failed after its stream was
                // opened posts 1 and then 2. A failure while closing posts 7.
                try {
                    {
                        if (myOutput != null) {
                            myOutput.close();
                            Log.i(TAG, "doInBackground: f.close");
                        }
                        if (myInput != null) {
                            myInput.close();
                            DOWNLOADED_POSITION_NUMBER = Integer.parseInt(h[4]);
                            if (IS_ACTIVITY_RUNNING) myHandler.sendEmptyMessage(2);

                            Log.i(TAG, "doInBackground: in.close");
                        }
                    }
                } catch (IOException i) {
                    i.printStackTrace();
                    Log.i(TAG, "doInBackground: closeException: " + i.getMessage());
                    if (IS_ACTIVITY_RUNNING) myHandler.sendEmptyMessage(7);
                }
            }
        }
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views. The worker thread reaches the UI only through these message codes.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Clears the running state; a pending cancel turns into a toast and the cancel
                // flag is consumed.
                case 0:
                    IS_DOWNLOAD_RUNNING = false;
                    if (IS_DONLOAD_CANCELLED_PRESSED) {
                        IS_DONLOAD_CANCELLED_PRESSED = false;
                        Toast.makeText(mContext, "Download Cancelled", Toast.LENGTH_SHORT).show();
                    }
                    RUNNINNG_DOWLOADING_POSITION = -1;
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    break;
                // Error: clears all download state and sets the cancelled flag, so a following
                // message 2 shows no completion toast.
                case 1:
                    IS_DOWNLOAD_RUNNING = false;
                    IS_DONLOAD_CANCELLED_PRESSED = true;
                    RUNNINNG_DOWLOADING_POSITION = -1;
                    DOWNLOAD_CALL_POSITION = -1;
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    Toast.makeText(mContext, "Something Went Wrong.....Download Cancelled", Toast.LENGTH_SHORT).show();
                    break;
                // End of a transfer: the success toast is skipped when a cancel or an error set
                // the cancelled flag. Both lists are then rebuilt, so a finished file moves into
                // the found list.
                case 2:
                    IS_DOWNLOAD_RUNNING = false;
                    if (!IS_DONLOAD_CANCELLED_PRESSED) {  // IF DONLOAD CANCELLED PRESSED DOES NOT SHOW THE TOAST THAT DOWSNLOAD COMPLETE
                        Toast.makeText(mContext, "Alhamdulillah, Download Completed. See Download Complete List", Toast.LENGTH_LONG).show();
                    }
                    RUNNINNG_DOWLOADING_POSITION = -1;
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    updateAllListviewAgain();
                    break;
                // Clears only the running flag and redraws, leaving the positions as they are.
                case 3:
                    IS_DOWNLOAD_RUNNING = false;
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    break;
                // Failure while closing the streams, handled the same way as message 1.
                case 7:
                    IS_DOWNLOAD_RUNNING = false;
                    IS_DONLOAD_CANCELLED_PRESSED = true;
                    RUNNINNG_DOWLOADING_POSITION = -1;
                    DOWNLOAD_CALL_POSITION = -1;
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                    Toast.makeText(mContext, "Something Went Wrong.....Download Cancelled", Toast.LENGTH_SHORT).show();

                    break;
                // Posted when write permission is missing; nothing is done here.
                case 17:
                    break;
            }
        }

    };


    /**
     * Returns the int value, or 0 for null, empty or non-integer text: 12 gives 12, 12.5 gives 0.
     */
    public static int stringToInteger(String str) {
        int outputInt = 0;
        if (!TextUtils.isEmpty(str)) {
            if (isInteger(str)) {
                outputInt = Integer.parseInt(str);
            }
        }
        return outputInt;
    }

    /**
     * Returns the double value, or 0 for null, empty or unparsable text: 2.5 gives 2.5.
     * TextUtils.isEmpty screens out null before isDouble sees it.
     */
    public static double stringToDouble(String str) {
        double outputInt = 0;
        if (!TextUtils.isEmpty(str)) {
            if (isDouble(str)) {
                outputInt = Double.parseDouble(str);
            }
        }
        return outputInt;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well, so null yields false; values
     * outside int range also yield false.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Whole numbers pass too, so callers try isInteger first. Double.parseDouble throws
     * NullPointerException on null, and that exception is not caught here.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Same test using Float.parseFloat; like isDouble, it throws on null instead of returning
     * false.
     */
    public static boolean isFloat(String str) {
        try {
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Narrows a long only when it fits in an int; otherwise it throws IllegalArgumentException,
     * which getView catches and turns into a zero percentage.
     */
    public static int longToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException
                    (l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    /**
     * Asks the input method to hide the keyboard twice: once with the view's own window token and
     * once with the application window token.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
}
