/*
 * Manages one document across three pager tabs: versions, directory membership and statistics. The
 * segmented control and the ViewPager keep each other in step. The membership and statistics tabs
 * get the eid up front and load each time they are shown. loadData fetches the Edoc once. It sets
 * the title from the result and hands the Edoc to the version tab, asking that tab to load only if
 * it is already attached.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.edoc.fragment.EDataManagerBelongFragment;
import com.norlevik.hdms.app.ui.main.edoc.fragment.EDataManagerStatisticsFragment;
import com.norlevik.hdms.app.ui.main.edoc.fragment.EDataManagerVersionFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manages one document, given by Intent_EDataManagerActivity_Eid: version, directory and
 * statistics tabs. The versions need the loaded Edoc; the other tabs load by eid when shown.
 */
public class EDataManagerActivity extends BaseActivity {

    /**
     * Extra key for the id of the document to manage.
     */
    public static final String Intent_EDataManagerActivity_Eid = "Intent_EDataManagerActivity_Eid";

    private String eid;
    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager mViewPager;

    private EDataManagerVersionFragment versionFragment;
    private EDataManagerBelongFragment belongFragment;
    private EDataManagerStatisticsFragment statisticsFragment;
    /**
     * List order sets the tab index: 0 for versions, 1 for membership, 2 for statistics. It must
     * match the titles given to segmentedLayout.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_manager_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("文档管理");
        eid = getIntent().getStringExtra(Intent_EDataManagerActivity_Eid);
        // A missing extra becomes "", so the tabs and the request always get a non-null id.
        if (eid == null) eid = "";
        initView();
    }

    @Override
    protected void bindView() {
        segmentedLayout = (SegmentedChoiceLayout) findViewById(R.id.edata_manager_segment_layout);
        mViewPager = (ViewPager) findViewById(R.id.edata_manager_view_pager);
    }

    @Override
    protected void initView() {
        versionFragment = EDataManagerVersionFragment.create(this);
        belongFragment = EDataManagerBelongFragment.create(this);
        // The id is set before the pager creates the tab, so the tab has it at its first load.
        belongFragment.setEid(eid);
        statisticsFragment = EDataManagerStatisticsFragment.create(this);
        statisticsFragment.setEid(eid);
        fragments.add(versionFragment);
        fragments.add(belongFragment);
        fragments.add(statisticsFragment);

        // Title positions must line up with the fragments list, because each index is used for
        // both.
        segmentedLayout.setTitles(Arrays.asList("版本管理", "隶属关系", "统计"));
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                // Choosing a segment moves the pager to the same index.
                mViewPager.setCurrentItem(index);
            }
        });
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the segment in step when the user swipes the pager.
                segmentedLayout.check(position);
                // The version tab loads once the Edoc is known; the other tabs load on every visit.
                if (position != 0) {
                    // Indexes 1 and 2 reload on every visit, including a return to a tab that was
                    // already shown.
                    fragments.get(position).shouldLoadData();
                }
            }
        });
        // The Edoc request starts only after the fragments and the pager have been set up, because
        // its callback touches versionFragment.
        loadData();
    }

    @Override
    protected void loadData() {
        startProgressDialog();
        ApiManager.getInstance().viewEData(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Closed before the checks, so the dialog also goes away when the request fails.
                dismissProgressDialog();
                // Continues only if checkNetWork accepts the result and the object is an Edoc. Any
                // other result leaves the title and the version tab unchanged.
                if (checkNetWork(netResult) && netResult.getObject() instanceof Edoc) {
                    Edoc edoc = (Edoc) netResult.getObject();
                    setTitle(edoc.getTitle());
                    // The Edoc is always handed over, so the version tab has it even if it is not
                    // attached yet.
                    versionFragment.setEdoc(edoc);
                    // The load is requested only when the tab is already added to the activity.
                    if (versionFragment.isAdded()) {
                        versionFragment.shouldLoadData();
                    }
                }
            }
        });
    }
}
