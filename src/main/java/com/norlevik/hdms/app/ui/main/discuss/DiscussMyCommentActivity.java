/*
 * Lists the current user's own comments, requested with the "byCreator" filter, in pages of 20,
 * under a total-count label and a sort dropdown. Each resume and each sort choice go through
 * firstLoadData. loadData fetches the current page in the current order and either replaces or
 * extends data, the list the adapter also holds. Tapping a row opens
 * DiscussMyCommentDetailActivity with that comment's eid, answer eid and thread eid.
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

public class DiscussMyCommentActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private DiscussMyCommentAdapter adapter;

    private TextView countTextView;
    private TextView orderbyTextView;

    /**
     * Next page index. refreshData resets it to 0 and each successful non-null response increments
     * it.
     */
    private int page = 0;
    private int page_size = 20;

    /**
     * Starts in descending creation order, the value the second dropdown entry also sets.
     */
    private String orderby = "creationdesc";

    private List<ThreadMessage> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的评论");
        initView();
    }

    @Override
    protected void bindView() {
        countTextView = (TextView) findViewById(R.id.discuss_my_comment_count_textview);
        orderbyTextView = (TextView) findViewById(R.id.discuss_my_comment_orderby_textview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.discuss_my_comment_count_refresh_layout);
        listView = (ListView) findViewById(R.id.discuss_my_comment_count_listview);

        // This listener is attached here, so orderbyTextView must be found in the layout before
        // initView runs.
        orderbyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderbyAction(v);
            }
        });
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);

        adapter = new DiscussMyCommentAdapter(this, R.layout.discuss_my_comment_item_layout, data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into data, which only works because this
                // list adds no header views.
                ThreadMessage threadMessage = data.get(position);
                if (threadMessage != null) {
                    Intent intent = new Intent(DiscussMyCommentActivity.this, DiscussMyCommentDetailActivity.class);
                    // These extra keys are literal strings, so they must match exactly the keys
                    // the detail activity reads.
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Eid", threadMessage.getEid());
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Answer_Eid", threadMessage.getAnswer_eid());
                    intent.putExtra("Intent_DiscussMyCommentDetailActivity_Thread_Eid", threadMessage.getThread_eid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // Shows the progress dialog before handing off to the base class; the callback in loadData
        // dismisses it.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // "byCreator" with both id arguments empty selects comments by their creator rather than
        // by an answer or a thread.
        ApiManager.getInstance().listComment("byCreator", "", "", page, page_size, orderby, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    Object o = netResult.getObject();
                    if (o != null) {
                        List<ThreadMessage> messages = (List<ThreadMessage>) o;
                        if (messages.size() > 0) {
                            ThreadMessage message = messages.get(0);
                            // Every message carries the total count. An empty first page sets
                            // the count to zero; an empty later page keeps the old text.
                            countTextView.setText(message.getSize() + "个评论");
                        } else if (page == 0) {
                            countTextView.setText("0个评论");
                        }

                        if (page == 0) {
                            data.clear();
                            adapter.setShowNoMoreData(false);
                        }
                        data.addAll(messages);
                        addBottomInDataList();

                        // An empty result shows the empty view over refreshLayout, and replaceAll
                        // is skipped in that case.
                        if (data.isEmpty()) {
                            showEmpty(refreshLayout);
                        } else {
                            showContent();
                            adapter.replaceAll(data);
                        }

                        // A page shorter than page_size ends paging. For example, 25 comments
                        // arrive as 20 and then 5, and the 5 closes load-more.
                        if (messages.size() < page_size) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                        page++;
                    }
                }
            }
        });
    }

    private void addBottomInDataList() {
        for (int i = 0; i < data.size(); i++) {
            ThreadMessage threadMessage = data.get(i);
            if (threadMessage != null) {
                threadMessage.setBottom(i == data.size()-1);
            }
        }
    }

    /**
     * Builds a two-item dropdown under the tapped view: position 0 sets ascending "creation" and
     * position 1 sets "creationdesc". The label then takes the chosen title and the list reloads
     * through firstLoadData.
     */
    private void orderbyAction(View v) {
        final List<String> titles = new ArrayList<>();
        titles.add("按时间正序排");
        titles.add("按时间倒序排");
        TTMenuView menuView = new TTMenuView(this);
        menuView.setTitles(titles)
                .setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            orderby = "creation";
                        } else if (position == 1) {
                            orderby = "creationdesc";
                        }
                        orderbyTextView.setText(titles.get(position));
                        firstLoadData();
                    }
                })
                .showAsDropDown(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_my_comment_layout;
    }
}
