/* Stand-in for the unserved Alipay SDK: no payment is made; pay() answers unpaid (status 0). */
package com.norlevik.hdms.app.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;

/**
 * Alipay order for one pay_id; the result goes to the feedback as an Integer status, 1 paid and 0
 * unpaid.
 */
public class AliPayUtil {

    private final IFeedBack feedBack;

    public AliPayUtil(Activity activity, String subject, String body, String price, String payId, IFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetResult<Integer> result = new NetResult<>(NetResult.ERROR_CODE);
                result.setObject(0);
                result.setErrorMessage("支付未完成");
                feedBack.feedBack(result);
            }
        });
    }
}
