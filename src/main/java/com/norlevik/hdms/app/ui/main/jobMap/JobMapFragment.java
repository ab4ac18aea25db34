/*
 * Lists job maps in pages and shows them two per row. Every response is appended to dataArray, and
 * then rows is rebuilt from all of dataArray, pairing items 0 and 1, 2 and 3, and so on. A tap on
 * a half opens JobMapDetailActivity with that map's eid and name. The page counter starts again at
 * 0 on refresh and goes up only after a successful response.
 */
package com.norlevik.hdms.app.ui.main.jobMap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.growthPath.JobMapDatas;
import com.norlevik.hdms.app.ui.main.growthPath.model.JobMapData;
import com.norlevik.hdms.app.ui.main.jobMap.model.JobMap;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位地图: paged job maps shown two to a row; a tap on either half opens its detail screen.
 */
public class JobMapFragment extends BaseFragment {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private QuickAdapter<JobMapDatas> adapter;
    /**
     * All job maps loaded so far, across pages.
     */
    private List<JobMapData> dataArray = new ArrayList<>();
    /**
     * Row pairs derived from dataArray; rebuilt in full on every successful load.
     */
    private List<JobMapDatas> rows = new ArrayList<>();

    /**
     * Index of the next page to request.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.job_map_layout, null);
        bindView(rootView);
        setFragmentTitle("岗位地图", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        refreshLayout = view.findViewById(R.id.job_map_refresh_layout);
        listView = view.findViewById(R.id.job_map_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);
        // The adapter is built before the base initView runs, because the loadData callback writes
        // through it.
        adapter = new QuickAdapter<JobMapDatas>(getContext(), R.layout.job_map_item_layout, rows) {
            @Override
            protected void convert(BaseAdapterHelper helper, JobMapDatas item) {
                bindHalf(helper, R.id.job_map_item_left_layout, R.id.job_map_item_left_icon,
                        R.id.job_map_item_left_name_textview, item.getLeftJobMapData());
                bindHalf(helper, R.id.job_map_item_right_layout, R.id.job_map_item_right_icon,
                        R.id.job_map_item_right_name_textview, item.getRightJobMapData());
            }
        };
        listView.setAdapter(adapter);
        super.initView();
    }

    /**
     * Binds one half of a row; when data is null the half is hidden and gets no click listener.
     */
    private void bindHalf(BaseAdapterHelper helper, int layoutId, int iconId, int nameId, final JobMapData data) {
        // A row of an odd count has no right half; its cell stays in place but empty.
        helper.setVisible(layoutId, data != null);
        if (data == null) return;
        ImageLoaderUtil.sx_displayImage(data.getImage(), (ImageView) helper.getView(iconId));
        helper.setText(nameId, data.getName());
        // The listener captures this half's data, so a recycled row opens the map it currently
        // shows.
        helper.setOnClickListener(layoutId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getmActivity(), JobMapDetailActivity.class);
                intent.putExtra(JobMapDetailActivity.Intent_JobMapDetailActivity_Eid, data.getEid());
                intent.putExtra(JobMapDetailActivity.Intent_JobMapDetailActivity_Title, data.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog is shown only on the first load, while the callback dismisses it on
        // every response.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Setting page to 0 makes the next callback clear dataArray before appending.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        ApiManager.getInstance().getJobMap(page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                // On failure dataArray, rows and page are all left unchanged, so a later load asks
                // for the same page again.
                if (checkNetWork(netResult)) {
                    if (page == 0) {
                        dataArray.clear();
                    }
                    JobMap response = (JobMap) netResult.getObject();
                    dataArray.addAll(response.getData());
                    // Rebuilding from the full list gives, for 5 items, the rows (0,1), (2,3),
                    // (4,null). Only the last row has bottom set: at i=4 the test 6>=5 is true,
                    // while at i=2 the test 4>=5 is false.
                    rows.clear();
                    for (int i = 0; i < dataArray.size(); i += 2) {
                        JobMapDatas row = new JobMapDatas();
                        row.setLeftJobMapData(dataArray.get(i));
                        row.setRightJobMapData(i + 1 < dataArray.size() ? dataArray.get(i + 1) : null);
                        row.setBottom(i + 2 >= dataArray.size());
                        rows.add(row);
                    }
                    if (rows.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                    }
                    adapter.replaceAll(rows);
                    // As on the growth path list, a page shorter than 100 items is the last one.
                    if (response.getData().size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                    }
                    // page advances only after a successful response, so a failed load-more
                    // retries the same page.
                    page++;
                }
            }
        });
    }
}
