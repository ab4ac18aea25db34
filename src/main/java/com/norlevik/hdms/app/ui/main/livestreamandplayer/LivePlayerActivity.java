/*
 * Runs a live-stream viewing screen that combines a video player, a chat room split into a host
 * list and an audience list, and panels for composing messages, gifts, evaluations and WeChat
 * sharing. Setup is chained: onCreate binds views and initView reads the intent extras, then
 * refreshData fetches the live record, and its callback starts the player and logs into IM. A
 * successful IM login enters the chat room, which builds the chat adapters, starts the periodic
 * timers and pulls history. attendLive is set only in that fetch callback and many methods read
 * it, so those methods must run after it arrives. finish tears down the timers, the message
 * observer, the chat room and the IM session.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.norlevik.hdms.app.model.livestreaming.LiveGift;
import com.norlevik.hdms.app.model.livestreaming.LiveGifts;
import com.norlevik.hdms.app.model.livestreaming.LiveLeave;
import com.norlevik.hdms.app.model.livestreaming.LiveLeaves;
import com.norlevik.hdms.app.model.livestreaming.ReplyAttachment;
import com.norlevik.hdms.app.model.livestreaming.ReplyAttachmentModel;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.customer.adapter.PhotoAdapter;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter.LivePlayerChatroomStudentAdapter;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter.LivePlayerChatroomTeacherAdapter;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter.LivePlayerEvaAdapter;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter.LivePlayerGiftAdapter;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.WYPlayer.media.NEMediaController;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.WYPlayer.media.NEVideoView;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.WYPlayer.receiver.NEScreenStateObserver;
import com.norlevik.hdms.app.util.BitmapUtil;
import com.norlevik.hdms.app.util.ImageUtilActivity;
import com.norlevik.hdms.app.util.ListUtil;
import com.norlevik.hdms.app.util.OnGetImagePathListener;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.server.HttpServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.QuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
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

public class LivePlayerActivity extends ImageUtilActivity implements OnGetImagePathListener,View.OnClickListener, IWXAPIEventHandler{

    /**
     * Keys for the intent extras read in initView. The last three are used only to build the
     * WeChat share request.
     */
    public final static String Intent_LivePlayActivity_Eid = "Intent_LivePlayActivity_Eid";
    public final static String Intent_LivePlayActivity_livePlanEid = "Intent_LivePlayActivity_livePlanEid";
    public final static String Intent_LivePlayActivity_livePlanName = "Intent_LivePlayActivity_livePlanName";
    public final static String Intent_LivePlayActivity_livePlanDes = "Intent_LivePlayActivity_livePlanDes";


    private HttpServer server;
    private String eid;
    /**
     * Set by the getAttendLive callback. It supplies the host account list, this user's IM account
     * and token, the chat room id, the pull URL and the evaluations. Methods that read it must not
     * run before that callback.
     */
    private LiveAttendLive attendLive;
    /**
     * This user's chat-room member record, returned on entering the room. It is passed to both
     * chat adapters and supplies the reply author's nick and avatar in sendMessage.
     */
    private ChatRoomMember chatRoomMe;

    /**
     * Polls the online count every 10 s once the room is entered. TimerTask runs on the timer's
     * own thread, and a TimerTask can be scheduled only once, so enterChatroom must schedule it a
     * single time. finish cancels the timer.
     */
    Timer onlineCountTimer = new Timer();
    TimerTask onlineCountTask = new TimerTask() {
        @Override
        public void run() {
            refreshOnlineUserCount();
        }
    };

    /**
     * Scheduled only for hosts, every 30 s. Each run passes the collected exit records to
     * uploadExitMember.
     */
    Timer exitTimer = new Timer();
    TimerTask exitTask = new TimerTask() {
        @Override
        public void run() {
            uploadExitMember();
        }
    };

    private static final String TAG = "LivePlayerActivity";

    @Bind(R.id.live_player_play)
    NEVideoView mVideoView;

    private View mBuffer;

    private TextView mLiveStatus;

    /**
     * 0 means a new message or image post, 1 means a reply to askMsg. It picks the branch in
     * sendMessage. showInputView sets it to 0, and tapping an audience row sets it to 1.
     */
    private int inputViewType;

    /**
     * isBackground records that onStop stopped playback, and isScreenOff records a screen-off
     * event. onResume and the screen observer read both flags so that each path restarts only what
     * it stopped itself.
     */
    private boolean isBackground = false;
    private boolean isScreenOff = false;
    private NEMediaController mMediaController;
    private NEScreenStateObserver mScreenStateObserver;

    private RelativeLayout mTopView;
    private RelativeLayout mToolView;
    private ViewGroup mLivePlayerSurfaceContainer;
    @Bind(R.id.live_player_keyboard)
    RelativeLayout inputKeyboard;
    @Bind(R.id.live_player_gifts)
    RelativeLayout giftsView;
    @Bind(R.id.live_player_evas)
    RelativeLayout evaView;
    private PullToRefreshListView evaPtr;
    private LivePlayerEvaAdapter evaAdapter;
    private PullToRefreshListView giftPtr;
    private LivePlayerGiftAdapter giftAdapter;

    @Bind(R.id.live_player_keyboard_gridview)
    GridView gridView;
    @Bind(R.id.live_player_keyboard_edit)
    EditText msgEditText;
    @Bind(R.id.live_player_streaming_btn)
    Button streamingBtn;
    private PullToRefreshListView studentPtr;
    private ListView teacherPtr;
    private LivePlayerChatroomStudentAdapter studentAdapter;

    private LivePlayerChatroomTeacherAdapter teacherAdapter;
    @Bind(R.id.live_player_play_online_count)
    TextView onlineCount;
    /**
     * Last count from fetchRoomInfo, sent with each exit upload. It stays 0 until the first fetch
     * returns.
     */
    private int onlineCountNum;
    /**
     * Audience messages, oldest first. History pages are inserted at index 0 while live messages
     * are appended at the end, so both sources keep the same order.
     */
    private List<ChatRoomMessage> studentsDataList = new ArrayList<ChatRoomMessage>();

    /**
     * Host messages. Updates to this list are followed by teacherAdapter.notifyDataSetChanged,
     * while the audience list is pushed to its adapter with replaceAll.
     */
    private ArrayList<ChatRoomMessage> teacherDataList = new ArrayList<ChatRoomMessage>();
    private List<LiveGift> giftDataList = new ArrayList<LiveGift>();
    private List<LiveAttendEvaluation> evaDataList = new ArrayList<LiveAttendEvaluation>();
    /**
     * mImageUrls backs the photo grid: the fixed addImage entry sits at index 0, followed by
     * uploaded download URIs. mImages holds upload ids, and uploadImages holds the URIs to send.
     * Neither has the fixed entry, so entry i in them matches mImageUrls[i + 1].
     */
    private List<String> mImageUrls = new ArrayList<String>();
    private List<String> mImages = new ArrayList<String>();
    private List<String> uploadImages = new ArrayList<String>();
    private PhotoAdapter photoAdapter;
    @Bind(R.id.live_player_streaming_btn_line)
    View livePlayerStreamingBtnLine;
    @Bind(R.id.live_player_chatroom_btn)
    Button chatRoomBtn;
    @Bind(R.id.live_player_chatroom_btn_line)
    View livePlayerChatroomBtnLine;
    @Bind(R.id.live_player_share_layout)
    RelativeLayout livePlayerShareLayout;
    private ChatRoomMessage chatRoomMessage;
    private ChatRoomMessage askMsg; // used for reply
    /**
     * 0 while the host list is showing, 1 for the audience list. sendMessage uses it to switch to
     * the list where the sent message will appear.
     */
    private int chatroomShowingType;
    /**
     * Filled from chat-room exit notifications in receiveNewMsgs; the records sent are removed
     * after each upload attempt, whether it succeeds or fails.
     */
    private LiveLeaves leaves = new LiveLeaves();
    /**
     * Last message of the most recent history page. The next history pull starts from its time.
     */
    private ChatRoomMessage lastMessage;
    private IWXAPI api;

    private String livePlanEid;
    private String livePlanName;
    private String livePlanDes;

    /**
     * Set once the screen starts closing. After that, onStop and onResume leave the player alone.
     */
    private boolean mBackPressed;

    /**
     * Shows the host list and hides the audience list, swapping the colours and underlines, then
     * closes any open input, gift or evaluation panel. teacherPtr and studentPtr are created in
     * initChatroomAdapter, so this must not run before the chat room has been entered.
     */
    @OnClick(R.id.live_player_streaming_btn)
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
     * Mirror of streamingBtnClick for the audience list; it sets chatroomShowingType to 1.
     */
    @OnClick(R.id.live_player_chatroom_btn)
    void chatRoomBtnClick() {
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
     * Opens the panel as a new message, resetting any reply mode left from a row tap, and redraws
     * the grid from mImageUrls. This redraw is how the reset done by hideInputView reaches the
     * screen.
     */
    @OnClick({R.id.live_player_chat_room_bottom_write, R.id.live_player_chat_room_bottom_write_txet})
    void showInputView() {
        inputViewType = 0;
        inputKeyboard.setVisibility(View.VISIBLE);
        photoAdapter.replaceAll(mImageUrls);
    }

    @OnClick(R.id.live_player_chat_room_bottom_gift)
    void showGiftList() {
        Log.e(TAG, "-- showGiftList --");
        giftsView.setVisibility(View.VISIBLE);
        // Gifts are fetched again on every open, so the list reflects the server each time it is
        // shown.
        getLiveGifts();
    }

    @OnClick(R.id.live_player_chat_room_bottom_eva)
    void showEvaList() {
        Log.e(TAG, "-- showEvaList --");
        evaView.setVisibility(View.VISIBLE);
        // evaDataList is replaced by the server list in refreshData, so this shows the evaluations
        // from the last load.
        if (evaDataList != null)
            evaAdapter.replaceAll(evaDataList);
    }

    @OnClick(R.id.live_player_chat_room_bottom_share)
    void share(){
        livePlayerShareLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Discards the draft: the text and pending URIs are cleared, and mImageUrls is reduced to just
     * the addImage entry. The adapter is not refreshed here; showInputView does that when the
     * panel reopens.
     */
    @OnClick(R.id.live_player_keyboard_cancel)
    void hideInputView() {
        msgEditText.setText("");
        mImageUrls.clear();
        uploadImages.clear();
        final String addImage = "drawable://2130837903";
        mImageUrls.add(addImage);
        inputKeyboard.setVisibility(View.GONE);
    }

    /**
     * Builds one of three messages. With inputViewType 1 it builds a reply attachment quoting
     * askMsg; if any upload URIs are pending it builds an images attachment with the text;
     * otherwise it sends plain text. Afterwards the draft is reset, the visible list switches to
     * the side where the message lands, and the panel closes. Example: an audience member viewing
     * the host list (type 0) sends text, so chatRoomBtnClick shows the audience list.
     */
    @OnClick(R.id.live_player_keyboard_send)
    void sendMessage() {
        Log.e(TAG, msgEditText.getText().toString());
        if (inputViewType == 1) {
            ReplyAttachmentModel replyAttachmentModel = new ReplyAttachmentModel();
            // The quoted question's sender nick, time, id and text all come from askMsg, which was
            // set by tapping an audience row.
            ChatRoomMessageExtension ext = askMsg.getChatRoomMessageExtension();
            replyAttachmentModel.setAskName(ext.getSenderNick());
            replyAttachmentModel.setAskTime(askMsg.getTime());
            replyAttachmentModel.setAskMessageId(askMsg.getUuid());
            replyAttachmentModel.setAskText(askMsg.getContent());
            // for reply person
            replyAttachmentModel.setReplyName(chatRoomMe.getNick());
            replyAttachmentModel.setReplyImage(chatRoomMe.getAvatar());
            replyAttachmentModel.setReplyText(msgEditText.getText().toString());
            replyAttachmentModel.setImages(uploadImages);
            MsgAttachment attachment = new ReplyAttachment(replyAttachmentModel);
            sendCustomMsg(attachment);
        } else {
            if(uploadImages.size() > 0) {
                MsgAttachment attachment = new ImagesAttachment(msgEditText.getText().toString(), uploadImages);
                sendCustomMsg(attachment);
            }else {
                sendMsg(msgEditText.getText().toString());
            }
        }
        msgEditText.setText("");
        mImages.clear();
        uploadImages.clear();
        mImageUrls.clear();
        final String addImage = "drawable://2130837903";
        mImageUrls.add(addImage);
        photoAdapter.replaceAll(mImageUrls);
        // Hosts' messages land in the host list and everyone else's in the audience list, the same
        // rule addSendSuccessMsg uses.
        if (currentLoginerIsHost()) {
            if (chatroomShowingType == 1) {
                streamingBtnClick();
            }
        } else {
            if (chatroomShowingType == 0) {
                chatRoomBtnClick();
            }
        }
        inputKeyboard.setVisibility(View.GONE);
    }

    @OnClick(R.id.live_player_gift_cancel)
    public void setGiftListViewHidden() {
        giftsView.setVisibility(View.GONE);
    }

    @OnClick(R.id.live_player_eva_cancel)
    public void setEvaListViewHidden() {
        evaView.setVisibility(View.GONE);
    }

    /**
     * Reports the quit to the server, including whether the user is a host. It finishes when the
     * call returns, whatever the result.
     */
    @OnClick(R.id.live_player_play_back)
    void backAction() {
        startProgressDialog("正在退出...", false);
        ApiManager.getInstance().quitLive(eid, currentLoginerIsHost(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                finish();
            }
        });
    }

    @OnClick(R.id.live_player_fullscreen)
    void fullScreen() {
        // Full screen is entered only while the video is playing; otherwise the tap does nothing.
        if (mVideoView.isPlaying()) {
            mVideoView.startWindowFullscreen();
        }
    }

    /**
     * Closes all three bottom panels; the share overlay is left as it is.
     */
    private void hideAllToolView(){
        inputKeyboard.setVisibility(View.GONE);
        giftsView.setVisibility(View.GONE);
        evaView.setVisibility(View.GONE);
    }

    /**
     * ButterKnife.bind must come before anything that reads the bound fields. The controller,
     * buffering view, status view and toolbar containers are fetched here because initPlayer needs
     * them later. The WeChat API is registered and handed the launch intent so that onReq and
     * onResp can fire for this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setListener(this);
        chatroomShowingType = 0;
        mMediaController = new NEMediaController(this);
        mBuffer = findViewById(R.id.buffering_prompt);

        mLiveStatus = (TextView) findViewById(R.id.on_living);
        mTopView = (RelativeLayout) findViewById(R.id.layout_top);
        mToolView = (RelativeLayout) findViewById(R.id.layout_bottom);
        mLivePlayerSurfaceContainer = (ViewGroup) findViewById(R.id.live_player_surface_container);

        mScreenStateObserver = new NEScreenStateObserver(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        // 解析参数
        initView();
    }

    /**
     * Runs only after entering the room, because both adapters are built with chatRoomMe. The
     * audience list starts hidden, since the host list is the default view.
     */
    private void initChatroomAdapter() {
        studentPtr = (PullToRefreshListView) findViewById(R.id.live_player_student_listview);
        studentPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        studentAdapter = new LivePlayerChatroomStudentAdapter(LivePlayerActivity.this, R.layout.live_player_chatroom_student_item_layout, studentsDataList, chatRoomMe);
        studentPtr.setAdapter(studentAdapter);
        studentPtr.setVisibility(View.GONE);
        studentPtr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one past the list index, so position 3 reads
                // studentsDataList[2] and position 0 is ignored. Only hosts can open a reply.
                if (position > 0 && currentLoginerIsHost()) {
                    askMsg = studentsDataList.get(position - 1);
                    inputViewType = 1;
                    inputKeyboard.setVisibility(View.VISIBLE);
                }
            }
        });

        teacherPtr = (ListView) findViewById(R.id.live_player_teacher_listview);
        teacherAdapter = new LivePlayerChatroomTeacherAdapter(LivePlayerActivity.this, teacherDataList, chatRoomMe);
        teacherPtr.setAdapter(teacherAdapter);
    }

    /**
     * Reads the intent extras, then builds the gift, evaluation and photo-grid adapters over their
     * lists before super.initView runs.
     */
    @Override
    protected void initView() {

        eid = getIntent().getStringExtra(Intent_LivePlayActivity_Eid);
        livePlanEid = getIntent().getStringExtra(Intent_LivePlayActivity_livePlanEid);
        livePlanName = getIntent().getStringExtra(Intent_LivePlayActivity_livePlanName);
        livePlanDes = getIntent().getStringExtra(Intent_LivePlayActivity_livePlanDes);

        giftPtr = (PullToRefreshListView) findViewById(R.id.live_player_gift_listview);
        giftPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        giftAdapter = new LivePlayerGiftAdapter(LivePlayerActivity.this, R.layout.live_player_gift_item_layout, giftDataList);
        giftPtr.setAdapter(giftAdapter);

        evaPtr = (PullToRefreshListView) findViewById(R.id.live_player_eva_listview);
        evaPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        evaAdapter = new LivePlayerEvaAdapter(LivePlayerActivity.this, R.layout.live_player_eva_item_layout, evaDataList);
        evaPtr.setAdapter(evaAdapter);

        // The grid always starts with this fixed entry at index 0. Taps on it open the chooser
        // below, and the delete handler never removes it.
        final String addImage = "drawable://2130837903";
        mImageUrls.add(addImage);
        photoAdapter = new PhotoAdapter(this, R.layout.customer_upload_image, mImageUrls, true, this);
        gridView.setAdapter(photoAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only position 0 opens the gallery-or-camera chooser. Deleting an image goes
                // through onClick instead.
                if (position == 0) {
                    new MaterialDialog.Builder(LivePlayerActivity.this)
                            .title("提示").content("选择方式")
                            .positiveText("来自相册")
                            .negativeText("照相")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    doPickPhotoFromGallery(false);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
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

    /******
     * 上传图片拍照功能
     **********/

    @Override
    public void onGetImagePath(String path) {
        // An empty or null path only shows a toast. Otherwise the file is uploaded, and on success
        // its id goes to mImages while its URI goes to both mImageUrls and uploadImages. This
        // keeps the three lists aligned the way onClick expects.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showShortToast("选择图片失败");
        } else {
            startProgressDialog("上传附件照片", false);
            ApiManager.getInstance().uploadImageFile(path, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        ImageData imageData = (ImageData) netResult.getObject();
                        mImages.add(imageData.getId());
                        mImageUrls.add(imageData.getDownloadUri());
                        uploadImages.add(imageData.getDownloadUri());
                        photoAdapter.replaceAll(mImageUrls);
                    } else {
                        SimpleDialogFragment.createBuilder(LivePlayerActivity.this, getSupportFragmentManager()).setTitle("提示")
                                .setMessage("上传图片失败,请重新再试").setNegativeButtonText("确认").show();
                    }
                }
            });
        }
    }

    // GridView 点击图片删除功能
    @Override
    public void onClick(View v) {
        Log.e(TAG, "delete pic");
        // The tag is taken as an index into mImageUrls, where index 0 is the placeholder. mImages
        // and uploadImages hold no placeholder, so they are shifted by one. Example: tag 2 removes
        // mImageUrls[2] and the others' [1]. Tag 0, the placeholder, is never removed.
        int tag = (Integer) v.getTag();
        if (tag > 0) {
            mImages.remove(tag - 1);
            mImageUrls.remove(tag);
            // uploadImages has no leading "add" placeholder entry
            uploadImages.remove(tag - 1);
            photoAdapter.replaceAll(mImageUrls);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().getAttendLive(eid, new IFeedBack() {
            // Everything after the check below needs the returned object. Player
            // start and IM login both begin here, so they need attendLive.
            @Override
            public void feedBack(NetResult netResult) {
                if (!netResult.isSuccess() || netResult.getObject() == null) {
                    dismissProgressDialog();
                    ToastUtil.showShortToast("加载失败");
                    mBackPressed = true;
                    LivePlayerActivity.super.finish();
                    return;
                }
                // evaDataList is replaced here by the server's list, and showEvaList reads it
                // later.
                attendLive = (LiveAttendLive) netResult.getObject();
                evaDataList = attendLive.getEvaluations();
                // Non-hosts lose the photo grid, so their messages never carry images.
                if(!currentLoginerIsHost()){
                    gridView.setVisibility(View.GONE);
                }
                setChatroomBottomViewState();
                // The progress dialog stays open until history loading ends, or until IM login or
                // room entry fails.
                initPlayer();
                loginIM();
            }
        });
    }

    /**
     * Fetches the gifts for the live's parent id and replaces the adapter data. A failed cast on a
     * success result is turned into an error status. On an error status, the first msg text in the
     * JSON msgs array becomes the result's error message.
     */
    private void getLiveGifts() {
        ApiManager.getInstance().getGiftsLive(attendLive.getParent_id(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    try {
                        LiveGifts liveGifts = (LiveGifts) netResult.getObject();
                        giftDataList = liveGifts.getGifts();
                        giftAdapter.replaceAll(giftDataList);
                    } catch (Exception e) {
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                    }

                } else {
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        String msg = null;
                        try {
                            JSONObject jsonObject = (JSONObject) netResult.getObject();
                            msg = jsonObject.getJSONArray("msgs").getJSONObject(0).getString("msg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        netResult.setErrorMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Configures the video view before start: buffer strategy, controller link, buffering and
     * status views, full-screen toolbar views with the host flag, live media type, hardware
     * decoding, no background play, the pull URL and the scaling mode. The controller listeners
     * are set after start.
     */
    private void initPlayer() {
        // 设置buffer的策略
        mVideoView.setBufferStrategy(1);
        // 设置videoView与mediaController建立关联
        mVideoView.setMediaController(mMediaController);
        // 设置加载
        mVideoView.setBufferingIndicator(mBuffer);
        mVideoView.setLiveStatus(mLiveStatus);
        // 设置全屏模式下的toolbar的view
        mVideoView.setToolView(LivePlayerActivity.this, mToolView, mTopView, mLivePlayerSurfaceContainer, mVideoView, currentLoginerIsHost());
        mVideoView.setMediaType("livestream");
        // 硬解码
        mVideoView.setHardwareDecoder(true);

        mVideoView.setEnableBackgroundPlay(false);
        // 设置视频地址
        mVideoView.setVideoPath(attendLive.getHttpPullUrl());
        // scale
        mVideoView.setVideoScalingMode(1);
        // 获焦点
        mVideoView.requestFocus();
        // 开始播放
        mVideoView.start();

        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
    }

    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {

        @Override
        public void onShown() {
            // Redraws the video view when the controller appears over it.
            mVideoView.invalidate();
        }
    };

    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {

        @Override
        public void onHidden() {

        }
    };

    /**
     * Logs into IM with the account and token from attendLive. Success enters the room and
     * registers the incoming-message observer. Failure or an exception closes the dialog and shows
     * a toast, leaving the player running without chat.
     */
    private void loginIM() {
        LoginInfo info = new LoginInfo(attendLive.getAccid(), attendLive.getToken());
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        Log.e(TAG, "登陆成功");
                        enterChatroom();
                        observeReceiveMessage(true);
                    }

                    @Override
                    public void onFailed(int i) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast("登录聊天失败");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // 登陆异常
                        dismissProgressDialog();
                        ToastUtil.showShortToast("登录聊天失败");
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * The locally stored profile of the current user supplies the nick and avatar, so that profile
     * must exist. On success it stores chatRoomMe, builds the chat adapters and starts the
     * online-count poll at once and then every 10000 ms. For hosts it also starts the exit upload
     * every 30000 ms. Finally it pulls history.
     */
    private void enterChatroom() {
        EnterChatRoomData data = new EnterChatRoomData(attendLive.getChatroomId());
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        data.setNick(profile.getName());
        data.setAvatar(profile.getImg());
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                Log.e(TAG, "进入聊天室成功");
                chatRoomMe = result.getMember();
                initChatroomAdapter();
                onlineCountTimer.schedule(onlineCountTask, 0, 10000);
                if (currentLoginerIsHost())
                    exitTimer.schedule(exitTask, 0, 30 * 1000);
                loadHistoryMsgs();
            }

            @Override
            public void onFailed(int code) {
                dismissProgressDialog();
                ToastUtil.showShortToast("进入聊天室失败");
            }

            @Override
            public void onException(Throwable exception) {
                dismissProgressDialog();
                ToastUtil.showShortToast("进入聊天室失败");
            }
        });
    }

    /**
     * Runs on the exit timer's thread. Under the leaves lock it copies the pending records and
     * starts the upload together with the current online count. When the call returns, success or
     * not, only the copied records are removed. Example: 3 records are pending and 1 more arrives
     * during the upload; after the callback, 1 remains for the next run.
     */
    private void uploadExitMember(){
        synchronized (leaves) {
            if(leaves.getLeaves() != null && leaves.getLeaves().size() != 0){
                final List<LiveLeave> sent = new ArrayList<LiveLeave>(leaves.getLeaves());
                ApiManager.getInstance().uploadExitMembers(eid, attendLive.getChatroomId(), onlineCountNum, leaves, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        synchronized (leaves) {
                            leaves.getLeaves().removeAll(sent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles one history page of up to 100 messages, and a failed pull counts as empty. The
     * page's last message becomes lastMessage, and dealMsg merges the page. Another page is
     * requested while pages come back full and either list is under 500. Otherwise both lists are
     * shown, jumped to the bottom and the dialog closes. Example: pages of 100, 100 and 40 stop
     * after the third.
     */
    private RequestCallback<List<ChatRoomMessage>> callback = new RequestCallbackWrapper<List<ChatRoomMessage>>() {
        @Override
        public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
            if (code != ResponseCode.RES_SUCCESS || messages == null) {
                messages = new ArrayList<ChatRoomMessage>();
            }
            if (messages.size() >= 1)
                lastMessage = messages.get(messages.size() - 1);
            dealMsg(messages);
            if (messages.size() >= 100 && (teacherDataList.size() < 500 || studentsDataList.size() < 500)) {
                loadHistoryMsgs();
            } else {
                studentAdapter.replaceAll(studentsDataList);
                teacherAdapter.notifyDataSetChanged();
                scrollToBottomPullRefreshListView(studentPtr, studentAdapter, false);
                scrollToBottomListView(teacherPtr, teacherAdapter, false);
                dismissProgressDialog();
            }
        }
    };

    /**
     * The first pull starts from the current time; each later pull starts from lastMessage's time.
     */
    private void loadHistoryMsgs() {
        long startTime = 0;
        if (lastMessage != null) {
            startTime = lastMessage.getTime();
        } else {
            startTime = System.currentTimeMillis();
        }
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(attendLive.getChatroomId(), startTime, 100).setCallback(callback);
    }

    /**
     * Each message is inserted at index 0, so a page walked in order ends up reversed at the front
     * of the list. Host messages are kept if they have text or are custom attachments; other
     * messages are kept only if they have text.
     */
    private void dealMsg(List<ChatRoomMessage> msgs) {
        for (ChatRoomMessage msg : msgs) {
            if (currentMsgSenderIsHost(msg)) {
                if (!TextUtils.isEmpty(msg.getContent()) || msg.getMsgType() == MsgTypeEnum.custom) {
                    teacherDataList.add(0, msg);
                }
            } else {
                if (!TextUtils.isEmpty(msg.getContent())) {
                    studentsDataList.add(0, msg);
                }
            }
        }
    }

    /**
     * For live messages, member-exit notifications become LiveLeave records under the leaves lock,
     * for the host's periodic upload. Each message is then appended to the host or audience list
     * by the same keep rules as dealMsg. A list that reaches 500 goes through ListUtil trimming,
     * and only a list that gained a message is refreshed and smooth-scrolled.
     */
    private void receiveNewMsgs(List<ChatRoomMessage> msgs){
        if(msgs != null && msgs.size() != 0){
            boolean addTeacher = false;
            boolean addStudent = false;
            for(ChatRoomMessage msg : msgs){
                if(msg.getMsgType() == MsgTypeEnum.notification){
                    if(msg.getAttachment() instanceof NotificationAttachment){
                        NotificationAttachment na = (NotificationAttachment) msg.getAttachment();
                        if(na.getType() == NotificationType.ChatRoomMemberExit){
                            LiveLeave leave = new LiveLeave();
                            leave.setAccid(msg.getFromAccount());
                            leave.setTime(msg.getTime());
                            if(leave == null){
                                Log.e("liveplayer","获得为空的对象111");
                            }else{
                                synchronized (leaves) {
                                    leaves.getLeaves().add(leave);
                                }
                            }

                        }
                    }
                }
                if(currentMsgSenderIsHost(msg)){
                    if(!TextUtils.isEmpty(msg.getContent()) || msg.getMsgType() == MsgTypeEnum.custom){
                        if(msg==null){
                            Log.e("liveplayer","获得为空的对象222");
                            continue;
                        }
                        teacherDataList.add(msg);
                        addTeacher = true;
                    }
                }else{
                    if(!TextUtils.isEmpty(msg.getContent())){
                        if(msg==null){
                            Log.e("liveplayer","获得为空的对象333");
                            continue;
                        }
                        studentsDataList.add(msg);
                        addStudent = true;
                    }
                }
            }
            int limitCount = 500;
            if(teacherDataList.size() >= limitCount){
                ListUtil.removeObjectFromBeginUntilIsCount(teacherDataList, limitCount);
            }
            if(studentsDataList.size() >= limitCount){
                ListUtil.removeObjectFromBeginUntilIsCount(studentsDataList, limitCount);
            }

            if(addTeacher){
                teacherAdapter.notifyDataSetChanged();
                scrollToBottomListView(teacherPtr, teacherAdapter, true);
            }
            if(addStudent){
                studentAdapter.replaceAll(studentsDataList);
                scrollToBottomPullRefreshListView(studentPtr, studentAdapter, true);
            }
        }
    }

    /**
     * sendMsg calls this without waiting for the send result. Unlike dealMsg, no content filter is
     * applied, so the user's own message always appears in its list.
     */
    private void addSendSuccessMsg(ChatRoomMessage msg){
        boolean addTeacher = false;
        boolean addStudent = false;
        if(currentMsgSenderIsHost(msg)){
            teacherDataList.add(msg);
            addTeacher = true;
        }else{
            studentsDataList.add(msg);
            addStudent = true;
        }
        if(addTeacher){
            teacherAdapter.notifyDataSetChanged();
            scrollToBottomListView(teacherPtr, teacherAdapter, true);
        }
        if(addStudent){
            studentAdapter.replaceAll(studentsDataList);
            scrollToBottomPullRefreshListView(studentPtr, studentAdapter, true);
        }
    }

    /**
     * A sender is a host when its account id is in attendLive's host list.
     */
    private Boolean currentMsgSenderIsHost(ChatRoomMessage msg) {
        return attendLive.getHosts().contains(msg.getFromAccount());
    }

    /**
     * The current user is the account attendLive was issued for, checked against the same host
     * list.
     */
    private Boolean currentLoginerIsHost() {
        return attendLive.getHosts().contains(attendLive.getAccid());
    }

    /**
     * Gift and evaluation buttons and the online count are shown only to hosts.
     */
    private void setChatroomBottomViewState() {
        ImageView giftImage = (ImageView) findViewById(R.id.live_player_chat_room_bottom_gift);
        ImageView evaImage = (ImageView) findViewById(R.id.live_player_chat_room_bottom_eva);
        if (currentLoginerIsHost()) {
            giftImage.setVisibility(View.VISIBLE);
            evaImage.setVisibility(View.VISIBLE);
            onlineCount.setVisibility(View.VISIBLE);
        } else {
            giftImage.setVisibility(View.GONE);
            evaImage.setVisibility(View.GONE);
            onlineCount.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls only when the judge says the content can fill the view. Live updates scroll
     * smoothly, while the history load jumps with setSelection.
     */
    private void scrollToBottomListView(ListView listView, BaseAdapter adapter, Boolean animate) {
        if (judgeListViewCanScrollToBottom(listView, adapter)) {
            if (animate) {
                // This scrolls to the last message row.
                listView.smoothScrollToPosition(adapter.getCount() - 1);
            } else {
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    private void scrollToBottomPullRefreshListView(PullToRefreshListView listView, QuickAdapter adapter, Boolean animate) {
        if (judgePullRefreshListViewCanScrollToBottom(listView, adapter)) {
            if (animate) {
                // The target index comes from the inner ListView's adapter count rather than from
                // the QuickAdapter passed in.
                listView.getRefreshableView().smoothScrollToPosition(listView.getRefreshableView().getAdapter().getCount() - 1);
            } else {
                listView.getRefreshableView().setSelection(listView.getRefreshableView().getAdapter().getCount() - 1);
            }
        }
    }

    /**
     * More than 4 rows counts as scrollable without measuring. Otherwise each row is built by
     * adapter.getView with no recycled view, measured unconstrained, and its height plus the
     * divider is added to a total. Scrolling is allowed once the total reaches getMaxScrollAmount.
     * Example: 3 rows of 80 px with 2 px dividers total 246.
     */
    private Boolean judgeListViewCanScrollToBottom(ListView listView, BaseAdapter adapter) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter.getCount() > 4) {         // 当items大于4个时
            return true;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++){
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();  // 统计所有子项的总高度
        }

        if (listView.getMaxScrollAmount() <= totalHeight){           // 总数据的高度 >= listview最大滚动距离
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test for the pull-to-refresh list. The row count comes from the inner ListView's
     * adapter, while the rows are built by the QuickAdapter with the outer view as parent.
     */
    private Boolean judgePullRefreshListViewCanScrollToBottom(PullToRefreshListView listView, QuickAdapter adapter) {
        ListAdapter listAdapter = listView.getRefreshableView().getAdapter();
        if(listAdapter.getCount() > 4){
            return true;
        }
        int totalHeight = 0;
        for(int i=0;i<listAdapter.getCount();i++){
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight() + listView.getRefreshableView().getDividerHeight();
        }
        if(listView.getRefreshableView().getMaxScrollAmount() <= totalHeight) {
            return true;
        }else {
            return false;
        }
    }


    private void sendMsg(String textContent){
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(attendLive.getChatroomId(), textContent);
        sendMsg(message);
    }

    /**
     * The message goes into the local list immediately after the send is issued. The send outcome
     * only logs, or shows a toast on failure or exception.
     */
    private void sendMsg(ChatRoomMessage msg){
        chatRoomMessage = msg;
        NIMClient.getService(ChatRoomService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.e(TAG, "发送成功");
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "onFailed");
                ToastUtil.showShortToast("发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showShortToast("发送失败");
                Log.e(TAG, "onException");
            }
        });
        // 依然要手动更新一下reply的消息
        addSendSuccessMsg(msg);
    }

    /**
     * Wraps a reply or images attachment in a custom chat-room message. dealMsg and receiveNewMsgs
     * keep such messages for hosts even without text.
     */
    public void sendCustomMsg(MsgAttachment attachment) {
        ChatRoomMessage customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(attendLive.getChatroomId(), attachment);
        sendMsg(customMessage);
    }

    // The same Observer instance is passed when registering and when unregistering.
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            receiveNewMsgs(messages);
        }
    };

    /**
     * Called with true after IM login and with false in finish, always with the same
     * incomingChatRoomMsg instance.
     */
    private void observeReceiveMessage(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * Called from the online-count timer. On success it updates the label, onlineCountNum for the
     * next exit upload, and the full-screen count label when the video view has one. On failure
     * the last count stays.
     */
    private void refreshOnlineUserCount(){
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(attendLive.getChatroomId()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                Log.e(TAG, "在线人数：" + param.getOnlineUserCount());
                onlineCount.setText("在线人数：" + param.getOnlineUserCount());
                onlineCountNum = param.getOnlineUserCount();
                if(mVideoView.FSOnlineCount != null)
                    mVideoView.FSOnlineCount.setText("在线人数："+param.getOnlineUserCount());
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private List<ChatRoomMessage> dealReceiveMsg(List<ChatRoomMessage> messages) {
        Log.e(TAG, "收到信息了");
        return messages;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.d("onReq");
    }

    /**
     * A share-success event is posted only for ERR_OK, but the activity finishes after any
     * response.
     */
    @Override
    public void onResp(BaseResp resp) {
        if(resp.errCode == BaseResp.ErrCode.ERR_OK){
            EventBus.getDefault().post(new OnWechatShareSuccessEvent());
        }
        Logger.d("onResp");
        finish();
    }

    /**
     * The overlay background and the cancel view close the overlay. The two share views send to a
     * chat (false) or to the timeline (true). The content panel falls to default, so a tap inside
     * it does nothing.
     */
    @OnClick({R.id.live_player_share_layout,R.id.live_player_share_cancel_tv,R.id.live_player_share_wechat_tv,R.id.live_player_share_friend_tv,R.id.live_player_share_content_layout})
    public void showReq(View view) {
        switch (view.getId()) {
            case R.id.live_player_share_layout:
            case R.id.live_player_share_cancel_tv:
                livePlayerShareLayout.setVisibility(View.GONE);
                break;
            case R.id.live_player_share_wechat_tv:
                api.sendReq(req(false));
                break;
            case R.id.live_player_share_friend_tv:
                api.sendReq(req(true));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a webpage share. The URL carries v=n, with n from 0 to 99 (for example v=42), ahead
     * of the live-plan path ending in livePlanEid. Title and description come from the intent
     * extras, and the app icon is the thumbnail.
     */
    private SendMessageToWX.Req req(boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        Random random = new Random();
        int n = random.nextInt(100);
        webpage.webpageUrl = "https://share.example/m/index.jsp?v=" + String.valueOf(n) + "#/home/liveplan/" + livePlanEid;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = livePlanName;
        msg.description = livePlanDes;
        msg.setThumbImage(BitmapUtil.convertDrawableToBitmap(getResources().getDrawable(R.drawable.icon)));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    @Override
    protected int getLayoutResource() {
        // Sets the window to pan rather than resize and to keep the keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.live_stream_and_player_live_player;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // mBackPressed is set first, so the onStop that follows exit does not stop or flag the
        // player.
        mBackPressed = true;
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only if onStop stopped it, the screen is on and the screen is not
        // closing.
        if (!mBackPressed && !isScreenOff && isBackground) {
            mVideoView.restorePlayWithForeground();
            isBackground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback on leaving the foreground, unless the screen is closing or the screen-off
        // path already stopped it.
        if (!mBackPressed && !isScreenOff) {
            mVideoView.stopPlayWithBackground();
            isBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the controller and the video view before the base teardown.
        mMediaController.destroy();
        mVideoView.destroy();
        mScreenStateObserver = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // After the base finish it cancels both timers, removes the message observer, leaves the
        // room and logs out of IM. It reads attendLive, so it must not run before the live record
        // has loaded.
        super.finish();
        mBackPressed = true;
        onlineCountTimer.cancel();
        exitTimer.cancel();
        observeReceiveMessage(false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(attendLive.getChatroomId());
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Screen on restarts playback only if screen-off stopped it, and screen off stops it unless
     * onStop already did. Example: the screen turns off in the foreground, so playback stops;
     * onStop then skips because isScreenOff is set; turning the screen on restores playback.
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
}
