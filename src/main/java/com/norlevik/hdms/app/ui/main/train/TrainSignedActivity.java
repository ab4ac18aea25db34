/*
 * Shows a training's attendees split into two pages, signed and unsigned, inside a ViewPager kept
 * in step with a segmented radio control. The TrainDetail and eid come from the launching intent
 * and are handed to each page fragment, along with this activity as its count callback. Selecting
 * a radio button moves the pager, and swiping the pager checks the matching button, so either
 * control drives the other. Each fragment reports its row count back through feedBack, which
 * rewrites the matching button label.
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
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainSignedFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainUnSignedFragment;
import com.norlevik.hdms.app.util.ThemeUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TrainSignedActivity extends BaseActivity implements TrainFeedBackCountInterface {

    /**
     * Intent extra keys: the launcher must put a Serializable TrainDetail under the first, because
     * initView calls getName on it directly, and a String eid under the second.
     */
    public static final String Intent_TrainSignedActivity_train = "Intent_TrainSignedActivity_train";
    public static final String Intent_TrainSignedActivity_eid = "Intent_TrainSignedActivity_eid";

    private ViewPager mViewPager;
    private FragmentPagerAdapter mFragmentAdapter;
    private RadioButton trainSignedRadiobutton;
    private RadioButton trainUnsignedRadiobutton;
    private SegmentedGroup trainSignedSegmented;

    private TrainDetail trainDetail;
    private String eid;

    @Override
    protected int getLayoutResource() {
        return R.layout.train_sign_status_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.applySegmentColor(trainSignedSegmented);
        initView();
    }

    @Override
    protected void bindView() {
        mViewPager = (ViewPager)findViewById(R.id.train_signed_view_pager);
        trainSignedRadiobutton = (RadioButton) findViewById(R.id.train_signed_radiobutton);
        trainUnsignedRadiobutton = (RadioButton) findViewById(R.id.train_unsigned_radiobutton);
        trainSignedSegmented = (SegmentedGroup) findViewById(R.id.train_signed_segmented);
    }

    @Override
    protected void initView() {

        trainDetail = (TrainDetail)getIntent().getSerializableExtra(Intent_TrainSignedActivity_train);
        setTitle(trainDetail.getName());
        eid = getIntent().getStringExtra(Intent_TrainSignedActivity_eid);

        trainSignedSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to page indexes, signed to 0 and unsigned to 1, matching the
                // order getItem uses in the adapter below.
                switch (checkedId){
                    case R.id.train_signed_radiobutton:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.train_unsigned_radiobutton:
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });

        // Two fixed pages. FragmentPagerAdapter keeps created fragments in the FragmentManager, so
        // getItem runs only when no fragment exists yet for a position, and each new fragment is
        // given this activity for its count callback.
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int arg0) {
                if (arg0 == 0) {
                    return TrainSignedFragment.newInstance(eid, trainDetail, TrainSignedActivity.this);
                }
                else {
                    return TrainUnSignedFragment.newInstance(eid, trainDetail, TrainSignedActivity.this);
                }
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirror of the radio listener: page 0 checks the signed button and page 1 the
                // unsigned one. Checking a button fires onCheckedChanged, which then calls
                // setCurrentItem with the page already shown.
                switch (position){
                    case 0:
                        trainSignedSegmented.check(R.id.train_signed_radiobutton);
                        break;
                    case 1:
                        trainSignedSegmented.check(R.id.train_unsigned_radiobutton);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(mFragmentAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    public void feedBack(BaseFragment fragment, int count) {
        if (fragment instanceof TrainSignedFragment){
            trainSignedRadiobutton.setText("已签到（"+count+"）");
        }
        else if (fragment instanceof TrainUnSignedFragment){
            trainUnsignedRadiobutton.setText("未签到（"+count+"）");
        }
    }
}
