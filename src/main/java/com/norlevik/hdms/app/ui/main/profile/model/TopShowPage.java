package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习达人 列表; enable tells whether credits are shown
 */
public class TopShowPage implements Serializable {

    private boolean enable;
    private List<TopShowItem> data;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<TopShowItem> getData() {
        return data == null ? new ArrayList<TopShowItem>() : data;
    }

    public void setData(List<TopShowItem> data) {
        this.data = data;
    }
}
