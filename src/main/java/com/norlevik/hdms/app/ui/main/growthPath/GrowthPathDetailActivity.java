/*
 * Screen for one growth path: an optional header with image and description, above a three-tab
 * pager of required courses, elective courses and tags. onCreate reads the path's eid and title
 * from the launching intent and builds the view. The segmented control and the ViewPager drive
 * each other, so a tap on a segment moves the pager and a swipe re-checks the segment. The three
 * page fragments are created once with the eid. They are returned by position, and the public
 * setHeaderData and updateSegmentedTitle methods let other code fill in the header and the tab
 * counts later.
 */
package com.norlevik.hdms.app.ui.main.growthPath;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.growthPath.fragment.GrowthPathOptionFragment;
import com.norlevik.hdms.app.ui.main.growthPath.fragment.GrowthPathRequiredFragment;
import com.norlevik.hdms.app.ui.main.growthPath.fragment.GrowthPathTagFragment;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPathDetail;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.ui.widget.TTShowMoreDialog;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowthPathDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. The launcher puts the path's eid and display name under these.
     */
    public static final String Intent_GrowthPathDetailActivity_Eid = "Intent_GrowthPathDetailActivity_Eid";
    public static final String Intent_GrowthPathDetailActivity_Title = "Intent_GrowthPathDetailActivity_Title";

    private ImageView icon;
    private LinearLayout headerLayout;
    private TextView descTextView;
    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager viewPager;

    private FragmentStatePagerAdapter mFragmentAdapter;

    private String eid;
    private String title;

    /**
     * Created once in initView and kept so getItem returns the same instances.
     */
    GrowthPathRequiredFragment requiredFragment;
    GrowthPathOptionFragment optionFragment;
    GrowthPathTagFragment tagFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eid = getIntent().getStringExtra(Intent_GrowthPathDetailActivity_Eid);
        title = getIntent().getStringExtra(Intent_GrowthPathDetailActivity_Title);
        // A missing title extra becomes an empty string before setTitle, so the title is never
        // null.
        if (title == null){
            title = "";
        }
        setTitle(title);
        initView();
    }


    @Override
    protected void bindView() {
        icon = findViewById(R.id.growth_path_detail_icon);
        headerLayout = findViewById(R.id.growth_path_header_layout);
        descTextView = findViewById(R.id.growth_path_detail_desc_textview);
        segmentedLayout = findViewById(R.id.growth_path_detail_segment_layout);
        viewPager = findViewById(R.id.growth_path_detail_view_pager);
    }

    @Override
    protected void initView() {
        // Assumes the icon sits in a LinearLayout, since the cast fails with any other layout
        // params type.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                icon.getLayoutParams();
        // The header image is half as tall as the screen is wide, e.g. a 1080-px-wide screen gives
        // 540 px.
        int height = Utils.getScreenWidth(this) / 2;
        params.height = height;
        icon.setLayoutParams(params);

        List<String> segmentedArray = new ArrayList<>();
        // Titles in pager order: index 0 required, 1 elective, 2 tags. updateSegmentedTitle must
        // keep this order.
        segmentedArray.add("必修课");
        segmentedArray.add("选修课");
        segmentedArray.add("标签");
        segmentedLayout.setTitles(segmentedArray);
        // Segment index goes straight to the pager, so segment and page indexes must match.
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        ViewUtil.addBottomShadow(this, segmentedLayout);

        // Both course fragments get the same eid and differ only by the boolean passed first.
        requiredFragment = GrowthPathRequiredFragment.newInstance(true, eid);
        optionFragment = GrowthPathOptionFragment.newInstance(false, eid);
        tagFragment = GrowthPathTagFragment.newInstance(eid);
        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 returns the tag fragment. With getCount at 3,
                // that is only position 2.
                if (position == 0){
                    return requiredFragment;
                }else if (position == 1){
                    return optionFragment;
                }else {
                    return tagFragment;
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so the pages are rebuilt rather than kept.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }


        };

        viewPager.setAdapter(mFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the segment in step when the user swipes instead of tapping.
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
     * showTop false hides the whole header and ignores the image and description. Otherwise the
     * image is loaded and the description is shown only if it holds something besides spaces.
     */
    public void setHeaderData(boolean showTop, String imageStr, String desc){
        if (showTop){
            headerLayout.setVisibility(View.VISIBLE);
            // Null is turned into an empty string so the blank check below cannot fail.
            if (desc == null){
                desc = "";
            }
            ImageLoaderUtil.sx_displayImage(imageStr, icon);
            // Only plain spaces are stripped, so "   " hides the text, while a string of tabs or
            // newlines still counts as content.
            if (desc.replace(" ", "").length() > 0) {
                descTextView.setVisibility(View.VISIBLE);
                descTextView.setText(desc);
                // Copied to a final local because the anonymous click listener needs an
                // effectively final value.
                final String finalDesc = desc;
                descTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the description opens a dialog with the full text under the
                        // title "说明".
                        new TTShowMoreDialog(GrowthPathDetailActivity.this)
                                .builder()
                                .setTitle("说明")
                                .setMessage(finalDesc)
                                .show();
                    }
                });
            }else {
                descTextView.setVisibility(View.GONE);
            }
        }else {
            headerLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Rewrites the three tab titles with counts, e.g. 5 compulsory items give "必修课 (5)". A null
     * detail leaves the titles unchanged.
     */
    public void updateSegmentedTitle(GrowthPathDetail detail){
        if (detail != null){
            List<String> segmentedArray = new ArrayList<>();
            segmentedArray.add("必修课 (" + detail.getCompulsorySize() + ")");
            segmentedArray.add("选修课 (" + detail.getSelectiveSize() + ")");
            segmentedArray.add("标签 (" + detail.getTagSize() + ")");
            segmentedLayout.updateTitles(segmentedArray);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.growth_path_detail_layout;
    }
}
