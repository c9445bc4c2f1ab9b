/*
 * Downloads links[i] into files[i], pairing the two arrays by index, on a background thread behind
 * a horizontal progress dialog that cannot be cancelled. Each file is streamed into a ".part" file
 * beside it and renamed into place when complete. The first failure deletes its partial file,
 * stops the remaining downloads and reports false. onPostExecute then closes the dialog and shows
 * a toast for success or failure.
 */
package com.lanrera.tafhimul_quran;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files from their links into place, one after another, behind a progress dialog. Each
 * file is written beside its place and moved there only when whole, so that a broken download
 * leaves nothing that could pass for the file.
 */
class DatabaseDownload extends AsyncTask<Void, Integer, Boolean> {

    private final Context context;
    private final String[] links;
    private final File[] files;
    private final ProgressDialog loading;

    DatabaseDownload(Context context, String title, String[] links, File[] files) {
        this.context = context;
        this.links = links;
        this.files = files;
        // The dialog is built here but shown in onPreExecute, on the UI thread, when the task
        // starts.
        loading = new ProgressDialog(context);
        loading.setTitle(title);
        loading.setMessage("Please Wait.... ");
        loading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loading.setMax(100);
        loading.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        loading.show();
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        for (int i = 0; i < links.length; i++) {
            // The ".part" name is fixed per target, so a leftover from an earlier failed run is
            // overwritten.
            File part = new File(files[i].getPath() + ".part");
            try {
                files[i].getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(links[i]).openConnection();
                int status = connection.getResponseCode();
                // Any status other than 200 counts as a failure, so an error page is never saved
                // as the file.
                if (status != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    throw new IOException("HTTP " + status + " from " + links[i]);
                }
                // getContentLength is -1 when the server does not send a length. In that case no
                // percent is published and the bar stays where it was.
                long length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                        total += count;
                        if (length > 0) {
                            // Sends the file's 1-based number and its percent. For example, 4096
                            // bytes of 8192 gives 4096 × 100 / 8192 = 50. Multiplying before
                            // dividing in long keeps the whole-number percent exact without
                            // overflow.
                            publishProgress(i + 1, (int) (total * 100 / length));
                        }
                    }
                }
                // renameTo only reports failure through false, so that is turned into an
                // IOException and takes the same cleanup path.
                if (!part.renameTo(files[i])) {
                    throw new IOException("Cannot move " + part + " into place");
                }
            } catch (IOException e) {
                e.printStackTrace();
                part.delete();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... fileAndPercent) {
        // fileAndPercent holds the two values from publishProgress, in order: file number, then
        // percent.
        loading.setMessage("File " + fileAndPercent[0] + " of " + links.length);
        loading.setProgress(fileAndPercent[1]);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        loading.dismiss();
        Toast.makeText(context, done ? "Alhamdulillah Download Completed"
                : "Download failed. Check the internet connection and try again.", Toast.LENGTH_LONG).show();
    }
}
