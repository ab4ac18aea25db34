/*
 * Carries the detail of one growth path: header image and description, the showTop switch, the
 * three counts, and one page of either courses or tags. Each list getter returns a new empty list
 * when its field is null. A reply that fills only results or only tagResults therefore still gives
 * an iterable list for the other. That empty list is not stored back, so adding to it changes
 * nothing in the object.
 */
package com.norlevik.hdms.app.ui.main.growthPath.model;

import com.norlevik.hdms.app.model.store.CourseTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成长路径 详情: header data, the sizes of the three tabs and one page of courses or tags (tagResults is filled from "results" by listGrowthPathTag)
 */
public class GrowthPathDetail implements Serializable {

    private String image;
    private String desc;
    private boolean showTop;
    /**
     * The three counts are kept apart from the page lists, so they can be larger than the number
     * of items in results or tagResults.
     */
    private int compulsorySize;
    private int selectiveSize;
    private int tagSize;
    private List<GrowthPathResult> results;
    /**
     * Left null until set; getTagResults then hands out an empty list.
     */
    private List<CourseTag> tagResults;

    public String getImage() {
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

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public int getCompulsorySize() {
        return compulsorySize;
    }

    public void setCompulsorySize(int compulsorySize) {
        this.compulsorySize = compulsorySize;
    }

    public int getSelectiveSize() {
        return selectiveSize;
    }

    public void setSelectiveSize(int selectiveSize) {
        this.selectiveSize = selectiveSize;
    }

    public int getTagSize() {
        return tagSize;
    }

    public void setTagSize(int tagSize) {
        this.tagSize = tagSize;
    }

    public List<GrowthPathResult> getResults() {
        return results == null ? new ArrayList<GrowthPathResult>() : results;
    }

    public void setResults(List<GrowthPathResult> results) {
        this.results = results;
    }

    public List<CourseTag> getTagResults() {
        return tagResults == null ? new ArrayList<CourseTag>() : tagResults;
    }

    public void setTagResults(List<CourseTag> tagResults) {
        this.tagResults = tagResults;
    }
}
