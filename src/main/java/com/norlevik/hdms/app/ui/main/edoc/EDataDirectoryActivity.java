/*
 * Lets the user pick one document directory from a tree, either for the company or for a
 * department, and returns that choice to the caller. The tree comes from ApiManager into the
 * shared feedBack callback, or from the company tree cached in EDataSingleton. dealData then
 * flattens it into data, the list behind the adapter. It opens the branches that lead to an
 * already selected eid. Row clicks expand or collapse nodes by splicing children into or out of
 * data. Adapter selection changes arrive through onChange, department changes arrive through
 * onMessageEvent, and save puts the single selection into the activity result.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.app.Activity;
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
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDataTypeAdapter;
import com.norlevik.hdms.app.ui.main.edoc.event.EDataSelectedDeptChangeEvent;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataDeptDirectory;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataSingleton;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataTypeCollector;
import com.norlevik.hdms.app.ui.widget.CustomItemLayout;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EDataDirectoryActivity extends BaseActivity implements EDataTypeAdapter.OnSelectedEidChange {

    private ImageView arrow;
    private CustomItemLayout selectLayout;
    private CustomItemLayout tagLayout;
    private TagGroup approveReleaseDetailTaggroup;
    private ListView listView;
    private RelativeLayout tagGroupLayout;
    private TextView bottomTextView;
    private RelativeLayout chooseDeptLayout;
    private TextView deptTextView;
    private EDataTypeAdapter adapter;

    /**
     * Flattened visible rows, in display order; index 0 is always the tree root once dealData has
     * run.
     */
    private List<EDataTypeCollector> data = new ArrayList<>();
    /**
     * Kept at zero or one entry by onChange; save and the button state only look at its size and
     * first item.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Eids of every ancestor of the selected nodes, gathered by setupSelectedEids and read by
     * setupOpen to decide which branches to expand.
     */
    private ArrayList<String> selectedSupEids = new ArrayList<>();//父id
    private String partyEid;
    private String partyName;
    private boolean isDept = false;
    /**
     * Shared insertion cursor for insertData: it must hold the index of the parent row before the
     * call, and each inserted child moves it one row further.
     */
    private int rowCount;
    private boolean refused = false;
    private ArrayList<String> selectedEids = new ArrayList<>();
    public static final String Intent_EDataDirectoryActivity_SelectedEid = "Intent_EDataDirectoryActivity_SelectedEid";
    public static final String Intent_EDataDirectoryActivity_PartyEid = "Intent_EDataDirectoryActivity_PartyEid";
    public static final String Intent_EDataDirectoryActivity_IsDept = "Intent_EDataDirectoryActivity_IsDept";
    public static final String Intent_EDataDirectoryActivity_SelectedName = "Intent_EDataDirectoryActivity_SelectedName";
    /**
     * True only for an admin whose group is a cost center, read from ThemeConfigs in initView; it
     * allows changing the department and changes how loadData treats an empty partyEid.
     */
    private boolean flag;
    public static final String Intent_EDataDirectoryActivity_Refused = "Intent_EDataDirectoryActivity_Refused";
    public static final String Intent_EDataDirectoryActivity_PartyName = "Intent_EDataDirectoryActivity_PartyName";

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_directory_layout;
    }

    /**
     * Returns only the first selected name and eid; when nothing is selected those extras are
     * simply absent, while isDept and partyEid are always put.
     */
    private void save() {
        Intent intent = new Intent();
        if (selectedNames.size() > 0) {
            intent.putExtra(Intent_EDataDirectoryActivity_SelectedName, selectedNames.get(0));
        }
        if (selectedEids.size() > 0) {
            intent.putExtra(Intent_EDataDirectoryActivity_SelectedEid, selectedEids.get(0));
        }
        intent.putExtra(Intent_EDataDirectoryActivity_IsDept,isDept);
        intent.putExtra(Intent_EDataDirectoryActivity_PartyEid,partyEid);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the department picker with plain startActivity, so no result comes back here; a new
     * department is applied only through onMessageEvent.
     */
    private void chooseDept() {
        Intent intent = new Intent(EDataDirectoryActivity.this, EDataDeptRootActivity.class);
        intent.putExtra("Intent_EDataDeptRootActivity_PartyEid", partyEid);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView so a department event can be received for the whole life of
        // the screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void initView() {
        arrow = (ImageView) findViewById(R.id.edata_directory_course_icon);
        selectLayout = (CustomItemLayout) findViewById(R.id.edata_directory_select_textview);
        tagLayout = (CustomItemLayout) findViewById(R.id.edata_directory_tag_textview);
        approveReleaseDetailTaggroup = (TagGroup) findViewById(R.id.edata_directory_taggroup);
        tagGroupLayout = (RelativeLayout) findViewById(R.id.edata_directory_taggroup_layout);
        listView = (ListView) findViewById(R.id.edata_directory_listview);
        bottomTextView = (TextView) findViewById(R.id.edata_directory_save);
        chooseDeptLayout = (RelativeLayout) findViewById(R.id.edata_directory_course_choose_dept_layout);
        deptTextView = (TextView) findViewById(R.id.edata_directory_course_dept);

        findViewById(R.id.edata_directory_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        chooseDeptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is assigned further down in initView, which runs before any click can
                // happen, so the check sees the final value.
                if (flag && !refused) {
                    chooseDept();
                }
            }
        });

        isDept = getIntent().getBooleanExtra(Intent_EDataDirectoryActivity_IsDept, false);
        refused = getIntent().getBooleanExtra(Intent_EDataDirectoryActivity_Refused, false);
        partyEid=getIntent().getStringExtra(Intent_EDataDirectoryActivity_PartyEid);
        partyName = getIntent().getStringExtra(Intent_EDataDirectoryActivity_PartyName);
        String selectedEid = getIntent().getStringExtra(Intent_EDataDirectoryActivity_SelectedEid);
        // Null extras become empty strings, so later StrUtils.isEmpty checks and the request
        // parameter never see null.
        if (partyEid == null) {
            partyEid = "";
        }
        if (partyName == null) {
            partyName = "";
        }
        if (selectedEid != null && selectedEid.length() > 0) {
            selectedEids.clear();
            selectedEids.add(selectedEid);
        }
        // selectedNames is still empty at this point, so the button starts in its empty state even
        // when a selectedEid was passed; it changes once dealData adds the matching name.
        updateReleaseBtnState();

        if (isDept) {
            setTitle("选择部门文档目录");
            bottomTextView.setText("保存");
            chooseDeptLayout.setVisibility(View.VISIBLE);
        } else {
            setTitle("选择公司文档目录");
            bottomTextView.setText("保存");
            chooseDeptLayout.setVisibility(View.GONE);
        }

        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        if (themeConfigs != null) {
            flag = themeConfigs.isAdmin() && themeConfigs.isGroupIsCostCenter();
        }

        // The right margin leaves room for the arrow: 39dp when it is shown and the department can
        // be changed, 17dp when it is hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deptTextView.getLayoutParams();
        if (flag && !refused) {
            arrow.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = Utils.dp2px(39);
            if (!StrUtils.isEmpty(partyName)) {
                deptTextView.setText(partyName);
                deptTextView.setTextColor(getResources().getColor(R.color._333333));
            } else {
                deptTextView.setText("选择");
                deptTextView.setTextColor(getResources().getColor(R.color._999999));
            }
        } else {
            arrow.setVisibility(View.GONE);
            layoutParams.rightMargin = Utils.dp2px(17);
        }
        deptTextView.setLayoutParams(layoutParams);

        CourseCenterSummaryDaoImpl.getInstance().queryForAllByDeep(1);

        adapter = new EDataTypeAdapter(this, R.layout.edata_type_item_layout, data, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EDataTypeCollector collector = data.get(position);
                // Only rows with children react; clicking a leaf does nothing here, because
                // selection is reported separately through onChange.
                if (collector.getChildren() != null && collector.getChildren().size() > 0) {
                    if (collector.isOpen()) {
                        deleteData(collector.getChildren());
                        resetLastData();
                    } else {
                        // Expanding: with data [root, A, B] and A at position 1 having children a1
                        // and a2, rowCount 1 puts a1 at 2 and a2 at 3, giving [root, A, a1, a2,
                        // B].
                        rowCount = position;//当前行数
                        insertData(collector.getChildren());
                        resetLastData();
                    }
                    // The open flag is flipped after the splice, so insertData and deleteData act
                    // on the state the row had when it was clicked.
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
     * Removes the given nodes and all their descendants from data, depth first, whether or not
     * each was visible; removing a row that is not in the list leaves data unchanged.
     */
    private void deleteData(List<EDataTypeCollector> array) {
        for (int i=0; i<array.size(); i++) {
            EDataTypeCollector temp = array.get(i);
            if (temp.getChildren() != null) {
                deleteData(temp.getChildren());
            }
            data.remove(temp);
        }
    }

    /**
     * Inserts each node right after rowCount, and for nodes already marked open inserts their
     * children in turn, so grandchildren land directly under their parent.
     */
    private void insertData(List<EDataTypeCollector> array) {
        for (int i=0; i<array.size(); i++) {
            EDataTypeCollector temp = array.get(i);
            rowCount++;
            data.add(rowCount,temp);
            if (temp.getChildren() != null && temp.isOpen()) {
                insertData(temp.getChildren());
            }
        }
    }

    /**
     * Recomputes the first and last row markers after every change in length; it needs a non-empty
     * data because of get(0), which both callers ensure.
     */
    private void resetLastData() {
        for (EDataTypeCollector item : data) {
            item.setLast(false);
            item.setFirst(false);
        }
        data.get(0).setFirst(true);
        data.get(data.size() - 1).setLast(true);
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        startProgressDialog();
        if (NetworkUtils.isNetWorkAvailable(this)) {
            // Department mode without the privilege always asks the server with partyEid, even if
            // empty. A privileged user with no department chosen gets an empty list and no
            // request.
            if (isDept) {//部门
                if (!flag) {//普通用户
                    ApiManager.getInstance().getDeptEDataTags(partyEid, feedBack);
                } else {//权限用户
                    if (!StrUtils.isEmpty(partyEid)) {
                        ApiManager.getInstance().getDeptEDataTags(partyEid, feedBack);
                    } else {
                        dismissProgressDialog();
                        data.clear();
                        adapter.replaceAll(data);
                        updateSelectLayout();
                    }
                }
            } else {//公司
                // The company tree is cached after its first download; a cached tree is reused
                // with fromLocal true so selection and open flags left from an earlier visit are
                // cleared first.
                if (EDataSingleton.getInstance().centerCollector != null) {
                    dismissProgressDialog();
                    dealData(EDataSingleton.getInstance().centerCollector, true);
                } else {
                    ApiManager.getInstance().getEDataCenter(feedBack);
                }
            }
        } else {
            dismissProgressDialog();
            ToastUtil.showNetErrorShortToast();
        }
    }

    /**
     * Rebuilds the whole list from a root: it starts with only the root row, marks the selected
     * nodes, and expands the path to them. It then refreshes the tags, the visibility of the
     * select header and the button.
     */
    private void dealData(EDataTypeCollector collector, boolean fromLocal) {
        if (collector == null) {
            showEmpty(listView);
            updateSelectLayout();
            return;
        }
        selectedSupEids.clear();
        data.clear();
        // Floor -1 marks the root row for the adapter, one level above its direct children.
        collector.setFloor(-1);
        data.add(collector);

        if (fromLocal) {
            resetLocalData(collector);
        }
        if (selectedEids.size() > 0) {
            setupSelectedEids(collector);
        }
        // Expansion needs the ancestor eids that setupSelectedEids has just collected, so the two
        // calls must keep this order.
        if (selectedSupEids.size() > 0) {
            setupOpen(collector);
        }

        if (data.size() <= 0) {
            showEmpty(listView);
        } else {
            resetLastData();
            showContent();
            adapter.replaceAll(data);
        }
        refreshTag();
        updateSelectLayout();
        updateReleaseBtnState();
    }

    /**
     * Walks the tree recursively and gives each child a supEids list made of the parent's supEids
     * plus the parent's eid. With root R, child A and grandchild g, A gets [R] and g gets [R, A].
     * It marks nodes whose eid is selected and records their ancestors and names. The root's own
     * supEids are not built here, and getChildren must be non-null for every visited node.
     */
    private void setupSelectedEids(EDataTypeCollector collector) {
        if (selectedEids.contains(collector.getEid())) {
            collector.setSelected(true);
            adapter.setSelectedCollector(collector);
            selectedSupEids.addAll(collector.getSupEids());
            if (!selectedNames.contains(collector.getName())) {
                selectedNames.add(collector.getName());
            }
        }
        for (int i=0; i<collector.getChildren().size(); i++) {
            EDataTypeCollector nestObj = collector.getChildren().get(i);
            if (nestObj != null) {
                List<String> supEids = nestObj.getSupEids();
                // Adds to the list the child already returns, so the result depends on what that
                // list held before this call.
                supEids.addAll(collector.getSupEids());
                supEids.add(collector.getEid());
                nestObj.setSupEids(supEids);
                if (selectedEids.contains(nestObj.getEid())) {
                    nestObj.setSelected(true);
                    adapter.setSelectedCollector(nestObj);
                    selectedSupEids.addAll(nestObj.getSupEids());
                    if (!selectedNames.contains(nestObj.getName())) {
                        selectedNames.add(nestObj.getName());
                    }
                }
                if (nestObj.getChildren().size() > 0) {
                    setupSelectedEids(nestObj);
                }
            }
        }
    }

    /**
     * Opens only nodes listed as ancestors of a selection, starting from the root. For R, A, g
     * with g selected, R is opened and its children are inserted after it. Then A is opened and
     * its children are inserted after A's own row.
     */
    private void setupOpen(EDataTypeCollector nestObj) {
        if (nestObj == null) {
            return;
        }
        if (selectedSupEids.contains(nestObj.getEid())) {
            nestObj.setOpen(true);
            // rowCount is reset to this node's current index, because earlier insertions have
            // moved rows and insertData places children relative to rowCount.
            rowCount = data.indexOf(nestObj);
            if (nestObj.getChildren().size() > 0) {
                insertData(nestObj.getChildren());

                for (EDataTypeCollector itemObj : nestObj.getChildren()) {
                    if (itemObj != null) {
                        setupOpen(itemObj);
                    }
                }
            }
        }
    }

    /**
     * Clears the selected and open flags on every node of the cached tree, so state from a
     * previous screen does not carry into this one.
     */
    private void resetLocalData(EDataTypeCollector collector) {
        if (collector == null) {
            return;
        }
        collector.setSelected(false);
        collector.setOpen(false);

        for (int i=0; i<collector.getChildren().size(); i++) {
            EDataTypeCollector nestObj = collector.getChildren().get(i);
            if (nestObj != null) {
                nestObj.setSelected(false);
                nestObj.setOpen(false);
                if (nestObj.getChildren().size() > 0) {
                    resetLocalData(nestObj);
                }
            }
        }
    }

    /**
     * Single selection: both lists are cleared and then hold just this item, and the tag group
     * shows only its name.
     */
    @Override
    public void onChange(EDataTypeCollector item) {
        adapter.setSelectedCollector(item);
        selectedNames.clear();
        selectedEids.clear();
        if (!selectedEids.contains(item.getEid())) {
            selectedNames.add(item.getName());
            selectedEids.add(item.getEid());
        }
        approveReleaseDetailTaggroup.setTags(item.getName());
        approveReleaseDetailTaggroup.submitTag();

        updateTagLayout();
        updateReleaseBtnState();
    }

    /**
     * Shows the names in selectedNames as tags, then hides or shows the tag area to match.
     */
    private void refreshTag() {
        if (selectedNames != null) {
            approveReleaseDetailTaggroup.setTags(selectedNames);
            approveReleaseDetailTaggroup.submitTag();
            updateTagLayout();
        }
    }

    private void updateSelectLayout() {
        if (data.size() > 0) {
            selectLayout.setVisibility(View.VISIBLE);
        } else {
            selectLayout.setVisibility(View.GONE);
        }
    }

    private void updateTagLayout() {
        if (selectedNames.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagGroupLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
            tagGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Compares ignoring case, so "Docs" and "docs" count as the same tag.
     */
    private boolean containTag(String tagString) {
        boolean find = false;
        for (String str : approveReleaseDetailTaggroup.getTags()) {
            if (str.equalsIgnoreCase(tagString)) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * Builds a new list of the current tags plus the new one, so a tag differing only by case is
     * never added twice.
     */
    private void addTag(String tagString) {
        if (containTag(tagString)) {
            return;
        }
        List<String> arrays = new ArrayList<String>();
        for (String str : approveReleaseDetailTaggroup.getTags()) {
            arrays.add(str);
        }
        arrays.add(tagString);
        approveReleaseDetailTaggroup.setTags(arrays);
    }

    /**
     * Keeps every tag that does not match ignoring case, so all case variants of the name are
     * dropped.
     */
    private void removeTag(String tagString) {
        if (!containTag(tagString)) {
            return;
        }
        List<String> arrays = new ArrayList<String>();
        for (String str : approveReleaseDetailTaggroup.getTags()) {
            if (!str.equalsIgnoreCase(tagString)) {
                arrays.add(str);
            }
        }
        approveReleaseDetailTaggroup.setTags(arrays);
    }

    /**
     * Handles both the department and the company request. Only a company tree, with isDept false,
     * is stored in the singleton cache. A success carrying no object just closes the progress
     * dialog and leaves the list unchanged.
     */
    IFeedBack feedBack = new IFeedBack() {

        @Override
        public void feedBack(NetResult result) {
            dismissProgressDialog();

            if (result.isSuccess()) {
                EDataTypeCollector collector = (EDataTypeCollector) result.getObject();
                if (collector != null) {
                    if (!isDept) {
                        EDataSingleton.getInstance().centerCollector = collector;
                    }
                    dealData(collector, false);
                }
            } else {
                ToastUtil.showShortToast(R.string.net_error);
            }
        }
    };

    private void updateReleaseBtnState() {
        // The save button's state follows whether any name is selected.
        ButtonUtil.setInputButtonState(bottomTextView, (selectedNames != null && selectedNames.size() > 0));
    }

    @Subscribe
    public void onMessageEvent(final EDataSelectedDeptChangeEvent event) {
        EDataDeptDirectory dept = event.getDept();
        if (dept != null) {
            partyName = dept.getName();
            if (partyName != null) {
                deptTextView.setText(partyName);
            }
            partyEid = dept.getEid();
            selectedNames.clear();
            refreshTag();
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
