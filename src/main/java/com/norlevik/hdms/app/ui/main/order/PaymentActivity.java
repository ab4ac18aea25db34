/*
 * Lets the user pay for one order, identified by the eid extra, with either WeChat Pay or Alipay,
 * and forwards the outcome to OrderResultActivity. For WeChat, the server returns the fields of a
 * signed request, which is sent through the inherited api. The outcome arrives later as an
 * EventBus event, and a success event is checked with a server query before it is shown. For
 * Alipay, the server returns a Pay record that AliPayUtil uses, and its callback reports the
 * status; an order priced 0 skips the payment SDK. The result screen is started for a result, and
 * RESULT_OK from it makes this screen return RESULT_OK and close too.
 */
package com.norlevik.hdms.app.ui.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.alipay.AliPayUtil;
import com.norlevik.hdms.app.model.event.OnWechatPayFailEvent;
import com.norlevik.hdms.app.model.event.OnWechatPaySuccessEvent;
import com.norlevik.hdms.app.model.order.Pay;
import com.norlevik.hdms.app.model.order.QueryWXOrderModel;
import com.norlevik.hdms.app.model.order.WXPay;
import com.norlevik.hdms.app.model.order.WXPayReq;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentActivity extends WXPayEntryActivity implements View.OnClickListener {

    public static final String Intent_PaymentActivity_eid = "Intent_OrderResultActivity_eid";
    /**
     * Request code used for every start of OrderResultActivity; onActivityResult reacts only to
     * this code.
     */
    public static final int Action_PaymentActivity_Result = 0x01;

    RelativeLayout wechatBBg;

    private String eid;
    /**
     * Set by the Alipay branch from the server response and attached to failure results sent to
     * the result screen.
     */
    private Pay pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("支付方式");
        eid = getIntent().getStringExtra(Intent_PaymentActivity_eid);
        // Test users are offered Alipay only. This relies on bindView having set wechatBBg before
        // this point.
        if (ThemeConfigUtil.isTestUser(this)) {
            wechatBBg.setVisibility(View.GONE);
        }

        // Must be paired with the unregister in onDestroy. While registered, this screen receives
        // the WeChat result events handled below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindView() {

        wechatBBg = (RelativeLayout) findViewById(R.id.payment_wechat_bbg);
        wechatBBg.setOnClickListener(this);
        findViewById(R.id.payment_alipay_bbg).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.payment_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payment_wechat_bbg:
                startProgressDialog("支付中", false);
                ApiManager.getInstance().payWXOrder(eid, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        if (netResult.isSuccess()) {
                            WXPay wxPay = (WXPay) netResult.getObject();
                            // Only code 0 with a positive total fee opens WeChat. Code 1 shows the
                            // server's message, and any other code or a zero fee shows nothing.
                            if (wxPay.getCode() == 0) {
                                if (wxPay.getData() != null && wxPay.getData().getTotal_fee() > 0) {
                                    try {
                                        WXPayReq data = wxPay.getData();
                                        PayReq req = new PayReq();
                                        // appId is a fixed value; the remaining fields, sign
                                        // included, are copied unchanged from the server's
                                        // prepared request.
                                        req.appId = "YOUR_WECHAT_APP_ID";
                                        req.partnerId = data.getPartnerid();
                                        req.prepayId = data.getPrepayid();
                                        req.packageValue = data.getPackageValue();
                                        req.nonceStr = data.getNoncestr();
                                        req.timeStamp = data.getTimestamp();
                                        req.sign = data.getSign();
                                        // sendReq only hands the request to WeChat. The payment
                                        // outcome comes back later through the OnWechatPay events,
                                        // not through this callback.
                                        api.sendReq(req);
                                    } catch (Exception e) {
                                        Log.e("PAY_GET", "异常：" + e.getMessage());
                                    }

                                }

                            } else if (wxPay.getCode() == 1) {
                                ToastUtil.showErrorShortToast(wxPay.getMsg());
                            }
                        }
                    }
                });


                break;
            case R.id.payment_alipay_bbg:

                // Declared final and created before the request so that the nested callbacks can
                // fill in and start this same Intent.
                final Intent intent = new Intent(this, OrderResultActivity.class);

                startProgressDialog("支付中", false);
                ApiManager.getInstance().payOrder(eid, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        // Stored in the field so that the failure branch can attach it. A null Pay
                        // ends the flow here.
                        pay = (Pay) netResult.getObject();
                        if (pay != null) {
                            if (pay.getPrice() > 0) {
                                AliPayUtil aliPayUtil = new AliPayUtil(PaymentActivity.this, pay.getTitle(), pay.getBody(), String.valueOf(pay.getPrice()),
                                        pay.getPay_id(), new IFeedBack() {
                                    @Override
                                    public void feedBack(NetResult netResult) {
                                        int status = (int) netResult.getObject();
                                        // Success needs both a successful result and status 1. Any
                                        // other case also attaches the Pay record, and the raw
                                        // status is passed on in both branches.
                                        if (netResult.isSuccess() && status == 1) {

                                            intent.putExtra(OrderResultActivity.Intent_OrderResultActivity_status, status);
                                        } else {
                                            intent.putExtra(OrderResultActivity.Intent_OrderResultActivity_status, status);
                                            intent.putExtra(OrderResultActivity.Intent_OrderResultActivity_pay, pay);
                                        }

                                        startActivityForResult(intent, Action_PaymentActivity_Result);
                                    }
                                });
                                aliPayUtil.pay();
                            } else {
                                // free order: nothing to pay, report success directly
                                intent.putExtra(OrderResultActivity.Intent_OrderResultActivity_status, 1);
                                startActivityForResult(intent, Action_PaymentActivity_Result);
                            }

                        }
                    }
                });


                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(OnWechatPaySuccessEvent event) {
        queryRemotePayResult();
    }

    @Subscribe
    public void onEvent(OnWechatPayFailEvent event) {
        // A failure event goes straight to the failure layout, with no server query.
        showPayResultView(false);
    }

    /**
     * Only a successful request whose model code is 0 counts as paid. A request error or any other
     * code shows the failure layout.
     */
    private void queryRemotePayResult() {
        ApiManager.getInstance().requestForQueryWXOrder(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    QueryWXOrderModel queryWXOrderModel = (QueryWXOrderModel) netResult.getObject();
                    if (queryWXOrderModel.getCode() == 0) {
                        showPayResultView(true);
                    } else {
                        showPayResultView(false);
                    }
                } else {
                    showPayResultView(false);
                }
            }
        });
    }

    /**
     * Turns the boolean into status 1 or 0 for the result screen; the failure case also attaches
     * the current pay field.
     */
    private void showPayResultView(boolean status) {

        Intent intent = new Intent(this, OrderResultActivity.class);
        if (status) {

            intent.putExtra(OrderResultActivity.Intent_OrderResultActivity_status, 1);
        } else {
            intent.putExtra(OrderResultActivity.Intent_OrderResultActivity_status, 0);
            intent.putExtra(OrderResultActivity.Intent_OrderResultActivity_pay, pay);
        }

        startActivityForResult(intent, Action_PaymentActivity_Result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result screen returns RESULT_OK only after a success. This screen then returns
        // RESULT_OK to its own caller and closes, so the payment screens close one after another.
        // After a failure no RESULT_OK comes back, and this screen stays open for another try.
        if (resultCode == RESULT_OK && requestCode == Action_PaymentActivity_Result) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
