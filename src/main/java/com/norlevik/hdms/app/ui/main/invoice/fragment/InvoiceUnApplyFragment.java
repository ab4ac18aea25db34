/*
 * Lists the orders that can still be invoiced, lets the user check rows, and turns the checked
 * ones into an invoice. loadData fetches the orders, keeps only eligible ones, checks them all,
 * and fills mDataArray, which the adapter, the click handler and the bottom bar all read. Each
 * change to a row's checked flag is followed by replaceAll on the adapter and by
 * updateBottomLayoutDataSource, which rebuilds the total and the select-all state from the rows.
 * apply sums the checked rows and confirms with a dialog whose wording depends on whether the
 * total is under 200. createInvoice then sends the ids and opens the edit screen with the result.
 */
package com.norlevik.hdms.app.ui.main.invoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceEditInfoActivity;
import com.norlevik.hdms.app.ui.main.invoice.adapter.InvoiceOrderAdapter;
import com.norlevik.hdms.app.util.MathUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class InvoiceUnApplyFragment extends BaseFragment {

    public static InvoiceUnApplyFragment newInstance() {
        return new InvoiceUnApplyFragment();
    }

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private TextView chooseTextView;
    private TextView priceTextView;

    /**
     * Shared with the adapter; each OrderDetail's checked flag is the only selection state, and
     * every total is recomputed from it.
     */
    private List<OrderDetail> mDataArray = new ArrayList<>();
    private InvoiceOrderAdapter mAdapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are dropped; the bottom
        // bar's click handlers are wired in bindView below.
        View view = inflater.inflate(R.layout.invoice_unapply_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        refreshLayout = view.findViewById(R.id.invoice_unapply_refresh_layout);
        listView = view.findViewById(R.id.invoice_unapply_listview);
        chooseTextView = view.findViewById(R.id.invoice_unapply_bottom_choose);
        priceTextView = view.findViewById(R.id.invoice_unapply_bottom_price);
        // This view's selected state stands for "all rows checked", and choose reads it to decide
        // which way to flip every row.
        chooseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
        view.findViewById(R.id.invoice_unapply_bottom_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        addRefreshHeader(refreshLayout);
        mAdapter = new InvoiceOrderAdapter(getContext(),R.layout.invoicemanager_order_item_layout,mDataArray);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderDetail orderDetail = mDataArray.get(position);
                // A tap toggles the row, then redraws the list and recomputes the bar; for
                // example, unchecking one of three checked rows drops its price from the total and
                // clears the select-all state.
                orderDetail.setChecked(!orderDetail.isChecked());
                mAdapter.replaceAll(mDataArray);
                updateBottomLayoutDataSource();
            }
        });
        listView.setAdapter(mAdapter);

    }

    @Override
    public void refirstLoadData() {
        // Reloads only while nothing is listed, so a tab switch keeps the user's current selection
        // instead of re-checking every row.
        if(mDataArray.size() <= 0){
            startProgressDialog();
            super.refirstLoadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().getOrderList("bill", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog and refresh animation stop before the result check, so failures end
                // them too.
                RefreshUtil.finishRefresh(refreshLayout);
                dismissProgressDialog();
                if(checkNetWork(netResult)){
                    List<OrderDetail> orderDetails = (List<OrderDetail>) netResult.getObject();
                    mDataArray.clear();
                    // only priced orders with status 10 not paid by "eu" can be invoiced; all start checked
                    for(OrderDetail orderDetail : orderDetails){
                        if(orderDetail.getPrice() > 0 && orderDetail.getStatus() == 10
                                && !orderDetail.getPaidBy().equalsIgnoreCase("eu")) {
                            orderDetail.setChecked(true);
                            mDataArray.add(orderDetail);
                        }
                    }
                    // updateBottomLayoutDataSource on the next line sets this again from the rows;
                    // since every kept row starts checked, it stays selected.
                    chooseTextView.setSelected(true);
                    updateBottomLayoutDataSource();
                    // showContent runs first and showEmpty after it, so an empty result ends on
                    // the empty view; the adapter is refreshed in both cases, which also clears
                    // old rows.
                    showContent();
                    if(mDataArray.isEmpty()){
                        showEmpty(refreshLayout);
                    }
                    mAdapter.replaceAll(mDataArray);
                }
            }
        });
    }

    private void updateBottomLayoutDataSource(){
        // Sums the checked prices and counts them; the select-all control is on only when every
        // row is checked, which also holds for an empty list because 0 equals 0.
        double allPrice = 0;
        int selectCount = 0;
        for(OrderDetail orderDetail : mDataArray){
            if(orderDetail.isChecked()){
                allPrice = MathUtils.add(allPrice,orderDetail.getPrice());
                selectCount += 1;
            }
        }
        chooseTextView.setSelected(selectCount == mDataArray.size());
        // The total is shown as plain double text, so checked prices 120 and 80.5 give "200.5" and
        // a whole 200 shows as "200.0".
        priceTextView.setText(""+allPrice);
    }

    private void choose(){
        // Every row takes the opposite of the select-all state as read before it flips. If it is
        // selected, all rows get unchecked; if not, all rows get checked, even when only some were
        // checked before.
        for(OrderDetail orderDetail : mDataArray){
            orderDetail.setChecked(!chooseTextView.isSelected());
        }
        mAdapter.replaceAll(mDataArray);
        chooseTextView.setSelected(!chooseTextView.isSelected());
        // Recomputes from the rows, so the control ends up selected exactly when all rows are
        // checked; on an empty list it stays selected.
        updateBottomLayoutDataSource();
    }

    private void apply(){
        // Ids and the total come only from checked rows, in list order.
        List<Long> idArray = new ArrayList<>();
        double price = 0;
        for(OrderDetail orderDetail : mDataArray){
            if(orderDetail.isChecked()){
                price = MathUtils.add(price,orderDetail.getPrice());
                idArray.add(orderDetail.getId());
            }
        }
        if(idArray.size() > 0){
            // Under 200, confirming sends isFreight true. For example, 120 + 60 = 180 takes this
            // dialog, while 150 + 80 = 230 takes the order-count dialog with isFreight false;
            // exactly 200 is not under the limit.
            if(price < 200){
                MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.setTitle("提示");
                dialog.setMessage("您现在选择的发票金额不满200元，寄送发票需要收取10元快递费，您确定现在申请吗？");
                dialog.setPositiveButton("可以", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is referenced inside its own listener, which compiles because
                        // it is assigned once before use and so is effectively final.
                        dialog.dismiss();
                        createInvoice(true,idArray);
                    }
                });
                dialog.setNegativeButton("下次吧", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Declining in either dialog unchecks every row and updates the total and
                        // the select-all control.
                        revertOrder();
                    }
                });
                dialog.show();
            }else {
                MaterialDialog dialog = new MaterialDialog(getContext());
                dialog.setTitle("提示");
                dialog.setMessage("您已经选择了"+idArray.size()+"张订单，确定生成发票吗？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        createInvoice(false,idArray);
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        revertOrder();
                    }
                });
                dialog.show();
            }
        }else {
            // With nothing checked, only a notice is shown and no request is made.
            MaterialDialog dialog = new MaterialDialog(getContext());
            dialog.setTitle("提示");
            dialog.setMessage("请选择订单");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void createInvoice(boolean isFreight,List<Long> idArray){
        // Shown before the request and dismissed in the callback whatever the outcome.
        startProgressDialog("生成发票",false);
        ApiManager.getInstance().createInvoice(idArray, isFreight, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if(checkNetWork(netResult)){
                    // On success the result is cast to Invoice, and its order and eid go to the
                    // edit screen under keys that activity must read; both must be types putExtra
                    // accepts.
                    Invoice invoice = (Invoice) netResult.getObject();
                    Intent intent = new Intent(getContext(), InvoiceEditInfoActivity.class);
                    intent.putExtra("Intent_InvoiceEditInfoActivity_Order",invoice.getOrder());
                    intent.putExtra("Intent_InvoiceEditInfoActivity_InvoiceEid",invoice.getEid());
                    startActivity(intent);
                }
            }
        });
    }

    private void revertOrder(){
        // Afterwards the total reads 0.0, and the select-all control is cleared unless the list is
        // empty.
        for(OrderDetail orderDetail : mDataArray){
            orderDetail.setChecked(false);
        }
        mAdapter.replaceAll(mDataArray);
        updateBottomLayoutDataSource();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
