/*
 * Shows one discussion thread, fetched by the eid from the launching intent, above a paged list
 * that holds comments or, for help threads, answers. Each onResume runs firstLoadData, which calls
 * viewThread. On success that fills the three list headers and the pinned filter bar, picks the
 * adapter, sets share data and calls refreshData. refreshData resets page to 0 before the base
 * class refresh, and loadData then asks the answer or comment endpoint and appends each page to
 * data or helpData. The party, filter, professional and order flags are shared by both filter
 * bars, and each change restarts the list from page 0.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussCommentAdapter;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussThreadDetailAnswerAdapter;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.main.discuss.widget.DiscussThreadDetailActionHeaderView;
import com.norlevik.hdms.app.ui.main.discuss.widget.DiscussThreadDetailBottomView;
import com.norlevik.hdms.app.ui.main.discuss.widget.DiscussThreadDetailCommentHeaderView;
import com.norlevik.hdms.app.ui.main.discuss.widget.DiscussThreadDetailHeaderView;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 帖子详情界面
 */
public class DiscussThreadDetailActivity extends BaseTaskActivity {

    /**
     * Given a header and footer by addRefreshHeaderAndFooter; every response path and the early
     * returns in loadData call finishRefreshAndLoadMore so its spinners stop.
     */
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private DiscussThreadDetailBottomView bottomView;
    private RelativeLayout limitedLayout;

    /**
     * 头视图
     * 分为 帖子详情头view / 功能按钮view / 评论筛选view
     * 以及和评论筛选view一样的顶部view
     */
    private DiscussThreadDetailHeaderView headerLayout;
    /**
     * Holds the thread's action buttons and sits at list position 1, between the thread header at
     * 0 and the comment filter bar at 2.
     */
    private DiscussThreadDetailActionHeaderView actionHeaderLayout;
    private DiscussThreadDetailCommentHeaderView commentHeaderLayout;
    /**
     * A second filter bar outside the list, shown while the in-list bar has scrolled up. It gets
     * the same listeners and the same UI updates as commentHeaderLayout, so the two always show
     * the same choices.
     */
    private DiscussThreadDetailCommentHeaderView tempCommentLayout;
    /**
     * onlyParty and filter exclude each other: the listener that sets one of them clears the
     * other.
     */
    private boolean onlyParty = false;
    private boolean filter = false;

    private DiscussCommentAdapter adapter;
    /**
     * Rows behind the comment adapter; after a load that finds nothing it holds a single
     * placeholder entry flagged empty.
     */
    private List<ThreadMessage> data = new ArrayList<>();

    private String eid;
    public static final String Intent_DiscussThreadDetailActivity_Eid = "Intent_DiscussThreadDetailActivity_Eid";

    /**
     * Zero-based index of the next page to request. refreshData sets it back to 0, and it goes up
     * by one only after a successful response with a non-null list.
     */
    private int page = 0;

    /*--parame--*/
    public static final String Intent_DiscussThreadDetailActivity_BackToRootActivity = "Intent_DiscussThreadDetailActivity_BackToRootActivity";
    public static final String Intent_DiscussThreadDetailActivity_FromForum = "Intent_DiscussThreadDetailActivity_FromForum";
    private boolean backToRootActivity;
    private boolean fromForum;
    public static final String Intent_DiscussThreadDetailActivity_FromTrain = "Intent_DiscussThreadDetailActivity_FromTrain";
    private boolean fromTrain;
    /**
     * Stays false until the first onResume, so firstLoadData does nothing before then.
     */
    private boolean resumed;

    /*--展示讨论详情的model--*/
    private Discuss mDiscuss;

    /*--求助帖--*/
    /*--多一些内容，选择专家是否参与--*/
    private DiscussThreadDetailAnswerAdapter helpAdapter;
    /**
     * Rows behind the answer adapter for help threads, filled the same way as data, placeholder
     * included.
     */
    private List<DiscussAnswer> helpData = new ArrayList<>();
    /**
     * Sent only with the answer request; the comment request never reads it.
     */
    private boolean onlyPressional = false;
    // 每页数量为 20
    private int page_size = 20;
    /**
     * Null until a filter bar reports an order. Only the help branch of loadData replaces a null
     * or empty value with "creationdesc"; the comment request sends it unchanged.
     */
    private String orderby;

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_thread_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        refreshLayout = findViewById(R.id.discuss_thread_detail_refresh_layout);
        listView = (ListView) findViewById(R.id.discuss_thread_detail_listview);
        tempCommentLayout = findViewById(R.id.discuss_thread_detail_temp_comment_layout);
        limitedLayout = findViewById(R.id.discuss_thread_detail_limited_bbg);

