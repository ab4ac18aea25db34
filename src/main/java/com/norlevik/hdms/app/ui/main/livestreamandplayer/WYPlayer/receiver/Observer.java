/*
 * Serializable listener with one callback, onEvent, that receives an event of type T.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.WYPlayer.receiver;

import java.io.Serializable;

/**
 * 观察者接口
 */

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
