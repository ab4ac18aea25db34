/*
 * Adds picked gallery images to a course as image nodes, or shows one existing image node for
 * editing. A new pick fills imagePaths and restarts uploadedKeys. uptokenRequest and upload then
 * call each other once per image: each round fetches a token, uploads the image at index
 * uploadedKeys.length() and appends its key. When the counts match, createNodeRequest sends all
 * the keys in one call. With a node eid in the intent, loadData fetches that node, and showNode
 * fills the view and sets the node that the base class saves when the screen is left.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.course.engine.Glide4Engine;
import com.norlevik.hdms.app.ui.widget.course.NodeInfoLayout;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

/**
 * 添加图片: picks images from the gallery, uploads each with a token from the server and makes
 * image nodes of them; an existing image node shows its picture, and title and mastery edits of it
 * are saved when the screen is left.
 */
public class CourseContentImageEditerActivity extends CourseContentNodeActivity {

    /**
     * pickView is shown until an upload starts or a node is loaded; then uploadView takes its
     * place, with the tips text and the image.
     */
    private View pickView;
    private View uploadView;
    private TextView tipsTextView;
    private ImageView icon;
    private NodeInfoLayout nodeInfoLayout;

    /**
     * courseEid is the course that createImageNodes adds the new nodes to.
     */
    private String courseEid;
    /**
     * masterSet is 0 when the intent has no value, and is handed to the node info layout.
     */
    private int masterSet;
    /**
     * imagePaths are in pick order. uploadedKeys grows in step with them, so its length is both
     * the number of images done and the index of the next image to upload.
     */
    private List<String> imagePaths = new ArrayList<>();
    private JSONArray uploadedKeys = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加图片");
        initView();
    }

    @Override
    protected void bindView() {
        pickView = findViewById(R.id.course_content_image_editer_pick_view);
        uploadView = findViewById(R.id.course_content_image_editer_upload_view);
        tipsTextView = findViewById(R.id.course_content_image_editer_tips_textview);
        icon = findViewById(R.id.course_content_image_editer_icon);
        nodeInfoLayout = findViewById(R.id.course_content_image_editer_node_info_layout);
        findViewById(R.id.course_content_image_editer_pick_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most nine photos and no videos can be picked; the picked paths come back
                // through onActivityResult.
                SmartMediaPicker.builder(CourseContentImageEditerActivity.this).withMaxImageSelectable(9).withMaxVideoSelectable(0)
                        .withImageEngine(new Glide4Engine())
                        .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                        .build()
                        .show();
            }
        });
    }

    @Override
    protected void initView() {
        // An absent or empty node eid means new images are being added, and the picker stays
        // shown.
        nodeEid = getIntent().getStringExtra("Intent_CourseContentImageEditerActivity_NodeEid");
        courseEid = getIntent().getStringExtra("Intent_CourseContentImageEditerActivity_CourseEid");
        masterSet = getIntent().getIntExtra("Intent_CourseContentImageEditerActivity_MasterSet", 0);
        // With this activity as listener, title and mastery edits reach the base class's
        // onTitleChanged and onMasterMinsChanged, which mark the node as changed.
        nodeInfoLayout.setOnNodeInfoLayoutListener(this);
        super.initView();
    }

    @Override
    protected void loadData() {
        // Without a node eid there is nothing to fetch, so node stays null and edits are not
        // recorded.
        if (nodeEid == null || nodeEid.length() == 0) return;
        startProgressDialog();
        ApiManager.getInstance().getNodeDetail(nodeEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    // The node is shown only when checkNetWork accepts the result.
                    showNode((CourseNode) netResult.getObject());
                }
            }
        });
    }

    private void showNode(CourseNode courseNode) {
        // Until this runs, node is null and the base class ignores title and mastery edits.
        node = courseNode;
        nodeEid = node.getEid();
        pickView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);
        tipsTextView.setText("上传成功");
        ImageLoaderUtil.sx_displayImage(node.getContent_image(), icon);
        nodeInfoLayout.setTitle(node.getTitle());
        nodeInfoLayout.setMasterMins(node.getMasterMins());
        nodeInfoLayout.setMasterMinsSecond(true);
        nodeInfoLayout.setMasterSet(masterSet);
    }

    /**
     * Gets a token and key for the next picked image, named by the current time, then uploads it;
     * once every image is up, the nodes are made.
     */
    private void uptokenRequest() {
        // Example: three images are picked and two are uploaded, so the length is 2. The tips then
        // read "正在上传 3/3" and the image at index 2 is uploaded. After the third upload the length
        // 3 equals the size 3, and the nodes are created.
        if (uploadedKeys.length() == imagePaths.size()) {
            createNodeRequest();
            return;
        }
        pickView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);
        tipsTextView.setText(String.format("正在上传 %d/%d", uploadedKeys.length() + 1, imagePaths.size()));
        startProgressDialog();
        // The file name sent to the server is the current time in milliseconds plus ".jpg"; the
        // key used for the upload comes from the server's reply.
        ApiManager.getInstance().getCourseUploadToken(System.currentTimeMillis() + ".jpg", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        // A reply without uptoken or key throws JSONException, which stops the
                        // chain with the failure text.
                        upload(jsonObject.getString("uptoken"), jsonObject.getString("key"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tipsTextView.setText("上传失败");
                    }
                } else {
                    tipsTextView.setText("上传失败");
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }
            }
        });
    }

    private void upload(String token, String key) {
        // The image at index uploadedKeys.length() is the next one not yet uploaded, so uploads
        // keep pick order.
        new UploadManager().put(imagePaths.get(uploadedKeys.length()), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload stops the chain. Keys already uploaded stay in uploadedKeys
                // until the next pick resets them.
                if (info.isOK()) {
                    uploadedKeys.put(key);
                    uptokenRequest();
                } else {
                    tipsTextView.setText("上传失败");
                }
            }
        }, null);
    }

    private void createNodeRequest() {
        startProgressDialog();
        // uploadedKeys.toString() gives the keys as JSON array text in pick order, for example
        // ["k1","k2"] for two images, so one request makes every node.
        ApiManager.getInstance().createImageNodes(courseEid, uploadedKeys.toString(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ToastUtil.showShortToast("上传成功");
                    finish();
                } else {
                    // A null error message gives no toast, but the failure text is still shown.
                    if (netResult.getErrorMessage() != null) {
                        ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                    }
                    tipsTextView.setText("上传失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> selected = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
            if (selected != null && selected.size() > 0) {
                // A new pick replaces the earlier one, and the fresh JSONArray restarts the count.
                // Picking again after a failure therefore uploads every image from the first.
                imagePaths.clear();
                imagePaths.addAll(selected);
                uploadedKeys = new JSONArray();
                uptokenRequest();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_content_image_editer_layout;
    }
}
