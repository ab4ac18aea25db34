/*
 * Lists the phases of one training's plan, taken from a TrainDetail in the launching intent,
 * together with a bottom view set up from the same detail. The open flag and the detail are handed
 * to the list adapter, and an empty phase list shows the empty state instead of the content.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainPhaseAdapter;

public class TrainPhaseListActivity extends BaseActivity {

    public static final String Intent_TrainPhaseListActivity_train = "Intent_TrainPhaseListActivity_train";
    public static final String Intent_TrainPhaseListActivity_open = "Intent_TrainPhaseListActivity_open";

    private ListView trainPhaseListview;
    private TrainPhaseAdapter mAdapter;

    private boolean isOpen;
    private TrainDetail trainDetail;
    private TrainBottomView trainBottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_phase_list_layout;
    }

    @Override
    protected void bindView() {
        trainPhaseListview = (ListView)findViewById(R.id.train_phase_listview);
        trainBottomView = (TrainBottomView) findViewById(R.id.train_bottom_view);
    }

    @Override
    protected void initView() {
        // The views from bindView must be assigned before this runs; the intent must carry the
        // training, since its name and plan are read without null checks.
        isOpen = getIntent().getBooleanExtra(Intent_TrainPhaseListActivity_open, true);
        trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainPhaseListActivity_train);

        setTitle(trainDetail.getName());

        trainBottomView.setUp(trainDetail);

        // The adapter is given the plan's own phase list, the whole detail and the open flag, read
        // with a default of true.
        mAdapter = new TrainPhaseAdapter(this, R.layout.train_phase_item_layout, trainDetail.getPlan().getPhases(), trainDetail, isOpen);
        trainPhaseListview.setAdapter(mAdapter);

        // An empty phase list shows the empty state over the list view; any phases show the
        // content.
        if (trainDetail.getPlan().getPhases().isEmpty()) {
            showEmpty(trainPhaseListview);
        } else {
            showContent();
        }
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }
}
