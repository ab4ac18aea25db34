/*
 * Shows a paged, pull-to-refresh list of messages filtered by status, and opens the screen each
 * message links to. Pulling down resets page to 0 and reloads. Pulling up asks for the next page,
 * and refreshData appends each successful page to mDataList, which the adapter mirrors. Tapping an
 * unread row marks it read on the server and locally, then broadcasts so a message count elsewhere
 * can refresh. The row's link type then picks a detail activity; one type first fetches course
 * details to choose between two screens.
 */
package com.norlevik.hdms.app.ui.main.fragment.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.fragment.msg.adapter.MessageAdapter;
import com.norlevik.hdms.app.ui.main.report.AnnualReportActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must assign ptr before initView runs and set status to choose which messages
 * getMsgList returns; neither is assigned in this class.
 */
public class BaseMessageFragment extends BaseFragment {
    protected PullToRefreshListView ptr;
    protected MessageAdapter mAdapter;
    /**
     * Index of the next page to request; 0 means the next successful load replaces the list
     * instead of appending to it.
     */
    protected int page;
    /**
     * Shared backing list: refreshData fills it, the click handler reads and changes its entries,
     * and the adapter is refreshed from it after each change.
     */
    protected List<Message> mDataList = new ArrayList<>();
    protected MessageStatus status;

