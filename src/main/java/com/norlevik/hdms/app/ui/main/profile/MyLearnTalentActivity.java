package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.fragment.MyLearnTalentFragment;

/**
 * 学习达人: hosts MyLearnTalentFragment.
 */
public class MyLearnTalentActivity extends BaseActivity {

    private MyLearnTalentFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.my_learn_talent_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new MyLearnTalentFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.my_learn_talent_activity_content_frame, fragment).commit();
    }
}
