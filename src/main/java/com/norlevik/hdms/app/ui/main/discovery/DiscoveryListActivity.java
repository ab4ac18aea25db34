/*
 * Shows one discovery category as a pull-to-refresh list: the category type, eid and title arrive
 * as Intent extras, and each refresh asks ApiManager for one page of DiscoveryItem objects.
 * Successful pages are appended to itemData, then dealData regroups the whole accumulated list
 * into display rows in itmesData, which DiscoveryAdapter renders as full-width, paired or
 * left/right cells. The page counter is shared by both refresh handlers: pull-down resets it to
 * zero and each status-0 response advances it. Taps on single-item rows, and items the adapter
 * reports, go through didSelectedItem, which opens a detail screen chosen by the item's linktype.
 */
package com.norlevik.hdms.app.ui.main.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discovery.adapter.DiscoveryAdapter;
import com.norlevik.hdms.app.ui.main.discovery.model.Discovery;
import com.norlevik.hdms.app.ui.main.discovery.model.DiscoveryItem;
import com.norlevik.hdms.app.ui.main.discovery.model.DiscoveryResultItems;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.home.HomePortletActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Passes itself to DiscoveryAdapter as its DiscoveryItemClickListen, so selections inside a row
 * can reach AdapterDidSelectedItem.
 */
public class DiscoveryListActivity extends BaseActivity implements DiscoveryAdapter.DiscoveryItemClickListen {

    /**
     * Extra keys callers fill before starting this screen; refreshData sends no request while the
     * type extra is empty, and a blank name leaves the title untouched.
     */
    public static final String Intent_DiscoveryListActivity_Eid = "Intent_DiscoveryListActivity_Eid";
    public static final String Intent_DiscoveryListActivity_Name = "Intent_DiscoveryListActivity_Name";
    public static final String Intent_DiscoveryListActivity_Type = "Intent_DiscoveryListActivity_Type";

    /**
     * Index of the next page to request: 0 after a pull-down, incremented after every status-0
     * response, even one whose data is empty.
     */
    private int page = 0;

    private String eid;
    private String name;
    private String type;

    private PullToRefreshListView listView;
    private DiscoveryAdapter adapter;

    /**
     * Raw items accumulated across all loaded pages; dealData rebuilds the rows from this whole
     * list, not just the latest page.
     */
    private ArrayList<DiscoveryItem> itemData = new ArrayList<>();
    /**
     * Display rows handed to the adapter; refreshData and dealData mutate this same list in place
     * and then call notifyDataSetChanged.
     */
    private ArrayList<DiscoveryResultItems> itmesData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        eid = getIntent().getStringExtra(Intent_DiscoveryListActivity_Eid);
        name = getIntent().getStringExtra(Intent_DiscoveryListActivity_Name);
        type = getIntent().getStringExtra(Intent_DiscoveryListActivity_Type);

