/*
 * Screen for placing a course, described by the intent's ApproveTarget and course eid, into
 * company and department tag catalogs and setting its company open state before saving. loadData
 * fetches the course's current location and splits its semicolon-separated tag eids and names into
 * a center pair and a department pair of lists. It then picks which sections to show from the
 * course's flags and fills the tag groups. Tapping a section opens a picker for a result, and
 * onActivityResult swaps in the returned lists or open state. Confirming a tag click removes that
 * tag from its list pair and its group. The bottom view joins the selected names with semicolons
 * and sends them, the open state and the course's dept eid to saveCourseTags, then finishes on
 * success.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.approve.ApproveTarget;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.model.CourseManage;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageModel;
import com.norlevik.hdms.app.ui.widget.DefaultItemLayout;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom view and the picker result both call methods on course, which is only set once
 * loadData's request succeeds with a model.
 */
public class ApprovePreReleaseCourseActivity extends BaseActivity {

    /**
     * Intent keys a caller uses to pass in the ApproveTarget and the course eid that this screen
     * saves under.
     */
    public static final String Intent_ApprovePreReleaseCourseActivity_Target = "Intent_ApprovePreReleaseCourseActivity_Target";
    public static final String Intent_ApprovePreReleaseCourseActivity_eid = "Intent_ApprovePreReleaseCourseActivity_cp_eid";
    /**
     * The center and department pickers share request code 135; onActivityResult tells them apart
     * by the isDept extra sent back with the result.
     */
    public static final int RequestCode_ApprovePreReleaseCourseActivity_OpenState = 136;
    public static final int RequestCode_ApprovePreReleaseCourseActivity_SelectedNames = 135;

    private ApproveTarget target;
    private String eid;

    private DefaultItemLayout openStateLayout;
    private DefaultItemLayout centerLayout;
    private TagGroup centerTagGroup;
    private DefaultItemLayout deptLayout;
    private TagGroup depTagGroup;
    private TextView bottomTextView;

    /**
     * Names and eids form parallel lists per group: the name at index i belongs to the eid at
     * index i, and removeTag depends on that when it deletes both.
     */
    private ArrayList<String> centerSelectedEids = new ArrayList<>();
    private ArrayList<String> deptSelectedEids = new ArrayList<>();
    private List<String> centerSelectedNames = new ArrayList<>();
    private List<String> deptSelectedNames = new ArrayList<>();
    /**
     * Starts at 3 and changes only in loadData, for a company-only course, or from the open-state
     * picker's result.
     */
    private int openStatus = 3; //课程公开状态，1为公开，3为不公开

    private int dept_id;

    /**
     * Stays null until viewCourseLocation returns a non-null CourseManageModel.
     */
    private CourseManage course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布成功");
        // target supplies the eid for loadData and the name, base eid and party name handed to the
        // catalog pickers.
        target = (ApproveTarget) getIntent().getSerializableExtra(Intent_ApprovePreReleaseCourseActivity_Target);
        eid = getIntent().getStringExtra(Intent_ApprovePreReleaseCourseActivity_eid);

