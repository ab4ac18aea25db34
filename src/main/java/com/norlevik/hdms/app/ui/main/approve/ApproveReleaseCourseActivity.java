/*
 * Lets the user pick course categories from a tree and returns the picks to the caller. The tree
 * comes from a department request (getDeptTags) or from the course-center tree, which is cached in
 * CourseSingleton after it is fetched. dealData flattens the tree into data, shows the root and
 * expands the ancestors of any eids preselected through the intent. Tapping a row with children
 * expands or collapses it in place, and the adapter reports selection toggles through onChange,
 * which keeps selectedEids, selectedNames and the TagGroup in step. A department change arriving
 * on EventBus drops the picks, and save returns them through setResult.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.CourseCenterSummaryDaoImpl;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.approve.event.ApproveSelectedDeptChangeEvent;
import com.norlevik.hdms.app.ui.main.approve.model.Dept;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseTypeAdapter;
import com.norlevik.hdms.app.ui.main.course.model.CourseSingleton;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 审批发布课程
 */
public class ApproveReleaseCourseActivity extends BaseActivity implements CourseTypeAdapter.OnSelectedEidChange {

    private TagGroup approveReleaseDetailTaggroup;
    private ListView listView;

    //底部保存按钮
    private TextView bottomTextView;

    //列表当前展示的数据（包含已展开的子项）
    private List<CourseTypeCollector> data = new ArrayList<>();

    private CourseTypeAdapter adapter;

    /**
     * Current department, read from the intent with an empty-string default and replaced by
     * onMessageEvent; it is the getDeptTags argument and is returned by save in department mode.
     */
    private String partyEid;
    private String partyName;

    //插入子项时的当前位置
    private int rowCount;
    /**
     * Read from the intent and defaulted to empty strings in initView; name becomes the screen
     * title.
     */
    private String base_eid;
    private String eid;
    private String name;
    //是否初始化部门Tag
    private boolean isDept = false;
    /**
     * When true the department can't be changed: the arrow stays hidden and chooseDept does
     * nothing, whatever flag holds.
     */
    private boolean refused;
    //选择部门layout
    private RelativeLayout chooseDeptLayout;
    //设置部门TextView
    private TextView deptTextView;
    private ImageView deptArrow;

    /**
     * True only when the theme config reports an admin user in a cost-center group; set by
     * setDeptView and left false if no config is loaded.
     */
    private boolean flag;

    /**
     * Callers must use these constants, because some key values differ from the constant names,
     * e.g. the base_eid key's value ends in EID.
     */
    public static final String Intent_ApproveReleaseCourseActivity_base_eid = "Intent_ApproveReleaseCourseActivity_EID";
    public static final String Intent_ApproveReleaseCourseActivity_eid = "Intent_ApproveReleaseCourseActivity_cp_eid";
    public static final String Intent_ApproveReleaseCourseActivity_name = "Intent_ApproveReleaseCourseActivity_name";
    public static final String Intent_ApproveReleaseCourseActivity_isDept = "Intent_ApproveReleaseCourseActivity_isDept";
    public static final String Intent_ApproveReleaseCourseActivity_PartyEid = "Intent_ApproveReleaseCourseActivity_PartyEid";
    public static final String Intent_ApproveReleaseCourseActivity_Refused = "Intent_ApproveReleaseCourseActivity_Refused";
    public static final String Intent_ApproveReleaseCourseActivity_PartyName = "Intent_ApproveReleaseCourseActivity_PartyName";

    /**
     * Result extras written by save; SelectedEids is also read as input in initView to preselect
     * categories.
     */
    public static final String Intent_ApproveReleaseCourseActivity_SelectedEids = "Intent_ApproveReleaseCourseActivity_SelectedEids";
    public static final String Intent_ApproveReleaseCourseActivity_SelectedNames = "Intent_ApproveReleaseCourseActivity_SelectedNames";


    //统一保存name
    private ArrayList<String> selectedNames = new ArrayList<>();

    //需要展开的项的eid
    private ArrayList<String> selectedSupEids = new ArrayList<>();

