/*
 * Holds credit details per source: a has-flag and an hour string each for courses, tms and live
 * plans, plus the items and totals. The three hour getters return "0" in place of an empty string,
 * but they call isEmpty on the field, so each hour must be set to a non-null string before it is
 * read. The other getters return their fields as they are.
 */
package com.norlevik.hdms.app.model.credit;

import java.util.List;

/**
 * 学分详情   包含计算出来的数据
 */
public class CreditDetails {

    private boolean hasCourse;
    private String courseHour;
    private boolean hasTms;
    private String tmsHour;
    private boolean hasLivePlan;
    private String liveHour;
    private String masterMins_thisyar; // 直接传就好
    private List<CreditDetailItem> items;
    /**
     * totalPoints is an int and totalHours a string, and nothing here adds up the item or hour
     * fields into them.
     */
    private int totalPoints;
    private String totalHours;

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    /**
     * An empty string reads as "0", while "1.5" comes back unchanged; the hasCourse flag next to
     * it is not consulted.
     */
    public String getCourseHour() {
        return courseHour.isEmpty()?"0":courseHour;
    }

    public void setCourseHour(String courseHour) {
        this.courseHour = courseHour;
    }

    public boolean isHasTms() {
        return hasTms;
    }

    public void setHasTms(boolean hasTms) {
        this.hasTms = hasTms;
    }

    public String getTmsHour() {
        return tmsHour.isEmpty()?"0":tmsHour;
    }

    public void setTmsHour(String tmsHour) {
        this.tmsHour = tmsHour;
    }

    public boolean isHasLivePlan() {
        return hasLivePlan;
    }

    public void setHasLivePlan(boolean hasLivePlan) {
        this.hasLivePlan = hasLivePlan;
    }

    public String getLiveHour() {
        return liveHour.isEmpty()?"0":liveHour;
    }

    public void setLiveHour(String liveHour) {
        this.liveHour = liveHour;
    }

    public String getMasterMins_thisyar() {
        return masterMins_thisyar;
    }

    public void setMasterMins_thisyar(String masterMins_thisyar) {
        this.masterMins_thisyar = masterMins_thisyar;
    }

    public List<CreditDetailItem> getItems() {
        return items;
    }

    public void setItems(List<CreditDetailItem> items) {
        this.items = items;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }
}
