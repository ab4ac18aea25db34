/*
 * Shows one training's guide as three pages: guide info, a monitor list and a notice list, each
 * built from the same TrainDetail passed in the launching intent. A segmented radio group and a
 * ViewPager are kept in step, so choosing a button turns the page and swiping checks the matching
 * button. A bottom view is also set up from the same detail. Everything is wired in initView,
 * called once from onCreate.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainGuideFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainMonitorListFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainNoticeListFragment;
import com.norlevik.hdms.app.util.ThemeUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TrainGuideActivity extends BaseActivity {

    /**
     * Keys for the launching intent: the train key must carry a Serializable TrainDetail, and the
     * open key is a boolean read with a default of true.
     */
    public static final String Intent_TrainGuideActivity_train = "Intent_TrainGuideActivity_train";
    public static final String Intent_TrainGuideActivity_open = "Intent_TrainGuideActivity_open";

    private SegmentedGroup trainGuideSegmented;
    private RadioButton trainGuideInfoRadiobutton;
    private RadioButton trainGuideUserRadiobutton;
    private RadioButton trainGuideMsgRadiobutton;

    private ViewPager mViewPager;
    private FragmentPagerAdapter mFragmentAdapter;
    private TrainDetail trainDetail;
    private boolean isOpen;
    private TrainBottomView trainBottomView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_guide_layout;
    }

    @Override
    protected void initView() {
        trainBottomView = (TrainBottomView) findViewById(R.id.train_bottom_view);
        mViewPager = (ViewPager)findViewById(R.id.train_guide_basic_view_pager);

        trainGuideInfoRadiobutton = (RadioButton)findViewById(R.id.train_guide_info_radiobutton);
        trainGuideUserRadiobutton = (RadioButton)findViewById(R.id.train_guide_user_radiobutton);
        trainGuideMsgRadiobutton = (RadioButton)findViewById(R.id.train_guide_msg_radiobutton);
        trainGuideSegmented = (SegmentedGroup)findViewById(R.id.train_guide_segmented);
        ThemeUtil.applySegmentColor(trainGuideSegmented);

        isOpen = getIntent().getBooleanExtra(Intent_TrainGuideActivity_open, true);
        // The intent must carry the training, because its name is read on the next lines without a
        // null check.
        trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainGuideActivity_train);

        setTitle(trainDetail.getName());


        trainBottomView.setUp(trainDetail);

        trainGuideSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio id to page mapping here (info 0, user 1, message 2) is repeated in
                // reverse in onPageSelected; both must change together.
                switch (checkedId) {
                    case R.id.train_guide_info_radiobutton:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.train_guide_user_radiobutton:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.train_guide_msg_radiobutton:
                        mViewPager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // getItem builds a new fragment each time it is asked, each one given the same
        // trainDetail; the activity's fragment manager only asks for positions it does not already
        // hold.
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return TrainGuideFragment.newInstance(trainDetail);
                } else if (position == 1) {
                    return TrainMonitorListFragment.newInstance(trainDetail);
                } else {
                    // With a count of 3, only position 2 reaches this branch.
                    return TrainNoticeListFragment.newInstance(trainDetail);
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        trainGuideSegmented.check(R.id.train_guide_info_radiobutton);
                        break;
                    case 1:
                        trainGuideSegmented.check(R.id.train_guide_user_radiobutton);
                        break;
                    case 2:
                        trainGuideSegmented.check(R.id.train_guide_msg_radiobutton);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set after both listeners are attached.
        mViewPager.setAdapter(mFragmentAdapter);
        // The base initView runs last, after the views and the intent data are in place.
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }
}
