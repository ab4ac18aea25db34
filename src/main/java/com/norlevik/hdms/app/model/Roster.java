/*
 * Serializable record of an eid, the time strings time, end, lastTime and sugDate, an int times
 * and four flags: passed, valid, compulsory and relearning. All are plain stored values: no date
 * string is parsed and no flag is derived from another. Any comparison of the time strings or
 * check of the count therefore falls to callers.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class Roster implements Serializable {

    private String eid;
    /**
     * time is text while times is an int defaulting to 0; they are separate values, and neither is
     * derived from the other.
     */
    private String time;
    private int times;
    private String end;
    private String lastTime;
    private String sugDate;
    /**
     * Each flag defaults to false until its setter runs.
     */
    private boolean passed;
    private boolean valid;
    private boolean compulsory;
    private boolean relearning;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getSugDate() {
        return sugDate;
    }

    public void setSugDate(String sugDate) {
        this.sugDate = sugDate;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isCompulsory() {
        return compulsory;
    }

    public void setCompulsory(boolean compulsory) {
        this.compulsory = compulsory;
    }

    public boolean isRelearning() {
        return relearning;
    }

    public void setRelearning(boolean relearning) {
        this.relearning = relearning;
    }
}
