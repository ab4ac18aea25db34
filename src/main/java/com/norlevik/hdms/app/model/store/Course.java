/*
 * Serializable course record with more than fifty fields: descriptive strings, int codes, float
 * and double numbers, a string price, a Roster, lists of CourseNode, CourseLecturer and
 * CourseMaterial, and many boolean flags. Every method is a plain getter or setter, so no value is
 * derived from another and state changes only through the matching setter. Only images starts
 * non-null, as an empty ArrayList; every other object field starts null, numbers start at 0 and
 * flags start false. Serializing an instance also writes the Roster and every entry in the four
 * lists.
 */
package com.norlevik.hdms.app.model.store;

import com.norlevik.hdms.app.model.Roster;
import com.norlevik.hdms.app.ui.main.course.model.CourseLecturer;
import com.norlevik.hdms.app.ui.main.course.model.CourseMaterial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Course implements Serializable {

    private String eid;
    private String name;
    /**
     * name and title are separate strings; neither getter falls back to the other when one is
     * null.
     */
    private String title;
    /**
     * type is a string while category and courseType are ints; the three are stored independently.
     */
    private String type;
    private String class_name;
    private int category;
    private int courseType;
    private int domain_id;
    /**
     * des and note are separate free-text strings stored as given.
     */
    private String des;
    private String note;
    private String keywords;
    private String serial;
    private String vendor;
    private String url;
    /**
     * image and img are two separate fields; setting one leaves the other unchanged, so readers
     * must pick the one that was filled.
     */
    private String image;
    private String img;
    /**
     * Starts as an empty ArrayList, so getImages returns a list rather than null until setImages
     * replaces it; setImages(null) brings null back.
     */
    private List<String> images = new ArrayList<>();
    /**
     * All date-like values here are strings; nothing parses or orders time, updated, firstRelease
     * or latestRelease.
     */
    private String time;
    private String updated;
    private String firstRelease;
    private String latestRelease;
    private String group_title;
    /**
     * masterMins is a string, not a number, so any arithmetic on it needs the caller to parse it
     * first.
     */
    private String masterMins;
    /**
     * score is float and points double, so they carry different precision: a float keeps about 7
     * significant decimal digits, a double about 15.
     */
    private float score;
    private double points;
    /**
     * price is a string while discount is a float; the class does no conversion between them, so a
     * caller that applies the discount must parse price and handle a null or non-numeric value.
     */
    private String price;
    private float discount;
    private int learners;
    private int status;
    /**
     * size, learners and status are ints starting at 0 with no bound checks.
     */
    private int size;
    /**
     * alignSubName is an int, not a flag, and is stored apart from hideSubName.
     */
    private int alignSubName;
    /**
     * tagEid and tagName are kept as two strings; hasTag is a separate flag not derived from them,
     * so it can be false while both are set.
     */
    private String tagEid;
    private String tagName;
    /**
     * roster_request_eid and roster_request_status are stored apart from the roster object;
     * setting one does not update the other.
     */
    private String roster_request_eid;
    private int roster_request_status;
    /**
     * resources is one string, not a list, unlike materials.
     */
    private String resources;
    /**
     * Null until set; when non-null, serializing a Course requires Roster to be serializable.
     */
    private Roster roster;
    /**
     * nodes, lecturers and materials start null, unlike images, so callers must test them before
     * iterating.
     */
    private List<CourseNode> nodes;
    private List<CourseLecturer> lecturers;
    private List<CourseMaterial> materials;
    /**
     * The flags from here on all start false and change only through their own setters; none is
     * computed from other fields.
     */
    private boolean open;
    private boolean local;
    private boolean locked;
    private boolean creator;
    private boolean favorited;
    private boolean fromStore;
    private boolean mobileable;
    /**
     * need_approve and enable_comment keep their underscores, so their bean properties are
     * need_approve and enable_comment, read through isNeed_approve and isEnable_comment.
     */
    private boolean need_approve;
    private boolean enable_comment;
    private boolean hasMasterPass;
    private boolean learnInOrder;
    private boolean showMaster;
    private boolean showDiscount;
    private boolean ontop;
    private boolean hideSubName;
    /**
     * hasCourse and hasTag use is accessors, isHasCourse and isHasTag, so their bean property
     * names are hasCourse and hasTag.
     */
    private boolean hasCourse;
    private boolean hasTag;
    private boolean superTagIsSortTag;
    /**
     * sectionFirstRow, sectionLastRow and bottom are independent flags; nothing here keeps them in
     * line with each other or with any position.
     */
    private boolean sectionFirstRow;
    private boolean sectionLastRow;
    /**
     * emptyData is only a flag; it is not derived from whether any list is empty.
     */
    private boolean emptyData;
    private boolean bottom;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getDomain_id() {
        return domain_id;
    }

    public void setDomain_id(int domain_id) {
        this.domain_id = domain_id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this Course.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list without copying; later changes by the caller show through
     * getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getFirstRelease() {
        return firstRelease;
    }

    public void setFirstRelease(String firstRelease) {
        this.firstRelease = firstRelease;
    }

    public String getLatestRelease() {
        return latestRelease;
    }

    public void setLatestRelease(String latestRelease) {
        this.latestRelease = latestRelease;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getMasterMins() {
        return masterMins;
    }

    public void setMasterMins(String masterMins) {
        this.masterMins = masterMins;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getLearners() {
        return learners;
    }

    public void setLearners(int learners) {
        this.learners = learners;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getAlignSubName() {
        return alignSubName;
    }

    public void setAlignSubName(int alignSubName) {
        this.alignSubName = alignSubName;
    }

    public String getTagEid() {
        return tagEid;
    }

    public void setTagEid(String tagEid) {
        this.tagEid = tagEid;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getRoster_request_eid() {
        return roster_request_eid;
    }

    public void setRoster_request_eid(String roster_request_eid) {
        this.roster_request_eid = roster_request_eid;
    }

    public int getRoster_request_status() {
        return roster_request_status;
    }

    public void setRoster_request_status(int roster_request_status) {
        this.roster_request_status = roster_request_status;
    }

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    /**
     * Returns the stored Roster reference, so changes made through it affect this Course.
     */
    public Roster getRoster() {
        return roster;
    }

    public void setRoster(Roster roster) {
        this.roster = roster;
    }

    /**
     * Returns the stored list or null; no empty list is substituted.
     */
    public List<CourseNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<CourseNode> nodes) {
        this.nodes = nodes;
    }

    public List<CourseLecturer> getLecturers() {
        return lecturers;
    }

    public void setLecturers(List<CourseLecturer> lecturers) {
        this.lecturers = lecturers;
    }

    public List<CourseMaterial> getMaterials() {
        return materials;
    }

    public void setMaterials(List<CourseMaterial> materials) {
        this.materials = materials;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isCreator() {
        return creator;
    }

    public void setCreator(boolean creator) {
        this.creator = creator;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isFromStore() {
        return fromStore;
    }

    public void setFromStore(boolean fromStore) {
        this.fromStore = fromStore;
    }

    public boolean isMobileable() {
        return mobileable;
    }

    public void setMobileable(boolean mobileable) {
        this.mobileable = mobileable;
    }

    public boolean isNeed_approve() {
        return need_approve;
    }

    public void setNeed_approve(boolean need_approve) {
        this.need_approve = need_approve;
    }

    public boolean isEnable_comment() {
        return enable_comment;
    }

    public void setEnable_comment(boolean enable_comment) {
        this.enable_comment = enable_comment;
    }

    public boolean isHasMasterPass() {
        return hasMasterPass;
    }

    public void setHasMasterPass(boolean hasMasterPass) {
        this.hasMasterPass = hasMasterPass;
    }

    public boolean isLearnInOrder() {
        return learnInOrder;
    }

    public void setLearnInOrder(boolean learnInOrder) {
        this.learnInOrder = learnInOrder;
    }

    public boolean isShowMaster() {
        return showMaster;
    }

    public void setShowMaster(boolean showMaster) {
        this.showMaster = showMaster;
    }

    public boolean isShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(boolean showDiscount) {
        this.showDiscount = showDiscount;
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

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    public boolean isHasTag() {
        return hasTag;
    }

    public void setHasTag(boolean hasTag) {
        this.hasTag = hasTag;
    }

    public boolean isSuperTagIsSortTag() {
        return superTagIsSortTag;
    }

    public void setSuperTagIsSortTag(boolean superTagIsSortTag) {
        this.superTagIsSortTag = superTagIsSortTag;
    }

    public boolean isSectionFirstRow() {
        return sectionFirstRow;
    }

    public void setSectionFirstRow(boolean sectionFirstRow) {
        this.sectionFirstRow = sectionFirstRow;
    }

    public boolean isSectionLastRow() {
        return sectionLastRow;
    }

    public void setSectionLastRow(boolean sectionLastRow) {
        this.sectionLastRow = sectionLastRow;
    }

    public boolean isEmptyData() {
        return emptyData;
    }

    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }
}
