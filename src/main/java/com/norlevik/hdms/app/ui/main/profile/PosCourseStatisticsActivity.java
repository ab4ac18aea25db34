/*
 * Lists position-course learning statistics for one department, picked from a summary passed in
 * the launching intent. setup turns the summary's departments into a single filter group in
 * dictList, marks the first one selected and loads its rows into mData. The sort popup shows that
 * group, and its confirm handler reloads for whichever department is marked selected. Tapping a
 * row opens a per-person detail screen with that row's total, eid and image. The search icon hands
 * the loaded rows to a search screen.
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
import com.norlevik.hdms.app.ui.main.profile.adapter.PosCourseStatisticsAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoDept;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSets;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetsData;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSummary;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PosCourseStatisticsActivity extends BaseActivity {

    /**
     * Extra key for the DeptInfoSummary that initView reads.
     */
    public static final String Intent_PosCourseStatisticsActivity_Summary = "Intent_PosCourseStatisticsActivity_Summary";

    private RelativeLayout topLayout;
    private TextView tipsTv;
    private ListView listView;

    private PosCourseStatisticsAdapter adapter;
    private DeptInfoSummary summary;
    /**
     * Holds the single department filter group; the popup is built over it and the confirm handler
     * reads the selection flags back from it.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();
    /**
     * Rows backing the adapter and the search screen; refilled on each successful load.
     */
    private List<DeptInfoSetsData> mData = new ArrayList<>();
    private FlowPopWindow flowPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("岗位课程学习统计");
        // The views must be found before initView, which attaches the adapter to the list and sets
        // the header text.
        bindView();
        initView();
    }

    @Override
    protected void bindView() {
        topLayout = (RelativeLayout) findViewById(R.id.pos_course_statistics_top_layout);
        tipsTv = (TextView) findViewById(R.id.pos_course_statistics_tips_tv);
        listView = (ListView) findViewById(R.id.pos_course_statistics_listview);
        findViewById(R.id.pos_course_statistics_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort();
            }
        });
        findViewById(R.id.pos_course_statistics_search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    @Override
    protected void initView() {
        summary = (DeptInfoSummary) getIntent().getSerializableExtra(Intent_PosCourseStatisticsActivity_Summary);
        adapter = new PosCourseStatisticsAdapter(this,R.layout.pos_course_statistics_item_layout, mData);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row comes from mData, which holds the rows the adapter was last given.
                DeptInfoSetsData obj = mData.get(i);
                if (obj != null) {
                    Intent intent = new Intent(PosCourseStatisticsActivity.this, PosCourseStatisticsPersonActivity.class);
                    // Only the total, eid and image are passed; the detail screen loads the rest
                    // of the person's data by eid.
                    intent.putExtra(PosCourseStatisticsPersonActivity.Intent_PosCourseStatisticsPersonActivity_Total, obj.getTotal());
                    intent.putExtra(PosCourseStatisticsPersonActivity.Intent_PosCourseStatisticsPersonActivity_Eid, obj.getEid());
                    intent.putExtra(PosCourseStatisticsPersonActivity.Intent_PosCourseStatisticsPersonActivity_Img, obj.getImg());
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
            List<DeptInfoDept> depts = summary.getDepts();
            DeptInfoDept deptInfoDept = depts.get(0);
            // The header shows only the department name, since this screen has no year filter.
            tipsTv.setText(deptInfoDept.getName());
            String[] deptsStr = new String[summary.getDepts().size()];
            int selectIndex = 0;
            for (DeptInfoDept dept : summary.getDepts()) {
                deptsStr[selectIndex] = dept.getName();
                selectIndex += 1;
            }

            FiltrateBean dictCategoryCommon = new FiltrateBean();
            dictCategoryCommon.setTypeName("选择部门");
            List<FiltrateBean.Children> childrenCommeon = new ArrayList<>();
            int tollCommonIndex = 0;
            for (int j=0;j<deptsStr.length;j++) {
                String commonStr = deptsStr[j];
                FiltrateBean.Children child = new FiltrateBean.Children();
                child.setValue(commonStr);
                // Ids equal positions in summary.getDepts(), so the confirm handler can index that
                // list with them. Only id 0 starts selected, matching the first load.
                child.setId(tollCommonIndex);
                childrenCommeon.add(child);
                if (tollCommonIndex == 0) {
                    child.setSelected(true);
                }
                tollCommonIndex += 1;
            }
            dictCategoryCommon.setChildren(childrenCommeon);
            dictList.add(dictCategoryCommon);
            refreshData(deptInfoDept.getEid());
        } else {
            // Without at least one department the header is hidden and nothing is loaded.
            topLayout.setVisibility(View.GONE);
            ToastUtil.showErrorShortToast("未获取岗位课程学习统计");
        }
    }

    private void refreshData(String deptId) {
        startProgressDialog();
        ApiManager.getInstance().getDeptInfoSets(deptId, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    // mData is cleared before the null check, so a success without data leaves it
                    // empty.
                    mData.clear();
                    DeptInfoSets obj = (DeptInfoSets) result.getObject();
                    // A success without data (no object or no data list) shows the error
                    // instead of reading it.
                    if (obj == null || obj.getData() == null) {
                        ToastUtil.showErrorShortToast("未获取岗位课程学习统计");
                        return;
                    }
                    mData.addAll(obj.getData());
                    // An empty list shows the empty view; otherwise the adapter gets the new rows.
                    if (mData.isEmpty()) {
                        showEmpty(listView);
                    } else {
                        showContent();
                        adapter.replaceAll(mData);
                    }
                } else {
                    ToastUtil.showErrorShortToast2(result.getErrorMessage());
                }
            }
        });
    }

    private void sort() {
        // The popup is rebuilt on each tap over the same dictList, so it opens with the selection
        // kept in those objects.
        flowPopWindow = new FlowPopWindow(this, dictList);
        //绑定事件
        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {

            @Override
            public void onConfirmClick() {
                String depName = "";
                String deptId = "";
                for (FiltrateBean itemContains : dictList){
                    List<FiltrateBean.Children> dictChildren = itemContains.getChildren();

                    for (int i =0;i<dictChildren.size(); i++){
                        FiltrateBean.Children child = dictChildren.get(i);

                        // A selected child counts only in the department group, and if several are
                        // selected the last wins. Its id indexes summary.getDepts(), so id 1 gives
                        // the second department's eid.
                        if (child.isSelected() && itemContains.getTypeName().equalsIgnoreCase("选择部门")) {
                            int tollIndex = child.getId();
                            deptId = summary.getDepts().get(tollIndex).getEid();
                            depName = child.getValue();
                        }
                    }
                }
                // If no child is selected, both values stay empty and are used as such for the
                // header and the request.
                tipsTv.setText(depName);
                refreshData(deptId);
            }
        });
        flowPopWindow.showAsDropDown(topLayout);
    }

    private void search() {
        Intent intent = new Intent(PosCourseStatisticsActivity.this, PosCourseStatisticsSearchActivity.class);
        // The cast compiles because mData is declared as a List. The ArrayList behind it is
        // Serializable, so the current rows travel as one extra.
        intent.putExtra("Intent_PosCourseStatisticsSearchActivity_OriginData", (Serializable) mData);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pos_course_statistics_layout;
    }
}
