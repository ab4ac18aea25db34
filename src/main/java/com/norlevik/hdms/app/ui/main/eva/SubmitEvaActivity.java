/*
 * Sends a finished questionnaire's answers to the server and shows the outcome, using the button
 * label as the screen's state. initView reads the name, answer map and eid from the Intent, and
 * each tap either submits or closes. A successful submit deletes the local copy stored under
 * "result_" + eid. A failed one saves the answers as JSON under that key and relabels the button
 * "重新提交" so the next tap retries. Back, home and the final tap all send the finish broadcast
 * before closing.
 */
package com.norlevik.hdms.app.ui.main.eva;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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

public class SubmitEvaActivity extends BaseActivity {

	public static final String Intent_SubmitEvaActivity_result = "Intent_SubmitEvaActivity_result";
	public static final String Intent_SubmitEvaActivity_evaName = "Intent_SubmitEvaActivity_evaName";
	public static final String Intent_SubmitEvaActivity_eid = "Intent_SubmitEvaActivity_eid";

	private TextView tipTextView;
	@ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
	private RoundTextView submitTextView;
	private HashMap<String, String> result;
	private String eid;

	@Override
	protected int getLayoutResource() {
		return R.layout.submit_eva_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		String name = getIntent().getStringExtra(Intent_SubmitEvaActivity_evaName);
		setTitle(name == null ? "" : name);
		result = (HashMap<String, String>) getIntent().getSerializableExtra(
				Intent_SubmitEvaActivity_result);
		eid = getIntent().getStringExtra(Intent_SubmitEvaActivity_eid);
		tipTextView = (TextView) findViewById(R.id.submit_eva_tip);
		submitTextView = (RoundTextView) findViewById(R.id.submit_eva_layout);
		findViewById(R.id.submit_eva_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOnClick();
			}
		});

		super.initView();
		applyTheme();
	}
	
	private void submitOnClick() {
		// "确定" means the submit has finished, so the tap just leaves; any other label, including
		// the layout's initial one and "重新提交", starts a submission.
		if (submitTextView.getText().toString().equalsIgnoreCase("确定")) {
			backToDetail();
		}else {
			refreshData();
		}
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		tipTextView.setText("问卷正在提交中，请稍后……");
		// The label is switched and the button disabled before the request, so a second tap cannot
		// send a second submission while this one is in flight.
		submitTextView.setText("确定");
		submitTextView.setEnabled(false);
		startProgressDialog("提交中", false);
		ApiManager.getInstance().submitEva(eid, result, new IFeedBack() {

			@Override
			public void feedBack(NetResult result) {
				dismissProgressDialog();
				if (result.isSuccess()) {
					ToastUtil.showShortToast(result.getObject().toString());
					tipTextView.setText("问卷提交成功！");
					submitTextView.setText("确定");
					submitTextView.setEnabled(true);
					// Clears the copy saved by an earlier failed attempt; the "result_" prefix
					// must match the key used in the failure branch.
					LocalDataDaoImpl.getInstance().deleteByEid("result_" + eid);
				}else {

					ToastUtil.showShortToast("提交失败");

					LocalData localData = new LocalData();
					localData.setEid("result_" + eid);
					// The outer field is named explicitly because the callback parameter `result`
					// hides it.
					localData.setJsonStr(JSON.toJSONString(SubmitEvaActivity.this.result));
					LocalDataDaoImpl.getInstance().sync(localData);

					tipTextView.setText("对不起，交卷失败");
					submitTextView.setText("重新提交");
					submitTextView.setEnabled(true);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 点击 返回按钮 触发此事件
		case android.R.id.home:
			backToDetail();
			break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		backToDetail();
	}

	/**
	 * The extra's value equals what UnFinishedEvaItemActivity returns from willFinishSelfFilter,
	 * so the whole chain of questionnaire screens is closed, not just this one.
	 */
	private void backToDetail() {

		// 发送结束问卷相关activity的广播
		Intent intent = new Intent("Finish_ACTION");
		intent.putExtra("Finish_ACTION_Intent_filter",
				"Finish_ACTION_Intent_filter_eva");
		sendBroadcast(intent);

		finish();
	}
}
