/*
 * Previews one course node by its eid. loadData fetches the node, fills its title and mastery
 * fields, and renders its body in the WebView, either as inline HTML or by loading its URL. The
 * fetched node becomes the base class's node, so edits reported through the NodeInfoLayout
 * listener are saved when the screen is left.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.os.Bundle;
import android.webkit.WebView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.widget.course.NodeInfoLayout;

/**
 * Shows a node just made in the web editor with its title and mastery minutes; edits to those are
 * saved when the screen is left, as in the video editor.
 */
public class CourseContentMediaPreviewActivity extends CourseContentNodeActivity {

    private WebView webView;
    private NodeInfoLayout nodeInfoLayout;

    private String courseEid;
    /**
     * masterSet is 0 when the intent has no value.
     */
    private int masterSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("预览");
        initView();
    }

    @Override
    protected void bindView() {
        webView = findViewById(R.id.course_content_media_preview_webview);
        nodeInfoLayout = findViewById(R.id.course_content_media_preview_node_info_layout);
    }

    @Override
    protected void initView() {
        nodeEid = getIntent().getStringExtra("Intent_CourseContentMediaPreviewActivity_NodeEid");
        courseEid = getIntent().getStringExtra("Intent_CourseContentMediaPreviewActivity_CourseEid");
        masterSet = getIntent().getIntExtra("Intent_CourseContentMediaPreviewActivity_MasterSet", 0);
        // JavaScript is enabled here, before loadData puts any content into the view.
        webView.getSettings().setJavaScriptEnabled(true);
        nodeInfoLayout.setOnNodeInfoLayoutListener(this);
        super.initView();
    }

    @Override
    protected void loadData() {
        // With no eid the web view stays empty and node stays null, so edits are not saved.
        if (nodeEid == null || nodeEid.length() == 0) return;
        startProgressDialog();
        ApiManager.getInstance().getNodeDetail(nodeEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    // Setting node here lets the base class record and save title and mastery
                    // edits.
                    node = (CourseNode) netResult.getObject();
                    nodeInfoLayout.setTitle(node.getTitle());
                    nodeInfoLayout.setMasterMins(node.getMasterMins());
                    nodeInfoLayout.setMasterSet(masterSet);
                    // A node made in the web editor holds HTML; one made from a file has a URL.
                    if (node.getContent() != null && node.getContent().length() > 0) {
                        // The HTML is rendered with no base URL, as UTF-8 text.
                        webView.loadDataWithBaseURL(null, node.getContent(), "text/html", "utf-8", null);
                    } else if (node.getContent_url() != null) {
                        // The URL is used only when the content is null or empty; if both are
                        // missing, the view stays blank.
                        webView.loadUrl(node.getContent_url());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_content_media_preview_layout;
    }
}
