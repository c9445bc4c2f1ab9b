/*
 * Lets the user open one of two built-in Quran reader screens, read a rules dialog, or download
 * and then open a PDF kept in an IslamiSahitto folder under Common.commonDir(). A tap on the PDF
 * button checks that path. An existing file leads to read and option dialogs. A missing file leads
 * to a connection check, a size confirmation and a background AsyncTask that streams the file to
 * disk. The task reports back only by posting integer codes to myHandler, which touches views and
 * shows dialogs on the main thread, and only while activityisInForeGround is true. The task sets
 * storageFilePath and fileForOpening before it posts its completion codes, so the handler can read
 * them afterwards.
 */
package com.lanrera.tafhimul_quran;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InternetConnection;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;

public class HafeziQuranSelection extends AppCompatActivity {
    /**
     * The four buttons are bound in onCreate. Only imdadiaQuran changes its text, switching to the
     * open label once the PDF exists on disk.
     */
    Button builtInQuran,hafeziQuranSuraVittik,btnRules,imdadiaQuran;
    /**
     * night comes from the "Night" key in the default shared preferences, where 0 selects the
     * light theme path. The download task writes statusCode with the HTTP code of its first
     * response.
     */
    int night,statusCode;
    /**
     * A single ProgressDialog is created in onCreate and reused by every download task;
     * onPreExecute restyles it each time before showing it.
     */
    ProgressDialog loading;
    /**
     * storageFilePath and fileForOpening are written by the download task's finally block on the
     * worker thread, before it posts codes 0 and 3. Handler case 3 then reads them on the main
     * thread to offer opening the file.
     */
    File storageFilePath;
    /**
     * mContext is set to this activity in onCreate and used for toasts and the connection check.
     */
    Context mContext;
    String fileForOpening;

