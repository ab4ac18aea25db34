/*
 * Connects LivePlayerActivity's views to its fields and click handlers. bind looks up each view by
 * resource id in source, casts it to the field's declared type and stores it on the target, and
 * attaches a DebouncingOnClickListener that forwards taps to a target method. unbind later clears
 * the stored fields. findRequiredView throws when an id is absent, so every listed id must exist
 * in the bound layout. bind must run before the activity reads any of these fields.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.WYPlayer.media.NEVideoView;

/**
 * T is bounded by LivePlayerActivity, so the binder can assign the activity's package-visible
 * fields and call its handler methods directly.
 */
public class LivePlayerActivity$$ViewBinder<T extends LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches. Each description string names the field or method,
     * so a missing or mistyped view is reported by name. The single local view is reused for every
     * lookup, so each listener has to be attached before view is reassigned to the next id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.live_player_keyboard_gridview, "field 'gridView'");
        // castView checks the found view against the field type, so a layout that changes this id
        // to another widget class fails at bind time rather than at first use.
        target.gridView = (GridView) finder.castView(view, R.id.live_player_keyboard_gridview, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.live_player_play, "field 'mVideoView'");
        target.mVideoView = (NEVideoView) finder.castView(view, R.id.live_player_play, "field 'mVideoView'");
        view = finder.findRequiredView(source, R.id.live_player_play_online_count, "field 'onlineCount'");
        target.onlineCount = (TextView) finder.castView(view, R.id.live_player_play_online_count, "field 'onlineCount'");
        // One view serves both as a field and as a click source. That is why the description
        // string mentions both the field and streamingBtnClick.
        view = finder.findRequiredView(source, R.id.live_player_streaming_btn, "field 'streamingBtn' and method 'streamingBtnClick'");
        target.streamingBtn = (Button) finder.castView(view, R.id.live_player_streaming_btn, "field 'streamingBtn'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches streamingBtnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.streamingBtnClick();
            }
        });
        // The underline views are stored as plain View, so they need no cast.
        view = finder.findRequiredView(source, R.id.live_player_streaming_btn_line, "field 'livePlayerStreamingBtnLine'");
        target.livePlayerStreamingBtnLine = view;
        view = finder.findRequiredView(source, R.id.live_player_chatroom_btn, "field 'chatRoomBtn' and method 'chatRoomBtnClick'");
        target.chatRoomBtn = (Button) finder.castView(view, R.id.live_player_chatroom_btn, "field 'chatRoomBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatRoomBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_chatroom_btn_line, "field 'livePlayerChatroomBtnLine'");
        target.livePlayerChatroomBtnLine = view;
        // inputKeyboard, giftsView and evaView are the panels the activity opens and closes. Each
        // is cast to RelativeLayout, so changing their container type in the layout breaks binding
        // here.
        view = finder.findRequiredView(source, R.id.live_player_keyboard, "field 'inputKeyboard'");
        target.inputKeyboard = (RelativeLayout) finder.castView(view, R.id.live_player_keyboard, "field 'inputKeyboard'");
        view = finder.findRequiredView(source, R.id.live_player_keyboard_edit, "field 'msgEditText'");
        target.msgEditText = (EditText) finder.castView(view, R.id.live_player_keyboard_edit, "field 'msgEditText'");
        view = finder.findRequiredView(source, R.id.live_player_gifts, "field 'giftsView'");
        target.giftsView = (RelativeLayout) finder.castView(view, R.id.live_player_gifts, "field 'giftsView'");
        view = finder.findRequiredView(source, R.id.live_player_evas, "field 'evaView'");
        target.evaView = (RelativeLayout) finder.castView(view, R.id.live_player_evas, "field 'evaView'");
        // The share overlay is both a field and a showReq trigger. showReq receives the clicked
        // view and switches on its id, so one handler serves the overlay and the four share views
        // bound below.
        view = finder.findRequiredView(source, R.id.live_player_share_layout, "field 'livePlayerShareLayout' and method 'showReq'");
        target.livePlayerShareLayout = (RelativeLayout) finder.castView(view, R.id.live_player_share_layout, "field 'livePlayerShareLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReq(p0);
            }
        });
        // Views bound only for clicks get no field. Both write views open the input panel through
        // showInputView.
        view = finder.findRequiredView(source, R.id.live_player_chat_room_bottom_write, "method 'showInputView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInputView();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_chat_room_bottom_write_txet, "method 'showInputView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInputView();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_chat_room_bottom_gift, "method 'showGiftList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGiftList();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_chat_room_bottom_eva, "method 'showEvaList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEvaList();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_chat_room_bottom_share, "method 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_keyboard_cancel, "method 'hideInputView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideInputView();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_keyboard_send, "method 'sendMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_gift_cancel, "method 'setGiftListViewHidden'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGiftListViewHidden();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_eva_cancel, "method 'setEvaListViewHidden'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEvaListViewHidden();
            }
        });
        // backAction and fullScreen take no view argument, so these listeners ignore p0.
        view = finder.findRequiredView(source, R.id.live_player_play_back, "method 'backAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backAction();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_fullscreen, "method 'fullScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fullScreen();
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_share_wechat_tv, "method 'showReq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReq(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_share_friend_tv, "method 'showReq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReq(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_player_share_cancel_tv, "method 'showReq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReq(p0);
            }
        });
        // The content panel gets its own listener, which showReq routes to its default branch.
        // Because a clickable child consumes the touch, a tap inside the panel does not reach the
        // overlay's listener and so does not close it.
        view = finder.findRequiredView(source, R.id.live_player_share_content_layout, "method 'showReq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReq(p0);
            }
        });
    }

    /**
     * Clears exactly the fields bind assigned, and no others, because click-only views never had a
     * field. The listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.gridView = null;
        target.mVideoView = null;
        target.onlineCount = null;
        target.streamingBtn = null;
        target.livePlayerStreamingBtnLine = null;
        target.chatRoomBtn = null;
        target.livePlayerChatroomBtnLine = null;
        target.inputKeyboard = null;
        target.msgEditText = null;
        target.giftsView = null;
        target.evaView = null;
        target.livePlayerShareLayout = null;
    }
}
