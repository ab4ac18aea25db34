/*
 * Loads the discovery list from ApiManager and turns each returned section into one or more
 * DiscoveryResultItems rows that DiscoveryAdapter draws in a pull-to-refresh list. The first load
 * shows a progress dialog before handing to the base class. refreshData also runs on
 * pull-to-refresh; its callback clears mData, cuts each section to at most six items and lays the
 * rows out by item count in dealData, notifying the adapter as it goes. Taps on one-item rows, and
 * item taps the adapter reports, both go through didSelectedItem, which picks a detail activity
 * from the item's link type. onScroll keeps the height and top of each row that becomes first
 * visible, so getScrollY can add them up into a scroll offset.
 */
package com.norlevik.hdms.app.ui.main.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.discovery.adapter.DiscoveryAdapter;
import com.norlevik.hdms.app.ui.main.discovery.model.Discovery;
import com.norlevik.hdms.app.ui.main.discovery.model.DiscoveryItem;
import com.norlevik.hdms.app.ui.main.discovery.model.DiscoveryResultItems;
import com.norlevik.hdms.app.ui.main.discovery.model.Discoverys;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.home.HomePortletActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.util.ListUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as both the adapter's item-click listener and the list's scroll listener, so the row
 * list, the adapter and the scroll records all live in this one fragment.
 */
public class DiscoveryFragment extends BaseFragment implements DiscoveryAdapter.DiscoveryItemClickListen, AbsListView.OnScrollListener {
    private PullToRefreshListView listView;
    private DiscoveryAdapter adapter;
    /**
     * Row list handed to the adapter; refreshData clears and refills this same instance and then
     * notifies the adapter, rather than assigning a new list.
     */
    private ArrayList<DiscoveryResultItems> mData = new ArrayList<>();
    private LinearLayout bbg;
    private View rootView;

    // 滚动相关变量
    private SparseArray recordSp = new SparseArray(0);
    /**
     * First visible position from the latest onScroll call; getScrollY adds up the recorded
     * heights of every position before it, read from recordSp as ItemRecod values keyed by
     * position.
     */
    private int mCurrentfirstVisibleItem = 0;

