/*
 * Shows one list row per entry of several parallel string arrays describing a submitted post, and
 * loads the row's image from a URL with Picasso. Tapping the image saves the loaded bitmap as a
 * JPEG under the common directory and keeps the file path. Tapping Send then opens
 * BigptiAddPanelForAdmin with that row's fields and the saved path as extras. Order matters: the
 * image must finish loading before it is tapped, and it must be tapped before Send, or Send only
 * shows a toast.
 */
package com.lanrera.tafhimul_quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrera.tafhimul_quran.Common.Common;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

public class BiggoptiListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    /**
     * Parallel arrays read by the same list position, so the entries at one index describe one
     * post.
     */
    private final String[] uId;
    private final String[] uNames;
    private final String[] userID;
    private final String[] postID;
    private final String[] uImages;
    private final String[] uPhones;
    private final String[] uWebUrl;
    private final String[] uAdText;
    public BiggoptiListAdapter(Activity context, String[] uId , String[] uNames, String[] userID, String[] postID, String[] uImages, String[] uPhones, String[] uWebUrl, String[] uAdText) {
        // uId is the adapter's item list, so uId's length sets the row count and every other array
        // must be at least that long.
        super(context, R.layout.list_row, uId);

        this.context=context;
        this.uId = uId;
        this.uNames = uNames;
        this.userID=userID;
        this.postID=postID;
        this.uImages = uImages;
        this.uPhones = uPhones;
        this.uWebUrl = uWebUrl;
        this.uAdText = uAdText;


    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on every call, from list_row_biggopti_sent rather than the
        // list_row layout given to the superclass.
        View rowView=inflater.inflate(R.layout.list_row_biggopti_sent, null,true);

        TextView mUId = rowView.findViewById(R.id.tv_uid);
        TextView mUserName = rowView.findViewById(R.id.tv_uname);
        TextView mUserPhone = rowView.findViewById(R.id.tv_uPhone);
        TextView tvWebUrl = rowView.findViewById(R.id.tv_uWebUrl);
        TextView tv_uAdText = rowView.findViewById(R.id.tv_uAdText);
        TextView tv_userID = rowView.findViewById(R.id.tv_userId);
        TextView tv_postID = rowView.findViewById(R.id.tv_postID);
        final TextView txtHeader = rowView.findViewById(R.id.txtHeader);
        Button btnSend = rowView.findViewById(R.id.btnSend);
        final ImageView arimage = rowView.findViewById(R.id.imageView3);


        mUId.setText("tmp.post.id(dateTime): \n" + uId[position]);
        mUserName.setText(uNames[position]);
        mUserPhone.setText(uPhones[position]);
        tvWebUrl.setText(uWebUrl[position]);
        tv_uAdText.setText(uAdText[position]);
        tv_postID.setText("Post ID: \n" + postID[position]);
        tv_userID.setText("User ID: \n" + userID[position]);

        // These checks ensure at least one character, so substring(0, 1) cannot throw; for example
        // a name "Abc" puts "A" in the header.
        if(uNames[position]!=null && !uNames[position].equals("") && !TextUtils.isEmpty(uNames[position])){
            txtHeader.setText(uNames[position].substring(0, 1));
        }


        // One-element arrays let the anonymous callbacks below store values that outlive this
        // call; each row gets its own pair.
        final Bitmap[] bitmap = {null};
        Picasso.with(context).setLoggingEnabled(true);
        Picasso.with(context).load(uImages[position]).into(arimage, new Callback() {
            @Override
            public void onSuccess() {
                // bitmap[0] is set only after a successful load, so a tap before the load finishes
                // or after it fails passes null to the save method.
                bitmap[0] = convertImageViewToBitmap(arimage);
            }

            @Override
            public void onError() {

            }
        });

        final String[] imagefilePath = {null};
        arimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap writes a new file and replaces the stored path.
                imagefilePath[0] = saveImageToExternalStorageAndGetPathString(context, bitmap[0]);
            }
        });

        //sending data widows
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send goes ahead only after the image has been tapped at least once.
                if (imagefilePath[0] != null) {
                    Intent intent = new Intent();

                    intent.setClass(context.getApplicationContext(), BigptiAddPanelForAdmin.class);
                    intent.setAction(BigptiAddPanelForAdmin.class.getName());
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("ExUid", uId[position]);
                    intent.putExtra("ExName", uNames[position]);
                    intent.putExtra("ExPhone", uPhones[position]);
                    intent.putExtra("ExWebUrl", uWebUrl[position]);
                    intent.putExtra("ExAdText", uAdText[position]);
                    intent.putExtra("Ex_bmp_image", imagefilePath[0]);
                    intent.putExtra("userID", userID[position]);
                    intent.putExtra("postID", postID[position]);

                    context.getApplicationContext().startActivity(intent);
                } else {
                    Toast.makeText(context, "First Click on Image to Save in Directory and get file Path", Toast.LENGTH_LONG).show();
                }

            }
        });

        return  rowView;
    }

    private Bitmap convertImageViewToBitmap(ImageView v) {
        // The drawable is cast to BitmapDrawable, so any other drawable type throws
        // ClassCastException.
        Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return bm;
    }

    private String saveImageToExternalStorageAndGetPathString(Context context, Bitmap bitmapImage) {
        String path = "";
        try {

            // Images go to the common directory's Camera/ads folder, created with its parents on
            // first use, and each file is named after the current time in milliseconds, for
            // example 1234567890123.jpg.
            File storage = new File(Common.commonDir() + "/Camera/ads");
            if (!storage.exists()) {
                storage.mkdirs();
            }
            // Create a file to save the image
            File mypath = new File(storage, String.format("%d.jpg", System.currentTimeMillis()));

            FileOutputStream fos = new FileOutputStream(mypath);
            try {
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // flush makes sure the compressed bytes are written before the stream is closed.
                fos.flush();
            } finally {
                // The stream is closed even if compress or flush throws.
                fos.close();
            }

            //until add gallery
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{mypath.getPath()},
                    new String[]{"image/jpeg"},
                    null);
            // Scanning registers the file with the media store so that gallery apps list it.
            Toast.makeText(context, "File Saving Completed in Directory", Toast.LENGTH_LONG).show();

            path = mypath.getAbsolutePath();

        } catch (Exception e) {
            // Any failure leaves path empty, which leads to the "null" return below.
            e.printStackTrace();
            Toast.makeText(context, "File Saving Failed", Toast.LENGTH_LONG).show();
        }

        // When nothing was saved, the method returns the literal text "null" rather than a null
        // reference.
        if (!path.equals("")) {

            return path;
        } else {
            Toast.makeText(context, "Image PathString in NULL", Toast.LENGTH_LONG).show();
            return "null";
        }
    }
}
