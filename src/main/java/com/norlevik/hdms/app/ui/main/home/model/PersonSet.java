/*
 * Holds one post name; getName returns an empty string when it was never set.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;

/**
 * 岗位
 */
public class PersonSet implements Serializable {

    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
