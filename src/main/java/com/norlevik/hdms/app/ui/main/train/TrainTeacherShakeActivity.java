/*
 * Runs a two-page ViewPager for one eid and keeps it in step with a two-button SegmentedGroup, so
 * each one drives the other. Both fragments get the same eid from the intent. The winners page
 * fills filterArray through setFilterArray. The filter label opens a dialog over that list, and a
 * choice is handed back to the winners page as an index, followed by a reload. The filter label is
 * visible only while page 1 is selected.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainTeacherShakeLeftFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainTeacherShakeRightFragment;
import com.norlevik.hdms.app.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Teacher's two-page shake screen for one eid: the gifts, and the winners filtered by gift; the
 * filter list is shared with the winners page.
 */
public class TrainTeacherShakeActivity extends BaseActivity {

    public static final String Intent_TrainSignedActivity_train = "Intent_TrainSignedActivity_train";
    /**
     * Extra key for the eid string. initView reads it once and passes it unchanged to both pages;
     * it is null if the extra is absent.
     */
    public static final String Intent_TrainSignedActivity_eid = "Intent_TrainSignedActivity_eid";

    private ViewPager mViewPager;
    private SegmentedGroup segmented;
    private TextView filterTextView;

    /**
     * Reassigned in instantiateItem to whatever instance the pager attaches. After recreation this
     * can be a fragment restored by the FragmentManager rather than the one built in initView.
     */
    private TrainTeacherShakeRightFragment rightFragment;
    /**
     * Starts empty, so the filter dialog does nothing until the winners page has reported its gift
     * names.
     */
    private List<String> filterArray = new ArrayList<>();
    private String eid;

    @Override
    protected int getLayoutResource() {
        return R.layout.train_shake_teacher_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // segmented must already be bound at this point, because it is styled before initView
        // runs.
        ThemeUtil.applySegmentColor(segmented);
        initView();
    }

    @Override
    protected void bindView() {
        mViewPager = (ViewPager) findViewById(R.id.train_shake_teacher_view_pager);
        segmented = (SegmentedGroup) findViewById(R.id.train_shake_teacher_segmented);
        filterTextView = (TextView) findViewById(R.id.train_shake_teacher_filter_tv);
    }

    @Override
    protected void initView() {
        setTitle("摇一摇");
        eid = getIntent().getStringExtra(Intent_TrainSignedActivity_eid);

        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the second button maps to page 1. Any other checked id goes to page 0,
                // including -1 when the group is cleared.
                mViewPager.setCurrentItem(checkedId == R.id.train_shake_teacher_2_radiobutton ? 1 : 0);
            }
        });
        filterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        rightFragment = TrainTeacherShakeRightFragment.newInstance(eid);
        final TrainTeacherShakeLeftFragment leftFragment = TrainTeacherShakeLeftFragment.newInstance(eid);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes are mirrored back onto the buttons. Checking a button fires
                // onCheckedChanged, which asks for the page that is already current; that does not
                // fire onPageSelected again, so the two listeners stop there.
                segmented.check(position == 0 ? R.id.train_shake_teacher_1_radiobutton : R.id.train_shake_teacher_2_radiobutton);
                // The filter only applies to the winners page.
                filterTextView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // The winners page reloads every time it becomes selected, not only when it is
                // first created.
                if (position == 1) {
                    rightFragment.refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Page 0 is the left fragment and page 1 is the right one. The segmented ids and
                // the visibility test above rely on this order.
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Both fragments are built before the adapter is set. getItem is consulted only
                // when the FragmentManager holds no fragment for the position.
                return position == 0 ? leftFragment : rightFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // Points rightFragment at the attached instance, so that refreshData and setIndex
                // reach the page actually on screen.
                if (position == 1) {
                    rightFragment = (TrainTeacherShakeRightFragment) item;
                }
                return item;
            }
        });
        super.initView();
    }

    private void showFilterDialog() {
        // An empty list means no gift names have been reported yet, so no dialog is shown.
        if (filterArray.isEmpty()) {
            return;
        }
        new MaterialDialog.Builder(this).items(filterArray).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // position indexes filterArray. The fragment stores it and then reloads with that
                // index.
                rightFragment.setIndex(position);
                rightFragment.refreshData();
            }
        }).show();
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller show up in the next dialog.
     */
    public List<String> getFilterArray() {
        return filterArray;
    }

    /**
     * Called by the winners page after each reply with the rebuilt gift names and the chosen one.
     */
    public void setFilterArray(List<String> filterArray, int index) {
        // The reference is replaced rather than copied, so the caller's list becomes the dialog's
        // items.
        this.filterArray = filterArray;
        // An index past the end leaves the label unchanged. For example, two names with index 2
        // keep the old text.
        if (index < filterArray.size()) {
            filterTextView.setText(filterArray.get(index));
        }
    }
}
