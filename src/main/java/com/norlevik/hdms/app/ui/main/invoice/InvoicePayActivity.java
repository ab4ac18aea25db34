/*
 * Shows the courier fee for one order, passed in as an OrderDetail extra, with two buttons. The
 * left button opens PaymentActivity for a result. The right button cancels and closes. bindView
 * must run before initView, because initView writes the price into the view that bindView looks
 * up. When payment returns RESULT_OK under this screen's request code, this screen also returns
 * RESULT_OK and finishes, so the screen that opened it learns the fee was paid.
 */
package com.norlevik.hdms.app.ui.main.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.model.order.Pay;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.order.PaymentActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;

public class InvoicePayActivity extends BaseActivity {
    /**
     * Intent key the caller uses for the OrderDetail that this screen reads in initView.
     */
    public static final String Intent_InvoicePayActivity_Order = "Intent_InvoicePayActivity_Order";
    public static final int Action_InvoicePayActivity_Result = 1;
    private TextView mInvoicepayPrice;
    /**
     * Marks the button so applyTheme in initView styles it as a themed button title.
     */
    @ThemeAnotation(needApplyTheme= ThemeType.ThemeTypeButtonTitle)
    private RoundTextView mInvoicepayBottomviewLeft;
    @ThemeAnotation(needApplyTheme= ThemeType.ThemeTypeButtonTitle)
    private RoundTextView mInvoicepayBottomviewRigth;

    private OrderDetail orderDetail;
    private Pay pay;

    @Override
    protected int getLayoutResource() {
        return R.layout.invoicepay_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付快递费");
        initView();
    }

    @Override
    protected void bindView() {
        mInvoicepayPrice = (TextView) findViewById(R.id.invoicepay_price);
        mInvoicepayBottomviewLeft = (RoundTextView) findViewById(R.id.invoicepay_bottomview_left);
        mInvoicepayBottomviewRigth = (RoundTextView) findViewById(R.id.invoicepay_bottomview_rigth);
        mInvoicepayBottomviewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();
            }
        });
        mInvoicepayBottomviewRigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick();
            }
        });
    }

    @Override
    protected void initView() {
        applyTheme();
        // The extra is required; without it orderDetail is null and the next line fails.
        orderDetail = (OrderDetail) getIntent().getSerializableExtra(Intent_InvoicePayActivity_Order);
        // Prints the yuan sign followed by the price exactly as Java formats the number.
        mInvoicepayPrice.setText("￥"+orderDetail.getPrice());
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    /**
     * Opens payment for a result under Action_InvoicePayActivity_Result, so a paid order reaches
     * onActivityResult below.
     */
    private void leftClick(){
        Intent intent = new Intent(this,PaymentActivity.class);
        // Payment needs only the order's eid, sent under the key PaymentActivity reads.
        intent.putExtra("Intent_OrderResultActivity_eid",orderDetail.getEid());
        startActivityForResult(intent, Action_InvoicePayActivity_Result);
    }
    /**
     * Closing here returns RESULT_CANCELED, so the caller can tell it apart from a paid fee.
     */
    private void rightClick(){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled payment or another request code leaves this screen
        // open so the user can try again.
        if(resultCode== Activity.RESULT_OK&&requestCode==Action_InvoicePayActivity_Result){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
