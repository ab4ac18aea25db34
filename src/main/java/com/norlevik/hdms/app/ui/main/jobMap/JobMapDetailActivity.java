/*
 * Shows one job map, reading its eid and title from the launching intent. The layout has a header
 * image at half the screen width and a description, then a two-tab segmented bar linked to a
 * two-page ViewPager. Each of the two CourseFragment pages is built with the same eid, one for
 * required courses and one for optional courses. Those pages fill the header by calling back
 * setHeaderData. Tapping a non-blank description opens it in full in a dialog.
 */
package com.norlevik.hdms.app.ui.main.jobMap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.jobMap.fragment.BaseJobMapFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.ui.widget.TTShowMoreDialog;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen of one job map: a header image and description, then its required and optional
 * courses on two pages; the pages call back setHeaderData with the first page they load.
 */
public class JobMapDetailActivity extends BaseActivity {

    public static final String Intent_JobMapDetailActivity_Eid = "Intent_JobMapDetailActivity_Eid";
    public static final String Intent_JobMapDetailActivity_Title = "Intent_JobMapDetailActivity_Title";

    private ImageView icon;
    private TextView descTextView;
    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager viewPager;

    private String eid;
    private CourseFragment requiredFragment;
    private CourseFragment optionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // eid may be null if the extra is missing, and it is passed as-is to both course pages.
        eid = getIntent().getStringExtra(Intent_JobMapDetailActivity_Eid);
        String title = getIntent().getStringExtra(Intent_JobMapDetailActivity_Title);
        setTitle(title == null ? "" : title);
        // initView reads the views bound by bindView, so those fields must already be set when
        // this runs.
        initView();
    }

    @Override
    protected void bindView() {
        icon = findViewById(R.id.job_map_detail_icon);
        descTextView = findViewById(R.id.job_map_detail_desc_textview);
        segmentedLayout = findViewById(R.id.job_map_detail_segment_layout);
        viewPager = findViewById(R.id.job_map_detail_view_pager);
    }

    @Override
    protected void initView() {
        // The cast assumes the icon's parent is a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // The height is half the screen width, giving a 2:1 header; for example, a 1080 px wide
        // screen gives a 540 px tall image.
        params.height = Utils.getScreenWidth(this) / 2;
        icon.setLayoutParams(params);

        List<String> titles = new ArrayList<>();
        titles.add("必修课");
        titles.add("选修课");
        segmentedLayout.setTitles(titles);
        // The tab bar moves the pager, and the pager listener below moves the tab bar back, so the
        // two stay in step whichever one the user touches.
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        // Both pages are created once and kept, so getItem hands the pager the same two instances
        // every time.
        requiredFragment = CourseFragment.newInstance(true, eid);
        optionFragment = CourseFragment.newInstance(false, eid);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is required and position 1 is optional, matching the order of the
                // titles added above.
                return position == 0 ? requiredFragment : optionFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Swiping pages updates the checked tab; index 0 and 1 mean the same page in both widgets.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                segmentedLayout.check(position);
            }
        });
    }

    /**
     * A blank description is hidden; a tap on the description shows it whole.
     */
    public void setHeaderData(String imageStr, final String desc) {
        // desc must not be null, because trim is called on it.
        ImageLoaderUtil.sx_displayImage(imageStr, icon);
        if (desc.trim().length() > 0) {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(desc);
            // The listener captures the final desc, so the dialog shows the text from the latest
            // call.
            descTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TTShowMoreDialog(JobMapDetailActivity.this)
                            .builder()
                            .setTitle("说明")
                            .setMessage(desc)
                            .show();
                }
            });
        } else {
            descTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.job_map_detail_layout;
    }

    /**
     * One page of the job map's courses; flag picks required (true) or optional (false).
     */
    public static class CourseFragment extends BaseJobMapFragment {

        /**
         * Sets flag and eid on the new page before the pager attaches it.
         */
        public static CourseFragment newInstance(boolean flag, String eid) {
            CourseFragment fragment = new CourseFragment();
            fragment.flag = flag;
            fragment.eid = eid;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.job_map_course_layout, null);
            // refreshLayout and ptr are inherited fields, filled here so that initView, called in
            // onActivityCreated, can use them.
            refreshLayout = rootView.findViewById(R.id.job_map_course_refresh_layout);
            ptr = rootView.findViewById(R.id.job_map_course_listview);
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initView();
        }
    }
}
