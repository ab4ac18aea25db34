/*
 * Hosts the forum tab: a toolbar title, five discussion pages in a ViewPager and a title strip
 * bound to it. onCreateView only inflates the layout. onActivityCreated sets the title and calls
 * initView, which creates the five page fragments once and serves them through a
 * FragmentStatePagerAdapter. initMagicIndicator then builds tab titles whose order must match the
 * adapter positions. Tapping a title switches the pager, and ViewPagerHelper keeps the strip in
 * step with swipes.
 */
package com.norlevik.hdms.app.ui.main.jupt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussCaredFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussEliteFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussForumFolderFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussHomeFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussToAnswerFragment;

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

public class JDiscussFragment extends BaseFragment {

    private View rootView;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;
    private DiscussHomeFragment discussHomeFragment;
    private DiscussForumFolderFragment discussForumFolderFragment;
    private DiscussEliteFragment discussEliteFragment;
    private DiscussToAnswerFragment discussToAnswerFragment;
    private DiscussCaredFragment discussCaredFragment;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated and initView look up views through it. With a
        // null parent, the root's XML layout params are not applied.
        rootView = inflater.inflate(R.layout.jdiscuss_layout,null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("论坛", toolbar);
        // Runs after the activity exists because the pager setup needs the activity.
        initView();

    }
    @Override
    protected void initView() {

        magicIndicator = (MagicIndicator)rootView.findViewById(R.id.jdiscuss_magic_indicator);
        mViewPager = rootView.findViewById(R.id.jdiscucss_view_pager);
        // Each page is created once with its key and held in a field, so getItem hands back the
        // same instance for a position.
        discussHomeFragment = DiscussHomeFragment.newInstance("all");
        discussForumFolderFragment = DiscussForumFolderFragment.newInstance("folders");
        discussEliteFragment = DiscussEliteFragment.newInstance("elite");
        discussToAnswerFragment = DiscussToAnswerFragment.newInstance("toanswer");
        discussCaredFragment = DiscussCaredFragment.newInstance("cared");

        // Uses the child fragment manager, so pager pages are held by this fragment.
        mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions map 0 to home, 1 to folders, 2 to elite and 3 to to-answer; every
                // other value, including 4, maps to cared.
                if(position==0){
                    return discussHomeFragment;
                }else if(position==1){
                    return discussForumFolderFragment;
                }else if(position==2){
                    return discussEliteFragment;
                }else if(position==3){
                    return discussToAnswerFragment;
                } else{
                    return discussCaredFragment;
                }



            }

            @Override
            public int getCount() {
                // Fixed at five and must equal the title count in initMagicIndicator, or tabs and
                // pages drift apart.
                return 5;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged,
                // so pages are rebuilt rather than kept.
                return FragmentStatePagerAdapter.POSITION_NONE;
            }

        };
        mViewPager.setAdapter(mFragmentAdapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        // Order matches the adapter: index 1 here selects the folder page at position 1.
        final List<String> titles = new ArrayList<>();
        titles.add("论坛");
        titles.add("目录");
        titles.add("精华帖");
        titles.add("等你来答");
        titles.add("我关注的");
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getmActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The same index picks the title and is the pager position that a click selects.
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#41A5FF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Created but hidden, so no underline is drawn while a non-null indicator is still
                // returned.
                indicator.setVisibility(View.GONE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links swipes back to the strip, so the selected title follows the visible page.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isHome() {
        return true;
    }
}
