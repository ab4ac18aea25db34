/*
 * Shows the course nodes passed in through an intent extra as a list and, when one is tapped,
 * finishes with RESULT_OK carrying the whole node list and the tapped position. initView builds
 * the adapter over an initially empty list and wires the click handler. refreshData then swaps in
 * the nodes read from the intent, so it relies on mAdapter already having been created by
 * initView.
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

public class LeftRosterNodeActivity extends BaseActivity {
    //用于传递目录节点
    public final static String Intent_LeftRosterNodeActivity_Nodes = "Intent_LeftRosterNodeActivity_Nodes";
    private ListView mListView;
    private CourseNodeAdapter mAdapter;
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
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads the field at click time, so it sends the list assigned in refreshData
                // rather than the empty list the adapter was built with.
                intent.putExtra(Intent_LeftRosterNodeActivity_Nodes, mDataList);
                // The position indexes into that same returned list, so the caller can pick the
                // chosen node from the extra.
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

        // Reassigns the field that the click handler reads, then hands the same list to the
        // adapter for display.
        mDataList = (ArrayList<CourseNode>) getIntent().getSerializableExtra(Intent_LeftRosterNodeActivity_Nodes);
        mAdapter.replaceAll(mDataList);
    }
}
