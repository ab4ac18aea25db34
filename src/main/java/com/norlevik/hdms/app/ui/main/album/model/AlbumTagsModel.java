/*
 * Album tag response holding a status code and the tag list; unlike the other album models,
 * getTags can return null.
 */
package com.norlevik.hdms.app.ui.main.album.model;

import java.io.Serializable;
import java.util.List;

/**
 * 相册标签列表 (status 0 means the tags are valid)
 */
public class AlbumTagsModel implements Serializable {

    private int status;
    private List<AlbumTag> tags;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AlbumTag> getTags() {
        return tags;
    }

    public void setTags(List<AlbumTag> tags) {
        this.tags = tags;
    }
}
