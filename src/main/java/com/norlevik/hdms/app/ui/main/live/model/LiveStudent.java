/*
 * Holds one enrolled student's name. getName returns an empty string in place of null.
 */
package com.norlevik.hdms.app.ui.main.live.model;

import java.io.Serializable;

/**
 * 直播学员
 */
public class LiveStudent implements Serializable {

    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
