/*
 * Pairs one DrawGiftModel with one DrawPartyModel. Both are Serializable, so the pair can be
 * serialized whole, and either side may be null.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class DrawDrawModel implements Serializable {

    private DrawGiftModel drawGift;
    private DrawPartyModel drawParty;

    public DrawGiftModel getDrawGift() {
        return drawGift;
    }

    public void setDrawGift(DrawGiftModel drawGift) {
        this.drawGift = drawGift;
    }

    public DrawPartyModel getDrawParty() {
        return drawParty;
    }

    public void setDrawParty(DrawPartyModel drawParty) {
        this.drawParty = drawParty;
    }
}
