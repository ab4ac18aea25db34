/*
 * Carries one course comment as plain values: the author's names and photo, the text, a date and a
 * score. The date stays a String, so no format is checked or parsed here.
 */
package com.norlevik.hdms.app.model.store;

import java.io.Serializable;

public class StoreCourseComment implements Serializable {

    private String name;
    private String nickname;
    private String photo;
    private String content;
    private String date;
    /**
     * A float, so a score such as 4.5 is kept exactly while most decimal fractions such as 4.3 are
     * stored approximately; no range is enforced.
     */
    private float score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