        // initView sets text on the layouts found in bindView, so those views must already be
        // bound when this runs.
        initView();
    }

    @Override
    protected void bindView() {
        openStateLayout = (DefaultItemLayout) findViewById(R.id.approve_pre_release_open_state_layout);
        centerLayout = (DefaultItemLayout) findViewById(R.id.approve_pre_release_center_taggroup_layout);
        centerTagGroup = (TagGroup) findViewById(R.id.approve_pre_release_center_taggroup);
        deptLayout = (DefaultItemLayout) findViewById(R.id.approve_pre_release_dept_taggroup_layout);
        depTagGroup = (TagGroup) findViewById(R.id.approve_pre_release_dept_taggroup);
        bottomTextView = (TextView) findViewById(R.id.approve_pre_release_course_bottom_textview);

        // The open-state picker returns 1 or 3 under request code 136, which onActivityResult maps
        // to the subtitle.
        openStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApprovePreReleaseCourseActivity.this, ApproveCourseOpenActivity.class);
                startActivityForResult(intent, RequestCode_ApprovePreReleaseCourseActivity_OpenState);
            }
        });
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the catalog picker in company mode (isDept false) with the current company
                // eid list, so its result replaces the center pair.
                Intent intent = new Intent(ApprovePreReleaseCourseActivity.this, ApproveReleaseCourseActivity.class);
                intent.putExtra("Intent_ApproveReleaseCourseActivity_name", target.getName());
                intent.putExtra("Intent_ApproveReleaseCourseActivity_EID", target.getBase_eid());
                intent.putExtra("Intent_ApproveReleaseCourseActivity_cp_eid", eid);
                intent.putExtra("Intent_ApproveReleaseCourseActivity_isDept", false);
                intent.putExtra("Intent_ApproveReleaseCourseActivity_PartyName", target.getPartyName());
                intent.putExtra("Intent_ApproveReleaseCourseActivity_SelectedEids", centerSelectedEids);
                startActivityForResult(intent, RequestCode_ApprovePreReleaseCourseActivity_SelectedNames);
            }
        });
        deptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as the company section, but with isDept true and the department eid
                // list, so its result replaces the department pair.
                Intent intent = new Intent(ApprovePreReleaseCourseActivity.this, ApproveReleaseCourseActivity.class);
                intent.putExtra("Intent_ApproveReleaseCourseActivity_name", target.getName());
                intent.putExtra("Intent_ApproveReleaseCourseActivity_EID", target.getBase_eid());
                intent.putExtra("Intent_ApproveReleaseCourseActivity_cp_eid", eid);
                intent.putExtra("Intent_ApproveReleaseCourseActivity_isDept", true);
                intent.putExtra("Intent_ApproveReleaseCourseActivity_PartyName", target.getPartyName());
                intent.putExtra("Intent_ApproveReleaseCourseActivity_SelectedEids", deptSelectedEids);
                startActivityForResult(intent, RequestCode_ApprovePreReleaseCourseActivity_SelectedNames);
            }
        });
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins each name list with ";" and no trailing separator, e.g.
                // ["Math","Art","Music"] gives "Math;Art;Music"; an empty list gives "".
                String intro = "";
                String dept = "";
                int count = 0;
                for(String str : centerSelectedNames) {
                    if (count == 0) {
                        intro += str;
                    }
                    else {
                        intro += ";" + str;
                    }
                    count++;
                }
                count = 0;
                for(String str : deptSelectedNames) {
                    if (count == 0) {
                        dept += str;
                    }
                    else {
                        dept += ";" + str;
                    }
                    count++;
                }

                // Sends the course eid from the intent, openStatus (1 or 3), both joined name
                // strings and the course's dept eid, which a picker result may have replaced.
                ApiManager.getInstance().saveCourseTags(eid, openStatus, intro, dept, course.getDept_eid(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        if (checkNetWork(result)) {
                            ToastUtil.showShortToast("保存成功");
                            // RESULT_OK is set only when the caller passed Finish_C_To_A as true;
                            // otherwise the screen finishes without setting a result.
                            if (getIntent().getBooleanExtra("Finish_C_To_A", false)) {
                                setResult(RESULT_OK, new Intent());
                            }
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        centerLayout.setTitleText("所在公司课程目录");
        centerLayout.setSubTitleHint("选择");

        openStateLayout.setTitleText("公司课程公开状态");
        // Matches the starting openStatus of 3 until loadData or the picker changes it.
        openStateLayout.setSubTitleText("非公开");

        deptLayout.setTitleText("所在部门课程目录");
        deptLayout.setSubTitleHint("选择");

        // In delete mode a tag tap goes to the listeners below, which ask for confirmation before
        // removing it.
        centerTagGroup.setDeleteMode(true);
        depTagGroup.setDeleteMode(true);

        centerTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(final String tag) {
                showAlert(ApprovePreReleaseCourseActivity.this, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Removal runs only in the dialog callback, with the tag text exactly as
                        // the group shows it.
                        removeTag(tag, false);
                    }
                });
            }
        });

        depTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(final String tag) {
                showAlert(ApprovePreReleaseCourseActivity.this, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        removeTag(tag, true);
                    }
                });
            }
        });
        // The super call comes after the titles and listeners are set up.
        super.initView();
    }

    @Override
    protected void loadData() {
        startProgressDialog();
        ApiManager.getInstance().viewCourseLocation(target.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // The progress dialog is dismissed before the result is checked, so it closes on
                // failure too.
                dismissProgressDialog();
                if (checkNetWork(result)) {
                    CourseManageModel courseManageModel = (CourseManageModel) result.getObject();

                    if (courseManageModel != null) {
                        course = courseManageModel.getEasyCourse();
                        // Each of the four fields is split on ";", and its list is cleared and
                        // refilled only when the field is non-empty; an empty field leaves the
                        // list as it was. Example: euTagEid "e1;e2" and keywords "Math;Art" give
                        // eids [e1, e2] and names [Math, Art], paired by index.
                        if (!StrUtils.isEmpty(course.getEuTagEid())) {
                            centerSelectedEids.clear();
                            String[] eids = course.getEuTagEid().split(";");
                            for(String str : eids) {
                                centerSelectedEids.add(str);
                            }
                        }
                        if (!StrUtils.isEmpty(course.getKeywords())) {
                            centerSelectedNames.clear();
                            String[] names = course.getKeywords().split(";");
                            for(String str : names) {
                                centerSelectedNames.add(str);
                            }
                        }
                        if (!StrUtils.isEmpty(course.getDeptTagEid())) {
                            deptSelectedEids.clear();
                            String[] eids = course.getDeptTagEid().split(";");
                            for(String str : eids) {
                                deptSelectedEids.add(str);
                            }
                        }
                        if (!StrUtils.isEmpty(course.getDeptTags())) {
                            deptSelectedNames.clear();
                            String[] names = course.getDeptTags().split(";");
                            for(String str : names) {
                                deptSelectedNames.add(str);
                            }
                        }

                        // Courses flagged as both company and department show all three sections
                        // and fill both groups. Here openStatus keeps its current value.
                        if (course.isEuCourse() && course.isDeptCourse()) {
                            centerLayout.setVisibility(View.VISIBLE);
                            openStateLayout.setVisibility(View.VISIBLE);
                            deptLayout.setVisibility(View.VISIBLE);
                            refreshTag(false);
                            refreshTag(true);
                        }
                        else if (course.isEuCourse()) {
                            centerLayout.setVisibility(View.VISIBLE);
                            openStateLayout.setVisibility(View.VISIBLE);
                            deptLayout.setVisibility(View.GONE);
                            // For a company-only course, empty keywords mean open (1) and any
                            // keywords mean not open (3). Example: keywords "Math" sets 3 and the
                            // subtitle reads non-public.
                            if (StrUtils.isEmpty(course.getKeywords())) {
                                openStatus = 1;
                            }
                            else {
                                openStatus = 3;
                            }
                            refreshTag(false);
                        }
                        else if (course.isDeptCourse()) {
                            deptLayout.setVisibility(View.VISIBLE);
                            // A department-only course hides the company catalog and the
                            // open-state row, so only the department group is filled.
                            centerLayout.setVisibility(View.GONE);
                            openStateLayout.setVisibility(View.GONE);
                            refreshTag(true);
                        }
                        else {
                            // With neither flag every section is hidden, though the lists above
                            // were still filled from the response.
                            deptLayout.setVisibility(View.GONE);
                            centerLayout.setVisibility(View.GONE);
                            openStateLayout.setVisibility(View.GONE);
                        }
                        // Runs after every branch so the subtitle and the bottom view match what
                        // was loaded.
                        setOpenStatusLayout();
                        updateBottomTextViewState();
                    }
                }
            }
        });
    }

    /**
     * Maps 1 to the public subtitle and any other value to non-public, the same mapping
     * onActivityResult uses.
     */
    private void setOpenStatusLayout() {
        if (openStatus == 1) {
            openStateLayout.setSubTitleText("公开");
        }
        else {
            openStateLayout.setSubTitleText("非公开");
        }
    }

    /**
     * Only shows and fills a group when its list is non-empty. An empty list clears the group's
     * tags but does not hide it.
     */
    private void refreshTag(boolean fIsDept) {

        if (fIsDept) {
            if (deptSelectedNames != null && deptSelectedNames.size() > 0) {
                depTagGroup.setTags(deptSelectedNames);
                depTagGroup.setVisibility(View.VISIBLE);
                depTagGroup.submitTag();
            }
            else {
                depTagGroup.setTags(new ArrayList<String>());
            }
        }
        else {
            if (centerSelectedNames != null && centerSelectedNames.size() > 0) {
                centerTagGroup.setTags(centerSelectedNames);
                centerTagGroup.setVisibility(View.VISIBLE);
                centerTagGroup.submitTag();
            }
            else {
                centerTagGroup.setTags(new ArrayList<String>());
            }
        }

    }

    /**
     * Appends a tag to a group only if no existing tag matches it ignoring case. It rebuilds the
     * group from getTags plus the new tag and leaves the selected lists untouched.
     */
    private void addTag(String tag, boolean fIsDept) {
        if (containTag(tag, fIsDept)) {
            return;
        }
        List<String> list = new ArrayList<>();
        if (fIsDept) {
            for(String s : depTagGroup.getTags()) {
                list.add(s);
            }
            list.add(tag);
            depTagGroup.setTags(list);
        }
        else {
            for(String s : centerTagGroup.getTags()) {
                list.add(s);
            }
            list.add(tag);
            centerTagGroup.setTags(list);
        }
    }

    /**
     * Keeps the selected lists and the visible group in step when a tag is deleted, then rechecks
     * the bottom view state.
     */
    private void removeTag(String tag, boolean fIsDept) {

        List<String> list = new ArrayList<>();
        if (fIsDept) {
            if (deptSelectedNames.contains(tag)) {
                // The index is taken before the name is removed so the eid at the same position
                // can be dropped. Example: names [Math, Art] and eids [e1, e2] with tag "Art" give
                // index 1, leaving [Math] and [e1].
                int index = deptSelectedNames.indexOf(tag);
                deptSelectedNames.remove(tag);
                deptSelectedEids.remove(index);
            }
            for(String s : depTagGroup.getTags()) {
                // The group is filtered case-insensitively and drops every matching tag. The name
                // list above uses an exact match and removes only the first occurrence.
                if (!s.equalsIgnoreCase(tag)) {
                    list.add(s);
                }
            }
            depTagGroup.setTags(list);
        }
        else {
            if (centerSelectedNames.contains(tag)) {
                int index = centerSelectedNames.indexOf(tag);
                centerSelectedNames.remove(tag);
                centerSelectedEids.remove(index);
            }
            for(String s : centerTagGroup.getTags()) {
                if (!s.equalsIgnoreCase(tag)) {
                    list.add(s);
                }
            }
            centerTagGroup.setTags(list);
        }
        updateBottomTextViewState();

    }

    /**
     * Case-insensitive scan of the group's current tags, not of the selected name lists.
     */
    private boolean containTag(String tag, boolean fIsDept) {
        if (fIsDept) {
            for(String s : depTagGroup.getTags()) {
                if (s.equalsIgnoreCase(tag)) {
                    return true;
                }
            }
            return false;
        }
        else {
            for(String s : centerTagGroup.getTags()) {
                if (s.equalsIgnoreCase(tag)) {
                    return true;
                }
            }
            return false;
        }
    }

    private void updateBottomTextViewState() {
        // Passes true when either name list has at least one entry; null lists count as empty.
        boolean fSate = ((centerSelectedNames != null && centerSelectedNames.size() > 0) || (deptSelectedNames != null && deptSelectedNames.size() > 0));
        ButtonUtil.setInputButtonState(bottomTextView, fSate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled picker or one returning no data leaves all state unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == RequestCode_ApprovePreReleaseCourseActivity_SelectedNames) {
                // The returned lists replace the current ones as a whole rather than being merged,
                // so the picker's result is the full new selection for that group.
                List<String> selectedNames = (List<String>) data.getSerializableExtra("Intent_ApproveReleaseCourseActivity_SelectedNames");
                ArrayList<String> selectedEids = (ArrayList<String>) data.getSerializableExtra("Intent_ApproveReleaseCourseActivity_SelectedEids");
                String partyEid = data.getStringExtra("Intent_ApproveReleaseCourseActivity_PartyEid");
                // A result without the isDept extra is treated as a company selection.
                boolean fIsDept = data.getBooleanExtra("Intent_ApproveReleaseCourseActivity_isDept", false);
                if (fIsDept) {
                    deptSelectedNames = selectedNames;
                    deptSelectedEids = selectedEids;
                }
                else {
                    centerSelectedNames = selectedNames;
                    centerSelectedEids = selectedEids;
                }
                // A non-empty party eid replaces course's dept eid, which the save call sends
                // later.
                if (!StrUtils.isEmpty(partyEid)) {
                    course.setDept_eid(partyEid);
                }
                refreshTag(fIsDept);
                updateBottomTextViewState();
            }
            else if (requestCode == RequestCode_ApprovePreReleaseCourseActivity_OpenState) {
                // A missing extra falls back to 3, not open.
                openStatus = data.getIntExtra("Intent_ApproveCourseOpenActivity_OpenState", 3);
                if (openStatus == 1) {
                    openStateLayout.setSubTitleText("公开");
                }
                else {
                    openStateLayout.setSubTitleText("非公开");
                }
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.approve_pre_release_course_layout;
    }
}
