/*
 * Holds the growth path entries of one reply. getData returns a new empty list when data is null,
 * so callers can loop without a null check.
 */
package com.norlevik.hdms.app.ui.main.growthPath.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 成长路径 列表
 */
public class GrowthPath implements Serializable {

    private List<GrowthPathData> data;

    public List<GrowthPathData> getData() {
        return data == null ? new ArrayList<GrowthPathData>() : data;
    }

    public void setData(List<GrowthPathData> data) {
        this.data = data;
    }
}
