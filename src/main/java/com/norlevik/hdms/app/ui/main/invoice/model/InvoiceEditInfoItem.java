/*
 * Holds one editable invoice-information row (title, hint and entered value), and its getters
 * never return null.
 */
package com.norlevik.hdms.app.ui.main.invoice.model;

import java.io.Serializable;

/**
 * 发票信息 编辑行: title, input hint and the value typed in
 */
public class InvoiceEditInfoItem implements Serializable {

    private String title;
    private String hint;
    private String value;

    public String getTitle() {
        // Each getter returns "" for an unset field, so callers can bind text without null checks.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint == null ? "" : hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
