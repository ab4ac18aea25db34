/*
 * Shows a tabbed picture gallery with one tab title and one pager page per album tag. Tags come
 * from the shared AlbumTagManager. When it holds none, initView first fetches them through
 * ApiManager behind a progress dialog and builds the pages in the callback. refreshData creates an
 * AlbumFragment per tag. Both the pager adapter and the indicator's navigator read the tags and
 * fragments fields, so both are notified after those lists change. ViewPagerHelper moves the
 * indicator as the pager scrolls, and tapping a title moves the pager.
 */
package com.norlevik.hdms.app.ui.main.album;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.album.fragment.AlbumFragment;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTag;
import com.norlevik.hdms.app.ui.main.album.model.AlbumTagManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AlbumActivity extends BaseActivity {

    /**
     * Extra key under which the chosen image URL goes back to the caller; AlbumAdapter puts it
     * into the result intent.
     */
    public final static String Intent_AlbumActivity_Item = "Intent_AlbumActivity_Item";

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private List<AlbumTag> tags = new ArrayList<>();
    /**
     * Page list backing the pager adapter, kept in the same order as tags: fragment i shows the
     * album of tags.get(i).
     */
    private List<AlbumFragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentAdapter;
    private String selectedImageUrl;
    private CommonNavigator commonNavigator;

    @Override
    protected int getLayoutResource() {
        return R.layout.album_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLineBottomTitle("图库");
        initView();
    }

    @Override
    protected void bindView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.album_magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.album_view_pager);
    }

    @Override
    protected void initView() {
        // getItem hands back the prebuilt fragment rather than making a new one, so the pager
        // shows nothing until refreshData fills fragments.
        fragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        // Needs viewPager and magicIndicator already assigned by bindView, and the navigator is
        // set up before any tag data arrives.
        viewPager.setAdapter(fragmentAdapter);
        initMagicIndicator();

        // Cached tags skip the request; otherwise the callback builds the pages from whatever the
        // manager holds once the request returns.
        if (AlbumTagManager.getInstance().getAlbumTags() != null && AlbumTagManager.getInstance().getAlbumTags().size() > 0) {
            refreshData();
        } else {
            startProgressDialog();
            ApiManager.getInstance().getAlbumTags(new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    refreshData();
                }
            });
        }
    }

    @Override
    protected void refreshData() {
        // Takes the manager's list itself, so the navigator's getCount and getTitleView read that
        // same list from now on.
        tags = AlbumTagManager.getInstance().getAlbumTags();
        // Appends one fragment per tag, each fetching by its tag's eid; for example, three tags
        // give pages 0 to 2.
        for (int i = 0; i < tags.size(); i++) {
            AlbumFragment albumFragment = AlbumFragment.create(this, tags.get(i).getEid(), selectedImageUrl);
            fragments.add(albumFragment);
        }

        // Both notifications are needed: the first makes the pager ask getCount again, and the
        // second rebuilds the title strip from tags.
        fragmentAdapter.notifyDataSetChanged();
        commonNavigator.notifyDataSetChanged();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null tags counts as zero tabs; before refreshData the field is an empty list,
                // so the strip starts empty.
                return tags == null ? 0 : tags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tags.get(index).getName());
                titleView.setTextSize(15);
                titleView.setNormalColor(Color.parseColor("#4D4D4D"));
                titleView.setSelectedColor(Color.parseColor("#53A2FF"));

                // The tab position doubles as the page index because fragments and tags share one
                // order.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 22.5 dp width set below rather than at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 22.5));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#53A2FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