    @Override
    protected void initView() {
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page so the response clears mDataList; the mode is narrowed
                // to pull-down only until that response shows that data exists.
                page = 0;
                ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the page left by the previous successful response, so a failed load
                // retries the same page.
                refreshData();
            }
        });

        mAdapter = new MessageAdapter(getActivity(), R.layout.message_item_layout, mDataList);
        ptr.getRefreshableView().setAdapter(mAdapter);
        ptr.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the pull-to-refresh header row, so row n maps to mDataList index n
                // - 1.
                if (position <= 0) return;
                final Message msg = mDataList.get(position - 1);
                // Status 0 is unread. The server call is fired without waiting for its result, and
                // the local copy is set to 1 so the row redraws without the unread icon. The
                // broadcast lets whatever listens for this action update its message count.
                if (msg.getStatus() == 0) {
                    ApiManager.getInstance().markMessageRead(msg.getEid());
                    msg.setStatus(1);
                    mAdapter.replaceAll(mDataList);
                    Intent i = new Intent("BroadCast_HomeFragment_updateMessageCount");
                    getActivity().sendBroadcast(i);
                }
                // Link types are matched case-insensitively. Each branch opens a detail activity
                // with linkEid and a fixed title string under that activity's own extra keys.
                if (msg.getLinkType().equalsIgnoreCase("approval")) {
                    Intent i = new Intent(getActivity(), ApproveDetailActivity.class);
                    i.putExtra("Intent_ApproveDetailActivity_EID", msg.getLinkEid());
                    i.putExtra("Intent_ApproveDetailActivity_name", "审批");

                    startActivity(i);
                } else if (msg.getLinkType().equalsIgnoreCase("msg")) {
                    Intent i = new Intent(getActivity(), BroadCastContentActivity.class);
                    i.putExtra("Intent_BroadCastContentActivity_id", msg.getLinkEid());
                    i.putExtra("Intent_BroadCastContentActivity_name", "公告");

                    startActivity(i);
                } else if (msg.getLinkType().equalsIgnoreCase("trainingplan")) {
                    Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
                    intent.putExtra("Intent_TrainDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_TrainDetailActivity_name", "培训项目");
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("exam")) {
                    Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
                    intent.putExtra("Intent_ExamDetailActivity_title", "在线考试");
                    intent.putExtra("Intent_ExamDetailActivity_eid", msg.getLinkEid());

                    startActivity(intent);

                } else if (msg.getLinkType().equalsIgnoreCase("eva")) {
                    Intent intent = new Intent(getActivity(), EvaDetailActivity.class);
                    intent.putExtra("Intent_EvaDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_EvaDetailActivity_title", "在线调查与评估");

                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("cycleeva")) {
                    Intent intent = new Intent(getActivity(), CycleEvaDetailActivity.class);
                    intent.putExtra("Intent_CycleEvaDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_CycleEvaDetailActivity_title", "360评估");

                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("eplan")) {
                    Intent intent = new Intent(getActivity(), EPlanDetailActivity.class);
                    intent.putExtra("Intent_EPlanDetailActivity_eid", msg.getLinkEid());
                    intent.putExtra("Intent_EPlanDetailActivity_title", "在线学习计划");

                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("roster")) {
                    // Roster links open the course screen in mode 3, keyed by roster id rather
                    // than course id.
                    Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_RosterId", msg.getLinkEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                    startActivity(intent);
                } else if (msg.getLinkType().equalsIgnoreCase("suggCourse")) {
                    // The message does not say which kind of course it is, so its detail is
                    // fetched first behind a progress dialog. A CoursePackage opens the package
                    // screen, and anything else opens the course screen in mode 1. A null detail
                    // or course opens nothing.
                    startProgressDialog("", false);
                    GetCourseCenterDetailRequest request = new GetCourseCenterDetailRequest(msg.getLinkEid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            dismissProgressDialog();
                            if (netResult.isSuccess()) {
                                TaskDetail taskDetail = (TaskDetail) netResult.getObject();
                                if (taskDetail != null && taskDetail.getCourse() != null) {
                                    if ("CoursePackage".equalsIgnoreCase(taskDetail.getCourse().getClass_name())) {
                                        Intent intent3 = new Intent(getmActivity(), CoursePackageDetailActivity.class);
                                        intent3.putExtra("Intent_CoursePackageDetailActivity_Eid", msg.getLinkEid());
                                        startActivity(intent3);
                                    } else {
                                        Intent intent3 = new Intent(getmActivity(), CourseDetailActivity.class);
                                        intent3.putExtra("Intent_CourseDetailActivity_CourseId", msg.getLinkEid());
                                        intent3.putExtra("Intent_CourseDetailActivity_Type", 1);

                                        startActivity(intent3);
                                    }
                                }
                            } else {
                                // A failed request only shows a toast; the message stays marked
                                // read.
                                ToastUtil.showShortToast(R.string.net_error);
                            }
                        }
                    });
                    request.doRequest();

                } else if (msg.getLinkType().equalsIgnoreCase("annualReport")) {
                    // Annual reports are given the message's link rather than linkEid.
                    Intent intent = new Intent(getActivity(), AnnualReportActivity.class);
                    intent.putExtra("Intent_AnnualReportActivity_linkUrl", msg.getLink());
                    startActivity(intent);
                } else {
                    // Unrecognised link types show the message content as HTML. No title extra is
                    // set, so that screen gets a null title.
                    Intent i = new Intent(getActivity(), MsgContentActivity.class);
                    i.putExtra(MsgContentActivity.Intent_MsgContentActivity_content, msg.getContent());
                    startActivity(i);
                }
            }
        });
        // Runs after the refresh listener and adapter are attached, so they exist for the rest of
        // the base initialisation.
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        ApiManager.getInstance().getMsgList(page, status, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The refresh indicator stops on every response. On failure the list, page and
                // mode stay unchanged.
                ptr.onRefreshComplete();
                if (netResult.isSuccess()) {
                    // Page 0 replaces the existing rows instead of appending to them.
                    if (page == 0) {
                        mDataList.clear();
                    }
                    List<Message> dataList = (List<Message>) netResult.getObject();
                    mDataList.addAll(dataList);
                    mAdapter.replaceAll(mDataList);
                    // The page advances only on success. For example, page 0 returns 20 messages:
                    // the list holds 20, page becomes 1, and mode BOTH allows pull-up. If page 1
                    // then returns nothing, page becomes 2 and only pull-down stays enabled until
                    // a reset.
                    page++;

                    if (dataList.isEmpty()) {
                        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        ptr.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }
        });
    }

}
