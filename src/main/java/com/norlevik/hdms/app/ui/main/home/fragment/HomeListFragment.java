/*
 * Shows a titled, paged list of home items under one parent id and opens the item the user taps.
 * onCreateView reads the arguments, then bindView finds the views and initView wires the adapter
 * and click handler before the base class runs. Each loadData response is converted from a
 * JSONObject into a HomeListModel and appended to dataArray, which is cleared on page 0. The list
 * is then re-marked so only the last item is bottom and pushed to the adapter. A tap is routed as
 * a news item when type matches the news intent type, otherwise as a plain item.
 */
package com.norlevik.hdms.app.ui.main.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.adapter.HomeListAdapter;
import com.norlevik.hdms.app.ui.main.home.model.HomeListModel;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeListFragment extends BaseFragment {

    private String name = "";

    private SmartRefreshLayout refreshLayout;
    private int page = 0;
    private ListView listView;
    private List<TopTileItem> dataArray = new ArrayList<>();
    private HomeListAdapter adapter;

    public HomeListFragment() {
    }

    /**
     * The values go into the arguments Bundle so that a re-created fragment recovers them in
     * onCreateView.
     */
    public HomeListFragment(String name, String eparent_id, int type) {
        this.name = name == null ? "" : name;
        this.eparent_id = eparent_id;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("name", this.name);
        args.putString("eparent_id", eparent_id);
        args.putInt("type", type);
        setArguments(args);
    }

    private String eparent_id = "";
    private View rootView;
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_list_layout, null);
        // The arguments override the fields here, before bindView and initView use them.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            eparent_id = getArguments().getString("eparent_id");
            type = getArguments().getInt("type");
        }
        bindView(rootView);
        initView();
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.home_list_refresh_layout);
        listView = rootView.findViewById(R.id.home_list_listview);
    }

    @Override
    protected void initView() {
        setFragmentTitle(name, (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new HomeListAdapter(getContext(), R.layout.home_big_image_vert_single_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataArray directly, which relies on the list having no header
                // views.
                TopTileItem item = dataArray.get(position);
                if (item != null) {
                    didSelectedItem(item);
                }
            }
        });
        // The base initView runs last, once the adapter and click listener are in place.
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // Unlike the deputy screen, the progress dialog and first load happen whether or not rows
        // are already held.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Starting again at page 0 makes the next response clear dataArray and the no-more-data
        // footer.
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
        ApiManager.getInstance().requestForHomeListItems(eparent_id, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                try {
                    // The callback receives an org.json JSONObject and re-parses its text with
                    // fastjson into a HomeListModel, storing the model back on the result.
                    JSONObject object = (JSONObject) result.getObject();
                    result.setObject(JSON.parseObject(object.toString(), HomeListModel.class));
                    HomeListModel model = (HomeListModel) result.getObject();
                    if (page == 0) {
                        dataArray.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    dataArray.addAll(model.getData());

                    addBottomInDataList();
                    // A page shorter than six items is taken as the last one; e.g. 4 items end
                    // paging, while exactly 6 leave loading enabled.
                    if (model.getData().size() < 6) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    // When nothing has loaded, the empty view is shown and replaceAll is skipped.
                    if (dataArray.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        adapter.replaceAll(dataArray);
                    }
                    // Only reached when parsing and binding succeed, so a failed page is requested
                    // again next time.
                    page++;
                    result.setStatusCode(NetResult.SUCCESS_CODE);
                } catch (Exception e) {
                    result.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();

                }

            }
        });
    }


    /**
     * Gives only the final item the bottom flag and clears it on the rest, so the footer moves
     * down as pages append; null entries are skipped.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < dataArray.size(); i++) {
            TopTileItem item = dataArray.get(i);
            if (item != null) {
                item.setBottom(i == dataArray.size() - 1);
            }
        }
    }

    private void didSelectedItem(TopTileItem item) {
        // 104: 来自首页资讯
        if (type == HomeHeaderView.HomeHeaderView_IntentType_News) {
            // News taps copy the item's fields into a HomeNews before handing it to a new
            // HomeLinearLayout.
            HomeNews news = new HomeNews();
            news.setEid(item.getEid());
            news.setImage(item.getImage());
            news.setName(item.getName());
            news.setType(item.getType());
            news.setTarget_class(item.getTarget_class());
            news.setTarget_eid(item.getTarget_eid());
            news.setMobileable(item.getMobileable());
            news.setTag_type(item.getTag_type());
            new HomeLinearLayout(getContext()).didSelectedNews(news);
        }else{
            new HomeLinearLayout(getContext()).didSelectedItem(item);
        }
    }
}
