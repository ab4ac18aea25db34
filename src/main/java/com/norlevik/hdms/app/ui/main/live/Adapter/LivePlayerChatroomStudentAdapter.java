/*
 * Shows chat room messages as rows with a circular avatar, a formatted time and a single line of
 * sender name followed by content. When a message carries an extension, the sender's name and
 * avatar come from it. Otherwise they come from the member given to the constructor.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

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
     * Supplies the name and avatar for any message without an extension, so it must be non-null
     * whenever such a message is bound.
     */
    private ChatRoomMember mChatRoomMe;

    public LivePlayerChatroomStudentAdapter(Context context, int layoutResId, List data, ChatRoomMember chatRoomMe) {
        super(context, layoutResId, data);
        mChatRoomMe = chatRoomMe;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final ChatRoomMessage item) {
        String content = item.getContent();
        long time = item.getTime();

        ChatRoomMessageExtension chatRoomMessageExtension = item.getChatRoomMessageExtension();
        // The name and avatar come from the same source: either both from the extension or both
        // from the constructor's member.
        String name = chatRoomMessageExtension == null ? mChatRoomMe.getNick() : chatRoomMessageExtension.getSenderNick();
        String image = chatRoomMessageExtension == null ? mChatRoomMe.getAvatar() : chatRoomMessageExtension.getSenderAvatar();
        // Rewrites the first host matching the pattern to the images host before loading; a sender
        // without an avatar has none to rewrite.
        if (image != null) {
            image = image.replaceFirst("[a-zA-Z0-9-]+.learning.example", "images.learning.example");
        }

        ImageLoaderUtil.displayImage(image, (ImageView) helper.getView(R.id.live_player_chatroom_student_item_image));
        ((RoundImageView) helper.getView(R.id.live_player_chatroom_student_item_image)).setCircle();
        // The message time is passed through unchanged to the shared date formatter.
        helper.setText(R.id.live_player_chatroom_student_item_time, String.valueOf(DateUtil.getDateToString(time)));
        // Name and content share one text view, joined by a fixed separator.
        helper.setText(R.id.live_player_chatroom_student_item_name, name + " 说： " + content);
    }
}
