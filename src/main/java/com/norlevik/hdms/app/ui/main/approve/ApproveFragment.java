/*
 * Hosts the approval lists as pages of a ViewPager under a row of segmented tabs. The param
 * string, kept in the arguments, picks the mode: "waiting" gives five tabs, "requesting" gives six
 * with an extra cancel tab. Tab clicks move the pager and page changes check the matching tab, so
 * the two stay in step. All six list fragments are created with the param and a status string, and
 * the pager adapter hands out the ones the mode uses.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ApproveFragment extends BaseFragment {

    private View rootView;
    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager approveViewPager;

    private ApproveIngFragment approveIngFragment;
    private ApproveApproveFragment approveApproveFragment;
    private ApproveRefuseFragment approveRefuseFragment;
    private ApproveRejectFragment approveRejectFragment;
    private ApproveCancelFragment approveCancelFragment;
    private ApproveAllFragment approveAllFragment;

    private FragmentPagerAdapter mFragmentAdapter;

    private String param;

    /**
     * The system recreates fragments through this constructor; param is then read back from the
     * arguments in onActivityCreated.
     */
    public ApproveFragment() {
    }

    /**
     * The param is also kept in arguments, so a fragment recreated by the system reads it back.
     */
    public ApproveFragment(String param) {
        this.param = param;
        Bundle args = new Bundle();
        args.putString("param", param);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.approve_layout, null);
        bindView(rootView);
        // This title is a default; initView replaces it once the mode is known.
        setFragmentTitle("我的申请", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        segmentedLayout = view.findViewById(R.id.approve_segmented_layout);
        approveViewPager = view.findViewById(R.id.approve_view_pager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The arguments take precedence over the field, so a recreated fragment gets the same
            // param as the one built with the constructor.
            param = getArguments().getString("param");
        }
        initView();
    }

    @Override 
    protected void initView() {
        List<String> titles = new ArrayList<>();
        // param is made non-null here because the checks below and isApply call equalsIgnoreCase
        // on it.
        if (param == null)
            param = "";
        // Title order must match getItem's page order, since tab and page indexes are passed to
        // each other unchanged. In both modes positions 0 to 3 are the Ing, Refuse, Approve and
        // Reject lists; "requesting" adds Cancel at 4 and All at 5, while "waiting" puts All at 4.
        if (param.equalsIgnoreCase("waiting")) {
            setFragmentTitle("我的审批", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
            titles.add("待审批");
            titles.add("拒绝");
            titles.add("同意");
            titles.add("退回");
            titles.add("全部");
        } else if (param.equalsIgnoreCase("requesting")) {
            setFragmentTitle("我的申请", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
            titles.add("申请中");
            titles.add("拒绝");
            titles.add("同意");
            titles.add("退回");
            titles.add("取消");
            titles.add("全部");
        }

        segmentedLayout.setTitles(titles);
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int value) {
                approveViewPager.setCurrentItem(value);
            }
        });
        ViewUtil.addBottomShadow(getmActivity(), segmentedLayout);

        // Every mode builds all six fragments; with "waiting" the cancel fragment is never
        // returned by getItem.
        approveIngFragment = ApproveIngFragment.newInstance(param, "process");
        approveApproveFragment = ApproveApproveFragment.newInstance(param, "approved");
        approveRefuseFragment = ApproveRefuseFragment.newInstance(param, "refused");
        approveRejectFragment = ApproveRejectFragment.newInstance(param, "reject");
        approveCancelFragment = ApproveCancelFragment.newInstance(param, "cancel");
        approveAllFragment = ApproveAllFragment.newInstance(param, "all");

        // The pager uses the child fragment manager, so the pages are held by this fragment, and
        // getItem hands back fragments that are already built.
        this.mFragmentAdapter = new FragmentPagerAdapter(this.getChildFragmentManager()) {

            @Override
            public int getCount() {
                // Any param other than "requesting" yields five pages, even one that matched
                // neither mode and so added no titles.
                if (isApply()) {
                    return 6;
                } else {
                    return 5;
                }
            }

            @Override
            public Fragment getItem(int position) {
                // In each branch the final else covers every position past the last named one, so
                // the last page is always the All list.
                if (isApply()) {
                    if (position == 0) {
                        return approveIngFragment;
                    } else if (position == 1) {
                        return approveRefuseFragment;
                    } else if (position == 2) {
                        return approveApproveFragment;
                    } else if (position == 3) {
                        return approveRejectFragment;
                    } else if (position == 4) {
                        return approveCancelFragment;
                    } else {
                        return approveAllFragment;
                    }
                } else {
                    if (position == 0) {
                        return approveIngFragment;
                    } else if (position == 1) {
                        return approveRefuseFragment;
                    } else if (position == 2) {
                        return approveApproveFragment;
                    } else if (position == 3) {
                        return approveRejectFragment;
                    } else {
                        return approveAllFragment;
                    }
                }
            }
        };

        approveViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the checked tab in step when the user swipes between pages.
                segmentedLayout.check(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        approveViewPager.setAdapter(mFragmentAdapter);
    }

    /**
     * Case-insensitive test for the "requesting" mode; it needs param non-null, which initView
     * ensures before the adapter is attached.
     */
    private boolean isApply() {
        if (param.equalsIgnoreCase("requesting")) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
