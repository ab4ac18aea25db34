/*
 * Course selection screen: a toolbar, a search box, shortcut buttons to other screens, a cart
 * badge, and a segmented control tied to a pager of company, department and store course tabs.
 * When ThemeConfigUtil.configIsFR() is true the department tab is dropped, so index 1 means the
 * store tab and the pager has two pages; the titles, the segment listener, updateSetAppOrganName
 * and the pager adapter must all agree on this mapping. A segment change moves the pager and calls
 * firstLoadData on the child now shown, and a page change checks the segment back. onResume
 * refreshes the cart badge and the unread-message count each time the screen returns.
 */
package com.norlevik.hdms.app.ui.main.coursesselection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.shopcart.ShopCart;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.BaseCoursesSelectionFragment;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.CompanyCoursesFragment;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.DepCoursesFragment;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.ShopCoursesFragment;
import com.norlevik.hdms.app.ui.main.live.LiveActivity;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartActivity;
import com.norlevik.hdms.app.ui.main.train.TrainActivity;
import com.norlevik.hdms.app.ui.widget.HackyViewPager;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectionFragment extends BaseFragment {

    private LinearLayout topBBg; //上面分段的背景
    private LinearLayout bbg;

    private SegmentedChoiceLayout segmentedLayout; //分段layout
    private FragmentPagerAdapter mFragmentAdapter;
    private ShopCoursesFragment shopCoursesFragment;
    private DepCoursesFragment depCoursesFragment;
    private CompanyCoursesFragment companyCoursesFragment;
    private HackyViewPager mViewPager;

    private RoundTextView shopcartCountTv;

    private View rootView;

    private int index;

    public CourseSelectionFragment() {
    }

    /**
     * The index lives only in a field, not in the arguments bundle, so a fragment the system
     * recreates through the no-argument constructor starts at tab 0.
     */
    public CourseSelectionFragment(int index) {
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so that onActivityCreated and onResume can look up views after
        // creation.
        rootView = inflater.inflate(R.layout.course_selection_layout, null);

        bindView(rootView);

        setFragmentTitle("选课中心", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));

        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        // Views and click handlers are bound here, before onActivityCreated uses segmentedLayout,
        // bbg and topBBg.
        segmentedLayout = (SegmentedChoiceLayout) rootView.findViewById(R.id.c_s_segment_layout);
        topBBg = (LinearLayout) rootView.findViewById(R.id.c_s_top_bbg);
        bbg = (LinearLayout) rootView.findViewById(R.id.c_s_bbg);

        shopcartCountTv = (RoundTextView) rootView.findViewById(R.id.c_s_shopcart_count_tv);

        rootView.findViewById(R.id.c_s_search_edittext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearchView();
            }
        });
        rootView.findViewById(R.id.c_s_shopcar_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShopCarView();
            }
        });

        rootView.findViewById(R.id.c_s_recommends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RecommendCoursesActivity.class));
            }
        });

        rootView.findViewById(R.id.c_s_new_onlines).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getmActivity(), NewOnlineActivity.class));
            }
        });

        rootView.findViewById(R.id.c_s_lives).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LiveActivity.class));
            }
        });

        rootView.findViewById(R.id.c_s_trains).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TrainActivity.class));
            }
        });

        rootView.findViewById(R.id.c_s_favs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FavoriteActivity.class));
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<String> titles = new ArrayList<>();
        titles.add("公司课程");
        // Title order must match getItem below: company, then department unless FR, then store.
        if (!ThemeConfigUtil.configIsFR()) {
            titles.add("部门课程");
        }
        titles.add("课程商店");

        segmentedLayout.setTitles(titles);

        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {

                // The flags are recomputed for the new index, but only the values at the time the
                // children were built reach their factories.
                updateSetAppOrganName(index);
                mViewPager.setCurrentItem(index);

                // Each branch asks the child fragment for the chosen tab to load; under FR index 1
                // is the store tab, not the department tab.
                if (index == 0) { // 公司课程
                    if (companyCoursesFragment != null) {
                        companyCoursesFragment.firstLoadData();
                    }
                } else if (index == 1) { // 部门课程
                    if (ThemeConfigUtil.configIsFR()) { // 课程商店
                        if (shopCoursesFragment != null) {
                            shopCoursesFragment.firstLoadData();
                        }
                    } else {
                        if (depCoursesFragment != null) {
                            depCoursesFragment.firstLoadData();
                        }
                    }
                } else if (index == 2) { // 课程商店
                    if (shopCoursesFragment != null) {
                        shopCoursesFragment.firstLoadData();
                    }
                }
            }
        });


        // Flags are set from the start index before the children are built, so only the starting
        // tab's child gets true; for example, index 2 without FR makes shopSetAppOrganName true
        // and the other two false.
        updateSetAppOrganName(getIndex());

        mViewPager = (HackyViewPager) rootView.findViewById(R.id.c_s_view_pager);
        // All three children are built up front and share the same bbg view.
        companyCoursesFragment = CompanyCoursesFragment.newInstance(BaseCoursesSelectionFragment.DataType.DATA_TYPE_CENTER, bbg, companySetAppOrganName);
        depCoursesFragment = DepCoursesFragment.newInstance(BaseCoursesSelectionFragment.DataType.DATA_TYPE_DEPT, bbg, deptSetAppOrganName);
        shopCoursesFragment = ShopCoursesFragment.newInstance(BaseCoursesSelectionFragment.DataType.DATA_TYPE_STORE, bbg, shopSetAppOrganName);

        // The adapter hands out the three held instances instead of creating new ones; under FR
        // the department child is built but never returned.
        mFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                if (ThemeConfigUtil.configIsFR()) {
                    return 2;
                } else {
                    return 3;
                }
            }

            @Override
            public Fragment getItem(int arg0) {
                // Position 0 is always company; position 1 depends on FR, and every later position
                // falls to the store fragment.
                if (arg0 == 0) {
                    return companyCoursesFragment;
                } else if (arg0 == 1) {
                    if (ThemeConfigUtil.configIsFR()) {
                        return shopCoursesFragment;
                    } else {
                        return depCoursesFragment;
                    }
                } else  {
                    return shopCoursesFragment;
                }
            }
        };
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setLocked(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the segment in step when the page changes other than by a segment click.
                segmentedLayout.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ViewUtil.addBottomShadow(getActivity(), topBBg);


        // Selects the start tab on both the pager and the segment; an index outside 0 to 2 skips
        // both calls.
        if (getIndex() == 0) {
            mViewPager.setCurrentItem(0);
            segmentedLayout.check(0);
        } else if (getIndex() == 1) {
            mViewPager.setCurrentItem(1);
            segmentedLayout.check(1);
        } else if (getIndex() == 2) {
            mViewPager.setCurrentItem(2);
            segmentedLayout.check(2);
        }
    }

    /**
     * Sets exactly one of the three flags to true for an index from 0 to 2, mapping index 1 to
     * store under FR and to department otherwise; any other index leaves the flags unchanged.
     */
    private void updateSetAppOrganName(int curIndex) {
        if (curIndex == 0) { // 公司课程
            companySetAppOrganName = true;
            deptSetAppOrganName = false;
            shopSetAppOrganName = false;
        } else if (curIndex == 1) {
            if (ThemeConfigUtil.configIsFR()) { // 课程商店
                companySetAppOrganName = false;
                deptSetAppOrganName = false;
                shopSetAppOrganName = true;
            } else {
                companySetAppOrganName = false;
                deptSetAppOrganName = true;
                shopSetAppOrganName = false;
            }
        } else if (curIndex == 2) { // 课程商店
            companySetAppOrganName = false;
            deptSetAppOrganName = false;
            shopSetAppOrganName = true;
        }
    }

    private void goSearchView() {
        Intent intent = new Intent(getmActivity(), CenterActivity.class);
        intent.putExtra("Intent_CenterActivity_Title", "课程搜索");
        // CenterActivity gets its title and a type of 1 through these extras.
        intent.putExtra("Intent_CenterActivity_Type", 1);
        startActivity(intent);
    }

    private void goShopCarView() {
        Intent intent = new Intent(getActivity(), ShopCartActivity.class);
        startActivity(intent);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Defaults are false; updateSetAppOrganName sets them before the children read them in
     * onActivityCreated.
     */
    boolean companySetAppOrganName = false;
    boolean deptSetAppOrganName = false;
    boolean shopSetAppOrganName = false;


    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge caps at "9+": 12 cart courses show "9+", 3 show "3", and an empty cart hides
        // the badge; a failed request leaves the badge as it was.
        ApiManager.getInstance().viewShopCart(new IFeedBack() {
            @Override
            public void feedBack(NetResult res) {
                if (res.isSuccess()) {
                    ShopCart shopCart = ((ShopCart) res.getObject());
                    if (shopCart.getCourses().size() > 9) {
                        shopcartCountTv.setText("9+");
                    } else {
                        shopcartCountTv.setText(shopCart.getCourses().size() + "");
                    }
                    if (shopCart.getCourses().isEmpty()) {
                        shopcartCountTv.setVisibility(View.GONE);
                    }else {
                        shopcartCountTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Uses rootView, so it relies on onCreateView having run first.
        refreshUnReadMsgCount((Toolbar) rootView.findViewById(R.id.cobo_toolbar));
    }
}
