/*
 * Holds one page of TopTileItem entries; getData returns a new empty list when data is null, so
 * anything added to it is lost.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 列表更多 one page of tile items
 */
public class HomeListModel implements Serializable {

    private List<TopTileItem> data;

    public List<TopTileItem> getData() {
        return data == null ? new ArrayList<TopTileItem>() : data;
    }

    public void setData(List<TopTileItem> data) {
        this.data = data;
    }
}
