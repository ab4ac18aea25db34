/*
 * Serializable record of a name, an image, a param and an int type, identified by eid. Every field
 * is a plain value with no checks: type defaults to 0 and the strings to null until set.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class LoginAd implements Serializable {

    private String eid;
    private String name;
    private String image;
    private String param;
    private int type;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