    /**
     * Row kinds as dealData fills them: Full, Left and Right rows carry one item each, Couple rows
     * carry two, and a Banner row carries every item of a carousel section.
     */
    public enum DiscoveryItemType {
        DiscoveryItemType_Full,
        DiscoveryItemType_Left,
        DiscoveryItemType_Right,
        DiscoveryItemType_Couple,
        DiscoveryItemType_Banner
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means no container layout params are applied; bindView runs
        // here so the view fields exist before onActivityCreated uses them.
        rootView = inflater.inflate(R.layout.discovery_list_layout, null);
        bindView(rootView);
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        // Both lookups are cast, so the layout must hold a PullToRefreshListView and a
        // LinearLayout under these ids or a ClassCastException is thrown.
        listView = (PullToRefreshListView) view.findViewById(R.id.order_persons_total_textview);
        bbg = (LinearLayout) view.findViewById(R.id.discovery_bbg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        // The toolbar title comes from getTitle below.
        setRootsTitle(this.getTitle(), false, toolbar);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions below 1 are skipped and position i reads mData index i - 1, because
                // the list's first position comes before the data; for example a tap at position 3
                // reads mData.get(2). Only rows whose item list has exactly one entry act here,
                // and other rows do nothing in this handler.
                if (i >= 1) {
                    DiscoveryResultItems items = mData.get(i - 1);
                    if (items.getItems().size() == 1) {
                        didSelectedItem(items.getItems().get(0));
                    }
                }
            }
        });

        listView.setOnScrollListener(this);

        // A pull runs refreshData, whose callback calls onRefreshComplete to stop the indicator.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });

        // The adapter is set up before firstLoadData runs, so the network callback always has an
        // adapter to notify; the fragment is passed as its click listener.
        adapter = new DiscoveryAdapter(getActivity(), mData, this);
        listView.setAdapter(adapter);

        // 布局完成后把工具栏高度加到bbg的高度上
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper delays the resize until the current pass is done, so
        // getMeasuredHeight returns a measured value; for example a toolbar dimension of 56 px and
        // a measured 200 px give 256 px. The cast needs bbg's parent to be a LinearLayout.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bbg != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bbg.getLayoutParams();
                    params.height = (int) (getResources().getDimension(R.dimen.cobo_tools_height) + bbg.getMeasuredHeight());
                    bbg.setLayoutParams(params);
                }
            }
        });

        this.firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog comes up before the base load starts; the refreshData callback
        // dismisses it on success and on failure alike.
        this.startProgressDialog("加载中", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // The base class runs first, then the request goes out with "summary" and two empty
        // strings.
        super.refreshData();
        ApiManager.getInstance().getDiscoveryList("summary", "", "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog and the refresh indicator are ended before parsing starts, so they
                // stop even when the response cannot be parsed.
                dismissProgressDialog();
                listView.onRefreshComplete();
                try {
                    // The payload is read by org.json first, so text that is not a JSON object
                    // throws into the catch block below; fastjson then maps the same text onto
                    // Discoverys.
                    JSONObject object = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    Discoverys discoverys = JSON.parseObject(object.toString(), Discoverys.class);

                    // 进行数据解析分离
                    mData.clear();
                    for (Discovery e : discoverys.getData()) {
                        // A section whose item list is null or empty adds no rows.
                        if (e.getItems() != null && e.getItems().size() > 0) {

                            // dealData lays out only counts from one to six, so longer sections
                            // are cut down to six here first; a section with nine items ends up
                            // with six.
                            if (e.getItems().size() > 6) {
                                ListUtil.removeObjectFromEndUntilIsCount(e.getItems(), 6);
                            }

                            if (e.getType().equalsIgnoreCase("carousel") || e.getType().equalsIgnoreCase("container")) {
                                // 轮播和容器类型的条目直接改成portlet类型
                                for (DiscoveryItem item : e.getItems()) {
                                    // After this rewrite, didSelectedItem sends these items to
                                    // HomePortletActivity with their target url, whatever link
                                    // type the server gave.
                                    item.setLinktype("portlet");
                                }
                            }

                            // Rows for this section are appended, and the adapter is notified once
                            // per section that adds rows.
                            dealData(e);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                    // The result is marked with the error code, and the adapter is notified so the
                    // list matches whatever mData holds, which may be partly filled.
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    ToastUtil.showErrorShortToast("加载失败");
                }
            }
        });
    }

    @Override
    public void AdapterDidSelectedItem(DiscoveryItem item) {
        didSelectedItem(item);
    }

    /**
     * Link types are compared case-insensitively in a fixed order, and the first match wins; for
     * example "Training" matches "training" and opens TrainDetailActivity with the open flag set.
     * Any type with no match falls through to CourseDetailActivity. The extra keys have to match
     * the ones the receiving activities read.
     */
    private void didSelectedItem(DiscoveryItem item) {
        if (item.getLinktype().equalsIgnoreCase("exam")) {
            Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
            intent.putExtra("Intent_ExamDetailActivity_title", item.getName());
            intent.putExtra("Intent_ExamDetailActivity_eid", item.getEid());
            this.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("cycleeva")) {
            Intent intent = new Intent(getActivity(), CycleEvaDetailActivity.class);
            intent.putExtra("Intent_CycleEvaDetailActivity_title", item.getName());
            intent.putExtra("Intent_CycleEvaDetailActivity_eid", item.getEid());
            this.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("eva")) {
            Intent intent = new Intent(getActivity(), EvaDetailActivity.class);
            intent.putExtra("Intent_EvaDetailActivity_title", item.getName());
            intent.putExtra("Intent_EvaDetailActivity_eid", item.getEid());
            this.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("training")) {
            Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
            intent.putExtra("Intent_TrainDetailActivity_name", item.getName());
            intent.putExtra("Intent_TrainDetailActivity_eid", item.getEid());
            intent.putExtra("Intent_TrainDetailActivity_open", true);
            this.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("eplan")) {
            Intent intent = new Intent(this.getActivity(), EPlanDetailActivity.class);
            intent.putExtra("Intent_EPlanDetailActivity_title", item.getName());
            intent.putExtra("Intent_EPlanDetailActivity_eid", item.getEid());
            this.startActivity(intent);
        } else if ("coursePackage".equalsIgnoreCase(item.getLinktype())) {
            // Only the eid is passed for a course package, with no title.
            Intent intent = new Intent(this.getActivity(), CoursePackageDetailActivity.class);
            intent.putExtra("Intent_CoursePackageDetailActivity_Eid", item.getEid());
            this.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("liveplan")) {
            Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
            intent.putExtra("Intent_LiveDetail_Eid", item.getEid());
            this.startActivity(intent);
        } else if (item.getLinktype().equalsIgnoreCase("portlet")) {
            // Carousel and container items arrive here after refreshData rewrites their link type.
            Intent intent = new Intent(getActivity(), HomePortletActivity.class);
            intent.putExtra("Intent_HomePortletActivity_title", item.getName());
            intent.putExtra("Intent_HomePortletActivity_url", item.getTargetUrl());
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(this.getmActivity(), CourseDetailActivity.class);
            // Any other link type opens course detail with the eid as roster id, type 3 and the
            // off-standard flag set.
            intent.putExtra("Intent_CourseDetailActivity_RosterId", item.getEid());
            intent.putExtra("Intent_CourseDetailActivity_Type", 3);
            intent.putExtra("Intent_CourseDetailActivity_IsOffStandard", true);
            this.startActivity(intent);
        }
    }

    /**
     * Appends one section's rows to mData in display order. Only the first row gets first=true and
     * the header name, eid and type, and only the last row gets last=true. Layouts by count: 1
     * gives Full; 2 gives one Couple; 3 gives Full, Left, Right; 4 gives Full, Left, Right, Left;
     * 5 gives Full, Couple, Couple; 6 gives Full, Left, Right, Left, Couple. Any other count adds
     * nothing.
     */
    private void dealData(Discovery source) {

        // 如果是banner 则单独处理
        if (source.getType().equalsIgnoreCase("carousel")) {
            DiscoveryResultItems rs = new DiscoveryResultItems();
            rs.setFirst(true);
            rs.setLast(true);
            rs.setHeaderName(source.getName());
            rs.setHeaderEid(source.getEid());
            rs.setHeaderType(source.getType());
            rs.setItemType(DiscoveryItemType.DiscoveryItemType_Banner);
            rs.setItems(source.getItems());
            mData.add(rs);
            return;
        }

        // 如果只有1个
        if (source.getItems().size() == 1) {

            // One row that is both first and last and holds the section's own item list.
            DiscoveryResultItems rs = new DiscoveryResultItems();
            rs.setFirst(true);
            rs.setLast(true);
            rs.setHeaderName(source.getName());
            rs.setHeaderEid(source.getEid());
            rs.setHeaderType(source.getType());
            rs.setItemType(DiscoveryItemType.DiscoveryItemType_Full);
            rs.setItems(source.getItems());
            mData.add(rs);
        }
        // 如果有2个
        else if (source.getItems().size() == 2) {

            // Two items also go into a single row that is both first and last, sharing the source
            // list.
            DiscoveryResultItems rs = new DiscoveryResultItems();
            rs.setHeaderName(source.getName());
            rs.setHeaderEid(source.getEid());
            rs.setHeaderType(source.getType());
            rs.setFirst(true);
            rs.setLast(true);
            rs.setItemType(DiscoveryItemType.DiscoveryItemType_Couple);
            rs.setItems(source.getItems());
            mData.add(rs);
        }
        // 如果有3个
        else if (source.getItems().size() == 3) {

            // From three items on, each row gets a new list holding only its own items, unlike the
            // one-row cases that reuse the source list.
            List<DiscoveryItem> n1 = new ArrayList<>();
            n1.add(source.getItems().get(0));
            DiscoveryResultItems r1 = new DiscoveryResultItems();
            r1.setFirst(true);
            r1.setHeaderName(source.getName());
            r1.setHeaderEid(source.getEid());
            r1.setHeaderType(source.getType());
            r1.setItemType(DiscoveryItemType.DiscoveryItemType_Full);
            r1.setItems(n1);

            List<DiscoveryItem> n2 = new ArrayList<>();
            n2.add(source.getItems().get(1));
            DiscoveryResultItems r2 = new DiscoveryResultItems();
            r2.setItemType(DiscoveryItemType.DiscoveryItemType_Left);
            r2.setItems(n2);

            List<DiscoveryItem> n3 = new ArrayList<>();
            n3.add(source.getItems().get(2));
            DiscoveryResultItems r3 = new DiscoveryResultItems();
            r3.setItemType(DiscoveryItemType.DiscoveryItemType_Right);
            r3.setLast(true);
            r3.setItems(n3);

            // Rows are added only after all of them are built, in display order from Full to
            // Right.
            mData.add(r1);
            mData.add(r2);
            mData.add(r3);
        }
        // 如果有4个
        else if (source.getItems().size() == 4) {

            List<DiscoveryItem> n1 = new ArrayList<>();
            n1.add(source.getItems().get(0));
            DiscoveryResultItems r1 = new DiscoveryResultItems();
            r1.setFirst(true);
            r1.setHeaderName(source.getName());
            r1.setHeaderEid(source.getEid());
            r1.setHeaderType(source.getType());
            r1.setItemType(DiscoveryItemType.DiscoveryItemType_Full);
            r1.setItems(n1);

            List<DiscoveryItem> n2 = new ArrayList<>();
            n2.add(source.getItems().get(1));
            DiscoveryResultItems r2 = new DiscoveryResultItems();
            r2.setItemType(DiscoveryItemType.DiscoveryItemType_Left);
            r2.setItems(n2);

            List<DiscoveryItem> n3 = new ArrayList<>();
            n3.add(source.getItems().get(2));
            DiscoveryResultItems r3 = new DiscoveryResultItems();
            r3.setItemType(DiscoveryItemType.DiscoveryItemType_Right);
            r3.setItems(n3);

            List<DiscoveryItem> n4 = new ArrayList<>();
            n4.add(source.getItems().get(3));
            DiscoveryResultItems r4 = new DiscoveryResultItems();
            // With four items the fourth sits alone in a Left row that closes the section.
            r4.setItemType(DiscoveryItemType.DiscoveryItemType_Left);
            r4.setLast(true);
            r4.setItems(n4);

            mData.add(r1);
            mData.add(r2);
            mData.add(r3);
            mData.add(r4);
        }
        // 如果有5个
        else if (source.getItems().size() == 5) {

            List<DiscoveryItem> n1 = new ArrayList<>();
            n1.add(source.getItems().get(0));
            DiscoveryResultItems r1 = new DiscoveryResultItems();
            r1.setFirst(true);
            r1.setHeaderName(source.getName());
            r1.setHeaderEid(source.getEid());
            r1.setHeaderType(source.getType());
            r1.setItemType(DiscoveryItemType.DiscoveryItemType_Full);
            r1.setItems(n1);

            // With five items the four after the first are paired into two Couple rows.
            List<DiscoveryItem> n2 = new ArrayList<>();
            n2.add(source.getItems().get(1));
            n2.add(source.getItems().get(2));
            DiscoveryResultItems r2 = new DiscoveryResultItems();
            r2.setItemType(DiscoveryItemType.DiscoveryItemType_Couple);
            r2.setItems(n2);

            List<DiscoveryItem> n3 = new ArrayList<>();
            n3.add(source.getItems().get(3));
            n3.add(source.getItems().get(4));
            DiscoveryResultItems r3 = new DiscoveryResultItems();
            r3.setItemType(DiscoveryItemType.DiscoveryItemType_Couple);
            r3.setLast(true);
            r3.setItems(n3);

            mData.add(r1);
            mData.add(r2);
            mData.add(r3);
        }
        // 如果有6个
        else if (source.getItems().size() == 6) {

            List<DiscoveryItem> n1 = new ArrayList<>();
            n1.add(source.getItems().get(0));
            DiscoveryResultItems r1 = new DiscoveryResultItems();
            r1.setFirst(true);
            r1.setHeaderName(source.getName());
            r1.setHeaderEid(source.getEid());
            r1.setHeaderType(source.getType());
            r1.setItemType(DiscoveryItemType.DiscoveryItemType_Full);
            r1.setItems(n1);

            List<DiscoveryItem> n2 = new ArrayList<>();
            n2.add(source.getItems().get(1));
            DiscoveryResultItems r2 = new DiscoveryResultItems();
            r2.setItemType(DiscoveryItemType.DiscoveryItemType_Left);
            r2.setItems(n2);

            List<DiscoveryItem> n3 = new ArrayList<>();
            n3.add(source.getItems().get(2));
            DiscoveryResultItems r3 = new DiscoveryResultItems();
            r3.setItemType(DiscoveryItemType.DiscoveryItemType_Right);
            r3.setItems(n3);

            List<DiscoveryItem> n4 = new ArrayList<>();
            n4.add(source.getItems().get(3));
            DiscoveryResultItems r4 = new DiscoveryResultItems();
            r4.setItemType(DiscoveryItemType.DiscoveryItemType_Left);
            r4.setItems(n4);

            // With six items the last two share the closing Couple row.
            List<DiscoveryItem> n5 = new ArrayList<>();
            n5.add(source.getItems().get(4));
            n5.add(source.getItems().get(5));
            DiscoveryResultItems r5 = new DiscoveryResultItems();
            r5.setItemType(DiscoveryItemType.DiscoveryItemType_Couple);
            r5.setLast(true);
            r5.setItems(n5);

            mData.add(r1);
            mData.add(r2);
            mData.add(r3);
            mData.add(r4);
            mData.add(r5);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        // Title that onActivityCreated shows in the toolbar.
        return "发现";
    }

    /**
     * Snapshot onScroll stores for one position: the row's pixel height and its top offset the
     * last time it was the first visible row.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, if row 2 is first visible with height 300 and top -120, key 2 now holds
        // {300, -120}, and an existing record for that key is reused and overwritten.
        mCurrentfirstVisibleItem = firstVisibleItem;
        // Child 0 is the first visible row, so its size belongs to firstVisibleItem.
        View firstView = absListView.getChildAt(0);
        if (null != firstView) {
            ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
            if (null == itemRecord) {
                itemRecord = new ItemRecod();
            }
            itemRecord.height = firstView.getHeight();
            itemRecord.top = firstView.getTop();
            recordSp.append(firstVisibleItem, itemRecord);
        }
    }

    /**
     * Adds the recorded heights of all positions before the first visible one, then subtracts that
     * row's top. For example, rows 0 and 1 recorded at 200 and 300 px with row 2 at top -50 give
     * 500 - (-50) = 550. Every earlier position needs a record, and onScroll stores one only for
     * rows that have been first visible.
     */
    private int getScrollY() {
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
            height += itemRecod.height;
        }
        ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        // With no record for the current row its top counts as 0, so the result is just the sum of
        // the earlier heights.
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }
        return height - itemRecod.top;
    }

}
