/*
 * Shows reports in two tabs, "in progress" and "history", and picks the screen title from the
 * param string extra. The tabs stay in sync both ways: checking a radio button moves the
 * ViewPager, and swiping the pager checks the matching button. Each change also toggles which
 * underline is visible. Both fragments receive the param and this activity as listener, and they
 * report their item counts back through getIngCount and getAllCount, which rewrite the button
 * labels.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.fragment.AllMulReportsFragment;
import com.norlevik.hdms.app.ui.main.profile.fragment.BaseMulReportsFragment;
import com.norlevik.hdms.app.ui.main.profile.fragment.IngMulReportsFragment;
import com.norlevik.hdms.app.util.ViewUtil;

public class MulReportsActivity extends BaseActivity implements BaseMulReportsFragment.MulReportsNumCountListen {

    public static final String Intent_MulReportsActivity_Param = "Intent_MulReportsActivity_Param";
    /**
     * Never null after onCreate: a missing extra becomes "", which gives an empty title.
     */
    private String param;

    private RadioButton allRadioButton;
    private RadioButton ingRadioButton;
    private RelativeLayout segmentLine1;
    private RelativeLayout segmentLine2;
    private LinearLayout topBBg;
    private RadioGroup segmentGroup;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;

    private IngMulReportsFragment ingMulReportsFragment;
    private AllMulReportsFragment allMulReportsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = getIntent().getStringExtra(Intent_MulReportsActivity_Param);
        if (param == null) param = "";

        // dealTitle reads param, so param must be set before this call.
        setLineBottomTitle(dealTitle());
        initView();
    }

    @Override
    protected void bindView() {
        segmentGroup = (RadioGroup) findViewById(R.id.mul_report_segment_group);
        segmentLine1 = (RelativeLayout) findViewById(R.id.mul_report_segment_line1);
        segmentLine2 = (RelativeLayout) findViewById(R.id.mul_report_segment_line2);
        // btn1 is the "in progress" tab and maps to page 0; btn2 is history and maps to page 1.
        ingRadioButton = (RadioButton) findViewById(R.id.mul_report_segment_radio_btn1);
        allRadioButton = (RadioButton) findViewById(R.id.mul_report_segment_radio_btn2);
        topBBg = (LinearLayout) findViewById(R.id.mul_report_top_bbg);
        mViewPager = (ViewPager) findViewById(R.id.mul_report_view_pager);
    }

    @Override
    protected void initView() {
        super.initView();

        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any id other than these two is ignored, so the page and the underlines stay as
                // they were.
                switch (i){
                    case R.id.mul_report_segment_radio_btn1:{
                        mViewPager.setCurrentItem(0);
                        segmentLine1.setVisibility(View.VISIBLE);
                        segmentLine2.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case R.id.mul_report_segment_radio_btn2:{
                        mViewPager.setCurrentItem(1);
                        segmentLine1.setVisibility(View.INVISIBLE);
                        segmentLine2.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });

        // Created once and kept in fields, so getItem always returns these same two instances.
        ingMulReportsFragment = IngMulReportsFragment.newInstance(param,this);
        allMulReportsFragment = AllMulReportsFragment.newInstance(param,this);

        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                if(i == 0){
                    return ingMulReportsFragment;
                }else {
                    return allMulReportsFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            // POSITION_NONE tells the ViewPager to treat every page as changed whenever
            // notifyDataSetChanged is called, so the pages are rebuilt.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mFragmentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // check() fires the group listener above, which calls setCurrentItem with the page
                // already shown, so the loop ends there.
                switch (position){
                    case 0:{
                        segmentGroup.check(R.id.mul_report_segment_radio_btn1);
                        segmentLine1.setVisibility(View.VISIBLE);
                        segmentLine2.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 1:{
                        segmentGroup.check(R.id.mul_report_segment_radio_btn2);
                        segmentLine1.setVisibility(View.INVISIBLE);
                        segmentLine2.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ViewUtil.addBottomShadow(this, topBBg);
    }

    /**
     * Matching ignores case: "Waiting" gives "我的申请", and any unlisted value, including "", gives
     * an empty title.
     */
    private String dealTitle() {
        if (param.equalsIgnoreCase("waiting")) {
            return "我的申请";
        }
        if (param.equalsIgnoreCase("onlineCourse")) {
            return "我的在线课程";
        }
        if (param.equalsIgnoreCase("requesting")) {
            return "我的审批";
        }
        if (param.equalsIgnoreCase("posts")) {
            return "帖子";
        }
        if (param.equalsIgnoreCase("exam")) {
            return "在线考试";
        }
        if (param.equalsIgnoreCase("eva")) {
            return "我的调查评估";
        }
        if (param.equalsIgnoreCase("vote")) {
            return "我的投票";
        }
        if (param.equalsIgnoreCase("cycleeva")) {
            return "360度评估";
        }
        if (param.equalsIgnoreCase("liveplan")) {
            return "直播课程";
        }
        if (param.equalsIgnoreCase("assignable")) {
            return "线下培训";
        }

        return "";
    }

    @Override
    public void getIngCount(int ingCount) {
        // For example, a count of 3 sets the label to "进行中(3)".
        ingRadioButton.setText("进行中(" + String.valueOf(ingCount) + ")");
    }

    @Override
    public void getAllCount(int allCount) {
        // Called back by the fragment with the history count, for example 12 gives "历史记录(12)".
        allRadioButton.setText("历史记录(" + String.valueOf(allCount) + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.mul_reports_layout;
    }
}
