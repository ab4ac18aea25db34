/*
 * Serializable entry for one tile item. It holds identifiers, a display name and image, a link,
 * target fields, display flags, and a type in both String form (type) and int form (typee,
 * tag_type). Items nest through the children list. The getters for link and target name return
 * empty strings instead of null, so callers can use those values without checks.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * Tile entry that can nest: children holds sub-items of the same type, forming a tree.
 */
public class TopTileItem implements Serializable {
    private String key;
    private String eid;
    private String name;
    private boolean ontop;
    private String target_eid;
    private String target_class;
    private String target_name;
    private String image;
    private String link;
    private String des;

    /**
     * The alignSubName field is declared further down; Java allows members in any order, so this
     * accessor may come before its field.
     */
    public int getAlignSubName() {
        return alignSubName;
    }

    public void setAlignSubName(int alignSubName) {
        this.alignSubName = alignSubName;
    }

    //目录型
    private List<TopTileItem> children;

    public int getTypee() {
        return typee;
    }

    public void setTypee(int typee) {
        this.typee = typee;
    }

    /**
     * Int value kept beside the String type field. The two are set independently, and nothing here
     * keeps them consistent.
     */
    private int typee;

    private String pathEid;

    public String getPathEid() {
        return pathEid;
    }

    public void setPathEid(String pathEid) {
        this.pathEid = pathEid;
    }

    private boolean hideSubName;//是否展示子名称

    private int alignSubName;

    public boolean isHideSubName() {
        return hideSubName;
    }

    public void setHideSubName(boolean hideSubName) {
        this.hideSubName = hideSubName;
    }

    private boolean bottom;//是否为底部item居底

    private boolean istab;//是否有tab

    private boolean virtual; //是否为虚拟item

    /**
     * Held as a String rather than a boolean, so its values are whatever text was set.
     */
    private String mobileable;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    private int tag_type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public boolean isOntop() {
        return ontop;
    }

    public void setOntop(boolean ontop) {
        this.ontop = ontop;
    }

    public String getTarget_eid() {
        return target_eid;
    }

    public void setTarget_eid(String target_eid) {
        this.target_eid = target_eid;
    }

    public String getTarget_class() {
        return target_class;
    }

    public void setTarget_class(String target_class) {
        this.target_class = target_class;
    }

    /**
     * Null becomes an empty string, so callers can concatenate or call isEmpty() without a null
     * check. The stored field itself stays null.
     */
    public String getTarget_name() {
        return target_name==null?"":target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Uses the same empty-string substitution as getTarget_name, so to callers an unset link looks
     * the same as an empty one.
     */
    public String getLink() {
        return link==null?"":link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Returns the list as stored, so a leaf may report null rather than an empty list. Recursive
     * walks over the tree must check for null at each level.
     */
    public List<TopTileItem> getChildren() {
        return children;
    }

    public void setChildren(List<TopTileItem> children) {
        this.children = children;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public boolean istab() {
        return istab;
    }

    public void setIstab(boolean istab) {
        this.istab = istab;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public String getMobileable() {
        return mobileable;
    }

    public void setMobileable(String mobileable) {
        this.mobileable = mobileable;
    }
}
