package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.fragment.DeptReportFragment;

/**
 * 部门报告: hosts DeptReportFragment.
 */
public class DeptReportActivity extends BaseActivity {

    private DeptReportFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.dept_report_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new DeptReportFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.dept_report_activity_content_frame, fragment).commit();
    }
}
