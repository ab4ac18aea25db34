/*
 * Serializable wrapper around a list of DrawDrawModel entries; the list is returned as stored and
 * may be null.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;
import java.util.List;

public class DirectDrawAttachmentModel implements Serializable {

    private List<DrawDrawModel> drawDraws;

    public List<DrawDrawModel> getDrawDraws() {
        return drawDraws;
    }

    public void setDrawDraws(List<DrawDrawModel> drawDraws) {
        this.drawDraws = drawDraws;
    }
}
