/*
 * Groups a name, an img string and a list of DeptInfoSetDetailData rows.
 */
package com.norlevik.hdms.app.ui.main.profile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeptInfoSetDetail implements Serializable {

    private String name;
    private String img;
    private List<DeptInfoSetDetailData> data;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DeptInfoSetDetailData> getData() {
        // A null list yields a new empty ArrayList that is not kept, so changes to it are dropped;
        // getName and getImg map null to an empty string.
        return data == null ? new ArrayList<DeptInfoSetDetailData>() : data;
    }

    public void setData(List<DeptInfoSetDetailData> data) {
        this.data = data;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
