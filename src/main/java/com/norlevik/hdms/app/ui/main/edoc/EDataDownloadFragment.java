/*
 * Document tab that shares its layout and loading with the three sibling tabs. Only index 3 sets
 * it apart from them. The order string from newInstance is stored in status.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.hdms.app.R;

/**
 * Downloaded documents tab: lists locally downloaded documents in delete mode.
 */
public class EDataDownloadFragment extends BaseEDataFragment {

    public static EDataDownloadFragment newInstance(String orderBy) {
        EDataDownloadFragment fragment = new EDataDownloadFragment();
        // The four sibling tabs use indexes 0 to 3, and this tab takes 3.
        fragment.index = 3;
        fragment.status = orderBy;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and the refresh layout and list are bound from this root before
        // initView runs.
        View rootView = inflater.inflate(R.layout.edata_list_layout, null);
        refreshLayout = rootView.findViewById(R.id.edata_list_refresh_layout);
        ptr = rootView.findViewById(R.id.edata_list_listview);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so refreshLayout and ptr are already assigned.
        initView();
    }
}
