/*
 * Loads the enrolment list of one live plan and shows it in a list view, grouped into rows.
 * onCreate reads the plan id from the intent before initView runs, because initView binds the
 * adapter to the shared rows list and calls refreshData straight away, which sends eid to
 * ApiManager. The callback rebuilds rows in place and hands them to the adapter. A failed call
 * leaves the previous rows on screen and shows the error message in a toast.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.live.Adapter.LiveStudentsAdapter;
import com.norlevik.hdms.app.ui.main.live.model.LiveStudent;
import com.norlevik.hdms.app.ui.main.live.model.LiveStudents;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the students enrolled in a live: a header row, then four names a row.
 */
public class LiveStudentsActivity extends BaseActivity {

    /**
     * Intent extra key for the plan id. Callers put the eid under this key when starting the
     * activity; if the extra is missing, getStringExtra leaves eid null.
     */
    public static final String Intent_LiveStudentsActivity_Eid = "Intent_LiveStudentsActivity_Eid";

    private ListView listView;
    private LiveStudentsAdapter adapter;
    /**
     * Row model shared with the adapter. Index 0 is an empty header row, and each later entry
     * holds up to four students.
     */
    private List<List<LiveStudent>> rows = new ArrayList<>();
    private String eid;

    @Override
    protected int getLayoutResource() {
        return R.layout.live_students_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报名学员");
        eid = getIntent().getStringExtra(Intent_LiveStudentsActivity_Eid);
        initView();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.live_students_listview);
        adapter = new LiveStudentsAdapter(this, R.layout.live_students_item_layout, rows);
        listView.setAdapter(adapter);
        refreshData();
    }

    @Override
    protected void refreshData() {
        startProgressDialog();
        // Passes 1 and 1000 as the paging arguments. No other page is requested here.
        ApiManager.getInstance().getLiveplanEnrolls(eid, 1, 1000, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    List<LiveStudent> students = ((LiveStudents) netResult.getObject()).getData();
                    rows.clear();
                    // The first row is the header; the students follow four to a row.
                    rows.add(new ArrayList<LiveStudent>());
                    if (students != null) {
                        // Steps by four and cuts each row with subList. For example, 10 students
                        // give slices [0,4), [4,8) and [8,10), so the last row holds two. Each
                        // slice is copied into a new list, so a row is not a view over the
                        // response list.
                        for (int i = 0; i < students.size(); i += 4) {
                            rows.add(new ArrayList<>(students.subList(i, Math.min(i + 4, students.size()))));
                        }
                    }
                    adapter.replaceAll(rows);
                } else {
                    ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                }
            }
        });
    }
}
