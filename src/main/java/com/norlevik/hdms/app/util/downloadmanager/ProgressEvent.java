/*
 * Holds one snapshot of a running download: bytes written so far, total size, and the speed,
 * progress and cancel flag filled in through setters. The constructor sets only the two byte
 * counts, so the other fields stay null, 0 or false until set.
 */
package com.norlevik.hdms.app.util.downloadmanager;

/**
 * Event posted while a download runs. requestTag holds the URL hash; speed is in KB/s and progress
 * is the fraction done (0 to 1).
 */
public class ProgressEvent {

    /**
     * Bytes received so far.
     */
    private long bytesWritten;

    /**
     * Expected total bytes, used together with bytesWritten to give the progress fraction.
     */
    private long totalSize;

    private String requestTag;

    private int speed;

    private float progress;

    /**
     * Set when this update reports that the download was cancelled, not a normal step.
     */
    private boolean canceled;

    public ProgressEvent(long bytesWritten, long totalSize) {
        this.bytesWritten = bytesWritten;
        this.totalSize = totalSize;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public void setBytesWritten(long bytesWritten) {
        this.bytesWritten = bytesWritten;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
