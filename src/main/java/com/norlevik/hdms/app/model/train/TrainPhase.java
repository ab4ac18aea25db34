/*
 * Describes one phase with a numeric id next to a String eid, schedule Strings, a teacher, a
 * forum_eid, an optional TrainQianDao record and six boolean flags. Serializing a phase also
 * serializes its qiandao, which is itself Serializable, so a phase and its record are written
 * whole. No method derives one flag from another; every value is set from outside.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainPhase implements Serializable {

    /**
     * A long that defaults to 0 and is kept apart from eid; the class uses neither as a key.
     */
    private long id;
    private String eid;
    private String name;
    private String date;
    private String time;
    private String teacher;
    private String forum_eid;
    /**
     * Null until setQiandao; callers must check it before reading its fields even when hasQd is
     * true, since nothing here ties the two together.
     */
    private TrainQianDao qiandao;
    private boolean begin;
    private boolean end;
    private boolean best;
    /**
     * needQd, hasQd and hasSigned default to false and are independent, so any mix, such as
     * hasSigned true with needQd false, can be stored.
     */
    private boolean needQd;
    private boolean hasQd;
    private boolean hasSigned;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getForum_eid() {
        return forum_eid;
    }

    public void setForum_eid(String forum_eid) {
        this.forum_eid = forum_eid;
    }

    public TrainQianDao getQiandao() {
        return qiandao;
    }

    public void setQiandao(TrainQianDao qiandao) {
        this.qiandao = qiandao;
    }

    public boolean isBegin() {
        return begin;
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public boolean isNeedQd() {
        return needQd;
    }

    public void setNeedQd(boolean needQd) {
        this.needQd = needQd;
    }

    public boolean isHasQd() {
        return hasQd;
    }

    public void setHasQd(boolean hasQd) {
        this.hasQd = hasQd;
    }

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }
}
