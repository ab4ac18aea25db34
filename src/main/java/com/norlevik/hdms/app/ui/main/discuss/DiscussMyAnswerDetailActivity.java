/*
 * Shows one answer, found by the eid passed in the intent, with its parent thread above it and a
 * paged comment list below it. On each resume viewAnswer fetches the answer. On success it fills
 * the answer header and the bottom bar, sets up share data, fetches the thread to fill the thread
 * headers, and restarts comment paging. loadData asks for the answer's comments 20 at a time,
 * using the page and orderby fields that refreshData and the sort-header callback also change.
 * Nothing is loaded while answer is null, so viewAnswer must succeed before any comments appear.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussCommentAdapter;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.main.discuss.widget.DiscussAnswerDetailHeaderView;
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

public class DiscussMyAnswerDetailActivity extends BaseTaskActivity implements DiscussThreadDetailCommentHeaderView.OnOrderbyDidChangeListener {

    /**
     * Intent extra keys. Without the answer eid nothing loads, because viewAnswer returns early
     * when it is null. The flag defaults to false and is only passed on to the thread header.
     */
    public static final String Intent_DiscussMyAnswerDetailActivity_Answer_eid = "Intent_DiscussMyAnswerDetailActivity_Answer_eid";
    public static final String Intent_DiscussMyAnswerDetailActivity_Flag = "Intent_DiscussMyAnswerDetailActivity_Flag";

    private DiscussThreadDetailHeaderView headerLayout;
    private DiscussThreadDetailActionHeaderView actionHeaderLayout;
    private DiscussAnswerDetailHeaderView answerDetailHeaderView;
    private DiscussThreadDetailCommentHeaderView commentHeaderLayout;
    private DiscussThreadDetailBottomView bottomView;

    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    private DiscussCommentAdapter adapter;
    /**
     * Zero-based index of the next comment page to request. refreshData sets it to 0, and each
     * successful non-null response adds one, so failed requests retry the same page.
     */
    private int page = 0;
    private int page_size = 20;
    /**
     * Null until the comment header reports a sort choice; it is passed unchanged to listComment.
     */
    private String orderby;
    /**
     * Backing list shared with the adapter: page 0 clears it and later pages append to it.
     */
    private List<ThreadMessage> data = new ArrayList<>();

    private String answerEid;
    /**
     * Set only by a successful viewAnswer; loadData and the share setup both do nothing with it
     * while it is null.
     */
    private DiscussAnswer answer;

    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("回答详情");
        initView();
    }

    @Override
    protected void bindView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.discuss_my_answer_detail_refresh_layout);
        listView = (ListView) findViewById(R.id.discuss_my_answer_detail_listview);
        bottomView = (DiscussThreadDetailBottomView) findViewById(R.id.discuss_my_answer_detail_bottom_layout);

        shareView = (TaskShareView) findViewById(R.id.discuss_my_answer_detail_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.discuss_my_answer_un_authority_bbg);
    }

    @Override
    protected void initView() {
        answerEid = getIntent().getStringExtra(Intent_DiscussMyAnswerDetailActivity_Answer_eid);
        flag = getIntent().getBooleanExtra(Intent_DiscussMyAnswerDetailActivity_Flag, false);
        // listView and refreshLayout are dereferenced from here on, so bindView must already have
        // bound them.
        addRefreshHeaderAndFooter(refreshLayout);

        adapter = new DiscussCommentAdapter(this, R.layout.discuss_comment_item_layout, data);
        listView.setAdapter(adapter);

        headerLayout = new DiscussThreadDetailHeaderView(this);
        headerLayout.setFlag(flag);
        actionHeaderLayout = new DiscussThreadDetailActionHeaderView(this);
        answerDetailHeaderView = new DiscussAnswerDetailHeaderView(this);
        commentHeaderLayout = new DiscussThreadDetailCommentHeaderView(this);
        commentHeaderLayout.setOnOrderbyDidChangeListener(this);

        // The header order here is the on-screen order, top to bottom: thread, actions, answer,
        // comment sort bar, all above the comment rows.
        listView.addHeaderView(headerLayout);
        listView.addHeaderView(actionHeaderLayout);
        listView.addHeaderView(answerDetailHeaderView);
        listView.addHeaderView(commentHeaderLayout);

        super.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so each return to this screen refetches
        // the answer and restarts comments from page 0.
        viewAnswer();
    }

    private void viewAnswer() {
        if (answerEid != null) {
            // The answer callback dismisses this dialog; on success the thread and comment
            // callbacks dismiss it too.
            startProgressDialog();
            ApiManager.getInstance().viewThreadAnswer(answerEid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        Object o = netResult.getObject();
                        if (o != null) {
                            answer = (DiscussAnswer) o;
                            answerDetailHeaderView.setAnswer(answer);
                            bottomView.setAnswer(answer);
                            // Seeds the comment count from the answer itself; loadData later
                            // replaces it with the count carried by the first comment.
                            commentHeaderLayout.setAnswerDetailUI(answer.getSize());
                            adapter.setAnswerEid(answer.getEid());

                            // The share fields read answer, so this has to come after answer is
                            // assigned above.
                            setNavigationRightViewData();
                            // The thread request and the comment refresh are both sent from here,
                            // and their callbacks may arrive in either order.
                            viewThread(answer.getThread_eid());
                            refreshData();
                        }
                    } else {
                        // -20: the user has no authority to view this answer
                        if (netResult.getStatusCode() == -20) {
                            setTitle("回答详情");
                            // The hidden flag only takes effect once supportInvalidateOptionsMenu
                            // rebuilds the menu.
                            rightViewHidden = true;
                            supportInvalidateOptionsMenu();
                            showUnAuthorityViewWithoutIconAndTitle();
                        } else {
                            ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the parent thread and passes it to setDiscussInfo; a null eid sends no request.
     */
    public void viewThread(String thread_eid) {
        if (thread_eid != null) {
            ApiManager.getInstance().viewThread(thread_eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        Object obj = netResult.getObject();
                        if (obj != null) {
                            Discuss discuss = (Discuss) obj;
                            setDiscussInfo(discuss);
                        }
                    } else {
                        ToastUtil.showErrorShortToast2(DiscussMyAnswerDetailActivity.this, netResult.getErrorMessage());
                    }
                }
            });
        }
    }

    private void setDiscussInfo(Discuss discuss) {
        if (discuss != null) {
            headerLayout.setDiscuss(discuss);
            // The thread header is given the discuss first and then switched to its answer-detail
            // mode.
            headerLayout.setAnswerDetail(true);
            actionHeaderLayout.setDiscuss(discuss);
            answerDetailHeaderView.setDiscuss(discuss);
        }
    }

    @Override
    public void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting page before calling the base refresh makes the next response replace the list
        // instead of appending to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        if (answer != null) {
            // With comments closed, no request is sent: the spinner and refresh animations are
            // stopped, the list is emptied and a toast is shown.
            if (answer.isNoComment()) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                data.clear();
                adapter.setShowNoMoreData(false);
                adapter.replaceAll(data);
                ToastUtil.showShortToast("该回答已关闭评论功能");
                return;
            }

            super.loadData();
            // The filter is "byAnswer" with this answer's eid; the third id argument is left
            // empty.
            ApiManager.getInstance().listComment("byAnswer", answer.getEid(), "", page, page_size, orderby, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        Object o = netResult.getObject();
                        if (o != null) {
                            List<ThreadMessage> messages = (List<ThreadMessage>) o;
                            if (messages.size() > 0) {
                                // Every message carries the answer's total comment count, so the
                                // first one is used to update the header and bottom bar. An empty
                                // first page resets the count to 0.
                                int size = messages.get(0).getSize();
                                commentHeaderLayout.setAnswerDetailUI(size);
                                answer.setSize(size);
                                bottomView.setAnswer(answer);
                            } else if (page == 0) {
                                commentHeaderLayout.setAnswerDetailUI(0);
                                answer.setSize(0);
                                bottomView.setAnswer(answer);
                            }

                            if (page == 0) {
                                data.clear();
                                adapter.setShowNoMoreData(false);
                            }
                            data.addAll(messages);
                            // Every row's bottom flag is recomputed, because the row that was last
                            // before this page was appended must lose it.
                            addBottomInDataList();

                            // An empty list still reaches the adapter, but no empty view is
                            // shown, so the headers stay visible.
                            if (!data.isEmpty()) {
                                showContent();
                            }
                            adapter.replaceAll(data);

                            // A short page ends paging. With 45 comments, pages 0 and 1 return 20
                            // each and page 2 returns 5 (< 20), which closes load-more and shows
                            // the no-more-data row. With exactly 40, an extra empty page 2 request
                            // is needed to close it.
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
    }

    /**
     * Marks only the final non-null row as the bottom one and clears the flag on all others.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < data.size(); i++) {
            ThreadMessage threadMessage = data.get(i);
            if (threadMessage != null) {
                threadMessage.setBottom(i == data.size()-1);
            }
        }
    }

    @Override
    public void onOrderbyDidChange(String orderby) {
        // orderby is stored before the refresh so that the first page request already uses the new
        // order.
        this.orderby = orderby;
        refreshData();
    }

    @Override
    protected void setNavigationRightViewData() {
        // The favourite button is hidden and the menu rebuilt before the share data is prepared.
        setHiddenFavBtn(true);
        supportInvalidateOptionsMenu();

        if (answer != null) {
            // Share data is set only once the answer is known: the title comes from the thread
            // name, the description from the answer body, the image is left empty, and the link
            // ends with the answer eid.
            shareIsEqualOnTwoPlant = true;
            shareSessionImageString = "";
            shareSessionTitle = answer.getThread_name();
            shareSessionDes =  answer.getBody1();
            shareSessionLink = "https://portal.example/static/ng/index.html#/forum/answerDetail;eid=" + answer.getEid();
        }

        super.setNavigationRightViewData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_my_answer_detail_layout;
    }
}
