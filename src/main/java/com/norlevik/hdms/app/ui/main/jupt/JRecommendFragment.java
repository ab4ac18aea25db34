/*
 * Shows recommended courses in a pull-to-refresh list and opens a package or course detail screen
 * for the tapped item. The list is fetched in one unpaged request. The page field only separates
 * the first response (page 0), which replaces mData, from any later response, which adds nothing
 * and ends loading. Views are looked up in initView, which onActivityCreated calls after the
 * layout is inflated.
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
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.adapter.RecommendCourseAdapter;
import com.norlevik.hdms.app.ui.main.coursesselection.model.SuggCourseItem;
import com.norlevik.hdms.app.ui.main.coursesselection.model.SuggCourses;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class JRecommendFragment extends BaseFragment {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    /**
     * Backing list for the adapter; the click handler reads a tapped item straight from it by
     * position.
     */
    private List<SuggCourseItem> mData = new ArrayList<>();
    /**
     * Counts successful responses; because the request takes no page, the only value that matters
     * is zero, which marks the response that replaces the list.
     */
    private int page = 0;
    private RecommendCourseAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jrecommend_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("首页", toolbar);
        initView();
    }

    @Override
    protected void initView() {

        // Views are looked up here rather than in onCreateView, so initView has to run after the
        // layout is inflated.
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.jrecommend_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.jrecommend_listview);

        addRefreshHeaderAndFooter(refreshLayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                SuggCourseItem item = mData.get(i);
                if (item != null) {

                    // A link type of CoursePackage, in any case, opens the package screen; every
                    // other value opens the course detail with type 1.
                    if (item.getLinktype().equalsIgnoreCase("CoursePackage")) {
                        Intent intent = new Intent(getmActivity(), CoursePackageDetailActivity.class);
                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", item.getEid());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_CourseId", item.getEid());
                        intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                        startActivity(intent);
                    }
                }

            }
        });

        adapter = new RecommendCourseAdapter(getmActivity(), R.layout.recommend_course_item_layout, mData);
        listView.setAdapter(adapter);
        super.initView();
        super.initView();
    }

    @Override
    protected void firstLoadData() {

        // A non-cancellable dialog is shown before the first load, and the load callback dismisses
        // it on any result.
        startProgressDialog("", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {

        // Resetting to zero makes the next response replace the list and clear the end marker.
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

        ApiManager.getInstance().getSuggCourseList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                dismissProgressDialog();
                // Only the refresh spinner is stopped here. After a successful first load, a
                // load-more is ended by the no-more-data call below, because page is then above
                // zero.
                RefreshUtil.finishRefresh(refreshLayout);

                if (netResult.isSuccess()) {

                    if (page == 0) {
                        mData.clear();
                        adapter.setShowNoMoreData(false);
                    }

                    SuggCourses suggCourses = (SuggCourses)netResult.getObject();
                    // Items are added only for the first response; responses with page above zero
                    // add nothing.
                    if (page == 0 && suggCourses.getData() != null) {
                        mData.addAll(suggCourses.getData());
                    }
                    addBottomInDataList();

                    // Loading ends when this is not the first response, when the data is null, or
                    // when it holds fewer than 100 items. For example, 40 items at page 0 ends it
                    // at once, while 120 leaves load-more enabled for one more request.
                    if (page > 0 || suggCourses.getData() == null || suggCourses.getData().size() < 100) {

                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }

                    if (mData.isEmpty()) {
                        showEmpty(refreshLayout);
                    }else {
                        showContent();
                        adapter.replaceAll(mData);
                    }

                    // The count advances, but because the request ignores it, a load-more asks for
                    // the same data again; that response is not appended and ends further loading.
                    page++;

                }

            }
        });
    }

    // Flags only the last item of the list as the bottom one
    private void addBottomInDataList() {
        // The flag is recomputed over the whole list after each load, so only the current last
        // item keeps it.
        for (int i = 0; i < mData.size(); i++) {
            SuggCourseItem item = mData.get(i);
            if (item != null) {

                item.setBottom(i == mData.size() - 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean isHome() {
        return true;
    }
}
