/*
 * Carries a finished download to EventBus subscribers. requestTag holds the MD5 of the task URL,
 * used by onSuccess to cancel the notification and drop the stored operation. For course
 * resources, type is 1 and groupRequestTag holds the course eid. The status code, headers and file
 * are filled only by the full constructor or setters.
 */
package com.norlevik.hdms.app.util.downloadmanager;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class SuccessEvent {

    //http状态码
    private int statusCode;
    //响应头
    private Header[] headers;
    //文件
    private File file;

    private String requestTag;

    private String groupRequestTag;

    /**
     * Stays 0 unless set; the download listener sets 1 when a course resource completes.
     */
    private int type;

    public SuccessEvent(int statusCode, Header[] headers, File file, String requestTag) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.file = file;
        this.requestTag = requestTag;
    }

    public SuccessEvent() {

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

    private Object subTaskObject;

    public Object getSubTaskObject() {
        return subTaskObject;
    }

    public void setSubTaskObject(Object subTaskObject) {
        this.subTaskObject = subTaskObject;
    }
}
