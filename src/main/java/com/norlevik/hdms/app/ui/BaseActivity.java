/*
 * Base activity that the app's screens extend. On creation it registers three receivers (expired
 * login, finishing a group of screens, network change) and styles the status bar. It then inflates
 * the subclass layout, wraps it in a loading/empty/retry manager and sets up the toolbar.
 * Subclasses get a progress dialog, alert helpers and a load chain to override (initView,
 * firstLoadData, refreshData, loadData). Login, profile and logout flows back up and restore local
 * tables, and routers turn push messages, scanned codes and link strings into intents for detail
 * screens. State shared across the class is the single progress Dialog, the current
 * LoadingAndRetryManager, the application's finishMap of activity groups and the toolbar scroll
 * flags. Receivers registered in onCreate are unregistered in onDestroy, so subclasses must call
 * super in both.
 */
package com.norlevik.hdms.app.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.BroadCastDaoImpl;
import com.norlevik.hdms.app.db.CourseCenterFolderDaoImpl;
import com.norlevik.hdms.app.db.CourseHistoryDaoImpl;
import com.norlevik.hdms.app.db.CoursePersonHistoryDaoImpl;
import com.norlevik.hdms.app.db.CourseProviderHistoryDaoImpl;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.db.OfflineCourseResourceDaoImpl;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.db.SystemConfigsDaoImpl;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.LoginAd;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.MessageCount;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.SystemConfigs;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.model.center.CourseCenterFolder;
import com.norlevik.hdms.app.model.course.CourseHistory;
import com.norlevik.hdms.app.model.course.OfflineCourseResource;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterDetailRequest;
import com.norlevik.hdms.app.ui.login.ConfirmUserInfoActivity;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.SystemCoursePackageActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCommentBagActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussMyAnswerDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussMyCommentDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadBagActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataManagerActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.fragment.msg.MsgContentActivity;
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.home.HomeCustomizationActivity;
import com.norlevik.hdms.app.ui.main.home.HomeFloderActivity;
import com.norlevik.hdms.app.ui.main.home.HomeListActivity;
import com.norlevik.hdms.app.ui.main.home.HomeWebContentActivity;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.norlevik.hdms.app.ui.main.jobMap.JobMapActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.messagebox.MessageBoxActivity;
import com.norlevik.hdms.app.ui.main.notice.NoticeActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivityType;
import com.norlevik.hdms.app.ui.main.poscourses.PosCoursesActivity;
import com.norlevik.hdms.app.ui.main.profile.ChangePwdActivity;
import com.norlevik.hdms.app.ui.main.profile.MyActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;
import com.norlevik.hdms.app.ui.main.report.AnnualReportActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;
import com.norlevik.hdms.app.ui.widget.LoadingView;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.TTAlertView;
import com.norlevik.hdms.app.ui.widget.TTCreateMenuDialog;
import com.norlevik.hdms.app.ui.widget.TTShowMoreView;
import com.norlevik.hdms.app.util.BackUpUtils;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StatusBarUtil;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.base.loadandretry.LoadingAndRetryManager;
import com.zhy.base.loadandretry.OnLoadingAndRetryListener;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Subclasses supply getLayoutResource. The class implements ISimpleDialogListener so fragment
 * dialogs shown with request codes 500 and 42 report their button clicks to
 * onPositiveButtonClicked.
 */
public abstract class BaseActivity extends AppCompatActivity implements ISimpleDialogListener {

    /**
     * Request code given to startActivityForResult when opening CaptureActivity. onActivityResult
     * matches it before reading the scanned text from the "result" extra.
     */
    static final int REQUEST_QR_CODE = 7777;
    /**
     * First generated in initEmptyLayout around the whole activity. showEmpty, showEmpty(view,
     * text) and showRetryView replace it with a manager wrapped around the view they are given,
     * and showContent acts on whichever was generated last. It stays null when getLayoutResource
     * returns 0 and none of those helpers has run.
     */
    protected LoadingAndRetryManager mLoadingAndRetryManager;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name without
     * setting a tag.
     */
    protected String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    private boolean mHideBottomLine = false;
    /**
     * The only progress dialog of this activity. startProgressDialog dismisses and drops any
     * previous one before building a new one, so at most one is shown at a time.
     */
    private Dialog dialog;
    /**
     * Built once in onCreate and reused as the content of every progress dialog, which is why it
     * is detached from its previous parent before each reuse.
     */
    private LoadingView dialogView;
    private RelativeLayout toolBarRootsBBg;
    /**
     * Last count received by refreshUnReadMsgCount. It is stored here and also drives the badge
     * offset.
     */
    private int unReadMsgCount;
    /**
     * Created lazily on the first successful count and reused afterwards, so later refreshes only
     * change the number and offset and never rebind the badge target.
     */
    private Badge badge;
    /**
     * Popup opened from the roots toolbar menu icon. It is kept so the click listener in
     * handleLogic can close it before acting on the chosen item.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Read in onCreate after super.onCreate. A subclass that wants no status bar styling must set
     * it to false in a field initializer or before calling super.onCreate.
     */
    protected Boolean setStatusBar = true;

    /**
     * Broadcast action for an authorization failure. When it arrives, http401Receiver shows a
     * dialog with request code 500, whose confirm button starts the token re-login.
     */
    public static final String HTTP401_ACTION = "401_action";
    /**
     * Broadcast action for network changes. The int status travels under
     * Intent_NetWorkChange_Status and is handed to onNetworkChanged.
     */
    public static final String NetWorkChange_ACTION = "NetWorkChange_ACTION";
    public static final String Intent_NetWorkChange_Status = "Intent_NetWorkChange_Status";
    /**
     * Broadcast action that finishes a group of activities. The group key travels as a string
     * extra under Finish_ACTION_Intent_filter and is looked up in the application's finishMap.
     */
    public static final String Finish_ACTION = "Finish_ACTION";
    public static final String Finish_ACTION_Intent_filter = "Finish_ACTION_Intent_filter";
    public static final String Finish_ACTION_Intent_filter_exam = "Finish_ACTION_Intent_filter_exam";
    public static final String Finish_ACTION_Intent_filter_eva = "Finish_ACTION_Intent_filter_eva";
    public static final String Finish_C_To_A = "Finish_C_To_A";
    /**
     * When true, onCreate skips the lookup of cobo_toolbar. Because bindView runs before that
     * point, a subclass can assign toolbar itself in bindView and still get the action bar, top
     * margin and back icon set up.
     */
    protected boolean customToolBar = false;

    /**
     * The toolbar translation animation currently running, if any. showOrHide cancels it before
     * starting another so two animators never drive translationY at once.
     */
    private Animator mAnimationContent;//动画的animation
    /**
     * Reference to the last permission popup, so dismissPermissionsPopWindow can close it later.
     * Each showPermissionView call overwrites it.
     */
    private CustomPopWindow permissionPopWindow;//权限提示弹窗

