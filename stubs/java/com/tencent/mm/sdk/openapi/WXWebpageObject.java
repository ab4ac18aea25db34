/* Stand-in for the unserved old WeChat SDK (libammsdk): a web page to share. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
