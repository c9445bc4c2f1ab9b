/*
 * Describes one volume with seven String values, set all at once by the full constructor or one by
 * one by setters, and read back unchanged by the getters.
 */
package com.lanrera.tafhimul_quran.Common;

public class HadisVolumeModel {
    String volume_id;
    String volume_name;
    String messages;
    String volumeDbName;
    String volumeDbLink;
    /**
     * Size is text, so comparing or summing volumes needs Double.parseDouble or similar, which
     * throws on a blank or non-numeric value.
     */
    String size_in_mb;
    String author_name;

    public HadisVolumeModel(){
    }

    /**
     * Parameter order is volume_id, volume_name, messages, volumeDbName, volumeDbLink, size_in_mb,
     * author_name; all are Strings, so the compiler does not catch a misordering.
     */
    public HadisVolumeModel(String volume_id, String volume_name, String messages, String volumeDbName, String volumeDbLink, String size_in_mb, String author_name) {
        this.volume_id = volume_id;
        this.volume_name = volume_name;
        this.messages = messages;
        this.volumeDbName = volumeDbName;
        this.volumeDbLink = volumeDbLink;
        this.size_in_mb = size_in_mb;
        this.author_name = author_name;
    }

    public String getVolume_id() {
        return volume_id;
    }

    public void setVolume_id(String volume_id) {
        this.volume_id = volume_id;
    }

    public String getVolume_name() {
        return volume_name;
    }

    public void setVolume_name(String volume_name) {
        this.volume_name = volume_name;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    /**
     * The database name and link are stored separately, with no check that they match or are well
     * formed.
     */
    public String getVolumeDbName() {
        return volumeDbName;
    }

    public void setVolumeDbName(String volumeDbName) {
        this.volumeDbName = volumeDbName;
    }

    public String getVolumeDbLink() {
        return volumeDbLink;
    }

    public void setVolumeDbLink(String volumeDbLink) {
        this.volumeDbLink = volumeDbLink;
    }

    public String getSize_in_mb() {
        return size_in_mb;
    }

    public void setSize_in_mb(String size_in_mb) {
        this.size_in_mb = size_in_mb;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }
}
