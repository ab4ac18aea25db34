/*
 * Hosts the two pages of a training's shake screen in a ViewPager driven by a segmented radio
 * control, under a fixed title. Both page fragments are built from the eid in the launching
 * intent. The right-hand fragment is held in a field that the adapter keeps pointing at the
 * instance actually attached, and selecting its page asks it to reload. Radio checks move the
 * pager, and page selection checks the matching radio button.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainStudentShakeLeftFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainStudentShakeRightFragment;
import com.norlevik.hdms.app.util.ThemeUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TrainStudentShakeActivity extends BaseActivity {

    /**
     * These key strings are the same as TrainSignedActivity's extras. The eid stored under the
     * second key is the one both pages use.
     */
    public static final String Intent_TrainSignedActivity_train = "Intent_TrainSignedActivity_train";
    public static final String Intent_TrainSignedActivity_eid = "Intent_TrainSignedActivity_eid";

    private ViewPager mViewPager;
    private FragmentPagerAdapter mFragmentAdapter;
    private RadioButton trainSignedRadiobutton;
    private RadioButton trainUnsignedRadiobutton;
    private SegmentedGroup trainSignedSegmented;

    private TrainStudentShakeRightFragment rightFragment;

    private TrainDetail trainDetail;
    private String eid;

    @Override
    protected int getLayoutResource() {
        return R.layout.train_shake_student_status_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.applySegmentColor(trainSignedSegmented);
        initView();
    }

    @Override
    protected void bindView() {
        mViewPager = (ViewPager)findViewById(R.id.train_shake_student_view_pager);
        trainSignedRadiobutton = (RadioButton) findViewById(R.id.train_shake_student_1_radiobutton);
        trainUnsignedRadiobutton = (RadioButton) findViewById(R.id.train_shake_student_2_radiobutton);
        trainSignedSegmented = (SegmentedGroup) findViewById(R.id.train_shake_student_segmented);
    }

    @Override
    protected void initView() {

        trainDetail = (TrainDetail)getIntent().getSerializableExtra(Intent_TrainSignedActivity_train);
        setTitle("摇一摇");
        eid = getIntent().getStringExtra(Intent_TrainSignedActivity_eid);

        trainSignedSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.train_shake_student_1_radiobutton:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.train_shake_student_2_radiobutton:
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });

        // Built up front so onPageSelected has a fragment to call even before the pager has
        // instantiated position 1.
        rightFragment = TrainStudentShakeRightFragment.newInstance(eid);

        // FragmentPagerAdapter first looks a position up in the FragmentManager by tag and calls
        // getItem only if nothing is found. After recreation, the restored fragment is therefore
        // the one shown, not the one built above.
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int arg0) {
                if (arg0 == 0) {
                    return TrainStudentShakeLeftFragment.newInstance(eid);
                }
                else {
                    return rightFragment;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Whatever the base class returns for position 1, whether new or restored,
                // replaces rightFragment, so the refreshData call below reaches the visible
                // instance.
                Object item = super.instantiateItem(container, position);
                if (position == 1) {
                    rightFragment = (TrainStudentShakeRightFragment) item;
                }
                return item;
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        trainSignedSegmented.check(R.id.train_shake_student_1_radiobutton);
                        break;
                    case 1:
                        trainSignedSegmented.check(R.id.train_shake_student_2_radiobutton);
                        // Every switch to the right page reloads it. This includes a switch caused
                        // by tapping its radio button, since that calls setCurrentItem and so
                        // reaches this listener.
                        rightFragment.refreshData();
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

}
