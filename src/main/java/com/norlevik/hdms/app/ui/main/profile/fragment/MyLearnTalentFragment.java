/*
 * Shows three ranking pages (last month, this year and last year) in a ViewPager whose tabs come
 * from a SegmentedChoiceLayout. A tap on a segment moves the pager, and a page change checks the
 * matching segment, so the two stay in step in both directions. initView, run from
 * onActivityCreated after bindView has found the views, creates the three page fragments once and
 * serves them by position.
 */
package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习达人
 */
public class MyLearnTalentFragment extends BaseFragment {

    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;

    /**
     * Created once in initView and returned by the adapter for positions 0, 1 and 2.
     */
    private LastMonthFragment lastMonthFragment;
    private ThisYearFragment thisYearFragment;
    private LastYearFragment lastYearFragment;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_learn_talent_layout, null);
        bindView(rootView);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("学习达人", toolbar);
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        segmentedLayout = (SegmentedChoiceLayout) view.findViewById(R.id.learn_talent_segment_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.learn_talent_view_pager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        List<String> titles = new ArrayList<>();
        titles.add("上月");
        titles.add("本年");
        titles.add("去年");
        // The order of the titles must match the positions in getItem and the count of 3.
        segmentedLayout.setTitles(titles);
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        ViewUtil.addBottomShadow(getmActivity(), segmentedLayout);
        // Each page fragment gets its own period key string through newInstance.
        lastMonthFragment = LastMonthFragment.newInstance("lastMonth");
        thisYearFragment = ThisYearFragment.newInstance("thisYear");
        lastYearFragment = LastYearFragment.newInstance("lastYear");
        // Built on the child fragment manager, so the page fragments are held by this fragment.
        // The same three instances are returned every time
        // getItem is called.
        mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return lastMonthFragment;
                } else if (position == 1) {
                    return thisYearFragment;
                } else {
                    return lastYearFragment;
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as removed whenever the adapter
                // is notified, so it rebuilds them instead of reusing the old ones.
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
                // A swipe checks the matching segment, which keeps the segment highlight on the
                // visible page.
                segmentedLayout.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
