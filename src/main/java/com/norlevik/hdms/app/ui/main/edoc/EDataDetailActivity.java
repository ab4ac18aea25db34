/*
 * Shows one document received through the launching intent and lets the user preview it online,
 * download it through a bound download service, then open, pause, resume or repeat that download,
 * and grade or follow the document. All download state sits on the `edoc` field as a status code
 * with a progress fraction. That state is reloaded from the local database on resume and after a
 * success, updated from EventBus events while the activity is started, and written back to the
 * database on pause. `updateBtnStatus` turns the status into labels, colours and a button tag, and
 * `viewDoc` dispatches on that tag, so each status change must be followed by `updateBtnStatus`.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.DbHelper;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.network.request.edoc.RefreshEdocCountRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.HomePortletActivity;
import com.norlevik.hdms.app.ui.widget.ProgressTextView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.downloadmanager.DownloadIntentService;
import com.norlevik.hdms.app.util.downloadmanager.FailEvent;
import com.norlevik.hdms.app.util.downloadmanager.OnResultInterface;
import com.norlevik.hdms.app.util.downloadmanager.PauseEvent;
import com.norlevik.hdms.app.util.downloadmanager.ProgressEvent;
import com.norlevik.hdms.app.util.downloadmanager.StartEvent;
import com.norlevik.hdms.app.util.downloadmanager.SuccessEvent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EDataDetailActivity extends BaseActivity implements OnResultInterface {
    private RelativeLayout infoLayout;
    private LinearLayout interactionLayout;
    private RelativeLayout tipLayout;
    private TextView edocDetailIcon;
    private TextView edocDetailTitle;
    private TextView edocDetailType;
    private TextView desTextView;
    private TextView edocDetailDownloadStatus;
    private TextView edocDetailDownloadProgressValue;
    private ProgressTextView edocDetailDownloadProgress;
    private TextView edocDetailTimeSize;
    private TextView edocDetailTimeCount;
    private TextView creatorTetxtView;
    private TextView creatTimeTetxtView;
    private TextView updateorTetxtView;
    private TextView updateTimeTextView;

    private RoundTextView edocDetailReDownload;
    private RoundTextView edocDetailView;
    private RoundTextView edocDetailPreview;

    private TextView careTextView;
    private TextView favTextView;
    private TextView shareTextView;

    /**
     * Rebuilt on every download start, carrying the target URL and the document for
     * `DownloadIntentService`.
     */
    private Intent serviceCall;
    private Edoc edoc;
    /**
     * The most recently bound connection; `dowanload` swaps it and `onDestroy` unbinds whatever is
     * left here.
     */
    private ServiceConnection connection;
    /**
     * Null until the first bind completes, so every call through it is guarded.
     */
    private DownloadIntentService.IMyBinder iMyBinder;

    /**
     * Intent extra key under which the caller passes the serialized `Edoc`; `initView` reads it
     * unconditionally, so a launch without it fails at the first getter.
     */
    public final static String Intent_EDataFolderActivity_doc = "Intent_EDataFolderActivity_doc";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.edoc_detail_layout;
    }

    @Override
    protected void bindView() {
        infoLayout = (RelativeLayout)findViewById(R.id.edoc_detail_info_layout);
        edocDetailIcon = (TextView) findViewById(R.id.edoc_detail_icon);
        edocDetailTitle = (TextView) findViewById(R.id.edoc_detail_title);
        edocDetailType = (TextView) findViewById(R.id.edoc_detail_type);
        desTextView = (TextView) findViewById(R.id.edoc_detail_des_textview);

        edocDetailDownloadStatus = (TextView) findViewById(R.id.edoc_detail_download_status);
        edocDetailDownloadProgressValue = (TextView) findViewById(R.id.edoc_detail_download_progress_value);
        edocDetailDownloadProgress = (ProgressTextView) findViewById(R.id.edoc_detail_download_progress);

        edocDetailTimeSize = (TextView) findViewById(R.id.edoc_detail_time_size);
        edocDetailTimeCount = (TextView) findViewById(R.id.edoc_detail_time_count);

        creatorTetxtView = (TextView) findViewById(R.id.edoc_detail_creator);
        creatTimeTetxtView = (TextView) findViewById(R.id.edoc_detail_creat_time);
        updateorTetxtView = (TextView) findViewById(R.id.edoc_detail_updateor);
        updateTimeTextView = (TextView) findViewById(R.id.edoc_detail_update_time);

        edocDetailReDownload = (RoundTextView) findViewById(R.id.edoc_detail_download);
        edocDetailView = (RoundTextView) findViewById(R.id.edoc_detail_view);
        edocDetailPreview = (RoundTextView) findViewById(R.id.edoc_detail_preview);


        careTextView = (TextView) findViewById(R.id.edoc_detail_care_textview);
        favTextView = (TextView) findViewById(R.id.edoc_detail_fav_textview);
        shareTextView = (TextView) findViewById(R.id.edoc_detail_share_textview);
        interactionLayout = (LinearLayout)findViewById(R.id.edoc_detail_interaction_view);
        tipLayout = (RelativeLayout)findViewById(R.id.edata_detail_info_top_layout);
    edocDetailReDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reDownLoad();
        }
    });

    edocDetailPreview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            preview();
        }
    });

    edocDetailView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            viewDoc(view);
        }
    });

    careTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            up();
        }
    });

    favTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            care();
        }
    });

    shareTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });


    }

    /**
     * Reads the document from the intent and decides which action buttons show. The details and
     * download widgets are hidden up front and the redo button is always hidden here, then a
     * three-way split on the online and download flags sets visibility and widths.
     */
    @Override
    protected void initView() {
    edoc = (Edoc)getIntent().getSerializableExtra(Intent_EDataFolderActivity_doc);

    setTitle(edoc.getTitle());
    // A local document type of 1 hides both the interaction bar and the info block; `INVISIBLE`
    // keeps the bar's space while `GONE` collapses the info block.
    if (edoc.getLocalDocType() == 1){
        interactionLayout.setVisibility(View.INVISIBLE);
        infoLayout.setVisibility(View.GONE);
    }
    edocDetailReDownload.setVisibility(View.GONE);

    // Weights are set on the existing params and reapplied below: both buttons visible share the
    // row at 1 and 1, while a lone button gets 2 so it fills the row.
    LinearLayout.LayoutParams previewLayout = (LinearLayout.LayoutParams)edocDetailPreview.getLayoutParams();
    LinearLayout.LayoutParams downloadLayout = (LinearLayout.LayoutParams)edocDetailView.getLayoutParams();

    if (edoc.isViewOnline() && edoc.isViewDownload()) {
        edocDetailView.setVisibility(View.VISIBLE);
        edocDetailPreview.setVisibility(View.VISIBLE);
        edocDetailDownloadStatus.setVisibility(View.VISIBLE);
        edocDetailDownloadProgress.setVisibility(View.VISIBLE);
        edocDetailDownloadProgressValue.setVisibility(View.VISIBLE);
        previewLayout.weight = 1;
        downloadLayout.weight = 1;
    }else if (edoc.isViewOnline()){
        edocDetailView.setVisibility(View.GONE);
        edocDetailPreview.setVisibility(View.VISIBLE);
        edocDetailDownloadStatus.setVisibility(View.GONE);
        edocDetailDownloadProgress.setVisibility(View.GONE);
        edocDetailDownloadProgressValue.setVisibility(View.GONE);
        previewLayout.weight = 2;
    }else {
        edocDetailView.setVisibility(View.VISIBLE);
        edocDetailPreview.setVisibility(View.GONE);
        edocDetailDownloadStatus.setVisibility(View.VISIBLE);
        edocDetailDownloadProgress.setVisibility(View.VISIBLE);
        edocDetailDownloadProgressValue.setVisibility(View.VISIBLE);
        downloadLayout.weight = 2;
    }
    edocDetailPreview.setLayoutParams(previewLayout);
    edocDetailView.setLayoutParams(downloadLayout);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        ThemeUtil.applyButtonColorWithStatus(edocDetailView);
        ThemeUtil.applyButtonColorWithStatus(edocDetailReDownload);
        ThemeUtil.applyButtonColorWithStatus(edocDetailPreview);

        edocDetailIcon.setBackgroundResource(StrUtils.getFileResIdByType(edoc.getType()));

        edocDetailTitle.setText(edoc.getTitle());
        desTextView.setText(edoc.getDes());
        edocDetailType.setText(edoc.getDocType());

        creatorTetxtView.setText(edoc.getCreator());
        creatTimeTetxtView.setText(edoc.getCreation());
        updateorTetxtView.setText(edoc.getModifier());
        updateTimeTextView.setText(edoc.getModified());

        edocDetailTimeSize.setText(edoc.getSize());
        // The empty-string concatenation makes this the `CharSequence` overload;
        // `TextView.setText(int)` would treat the count as a string resource id.
        edocDetailTimeCount.setText(edoc.getCount() + "");

        careTextView.setText(edoc.getUp() + "");
        careTextView.setSelected(edoc.isUped());
        favTextView.setSelected(edoc.isCared());

        // The cache file path is set only here, and both `viewDoc` and `dowanload` read it, so it
        // must run before either is used.
        path = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + edoc.getFileName();
    }

    private String path;

    /**
     * Deletes the stored record and file first, then resets the status to 0 and redraws, so the
     * buttons show the not-downloaded state before the new transfer starts.
     */
    private void reDownLoad(){
        removeItem(edoc.getEid());
        edoc.setDownloadStatus(0);
        updateBtnStatus();
        preDownload();
    }

    /**
     * The view-count request and the opening of the online viewer are not chained: the viewer
     * starts at once, and the count is saved and redrawn later only if the request succeeds.
     */
    private void preview(){
        new RefreshEdocCountRequest(edoc.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()){
                    Edoc currentEdoc = (Edoc) netResult.getObject();

                    edoc.setCount(currentEdoc.getCount());
                    // Only the count is copied from the server's copy, and the whole local object,
                    // download fields included, is then stored.
                    new DbHelper<Edoc>().createOrUpdate(edoc);

                    refreshData();
                }
            }
        }).doRequest();

        Intent intent = new Intent(EDataDetailActivity.this, HomePortletActivity.class);
        intent.putExtra("Intent_HomePortletActivity_title", edoc.getTitle());
        intent.putExtra("Intent_HomePortletActivity_url", StrUtils.getHostString(edoc.getPdfUrl()));
        startActivity(intent);
    }

    /**
     * Acts on the status stored in the button's tag by `updateBtnStatus`, not on `edoc`'s own
     * status, so the two must be kept in step.
     */
    private void viewDoc(View view){

        // Unboxes the tag to an int; the tag is always one of 1 to 4, set on each call to
        // `updateBtnStatus`.
        int status = (int)view.getTag();

        if (status == 1){
            FileUtil.viewFile(edoc.getType(), path, edoc.getSaveFileName(), EDataDetailActivity.this);
        }else if (status == 2){
            reDownLoad();
        }else if (status == 3){
            if (iMyBinder != null){
                iMyBinder.stopDownload(StrUtils.getHostImg(edoc.getUrl()));
            }
            edoc.setDownloadStatus(4);
            updateBtnStatus();
        }else if (status == 4){
            edoc.setDownloadStatus(3);
            updateBtnStatus();
            preDownload();
        }
    }

    private void up(){
        startProgressDialog("",false);
        // The argument is the inverse of the current "uped" flag, so each tap toggles the grade.
        // On success only the like's count and flag are taken from the server's copy, which has
        // none of the local download fields.
        new EdocHttpManager().gradeEdoc(edoc.getEid(), !edoc.isUped(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
               dismissProgressDialog();
                if (netResult.isSuccess()){
                    Edoc currentEdoc = (Edoc) netResult.getObject();
                    edoc.setUp(currentEdoc.getUp());
                    edoc.setUped(currentEdoc.isUped());
                    careTextView.setText(""+edoc.getUp());
                    careTextView.setSelected(!careTextView.isSelected());
                }
            }
        });

    }

    /**
     * Sends the current followed flag and, on success, flips the follow button only when the
     * returned object's status is 0, then copies the new selection back into `cared`, so a nonzero
     * status leaves both unchanged.
     */
    private void care(){
        startProgressDialog("",false);
        new EdocHttpManager().careEdoc(edoc.getEid(), edoc.isCared(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){
                    Edoc currentEdoc =(Edoc) netResult.getObject();

                    if(currentEdoc.getStatus() == 0){
                        favTextView.setSelected(!favTextView.isSelected());
                        edoc.setCared(favTextView.isSelected());
                    }
                }
            }
        });
    }

    /**
     * Last speed reported by a progress event; `updateBtnStatus` multiplies it by 1024 before
     * formatting, so it is treated as kilobytes per second.
     */
    private int speed;

    /**
     * When storage permission is not yet granted nothing starts here; the download then starts
     * from `permissionsStorageResultAgree` once the user accepts.
     */
    private void preDownload(){
        if(PermissionUtil.checkPermissionStorage(this)){
            dowanload();
        }

    }

    @Override
    protected void permissionsStorageResultAgree(){
        super.permissionsStorageResultAgree();
        dowanload();
    }


    /**
     * On Android 11 and later without all-files access, it opens the system settings screen and
     * returns, so the user must start the download again after granting. Otherwise it binds the
     * download service with the URL and the document.
     */
    private void dowanload() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Intent permission = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivity(permission);
            return;
        }
        // Download time and save path are set on `edoc` before it is put in the intent, so the
        // copy sent to the service carries them.
        edoc.setDownloadTime(System.currentTimeMillis());
        serviceCall = new Intent(this, DownloadIntentService.class);
        edoc.setSavePath(path);
        serviceCall.putExtra("INTENT_URL", StrUtils.getHostImg(edoc.getUrl()));
        serviceCall.putExtra("INTENT_Object",edoc);

        // The new connection is bound before the old one is released, so the activity's binding to
        // the service does not drop to zero in between.
        ServiceConnection previousConnection = connection;
        connection = new ServiceConnection() {


            @Override
            public void onServiceDisconnected(ComponentName arg0) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Once bound, the document and a start event are posted on the default EventBus,
                // and the binder is kept for later stop and UI-state calls.
                iMyBinder = (DownloadIntentService.IMyBinder) service;
                EventBus.getDefault().post(edoc);
                EventBus.getDefault().post(new StartEvent(true));

                Log.e("edor", edoc.getFPath() + "==" + edoc.getSaveFileName());

            }
        };

        bindService(serviceCall, connection, Context.BIND_AUTO_CREATE);
        if (previousConnection != null) {
            unbindService(previousConnection);
        }
    }

    /**
     * Reloads download state from the database before drawing the buttons, which covers events
     * missed while the activity was stopped and unregistered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshEdoc();
        updateBtnStatus();
    }

    /**
     * Copies only the local download fields from the stored row and leaves the server metadata
     * from the intent untouched. No row means the document was never stored, and the intent's
     * values stay as they are.
     */
    private void refreshEdoc(){
        DbHelper<Edoc> dbHelper = new DbHelper<Edoc>();
        Edoc currentEdoc = dbHelper.query(Edoc.class,"eid",edoc.getEid());

        if (currentEdoc != null){

            edoc.setDownloadStatus(currentEdoc.getDownloadStatus());
            edoc.setProgress(currentEdoc.getProgress());
            edoc.setSavePath(currentEdoc.getSavePath());
            edoc.setSaveFileName(currentEdoc.getSaveFileName());
            edoc.setDownloadTime(currentEdoc.getDownloadTime());


            Log.e("path", edoc.getFPath() + "：" + edoc.getSaveFileName());

            //更新提示
            if (!TextUtils.isEmpty(edoc.getModified()) && !TextUtils.isEmpty(currentEdoc.getModified())) {
                // Both dates are parsed with minute precision; when the stored modified time is
                // earlier than the one from the intent, the stored copy is older and the notice
                // bar shows, otherwise it is hidden. If either string is empty, the bar keeps its
                // current visibility.
                Date edocDate = DateUtil.stringToDate(edoc.getModified(), "yyyy-MM-dd HH:mm");
                Date currentEdocDate = DateUtil.stringToDate(currentEdoc.getModified(), "yyyy-MM-dd HH:mm");

                if (currentEdocDate.before(edocDate)) {
                    tipLayout.setVisibility(View.VISIBLE);
                } else {
                    tipLayout.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Maps the status to button text, enabled state, status colour, bar colour and the dispatch
     * tag: 1 opens the file, 2 redoes, 3 pauses, 4 resumes, and any other value draws the
     * not-downloaded state. The redo button is enabled only for statuses 1 and 2.
     */
    private void updateBtnStatus(){
        if (edoc.getDownloadStatus() == 1){
            edocDetailView.setText("查 看");
            edocDetailView.setTag(1);
            edocDetailView.setEnabled(true);

            edocDetailReDownload.setText("重新下载");
            edocDetailReDownload.setEnabled(true);

            edocDetailDownloadStatus.setText("已完成");
            edocDetailDownloadStatus.setTextColor(getResources().getColor(R.color._00BC43));

            edocDetailDownloadProgress.setProgress(edoc.getProgress());
            edocDetailDownloadProgress.setReachBarColorId(R.color._00BC43);

            edocDetailDownloadProgressValue.setText("共" + edoc.getSize());
        }else if (edoc.getDownloadStatus() == 2){
            edocDetailView.setText("重新下载");
            edocDetailView.setEnabled(true);
            edocDetailView.setTag(2);

            edocDetailReDownload.setText("重新下载");
            edocDetailReDownload.setEnabled(true);

            edocDetailDownloadStatus.setText("下载出错");
            edocDetailDownloadStatus.setTextColor(getResources().getColor(R.color._D8001F));

            edocDetailDownloadProgress.setProgress(edoc.getProgress());
            edocDetailDownloadProgress.setReachBarColorId(R.color._D8001F);

            edocDetailDownloadProgressValue.setText(edoc.getSizeDes());
        }else if (edoc.getDownloadStatus() == 3){
            edocDetailView.setText("暂停下载");
            edocDetailView.setEnabled(true);
            edocDetailView.setTag(3);

            edocDetailReDownload.setText("重新下载");
            edocDetailReDownload.setEnabled(false);

            // Speed is converted to bytes before formatting; for example, a speed of 512 becomes
            // 524288 bytes, which the helpers format with a size prefix and append with "/s".
            edocDetailDownloadStatus.setText("下载中" + StrUtils.formatOneDecimal(StrUtils.getFormatSize(speed * 1024)) + StrUtils.getPrefix(speed * 1024)+ "/s");
            edocDetailDownloadStatus.setTextColor(getResources().getColor(R.color._F49A06));

            edocDetailDownloadProgress.setProgress(edoc.getProgress());
            edocDetailDownloadProgress.setReachBarColorId(R.color._F49A06);

            edocDetailDownloadProgressValue.setText(edoc.getSizeDes());
        } else if (edoc.getDownloadStatus() == 4){
            edocDetailView.setText("开始下载");
            edocDetailView.setEnabled(true);
            edocDetailView.setTag(4);

            edocDetailReDownload.setText("重新下载");
            edocDetailReDownload.setEnabled(false);

            edocDetailDownloadStatus.setText("已暂停");
            edocDetailDownloadStatus.setTextColor(getResources().getColor(R.color._999999));

            edocDetailDownloadProgress.setProgress(edoc.getProgress());
            edocDetailDownloadProgress.setReachBarColorId(R.color._999999);

            edocDetailDownloadProgressValue.setText(edoc.getSizeDes());
        }else {
            edocDetailView.setText("下 载");
            edocDetailView.setEnabled(true);
            edocDetailView.setTag(2);

            edocDetailReDownload.setText("重新下载");
            edocDetailReDownload.setEnabled(false);

            edocDetailDownloadStatus.setText("未下载");
            edocDetailDownloadStatus.setTextColor(getResources().getColor(R.color._C8C7CC));

            edocDetailDownloadProgress.setProgress(edoc.getProgress());
            edocDetailDownloadProgress.setReachBarColorId(R.color._C8C7CC);

            edocDetailDownloadProgressValue.setText("共" + edoc.getSize());
        }
    }




    /**
     * Saves the current `edoc`, download fields included, on the io scheduler so the database
     * write stays off the main thread; no result is observed.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                DbHelper<Edoc> dbHelper = new DbHelper<Edoc>();
                dbHelper.createOrUpdate(edoc);
                subscriber.onCompleted();
            }
        });
        observable.subscribeOn(Schedulers.io()).subscribe();

    }

    /**
     * The default EventBus delivers every download's events to every registered subscriber, so
     * each handler acts only when the event's request tag equals the MD5 of this document's host
     * URL, compared without case.
     */
    @Subscribe
    @Override
    public void onFailure(FailEvent failEvent) {
        if (MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(failEvent.getRequestTag())){
            edoc.setDownloadStatus(2);

            // Handlers may run off the main thread, so the status is set directly but the widgets
            // are only touched inside `runOnUiThread`.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateBtnStatus();
                }
            });
        }
    }

    @Subscribe
    @Override
    public void onSuccess(SuccessEvent successEvent) {
        // On success the status is not set here; the finished state is reloaded from the database
        // by `refreshEdoc` and then drawn.
        if (MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(successEvent.getRequestTag())){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshEdoc();
                    updateBtnStatus();
                }
            });
        }
    }

    @Subscribe
    @Override
    public void onPauseDownService(PauseEvent pauseEvent) {
        if (MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(pauseEvent.getRequestTag())){
            // The paused state is also written to the database at once, so a later `refreshEdoc`
            // does not bring back the running status.
            edoc.setDownloadStatus(4);
            DbHelper<Edoc> dbHelper = new DbHelper<Edoc>();
            dbHelper.createOrUpdate(edoc);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateBtnStatus();
                }
            });
        }

    }

    @Subscribe
    @Override
    public void onProgress(final ProgressEvent progressEvent) {
        if (MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(progressEvent.getRequestTag())){
            // A canceled progress event is treated like a pause (status 4), but unlike
            // `onPauseDownService` it is not stored in the database here.
            if (progressEvent.isCanceled()){

                edoc.setDownloadStatus(4);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        updateBtnStatus();
                    }
                });

            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The event's total size is only a fallback; when the size string has a
                        // known unit, the total is recomputed from it.
                        long docSize = progressEvent.getTotalSize();

                        String writtenSize = StrUtils.formatOneDecimal(StrUtils.getFormatSize(progressEvent.getBytesWritten())) +
                                StrUtils.getPrefix(progressEvent.getBytesWritten());

                        // "mb" and "kb" must be checked before the bare "b", since both contain
                        // "b". For example, "2.5MB" becomes 2.5 × 1024 × 1024 = 2621440 bytes, and
                        // "300KB" becomes 307200 bytes.
                        if (edoc.getSize().toLowerCase().contains("mb")) {
                            docSize = (long) (StrUtils.parseFloat(edoc.getSize().toLowerCase().trim()
                                    .replace("mb", "")) * 1024.0 * 1024.0);
                        } else if (edoc.getSize().toLowerCase().contains("kb")) {
                            docSize = (long) (StrUtils.parseFloat(edoc.getSize().toLowerCase().trim()
                                    .replace("kb", "")) * 1024.0);
                        } else if (edoc.getSize().toLowerCase().contains("b")) {
                            docSize = (long) StrUtils.parseFloat(edoc.getSize().toLowerCase().trim()
                                    .replace("b", ""));
                        }

                        speed = progressEvent.getSpeed();
                        // Progress is stored as a fraction from 0 to 1; with 1310720 bytes written
                        // of 2621440, it is 0.5 and the description shows 50 percent.
                        edoc.setProgress((float)((1.0 * progressEvent.getBytesWritten() / docSize) * 1.0));
                        edoc.setDownloadStatus(3);
                        edoc.setSizeDes("已完成" + StrUtils.formatString2(edoc.getProgress() * 100.0) + "%，" + writtenSize + "/" + edoc.getSize());
                        updateBtnStatus();
                    }
                });
            }

        }
    }

    /**
     * Subscribes to download events only while started. The binder is passed null for this
     * document's URL, while `onStop` passes the document itself.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (iMyBinder != null){
            iMyBinder.onUiDestory(null,StrUtils.getHostImg(edoc.getUrl()));
        }
    }

    /**
     * Unregisters before handing the current document to the binder, so events arriving afterwards
     * are not delivered here until `onStart` registers again.
     */
    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);

        if (iMyBinder != null){
            iMyBinder.onUiDestory(edoc,StrUtils.getHostImg(edoc.getUrl()));
        }

        super.onStop();

    }

    /**
     * Releases the last binding made by `dowanload`; earlier ones were already released when they
     * were replaced.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (connection != null) {
            unbindService(connection);
        }
    }

    /**
     * The local `edoc` shadows the field and holds the stored row, so the deleted file path comes
     * from the stored save path and file name, not from the in-memory document.
     */
    private void removeItem(String eid){
        DbHelper<Edoc> dbHelper = new DbHelper<Edoc>();
        Edoc edoc = dbHelper.query(Edoc.class,"eid", eid);
        if (edoc != null) {
            dbHelper.delete(Edoc.class,"eid", eid);
            FileUtil.removeFile(edoc.getSavePath() + "/" + edoc.getSaveFileName());
        }
    }

}
