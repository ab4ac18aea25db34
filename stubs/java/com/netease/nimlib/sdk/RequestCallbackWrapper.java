/* Stand-in for the unserved NetEase NIM SDK: folds the three outcomes into one onResult call
 * (code 200 on success). */
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(InvocationFuture.CODE_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(InvocationFuture.CODE_LOCAL_ERROR, null, exception);
    }
}
