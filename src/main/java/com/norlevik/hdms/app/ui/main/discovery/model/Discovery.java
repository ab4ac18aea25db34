/*
 * Serializable bean for one discovery column. Its getters return "" in place of a null string and
 * a new empty list in place of a null data list, while status, total and items come back exactly
 * as stored.
 */
package com.norlevik.hdms.app.ui.main.discovery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现 栏目: items holds the column's entries on the discovery page, data one page of entries in the column list
 */
public class Discovery implements Serializable {

    private String eid;
    private String name;
    private String type;
    private int status;
    private int total;
    /**
     * Returned as stored, so unlike data it may be null.
     */
    private List<DiscoveryItem> items;
    private List<DiscoveryItem> data;

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DiscoveryItem> getItems() {
        return items;
    }

    public void setItems(List<DiscoveryItem> items) {
        this.items = items;
    }

    public List<DiscoveryItem> getData() {
        // A fresh empty list is returned on each null read, so anything added to it is not stored
        // in the bean.
        return data == null ? new ArrayList<DiscoveryItem>() : data;
    }

    public void setData(List<DiscoveryItem> data) {
        this.data = data;
    }
}
