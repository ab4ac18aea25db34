/*
 * Pairs one text string with a list of image strings, read and written only through plain getters
 * and setters; setImages keeps the caller's list reference, and the class does not implement
 * Serializable.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.util.List;

public class ImagesAttachmentModel {

    private String text;
    private List<String> images;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
