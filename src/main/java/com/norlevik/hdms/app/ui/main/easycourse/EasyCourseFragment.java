/*
 * Presents four easy-course lists in a ViewPager kept in step with a segmented radio group:
 * checking a button moves the pager, and selecting a page checks the matching button. Pages 0 to 2
 * hold EasyCourseIngFragment, EasyCourseApprovalFragment and EasyCourseOnLineFragment, each built
 * once in initView. Page 3 is an EasyCourseClassFragment. index, given to the constructor, picks
 * the starting page.
 */
package com.norlevik.hdms.app.ui.main.easycourse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.util.ThemeUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

public class EasyCourseFragment extends BaseFragment {

	private SegmentedGroup easycourseSegmented;
	private ViewPager easycourseViewPager;
	private FragmentStatePagerAdapter mFragmentAdapter;
	private EasyCourseOnLineFragment easyCourseOnLineFragment;
	private EasyCourseIngFragment easyCourseIngFragment;
	private EasyCourseApprovalFragment easyCourseApprovalFragment;
	private View rootView;
	/**
	 * Starting page; 0 leaves the pager on its first page.
	 */
	private int index = 0;
	public EasyCourseFragment(int i){
		index = i;
	}

	public EasyCourseFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.easycourse_layout, null);
		bindView(rootView);
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
		setFragmentTitle("微课排行",toolbar);
		return rootView;
	}

	@Override
	protected void bindView(View view) {
		easycourseViewPager = (ViewPager) view.findViewById(R.id.easycourse_view_pager);
		easycourseSegmented = (SegmentedGroup) view.findViewById(R.id.easycourse_segmented);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		ThemeUtil.applySegmentColor(easycourseSegmented);
		// The newInstance arguments do not follow pager order: page 0 holds the fragment created
		// with 1, page 1 the one created with 2, and page 2 the one created with 0.
		easyCourseOnLineFragment = EasyCourseOnLineFragment.newInstance(0);
		easyCourseIngFragment = EasyCourseIngFragment.newInstance(1);
		easyCourseApprovalFragment = EasyCourseApprovalFragment.newInstance(2);

		easycourseSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This button-to-page mapping must mirror onPageSelected below, or the tabs and
				// pages drift apart.
				switch (checkedId){
					case R.id.easycourse_ing_radiobutton:{
						easycourseViewPager.setCurrentItem(0);
					}
					break;
					case R.id.easycourse_approval_radiobutton:{
						easycourseViewPager.setCurrentItem(1);
					}
					break;
					case R.id.easycourse_online_radiobutton:{
						easycourseViewPager.setCurrentItem(2);
					}
					break;
					case R.id.easycourse_class_radiobutton:{
						easycourseViewPager.setCurrentItem(3);
					}
					break;
					default:
				}
			}
		});

		mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int pos) {
				if(pos == 0){
					return easyCourseIngFragment;
				}else if(pos == 1){
					return easyCourseApprovalFragment;
				}else if (pos == 2){
					return easyCourseOnLineFragment;
				}
				// Position 3 gets a new EasyCourseClassFragment on each call, unlike the three
				// held instances.
				return EasyCourseClassFragment.newInstance();
			}

			@Override
			public int getCount() {
				return 4;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the adapter treat every page as changed whenever a data-set
				// change is reported, so all pages are rebuilt.
				return POSITION_NONE;
			}
		};
		easycourseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position){
					case 0:{
						easycourseSegmented.check(R.id.easycourse_ing_radiobutton);
					}
					break;
					case 1:{
						easycourseSegmented.check(R.id.easycourse_approval_radiobutton);
					}
					break;
					case 2:{
						easycourseSegmented.check(R.id.easycourse_online_radiobutton);
					}
					break;
					case 3:{
						easycourseSegmented.check(R.id.easycourse_class_radiobutton);
					}
					break;
					default:
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		easycourseViewPager.setAdapter(mFragmentAdapter);

		// When index is above 0, checking the class button first moves the pager to page 3 through
		// the listener. setCurrentItem(index) then moves it to index, and onPageSelected re-checks
		// the matching button. Example: index 1 ends on page 1 with the approval button checked.
		if (index > 0){
			easycourseSegmented.check(R.id.easycourse_class_radiobutton);
			easycourseViewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
