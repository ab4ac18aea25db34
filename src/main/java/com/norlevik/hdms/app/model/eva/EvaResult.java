/*
 * Bundles an evaluation outcome: a status, a size, a float score and the list of Question objects.
 */
package com.norlevik.hdms.app.model.eva;

import com.norlevik.hdms.app.model.Question;

import java.io.Serializable;
import java.util.List;

public class EvaResult implements Serializable {

    private int status;
    /**
     * size is set on its own and is not tied to questions.size(); with a null or empty list it can
     * still hold any value.
     */
    private int size;
    private float score;
    private List<Question> questions;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
