/*
 * Lets the user toggle two options, center and dept, starting from the values passed in the intent
 * extras. Tapping the save icon returns both under the same extra keys with RESULT_OK. Back
 * actions finish without setting a result. The dept option can only be changed when the theme
 * configuration marks the user as admin or the group as a cost center; otherwise its label is
 * greyed and taps on it are ignored.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.ui.BaseActivity;

public class EDataTargetActivity extends BaseActivity {

    public static final String Intent_EDataTargetActivity_Center = "Intent_EDataTargetActivity_Center";
    public static final String Intent_EDataTargetActivity_Dept = "Intent_EDataTargetActivity_Dept";

    /**
     * Only relabels the two options; it does not change what is returned.
     */
    public static final String Intent_EDataTargetActivity_FromCourse = "Intent_EDataTargetActivity_FromCourse";

    private RelativeLayout toolbar;

    private ImageView centerIcon;
    private ImageView deptIcon;

    private TextView centerTextView;
    private TextView deptTextView;

    private boolean center;
    private boolean dept;

    private boolean fromCourse;

    /**
     * True locks the dept option; it stays true when no theme configuration is available, so dept
     * is locked then as well.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        center = getIntent().getBooleanExtra(Intent_EDataTargetActivity_Center, false);
        dept = getIntent().getBooleanExtra(Intent_EDataTargetActivity_Dept, false);
        fromCourse = getIntent().getBooleanExtra(Intent_EDataTargetActivity_FromCourse, false);

        if (fromCourse) {
            centerTextView.setText("公司课程库");
            deptTextView.setText("部门课程库");
        }

        centerIcon.setSelected(center);
        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        if (themeConfigs != null) {
            // Unlocks dept only for an admin or a cost-center group.
            flag = !(themeConfigs.isAdmin() || themeConfigs.isGroupIsCostCenter());
        }
        if (flag) {
            deptTextView.setTextColor(getResources().getColor(R.color._999999));
            // While locked, the icon shows unselected, but dept keeps its intent value and save
            // returns it unchanged.
            deptIcon.setSelected(false);
        } else {
            deptTextView.setTextColor(getResources().getColor(R.color._333333));
            deptIcon.setSelected(dept);
        }

        setToolbarTop(toolbar);
    }

    @Override
    protected void bindView() {
        toolbar = (RelativeLayout) findViewById(R.id.edata_target_toolbar);
        centerIcon = (ImageView) findViewById(R.id.edata_target_center_icon);
        deptIcon = (ImageView) findViewById(R.id.edata_target_dept_icon);
        centerTextView = (TextView) findViewById(R.id.edata_target_center_textview);
        deptTextView = (TextView) findViewById(R.id.edata_target_dept_textview);

        findViewById(R.id.edata_target_save_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Both back views and the system back key end the activity through back without calling
        // setResult, so the caller receives RESULT_CANCELED and no extras.
        findViewById(R.id.edata_target_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.edata_target_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.edata_target_center_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                center = !center;
                centerIcon.setSelected(center);
            }
        });

        findViewById(R.id.edata_target_dept_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    return;
                } else {
                    dept = !dept;
                    deptIcon.setSelected(dept);
                }

            }
        });
    }

    /**
     * Writes both flags back under the same keys they were read from, so the caller reads them
     * with the extra names it passed in.
     */
    private void save() {
        Intent intent = new Intent();
        intent.putExtra(Intent_EDataTargetActivity_Center, center);
        intent.putExtra(Intent_EDataTargetActivity_Dept, dept);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_target_layout;
    }
}
