/*
 * Lists the discussion folders of the training phase whose eid comes in the intent, with the title
 * also taken from the intent. `GetTrainDiscussListRequest` returns forums, and the child forums of
 * each are flattened into one list for the folder adapter. The adapter is also given the eid.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainDiscussListRequest;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainDiscussFolderAdapter;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Discussion folders linked to one training phase; a row opens that folder's forum.
 */
public class TrainDiscussActivity extends BaseActivity {

    /**
     * Intent extra keys: the screen title and the eid of the phase whose folders are listed.
     */
    public static final String Intent_TrainDiscussActivity_name = "Intent_TrainDiscussActivity_name";
    public static final String Intent_TrainDiscussActivity_eid = "Intent_TrainDiscussActivity_eid";

    private ListView listView;
    private TrainDiscussFolderAdapter mAdapter;
    private List<Discuss> mDataList = new ArrayList<>();
    private String eid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Intent_TrainDiscussActivity_name));
        eid = getIntent().getStringExtra(Intent_TrainDiscussActivity_eid);
        initView();
    }

    @Override
    protected void bindView() {
        listView = (ListView) findViewById(R.id.train_discuss_listview);
    }

    @Override
    protected void initView() {
        // The adapter gets the phase eid as well as the folder list.
        mAdapter = new TrainDiscussFolderAdapter(this, R.layout.train_discuss_folder_item_layout, mDataList, eid);
        listView.setAdapter(mAdapter);
        super.initView();
        // The fetch starts right after the adapter is attached, so rows appear as soon as the
        // request returns.
        loadData();
    }

    @Override
    protected void loadData() {
        startProgressDialog();
        new GetTrainDiscussListRequest(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    // The old rows are cleared before flattening. A forum with null children adds
                    // nothing, so forums holding 2 children and null give 2 rows.
                    mDataList.clear();
                    // On success the result object is cast to a list of forums.
                    for (Forum forum : (List<Forum>) result.getObject()) {
                        if (forum.getForums() != null) {
                            mDataList.addAll(forum.getForums());
                        }
                    }
                    mAdapter.replaceAll(mDataList);
                } else {
                    // On failure the list already shown is left unchanged.
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }).doRequest();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_discuss_layout;
    }
}