    /**
     * Held in a field so the same receiver object can be passed to unregisterReceiver in
     * onDestroy. Every live BaseActivity registers its own instance, so one broadcast shows the
     * dialog in each of them.
     */
    private BroadcastReceiver http401Receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(HTTP401_ACTION)) {
                try {
                    // Request code 500 routes the confirm click to onPositiveButtonClicked, which
                    // logs in again with the stored token. The try/catch keeps a failed dialog
                    // show, such as one attempted after the activity has saved its state, from
                    // crashing the receiver.
                    SimpleDialogFragment.createBuilder(BaseActivity.this, getSupportFragmentManager())
                            .setTitle("提示")
                            .setMessage(R.string.dialog_msg_auth_error)
                            .setPositiveButtonText("确认")
                            .setRequestCode(500)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private BroadcastReceiver networkChangeReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(NetWorkChange_ACTION)) {
                // A missing extra reads as 0. The value goes unchanged to the overridable hook.
                int netStatus = intent.getIntExtra(Intent_NetWorkChange_Status, 0);
                onNetworkChanged(netStatus);
            }
        }
    };

    /**
     * Empty hook for subclasses. It is called from networkChangeReceive, which delivers on the
     * main thread because it is registered without a handler.
     */
    protected void onNetworkChanged(int netStatus) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three receivers are registered before anything else and stay registered until
        // onDestroy. A subclass that skips super.onDestroy leaves them registered against a
        // destroyed activity.
        registerHttp401Action();
        registerFinishAction();
        registerNetWorkChangeAction();

        // Enter transition for this screen. finish() plays the mirrored pair when the screen
        // closes.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

        // Created before the content view so that progress dialog helpers can already be used from
        // bindView.
        dialogView = new LoadingView(this);

        // Colours the status bar and switches its icons to the dark variant. It runs only while
        // setStatusBar is still true at this point.
        if (setStatusBar){
            ThemeUtil.setWindowStatusBarColor(this);
            ThemeUtil.setLightStatusBar(this,true);//将状态栏字体颜色调黑
        }

        // A layout id of 0 means the subclass builds its own content. In that case bindView and
        // initEmptyLayout are skipped, and mLoadingAndRetryManager stays null until an empty or
        // retry helper creates one.
        if (getLayoutResource() != 0) {
            setContentView(getLayoutResource());
            bindView();
            // Runs after bindView so the loading/empty wrapper is put around content that is
            // already bound.
            initEmptyLayout();
        }

        // If the layout has no view with this id, toolbar stays null. All later setTitle calls
        // then do nothing and no action bar is installed.
        if (!customToolBar) toolbar = findViewById(R.id.cobo_toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // The default action bar title is hidden because titles are written into the
            // cobo_toolbar_title TextView by the setTitle overloads.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Pushes the toolbar below the status bar, since the status bar styling above lets
            // content draw under it.
            setToolbarTop(toolbar);

            // Home screens keep a visible toolbar without a back arrow. Other screens get a back
            // icon, and its click arrives in onOptionsItemSelected as android.R.id.home, which
            // finishes the screen.
            if (isHome()){

                toolbar.setVisibility(View.VISIBLE);
            }
            else {
                toolbar.setNavigationIcon(R.drawable.icon_v3_back);
            }
        }

        // A non-empty group key adds this activity to that list in the application's finishMap, so
        // a Finish_ACTION broadcast with the same key finishes it together with the rest of the
        // group.
        if (!TextUtils.isEmpty(willFinishSelfFilter())) {
            setWillFinishSelf(willFinishSelfFilter());
        }

    }

    /**
     * 设置toolbar上边距 使其不与状态栏重合
     *
     */
    public void setToolbarTop(Toolbar toolbar){
        // Only LinearLayout, RelativeLayout and FrameLayout parameters get the margin; any other
        // parent type keeps its layout as it was. The margin is assigned rather than added, so
        // calling this twice, as onCreate and setRootsTitle can, still leaves exactly one status
        // bar height. For example, a 72 px status bar gives topMargin 72.
        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();

        if (toolbarLayoutParams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams)toolbarLayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this);
        }else if (toolbarLayoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)toolbarLayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this);
        }else if (toolbarLayoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)toolbarLayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this);
        }

        // Writing the params back makes the view lay out again with the new margin.
        toolbar.setLayoutParams(toolbarLayoutParams);
    }

    /**
     * 设置toolbar上边距 使其不与状态栏重合
     */
    protected void setToolbarTop(View toolbar){
        // Same margin rule as the Toolbar overload. It is used for a header that is not a Toolbar,
        // such as one a subclass installs when customToolBar is true.
        ViewGroup.LayoutParams toolbarLayoutParams = toolbar.getLayoutParams();

        if (toolbarLayoutParams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams)toolbarLayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this);
        }else if (toolbarLayoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)toolbarLayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this);
        }else if (toolbarLayoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams)toolbarLayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this);
        }

        toolbar.setLayoutParams(toolbarLayoutParams);
    }

    /**
     * Adds this activity back to its group, for use after a Finish_ACTION broadcast has removed
     * the group while this screen stayed alive. Each call appends again, so calling it while still
     * listed leaves a duplicate entry.
     */
    protected void resetWillFinishSelf() {
        if (!TextUtils.isEmpty(willFinishSelfFilter())) {
            setWillFinishSelf(willFinishSelfFilter());
        }
    }

    /**
     * Hook for finding views and setting listeners. It runs right after setContentView and before
     * initEmptyLayout and the toolbar lookup, and only when getLayoutResource is non-zero.
     */
    protected void bindView() {

    }

    /**
     * Called twice in onCreate, so it must return the same id both times. Returning 0 skips
     * inflation and the steps that depend on it.
     */
    protected abstract int getLayoutResource();

    /**
     * Returning true keeps the toolbar visible and leaves out the back icon.
     */
    protected boolean isHome() {
        return false;
    }

    /**
     * Wraps the activity content with no custom listener and shows the content at once, so the
     * screen does not open on a placeholder.
     */
    public void initEmptyLayout() {
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        mLoadingAndRetryManager.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void addRefreshHeader(RefreshLayout refreshLayout) {

        // Pull-to-refresh routes to refreshData, which by default falls through to loadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshable) {
                BaseActivity.this.refreshData();
            }
        });

        // Load-more is switched off so a list with only a header never calls loadMoreData.
        refreshLayout.setEnableLoadMore(false);

    }

    /**
     * Turns load-more on and routes it to loadMoreData.
     */
    public void addRefreshFooter(RefreshLayout refreshLayout) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                BaseActivity.this.loadMoreData();
            }
        });
    }

    public void addRefreshHeaderAndFooter(RefreshLayout refreshLayout) {

        // The header is added first because addRefreshHeader disables load-more. Calling the
        // footer second turns it back on; the opposite order would leave load-more off.
        addRefreshHeader(refreshLayout);
        addRefreshFooter(refreshLayout);
    }

    /**
     * Nothing in this class calls initView, so subclasses start the chain themselves. The default
     * path is initView, then firstLoadData, then refreshData, then loadData. Because loadMoreData
     * also calls loadData, a subclass that overrides only loadData sends the same request for a
     * refresh and for a page load, and must track paging itself.
     */
    protected void initView() {
        firstLoadData();
    }

    protected void firstLoadData() {
        refreshData();
    }

    /**
     * Public entry point that skips any firstLoadData override and goes straight to refreshData.
     */
    public void refirstLoadData() {
        refreshData();
    }

    /**
     * Another public alias for refreshData. The retry button in showRetryView reaches refreshData
     * the same way.
     */
    public void reloadData() {
        refreshData();
    }

    protected void refreshData() {
        loadData();
    }

    /**
     * Empty by default; subclasses put their request here.
     */
    protected void loadData() {

    }

    protected void loadMoreData() {
        loadData();
    }

    private void registerHttp401Action() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction(HTTP401_ACTION);
        registerReceiver(http401Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void registerFinishAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Finish_ACTION);
        registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void registerNetWorkChangeAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NetWorkChange_ACTION);
        registerReceiver(networkChangeReceive, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Shows the shared loading dialog. It cannot be cancelled with back.
     */
    public void startProgressDialog() {
        startProgressDialog("", false);
    }

    public void startProgressDialog(boolean cancelable) {
        startProgressDialog("", cancelable);
    }

    /**
     * Any dialog already shown is closed and dropped first, so repeated calls never stack windows.
     */
    public void startProgressDialog(String fContent, boolean cancelable) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The reused LoadingView still belongs to the previous dialog's window. A view that
        // already has a parent cannot be added to another, so it is detached first.
        ViewUtil.removeFromSupView(dialogView);
        dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.setCancelable(cancelable);
        // A transparent window background leaves only the LoadingView visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    public void dismissProgressDialog() {
        // Skipped while the activity is finishing. The field keeps the dismissed dialog, and the
        // next startProgressDialog call dismisses it again before replacing it.
        if (!isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void showAlert(Context fContext, String fMsg) {
        // A null or empty message shows nothing. The dialog always goes through this activity's
        // fragment manager, whatever context is passed.
        if (fMsg == null || fMsg.isEmpty()) {
            return;
        }

        SimpleDialogFragment.createBuilder(fContext, getSupportFragmentManager())
                .setTitle("提示")
                .setMessage(fMsg)
                .setPositiveButtonText("确定")
                .show();

    }

    public void showAlert(Context fContext, String fMsg, String positiveButtonText) {

        // The default label is applied before the message check, so an empty message still returns
        // without showing anything.
        if (positiveButtonText == null || positiveButtonText.length() == 0) {
            positiveButtonText = "确定";
        }

        if (fMsg == null || fMsg.isEmpty()) {
            return;
        }

        SimpleDialogFragment.createBuilder(fContext, getSupportFragmentManager())
                .setTitle("提示")
                .setMessage(fMsg)
                .setPositiveButtonText(positiveButtonText)
                .show();
    }

    /**
     * Returns true only for a successful result, so callers continue only on that path. A null
     * result means no response arrived and gets the generic network toast; a failed result shows
     * its own error message.
     */
    public boolean checkNetWork(NetResult result) {

        if (result == null) {
            ToastUtil.showNetErrorShortToast(this);
            return false;
        } else if (result.isSuccess()) {
            return true;
        } else {
            ToastUtil.showErrorShortToast2(this, result.getErrorMessage());
            return false;
        }
    }

    /**
     * Same three cases as checkNetWork, but reported in a dialog. A null result gets a fixed
     * failure message.
     */
    public boolean checkNetWorkAlert(Context fContext, NetResult result) {

        if (result == null) {
            showAlert(fContext, "网络请求失败");
            return false;
        } else if (result.isSuccess()) {
            return true;
        } else {
            showAlert(fContext, result.getErrorMessage());
            return false;
        }
    }

    /**
     * The labels are swapped relative to their slots. The positive slot carries the cancel text
     * and only dismisses, while the negative slot carries the confirm text and runs the callback,
     * so callers receive DialogAction.NEGATIVE on confirm. With no callback nothing is shown.
     */
    public void showAlert(Context fContext, String fMsg, MaterialDialog.SingleButtonCallback callback) {
        if (fMsg == null || fMsg.isEmpty()) {
            return;
        }

        if (callback == null)
            return;

        new MaterialDialog.Builder(fContext)
                .title("提示")
                .content(fMsg)
                .positiveText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .negativeText("确定")
                .onNegative(callback)
                .show();
    }

    /**
     * Same slot layout as the three-argument form. negativeButtonText renames the confirming
     * button and falls back to the default confirm label when null or empty.
     */
    public void showAlert(Context fContext, String fMsg, String negativeButtonText, MaterialDialog.SingleButtonCallback callback) {
        if (fMsg == null || fMsg.isEmpty()) {
            return;
        }

        if (callback == null)
            return;

        if (negativeButtonText == null || negativeButtonText.length() <= 0) {
            negativeButtonText = "确定";
        }

        new MaterialDialog.Builder(fContext)
                .title("提示")
                .content(fMsg)
                .positiveText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .negativeText(negativeButtonText)
                .onNegative(callback)
                .show();
    }

    /**
     * Both labels can be renamed, each with its own default. The positive slot still only
     * dismisses, and the callback stays on the negative slot.
     */
    public void showAlert(Context fContext, String fMsg, String positiveButtonText, String negativeButtonText, MaterialDialog.SingleButtonCallback callback) {
        if (fMsg == null || fMsg.isEmpty()) {
            return;
        }

        if (callback == null)
            return;

        if (negativeButtonText == null || negativeButtonText.length() <= 0) {
            negativeButtonText = "确定";
        }

        if (positiveButtonText == null || positiveButtonText.length() <= 0) {
            positiveButtonText = "取消";
        }

        new MaterialDialog.Builder(fContext)
                .title("提示")
                .content(fMsg)
                .positiveText(positiveButtonText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                })
                .negativeText(negativeButtonText)
                .onNegative(callback)
                .show();
    }

    /**
     * A single confirming button in the negative slot. Unlike the four-argument showAlert2, this
     * one leaves the cancel settings at the builder's defaults.
     */
    public void showAlert2(Context fContext, String fMsg, MaterialDialog.SingleButtonCallback callback) {
        if (fMsg == null || fMsg.isEmpty()) {
            return;
        }

        if (callback == null)
            return;

        new MaterialDialog.Builder(fContext)
                .title("提示")
                .content(fMsg)
                .negativeText("确定")
                .onNegative(callback)
                .show();
    }

    /**
     * The dialog can be closed neither with back nor by touching outside it, so the button and its
     * callback are the only way out.
     */
    public void showAlert2(Context fContext, String fMsg, String buttonText, MaterialDialog.SingleButtonCallback callback) {
        if (fMsg == null || fMsg.isEmpty()) {
            return;
        }

        if (callback == null)
            return;

        if (buttonText == null || buttonText.length() <= 0) {
            buttonText = "确定";
        }

        new MaterialDialog.Builder(fContext)
                .title("提示")
                .content(fMsg)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText(buttonText)
                .onNegative(callback)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Code 500 comes from the expired-login dialog. It logs in again with the token kept in
        // StateApplication, and the result goes to autoLoginFeedBack.
        if (requestCode == 500) {
            startProgressDialog("自动登录", false);

            String token = StateApplication.getUserToken();
            PackageManager pm = this.getPackageManager();
            PackageInfo info;
            String versionName = "";
            try {
                // The version name is sent with the login. If the package lookup fails it stays
                // empty and the login still goes ahead.
                info = pm.getPackageInfo(this.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ApiManager.getInstance().login("", "", "", token, versionName, 1, "", autoLoginFeedBack);
        } else if (requestCode == 42) {
            startProgressDialog("退出", false);
            ApiManager.getInstance().logout(new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {

                    dismissProgressDialog();

                    if (result.isSuccess()) {
                        logout();
                    }
                }
            });
        }
    }

    @Override
    public void onNegativeButtonClicked(int i) {

    }

    @Override
    public void onNeutralButtonClicked(int i) {

    }

    /**
     * Handles the re-login result. Success with a User continues to getProfileInfo(user), which
     * fetches the profile and picks the next screen. Failure sends the user to LoginActivity and
     * closes this screen. Success without a User object only closes the dialog.
     */
    protected IFeedBack autoLoginFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {

            dismissProgressDialog();
            if (result.isSuccess()) {
                User user = (User) result.getObject();
                if (user != null) {
                    getProfileInfo(user);
                }
            } else {
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                BaseActivity.this.startActivity(intent);
                BaseActivity.this.finish();
            }
        }
    };

    protected void showHomeView() {

        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task comes to the front and the
        // activities above it are finished. This screen then finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * MainActivity is opened first and the ad target on top of it, so leaving the target returns
     * to the main screen. Calling startActivity after finish still works because finish only
     * schedules the close.
     */
    protected void showAdTargetView(LoginAd loginAd) {

        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        int type = loginAd.getType();

        // Ad types 1 and 2 both open the course detail, passing the ad type on as the detail type.
        // For example, type 2 with eid E opens CourseDetailActivity with course id E and type 2.
        // Type 6 passes the ad's param as a URL. Types 7, 8 and any other value only open the main
        // screen.
        switch (type) {
            case 1: {
                Intent intent2 = new Intent(BaseActivity.this, CourseDetailActivity.class);
                intent2.putExtra("Intent_CourseDetailActivity_CourseId", loginAd.getEid());
                intent2.putExtra("Intent_CourseDetailActivity_Type", 1);
                startActivity(intent2);
            }
            break;
            case 2: {
                Intent intent2 = new Intent(BaseActivity.this, CourseDetailActivity.class);
                intent2.putExtra("Intent_CourseDetailActivity_CourseId", loginAd.getEid());
                intent2.putExtra("Intent_CourseDetailActivity_Type", 2);
                startActivity(intent2);
            }
            break;
            case 3: {
                //培训计划
                Intent intent2 = new Intent(BaseActivity.this, TrainDetailActivity.class);
                intent2.putExtra("Intent_TrainDetailActivity_eid", loginAd.getEid());
                startActivity(intent2);
            }
            break;
            case 4: {
                //公告
                Intent intent2 = new Intent(BaseActivity.this, BroadCastContentActivity.class);
                intent2.putExtra("Intent_BroadCastContentActivity_id", loginAd.getEid());
                intent2.putExtra("Intent_BroadCastContentActivity_name", loginAd.getName());
                startActivity(intent2);
            }
            break;
            case 5: {
                //直播计划
                Intent intent2 = new Intent(BaseActivity.this, LiveDetailActivity.class);
                intent2.putExtra("Intent_LiveDetail_Eid", loginAd.getEid());
                startActivity(intent2);
            }
            break;
            case 6: {
                //链接
                Intent intent2 = new Intent(BaseActivity.this, HomeCustomizationActivity.class);
                intent2.putExtra("Intent_HomeCustomizationActivity_url", loginAd.getParam());
                startActivity(intent2);
            }
            break;
            case 9: {
                //课程包
                Intent intent2 = new Intent(BaseActivity.this, CoursePackageDetailActivity.class);
                intent2.putExtra("Intent_CoursePackageDetailActivity_Eid", loginAd.getEid());
                startActivity(intent2);
            }
            break;
            default:
                break;
        }
    }

    /**
     * On success the profile eid is stored in StateApplication and the profile is synced into the
     * local table before anything else, since later steps look the profile up by that eid. With a
     * caller feedback, the UE style request is fired without waiting and the result is handed to
     * the caller. Without one, this method picks the next screen itself. On failure only a caller
     * feedback is told; with none, nothing happens and no screen opens.
     */
    protected void getProfileInfo(final IFeedBack getProfileFeedBack, final User user) {

        ApiManager.getInstance().getProfileInfo(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {

                if (result.isSuccess()) {
                    Profile profile = (Profile) result.getObject();
                    StateApplication.setUserEid(profile.getEid());
                    ProfileDaoImpl.getInstance().sync(profile);

                    if (getProfileFeedBack != null) {
                        ApiManager.getInstance().getUEStyle();
                        getProfileFeedBack.feedBack(result);
                    } else {
                        // The style request's own result is not checked; the restore and routing
                        // below run whether it succeeded or not.
                        ApiManager.getInstance().getUEStyle("", new IFeedBack() {
                            @Override
                            public void feedBack(NetResult result) {

                                // BackUpUtils.restore runs off the main thread while the progress
                                // dialog blocks input. It reloads the tables that logout saved.
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        BaseActivity.this.startProgressDialog("加载数据中", false);
                                    }

                                    @Override
                                    protected Void doInBackground(Void... voids) {

                                        BackUpUtils.restore();

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        BaseActivity.this.dismissProgressDialog();
                                        // Routing uses the flags of the login User captured by
                                        // this method, not the fetched Profile. If a password
                                        // change is needed, ChangePwdActivity opens with its back
                                        // view hidden, whatever the other flag says. Otherwise a
                                        // required info update opens ConfirmUserInfoActivity, and
                                        // with neither flag the home screen opens.
                                        if (user.getNeedComplementPersonInfo()) {
                                            if (user.getNeedChangePassword()) {
                                                Intent intent = new Intent(BaseActivity.this, ChangePwdActivity.class);
                                                intent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_NeedChangePassword, user.getNeedChangePassword());
                                                intent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_HideBackView, true);
                                                intent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_needComplementPersonInfo, user.getNeedComplementPersonInfo());
                                                BaseActivity.this.startActivity(intent);
                                                BaseActivity.this.finish();
                                            } else {
                                                Intent intent = new Intent(BaseActivity.this, ConfirmUserInfoActivity.class);
                                                BaseActivity.this.startActivity(intent);
                                                BaseActivity.this.finish();
                                            }
                                        } else {
                                            if (user.getNeedChangePassword()) {
                                                Intent intent = new Intent(BaseActivity.this, ChangePwdActivity.class);
                                                intent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_NeedChangePassword, user.getNeedChangePassword());
                                                intent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_HideBackView, true);
                                                intent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_needComplementPersonInfo, user.getNeedComplementPersonInfo());
                                                BaseActivity.this.startActivity(intent);
                                                BaseActivity.this.finish();
                                            } else {
                                                BaseActivity.this.showHomeView();
                                            }
                                        }
                                    }
                                }.execute();

                            }
                        });
                    }

                } else {

                    if (getProfileFeedBack != null) {
                        getProfileFeedBack.feedBack(result);
                    }
                }
            }
        });
    }

    /**
     * Variant without the UE style request. Routing here depends on the locally stored
     * SystemConfigs for the profile eid instead of on User flags.
     */
    protected void getProfileInfo2(final IFeedBack getProfileFeedBack) {

        ApiManager.getInstance().getProfileInfo(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {

                if (result.isSuccess()) {
                    Profile profile = (Profile) result.getObject();
                    StateApplication.setUserEid(profile.getEid());
                    // Read before the background task and captured as final so onPostExecute can
                    // use it.
                    final SystemConfigs configs = SystemConfigsDaoImpl.getInstance().queryByEid(profile.getEid());
                    ProfileDaoImpl.getInstance().sync(profile);

                    if (getProfileFeedBack != null) {
                        getProfileFeedBack.feedBack(result);
                    } else {

                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                BaseActivity.this.startProgressDialog("加载数据中", false);
                            }

                            @Override
                            protected Void doInBackground(Void... voids) {

                                BackUpUtils.restore();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                BaseActivity.this.dismissProgressDialog();
                                // Only configs that exist and have the will-not-update flag go
                                // straight home. A missing configs row and a cleared flag both
                                // lead to ConfirmUserInfoActivity.
                                if (configs != null) {
                                    if (configs.isWillNotUpdateProfileInfo()) {
                                        BaseActivity.this.showHomeView();
                                    } else {
                                        Intent intent = new Intent(BaseActivity.this, ConfirmUserInfoActivity.class);
                                        BaseActivity.this.startActivity(intent);
                                        BaseActivity.this.finish();
                                    }
                                } else {
                                    Intent intent = new Intent(BaseActivity.this, ConfirmUserInfoActivity.class);
                                    BaseActivity.this.startActivity(intent);
                                    BaseActivity.this.finish();
                                }
                            }
                        }.execute();

                    }

                } else {

                    if (getProfileFeedBack != null) {
                        getProfileFeedBack.feedBack(result);
                    }
                }
            }
        });
    }

    protected void getProfileInfo(final User user) {
        // A null feedback selects the path in which getProfileInfo restores data and chooses the
        // next screen itself.
        getProfileInfo(null, user);
    }

    public void applyTheme() {

    }

    public void logout() {

        // onPreExecute shows the dialog on the main thread before doInBackground starts the
        // backup.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                Logger.d("====== start backup ======");

                // Each table is serialized to JSON under its own key, and BackUpUtils.restore
                // later reads these keys after the next login. The backups must be written before
                // the removeAll calls below; in the other order they would store empty tables.
                BackUpUtils.backUp("Hawk_CourseCenterFolder", JSON.toJSONString(CourseCenterFolderDaoImpl.getInstance().queryForAll(CourseCenterFolder.class)));

                BackUpUtils.backUp("Hawk_BroadCast", JSON.toJSONString(BroadCastDaoImpl.getInstance().queryForAll(BroadCast.class)));

                BackUpUtils.backUp("Hawk_LocalData", JSON.toJSONString(LocalDataDaoImpl.getInstance().queryForAll(LocalData.class)));

                BackUpUtils.backUp("Hawk_CourseHistory", JSON.toJSONString(CourseHistoryDaoImpl.getInstance().queryForAll()));

                BackUpUtils.backUp("Hawk_PersonHistory", JSON.toJSONString(CoursePersonHistoryDaoImpl.getInstance().queryForAll()));

                BackUpUtils.backUp("Hawk_ProviderHistory", JSON.toJSONString(CourseProviderHistoryDaoImpl.getInstance().queryForAll()));

                BackUpUtils.backUp("Hawk_OfflineCourseResource", JSON.toJSONString(OfflineCourseResourceDaoImpl.getInstance().queryForAll(OfflineCourseResource.class)));

                Logger.d("====== end backup ======");

                // Only four of the backed-up tables are cleared here; the person history, provider
                // history and offline resource tables keep their rows.
                CourseCenterFolderDaoImpl.getInstance().removeAll(CourseCenterFolder.class);
                BroadCastDaoImpl.getInstance().removeAll(BroadCast.class);
                LocalDataDaoImpl.getInstance().removeAll(LocalData.class);
                CourseHistoryDaoImpl.getInstance().removeAll(CourseHistory.class);
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                BaseActivity.this.startProgressDialog("退出", false);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                BaseActivity.this.dismissProgressDialog();

                // Clearing the eid and token makes autoLogin skip its request until the next login
                // stores a new token.
                StateApplication.setUserEid("");
                StateApplication.setUserToken("");

                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // CLEAR_TOP finishes any activities above an existing LoginActivity in the task.
                // This screen is then finished as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("", true);
                BaseActivity.this.startActivity(intent);
                BaseActivity.this.finish();
            }

        }.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back icon set in onCreate arrives here as android.R.id.home. The event still
        // goes on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Overridable close action; by default it is a plain finish, so it also plays the exit
     * animation.
     */
    protected void onFinish() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition must be set after super.finish to replace the default close
        // animation. It mirrors the pair used in onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

    }

    /**
     * Stores the flag and then sets the title on the given toolbar.
     */
    public void setTitle(String title, Toolbar toolbar, boolean hideBottomLine) {

        mHideBottomLine = hideBottomLine;

        setTitle(title, toolbar);
    }

    public void setTitle(String title, Toolbar toolbar) {

        // A null title is shown as empty text.
        if (title == null) title = "";

        if (toolbar != null) {

            // The toolbar must contain cobo_toolbar_title. Its visibility is turned on because
            // setRootsTitle hides it.
            TextView titleView = toolbar.findViewById(R.id.cobo_toolbar_title);

            titleView.setVisibility(View.VISIBLE);

            titleView.setText(title);

            // Hides the roots header, if the toolbar has one, so the plain title and the
            // home-style header never show together.
            RelativeLayout rootsBBGLayout = (RelativeLayout) toolbar.findViewById(R.id.cobo_roots_toolbar_bbg);
            if (rootsBBGLayout != null) {

                rootsBBGLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as the two-argument form, applied to the toolbar found in onCreate.
     */
    public void setTitle(String title) {
        if (title == null) title = "";

        if (toolbar != null) {

            TextView titleView = toolbar.findViewById(R.id.cobo_toolbar_title);

            titleView.setVisibility(View.VISIBLE);

            titleView.setText(title);

            RelativeLayout rootsBBGLayout = (RelativeLayout) toolbar.findViewById(R.id.cobo_roots_toolbar_bbg);
            if (rootsBBGLayout != null) {

                rootsBBGLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The title view comes from the toolbar and the show-more view from the whole activity. If
     * either is missing no listener is set. Tapping the title opens the show-more view with the
     * full title text, which is useful when the toolbar cuts it short.
     */
    protected void setTitleShowMoreEnable() {
        if (toolbar != null) {
            final TextView textView = (TextView) toolbar.findViewById(R.id.cobo_toolbar_title);
            final TTShowMoreView showMoreView = findViewById(R.id.cobo_show_more_view);
            if (textView != null && showMoreView != null) {

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showMoreView.setVisibility(View.VISIBLE);

                        showMoreView.setContent("显示全部", textView.getText().toString());
                    }
                });
            }
        }
    }

    /**
     * Unlike setTitle(String), the roots header is not null-checked here, so the toolbar must
     * contain it.
     */
    public void setLineBottomTitle(String title) {

        if (title == null) title = "";

        if (toolbar != null) {

            TextView titleView = toolbar.findViewById(R.id.cobo_toolbar_title);

            titleView.setVisibility(View.VISIBLE);

            titleView.setText(title);

            RelativeLayout rootsBBGLayout = (RelativeLayout) toolbar.findViewById(R.id.cobo_roots_toolbar_bbg);

            rootsBBGLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag and then sets the title on this activity's toolbar.
     */
    public void setTitle(String title, boolean hideBottomLine) {

        mHideBottomLine = hideBottomLine;

        setTitle(title);
    }

    /**
     * 首页样式的toolbar：logo、扫码、通知、头像和菜单
     */
    public void setRootsTitle(String title, boolean hideBottomShadow, Toolbar fToolbar) {

        if (fToolbar != null) {

            // Repeats the status bar margin for the given toolbar. Because the margin is assigned
            // rather than added, this is harmless if onCreate already applied it.
            setToolbarTop(fToolbar);

            // The roots header replaces the plain title; setTitle reverses this swap.
            TextView titleView = (TextView) fToolbar.findViewById(R.id.cobo_toolbar_title);
            titleView.setVisibility(View.GONE);

            toolBarRootsBBg = (RelativeLayout) fToolbar.findViewById(R.id.cobo_roots_toolbar_bbg);
            toolBarRootsBBg.setVisibility(View.VISIBLE);

            ImageView logoView = (ImageView) fToolbar.findViewById(R.id.roots_toolbar_logo_imageview);
            ImageView qrView = (ImageView) fToolbar.findViewById(R.id.roots_toolbar_qr_imageview);
            ImageView notiView = (ImageView) fToolbar.findViewById(R.id.roots_toolbar_noti_icon);
            RelativeLayout notiLayout = (RelativeLayout) fToolbar.findViewById(R.id.roots_toolbar_noti_icon_bbg);
            RoundImageView avatarView = (RoundImageView) fToolbar.findViewById(R.id.roots_toolbar_avatar_imageview);
            ImageView qrView2 = (ImageView) fToolbar.findViewById(R.id.roots_toolbar_qr_imageview2);
            ImageView menuView = (ImageView) fToolbar.findViewById(R.id.roots_toolbar_menu_imageview);

            // Only the notification icon is null-checked. The toolbar must contain every other
            // view looked up above, or the visibility calls below fail.
            if (notiView != null) {
                notiView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BaseActivity.this, NoticeActivity.class);
                        startActivity(intent);
                    }
                });
            }

            // Captured as final so the image listener can resize the logo once the bitmap is
            // known. Without a logo URL in the theme, the logo keeps its layout size.
            final RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
            if (themeConfigs != null && themeConfigs.getLogo() != null && themeConfigs.getLogo().length() > 0) {
                ImageLoaderUtil.displayImage(themeConfigs.getLogo(), logoView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Fits the logo inside a 135 by 26 dp box while keeping its aspect ratio.
                        // diff compares the image width with the width the box ratio allows at the
                        // image height. If the logo is relatively wider, the height shrinks; if
                        // taller, the width shrinks; if equal, it fills the box. Example with a
                        // box of 270 by 52 px: a 400 by 50 image gives diff of about 140, so the
                        // size becomes 270 by 33. A 100 by 50 image gives a negative diff and
                        // becomes 104 by 52.
                        if (loadedImage != null && loadedImage.getWidth() > 0) {
                            // 按比例缩放logo，使其不超出135dp x 26dp
                            float maxWidth = Utils.dp2px(135);
                            float maxHeight = Utils.dp2px(26);
                            float diff = loadedImage.getWidth() - loadedImage.getHeight() * maxWidth / maxHeight;
                            if (diff > 0.0F) {
                                maxHeight = loadedImage.getHeight() * maxWidth / loadedImage.getWidth();
                            } else if (diff < 0.0F) {
                                maxWidth = loadedImage.getWidth() * maxHeight / loadedImage.getHeight();
                            }
                            logoLayoutParams.width = (int) maxWidth;
                            logoLayoutParams.height = (int) maxHeight;
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                });
            }

            // Three toolbar modes. In the first, the code scan, avatar, menu and notification
            // icons are shown. In the second, chosen by the second ThemeConfigUtil check, only the
            // avatar is shown. In the third, everything but the menu is shown. INVISIBLE rather
            // than GONE keeps each hidden icon's space, so the visible ones do not shift.
            if (ThemeConfigUtil.configTabBarSpecial() && !ThemeConfigUtil.isGTJATestUser(this)) {
                qrView.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                qrView2.setVisibility(View.INVISIBLE);
                menuView.setVisibility(View.VISIBLE);
                notiLayout.setVisibility(View.VISIBLE);
                avatarView.setCircle();

                // The avatar comes from the locally synced profile of the stored eid. Without an
                // image URL the default drawable is used as the background.
                Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
                if (profile != null && profile.getImg() != null && profile.getImg().length() > 0) {
                    ImageLoaderUtil.sx_displayImage(profile.getImg(), avatarView);
                } else {
                    avatarView.setBackground(getResources().getDrawable(R.drawable.default_load));
                }

                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BaseActivity.this, MyActivity.class);
                        startActivity(intent);
                    }
                });
                qrView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCaptureActivity();
                    }
                });
                qrView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCaptureActivity();
                    }
                });
                menuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenuView(v);
                    }
                });

                RelativeLayout.LayoutParams notiLayoutParams = (RelativeLayout.LayoutParams) notiLayout.getLayoutParams();
                // A negative right margin pulls the notification area past its normal right edge,
                // since the menu icon is visible in this mode.
                notiLayoutParams.rightMargin = Utils.dp2px(-8);
                notiLayout.setLayoutParams(notiLayoutParams);
            } else if (ThemeConfigUtil.isGTJATestUser(this)) {
                qrView.setVisibility(View.INVISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                qrView2.setVisibility(View.INVISIBLE);
                menuView.setVisibility(View.INVISIBLE);
                notiLayout.setVisibility(View.INVISIBLE);
                avatarView.setCircle();

                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BaseActivity.this, MyActivity.class);
                        startActivity(intent);
                    }
                });

                Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
                if (profile != null && profile.getImg() != null && profile.getImg().length() > 0) {
                    ImageLoaderUtil.sx_displayImage(profile.getImg(), avatarView);
                } else {
                    avatarView.setBackground(getResources().getDrawable(R.drawable.default_load));
                }
            } else {
                qrView.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                qrView2.setVisibility(View.INVISIBLE);
                menuView.setVisibility(View.INVISIBLE);
                notiLayout.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams notiLayoutParams = (RelativeLayout.LayoutParams) notiLayout.getLayoutParams();
                // The margin is set to 0 explicitly because layout params stay on the view.
                // Otherwise a margin from an earlier call in the first mode would remain.
                notiLayoutParams.rightMargin = Utils.dp2px(0);
                notiLayout.setLayoutParams(notiLayoutParams);

                qrView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCaptureActivity();
                    }
                });

                avatarView.setCircle();
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BaseActivity.this, MyActivity.class);
                        startActivity(intent);
                    }
                });

                Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
                if (profile != null && profile.getImg() != null && profile.getImg().length() > 0) {
                    ImageLoaderUtil.sx_displayImage(profile.getImg(), avatarView);
                } else {
                    avatarView.setBackground(getResources().getDrawable(R.drawable.default_load));
                }
            }
        }
    }

    /**
     * Activity.setTitle override. It only changes the text; it neither makes the title visible nor
     * hides the roots header.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title == null) title = "";

        if (toolbar != null) {
            TextView titleView = (TextView) toolbar.findViewById(R.id.cobo_toolbar_title);
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // getString returns a String, so Java picks this class's setTitle(String) overload over
        // the CharSequence one. The title is therefore made visible and the roots header hidden.
        setTitle(getResources().getString(titleId));
    }

    /**
     * Collects activities by reading private fields of android.app.ActivityThread through
     * reflection. Records whose activity is not a BaseActivity are skipped. Any failure, such as
     * a missing field, ends in the catch and returns whatever was gathered up to that point.
     */
    protected List<BaseActivity> getAllActivitys() {
        List<BaseActivity> mList = new ArrayList<>();
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method m = activityThreadClass.getDeclaredMethod("currentActivityThread");
            m.setAccessible(true);
            Object currentActivityThread = m.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map<Object, Object> mActivities = (Map<Object, Object>) mActivitiesField.get(currentActivityThread);

            for (Map.Entry entry : mActivities.entrySet()) {
                Object activityRecord = entry.getValue();
                Class activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Object activity = activityField.get(activityRecord);
                // instanceof is false for a null activity field, so records without a live
                // activity are skipped too.
                if (activity instanceof BaseActivity) {
                    mList.add((BaseActivity) activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Refreshes the session with the stored token only when one exists. The callback only writes a
     * log line and does not check the result.
     */
    public void autoLogin() {
        String token = StateApplication.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            PackageManager pm = this.getPackageManager();
            PackageInfo info = null;
            String versionName = "";
            try {
                info = pm.getPackageInfo(this.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ApiManager.getInstance().login("", "", "", token, versionName, 1, "", new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    Log.e(TAG, "-- auto login success --");
                }
            });
        }
    }

    /**
     * Every live BaseActivity has this receiver, so one broadcast reaches all of them on the main
     * thread in turn. The first to handle it finishes the whole group and removes the key, and the
     * others then find no list and do nothing.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equalsIgnoreCase(Finish_ACTION)) {
                String filter = intent.getStringExtra(Finish_ACTION_Intent_filter);
                // A broadcast without the group key extra finishes nothing.
                if (filter != null) {
                    List<Activity> activities = willFinishSelf(filter);
                    if (activities != null) {
                        for (Activity activity : activities) {
                            activity.finish();
                        }
                        // Removing the key lets the group start over: the next activity that
                        // registers with this key creates a fresh list.
                        removeWillFinishSelf(filter);
                    }
                }

            }
        }
    };

    /**
     * Unregisters the three receivers registered in onCreate and removes this activity from its
     * finish group.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(http401Receiver);
        unregisterReceiver(finishReceiver);
        unregisterReceiver(networkChangeReceive);
        if (!TextUtils.isEmpty(willFinishSelfFilter())) {
            List<Activity> activities = willFinishSelf(willFinishSelfFilter());
            if (activities != null) {
                // Takes this activity out of the shared list so the application map does not keep
                // destroyed screens. List.remove(Object) drops only the first matching entry, so a
                // duplicate added by resetWillFinishSelf stays.
                activities.remove(this);
            }
        }
    }

    /**
     * Return a non-empty key to join a finish group. All activities that return the same key are
     * finished together when Finish_ACTION is broadcast with that key.
     */
    protected String willFinishSelfFilter() {

        return null;
    }

    private List<Activity> willFinishSelf(String willFinishSelfFilter) {
        // The cast requires the running Application to be StateApplication, which owns finishMap.
        StateApplication application = (StateApplication) BaseActivity.this.getApplication();
        return application.finishMap.get(willFinishSelfFilter);
    }

    /**
     * Creates the list on first use of a key, then appends this activity. It does not check for
     * duplicates.
     */
    private void setWillFinishSelf(String willFinishSelfFilter) {
        StateApplication application = (StateApplication) BaseActivity.this.getApplication();
        if (willFinishSelf(willFinishSelfFilter) == null) {
            List<Activity> list = new ArrayList<>();
            application.finishMap.put(willFinishSelfFilter, list);
        }
        willFinishSelf(willFinishSelfFilter).add(this);

    }

    private void removeWillFinishSelf(String willFinishSelfFilter) {
        StateApplication application = (StateApplication) BaseActivity.this.getApplication();
        application.finishMap.remove(willFinishSelfFilter);
    }

    /**
     * True while showEmpty's manager is showing the empty view. It lets repeated showEmpty calls
     * reuse that manager, and showContent clears it.
     */
    private boolean isShowEmpty = false;

    public void showEmpty(View view) {

        // Only the first call since the last showContent wraps the given view. While the flag is
        // set, a different view passed in is ignored and the existing manager is reused.
        if (!isShowEmpty) {

            mLoadingAndRetryManager = LoadingAndRetryManager.generate(view, null);
        }
        mLoadingAndRetryManager.showEmpty();
        isShowEmpty = true;

    }

    public void showEmpty(View view, final String text) {

        // Generates a new manager on every call and does not touch isShowEmpty, so a later
        // showEmpty(View) wraps again.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(view, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {

            }

            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
                if (!TextUtils.isEmpty(text)) {
                    TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
                }
            }
        });
        mLoadingAndRetryManager.showEmpty();
    }

    /**
     * Clears the flag so the next showEmpty(View) generates a new manager for whatever view it is
     * given.
     */
    public void showContent() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showContent();
            isShowEmpty = false;
        }
    }

    public void showRetryView(View view) {

        // Builds a new manager on every call. The retry button re-runs refreshData, which reaches
        // the subclass's loadData.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(view, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {

                TextView retryButton = (TextView) retryView.findViewById(R.id.neterror_retry_button);

                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        refreshData();
                    }
                });

            }
        });
        mLoadingAndRetryManager.showRetry();
    }

    /**
     * 取出toolBar中的Logo对应的View
     */
    public static View getToolbarLogoView(Toolbar toolBar) {

        // Finds Toolbar's internal logo view by its content description. If none is set, a
        // placeholder description is assigned for the search and cleared again afterwards, while
        // an existing description is searched for as it is. Without a logo, or with nothing
        // matching, the result is null.
        boolean hasContentDescription = !TextUtils.isEmpty(toolBar.getLogoDescription());

        final String contentDescription;
        if (!hasContentDescription) {
            contentDescription = String.valueOf("logoContentDescription");
        } else {
            contentDescription = String.valueOf(toolBar.getLogoDescription());
        }

        toolBar.setLogoDescription(contentDescription);
        final ArrayList<View> potentialViews = new ArrayList<View>();
        toolBar.findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

        View view = null;
        if (potentialViews.size() > 0) {
            view = potentialViews.get(0);
        }
        if (!hasContentDescription) {
            toolBar.setLogoDescription(null);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理授权结果
        if (grantResults.length > 0 && requestCode == 1000) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//用户选择了拒绝
                new AlertDialog.Builder(this).setTitle("提示").setMessage("请在系统设置中为App开启摄像头权限后重试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Denying the camera closes the screen once the user confirms the dialog.
                        // Denying storage only shows the dialog.
                        finish();
                    }
                }).show();
            } else {
                permissionsCameraResultAgree();
            }
        } else if (grantResults.length > 0 && requestCode == 1001) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//用户选择了拒绝
                new AlertDialog.Builder(this).setTitle("提示").setMessage("请在系统设置中为App中开启文件权限后重试").setPositiveButton("确定", null).show();
            } else {
                permissionsStorageResultAgree();
            }
        }
    }

    /**
     * Hook run when the camera permission is granted under request code 1000.
     */
    protected void permissionsCameraResultAgree() {

    }

    /**
     * Hook run when the storage permission is granted under request code 1001.
     */
    protected void permissionsStorageResultAgree() {

    }

    /**
     * Opens the screen for a tapped message based on its link type; link types not listed show the
     * raw message text. A null message opens the main screen only when isRoots is true. Some
     * branches add NEW_TASK and others do not.
     */
    public void handleMessage(Message msg, boolean isRoots) {

        if (msg != null) {

            // All branches compare from the literal, so a null link type passes them and reaches
            // the default branch.
            if ("annualReport".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, AnnualReportActivity.class);
                i.putExtra("Intent_AnnualReportActivity_linkUrl", msg.getLink());
                i.putExtra("Intent_AnnualReportActivity_ISpush", true);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }else if ("approval".equalsIgnoreCase(msg.getLinkType()) || "myApply".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, ApproveDetailActivity.class);
                i.putExtra("Intent_ApproveDetailActivity_EID", msg.getLinkEid());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("msg".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, BroadCastContentActivity.class);
                i.putExtra("Intent_BroadCastContentActivity_id", msg.getLinkEid());
                i.putExtra("Intent_BroadCastContentActivity_name", "公告");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("trainingplan".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, TrainDetailActivity.class);
                i.putExtra("Intent_TrainDetailActivity_eid", msg.getLinkEid());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("exam".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, ExamDetailActivity.class);
                i.putExtra("Intent_ExamDetailActivity_eid", msg.getLinkEid());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("eva".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, EvaDetailActivity.class);
                i.putExtra("Intent_EvaDetailActivity_eid", msg.getLinkEid());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("cycleeva".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, CycleEvaDetailActivity.class);
                i.putExtra("Intent_CycleEvaDetailActivity_eid", msg.getLinkEid());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("eplan".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, EPlanDetailActivity.class);
                i.putExtra("Intent_EPlanDetailActivity_eid", msg.getLinkEid());
                i.putExtra("Intent_EPlanDetailActivity_title", msg.getName());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("roster".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, CourseDetailActivity.class);
                i.putExtra("Intent_CourseDetailActivity_RosterId", msg.getLinkEid());
                i.putExtra("Intent_CourseDetailActivity_Type", 3);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("suggCourse".equalsIgnoreCase(msg.getLinkType())) {
                // The course kind is unknown at this point, so the detail is fetched first. A
                // class name of CoursePackage opens the package detail; anything else opens the
                // course detail with type 1. A failed request opens nothing and shows nothing.
                final String linkEid = msg.getLinkEid();

                GetCourseCenterDetailRequest request = new GetCourseCenterDetailRequest(msg.getLinkEid(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        if (result.isSuccess()) {
                            TaskDetail detail = (TaskDetail) result.getObject();
                            //课程状态为 -1 时不允许进入
                            if (detail.getStatus() != -1) {
                                String class_name = detail.getCourse().getClass_name();
                                if (class_name.equalsIgnoreCase("CoursePackage")) {
                                    Intent i = new Intent();
                                    i.setClass(BaseActivity.this, CoursePackageDetailActivity.class);
                                    i.putExtra("Intent_CoursePackageDetailActivity_Eid", linkEid);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent();
                                    i.setClass(BaseActivity.this, CourseDetailActivity.class);
                                    i.putExtra("Intent_CourseDetailActivity_RosterId", linkEid);
                                    i.putExtra("Intent_CourseDetailActivity_Type", 1);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }
                            }

                        }
                    }
                });
                request.doRequest();

            } else if ("liveplan".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, LiveDetailActivity.class);
                i.putExtra("Intent_LiveDetail_Eid", msg.getLinkEid());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("vote".equalsIgnoreCase(msg.getLinkType())) {
                Intent i = new Intent();
                i.setClass(this, VoteDetailActivity.class);
                i.putExtra("Intent_VoteDetailActivity_Eid", msg.getLinkEid());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("assignTask".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, MessageBoxActivity.class);
                intent.putExtra("Intent_MessageBoxActivity_Eid", msg.getLinkEid());
                startActivity(intent);
            } else if ("posCourses".equalsIgnoreCase(msg.getLinkType())) {
                //岗位课程地图
                Intent intent = new Intent(this, PosCoursesActivity.class);
                startActivity(intent);
            } else if ("forum".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, DiscussForumActivity.class);
                intent.putExtra("Intent_DiscussFolderDetailActivity_eid", msg.getLinkEid());
                intent.putExtra("Intent_DiscussFolderDetailActivity_IsMonitor", true);
                startActivity(intent);
            } else if ("forumThread".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, DiscussThreadDetailActivity.class);
                intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", msg.getLinkEid());
                startActivity(intent);
            } else if ("forumAnswer".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, DiscussMyAnswerDetailActivity.class);
                intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Answer_eid", msg.getLinkEid());
                intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Flag", true);
                startActivity(intent);
            } else if ("forumReply".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, DiscussMyCommentDetailActivity.class);
                intent.putExtra("Intent_DiscussMyCommentDetailActivity_Eid", msg.getLinkEid());
                startActivity(intent);
            } else if ("threadBag".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, DiscussThreadBagActivity.class);
                // The bag branches pass the message's own eid, not its link eid.
                intent.putExtra("Intent_DiscussThreadBagActivity_Eid", msg.getEid());
                startActivity(intent);
            } else if ("commentBag".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, DiscussCommentBagActivity.class);
                intent.putExtra("Intent_DiscussCommentBagActivity_Eid", msg.getEid());
                startActivity(intent);
            } else if ("SysSuggCourse".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, SystemCoursePackageActivity.class);
                intent.putExtra("Intent_SystemCoursePackageActivity_Eid", msg.getLinkEid());
                startActivity(intent);
            } else if ("order".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("Intent_OrderDetailActivity_EID", msg.getLinkEid());
                // The enum ordinal travels as an int extra, so the receiving side must read it
                // back with the same enum order.
                intent.putExtra("Intent_OrderDetailActivity_Type", OrderDetailActivityType.OrderDetailActivityTypeView.ordinal());
                startActivity(intent);
            } else if ("homework".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, H5EditerActivity.class);
                intent.putExtra("Intent_H5EditerActivity_Eid", msg.getLinkEid());
                intent.putExtra("Intent_H5EditerActivity_Type", 112);
                startActivity(intent);
            } else if ("homeworkAnswer".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, H5EditerActivity.class);
                intent.putExtra("Intent_H5EditerActivity_Eid", msg.getLinkEid());
                intent.putExtra("Intent_H5EditerActivity_Type", 115);
                startActivity(intent);
            } else if ("trainingCamp".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, H5EditerActivity.class);
                intent.putExtra("Intent_H5EditerActivity_Eid", msg.getLinkEid());
                intent.putExtra("Intent_H5EditerActivity_Type", 114);
                startActivity(intent);
            } else if ("trainingCampThread".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, H5EditerActivity.class);
                intent.putExtra("Intent_H5EditerActivity_Eid", msg.getLinkEid());// camp eid
                intent.putExtra("Intent_H5EditerActivity_ThreadEid", msg.getThreadEid());// thread eid
                intent.putExtra("Intent_H5EditerActivity_Type", 119);
                startActivity(intent);
            } else if ("edocDetail".equalsIgnoreCase(msg.getLinkType())) {
                // Document details are fetched before opening. Only the first document in the
                // returned list is shown, and an empty list opens nothing.
                startProgressDialog();
                new EdocHttpManager().viewEdocDetail(msg.getLinkEid(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        dismissProgressDialog();
                        if (checkNetWork(result)) {
                            List documents = (List) result.getObject();
                            if (documents != null && documents.size() > 0) {
                                Intent intent = new Intent(BaseActivity.this, EDataDetailActivity.class);
                                intent.putExtra("Intent_EDataFolderActivity_doc", (Serializable) documents.get(0));
                                startActivity(intent);
                            }
                        }
                    }
                });
            } else if ("edocManage".equalsIgnoreCase(msg.getLinkType())) {
                Intent intent = new Intent(this, EDataManagerActivity.class);
                intent.putExtra("Intent_EDataManagerActivity_Eid", msg.getLinkEid());
                startActivity(intent);
            } else {
                // Line breaks become empty paragraph tags for the HTML message view. CRLF is
                // replaced first; replacing "\n" first would leave a stray "\r" before each tag.
                // Example: "a\r\nb" becomes "a<p></p>b".
                String content = msg.getContent().replace("\r\n","<p></p>").replace("\n","<p></p>");

                Intent i = new Intent();
                i.setClass(this, MsgContentActivity.class);
                i.putExtra("Intent_MsgContentActivity_title", msg.getName());
                i.putExtra("Intent_MsgContentActivity_content", content);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } else if (isRoots) {
            Intent i = new Intent();
            i.setClass(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    /**
     * 显示权限提示弹窗
     *
     * @param view 使用该View的左下角来作为参照点
     */
    public void showPermissionView(View view, int type) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.permission_pop_layout, null);

        TextView titleTV = (TextView) contentView.findViewById(R.id.persission_pop_title);
        TextView messageTV = (TextView) contentView.findViewById(R.id.persission_pop_message);

        switch (type) {
            case 1:
                titleTV.setText("相机权限使用说明");
                messageTV.setText("用于拍照、录制视频以及扫一扫等场景");
                break;
            case 2:
                titleTV.setText("存储空间/照片权限说明");
                messageTV.setText("用于在头像、制作课程以及文件下载等场景");
                break;
        }

        permissionPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .create()
                .showAsDropDown(view, 0, 0);


    }

    /**
     * 销毁弹出框
     */
    protected void dismissPermissionsCameraPopWindow() {
        // Both wrappers close the same single popup, whichever permission it was shown for.
        dismissPermissionsPopWindow();
    }

    protected void dismissPermissionsStoragePopWindow() {
        dismissPermissionsPopWindow();
    }

    protected void dismissPermissionsPopWindow() {
        if (permissionPopWindow != null)
            permissionPopWindow.dissmiss();
    }

    //////////////////////////////////////////////签到二维码/////////////////////////////////

    private void startCaptureActivity() {
        // The runtime check applies from API 23. On older versions the permission is granted at
        // install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, an explanation dialog is shown first. Confirming opens
                // the scanner, while cancelling just closes the dialog.
                new TTAlertView(this).builder()
                        .setTitle("相机权限说明")
                        .setMessage("用于照相以及扫码登场景，是否允许访问相机？")
                        .setCancelText("禁止")
                        .setOkText("去开启")
                        .setOkListener(new TTAlertView.OnOkListener() {
                            @Override
                            public void onOk(boolean isOk) {
                                startActivityForResult(new Intent(BaseActivity.this, CaptureActivity.class), REQUEST_QR_CODE);
                            }
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .show();
            } else {
                startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_QR_CODE);
            }
        } else {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_QR_CODE);
        }

    }

    //////////////////////////////////////////创建菜单//////////////////////////////
    private void showMenuView(View view) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.custom_pop_menu_roots_layout, null);

        // Listeners are attached before the popup is built so the menu works as soon as it
        // appears.
        handleLogic(contentView);

        // The background is dimmed to 0.7 alpha. The offsets of -100 and 60 are passed as raw
        // values relative to the menu icon.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(view, -100, 60);

    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first so the dialog or screen opened next is not covered by
                // it.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.menu_new: {//新建

                        TTCreateMenuDialog dialog = new TTCreateMenuDialog(BaseActivity.this).builder();
                        dialog.show();

                        break;
                    }
                    case R.id.menu_creates: {//本人创建

                        goCreate();

                        break;
                    }
                }
            }
        };

        contentView.findViewById(R.id.menu_new).setOnClickListener(listener);
        contentView.findViewById(R.id.menu_creates).setOnClickListener(listener);
    }

    private void goCreate() {

        Intent intent = new Intent(this, MyCreateActivity.class);
        startActivity(intent);

    }

    /**
     * 获取登录待办数量
     */
    protected void refreshUnReadMsgCount( final Context fContext ,final Toolbar fToolbar){
        // Asks the server for the "collect" count and shows it as a badge on the notification area
        // of the given toolbar. The badge is bound only once, so later calls with a different
        // toolbar still update the badge on the first target.
        if (fToolbar != null){

            ApiManager.getInstance().getMsgCount("collect",new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {

                    if (result.isSuccess()){
                        MessageCount messageCount = (MessageCount) result.getObject();

                        if (badge == null)
                        {
                            badge = new QBadgeView(fContext).bindTarget(fToolbar.findViewById(R.id.roots_toolbar_noti_icon_bbg));
                            badge.setBadgeTextColor(fContext.getResources().getColor(R.color.white));
                            badge.setBadgeTextSize(10, true);
                            badge.setBadgeGravity(Gravity.END|Gravity.TOP);
                            badge.setShowShadow(false);
                            badge.stroke(fContext.getResources().getColor(R.color.white), 1f,true);
                        }

                        unReadMsgCount = messageCount.getData();

                        float margin;
                        // The horizontal offset shrinks as the number gets more digits, to keep
                        // the badge placed over the icon. 0 gives 0, 1 to 9 gives 20, 10 to 99
                        // gives 16 and 100 or more gives 10, all with a vertical offset of 7 in
                        // dp. For example, 42 unread gives 16. A negative count also falls into
                        // the 16 branch.
                        if (unReadMsgCount ==0){
                            margin=0;
                        }else if (unReadMsgCount>0&&unReadMsgCount<10){
                            margin=20f;
                        }else if (unReadMsgCount<100){
                            margin=16f;
                        }else {
                            margin=10f;
                        }
                        badge.setGravityOffset(margin,7,true);

                        badge.setBadgeNumber(unReadMsgCount);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_QR_CODE:
                    if (data != null) {
                        String result = data.getStringExtra("result");

                        // Only text containing one of the two portal hosts goes to the link
                        // router; anything else gets a cannot-parse toast.
                        if (result.contains("portal-one.example") || result.contains("portal-two.example")) {
                            showDetailTask(result);
                        } else {
                            ToastUtil.showErrorShortToast("该二维码无法解析");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void showDetailTask(String url) {
        showDetailTask(url, "");
    }

    /**
     * Routes a link string. External http or https addresses open in WebUrlActivity. Portal links
     * with a query are split into forum thread, direct evaluation or typed links. Portal links
     * without a query are read from semicolon segments under forum paths, and everything else
     * falls back to the web view. Null or empty URLs are ignored and a null name becomes empty.
     */
    public void showDetailTask(String url, String name) {

        if (url == null || url.length() <= 0)
            return;

        if (name == null)
            name = "";

        if ((url.startsWith("http://") || url.startsWith("https://")) && !url.contains("portal-one.example") && !url.contains("portal-two.example")) {
            Intent intent = new Intent(BaseActivity.this, WebUrlActivity.class);
            intent.putExtra("Intent_WebUrlActivity_Url", url);
            // EXCLUDE_FROM_RECENTS keeps the web view out of the recent apps list. NEW_TASK lets
            // it start even if this context is not an activity task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else {

            if (url.contains("?")) {
                if (url.contains("forum/BBS")) {
                    String param = url.substring(url.indexOf("?") + 1);
                    // A query with one parameter is read as a single pair. Because the matching
                    // uses contains and replace, a key that contains "eid=", such as thread_id=,
                    // is also caught by the eid test.
                    if (!param.isEmpty()) {
                        String[] params = param.split("&");
                        String linkEid = "";
                        for (String p : params) {
                            if (p.contains("thread_id=")) {
                                linkEid = p.replace("thread_id=", "");
                            }
                        }
                        // The thread id found last wins because the loop does not stop. The result
                        // goes through the three-argument router as a discussion thread.
                        showDetailTask("dicuss", linkEid, "");
                    }
                } else if (url.contains("/evaluation/DirectEva")){

                    String param = "";
                    if (url.contains("?")) {
                        param = url.substring(url.indexOf("?") + 1);
                    }
                    String linkEid = "";
                    if (!param.isEmpty()) {
                        String[] params = param.split("&");

                        for (String p : params) {
                            // Stops at the first part containing "eid=". Without one, the
                            // evaluation screen opens with an empty eid.
                            if (p.contains("eid=")) {
                                linkEid = p.replace("eid=", "");
                                break;
                            }
                        }
                    }
                    showDetailTask("eva", linkEid, "");
                } else {
                    String param = "";
                    if (url.contains("?")) {
                        param = url.substring(url.indexOf("?") + 1);
                    }
                    String action = "";
                    String linkEid = "";
                    String linktype = "";
                    int type = 0;
                    // A URL ending with "?" has an empty query, and nothing opens.
                    if (!param.isEmpty()) {
                        String[] params = param.split("&");

                        // Keys are tested in a fixed order: "type=" first, then "action=", then
                        // "eid=". A part such as "linktype=3" is therefore read as a type. A
                        // non-numeric type is logged and the earlier value, 0 at the start, is
                        // kept. Example: "type=8&eid=E1&action=x" gives type 8 (exam), eid "E1"
                        // and action "x".
                        for (String p : params) {
                            if (p.contains("type=")) {
                                try {
                                    type = Integer.valueOf(p.replace("type=", ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (p.contains("action=")) {
                                action = p.replace("action=", "");
                            } else if (p.contains("eid=")) {
                                linkEid = p.replace("eid=", "");
                            }
                        }

                        // An unlisted type, including the default 0, leaves linktype empty. The
                        // four-argument router then matches no branch and shows its unsupported
                        // toast.
                        switch (type) {
                            case 1:
                                linktype = "training";
                                break;
                            case 2:
                                linktype = "liveplan";
                                break;
                            case 3:
                                linktype = "roster";
                                break;
                            case 4:
                                linktype = "coursePackage";
                                break;
                            case 5:
                                linktype = "eplan";
                                break;
                            case 6:
                                linktype = "eva";
                                break;
                            case 7:
                                linktype = "cycleeva";
                                break;
                            case 8:
                                linktype = "exam";
                                break;
                            case 9:
                                linktype = "vote";
                                break;
                            case 10:
                                linktype = "news";
                                break;
                            case 11:
                                linktype = "forum";
                                break;
                            case 12:
                                linktype = "dicuss";
                                break;
                            case 13:
                                linktype = "dicussAnswer";
                                break;
                            case 14:
                                linktype = "tileItem";
                                break;
                            case 15:
                                linktype = "tileLink";
                                break;
                            case 16:
                                linktype = "courseCenter";
                                break;
                            case 17:
                                linktype = "deptCourse";
                                break;
                            case 18:
                                linktype = "docCenterFolder";
                                break;
                            case 19:
                                linktype = "annualReport";
                                break;
                            case 20:
                                linktype = "enrollproj";
                                break;
                            case 21:
                                linktype = "trainingCamp";
                                break;
                            case 22:
                                linktype = "rplan";
                                break;
                            case 23:
                                linktype = "courseStore";
                                break;
                            case 24:
                                linktype = "homework";
                                break;
                            case 25:
                                linktype = "doc";
                                break;
                            case 26:
                                linktype = "studyMap";
                                break;
                            case 27:
                                linktype = "jobMap";
                                break;
                            case 28:
                                linktype = "growthPath";
                                break;
                            case 29:
                                linktype = "normalTile";
                                break;
                        }

                        showDetailTask(linktype, linkEid, name, action);
                    }
                }
            } else {
                if (url.contains("forum/")) {

                    if (url.contains("/answerDetail")) {
                        // Without a query, the eid is read from semicolon-separated segments. For
                        // example "forum/x/answerDetail;eid=42" splits into "forum/x/answerDetail"
                        // and "eid=42", and opens answer 42. Forum paths without ";" open nothing.
                        if (url.contains(";")) {
                            String param = url;
                            String linkEid = "";
                            if (param.contains(";")) {
                                String[] params = param.split(";");
                                for (String p : params) {
                                    if (p.contains("eid=")) {
                                        linkEid = p.replace("eid=", "");
                                    }
                                }
                            }
                            showDetailTask("dicussAnswer", linkEid, "");
                        }
                    } else {
                        if (url.contains(";")) {
                            String param = url;
                            String linkEid = "";
                            if (param.contains(";")) {
                                String[] params = param.split(";");
                                for (String p : params) {
                                    if (p.contains("eid=")) {
                                        linkEid = p.replace("eid=", "");
                                    }
                                }
                            }
                            showDetailTask("dicuss", linkEid, "");
                        }
                    }
                } else {
                    // Portal URLs without a query that are not forum paths still open in the web
                    // view.
                    Intent intent = new Intent(BaseActivity.this, WebUrlActivity.class);
                    intent.putExtra("Intent_WebUrlActivity_Url", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            }
        }


    }

    /**
     * 根据类型跳转到对应的详情
     */
    protected void showDetailTask(String linktype, String linkEid, String name, String action) {
        if (linktype.equalsIgnoreCase("exam")) {
            Intent i = new Intent(this, ExamDetailActivity.class);
            i.putExtra("Intent_ExamDetailActivity_title", "");
            i.putExtra("Intent_ExamDetailActivity_eid", linkEid);
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("cycleeva")) {
            Intent i = new Intent(this, CycleEvaDetailActivity.class);
            i.putExtra("Intent_CycleEvaDetailActivity_title", "");
            i.putExtra("Intent_CycleEvaDetailActivity_eid", linkEid);
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("selective_roster") || linktype.equalsIgnoreCase("compulsory_roster") || linktype.equalsIgnoreCase("roster")) {
            Intent i = new Intent(this, CourseDetailActivity.class);
            i.putExtra("Intent_CourseDetailActivity_CourseId", linkEid);
            i.putExtra("Intent_CourseDetailActivity_IsOffStandard", true);
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("eva")) {
            Intent i = new Intent(this, EvaDetailActivity.class);
            i.putExtra("Intent_EvaDetailActivity_eid", linkEid);
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("training")) {
            Intent i = new Intent(this, TrainDetailActivity.class);
            i.putExtra("Intent_TrainDetailActivity_eid", linkEid);
            // The action value chooses which part of the training screen opens: "register" sets
            // the sign-in flag and "enroll" sets the enrollment flag.
            i.putExtra("Intent_TrainDetailActivity_showSign", action.equalsIgnoreCase("register"));
            i.putExtra("Intent_TrainDetailActivity_toEnroll", action.equalsIgnoreCase("enroll"));
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("eplan")) {
            Intent i = new Intent(this, EPlanDetailActivity.class);
            i.putExtra("Intent_EPlanDetailActivity_eid", linkEid);
            startActivity(i);
        } else if ("coursePackage".equalsIgnoreCase(linktype)) {
            Intent i = new Intent(this, CoursePackageDetailActivity.class);
            i.putExtra("Intent_CoursePackageDetailActivity_Eid", linkEid);
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("liveplan")) {
            Intent i = new Intent(this, LiveDetailActivity.class);
            i.putExtra("Intent_LiveDetail_Eid", linkEid);
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("forum")) {
            Intent intent = new Intent(this, DiscussForumActivity.class);
            intent.putExtra("Intent_DiscussFolderDetailActivity_eid", linkEid);
            intent.putExtra("Intent_DiscussFolderDetailActivity_IsMonitor", true);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("dicuss") || linktype.equalsIgnoreCase("thread")) {
            Intent intent = new Intent(this, DiscussThreadDetailActivity.class);
            intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", linkEid);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("dicussAnswer")) {
            Intent intent = new Intent(this, DiscussMyAnswerDetailActivity.class);
            intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Answer_eid", linkEid);
            intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Flag", true);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("vote")) {
            Intent i = new Intent(this, VoteDetailActivity.class);
            i.putExtra("Intent_VoteDetailActivity_Eid", linkEid);
            startActivity(i);
        } else if (linktype.equalsIgnoreCase("tileLink")) {
            //点击有跳转的图标
            startProgressDialog("", false);
            // A tile link is resolved in two steps: the tile detail is fetched, then its link goes
            // back through the URL router. A returned object that is not a TopTileItem is ignored.
            ApiManager.getInstance().getHomeTileItemDetail(linkEid, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {

                    dismissProgressDialog();
                    if (result.isSuccess()) {
                        Object object = result.getObject();
                        if (object instanceof TopTileItem) {
                            TopTileItem tile = (TopTileItem) object;
                            showDetailTask(tile.getLink());
                        }
                    } else {
                        ToastUtil.showErrorShortToast(result.getErrorMessage());
                    }
                }
            });
        } else if (linktype.equalsIgnoreCase("tileItem")) {
            Intent intent = new Intent(this, HomeWebContentActivity.class);
            intent.putExtra("Intent_HomeWebContentActivity_eid", linkEid);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("annualReport")) {
            Intent v3_AnnualReport = new Intent(this, AnnualReportActivity.class);
            startActivity(v3_AnnualReport);
        } else if (linktype.equalsIgnoreCase("vplan") || linktype.equalsIgnoreCase("tplan") || linktype.equalsIgnoreCase("pstraining")) {
            ToastUtil.showShortToast("移动端暂不支持，请在电脑端查看！");
        } else if (linktype.equalsIgnoreCase("enrollproj")) {
            Intent intent = new Intent(this, H5EditerActivity.class);
            intent.putExtra("Intent_H5EditerActivity_Eid", linkEid);
            intent.putExtra("Intent_H5EditerActivity_Type", 108);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("trainingCamp")) {
            Intent intent = new Intent(this, H5EditerActivity.class);
            intent.putExtra("Intent_H5EditerActivity_Eid", linkEid);// camp eid
            intent.putExtra("Intent_H5EditerActivity_Type", 114);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("news")) {
            Intent intent = new Intent(this, BroadCastContentActivity.class);
            intent.putExtra("Intent_BroadCastContentActivity_id", linkEid);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("courseCenter")) {
            Intent intent = new Intent(this, CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Sort_id", linkEid);
            // The three center branches open the same CenterActivity and differ only in the type
            // number: 4 for courseCenter, 9 for deptCourse and 5 for courseStore.
            intent.putExtra("Intent_CenterActivity_Type", 4);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("deptCourse")) {
            Intent intent = new Intent(this, CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Sort_id", linkEid);
            intent.putExtra("Intent_CenterActivity_Type", 9);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("courseStore")) {
            Intent intent = new Intent(this, CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Sort_id", linkEid);
            intent.putExtra("Intent_CenterActivity_Type", 5);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("docCenterFolder")) {
            Intent intent = new Intent(this, EDataFolderActivity.class);
            intent.putExtra("Intent_EDataFolderActivity_eid", linkEid);
            intent.putExtra("Intent_EDataFolderActivity_title", name);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("doc")) {
            startProgressDialog();
            // Same two-step document opening as the edocDetail message branch: fetch, then show
            // only the first document.
            new EdocHttpManager().viewEdocDetail(linkEid, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    if (checkNetWork(result)) {
                        List documents = (List) result.getObject();
                        if (documents != null && documents.size() > 0) {
                            Intent intent = new Intent(BaseActivity.this, EDataDetailActivity.class);
                            intent.putExtra("Intent_EDataFolderActivity_doc", (Serializable) documents.get(0));
                            startActivity(intent);
                        }
                    }
                }
            });
        } else if (linktype.equalsIgnoreCase("rplan")) {
            Intent intent = new Intent(this, HomeFloderActivity.class);
            intent.putExtra("Intent_HomeFloderActivity_Eid", linkEid);
            intent.putExtra("Intent_HomeFloderActivity_StudyMap", true);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("homework")) {
            Intent intent = new Intent(this, H5EditerActivity.class);
            intent.putExtra("Intent_H5EditerActivity_Eid", linkEid);
            intent.putExtra("Intent_H5EditerActivity_Type", 112);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("homeworkAnswer")) {
            Intent intent = new Intent(this, H5EditerActivity.class);
            intent.putExtra("Intent_H5EditerActivity_Eid", linkEid);
            intent.putExtra("Intent_H5EditerActivity_Type", 115);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("studyMap")) {
            Intent intent = new Intent(this, H5EditerActivity.class);
            // Study maps need no eid; only the type number is passed.
            intent.putExtra("Intent_H5EditerActivity_Type", 117);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("growthPath")) {
            Intent intent = new Intent(this, GrowthPathActivity.class);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("jobMap")) {
            Intent intent = new Intent(this, JobMapActivity.class);
            startActivity(intent);
        } else if (linktype.equalsIgnoreCase("normalTile")) {
            Intent intent = new Intent(this, HomeListActivity.class);
            intent.putExtra("Intent_HomeListActivity_Name", name);
            intent.putExtra("Intent_HomeListActivity_Eparent_id", linkEid);
            intent.putExtra("Intent_HomeListActivity_Type", HomeHeaderView.HomeHeaderView_IntentType_Normal);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast("移动端暂不支持，请在电脑端查看！");
        }
    }

    protected void showDetailTask(String linktype, String linkEid, String action) {
        // Passes an empty name, so the folder and normal tile screens get an empty title.
        showDetailTask(linktype, linkEid, "", action);
    }

    /**
     * Hides or shows the toolbar with hysteresis around preH, the scroll position where the state
     * last changed. Movement within perCount of preH is ignored. Example with perCount 50 and preH
     * 0: Y 60 hides and sets preH to 60; Y 100 is only 40 past, so nothing happens; Y 120 resets
     * preH without another animation; going back to Y 60 is 60 less, so the toolbar shows again.
     */
    public void setRootsTitleShowState(final View view, int toolbarCurY, int perCount) {

        if (toolbarCurY - preH > perCount) {
            if (hasHideWholeToolBar == false) {
                showOrHide(false, view);
                hasHideWholeToolBar = true;
            }
            preH = toolbarCurY;
            hasShowWholeToolBar = false;
        } else if (preH - toolbarCurY > perCount) {
            if (hasShowWholeToolBar == false) {
                showOrHide(true, view);
                hasShowWholeToolBar = true;
            }
            preH = toolbarCurY;
            hasHideWholeToolBar = false;
        }
    }

    /**
     * preH is the last scroll position where the toolbar was hidden or shown. The two flags stop
     * the same animation from restarting while scrolling continues in one direction.
     */
    private int preH = 0;
    private boolean hasHideWholeToolBar = false;
    private boolean hasShowWholeToolBar = false;

    public void showOrHide(boolean show, View view) {
        if (mAnimationContent != null && mAnimationContent.isRunning())
            mAnimationContent.cancel();

        if (show) {
            // Each animation starts from the current translationY, so one cancelled halfway
            // continues from where it stopped instead of jumping. Hiding moves the view up by the
            // toolbar height dimension; showing returns it to 0.
            mAnimationContent = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f);
        } else {
            mAnimationContent = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -getResources().getDimension(R.dimen.cobo_tools_height));
        }

        mAnimationContent.start();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

}
