/*
 * Serializable record combining text fields (name, type, value, sugDate, tip, end, tipText), two
 * pairs of int counters and six boolean flags. Nothing here computes anything: progress from
 * content_num and finished_num, or from their 1-suffixed twins, is left to callers. No setter
 * checks that a finished count stays within its content count, so finished_num 5 with content_num
 * 3 is stored as given. All ints start at 0 and all flags at false.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class PassCheck implements Serializable {

    private String name;
    private String type;
    private String value;
    /**
     * A caller computing finished_num / content_num from these ints must guard against content_num
     * being 0, since integer division by zero throws ArithmeticException.
     */
    private int content_num;
    private int finished_num;
    /**
     * A second, independent pair: setting content_num does not touch content_num1, nor
     * finished_num finished_num1.
     */
    private int content_num1;
    private int finished_num1;
    private String sugDate;
    /**
     * tip and tipText are separate fields; neither is filled from the other.
     */
    private String tip;
    /**
     * The flags are independent: nothing here sets passed from the counters, or clears checked
     * when disabled is set.
     */
    private boolean passed;
    private boolean checked;
    private boolean disabled;
    private boolean learnVersionFinished;
    private boolean last;
    private boolean byHand;
    /**
     * Kept as text; any ordering or comparison of end is up to the caller.
     */
    private String end;
    private String tipText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getContent_num() {
        return content_num;
    }

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    public int getFinished_num() {
        return finished_num;
    }

    public void setFinished_num(int finished_num) {
        this.finished_num = finished_num;
    }

    public int getContent_num1() {
        return content_num1;
    }

    public void setContent_num1(int content_num1) {
        this.content_num1 = content_num1;
    }

    public int getFinished_num1() {
        return finished_num1;
    }

    public void setFinished_num1(int finished_num1) {
        this.finished_num1 = finished_num1;
    }

    public String getSugDate() {
        return sugDate;
    }

    public void setSugDate(String sugDate) {
        this.sugDate = sugDate;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isLearnVersionFinished() {
        return learnVersionFinished;
    }

    public void setLearnVersionFinished(boolean learnVersionFinished) {
        this.learnVersionFinished = learnVersionFinished;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isByHand() {
        return byHand;
    }

    public void setByHand(boolean byHand) {
        this.byHand = byHand;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
