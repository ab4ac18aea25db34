/*
 * Hosts the discussion area as a five-page ViewPager with a MagicIndicator strip of tab titles,
 * plus toolbar buttons for back, search and create. initView builds the titles, the page fragments
 * and the pager adapter, then binds the indicator and picks the start page from the theme config.
 * The titles list is shared by the indicator adapter and must stay in the same order as the pages
 * returned by getItem. The create button opens a type menu and starts DiscussCreateActivity with
 * the chosen type code. setHome and back work together: setHome shows or hides the back control,
 * and back acts only when not on the home screen.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussSearchActivity;
import com.norlevik.hdms.app.ui.widget.TTMenuView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Description：DiscussFragment 讨论区
 */
public class DiscussFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private CommonNavigator commonNavigator;
	private MagicIndicator magicIndicator;
	/**
	 * tab标题
	 */
	private List<String> titles = new ArrayList<>();
	/**
	 * viewPager
	 */
	private ViewPager mViewPager;
	/**
	 * vp适配器
	 */
	private FragmentStatePagerAdapter mFragmentAdapter;
	private DiscussHomeFragment discussHomeFragment;
	private DiscussForumFolderFragment discussForumFolderFragment;
	private DiscussEliteFragment discussEliteFragment;
	private DiscussToAnswerFragment discussToAnswerFragment;
	private DiscussCaredFragment discussCaredFragment;
	private RelativeLayout toolbar;
	private RelativeLayout backView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView runs inside onCreateView, unlike the child pages, because it reads every view
		// through rootView, which has just been inflated.
		rootView = inflater.inflate(R.layout.discuss_layout,null);
		initView();
		return rootView;
	}

	@Override
	protected void initView() {
		magicIndicator = (MagicIndicator) rootView.findViewById(R.id.discuss_magic_indicator);
		toolbar = rootView.findViewById(R.id.discuss_toolbar);
		backView = rootView.findViewById(R.id.discuss_back_icon_view);
		rootView.findViewById(R.id.discuss_create).setOnClickListener(this);
		rootView.findViewById(R.id.discuss_search).setOnClickListener(this);
		rootView.findViewById(R.id.discuss_back_icon).setOnClickListener(this);
		rootView.findViewById(R.id.discuss_back_icon_view).setOnClickListener(this);
		setToolbarTop(toolbar);
		// Clearing first keeps the list at five entries if initView runs again on a recreated
		// view, because the list field outlives the view. The title order must match the positions
		// handed out by getItem.
		titles.clear();
		titles.add("论坛");
		titles.add("目录");
		titles.add("精华帖");
		titles.add("等你来答");
		titles.add("我关注的");
		mViewPager = (ViewPager) rootView.findViewById(R.id.discuss_view_pager);
		discussHomeFragment = DiscussHomeFragment.newInstance("all");
		discussForumFolderFragment = DiscussForumFolderFragment.newInstance("folders");
		discussEliteFragment = DiscussEliteFragment.newInstance("elite");
		discussToAnswerFragment = DiscussToAnswerFragment.newInstance("toanswer");
		discussCaredFragment = DiscussCaredFragment.newInstance("cared");
		// The adapter uses the child fragment manager and returns the
		// same five instances for every position.
		mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				if (position == 0) {
					return discussHomeFragment;
				} else if (position == 1) {
					return discussForumFolderFragment;
				} else if (position == 2) {
					return discussEliteFragment;
				} else if (position == 3) {
					return discussToAnswerFragment;
				} else {
					return discussCaredFragment;
				}
			}

			@Override
			public int getCount() {
				// Fixed at 5 to match the five titles and the branches of getItem. Any position
				// from 4 upward gets the cared page.
				return 5;
			}

			@Override
			public int getItemPosition(Object object) {
				// always recreate pages on data change
				return POSITION_NONE;
			}
		};
		mViewPager.setAdapter(mFragmentAdapter);
		// The pager opens on tab 0 by default. It opens on tab 1, the directory page, only when a
		// theme config exists and isShowLatestThread() is false. A null config keeps tab 0.
		int index = 0;
		ThemeConfigs themeConfigs = ThemeConfigs.getThemeConfigs();
		if (themeConfigs != null && !themeConfigs.isShowLatestThread()) {
			index = 1;
		}
		// Must run after mViewPager is assigned, because the binding and the title click handlers
		// both use it.
		initMagicIndicator();
		// The indicator is told the start page directly. Setting the pager to the page it already
		// shows, as with index 0, need not fire a page-selected event.
		magicIndicator.onPageSelected(index);
		mViewPager.setCurrentItem(index);
	}

	private void initMagicIndicator() {
		magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
		commonNavigator = new CommonNavigator(getContext());
		commonNavigator.setSkimOver(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// Reads the same titles list, so the strip length follows that list while the
				// pager count stays fixed at 5.
				return titles.size();
			}
			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				simplePagerTitleView.setText(titles.get(index));
				simplePagerTitleView.setTextSize(15);
				simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#41A5FF"));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping a title moves the pager. The helper bound in initMagicIndicator
						// then passes the page change back to the strip.
						mViewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// The line indicator is hidden, so the selected tab is marked only by its selected
				// text color.
				indicator.setVisibility(View.GONE);
				return indicator;
			}
		});

		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, mViewPager);
	}

	@Override
	public void setHome(boolean home) {
		// backView is null until initView runs. A call made before the view exists skips the
		// visibility change and only reaches the base class.
		if (backView != null) {
			if (home) {
				backView.setVisibility(View.GONE);
			} else {
				backView.setVisibility(View.VISIBLE);
			}
		}
		super.setHome(home);
	}

	private void back() {
		// Reads the inherited isHome flag. On the home screen a back tap does nothing; elsewhere
		// it finishes the host activity.
		if (!isHome) {
			getmActivity().finish();
		}
	}

	private void search() {
		Intent gotoSearch = new Intent(getContext(), DiscussSearchActivity.class);
		startActivity(gotoSearch);
	}

	private void create(View v) {
		// The four entries map to the type codes "3", "2", "0" and "1". These are the same codes
		// the cared page uses for the matching entries of its type menu.
		List<String> titles = new ArrayList<>();
		titles.add("求助");
		titles.add("案例");
		titles.add("分享");
		titles.add("想法");
		new TTMenuView(getContext()).setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				String typeStr = null;
				if (position == 0) {
					typeStr = "3";
				} else if (position == 1) {
					typeStr = "2";
				} else if (position == 2) {
					typeStr = "0";
				} else if (position == 3) {
					typeStr = "1";
				}
				Intent intent = new Intent(getContext(), DiscussCreateActivity.class);
				// The create screen receives an int tag of 1 and the chosen type code string.
				intent.putExtra("Intent_DiscussCreateActivity_tag", 1);
				intent.putExtra("Intent_DiscussCreateActivity_titleType", typeStr);
				startActivity(intent);
			}
		}).showAsDropDown(v);
	}


	@Override
	public void onClick(View v) {
		// Both back controls share one path into back().
		switch (v.getId()) {
			case R.id.discuss_back_icon:
			case R.id.discuss_back_icon_view:
				back();
				break;
			case R.id.discuss_search:
				search();
				break;
			case R.id.discuss_create:
				create(v);
				break;
		}
	}
}
