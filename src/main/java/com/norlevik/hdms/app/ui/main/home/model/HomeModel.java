/*
 * Serializable holder for a home screen payload: a list of PersonSet entries, a list of
 * HomeTileModel tiles, and a few flags, an image string and a total. Setters fill it and getters
 * read it back. Only the person set list is protected against null.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeModel implements Serializable {

    private List<PersonSet> personSets;
    private boolean showAd;
    private String image;
    private boolean flag;
    private List<HomeTileModel> tiles;
    private int total;

    /**
     * When nothing was set, this returns a new empty list, so callers can iterate without a null
     * check. Anything added to that empty list is not stored back in the model.
     */
    public List<PersonSet> getPersonSets() {
        return personSets==null?new ArrayList<>():personSets;
    }

    public void setPersonSets(List<PersonSet> personSets) {
        this.personSets = personSets;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Unlike getPersonSets, this returns null if tiles were never set.
     */
    public List<HomeTileModel> getTiles() {
        return tiles;
    }

    public void setTiles(List<HomeTileModel> tiles) {
        this.tiles = tiles;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }



}
