/*
 * Describes one document both as an ORMLite-stored row and as the object the download code works
 * with. Every field marked @DatabaseField is a column, keyed by eid; provider, select and bottom
 * live in memory only. The three @Override methods at the end come from CloneableObject, the only
 * non-marker interface here, and they answer from url, savePath and title. So the setters of those
 * three fields also change what the download code sees. clone() gives a shallow copy for code that
 * needs a second instance.
 */
package com.norlevik.hdms.app.model.edoc;

import com.j256.ormlite.field.DatabaseField;
import com.norlevik.hdms.app.model.CloneableObject;
import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;

public class Edoc implements CloneableObject, Cloneable, Serializable {

    /**
     * id = true makes eid the primary key. ORMLite finds the row by this value, so changing it on
     * a stored object aims later updates at a different row, and two objects with the same eid are
     * the same row.
     */
    @DatabaseField(id = true)
    private String eid;
    @DatabaseField
    private String base_eid;
    @DatabaseField
    private String title;
    @DatabaseField
    private String des;
    @DatabaseField
    private String keywords;
    @DatabaseField
    private String type;
    /**
     * The column names cross over: the String docType is stored in column docTypeName, while the
     * int localDocType below is stored in column docType. A change to either annotation changes
     * which stored column each field reads.
     */
    @DatabaseField(columnName = "docTypeName")
    private String docType;
    @DatabaseField(columnName = "docType")
    private int localDocType;
    @DatabaseField
    private String fileName;
    @DatabaseField
    private String fileType;
    @DatabaseField
    private String image;
    @DatabaseField
    private String url;
    @DatabaseField
    private String durl;
    @DatabaseField
    private String pdfUrl;
    /**
     * size and sizeDes are both kept as text; nothing in this class converts or compares them as
     * numbers.
     */
    @DatabaseField
    private String size;
    @DatabaseField
    private String sizeDes;
    @DatabaseField
    private int count;
    @DatabaseField
    private int up;
    @DatabaseField
    private int status;
    @DatabaseField
    private String creator;
    @DatabaseField
    private String creation;
    @DatabaseField
    private String modifier;
    @DatabaseField
    private String modified;
    @DatabaseField
    private String eparent_id;
    @DatabaseField
    private String edocgroup_eid;
    @DatabaseField
    private String dept_eid;
    @DatabaseField
    private String deptTags;
    @DatabaseField
    private String depName;
    @DatabaseField
    private String rarule_eid;
    private EdocProvider provider;
    @DatabaseField
    private int downloadStatus;
    /**
     * downloadTime is a long and progress below is a float; neither is range-checked here, so
     * their setters accept any value, negatives included.
     */
    @DatabaseField
    private long downloadTime;
    @DatabaseField
    private float progress;
    /**
     * Also the value returned by getFPath(), so this one field serves both the stored row and the
     * download interface.
     */
    @DatabaseField
    private String savePath;
    @DatabaseField
    private String saveFileName;
    /**
     * These boolean columns default to false on a new object, so an Edoc built in code reads as
     * not cared, not uped and so on until each setter is called.
     */
    @DatabaseField
    private boolean cared;
    @DatabaseField
    private boolean uped;
    @DatabaseField
    private boolean preview;
    @DatabaseField
    private boolean viewOnline;
    @DatabaseField
    private boolean viewDownload;
    @DatabaseField
    private boolean refused;
    @DatabaseField
    private boolean euCourse;
    @DatabaseField
    private boolean deptCourse;
    /**
     * select and bottom, like provider, are not annotated, so they are false on every document
     * loaded from the database.
     */
    private boolean select;
    private boolean bottom;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getBase_eid() {
        return base_eid;
    }

    public void setBase_eid(String base_eid) {
        this.base_eid = base_eid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Also changes getOName(), which reports the title rather than fileName or saveFileName.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public int getLocalDocType() {
        return localDocType;
    }

    public void setLocalDocType(int localDocType) {
        this.localDocType = localDocType;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url feeds getDownloadResUrl(), so a new value here changes the address the download code is
     * given.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getDurl() {
        return durl;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSizeDes() {
        return sizeDes;
    }

    public void setSizeDes(String sizeDes) {
        this.sizeDes = sizeDes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getEparent_id() {
        return eparent_id;
    }

    public void setEparent_id(String eparent_id) {
        this.eparent_id = eparent_id;
    }

    public String getEdocgroup_eid() {
        return edocgroup_eid;
    }

    public void setEdocgroup_eid(String edocgroup_eid) {
        this.edocgroup_eid = edocgroup_eid;
    }

    public String getDept_eid() {
        return dept_eid;
    }

    public void setDept_eid(String dept_eid) {
        this.dept_eid = dept_eid;
    }

    public String getDeptTags() {
        return deptTags;
    }

    public void setDeptTags(String deptTags) {
        this.deptTags = deptTags;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getRarule_eid() {
        return rarule_eid;
    }

    public void setRarule_eid(String rarule_eid) {
        this.rarule_eid = rarule_eid;
    }

    public EdocProvider getProvider() {
        return provider;
    }

    public void setProvider(EdocProvider provider) {
        this.provider = provider;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Changing this after a download moves nothing on disk; it only changes the path getFPath()
     * reports.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public boolean isCared() {
        return cared;
    }

    public void setCared(boolean cared) {
        this.cared = cared;
    }

    public boolean isUped() {
        return uped;
    }

    public void setUped(boolean uped) {
        this.uped = uped;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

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

    public boolean isRefused() {
        return refused;
    }

    public void setRefused(boolean refused) {
        this.refused = refused;
    }

    public boolean isEuCourse() {
        return euCourse;
    }

    public void setEuCourse(boolean euCourse) {
        this.euCourse = euCourse;
    }

    public boolean isDeptCourse() {
        return deptCourse;
    }

    public void setDeptCourse(boolean deptCourse) {
        this.deptCourse = deptCourse;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Since Edoc implements Cloneable, Object.clone does not throw here; if this branch
            // ran, it would print the trace and give callers null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Comes from CloneableObject together with getFPath and getOName. It reads url on each call,
     * so nothing is cached and a later setUrl is seen at once.
     */
    @Override
    public String getDownloadResUrl() {
        // the detail screen and the service's events both go by this full address of the file
        return StrUtils.getHostImg(url);
    }

    /**
     * The file the download is written to.
     */
    @Override
    public String getFPath() {
        return savePath;
    }

    /**
     * The name reported is the title, so a document with no title reports null even when fileName
     * is set.
     */
    @Override
    public String getOName() {
        return title;
    }
}
