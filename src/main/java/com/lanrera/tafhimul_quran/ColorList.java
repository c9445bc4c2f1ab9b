/*
 * Shows a growing list of random colors and a list of saved colors, and opens an editor dialog
 * where a color can be darkened, changed per channel, applied, previewed or saved. The activity
 * fills listColor with ColorAdapter rows; when the user nears the end, AddColorToColorList builds
 * more colors off the UI thread and appends them on it. Saving runs as a chain of threads:
 * ColorListFromExternal reads the JSON string array in Color_List/colorlist/SavedColorList,
 * prepends the new color and hands the JSON to saveFilesToExternal, which writes it and then
 * starts a fresh ColorListFromExternal to show the file again. populateColorDialog is static and
 * takes any Context, so the runtime type of that Context decides which buttons show and what they
 * do.
 */
package com.lanrera.tafhimul_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanrera.tafhimul_quran.Common.Common;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorList extends AppCompatActivity {
    /**
     * Theme color read in onCreate before the list is built; when non-zero, createRandomColorList
     * puts it first, so the current theme color is row 1.
     */
    int alreadyPreviousThemeColor;
    /**
     * Background reader for the saved-colors file; isForSave chooses between only showing the file
     * and also prepending forSavingColor and writing it back. The file must be non-null because
     * the constructor logs it; fileExists never returns null.
     */
    public class ColorListFromExternal extends Thread {
        List<String> colorListString;
        String filename;
        File fileAlreadyFound;
        boolean isForSave;
        /**
         * Color int placed at the front of the saved list; used only when isForSave is true.
         */
        int forSavingColor;

        public ColorListFromExternal(String filename, File fileAlreadyFound, boolean isForSave, int forSavingColor) {
            this.fileAlreadyFound = fileAlreadyFound;
            this.filename = filename;
            this.isForSave = isForSave;
            this.forSavingColor = forSavingColor;
            Log.i(TAG, "ColorListFromExternal: filePath: " + this.fileAlreadyFound.toString());
        }

        @Override
        public void run() {
            super.run();
            // Raw text lines as read go to readColorList, for externalColorList; readColorIntList
            // gets the parsed colors. Both are new on each run and reach the activity only through
            // the UI-thread block below.
            final ArrayList<String> readColorList = new ArrayList<>();
            final ArrayList<Integer> readColorIntList = new ArrayList<>();
            colorListString = new ArrayList<>();
            // try-with-resources closes the reader on every exit. When fileExists returned its
            // "noFile" placeholder, opening it normally throws FileNotFoundException, caught
            // below, which leaves both lists empty and colorListString as the empty list created
            // above.
            try (BufferedReader br = new BufferedReader(new FileReader(fileAlreadyFound))) {
                Log.i(TAG, "run: fileAlreadyFound " + fileAlreadyFound.toString());
                while (true) {
                    Log.i(TAG, "run: while called");
                    String mylines = br.readLine();
                    if (mylines == null) {
                        break;
                    }
                    try {
                        Log.i(TAG, "run: myline " + mylines);
                        colorListString.add(mylines);
                        readColorList.add(mylines);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Log.i(TAG, "run: exception: " + e.toString());
                    }
                }
                Log.i(TAG, "run: while Finished");
                // The file holds one JSON array that may span several lines, so the lines are
                // joined with no separator before parsing. Example: a file containing
                // ["-65536","-16711936"] parses to two strings.
                String mString = TextUtils.join("", colorListString);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type ArrayList<String> at
                // runtime so Gson can build a list of strings.
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                List<String> list2 = gson.fromJson(mString, type);
                colorListString = list2 != null ? list2 : new ArrayList<String>();
                // If the file is empty, the JSON parse yields null and an empty list is used
                // instead, so the UI update is still posted.
                for (int i = 0; i < colorListString.size(); i++) {
                    try {
                        // Each entry is a signed ARGB int in decimal; Color.rgb(255, 0, 0) is
                        // stored as "-65536" and parses back to the same int. Entries that are not
                        // integers are skipped, so there can be fewer rows than JSON entries.
                        readColorIntList.add(Integer.valueOf(Integer.parseInt(colorListString.get(i))));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(TAG, "run: externalColorIntList : " + readColorIntList.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // All view and field updates run on the UI thread, so externalColorList and
            // externalColorIntList are only replaced there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOutputText.setText("Saved Color List");
                    setTitle("Saved Color List");
                    externalColorList = readColorList;
                    externalColorIntList = readColorIntList;
                    // The saved list is shown only when at least one color parsed. An empty or
                    // missing file shows a toast instead, except during a save, where the reload
                    // after writing shows the new color.
                    if (externalColorIntList != null && externalColorIntList.size() > 0) {
                        if (colorAdapterFromExternal != null) {
                            // Clearing the old adapter empties the list it was built on, the
                            // previous externalColorIntList, not the new one assigned above.
                            colorAdapterFromExternal.clear();
                        }
                        listColorExternal.setAdapter(null);
                        // Built with isFromExternal true, so scrolling the saved list never starts
                        // AddColorToColorList.
                        colorAdapterFromExternal = new ColorAdapter(mContext, R.layout.color_list_item, externalColorIntList, true);
                        listColorExternal.setAdapter(colorAdapterFromExternal);
                        listColorExternal.setVisibility(View.VISIBLE);
                        listColor.setVisibility(View.GONE);
                    } else if (!isForSave) {
                        Toast.makeText(mContext, "You Have Not Any Saved Color Yet. ", Toast.LENGTH_SHORT).show();
                    }
                    // The save uses colorListString, the parsed strings, or the empty list when
                    // the file was missing. Example: existing ["-65536"] and forSavingColor
                    // -16711936 give ["-16711936","-65536"], newest first.
                    if (isForSave) {
                        colorListString.add(0, String.valueOf(forSavingColor));
                        String grandJson = new Gson().toJson(colorListString);
                        // The write runs on its own thread; nothing is re-read here because
                        // saveFilesToExternal starts its own reader once the write returns.
                        new saveFilesToExternal(grandJson, "SavedColorList").start();
                    }
                }
            });
        }
    }

    /**
     * Writes a JSON string to <fileName>.txt in the color list folder off the UI thread, then
     * reloads the saved list so it shows what was written.
     */
    class saveFilesToExternal extends Thread {
        String fileName;
        String jsonString;

        saveFilesToExternal(String jsonString, String fileName) {
            this.jsonString = jsonString;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            super.run();
            writeJsonFileToExternal(this.jsonString, this.fileName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reload starts only after writeJsonFileToExternal has returned, so it
                    // reads the new contents; isForSave is false so it does not save again.
                    new ColorListFromExternal("SavedColorList", ColorList.fileExists("SavedColorList"), false, 0).start();
                }
            });
        }
    }

    Context mContext;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    int night;
    /**
     * Resolves a saved-list file in commonDir/Color_List/colorlist, creating each missing folder;
     * mkdir makes one level at a time, so parents are created first. It tries mFileName plus
     * ".txt", then mFileName alone, and if neither exists it returns a relative File named
     * "noFile" rather than null.
     */
    public static File fileExists(String mFileName) {
        File mCommonFolder = Common.commonDir();
        if (!mCommonFolder.exists()) {
            mCommonFolder.mkdir();
        }
        File mColorListFolder = new File(mCommonFolder + "/Color_List");
        if (!mColorListFolder.exists()) {
            mColorListFolder.mkdir();
        }
        File mPretTimeFile = new File(mColorListFolder + "/colorlist");
        if (!mPretTimeFile.exists()) {
            mPretTimeFile.mkdir();
        }
        File mSelectablePrayerTimeFile = new File(mPretTimeFile, mFileName + ".txt");
        if (!mSelectablePrayerTimeFile.exists()) {
            mSelectablePrayerTimeFile = new File(mPretTimeFile, mFileName);
        }
        if (mSelectablePrayerTimeFile.exists()) {
            return mSelectablePrayerTimeFile;
        }
        return new File("noFile");
    }

    /**
     * Color offered again by the row chooser; 0 means none. It is set only on the recreate path in
     * onCreate, and row clicks show the three-way chooser only when it is non-zero.
     */
    int previewColor = 0;
    boolean isFromRecreate = false;

    Button btnReActivate, btnRefresh, btnSavedList;
    TextView mOutputText;
    ListView listColor;
    ListView listColorExternal;
    ColorAdapter colorAdapterInActivity;
    ColorAdapter colorAdapterFromExternal;

    /**
     * Parsed saved colors backing colorAdapterFromExternal; replaced on each read of the file
     * rather than edited.
     */
    ArrayList<Integer> externalColorIntList;
    /**
     * The raw lines of the saved file as read, not the parsed entries.
     */
    ArrayList<String> externalColorList;


    @SuppressLint({"SetTextI18n", "CutPasteId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = settings.edit();
        night = settings.getInt("Night", 0);
        // The theme is set up before setContentView. With a RECREATE_DATA extra, ThemeColors is
        // built with true and the extra is removed from this intent; otherwise it is built with
        // false.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("RECREATE_DATA")!=null){
                new ThemeColors(this, true);
                getIntent().removeExtra("RECREATE_DATA");
                isFromRecreate = true;
            }else {
                new ThemeColors(this, false);
            }
        }else {
            new ThemeColors(this, false);
        }

        setContentView(R.layout.color_list);
        mContext = this;
        // Read after the theme is set up and before createRandomColorList, which places it at the
        // top of the list.
        alreadyPreviousThemeColor = ThemeColors.GetThemeColor(this);

        mOutputText = findViewById(R.id.mOutputText);
        btnReActivate = findViewById(R.id.btnReActivate);
        btnReActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recreate();
            }
        });

        btnRefresh = findViewById(R.id.btnRefresh);
        btnSavedList = findViewById(R.id.btnSavedList);
        listColorExternal = findViewById(R.id.listColorExternal);
        listColor = findViewById(R.id.listColor);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                listColor.setVisibility(View.VISIBLE);
                listColorExternal.setVisibility(View.GONE);
                mOutputText.setText("Theme color List");
                setTitle("Theme color List");
            }
        });
        btnSavedList.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                listColor.setVisibility(View.GONE);
                listColorExternal.setVisibility(View.VISIBLE);
                mOutputText.setText("Saved Color List");
                setTitle("Saved Color List");
                // The saved list is re-read from the file on each press, so it includes saves made
                // since the last read.
                new ColorListFromExternal("SavedColorList", fileExists("SavedColorList"), false, 0).start();
            }
        });

        // Also makes listColor visible and hides the saved list before the title is set.
        createRandomColorList();
        mOutputText.setText("Theme color List");
        setTitle("Theme color List");

        // After a creation that carried RECREATE_DATA, the editor reopens after 1000 ms on
        // ThemeColors.GetOnlyTestThemeColor, and previewColor keeps that value so later row clicks
        // offer the chooser.
        if (isFromRecreate){
            isFromRecreate = false;
            previewColor = ThemeColors.GetOnlyTestThemeColor(mContext);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    populateColorDialog(previewColor, mContext, null);
                }
            },1000);
        }
        // A color sent in the ColorForSave extra, as the dialog's Save button does, is saved 100
        // ms after creation; the extra is removed first so it is saved once. 0 stands for "no
        // extra", so a color whose int value is 0 is never saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent() != null && getIntent().getIntExtra("ColorForSave", 0) != 0) {
                    int colorForSave = getIntent().getIntExtra("ColorForSave", 0);
                    getIntent().removeExtra("ColorForSave");
                    saveColorToExternal(colorForSave);
                }
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the saved list for the theme list; only from the theme list does it go
        // back and then start _StartActivity.
        if (listColorExternal.getVisibility() == View.VISIBLE) {
            listColor.setVisibility(View.VISIBLE);
            listColorExternal.setVisibility(View.GONE);
            mOutputText.setText("Theme color List");
            setTitle("Theme color List");
        } else {
            super.onBackPressed();
            startActivity(new Intent(this, _StartActivity.class));
        }
    }

    String TAG = "ListColor";

    @SuppressLint("SetTextI18n")
    public void createRandomColorList() {
        int createdBySerial = 201;
        int[] myRandomColorArray = new int[createdBySerial];
        for (int i = 0; i < createdBySerial; i++) {
            myRandomColorArray[i] = Color.rgb(new Random().nextInt(255), new Random().nextInt(255), new Random().nextInt(255));
        }

        List<Integer> mcolorIntList = new ArrayList<Integer>(createdBySerial);
        if (alreadyPreviousThemeColor!=0){
            mcolorIntList.add(alreadyPreviousThemeColor);
        }
        for (int j = 0; j < createdBySerial; j++) {
            mcolorIntList.add(myRandomColorArray[j]);
        }

        Log.i(TAG, "createRandomColorArray: " + Arrays.toString(myRandomColorArray));
        Log.i(TAG, "createRandomColorList: " + mcolorIntList.toString());

        // The previous adapter is emptied and detached before the new one is set.
        if (colorAdapterInActivity != null) {
            colorAdapterInActivity.clear();
        }
        listColor.setAdapter(null);
        listColor.setVisibility(View.VISIBLE);
        listColorExternal.setVisibility(View.GONE);
        // isFromExternal false makes this adapter grow on scroll, and the list built here is the
        // one AddColorToColorList later appends to.
        colorAdapterInActivity = new ColorAdapter(mContext, R.layout.color_list_item, mcolorIntList, false);
        listColor.setAdapter(colorAdapterInActivity);
    }

    @SuppressLint("SetTextI18n")
    class AddColorToColorList extends Thread {
        List<Integer> colorIntList;
        Context mContext;

        public AddColorToColorList(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void run() {
            super.run();
            int addingColorSerial = 201;
            int[] myRandomColorArray = new int[addingColorSerial];
            for (int i = 0; i < addingColorSerial; i++) {
                myRandomColorArray[i] = Color.rgb(new Random().nextInt(255), new Random().nextInt(255), new Random().nextInt(255));
            }

            colorIntList = new ArrayList<Integer>(addingColorSerial);
            for (int j = 0; j < addingColorSerial; j++) {
                colorIntList.add(myRandomColorArray[j]);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Appending also brings back the theme list view and title, even if the saved
                    // list was showing when the thread finished.
                    mOutputText.setText("Theme color List");
                    setTitle("Theme color List");
                    if (colorIntList.size() > 0) {
                        for (int i = 0; i < colorIntList.size(); i++) {
                            // colorAdapterInActivity is read when this block runs, so the colors
                            // go to whichever adapter is current at that moment.
                            colorAdapterInActivity.add(colorIntList.get(i));
                        }
                    }
                    colorAdapterInActivity.notifyDataSetChanged();
                    listColor.setVisibility(View.VISIBLE);
                    listColorExternal.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Scales R, G and B by factor, rounds, and caps each at 255, keeping alpha. Example: rgb(200,
     * 100, 50) with factor 0.5 gives (100, 50, 25) and with 1.5 gives (255, 150, 75); factor 1.0
     * returns the same color and 0 gives black.
     */
    public static int manipulateColorDarker(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * Replaces one channel, chosen by colorCode ignoring case, with factor as an absolute value
     * rather than scaling it. Example: rgb(10, 20, 30) with factor 200 and "green" gives rgb(10,
     * 200, 30); any other colorCode returns color unchanged.
     */
    public static int manipulateColor(int color, int factor, String colorCode) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (colorCode.equalsIgnoreCase("red")) {
            return Color.argb(a,
                    factor,
                    g,
                    b);

        }
        if (colorCode.equalsIgnoreCase("green")) {
            return Color.argb(a,
                    r,
                    factor,
                    b);

        }
        if (colorCode.equalsIgnoreCase("blue")) {
            return Color.argb(a,
                    r,
                    g,
                    factor);

        } else {
            return color;
        }
    }

    /**
     * Multiplies alpha by factor and truncates, keeping RGB. Example: alpha 255 with factor 0.5
     * gives 127.
     */
    public static int manipulateColorAlpha(int color, float factor) {
        int a = Color.alpha(color);
        int alpha = (int) (a * factor);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha,
                r,
                g,
                b);
    }


    /**
     * Renders one row per color int, with the serial and value as text and the color as
     * background. isFromExternal marks the saved-list adapter, which does not grow on scroll.
     */
    class ColorAdapter extends ArrayAdapter<Integer> {
        boolean isFromExternal;
        Context mContext;
        ArrayList<Integer> duaParamList;
        int resource;
        ViewHolder holder;

        public ColorAdapter(Context mContext, int resource, List<Integer> objects, boolean isFromExternal) {
            super(mContext, resource, objects);
            this.mContext = mContext;
            this.resource = resource;
            // objects must be an ArrayList, as both callers pass; duaParamList is the same list
            // object the ArrayAdapter holds, so colors appended with add() are also read through
            // it.
            this.duaParamList = (ArrayList<Integer>) objects;
            this.isFromExternal = isFromExternal;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are recycled: a new view gets a holder stored as its tag, and a reused view
            // gets its holder back from the tag.
            if (convertView == null) {
                convertView = inf.inflate(R.layout.color_list_item, null);
                holder = new ViewHolder();
                holder.txtColor = convertView.findViewById(R.id.txtColor);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Append more random colors when scrolling near the end of the list
            if (!isFromExternal) {
                if (colorAdapterInActivity != null) {
                    // Growth starts exactly when the row 30 from the end is bound. Example: with
                    // 202 colors this is position 172; after 201 more are appended, the next
                    // trigger is at 373.
                    if (position == (colorAdapterInActivity.getCount() - 30)) {
                        new AddColorToColorList(mContext).start();
                    }
                }
            }

            // Serial is 1-based; the value is the signed color int, for example -65536 for pure
            // red.
            holder.txtColor.setText("Serial: " + (position + 1) + ",  Value: " + String.valueOf(duaParamList.get((position))));
            holder.txtColor.setTextColor(ContextCompat.getColor(mContext, R.color.white_exact));
            holder.txtColor.setBackgroundColor(duaParamList.get(position));
            // Taken per bind, so the click opens this row's color even after the view is reused
            // for another position.
            int intColor = duaParamList.get(position);
            holder.txtColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a preview color set, the click offers this row's color, the preview
                    // color again, or recreate(); the new instance starts with previewColor at 0
                    // unless its intent carries RECREATE_DATA. Without a preview color the editor
                    // opens directly.
                    if (previewColor != 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        CharSequence[] charSequences = new CharSequence[3];
                        charSequences[0] = "This  Color";
                        charSequences[1] = "Previous Preview Color";
                        charSequences[2] = "Reset Preview";
                        builder.setItems(charSequences, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        populateColorDialog(intColor, mContext, null);
                                        break;
                                    case 1:
                                        populateColorDialog(previewColor, mContext, null);
                                        break;
                                    case 2:
                                        recreate();
                                        break;
                                }
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        populateColorDialog(intColor, mContext, null);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView txtColor;
        }
    }


    /**
     * Starts the read-then-write chain: the file is read, colorToSave is prepended, and the result
     * is written and then shown.
     */
    public void saveColorToExternal(int colorToSave) {
        new ColorListFromExternal("SavedColorList", fileExists("SavedColorList"), true, colorToSave).start();
    }

    /**
     * Builds the same folder chain as fileExists, then overwrites <fileName>.txt with the JSON
     * text, creating it if needed. Errors are only printed, so the reload that follows shows
     * whatever the file held before.
     */
    private void writeJsonFileToExternal(String jsonFileString, String fileName) {
        File mCommonFolder = Common.commonDir();
        if (!mCommonFolder.exists()) {
            mCommonFolder.mkdir();
        }
        File mColorListFolder = new File(mCommonFolder + "/Color_List");
        if (!mColorListFolder.exists()) {
            mColorListFolder.mkdir();
        }
        File mColorListFile = new File(mColorListFolder + "/colorlist");
        if (!mColorListFile.exists()) {
            mColorListFile.mkdir();
        }

        File mDuaFile = new File(mColorListFile, fileName + ".txt");
        try (FileOutputStream oFile = new FileOutputStream(mDuaFile)) {
            oFile.write(jsonFileString.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the "Night" preference to 0, writing only when it is not already 0.
     */
    public static void removeNightMode(Context mContext) {
        SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor1 = settings1.edit();
        int mNight = settings1.getInt("Night", 0);
        if (mNight != 0) {
            editor1.putInt("Night", 0);
            editor1.apply();
        }

    }

    /**
     * Builds and shows the color editor for intColor. The working color lives in applyingColor[0],
     * a one-element array so the listeners below can change it, and every slider and button reads
     * or writes it. The Context type picks which buttons show and what Apply and Reset do;
     * adapter, when given, is redrawn after an Apply on the font-color screens.
     */
    public static void populateColorDialog(final int intColor, final Context mContext, final ListAdapter adapter) {
        SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor1 = settings1.edit();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.CustomDialogTheme);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.color_information_layout, null);

        final TextView txtColor = dialogView.findViewById(R.id.txtColor);
        final TextView txtInformation = dialogView.findViewById(R.id.txtInformation);
        final AppCompatSeekBar seekDarker = dialogView.findViewById(R.id.seekDarker);
        final TextView txtDarker = dialogView.findViewById(R.id.txtDarker);

        final TextView txtAlpha = dialogView.findViewById(R.id.txtAlpha);
        final AppCompatSeekBar seekAlpha = dialogView.findViewById(R.id.seekAlpha);
        // Alpha controls are hidden; the label set below marks alpha as not used in themes.
        txtAlpha.setVisibility(View.GONE);
        seekAlpha.setVisibility(View.GONE);

        final TextView txtRed = dialogView.findViewById(R.id.txtRed);
        AppCompatSeekBar seekRed1 = dialogView.findViewById(R.id.seekRed);
        final TextView txtGreen = dialogView.findViewById(R.id.txtGreen);
        AppCompatSeekBar seekGreen1 = dialogView.findViewById(R.id.seekGreen);
        final TextView txtBlue = dialogView.findViewById(R.id.txtBlue);
        AppCompatSeekBar seekBlue1 = dialogView.findViewById(R.id.seekBlue);

        final TextView txtRedBk = dialogView.findViewById(R.id.txtRedBk);
        final TextView txtGreenBk = dialogView.findViewById(R.id.txtGreenBk);
        final TextView txtBlueBk = dialogView.findViewById(R.id.txtBlueBk);
        final TextView txtRedSk = dialogView.findViewById(R.id.txtRedSk);
        final TextView txtGreenSk = dialogView.findViewById(R.id.txtGreenSk);
        final TextView txtBlueSk = dialogView.findViewById(R.id.txtBlueSk);

        Button btnSave = dialogView.findViewById(R.id.btnSave);
        Button btnCheck = dialogView.findViewById(R.id.btnCheck);
        Button btnApply = dialogView.findViewById(R.id.btnApply);
        Button btnReset = dialogView.findViewById(R.id.btnReset);

        // _StartActivity hides Check; TokenActivity, ReadingVumika and _More_Tafseer_Reading hide
        // Check and Save and relabel Reset.
        if (mContext instanceof _StartActivity) {
            btnCheck.setVisibility(View.GONE);
        }
        if (mContext instanceof TokenActivity || mContext instanceof ReadingVumika || mContext instanceof _More_Tafseer_Reading) {
            btnCheck.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnReset.setText("Reset");
        }

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setTitle("Color Information:");
        // The positive button is labelled Cancel and has no listener, so it only closes the
        // dialog.
        alertDialogBuilder.setPositiveButton("Cancel", null);

        // Created before the listeners so the buttons can dismiss it; it is shown only at the end.
        final AlertDialog alertDialog = alertDialogBuilder.create();

        txtColor.setBackgroundColor(intColor);
        int Cr = Color.red(intColor);
        int Cg = Color.green(intColor);
        int Cb = Color.blue(intColor);
        int Ca = Color.alpha(intColor);
        // Factor 1.0 returns intColor unchanged, so both start as intColor. applyingColorFactor
        // keeps the last darkened color, the base the alpha slider works from, while applyingColor
        // also takes channel edits.
        final int[] applyingColor = new int[]{manipulateColorDarker(intColor, 1.0f)};
        final int[] applyingColorFactor = new int[]{manipulateColorDarker(intColor, 1.0f)};
        txtDarker.setText("Diff : 1.0");
        // Progress 10 maps to factor 1.0; it is set before the listener is attached, so opening
        // the dialog does not fire it.
        seekDarker.setProgress(10);
        seekDarker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Progress is in tenths: 5 gives 0.5, half brightness. Darkening always starts
                // from intColor, so earlier R, G or B edits are dropped.
                float seekFactor = i / 10.0f;
                txtDarker.setText("Diff : " + seekFactor);
                applyingColor[0] = manipulateColorDarker(intColor, seekFactor);
                txtColor.setBackgroundColor(applyingColor[0]);
                applyingColorFactor[0] = applyingColor[0];
                int r = Color.red(applyingColor[0]);
                int g = Color.green(applyingColor[0]);
                int b = Color.blue(applyingColor[0]);
                int a = Color.alpha(applyingColor[0]);
                // Where a value changes, moving the channel sliders fires their listeners, which
                // write back the same channel value and refresh the channel labels and swatches.
                seekRed1.setProgress(r);
                seekGreen1.setProgress(g);
                seekBlue1.setProgress(b);

                // Color.rgb forces alpha to 255, so this hex string has eight digits starting with
                // ff.
                String stringColor = Integer.toHexString(Color.rgb(r, g, b));
                txtInformation.setText("Color Ratio R+G+B : Applying step:  15: \n" +
                        "Color Value : " +

                        applyingColor[0] + "\n" +

                        "Color String :  #" + stringColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // substring(2) drops the first two hex digits, the alpha byte, when the string has
                // eight digits.
                Log.i("stringColor  0 - rgb", " GetNewThemeColorFromList:  - sub  " + Integer.toHexString(applyingColor[0]).substring(2));
                Log.i("stringColor  0 - rgb ", " GetNewThemeColorFromList: " + Integer.toHexString(applyingColor[0]));

            }
        });

        txtRed.setText("Red : " + Color.red(applyingColor[0]));
        txtRedSk.setText("Red : " + Color.red(applyingColor[0]));
        // Set before the listener is attached, so no callback runs here; the same holds for green
        // and blue below.
        seekRed1.setProgress(Color.red(applyingColor[0]));
        final TextView previewAlias = txtColor;
        seekRed1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Channel sliders edit the current working color, so red, green and blue changes
                // add up. Example: working rgb(100, 50, 25) with red progress 200 gives rgb(200,
                // 50, 25).
                applyingColor[0] = manipulateColor(applyingColor[0], i, "red");
                previewAlias.setBackgroundColor(applyingColor[0]);
                int r = Color.red(applyingColor[0]);
                int g = Color.green(applyingColor[0]);
                int b = Color.blue(applyingColor[0]);
                int a = Color.alpha(applyingColor[0]);
                txtRed.setText("Red: " + r);
                txtRedSk.setText("Red: " + r);
                // The swatch shows only this channel; red 200 gives rgb(200, 0, 0).
                txtRedBk.setBackgroundColor(Color.rgb(r, 0, 0));
                String stringColor = Integer.toHexString(Color.argb(a, r, g, b));
                txtInformation.setText("Color Ratio R+G+B : Applying step:  15: \n" +
                        "Color Value : " +

                        applyingColor[0] + "\n" +

                        "Color String :  #" + stringColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("stringColor  0 - argb", " GetNewThemeColorFromList:  - sub  " + Integer.toHexString(applyingColor[0]).substring(2));
                Log.i("stringColor  0 - argb ", " GetNewThemeColorFromList: " + Integer.toHexString(applyingColor[0]));
            }
        });
        txtGreen.setText("Green : " + Color.green(applyingColor[0]));
        txtGreenSk.setText("Green : " + Color.green(applyingColor[0]));
        seekGreen1.setProgress(Color.green(applyingColor[0]));
        seekGreen1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Same as red, on the green channel of the current working color.
                applyingColor[0] = manipulateColor(applyingColor[0], i, "green");
                previewAlias.setBackgroundColor(applyingColor[0]);
                int r = Color.red(applyingColor[0]);
                int g = Color.green(applyingColor[0]);
                int b = Color.blue(applyingColor[0]);
                int a = Color.alpha(applyingColor[0]);
                txtGreen.setText("Green: " + g);
                txtGreenSk.setText("Green: " + g);
                txtGreenBk.setBackgroundColor(Color.rgb(0, g, 0));
                String stringColor = Integer.toHexString(Color.argb(a, r, g, b));
                txtInformation.setText("Color Ratio R+G+B : Applying step:  15: \n" +
                        "Color Value : " +

                        applyingColor[0] + "\n" +

                        "Color String :  #" + stringColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        txtBlue.setText("Blue : " + Color.blue(applyingColor[0]));
        txtBlueSk.setText("Blue : " + Color.blue(applyingColor[0]));
        seekBlue1.setProgress(Color.blue(applyingColor[0]));
        seekBlue1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Same as red, on the blue channel of the current working color.
                applyingColor[0] = manipulateColor(applyingColor[0], i, "blue");
                previewAlias.setBackgroundColor(applyingColor[0]);
                int r = Color.red(applyingColor[0]);
                int g = Color.green(applyingColor[0]);
                int b = Color.blue(applyingColor[0]);
                int a = Color.alpha(applyingColor[0]);
                txtBlue.setText("Blue: " + b);
                txtBlueSk.setText("Blue: " + b);
                txtBlueBk.setBackgroundColor(Color.rgb(0, 0, b));
                String stringColor = Integer.toHexString(Color.argb(a, r, g, b));
                txtInformation.setText("Color Ratio R+G+B : Applying step:  15: \n" +
                        "Color Value : " +

                        applyingColor[0] + "\n" +

                        "Color String :  #" + stringColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        txtAlpha.setText("Alpha : " + Color.alpha(applyingColor[0]) + " " + "(Coding Purpose Only, NOT APPLICABLE IN THEME)");
        seekAlpha.setProgress(Color.alpha(applyingColor[0]));
        seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Alpha is applied to applyingColorFactor, the last darkened color, so channel
                // edits made since then are replaced. The int progress is used directly as the
                // factor.
                applyingColor[0] = manipulateColorAlpha(applyingColorFactor[0], i);
                previewAlias.setBackgroundColor(applyingColor[0]);
                int r = Color.red(applyingColor[0]);
                int g = Color.green(applyingColor[0]);
                int b = Color.blue(applyingColor[0]);
                int a = Color.alpha(applyingColor[0]);
                txtAlpha.setText("Alpha : " + (float) a + " " + "(Coding Purpose Only, NOT APPLICABLE IN THEME)");
                String stringColor = Integer.toHexString(Color.argb(a, r, g, b));
                txtInformation.setText("Color Ratio R+G+B : Applying step:  15: \n" +
                        "Color Value : " +

                        applyingColor[0] + "\n" +

                        "Color String :  #" + stringColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("stringColor  0 - argb", " GetNewThemeColorFromList:  - sub  " + Integer.toHexString(applyingColor[0]).substring(2));
                Log.i("stringColor  0 - argb ", " GetNewThemeColorFromList: " + Integer.toHexString(applyingColor[0]));
            }
        });
        // The first information text shows intColor, with alpha forced to 255 in the hex string.
        String stringColor = Integer.toHexString(Color.rgb(Cr, Cg, Cb));
        txtInformation.setText("Color Ratio R+G+B : Applying step:  15: \n" +
                "Color Value : " +

                intColor + "\n" +

                "Color String :  #" + stringColor);
        // Channel swatches start from the channels of intColor.
        txtGreenBk.setBackgroundColor(Color.rgb(0, Cg, 0));
        txtRedBk.setBackgroundColor(Color.rgb(Cr, 0, 0));
        txtBlueBk.setBackgroundColor(Color.rgb(0, 0, Cb));
        // Apply branches on the Context type. In the three font-color screens it stores
        // applyingColor[0] under the key in Common.SHARED_FONT_COLOR.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If night mode was on, it is cleared and the screen recreated; otherwise the
                // screen is recreated only for the background key, else only the given adapter is
                // redrawn.
                if (mContext instanceof TokenActivity || mContext instanceof HadisReading || mContext instanceof BiggoptiShow) {
                    editor1.putInt(Common.SHARED_FONT_COLOR, applyingColor[0]);
                    editor1.apply();
                    SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor mNightEditor = mSettings.edit();
                    int mNight = mSettings.getInt("Night", 0);
                    if (mNight != 0) {
                        mNightEditor.putInt("Night", 0);
                        mNightEditor.apply();
                        ((Activity) mContext).recreate();
                    } else {
                        // Recreates only when the key in Common.SHARED_FONT_COLOR equals
                        // "bckgrndcolor", ignoring case.
                        if (Common.SHARED_FONT_COLOR.equalsIgnoreCase("bckgrndcolor")) {
                            ((Activity) mContext).recreate();
                        } else if (adapter != null) {
                            ((BaseAdapter) adapter).notifyDataSetChanged();
                        }
                    }
                    alertDialog.dismiss();
                }
                // _More_Tafseer_Reading is not recreated; it is told through a local broadcast
                // with action "_tafseerReadingBroadCast" and BROADCAST extra
                // "applyColorFromColorListClass".
                if (mContext instanceof _More_Tafseer_Reading) {
                    editor1.putInt(Common.SHARED_FONT_COLOR, applyingColor[0]);
                    editor1.apply();
                    SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor mNightEditor = mSettings.edit();
                    int mNight = mSettings.getInt("Night", 0);
                    if (mNight != 0) {
                        mNightEditor.putInt("Night", 0);
                        mNightEditor.apply();
                    }
                    Intent mcolorIntent = new Intent("_tafseerReadingBroadCast");
                    mcolorIntent.putExtra("BROADCAST", "applyColorFromColorListClass");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(mcolorIntent);
                    alertDialog.dismiss();
                }
                // ReadingVumika always sets Night to 0 and recreates, without dismissing the
                // dialog first.
                if (mContext instanceof ReadingVumika) {
                    editor1.putInt(Common.SHARED_FONT_COLOR, applyingColor[0]);
                    editor1.apply();
                    SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor mNightEditor = mSettings.edit();
                    mSettings.getInt("Night", 0);
                    mNightEditor.putInt("Night", 0);
                    mNightEditor.apply();
                    ((Activity) mContext).recreate();
                }
                // Theme colors go to ThemeColors.setNewThemeColorFromList with false, where Check
                // passes true. Night mode is then cleared; from ColorList it starts _StartActivity
                // with the FromColorList extra, while _StartActivity recreates itself.
                if (mContext instanceof ColorList || mContext instanceof _StartActivity) {
                    int themeColorRed = Color.red(applyingColor[0]);
                    int themeColorGreen = Color.green(applyingColor[0]);
                    int themeColorBlue = Color.blue(applyingColor[0]);
                    int themeColorAlpha = Color.alpha(applyingColor[0]);
                    ThemeColors.setNewThemeColorFromList((Activity) mContext, themeColorRed, themeColorGreen, themeColorBlue,themeColorAlpha, false);
                    removeNightMode(mContext);
                    if (mContext instanceof ColorList) {
                        mContext.startActivity(new Intent(mContext, _StartActivity.class).putExtra("FromColorList", "FromColorList"));
                    } else {
                        ((Activity) mContext).recreate();
                    }

                }
            }
        });
        // Check makes the same theme call as Apply but with true, and leaves the dialog open and
        // night mode as it is.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int themeColorRed = Color.red(applyingColor[0]);
                int themeColorGreen = Color.green(applyingColor[0]);
                int themeColorBlue = Color.blue(applyingColor[0]);
                int themeColorAlpha = Color.alpha(applyingColor[0]);
                ThemeColors.setNewThemeColorFromList((Activity) mContext, themeColorRed, themeColorGreen, themeColorBlue,themeColorAlpha, true);
            }
        });
        // Save works only from ColorList or _StartActivity: it starts a new ColorList carrying
        // ColorForSave, whose onCreate saves the color, and finishes the current activity.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof ColorList || mContext instanceof _StartActivity) {
                    mContext.startActivity(new Intent(mContext, ColorList.class).putExtra("ColorForSave", applyingColor[0]));
                    alertDialog.dismiss();
                    if (mContext instanceof ColorList) {
                        ((ColorList) mContext).finish();
                    }
                    if (mContext instanceof _StartActivity) {
                        ((_StartActivity) mContext).finish();
                    }
                    // This toast appears only when the context is ColorList or _StartActivity,
                    // where a save has been started.
                    Toast.makeText(mContext, "Color Saved In Color List Saved List", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // In TokenActivity and ReadingVumika, Reset removes that screen's stored font and
        // background colors, clears night mode and recreates.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof TokenActivity) {
                    editor1.remove("arfntcolor");
                    editor1.remove("bnfntcolor");
                    editor1.remove("tfsrfntcolor");
                    editor1.remove("bckgrndcolor");
                    editor1.apply();
                    removeNightMode(mContext);
                    ((Activity) mContext).recreate();
                } else if (mContext instanceof ReadingVumika) {
                    editor1.remove("bnVmkFntColor");
                    editor1.remove("urVmkFntColor");
                    editor1.remove("enVmkFntColor");
                    editor1.remove("bckgrndcolor");
                    editor1.apply();
                    removeNightMode(mContext);
                    ((Activity) mContext).recreate();
                } else {
                    // Elsewhere Reset discards all edits by reopening the dialog on intColor with
                    // the same adapter.
                    alertDialog.dismiss();
                    populateColorDialog(intColor, mContext, adapter);
                }
            }
        });

        alertDialog.show();

    }

}
