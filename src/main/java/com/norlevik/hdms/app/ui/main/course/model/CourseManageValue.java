/*
 * Holds one row of the course management screen: title, subtitle, description, state, a sub-eid,
 * several boolean display flags and a list of selectable options. Getters and setters store values
 * as given, and the setup, bottom and change flags are read through has-style methods. getOptions
 * keys off the title and supplies a default digit list for the two study-hour rows.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程管理界面 的值类
 */
public class CourseManageValue {

    private String title;
    private String subTitle;
    private boolean mandatory;  //是否必填
    private String desc;
    private String state;
    private boolean setup;
    private boolean bottom;
    private boolean change;
    private boolean open;
    private String subEid;

    private List<String> options;

    /**
     * These titles make getOptions supply choices, and they are compared with title ignoring case.
     */
    public static final String VALUE_CourseManageValue_TITLE_Length = "预计学时";
    public static final String VALUE_CourseManageValue_TITLE_Require = "学时要求";

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean hasSetup() {
        return setup;
    }

    public void setup(boolean setup) {
        this.setup = setup;
    }

    public boolean hasBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public boolean hasChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getSubEid() {
        return subEid;
    }

    public void setSubEid(String subEid) {
        this.subEid = subEid;
    }

    /**
     * Calls equalsIgnoreCase on title, so title must be set before this runs. A row titled with
     * either constant gets the stored list; when that list is null or empty it is first replaced
     * by ten entries, "0" to "9", and the new list is kept. Any other row gets a new empty list,
     * and its stored options are left untouched.
     */
    public List<String> getOptions() {
        if (title.equalsIgnoreCase(VALUE_CourseManageValue_TITLE_Length) || title.equalsIgnoreCase(VALUE_CourseManageValue_TITLE_Require)){

            if (options == null || options.size() <= 0){
                options = new ArrayList<>();
                for (int i = 0 ; i < 10 ; i++){
                    options.add(String.valueOf(i));
                }
            }
            return options;

        }else{
            return new ArrayList<>();
        }

    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
