package com.norlevik.hdms.app.ui.main.course;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.course.NodeInfoLayout;

/**
 * Shows a node just made in the web editor with its title and mastery minutes; edits to those are
 * saved when the screen is left, as in the video editor.
 */
public class CourseContentMediaPreviewActivity extends BaseActivity implements NodeInfoLayout.OnNodeInfoLayoutListener {

    private WebView webView;
    private NodeInfoLayout nodeInfoLayout;

    private CourseNode node;
    private String nodeEid;
    private String courseEid;
    private int masterSet;
    private boolean nodeHasChanged;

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
        webView.getSettings().setJavaScriptEnabled(true);
        nodeInfoLayout.setOnNodeInfoLayoutListener(this);
        super.initView();
    }

    @Override
    protected void loadData() {
        if (nodeEid == null || nodeEid.length() == 0) return;
        startProgressDialog();
        ApiManager.getInstance().getNodeDetail(nodeEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    node = (CourseNode) netResult.getObject();
                    nodeInfoLayout.setTitle(node.getTitle());
                    nodeInfoLayout.setMasterMins(node.getMasterMins());
                    nodeInfoLayout.setMasterSet(masterSet);
                    // A node made in the web editor holds HTML; one made from a file has a URL.
                    if (node.getContent() != null && node.getContent().length() > 0) {
                        webView.loadDataWithBaseURL(null, node.getContent(), "text/html", "utf-8", null);
                    } else if (node.getContent_url() != null) {
                        webView.loadUrl(node.getContent_url());
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The node is saved only if its title or mastery minutes were edited; the screen closes either
     * way.
     */
    private void back() {
        if (node != null && nodeHasChanged) {
            startProgressDialog();
            ApiManager.getInstance().saveNode(nodeEid, node, "", new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    checkNetWork(netResult);
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (node != null) {
            node.setTitle(title);
            nodeHasChanged = true;
        }
    }

    @Override
    public void onMasterMinsChanged(String masterMins) {
        if (node != null) {
            try {
                node.setMasterMins(Integer.valueOf(masterMins));
                nodeHasChanged = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_content_media_preview_layout;
    }
}
