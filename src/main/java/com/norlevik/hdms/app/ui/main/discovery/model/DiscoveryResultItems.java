/*
 * One display row for the discovery list. It carries a column's eid, name and type as header
 * fields, a DiscoveryFragment.DiscoveryItemType, first and last flags marking the row's place
 * within its column, and the row's items. The header getters and getItems never return null;
 * getItemType can.
 */
package com.norlevik.hdms.app.ui.main.discovery.model;

import com.norlevik.hdms.app.ui.main.discovery.DiscoveryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the discovery list: its type, its 1 or 2 items, and the column header on the first row
 */
public class DiscoveryResultItems {

    private String headerEid;
    private String headerName;
    private String headerType;
    /**
     * Null until set, and getItemType returns it unchanged.
     */
    private DiscoveryFragment.DiscoveryItemType itemType;
    private boolean first;
    private boolean last;
    private List<DiscoveryItem> items;

    public String getHeaderEid() {
        return headerEid == null ? "" : headerEid;
    }

    public void setHeaderEid(String headerEid) {
        this.headerEid = headerEid;
    }

    public String getHeaderName() {
        return headerName == null ? "" : headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getHeaderType() {
        return headerType == null ? "" : headerType;
    }

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public DiscoveryFragment.DiscoveryItemType getItemType() {
        return itemType;
    }

    public void setItemType(DiscoveryFragment.DiscoveryItemType itemType) {
        this.itemType = itemType;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public List<DiscoveryItem> getItems() {
        // Returns a new empty list while unset, so anything appended to that result is lost unless
        // setItems stored a list first.
        return items == null ? new ArrayList<DiscoveryItem>() : items;
    }

    public void setItems(List<DiscoveryItem> items) {
        this.items = items;
    }
}
