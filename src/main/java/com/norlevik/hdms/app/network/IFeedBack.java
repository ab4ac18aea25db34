/*
 * Callback that receives a finished NetResult.
 */
package com.norlevik.hdms.app.network;

public interface IFeedBack {

    void feedBack(NetResult result);

}
