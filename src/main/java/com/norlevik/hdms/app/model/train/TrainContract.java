/*
 * Describes one contract document by name, type and url, all plain Strings; the url is stored as
 * given, neither checked nor resolved.
 */
package com.norlevik.hdms.app.model.train;

import java.io.Serializable;

public class TrainContract implements Serializable {

    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
