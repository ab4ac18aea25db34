package com.norlevik.hdms.app.ui.main.studyMap.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学习地图 子目录 data: its items and their total
 */
public class StudyMapChildData implements Serializable {

    private int total;
    private List<StudyMapChild> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<StudyMapChild> getItems() {
        return items;
    }

    public void setItems(List<StudyMapChild> items) {
        this.items = items;
    }
}
