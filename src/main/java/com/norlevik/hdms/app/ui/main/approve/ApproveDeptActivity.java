/*
 * Lets the user pick one department from a tree shown as a flat, indented list. Departments are
 * shown first from the DeptRootsSingleton cache and then loaded from ApiManager. Each result goes
 * through dealData, which sets depths, marks the department whose eid came in the intent, and
 * expands its ancestors so it is visible. The shared list data mirrors the visible rows: expanding
 * inserts a department's children right after it, and collapsing removes all of its descendants.
 * ApproveDeptAdapter reports check clicks to onChange, which keeps a single selection, and save
 * posts the choice on EventBus before closing.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.approve.event.ApproveSelectedDeptChangeEvent;
import com.norlevik.hdms.app.ui.main.approve.model.Dept;
import com.norlevik.hdms.app.ui.main.approve.singleton.DeptRootsSingleton;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApproveDeptActivity extends BaseActivity implements ApproveDeptAdapter.OnSelectedDeptChange {

    /**
     * Intent extra key for the eid of a department already chosen; it seeds selectedEids so that
     * department starts selected and revealed.
     */
    public static final String Intent_ApproveDeptActivity_PartyEid = "Intent_ApproveDeptActivity_PartyEid";

    /**
     * Visible rows in display order; the adapter is built on this same list, and insertData and
     * deleteData edit it in place.
     */
    private List<Dept> data = new ArrayList<>();
    private ApproveDeptAdapter adapter;

    /**
     * Index of the last row written by insertData; callers first set it to the parent's index so
     * the children land right after the parent.
     */
    private int rowCount;

    private Dept selectedDept;
    private ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Eids of every ancestor of a selected department, filled by setupSelectedEids and read by
     * setupOpen to decide which rows to expand.
     */
    private ArrayList<String> selectedSupEids = new ArrayList<>();
    private ArrayList<String> selectedEids = new ArrayList<>();

    private String partyEid;

    private RelativeLayout toolBar;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    @Override
    protected int getLayoutResource() {
        return R.layout.approve_dept_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolBar and refreshLayout are used right after super.onCreate, so they must already be
        // bound by then or these calls fail.
        ViewUtil.addBottomShadow(this, toolBar);
        refreshLayout.setEnableAutoLoadMore(false);
        initView();
    }

    @Override
    protected void bindView() {
        toolBar = findViewById(R.id.approve_dept_toolbar);
        refreshLayout = findViewById(R.id.approve_dept_refresh_layout);
        listView = findViewById(R.id.approve_dept_listview);

        findViewById(R.id.approve_dept_save_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.approve_dept_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        partyEid = getIntent().getStringExtra(Intent_ApproveDeptActivity_PartyEid);
        if (partyEid != null)
            selectedEids.add(partyEid);

        adapter = new ApproveDeptAdapter(this, R.layout.approve_dept_item_layout, data);
        adapter.setOnSelectedDeptChange(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Dept dept = data.get(position);
                // Only rows with children react. Opening sets rowCount to the tapped position, so
                // a tap at position 3 on a department with children A and B puts A at 4 and B at
                // 5; closing removes every descendant, opened or not.
                if (dept.getChildren() != null && dept.getChildren().size() > 0) {
                    if (dept.isOpen()) {
                        deleteData(dept.getChildren());
                    } else {
                        rowCount = position;
                        insertData(dept.getChildren());
                    }
                    dept.setOpen(!dept.isOpen());
                    adapter.replaceAll(data);
                }
            }
        });
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The dialog is dismissed at the end of dealData.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Cached roots are shown at once; the network reply below then rebuilds the list.
        if (DeptRootsSingleton.getInstance().getDepts() != null) {
            dealData(DeptRootsSingleton.getInstance().getDepts());
        }

        ApiManager.getInstance().getDeptRoots(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                RefreshUtil.finishRefresh(refreshLayout);
                if (netResult.isSuccess()) {
                    List<Dept> result = (List<Dept>) netResult.getObject();

                    if (result != null && result.size() > 0) {
                        showContent();
                        // The cache gets its own list object, but the Dept objects are shared, so
                        // the flags dealData sets on them are also present the next time the cache
                        // is read.
                        List<Dept> save = new ArrayList<>();
                        save.addAll(result);
                        DeptRootsSingleton.getInstance().setDepts(save);
                        dealData(result);
                    } else {
                        showEmpty(refreshLayout);
                    }
                } else {
                    // On failure only a toast is shown; rows already shown from the cache stay.
                    ToastUtil.showErrorShortToast(ApproveDeptActivity.this, netResult.getErrorMessage());
                }
            }
        });
    }

    private void dealData(List<Dept> result) {
        if (result == null || result.size() == 0) {
            showEmpty(listView);
            return;
        }
        // Both lists are rebuilt on each call, so a cached pass followed by a network pass does
        // not pile up rows or ancestor eids.
        selectedSupEids.clear();
        data.clear();
        data.addAll(result);
        // Roots get floor -1 + 1 = 0.
        setupFloor(result, -1);

        // Selection marking must run before setupOpen, because it fills the selectedSupEids that
        // setupOpen reads.
        if (selectedEids.size() > 0) {
            for (Dept dept : result) {
                setupSelectedEids(dept);
            }
        }
        if (selectedSupEids.size() > 0) {
            for (Dept dept : result) {
                setupOpen(dept);
            }
        }

        if (data.size() <= 0) {
            showEmpty(listView);
        } else {
            showContent();
            adapter.replaceAll(data);
        }

        dismissProgressDialog();
    }

    /**
     * Sets depth only on departments that have children: a root with children gets 0, its child
     * with children gets 1, and leaves are skipped and keep whatever floor they had. The adapter
     * indents rows by this value.
     */
    private void setupFloor(List<Dept> results, int preFloor) {
        for (Dept dept : results) {
            if (dept.getChildren() != null && dept.getChildren().size() > 0) {
                dept.setFloor(preFloor + 1);
                setupFloor(dept.getChildren(), dept.getFloor());
            }
        }
    }

    /**
     * Pushes ancestor eids down the tree. Each child's supEids becomes its parent's supEids plus the
     * parent's eid. Every selected department adds its ancestors to selectedSupEids.
     */
    private void setupSelectedEids(Dept dept) {
        if (dept == null)
            return;
        if (selectedEids.contains(dept.getEid())) {
            dept.setSelected(true);
            selectedSupEids.addAll(dept.getSupEids());
            if (!selectedNames.contains(dept.getName())) {
                selectedNames.add(dept.getName());
            }
        }

        for (int i = 0; i < dept.getChildren().size(); i++) {
            Dept dept1 = dept.getChildren().get(i);
            if (dept1 != null) {
                // The list is rebuilt from the parent each time, so running this again on the same
                // cached objects does not repeat ancestor eids.
                List<String> strings = new ArrayList<>(dept.getSupEids());
                strings.add(dept.getEid());
                dept1.setSupEids(strings);
                if (selectedEids.contains(dept1.getEid())) {
                    dept1.setSelected(true);
                    selectedSupEids.addAll(dept1.getSupEids());
                    if (!selectedNames.contains(dept1.getName())) {
                        selectedNames.add(dept1.getName());
                    }
                }
                if (dept1.getChildren().size() > 0) {
                    setupSelectedEids(dept1);
                }
            }
        }
    }

    private void setupOpen(Dept dept) {
        if (dept == null)
            return;
        // A department is opened only if it is an ancestor of a selected one. rowCount is set to
        // its row so its children go right below it, then each child is checked in turn, so the
        // whole path down to the selection is expanded.
        if (selectedSupEids.contains(dept.getEid())) {
            dept.setOpen(true);
            rowCount = data.indexOf(dept);
            if (dept.getChildren().size() > 0) {
                // Skips insertion when the first child is already listed, which happens when
                // insertData placed it while expanding an ancestor whose child was already marked
                // open.
                if (!data.contains(dept.getChildren().get(0)))
                    insertData(dept.getChildren());
                for (Dept subDept : dept.getChildren()) {
                    if (subDept != null)
                        setupOpen(subDept);
                }
            }
        }

    }

    /**
     * Removes the given departments and all their descendants from data; removing a row that is
     * not shown changes nothing.
     */
    private void deleteData(List<Dept> array) {
        for (int i = 0; i < array.size(); i++) {
            Dept dept = array.get(i);
            if (dept.getChildren() != null) {
                deleteData(dept.getChildren());
            }
            data.remove(dept);
        }
    }

    /**
     * Each department goes after rowCount and, if it is open, its children follow right after it,
     * so an open subtree keeps depth-first order. Example: parent at 2 with open child A (child
     * A1) and then B gives A at 3, A1 at 4, B at 5.
     */
    private void insertData(List<Dept> array) {
        for (int i = 0; i < array.size(); i++) {
            Dept dept = array.get(i);
            data.add(++rowCount, dept);
            if (dept.getChildren() != null && dept.isOpen()) {
                insertData(dept.getChildren());
            }
        }
    }

    /**
     * Keeps at most one department selected: only the one whose eid matches exposeEid, ignoring
     * case. The walk starts at data and also recurses into children, so hidden descendants of
     * shown rows are cleared too.
     */
    private void resetSelected(List<Dept> array, String exposeEid) {
        // A null eid is replaced so equalsIgnoreCase can be called on it.
        if (exposeEid == null) exposeEid = "";
        for (Dept dept : array) {
            boolean isSelected = exposeEid.equalsIgnoreCase(dept.getEid());
            dept.setSelected(isSelected);
            if (dept.getChildren() != null && dept.getChildren().size() > 0) {
                resetSelected(dept.getChildren(), exposeEid);
            }
        }
    }


    @Override
    public void onChange(Dept item) {
        // The adapter has already flipped item's flag; this pass sets it back to true because its
        // eid matches, so tapping a checked row leaves it checked.
        resetSelected(data, item.getEid());
        selectedDept = item;
    }

    private void save() {
        // A department passed in through the intent counts as a choice, so save goes ahead even
        // when nothing was tapped; the event then carries selectedDept as it is, which may be
        // null.
        if (selectedDept == null && partyEid == null) {
            ToastUtil.showShortToast("请选择部门！");
            return;
        }
        EventBus.getDefault().post(new ApproveSelectedDeptChangeEvent(selectedDept));
        finish();
    }

    private void back() {
        finish();
    }

}
