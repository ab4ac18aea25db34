/*
 * Serializable wrapper for the column list; getData gives a fresh empty list instead of null, so
 * callers can loop over it without checks.
 */
package com.norlevik.hdms.app.ui.main.discovery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现 栏目列表
 */
public class Discoverys implements Serializable {

    private List<Discovery> data;

    public List<Discovery> getData() {
        return data == null ? new ArrayList<Discovery>() : data;
    }

    public void setData(List<Discovery> data) {
        this.data = data;
    }
}
