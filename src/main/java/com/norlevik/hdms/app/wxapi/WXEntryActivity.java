package com.norlevik.hdms.app.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norlevik.hdms.app.model.event.OnWechatLoginSuccessEvent;
import com.norlevik.hdms.app.model.event.OnWechatShareSuccessEvent;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen for login and share answers, and the base of the screens that send
 * those requests. An answer is handed on as an event: the auth code as OnWechatLoginSuccessEvent,
 * a finished share as OnWechatShareSuccessEvent.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Whether onCreate registers the app with WeChat; a subclass clears it before super.onCreate
     * to register later (LoginActivity waits for the user's consent).
     */
    protected boolean register = true;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (register) {
            registeredWXAPI();
        }
        api(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api(this).handleIntent(intent, this);
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    public IWXAPI api(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        }
        return api;
    }

    protected void registeredWXAPI() {
        api(this).registerApp(APP_ID);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                OnWechatLoginSuccessEvent event = new OnWechatLoginSuccessEvent();
                event.setCode(((SendAuth.Resp) resp).code);
                EventBus.getDefault().post(event);
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                EventBus.getDefault().post(new OnWechatShareSuccessEvent());
            }
        }
        finish();
    }
}
