/* Stand-in for the unserved NetEase NIM SDK: message kinds. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, notification, custom
}
