/*
 * Describes a customised home screen: a title, a backgroudImage string and the list of HomeItem
 * entries. The list is null until set and is returned without copying.
 */
package com.norlevik.hdms.app.model.home;

import java.util.List;

public class HomeCustomizationModel {

    private String title;
    private String backgroudImage;
    private List<HomeItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroudImage() {
        return backgroudImage;
    }

    public void setBackgroudImage(String backgroudImage) {
        this.backgroudImage = backgroudImage;
    }

    public List<HomeItem> getItems() {
        return items;
    }

    public void setItems(List<HomeItem> items) {
        this.items = items;
    }
}
