/*
 * Shows a per-employee training statistics list for one department and year, both chosen from a
 * department summary passed in the launching intent. setup builds two filter groups in dictList
 * from that summary: departments first, then years. It marks the first entry of each as selected
 * and loads the first department's list. The popup opened by the sort icon is given the same
 * dictList, and its confirm handler reads the selected entries back to reload. Each load replaces
 * person and mData, which back the list, the item taps and the search screen.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.adapter.MyTrainStatisticsAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoDept;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPerson;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPersonData;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSummary;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoYear;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTrainStatisticsActivity extends BaseActivity {

    /**
     * Extra key under which the launching screen puts the DeptInfoSummary; initView reads it back
     * with getSerializableExtra.
     */
    public static final String Intent_MyTrainStatisticsActivity_Summary = "Intent_MyTrainStatisticsActivity_Summary";

    private RelativeLayout topLayout;
    private TextView tipsTv;
    private ListView listView;

    private MyTrainStatisticsAdapter adapter;
    private DeptInfoSummary summary;
    /**
     * Last successful response, replaced on each load and read by item taps and by search; it
     * stays null until a load succeeds.
     */
    private DeptInfoPerson person;
    /**
     * Filter groups for the popup: the department group at index 0 and, when the summary lists
     * years, the year group after it. The confirm handler reads the selection flags back from
     * these same objects.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    /**
     * Rows backing the adapter; cleared and refilled from person on each successful load.
     */
    private List<DeptInfoPersonData> mData = new ArrayList<>();
    private FlowPopWindow flowPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("员工培训统计");
        initView();
    }

    @Override
    protected void bindView() {
        topLayout = (RelativeLayout) findViewById(R.id.train_statistics_top_layout);
        tipsTv = (TextView) findViewById(R.id.train_statistics_tips_tv);
        listView = (ListView) findViewById(R.id.train_statistics_listview);
        findViewById(R.id.train_statistics_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort();
            }
        });
        findViewById(R.id.train_statistics_search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    @Override
    protected void initView() {
        // The summary may be absent, and setup checks it for null before using it.
        summary = (DeptInfoSummary) getIntent().getSerializableExtra(Intent_MyTrainStatisticsActivity_Summary);
        adapter = new MyTrainStatisticsAdapter(this,R.layout.my_train_statistics_item, mData);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the tapped row from person rather than mData. After a load both hold the
                // same rows in the same order, because mData is filled from person's data.
                DeptInfoPersonData obj = person.getData().get(i);
                if (obj != null) {
                    Intent intent = new Intent(MyTrainStatisticsActivity.this, TrainStatisticsPersonActivity.class);
                    intent.putExtra("Intent_TrainStatisticsPersonActivity_Data", obj);
                    intent.putExtra("Intent_TrainStatisticsPersonActivity_CreditEnable", person.isCreditEnable());
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(adapter);
        ViewUtil.addBottomShadow(this, topLayout);

        setup();
    }

    private void setup() {
        if (summary != null && summary.getDepts() != null && summary.getDepts().size() > 0) {
            // The default year is the current year as four digits, used when the summary lists no
            // years; otherwise the first listed year replaces it.
            String month = DateUtil.formatDateToString(new Date(), "yyyy");
            if (summary.getYears().size() > 0) {
                month = summary.getYears().get(0).getYear();
                // Each year becomes a popup child whose id is its position, and only id 0 starts
                // selected, matching the year loaded first. For years A, B and C the children get
                // ids 0, 1 and 2, with A selected.
                String[] years = new String[summary.getYears().size()];
                int i =0;
                for (DeptInfoYear year : summary.getYears()) {
                    years[i] = year.getYear();
                    i++;
                }
                FiltrateBean yearBean = new FiltrateBean();
                yearBean.setTypeName("选择年份");
                List<FiltrateBean.Children> yearChildren = new ArrayList<>();
                int tollYearIndex = 0;
                for (int j=0;j<years.length;j++) {
                    String yearStr = years[j];
                    FiltrateBean.Children child = new FiltrateBean.Children();
                    child.setValue(yearStr);
                    child.setId(tollYearIndex);
                    yearChildren.add(child);
                    if (tollYearIndex == 0) {
                        child.setSelected(true);
                    }
                    tollYearIndex += 1;
                }
                yearBean.setChildren(yearChildren);
                // The year group is added first, but the department group is later inserted at
                // index 0, so the popup lists departments before years.
                dictList.add(yearBean);
            }

            DeptInfoDept deptInfoDept = summary.getDepts().get(0);
            tipsTv.setText(deptInfoDept.getName() + "  |  " + month);
            String[] depts = new String[summary.getDepts().size()];
            int selectIndex = 0;
            for (DeptInfoDept dept : summary.getDepts()) {
                depts[selectIndex] = dept.getName();
                selectIndex += 1;
            }

            FiltrateBean dictCategoryCommon = new FiltrateBean();
            dictCategoryCommon.setTypeName("选择部门");
            List<FiltrateBean.Children> childrenCommeon = new ArrayList<>();
            int tollCommonIndex = 0;
            for (int j=0;j<depts.length;j++) {
                String commonStr = depts[j];
                FiltrateBean.Children child = new FiltrateBean.Children();
                child.setValue(commonStr);
                // Child ids equal positions in summary.getDepts(), which the confirm handler
                // relies on to map a selection back to a department eid.
                child.setId(tollCommonIndex);
                childrenCommeon.add(child);
                if (tollCommonIndex == 0) {
                    child.setSelected(true);
                }
                tollCommonIndex += 1;
            }
            dictCategoryCommon.setChildren(childrenCommeon);
            dictList.add(0, dictCategoryCommon);
            // The first load uses the first department and the default year, which are the same
            // entries marked selected above.
            refreshData(deptInfoDept.getEid(), month);
        } else {
            // Without departments the filter header is hidden and no load is made, so the list
            // stays empty.
            topLayout.setVisibility(View.GONE);
            ToastUtil.showErrorShortToast("未获取到员工培训统计");
        }
    }

    private void refreshData(String deptId, String year) {
        // The callback dismisses the dialog first, on success and failure alike.
        startProgressDialog();
        ApiManager.getInstance().getDeptInfoPerson(deptId, year, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    mData.clear();
                    person = (DeptInfoPerson) result.getObject();
                    if (person != null) {
                        adapter.setShowCredits(person.isCreditEnable());
                        for (int i=0;i<person.getData().size();i++) {
                            DeptInfoPersonData data = person.getData().get(i);
                            // Ranks are 1-based and follow the order the server returned, so the
                            // third entry gets rank 3.
                            data.setRank(i + 1);
                        }
                        mData.addAll(person.getData());
                        // An empty result shows the empty view instead of handing rows to the
                        // adapter.
                        if (mData.isEmpty()) {
                            showEmpty(listView);
                        } else {
                            showContent();
                            adapter.replaceAll(mData);
                        }
                    }
                } else {
                    ToastUtil.showErrorShortToast2(result.getErrorMessage());
                }
            }
        });
    }

    private void sort() {
        // A new popup is built on each tap over the same dictList, so it opens with the selection
        // state held in those objects.
        flowPopWindow = new FlowPopWindow(this, dictList);
        //绑定事件
        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {

            @Override
            public void onConfirmClick() {
                String depName = "";
                String year = "";
                String deptId = "";
                // Walks every group and every child; if a group has more than one selected child,
                // the last one wins.
                for (FiltrateBean itemContains : dictList){
                    List<FiltrateBean.Children> dictChildren = itemContains.getChildren();

                    for (int i =0;i<dictChildren.size(); i++){
                        FiltrateBean.Children child = dictChildren.get(i);

                        if (child.isSelected()) {
                            // Groups are told apart by their titles, which must match the strings
                            // set in setup.
                            if (itemContains.getTypeName().equalsIgnoreCase("选择部门")) {
                                int tollIndex = child.getId();
                                // The child id indexes summary.getDepts() because setup assigned
                                // ids by position; for example, the child with id 2 maps to the
                                // third department's eid.
                                deptId = summary.getDepts().get(tollIndex).getEid();
                                depName = child.getValue();
                            } else if (itemContains.getTypeName().equalsIgnoreCase("选择年份")) {
                                year = child.getValue();
                            }
                        }
                    }
                }
                if (summary.getYears().size() == 0) {
                    year = DateUtil.formatDateToString(new Date(), "yyyy");
                }
                // When the summary lists no years the current year is used, as in setup; otherwise
                // a group with no selected child leaves its value empty and it is sent as such to
                // refreshData.
                tipsTv.setText(depName + "  |  " + year);
                refreshData(deptId, year);
            }
        });
        flowPopWindow.showAsDropDown(topLayout);
    }

    private void search() {
        Intent intent = new Intent(this, TrainStatisticsSearchActivity.class);
        // Passes the last loaded response, so the search screen works on the same rows shown here.
        intent.putExtra("Intent_TrainStatisticsSearchActivity_Person", person);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.my_train_statistics_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
