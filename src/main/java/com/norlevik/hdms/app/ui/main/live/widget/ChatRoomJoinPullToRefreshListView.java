/*
 * Tracks which chat-room users are on seat for a pull-to-refresh member list and pushes that state
 * into a LivePlayerChatroomJoinAdapter. Accept and disconnect messages that carry an RtcAttachment
 * are narrowed down to one acceptTo account ID. The isRtcMode flag then picks the path. In RTC
 * mode a newest-first list of LiveChannelMember entries is handed to the adapter. Otherwise the
 * matching ChatRoomMember is moved to the top of members. Both paths share enterSeatUserIds, which
 * isUserInSeat reads. Call setAdapterAndMembers first, because until an adapter is set, updates
 * change only the local collections and refresh nothing.
 */
package com.norlevik.hdms.app.ui.main.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.norlevik.hdms.app.model.livestreaming.LiveChannelMember;
import com.norlevik.hdms.app.model.livestreaming.RtcAttachment;
import com.norlevik.hdms.app.ui.main.live.Adapter.LivePlayerChatroomJoinAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 自定义的PullToRefreshListView，用于管理聊天室成员列表
 */
public class ChatRoomJoinPullToRefreshListView extends PullToRefreshListView {
    private static final String TAG = "ChatRoomJoinPullToRefreshListView";
    
    /**
     * Null until setAdapterAndMembers runs; every adapter call below is guarded, so updates made
     * before then never reach the list.
     */
    private LivePlayerChatroomJoinAdapter adapter;
    private List<ChatRoomMember> members;
    /**
     * Filled in both modes, so it is the single gate for duplicate checks and removals; in RTC
     * mode it mirrors the acceptTo of each entry added to rtcChannelMembers.
     */
    private Set<String> enterSeatUserIds; // 上麦用户ID集合
    /**
     * Only selects which branch later calls take; flipping it does not convert the collections
     * already built under the other mode.
     */
    private boolean isRtcMode = false; // 是否为RTC连麦模式
    
    /**
     * RTC连麦模式的频道成员列表（当isRtcMode为true时使用）
     * 使用LiveChannelMember的acceptTo字段作为唯一标识
     */
    private List<LiveChannelMember> rtcChannelMembers;
    
    public ChatRoomJoinPullToRefreshListView(Context context) {
        super(context);
        init();
    }
    
    public ChatRoomJoinPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * Both constructors call this, so all three collections are non-null before any adapter is
     * attached.
     */
    private void init() {
        this.members = new ArrayList<>();
        this.enterSeatUserIds = new HashSet<>();
        this.rtcChannelMembers = new ArrayList<>();
    }
    
    /**
     * 设置适配器和成员列表
     */
    public void setAdapterAndMembers(LivePlayerChatroomJoinAdapter adapter, List<ChatRoomMember> members) {
        this.adapter = adapter;
        // A null argument becomes an empty list so the member scan needs no null check; a non-null
        // list is kept by reference, so later reordering also shows in the caller's list.
        this.members = members != null ? members : new ArrayList<>();
        if (adapter != null) {
            // Gives the adapter a back-reference to this view before it is attached to the inner
            // ListView from getRefreshableView.
            adapter.setChatRoomJoinListView(this);
            ListView listView = getRefreshableView();
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
    }
    
    /**
     * 设置RTC连麦模式
     * 
     * @param isRtc true表示RTC连麦模式，false表示聊天室模式
     */
    public void setRtcMode(boolean isRtc) {
        // The flag is stored even with no adapter, but setAdapterAndMembers does not forward it,
        // so the adapter only learns the mode if this runs after the adapter is set.
        this.isRtcMode = isRtc;
        if (adapter != null) {
            adapter.setRtcMode(isRtc);
        }
    }
    
    /**
     * 判断是否为RTC连麦模式
     * 
     * @return true表示RTC连麦模式，false表示聊天室模式
     */
    public boolean isRtcMode() {
        return isRtcMode;
    }
    
    /**
     * 为接受方添加上麦标记（根据聊天室消息）
     * 只处理"连麦接受"应答消息
     * 
     * @param message 聊天室消息，包含RtcAttachment附件
     * @param isSelf 是否是自己的消息（true表示是自己发送的消息，false表示是其他人发送的消息）
     */
    public void addEnterSeatForMessage(ChatRoomMessage message, boolean isSelf) {
        // Non-custom messages and attachments of other types are dropped without any change.
        if (message == null || message.getMsgType() != MsgTypeEnum.custom) {
            return;
        }
        
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof RtcAttachment)) {
            return;
        }
        
        // 只处理连麦接受应答消息（state为12）
        RtcAttachment rtcAttachment = (RtcAttachment) attachment;
        if (rtcAttachment.getState() != RtcAttachment.SeatState_Accept) {
            return;
        }
        
        // 获取接受方用户ID（acceptTo）
        String acceptToUserId = rtcAttachment.getAcceptTo();
        // Rejecting empty IDs here keeps empty strings out of both enterSeatUserIds and
        // rtcChannelMembers.
        if (TextUtils.isEmpty(acceptToUserId)) {
            return;
        }
        
