/*
 * Submits the answers passed in by intent and reports the outcome on the same page. refreshData
 * disables the button, labels it 确定 and posts result for eid. Success clears any saved copy under
 * "result_" + eid; failure stores result as JSON under that key and relabels the button 重新提交. The
 * button's label decides its action. Leaving, by button or by back, broadcasts the finish action
 * with the eva filter that AnswerCycleEvaActivity names as its own, and then finishes.
 */
package com.norlevik.hdms.app.ui.main.cycleeva;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.HashMap;

/**
 * Sends the answers of one 360 evaluation paper; a failure keeps them under "result_" + eid so the
 * detail list offers "重新提交".
 */
public class SubmitCycleEvaActivity extends BaseActivity {

    private TextView tipTextView;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView submitTextView;
    private HashMap<String, String> result;
    private String eid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        String name = getIntent().getStringExtra("Intent_SubmitCycleEvaActivity_evaName");
        setTitle(name == null ? "" : name);
        // Unchecked cast of the answer map built on the answering screens.
        result = (HashMap<String, String>) getIntent().getSerializableExtra("Intent_SubmitCycleEvaActivity_result");
        eid = getIntent().getStringExtra("Intent_SubmitCycleEvaActivity_eid");
        tipTextView = (TextView) findViewById(R.id.submit_eva_tip);
        submitTextView = (RoundTextView) findViewById(R.id.submit_eva_layout);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label serves as the state: 确定 after a success, 重新提交 after a failure, which
                // makes the same button either leave or retry.
                if (submitTextView.getText().toString().equalsIgnoreCase("确定")) {
                    backToDetail();
                } else {
                    refreshData();
                }
            }
        });
        super.initView();
        applyTheme();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        tipTextView.setText("问卷正在提交中，请稍后……");
        // Labelled 确定 and disabled before sending, so a tap during the call does nothing and a tap
        // after success leaves.
        submitTextView.setText("确定");
        submitTextView.setEnabled(false);
        startProgressDialog("提交中", false);
        ApiManager.getInstance().submitCycleEva(eid, result, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Re-enabled on either outcome, so the button works again after a success or a
                // failure.
                submitTextView.setEnabled(true);
                if (netResult.isSuccess()) {
                    // Any object returned on success is shown to the user as a toast of its
                    // toString.
                    if (netResult.getObject() != null) ToastUtil.showShortToast(netResult.getObject().toString());
                    tipTextView.setText("问卷提交成功！");
                    // Drops the copy kept by an earlier failed attempt, if there is one.
                    LocalDataDaoImpl.getInstance().deleteByEid("result_" + eid);
                } else {
                    ToastUtil.showShortToast("提交失败");
                    LocalData localData = new LocalData();
                    localData.setEid("result_" + eid);
                    // The whole answer map is stored as one JSON string under the same key that a
                    // success deletes.
                    localData.setJsonStr(JSON.toJSONString(result));
                    LocalDataDaoImpl.getInstance().sync(localData);
                    tipTextView.setText("对不起，交卷失败");
                    submitTextView.setText("重新提交");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as 确定, including after a failed submit.
        backToDetail();
    }

    private void backToDetail() {
        Intent intent = new Intent(Finish_ACTION);
        intent.putExtra(Finish_ACTION_Intent_filter, Finish_ACTION_Intent_filter_eva);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.submit_eva_layout;
    }
}
