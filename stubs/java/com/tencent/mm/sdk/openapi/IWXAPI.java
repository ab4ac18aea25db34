/* Stand-in for the unserved old WeChat SDK (libammsdk): the app's link to WeChat. sendReq takes
 * the served opensdk's BaseReq, which the old requests extend, so old and new requests go the
 * same way. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req);
}
