/*
 * Serializable snapshot of one order: identifiers, int type and status codes with a ready status
 * label, float prices, a days count, date strings, several flags, and lists of OrderCourse,
 * ErrorMsg and ApprovalRule entries. Every method is a plain getter or setter and none computes or
 * checks anything, so values such as price and course_price, or days and the date strings, are
 * never reconciled here. Serializing an instance also writes every object in the three lists, so
 * those types must be serializable too.
 */
package com.norlevik.hdms.app.model.order;

import com.norlevik.hdms.app.model.ErrorMsg;
import com.norlevik.hdms.app.ui.main.approve.model.ApprovalRule;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {

    /**
     * Boxed Long, unlike the other numbers, so it is null when unset; unboxing that null into a
     * long throws NullPointerException.
     */
    private Long id;
    private String eid;
    private String name;
    /**
     * serial and roster_eid are plain strings stored as given, with no format check.
     */
    private String serial;
    private String roster_eid;
    private int type;
    private int status;
    private String statusLabel;
    /**
     * price and course_price are separate floats; nothing here derives one from the other or from
     * the courses list.
     */
    private float price;
    private float course_price;
    /**
     * An int count starting at 0; expired is not computed from creation plus days.
     */
    private int days;
    private String creation;
    private String expired;
    private String pay_date;
    private String paidBy;
    /**
     * These three flags start false and change only through their own setters.
     */
    private boolean allowEUPay;
    private boolean assign;
    private boolean checked;
    /**
     * The three lists start null, so callers must check for null before iterating.
     */
    private List<OrderCourse> courses;
    private List<ErrorMsg> msgs;
    private List<ApprovalRule> approvalRules;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRoster_eid() {
        return roster_eid;
    }

    public void setRoster_eid(String roster_eid) {
        this.roster_eid = roster_eid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getCourse_price() {
        return course_price;
    }

    public void setCourse_price(float course_price) {
        this.course_price = course_price;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getPaidBy() {
        return paidBy;
    }

    public void setPaidBy(String paidBy) {
        this.paidBy = paidBy;
    }

    public boolean isAllowEUPay() {
        return allowEUPay;
    }

    public void setAllowEUPay(boolean allowEUPay) {
        this.allowEUPay = allowEUPay;
    }

    public boolean isAssign() {
        return assign;
    }

    public void setAssign(boolean assign) {
        this.assign = assign;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<OrderCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<OrderCourse> courses) {
        this.courses = courses;
    }

    public List<ErrorMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<ErrorMsg> msgs) {
        this.msgs = msgs;
    }

    public List<ApprovalRule> getApprovalRules() {
        return approvalRules;
    }

    public void setApprovalRules(List<ApprovalRule> approvalRules) {
        this.approvalRules = approvalRules;
    }
}
