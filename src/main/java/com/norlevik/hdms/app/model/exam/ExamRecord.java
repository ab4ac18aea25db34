/*
 * Holds one exam attempt as strings and ints, plus display flags and a header marker for lists.
 * score and passed arrive as text, so nothing here does arithmetic on them, and every accessor
 * returns its field as stored.
 */
package com.norlevik.hdms.app.model.exam;

import java.io.Serializable;

public class ExamRecord implements Serializable {

    private String eid;
    private String creation;
    private String time;
    private String subtime;
    /**
     * score and passed are Strings, so a score like "85" must be parsed before any numeric
     * comparison, and passed is not a boolean.
     */
    private String score;
    private String passed;
    private int available_time;
    /**
     * paper_status and paper_status_v4 are separate ints; setting one leaves the other unchanged.
     */
    private int paper_status;
    private int paper_status_v4;
    /**
     * correctAnswer and rightOrWrong are ints stored as given, with no range check.
     */
    private int correctAnswer;
    private int rightOrWrong;
    /**
     * Both show flags default to false, so a record built without them has both flags off.
     */
    private boolean showAnswer;
    private boolean showRightOrWrong;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubtime() {
        return subtime;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public int getAvailable_time() {
        return available_time;
    }

    public void setAvailable_time(int available_time) {
        this.available_time = available_time;
    }

    public int getPaper_status() {
        return paper_status;
    }

    public void setPaper_status(int paper_status) {
        this.paper_status = paper_status;
    }

    public int getPaper_status_v4() {
        return paper_status_v4;
    }

    public void setPaper_status_v4(int paper_status_v4) {
        this.paper_status_v4 = paper_status_v4;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getRightOrWrong() {
        return rightOrWrong;
    }

    public void setRightOrWrong(int rightOrWrong) {
        this.rightOrWrong = rightOrWrong;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public boolean isShowRightOrWrong() {
        return showRightOrWrong;
    }

    public void setShowRightOrWrong(boolean showRightOrWrong) {
        this.showRightOrWrong = showRightOrWrong;
    }

    /**
     * Marks the header row of a result list; never comes from the server.
     */
    private boolean isheader;

    /**
     * The flag defaults to false, so every record is an ordinary row until setIsheader(true) is
     * called on it.
     */
    public boolean isheader() {
        return isheader;
    }

    public void setIsheader(boolean isheader) {
        this.isheader = isheader;
    }
}
