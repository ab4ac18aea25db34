/* Stand-in for the unserved NetEase NIM SDK: the outcome of a service call, handed to the
 * callback on the main thread (later, as an answer from a server would come). */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {
    public static final int CODE_SUCCESS = 200;
    /** The call was refused here: not logged in, or not in the chat room. */
    public static final int CODE_LOCAL_ERROR = 1000;

    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
