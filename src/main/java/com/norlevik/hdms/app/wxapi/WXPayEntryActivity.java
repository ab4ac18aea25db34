package com.norlevik.hdms.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.norlevik.hdms.app.model.event.OnWechatPayFailEvent;
import com.norlevik.hdms.app.model.event.OnWechatPaySuccessEvent;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen for payment answers, and the base of the screen that sends the pay
 * request through api. Only an answer with ERR_OK counts as paid (OnWechatPaySuccessEvent); any
 * other answer is OnWechatPayFailEvent. Without WeChat no answer comes, so an order stays unpaid.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true);
        api.registerApp(WXEntryActivity.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new OnWechatPaySuccessEvent());
            } else {
                EventBus.getDefault().post(new OnWechatPayFailEvent());
            }
        }
        finish();
    }
}