        bottomView = (DiscussThreadDetailBottomView) findViewById(R.id.discuss_thread_detail_bottom_layout);
        shareView = (TaskShareView) findViewById(R.id.discuss_thread_detail_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.discuss_thread_detail_un_authority_bbg);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra becomes an empty string, so the requests below never get a null eid.
        eid = intent.getStringExtra(Intent_DiscussThreadDetailActivity_Eid);
        if (eid == null) {
            eid = "";
        }
        backToRootActivity = intent.getBooleanExtra(Intent_DiscussThreadDetailActivity_BackToRootActivity, false);
        fromForum = getIntent().getBooleanExtra(Intent_DiscussThreadDetailActivity_FromForum, false);
        fromTrain = getIntent().getBooleanExtra(Intent_DiscussThreadDetailActivity_FromTrain, false);

        // Both adapters are built here over the lists that loadData fills, so viewThread can swap
        // them on the ListView without losing rows.
        adapter = new DiscussCommentAdapter(this, R.layout.discuss_comment_item_layout, data);
        helpAdapter = new DiscussThreadDetailAnswerAdapter(this, R.layout.discuss_thread_detail_answer_item_layout, helpData);

        // 默认使用评论的 adapter
        listView.setAdapter(adapter);
        /*--给底层的 ListView 添加点击事件--*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*--底层的 ListView 只有求助帖才会有点击事件--*/
                /*--position 要除去三个外层 header--*/
                if (mDiscuss.isHelp() && position >= 3) {
                    // Subtracting the three headers turns the list position into a helpData index;
                    // position 3 is index 0.
                    DiscussAnswer answer = helpData.get(position - 3);
                    if (answer == null) {
                        return;
                    }
                    /*--跳转到求助帖的回答详情页--*/
                    Intent intent = new Intent(DiscussThreadDetailActivity.this, DiscussMyAnswerDetailActivity.class);
                    intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Answer_eid", answer.getEid());
                    startActivity(intent);
                }
            }
        });

        headerLayout = new DiscussThreadDetailHeaderView(this);
        actionHeaderLayout = new DiscussThreadDetailActionHeaderView(this);
        commentHeaderLayout = new DiscussThreadDetailCommentHeaderView(this);
        commentHeaderLayout.setOnPartySelectedChangeListener(onPartySelectedChangeListener);
        commentHeaderLayout.setOnFilterSelectedChangeListener(onFilterSelectedChangeListener);
        commentHeaderLayout.setOnPressionalSelectedChangeListener(onPressionalSelectedChangeListener);
        commentHeaderLayout.setOnOrderbyDidChangeListener(onOrderbyDidChangeListener);

        // The order of these three calls fixes their positions at 0, 1 and 2. The scroll check,
        // setSelection(2) and the position - 3 offset all depend on it.
        listView.addHeaderView(headerLayout);
        listView.addHeaderView(actionHeaderLayout);
        listView.addHeaderView(commentHeaderLayout);

        tempCommentLayout.setOnPartySelectedChangeListener(onPartySelectedChangeListener);
        tempCommentLayout.setOnFilterSelectedChangeListener(onFilterSelectedChangeListener);
        tempCommentLayout.setOnPressionalSelectedChangeListener(onPressionalSelectedChangeListener);
        tempCommentLayout.setOnOrderbyDidChangeListener(onOrderbyDidChangeListener);


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("onScroll", String.format(Locale.CHINA, "firstVisibleItem(%d) visibleItemCount(%d) totalItemCount(%d)",
                        firstVisibleItem, visibleItemCount, totalItemCount));
                // Position 2 is the in-list filter bar. Once it reaches the top or scrolls past
                // it, the pinned copy takes its place. For example firstVisibleItem 1 hides the
                // copy and 2 shows it.
                if (firstVisibleItem >= 2) {
                    /*--显示顶部的评论选择条--*/
                    tempCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    /*--隐藏顶部的评论选择条--*/
                    tempCommentLayout.setVisibility(View.GONE);
                }
            }
        });

        /*--设置底部栏滚动到评论列表的按钮事件--*/
        bottomView.setOnScrollToFirstAdapterListener(new DiscussThreadDetailBottomView.OnScrollToFirstAdapterListener() {
            @Override
            public void onScrollToFirstAdapter() {
                // Jumps to the in-list filter bar, so the comment section starts at the top of the
                // screen.
                listView.setSelection(2);
            }
        });

        addRefreshHeaderAndFooter(refreshLayout);
        super.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The thread and its first page load here when the screen opens and again every time it
        // returns to the foreground, so changes made in other screens appear.
        resumed = true;
        // Runs after resumed is set, so the guard in firstLoadData lets this call through.
        firstLoadData();
    }

    @Override
    public void firstLoadData() {
        // initView's load (from onCreate) is left to onResume, so the thread loads once on opening
        // and its first comment or answer is not appended twice.
        if (!resumed) {
            return;
        }
        // Every branch of the viewThread callback, and every loadData response, closes this
        // dialog.
        startProgressDialog();
        viewThread();
    }

    @Override
    protected void refreshData() {
        // With page at 0, the next successful response clears the current list before it appends.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Without a loaded thread, loadData cannot tell answers from comments, so it only stops
        // the dialog and the spinners.
        if (mDiscuss == null) {
            dismissProgressDialog();
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
            return;
        }

        if (mDiscuss.isHelp()) {
            if (orderby == null || orderby.length() <= 0) {
                orderby = "creationdesc";
            }
            ApiManager.getInstance().getDiscussAnswers(eid, "byThread", page, page_size, orderby, onlyPressional,
                    new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            dismissProgressDialog();
                            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                            if (netResult.isSuccess()) {
                                // The result object is cast to a list of answers without a type
                                // check.
                                List<DiscussAnswer> answers = (List<DiscussAnswer>) netResult.getObject();
                                // A null list ends the callback without moving page or touching
                                // the rows; the spinners have already stopped.
                                if (answers == null) {
                                    return;
                                }
                                if (page == 0) {
                                    helpData.clear();
                                    helpAdapter.setShowNoMoreData(false);
                                }
                                helpData.addAll(answers);
                                // Runs before the empty placeholder is added, so on an empty list
                                // it flags nothing and the placeholder keeps its default.
                                addBottomInHelpDataList();
                                if (helpData.isEmpty()) {
                                    DiscussAnswer answer = new DiscussAnswer();
                                    answer.setEmpty(true);
                                    helpData.add(answer);
                                } else {
                                    showContent();
                                }
                                helpAdapter.replaceAll(helpData);
                                // With page_size 20, 7 answers end paging. Exactly 20 leave
                                // load-more on, and the next page may come back empty.
                                if (answers.size() < page_size) {
                                    // 如果返回的数量少于每页数量，则说明数据加载完毕
                                    RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                    helpAdapter.setShowNoMoreData(true);
                                }
                                page++;
                            } else {
                                // On failure page stays the same, so the next load asks for the
                                // same page again.
                                ToastUtil.showErrorShortToast(DiscussThreadDetailActivity.this, netResult.getErrorMessage());
                            }
                        }
                    });
            return;
        }

        /*--当前讨论设置不允许评论--*/
        if (mDiscuss.isNocomment()) {
            // No request is sent. The list is emptied, page is not moved, and each refresh shows
            // the toast again.
            dismissProgressDialog();
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
            data.clear();
            adapter.setShowNoMoreData(false);
            adapter.replaceAll(data);
            ToastUtil.showShortToast("该贴已关闭评论功能");
            return;
        }

        // An empty user_eid asks for comments from every author; with onlyParty set, only the
        // thread creator's comments are requested.
        String user_eid = "";
        if (onlyParty) {
            user_eid = mDiscuss.getCreator_eid();
        }
        ApiManager.getInstance().listComment("byThread", eid, user_eid, page, page_size, orderby, filter,
                new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                        if (netResult.isSuccess()) {
                            List<ThreadMessage> messages = (List<ThreadMessage>) netResult.getObject();
                            if (messages == null) {
                                return;
                            }
                            if (page == 0) {
                                data.clear();
                                adapter.setShowNoMoreData(false);
                            }
                            data.addAll(messages);
                            // Marks the new last row so the adapter can draw the end of the list
                            // differently.
                            addBottomInDataList();
                            if (data.isEmpty()) {
                                ThreadMessage message = new ThreadMessage();
                                message.setEmpty(true);
                                data.add(message);
                            } else {
                                showContent();
                            }
                            adapter.replaceAll(data);
                            if (messages.size() < page_size) {
                                // 如果返回的数量少于20，则说明数据加载完毕
                                RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                adapter.setShowNoMoreData(true);
                            }
                            page++;
                        } else {
                            ToastUtil.showErrorShortToast(DiscussThreadDetailActivity.this, netResult.getErrorMessage());
                        }
                    }
                });
    }

    /*--用当前的 eid 从网络请求讨论详情--*/
    public void viewThread() {
        // The callback stops the progress dialog in every branch. Only the success branch with a
        // non-null thread that the user may see goes on to fill the screen and load the list.
        ApiManager.getInstance().viewThread(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    Discuss discuss = (Discuss) netResult.getObject();
                    if (discuss == null) {
                        dismissProgressDialog();
                        ToastUtil.showErrorShortToast(DiscussThreadDetailActivity.this, "未加载到有效数据");
                        return;
                    }
                    // Stored before the limited check, so the thread is kept even when its content
                    // is hidden.
                    mDiscuss = discuss;
                    /*--对于受限讨论，只有作者自己本人可以使用，其他人是不让查看的--*/
                    if (discuss.isLimited() && !discuss.isMine()) {
                        dismissProgressDialog();
                        limitedLayout.setVisibility(View.VISIBLE);
                        setTitle(discuss.getName(), false);
                        // Sets rightViewHidden and rebuilds the options menu, the same two steps
                        // as in the no-permission branch.
                        rightViewHidden = true;
                        supportInvalidateOptionsMenu();
                        return;
                    }
                    limitedLayout.setVisibility(View.GONE);

                    // The fromTrain flag is set on the action header before setDiscuss, so it is
                    // already in place when the thread is applied.
                    headerLayout.setDiscuss(discuss);
                    actionHeaderLayout.setFromTrain(fromTrain);
                    actionHeaderLayout.setDiscuss(discuss);
                    // 设置评论筛选信息
                    commentHeaderLayout.setDiscuss(discuss);
                    tempCommentLayout.setDiscuss(discuss);
                    setTitle(discuss.getName(), true);

                    // Help threads list answers and hide the bottom bar. Other threads list
                    // comments, and only they pass the thread to the bottom bar.
                    if (discuss.isHelp()) {
                        listView.setAdapter(helpAdapter);
                        bottomView.setVisibility(View.GONE);
                    } else {
                        listView.setAdapter(adapter);
                        bottomView.setVisibility(View.VISIBLE);
                        bottomView.setDiscuss(discuss);
                    }
                    setNavigationRightViewData();
                    // The list is requested only here, after the thread is known, because loadData
                    // chooses its endpoint from mDiscuss.
                    refreshData();
                } else if (netResult.getStatusCode() == -20) {
                    // 没有权限查看
                    dismissProgressDialog();

                    setTitle("帖子详情");
                    rightViewHidden = true;
                    supportInvalidateOptionsMenu();

                    showUnAuthorityViewWithoutIconAndTitle();
                } else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    dismissProgressDialog();
                    ToastUtil.showErrorShortToast(DiscussThreadDetailActivity.this, netResult.getErrorMessage());
                    finish();
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Sets bottom to true on the last non-null row and to false on all others, so the flag moves
     * when a page is appended. With three rows, indexes 0 and 1 get false and 2 gets true.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < data.size(); i++) {
            ThreadMessage message = data.get(i);
            if (message != null) {
                boolean bottom = (i == data.size() - 1);
                message.setBottom(bottom);
            }
        }
    }

    /**
     * Does the same as addBottomInDataList, but for the answer rows.
     */
    private void addBottomInHelpDataList() {
        for (int i = 0; i < helpData.size(); i++) {
            DiscussAnswer answer = helpData.get(i);
            if (answer != null) {
                boolean bottom = (i == helpData.size() - 1);
                answer.setBottom(bottom);
            }
        }
    }

    /**
     * Used by both filter bars. It updates both bars' UI before refreshing, so neither one shows a
     * stale choice.
     */
    private DiscussThreadDetailCommentHeaderView.OnPartySelectedChangeListener onPartySelectedChangeListener = new DiscussThreadDetailCommentHeaderView.OnPartySelectedChangeListener() {
        @Override
        public void onPartySelectedChange(boolean fOnlyParty) {
            onlyParty = fOnlyParty;
            // 不能过滤
            filter = false;

            commentHeaderLayout.setCommentOnlyPartyUI(fOnlyParty);
            tempCommentLayout.setCommentOnlyPartyUI(fOnlyParty);
            refreshData();
        }
    };

    private DiscussThreadDetailCommentHeaderView.OnFilterSelectedChangeListener onFilterSelectedChangeListener = new DiscussThreadDetailCommentHeaderView.OnFilterSelectedChangeListener() {
        @Override
        public void onFilterSelectedChange(boolean fFilter) {
            // 不能包含只看楼主
            onlyParty = false;
            // The filter UI is updated before the new filter value is stored. Both bars get
            // setCommentFilterUI with no argument.
            commentHeaderLayout.setCommentFilterUI();
            tempCommentLayout.setCommentFilterUI();

            filter = fFilter;
            refreshData();
        }
    };

    private DiscussThreadDetailCommentHeaderView.OnPressionalSelectedChangeListener onPressionalSelectedChangeListener = new DiscussThreadDetailCommentHeaderView.OnPressionalSelectedChangeListener() {
        @Override
        public void onPressionalSelectedChange(boolean fOnlyPressional) {
            // Only the help-thread answer request uses this value, though both bars still get the
            // UI update and the list reloads.
            onlyPressional = fOnlyPressional;
            commentHeaderLayout.setCommentOnlyPressionalUI(fOnlyPressional);
            tempCommentLayout.setCommentOnlyPressionalUI(fOnlyPressional);
            refreshData();
        }
    };

    /*--收到排序数据变化的时候，刷新列表--*/
    private DiscussThreadDetailCommentHeaderView.OnOrderbyDidChangeListener onOrderbyDidChangeListener = new DiscussThreadDetailCommentHeaderView.OnOrderbyDidChangeListener() {
        @Override
        public void onOrderbyDidChange(String fOrderby) {
            // The new order applies to both the comment and the answer request, and the list
            // reloads from page 0.
            orderby = fOrderby;
            refreshData();
        }
    };

    @Override
    public void onBackPressed() {
        // The system back button and the toolbar home button both go through back().
        back();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only backToRootActivity combined with fromForum false leads to the discussion list. That
     * path starts DiscussActivity with FLAG_ACTIVITY_CLEAR_TOP instead of calling finish, so the
     * Android task closes activities above an existing DiscussActivity.
     */
    private void back() {
        if (backToRootActivity) {
            // 回到讨论List一级板块
            if (fromForum) {
                finish();
            } else {
                Intent intent = new Intent(DiscussThreadDetailActivity.this, DiscussActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void setNavigationRightViewData() {
        // The favourite button is hidden for every thread, before any share data is set.
        setHiddenFavBtn(true);
        supportInvalidateOptionsMenu();

        // Before the thread loads, the share fields are left as they are and only the base setup
        // runs.
        if (mDiscuss != null) {

            /*--分享讨论的时候需要使用的参数--*/
            shareIsEqualOnTwoPlant = true;
            shareSessionImageString = "";
            shareSessionTitle = mDiscuss.getName();
            shareSessionDes = mDiscuss.getBody1();
            // The share link differs for help threads and other threads, and both end with the
            // thread's eid.
            if (mDiscuss.isHelp()) {
                shareSessionLink = "https://share.example/static/ng/index.html#/forum/seekHelp;eid=" + mDiscuss.getEid();
            } else {
                shareSessionLink = "https://share.example/static/ng/index.html#/forum/otherType;eid=" + mDiscuss.getEid();
            }
        }

        // Called last so the base class reads the share fields set above.
        super.setNavigationRightViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
