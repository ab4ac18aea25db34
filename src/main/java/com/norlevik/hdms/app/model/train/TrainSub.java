/*
 * Holds a name, org and image with three flags: enrollable, enrolled and checked.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainSub implements Serializable {

    private String name;
    private String org;
    private String image;
    /**
     * enrollable and enrolled are set independently; nothing here prevents enrolled being true
     * while enrollable is false.
     */
    private boolean enrollable;
    private boolean enrolled;
    /**
     * Defaults to false and is kept apart from enrolled, so a caller can toggle it without
     * touching the stored enrolled state.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isEnrollable() {
        return enrollable;
    }

    public void setEnrollable(boolean enrollable) {
        this.enrollable = enrollable;
    }

    public boolean isEnrolled() {
        return enrolled;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
