/* Stand-in for the unserved NetEase NIM SDK: chat room notification kinds. */
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit
}
