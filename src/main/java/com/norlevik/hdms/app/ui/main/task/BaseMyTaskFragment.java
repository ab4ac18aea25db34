/*
 * Shows the user's tasks in a paged, pull-to-refresh list and opens the matching detail screen
 * when a row is tapped. loadData requests pages from ApiManager.getMyTasks using page, status and
 * orderBy. A page-0 result replaces both mDataList, which the adapter shows, and originDataList,
 * which keeps every loaded row; later pages append to both. searchTasks swaps mDataList for one
 * page of search results and turns refreshing off, and resumeTasks copies originDataList back and
 * turns it on again. initView reads the view fields and status, so they must be set before it
 * runs.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Task;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.task.adapter.MyTaskAdapter;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseMyTaskFragment extends BaseFragment {

    protected Toolbar toolbar;
    protected SmartRefreshLayout refreshLayout;
    protected ListView ptr;
    protected LinearLayout emptyView;
    protected TextView emptyViewCourseSelectionBtn;
    protected TextView emptyViewTips;
    protected LinearLayout bbg;

    /**
     * Chooses the empty-view tip: 1 gives the pending-task text, 2 the history text, and any other
     * value leaves the tip text as it was.
     */
    protected int emptyViewType;


    /**
     * Rows the adapter shows. The adapter is built over this same list and is handed it through
     * replaceAll after each change, so it holds either loaded rows or search results.
     */
    protected ArrayList<Task> mDataList = new ArrayList<>();
    /**
     * Every row loaded through loadData, never search results; resumeTasks restores mDataList from
     * it. It holds the same Task objects as mDataList, not copies.
     */
    protected ArrayList<Task> originDataList = new ArrayList<>();
    protected MyTaskAdapter mTaskAdapter;
    /**
     * Sort order passed unchanged to every getMyTasks call.
     */
    protected int orderBy = 1;
    /**
     * Zero-based index of the next page to request: refreshData sets it to 0 and each successful
     * loadData raises it by one.
     */
    protected int page;//页数
    /**
     * Task filter sent to getMyTasks and given to the adapter when the adapter is built.
     */
    protected String status;
    protected int bbgTop;

    @Override
    protected void initView() {

        addRefreshHeaderAndFooter(refreshLayout);

        // The adapter receives mDataList itself and the current status, so status has to be set
        // before initView runs.
        mTaskAdapter = new MyTaskAdapter(getActivity(), R.layout.my_task_item_layout, mDataList, status);
        ptr.setAdapter(mTaskAdapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getLinktype gives "" for a task with no link type, so it does nothing on click,
                // like tasks of unknown types.
                Task task = mDataList.get(position);

                // Link types are matched case-insensitively. An exam with papertype 1 also carries
                // the BigExam extra; other papertypes leave it absent.
                if (task.getLinktype().equalsIgnoreCase("exam")) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), ExamDetailActivity.class);
                    intent.putExtra("Intent_ExamDetailActivity_title", task.getName());
                    intent.putExtra("Intent_ExamDetailActivity_eid", task.getEid());
                    intent.putExtra("Intent_ExamDetailActivity_Task", task);
                    if (task.getPapertype() == 1) {
                        intent.putExtra("Intent_ExamDetailActivity_BigExam", true);
                    }
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("cycleeva")) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), CycleEvaDetailActivity.class);
                    intent.putExtra("Intent_CycleEvaDetailActivity_title", task.getName());
                    intent.putExtra("Intent_CycleEvaDetailActivity_eid", task.getEid());
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("selective_roster")|| task.getLinktype().equalsIgnoreCase("compulsory_roster")|| task.getLinktype().equalsIgnoreCase("roster")) {
                    Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_RosterId", task.getEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                    intent.putExtra("Intent_CourseDetailActivity_IsOffStandard", true);
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("eva")) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), EvaDetailActivity.class);
                    intent.putExtra("Intent_EvaDetailActivity_title", task.getName());
                    intent.putExtra("Intent_EvaDetailActivity_eid", task.getEid());
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("training")) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), TrainDetailActivity.class);
                    intent.putExtra("Intent_TrainDetailActivity_name", task.getName());
                    intent.putExtra("Intent_TrainDetailActivity_eid", task.getEid());
                    intent.putExtra("Intent_TrainDetailActivity_open",true);
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("eplan")) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), EPlanDetailActivity.class);
                    intent.putExtra("Intent_EPlanDetailActivity_title", task.getName());
                    intent.putExtra("Intent_EPlanDetailActivity_eid", task.getEid());
                    startActivity(intent);
                } else if ("coursePackage".equalsIgnoreCase(task.getLinktype())) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), CoursePackageDetailActivity.class);
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid", task.getEid());
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("liveplan")) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), LiveDetailActivity.class);
                    intent.putExtra("Intent_LiveDetail_Eid", task.getEid());
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("vote")) {
                    Intent intent = new Intent(BaseMyTaskFragment.this.getActivity(), VoteDetailActivity.class);
                    intent.putExtra("Intent_VoteDetailActivity_Eid", task.getEid());
                    startActivity(intent);
                }
            }
        });
    }



    @Override
    protected void firstLoadData() {

        // The dialog cannot be cancelled. loadData's callback and its offline branch both dismiss
        // it.
        startProgressDialog("加载中",false);

        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Refresh can be asked for before the views are bound; while ptr is still null, nothing is
        // reset or loaded.
        if (ptr == null) return;
        // Resetting page makes the next loadData result replace both lists instead of appending to
        // them.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();


        // Offline, no request is made: the dialog and the refresh or load-more animation end, and
        // the data stays as it was.
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {

            // An empty search string asks for the unfiltered list; searchTasks passes its text in
            // this slot instead.
            ApiManager.getInstance().getMyTasks(page, status, orderBy, "", new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {

                    dismissProgressDialog();

                    // This runs before the success check, so the refresh or load-more spinner also
                    // stops when the request fails.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        // Only the first page clears both lists, hides the empty view and resets
                        // the no-more-data footer; later pages append.
                        if (page == 0) {
                            mDataList.clear();
                            originDataList.clear();
                            mTaskAdapter.setShowNoMoreData(false);
                            emptyView.setVisibility(View.GONE);
                            ptr.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        List<Task> resultList = (List<Task>) netResult.getObject();
                        // 对于直播中的任务，拆出begin中的时间来
                        for (Task task : resultList) {
                            // For a liveplan begin of at least 16 characters in the form
                            // yyyy-MM-dd HH:mm, characters 0-9 become begin and 11-15 become
                            // beginMinute, dropping the separator at index 10. Shorter or empty
                            // values stay unchanged.
                            if ("liveplan".equalsIgnoreCase(task.getLinktype())) {
                                if (!TextUtils.isEmpty(task.getBegin()) && task.getBegin().length() >= 16) {
                                    final String tempBegin = task.getBegin();
                                    task.setBegin(tempBegin.substring(0, 10));
                                    task.setBeginMinute(tempBegin.substring(11, 16));
                                }
                            }
                        }
                        mDataList.addAll(resultList);
                        // 给置底赋值
                        originDataList.addAll(resultList);
                        // Bottom marks are recomputed over the whole list after each append, so
                        // the row that was last before this page loses its mark.
                        addBottomInDataList();

                        // page advances only on success, so a failed load-more asks for the same
                        // page again.
                        page++;
                        // A batch of fewer than 100 rows is taken as the end. A batch of 100 rows
                        // keeps load-more on, and one of 37 rows stops it and shows the
                        // no-more-data footer. When the total is an exact multiple of 100, one
                        // more request, returning no rows, is needed before it stops.
                        if (resultList.size() < 100) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            mTaskAdapter.setShowNoMoreData(true);
                        }

                        // 显示empty_view
                        if (mDataList.isEmpty() && emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                            // The refresh layout is hidden, not the list; it is made visible again
                            // through showContent in search and resume, and on a later page-0
                            // load.
                            refreshLayout.setVisibility(View.GONE);

                            // 设置emptyView的字符
                            if (emptyViewTips != null) {
                                if (emptyViewType == 1) {
                                    emptyViewTips.setText("没有需要完成的任务，快去选课中心瞧瞧吧~");
                                } else if (emptyViewType == 2) {
                                    emptyViewTips.setText("没有任务的历史记录，快去选课中心瞧瞧吧~");
                                }
                            }

                            // 给empty_view里面的选课中心按钮绑定事件
                            if (emptyViewCourseSelectionBtn != null) {
                                // The listener is set again on every empty result, and each new
                                // one replaces the previous one.
                                emptyViewCourseSelectionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getmActivity(), MainActivity.class);
                                        // The course-selection tab is index 2 when the special tab
                                        // bar is configured and 1 otherwise. CLEAR_TOP removes any
                                        // activities above an existing MainActivity in the task.
                                        if (ThemeConfigUtil.configTabBarSpecial()){

                                            intent.putExtra("Intent_MainActivity_Index", 2);

                                        }else{
                                            intent.putExtra("Intent_MainActivity_Index", 1);
                                        }
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        // This also runs for an empty result, so the adapter drops any rows it
                        // showed before.
                        mTaskAdapter.replaceAll(mDataList);

                    } else {
                        // On failure the lists, page and views stay as they were.
                        ToastUtil.showShortToast(R.string.net_error);
                    }
                }
            });
        } else {
            dismissProgressDialog();
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }
    }

    // 把置底的tag加和每一个tag里面
    private void addBottomInDataList() {
        // Marks only the last row as bottom and resets every other row, because a row that was
        // last before an append or search may now sit in the middle. Null rows are skipped, and an
        // empty list changes nothing.
        for (int i = 0; i < mDataList.size(); i++) {
            Task task = mDataList.get(i);
            if (task != null) {
                task.setBottom(i == mDataList.size() - 1 ? true : false);
            }
        }
    }

    /**
     * Empty or null text does nothing; resumeTasks shows the full list again. Results always start
     * from page 0.
     */
    public void searchTasks(String val) {
        if (val == null || val.length() == 0) return;
        // Cleared only when results arrive, so during loading and after a failure the adapter and
        // mDataList hold the same rows.
        startProgressDialog("加载中", false);
        // Always asks for page 0 with the current status and orderBy. The page field is left
        // alone, so load-more after resumeTasks continues the unfiltered list.
        ApiManager.getInstance().getMyTasks(0, status, orderBy, val, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                dismissProgressDialog();

                if (netResult.isSuccess()) {
                    mDataList.clear();
                    List<Task> resultList = (List<Task>) netResult.getObject();
                    // 对于直播中的任务，拆出begin中的时间来
                    for (Task task : resultList) {
                        if ("liveplan".equalsIgnoreCase(task.getLinktype())) {
                            if (!TextUtils.isEmpty(task.getBegin()) && task.getBegin().length() >= 16) {
                                final String tempBegin = task.getBegin();
                                task.setBegin(tempBegin.substring(0, 10));
                                task.setBeginMinute(tempBegin.substring(11, 16));
                            }
                        }
                    }
                    // originDataList is not touched, so resumeTasks can bring the full list back.
                    // addBottomInDataList then marks the last search row on Task objects shared
                    // with originDataList, and resumeTasks recomputes those marks.
                    mDataList.addAll(resultList);
                    addBottomInDataList();
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        mTaskAdapter.replaceAll(mDataList);
                    }
                    // Refresh and load-more stay off while search results are shown, until
                    // resumeTasks turns them on again. A failed search leaves them as they were.
                    RefreshUtil.setEnable(refreshLayout, false);
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }

    public void resumeTasks() {
        // Rebuilds the shown list from every row loaded so far, discarding search results, and
        // recomputes the bottom marks that a search may have moved.
        mDataList.clear();
        mDataList.addAll(originDataList);
        addBottomInDataList();
        if (mDataList.isEmpty()) {
            showEmpty(refreshLayout);
        } else {
            showContent();
            mTaskAdapter.replaceAll(mDataList);
        }
        RefreshUtil.setEnable(refreshLayout, true);
    }

}
