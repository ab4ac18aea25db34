/*
 * Lets the user pick one department from a tree shown as a flat, expandable list, then posts the
 * choice on EventBus. loadData shows any cached tree from EDataSingleton at once, then fetches the
 * root directories, caches them and hands them to dealData. dealData rebuilds the flat list from
 * the top-level directories, sets depths, marks the department passed in as partyEid as selected
 * and expands each of its ancestors. rowCount is a shared insert cursor, so it must hold the
 * parent's index in data before insertData places that parent's children after it. Tapping a row
 * expands or collapses it, and the adapter's onChange callback keeps a single selection.
 */
package com.norlevik.hdms.app.ui.main.edoc;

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
import com.norlevik.hdms.app.ui.main.approve.singleton.DeptRootsSingleton;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDataDeptRootAdapter;
import com.norlevik.hdms.app.ui.main.edoc.event.EDataSelectedDeptChangeEvent;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataDeptDirectory;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataSingleton;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EDataDeptRootActivity extends BaseActivity implements EDataDeptRootAdapter.OnSelectedDeptChange{

    public static final String Intent_EDataDeptRootActivity_PartyEid = "Intent_EDataDeptRootActivity_PartyEid";


    private RelativeLayout toolBar;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    private EDataDeptRootAdapter adapter;
    /**
     * Backs the adapter: the top-level directories plus the children of each open one, with every
     * subtree placed directly after its parent.
     */
    private List<EDataDeptDirectory> data = new ArrayList<>();
    private EDataDeptDirectory selectedDept;
    private String partyEid;
    /**
     * Names of the selected departments, each added at most once by setupSelectedEids.
     */
    private ArrayList<String>  selectedNames = new ArrayList<>();
    /**
     * Eids of all ancestors of the selected departments; setupOpen expands exactly these.
     */
    private ArrayList<String>  selectedSupEids = new ArrayList<>();
    /**
     * Eids to preselect; in this code it only ever receives the partyEid from the intent.
     */
    private ArrayList<String> selectedEids = new ArrayList<>();

    /**
     * Insert cursor: the index in data of the last inserted row, starting at the parent row's
     * index.
     */
    private int rowCount;


    @Override
    protected int getLayoutResource() {
        return R.layout.edata_dept_root_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtil.addBottomShadow(this,toolBar);
        setToolbarTop(toolBar);

        refreshLayout.setEnableAutoLoadMore(false);

        initView();
    }

    @Override
    protected void bindView() {
        toolBar = (RelativeLayout) findViewById(R.id.edata_dept_root_toolbar);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.edata_dept_root_refresh_layout);
        listView = (ListView)findViewById(R.id.edata_dept_root_listview);

        findViewById(R.id.edata_dept_root_save_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        findViewById(R.id.edata_dept_root_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        // A department passed in is preselected, and it also lets save go ahead without a new
        // choice.
        partyEid = getIntent().getStringExtra(Intent_EDataDeptRootActivity_PartyEid);
        if (partyEid!=null) {
            selectedEids.add(partyEid);
        }

        adapter = new EDataDeptRootAdapter(this,R.layout.edata_dept_root_item_layout,data);
        adapter.setOnSelectedDeptChange(this);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EDataDeptDirectory deptDirectory = data.get(position);
                // Tapping a leaf does nothing. Expanding moves the cursor to the tapped row so its
                // children go right below it. Collapsing removes every descendant but keeps their
                // open flags, so reopening restores subtrees that were open before.
                if (deptDirectory.getChildren()!=null&&deptDirectory.getChildren().size()>0) {
                    if (deptDirectory.isOpen()) {
                        deleteData(deptDirectory.getChildren());
                    } else {
                        rowCount = position;
                        insertData(deptDirectory.getChildren());
                    }
                    deptDirectory.setOpen(!deptDirectory.isOpen());
                    adapter.replaceAll(data);
                }
            }
        });

        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The dialog is dismissed on every path through dealData and on failed or empty replies.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Cached directories are shown at once, before the network reply arrives. Both the
        // condition and the list it shows come from EDataSingleton.
        List<EDataDeptDirectory> cachedDirectories = EDataSingleton.getInstance().getDeptDirectory();
        if (cachedDirectories!=null&&cachedDirectories.size()>0) {
            dealData(cachedDirectories);
        }

        ApiManager.getInstance().getDeptEDataTagsRoot(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                RefreshUtil.finishRefresh(refreshLayout);
                if (result.isSuccess()) {
                    List<EDataDeptDirectory> directories = (List<EDataDeptDirectory>)result.getObject();
                    if (directories != null && directories.size() > 0) {
                        showContent();

                        // The cache holds its own list, but the directory objects in it are the
                        // same ones dealData marks, so their selected and open flags stay in the
                        // cache.
                        List<EDataDeptDirectory> deptDirectories = new ArrayList<>();
                        deptDirectories.addAll(directories);
                        EDataSingleton.getInstance().setDeptDirectory(deptDirectories);

                        dealData(directories);
                    } else {
                        showEmpty(refreshLayout);
                        dismissProgressDialog();
                    }

                } else {
                    dismissProgressDialog();
                    ToastUtil.showErrorShortToast(EDataDeptRootActivity.this,result.getErrorMessage());
                }
            }
        });
    }

    private void dealData(List<EDataDeptDirectory> deptDirectories) {

        if (deptDirectories==null||deptDirectories.size()==0) {
            showEmpty(listView);
            dismissProgressDialog();
            return;
        }


        // Ancestor eids from the cached pass are cleared before this pass collects them again, and
        // the flat list restarts from the top-level rows only.
        selectedSupEids.clear();

        data.clear();
        data.addAll(deptDirectories);

        // The top level is floor 0, its children floor 1 and so on; only directories that have
        // children get a floor.
        setupFloor(deptDirectories, -1);

        if (selectedEids.size()>0) {
            for (EDataDeptDirectory deptDirectory : deptDirectories) {
                setupSelectedEids(deptDirectory);
            }
        }

        // Expansion depends on the ancestor eids gathered above, so it has to run after
        // setupSelectedEids.
        if (selectedSupEids.size()>0) {
            for (EDataDeptDirectory deptDirectory : deptDirectories) {
                setupOpen(deptDirectory);
            }
        }

        if (data.size()<=0) {
            showEmpty(listView);
        } else {
            showContent();
            adapter.replaceAll(data);
        }

        dismissProgressDialog();
    }

    private void setupFloor(List<EDataDeptDirectory> deptDirectories,int preFloor) {

        for (EDataDeptDirectory deptDirectory : deptDirectories) {
            if (deptDirectory.getChildren()!=null&&deptDirectory.getChildren().size()>0) {
                deptDirectory.setFloor(preFloor+1);
                setupFloor(deptDirectory.getChildren(),deptDirectory.getFloor());
            }
        }

    }

    /**
     * Walks the tree depth first and gives each child its parent's supEids plus the parent's eid,
     * so a node's list holds all its ancestors: for R > D > X with empty starting lists, D gets
     * [R] and X gets [R, D]. Each selected node adds its ancestors to selectedSupEids. A child
     * that has children is checked in its parent's loop and again at the top of its own call,
     * which is why a name is added only when it is absent.
     */
    private void setupSelectedEids(EDataDeptDirectory directory) {

        if (directory == null) {
            return;
        }

        if (selectedEids.contains(directory.getEid())) {
            directory.setSelected(true);

            selectedSupEids.addAll(directory.getSupEids());

            if (!selectedNames.contains(directory.getName())) {
                selectedNames.add(directory.getName());
            }
        }

        for (int i = 0; i < directory.getChildren().size(); ++i) {
            EDataDeptDirectory deptDirectory = directory.getChildren().get(i);
            if (deptDirectory != null) {
                List<String> supEids = deptDirectory.getSupEids();
                supEids.addAll(directory.getSupEids());
                supEids.add(directory.getEid());
                deptDirectory.setSupEids(supEids);

                if (selectedEids.contains(deptDirectory.getEid())) {
                    deptDirectory.setSelected(true);

                    selectedSupEids.addAll(deptDirectory.getSupEids());

                    if (!selectedNames.contains(deptDirectory.getName())) {
                        selectedNames.add(deptDirectory.getName());
                    }
                }

                if (deptDirectory.getChildren().size()>0) {
                    setupSelectedEids(deptDirectory);
                }
            }
        }

    }

    /**
     * Opens each node whose eid is an ancestor of a selection and inserts its children right after
     * it. The children are closed first so insertData adds only them, and then each is visited so
     * deeper ancestors open in turn. For R > D > X with X selected, R at index 0 opens, D goes to
     * 1, then D opens and X goes to 2.
     */
    private void setupOpen(EDataDeptDirectory directory) {

        if (directory == null) {
            return;
        }

        if (selectedSupEids.contains(directory.getEid())) {

            directory.setOpen(true);

            rowCount = data.indexOf(directory);
            if (directory.getChildren().size()>0) {
                for (EDataDeptDirectory child : directory.getChildren()) {
                    if (child != null) {
                        child.setOpen(false);
                    }
                }
                insertData(directory.getChildren());
                for (EDataDeptDirectory deptDirectory : directory.getChildren()) {
                    if (deptDirectory != null) {
                       setupOpen(deptDirectory);
                    }
                }
            }
        }
    }

    /**
     * Removes all descendants of the given rows, deepest first, whether they are shown or not;
     * List.remove just returns false for rows that are not in data.
     */
    private void deleteData(List<EDataDeptDirectory> array) {

        for (int i = 0; i < array.size(); ++i) {
            EDataDeptDirectory deptDirectory = array.get(i);

            if (deptDirectory.getChildren()!=null) {
                deleteData(deptDirectory.getChildren());
            }

            data.remove(deptDirectory);
        }
    }

    /**
     * Puts each row after the cursor and then the subtree of any open row, so descendants stay
     * together under their parent. With A at index 0 and the cursor at 0, its children a1 and a2
     * go to 1 and 2, and the next top-level row moves to 3.
     */
    private void insertData(List<EDataDeptDirectory> array) {
        for (int i = 0; i < array.size(); ++i) {
            EDataDeptDirectory deptDirectory = array.get(i);
            data.add(++rowCount, deptDirectory);

            if (deptDirectory.getChildren()!=null&&deptDirectory.isOpen()) {
                insertData(deptDirectory.getChildren());
            }
        }
    }


    /**
     * Selects only the directory whose eid matches, ignoring case, and reaches the whole tree by
     * recursing into children from each row of the flat list.
     */
    private void resetSelected(List<EDataDeptDirectory> deptDirectories,String eid) {

        // A null eid is replaced so that equalsIgnoreCase can be called on it.
        if (eid == null) {
            eid = "";
        }

        for (EDataDeptDirectory deptDirectory : deptDirectories) {
            deptDirectory.setSelected(eid.equalsIgnoreCase(deptDirectory.getEid()));

            if (deptDirectory.getChildren() != null&&deptDirectory.getChildren().size()>0) {
                 resetSelected(deptDirectory.getChildren(),eid);
            }
        }

    }

    @Override
    public void onChange(EDataDeptDirectory deptDirectory) {
        resetSelected(data,deptDirectory.getEid());
        selectedDept = deptDirectory;
    }

    private void save() {
        // If only the passed-in department exists and nothing was tapped, the event is posted with
        // a null department.
        if (selectedDept == null && partyEid == null) {
            ToastUtil.showShortToast("请选择部门！");
            return;
        } else {
            EventBus.getDefault().post(new EDataSelectedDeptChangeEvent(selectedDept));
            finish();
        }
    }

    private void back() {
        // Closes without posting any event.
        finish();
    }
}
