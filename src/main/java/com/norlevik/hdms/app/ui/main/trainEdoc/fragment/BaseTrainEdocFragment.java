/*
 * Loads one category of training documents into a list, page by page, and shows them through a
 * document adapter. refreshData resets the page counter, and loadData requests that page with the
 * current type and search key. Each parsed response replaces the list on page zero or appends to
 * it otherwise, flags the last item as the bottom, and advances the page. Subclasses supply type
 * and index; the tab with index zero loads as soon as its view is set up.
 */
package com.norlevik.hdms.app.ui.main.trainEdoc.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDocAdapter;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseTrainEdocFragment extends BaseFragment {

    /**
     * keyy is sent with each request as the search key and is also handed to the adapter; type is
     * sent with each request; index is this tab's position among the parent's tabs.
     */
    protected String keyy;
    protected int type;
    protected int index;

    protected EDocAdapter adapter;
    protected List<Edoc> mDataList = new ArrayList<>();
    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        adapter = new EDocAdapter(getActivity(), R.layout.edoc_item_layout, mDataList);
        ptr.setAdapter(adapter);
        addRefreshHeaderAndFooter(refreshLayout);

        // A blank 10 dp header view leaves a gap above the first row.
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10)));
        ptr.addHeaderView(view);

        if(index == 0) {
            firstLoadData();
        }
    }

    @Override
    protected void firstLoadData() {
        // Returning to a tab that already holds documents does not fetch them again.
        if(mDataList.size() <= 0) {
            super.firstLoadData();
        }
    }

    private int page = 0;

    @Override
    protected void refreshData() {
        // Resetting to zero makes the next response replace the list instead of appending to it.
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
        // ptr stays null until the list view is bound, so a call made before that does nothing.
        if(ptr == null) {
            return;
        }
        if(NetworkUtils.isNetWorkAvailable(getActivity())) {
            ApiManager.getInstance().listTrainFiles(type, keyy, page, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    // A response whose data array is missing or cannot be parsed leaves edocs
                    // null, so the list and the page counter stay as they were.
                    if (checkNetWork(result)) {
                        List<Edoc> edocs = null;
                        try {
                            JSONObject jsonObject = new JSONObject(result.getObject().toString());
                            String data = jsonObject.getJSONArray("data").toString();
                            edocs = JSON.parseArray(data, Edoc.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(edocs != null) {
                            if(page == 0) {
                                mDataList.clear();
                                adapter.setShowNoMoreData(false);
                            }
                            mDataList.addAll(edocs);
                            addBottomInDataList();
                            if(mDataList.isEmpty()) {
                                showEmpty(refreshLayout);
                            } else {
                                showContent();
                            }
                            adapter.replaceAll(mDataList);
                            // A page with fewer than 100 items is treated as the last: with 100
                            // then 37 items, paging stops after the second request and the
                            // no-more-data footer is shown.
                            if(edocs.size() < 100) {
                                RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                adapter.setShowNoMoreData(true);
                            }
                            // Advanced only after a parsed response, so a failed request fetches
                            // the same page again on the next load.
                            page ++;
                        }
                    }

                }
            });
        } else {
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }
    }

    /**
     * Sets the bottom flag on the last item and clears it on all others, so after a page is
     * appended the item that ended the previous page stops being the bottom; with 3 items only
     * index 2 gets true. Null entries are skipped.
     */
    private void addBottomInDataList() {
        int size = mDataList.size();
        int end = size - 1;
        for(int i = 0; i < size; i ++) {
            Edoc edoc = mDataList.get(i);
            if(edoc != null) {
                edoc.setBottom(i == end);
            }
        }
    }

    /**
     * Before initView the adapter does not exist yet; the field still keeps the key for the next
     * request.
     */
    public void setKeyy(String keyy) {
        this.keyy = keyy;
        if(adapter != null) {
            adapter.setSearchKey(keyy);
        }
    }

}
