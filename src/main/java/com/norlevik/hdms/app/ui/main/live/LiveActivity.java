/*
 * Lists live classes in three blocks, in this order: live now, upcoming, then finished. A
 * pull-to-refresh calls getLiveList. On success, dealDataSource sorts the plans by status into
 * three lists and joins them into dataSource, which the adapter displays. Tapping a row opens
 * LiveDetailActivity with that plan's eid.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.Lives;
import com.norlevik.hdms.app.model.livestreaming.Plan;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.live.Adapter.LiveAdapter;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveActivity extends BaseActivity {
    static final String TAG = "LiveActivity";
    /**
     * dataSource is the list the adapter was built on. It is also where item clicks look up their
     * plan.
     */
    List<Plan> dataSource = new ArrayList<>();
    List<Plan> livingArr = new ArrayList<>();
    List<Plan> livdArr = new ArrayList<>();
    List<Plan> willLiveArr = new ArrayList<>();
    PullToRefreshListView listView;
    LiveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("直播课堂");
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.live_activity_layout;
    }

    @Override
    protected void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.live_listview);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        adapter = new LiveAdapter(this, R.layout.live_item_layout, dataSource);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e(TAG, String.valueOf(i));
                // Position 0 is not treated as a data row, and positions are offset by one.
                // Example: a tap at position 1 opens dataSource.get(0).
                if (i > 0) {
                    Plan plan = dataSource.get(i-1);
                    Intent liveDetailIntent = new Intent(LiveActivity.this, LiveDetailActivity.class);
                    liveDetailIntent.putExtra("Intent_LiveDetail_Eid", plan.getEid());
                    startActivity(liveDetailIntent);
                }
            }
        });

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        String str = "2017-11-30 17:00";
        Date date = DateUtil.stringToDate(str);

        ApiManager.getInstance().getLiveList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                listView.onRefreshComplete();
                if (netResult.isSuccess()) {
                    Lives lives = (Lives)netResult.getObject();
                    // The four lists are cleared only when the answer arrives, so until then, and
                    // after a failure, dataSource still matches the rows the adapter shows.
                    livdArr.clear();
                    livingArr.clear();
                    willLiveArr.clear();
                    dataSource.clear();
                    dealDataSource(lives.getPlans());
                    adapter.replaceAll(dataSource);
                }else if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                   ToastUtil.showShortToast(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Splits plans by status. 50 goes to section 0, below 50 to section 1, and above 50 to section
     * 2. Each section gets its own row counter starting at 0.
     */
    private void dealDataSource(List<Plan> plans) {
        Date date = new Date();
        String dateStr = DateUtil.getDateToString(date.getTime());
        dateStr = dateStr.replaceAll("-","");
        dateStr = dateStr.replaceAll(" ","");
        dateStr = dateStr.replaceAll(":","");

        int dyi = 0;
        int dec = 0;
        int dsan = 0;

        // Example: statuses 60, 50, 10, 50 give section 0 rows 0 and 1 for the two 50s, section 1
        // row 0 for the 10, and section 2 row 0 for the 60.
        for (Plan plan :
                plans) {
            if (plan.getStatus() == 50) {
                plan.setSection(0);
                plan.setRow(dyi);
                dyi++;
                livingArr.add(plan);
            }else if (plan.getStatus() <50) {
                plan.setSection(1);
                plan.setRow(dsan);
                dsan++;
                willLiveArr.add(plan);
            }else {
                plan.setSection(2);
                plan.setRow(dec);
                dec++;
                livdArr.add(plan);
            }
        }

        // Appending in section order makes dataSource line up with the section numbers: section 0
        // first, then 1, then 2.
        dataSource.addAll(livingArr);
        dataSource.addAll(willLiveArr);
        dataSource.addAll(livdArr);
    }
}
