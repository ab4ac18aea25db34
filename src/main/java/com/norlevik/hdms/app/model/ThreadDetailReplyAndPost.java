/*
 * Carries one piece of a message body as ThreadMessage splits it: a type string plus its text,
 * url, videoUrl, savePath and saveFileName. ThreadMessage.picUrls keeps only the parts whose type
 * equals "pic", ignoring case, and reads nothing but their url. The other fields are stored as set
 * and are not read anywhere in these files.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class ThreadDetailReplyAndPost implements Serializable {

    /**
     * ThreadMessage compares this value case-insensitively, and a null type never counts as a
     * picture.
     */
    private String type;
    private String text;
    private String url;
    private String videoUrl;
    private String savePath;
    private String saveFileName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }
}
