/*
 * Serializable holder for a gift's name, image, description and eid. Each is a String returned
 * exactly as set, with no null handling, so callers must check for null themselves before using a
 * value.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class DrawGiftModel implements Serializable {

    private String drawGiftName;
    private String drawGiftImage;
    private String drawGiftDes;
    private String drawGiftEid;

    public String getDrawGiftName() {
        return drawGiftName;
    }

    public void setDrawGiftName(String drawGiftName) {
        this.drawGiftName = drawGiftName;
    }

    public String getDrawGiftImage() {
        return drawGiftImage;
    }

    public void setDrawGiftImage(String drawGiftImage) {
        this.drawGiftImage = drawGiftImage;
    }

    public String getDrawGiftDes() {
        return drawGiftDes;
    }

    public void setDrawGiftDes(String drawGiftDes) {
        this.drawGiftDes = drawGiftDes;
    }

    public String getDrawGiftEid() {
        return drawGiftEid;
    }

    public void setDrawGiftEid(String drawGiftEid) {
        this.drawGiftEid = drawGiftEid;
    }
}
