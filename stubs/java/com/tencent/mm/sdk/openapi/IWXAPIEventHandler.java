/* Stand-in for the unserved old WeChat SDK (libammsdk): receives requests and answers from WeChat. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