    //将返回给外面的数组
    private ArrayList<String> selectedEids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView so department-change events reach onMessageEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }


    /**
     * A null department in the event is ignored and nothing changes; otherwise the new party
     * replaces the old one in both the field and the label, before the lists are cleared.
     */
    @Subscribe
    public void onMessageEvent(ApproveSelectedDeptChangeEvent event) {
        Dept dept = event.getDept();
        if (dept != null) {
            partyName = dept.getName();
            if (partyName != null) {
                deptTextView.setText(partyName);
            }
            partyEid = dept.getEid();

            //切换部门就清除原来记录
            selectedNames.clear();
            selectedEids.clear();
            refreshTag();
            refreshData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the picks back with RESULT_OK and closes the screen; party eid and name are added only
     * in department mode, so a caller must check isDept before reading them.
     */
    private void save() {
        Intent intent = new Intent();
        intent.putExtra(Intent_ApproveReleaseCourseActivity_SelectedNames, selectedNames);
        intent.putExtra(Intent_ApproveReleaseCourseActivity_SelectedEids, selectedEids);
        intent.putExtra(Intent_ApproveReleaseCourseActivity_isDept, isDept);
        if(isDept){
            intent.putExtra(Intent_ApproveReleaseCourseActivity_PartyEid, partyEid);
            intent.putExtra(Intent_ApproveReleaseCourseActivity_PartyName, partyName);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {
        approveReleaseDetailTaggroup = (TagGroup) findViewById(R.id.approve_release_detail_taggroup);
        listView = (ListView) findViewById(R.id.approve_release_detail_listview);
        bottomTextView = (TextView) findViewById(R.id.approve_release_detail_save);
        chooseDeptLayout = (RelativeLayout) findViewById(R.id.approve_release_course_choose_dept_layout);
        deptTextView = (TextView) findViewById(R.id.approve_release_course_dept);
        deptArrow = (ImageView) findViewById(R.id.approve_release_course_icon);

        findViewById(R.id.approve_release_detail_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.approve_release_course_choose_dept_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDept();
            }
        });
        // Missing string extras are replaced with empty strings below, so the title and the first
        // load never see null here.
        base_eid = getIntent().getStringExtra(Intent_ApproveReleaseCourseActivity_base_eid);
        eid = getIntent().getStringExtra(Intent_ApproveReleaseCourseActivity_eid);
        name = getIntent().getStringExtra(Intent_ApproveReleaseCourseActivity_name);
        isDept = getIntent().getBooleanExtra(Intent_ApproveReleaseCourseActivity_isDept, false);
        refused = getIntent().getBooleanExtra(Intent_ApproveReleaseCourseActivity_Refused, false);
        partyEid = getIntent().getStringExtra(Intent_ApproveReleaseCourseActivity_PartyEid);
        partyName = getIntent().getStringExtra(Intent_ApproveReleaseCourseActivity_PartyName);
        List<String> selectedEidsArray = getIntent().getStringArrayListExtra(Intent_ApproveReleaseCourseActivity_SelectedEids);

        if(partyEid == null){
            partyEid = "";
        }
        if(partyName == null){
            partyName = "";
        }

        // An absent or empty list leaves selectedEids as it is, which is still empty at this
        // point.
        if(selectedEidsArray!=null&&selectedEidsArray.size()>0){
            selectedEids.clear();
            selectedEids.addAll(selectedEidsArray);
        }

        if (name == null) {
            name = "";
        }
        if (base_eid == null) {
            base_eid = "";
        }
        if (eid == null) {
            eid = "";
        }
        setTitle(name);
        // Must run after the views are looked up, because it changes deptArrow and deptTextView;
        // it also sets flag, which chooseDept reads.
        setDeptView();
        // The save button starts disabled, because only eids are known at this point; names are
        // filled in later by setupSelectedEids.
        updateReleaseBtnState();

        if (isDept) {
            chooseDeptLayout.setVisibility(View.VISIBLE);
            if (partyName != null) {
                deptTextView.setText(partyName);
            }
        } else {
            chooseDeptLayout.setVisibility(View.GONE);
        }
        bottomTextView.setText("保存");
        CourseCenterSummaryDaoImpl.getInstance().queryForAllByDeep(1);
        adapter = new CourseTypeAdapter(this, R.layout.course_type_item_layout, data, this);

        listView.setAdapter(adapter);
        // Rows without children are ignored here, since selection goes through the adapter's
        // onChange. Collapsing removes every descendant row. Expanding inserts the children after
        // the tapped row, together with the rows of any child still marked open, so nested
        // expansion survives collapsing the parent. The open flag is flipped after the list has
        // changed.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseTypeCollector collector = data.get(position);
                if (collector.getChildren() != null && collector.getChildren().size() > 0) {
                    if (collector.isOpen()) {
                        deleteData(collector.getChildren());
                        resetLastData();
                    } else {
                        // insertData pre-increments rowCount, so the first child lands at position
                        // + 1.
                        rowCount = position;
                        insertData(collector.getChildren());
                        resetLastData();
                    }
                    collector.setOpen(!collector.isOpen());
                    adapter.replaceAll(data);
                }
            }
        });
        super.initView();
    }

    @Override
    protected void refreshData() {


        super.refreshData();


    }

    /**
     * 删除自己和其所有子集
     *
     * @param array
     */
    private void deleteData(List<CourseTypeCollector> array) {
        // Removes the listed nodes and, depth first, all of their descendants from data, but not
        // the parent that owns the list; nodes that aren't currently shown make data.remove return
        // false and are skipped.
        for (int i = 0; i < array.size(); i++) {
            CourseTypeCollector item = array.get(i);
            if (item.getChildren() != null) {
                deleteData(item.getChildren());
            }
            data.remove(item);
        }
    }

    /**
     * Inserts nodes after the row at rowCount, which the caller must first set to the parent's
     * index. Because of the pre-increment, each node takes the next slot, and recursion moves
     * rowCount past an open node's own rows, so siblings come after them: a parent at 2 with
     * children A (open, holding A1 and A2) and B gives A at 3, A1 at 4, A2 at 5 and B at 6.
     */
    private void insertData(List<CourseTypeCollector> array) {
        for (int i = 0; i < array.size(); i++) {
            CourseTypeCollector child = array.get(i);
            data.add(++rowCount, child);
            if (child.getChildren() != null && child.isOpen()) {
                insertData(child.getChildren());
            }
        }
    }


    /**
     * Clears the first/last flags everywhere, then sets them on the first and last visible rows.
     * data must not be empty, or get(0) throws; the click handler always has the tapped row and
     * dealData always has the root.
     */
    private void resetLastData() {
        for (CourseTypeCollector collector : data) {
            collector.setLast(false);
            collector.setFirst(false);
        }
        data.get(0).setFirst(true);
        data.get(data.size() - 1).setLast(true);
    }


    /**
     * Opens the department picker only for an admin in a cost-center group whose item is not
     * refused. It is started without a result; in this class only onMessageEvent changes the
     * department afterwards.
     */
    private void chooseDept() {
        if (flag && !refused) {
            Intent intent = new Intent(ApproveReleaseCourseActivity.this, ApproveDeptActivity.class);
            intent.putExtra("Intent_ApproveDeptActivity_PartyEid", partyEid);
            startActivity(intent);
        }
    }

    /**
     * With the arrow made INVISIBLE instead of GONE, the text margin shrinks from 30dp to 17dp,
     * which moves the text nearer the edge when the department can't be changed.
     */
    private void setDeptView() {
        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        if (themeConfigs != null) {
            flag = themeConfigs.isAdmin() && themeConfigs.isGroupIsCostCenter();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deptTextView.getLayoutParams();

        if (flag && !refused) {
            deptArrow.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = Utils.dp2px(30);
        } else {
            deptArrow.setVisibility(View.INVISIBLE);
            layoutParams.rightMargin = Utils.dp2px(17);
        }
        deptTextView.setLayoutParams(layoutParams);
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    /**
     * With network, department mode requests tags for partyEid on every load. Otherwise a
     * course-center tree cached in CourseSingleton is reused without a request and passed with
     * needSetSelectedEids true, so flags left on it by an earlier visit are cleared first; with no
     * cached tree, it is fetched and then cached in feedBack.
     */
    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog();
        if (NetworkUtils.isNetWorkAvailable(this)) {
            if (isDept) {
                ApiManager.getInstance().getDeptTags(partyEid, feedBack);
            } else {
                if(CourseSingleton.getInstance().centerCollector!=null){
                    dismissProgressDialog();
                    dealData(CourseSingleton.getInstance().centerCollector, true);
                }else{
                    ApiManager.getInstance().getCoursesCenter(feedBack, false);
                }

            }
        } else {
            dismissProgressDialog();
            ToastUtil.showNetErrorShortToast();
        }
    }


    /**
     * Rebuilds data from a tree root. A null root shows the empty view and returns before the tags
     * and button are refreshed. Otherwise the list restarts with the root alone, marking the
     * preselected nodes fills selectedSupEids with their ancestors, and setupOpen expands those
     * ancestors so the preselected nodes become visible rows.
     */
    private void dealData(CourseTypeCollector collector, boolean needSetSelectedEids) {
        if (collector == null) {
            showEmpty(listView);
            return;
        } else {
            selectedSupEids.clear();
            data.clear();

            collector.setFloor(-1);

            data.add(collector);

            if(needSetSelectedEids){
                resetLocalData(collector);
            }


            // Skipped when nothing is preselected, e.g. after a department change has cleared
            // selectedEids; then no node is marked and only the root row is shown.
            if(selectedEids.size()>0){
                setupSelectedEids(collector);
            }

            if(selectedSupEids.size()>0){
                setupOpen(collector);
            }

            if (data.size() <= 0) {
                showEmpty(listView);
            } else {
                resetLastData();
                showContent();
                adapter.replaceAll(data);
            }
        }
        refreshTag();
        updateReleaseBtnState();
    }

    /**
     * Walks the tree depth-first. Each child's supEids becomes the parent's chain plus the parent's
     * eid, so a node three levels down carries all three ancestors. The list is rebuilt each time,
     * so repeated calls on the same cached tree do not repeat ancestor eids.
     */
    private void setupSelectedEids(CourseTypeCollector collector) {

        // The node passed in is checked as well as its children, so a preselected root is marked
        // too; names are added once, even when several nodes share a name.
        if(selectedEids.contains(collector.getEid())){
            collector.setSelected(true);
            selectedSupEids.addAll(collector.getSupEids());
            if(!selectedNames.contains(collector.getName())){
                selectedNames.add(collector.getName());
            }
        }

        for(int i=0;i<collector.getChildren().size();i++){
            CourseTypeCollector child = collector.getChildren().get(i);
            if(child!=null){
                List<String> supEids = new ArrayList<>(collector.getSupEids());
                supEids.add(collector.getEid());
                child.setSupEids(supEids);

                if(selectedEids.contains(child.getEid())){
                    child.setSelected(true);
                    selectedSupEids.addAll(child.getSupEids());
                    if(!selectedNames.contains(child.getName())){
                        selectedNames.add(child.getName());
                    }
                }

                if(child.getChildren().size()>0){
                    setupSelectedEids(child);
                }

            }
        }

    }

    /**
     * Expands a node only if it is an ancestor of some selected node. Its children are inserted at
     * its current index in data, then each child is checked the same way; indexOf finds each child
     * because it was just inserted. Example: a selected C with supEids [R, A] opens R and inserts
     * its children, then opens A, so C is shown. If the root is not an ancestor, nothing below it
     * is checked.
     */
    private void setupOpen(CourseTypeCollector collector) {
        if(collector == null){
            return;
        }
        if(selectedSupEids.contains(collector.getEid())){
            collector.setOpen(true);
            //设置展开
            rowCount = data.indexOf(collector);
            if(collector.getChildren().size()>0){
                insertData(collector.getChildren());
                for(CourseTypeCollector child:collector.getChildren()){
                    if(child!=null){
                        setupOpen(child);
                    }

                }
            }

        }
    }

    /**
     * Clears the selected and open flags depth first across the whole tree, so a cached tree
     * starts collapsed and unselected before the preselected eids are applied.
     */
    private void resetLocalData(CourseTypeCollector collector) {
        if(collector == null){
            return;
        }
        collector.setSelected(false);
        collector.setOpen(false);
        for(int i=0;i<collector.getChildren().size();i++){
            CourseTypeCollector child = collector.getChildren().get(i);
            if(child!=null){

                child.setSelected(false);
                child.setOpen(false);
                if(child.getChildren().size()>0){
                    resetLocalData(child);
                }

            }
        }

    }

    /**
     * Shared by both requests. A successful non-null tree is cached only for the course-center
     * request and is shown with its flags as received. A success with a null object only closes
     * the dialog; a failure shows a network-error toast.
     */
    IFeedBack feedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {
            dismissProgressDialog();
            if (result.isSuccess()) {
                CourseTypeCollector collector = (CourseTypeCollector) result.getObject();
                if (collector != null) {
                    if(!isDept){
                        CourseSingleton.getInstance().centerCollector = collector;
                    }

                    dealData(collector, false);
                }
            } else {
                ToastUtil.showShortToast(R.string.net_error);
            }
        }
    };

    /**
     * Called by the adapter when a row's selection flips. Eid and name are added or removed
     * together, guarded by the eid, so no eid appears twice. The tag is toggled by whether it is
     * already shown, matched ignoring case, and is then submitted before the save button is
     * updated.
     */
    @Override
    public void onChange(CourseTypeCollector collector) {

        if (collector.isSelected()) {
            if (!selectedEids.contains(collector.getEid())) {
                selectedNames.add(collector.getName());
                selectedEids.add(collector.getEid());
            }

        } else {
            if (selectedEids.contains(collector.getEid())) {
                selectedNames.remove(collector.getName());
                selectedEids.remove(collector.getEid());
            }
        }
        if (!containTag(collector.getName())) {
            addTag(collector.getName());
        } else {
            removeTag(collector.getName());
        }
        approveReleaseDetailTaggroup.submitTag();
        updateReleaseBtnState();
    }


    /**
     * Replaces every tag with selectedNames; after a department change this list is empty, so all
     * tags go.
     */
    private void refreshTag() {
        if (selectedNames != null) {
            approveReleaseDetailTaggroup.setTags(selectedNames);
            approveReleaseDetailTaggroup.submitTag();
        }
    }

    /**
     * Case-insensitive match against the TagGroup's current tags.
     */
    private boolean containTag(String tag) {
        String[] arr = approveReleaseDetailTaggroup.getTags();
        for (String s : arr) {
            if (s.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the current tags, appends the new one and sets them back, or does nothing if a
     * case-insensitive match already exists; onChange calls submitTag afterwards.
     */
    private void addTag(String tag) {

        if (containTag(tag)) {
            return;
        }

        List<String> mTags = new ArrayList<>();
        String[] arr = approveReleaseDetailTaggroup.getTags();
        for (String s : arr) {
            mTags.add(s);
        }
        mTags.add(tag);
        approveReleaseDetailTaggroup.setTags(mTags);
    }

    /**
     * Rebuilds the tag list without any tag that matches ignoring case.
     */
    private void removeTag(String tag) {

        if (!containTag(tag)) {
            return;
        }

        List<String> mTags = new ArrayList<>();
        String[] arr = approveReleaseDetailTaggroup.getTags();
        for (String s : arr) {
            if (!s.equalsIgnoreCase(tag)) {
                mTags.add(s);
            }
        }
        approveReleaseDetailTaggroup.setTags(mTags);
    }

    /**
     * ButtonUtil receives true only when at least one name is selected.
     */
    private void updateReleaseBtnState() {
        ButtonUtil.setInputButtonState(bottomTextView, selectedNames != null && selectedNames.size() > 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.approve_release_course_layout;
    }
}