        // 根据isRtcMode使用不同的处理逻辑
        if (isRtcMode) {
            // RTC连麦模式：使用acceptTo作为唯一标识
            boolean exists = false;
            // Linear scan on acceptTo keeps at most one entry per acceptTo, so a repeated accept
            // message for the same user changes nothing.
            for (LiveChannelMember member : rtcChannelMembers) {
                if (member != null && acceptToUserId.equals(member.getAcceptTo())) {
                    exists = true;
                    break;
                }
            }
            
            if (!exists) {
                LiveChannelMember member = new LiveChannelMember(
                    rtcAttachment.getUid(), 
                    rtcAttachment.getName(),
                    rtcAttachment.getAvatar(),
                    acceptToUserId
                );
                member.setMe(isSelf); // 设置是否是自己的消息
                // Inserting at index 0 keeps newest first: accepting A and then B gives [B, A].
                rtcChannelMembers.add(0, member); // 插入到第一位（最新加入的在前面）
                enterSeatUserIds.add(acceptToUserId); // 同时添加到enterSeatUserIds
                
                if (adapter != null) {
                    // Re-asserts RTC mode on the adapter each time, so the list shows channel
                    // members even if setRtcMode ran before the adapter existed.
                    adapter.setRtcMode(true);
                    adapter.setRtcChannelMembers(rtcChannelMembers);
                    Log.d("NERTC_", "RTC模式：添加连麦人，当前数量=" + rtcChannelMembers.size() + 
                          ", getCount()=" + adapter.getCount());
                }
            }
        } else {
            // 聊天室消息模式：使用enterSeatUserIds逻辑
            addEnterSeatForAcceptTo(acceptToUserId);
        }
    }
    
    /**
     * 为指定用户添加上麦标记（聊天室成员列表模式）
     * 
     * @param acceptToUserId 接受方用户ID（连麦接受方的账号ID）
     */
    public void addEnterSeatForAcceptTo(String acceptToUserId) {
        // Also used for every ID parsed by updateEnterSeatForAcceptTo, so it runs the chat-room
        // logic even while isRtcMode is true.
        if (TextUtils.isEmpty(acceptToUserId)) {
            return;
        }
        
        // 如果已经添加过，不重复添加
        if (enterSeatUserIds.contains(acceptToUserId)) {
            return;
        }
        
        // 添加到上麦成员集合
        enterSeatUserIds.add(acceptToUserId);
        
        // 将上麦成员置顶（将其移到列表第一位）
        ChatRoomMember onSeatMember = null;
        int indexInList = -1;
        // Matches the member's account against acceptTo; only the first match is moved.
        for (int i = 0; i < members.size(); i++) {
            ChatRoomMember member = members.get(i);
            if (member.getAccount().equals(acceptToUserId)) {
                onSeatMember = member;
                indexInList = i;
                break;
            }
        }
        
        // If no member matches, the ID still stays in enterSeatUserIds but the adapter is not
        // refreshed.
        if (onSeatMember != null && indexInList >= 0) {
            // 如果找到该成员，将其移到列表第一位
            if (indexInList > 0) {
                // Remove then insert at 0 moves the member to the top: [A, B, C] with C accepted
                // becomes [C, A, B]; a member already at index 0 is only refreshed.
                members.remove(indexInList);
                members.add(0, onSeatMember);
            }
            
            // 更新适配器（如果适配器已创建）
            if (adapter != null) {
                // The whole reordered list is pushed before the redraw, so the adapter shows the
                // new order.
                adapter.replaceAll(members);
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * 为下麦方移除上麦标记（根据聊天室消息）
     * 只处理"断开连麦"消息
     * 
     * @param message 聊天室消息，包含RtcAttachment附件
     */
    public void removeEnterSeatForMessage(ChatRoomMessage message) {
        // Same filter as addEnterSeatForMessage, but the actual removal is chosen later by
        // isRtcMode inside removeEnterSeatForAcceptTo.
        if (message == null || message.getMsgType() != MsgTypeEnum.custom) {
            return;
        }
        
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof RtcAttachment)) {
            return;
        }
        
        RtcAttachment rtcAttachment = (RtcAttachment) attachment;

        // 处理断开连麦消息（state为17）
        if (rtcAttachment.getState() != RtcAttachment.SeatState_Disconnected) {
            return;
        }
        
        // 获取接受方用户ID（acceptTo）
        String acceptToUserId = rtcAttachment.getAcceptTo();
        if (TextUtils.isEmpty(acceptToUserId)) {
            return;
        }
        
        // 移除上麦标记
        removeEnterSeatForAcceptTo(acceptToUserId);
    }
    
    /**
     * 为指定用户移除上麦标记
     * 
     * @param acceptToUserId 接受方用户ID（连麦接受方的账号ID）
     */
    public void removeEnterSeatForAcceptTo(String acceptToUserId) {
        if (TextUtils.isEmpty(acceptToUserId)) {
            return;
        }
        
        // 如果不在集合中，直接返回
        if (!enterSeatUserIds.contains(acceptToUserId)) {
            // An ID missing from the set is ignored even if a matching LiveChannelMember is still
            // in rtcChannelMembers.
            return;
        }
        
        // 从上麦成员集合中移除
        enterSeatUserIds.remove(acceptToUserId);
        
        if (isRtcMode) {
            // RTC连麦模式：从rtcChannelMembers列表中移除
            for (int i = rtcChannelMembers.size() - 1; i >= 0; i--) {
                LiveChannelMember member = rtcChannelMembers.get(i);
                if (member != null && acceptToUserId.equals(member.getAcceptTo())) {
                    rtcChannelMembers.remove(i);
                    break;
                }
            }
            if (adapter != null) {
                adapter.setRtcChannelMembers(rtcChannelMembers);
            }
        } else {
            // 聊天室消息模式：刷新列表以更新标签显示
            if (adapter != null) {
                // Only a redraw: the member keeps the top position it was moved to, and just its
                // seat tag changes.
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * 更新上麦用户状态（聊天室模式）
     * @param onLeiShiUserId 上麦用户ID字符串，多个用户ID用"||*|*||"分隔
     */
    public void updateEnterSeatForAcceptTo(String onLeiShiUserId) {
        // 清空现有集合
        enterSeatUserIds.clear();
        
        // The set was already cleared, so this call replaces the previous state; an empty string
        // leaves nobody on seat.
        if (TextUtils.isEmpty(onLeiShiUserId)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        
        // 解析用户ID字符串（支持多个用户，用"||*|*||"分隔）
        if (onLeiShiUserId.contains("||*|*||")) {
            // The pipes and asterisks are regex metacharacters, so they are escaped: "a||*|*||b"
            // splits into "a" and "b".
            String[] userIds = onLeiShiUserId.split("\\|\\|\\*\\|\\*\\|\\|");
            for (String userId : userIds) {
                // Each piece is trimmed and empty pieces, such as those from a leading separator,
                // are skipped.
                String trimmedUserId = userId != null ? userId.trim() : "";
                if (!TextUtils.isEmpty(trimmedUserId)) {
                    addEnterSeatForAcceptTo(trimmedUserId);
                }
            }
        } else {
            // 单个用户ID
            addEnterSeatForAcceptTo(onLeiShiUserId);
        }
    }
    
    /**
     * 更新上麦成员列表
     * @param onLeiShiList 上麦成员列表
     */
    public void updateEnterSeatForMembers(List<LiveChannelMember> onLeiShiList) {
        // Null or empty input clears everything; in RTC mode the adapter also receives null
        // instead of the empty list.
        if (onLeiShiList == null || onLeiShiList.isEmpty()) {
            enterSeatUserIds.clear();
            if (isRtcMode) {
                rtcChannelMembers.clear();
                if (adapter != null) {
                    adapter.setRtcChannelMembers(null);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        
        // 更新上麦用户ID集合
        enterSeatUserIds.clear();
        
        // The channel list is rebuilt in input order from the caller's own objects, skipping nulls
        // and entries without acceptTo; duplicate acceptTo entries stay in the list but merge into
        // one in the set.
        if (isRtcMode) {
            // RTC连麦模式：更新rtcChannelMembers列表
            rtcChannelMembers.clear();
            for (LiveChannelMember member : onLeiShiList) {
                if (member != null && !TextUtils.isEmpty(member.getAcceptTo())) {
                    rtcChannelMembers.add(member);
                    enterSeatUserIds.add(member.getAcceptTo());
                }
            }
            if (adapter != null) {
                adapter.setRtcChannelMembers(rtcChannelMembers);
            }
        } else {
            // 聊天室消息模式：只更新上麦用户ID集合
            for (LiveChannelMember member : onLeiShiList) {
                if (member != null && !TextUtils.isEmpty(member.getAcceptTo())) {
                    enterSeatUserIds.add(member.getAcceptTo());
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * 获取上麦用户ID集合
     */
    public Set<String> getEnterSeatUserIds() {
        // Returns the live set, so changes made by the caller alter this view's seat state.
        return enterSeatUserIds;
    }
    
    /**
     * 判断用户是否在上麦列表中
     * 
     * @param userId 用户账号ID
     * @return true表示用户在上麦列表中
     */
    public boolean isUserInSeat(String userId) {
        return enterSeatUserIds.contains(userId);
    }
    
    /**
     * 获取RTC模式的频道成员列表（使用acceptTo作为唯一标识）
     * 
     * @return RTC模式的频道成员列表
     */
    public List<LiveChannelMember> getRtcChannelMembers() {
        // Live list, shared with what was last given to the adapter.
        return rtcChannelMembers;
    }
    
    /**
     * 获取成员列表
     */
    public List<ChatRoomMember> getMembers() {
        return members;
    }
    
    /**
     * 设置成员列表
     */
    public void setMembers(List<ChatRoomMember> members) {
        // On-seat IDs are not applied again to the new list, so seated members are not moved to
        // the top of it.
        this.members = members != null ? members : new ArrayList<>();
        if (adapter != null) {
            adapter.replaceAll(this.members);
        }
    }
}
