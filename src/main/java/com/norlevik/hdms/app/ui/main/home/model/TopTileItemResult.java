/*
 * Serializable wrapper around a raw, untyped list. getItems returns a new empty ArrayList in place
 * of null, and callers must cast each element themselves.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopTileItemResult implements Serializable {

    private List items;

    public List getItems() {
        return items==null?new ArrayList():items;
    }

    public void setItems(List items) {
        this.items = items;
    }

}
