/* Stand-in for the unserved NetEase NIM SDK: receives events from the service observers. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
