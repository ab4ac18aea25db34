/* Stand-in for the unserved old WeChat SDK (libammsdk): WeChat's answer to a request. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
