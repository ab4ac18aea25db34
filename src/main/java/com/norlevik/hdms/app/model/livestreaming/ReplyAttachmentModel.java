/*
 * Joins the fields of an ask, its message id, name, time and text, with the fields of a reply and
 * a list of image strings; every method is a plain accessor, and the class does not implement
 * Serializable.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.util.List;

public class ReplyAttachmentModel {

    private String askMessageId;
    private String askName;
    /**
     * Primitive long, so an unset askTime reads as 0; nothing in the class fixes its unit.
     */
    private long askTime;
    private String askText;
    private String replyName;
    private String replyImage;
    private String replyText;
    /**
     * setImages stores the caller's list reference without copying, so later changes to that list
     * show through getImages.
     */
    private List<String> images;

    public String getAskMessageId() {
        return askMessageId;
    }

    public void setAskMessageId(String askMessageId) {
        this.askMessageId = askMessageId;
    }

    public String getAskName() {
        return askName;
    }

    public void setAskName(String askName) {
        this.askName = askName;
    }

    public long getAskTime() {
        return askTime;
    }

    public void setAskTime(long askTime) {
        this.askTime = askTime;
    }

    public String getAskText() {
        return askText;
    }

    public void setAskText(String askText) {
        this.askText = askText;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyImage() {
        return replyImage;
    }

    public void setReplyImage(String replyImage) {
        this.replyImage = replyImage;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