    /**
     * This is true only between onResume and the next onPause, onStop or onDestroy. The handler
     * checks it so that a download ending while the screen is hidden shows no snackbar or dialog.
     */
    protected boolean activityisInForeGround = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views even when the download worker sent the
     * message.
     */
    Handler myHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Codes used by the task are 0 (download done), 1 (file already on disk), 17 (storage
            // permission missing), 3 (offer to open) and 4 (download failed). Any other code falls
            // through to default and does nothing.
            switch (msg.what) {
                case 0:
                    // The foreground flag keeps UI out while the activity is hidden. The
                    // BadTokenException catch covers the case where a window is shown after the
                    // activity's window token has gone.
                    if (activityisInForeGround) {
                        try {
                            // The label switches here as well as in changeButtonLabel, so the
                            // button reads as an open action right after a completed download.
                            imdadiaQuran.setText("Open Imdadia Hafezi Quran");
                            showSnackBar("File Download Completed. Opening.....");
                        }catch (WindowManager.BadTokenException e){
                            e.printStackTrace();
                        }
                    }
                    break;

                case 1:
                    if (activityisInForeGround) {
                        showSnackBar("This File Already Downloaded");
                    }
                    break;


                case 17:
                    if (activityisInForeGround) {
                        try {
                            showSnackBar("Please Give Permission in mobile settings to save file.");
                        }catch (WindowManager.BadTokenException e){
                            e.printStackTrace();
                        }
                    }
                    break;


                case 3:
                    if (activityisInForeGround) {
                        try {
                            imdadiaQuran.setText("Open Imdadia Hafezi Quran");
                            // The file and name come from the fields the download task set before
                            // posting this code.
                            readConfirmationAfterDownloading(storageFilePath, fileForOpening);
                        }catch (WindowManager.BadTokenException e){
                            e.printStackTrace();
                        }
                    }
                    break;

                case 4:
                    if (activityisInForeGround){
                        try {
                            showSnackBar("Please Check Internet Connection...");
                        }catch (WindowManager.BadTokenException e){
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;

            }

        }
    };


    /**
     * Builds a modal dialog whose title and body are fixed escaped text. The neutral button hands
     * a fixed package name to startAnotherApp, and the positive button only closes the dialog.
     */
    private void rules(){


        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("\u09a8\u09bf\u09df\u09ae\u09be\u09ac\u09b2\u09c0: ");
        builder.setMessage("\u0986\u09b2\u09b9\u09be\u09ae\u09a6\u09c1\u09b2\u09bf\u09b2\u09cd\u09b2\u09be\u09b9,\n\n \u09b9\u09be\u09ab\u09c7\u099c\u09c0 \u0995\u09c1\u09b0\u0986\u09a8 \u09aa\u09dc\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u098f\u0996\u09a8 \u09e7) \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u09ab\u09b0\u09ae\u09c7\u099f  \u098f\u09ac\u0982  \u09e8) \u09b9\u09be\u09ab\u09c7\u099c\u09c0 \u0995\u09c1\u09b0\u0986\u09a8 ( \u09b8\u09c1\u09b0\u09be \u0993 \u09b0\u09c1\u0995\u09c1 \u09ad\u09bf\u09a4\u09cd\u09a4\u09bf\u0995)  \u09e9)  \u09b9\u09be\u09ab\u09c7\u099c\u09c0 \u0995\u09c1\u09b0\u0986\u09a8  (\u09aa\u09be\u09b0\u09be \u0993  \u09aa\u09c3\u09b7\u09cd\u09a0\u09be \u09ad\u09bf\u09a4\u09cd\u09a4\u09bf\u0995), \u0986\u09b2\u09b9\u09be\u09ae\u09a6\u09c1\u09b2\u09bf\u09b2\u09cd\u09b2\u09be\u09b9 \u09ae\u09cb\u099f \u09a4\u09bf\u09a8 \u09a7\u09b0\u09a3\u09c7\u09b0 \u09b9\u09be\u09ab\u09c7\u099c\u09c0 \u0995\u09c1\u09b0\u0986\u09a8 \u09b8\u0982\u09af\u09cb\u099c\u09a8 \u0995\u09b0\u09be \u09b9\u09b2\u09cb\u0964\n\n \u09e7\u0964 \u09ac\u09bf\u09b2\u09cd\u099f \u0987\u09a8 \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09b0\u09ae\u09c7\u099f (\u09e8 \u0993 \u09e9 \u09a8\u0982 \u098f\u09b0 \u0995\u09cd\u09b7\u09c7\u09a4\u09cd\u09b0\u09c7) \u09b9\u09be\u09ab\u09c7\u099c\u09c0 \u0995\u09c1\u09b0\u0986\u09a8 \u09aa\u09dc\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09aa\u09a8\u09be\u0995\u09c7 \u0995\u09bf\u099b\u09c1\u0987 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7 \u09a8\u09be\u0964 \u09ac\u09bf\u09b2\u09cd\u099f \u0987\u09a8 \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09ab\u09b0\u09ae\u09c7\u099f \u098f \u09b9\u09be\u09ab\u09c7\u099c\u09c0 \u0995\u09c1\u09b0\u0986\u09a8 \u09aa\u09dc\u09b2\u09c7 \u0985\u0995\u09cd\u09b7\u09b0 \u09ac\u09dc \u099b\u09cb\u099f \u0995\u09b0\u09be, \u0995\u09aa\u09bf \u09aa\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09be, \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09a6\u09c7\u0996\u09be, \u09af\u09c7 \u0995\u09cb\u09a8 \u09aa\u09be\u09b0\u09be\u09df \u09a6\u09cd\u09b0\u09c1\u09a4 \u09af\u09be\u0993\u09df\u09be \u0987\u09a4\u09cd\u09af\u09be\u09be\u09a6\u09bf \u09b8\u09c1\u09ac\u09bf\u09a7\u09be \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09ac\u09c7\u0964 \u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09aa\u09be\u09a0 \u098f\u09b0 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8 \u0993 \u09b8\u09c7\u09ad \u09b9\u09df\u09c7 \u09a5\u09be\u0995\u09ac\u09c7\u0964 \u09aa\u09dc\u09be\u0995\u09be\u09b2\u09c0\u09a8 \u09b8\u09ae\u09df\u09c7 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a8 \u0985\u09ab \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09c7\u09a8\u09be, \u09b8\u09ac \u09b8\u09ae\u09df \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a8 \u0985\u09a8 \u09a5\u09be\u0995\u09ac\u09c7 \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964  \n\n\u09e8\u0964 \u0986\u09b0 \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u09ab\u09b0\u09ae\u09c7\u099f \u098f \u09aa\u09dc\u09a4\u09c7 \u099a\u09be\u0987\u09b2\u09c7  \u09e7)  \u09aa\u09cd\u09b0\u09a5\u09ae\u09a4:  \u09a8\u09c0\u099a\u09c7\u09b0 Imdadia Hafezi Quran (Download PDF) \u098f\u0987 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 \u098f\u09ac\u0982  \u098f\u09b0\u09aa\u09b0 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7 \u09af\u09be\u09ac\u09be\u09b0 \u09aa\u09b0  \u0990 \u098f\u0995\u0987 \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7\u0964  \u09e8) \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09a4: \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u09aa\u09dc\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7 \u098f\u09ae\u098f\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 ( \u09ae\u09be\u0987\u0995\u09cd\u09b0\u09cb\u09b8\u09ab\u099f \u0985\u09ab\u09bf\u09b8 \u0993\u09df\u09be\u09b0\u09cd\u09a1) \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0987\u09a8\u09b7\u09cd\u099f\u09b2 \u0995\u09b0\u09be \u09a5\u09be\u0995\u09a4\u09c7 \u09b9\u09ac\u09c7, \u0985\u09a5\u09ac\u09be \u09af\u09c7 \u0995\u09cb\u09a8 \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u09b0\u09bf\u09a1\u09be\u09b0 \u09b9\u09b2\u09c7\u0993 \u099a\u09b2\u09ac\u09c7\u0964 \u098f\u09ae\u098f\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09b9\u09b2\u09c7 \u09b8\u09ac\u099a\u09c7\u09df\u09c7 \u09ad\u09be\u09b2\u09cb\u0964 \u098f\u09ae\u098f\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7 \u0986\u099b\u09c7 \u0995\u09bf\u09a8\u09be \u09a4\u09be \u09af\u09be\u099a\u09be\u0987 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0985\u09a5\u09ac\u09be \u09a8\u09be \u09a5\u09be\u0995\u09b2\u09c7 \u09a4\u09be \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09a8\u09c0\u099a\u09c7\u09b0 MS Word \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964  \u09af\u09a6\u09bf \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u09a5\u09c7\u0995\u09c7 \u09a5\u09be\u0995\u09c7 \u09a4\u09ac\u09c7 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7, \u0986\u09b0 \u09af\u09a6\u09bf \u09a8\u09be \u09a5\u09c7\u0995\u09c7 \u09a5\u09be\u0995\u09c7 \u09a4\u09be\u09b9\u09b2\u09c7 \u0989\u0995\u09cd\u09a4 \u098f\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09cd\u09b2\u09c7 \u09b8\u09cd\u099f\u09cb\u09b0 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7\u0964 \u098f\u09b0\u09aa\u09b0 \u09b8\u09c7\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7 \u098f\u09cd\u09af\u09be\u09aa\u099f\u09bf \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964 \n\n\u09e9\u0964 \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u09ab\u09b0\u09ae\u09c7\u099f\u0993 \u09af\u09c7 \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u09aa\u09dc\u09c7\u099b\u09c7\u09a8, \u09aa\u09b0\u09ac\u09b0\u09cd\u09a4\u09c0\u09a4\u09c7 \u09ab\u09be\u0987\u09b2\u099f\u09bf \u0993\u09aa\u09c7\u09a8 \u0995\u09b0\u09b2\u09c7 \u09a0\u09bf\u0995 \u09b8\u09c7\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7\u0987 \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7\u0964 \n\n\u09ea\u0964 \u09aa\u09bf\u09a1\u09bf\u098f\u09ab \u09ab\u09b0\u09ae\u09c7\u099f \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be\u09b0 \u09aa\u09b0\u0993 \u09af\u09a6\u09bf \u0995\u09cb\u09a8 \u0995\u09be\u09b0\u09a3\u09c7 \u09a8\u09be \u09aa\u09dc\u09be \u09af\u09be\u09df, \u09a4\u09ac\u09c7 Open Imdadia Hafezi Quran  \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 Read Now \u0993 Option \u0993\u09aa\u09c7\u09a8 \u09b9\u09ac\u09c7 \u09b8\u09c7\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7 Option \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09b2\u09c7 \u09ac\u0987\u099f\u09bf \u09a1\u09bf\u09b2\u09bf\u099f \u0995\u09b0\u09be\u09b0 \u0985\u09aa\u09b6\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8\u0964 \u09b8\u09c7\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7 \u09ac\u0987\u099f\u09bf \u09a1\u09bf\u09b2\u09bf\u099f \u0995\u09b0\u09c7 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964 \u09b9\u09df\u09a4\u09cb  \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09ac\u09be\u09b0 \u09b8\u09ae\u09df \u09ac\u0987\u099f\u09bf \u0986\u0982\u09b6\u09bf\u0995 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09c7\u099b\u09c7 \u09ac\u09be \u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\u09b0 \u0995\u09be\u09b0\u09a3\u09c7 \u09ac\u09be \u0985\u09a8\u09cd\u09af  \u0995\u09cb\u09a8 \u0995\u09be\u09b0\u09a3\u09c7 \u09ac\u0987\u099f\u09bf \u0995\u09b0\u09be\u09aa\u09cd\u099f\u09c7\u09a1 \u09b9\u09df\u09c7\u099b\u09c7, \u09a4\u09be\u0987 \u09aa\u09dc\u09be \u09af\u09be\u099a\u09cd\u099b\u09c7\u09a8\u09be\u0964 \u09a4\u09be\u0987 \u09ac\u0987\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09c7 \u09a8\u09a4\u09c1\u09a8 \u0995\u09b0\u09c7  \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09ac\u09c7\u09a8\u0964 \n\n \u099c\u09be\u099c\u09be\u0995\u09c1\u09ae\u09c1\u09b2\u09cd\u09b2\u09be\u09b9\u0964");
        builder.setIcon(R.drawable.iqra1);

        builder.setNeutralButton("OPEN MS WORD", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {



                // startAnotherApp either launches the installed app or sends the user to its store
                // page, so this button always leaves the dialog with some action.
                startAnotherApp(HafeziQuranSelection.this, "cn.wps.moffice_eng");





                dialog.dismiss();

            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        builder.create().show();




    }


    /**
     * Resolves the package's launcher intent through PackageManager. getLaunchIntentForPackage
     * returns null when the package is not installed or has no launcher activity, and that case
     * takes the store-page branch instead of launching.
     */
    public void startAnotherApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packageName);



        if (intent == null) {

            // App not installed: open its Play Store page instead
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            // The package name becomes the id query parameter of the store page URL, for example
            // id=cn.wps.moffice_eng for the call in rules().
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
            startActivity(marketIntent);
            // The toast text is the literal string "package_not_found", not a resource lookup.
            Toast.makeText(context,"package_not_found",Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK lets the other app open in its own task rather than on top of this activity's
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be chosen before setContentView, because views already inflated would not
        // pick up a later setTheme. Any stored value other than 0 selects the dark action-bar
        // theme and forces night mode for the whole app.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        night = sharedPreferences.getInt("Night", 0);
        if (night == 0) {
            new ThemeColors(this, false);
        } else {
            setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        setContentView(R.layout.hafezi_quran_selection);
        mContext=this;
        // The dialog is cancelable, so the user can dismiss it with back while the download keeps
        // running in the background.
        loading=new ProgressDialog(this);
        loading.setCancelable(true);

        builtInQuran=findViewById(R.id.builtInQuran);
        builtInQuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button and the next one only start other activities; they need no download
                // or file check.
                startActivity(new Intent(HafeziQuranSelection.this,_StartHafeziQuranParaVittik.class));
            }
        });
        hafeziQuranSuraVittik=findViewById(R.id.hafeziQuranSuraVittik);

        hafeziQuranSuraVittik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HafeziQuranSelection.this,HafeziQuranSuraVittik.class));

            }
        });

        btnRules=findViewById(R.id.btnRules);
        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rules();
            }
        });

        imdadiaQuran=findViewById(R.id.imdadiaQuran);
        imdadiaQuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL, the file name and position 1 are fixed. The position only reaches
                // openFile's .txt and audio branches, so for this PDF it has no effect.
                readOrDownloadFile("https://docs.google.com/uc?export=download&id=1tDtQOGo8U6R7YivovsHq2OTUlzoNxSa6","imdadia_hafezi_quran.pdf",1);
            }
        });
        // The label is set once here, and again in onResume, so it reflects a file already present
        // from an earlier session.
        changeButtonLabel("imdadia_hafezi_quran.pdf");

    }


    /**
     * Builds the same commonDir/IslamiSahitto/filename path that readOrDownloadFile and the
     * download task use. Missing folders are created as a side effect. The method only ever sets
     * the open label; when the file is absent, the current text is left unchanged.
     */
    private void changeButtonLabel(String filename) {
        File directory = Common.commonDir();
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // The folder path is built by joining strings with "/", so every caller must use the same
        // folder name to find the same file.
        File pdfFolder=new File(directory + "/IslamiSahitto");
        if (!pdfFolder.exists()){
            pdfFolder.mkdirs();
        }

        File f = new File(pdfFolder + "/" + filename);

        if (f.exists()) {
            imdadiaQuran.setText("Open Imdadia Hafezi Quran");
        }
    }

    /**
     * Decides between the read path and the download path by file existence alone. A present file
     * goes to the read dialog whatever its size or content. A missing file is downloaded only when
     * InternetConnection reports a connection; otherwise a toast is shown and nothing else
     * happens.
     */
    private void readOrDownloadFile(String downLoadUrl, String filename, int position) {

        File directory = Common.commonDir();
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File pdfFolder=new File(directory + "/IslamiSahitto");
        if (!pdfFolder.exists()){
            pdfFolder.mkdirs();
        }

        File f = new File(pdfFolder + "/" + filename);

        if (f.exists()) {
            // Readability is not checked here; openFile checks it later, when the user chooses to
            // read.
            openForReadOrDownloadAgain(downLoadUrl, f, filename,position); // open for reading or downloading again

        } else {
            if (!InternetConnection.checkConnection(mContext)) {
                Toast.makeText(mContext, "Check Internet Connections For Downloading File.", Toast.LENGTH_SHORT).show();
            } else {
                // The literal "fileSize" is passed through, and the confirmation dialog shows its
                // own fixed size text.
                showConfirmDialog(downLoadUrl, filename,"fileSize");
            }
        }
    }


    /**
     * Shows the first dialog for a file already on disk. The title and positive label come from
     * substring checks on the name. For example, "imdadia_hafezi_quran.pdf" contains none of the
     * audio or video endings, so it gets "Read Now".
     */
    private void openForReadOrDownloadAgain(final String downLoadUrl, final File alreadyloaded, final String filename,final int position) {
        String readOrListenNow;
        // contains() matches anywhere in the name, not only at the end, and audio is tested first.
        // So "a.mp3.pdf" would be labelled "Listen Now".
        if (filename.contains(".wav") || filename.contains(".mp3")) {
            readOrListenNow = "Listen Now";
        } else if (filename.contains(".mpeg") || filename.contains(".3gp") || filename.contains(".mpg") || filename.contains(".mpe") || filename.contains(".mp4") || filename.contains(".avi") || filename.contains(".jpg") || filename.contains(".jpeg")) {
            readOrListenNow = "Watch Now";
        } else {
            readOrListenNow = "Read Now";
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(readOrListenNow + ":");
        builder.setMessage(" ");
        builder.setIcon(R.drawable.iqra1);


        // The neutral button leads to the options dialog, and the positive button opens the file
        // directly. The order in which dialog and dismiss are called does not matter, because each
        // dialog is its own window.
        builder.setNeutralButton("Options", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                openForReadDownloadOptions(downLoadUrl, alreadyloaded, filename,position);
                dialog.dismiss();

            }
        });

        builder.setPositiveButton(readOrListenNow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openFile(alreadyloaded, filename, position);
                dialog.dismiss();

            }
        });
        builder.create().show();


    }


    /**
     * Shows a second dialog built from a custom layout with four buttons: download again, delete,
     * read and cancel. Cancel goes back to the first dialog by calling openForReadOrDownloadAgain
     * again, so the user can move back and forth between the two.
     */
    private void openForReadDownloadOptions(final String downLoadUrl, final File alreadyloaded, final String filename,final int position) {

        AlertDialog.Builder builderAlert = new AlertDialog.Builder(this);
        builderAlert.setTitle("Options:");
        builderAlert.setIcon(R.drawable.iqra1);

        LayoutInflater inflater = getLayoutInflater();
        View alert_dialog_view = inflater.inflate(R.layout.sahitto_option_alert_layout, null);
        final Button btnDownLoadAgain = alert_dialog_view.findViewById(R.id.btnDownLoadAgain);
        final Button btnDeleteFile = alert_dialog_view.findViewById(R.id.btnDeleteFile);
        final Button btnReadNow = alert_dialog_view.findViewById(R.id.btnReadNow);
        final Button btnCancel = alert_dialog_view.findViewById(R.id.btnCancel);

        // The same extension checks as in openForReadOrDownloadAgain set the read button's text,
        // so both dialogs use matching wording.
        String readOrListenNow;
        if (filename.contains(".wav") || filename.contains(".mp3")) {
            readOrListenNow = "Listen Now";
        } else if (filename.contains(".mpeg") || filename.contains(".3gp") || filename.contains(".mpg") || filename.contains(".mpe") || filename.contains(".mp4") || filename.contains(".avi") || filename.contains(".jpg") || filename.contains(".jpeg")) {
            readOrListenNow = "Watch Now";
        } else {
            readOrListenNow = "Read Now";
        }


        btnReadNow.setText(readOrListenNow);
        builderAlert.setView(alert_dialog_view);

        // The dialog is created before the listeners are attached, so each button handler can
        // dismiss this exact instance after it acts.
        final AlertDialog alert = builderAlert.create();

        btnDownLoadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The file is not deleted here; that happens only if the user confirms in the next
                // dialog.
                confirnationDownloadAgain( alreadyloaded, downLoadUrl, filename);
                alert.dismiss();
            }
        });

        btnDeleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // File.delete returns false when the file could not be removed, which picks the
                // longer manual-delete toast. After a successful delete, the next tap on
                // imdadiaQuran finds no file and takes the download path.
                if (alreadyloaded.delete()) {
                    Toast.makeText(mContext, "Deleted Previous File", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Cannot Deleted Previous File, Please Delete Manually", Toast.LENGTH_LONG).show();
                }
                alert.dismiss();
            }
        });

        btnReadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openFile(alreadyloaded, filename,position);
                alert.dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openForReadOrDownloadAgain(downLoadUrl,alreadyloaded,filename,position);
                alert.dismiss();

            }
        });

        alert.show();

    }

    /**
     * Posts the message on the hafezi_selection_layout view four times in a row. It must run on
     * the main thread; every caller is either the handler or a click listener.
     */
    private void showSnackBar(String msg) {

        for (int i = 0; i < 4; i++) {
            Snackbar.make(findViewById(R.id.hafezi_selection_layout), msg, Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * Confirms a fresh download. The neutral "DownLoad" button first deletes the old file, then
     * checks the connection, then asks the size confirmation. The positive button is the one
     * labelled Cancel and only closes the dialog.
     */
    private void confirnationDownloadAgain(final File alreadyloaded, final String downLoadUrl, final String filename) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sure ? ");
        builder.setMessage("Sure You Want To Delete the previous File and  Download The File Again ?  ");
        builder.setIcon(R.drawable.iqra1);

        builder.setNeutralButton("DownLoad", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Even when the delete fails, the flow goes on to the download confirmation. The
                // download task then opens the same path with FileOutputStream, which truncates
                // any existing file.
                if (alreadyloaded.delete()) {
                    showSnackBar("Deleted Previous File");
                } else {
                    showSnackBar("Cannot Deleted Previous File, Please Delete Manually");
                }
                if (!InternetConnection.checkConnection(mContext)) {
                    showSnackBar("Check Internet Connections For Downloading File.");
                } else {
                    showConfirmDialog(downLoadUrl, filename,"fileSize");
                }
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }


    /**
     * The read and write grant flags let the receiving app open a content URI built by
     * FileProvider. ActivityNotFoundException from startActivity is not caught here; it reaches
     * openFile's catch.
     */
    private void openFileInAnotherInApp(Intent intent) {
        Toast.makeText(mContext, "Opening Please Wait....", Toast.LENGTH_SHORT).show();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Check if the file is readable.
     *
     * @param alreadyloaded the file to check
     * @return true or false accordingly
     */
    private boolean isFileCanRead(File alreadyloaded) {

        // Opens the file as a character stream and reads one character. A missing file or any I/O
        // error gives false. An empty file returns -1 from read without throwing, so it counts as
        // readable.
        try {
            FileReader fr = new FileReader(alreadyloaded.getAbsolutePath());
            fr.read();
            fr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void showAlert(String filenm) {
        // The dialog body is fixed escaped text with the file name inserted, so the user can find
        // that file by name.
        String promit = " \u098f\u0987 \u09ab\u09be\u0987\u09b2\u099f\u09bf \u0996\u09cb\u09b2\u09be\u09b0 \u09ae\u09a4 \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8\u09c0\u09df \u098f\u09cd\u09af\u09be\u09aa \u09a8\u09c7\u0987, \u0985\u09a5\u09ac\u09be, \u09ab\u09be\u0987\u09b2\u099f\u09bf \u0986\u09a8\u09b0\u09bf\u09a1\u09c7\u09ac\u09b2, \u0985\u09a5\u09ac\u09be \u09ab\u09be\u0987\u09b2\u099f\u09bf \u0995\u09cb\u09a8 \u0995\u09be\u09b0\u09a3\u09c7 \u09a8\u09b7\u09cd\u099f \u09b9\u09df\u09c7 \u0997\u09c7\u099b\u09c7, \u0985\u09a5\u09ac\u09be, \u09ab\u09be\u0987\u09b2\u099f\u09bf \u09b8\u09a0\u09bf\u0995 \u09ad\u09be\u09ac\u09c7 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u09df\u09a8\u09bf,    \u098f \u0995\u09be\u09b0\u09a3\u09c7 \u098f\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7 \u09ab\u09be\u0987\u09b2\u099f\u09bf \u0985\u099f\u09cb\u09ae\u09c7\u099f\u09bf\u0995 \u09a1\u09bf\u09b2\u09bf\u099f \u0995\u09b0\u09c7 \u09a6\u09c7\u0993\u09df\u09be \u09b9\u09df\u09c7\u099b\u09c7, \u09af\u09a6\u09bf \u09ab\u09be\u0987\u09b2\u099f\u09bf \u09a1\u09bf\u09b2\u09bf\u099f \u09a8\u09be \u09b9\u09df\u09c7 \u09a5\u09be\u0995\u09c7 \u098f\u09ac\u0982 \u098f\u0987 \u09ae\u09c7\u09b8\u09c7\u099c \u0986\u09ac\u09be\u09b0 \u09a6\u09c7\u0996\u09be\u09df, \u09a4\u09be\u09b9\u09b2\u09c7  \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09be\u0987\u09b2 \u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c\u09be\u09b0\u09c7 (File Manager) \u098f  \u09af\u09be\u09a8, \u09b8\u09c7\u0996\u09be\u09a8  \u09a5\u09c7\u0995\u09c7 tilawaat \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7 IslamiSahitto \u09a8\u09be\u09ae\u0995 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0 \u09aa\u09be\u09ac\u09c7\u09a8,  \u09b8\u09c7\u0987 \u09ab\u09cb\u09b2\u09cd\u09a1\u09be\u09b0\u09c7\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7  \u098f\u0987 \u09ac\u0987\u09df\u09c7\u09b0 \u09ab\u09be\u0987\u09b2\u099f\u09bf  " + filenm + "  \u09b0\u09df\u09c7\u099b\u09c7, \u09b8\u09c7\u0996\u09be\u09a8 \u09a5\u09c7\u0995\u09c7 \u09ab\u09be\u0987\u09b2\u099f\u09bf \u09ae\u09c1\u099b\u09c7 \u09a6\u09bf\u09df\u09c7, \u098f\u0996\u09be\u09a8\u09c7 \u098f\u09b8\u09c7 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964 ";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u09ab\u09be\u0987\u09b2\u099f\u09bf\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be: ");
        builder.setMessage(promit);
        builder.setIcon(R.drawable.iqra1);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Opens a file that is already on disk. It first checks that the file can be read, and deletes
     * it if not. It then builds a URI suited to the OS level and picks a MIME type or an in-app
     * screen from substrings of the name. Every branch either starts an external viewer or opens
     * one of this app's own activities.
     */
    private void openFile(File alreadyloaded, String filename, int position) {

        try {

            // An unreadable file is deleted and the method returns before any intent is built. The
            // next tap then finds no file and offers the download.
            if (!isFileCanRead(alreadyloaded)) {
                showAlert(filename);
                alreadyloaded.delete();

                Toast.makeText(mContext, "The File Is Corrupted and Unreadable, So, Its being Deleted, Plese DownLoad  Again.", Toast.LENGTH_SHORT).show();

                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(HafeziQuranSelection.this, "com.lanrera.tafhimul_quran.provider", alreadyloaded);
                // Each package that the query returns for this intent gets read and write access
                // to the URI, as well as the flags added later in openFileInAnotherInApp.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

            } else {
                // Below API 24, a plain file URI can be handed to another app directly.
                uri = Uri.fromFile(alreadyloaded);
            }


            // The branch order matters because contains() matches substrings. "x.docx" is caught
            // by ".doc" here, and ".pptx" and ".xlsx" are caught the same way by their shorter
            // forms. For example, "imdadia_hafezi_quran.pdf" passes the .doc and .txt checks and
            // lands in the PDF branch.
            if (filename.contains(".doc") || filename.contains(".docx")) {
                // Word document
                intent.setDataAndType(uri, "application/msword");
                openFileInAnotherInApp(intent);

            } else if (filename.contains(".txt")) {

                // Text files open in this app's own reader screen. The file name and position go
                // along as extras rather than as a URI, so the FileProvider URI built above is not
                // used here.
                Toast.makeText(mContext, "Opening Please Wait....", Toast.LENGTH_SHORT).show();
                Intent intentRead = new Intent(HafeziQuranSelection.this, VumikaProsongoSahittoText.class);
                intentRead.putExtra("islamiSahittoText", filename);
                intentRead.putExtra("BookPosition", position);
                startActivity(intentRead);
            } else if (filename.contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");

                openFileInAnotherInApp(intent);
            } else if (filename.contains(".ppt") || filename.contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                openFileInAnotherInApp(intent);
            } else if (filename.contains(".xls") || filename.contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel");
                openFileInAnotherInApp(intent);
            } else if (filename.contains(".zip")) {
                // ZIP file
                intent.setDataAndType(uri, "application/zip");
                openFileInAnotherInApp(intent);
            } else if (filename.contains(".rar")) {
                // RAR file
                intent.setDataAndType(uri, "application/x-rar-compressed");
                openFileInAnotherInApp(intent);
            } else if (filename.contains(".rtf")) {
                // RTF file
                intent.setDataAndType(uri, "application/rtf");
                openFileInAnotherInApp(intent);
            } else if (filename.contains(".wav") || filename.contains(".mp3")) {


                Toast.makeText(mContext, "Opening Please Wait....", Toast.LENGTH_SHORT).show();
                // Audio also stays inside the app: the player screen gets the file name and
                // position as extras.
                Intent intentListen = new Intent(HafeziQuranSelection.this, Sahitto_Mp3_play.class);
                intentListen.putExtra("playbleFileName", filename);
                intentListen.putExtra("BookPosition", position);
                startActivity(intentListen);
            } else if (filename.contains(".gif")) {
                // GIF file
                intent.setDataAndType(uri, "image/gif");
                openFileInAnotherInApp(intent);
            } else if (filename.contains(".jpg") || filename.contains(".jpeg")) {
                // JPG file
                intent.setDataAndType(uri, "image/jpeg");
                openFileInAnotherInApp(intent);
            } else if (filename.contains(".mpeg") || filename.contains(".3gp") || filename.contains(".mpg") || filename.contains(".mpe") || filename.contains(".mp4") || filename.contains(".avi")) {

                // Video types use a wildcard MIME type, so any video-capable app can offer to open
                // the file.
                intent.setDataAndType(uri, "video/*");
                openFileInAnotherInApp(intent);
            } else {
                // Unknown extension: let the user choose any app that can open it
                intent.setDataAndType(uri, "*/*");
                openFileInAnotherInApp(intent);
            }


        } catch (ActivityNotFoundException anf) {

            showAlert(filename);

            alreadyloaded.delete();
        }

    }


    /**
     * Asks before starting the download, with fixed size text in the message. Each confirmation
     * creates a new task instance, because an AsyncTask can be executed only once. The filename is
     * what later becomes params[1] in doInBackground.
     */
    private void showConfirmDialog(final String downLoadurl, final String filename, String fileSize) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sure Download? ");
        builder.setMessage("This PDF File is about 15 Mb. Do you want to download the PDF File ? ");
        builder.setIcon(R.drawable.iqra1);


        builder.setPositiveButton("DownLoad Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // execute runs on the main thread, so onPreExecute shows the progress dialog
                // before any network work starts.
                new downloadAyahInBackGround().execute(downLoadurl, filename);
                dialog.dismiss();

            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();

    }

    @Override
    protected void onResume() {
        // The label is refreshed on every return to the screen, so a download that finished while
        // the activity was paused still updates it.
        changeButtonLabel("imdadia_hafezi_quran.pdf");

        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();

        // The flag is set after super.onResume, so handler messages shown from now on find the
        // activity resumed.
        activityisInForeGround = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared on pause, stop and destroy, so the handler shows nothing once the
        // activity is no longer in front.
        activityisInForeGround = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityisInForeGround = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityisInForeGround = false;
    }

    /**
     * Downloads a file in the background into the IslamiSahitto folder.
     */

    public class downloadAyahInBackGround extends AsyncTask<String, Integer, Void> {

        /**
         * params[0] is the URL and params[1] the file name under IslamiSahitto. The streams and
         * the target file are fields so the finally block can close or delete them whichever step
         * failed. onPreExecute and onProgressUpdate run on the main thread; doInBackground runs on
         * a worker thread.
         */
        InputStream inputStream;
        FileOutputStream outputStream;
        File fileAlreadyloaded;
        /**
         * The worker sets this to the expected byte count before the first publishProgress call.
         * onProgressUpdate reads it on the main thread to show the total size.
         */
        int lengthOfFile = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The bar runs from 0 to 100 because doInBackground publishes a percentage.
            loading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loading.setMax(100);
            loading.setTitle("DownLoading: ");
            loading.setMessage("Please Wait.... ");
            loading.show();

        }

        @Override
        protected void onProgressUpdate(Integer... fProgress) {
            super.onProgressUpdate(fProgress);
            // Converts the byte total to mebibytes. For example, the fallback of 15,728,640 bytes
            // divided by 1,048,576 prints as "15.00". The message therefore shows the total size,
            // not how much has arrived.
            double size = (lengthOfFile) / 1048576D;
            DecimalFormat df = new DecimalFormat("0.00");
            String fileSize = df.format(size);


            // The value goes above 100 only when more bytes arrive than lengthOfFile predicted.
            // For example, a 16 MB body against the 15 MB fallback reaches 106, and the text
            // switches to the finalizing message.
            if (fProgress[0] > 100) {
                loading.setMessage("Finalizing...Please Relax SomeTimes........ ");
                loading.setProgress(fProgress[0]);
            } else {
                loading.setMessage("loading: " + fileSize + " MB");
                loading.setProgress(fProgress[0]);
            }

        }

        @Override
        protected Void doInBackground(String... params) {

            HttpURLConnection c = null;
            boolean downloadFinished = false;
            try {
                // check whether write external storage permission is granted or not
                if (ContextCompat.checkSelfPermission(HafeziQuranSelection.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    new URL(params[0]);
                } else {
                    myHandler.sendEmptyMessage(17);
                }

                // Requesting identity encoding stops transparent gzip. The reported Content-Length
                // then counts the bytes actually read, and the progress percentage divides by that
                // count.
                c = (HttpURLConnection) new URL(params[0]).openConnection();


                c.setRequestMethod("GET");
                c.setRequestProperty("User-agent", "");
                c.setRequestProperty("Accept-Encoding", "identity");
                c.connect();


                // statusCode is stored in the activity field; only the redirect check below reads
                // it.
                statusCode = c.getResponseCode();


                // For 302, 301, 502 and 405, the Location header is used to open one new
                // connection. That connection is not connected explicitly; getInputStream below
                // connects it implicitly.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                        || statusCode == 502 // GATEWAY ERROR
                        || statusCode == HttpURLConnection.HTTP_BAD_METHOD) {
                    String newUrl = c.getHeaderField("Location");
                    c = (HttpURLConnection) new URL(newUrl).openConnection();
                }

                File directory = Common.commonDir();
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                File pdfFolder=new File(directory + "/IslamiSahitto");
                if (!pdfFolder.exists()){
                    pdfFolder.mkdirs();
                }

                // This is the same path that changeButtonLabel and readOrDownloadFile check.
                // Finding it here, for example after a failed delete, only posts code 1 and the
                // download goes on.
                fileAlreadyloaded = new File(pdfFolder + "/" + params[1]);
                if (fileAlreadyloaded.exists()) {
                    myHandler.sendEmptyMessage(1);
                }

                // The output file is created before the input stream is opened. If the connection
                // fails after this point, the empty or partial file is deleted in the finally
                // block.
                outputStream = new FileOutputStream(new File(pdfFolder, params[1]));

                inputStream = c.getInputStream();
                BufferedInputStream buffer = new BufferedInputStream(inputStream);

                // getContentLength returns -1 when the server sends no length, which picks the
                // fallback below.
                lengthOfFile = c.getContentLength();

                if (lengthOfFile > 0) {
                    lengthOfFile = c.getContentLength();
                } else {
                    // unknown length: assume about 15 MB for the progress bar
                    lengthOfFile = (int) (15 * 1024 * 1024);
                }

                byte[] data = new byte[1024];
                long fTotal = 0;
                int count = 0;

                // read returns -1 at end of stream, which ends the loop. The percentage uses long
                // arithmetic so fTotal * 100 cannot overflow an int. For example, 7,864,320 bytes
                // of 15,728,640 publishes 50.
                while ((count = inputStream.read(data)) > 0) {

                    fTotal = fTotal + count;
                    // Publish progress
                    publishProgress((int) ((fTotal * 100) / lengthOfFile));
                    // Write each chunk of data read from inputStream to outputStream
                    outputStream.write(data, 0, count);
                }
                // Reached only when the loop ended without an exception. The finally block uses
                // this flag to choose between success and cleanup.
                downloadFinished = true;


            } catch (MalformedURLException e) {

                e.printStackTrace();

            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (ProtocolException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                try {
                    // These fields are set even on failure. fileAlreadyloaded is still null if the
                    // exception came before the target path was built, and in that case
                    // outputStream is also null.
                    storageFilePath = fileAlreadyloaded;
                    fileForOpening = params[1];
                    // The completion messages 0 and 3 are sent only when the read loop finished.
                    // Otherwise the partial file is deleted and message 4 is sent.
                    if (outputStream != null) {
                        // The stream is closed before the completion codes are posted, so all
                        // written bytes are on disk when the handler offers to open the file.
                        outputStream.close();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }

                        if (downloadFinished) {
                            myHandler.sendEmptyMessage(0);
                            myHandler.sendEmptyMessage(3);
                        } else {
                            // A failed or interrupted download deletes the partial file, so a
                            // later tap does not find a truncated PDF and treat it as downloaded.
                            fileAlreadyloaded.delete();
                            myHandler.sendEmptyMessage(4);
                        }

                    } else {
                        // A null outputStream means the failure came before the file was opened,
                        // so only the failure code is posted.
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        myHandler.sendEmptyMessage(4);
                    }
                    // When the download finished, message 0 is sent a second time from here.
                    // The handler then repeats its label update and snackbar.
                    if (inputStream != null) {
                        // The input stream is closed separately after the output, and the progress
                        // dialog is dismissed again only if it is still showing.
                        inputStream.close();
                        if (downloadFinished) {
                            myHandler.sendEmptyMessage(0);
                        }
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }


                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    myHandler.sendEmptyMessage(7);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // c is the redirected connection when a redirect was followed; disconnect releases
                // it whether the download succeeded or not.
                if (c != null) {
                    c.disconnect();
                }

            }

            // The task has no onPostExecute, so its result goes to the UI only through the handler
            // codes posted above.
            return null;
        }
    }


    /**
     * Asks after a finished download whether the downloaded file should be opened now.
     *
     * @param storageFilePath File path
     * @param fileForOpening  File name
     */
    private void readConfirmationAfterDownloading(final File storageFilePath, final String fileForOpening) {
        // Shown by handler case 3 after a completed download, with the file and name the task
        // stored in the activity fields.
        String msg;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("DownLoad Complete: ");

        if (!fileForOpening.contains(".wav") && !fileForOpening.contains(".mp3") && !fileForOpening.contains(".mpeg") && !fileForOpening.contains(".3gp") && !fileForOpening.contains(".mpg") && !fileForOpening.contains(".mpe") && !fileForOpening.contains(".mp4") && !fileForOpening.contains(".avi") && !fileForOpening.contains(".jpg") && !fileForOpening.contains(".jpeg")) {
            msg = "File Downloading Completed, Do You want to Watch The File Now ? You can watch the file later by clicking On 'Read Now' button .";
        } else {
            msg = "File Downloading Completed, Do You want to Watch The File Now ? You can watch the file later by clicking On 'Read Now' button .";
        }
        builder.setMessage(msg);
        builder.setIcon(R.drawable.iqra1);

        // Read Now goes through openFile, so the fresh file is still checked for readability and
        // deleted if unreadable. Position 1 matters only for the .txt and audio branches.
        builder.setPositiveButton("Read Now ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openFile(storageFilePath, fileForOpening, 1);
                showSnackBar("Opening.....");
                dialog.dismiss();

            }
        });
        // Later only closes the dialog; the file stays on disk and the button already reads as an
        // open action.
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
