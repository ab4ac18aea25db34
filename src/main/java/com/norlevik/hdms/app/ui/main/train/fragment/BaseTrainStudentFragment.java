/*
 * Loads the paged list of enrolled students for eid into a list view with pull-to-refresh and
 * load-more. isLoadApplingData is passed to both the adapter and the GetTrainStudent request, so
 * it must be set before initView. loadData keeps the page it asked for, so an answer for page 0
 * replaces the list while later pages append, and a page of fewer than 100 enrolments stops
 * further loading. The empty view is shown through showEmpty when the merged list has no rows, and
 * content is shown otherwise.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.model.train.TrainStudents;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainStudent;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainStudentAdapter;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseTrainStudentFragment extends BaseFragment {

    protected SmartRefreshLayout refreshLayout;
    protected ListView ptr;

    protected String eid;

    private TrainStudentAdapter mAdapter;
    /**
     * Shared with mAdapter, which receives it again through replaceAll after each merge.
     */
    private List<TrainStudent> dataArray = new ArrayList<>();
    private int page = 0;

    protected boolean isLoadApplingData;

    @Override
    protected void initView() {
        // Built with the flag's value at this moment, so changing isLoadApplingData afterwards
        // does not reach the adapter.
        mAdapter = new TrainStudentAdapter(getContext(),R.layout.train_student_item_layout,dataArray,true,isLoadApplingData);
        ptr.setAdapter(mAdapter);

        addRefreshHeaderAndFooter(refreshLayout);
        View headView = new View(getContext());
        // A blank 10dp header row gives spacing above the first student.
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10)));
        ptr.addHeaderView(headView);

        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resets paging so the next answer replaces the list.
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
        // Nothing is requested until ptr has been bound.
        if (null == ptr)
            return;
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            // the page asked: a page attached again asks page 0 again, whose answer then replaces
            final int asked = page;
            new GetTrainStudent(eid, asked, isLoadApplingData).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    // Spinners stop on every answer, whether or not it succeeded.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (result.isSuccess()) {
                        JSONObject object = (JSONObject) result.getObject();
                        TrainStudents items = JSON.parseObject(object.toString(), TrainStudents.class);
                        // Compared with the page asked rather than the current field, so the clear
                        // decision matches the request this answer belongs to.
                        if (asked == 0) {
                            dataArray.clear();
                        }
                        dataArray.addAll(items.getEnrollments());
                        mAdapter.replaceAll(dataArray);
                        if (dataArray.isEmpty()) {
                            showEmpty(ptr);
                        } else {
                            showContent();
                        }
                        // Pages hold at most 100 enrolments, so a shorter page is taken as the end
                        // of the list.
                        if (items.getEnrollments().size() < 100) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        }
                        // Moves past the page answered, only on success; a failed response keeps
                        // page unchanged, so load-more asks for the same page again.
                        page = asked + 1;
                    }
                }
            }));
        } else {
            // Offline, the spinners are stopped and no request is sent.
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }
    }
}
