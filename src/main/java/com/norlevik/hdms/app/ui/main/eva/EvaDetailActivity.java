/*
 * Shows one evaluation, identified by the eid intent extra, and lets the user download its
 * questionnaire, start answering it, or open its summed results. onCreate reads the extras and
 * calls initView, which disables the download and start buttons until data arrives. Each onResume
 * calls refreshData, whose callback stores eva, fills the texts and calls setTip. setTip sets the
 * tip and button states from the begin and end dates, the current time and isDownLoad. downloadeva
 * stores the returned CPaper, sets isDownLoad and runs setTip again; starteva then hands that
 * paper to AnswerEvaActivity.
 */
package com.norlevik.hdms.app.ui.main.eva;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.event.CoursePackageDetailRefreshEvent;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TTShowMoreView;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EvaDetailActivity extends BaseTaskActivity {

    /**
     * Extra keys: callers pass the evaluation id, the title shown before loading finishes, and a
     * boolean that marks a launch from a course package.
     */
    public static final String Intent_EvaDetailActivity_eid = "Intent_EvaDetailActivity_eid";
    public static final String Intent_EvaDetailActivity_title = "Intent_EvaDetailActivity_title";
    public static final String Intent_EvaDetailActivity_FromCoursePackage = "Intent_EvaDetailActivity_FromCoursePackage";

    private String eid;
    /**
     * Questionnaire returned by downloadeva; it is put on the AnswerEvaActivity intent only when
     * non-null.
     */
    private CPaper cPaper;
    private Eva eva;
    /**
     * Set to true after a successful download and never reset in this class. Later refreshes
     * therefore keep the download button disabled, and start stays enabled inside the open window.
     */
    private boolean isDownLoad = false;
    private boolean fromCoursePackage = false;

    private ScrollView evaDetailScrollview;
    private TextView tipTextView;
    private TextView mEvaTitleTextView;
    private TextView dateTextView;
    private TextView joinDateTextView;
    private TextView desTextView;
    private TTShowMoreView showMoreView;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle) private RoundTextView startView;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle) private RoundTextView downloadView;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle) private RoundTextView showResultView;

    @Override
    protected int getLayoutResource() {
        return R.layout.eva_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("调查评估");

        // eid is the key for every request here; nothing is fetched until onResume calls
        // refreshData.
        eid = getIntent().getStringExtra(Intent_EvaDetailActivity_eid);
        fromCoursePackage = getIntent().getBooleanExtra(Intent_EvaDetailActivity_FromCoursePackage, false);
        initView();
    }

    @Override
    protected void bindView() {
        // shareView and unAuthorityView are inherited fields and are bound from this layout.
        shareView = (TaskShareView) findViewById(R.id.eva_detail_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.eva_detail_un_authority_bbg);

        evaDetailScrollview = (ScrollView) findViewById(R.id.eva_detail_scrollview);
        tipTextView = (TextView) findViewById(R.id.eva_detail_tip_textview);
        mEvaTitleTextView = (TextView) findViewById(R.id.eva_detail_title_textview);
        dateTextView = (TextView) findViewById(R.id.eva_detail_date_textview);
        joinDateTextView = (TextView) findViewById(R.id.eva_detail_join_date_textview);
        desTextView = (TextView) findViewById(R.id.eva_detail_des_text);
        showMoreView = (TTShowMoreView) findViewById(R.id.eva_detail_show_more_view);
        // The study ids do not match the button order: study2 is start, study1 is download and
        // study3 is the result button.
        startView = (RoundTextView) findViewById(R.id.eva_detail_study2_layout);
        downloadView = (RoundTextView) findViewById(R.id.eva_detail_study1_layout);
        showResultView = (RoundTextView) findViewById(R.id.eva_detail_study3_layout);
        findViewById(R.id.eva_detail_study2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starteva();
            }
        });
        findViewById(R.id.eva_detail_study1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadeva();
            }
        });
        findViewById(R.id.eva_detail_study3_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult();
            }
        });
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(Intent_EvaDetailActivity_title);
        mEvaTitleTextView.setText(title == null ? "" : title);
        // Both buttons start disabled because their handlers dereference eva, which exists only
        // after refreshData succeeds.
        ButtonUtil.setInputButtonState(downloadView, false);
        ButtonUtil.setInputButtonState(startView, false);
        applyTheme();

        favTaskLinktype = "eva";
        super.initView();
    }

    @Override
    protected String getFavTaskEid() {
        return eid;
    }

    @Override
    protected void setNavigationRightViewData() {
        // Runs only from the status-0 branch of refreshData, so eva is non-null here.
        // supportInvalidateOptionsMenu rebuilds the menu so the new favorite state shows.
        favorited = eva.isFavorited();
        supportInvalidateOptionsMenu();
        shareIsEqualOnTwoPlant = true;
        shareSessionImageString = "";
        shareSessionTitle = eva.getName();
        shareSessionDes = eva.getNotice();
        // The share link ends with this evaluation's eid.
        shareSessionLink = "https://app.example/static/ng/index.html#/eva/details;type=eva;eid=" + eva.getEid();
        super.setNavigationRightViewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings the done state up to date after the user returns from
        // answering.
        refreshData();

        // Tells the course package detail screen to refresh its task list when this screen was
        // opened from there.
        if (fromCoursePackage) {
            //课程包任务刷新
            EventBus.getDefault().post(new CoursePackageDetailRefreshEvent());
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().noticeEva(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    showContent();
                    eva = (Eva) result.getObject();
                    // Status 0 fills the page. Status -20 inside a successful result shows the
                    // same no-permission view as the -20 failure below. Any other status leaves
                    // the screen as it was.
                    if (eva.getStatus() == 0) {

                        resetWillFinishSelf();

                        desTextView.setText("评估须知：" + eva.getNotice());
                        // The listener reads eva when tapped, so it always shows the notice from
                        // the most recent load.
                        desTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMoreView.setContent("评估须知", eva.getNotice());

                            }
                        });
                        dateTextView.setText("起止日期："+ DateUtil.parseDate(eva.getBegin(), eva.getEnd(), true));

                        // An empty or null submit time means no submission and shows a dash.
                        // Otherwise every dash becomes a slash, so "a-b-c" shows as "a/b/c".
                        if (TextUtils.isEmpty(eva.getSubmitTimee())) {
                            joinDateTextView.setText("参加调查评估时间：-");
                        }else {
                            joinDateTextView.setText("参加调查评估时间：" + eva.getSubmitTimee().replaceAll("-", "/"));
                        }

                        setTip();
                        setNavigationRightViewData();
                    }else if(eva.getStatus() == -20){
                        showUnAuthorityView(eva.getImageUrl(), eva.getTitle());
                    }

                } else {
                    // -20: 无权限
                    if (result.getStatusCode() == -20) {

                        // A -20 failure may still carry an Eva; without one, no view changes.
                        eva = (Eva) result.getObject();

                        if (eva != null) {
                            showUnAuthorityView(eva.getImageUrl(), eva.getTitle());
                        }
                    } else {
                        // For any other failure, download is disabled and the retry view covers
                        // the scroll view.
                        ButtonUtil.setInputButtonState(downloadView, false);
                        showRetryView(evaDetailScrollview);
                    }
                }

            }

        });
    }
    /**
     * Checks are done in order: not started, then ended, then open. Before the begin date, only
     * download can be enabled, and only while not downloaded. After the end date, both buttons are
     * off. Inside the window, start turns on only after a download, and being done turns both off.
     * Example: open window, not downloaded, not done gives download on, start off, and the "please
     * download first" tip.
     */
    private void setTip()
    {
        ButtonUtil.setInputButtonState(downloadView, !isDownLoad);
        ButtonUtil.setInputButtonState(startView, false);
        Date endTime = DateUtil.stringToDate(eva.getEnd());
        Date startTime = DateUtil.stringToDate(eva.getBegin());
        Date currentTime = new Date();

        if (startTime.after(currentTime)) {
            if (isDownLoad) {
                tipTextView.setText("调查评估没有开始，请稍等......");
            }
            else {

                tipTextView.setText("调查评估没有开始,请先下载试卷");
            }
        }
        else if (endTime.before(currentTime))
        {
            if (eva != null && eva.isDone()) {
                tipTextView.setText("本次调查评估已结束，您已经参加");
            } else {
                tipTextView.setText("本次调查评估已结束，您未参加");
            }
            ButtonUtil.setInputButtonState(downloadView, false);
        }
        else
        {
            if (isDownLoad) {
                ButtonUtil.setInputButtonState(startView, true);
                tipTextView.setText("调查评估已经开始，请参加");
                downloadView.setText("问卷已成功下载");
            }
            else {
                tipTextView.setText("调查评估已经开始，请先下载问卷");
                downloadView.setText("下载问卷");
            }
             // Repeats the start state chosen above, so inside the window start is enabled exactly
             // when isDownLoad is true.
             ButtonUtil.setInputButtonState(startView, isDownLoad);
             // A finished evaluation overrides both buttons and the tip, even after a download.
             if (eva != null && eva.isDone()) {
                 ButtonUtil.setInputButtonState(downloadView, false);
                 ButtonUtil.setInputButtonState(startView, false);
                 tipTextView.setText("您已经参加过本次调查评估");
            }
        }

        // 结果公开且已参加时才可查看结果
        showResultView.setVisibility((eva == null||!eva.isOpen()||!eva.isDone())?View.GONE:View.VISIBLE);
    }

    /**
     * 匿名评估使用评估专用的关闭过滤器
     */
    @Override
    protected String willFinishSelfFilter() {
        // Before eva loads, or when it is not anonymous, the base filter is used.
        if (eva!=null&&eva.isEnableAnonymous())
            return "Finish_ACTION_Intent_filter_eva";
        return super.willFinishSelfFilter();
    }

    /**
     * Reachable only when start is enabled, which needs a completed download. The null check still
     * lets the answer screen open without a paper.
     */
    private void starteva() {
        Intent intent = new Intent(this, AnswerEvaActivity.class);
        intent.putExtra("Intent_AnswerEvaActivity_evaId", eva.getEid());
        intent.putExtra("Intent_AnswerEvaActivity_evaName", eva.getName());
        if (cPaper != null) {
            intent.putExtra("Intent_AnswerEvaActivity_result", cPaper);
        }
        startActivity(intent);
    }

    private void downloadeva() {
        startProgressDialog("下载问卷中", false);
        // If checkNetWork rejects the result, nothing changes and download stays enabled for
        // another try.
        ApiManager.getInstance().answerEva(eva.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (checkNetWork(result)) {
                    cPaper = (CPaper) result.getObject();
                    isDownLoad = true;
                    setTip();
                }

            }
        });
    }

    /**
     * The button for this is visible only when eva is open and already done.
     */
    private void showResult() {
        Intent intent = new Intent(this, EvaResultActivity.class);
        intent.putExtra(EvaResultActivity.Intent_EvaResultActivity_eid, eva.getEid());
        intent.putExtra(EvaResultActivity.Intent_EvaResultActivity_title, eva.getName());
        startActivity(intent);
    }


}
