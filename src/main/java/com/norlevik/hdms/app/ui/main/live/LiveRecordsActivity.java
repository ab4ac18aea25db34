/*
 * Lists the recordings of one live, identified by the eid in the intent. The select button turns
 * select mode on or off, and each toggle clears all selections. In select mode a create button
 * shows how many recordings are picked. Creating a course opens CourseManageActivity with the
 * picked recording vids, the first picked snapshot as the image, and the live title and
 * description passed on from this screen's intent.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseManageActivity;
import com.norlevik.hdms.app.ui.main.live.Adapter.LiveRecordsAdapter;
import com.norlevik.hdms.app.ui.main.live.model.LiveRecord;
import com.norlevik.hdms.app.ui.main.live.model.LiveRecords;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a live's recordings; in select mode the picked recordings become a new video course.
 */
public class LiveRecordsActivity extends BaseActivity implements LiveRecordsAdapter.OnUpdateSelectedViewListener {

    public static final String Intent_LiveRecordsActivity_Eid = "Intent_LiveRecordsActivity_Eid";
    public static final String Intent_LiveRecordsActivity_Live_Title = "Intent_LiveRecordsActivity_Live_Title";
    public static final String Intent_LiveRecordsActivity_Live_Desc = "Intent_LiveRecordsActivity_Live_Desc";

    private ListView listView;
    private TextView selectTextView;
    private TextView createTextView;
    private LiveRecordsAdapter adapter;
    private List<LiveRecord> records = new ArrayList<>();
    private String eid;
    /**
     * True while recordings can be picked; the create button is shown only in this mode.
     */
    private boolean selectable;

    @Override
    protected int getLayoutResource() {
        return R.layout.live_records_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("直播录像");
        eid = getIntent().getStringExtra(Intent_LiveRecordsActivity_Eid);
        initView();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.live_records_listview);
        selectTextView = (TextView) findViewById(R.id.live_records_select_textview);
        createTextView = (TextView) findViewById(R.id.live_records_create_textview);
        adapter = new LiveRecordsAdapter(this, R.layout.live_records_item_layout, records, this);
        listView.setAdapter(adapter);
        selectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are cleared on every toggle, so entering or leaving select mode
                // always starts from zero picked.
                selectable = !selectable;
                for (LiveRecord record : records) {
                    record.setSelected(false);
                }
                selectTextView.setText(selectable ? "取消" : "选择");
                adapter.setSelectable(selectable);
                adapter.notifyDataSetChanged();
                update();
            }
        });
        createTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCourse();
            }
        });
        // update runs before loading so the create button starts hidden with a count of 0.
        update();
        refreshData();
    }

    @Override
    protected void refreshData() {
        startProgressDialog();
        ApiManager.getInstance().getLiveRecordVideo(eid, 1, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    LiveRecords liveRecords = (LiveRecords) netResult.getObject();
                    records.clear();
                    // A response with null data leaves the list empty.
                    if (liveRecords.getData() != null) {
                        records.addAll(liveRecords.getData());
                    }
                    adapter.replaceAll(records);
                } else {
                    ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Collects vids of the selected records in list order.
     */
    private ArrayList<String> selectedVids() {
        ArrayList<String> vids = new ArrayList<>();
        for (LiveRecord record : records) {
            if (record.isSelected()) {
                vids.add(record.getVid());
            }
        }
        return vids;
    }

    @Override
    public void update() {
        // update runs after each toggle and whenever the adapter reports a change in selection;
        // with 2 picked, the button shows 生成课程(2) and is enabled.
        int count = selectedVids().size();
        createTextView.setVisibility(selectable ? View.VISIBLE : View.GONE);
        createTextView.setEnabled(count > 0);
        createTextView.setText("生成课程(" + count + ")");
    }

    private void createCourse() {
        ArrayList<String> vids = selectedVids();
        // Checked again here, so an empty selection never opens course creation.
        if (vids.isEmpty()) {
            ToastUtil.showShortToast("请选择录像");
            return;
        }
        // The image is the snapshot of the first selected record in list order; it stays "" only
        // if no record is selected.
        String image = "";
        for (LiveRecord record : records) {
            if (record.isSelected()) {
                image = record.getSnapshotUrl();
                break;
            }
        }
        Intent intent = new Intent(this, CourseManageActivity.class);
        intent.putExtra(CourseManageActivity.Intent_CourseManageActivity_Live_Eid, eid);
        // Title and description are passed on unchanged from this screen's own intent extras.
        intent.putExtra(CourseManageActivity.Intent_CourseManageActivity_Live_Title, getIntent().getStringExtra(Intent_LiveRecordsActivity_Live_Title));
        intent.putExtra(CourseManageActivity.Intent_CourseManageActivity_Live_Desc, getIntent().getStringExtra(Intent_LiveRecordsActivity_Live_Desc));
        intent.putExtra(CourseManageActivity.Intent_CourseManageActivity_Image, image);
        intent.putStringArrayListExtra(CourseManageActivity.Intent_CourseManageActivity_Vids, vids);
        startActivity(intent);
    }
}
