/*
 * Holds the logged-in user's session data as ORMLite-mapped fields, with each @DatabaseField
 * stored as a column. ORMLite builds instances through the implicit no-argument constructor, so
 * any constructor with parameters added later needs a no-argument one kept beside it.
 */
package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * The logged-in user as the login answer's "user" object gives it; UserDaoImpl keeps one row.
 */
public class User {

    /**
     * Stored as a plain text column like the other strings; nothing in this class marks a field as
     * the id column.
     */
    @DatabaseField
    private String token;

    @DatabaseField
    private String name;

    @DatabaseField
    private String site;

    @DatabaseField
    private String logo;

    /**
     * Both flags read false until set, and their getters are named getX rather than isX.
     */
    @DatabaseField
    private boolean needChangePassword;

    @DatabaseField
    private boolean needComplementPersonInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean getNeedChangePassword() {
        return needChangePassword;
    }

    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public boolean getNeedComplementPersonInfo() {
        return needComplementPersonInfo;
    }

    public void setNeedComplementPersonInfo(boolean needComplementPersonInfo) {
        this.needComplementPersonInfo = needComplementPersonInfo;
    }
}
