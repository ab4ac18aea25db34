/*
 * Serializable model of a live plan being created or edited, read by LiveManageModel to fill its
 * form rows. Two getters compute their value instead of returning it as stored: getDurationStr
 * turns the minute count into a label, and getLiveType turns livePlanStatus into a type code. Each
 * overwrites its backing field on every call, so values passed to setDurationStr or setLiveType
 * never reach their getters.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class ManageLive implements Serializable {

    private int duration;
    private String eid;
    private String cp_eid;
    private String image;
    private String instructor;
    private String name;
    private String desc;
    private String begin;
    private String durationStr;

    private int livePlanStatus;

    private int liveType;

    private int enrollType;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
    public String getCp_eid() {
        // cp_eid, name and desc read as empty strings when null; image, begin, instructor and eid
        // are returned as stored.
        return cp_eid == null ? "" : cp_eid;
    }

    public void setCp_eid(String cp_eid) {
        this.cp_eid = cp_eid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInstructor() {
        return instructor;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getDurationStr() {

        // Only 5, 15, 30, 60 and -1 minutes have labels. For example, 30 gives the 30-minute
        // label, while 20 gives an empty string, which LiveManageModel shows as not set.
        durationStr = "";
        if (duration == 5) {
            durationStr = "5分钟";
        } else if (duration == 15) {
            durationStr = "15分钟";
        } else if (duration == 30) {
            durationStr = "30分钟";
        } else if (duration == 60) {
            durationStr = "60分钟";
        } else if (duration == -1) {
            durationStr = "未知";
        }

        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public int getLivePlanStatus() {
        return livePlanStatus;
    }

    public void setLivePlanStatus(int livePlanStatus) {
        this.livePlanStatus = livePlanStatus;
    }

    // 由直播计划状态推出直播类型
    public int getLiveType() {

        // Each status maps to a fixed type: 0 and 5 give 0, 1 gives 3, 6 gives 4, 20 gives 1, 50
        // gives 6, 60 gives 7, 70 gives 2, and 90, 99 and 101 give 5. Any other status, such as 7,
        // falls to 0 like status 0.
        switch (livePlanStatus) {

            case 0:
            case 5:
                liveType = 0;
                break;
            case 6:
                liveType = 4;
                break;
            case 20:
                liveType = 1;
                break;
            case 50:
                liveType = 6;
                break;
            case 1:
                liveType = 3;
                break;
            case 70:
                liveType = 2;
                break;
            case 60:
                liveType = 7;
                break;
            case 90:
            case 99:
            case 101:
                liveType = 5;
                break;
            default:
                liveType = 0;
                break;
        }

        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }
}
