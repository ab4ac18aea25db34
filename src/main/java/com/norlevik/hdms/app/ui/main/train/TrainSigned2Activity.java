/*
 * Lists every attendee signed in to one phase, whose id arrives in the intent, in a
 * pull-to-refresh list that loads further pages. loadData requests the current page and appends
 * the reply. Page 0 replaces the list, and the page counter advances only after a successful
 * reply. After each append the last item is re-flagged, and loading more stops once the collected
 * count reaches the server's total.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainQianDao;
import com.norlevik.hdms.app.model.train.TrainQianDaoModel;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainQianDaoRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainAllSignedAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到的学员
 */
public class TrainSigned2Activity extends BaseActivity {

    private TrainAllSignedAdapter adapter;
    private List<TrainQianDao> qianDaos = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Zero-based index of the next page to request; a failed reply leaves it unchanged, so the
     * next load asks for the same page again.
     */
    private int page = 0;

    /**
     * Phase eid passed by TrainSign2DetailActivity under the key below.
     */
    private String eparent_id;
    public static final String Intent_TrainSigned2Activity_eparent_id = "Intent_TrainSigned2Activity_eparent_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eparent_id = getIntent().getStringExtra(Intent_TrainSigned2Activity_eparent_id);
        setTitle("签到学员");

        initView();
    }




    @Override
    protected int getLayoutResource() {
        return R.layout.train_signed2_grid_layout;
    }

    @Override
    protected void initView() {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.train_signed2_refresh_layout);
        listView = (ListView) findViewById(R.id.train_signed2_listview);

        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new TrainAllSignedAdapter(this,R.layout.train_all_signed_layout,qianDaos);
        listView.setAdapter(adapter);

        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting to page 0 makes the next successful reply clear the list instead of appending
        // to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog("加载中",false);
        new GetTrainQianDaoRequest(eparent_id,"listByPhase",page).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {

                dismissProgressDialog();
                // Refresh and load-more indicators are stopped whether or not the request
                // succeeded.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                if(result.isSuccess()) {

                    if(page == 0) {
                        qianDaos.clear();
                        adapter.setShowNoMoreData(false);
                    }

                    TrainQianDaoModel model = JSON.parseObject(result.getObject().toString(),TrainQianDaoModel.class);
                    qianDaos.addAll(model.getQiandaos());
                    addBottomInDataList();

                    // The total arrives as a numeric string. For example, with a total of 23,
                    // load-more stops as soon as 23 or more items are collected, and the no-more
                    // footer is shown.
                    if(Integer.valueOf(model.getSize()) <= qianDaos.size()){
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }

                    if(qianDaos.isEmpty()){
                        showEmpty(refreshLayout);
                    }else{
                        showContent();
                        adapter.replaceAll(qianDaos);
                    }

                    // The counter advances only here, after the reply has been merged.
                    page++;
                }

            }
        }));
    }


    //标记列表的最后一项
    private void addBottomInDataList(){
        // Every item is re-flagged on each pass, so only the current last entry is marked bottom;
        // the previous last entry is cleared after an append.
        for(int i = 0;i < qianDaos.size();i++){

            TrainQianDao qianDao = qianDaos.get(i);
            if(qianDao != null){
                qianDao.setBottom(i == qianDaos.size() -1);
            }
        }
    }
}
