/*
 * Lists the current user's discussion answers, paged 20 at a time from
 * ApiManager.getDiscussAnswers into data, which DiscussMyAnswerAdapter renders. initView binds the
 * views itself, and then the base class drives firstLoadData, refreshData and loadData.
 * refreshData resets page to 0, so the next response replaces the list rather than appending to
 * it. The header shows an answer count read from the first returned row. The order menu switches
 * orderby between ascending and descending creation time and reloads; tapping a row opens that
 * answer's detail.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussMyAnswerAdapter;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.widget.TTMenuView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscussMyAnswerActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private TextView countTextView;
    private TextView orderbyTextView;

    private DiscussMyAnswerAdapter adapter;

    /**
     * Zero-based page of the next request. It advances after each successful response with a
     * non-null list.
     */
    private int page = 0;
    /**
     * Rows requested per page. A reply with fewer rows marks the end of the list.
     */
    private int page_size = 20;
    /**
     * Sent with every request and changed by orderbyAction.
     */
    private String orderby = "creationdesc";
    private List<DiscussAnswer> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的回答");
        // Views are looked up in initView here rather than in bindView, so they exist only after
        // this call.
        initView();
    }

    @Override
    protected void initView() {
        countTextView = findViewById(R.id.discuss_my_answer_count_textview);
        orderbyTextView = findViewById(R.id.discuss_my_answer_orderby_textview);
        refreshLayout = findViewById(R.id.discuss_my_answer_refresh_layout);
        listView = findViewById(R.id.discuss_my_answer_listview);

        findViewById(R.id.discuss_my_answer_orderby_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderbyAction(v);
            }
        });

        addRefreshHeaderAndFooter(refreshLayout);

        adapter = new DiscussMyAnswerAdapter(this, R.layout.discuss_my_answer_item_layout, data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscussAnswer model = data.get(position);
                if (model != null) {
                    Intent intent = new Intent(DiscussMyAnswerActivity.this, DiscussMyAnswerDetailActivity.class);
                    intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Answer_eid", model.getEid());
                    intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Flag", true);
                    startActivity(intent);
                }
            }
        });
        // The base initView runs last, once the adapter and listeners are in place.
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog is dismissed in the loadData callback.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting to 0 makes the next response clear data and turn the no-more-data marker off
        // again.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // There is no stale-response check here, so a late reply is applied against whatever page
        // holds when it arrives.
        ApiManager.getInstance().getDiscussAnswers("", "ByCreator", page, page_size, orderby, false, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                // A failed response, or one with a null list, only dismisses the dialog and ends
                // the refresh; page and data stay as they were.
                if (result.isSuccess()) {
                    List<DiscussAnswer> list = (List<DiscussAnswer>) result.getObject();
                    if (list != null) {
                        if (list.size() > 0) {
                            // The total count is read from the first item; an empty first page
                            // sets it to zero and an empty later page keeps the old text.
                            countTextView.setText(list.get(0).getAnswerSize() + "个回答");
                        } else if (page == 0) {
                            countTextView.setText("0个回答");
                        }
                        if (page == 0) {
                            data.clear();
                            adapter.setShowNoMoreData(false);
                        }
                        data.addAll(list);
                        addBottomInDataList();
                        // replaceAll runs only when rows exist; an empty result shows the empty
                        // view over refreshLayout instead.
                        if (data.isEmpty()) {
                            showEmpty(refreshLayout);
                        } else {
                            showContent();
                            adapter.replaceAll(data);
                        }

                        // Example: 20 rows keep load more enabled, while 7 rows end it.
                        if (list.size() < page_size) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                        page++;
                    }
                }
            }
        });
    }


    // 加入底部标识
    private void addBottomInDataList() {
        // Only the last row gets the bottom flag, which clears it on the row that was last before
        // the append.
        for (int i = 0; i < data.size(); i++) {
            DiscussAnswer model = data.get(i);
            if (model != null) {
                model.setBottom(i == (data.size() - 1));
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_my_answer_layout;
    }

    private void orderbyAction(View v) {
        List<String> titles = new ArrayList<>();
        titles.add("按时间正序排");
        titles.add("按时间倒序排");
        TTMenuView view = new TTMenuView(this).setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Position 0 picks ascending creation order and position 1 descending; the label
                // then shows the chosen title.
                if (position == 0) {
                    orderby = "creation";
                }
                else if (position == 1) {
                    orderby = "creationdesc";
                }
                orderbyTextView.setText(titles.get(position));
                // Reloads through firstLoadData, which shows the dialog before the base class
                // reload.
                firstLoadData();
            }
        });
        view.showAsDropDown(v);
    }
}
