/*
 * Plain holder for one seat request that only stores values. Whoever owns the Timer must start it,
 * cancel it and count remainingSeconds down itself.
 */
package com.norlevik.hdms.app.ui.main.live.widget;

import com.norlevik.hdms.app.model.livestreaming.RtcAttachment;

import java.util.Date;
import java.util.Timer;

/**
 * One pending request to join the seats: the request, when it came, its countdown and timer.
 */
public class LiveSeatApplyItem {

    private RtcAttachment attachment;
    private Date createTime;
    private int remainingSeconds;
    /**
     * Kept with the item so the owner can find and cancel the timer that belongs to this request.
     */
    private Timer timer;

    public RtcAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(RtcAttachment attachment) {
        this.attachment = attachment;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
