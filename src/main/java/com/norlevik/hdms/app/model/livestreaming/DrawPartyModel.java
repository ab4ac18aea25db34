/*
 * Serializable holder for a party's eid, name and image strings, returned exactly as set.
 * DrawDrawModel pairs it with a DrawGiftModel.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class DrawPartyModel implements Serializable {

    private String drawPartyEid;
    private String drawPartyName;
    private String drawPartyImage;

    public String getDrawPartyEid() {
        return drawPartyEid;
    }

    public void setDrawPartyEid(String drawPartyEid) {
        this.drawPartyEid = drawPartyEid;
    }

    public String getDrawPartyName() {
        return drawPartyName;
    }

    public void setDrawPartyName(String drawPartyName) {
        this.drawPartyName = drawPartyName;
    }

    public String getDrawPartyImage() {
        return drawPartyImage;
    }

    public void setDrawPartyImage(String drawPartyImage) {
        this.drawPartyImage = drawPartyImage;
    }
}
