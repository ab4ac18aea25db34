/* Stand-in for the unserved NetEase NIM SDK: chat rooms kept in this process's memory. Entering
 * adds the logged-in account as a member (a guest) and announces it, exiting removes and announces
 * it; a sent message is stored with the sender's nick and avatar, its custom attachment goes
 * through JSON and the registered parser; like the real service it is not handed back to its sender.
 * History and member lists are read from what is stored. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatRoomService {
    private static class Room {
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
    }

    private static final Map<String, Room> rooms = new HashMap<>();

    private static Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        return room;
    }

    /**
     * retryCount is ignored here; the NIM SDK uses it to retry entering the room.
     */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String account = AuthService.currentAccount();
        if (account == null || data == null || data.getRoomId() == null) {
            return new InvocationFuture<>(InvocationFuture.CODE_LOCAL_ERROR, null);
        }
        ChatRoomMember me = new ChatRoomMember(account, data.getNick(), data.getAvatar());
        synchronized (rooms) {
            room(data.getRoomId()).members.put(account, me);
        }
        announce(data.getRoomId(), me, NotificationType.ChatRoomMemberIn);
        return new InvocationFuture<>(InvocationFuture.CODE_SUCCESS, new EnterChatRoomResultData(data.getRoomId(), me));
    }

    public void exitChatRoom(String roomId) {
        ChatRoomMember me;
        synchronized (rooms) {
            me = room(roomId).members.remove(AuthService.currentAccount());
        }
        if (me != null) {
            announce(roomId, me, NotificationType.ChatRoomMemberExit);
        }
    }

    private static void announce(String roomId, ChatRoomMember member, NotificationType type) {
        ChatRoomServiceObserver.deliver(new ChatRoomMessage(UUID.randomUUID().toString(), roomId, member.getAccount(),
                MsgTypeEnum.notification, null, new NotificationAttachment(type), System.currentTimeMillis(),
                new ChatRoomMessageExtension(member.getNick(), member.getAvatar())));
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        ChatRoomMember sender;
        synchronized (rooms) {
            sender = room(message.getSessionId()).members.get(message.getFromAccount());
        }
        if (sender == null) {
            return new InvocationFuture<>(InvocationFuture.CODE_LOCAL_ERROR, null);
        }
        ChatRoomMessage delivered = new ChatRoomMessage(message.getUuid(), message.getSessionId(), message.getFromAccount(),
                message.getMsgType(), message.getContent(), carry(message.getAttachment()), message.getTime(),
                new ChatRoomMessageExtension(sender.getNick(), sender.getAvatar()));
        synchronized (rooms) {
            room(message.getSessionId()).messages.add(delivered);
        }
        // the sender's own message is not handed back: the app lists it itself (addSendSuccessMsg)
        return new InvocationFuture<>(InvocationFuture.CODE_SUCCESS, null);
    }

    /** A custom attachment travels as its JSON text and is read back by the registered parser. */
    private static MsgAttachment carry(MsgAttachment attachment) {
        MsgAttachmentParser parser = MsgService.customAttachmentParser();
        if (attachment == null || parser == null) {
            return attachment;
        }
        return parser.parse(attachment.toJson(true));
    }

    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        return history(roomId, startTime, limit, null);
    }

    /**
     * The direction is ignored, so results are always older than startTime, whereas the NIM SDK
     * returns newer messages for QUERY_NEW.
     */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                            QueryDirectionEnum direction, MsgTypeEnum[] types) {
        return history(roomId, startTime, limit, types == null ? null : Arrays.asList(types));
    }

    /** Stored messages older than startTime, newest first. */
    private static InvocationFuture<List<ChatRoomMessage>> history(String roomId, long startTime, int limit, List<MsgTypeEnum> types) {
        List<ChatRoomMessage> result = new ArrayList<>();
        synchronized (rooms) {
            List<ChatRoomMessage> messages = room(roomId).messages;
            for (int i = messages.size() - 1; i >= 0 && result.size() < limit; i--) {
                ChatRoomMessage message = messages.get(i);
                if (message.getTime() < startTime && (types == null || types.contains(message.getMsgType()))) {
                    result.add(message);
                }
            }
        }
        return new InvocationFuture<>(InvocationFuture.CODE_SUCCESS, result);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (rooms) {
            return new InvocationFuture<>(InvocationFuture.CODE_SUCCESS, new ChatRoomInfo(roomId, room(roomId).members.size()));
        }
    }

    /** Everyone who entered is a guest; the stand-in has no fixed (NORMAL) members. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        // The time is ignored, so each call lists the same first guests, in entry order, up to
        // limit; the NIM SDK pages from that time.
        List<ChatRoomMember> result = new ArrayList<>();
        if (type == MemberQueryType.GUEST) {
            synchronized (rooms) {
                for (ChatRoomMember member : room(roomId).members.values()) {
                    if (result.size() < limit) {
                        result.add(member);
                    }
                }
            }
        }
        return new InvocationFuture<>(InvocationFuture.CODE_SUCCESS, result);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> result = new ArrayList<>();
        synchronized (rooms) {
            for (ChatRoomMember member : room(roomId).members.values()) {
                if (accounts.contains(member.getAccount())) {
                    result.add(member);
                }
            }
        }
        return new InvocationFuture<>(InvocationFuture.CODE_SUCCESS, result);
    }
}
