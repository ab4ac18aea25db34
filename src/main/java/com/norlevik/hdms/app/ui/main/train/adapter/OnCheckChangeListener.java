package com.norlevik.hdms.app.ui.main.train.adapter;

/**
 * Told when the people ticked in a proxy-apply list change.
 */
public interface OnCheckChangeListener {
    void onCheckChange();
}
