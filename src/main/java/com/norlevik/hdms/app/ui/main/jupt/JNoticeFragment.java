/*
 * Shows the user's messages as a paged pull-to-refresh list and, when a row is tapped, marks it
 * read and opens the screen its link type points to. Each page comes from getMsgList and is added
 * to mDataList. The adapter is built over that list and is refreshed through replaceAll. The page
 * field holds the next page to request, and resetting it to zero on refresh makes the next
 * response replace the list instead of extending it. Link types the click handler does not match
 * open a plain content screen built from the message's own text.
 */
package com.norlevik.hdms.app.ui.main.jupt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterDetailRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.SystemCoursePackageActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.fragment.msg.MessageStatus;
import com.norlevik.hdms.app.ui.main.fragment.msg.MsgContentActivity;
import com.norlevik.hdms.app.ui.main.fragment.msg.adapter.MessageAdapter;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.messagebox.MessageBoxActivity;
import com.norlevik.hdms.app.ui.main.poscourses.PosCoursesActivity;
import com.norlevik.hdms.app.ui.main.report.AnnualReportActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class JNoticeFragment extends BaseFragment {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Shared by the adapter, the click listener and the load callback; the click handler reads a
     * row's message straight from this list by its position.
     */
    private List<Message> mDataList = new ArrayList<>();
    private MessageAdapter mAdapter;
    /**
     * Sent with every page request; nothing in this class changes it, so messages of every status
     * are requested.
     */
    private MessageStatus status = MessageStatus.MessageStatusAll;
    /**
     * Zero-based index of the next page to request; zero also tells the callback that the response
     * replaces the list rather than extending it.
     */
    private int page;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The layout is inflated and its views bound at once, so onActivityCreated can use them.
         rootView = inflater.inflate(R.layout.jnotice_fragment, null);
         bindView(rootView);
         return rootView;
    }

    @Override
    protected void bindView(View view) {
        listView = (ListView) view.findViewById(R.id.jnotifice_listview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.jnotifice_refresh_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        // The toolbar is looked up from the already inflated root once the hosting activity
        // exists, and then the list is wired in initView.
        setFragmentTitle("通知", toolbar);
        initView();
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);
        // The adapter is built over mDataList itself, and each load later passes the same list to
        // it again through replaceAll.
        mAdapter = new MessageAdapter(getmActivity(), R.layout.message_item_layout, mDataList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(listener);
        super.initView();
        super.initView();
    }

    @Override
    protected void firstLoadData() {

        // A non-cancellable dialog is shown before the first load; the load callback dismisses it
        // whether the request succeeds or fails.
        startProgressDialog("", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {

        // Resetting to zero makes the next successful response clear the list and hide the
        // no-more-data footer before it adds the first page.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {

        // Page is left as it is, so the next request asks for the page after the last one that
        // succeeded.
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        ApiManager.getInstance().getMsgList(page, status, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                // The dialog and the refresh and load-more spinners are stopped before the result
                // is checked, so a failed request does not leave them running; on failure the list
                // is unchanged.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                if (netResult.isSuccess()) {
                    if (page == 0) {
                        mDataList.clear();
                        mAdapter.setShowNoMoreData(false);
                    }

                    List<Message> list = (List<Message>)netResult.getObject();
                    mDataList.addAll(list);
                    // The bottom flag is recomputed after every append because the item that was
                    // last before the append no longer is.
                    addBottomInDataList();

                    // An empty page is taken as the end: load-more is disabled and the adapter
                    // shows its end marker. Example: page 0 returns 20 messages and page 1 returns
                    // none, so the list keeps its 20 rows and loading stops.
                    if (list.isEmpty()) {

                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mAdapter.setShowNoMoreData(true);
                    }

                    // This checks the whole list rather than the page just received, so an empty
                    // later page after a non-empty first page still shows content.
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    }else {
                        showContent();
                        mAdapter.replaceAll(mDataList);
                    }

                    // The page only advances on success, so after a failure the same page is
                    // requested again.
                    page++;
                }
            }
        });
    }

    // Flags only the last item of the list as the bottom one
    private void addBottomInDataList() {
        // The loop walks the whole list, so the flag is also cleared on the previous last item.
        // With 20 items and 10 more appended, index 19 is cleared and index 29 is set. Null
        // entries are skipped but still count toward the size.
        for (int i = 0; i < mDataList.size(); i++) {
            Message msg = mDataList.get(i);
            if (msg != null) {

                msg.setBottom(i == mDataList.size() - 1);
            }
        }
    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Message msg = mDataList.get(position);
            if (msg != null) {

                // Status 0 is treated as unread. The server is told, and the local copy is set to
                // 1 at once so the row redraws as read without waiting for a reload.
                if (msg.getStatus() == 0) {

                    ApiManager.getInstance().markMessageRead(msg.getEid());
                    msg.setStatus(1);
                    mAdapter.replaceAll(mDataList);

                    // The broadcast carries only an action and no extras, so any receiver
                    // registered for that action can update a message count.
                    Intent intent1 = new Intent("BroadCast_HomeFragment_updateMessageCount");
                    getmActivity().sendBroadcast(intent1);
                }

                // Link types are compared in order, ignoring case, and the first match picks the
                // screen. Most branches pass the message's link id under that screen's own extra
                // key, and some also pass a fixed title.
                if (msg.getLinkType().equalsIgnoreCase("approval")) {
                    Intent intent = new Intent(getmActivity(), ApproveDetailActivity.class);
                    intent.putExtra("Intent_ApproveDetailActivity_EID", msg.getLinkEid());
                    intent.putExtra("Intent_ApproveDetailActivity_name", "审批");
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("msg")) {
                    Intent intent = new Intent(getmActivity(), BroadCastContentActivity.class);
                    intent.putExtra("Intent_BroadCastContentActivity_id", msg.getLinkEid());
                    intent.putExtra("Intent_BroadCastContentActivity_name", "公告");
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("trainingplan")) {
                    Intent intent = new Intent(getmActivity(), TrainDetailActivity.class);
                    intent.putExtra("Intent_TrainDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_TrainDetailActivity_name", "培训项目");
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("exam")) {
                    Intent intent = new Intent(getmActivity(), ExamDetailActivity.class);
                    intent.putExtra("Intent_ExamDetailActivity_title", "在线考试");
                    intent.putExtra("Intent_ExamDetailActivity_eid", msg.getLinkEid());
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("eva")) {
                    Intent intent = new Intent(getmActivity(), EvaDetailActivity.class);
                    intent.putExtra("Intent_EvaDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_EvaDetailActivity_title", "在线调查与评估");
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("cycleeva")) {
                    Intent intent = new Intent(getmActivity(), CycleEvaDetailActivity.class);
                    intent.putExtra("Intent_CycleEvaDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_CycleEvaDetailActivity_title", "360评估");
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("eplan")) {
                    Intent intent = new Intent(getmActivity(), EPlanDetailActivity.class);
                    intent.putExtra("Intent_EPlanDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_EPlanDetailActivity_title", "在线学习计划");
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("roster")) {
                    Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_RosterId", msg.getLinkEid());
                    // A roster id is sent here with type 3, while the course-id openings below
                    // send type 1.
                    intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("suggCourse")) {

                    // A suggested course can be a single course or a package, and that is only
                    // known after its detail is fetched, so the screen is chosen inside the
                    // callback.
                    startProgressDialog("", false);

                    new GetCourseCenterDetailRequest(msg.getLinkEid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {

                            dismissProgressDialog();
                            if (netResult.isSuccess()) {
                                TaskDetail model = (TaskDetail)netResult.getObject();
                                // If the detail or its course is missing, the dialog closes and
                                // nothing opens, and the user gets no message.
                                if (model != null && model.getCourse() != null) {

                                    // The course's class name is compared ignoring case; any other
                                    // value, including a null name, opens the plain course detail.
                                    if ("CoursePackage".equalsIgnoreCase(model.getCourse().getClass_name())) {
                                        Intent intent = new Intent(getmActivity(), CoursePackageDetailActivity.class);
                                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", msg.getLinkEid());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                                        intent.putExtra("Intent_CourseDetailActivity_CourseId", msg.getLinkEid());
                                        intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                ToastUtil.showShortToast(R.string.net_error);
                            }
                        }
                    }).doRequest();

                } else if (msg.getLinkType().equalsIgnoreCase("annualReport")) {
                    Intent intent = new Intent(getmActivity(), AnnualReportActivity.class);
                    // Unlike the other branches, this one passes the message's link rather than
                    // its link id.
                    intent.putExtra("Intent_AnnualReportActivity_linkUrl", msg.getLink());
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("liveplan")) {
                    Intent intent = new Intent(getmActivity(), LiveDetailActivity.class);
                    intent.putExtra("Intent_LiveDetail_Eid", msg.getLinkEid());
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("vote")) {
                    Intent intent = new Intent(getmActivity(), VoteDetailActivity.class);
                    intent.putExtra("Intent_VoteDetailActivity_Eid", msg.getLinkEid());
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("assignTask")) {
                    Intent intent = new Intent(getmActivity(), MessageBoxActivity.class);
                    intent.putExtra("Intent_MessageBoxActivity_Eid", msg.getLinkEid());
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("posCourses")) {
                    // The list screen is opened with no extras, so no value from the message is
                    // used.
                    Intent intent = new Intent(getmActivity(), PosCoursesActivity.class);
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("SysSuggCourse")) {
                    Intent intent = new Intent(getmActivity(), SystemCoursePackageActivity.class);
                    intent.putExtra("Intent_SystemCoursePackageActivity_Eid", msg.getLinkEid());
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("forum")) {
                    Intent intent = new Intent(getmActivity(), DiscussForumActivity.class);
                    intent.putExtra("Intent_DiscussFolderDetailActivity_eid", msg.getLinkEid());
                    // From here the forum screen is always opened with the monitor flag set to
                    // true.
                    intent.putExtra("Intent_DiscussFolderDetailActivity_IsMonitor", true);
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("forumThread")) {
                    Intent intent = new Intent(getmActivity(), DiscussThreadDetailActivity.class);
                    intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", msg.getLinkEid());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getmActivity(), MsgContentActivity.class);
                    // Each CRLF pair becomes an empty paragraph pair, so "a\r\nb" becomes
                    // "a<p></p>b"; a bare \n is left unchanged.
                    intent.putExtra("Intent_MsgContentActivity_content", msg.getContent().replace("\r\n", "<p>" + "</p>"));
                    intent.putExtra("Intent_MsgContentActivity_title", msg.getName());
                    startActivity(intent);

                }
            }
        }
    };

    @Override
    public boolean isHome() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
