package com.norlevik.hdms.app.ui.main.report;

import android.content.Intent;
import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;

/**
 * Hosts the annual report; opened from a push message it returns to the main screen on close.
 */
public class AnnualReportActivity extends BaseActivity {

    public static final String Intent_AnnualReportActivity_linkUrl = "Intent_AnnualReportActivity_linkUrl";
    public static final String Intent_AnnualReportActivity_ISpush = "Intent_AnnualReportActivity_ISpush";

    private AnnualReportFragment fragment = new AnnualReportFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment.setLinkUrl(getIntent().getStringExtra(Intent_AnnualReportActivity_linkUrl));
        getSupportFragmentManager().beginTransaction().replace(R.id.annual_report_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.annual_report_activity_layout;
    }

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra(Intent_AnnualReportActivity_ISpush, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
