/*
 * Serializable pairing of a name with the list of Discuss items in forums. The getter returns the
 * same list that was set, not a copy.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;
import java.util.List;

public class Forum implements Serializable {

    private String name;
    private List<Discuss> forums;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Discuss> getForums() {
        return forums;
    }

    public void setForums(List<Discuss> forums) {
        this.forums = forums;
    }
}
