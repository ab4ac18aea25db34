package com.norlevik.hdms.app.ui.main.course;

import android.view.MenuItem;

import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.course.NodeInfoLayout;

/**
 * A screen of one course node's content: its NodeInfoLayout edits the node's title and mastery
 * minutes, which are saved when the screen is left.
 */
public abstract class CourseContentNodeActivity extends BaseActivity implements NodeInfoLayout.OnNodeInfoLayoutListener {

    protected CourseNode node;
    protected String nodeEid;
    protected boolean nodeHasChanged;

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
}
