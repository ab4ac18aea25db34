/*
 * Lists the phases of the training handed in through the launching intent, one row per phase.
 * TrainTeacherSignAdapter draws each row and also receives the whole TrainDetail, not just the
 * phase list.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainPhase;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainTeacherSignAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到 for teachers and monitors: the phases of a training, each leading to its sign-in lists.
 */
public class TrainSignActivity extends BaseActivity {

    /**
     * Extra key under which the caller puts a Serializable TrainDetail; initView reads it back
     * with getSerializableExtra and casts it.
     */
    public static final String Intent_TrainSignActivity_train = "Intent_TrainSignActivity_train";

    private ListView listView;
    /**
     * Filled once in initView and owned by the adapter from then on.
     */
    private List<TrainPhase> dataArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("签到");
        initView();
    }

    @Override
    protected void bindView() {
        listView = (ListView) findViewById(R.id.train_sign_listview);
    }

    @Override
    protected void initView() {
        TrainDetail trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainSignActivity_train);
        // A plan with no phase list leaves dataArray empty, so the screen shows no rows rather
        // than failing in addAll.
        if (trainDetail.getPlan().getPhases() != null) {
            dataArray.addAll(trainDetail.getPlan().getPhases());
        }
        // listView must already be bound by bindView before this line runs.
        listView.setAdapter(new TrainTeacherSignAdapter(this, R.layout.train_teacher_sign_item_layout, dataArray, trainDetail));
        super.initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_sign_layout;
    }
}
