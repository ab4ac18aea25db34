/*
 * Serializable record of one channel member: a numeric uid, three strings and a me flag, with a
 * no-argument constructor and a second one that fills every field except the flag.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;

public class LiveChannelMember implements Serializable {

    /**
     * Primitive long, so an unset uid reads as 0 rather than null.
     */
    private long uid;
    private String name;
    private String avatar;
    private String acceptTo;
    private boolean me;

    public LiveChannelMember() {
    }

    /**
     * Leaves me at false; a caller that needs it true must call setMe after construction.
     */
    public LiveChannelMember(long uid, String name, String avatar, String acceptTo) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.acceptTo = acceptTo;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAcceptTo() {
        return acceptTo;
    }

    public void setAcceptTo(String acceptTo) {
        this.acceptTo = acceptTo;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
