/*
 * Serializable holder of an eid, two independent question lists (ques and questions) and a
 * rightOrWrong flag, with no logic of its own.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;
import java.util.List;

public class CPaper implements Serializable {

    private String eid;
    /**
     * Separate from questions: setting one list leaves the other unchanged, and each getter
     * returns the very list that was set.
     */
    private List<Question> ques;
    private List<Question> questions;
    private boolean rightOrWrong;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public List<Question> getQues() {
        return ques;
    }

    public void setQues(List<Question> ques) {
        this.ques = ques;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public boolean isRightOrWrong() {
        return rightOrWrong;
    }

    public void setRightOrWrong(boolean rightOrWrong) {
        this.rightOrWrong = rightOrWrong;
    }
}
