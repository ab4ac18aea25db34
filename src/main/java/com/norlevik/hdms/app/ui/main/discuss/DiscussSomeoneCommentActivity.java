/*
 * Lists every comment posted by the user whose id and name come in the intent, with the name in
 * the title. Here initView does all the setup: it reads the extras, finds the views, attaches the
 * adapter and listeners, and then starts the first load itself. loadData fetches the whole list in
 * one request of type "myMsgs", ordered by the orderby field, and on success replaces the rows and
 * the count label. A drop-down switches between oldest-first and newest-first and reloads through
 * firstLoadData, which shows a progress dialog that the callback dismisses.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussMyCommentAdapter;
import com.norlevik.hdms.app.ui.widget.TTMenuView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscussSomeoneCommentActivity extends BaseActivity {

    public static final String Intent_DiscussSomeoneCommentActivity_SomeoneEid = "Intent_DiscussSomeoneCommentActivity_SomeoneEid";
    public static final String Intent_DiscussSomeoneCommentActivity_SomeoneName = "Intent_DiscussSomeoneCommentActivity_SomeoneName";

    /**
     * Sort order sent to the server; newest first by default, changed only through orderbyAction.
     */
    private String orderby = "creationdesc";

    private DiscussMyCommentAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled on each successful load.
     */
    private List<ThreadMessage> data = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    private String someoneEid;
    private String someoneName;

    private TextView countTextView;
    private TextView orderbyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_someone_comment_layout;
    }

    @Override
    protected void initView() {

        // Unlike the answers screen, this class binds its views here rather than in bindView, so
        // nothing in this class touches them before initView runs.
        someoneEid = getIntent().getStringExtra(Intent_DiscussSomeoneCommentActivity_SomeoneEid);
        someoneName = getIntent().getStringExtra(Intent_DiscussSomeoneCommentActivity_SomeoneName);
        // Falls back to a generic title when the name is missing or empty.
        if (someoneName != null && someoneName.length() > 0){
            setTitle(someoneName + "的全部评论");
        }else {
            setTitle("全部评论");
        }
        countTextView = findViewById(R.id.discuss_someone_comment_count_textview);
        orderbyTextView = findViewById(R.id.discuss_someone_comment_orderby_textview);
        refreshLayout = findViewById(R.id.discuss_someone_comment_count_refresh_layout);
        listView = findViewById(R.id.discuss_someone_comment_count_listview);

        // Looks up the same view as orderbyTextView again to attach the sort menu.
        findViewById(R.id.discuss_someone_comment_orderby_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderbyAction(v);
            }
        });

        // Only a pull-to-refresh header is added, since the list comes in one request and has no
        // pages.
        addRefreshHeader(refreshLayout);
        adapter = new DiscussMyCommentAdapter(this, R.layout.discuss_my_comment_item_layout, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ThreadMessage threadMessage = data.get(position);
                if (threadMessage != null){
                    Intent intent = new Intent(DiscussSomeoneCommentActivity.this, DiscussMyCommentDetailActivity.class);
                    // Opening a comment's detail needs three ids: the comment's own, its answer's
                    // and its thread's.
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Eid", threadMessage.getEid());
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Answer_Eid", threadMessage.getAnswer_eid());
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Thread_Eid", threadMessage.getThread_eid());
                    startActivity(intent);
                }
            }
        });
        // The first load starts only after the adapter is attached, so the callback has somewhere
        // to put the rows.
        firstLoadData();

    }

    @Override
    protected void firstLoadData() {
        // Shows the dialog for first loads and re-sorts; plain pull-to-refresh calls skip it.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The user id is sent as read from the intent, with no null check as on the answers
        // screen.
        ApiManager.getInstance().getSomeoneDiscussInfoList(someoneEid, "myMsgs", orderby, "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Indicators are stopped before the success check so a failed request also ends
                // them.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()){
                    List<ThreadMessage> threadMessages = (List<ThreadMessage>) netResult.getObject();
                    // A null list leaves the previous rows and count untouched.
                    if (threadMessages != null){
                        data.clear();
                        // An empty result shows a zero count.
                        if (threadMessages.size() > 0){
                            countTextView.setText(threadMessages.size() + "个评论");
                        }else {
                            countTextView.setText("0个评论");
                        }
                        data.addAll(threadMessages);

                        if (data.isEmpty()){
                            showEmpty(refreshLayout);
                        }else {
                            showContent();
                            adapter.replaceAll(data);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a two-item menu in which position 0 selects "creation" and position 1 selects
     * "creationdesc"; the label then shows the chosen title and the list is reloaded with the new
     * order.
     */
    private void orderbyAction(View view){
        List<String> titles = new ArrayList<>();
        titles.add("按时间正序排");
        titles.add("按时间倒序排");
        TTMenuView menuView = new TTMenuView(this);
        menuView.setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0){
                    orderby = "creation";
                }else if (position == 1){
                    orderby = "creationdesc";
                }
                orderbyTextView.setText(titles.get(position));
                firstLoadData();
            }
        }).showAsDropDown(view);
    }
}
