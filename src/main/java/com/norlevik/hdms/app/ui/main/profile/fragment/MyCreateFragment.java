/*
 * Shows the list of items the current user created, fetched from ApiManager.getMyCreate one page
 * at a time and narrowed by a type filter. bindView wires the views and the sort and search icons,
 * then initView sets the row-tap routing, the adapter and the filter groups. loadData appends or
 * replaces rows in mDataList, which the adapter also displays. The sort popup writes the chosen
 * filter into type and reloads from the first page. onResume reloads every time except right after
 * returning from the search screen.
 */
package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseManagerActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataManagerActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveManageActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateSearchActivity;
import com.norlevik.hdms.app.ui.main.profile.adapter.MyCreateAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.MyReport;
import com.norlevik.hdms.app.ui.main.profile.model.MyReports;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCreateFragment extends BaseFragment {

    private MyCreateAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ListView ptr;
    private RelativeLayout topLayout;
    private TextView tipsTv;
    /**
     * Zero-based page index sent to the server; refreshData resets it to 0 and each parsed
     * response increments it.
     */
    private int page;
    private List<MyReport> mDataList = new ArrayList<>();
    /**
     * Set when the search screen is opened so the next onResume skips one reload; onResume clears
     * it again.
     */
    private boolean isSearching = false;
    /**
     * Link-type filter passed to getMyCreate; the empty string, from index 0 of types, requests
     * every type.
     */
    private String type;
    /**
     * Holds the single filter group built by setupTag; the popup shows these objects and the
     * confirm handler reads their selected flags back.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    /**
     * Display labels that run parallel to types: the label at index i belongs to types[i], because
     * each filter child's id is its index here. Both arrays hold 15 entries and must keep the same
     * length and order.
     */
    private String[] names = {"全部类型", "直播", "录播", "在线课程", "课程方案", "线下培训","学习任务", "调查评估", "考试", "360评估", "投票", "论坛", "作业", "训练营", "电子文档"};
    private String[] types = {"", "liveplan", "record", "roster", "coursePackage", "training", "eplan", "eva", "exam", "cycleeva", "vote", "thread", "homework", "trainingCamp", "edoc"};

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_create_list_layout, null);
        // Views are looked up here, before initView uses them from onActivityCreated.
        bindView(rootView);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("我创建的", toolbar);
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        topLayout = (RelativeLayout) view.findViewById(R.id.my_creat_top_layout);
        tipsTv = (TextView) view.findViewById(R.id.my_creat_tips_tv);
        ptr = (ListView) view.findViewById(R.id.my_creat_listview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.my_creat_refresh_layout);

        view.findViewById(R.id.my_creat_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });
        view.findViewById(R.id.my_creat_search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Starts on the first label and the empty type, matching the child that setupTag marks
        // selected.
        tipsTv.setText("全部类型");
        type = "";

        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap position indexes mDataList directly, so list rows must map one-to-one
                // onto mDataList.
                MyReport myReport = mDataList.get(position);
                // The link type picks the target screen and its extras; types with no branch here,
                // such as "record" or "vote", open nothing.
                if (myReport.getLinktype().equalsIgnoreCase("exam")) {
                    Intent intent = new Intent(getmActivity(), ExamDetailActivity.class);
                    intent.putExtra("Intent_ExamDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_ExamDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("cycleeva")) {
                    Intent intent = new Intent(getmActivity(), CycleEvaDetailActivity.class);
                    intent.putExtra("Intent_CycleEvaDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_CycleEvaDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("selective_roster")
                        || myReport.getLinktype().equalsIgnoreCase("compulsory_roster")
                        || myReport.getLinktype().equalsIgnoreCase("roster")) {

                    Intent intent = new Intent(getmActivity(), CourseManagerActivity.class);
                    intent.putExtra("Intent_CourseManagerActivity_Eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("eva")) {
                    Intent intent = new Intent(getmActivity(), EvaDetailActivity.class);
                    intent.putExtra("Intent_EvaDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_EvaDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("training")) {
                    Intent intent = new Intent(getmActivity(), TrainDetailActivity.class);
                    intent.putExtra("Intent_TrainDetailActivity_name", myReport.getName());
                    intent.putExtra("Intent_TrainDetailActivity_eid", myReport.getEid());
                    intent.putExtra("Intent_TrainDetailActivity_open", true);
                    startActivity(intent);
                } else if (myReport.getLinktype().equalsIgnoreCase("eplan")) {
                    Intent intent = new Intent(getmActivity(), EPlanDetailActivity.class);
                    intent.putExtra("Intent_EPlanDetailActivity_title", myReport.getName());
                    intent.putExtra("Intent_EPlanDetailActivity_eid", myReport.getEid());
                    startActivity(intent);
                } else if ("coursePackage".equalsIgnoreCase(myReport.getLinktype()) ) {
                    Intent intent = new Intent(getmActivity(), CoursePackageDetailActivity.class);
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid", myReport.getEid());
                    startActivity(intent);
                } else if("thread".equalsIgnoreCase(myReport.getLinktype())){
                    // A released thread opens its detail page; an unreleased one opens the create
                    // screen with tag 6 and the same eid.
                    if (myReport.isHasRelease()) {
                        Intent intent = new Intent(getmActivity(), DiscussThreadDetailActivity.class);
                        intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", myReport.getEid());
                        MyCreateFragment.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(getmActivity(), DiscussCreateActivity.class);
                        intent.putExtra("Intent_DiscussCreateActivity_tag", 6);
                        intent.putExtra("Intent_DiscussCreateActivity_eid", myReport.getEid());
                        MyCreateFragment.this.startActivity(intent);
                    }
                } else if(myReport.getLinktype().equalsIgnoreCase("liveplan")){
                    // Status 5 routes to the management screen; any other status goes to the
                    // detail screen.
                    if (myReport.getStatus() == 5){
                        Intent intent = new Intent(getmActivity(), LiveManageActivity.class);
                        intent.putExtra("Intent_LiveManageActivity_Eid", myReport.getEid());
                        MyCreateFragment.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(getmActivity(), LiveDetailActivity.class);
                        intent.putExtra("Intent_LiveDetail_Eid", myReport.getEid());
                        MyCreateFragment.this.startActivity(intent);
                    }
                }else if ("enrollproj".equalsIgnoreCase(myReport.getLinktype())){
                    // The three web-editor types share H5EditerActivity and differ only by the
                    // type code: 107, 113 or 114.
                    Intent intent = new Intent(getmActivity(), H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Eid", myReport.getEid());
                    intent.putExtra("Intent_H5EditerActivity_Type", 107);
                    startActivity(intent);
                }else if("homework".equalsIgnoreCase(myReport.getLinktype())){
                    Intent intent = new Intent(getmActivity(), H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Eid", myReport.getEid());
                    intent.putExtra("Intent_H5EditerActivity_Type", 113);
                    startActivity(intent);
                } else if("trainingCamp".equalsIgnoreCase(myReport.getLinktype())){
                    Intent intent = new Intent(getmActivity(), H5EditerActivity.class);
                    intent.putExtra("Intent_H5EditerActivity_Eid", myReport.getEid());
                    intent.putExtra("Intent_H5EditerActivity_Type", 114);
                    startActivity(intent);
                }else if("edoc".equalsIgnoreCase(myReport.getLinktype())){
                    Intent intent = new Intent(getmActivity(), EDataManagerActivity.class);
                    intent.putExtra("Intent_EDataManagerActivity_Eid", myReport.getEid());
                    startActivity(intent);
                }
            }
        });

        addRefreshHeaderAndFooter(refreshLayout);
        // The adapter is given mDataList itself; loadData then refreshes it through replaceAll
        // with the same list.
        adapter = new MyCreateAdapter(getmActivity(), R.layout.my_create_item_layout, mDataList);
        ptr.setAdapter(adapter);

        setupTag();
    }

    /**
     * Builds the one filter group. Child ids run from 0 to 14, matching indexes into names and
     * types, and only child 0 starts selected.
     */
    private void setupTag() {
        FiltrateBean bean = new FiltrateBean();
        bean.setTypeName("选择类型");
        List<FiltrateBean.Children> childrenList = new ArrayList<>();
        int i = 0;
        for (String name : names) {
            FiltrateBean.Children children = new FiltrateBean.Children();
            children.setValue(name);
            children.setId(i);
            childrenList.add(children);
            if (i == 0)
                children.setSelected(true);
            i++;
        }
        bean.setChildren(childrenList);
        dictList.add(bean);
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog shown here is closed in the loadData callback once a response
        // arrives.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting before super means the request asks for page 0, and the callback then clears
        // the old rows.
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
        // The page goes out as a string, the second argument is an empty string, and type carries
        // the filter.
        ApiManager.getInstance().getMyCreate(String.valueOf(page), "", type, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // The dialog and the refresh and load-more animations are stopped before parsing,
                // so they end even when parsing throws.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                try {
                    // The result object is turned into a string, passed through org.json, and then
                    // mapped to MyReports by fastjson; a null object or malformed JSON lands in
                    // the catch block.
                    MyReports myReports = JSON.parseObject(new JSONObject(result.getObject().toString()).toString(), MyReports.class);

                    // Page 0 replaces the list and hides the no-more footer; later pages append.
                    if (page == 0) {
                        mDataList.clear();
                        adapter.setShowNoMoreData(false);
                    }

                    mDataList.addAll(myReports.getData());
                    addBottomInDataList();

                    // A page with fewer than 20 rows counts as the last. For example, 35 items
                    // arrive as 20 and then 15, and load-more stops after the second page; exactly
                    // 40 items take a third, empty request before it stops.
                    if (myReports.getData().size() < 20) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        adapter.replaceAll(mDataList);
                    }
                    // Only a successful parse advances the page, so a failed page is requested
                    // again with the same index.
                    page++;
                } catch (Exception e) {
                    // On failure, rows already loaded for later pages stay visible; only a failed
                    // first page clears the list and shows the empty state.
                    result.setStatusCode(NetResult.ERROR_CODE);
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    e.printStackTrace();
                    if (page == 0) {
                        mDataList.clear();
                        adapter.replaceAll(mDataList);
                        showEmpty(refreshLayout);
                    }
                }
            }
        });
    }

    /**
     * Sets the bottom flag on the last row only and clears it on all others. For example, after 20
     * rows and then 15 more, row 19 loses the flag and row 34 gets it.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < mDataList.size(); i++) {
            MyReport myReport = mDataList.get(i);
            if (null != myReport) {
                myReport.setBottom((i == mDataList.size() - 1));
            }
        }
    }

    private void sort() {
        // The popup is built over the shared dictList, so the selection flags it changes are the
        // ones read in the confirm handler.
        FlowPopWindow flowPopWindow = new FlowPopWindow(getmActivity(), dictList);
        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // If several children are selected, the last one wins. If none is, the label
                // becomes empty and type keeps its previous value.
                String name = "";
                for (FiltrateBean bean : dictList) {
                    List<FiltrateBean.Children> childrenList = bean.getChildren();
                    for (int i = 0; i < childrenList.size(); i++) {
                        FiltrateBean.Children children = childrenList.get(i);
                        if (children.isSelected()) {
                            int id = children.getId();
                            type = types[id];
                            name = children.getValue();
                        }
                    }
                }
                tipsTv.setText(name);
                // 刷新列表
                firstLoadData();
            }
        });
        flowPopWindow.showAsDropDown(topLayout);
    }

    private void search() {
        // Passes the current filter to the search screen and marks the trip, so coming back does
        // not reload the list.
        isSearching = true;
        Intent intent = new Intent(getmActivity(), MyCreateSearchActivity.class);
        intent.putExtra("Intent_MyCreateSearchActivity_Type", type);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items, including toolbar navigation, are passed on to the hosting activity.
        return getmActivity().onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because a reload happens on each resume, returning from a detail or edit screen
        // refetches page 0.
        if (!isSearching) {
            firstLoadData();
        } else {
            isSearching = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
