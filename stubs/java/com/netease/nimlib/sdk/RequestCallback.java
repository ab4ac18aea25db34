/* Stand-in for the unserved NetEase NIM SDK: result of an asynchronous service call. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
