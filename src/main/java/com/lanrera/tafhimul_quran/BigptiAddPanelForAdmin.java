/*
 * Shows one waiting post to the admin with its texts editable and its picture loaded from a local
 * file. Publish and Reject both run publishTask, with true and false. Publishing base64-encodes
 * the picture, sends the edited texts through Controller.publishPost, and only then removes the
 * post from the waiting ones with Controller.deletePendingPost. Rejecting only removes it. The
 * screen closes only when every server call it made answered; otherwise a toast asks to try again
 * and the admin's edits stay on screen.
 */
package com.lanrera.tafhimul_quran;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * The admin's panel for one waiting post, opened by BiggoptiListAdapter: the admin may mend its
 * texts, then publishes it among the season's posts (with the picture saved at Ex_bmp_image) or
 * rejects it; either way it leaves the waiting posts.
 */
public class BigptiAddPanelForAdmin extends AppCompatActivity {

    /**
     * The admin's corrections live only in these fields. They are read when a publishTask is
     * constructed.
     */
    EditText edtName, edtPhone, edtWebUrl, edtAdText;
    /**
     * Ids and the picture's local path, all taken from the launching Intent. The picture is shown
     * below and uploaded on publish.
     */
    String uId, userID, postID, imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.bigpti_add_panel_for_admin);
        setTitle("Admin Panel");

        uId = getIntent().getStringExtra("ExUid");
        userID = getIntent().getStringExtra("userID");
        postID = getIntent().getStringExtra("postID");
        imagePath = getIntent().getStringExtra("Ex_bmp_image");
        edtName = findViewById(R.id.edtPanelName);
        edtPhone = findViewById(R.id.edtPanelPhone);
        edtWebUrl = findViewById(R.id.edtPanelWebUrl);
        edtAdText = findViewById(R.id.edtPanelAdText);
        edtName.setText(getIntent().getStringExtra("ExName"));
        edtPhone.setText(getIntent().getStringExtra("ExPhone"));
        edtWebUrl.setText(getIntent().getStringExtra("ExWebUrl"));
        edtAdText.setText(getIntent().getStringExtra("ExAdText"));
        ((TextView) findViewById(R.id.txtPanelIds)).setText("Post ID: " + postID + "\nUser ID: " + userID + "\n" + uId);
        ((ImageView) findViewById(R.id.imgPanel)).setImageBitmap(BitmapFactory.decodeFile(imagePath));

        // Each click constructs a new task, because an AsyncTask can be executed only once.
        findViewById(R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new publishTask().execute(true);
            }
        });
        findViewById(R.id.btnReject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new publishTask().execute(false);
            }
        });
    }

    /** Publishes (true) or rejects (false) the post, then takes it off the waiting posts. */
    class publishTask extends AsyncTask<Boolean, Void, String> {
        /**
         * These initializers run when the task is constructed on the UI thread, at the click. The
         * texts are therefore captured before doInBackground runs off the main thread, and edits
         * made after the click are not sent.
         */
        String name = edtName.getText().toString(), phone = edtPhone.getText().toString(),
                webUrl = edtWebUrl.getText().toString(), adText = edtAdText.getText().toString();

        @Override
        protected String doInBackground(Boolean... publish) {
            // publish[0] is the boolean passed to execute: true from Publish, false from Reject.
            if (publish[0]) {
                // A picture that could not be saved comes as the path "null": the post goes without one.
                String image = "";
                // try-with-resources closes the stream. Any read failure also leaves image empty,
                // and the publish still goes ahead without a picture.
                try (FileInputStream in = new FileInputStream(String.valueOf(imagePath))) {
                    image = BiggoptiShow.base64Of(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                JSONObject answer = Controller.publishPost(uId, name, phone, webUrl, adText, userID, postID, image);
                // Returning before the delete keeps a post whose publish failed among the waiting
                // posts, so the admin can press again.
                if (answer == null) {
                    return null;
                }
            }
            // Reached on Reject, and on Publish only after publishPost answered.
            JSONObject answer = Controller.deletePendingPost(postID);
            // A null answer from either server call ends as a null result, which onPostExecute
            // shows as the network error.
            return answer == null ? null : (publish[0] ? "Published" : "Rejected");
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(BigptiAddPanelForAdmin.this, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(BigptiAddPanelForAdmin.this, result, Toast.LENGTH_LONG).show();
                // Closing only on success leaves the screen open after an error, with the edited
                // texts ready for another try.
                finish();
            }
        }
    }
}
