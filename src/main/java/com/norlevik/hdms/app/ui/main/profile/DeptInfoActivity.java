/*
 * Shows details of one department chosen from a DeptInfoSummary passed in the launching intent.
 * setup() reads the summary and decides the layout. With several departments, it also builds a
 * single filter group of department names for a drop-down popup. refreshData() then asks
 * ApiManager for the selected department's detail by eid and fills the text views in the callback.
 * The summary and dictList are shared state: setup fills dictList once, the popup is built from it
 * lazily on the first tap of the sort icon, and its confirm handler maps the chosen entry back to
 * a department in the summary and fetches again.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoDept;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoDetail;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSummary;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeptInfoActivity extends BaseActivity {

    /**
     * Intent extra key; its value is read with getSerializableExtra and cast to DeptInfoSummary,
     * so callers must put a DeptInfoSummary under it.
     */
    public static final String Intent_DeptInfoActivity_Summary = "Intent_DeptInfoActivity_Summary";
    private DeptInfoSummary summary;

    /**
     * Filled only by setup, and only when there is more than one department, with exactly one
     * group; the confirm handler reads the selection flags of these Children objects, so it sees a
     * choice only if the popup marks these same objects.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();

    //控件
    private RelativeLayout topLayout;
    private TextView tipsTv;

    private LinearLayout firstItemLayout;
    private TextView nameTv, personCountTv, managerTv, trainDirectorTv, assistantTv;

    private LinearLayout secondItemLayout;
    private TextView budgetNameTv, budgetTotalTv, budgetUsedTv, budgetRemainsTv;

    private LinearLayout thirdItemLayout;
    private TextView programNameTv, offlineTotalTv, offlineDoneTv, courseDevTotalTv, courseDevDoneTv, onlineTotalTv, onlineDoneTv;

    private LinearLayout forthItemLayout;
    private TextView coursesTotalTv, coursesHourTv;

    /**
     * Created on first use in getFlowPopWindow and then reused, so its listener and data are set
     * once.
     */
    private FlowPopWindow flowPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("部门信息");
        initView();
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain every id looked up in bindView, and the views must be bound
        // before setup runs, because setup uses them directly.
        return R.layout.dept_info_layout;
    }

    @Override
    protected void bindView() {
        topLayout = findViewById(R.id.dept_info_top_layout);
        tipsTv = findViewById(R.id.dept_info_tips_tv);

        firstItemLayout = findViewById(R.id.dept_info_first_item_layout);
        nameTv = findViewById(R.id.dept_info_name_tv);
        personCountTv = findViewById(R.id.dept_info_person_count_tv);
        managerTv = findViewById(R.id.dept_info_manager_tv);
        trainDirectorTv = findViewById(R.id.dept_info_train_director_tv);
        assistantTv = findViewById(R.id.dept_info_assistant_tv);

        secondItemLayout = findViewById(R.id.dept_info_second_item_layout);
        budgetNameTv = findViewById(R.id.dept_info_budget_name_tv);
        budgetTotalTv = findViewById(R.id.dept_info_budget_total_tv);
        budgetUsedTv = findViewById(R.id.dept_info_budget_used_tv);
        budgetRemainsTv = findViewById(R.id.dept_info_budget_remains_tv);

        thirdItemLayout = findViewById(R.id.dept_info_third_item_layout);
        programNameTv = findViewById(R.id.dept_info_program_name_tv);
        offlineTotalTv = findViewById(R.id.dept_info_offline_total_tv);
        offlineDoneTv = findViewById(R.id.dept_info_offline_done_tv);
        courseDevTotalTv = findViewById(R.id.dept_info_course_dev_total_tv);
        courseDevDoneTv = findViewById(R.id.dept_info_course_dev_done_tv);
        onlineTotalTv = findViewById(R.id.dept_info_online_total_tv);
        onlineDoneTv = findViewById(R.id.dept_info_online_done_tv);

        forthItemLayout = findViewById(R.id.dept_info_forth_item_layout);
        coursesTotalTv = findViewById(R.id.dept_info_courses_total_tv);
        coursesHourTv = findViewById(R.id.dept_info_courses_hour_tv);

        // The sort icon only opens the popup; fetching happens when the popup's confirm button is
        // pressed.
        findViewById(R.id.dept_info_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });

    }

    @Override
    protected void initView() {
        // A missing extra gives null here, which setup treats the same as a summary with no
        // departments.
        summary = (DeptInfoSummary) getIntent().getSerializableExtra(Intent_DeptInfoActivity_Summary);
        setup();
    }

    private void setup() {
        // A null summary, a null department list and an empty list all take the else branch, which
        // hides every card and shows an error toast.
        if (summary != null && summary.getDepts() != null && summary.getDepts().size() > 0) {
            //有部门信息
            ViewUtil.addBottomShadow(this, topLayout);
            ViewUtil.addRoundShadow(this, firstItemLayout);
            ViewUtil.addRoundShadow(this, secondItemLayout);
            ViewUtil.addRoundShadow(this, thirdItemLayout);
            ViewUtil.addRoundShadow(this, forthItemLayout);
            List<DeptInfoDept> depts = summary.getDepts();
            // The first department is the default; its eid drives the first fetch and matches the
            // child at index 0 that is marked selected below.
            DeptInfoDept dept = depts.get(0);
            if (summary.getDepts().size() > 1) {
                //多部门，显示筛选按钮
                topLayout.setVisibility(View.VISIBLE);
                tipsTv.setText(dept.getName());
                //开始筛选 准备数据源
                int length = summary.getDepts().size();
                // Names are copied in list order, so position j in this array equals position j in
                // getDepts(), which the confirm handler relies on.
                String[] depAttr = new String[length];
                int indexTemp = 0;
                for (DeptInfoDept dept1 : summary.getDepts()) {
                    depAttr[indexTemp] = dept1.getName();
                    indexTemp++;
                }

                FiltrateBean filtrateBean = new FiltrateBean();
                filtrateBean.setTypeName("选择部门");
                List<FiltrateBean.Children> childrensList = new ArrayList<>();
                for (int j = 0; j < length; j++) {
                    String name = depAttr[j];
                    FiltrateBean.Children children = new FiltrateBean.Children();
                    children.setValue(name);
                    // The id is the list position. With departments A, B and C, choosing B gives
                    // id 1, and the confirm handler fetches getDepts().get(1).getEid().
                    children.setId(j);
                    childrensList.add(children);
                    if (j == 0) {
                        //默认选中第一个
                        children.setSelected(true);
                    }
                }
                filtrateBean.setChildren(childrensList);
                // This adds a new group on every call, so running setup a second time would give
                // the popup two identical groups.
                dictList.add(filtrateBean);

            } else {
                //单部门，不用筛选
                topLayout.setVisibility(View.GONE);
            }

            // Runs in both the single and multi department cases, so the detail is always loaded
            // for the first department on open.
            refreshData(dept.getEid());
        } else {
            //无部门信息
            topLayout.setVisibility(View.GONE);
            firstItemLayout.setVisibility(View.GONE);
            secondItemLayout.setVisibility(View.GONE);
            thirdItemLayout.setVisibility(View.GONE);
            forthItemLayout.setVisibility(View.GONE);
            ToastUtil.showErrorShortToast("未获取到部门信息");
        }
    }

    //刷新数据
    private void refreshData(String eid) {
        // A null eid shows a toast and sends no request. An empty string is not rejected here and
        // is passed on to the request.
        if (eid != null) {
            startProgressDialog();

            ApiManager.getInstance().getDeptInfoDetail(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // Dismissed before the result is checked, so the dialog closes on both success
                    // and failure.
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        // The cast assumes that a successful result for this request carries a
                        // DeptInfoDetail object.
                        DeptInfoDetail detail = (DeptInfoDetail) netResult.getObject();
                        // Only the current year is taken from the date; it prefixes the budget and
                        // program titles. A fixed year is used if formatting returns null or
                        // empty.
                        String day = DateUtil.formatDateToString(new Date(), "yyyy");
                        if (day == null || day.isEmpty()) {
                            day = "2019";
                        }
                        // The header text is overwritten with the name returned by the server,
                        // replacing the name taken from the summary in setup.
                        tipsTv.setText(detail.getName());
                        nameTv.setText(detail.getName());
                        personCountTv.setText("部门人数：" + detail.getPersonSize());
                        managerTv.setText("部门主管：" + detail.getManager());
                        trainDirectorTv.setText("部门培训主管：" + detail.getTraindirector());
                        assistantTv.setText("部门助理：" + detail.getAssistant());
                        budgetNameTv.setText(day + "年培训预算");
                        // Budget, program and courses are dereferenced with no null check, so the
                        // response is expected to include all three objects.
                        budgetTotalTv.setText(String.valueOf(detail.getBudget().getTotal()));
                        budgetUsedTv.setText(String.valueOf(detail.getBudget().getUsed()));
                        budgetRemainsTv.setText(String.valueOf(detail.getBudget().getRemains()));
                        programNameTv.setText(day + "年培训规划执行");
                        offlineTotalTv.setText(String.valueOf(detail.getProgram().getOffline_total()));
                        offlineDoneTv.setText(String.valueOf(detail.getProgram().getOffline_done()));
                        courseDevTotalTv.setText(String.valueOf(detail.getProgram().getCoursedev_total()));
                        courseDevDoneTv.setText(String.valueOf(detail.getProgram().getCoursedev_done()));
                        onlineTotalTv.setText(String.valueOf(detail.getProgram().getOnline_total()));
                        onlineDoneTv.setText(String.valueOf(detail.getProgram().getOnline_done()));
                        coursesTotalTv.setText(String.valueOf(detail.getCourses().getTotal()));
                        coursesHourTv.setText(String.valueOf(detail.getCourses().getHours()));
                    } else {
                        ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                    }

                }
            });
        } else {
            ToastUtil.showErrorShortToast("id为空，数据有误");
        }
    }

    //筛选功能
    private void sort() {
        // The popup drops down below the top layout, which setup makes visible only when there is
        // more than one department.
        getFlowPopWindow().showAsDropDown(topLayout);
    }

    public FlowPopWindow getFlowPopWindow() {

        if (flowPopWindow == null) {
            flowPopWindow = new FlowPopWindow(DeptInfoActivity.this, dictList);
            flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    // Stays empty if no child is selected. In that case refreshData still sends a
                    // request with the empty string, because only null is refused.
                    String selectedIds = "";
                    for (FiltrateBean bean : dictList) {
                        List<FiltrateBean.Children> list = bean.getChildren();
                        for (int j = 0; j < list.size(); j++) {
                            FiltrateBean.Children children = list.get(j);
                            if (children.isSelected()) {
                                // Matches the group title set in setup, ignoring case. If several
                                // children were selected, the last one in list order sets
                                // selectedIds.
                                if (bean.getTypeName().equalsIgnoreCase("选择部门")) {
                                    int i = children.getId();
                                    // The child id is used as an index into the summary's
                                    // department list; this is valid because setup assigned ids as
                                    // list positions.
                                    selectedIds = summary.getDepts().get(i).getEid();
                                }
                            }
                        }
                    }
                    refreshData(selectedIds);
                }
            });
        }
        return flowPopWindow;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
