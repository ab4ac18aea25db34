/*
 * Single-method callback for events of type T, declared Serializable.
 */
package com.norlevik.hdms.app.ui.main.live.WYPlayer.receiver;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
