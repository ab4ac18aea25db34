package com.norlevik.hdms.app.ui.main.shopcart;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * Thin host that places a ShopCartFragment in its content frame.
 */
public class ShopCartActivity extends BaseActivity {

    private ShopCartFragment fragment = new ShopCartFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shop_cart_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.shop_cart_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }
}
