package com.norlevik.hdms.app.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A site the account may log in to, from the login answer's "sites"; SiteDaoImpl keys rows by key.
 */
public class Site {

    @DatabaseField(id = true)
    private String key;

    @DatabaseField
    private String name;

    @DatabaseField
    private String logo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
