/*
 * Wraps one year value kept as a string; getYear turns a null into an empty string.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;

public class DeptInfoYear implements Serializable {

    private String year;

    public String getYear() {
        return year == null ? "" : year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
