/*
 * Lets the user pick course tags on two pages, company courses and the course store, shown in a
 * ViewPager that stays in step with a segmented title bar. Each page fragment reports its current
 * selection through onSelectedTagsChanged. That call replaces the stored ids and names for that
 * page, enables the bottom button when either page has a selection, and rebuilds the tag strip
 * from both pages' names. The bottom button joins all selected ids with colons and sends them as
 * the profile's tag field. The boolean intent extra decides whether skip is offered and whether a
 * successful save opens the home view or just finishes.
 */
package com.norlevik.hdms.app.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.fragment.BaseChooseCourseTagsFragment;
import com.norlevik.hdms.app.ui.login.fragment.ChooseCenterCourseTagsFragment;
import com.norlevik.hdms.app.ui.login.fragment.ChooseStoreCourseTagsFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseTagsActivity extends BaseActivity implements BaseChooseCourseTagsFragment.OnSelectedTagsLinstener{
    /**
     * Intent extra key: when true, the skip button is shown and a successful save goes to the home
     * view instead of closing this screen; it defaults to false.
     */
    public static final String Intent_ChooseCourseTagsActivity_Flag = "Intent_ChooseCourseTagsActivity_Flag";

    private SegmentedChoiceLayout segmentedLayout;
    private TextView bottomTextView;
    private TextView skipTextView;
    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;
    private ChooseCenterCourseTagsFragment centerCourseTagsFragment;
    private ChooseStoreCourseTagsFragment storeCourseTagsFragment;
    private TagGroup tagGroup;
    /**
     * These four lists hold each page's latest selection, with ids and names in parallel;
     * updateBottomTextView clears and refills one pair per callback rather than merging.
     */
    private List<String> selectedStoreEids = new ArrayList<>();
    private List<String> selectedStoreNames = new ArrayList<>();
    private List<String> selectedCenterEids = new ArrayList<>();
    private List<String> selectedCenterNames = new ArrayList<>();

    /**
     * Copied from the intent in initView and read again in save's callback, so it must be set
     * before any save can complete.
     */
    private boolean flag = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.choose_course_tags_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        skipTextView = findViewById(R.id.choose_course_tags_skip_textview);
        tagGroup = findViewById(R.id.choose_course_tags_taggroup);
        segmentedLayout = findViewById(R.id.choose_course_tags_segment_layout);
        bottomTextView = findViewById(R.id.choose_course_tags_bottom_textview);
        mViewPager = findViewById(R.id.choose_course_tags_view_pager);

        // The button's enabled look is driven by updateBottomTextView; the click always runs save,
        // even with nothing selected, which then sends an empty tag string.
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        findViewById(R.id.choose_course_tags_skip_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });

        // Two separate back views exist in the layout and both simply finish the activity.
        findViewById(R.id.choose_course_tags_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.choose_course_tags_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        // initView uses skipTextView and the other views looked up in bindView, so those lookups
        // must already have happened when this runs.
        flag = getIntent().getBooleanExtra(Intent_ChooseCourseTagsActivity_Flag, false);
        if (flag) {
            skipTextView.setVisibility(View.VISIBLE);
        } else {
            skipTextView.setVisibility(View.GONE);
        }

        // Title order must match the adapter's positions: index 0 is the company course (center)
        // page and index 1 the store page.
        List<String> titles = new ArrayList<>();
        titles.add("公司课程");
        titles.add("课程商店");
        segmentedLayout.setTitles(titles);
        // Tapping a segment moves the pager, and the page-change listener below moves the segment
        // back, keeping the two in step in both directions.
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        ViewUtil.addBottomShadow(this, segmentedLayout);

        centerCourseTagsFragment = ChooseCenterCourseTagsFragment.newInstance(false);
        storeCourseTagsFragment = ChooseStoreCourseTagsFragment.newInstance(true);

        // Listeners are set on the held instances here, and instantiateItem sets them again on
        // whatever fragment the pager actually attaches.
        centerCourseTagsFragment.setOnSelectedTagsLinstener(this);
        storeCourseTagsFragment.setOnSelectedTagsLinstener(this);

        // getItem returns the same two held instances rather than new ones, and instantiateItem
        // attaches the listener to pages the pager restores from saved state.
        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return centerCourseTagsFragment;
                }
                return storeCourseTagsFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof BaseChooseCourseTagsFragment) {
                    ((BaseChooseCourseTagsFragment) item).setOnSelectedTagsLinstener(ChooseCourseTagsActivity.this);
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed whenever the adapter
                // is notified, so pages are rebuilt rather than reused.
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        super.initView();
    }

    /**
     * Replaces one page's selection, then enables the button if the two pages together hold at
     * least one id. For example, center [a, b] with store [] gives 2 > 0, so the button is
     * enabled; if center later reports [] too, the total is 0 and the button is disabled.
     */
    public void updateBottomTextView(List<String> selectedEids, List<String> selectedNames, boolean isStore) {
        if (isStore) {
            selectedStoreEids.clear();
            selectedStoreNames.clear();
            selectedStoreEids.addAll(selectedEids);
            selectedStoreNames.addAll(selectedNames);
        } else {
            selectedCenterEids.clear();
            selectedCenterNames.clear();
            selectedCenterEids.addAll(selectedEids);
            selectedCenterNames.addAll(selectedNames);
        }
        ViewUtil.setInputButtonState(bottomTextView, (selectedStoreEids.size() + selectedCenterEids.size()) > 0);
        updatetagGorup();
    }

    /**
     * The final setTags overwrites whatever the two loops built, so the strip always ends up as
     * exactly the center names followed by the store names. Names dropped from either selection
     * therefore disappear, and a name chosen on both pages appears twice.
     */
    private void updatetagGorup() {
        List<String> newSelectedNames = new ArrayList<>();
        newSelectedNames.addAll(selectedCenterNames);
        newSelectedNames.addAll(selectedStoreNames);
        for (String item : newSelectedNames) {
            if (containTag(item)) {
                removeTag(item);
            }
        }
        for (String item : newSelectedNames) {
            if (!containTag(item)) {
                addTag(item);
            }
        }

        tagGroup.setTags(newSelectedNames);
        tagGroup.submitTag();
    }

    /**
     * Matching ignores case, so "Java" and "java" count as the same tag here and in addTag and
     * removeTag.
     */
    private boolean containTag(String tag) {
        String[] tags = tagGroup.getTags();
        for (String item : tags) {
            if (item.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when a case-insensitive match is already shown; otherwise appends the tag after
     * the existing ones.
     */
    private void addTag(String tag) {
        if (containTag(tag)) {
            return;
        }
        List<String> newTags = new ArrayList<>();
        String[] tags = tagGroup.getTags();
        for (String item : tags) {
            newTags.add(item);
        }
        newTags.add(tag);
        tagGroup.setTags(newTags);
    }

    /**
     * Drops every shown tag that matches case-insensitively, not just the first one.
     */
    private void removeTag(String tag) {
        if (!containTag(tag)) {
            return;
        }
        List<String> newTags = new ArrayList<>();
        String[] tags = tagGroup.getTags();
        for (String item : tags) {
            if (!item.equalsIgnoreCase(tag)) {
                newTags.add(item);
            }
        }
        tagGroup.setTags(newTags);
    }

    /**
     * Builds a colon-separated id string with the store ids first and then the center ids. For
     * example, store [s1] with center [c1, c2] gives "s1:c1:c2", and no selection gives "".
     */
    private void save() {
        List<String> tags = new ArrayList<>();
        tags.addAll(selectedStoreEids);
        tags.addAll(selectedCenterEids);
        String tagString = "";
        if (tags.size() > 0) {
            for (String item : tags) {
                tagString += item;
                if (tags.indexOf(item) != tags.size() -1) {
                    tagString += ":";
                }
            }
        }

        // The current user's profile is read from the local database only to get the eid the
        // update request needs.
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        startProgressDialog("更新用户信息", false);

        // Apart from the eid, only the tag string carries a value; the other fields go as empty
        // strings or 0.
        ApiManager.getInstance().updateProfileInfo(profile.getEid(), "", "", "", 0, "", "", tagString, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    if (flag) {
                        showHomeView();
                    } else {
                        finish();
                    }
                } else {
                    // A failure with an empty or null message just closes the progress dialog and
                    // leaves the user on this screen.
                    if (netResult.getErrorMessage() != null && netResult.getErrorMessage().length() > 0) {
                        ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Skipping opens the home view without sending any selection.
     */
    private void skip() {
        showHomeView();
    }

    private void back() {
        finish();
    }

    /**
     * Both fragments call this with their own isStore value, so one handler serves both pages.
     */
    @Override
    public void onSelectedTagsChanged(List<String> selectedEids, List<String> selectedNames, boolean isStore) {
        updateBottomTextView(selectedEids, selectedNames, isStore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
