/*
 * Hosts a search box above a segmented control and a view pager of training-document tabs, built
 * from the comma-separated type list in the theme configuration. initView makes one list fragment
 * for each recognised type, in a fixed order, and links the segment control and the pager so that
 * selecting in either one moves the other. A search copies the entered text into every tab as its
 * key and reloads only the visible tab; cancelling does the same with an empty key. The clear icon
 * shows only while the box holds text.
 */
package com.norlevik.hdms.app.ui.main.trainEdoc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainEdocFragament extends BaseFragment implements TextWatcher {

    private FragmentStatePagerAdapter mFragmentAdapter;

    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager mViewPager;

    private ImageView clearIcon;
    private EditText searchEditText;

    private String searchKey;//搜索关键字

    /**
     * Tab fragments in pager order; the adapter, the page listener and both search actions index
     * into this list by pager position.
     */
    private List<BaseTrainEdocFragment> fragments = new ArrayList<>();

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.train_edoc_layout, null);
        bindView(rootView);
        // The toolbar title reads "offline training documents".
        setFragmentTitle("线下培训文档", (Toolbar)rootView.findViewById(R.id.cobo_toolbar));
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        this.segmentedLayout = (SegmentedChoiceLayout) view.findViewById(R.id.train_edoc_segment_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.train_edoc_view_pager);
        clearIcon = (ImageView) view.findViewById(R.id.train_edoc_search_clear_icon);
        searchEditText = (EditText) view.findViewById(R.id.train_edoc_search_search_edittext);
        view.findViewById(R.id.train_edoc_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });
        view.findViewById(R.id.train_edoc_search_clear_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
        searchEditText.addTextChangedListener(this);
        // The keyboard's search key runs the same search as the button; other editor actions
        // return false and are left to the default handling.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Emptied first so that running initView again does not add a second set of tabs.
        fragments.clear();
        int fragmentIndex = 0;
        List<String> titles = new ArrayList<>();
        List<String> array = new ArrayList<>();
        ThemeConfigs configs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // Types load from the comma-separated config string; a single type such as "CHECK" alone
        // gives one tab.
        if(configs != null && StrUtils.isNotEmpty(configs.getTrainFileTypes())) {
            Collections.addAll(array, configs.getTrainFileTypes().split(","));
        }
        // Tabs always come in the order check, admin, self, archive, whatever order the config
        // uses. fragmentIndex counts only the tabs added, so "SELF,ARCHIVE" gives the student tab
        // index 0, which loads at once, and the archive tab index 1. Archive is last, so it needs
        // no increment.
        if(array.contains("CHECK")) {
            // Tab titles read "approval needed", "admin related", "for students" and "archive".
            titles.add("审批需要");
            fragments.add(ApprovalNeededFragment.newInstance(fragmentIndex));
            fragmentIndex ++;
        }
        if(array.contains("ADMIN")) {
            titles.add("管理员相关");
            fragments.add(ManagerFragment.newInstance(fragmentIndex));
            fragmentIndex ++;
        }
        if(array.contains("SELF")) {
            titles.add("供学员使用");
            fragments.add(StudentLearnFragment.newInstance(fragmentIndex));
            fragmentIndex ++;
        }
        if(array.contains("ARCHIVE")) {
            titles.add("归档");
            fragments.add(ArchiveFragment.newInstance(fragmentIndex));
        }

        segmentedLayout.setTitles(titles);

        // Segment taps move the pager, and the page listener below calls check on the segment, so
        // the two stay in step whichever one the user touches.
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                mViewPager.setCurrentItem(index);
            }
        });

        ViewUtil.addBottomShadow(getmActivity(), segmentedLayout);

        // getItem hands back the stored instances instead of making new ones, so the pager shows
        // the same fragment objects that the search code updates.
        mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page is rebuilt whenever the data set changes.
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
                // The first tab loads itself in its own initView because its index is 0, so only
                // later tabs are asked to load when they are selected.
                if(position == 0) {
                    return;
                }
                if(position < fragments.size()) {
                    fragments.get(position).shouldLoadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void searchAction() {
        // An empty box does nothing here; clearing the key is handled by cancelSearch.
        if(searchEditText.getText() != null && searchEditText.getText().toString().length() > 0) {
            searchKey = searchEditText.getText().toString();
            Utils.hiddenKeyboard(searchEditText);
            // Every tab gets the key, but only the visible one reloads now; the others use it on
            // their next request.
            for(BaseTrainEdocFragment fragment : fragments) {
                if(fragment != null) {
                    fragment.setKeyy(searchKey);
                }
            }
            int currentItem = mViewPager.getCurrentItem();
            if(currentItem < fragments.size()) {
                // refreshData resets that tab to page zero, so the results replace its old list.
                fragments.get(currentItem).refreshData();
            }
        }
    }

    private void cancelSearch() {
        Utils.hiddenKeyboard(searchEditText);
        // Setting empty text also fires onTextChanged, which hides the clear icon.
        searchEditText.setText("");
        searchEditText.clearFocus();
        for(BaseTrainEdocFragment fragment : fragments) {
            if(fragment != null) {
                // An empty string, not null, is stored, so later requests send an empty search
                // key.
                fragment.setKeyy("");
            }
        }
        int currentItem = mViewPager.getCurrentItem();
        if(currentItem < fragments.size()) {
            fragments.get(currentItem).refreshData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
        clearIcon.setVisibility(TextUtils.isEmpty(searchEditText.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
