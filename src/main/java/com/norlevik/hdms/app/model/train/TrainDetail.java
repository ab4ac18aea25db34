/*
 * Gathers one training's data into a single Serializable object: a TrainPlan and a TrainEn, lists
 * of rules, Eva entries, messages, exams, files, apply records and homework templates, plus enroll
 * counts, a status and flags. Getters soften nulls in three ways. The lists and the two nested
 * objects come back as new empty instances that are not kept, partner and target come back as "",
 * and rules alone is created once and stored. The other getters return the raw field, so name,
 * title, msg and imageUrl may be null. Reads need no null checks, but changes to defaulted values
 * must go through the setters.
 */
package com.norlevik.hdms.app.model.train;

import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.ui.main.train.model.Homework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the nested TrainPlan and TrainEn and
 * every element held in the lists must be serializable at runtime. Otherwise writing an instance
 * throws NotSerializableException.
 */
public class TrainDetail implements Serializable{
    private List<Homework> homeworkTemps;
    private String imageUrl;
    private String name;
    private String title;
    private String msg;
    private boolean favorited;
    private TrainPlan plan;
    private TrainEn en;
    private List<TrainRule> rules;
    private List<Eva> evas;
    private List<Message> msgs;
    private List<Exam> exams;
    private List<TrainFile> files;
    private List<TrainApplyRecord> records;
    private int status;
    private int successEnrollSize;
    private int unEnrollSize;
    private boolean toEnroll;
    private String partner;
    private String target;

    public List<Homework> getHomeworkTemps() {
        // When the field is null, a fresh list is returned and not stored, so items added to it
        // vanish. Call setHomeworkTemps to keep them; the same holds for evas, msgs, exams, files
        // and records.
        return homeworkTemps == null ? new ArrayList<>() : homeworkTemps;
    }

    public void setHomeworkTemps(List<Homework> homeworkTemps) {
        this.homeworkTemps = homeworkTemps;
    }

    public int getSuccessEnrollSize() {
        return successEnrollSize;
    }

    public void setSuccessEnrollSize(int successEnrollSize) {
        this.successEnrollSize = successEnrollSize;
    }

    public int getUnEnrollSize() {
        return unEnrollSize;
    }

    public void setUnEnrollSize(int unEnrollSize) {
        this.unEnrollSize = unEnrollSize;
    }

    public String getPartner() {
        return partner == null ? "" : partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getTarget() {
        return target == null ? "" : target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isToEnroll() {
        return toEnroll;
    }

    public void setToEnroll(boolean toEnroll) {
        this.toEnroll = toEnroll;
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

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TrainPlan getPlan() {
        // A null plan yields a new default TrainPlan on each call. Values set on that result do
        // not reach this object unless it is passed back through setPlan; getEn behaves the same
        // way.
        return plan == null ? new TrainPlan() : plan;
    }

    public void setPlan(TrainPlan plan) {
        this.plan = plan;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TrainEn getEn() {
        return en == null ? new TrainEn() : en;
    }

    public void setEn(TrainEn en) {
        this.en = en;
    }

    public List<TrainRule> getRules() {
        // Unlike the other list getters, this one stores the list it creates. Rules added to the
        // returned list therefore stay, and repeated calls return the same list.
        if (rules == null) {
            rules = new ArrayList<>();
        }
        return rules;
    }

    public void setRules(List<TrainRule> rules) {
        this.rules = rules;
    }

    public List<Eva> getEvas() {
        return evas == null ? new ArrayList<>() : evas;
    }

    public void setEvas(List<Eva> evas) {
        this.evas = evas;
    }

    public List<Message> getMsgs() {
        return msgs == null ? new ArrayList<>() : msgs;
    }

    public void setMsgs(List<Message> msgs) {
        this.msgs = msgs;
    }

    public List<Exam> getExams() {
        return exams == null ? new ArrayList<>() : exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }

    public List<TrainFile> getFiles() {
        return files == null ? new ArrayList<>() : files;
    }

    public void setFiles(List<TrainFile> files) {
        this.files = files;
    }

    public List<TrainApplyRecord> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }

    public void setRecords(List<TrainApplyRecord> records) {
        this.records = records;
    }
}
