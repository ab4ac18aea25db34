package com.norlevik.hdms.app.ui.main.approve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.approve.ApproveDetail;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.approval.ApprovalActionRequest;
import com.norlevik.hdms.app.network.request.approval.GetApprovalDetailRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.login.model.UserTag;
import com.norlevik.hdms.app.ui.main.approve.adapter.ApproveRefuseTagAdapter;
import com.norlevik.hdms.app.ui.widget.mulChoiceTag.FlowTagLayout;
import com.norlevik.hdms.app.ui.widget.mulChoiceTag.OnTagSelectListener;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for entering the reason of an approval action; the action is chosen by the Type extra and
 * sent with the Eid extra.
 */
public class ApproveSubmitActivity extends BaseActivity {

    public static final String Intent_ApproveSubmitActivity_Eid = "Intent_ApproveSubmitActivity_Eid";
    public static final String Intent_ApproveSubmitActivity_Type = "Intent_ApproveSubmitActivity_Type";
    /**
     * Request code for the release-preview screens; only a RESULT_OK reply for this code closes
     * this screen.
     */
    public static final int RequestCode_ApproveSubmitActivity_Approval = 686;

    private RelativeLayout toolBarView;
    private RelativeLayout backView;
    private TextView titleTextView;
    private TextView submitTextView;
    private EditText editText;
    private FlowTagLayout tagLayout;
    private ApproveRefuseTagAdapter tagAdapter;
    private List<UserTag> tags = new ArrayList<>();


    /**
     * Also sent to the server as the action value, via String.valueOf, e.g. 2 becomes "2". Any
     * other value, including the default 0, leaves the title unset and loads no tags.
     */
    private int type; // 3 驳回, 2 拒绝, 1 同意

