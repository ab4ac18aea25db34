/*
 * Shows the course nodes passed in the launching intent as a catalogue list. The display flags are
 * read from the same extra keys that `LeftRosterNodeActivity` defines. `initView` builds the
 * adapter and click handler, and `refreshData` replaces the list with the nodes from the intent.
 * Tapping a row finishes with RESULT_OK, the node list and the tapped position.
 */
package com.norlevik.hdms.app.ui.main.task.onlinetask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.task.adapter.CourseNodeAdapter;

import java.util.ArrayList;

/**
 * 在线学习目录: the catalogue of the study screen, with the caption rules of the roster; a tap
 * returns the node's position as LeftRosterNodeActivity does.
 */
public class OnlineStudyMenuActivity extends BaseActivity {

    private ListView mListView;
    private CourseNodeAdapter mAdapter;
    /**
     * Empty until `refreshData` replaces it with the intent's node list; the click handler sends
     * whatever list this field holds at tap time.
     */
    private ArrayList<CourseNode> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("目录");
        initView();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.online_left_listview);
        mAdapter = new CourseNodeAdapter(this, R.layout.onlinestudy_left_item_layout, mDataList);
        // Each missing flag extra defaults to false; a missing class name reaches the adapter as
        // null.
        mAdapter.setShowMaster(getIntent().getBooleanExtra("Intent_LeftRosterNodeActivity_IsShowMaster", false));
        mAdapter.setLearnInOrder(getIntent().getBooleanExtra("Intent_LeftRosterNodeActivity_LearnInOrder", false));
        mAdapter.setClass_name(getIntent().getStringExtra("Intent_LeftRosterNodeActivity_Class_name"));
        mAdapter.setEnoughLearningTimeInRoster(getIntent().getBooleanExtra("Intent_LeftRosterNodeActivity_EnoughLearningTimeInRoster", false));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list is sent back together with the position, so the caller can resolve the
                // position against the same list the rows showed.
                intent.putExtra(LeftRosterNodeActivity.Intent_LeftRosterNodeActivity_Nodes, mDataList);
                intent.putExtra("Intent_OnLineStudyActivity_Sel_Node", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        super.initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.onlinestudy_left_layout;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The field itself is reassigned, not just the adapter's rows, so the click handler
        // returns the list the user actually saw.
        mDataList = (ArrayList<CourseNode>) getIntent().getSerializableExtra(LeftRosterNodeActivity.Intent_LeftRosterNodeActivity_Nodes);
        mAdapter.replaceAll(mDataList);
    }
}
