/*
 * Describes one course material file and is Serializable. Most String getters return an empty
 * string in place of null, but getType returns the field as it is. getEdocEid works its result out
 * from the download string.
 */
package com.norlevik.hdms.app.ui.main.course.model;

import java.io.Serializable;

/**
 * 课程资料
 */
public class CourseMaterial implements Serializable{

   private String eid;
    private String name;
    private String type;
    private String filedate;
    private int dc;
    private String download;
    private String pdfUrl;
    private String edocEid;
    private boolean viewOnline;
    private boolean viewDownload;

    public boolean isViewOnline() {
        return viewOnline;
    }

    public void setViewOnline(boolean viewOnline) {
        this.viewOnline = viewOnline;
    }

    public boolean isViewDownload() {
        return viewDownload;
    }

    public void setViewDownload(boolean viewDownload) {
        this.viewDownload = viewDownload;
    }

    /**
     * Because this returns an empty string instead of null, callers can use String methods on the
     * result directly. getEdocEid relies on this through getDownload.
     */
    public String getPdfUrl() {
        return pdfUrl == null ? "" : pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getDownload() {
        return download == null ? "" : download;
    }

    public void setDownload(String download) {
        this.download = download;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFiledate() {
        return filedate == null ? "" : filedate;
    }

    public void setFiledate(String filedate) {
        this.filedate = filedate;
    }

    public int getDc() {
        return dc;
    }

    public void setDc(int dc) {
        this.dc = dc;
    }

    /**
     * Returns everything after the first "rfid=" in the download string, or an empty string when
     * it has none. For example, "x?rfid=42" gives "42". Inside the contains check the index is at
     * least 0, so rfid+5 never goes past the string length. Any exception is printed and falls
     * through to the empty result.
     */
    public String getEdocEid() {
        if (getDownload().contains("rfid=")){
            try{
                int rfid = getDownload().indexOf("rfid=");
                return getDownload().substring(rfid+5);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setEdocEid(String edocEid) {
        this.edocEid = edocEid;
    }
}
