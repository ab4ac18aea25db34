/*
 * Holds the certificate data attached to a course package: an id, two image strings (certImage and
 * imgUrl), whether printing is needed, and the people who were given it first.
 * topPersonAssignedSize is a separate int from the topPersonAssigned list, so a count can be held
 * apart from the entries present. TopPerson carries only a photo string.
 */
package com.norlevik.hdms.app.model.coursepackage;

import java.io.Serializable;
import java.util.List;

public class CoursePackageCert implements Serializable {

    private String eid;
    /**
     * certImage and imgUrl are two unrelated string fields; neither is derived from the other
     * here.
     */
    private String certImage;
    private boolean needPrint;
    /**
     * Set independently of the topPersonAssigned list, so it may differ from that list's size.
     * Code showing a count should decide which of the two to trust.
     */
    private int topPersonAssignedSize;
    /**
     * Stays null until it is set. The getter returns the stored list itself, not a copy.
     */
    private List<TopPerson> topPersonAssigned;
    private String imgUrl;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCertImage() {
        return certImage;
    }

    public void setCertImage(String certImage) {
        this.certImage = certImage;
    }

    public boolean isNeedPrint() {
        return needPrint;
    }

    public void setNeedPrint(boolean needPrint) {
        this.needPrint = needPrint;
    }

    public int getTopPersonAssignedSize() {
        return topPersonAssignedSize;
    }

    public void setTopPersonAssignedSize(int topPersonAssignedSize) {
        this.topPersonAssignedSize = topPersonAssignedSize;
    }

    public List<TopPerson> getTopPersonAssigned() {
        return topPersonAssigned;
    }

    public void setTopPersonAssigned(List<TopPerson> topPersonAssigned) {
        this.topPersonAssigned = topPersonAssigned;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * One of the first people given the certificate.
     */
    public static class TopPerson implements Serializable {

        private String photo;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
