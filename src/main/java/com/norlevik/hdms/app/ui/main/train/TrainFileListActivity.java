/*
 * Lists the files attached to a training plan that arrives as a TrainDetail extra. The adapter is
 * bound once in initView over dataArray. Each onResume fetches the plan again with
 * ViewAppliedTrainRequest, refills dataArray and switches between the empty view and the content.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainFile;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainFileAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainFileListActivity extends BaseActivity {

    /**
     * Must hold a Serializable TrainDetail. initView reads its name, and onResume reads its plan
     * eid.
     */
    public static final String Intent_TrainFileListActivity_train = "Intent_TrainFileListActivity_train";
    private ListView trainFileListview;
    private TrainDetail trainDetail;
    /**
     * Backing list handed to the adapter. It is cleared and refilled on each successful response
     * before replaceAll is called.
     */
    private List<TrainFile> dataArray = new ArrayList<>();


    private TrainFileAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This title is replaced by the plan name once initView runs.
        this.setTitle("资料");
        initView();
    }

    @Override
    protected void bindView() {
        trainFileListview = (ListView) findViewById(R.id.train_file_listview);
    }

    @Override
    protected void initView() {
        trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainFileListActivity_train);
        setTitle(trainDetail.getName());
        mAdapter = new TrainFileAdapter(this, R.layout.train_file_layout, dataArray);
        trainFileListview.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs in onResume, the file list reloads each time the screen comes
        // back to the foreground, not only on first creation.
        startProgressDialog("加载中",false);
        ViewAppliedTrainRequest viewAppliedTrainRequest = new ViewAppliedTrainRequest(trainDetail.getPlan().getEid());
        viewAppliedTrainRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The dialog is closed before the result is checked. A null result or a payload
                // that is not a JSONObject leaves the list as it was.
                dismissProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(netResult != null && netResult.getObject() instanceof JSONObject){
                            TrainDetail temp = JSON.parseObject(((JSONObject) netResult.getObject()).toString(),TrainDetail.class);
                            dataArray.clear();
                            dataArray.addAll(temp.getFiles());
                            mAdapter.replaceAll(dataArray);
                            // An empty files array shows the empty view in place of the list.
                            // Otherwise the content is shown again, which covers a screen that was
                            // empty on an earlier resume.
                            if(temp.getFiles().isEmpty()){
                                showEmpty(trainFileListview);
                            }else{
                                showContent();
                            }
                        }
                    }
                });
            }
        }));
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.train_file_list_layout;
    }
}
