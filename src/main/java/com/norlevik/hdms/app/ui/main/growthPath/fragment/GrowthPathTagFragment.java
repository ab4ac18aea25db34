/*
 * Shows the tags of one growth path, page by page, in a ListView inside a SmartRefreshLayout.
 * Tapping a tag opens CenterActivity with the tag's name, its id and a type derived from the tag's
 * type. Instances come from newInstance, which also stores eid in the arguments; onActivityCreated
 * reads it back, then calls initView to find the views, attach the adapter and click handler, and
 * start the first load. Each successful loadData appends to mDataList, moves the bottom flag to
 * the new last tag and rebinds the adapter. Page zero also updates the header and segment titles
 * of the hosting GrowthPathDetailActivity.
 */
package com.norlevik.hdms.app.ui.main.growthPath.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseTag;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathDetailActivity;
import com.norlevik.hdms.app.ui.main.growthPath.adapter.GrowthPathDetailTagAdapter;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPathDetail;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GrowthPathTagFragment extends BaseFragment {

    /**
     * Sent to listGrowthPathTag on every request; it is restored from the arguments in
     * onActivityCreated.
     */
    private String eid;
    /**
     * Zero-based index of the next page to request; while it is 0, the next response replaces the
     * list.
     */
    private int page;

    private SmartRefreshLayout refreshLayout;
    private ListView ptr;
    private GrowthPathDetailTagAdapter mAdapter;
    /**
     * The adapter is built on this same list, so item positions index it directly.
     */
    protected List<CourseTag> mDataList = new ArrayList<>();

    /**
     * The eid is also stored in arguments, so a recreated fragment can read it back.
     */
    public static GrowthPathTagFragment newInstance(String eid) {
        GrowthPathTagFragment fragment = new GrowthPathTagFragment();
        // The field serves the current instance; the copy in the arguments is what survives
        // recreation.
        fragment.eid = eid;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.growth_path_tag_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For a new instance the arguments hold the same eid as the field. After recreation the
        // field starts out null, and only the arguments still carry the value.
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
        }
        // initView runs only after onCreateView has inflated the layout whose views it looks up.
        initView();
    }

    @Override
    protected void initView() {
        ptr = (ListView) findViewById(R.id.growth_path_tag_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.growth_path_tag_refresh_layout);

        mAdapter = new GrowthPathDetailTagAdapter(getActivity(), R.layout.growth_path_detail_tag_item_layout, mDataList);
        ptr.setAdapter(mAdapter);

        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mDataList directly, since the adapter was built on the same
                // list.
                CourseTag tag = GrowthPathTagFragment.this.mDataList.get(position);

                if (tag != null) {
                    Intent centerIntent = new Intent(getmActivity(), CenterActivity.class);
                    centerIntent.putExtra("Intent_CenterActivity_Title", tag.getName());
                    centerIntent.putExtra("Intent_CenterActivity_Sort_id", tag.getEid());
                    // the tag type decides which list the center screen shows
                    if (tag.getType() == 2) {
                        centerIntent.putExtra("Intent_CenterActivity_Type", 4);
                    } else if (tag.getType() == 5) {
                        centerIntent.putExtra("Intent_CenterActivity_Type", 5);
                    } else if (tag.getType() == 1) {
                        centerIntent.putExtra("Intent_CenterActivity_Type", 9);
                    }
                    startActivity(centerIntent);
                }
            }
        });

        addRefreshHeaderAndFooter(refreshLayout);
        // The first load starts as soon as the views and adapter are in place.
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting first makes the following load request page 0, which clears the old rows and
        // hides the footer.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        // ptr is null until initView has run, so a load requested before then does nothing.
        if (ptr == null) return;

        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            ApiManager.getInstance().listGrowthPathTag(eid, page, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // Both refresh and load-more indicators stop first, whether the response
                    // succeeds or fails.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        GrowthPathDetail detail = (GrowthPathDetail) netResult.getObject();

                        // Only the first page clears the list, turns the footer off and updates
                        // the header. The cast requires the host activity to be a
                        // GrowthPathDetailActivity.
                        if (page == 0) {
                            mDataList.clear();
                            mAdapter.setShowNoMoreData(false);

                            GrowthPathDetailActivity activity = (GrowthPathDetailActivity) getmActivity();
                            activity.setHeaderData(detail.isShowTop(), detail.getImage(), detail.getDesc());
                            activity.updateSegmentedTitle(detail);
                        }

                        mDataList.addAll(detail.getTagResults());
                        // Re-marking after the append moves the bottom flag. After pages of 100
                        // and 20 tags, tag 100 loses the flag and tag 120 gains it.
                        addBottomInDataList();
                        // The empty view shows only when the whole accumulated list is empty, not
                        // merely the latest page.
                        if (mDataList.isEmpty()) {
                            showEmpty(refreshLayout);
                        } else {
                            showContent();
                        }
                        mAdapter.replaceAll(mDataList);

                        // The end of paging is decided from getTagResults, which supplied the rows.
                        if (detail.getTagResults().size() < 100) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            mAdapter.setShowNoMoreData(true);
                        }

                        // The page advances only on success, so a failed request is retried with
                        // the same page number.
                        page++;
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });
        } else {
            // Without a network only the indicators are stopped; the list and page are left
            // unchanged.
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }

    }

    /**
     * Sets the bottom flag on the last tag and clears it on every other one, skipping null
     * entries, so only the current last row can show the footer.
     */
    private void addBottomInDataList() {
        for (int index = 0; index < mDataList.size(); index++) {
            CourseTag tag = mDataList.get(index);
            if (tag != null) {
                tag.setBottom(index == mDataList.size() - 1);
            }
        }
    }

}
