/*
 * Hosts a CreditRuleRecordFragment in its content frame, built from the credit-type intent extra,
 * which defaults to 100 when absent, and passes isHome on to that fragment.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

public class CreditRuleRecordActivity extends BaseActivity {

    public static final String Intent_CreditRuleRecordActivity_CreditType = "Intent_CreditRuleRecordActivity_CreditType";

    CreditRuleRecordFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.credit_rule_record_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CreditRuleRecordFragment(getIntent().getIntExtra(Intent_CreditRuleRecordActivity_CreditType, 100));
        // replace puts this new fragment in place of anything already in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.credit_rule_record_activity_content_frame, fragment).commit();
    }

    @Override
    protected boolean isHome() {
        // The fragment is null until onCreate builds it, so any earlier call uses the base result.
        if (fragment != null) {
            return fragment.isHome();
        } else {
            return super.isHome();
        }
    }
}
