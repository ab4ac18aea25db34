/*
 * ORMLite-persisted item keyed by eid, holding name, title, content, a creation string and a read
 * flag, and Serializable. Its compareTo reverses the natural string order of creation, so
 * Collections.sort on a list of these puts later creation values first.
 */
package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class BroadCast implements Serializable, Comparable<BroadCast> {

    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    @DatabaseField
    private String creation;
    /**
     * The flag is stored in a column named isRead rather than under the field name read.
     */
    @DatabaseField(columnName = "isRead")
    private boolean read;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Newest first: creation times are "yyyy-MM-dd HH:mm:ss" strings, so they sort as text.
     */
    @Override
    public int compareTo(BroadCast another) {
        // String.valueOf turns a null creation into the text "null", so no NullPointerException is
        // thrown. Because 'n' sorts after every digit, an item with a null creation ranks above
        // dated ones and comes first.
        return String.valueOf(another.creation).compareTo(String.valueOf(creation));
    }
}
