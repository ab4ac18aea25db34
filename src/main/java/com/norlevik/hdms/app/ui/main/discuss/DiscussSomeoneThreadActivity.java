/*
 * Shows every discussion thread by one person, split into five tabs (all, help, case, idea,
 * share), each backed by its own fragment inside a ViewPager. The person's eid and display name
 * come from the launching intent. The eid is handed to each fragment, and the name sets the screen
 * title. A SegmentedChoiceLayout above the pager and the pager itself keep each other in step
 * through two listeners. The "all" fragment receives this activity as its summary listener, and
 * its per-category counts are written back into the tab titles.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.fragment.BaseDiscussSomeoneThreadFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussSomeoneThreadAllFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussSomeoneThreadCaseFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussSomeoneThreadHelpFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussSomeoneThreadIdeaFragment;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussSomeoneThreadShareFragment;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussSomeoneSummary;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the summary callback so the "all" fragment can push post counts back into the segment
 * titles.
 */
public class DiscussSomeoneThreadActivity extends BaseActivity implements BaseDiscussSomeoneThreadFragment.OnSomeoneSummaryLinster{

    /**
     * Intent extra keys that a caller must use to pass the person's display name and eid into this
     * activity.
     */
    public static final String Intent_DiscussSomeoneThreadActivity_SomeoneName = "Intent_DiscussSomeoneThreadActivity_SomeoneName";
    public static final String Intent_DiscussSomeoneThreadActivity_SomeoneEid = "Intent_DiscussSomeoneThreadActivity_SomeoneEid";

    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;

    /**
     * The five page fragments are created once in initView and kept here, so the adapter hands
     * back the same instances rather than building new ones.
     */
    private DiscussSomeoneThreadAllFragment allFragment;
    private DiscussSomeoneThreadHelpFragment helpFragment;
    private DiscussSomeoneThreadCaseFragment caseFragment;
    private DiscussSomeoneThreadIdeaFragment ideaFragment;
    private DiscussSomeoneThreadShareFragment shareFragment;

    private String someoneEid;
    private String someoneName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_someone_thread_layout;
    }

    @Override
    protected void bindView() {
        segmentedLayout = findViewById(R.id.discuss_someone_thread_segment_layout);
        mViewPager = findViewById(R.id.discuss_someone_thread_view_pager);
    }

    @Override
    protected void initView() {
        // Either extra may be absent. A missing or empty name falls back to a generic title, and
        // the eid is passed on to the fragments as it is.
        someoneEid = getIntent().getStringExtra(Intent_DiscussSomeoneThreadActivity_SomeoneEid);
        someoneName = getIntent().getStringExtra(Intent_DiscussSomeoneThreadActivity_SomeoneName);
        if (someoneName!=null && someoneName.length()>0){
            setTitle(someoneName+"的全部帖子");
        }else{
            setTitle("全部帖子");
        }
        // Tab order here must match the pager positions in getItem and the title order in
        // onSomeoneSummary, or the tabs and pages will not line up.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("求助");
        titles.add("案例");
        titles.add("想法");
        titles.add("分享");
        segmentedLayout.setTitles(titles);
        // Tapping a segment moves the pager to the same index. The page listener below does the
        // reverse, so both stay synchronised.
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int selectionIndex) {
                mViewPager.setCurrentItem(selectionIndex);
            }
        });
        ViewUtil.addBottomShadow(this, segmentedLayout);


        // Only the "all" fragment gets this activity as a listener, so tab counts appear only
        // after that fragment reports a summary.
        allFragment = DiscussSomeoneThreadAllFragment.newInstance(someoneEid,DiscussSomeoneThreadActivity.this);
        helpFragment = DiscussSomeoneThreadHelpFragment.newInstance(someoneEid);
        caseFragment = DiscussSomeoneThreadCaseFragment.newInstance(someoneEid);
        ideaFragment = DiscussSomeoneThreadIdeaFragment.newInstance(someoneEid);
        shareFragment = DiscussSomeoneThreadShareFragment.newInstance(someoneEid);

        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 map to their own fragment. Any other position, which with a
                // count of 5 means only 4, falls through to the share fragment.
                if (position ==0){
                    return allFragment;
                }else if (position ==1){
                    return helpFragment;
                }else if (position == 2){
                    return caseFragment;
                }else if (position == 3){
                    return ideaFragment;
                }
                return shareFragment;
            }

            @Override
            public int getCount() {
                return 5;
            }

            // POSITION_NONE makes the ViewPager treat every page as changed whenever the adapter
            // is notified, so all pages are rebuilt rather than reused by position.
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
                segmentedLayout.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the five titles with each count appended in the same tab order. For example, a
     * summary whose getAll is 12 turns the first tab into "全部12".
     */
    @Override
    public void onSomeoneSummary(DiscussSomeoneSummary someoneSummary) {
        List<String> titles = new ArrayList<>();
        titles.add("全部"+someoneSummary.getAll());
        titles.add("求助"+someoneSummary.getHelp());
        titles.add("案例"+someoneSummary.getCasestudy());
        titles.add("想法"+someoneSummary.getIdea());
        titles.add("分享"+someoneSummary.getShare());
        segmentedLayout.updateTitles(titles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
