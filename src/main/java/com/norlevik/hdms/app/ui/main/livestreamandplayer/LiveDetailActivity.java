/*
 * Shows one live plan, reloads it from the server whenever the screen resumes, and turns its
 * enrollment, schedule and phase data into a bottom action bar. The plan id comes from the
 * launching intent in initView. Each successful refreshData fills the header and three tab
 * fragments in setDescInfo, then setBottomViewStatus chooses one of three bar layouts and stores
 * an integer tag on the status button along with the phases to act on. onClick reads that tag and
 * opens enrollment screens, a rule picker, the application result screen or the recorded course,
 * or it starts hosting or watching through goAction. Hosting first asks the server for the remote
 * stream state, and sharing sends a WeChat webpage message.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer;

import android.content.Intent;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LiveGetLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.LiveHostLive;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRule;
import com.norlevik.hdms.app.model.livestreaming.LiveUpdateLiveStatus;
import com.norlevik.hdms.app.model.livestreaming.Phase;
import com.norlevik.hdms.app.ui.main.live.fragment.LiveCommentFragment;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.adapter.FragmentTabAdapter;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment.LiveRelateFragment;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment.LiveStudyFragment;
import com.norlevik.hdms.app.ui.main.livestreaming.liveStreamingActive;
import com.norlevik.hdms.app.ui.main.train.TrainApplyActivity;
import com.norlevik.hdms.app.ui.main.train.TrainApplyResultActivity;
import com.norlevik.hdms.app.ui.main.train.TrainProxyApplyActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.BitmapUtil;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Extends WXEntryActivity, which provides api(...) for the WeChat share calls and the lifecycle
 * hooks overridden below (initView, refreshData, getLayoutResource). goAction is the callback
 * overridden here, and this activity is passed to LiveStudyFragment as its handler.
 */
public class LiveDetailActivity extends WXEntryActivity implements View.OnClickListener,LiveFeedBackCountInterface{

    /**
     * Intent extra key whose value is the live plan id; it is read once in initView and then used
     * for every reload and fragment.
     */
    public static final String Intent_LiveDetail_Eid = "Intent_LiveDetail_Eid";

    static String StreamingText = "开始直播";
    static String PlayerText = "立即观看";

    /**
     * Rebuilt on every successful load. Index 0 is study, 1 is comments and 2 is related, which
     * matches the radio button order and the underline offsets of 0, 1 and 2 tab widths.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    @Bind(R.id.live_detail_name_txt)
    TextView liveDetailNameTxt;
    @Bind(R.id.live_detail_star)
    ActivityScoreWidget liveDetailStar;
    @Bind(R.id.live_detail_score)
    TextView liveDetailScore;
    @Bind(R.id.live_detail_learners)
    TextView liveDetailLearners;

    @Bind(R.id.live_detail_study)
    RadioButton liveDetailStudy;
    @Bind(R.id.live_detail_eva)
    RadioButton liveDetailEva;
    @Bind(R.id.live_detail_relate)
    RadioButton liveDetailRelate;
    @Bind(R.id.live_detail_main_rg)
    RadioGroup mainRg;
    /**
     * The arrow shows whether the description block is expanded; showOrHideDes keeps it in step
     * with that block's visibility.
     */
    @Bind(R.id.live_detail_show_or_hide_des)
    ImageView liveDetailShowOrHideDes;
    @Bind(R.id.live_detail_des)
    TextView liveDetailDes;
    @Bind(R.id.live_detail_cover_img_layout)
    RelativeLayout liveDetailCoverImgLayout;
    /**
     * Underline under the selected tab. Its width is one third of the screen, and it is moved by
     * changing its left margin.
     */
    @Bind(R.id.live_detail_top_line)
    View liveDetailTopLine;
    @Bind(R.id.live_detail_des_layout)
    LinearLayout liveDetailDesLayout;
    @Bind(R.id.live_detail_bottom_layout_relative)
    RelativeLayout liveDetailBottomLayoutRelative;
    @Bind(R.id.live_detail_bottom_layout)
    LinearLayout liveDetailBottomLayout;
    @Bind(R.id.live_detail_bottom_time)
    TextView liveDetailBottomTime;
    @Bind(R.id.live_detail_bottom_unenroll)
    TextView liveDetailBottomUnenroll;
    @Bind(R.id.live_detail_bottom_status)
    TextView liveDetailBottomStatus;
    /**
     * Main bottom button. Its Integer tag picks the branch in onClick, and the tag and text are
     * set by setSecondUI, setThirdUI or setBottomViewStatus directly.
     */
    @Bind(R.id.live_detail_bottom_status_btn)
    RoundTextView liveDetailBottomStatusBtn;
    /**
     * Full-screen share overlay. showShareView makes it visible, and shareReq hides it on cancel
     * or on a tap outside the panel.
     */
    @Bind(R.id.live_detail_share_layout)
    RelativeLayout liveDetailShareLayout;


