/*
 * Describes one training file with a name, type, size and three address Strings, plus a viewOnline
 * flag. size is a String, so it is held as supplied and cannot be summed or compared as a number
 * without parsing.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainFile implements Serializable {

    private String name;
    private String type;
    private String size;
    /**
     * url, durl and pdfUrl are separate fields with no fallback between them; a caller asking for
     * one that was never set gets null.
     */
    private String url;
    private String durl;
    private String pdfUrl;
    /**
     * Defaults to false; nothing here sets it from pdfUrl.
     */
    private boolean viewOnline;

    public String getName() {
        return name;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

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

    public boolean isViewOnline() {
        return viewOnline;
    }

    public void setViewOnline(boolean viewOnline) {
        this.viewOnline = viewOnline;
    }
}
