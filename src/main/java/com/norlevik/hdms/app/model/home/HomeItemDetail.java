/*
 * Forms a tree of home-screen entries, since each detail can hold a list of further details.
 */
package com.norlevik.hdms.app.model.home;

import java.io.Serializable;
import java.util.List;

public class HomeItemDetail implements Serializable {

    private String eid;
    private String type;
    private String title;
    /**
     * sort_id is a String, so comparing it as is orders text: "10" sorts before "9".
     */
    private String sort_id;
    private int status;
    private boolean bold;
    /**
     * A null or empty list marks a leaf. Nothing limits the depth, so any walk over the tree must
     * stop at null lists.
     */
    private List<HomeItemDetail> items;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public List<HomeItemDetail> getItems() {
        return items;
    }

    public void setItems(List<HomeItemDetail> items) {
        this.items = items;
    }
}
