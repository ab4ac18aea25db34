/*
 * Shows the user's invoices in a pull-to-refresh list and reloads them from ApiManager on every
 * resume and on every pull. Tapping a row fetches that invoice's detail and opens
 * InvoiceEditInfoActivity with it for a result. onActivityResult does nothing extra, so the list
 * updates through the onResume reload when that screen closes. mDataArray holds the rows from the
 * last successful fetch and feeds the adapter through replaceAll.
 */
package com.norlevik.hdms.app.ui.main.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.invoice.adapter.InvoiceAdapter;
import com.norlevik.hdms.app.ui.main.shopcart.adapter.ShopCartItemAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity {
    /**
     * Request code used when opening InvoiceEditInfoActivity from a row tap.
     */
    private static final int Action_InvoiceListActivity_Result=1;
    private PullToRefreshListView mInvoiclistListview;

    /**
     * Cleared and refilled on each successful load in refreshData, and also passed to the
     * adapter's constructor.
     */
    private List<Invoice> mDataArray=new ArrayList<>();

    private InvoiceAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.invoicelist_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发票清单");
        initView();
    }

    @Override
    protected void initView() {
        mInvoiclistListview = (PullToRefreshListView) findViewById(R.id.invoiclist_listview);
        // The adapter reports only the tapped invoice's eid, so the full invoice has to be fetched
        // here before the edit screen can open.
        mAdapter=new InvoiceAdapter(this,R.layout.invoice_item_layout,mDataArray,new ShopCartItemAdapter.OnClickListener() {
            @Override
            public void onClick(String eid) {
                startProgressDialog("加载中",false);
                ApiManager.getInstance().getInvoiceDetail(eid, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        // The fetched detail goes to the edit screen as a serializable extra under
                        // the key it reads.
                        Invoice invoice=(Invoice)netResult.getObject();
                        Intent intent=new Intent(InvoiceListActivity.this,InvoiceEditInfoActivity.class);
                        intent.putExtra("Intent_InvoiceEditInfoActivity_Invoice",invoice);
                        startActivityForResult(intent,Action_InvoiceListActivity_Result);

                    }
                });
            }
        });
        mInvoiclistListview.setAdapter(mAdapter);
        mInvoiclistListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
               refreshData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never loads data, so this call performs the first load and also reloads after
        // returning from the edit screen.
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中",true);
        ApiManager.getInstance().getInvoiceList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // This runs before the success check, so the pull indicator stops on both success
                // and failure.
                mInvoiclistListview.onRefreshComplete();
                dismissProgressDialog();
                if(netResult.isSuccess()){
                    // Clearing first keeps repeated refreshes from stacking duplicate rows.
                    mDataArray.clear();
                    List<Invoice> list= (List<Invoice>) netResult.getObject();
                    mDataArray.addAll(list);
                    // An empty result shows the empty view instead of the list; the adapter is
                    // only refilled when there is something to show.
                    if(mDataArray.isEmpty()){
                        showEmpty(mInvoiclistListview);
                    }else {
                        showContent();
                        mAdapter.replaceAll(mDataArray);
                    }
                }else {
                    // On failure mDataArray is left unchanged and the retry view is shown.
                    showRetryView(mInvoiclistListview);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
