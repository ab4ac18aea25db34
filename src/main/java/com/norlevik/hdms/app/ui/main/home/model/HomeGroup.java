/*
 * Holds the home group tabs; getData hands out a new empty list in place of null, and that list is
 * not stored back.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 分组列表
 */
public class HomeGroup implements Serializable {

    private List<HomeGroupItem> data;

    public List<HomeGroupItem> getData() {
        return data == null ? new ArrayList<HomeGroupItem>() : data;
    }

    public void setData(List<HomeGroupItem> data) {
        this.data = data;
    }
}
