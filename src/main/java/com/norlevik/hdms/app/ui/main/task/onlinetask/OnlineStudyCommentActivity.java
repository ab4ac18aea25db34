/*
 * Shows the comments of the course given by the intent's eid, a page at a time from
 * `listCourseComment`. `refreshData` resets the page to 1 before the base refresh. `loadData`
 * fetches the current page: page 1 replaces the list and later pages append to it. Writing a
 * comment or replying opens `DiscussCreateActivity`. `onRestart` reloads from the first page when
 * the user comes back.
 */
package com.norlevik.hdms.app.ui.main.task.onlinetask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.model.ThreadMessageResponse;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.task.onlinetask.adapter.OnlineStudyCommentAdapter;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程讨论: the comments of one course during online study; the user can write a comment or reply
 * to one.
 */
public class OnlineStudyCommentActivity extends BaseActivity implements OnlineStudyCommentAdapter.OnItemCommentListener {

    private String eid;
    /**
     * One-based page number sent with each list request.
     */
    private int page = 1;
    private ListView mListView;
    private OnlineStudyCommentAdapter mAdapter;
    private List<ThreadMessage> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("讨论");
        eid = getIntent().getStringExtra("Intent_OnlineStudyCommentActivity_Eid");
        initView();
    }

    @Override
    protected void bindView() {
        mListView = (ListView) findViewById(R.id.online_study_comment_listview);
        findViewById(R.id.online_study_comment_edit_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnlineStudyCommentActivity.this, DiscussCreateActivity.class);
                // Tag 2 with the course eid as parent starts a new comment; `onItemComment` uses
                // tag 3 plus the comment's eid for a reply. Type is 0 in both cases.
                intent.putExtra("Intent_DiscussCreateActivity_tag", 2);
                intent.putExtra("Intent_DiscussCreateActivity_type", 0);
                intent.putExtra("Intent_DiscussCreateActivity_eparent_id", eid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        mAdapter = new OnlineStudyCommentAdapter(this, R.layout.online_study_comment_item_layout, mDataList);
        mAdapter.setOnItemCommentListener(this);
        mListView.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Comments written or edited meanwhile show up on return.
        refreshData();
    }

    @Override
    protected void refreshData() {
        // The page is reset before the base refresh runs, so any load it starts fetches page 1 and
        // clears the list.
        page = 1;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        startProgressDialog();
        ApiManager.getInstance().listCourseComment(eid, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (!result.isSuccess()) {
                    // When the server gives no error message, a generic load-failed text is shown
                    // instead.
                    ToastUtil.showShortToast(result.getErrorMessage() == null ? "加载失败" : result.getErrorMessage());
                    return;
                }
                // The result object is turned back into text and parsed with fastjson into the
                // response type.
                ThreadMessageResponse response = JSON.parseObject(result.getObject().toString(), ThreadMessageResponse.class);
                // Only the first page replaces the list; every later page is appended to what is
                // already shown.
                if (page == 1) mDataList.clear();
                if (response != null && response.getMsgs() != null) mDataList.addAll(response.getMsgs());
                if (mDataList.isEmpty()) {
                    // One empty item makes the adapter show its empty layout.
                    ThreadMessage empty = new ThreadMessage();
                    empty.setEmpty(true);
                    mDataList.add(empty);
                } else {
                    // The last row is flagged as the bottom row. The no-more-data footer is shown
                    // once the loaded count reaches the total (for example 20 rows of a total of
                    // 20) or when no response was parsed.
                    mDataList.get(mDataList.size() - 1).setBottom(true);
                    mAdapter.setShowNoMoreData(response == null || mDataList.size() >= response.getTotal());
                }
                // The adapter is given the whole list, whether it holds real rows or the single
                // empty item.
                mAdapter.replaceAll(mDataList);
            }
        });
    }

    @Override
    public void onItemComment(String commentEid) {
        Intent intent = new Intent(this, DiscussCreateActivity.class);
        intent.putExtra("Intent_DiscussCreateActivity_tag", 3);
        intent.putExtra("Intent_DiscussCreateActivity_param", commentEid);
        intent.putExtra("Intent_DiscussCreateActivity_type", 0);
        intent.putExtra("Intent_DiscussCreateActivity_eparent_id", eid);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.online_study_comment_layout;
    }
}
