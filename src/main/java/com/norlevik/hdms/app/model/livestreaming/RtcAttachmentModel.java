/*
 * Plain bean that RtcAttachment.parseData fills through fastjson; each property name equals a key
 * written by packData, so the fields are matched by name.
 */
package com.norlevik.hdms.app.model.livestreaming;

public class RtcAttachmentModel {

    /**
     * Left at 0 when the key is absent.
     */
    private int seatState;
    private int seatUid;
    private String seatAcceptTo;
    private String seatName;
    private String seatAvatar;
    private String seatEnterId;
    /**
     * Holds the member list still encoded as a JSON string; RtcAttachment decodes it in a second
     * parse.
     */
    private String seatSeatedMembers;
    /**
     * Boxed so that an absent key stays null, which lets parseData tell a missing value from
     * false.
     */
    private Boolean seatEnabled;

    public String getSeatEnterId() {
        return seatEnterId;
    }

    public void setSeatEnterId(String seatEnterId) {
        this.seatEnterId = seatEnterId;
    }

    public String getSeatSeatedMembers() {
        return seatSeatedMembers;
    }

    public void setSeatSeatedMembers(String seatSeatedMembers) {
        this.seatSeatedMembers = seatSeatedMembers;
    }

    public String getSeatAvatar() {
        return seatAvatar;
    }

    public void setSeatAvatar(String seatAvatar) {
        this.seatAvatar = seatAvatar;
    }

    public int getSeatState() {
        return seatState;
    }

    public void setSeatState(int seatState) {
        this.seatState = seatState;
    }

    public int getSeatUid() {
        return seatUid;
    }

    public void setSeatUid(int seatUid) {
        this.seatUid = seatUid;
    }

    public String getSeatAcceptTo() {
        return seatAcceptTo;
    }

    public void setSeatAcceptTo(String seatAcceptTo) {
        this.seatAcceptTo = seatAcceptTo;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public Boolean getSeatEnabled() {
        return seatEnabled;
    }

    public void setSeatEnabled(Boolean seatEnabled) {
        this.seatEnabled = seatEnabled;
    }
}
