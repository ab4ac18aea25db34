/*
 * Groups a credit total with its CreditItem list. total is a string and is not summed from the
 * items.
 */
package com.norlevik.hdms.app.model.credit;

import java.io.Serializable;
import java.util.List;

public class Credits implements Serializable {

    /**
     * Stored as given, so it can disagree with the items below; nothing here checks them against
     * each other.
     */
    private String total;
    private List<CreditItem> items;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CreditItem> getItems() {
        return items;
    }

    public void setItems(List<CreditItem> items) {
        this.items = items;
    }
}
