/*
 * Holds one year's credit figures, labels and rules as received, and derives from three flags
 * which credit layout to show. getCreditType checks enable, enableOld and enableMasterMins in that
 * order and writes the result into creditType. A value given to setCreditType therefore survives
 * only when all three flags are false. Numeric totals and their label strings are separate fields,
 * and nothing here keeps them in step.
 */
package com.norlevik.hdms.app.model.credit;

public class Credit {     //给roster的学分

    private String requirement;   //学分要求描述
    private int the_courses_I_took_this_year;//今年我有数量课程
    private Credits credits;
    private boolean enable;     //新计分打开
    private boolean enableMasterMins;    //无数据直接打开的
    private boolean enableOld;   //旧计分
    private int my_total;  //我的总积分
    private int my_teaching_total;  //我的授课总积分
    private String year;     //年份
    /**
     * Starts as null; CreditRule.getItems itself returns an empty list when its items are unset.
     */
    private CreditRule rules;
    private int total_lastyear;   //去年积分
    private int total_thisyear;     //今年积分
    private String total_lastyear_label;    //去年积分展示
    private String total_thisyear_label;    //今年积分展示
    /**
     * Minute totals are floats here, whereas CreditDetails keeps this year's figure as a string,
     * so moving it across needs a conversion.
     */
    private float masterMins_thisyar;     //今年时长
    private float masterMins_lastyear;   //去年时长

    /**
     * Starts at 0 and is overwritten by getCreditType whenever one of the three flags is set.
     */
    private int creditType;//自定义属性，给我的积分布局显示

    private String my_total_label;//我的总积分label
    private String my_teaching_total_label;//我的授课总积分label

    public String getRequirement() {
        return requirement == null ? "" : requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    /**
     * Clamps a negative count to 0, so a stored -3 reads as 0 while the field itself keeps -3.
     */
    public int getThe_courses_I_took_this_year() {
        return the_courses_I_took_this_year < 0 ? 0 : the_courses_I_took_this_year;
    }

    public void setThe_courses_I_took_this_year(int the_courses_I_took_this_year) {
        this.the_courses_I_took_this_year = the_courses_I_took_this_year;
    }

    public Credits getCredits() {
        return credits;
    }

    public void setCredits(Credits credits) {
        this.credits = credits;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returned raw; its display text is held separately in my_total_label.
     */
    public int getMy_total() {
        return my_total;
    }

    public void setMy_total(int my_total) {
        this.my_total = my_total;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public CreditRule getRules() {
        return rules;
    }

    public void setRules(CreditRule rules) {
        this.rules = rules;
    }

    public int getTotal_lastyear() {
        return total_lastyear;
    }

    public void setTotal_lastyear(int total_lastyear) {
        this.total_lastyear = total_lastyear;
    }

    public int getTotal_thisyear() {
        return total_thisyear;
    }

    public void setTotal_thisyear(int total_thisyear) {
        this.total_thisyear = total_thisyear;
    }

    public String getTotal_lastyear_label() {
        return total_lastyear_label;
    }

    public void setTotal_lastyear_label(String total_lastyear_label) {
        this.total_lastyear_label = total_lastyear_label;
    }

    public String getTotal_thisyear_label() {
        return total_thisyear_label;
    }

    public void setTotal_thisyear_label(String total_thisyear_label) {
        this.total_thisyear_label = total_thisyear_label;
    }

    public float getMasterMins_thisyar() {
        return masterMins_thisyar;
    }

    public void setMasterMins_thisyar(float masterMins_thisyar) {
        this.masterMins_thisyar = masterMins_thisyar;
    }

    public float getMasterMins_lastyear() {
        return masterMins_lastyear;
    }

    public void setMasterMins_lastyear(float masterMins_lastyear) {
        this.masterMins_lastyear = masterMins_lastyear;
    }

    public boolean isEnableOld() {
        return enableOld;
    }

    public void setEnableOld(boolean enableOld) {
        this.enableOld = enableOld;
    }

    public boolean isEnableMasterMins() {
        return enableMasterMins;
    }

    public void setEnableMasterMins(boolean enableMasterMins) {
        this.enableMasterMins = enableMasterMins;
    }

    public String getMy_total_label() {
        return my_total_label;
    }

    public void setMy_total_label(String my_total_label) {
        this.my_total_label = my_total_label;
    }

    public int getMy_teaching_total() {
        return my_teaching_total;
    }

    public void setMy_teaching_total(int my_teaching_total) {
        this.my_teaching_total = my_teaching_total;
    }

    public String getMy_teaching_total_label() {
        return my_teaching_total_label;
    }

    public void setMy_teaching_total_label(String my_teaching_total_label) {
        this.my_teaching_total_label = my_teaching_total_label;
    }

    /**
     * Checks the flags in priority order. With enable false, enableOld true and enableMasterMins
     * true, the result is 101, because the enableOld branch wins and the last flag is never
     * tested. With all three false, the field is left untouched and its last value is returned,
     * which is 0 if it was never set.
     */
    public int getCreditType() {   //101旧  ,   100新  ，102无数据直接打开的
        if(this.enable) creditType = 100;
        else if(this.enableOld) creditType = 101;
        else if(this.enableMasterMins) creditType = 102;
        return creditType;
    }

    public void setCreditType(int creditType) {
        this.creditType = creditType;
    }
}
