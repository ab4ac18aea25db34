/*
 * Serializable holder of two time strings and two int counters, each with plain accessors.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LivePlanLearningRecord implements Serializable {

    /**
     * firstTime and lastTime are kept as strings, so no ordering between them is parsed or checked
     * here.
     */
    private String firstTime;
    private String lastTime;
    /**
     * Both ints start at 0 and accept any value, negatives included.
     */
    private int totalTime;
    private int attendTimes;

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getAttendTimes() {
        return attendTimes;
    }

    public void setAttendTimes(int attendTimes) {
        this.attendTimes = attendTimes;
    }
}
