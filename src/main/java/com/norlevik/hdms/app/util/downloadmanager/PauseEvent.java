/*
 * Carries the tag of a paused download: the MD5 of the task URL for documents, or the course eid
 * for course resources.
 */
package com.norlevik.hdms.app.util.downloadmanager;

public class PauseEvent {

    private String requestTag;

    public PauseEvent() {

    }

    public PauseEvent(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}