    private String eid;
    private ApproveDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        setToolbarTop(toolBarView);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.approve_submit_layout;
    }

    @Override
    protected void bindView() {
        super.bindView();

        toolBarView = (RelativeLayout)findViewById(R.id.approve_submit_toolbar);
        backView = (RelativeLayout) findViewById(R.id.approve_submit_back_view);
        titleTextView = (TextView) findViewById(R.id.approve_submit_title_textview);
        submitTextView = (TextView) findViewById(R.id.approve_submit_submit_textview);
        editText = (EditText) findViewById(R.id.approve_submit_edittext);
        tagLayout = (FlowTagLayout) findViewById(R.id.approve_submit_tagview);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initView() {
        eid = getIntent().getStringExtra(Intent_ApproveSubmitActivity_Eid);
        // With no Type extra this is 0, which matches none of the three branches below.
        type = getIntent().getIntExtra(Intent_ApproveSubmitActivity_Type, 0);
        if (type == 3) {
            // 驳回
            titleTextView.setText("驳回理由");
        }else if (type == 2) {
            // 拒绝
            titleTextView.setText("拒绝理由");
        }else if (type == 1) {
            // 同意
            titleTextView.setText("同意理由");
        }

        tagAdapter = new ApproveRefuseTagAdapter(this, tags);
        // Sets the tag layout's checked mode to multiple choice.
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        tagLayout.setAdapter(tagAdapter);

        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int positon, List<Integer> selectedList) {
                // Picking a tag replaces the whole text with that tag's name rather than appending
                // it.
                UserTag tag = tags.get(positon);
                editText.setText(tag.getName());
            }
        });


        // Called last so the tag adapter and listener exist before the base class continues.
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        if (StrUtils.isNotEmpty(eid)) {
            // The detail is fetched only to get the preset reason lists for the chosen type.
            GetApprovalDetailRequest request = new GetApprovalDetailRequest(eid, "", "");
            request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                @Override
                public void feedBack(final NetResult netResult) {
                    // The callback may arrive off the UI thread, so view and toast work is posted
                    // to the main looper.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        public void run() {
                            dismissProgressDialog();
                            if (netResult != null) {
                                if(netResult.getObject() != null) {
                                    try {
                                        // A parse failure is swallowed; detail then keeps its
                                        // earlier value, which may be null.
                                        detail = JSON.parseObject(netResult.getObject().toString(), ApproveDetail.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (detail != null) {
                                        dealData();
                                    }else {
                                        // A null result or a null object closes the progress
                                        // dialog without any message.
                                        ToastUtil.showErrorShortToast("数据获取出错，请重试");
                                    }
                                }
                            }
                        }
                    });


                }
            }));
        }else {
            // Without an eid neither the detail nor the preset reasons can be loaded.
            ToastUtil.showErrorShortToast("请求数据出错，请重试");
        }
    }

    private void dealData(){
        // Cleared first so a repeated refresh does not duplicate tags.
        tags.clear();

        if (type == 3) {
            for (String s : detail.getCommentsPause()) {
                UserTag userTag = new UserTag();
                userTag.setName(s);
                tags.add(userTag);
            }
        } else if (type == 2) {
            for (String s : detail.getCommentsRefuse()) {
                UserTag userTag = new UserTag();
                userTag.setName(s);
                tags.add(userTag);
            }
        }else if (type == 1) {
            for (String s : detail.getCommentsApproval()) {
                UserTag userTag = new UserTag();
                userTag.setName(s);
                tags.add(userTag);
            }
        }

        // The tag area is hidden when the server gives no preset reasons for this type.
        if (tags.size() > 0){
            tagLayout.setVisibility(View.VISIBLE);
            tagAdapter.notifyDataSetChanged();
        }else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    private void submit() {

        String reason = editText.getText().toString();

        // A reason is required for rejecting and returning; approving (type 1) may be sent with an
        // empty reason.
        if (TextUtils.isEmpty(reason) && type != 1) {
            ToastUtil.showShortToast("理由不能为空");
            return;
        }

        startProgressDialog("确认中", false);
        ApprovalActionRequest request = new ApprovalActionRequest(eid, String.valueOf(type), reason);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Unlike the detail request, this callback works on the views without posting to
                // the main looper.
                dismissProgressDialog();

                // The answer is the approval, whose own status stands as the code, so only the
                // server's failure (-1) or no answer fails the action: the screen then stays open
                // with its reason and shows why.
                if (netResult.getStatusCode() == NetResult.ERROR_CODE || netResult.isNetWorkUnReachAble()) {
                    ToastUtil.showErrorShortToast2(ApproveSubmitActivity.this, netResult.getErrorMessage());
                    return;
                }

                // Only an approval can lead to a release preview; every other success closes the
                // screen.
                if (type == 1) {
                    if(netResult.getObject()!=null){
                        ApproveDetail approveDetail = null;
                        try {
                            approveDetail =  JSON.parseObject(netResult.getObject().toString(), ApproveDetail.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(approveDetail!=null){
                            detail = approveDetail;
                            // When the target should be shown as released, a preview screen opens
                            // instead of closing, and this screen waits for its result.
                            if(detail.getTarget().isShowReleased()){
                                // Targets of any type other than "easycourse" or "edoc" open
                                // nothing and close this screen.
                                if(detail.getTarget().getType().equalsIgnoreCase("easycourse")){
                                    Intent intent = new Intent(ApproveSubmitActivity.this, ApprovePreReleaseCourseActivity.class);
                                    intent.putExtra("Intent_ApprovePreReleaseCourseActivity_cp_eid", detail.getTarget().getBase_eid());
                                    intent.putExtra("Intent_ApprovePreReleaseCourseActivity_Target", detail.getTarget());
                                    intent.putExtra("Finish_C_To_A", true);
                                    startActivityForResult(intent, RequestCode_ApproveSubmitActivity_Approval);
                                }else if(detail.getTarget().getType().equalsIgnoreCase("edoc")){
                                    Intent intent = new Intent(ApproveSubmitActivity.this, ApprovePreReleaseEDataActivity.class);
                                    intent.putExtra("Intent_ApprovePreReleaseEDataActivity_Eid", detail.getTarget().getTarget_eid());
                                    intent.putExtra("Finish_C_To_A", true);
                                    startActivityForResult(intent, RequestCode_ApproveSubmitActivity_Approval);
                                }else {
                                    finish();
                                }
                                // Skips finish() so this screen stays open under the preview.
                                return;
                            }
                        }
                    }
                }
                finish();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled preview leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == RequestCode_ApproveSubmitActivity_Approval) {
            finish();
        }
    }

    private void back() {
        finish();
    }

}
