/*
 * Result screen with two buttons, shown after a course-center application. One button closes the
 * screen, and the other returns to the main screen and opens the course center. The title comes
 * from an Intent extra, and both buttons are themed through their annotations.
 */
package com.norlevik.hdms.app.ui.main.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;

public class CourseCenterApplyResultActivity extends BaseActivity implements View.OnClickListener {

    public static final String Intent_CourseCenterApplyResultActivity_name = "Intent_CourseCenterApplyResultActivity_name";
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView mGoOnTextView;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView mShowTextView;

    private String title;

    @Override
    protected int getLayoutResource() {
        return R.layout.coursecenter_apply_result_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(Intent_CourseCenterApplyResultActivity_name);
        // An empty or missing name keeps whatever title the base activity set.
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        initView();

    }

    protected void initView() {
        mGoOnTextView = (RoundTextView) findViewById(R.id.coursecenter_apply_result_goon_layout);
        mGoOnTextView.setOnClickListener(this);
        mShowTextView = (RoundTextView)findViewById(R.id.coursecenter_apply_result_showtask_layout);
        mShowTextView.setOnClickListener(this);
        // Runs after both annotated fields are assigned, so neither is null when the theme is
        // applied.
        applyTheme();
        super.initView();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coursecenter_apply_result_goon_layout :
                // The extra carries index 2 for MainActivity, and with FLAG_ACTIVITY_CLEAR_TOP an
                // existing MainActivity in the task has the activities above it cleared.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("Intent_MainActivity_Index", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // CenterActivity starts with no extras, so it uses its defaults (type 1, null tag
                // and title), and finish then closes this screen so it is not left behind.
                Intent i = new Intent(this, CenterActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.coursecenter_apply_result_showtask_layout :
                // Closes only this screen, returning to whatever launched it.
                finish();
                break;
            default :
                break;
        }
    }
}
