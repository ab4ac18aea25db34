/*
 * Shows a paged ranking of learners for one course package, identified by the eid given to
 * newInstance. onActivityCreated wires the pull-to-refresh layout and the list adapter, then
 * starts the first load; each loadData requests the current page, and a successful response
 * appends users, numbers their ranks and advances the page. refreshData resets the page to 0,
 * which makes the next response clear the list and update the header counts. The help text opens
 * the rules screen.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageTopUser;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageTopUsers;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.coursepackage.PackageCourseRuleActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageDetailTopsAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageDetailTopsFragment extends BaseFragment {

    /**
     * Accumulates users across pages; the adapter is given the full list on every response.
     */
    private List<CoursePackageTopUser> mData = new ArrayList<>();
    private CoursePackageDetailTopsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;

    private TextView totalTextView;
    private TextView myRankTextView;

    /**
     * Zero-based page to request next; advanced only after a successful response, so a failed
     * request asks for the same page again.
     */
    private int page;
    /**
     * Set only through newInstance; sent with every rank request.
     */
    private String eid;

    public static CoursePackageDetailTopsFragment newInstance(String eid) {
        CoursePackageDetailTopsFragment fragment = new CoursePackageDetailTopsFragment();
        fragment.eid = eid;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.coursepackage_detail_tops_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {

        emptyLayout = view.findViewById(R.id.coursepackage_detail_tops_empty_layout);
        contentLayout = view.findViewById(R.id.coursepackage_detail_tops_content_layout);
        totalTextView = view.findViewById(R.id.coursepackage_detail_tops_total);
        myRankTextView = view.findViewById(R.id.coursepackage_detail_tops_my_rank);
        refreshLayout = view.findViewById(R.id.coursepackage_detail_tops_refresh_layout);
        listView = view.findViewById(R.id.coursepackage_detail_tops_listview);

        view.findViewById(R.id.coursepackage_detail_tops_help_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRule();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addRefreshHeaderAndFooter(refreshLayout);

        adapter = new CoursePackageDetailTopsAdapter(getContext(), R.layout.coursepackage_detail_tops_item_layout, mData);
        listView.setAdapter(adapter);

        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog opened here is closed by the response callback, whatever the
        // outcome.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Back to the first page so the next response clears the list instead of appending.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().listCoursePackageRank(eid, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog and the refresh or load-more spinners stop before the result is
                // checked, so a failed request does not leave them running.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (checkNetWork(netResult)) {
                    CoursePackageTopUsers topUsers = (CoursePackageTopUsers)netResult.getObject();
                    // Header counts are taken only from the first page; later pages leave them as
                    // they are.
                    if (page == 0) {
                        mData.clear();
                        adapter.setShowNoMoreData(false);

                        totalTextView.setText("当前通过学员：" + topUsers.getPassedLearners());
                        int myRank = topUsers.getMyRank();
                        // A rank of zero or less is shown as a dash rather than a number.
                        if (myRank <= 0) {
                            myRankTextView.setText("当前我的排名：-");
                        } else {
                            myRankTextView.setText("当前我的排名：" + myRank);
                        }
                    }
                    // Ranks continue from the users already loaded: with 100 users held, the third
                    // user of the next page gets rank 3 + 100 = 103.
                    int count = mData.size();
                    for (int i = 0; i < topUsers.getData().size(); i += 1) {
                        CoursePackageTopUser user = topUsers.getData().get(i);
                        // ranks start at 1
                        user.setRank(i + 1 + count);
                    }
                    mData.addAll(topUsers.getData());
                    // Run after the append so the bottom flag moves to the new last user.
                    addBottomInDataList();
                    if (mData.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    adapter.replaceAll(mData);

                    // A page with fewer than 100 users is treated as the last, which stops
                    // load-more and shows the no-more-data row; a full page of 100 leaves
                    // load-more open even if nothing follows.
                    if (topUsers.getData().size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    ++page;
                }
            }
        });
    }

    private void addBottomInDataList() {
        // Only the final entry gets bottom true; all earlier ones are reset to false, and null
        // entries are skipped.
        for (int i = 0; i < mData.size(); i += 1) {
            CoursePackageTopUser user = mData.get(i);
            if (user == null) {
                continue;
            }
            user.setBottom(i == mData.size() - 1);
        }
    }

    private void showRule() {
        startActivity(new Intent(getmActivity(), PackageCourseRuleActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
