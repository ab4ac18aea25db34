/*
 * Stores one downloadable piece of an offline course as an ORMLite row keyed by eid, linked to its
 * course by courseEid and ordered by iindex. It tracks download progress in status. It also
 * implements CloneableObject: getDownloadResUrl hands out url as the source, getFPath hands out
 * path as the save location, and getOName derives the file name from that path. clone makes
 * shallow copies, so a copy can be changed without touching the original's fields.
 */
package com.norlevik.hdms.app.model.course;

import com.j256.ormlite.field.DatabaseField;
import com.norlevik.hdms.app.model.CloneableObject;

import java.io.Serializable;

public class OfflineCourseResource implements CloneableObject, Cloneable, Serializable {

    @DatabaseField(id = true)
    private String eid;
    /**
     * Holds the owning OfflineCourse's eid as a plain string; no foreign-key constraint is
     * declared on this column.
     */
    @DatabaseField
    private String courseEid;
    @DatabaseField
    private int iindex;
    @DatabaseField
    private String url;
    @DatabaseField
    private String path;
    @DatabaseField
    private String type;
    @DatabaseField
    private String m3u8FileName;
    @DatabaseField
    private float duration;
    @DatabaseField
    private long totalSize;
    /**
     * Holds one of the four status codes declared below. A freshly built object holds 0, which
     * matches none of them.
     */
    @DatabaseField
    private int status;

    /**
     * The only status values the class defines are 1 to 4. Code that switches on status has to
     * deal with 0 or any other value read from the table.
     */
    public static final int OfflineCourseResourceStatusFinish = 1;
    public static final int OfflineCourseResourceStatusDownloading = 2;
    public static final int OfflineCourseResourceStatusPause = 3;
    public static final int OfflineCourseResourceStatusError = 4;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCourseEid() {
        return courseEid;
    }

    public void setCourseEid(String courseEid) {
        this.courseEid = courseEid;
    }

    public int getIindex() {
        return iindex;
    }

    public void setIindex(int iindex) {
        this.iindex = iindex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getM3u8FileName() {
        return m3u8FileName;
    }

    public void setM3u8FileName(String m3u8FileName) {
        this.m3u8FileName = m3u8FileName;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getDownloadResUrl() {
        // Satisfies CloneableObject by returning the stored url unchanged, which may be null.
        return url;
    }

    @Override
    public String getFPath() {
        // Satisfies CloneableObject by returning the stored save path unchanged, which may be
        // null.
        return path;
    }

    /**
     * The file name at the end of the save path.
     */
    @Override
    public String getOName() {
        // Returns everything after the last '/'. For "/sdcard/a/b.mp4" the last slash is at index
        // 9, so this yields "b.mp4". A path with no '/' gives index -1, so the whole path comes
        // back. A path ending in '/' gives "". A null path gives null rather than throwing.
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
