package com.lanrera.tafhimul_quran.Common;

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

    public PostsModel() {
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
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

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }
}
