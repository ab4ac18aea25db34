/*
 * Lists the trainings assigned to the user. The loading lives in the base class, and this subclass
 * only sets status and isOpen to false. It then inflates the shared list layout and binds the
 * refresh layout and ListView in bindView. initView is called once the activity exists.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.train.BaseTrainFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 非公开报名: trainings the user was assigned to.
 */
public class TrainNotPublicFragment extends BaseTrainFragment {

    /**
     * status is the list action sent to the server, e.g. "list".
     */
    public static TrainNotPublicFragment newInstance(String status) {
        TrainNotPublicFragment fragment = new TrainNotPublicFragment();
        fragment.status = status;
        // false marks the non-public list; TrainPublicFragment is identical apart from setting
        // true.
        fragment.isOpen = false;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_list_fragment_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.train_list_refresh_layout);
        ptr = (ListView) view.findViewById(R.id.train_list_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateView has already run bindView, so refreshLayout and ptr are set
        // before initView uses the base class's loading.
        initView();
    }
}
