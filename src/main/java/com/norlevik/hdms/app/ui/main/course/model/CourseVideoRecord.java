/*
 * Serializable video record whose string getters turn null into an empty string.
 * CoursePickVideoActivity reads its image and status to set its preview and tip.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 课程视频记录; status -1 failed, 0 transcoding, 1 ready
 */
public class CourseVideoRecord implements Serializable {

    private String eid;
    private String url;
    private String image;
    /**
     * Reads 0 when never set, which falls under the transcoding meaning given in the class
     * comment.
     */
    private int status;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
