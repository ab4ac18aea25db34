/*
 * Holds one entry of an approval's history, as ApproveDetail.records lists them: a name, a time
 * string, a description and an int status_no that reads 0 until set. No field is checked or
 * converted.
 */
package com.norlevik.hdms.app.model.approve;

import java.io.Serializable;

public class ApproveRecord implements Serializable {

    private String name;
    private String time;
    private String desc;
    private int status_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus_no() {
        return status_no;
    }

    public void setStatus_no(int status_no) {
        this.status_no = status_no;
    }
}
