/*
 * Serializable holder for one version record: strings, three flags, two ints and a nested
 * EdocProvider, each read and written through plain accessors with no checks or cross-field logic.
 * Most String getters turn null into an empty string, but getDurl, getEid, getEdataId, getCp_eid
 * and getUrl return the raw field and may yield null. Serializing the nested provider works
 * because EdocProvider also implements Serializable.
 */
package com.norlevik.hdms.app.model.edoc;

import java.io.Serializable;

public class EdocVersion implements Serializable {

    private String cp_eid;
    private String des;
    private String durl;
    private String edataId;
    private String eid;
    private String fileName;
    private String fileType;
    private String image;
    private String name;

    /**
     * preview, used and released are primitive booleans, so each reads as false until set.
     */
    private boolean preview;
    private EdocProvider provider;
    /**
     * status and version are primitive ints, so an unset value reads as 0, not as missing.
     */
    private int status;
    private String statusLabel;
    private int version;
    private String creator;
    private String sub_comment;
    private boolean used;
    private boolean released;
    private String creation;
    private String url;

    public String getDes() {
        return des == null ? "" : des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDurl() {
        return durl;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    /**
     * statusLabel is stored independently of the numeric status; neither setter updates the other,
     * so both must be set to keep them consistent.
     */
    public String getStatusLabel() {
        return statusLabel == null ? "" : statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Unlike EdocProvider.getEid, this has no null fallback, so an unset eid comes back as null.
     */
    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public String getFileType() {
        return fileType == null ? "" : fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getEdataId() {
        return edataId;
    }

    public void setEdataId(String edataId) {
        this.edataId = edataId;
    }

    /**
     * When no provider was set, each call builds a fresh empty EdocProvider, so
     * getProvider().getName() yields an empty string rather than throwing. Values set on that
     * temporary object are lost, so attach a provider with setProvider before changing it.
     */
    public EdocProvider getProvider() {
        return provider == null ? new EdocProvider() : provider;
    }

    public void setProvider(EdocProvider provider) {
        this.provider = provider;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCp_eid() {
        return cp_eid;
    }

    public void setCp_eid(String cp_eid) {
        this.cp_eid = cp_eid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCreator() {
        return creator == null ? "" : creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getSub_comment() {
        return sub_comment == null ? "" : sub_comment;
    }

    public void setSub_comment(String sub_comment) {
        this.sub_comment = sub_comment;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public String getCreation() {
        return creation == null ? "" : creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
