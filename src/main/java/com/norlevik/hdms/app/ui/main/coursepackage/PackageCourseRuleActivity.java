/*
 * Static screen that sets its title and shows the coursepackage_rule_layout resource; it loads no
 * data and handles no input.
 */
package com.norlevik.hdms.app.ui.main.coursepackage;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

public class PackageCourseRuleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u6392\u540d\u89c4\u5219");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.coursepackage_rule_layout;
    }
}
