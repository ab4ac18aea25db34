/*
 * Plays a live phase's stream next to its IM chat room. Hosts can also reply to messages, attach
 * images, and see gifts, evaluations and the member list, and anyone can share the live plan to
 * WeChat. refreshData loads attendLive, then loginIM runs, then enterChatroom builds the chat
 * adapters, loads history, starts the player or the ended view, starts the timers and registers
 * the message observer. Host status, taken from attendLive's hosts list, picks the tab bar, the
 * bottom icons and the reply behaviour. finish() undoes the timers, the observer, the room entry
 * and the login.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.event.OnWechatShareSuccessEvent;
import com.norlevik.hdms.app.model.livestreaming.ImagesAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveAttendEvaluation;
import com.norlevik.hdms.app.model.livestreaming.LiveAttendLive;
import com.norlevik.hdms.app.model.livestreaming.LiveEndAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveGetLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.LiveGift;
import com.norlevik.hdms.app.model.livestreaming.LiveGifts;
import com.norlevik.hdms.app.model.livestreaming.ReplyAttachment;
import com.norlevik.hdms.app.model.livestreaming.ReplyAttachmentModel;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.customer.adapter.PhotoAdapter;
import com.norlevik.hdms.app.ui.main.live.Adapter.LivePlayerChatroomAdapter;
import com.norlevik.hdms.app.ui.main.live.Adapter.LivePlayerChatroomJoinAdapter;
import com.norlevik.hdms.app.ui.main.live.Adapter.LivePlayerEvaAdapter;
import com.norlevik.hdms.app.ui.main.live.Adapter.LivePlayerGiftAdapter;
import com.norlevik.hdms.app.ui.main.live.WYPlayer.media.NEMediaController;
import com.norlevik.hdms.app.ui.main.live.WYPlayer.media.NEVideoView;
import com.norlevik.hdms.app.ui.main.live.WYPlayer.receiver.NEScreenStateObserver;
import com.norlevik.hdms.app.util.BitmapUtil;
import com.norlevik.hdms.app.util.ImageUtilActivity;
import com.norlevik.hdms.app.util.ListUtil;
import com.norlevik.hdms.app.util.OnGetImagePathListener;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.server.HttpServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.QuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerActivity extends ImageUtilActivity implements OnGetImagePathListener,View.OnClickListener,IWXAPIEventHandler {

    private static final String TAG = "LivePlayerActivity";
    /**
     * Intent extra keys read in initView. A status extra of "9" makes enterChatroom show the ended
     * view instead of starting the player, and the live plan extras feed the WeChat share request.
     */
    public static final String Intent_LivePlayActivity_Eid = "Intent_LivePlayActivity_Eid";
    public static final String Intent_LivePlayActivity_status = "Intent_LivePlayActivity_status";
    public static final String Intent_LivePlayActivity_livePlanEid = "Intent_LivePlayActivity_livePlanEid";
    public static final String Intent_LivePlayActivity_livePlanName = "Intent_LivePlayActivity_livePlanName";
    public static final String Intent_LivePlayActivity_livePlanDes = "Intent_LivePlayActivity_livePlanDes";

    private String phaseEid;
    private String phaseStatus;
    private String livePlanEid;
    private String livePlanName;
    private String livePlanDes;
    /**
     * Phase data from getAttendLive, null until that callback runs. Most chat, player and share
     * code dereferences it, so those paths are reachable only after refreshData has succeeded. Its
     * accid is the IM account this user logs in with.
     */
    private LiveAttendLive attendLive;
    private IWXAPI api;

    // 视图元素
    private RelativeLayout segmentedLayout;
    private Button streamingBtn;
    private View livePlayerStreamingBtnLine;
    private Button chatRoomBtn;
    private View livePlayerChatroomBtnLine;
    private TextView onlineCount;
    private EditText msgEditText;
    private TextView joinUserNum;
    private GridView gridView;
    private ListView teacherPtr;
    private ListView studentPtr;
    private PullToRefreshListView joinPtr;
    private LinearLayout joinPtrBBg;
    private PullToRefreshListView giftPtr;
    private PullToRefreshListView evaPtr;
    private RelativeLayout inputKeyboard;
    private RelativeLayout giftsView;
    private RelativeLayout evaView;
    private RelativeLayout livePlayerShareLayout;
    private RelativeLayout playerBBg;
    private RelativeLayout endStateBBg;
    private TextView endStateText;
    private RelativeLayout segmentedHostLayout;
    private RelativeLayout hostStreamBtnLine;
    private Button hostStreamBtn;
    private Button hostChatroomBtn;
    private RelativeLayout hostChatroomBtnLine;
    private Button hostJoinBtn;
    private RelativeLayout hostJoinBtnLine;
    private Button mPlayBack;
    private View mBuffer;

    private LivePlayerChatroomAdapter studentAdapter;
    private LivePlayerChatroomAdapter teacherAdapter;
    private LivePlayerChatroomJoinAdapter joinAdapter;
    private LivePlayerGiftAdapter giftAdapter;
    private LivePlayerEvaAdapter evaAdapter;
    private PhotoAdapter photoAdapter;

    private NEVideoView mVideoView;
    private NEMediaController mMediaController;
    private RelativeLayout mTopView , mToolView;
    private NEScreenStateObserver mScreenStateObserver;
    private TextView mLiveStatus;
    private ViewGroup mLivePlayerSurfaceContainer;

    /**
     * sendMessage reads this to move a non-host to the discussion tab after sending.
     */
    private int chatroomShowingType; // 0:直播 1:讨论 2:参加
    /**
     * Attend count from getLiveStatus, shown together with onlineCountNum by syncUserNum.
     */
    private int attendSize;
    /**
     * Online count. A full refresh sets it from the room info, and each member-in or member-exit
     * notification then moves it by one.
     */
    private int onlineCountNum;
    /**
     * Set on back press and in finish, so onStop and onResume stop touching playback while the
     * screen is leaving.
     */
    private boolean mBackPressed;
    private boolean isBackground;
    private boolean isScreenOff;




    /**
     * Runs livePhaseHeartbeat on the timer's own background thread every three minutes once the
     * room is entered. It is cancelled in finish, and a cancelled Timer cannot be scheduled again.
     */
    Timer heartbeatTimer = new Timer();
    TimerTask heartbeatTask = new TimerTask() {
        @Override
        public void run() {
            livePhaseHeartbeat();
        }
    };
    /**
     * Host-only. It ticks every ten seconds after room entry, off the main thread, so
     * refreshAttendSize posts its network call to the main looper.
     */
    Timer attendSizeTimer = new Timer();
    TimerTask attendSizeTask = new TimerTask() {
        @Override
        public void run() {
            refreshAttendSize();
        }
    };

    /**
     * Set to 1 when a host taps a viewer's message, and reset to 0 whenever the bottom bar opens
     * the input panel.
     */
    private int inputViewType; // 0：discuss  1:ask

    /**
     * Every shown chat message, hosts' included; the discussion tab's adapter gets this list.
     */
    private ArrayList<ChatRoomMessage> studentsDataList = new ArrayList<ChatRoomMessage>();
    /**
     * Only messages from hosts, for the stream tab. Both lists are changed in place and the
     * adapters are then notified.
     */
    private ArrayList<ChatRoomMessage> teacherDataList = new ArrayList<ChatRoomMessage>();
    /**
     * Room members for the host's join tab, with the newest arrival first after enterPerson;
     * fetchRoomMembers rebuilds it from scratch.
     */
    private ArrayList<ChatRoomMember> joinDataList = new ArrayList<ChatRoomMember>();
    /**
     * Reassigned from each gift response, then handed to giftAdapter.replaceAll.
     */
    private List<LiveGift> giftDataList = new ArrayList<LiveGift>();
    /**
     * Replaced by the evaluations in the attend-live response; showEvaList reads it.
     */
    private List<LiveAttendEvaluation> evaDataList = new ArrayList<LiveAttendEvaluation>();

    // 已上传图片的id和地址
    private List<String> mImages = new ArrayList<String>();
    /**
     * Download URLs of uploaded images, in the same order as the ids in mImages. They are sent
     * with the next message and cleared after sending.
     */
    private List<String> uploadImages = new ArrayList<String>();
    /**
     * Grid cells. Index 0 holds the add-picture placeholder, and index i above 0 matches mImages
     * and uploadImages at i - 1. Example: after two uploads this is [placeholder, urlA, urlB]
     * while uploadImages is [urlA, urlB].
     */
    private List<String> mImageUrls = new ArrayList<String>();

    /**
     * Set when a new member joins and cleared once refreshAttendSize has fetched a fresh attend
     * count, so the ten-second timer calls the server only after a join.
     */
    private boolean hasEnterNewPerson; // 是否有新人加入群聊
    /**
     * This user's own member record, taken from the room-entry result. It must be set before
     * initChatroomAdapter passes it to the adapters, and sendMessage uses its nick and avatar for
     * replies.
     */
    private ChatRoomMember chatRoomMe;
    /**
     * The viewer message a host chose to answer; sendMessage reads it when inputViewType is 1.
     */
    private ChatRoomMessage askMsg;
    /**
     * The message most recently handed to sendMsg, set before its send result is known.
     */
    private ChatRoomMessage chatRoomMessage;

    private HttpServer server;

    /**
     * Pauses and resumes playback around screen-off. On screen-off it stops playback only if
     * onStop has not already done so through the background path. On screen-on it restores only if
     * a screen-off was recorded first. Other events are only logged.
     */
    Observer<NEScreenStateObserver.ScreenStateEnum> screenStateObserver =
    new Observer<NEScreenStateObserver.ScreenStateEnum>() {
        @Override
        public void onEvent(NEScreenStateObserver.ScreenStateEnum screenState) {
            if (screenState == NEScreenStateObserver.ScreenStateEnum.SCREEN_ON) {
                Log.i(TAG, "onScreenOn ");
                if (isScreenOff) {
                    mVideoView.restorePlayWithForeground();
                }
                isScreenOff = false;
            } else if (screenState == NEScreenStateObserver.ScreenStateEnum.SCREEN_OFF) {
                Log.i(TAG, "onScreenOff ");
                isScreenOff = true;
                if (!isBackground) {
                    mVideoView.stopPlayWithBackground();
                }
            } else {
                Log.i(TAG, "onUserPresent ");
            }
        }
    };

    /**
     * Viewer's stream tab. It shows only the host messages list and closes the input, gift and
     * evaluation panels.
     */
    public void streamingBtnClick() {
        chatRoomBtn.setTextColor(getResources().getColor(R.color._999999));
        streamingBtn.setTextColor(Color.BLUE);
        livePlayerStreamingBtnLine.setVisibility(View.VISIBLE);
        livePlayerChatroomBtnLine.setVisibility(View.GONE);

        teacherPtr.setVisibility(View.VISIBLE);
        studentPtr.setVisibility(View.GONE);

        chatroomShowingType = 0;

        hideAllToolView();
    }

    /**
     * Viewer's discussion tab, showing the full message list; sendMessage also calls this to bring
     * a viewer here after sending.
     */
    private void chatRoomBtnClick() {
        streamingBtn.setTextColor(getResources().getColor(R.color._999999));
        chatRoomBtn.setTextColor(Color.BLUE);
        livePlayerStreamingBtnLine.setVisibility(View.GONE);
        livePlayerChatroomBtnLine.setVisibility(View.VISIBLE);

        teacherPtr.setVisibility(View.GONE);
        studentPtr.setVisibility(View.VISIBLE);

        chatroomShowingType = 1;

        hideAllToolView();
    }

    /**
     * Host's stream tab. The host bar has three tabs, so each host handler greys the other two,
     * hides their underlines with INVISIBLE so they keep their space, and sets the join list's
     * visibility too.
     */
    private void hostStreamBtnClick() {
        hostChatroomBtn.setTextColor(getResources().getColor(R.color._999999));
        hostChatroomBtnLine.setVisibility(View.INVISIBLE);
        hostJoinBtn.setTextColor(getResources().getColor(R.color._999999));
        hostJoinBtnLine.setVisibility(View.INVISIBLE);
        hostStreamBtn.setTextColor(Color.BLUE);
        hostStreamBtnLine.setVisibility(View.VISIBLE);

        teacherPtr.setVisibility(View.VISIBLE);
        studentPtr.setVisibility(View.GONE);
        joinPtrBBg.setVisibility(View.GONE);

        chatroomShowingType = 0;

        hideAllToolView();
    }

    /**
     * Host's discussion tab, where tapping a viewer's message starts a reply.
     */
    private void hostChatroomBtnClick() {
        hostStreamBtn.setTextColor(getResources().getColor(R.color._999999));
        hostStreamBtnLine.setVisibility(View.INVISIBLE);
        hostJoinBtn.setTextColor(getResources().getColor(R.color._999999));
        hostJoinBtnLine.setVisibility(View.INVISIBLE);
        hostChatroomBtn.setTextColor(Color.BLUE);
        hostChatroomBtnLine.setVisibility(View.VISIBLE);

        teacherPtr.setVisibility(View.GONE);
        studentPtr.setVisibility(View.VISIBLE);
        joinPtrBBg.setVisibility(View.GONE);

        chatroomShowingType = 1;

        hideAllToolView();
    }

    /**
     * Host's member tab. It hides both message lists and shows the join list panel with its online
     * and attend counts.
     */
    private void hostJoinBtnClick() {
        hostStreamBtn.setTextColor(getResources().getColor(R.color._999999));
        hostStreamBtnLine.setVisibility(View.INVISIBLE);
        hostChatroomBtn.setTextColor(getResources().getColor(R.color._999999));
        hostChatroomBtnLine.setVisibility(View.INVISIBLE);
        hostJoinBtn.setTextColor(Color.BLUE);
        hostJoinBtnLine.setVisibility(View.VISIBLE);

        teacherPtr.setVisibility(View.GONE);
        studentPtr.setVisibility(View.GONE);
        joinPtrBBg.setVisibility(View.VISIBLE);

        chatroomShowingType = 2;

        hideAllToolView();
    }

    /**
     * Opening from the bottom bar always starts a plain discussion message, so any reply mode set
     * by a tapped message is dropped here. The grid is refreshed with any images already uploaded.
     */
    private void showInputView() {
        inputViewType = 0;
        inputKeyboard.setVisibility(View.VISIBLE);
        photoAdapter.replaceAll(mImageUrls);
    }

    /**
     * Shows the panel first and then fetches gifts on every open; the list fills when the response
     * arrives.
     */
    private void showGiftList(){
        giftsView.setVisibility(View.VISIBLE);
        getLiveGifts();
    }

    /**
     * Uses the evaluations that came with the attend-live data, with no new request. When there
     * are none, the panel still opens and a toast says so.
     */
    private void showEvaList(){
        evaView.setVisibility(View.VISIBLE);
        if(evaDataList != null && evaDataList.size()>0){
            evaAdapter.replaceAll(evaDataList);
        }else{
            ToastUtil.showShortToast("暂无评估");
        }
    }

    /**
     * Only shows the share sheet; the WeChat request is built when one of its targets is tapped.
     */
    private void share() {
        livePlayerShareLayout.setVisibility(View.VISIBLE);
    }

    // 隐藏键盘
    private void hideInputView() {
        // Cancel empties the text and the uploaded URLs, then puts the placeholder back at index 0
        // so the grid keeps its add-picture cell.
        msgEditText.setText("");
        mImageUrls.clear();
        uploadImages.clear();
        mImageUrls.add("drawable://2131165907");
        inputKeyboard.setVisibility(View.GONE);
    }

    // 发消息
    private void sendMessage() {

        Log.e(TAG,msgEditText.getText().toString());
        // Picks the message form. Reply mode puts the asked message's sender, time, id and text,
        // plus this user's nick, avatar, typed text and image URLs, into a ReplyAttachment.
        // Otherwise, uploaded images make an ImagesAttachment with the text, and with no images a
        // plain text message is sent.
        if (inputViewType == 1) {
            ReplyAttachmentModel replyAttachmentModel = new ReplyAttachmentModel();
            replyAttachmentModel.setAskName(askMsg.getChatRoomMessageExtension().getSenderNick());
            replyAttachmentModel.setAskTime(askMsg.getTime());
            replyAttachmentModel.setAskMessageId(askMsg.getUuid());
            replyAttachmentModel.setAskText(askMsg.getContent());

            replyAttachmentModel.setReplyName(chatRoomMe.getNick());
            replyAttachmentModel.setReplyImage(chatRoomMe.getAvatar());
            replyAttachmentModel.setReplyText(msgEditText.getText().toString());

            replyAttachmentModel.setImages(uploadImages);

            ReplyAttachment attachment = new ReplyAttachment(replyAttachmentModel);
            sendCustomMsg(attachment);
        } else {
            if (uploadImages.size()>0) {
                ImagesAttachment attachment = new ImagesAttachment(msgEditText.getText().toString(), uploadImages);
                sendCustomMsg(attachment);
            } else {
                sendMsg(msgEditText.getText().toString());
            }
        }
        // Resets the composer to its starting state at once, without waiting for the send result,
        // so a failed send does not bring the typed text or images back.
        msgEditText.setText("");
        mImages.clear();
        uploadImages.clear();
        mImageUrls.clear();
        mImageUrls.add("drawable://2131165907");
        photoAdapter.replaceAll(mImageUrls);
        // Hosts stay on their current tab. A viewer is moved to discussion so their own message,
        // appended there on success, is visible.
        if (!currentLoginerIsHost() && chatroomShowingType != 1) {
            chatRoomBtnClick();
        }
        inputKeyboard.setVisibility(View.GONE);
    }
    /**
     * Called by the gift panel's cancel button.
     */
    public void setGiftListViewHidden() {
        giftsView.setVisibility(View.GONE);
    }
    /**
     * Called by the evaluation panel's cancel button.
     */
    public void setEvaListViewHidden() {
        evaView.setVisibility(View.GONE);
    }

    /**
     * Top bar back button; it takes the same exit path as the ended view's back button.
     */
    void playBack() {
        backAction();

    }

    void endStateBack(){
        backAction();
    }

    /**
     * Tells the server this user is leaving the phase, passing the host flag. It finishes in the
     * callback whatever the result, so a failed quit request still closes the screen and runs
     * finish's teardown.
     */
    private void backAction(){
        startProgressDialog("正在退出...",false);
        ApiManager.getInstance().quitLive(phaseEid, currentLoginerIsHost(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                finish();
            }
        });
    }

    /**
     * Fullscreen is entered only while the stream is playing, so a tap on the ended player does
     * nothing.
     */
    private void fullScreen() {
        if (mVideoView.isPlaying()) {
            mVideoView.startWindowFullscreen();
        }

    }

    /**
     * Closes the three overlay panels; each tab switch calls this so no panel stays over a
     * different list.
     */
    private void hideAllToolView() {
        inputKeyboard.setVisibility(View.GONE);
        giftsView.setVisibility(View.GONE);
        evaView.setVisibility(View.GONE);
    }

    /**
     * setStatusBar is assigned before super.onCreate. The WeChat API is registered and handed the
     * launch intent with this activity as its handler, so responses reach onReq and onResp.
     * initView is then called directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setStatusBar = false;
        super.onCreate(savedInstanceState);

        setListener(this);

        chatroomShowingType = 0;

        mMediaController = new NEMediaController(this);

        mScreenStateObserver = new NEScreenStateObserver(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        initView();

    }

    /**
     * Binds views and wires the click handlers. The two chat ListViews are not bound here;
     * initChatroomAdapter looks them up after room entry.
     */
    @Override
    protected void bindView() {

        mVideoView = (NEVideoView) findViewById(R.id.live_player_play);
        onlineCount = (TextView) findViewById(R.id.live_player_play_online_count);
        livePlayerShareLayout = (RelativeLayout) findViewById(R.id.live_player_share_layout);
        playerBBg = (RelativeLayout) findViewById(R.id.live_player_player_bbg);
        endStateBBg = (RelativeLayout) findViewById(R.id.live_player_end_state_bbg);
        endStateText = (TextView) findViewById(R.id.live_player_end_state_text);
        segmentedLayout = (RelativeLayout) findViewById(R.id.live_player_segmented_layout);

        streamingBtn = (Button) findViewById(R.id.live_player_streaming_btn);
        livePlayerStreamingBtnLine = findViewById(R.id.live_player_streaming_btn_line);
        chatRoomBtn = (Button) findViewById(R.id.live_player_chatroom_btn);
        livePlayerChatroomBtnLine = findViewById(R.id.live_player_chatroom_btn_line);

        segmentedHostLayout = (RelativeLayout) findViewById(R.id.live_player_segmented_host_layout);

        hostStreamBtn = (Button) findViewById(R.id.live_player_segmented_host_streaming_btn);
        hostStreamBtnLine = (RelativeLayout) findViewById(R.id.live_player_segmented_host_streaming_btn_line);

        hostChatroomBtn = (Button) findViewById(R.id.live_player_segmented_host_chatroom_btn);
        hostChatroomBtnLine = (RelativeLayout) findViewById(R.id.live_player_segmented_host_chatroom_btn_line);

        hostJoinBtn = (Button) findViewById(R.id.live_player_segmented_host_join_btn);
        hostJoinBtnLine = (RelativeLayout) findViewById(R.id.live_player_segmented_host_join_btn_line);

        joinPtrBBg = (LinearLayout) findViewById(R.id.live_player_join_BBg);
        joinUserNum = (TextView) findViewById(R.id.live_player_join_userNum);

        gridView = (GridView) findViewById(R.id.live_player_keyboard_gridview);

        inputKeyboard = (RelativeLayout) findViewById(R.id.live_player_keyboard);
        msgEditText = (EditText) findViewById(R.id.live_player_keyboard_edit);

        giftsView = (RelativeLayout) findViewById(R.id.live_player_gifts);

        evaView = (RelativeLayout) findViewById(R.id.live_player_evas);

        mBuffer = findViewById(R.id.buffering_prompt);

        mLiveStatus = (TextView) findViewById(R.id.on_living);

        mTopView = (RelativeLayout) findViewById(R.id.layout_top);
        mToolView = (RelativeLayout) findViewById(R.id.layout_bottom);

        mLivePlayerSurfaceContainer = (ViewGroup) findViewById(R.id.live_player_surface_container);

        // Viewer tab bar, shown when the user is not a host.
        streamingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamingBtnClick();
            }
        });

        chatRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRoomBtnClick();
            }
        });

        // Host tab bar, shown in place of the viewer bar after room entry.
        hostStreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostStreamBtnClick();
            }
        });

        hostChatroomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostChatroomBtnClick();
            }
        });

        hostJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostJoinBtnClick();
            }
        });

        /// bottom
        findViewById(R.id.live_player_chat_room_bottom_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputView();
            }
        });

        // The write icon and its label open the same input panel.
        findViewById(R.id.live_player_chat_room_bottom_write_txet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputView();
            }
        });

        // setChatroomBottomViewState hides the gift and evaluation icons for viewers, so in
        // practice only hosts reach these handlers.
        findViewById(R.id.live_player_chat_room_bottom_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftList();
            }
        });

        findViewById(R.id.live_player_chat_room_bottom_eva).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaList();
            }
        });

        findViewById(R.id.live_player_chat_room_bottom_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        /// input
        findViewById(R.id.live_player_keyboard_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputView();
            }
        });
        // Send goes through sendMessage, which also closes the panel.
        findViewById(R.id.live_player_keyboard_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });


        // gifts
        findViewById(R.id.live_player_gift_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGiftListViewHidden();
            }
        });

        // evas
        findViewById(R.id.live_player_eva_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEvaListViewHidden();
            }
        });

        // playback
        findViewById(R.id.live_player_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBack();
            }
        });

        // endStateBack
        findViewById(R.id.live_player_end_state_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endStateBack();
            }
        });

        // Fullscreen button; a back press leaves fullscreen before doing anything else.
        findViewById(R.id.live_player_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen();
            }
        });

        // A tap on the share sheet's background dismisses it, just like the cancel button.
        findViewById(R.id.live_player_share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livePlayerShareLayout.setVisibility(View.GONE);
            }
        });

        // Both share buttons send the request at once, and the result comes back through onResp.
        findViewById(R.id.live_player_share_wechat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.sendReq(req(false));
            }
        });
        findViewById(R.id.live_player_share_friend_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                api.sendReq(req(true));
            }
        });
        findViewById(R.id.live_player_share_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livePlayerShareLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the three room lists. It runs once from the room-entry callback, because both chat
     * adapters take chatRoomMe, which exists only after entry.
     */
    private void initChatroomAdapter() {

        View footerView = new View(this);
        // A 10 dp footer is added to each chat list, so the last message is not flush with the
        // bottom edge.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10));
        footerView.setLayoutParams(lp);

        studentPtr = (ListView) findViewById(R.id.live_player_student_listview);
        // The footer is added with isSelectable false, so it takes no clicks. With no header
        // views, item positions index straight into studentsDataList.
        studentPtr.addFooterView(footerView, null, false);
        studentAdapter = new LivePlayerChatroomAdapter(this, studentsDataList, chatRoomMe);
        studentPtr.setAdapter(studentAdapter);
        studentPtr.setVisibility(View.GONE);
        // Only a host tapping a message not sent by a host enters reply mode, which stores the
        // message and opens the input panel with inputViewType 1. Other taps do nothing.
        studentPtr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (currentLoginerIsHost()) {
                    ChatRoomMessage model = studentsDataList.get(position);
                    if (!currentMsgSenderIsHost(model)) {
                        askMsg = model;
                        inputViewType = 1;
                        inputKeyboard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The host messages list gets its own footer view, since an Android View can have only one
        // parent.
        teacherPtr = (ListView) findViewById(R.id.live_player_teacher_listview);
        View teacherFooterView = new View(this);
        teacherFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10)));
        teacherPtr.addFooterView(teacherFooterView, null, false);
        teacherAdapter = new LivePlayerChatroomAdapter(this, teacherDataList, chatRoomMe);
        teacherPtr.setAdapter(teacherAdapter);

        // Members list; it starts hidden inside joinPtrBBg until the host picks the member tab.
        joinPtr = (PullToRefreshListView) findViewById(R.id.live_player_join_listView);
        joinAdapter = new LivePlayerChatroomJoinAdapter(this, R.layout.live_player_chatroom_join_item_layout, joinDataList);
        joinPtr.setAdapter(joinAdapter);
        joinPtrBBg.setVisibility(View.GONE);
        // Pull-down runs the full count and member refresh. Pull-up has nothing to load, so it
        // just ends the refresh animation.
        joinPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshOnlineUserCount();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                joinPtr.onRefreshComplete();
            }
        });

    }

    /**
     * Reads the intent extras, sets up the gift, evaluation and image lists, and calls
     * super.initView last.
     */
    @Override
    protected void initView() {

        phaseEid = getIntent().getStringExtra(Intent_LivePlayActivity_Eid);
        phaseStatus = getIntent().getStringExtra(Intent_LivePlayActivity_status);

        livePlanEid = getIntent().getStringExtra(Intent_LivePlayActivity_livePlanEid);
        livePlanName = getIntent().getStringExtra(Intent_LivePlayActivity_livePlanName);
        livePlanDes = getIntent().getStringExtra(Intent_LivePlayActivity_livePlanDes);


        /// 礼物列表
        giftPtr = (PullToRefreshListView) findViewById(R.id.live_player_gift_listview);
        // The gift and evaluation lists are filled only by their panels, so pull-to-refresh is
        // turned off for both.
        giftPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        giftAdapter = new LivePlayerGiftAdapter(this, R.layout.live_player_gift_item_layout, giftDataList);
        giftPtr.setAdapter(giftAdapter);

        /// 评估列表
        evaPtr = (PullToRefreshListView) findViewById(R.id.live_player_eva_listview);
        evaPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        evaAdapter = new LivePlayerEvaAdapter(this, R.layout.live_player_eva_item_layout, evaDataList);
        evaPtr.setAdapter(evaAdapter);

        // gridview
        mImageUrls.add("drawable://2131165907");
        // The grid starts with only the add-picture placeholder. This activity is passed as the
        // listener, and onClick reads the tapped cell's position from the view tag.
        photoAdapter = new PhotoAdapter(this, R.layout.customer_upload_image, mImageUrls, true,this);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the placeholder cell at index 0 opens the source picker; taps on uploaded
                // images are ignored. The positive button picks from the gallery, the negative one
                // takes a photo, and the neutral one has no handler of its own.
                if (i == 0) {
                    new MaterialDialog.Builder(LivePlayerActivity.this)
                            .title("提示")
                            .content("选择方式")
                            .positiveText("来自相册")
                            .negativeText("照相")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    doPickPhotoFromGallery(false);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    doTakePhoto(false);
                                }
                            })
                            .neutralText("取消")
                            .show();
                }
            }
        });
        super.initView();
    }

    /**
     * Receives the picked image's path and uploads it at once; an empty path ends with a toast. On
     * success the id and URL are appended to all three image lists together, which keeps the
     * one-cell offset between mImageUrls and the other two. On failure nothing is added and a
     * dialog is shown.
     */
    @Override
    public void onGetImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showShortToast("选择图片失败");
            return;
        }

        startProgressDialog("上传附件照片", false);
        ApiManager.getInstance().uploadImageFile(path, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    ImageData imageData = (ImageData) result.getObject();
                    mImages.add(imageData.getId());
                    mImageUrls.add(imageData.getDownloadUri());
                    uploadImages.add(imageData.getDownloadUri());
                    photoAdapter.replaceAll(mImageUrls);
                } else {
                    SimpleDialogFragment.createBuilder(LivePlayerActivity.this, getSupportFragmentManager())
                            .setTitle("提示")
                            .setMessage("上传图片失败,请重新再试")
                            .setNegativeButtonText("确认")
                            .show();
                }
            }
        });
    }

    /**
     * Delete handler for image cells; position 0 is the placeholder and is ignored. Example: with
     * mImageUrls [placeholder, A, B], tag 2 removes mImageUrls[2] and index 1 of mImages and
     * uploadImages, which leaves [placeholder, A].
     */
    @Override
    public void onClick(View v) {
        Log.e(TAG,"delete pic");
        // The tag must be an Integer; the cast unboxes it.
        int position = (int)v.getTag();
        if (position > 0 ) {
            mImages.remove(position - 1);
            mImageUrls.remove(position);
            uploadImages.remove(position - 1);
            photoAdapter.replaceAll(mImageUrls);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        // The progress dialog stays up through IM login and room entry. It is dismissed by the
        // history callback, by a login or room-entry failure, or here when no live data came back.
        ApiManager.getInstance().getAttendLive(phaseEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // Each refresh replaces attendLive with the response object. Non-hosts get no
                // image grid, so their messages are text only, and the bottom icons are set before
                // login starts.
                attendLive = (LiveAttendLive) result.getObject();
                if (attendLive != null) {
                    evaDataList = attendLive.getEvaluations();
                    if(!currentLoginerIsHost()){
                        gridView.setVisibility(View.GONE);
                    }
                    setChatroomBottomViewState();
                    loginIM();
                }else{
                    dismissProgressDialog();
                }
            }
        });

    }

    /**
     * Fetches gifts for the live's parent id. A response object of the wrong type throws inside
     * the try, which only marks the result with ERROR_CODE. For an error response it copies the
     * first entry of the JSON "msgs" array into the result's error message, which nothing here
     * displays.
     */
    private void getLiveGifts() {
        ApiManager.getInstance().getGiftsLive(attendLive.getParent_id(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    try {
                        LiveGifts liveGifts = (LiveGifts) result.getObject();
                        giftDataList = liveGifts.getGifts();
                        if(giftDataList != null && giftDataList.size()>0){
                            giftAdapter.replaceAll(giftDataList);
                        }else{
                            ToastUtil.showShortToast("暂无奖品");
                        }
                    } catch (Exception e) {
                        result.setStatusCode(NetResult.ERROR_CODE);
                    }
                }else if(result.getStatusCode() == NetResult.ERROR_CODE){
                    String errorMsg = null;
                    try {
                        errorMsg = ((JSONObject)result.getObject()).getJSONArray("msgs").getJSONObject(0).getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result.setErrorMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Configures the video view for a live stream from attendLive's pull URL and starts it; the
     * controller listeners are attached after start.
     */
    private void initPlayer() {
        mVideoView.setBufferStrategy(1);//0 表示清晰优先,1 表示流畅优先
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mBuffer);
        mVideoView.setLiveStatus(mLiveStatus);
        mVideoView.setToolView(this , mToolView , mTopView , mLivePlayerSurfaceContainer , mVideoView , currentLoginerIsHost());
        mVideoView.setMediaType("livestream");//设置这个媒体类型 , 也就是告知播放器现在播放的直播流
        mVideoView.setHardwareDecoder(true);
        mVideoView.setEnableBackgroundPlay(false);
        mVideoView.setVideoPath(attendLive.getHttpPullUrl());
        mVideoView.setVideoScalingMode(1);// 设置布局全屏显示
        mVideoView.requestFocus();
        mVideoView.start();
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);

    }

    /**
     * Redraws the video view whenever the controller appears.
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            mVideoView.invalidate();

        }
    };

    /**
     * The hidden callback does nothing.
     */
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {

        }
    };

    /**
     * Logs in to the IM service with the phase's account and token. Only success continues to the
     * chat room. Login failure dismisses the progress dialog from refreshData and shows a toast.
     */
    private void loginIM() {
        // The IM login uses the account id and token from the attend-live response.
        LoginInfo loginInfo = new LoginInfo(attendLive.getAccid(), attendLive.getToken());

        RequestCallback<LoginInfo> callback =
            new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    Log.e(TAG, "登陆成功");
                    enterChatroom();
                }

                @Override
                public void onFailed(int code) {
                    dismissProgressDialog();
                    ToastUtil.showShortToast("登录失败");
                }

                @Override
                public void onException(Throwable exception) {
                    dismissProgressDialog();
                    ToastUtil.showShortToast("登录失败");
                }
            };

        // 发起登录
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(callback);
    }

    private void enterChatroom() {
        EnterChatRoomData enterRoomData = new EnterChatRoomData(attendLive.getChatroomId());
        // The nick and avatar for the room come from the locally stored profile of the current
        // user, looked up by StateApplication's user eid.
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        enterRoomData.setNick(profile.getName());
        enterRoomData.setAvatar(profile.getImg());


        NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(enterRoomData,1)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {

                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        Log.e(TAG, "进入聊天室成功");
                        // Order matters here: the adapters need chatRoomMe, and they must exist
                        // before loadHistoryMsgs, whose callback notifies them.
                        chatRoomMe = result.getMember();
                        initChatroomAdapter();

                        // The first heartbeat fires 180000 ms after entry, then every 180000 ms.
                        heartbeatTimer.schedule(heartbeatTask, 3 * 60 * 1000, 3 * 60 * 1000);
                        loadHistoryMsgs();

                        // Status "9" from the intent means the phase has ended, so the ended view
                        // is shown and no stream is opened.
                        if(phaseStatus.equalsIgnoreCase("9")){
                            setEndState();
                        }else{
                            initPlayer();
                        }
                        // Host-only setup: the three-tab bar, an immediate member refresh, and the
                        // attend-size timer, first run 10000 ms after entry and every 10000 ms
                        // after that.
                        if (currentLoginerIsHost()) {
                            segmentedHostLayout.setVisibility(View.VISIBLE);
                            segmentedLayout.setVisibility(View.GONE);
                            refreshOnlineUserCount();
                            attendSizeTimer.schedule(attendSizeTask, 10 * 1000, 10 * 1000);
                        } else {
                            segmentedHostLayout.setVisibility(View.GONE);
                            segmentedLayout.setVisibility(View.VISIBLE);
                        }
                        // Registered last, so incoming messages reach receiveNewMsgs only once the
                        // lists, adapters and tab bar exist; finish unregisters it.
                        observeReceiveMessage(true);
                    }

                    // A room-entry failure only closes the loading dialog, so the screen stays
                    // without chat lists or player.
                    @Override
                    public void onFailed(int code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * Replaces the player area with the ended panel, titled with the live's name. It is reached
     * from the status extra at entry and from a LiveEndAttachment message during the live.
     */
    private void setEndState(){
        playerBBg.setVisibility(View.GONE);
        endStateBBg.setVisibility(View.VISIBLE);
        endStateText.setText(attendLive.getName()+"\n直播已经结束");
    }

    /**
     * Runs on the heartbeat Timer thread, not the main thread, and writes the phase eid into
     * StateApplication each time before the static heartbeat call.
     */
    private void livePhaseHeartbeat(){
        StateApplication.livingPhaseEid = phaseEid;
        StateApplication.livePhaseHeartbeat();
    }

    /**
     * Runs on the attend-size timer thread and does nothing when no one has joined since the last
     * fetch. Otherwise it posts to the main looper, since the callback updates views; it then
     * fetches the attend count, shows it, and clears the flag.
     */
    private void refreshAttendSize(){
        if(hasEnterNewPerson){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run() {
                    ApiManager.getInstance().getLiveStatus(phaseEid, "", true, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult result) {
                            LiveGetLiveStatus liveGetLiveStatus = (LiveGetLiveStatus) result.getObject();
                            attendSize = liveGetLiveStatus.getAttendSize();
                            syncUserNum();
                            hasEnterNewPerson = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Pulls up to 100 text and custom messages older than now, leaving out notifications. The
     * result goes to the callback field, which fills both lists and closes the loading dialog.
     */
    private void loadHistoryMsgs(){
        long startTime = System.currentTimeMillis();
        MsgTypeEnum[] mTypes = new MsgTypeEnum[] {MsgTypeEnum.text, MsgTypeEnum.custom};
        NIMClient.getService(ChatRoomService.class)
            .pullMessageHistoryExType(attendLive.getChatroomId(), startTime, 100,QueryDirectionEnum.QUERY_OLD,mTypes)
            .setCallback(callback);
    }

    /**
     * Handles a member-in notification. An account already in joinDataList, compared without case,
     * is ignored, so a repeated join is not counted twice. Otherwise the member is fetched and put
     * at the top of the list, the online count rises by one, and hasEnterNewPerson asks the timer
     * to refresh the attend count. A failed fetch adds nothing.
     */
    private void enterPerson(ChatRoomMessage message){

        Boolean isNewPerson = true;
        for (ChatRoomMember member : joinDataList) {
           if (member.getAccount().equalsIgnoreCase(message.getFromAccount())) {
                isNewPerson = false;
                break;
            }
        }
        if(isNewPerson){
            List<String> mAccounts = new ArrayList<>();
            mAccounts.add(message.getFromAccount());
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembersByIds(attendLive.getChatroomId(), mAccounts)
                    .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> result) {
                            if (result != null && result.size()>0) {
                                joinDataList.add(0,result.get(0));
                                onlineCountNum++;
                                syncUserNum();
                                joinAdapter.replaceAll(joinDataList);
                                hasEnterNewPerson = true;
                            }
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
        }

    }

    /**
     * Handles a member-exit notification by removing the first member with the sender's account,
     * compared without case, and lowering the online count. The break is needed because removing
     * from the list inside the for-each would throw ConcurrentModificationException on the next
     * step. An unknown account changes nothing.
     */
    private void exitPerson(ChatRoomMessage message){
        for (ChatRoomMember member : joinDataList) {
            if (member.getAccount().equalsIgnoreCase(message.getFromAccount())) {
                joinDataList.remove(member);
                onlineCountNum--;
                syncUserNum();
                joinAdapter.replaceAll(joinDataList);
                break;
            }
        }
    }

    /**
     * Fills both lists from history. Each message is inserted at index 0, so the order of the
     * history result is reversed in the lists. Host messages land in both lists and all others
     * only in studentsDataList. Non-custom messages with empty content are dropped.
     */
    private void dealMsg(List<ChatRoomMessage> msgs) {
        if (msgs==null || msgs.size() == 0) {
            return;
        }
        for (ChatRoomMessage msg : msgs) {
            Log.e(TAG,""+msg.getContent());
            if (currentMsgSenderIsHost(msg)) {
                if(!TextUtils.isEmpty(msg.getContent()) || msg.getMsgType() == MsgTypeEnum.custom) {
                    teacherDataList.add(0,msg);
                }
            }
            if (!TextUtils.isEmpty(msg.getContent()) || msg.getMsgType() == MsgTypeEnum.custom) {
                studentsDataList.add(0,msg);
            }
        }
    }

    /**
     * Handles live messages from the observer and appends them to the end of the lists. Member
     * notifications update the join list, a LiveEndAttachment switches to the ended view, and the
     * content filter sorts messages into the two lists. A notification with non-empty content also
     * enters the lists.
     */
    private void receiveNewMsgs(List<ChatRoomMessage> msgs) {
        if (msgs==null || msgs.size() == 0) {
            return;
        }
        boolean isTeacherMsg = false;
        boolean isStudentMsg = false;
        for (ChatRoomMessage msg : msgs) {
            if (msg.getMsgType() == MsgTypeEnum.notification){
                if (msg.getAttachment() instanceof NotificationAttachment) {
                    NotificationAttachment attachment = (NotificationAttachment) msg.getAttachment();
                    if(attachment.getType() == NotificationType.ChatRoomMemberExit){
                        exitPerson(msg);
                    }else if (attachment.getType() == NotificationType.ChatRoomMemberIn){
                        enterPerson(msg);
                    }
                }
            }
            if (msg.getMsgType() == MsgTypeEnum.custom) {
                if (msg.getAttachment() instanceof LiveEndAttachment) {
                    setEndState();
                }
            }
            if (currentMsgSenderIsHost(msg)) {
                if(!TextUtils.isEmpty(msg.getContent()) || msg.getMsgType() == MsgTypeEnum.custom) {
                    if(msg == null){
                        Log.e("liveplayer","获得为空的对象222");
                    }else{
                        teacherDataList.add(msg);
                        isTeacherMsg = true;
                    }
                }
            }
            if (!TextUtils.isEmpty(msg.getContent()) || msg.getMsgType() == MsgTypeEnum.custom) {
                if(msg == null){
                    Log.e("liveplayer","获得为空的对象333");
                }else{
                    studentsDataList.add(msg);
                    isStudentMsg = true;
                }
            }
        }
        // Once a list holds 500 or more messages, it is passed to
        // ListUtil.removeObjectFromBeginUntilIsCount with 500. This runs only for live messages,
        // not for history or for this user's own sent messages.
        if (teacherDataList.size() >= 500) {
            ListUtil.removeObjectFromBeginUntilIsCount(teacherDataList, 500);
        }
        if (studentsDataList.size() >= 500) {
            ListUtil.removeObjectFromBeginUntilIsCount(studentsDataList, 500);
        }

        // Only lists that gained a message are redrawn and scrolled with animation.
        if (isTeacherMsg) {
            teacherAdapter.notifyDataSetChanged();
            scrollToBottomListView(teacherPtr, teacherAdapter,true);
        }

        if (isStudentMsg) {
            studentAdapter.notifyDataSetChanged();
            scrollToBottomListView(studentPtr, studentAdapter,true);
        }
    }

    /**
     * Shows a message this user sent once the server accepted it. A host's message goes to both
     * lists and anyone else's only to the discussion list, and each changed list scrolls to the
     * end.
     */
    private void addSendSuccessMsg(ChatRoomMessage msg) {
        boolean isTeacherMsg = false;
        if (currentMsgSenderIsHost(msg)) {
            teacherDataList.add(msg);
            isTeacherMsg = true;
        }
        studentsDataList.add(msg);
        if (isTeacherMsg) {
            teacherAdapter.notifyDataSetChanged();
            scrollToBottomListView(teacherPtr, teacherAdapter,true);
        }
        studentAdapter.notifyDataSetChanged();
        scrollToBottomListView(studentPtr, studentAdapter,true);
    }

    /**
     * True when the sender's account is in attendLive's hosts list. False before attendLive is
     * loaded or when it has no hosts list.
     */
    public Boolean currentMsgSenderIsHost(ChatRoomMessage msg) {
        if (attendLive!=null && attendLive.getHosts() != null) {
            return attendLive.getHosts().contains(msg.getFromAccount());
        }
        return false;
    }

    /**
     * Checks this user's IM account, taken from attendLive, against the hosts list, so every user
     * counts as a viewer until the attend-live data arrives.
     */
    private Boolean currentLoginerIsHost() {
        if (attendLive!=null&&attendLive.getHosts() != null) {
            return attendLive.getHosts().contains(attendLive.getAccid());
        }
        return false;
    }

    /**
     * The local evaView here is the bottom-bar icon, not the evaluation panel field of the same
     * name. Viewers also lose the online count label.
     */
    private void setChatroomBottomViewState(){
        ImageView giftView = (ImageView) findViewById(R.id.live_player_chat_room_bottom_gift);
        ImageView evaView = (ImageView) findViewById(R.id.live_player_chat_room_bottom_eva);

        if (currentLoginerIsHost()) {
            giftView.setVisibility(View.VISIBLE);
            evaView.setVisibility(View.VISIBLE);
        } else {
            giftView.setVisibility(View.GONE);
            evaView.setVisibility(View.GONE);
            onlineCount.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls a chat list to its last message, smoothly or instantly, but only when
     * judgeListViewCanScrollToBottom says the content can scroll. adapter.getCount() counts
     * messages only, so the target is the last message, not the footer.
     */
    private void scrollToBottomListView(ListView listView, BaseAdapter adapter,Boolean isAnimate) {

        if(judgeListViewCanScrollToBottom(listView,adapter)){
            if(isAnimate){
                // This scrolls to the last message row.
                listView.smoothScrollToPosition(adapter.getCount() - 1);
            }else{
                listView.setSelection(adapter.getCount() - 1);

            }
        }
    }
    /**
     * Same idea for a pull-to-refresh list. It also sets transcript mode before selecting the last
     * row of the refreshable view's adapter.
     */
    private void scrollToBottomPullRefreshListView(PullToRefreshListView pullToRefreshListView, QuickAdapter adapter,Boolean isAnimate) {

        if(judgePullRefreshListViewCanScrollToBottom(pullToRefreshListView,adapter)){
            // This mode keeps the list pinned to the bottom as rows are added.
            pullToRefreshListView.getRefreshableView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            int selection = pullToRefreshListView.getRefreshableView().getAdapter().getCount() - 1;
            pullToRefreshListView.getRefreshableView().setSelection(selection);
        }
    }

    /**
     * Decides whether a list holds enough rows to need scrolling. More than four rows in the
     * list's own adapter, which includes added footer views, returns true without measuring.
     * Otherwise each row is built and measured unconstrained, and its height plus the divider
     * height is summed. Example: three 100 px rows with 2 px dividers total 306, so if
     * getMaxScrollAmount is 400 the result is false and no scroll happens.
     */
    private Boolean judgeListViewCanScrollToBottom(ListView listView, BaseAdapter adapter){
        if(listView.getAdapter().getCount()>4){
            return true;
        }
        int totalItemHeight=0;

        for(int i=0;i <listView.getAdapter().getCount();i++){
            View listItem=adapter.getView(i,null,listView);
            // 计算子項view 的高度
            listItem.measure(0, 0);
            totalItemHeight+=listItem.getMeasuredHeight()+listView.getDividerHeight();
        }

        if(listView.getMaxScrollAmount()>totalItemHeight){
            return false;
        }else{
            return true;
        }
    }
    /**
     * The same measurement as above, applied to the refreshable view inside a
     * PullToRefreshListView.
     */
    private Boolean judgePullRefreshListViewCanScrollToBottom(PullToRefreshListView pullToRefreshListView,QuickAdapter adapter){
        if(pullToRefreshListView.getRefreshableView().getAdapter().getCount()>4){
            return true;
        }
        int totalItemHeight=0;

        for(int i=0;i <pullToRefreshListView.getRefreshableView().getAdapter().getCount();i++){
            View listItem=adapter.getView(i,null,pullToRefreshListView);
            // 计算子項view 的高度
            listItem.measure(0, 0);
            totalItemHeight+=listItem.getMeasuredHeight()+pullToRefreshListView.getRefreshableView().getDividerHeight();
        }

        if(pullToRefreshListView.getRefreshableView().getMaxScrollAmount()>totalItemHeight){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Builds a text message for this room and sends it through the shared send path.
     */
    private void sendMsg(String msg) {
        ChatRoomMessage simpleMsg = ChatRoomMessageBuilder.createChatRoomTextMessage(attendLive.getChatroomId(), msg);
        sendMsg(simpleMsg);
    }

    /**
     * Sends any room message. Success appends it locally through addSendSuccessMsg. A failure or
     * exception only shows a toast, so the message never appears in the lists.
     */
    private void sendMsg(final ChatRoomMessage msg) {

        chatRoomMessage = msg;
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(msg, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        addSendSuccessMsg(msg);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.showShortToast("发送失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showShortToast("发送失败");
                        Log.e(TAG, "onException");
                    }
                });
    }

    /**
     * Wraps a custom attachment, such as a reply or an image set, in a room message and sends it
     * the same way.
     */
    public void sendCustomMsg(MsgAttachment customAttachment) {
        ChatRoomMessage customMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(attendLive.getChatroomId(), customAttachment);
        sendMsg(customMsg);
    }

    /**
     * Forwards each batch the chat room observer delivers to receiveNewMsgs.
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            receiveNewMsgs(messages);
        }
    };

    /**
     * The same Observer instance is used for every call, including the unregister call in
     * finish(), because the SDK matches observers by instance.
     */
    private void observeReceiveMessage(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * Clamps both counts at zero and writes the clamped values back, so extra exit notifications
     * cannot show a negative number. It then rewrites the member-tab label.
     */
    private void syncUserNum(){
        if (onlineCountNum <= 0) {
            onlineCountNum = 0;
        }
        if (attendSize <= 0) {
            attendSize = 0;
        }
        joinUserNum.setText("在线用户:"+String.valueOf(onlineCountNum)+"  |  参加用户:"+String.valueOf(attendSize));
    }

    /**
     * Host refresh chain, run at room entry and on pull-down. The room info gives the online
     * count, getLiveAttendSize gives the attend count, and fetchRoomMembers rebuilds the list and
     * closes the dialog opened here. A failed room-info request closes the dialog at once.
     */
    private void refreshOnlineUserCount() {
        startProgressDialog("", false);
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomInfo(attendLive.getChatroomId()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                onlineCountNum = param.getOnlineUserCount();
                syncUserNum();
                getLiveAttendSize();

            }

            @Override
            public void onFailed(int code) {
                dismissProgressDialog();
            }

            @Override
            public void onException(Throwable exception) {
                dismissProgressDialog();
            }
        });
    }
    /**
     * Second step of the refresh chain: the attend count comes from the status response before the
     * member lists are fetched.
     */
    private void getLiveAttendSize() {
        ApiManager.getInstance().getLiveStatus(phaseEid, "", true, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                LiveGetLiveStatus liveGetLiveStatus = (LiveGetLiveStatus) result.getObject();
                attendSize = liveGetLiveStatus.getAttendSize();
                syncUserNum();
                fetchRoomMembers();

            }
        });
    }

    /**
     * Last step of the chain. It empties the list, then asks for guest members and after them
     * normal members, each with 0 and a limit of 10000, so guests come first. The adapter and the
     * dialog are updated only in the nested callbacks.
     */
    private void fetchRoomMembers() {
        joinDataList.clear();
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(attendLive.getChatroomId(), MemberQueryType.GUEST, 0, 10000).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                if(param != null && param.size()>0){
                    joinDataList.addAll(param);
                }
                NIMClient.getService(ChatRoomService.class)
                        .fetchRoomMembers(attendLive.getChatroomId(), MemberQueryType.NORMAL, 0, 10000).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> param) {
                        dismissProgressDialog();
                        joinPtr.onRefreshComplete();
                        if(param != null && param.size()>0){
                            joinDataList.addAll(param);
                        }
                        joinAdapter.replaceAll(joinDataList);
                    }

                    @Override
                    public void onFailed(int code) {
                        joinPtr.onRefreshComplete();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        joinPtr.onRefreshComplete();
                        dismissProgressDialog();
                    }
                });

            }

            @Override
            public void onFailed(int code) {
                joinPtr.onRefreshComplete();
                dismissProgressDialog();
            }

            @Override
            public void onException(Throwable exception) {
                joinPtr.onRefreshComplete();
                dismissProgressDialog();
            }
        });

    }

    /**
     * Logs and returns the list unchanged.
     */
    private List<ChatRoomMessage> dealReceiveMsg(List<ChatRoomMessage> messages){
        Log.e(TAG,"收到信息了");
        return messages;
    }

    /**
     * History callback. RequestCallbackWrapper sends success and failure alike to onResult, and
     * dealMsg ignores a null or empty result. So the adapters are refreshed and scrolled without
     * animation, and the loading dialog from refreshData closes, in every case.
     */
    private RequestCallback<List<ChatRoomMessage>> callback = new RequestCallbackWrapper<List<ChatRoomMessage>>() {
        @Override
        public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
            dealMsg(result);
            studentAdapter.notifyDataSetChanged();
            teacherAdapter.notifyDataSetChanged();
            scrollToBottomListView(studentPtr, studentAdapter,false);
            scrollToBottomListView(teacherPtr, teacherAdapter,false);
            dismissProgressDialog();
        }
    };

    /**
     * Incoming requests from WeChat are only logged.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Logger.d("onReq");
    }

    /**
     * Handles the share result. errCode 0 posts OnWechatShareSuccessEvent on the default EventBus.
     * The activity then finishes for any result, which also runs the teardown in finish().
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            // 分享成功
            EventBus.getDefault().post(new OnWechatShareSuccessEvent());
        }
        Logger.d("onResp");
        finish();
    }

    /**
     * Builds a WeChat webpage share for the live plan, with title and description from the intent
     * extras and the app icon as thumbnail.
     */
    private SendMessageToWX.Req req(boolean timeLine) {
        WXWebpageObject webpage = new WXWebpageObject();

        // nextInt(100) gives the v parameter a value from 0 to 99; the live plan eid goes in the
        // fragment.
        String url = "https://app.example/m/index.jsp?v=" + String.valueOf(new Random().nextInt(100)) + "#/home/liveplan/" + livePlanEid;
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = livePlanName;
        msg.description = livePlanDes;
        Bitmap thumb = BitmapUtil.convertDrawableToBitmap(getResources().getDrawable(R.drawable.icon));
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // true picks the timeline scene and false a single chat session.
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A back press first leaves fullscreen. Otherwise mBackPressed is set before leaving so onStop
     * skips its background stop, the quit request starts, and super.onBackPressed finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView.isFullScreen) {
            mVideoView.quitFullScreen();
        } else {
            mBackPressed = true;
            backAction();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the background restores the playback that onStop stopped. Screen-off
        // playback resumes through the screen-on path, which calls restorePlayWithForeground.
        if (!mBackPressed && !isScreenOff && isBackground) {
            mVideoView.restorePlayWithForeground();
            isBackground = false;
        }

    }

    /**
     * Going to the background stops playback and marks isBackground for onResume. This is skipped
     * while leaving, and while the screen is off, because the screen-off event already stopped
     * playback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!mBackPressed && !isScreenOff) {
            mVideoView.stopPlayWithBackground();
            isBackground = true;
        }
    }

    /**
     * Releases the controller and the video view; the IM state was already torn down in finish.
     */
    @Override
    protected void onDestroy() {
        mMediaController.destroy();
        mVideoView.destroy();
        mScreenStateObserver = null;
        super.onDestroy();
    }


    /**
     * Called from backAction's callback, from onResp and by the framework's back handling. It
     * marks mBackPressed so later lifecycle calls leave playback alone, then cancels both timers
     * and unregisters the observer. It leaves the room only if the attend-live data was loaded,
     * and always logs out of IM.
     */
    @Override
    public void finish() {
        super.finish();
        mBackPressed = true;
        heartbeatTimer.cancel();
        attendSizeTimer.cancel();
        observeReceiveMessage(false);
        if (attendLive != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(attendLive.getChatroomId());
        }
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * The two-argument callback is left empty; picked images arrive through the single-argument
     * overload.
     */
    @Override
    public void onGetImagePath(String path, Object object) {

    }

    /**
     * Besides naming the layout, this keeps the soft keyboard hidden when the screen opens, and
     * pans the window instead of resizing it when the keyboard shows.
     */
    @Override
    protected int getLayoutResource() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.live_stream_and_player_live_player;
    }
}
