/*
 * Shows a paged list of the user's favorited items, with a type filter chosen in a tag popup, an
 * ordering chosen in an action sheet, and an edit mode for single or batch deletion. Loading runs
 * through refreshData, which resets page, then loadData, which sends type, orderby and page to
 * ApiManager. Its callback rebuilds or extends mData and pushes it to the adapter. mData is shared
 * with FavoriteAdapter, and each FavCourse carries its own select and bottom flags. bindView must
 * run before initView because initView uses the list and refresh views it looks up, and FavCourse
 * selection events arrive through EventBus only between onStart and onStop.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.coursesselection.FavoriteSearchActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.adapter.FavoriteAdapter;
import com.norlevik.hdms.app.ui.main.coursesselection.model.FavCourse;
import com.norlevik.hdms.app.ui.main.coursesselection.model.FavCourses;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteFragment extends BaseFragment implements FavoriteAdapter.OnDeleteClickListen {

    private View rootView;

    private RelativeLayout backView;
    private TextView  managerTextVIew;

    private SmartRefreshLayout refreshLayout;
    private ListView ptr;
    private FavoriteAdapter adapter;
    /**
     * Zero-based page index sent with each request; refreshData resets it to 0 and a successful
     * load advances it by one.
     */
    private int page = 0;
    /**
     * The same list object is handed to the adapter, so selection and deletion work directly on
     * the items shown.
     */
    private List<FavCourse> mData = new ArrayList<>();			//数据
    /**
     * Filter groups handed to FlowPopWindow; the popup's confirm handler reads the selected flags
     * on their children.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();

    private RelativeLayout topLayout;   //头部
    private TextView statusTextView;    //排序方式

    private ImageView searchIcon;       //搜索图标
    private ImageView sortIcon;         //排序图标

    private RelativeLayout bottomView;  //底部管理状态view


    private TextView cbTextView;        //全选按钮
    private TextView deleteTextView;    //删除按钮

    /**
     * Stays null until the filter popup is first confirmed, so the first loads pass null as the
     * type.
     */
    private String type;
    /**
     * Holds one of the two values set in orderbyAction and is sent as the ordering on every
     * request.
     */
    private String orderby = "creationDesc";

    /**
     * names and types are parallel: setupTag gives the child for names[i] the id i, and sort maps
     * that id back to types[i], so both arrays must keep the same length and order; choosing the
     * fourth label (id 3) sets type to "exam".
     */
    private String[] names = new String[]{"全部类型", "在线课程", "课程方案", "考试", "直播", "360评估", "调查评估", "学习任务", "投票", "线下培训", "电子文档", "帖子"};
    private String[] types = new String[]{"", "course", "coursePackage", "exam", "liveplan", "cycleeva", "eva", "eplan", "vote", "training", "edocDetail", "thread"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent; the views looked up from it in bindView are needed by initView.
        rootView = inflater.inflate(R.layout.fav_list_layout, null);
        bindView(rootView);
        initView();
        return rootView;
    }


    @Override
    protected void bindView(View rootView) {
        backView = (RelativeLayout) rootView.findViewById(R.id.fav_back_icon_view);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        managerTextVIew = (TextView) rootView.findViewById(R.id.fav_manager_textview);
        managerTextVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager();
            }
        });

        topLayout = (RelativeLayout) rootView.findViewById(R.id.fav_top_layout);
        statusTextView = (TextView) rootView.findViewById(R.id.fav_status_textview);
        searchIcon = (ImageView) rootView.findViewById(R.id.fav_search_icon);
        sortIcon = (ImageView) rootView.findViewById(R.id.fav_sort_icon);

        statusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderbyAction();
            }
        });
        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        bottomView = (RelativeLayout) rootView.findViewById(R.id.fav_bottomview);

        cbTextView = (TextView) rootView.findViewById(R.id.fav_bottomview_cb);
        deleteTextView = (TextView) rootView.findViewById(R.id.fav_bottomview_delete);
        cbTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb();
            }
        });
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                final List<FavCourse> list = new ArrayList<>();
                int count = 0;
                for (FavCourse item : mData) {
                    if (item.isSelect()) {
                        list.add(item);
                        count++;
                    }
                }


                // With nothing selected no dialog is shown and nothing is sent.
                if (count == 0) {
                    return;
                }

                // The count of selected items is formatted into the confirmation text; the locale
                // only affects how %d prints the number.
                new MaterialDialog.Builder(getContext())
                        .title("提示")
                        .content(String.format(Locale.CANADA, "确认删除选中的%d个内容？", count))
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // Only the positive button starts the request; cancelling leaves
                                // every selection in place.
                                deleteRequest(list);
                            }
                        }).show();
            }
        });

        ptr = (ListView) rootView.findViewById(R.id.fav_listview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.fav_refresh_layout);
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);

        // The adapter receives mData itself and this fragment as its delete listener, which routes
        // row delete clicks to onDeleteClick.
        adapter =  new FavoriteAdapter(getContext(),R.layout.fav_item_layout,mData,this);

        ptr.setAdapter(adapter);

        setupTag();

        super.initView();
    }



    /**
     * Builds one filter group whose children take their ids from their positions in names, with
     * the first child preselected. It runs from initView, and dictList is never cleared, so each
     * further call would append another group.
     */
    private void  setupTag (){

        //第一组分类
        FiltrateBean firstDict = new FiltrateBean();
        firstDict.setTypeName("选择类型");
        List<FiltrateBean.Children> firstChildrenList = new ArrayList<>();
        int index = 0;
        for (String typeName : names) {
            FiltrateBean.Children children = new FiltrateBean.Children();
            children.setValue(typeName);
            children.setId(index);
            firstChildrenList.add(children);

            // Marking the child after it was added still works because the list holds the same
            // object.
            if (index == 0) {
                children.setSelected(true);
            }
            index++;
        }
        firstDict.setChildren(firstChildrenList);

        dictList.add(firstDict);
    }


    private void sort() {
        FlowPopWindow pop= new FlowPopWindow(getmActivity(), dictList);
        pop.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {

                // The last selected child across all groups decides type; if none is selected,
                // type keeps its previous value.
                for (FiltrateBean item : dictList) {

                    List<FiltrateBean.Children> list = item.getChildren();

                    for (int i = 0; i < list.size(); i++ ) {
                        FiltrateBean.Children children = list.get(i);

                        if (children.isSelected()) {
                            int id = children.getId();

                            type = types[id];
                        }
                    }


                }

                // The list reloads from page 0 on every confirm, even when the chosen type has not
                // changed.
                refreshData();
            }
        });
        pop.showAsDropDown(topLayout);
    }


    private void search() {
        Intent intent = new Intent(getmActivity(), FavoriteSearchActivity.class);
        getmActivity().startActivity(intent);
    }

    /**
     * Offers two orderings: index 0 maps to creationDesc and index 1 to creation. The label is
     * updated first, and the method returns early when the value is unchanged, so picking the
     * current ordering does not reload.
     */
    private void orderbyAction() {
        final List<String> titles = new ArrayList<>();
        titles.add("收藏时间倒序");
        titles.add("收藏时间顺序");

        new TTActionSheet(getmActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int index) {

                        statusTextView.setText(titles.get(index));

                        if (index == 1) {

                            if ("creation".equalsIgnoreCase(orderby)) {
                                return;
                            }

                            orderby = "creation";

                        } else {
                            if ("creationDesc".equalsIgnoreCase(orderby)) {
                                return;
                            }

                            orderby = "creationDesc";
                        }
                        refreshData();
                    }
                }).show();
    }


    @Override
    protected void firstLoadData() {
        // A blocking progress dialog is shown only on the first load; the loadData callback
        // dismisses it.
        startProgressDialog("加载中", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting page makes the next loadData callback clear mData before adding new items,
        // instead of appending to them.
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

        ApiManager.getInstance().requestForFavCourseList(type, orderby, String.valueOf(page), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Dismissal and finishing refresh and load more happen before the success check,
                // so a failed request also stops the spinners.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                if (netResult.isSuccess()) {

                    // Page 0 means a fresh list, so old items are dropped and the no-more-data
                    // footer is hidden again.
                    if (page == 0) {
                      mData.clear();
                        adapter.setShowNoMoreData(false);
                    }

                    FavCourses response = (FavCourses) netResult.getObject();

                    mData.addAll(response.getData());

                    // The bottom flag is recomputed after appending because the previous last item
                    // is no longer last.
                    addBottomInDataList();

                    if (mData.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                    }
                    adapter.replaceAll(mData);

                    // A page with fewer than 100 items is treated as the last one: after a page of
                    // 100 and then a page of 37, load more is closed and the footer is shown.
                    if (response.getData().size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    // page only advances on success, so after a failure the next load more
                    // requests the same page again.
                    page = page + 1;

                }
            }
        });

    }

    //如果是列表最后一个，设置是否显示底部view

    private void addBottomInDataList() {

        // Only the item at the last index gets true, and null entries are skipped; with 3 items,
        // indexes 0 and 1 get false and index 2 gets true.
        for (int i = 0; i < mData.size(); i++) {
            FavCourse item = mData.get(i);

            if (item != null) {
                item.setBottom(i == mData.size() - 1);
            }
        }

    }

    //全选
    private void cb() {
        // Toggles the select-all button and copies its new state onto every item, then redraws the
        // rows and the delete count.
        cbTextView.setSelected(!cbTextView.isSelected());

        for (FavCourse item : mData) {
            item.setSelect(cbTextView.isSelected());
        }

        adapter.replaceAll(mData);
        refreshDeleteTextView();
    }
    //判断是否是全选
    private void checkCbTvSelectedState() {
        // Any unselected item clears the select-all button. When every item is selected, or mData
        // is empty, the loop finds nothing and the button ends up selected.
        boolean isSelectAll;
        for (FavCourse item : mData) {
            if (!item.isSelect()) {
                isSelectAll = false;
                cbTextView.setSelected(isSelectAll);
                return;
            }

        }

        isSelectAll = true;
        cbTextView.setSelected(isSelectAll);

    }
    //选中状态变化
    @Subscribe
    public void onEvent(FavCourse item) {
        checkCbTvSelectedState();
        refreshDeleteTextView();
    }

    private void refreshDeleteTextView() {
        int count = 0;
        for (FavCourse item : mData) {
            if (item.isSelect()) {
                count++;
            }
        }

        // The label always shows the current number of selected items, for example 删除（2） with two
        // selected.
        deleteTextView.setText("删除（" + count + "）");
    }

    @Override
    public void onDeleteClick(final FavCourse item) {

        // The single item is wrapped in a list so row deletion and batch deletion share
        // deleteRequest.
        final List<FavCourse> list = new ArrayList<>();
        list.add(item);

        new MaterialDialog.Builder(getContext())
                .title("提示")
                .content("是否删除？")
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();

                        deleteRequest(list);
                    }
                }).show();


    }

    /**
     * Joins each item's getCare_eid value with ";" between entries, so ids a, b and c become
     * "a;b;c". On success the items are removed from mData by equality; on failure mData is left
     * unchanged and the server's message, or a fallback text, is shown.
     */
    private void deleteRequest (final List<FavCourse> list) {

        StringBuilder sb = new StringBuilder();

        int index = 0;
        for (FavCourse fav : list) {

            if (index != 0) {
                sb.append(";");
            }

            sb.append(fav.getCare_eid());
            index++;
        }

        ApiManager.getInstance().requestForFavBatchDelete(sb.toString(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {

                    for (FavCourse item : list) {
                        if (mData.contains(item)) {
                            mData.remove(item);
                        }
                    }

                    // After removal the last item's bottom flag, the select-all button and the
                    // delete count all have to be recomputed from the smaller list.
                    addBottomInDataList();
                    checkCbTvSelectedState();
                    refreshDeleteTextView();

                    if (mData.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        // The adapter is redrawn only in the non-empty branch.
                        adapter.replaceAll(mData);
                    }

                    ToastUtil.showShortToast("删除成功");

                } else {

                    if (netResult.getErrorMessage() != null) {
                        ToastUtil.showShortToast(netResult.getErrorMessage());
                    } else {
                        ToastUtil.showShortToast("删除失败");
                    }
                }


            }
        });
    }


    @Override
    public void setHome(boolean home) {
        super.setHome(home);
        // backView is null when setHome runs before bindView, so the visibility is only set once
        // the views exist.
        if (backView != null) {
            if (home) {
                backView.setVisibility(View.GONE);
            } else {
                backView.setVisibility(View.VISIBLE);
            }
        }
    }

    private  void manager() {

        // Toggles the adapter's edit mode; the bottom bar with select-all and delete is visible
        // only in edit mode. Leaving edit mode does not clear item selections.
        adapter.setEditMode(!adapter.isEditMode());

        if (adapter.isEditMode()) {
            bottomView.setVisibility(View.VISIBLE);

        } else {
            bottomView.setVisibility(View.GONE);
        }

        // replaceAll redraws the rows so they follow the new edit mode.
        adapter.replaceAll(mData);

    }

    private void back() {
        // Closing the hosting activity is skipped when isHome is set.
        if (!isHome) {
            getmActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so FavCourse events posted while
        // it is stopped do not reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
