/* Stand-in for the unserved NetEase NIM SDK: history query direction (older than the anchor time). */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
