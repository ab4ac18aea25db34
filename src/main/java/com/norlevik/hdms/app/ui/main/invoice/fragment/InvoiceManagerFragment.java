/*
 * Hosts the invoice screen: a toolbar with back and right-side actions, a two-title segmented
 * control, and a ViewPager holding the issued-invoice page and the unapplied-order page. The
 * segmented control and the pager drive each other. Picking a title moves the pager and asks that
 * page to reload if its list is empty, and swiping the pager checks the matching title. The
 * inherited isHome flag decides whether the back controls show and whether back finishes the
 * activity. All wiring happens in initView, which runs from onActivityCreated after rootView
 * exists.
 */
package com.norlevik.hdms.app.ui.main.invoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.profile.InvoiceInfoManagerActivity;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class InvoiceManagerFragment extends BaseFragment {

    private View rootView;
    private RelativeLayout toolBar;
    private RelativeLayout backView;
    private ImageView backIcon;
    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager viewPager;
    /**
     * Its getItem and instantiateItem overrides read and write the two page fields below.
     */
    private FragmentPagerAdapter mFragmentAdapter;
    private InvoiceAppliedFragment appliedFragment;
    private InvoiceUnApplyFragment unApplyFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later in initView rather than here, so nothing may touch them before
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.invoicemanager_layout,null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        toolBar = rootView.findViewById(R.id.invoice_manager_toolbar);
        backView = rootView.findViewById(R.id.invoice_manager_back_icon_view);
        backIcon = rootView.findViewById(R.id.invoice_manager_back_icon);
        segmentedLayout = rootView.findViewById(R.id.invoice_manager_segmented_layout);
        viewPager = rootView.findViewById(R.id.invoice_manager_view_pager);

        rootView.findViewById(R.id.invoice_manager_right_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightAction();
            }
        });
        // Both the icon and the view around it call back(), so a tap on either area works.
        rootView.findViewById(R.id.invoice_manager_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        rootView.findViewById(R.id.invoice_manager_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        ViewUtil.addBottomShadow(getmActivity(),toolBar);

        // When isHome is true, the back controls are gone and back() ignores clicks, so this
        // screen never finishes its own activity.
        if(isHome){
            backView.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
        }else {
            backView.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
        }

        List<String> titles = new ArrayList<>();
        // Title order must match the pages: index 0 pairs with appliedFragment and index 1 with
        // unApplyFragment, both in getItem and in the checked-change listener.
        titles.add("已开发票");
        titles.add("可开发票");
        segmentedLayout.setTitles(titles);
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                viewPager.setCurrentItem(index);
                // The null checks cover a title picked before the pager has created that page;
                // refirstLoadData itself reloads only a page whose list is empty.
                if(index == 0){
                    if(appliedFragment != null){
                        appliedFragment.refirstLoadData();
                    }
                }else if(index == 1){
                    if(unApplyFragment != null){
                        unApplyFragment.refirstLoadData();
                    }
                }
            }
        });

        ViewUtil.addBottomShadow(getmActivity(),segmentedLayout);

        // Both pages are kept in fields, updated to the instances the pager actually shows, so
        // tab switches can call refirstLoadData on them.
        appliedFragment = InvoiceAppliedFragment.newInstance();
        unApplyFragment = InvoiceUnApplyFragment.newInstance();

        // Uses the child fragment manager, so the pages are held by this fragment.
        mFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Fixed at two to match the titles; a third title would have no page behind it.
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                if(position == 0){
                    return appliedFragment;
                }
                return unApplyFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the child fragment manager already holds a fragment under the pager's tag,
                // as after recreation, FragmentPagerAdapter returns that one instead of calling
                // getItem. Keeping the returned instance means tab picks reach the attached page
                // rather than a never-attached new one.
                Object item = super.instantiateItem(container, position);
                if(position == 0){
                    appliedFragment = (InvoiceAppliedFragment) item;
                }else {
                    unApplyFragment = (InvoiceUnApplyFragment) item;
                }
                return item;
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the segmented control in step when the user swipes instead of tapping a
                // title.
                segmentedLayout.check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // From here the pager creates its pages through instantiateItem above, which may replace
        // the fields set a few lines earlier.
        viewPager.setAdapter(mFragmentAdapter);

    }

    private void rightAction(){
        Intent intent = new Intent(getmActivity(), InvoiceInfoManagerActivity.class);
        startActivity(intent);
    }

    private void back(){
        // Does nothing on the home screen, matching the hidden back controls.
        if(!isHome){
            getmActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
