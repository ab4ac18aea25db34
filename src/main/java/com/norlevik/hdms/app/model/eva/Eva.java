/*
 * Holds one evaluation's details as plain fields: text such as notice and comment, time strings, a
 * float score, an int status and five boolean flags. Each getter returns the stored value
 * directly. Nothing is derived, checked or kept in step between fields, so done and status, for
 * example, can disagree if the data says so.
 */
package com.norlevik.hdms.app.model.eva;

import java.io.Serializable;

public class Eva implements Serializable {

    private String eid;
    private String name;
    private String title;
    private String notice;
    private String comment;
    private String imageUrl;
    private String entryCheck;
    /**
     * begin, end, time and submitTimee are all kept as strings, so any date parsing or comparison
     * is left to the code that reads them.
     */
    private String begin;
    private String end;
    private String time;
    private String submitTimee;
    /**
     * score is a float, so a whole score like 80 prints as 80.0.
     */
    private float score;
    private int status;
    /**
     * The five booleans default to false, so an Eva built without them reads as not done, not
     * valid, not open, not favorited and without enableAnonymous.
     */
    private boolean done;
    private boolean valid;
    private boolean open;
    private boolean favorited;
    private boolean enableAnonymous;
    /**
     * entry_type is a separate string beside entryCheck, and neither setter touches the other.
     */
    private String entry_type;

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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEntryCheck() {
        return entryCheck;
    }

    public void setEntryCheck(String entryCheck) {
        this.entryCheck = entryCheck;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubmitTimee() {
        return submitTimee;
    }

    public void setSubmitTimee(String submitTimee) {
        this.submitTimee = submitTimee;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isEnableAnonymous() {
        return enableAnonymous;
    }

    public void setEnableAnonymous(boolean enableAnonymous) {
        this.enableAnonymous = enableAnonymous;
    }

    public String getEntry_type() {
        return entry_type;
    }

    public void setEntry_type(String entry_type) {
        this.entry_type = entry_type;
    }
}
