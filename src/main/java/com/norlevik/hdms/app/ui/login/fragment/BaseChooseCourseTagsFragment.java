/*
 * Shows a course-type tag tree as a flat ListView. Opening a node inserts its descendants right
 * after it, and closing the node removes them. loadData fetches the profile first and keeps the
 * user's tags that match isStore (non-local ones in store mode, local ones otherwise). It reports
 * these to the listener and then fetches the store or course-center tree into feedBack. dealData
 * rebuilds data from that tree: it marks chosen nodes, collects their ancestors in selectedSupEids
 * and opens those ancestors, so every chosen tag is visible. rowCount is the shared insert cursor
 * used by insertData.
 */
package com.norlevik.hdms.app.ui.login.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Profile2;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.login.model.UserTag;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseTypeAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseChooseCourseTagsFragment extends BaseFragment implements CourseTypeAdapter.OnSelectedEidChange {

    /**
     * Decides which profile tags count as chosen and which tree is fetched, and is passed to the
     * listener with every report.
     */
    protected boolean isStore;
    /**
     * listView and refreshLayout are not assigned in this class, so they must be set before
     * initView uses them.
     */
    protected ListView listView;
    protected CourseTypeAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Flattened tree in display order; after dealData, index 0 holds the root.
     */
    protected List<CourseTypeCollector> data = new ArrayList<>();
    /**
     * Index after which insertData places the next row. Each insert pre-increments it, so it ends
     * on the last inserted row.
     */
    private int rowCount;
    private List<String>selectedEids=new ArrayList<>();
    private List<String>selectedNames =new ArrayList<>();
    /**
     * Eids of every ancestor of a chosen node. setupSelectedEids fills it and setupOpen reads it.
     */
    private ArrayList<String> selectedSupEids=new ArrayList<>();
    private OnSelectedTagsLinstener onSelectedTagsLinstener;

    @Override
    protected void initView() {
        addRefreshHeader(refreshLayout);

        adapter = new CourseTypeAdapter(getContext(), R.layout.course_type_item_layout, data,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CourseTypeCollector collector = data.get(position);
                // Rows without children do nothing on click.
                if (collector.getChildren() != null && collector.getChildren().size() > 0) {
                    if (collector.isOpen()) {
                        deleteData(collector.getChildren());
                        resetLastData();
                    } else {
                        // Example: data is [R, A, B], and A at position 1 holds A1 and A2.
                        // rowCount becomes 1 and insertData yields [R, A, A1, A2, B].
                        rowCount = position;
                        insertData(collector.getChildren());
                        resetLastData();
                    }
                    collector.setOpen(!collector.isOpen());
                    adapter.replaceAll(data);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but firstLoadData loads only while data is empty, so a loaded tree
        // is kept.
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        if (data.size() <= 0) {
            startProgressDialog();
            super.firstLoadData();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().getProfileInfoContainTags(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                Profile2 profile2= (Profile2) netResult.getObject();
                if (profile2!=null){
                    // Cleared first so that a reload replaces the chosen tags instead of appending
                    // to them.
                    selectedEids.clear();
                    selectedNames.clear();
                    for (UserTag tag : profile2.getMytags()) {
                        if (isStore){
                            if (!tag.isLocal()) {
                                selectedEids.add(tag.getEid());
                                selectedNames.add(tag.getName());
                            }
                        }else {
                            if (tag.isLocal()) {
                                selectedEids.add(tag.getEid());
                                selectedNames.add(tag.getName());
                            }
                        }

                    }
                    if (onSelectedTagsLinstener!=null){
                        // The listener receives these list objects themselves, which onChange
                        // later edits in place.
                        onSelectedTagsLinstener.onSelectedTagsChanged(selectedEids,selectedNames,isStore);
                    }
                    if (isStore){
                        // The tree is requested only after the chosen eids are known, because
                        // dealData marks and opens nodes from them.
                        ApiManager.getInstance().getStoreCourse(feedBack,false);
                    }else {
                        ApiManager.getInstance().getCoursesCenter(feedBack,false);
                    }
                }else {
                    ToastUtil.showShortToast(R.string.net_error);
                    // Without a profile the tree is never requested, and the retry view replaces
                    // the list.
                    showRetryView(listView);
                }
            }
        });

    }

    private IFeedBack feedBack=new IFeedBack() {
        @Override
        public void feedBack(NetResult netResult) {
            dismissProgressDialog();
            if (netResult.isSuccess()){
                /**
                 * 处理服务器的数据
                 */
                CourseTypeCollector collector= (CourseTypeCollector) netResult.getObject();
                if (collector!=null){
                    // Server data goes in with fromLocal false, so flags already on the nodes are
                    // not reset first.
                    dealData(collector,false);
                }
            }else {
                ToastUtil.showShortToast(R.string.net_error);
            }
        }
    };


    /**
     * Rebuilds data with only the root, at floor -1. Because the root is always added, data holds
     * at least one row from then on.
     */
    private void dealData(CourseTypeCollector collector,boolean fromLocal) {
        if (collector==null){
            showEmpty(listView);
            return;
        }
        selectedSupEids.clear();
        data.clear();
        collector.setFloor(-1);
        data.add(collector);
        // resetLocalData clears the selected and open flags across the whole tree before marking.
        if(fromLocal) {
            resetLocalData(collector);
        }
        if (selectedEids.size()>0){
            setupSelectedEids(collector);
        }
        // Opening needs the ancestor eids, so this runs only after setupSelectedEids has filled
        // selectedSupEids.
        if (selectedSupEids.size()>0){
            setupOpen(collector);
        }
        if (data.size()<=0){
            showEmpty(listView);
        }else {
            resetLastData();
            showContent();
            adapter.replaceAll(data);
        }
    }

    /**
     * Walks the tree depth first. It turns each child's supEids into its ancestor chain by
     * appending the parent's chain and the parent's eid, and it marks chosen nodes. Example: root
     * R has empty supEids, with child A and chosen grandchild A1. A gets [R], A1 gets [R, A], and
     * selectedSupEids gains R and A.
     */
    private void setupSelectedEids(CourseTypeCollector collector) {
        if (selectedEids.contains(collector.getEid())) {
            collector.setSelected(true);
            selectedSupEids.addAll(collector.getSupEids());
        }
        for (int i = 0; i < collector.getChildren().size(); i++) {
            CourseTypeCollector c = collector.getChildren().get(i);
            if (c != null) {
                List<String> eids=c.getSupEids();
                // The child's own list is extended in place and set back, so any entries it
                // already had stay in front.
                eids.addAll(collector.getSupEids());
                eids.add(collector.getEid());
                c.setSupEids(eids);
                if (selectedEids.contains(c.getEid())) {
                    c.setSelected(true);
                    selectedSupEids.addAll(c.getSupEids());
                }
                if (c.getChildren().size() > 0) {
                    setupSelectedEids(c);
                }
            }
        }
    }

    /**
     * When a node already in data is an ancestor of a chosen tag, it is opened and its direct
     * children are inserted just after it. Each child is then tried the same way, with rowCount
     * reset to that child's own index. Continuing the setupSelectedEids example, [R] becomes [R,
     * A, B] and then [R, A, A1, B]. If R is not an ancestor, nothing opens.
     */
    private void setupOpen(CourseTypeCollector collector){
        if (collector==null){
            return;
        }
        if (selectedSupEids.contains(collector.getEid())) {
            collector.setOpen(true);
            rowCount=data.indexOf(collector);
            if (collector.getChildren().size()>0){
                insertData(collector.getChildren());
                for (CourseTypeCollector c : collector.getChildren()) {
                    if (c!=null){
                        setupOpen(c);
                    }

                }
            }
        }
    }

    /**
     * 重置为初始值
     *
     * @param collector
     */
    private void resetLocalData(CourseTypeCollector collector) {
        if (collector == null) {
            return;
        }
        collector.setSelected(false);
        collector.setOpen(false);
        for (int i = 0; i < collector.getChildren().size(); i++) {
            CourseTypeCollector c = collector.getChildren().get(i);
            if (c != null) {
                c.setSelected(false);
                c.setOpen(false);

                if (c.getChildren().size() > 0) {
                    resetLocalData(c);
                }
            }
        }
    }

    /**
     * Removes every row under the given nodes, deepest first. Removing a node that is not in data,
     * such as one inside a closed branch, leaves the list unchanged.
     */
    private void deleteData(List<CourseTypeCollector> array) {
        for (int i = 0; i < array.size(); i++) {
            CourseTypeCollector collector = array.get(i);
            if (collector.getChildren() != null)
                deleteData(collector.getChildren());
            data.remove(collector);
        }
    }

    /**
     * 添加数据。在每一个标签节点里插入所有直属的子级标签
     *
     * @param array
     */
    private void insertData(List<CourseTypeCollector> array) {
        // If an inserted node is already open, its own subtree follows it before the next sibling,
        // so a reopened branch reappears as it was left.
        for (int i = 0; i < array.size(); i++) {
            CourseTypeCollector collector = array.get(i);
            data.add(++rowCount, collector);
            /**
             * 判断该collector 是否开启
             */
            if (collector.getChildren() != null && collector.isOpen())
                insertData(collector.getChildren());
        }
    }

    /**
     * 重设最后一条数据
     */
    private void resetLastData() {
        // The flags are cleared on every row first, since the old first or last row may have
        // moved. data must be non-empty, or data.get(0) throws.
        for (CourseTypeCollector collector : data) {
            collector.setLast(false);
            collector.setFirst(false);
        }
        data.get(0).setFirst(true);
        data.get(data.size() - 1).setLast(true);
    }

    @Override
    public void onChange(CourseTypeCollector item) {
        // The adapter reports a row whose selection changed, and the item's new state decides
        // whether it is added or removed.
        if(item.isSelected()){
            // Duplicate checks keep each eid once; names are kept at the same index as their eids,
            // so two tags sharing a name each keep an entry.
            if (!selectedEids.contains(item.getEid())){
                selectedEids.add(item.getEid());
                selectedNames.add(item.getName());
            }
        }else {
            // Removing by the same index keeps selectedNames aligned with selectedEids. An eid
            // that is not listed is ignored.
            int index = selectedEids.indexOf(item.getEid());
            if (index >= 0){
                selectedEids.remove(index);
                selectedNames.remove(index);
            }
        }
        if (onSelectedTagsLinstener!=null){
            onSelectedTagsLinstener.onSelectedTagsChanged(selectedEids,selectedNames,isStore);
        }
    }

    /**
     * Receives the full chosen eids and names after the profile loads and after each selection
     * change; isStore tells which tag set they belong to.
     */
    public interface OnSelectedTagsLinstener{
        void onSelectedTagsChanged(List<String>selectedEids,List<String>selectedNames,boolean isStore);
    }

    public void setOnSelectedTagsLinstener(OnSelectedTagsLinstener onSelectedTagsLinstener){
        this.onSelectedTagsLinstener=onSelectedTagsLinstener;
    }
}
