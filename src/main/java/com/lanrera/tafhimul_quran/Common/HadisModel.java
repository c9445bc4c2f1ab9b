/*
 * Holds twenty-four String values for one record, either passed all at once to the full
 * constructor or filled one by one through setters on an empty instance. Getters hand back exactly
 * what was stored, with no trimming, parsing or defaults, so a field never assigned reads as null.
 * No method looks at more than one field, so keeping related fields consistent is up to whoever
 * fills the object.
 */
package com.lanrera.tafhimul_quran.Common;

public class HadisModel {
    /**
     * Every field has package access and no final modifier, so same-package code may bypass the
     * setters and change a record after construction.
     */
    String record_id;
    String message_unique_id;
    /**
     * These id fields are text; equality checks must use equals rather than ==, and ordering them
     * as Strings puts "10" before "2".
     */
    String volume_id;
    String division_id;
    String branch_id;
    String describer;
    String message_bengali;
    /**
     * The Arabic text and its search variant are stored separately; setting one never updates the
     * other, so callers changing the text must change both.
     */
    String message_arabic;
    String message_arabic_search;
    String message_commentary;
    /**
     * A number kept as a String; it must be parsed before any arithmetic, and a blank or
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    String msg_number_by_volume;
    String division_heading;
    /**
     * Also numeric-looking text with no validation here; any parsing and its failure handling
     * belong to the caller.
     */
    String division_head_count;
    String messages_bounds;
    String heading;
    String heading_prologue;
    String branch;
    String organize_sequence;
    String justify_id;
    String justified_word;
    String justified_narrative;
    String shade;
    String environment_context;
    String remarkable_id;

    /**
     * Leaves all twenty-four fields null until their setters run.
     */
    public HadisModel(){
    }

    /**
     * Takes twenty-four positional Strings in field-declaration order, from record_id to
     * remarkable_id; since all share one type, swapping two arguments compiles and silently stores
     * each value in the other's field.
     */
    public HadisModel(String record_id, String message_unique_id, String volume_id, String division_id, String branch_id, String describer, String message_bengali, String message_arabic, String message_arabic_search, String message_commentary, String msg_number_by_volume, String division_heading, String division_head_count, String messages_bounds, String heading, String heading_prologue, String branch, String organize_sequence, String justify_id, String justified_word, String justified_narrative, String shade, String environment_context, String remarkable_id) {
        this.record_id = record_id;
        this.message_unique_id = message_unique_id;
        this.volume_id = volume_id;
        this.division_id = division_id;
        this.branch_id = branch_id;
        this.describer = describer;
        this.message_bengali = message_bengali;
        this.message_arabic = message_arabic;
        this.message_arabic_search = message_arabic_search;
        this.message_commentary = message_commentary;
        this.msg_number_by_volume = msg_number_by_volume;
        this.division_heading = division_heading;
        this.division_head_count = division_head_count;
        this.messages_bounds = messages_bounds;
        this.heading = heading;
        this.heading_prologue = heading_prologue;
        this.branch = branch;
        this.organize_sequence = organize_sequence;
        this.justify_id = justify_id;
        this.justified_word = justified_word;
        this.justified_narrative = justified_narrative;
        this.shade = shade;
        this.environment_context = environment_context;
        this.remarkable_id = remarkable_id;
    }

    /**
     * Each getter returns the stored reference itself; Strings are immutable, so callers cannot
     * alter the record through it.
     */
    public String getRecord_id() {
        return record_id;
    }

    /**
     * Setters store the value as given, including null or empty strings, without checks.
     */
    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getMessage_unique_id() {
        return message_unique_id;
    }

    public void setMessage_unique_id(String message_unique_id) {
        this.message_unique_id = message_unique_id;
    }

    public String getVolume_id() {
        return volume_id;
    }

    public void setVolume_id(String volume_id) {
        this.volume_id = volume_id;
    }

    public String getDivision_id() {
        return division_id;
    }

    public void setDivision_id(String division_id) {
        this.division_id = division_id;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getDescriber() {
        return describer;
    }

    public void setDescriber(String describer) {
        this.describer = describer;
    }

    public String getMessage_bengali() {
        return message_bengali;
    }

    public void setMessage_bengali(String message_bengali) {
        this.message_bengali = message_bengali;
    }

    public String getMessage_arabic() {
        return message_arabic;
    }

    public void setMessage_arabic(String message_arabic) {
        this.message_arabic = message_arabic;
    }

    public String getMessage_arabic_search() {
        return message_arabic_search;
    }

    public void setMessage_arabic_search(String message_arabic_search) {
        this.message_arabic_search = message_arabic_search;
    }

    public String getMessage_commentary() {
        return message_commentary;
    }

    public void setMessage_commentary(String message_commentary) {
        this.message_commentary = message_commentary;
    }

    public String getMsg_number_by_volume() {
        return msg_number_by_volume;
    }

    public void setMsg_number_by_volume(String msg_number_by_volume) {
        this.msg_number_by_volume = msg_number_by_volume;
    }

    public String getDivision_heading() {
        return division_heading;
    }

    public void setDivision_heading(String division_heading) {
        this.division_heading = division_heading;
    }

    public String getDivision_head_count() {
        return division_head_count;
    }

    public void setDivision_head_count(String division_head_count) {
        this.division_head_count = division_head_count;
    }

    public String getMessages_bounds() {
        return messages_bounds;
    }

    public void setMessages_bounds(String messages_bounds) {
        this.messages_bounds = messages_bounds;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getHeading_prologue() {
        return heading_prologue;
    }

    public void setHeading_prologue(String heading_prologue) {
        this.heading_prologue = heading_prologue;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    /**
     * The sequence is text, so sorting records by it compares character by character unless the
     * caller converts it to a number.
     */
    public String getOrganize_sequence() {
        return organize_sequence;
    }

    public void setOrganize_sequence(String organize_sequence) {
        this.organize_sequence = organize_sequence;
    }

    /**
     * The three justify fields are independent values; nothing here requires them to be set
     * together.
     */
    public String getJustify_id() {
        return justify_id;
    }

    public void setJustify_id(String justify_id) {
        this.justify_id = justify_id;
    }

    public String getJustified_word() {
        return justified_word;
    }

    public void setJustified_word(String justified_word) {
        this.justified_word = justified_word;
    }

    public String getJustified_narrative() {
        return justified_narrative;
    }

    public void setJustified_narrative(String justified_narrative) {
        this.justified_narrative = justified_narrative;
    }

    public String getShade() {
        return shade;
    }

    public void setShade(String shade) {
        this.shade = shade;
    }

    public String getEnvironment_context() {
        return environment_context;
    }

    public void setEnvironment_context(String environment_context) {
        this.environment_context = environment_context;
    }

    /**
     * This is the last field in both declaration and constructor order; a constructor call that
     * supplies one argument too few fails to compile rather than leaving it null.
     */
    public String getRemarkable_id() {
        return remarkable_id;
    }

    public void setRemarkable_id(String remarkable_id) {
        this.remarkable_id = remarkable_id;
    }
}
