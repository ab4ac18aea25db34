/*
 * Carries one network outcome: a status code read by the is* predicates, a server message and a
 * transport message, a typed payload and two untyped extra slots.
 */
package com.norlevik.hdms.app.network;

public class NetResult<T> {

    public static final int UNAUTH_CODE = 401;
    public static final int SUCCESS_CODE = 200;

    public static final int SERVE_INTERNAL_ERROR_CODE = 500;

    public static final int NOTFOUND_CODE = 404;

    public static final int ERROR_CODE = -1;

    /**
     * Value that isNetWorkUnReachAble tests for.
     */
    public static final int NETWORK_UNREACHABLE = 100;

    //服务器返回的状态码
    private int mStatusCode;

    //服务器返回的错误信息
    private String mErrorMessage;

    //网络错误时，http返回的错误信息
    private String mResponseMessage;

    private T mObject;

    /**
     * Untyped extras beside mObject; callers cast them back themselves.
     */
    private Object mOtherObject;

    private Object mOtherObject2;

    /**
     * Messages, payload and extras start null until set.
     */
    public NetResult(int statusCode) {
        this.mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts; other 2xx codes such as 201 give false.
        return mStatusCode == SUCCESS_CODE;
    }

    public boolean isForbidden() {
        // True only for 401, the UNAUTH_CODE value.
        return mStatusCode == UNAUTH_CODE;
    }

    public boolean isNotFound() {
        return mStatusCode == NOTFOUND_CODE;
    }

    public boolean isNetWorkUnReachAble(){
        return mStatusCode == NETWORK_UNREACHABLE;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        this.mStatusCode = statusCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.mResponseMessage = responseMessage;
    }

    public T getObject() {
        return mObject;
    }

    public void setObject(T object) {
        this.mObject = object;
    }

    public Object getOtherObject() {
        return mOtherObject;
    }

    public void setOtherObject(Object otherObject) {
        this.mOtherObject = otherObject;
    }

    public Object getmOtherObject2() {
        return mOtherObject2;
    }

    public void setmOtherObject2(Object mOtherObject2) {
        this.mOtherObject2 = mOtherObject2;
    }

    @Override
    public String toString() {
        // Lists the status, both messages, the payload and the first extra object, but not
        // mOtherObject2.
        return "NetResult{" +
                "mStatusCode=" + mStatusCode +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                ", mResponseMessage='" + mResponseMessage + '\'' +
                ", mObject=" + mObject +
                ", mOtherObject=" + mOtherObject +
                '}';
    }
}
