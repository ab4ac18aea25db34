/*
 * Holds one int, data, which defaults to 0 until set.
 */
package com.norlevik.hdms.app.model;

public class MessageCount {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
