package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 去年: the learning ranking of one period, listed by BaseLearnTalentFragment.
 */
public class LastYearFragment extends BaseLearnTalentFragment {

    public static LastYearFragment newInstance(String param) {
        LastYearFragment fragment = new LastYearFragment();
        fragment.mParam = param;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.learn_talent_list_layout, null);
        ptr = (ListView) rootView.findViewById(R.id.learn_talent_list_listview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.learn_talent_list_refresh_layout);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
}
