/*
 * Shows the paged list of replies for one discussion thread and lets the user sort them or open
 * the reply composer. The thread is identified by an eid passed in the Intent. Views are looked up
 * in bindView, and then initView connects the adapter to the shared data list. Every onResume and
 * every sort change goes through firstLoadData, and loadData fetches one page into data. The page
 * counter and the orderby field are shared by the sort menu, the loader and refresh: a page-0
 * response replaces the list, while later pages are added to the end of it. When the Intent marks
 * the thread as closed to comments, both loading and replying stop with a toast.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussCommentAdapter;
import com.norlevik.hdms.app.ui.main.discuss.util.DiscussUtil;
import com.norlevik.hdms.app.ui.widget.TTMenuView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 回帖
 */

public class DiscussThreadDetailCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys that callers use to pass the thread eid (a String) and the closed-to-comments
     * flag (a boolean, read with a default of false).
     */
    public static final String Intent_DiscussHelpThreadCommentsActivity_Eid = "Intent_DiscussHelpThreadCommentsActivity_Eid";
    public static final String Intent_DiscussHelpThreadCommentsActivity_NoComment = "Intent_DiscussHelpThreadCommentsActivity_NoComment";

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private DiscussCommentAdapter adapter;
    private TextView editTextView;
    private TextView orderbyTextView;
    private TextView titleTextView;

    private String eid;
    private boolean noComment;
    /**
     * Sort key sent to listComment. It is null until the user picks from the sort menu, and then
     * it is "" for default order or "creationdesc".
     */
    private String orderby;
    /**
     * Zero-based index of the next page to request. It moves forward only after a successful
     * response with a non-null list.
     */
    private int page = 0;
    private final int page_size = 20;
    /**
     * Backing list shared with the adapter. It is changed in place and then pushed to the adapter
     * through replaceAll.
     */
    private List<ThreadMessage> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        titleTextView = findViewById(R.id.discuss_help_thread_comment_title);

        refreshLayout = findViewById(R.id.discuss_help_thread_comment_refresh_layout);
        listView = findViewById(R.id.discuss_help_thread_comment_listview);
        editTextView = findViewById(R.id.discuss_help_thread_comment_bottom_edit_textview);
        orderbyTextView = findViewById(R.id.discuss_help_thread_comment_orderby_textview);

        editTextView.setOnClickListener(this);
        orderbyTextView.setOnClickListener(this);

        findViewById(R.id.discuss_help_thread_comment_back_icon_view).setOnClickListener(this);
        findViewById(R.id.discuss_help_thread_comment_back_icon).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Relies on bindView having already assigned refreshLayout and listView; otherwise these
        // calls would get null views.
        addRefreshHeaderAndFooter(refreshLayout);

        eid = getIntent().getStringExtra(Intent_DiscussHelpThreadCommentsActivity_Eid);
        noComment = getIntent().getBooleanExtra(Intent_DiscussHelpThreadCommentsActivity_NoComment,false);
        adapter = new DiscussCommentAdapter(this, R.layout.discuss_comment_item_layout, data);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the reply composer reloads the list.
        firstLoadData();//进来刷新一次数据
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Setting page back to 0 makes the next response clear data instead of adding to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // A closed thread never reaches the network. The list is emptied, and the progress dialog
        // opened by firstLoadData is dismissed here.
        if (noComment){
            dismissProgressDialog();
            data.clear();
            adapter.replaceAll(data);
            ToastUtil.showShortToast("该贴已关闭评论功能");
            return;
        }

        // Without an eid, no request is made.
        if (eid != null) {

            ApiManager.getInstance().listComment("byThread", eid, "", page, page_size, orderby, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {

                    // The dialog and the refresh or load-more state are ended for every response
                    // before the result is checked. A failed response leaves data unchanged.
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                    if (netResult.isSuccess()) {
                        List<ThreadMessage> messages = (List<ThreadMessage>) netResult.getObject();
                        if (messages != null) {
                            // On the first page, the old rows are dropped and the no-more-data
                            // footer is hidden until this page shows otherwise.
                            if (page == 0) {
                                data.clear();
                                adapter.setShowNoMoreData(false);
                            }
                            data.addAll(messages);

                            // The header total comes from getSize of the first message on page 0,
                            // not from data.size(). Later pages do not change it.
                            if (page == 0 && data.size() > 0) {
                                ThreadMessage threadMessage = data.get(0);
                                titleTextView.setText("共" + threadMessage.getSize() + "条评论");
                            }
                            // Must run after addAll so that the bottom flag lands on the new last
                            // row.
                            addBottomInDataList();
                            if (data.size() == 0) {
                                showEmpty(refreshLayout);
                            } else {
                                showContent();
                            }
                            adapter.replaceAll(data);

                            // A short page ends paging. With page_size 20, a reply of 20 rows
                            // leaves load-more on and moves page from 0 to 1. A reply of 7 rows
                            // also moves page forward but marks that there is no more data.
                            if (messages.size()<page_size){
                                RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                adapter.setShowNoMoreData(true);
                            }

                            page++;
                        }

                    }

                }
            });


        }
    }

    /**
     * Marks only the last row as bottom and clears the flag on every other row, so a row that was
     * last before more rows were added loses it. For example, with 3 rows only index 2 gets true.
     * Null entries are skipped.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < data.size(); i++) {
            ThreadMessage message = data.get(i);
            if (message != null) {
                message.setBottom(i == data.size() - 1);//如果是最后一个
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.discuss_help_thread_comment_back_icon_view:
            case R.id.discuss_help_thread_comment_back_icon:
                back();
                break;
            case R.id.discuss_help_thread_comment_bottom_edit_textview:
                // The same closed-thread guard as in loadData, checked before the blocked-user
                // check.
                if (noComment){
                    ToastUtil.showShortToast("该贴已关闭评论功能");
                    return;
                }

                // When checkLoginerIsBlock returns true, the composer is not opened.
                if (DiscussUtil.checkLoginerIsBlock(this)) return;

                Intent intent = new Intent(this, DiscussCreateActivity.class);
                // Opens DiscussCreateActivity with this thread's eid as the parent. The tag and
                // type values are read by that activity.
                intent.putExtra("Intent_DiscussCreateActivity_tag", 2);
                intent.putExtra("Intent_DiscussCreateActivity_type",0);
                intent.putExtra("Intent_DiscussCreateActivity_eparent_id",eid);
                startActivity(intent);
                break;
            case R.id.discuss_help_thread_comment_orderby_textview:

                final List<String> titles = new ArrayList<>();
                titles.add("按照默认排序");
                titles.add("按时间倒序排");

                TTMenuView menuView = new TTMenuView(this);
                menuView.setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // The menu position maps to orderby by its index in titles: 0 gives "" and
                        // 1 gives "creationdesc". Any other position leaves orderby unchanged.
                        if (position == 0){
                            orderby = "";
                        }else if (position == 1){
                            orderby = "creationdesc";
                        }

                        orderbyTextView.setText(titles.get(position));
                        // Reloads the list with the new sort through firstLoadData, which also
                        // shows the progress dialog.
                        firstLoadData();

                    }
                }).showAsDropDown(view);

                break;
            default:
                break;
        }
    }


    private void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_help_thread_comments_layout;
    }
}
