/*
 * A base list fragment for electronic documents that picks its data source from index. Sources 0
 * and 1 page through the first and second entries of the server folder list, and those roots are
 * cached in EDataSingleton after the first fetch. Source 2 pages through the keyword query with an
 * empty key. Source 3 reads downloaded documents from the local database and turns on the
 * adapter's delete mode. All sources write into mDataList, which the shared EDocAdapter renders,
 * and page moves forward after each successful server page.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.DbHelper;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.edoc.EdocFolder;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDocAdapter;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataSingleton;
import com.norlevik.hdms.app.ui.main.edoc.util.EDocDownloadTimeUpComparator;
import com.norlevik.hdms.app.ui.main.shopcart.adapter.ShopCartItemAdapter;
import com.norlevik.hdms.app.ui.widget.WarningLayout;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseEDataFragment extends BaseFragment implements ShopCartItemAdapter.OnClickListener {

    protected SmartRefreshLayout refreshLayout;
    protected ListView ptr;
    protected EDocAdapter mDocAdapter;
    /**
     * Page index for the server requests. When it is 0, the next successful response replaces
     * mDataList instead of appending to it.
     */
    protected int page;
    /**
     * Passed to both server queries. It is set by setFilter.
     */
    protected String status;
    /**
     * Passed unchanged to both server queries.
     */
    protected boolean flag = true;
    protected List<Edoc> mDataList = new ArrayList<>();
    protected WarningLayout warningLayout;
    /**
     * Selects the data source in loadData. Only 0 to 3 load anything.
     */
    protected int index;

    @Override
    protected void initView() {

        addRefreshHeaderAndFooter(refreshLayout);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // The adapter is built over mDataList, and later loads hand that same list back through
        // replaceAll.
        mDocAdapter = new EDocAdapter(getActivity(),R.layout.edoc_item_layout,mDataList);
        ptr.setAdapter(mDocAdapter);
    }

    /**
     * A type of "FOLDER" (any letter case) opens the folder screen with the folder's eid and
     * title. Any other type opens the detail screen with the whole Edoc as an extra.
     */
    public void itemClick(Edoc edoc) {
        if (edoc.getType().equalsIgnoreCase("FOLDER")){
            Intent intent = new Intent(getActivity(), EDataFolderActivity.class);
            intent.putExtra("Intent_EDataFolderActivity_eid", edoc.getEid());
            intent.putExtra("Intent_EDataFolderActivity_title", edoc.getTitle());
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), EDataDetailActivity.class);
            intent.putExtra("Intent_EDataFolderActivity_doc", edoc);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading runs on every resume, so coming back from a folder or detail screen reloads the
        // list.
        firstLoadData();
    }


    @Override
    protected void firstLoadData() {
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Page is reset before delegating, so the next response clears the list instead of
        // appending to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A null ptr means the views are not bound yet, so nothing is requested.
        if (ptr == null) return;

        // Delete mode is cleared before every load. Only source 3 turns it back on.
        isDeleteMode = false;
        mDocAdapter.setDeleteMode(false, null);


        switch (index) {
            case 0: {
                // Uses the cached center root if there is one. Otherwise it fetches the folder
                // list, caches the first folder and loads it. If the request fails or the list is
                // empty, nothing is loaded.
                EdocFolder folder = EDataSingleton.getInstance().getCenterRoot();
                if (folder != null) {
                    loadCenterAndDeptData(folder.getEid());
                }else {
                    EdocHttpManager edocHttpManager = new EdocHttpManager();
                    edocHttpManager.getFolderList(new IFeedBack() {
                        @Override
                        public void feedBack(NetResult result) {
                            if (result.isSuccess()) {
                                List<EdocFolder> folders = (List<EdocFolder>) result.getObject();
                                if (folders != null && folders.size() > 0) {
                                    EdocFolder folder = folders.get(0);
                                    EDataSingleton.getInstance().setCenterRoot(folder);
                                    loadCenterAndDeptData(folder.getEid());
                                }
                            }
                        }
                    });
                }
            }
            break;
            case 1: {
                // The department root is the second folder in the list, so at least two folders
                // are needed before anything loads.
                EdocFolder folder = EDataSingleton.getInstance().getDeptRoot();
                if (folder != null) {
                    loadCenterAndDeptData(folder.getEid());
                }else {
                    EdocHttpManager edocHttpManager = new EdocHttpManager();
                    edocHttpManager.getFolderList(new IFeedBack() {
                        @Override
                        public void feedBack(NetResult result) {
                            if (result.isSuccess()) {
                                List<EdocFolder> folders = (List<EdocFolder>) result.getObject();
                                if (folders != null && folders.size() > 1) {
                                    EdocFolder folder = folders.get(1);
                                    EDataSingleton.getInstance().setDeptRoot(folder);
                                    loadCenterAndDeptData(folder.getEid());
                                }
                            }
                        }
                    });
                }
            }
            break;
            case 2: {
                getEdocAll();
            }
            break;
            case 3: {
                isDeleteMode = true;
                mDocAdapter.setDeleteMode(true, this);
                // The database query runs on the io scheduler and the result arrives on the main
                // thread. The whole downloaded set is reloaded each time and sorted by the
                // download-time comparator, with no paging.
                Observable.create(new Observable.OnSubscribe<List<Edoc>>() {
                    @Override
                    public void call(Subscriber<? super List<Edoc>> subscriber) {
                        List<Edoc> docs = new DbHelper<Edoc>().queryForAll(Edoc.class, getFilter());
                        subscriber.onNext(docs);
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<List<Edoc>>() {
                            @Override
                            public void call(List<Edoc> docs) {
                                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                                mDataList.clear();
                                if (docs != null && !docs.isEmpty()) {
                                    mDataList.addAll(docs);

                                }
                                Collections.sort(mDataList, new EDocDownloadTimeUpComparator());
                                mDocAdapter.replaceAll(mDataList);
                                if (mDataList.isEmpty()) {
                                    showEmpty(refreshLayout);
                                }
                            }
                        });
            }
            break;
            default:
                break;
        }
    }

    /**
     * Requests one page of a root folder's children. Page 0 clears the list and resets the
     * no-more-data footer. Each success appends the page, marks the last row as the bottom and
     * increments page even when the page is empty. For example, a refresh returning 20 items moves
     * page to 1. A following load-more returning none shows the no-more-data footer and moves page
     * to 2.
     */
    private void loadCenterAndDeptData(String eid) {
        manager.getFolderRootList(eid, status, flag, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    if (page == 0) {
                        mDataList.clear();
                        mDocAdapter.setShowNoMoreData(false);
                    }
                    List<Edoc> list = (List<Edoc>) netResult.getObject();
                    mDataList.addAll(list);
                    addBottomInDataList();
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                    }
                    mDocAdapter.replaceAll(mDataList);
                    if (list.isEmpty()) {//没有数据
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mDocAdapter.setShowNoMoreData(true);
                    }
                    page++;
                } else {
                    // 加载数据失败
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }

    /**
     * Only the final position is flagged as the bottom, and every other row is set to false. This
     * moves the flag off the old last row when a page is appended, and does nothing on an empty
     * list.
     */
    private void addBottomInDataList() {
        int count = mDataList.size();
        int endIndex = count - 1;

        for (int i = 0; i < count; i++) {
            Edoc item = mDataList.get(i);
            if (item != null) {
                item.setBottom(i == endIndex);
            }
        }

    }

    /**
     * Pages through the keyword query, where the response's other object is a boolean. When a page
     * comes back empty and that boolean is true, the next page is requested at once, skipping
     * empty pages until items arrive or the boolean is false. For example, if page 0 is empty with
     * true, page 1 is fetched. If page 1 then returns 5 items, page becomes 2 and load-more stays
     * on.
     */
    private void getEdocAll() {
        setEnableLoadMore(refreshLayout,true);
        manager.getEdocByKeyList("", status, page, flag, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    if (page == 0) {
                        mDataList.clear();
                        mDocAdapter.setShowNoMoreData(false);
                    }
                    List<Edoc> list = (List<Edoc>) netResult.getObject();
                    boolean enbable = (boolean) netResult.getOtherObject();
                    mDataList.addAll(list);
                    int count = mDataList.size();
                    // Same bottom marking as addBottomInDataList: only the last row gets true.
                    for (int i = 0; i < count; i++) {
                        Edoc item = mDataList.get(i);
                        if (item != null) {
                            item.setBottom(i == mDataList.size() - 1);
                        }
                    }
                    mDocAdapter.replaceAll(mDataList);

                    if (list.isEmpty() && enbable) {
                        page ++;
                        getEdocAll();
                        return;
                    }

                    if (mDataList.isEmpty()) {
                        setEnableLoadMore(refreshLayout,false);
                        showEmpty(refreshLayout);
                    } else {

                        // The list has rows but this page added none, so load-more is turned off
                        // and page stays the same.
                        if (list.isEmpty()) {
                            setEnableLoadMore(refreshLayout,false);
                        }else {
                            page ++;
                            setEnableLoadMore(refreshLayout,true);
                        }
                    }


                } else {
                    // 加载数据失败
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }

    /**
     * The value is stored as status, then the list reloads from page 0.
     */
    public void setFilter(String orderBy) {
        status = orderBy;
        refreshData();
    }

    /**
     * One map is kept and reused for every database query in source 3.
     */
    private Map<String, Object> filter = new HashMap<>();
    private EdocHttpManager manager = new EdocHttpManager();
    private boolean isDeleteMode;

    /**
     * Keeps any docType already in the map and defaults it to 0 otherwise. It sets downloadStatus
     * to 1 on every call.
     */
    public Map<String, Object> getFilter() {
        if (!filter.containsKey("docType")) {
            filter.put("docType", 0);
        }
        filter.put("downloadStatus", 1);
        return filter;
    }


    @Override
    public void onClick(String eid) {

    }
}
