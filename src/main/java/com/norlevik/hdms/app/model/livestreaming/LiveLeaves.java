/*
 * Serializable wrapper around one list of LiveLeave entries; the list is null until setLeaves is
 * called.
 */
package com.norlevik.hdms.app.model.livestreaming;

import java.io.Serializable;
import java.util.List;

public class LiveLeaves implements Serializable {

    private List<LiveLeave> leaves;

    public List<LiveLeave> getLeaves() {
        return leaves;
    }

    public void setLeaves(List<LiveLeave> leaves) {
        this.leaves = leaves;
    }
}
