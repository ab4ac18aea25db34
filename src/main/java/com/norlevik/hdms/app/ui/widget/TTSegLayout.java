/*
 * Shows a row of tab titles over a ViewPager, plus a sort icon that opens a FlowPopWindow listing
 * the same titles as one group. A page can be picked by tapping a tab, confirming in the popup, or
 * calling setSelectedIndex. Each way moves the pager and the indicator; tab taps and confirms also
 * call the change listener, and tab taps and setSelectedIndex mark the choice in the popup.
 * setSource sets the pager and builds the popup, so it comes first. Swipes move the indicator
 * through ViewPagerHelper without calling the listener.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FiltrateBean;
import com.norlevik.hdms.app.ui.widget.TagFlowPopVindow.FlowPopWindow;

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
 * 分段viewPager
 */
public class TTSegLayout extends RelativeLayout {

    public interface OnSegChangedAtIndexListener {
        void changedAtIndex(int index);
    }

    private Context mContext;
    private RelativeLayout magicIndicatorLayout;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private CommonNavigator commonNavigator;
    /**
     * The adapter reads this field on each call, so swapping the list in setSource and then
     * calling notifyDataSetChanged rebuilds the tabs from it.
     */
    private List<String> titles = new ArrayList<>();
    private OnSegChangedAtIndexListener onSegChangedAtIndexListener;
    private FlowPopWindow flowPopWindow;
    /**
     * Holds the single group given to FlowPopWindow; onConfirmClick reads back its children's
     * selected flags.
     */
    private List<FiltrateBean> dictList = new ArrayList<>();

    public TTSegLayout(Context context) {
        this(context, null);
    }

    public TTSegLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTSegLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.seg_layout, this);
        bindView();
        initMagicIndicator();
    }

    private void bindView() {
        magicIndicatorLayout = (RelativeLayout)findViewById(R.id.seg_indicator_layout);
        magicIndicator = (MagicIndicator) findViewById(R.id.seg_magic_indicator);

        findViewById(R.id.seg_sort_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#41A5FF"));
                // Each title captures its own final index. Tabs exist only after setSource has
                // built flowPopWindow, and 0 passed to setSelected matches the one group that
                // setSortSource puts in dictList.
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        flowPopWindow.setSelected(0, index);
                        if (onSegChangedAtIndexListener != null) {
                            onSegChangedAtIndexListener.changedAtIndex(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line indicator is hidden, so the selected tab shows only through its title
                // switching from the normal color to the selected color.
                indicator.setVisibility(View.GONE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    public void setSource(ViewPager viewPager, List<String> titles, OnSegChangedAtIndexListener listener) {
        // A null pager leaves the titles, listener and popup untouched, so a later
        // setSelectedIndex throws NullPointerException.
        if (viewPager == null) {
            return;
        }
        // A null title list becomes an empty one, so neither the adapter nor setSortSource
        // iterates null.
        if (titles == null) {
            titles = new ArrayList<>();
        }
        this.titles = titles;
        mViewPager = viewPager;
        onSegChangedAtIndexListener = listener;

        // The tabs refresh only after the titles are swapped, and setSortSource then builds a new
        // popup from the same titles, replacing any earlier one.
        commonNavigator.notifyDataSetChanged();
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        setSortSource();
    }

    private void setSortSource() {
        dictList.clear();
        FiltrateBean filtrateBean = new FiltrateBean();
        filtrateBean.setTypeName("全部分类");
        List<FiltrateBean.Children> typeList = new ArrayList<>();
        int index = 0;
        // Each child's id is its title's position, and only the first child is preselected: titles
        // [A, B, C] give ids 0, 1 and 2, with A selected.
        for (String title : titles) {
            FiltrateBean.Children children = new FiltrateBean.Children();
            children.setValue(title);
            children.setId(index);
            typeList.add(children);
            if (index == 0) {
                children.setSelected(true);
            }
            index ++;
        }
        filtrateBean.setChildren(typeList);
        dictList.add(filtrateBean);

        // The cast needs this view's context to be a BaseActivity; any other context throws
        // ClassCastException when setSource runs.
        flowPopWindow = new FlowPopWindow((BaseActivity)mContext, dictList);
        flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Each selected child is applied in list order, so with two selected the later one
                // ends as the current page, and with none selected nothing changes. The id serves
                // as the page index because ids were assigned from title positions.
                for (FiltrateBean filtrateBean1 : dictList) {
                    List<FiltrateBean.Children> children1 = filtrateBean1.getChildren();
                    for (int i = 0; i < children1.size(); i++) {
                        FiltrateBean.Children children = children1.get(i);
                        if (children.isSelected()) {
                            int index = children.getId();
                            magicIndicator.onPageSelected(index);
                            mViewPager.setCurrentItem(index);
                            if (onSegChangedAtIndexListener != null) {
                                onSegChangedAtIndexListener.changedAtIndex(index);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setSelectedIndex(int index) {
        // All three views are moved directly, and unlike a tab tap or a popup confirm, the change
        // listener is not called.
        magicIndicator.onPageSelected(index);
        mViewPager.setCurrentItem(index);
        flowPopWindow.setSelected(0, index);
    }

    private void sort() {
        // Before setSource there is no popup, so the sort icon does nothing.
        if (flowPopWindow == null) {
            return;
        }
        flowPopWindow.showAsDropDown(magicIndicatorLayout);
    }

}
