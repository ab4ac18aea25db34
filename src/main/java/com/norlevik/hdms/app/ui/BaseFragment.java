/*
 * Base fragment giving subclasses shared helpers for alerts, toolbar setup, pull-to-refresh
 * wiring, progress dialogs and empty or retry placeholder views. Most helpers forward to the
 * hosting BaseActivity, stored in mActivity by onAttach, so they need the fragment to be attached.
 * Data loading runs through one chain: initView, shouldLoadData, refirstLoadData, the refresh and
 * load-more listeners and the retry button all end in loadData, which subclasses override. One
 * LoadingAndRetryManager field is shared by the empty, content and retry helpers, and showContent
 * acts on whichever manager was generated last.
 */
package com.norlevik.hdms.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.StatusBarUtil;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ViewUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.base.loadandretry.LoadingAndRetryManager;
import com.zhy.base.loadandretry.OnLoadingAndRetryListener;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach and not cleared in this class, so it is null only before the first attach;
     * the progress and network helpers check for that null, the other helpers do not.
     */
    protected BaseActivity mActivity;

    /**
     * Created lazily by showEmpty(View) and replaced on every call to showEmpty(View, String) or
     * showRetryView.
     */
    private LoadingAndRetryManager manager;

    protected boolean isHome;

    protected Toolbar toolbar;

    protected void bindView(View view) {
    }


    /**
     * Empty hook for subclasses; every refresh, load-more, first-load and retry path in this class
     * ends here.
     */
    protected void loadData() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the activity's options menu.
        setHasOptionsMenu(true);
    }

    /**
     * 显示警告弹框
     *
     * @param msg
     */
    public void showAlert(String msg) {
        // A null or empty message returns without showing any dialog.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        SimpleDialogFragment.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButtonText("确定")
                .show();
    }

    public void showAlert(String msg, String confirmBtn) {
        // The default button label is filled in before the message is checked, so an empty message
        // still produces no dialog.
        if (confirmBtn == null || confirmBtn.length() == 0) {
            confirmBtn = "确定";
        }
        if (msg == null || msg.isEmpty()) {
            return;
        }
        SimpleDialogFragment.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButtonText(confirmBtn)
                .show();
    }

    public void showAlert(Context mContext, String msg, MaterialDialog.SingleButtonCallback callback) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        // Without a callback no dialog is shown at all.
        if (callback == null) {
            return;
        }
        // The positive button only dismisses the dialog, while the negative button runs the
        // caller's callback.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title("提示")
                .content(msg)
                .positiveText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText("确定")
                .onNegative(callback);
        builder.show();
    }

    protected void setToolbarTop(Toolbar fToolbar) {
        // Moves the toolbar below the status bar by setting its top margin to the status bar
        // height; layout params of any other type are left unchanged, and setLayoutParams is still
        // called so the change is applied.
        ViewGroup.LayoutParams layoutParams = fToolbar.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(getmActivity());
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(getmActivity());
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(getmActivity());
        }
        fToolbar.setLayoutParams(layoutParams);
    }

    protected void setToolbarTop(View view) {
        // Same status-bar margin logic as the Toolbar version, applied to any view.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(getmActivity());
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(getmActivity());
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(getmActivity());
        }
        view.setLayoutParams(layoutParams);
    }


    protected void setTitle(String title) {
        // These setters go through getActivity() rather than mActivity, so they require the
        // fragment to be attached, since getActivity() returns null otherwise.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setTitle(title);
    }

    protected void setFragmentTitle(String title, Toolbar toolbar) {
        setFragmentTitle(title, toolbar, false);
    }

    protected void setFragmentTitle(String title, Toolbar toolbar, boolean hasBottomShadow) {
        // A null toolbar makes this a no-op; a null title is shown as an empty string.
        if (toolbar == null) return;
        if (title == null) {
            title = "";
        }
        setToolbar(toolbar);
        if (hasBottomShadow) {
            ViewUtil.addBottomShadow(mActivity, toolbar);
        }
        // The custom title view is made visible with the text and the alternate container is
        // hidden, so of the two only the title view remains on screen.
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.cobo_toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }
        RelativeLayout toolbarContainer = toolbar.findViewById(R.id.cobo_roots_toolbar_bbg);
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(View.GONE);
        }
    }

    protected void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            // The toolbar becomes the activity's action bar with its built-in title turned off;
            // the top-margin adjustment used here is the activity's own setToolbarTop, not this
            // fragment's.
            mActivity.setSupportActionBar(toolbar);
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            mActivity.setToolbarTop(toolbar);
            // Home fragments force the toolbar visible and get no back icon; all other fragments
            // get the back arrow as navigation icon.
            if (isHome()) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setNavigationIcon(R.drawable.icon_v3_back);
            }
        }
    }

    protected void setTitle(String title, Toolbar fToolbar, boolean hideBottomLine) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setTitle(title, fToolbar, hideBottomLine);
    }

    protected void setTitle(String title, Toolbar fToolbar) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setTitle(title, fToolbar);
    }

    protected void setLineBottomTitle(String title) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setLineBottomTitle(title);
    }

    protected void setRootsTitle(String title, boolean hasBottomShaodw, Toolbar fToolbar) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setRootsTitle(title, hasBottomShaodw, fToolbar);
    }

    protected void refreshUnReadMsgCount(Toolbar fToolbar) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.refreshUnReadMsgCount(getmActivity(), fToolbar);
    }

    protected void setRootsTitleShowState(View view, int scrollY, int state) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setRootsTitleShowState(view, scrollY, state);
    }

    /**
     * Refresh and load-more both default to loadData; a subclass overrides one of them to tell the
     * two apart.
     */
    protected void refreshData() {
        loadData();
    }

    protected void loadMoreData() {
        loadData();
    }

    public void addRefreshHeader(RefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Load-more is switched off here, and addRefreshHeaderAndFooter calls the footer setup
        // afterwards to switch it back on; reversing that order would leave load-more off.
        refreshLayout.setEnableLoadMore(false);
    }

    public void addRefreshFooter(RefreshLayout refreshLayout) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
    }

    public void addRefreshHeaderAndFooter(RefreshLayout refreshLayout) {
        addRefreshHeader(refreshLayout);
        addRefreshFooter(refreshLayout);
    }

    public void setEnableRefresh(RefreshLayout refreshLayout, boolean enable) {
        RefreshUtil.setEnableRefresh(refreshLayout, enable);
    }

    public void setEnableLoadMore(RefreshLayout refreshLayout, boolean enable) {
        RefreshUtil.setEnableLoadMore(refreshLayout, enable);
    }

    /**
     * initView, shouldLoadData and refirstLoadData all reach refreshData, so each triggers a full
     * reload through loadData.
     */
    protected void firstLoadData() {
        refreshData();
    }

    public void shouldLoadData() {
        firstLoadData();
    }

    protected void initView() {
        firstLoadData();
    }


    public void refirstLoadData() {
        refreshData();
    }

    protected View findViewById(int id) {
        // Searches the whole activity layout, not just this fragment's view, and returns null when
        // the id is not found.
        return getActivity().findViewById(id);
    }

    public void applyTheme() {
        ThemeUtil.applyTheme(this);
    }

    public void startProgressDialog() {
        // Shows a progress dialog with no message that the user cannot cancel.
        startProgressDialog("", false);
    }

    public void startProgressDialog(String msg, boolean cancelabel) {
        // Does nothing before the fragment is first attached.
        if (mActivity != null) {
            mActivity.startProgressDialog(msg, cancelabel);
        }
    }

    public void dismissProgressDialog() {
        if (mActivity != null) {
            mActivity.dismissProgressDialog();
        }
    }

    public boolean checkNetWork(NetResult result) {
        if (mActivity != null) {
            // Returns false when no activity has been attached yet.
            return mActivity.checkNetWork(result);
        }
        return false;
    }

    public BaseActivity getmActivity() {
        return mActivity;
    }

    public String getTitle() {
        // Reads the activity's title, not one kept by the fragment; requires the fragment to be
        // attached.
        return getActivity().getTitle().toString();
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public boolean isHome() {
        return isHome;
    }




    /**
     * 显示空视图
     *
     * @param parentView 空视图的上层View
     */
    public void showEmpty(View parentView) {
        // 如果manager为空, 创建manager
        if (null == manager) {
            // A manager is created only on first use; later calls reuse it even when a different
            // parentView is passed, so the empty view stays on the first parent.
            manager = LoadingAndRetryManager.generate(parentView, null);
        }
        manager.showEmpty();
    }

    public void showEmpty(View parentView, final String emptyMsg) {
        // Always generates a new manager over parentView, replacing any earlier one; its retry
        // handler does nothing.
        manager = LoadingAndRetryManager.generate(parentView, new OnLoadingAndRetryListener() {
            /**
             * 设置点击重试  可由子类设置
             */
            @Override
            public void setRetryEvent(View retryView) {
            }

            /**
             * 设置缺省事件  可有子类设置
             */
            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);

            }
        });
        manager.showEmpty();
    }

    /**
     * 显示内容视图
     */
    public void showContent() {
        if (null != manager)
            manager.showContent();
    }

    /**
     * fragment已添加到activity时再开启页面
     */
    public void startFragmentIsAddedActivity(Intent intent) {
        // Fragment.startActivity throws IllegalStateException when the fragment is not attached,
        // so the intent is dropped in that case instead.
        if (isAdded()) {
            super.startActivity(intent);
        }
    }

    /**
     * 显示重试
     *
     * @param contentView 重试视图的上层View
     */
    public void showRetryView(View contentView) {
        // Each call generates a new manager over contentView and replaces the stored one, so a
        // later showContent acts on this retry layout.
        manager = LoadingAndRetryManager.generate(contentView, new OnLoadingAndRetryListener() {
            /**
             * 设置点击重试  可由子类设置
             */
            @Override
            public void setRetryEvent(View retryView) {
                // The retry layout is expected to contain neterror_retry_button; tapping it
                // reloads through refreshData and then loadData.
                TextView tvRetry = (TextView) retryView.findViewById(R.id.neterror_retry_button);
                tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                    }
                });
            }
        });
        manager.showRetry();
    }




}
