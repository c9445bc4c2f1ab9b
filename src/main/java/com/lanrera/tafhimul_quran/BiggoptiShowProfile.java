/*
 * Builds the list for the person's own posts screen: the published posts of userID from
 * Controller.readPosts, with the posts of userID still waiting for the admin, parsed by
 * JsonParserForPending, placed in front of them.
 */
package com.lanrera.tafhimul_quran;

import android.os.Bundle;

import com.lanrera.tafhimul_quran.Common.PostsModel;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The person's own posts of the season: those that still wait for the admin first, then the
 * published ones with their likes and comments.
 */
public class BiggoptiShowProfile extends BiggoptiShow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Your Posts");
    }

    @Override
    ArrayList<PostsModel> readPosts() {
        ArrayList<PostsModel> posts = postsOf(Controller.readPosts(userID, null));
        JSONObject pending = Controller.readPendingPosts();
        // Both reads must succeed. If either gives null, the whole list is null, so a list with
        // one part missing is never returned.
        if (posts == null || pending == null) {
            return null;
        }
        // parseJSON fills the static arrays of JsonParserForPending that the loop below reads.
        new JsonParserForPending(pending.toString(), userID).parseJSON();
        // Walks the arrays backwards and inserts each post at index 0, which keeps their parsed
        // order at the top: with A, B, C, C goes in first, then B before it, then A.
        for (int i = JsonParserForPending.uIds.length - 1; i >= 0; i--) {
            PostsModel post = new PostsModel();
            // A waiting post's id goes into the date field, and its likes stay unset.
            post.setDate(JsonParserForPending.uIds[i]);
            post.setName(JsonParserForPending.uNames[i]);
            post.setImageUrl(JsonParserForPending.uImages[i]);
            post.setWebUrl("");
            post.setAdText(JsonParserForPending.uAdText[i]);
            posts.add(0, post);
        }
        return posts;
    }
}
