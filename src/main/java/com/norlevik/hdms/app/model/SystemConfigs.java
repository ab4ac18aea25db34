/*
 * Maps one row of per-user settings for the ORMLite database: two boolean flags keyed by a user
 * id.
 */
package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;

public class SystemConfigs {

    /**
     * userId is the primary key, so each user id has at most one row. ORMLite fills these fields
     * directly and creates instances through the implicit no-argument constructor.
     */
    @DatabaseField(id = true)
    private String userId;

    @DatabaseField
    private boolean willNotUpdateProfileInfo;

    @DatabaseField
    private boolean willNotAutoLogin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isWillNotUpdateProfileInfo() {
        return willNotUpdateProfileInfo;
    }

    public void setWillNotUpdateProfileInfo(boolean willNotUpdateProfileInfo) {
        this.willNotUpdateProfileInfo = willNotUpdateProfileInfo;
    }

    public boolean isWillNotAutoLogin() {
        return willNotAutoLogin;
    }

    public void setWillNotAutoLogin(boolean willNotAutoLogin) {
        this.willNotAutoLogin = willNotAutoLogin;
    }
}
