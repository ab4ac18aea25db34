/*
 * Describes an available app update with version and description strings, show-message and force
 * flags, and a status code. getVersion and getDesc turn null into "". The two public string
 * constants are not used within this class.
 */
package com.norlevik.hdms.app.model;

public class UpdateVersion {
    private String version;
    private String desc;
    private boolean isShowMsg;
    private boolean isForce;
    private String title;

    /**
     *  0  无更新
     * -1 强制更新
     *  1  可选更新
     */
    private int status;

    public final static String UpdateVersion_Version = "UpdateVersion_Version";
    public final static String UpdateVersion_OnlyShowOnce = "UpdateVersion_OnlyShowOnce";

    public String getVersion() {
        return version==null? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc==null? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isShowMsg() {
        return isShowMsg;
    }

    public void setShowMsg(boolean showMsg) {
        isShowMsg = showMsg;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    /**
     * Each call overwrites title with one of two fixed messages chosen only by isForce: the
     * forced-update text when it is true, the new-release text otherwise. Any value passed to
     * setTitle is therefore never returned, and status is not consulted, so a status of -1 with
     * isForce false still gives the new-release text.
     */
    public String getTitle() {

        if (isForce) {
            title = "由于当您前使用的版本太低导致运行时会出现错误，请更新到最新版本再继续使用，谢谢！";
        } else {
            title = "新版本发布，欢迎大家更新体验！";
        }

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
