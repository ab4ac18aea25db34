/*
 * Loads one learning plan, using the eid from the launching Intent, and lists it through
 * EPlanAdapter with courses grouped by title. Every onResume calls refreshData, which shows a
 * progress dialog and fetches the plan through EPlanHttpManager. In the callback it either shows
 * the no-access view for status -20, or regroups courses into dealCourses, updates the adapter and
 * fills the favourite and share data. The adapter is created in initView before any plan exists,
 * so ePlan stays null until the first successful load.
 */
package com.norlevik.hdms.app.ui.main.eplan;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.eplan.DealCourse;
import com.norlevik.hdms.app.model.eplan.EPlan;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EPlanHttpManager;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.eplan.adapter.EPlanAdapter;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EPlanDetailActivity extends BaseTaskActivity {

    private ListView listView;
    private EPlanAdapter adapter;

    public static final String Intent_EPlanDetailActivity_eid = "Intent_EPlanDetailActivity_eid";
    public static final String Intent_EPlanDetailActivity_title = "Intent_EPlanDetailActivity_title";

    private String eid;

    private EPlan ePlan;

    /**
     * Course groups handed to the adapter. dealCourse clears and refills this same list object on
     * each load.
     */
    List<DealCourse> dealCourses = new ArrayList<>();

    /**
     * Group titles in the same order as dealCourses, used to test whether a group exists yet.
     */
    List<String> courseGroupTitles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.eplan;
    }


    @Override
    protected void bindView() {
        listView = (ListView) findViewById(R.id.eplan_detail_listview);
        shareView = (TaskShareView) findViewById(R.id.eplan_detail_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.eplan_detail_un_authority_bbg);
    }

    @Override
    protected void initView() {
        setTitle("学习任务");
        eid = getIntent().getStringExtra(Intent_EPlanDetailActivity_eid);

        // ePlan is still null at this point; setEplan supplies the loaded plan later.
        adapter = new EPlanAdapter(ePlan, this, dealCourses);
        listView.setAdapter(adapter);

        favTaskLinktype = "eplan";
        super.initView();
    }

    @Override
    protected String getFavTaskEid() {
        return eid;
    }

    @Override
    protected void setNavigationRightViewData() {
        // Needs a loaded ePlan and is called only from the success branch of refreshData. The
        // share link embeds the plan's eid.
        favorited = ePlan.isFavorited();
        supportInvalidateOptionsMenu();

        shareIsEqualOnTwoPlant = true;
        shareSessionImageString = "";
        shareSessionTitle = ePlan.getName();
        shareSessionDes = ePlan.getDes();
        shareSessionLink = "https://learning.example/static/ng/index.html#/eplan/details;type=eplan;eid=" + ePlan.getEid();

        super.setNavigationRightViewData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void refreshData(){
        super.refreshData();
        startProgressDialog("加载中", false);
        EPlanHttpManager httpManager = new EPlanHttpManager();
        httpManager.getEPlanDetail(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ePlan = (EPlan) netResult.getObject();
                    if (ePlan != null){
                        // Status -20 shows the unauthority view with the plan's image and title
                        // instead of the course list.
                        if (ePlan.getStatus() == - 20) {
                            showUnAuthorityView(ePlan.getImageUrl(), ePlan.getTitle());
                        } else {
                            dealCourse();
                            adapter.setEplan(ePlan, dealCourses);
                            adapter.notifyDataSetChanged();
                            setNavigationRightViewData();
                        }
                    }
                } else {
                    // ERROR_CODE shows the server message as a toast. A -20 code shows the
                    // unauthority view when a plan came back. Any other failure code leaves the
                    // screen unchanged.
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        ToastUtil.showLongToast(netResult.getErrorMessage());
                    } else if (netResult.getStatusCode() == -20) {
                        ePlan = (EPlan) netResult.getObject();
                        if (ePlan != null){
                            showUnAuthorityView(ePlan.getImageUrl(), ePlan.getTitle());
                        }
                    }
                }
            }
        });
    }

    /**
     * Groups courses by group title in first-seen order and counts the passed courses per group.
     * The contains check and the lookup are both case-sensitive, so titles that differ only in
     * case form separate groups. Example: titles A, B, A give
     * groups A with 2 courses and B with 1.
     */
    private void dealCourse() {
        // Both lists are cleared first so that a reload from onResume does not add duplicate
        // groups.
        dealCourses.clear();
        courseGroupTitles.clear();
        for (Course course : ePlan.getCourses()) {
            if (courseGroupTitles.contains(course.getGroup_title())) {
                // The title was seen before, so a matching group exists; break stops once the
                // course is added to it.
                for (DealCourse dealCourse : dealCourses) {
                    if (dealCourse.getGroupTitle().equals(course.getGroup_title())) {
                        dealCourse.getCourses().add(course);
                        if (course.getRoster().isPassed()) {
                            dealCourse.setPassed(dealCourse.getPassed() + 1);
                        }
                        break;
                    }
                }
            } else {
                // A new title starts a group holding this course, which is counted as passed if
                // its roster is.
                courseGroupTitles.add(course.getGroup_title());
                List<Course> courses = new ArrayList<>();
                courses.add(course);
                DealCourse dealCourse = new DealCourse();
                dealCourse.setGroupTitle(course.getGroup_title());
                dealCourse.setCourses(courses);
                if (course.getRoster().isPassed()) {
                    dealCourse.setPassed(dealCourse.getPassed() + 1);
                }
                dealCourses.add(dealCourse);
            }
        }
    }
}
