/*
 * Binds chatroom messages to rows showing the sender's circular avatar, the send time and a "nick
 * 说： text" line. Sender nick and avatar come from the message's extension. When a message has no
 * extension, both come from the member passed in at construction.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

import java.util.List;

public class LivePlayerChatroomStudentAdapter extends QuickAdapter<ChatRoomMessage> {

    /**
     * Used as the sender for any message whose extension is null.
     */
    private ChatRoomMember mChatRoomMe;

    public LivePlayerChatroomStudentAdapter(Context context, int layoutResId, List data,ChatRoomMember chatRoomMe) {
        super(context, layoutResId, data);
        mChatRoomMe=chatRoomMe;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ChatRoomMessage item) {

        String text=item.getContent();
        long time=item.getTime();
        ChatRoomMessageExtension ext=item.getChatRoomMessageExtension();

        String senderNick;
        // Without an extension there is no sender info on the message, so both the nick and,
        // below, the avatar come from mChatRoomMe.
        if(ext==null){
            senderNick=mChatRoomMe.getNick();
        }else{
            senderNick=ext.getSenderNick();
        }

        ImageLoaderUtil.displayImage(ext==null?mChatRoomMe.getAvatar():ext.getSenderAvatar(),(ImageView) helper.getView(R.id.live_player_chatroom_student_item_image));
        ((RoundImageView)helper.getView(R.id.live_player_chatroom_student_item_image)).setCircle();

        // The millisecond send time is formatted by DateUtil.getDateToString.
        helper.setText(R.id.live_player_chatroom_student_item_time, String.valueOf(DateUtil.getDateToString(time)));
        helper.setText(R.id.live_player_chatroom_student_item_name, senderNick+" 说： "+text);
    }
}
