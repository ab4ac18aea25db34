/*
 * Hosts the global search screen: a search box above six tabbed pages (all, three course sources,
 * documents, threads) in a ViewPager, kept in step with a segmented tab bar. The pages live in a
 * list built once, in the same order as the tab titles. Each selection path (swipe, tab tap, or a
 * "show all" from the summary page) updates cur and asks the selected page to load. Searching
 * pushes the keyword into every page but reloads only the one currently shown.
 */
package com.norlevik.hdms.app.ui.main.globalSearch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.BaseGSFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.GSAllFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.GSCourseFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.GSEdocFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.GSThreadFragment;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.app.ui.widget.TTSegLayout;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchActivity extends BaseActivity implements HomeHeaderView.OnShowAllListener {

    private HikingSearchView searchView;
    private RelativeLayout mToolbar;
    private TTSegLayout segLayout;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;

    /**
     * Holds the six pages in tab order: 0 all, 1 to 3 course sources, 4 documents, 5 threads; it
     * must stay the same length as the titles list that drives getCount.
     */
    private List<BaseGSFragment> fragments = new ArrayList<>();
    /**
     * Written by the page listener, the tab listener and onShowAll; search(String) reads it to
     * pick the one fragment that reloads.
     */
    private int cur = 0;    //表示显示在第几个pager中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the fields that bindView assigns, so those views must already be
        // bound when it runs.
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.global_search_layout;
    }

    @Override
    protected void bindView() {
        mToolbar = findViewById(R.id.global_search_toolbar);
        searchView = findViewById(R.id.global_search_search_view);
        segLayout = findViewById(R.id.global_search_seg_layout);
        mViewPager = findViewById(R.id.global_search_view_pager);
        findViewById(R.id.global_search_search_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        findViewById(R.id.global_search_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        findViewById(R.id.global_search_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        setToolbarTop(mToolbar);
        searchView.setQueryHint("搜索课程/文档/帖子");
        searchView.setTextColor(getResources().getColor(R.color._999999));
        searchView.setHintTextColor(getResources().getColor(R.color._999999));
        searchView.setIconifiedByDefault(true);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // An empty submit is consumed (returns true) so nothing is searched and the box
                // stays as it is.
                if (s.isEmpty()) {
                    return true;
                }
                search(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves typing to the SearchView's default handling; no live
                // search runs per keystroke.
                return false;
            }
        });
        final List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("公司课程");
        titles.add("商店课程");
        titles.add("部门课程");
        titles.add("文档");
        titles.add("帖子");
        initFragments();
        // Pages come from the fragments list while the count comes from titles, so both lists must
        // hold six entries.
        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page that the fragment manager restored is shown instead of getItem's, so the
                // list is pointed at the page the pager actually shows.
                Object item = super.instantiateItem(container, position);
                if (position < fragments.size()) {
                    fragments.set(position, (BaseGSFragment) item);
                }
                return item;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE tells the pager that no page keeps its slot, so on a data change
                // every page is destroyed and rebuilt.
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public int getCount() {
                return titles.size();
            }
        };
        // Swipes flow through here: the tab bar, cur and the page's lazy load are all updated for
        // the newly shown index.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                segLayout.setSelectedIndex(i);
                cur = i;
                // Guards against an index beyond the list, since the pager's count comes from
                // titles, not from fragments.
                if (i < fragments.size()) {
                    fragments.get(i).shouldLoadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setCurrentItem(0);
        // Tab taps arrive here; the seg layout already shows its own selection, so only cur and
        // the page load are updated.
        segLayout.setSource(mViewPager, titles, new TTSegLayout.OnSegChangedAtIndexListener() {
            @Override
            public void changedAtIndex(int i) {
                cur = i;
                if (i < fragments.size()) {
                    fragments.get(i).shouldLoadData();
                }
            }
        });
    }

    private void initFragments() {
        // The all page gets this activity as its OnShowAllListener, so its "show all" actions come
        // back through onShowAll.
        GSAllFragment allFragment = new GSAllFragment("all", this);
        fragments.add(allFragment);
        GSCourseFragment courseFragment1 = new GSCourseFragment("coursecenter");
        fragments.add(courseFragment1);
        GSCourseFragment courseFragment2 = new GSCourseFragment("coursestore");
        fragments.add(courseFragment2);
        GSCourseFragment courseFragment3 = new GSCourseFragment("deptcenter");
        fragments.add(courseFragment3);
        GSEdocFragment eDocFragment = new GSEdocFragment("edoc");
        fragments.add(eDocFragment);
        GSThreadFragment threadFragment = new GSThreadFragment("thread");
        fragments.add(threadFragment);
    }

    /**
     * Every page gets the keyword so a page shown later already has it, but only the page at cur
     * reloads, behind a progress dialog; e.g. cur = 4 and "abc" sets the key on all six and
     * reloads only the document page.
     */
    private void search(String s) {
        int i = 0;
        for (BaseGSFragment f : fragments) {
            f.setKey(s);
            if (cur == i) {
                startProgressDialog();
                f.refirstLoadData();
            }
            i++;
        }
        ViewUtil.hideKeyBoard(this, searchView);
    }

    /**
     * Reads the box for the text button; a null or empty query does nothing.
     */
    private void search() {
        String keyStr = searchView.getText();
        if (keyStr != null && keyStr.length() > 0) {
            search(keyStr);
        }
    }

    private void back() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Jumps to the tab for the section the all page asked for, then records it and triggers that
     * page's load as a swipe would.
     */
    @Override
    public void onShowAll(int index) {
        segLayout.setSelectedIndex(index);
        cur = index;
        if (index < fragments.size()) {
            fragments.get(index).shouldLoadData();
        }
    }
}
