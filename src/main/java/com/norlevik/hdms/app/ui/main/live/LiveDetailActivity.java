/*
 * Shows one live plan, loaded by the eid passed in the launching intent, and drives what the user
 * can do with it. refreshData fetches the plan and then fills the screen in a fixed order: the
 * header and three tab fragments, the bottom action bar, then the toolbar and share data.
 * setBottomViewStatus chooses one of several bottom layouts (setFirstUI to setSixUI) from the
 * enroll type, the enrollment record, the dates, the phases and the plan status. It stores an
 * integer tag on the status button, and onClick switches on that tag to open the enrollment,
 * result, player, course or host screens. The plan and the phase fields picked during layout are
 * shared state that the click handlers read later, so they only hold meaning after a successful
 * refresh.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LiveGetLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.LiveHostLive;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRule;
import com.norlevik.hdms.app.model.livestreaming.LiveUpdateLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.Phase;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.adapter.FragmentTabAdapter;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.live.fragment.LiveCommentFragment;
import com.norlevik.hdms.app.ui.main.live.fragment.LiveRelateFragment;
import com.norlevik.hdms.app.ui.main.live.fragment.LiveStudyFragment;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.LiveFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.train.TrainApplyActivity;
import com.norlevik.hdms.app.ui.main.train.TrainApplyResultActivity;
import com.norlevik.hdms.app.ui.main.train.TrainProxyApplyActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Fills fields inherited from BaseTaskActivity (favTaskLinktype, favorited, isCreator, eid,
 * disable, the share fields, shareView, unAuthorityView) before calling the base versions of
 * initView and setNavigationRightViewData. The study fragment receives this activity in
 * newInstance, which gives it access to goAction.
 */
public class LiveDetailActivity extends BaseTaskActivity implements View.OnClickListener,LiveFeedBackCountInterface{


    /**
     * Intent extra key that carries the live plan eid. initView reads it into taskEid, and every
     * refresh sends that value, so a launch without it requests a null eid.
     */
    public static final String Intent_LiveDetail_Eid = "Intent_LiveDetail_Eid";

    static String PlayerText = "立即观看";
    static String StreamingText = "开始直播";

    private TextView liveDetailNameTxt;
    private ActivityScoreWidget liveDetailStar;
    private TextView liveDetailScore;
    private TextView liveDetailLearners;

    private RadioButton liveDetailStudy;
    private RadioButton liveDetailEva;
    private RadioButton liveDetailRelate;
    private RadioGroup mainRg;

    private RelativeLayout liveDetailCoverImgLayout;

    private ImageView liveDetailShowOrHideDes;
    private TextView liveDetailDes;
    private View liveDetailTopLine;
    /**
     * Layout params of the indicator line under the tabs. They are kept as a field so the tab
     * listener can move the line by changing leftMargin and requesting a new layout.
     */
    private LinearLayout.LayoutParams linelp;
    private LinearLayout liveDetailDesLayout;

    private LiveStudyFragment liveStudyFragment;
    /**
     * Rebuilt on every setDescInfo call in the order study, comment, relate. That order has to
     * match the radio buttons, and the indicator offsets 0, one width and two widths.
     */
    public List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private FragmentTabAdapter tabAdapter;

    private LinearLayout liveDetailBottomLayout;
    private RelativeLayout liveDetailBottomLayoutRelative;
    private TextView liveDetailBottomTime;
    private TextView liveDetailBottomUnenroll;
    private TextView liveDetailBottomStatus;
    private RoundTextView liveDetailBottomStatusBtn;

    private ImageView liveDetailCoverImg;

    private LinearLayout bottomHostableBBg;
    private RoundTextView bottomHostBtn;
    private RoundTextView bottomLiveBtn;

    /**
     * Null until the first successful response and replaced on every refresh, including with a
     * null object when the server returns one. Click handlers, goAction and goPlayer dereference
     * it without a null check.
     */
    private LivePlan livePlan;
    private List<StoreCourseComment> mCommentArray = new ArrayList<>();

    private String taskEid;
    /**
     * The first phase with status "2" found by the phase scan in setBottomViewStatus. Case 10 of
     * onClick passes it to goAction when the watch label is showing.
     */
    private Phase mLivingPhase;
    /**
     * The hostable phase with status "1" that ends the phase scan. Because the scan assigns
     * mHostablePhase before it tests for this case, the two fields point at the same phase
     * whenever this one is non-null.
     */
    private Phase mCanHostPhase;
    /**
     * Set from the first element of the phase list on every successful refresh.
     */
    private Phase phase;
    /**
     * The last hostable phase the scan reached before it stopped. Both the host and the live
     * buttons of the hostable bar act on it.
     */
    private Phase mHostablePhase;

    private final int WRITE_PERMISSION_REQ_CODE=100;
    /**
     * Set true by onRequestPermissionsResult when every result is granted, and overwritten in
     * goHostLive by the return value of checkPublishPermission.
     */
    private boolean bPermission=false;

    /**
     * Holds the label written by the watch branch of setBottomViewStatus. Case 10 of onClick
     * compares it with literal labels to choose a phase, so the literals in both places must match
     * exactly. The type-3 wording swap changes only the button text, never this field.
     */
    private String statusBtnText = "";

    /**
     * Rule eid handed to the enrollment screens. setSecondUI overwrites it on every call, with ""
     * when no rule applies, and the loops in case 6 and selfProxyApply() replace it with a
     * matching rule eid.
     */
    private String mApplyId = "";

