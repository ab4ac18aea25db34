/*
 * One approval rule, identified by a numeric id and a name. A missing name reads back as an empty
 * string, and an unset id stays 0.
 */
package com.norlevik.hdms.app.ui.main.approve.model;

import java.io.Serializable;

/**
 * 审批规则
 */
public class ApprovalRule implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
