/*
 * Shows a searchable, paged list of the current user's own created items. Submitting a query
 * stores it as the search key and starts a fresh load. Each server page is parsed into MyReports
 * and merged into mDataList, which is the same list the adapter shows. Tapping a row opens a
 * detail or management screen picked by the row's linktype and, for some kinds, its status. The
 * page counter, key and type are shared by the search listener, the refresh callbacks and the
 * request built in loadData.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseManagerActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveManageActivity;
import com.norlevik.hdms.app.ui.main.profile.adapter.MyCreateAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.MyReport;
import com.norlevik.hdms.app.ui.main.profile.model.MyReports;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ViewUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCreateSearchActivity extends BaseActivity {

    private Toolbar coboToolbar;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private HikingSearchView mSearchView;

    /**
     * Backing list passed to MyCreateAdapter at construction; loadData clears it on page 0 and
     * appends on later pages, so row positions index straight into it.
     */
    private List<MyReport> mDataList = new ArrayList<>();
    /**
     * Category filter sent with every request; taken from the launching Intent in initView.
     */
    private String type;
    /**
     * Zero-based page to request next; reset by refreshData and advanced only after a response
     * parses without error.
     */
    private int page;
    /**
     * Search text from the last submitted query; stays null until the user submits one.
     */
    private String key;

    private MyCreateAdapter adapter;

    /**
     * Intent extra key the caller uses to pass the type filter.
     */
    public static final String Intent_MyCreateSearchActivity_Type = "Intent_MyCreateSearchActivity_Type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSearchView = new HikingSearchView(this);
        mSearchView.setQueryHint("输入名称搜索");
        mSearchView.setTextColor(getResources().getColor(R.color._666666));
        mSearchView.setHintTextColor(getResources().getColor(R.color._999999));
        mSearchView.setIconifiedByDefault(true);
        // Expands the search field at once, so the user can type without tapping the icon first.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submit triggers a search; the change callback returns false, so typing
                // alone sends no request.
                key = query;
                firstLoadData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // coboToolbar is read here, so bindView must already have assigned it by this point.
        coboToolbar.addView(mSearchView);
        ViewUtil.addBottomShadow(this, coboToolbar);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.my_create_search_layout;
    }

    @Override
    protected void bindView() {
        coboToolbar = (Toolbar) findViewById(R.id.cobo_toolbar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.my_create_search_refresh_layout);
        listView = (ListView) findViewById(R.id.my_create_search_listview);
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra(Intent_MyCreateSearchActivity_Type);
        // A missing extra becomes an empty string, so the request never gets a null type.
        if (type == null) {
            type = "";
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight to mDataList because the adapter was built over that same
                // list.
                MyReport myReport = mDataList.get(position);
                if (myReport.getLinktype().equalsIgnoreCase("exam")) {
                    Intent intent = new Intent(MyCreateSearchActivity.this, ExamDetailActivity.class);
                    intent.putExtra("Intent_ExamDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_ExamDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("cycleeva")) {
                    Intent intent = new Intent(MyCreateSearchActivity.this, CycleEvaDetailActivity.class);
                    intent.putExtra("Intent_CycleEvaDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_CycleEvaDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("selective_roster") ||
                        myReport.getLinktype().equalsIgnoreCase("compulsory_roster") ||
                        myReport.getLinktype().equalsIgnoreCase("roster")) {
                    // Roster rows with status 1000 open the management screen; any other status
                    // opens the read-only course detail with open=true and type 3.
                    if (myReport.getStatus() == 1000) {
                        Intent intent = new Intent(MyCreateSearchActivity.this, CourseManagerActivity.class);
                        intent.putExtra("Intent_CourseManagerActivity_Eid", myReport.getEid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyCreateSearchActivity.this, CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_RosterId", myReport.getEid());
                        intent.putExtra("Intent_CourseDetailActivity_Open", true);
                        intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                        startActivity(intent);
                    }
                } else if (myReport.getLinktype().equalsIgnoreCase("eva")) {
                    Intent intent = new Intent(MyCreateSearchActivity.this, EvaDetailActivity.class);
                    intent.putExtra("Intent_EvaDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_EvaDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("training")) {
                    Intent intent = new Intent(MyCreateSearchActivity.this, TrainDetailActivity.class);
                    intent.putExtra("Intent_TrainDetailActivity_name", myReport.getName());
                    intent.putExtra("Intent_TrainDetailActivity_eid", myReport.getEid());
                    intent.putExtra("Intent_TrainDetailActivity_open", true);
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("eplan")) {
                    Intent intent = new Intent(MyCreateSearchActivity.this, EPlanDetailActivity.class);
                    intent.putExtra("Intent_EPlanDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_EPlanDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if ("coursePackage".equalsIgnoreCase(myReport.getLinktype())) {
                    Intent intent = new Intent(MyCreateSearchActivity.this, CoursePackageDetailActivity.class);
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("liveplan")) {
                    // Live plans with status 5 open the management screen; every other status
                    // opens the live detail page. A linktype that matches no branch does nothing
                    // on click.
                    if (myReport.getStatus() == 5){
                        Intent intent = new Intent(MyCreateSearchActivity.this, LiveManageActivity.class);
                        intent.putExtra("Intent_LiveManageActivity_Eid", myReport.getEid());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(MyCreateSearchActivity.this, LiveDetailActivity.class);
                        intent.putExtra("Intent_LiveDetail_Eid", myReport.getEid());
                        startActivity(intent);
                    }
                }
            }
        });

        // The adapter is built only after the click listener is set, and it shares mDataList
        // rather than a copy.
        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new MyCreateAdapter(this, R.layout.my_create_item_layout, mDataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void firstLoadData() {
        // Shows a progress dialog that cannot be cancelled, so the user cannot leave mid-load; the
        // response callback in loadData dismisses it.
        startProgressDialog(false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting to 0 makes the next response replace the list instead of appending to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Sends the current page as a string with the search key and type filter; the callback
        // runs on both success and failure.
        ApiManager.getInstance().getMyCreate(String.valueOf(page), key, type, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog and the refresh/load-more indicators are closed before parsing, so
                // they end even if parsing throws.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                try {
                    // The response object is turned into JSON text and then mapped by fastjson
                    // into MyReports.
                    JSONObject json = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    MyReports reportData = JSON.parseObject(json.toString(), MyReports.class);
                    // A page-0 response starts a new result set, so old rows and any "no more
                    // data" footer are cleared first.
                    if (page == 0) {
                        mDataList.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    mDataList.addAll(reportData.getData());
                    // Run after every append, because the last row changes each time a page is
                    // added.
                    addBottomInDataList();
                    // A page of fewer than 20 rows is taken as the last one. For example, page 0
                    // returns 20 rows and page becomes 1; page 1 returns 7, the list holds 27 rows
                    // and further loading is closed.
                    if (reportData.getData().size() < 20) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    // An empty list after merging, such as a search with no matches, shows the
                    // empty state instead of the list.
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        adapter.replaceAll(mDataList);
                    }
                    // Incremented only here, after a successful parse, so a failed response
                    // retries the same page next time.
                    page++;
                } catch (Exception e) {
                    // A parse failure marks the result as an error and closes the refresh
                    // indicators again; the list keeps its previous rows.
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Flags only the final row as the bottom one, for the adapter to draw it differently.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < mDataList.size(); i++) {
            MyReport myReport = mDataList.get(i);
            if (myReport == null)
                continue;
            // The double negation reduces to i == size - 1. With 3 rows, indexes 0 and 1 get false
            // and index 2 gets true. Null entries are skipped.
            myReport.setBottom(!(i != mDataList.size() - 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
