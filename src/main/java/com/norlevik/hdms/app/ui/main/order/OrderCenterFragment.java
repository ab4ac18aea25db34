/*
 * Shows the user's orders in a pull-to-refresh list and links out to the course center and the
 * invoice screen. onCreateView binds the views, and initView attaches the listeners and the
 * adapter once the activity exists. The list is reloaded from the server on every onResume and on
 * every pull. Each reload clears and refills mDataArray, the list the adapter was built on, and
 * then passes it to the adapter. Tapping a row opens that order's detail screen in view mode.
 */
package com.norlevik.hdms.app.ui.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceManagerActivity;
import com.norlevik.hdms.app.ui.main.order.adapter.OrderCenterAdapter;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterFragment extends BaseFragment {

    private View rootView;

    private PullToRefreshListView mOrdercenterListview;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private TextView mOrdercenterBottomviewCourse;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private TextView mOrdercenterBottomviewInvoice;

    /**
     * Backing list shared with mAdapter. refreshData clears it and refills it on each successful
     * load rather than appending, so it never holds orders left over from an earlier fetch.
     */
    private List<OrderDetail> mDataArray = new ArrayList<>();
    private OrderCenterAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ordercenter_layout, null);
        bindView(rootView);
        Toolbar toolbar = rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("订单中心",toolbar);
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        mOrdercenterListview = (PullToRefreshListView) view.findViewById(R.id.ordercenter_listview);
        mOrdercenterBottomviewCourse = (TextView) view.findViewById(R.id.ordercenter_bottomview_course);
        mOrdercenterBottomviewInvoice = (TextView) view.findViewById(R.id.ordercenter_bottomview_invoice);

        view.findViewById(R.id.ordercenter_bottomview_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCourse();
            }
        });
        view.findViewById(R.id.ordercenter_bottomview_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInvoice();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView, so it only touches views that bindView
        // has already found; it needs mOrdercenterListview to be non-null.
        initView();
    }

    private void showCourse() {
        // Opens the course center unfiltered: title extra "all", an empty sort id and type 5.
        // These are the same extras OrderResultActivity sends from its second success button.
        Intent intent = new Intent(getContext(), CenterActivity.class);
        intent.putExtra("Intent_CenterActivity_Title", "全部");
        intent.putExtra("Intent_CenterActivity_Sort_id", "");
        intent.putExtra("Intent_CenterActivity_Type", 5);
        startActivity(intent);
    }
    private void showInvoice(){
        startActivity(new Intent(getContext(), InvoiceManagerActivity.class));
    }

    @Override
    protected void initView() {
        // Only the item listener setup is guarded. An exception here is printed, and the adapter
        // and refresh listener below are still installed.
        try {
            setTitle("订单中心");
            mOrdercenterListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // position 0 is the pull-to-refresh header
                    if (i > 0) {
                        // Positions are shifted by one because of the header: tapping position 3
                        // opens mDataArray.get(2), the third order.
                        OrderDetail detail = mDataArray.get(i - 1);
                        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                        // The type is passed as an enum ordinal, so reordering
                        // OrderDetailActivityType changes the number the detail screen receives.
                        intent.putExtra("Intent_OrderDetailActivity_Type", OrderDetailActivityType.OrderDetailActivityTypeView.ordinal());
                        intent.putExtra("Intent_OrderDetailActivity_EID", detail.getEid());

                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        mAdapter = new OrderCenterAdapter(getContext(), R.layout.ordercenter_item_layout, mDataArray);
        mOrdercenterListview.setAdapter(mAdapter);
        // Pulling the list runs the same reload as onResume.
        mOrdercenterListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including the first showing after
        // onActivityCreated, so changes made on other screens appear without a manual pull.
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        startProgressDialog("加载中", true);
        ApiManager.getInstance().getOrderList("order", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog and the pull animation are both stopped before the result is checked,
                // so neither keeps running after a failed request.
                dismissProgressDialog();
                mOrdercenterListview.onRefreshComplete();
                if (netResult.isSuccess()) {
                    showContent();
                    // Clear before addAll so that a reload replaces the rows. If 10 orders were
                    // shown and the response has 7, exactly 7 rows remain.
                    mDataArray.clear();
                    List<OrderDetail> orderDetails = (List<OrderDetail>) netResult.getObject();

                    mDataArray.addAll(orderDetails);

                    mAdapter.replaceAll(mDataArray);
                } else {
                    // On failure mDataArray keeps its old rows; a toast is shown and the retry
                    // view is placed over the list.
                    ToastUtil.showShortToast(R.string.net_error);
                    showRetryView(mOrdercenterListview);
                }
            }
        });

    }

}
