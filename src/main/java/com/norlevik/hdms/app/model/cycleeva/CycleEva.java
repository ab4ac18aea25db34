/*
 * Holds a cycle evaluation: its name, notice text, a begin and end window as raw strings, and the
 * list of CycleEvaPaper entries. Nothing here parses the dates or compares them with the current
 * time. The papers list is null until it is set, and its getter returns the stored list itself.
 */
package com.norlevik.hdms.app.model.cycleeva;

import java.io.Serializable;
import java.util.List;

/**
 * A cycle (360) evaluation's detail, as CycleEvaDetailActivity reads it: its notice, window and
 * the papers the user has to fill in.
 */
public class CycleEva implements Serializable {
    private String name;
    private String notice;
    private String begin;
    private String end;
    private List<CycleEvaPaper> papers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public List<CycleEvaPaper> getPapers() {
        return papers;
    }

    public void setPapers(List<CycleEvaPaper> papers) {
        this.papers = papers;
    }
}
