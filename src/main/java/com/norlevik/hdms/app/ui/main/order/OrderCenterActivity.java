/*
 * Hosts one OrderCenterFragment in its content frame and forwards isHome to it.
 */
package com.norlevik.hdms.app.ui.main.order;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 订单中心: hosts OrderCenterFragment.
 */
public class OrderCenterActivity extends BaseActivity {

    private OrderCenterFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.order_center_activity_layout;
    }

    @Override
    protected boolean isHome() {
        // fragment is assigned only after super.onCreate returns, so any call that reaches this
        // line earlier throws a NullPointerException.
        return fragment.isHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new OrderCenterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.order_center_activity_content_frame, fragment).commit();
    }
}
