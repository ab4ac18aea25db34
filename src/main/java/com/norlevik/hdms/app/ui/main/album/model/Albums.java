/*
 * One page of album images: the total count and the images on this page, nested under data.
 */
package com.norlevik.hdms.app.ui.main.album.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片分页结果
 */
public class Albums implements Serializable {

    private Data data;

    public Data getData() {
        // Never null: a missing data yields a fresh Data with total 0 and an empty image list, and
        // it is not stored back.
        return data == null ? new Data() : data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public static class Data implements Serializable {

        private int total;
        private List<AlbumImage> albumImages;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<AlbumImage> getAlbumImages() {
            // Returns a new empty list on each call while unset, so adding to it does not change
            // this object.
            return albumImages == null ? new ArrayList<AlbumImage>() : albumImages;
        }

        public void setAlbumImages(List<AlbumImage> albumImages) {
            this.albumImages = albumImages;
        }
    }
}
