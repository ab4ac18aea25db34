/*
 * Holds one entry of a package leaderboard: display name, image, best score, rank, and a bottom
 * flag. The snake_case field highest_score keeps its getter and setter names matching. None of the
 * values is computed or validated here, and rank is whatever was set.
 */
package com.norlevik.hdms.app.model.coursepackage;

import java.io.Serializable;

public class CoursePackageTopUser implements Serializable {

    private String nickname;
    private String image;
    private double highest_score;
    private int rank;
    /**
     * A plain flag defaulting to false; nothing in this class sets it from rank.
     */
    private boolean bottom;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getHighest_score() {
        return highest_score;
    }

    public void setHighest_score(double highest_score) {
        this.highest_score = highest_score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