        listView = (PullToRefreshListView) findViewById(R.id.discovery_more_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions run one ahead of itmesData, so position 0 is ignored and row i-1
                // is read. Only rows holding exactly one item open here; two-item rows do nothing
                // on a whole-row click.
                if (i>=1){
                    DiscoveryResultItems items = itmesData.get(i-1);
                    if (items.getItems().size()==1){
                        didSelectedItem(items.getItems().get(0));
                    }
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 0 makes the next response clear itemData. Limiting the mode
                // to pull-from-start disables pull-up until the response sets the mode again.
                page = 0;
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads whatever page the counter holds, which the last successful response
                // already advanced past the pages shown.
                refreshData();
            }
        });

        // The adapter is given the row list, not itemData, so only what dealData builds is ever
        // displayed.
        adapter = new DiscoveryAdapter(this ,itmesData ,this);
        listView.setAdapter(adapter);

        if (!TextUtils.isEmpty(name)){
            setTitle(name);
        }

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // With no type, no request is made, and the list and page counter stay as they were.
        if (!TextUtils.isEmpty(type)){
            startProgressDialog("加载中", false);
            ApiManager.getInstance().getDiscoveryList(type, eid, String.valueOf(page), new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    listView.onRefreshComplete();
                    // Snapshots taken before parsing let the catch block put both lists back
                    // exactly as they were if anything below throws.
                    List<DiscoveryItem> previousItems = new ArrayList<>(itemData);
                    List<DiscoveryResultItems> previousRows = new ArrayList<>(itmesData);
                    try {
                        // Round-tripping through org.json's JSONObject makes a response body that
                        // is not a JSON object throw here and take the failure path before
                        // fastjson maps it onto Discovery.
                        JSONObject obj = new JSONObject(result.getObject().toString());
                        Logger.json(result.getObject().toString());
                        Discovery model = JSON.parseObject(obj.toString(), Discovery.class);
                        // A non-zero status changes nothing: no lists are touched, the page is not
                        // advanced and no toast is shown.
                        if (model.getStatus() == 0){
                            // Only a first-page load replaces earlier items; later pages are
                            // appended.
                            if (page == 0){
                                itemData.clear();
                            }

                            itemData.addAll(model.getData());

                            // For carousel or container responses every item is relabelled as a
                            // portlet link so taps open HomePortletActivity. This runs after
                            // addAll, but the loop changes the same objects itemData now holds, so
                            // the stored items change too.
                            if (model.getType().equalsIgnoreCase("carousel") ||
                                    model.getType().equalsIgnoreCase("container")){
                                for (DiscoveryItem item : model.getData()) {
                                    item.setLinktype("portlet");
                                }
                            }

                            dealData(model);

                            adapter.notifyDataSetChanged();

                            // The mode switch after this ends paging: an empty page leaves
                            // pull-down as the only gesture, while any non-empty page re-enables
                            // pull-up.
                            page ++;
                            if (model.getData().isEmpty()){
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }else {
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or rebuild failure marks the result as an error, restores the
                        // snapshot lists, redraws and shows a short error toast.
                        dismissProgressDialog();
                        result.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                        itemData.clear();
                        itemData.addAll(previousItems);
                        itmesData.clear();
                        itmesData.addAll(previousRows);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showErrorShortToast("加载失败");
                    }
                }
            });
        }else {
            ToastUtil.showErrorShortToast("type be null");
        }
    }

    /**
     * Rebuilds itmesData from scratch out of every item in itemData. The layout branch is picked
     * by the server's total, while indexing uses count, the number of items actually loaded. With
     * no loaded items the rows stay empty.
     */
    private void dealData( Discovery model ){

        itmesData.clear();

        int total = model.getTotal();
        int count = itemData.size();

        if (count<=0){
            return;
        }

        // With a total of one, a single full-width row is built and flagged as last.
        if (total == 1){
            List<DiscoveryItem> items = new ArrayList<>();
            items.add(itemData.get(0));
            DiscoveryResultItems resultItems = new DiscoveryResultItems();
            resultItems.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Full);
            resultItems.setItems(items);
            resultItems.setLast(true);

            itmesData.add(resultItems);
        }else {
            // With a total of two, each item gets its own full-width row and only the second is
            // flagged last.
            if (total == 2){
                List<DiscoveryItem> items = new ArrayList<>();
                items.add(itemData.get(0));
                DiscoveryResultItems resultItems = new DiscoveryResultItems();
                resultItems.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Full);
                resultItems.setItems(items);

                List<DiscoveryItem> items1 = new ArrayList<>();
                items1.add(itemData.get(1));
                DiscoveryResultItems resultItems1 = new DiscoveryResultItems();
                resultItems1.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Full);
                resultItems1.setLast(true);
                resultItems1.setItems(items1);

                itmesData.add(resultItems);
                itmesData.add(resultItems1);
            }else {
                // 处理数量为奇数的
                if (total%2 == 1){
                    // For an odd total the first item is full-width and the rest are paired. With
                    // count 5, maxIndex is (5-1)/2 = 2, giving pairs of items 1 and 2 and items 3
                    // and 4, and the pair at i = 2 is flagged last.
                    List<DiscoveryItem> items = new ArrayList<>();
                    items.add(itemData.get(0));
                    DiscoveryResultItems resultItems = new DiscoveryResultItems();
                    resultItems.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Full);
                    resultItems.setItems(items);

                    itmesData.add(resultItems);

                    int smallIndex = 1;
                    // Integer division drops a trailing unpaired item; for count 4, maxIndex is 1,
                    // so item 3 gets no row.
                    int maxIndex = (count-1)/2;
                    for (int i = smallIndex; i <= maxIndex; i++) {
                        List<DiscoveryItem> coupleItems = new ArrayList<>();
                        coupleItems.add(itemData.get(i*2-1));
                        coupleItems.add(itemData.get(i*2));
                        DiscoveryResultItems coupleResultItems = new DiscoveryResultItems();
                        coupleResultItems.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Couple);
                        coupleResultItems.setLast(i == maxIndex);
                        coupleResultItems.setItems(coupleItems);
                        itmesData.add(coupleResultItems);
                    }
                }else {
                    // For an even total of four or more, the first item is full-width and each
                    // later item gets its own half-width row.
                    List<DiscoveryItem> items = new ArrayList<>();
                    items.add(itemData.get(0));
                    DiscoveryResultItems resultItems = new DiscoveryResultItems();
                    resultItems.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Full);
                    resultItems.setItems(items);
                    itmesData.add(resultItems);

                    // Odd indexes become left cells and even indexes become right cells, with the
                    // last index flagged. With count 4 the rows are Full(0), Left(1), Right(2) and
                    // Left(3, last).
                    for (int i = 1; i < count; i++) {
                        List<DiscoveryItem> itemTmp = new ArrayList<>();
                        itemTmp.add(itemData.get(i));
                        DiscoveryResultItems resultItemsTmp = new DiscoveryResultItems();
                        resultItemsTmp.setItems(itemTmp);
                        resultItemsTmp.setLast(i == count-1);
                        if (i%2 == 1){
                            resultItemsTmp.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Left);
                        }else {
                            resultItemsTmp.setItemType(DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Right);
                        }
                        itmesData.add(resultItemsTmp);
                    }
                }
            }
        }
    }

    /**
     * The layout must contain discovery_more_listview, which initView casts to
     * PullToRefreshListView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.discovery_more_list_layout;
    }

    /**
     * Callback from the adapter for an item picked inside a row; it uses the same routing as a
     * whole-row tap.
     */
    @Override
    public void AdapterDidSelectedItem(DiscoveryItem item) {
        didSelectedItem(item);
    }

    /**
     * Matches linktype without regard to case against each known kind in turn, and the first match
     * picks the detail activity and the extra keys that carry the name and eid.
     */
    private void didSelectedItem( DiscoveryItem model ){
        if (model.getLinktype().equalsIgnoreCase("exam")) {
            Intent intent = new Intent(DiscoveryListActivity.this, ExamDetailActivity.class);
            intent.putExtra("Intent_ExamDetailActivity_title", model.getName());
            intent.putExtra("Intent_ExamDetailActivity_eid", model.getEid());
            startActivity(intent);
        } else if (model.getLinktype().equalsIgnoreCase("cycleeva")) {
            Intent intent = new Intent(DiscoveryListActivity.this, CycleEvaDetailActivity.class);
            intent.putExtra("Intent_CycleEvaDetailActivity_title", model.getName());
            intent.putExtra("Intent_CycleEvaDetailActivity_eid", model.getEid());
            startActivity(intent);
        }else if (model.getLinktype().equalsIgnoreCase("eva")) {
            Intent intent = new Intent(DiscoveryListActivity.this, EvaDetailActivity.class);
            intent.putExtra("Intent_EvaDetailActivity_title", model.getName());
            intent.putExtra("Intent_EvaDetailActivity_eid", model.getEid());
            startActivity(intent);
        } else if (model.getLinktype().equalsIgnoreCase("training")) {
            Intent intent = new Intent(DiscoveryListActivity.this, TrainDetailActivity.class);
            intent.putExtra("Intent_TrainDetailActivity_name", model.getName());
            intent.putExtra("Intent_TrainDetailActivity_eid", model.getEid());
            // Training is the only branch that also sends an open flag, always true.
            intent.putExtra("Intent_TrainDetailActivity_open", true);
            startActivity(intent);
        } else if (model.getLinktype().equalsIgnoreCase("eplan")) {
            Intent intent = new Intent(DiscoveryListActivity.this, EPlanDetailActivity.class);
            intent.putExtra("Intent_EPlanDetailActivity_title", model.getName());
            intent.putExtra("Intent_EPlanDetailActivity_eid", model.getEid());
            startActivity(intent);
        }else if ("coursePackage".equalsIgnoreCase(model.getLinktype())){
            Intent intent = new Intent(DiscoveryListActivity.this , CoursePackageDetailActivity.class);
            intent.putExtra("Intent_CoursePackageDetailActivity_Eid" , model.getEid());
            startActivity(intent);
        }else if (model.getLinktype().equalsIgnoreCase("liveplan")){
            Intent intent = new Intent(DiscoveryListActivity.this , LiveDetailActivity.class);
            intent.putExtra("Intent_LiveDetail_Eid" , model.getEid());
            startActivity(intent);
        } else if (model.getLinktype().equalsIgnoreCase("portlet")) {
            Intent intent = new Intent(DiscoveryListActivity.this, HomePortletActivity.class);
            intent.putExtra("Intent_HomePortletActivity_title", model.getName());
            intent.putExtra("Intent_HomePortletActivity_url", model.getTargetUrl());
            startActivity(intent);
        } else {
            // Any linktype matching no earlier branch, including unrecognised ones, opens course
            // detail with the eid as the roster id, a type of 3 and the off-standard flag set.
            Intent intent = new Intent(DiscoveryListActivity.this, CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_RosterId" , model.getEid());
            intent.putExtra("Intent_CourseDetailActivity_Type" , 3);
            intent.putExtra("Intent_CourseDetailActivity_IsOffStandard",
                    true);
            startActivity(intent);
        }
    }
}
