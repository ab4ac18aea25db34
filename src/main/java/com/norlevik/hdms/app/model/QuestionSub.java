/*
 * Serializable trio of strings (type, text and inxStr) with no logic. Each stays null until set
 * and is returned exactly as stored.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;

public class QuestionSub implements Serializable {

    private String type;
    private String text;
    private String inxStr;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInxStr() {
        return inxStr;
    }

    public void setInxStr(String inxStr) {
        this.inxStr = inxStr;
    }
}
