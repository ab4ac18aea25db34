/*
 * Shows the comments received for one item, named by the eid intent extra, as a list that opens a
 * detail screen on tap. On the first load a progress dialog is shown; loadData fetches the
 * commentBag notifications for the eid and replaces the whole list with the result. Only the last
 * entry is marked as the bottom. Failures show the server's error message in a toast.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussMyCommentAdapter;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussCommentBagActivity extends BaseActivity {
    private ListView listView;
    private DiscussMyCommentAdapter adapter;
    /**
     * The adapter is given this same list and then replaceAll(data) after each load, so data stays
     * the single source for both the adapter and item clicks.
     */
    private List<ThreadMessage> data = new ArrayList<>();

    public static final String Intent_DiscussCommentBagActivity_Eid = "Intent_DiscussCommentBagActivity_Eid";

    private String eid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收到的评论");
        initView();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.discuss_comment_bag_listview);
        eid = getIntent().getStringExtra(Intent_DiscussCommentBagActivity_Eid);
        adapter = new DiscussMyCommentAdapter(this,R.layout.discuss_my_comment_item_layout,data);
        // Sets the adapter up for read-only display: icon taps off, a no-more-data footer, and no
        // more icon.
        adapter.setIconClickDisable(true);
        adapter.setShowNoMoreData(true);
        adapter.setHideMoreIcon(true);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the list position to read data directly; each tap passes the item's eid,
                // answer_eid and thread_eid to the detail screen.
                ThreadMessage threadMessage = data.get(position);
                if (threadMessage != null) {
                    Intent intent = new Intent(DiscussCommentBagActivity.this,DiscussMyCommentDetailActivity.class);
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Eid",threadMessage.getEid());
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Answer_Eid",threadMessage.getAnswer_eid());
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Thread_Eid",threadMessage.getThread_eid());
                    startActivity(intent);
                }
            }
        });

        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The dialog is started before the base load begins and is dismissed in the loadData
        // callback.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        // Without an eid no request is made, so the list stays empty.
        if (eid != null) {
            ApiManager.getInstance().getDiscussNotificationBag("commentBag", eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        List<ThreadMessage> threadMessages = (List<ThreadMessage>) netResult.getObject();
                        if (threadMessages != null) {
                            // Each successful load replaces the list rather than appending to it;
                            // a null list leaves the earlier contents in place.
                            data.clear();
                            data.addAll(threadMessages);
                            addBottomInDataList();
                            adapter.replaceAll(data);
                        }
                    } else {
                        ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                    }
                }
            });
        }
    }

    /**
     * Resets the flag on every item, so a former last item loses it after a reload. With 3 items,
     * index 2 gets true and indexes 0 and 1 get false.
     */
    private void addBottomInDataList() {
        for (int i=0;i<data.size();i++) {
            ThreadMessage threadMessage = data.get(i);
            if (threadMessage != null) {
                threadMessage.setBottom(i == data.size() - 1);
            }
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_comment_bag_layout;
    }
}
