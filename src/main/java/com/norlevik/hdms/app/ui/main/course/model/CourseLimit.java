/*
 * Serializable course-duration limit: whether a limit applies, the allowed hours as text, and the
 * remaining minutes. Only the hours getter guards against null, returning an empty string;
 * remainMins reads zero until set.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 课程时长限制
 */
public class CourseLimit implements Serializable {
    private boolean needLimit; //是否需要限制
    private String limitHours; //时长信息 (m-n个小时)
    private int remainMins; //剩余时长信息(分钟)

    public boolean isNeedLimit() {
        return needLimit;
    }

    public void setNeedLimit(boolean needLimit) {
        this.needLimit = needLimit;
    }

    public int getRemainMins() {
        return remainMins;
    }

    public void setRemainMins(int remainMins) {
        this.remainMins = remainMins;
    }

    public String getLimitHours() {
        return limitHours==null?"":limitHours;
    }

    public void setLimitHours(String limitHours) {
        this.limitHours = limitHours;
    }
}
