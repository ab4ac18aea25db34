/*
 * Serializable model of one study map node, with its own id, a parent id, target fields that name
 * a linked item, an image, a tag type, a bottom flag and a nested data object. Every string getter
 * returns an empty string instead of null, and getData returns an empty object instead of null.
 */
package com.norlevik.hdms.app.ui.main.studyMap.model;

import java.io.Serializable;

public class StudyMapChild implements Serializable {

    private String name;
    private String eid;
    private String target_class;
    private String target_eid;
    private String target_name;
    private String eparent_id;
    private String image;
    private boolean bottom;
    private int tag_type;
    private StudyMapChildData data;


    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget_class() {
        return target_class == null ? "" : target_class;
    }

    public void setTarget_class(String target_class) {
        this.target_class = target_class;
    }

    public String getTarget_eid() {
        return target_eid == null ? "" : target_eid;
    }

    public void setTarget_eid(String target_eid) {
        this.target_eid = target_eid;
    }

    public String getTarget_name() {
        return target_name == null ? "" : target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    public StudyMapChildData getData() {
        // A null data field yields a new StudyMapChildData on every call that is not stored, so
        // changes made to that object are not kept; setData must be used to attach one.
        return data == null ? new StudyMapChildData() : data;
    }

    public void setData(StudyMapChildData data) {
        this.data = data;
    }

    public String getEparent_id() {
        return eparent_id == null ? "" : eparent_id;
    }

    public void setEparent_id(String eparent_id) {
        this.eparent_id = eparent_id;
    }
}
