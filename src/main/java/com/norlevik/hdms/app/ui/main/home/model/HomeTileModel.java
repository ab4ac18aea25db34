/*
 * Serializable description of one home tile. It holds the tile's id, name, type string and mode;
 * layout switches such as hideSubName, bottom, alignSubName and topSize; tag fields; origin text;
 * and a HomeTileDataModel with the tile's content lists. The static Type_ strings at the end
 * collect the tile type names. getData never returns null, so readers can chain straight into the
 * data lists.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

public class HomeTileModel implements Serializable {

    private String eid;
    private int mode;
    private String name;
    private String type;
    private HomeTileDataModel data;

    private String tag_eid;

    private int tag_type;

    /**
     * The accessors are isTagOnly() and setTagOnly(), so bean-style property naming sees this
     * property as tagOnly, not isTagOnly.
     */
    private boolean isTagOnly;

    private boolean hideSubName;

    private boolean bottom;

    private int topSize;

    private boolean firstSection;

    private String from;

    private String fromTxt;

    private int alignSubName;

    private String newcredit;


    public String getNewcredit() {
        return newcredit;
    }

    public void setNewcredit(String newcredit) {
        this.newcredit = newcredit;
    }

    public int getAlignSubName() {
        return alignSubName;
    }

    public void setAlignSubName(int alignSubName) {
        this.alignSubName = alignSubName;
    }

    public String getTag_eid() {
        return tag_eid;
    }

    public void setTag_eid(String tag_eid) {
        this.tag_eid = tag_eid;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    public boolean isTagOnly() {
        return isTagOnly;
    }

    public void setTagOnly(boolean tagOnly) {
        isTagOnly = tagOnly;
    }

    public boolean isHideSubName() {
        return hideSubName;
    }

    public void setHideSubName(boolean hideSubName) {
        this.hideSubName = hideSubName;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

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

    /**
     * When data is null, each call creates a new empty HomeTileDataModel and does not store it, so
     * values set on it are lost. On a tile without data, getData().getCourses() yields an empty
     * list, while getData().getMonth() yields null.
     */
    public HomeTileDataModel getData() {
        return data==null?new HomeTileDataModel():data;
    }

    public void setData(HomeTileDataModel data) {
        this.data = data;
    }

    public int getTopSize() {
        return topSize;
    }

    public void setTopSize(int topSize) {
        this.topSize = topSize;
    }

    public boolean isFirstSection() {
        return firstSection;
    }

    public void setFirstSection(boolean firstSection) {
        this.firstSection = firstSection;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromTxt() {
        return fromTxt;
    }

    public void setFromTxt(String fromTxt) {
        this.fromTxt = fromTxt;
    }

    /**
     * These fields are static but not final, so they are not compile-time constants: they cannot
     * be used as switch case labels, and any code can reassign them.
     */
    public static String Type_NormalTile = "NormalTile";
    public static String Type_NewsTile = "NewsTile";
    public static String Type_EntryTile = "EntryTile";
    public static String Type_ForumTile = "ForumTile";
    public static String Type_StarTile = "StarTile";
    public static String Type_HotCourseTile = "HotCourseTile";
    public static String Type_InstructorTile = "InstructorTile";

    /**
     * The field name and its value differ: Type_ReleaseTile holds CourseReleaseTile.
     */
    public static String Type_ReleaseTile = "CourseReleaseTile";
    public static String Type_PassedTile = "PassedTile";
    public static String Type_LikeTile = "LikeTile";


}
