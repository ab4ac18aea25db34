/*
 * Carries the current user's forum dashboard figures: counts of messages, threads started, answers
 * taken part in and blocked users, and whether the user is a moderator or is muted. The fields are
 * plain, with getters and setters and no logic linking them. The ints read 0 and the flags false
 * until set.
 */
package com.norlevik.hdms.app.ui.main.discuss.model;

public class ForumSummary {

    private int myMsgs;   // 我的消息/通知
    private int myThreads;  // 我发起的帖子
    private int myAnswers; // 我参与的互动
    private int myBlocked;  // 屏蔽的用户
    private boolean isMonitor;  // 是否是版主
    private boolean isBlocked;  // 是不是被禁言

    public int getMyMsgs() {
        return myMsgs;
    }

    public void setMyMsgs(int myMsgs) {
        this.myMsgs = myMsgs;
    }

    public int getMyThreads() {
        return myThreads;
    }

    public void setMyThreads(int myThreads) {
        this.myThreads = myThreads;
    }

    public int getMyAnswers() {
        return myAnswers;
    }

    public void setMyAnswers(int myAnswers) {
        this.myAnswers = myAnswers;
    }

    public int getMyBlocked() {
        return myBlocked;
    }

    public void setMyBlocked(int myBlocked) {
        this.myBlocked = myBlocked;
    }

    public boolean isMonitor() {
        return isMonitor;
    }

    public void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }
}
