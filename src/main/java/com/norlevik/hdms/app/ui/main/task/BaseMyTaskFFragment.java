/*
 * Lists the user's tasks in a paged ListView with pull-to-refresh, and opens a detail screen that
 * matches each tapped task's link type. loadData fetches pages by index from ApiManager: page 0
 * replaces both lists, later pages append, and a page shorter than 100 rows ends load-more.
 * mDataList is what the adapter shows, while originDataList keeps every loaded row, so searchTasks
 * can swap in search results and resumeTasks can restore the full list. ptr, refreshLayout and
 * status must be set before initView runs, since it builds the adapter and the click listener from
 * them.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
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

public class BaseMyTaskFFragment extends BaseFragment {

    /**
     * Built in initView over mDataList itself, and each change to that list is followed by
     * replaceAll with it.
     */
    protected MyTaskAdapter mTaskAdapter;

    protected ArrayList<Task> mDataList = new ArrayList<Task>();
    /**
     * Unfiltered copy of all pages loaded so far. Search never writes it, so resumeTasks can
     * rebuild the shown list from it.
     */
    protected ArrayList<Task> originDataList = new ArrayList<>();

    /**
     * Passed both to the adapter and as the status filter of every task request.
     */
    protected String status;
    /**
     * Zero-based index of the next page to request. While it is 0, a successful response replaces
     * both lists instead of appending.
     */
    protected int page;

    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout emptyView;
    protected LinearLayout bbg;
    protected TextView emptyViewTips;
    protected TextView emptyViewCourseSelectionBtn;

    /**
     * Selects the empty-list tip: 1 gives the no-pending-tasks prompt, and 2 or 3 give the
     * no-matching-tasks text. Any other value leaves the tip as laid out.
     */
    protected int emptyViewType;

    /**
     * orderBy, sortType and compulsory are forwarded unchanged to getMyTasks, and orderBy starts
     * at 1.
     */
    protected int orderBy = 1;
    protected String sortType;
    protected boolean isSearch = false;
    protected int compulsory;

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);
        mTaskAdapter = new MyTaskAdapter(getActivity(), R.layout.my_task_item_layout,
                mDataList, status);
        ptr.setAdapter(mTaskAdapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes mDataList directly, which lines up with the rows because
                // the adapter is built over and refreshed from the same list.
                Task task = mDataList.get(position);
                // The link type picks the target screen and each branch passes the task eid. A
                // link type that matches no branch makes the tap do nothing.
                if (task.getLinktype().equalsIgnoreCase("exam")) {
                    Intent i = new Intent(getActivity(),
                            ExamDetailActivity.class);
                    i.putExtra("Intent_ExamDetailActivity_title", task.getName());
                    i.putExtra("Intent_ExamDetailActivity_eid", task.getEid());
                    i.putExtra("Intent_ExamDetailActivity_Task", task);
                    // Paper type 1 adds the extra flag, and any other value leaves it unset.
                    if (task.getPapertype() == 1) {
                        i.putExtra("Intent_ExamDetailActivity_BigExam", true);
                    }
                    startActivity(i);
                } else if (task.getLinktype().equalsIgnoreCase("cycleeva")) {
                    Intent i = new Intent(getActivity(),
                            CycleEvaDetailActivity.class);
                    i.putExtra("Intent_CycleEvaDetailActivity_title",
                            task.getName());
                    i.putExtra("Intent_CycleEvaDetailActivity_eid", task.getEid());
                    startActivity(i);
                } else if (task.getLinktype().equalsIgnoreCase("selective_roster") || task.getLinktype().equalsIgnoreCase("compulsory_roster")
                        || task.getLinktype().equalsIgnoreCase("roster")) {
                    // All three roster kinds open the same course screen with type 3 and the
                    // off-standard flag set.
                    Intent i = new Intent(getmActivity(), CourseDetailActivity.class);
                    i.putExtra("Intent_CourseDetailActivity_RosterId", task.getEid());
                    i.putExtra("Intent_CourseDetailActivity_Type", 3);
                    i.putExtra("Intent_CourseDetailActivity_IsOffStandard", true);
                    startActivity(i);
                } else if (task.getLinktype().equalsIgnoreCase("eva")) {
                    Intent i = new Intent(getActivity(),
                            EvaDetailActivity.class);
                    i.putExtra("Intent_EvaDetailActivity_title", task.getName());
                    i.putExtra("Intent_EvaDetailActivity_eid", task.getEid());
                    startActivity(i);
                } else if (task.getLinktype().equalsIgnoreCase("training")) {
                    Intent i = new Intent(getActivity(),
                            TrainDetailActivity.class);
                    i.putExtra("Intent_TrainDetailActivity_name", task.getName());
                    i.putExtra("Intent_TrainDetailActivity_eid", task.getEid());
                    i.putExtra("Intent_TrainDetailActivity_open", true);
                    startActivity(i);
                } else if (task.getLinktype().equalsIgnoreCase("eplan")) {
                    Intent i = new Intent(getActivity(),
                            EPlanDetailActivity.class);
                    i.putExtra("Intent_EPlanDetailActivity_title", task.getName());
                    i.putExtra("Intent_EPlanDetailActivity_eid", task.getEid());
                    startActivity(i);
                } else if ("coursePackage".equalsIgnoreCase(task.getLinktype())) {
                    Intent intent = new Intent(getActivity(), CoursePackageDetailActivity.class);
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid", task.getEid());
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("liveplan")) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("Intent_LiveDetail_Eid", task.getEid());
                    startActivity(intent);
                } else if (task.getLinktype().equalsIgnoreCase("vote")) {
                    Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                    intent.putExtra("Intent_VoteDetailActivity_Eid", task.getEid());
                    startActivity(intent);
                }else if (task.getLinktype().equalsIgnoreCase("homework")) {
                    // Homework and trainingCamp share the H5 editor screen and differ only in the
                    // type extra, 112 versus 114.
                    Intent intent = new Intent(getActivity(), H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Eid", task.getEid());
                    intent.putExtra("Intent_H5EditerActivity_Type", 112);
                    startActivity(intent);
                }else if (task.getLinktype().equalsIgnoreCase("trainingCamp")) {
                    Intent intent = new Intent(getActivity(), H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Eid", task.getEid());
                    intent.putExtra("Intent_H5EditerActivity_Type", 114);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void firstLoadData() {
        // The dialog opened here is closed by loadData, either in the response callback or in its
        // offline branch.
        startProgressDialog("加载中", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Skips the refresh while the list view is not yet bound.
        if (ptr == null) {
            return;
        }

        // Resetting the page index makes the next loaded response clear both lists and hide the
        // empty view.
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
        // When offline no request is sent, and the else branch only closes the dialog and stops
        // the refresh indicators.
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            ApiManager.getInstance().getMyTasks(page, this.status, orderBy, "", sortType, compulsory, new IFeedBack() {

                @Override
                public void feedBack(NetResult netResult) {

                    // The dialog and refresh indicators are stopped before the result is checked,
                    // so they end on success and failure alike.
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        // For the first page, old rows are dropped from both lists, the
                        // no-more-data footer is reset, and the list is shown again in case the
                        // empty view was up.
                        if (page == 0) {
                            mDataList.clear();
                            originDataList.clear();
                            mTaskAdapter.setShowNoMoreData(false);

                            emptyView.setVisibility(View.GONE);
                            ptr.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        List<Task> list = (List<Task>) netResult.getObject();
                        //处理直播时间的问题
                        for (Task task : list) {
                            // Splits a live plan's begin text into date and minute parts. For text
                            // shaped like yyyy-MM-dd HH:mm..., chars 0-9 become begin and chars
                            // 11-15 become beginMinute, while empty or shorter values are left as
                            // they are.
                            if ("liveplan".equalsIgnoreCase(task.getLinktype()) && !TextUtils.isEmpty(task.getBegin()) && task.getBegin().length() >= 16) {
                                String time = task.getBegin();
                                task.setBegin(time.substring(0, 10));
                                task.setBeginMinute(time.substring(11, 16));
                            }
                        }
                        mDataList.addAll(list);

                        // The same rows go into originDataList so it stays in step with every page
                        // shown.
                        originDataList.addAll(list);

                        // The bottom flag is recomputed over the whole list after each append,
                        // because the row that was last before this page is no longer last.
                        addBottomInDataList();

                        // The page index advances only on success. A failed call leaves it
                        // unchanged, so the next attempt asks for the same page.
                        page++;

                        // 100 is treated as the full page size. For example, a page of 100 rows
                        // leaves load-more on, while a page of 37 rows ends it and shows the
                        // no-more-data footer.
                        if (list.size() < 100) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            mTaskAdapter.setShowNoMoreData(true);
                        }

                        // The list can only be empty here when the first page came back empty,
                        // since later pages only append.
                        if (mDataList.isEmpty() && emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);

                            if (emptyViewTips != null) {
                                if (emptyViewType == 1) {
                                    emptyViewTips.setText("没有待完成的任务，快去选课中心瞧瞧吧~");
                                } else if (emptyViewType == 2 || emptyViewType == 3) {
                                    emptyViewTips.setText("暂无符合条件的任务~");
                                }
                            }
                            if (emptyViewCourseSelectionBtn != null) {
                                emptyViewCourseSelectionBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getmActivity(), MainActivity.class);
                                        // The tab index sent to MainActivity depends on the
                                        // theme's tab bar setting: 2 when configTabBarSpecial is
                                        // true, otherwise 1.
                                        if (ThemeConfigUtil.configTabBarSpecial()) {
                                            intent.putExtra("Intent_MainActivity_Index", 2);
                                        } else {
                                            intent.putExtra("Intent_MainActivity_Index", 1);
                                        }
                                        // CLEAR_TOP brings an existing MainActivity forward and
                                        // removes the screens above it instead of stacking a new
                                        // one.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }

                        // Runs after every successful response, empty or not, to push the updated
                        // list to the adapter.
                        mTaskAdapter.replaceAll(mDataList);
                    } else {
                        // On failure both lists and the page index are left as they were.
                        ToastUtil.showShortToast(R.string.net_error);
                    }
                }

            });
        } else {
            dismissProgressDialog();
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }
    }

    /**
     * Marks the last row with bottom true and every other row with false, skipping null entries.
     * For example, with 3 rows, indexes 0 and 1 get false and index 2 gets true.
     */
    private void addBottomInDataList() {
        //给数据源中的最后一条设置bottom标识
        for (int i = 0; i < mDataList.size(); i++) {
            Task task = mDataList.get(i);
            if (task != null) {
                task.setBottom(i == mDataList.size() - 1 ? true : false);
            }
        }
    }

    public void searchTasks(String searchContent) {

        // A null or empty query returns without showing a dialog or sending a request.
        if (searchContent == null || searchContent.length() == 0) {
            return;
        }

        startProgressDialog("加载中", false);
        // Search always requests the first page and does not touch originDataList, so
        // resumeTasks can restore the unfiltered rows.
        ApiManager.getInstance().getMyTasks(0, this.status, orderBy, searchContent, compulsory, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();

                if (netResult.isSuccess()) {
                    // Only mDataList is replaced. The results are not paged, and the page index is
                    // left for the normal list.
                    mDataList.clear();
                    List<Task> list = (List<Task>) netResult.getObject();
                    for (Task task : list) {
                        if ("liveplan".equalsIgnoreCase(task.getLinktype()) && !TextUtils.isEmpty(task.getBegin()) && task.getBegin().length() >= 16) {
                            String time = task.getBegin();
                            task.setBegin(time.substring(0, 10));
                            task.setBeginMinute(time.substring(11, 16));
                        }
                    }
                    mDataList.addAll(list);

                    addBottomInDataList();

                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        mTaskAdapter.replaceAll(mDataList);
                    }
                    // Pull-to-refresh stays disabled while search results are shown, and
                    // resumeTasks turns it back on.
                    RefreshUtil.setEnable(refreshLayout, false);
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }

    /**
     * Puts the unfiltered rows from originDataList back, recomputes the bottom flag and re-enables
     * pull-to-refresh.
     */
    public void resumeTasks() {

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

    /**
     * Empties only the shown list and keeps originDataList, so resumeTasks can still restore it.
     * Refresh is disabled here, and resumeTasks re-enables it.
     */
    protected void clearTasks() {
        mDataList.clear();
        showContent();
        mTaskAdapter.replaceAll(mDataList);
        RefreshUtil.setEnable(refreshLayout, false);
    }
}
