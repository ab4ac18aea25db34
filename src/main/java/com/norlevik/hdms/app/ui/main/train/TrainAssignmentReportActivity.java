/*
 * Shows a two-page report for one eid, with a ViewPager kept in step with a segmented pair of
 * radio buttons. initView makes a passed fragment for page 0 and a failed fragment for page 1, and
 * setFragmentsData wires both listeners and then sets the adapter. Choosing a button moves the
 * pager, and swiping the pager checks the matching button. Counts sent to assignmentFeedBack
 * become the labels of both buttons; only the passed fragment is given this activity as its
 * listener.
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
import com.norlevik.hdms.app.ui.main.train.fragment.TrainAssignmentFailedFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainAssignmentPassedFragment;
import com.norlevik.hdms.app.util.ThemeUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TrainAssignmentReportActivity extends BaseActivity implements TrainAssignmentLinstener {

    /**
     * Extra keys: eid goes to both fragments, title is used for the bar, and train carries a
     * Serializable TrainDetail.
     */
    public static final String Intent_TrainAssignmentReportActivity_eid = "Intent_TrainAssignmentReportActivity_eid";
    public static final String Intent_TrainAssignmentReportActivity_title = "Intent_TrainAssignmentReportActivity_title";
    public static final String Intent_TrainAssignmentReportActivity_train = "Intent_TrainAssignmentReportActivity_train";
    private ViewPager mViewPager;
    private RadioButton trainReportPassRadiobutton;
    private RadioButton trainReportUnpassRadiobutton;
    private SegmentedGroup trainReportSegmented;

    private FragmentPagerAdapter mFragmentAdapter;
    private TrainAssignmentPassedFragment mPassedFragment;
    private TrainAssignmentFailedFragment mFailedFragment;
    private TrainDetail trainDetail;

    private String eid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.applySegmentColor(trainReportSegmented);
        eid = getIntent().getStringExtra(Intent_TrainAssignmentReportActivity_eid);
        String title = getIntent().getStringExtra(Intent_TrainAssignmentReportActivity_title);
        // An empty title falls back to 报表 ("report").
        if (title.isEmpty())
            title = "报表";
        setTitle(title);

        trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainAssignmentReportActivity_train);

        // Called after eid is read, because initView creates both fragments with it.
        initView();
    }

    @Override
    protected void bindView() {
        mViewPager = (ViewPager) findViewById(R.id.train_assignment_report_view_pager);
        trainReportPassRadiobutton = (RadioButton) findViewById(R.id.train_assignment_report_pass_radiobutton);
        trainReportUnpassRadiobutton = (RadioButton) findViewById(R.id.train_assignment_report_unpass_radiobutton);
        trainReportSegmented = (SegmentedGroup) findViewById(R.id.train_assignment_report_segmented);
    }

    @Override
    protected void initView() {
        // Both fragments get the same eid and differ in the boolean argument. Only the passed one
        // receives this activity, so only it can call assignmentFeedBack.
        mPassedFragment = TrainAssignmentPassedFragment.newInstance(eid, true, this);
        mFailedFragment = TrainAssignmentFailedFragment.newInstance(eid, false);

        setFragmentsData();

        super.initView();
    }

    private void setFragmentsData() {
        trainReportSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The pass button maps to page 0 and the unpass button to page 1; any other id is
                // ignored.
                switch (checkedId) {
                    case R.id.train_assignment_report_pass_radiobutton:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.train_assignment_report_unpass_radiobutton:
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Returns the two instances made in initView instead of creating new ones. The count of 2
        // matches the two buttons and the page indexes 0 and 1 used by both listeners.
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return mPassedFragment;
                else
                    return mFailedFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        // The two listeners trigger each other, but the round trip ends. RadioGroup.check on the
        // button that is already checked does nothing, and setCurrentItem on the current page does
        // not select it again.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        trainReportSegmented.check(R.id.train_assignment_report_pass_radiobutton);
                        break;
                    case 1:
                        trainReportSegmented.check(R.id.train_assignment_report_unpass_radiobutton);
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
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    /**
     * For example, a call with (3, 5) sets the labels to 已提交（3） ("submitted") and 未提交（5） ("not
     * submitted"). The first count always goes on the page 0 button.
     */
    @Override
    public void assignmentFeedBack(int passSize, int failSize) {
        trainReportPassRadiobutton.setText("已提交（" + passSize + "）");
        trainReportUnpassRadiobutton.setText("未提交（" + failSize + "）");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_assignment_report_layout;
    }
}
