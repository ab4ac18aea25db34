/*
 * Callback receiving an image path; the two-argument variant defaults to doing nothing.
 */
package com.norlevik.hdms.app.util;

public interface OnGetImagePathListener {

    void onGetImagePath(String imagePath);

    default void onGetImagePath(String imagePath, Object object) {}

}
