/*
 * Holds one serializable item of a question: an answered flag, a score, and a description whose
 * HTML tags are stripped on each read.
 */
package com.norlevik.hdms.app.model;

import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    private boolean answered;
    private String subdes;
    private float score;

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getSubdes() {
        // Only the returned copy is cleaned; the stored subdes keeps its tags.
        return StrUtils.delHTMLTag(subdes)  ;
    }

    public void setSubdes(String subdes) {
        this.subdes = subdes;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
