/*
 * Shows the offline-training screen as two swipeable pages, public and non-public sign-up lists,
 * switched either by a two-title segmented control or by swiping, with each control kept in step
 * with the other. A search box above the pages sends its query to whichever page is showing, and
 * its clear icon resets that page's data. Views are found in bindView from onCreateView, and
 * initView runs later from onActivityCreated, when it builds the titles, the listeners and the
 * pager adapter. The page fragments live in fields so the search and clear actions can reach them.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainNotPublicFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainPublicFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainFragment extends BaseFragment implements TextWatcher {

    private ViewPager trainViewPager;
    private SegmentedChoiceLayout segmentedLayout;
    private LinearLayout topLayout;
    private EditText editText;
    private ImageView cleanBtn;
    private FragmentPagerAdapter mFragmentAdapter;
    /**
     * These two fields are what searchClick and clearClick call into; initView creates them, but
     * the adapter's instantiateItem may swap in fragments the child manager already holds.
     */
    private TrainPublicFragment trainPublicFragment;
    private TrainNotPublicFragment trainNotPublicFragment;



    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field and its widgets are found by bindView before the toolbar
        // title is set.
        rootView = inflater.inflate(R.layout.train_layout, null);
        bindView(rootView);

        setFragmentTitle("线下培训", (Toolbar)rootView.findViewById(R.id.cobo_toolbar));
        return  rootView;
    }

    @Override
    protected void bindView(View view) {
        topLayout = (LinearLayout)view.findViewById(R.id.train_top_layout);
        segmentedLayout = (SegmentedChoiceLayout)view.findViewById(R.id.train_segment_layout);
        trainViewPager = (ViewPager)view.findViewById(R.id.train_view_pager);
        editText = (EditText)view.findViewById(R.id.train_search_edittext);
        cleanBtn = (ImageView)view.findViewById(R.id.train_clear_icon);
        view.findViewById(R.id.train_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchClick();
            }
        });
        view.findViewById(R.id.train_clear_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearClick();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to run after onCreateView, because it uses segmentedLayout, topLayout,
        // editText and trainViewPager, which are all assigned in bindView.
        initView();
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("公开报名");
        titles.add("非公开报名");
        segmentedLayout.setTitles(titles);
        // The segment index is used as the pager position, so the title order here must match the
        // page order in the adapter: 0 is public, 1 is non-public.
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int selectedPosition) {
                trainViewPager.setCurrentItem(selectedPosition);
            }
        });
        ViewUtil.addBottomShadow(getmActivity(), topLayout);
        editText.addTextChangedListener(this);

        trainPublicFragment = TrainPublicFragment.newInstance("list");
        trainNotPublicFragment = TrainNotPublicFragment.newInstance("list");
        // Backed by the child fragment manager, so the pages are tied to this fragment.
        mFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The manager may hand back pages it already holds; keep the fields on those.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Only two positions exist, so anything other than 0 is treated as the non-public
                // page.
                if (position == 0) {
                    trainPublicFragment = (TrainPublicFragment) fragment;
                } else {
                    trainNotPublicFragment = (TrainNotPublicFragment) fragment;
                }
                return fragment;
            }

            @Override
            public Fragment getItem(int position) {
                if (position==0) {
                    return trainPublicFragment;
                }

                return trainNotPublicFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        trainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the reverse of the segment listener, so a swipe also moves the segment
                // selection.
                segmentedLayout.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        trainViewPager.setAdapter(mFragmentAdapter);


    }

    private void searchClick() {
        Utils.hiddenKeyboard(editText);
        String text = editText.getText().toString();
        // An empty box, e.g. "", leaves both pages as they are; the keyboard has already been
        // hidden either way.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the page now showing receives the query, so the other page keeps whatever it last
        // displayed.
        if (trainViewPager.getCurrentItem() == 0) {
            trainPublicFragment.search(text);
        } else {
            trainNotPublicFragment.search(text);
        }
    }

    private void clearClick() {
        Utils.hiddenKeyboard(editText);
        // Setting empty text fires onTextChanged, which hides the clear icon; only the visible
        // page is then reset to its original data.
        editText.setText("");
        editText.clearFocus();
        if (trainViewPager.getCurrentItem() == 0) {
            trainPublicFragment.resetOriginDataArray();
        } else {
            trainNotPublicFragment.resetOriginDataArray();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the icon's space, so the search row does not shift as
        // text comes and goes.
        if (TextUtils.isEmpty(editText.getText())) {
            cleanBtn.setVisibility(View.INVISIBLE);
        }else {
            cleanBtn.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
