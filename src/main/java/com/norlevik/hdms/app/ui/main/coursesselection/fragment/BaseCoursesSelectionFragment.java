/*
 * Shows a tree of course categories from one of three endpoints as a flat ListView, and expands or
 * collapses nested categories in place. Network results arrive through two callbacks. Each
 * rebuilds mDataList, marks its first and last rows and hands it to the adapter. Row clicks splice
 * a category's descendants into or out of that same list. The indicator callback opens
 * CenterActivity for a category, with a type code chosen from mDataType. The views and mDataType
 * are not assigned here; loadData reads them and returns early when ptr is null.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseTypeCollector;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.adapter.CoursesSelectionAdapter;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseCoursesSelectionFragment extends BaseFragment implements CoursesSelectionAdapter.IndicatorClickListen {
  protected LinearLayout bbg;
  protected ListView ptr;
  protected SmartRefreshLayout refreshLayout;

  protected CoursesSelectionAdapter adapter;
  /**
   * The visible rows in display order; it is passed to the adapter after every change, so list
   * positions index it directly.
   */
  protected List<CourseTypeCollector> mDataList = new ArrayList<>();
  protected DataType mDataType;
  // index after which the next expanded child is inserted
  protected int rowCount;
  protected boolean setAppOrganName;

  @Override
  protected void initView() {
    addRefreshHeader(refreshLayout);
    adapter = new CoursesSelectionAdapter(getActivity(), R.layout.courses_selection_item_layout, new ArrayList<CourseTypeCollector>(), this);
    ptr.setAdapter(adapter);
    ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseTypeCollector item = mDataList.get(position);
        if (item.getChildren() != null && item.getChildren().size() > 0) {
          if (item.isOpen()) {
            // Collapsing removes every descendant, open or not, so nothing from a deeper level
            // stays behind.
            deleteData(item.getChildren());
            resetLastData();
          } else {
            // For example, clicking row 3 with two children sets rowCount to 3, and the children
            // land at rows 4 and 5.
            rowCount = position;
            insertData(item.getChildren());
            resetLastData();
          }
          // The flag flips only after the list edit. A child keeps its own open state, so
          // re-expanding the parent restores its open subtrees.
          item.setOpen(!item.isOpen());
          adapter.replaceAll(mDataList);
        }
      }
    });
    super.initView();
  }

  /**
   * List.remove(Object) drops the first equal element and ignores absent ones. Recursing into
   * collapsed children is therefore harmless.
   */
  private void deleteData(List<CourseTypeCollector> array) {
    for (int i = 0; i < array.size(); i++) {
      CourseTypeCollector child = array.get(i);
      if (child.getChildren()!=null) {
        deleteData(child.getChildren());
      }
      mDataList.remove(child);
    }
  }

  private void insertData(List<CourseTypeCollector> array) {
    for (int i = 0; i < array.size(); i++) {
      CourseTypeCollector child = array.get(i);
      // The pre-increment puts the first child right after the parent. rowCount ends on the last
      // row inserted, so the children of an open child follow it directly.
      mDataList.add(++rowCount,child);
      if (child.getChildren()!=null && child.isOpen()) {
        insertData(child.getChildren());
      }
    }
  }

  /**
   * get(0) throws on an empty list, so callers must only call this when mDataList has rows.
   */
  private void resetLastData() {
    for (CourseTypeCollector collector : mDataList) {
      collector.setLast(false);
      collector.setFirst(false);
    }
    mDataList.get(0).setFirst(true);
    mDataList.get(mDataList.size()-1).setLast(true);
  }

  @Override
  public void goCourseListView(CourseTypeCollector model) {
    startCenterActivity(model);
  }

  private void startCenterActivity(CourseTypeCollector model) {
    Intent intent = new Intent(getmActivity(), CenterActivity.class);
    intent.putExtra("Intent_CenterActivity_Title",model.getName());
    intent.putExtra("Intent_CenterActivity_Sort_id",model.getEid());
    // The codes are 4 for center, 5 for store and 9 for department. Any other value, including
    // null, sends no type code.
    if (mDataType == DataType.DATA_TYPE_CENTER) {
      intent.putExtra("Intent_CenterActivity_Type", 4);
    } else if (mDataType == DataType.DATA_TYPE_STORE){
      intent.putExtra("Intent_CenterActivity_Type", 5);
    } else if (mDataType == DataType.DATA_TYPE_DEPT){
      intent.putExtra("Intent_CenterActivity_Type", 9);
    }
    intent.putExtra("Intent_CenterActivity_DataType", mDataType);
    startActivity(intent);
  }

  /**
   * Handles department data. If the root is virtual, each of its children becomes a top-level row,
   * opened only when the root is a root. Open rows have their open subtree spliced in after them.
   * Otherwise a synthetic first row with an empty eid and the root's size is put before the
   * children.
   */
  IFeedBack deptFeedBack = new IFeedBack() {
    @Override
    public void feedBack(NetResult netResult) {
      dismissProgressDialog();
      RefreshUtil.finishRefresh(refreshLayout);
      if (netResult.isSuccess()) {
        CourseTypeCollector collector = (CourseTypeCollector)netResult.getObject();
        if (collector == null) return;
        adapter.setVirtual(collector.isVirtual());
        mDataList.clear();
        if (collector.isVirtual()) {
          for (CourseTypeCollector collector1 : collector.getChildren()) {
            mDataList.add(collector1);
            collector1.setOpen(collector.isRoot());
            if (collector1.isOpen() && collector1.getChildren() != null) {
              // Points rowCount at the row just added, so insertData places its children directly
              // below it.
              rowCount = mDataList.size()-1;
              insertData(collector1.getChildren());
              resetLastData();
            }
          }
        } else {
          mDataList.addAll(collector.getChildren());
          CourseTypeCollector rootAll = new CourseTypeCollector();
          rootAll.setName("全部");
          rootAll.setSize(collector.getSize());
          rootAll.setEid("");
          rootAll.setFirst(true);
          mDataList.add(0,rootAll);
        }
        if (!mDataList.isEmpty()) {
          resetLastData();
        }
        adapter.replaceAll(mDataList);
      } else {
        ToastUtil.showShortToast(R.string.net_error);
      }
    }
  };

  /**
   * Used for store and center data. It always adds the synthetic first row, so resetLastData never
   * sees an empty list.
   */
  IFeedBack feedBack = new IFeedBack() {
    @Override
    public void feedBack(NetResult netResult) {
      dismissProgressDialog();
      RefreshUtil.finishRefresh(refreshLayout);
      if (netResult.isSuccess()) {
        CourseTypeCollector collector = (CourseTypeCollector)netResult.getObject();
        if (collector == null) return;
        mDataList.clear();
        mDataList.addAll(collector.getChildren());
        CourseTypeCollector rootAll = new CourseTypeCollector();
        rootAll.setName("全部");
        rootAll.setSize(collector.getSize());
        rootAll.setEid("");
        rootAll.setFirst(true);
        mDataList.add(0,rootAll);
        resetLastData();
        adapter.replaceAll(mDataList);
      } else {
        ToastUtil.showShortToast(R.string.net_error);
      }
    }
  };

  @Override
  protected void firstLoadData() {
    // The dialog cannot be cancelled. Each branch of loadData and both callbacks dismiss it.
    startProgressDialog("加载中",false);
    super.firstLoadData();
  }

  @Override
  protected void refreshData() {
    super.refreshData();
  }

  @Override
  protected void loadData() {
    super.loadData();
    // Without the list view there is nothing to fill, so the dialog is closed instead of being
    // left open.
    if (ptr == null) {
      dismissProgressDialog();
      return;
    }
    if (NetworkUtils.isNetWorkAvailable(getActivity())) {
      if (mDataType == DataType.DATA_TYPE_STORE) {
        ApiManager.getInstance().getStoreCourse(feedBack, setAppOrganName);
      } else if (mDataType == DataType.DATA_TYPE_DEPT) {
        ApiManager.getInstance().getStoreDept(deptFeedBack, setAppOrganName);
      } else {
        ApiManager.getInstance().getCoursesCenter(feedBack, setAppOrganName);
      }
    } else {
      // When offline, no request is made; only the dialog and the refresh header are stopped.
      dismissProgressDialog();
      RefreshUtil.finishRefresh(refreshLayout);
    }
  }

  public enum DataType {
    DATA_TYPE_CENTER,
    DATA_TYPE_DEPT,
    DATA_TYPE_STORE
  }
}
