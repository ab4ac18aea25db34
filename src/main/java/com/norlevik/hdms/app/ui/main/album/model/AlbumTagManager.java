/*
 * Process-wide holder of the album tag list. getInstance is synchronized, so concurrent first
 * calls create a single instance.
 */
package com.norlevik.hdms.app.ui.main.album.model;

import java.util.List;

/**
 * Keeps the album tags loaded by ApiManager.getAlbumTags for the album screens.
 */
public class AlbumTagManager {

    private static AlbumTagManager instance;

    private List<AlbumTag> albumTags;

    public static synchronized AlbumTagManager getInstance() {
        if (instance == null) {
            instance = new AlbumTagManager();
        }
        return instance;
    }

    public List<AlbumTag> getAlbumTags() {
        // Null until setAlbumTags is called.
        return albumTags;
    }

    public void setAlbumTags(List<AlbumTag> albumTags) {
        this.albumTags = albumTags;
    }
}
