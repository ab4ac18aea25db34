/*
 * Lets the user pick entries from a category tree (department tags when the course type is 1,
 * centers when it is 2) and either returns the picks to the caller or submits them as an approval
 * request. The tree comes from a cache in CourseSingleton or from ApiManager and is flattened into
 * the `data` list that backs the ListView. Tapping a row with children splices its descendants
 * into or out of that list. The adapter reports checkbox changes through onChange, which keeps
 * selectedEids and selectedNames current. save() then either sets the activity result or goes
 * through the rule lookup in ruleRequest and then applyRequest.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Rule;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseTypeAdapter;
import com.norlevik.hdms.app.ui.main.course.event.CoursePPTUploadSuccessEvent;
import com.norlevik.hdms.app.ui.main.course.model.CourseSingleton;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRule;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRules;
import com.norlevik.hdms.app.ui.widget.ApplyRuleChooseDialog.TTApplyRuleChooseDialog;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseTypeActivity extends BaseActivity implements CourseTypeAdapter.OnSelectedEidChange {

    /**
     * Intent extra keys shared by callers and this screen: the pre-selected ids and names come in,
     * and the same keys carry the final selection back in the result intent.
     */
    public static final String Intent_CourseTypeActivity_SelectedEids = "Intent_CourseTypeActivity_SelectedEids";
    public static final String Intent_CourseTypeActivity_SelectedNames = "Intent_CourseTypeActivity_SelectedNames";
    public static final String Intent_CourseTypeActivity_CourseType = "Intent_CourseTypeActivity_CourseType";
    public static final String Intent_CourseTypeActivity_Title = "Intent_CourseTypeActivity_Title";
    public static final String Intent_CourseTypeActivity_Apply = "Intent_CourseTypeActivity_Apply";
    public static final String Intent_CourseTypeActivity_CourseEid = "Intent_CourseTypeActivity_CourseEid";

    /**
     * Optional rule id; when present and non-empty, ruleRequest skips fetching and choosing a
     * rule.
     */
    public static final String Intent_CourseTypeActivity_Rarule_id = "Intent_CourseTypeActivity_Rarule_id";


    /**
     * Public request codes named for department and center selection, for use by callers that
     * start this screen for a result.
     */
    public static final int RequestCode_CourseTypeActivity_Dept_SelectedEids = 300;

    public static final int RequestCode_CourseTypeActivity_Center_SelectedEids = 301;

    private ListView listView;

    private CourseTypeAdapter adapter;

    /**
     * Its label reads "提交申请" in apply mode and "保存" otherwise; tapping it runs save().
     */
    private TextView saveTextView;

    /**
     * Flattened visible rows: the root is always at index 0, followed by the descendants of every
     * expanded node in depth-first order.
     */
    private List<CourseTypeCollector> data = new ArrayList<>();
    /**
     * Kept beside selectedEids by onChange, so the result carries both ids and display names.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();
    private ArrayList<String> selectedEids = new ArrayList<>();
    /**
     * Eids of every ancestor of a selected node, filled by setupSelectedEids and read by setupOpen
     * to auto-expand the path to each selection.
     */
    private ArrayList<String> selectedSupEids = new ArrayList<>();
    /**
     * 1 selects the department tree and sends ids as deptIds; 2 selects the center tree and sends
     * them as centerIds.
     */
    private int courseType;
    /**
     * When true, save submits an application instead of returning a result.
     */
    private boolean apply;

    private String courseEid;

    private String rarule_id;

    /**
     * Insertion cursor for insertData: it holds the index after which the next row goes and is
     * advanced for each row inserted.
     */
    protected int rowCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView(){
        listView = (ListView) findViewById(R.id.course_type_listview);
        saveTextView = (TextView) findViewById(R.id.course_tyoe_save_textview);
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    protected void initView() {

        // All extras are read before the adapter is built, so any pre-selected eids are ready when
        // dealData later marks nodes.
        courseType = getIntent().getIntExtra(Intent_CourseTypeActivity_CourseType, 0);
        apply = getIntent().getBooleanExtra(Intent_CourseTypeActivity_Apply, false);
        courseEid = getIntent().getStringExtra(Intent_CourseTypeActivity_CourseEid);
        rarule_id = getIntent().getStringExtra(Intent_CourseTypeActivity_Rarule_id);
        String title = getIntent().getStringExtra(Intent_CourseTypeActivity_Title);
        List<String> eids = getIntent().getStringArrayListExtra(Intent_CourseTypeActivity_SelectedEids);
        // An empty or missing list leaves the selection empty rather than clearing it to null.
        if(eids != null && eids.size() > 0){
            selectedEids.clear();
            selectedEids.addAll(eids);
        }
        List<String> names = getIntent().getStringArrayListExtra(Intent_CourseTypeActivity_SelectedNames);
        if(names != null && names.size() > 0){
            selectedNames.clear();
            selectedNames.addAll(names);
        }
        if(title == null){
            title = "";
        }
        setTitle(title);
        ViewUtil.setInputButtonState(saveTextView, true);
        if(apply){
            saveTextView.setText("提交申请");
        }else {
            saveTextView.setText("保存");
        }

        adapter = new CourseTypeAdapter(this, R.layout.course_type_item_layout, data, this);
        listView.setAdapter(adapter);

        // Only rows with children react to taps. Collapsing removes all of the row's descendants,
        // while expanding re-inserts the children starting right after row i. The open flag is
        // flipped only after the list change, because insertData looks at the open flags of nested
        // nodes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CourseTypeCollector collector = data.get(i);
                if(collector.getChildren() != null && collector.getChildren().size() > 0){
                     if(collector.isOpen()){
                         deleteData(collector.getChildren());
                         resetLastData();
                     }else{
                         rowCount = i;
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

    /**
     * Removes each node and, recursively, its children from the visible list, whatever their open
     * state. Nodes that are not currently shown are simply not found by remove, so nothing happens
     * for them. Nested open flags are left as they are, so expanding the row again restores the
     * sub-branches that were open.
     */
    private void deleteData(List<CourseTypeCollector> datas){
        for (int i = 0; i < datas.size(); i ++){
            CourseTypeCollector c = datas.get(i);
            if(c.getChildren() != null){
                deleteData(c.getChildren());
            }
            data.remove(c);
        }
    }

    /**
     * Pre-increments rowCount before each add. Example: tapping row 3 whose children are A (open,
     * with child A1) and B gives A at 4, A1 at 5 and B at 6, leaving rowCount at 6.
     */
    private void insertData(List<CourseTypeCollector> datas){
        for(int i = 0; i < datas.size(); i ++){
            CourseTypeCollector c = datas.get(i);
            data.add(++rowCount, c);
            if(c.getChildren() != null && c.isOpen()){
               insertData(c.getChildren());
            }
        }
    }

    /**
     * Clears the first and last flags on every row, then sets them on the two ends. This needs at
     * least one row, which holds after dealData adds the root and whenever a row has been tapped.
     */
    private void resetLastData(){
        for (CourseTypeCollector c : data){
            c.setLast(false);
            c.setFirst(false);
        }
        data.get(0).setFirst(true);
        data.get(data.size() - 1).setLast(true);

    }

    @Override
    protected void firstLoadData(){
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog();
        if(NetworkUtils.isNetWorkAvailable(this)){
            // The center tree is taken from the cache whenever it exists. The department tree is
            // reused only if it has children; otherwise it is fetched again. Cached trees are
            // passed with fromLocal=true so that flags left from an earlier visit are cleared.
            if(this.courseType == 2){
                if(CourseSingleton.getInstance().centerCollector != null){
                    dismissProgressDialog();
                    dealData(CourseSingleton.getInstance().centerCollector, true);
                }else {
                    ApiManager.getInstance().getCoursesCenter(feedBack, false);
                }
            }else if(this.courseType == 1){
                if(CourseSingleton.getInstance().deptCollector != null && CourseSingleton.getInstance().deptCollector.getChildren().size() > 0){
                    dismissProgressDialog();
                    dealData(CourseSingleton.getInstance().deptCollector, true);
                }else{
                    ApiManager.getInstance().getDeptTags(feedBack);
                }
            }
        }else{
            dismissProgressDialog();
            ToastUtil.showNetErrorShortToast();
        }
    }

    /**
     * Shared callback for both tree requests. It caches the returned root under the current
     * courseType before displaying it. A null root on success leaves the list unchanged, and a
     * failure only shows a toast.
     */
    IFeedBack feedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult netResult) {
            dismissProgressDialog();
            if(netResult.isSuccess()){
                CourseTypeCollector collector = (CourseTypeCollector) netResult.getObject();
                if(collector != null ){
                    if(courseType == 2){
                        CourseSingleton.getInstance().centerCollector = collector;
                    }else if(courseType == 1){
                        CourseSingleton.getInstance().deptCollector = collector;
                    }
                    dealData(collector, false);
                }
            }else {
                ToastUtil.showShortToast(R.string.net_error);
            }
        }
    };

    /**
     * Rebuilds the visible list from the root. The steps run in a fixed order: reset cached flags,
     * mark the selections while collecting their ancestors, then expand those ancestors. setupOpen
     * depends on selectedSupEids, which only setupSelectedEids fills.
     */
    private void dealData(CourseTypeCollector collector, boolean fromLocal){
        if(collector == null){
            showEmpty(listView);
            return;
        }
        selectedSupEids.clear();
        data.clear();
        // The root is given floor -1 and is the only row added directly; all other rows come from
        // expansion.
        collector.setFloor(-1);
        data.add(collector);
        
        if(fromLocal){
            resetLocalData(collector);
        }
        if(selectedEids.size() > 0){
            setupSelectedEids(collector);
        }
        if(selectedSupEids.size() > 0){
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

    /**
     * Walks the tree top-down. Each child's supEids list gets its parent's supEids plus the
     * parent's eid. Example: for root R, child D and grandchild G, D gets [R] and G gets [R, D],
     * so selecting G puts R and D into selectedSupEids. The walk expects each node's children list
     * to be non-null.
     */
    private void setupSelectedEids(CourseTypeCollector collector){
        String eid = collector.getEid();
        if(selectedEids.contains(eid)){
           collector.setSelected(true);
           selectedSupEids.addAll(collector.getSupEids());
        }
        for (int i = 0; i < collector.getChildren().size(); i ++){
            CourseTypeCollector c = collector.getChildren().get(i);
            if(c != null){
                List<String> ids = c.getSupEids();
                ids.addAll(collector.getSupEids());
                ids.add(collector.getEid());
                c.setSupEids(ids);

                if(selectedEids.contains(c.getEid())){
                    c.setSelected(true);
                    selectedSupEids.addAll(c.getSupEids());
                }

                if(c.getChildren().size() > 0){
                    setupSelectedEids(c);
                }
            }
        }
    }

    /**
     * Expands a node only if it is an ancestor of some selection. Its children are inserted right
     * after its current index before the walk recurses into them, so indexOf can find each child.
     * Example: [R] becomes [R, D, E], and opening D then gives [R, D, G, E].
     */
    private void setupOpen(CourseTypeCollector collector){
        if(collector == null){
            return;
        }
        if(selectedSupEids.contains(collector.getEid())){
           collector.setOpen(true);
           rowCount = data.indexOf(collector);
            if(collector.getChildren().size() > 0){
                insertData(collector.getChildren());
            }
           for (CourseTypeCollector c : collector.getChildren()){
               if(c != null){
                   setupOpen(c);
               }
           }
        }
    }


    /**
     * Clears the selected and open flags throughout a cached tree so that only the current
     * selectedEids decide what is checked and expanded.
     */
    private void resetLocalData(CourseTypeCollector collector){
        if(collector == null){
            return;
        }
        collector.setSelected(false);
        collector.setOpen(false);
        for (int i = 0; i < collector.getChildren().size(); i ++){
            CourseTypeCollector c = collector.getChildren().get(i);
            if(c != null){
                c.setSelected(false);
                c.setOpen(false);
                if(c.getChildren().size() > 0){
                    resetLocalData(c);
                }
            }
        }
    }

    /**
     * In apply mode the submission follows a confirmation dialog. For the department tree it is
     * sent with an empty rule id; for any other type the rule is resolved first in ruleRequest.
     */
    private void save(){
        if(apply){
            if(courseType == 1){
                showAlert(this, "提交申请后不能修改，不能取消，是否要提交？", "提交", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        applyRequest("");
                    }
                });
            }else{
                showAlert(this, "提交申请后不能修改，不能取消，是否要提交？", "提交", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ruleRequest();
                    }
                });
            }
        }else {
            // Outside apply mode the current selection and courseType go back to the caller as
            // RESULT_OK, and the screen closes.
            Intent intent = new Intent();
            intent.putStringArrayListExtra(Intent_CourseTypeActivity_SelectedEids, selectedEids);
            intent.putStringArrayListExtra(Intent_CourseTypeActivity_SelectedNames, selectedNames);
            intent.putExtra(Intent_CourseTypeActivity_CourseType, courseType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void ruleRequest(){//获取申请类别
        // Chooses the rule id to submit with: a preset one from the intent; a choice from a dialog
        // when the server returns more than one rule; the only rule when there is exactly one; an
        // empty string when there are none or the result is null. If checkNetWork fails, nothing
        // is submitted.
        if(rarule_id != null &&  rarule_id.length() > 0){
            applyRequest(rarule_id);
        }else{
            startProgressDialog();
            ApiManager.getInstance().getEasyCourseRules(new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if(checkNetWork(netResult)){
                        EasyCourseRules rules = (EasyCourseRules) netResult.getObject();
                        if(rules != null){
                            int count = rules.getRules().size();
                            if(count > 1){
                                ArrayList<Rule> list = new ArrayList<>();
                                for (EasyCourseRule easyCourseRule : rules.getRules()){
                                    Rule r = new Rule();
                                    r.setEid(easyCourseRule.getEid());
                                    r.setName(easyCourseRule.getName());
                                    list.add(r);
                                }
                                new TTApplyRuleChooseDialog(CourseTypeActivity.this)
                                        .builder()
                                        .setRules(list)
                                        .setMessage("发布微课程，需要经过公司内部的内推审核，审核完成之后就可以发布到公司课程选课中心了。\n\n请选择正确的申请类别，使用对应的审批流程来处理您的申请。")
                                        .setOkListener(new TTApplyRuleChooseDialog.OnOkListener() {
                                            @Override
                                            public void onOk(Dialog dialog, Rule rule) {
                                                // The dialog stays open until a rule is chosen.
                                                if(rule ==  null){
                                                    ToastUtil.showShortToast("未选择申请方式");
                                                }else {
                                                    dialog.dismiss();
                                                    applyRequest(rule.getEid());
                                                }
                                            }
                                        }).show();
                            }else if(count == 1){
                                EasyCourseRule rule = rules.getRules().get(0);
                                applyRequest(rule.getEid());
                            }else {
                                applyRequest("");
                            }
                        }else {
                            applyRequest("");
                        }
                    }
                }
            });
        }
    }

    private void applyRequest(String eid){
        startProgressDialog();
        // Joins the selected eids with ";". For example, ["a","b","c"] gives "a;b;c", and an empty
        // selection gives "".
        int index = 0;
        String ids = "";
        for (String id : selectedEids){
            if(index == 0){
                ids = id;
            }else {
                ids += ";" + id;
            }
            index++;
        }
        String centerIds = "", deptIds = "";
        // Only the list for the current tree type is filled. For any other type, both deptIds and
        // centerIds are sent empty.
        if(courseType == 1){
           deptIds = ids;
        }else if(courseType == 2){
             centerIds = ids;
        }
        ApiManager.getInstance().submitApplyInfo(courseEid, eid, centerIds,
                deptIds, null, null, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // After the user acknowledges success, the upload-success event is posted and the
                // screen closes.
                if(checkNetWorkAlert(CourseTypeActivity.this, netResult)){
                    showAlert2(CourseTypeActivity.this, "已提交审核申请，课程将在通过审核后发布！", "好的", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            EventBus.getDefault().post(new CoursePPTUploadSuccessEvent());
                            finish();}
                    });
                }
            }
        });
    }

    @Override
    public void onChange(CourseTypeCollector item) {
        if(item.isSelected()){
            if(!selectedEids.contains(item.getEid())){
                selectedEids.add(item.getEid());
                selectedNames.add(item.getName());
            }
        }else {
            if(selectedEids.contains(item.getEid())){
                selectedEids.remove(item.getEid());
                if(selectedNames.contains(item.getName())){
                    selectedNames.remove(item.getName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_type_layout;
    }
}
