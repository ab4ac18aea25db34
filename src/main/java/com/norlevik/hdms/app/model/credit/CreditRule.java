/*
 * Wraps the rule items. getItems gives a new empty list when unset, so additions to that list are
 * not kept.
 */
package com.norlevik.hdms.app.model.credit;

import java.util.ArrayList;
import java.util.List;

public class CreditRule {

    private List<CreditRuleItem> items;

    public List<CreditRuleItem> getItems() {
        return items==null?new ArrayList<CreditRuleItem>():items;
    }

    public void setItems(List<CreditRuleItem> items) {
        this.items = items;
    }
}
