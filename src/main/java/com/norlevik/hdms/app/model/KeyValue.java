/*
 * Mutable key/value pair that also carries an int drawableId and a select flag. Unlike most models
 * here, it is not Serializable.
 */
package com.norlevik.hdms.app.model;

public class KeyValue {

    private String key;
    private String value;
    /**
     * Defaults to 0 until set, and no check is made on the value.
     */
    private int drawableId;
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
