/*
 * Shows the season's posts and lets the person post, like and comment. loadPosts starts a
 * readPostsTask. The task calls readPosts off the main thread, and subclasses override readPosts
 * to narrow the source. showPosts then builds a fresh PostListAdapter. The person's id in userID
 * is created once, kept in prefs, sent with every post and comment, and compared with comment
 * authors to allow deleting. The new-post form shares pickedImage and imgNewPost with
 * onActivityResult, and insertPostTask reads the image from pickedImage.
 */
package com.lanrera.tafhimul_quran;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.PostsModel;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All posts of the season whose web app is Common.APP_SCRIPT_WEB_APP_URL, with their likes and
 * comments, and the form for a new post. The person's post id is kept in the pref "UserUniqueID"
 * (made on the first visit; OnlineNoteReadAndSave restores an old one and opens this screen with
 * the extra "OldUserIdRetrivedFromDrive").
 */
public class BiggoptiShow extends AppCompatActivity {

    /**
     * This request code marks the image-pick result in onActivityResult.
     */
    static final int PICK_IMAGE = 7;

    Context mContext;
    SharedPreferences settings;
    /** Used by the like runnables to keep the phone a like revealed. */
    SharedPreferences.Editor editor;
    /** Set when comments changed here, so that the next load keeps the list where it was. */
    boolean isFromInsertComment;
    String userID;
    ListView postListView;
    TextView txtNoPost;
    Button btnDate;
    AlertDialog newPostDialog;
    Uri pickedImage;
    ImageView imgNewPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.biggopti_show);
        mContext = this;
        setTitle("Post Book");

        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();
        userID = settings.getString("UserUniqueID", null);
        // The id is created only on the first visit and saved at once, so later visits and the
        // like and comment calls all reuse it.
        if (userID == null) {
            userID = UUID.randomUUID().toString();
            editor.putString("UserUniqueID", userID).apply();
        }
        // The extra only shows the notice; the id itself comes from the pref read above.
        if (getIntent().getStringExtra("OldUserIdRetrivedFromDrive") != null) {
            Toast.makeText(mContext, "Your previous post id is active again: " + userID, Toast.LENGTH_LONG).show();
        }

        postListView = findViewById(R.id.postListView);
        txtNoPost = findViewById(R.id.txtNoPost);
        btnDate = findViewById(R.id.btnDate);
        findViewById(R.id.btnNewPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewPostForm();
            }
        });
        // Because readPosts is overridable, this first load already uses a subclass's source, such
        // as BiggoptiDateWise's date.
        loadPosts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The admin entry is added in code, and its id must match the check in
        // onOptionsItemSelected.
        menu.add(0, R.id.menuPendingPosts, 0, "Pending posts (admin)");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menuPendingPosts) {
            startActivity(new Intent(mContext, BiggoptiPendingForAdmin.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void loadPosts() {
        // Each load needs a new task object, because an AsyncTask instance can run only once.
        new readPostsTask().execute();
    }

    /** Runs off the main thread; null when the web app can't be read. */
    ArrayList<PostsModel> readPosts() {
        // Both arguments are null here. BiggoptiDateWise passes a date as the second argument
        // instead.
        return postsOf(Controller.readPosts(null, null));
    }

    /** The posts of a readPosts answer, or null for no answer. */
    static ArrayList<PostsModel> postsOf(JSONObject answer) {
        // A null answer is passed on as null, so showPosts can tell a failure apart from an empty
        // list.
        if (answer == null) {
            return null;
        }
        ArrayList<PostsModel> posts = new ArrayList<>();
        try {
            // An answer without a records array also counts as a failure and returns null.
            JSONArray records = answer.getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                try {
                    JSONObject record = records.getJSONObject(i);
                    PostsModel post = new PostsModel();
                    post.setIds(record.getString("postID"));
                    post.setName(record.getString("uName"));
                    post.setImageUrl(record.getString("uImage"));
                    post.setWebUrl(record.getString("uWebUrl"));
                    post.setAdText(record.getString("uAdText"));
                    // The date shown for a post comes from the record's uId field.
                    post.setDate(record.getString("uId"));
                    // A null likes value marks a post still waiting for approval. PostListAdapter
                    // shows such a post without likes or comments.
                    post.setLikes(record.isNull("likes") ? null : record.getString("likes"));
                    JSONArray comments = record.getJSONArray("comments");
                    for (int c = 0; c < comments.length(); c++) {
                        JSONObject comment = comments.getJSONObject(c);
                        // Each comment is stored as an array of comment id, author id and text,
                        // and the adapter reads it by those indexes.
                        post.getComments().add(new String[]{comment.getString("commentID"), comment.getString("userID"), comment.getString("comment")});
                    }
                    posts.add(post);
                } catch (JSONException e) {
                    // A bad record is skipped; the posts after it are still shown.
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return posts;
    }

    void showPosts(ArrayList<PostsModel> posts) {
        if (posts == null) {
            Toast.makeText(mContext, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
            return;
        }
        // The scroll position is kept only after a comment, and the flag is cleared so an ordinary
        // load starts at the top.
        int first = isFromInsertComment ? postListView.getFirstVisiblePosition() : 0;
        isFromInsertComment = false;
        postListView.setAdapter(new PostListAdapter(mContext, posts));
        postListView.setSelection(first);
        txtNoPost.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class readPostsTask extends AsyncTask<Void, Void, ArrayList<PostsModel>> {
        @Override
        protected ArrayList<PostsModel> doInBackground(Void... voids) {
            return readPosts();
        }

        @Override
        protected void onPostExecute(ArrayList<PostsModel> posts) {
            showPosts(posts);
        }
    }

    private void showNewPostForm() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.biggopti_new_post, null);
        final EditText edtName = view.findViewById(R.id.edtPostName);
        final EditText edtPhone = view.findViewById(R.id.edtPostPhone);
        final EditText edtWebUrl = view.findViewById(R.id.edtPostWebUrl);
        final EditText edtText = view.findViewById(R.id.edtPostText);
        imgNewPost = view.findViewById(R.id.imgNewPost);
        // Clearing the picked image on every opening stops a picture from an earlier form being
        // sent with a new post.
        pickedImage = null;
        view.findViewById(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        view.findViewById(R.id.btnSendPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtText.getText().toString().trim();
                // A post needs both text and a picture; name, phone and link may stay empty.
                if (text.isEmpty()) {
                    Toast.makeText(mContext, "Write your post first", Toast.LENGTH_LONG).show();
                } else if (pickedImage == null) {
                    Toast.makeText(mContext, "Choose a picture for your post", Toast.LENGTH_LONG).show();
                } else {
                    // The field order (name, phone, link, text) is the order in which
                    // doInBackground passes them to Controller.insertPost.
                    new insertPostTask().execute(edtName.getText().toString().trim(), edtPhone.getText().toString().trim(),
                            edtWebUrl.getText().toString().trim(), text);
                }
            }
        });
        // Send sits inside the view, so tapping it does not close the dialog. The dialog closes
        // only after a successful send.
        newPostDialog = new AlertDialog.Builder(mContext).setTitle("New post").setView(view)
                .setNeutralButton("Cancel", null).create();
        newPostDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check on imgNewPost skips a result that arrives when no form has ever been
        // shown.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && imgNewPost != null) {
            pickedImage = data.getData();
            Picasso.with(mContext).load(pickedImage).into(imgNewPost);
        }
    }

    /** Sends a new post with its picture; it waits for the admin until published. */
    class insertPostTask extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(mContext, "Sending...", "Please wait a moment.....");
        }

        @Override
        protected String doInBackground(String... fields) {
            // The try-with-resources block closes the picture stream. Read and runtime errors both
            // end as null, which shows the network notice.
            try (InputStream in = getContentResolver().openInputStream(pickedImage)) {
                String image = base64Of(in);
                JSONObject answer = Controller.insertPost(fields[0], fields[1], fields[2], fields[3], userID, image);
                // The web app's result text is what the person sees in the notice.
                return answer == null ? null : answer.optString("result", null);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            if (result == null) {
                Toast.makeText(mContext, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                newPostDialog.dismiss();
                loadPosts();
            }
        }
    }

    /** A picture's bytes as Base64, the way the web app takes them. */
    static String base64Of(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop copies until read returns -1. For example, a 20000-byte picture arrives as
        // 8192, 8192 and 3616 bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // NO_WRAP keeps the Base64 text on one line, with no line breaks added.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** Sends a comment, then loads the posts again where the list was. */
    class insertCommentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the post id and strings[1] is the comment text, as showCommentForm
            // passes them.
            JSONObject answer = Controller.insertComment(strings[0], userID, strings[1]);
            return answer == null ? null : answer.optString("result", null);
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(mContext, result == null ? "Server or Network Error, Please Try Again... " : result, Toast.LENGTH_SHORT).show();
            // The list reloads at the same place even when sending failed.
            isFromInsertComment = true;
            loadPosts();
        }
    }

    private void showCommentForm(final String postId) {
        final EditText edtComment = new EditText(mContext);
        edtComment.setHint("Your comment");
        new AlertDialog.Builder(mContext).setTitle("Comment").setView(edtComment)
                .setPositiveButton("Send", (dialog, which) -> {
                    String comment = edtComment.getText().toString().trim();
                    // An empty comment is dropped without any message.
                    if (!comment.isEmpty()) {
                        new insertCommentTask().execute(postId, comment);
                    }
                })
                .setNeutralButton("Cancel", null).show();
    }

    /**
     * One post a row. The poster's phone shows once the post is liked here; a post that waits for
     * the admin shows no likes or comments.
     */
    class PostListAdapter extends ArrayAdapter<PostsModel> {

        PostListAdapter(Context context, List<PostsModel> posts) {
            super(context, R.layout.biggopti_post_item, posts);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated every time instead of reusing convertView. Otherwise the
            // comment views added below would pile up on a reused row.
            View view = LayoutInflater.from(mContext).inflate(R.layout.biggopti_post_item, parent, false);
            final PostsModel post = getItem(position);
            ((TextView) view.findViewById(R.id.txtPostName)).setText(post.getName());
            ((TextView) view.findViewById(R.id.txtPostText)).setText(post.getAdText());
            TextView txtWebUrl = view.findViewById(R.id.txtPostWebUrl);
            txtWebUrl.setText(post.getWebUrl());
            txtWebUrl.setVisibility(post.getWebUrl().isEmpty() ? View.GONE : View.VISIBLE);
            ImageView imgPost = view.findViewById(R.id.imgPost);
            if (post.getImageUrl().isEmpty()) {
                imgPost.setVisibility(View.GONE);
            } else {
                Picasso.with(mContext).load(post.getImageUrl()).into(imgPost);
            }
            TextView txtDate = view.findViewById(R.id.txtPostDate);
            // A pending post returns early, so it gets no like or comment buttons and no comment
            // rows.
            if (post.getLikes() == null) {
                txtDate.setText("Waiting for approval (" + post.getDate() + ")");
                view.findViewById(R.id.llPostActions).setVisibility(View.GONE);
                return view;
            }
            txtDate.setText(post.getDate());

            final String id = post.getIds();
            final TextView tvPhone = view.findViewById(R.id.tvPhone);
            // Likes are kept per post under keys built from the post id, so the phone stays
            // visible on later loads.
            if (settings.getBoolean("liked" + id, false)) {
                tvPhone.setText(settings.getString("uPhones" + id, ""));
                tvPhone.setVisibility(View.VISIBLE);
            }
            Button btnLike = view.findViewById(R.id.btnLike);
            btnLike.setText("Like (" + post.getLikes() + ")");
            btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like thread gets tvPhone so it can show the phone once the like goes
                    // through.
                    new insertLikessToDatabase(BiggoptiShow.this, id, tvPhone).start();
                }
            });
            view.findViewById(R.id.btnComment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentForm(id);
                }
            });

            LinearLayout llComments = view.findViewById(R.id.llComments);
            for (final String[] comment : post.getComments()) {
                final View fll = LayoutInflater.from(mContext).inflate(R.layout.biggopti_comment_item, llComments, false);
                ((TextView) fll.findViewById(R.id.txtComment)).setText(comment[2]);
                View btnDelete = fll.findViewById(R.id.btnDeleteComment);
                // Only comments whose author id equals this person's id keep the delete button.
                if (comment[1].equals(userID)) {
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // comment[0] is the comment id, which the delete call uses to find the
                            // comment.
                            new deleteOwnComment(BiggoptiShow.this, fll, comment[0]).start();
                        }
                    });
                } else {
                    btnDelete.setVisibility(View.GONE);
                }
                llComments.addView(fll);
            }
            return view;
        }
    }
}
