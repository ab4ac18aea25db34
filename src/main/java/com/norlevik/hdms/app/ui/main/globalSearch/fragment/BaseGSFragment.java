/*
 * Runs a paged global search for one result type and collects the results in dataArray for a
 * subclass to display. setKey stores the query and empties the list. shouldLoadData then starts a
 * request only when a key is set and nothing is loaded yet. loadData asks ApiManager for the
 * current page. Its callback clears the list on page 0, appends the items for the type, reports
 * the loaded count to the refresh layout, advances page, and shows either the empty view or
 * reloadListView. Subclasses supply ptr, refreshLayout and reloadListView, and call the
 * didSelected methods to open a course, document or thread.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearch;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个fragment是全局搜索的基类
 */
public class BaseGSFragment extends BaseFragment {

    /**
     * Zero-based page for the next request. refreshData resets it and each successful response
     * increments it, so after a refresh and two successful loads the next request asks for page 2.
     */
    protected int page;
    /**
     * loadData parses "all", "coursecenter", "coursestore", "deptcenter", "edoc" and "thread". Any
     * other value adds nothing to the list.
     */
    protected String type;
    protected String key;

    /**
     * Raw list holding GlobalSearchData groups for "all" and Course, Edoc or Discuss items
     * otherwise. Subclass adapters share this same instance, so it is cleared and filled in place,
     * never reassigned.
     */
    protected List dataArray = new ArrayList();

    /**
     * Bound by the subclass in onCreateView and used by initView and the load callback.
     */
    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;

    public BaseGSFragment() {
    }

    /**
     * The type is also kept in arguments, so a fragment that the system recreates reads it back in
     * onActivityCreated.
     */
    public BaseGSFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A type in the arguments overrides whatever the field already holds.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected void initView() {

        // Adds both pull-to-refresh and load-more. GSAllFragment overrides this to add the header
        // only.
        addRefreshHeaderAndFooter(refreshLayout);
    }

    @Override
    public void shouldLoadData() {
        // A null or empty key sends no request. A non-empty list means results for the current key
        // are already shown, so returning to this fragment does not reload; setKey empties the
        // list so a new key passes.
        if (key != null && key.length() != 0 && dataArray.size() <= 0){
            startProgressDialog();
            super.shouldLoadData();
        }
    }

    @Override
    protected void refreshData() {

        // Resetting first makes the reload fetch page 0, and the callback then clears the old
        // results.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().globalSearch(key,type,page,new IFeedBack(){

            @Override
            public void feedBack(NetResult result) {
                // Runs before the success check, so the dialog and refresh spinners stop on
                // failure too.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (checkNetWork(result)) {
                    showContent();

                    // Page 0 replaces the list and later pages append to it.
                    if (page == 0){
                        dataArray.clear();
                    }

                    if (type.equalsIgnoreCase("all")){
                        // The "all" response is a list of groups, numbered from 1 in response
                        // order (three groups get 1, 2, 3). The whole response counts as one page,
                        // so load-more is ended at once.
                        GlobalSearch globalSearch = (GlobalSearch) result.getObject();
                        int dataIndex = 0;
                        for (GlobalSearchData data : globalSearch.getData()) {
                            data.setDataIndex(++dataIndex);
                        }
                        dataArray.addAll(globalSearch.getData());

                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);

                    }else if (type.equalsIgnoreCase("coursecenter")
                            || type.equalsIgnoreCase("coursestore")
                            || type.equalsIgnoreCase("deptcenter")){

                        GlobalSearchData data = (GlobalSearchData) result.getObject();
                        dataArray.addAll(data.getCourseItems());
                        // Passes the running count and the server total, for example 20 of 45
                        // after the first page of 20.
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout,dataArray.size(),data.getTotal());

                    }else if (type.equalsIgnoreCase("edoc")) {

                        GlobalSearchData data = (GlobalSearchData) result.getObject();
                        dataArray.addAll(data.getEdocItems());
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout,dataArray.size(),data.getTotal());

                    } else if (type.equalsIgnoreCase("thread")){

                        GlobalSearchData data = (GlobalSearchData) result.getObject();
                        dataArray.addAll(data.getThreadItems());
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout,dataArray.size(),data.getTotal());

                    }
                    // Advances after every successful response, including "all" and unmatched
                    // types.
                    page++;

                    // Tests the whole accumulated list, so an empty later page keeps the earlier
                    // items on screen.
                    if (dataArray.isEmpty()){
                        showEmpty(refreshLayout);
                    }else {
                        showContent();
                        reloadListView();
                    }

                } else {
                    // On failure page and dataArray stay unchanged, so a retry asks for the same
                    // page.
                    ToastUtil.showShortToast(R.string.net_error);

                }
            }
        });
    }

    protected void reloadListView(){}

    /**
     * A class_name of "CoursePackage" opens the package detail by eid. Any other course opens
     * course detail, passing eid as the roster id with type 1. Both intents add
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void didSelectedCourse(Course course){
        if (course.getClass_name().equalsIgnoreCase("CoursePackage")){
            Intent intent = new Intent();
            intent.setClass(getmActivity(), CoursePackageDetailActivity.class);
            intent.putExtra("Intent_CoursePackageDetailActivity_Eid", course.getEid());

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }else {
            Intent intent = new Intent();
            intent.setClass(getmActivity(), CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_RosterId", course.getEid());
            intent.putExtra("Intent_CourseDetailActivity_Type", 1);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void didSelectedEdoc(Edoc edoc){
        // A "FOLDER" type opens the folder browser with eid and title. Anything else passes the
        // whole Edoc as an extra to the detail screen.
        if (edoc.getType().equalsIgnoreCase("FOLDER")) {
            Intent intent = new Intent(getmActivity(), EDataFolderActivity.class);
            intent.putExtra("Intent_EDataFolderActivity_eid", edoc.getEid());
            intent.putExtra("Intent_EDataFolderActivity_title", edoc.getTitle());
            startActivity(intent);

        } else {
            Intent intent = new Intent(getmActivity(), EDataDetailActivity.class);
            intent.putExtra("Intent_EDataFolderActivity_doc", edoc);
            startActivity(intent);
        }
    }

    public void didSelectedThread(Discuss discuss){
        Intent intent = new Intent(getmActivity(), DiscussThreadDetailActivity.class);
        intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", discuss.getEid());
        startActivity(intent);
    }

    /**
     * Does not start a request itself; the cleared list lets the next shouldLoadData fetch results
     * for the new key.
     */
    public void setKey(String key){
        this.key = key;
        dataArray.clear();
    }
}
