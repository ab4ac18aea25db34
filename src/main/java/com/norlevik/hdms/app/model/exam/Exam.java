/*
 * Serializable model for one exam and its state: timing, attempt limits, scores, display flags, a
 * list of ExamRecord entries and values such as token and api_server, each exposed by a getter and
 * setter. A few getters shape their output: several strings fall back to an empty string,
 * getRecords falls back to a fresh empty list, and getDes returns des passed through
 * StrUtils.delHTMLTag. No method checks one field against another, so values such as remain_times
 * and max_times agree only if callers set them together.
 */
package com.norlevik.hdms.app.model.exam;

import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Exam implements Serializable {
    private String api_server;
    private String token;
    /**
     * rightOrWrong, correctAnswer, allowed, size and status are primitive ints, so a value never
     * set reads as 0.
     */
    private int rightOrWrong;
    private int correctAnswer;
    private boolean favorited;
    /**
     * image, imageUrl and imgUrl are three separate string fields returned as stored, as are name
     * and title; setting one does not fill the others.
     */
    private String image;
    private String eid;
    private int allowed;
    /**
     * exercisePassed and exericePassed are two independent flags with their own accessors; setting
     * one leaves the other untouched, and toString prints only exericePassed.
     */
    private boolean exercisePassed;
    private boolean exericePassed;
    private String mastery;
    private String name;
    /**
     * score and pass_score are strings while highest_score and my_highest_score are floats;
     * nothing here converts between them, so comparing a score with the pass mark means parsing
     * the strings first.
     */
    private String score;
    private int size;
    private boolean available;
    private String begin;
    private String des;
    private String end;
    /**
     * max_times and remain_times are set independently; no method derives one from the other or
     * from records, so they agree only if callers set both.
     */
    private int max_times;
    private String pass_score;
    private int status;
    private int time_limit;
    private List<ExamRecord> records;
    private int remain_times;
    private boolean valid;
    private String entryCheck;
    private String entry_type;
    private boolean passed;
    private String submitTimee;
    private float highest_score;
    private float my_highest_score;
    private String time;
    private int[] proportion;
    private String imageUrl;
    private String title;
    private String paper_eid;
    /**
     * showScore, showPassed, showPaper, autoPage, onTime and done are plain booleans, false until
     * set; no getter combines them.
     */
    private boolean showScore;
    private boolean done;
    private boolean onTime;

    private boolean autoPage;

    private String msg;
    private boolean showPassed;
    private String imgUrl;
    private String last_submit;
    private boolean showPaper;

    public boolean isShowPaper() {
        return showPaper;
    }

    public void setShowPaper(boolean showPaper) {
        this.showPaper = showPaper;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isAutoPage() {
        return autoPage;
    }

    public void setAutoPage(boolean autoPage) {
        this.autoPage = autoPage;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOnTime() {
        return onTime;
    }

    public void setOnTime(boolean onTime) {
        this.onTime = onTime;
    }

    public boolean isShowScore() {
        return showScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShowPassed() {
        return showPassed;
    }

    public void setShowPassed(boolean showPassed) {
        this.showPassed = showPassed;
    }

    /**
     * Falls back to an empty string when unset, so building a string with it never inserts "null".
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getApi_server() {
        return api_server;
    }

    public void setApi_server(String api_server) {
        this.api_server = api_server;
    }

    public int getRightOrWrong() {
        return rightOrWrong;
    }

    public void setRightOrWrong(int rightOrWrong) {
        this.rightOrWrong = rightOrWrong;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAllowed() {
        return allowed;
    }

    public void setAllowed(int allowed) {
        this.allowed = allowed;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public boolean isExericePassed() {
        return exericePassed;
    }

    public boolean isExercisePassed() {
        return exercisePassed;
    }

    public void setExercisePassed(boolean exercisePassed) {
        this.exercisePassed = exercisePassed;
    }

    public void setExericePassed(boolean exericePassed) {
        this.exericePassed = exericePassed;
    }

    public String getMastery() {
        return mastery == null ? "" : mastery;
    }

    public void setMastery(String mastery) {
        this.mastery = mastery;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score == null ? "" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getBegin() {
        return begin == null ? "" : begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    /**
     * Returns des through StrUtils.delHTMLTag rather than the stored text, and unlike the
     * neighbouring getters it adds no null fallback of its own, so the result for an unset des is
     * whatever delHTMLTag returns for null. setDes still stores the unfiltered text.
     */
    public String getDes() {
        return StrUtils.delHTMLTag(des);
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEnd() {
        return end == null ? "" : end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getMax_times() {
        return max_times;
    }

    public void setMax_times(int max_times) {
        this.max_times = max_times;
    }

    public String getPass_score() {
        return pass_score == null ? "" : pass_score;
    }

    public void setPass_score(String pass_score) {
        this.pass_score = pass_score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }

    /**
     * When records is null a new empty list is returned on every call, so items added to it are
     * not kept; call setRecords to attach a list that later additions will reach.
     */
    public List<ExamRecord> getRecords() {
        return records == null ? new ArrayList<ExamRecord>() : records;
    }

    public void setRecords(List<ExamRecord> records) {
        this.records = records;
    }

    public int getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Prints only seven fields and reads them directly, not through getters, so unset strings show
     * as null: a fresh Exam prints Exam{allowed=0, eid='null', exericePassed=false,
     * mastery='null', name='null', score='null', size=0}.
     */
    @Override
    public String toString() {
        return "Exam{" +
                "allowed=" + allowed +
                ", eid='" + eid + '\'' +
                ", exericePassed=" + exericePassed +
                ", mastery='" + mastery + '\'' +
                ", name='" + name + '\'' +
                ", score='" + score + '\'' +
                ", size=" + size +
                '}';
    }

    public String getEntryCheck() {
        return entryCheck;
    }

    public void setEntryCheck(String entryCheck) {
        this.entryCheck = entryCheck;
    }

    public String getEntry_type() {
        return entry_type;
    }

    public void setEntry_type(String entry_type) {
        this.entry_type = entry_type;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    /**
     * Falls back to an empty string, while the other time strings, time and last_submit, are
     * returned raw and may be null.
     */
    public String getSubmitTimee() {
        return submitTimee == null ? "" : submitTimee;
    }

    public void setSubmitTimee(String submitTimee) {
        this.submitTimee = submitTimee;
    }

    public float getHighest_score() {
        return highest_score;
    }

    public void setHighest_score(float highest_score) {
        this.highest_score = highest_score;
    }

    public float getMy_highest_score() {
        return my_highest_score;
    }

    public void setMy_highest_score(float my_highest_score) {
        this.my_highest_score = my_highest_score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this exam; it stays
     * null until setProportion is called.
     */
    public int[] getProportion() {
        return proportion;
    }

    public void setProportion(int[] proportion) {
        this.proportion = proportion;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPaper_eid() {
        return paper_eid;
    }

    public void setPaper_eid(String paper_eid) {
        this.paper_eid = paper_eid;
    }

    public String getLast_submit() {
        return last_submit;
    }

    public void setLast_submit(String last_submit) {
        this.last_submit = last_submit;
    }
}
