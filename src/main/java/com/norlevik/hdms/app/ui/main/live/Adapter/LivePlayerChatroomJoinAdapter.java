/*
 * Binds each chat room member to a row showing a circular avatar and the nickname. Setters let the
 * owning screen hand over a list view, a mode flag and a list of channel members. Only the member
 * list setter redraws the rows.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.norlevik.hdms.app.model.livestreaming.LiveChannelMember;
import com.norlevik.hdms.app.ui.main.live.widget.ChatRoomJoinPullToRefreshListView;

import java.util.List;

public class LivePlayerChatroomJoinAdapter extends QuickAdapter<ChatRoomMember> {

    public LivePlayerChatroomJoinAdapter(Context context, int layoutResId, List<ChatRoomMember> data) {
        super(context, layoutResId, data);
    }

    private ChatRoomJoinPullToRefreshListView chatRoomJoinListView;
    private boolean rtcMode;
    private List<LiveChannelMember> rtcChannelMembers;

    public void setChatRoomJoinListView(ChatRoomJoinPullToRefreshListView chatRoomJoinListView) {
        this.chatRoomJoinListView = chatRoomJoinListView;
    }

    public void setRtcMode(boolean rtcMode) {
        this.rtcMode = rtcMode;
    }

    public void setRtcChannelMembers(List<LiveChannelMember> rtcChannelMembers) {
        this.rtcChannelMembers = rtcChannelMembers;
        // Redraws every visible row as soon as a new member list arrives, so the caller needs no
        // separate refresh.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ChatRoomMember item) {
        // The same icon view is fetched twice: once as an ImageView to load the avatar and once as
        // a RoundImageView to make it circular.
        ImageLoaderUtil.displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.live_player_chatroom_join_item_icon));
        ((RoundImageView) helper.getView(R.id.live_player_chatroom_join_item_icon)).setCircle();
        helper.setText(R.id.live_player_chatroom_join_item_name, item.getNick());
    }
}
