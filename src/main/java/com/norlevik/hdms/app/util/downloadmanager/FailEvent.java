/*
 * Carries a failed download to EventBus subscribers. requestTag holds the MD5 of the URL, and for
 * course resources type is 1 and groupRequestTag holds the course eid. The status code, headers,
 * throwable and file are set only through the full constructor or setters.
 */
package com.norlevik.hdms.app.util.downloadmanager;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class FailEvent {

    private int statusCode;
    private Header[] headers;
    private Throwable throwable;
    private File file;

    /**
     * Compared by onFailure against keys in the operation and notification maps.
     */
    private String requestTag;

    private String groupRequestTag;

    /**
     * Stays 0 unless set; DownloadIntentService sets 1 for course-resource failures.
     */
    private int type;

    public FailEvent() {

    }

    public FailEvent(int statusCode, Header[] headers, Throwable throwable, File file, String requestTag) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.throwable = throwable;
        this.file = file;
        this.requestTag = requestTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupRequestTag() {
        return groupRequestTag;
    }

    public void setGroupRequestTag(String groupRequestTag) {
        this.groupRequestTag = groupRequestTag;
    }
}
