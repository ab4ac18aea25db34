package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习达人 条目; rank, first, last, from and the month/year header rows (holding items) are set by the screens
 */
public class TopShowItem implements Serializable {

    private String name;
    private String dept;
    private String image;
    private String credits;
    private String creditsStr;
    private String masterMinsStr;
    private String from;
    private String fromTxt;
    private int rank;
    private boolean first;
    private boolean last;
    private boolean monthHeader;
    private boolean yearHeader;
    private List<TopShowItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getCreditsStr() {
        return creditsStr;
    }

    public void setCreditsStr(String creditsStr) {
        this.creditsStr = creditsStr;
    }

    public String getMasterMinsStr() {
        return masterMinsStr;
    }

    public void setMasterMinsStr(String masterMinsStr) {
        this.masterMinsStr = masterMinsStr;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromTxt() {
        return fromTxt;
    }

    public void setFromTxt(String fromTxt) {
        this.fromTxt = fromTxt;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isMonthHeader() {
        return monthHeader;
    }

    public void setMonthHeader(boolean monthHeader) {
        this.monthHeader = monthHeader;
    }

    public boolean isYearHeader() {
        return yearHeader;
    }

    public void setYearHeader(boolean yearHeader) {
        this.yearHeader = yearHeader;
    }

    public List<TopShowItem> getItems() {
        return items == null ? new ArrayList<TopShowItem>() : items;
    }

    public void setItems(List<TopShowItem> items) {
        this.items = items;
    }
}
