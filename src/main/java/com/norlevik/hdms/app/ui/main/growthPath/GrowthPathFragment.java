/*
 * Shows the paged list of growth paths with pull-to-refresh and load-more. Tapping a path opens
 * GrowthPathDetailActivity for it. refreshData resets the page counter, and loadData fetches that
 * page through ApiManager. The callback then clears the list on page 0, or appends to it and
 * renumbers for later pages. page advances only after a successful response, and a short page
 * marks the end of the data. Each row gets its running index, a last flag for the final row of its
 * page and a bottom flag for the final row overall.
 */
package com.norlevik.hdms.app.ui.main.growthPath;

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
import com.norlevik.hdms.app.ui.main.growthPath.adapter.GrowthPathAdapter;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPath;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPathData;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GrowthPathFragment extends BaseFragment {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private GrowthPathAdapter adapter;
    private List<GrowthPathData> dataArray = new ArrayList<>();

    /**
     * Next page to request, starting at 0. Reset by refreshData and raised after each successful
     * load.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so layout params from the XML root are not
        // applied against a container.
        rootView = inflater.inflate(R.layout.growth_path_layout, null);
        bindView(rootView);
        setFragmentTitle("成长路径", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        refreshLayout = view.findViewById(R.id.growth_path_refresh_layout);
        listView = view.findViewById(R.id.growth_path_listview);
    }

    /**
     * initView runs here, after the host activity exists, because the click handler needs
     * getmActivity() and the adapter needs getContext().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new GrowthPathAdapter(getContext(), R.layout.growth_path_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GrowthPathData data = dataArray.get(position);
                if (data != null){
                    Intent intent = new Intent(getmActivity(), GrowthPathDetailActivity.class);
                    // Passes the eid and name under the keys that GrowthPathDetailActivity reads
                    // in onCreate.
                    intent.putExtra(GrowthPathDetailActivity.Intent_GrowthPathDetailActivity_Eid, data.getEid());
                    intent.putExtra(GrowthPathDetailActivity.Intent_GrowthPathDetailActivity_Title, data.getName());
                    startActivity(intent);
                }
            }
        });
        // The base initView is called after the adapter and listener are in place.
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog is opened only on the first load. Every callback dismisses it,
        // whether the request succeeded or not.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // A refresh starts again from page 0, which makes the next callback replace the list
        // instead of appending to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        ApiManager.getInstance().getGrowthPath(page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Both the dialog and the refresh spinner are closed before the result is checked,
                // so a failed request still ends the loading state.
                dismissProgressDialog();
                RefreshUtil.finishRefresh(refreshLayout);
                if (checkNetWork(netResult)) {
                    // Page 0 means a first load or a refresh: old rows are dropped and the
                    // no-more-data footer is reset.
                    if (page == 0) {
                        dataArray.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    GrowthPath response = (GrowthPath) netResult.getObject();
                    int size = response.getData().size();
                    // index continues from the rows already shown, and last moves to the end of
                    // the whole list.
                    int offset = dataArray.size();
                    // Example: 100 rows are shown and 3 arrive. Row 99 loses its last flag, the
                    // new rows get indices 100 to 102, and row 102 becomes last.
                    if (size > 0 && offset > 0 && dataArray.get(offset - 1) != null) {
                        dataArray.get(offset - 1).setLast(false);
                    }
                    for (int i = 0; i < size; i++) {
                        GrowthPathData data = response.getData().get(i);
                        data.setIndex(offset + i);
                        data.setLast((size - 1 == i));
                    }

                    dataArray.addAll(response.getData());
                    // Recomputed over the whole list after each append, so only the final row
                    // overall has bottom set.
                    addBottomInDataList();
                    if (dataArray.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();

                        adapter.replaceAll(dataArray);
                        // A page shorter than 100 rows is taken as the final one, so load-more is
                        // closed and the footer is shown.
                        if (response.getData().size() < 100) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                    }

                    // Advanced only inside the success branch, so a failed request leaves page
                    // unchanged and the next load asks for the same page again.
                    page++;
                }


            }
        });
    }

    /**
     * Example: with 5 rows, row 4 gets bottom true and rows 0 to 3 get false. Null rows are
     * skipped.
     */
    private void addBottomInDataList(){
        for (int i = 0; i < dataArray.size(); i++){
            GrowthPathData data = dataArray.get(i);
            if (data != null){
                data.setBottom(i == dataArray.size() - 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
