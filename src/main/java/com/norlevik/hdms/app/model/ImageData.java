/*
 * Serializable description of a file: an id and an eid as separate fields, plus a file name, file
 * type, showName and downloadUri. All are plain strings stored without any check.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class ImageData implements Serializable {

    /**
     * Distinct from eid; nothing here links the two or checks that they agree.
     */
    private String id;
    private String eid;
    private String fileName;
    private String fileType;
    private String showName;
    /**
     * Held as a plain String; it is not parsed or validated as a URI here.
     */
    private String downloadUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }
}
