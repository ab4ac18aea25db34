/*
 * Serializable model of a study map: an image, a description, a list of child nodes, a total and
 * two display flags.
 */
package com.norlevik.hdms.app.ui.main.studyMap.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyMap implements Serializable {

    private String image;
    private String desc;
    private List<StudyMapChild> children;
    private boolean onlyLeaf;
    private int total;
    private boolean showTop;

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public String getImage() {
        // Null strings are read as empty so callers can use the result without a null check.
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isOnlyLeaf() {
        return onlyLeaf;
    }

    public void setOnlyLeaf(boolean onlyLeaf) {
        this.onlyLeaf = onlyLeaf;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<StudyMapChild> getChildren() {
        // A null list yields a fresh empty list on each call that is not stored, so anything added
        // to it is lost; use setChildren to attach entries.
        return children == null ? new ArrayList<>() : children;
    }

    public void setChildren(List<StudyMapChild> children) {
        this.children = children;
    }
}
