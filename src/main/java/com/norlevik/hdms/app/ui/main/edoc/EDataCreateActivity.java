/*
 * Lets the user pick any openable file through the system content picker and uploads it once a
 * file path can be resolved. The upload result becomes an EdocVersion. In re-upload mode that
 * version is returned to the caller as this activity's result. Otherwise it is passed to the
 * info-editing screen along with the manager flag and base eid from the launching intent. The
 * activity is registered on EventBus from onCreate to onDestroy and closes when an
 * EDataCreateFinishEvent is posted.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.edoc.EdocVersion;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.edoc.event.EDataCreateFinishEvent;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EDataCreateActivity extends BaseActivity {


    public static final String Intent_EDataCreateActivity_ReUpload = "Intent_EDataCreateActivity_ReUpload";
    /**
     * Matches the picker's result in onActivityResult.
     */
    private static final int CATEGORY_EDATA_REQUEST_CODE = 1797;
    public static final String Intent_EDataCreateActivity_FromManagerActivity = "Intent_EDataCreateActivity_FromManagerActivity";
    public static final String Intent_EDataCreateActivity_BaseEid = "Intent_EDataCreateActivity_BaseEid";
    private RelativeLayout pickLayout;
    private RoundTextView uploadTextView;
    private boolean reUpload;
    private boolean fromManagerActivity;
    private ImageData uploadedData;
    private String base_eid;

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_create_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("上传文档");
        EventBus.getDefault().register(this);
        // initView uses uploadTextView, so it relies on bindView having run before this call.
        initView();
    }

    @Override
    protected void bindView() {
        uploadTextView = (RoundTextView) findViewById(R.id.edata_create_upload_textview);
        pickLayout = (RelativeLayout) findViewById(R.id.edata_create_pick_layout);

        uploadTextView.setOnClickListener(v -> {
            pick();
        });
    }


    @Override
    protected void initView() {
        // All three launch extras are read once here. Both flags default to false, and a missing
        // base eid stays null.
        reUpload = getIntent().getBooleanExtra(Intent_EDataCreateActivity_ReUpload, false);
        fromManagerActivity = getIntent().getBooleanExtra(Intent_EDataCreateActivity_FromManagerActivity, false);
        base_eid = getIntent().getStringExtra(Intent_EDataCreateActivity_BaseEid);
        uploadTextView.setCircle();

    }


    private void pick() {
        // Without storage permission the picker is not opened.
        if (!PermissionUtil.checkPermissionStorage(EDataCreateActivity.this)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, CATEGORY_EDATA_REQUEST_CODE);
    }

    private void upload(String filePath) {
        startProgressDialog();
        ApiManager.getInstance().uploadImageFile(filePath, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // The progress dialog is dismissed first, so it closes on success and on failure
                // alike.
                dismissProgressDialog();
                // Success needs an ImageData result. Any other object, or a failed request, shows
                // the failure dialog.
                if (result.isSuccess() && (result.getObject() instanceof ImageData)) {
                    uploadedData = (ImageData) result.getObject();

                    if (uploadedData != null) {

                        EdocVersion version = new EdocVersion();

                        version.setStatus(1000);
                        version.setFileName(uploadedData.getFileName());
                        version.setFileType(uploadedData.getFileType());
                        version.setName(uploadedData.getShowName());
                        // 设置下载链接
                        String downloadUrl = String.format(Locale.CHINA,
                                "/dl?rfid=%s&.%s", uploadedData.getEid(), uploadedData.getFileType());
                        version.setDurl(downloadUrl);
                        version.setEdataId(uploadedData.getId());

                        // In re-upload mode the version goes back in a Bundle under a Serializable
                        // key, and this screen closes.
                        if(reUpload){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Intent_EDataCreateViewActivity_EdocVersion",version);
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }else{
                            // On this path the screen stays open and only closes when the finish
                            // event arrives.
                            Intent infoIntent = new Intent(EDataCreateActivity.this, EDataEditInfoActivity.class);
                            infoIntent.putExtra("Intent_EDataEditInfoActivity_EdocVersion", version);
                            infoIntent.putExtra("Intent_EDataEditInfoActivity_FromManagerActivity", fromManagerActivity);
                            infoIntent.putExtra("Intent_EDataEditInfoActivity_BaseEid", base_eid);
                            startActivity(infoIntent);
                        }


                    }

                } else {
                    SimpleDialogFragment.createBuilder(EDataCreateActivity.this, getSupportFragmentManager()).setTitle("提示").setMessage("上传文档失败,请重新再试").setNegativeButtonText("确认").show();
                }
            }
        });
    }

    @Subscribe
    public void onMessageEvent(EDataCreateFinishEvent event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so cancelling the picker leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == CATEGORY_EDATA_REQUEST_CODE) {
            // Turns the picked content Uri into a file path. If no path can be resolved, a toast
            // is shown and nothing is uploaded.
            String filePath = FileUtil.getPath2(this, data.getData());

            if (null != filePath) {
                Log.e("MaterialFragment", filePath);
                upload(filePath);
            } else {
                ToastUtil.showShortToast("文件路径识别失败");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
