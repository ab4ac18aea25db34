/*
 * Shows one invoice passed in through the intent extra Intent_InvoiceDetailActivity_Invoice and
 * offers actions that depend on its numeric status. initView reads the invoice, binds views, wires
 * the buttons and the order list, then fills three sections: invoice fields, logistics, and the
 * bottom action bar. Statuses 2 and 3 reveal the serial number and the logistics section, whose
 * detail link fetches a tracking URL and opens it in InvoiceKuaiDi100Activity. Status -1 colors
 * the status label with _ff7474 and shows the bottom bar, from which the user can reapply through
 * InvoiceEditInfoActivity or, after confirming, delete the invoice and close the screen.
 */
package com.norlevik.hdms.app.ui.main.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.invoice.Invoice;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.invoice.GetInvoiceKudi100Request;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.invoice.adapter.InvoiceDetailAdapter;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivityType;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InvoiceDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put a serializable Invoice; without it the screen's
     * views are never bound.
     */
    public static final String Intent_InvoiceDetailActivity_Invoice = "Intent_InvoiceDetailActivity_Invoice";

    private TextView priceTextView;
    private TextView statusTextView;
    private TextView nameTextView;
    private TextView taxNoTextView;
    private TextView partyNameTextView;
    private TextView creationTextView;
    private TextView typeTextView;
    private TextView serialTextView;
    private TextView timeTextView;
    private TextView addressTextView;

    private LinearLayout logisticsLayout;
    private TextView logisticsComTextView;
    private TextView logisticsNoTextView;
    private NoScrollListView orderListView;

    private LinearLayout bottomLayout;

    /**
     * Copy of the invoice's orders backing mAdapter; item clicks index into it by position, so it
     * must stay in the adapter's order.
     */
    private List<OrderDetail> mDataArray = new ArrayList<OrderDetail>();
    private InvoiceDetailAdapter mAdapter;

    /**
     * Set once in initView from the intent; the action handlers check it for null again before
     * use.
     */
    private Invoice invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发票详情");
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.invoice_detail_layout;
    }

    @Override
    protected void initView() {
        // Read before any view is looked up; when the extra is missing the method returns here, so
        // no fields, listeners or adapter are set and every section keeps its layout defaults.
        invoice = (Invoice) getIntent().getSerializableExtra(Intent_InvoiceDetailActivity_Invoice);
        if (invoice == null) {
            return;
        }

        priceTextView = (TextView) findViewById(R.id.invoice_detail_price_textview);
        statusTextView = (TextView) findViewById(R.id.invoice_detail_status_textview);
        nameTextView = (TextView) findViewById(R.id.invoice_detail_name_textview);
        taxNoTextView = (TextView) findViewById(R.id.invoice_detail_tax_no_textview);
        partyNameTextView = (TextView) findViewById(R.id.invoice_detail_party_name_textview);
        creationTextView = (TextView) findViewById(R.id.invoice_detail_creation_textview);
        typeTextView = (TextView) findViewById(R.id.invoice_detail_type_textview);
        serialTextView = (TextView) findViewById(R.id.invoice_detail_serial_textview);
        timeTextView = (TextView) findViewById(R.id.invoice_detail_time_textview);
        addressTextView = (TextView) findViewById(R.id.invoice_detail_address_textview);

        logisticsLayout = (LinearLayout) findViewById(R.id.invoice_detail_logistics_layout);
        logisticsComTextView = (TextView) findViewById(R.id.invoice_detail_logistics_com_textview);
        logisticsNoTextView = (TextView) findViewById(R.id.invoice_detail_logistics_no_textview);
        orderListView = (NoScrollListView) findViewById(R.id.invoice_detail_order_listview);

        bottomLayout = (LinearLayout) findViewById(R.id.invoice_detail_bottom_layout);

        // logistics
        findViewById(R.id.invoice_detail_logistics_view_detail_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewLogisticsDetail();
            }
        });

        // bottom
        findViewById(R.id.invoice_detail_apply_again_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAgain();
            }
        });
        findViewById(R.id.invoice_detail_cancel_apply_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelApply();
            }
        });

        // order list view
        mAdapter = new InvoiceDetailAdapter(this, R.layout.invoice_detail_item_layout, mDataArray);
        // Opens the tapped order in view mode, passing the enum's ordinal and the order's eid as
        // extras.
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderDetail orderDetail = mDataArray.get(position);
                Intent intent = new Intent(InvoiceDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("Intent_OrderDetailActivity_Type", OrderDetailActivityType.OrderDetailActivityTypeView.ordinal());
                intent.putExtra("Intent_OrderDetailActivity_EID", orderDetail.getEid());
                startActivity(intent);
            }
        });
        orderListView.setAdapter(mAdapter);
        // Orders are copied only when the invoice has at least one; otherwise the list stays
        // empty.
        if (invoice.getOrders() != null && invoice.getOrders().size() > 0) {
            mDataArray.clear();
            mDataArray.addAll(invoice.getOrders());
            mAdapter.replaceAll(mDataArray);
        }

        // These run after the null check above, so each can dereference invoice directly.
        setInvoceLayoutDataSource();
        setLogisticsLayoutDataSource();
        setBottomLayoutDataSource();

    }

    private void setInvoceLayoutDataSource() {
        // The fee goes through formatTwoDecimals and gets the yuan sign in front, formatted with
        // Locale.CHINA.
        priceTextView.setText(String.format(Locale.CHINA, "¥%s", StrUtils.formatTwoDecimals(invoice.getFee())));
        statusTextView.setText(invoice.getStatusLabel());
        // Status -1 gets the _ff7474 color and every other status gets _41A5FF; the same status is
        // the only one that shows the bottom bar.
        if (invoice.getStatus() == -1) {
            statusTextView.setTextColor(getResources().getColor(R.color._ff7474));
        } else {
            statusTextView.setTextColor(getResources().getColor(R.color._41A5FF));
        }

        nameTextView.setText(String.format(Locale.CHINA, "公司名称：%s", invoice.getName()));
        taxNoTextView.setText(String.format(Locale.CHINA, "公司税号：%s", invoice.getTaxNo()));
        partyNameTextView.setText(String.format(Locale.CHINA, "收  件  人：%s", invoice.getParty_name()));
        // Every hyphen in the creation string becomes a slash; creation must be non-null here,
        // since replace is called on it.
        creationTextView.setText(String.format(Locale.CHINA, "申请时间：%s", invoice.getCreation().replace("-", "/")));
        typeTextView.setText(String.format(Locale.CHINA, "发票类型：%s", invoice.getTypeLabel()));
        serialTextView.setText(String.format(Locale.CHINA, "发票编号：%s", invoice.getSerial()));
        timeTextView.setText(String.format(Locale.CHINA, "邮寄时间：%s", invoice.getTime()));
        addressTextView.setText(invoice.getAddress());

        // The serial number line is shown only for status 2 or 3, the same condition that shows
        // the logistics section.
        if (invoice.getStatus() == 2 || invoice.getStatus() == 3) {
            serialTextView.setVisibility(View.VISIBLE);
        } else {
            serialTextView.setVisibility(View.GONE);
        }

    }

    private void setLogisticsLayoutDataSource() {
        // For any other status the whole logistics section is hidden, including the view-detail
        // link.
        if (invoice.getStatus() == 2 || invoice.getStatus() == 3) {
            logisticsLayout.setVisibility(View.VISIBLE);
            logisticsComTextView.setText(String.format(Locale.CHINA, "快递公司：%s", invoice.getLogisticsCom()));
            logisticsNoTextView.setText(String.format(Locale.CHINA, "快递编号：%s", invoice.getLogisticsNo()));
        } else {
            logisticsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The reapply and cancel buttons are shown only for status -1.
     */
    private void setBottomLayoutDataSource() {
        if (invoice.getStatus() == -1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The guards repeat the visibility rule, so the tracking lookup runs only for status 2 or 3;
     * the non-cancelable progress dialog blocks other taps until a reply arrives.
     */
    private void viewLogisticsDetail() {
        if (invoice != null) {
            if ((invoice.getStatus() == 2 || invoice.getStatus() == 3)) {
                startProgressDialog("获取数据中", false);
                // Sends the invoice's logistics and comment fields; the raw response text is
                // passed on as the URL extra for InvoiceKuaiDi100Activity.
                new GetInvoiceKudi100Request(invoice.getLogistics(), invoice.getComment()).doRequest(new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtil.showShortToast(R.string.net_error);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                        dismissProgressDialog();
                        // Posting to the main looper makes the activity launch run on the UI
                        // thread whichever thread delivered onSuccess.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(InvoiceDetailActivity.this, InvoiceKuaiDi100Activity.class);
                                intent.putExtra("Intent_InvoiceKuaiDi100Activity_Url", responseString);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Fetches the full invoice by eid before reapplying, then passes its order and eid to
     * InvoiceEditInfoActivity.
     */
    private void applyAgain() {
        if (invoice != null) {
            startProgressDialog();
            ApiManager.getInstance().getInvoiceDetail(invoice.getEid(), new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    Invoice invoiceDetail = (Invoice) netResult.getObject();
                    Intent intent = new Intent(InvoiceDetailActivity.this, InvoiceEditInfoActivity.class);
                    intent.putExtra("Intent_InvoiceEditInfoActivity_Order", invoiceDetail.getOrder());
                    intent.putExtra("Intent_InvoiceEditInfoActivity_InvoiceEid", invoiceDetail.getEid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Asks for confirmation first; the delete request goes out only from the dialog's positive
     * button, after the dialog is dismissed.
     */
    private void cancelApply() {
        showAlert(this, "确定删除吗？", "确定", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                cancelApplyRequest();
            }
        });
    }

    private void cancelApplyRequest() {
        // Requires a non-empty eid; with an empty eid no request is sent and no dialog is shown.
        if (invoice != null && invoice.getEid().length() > 0) {
            startProgressDialog();
            ApiManager.getInstance().deleteInvoice(invoice.getEid(), new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    // The screen closes only when checkNetWork accepts the result; otherwise it
                    // stays open on the same invoice.
                    if (checkNetWork(netResult)) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
