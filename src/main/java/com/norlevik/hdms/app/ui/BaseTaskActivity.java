package com.norlevik.hdms.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerFragment;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import im.delight.android.webview.AdvancedWebView;

/**
 * Base of the task detail screens (course, exam, survey, vote, training, live, forum thread...):
 * the toolbar's right side offers favourite, share and assign for the task the subclass names
 * through getFavTaskEid and favTaskLinktype, and the no-permission view replaces the content.
 */
public abstract class BaseTaskActivity extends BaseActivity {

    private static final int MENU_FAV = 1;
    private static final int MENU_SHARE = 2;
    private static final int MENU_DISTRIBUTION = 3;

    public TaskShareView shareView;
    public TaskUnAuthorityView unAuthorityView;
    /** Hides the whole right side of the toolbar. */
    public boolean rightViewHidden = false;
    private boolean hiddenFavBtn = false;

    /** Link type sent with the favourite request (course, exam, vote, liveplan...). */
    protected String favTaskLinktype = "";
    protected boolean favorited = false;
    protected boolean isCreator = false;
    /** The task may be assigned to others; with disable the assign entry is not offered. */
    protected boolean distribution = false;
    protected boolean disable = false;
    protected String eid = "";

    /** With this set the timeline share reuses the session fields. */
    public boolean shareIsEqualOnTwoPlant = false;
    public String shareSessionImageString = "";
    public String shareSessionTitle = "";
    public String shareSessionDes = "";
    public String shareSessionLink = "";
    public String shareTimelineImageString = "";
    public String shareTimelineTitle = "";
    public String shareTimelineDes = "";
    public String shareTimelineLink = "";

    private H5EditerFragment webFragment;

    protected String getFavTaskEid() {
        return eid;
    }

    @Override
    protected void initView() {
        super.initView();
        if (shareView != null) {
            shareView.setVisibility(View.GONE);
            shareView.setSessionClickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(false);
                }
            });
            shareView.setTimeLineClickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(true);
                }
            });
            shareView.setOnHideListen(new TaskShareView.OnHideListen() {
                @Override
                public void hide() {
                    shareView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Called by subclasses once the task has loaded and the favourite and share fields are set.
     */
    protected void setNavigationRightViewData() {
        if (shareIsEqualOnTwoPlant) {
            shareTimelineImageString = shareSessionImageString;
            shareTimelineTitle = shareSessionTitle;
            shareTimelineDes = shareSessionDes;
            shareTimelineLink = shareSessionLink;
        }
        supportInvalidateOptionsMenu();
    }

    public void setHiddenFavBtn(boolean hidden) {
        hiddenFavBtn = hidden;
    }

    public void showUnAuthorityView(String iconUrl, String name) {
        rightViewHidden = true;
        supportInvalidateOptionsMenu();
        if (unAuthorityView != null) {
            unAuthorityView.setVisibility(View.VISIBLE);
            unAuthorityView.showUnAuthorityView(iconUrl, name);
        }
    }

    public void showUnAuthorityViewWithoutIconAndTitle() {
        rightViewHidden = true;
        supportInvalidateOptionsMenu();
        if (unAuthorityView != null) {
            unAuthorityView.setVisibility(View.VISIBLE);
            unAuthorityView.showUnAuthorityViewWithoutIconAndTitle();
        }
    }

    /**
     * Page callbacks of the fragment's web view come here and are handed to the fragment; the web
     * view counts a link to a host outside its permitted ones as an external page request.
     */
    public void setListener(final H5EditerFragment fragment, AdvancedWebView view) {
        webFragment = fragment;
        view.setListener(this, new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                webFragment.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(String url) {
                webFragment.onPageFinished(url);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                webFragment.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
                webFragment.onDownloadRequested(url, suggestedFilename, mimeType, contentLength, contentDisposition, userAgent);
            }

            @Override
            public void onExternalPageRequest(String url) {
                webFragment.onExternalPageRequest(url);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (rightViewHidden) {
            return super.onCreateOptionsMenu(menu);
        }
        if (distribution && !disable) {
            menu.add(0, MENU_DISTRIBUTION, 0, "布置").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (!hiddenFavBtn) {
            menu.add(0, MENU_FAV, 1, favorited ? "已收藏" : "收藏").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (shareView != null) {
            menu.add(0, MENU_SHARE, 2, "分享").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_FAV:
                favorite();
                return true;
            case MENU_SHARE:
                shareView.setVisibility(View.VISIBLE);
                return true;
            case MENU_DISTRIBUTION:
                Intent intent = new Intent(this, H5EditerActivity.class);
                intent.putExtra("Intent_H5EditerActivity_Eid", getFavTaskEid());
                intent.putExtra("Intent_H5EditerActivity_Param", favTaskLinktype);
                intent.putExtra("Intent_H5EditerActivity_Type", 103);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void favorite() {
        ApiManager.getInstance().requestForFavCourseList(favorited ? "delete" : "save", getFavTaskEid(), favTaskLinktype, "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    favorited = !favorited;
                    ToastUtil.showShortToast(favorited ? "收藏成功" : "已取消收藏");
                    supportInvalidateOptionsMenu();
                } else {
                    ToastUtil.showShortToast("操作失败");
                }
            }
        });
    }

    private void share(boolean isTimeline) {
        WXWebpageObject obj = new WXWebpageObject();
        obj.webpageUrl = isTimeline ? shareTimelineLink : shareSessionLink;
        WXMediaMessage msg = new WXMediaMessage(obj);
        msg.title = isTimeline ? shareTimelineTitle : shareSessionTitle;
        msg.description = isTimeline ? shareTimelineDes : shareSessionDes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true).sendReq(req);
    }
}
