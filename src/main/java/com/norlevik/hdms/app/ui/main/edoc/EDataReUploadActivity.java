/*
 * Shows one document's name and offers two actions: open the current version, or upload a
 * replacement file. Opening runs setEdoc, which builds an Edoc with an id, type and cache path,
 * then download, which binds DownloadIntentService. Once the service connects, it posts that Edoc
 * and a StartEvent on the EventBus. The result comes back as a SuccessEvent or FailEvent, matched
 * to this document by the MD5 of its host-prefixed URL. Uploading opens the system file picker,
 * turns the picked content URI into a file path and hands it to ApiManager, with a progress dialog
 * shown until the callback returns.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.WarningLayout;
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

public class EDataReUploadActivity extends BaseActivity implements OnResultInterface{

    /**
     * Intent extra keys that callers use to pass the display name, the download URL and a boolean
     * release flag.
     */
    public static final String Intent_EDataReUploadActivity_Name="Intent_EDataReUploadActivity_Name";
    public static final String Intent_EDataReUploadActivity_Durl="Intent_EDataReUploadActivity_Durl";
    public static final String Intent_EDataReUploadActivity_IsRelease="Intent_EDataReUploadActivity_IsRelease";
    private WarningLayout warningLayout;
    private TextView nameTextView;
    private String name;
    private String durl;
    private  String edocEid;
    private String edocType;
    private Edoc edoc;
    /**
     * Cache file path set by setEdoc; it stays null until some call derives an id, and open() uses
     * that to decide whether to download.
     */
    private String path;

    private ServiceConnection connection;
    private Intent serviceCall;
    private DownloadIntentService.IMyBinder iMyBinder;
    /**
     * Request code that lets onActivityResult pick out the file picker's result from other
     * results.
     */
    private static final int RequestCode_EDataReUploadActivity_Upload=430;

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_re_upload_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("上传文档");
        name = getIntent().getStringExtra(Intent_EDataReUploadActivity_Name);
        durl = getIntent().getStringExtra(Intent_EDataReUploadActivity_Durl);

        // Defaults the name to empty so the text view and the Edoc title never receive null.
        if (name == null) {
            name = "";
        }

        // nameTextView is assigned in bindView, so that must have run by this point or this line
        // throws.
        nameTextView.setText(name);

        boolean isRelease = getIntent().getBooleanExtra(Intent_EDataReUploadActivity_IsRelease,false);
        // The extra defaults to false, so the warning shows only when a caller explicitly passes
        // true.
        if (isRelease){
            warningLayout.setVisibility(View.VISIBLE);
            warningLayout.setContent("文档已发布，上传新版需要重新申请发布后才会替换文档库的内容");
        }
    }

    @Override
    protected void bindView() {
        warningLayout = (WarningLayout)findViewById(R.id.edata_reupload_warning_layout);
        nameTextView = (TextView)findViewById(R.id.edata_reupload_name_textview);

        findViewById(R.id.edata_reupload_open_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open();
            }
        });
        findViewById(R.id.edata_reupload_upload_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reUpload();
            }
        });
    }

    /**
     * A null path means setEdoc could not work out an id, either because the URL was missing or
     * because neither the URL nor the fields supplied one.
     */
    private void open(){
        setEdoc();
        if (path == null){
            return;
        }
        download();
    }

    private void reUpload(){
      // Without storage permission the picker is not opened; the user has to tap again.
      boolean permission = PermissionUtil.checkPermissionStorage(this);
            if (!permission){
                return;
            }
        // GET_CONTENT with the openable category and a wildcard type lets the user choose any file
        // that can be opened as a stream.
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("*/*");
        startActivityForResult(getContentIntent, RequestCode_EDataReUploadActivity_Upload);
    }

    /**
     * Builds a fresh Edoc on every call, so nothing from an earlier open carries over except the
     * path field.
     */
    private void setEdoc(){
        edoc = new Edoc();
        edoc.setTitle(name);
        edoc.setUrl(durl);

        if (durl == null){
            ToastUtil.showErrorShortToast("数据有误");
            return;
        }
        // For a URL ending "?rfid=abc&.pdf", the id is taken from between the two markers and the
        // type is the text after "&.", here "pdf", because the +2 skips those two characters.
        if (durl.contains("?rfid=")&&durl.contains("&.")){
            String id = StrUtils.regexMiddle(durl,"?rfid=","&.");
            edoc.setEid(id);
            edoc.setType(durl.substring(durl.indexOf("&.")+2));
        }else {
            if (edocEid == null||edocType==null){
                return;
            }
            edoc.setEid(edocEid);
            edoc.setType(edocType);
        }
        // The file name is the MD5 of the id, so reopening the same document resolves to the same
        // cache file.
        path = FileUtil.getSavePath().getAbsolutePath() + "/cache" + "/" + MD5.md5(edoc.getEid());
        edoc.setSavePath(path);
    }

    private void download(){
        boolean permission = PermissionUtil.checkPermissionStorage(this);
        if (!permission){
            return;
        }

        edoc.setDownloadTime(System.currentTimeMillis());
        serviceCall = new Intent(this,DownloadIntentService.class);
        edoc.setSavePath(path);
        serviceCall.putExtra("INTENT_URL", StrUtils.getHostImg(edoc.getUrl()));
        serviceCall.putExtra("INTENT_Object", edoc);

        // Keeps the previous connection so it can be released after the new binding is made,
        // leaving at most one connection held by this activity.
        ServiceConnection oldConnection = connection;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                iMyBinder = (DownloadIntentService.IMyBinder) iBinder;

                // These posts wait until the binder arrives, so the download request goes out only
                // after the service is bound.
                EventBus.getDefault().post(edoc);
                EventBus.getDefault().post(new StartEvent(true));

                Log.e("edoc",edoc.getFPath()+"=="+edoc.getSaveFileName());
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        // Binding the new connection before unbinding the old one means the auto-created service
        // always has a binding, so it is not destroyed between the two steps.
        bindService(serviceCall,connection,BIND_AUTO_CREATE);
        if (oldConnection != null){
            unbindService(oldConnection);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering on start and unregistering on stop means download events reach this screen
        // only while it is visible.
        EventBus.getDefault().register(this);
        if (iMyBinder!=null){
            // The binder is passed null when the screen returns and the Edoc when it leaves.
            // iMyBinder is non-null only after download has built edoc, so edoc.getUrl() is safe
            // to call here.
            iMyBinder.onUiDestory(null,StrUtils.getHostImg(edoc.getUrl()));
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        if (iMyBinder!=null){
            iMyBinder.onUiDestory(edoc,StrUtils.getHostImg(edoc.getUrl()));
        }
        super.onStop();
    }
    @Override
    public void onPauseDownService(PauseEvent pauseEvent) {

    }

    @Override
    @Subscribe
    public void onFailure(FailEvent fileDownloadEvent) {
        // This compares the MD5 of the host-prefixed URL, the same one used for success.
        if(MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(fileDownloadEvent.getRequestTag())) {
            edoc.setDownloadStatus(2);
            // EventBus delivers to a plain @Subscribe method on the posting thread, which may not
            // be the main thread, so the toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(EDataReUploadActivity.this, "附件打开失败，请尝试其他平台进行操作！");
                }
            });
        }
    }

    @Override
    @Subscribe
    public void onSuccess(SuccessEvent fileDownloadEvent) {
        // Ignores completions from other downloads; only a tag equal to this document's URL hash
        // counts.
        if(MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(fileDownloadEvent.getRequestTag())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the downloaded file using the type derived in setEdoc and the cache
                    // path built there.
                    FileUtil.viewFile(edoc.getType(), path, edoc.getSaveFileName(), EDataReUploadActivity.this);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest connection is still bound; any earlier one was already released inside
        // download.
        if (connection!=null){
            unbindService(connection);
        }
    }

    @Override
    public void onProgress(ProgressEvent progressEvent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no data does nothing.
        if (resultCode == RESULT_OK&& data != null){
            if (requestCode==RequestCode_EDataReUploadActivity_Upload){
                // Converts the picked content URI into a file-system path; when that fails, the
                // user gets a toast and no upload starts.
                String filePath = FileUtil.getPath2(this, data.getData());
                if (filePath!=null){
                    Log.e("MaterialFragment", filePath);
                    startProgressDialog();
                    ApiManager.getInstance().uploadImageFile(filePath, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            // The progress dialog is dismissed before the outcome is checked, so
                            // it closes on success and on failure alike.
                            dismissProgressDialog();
                            // A result counts as a success only if it reports success and carries
                            // an ImageData; any other result shows the failure dialog.
                            if (netResult.isSuccess() && netResult.getObject() instanceof ImageData){

                            }else {
                                SimpleDialogFragment.createBuilder(EDataReUploadActivity.this, getSupportFragmentManager()).
                                        setTitle("提示").setMessage("上传文档失败,请重新再试").
                                        setNegativeButtonText("确认").show();
                            }
                        }
                    });
                }else {
                   ToastUtil.showShortToast("文件路径识别失败");
                }
            }
        }
    }
}
