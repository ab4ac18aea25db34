/*
 * Serializable bean that holds a poster's name, image, department, three counts and a flag. The
 * string getters return "" in place of null, so callers can bind them to views without null
 * checks. Counts stay 0 and the flag stays false until a setter runs.
 */
package com.norlevik.hdms.app.ui.main.discuss.model;

import java.io.Serializable;

/**
 * 发帖人 概况; limtied tells whether the user is muted
 */
public class CreatorSummary implements Serializable {

    private String name;
    private String image;
    private String dept;
    private int answers;
    private int threads;
    private int messages;
    /**
     * The field name is spelled as it stands, and its getter and setter follow the same spelling.
     */
    private boolean limtied;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDept() {
        return dept == null ? "" : dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public int getAnswers() {
        return answers;
    }

    public void setAnswers(int answers) {
        this.answers = answers;
    }

    public int getThreads() {
        return threads;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public int getMessages() {
        return messages;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }

    public boolean isLimtied() {
        return limtied;
    }

    public void setLimtied(boolean limtied) {
        this.limtied = limtied;
    }
}
