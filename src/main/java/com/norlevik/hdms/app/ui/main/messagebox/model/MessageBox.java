/*
 * Holds one page of messages together with size, which is stored on its own and not derived from
 * data.size(). getData substitutes a new empty list when the page has none.
 */
package com.norlevik.hdms.app.ui.main.messagebox.model;

import com.norlevik.hdms.app.model.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子 one page of messages and the total size
 */
public class MessageBox implements Serializable {

    private int size;
    private List<Message> data;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<Message> getData() {
        return data == null ? new ArrayList<Message>() : data;
    }

    public void setData(List<Message> data) {
        this.data = data;
    }
}
