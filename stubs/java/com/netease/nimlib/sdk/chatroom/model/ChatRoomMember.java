/* Stand-in for the unserved NetEase NIM SDK: a member present in a chat room. */
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String account;
    private final String nick;
    private final String avatar;

    public ChatRoomMember(String account, String nick, String avatar) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
