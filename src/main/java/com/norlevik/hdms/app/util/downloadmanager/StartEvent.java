package com.norlevik.hdms.app.util.downloadmanager;

/**
 * Event posted to start the download queue once the task to download has been handed over.
 */
public class StartEvent {

    private boolean start;

    public StartEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
