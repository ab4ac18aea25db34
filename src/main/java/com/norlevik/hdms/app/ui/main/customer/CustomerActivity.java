/*
 * Hosts a single CustomerFragment. onCreate puts it into the layout's content frame, and isHome
 * defers to the fragment.
 */
package com.norlevik.hdms.app.ui.main.customer;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 客户服务 opened from the profile or a menu entry.
 */
public class CustomerActivity extends BaseActivity {

    /**
     * Created along with the activity, so isHome can ask the fragment even before the transaction
     * has run.
     */
    private CustomerFragment fragment = new CustomerFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace rather than add, so any fragment already in the frame is swapped out instead of
        // stacked under the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.customer_activity_content_frame, fragment).commit();
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.customer_activity_layout;
    }
}
