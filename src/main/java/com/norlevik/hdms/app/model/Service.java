package com.norlevik.hdms.app.model;

/**
 * A customer-service ticket: its question text and when it was raised, under the server's JSON names.
 */
public class Service {

    private String description;
    private String create_time;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
