/*
 * Holds one news entry of the home page: eid, name, image, type, the target class and eid,
 * mobileable, tag_type and ontop, plus two display settings. Most string getters turn null into an
 * empty string. getMobileable does not, so it alone can return null.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

/**
 * 首页 资讯条目; hideSubName and alignSubName are copied from the tile settings
 */
public class HomeNews implements Serializable {

    private String eid;
    private String name;
    private String image;
    private String type;
    private String target_class;
    private String target_eid;
    /**
     * Unlike the other strings, mobileable is handed out as is, null included, so callers
     * comparing it must allow for null.
     */
    private String mobileable;
    /**
     * tag_type is an int and reads 0 when never set.
     */
    private int tag_type;
    private boolean ontop;
    /**
     * hideSubName and alignSubName are not part of the entry's own data; they read false and 0
     * until a caller copies them in.
     */
    private boolean hideSubName;
    private int alignSubName;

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

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getMobileable() {
        return mobileable;
    }

    public void setMobileable(String mobileable) {
        this.mobileable = mobileable;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    public boolean isOntop() {
        return ontop;
    }

    public void setOntop(boolean ontop) {
        this.ontop = ontop;
    }

    public boolean isHideSubName() {
        return hideSubName;
    }

    public void setHideSubName(boolean hideSubName) {
        this.hideSubName = hideSubName;
    }

    public int getAlignSubName() {
        return alignSubName;
    }

    public void setAlignSubName(int alignSubName) {
        this.alignSubName = alignSubName;
    }
}
