/*
 * Carries a label and content pair. Both getters turn a null field into an empty string, so
 * callers can use the text directly, while the setters store null as given.
 */
package com.norlevik.hdms.app.model.approve;

import java.io.Serializable;

public class EnrollOutField implements Serializable {

    private String content;
    private String label;

    public String getLabel() {
        return label==null ? "":label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
