/*
 * Shows the invoices already issued as a pull-to-refresh list and opens a detail screen for a
 * tapped row. The adapter and the click handler share mDataArray. loadData requests the invoice
 * list, and its callback stops the progress dialog and the refresh animation, then, on a
 * successful result, replaces the array and switches between the empty and content states. A
 * reload through refirstLoadData happens only while the array is empty, so returning to this tab
 * keeps the rows already shown.
 */
package com.norlevik.hdms.app.ui.main.invoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceDetailActivity;
import com.norlevik.hdms.app.ui.main.invoice.adapter.InvoiceAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAppliedFragment extends BaseFragment {

    public static InvoiceAppliedFragment newInstance() {
        return new InvoiceAppliedFragment();
    }

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Backing list handed to the adapter at creation; each load clears and refills it, and click
     * positions index straight into it, so its order must match the rows on screen.
     */
    private List<Invoice> mDataArray = new ArrayList<>();
    private InvoiceAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not applied; the
        // views are bound here so initView can use them once onActivityCreated runs.
        View view = inflater.inflate(R.layout.invoice_applied_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        refreshLayout = view.findViewById(R.id.invoice_applied_refresh_layout);
        listView = view.findViewById(R.id.invoice_applied_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        addRefreshHeader(refreshLayout);
        // Runs from onActivityCreated, after bindView, because it needs both the bound views and a
        // context.
        mAdapter = new InvoiceAdapter(getContext(),R.layout.invoice_item_layout,mDataArray);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Invoice invoice = mDataArray.get(position);
                if(invoice != null){
                    Intent intent = new Intent(getContext(), InvoiceDetailActivity.class);
                    // The Invoice travels as an Intent extra, so it must be Serializable or
                    // Parcelable, and the detail activity has to read this same key.
                    intent.putExtra("Intent_InvoiceDetailActivity_Invoice",invoice);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        firstLoadData();
    }

    @Override
    public void refirstLoadData() {
        // With zero rows it shows the progress dialog and defers to the inherited reload; with any
        // rows it does nothing.
        if(mDataArray.size() <= 0){
            startProgressDialog();
            super.refirstLoadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().getInvoiceList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Both are stopped before the result check, so a failed request still ends the
                // dialog and the pull-to-refresh.
                RefreshUtil.finishRefresh(refreshLayout);
                if(checkNetWork(netResult)){
                    mDataArray.clear();
                    List<Invoice> invoices = (List<Invoice>) netResult.getObject();
                    mDataArray.addAll(invoices);
                    // Only the non-empty branch passes the new list to the adapter; an empty
                    // result just switches to the empty view.
                    if(mDataArray.isEmpty()){
                        showEmpty(refreshLayout);
                    }else {
                        showContent();
                        mAdapter.replaceAll(mDataArray);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
