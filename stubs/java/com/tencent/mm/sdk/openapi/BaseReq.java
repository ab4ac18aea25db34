/* Stand-in for the unserved old WeChat SDK (libammsdk): a request to WeChat. It extends the served
 * opensdk's BaseReq so that one IWXAPI can take old and new requests alike. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq extends com.tencent.mm.opensdk.modelbase.BaseReq {
}
