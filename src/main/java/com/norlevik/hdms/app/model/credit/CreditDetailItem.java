/*
 * Holds one line of a credit breakdown. The date is kept as an unparsed string. hours is a float,
 * so fractional hours keep their decimals, and points is a whole-number int. Both are stored as
 * given, with no rounding or conversion between them.
 */
package com.norlevik.hdms.app.model.credit;

import java.io.Serializable;

public class CreditDetailItem implements Serializable {

    private String name;
    private String type;
    private String date;
    /**
     * A float, so values like 1.5 survive. It is not converted to or from points.
     */
    private float hours;
    private int points;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getHours() {
        return hours;
    }

    public void setHours(float hours) {
        this.hours = hours;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
