/*
 * Shows an office document attached to a discussion. It reads a name and a url (or a separate id
 * and type) from the launching intent and builds an Edoc from them. It then binds
 * DownloadIntentService to download the file into a cache path derived from the id, and opens it
 * with FileUtil.viewFile when a matching success event arrives. All exchange with the service goes
 * through EventBus. On connect the Edoc and a StartEvent are posted, and SuccessEvent or FailEvent
 * are kept only when their request tag equals the MD5 of the host-prefixed url. setEdoc must run
 * before download, because download needs the path that setEdoc computes.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.TTCircularLoadingView;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.downloadmanager.DownloadIntentService;
import com.norlevik.hdms.app.util.downloadmanager.FailEvent;
import com.norlevik.hdms.app.util.downloadmanager.OnResultInterface;
import com.norlevik.hdms.app.util.downloadmanager.PauseEvent;
import com.norlevik.hdms.app.util.downloadmanager.ProgressEvent;
import com.norlevik.hdms.app.util.downloadmanager.StartEvent;
import com.norlevik.hdms.app.util.downloadmanager.SuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子中查看office文档(ppt,xls;xlsx...)
 */
public class DiscussOfficeViewActivity extends BaseActivity
        implements OnResultInterface {

    // 入参
    public static final String Intent_DiscussOfficeViewActivity_Name = "Intent_DiscussOfficeViewActivity_Name";
    // 如果不含edoc的eid等信息，传durl
    public static final String Intent_DiscussOfficeViewActivity_Durl = "Intent_DiscussOfficeViewActivity_Durl";

    // durl中含有？rfid=edoc的eid&.type 形式，直接不用下面的edoc的eid、type
    public static final String Intent_DiscussOfficeViewActivity_EdocEid = "Intent_DiscussOfficeViewActivity_EdocEid";
    /**
     * Intent keys for the document's eid and type, used only when the durl does not carry the rfid
     * form.
     */
    public static final String Intent_DiscussOfficeViewActivity_EdocType = "Intent_DiscussOfficeViewActivity_EdocType";
    private String name;
    private String durl;
    private String edocEid;
    private String edocType;

    /**
     * Absolute save folder for the download; it stays null when setEdoc cannot work out an eid,
     * which stops download from binding the service.
     */
    private String path;

    private TTCircularLoadingView loadingView;
    private TextView loadTextView, showTextView;
    private TextView nameTextView;
    private Edoc edoc;
    private ServiceConnection connection;
    /**
     * Set only once onServiceConnected runs, so it is null until the asynchronous bind completes.
     */
    private DownloadIntentService.IMyBinder iMyBinder;
    private Intent serviceCall;

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_office_view_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void bindView() {
        nameTextView = findViewById(R.id.discuss_office_view_name_textview);
        loadingView = findViewById(R.id.discuss_office_view_loading_view);
        loadTextView = findViewById(R.id.discuss_office_view_loading_textview);
        showTextView = findViewById(R.id.discuss_office_view_show_textview);
        findViewById(R.id.discuss_office_view_show_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    @Override
    protected void initView() {
        // nameTextView must already be bound by bindView before this runs, since it is written
        // below.
        name = getIntent().getStringExtra(Intent_DiscussOfficeViewActivity_Name);
        durl = getIntent().getStringExtra(Intent_DiscussOfficeViewActivity_Durl);
        edocEid = getIntent().getStringExtra(Intent_DiscussOfficeViewActivity_EdocEid);
        edocType = getIntent().getStringExtra(Intent_DiscussOfficeViewActivity_EdocType);

        // Null extras become empty strings so the contains checks in setEdoc and the title calls
        // never see null.
        if (durl == null) {
            durl = "";
        }
        if (name == null) {
            name = "";
        }
        setTitle(name);
        nameTextView.setText(name);

        setEdoc();
        download();

        loadingView.setViewColor(Color.argb(125, 229, 229, 229));
        loadingView.setBarColor(Color.CYAN);
        loadingView.startAnim(2500);
    }

    private void setEdoc() {
        edoc = new Edoc();
        edoc.setTitle(name);
        edoc.setUrl(durl);
        // The rfid form wins over the separate extras. The eid is taken with StrUtils.regexMiddle
        // between the two markers, and the type is everything after the first "&.", so
        // ".../f?rfid=abc&.xlsx" gives type "xlsx".
        if (durl.contains("?rfid=") && durl.contains("&.")) {
            String eid = StrUtils.regexMiddle(durl, "?rfid=", "&.");
            edoc.setEid(eid);
            edoc.setType(durl.substring(durl.indexOf("&.") + 2));
        } else if (edocEid != null && edocType != null) {
            edoc.setEid(edocEid);
            edoc.setType(edocType);
        } else {
            // On this path path stays null, so download returns early, no service is bound and
            // onDestroy skips unbinding.
            ToastUtil.showShortToast("地址有误");
            return;
        }

        // Hashing the eid gives a fixed folder name per document, so the same eid always maps to
        // the same cache path.
        path = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + MD5.md5(edoc.getEid());

        edoc.setSavePath(path);
    }

    private void download() {
        // The storage permission is checked only at this moment; if it is missing, nothing is
        // downloaded while the loading animation started in initView keeps running.
        if (path == null || !PermissionUtil.checkPermissionStorage(this)) {
            return;
        }
        edoc.setDownloadTime(System.currentTimeMillis());
        serviceCall = new Intent(this, DownloadIntentService.class);
        edoc.setSavePath(path);
        // The host-prefixed url built here is the same expression used for the event tag checks
        // and for onUiDestory, so these must stay in step.
        serviceCall.putExtra("INTENT_URL", StrUtils.getHostImg(edoc.getUrl()));
        serviceCall.putExtra("INTENT_Object", edoc);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                iMyBinder = (DownloadIntentService.IMyBinder) service;
                // The Edoc is posted before the StartEvent; the service side receives both through
                // EventBus instead of through the binder.
                EventBus.getDefault().post(edoc);
                EventBus.getDefault().post(new StartEvent(true));
                Log.e("edor", edoc.getFPath() + "==" + edoc.getSaveFileName());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates the service if needed; the stored connection is what onDestroy
        // unbinds.
        bindService(serviceCall, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration spans onStart to onStop, so success or failure events posted while the
        // screen is stopped do not reach this activity.
        EventBus.getDefault().register(this);
        if (iMyBinder != null) {
            iMyBinder.onUiDestory(null, StrUtils.getHostImg(edoc.getUrl()));
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // On stop the binder is handed the Edoc, while onStart hands it null for the same url key.
        if (iMyBinder != null) {
            iMyBinder.onUiDestory(edoc, StrUtils.getHostImg(edoc.getUrl()));
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            unbindService(connection);
        }
    }

    @Override
    public void onProgress(ProgressEvent event) {

    }

    @Override
    @Subscribe
    public void onFailure(FailEvent event) {
        // This compares against the MD5 of the host-prefixed url, the same tag onSuccess uses.
        if (MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(event.getRequestTag())) {
            // The Edoc is marked with download status 2 before the screen closes.
            edoc.setDownloadStatus(2);
            // EventBus delivers subscribers on the posting thread by default, so the toast and
            // finish are moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(DiscussOfficeViewActivity.this, "附件打开失败，请尝试其他平台进行操作！");
                    finish();
                }
            });
        }
    }

    @Override
    @Subscribe
    public void onSuccess(SuccessEvent event) {
        if (MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(event.getRequestTag())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loader is swapped for the show label, which lets the user reopen the
                    // file through show after the automatic open below.
                    loadingView.setVisibility(View.GONE);
                    loadTextView.setVisibility(View.GONE);
                    showTextView.setVisibility(View.VISIBLE);

                    FileUtil.viewFile(edoc.getType(), path, edoc.getSaveFileName(), DiscussOfficeViewActivity.this);
                }
            });

        }
    }

    @Override
    public void onPauseDownService(PauseEvent event) {

    }

    private void show() {
        // Reopens the same downloaded file using the type, cache path and saved file name from the
        // Edoc.
        FileUtil.viewFile(edoc.getType(), path, edoc.getSaveFileName(), DiscussOfficeViewActivity.this);
    }

}
