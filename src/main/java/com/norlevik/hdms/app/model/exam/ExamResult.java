/*
 * Serializable holder for an exam result: attempt limits, score and pass state, submit time,
 * display flags and two lists of Question. Accessors store and return fields unchanged except
 * getQuestions, which substitutes an empty list for null; no method relates one field to another.
 */
package com.norlevik.hdms.app.model.exam;

import com.norlevik.hdms.app.model.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamResult implements Serializable {
    private String arrangement_id;
    private boolean available;
    private int max_times;
    private String msg;
    /**
     * passed and score are held as strings, not as a boolean or a number; nothing here parses
     * them, so callers decide how to read their text.
     */
    private String passed;
    private int ptype;
    private int remain_times;
    private String score;
    /**
     * showAnswer, showRightOrWrong, showValue and showKpoint are independent flags, false until
     * set.
     */
    private boolean showAnswer;
    private boolean showRightOrWrong;
    /**
     * status and paper_status are separate ints that default to 0; neither setter touches the
     * other.
     */
    private int status;
    private String subtime;
    private String time;
    /**
     * questions and ques are two independent lists: getQuestions never returns null, but getQues
     * returns the field as stored and is null until setQues is called. Serializing an ExamResult
     * needs every element of both lists to be serializable.
     */
    private List<Question> questions;
    private boolean showValue;
    private int paper_status;
    private List<Question> ques;
    private boolean showKpoint;

    public boolean isShowKpoint() {
        return showKpoint;
    }

    public void setShowKpoint(boolean showKpoint) {
        this.showKpoint = showKpoint;
    }

    public List<Question> getQues() {
        return ques;
    }

    public void setQues(List<Question> ques) {
        this.ques = ques;
    }

    public String getArrangement_id() {
        return arrangement_id;
    }

    public void setArrangement_id(String arrangement_id) {
        this.arrangement_id = arrangement_id;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getMax_times() {
        return max_times;
    }

    public void setMax_times(int max_times) {
        this.max_times = max_times;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubtime() {
        return subtime;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * For a null field each call returns a new empty ArrayList, so elements added to the result
     * are dropped; use setQuestions to keep them.
     */
    public List<Question> getQuestions() {
        return questions == null ? new ArrayList<Question>() : questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public int getPaper_status() {
        return paper_status;
    }

    public void setPaper_status(int paper_status) {
        this.paper_status = paper_status;
    }
}
