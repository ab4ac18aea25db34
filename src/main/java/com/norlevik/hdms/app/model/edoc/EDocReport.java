/*
 * Holds four int counters for an e-document, read and written only through plain getters and
 * setters. Each starts at 0 until set, and the class is Serializable, so it can be passed as one
 * value.
 */
package com.norlevik.hdms.app.model.edoc;

import java.io.Serializable;

public class EDocReport implements Serializable {

    private int visited;
    private int dc;
    private int liked;
    private int cared;

    public int getVisited() {
        return visited;
    }

    public void setVisited(int visited) {
        this.visited = visited;
    }

    public int getDc() {
        return dc;
    }

    public void setDc(int dc) {
        this.dc = dc;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getCared() {
        return cared;
    }

    public void setCared(int cared) {
        this.cared = cared;
    }
}