    /**
     * Toggled by tapping the info layout. A hidden description shows the down arrow and a visible
     * one shows the up arrow, so the icon always reflects the state that follows the tap.
     */
    private void showOrHideDes(){
        if(liveDetailDesLayout.getVisibility() == View.VISIBLE){
            liveDetailDesLayout.setVisibility(View.GONE);
            liveDetailShowOrHideDes.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_arrow_down_black));
        }else{
            liveDetailDesLayout.setVisibility(View.VISIBLE);
            liveDetailShowOrHideDes.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_arrow_up_black));
        }
    }
    /**
     * Returns true below API 23 without checking anything. From API 23 it gathers every missing
     * permission into one request under WRITE_PERMISSION_REQ_CODE and returns false, meaning the
     * user was asked and the answer will come later through onRequestPermissionsResult. For
     * example, with storage and camera granted but the microphone missing, only RECORD_AUDIO (and,
     * from API 26, READ_PHONE_NUMBERS if missing) is requested.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(LiveDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(LiveDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(LiveDetailActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // READ_PHONE_NUMBERS is part of this check from API 26, where it exists, even though
            // the capture flow is otherwise about storage, camera and microphone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ActivityCompat.checkSelfPermission(LiveDetailActivity.this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_NUMBERS);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(LiveDetailActivity.this,
                        permissions.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            bPermission = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("直播");

        // The cover height is changed on the existing params object and takes effect at the next
        // layout pass.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) liveDetailCoverImgLayout.getLayoutParams();
        lps.height =  getResources().getDisplayMetrics().widthPixels/2;

        int linelength = getResources().getDisplayMetrics().widthPixels;
        linelp = (LinearLayout.LayoutParams)liveDetailTopLine.getLayoutParams();
        linelp.width =linelength/3;
        linelp.leftMargin = 0;
        liveDetailTopLine.setLayoutParams(linelp);

        applyTheme();
        ThemeUtil.setButtonCheckDrawable(liveDetailStudy, 0, 0);
        ThemeUtil.setButtonCheckDrawable(liveDetailEva, 0, 0);
        ThemeUtil.setButtonCheckDrawable(liveDetailRelate, 0, 0);
        liveDetailTopLine.setBackgroundColor(ThemeUtil.iconColor());
        tabAdapter = new FragmentTabAdapter(this);
        // Moves the indicator under the checked tab by multiples of its width. With a 360 px line,
        // the margins are 0, 360 and 720 px for study, eva and relate. requestLayout is needed
        // because only the shared params object was mutated.
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                switch (checkedId){
                    case R.id.live_detail_study:
                        linelp.leftMargin = 0;
                        break;
                    case R.id.live_detail_eva:
                        linelp.leftMargin = linelp.width;
                        break;
                    case R.id.live_detail_relate:
                        linelp.leftMargin = linelp.width*2;
                        break;
                }
                liveDetailTopLine.requestLayout();
            }
        });
        // Every tap on the status button goes to onClick, which reads the integer tag left by
        // setSecondUI or setThirdUI.
        liveDetailBottomStatusBtn.setOnClickListener(this);
        initView();
    }

    @Override
    protected void bindView() {
        liveDetailNameTxt = (TextView)findViewById(R.id.live_detail_name_txt);
        liveDetailStar = (ActivityScoreWidget)findViewById(R.id.live_detail_star);
        liveDetailScore = (TextView)findViewById(R.id.live_detail_score);
        liveDetailLearners = (TextView)findViewById(R.id.live_detail_learners);

        liveDetailStudy = (RadioButton)findViewById(R.id.live_detail_study);
        liveDetailEva = (RadioButton)findViewById(R.id.live_detail_eva);
        liveDetailRelate = (RadioButton)findViewById(R.id.live_detail_relate);
        mainRg = (RadioGroup)findViewById(R.id.live_detail_main_rg);

        liveDetailShowOrHideDes = (ImageView)findViewById(R.id.live_detail_show_or_hide_des);
        liveDetailDes = (TextView)findViewById(R.id.live_detail_des);

        liveDetailCoverImgLayout = (RelativeLayout)findViewById(R.id.live_detail_cover_img_layout);

        liveDetailTopLine = findViewById(R.id.live_detail_top_line);

        liveDetailDesLayout = (LinearLayout)findViewById(R.id.live_detail_des_layout);

        liveDetailBottomLayoutRelative = (RelativeLayout)findViewById(R.id.live_detail_bottom_layout_relative);
        liveDetailBottomLayout = (LinearLayout)findViewById(R.id.live_detail_bottom_layout);
        liveDetailBottomTime = (TextView)findViewById(R.id.live_detail_bottom_time);
        liveDetailBottomUnenroll = (TextView)findViewById(R.id.live_detail_bottom_unenroll);
        liveDetailBottomStatus = (TextView)findViewById(R.id.live_detail_bottom_status);
        liveDetailBottomStatusBtn = (RoundTextView) findViewById(R.id.live_detail_bottom_status_btn);

        liveDetailCoverImg = (ImageView)findViewById(R.id.live_detail_cover_img);

        bottomHostableBBg = findViewById(R.id.live_detail_bottom_hostable_bbg);
        bottomHostBtn = findViewById(R.id.live_detail_bottom_host_btn);
        bottomLiveBtn = findViewById(R.id.live_detail_bottom_live_btn);

        shareView = (TaskShareView) findViewById(R.id.live_detail_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.live_detail_un_authority_bbg);

        findViewById(R.id.live_detail_info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideDes();
            }
        });

        bottomHostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPlayer(mHostablePhase);
            }
        });

        bottomLiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAction(mHostablePhase);
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshData();
    }
    /**
     * Fills the header from livePlan. An empty objective shows a centred placeholder and otherwise
     * start-aligned text. A negative evaluation score means no score: the text is blank and the
     * stars are 0. Otherwise the star widget gets double the score, so 4.5 shows 9. Enroll sizes
     * above 10000 show "10000+", and exactly 10000 shows the number. New fragments are created on
     * every call and handed to the tab adapter with index 0.
     */
    private void setDescInfo(){

        String des = livePlan.getObjective();
        if(TextUtils.isEmpty(des)){
            liveDetailDes.setText("暂无描述");
            liveDetailDes.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else{
            liveDetailDes.setText(des);
            liveDetailDes.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        liveDetailNameTxt.setText(StrUtils.delHTMLTag(livePlan.getName()));

        if(livePlan.getEvaScore() >= 0){
            liveDetailScore.setText(StrUtils.formatOneDecimal(livePlan.getEvaScore()));
            liveDetailStar.setScore(livePlan.getEvaScore()*2);
        }else{
            liveDetailScore.setText("");
            liveDetailStar.setScore(0f);
        }

        if(livePlan.getEnrollSize() > 10000){
            liveDetailLearners.setText("10000+");
        }else{
            liveDetailLearners.setText(""+String.valueOf(livePlan.getEnrollSize()));
        }

        liveStudyFragment = LiveStudyFragment.newInstance(livePlan,taskEid,this);
        fragments.clear();
        fragments.add(liveStudyFragment);
        fragments.add(LiveCommentFragment.newInstance(livePlan.getEid()));
        fragments.add(LiveRelateFragment.newInstance(taskEid));
        tabAdapter.update(LiveDetailActivity.this,fragments,R.id.live_detail_fl,mainRg, 0);

    }

    @Override
    protected void initView() {
        taskEid = getIntent().getStringExtra(Intent_LiveDetail_Eid);
        favTaskLinktype = "liveplan";
        super.initView();
        refreshData();
    }

    @Override
    protected String getFavTaskEid() {
        return taskEid;
    }

    @Override
    protected void setNavigationRightViewData() {
        favorited = livePlan.isFavorited();
        isCreator = livePlan.isCreator();
        supportInvalidateOptionsMenu();
        eid = livePlan.getEid();
        disable = !(livePlan.getLivePlanStatus() == 20 ||
                livePlan.getLivePlanStatus() == 50 ||
                livePlan.getLivePlanStatus() == 60);
        if (livePlan.getEnrollType() == 3) {
            disable = true;
        }
        shareIsEqualOnTwoPlant = true;
        shareSessionImageString = livePlan.getCoverImage();
        shareSessionTitle = livePlan.getName();
        shareSessionDes = livePlan.getDes();
        shareSessionLink = "https://learning.example/static/ng/index.html#/liveplan/details;type=liveplan;eid=" + livePlan.getEid();
        super.setNavigationRightViewData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("请稍后...", false);
        ApiManager.getInstance().getLivePlanDetail(taskEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    livePlan = (LivePlan)netResult.getObject();
                    if (livePlan == null || livePlan.getEid() == null) {
                        ToastUtil.showShortToast("数据请求错误");
                        return;
                    }
                    setTitle(livePlan.getName());
                    ImageLoaderUtil.displayImage(StrUtils.getHostImg(livePlan.getCoverImage()),liveDetailCoverImg, R.drawable.live_detail_default);

                    // The first phase drives the default view; an empty phase list leaves it null.
                    phase = livePlan.getPhases().isEmpty() ? null : livePlan.getPhases().get(0);
                    setDescInfo();
                    setBottomViewStatus();
                    setNavigationRightViewData();
                } else {
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        ToastUtil.showLongToast(netResult.getErrorMessage());
                    } else if (netResult.getStatusCode() == -20) {
                        livePlan = (LivePlan) netResult.getObject();
                        if (livePlan != null) {
                            showUnAuthorityView(livePlan.getImageUrl(), livePlan.getTitle());
                        }
                    }
                }
            }
        });

    }

    @Override
    public void goAction(Phase phase){
        if (livePlan.getEid() == null) {
            return;
        }
        if (phase == null) {
            return;
        }
        if (livePlan.getEnrollType() == 0 || livePlan.getEnrollType() == 1) {
            if (phase.getHostable()) {
                if( phase.getStatus().equalsIgnoreCase("9") ){
                    goPlayer(phase);
                }else if(livePlan.getLivePlanStatus() == 60){
                    ToastUtil.showShortToast("直播已结束");
                }else {
                    checkAndAsnyWYCLoudLiveStatus(phase);
                }
            } else {
                if (phase.getAttendable()) {//判断是否可以观看直播
                    if (phase.getStatus().equalsIgnoreCase("2")) {
                        goPlayer(phase);
                    } else {
                        ToastUtil.showShortToast(phase.getStatusLabel());
                    }
                } else {
                    ToastUtil.showShortToast(phase.getStatusLabel());
                }
            }
        } else if (livePlan.getEnrollType() == 2 ||
                (livePlan.getEnrollType() == 3 && livePlan.isCreator())) {
            if (phase.getHostable()) {
                if( phase.getStatus().equalsIgnoreCase("9") ){
                    goPlayer(phase);
                }else if(livePlan.getLivePlanStatus() == 60){
                    ToastUtil.showShortToast("直播已结束");
                }else {
                    checkAndAsnyWYCLoudLiveStatus(phase);
                }
            } else {
                if (phase.getStatus().equalsIgnoreCase("2")) {
                    goPlayer(phase);
                } else {
                    ToastUtil.showShortToast(phase.getStatusLabel());
                }
            }
        }
    }


    private void checkAndAsnyWYCLoudLiveStatus(Phase phase_){
        // The dialog is dismissed both before the request and when the answer arrives, so no
        // progress dialog covers the wait. Only remote "0" with a status other than 9 reaches
        // goHostLive, and only "1" or "3" with a status other than 9 opens the player.
        dismissProgressDialog();
        ApiManager.getInstance().getLiveStatus(phase_.getEid(), "true", false, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // The answer's status is the phase's own, so it is read without isSuccess; a failed
                // request leaves no remote status and shows a failure toast. Every status string not
                // matched below, such as "1" or "3" with status 9, falls through silently.
                LiveGetLiveStatus liveStatus = (LiveGetLiveStatus)netResult.getObject();
                if (liveStatus == null || liveStatus.getRemoteStatus() == null) {
                    ToastUtil.showShortToast("直播状态获取失败");
                    return;
                }
                String remoteStatus = liveStatus.getRemoteStatus();

                if(remoteStatus.equalsIgnoreCase("-1")){
                    ToastUtil.showShortToast("直播状态获取失败");
                }else if( remoteStatus.equalsIgnoreCase("0") && liveStatus.getStatus() != 9 ){
                    goHostLive(phase_);
                }else if( (remoteStatus.equalsIgnoreCase("1") || remoteStatus.equalsIgnoreCase("3")) && liveStatus.getStatus() != 9){
                    goPlayer(phase_);
                }else if(remoteStatus.equalsIgnoreCase("2")){
                    ToastUtil.showShortToast("直播禁用状态");
                }
            }
        });
    }


    /**
     * Reports true only for remote status "0" with a status other than 9. A missing status or
     * missing remote status returns without calling the callback, so the caller's buttons keep
     * whatever state they had.
     */
    private void checkAndAsnyWYCLoudLiveStatus(Phase phase_, final CanHostCallBack callBack){
        dismissProgressDialog();
        ApiManager.getInstance().getLiveStatus(phase_.getEid(), "true", false, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                LiveGetLiveStatus liveStatus = (LiveGetLiveStatus)netResult.getObject();
                if (liveStatus == null || liveStatus.getRemoteStatus() == null) {
                    return;
                }
                String remoteStatus = liveStatus.getRemoteStatus();
                boolean isCanHost = remoteStatus.equalsIgnoreCase("0") && liveStatus.getStatus() != 9;
                callBack.isCanHost(isCanHost);

            }
        });
    }

    /**
     * Posts the request to the main looper's queue, so it runs on the main thread after the
     * current message whichever thread calls this.
     */
    private void updateLiveState(final String status, final String eid){
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ApiManager.getInstance().updateLiveStatus(eid, status, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        if(netResult.isSuccess() ){
                            LiveUpdateLiveStatus liveUpdateLiveStatus = (LiveUpdateLiveStatus) netResult.getObject();
                        }
                    }
                });
            }
        });

    }

    /**
     * Needs a non-null phase and a loaded livePlan. The player gets the phase eid and status
     * together with the plan eid, name and description under these fixed extra keys.
     */
    private void goPlayer(Phase phase_){
        Intent playIntent = new Intent(this,LivePlayerActivity.class);
        playIntent.putExtra("Intent_LivePlayActivity_Eid", phase_.getEid());
        playIntent.putExtra("Intent_LivePlayActivity_status",phase_.getStatus());
        playIntent.putExtra("Intent_LivePlayActivity_livePlanEid",livePlan.getEid());
        playIntent.putExtra("Intent_LivePlayActivity_livePlanName",livePlan.getName());
        playIntent.putExtra("Intent_LivePlayActivity_livePlanDes",livePlan.getDes());
        startActivity(playIntent);
    }

    /**
     * A null phase sends an empty eid. On success with host data, the permission check runs first.
     * If anything is missing, the method shows a toast and returns, so the streaming screen opens
     * only on a later call when every permission is already granted. The push URL, account, token,
     * chatroom id, eid and hosts are passed on as extras. A failed request or a null object gives
     * the network error toast.
     */
    private void goHostLive(Phase phase)
    {
        startProgressDialog("", true);
        String _phaseEid = "";
        if (phase != null) {
            _phaseEid = phase.getEid();
        }
        ApiManager.getInstance().getHostLive(_phaseEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if(netResult.isSuccess()){
                    LiveHostLive liveHostLive = (LiveHostLive)netResult.getObject();
                    if (liveHostLive != null) {
                        bPermission = checkPublishPermission();
                        if(!bPermission)
                        {
                            Toast.makeText(getApplication(), "请先允许app所需要的权限",Toast.LENGTH_LONG).show();
                            bPermission = checkPublishPermission();
                            return;
                        }

                        Intent streamingIntent = new Intent(LiveDetailActivity.this, LiveStreamingActivity.class);

                        streamingIntent.putExtra("Intent_LiveStreamingActive_StreamUrl", liveHostLive.getPushUrl());
                        streamingIntent.putExtra("Intent_LiveStreamingActive_Accid", liveHostLive.getAccid());
                        streamingIntent.putExtra("Intent_LiveStreamingActive_Token", liveHostLive.getToken());
                        streamingIntent.putExtra("Intent_LiveStreamingActive_ChatroomId", liveHostLive.getChatroomId());
                        streamingIntent.putExtra("Intent_LiveStreamingActive_StreamEid",liveHostLive.getEid());
                        streamingIntent.putExtra("Intent_LiveStreamingActive_Hosts",liveHostLive.getHosts());
                        startActivity(streamingIntent);
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                } else {
                    ToastUtil.showNetErrorShortToast();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Rebuilds the bottom bar from scratch: the three phase fields are cleared, then one branch
     * runs for enroll type 1 and another for types 0, 2 and 3. A shared tail follows that sets the
     * time text, reapplies the ended labels, applies creator overrides and adjusts type-3 wording.
     * Later steps overwrite earlier ones, so moving a step changes which layout wins.
     */
    private void setBottomViewStatus(){
        boolean bNoEnd = false;
        mLivingPhase = null;
        mCanHostPhase = null;
        mHostablePhase = null;

        // Type 1 checks conditions in order and the first match wins: rules exist, some rule is
        // enrollable, the plan is open or has an enrollment record, enrollment has begun, ended
        // with nothing live, enrollment closed without a record, still open without a record, then
        // record statuses 10, 32, 42 or 99, and 101.
        if (livePlan.getEnrollType() == 1) {
            Date now = new Date();
            Date beginDate = DateUtil.stringToDate(livePlan.getBegin());
            Date endDate = DateUtil.stringToDate(livePlan.getEnd());
            Date enroll_end = DateUtil.stringToDate(livePlan.getEnroll_end());
            Date enroll_begin = DateUtil.stringToDate(livePlan.getEnroll_begin());

            int left = now.getMinutes() - beginDate.getMinutes();

            boolean bBegin = now.after(beginDate);

            // bNoEnd becomes true only when the end string is non-blank after spaces are removed,
            // parses to a date, and now is after it.
            String strEnd = livePlan.getEnd();
            strEnd = strEnd.replace(" ", "");
            if (strEnd.length() > 0) {
                if (endDate != null) {
                    if (now.after(endDate)) {
                        bNoEnd = true;
                    }
                }
            }
            boolean bStart = now.after(enroll_begin);
            boolean bEnd = now.after(enroll_end);

            // canApply becomes true if any rule is enrollable, and hasConfig as soon as at least
            // one rule exists, whatever the rules contain.
            Boolean canApply = false;
            Boolean hasConfig = false;
            if (livePlan.getRules().size() > 0) {
                for (LivePlanRule rule : livePlan.getRules()) {
                    if(rule.getType().contains("RequestRuleBroker")) {
                        rule.getEnrollable();
                    }
                    if (rule.getEnrollable()) {
                        canApply = true;
                    }
                }
                hasConfig = true;
            }

            boolean isWatchingLive = false;
            Boolean liveEnable = false;
            // With phases [A hostable "0", B "2", C hostable "1", D hostable], the scan sets
            // mHostablePhase to A and then C, mLivingPhase to B, mCanHostPhase to C, and stops
            // before D. isWatchingLive becomes true from B.
            for (Phase phase : livePlan.getPhases()) {
                if (phase.getHostable()) {
                    mHostablePhase = phase;
                }
                if(phase.getStatus().equalsIgnoreCase("2") && !liveEnable){
                    liveEnable = true;
                    isWatchingLive = true;
                    mLivingPhase = phase;
                }
                if(phase.getStatus().equalsIgnoreCase("1") && phase.getHostable()){
                    mCanHostPhase = phase;
                    isWatchingLive = true;
                    break;
                }
            }
            if (!hasConfig) {
                setFirstUI("未设置报名规则，请联系报名负责人。");
            } else if (!canApply) {
                setFirstUI("当前用户不符合报名条件。");
            } else if( !livePlan.getIsOpen() && (livePlan.getEn() == null) ){
                setFirstUI("当前用户不符合报名条件。");
            } else if (!bStart) {
                // Dashes in the begin text become slashes before the text is shown.
                setFirstUI("报名将于" + livePlan.getEnroll_begin().replace("-", "/") + "开始");
            } else if (bNoEnd && mLivingPhase == null) {
                if (livePlan.getVodCourse() == null) {
                    setThirdUI("直播已结束", 777);
                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                } else {
                    int courseStatus = livePlan.getVodCourse().getStatus();
                    switch (courseStatus) {
                        case 0:
                            setThirdUI("直播已结束", 777);
                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                            break;
                        case 1:
                            setThirdUI("直播已结束，正在制作录播课程", 777);
                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                            break;
                        case 9:
                            setThirdUI("直播已结束，学习录播课程", 11);
                            break;
                    }
                }
            } else if (bEnd && livePlan.getEn() == null) {
                setFirstUI("报名已于" + livePlan.getEnroll_end().replaceAll("-", "/") + "结束");
            } else if ((!bEnd) && livePlan.getEn() == null) {
                // With several rules, the enrollable ones are counted. One gives a single-action
                // label and several give a chooser label, and both set tag 8. Case 8 in onClick
                // then applies directly when exactly one enrollable rule exists. None shows no
                // button text with tag 0, which falls to the default case.
                if (livePlan.getRules().size() > 1) {
                    int count = 0;
                    Boolean flag = false;
                    for (LivePlanRule rule : livePlan.getRules()) {
                        if (rule.getEnrollable()) {
                            count++;
                            flag = true;
                        }
                    }
                    if (flag) {
                        if (count == 1) {
                            setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "我要报名", 8, "");
                        } else {
                            setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "选择报名方式", 8, "");
                        }
                    } else {
                        setSecondUI("当前用户不符合报名条件", "", 0, "");
                    }
                } else if (livePlan.getRules().size() == 0) {
                    setFirstUI("未设置报名规则，请联系直播负责人。");
                } else {
                    // With exactly one rule, a RuleDirect type sets tag 1 with the rule eid stored
                    // in mApplyId for selfApply(). Any other type sets tag 7 for proxy enrollment.
                    LivePlanRule rule = livePlan.getRules().get(0);

                    if (!rule.getEnrollable()) {
                        setFirstUI("当前用户不符合报名条件");
                    } else {
                        if (rule.getType().contains("RuleDirect")) {
                            setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "我要报名", 1, rule.getEid());
                        } else {
                            setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "代理报名", 7, rule.getEid());
                        }
                    }
                }
            } else if ((livePlan.getEn() != null && livePlan.getEn().getStatus() == 10)) {
                // isAgent can only be true with more than one rule and an enrollable broker rule.
                // It then sets tag 9, which lists proxy options plus the result entry. Otherwise
                // tag 3 opens the result screen directly.
                boolean isAgent = false;
                if (livePlan.getRules().size() > 1) {
                    for (LivePlanRule rule : livePlan.getRules()) {
                        if (rule.getType().contains("RequestRuleBroker")) {
                            if (rule.getEnrollable()) {
                                isAgent = true;
                                break;
                            }
                        }
                    }
                }
                if (isAgent) {
                    setSecondUI("正在审批，共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加", "查看更多", 9, "");
                } else {
                    setSecondUI("正在审批，共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加", "查看详情", 3, "");
                }
            } else if ((livePlan.getEn() != null && livePlan.getEn().getStatus() == 32)) {
                boolean isAgent = false;
                if (livePlan.getRules().size() > 1) {
                    for (LivePlanRule rule : livePlan.getRules()) {
                        if (rule.getType().contains("RequestRuleBroker")) {
                            if (rule.getEnrollable()) {
                                isAgent = true;
                                break;
                            }
                        }
                    }
                }
                if (isAgent) {
                    setSecondUI("报名失败", "查看更多", 9, "");
                } else {
                    setSecondUI("报名失败", "查看详情", 4, "");
                }
            } else if ((livePlan.getEn() != null && (livePlan.getEn().getStatus() == 42 || livePlan.getEn().getStatus() == 99))) {
                setSecondUI("共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加，报名成功", "", 10, "");
                if (bBegin) {
                    if (mHostablePhase != null) {
                        setForthUI(mHostablePhase);
                    } else {
                        liveDetailBottomStatusBtn.setText("开始观看");
                        statusBtnText = "开始观看";
                        if (isWatchingLive) {
                            liveDetailBottomStatusBtn.setEnabled(true);
                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._25699F));
                        } else {
                            liveDetailBottomStatusBtn.setEnabled(false);
                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                        }
                    }
                } else {
                    if (mCanHostPhase != null) {
                        // mCanHostPhase non-null means the scan stopped on it right after
                        // assigning mHostablePhase, so this passes the same phase.
                        setForthUI(mHostablePhase);
                    } else {
                        liveDetailBottomStatusBtn.setEnabled(false);
                        liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                        liveDetailBottomStatusBtn.setText("距离开始还有" + DateUtil.getDayHourMinuteSinceNow(livePlan.getBegin()));
                    }
                }
            } else if ((livePlan.getEn() != null && livePlan.getEn().getStatus() == 101)) {
                setSecondUI("已取消报名", "查看更多", 12, "");
            }
            // Clears any icons on the status button after every type-1 outcome.
            liveDetailBottomStatusBtn.setCompoundDrawables(null, null, null, null);
        } else if ( livePlan.getEnrollType() == 0 ||
                livePlan.getEnrollType() == 2 ||
                livePlan.getEnrollType() == 3) {

            // Type 0 needs an enrollment record, while types 2 and 3 pass without one. A type-0
            // plan without a record shows only the not-assigned message.
            if (livePlan.getEn() != null || livePlan.getEnrollType() != 0) {
                Date now = new Date();
                Date beginDate = DateUtil.stringToDate(livePlan.getBegin());
                Date endDate = DateUtil.stringToDate(livePlan.getEnd());
                // The end and enrollment-end instants are pushed forward by 86,400,000 ms, so "now
                // after end" only becomes true a full day after the parsed end instant.
                if (endDate != null) {
                    endDate.setTime(endDate.getTime() + (24*60*60*1000));
                }

                Date enroll_end = DateUtil.stringToDate(livePlan.getEnroll_end());
                Date enroll_begin = DateUtil.stringToDate(livePlan.getEnroll_begin());
                enroll_end.setTime(enroll_end.getTime() + (24*60*60*1000));


                // Minutes until the begin time, truncated by integer division: 30 min 59 s ahead
                // gives 30 and so 0, 29 min gives -1, and 45 min gives 1. A begin time already
                // past gives a negative value.
                long timeLeft = now.getTime();
                long timeEnroll = beginDate.getTime() - timeLeft;
                timeEnroll = timeEnroll/(1000*60);

                int attendable = timeEnroll < 30 ? -1: (timeEnroll == 30 ? 0:1);

                boolean bBegin = now.after(beginDate);

                // Unlike the type-1 branch, the end date is not null-checked here, so a non-blank
                // end that fails to parse reaches now.after(null).
                String strEnd = livePlan.getEnd();
                strEnd = strEnd.replace(" ", "");
                if (strEnd.length() > 0) {
                    if (now.after(endDate)) {
                        bNoEnd = true;
                    }
                }

                Boolean isLive = false;
                Boolean isWatchingLive = false;
                for (Phase phase : livePlan.getPhases()) {
                    if (phase.getHostable()) {
                        mHostablePhase = phase;
                    }
                    if(phase.getStatus().equalsIgnoreCase("2") && !isLive){
                        isLive = true;
                        isWatchingLive = true;
                        mLivingPhase = phase;
                    }
                    if(phase.getStatus().equalsIgnoreCase("1") && phase.getHostable() ){
                        isWatchingLive = true;
                        mCanHostPhase = phase;
                        break;
                    }
                }

                // Ended with no live phase follows the same recorded-course rules as type 1, and
                // clears the button icons in both outcomes.
                if (bNoEnd && mLivingPhase == null) {
                    if (livePlan.getVodCourse() == null) {
                        setThirdUI("直播已结束", 777);
                        liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                        liveDetailBottomStatusBtn.setCompoundDrawables(null, null, null, null);
                    } else {
                        int courseStatus = livePlan.getVodCourse().getStatus();
                        switch (courseStatus) {
                            case 0:
                                setThirdUI("直播已结束", 777);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                break;
                            case 1:
                                setThirdUI("直播已结束，正在制作录播课程", 777);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                break;
                            case 9:
                                setThirdUI("直播已结束，学习录播课程", 11);
                                break;
                        }
                    }
                    liveDetailBottomStatusBtn.setCompoundDrawables(null, null, null, null);
                } else {
                    // Every other case is treated as enrolled with tag 10 and the same
                    // host-or-watch rules as the type-1 enrolled branch. The status text is then
                    // hidden.
                    setSecondUI("共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加，报名成功", "", 10, "");

                    if (bBegin) {
                        if (mHostablePhase != null) {
                            setForthUI(mHostablePhase);
                        } else {
                            liveDetailBottomStatusBtn.setText("开始观看");
                            statusBtnText = "开始观看";
                            if (isWatchingLive) {
                                liveDetailBottomStatusBtn.setEnabled(true);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._25699F));
                            } else {
                                liveDetailBottomStatusBtn.setEnabled(false);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                            }
                            liveDetailBottomStatusBtn.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        if (mCanHostPhase != null) {
                            setForthUI(mHostablePhase);
                        } else {
                            liveDetailBottomStatusBtn.setEnabled(false);
                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                            liveDetailBottomStatusBtn.setText("距离开始还有" + DateUtil.getDayHourMinuteSinceNow(livePlan.getBegin()));
                        }
                    }

                    if (livePlan.getEnrollType() != 1) {
                        liveDetailBottomStatus.setVisibility(View.GONE);
                    }
                }
            } else {
                setFirstUI("你尚未被分配，请联系负责人");
            }

        }

        // The begin and end pair is formatted by dealTime and prefixed with three spaces for
        // alignment.
        liveDetailBottomTime.setText("   " + StrUtils.dealTime(livePlan.getBegin(), livePlan.getEnd()));

        // Scans every phase for status "2". This differs from the earlier scan, which can stop at
        // a hostable "1" phase before it reaches a later live one.
        boolean playVideo = false;
        for (Phase phase : livePlan.getPhases()) {
            if (phase.getStatus().equalsIgnoreCase("2")) {
                playVideo = true;
                break;
            }
        }
        // Ended with nothing live reapplies the recorded-course labels over whatever the branches
        // above chose. Without a recorded course this step changes nothing.
        if (bNoEnd && !playVideo) {
            if (livePlan.getVodCourse() != null) {
                int courseStatus = livePlan.getVodCourse().getStatus();
                switch (courseStatus) {
                    case 0:
                        setThirdUI("直播已结束", 777);
                        liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                        break;
                    case 1:
                        setThirdUI("直播已结束，正在制作录播课程", 777);
                        liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                        break;
                    case 9:
                        setThirdUI("直播已结束，学习录播课程", 11);
                        break;
                }
            }
        } else if(livePlan.isCreator()){
            int livePlanStatus = livePlan.getLivePlanStatus();
            if(livePlanStatus == 1 ||
                    livePlanStatus == 5 ||
                    livePlanStatus == 6 ||
                    livePlanStatus == 70 ||
                    livePlanStatus == 90 ||
                    livePlanStatus == 99 ||
                    livePlanStatus == 101){
                setSixUI();
            }else{
                if( livePlan.getLivePlanStatus() == 60 ){
                    liveDetailBottomUnenroll.setVisibility(View.GONE);
                    liveDetailBottomTime.setVisibility(View.GONE);
                    liveDetailBottomStatus.setVisibility(View.GONE);
                    liveDetailBottomLayoutRelative.setVisibility(View.VISIBLE);
                    bottomHostableBBg.setVisibility(View.VISIBLE);
                    bottomHostBtn.setVisibility(View.GONE);
                    bottomLiveBtn.setText("直播已结束");
                    bottomLiveBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                }else{
                    setFiveUI();
                }

            }
        }

        // For type 3, every occurrence of 直播 in both button labels becomes 录播. statusBtnText keeps
        // the original text, so the label comparison in case 10 still matches.
        if (livePlan.getEnrollType() == 3) {
            if (liveDetailBottomStatusBtn.getText().toString().contains("直播")) {
                liveDetailBottomStatusBtn.setText(liveDetailBottomStatusBtn.getText().toString().replace("直播","录播"));
            }
            if (bottomLiveBtn.getText().toString().contains("直播")) {
                bottomLiveBtn.setText(bottomLiveBtn.getText().toString().replace("直播","录播"));
            }
        }
    }

    /**
     * Message-only layout: hides the button row, status and time, so no tag-driven action is
     * reachable from it.
     */
    private void setFirstUI(String content){
        liveDetailBottomLayoutRelative.setVisibility(View.GONE);
        liveDetailBottomStatus.setVisibility(View.GONE);
        liveDetailBottomTime.setVisibility(View.GONE);
        liveDetailBottomUnenroll.setVisibility(View.VISIBLE);
        liveDetailBottomUnenroll.setText(content);
    }

    /**
     * Shows the status text and button. It stores the tag that onClick dispatches on and replaces
     * mApplyId with eid, so an empty eid clears any earlier rule id.
     */
    private void setSecondUI(String desc,String btnDisc,int tag,String eid){
        liveDetailBottomUnenroll.setVisibility(View.GONE);
        liveDetailBottomTime.setVisibility(View.VISIBLE);
        liveDetailBottomStatus.setVisibility(View.VISIBLE);
        liveDetailBottomLayoutRelative.setVisibility(View.VISIBLE);
        liveDetailBottomStatus.setText(desc);
        liveDetailBottomStatusBtn.setText(btnDisc);
        liveDetailBottomStatusBtn.setTag(tag);
        mApplyId = eid;
    }

    /**
     * Tag 777 only disables the button and keeps the previous tag. Any other value replaces the
     * tag. The visibility of the button's container is not changed, so what shows depends on the
     * layout applied before.
     */
    private void setThirdUI(String desc,int tag ){
        liveDetailBottomStatus.setVisibility(View.GONE);
        liveDetailBottomStatusBtn.setText(desc);
        if (tag == 777) {
            liveDetailBottomStatusBtn.setEnabled(false);
        }else{
            liveDetailBottomStatusBtn.setTag(tag);
        }
    }

    /**
     * Replaces the single status button with the hostable bar. A phase with status "2" disables
     * the live button only if the asynchronous check says hosting is not possible. Status "9"
     * disables it immediately, and other statuses leave it untouched. Nothing here re-enables the
     * button, which only setFiveUI does.
     */
    private void setForthUI( Phase phase_){
        liveDetailBottomStatus.setVisibility(View.GONE);
        liveDetailBottomStatusBtn.setVisibility(View.GONE);
        bottomHostableBBg.setVisibility(View.VISIBLE);
        if(phase_.getStatus().equalsIgnoreCase("2")){
            checkAndAsnyWYCLoudLiveStatus(phase_, new CanHostCallBack() {
                @Override
                public void isCanHost(boolean isCanHost) {
                    if(!isCanHost){
                        bottomLiveBtn.setEnabled(false);
                        bottomLiveBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                    }
                }
            });
        }else if( phase_.getStatus().equalsIgnoreCase("9") ){
            bottomLiveBtn.setEnabled(false);
            bottomLiveBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
        }


    }

    /**
     * Shows the hostable bar with only the live button, enabled.
     */
    private void setFiveUI(){
        bottomLiveBtn.setEnabled(true);
        bottomHostableBBg.setVisibility(View.VISIBLE);
        bottomHostBtn.setVisibility(View.GONE);
    }

    /**
     * Hides the whole bottom layout, leaving no action on the status button.
     */
    private void setSixUI(){
        liveDetailBottomLayout.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        switch (tag) {
            case 1:{
                selfApply();
                break;
            }

            case 3:{
                Intent intent = new Intent(LiveDetailActivity.this,TrainApplyResultActivity.class);
                intent.putExtra("Intent_TrainApplyResultActivity_status","正在审批");
                intent.putExtra("Intent_TrainApplyResultActivity_train",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail",true);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlan",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlanEid",livePlan.getEid());
                startActivity(intent);
                break;
            }

            case 4: {
                Intent intent = new Intent(LiveDetailActivity.this,TrainApplyResultActivity.class);
                intent.putExtra("Intent_TrainApplyResultActivity_status","报名失败");
                intent.putExtra("Intent_TrainApplyResultActivity_train",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail",true);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlan",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlanEid",livePlan.getEid());
                startActivity(intent);
                break;
            }

            case 5: {
                Intent intent = new Intent(LiveDetailActivity.this,TrainApplyResultActivity.class);
                intent.putExtra("Intent_TrainApplyResultActivity_status","报名成功");
                intent.putExtra("Intent_TrainApplyResultActivity_train",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail",true);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlan",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlanEid",livePlan.getEid());
                startActivity(intent);
                break;
            }

            case 6:{
                // Two fixed choices: position 0 takes the first RuleDirect rule's eid into
                // mApplyId before selfApply(), keeping the old value if none matches. Position 1
                // uses the first broker rule.
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle("请选择报名方式");
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.cobo_simple_list_item);
                adapter.add("自己报名");
                adapter.add("代理报名");
                ListView listView = new ListView(this);
                listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // 8 dp converted to pixels with +0.5 rounding: density 2.75 gives 22.5 and so 22
                // px, density 3 gives 24.5 and so 24 px.
                int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5F);
                listView.setPadding(0, padding, 0, padding);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {//自己报名
                            for (LivePlanRule rule : livePlan.getRules()) {
                                if (rule.getType().contains("RuleDirect")) {
                                    mApplyId = rule.getEid();
                                    break;
                                }
                            }
                            selfApply();
                        } else {
                            selfProxyApply();
                        }
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(listView);
                dialog.show();
                break;
            }

            case 7:{
                selfProxyApply();
                break;
            }

            case 8:{
                // Builds parallel lists of enrollable rules and labels, so a list position indexes
                // the same rule in tmpRules. A rule whose type contains neither marker is listed
                // with the proxy label, and choosing it only closes the dialog.
                final List<LivePlanRule> tmpRules = new ArrayList<>();
                List<String> tmpStr = new ArrayList<>();
                for (LivePlanRule rule : livePlan.getRules()) {
                    if (!rule.getEnrollable()) {
                        continue;
                    }
                    if (rule.getType().contains("RequestRuleDirect")) {
                        tmpStr.add("直接报名， " + rule.getName());
                    } else {
                        tmpStr.add("代理报名， " + rule.getName());
                    }
                    tmpRules.add(rule);
                }
                // a single enrollable rule is applied directly without a chooser
                if (tmpStr.size() == 1) {
                    LivePlanRule rule = tmpRules.get(0);
                    if (rule.getType().contains("RequestRuleDirect")) {
                        selfApply(rule.getEid());
                    } else if (rule.getType().contains("RequestRuleBroker")) {
                        selfProxyApply(rule.getEid());
                    }
                    break;
                }
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle("请选择报名方式");
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.cobo_simple_list_item);
                for (String str : tmpStr) {
                    adapter.add(str);
                }
                ListView listView = new ListView(this);
                listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5F);
                listView.setPadding(0, padding, 0, padding);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        LivePlanRule rule = tmpRules.get(position);
                        if (rule.getType().contains("RequestRuleDirect")) {
                            selfApply(rule.getEid());
                        } else if (rule.getType().contains("RequestRuleBroker")) {
                            selfProxyApply(rule.getEid());
                        }
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(listView);
                dialog.show();
                break;
            }

            case 9:{
                // Lists enrollable broker rules first, then at most one entry for the enrollment
                // status. Positions past the rule list open the result screen with the label minus
                // its suffix. With two broker rules and status 10, positions 0 and 1 open proxy
                // enrollment and position 2 opens the result screen. Statuses other than 42, 99,
                // 10 and 32 add no entry.
                final List<LivePlanRule> tmpRules = new ArrayList<>();
                List<String> tmpStr = new ArrayList<>();
                for (LivePlanRule rule : livePlan.getRules()) {
                    if (rule.getEnrollable()) {
                        if (rule.getType().contains("RequestRuleBroker")) {
                            tmpStr.add("代理报名， " + rule.getName());
                            tmpRules.add(rule);
                        }
                    }
                }
                if (livePlan.getEn() != null) {
                    if (livePlan.getEn().getStatus() == 42 || livePlan.getEn().getStatus() == 99) {
                        tmpStr.add("报名成功，查看详情");
                    } else if (livePlan.getEn().getStatus() == 10) {
                        tmpStr.add("正在审批，查看详情");
                    } else if (livePlan.getEn().getStatus() == 32) {
                        tmpStr.add("报名失败，查看详情");
                    }
                }
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle("请选择操作选项");
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.cobo_simple_list_item);
                final List<String> finalTmpStr = tmpStr;
                for (String str : tmpStr) {
                    adapter.add(str);
                }
                ListView listView = new ListView(this);
                listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5F);
                listView.setPadding(0, padding, 0, padding);
                listView.setDividerHeight(0);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < tmpRules.size()) {
                            LivePlanRule rule = tmpRules.get(position);
                            selfProxyApply(rule.getEid());
                        } else {
                            String str = finalTmpStr.get(position);
                            str = str.replace("，查看详情", "");
                            Intent intent = new Intent(LiveDetailActivity.this, TrainApplyResultActivity.class);
                            intent.putExtra("Intent_TrainApplyResultActivity_status", str);
                            intent.putExtra("Intent_TrainApplyResultActivity_train", livePlan);
                            intent.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail", true);
                            intent.putExtra("Intent_TrainApplyResultActivity_livePlan", livePlan);
                            intent.putExtra("Intent_TrainApplyResultActivity_livePlanEid", livePlan.getEid());
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(listView);
                dialog.show();
                break;
            }

            case 10:{
                // Compares the stored label rather than the button text. A null phase field makes
                // goAction return at once, and a label matching neither literal does nothing.
                if (statusBtnText.equals("开始直播") ) {
                    goAction(mCanHostPhase);
                }
                if( statusBtnText.equals("开始观看") ){
                    goAction(mLivingPhase);
                }
                break;
            }

            case 11: {//学习录播课程
                Intent courseIntent = new Intent(this, CourseDetailActivity.class);
                // Tag 11 is only set inside branches where the recorded course exists with status
                // 9, so the course is non-null here.
                courseIntent.putExtra("Intent_CourseDetailActivity_RosterId", livePlan.getVodCourse().getCourseEid());
                courseIntent.putExtra("Intent_CourseDetailActivity_Type",3);
                startActivity(courseIntent);
                break;
            }

            case 12:{
                Intent intent = new Intent(LiveDetailActivity.this,TrainApplyResultActivity.class);
                intent.putExtra("Intent_TrainApplyResultActivity_status","已取消报名");
                intent.putExtra("Intent_TrainApplyResultActivity_train",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail",true);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlan",livePlan);
                intent.putExtra("Intent_TrainApplyResultActivity_livePlanEid",livePlan.getEid());
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Uses whatever mApplyId holds at the time, which can be "" when the last setSecondUI passed
     * no rule.
     */
    private void selfApply() {
        Intent intent = new Intent(this, TrainApplyActivity.class);
        intent.putExtra("Intent_TrainApplyActivity_eparentId", mApplyId);
        intent.putExtra("Intent_TrainApplyActivity_isFromLiveDetail", true);
        intent.putExtra("Intent_TrainApplyActivity_livePlan",livePlan);
        intent.putExtra("Intent_TrainApplyActivity_livePlanEid",livePlan.getEid());
        startActivity(intent);
    }

    /**
     * Takes the first rule whose type contains the broker marker. Without one, the current
     * mApplyId is sent unchanged.
     */
    private void selfProxyApply() {
        for (LivePlanRule rule : livePlan.getRules()) {
            if (rule.getType().contains("RequestRuleBroker")) {
                mApplyId = rule.getEid();
                break;
            }
        }
        selfProxyApply(mApplyId);
    }

    private void selfApply(String eid) {
        Intent intent = new Intent(this, TrainApplyActivity.class);
        intent.putExtra("Intent_TrainApplyActivity_eparentId", eid);
        intent.putExtra("Intent_TrainApplyActivity_isFromLiveDetail", true);
        intent.putExtra("Intent_TrainApplyActivity_livePlan",livePlan);
        intent.putExtra("Intent_TrainApplyActivity_livePlanEid",livePlan.getEid());
        startActivity(intent);
    }

    /**
     * Passes the whole plan under the liveDetail key, and the rule eid as the parent id for the
     * proxy enrollment screen.
     */
    private void selfProxyApply(String eid) {
        Intent intent = new Intent(this, TrainProxyApplyActivity.class);
        intent.putExtra("Intent_TrainProxyApplyActivity_eparentId", eid);
        intent.putExtra("Intent_TrainProxyApplyActivity_isFromLiveDetail", true);
        intent.putExtra("Intent_TrainProxyApplyActivity_liveDetail",livePlan);
        startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.live_detail_layout;
    }


    /**
     * Called at most once per status check, and only when a remote status arrived, with true when
     * hosting can start.
     */
    public interface CanHostCallBack{
        void isCanHost( boolean isCanHost);
    }
}
