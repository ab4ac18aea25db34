/*
 * Holds the "all"-type response as a list of per-category GlobalSearchData groups; getData returns
 * an empty list in place of null.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlobalSearch implements Serializable {

    private List<GlobalSearchData> data;

    public List<GlobalSearchData> getData() {
        if (data == null){
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<GlobalSearchData> data) {
        this.data = data;
    }
}
