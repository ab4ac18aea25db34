/*
 * Builds one course list page of a growth path. newInstance writes flag and eid both onto the new
 * instance and into its arguments bundle. onActivityCreated reads them back from the bundle before
 * calling initView, so a fragment the system recreates without those fields still gets the values.
 * onCreateView only inflates the layout and hands its refresh layout and list to the inherited
 * fields refreshLayout and ptr.
 */
package com.norlevik.hdms.app.ui.main.growthPath.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.hdms.app.R;

/**
 * 选修课: the courses of one growth path with the given section flag, listed by BaseGrowthPathFragment.
 */
public class GrowthPathOptionFragment extends BaseGrowthPathFragment {

    public static GrowthPathOptionFragment newInstance(boolean flag, String eid) {
        GrowthPathOptionFragment fragment = new GrowthPathOptionFragment();
        fragment.flag = flag;
        fragment.eid = eid;
        Bundle args = new Bundle();
        args.putBoolean("flag", flag);
        args.putString("eid", eid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.growth_path_option_layout, null);
        refreshLayout = rootView.findViewById(R.id.growth_path_option_refresh_layout);
        ptr = rootView.findViewById(R.id.growth_path_option_listview);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are null only for an instance made without newInstance; flag and eid then keep
        // whatever they already hold.
        if (getArguments() != null) {
            flag = getArguments().getBoolean("flag");
            eid = getArguments().getString("eid");
        }
        // By this point flag, eid, ptr and refreshLayout are all set, which the inherited initView
        // relies on.
        initView();
    }
}