    /**
     * Only VISIBLE counts as expanded, so an INVISIBLE or GONE block is shown on the next tap. The
     * arrow then points up while expanded and down while collapsed.
     */
    @OnClick(R.id.live_detail_info_layout)
    void showOrHideDes(){
        int visibility = liveDetailDesLayout.getVisibility();
        if (visibility == View.VISIBLE){
            liveDetailDesLayout.setVisibility(View.GONE);
            liveDetailShowOrHideDes.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_arrow_down_black));
        }else{
            liveDetailDesLayout.setVisibility(View.VISIBLE);
            liveDetailShowOrHideDes.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_arrow_up_black));
        }
    }

    @OnClick(R.id.live_detail_bottom_share)
    void showShareView(){
        liveDetailShareLayout.setVisibility(View.VISIBLE);
    }

    @Bind(R.id.live_detail_cover_img)
    ImageView liveDetailCoverImg;



    /**
     * Created once in onCreate; setDescInfo hands it a new fragment list after each load.
     */
    private FragmentTabAdapter tabAdapter;
    /**
     * The same params object as the underline's own, kept so the tab listener can change the
     * margin in place.
     */
    private LinearLayout.LayoutParams linelp;

    private String taskEid;
    /**
     * Null until the first successful fetch. Every method that reads it is reached only after a
     * load, through setDescInfo, setBottomViewStatus or the buttons they enable.
     */
    private LivePlan livePlan;
    /**
     * Replaced on each load with the plan's first phase, or null when the plan has no phases.
     */
    private Phase phase;//直播选中节

    private List<StoreCourseComment> mCommentArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("直播");
        ButterKnife.bind(this);
        // The cover area is sized to 16:9 of the screen width, for example 1080 px wide gives
        // 1080/16*9 = 607.5, truncated to 607 px. The params are changed in place before the first
        // layout pass.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)liveDetailCoverImgLayout.getLayoutParams();
        lp.height = (int) (getResources().getDisplayMetrics().widthPixels/16.0 * 9);

        float width = getResources().getDisplayMetrics().widthPixels;
        linelp = (LinearLayout.LayoutParams) liveDetailTopLine.getLayoutParams();
        // The cast applies to width before the division, so this is integer division, for example
        // 1080 / 3 = 360. The three tab offsets are then 0, 360 and 720.
        linelp.width = (int)width/3;
        linelp.leftMargin = 0;
        liveDetailTopLine.setLayoutParams(linelp);

        applyTheme();

        ThemeUtil.setButtonCheckDrawable(liveDetailStudy,0,0);
        ThemeUtil.setButtonCheckDrawable(liveDetailEva,0,0);
        ThemeUtil.setButtonCheckDrawable(liveDetailRelate,0,0);
        liveDetailTopLine.setBackgroundColor(ThemeUtil.iconColor());



        // The adapter starts empty; the fragments and the radio group reach it only in setDescInfo
        // through update, after the plan is loaded.
        tabAdapter = new FragmentTabAdapter(this);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Moves the underline to the checked tab by multiples of its own width. Ids not
                // listed leave the margin unchanged.
                switch (checkedId) {
                    case R.id.live_detail_study:
                        linelp.leftMargin = 0;

                        break;
                    case R.id.live_detail_eva:
                        linelp.leftMargin = linelp.width;
                        break;
                    case R.id.live_detail_relate:
                        linelp.leftMargin = linelp.width * 2;

                        break;
                    default:
                        break;
                }
                // The params object was changed directly rather than through setLayoutParams, so a
                // new layout must be requested for the move to show.
                liveDetailTopLine.requestLayout();
            }
        });

        // The bottom button is wired here rather than through ButterKnife so that onClick can
        // switch on the tag it carries.
        liveDetailBottomStatusBtn.setOnClickListener(this);

        // Must run after ButterKnife.bind and the adapter setup, because it reads the plan id from
        // the intent that later calls depend on.
        initView();
    }

    /**
     * Android calls onResume right after onRestart, so a return to this screen runs refreshData
     * from both methods.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshData();
    }

    /**
     * Needs livePlan to be loaded; it is called only from the success path of refreshData.
     */
    private void setDescInfo(){
        String des = livePlan.getObjective();
        // An empty or null objective shows a centered placeholder; real text is aligned to the
        // start of the line.
        if (TextUtils.isEmpty(des)){
            liveDetailDes.setText("暂无描述");
            liveDetailDes.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else{
            liveDetailDes.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            liveDetailDes.setText(des);
        }
        liveDetailNameTxt.setText(StrUtils.delHTMLTag(livePlan.getName()));
        // A negative score means no rating: the text is cleared and the stars are set to 0.
        // Otherwise the star widget gets twice the value, for example 4.5 is passed as 9.0.
        if (livePlan.getEvaScore() >= 0){
            liveDetailScore.setText(StrUtils.formatOneDecimal(livePlan.getEvaScore()));
            liveDetailStar.setScore(livePlan.getEvaScore() * 2);
        }else{
            liveDetailScore.setText("");
            liveDetailStar.setScore(0);
        }

        // Counts above 10000 are capped in the text, so 10001 shows "10000+" while exactly 10000
        // shows "10000".
        if (livePlan.getEnrollSize() > 10000){
            liveDetailLearners.setText("10000+");
        }else{
            liveDetailLearners.setText("" + String.valueOf(livePlan.getEnrollSize()));
        }

        // New fragment instances are made on every load, so each refresh replaces the tab contents
        // and selects tab 0 again.
        fragments.clear();
        fragments.add(LiveStudyFragment.newInstance(livePlan,taskEid,this));
        fragments.add(LiveCommentFragment.newInstance(livePlan.getEid()));
        fragments.add(LiveRelateFragment.newInstance(taskEid));

        int checkIndex = 0;

        tabAdapter.update(this, fragments, R.id.live_detail_fl, mainRg, checkIndex);
    }

    @Override
    protected void initView(){
        // If the extra is missing, taskEid is null and that null is passed on to the detail
        // request and the fragments.
        taskEid = getIntent().getStringExtra(Intent_LiveDetail_Eid);

        super.initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.live_detail_layout;
    }

    @Override
    protected void refreshData() {
        // A progress dialog covers the request. The callback dismisses it on success and on
        // failure; a failure leaves the previous plan and UI unchanged.
        super.refreshData();
        startProgressDialog("请稍后...",false);
        ApiManager.getInstance().getLivePlanDetail(taskEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){
                    livePlan = (LivePlan) netResult.getObject();
                    LiveDetailActivity.this.setTitle(livePlan.getName());
                    ImageLoaderUtil.displayImage(StrUtils.getHostImg(livePlan.getCoverImage()),liveDetailCoverImg,R.drawable.live_detail_default);
                    //获取描述信息时，首先选取默认选中的直播节
                    phase = livePlan.getPhases().isEmpty() ? null : livePlan.getPhases().get(0);
                    setDescInfo();
                    // The bottom bar is rebuilt after the header, and this also resets the phases
                    // that the bottom button acts on.
                    setBottomViewStatus();
                }
            }
        });
    }

    /**
     * Chooses host, watch or a toast for one phase. Types 0 and 1 need attendable before a
     * non-host may watch; type 2 only checks that the status is "2". A host whose phase status is
     * "9" gets an ended toast instead of the stream check. Other enroll types do nothing. The
     * phase is dereferenced at once, so it must not be null.
     */
    @Override
    public void goAction(Phase phase){
        if (livePlan.getEnrollType() == 0 || livePlan.getEnrollType() == 1){//必修类直播
            if (phase.getHostable()) {
                if (phase.getStatus().equalsIgnoreCase("9")) {
                    ToastUtil.showShortToast("已结束");
                }else{
                    checkAndAsnyWYCLoudLiveStatus(phase);
                }
            } else {
                if (phase.getAttendable()){
                    if (phase.getStatus().equalsIgnoreCase("2")) {

                        goPlayer(phase);


                    } else {
                        ToastUtil.showShortToast(phase.getStatusLabel());
                    }
                }else{
                    ToastUtil.showShortToast(phase.getStatusLabel());
                }
            }
        }else if (livePlan.getEnrollType() == 2){//选修类直播
            if (phase.getHostable()){

                if (phase.getStatus().equalsIgnoreCase("9")){
                    ToastUtil.showShortToast("已结束");
                }else{
                    checkAndAsnyWYCLoudLiveStatus(phase);
                }
            }else{
                if (phase.getStatus().equalsIgnoreCase("2")) {

                    goPlayer(phase);


                } else {
                    ToastUtil.showShortToast(phase.getStatusLabel());
                }
            }
        }
    }

    /**
     * Checks the remote stream state before acting. Remote "0" with local status not 9 starts
     * hosting, and "1" or "3" with status not 9 opens the player. "-1" or a missing object shows a
     * failure toast, and "2" shows a disabled toast. Any other combination, such as "0" with
     * status 9, does nothing. The callback reads the object without checking isSuccess, so a
     * failed call ends in the null branch.
     */
    private void checkAndAsnyWYCLoudLiveStatus(final Phase phase){
        dismissProgressDialog();
        ApiManager.getInstance().getLiveStatus(phase.getEid(), "true", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                final LiveGetLiveStatus liveStatus = (LiveGetLiveStatus) netResult.getObject();
                //判断直播状态
                if (liveStatus == null || liveStatus.getRemoteStatus() == null) {
                    ToastUtil.showShortToast("直播状态获取失败");
                    return;
                }
                String remoteStatus = liveStatus.getRemoteStatus();
                if (remoteStatus.equalsIgnoreCase("-1")) {//获取失败
                    ToastUtil.showShortToast("直播状态获取失败");
                    return;
                }
                if (remoteStatus.equalsIgnoreCase("0") && liveStatus.getStatus() != 9) {//可以开播
                    goHostLive(phase);
                    return;
                }
                if ((remoteStatus.equalsIgnoreCase("1") || remoteStatus.equalsIgnoreCase("3")) && liveStatus.getStatus() != 9) {//可以观看

                    goPlayer(phase);

                } else if (remoteStatus.equalsIgnoreCase("2")) {
                    ToastUtil.showShortToast("直播禁用状态");
                    return;
                }
            }
        });
    }

    /**
     * Posts the status update to the main thread's Looper, so the request always starts on the
     * main thread no matter which thread calls this.
     */
    private void updateLiveState(final String status, final String eid){
        Looper looper = Looper.getMainLooper();
        Handler musicStartHandler = new Handler(looper);
        musicStartHandler.post(new Runnable() {
            @Override
            public void run() {
                ApiManager.getInstance().updateLiveStatus(eid, status, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        if (netResult.isSuccess()) {
                            LiveUpdateLiveStatus object = (LiveUpdateLiveStatus) netResult.getObject();

                        }
                    }
                });
            }
        });

    }

    /**
     * Passes the phase id and the plan's id, name and description to the player screen; both phase
     * and livePlan must be non-null.
     */
    private void goPlayer(Phase phase) {
        Intent intent = new Intent(LiveDetailActivity.this, LivePlayerActivity.class);
        intent.putExtra("Intent_LivePlayActivity_Eid", phase.getEid());
        intent.putExtra("Intent_LivePlayActivity_livePlanEid",livePlan.getEid());
        intent.putExtra("Intent_LivePlayActivity_livePlanName",livePlan.getName());
        intent.putExtra("Intent_LivePlayActivity_livePlanDes",livePlan.getDes());
        startActivity(intent);
    }

    /**
     * A null phase is sent as an empty id rather than causing a failure here. On success with a
     * non-null result, the push URL, account id, token, chatroom id and stream id go to the
     * streaming screen. Success with a null object does nothing, and a failure shows a network
     * error toast.
     */
    private void goHostLive(Phase phase) {
        startProgressDialog("", true);
        String phaseEid ;
        if (phase == null){
            phaseEid = "";
        }else{
            phaseEid = phase.getEid();
        }
        ApiManager.getInstance().getHostLive(phaseEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){
                    LiveHostLive hostLive = (LiveHostLive) netResult.getObject();
                    if (hostLive != null) {

                        Intent intent = new Intent(LiveDetailActivity.this, liveStreamingActive.class);
                        intent.putExtra("Intent_LiveStreamingActive_StreamUrl",hostLive.getPushUrl());
                        intent.putExtra("Intent_LiveStreamingActive_Accid",hostLive.getAccid());
                        intent.putExtra("Intent_LiveStreamingActive_Token",hostLive.getToken());
                        intent.putExtra("Intent_LiveStreamingActive_ChatroomId",hostLive.getChatroomId());
                        intent.putExtra("Intent_LiveStreamingActive_StreamEid",hostLive.getEid());
                        LiveDetailActivity.this.startActivity(intent);
                    }
                }else{
                    ToastUtil.showNetErrorShortToast();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from an enrollment or player
        // screen shows fresh enrollment status.
        refreshData();//刷新
    }


    /**
     * The phases that bottom button tag 10 acts on: the first phase with status "2" for watching,
     * and the first hostable phase with status "1" for hosting.
     */
    private Phase mLivingPhase;
    private Phase mCanHostPhase;

    /**
     * Builds the bottom bar. Type 1 plans go through rule checks, enrollment windows and the
     * user's enrollment record; types 0 and 2 skip the rules, but type 0 needs an enrollment
     * record. Every path ends by setting the time text.
     */
    private void setBottomViewStatus(){
        mLivingPhase = null;
        mCanHostPhase = null;
        //首先处理预报名情况
        if (livePlan.getEnrollType() == 1){
            boolean hasRule = false;//是否设置报名规则
            boolean canEnroll = false;//是否可以报名
            boolean hasLivingPhase = false;//是否有直播中节
            boolean canHost = false;//直播人是否可开播
            Date now = new Date();
            Date beginDate = DateUtil.stringToDate(livePlan.getBegin());//开始时间
            Date endDate = DateUtil.stringToDate(livePlan.getEnd());//结束时间
            Date enrollEndDate = DateUtil.stringToDate(livePlan.getEnroll_end());//报名截止
            Date enrollBeginDate = DateUtil.stringToDate(livePlan.getEnroll_begin());//报名开始时间
            // Minutes until the start, truncated toward zero: 30 min 59 s gives 30, which counts
            // as within 30 minutes, while 31 min gives 31. A start already in the past gives a
            // negative value, which also counts.
            long minus = (beginDate.getTime() - now.getTime()) / 60000L;
            boolean willBeginAfter30Mins = minus <= 30;//是否在30分钟之内
            boolean hasStartLive = now.after(beginDate);
            boolean hasEndLive = now.after(endDate);
            boolean hasStartEnroll = now.after(enrollBeginDate);
            boolean hasEndEnroll = now.after(enrollEndDate);

            //判断是否设置了规则
            if (livePlan.getRules().size() > 0){
                hasRule = true;
                //判断 当前报名规则，能否报名
                for (LivePlanRule rule : livePlan.getRules()){

                    if (rule.getType().contains("RequestRuleBroker")){
                        if (rule.getEnrollable()){

                        }
                    }if (rule.getEnrollable()){
                        canEnroll = true;
                    }
                }
            }
            // The living phase is the first phase with status "2". Scanning stops at the first
            // hostable phase with status "1", so a living phase listed after it is not found.
            // mLivingPhase and mCanHostPhase are fields and are cleared at the start of each
            // rebuild.
            Boolean findFirstAttent = false;
            //当前正在播放的节
            for(Phase fPhase : livePlan.getPhases()){
                if (fPhase.getStatus().equalsIgnoreCase("2")){//直播中
                    if (!findFirstAttent){
                        hasLivingPhase = true;
                        mLivingPhase = fPhase;
                        findFirstAttent = true;
                    }
                }
                if (fPhase.getStatus().equalsIgnoreCase("1")){//待直播
                    if (fPhase.getHostable()){//当前用户可以开播
                        canHost = true;
                        hasLivingPhase = true;
                        mCanHostPhase = fPhase;
                        break;
                    }
                }
            }
            //先判断有没有设置报名规则
            if (!hasRule) {
                setFirstUI("未设置报名规则，请联系报名负责人。");
            }else{
                //判断当前报名用户是否符合报名报名规则
                if (canEnroll){

                    // A closed plan where the user has no enrollment record is treated as not
                    // eligible, even if a rule is enrollable.
                    if (!livePlan.getIsOpen() && livePlan.getEn() == null) {
                        setFirstUI("当前用户不符合报名条件。");

                    } else {
                        if (hasStartEnroll) {//报名已开始
                            // Enrollment continues while the live period has not ended, or while
                            // some phase is still live after the end time.
                            if (!hasEndLive || mLivingPhase != null) {//直播未结束或有直播中节
                                // After the enrollment deadline only users who already have a
                                // record get past this point; others see the closed message below.
                                if (!hasEndEnroll || livePlan.getEn() != null) {//报名未结束 或者 报名结束且报名表存在
                                    if (livePlan.getEn() == null) {//报名未结束 且 没有报名表

                                        // With several rules the count of enrollable ones picks
                                        // the label. Both labels use tag 8, which in onClick
                                        // applies directly when only one rule is enrollable and
                                        // otherwise shows a picker. The ineligible case uses tag
                                        // 0, which onClick ignores.
                                        if (livePlan.getRules().size() > 1){//多个报名规则
                                            Boolean fCanEnroll = false;

                                            int canEnrollCount = 0;

                                            for(LivePlanRule rule : livePlan.getRules()){
                                                if (rule.getEnrollable()){
                                                    fCanEnroll = true;
                                                    canEnrollCount ++;
                                                }
                                            }
                                            if (fCanEnroll){
                                                //设置按钮
                                                if (canEnrollCount == 1){
                                                    setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "我要报名", 8,"");
                                                }else{
                                                    setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "选择报名方式", 8,"");
                                                }
                                            }else{
                                                setSecondUI("当前用户不符合报名条件", "", 0,"");
                                            }
                                        }else if (livePlan.getRules().size() == 0){//未设置报名规则
                                            setFirstUI("未设置报名规则，请联系直播负责人。");
                                        }else{//单个报名规则
                                            LivePlanRule rule = livePlan.getRules().get(0);
                                            if (!rule.getEnrollable()){
                                                setFirstUI("当前用户不符合报名条件");
                                            }else{
                                                if (rule.getType().contains("RuleDirect")){
                                                    //直接报名
                                                    setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "我要报名", 1,rule.getEid());
                                                }else{
                                                    setSecondUI("已" + String.valueOf(livePlan.getEnrollSize()) + "人报名", "代理报名", 7,rule.getEid());
                                                }
                                            }
                                        }
                                    } else {
                                        // Status 10 is under review and 32 is failed. When several
                                        // rules exist and an enrollable broker rule is among them,
                                        // tag 9 opens a menu that offers proxy enrollment as well
                                        // as the result. Otherwise tags 3 and 4 go straight to the
                                        // result screen.
                                        if (livePlan.getEn() != null && livePlan.getEn().getStatus() == 10) {//正在审批
                                            Boolean tag1 = false;
                                            if (livePlan.getRules().size() > 1) {
                                                for (LivePlanRule rule : livePlan.getRules()) {
                                                    if (rule.getType().contains("RequestRuleBroker")) {
                                                        if (rule.getEnrollable()) {
                                                            tag1 = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            if (tag1) {
                                                setSecondUI("正在审批，共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加", "查看更多", 9,"");
                                            } else {
                                                setSecondUI("正在审批，共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加", "查看详情", 3,"");
                                            }
                                        } else if (livePlan.getEn() != null && livePlan.getEn().getStatus() == 32) {// 报名失败
                                            Boolean tag1 = false;
                                            if (livePlan.getRules().size() > 1) {
                                                for (LivePlanRule rule : livePlan.getRules()) {
                                                    if (rule.getType().contains("RequestRuleBroker")) {
                                                        if (rule.getEnrollable()) {
                                                            tag1 = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            if (tag1) {
                                                setSecondUI("报名失败", "查看更多", 9,"");
                                            } else {
                                                setSecondUI("报名失败", "查看详情", 4,"");
                                            }
                                        } else if (livePlan.getEn() != null && (livePlan.getEn().getStatus() == 42 || livePlan.getEn().getStatus() == 99)) {// 审批成功或整改成功
                                            // Tag 10 is set with empty text, and the text is
                                            // replaced just below. statusBtnText records that
                                            // label because onClick uses it to choose between the
                                            // hosting phase and the live phase.
                                            setSecondUI("共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加，报名成功", "", 10,"");
                                            if (hasStartLive) {
                                                if (canHost) {
                                                    //开始直播
                                                    liveDetailBottomStatusBtn.setText("开始直播");
                                                    statusBtnText = "开始直播";
                                                } else {
                                                    //开始观看
                                                    liveDetailBottomStatusBtn.setText("开始观看");
                                                    statusBtnText = "开始观看";
                                                }
                                                // hasLivingPhase is also set when a hostable waiting
                                                // phase exists, so a host can start even when
                                                // nothing is live yet.
                                                if (hasLivingPhase) {
                                                    liveDetailBottomStatusBtn.setEnabled(true);
                                                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._25699F));
                                                } else {
                                                    liveDetailBottomStatusBtn.setEnabled(false);
                                                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                                }
                                            } else {
                                                // Before the start time only a host with a waiting
                                                // phase, within 30 minutes, gets an enabled start
                                                // button; everyone else sees a disabled countdown.
                                                if (mCanHostPhase != null && willBeginAfter30Mins) {
                                                    //开始直播
                                                    liveDetailBottomStatusBtn.setText("开始直播");
                                                    statusBtnText = "开始直播";
                                                    liveDetailBottomStatusBtn.setEnabled(true);
                                                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._25699F));
                                                } else {
                                                    //未到直播时间
                                                    liveDetailBottomStatusBtn.setEnabled(false);
                                                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                                    liveDetailBottomStatusBtn.setText("距离开始还有" + DateUtil.getDayHourMinuteSinceNow(livePlan.getBegin()));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    //报名已结束
                                    setFirstUI("报名已于" + livePlan.getEnroll_end().replaceAll("-", "/") + "结束");
                                }
                            } else {
                                // After the live ends, the recorded course status decides the bar:
                                // 0 or no course means ended, 1 means being produced, both
                                // disabled through tag 777, and 9 uses tag 11 to open the course.
                                // Other statuses leave the bar as it was.
                                if (livePlan.getVodCourse() == null) {
                                    setThirdUI("直播已结束", 777);
                                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                }else{

                                    switch (livePlan.getVodCourse().getStatus()){
                                        case 0:
                                            //未制作
                                            setThirdUI("直播已结束", 777);
                                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                            break;
                                        case 1:
                                            //制作中
                                            setThirdUI("直播已结束，正在制作录播课程", 777);
                                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                            break;
                                        case 9:
                                            //学习
                                            setThirdUI("直播已结束，学习录播课程", 11);
                                            break;
                                    }
                                }
                            }
                        } else {
                            setFirstUI("报名将于" + livePlan.getEnroll_begin().replace("-", "/") + "开始");
                        }
                    }
                }else{
                    setFirstUI("当前用户不符合报名条件。");
                }
            }
            liveDetailBottomStatusBtn.setCompoundDrawables(null,null,null,null);
        }else if (livePlan.getEnrollType() == 0 || livePlan.getEnrollType() == 2){
            // A compulsory plan without an enrollment record only shows the not-assigned message,
            // and no schedule checks follow.
            if (livePlan.getEn() == null && livePlan.getEnrollType() == 0){//必修类，且未分配 不显示底部的直播信息
                setFirstUI("你尚未被分配，请联系负责人");
            }else{
                //是否有直播中节
                boolean hasLivingPhase = false;
                boolean canHost = false;//直播人是否可开播
                Date now = new Date();
                Date beginDate = DateUtil.stringToDate(livePlan.getBegin());//开始时间
                Date endDate = DateUtil.stringToDate(livePlan.getEnd());//结束时间
                // The parsed end is pushed one day (86,400,000 ms) later, so hasEndLive becomes
                // true only a full day after the stated end. A null end date never counts as
                // ended.
                if (endDate != null) {
                    endDate.setTime(endDate.getTime() + 1000 * 60 * 60 * 24);
                }
                Date enrollEndDate = DateUtil.stringToDate(livePlan.getEnroll_end());//报名截止
                Date enrollBeginDate = DateUtil.stringToDate(livePlan.getEnroll_begin());//报名开始时间
                enrollEndDate.setTime(enrollEndDate.getTime() + 1000 * 60 * 60 * 24);
                // Same 30-minute test as in the type 1 branch, computed from milliseconds: a
                // distance of 1,859,000 ms gives 30 minutes, which counts.
                long nowTime = now.getTime();
                long beginTime = beginDate.getTime();
                long distance = beginTime - nowTime;
                long min = 1000 * 60;
                long minDis = distance / min;
                boolean willBeginAfter30Mins = minDis <= 30;//是否在30分钟之内
                boolean hasStartLive = now.after(beginDate);
                boolean hasEndLive = endDate != null && now.after(endDate);
                Boolean findFirstAttent = false;
                // Same phase scan as in the type 1 branch, filling mLivingPhase and mCanHostPhase
                // for the bottom button.
                for(Phase fPhase : livePlan.getPhases()){
                    if (fPhase.getStatus().equalsIgnoreCase("2")){//直播中
                        if (!findFirstAttent){
                            hasLivingPhase = true;
                            mLivingPhase = fPhase;
                            findFirstAttent = true;
                        }
                    }
                    if (fPhase.getStatus().equalsIgnoreCase("1")){//待直播
                        if (fPhase.getHostable()){//当前用户可以开播
                            canHost = true;
                            hasLivingPhase = true;
                            mCanHostPhase = fPhase;
                            break;
                        }
                    }
                }
                    // Types 0 and 2 need no enrollment step, so the bar goes straight to the start
                    // or watch state or to the countdown.
                    if (!hasEndLive || mLivingPhase != null) {
                        setSecondUI("共有" + String.valueOf(livePlan.getEnrollSize()) + "人参加，报名成功", "", 10,"");
                        if (hasStartLive) {
                            if (canHost) {
                                //开始直播
                                liveDetailBottomStatusBtn.setText("开始直播");
                                statusBtnText = "开始直播";
                            } else {
                                //开始观看
                                liveDetailBottomStatusBtn.setText("开始观看");
                                statusBtnText = "开始观看";
                            }
                            if (hasLivingPhase) {
                                liveDetailBottomStatusBtn.setEnabled(true);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._25699F));
                            } else {
                                liveDetailBottomStatusBtn.setEnabled(false);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                            }
                            liveDetailBottomStatusBtn.setCompoundDrawables(null,null,null,null);
                        } else {
                            if (mCanHostPhase != null && willBeginAfter30Mins) {
                                //开始直播
                                liveDetailBottomStatusBtn.setText("开始直播");
                                statusBtnText = "开始直播";
                                liveDetailBottomStatusBtn.setEnabled(true);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._25699F));
                                liveDetailBottomStatusBtn.setCompoundDrawables(null,null,null,null);
                            } else {
                                //未到直播时间
                                liveDetailBottomStatusBtn.setEnabled(false);
                                liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                liveDetailBottomStatusBtn.setText("距离开始还有" + DateUtil.getDayHourMinuteSinceNow(livePlan.getBegin()));
                            }
                        }
                        //必修课 不显示直播状态
                        if (livePlan.getEnrollType() != 1){
                            liveDetailBottomStatus.setVisibility(View.GONE);
                        }
                    } else {
                        //直播结束，课程或文件也没有制作
                        if (livePlan.getVodCourse() == null) {
                            setThirdUI("直播已结束", 777);
                            liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                            liveDetailBottomStatusBtn.setCompoundDrawables(null,null,null,null);
                        }else{
                            //查看是否已制作课程文件
                            switch (livePlan.getVodCourse().getStatus()){
                                case 0:
                                    //未制作
                                    setThirdUI("直播已结束", 777);
                                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                    break;
                                case 1:
                                    //制作中
                                    setThirdUI("直播已结束，正在制作录播课程", 777);
                                    liveDetailBottomStatusBtn.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                                    break;
                                case 9:
                                    //学习
                                    setThirdUI("直播已结束，学习录播课程", 11);
                                    break;
                            }
                        }
                        liveDetailBottomStatusBtn.setCompoundDrawables(null,null,null,null);
                    }
            }
        }

        // Set on every path, including the message-only layout where setFirstUI has hidden this
        // view.
        liveDetailBottomTime.setText("   " + StrUtils.dealTime(livePlan.getBegin(), livePlan.getEnd()));
    }

    /**
     * Message-only layout: the button area, status and time are hidden. The button's tag is left
     * as it was, but the hidden button cannot be tapped.
     */
    private void setFirstUI(String desc){
        liveDetailBottomLayoutRelative.setVisibility(View.GONE);
        liveDetailBottomStatus.setVisibility(View.GONE);
        liveDetailBottomTime.setVisibility(View.GONE);
        liveDetailBottomUnenroll.setVisibility(View.VISIBLE);
        liveDetailBottomUnenroll.setText(desc);
    }

    /**
     * Shows the full bar and always overwrites mApplyId, using an empty string when the case has
     * no rule id.
     */
    private void setSecondUI(String status,String actionText,int tag,String applyId){
        liveDetailBottomUnenroll.setVisibility(View.GONE);
        liveDetailBottomTime.setVisibility(View.VISIBLE);
        liveDetailBottomStatus.setVisibility(View.VISIBLE);
        liveDetailBottomLayoutRelative.setVisibility(View.VISIBLE);

        liveDetailBottomStatus.setText(status);
        liveDetailBottomStatusBtn.setText(actionText);
        liveDetailBottomStatusBtn.setTag(tag);
        mApplyId = applyId;
    }

    /**
     * Tag 777 only disables the button and keeps the old tag. Any other tag is stored, and the
     * enabled state stays as it was.
     */
    private void setThirdUI(String actionText,int tag){
        liveDetailBottomStatus.setVisibility(View.GONE);

        liveDetailBottomStatusBtn.setText(actionText);
        if (tag == 777){
            liveDetailBottomStatusBtn.setEnabled(false);
        }else{
            liveDetailBottomStatusBtn.setTag(tag);
        }
    }

    @Override
    public void onClick(View v) {
        //直接报名：1 正在审批中：3 审批失败：4 审批成功:5 6同时设置两种报名方式 7仅设置一种代理报名 8选择报名方式
        //9 多规则时，查看更多 10开始直播按钮或者开始观看
        //11 跳转到课程详情观看
        int tag = (int) v.getTag();

        switch (tag){
            case 1:
                //我要报名
                //需要自己填写表单的，跳转到信息填写页面
                selfApply();
                break;
            // Cases 3, 4 and 5 open the same result screen and differ only in the status label
            // they send.
            case 3:
                Intent intent1 = new Intent(LiveDetailActivity.this,TrainApplyResultActivity.class);
                intent1.putExtra("Intent_TrainApplyResultActivity_status","正在审批");
                intent1.putExtra("Intent_TrainApplyResultActivity_train",livePlan);
                //添加直播详情页的标识
                intent1.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail",true);
                intent1.putExtra("Intent_TrainApplyResultActivity_livePlan",livePlan);
                intent1.putExtra("Intent_TrainApplyResultActivity_livePlanEid",livePlan.getEid());
                startActivity(intent1);
                break;
            case 4:
                Intent intent2 = new Intent(LiveDetailActivity.this,TrainApplyResultActivity.class);
                intent2.putExtra("Intent_TrainApplyResultActivity_status","报名失败");
                intent2.putExtra("Intent_TrainApplyResultActivity_train",livePlan);
                intent2.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail",true);
                intent2.putExtra("Intent_TrainApplyResultActivity_livePlan",livePlan);
                intent2.putExtra("Intent_TrainApplyResultActivity_livePlanEid",livePlan.getEid());
                startActivity(intent2);
                break;
            case 5:

                Intent intent3 = new Intent(LiveDetailActivity.this,TrainApplyResultActivity.class);
                intent3.putExtra("Intent_TrainApplyResultActivity_status","报名成功");
                intent3.putExtra("Intent_TrainApplyResultActivity_train",livePlan);
                intent3.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail",true);
                intent3.putExtra("Intent_TrainApplyResultActivity_livePlan",livePlan);
                intent3.putExtra("Intent_TrainApplyResultActivity_livePlanEid",livePlan.getEid());
                startActivity(intent3);
                break;
            // Offers self or proxy enrollment. Self uses the first rule whose type contains
            // "RuleDirect"; if there is none, mApplyId keeps its previous value.
            case 6:
                //同时设置两种报名方式,选择报名方式
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle("请选择报名方式");
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LiveDetailActivity.this,R.layout.cobo_simple_list_item);
                arrayAdapter.add("自己报名");
                arrayAdapter.add("代理报名");
                ListView listView = new ListView(LiveDetailActivity.this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(lp);
                float scale = getResources().getDisplayMetrics().density;
                // Converts 8 dp to pixels with rounding: at density 2.0 this is 8*2+0.5 = 16.5,
                // which becomes 16 px.
                int dpAsPixels = (int) (8 * scale + 0.5f);
                listView.setPadding(0, dpAsPixels, 0, dpAsPixels);
                listView.setDividerHeight(0);
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            for (LivePlanRule rule : livePlan.getRules()) {
                                if (rule.getType().contains("RuleDirect")) {
                                    mApplyId = rule.getEid();
                                    break;
                                }
                            }
                            selfApply();
                            dialog.dismiss();
                        } else {
                            selfProxyApply();
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setContentView(listView);
                dialog.show();
                break;
            case 7:
                //自己代理报名,取规则中的id参数
                selfProxyApply();
                break;
            // tmpRules and rules are filled together, so a list position maps to the same rule.
            // Enrollable types other than RequestRuleDirect are labeled as proxy.
            case 8: {
                //只有一个可报名规则时直接报名，否则选择报名方式
                final List<LivePlanRule> tmpRules = new ArrayList<>();
                List<String> rules = new ArrayList<>();
                for (LivePlanRule rule : livePlan.getRules()) {
                    if (rule.getEnrollable()) {
                        if (rule.getType().contains("RequestRuleDirect")) {
                            rules.add("直接报名， " + rule.getName());
                            tmpRules.add(rule);
                        } else {
                            rules.add("代理报名， " + rule.getName());
                            tmpRules.add(rule);
                        }
                    }
                }
                // A single enrollable rule is applied without a dialog. A type that contains
                // neither RequestRuleDirect nor RequestRuleBroker does nothing.
                if (rules.size() == 1) {
                    LivePlanRule rule = tmpRules.get(0);
                    if (rule.getType().contains("RequestRuleDirect")) {
                        selfApply(rule.getEid());
                    } else if (rule.getType().contains("RequestRuleBroker")) {
                        selfProxyApply(rule.getEid());
                    }
                    break;
                }

                final MaterialDialog dialog3 = new MaterialDialog(this);
                dialog3.setTitle("请选择报名方式");
                dialog3.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.dismiss();
                    }
                });
                ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(this, R.layout.cobo_simple_list_item);
                for (String str : rules) {
                    arrayAdapter3.add(str);
                }
                ListView listView3 = new ListView(this);
                ViewGroup.LayoutParams lp3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listView3.setLayoutParams(lp3);
                float scale3 = getResources().getDisplayMetrics().density;
                int dpAsPixels3 = (int) (8 * scale3 + 0.5f);
                listView3.setPadding(0, dpAsPixels3, 0, dpAsPixels3);
                listView3.setDividerHeight(0);
                listView3.setAdapter(arrayAdapter3);
                listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        LivePlanRule rule = tmpRules.get(position);
                        if (rule.getType().contains("RequestRuleDirect")) {
                            selfApply(rule.getEid());
                        } else if (rule.getType().contains("RequestRuleBroker")) {
                            selfProxyApply(rule.getEid());
                        }
                        dialog3.dismiss();
                    }
                });
                dialog3.setContentView(listView3);
                dialog3.show();
                break;
            }
            // Lists the enrollable broker rules first, then at most one entry for the current
            // enrollment status. Statuses 42 and 99 count as success, 10 as under review and 32 as
            // failed; any other status adds no entry.
            case 9:
                //多规则时查看更多：可用的代理报名规则及当前报名状态
                final List<LivePlanRule> tmpRules = new ArrayList<>();
                final List<String> rules = new ArrayList<>();
                for (LivePlanRule rule : livePlan.getRules()) {
                    if (rule.getEnrollable() && rule.getType().contains("RequestRuleBroker")) {
                        rules.add("代理报名， " + rule.getName());
                        tmpRules.add(rule);
                    }
                }
                if (livePlan.getEn() != null) {
                    if (livePlan.getEn().getStatus() == 42 || livePlan.getEn().getStatus() == 99) {
                        //审批成功
                        rules.add("报名成功，查看详情");
                    } else if (livePlan.getEn().getStatus() == 10) {
                        //正在审批
                        rules.add("正在审批，查看详情");
                    } else if (livePlan.getEn().getStatus() == 32) {
                        //审批失败
                        rules.add("报名失败，查看详情");
                    }
                }

                final MaterialDialog dialog2 = new MaterialDialog(this);
                dialog2.setTitle("请选择操作选项");
                dialog2.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, R.layout.cobo_simple_list_item);
                for (String str : rules) {
                    arrayAdapter2.add(str);
                }
                ListView listView2 = new ListView(this);
                ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listView2.setLayoutParams(lp2);
                float scale2 = getResources().getDisplayMetrics().density;
                int dpAsPixels2 = (int) (8 * scale2 + 0.5f);
                listView2.setPadding(0, dpAsPixels2, 0, dpAsPixels2);
                listView2.setDividerHeight(0);
                listView2.setAdapter(arrayAdapter2);
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions below the rule count are proxy rules. The one entry after them
                        // is the status, and its label loses the "，查看详情" suffix, so "报名成功，查看详情" is
                        // sent as "报名成功".
                        if (position < tmpRules.size()) {
                            LivePlanRule rule = tmpRules.get(position);
                            selfProxyApply(rule.getEid());
                        } else {
                            String ruleTitle = rules.get(position).replace("，查看详情", "");
                            Intent intent = new Intent(LiveDetailActivity.this, TrainApplyResultActivity.class);
                            intent.putExtra("Intent_TrainApplyResultActivity_status", ruleTitle);
                            intent.putExtra("Intent_TrainApplyResultActivity_train", livePlan);
                            intent.putExtra("Intent_TrainApplyResultActivity_isFromLiveDetail", true);
                            intent.putExtra("Intent_TrainApplyResultActivity_livePlan", livePlan);
                            intent.putExtra("Intent_TrainApplyResultActivity_livePlanEid", livePlan.getEid());
                            startActivity(intent);
                        }
                        dialog2.dismiss();
                    }
                });
                dialog2.setContentView(listView2);
                dialog2.show();

                break;
            case 10:
                // The label saved by setBottomViewStatus picks the phase: the hosting phase for a
                // start label, the live phase for a watch label. goAction needs that phase to be
                // non-null.
                if (statusBtnText.equals("开始直播")){
                    goAction(mCanHostPhase);
                }else if (statusBtnText.equals("开始观看")){
                    goAction(mLivingPhase);
                }

                break;
            case 11:
                // Opens the recorded course built from this live plan with type 3; this is reached
                // only through tag 11, which is set when the course status is 9.
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("Intent_CourseDetailActivity_RosterId", livePlan.getVodCourse().getCourseEid());
                intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Uses the rule id left in mApplyId by setSecondUI or the tag 6 dialog.
     */
    private void selfApply(){
        //自己报名
        Intent intent = new Intent(LiveDetailActivity.this,TrainApplyActivity.class);
        intent.putExtra("Intent_TrainApplyActivity_eparentId",mApplyId);
        intent.putExtra("Intent_TrainApplyActivity_isFromLiveDetail",true);
        intent.putExtra("Intent_TrainApplyActivity_livePlan",livePlan);
        intent.putExtra("Intent_TrainApplyActivity_livePlanEid",livePlan.getEid());
        startActivity(intent);
    }

    /**
     * Stores the first rule whose type contains "RequestRuleBroker" in mApplyId. If none exists,
     * the previous mApplyId is sent.
     */
    private void selfProxyApply(){
        for (LivePlanRule rule : livePlan.getRules()){
            if (rule.getType().contains("RequestRuleBroker")){
                mApplyId = rule.getEid();
                break;
            }
        }
        selfProxyApply(mApplyId);
    }

    private void selfApply(String ruleId){
        //自己报名
        Intent intent = new Intent(LiveDetailActivity.this,TrainApplyActivity.class);
        intent.putExtra("Intent_TrainApplyActivity_eparentId",ruleId);
        intent.putExtra("Intent_TrainApplyActivity_isFromLiveDetail",true);
        intent.putExtra("Intent_TrainApplyActivity_livePlan",livePlan);
        intent.putExtra("Intent_TrainApplyActivity_livePlanEid",livePlan.getEid());
        startActivity(intent);
    }


    /**
     * The proxy screen gets the plan under its own extra key, and unlike selfApply it is not given
     * the plan id separately.
     */
    private void selfProxyApply(String ruleId){
        //代理规则
        Intent intent = new Intent(LiveDetailActivity.this, TrainProxyApplyActivity.class);
        intent.putExtra("Intent_TrainProxyApplyActivity_eparentId",ruleId);
        intent.putExtra("Intent_TrainProxyApplyActivity_isFromLiveDetail", true);
        intent.putExtra("Intent_TrainProxyApplyActivity_liveDetail",livePlan);
        startActivity(intent);
    }

    /**
     * The label last put on the status button by setBottomViewStatus; case 10 of onClick compares
     * against it.
     */
    private String statusBtnText = "";

    /**
     * Rule id for self or proxy enrollment, replaced by setSecondUI on each rebuild and by the tag
     * 6 and proxy paths.
     */
    private String mApplyId = "";

    @OnClick({R.id.live_detail_share_content_layout,R.id.live_detail_share_wechat_tv,R.id.live_detail_share_friend_tv,R.id.live_detail_share_cancel_tv,R.id.live_detail_share_layout})
    public void shareReq(View view) {
        // The content panel's id matches no case, so taps inside the panel do nothing, while
        // cancel and the background close the overlay.
        switch (view.getId()) {
            case R.id.live_detail_share_wechat_tv:
                // 分享到微信好友
                api(this).sendReq(req(false));

                break;
            case R.id.live_detail_share_friend_tv:
                // 分享到微信朋友圈
                api(this).sendReq(req(true));

                break;
            case R.id.live_detail_share_cancel_tv:
            case R.id.live_detail_share_layout:
                liveDetailShareLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a webpage share for the current plan: a share-page link ending in the plan id, the
     * plan name and description, and the app icon as thumbnail. A random number from 0 to 99 in
     * the query usually makes repeated share links differ.
     */
    private SendMessageToWX.Req req(boolean isTimeline) {
        WXWebpageObject obj = new WXWebpageObject();
        int random = new Random().nextInt(100);
        obj.webpageUrl = "https://share.example/m/index.jsp?v="+String.valueOf(random)+"#/home/liveplan/"+livePlan.getEid();

        WXMediaMessage msg = new WXMediaMessage(obj);
        msg.title = livePlan.getName();
        msg.description = livePlan.getDes();
        msg.setThumbImage(BitmapUtil.convertDrawableToBitmap(getResources().getDrawable(R.drawable.icon)));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The flag alone picks the WeChat scene, timeline for true and chat session for false; the
        // message is the same in both cases.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }



}
