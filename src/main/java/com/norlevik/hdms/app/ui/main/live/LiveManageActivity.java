/*
 * Edits a live plan, or creates one when no eid is passed. With an eid, the plan is loaded from
 * the server; it fills the shared values list behind the adapter and sets the live type and enroll
 * type. Row edits come back through onChangeListen, either directly from the adapter or via
 * onActivityResult. The save button is enabled only while the model reports isEnable, and it is
 * shown only for plans not yet live or ended. A successful save closes the screen.
 */
package com.norlevik.hdms.app.ui.main.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LiveManageModel;
import com.norlevik.hdms.app.model.livestreaming.LiveManageValue;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.album.AlbumActivity;
import com.norlevik.hdms.app.ui.main.live.Adapter.LiveManageAdapter;
import com.norlevik.hdms.app.ui.main.live.constant.LiveType;
import com.norlevik.hdms.app.util.ImageUtilActivity;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits a live plan: cover, name, intro, start time and duration rows, saved in one
 * request. An ended live (type 7) opens its recordings and students from the rows.
 */
public class LiveManageActivity extends ImageUtilActivity implements LiveManageAdapter.OnLiveManageListener {

    public static final String Intent_LiveManageActivity_Eid = "Intent_LiveManageActivity_Eid";
    public static final String Intent_LiveManageActivity_EnrollType = "Intent_LiveManageActivity_EnrollType";

    private ListView listView;
    private TextView bottomTextView;
    private LiveManageAdapter adapter;
    private List<LiveManageValue> values = new ArrayList<>();
    private LiveManageModel model;
    private String eid;
    private int enrollType;

    @Override
    protected int getLayoutResource() {
        return R.layout.live_manage_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eid = getIntent().getStringExtra(Intent_LiveManageActivity_Eid);
        // Defaults to 2 when the extra is missing; a value of 3 switches the title to the
        // recorded-course wording.
        enrollType = getIntent().getIntExtra(Intent_LiveManageActivity_EnrollType, 2);
        setTitle(enrollType == 3 ? "管理录播" : "管理直播");
        initView();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.live_manage_listview);
        bottomTextView = (TextView) findViewById(R.id.live_manage_bottom_textview);
        adapter = new LiveManageAdapter(values, this, this);
        listView.setAdapter(adapter);
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLive();
            }
        });
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Without an eid a blank model is used and no request is made.
        if (TextUtils.isEmpty(eid)) {
            setModel(new LiveManageModel());
            return;
        }
        startProgressDialog();
        ApiManager.getInstance().getLiveView(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    setModel((LiveManageModel) netResult.getObject());
                } else {
                    ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                }
            }
        });
    }

    private void setModel(LiveManageModel fModel) {
        model = fModel;
        int liveType = model.getLiveplan().getLiveType();
        // When editing, the server's enroll type replaces the intent value; a new plan keeps the
        // value from the intent.
        if (!TextUtils.isEmpty(eid)) {
            enrollType = model.getLiveplan().getEnrollType();
        }
        adapter.setEid(eid);
        adapter.setLiveType(liveType);
        adapter.setEnrollType(enrollType);
        // The list is refilled in place because the adapter was constructed with this same list.
        values.clear();
        values.addAll(model.getValues());
        // Only a plan not yet under way can be edited.
        adapter.setEditEnable(liveType != LiveType.Living && liveType != LiveType.End);
        // The save button is hidden under the same condition that disables editing.
        bottomTextView.setVisibility(liveType != LiveType.Living && liveType != LiveType.End ? View.VISIBLE : View.GONE);
        updateBtnState();
    }

    private void updateBtnState() {
        // The button stays disabled until a model is loaded and it reports isEnable.
        bottomTextView.setEnabled(model != null && model.isEnable());
    }

    private void saveLive() {
        // Save is checked again here, so it is refused when the model is missing or incomplete.
        if (model == null || !model.isEnable()) {
            ToastUtil.showShortToast("请填写名称、简介、开始时间和预计时长");
            return;
        }
        startProgressDialog();
        // eid is null for a new plan; the whole values list is sent in one request.
        ApiManager.getInstance().saveLive(values, eid, 1, enrollType, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ToastUtil.showShortToast("保存成功");
                    finish();
                } else {
                    ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * index selects a row of values; onActivityResult uses 0 for the cover, 1 for the name and 2
     * for the intro. The row is marked as set and changed, and then the button state is checked
     * again.
     */
    @Override
    public void onChangeListen(int index, String value) {
        LiveManageValue manageValue = values.get(index);
        manageValue.setDesc(value);
        manageValue.setup(true);
        manageValue.setChange(true);
        adapter.notifyDataSetChanged();
        updateBtnState();
    }

    @Override
    public void onSeeVideoListen() {
        Intent intent = new Intent(this, LiveRecordsActivity.class);
        intent.putExtra(LiveRecordsActivity.Intent_LiveRecordsActivity_Eid, eid);
        // Rows 1 and 2 hold the name and intro, which are forwarded as the recordings screen's
        // title and description.
        intent.putExtra(LiveRecordsActivity.Intent_LiveRecordsActivity_Live_Title, values.get(1).getDesc());
        intent.putExtra(LiveRecordsActivity.Intent_LiveRecordsActivity_Live_Desc, values.get(2).getDesc());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String str;
        // A cover result comes from the album picker's key, while the name and intro results come
        // from the edit-info key.
        if (requestCode == LiveManageAdapter.RequestCode_EditInfo_Live_Icon) {
            str = data.getStringExtra(AlbumActivity.Intent_AlbumActivity_Item);
        } else {
            str = data.getStringExtra("Intent_EditInfoActivity_item");
        }
        // An empty returned string leaves the row unchanged.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (requestCode == LiveManageAdapter.RequestCode_EditInfo_Live_Title) {
            onChangeListen(1, str);
        } else if (requestCode == LiveManageAdapter.RequestCode_EditInfo_Live_Resume) {
            onChangeListen(2, str);
        } else if (requestCode == LiveManageAdapter.RequestCode_EditInfo_Live_Icon) {
            onChangeListen(0, str);
        }
    }
}
