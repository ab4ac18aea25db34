/* Stand-in for the unserved NetEase NIM SDK: which chat room members to list (fixed members, or
 * guests, i.e. those who entered without being fixed members). */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, GUEST
}
