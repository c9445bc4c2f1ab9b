package com.lanrera.tafhimul_quran.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * One record of the web app: a season or marker row of readAll, or a post of the notice board.
 */
public class PostsModel {
    String ids;
    String name;
    String imageUrl;
    String phone;
    String webUrl;
    String adText;
    /** Of a post: when it was sent, its likes (null while it waits for the admin) and its comments. */
    String date;
    String likes;
    List<String[]> comments = new ArrayList<>();

    public PostsModel() {
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getAdText() {
        return adText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /** Each comment as {comment id, commenter's id, text}. */
    public List<String[]> getComments() {
        return comments;
    }
}
